/*
 * Ebean catalog entity for a representation type, made of an id and a text label, with static
 * helpers to list, fetch, create, update and delete rows and to build select options. Each write
 * helper opens its own transaction and commits only after the change and a reload succeed. Failure
 * comes back as null or false rather than as a thrown exception.
 */
package models.app.catalogos.representacion.TipoRepresentacion;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;

@Entity
public class TipoRepresentacion extends Model {

	public static Finder <Long,TipoRepresentacion> find = new Finder<Long, TipoRepresentacion>(TipoRepresentacion.class);

	@Id
	public Long id;
	public String tipo;
	
    public static List<TipoRepresentacion> list() {
		Logger.info("TipoRepresentacion@list()");

		List<TipoRepresentacion> objects;

	    objects = find.all();
	    		 
		return objects;
    }
    
    public static TipoRepresentacion show(Long id) {
    	Logger.info("TipoRepresentacion@show("+id+")");

    	TipoRepresentacion object = find.byId(id);

      return object;
    }

	/**
	 * Null input skips the write and the commit, so end() just closes the unused transaction and
	 * null is returned. Any exception rolls back and also yields null, so callers must read null
	 * as failure.
	 */
	public static TipoRepresentacion save(TipoRepresentacion object) {
		Transaction tx = Ebean.beginTransaction();
		
		Logger.debug("TipoRepresentacion@save()");
		
		try {
			Logger.debug("Object => "+object);

			if (object != null) {
				object.save();
				// Reloads the row so database-generated values, such as the new id, are filled in
				// on the returned object.
				object.refresh();
				
				tx.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			object = null;
			tx.rollback();
		}finally {
			tx.end();
		}
		
      return object;
    }

	public static TipoRepresentacion update(TipoRepresentacion object) {
		Logger.debug("TipoRepresentacion@update()");
		Transaction tx = Ebean.beginTransaction();
		
		try {
			if (object != null) {
				object.update();
				object.refresh();
				
				tx.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			tx.rollback();
			object = null;
		}finally {
			tx.end();
		}

      return object;
    }

	/**
	 * Gives true only when the row existed and its deletion committed; a missing id or a failed
	 * delete gives false.
	 */
	public static boolean delete(Long id) {
		Logger.debug("TipoRepresentacion@delete("+id+")");
		
		boolean deleted = false;
		Transaction tx = Ebean.beginTransaction();

		try {
			TipoRepresentacion object = find.byId(id);

			if (object != null) {
				object.delete();
				tx.commit();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			tx.rollback();
		}finally {
			tx.end();
		}
		
      return deleted;
    }


    /**
     * Maps id text to tipo, sorted by tipo, and the LinkedHashMap keeps that order: rows {3,"B"}
     * and {7,"A"} yield "7" to "A" first, then "3" to "B".
     */
    public static Map<String, String> optionsTipoRepresentacion() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        List<TipoRepresentacion> objects;
        objects = TipoRepresentacion.find.orderBy("tipo").findList();
        for (TipoRepresentacion object : objects) {
        	options.put(object.id.toString(), object.tipo);
        }
        
        objects = null;
        
        return options;
    }
}
