/*
 * Catalog entity for TipoVictima rows, persisted through Ebean, with static helpers that read,
 * save, update and delete them through the shared finder. The save and update helpers take a bound
 * Play form and return null when the form has errors or the database call throws; otherwise they
 * return the bound entity. The delete helper reports whether a row was found and removed.
 */
package models.app.catalogos.tipoVictima;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;

@Entity
public class TipoVictima extends Model {

	@Id
	public Long id;
	
	public String descripcion;
	
	public Integer clave;
	
	public TipoVictima() {
	}
	
	/**
	 * Shared finder keyed by the Long id, used by every static read and by delete.
	 */
	public static Finder<Long, TipoVictima> find = new Finder<Long, TipoVictima>(TipoVictima.class);
	
	public static List<TipoVictima> list(){
		return find.all();
	}
	
	public static TipoVictima show(Long id){
		return (TipoVictima) find.byId(id);
	}

	public static TipoVictima save(Form<TipoVictima> object) {
		if(object.hasErrors()){
			return null;
		}
		try
		{
			if(object != null){
				Logger.debug("TipoVictima@save()");
				object.get().save();
				// Reloads the just-inserted row so the returned object carries the stored values.
				object.get().refresh();
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static TipoVictima update(Form<TipoVictima> object) {
		if(object.hasErrors()){
			return null;
		}
		try
		{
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
		try
		{
			TipoVictima object = (TipoVictima) find.byId(id);
			if(object!=null){
				object.delete();
				deleted = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// False when no row has that id or when the delete throws.
		return deleted;
	}
}
