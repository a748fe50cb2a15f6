/*
 * Stores private-support visit records linked to a Servicio. In one Ebean transaction, save sets
 * estatus to "Atendido", stores the record, derives its pathEcm from the parent Servicio through
 * AlfrescoBase, attaches uploaded files and writes a HistoricoTrabajoSocial entry. update keeps
 * the stored path and attaches more files. createServicio adds a "Pendiente" placeholder with its
 * history entry.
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
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.trabajoSocial.DocumentoApoyoPrivado;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ApoyoPrivado extends Model {
	
	@Id
	public Long id;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	public String lugar;
	@Column(columnDefinition = "TEXT")
	public String finalidadGestion;
	public String autoridadContacto;
	public String cargoAutoridad;
	public String nombreDonante;
	public String domicilioDonante;
	public String telefonoDonante;
	@Column(columnDefinition = "TEXT")
	public String objetivoVisita;
	/**
	 * Holds "Pendiente" from createServicio or "Atendido" after save. update leaves whatever value
	 * the form bound.
	 */
	public String estatus;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	@ManyToOne
	public Servicio servicio;
	public String pathEcm;
	
	public static Model.Finder<Long, ApoyoPrivado> find = new Model.Finder<Long, ApoyoPrivado>(ApoyoPrivado.class);
	
	/**
	 * Returns every row, with no filter by servicio.
	 */
	public static List<ApoyoPrivado> list() {
	    Logger.info("ApoyoPrivado@list()");
	    List<ApoyoPrivado> objects = find.all();
	    return objects;
	}
	
	public static ApoyoPrivado show(Long id) {
		Logger.info("ApoyoPrivado@show(" + id +")");
		ApoyoPrivado object = (ApoyoPrivado) find.byId(id);
		
		return object;
	}
	
	/**
	 * Returns the history entry, or null on form errors or on any exception. In the exception case
	 * the record, its path update and the history row are rolled back together.
	 */
	public static HistoricoTrabajoSocial save(Form<ApoyoPrivado> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
        Logger.debug("ApoyoPrivado@save()");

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
                // The save comes before the refresh and the folder creation because the path is
                // built from the generated id.
                object.get().save();
            	
            	object.get().refresh();
                
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
    	        // A record bound without a servicio throws here, which rolls everything back.
    	        String pathRoot = object.get().servicio.pathEcm;
    	        String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
    	        object.get().pathEcm = path;
    	        // Stores the computed path as a second write in the same transaction.
    	        object.get().update();
            
                Map<String, Object> atr = new Hashtable<>();
                atr.put("apoyoPrivado", object.get());
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoApoyoPrivado.class, atr, files, object.get().pathEcm);
                atr = null;
                //historial de Servicio
                historial.idSubservicio = object.get().id;
                // Uses the same label as createServicio.
                historial.tipoSubservicio = "Apoyo Privado";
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
	 * Returns the updated record, or null on form errors or on any exception. It writes no history
	 * entry and leaves the status unchanged.
	 */
	public static ApoyoPrivado update(Form<ApoyoPrivado> object, Usuario user,
            List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ApoyoPrivado@update()");
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        ApoyoPrivado updatedObject = object.get();
        try {
            Ebean.beginTransaction();
            if (updatedObject != null) {
                // Takes the path from the stored row so the update does not replace it with the
                // bound value. If no row has this id, byId returns null and the field access
                // throws, which rolls back and returns null.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.updatedBy = user;
            	updatedObject.update();
                updatedObject.refresh();
                
                Map<String, Object> atr = new Hashtable<>();
                atr.put("apoyoPrivado", object.get());
                atr.put("createdBy", user);

                // Files go into the folder path stored for this record.
                Documento.insertarDocumentos(DocumentoApoyoPrivado.class, atr, files, object.get().pathEcm);
                atr = null;
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        } finally {
            Ebean.endTransaction();
        }

        return updatedObject;
    }
	
	/**
	 * Creates the placeholder without a transaction of its own. save assigns the id passed to
	 * HistoricoTrabajoSocial.create, and exceptions reach the caller.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception{
		ApoyoPrivado object = new ApoyoPrivado();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		HistoricoTrabajoSocial.create("Apoyo Privado", object.id, usuario, servicio);
	}
}
