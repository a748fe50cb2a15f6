/*
 * Stores a catalog of income types, each with an id and a text label, through Ebean. The static
 * methods share the `find` finder: `list` and `show` only read. `save`, `update` and `delete` each
 * open their own transaction, commit when the work succeeds, roll back on any exception and end
 * the transaction in a `finally` block.
 */
package models.app.catalogos.tipoIngreso;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;

@Entity
public class TipoIngreso extends Model {
	
	@Id
	public Long id;
	public String tipo;
	
	/**
	 * Shared query entry point keyed by the Long id, used by `list`, `show` and `delete`.
	 */
	public static Finder<Long,TipoIngreso> find = new Finder(TipoIngreso.class);
	
	public static List<TipoIngreso> list(){
		Logger.info("TipoIngreso@list()");
		List<TipoIngreso> objects = find.all();
		return objects;
	}
	
	public static TipoIngreso show(Long id){
		Logger.info("TipoIngreso@show("+id+")");
		TipoIngreso object = find.byId(id);
		return object;
	}
	
	/**
	 * A null argument skips the write and leaves the transaction uncommitted when `end()` closes
	 * it, so null comes back.
	 */
	public static TipoIngreso save(TipoIngreso object){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("TipoIngreso@save()");
		try {
			Logger.debug("Object => " + object);
			if (object != null) {
				object.save();
				// Reloads the row after the insert, so values set by the database are on the
				// returned object.
				object.refresh();
				transaction.commit();
			}	
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			// The exception is not rethrown, so a null result is the caller's only sign of
			// failure.
			object = null;
		}finally {
			transaction.end();
		}
		return object;
	}
	
	public static TipoIngreso update(TipoIngreso object){
		Logger.debug("TipoIngreso@update()");
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			if(object!=null){
				object.update();
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback();
			object = null;
		}finally {
			transaction.end();
		}
		return object;
	}
	
	public static boolean delete(Long id){
		Logger.debug("TipoIngreso@delete("+id+")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try {
			// An unknown id leaves `deleted` false and commits nothing.
			TipoIngreso object = find.byId(id);
			if (object!=null) {
				object.delete();
				transaction.commit();
				deleted = true;
			}
		}catch(Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			transaction.rollback();
		}finally {
			transaction.end();
		}
		return deleted;
	}

}
