/*
 * Stores the people charged within a Penal case of a Servicio and offers them to a type-ahead
 * picker. save and update each run inside an Ebean transaction bound to the current thread, and
 * return null when the form has errors or the write throws. delete reports whether a row was found
 * and removed. optionsTokenImputado turns a name search into a JSON array of id and full-name
 * pairs built by getNombreCompleto.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.libs.Json;

@Entity
public class Imputado extends Model {

    @Id
    public Long id;
    public String nombre;
    public String paterno;
    public String materno;

    @ManyToOne
    public Servicio servicio;

    @ManyToOne
    public Penal penal;

    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario createdBy;
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Joins nombre, paterno and materno with single spaces and turns null parts into empty text;
     * for example "Ana", null, "Ruiz" gives "Ana  Ruiz" with two spaces.
     */
    public String getNombreCompleto(){
        String nombreCompleto = "";
        nombreCompleto += (this.nombre==null)?"":this.nombre;
        nombreCompleto += " ";
        nombreCompleto += (this.paterno==null)?"":this.paterno;
        nombreCompleto += " ";
        nombreCompleto += (this.materno==null)?"":this.materno;
        return nombreCompleto;
    }

    public static Finder<Long,Imputado> find = new Finder<>(Imputado.class);

    /**
     * Filters on the servicio_id and penal_id columns, so a row must match both ids.
     */
    public static List<Imputado> list (Long servicio_id, Long penal_id){
        Logger.info("Imputado@list()");
        List<Imputado> objects = Imputado.find.where().eq("servicio_id",servicio_id).and().eq("penal_id",penal_id).findList();
        return objects;
    }

    public static Imputado save(Form<Imputado> object, Usuario usuario) {
        if (object.hasErrors()) {
            return null;
        }
        try {
            if (object != null) {
                Logger.debug("Form => "+object);
                // Begin, commit and end all go through Ebean's static thread-bound transaction
                // calls, so they must run on the same thread.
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

    /**
     * Writes the bound object over the row with its id and records the user as updatedBy; returns
     * null on form errors or any exception.
     */
    public static Imputado update(Form<Imputado> object, Usuario usuario) {
        if (object.hasErrors()) {
            return null;
        }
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

    /**
     * Returns false both when no row has the id and when deletion throws; the exception is only
     * printed.
     */
    public static boolean delete(Long id){
        boolean deleted = false;
        try {
            Imputado object = Imputado.find.byId(id);
            if(object!=null){
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public static Imputado show(Long id){
        Imputado object = Imputado.find.byId(id);
        return object;
    }

    /**
     * Case-insensitive substring match on nombre only, limited to one penal and ordered by nombre;
     * q sits between % wildcards, so any % or _ inside it also acts as a wildcard.
     */
    public static ArrayNode optionsTokenImputado(String q, Long penal_id){
        List<Imputado> lista = Imputado.find.where().ilike("nombre", "%" + q + "%")
                .where().eq("penal_id",penal_id)
                .orderBy("nombre").findList();
        // jsono serves only to create the array node; the array is returned on its own, each
        // element holding an id and a full name.
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        for (Imputado imputado : lista) {
            ObjectNode o = Json.newObject();
            o.put("id", imputado.id);
            o.put("name", imputado.getNombreCompleto());
            arr.add(o);
        }
        jsono=null;
        lista=null;
        return arr;
    }
}
