/*
 * Catalogue entity with a name and a type, exposing static list, show, save, update and delete
 * helpers over Ebean, where each write runs in an explicit transaction. save and update stamp the
 * acting user, write, refresh, and commit only after the refresh succeeds. On any exception the
 * transaction is rolled back and null is returned in place of the object. Each write path ends its
 * transaction in finally, so no transaction begun here stays open.
 */
package models.app.catalogos.defensa.DeterminacionMP;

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
public class DeterminacionMP extends Model{
    @Id
    public Long id;
    public String nombre;
    public String tipo;

    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Shared Ebean finder behind every query in this class.
     */
    public static Finder<Long, DeterminacionMP> find = new Finder<Long, DeterminacionMP>(DeterminacionMP.class);

    public static List<DeterminacionMP> list() {
        List<DeterminacionMP> objects = find.all();
        return objects;
    }

    public static DeterminacionMP show(Long id) {
        DeterminacionMP object = find.byId(id);
        return object;
    }

    public static DeterminacionMP save(DeterminacionMP object, Usuario usuario) {

        Transaction transaction = Ebean.beginTransaction();

        try {

            Logger.debug("Object => " + object);

            // With a null object nothing is written and nothing is committed, and null goes back
            // to the caller after the transaction ends.
            if (object != null) {
                object.createdBy = usuario;
                object.save();
                object.refresh();
                // Committing after the refresh means a failure while reloading the row also rolls
                // back the insert.
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            // Clearing the reference turns the returned value into the failure signal for the
            // caller.
            object = null;
            transaction.rollback();
        } finally {
            transaction.end();
        }

        return object;

    }

    public static DeterminacionMP update(DeterminacionMP object, Usuario usuario) {

        Transaction transaction = Ebean.beginTransaction();

        try {
            if (object != null) {
                object.updatedBy = usuario;
                object.update();
                object.refresh();
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            object = null;
            transaction.rollback();
        } finally {
            transaction.end();
        }

        return object;

    }

    public static boolean delete(Long id) {

        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();

        try {
            DeterminacionMP object = find.byId(id);

            // A missing id deletes nothing and returns false, and the transaction is ended without
            // a commit.
            if (object != null) {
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
