/*
 * Keeps a catalog of unique organo names as an Ebean entity, with static list, show, save, update
 * and delete helpers that take a bound Play form or an id. It records no creator, editor or
 * timestamps, and takes no user argument. Failures are logged and returned as null or false.
 */
package models.app.catalogos.defensa.organoJurOtraAud;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class OrganoJurOtraAud extends Model{

	@Id
	public Long id;
	
	/**
	 * A second save of an existing name fails in the database; save catches the exception and
	 * returns null.
	 */
	@Column(unique = true)
	public String organo;

	public static Finder<Long,OrganoJurOtraAud> find = new Finder<Long,OrganoJurOtraAud>(OrganoJurOtraAud.class);
	
	public static List<OrganoJurOtraAud> list(){
		Logger.info("OrganoJurOtraAud@list()");
		List<OrganoJurOtraAud> objects= find.all();
		return objects;
	}
	public static OrganoJurOtraAud show(Long id){
		Logger.info("OrganoJurOtraAud@show("+id+")");
		OrganoJurOtraAud object= find.byId(id);
		return object;
	}
	public static OrganoJurOtraAud save(Form<OrganoJurOtraAud> object){
		Logger.debug("OrganoJurOtraAud@save()");
		// Returns null before get() is reached, since get() throws on an invalid form.
		if(object.hasErrors()){
			Logger.debug("Error: "+object);
			return null;
		}
		try{
			Logger.debug("Form => "+object);
			if(object !=null){
				object.get().save();
				object.get().refresh();
			}
	
			}catch(Exception e){
				Logger.error("Error: "+e);
				return null;
		}
		return object.get();
	}
	public static OrganoJurOtraAud update(Form<OrganoJurOtraAud> object){
		Logger.debug("OrganoJurOtraAud@update()");
		// The bean comes straight from the form, so it must carry the id of an existing row for
		// update() to target it.
		OrganoJurOtraAud updatedObject = object.hasErrors() ? null : object.get();
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		try{
			if(updatedObject != null){
				updatedObject.update();
				updatedObject.refresh();
			}
			}catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
	return updatedObject;
	}
	public static boolean delete(Long id){
		Logger.debug("OrganoJurOtraAud@delete("+id+")");
		
		boolean deleted = false;
		try{
			// A missing row and a failed delete both give false; the stack trace goes to standard
			// error.
			OrganoJurOtraAud object = find.byId(id);
			if(object != null){
				object.delete();
				deleted = true;				
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		return deleted;
	}
	
}
