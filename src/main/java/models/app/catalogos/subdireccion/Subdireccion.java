/*
 * Ebean catalog entity for a subdirectorate name with audit fields, plus static helpers that list,
 * fetch, create, update and delete rows and build two kinds of select options. Create and update
 * take a bound Play form and the acting user. They run without an explicit transaction and return
 * null when the form has errors or persistence throws.
 */
package models.app.catalogos.subdireccion;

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
public class Subdireccion extends Model {

	public static Finder <Long,Subdireccion> find = new Finder<Long, Subdireccion>(Subdireccion.class);

	@Id
	public Long id;
	public String nombre;
	
	@WhenCreated
    public Timestamp created;
    /**
     * Both audit users are hidden from JSON output, while Ebean fills the two timestamps.
     */
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @JsonIgnore
    @ManyToOne
    public Usuario updatedBy;


	/**
	 * Maps id text to nombre, ordered by nombre, and the LinkedHashMap keeps that order, so rows
	 * {2,"Sur"} and {5,"Norte"} give "5" first.
	 */
	public static Map<String, String> optionSelect() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();

		List<Subdireccion> objects;
		objects = Subdireccion.find.orderBy("nombre").findList();
		for (Subdireccion object : objects) {
			options.put(object.id.toString(), object.nombre);
		}

		objects = null;

		return options;
	}
	
	/**
	 * Fixed two choices whose keys equal their labels, in insertion order; nothing is read from
	 * the database.
	 */
	public static Map<String, String> optionsTipo() {
	  
		  LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		  
		  options.put("CRAV","CRAV");
		  options.put("UAV","UAV");
		  
		return options;  
	}
	
    public static List<Subdireccion> list() {
		Logger.info("Subdireccion@list()");

		List<Subdireccion> objects;

	    objects = find.all();
	    		 
		return objects;
    }
    
    public static Subdireccion show(Long id) {
    	Logger.info("Subdireccion@show("+id+")");

    	Subdireccion object = find.byId(id);

      return object;
    }

	/**
	 * createdBy is set before save() so the insert stores it; refresh() then loads the generated
	 * id and timestamps.
	 */
	public static Subdireccion save(Form<Subdireccion> object, Usuario usuario) {
		Logger.debug("Subdireccion@save()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: "+object);
			return null;
		}
		
		try {
			Logger.debug("Form => "+object);

			if (object != null) {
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

	/**
	 * Stamps updatedBy, then updates and reloads the bound object; a failure at any of these steps
	 * gives null.
	 */
	public static Subdireccion update(Form<Subdireccion> object, Usuario usuario) {
		Logger.debug("Subdireccion@update()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: "+object);
			return null;
		}
		
		Subdireccion updatedObject = object.get();
		
		try {
			if (updatedObject != null) {
				object.get().updatedBy = usuario;
				updatedObject.update();
				updatedObject.refresh();
			}

			return updatedObject;
		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
    }

    
	/**
	 * True only when a row with that id existed and was deleted without an exception.
	 */
	public static boolean delete(Long id) {
		Logger.debug("Subdireccion@delete("+id+")");
		
		boolean deleted = false;
		
		try {
			Subdireccion object = find.byId(id);
			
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

}
