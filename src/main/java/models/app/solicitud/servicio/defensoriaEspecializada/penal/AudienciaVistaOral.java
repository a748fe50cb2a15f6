/*
 * Persists an oral hearing record of a penal specialized-defense service, together with its chosen
 * evidence items and uploaded files. The save path runs in one order: it validates the bound form,
 * resolves the comma-separated evidence ids and stores the row. It then creates a document folder
 * under the service's ECM path, uploads the files there and records a HistoricoPenal entry, all
 * inside one Ebean transaction, so a failure rolls back the database writes. The update path
 * repeats the evidence and file steps but reuses the folder path already stored. Both paths return
 * null on validation errors or on any exception.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.medioPrueba.MedioPrueba;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaVistaOral;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.mvc.Http;

@Entity
public class AudienciaVistaOral extends Model {
	@Id
	public Long id;
	@ManyToMany
	public List<MedioPrueba> mediosprueba;
	@Column(columnDefinition = "TEXT")
	public String comentarios;
	@ManyToOne
	public Servicio servicio;
	/**
	 * Set to "Atendido" by save before the first insert.
	 */
	public String estatus;
	/**
	 * Folder path returned by AlfrescoBase.createTheFolder on first save; update copies it from
	 * the stored row so later files land in the same folder.
	 */
	public String pathEcm;

	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;

	public static Model.Finder<Long, AudienciaVistaOral> find = new Model.Finder(AudienciaVistaOral.class);
	
	/**
	 * Returns every record whose servicio has the given id; an id with no records yields an empty
	 * list.
	 */
	public static List<AudienciaVistaOral> list(Long idServicio) {
		Logger.info("AudienciaVistaOral@list()");
		List<AudienciaVistaOral> objects;
		objects = AudienciaVistaOral.find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}
	
	/**
	 * Looks the record up by primary key; byId returns null when no row exists.
	 */
	public static AudienciaVistaOral show(Long id) {
		Logger.info("AudienciaVistaOral@show(" + id + ")");

		AudienciaVistaOral object;
		object = AudienciaVistaOral.find.byId(id);

		return object;
	}
	
	/**
	 * Returns the new HistoricoPenal entry, or null when the form has errors or any step inside
	 * the transaction throws. The form must carry a servicio and a "historicoDE.id" field.
	 */
	public static HistoricoPenal save(Form<AudienciaVistaOral> object, Usuario user, String tokenMediosPrueba,
			List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("AudienciaVistaOral@save()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		String[] mediosPruebaString = null;
		HistoricoPenal historialPenal = new HistoricoPenal();
		Transaction transaction = Ebean.beginTransaction();

		try {
			Logger.debug("Object => " + object);

			if (object != null) {
				// "".split(",") gives one empty string, and Long.valueOf("") would throw, so an
				// empty token skips the lookup and leaves mediosprueba as the form bound it. For
				// "3,7" the loop loads MedioPrueba 3 and 7; a non-numeric id throws and rolls the
				// whole save back.
				mediosPruebaString = tokenMediosPrueba.split(",");
				if (tokenMediosPrueba.equals("")) {
				}else {
					List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
					for (String objectId : mediosPruebaString) {
						MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
						listaMediosPrueba.add(medioPrueba);
					}
					object.get().mediosprueba = listaMediosPrueba;
					listaMediosPrueba = null;
				}
				
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				object.get().save();
				// Reloads the saved row before the folder step, which needs the generated id and
				// the servicio's pathEcm.
				object.get().refresh();
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The folder is created under the parent service's path and named from this record
				// and its id, so this step must follow save; the path is then written back with a
				// second update in the same transaction.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();
				
				Map<String,Object> atr = new Hashtable<String, Object>();
				atr.put("audienciaVistaOral", object.get());
				atr.put("createdBy", user);
				// Uploads the files into the new folder, each linked through the attribute map to
				// this hearing and to the user.
				Documento.insertarDocumentos(DocumentoAudienciaVistaOral.class, atr, files, object.get().pathEcm);
				atr = null;
				
				//Historico
				historialPenal.idSubservicio = object.get().id;
				historialPenal.tipoSubservicio = "Audiencia Vista Oral";
				historialPenal.servicio = object.get().servicio;
				// Reads the raw "historicoDE.id" form value; if it is absent or not a number,
				// Long.valueOf throws and everything is rolled back.
				historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historialPenal.createdBy = user;
				historialPenal.save();
			}

			// Commit happens only after the history entry is saved; the finally block ends the
			// transaction in every case.
			transaction.commit();

		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}

		return historialPenal;
	}
	
	public static AudienciaVistaOral update(Form<AudienciaVistaOral> object, Usuario user, String tokenMediosPrueba,
			List<Http.MultipartFormData.FilePart<File>> files) {

		Logger.debug("AudienciaVistaOral@update()");
		Logger.debug("Form update-> " + object);

		AudienciaVistaOral updatedObject = object.hasErrors() ? null : object.get();
		String[] mediosPruebaString = null;

		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();
		try {
			if (updatedObject != null) {
				mediosPruebaString = tokenMediosPrueba.split(",");
				List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
				// Unlike save, an empty token here clears the evidence list by assigning an empty
				// list; otherwise each id is looked up as in save.
				if (tokenMediosPrueba.equals("")) {
					updatedObject.mediosprueba = listaMediosPrueba;
				}else {
					for (String objectId : mediosPruebaString) {
						MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
						listaMediosPrueba.add(medioPrueba);
					}
					object.get().mediosprueba = listaMediosPrueba;
					listaMediosPrueba = null;
				}
				
				updatedObject.updatedBy = user;
				// Copies the stored folder path onto the bound bean so the update keeps it and new
				// files go to the existing folder; find.byId needs a non-null id from the form.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();

				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("audienciaVistaOral", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoAudienciaVistaOral.class, atr, files, updatedObject.pathEcm);
				atr = null;
				// Commit sits inside the null check; the finally block still ends the transaction.
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}

		// Returns the refreshed bean, or null on form errors or failure.
		return updatedObject;
	}

}
