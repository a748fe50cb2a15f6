/*
 * Stores intermediate hearings for a Servicio together with the list of admitted MedioPrueba
 * items. Those items are mirrored into AutoAperturaJuicioOralMedioPruebaHistorial rows tagged with
 * the form's penal.id. save and update split a comma-separated id token, load each MedioPrueba and
 * add a historial row for any item that existe reports as absent. Before that, update deletes the
 * historial rows of the items the stored hearing already had. The rest matches the other hearing
 * types: one Ebean transaction, then on save an insert, a repository folder under the servicio
 * path, document upload and a HistoricoPenal entry; any exception rolls back and yields null.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.medioPrueba.MedioPrueba;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaIntermedia;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AudienciaIntermedia extends Model {

	@Id
	public Long id;
	
	// INFORMACION
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCelebracionAudiencia;
	/**
	 * Free text; no time format is checked.
	 */
	public String horaCelebracionAudiencia;
	
	// RELACIONES
	@ManyToMany
	public List<MedioPrueba> mediosPruebaAdmitidos;
	@ManyToOne
	public Servicio servicio;
	
	
	// SYSTEM
	public String estatus;
	/**
	 * Folder path set by save once the id exists; update reloads it from the stored row.
	 */
	public String pathEcm;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;

	// FINDER
	public static Finder<Long, AudienciaIntermedia> find = new Finder<Long, AudienciaIntermedia>(
			AudienciaIntermedia.class);
	
	// METODOS
	public static List<AudienciaIntermedia> list(Long idServicio) {
        Logger.info("AudienciaIntermedia@list()");
        // An id with no hearings gives an empty list.
        List<AudienciaIntermedia> objects = AudienciaIntermedia.find.where().eq("servicio.id",idServicio).findList();
        return objects;
    }

    public static AudienciaIntermedia show(Long id) {
        Logger.info("AudienciaIntermedia@show("+id+")");
        AudienciaIntermedia object = AudienciaIntermedia.find.byId(id);
        return object;
    }
    
    /**
     * tokenMediosPruebas is a comma-separated list of MedioPrueba ids, such as "4,9"; the form
     * must also carry numeric penal.id and historicoDE.id fields.
     */
    public static HistoricoPenal save(Form<AudienciaIntermedia> object, Usuario user, String tokenMediosPruebas, List<Http.MultipartFormData.FilePart<File>> files) {
    	String[] mediosPruebas = null;
    	HistoricoPenal historialPenal = new HistoricoPenal();
    	// This is read before the error check and outside the try, so a missing or non-numeric
    	// penal.id throws to the caller instead of returning null.
    	Long idPenal = Long.valueOf(object.field("penal.id").value());
        Logger.debug("AudienciaIntermedia@save()");
        //Si el formulario arroja errores
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        //Inicializamos la transaccion
        Transaction transaction = Ebean.beginTransaction();
        //Bloque de insercion de la implementacion
        try {
            Logger.debug("Object => " + object);
            if (object != null) {
            	// Estatus
            	object.get().estatus = "Atendido";
            	// Usuario
            	object.get().createdBy = user;
            	// mediosPruebaAdmitidos
            	mediosPruebas = tokenMediosPruebas.split(",");
            	if(!tokenMediosPruebas.equals("")){
	                List<MedioPrueba> mediosPruebasList = new ArrayList<MedioPrueba>();
	                for (String medioPruebaId : mediosPruebas){
	                	// An id not found in the catalogue yields null from byId, and that null
	                	// goes into the list.
	                	MedioPrueba MedioPrueba = models.app.catalogos.medioPrueba.MedioPrueba.find.byId(Long.valueOf(medioPruebaId));
	                    mediosPruebasList.add(MedioPrueba);
	                    // Metemos casos a historial de AP
	                    if(!AutoAperturaJuicioOralMedioPruebaHistorial.existe(MedioPrueba)){
        					AutoAperturaJuicioOralMedioPruebaHistorial autoApertura = new AutoAperturaJuicioOralMedioPruebaHistorial();
        					autoApertura.medioPrueba = MedioPrueba;
        					autoApertura.idPenal = idPenal;
        					autoApertura.save();
	                    }
	                }
                    // With an empty token this assignment is skipped, and the list stays as the
                    // form bound it.
                    object.get().mediosPruebaAdmitidos = mediosPruebasList;
                    mediosPruebasList = null;
            	}
            	// insert
            	object.get().save(); // Si presenta error salta a catch
            	// refresh
            	object.get().refresh();
            	// Creamos el folder del elemento  
            	AlfrescoBase alfrescoUtil = new AlfrescoBase();
        		String pathRoot = object.get().servicio.pathEcm;
            	// This needs the generated id from the insert above and the servicio path read
            	// after the refresh.
            	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
            	object.get().pathEcm = path;
            	object.get().update();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	atr.put("audienciaIntermedia", object.get());
            	atr.put("createdBy", user);
            	// Stores the uploads in the newly created folder, tied to this hearing and the
            	// creating user.
            	Documento.insertarDocumentos(DocumentoAudienciaIntermedia.class, atr, files, object.get().pathEcm);
            	atr = null;
            	historialPenal.idSubservicio = object.get().id;
            	historialPenal.tipoSubservicio = "Audiencia Intermedia";
            	historialPenal.servicio = object.get().servicio;
            	// A missing or non-numeric historicoDE.id throws here and rolls back all writes,
            	// including the historial rows added for the media.
            	historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
            	Logger.debug(object.field("historicoDE.id").value());
            	historialPenal.createdBy = user;
            	historialPenal.save();
            }
            transaction.commit(); // finaliza la transacción correctamente
        } catch (Exception e) {
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return historialPenal;
    }
    
    public static AudienciaIntermedia update(Form<AudienciaIntermedia> object, Usuario user, String tokenMediosPruebas, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("AudienciaIntermedia@update()");
        Logger.debug("Form update-> "+object);
        String[] mediosPruebas = null;
        // This is null on form errors, and the check below then returns before any transaction
        // starts.
        AudienciaIntermedia updatedObject = object.hasErrors() ? null : object.get();
        //Si el formulario arroja errores
        if (object.hasErrors()) {
        	Logger.debug("Error: "+object);
            return null;
        }
        // Parsed after the error check but before the try, so a bad penal.id throws to the caller
        // rather than returning null.
        Long idPenal = Long.valueOf(object.field("penal.id").value());
        //Inicializamos la transaccion
        Transaction transaction = Ebean.beginTransaction();
        //Bloque de insercion de la implementacion
        try {
            if (updatedObject != null) {
            	// mediosPruebaAdmitidos
            	mediosPruebas = tokenMediosPruebas.split(",");
            	// The list starts empty, so an empty token leaves the hearing with no admitted
            	// media; that branch deletes no historial rows.
            	List<MedioPrueba> mediosPruebasList = new ArrayList<MedioPrueba>();
            	// Metemos los medios de prueba solo si tiene elementos en el token
            	if(!tokenMediosPruebas.equals("")){
	            	// Se debe consultar el objeto y removerle los antiguos medios de pruebas
            		// del AP que se borran de esta audiencia
	            	AudienciaIntermedia ai = AudienciaIntermedia.show(updatedObject.id);
	            	for(MedioPrueba medio: ai.mediosPruebaAdmitidos){
	            		Logger.debug("Este es el id de uno de los medios que ya estaba en esta audiencia y que se borrará:" + medio.id);
	            		// Removes the historial rows of every previously admitted item, whether or
	            		// not it is still in the token; items still listed are checked again by
	            		// the loop below.
	            		AutoAperturaJuicioOralMedioPruebaHistorial.deleteByMedioPruebaId(medio.id);
	            	}
	            	// Luego los añade pero solo si no lo tiene, si lo tiene lo deja invariable
	                for (String medioPruebaId : mediosPruebas){
	                	MedioPrueba MedioPrueba = models.app.catalogos.medioPrueba.MedioPrueba.find.byId(Long.valueOf(medioPruebaId));
	                    mediosPruebasList.add(MedioPrueba);
	                    // Metemos casos a historial de AP
	                    if(!AutoAperturaJuicioOralMedioPruebaHistorial.existe(MedioPrueba)){
	                    	Logger.debug("Este id de medio prueba no existe en AutoApertura:" + MedioPrueba.id);
        					AutoAperturaJuicioOralMedioPruebaHistorial autoApertura = new AutoAperturaJuicioOralMedioPruebaHistorial();
        					autoApertura.medioPrueba = MedioPrueba;
        					autoApertura.idPenal = idPenal;
        					autoApertura.save();
	                    }
	                }
	                // Se le asigna al objeto
                    updatedObject.mediosPruebaAdmitidos = mediosPruebasList;
                    mediosPruebasList = null;
            	} else {
            		// Sin elementos en el token se le asigna al objeto la lista vacia
                    updatedObject.mediosPruebaAdmitidos = mediosPruebasList;
            	}
            	// Usuario
            	updatedObject.updatedBy = user;
            	//Guardar datos
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	// pathEcm was copied from the stored row just above, so this full-row write keeps
            	// the folder path set at creation.
            	updatedObject.update();
            	// refresh
            	updatedObject.refresh();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	atr.put("audienciaIntermedia", object.get());
            	atr.put("createdBy", user);
            	// Uploads go into the hearing's existing folder; update creates no folder.
            	Documento.insertarDocumentos(DocumentoAudienciaIntermedia.class, atr, files, updatedObject.pathEcm);
            	atr = null;
                transaction.commit(); // finaliza la transacción correctamente
            }     
        } catch (Exception e) {
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return updatedObject;
    }
}
