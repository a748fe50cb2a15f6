/*
 * Catalogue of the competent courts for derived matters, each linked to a TipoRepresentacion, with
 * static Ebean helpers. save and update take a bound Play form and set the auditing user on the
 * form's entity. They write and refresh it inside an explicit transaction, then return that
 * entity, or null when an exception forces a rollback. Neither checks form errors, so the caller
 * must validate first. list sorts by court name, and two option builders filter by representation
 * type to fill select inputs with id-to-name maps.
 */
package models.app.catalogos.defensa.JuzgadoCompetenteAsuntoDerivado;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.representacion.TipoRepresentacion.TipoRepresentacion;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class JuzgadoCompetenteAsuntoDerivado extends Model{
    @Id
    public Long id;
    public String juzgado;
    /**
     * Link to the representation type, whose id the two option builders filter on.
     */
    @ManyToOne
    public TipoRepresentacion tipoRepresentacion;

    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    static public Finder<Long,JuzgadoCompetenteAsuntoDerivado> find = new Finder<Long,JuzgadoCompetenteAsuntoDerivado>(JuzgadoCompetenteAsuntoDerivado.class);

    // Methods
    public static List<JuzgadoCompetenteAsuntoDerivado> list() {

        List<JuzgadoCompetenteAsuntoDerivado> objects;
        // Sorted ascending by court name so that list views show the courts alphabetically.
        objects = find.orderBy("juzgado asc").findList();

        return objects;

    }

    public static JuzgadoCompetenteAsuntoDerivado save(Form<JuzgadoCompetenteAsuntoDerivado> object, Usuario usuario) {

        Transaction transaction = Ebean.beginTransaction();

        try {

            if (object != null) {
                // Every object.get() returns the entity bound in the form, so setting the user,
                // the write, the refresh and the final return all work on that one instance.
                object.get().createdBy = usuario;
                object.get().save();
                object.get().refresh();
                // The commit comes only after the save and the refresh succeed, and any exception
                // before it goes to the rollback.
                transaction.commit();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            // The finally block ends the transaction on every path, including the early return
            // inside catch.
            transaction.end();
        }

        return object.get();

    }

    public static JuzgadoCompetenteAsuntoDerivado update(Form<JuzgadoCompetenteAsuntoDerivado> object, Usuario usuario) {

        Transaction transaction = Ebean.beginTransaction();

        try {
            if (object != null) {
                object.get().updatedBy = usuario;
                object.get().update();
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

    public static boolean delete(Long id) {

        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();

        try {
            JuzgadoCompetenteAsuntoDerivado object = find.byId(id);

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

    public static JuzgadoCompetenteAsuntoDerivado show(Long id) {
        JuzgadoCompetenteAsuntoDerivado object;
        object = find.byId(id);
        return object;
    }

    public static Map<String, String> optionsJuzgadoCompetenteCivil() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();

        List<JuzgadoCompetenteAsuntoDerivado> objects;
        // Keeps only the courts whose representation type id equals 1 (passed as the string "1"),
        // ordered by name; each one becomes an entry such as "12" mapped to its court name, in
        // query order.
        objects = find.where().eq("tipoRepresentacion.id", "1").orderBy("juzgado").findList();

        for (JuzgadoCompetenteAsuntoDerivado object : objects) {
            options.put(object.id.toString(), object.juzgado);
        }
        objects = null;
        return options;
    }

    public static Map<String, String> optionsJuzgadoCompetenteFamiliar() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();

        List<JuzgadoCompetenteAsuntoDerivado> objects;
        // Same construction as the builder above, but filtered on representation type id 3.
        objects = find.where().eq("tipoRepresentacion.id", "3").orderBy("juzgado").findList();

        for (JuzgadoCompetenteAsuntoDerivado object : objects) {
            options.put(object.id.toString(), object.juzgado);
        }
        objects = null;
        return options;
    }





}
