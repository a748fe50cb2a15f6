/*
 * Stores holidays as an Ebean entity and wraps lookups, save, update and delete for it in static
 * helpers. Save, update and delete each open an explicit Ebean transaction. They commit only when
 * the work succeeds, roll back and report failure (null or false) on any exception, and end the
 * transaction in finally. Audit timestamps are filled by Ebean annotations at insert and update
 * time, while the user references are set by callers. optionsMes supplies month labels keyed 1 to
 * 12 for form selects.
 */
package models.app.catalogos.diaFestivo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.format.Formats;

/**
 * Modelo del objecto dia festivo
 */

@Entity
public class DiaFestivo extends Model {

    @Id
    public Long id;
    public boolean allYears; // Todos los años?
    public Integer dia;
    public Integer mes;

    /**
     * Form binding parses and renders this date in day/month/year order, for example 25/12/2020.
     */
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fecha;

    @Column(columnDefinition = "TEXT")
    public String descripcion;


    @ManyToOne
    public Usuario createdBy;

    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Usuario updatedBy;

    /**
     * Fecha de actualizacion
     */
    @JsonIgnore
    @WhenModified
    public Timestamp updated;


    /**
     * Shared finder keyed by id; the list, show and delete helpers query through it.
     */
    public static Model.Finder<Long, DiaFestivo> find =
            new Model.Finder(DiaFestivo.class);


    /**
     * Lista de dia festivo que estan en el sistema
     * @return Lista de objectos
     */
    public static List<DiaFestivo> list() {
        Logger.info("DiaFestivo@list()");
        List<DiaFestivo> objects = DiaFestivo.find.all();
        return objects;
    }

    /**
     * Muestra el objecto para editar
     * @param id
     * @return
     */
    public static DiaFestivo show(Long id) {
        Logger.info("DiaFestivo@show("+ id + ")");
        DiaFestivo object = DiaFestivo.find.byId(id);
        return object;
    }


    /**
     * Valida y guarda el objecto
     * @param object
     * @return
     */
    public static DiaFestivo save(DiaFestivo object) {
        // The transaction is opened before the null check, so a null argument still opens and ends
        // a transaction, writes nothing and returns null.
        Transaction transaction = Ebean.beginTransaction();
        Logger.debug("DiaFestivo@save()");

        try {
            Logger.debug("Object => " + object);
            if (object != null) {
                object.save();
                // refresh reloads the just-inserted row, so values set at the database, such as
                // the timestamps, are on the returned instance.
                object.refresh();
                // Commit runs only after both save and refresh succeed; an exception in either
                // skips it and lands in the catch.
                transaction.commit();
            }

        } catch (Exception e) {
            // Any failure in save, refresh or commit is logged, rolled back and reported as null;
            // the finally block still ends the transaction.
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        return object;
    }


    /**
     * Valida y actualiza la informacion del objecto
     * @param object
     * @return
     */
    public static DiaFestivo update(DiaFestivo object) {
        Logger.debug("DiaFestivo@update()");
        Transaction transaction = Ebean.beginTransaction();

        try {
            if (object != null) {
                // update writes the instance's properties to the row with the same id, so the
                // object must already carry a persisted id.
                object.update();
                object.refresh();
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        return object;
    }

    /**
     * Borra el registro de la tabla
     * @param id Identificador del objecto
     */
    public static boolean delete(Long id) {
        Logger.debug("DiaFestivo@delete("+ id + ")");
        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();
        try {
            // The lookup runs inside the transaction, so the read and the delete share it; an
            // unknown id leaves deleted false and the transaction ends without a commit.
            DiaFestivo object = DiaFestivo.find.byId(id);
            if (object != null) {
                object.delete();
                transaction.commit();
                // deleted becomes true only after commit returns, so a failing commit is reported
                // as false.
                deleted = true;
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
            transaction.rollback();
            deleted = false;
        } finally {
            transaction.end();
        }

        return deleted;
    }


    public static Map<Integer, String> optionsMes() {
        // LinkedHashMap keeps insertion order, so a select lists the months in calendar order,
        // with keys 1 to 12 as stored in the mes field.
        LinkedHashMap<Integer, String> options = new LinkedHashMap<Integer, String>();
        options.put(1, "Enero");
        options.put(2, "Febrero");
        options.put(3, "Marzo");
        options.put(4, "Abril");
        options.put(5, "Mayo");
        options.put(6, "Junio");
        options.put(7, "Julio");
        options.put(8, "Agosto");
        options.put(9, "Septiembre");
        options.put(10, "Octubre");
        options.put(11, "Noviembre");
        options.put(12, "Diciembre");
        return options;
    }
}
