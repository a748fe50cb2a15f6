/*
 * Stores institutional-support records linked to a Servicio and sets each record's estatus from
 * its support type and one date field. save runs inside an Ebean transaction: it applies the
 * status rule, stores the record, asks AlfrescoBase for a path under the parent Servicio's
 * pathEcm, passes the uploaded files to Documento.insertarDocumentos and writes a
 * HistoricoTrabajoSocial entry. update applies the status rule again and attaches more files under
 * the stored path. The option maps supply the exact type strings the status rule compares against,
 * and createServicio makes a bare "Pendiente" placeholder with its history entry.
 */
package models.app.solicitud.servicio.trabajoSocial;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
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
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.trabajoSocial.DocumentoApoyoInstitucional;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ApoyoInstitucional extends Model {
	
	@Id
	public Long id;
	
	/**
	 * Expected to be one of the keys of optionsTipoApoyo. save and update compare it by exact
	 * string, so any other spelling falls to the default "Atendido" branch.
	 */
	public String tipoApoyo;
	/**
	 * Play binds this and the other annotated dates from dd/MM/yyyy text, so "05/03/2020" means 5
	 * March, not 3 May.
	 */
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaCanalizacion;
	public String nombreTutor;
	public String nombreBeneficiario;
	public String nivelEducativo;
	public boolean recibioBeneficio;
	public String porqueRecibio;
	public String nombreSolicitante;
	public String atencionRequerida;
	@Column(columnDefinition = "TEXT")
	public String diagnostico;
	@ManyToOne
	public Municipio municipioRadica;
	public boolean acudioCita;
	public String porqueCita;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaCita;
	public String nombrePrograma;
	public boolean recibioApoyo;
	public String porqueApoyo;
	public String institucion;
	public String proyectoInteres;
	public String seguimiento;
	public String nombreUsuario;
	public Integer edad;
	public String telefono;
	@ManyToOne
	public Municipio municipio;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@ManyToOne
	public Servicio servicio;
	/**
	 * Holds "Pendiente" from createServicio, or "Atendido" or "En proceso" as set by the status
	 * rule in save and update.
	 */
	public String estatus;
	
	/**
	 * Path returned by AlfrescoBase.createTheFolder in save. update copies it from the stored row
	 * rather than taking it from the form.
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
	public String temporalidad;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaEntrega;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaConclusionApoyo;
	
	/**
	 * Ebean finder keyed by id, used by list, show and update.
	 */
	public static Model.Finder<Long, ApoyoInstitucional> find = new Model.Finder<Long, ApoyoInstitucional>(ApoyoInstitucional.class);
	
	/**
	 * Filters on the related servicio's id, so only this service's records come back, and an empty
	 * list if there are none.
	 */
	public static List<ApoyoInstitucional> list(Long idServicio) {
	    Logger.info("ApoyoInstitucional@list()");
	    List<ApoyoInstitucional> objects = find.where().eq("servicio.id",idServicio).findList();
	    return objects;
	}
	
	public static ApoyoInstitucional show(Long id) {
		Logger.info("ApoyoInstitucional@show(" + id +")");
		// byId gives null when no row has this id.
		ApoyoInstitucional object = (ApoyoInstitucional) find.byId(id);
		
		return object;
	}
	
	/**
	 * Returns the saved history entry. It returns null when the form has errors or when any step
	 * throws; in that second case the whole transaction is rolled back, history row included.
	 */
	public static HistoricoTrabajoSocial save(Form<ApoyoInstitucional> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
        Logger.debug("ApoyoInstitucional@save()");

        // Checked before the transaction starts, so invalid input writes nothing.
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        
        try {
            Ebean.beginTransaction();

            Logger.debug("Form => " + object);

            if (object != null) {
            	Logger.debug("===> tipoApoyo: "+ object.get().tipoApoyo);
            	// The two economic-stimulus types count as attended once fechaConclusionApoyo is
            	// set; for example, either type with no conclusion date is stored as "En proceso".
            	// A null tipoApoyo makes this equals call throw, which lands in the catch and
            	// gives a null result.
            	if(object.get().tipoApoyo.equals("Estímulos económicos para feminicidios,homicidios dolosos y desapariciones") ||
            		object.get().tipoApoyo.equals("Estímulos económicos para diversos delitos")) {
            		Logger.debug("===> tipoApoyo: "+ object.get().tipoApoyo);
            		if(object.get().fechaConclusionApoyo != null) {
                		object.get().estatus = "Atendido";
                	} else {
                		object.get().estatus = "En proceso";
                	}
            		Logger.debug("===> estatus: "+ object.get().estatus);
            	} else {
            		// "Desarrollo social" uses fechaEntrega as its completion date.
            		if (object.get().tipoApoyo.equals("Desarrollo social")){
            			Logger.debug("===> tipoApoyo: "+ object.get().tipoApoyo);
            			if(object.get().fechaEntrega != null) {
                    		object.get().estatus = "Atendido";
                    	} else {
                    		object.get().estatus = "En proceso";
                    	}
            			Logger.debug("===> estatus: "+ object.get().estatus);
                	} else {
                		// "Salud" uses fechaCita. Every other type, such as "Proyectos
                		// productivos" or "Otros", is stored at once as "Atendido".
                		if (object.get().tipoApoyo.equals("Salud")){
                			if(object.get().fechaCita != null) {
                        		object.get().estatus = "Atendido";
                        	} else {
                        		object.get().estatus = "En proceso";
                        	}
                			Logger.debug("===> estatus: "+ object.get().estatus);
    	            	} else {
    	            		Logger.debug("===> Ninguno de los anteriores");
    	            		object.get().estatus = "Atendido";
    	            	}
                	}
            	}
                
                object.get().createdBy = user;
                // This first save assigns the id that createTheFolder and the history entry both
                // use, so the path cannot be computed before this line.
                object.get().save();
                object.get().refresh();
                
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
    	        // Reads the parent Servicio's path after the refresh. A record bound without a
    	        // servicio throws here, and everything is rolled back.
    	        String pathRoot = object.get().servicio.pathEcm;
    	        String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
    	        object.get().pathEcm = path;
    	        // A second write in the same transaction, which stores the path computed from the
    	        // new id.
    	        object.get().update();
            
                Map<String, Object> atr = new Hashtable<>();
                atr.put("apoyoInstitucional", object.get());
                atr.put("createdBy", user);
                // Runs inside the same transaction, so an exception while handling the files also
                // undoes the record and its path.
                Documento.insertarDocumentos(DocumentoApoyoInstitucional.class, atr, files, object.get().pathEcm);
                atr = null;
                //historial de Servicio
                historial.idSubservicio = object.get().id;
                // Uses the same label that createServicio passes to HistoricoTrabajoSocial.create.
                historial.tipoSubservicio = "Apoyo Institucional";
                historial.servicio = object.get().servicio;
                historial.createdBy = user; 
                historial.save();
            }

            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        } finally {
            // Closes the transaction on both the commit path and the rollback path.
            Ebean.endTransaction();
        }
        
        return historial;
    }
	
	/**
	 * Returns the updated record, or null on form errors or on any exception. Unlike save, it
	 * writes no history entry.
	 */
	public static ApoyoInstitucional update(Form<ApoyoInstitucional> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ApoyoInstitucional@update()");
        Logger.debug("Form => " + object);
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        ApoyoInstitucional updatedObject = object.get();
        // Loads the stored row before the transaction begins. The status rule below tests this
        // row's tipoApoyo, not the submitted one, while the dates it checks come from the
        // submitted form.
        ApoyoInstitucional savedForm = ApoyoInstitucional.show(updatedObject.id);

        Logger.debug("===> id: "+ savedForm.id);
        Logger.debug("===> id: "+ savedForm.tipoApoyo);
        
        try {
            Ebean.beginTransaction();

            if (updatedObject != null) {

            	// Putting the constant first lets a null stored type be compared without throwing;
            	// such a type falls through to "Atendido". For example, a stored "Salud" with a
            	// submitted fechaCita of null gives "En proceso".
            	if("Estímulos económicos para feminicidios,homicidios dolosos y desapariciones".equals(savedForm.tipoApoyo) ||
            		"Estímulos económicos para diversos delitos".equals(savedForm.tipoApoyo)) {
            		Logger.debug("===> tipoApoyo: "+ savedForm.tipoApoyo);
            		if(updatedObject.fechaConclusionApoyo != null) {
            			updatedObject.estatus = "Atendido";
                	} else {
                		updatedObject.estatus = "En proceso";
                	}
            		Logger.debug("===> estatus: "+ updatedObject.estatus);
            	} else {
            		if ("Desarrollo social".equals(savedForm.tipoApoyo)){
            			Logger.debug("===> tipoApoyo: "+ savedForm.tipoApoyo);
            			if(updatedObject.fechaEntrega != null) {
            				updatedObject.estatus = "Atendido";
                    	} else {
                    		updatedObject.estatus = "En proceso";
                    	}
            			Logger.debug("===> estatus: "+ updatedObject.estatus);
                	} else {
                		if ("Salud".equals(savedForm.tipoApoyo)){
                			if(updatedObject.fechaCita != null) {
                				updatedObject.estatus = "Atendido";
                        	} else {
                        		updatedObject.estatus = "En proceso";
                        	}
                			Logger.debug("===> estatus: "+ updatedObject.estatus);
    	            	} else {
    	            		Logger.debug("===> Ninguno de los anteriores");
    	            		updatedObject.estatus = "Atendido";
    	            	}
                	}
            	}
            	
                updatedObject.updatedBy = user;
            	// Copies the path from the stored row, so the update keeps the path set by save
            	// instead of whatever value was bound.
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	updatedObject.update();
                updatedObject.refresh();
                
                Map<String, Object> atr = new Hashtable<>();
                atr.put("apoyoInstitucional", object.get());
                atr.put("createdBy", user);

                // New files go under the same stored path, within this transaction.
                Documento.insertarDocumentos(DocumentoApoyoInstitucional.class, atr, files, object.get().pathEcm);
                atr = null;
            }

            Ebean.commitTransaction();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }

        return updatedObject;
    }
	
	/**
	 * LinkedHashMap keeps insertion order, which is the display order. Keys equal their labels,
	 * and the first four keys must match the literals tested in save and update.
	 */
	public static Map<String,String> optionsTipoApoyo(){
        LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
        options.put("Estímulos económicos para feminicidios,homicidios dolosos y desapariciones", "Estímulos económicos para feminicidios,homicidios dolosos y desapariciones");
        options.put("Estímulos económicos para diversos delitos", "Estímulos económicos para diversos delitos");
        options.put("Salud", "Salud");
        options.put("Desarrollo social", "Desarrollo social");
        options.put("Proyectos productivos", "Proyectos productivos");
        options.put("Otros", "Otros");
        return options;
	}
	
	/**
	 * Like the other option maps, keys and labels are identical and the insertion order is the
	 * display order.
	 */
	public static Map<String,String> optionsNombrePrograma(){
        LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
        options.put("Canasta alimentaria", "Canasta alimentaria");
        options.put("Apoyo económico", "Apoyo económico");
        options.put("Canasta adulto mayor", "Canasta adulto mayor");
        options.put("Otro", "Otro");
        return options;
	}
	
	public static Map<String,String> optionsTemporalidad(){
        LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
        options.put("3 meses", "3 meses");
        options.put("6 meses", "6 meses");
        options.put("Indefinido", "Indefinido");
        return options;
	}
	
	public static Map<String,String> optionsInstitucion(){
        LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
        options.put("Secretaría del trabajo", "Secretaría del trabajo");
        options.put("Instituto Mexiquense del emprendedor", "Instituto Mexiquense del emprendedor");
        options.put("Otro", "Otro");
        return options;
	}
	
	/**
	 * Creates an empty placeholder tied to the service with status "Pendiente" and records it in
	 * the history. It starts no transaction of its own, and an exception from either write reaches
	 * the caller.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception{
		ApoyoInstitucional object = new ApoyoInstitucional();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		// save assigns the id that HistoricoTrabajoSocial.create receives.
		object.save();
		HistoricoTrabajoSocial.create("Apoyo Institucional", object.id, usuario, servicio);
	}
}
