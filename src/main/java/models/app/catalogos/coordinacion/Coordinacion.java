/*
 * Stores a catalog entry linked to a Subdireccion, with audit fields that record who created or
 * last changed it and when. Static helpers run through the shared find Finder: save and update
 * copy the acting Usuario into createdBy or updatedBy before writing the form's bean. list and
 * optionSelect read rows sorted by the coordinacion text, while delete and show look rows up by
 * id. Failures in save and update come back as null, and in delete as false.
 */
package models.app.catalogos.coordinacion;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;

import play.data.Form;

@Entity
public class Coordinacion extends Model {
    @Id
    public Long id;
    public String coordinacion;
    public boolean evaluacionMes1;
    public boolean evaluacionMes2;
    public boolean evaluacionMes3;

    /**
     * Ebean fills this in when the row is inserted, and it fills updated the same way on each
     * modification.
     */
    @WhenCreated
    public java.sql.Timestamp created;

    /**
     * Jackson leaves this out of JSON output, and it does the same for updatedBy.
     */
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Subdireccion subdireccion;

    @WhenModified
    public java.sql.Timestamp updated;

    @JsonIgnore
    @ManyToOne
    public Usuario updatedBy;

    public static Model.Finder<Long, Coordinacion> find = new Model.Finder<Long, Coordinacion>(Coordinacion.class);

    public Coordinacion(){}

    /***
     * @return lista general de objetos
     */
    public static List<Coordinacion> list(){
        // Sorts in ascending order by the coordinacion text, so callers get the rows
        // alphabetically by name.
        List<Coordinacion> objects = find.orderBy("coordinacion asc").findList();
        return objects;
    }

    /***
     * @param object que contiene la informacion para el nuevo objeto
     * @return el objeto creado
     */
    public static Coordinacion save(Form<Coordinacion> object, Usuario usuario){
        if(object.hasErrors())
            return null;
        try{
            if(object != null){
                // The user is set before save() so that the audit user is written in the same
                // insert.
                object.get().createdBy = usuario;
                object.get().save();
                object.get().refresh();
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    /***
     * @param object que contiene la informacion de los nuevos valores del objeto
     * @return el objeto actualizado
     */
    public static Coordinacion update(Form<Coordinacion> object, Usuario usuario){
        if(object.hasErrors())
            return null;
        try{
            if(object != null){
                // The acting user is stamped on the bean before update() so it is persisted
                // together with the change.
                object.get().updatedBy = usuario;
                object.get().update();
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    /***
     * @param id del objeto que se quiere borrar
     * @return status de la operacion borrar
     */
    public static boolean delete(Long id){
        boolean deleted = false;
        try{
            Coordinacion object = find.byId(id);
            if(object != null){
                object.delete();
                deleted = true;
            }
        }catch (Exception e){
            deleted = false;
            e.printStackTrace();
        }
        return deleted;
    }

    /***
     * @param id del objeto que se quiere mostrar
     * @return el objeto
     */
    public static Coordinacion show(Long id){
        Coordinacion object = find.byId(id);
        return object;
    }

    /**
     * @return content for select options
     */
    public static Map<String, String> optionSelect() {
        // LinkedHashMap keeps the sorted query order, and keys are id strings; for example, a row
        // with id 7 and name "Norte" becomes key "7" mapping to "Norte", so equal names still get
        // separate entries.
        LinkedHashMap<String,String> options  = new LinkedHashMap<String, String>();
        List<Coordinacion> objects = find.orderBy("coordinacion").findList();
        for (Coordinacion object: objects) {
            options.put(object.id.toString(), object.coordinacion);
        }
        objects = null;
        return options;
    }
}
