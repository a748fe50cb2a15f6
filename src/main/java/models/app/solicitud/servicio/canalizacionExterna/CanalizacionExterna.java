package models.app.solicitud.servicio.canalizacionExterna;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.institucionCanalizacionExterna.InstitucionCanalizacionExterna;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.region.Region;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;

/**
 * Record of an external referral tied to one Servicio. show looks it up by servicio id, so at most
 * one row per servicio is expected.
 */
@Entity
public class CanalizacionExterna extends Model {
	
	@Id
	public Long id;
	
	@ManyToOne
	public InstitucionCanalizacionExterna institucionDep;
	public String oficio;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCanalizacion;
	
	@Column(columnDefinition = "TEXT")
	public String serviciosDesean;
	
	@ManyToOne
	public Region region;
	@ManyToOne
	public Municipio municipio;
	@ManyToOne
	public Servicio servicio;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaVigencia;
	public String pathEcm;
	
	// METADATOS
	@WhenCreated
	public Timestamp created;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;
	
	public static Model.Finder<Long,CanalizacionExterna> find = new Model.Finder(CanalizacionExterna.class);
	
	/**
	 * Return a list of objects
	 * @return 
	 **/
	public static List<CanalizacionExterna> list(){
		List<CanalizacionExterna> objects = find.findList();
	
		return objects;
	}//list
	
	/**
	 * Receive a form of object to create in the database, then
	 * return the object just created if there are not error. If
	 * something went wrong return null.
	 * @param object form of the object
	 * @param usuario user who creates it
	 * @return object created
	 **/
	public static CanalizacionExterna save(Form<CanalizacionExterna> object, Usuario usuario){
		Logger.debug("Entrando a save CanalizacionExterna...");
		if(object.hasErrors()){
			return null;
		}
		Logger.debug("Este es mi object " +object);
		try{
			
			if(object != null){
				// The creating user comes from the argument and replaces anything bound from the
				// form; the created timestamp is filled by @WhenCreated.
				object.get().createdBy=usuario;
				object.get().save();
				// The row is reloaded so the returned object carries database-filled values such
				// as id and timestamps.
				object.get().refresh();
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

		return object.get();
	}//save
	
	
	/**
	 * @param idServicio id of the servicio
	 * @return
	 */
	public static CanalizacionExterna show(Long idServicio){
		// Returns null when the servicio has no referral. findUnique fails if more than one row
		// matches.
		CanalizacionExterna object = find.where().eq("servicio.id", idServicio).findUnique();
		return object;
	}//show
	
	
	/**
	 * Update an object received in a form an return this last one,
	 * when the object cant be update return null.
	 * @param object form of the object
	 * @param usuario user who updates it
	 * @return object updated
	 **/

	public static CanalizacionExterna update(Form<CanalizacionExterna> object, Usuario usuario){
		Logger.debug("Entrando a update CanalizacionExterna...");
		if(object.hasErrors()){
			return null;
		}
		Long objectId=object.get().id;
		Usuario responsable = null;
		// ce is read before the update below, so it keeps the values stored before this edit.
		CanalizacionExterna ce = find.byId(objectId);
		CanalizacionExterna ceX = null;
		
		// For these roles the responsible is the subdirector of the municipio chosen in the form,
		// so the form must have a municipio. Other users get theirs from getResponsableByUser.
		// Either lookup must return a user, because its userName is logged right away.
		if(usuario.is("defensorEspecialista") || 
				usuario.is("coordinadorJuridico") ||
				usuario.is("responsableJuridico") ||
				usuario.is("subdirectorJuridico") ||
				usuario.is("auxiliarCoordinadorJuridico") ||
				usuario.is("auxiliarSubdirectorJuridico")){
			Long municipioId = object.get().municipio.id;
			Logger.debug("Municipio id: " + municipioId);
			responsable =  Usuario.subdirectorPorMunicipio(municipioId);
			Logger.debug("------> responsable: " + responsable.userName);
		}else{
			responsable = Usuario.getResponsableByUser(usuario);
			Logger.debug("------> responsable: " + responsable.userName);
		}
		
		try{
			if(object != null){
				object.get().updatedBy=usuario;
				object.get().update();
				boolean check; 
				// A stored fechaCanalizacion marks an edit of an existing referral, so the alarm
				// gets the pre-update copy and check true. Without one this is the first fill, so
				// the row is read again and the alarm gets the newly saved values with check
				// false.
				if(ce.fechaCanalizacion != null){
					check = true;
					Logger.debug("------->> fecha ACTUALIZACION" + ce.fechaCanalizacion);
				}else{
					check = false;
					ceX = find.byId(objectId);
					Logger.debug("------->> fecha CREACION" + ceX.fechaCanalizacion);		
				}
				if(check == true){
					Alarma.alarmaCanalizacionExterna(ce, usuario, check, responsable);
				}else{
					Alarma.alarmaCanalizacionExterna(ceX, usuario, check, responsable);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return object.get();
	}//update

	
	/**
	 * Delete an object by the given id an return only true or false if it was
	 * deleted, if there were not object with such id in the database return false, or
	 * if something went wrong return false, when all was ok return true.
	 * @param id
	 * @return boolean
	 **/
	public static boolean delete(Long id){
		// Stays false when no row has the id or when deletion throws.
		boolean deleted=false;
		try{
			CanalizacionExterna object = find.byId(id);
			if(object != null){
				object.delete();
				deleted=true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return deleted;
	}//delete
	
}//class
