/*
 * Persists the definitive resolution of a penal service and links it to catalogue offences,
 * separately for condemnation, acquittal and dismissal. save checks the bound form, stores the
 * record as "Atendido", creates its ECM folder under the parent Servicio's folder, attaches
 * uploaded files, writes one ResolucionDefinitivaConductaAntisocial row per offence id in each
 * comma-separated token, and records a HistoricoPenal entry. update deletes every offence link of
 * the record, re-creates links from the tokens, saves the record and adds new files to its
 * existing folder. Both methods run in one Ebean transaction and return null on form errors or on
 * any exception.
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
import java.util.LinkedHashMap;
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
import models.app.documento.defensoriaEspecializada.penal.DocumentoResolucionDefinitiva;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * The three boolean flags say which resolution kinds apply, and each kind has its own causaEstado
 * flag and date; the offences for each kind are stored as ResolucionDefinitivaConductaAntisocial
 * rows told apart by tipoSentencia.
 */
@Entity
public class ResolucionDefinitiva extends Model {

	@Id
	public Long id;

	/**
	 * Form binding parses and renders this date as day/month/year text.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fecha;

	public boolean esCondena;

	public boolean esAbsolucion;
	
	public boolean esSobreseimiento;

	/**
	 * The values offered for this field come from optionsMedida.
	 */
	public String medida;

	// Atributos adicionales
	public boolean reparacionDanio;

	/**
	 * With precision 14 and scale 2 the column holds up to twelve digits before the point and two
	 * after, so 999999999999.99 is the largest amount.
	 */
	@Column(precision = 14, scale = 2)
	public BigDecimal monto;

	// Atributos adicionales
	@Column(columnDefinition = "TEXT")
	public String observaciones;

	// Atributos adicionales
	// Formateamos la fecha pretty format dd/MM/yyyy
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
	 * save always sets this to "Atendido"; update keeps whatever the form bound.
	 */
	public String estatus;

	/**
	 * save fills this with the folder path returned by createTheFolder, and update uses it as the
	 * target folder for new documents.
	 */
	public String pathEcm;

	// Auditoría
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

	/**
	 * Shared Ebean finder used by list, show and save to query this table.
	 */
	public static Model.Finder<Long, ResolucionDefinitiva> find = new Finder<Long, ResolucionDefinitiva>(
			ResolucionDefinitiva.class);

	/**
	 * LinkedHashMap keeps insertion order, so a select list shows the three options in this order,
	 * each with its key equal to its label.
	 */
	public static Map<String, String> optionsMedida() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("Medida de tratamiento", "Medida de tratamiento");
		options.put("Medida de externamiento", "Medida de externamiento");
		options.put("Medida de internamiento", "Medida de internamiento");
		return options;
	}

	/**
	 * Matches on the related servicio id, so an unknown idServicio gives an empty list rather than
	 * null.
	 */
	public static List<ResolucionDefinitiva> list(Long idServicio) {
		Logger.info("ResolucionDefinitiva@list");

		List<ResolucionDefinitiva> objects = find.where()
			.eq("servicio.id", idServicio)
			.findList();

		return objects;
	}

	public static ResolucionDefinitiva show(Long id) {
		Logger.info("ResolucionDefinitiva@show");

		// byId returns null when no row has this id.
		ResolucionDefinitiva object = find.byId(id);
		return object;

	}

	/**
	 * Each token is a comma-separated list of Delito ids and must be non-null, because calling
	 * trim on null throws inside the try and rolls everything back. On success the saved
	 * HistoricoPenal is returned.
	 */
	public static HistoricoPenal save(Form<ResolucionDefinitiva> object, Usuario user,
		    String tokenDelitoCondena,
		    String tokenDelitoAbsolucion,
		    String tokenDelitoSobreseimiento,
			List<Http.MultipartFormData.FilePart<File>> files) {
		
		Logger.info("ResolucionDefinitiva@save");
		if (object.hasErrors()) {
			Logger.debug("Error " + object);
			return null;
		}

		String[] delitosCondena = null;
		String[] delitosAbsolucion = null;
		String[] delitosSobreseimiento = null;
		String[] objects = null;

		HistoricoPenal historialPenal = new HistoricoPenal();

		// All writes below join this transaction, so the record, its offence links and the history
		// entry commit or roll back together.
		Transaction transaction = Ebean.beginTransaction();

		try {
			Logger.debug("Object=> " + object);
			if (object != null) {

				// Atendemos
				object.get().estatus = "Atendido";

				// Guardamos
				object.get().createdBy = user;
				// The first save and refresh load the generated id, which createTheFolder needs to
				// build the folder.
				object.get().save();
				object.get().refresh();

				AlfrescoBase alfrescoUtil = new AlfrescoBase();

				String pathRoot = object.get().servicio.pathEcm;
				// The new folder sits under the parent servicio's pathEcm; the form must bind a
				// servicio, or reading its pathEcm throws and the save is rolled back.
				String path = alfrescoUtil.createTheFolder(pathRoot,
						object.get(), object.get().id);
				object.get().pathEcm = path;

				// A second write is needed because pathEcm is known only after the insert.
				object.get().update();

				// Manejo de documentos
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("resolucionDefinitiva", object.get());
				atr.put("createdBy", user);

				// The attribute map ties each stored document to this resolution and to the
				// creating user.
				Documento.insertarDocumentos(
						DocumentoResolucionDefinitiva.class, atr, files,
						object.get().pathEcm);
				atr = null;

				/* Relacionamos los delitos */
				if (!tokenDelitoCondena.trim().isEmpty()) {
					// Ids are split on commas without trimming, so "3,7" creates two Condena links
					// for Delito 3 and 7, while "3, 7" fails at Long.valueOf(" 7") and rolls the
					// save back. A blank token skips this kind.
					delitosCondena = tokenDelitoCondena.split(",");

					for (String delitoId : delitosCondena) {
						ResolucionDefinitivaConductaAntisocial resolucionConducta = new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long
								.valueOf(delitoId));
						resolucionConducta.resolucionDefinitiva = object.get();
						resolucionConducta.tipoSentencia = "Condena";
						resolucionConducta.delito = delito;
						resolucionConducta.save();
						resolucionConducta.refresh();
					}
				}
				
				if (!tokenDelitoAbsolucion.trim().isEmpty()) {
					delitosAbsolucion = tokenDelitoAbsolucion.split(",");

					for (String delitoId : delitosAbsolucion) {
						ResolucionDefinitivaConductaAntisocial resolucionConducta = new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long
								.valueOf(delitoId));
						resolucionConducta.resolucionDefinitiva = object.get();
						// The escape stores "Absolución", and findByResolucionAndTipo must be
						// given exactly this spelling to find these links.
						resolucionConducta.tipoSentencia = "Absoluci\u00f3n";
						resolucionConducta.delito = delito;
						resolucionConducta.save();
					}
				}
				
				if (!tokenDelitoSobreseimiento.trim().isEmpty()) {
					delitosSobreseimiento = tokenDelitoSobreseimiento.split(",");

					for (String delitoId : delitosSobreseimiento) {
						ResolucionDefinitivaConductaAntisocial resolucionConducta = new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long
								.valueOf(delitoId));
						resolucionConducta.resolucionDefinitiva = object.get();
						resolucionConducta.tipoSentencia = "Sobreseimiento";
						resolucionConducta.delito = delito;
						resolucionConducta.save();
					}
				}

				// Reset objects
				delitosCondena = null;
				delitosAbsolucion = null;
				delitosSobreseimiento = null;

				// Salvamos el historico.
				historialPenal.idSubservicio = object.get().id;
				historialPenal.tipoSubservicio = "Resoluci\u00f3n Definitiva";
				historialPenal.servicio = object.get().servicio;
			
				// The history id is read from the raw form field, not the bound object; a missing
				// or non-numeric value throws NumberFormatException and rolls back the whole save.
				historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id")
								.value()));
				historialPenal.createdBy = user;

				historialPenal.save();
				historialPenal.refresh();

			}

			transaction.commit();

		} catch (Exception ex) {
			// A failure here returns the same null as a form error.
			transaction.rollback();
			Logger.debug("Error: " + ex);
			return null;

		} finally {
			// end runs after either commit or rollback and releases the transaction.
			transaction.end();
		}

		return historialPenal;
	}

	/**
	 * Returns the updated entity, or null on form errors or failure; the bound form must carry the
	 * id of an existing record.
	 */
	public static ResolucionDefinitiva update(
			Form<ResolucionDefinitiva> object,
			Usuario user,
			String tokenDelitosCondena,
			String tokenDelitosAbsolucion,
			String tokenDelitosSobreseimiento,
			List<Http.MultipartFormData.FilePart<File>> files) {

		Logger.debug("ResolucionDefinitiva@update()");
		Logger.debug("Form=> " + object);

		if (object.hasErrors()) {
			Logger.debug("Ha ocurrido un error");
			return null;
		}

		ResolucionDefinitiva updateObject = object.get();
		
		String[] objects = null;
		String[] delitosCondena = null;
		String[] delitosAbsolucion = null;
		String[] delitosSobreseimiento = null;

		Transaction transaction = Ebean.beginTransaction();

		try {

			if (updateObject != null) 
			{
				// Se reemplazan las relaciones de delitos existentes
				List<ResolucionDefinitivaConductaAntisocial> listToDelete = ResolucionDefinitivaConductaAntisocial.findByResolucion(updateObject.id);
				
				// Every existing link of this resolution is deleted before the tokens are applied,
				// so each token must list all offences to keep, and a blank token leaves that kind
				// with no links.
				for (ResolucionDefinitivaConductaAntisocial rs : listToDelete) 
				{
					rs.delete();
				}
				
				// Splitting "" gives one empty element that Long.valueOf would reject, which is
				// why each loop below is guarded by a trim().isEmpty check.
				delitosCondena = tokenDelitosCondena.split(",");
				delitosAbsolucion = tokenDelitosAbsolucion.split(",");
				delitosSobreseimiento = tokenDelitosSobreseimiento.split(",");
				
				if (!tokenDelitosCondena.trim().isEmpty()) {
					for (String delitoId : delitosCondena) 
					{
						ResolucionDefinitivaConductaAntisocial resolucionDefinitivaConductaAntisocial = 
								new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						
						resolucionDefinitivaConductaAntisocial.resolucionDefinitiva = updateObject;
						resolucionDefinitivaConductaAntisocial.tipoSentencia = "Condena";
						resolucionDefinitivaConductaAntisocial.delito = delito;
						resolucionDefinitivaConductaAntisocial.save();
						resolucionDefinitivaConductaAntisocial.refresh();
					}
				}
				
				if (!tokenDelitosAbsolucion.trim().isEmpty()) {
					for (String delitoId : delitosAbsolucion) 
					{
						ResolucionDefinitivaConductaAntisocial resolucionDefinitivaConductaAntisocial = 
								new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						
						resolucionDefinitivaConductaAntisocial.resolucionDefinitiva = updateObject;
						resolucionDefinitivaConductaAntisocial.tipoSentencia = "Absoluci\u00f3n";
						resolucionDefinitivaConductaAntisocial.delito = delito;
						resolucionDefinitivaConductaAntisocial.save();
					}
				}
				
				if (!tokenDelitosSobreseimiento.trim().isEmpty()) {
					for (String delitoId : delitosSobreseimiento) 
					{
						ResolucionDefinitivaConductaAntisocial resolucionDefinitivaConductaAntisocial = 
								new ResolucionDefinitivaConductaAntisocial();
						Delito delito = Delito.find.byId(Long.valueOf(delitoId));
						
						resolucionDefinitivaConductaAntisocial.resolucionDefinitiva = updateObject;
						resolucionDefinitivaConductaAntisocial.tipoSentencia = "Sobreseimiento";
						resolucionDefinitivaConductaAntisocial.delito = delito;
						resolucionDefinitivaConductaAntisocial.save();
					}
				}

				delitosCondena = null;
				delitosAbsolucion = null;
				delitosSobreseimiento = null;

				if (!object.get().esCondena)
					updateObject.esCondena = false;

				if (!object.get().esAbsolucion)
					updateObject.esAbsolucion = false;
				
				if (!object.get().esSobreseimiento)
					updateObject.esSobreseimiento = false;

				// guardamos
				updateObject.updatedBy = user;
				// updatedBy is set before the write so the audit column records the editor;
				// refresh reloads the stored state.
				updateObject.update();
				updateObject.refresh();

				// Manejo de documentos
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("resolucionDefinitiva", object.get());
				atr.put("createdBy", user);

				// New files go into the folder created by save, and documents already there are
				// not removed.
				Documento.insertarDocumentos(
						DocumentoResolucionDefinitiva.class, atr, files,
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
