/*
 * Stores penal "Determinacion" records, each linked to a Servicio and a DeterminacionMP catalog
 * entry, and gives static helpers to list, fetch, create and edit them. save takes a validated
 * form and stores the row as "Atendido". It then creates a repository folder under the service's
 * pathEcm, attaches the uploaded files to that folder and writes a HistoricoPenal entry that
 * points at the HistoricoDefensoriaEspecializada named by the form field historicoDE.id. update
 * keeps the stored pathEcm and adds any newly uploaded files. Both run in an Ebean transaction and
 * return null on form errors or on any exception.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import models.app.catalogos.defensa.DeterminacionMP.DeterminacionMP;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoDeterminacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Determinacion extends Model
{

	@Id
	public Long id;

	@ManyToOne
	public DeterminacionMP determinacionMp;
	
	/**
	 * Bound from form text in day/month/year order; fechaImpugnacion uses the same pattern.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fecha;

	@Column(columnDefinition = "TEXT")
	public String comentarios;

	public boolean impugnacion;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaImpugnacion;

	public String estatus;

	@WhenCreated
	public Timestamp created;

	@ManyToOne
	public Usuario createdBy;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario updatedBy;

	@ManyToOne
	public Servicio servicio; 

	/**
	 * Set by save only after the row has an id; update copies it back from the stored row.
	 */
	public String pathEcm;
	
	/**
	 * Shared Ebean finder keyed by id; list, show and update all query through it.
	 */
	public static Model.Finder<Long, Determinacion> find = new Model.Finder<Long, Determinacion>(Determinacion.class);

	public static List<Determinacion> list()
	{
		Logger.info("Determinacion@list()");
		List<Determinacion> objects = Determinacion.find.all();
		return objects;
	}

	public static Determinacion show(Long id)
	{
		Logger.info("Determinacion@show(" + id + ")");
		Determinacion object = Determinacion.find.byId(id);
		return object;
	}

	/**
	 * Returns the saved HistoricoPenal on success, or null when the form has errors or any step
	 * inside the transaction throws.
	 */
	public static HistoricoPenal save(Form<Determinacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		HistoricoPenal historial = new HistoricoPenal();
		if (object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}

		try
		{
			Ebean.beginTransaction();
			Logger.debug("Form => " + object);
			if (object != null)
			{
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// The refresh after the insert loads the generated id and the creation timestamp,
				// because the id is needed next to create the folder and as idSubservicio.
				object.get().save();
				object.get().refresh();

				// Insercion en el ECM.
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				// Needs the bound servicio to carry a pathEcm; the new folder path is written back
				// with a second database write.
				String pathRoot = object.get().servicio.pathEcm;
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();

				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("determinacion", object.get());
				atr.put("createdBy", user);
				// The "determinacion" key links each stored document to this record, and the files
				// go under the record's own folder.
				Documento.insertarDocumentos(DocumentoDeterminacion.class, atr, files, object.get().pathEcm);
				atr = null;

				historial.idSubservicio = object.get().id;
				historial.tipoSubservicio = "Determinación";
				historial.servicio = object.get().servicio;
				// historicoDE.id is read as raw form text; if it is missing or not numeric,
				// Long.valueOf throws, and the catch rolls everything back and returns null.
				historial.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historial.createdBy = user;
				historial.save();
			}
			Ebean.commitTransaction();
		}
		catch (Exception e)
		{
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}
		finally
		{
			// Runs on every path, including the early return from the catch block.
			Ebean.endTransaction();
		}
		return historial;
	}

	public static Determinacion update(Form<Determinacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		// A form with errors yields null here and is rejected just below, before any transaction
		// starts.
		Determinacion updatedObject = object.hasErrors() ? null : object.get();

		if (object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}

		try
		{
			Ebean.beginTransaction();
			if (updatedObject != null)
			{
				updatedObject.updatedBy = user;
				// The form does not decide the folder: the path is reloaded from the stored row,
				// so the id must be bound; if no row has that id, byId returns null and the
				// exception ends in rollback and null.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();

				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("determinacion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoDeterminacion.class, atr, files, updatedObject.pathEcm);
				atr = null;
			}
			Ebean.commitTransaction();
		}
		catch (Exception e)
		{
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}
		finally
		{
			Ebean.endTransaction();
		}
		return updatedObject;
	}
}
