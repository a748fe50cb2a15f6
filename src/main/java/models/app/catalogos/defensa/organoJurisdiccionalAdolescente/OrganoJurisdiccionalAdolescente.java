/*
 * Keeps a catalog of organoJurisdiccional names as an Ebean entity with audit columns, and exposes
 * static CRUD helpers that take a bound Play form or an id. save stamps createdBy and update
 * stamps updatedBy with the given user before persisting. Each write then reloads the row so the
 * caller sees the stored values. Errors come back as null or false instead of exceptions.
 * optionsOrganos supplies sorted id-to-name pairs for select inputs.
 */
package models.app.catalogos.defensa.organoJurisdiccionalAdolescente;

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
public class OrganoJurisdiccionalAdolescente extends Model {

	@Id
	public Long id;
	public String organoJurisdiccional;
	@WhenCreated
	public Timestamp created;

	/**
	 * Hidden from JSON serialization; updatedBy is still serialized.
	 */
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario updatedBy;

	/**
	 * Query entry point for this entity by Long id, shared by every helper below.
	 */
	public static Finder<Long, OrganoJurisdiccionalAdolescente> find = new Finder<Long, OrganoJurisdiccionalAdolescente>(
			OrganoJurisdiccionalAdolescente.class);

	public static List<OrganoJurisdiccionalAdolescente> list() {
		Logger.info("OrganoJurisdiccionalAdolescente@list()");
		List<OrganoJurisdiccionalAdolescente> objects = find.all();
		return objects;
	}

	public static OrganoJurisdiccionalAdolescente show(Long id) {
		Logger.info("OrganoJurisdiccionalAdolescente@show(" + id + ")");
		OrganoJurisdiccionalAdolescente object = find.byId(id);
		return object;
	}

	public static OrganoJurisdiccionalAdolescente save(Form<OrganoJurisdiccionalAdolescente> object, Usuario usuario) {
		Logger.debug("OrganoJurisdiccionalAdolescente@save()");
		// Play's Form.get() throws on a form with errors, so this early return must come first.
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		try {
			Logger.debug("Form => " + object);
			if (object != null) {
				// Set before save() so the insert writes the creator together with the
				// @WhenCreated timestamp.
				object.get().createdBy = usuario;
				object.get().save();
				// Reloads the inserted row, so the returned bean carries the generated id and the
				// database timestamps.
				object.get().refresh();
			}

		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
		return object.get();
	}

	public static OrganoJurisdiccionalAdolescente update(Form<OrganoJurisdiccionalAdolescente> object, Usuario usuario) {
		Logger.debug("OrganoJurisdiccionalAdolescente@update()");
		// Reads the bean only from a valid form; an invalid form leaves it null and returns on the
		// next check.
		OrganoJurisdiccionalAdolescente updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		try {
			if (updatedObject != null) {
				// Only the editor is stamped; createdBy keeps whatever the bean already holds.
				updatedObject.updatedBy = usuario;
				updatedObject.update();
				updatedObject.refresh();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
		return updatedObject;
	}

	public static boolean delete(Long id) {
		Logger.debug("OrganoJurisdiccionalAdolescente@delete(" + id + ")");
		boolean deleted = false;
		try {
			// find.byId gives null for an unknown id, so nothing is deleted and false is returned.
			OrganoJurisdiccionalAdolescente object = find.byId(id);
			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al eliminar el registro");
			e.printStackTrace();
		}
		return deleted;
	}

	public static Map<String, String> optionsOrganos() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		// The sort in the query carries into the LinkedHashMap, which keeps insertion order; keys
		// are ids as strings.
		List<OrganoJurisdiccionalAdolescente> listaOrganos = OrganoJurisdiccionalAdolescente.find
				.orderBy("organoJurisdiccional").findList();
		for (OrganoJurisdiccionalAdolescente organo : listaOrganos) {
			options.put(organo.id.toString(), organo.organoJurisdiccional);
		}
		// Clearing the local list does not affect the returned map, which holds its own entries.
		listaOrganos = null;
		return options;
	}
}
