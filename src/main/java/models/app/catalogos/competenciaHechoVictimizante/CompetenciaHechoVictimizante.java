/*
 * Defines a catalog entity holding an integer clave and a descripcion, with static CRUD helpers
 * over the shared find Finder. list returns every row with no ordering and show returns null for
 * an unknown id. save and update persist the bean bound in a Play form and return null on
 * validation errors or exceptions, and delete returns true only after a found row is removed.
 */
package models.app.catalogos.competenciaHechoVictimizante;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity
public class CompetenciaHechoVictimizante extends Model{
	
	@Id
	public Long id;
	public Integer clave;
	public String descripcion;

	public static Model.Finder<Long, CompetenciaHechoVictimizante> find = new Model.Finder<Long, CompetenciaHechoVictimizante>(CompetenciaHechoVictimizante.class);

	public CompetenciaHechoVictimizante(){
		
	}
	
	public static List<CompetenciaHechoVictimizante> list(){
		return find.all();
	}
	
	public static CompetenciaHechoVictimizante show(Long id){
		return find.byId(id);
	}

	public static CompetenciaHechoVictimizante save(Form<CompetenciaHechoVictimizante> object){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				object.get().save();
				object.get().refresh();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static CompetenciaHechoVictimizante update(Form<CompetenciaHechoVictimizante> object){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				// No refresh follows, unlike in save, so the returned bean is the form's instance
				// as bound rather than one reloaded from the database.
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
			CompetenciaHechoVictimizante object = find.byId(id);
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
