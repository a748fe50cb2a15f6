/*
 * Stores a social-study sub-service of a Servicio and keeps its documents and history in step.
 * createServicio opens a record as "Pendiente" and logs it in HistoricoTrabajoSocial. save marks
 * it "Atendido", creates its document folder under the service's folder, stores the uploaded files
 * there and writes a history row, all inside one Ebean transaction. update re-saves the form and
 * adds files to the existing folder. list and show are plain lookups, and the two options methods
 * feed form selects.
 */
package models.app.solicitud.servicio.trabajoSocial;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.trabajoSocial.DocumentoEstudioSocial;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class EstudioSocial extends Model 
{
	@Id
	public Long id;
	public String tipoAtencion;
	/**
	 * Form dates bind in day/month/year order; text in another format fails binding, shows up as a
	 * form error, and makes save and update return null.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAtencion;
	public String solicitante;
	public String termino;
	public String horas;
	public String dias;
	@Formats.DateTime(pattern = "dd/MM/yyyy")	
	public Date fechaEntrega;
	@Column(columnDefinition="TEXT")
	public String observaciones;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaRealizacion;
	@ManyToOne
	public Servicio servicio;
	/**
	 * Status string: createServicio sets "Pendiente" and save sets "Atendido";
	 * HistoricoTrabajoSocial reads it back through getEstatusSubservicio.
	 */
	public String estatus;
	/**
	 * Repository folder path for this study's documents, built by save beneath servicio.pathEcm
	 * and used by both save and update as the upload target.
	 */
	public String pathEcm;
	public String tipoReparacion;
	/**
	 * Ebean fills created on insert and updated on each write, so nothing here sets them.
	 */
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Ebean query entry point keyed by id, shared by every lookup here and by
	 * HistoricoTrabajoSocial.
	 */
	public static Model.Finder<Long,EstudioSocial> find = 
			new Model.Finder<Long, EstudioSocial>(EstudioSocial.class);
	
	/**
	 * Lista de estudios sociales por servicio
	 * 
	 * @param idServicio
	 * @return
	 */
	public static List<EstudioSocial> list(Long idServicio)
	{
		Logger.info("EstudioSocial@list()");

		// Matches on the servicio foreign key; a service with no studies gives an empty list
		// rather than null.
		List<EstudioSocial> objects = find
				.where()
				.eq("servicio.id", idServicio)
				.findList();

		return objects;
	}
	
	/**
	 * Mostrar un estudio social en específico
	 * 
	 * @param id
	 * @return
	 */
	public static EstudioSocial show(Long id)
	{
		Logger.info("EstudioSocial@show(" + id + ")");

		// byId yields null when no row has this id.
		EstudioSocial object = find.byId(id);
		return object;
	}

	/**
	 * Guardar un Estudio Social
	 * 
	 * @param object
	 * @return {@link HistoricoTrabajoSocial}
	 */
	public static HistoricoTrabajoSocial save(Form<EstudioSocial> object, Usuario user, 
							List<Http.MultipartFormData.FilePart<File>> files)
	{
		HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
		Logger.debug("EstudioSocial@save()");
		
		// Binding or validation errors end the call with null before any transaction starts, so
		// nothing is written.
		if(object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}
		
		try
		{
			// Opens a thread-bound transaction, so the study, its path update and the history row
			// below are committed or rolled back together.
			Ebean.beginTransaction();
			
			Logger.debug("Form => " + object);
			
			if(object != null)
			{
				// Saving through this method always sets the status to "Atendido", whatever the
				// form sent.
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				object.get().save();
				// Reloads the saved row so servicio is read from the database before its pathEcm
				// is used as the parent folder.
				object.get().refresh();
				
				//creando carpeta
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The new folder goes under the service's folder and takes this study and its id,
				// so it must run after save has assigned that id.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(),
						object.get().id);
				object.get().pathEcm = path;
				// Second write stores the folder path, which could only be built once the first
				// insert produced the id.
				object.get().update();
				
				//insertar documentos en alfresco
				Map<String, Object> atr = new Hashtable<>();
				// Documents are linked to this study and its author through these two keys.
				atr.put("estudioSocial", object.get());
				atr.put("createdBy", user);
				
				Documento.insertarDocumentos(DocumentoEstudioSocial.class, atr,
						files, object.get().pathEcm);
				
				atr = null;
				
				/* Insertar en el histórico */
				historial.idSubservicio = object.get().id;
				// HistoricoTrabajoSocial switches on this exact label to find the study again by
				// idSubservicio; changing it breaks its status, author and document lookups.
				historial.tipoSubservicio = "Estudio Social";
				historial.servicio = object.get().servicio;
				historial.createdBy = user;
				historial.save();
			}
			
			Ebean.commitTransaction();
		}
		catch(Exception e)
		{
			// Any failure in saving, folder creation, uploading or history writing rolls back the
			// database changes, and the caller gets null.
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}
		finally
		{
			// Runs on every path to release the thread's transaction.
			Ebean.endTransaction();
		}
		
		return historial;
	}
	
	/**
	 * Actualizar un Estudio Social
	 * 
	 * @param object
	 * @return {@link EstudioSocial}
	 */
	public static EstudioSocial update(Form<EstudioSocial> object, 
									   Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		Logger.debug("EstudioSocial@update()");
		
		if(object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}
		
		EstudioSocial updatedObject = object.get();
		
		try
		{
			Ebean.beginTransaction();
			
			if(updatedObject != null)
			{
				// Only updatedBy is set here; status and folder path keep whatever the bound form
				// holds.
				updatedObject.updatedBy = user;
				updatedObject.update();
				updatedObject.refresh();
				
				//insertar documentos en alfresco
				Map<String, Object> atr = new Hashtable<>();
				atr.put("estudioSocial", object.get());
				atr.put("createdBy", user);
				
				// No folder is created here, so files land in whatever path pathEcm already holds.
				Documento.insertarDocumentos(DocumentoEstudioSocial.class, atr,
						files, object.get().pathEcm);
				
				atr = null;
			}
			
			Ebean.commitTransaction();
		}
		catch(Exception e)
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
	
	/**
	 * Opciones de Tipo de Atención
	 * 
	 * @return {@link Map}
	 */
	public static Map<String, String> optionsTipoAtencion() 
	{
		// LinkedHashMap keeps insertion order, so selects list the options as written; each key
		// equals its label.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		
		options.put("Visita Colateral", "Visita Colateral");
		options.put("Estudio Socioeconómico", "Estudio Socioeconómico");
		options.put("Evaluación del entorno social", "Evaluación del entorno social");
		options.put("Dictamen de reparación del daño", "Dictamen de reparación del daño");
		options.put("Daño al proyecto de vida", "Daño al proyecto de vida");
		
		return options;
	}
	
	/**
	 * Opciones para término de servicio
	 * 
	 * @return {@link Map}
	 */
	public static Map<String, String> optionsTermino()
	{
		// Same ordered map, with each key equal to its label, for the term choices.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		
		options.put("Horas", "Horas");
		options.put("Días", "Días");
		options.put("Urgente", "Urgente");
		
		return options;
	}
	
	/**
	 * Método para crear un servicio en este subservicio
	 * 
	 * @param usuario: Objeto de tipo usuario
	 * @param servicio: Objeto de tipo servicio
	 * @throws Exception
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception
	{
		// Opens no transaction of its own. Unless the caller has one, the study row stays even if
		// the history insert below throws, and the exception goes to the caller.
		EstudioSocial object = new EstudioSocial();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();

		// The history row pairs the label "Estudio Social" with the new id, the same pair that
		// save writes.
		HistoricoTrabajoSocial.create("Estudio Social", object.id, usuario,
				servicio);
	}
}
