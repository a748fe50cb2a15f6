package models.app.solicitud.servicio.orientacionJuridica;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.orientacionJuridica.DocumentoAcompanamiento;
import models.app.documento.orientacionJuridica.DocumentoOrientacion;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;

/**
 * Clase HistoricoOrientacionJuridica
 */
@Entity
public class HistoricoOrientacionJuridica extends Model {

	@Id
	public Long id;
	/**
	 * idSubservicio points to an Orientacion or an AcompanamientoJuridico, depending on
	 * tipoSubservicio. There is no foreign key, only this id and label pair.
	 */
	public Long idSubservicio;
	public String tipoSubservicio;
	
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Servicio servicio;
	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	public static Finder<Long, HistoricoOrientacionJuridica> find = new Finder<>(HistoricoOrientacionJuridica.class);
	
	public static List<HistoricoOrientacionJuridica> list(Long idServicio){
		List<HistoricoOrientacionJuridica> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}
	
	/**
	 * Guarda un registro de la enidad HistoricoOrientacionJuridica.
	 * @param object
	 * @return
	 */
	public static HistoricoOrientacionJuridica save(Form<HistoricoOrientacionJuridica> object){
		// Returns null on validation errors or any exception while saving.
		if(object.hasErrors()){
			return null;
		}else{
			try{
				if(object != null){
					object.get().save();
					object.get().refresh();
				}
			}catch(Exception e){
				e.printStackTrace();
				object = null;
				return null;
			}
		}
		return object.get();
	}
	
	/**
	 * Actualiza información del modelo [HistoricoOrientacionJuridica]
	 * @param object
	 * @return
	 */
	public static HistoricoOrientacionJuridica update(Form<HistoricoOrientacionJuridica> object){
		if(object.hasErrors()){
			return null;
		}else{
			try{
				if(object != null){
					object.get().update();
				}
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		return object.get();
	}
	
	
	/**
	 * Recupera un objeto identificado por su id
	 * @param id
	 * @return
	 */
	public static HistoricoOrientacionJuridica show(Long id){
		HistoricoOrientacionJuridica object = find.byId(id);
		return object;
	}
	
	/**
	 * Verifica si un subservicio ya se contiene para un servicio particular.
	 * @param subservicio
	 * @return
	 */
	public static Boolean existeSubservicio(String subservicio, Long idServicio){
		// Several history rows may exist per label and service, so at most one row is fetched.
		HistoricoOrientacionJuridica historico = find.where().eq("servicio.id", idServicio).eq("tipoSubservicio", subservicio).setMaxRows(1).findUnique();
		if(historico != null){
			historico = null;
			return true;
		}else{
			historico = null;
			return false;
		}
	}
	
	
	/**
	 * Determina el estatus de un subservicio dependiendo del tipo que sea
	 * @return
	 */
	public String getEstatusSubservicio(){
		// Labels must match exactly the strings used at creation. Any other label yields "", and a
		// null label throws NullPointerException in the switch.
		switch(tipoSubservicio){
			case "Orientación":
				Orientacion orientacion = Orientacion.find.byId(idSubservicio);
				if(orientacion != null){
					return orientacion.estatus;
				}
				break;
			// No break is needed. A missing record falls through to return "".
			case "Acompañamiento Jurídico":
				AcompanamientoJuridico acompanamiento = AcompanamientoJuridico.find.byId(idSubservicio);
				if(acompanamiento != null){
					return acompanamiento.estatus;
				}
		}
		return "";
	}
	
	
	/**
	 * Obtiene el usuario que creó un subservicio para un historial en particular
	 * @return
	 */
	public String getCreatedBySubservicio(){
		// Same label dispatch as getEstatusSubservicio. The subservice's createdBy must be set for
		// the name lookup.
		switch(tipoSubservicio){
			case "Orientación":
				Orientacion orientacion = Orientacion.find.byId(idSubservicio);
				if(orientacion != null){
					return orientacion.createdBy.getNombreCompleto();
				}
				break;
			case "Acompañamiento Jurídico":
				AcompanamientoJuridico acompanamiento = AcompanamientoJuridico.find.byId(idSubservicio);
				if(acompanamiento != null){
					return acompanamiento.createdBy.getNombreCompleto();
				}
		}
		return "";
	}
	
	/**
	 * Crea un registro en la entidad Historico 
	 * @param tipo Tipo de subservicio ( Acompañamiento, Orientación, etc)
	 * @param idSubservicio Id del subservicio en particular
	 * @param usuario El usuario que la creó
	 * @param servicio El servicio al cual pertenece
	 */
	public static void create(String tipo, Long idSubservicio, Usuario usuario, Servicio servicio) throws Exception{
		// Saved without its own transaction, so it joins whatever Ebean transaction the caller has
		// open.
		HistoricoOrientacionJuridica historial = new HistoricoOrientacionJuridica();
		
		historial.idSubservicio = idSubservicio;
		historial.tipoSubservicio = tipo;
		historial.servicio = servicio;
		historial.createdBy = usuario;
		historial.save();
	}


	/**
	 * Regresa un arreglo de objetos de cualquier tipo. (Principalmente tipo [List])
	 * Dependerá de la entidad a la cual corresponda, después este arreglo se va a recorrer
	 * en la vista con un if y se utilizará de acuerdo con ello.
	 * @return
	 */
	public List<? extends Object> listDocuments(){
		List<? extends Object> genericList = null;
		// Only the two known labels assign a list. Each list holds the document entity matching
		// that label, so the view must branch on tipoSubservicio.
		switch(tipoSubservicio){
			case "Orientación":
				genericList = DocumentoOrientacion.find.where().eq("orientacion.id", idSubservicio).findList();
				break;
			case "Acompañamiento Jurídico":
				genericList = DocumentoAcompanamiento.find.where().eq("acompanamientoJuridico.id", idSubservicio).findList();
				break;
		}
		Logger.debug("Subservicio: " + tipoSubservicio + ". Archivos incluidos: " + genericList.size());
		return genericList;
	}
	
	
}
