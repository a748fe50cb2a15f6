/*
 * Stores penal "FormulacionImputacion" records for a Servicio, with static helpers to list one
 * service's records, fetch one, create and edit. save stores the row as "Atendido", creates a
 * repository folder under the service's pathEcm, attaches the uploads and writes a HistoricoPenal
 * entry with the label "Formulación de Imputación", linked to the HistoricoDefensoriaEspecializada
 * in form field historicoDE.id. update restores the stored pathEcm and adds new files. Both use an
 * explicit Ebean Transaction handle and return null on form errors or exceptions.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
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
import models.app.documento.defensoriaEspecializada.penal.DocumentoFormulacionImputacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.mvc.Http;

@Entity
public class FormulacionImputacion extends Model
{

	@Id
	public Long id;
	
	public boolean existeDetenido;
	
	@Column(columnDefinition = "TEXT")
	public String observaciones;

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
		
	/**
	 * Shared Ebean finder; list filters through it and update reads the stored pathEcm by id.
	 */
	public static Model.Finder<Long, FormulacionImputacion> find = new Model.Finder<Long, FormulacionImputacion>(FormulacionImputacion.class);

	/**
	 * Returns only the rows whose servicio id matches idServicio, as opposed to the unfiltered
	 * lists of the sibling records.
	 */
	public static List<FormulacionImputacion> list(Long idServicio)
	{
		Logger.info("FormulacionImputacion@list()");
		List<FormulacionImputacion> objects = FormulacionImputacion.find.where()
			.eq("servicio.id", idServicio)
			.findList();
		return objects;
	}

	public static FormulacionImputacion show(Long id)
	{
		Logger.info("FormulacionImputacion@show(" + id + ")");
		FormulacionImputacion object = FormulacionImputacion.find.byId(id);
		return object;
	}
	
	/**
	 * Returns the saved HistoricoPenal, or null when the form has errors or a step inside the
	 * transaction throws.
	 */
	public static HistoricoPenal save(Form<FormulacionImputacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		HistoricoPenal historialPenal = new HistoricoPenal();

		Logger.debug("FormulacionImputacion@save()");
		
		if (object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}
		
		// Begun only after validation passes, so rejected forms never open a transaction; commit,
		// rollback and end all go through this handle.
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			Logger.debug("Object => " + object);
			if (object != null)
			{
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				object.get().save();
				// The refresh loads the generated id before it is passed to the folder creation
				// and stored as idSubservicio.
				object.get().refresh();
				
				// Insercion en el ECM.
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// The folder goes beneath the service's pathEcm, and its path is saved with a
				// second write.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();
				
				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("formulacionImputacion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoFormulacionImputacion.class, atr, files, object.get().pathEcm);
				atr = null;
				
				historialPenal.idSubservicio = object.get().id;
				historialPenal.tipoSubservicio = "Formulación de Imputación";
				historialPenal.servicio = object.get().servicio;
				// Raw form text is parsed; a missing or non-numeric value throws and leads to
				// rollback and null.
				historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
				Logger.debug(object.field("historicoDE.id").value());
				historialPenal.createdBy = user;
				historialPenal.save();
			}
			transaction.commit();
		}
		catch (Exception e)
		{
			Logger.error("Error: " + e);
			// Rollback comes after the error is logged, and end still runs in the finally block.
			transaction.rollback();
			return null;
		}
		finally
		{
			transaction.end();
		}
		return historialPenal;
	}

	public static FormulacionImputacion update(Form<FormulacionImputacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files)
	{
		Logger.debug("FormulacionImputacion@update()");
		Logger.debug("Form update-> " + object);
		// Null for a form with errors, which is rejected before the transaction begins.
		FormulacionImputacion updatedObject = object.hasErrors() ? null : object.get();
		
		if (object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();
		try
		{
			if (updatedObject != null)
			{
				updatedObject.updatedBy = user;
				// The folder path comes from the stored row, not the form, so the bound id must
				// match an existing record.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();

				// Insercion de documentos.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("formulacionImputacion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoFormulacionImputacion.class, atr, files, updatedObject.pathEcm);
				atr = null;

				// Commit sits inside the branch, but a form without errors always gives a non-null
				// updatedObject, so valid forms reach it.
				transaction.commit();
			}
		}
		catch (Exception e)
		{
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}
		finally
		{
			transaction.end();
		}
		return updatedObject;
	}
}
