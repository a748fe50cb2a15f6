/*
 * Stores rows with a tipoActividadPenal text, each linked to one ActividadPenal, with audit users
 * and timestamps. Static helpers cover list, lookup, save, update and delete through a shared
 * finder. Two option builders feed pickers: a JSON token list filtered by text, and an id-to-name
 * map restricted to one ActividadPenal. Failures print a stack trace and give null or false.
 */
package models.app.catalogos.defensa.TipoActividadPenal;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.defensa.ActividadPenal.ActividadPenal;
import models.app.catalogos.usuario.Usuario;

import play.data.Form;
import play.libs.Json;

@Entity
public class TipoActividadPenal extends Model {
	@Id
	public Long id;
	public String tipoActividadPenal;
	/**
	 * Many rows may point to the same ActividadPenal; optionsByActividad filters on this link.
	 */
	@ManyToOne
	public ActividadPenal actividadPenal;

	@WhenCreated
	public Timestamp created;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;

	public TipoActividadPenal() {
	}

	public static Model.Finder<Long, TipoActividadPenal> find = new Finder<>(TipoActividadPenal.class);

	public static List<TipoActividadPenal> list() {
		List<TipoActividadPenal> objects = find.all();
		return objects;
	}

	public static TipoActividadPenal save(Form<TipoActividadPenal> object, Usuario usuario) {
		// Validation errors return null before the form's object is touched.
		if (object.hasErrors()) {
			return null;
		}
		try {
			if (object != null) {
				object.get().createdBy = usuario;
				object.get().save();
				// Reloads after insert so the returned object carries the generated id and
				// timestamps.
				object.get().refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return object.get();
	}

	public static TipoActividadPenal update(Form<TipoActividadPenal> object, Usuario usuario) {
		if (object.hasErrors()) {
			return null;
		}
		try {
			if (object != null) {
				object.get().updatedBy = usuario;
				// There is no refresh here, unlike save, so the returned object holds the
				// form-bound values plus updatedBy.
				object.get().update();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return object.get();
	}

	public static boolean delete(Long id) {
		boolean deleted = false;
		try {
			// Exceptions from the lookup or the delete are caught and give false, as does an id
			// with no row.
			TipoActividadPenal object = find.byId(id);
			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}

	public static TipoActividadPenal show(Long id) {
		TipoActividadPenal object = find.byId(id);
		return object;
	}


	/**
	 * The match is case-insensitive and uses a substring pattern, so q "rob" matches "Robo". An
	 * empty q becomes "%%", and a null q becomes the text null inside the pattern. Each result
	 * becomes {"id":..,"name":..}, in name order.
	 */
	public static ArrayNode optionsToken(String q) {
		List<TipoActividadPenal> lista = find.where().ilike("tipoActividadPenal","%"+q+"%").where().orderBy("tipoActividadPenal").findList();
		ObjectNode jsono = Json.newObject();
		// jsono is used only to create the array node; the object itself is never returned.
		ArrayNode arr = jsono.arrayNode();
		for (TipoActividadPenal tipoActividadPenal : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", tipoActividadPenal.id);
			o.put("name", tipoActividadPenal.tipoActividadPenal);
			arr.add(o);
		}
		jsono=null;
		lista=null;
		return arr;
	}
	
	/**
	 * Filters on the linked ActividadPenal id and maps id to name in name order. For example, with
	 * idActividad 2 only rows linked to ActividadPenal 2 appear.
	 */
	public static Map<String, String> optionsByActividad(Long idActividad) {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<TipoActividadPenal> listActividad = find.where().eq("actividadPenal.id", idActividad)
				.orderBy("tipoActividadPenal").findList();
		
		for(TipoActividadPenal tipoActividad: listActividad) {
			options.put(tipoActividad.id.toString(), tipoActividad.tipoActividadPenal);
		}
		listActividad=null;
		return options;
	}
	
	
}
