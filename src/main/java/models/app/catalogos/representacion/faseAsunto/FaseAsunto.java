/*
 * Ebean catalog entity for a case phase, with audit fields and static helpers that list, fetch,
 * create, update and delete phases. Create and update take a bound Play form plus the acting user
 * and return null at once when validation failed. Otherwise they stamp the user into an audit
 * field and persist without an explicit transaction, and any exception also turns into null.
 */
package models.app.catalogos.representacion.faseAsunto;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class FaseAsunto extends Model {

	public static Finder <Long,FaseAsunto> find = new Finder<Long, FaseAsunto>(FaseAsunto.class);

	@Id
	public Long id;
	
	public  String tipoFaseAsunto;
	
	
	/**
	 * Uniqueness is enforced by the database, so saving a second phase with the same name throws,
	 * and save() catches that and reports null.
	 */
	@Column(unique=true)	
	public String nombreFase;
	
	/**
	 * Ebean sets created on insert and updated on each modification, so callers never assign them.
	 */
	@WhenCreated
    public Timestamp created;
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Fixed two-entry choice list whose keys equal their labels, kept in insertion order; it reads
     * no rows.
     */
    public static Map<String, String> optionsDictamen() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		
		options.put("Fase","Fase");
		options.put("Medio de impugnación","Medio de impugnación");
		    
		return options;    
    }
    
    public static List<FaseAsunto> list() {
		Logger.info("FaseAsunto@list()");

		List<FaseAsunto> objects;

	    objects = find.all();
	    		 
		return objects;
    }
    
    public static FaseAsunto show(Long id) {
    	Logger.info("FaseAsunto@show("+id+")");

    	FaseAsunto object = find.byId(id);

      return object;
    }

	/**
	 * createdBy is assigned before save() so the insert stores it, and refresh() then reloads the
	 * generated id and timestamps.
	 */
	public static FaseAsunto save(Form<FaseAsunto> object, Usuario usuario) {
		Logger.debug("FaseAsunto@save()");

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
			Logger.debug("Error: "+e);
			return null;
		}
		
      return object.get();
    }

	public static FaseAsunto update(Form<FaseAsunto> object, Usuario usuario) {
		Logger.debug("FaseAsunto@update()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: "+object);
			return null;
		}
		
		FaseAsunto updatedObject = object.get();
		
		try {
			if (updatedObject != null) {
				updatedObject.updatedBy = usuario;
				updatedObject.update();
				updatedObject.refresh();				
			}

			return updatedObject;
		} catch (Exception e) {
			Logger.debug("Error: "+e);
			return null;
		}
    }

	/**
	 * Returns false both when no phase has that id and when the delete throws.
	 */
	public static boolean delete(Long id) {
		Logger.debug("FaseAsunto@delete("+id+")");
		
		boolean deleted = false;
		
		try {
			FaseAsunto object = find.byId(id);
			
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
