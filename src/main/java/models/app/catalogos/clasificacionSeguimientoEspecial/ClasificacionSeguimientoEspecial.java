package models.app.catalogos.clasificacionSeguimientoEspecial;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;

@Entity
public class ClasificacionSeguimientoEspecial extends Model {
	
	@Id
	public Long id;

	public String clasificacion;

	/**
	 * createdBy and updatedBy come from the caller's Usuario, not from the form. Ebean fills the
	 * created and updated timestamps itself.
	 */
	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;

	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;
	
	public static Model.Finder<Long, ClasificacionSeguimientoEspecial> find = new Model.Finder<Long, ClasificacionSeguimientoEspecial>(ClasificacionSeguimientoEspecial.class);

	public ClasificacionSeguimientoEspecial(){
		
	}
	
	/***
	 * @return lista general de objetos
	 */
	public static List<ClasificacionSeguimientoEspecial> list(){
		List<ClasificacionSeguimientoEspecial> objects = find.findList();
		return objects;
	}

	/***
	 * @param object que contiene la informacion para el nuevo objeto
	 * @return el objeto creado
	 */
	public static ClasificacionSeguimientoEspecial save(Form<ClasificacionSeguimientoEspecial> object, Usuario usuario){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				object.get().createdBy = usuario;
				object.get().save();
				object.get().refresh();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}

	/***
	 * @param object que contiene la informacion de los nuevos valores del objeto
	 * @return el objeto actualizado
	 */
	public static ClasificacionSeguimientoEspecial update(Form<ClasificacionSeguimientoEspecial> object, Usuario usuario){
		if(object.hasErrors())
			return null;
		try{
			if(object != null){
				object.get().updatedBy = usuario;
				object.get().update();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}

	/***
	 * @param id del objeto que se quiere borrar
	 * @return status de la operacion borrar
	 */
	public static boolean delete(Long id){
		
		boolean deleted = false;
		
		try{
			ClasificacionSeguimientoEspecial object = find.byId(id);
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

	/***
	 * @param id del objeto que se quiere mostrar
	 * @return el objeto
	 */
	public static ClasificacionSeguimientoEspecial show(Long id){
		ClasificacionSeguimientoEspecial object = find.byId(id);
		return object;
	}

	/**
	 * Maps id text to clasificacion for a select element. There is no orderBy, so entries follow
	 * the order findList returns. LinkedHashMap keeps that order.
	 */
	public static Map<String, String> optionSelect() {
		LinkedHashMap<String,String> options  = new LinkedHashMap<String, String>();

		List<ClasificacionSeguimientoEspecial> clasificaciones = find.findList();

		for (ClasificacionSeguimientoEspecial clasificacion: clasificaciones) {
			options.put(clasificacion.id.toString(), clasificacion.clasificacion);
		}

		clasificaciones = null;

		return options;
	}
}
