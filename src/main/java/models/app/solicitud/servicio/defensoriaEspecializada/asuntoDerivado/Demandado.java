/*
 * Stores the defendants named in a derived matter, each tied to an AsuntoDerivado and a Servicio.
 * Callers list them by matter id, create or update them from a bound Form that also records the
 * acting user as createdBy or updatedBy, and delete them by id. save and update run inside an
 * Ebean transaction and return null on form errors or any exception; delete reports whether a row
 * was found and removed.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;

@Entity
public class Demandado extends Model {

    @Id
    public Long id;

    public String nombre;
    public String paterno;
    public String materno;

    @ManyToOne
    public Servicio servicio;

    @ManyToOne
    public AsuntoDerivado asuntoDerivado;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    /**
     * Joins the three name parts with single spaces, using empty strings for nulls while keeping
     * both spaces: nombre "Ana" with no surnames gives "Ana" followed by two spaces.
     */
    public String getNombreCompleto() {
        String nombreCompleto = "";
        nombreCompleto += (this.nombre == null ? "" : this.nombre);
        nombreCompleto += " ";
        nombreCompleto += (this.paterno == null ? "" : this.paterno);
        nombreCompleto += " ";
        nombreCompleto += (this.materno == null ? "" : this.materno);
        return nombreCompleto;
    }

    public static Finder<Long, Demandado> find = new Finder<>(Demandado.class);

    public static List<Demandado> list(Long asuntoDerivadoId) {
        Logger.info("Demandado@list()");

        List<Demandado> objects = find.where().eq("asuntoDerivado.id", asuntoDerivadoId).findList();
        return objects;
    }

    /**
     * Returns the saved defendant refreshed from the database, so it carries the generated id.
     */
    public static Demandado save(Form<Demandado> object, Usuario usuario) {
        if (object.hasErrors()) {
            return null;
        } else {
            try {
                if (object != null) {
                    Logger.debug("Form => " + object);

                    Ebean.beginTransaction();

                    object.get().createdBy = usuario;
                    object.get().save();
                    object.get().refresh();

                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                Ebean.rollbackTransaction();
                return null;
            } finally {
                Ebean.endTransaction();
            }

            return object.get();
        }
    }

    /**
     * Writes the bound fields over the row with the form's id; only updatedBy is set here.
     */
    public static Demandado update(Form<Demandado> object, Usuario usuario) {
        if (object.hasErrors()) {
            return null;
        } else {
            try {
                if (object != null) {

                    Ebean.beginTransaction();

                    object.get().updatedBy = usuario;
                    object.get().update();
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                Ebean.rollbackTransaction();
                return null;
            } finally {
                Ebean.endTransaction();
            }

            return object.get();
        }
    }

    /**
     * Runs outside an explicit transaction; returns false both when no row has the id and when the
     * delete throws, the exception being only printed.
     */
    public static boolean delete(Long id) {
        boolean deleted = false;
        try {

            Demandado object = find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public static Demandado show(Long id) {
        Demandado object = find.byId(id);
        return object;
    }
}
