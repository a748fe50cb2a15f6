/*
 * Stores a support payment to a victim of a human-rights violation, linked to a Servicio and a
 * Fondo, and moves its estatus from "Pendiente" (createServicio) to "Atendido" (save, update) or
 * "Cancelado" (patch). Each form-driven write runs its database changes and document uploads
 * inside one Ebean transaction, and returns null on validation errors or on any exception after
 * rolling back. save also creates the record's Alfresco folder, whose stored path update and patch
 * later reuse. save also writes a HistoricoFondo entry and copies the clasificacion flag to
 * gastoUrgente on the owning service and on the same victim's other services.
 */
package models.app.solicitud.servicio.fondo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.gasto.Gasto;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.tipoApoyo.TipoApoyo;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.fondo.DocumentoApoyoDerechoHumano;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.fondo.contabilidad.Fondo;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ApoyoVictimaDerechoHumano extends Model {
	
	@Id
	public Long id;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	
	public String nombreQuienRecibe;
	public String paternoQuienRecibe;
	public String maternoQuienRecibe;
	public String parentesco;
	public String documentoIdentificacion;
	public String lugarApoyo;
	public String recibeApoyoDH;
	
	@Column(precision = 14, scale = 2)
	public BigDecimal monto;
	
	@ManyToOne
	public Municipio municipio;
	
	public String formaPago;
	
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	
	@Column(columnDefinition = "TEXT")
	public String observacionesCancelacionDH;
	
	@ManyToOne
	public Fondo fondoRecurso;
	
	/**
	 * Folder path set by save after the record has an id; update and patch reload it from the
	 * stored row before writing.
	 */
	public String pathEcm;
	
	@ManyToOne
	public Servicio servicio;
	
	/**
	 * Status text set in this class to "Pendiente", "Atendido" or "Cancelado"; HistoricoFondo
	 * reads it to show the subservice state.
	 */
	public String estatus;
	
	@ManyToOne
	public Gasto gasto;
	
	@ManyToOne
	public TipoApoyo tipoApoyo;
	
	/**
	 * save copies this value into gastoUrgente of every service belonging to the same victim.
	 */
	public boolean clasificacion;
	
	@JsonIgnore
    @WhenCreated
    public Timestamp created;

    @JsonIgnore
    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;
	
	
	public static Finder<Long, ApoyoVictimaDerechoHumano> find = new Finder<>(ApoyoVictimaDerechoHumano.class);
    
    public static ApoyoVictimaDerechoHumano show(Long id) {
		ApoyoVictimaDerechoHumano object = find.byId(id);
		return object;
	}
	
    public static void delete(Long id) {
		ApoyoVictimaDerechoHumano toDelete = find.byId(id);
		toDelete.delete();
		toDelete = null;
	}
    
    public static List<ApoyoVictimaDerechoHumano> list(Long idServicio) {
		List<ApoyoVictimaDerechoHumano> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}
    
    /**
     * The between condition includes both ends, so records dated on fechaInicial or fechaFinal are
     * returned. fondo is compared with the related Fondo's id, and ContabilidadFondo calls this to
     * collect a period's expenses.
     */
    public static List<ApoyoVictimaDerechoHumano> listByPeriodoFondo(String fondo, Date fechaInicial, Date fechaFinal) {
		
		List<ApoyoVictimaDerechoHumano> objects = find.where().between("fecha", fechaInicial, fechaFinal)
				.eq("fondoRecurso.id", fondo).findList();
		
		return objects;
	}
    
    /**
     * Returns the HistoricoFondo written for the new record, or null on validation errors or
     * failure. The record is saved and refreshed before the folder is created because its
     * generated id names the folder, and the folder must exist before documents are uploaded into
     * it.
     */
    public static HistoricoFondo save(Form<ApoyoVictimaDerechoHumano> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		
    	HistoricoFondo historial = new HistoricoFondo();
		Logger.debug("ApoyoVictimaDerechoHumano@save()");
		// Validation errors return before any transaction begins, so nothing is written.
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		try {
			Ebean.beginTransaction();
			
			Logger.debug("Form => " + object);
			if (object != null) {
				//Se actualiza el estatus a atendido
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				object.get().save();
				object.get().refresh();
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				
				String pathRoot = object.get().servicio.pathEcm;
				// The new folder is created under the owning service's folder, identified by this
				// record's id.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				
				object.get().update();

				// subir documentos
				Map<String, Object> atr = new Hashtable<>();
				atr.put("apoyoVictimaDerechoHumano", object.get());
				atr.put("createdBy", user);
				atr.put("tipo", "Evidencia de Apoyo a Víctima de Derecho Humano");
				// Each uploaded file becomes a DocumentoApoyoDerechoHumano linked to this record
				// and user, stored in the folder just created.
				Documento.insertarDocumentos(DocumentoApoyoDerechoHumano.class, atr, files, object.get().pathEcm);
				atr = null;
				
				//Se crea el historial
				historial.idSubservicio = object.get().id;
				historial.tipoSubservicio = "Apoyo a Víctima de Violación de Derechos Humanos";
				historial.servicio = object.get().servicio;
				historial.createdBy = user;
				historial.save();
				
				// clasificacion is a primitive boolean, so the boxed value is never null.
				Boolean servicioUrgente = object.get().clasificacion;
				Logger.debug("Se pasarán los servicios a Urgente ==> "+servicioUrgente);
				Logger.debug("Servicio id ==> "+object.get().servicio.id);
				object.get().servicio.gastoUrgente = servicioUrgente;
				object.get().servicio.update();
				
				// This finds the other services of the same victim; the current service is
				// excluded because it was updated just above.
				List<Servicio> fondosVictima = Servicio.find.where().eq("solicitudAtencion.victima", object.get().servicio.solicitudAtencion.victima)
						.ne("id",object.get().servicio.id).findList();
				
				for (Servicio servFondoVictima : fondosVictima) {
					Logger.debug("Servicio id ==> "+servFondoVictima.id);
					servFondoVictima.gastoUrgente = servicioUrgente;
					servFondoVictima.update();
				}
				
			}
			
			// The status, folder path, documents, history entry and urgent flags are committed
			// together.
			Ebean.commitTransaction();

		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}

		
		return historial;
	}
    
    /**
     * Returns null on validation errors, or when the transaction fails and is rolled back.
     */
    public static ApoyoVictimaDerechoHumano update(Form<ApoyoVictimaDerechoHumano> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		
    	Logger.debug("ApoyoVictimaDerechoHumano@update()");
    	Logger.debug("Form => " + object);
		// get() is only called when the form has no errors, because Play's Form.get throws on a
		// form with errors.
		ApoyoVictimaDerechoHumano updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		try {
			Ebean.beginTransaction();
			if (updatedObject != null) {

				updatedObject.estatus = "Atendido";
				updatedObject.updatedBy = user;
				// The stored folder path replaces whatever the form bound, so documents always go
				// to the record's existing folder.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();

				/* documentos */
				Map<String, Object> atr = new Hashtable<>();
				atr.put("apoyoVictimaDerechoHumano", object.get());
				atr.put("createdBy", user);
				atr.put("tipo", "Evidencia de Apoyo a Víctima de Derecho Humano");
				// New files are added to the existing folder; update never creates a folder.
				Documento.insertarDocumentos(DocumentoApoyoDerechoHumano.class, atr, files, updatedObject.pathEcm);
				atr = null;
			}
			Ebean.commitTransaction();

		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		return updatedObject;
	}
    
    /**
     * Works like update, but it sets estatus to "Cancelado" and tags the uploaded documents as
     * "Cancelación".
     */
    public static ApoyoVictimaDerechoHumano patch(Form<ApoyoVictimaDerechoHumano> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("ApoyoVictimaDerechoHumano@patch()");
		Logger.debug("Form => " + object);
		ApoyoVictimaDerechoHumano patchedObject = object.hasErrors() ? null : object.get();
		
		//verifico que no existan errores de validación
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		try {
			Ebean.beginTransaction();
			
			//verifico que el objeto object contenga información
			if (patchedObject != null) {
				Logger.debug("id --> " + patchedObject.id);
				//actualizo estatus
				patchedObject.estatus = "Cancelado";
				Logger.debug("pathEcm --> " + patchedObject.pathEcm);
				
				patchedObject.updatedBy = user;
				patchedObject.pathEcm = find.byId(patchedObject.id).pathEcm;
				patchedObject.update();
				patchedObject.refresh();

				
				//guardar documentos
				Map<String, Object> atr = new Hashtable<>();
				atr.put("apoyoVictimaDerechoHumano", object.get());
				atr.put("createdBy", user);
				atr.put("tipo", "Cancelación");
				Documento.insertarDocumentos(DocumentoApoyoDerechoHumano.class, atr, files, patchedObject.pathEcm);
				atr = null;
				
			
		 
			}
			
			Ebean.commitTransaction();
		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		return patchedObject;
	}
    
    /**
     * Creates an empty "Pendiente" record holding only the service and creator, then records it in
     * HistoricoFondo. save must run first because the history entry needs the generated id. No
     * transaction is opened here, and exceptions propagate to the caller.
     */
    public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		ApoyoVictimaDerechoHumano object = new ApoyoVictimaDerechoHumano();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		
		object.save();
		//Alta de historico
		HistoricoFondo.create("Apoyo a Víctima de Violación de Derechos Humanos", object.id, usuario, servicio);
	}
    
    /**
     * Uses the same query that HistoricoFondo.listDocuments runs for this subservice type.
     */
    public List<DocumentoApoyoDerechoHumano> listDocuments(){
		
		return DocumentoApoyoDerechoHumano.find.where().eq("apoyoVictimaDerechoHumano.id", this.id).findList();
		
	}

}
