/*
 * Stores the general information (attention desk, place, procedural list, criminal notice) of a
 * legal orientation for a Servicio. save and update each write this record and the linked
 * SolicitudAtencion in one Ebean transaction and return null on form errors or any exception. list
 * and show are plain queries by service id and by id.
 */
package models.app.solicitud.servicio.orientacionJuridica;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;

@Entity
public class OrientacionJuridica extends Model {

    @Id public Long id;
    public String mesaAtencion;
    public String lugarAtencion;
    public String listaProcesal;
    public String noticiaCriminal;
    @ManyToOne public Servicio servicio;
    public String estatus;
    public String pathEcm;
    @WhenCreated public Timestamp created;
    @ManyToOne public Usuario createdBy;
    @WhenModified public Timestamp updated;
    @ManyToOne public Usuario updatedBy;

    public static Finder<Long, OrientacionJuridica> find = new Finder<>(OrientacionJuridica.class);  
    
    /**
     * Marks the record "Atendido" and saves it, then updates the request reached through its
     * servicio; returns the form's bean on success.
     */
    public static OrientacionJuridica save(Form<OrientacionJuridica> object , Form<SolicitudAtencion> objectSolicitud, Usuario user) {
    	Logger.debug("Salvando formulario Información General Orientacion Juridica");
    	if (object.hasErrors()) {
    		Logger.debug("Ocurrió un error al salvar Información General Orientacion Juridica");
    		return null;
    	}
    	 try {
    		 Logger.debug("Form => " + object);
    		 
    		 if(object != null) {
    			 // The transaction begins inside the null check, unlike update, where it begins
    			 // before the check.
    			 Ebean.beginTransaction();
    			 object.get().createdBy = user;
    			 object.get().estatus = "Atendido";
    			 object.get().save();
    			 object.get().refresh();
    			 // Forces the request form's id to the one linked to this record's service, so the
    			 // update hits that row.
    			 objectSolicitud.get().id = object.get().servicio.solicitudAtencion.id;
    			 objectSolicitud.get().update();
    			 objectSolicitud.get().refresh();
    		 }
    		 Ebean.commitTransaction();
    	 } catch (Exception e) {
             Logger.error("Ocurrió una excepción en Información General de Orientacion Jurídica");
             Ebean.rollbackTransaction();
             return null;
         }finally {
             Ebean.endTransaction();
         }
         
         // Returns the same bean that was saved and refreshed, now carrying its generated id.
         return object.get();
        
    }
    
    /**
     * Records the editing user and rewrites both rows; returns null on form errors or any
     * exception, with both writes rolled back.
     */
    public static OrientacionJuridica update(Form<OrientacionJuridica> object, Form<SolicitudAtencion> objectSolicitud, Usuario user) {
    	if (object.hasErrors()) {
    		Logger.debug("Error form info general Orientación Jurídica");
    		return null;
    	}
    	OrientacionJuridica updateObject = object.get();
    	try {
    		Ebean.beginTransaction();
    		if (object!= null) {
    			updateObject.updatedBy = user;
    			// update() uses the id bound from the form, so the form must carry an existing
    			// record id.
    			updateObject.update();
    			updateObject.refresh();
    			objectSolicitud.get().id = updateObject.servicio.solicitudAtencion.id;
    			objectSolicitud.get().update();
    			objectSolicitud.get().refresh();
    		}
    		Ebean.commitTransaction();
    	} catch (Exception e) {
    		Logger.error("exception@OrientacionJuridica@" + e);
    		Ebean.rollbackTransaction();
    		return null;
    	} finally {
    		Ebean.endTransaction();
    	}
    	return updateObject;
    }
    
    
    /**
     * Returns an empty list when the service has no records.
     */
    public static List<OrientacionJuridica> list(Long idServicio) {
		Logger.info("OrientacionJuridica@list()");
		List<OrientacionJuridica> objects;
		objects = find.where().eq("servicio.id", idServicio)
				.findList();
		return objects;
	}

	/**
	 * Returns null when no row has that id.
	 */
	public static OrientacionJuridica show(Long id) {
		Logger.info("OrientacionJuridica@show(" + id + ")");
		OrientacionJuridica object = find.byId(id);
		return object;
	}
}
