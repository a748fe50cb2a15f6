/*
 * Stores identity document types, each with an integer key and a description. Static helpers cover
 * listing, lookup by id, and form-driven save, update and delete. The writes run without an
 * explicit transaction and report failure as null or false after printing the stack trace.
 */
package models.app.catalogos.documentoIdentidad;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class DocumentoIdentidad extends Model {

    @Id
    public Long id;
    public Integer clave;
    public String  descripcion;

    public static Model.Finder<Long, DocumentoIdentidad> find =
            new Model.Finder(DocumentoIdentidad.class);

    public static List<DocumentoIdentidad> list() {
        return DocumentoIdentidad.find.all();
    }

    public static DocumentoIdentidad show(Long id) {
        return DocumentoIdentidad.find.byId(id);
    }

    /**
     * Returns null on validation errors or any exception; otherwise it inserts the form's bound
     * value, reloads it from the database and returns it.
     */
    public static DocumentoIdentidad save(Form<DocumentoIdentidad> object) {
        if(object.hasErrors()) {
            return null;
        }

        try {
            if (object != null) {
                Logger.debug("DocumentoIdentidad@save()");
                object.get().save();
                object.get().refresh();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return object.get();
    }


    /**
     * Valida y actualiza la informacion del objecto
     * @param object
     * @return
     */
    public static DocumentoIdentidad update(Form<DocumentoIdentidad> object) {
        // Unlike save, no refresh follows the update, so the returned object holds the values
        // bound from the form rather than a reloaded row.
        if(object.hasErrors()) return null;

        try {
            if(object != null) {
                object.get().update();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return object.get();
    }

    /**
     * Borra el registro de la tabla
     * @param id Identificador del objecto
     */
    public static boolean delete(Long id) {
        // deleted stays false when the id matches no row or when delete throws; exceptions are
        // printed, not rethrown.
        boolean deleted = false;
        try {
            DocumentoIdentidad object = DocumentoIdentidad.find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }
}
