/*
 * Stores a catalog of trial courts by name through Ebean. save and update take a bound Play Form
 * and return null when it has validation errors. Otherwise they stamp the user and persist the
 * bound entity without an explicit transaction. delete and the option builder work directly
 * through the finder.
 */
package models.app.catalogos.defensa.OrganoJurisdiccionalJuicio;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

/**
 * OrganoJurisdiccionalJuicio Model for playframework.
 */
@Entity
public class OrganoJurisdiccionalJuicio extends Model{
	public @Id Long id;
	public String organoJurisdiccional;
	public @WhenCreated Timestamp created;
	/**
	 * Both user references are excluded from JSON output, while created and updated are set by
	 * Ebean.
	 */
	public @JsonIgnore @ManyToOne Usuario createdBy;
	public @WhenModified Timestamp updated;
	public @JsonIgnore @ManyToOne Usuario updatedBy;

	public static Finder<Long, OrganoJurisdiccionalJuicio> find = new Finder<Long,OrganoJurisdiccionalJuicio>(OrganoJurisdiccionalJuicio.class);
	/**
	 * Lista de los registros de OrganoJurisdiccionalJuicio
	 * @return
	 */
	public static List<OrganoJurisdiccionalJuicio> list(){
		Logger.info("OrganoJurisdiccionalJuicio@list()");
		List<OrganoJurisdiccionalJuicio> objects = find.all();
		return objects;
	}

	/**
	 * visualiza el registro de OrganoJurisdiccionalJuicio buscado por id
	 * @param id
	 * @return
	 */
	public static OrganoJurisdiccionalJuicio show(Long id){
		Logger.info("OrganoJurisdiccionalJuicio@show("+ id +")");
		OrganoJurisdiccionalJuicio object = (OrganoJurisdiccionalJuicio)find.byId(id);
		return object;
	}

	/**
	 * Guarda un registro de OrganoJurisdiccionalJuicio
	 * @param object
	 * @return
	 */
	public static OrganoJurisdiccionalJuicio save(Form<OrganoJurisdiccionalJuicio> object, Usuario usuario){
		Logger.debug("OrganoJurisdiccionalJuicio@save()");

		// Validation errors stop here before get() is called, so only a valid binding is
		// persisted.
		if(object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}else{
			try {
				Logger.debug("Form => " + object);
				if(object!=null) {
					object.get().createdBy = usuario;
					object.get().save();
					// refresh reloads the row so values set by the database on insert, such as
					// created, are present on the returned entity.
					object.get().refresh();
				}
			}catch(Exception e) {
				// Persistence failures are reported as null, the same result as a form with
				// errors.
				Logger.error("Error: " + e);
				return null;
			}
		}
		return object.get();
	}

	/**
	 * Actualiza el registro de una OrganoJurisdiccionalJuicio
	 * @param object
	 * @return
	 */
	public static OrganoJurisdiccionalJuicio update(Form<OrganoJurisdiccionalJuicio> object, Usuario usuario){
		Logger.debug("OrganoJurisdiccionalJuicio@update()");
		// The bound entity is taken only when the form is valid, so get() is never called on an
		// invalid form.
		OrganoJurisdiccionalJuicio updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}else{
			try{
				if(updatedObject!=null) {
					updatedObject.updatedBy = usuario;
					updatedObject.update();
					updatedObject.refresh();

				}
			}catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
			return updatedObject;
		}
	}

	/**
	 * Elimina un registro de OrganoJurisdiccionalJuicio
	 * @param id
	 * @return
	 */
	public static boolean delete(Long id){
		Logger.debug("OrganoJurisdiccionalJuicio@delete(" + id + ")");
		boolean deleted = false;
		// Without an explicit transaction the delete commits on its own; false means either no row
		// for the id or a failed delete.
		try{
			OrganoJurisdiccionalJuicio object = (OrganoJurisdiccionalJuicio)find.byId(id);
			if(object!=null){
				object.delete();
				deleted = true;
			}
		}catch(Exception e){
			Logger.error("Error al borrar el registro");
			e.printStackTrace();

			return deleted;
		}
		return deleted;
	}
	
	public static Map<String, String> optionsOrganoJurisdiccionalJuicio() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		// Sorted by organoJurisdiccional; LinkedHashMap keeps that order, and the keys are the ids
		// as text.
		List<OrganoJurisdiccionalJuicio> organos = OrganoJurisdiccionalJuicio.find.orderBy("organoJurisdiccional").findList();
		for (OrganoJurisdiccionalJuicio organo: organos) {
			options.put(organo.id.toString(), organo.organoJurisdiccional);
		}
	    return options;
	}
}
