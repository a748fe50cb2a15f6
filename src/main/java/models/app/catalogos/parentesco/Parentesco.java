/*
 * Ebean entity with static helpers that list, fetch, insert, update and delete its rows through
 * the shared find finder. The write helpers take a bound Play form and return null instead of
 * throwing when validation or persistence fails.
 */
package models.app.catalogos.parentesco;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class Parentesco extends Model {

    @Id
    public Long id;
    public String descripcion;
    public Integer clave;

    /**
     * Shared query entry point, keyed by the Long id, that list, show and delete all go through.
     */
    public static Finder<Long, Parentesco> find = new Finder<Long, Parentesco>(Parentesco.class);

    public static List<Parentesco> list(){
        return find.all();
    }

    public static Parentesco show(Long id){
        // find.byId yields null when no row has the id, so callers must handle a null result.
        return find.byId(id);
    }
    
    public static Parentesco save(Form<Parentesco> object) {
        if(object.hasErrors()) {
            return null;
        }else{
            try {
                if(object != null) {
                    Logger.debug("Parentesco@save()");
                    object.get().save();
                    // Reloads the row after the insert so values assigned by the database, such as
                    // the generated id, appear on the returned object.
                    object.get().refresh();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return object.get();
        }
    }

    public static Parentesco update(Form<Parentesco> object) {
        if (object.hasErrors()){
            return null;
        }else {
        	try {
                if(object != null) {
                    // Unlike save, no refresh follows, so the returned object carries the form's
                    // values rather than a reload from the database.
                    object.get().update();
                    
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return object.get();
        }
    }

    public static boolean delete(Long id){
        boolean deleted = false;
        try{
            Parentesco object = find.byId(id);
            if (object != null){
                object.delete();
                deleted = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // False both when no row has the id and when the delete throws; only a completed delete
        // yields true.
        return deleted;
    }
}
