/*
 * Maps a catalog row with a descripcion, a numeric clave and a seRefiere text, and offers static
 * list, lookup, save, update and delete helpers built on the shared find Finder. The form-based
 * save and update return null on validation errors or on any persistence exception, so callers
 * must check for null, and delete reports its outcome as a boolean.
 */
package models.app.catalogos.calidadMigratoria;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class CalidadMigratoria extends Model{
	
	@Id
	public Long id;
	public String descripcion;
	public Long clave;
	public String seRefiere;

	public static Model.Finder<Long, CalidadMigratoria> find = new Model.Finder<Long, CalidadMigratoria>(CalidadMigratoria.class);

	public CalidadMigratoria(){
		
	}
	
	public static List<CalidadMigratoria> list(){
		return find.all();
	}
	
	public static CalidadMigratoria show(Long id){
		return find.byId(id);
	}

	public static CalidadMigratoria save(Form<CalidadMigratoria> object){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				Logger.debug("CalidadMigratoria@save()");
				object.get().save();
				// Reloads the row after the insert, so the returned bean reflects the stored
				// state.
				object.get().refresh();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static CalidadMigratoria update(Form<CalidadMigratoria> object){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				object.get().update();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static boolean delete(Long id){
		
		boolean deleted = false;
		
		try{
			CalidadMigratoria object = find.byId(id);
			if(object != null){
				object.delete();
				deleted = true;
			}
		}catch (Exception e){
			deleted = false;
			e.printStackTrace();
		}
		
		return deleted;
	}
}
