/*
 * Ebean entity for a named action tied to a Materia, with creation and modification audit fields.
 * Static helpers list, fetch, insert, update and delete rows through find, setting createdBy or
 * updatedBy from the Usuario passed in. optionsToken serves a substring search as a JSON array of
 * id/name pairs. Failures are logged and turned into a null result or a false flag instead of
 * being thrown.
 */
package models.app.catalogos.representacion.AccionRepresentacion;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.materia.Materia;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;
import play.libs.Json;

@Entity
public class AccionRepresentacion extends Model {
	
	@Id
    public Long id;
	
	public String accion;
	
	@ManyToOne
	public Materia materia;
	
	@WhenCreated
	public Timestamp created;

	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario updatedBy;
	
	public static Finder<Long, AccionRepresentacion> find = new Finder<Long, AccionRepresentacion>(AccionRepresentacion.class);
	
	/**
     * Lista de todos los registros con todos sus atributos
     */
	public static List<AccionRepresentacion> list(){
		Logger.info("AccionRepresentacion@list()");
		List<AccionRepresentacion> objects = find.all();
		return objects;
	}
	
	public static AccionRepresentacion show(Long id){
		Logger.info("AccionRepresentacion@show(" + id + ")");
        AccionRepresentacion object = find.byId(id);
        return object;
    }
	
	/**
	 * Funcion para el guardado del objeto
	 */
	public static AccionRepresentacion save(Form<AccionRepresentacion> object, Usuario usuario){
		Logger.debug("AccionRepresentacion@save()");
		
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		else{
			try{
				Logger.debug("Form => " + object);
				if(object != null){
					object.get().createdBy = usuario;
					object.get().save();
					// Reload after the insert so the generated id and creation timestamp are
					// filled in before the object is returned.
					object.get().refresh();
				}
			}
			catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
			return object.get();
		}
	}
	
	/**
	 * Funcion para actualizar el @objeto seleccionado
	 */
	public static AccionRepresentacion update(Form<AccionRepresentacion> object, Usuario usuario){
		Logger.debug("AccionRepresentacion@update()");
		
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		else{
			// The bound object is taken once and reused, so the stamp, the update and the refresh
			// all act on the same instance.
			AccionRepresentacion updatedObject = object.get();
			
			try{
				if(updatedObject != null){
					updatedObject.updatedBy = usuario;
					updatedObject.update();
					// Reloading after the update means the returned object reflects what was
					// stored, including the modification timestamp.
					updatedObject.refresh();
				}
				
				return updatedObject;
			}
			catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
		}
	}
	
	public static boolean delete(Long id){
		Logger.debug("AccionRepresentacion@delete("+ id +")");
		
		boolean deleted = false;
		
		try{
			AccionRepresentacion object = find.byId(id);
			
			if(object != null){
				object.delete();
				deleted = true;
			}
		
		}
		catch(Exception e){
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		
		// False when no row has the id or when the delete throws; the error is logged and printed,
		// not rethrown.
		return deleted;		
	}
	
	
	public static ArrayNode optionsToken(String q){
	    // Case-insensitive substring match on accion, sorted by accion. An empty q gives the
	    // pattern "%%" and matches every row; a null q is concatenated as the text "null".
	    List<AccionRepresentacion> lista = find.where().ilike("accion", "%"+q+"%").orderBy("accion").findList();
	    ObjectNode jsono = Json.newObject();
	    // jsono serves only to create the array; the array is returned on its own, without jsono.
	    ArrayNode arr = jsono.arrayNode();
	    for (AccionRepresentacion tipo : lista) {
	        ObjectNode o = Json.newObject();
	        o.put("id", tipo.id);
	        // Each match becomes one element, e.g. id 7 with accion "Recurso" gives
	        // {"id":7,"name":"Recurso"}.
	        o.put("name", tipo.accion);
	        arr.add(o);
	        tipo = null;
	        o = null;
	    }
	    lista = null;
	    jsono = null;
	    return arr;
	}
}
