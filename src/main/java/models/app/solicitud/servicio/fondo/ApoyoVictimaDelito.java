/*
 * Records a payment or support given to a crime victim under a Servicio: amount, payment form,
 * fund, expense type and an Alfresco folder of evidence. createServicio inserts a bare "Pendiente"
 * record together with a HistoricoFondo entry. save inserts a completed "Atendido" record, builds
 * its folder, attaches the files, writes a HistoricoFondo entry, and copies the clasificacion flag
 * into gastoUrgente on this service and on every other service of the same victim. update and
 * patch keep the stored folder path and add documents. update sets "Atendido" and patch sets
 * "Cancelado", and each labels the documents with its own tipo. Each writing method runs in one
 * Ebean transaction and returns null on a form error or an exception.
 */
package models.app.solicitud.servicio.fondo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.gasto.Gasto;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.tipoApoyo.TipoApoyo;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.fondo.DocumentoApoyoVictimaDelito;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.fondo.contabilidad.Fondo;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ApoyoVictimaDelito extends Model {
    
    @Id
    public Long id;
    /**
     * Form input binds as day/month/four-digit year. Text in any other layout becomes a form
     * error, and save, update and patch then return null.
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fecha;
    @ManyToOne
    public Servicio servicio;
    public String estatus;
    public String nombreQuienRecibe;
    public String paternoQuienRecibe;
    public String maternoQuienRecibe;
    public String quienRecibeSegundo;
    public String parentesco;
    public String documentoIdentificacion;
    public String lugarApoyo;
    public String recibeApoyo;
    @ManyToOne
    public Municipio municipio;
    public String formaPago;
    /**
     * Scale 2 with precision 14 allows up to 12 digits before the decimal point and exactly two
     * after it.
     */
    @Column(precision = 14, scale = 2)
    public BigDecimal monto;
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    @Column(columnDefinition = "TEXT")
    public String observacionesCancelacion;
    public String pathEcm;
    @ManyToOne
    public Fondo fondoRecurso;
    @ManyToOne
    public Gasto gasto;
    @ManyToOne    
    public TipoApoyo tipoApoyo;
    /**
     * save copies this flag into gastoUrgente on the victim's services, so it marks urgent
     * spending for that victim.
     */
    public boolean clasificacion;
    @JsonIgnore    
    @WhenCreated
    public Timestamp created;
    @JsonIgnore
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario createdBy;
    @ManyToOne
    public Usuario updatedBy;
    
    public static Model.Finder<Long, ApoyoVictimaDelito> find = new Finder(ApoyoVictimaDelito.class);
    
    public static ApoyoVictimaDelito show(Long id) {
        ApoyoVictimaDelito object = find.byId(id);       
        return object;        
    }

    /**
     * byId returns null for an unknown id, so calling delete on it throws a NullPointerException
     * that reaches the caller.
     */
    public static void delete(Long id) {
        ApoyoVictimaDelito toDelete = find.byId(id);
        toDelete.delete();
        toDelete = null;
    }
    
    public static List<ApoyoVictimaDelito> list(Long idServicio) {
        List<ApoyoVictimaDelito> objects = find.where().eq("servicio.id", idServicio).findList();               
        return objects;        
    }
    
    public static List<ApoyoVictimaDelito> listByPeriodoFondo(String fondo, Date fechaInicial, Date fechaFinal) {
    	
        // Ebean's between includes both end dates. The fund is matched by comparing the given
        // string with fondoRecurso.id.
        List<ApoyoVictimaDelito> objects = find.where().between("fecha", fechaInicial, fechaFinal).eq("fondoRecurso.id", fondo).findList();        
        return objects;
    }

    public static Map<String, String> optionsFormaPago() {
        // LinkedHashMap keeps insertion order, so the options always appear as Cheque, Efectivo,
        // Transferencia. Each key is also its own label.
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("Cheque", "Cheque");
        options.put("Efectivo", "Efectivo");
        options.put("Transferencia", "Transferencia");

        return options;
    }
    
    /**
     * The return value is the HistoricoFondo entry, not the saved support record. Null means a
     * validation error or a rolled-back failure.
     */
    public static HistoricoFondo save(Form<ApoyoVictimaDelito> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
    	HistoricoFondo historial = new HistoricoFondo();
        Logger.debug("ApoyoVictimaDelito@save()");

        if (object.hasErrors()) {
        	Logger.debug("Error: "+object);
            return null;
        }
        try {
        	Ebean.beginTransaction();
            Logger.debug("Form => " + object);

            if (object != null) {
                // The status and creator come from the code and the user argument, not from the
                // submitted form.
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                                
                // The insert supplies the id that names the folder. refresh loads servicio, whose
                // pathEcm is the parent folder.
                object.get().save();
                object.get().refresh();
                
                //Alfresco
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = object.get().servicio.pathEcm;

                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                object.get().pathEcm = path;
                object.get().update();

                Map<String, Object> atr = new Hashtable<>();

                atr.put("apoyoVictimaDelito", object.get());
                atr.put("createdBy", user);
                // tipo labels these files as evidence. patch uses "Cancelación" instead, which
                // keeps the two kinds apart in the same folder.
                atr.put("tipo", "Evidencia de Apoyo a Víctima del Delito");

                Documento.insertarDocumentos(DocumentoApoyoVictimaDelito.class, atr, files, object.get().pathEcm);

                atr = null;
                
        		//Historico de Fondos
        		historial.idSubservicio = object.get().id;
        		// The history entry stores only the subservice's id and type text, so the record
        		// is found again by the pair of id and "Apoyo a Víctima del Delito".
        		historial.tipoSubservicio = "Apoyo a Víctima del Delito";
        		historial.servicio = object.get().servicio;
        		historial.createdBy = user;
        		historial.save();
        		
				// The primitive boolean is boxed here, so it cannot be null. An unchecked box sets
				// every service involved to false.
				Boolean servicioUrgente = object.get().clasificacion;				
				Logger.debug("Se pasarán los servicios a Urgente ==> "+servicioUrgente);					
				Logger.debug("Servicio id ==> "+object.get().servicio.id);
				
				object.get().servicio.gastoUrgente = servicioUrgente;
				object.get().servicio.update();
				
				// Any other service whose request belongs to the same victim gets the same
				// gastoUrgente value. The own service is excluded because it was updated just
				// above. Every update falls inside the one transaction.
				List<Servicio> fondosVictima = Servicio.find.where().eq("solicitudAtencion.victima", object.get().servicio.solicitudAtencion.victima).ne("id", object.get().servicio.id).findList();								
				for(Servicio servFondoVictima : fondosVictima) {
					Logger.debug("Servicio id ==> "+servFondoVictima.id);
					
					servFondoVictima.gastoUrgente = servicioUrgente;
					servFondoVictima.update();					
				}				               
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
        	// The rollback also undoes the history entry and all gastoUrgente changes. The error
        	// is only logged, and the caller sees the same null as for a form error.
        	Ebean.rollbackTransaction();
        	Logger.error("Error: "+e);
            return null;
        } finally {
        	Ebean.endTransaction();
        }
        return historial;
    }

    public static ApoyoVictimaDelito update(Form<ApoyoVictimaDelito> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ApoyoVictimaDelito@update()");              	
        Logger.debug("Form => " + object);
        if (object.hasErrors()) {
            Logger.debug("Error: "+object);
            return null;
        }
        // The form's bound object is written directly with update, so its id must name an existing
        // row.
        ApoyoVictimaDelito updatedObject = object.get();
        try {
            Ebean.beginTransaction();
            if (updatedObject != null) {	  	                                        
            	updatedObject.estatus = "Atendido";
            	updatedObject.updatedBy = user;
            	
            	// The stored folder path replaces whatever the form carried, so new files go to
            	// the folder created by save. An unknown id makes byId return null, which throws
            	// and leads to null.
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	updatedObject.update();
            	updatedObject.refresh();
                
                Map<String, Object> atr = new Hashtable<>();

                atr.put("apoyoVictimaDelito", object.get());
                atr.put("createdBy", user); 
                atr.put("tipo", "Evidencia de Apoyo a Víctima del Delito");      
                
                Documento.insertarDocumentos(DocumentoApoyoVictimaDelito.class, atr, files, updatedObject.pathEcm);
                
                atr = null;               
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
        	Ebean.rollbackTransaction();
        	Logger.error("Error: "+e);
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return updatedObject;
    }
    
    public static ApoyoVictimaDelito patch(Form<ApoyoVictimaDelito> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ApoyoVictimaDelito@patch()");              	
        Logger.debug("Form => " + object);
        if (object.hasErrors()) {
            Logger.debug("Error: "+object);
            return null;
        }
        ApoyoVictimaDelito patchedObject = object.get();
        try {
            Ebean.beginTransaction();
            if (patchedObject != null) {
            	Logger.debug("id --> "+patchedObject.id);
            	
            	patchedObject.updatedBy = user;
            	// Cancelling is an update of the existing row, not a delete. The cancellation
            	// reason is in observacionesCancelacion, and the files are stored with the tipo
            	// "Cancelación".
            	patchedObject.estatus = "Cancelado";
            	
            	Logger.debug("pathEcm --> "+patchedObject.pathEcm);
            	
            	// The submitted pathEcm is logged above and then overwritten with the stored one,
            	// for the same reason as in update.
            	patchedObject.pathEcm = find.byId(patchedObject.id).pathEcm;
            	patchedObject.update();                        
                patchedObject.refresh();
                
                Map<String, Object> atr = new Hashtable<>();

                atr.put("apoyoVictimaDelito", object.get());
                atr.put("createdBy", user); 
                atr.put("tipo", "Cancelación");      
                
                Documento.insertarDocumentos(DocumentoApoyoVictimaDelito.class, atr, files, patchedObject.pathEcm);
                
                atr = null;               
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
        	Ebean.rollbackTransaction();
        	Logger.error("Error: "+e);
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return patchedObject;
    }
    
    /**
     * No transaction is opened here, and exceptions pass to the caller. The record is saved before
     * HistoricoFondo.create because that call needs the generated id.
     */
    public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
    	ApoyoVictimaDelito object = new ApoyoVictimaDelito();
        
        object.servicio = servicio;
        object.estatus = "Pendiente";
        object.createdBy = usuario;
        object.save();

        HistoricoFondo.create("Apoyo a Víctima del Delito", object.id, usuario, servicio);    	   	
    }
    
    /**
     * Documents are matched by the apoyoVictimaDelito reference that insertarDocumentos set in
     * save, update and patch, so evidence and cancellation files are returned together.
     */
    public List<DocumentoApoyoVictimaDelito> listDocuments() {               
        return DocumentoApoyoVictimaDelito.find.where().eq("apoyoVictimaDelito.id", this.id).findList();
    }  
}
