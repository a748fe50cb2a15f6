/*
 * Keeps a catalog of records, each with one juzgado name, as an Ebean entity with static helpers
 * that controllers call with a bound Play form or an id. Writes stamp the acting user on createdBy
 * or updatedBy, persist, then reload the row. Failures are logged and returned as null or false,
 * not thrown. options turns the catalog into id-to-name pairs for select lists.
 */
package models.app.catalogos.defensa.historico.organoJurisdiccional.JuzgadoControl;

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

import play.Logger;
import play.data.Form;

@Entity
public class JuzgadoControl extends Model{
	
	@Id
	public Long id;
	
	public String juzgado;
	
	@WhenCreated
	public Timestamp created;
	
	/**
	 * Left out of JSON output; updatedBy below is not, so serialized records show only the last
	 * editor.
	 */
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario updatedBy;

	/**
	 * Shared query entry point keyed by the Long id; every static helper below goes through it.
	 */
	public static Finder<Long,JuzgadoControl> find = new Finder<Long,JuzgadoControl>(JuzgadoControl.class);
	
	public static List<JuzgadoControl> list(){
		Logger.info("JuzgadoControl@list()");
		
		List<JuzgadoControl> objects = find.all();
		
		return objects;
	}
	/*Mostrar juzgado de control*/
	public static JuzgadoControl show(Long id){
		Logger.info("JuzgadoControl@show("+id+")");
		
		JuzgadoControl object = find.byId(id);
		
		return object;
	}
	/*Guardar juzgado de control*/
	public static JuzgadoControl save(Form<JuzgadoControl> object, Usuario usuario){
		Logger.debug("JuzgadoControl@save()");
		// Checked before get(), since Play's Form.get() throws on a form with errors; callers get
		// null for both validation and persistence failures.
		if(object.hasErrors()){
			Logger.debug("Error: "+object);
			return null;
		}
		
		try{
			Logger.debug("Form => "+object);
			if(object !=null){
				object.get().createdBy = usuario;
				// save() inserts the row and fills the id and the @WhenCreated and @WhenModified
				// timestamps; refresh() then reloads it so the returned bean matches what the
				// database stored.
				object.get().save();
				object.get().refresh();
			}
	
			}catch(Exception e){
				Logger.error("Error: "+e);
				return null;
		}
		return object.get();
	}
	/*Actualizar juzgado de control*/
	public static JuzgadoControl update(Form<JuzgadoControl> object, Usuario usuario){
		Logger.debug("JuzgadoControl@update()");
		// get() is only called on a valid form; for an invalid one the value is null and the check
		// below returns early.
		JuzgadoControl updatedObject = object.hasErrors() ? null : object.get();
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		try{
			if(updatedObject != null){
				// Only updatedBy is stamped here; createdBy is not touched by this method.
				updatedObject.updatedBy = usuario;
				updatedObject.update();
				updatedObject.refresh();
			}
			}catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
	return updatedObject;
	}
	/*Eliminar juzgado de control*/
	public static boolean delete(Long id){
		Logger.debug("JuzgadoControl@delete("+id+")");
		boolean deleted = false;
		try{
			JuzgadoControl object = find.byId(id);
			// An unknown id gives false without an error, the same result as a failed delete.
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
	/*Opciones*/
	public static Map<String,String> options() {
	      LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
	      // Sorting in the query and filling a LinkedHashMap keeps the choices alphabetical by
	      // juzgado; keys are ids as strings, so id 7 becomes "7".
	      List<JuzgadoControl> senJuezEjeList = JuzgadoControl.find.orderBy("juzgado").findList();
	      for(JuzgadoControl juez:senJuezEjeList){
	         options.put(juez.id.toString(), juez.juzgado);
	      }
	      return options;
	   }
	
}
