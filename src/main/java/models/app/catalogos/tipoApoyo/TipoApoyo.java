/*
 * Ebean catalog entity for a support type, made of an id and a label, with static list, fetch,
 * create, update and delete helpers. Each write opens its own transaction and commits after the
 * change succeeds, and on an exception it rolls back and returns null or false. The finally block
 * closes the transaction on every path.
 */
package models.app.catalogos.tipoApoyo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;

@Entity
public class TipoApoyo extends Model {

	public static Finder <Long,TipoApoyo> find = new Finder<Long, TipoApoyo>(TipoApoyo.class);

	@Id
	public Long id;
	public String tipoApoyo;
	
    public static List<TipoApoyo> list() {
		Logger.info("TipoApoyo@list()");

		List<TipoApoyo> objects;

	    objects = find.all();
	    		 
		return objects;
    }
    
    public static TipoApoyo show(Long id) {
    	Logger.info("TipoApoyo@show("+id+")");

    	TipoApoyo object = find.byId(id);

      return object;
    }

	/**
	 * For null input nothing is committed, end() closes the empty transaction, and the null is
	 * returned unchanged. The return inside catch still runs finally first.
	 */
	public static TipoApoyo save(TipoApoyo object) {
		Transaction tx = Ebean.beginTransaction();
		
		Logger.debug("TipoApoyo@save()");
		
		try {
			Logger.debug("Object => "+object);

			if (object != null) {
				object.save();
				object.refresh();
				
				tx.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			tx.rollback();
			return null;
		}finally {
			tx.end();
		}
		
      return object;
    }

	public static TipoApoyo update(TipoApoyo object) {
		Logger.debug("TipoApoyo@update()");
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
			return null;
		}finally {
			tx.end();
		}

      return object;
    }

	/**
	 * The row is looked up inside the transaction, so a missing id returns false without a commit.
	 */
	public static boolean delete(Long id) {
		Logger.debug("TipoApoyo@delete("+id+")");
		
		boolean deleted = false;
		Transaction tx = Ebean.beginTransaction();

		try {
			TipoApoyo object = find.byId(id);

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
}
