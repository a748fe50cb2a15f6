/*
 * Ebean catalog entity for a sex value with a text label, an integer key and audit fields, plus
 * static helpers to list, fetch, create, update and delete rows and to build select options.
 * Writes take a bound Play form and the acting user. They run without an explicit transaction and
 * return null on validation errors or on any exception.
 */
package models.app.catalogos.sexo;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;

@Entity
public class Sexo extends Model {

	public static Finder <Long, Sexo> find = new Finder<Long, Sexo>(Sexo.class);

	@Id
	public Long id;
	public String sexo;
	public Integer clave;

	@ManyToOne
	public Usuario createdBy;    
    @ManyToOne
    public Usuario updatedBy;
    
    @WhenCreated
    public Timestamp created;
    
    @WhenModified
    public Timestamp updated;



    public static List<Sexo> list() {
	    List<Sexo> objects;
	    objects = find.all();
			    		 
		return objects;
    }



    /**
     * createdBy is assigned before save() so the insert records it; refresh() then reloads the id
     * and timestamps.
     */
    public static Sexo save(Form<Sexo> object, Usuario user) {
		if (object.hasErrors()) {
			return null;
		}
	try {
		if (object != null) {
			object.get().createdBy = user;
			object.get().save();
			object.get().refresh();
		}

	}catch (Exception e) {
		e.printStackTrace();
		return null;
	}
	return object.get();
    }

    /**
     * The object is returned as bound after update(), stamped with updatedBy but not reloaded from
     * the database.
     */
    public static Sexo update(Form<Sexo> object, Usuario user) {
		if (object.hasErrors()) {
			return null;
		}

		try {

			if (object != null) {
				object.get().updatedBy = user;
				object.get().update();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return object.get(); 
    }



    /**
     * False when the id is absent or the delete throws.
     */
    public static boolean delete(Long id) {
		boolean deleted = false;

	try {	
		Sexo object = find.byId(id);
		if (object != null) {
			object.delete();
			deleted =  true;
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return deleted;
    }

	public static Sexo show(Long id) {
		Sexo object = find.byId(id);
		return object;
	}                  


	/**
	 * Maps id text to the sexo label, sorted by label; the LinkedHashMap keeps that order for the
	 * select list.
	 */
	public static Map<String, String> optionSelect() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();

		List<Sexo> objects;
		objects = Sexo.find.orderBy("sexo").findList();			        
		for (Sexo object : objects) {
			options.put(object.id.toString(), object.sexo);      
		}
	    
	    objects = null;
	    
	    return options;
	}

}
