package models.app.solicitud.servicio.fondo;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.fondo.DocumentoApoyoDerechoHumano;
import models.app.documento.fondo.DocumentoApoyoVictimaDelito;
import models.app.documento.fondo.DocumentoOtroGasto;
import models.app.solicitud.servicio.Servicio;

/**
 * History entry linking a Servicio to one subservice. The subservice is identified by its type
 * text and id, with no foreign key, so lookups go through the switches below.
 */
@Entity
public class HistoricoFondo extends Model {

	@Id
	public Long id;

	/**
	 * ID del subservicio al que está asociado el historial para poder entrar en los
	 * detalles de este
	 * 
	 */
	public Long idSubservicio;
	/**
	 * Tipo del subservicio al que está réferido el historial
	 */
	public String tipoSubservicio;

	@WhenCreated
	public Timestamp created;

	@ManyToOne
	public Servicio servicio;
	
	@ManyToOne
    public Usuario createdBy;
	
	public static Finder<Long, HistoricoFondo> find = new Finder<>(HistoricoFondo.class);

	public static List<HistoricoFondo> list(Long idServicio) {
		List<HistoricoFondo> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static HistoricoFondo show(Long id) {
		HistoricoFondo object = find.byId(id);
		return object;
	}
	
	/**
	 * Se utiliza para crear un historial nuevo desde el insertar de los fondos (Apoyo a Víctimas del Delito, 
	 * Apoyo a Víctimas de Violación de los Derechos Humanos y Otro Gasto)
	 * 
	 * @param tipo Tipo del subservidio que se está consultando para decidir a que lista ir a revisar
	 * @param idSubservicio El id del subservicio insertado
	 * @param usuario El usuario que está creando el historial
	 * @param servicio El servicio al que pertenece dicho historial
	 * @throws Exception Exception
	 */
	public static void create(String tipo, Long idSubservicio, Usuario usuario, Servicio servicio) throws Exception {
		HistoricoFondo historial = new HistoricoFondo();
		historial.idSubservicio = idSubservicio;
		// tipo must match one of the exact strings in the switches below. Any other value makes
		// the status and creator lookups return "--" and listDocuments return null.
		historial.tipoSubservicio = tipo;
		historial.servicio = servicio;
		historial.createdBy = usuario;
		historial.save();
	}
	
	/**
	 * Se obtiene el estatus actual del subservicio (Pendiente, Atendido o Cancelado) desde los detalles del historial
	 * 
	 * @return El valor del estatus que tiene el subservicio
	 */
	public String getEstatusSubservicio() {
		// A switch on a null String throws a NullPointerException, so tipoSubservicio must be set.
		switch (this.tipoSubservicio) {
		case "Apoyo a Víctima del Delito":
			ApoyoVictimaDelito apoyoDelito = ApoyoVictimaDelito.find.byId(this.idSubservicio);
			if (apoyoDelito != null) {
				return apoyoDelito.estatus;
			}
			break;
		case "Apoyo a Víctima de Violación de Derechos Humanos":
			ApoyoVictimaDerechoHumano apoyoDH = ApoyoVictimaDerechoHumano.find.byId(this.idSubservicio);
			if (apoyoDH != null) {
				return apoyoDH.estatus;
			}
			break;
		case "Otro Gasto":
			OtroGasto otroGasto = OtroGasto.find.byId(this.idSubservicio);
			if (otroGasto != null) {
				return otroGasto.estatus;
			}
			break;
		}
		// Also reached when the subservice row no longer exists.
		return "--";
	}
	
	/**
	 * Se obtiene el nombre completo del creador del subservicio
	 * @return El nombre completo del usuario
	 */
	public String getCreatedBySubservicio() {
		switch (this.tipoSubservicio) {
		case "Apoyo a Víctima del Delito":
			ApoyoVictimaDelito apoyoDelito = ApoyoVictimaDelito.find.byId(this.idSubservicio);
			if (apoyoDelito != null) {
				// Assumes the subservice has createdBy set. A null value throws here instead of
				// returning "--".
				return apoyoDelito.createdBy.getNombreCompleto();
			}
			break;
		case "Apoyo a Víctima de Violación de Derechos Humanos":
			ApoyoVictimaDerechoHumano apoyoDH = ApoyoVictimaDerechoHumano.find.byId(this.idSubservicio);
			if (apoyoDH != null) {
				return apoyoDH.createdBy.getNombreCompleto();
			}
			break;
		case "Otro Gasto":
			OtroGasto otroGasto = OtroGasto.find.byId(this.idSubservicio);
			if (otroGasto != null) {
				return otroGasto.createdBy.getNombreCompleto();
			}
			break;
		}
		return "--";
	}
	
	/**
	 * Se obtienen todos los documentos asociados al subservicio con ayuda del switch decidiendo a que lista ir a revisar
	 * 
	 * @return Una lista genérica de clase <b>? extends Object</b>
	 */
	public List<? extends Object> listDocuments(){
		
		// Stays null for an unknown type, so callers receive null rather than an empty list.
		List<? extends Object> listGeneric = null;
		
		switch(this.tipoSubservicio) {
		case "Apoyo a Víctima del Delito":
			listGeneric = DocumentoApoyoVictimaDelito.find.where().eq("apoyoVictimaDelito.id", this.idSubservicio).findList();
			break;
		case "Apoyo a Víctima de Violación de Derechos Humanos":
			listGeneric = DocumentoApoyoDerechoHumano.find.where().eq("apoyoVictimaDerechoHumano.id", this.idSubservicio).findList();
			break;
		case "Otro Gasto":
			listGeneric = DocumentoOtroGasto.find.where().eq("otroGasto.id", this.idSubservicio).findList();
			break;	
		}
		
		return listGeneric;
		
	}

}
