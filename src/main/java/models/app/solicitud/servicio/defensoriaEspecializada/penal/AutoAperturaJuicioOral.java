/*
 * Persists the order that opens an oral trial in a penal specialized-defense service, with its
 * court, hearing date and time, evidence items, probative agreements and uploaded documents. save
 * validates the form, resolves comma-separated evidence ids and inserts the row. It then builds
 * the agreements from the request body, links each one to the saved record, creates an ECM folder
 * under the service's path, uploads the files and writes a HistoricoPenal entry. update follows
 * the same order but rebuilds the agreements for the existing id and reuses the stored folder
 * path. Each path runs in one Ebean transaction and returns null on validation errors or any
 * exception.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.medioPrueba.MedioPrueba;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAutoAperturaJuicioOral;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AutoAperturaJuicioOral extends Model {

	@Id
	public Long id;
	@ManyToOne
	public OrganoJurisdiccional organoJurisdiccionalJuicio;
	/**
	 * Bound from form text in the dd/MM/yyyy pattern; the hour is kept apart as free text in
	 * horaAudienciaJuicio.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAudienciaJuicio;
	public String horaAudienciaJuicio;
	/**
	 * Probative agreements; save and update set each agreement's autoAperturaJuicioOral
	 * back-reference and save them one by one.
	 */
	@OneToMany
	public List<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdo;
	@ManyToMany
	public List<MedioPrueba> mediosPrueba;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@ManyToOne
	public Servicio servicio;
	public String estatus;
	public String pathEcm;

	@WhenCreated
	public Timestamp created;
	/**
	 * Excluded from JSON output by Jackson, as is updatedBy.
	 */
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;
	@JsonIgnore
	@ManyToOne
	public Usuario updatedBy;

	public static Model.Finder<Long, AutoAperturaJuicioOral> find = new Model.Finder(AutoAperturaJuicioOral.class);

	/**
	 * Returns all records, with no filter.
	 */
	public static List<AutoAperturaJuicioOral> list() {
		Logger.info("AutoAperturaJuicioOral@list");

		List<AutoAperturaJuicioOral> objects;
		objects = AutoAperturaJuicioOral.find.all();

		return objects;
	}

	public static AutoAperturaJuicioOral show(Long id) {
		Logger.info("AutoAperturaJuicioOral@show");

		AutoAperturaJuicioOral object;
		object = AutoAperturaJuicioOral.find.byId(id);

		return object;
	}

	/**
	 * Returns the new HistoricoPenal entry, or null when the form has errors or any step throws.
	 * The body supplies the agreement data, and the form must carry a servicio and
	 * "historicoDE.id".
	 */
	public static HistoricoPenal save(Form<AutoAperturaJuicioOral> object, Usuario user, String tokenMedioPrueba,
			Http.RequestBody body, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.info("AutoAperturaJuicioOral@save");

		if (object.hasErrors()) {
			Logger.debug("Error " + object);
			return null;
		}

		String[] mediosPruebaString = null;
		HistoricoPenal historial = new HistoricoPenal();

		Transaction transaction = Ebean.beginTransaction();

		List<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdos;

		try {
			Logger.debug("Object=> " + object);

			if (object != null) {
				object.get().estatus = "Atendido";
				object.get().createdBy = user;

				// An empty token would split into one empty string that Long.valueOf rejects, so
				// it is skipped and the form's own list stays. For "2,5", evidence 2 and 5 are
				// loaded, and the many-to-many list is set before the insert so the links are
				// saved with it.
				mediosPruebaString = tokenMedioPrueba.split(",");
				if (tokenMedioPrueba.equals("")) {
				}else {
					List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
					for (String objectId : mediosPruebaString) {
						MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
						listaMediosPrueba.add(medioPrueba);
					}
					object.get().mediosPrueba = listaMediosPrueba;
					listaMediosPrueba = null;
				}

				// The insert must come before the agreements, whose back-reference needs the saved
				// record and its id.
				object.get().save();
				object.get().refresh();

				// Agreements are built from the raw request body, then each is tied to this record
				// and saved; an exception from any of them rolls back the whole save.
				acuerdos = AcuerdoProbatorioAutoAperturaJuicioOral.createListAcuerdoProbatorioAutoApertura(body);

				for (AcuerdoProbatorioAutoAperturaJuicioOral acuerdo : acuerdos) {
					Logger.debug("este es mi acuerdo:" + acuerdo);
					acuerdo.autoAperturaJuicioOral = object.get();

					AcuerdoProbatorioAutoAperturaJuicioOral.save(acuerdo);
				}

				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The folder goes under the service's ECM path and is named from this record and
				// its id; the returned path is stored by a second update.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();

				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("autoAperturaJuicioOral", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoAutoAperturaJuicioOral.class, atr, files, object.get().pathEcm);
				atr = null;

				// Historico
				historial.idSubservicio = object.get().id;
				historial.tipoSubservicio = "Auto Apertura Juicio Oral";
				historial.servicio = object.get().servicio;
				// A missing or non-numeric "historicoDE.id" makes Long.valueOf throw, rolling
				// everything back.
				historial.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historial.createdBy = user;
				historial.save();
			}

			transaction.commit();

		} catch (Exception ex) {
			transaction.rollback();
			Logger.error("Error: " + ex);
			object = null;
			return null;
		} finally {
			transaction.end();
		}

		return historial;
	}

	/**
	 * Returns the updated bean, or null on form errors or any exception; the body carries the
	 * agreement data for this record's id.
	 */
	public static AutoAperturaJuicioOral update(Form<AutoAperturaJuicioOral> object, Usuario user,
			String tokenMedioPrueba, Http.RequestBody body, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("AutoAperturaJuicioOral@update()");
		Logger.debug("Form=> " + object);

		AutoAperturaJuicioOral updateObject = object.hasErrors() ? null : object.get();
		String[] mediosPruebaString = null;
		List<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdos;

		if (object.hasErrors()) {
			Logger.debug("Ha ocurrido un error");
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();

		try {
			if (updateObject != null) {
				mediosPruebaString = tokenMedioPrueba.split(",");
				List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
				// An empty token clears the evidence list; otherwise each id in the token is
				// loaded into a new list, and a bad id aborts the update.
				if (tokenMedioPrueba.equals("")) {
					updateObject.mediosPrueba = listaMediosPrueba;
				}else {
					for (String objectId : mediosPruebaString) {
						MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
						listaMediosPrueba.add(medioPrueba);
					}
					object.get().mediosPrueba = listaMediosPrueba;
					listaMediosPrueba = null;
				}

				updateObject.updatedBy = user;

				// Copies the stored folder path onto the bound bean so the update keeps it and new
				// files go to the existing folder.
				updateObject.pathEcm = find.byId(updateObject.id).pathEcm;
				updateObject.update();

				// The agreement list is derived from the body and the record's id, then each item
				// is re-linked to this record and saved.
				acuerdos = AcuerdoProbatorioAutoAperturaJuicioOral.updateListAcuerdoProbatorioAutoApertura(body,
						object.get().id);

				for (AcuerdoProbatorioAutoAperturaJuicioOral acuerdo : acuerdos) {
					acuerdo.autoAperturaJuicioOral = object.get();
					AcuerdoProbatorioAutoAperturaJuicioOral.save(acuerdo);
				}

				// Reloads after the agreements are saved so the returned bean reflects what was
				// stored.
				updateObject.refresh();

				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("autoAperturaJuicioOral", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoAutoAperturaJuicioOral.class, atr, files, updateObject.pathEcm);
				atr = null;
			}

			transaction.commit();

		} catch (Exception e) {
			Logger.error("Error " + e);
			transaction.rollback();
			updateObject = null;
			return null;
		} finally {
			transaction.end();
		}

		return updateObject;
	}

}
