/*
 * Stores a catalog of person types, each with an integer `clave` and a description, through Ebean.
 * `save` and `update` take a bound Play `Form`. They return null on validation errors or on any
 * exception while persisting, and otherwise return the bound object. `delete` returns true only
 * when a row with that id existed and was removed.
 */
package models.app.catalogos.tipoPersonaREV;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity
public class TipoPersonaREV extends Model {

    @Id
    public Long id;
    public Integer clave;
    public String descripcion;

    public static Finder<Long,TipoPersonaREV> find = new Finder(TipoPersonaREV.class);

    public static List<TipoPersonaREV> list(){
        return find.all();
    }

    public static TipoPersonaREV show(Long id){
        return find.byId(id);
    }

    public static TipoPersonaREV save(Form<TipoPersonaREV> object){
        // Stops before any write when binding or validation failed.
        if(object.hasErrors()){
            return null;
        }

        try {
            if(object!=null){
                object.get().save();
                // Refreshes after the insert so generated values appear on the returned object.
                object.get().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    public static TipoPersonaREV update(Form<TipoPersonaREV> object){

        if(object.hasErrors()){
            return null;
        }

        try {
            if(object!=null){
                object.get().update();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();

    }

    public static boolean delete(Long id){
        boolean deleted = false;
        try {
            TipoPersonaREV object = find.byId(id);
            // A missing id returns false without touching the database.
            if(object!=null){
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

}
