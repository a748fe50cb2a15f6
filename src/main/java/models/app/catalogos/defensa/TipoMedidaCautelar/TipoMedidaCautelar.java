/*
 * Stores rows with a tipo text and audit fields, with static list, lookup, save, update and delete
 * helpers that share one finder. It also builds a JSON token list for autocomplete-style pickers,
 * filtered case-insensitively by tipo. save and update take a bound form and the acting user, and
 * return null when validation fails or persistence throws. delete reports through a boolean
 * whether a row was removed.
 */
package models.app.catalogos.defensa.TipoMedidaCautelar;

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

import play.Logger;
import play.data.Form;
import play.libs.Json;

@Entity
public class TipoMedidaCautelar extends Model {
    @Id
    public Long id;
    public String tipo;

    /**
     * Ebean sets created on insert and updated on change; the code sets only createdBy and
     * updatedBy.
     */
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public TipoMedidaCautelar() {
    }
    
    public static Model.Finder<Long, TipoMedidaCautelar> find = new Finder<>(TipoMedidaCautelar.class);


    /**
     * Returns all rows without a defined order.
     */
    public static List<TipoMedidaCautelar> list() {
        Logger.info("TipoMedidaCautelar@list()");
        List<TipoMedidaCautelar> objects = find.all();
        return objects;    
    }

    public static TipoMedidaCautelar show(Long id) {
        Logger.info("TipoMedidaCautelar@show("+id+")");
        // Gives null when the id has no row.
        TipoMedidaCautelar object = find.byId(id);
        return object;
    }

    public static TipoMedidaCautelar save(Form<TipoMedidaCautelar> object, Usuario usuario) {
        Logger.debug("TipoMedidaCautelar@save()");
        // Forms with validation errors return null before get() is called.
        if(object.hasErrors()){
            Logger.debug("Error: " + object);
            return null;
        }
        try {   
            Logger.debug("Form => "+ object);
            if(object!=null) {
                // Stamps the creating user, then the refresh after save reloads generated values
                // such as the id and timestamps into the returned instance.
                object.get().createdBy = usuario;
                object.get().save();
                object.get().refresh();
            }
        } catch(Exception e) {
            Logger.error("Error: " + e);
            return null;
        }
        return object.get();
    }

    public static TipoMedidaCautelar update(Form<TipoMedidaCautelar> object, Usuario usuario){
        Logger.debug("TipoMedidaCautelar@update()");
        if(object.hasErrors()){
            Logger.debug("Error: " + object);
            return null;
        }
        TipoMedidaCautelar updatedObject = object.get();
        try{
            if(updatedObject!=null) {
                // Stamps the editing user; update() targets the row whose id was bound in the
                // form, and refresh reloads it afterwards.
                updatedObject.updatedBy = usuario;
                updatedObject.update();
                updatedObject.refresh();
            }
            return updatedObject;
        } catch(Exception e) {
            Logger.error("Error: "+e);
            return null;
        }
    }

	public static boolean delete(Long id) {
		Logger.debug("TipoMedidaCautelar@delete("+id+")");
		boolean deleted = false;
		try {
			// A missing id, or any exception from lookup or delete, gives false; exceptions are
			// also logged and their stack traces printed.
			TipoMedidaCautelar object = find.byId(id);
			if(object!=null) {
				object.delete();
				deleted = true;
			}		
		} catch(Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		return deleted;
	}
	
	
	/**
	 * Wraps q in % for a case-insensitive substring match on tipo, ordered by tipo. q "arr"
	 * matches "Arraigo" and gives [{"id":..,"name":"Arraigo"}]. An empty q matches every row with
	 * a non-null tipo.
	 */
	public static ArrayNode optionsTokenMedidaCautelar(String q) {
		List<TipoMedidaCautelar> lista = find.where().ilike("tipo", "%"+q+"%").orderBy("tipo").findList();
		ObjectNode jsono = Json.newObject();
		// The parent object node is only a factory for the array and is discarded.
		ArrayNode arr = jsono.arrayNode();
		for (TipoMedidaCautelar tipoMedida : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", tipoMedida.id);
			o.put("name", tipoMedida.tipo);
			arr.add(o);
		}
		jsono = null;
		lista = null;
		return arr;
	}
	
    
}
