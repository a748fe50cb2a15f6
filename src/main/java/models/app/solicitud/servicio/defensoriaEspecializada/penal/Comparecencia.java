/*
 * Stores an appearance activity recorded in a penal specialized-defense service, with its activity
 * dates, activity types, report text and uploaded documents. save inserts the row, creates an ECM
 * folder under the service's path and uploads the files into it inside one Ebean transaction;
 * update reuses the stored folder path. listBySubservicio turns the records of one history entry
 * into a JSON array for display, and listDocuments returns the documents linked to one record.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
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
import models.app.catalogos.defensa.ActividadPenal.ActividadPenal;
import models.app.catalogos.defensa.TipoActividadPenal.TipoActividadPenal;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoComparecencia;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class Comparecencia extends Model {

	@Id
	public Long id;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaActividad;
	@ManyToOne
	public TipoActividadPenal tipoActividadPenal;
	
	public String tipoActividadAD;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaActividadAD;
	
	@ManyToOne
	public ActividadPenal actividadPenal;
	@Column(columnDefinition = "TEXT")
	public String informeAtencion;
	/**
	 * History entry this record belongs to; listBySubservicio filters on its id.
	 */
	@ManyToOne
	public HistoricoDefensoriaEspecializada historicoDE;
	/**
	 * Set to "Comparecencia" by save.
	 */
	public String tipoSubservicio;
	
	@ManyToOne
	public Servicio servicio;
	public String estatus;
	public String pathEcm;

	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	public static Model.Finder<Long, Comparecencia> find = new Model.Finder(Comparecencia.class);
	
	public static Comparecencia show(Long id){
		Logger.info("Comparecencia@show(" + id + ")");
		
		Comparecencia object;
		object = Comparecencia.find.byId(id);
		
		return object;
	}
	
	/**
	 * Builds one JSON object per record linked to the given history id. Dates are concatenated to
	 * strings, so a null date becomes "null". Every record must have createdBy set, since its id
	 * and full name are read without a null check.
	 */
	public static ArrayNode listBySubservicio(Long historicoDE){
		List<Comparecencia> objects;
		objects = Comparecencia.find.where().eq("historicoDE.id", historicoDE).findList();
		
		ObjectNode jsono = play.libs.Json.newObject();
		// jsono serves only as a factory for the array node.
		ArrayNode arr = jsono.arrayNode();
		ObjectNode o;
		
		for (Comparecencia object : objects) {
			
			o = play.libs.Json.newObject();
			o.put("id", object.id);
			o.put("fechaActividad", object.fechaActividad + "");
			o.put("fechaActividadAD", object.fechaActividadAD + "");
			o.put("createdBy", object.createdBy.id + "");
			o.put("nombreCompleto", object.createdBy.getNombreCompleto() +"");
			o.put("tipoActividadAD", object.tipoActividadAD + "");
			
			// A missing tipoActividadPenal gives an empty string, and tipoSubservicio below is
			// always the fixed label "Bitácora de Actuación" rather than the stored field.
			if(object.tipoActividadPenal!=null) {
				o.put("tipoActividadPenal", object.tipoActividadPenal.tipoActividadPenal);
			}
			else
			{
				o.put("tipoActividadPenal", "");
			}
			o.put("tipoSubservicio", "Bitácora de Actuación");
			
			arr.add(o);
		}
		
		jsono = null;
		
		return arr;
	}
	
	/**
	 * Returns the saved bean with its id and folder path, or null on form errors or any exception;
	 * it writes no HistoricoPenal entry and sets no estatus.
	 */
	public static Comparecencia save(Form<Comparecencia> object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user) {
		
		if (object.hasErrors()) {
			return null;
		}
		
		try {
			Logger.debug("Form => " + object);
			// Uses Ebean's static thread-scoped transaction calls rather than a Transaction
			// handle; the commit, rollback and end calls below pair with it.
			Ebean.beginTransaction();
			
			if (object != null) {
				object.get().tipoSubservicio = "Comparecencia";
				object.get().createdBy = user;
				object.get().save();
				object.get().refresh();
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The folder is created after the insert, since it is named from this record and
				// its id; the path is then stored with a second update.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();
				
				Map<String,Object> atr = new Hashtable<String, Object>();
				atr.put("comparecencia", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoComparecencia.class, atr, files, object.get().pathEcm);
				atr = null;
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
			return null;
		} finally {
			Ebean.endTransaction();
		}

		// Reached only after a commit, so the bean carries the generated id and pathEcm.
		return object.get();
	}
	
	/**
	 * Returns the refreshed bean, or null on form errors or any exception.
	 */
	public static Comparecencia update(Form<Comparecencia> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files){
		Logger.debug("Comparecencia@update()");
		Logger.debug("Form update-> " + object);
		
		Comparecencia updatedObject = object.hasErrors() ? null : object.get();
				
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();
		try {
			if (updatedObject != null) {
				updatedObject.updatedBy = user;
				// Copies the stored folder path onto the bound bean so the update keeps it and new
				// files go to the existing folder.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();
				
				Map<String,Object> atr = new Hashtable<String, Object>();
				atr.put("comparecencia", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoComparecencia.class, atr, files, updatedObject.pathEcm);
				atr = null;
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.debug("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		
		return updatedObject;
	}
	
	/**
	 * Lists the documents whose comparecencia reference has this record's id.
	 */
	public List<DocumentoComparecencia> listDocuments() {
        return DocumentoComparecencia.find.where()
 			.eq("comparecencia.id", this.id)
 			.findList();
    }
}
