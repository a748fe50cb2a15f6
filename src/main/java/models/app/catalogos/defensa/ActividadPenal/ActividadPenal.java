package models.app.catalogos.defensa.ActividadPenal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;

/**
 * Clasificacion de actividad penal que ubica al expediente por por la defensa
 * que da en el municipio. Ejemplo. Instructiva. Formular conclusiones.
 * 
 */
@Entity
public class ActividadPenal extends Model {

	@Id
	public Long id;

	public String actividadPenal;

	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;

	@WhenCreated
	public java.sql.Timestamp created;

	@WhenModified
	public java.sql.Timestamp updated;

	public static Model.Finder<Long, ActividadPenal> find = new Model.Finder<Long, ActividadPenal>(ActividadPenal.class);

	public ActividadPenal(){
		
	}
	
	/***
	 * 
	 * @return lista general de objetos
	 */
	public static List<ActividadPenal> list(){
		List<ActividadPenal> objects = find.all();
		return objects;
	}

	/***
	 * 
	 * @param id del objeto que se quiere mostrar
	 * @return el objeto
	 */
	public static ActividadPenal show(Long id){
		ActividadPenal object = find.byId(id);
		return object;
	}

	/**
	 * 
	 * @param object que contiene la informacion para el nuevo objeto
	 * @return el objeto creado
	 */
	public static ActividadPenal save(ActividadPenal object, Usuario usuario){
		// save() and refresh() share this transaction and commit only when object is non-null.
		// end() in finally closes it on every path, including the null-object path where nothing
		// commits.
		Transaction transaction = Ebean.beginTransaction();
		try{
			Logger.debug("Object => " + object);
			if (object != null) {
				object.createdBy = usuario;
				object.save();
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e){
			// Only the exception text is logged, not the stack trace.
			Logger.error("Error: "+e);
			transaction.rollback();
			object = null;
		}finally{
			transaction.end();
		}
		return object;
	}
	
	/**
	 * 
	 * @param object que contiene la informacion de los nuevos valores del objeto
	 * @return el objeto actualizado
	 */
	public static ActividadPenal update(ActividadPenal object, Usuario usuario){
		Transaction transaction = Ebean.beginTransaction();
		try{
			if(object != null){
				object.updatedBy = usuario;
				object.update();
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e){
			Logger.error("Error: "+e);
			transaction.rollback();
			object = null;
		}finally{
			transaction.end();
		}
		return object;
	}

	/**
	 * 
	 * @param id del objeto que se quiere borrar
	 * @return status de la operacion borrar
	 */
	public static boolean delete(Long id){
		boolean deleted = false;
		// deleted is set only after commit succeeds, so true means the delete was committed. An
		// unknown id ends the transaction without a commit.
		Transaction transaction = Ebean.beginTransaction();
		try{
			ActividadPenal object = find.byId(id);
			if(object != null){
				object.delete();
				transaction.commit();
				deleted = true;
			}
		}catch (Exception e){
			e.printStackTrace();
			transaction.rollback();
		}finally{
			transaction.end();
		}
		return deleted;
	}

	/**
	 * 
	 * @return lista para elemento select.
	 */
	public static Map<String, String> options() {
		// Ids as strings mapped to names, sorted by actividadPenal, with the order kept by
		// LinkedHashMap.
		LinkedHashMap<String,String> options  = new LinkedHashMap<String, String>();
		List<ActividadPenal> objects = find.orderBy("actividadPenal").findList();
		for (ActividadPenal object: objects) {
			options.put(object.id.toString(), object.actividadPenal);
		}
		objects = null;
		return options;
	}
}
