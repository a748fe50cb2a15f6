/*
 * Persists and queries a catalog entity through Ebean, with static helpers that all go through the
 * shared find Finder. save and update take a bound Play form and return null when validation
 * failed or the database call threw, and delete returns whether a row was found and removed.
 */
package models.app.catalogos.ambitoDependencia;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity
public class AmbitoDependencia extends Model{
	
	@Id
	public Long id;
	public Integer clave;
	public String descripcion;

	public static Model.Finder<Long, AmbitoDependencia> find = new Model.Finder<Long, AmbitoDependencia>(AmbitoDependencia.class);

	public AmbitoDependencia(){
		
	}
	
	public static List<AmbitoDependencia> list(){
		return find.all();
	}
	
	public static AmbitoDependencia show(Long id){
		return find.byId(id);
	}

	public static AmbitoDependencia save(Form<AmbitoDependencia> object){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				object.get().save();
				// Reloads the bean from the database after the insert, so the returned instance
				// holds the stored values.
				object.get().refresh();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static AmbitoDependencia update(Form<AmbitoDependencia> object){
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

	/**
	 * Returns false when no row has this id or when the delete throws.
	 */
	public static boolean delete(Long id){
		
		boolean deleted = false;
		
		try{
			AmbitoDependencia object = find.byId(id);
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
