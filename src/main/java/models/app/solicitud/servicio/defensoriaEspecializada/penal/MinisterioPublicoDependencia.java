package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;
import play.libs.Json;

/**
 * Catalog entry holding only a name. It feeds select options and token lookups.
 */
@Entity
public class MinisterioPublicoDependencia extends Model{

	@Id
	public Long id;

	public String nombre;

	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;

	public static Finder<Long,MinisterioPublicoDependencia> find = new Finder<Long,MinisterioPublicoDependencia>(MinisterioPublicoDependencia.class);


	/**
	* Listado de dependencias del Ministerio Publico
	* @return
	*/
	public static List<MinisterioPublicoDependencia> list() {

		List<MinisterioPublicoDependencia> objects = find.findList();


		return objects;
	}

	/**
	* Crear un nuevo MinisterioPublicoDependencia
	* @return MinisterioPublicoDependencia
	*/
	public static MinisterioPublicoDependencia save(Form<MinisterioPublicoDependencia>object, Usuario usuario){

		// Validation errors return null. There is no explicit transaction, so the insert commits
		// on its own.
		if(object.hasErrors()){
			return null;
		}

		try{
			if(object!=null){

				object.get().createdBy = usuario;

				// save new object at database
				object.get().save();
				// Refresh loads the generated id and timestamps into the returned object.
				object.get().refresh();

			}
		}catch(Exception e){
			// Any persistence error is printed and reported to the caller as null.
			e.printStackTrace();

			return null;
		}

		return object.get();
	}

	/**
	* Actualizar MinisterioPublicoDependencia.
	* @return MinisterioPublicoDependencia
	*/
	public static MinisterioPublicoDependencia update(Form<MinisterioPublicoDependencia>object, Usuario usuario){

		if(object.hasErrors()){
			return null;
		}

		try{
			if(object!=null){

				object.get().updatedBy = usuario;
				// There is no refresh, so the returned object holds only what the form bound plus
				// updatedBy.
				object.get().update();

			}
		}catch(Exception e){
			e.printStackTrace();

			return null;
		}

		return object.get();
	}

	/**
	* Eliminar MinisterioPublicoDependencia.
	* @param id
	* @return boolean
	*/
	public static boolean delete(Long id){

		// Stays false both when no row has this id and when the delete throws.
		boolean deleted = false;

		try{

			MinisterioPublicoDependencia object = find.byId(id);

			if(object!=null){
				object.delete();
				deleted = true;
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		return deleted;
	}



	/**
	* Muestra los datos de una dependencia
	* @param id
	* @return
	*/
	public static MinisterioPublicoDependencia show(Long id){

		MinisterioPublicoDependencia object = find.byId(id);

		return object;
	}
	
	


	/**
	* Obtiene un objeto en forma de JSON, para usarse del lado del cliente
	* (javascript), con identificador y nombre.
	* @return objectJSON
	*/
	@SuppressWarnings({ "static-access" })
	public static ArrayNode optionsTokenMinisterioPDependencia(String q, Long idPenal){

		// q sits between wildcards in a case-insensitive match. So "pen" matches any name
		// containing it, and an empty q matches every row.
		List<MinisterioPublicoDependencia> lista = MinisterioPublicoDependencia.find.
				                           where().ilike("nombre", "%"+q+"%").orderBy("nombre").
				                           findList();

        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

		
		//Json formado
		for(MinisterioPublicoDependencia ministerio : lista){

			// Each element has the shape {"id": ..., "name": ...}, in name order.
			ObjectNode o = Json.newObject();
			o.put("id",ministerio.id);
			o.put("name",ministerio.nombre);

			arr.add(o);
		}


		lista = null;
		jsono = null;

		return arr;
	}
	
	

	/**
	* Recupera todos los tipos de select Ministerio, para mostrar en la edición
	*
	* @return options
	*/
	public static Map<String, String> optionSelectMinisterio(){

		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();

		List<MinisterioPublicoDependencia> objects = find.orderBy("nombre").findList();

		for(MinisterioPublicoDependencia object : objects){
			// Keys are ids as strings and values are names. LinkedHashMap keeps the name order.
			options.put(object.id.toString(), object.nombre);
		}
		objects = null;

		return options;
	}
}
