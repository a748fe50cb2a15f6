/*
 * Catalogue entity for the acts contested in a defense appeal, stored through Ebean, with static
 * helpers that controllers call with a bound Play form and the acting user. save and update set
 * createdBy or updatedBy, write the row, then refresh it so the returned instance carries values
 * set on write, such as the created and updated timestamps. Both return null instead of throwing,
 * whether the form has errors or the write fails. delete finds the row first and reports whether
 * it removed one, and optionsActoImpugnado builds an id-to-text map for select inputs.
 */
package models.app.catalogos.defensa.ActoImpugnadoApelacionDefensa;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class ActoImpugnadoApelacionDefensa extends Model{
    @Id
    public Long id;
    /**
     * Stored as a TEXT column so the description of the act is not held to the default varchar
     * length.
     */
    @Column(columnDefinition = "TEXT")
    public String acto;

    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario createdBy;
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Shared query entry point keyed by the Long id, used by every static method in this class.
     */
    static public Finder<Long,ActoImpugnadoApelacionDefensa> find = new Finder<Long,ActoImpugnadoApelacionDefensa>(ActoImpugnadoApelacionDefensa.class);

    // Methods
    public static List<ActoImpugnadoApelacionDefensa> list() {

        Logger.info("ActoImpugnadoApelacionDefensa@list()");

        List<ActoImpugnadoApelacionDefensa> objects;
        objects = find.all();

        return objects;

    }

    public static ActoImpugnadoApelacionDefensa show(Long id) {

        Logger.info("ActoImpugnadoApelacionDefensa@show(" + id + ")");

        ActoImpugnadoApelacionDefensa object;
        object = find.byId(id);

        return object;

    }

    public static ActoImpugnadoApelacionDefensa save(Form<ActoImpugnadoApelacionDefensa> object,
                                                     Usuario usuario) {

        Logger.debug("ActoImpugnadoApelacionDefensa@save()");

        // Validation errors end the call before the entity is read from the form, so callers get
        // the same null for invalid input as for a failed insert.
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }

        try {

            Logger.debug("Form => " + object);

            if (object != null) {
                object.get().createdBy = usuario;
                object.get().save();
                // The reload after the insert fills in the @WhenCreated and @WhenModified
                // timestamps on the object that is returned.
                object.get().refresh();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            return null;
        }

        return object.get();

    }

    public static ActoImpugnadoApelacionDefensa update(Form<ActoImpugnadoApelacionDefensa> object,
                                                       Usuario usuario) {

        Logger.debug("ActoImpugnadoApelacionDefensa@update()");

        // The entity is taken from the form only when it is valid, because Play's Form.get()
        // throws on a form with errors.
        ActoImpugnadoApelacionDefensa updatedObject = object.hasErrors() ? null : object.get();

        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }

        try {
            if (updatedObject != null) {
                updatedObject.updatedBy = usuario;
                updatedObject.update();
                updatedObject.refresh();
            }

        } catch (Exception e) {

            Logger.error("Error: " + e);
            return null;

        }

        return updatedObject;

    }

    public static boolean delete(Long id) {

        Logger.debug("ActoImpugnadoApelacionDefensa@delete(" + id + ")");

        boolean deleted = false;

        try {

            ActoImpugnadoApelacionDefensa object = find.byId(id);

            // An unknown id gives false without an error, the same result as a delete whose
            // exception is logged and swallowed.
            if (object != null) {
                object.delete();
                deleted = true;
            }

        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
        }

        return deleted;

    }

    public static Map<String, String> optionsActoImpugnado() {
        // LinkedHashMap keeps the query order, sorted by acto, so options appear alphabetically;
        // each key is the id as a string, for example id 7 becomes "7".
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        for (ActoImpugnadoApelacionDefensa motivo : ActoImpugnadoApelacionDefensa.find.orderBy("acto").findList()) {
            options.put(motivo.id.toString(), motivo.acto);
        }
        return options;
    }

}
