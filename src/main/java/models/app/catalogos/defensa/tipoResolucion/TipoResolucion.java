/*
 * Ebean entity for the resolution-type catalogue, with static helpers that list, create, update,
 * delete and look up rows through the shared find finder. save and update take a bound Play Form
 * and stamp the acting Usuario into createdBy or updatedBy. They then persist the bound entity and
 * return it, or return null when the form has validation errors or the write throws.
 * optionsResolucion turns the table into an id-to-name map for selection lists.
 */
package models.app.catalogos.defensa.tipoResolucion;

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
public class TipoResolucion extends Model {

	@Id
    public Long id; 
	
	public String tipoResolucion;
	
	/**
	 * Ebean fills this on insert; createdBy, in contrast, is set by hand in save.
	 */
	@WhenCreated
    public Timestamp created;
	
	@ManyToOne
	public Usuario createdBy;
	
	/**
	 * Ebean refreshes this on each update; updatedBy is only assigned by the update helper below.
	 */
	@WhenModified
    public Timestamp updated;
	
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Shared query entry point keyed by id, used by every static helper in this class.
	 */
	public static Finder<Long,TipoResolucion> find = new Finder<>(TipoResolucion.class);
	
	/**
     * Regresa una lista de los registros de la tabla Tipos de Resoluciones
     * @return list
     */
    public static List<TipoResolucion> list() {
        List<TipoResolucion> objects = find.all();
        return objects;
    }
    
    /**
     * Guarda un nuevo registro en la tabla Tipo de Resolucions
     * @param object
     * @return <TipoResolucion> object
     */
    public static TipoResolucion save(Form<TipoResolucion> object,Usuario usuario) {
        
    	if (object.hasErrors()) {
            return null;
        }

        try {

            if (object != null) {
            	object.get().createdBy = usuario;
                object.get().save();
                // Reloads the row so that values filled by the database, such as the generated id
                // and created timestamp, are present in the returned entity.
                object.get().refresh();

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();
    }
    
    /**
     * Update a TipoResolucion
     * @param object
     * @return <TipoResolucion> object
     */
    public static TipoResolucion update(Form<TipoResolucion> object,Usuario usuario) {

        if (object.hasErrors()) {
            return null;
        }

        try {

            if (object != null) {
           			object.get().updatedBy = usuario;
            		object.get().update();

            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

	/**
     * Delete a TipoResolucion by ID
     * @param id
     * @return boolean
     */
    public static boolean delete(Long id) {
        boolean deleted = false;

        try {
            // An unknown id gives false rather than an error; a failing delete is printed and also
            // gives false.
            TipoResolucion object = find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Retorna un TipoResolucion by ID
     * @param id
     * @return <TipoResolucion> object
     */
    public static TipoResolucion show(Long id) {

        // Gives null when no row has this id.
        TipoResolucion object = find.byId(id);
        return object;
    }
    
	public static Map<String, String> optionsResolucion(){
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		// The name sort fixes the option order, which the LinkedHashMap keeps; a row with id 3
		// becomes the key "3".
		List<TipoResolucion> objects = find.orderBy("tipoResolucion").findList();
		for(TipoResolucion object: objects){
			options.put(object.id.toString(),object.tipoResolucion);
		}
		objects = null;
		return options;
	}

}
