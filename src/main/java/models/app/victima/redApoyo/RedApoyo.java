/*
 * Stores one person in a Victima's support network: name parts, age, kinship, schooling,
 * occupation, address and a list of phone rows. Static helpers query these records by victim or by
 * id. They also wrap save, update and delete in one Ebean transaction that writes or removes the
 * RedApoyoTelefono rows along with the record. Phone numbers come from the numero[] field of the
 * multipart request body; RedApoyoTelefono builds them, and they are linked here to the saved
 * record.
 */
package models.app.victima.redApoyo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.app.catalogos.ocupacion.Ocupacion;
import models.app.catalogos.parentesco.Parentesco;
import models.app.victima.Victima;

import play.Logger;
import play.mvc.Http;

@Entity
public class RedApoyo extends Model {
    @Id
    public Long id;
    public String nombre;
    public String materno;
    public String paterno;
    public Integer edad;
    /**
     * Kinship is held twice, as free text here and as a Parentesco catalog reference below;
     * listApi matches on either one.
     */
    public String parentesco;
    @ManyToOne
    public Parentesco parentescos;
    public String escolaridad;
    @ManyToOne
    public Ocupacion ocupacion;
    @OneToMany
    public List<RedApoyoTelefono> telefono;
    @Column(columnDefinition = "TEXT")
    public String domicilio;

    @ManyToOne
    public Victima victima;

    public static Finder<Long, RedApoyo> find = new Finder<>(RedApoyo.class);

    /**
     * Null parts become empty, but both separating spaces are always added: nombre "Ana", paterno
     * null, materno "Ruiz" gives "Ana  Ruiz" with two spaces.
     */
    public String getNombreCompleto() {
        String nombreCompleto = "";
        nombreCompleto += (nombre == null) ? "" : nombre;
        nombreCompleto += " ";
        nombreCompleto += (paterno == null) ? "" : paterno;
        nombreCompleto += " ";
        nombreCompleto += (materno == null) ? "" : materno;
        return nombreCompleto;
    }
    public static List<RedApoyo> list(Long idVictima) {
        List<RedApoyo> objects;
        // A victim id with no records gives an empty list, not null.
        objects = find.where().eq("victima.id",idVictima).findList();
        return objects;
    }

    public static List<RedApoyo> listApi(Long idVictima){
        List<RedApoyo> objects;
        // Keeps the victim filter and ANDs it with an OR group: free-text kinship equal to "hijo"
        // or "hija" ignoring case (no wildcards, so "hijos" does not match), or a catalog kinship
        // with id 6, 7, 8 or 9.
        objects = find.where().eq("victima.id", idVictima).disjunction()
                .ilike("parentesco", "hijo")
                .ilike("parentesco", "hija")
                .eq("parentescos.id", "6")
                .eq("parentescos.id", "7")
                .eq("parentescos.id", "8")
                .eq("parentescos.id", "9")
                .endJunction().findList();
        return  objects;
    }

    public static RedApoyo show(Long id) {
        RedApoyo object;
        object = find.byId(id);
        return object;
    }

    public static RedApoyo save(RedApoyo object, Http.RequestBody body) {
        // Record and phones share this transaction, so a failure while saving any phone also
        // undoes the record itself.
        Transaction transaction = Ebean.beginTransaction();
        Logger.debug("RedApoyo@save()");
        try {
            Logger.debug("Object => " + object);
            // With a null object nothing is committed, end() closes the transaction and null is
            // returned.
            if(object != null) {
                object.save();
                // Phones are built and linked only after object.save(), so each one references a
                // stored record.
                List<RedApoyoTelefono> telefonos = RedApoyoTelefono.createListTelefonos(body);
                for (RedApoyoTelefono telefono : telefonos) {
                    telefono.redApoyo = object;
                    RedApoyoTelefono.save(telefono);
                }

                // Reloads the record from the database before commit so the returned object
                // reflects its stored state.
                object.refresh();
                transaction.commit();

            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            // The finally block still runs end() after this return; callers see null as the
            // failure signal.
            return null;
        } finally {
            transaction.end();
        }
        return object;
    }

    public static RedApoyo update(RedApoyo object,Http.RequestBody body) {
        Logger.debug("RedApoyo@update()");
        Transaction transaction = Ebean.beginTransaction();
        try {
            if(object != null) {
                object.update();
                // updateListTelefonos deletes every stored phone of this record first, so the
                // form's numero[] list fully replaces them; an empty list leaves the record with
                // no phones.
                List<RedApoyoTelefono> telefonos = RedApoyoTelefono.updateListTelefonos(body,object.id);
                for (RedApoyoTelefono telefono : telefonos) {
                    telefono.redApoyo = object;
                    RedApoyoTelefono.save(telefono);
                }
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

    public static boolean delete(Long id) {
        Logger.debug("RedApoyo@delete(" + id + ")");
        boolean deleted = false;
        Transaction transaction = Ebean.beginTransaction();
        try {
            RedApoyo object = find.byId(id);
            if(object != null) {

                // Phone rows point at this record through redApoyo, so they are removed before the
                // record itself.
                for (RedApoyoTelefono telefonoApoyo : object.telefono) {
                    telefonoApoyo.delete();
                }
                object.delete();
                transaction.commit();
                deleted = true;
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
            transaction.rollback();
            // Any failure yields false, the same value as an id that matches nothing.
            return deleted;
        } finally {
            transaction.end();
        }
        return deleted;
    }
}
