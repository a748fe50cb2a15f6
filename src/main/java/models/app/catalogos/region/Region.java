/*
 * Ebean entity for a named row with creation and modification audit columns. Static helpers list,
 * fetch, insert, update and delete rows through find, stamping the acting Usuario on each write.
 * optionSelectReg turns the rows into an id-to-name map for select inputs. The write helpers
 * return null on form errors or persistence exceptions, and delete reports its outcome as a
 * boolean.
 */
package models.app.catalogos.region;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;

@Entity
public class Region extends Model {

    @Id
    public Long id;

    public String region;

    /**
     * Filled in by Ebean when the row is inserted, so save never sets it; updated below is set the
     * same way on each update.
     */
    @WhenCreated
    public Timestamp created;

    /**
     * Kept out of JSON output, while updatedBy is still serialized.
     */
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, Region> find = new Finder<Long, Region>(Region.class);

    public static List<Region> list(){
        // Ordered by the region text ascending, so callers receive the rows alphabetically.
        List<Region> objects = find.orderBy("region asc").findList();
        return objects;
    }

    public static Region save(Form<Region> object, Usuario usuario){
        if (object.hasErrors()){
            return null;
        }else{
            try{
                if (object != null) {
                    // Set before save so the insert stores the creator; save is the only helper
                    // that assigns createdBy.
                    object.get().createdBy = usuario;
                    object.get().save();
                    // Reload after the insert so the generated id and the creation timestamp are
                    // present on the object handed back.
                    object.get().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return object.get();
        }
    }

    public static Region update(Form<Region> object, Usuario usuario){
        if (object.hasErrors()){
            return null;
        }else {
            try {
                if (object != null) {
                    // Only updatedBy is assigned here, and no refresh follows, so the returned
                    // object holds the form's values plus this user.
                    object.get().updatedBy = usuario;
                    object.get().update();
                }
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }
            return object.get();
        }
    }

    public static boolean delete(Long id){
        boolean deleted = false;
        try{
            Region object = find.byId(id);
            if (object != null){
                object.delete();
                deleted = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Stays false when the id matches no row or when the delete throws; the exception is
        // printed, not rethrown.
        return deleted;
    }

    public static Region show(Long id){
        Region object = find.byId(id);
        return object;
    }
    
  //OPTIONS para los select input
    

    public static Map<String, String> optionSelectReg() {
    	 // A LinkedHashMap keeps insertion order, so the options appear in the same order as the
    	 // sorted query.
    	 LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
       
        //obtenemos los registros ordenados por region
        List<Region> objects = Region.find.orderBy("region").findList();
        for(Region object : objects) {
        	  // Keys are the id as text and values the region name, e.g. a row with id 3 and
        	  // region "Norte" becomes "3" → "Norte".
        	  options.put(object.id.toString(), object.region);
                      
        }
        objects=null;
        return options;
    }
}
