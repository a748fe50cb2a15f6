/*
 * Ebean entity for a nationality catalog, with static helpers over the shared finder for listing,
 * lookup by id, save and update from a bound Play form, delete by id, and an id-to-description map
 * for select options. The form-based methods return null when the form has validation errors or
 * the database call throws, so callers treat null as failure.
 */
package models.app.catalogos.nacionalidad;

import com.avaje.ebean.Model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity
public class Nacionalidad extends Model{

    @Id
    public Long id;

    public String descripcion;

    public Integer clave;

    public static Finder<Long, Nacionalidad> find = new Finder(Nacionalidad.class);

    public static List<Nacionalidad> list(){
        List<Nacionalidad> objects = find.all();
        return objects;
    }

    /**
     * Refreshing after the save reloads the row, so the returned object carries database-assigned
     * values such as the generated id.
     */
    public static Nacionalidad save(Form<Nacionalidad> object){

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

    public static Nacionalidad update(Form<Nacionalidad> object){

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

    /**
     * Returns true only when a row with that id existed and its delete did not throw; a missing id
     * and an exception both give false.
     */
    public static boolean delete(Long id){

        boolean deleted = false;

        try {
            Nacionalidad object = find.byId(id);
            if(object!=null){

                object.delete();
                deleted = true;

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return deleted;
    }


    public static Nacionalidad show(Long id){

        Nacionalidad object = find.byId(id);
        return object;
    }


    /**
     * The LinkedHashMap keeps the order of the query, so a select built from it lists
     * nationalities by "clave" rather than in hash order.
     */
    public static Map<String,String> optionSelect(){

        Map<String,String> options = new LinkedHashMap<String,String>();
        List<Nacionalidad> objects = find.orderBy("clave").findList();
        for(Nacionalidad object: objects){
            options.put(object.id.toString(),object.descripcion);
        }

        objects = null;

        return options;
    }




}
