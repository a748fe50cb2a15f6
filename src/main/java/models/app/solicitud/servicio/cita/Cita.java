/*
 * Persists appointments (citas) tied to a Servicio and optionally to a
 * HistoricoDefensoriaEspecializada, through Ebean static helpers. Lookups filter by a date string,
 * by the victim of a solicitud or by creator. Two methods turn matching rows into JSON arrays
 * labelled "Cita" for timeline views. save, update and delete each begin an Ebean transaction,
 * commit or roll back, and end it in finally. cambiarDefensor and cambiarOperador reassign
 * usuarioAsignado on appointments dated from today on.
 */
package models.app.solicitud.servicio.cita;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.libs.Json;

/**
 *
 * Class Cita part of the defensoria project 
 */

@Entity
public class Cita extends Model {
	
	@Id
	public Long id;
	
	@Column(columnDefinition = "TEXT")
	public String acciones;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fecha; 
	
	@Column(columnDefinition = "TEXT")
	public String lugar;
	
	public String hora; 
	
	@ManyToOne
	public Servicio servicio;
	
	@ManyToOne
	public HistoricoDefensoriaEspecializada historicoDE;
	
	public String estatus;

	/**
	 * Set to "Cita" by save, whatever the form held.
	 */
	public String tipoSubservicio;
	
	//Metadatos
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	/**
	 * Person the appointment is handed to; rewritten by cambiarDefensor and cambiarOperador,
	 * unlike createdBy.
	 */
	@ManyToOne
	public Usuario usuarioAsignado;
	
	public String pathEcm;

	public static Finder<Long, Cita> find = new Finder<Long, Cita>(Cita.class);

	/**
	 * List the objects
	 * 
	 * @return
	 */
	public static List<Cita> listByDate(Long idSolicitud, String fecha){
		// The solicitud must exist, because its victima id is read directly to build the filter.
		SolicitudAtencion solicitud = SolicitudAtencion.find.byId(idSolicitud);
		// Filters by victim, not by solicitud, so appointments on that date from any servicio of
		// the same victim are returned; fecha is matched by equality against the raw string.
		List<Cita> objects = find.where().eq("fecha", fecha)
				.eq("servicio.solicitudAtencion.victima.id", solicitud.victima.id).order("fecha").findList();
		Logger.debug("Fecha seleccionada en el calendario =>" + fecha);
		Logger.debug("Tamaño de la lista => " + objects.size());
		return objects;
	}
	/**
	 * Filters on createdBy, so appointments only assigned to this user through usuarioAsignado are
	 * not returned.
	 */
	public static List<Cita> listByServidorPublico(String fecha, Usuario usuario){
		List<Cita> objects = find.where().eq("fecha", fecha)
				.eq("createdBy", usuario).order("fecha").findList();
		Logger.debug("Fecha seleccionada en el calendario =>" + fecha);
		Logger.debug("Tamaño de la lista => " + objects.size());
		return objects;
	}
	
	public static List<Cita> list(){
		Logger.debug("Cita@list()");
		List<Cita> objects = find.all();
		return objects;
	}
	
	/**
	 * Both servicio and historicoDE must match. Each row must have createdBy and servicio set,
	 * since both are dereferenced. Dates are joined with an empty string, so a null date becomes
	 * the text "null".
	 */
	public static ArrayNode listBySubservicio(Long idServicio, Long idHistoricoDE){
		List<Cita> objects = find.where().eq("servicio.id", idServicio).eq("historicoDE.id", idHistoricoDE).findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Cita object : objects){
			ObjectNode o = Json.newObject();
			  o.put("id", object.id);
			  o.put("fecha", ""+object.fecha);
			  o.put("hora", object.hora);
			  o.put("acciones", object.acciones);
			  // Constant label for the client, independent of the stored tipoSubservicio.
			  o.put("tipoSubservicio", "Cita");
			  o.put("created", ""+object.created);
			  o.put("createdBy", ""+object.createdBy.getNombreCompleto());
			  // The key is the literal string "servicio.id", not a nested object.
			  o.put("servicio.id", object.servicio.id.longValue());
			arr.add(o);
		}//for
		// jsono only served to create the array node and is not part of the result.
		jsono = null;
		return arr;
	}//listBySubservicio
	
	public static ArrayNode listByServicio(Long idServicio){
		// No historicoDE filter, so appointments of every subservicio under this servicio are
		// included.
		List<Cita> objects = find.where().eq("servicio.id", idServicio).findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Cita object : objects){
			ObjectNode o = Json.newObject();	
			  o.put("id", object.id);
			  o.put("fecha", ""+object.fecha);
			  o.put("hora", object.hora);
			  o.put("acciones", object.acciones);
			  o.put("tipoSubservicio","Cita");
			  o.put("created", ""+object.created);
			  o.put("createdBy", ""+object.createdBy.getNombreCompleto());
			  o.put("servicio.id", object.servicio.id.longValue());
			arr.add(o);
 		}//for
		jsono = null;
		return arr;
	}//listByServicio
	
	/**
	 * Save an object permanently
	 * 
	 * @param object
	 * @return
	 */
	public static Cita save(Form<Cita> object) {
		
		
		// Validation errors return null before any transaction is opened.
		if (object.hasErrors()) {
			return null;
		}
		try {
			Logger.debug("Form => " + object);
			Ebean.beginTransaction();
			if (object != null) {
				// Overrides any value bound from the form.
				object.get().tipoSubservicio = "Cita";
				object.get().save();
				// Reloads the row so the generated id and timestamps are present on the returned
				// object.
				object.get().refresh();
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in save or refresh discards the transaction and the caller receives
			// null.
			Ebean.rollbackTransaction();
			return null;
		}finally{
			// Runs on every path, so the thread is not left holding an open transaction.
			Ebean.endTransaction();
		}
		return object.get();
	}

	/**
	 * Update an object
	 * 
	 * @param object
	 * @return
	 */
	public static Cita update(Form<Cita> object) {
		if (object.hasErrors()) {
			return null;
		}
		try {
			Ebean.beginTransaction();
			if (object != null) {
				// The id bound in the form selects which row is overwritten.
				object.get().update();
				object.get().refresh();
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
			return null;
		}
		finally{
			Ebean.endTransaction();
		}
		return object.get();
	}

	/**
	 * Delete an object permanently
	 * 
	 * @param id
	 * @return
	 */
	public static boolean delete(Long id) {
		boolean deleted = false;
		try {
			Ebean.beginTransaction();
			Cita object = find.byId(id);
			// An unknown id commits an empty transaction and returns false.
			if (object != null) {
				object.delete();
				deleted = true;
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
		}
		finally{
			Ebean.endTransaction();
		}
		return deleted;
	}

	/**
	 * show an object
	 * 
	 * @param id
	 * @return
	 */
	public static Cita show(Long id) {
		Cita object = find.byId(id);
		return object;
	}
	
	/*
	 * ASIGNACION DE DEFENSOR ESPECIALISTA PARA CITA 
	 */
	public static void cambiarDefensor(HistoricoDefensoriaEspecializada historico, Usuario defensor){
		Logger.debug("=> cambiarDefensor");
		// The current date is formatted and parsed with App's helpers; appointments with fecha on
		// or after the result are reassigned, earlier ones keep their assignee.
		String now = App.parseDateString(new Date());
		List<Cita> citas = find.where().eq("historicoDE", historico).ge("fecha", App.parseStringDate(now)).findList();
		for(Cita object : citas){
			Logger.debug("Cita: " + object.id);
			object.usuarioAsignado = defensor;
			// Each appointment is updated on its own, with no enclosing transaction.
			object.update();
		}
	}//cambiarDefensor
	
	public static void cambiarOperador(Servicio servicio, Usuario operador){
		Logger.debug("=> cambiarOperador");
		String now = App.parseDateString(new Date());
		// Same rule as cambiarDefensor, but selects by servicio, so appointments of all its
		// subservicios are covered.
		List<Cita> citas = find.where().eq("servicio", servicio).ge("fecha", App.parseStringDate(now)).findList();
		for(Cita object : citas){
			Logger.debug("Cita: " + object.id);
			object.usuarioAsignado = operador;
			object.update();
		}
	}//cambiarOperador
}
