/*
 * Stores rows with a single organoJurisdiccional text, plus audit users and timestamps, as an
 * Ebean entity. Static helpers give list, lookup, create, update and delete through the shared
 * finder. Callers pass a bound Play form and the acting user. save and update return null when the
 * form has errors or persistence throws; otherwise they return the persisted instance.
 */
package models.app.catalogos.defensa.OrganoJurisdiccionalMedidaCautelar;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class OrganoJurisdiccionalMedidaCautelar extends Model {
    @Id
    public Long id;
    public String organoJurisdiccional;

    /**
     * Ebean fills created on insert and updated on each modification, so only the user references
     * are set by hand below.
     */
    @WhenCreated
    public Timestamp created;
    /**
     * createdBy is left out of JSON output, while updatedBy is still serialized.
     */
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public OrganoJurisdiccionalMedidaCautelar() {
    }
    
    /**
     * Shared by every static helper in this class; rows are keyed by the Long id.
     */
    public static Model.Finder<Long, OrganoJurisdiccionalMedidaCautelar> find = new Finder<>(OrganoJurisdiccionalMedidaCautelar.class);


    public static List<OrganoJurisdiccionalMedidaCautelar> list() {
        Logger.info("OrganoJurisdiccionalMedidaCautelar@list()");
        // No ordering is applied, so callers get rows in whatever order the database returns.
        List<OrganoJurisdiccionalMedidaCautelar> objects = find.all();
        return objects;    
    }

    public static OrganoJurisdiccionalMedidaCautelar show(Long id) {
        Logger.info("OrganoJurisdiccionalMedidaCautelar@show("+id+")");
        // Returns null when no row has this id.
        OrganoJurisdiccionalMedidaCautelar object = find.byId(id);
        return object;
    }

    public static OrganoJurisdiccionalMedidaCautelar save(Form<OrganoJurisdiccionalMedidaCautelar> object, Usuario usuario) {
        Logger.debug("OrganoJurisdiccionalMedidaCautelar@save()");
        // Validation errors stop the call before get() is used, so callers must treat null as
        // failure.
        if(object.hasErrors()){
            Logger.debug("Error: " + object);
            return null;
        }
        try {   
            Logger.debug("Form => "+ object);
            if(object!=null) {
                // Only createdBy is set here; the refresh after save reloads the row so the
                // returned object carries the generated id and timestamps.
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

    public static OrganoJurisdiccionalMedidaCautelar update(Form<OrganoJurisdiccionalMedidaCautelar> object, Usuario usuario){
        Logger.debug("OrganoJurisdiccionalMedidaCautelar@update()");
        if(object.hasErrors()){
            Logger.debug("Error: " + object);
            return null;
        }
        OrganoJurisdiccionalMedidaCautelar updatedObject = object.get();
        try{
            if(updatedObject!=null) {
                // update() writes to the row identified by the id bound into the form, then
                // refresh reloads the stored values.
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
		Logger.debug("OrganoJurisdiccionalMedidaCautelar@delete("+id+")");
		boolean deleted = false;
		try {
			// The lookup sits inside the try, so an exception from either the lookup or the delete
			// is logged and gives false, the same as a missing id.
			OrganoJurisdiccionalMedidaCautelar object = find.byId(id);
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

    
    
}
