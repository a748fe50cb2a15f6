/*
 * Keeps a catalog of conclusion descriptions as an Ebean entity, each tagged with a tipoDictamen
 * string and a retiroPatrocinio flag, plus audit columns. Static helpers list, show, save, update
 * and delete rows from a bound Play form or an id, stamping the acting user and reloading after
 * each write. Failures come back as null or false. Option helpers build select lists: one fixed
 * list of dictamen kinds, and two lists of conclusions filtered by a kind.
 */
package models.app.catalogos.defensa.tipoConclusion;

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
public class TipoConclusion extends Model{

	@Id
	public Long id;
	
	public String descripcion;
	/**
	 * Filtered on with the exact strings Penal or Derivado by the option helpers below; any other
	 * value leaves the row out of both lists.
	 */
	public String tipoDictamen;
	/**
	 * A primitive boolean, so a form that omits it binds false and the value can never be null.
	 */
	public boolean retiroPatrocinio;
	
	@WhenCreated
	public Timestamp created;
	
	/**
	 * Not written to JSON; updatedBy is.
	 */
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified//actualización del registro
	public Timestamp updated;
	
	@ManyToOne
	public Usuario updatedBy;
	
	public static Finder<Long,TipoConclusion> find = new Finder<Long,TipoConclusion>(TipoConclusion.class);
	
	public static List<TipoConclusion> list(){
		Logger.info("TipoConclusion@list()");
		List<TipoConclusion> objects= find.all();
		return objects;
	}
	public static TipoConclusion show(Long id){
		Logger.info("TipoConclusion@show("+id+")");
		TipoConclusion object= find.byId(id);
		return object;
	}
	public static TipoConclusion save(Form<TipoConclusion> object, Usuario usuario){
		Logger.debug("TipoConclusion@save()");
		// Form.get() throws on an invalid form, so errors must return before any get() call.
		if(object.hasErrors()){
			Logger.debug("Error: "+object);
			return null;
		}
		try{
			Logger.debug("Form => "+object);
			if(object !=null){
				// Creator is stamped before the insert; refresh() then loads the generated id and
				// timestamps into the returned bean.
				object.get().createdBy = usuario;
				object.get().save();
				object.get().refresh();
			}
	
			}catch(Exception e){
				Logger.debug("Error: "+e);
				return null;
		}
		return object.get();
	}
	public static TipoConclusion update(Form<TipoConclusion> object, Usuario usuario){
		Logger.debug("TipoConclusion@update()");
		// The bean is taken only from a valid form; the next check returns null otherwise.
		TipoConclusion updatedObject = object.hasErrors() ? null : object.get();
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		try{
			if(updatedObject != null){
				// Only updatedBy changes here; createdBy is not set by this method.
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
	public static boolean delete(Long id){
		Logger.debug("TipoConclusion@delete("+id+")");
		
		boolean deleted = false;
		try{
			// An unknown id returns false with no error.
			TipoConclusion object = find.byId(id);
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
	/**
	 * Fixed choices for tipoDictamen; each key equals its label, and these exact strings are the
	 * ones the two filtered helpers match, so renaming one here means changing the matching query
	 * too.
	 */
	public static Map<String,String> optionsDictamen() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
	    options.put("Penal", "Penal");
	    options.put("Derivado", "Derivado");
	    return options;
	  }
	public static Map<String,String> optionsByDictamenPenal() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		// Returns id-to-descripcion pairs for rows whose tipoDictamen equals Penal, sorted by
		// descripcion; the LinkedHashMap keeps that order, e.g. id 3 maps from key "3".
		List<TipoConclusion> listDictamen = TipoConclusion.find.where().eq("tipoDictamen", "Penal").orderBy("descripcion").findList();
		for(TipoConclusion tipoConclusion:listDictamen) {
			options.put(tipoConclusion.id.toString(), tipoConclusion.descripcion);
		}
		listDictamen = null;
		return options;
	}
	public static Map<String,String> optionsByDictamenDerivado() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		// Same as the Penal query but for Derivado; a row with an empty or different tipoDictamen
		// appears in neither list.
		List<TipoConclusion> listDictamen = TipoConclusion.find.where().eq("tipoDictamen", "Derivado").orderBy("descripcion").findList();
		for(TipoConclusion tipoConclusion:listDictamen) {
		options.put(tipoConclusion.id.toString(), tipoConclusion.descripcion);
		}
		listDictamen = null;
		return options;
	  }
	
}
