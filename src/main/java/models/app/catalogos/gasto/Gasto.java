/*
 * Stores Gasto records, each a concepto linked to a TipoApoyo, through Ebean. The write methods
 * follow one pattern: open a thread transaction, write, refresh, commit, and end the transaction
 * in finally. save and update return null when the input is null or the write throws. Reads go
 * through the shared finder, including a filter by TipoApoyo and an id-to-concepto map.
 */
package models.app.catalogos.gasto;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.tipoApoyo.TipoApoyo;

import play.Logger;

@Entity
public class Gasto extends Model {

    @Id
    public Long id;
    public String concepto;
    @ManyToOne
    public TipoApoyo tipoApoyo;


    public static Finder<Long, Gasto> find = new Finder<> (Gasto.class);

    public static List<Gasto> list() {
        Logger.info("Gasto@list()");
        List<Gasto> objects = find.all();

        return objects;
    }

    public static List<Gasto> listByTipoApoyo(Long idTipoApoyo) {
        Logger.info("Gasto@list()");
        // The dotted path filters on the related TipoApoyo's id; an id that matches nothing gives
        // an empty list.
        List<Gasto> objects = find.where().eq("tipoApoyo.id", idTipoApoyo).findList();

        return objects;
    }

    public static Gasto show(final Long id) {
        Logger.info("Gasto@show(" + id + ")");
        Gasto object = find.byId(id);

        return object;
    }


    /**
     * Refreshing before the commit reloads the row inside the same transaction, so the returned
     * object carries the generated id.
     */
    public static Gasto save(Gasto object) {
        Transaction transaction = Ebean.beginTransaction();

        Logger.debug("Gasto@save()");
        try {
            Logger.debug("Object => " + object);

            if (object != null) {
                object.save();
                object.refresh();
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e );
            object = null;
            transaction.rollback();
        } finally {
            transaction.end();
        }

        return object;
    }

    /**
     * The object must carry an existing id; on a throw the rollback leaves the stored row
     * unchanged and null is returned.
     */
    public static Gasto update(Gasto object) {
        Logger.debug("Gasto@update()");
        Transaction transaction = Ebean.beginTransaction();

        try {
            if (object!=null) {
                object.update();
                object.refresh();
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e );
            object = null;
            transaction.rollback();
        } finally {
            transaction.end();
        }

        return object;
    }

    /**
     * False when no row has the id or when the delete throws; in the latter case the rollback
     * undoes the delete.
     */
    public static boolean delete(final Long id) {
        Logger.debug("Gasto@delete(" + id + ")");
        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();
        try {
            Gasto object = find.byId(id);
            if(object != null) {
                object.delete();
                transaction.commit();
                deleted = true;
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
            transaction.rollback();
        } finally {
            transaction.end();
        }
        return deleted;
    }

    /**
     * Keys are ids as strings; find.all sets no order, so the map keeps whatever order the query
     * returns.
     */
    public static Map<String, String> options() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        List<Gasto> objects = find.all();
        for (Gasto object : objects) {
            options.put(object.id.toString(), object.concepto);
        }
        objects = null;
        return options;
    }
}
