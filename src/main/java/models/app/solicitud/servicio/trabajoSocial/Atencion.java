/*
 * Stores social-work attention entries for a Servicio and provides the option lists their forms
 * use. In one Ebean transaction, save marks the entry "Atendido", stores it, derives its pathEcm
 * from the parent Servicio through AlfrescoBase, attaches uploaded files and writes a
 * HistoricoTrabajoSocial entry. update keeps the stored path and attaches more files, and delete
 * removes a row by id. createServicio adds a "Pendiente" placeholder with its history entry.
 */
package models.app.solicitud.servicio.trabajoSocial;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.trabajoSocial.DocumentoAtencion;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Atencion extends Model {
	
	@Id
	public Long id;
	
	public String tipoAtencion;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaSolicitud;
	public String tipoSolicitante;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	
	@ManyToOne
	public Servicio servicio;
	public String estatus;
	@ManyToOne
	public Usuario createdBy;
	@WhenCreated
	public Timestamp created;
	/**
	 * Left out of Jackson JSON output.
	 */
	@JsonIgnore
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;

	/**
	 * Set in save from the parent Servicio's path. update copies it from the stored row.
	 */
	public String pathEcm;
	
	public static Model.Finder<Long, Atencion> find = new Model.Finder<Long, Atencion>(Atencion.class);
	
	/**
	 * Ordered map whose keys equal their labels; the insertion order is the display order.
	 */
	public static Map<String,String> optionsTipoAtencion(){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Entrevista inicial", "Entrevista inicial");
		options.put("Visita Domiciliaria", "Visita Domiciliaria");
		options.put("Visita Institucional", "Visita Institucional");
		options.put("Visita de seguimiento", "Visita de seguimiento");
		options.put("Seguimiento de caso", "Seguimiento de caso");
		return options;
	}
	
	public static Map<String,String> optionsTipoSolicitanteAtencion(){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Autoridad", "Autoridad");
		options.put("Usuario", "Usuario");
		return options;
	}
	
	/**
	 * Returns all rows, unfiltered.
	 */
	public static List<Atencion> list() {
	    Logger.info("Atencion@list()");
	    List<Atencion> objects = find.all();
	    return objects;
	}
	
	public static Atencion show(Long id) {
		Logger.info("Atencion@show(" + id +")");
		Atencion object = (Atencion) find.byId(id);
		
		return object;
	}
	
	/**
	 * Returns the history entry, or null on form errors or on any exception. In the exception case
	 * the entry, its path and the history row are all rolled back.
	 */
	public static HistoricoTrabajoSocial save(Form<Atencion> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
        Logger.debug("Atencion@save()");

        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        
        try {
            Ebean.beginTransaction();

            Logger.debug("Form => " + object);

            if (object != null) {
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // Saving first produces the id that createTheFolder and historial.idSubservicio
                // use.
                object.get().save();
            	
            	object.get().refresh();
                
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
    	        // An entry bound without a servicio throws here, which rolls back the whole save.
    	        String pathRoot = object.get().servicio.pathEcm;
    	        String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
    	        object.get().pathEcm = path;
    	        // Second write, which stores the path derived from the new id.
    	        object.get().update();
            
                Map<String, Object> atr = new Hashtable<>();
                atr.put("atencion", object.get());
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoAtencion.class, atr, files, object.get().pathEcm);
                atr = null;
                //historial de Servicio
                historial.idSubservicio = object.get().id;
                // Uses the same label as createServicio.
                historial.tipoSubservicio = "Atención";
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
            Ebean.endTransaction();
        }
        return historial;
    }
	
	/**
	 * Returns the updated entry, or null on form errors or on any exception. estatus stays as the
	 * form bound it, and no history entry is written.
	 */
	public static Atencion update(Form<Atencion> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("Atencion@update()");
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Atencion updatedObject = object.get();
        try {
            Ebean.beginTransaction();
            if (updatedObject != null) {
                updatedObject.updatedBy = user;
            	// Keeps the stored path. If no row has this id, byId returns null and this line
            	// throws, which rolls back and returns null.
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	updatedObject.update();
                updatedObject.refresh();
                
                Map<String, Object> atr = new Hashtable<>();
                atr.put("atencion", object.get());
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoAtencion.class, atr, files, object.get().pathEcm);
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
	 * Returns true only when the row existed and its delete did not throw. A missing id gives
	 * false silently; an exception is logged and also gives false. No explicit transaction is
	 * started.
	 */
	public static boolean delete(Long id) {
		Logger.debug("Atencion@delete(" + id + ")");
		boolean deleted = false;

		try {
			Atencion object = find.byId(id);

			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}

		return deleted;
	}
	
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception{
		Atencion object = new Atencion();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		// The id assigned by save is the one recorded in the history.
		HistoricoTrabajoSocial.create("Atención", object.id, usuario, servicio);
	}
}
