/*
 * Ebean entity for a psychological evaluation session that belongs to a Servicio, with its report
 * flags, follow-up appointment and study details. createServicio inserts a "Pendiente" placeholder
 * plus a history row. save marks a bound form "Atendido", inserts it, creates its ECM folder under
 * the service folder, attaches uploaded files and records a HistoricoAtencionPsicologica entry
 * inside the thread's Ebean transaction. update keeps the stored folder path and attaches further
 * files, and calculaNumeroSesion derives the next session number for a service.
 */
package models.app.solicitud.servicio.psicologia;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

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

import models.App;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.atencionPsicologica.DocumentoEvaluacionPsicologica;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class EvaluacionPsicologica extends Model {

	@Id
	public Long id;

	@Column(columnDefinition = "TEXT")
	public String autoridadSolicitante;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaSesion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaTermino;
	public String horaSesion;
	public boolean impresionPsicologica;
	public boolean psicodiagnostico;
	public boolean dictamen;
	public boolean nuevaCita;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCita;
	public String horaCita;
	/**
	 * Compared across the rows of one service by calculaNumeroSesion.
	 */
	public Integer numeroSesion;
	@Column(columnDefinition = "TEXT")
	public String autoridadEstudio;
	@Column(columnDefinition = "TEXT")
	public String objetivoValoracion;
	@Column(columnDefinition = "TEXT")
	public String estadoUsuario;
	@Column(columnDefinition = "TEXT")
	public String desempenio;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@Column(columnDefinition = "TEXT")
	public String consideracionesGenerales;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaEntregaEstudio;
	@Column(columnDefinition = "TEXT")
	public String observacionesEstudio;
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
	@ManyToOne
	public Servicio servicio;
	
	
	/**
	 * "Pendiente" after createServicio, "Atendido" after save or update.
	 */
	public String estatus;
	public String pathEcm;


	public static Model.Finder<Long, EvaluacionPsicologica> find = new Model.Finder<Long, EvaluacionPsicologica>(EvaluacionPsicologica.class);

	/**
	 * The argument is matched against servicio.id, and the method returns the highest non-null
	 * numeroSesion of that service plus one, or 1 when none exists. Example: sessions 1, 2 and 4
	 * give 5, not 3, because only the maximum is read.
	 */
	public static Integer calculaNumeroSesion(Long idAtencionPsicologica){
		// Sorting descending with a one-row limit fetches only the current maximum.
		List<EvaluacionPsicologica> evaluaciones = find.where().eq("servicio.id", idAtencionPsicologica).isNotNull("numeroSesion").setMaxRows(1).order("numeroSesion desc").findList();
		if(!evaluaciones.isEmpty()){
			return evaluaciones.get(0).numeroSesion + 1;
		}
		return 1;		
	}

	public static String parseDateString(Date date) {
		return App.parseDateString(date);
	}

	/**
	 * Lists the evaluations whose servicio has the given id.
	 */
	public static List<EvaluacionPsicologica> list(Long idServicio) {
		Logger.info("EvaluacionPsicologica@list()");
		List<EvaluacionPsicologica> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static EvaluacionPsicologica show(Long id) {
		Logger.info("EvaluacionPsicologica@show(" + id + ")");
		EvaluacionPsicologica object;
		object = find.byId(id);
		return object;
	}

	/**
	 * Returns the saved history entry, or null on form errors or after rolling back on any
	 * exception. It uses Ebean's static begin, commit, rollback and end calls, which act on the
	 * transaction bound to the current thread.
	 */
	public static HistoricoAtencionPsicologica save(Form<EvaluacionPsicologica> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		HistoricoAtencionPsicologica historial = new HistoricoAtencionPsicologica();
		Logger.debug("EvaluacionPsicologica@save()");
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		try {
			Ebean.beginTransaction();
			Logger.debug("Form => " + object);
			if (object != null) {

				object.get().estatus = "Atendido";
				object.get().createdBy = user;				
				object.get().save();
				// The refresh after the insert loads the generated id and the servicio needed by
				// the folder creation that follows.
				object.get().refresh();
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				// Second write stores the new folder path on the row already inserted.
				object.get().update();
				Map<String, Object> atr = new Hashtable<String, Object> ();
				atr.put("evaluacionPsicologica", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoEvaluacionPsicologica.class, atr, files, object.get().pathEcm);
				atr = null;	
				
				historial.idSubservicio = object.get().id;
				// Must match the "Evaluación Psicológica" case in HistoricoAtencionPsicologica,
				// which finds this record by this text and its id.
				historial.tipoSubservicio = "Evaluación Psicológica";
				historial.servicio = object.get().servicio;
				historial.createdBy = user;
				historial.save();
			}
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
	 * Returns the updated entity, or null when the form has errors or any step throws and the
	 * transaction is rolled back. Status is set to "Atendido" again on every update.
	 */
	public static EvaluacionPsicologica update(Form<EvaluacionPsicologica> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("EvaluacionPsicologica@update()");
		Logger.debug("Form => "+object);
		if(object.hasErrors()){
			Logger.debug("Error: "+ object);
			return null;
		}		 
		EvaluacionPsicologica updatedObject = object.get();		
		try {
			Ebean.beginTransaction();
			if (updatedObject != null) {

				updatedObject.estatus = "Atendido";

				updatedObject.updatedBy = user;		
				// These three checks leave unchecked boxes at false and only log which reports
				// were not selected.
				if(updatedObject.impresionPsicologica == false){
					updatedObject.impresionPsicologica = false;
					Logger.debug("No se seleccionó impresión psicologica, su valor es: "+ updatedObject.impresionPsicologica);
				}
				if(updatedObject.psicodiagnostico == false){
					updatedObject.psicodiagnostico = false;
					Logger.debug("No se seleccionó psicodiagnostico");
				}
				if(updatedObject.dictamen == false){
					updatedObject.dictamen = false;
					Logger.debug("No se seleccionó dictamen");
				}
				// Reads the stored folder path by id, so the full-row update writes it back rather
				// than the form-bound value.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();
				Map<String, Object> atr = new Hashtable<String, Object> ();
				atr.put("evaluacionPsicologica", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoEvaluacionPsicologica.class, atr, files, updatedObject.pathEcm);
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
	 * Returns true when the row was found and deleted, and false when the id is missing or delete
	 * throws; it runs without an explicit transaction.
	 */
	public static boolean delete(Long id) {
		Logger.debug("EvaluacionPsicologica@delete(" + id + ")");
		boolean deleted = false;
		try {
			EvaluacionPsicologica object = find.byId(id);
			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		return deleted;
	}

	/**
	 * Inserts a blank "Pendiente" evaluation for the service plus its history row; exceptions
	 * propagate to the caller.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		EvaluacionPsicologica object = new EvaluacionPsicologica();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		HistoricoAtencionPsicologica.create("Evaluación Psicológica", object.id, usuario, servicio);
	}

}
