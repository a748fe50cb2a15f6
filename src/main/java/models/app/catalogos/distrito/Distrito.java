/*
 * Stores districts, each linked to an Estado, and gives static helpers for select options and for
 * create, read, update and delete through Ebean. save and update take a bound Play Form and return
 * null when it has validation errors, before any transaction is opened. Otherwise they write the
 * bound instance inside an explicit transaction and return it, or null on failure. delete reports
 * whether a row was found and removed. options feeds select inputs with string ids mapped to
 * district names.
 */
package models.app.catalogos.distrito;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.estado.Estado;

import play.Logger;
import play.data.Form;

/**
 * Modelo del objecto distrito
 */

@Entity
public class Distrito extends Model {

    @Id
    public Long id;
    public String distrito;


    @ManyToOne
    public Estado estado;


    public static Model.Finder<Long, Distrito> find =
            new Model.Finder(Distrito.class);

    /**
     * Genera una lista con los distritos
     * @return
     */
    public static Map<String, String> options() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        // Ordering by name makes the LinkedHashMap yield options alphabetically; ids become
        // strings because select inputs submit string values.
        for(Distrito e: Distrito.find.where().orderBy("distrito").findList()) {
            options.put(e.id.toString(), e.distrito);
        }
        return options;
    }

    /**
     * Lista de distritos que estan en el sistema
     * @return Lista de objectos
     */
    public static List<Distrito> list() {
        Logger.info("Distrito@list()");
        List<Distrito> objects = Distrito.find.all();
        return objects;
    }

    /**
     * Muestra el objecto para editar
     * @param id
     * @return
     */
    public static Distrito show(Long id) {
        Logger.info("Distrito@show("+ id + ")");
        Distrito object = Distrito.find.byId(id);
        return object;
    }


    /**
     * Valida y guarda el objecto
     * @param object
     * @return
     */
    public static Distrito save(Form<Distrito> object) {

        Logger.debug("Distrito@save()");
        // Validation errors return early, before a transaction is started, so an invalid form
        // never touches the database.
        if(object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();

        try {
            Logger.debug("Form => " + object);
            if (object != null) {
                // save and refresh act on the form's bound value, and that same value is what the
                // method returns after commit.
                object.get().save();
                object.get().refresh();
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        return object.get();
    }


    /**
     * Valida y actualiza la informacion del objecto
     * @param object
     * @return
     */
    public static Distrito update(Form<Distrito> object) {
        Logger.debug("Distrito@update()");
        // updatedObject is taken only from a valid form; the check below returns early on errors,
        // so past it this is the bound value.
        Distrito updatedObject = object.hasErrors() ? null : object.get();

        if(object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }

        Transaction transaction = Ebean.beginTransaction();

        try {
            if (updatedObject != null) {
                // update targets the row whose id is carried by the bound object, so the form must
                // include the id.
                updatedObject.update();
                updatedObject.refresh();
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        return updatedObject;
    }

    /**
     * Borra el registro de la tabla
     * @param id Identificador del objecto
     */
    public static boolean delete(Long id) {
        Logger.debug("Distrito@delete("+ id + ")");
        boolean deleted = false;
        // The transaction spans the lookup and the delete; an unknown id returns false and the
        // transaction ends without a commit.
        Transaction transaction = Ebean.beginTransaction();
        try {
            Distrito object = Distrito.find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
            transaction.rollback();
            return deleted;
        } finally {
            transaction.end();
        }

        return deleted;
    }



}
