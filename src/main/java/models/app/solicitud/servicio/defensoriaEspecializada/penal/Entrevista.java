/*
 * Stores penal "Entrevista" records for a Servicio, with static helpers to list, fetch, create and
 * edit them. save and update follow the same sequence as the other penal records: transaction, row
 * write, repository folder, uploaded documents and, on create, a HistoricoPenal entry with the
 * label "Denuncia o Querella". Both also copy carpetaInvestigacion from the form's nested
 * servicio.solicitudAtencion onto the stored SolicitudAtencion. Form errors or exceptions inside
 * the transaction give null.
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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoEntrevista;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Entrevista extends Model
{

	@Id
	public Long id;

	/**
	 * The three date fields bind from day/month/year text.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaInicioAbogado;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaInicioAtencionDefensoria;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaDenuncia;

	public boolean asistenciaDeclaracionAbogado;
	
	public boolean existeDetenido;

	@Column(columnDefinition = "TEXT")
	public String comentarios;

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

	public String pathEcm;
	
	/**
	 * Shared Ebean finder keyed by id, used by list, show and by update to read the stored
	 * pathEcm.
	 */
	public static Model.Finder<Long, Entrevista> find = new Model.Finder<Long, Entrevista>(Entrevista.class);

	public static List<Entrevista> list()
	{
		Logger.info("Entrevista@list()");
		List<Entrevista> objects = Entrevista.find.all();
		return objects;
	}

	public static Entrevista show(Long id)
	{
		Logger.info("Entrevista@show(" + id + ")");
		Entrevista object = Entrevista.find.byId(id);
		return object;
	}

	public static HistoricoPenal save(Form<Entrevista> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		HistoricoPenal historial = new HistoricoPenal();
		// The stored solicitud is loaded only for a valid form, and before the try block, so a
		// valid form without servicio.solicitudAtencion.id throws to the caller instead of
		// returning null.
		SolicitudAtencion solicitud = object.hasErrors() ? null : SolicitudAtencion.show(object.get().servicio.solicitudAtencion.id);
		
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
				// Only carpetaInvestigacion is copied from the form's nested solicitud; the loaded
				// entity keeps its other stored values.
				solicitud.carpetaInvestigacion = object.get().servicio.solicitudAtencion.carpetaInvestigacion;
				solicitud.update();
				
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// The refresh pulls in the generated id, which the folder creation and the history
				// entry both need.
				object.get().save();
				object.get().refresh();

				// Insercion en el ECM.
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();

				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("entrevista", object.get());
				atr.put("createdBy", user);
				// Documents are linked through the "entrevista" key and stored under the folder
				// path just saved.
				Documento.insertarDocumentos(DocumentoEntrevista.class, atr, files, object.get().pathEcm);
				atr = null;

				historial.idSubservicio = object.get().id;
				historial.tipoSubservicio = "Denuncia o Querella";
				historial.servicio = object.get().servicio;
				// A missing or non-numeric historicoDE.id makes Long.valueOf throw, which rolls
				// back the solicitud change and the new rows.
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
			Ebean.endTransaction();
		}
		return historial;
	}

	public static Entrevista update(Form<Entrevista> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		// Same preload as in save, also outside the try block.
		SolicitudAtencion solicitud = object.hasErrors() ? null : SolicitudAtencion.show(object.get().servicio.solicitudAtencion.id);
		
		Entrevista updatedObject = object.hasErrors() ? null : object.get();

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
				
				solicitud.carpetaInvestigacion = object.get().servicio.solicitudAtencion.carpetaInvestigacion;
				solicitud.update();
				// Points the bound servicio at the solicitud that was just updated, so the object
				// returned carries the stored values.
				updatedObject.servicio.solicitudAtencion = solicitud;
				
				// Restores the stored folder path over whatever the form carried; this requires an
				// existing row with the bound id.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();

				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("entrevista", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoEntrevista.class, atr, files, updatedObject.pathEcm);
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
