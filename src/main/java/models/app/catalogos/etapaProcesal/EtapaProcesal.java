/*
 * Stores EtapaProcesal records, each an etapa label with creating and updating users and
 * timestamps, through Ebean. Every write method opens a transaction on the current thread, which
 * the entity's own save, update or delete calls then join, and ends it in a finally block. save
 * and update return the refreshed entity, or null when the input is null or the write throws;
 * delete reports success as a boolean.
 */
package models.app.catalogos.etapaProcesal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;

@Entity
public class EtapaProcesal extends Model  {

    @Id
    public Long id;
    public String etapa;

    @ManyToOne
    public Usuario createdBy;
    @ManyToOne
    public Usuario updatedBy;
    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;


    /**
     * Shared Ebean query entry point keyed by the Long id; list, show and the lookup in delete all
     * go through it.
     */
    public static Finder<Long, EtapaProcesal> find = new Finder<> (EtapaProcesal.class);

    public static List<EtapaProcesal> list() {

        Logger.info("EtapaProcesal@list()");
        List<EtapaProcesal> objects = find.all();
        return objects;
    }

    public static EtapaProcesal show(final Long id) {
        Logger.info("EtapaProcesal@show(" + id + ")");
        EtapaProcesal object = find.byId(id);
        return object;
    }

    /**
     * Stamps the user as creator, inserts, then refreshes so that database-filled values such as
     * the id and created timestamp are on the returned object. A null object skips the commit and
     * returns null, and an exception rolls back and also returns null, so callers cannot tell
     * these two cases apart.
     */
    public static EtapaProcesal save(EtapaProcesal object, Usuario usuario) {
        Transaction transaction = Ebean.beginTransaction();

        Logger.debug("EtapaProcesal@save()");
        try {
            Logger.debug("Object => " + object);

            if (object != null) {
                object.createdBy = usuario;
                object.save();
                object.refresh();
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e );
            object = null;
            transaction.rollback();
        } finally {
            // Ebean rolls back a transaction that is ended without a commit, so this also closes
            // the null-input path.
            transaction.end();
        }

        return object;
    }

    /**
     * Same flow as save, but stamps updatedBy and issues an update, so the object must carry an id
     * that already exists.
     */
    public static EtapaProcesal update(EtapaProcesal object, Usuario usuario) {
        Logger.debug("EtapaProcesal@update()");
        Transaction transaction = Ebean.beginTransaction();

        try {
            if (object!=null) {
                object.updatedBy = usuario;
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
     * Returns false both when no row has the id and when the delete throws.
     */
    public static boolean delete(final Long id) {
        Logger.debug("EtapaProcesal@delete(" + id + ")");
        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();
        try {
            EtapaProcesal object = find.byId(id);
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
}
