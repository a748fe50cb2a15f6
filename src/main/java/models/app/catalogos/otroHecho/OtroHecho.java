/*
 * Ebean entity for a catalog of descriptions keyed by id, with static helpers over the shared
 * finder for listing, lookup, form-based save and update, delete by id, and a select-option map.
 * Save and update return null when the form has errors or persistence throws; delete reports
 * success as a boolean.
 */
package models.app.catalogos.otroHecho;

import com.avaje.ebean.Model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity
public class OtroHecho extends Model {

    @Id
    public Long id;

    public String otroHecho;

    public static Finder<Long, OtroHecho> find = new Finder(OtroHecho.class);

    public OtroHecho() {}

    public static List<OtroHecho> list(){
        return find.all();
    }

    public static OtroHecho show(Long id){
        return find.byId(id);
    }

    /**
     * The refresh after saving reloads the row, so the returned object carries the generated id.
     */
    public static OtroHecho save(Form<OtroHecho> object){

        if(object.hasErrors())
            return null;

        try {
            if(object != null) {
                object.get().save();
                object.get().refresh();
            }
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }

        return object.get();

    }

    /**
     * Writes the bound entity as an update, so it must carry the id of an existing row; there is
     * no refresh, so the caller gets the form's object as sent.
     */
    public static OtroHecho update(Form<OtroHecho> object){

        if(object.hasErrors())
            return null;

        try {
            if(object != null) {
                object.get().update();
            }
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }

        return object.get();

    }

    public static boolean delete(Long id){

        boolean deleted = false;

        try {
            OtroHecho object = find.byId(id);
            if(object!=null){

                object.delete();
                deleted = true;

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return deleted;
    }

    /**
     * Options are ordered alphabetically by text, and the LinkedHashMap keeps that order for the
     * select.
     */
    public static Map<String,String> optionSelect(){

        Map<String,String> options = new LinkedHashMap<String,String>();
        List<OtroHecho> objects = find.orderBy("otroHecho").findList();
        for(OtroHecho object: objects){
            options.put(object.id.toString(),object.otroHecho);
        }

        objects = null;

        return options;
    }




}
