/*
 * Stores rows with a single organoJurisdiccional text and audit fields, using the same static
 * list, lookup, save, update and delete pattern through a shared finder. It also builds an
 * id-to-name map for select options, sorted by that text. save and update take a bound form plus
 * the acting user, and return null on validation errors or on a persistence exception.
 */
package models.app.catalogos.defensa.OrganoJurisdiccionalOtraAudiencia;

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

@Entity
public class OrganoJurisdiccionalOtraAudiencia  extends Model{
    @Id
    public Long id;
	public String organoJurisdiccional;

	/**
	 * created and updated are stamped by Ebean; the code only assigns createdBy and updatedBy.
	 */
	@WhenCreated
	public Timestamp created;
	/**
	 * createdBy is excluded from JSON serialization; updatedBy is not.
	 */
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;

	public OrganoJurisdiccionalOtraAudiencia() {
	}

	public static Model.Finder<Long, OrganoJurisdiccionalOtraAudiencia> find = new Finder<>(OrganoJurisdiccionalOtraAudiencia.class);

	public static List<OrganoJurisdiccionalOtraAudiencia> list() {
		Logger.info("OrganoJurisdiccionalOtraAudiencia@list()");
		List<OrganoJurisdiccionalOtraAudiencia> objects = find.all();
		return objects;
	}

	public static OrganoJurisdiccionalOtraAudiencia show(Long id) {
		Logger.info("OrganoJurisdiccionalOtraAudiencia@show(" + id + ")");
		OrganoJurisdiccionalOtraAudiencia object = find.byId(id);
		return object;
	}

	public static OrganoJurisdiccionalOtraAudiencia save(Form<OrganoJurisdiccionalOtraAudiencia> object, Usuario usuario) {
		Logger.debug("OrganoJurisdiccionalOtraAudiencia@save()");
		// A form with errors returns null before anything is written.
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		try {
			Logger.debug("Form => " + object);
			if (object != null) {
				// The refresh after save reloads the row, so the returned entity includes its
				// generated id and audit timestamps.
				object.get().createdBy = usuario;
				object.get().save();
				object.get().refresh();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
		return object.get();

	}

	public static OrganoJurisdiccionalOtraAudiencia update(Form<OrganoJurisdiccionalOtraAudiencia> object,
			Usuario usuario) {
		Logger.debug("OrganoJurisdiccionalOtraAudiencia@update()");
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		OrganoJurisdiccionalOtraAudiencia updatedObject = object.get();
		try {
			if (updatedObject != null) {
				// Only updatedBy is stamped; the row is chosen by the id bound in the form.
				updatedObject.updatedBy = usuario;
				updatedObject.update();
				updatedObject.refresh();
			}
			return updatedObject;
		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
		
	}

	public static boolean delete(Long id) {
		Logger.debug("OrganoJurisdiccionalOtraAudiencia@delete(" + id +")");
		boolean deleted = false;
		try {
			// Any exception from lookup or delete is caught, its stack trace printed, and false
			// returned; a missing id also gives false.
			OrganoJurisdiccionalOtraAudiencia object = find.byId(id);
			if (object!=null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		return deleted;
	}
	
	/**
	 * Keys are ids as strings and values are the names. The LinkedHashMap keeps the query's
	 * alphabetical order: rows (3,"B") and (1,"A") give {"1":"A","3":"B"}. Two rows with the same
	 * name stay separate because the key is the id.
	 */
	public static Map<String, String> optionsOJOtrasAudiencias() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>(); 
        List<OrganoJurisdiccionalOtraAudiencia> ojoa= find.orderBy("organoJurisdiccional").findList();
        for(OrganoJurisdiccionalOtraAudiencia organoJurisdiccional : ojoa){
            options.put(organoJurisdiccional.id.toString(), organoJurisdiccional.organoJurisdiccional);
        }  
        ojoa = null;
        return options;    
    }	
	
	
}
