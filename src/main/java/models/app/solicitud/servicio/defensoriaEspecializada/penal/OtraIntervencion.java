/*
 * Stores an intervention record (free-text actuacion plus a date) tied to a Servicio, and offers
 * static queries and two write paths fed by form submissions. save inserts the record as
 * "Atendido", creates a repository folder beneath the Servicio's own pathEcm, stores that path on
 * the record, attaches the uploaded files there and then writes a HistoricoPenal entry typed "Otra
 * Intervención" that points back by id. update rewrites an existing record and attaches new files
 * into its existing folder. Both run in one Ebean transaction and return null on form errors or on
 * any exception, which also rolls the transaction back.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoOtraIntervencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class OtraIntervencion extends Model {

	@Id
	public Long id;
	/**
	 * TEXT column, so the actuacion is not held to the default string column length.
	 */
	@Column(columnDefinition = "TEXT")
	public String actuacion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fecha;
	@ManyToOne
	public Servicio servicio;

	public String estatus;
	/**
	 * Folder path set by save once the row has an id; update uploads new documents into it.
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

	public static Finder<Long, OtraIntervencion> find = new Finder<Long, OtraIntervencion>(OtraIntervencion.class);

	/*
	 * 
	 * Métodos de acceso público
	 * 
	 */

	public static List<OtraIntervencion> list(Long idServicio) {
		Logger.info("OtraIntervencion@list()");
		// Filters on the foreign key through the servicio relation; an unknown id gives an empty
		// list, not null.
		List<OtraIntervencion> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static OtraIntervencion show(Long id) {
		Logger.info("OtraIntervencion@show(" + id + ")");
		// Null when no row has this id.
		OtraIntervencion object = find.byId(id);
		return object;
	}

	public static HistoricoPenal save(Form<OtraIntervencion> object, Usuario user,
			List<Http.MultipartFormData.FilePart<File>> files) {
		HistoricoPenal historialPenal = new HistoricoPenal();
		Logger.debug("OtraIntervencion@save()");

		// Validation errors end the call before a transaction is opened, so nothing is written.
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();
		try {

			Logger.debug("Object => " + object);
			if (object != null) {
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// The insert has to come first because the folder created below is named from the
				// generated id.
				object.get().save();
				object.get().refresh();
				// Creación del carpetas en Alfresco
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				// The folder path is written back with a second update inside the same
				// transaction.
				object.get().update();
				// Creación de los documentos guardados y subidos
				Map<String, Object> atr = new Hashtable<String, Object>();
				// The map keys name the owning record and the creator passed to each
				// DocumentoOtraIntervencion that insertarDocumentos builds.
				atr.put("otraIntervencion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoOtraIntervencion.class, atr, files, object.get().pathEcm);
				atr = null;

				historialPenal.idSubservicio = object.get().id;
				historialPenal.tipoSubservicio = "Otra Intervención";
				historialPenal.servicio = object.get().servicio;
				// The historico id is read from a form field that is not a property of this
				// entity; a missing or non-numeric value makes Long.valueOf throw, which also
				// rolls back the record saved above.
				historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historialPenal.createdBy = user;
				historialPenal.save();
			}
			// Commit only after the history row exists; any earlier exception skips it and rolls
			// back both rows.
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

	public static OtraIntervencion update(Form<OtraIntervencion> object, Usuario user,
			List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("OtraIntervencion@update()");
		Logger.debug("Form update-> " + object);
		OtraIntervencion updatedObject = object.hasErrors() ? null : object.get();

		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();
		try {
			if (updatedObject != null) {

				updatedObject.updatedBy = user;
				// Update then refresh; the files go to the pathEcm the bean holds after the
				// refresh.
				updatedObject.update();
				updatedObject.refresh();
				// Creación de los documentos guardados y subidos
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("otraIntervencion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoOtraIntervencion.class, atr, files,
						updatedObject.pathEcm);
				atr = null;
				// The commit sits inside the null check, but updatedObject cannot be null here
				// because form errors already returned.
				transaction.commit();
			}

		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return updatedObject;
	}

}
