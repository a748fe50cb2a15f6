/*
 * Ebean entity for a named act with a free-text tipo and audit fields for who created or last
 * changed it and when. Static helpers list all rows or only those of one tipo, fetch one, insert,
 * update and delete through find. The write helpers stamp the acting Usuario and reload the row
 * after writing. Failures come back as null or false. optionsTipoActoImpugnado supplies a fixed
 * set of labels for a select input.
 */
package models.app.catalogos.representacion.ActoImpugnadoApelacionRepresentacion;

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

import play.Logger;
import play.data.Form;

@Entity
public class ActoImpugnadoApelacionRepresentacion extends Model {

	@Id
	public Long id;
	
	public String acto;
	
	/**
	 * Plain string category; listBytipo filters rows on it with an exact match.
	 */
	public String tipo;
	
	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario createdBy;
	
	@ManyToOne
	public Usuario updatedBy;
	
	public static Finder<Long, ActoImpugnadoApelacionRepresentacion> find = new Finder<Long, ActoImpugnadoApelacionRepresentacion>(ActoImpugnadoApelacionRepresentacion.class);
	
	/**
	 * Listado de todos los registros
	 */
	public static List<ActoImpugnadoApelacionRepresentacion> list(){
		Logger.info("ActoImpugnadoApelacionRepresentacion@list()");
		List<ActoImpugnadoApelacionRepresentacion> objects = find.all();
		return objects;
	}
	
	/**
	 * Lista de registros segun su tipo
	 */
	public static List<ActoImpugnadoApelacionRepresentacion> listBytipo(String tipo){
		Logger.info("ActoImpugnadoApelacionRepresentacion@list()");
		// No ordering is applied, so rows come back in whatever order the database returns them.
		List<ActoImpugnadoApelacionRepresentacion> objects = find.where().eq("tipo", tipo).findList();
		return objects;
	}
	
	public static ActoImpugnadoApelacionRepresentacion show(Long id){
		Logger.info("ActoImpugnadoApelacionRepresentacion@show(" + id + ")");
        ActoImpugnadoApelacionRepresentacion object = find.byId(id);
        return object;
    }
	
	/**
	 * Funcion para el guardado del objeto
	 */
	public static ActoImpugnadoApelacionRepresentacion save(Form<ActoImpugnadoApelacionRepresentacion> object, Usuario usuario){
		Logger.debug("ActoImpugnadoApelacionRepresentacion@save()");
		
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		else{
			try{
				Logger.debug("Form => " + object);
				if(object != null){
					// The creator is stamped before the insert so it is written with the row.
					object.get().createdBy = usuario;
					object.get().save();
					// Reload so the generated id and creation timestamp are on the returned
					// object.
					object.get().refresh();
				}
			}
			catch(Exception e){
				Logger.error("Error: " + e);
				return null;
			}
			return object.get();
		}
	}
	
	/**
	 * Funcion para actualizar el @objeto seleccionado
	 */
	public static ActoImpugnadoApelacionRepresentacion update(Form<ActoImpugnadoApelacionRepresentacion> object, Usuario usuario){
		Logger.debug("ActoImpugnadoApelacionRepresentacion@update()");
		
		if(object.hasErrors()){
			Logger.debug("Error: " + object);
			return null;
		}
		else{
			// The object is read from the form once; the stamp, update and refresh all apply to
			// this one instance.
			ActoImpugnadoApelacionRepresentacion updatedObject = object.get();
			
			try{
				if(updatedObject != null){
					updatedObject.updatedBy = usuario;
					updatedObject.update();
					// After the update, the refresh pulls back the stored state, including the new
					// modification timestamp, before returning.
					updatedObject.refresh();
				}
				
				return updatedObject;
			}
			catch(Exception e){
				Logger.error("Error: " + e);
				// Any persistence exception ends in null, so callers cannot tell a database error
				// apart from invalid form data.
				return null;
			}
		}
	}
	
	public static boolean delete(Long id){
		Logger.debug("ActoImpugnadoApelacionRepresentacion@delete("+ id +")");
		
		boolean deleted = false;
		
		try{
			ActoImpugnadoApelacionRepresentacion object = find.byId(id);
			
			if(object != null){
				object.delete();
				deleted = true;
			}
		
		}
		catch(Exception e){
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		
		// True only when a row existed and its delete finished without an exception.
		return deleted;		
	}
	
	public static Map<String, String> optionsTipoActoImpugnado() {
        // Each entry uses the same label as key and value, so the submitted value equals the
        // displayed text. The LinkedHashMap keeps the four labels in insertion order.
        LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
     
        options. put("Revocación", "Revocación");
        options. put("Apelación", "Apelación");
        options. put("Apelación Adhesiva", "Apelación Adhesiva");
        options. put("Queja", "Queja");
    
        return options;
    }
}
