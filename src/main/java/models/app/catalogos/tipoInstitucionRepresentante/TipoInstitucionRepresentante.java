/*
 * Stores a catalog of institution representative types, each with a description and a numeric
 * `clave`, through Ebean. `save` and `update` take a bound Play `Form` instead of an entity. They
 * return null when the form has validation errors or when persisting throws, and otherwise return
 * the form's bound object. `delete` reports its outcome as a boolean. No explicit transaction is
 * opened here.
 */
package models.app.catalogos.tipoInstitucionRepresentante;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class TipoInstitucionRepresentante extends Model {

    @Id
    public Long id;
    public String descripcion;
    public Long clave;

    public static Finder<Long,TipoInstitucionRepresentante> find = new Finder(TipoInstitucionRepresentante.class);

    public static List<TipoInstitucionRepresentante> list(){
        return find.all();
    }

    public static TipoInstitucionRepresentante show(Long id){
        return find.byId(id);
    }

    public static TipoInstitucionRepresentante save(Form<TipoInstitucionRepresentante> object){
        // Validation errors stop the call before anything is written.
        if(object.hasErrors()){
            return null;
        }

        try {
            if(object!=null){
                Logger.debug("TipoInstitucionRepresentante@save()");
                object.get().save();
                // Reloads the saved row so values generated on insert appear on the returned
                // object.
                object.get().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    public static TipoInstitucionRepresentante update(Form<TipoInstitucionRepresentante> object){

        if(object.hasErrors()){
            return null;
        }

        try {
            if(object!=null){
                // No `refresh` follows, so the result holds only the values bound from the form.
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
            TipoInstitucionRepresentante object = find.byId(id);
            if(object!=null){
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            // The failure is printed and swallowed, so the caller sees only false.
            e.printStackTrace();
        }
        return deleted;
    }

}
