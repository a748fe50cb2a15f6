/*
 * Catalogue entity holding only an id and a motive text, with static Ebean CRUD helpers driven by
 * Play forms and no audit fields. save and update return null when the form has validation errors
 * or the write throws, and otherwise return the refreshed entity. Writes use no explicit
 * transaction and rely on Ebean's default handling of each statement. delete reports whether a row
 * with the given id existed and was removed.
 */
package models.app.catalogos.defensa.MotivoRevisionMedida;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

/**
 * Catálogo de motivos de revisión de la medida (defensa).
 *
 * 1. Identificador
 * 2. Motivo
 */
@Entity
public class MotivoRevisionMedida extends Model{
    @Id
    public Long id;
    public String motivo;

    /**
     * Shared finder keyed by the Long id, used by every static method in this class.
     */
    static public Finder<Long,MotivoRevisionMedida> find = new Finder<Long,MotivoRevisionMedida>(MotivoRevisionMedida.class);

    // Methods
    public static List<MotivoRevisionMedida> list() {

        Logger.info("MotivoRevisionMedida@list()");

        List<MotivoRevisionMedida> objects;
        objects = find.all();

        return objects;

    }

    public static MotivoRevisionMedida show(Long id) {

        Logger.info("MotivoRevisionMedida@show(" + id + ")");

        MotivoRevisionMedida object;
        object = find.byId(id);

        return object;

    }

    public static MotivoRevisionMedida save(Form<MotivoRevisionMedida> object) {

        Logger.debug("MotivoRevisionMedida@save()");

        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }

        try {

            Logger.debug("Form => " + object);

            if (object != null) {
                // Inserting and then refreshing makes the returned instance match the stored row,
                // including the id assigned on insert.
                object.get().save();
                object.get().refresh();
            }

        } catch (Exception e) {
            Logger.error("Error: " + e);
            return null;
        }

        return object.get();

    }

    public static MotivoRevisionMedida update(Form<MotivoRevisionMedida> object) {

        Logger.debug("MotivoRevisionMedida@update()");

        // The entity is read from the form only when it is valid, since Play's Form.get() throws
        // on a form with errors.
        MotivoRevisionMedida updatedObject = object.hasErrors() ? null : object.get();

        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }

        try {
            if (updatedObject != null) {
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

        Logger.debug("MotivoRevisionMedida@delete(" + id + ")");

        boolean deleted = false;

        try {

            MotivoRevisionMedida object = find.byId(id);

            if (object != null) {
                // A failing delete, such as one blocked by a database constraint, is logged and
                // gives false instead of an exception.
                object.delete();
                deleted = true;
            }

        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
        }

        return deleted;

    }

}
