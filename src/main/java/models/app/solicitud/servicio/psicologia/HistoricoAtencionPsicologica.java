/*
 * Ebean entity recording which sub-service record (assistance, evaluation or intervention) was
 * created for a Servicio, stored as a type label plus that record's id. In each instance method
 * the label chooses which entity class is queried with idSubservicio, so the texts written by the
 * sub-service classes must match the switch cases exactly. A label matching no case leaves the
 * method's default result.
 */
package models.app.solicitud.servicio.psicologia;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.atencionPsicologica.DocumentoAsistencia;
import models.app.documento.atencionPsicologica.DocumentoEvaluacionPsicologica;
import models.app.documento.atencionPsicologica.DocumentoIntervencionPsicoterapeutica;
import models.app.solicitud.servicio.Servicio;

@Entity
public class HistoricoAtencionPsicologica extends Model{
	@Id
	public Long id;
	
	/**
	 * Id of a row in the table chosen by tipoSubservicio; no foreign key ties it to any one
	 * entity.
	 */
	public Long idSubservicio;
	public String tipoSubservicio;
	@WhenCreated
	public Timestamp created;
	
	@ManyToOne
	public Servicio servicio;
	@ManyToOne
	public Usuario createdBy;
	
	public static Model.Finder<Long, HistoricoAtencionPsicologica> find = new Model.Finder<Long, HistoricoAtencionPsicologica>(HistoricoAtencionPsicologica.class);

	public static List<HistoricoAtencionPsicologica> list(Long idServicio){
		List<HistoricoAtencionPsicologica> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}	
	
	/**
	 * Filters on exact equality of the label, so accents and spacing must match the stored text.
	 */
	public static List<HistoricoAtencionPsicologica> listByTipoAndServicio(Long idServicio, String tipo){
		List<HistoricoAtencionPsicologica> objects = 
				find.where().eq("servicio.id", idServicio).eq("tipoSubservicio", tipo).findList();
		return objects;
	}
	
	public static HistoricoAtencionPsicologica show(Long id){
		HistoricoAtencionPsicologica object;
		object = find.byId(id);
		return object;
	}
	
	/**
	 * Saves one history row and opens no transaction itself; callers such as createServicio invoke
	 * it after inserting the sub-service, so its id is already set.
	 */
	public static void create(String tipo, Long idSubservicio, Usuario usuario, Servicio servicio) throws Exception {
		HistoricoAtencionPsicologica historial = new HistoricoAtencionPsicologica();
		historial.idSubservicio = idSubservicio;
		historial.tipoSubservicio = tipo;
		historial.servicio = servicio;
		historial.createdBy = usuario;
		historial.save();
	}
	
	/**
	 * Returns the linked record's estatus, or "--" when the label matches no case or the record no
	 * longer exists. tipoSubservicio must be non-null, because a switch on a null String throws
	 * NullPointerException.
	 */
	public String getEstatusSubservicio() {
	    String status = "--";
	    switch (this.tipoSubservicio) {
	    case "Asistencia Acompañamiento":
	        Asistencia asistA = Asistencia.find.byId(this.idSubservicio);
	    	if (asistA != null) {
	    		status = asistA.estatus;
	        }
    		break;
	    case "Evaluación Psicológica":
	        EvaluacionPsicologica evalP = EvaluacionPsicologica.find.byId(this.idSubservicio);
	        if (evalP != null) {
	        	status = evalP.estatus;
	        } 
	        break;
	    case "Intervención Psicoterapeútica":
	        IntervencionPsicoterapeutica intervP = IntervencionPsicoterapeutica.find.byId(this.idSubservicio);
	        if (intervP != null) {
	        	status = intervP.estatus;
	        } 
	        break;
	}
	    return status;
	}
	
	/**
	 * Uses the same lookup as getEstatusSubservicio but returns the creator's full name, so the
	 * found record's createdBy must be set, since getNombreCompleto is called on it directly.
	 */
	public String getCreatedBySubservicio() {
	    String createdBy = "--";
	    switch (this.tipoSubservicio) {
	    case "Asistencia Acompañamiento":
	        Asistencia asistA = Asistencia.find.byId(this.idSubservicio);
	    	if (asistA != null) {
	    		createdBy = asistA.createdBy.getNombreCompleto();
	        }
    		break;
	    case "Evaluación Psicológica":
	        EvaluacionPsicologica evalP = EvaluacionPsicologica.find.byId(this.idSubservicio);
	        if (evalP != null) {
	        	createdBy = evalP.createdBy.getNombreCompleto();
	        } 
	        break;
	    case "Intervención Psicoterapeútica":
	        IntervencionPsicoterapeutica intervP = IntervencionPsicoterapeutica.find.byId(this.idSubservicio);
	        if (intervP != null) {
	        	createdBy = intervP.createdBy.getNombreCompleto();
	        } 
	        break;
	}
	    return createdBy;
	}
	
	/**
	 * Returns the document rows whose owning record has id idSubservicio, using the document class
	 * that matches the label, or null for an unknown label.
	 */
	public List<? extends Object> listDocuments(){
		List<? extends Object> genericList = null;
		switch (this.tipoSubservicio) {
		 case "Asistencia Acompañamiento":
	            genericList = DocumentoAsistencia.find.where().eq("asistencia.id",  this.idSubservicio).findList();
	            break;
		 case "Evaluación Psicológica":	            
			genericList = DocumentoEvaluacionPsicologica.find.where().eq("evaluacionPsicologica.id", this.idSubservicio).findList();
            break;
		 case "Intervención Psicoterapeútica":
			genericList = DocumentoIntervencionPsicoterapeutica.find.where().eq("intervencionPsicoterapeutica.id", this.idSubservicio).findList();
		    break;
		}
		return genericList;
	}
	
}
