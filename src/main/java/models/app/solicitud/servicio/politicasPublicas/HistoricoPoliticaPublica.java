/*
 * Keeps a history row for each subservice created under a service. Each row holds the subservice's
 * type label and id instead of a foreign key, so lookups branch on the type. list returns every
 * row for a service, existeSubservicio tells whether a type is already recorded for it, and create
 * and save insert rows. The getters resolve the referenced row: for the "Medida Protección" type
 * they read MedidaProteccion, and for any other type, or a missing row, they return "--".
 */
package models.app.solicitud.servicio.politicasPublicas;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.medidaProteccion.DocumentoMedidaProteccion;
import models.app.solicitud.servicio.Servicio;

import play.data.Form;

/**
 * Histórico Políticas Públicas.
 * En esta tabla se almacenará un histórico de todas las medidas de protección
 * que van siendo creadas en el módulo de Políticas Públicas para un servicio
 * en específico.
 */

@Entity
public class HistoricoPoliticaPublica extends Model {
	
	@Id
	public Long id;

	/**
	 * Id of a row in the table chosen by tipoSubservicio; it is a plain column, so no relation
	 * enforces it.
	 */
	public Long idSubservicio;
	
	public String tipoSubservicio;
	
	@WhenCreated
	public Timestamp created;
	
	@ManyToOne
	public Servicio servicio;
	
	@ManyToOne
	public Usuario createdBy;
	
	// FINDER
	public static Finder<Long, HistoricoPoliticaPublica> find = new Finder<Long, HistoricoPoliticaPublica>(HistoricoPoliticaPublica.class);
	
	public static List<HistoricoPoliticaPublica> list(Long idServicio) {
		List<HistoricoPoliticaPublica> objects = find.where().eq("servicio.id", idServicio).findList();
		
		return objects;
	}
	
	/**
	 * Starts no transaction of its own; returns null on form errors or on any exception.
	 */
	public static HistoricoPoliticaPublica save(Form<HistoricoPoliticaPublica> object) {
		
		if (object.hasErrors()) {
			return null;
		}
		
		try {
			if (object != null) {
				object.get().save();
				object.get().refresh();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return object.get();
	}
	
	public static HistoricoPoliticaPublica update(Form<HistoricoPoliticaPublica> object) {
		
		if (object.hasErrors()) {
			return null;
		}
		
		try {
			if (object != null) {
				object.get().update();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return object.get();
	}
	
	public static HistoricoPoliticaPublica show(Long id) {
		HistoricoPoliticaPublica object = find.byId(id);
		return object;
	}
	
	public static Boolean existeSubservicio(String subservicio, Long idServicio) {
		// findUnique throws when the service has more than one row of that type; null means none
		// exists.
		HistoricoPoliticaPublica historico = find.where().eq("servicio.id", idServicio).eq("tipoSubservicio", subservicio).findUnique();
		if (historico != null) {
			historico = null;
			return true;
		} else {
			historico = null;
			return false;
		}
	}
	
	/**
	 * Failures propagate to the caller instead of being logged and swallowed as they are in save.
	 */
	public static void create(String tipo, Long idSubservicio, Usuario usuario, Servicio servicio) throws Exception {
		HistoricoPoliticaPublica historial = new HistoricoPoliticaPublica();
		historial.idSubservicio = idSubservicio;
		historial.tipoSubservicio = tipo;
		historial.servicio = servicio;
		historial.createdBy = usuario;
		historial.save();
	}
	
	public String getEstatusSubservicio() {
		switch (this.tipoSubservicio) {
		// The label must match exactly the tipoSubservicio that MedidaProteccion.save writes.
		case "Medida Protección":
			MedidaProteccion medidaProteccion = MedidaProteccion.find.byId(this.idSubservicio);
			// When the measure row is missing, control falls through into default and the method
			// returns "--".
			if (medidaProteccion != null) {
				return medidaProteccion.estatus;
			}
		default:
			break;
		}
		return "--";
	}
	
	public String getCreatedBySubservicio() {
		switch (this.tipoSubservicio) {
		case "Medida Protección":
			MedidaProteccion medidaProteccion = MedidaProteccion.find.byId(this.idSubservicio);
			if (medidaProteccion != null) {
				// Reads the display name through the measure's createdBy user.
				return medidaProteccion.createdBy.getNombreCompleto();
			}
		default:
			break;
		}
		return "--";
	}
	
	public List<DocumentoMedidaProteccion> listDocuments() {
		// Looks up measure documents by idSubservicio, whatever the value of tipoSubservicio.
		return DocumentoMedidaProteccion.find.where().eq("medidaProteccion.id", this.idSubservicio).findList();
	}
}
