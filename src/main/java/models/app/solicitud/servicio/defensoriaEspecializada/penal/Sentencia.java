/*
 * Persists a sentence record tied to a Servicio, together with its linked crimes, an ECM folder
 * and uploaded documents. save binds a validated form and inserts the Sentencia. It then creates
 * one SentenciaDelito per id in each of three comma-separated tokens, creates a folder through
 * AlfrescoBase under the service's pathEcm, uploads the files there and records a HistoricoPenal
 * entry pointing at the new row. update replaces every SentenciaDelito link of the sentence with
 * those in the tokens and adds new documents to the existing folder. Both run inside one Ebean
 * transaction and return null on form errors, or on any exception after rolling back.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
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
import models.app.catalogos.delito.Delito;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoSentencia;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Sentencia extends Model {

	@Id
	public Long id;

	/**
	 * Form binding parses this and the other date fields as day/month/year text.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fecha;

	/**
	 * Outcome flags, each with its own group of fields below: resolution state and date, plus
	 * cause and legal basis for sobreseimiento.
	 */
	public boolean esCondena;
	public boolean esAbsolucion;
	public boolean esSobreseimiento;

	@Column(columnDefinition = "TEXT")
	public String sancionCondena;

	public boolean reparacionDanio;
	/**
	 * Holds up to 12 integer digits and 2 decimals.
	 */
	@Column(precision = 14, scale = 2)
	public BigDecimal monto;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date terminoApelacion;

	public boolean causaEstadoResolucionCondena;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaResolucionCondena;

	public boolean causaEstadoResolucionAbsolucion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaResolucionAbsolucion;

	@Column(columnDefinition = "TEXT")
	public String causaSobreseimiento;
	@Column(columnDefinition = "TEXT")
	public String fundamentoLegalSobreseimiento;
	public boolean causaEstadoResolucionSobreseimiento;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaResolucionSobreseimiento;

	@ManyToOne
	public Servicio servicio;

	/**
	 * Set to "Atendido" when save inserts the row.
	 */
	public String estatus;

	/**
	 * Folder path returned by AlfrescoBase.createTheFolder; documents for this sentence are stored
	 * under it.
	 */
	public String pathEcm;

	/**
	 * Filled by Ebean on insert and kept out of JSON output.
	 */
	@JsonIgnore
	@WhenCreated
	public Timestamp created;

	@ManyToOne
	public Usuario createdBy;

	@JsonIgnore
	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario updatedBy;

	public static Model.Finder<Long, Sentencia> find = new Model.Finder<>(Sentencia.class);

	/**
	 * Returns every sentence whose servicio has the given id, or an empty list if there are none.
	 */
	public static List<Sentencia> list(Long idServicio) {
		Logger.info("Sentencia@list");
		List<Sentencia> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static Sentencia show(Long id) {
		Logger.info("Sentencia@show");
		Sentencia object = find.byId(id);
		return object;
	}

	/**
	 * Returns the saved HistoricoPenal, or null when the form has errors or any step throws; a
	 * throw rolls back every insert done so far.
	 */
	public static HistoricoPenal save(Form<Sentencia> object, Usuario user, String tokenDelitosCondena,
			String tokenDelitosAbsolucion, String tokenDelitosSobreseimiento,
			List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.info("Sentencia@save");
		if (object.hasErrors()) {
			Logger.debug("Error " + object);
			return null;
		}
		String[] delitosCondena = null;
		String[] delitosAbsolucion = null;
		String[] delitosSobreseimiento = null;
		HistoricoPenal historialPenal = new HistoricoPenal();

		Transaction transaction = Ebean.beginTransaction();
		try {
			Logger.debug("Object=> " + object);
			if (object != null) {
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// Saving and refreshing first gives the sentence its generated id, which the
				// SentenciaDelito rows, the folder call and the history entry all need.
				object.get().save();
				object.get().refresh();
				// Each token is a comma-separated list of Delito ids; for example "3,7" makes two
				// rows typed "Condena", and a blank token adds none. Each piece goes straight to
				// Long.valueOf, so a space or a non-number throws NumberFormatException and the
				// whole save rolls back.
				if (!tokenDelitosCondena.trim().isEmpty()) {
					delitosCondena = tokenDelitosCondena.split(",");
					for (String delitoId : delitosCondena) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = object.get();
						sentenciaDelito.tipoSentencia = "Condena";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
						sentenciaDelito.refresh();
					}
				}
				if (!tokenDelitosAbsolucion.trim().isEmpty()) {
					delitosAbsolucion = tokenDelitosAbsolucion.split(",");
					for (String delitoId : delitosAbsolucion) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = object.get();
						sentenciaDelito.tipoSentencia = "Absolución";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
					}
				}
				if (!tokenDelitosSobreseimiento.trim().isEmpty()) {
					delitosSobreseimiento = tokenDelitosSobreseimiento.split(",");
					for (String delitoId : delitosSobreseimiento) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = object.get();
						sentenciaDelito.tipoSentencia = "Sobreseimiento";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
					}
				}
				delitosCondena = null;
				delitosAbsolucion = null;
				delitosSobreseimiento = null;

				// The history entry points back at this sentence by its id and a type label.
				historialPenal.idSubservicio = object.get().id;
				historialPenal.tipoSubservicio = "Sentencia";
				historialPenal.servicio = object.get().servicio;

				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The folder is created under the parent service's folder, so servicio must be
				// bound and have a pathEcm; the returned path is then written back with update.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();

				Map<String, Object> atr = new Hashtable<>();
				atr.put("sentencia", object.get());
				atr.put("createdBy", user);
				// Uploads the files into the new folder, passing the sentence and its creator as
				// attributes.
				Documento.insertarDocumentos(DocumentoSentencia.class, atr, files,
						object.get().pathEcm);
				atr = null;

				// The history parent id comes from the raw form field historicoDE.id; if it is
				// missing or not a number, Long.valueOf throws and everything rolls back.
				historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historialPenal.createdBy = user;
				historialPenal.save();
				historialPenal.refresh();
			}
			transaction.commit();
		} catch (Exception ex) {
			transaction.rollback();
			Logger.debug("Error: " + ex);
			return null;
		} finally {
			transaction.end();
		}
		return historialPenal;
	}

	/**
	 * Returns the bound sentence after the update, or null on form errors or any exception; an
	 * exception also rolls back the rewrite of the links.
	 */
	public static Sentencia update(Form<Sentencia> object, Usuario user, String tokenDelitosCondena,
			String tokenDelitosAbsolucion, String tokenDelitosSobreseimiento,
			List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("Sentencia@update()");
		Logger.debug("Form=> " + object);
		Sentencia updateObject = object.hasErrors() ? null : object.get();
		String[] delitosCondena = null;
		String[] delitosAbsolucion = null;
		String[] delitosSobreseimiento = null;

		if (object.hasErrors()) {
			Logger.debug("Ha ocurrido un error");
			return null;
		}
		Transaction transaction = Ebean.beginTransaction();
		try {
			if (updateObject != null) {

				// Replace semantics: all existing links for this sentence are deleted before the
				// tokens are re-read, so an empty token leaves that outcome with no crimes.
				List<SentenciaDelito> listToDelete = SentenciaDelito.findBySentencia(updateObject.id);
				for (SentenciaDelito sd : listToDelete) {
					sd.delete();
				}

				// Splitting an empty token yields one empty piece, which the isEmpty checks below
				// keep from reaching Long.valueOf.
				delitosCondena = tokenDelitosCondena.split(",");
				delitosAbsolucion = tokenDelitosAbsolucion.split(",");
				delitosSobreseimiento = tokenDelitosSobreseimiento.split(",");

				if (!tokenDelitosCondena.trim().isEmpty()) {
					for (String delitoId : delitosCondena) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = updateObject;
						sentenciaDelito.tipoSentencia = "Condena";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
						sentenciaDelito.refresh();
					}
				}

				if (!tokenDelitosAbsolucion.trim().isEmpty()) {
					for (String delitoId : delitosAbsolucion) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = updateObject;
						sentenciaDelito.tipoSentencia = "Absolución";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
					}
				}
				if (!tokenDelitosSobreseimiento.trim().isEmpty()) {
					for (String delitoId : delitosSobreseimiento) {
						SentenciaDelito sentenciaDelito = new SentenciaDelito();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						sentenciaDelito.sentencia = updateObject;
						sentenciaDelito.tipoSentencia = "Sobreseimiento";
						sentenciaDelito.delito = delito;
						sentenciaDelito.save();
					}
				}
				delitosCondena = null;
				delitosAbsolucion = null;
				delitosSobreseimiento = null;

				if (!object.get().esCondena) {
					updateObject.esCondena = false;
				}
				if (!object.get().esAbsolucion) {
					updateObject.esAbsolucion = false;
				}
				if (!object.get().esSobreseimiento) {
					updateObject.esSobreseimiento = false;
				}

				// updatedBy records the editor, and the refresh reloads the row so the pathEcm
				// used below reflects what is stored.
				updateObject.updatedBy = user;
				updateObject.update();
				updateObject.refresh();

				// New files are added to the sentence's folder; existing documents are not touched
				// here.
				Map<String, Object> atr = new Hashtable<>();
				atr.put("sentencia", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoSentencia.class, atr, files,
						updateObject.pathEcm);
				atr = null;

			}
			transaction.commit();
		} catch (Exception e) {
			Logger.error("Error " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return updateObject;
	}

}
