/*
 * Ebean entity for a country catalog with audit fields. save and update record the acting Usuario,
 * while the created and updated timestamps are filled by Ebean's annotations. Static helpers list
 * countries by name, look up and delete by id, and build an id-to-name map for select options. The
 * form-based methods return null on validation errors or exceptions.
 */
package models.app.catalogos.pais;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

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
public class Pais extends Model{

    @Id
    public Long id;

    public Integer clave;

    public String pais;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;


    public static Finder<Long, Pais> find = new Finder(Pais.class);

    public static List<Pais> list(){
        List<Pais> objects = find.orderBy("pais asc").findList();
        return objects;
    }

    public static Pais save(Form<Pais> object, Usuario usuario){

        if(object.hasErrors())
            return null;

        try {
            if(object != null) {

                object.get().createdBy = usuario;

                object.get().save();
                object.get().refresh();

            }
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }

        return object.get();

    }

    public static Pais update(Form<Pais> object, Usuario usuario){

        if(object.hasErrors())
            return null;

        try {
            if(object != null) {

                object.get().updatedBy = usuario;

                object.get().update();
            }
        }catch (Exception e){

            e.printStackTrace();
            return null;
        }

        return object.get();

    }

    /**
     * Gives false both when no country has that id and when the delete throws.
     */
    public static boolean delete(Long id){

        boolean deleted = false;

        try {
            Pais object = find.byId(id);
            if(object!=null){

                object.delete();
                deleted = true;

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return deleted;
    }


    public static Pais show(Long id){

        Pais object = find.byId(id);
        return object;
    }


    /**
     * Keys are id strings and values are country names, kept in name order because the
     * LinkedHashMap preserves the query's order.
     */
    public static Map<String,String> optionSelect(){

        Map<String,String> options = new LinkedHashMap<String,String>();
        List<Pais> paises = find.orderBy("pais").findList();

        for(Pais pais: paises){
            options.put(pais.id.toString(),pais.pais);
        }

        paises = null;

        return options;
    }



}
