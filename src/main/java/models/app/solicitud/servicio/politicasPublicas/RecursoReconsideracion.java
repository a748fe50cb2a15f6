/*
 * Stores reconsideration appeals, each tied to a SolicitudAtencion and to a list of contested
 * determinations sent as a comma-separated id token. save builds that list from the token and
 * inserts the row. It then creates an ECM folder under the request's folder, uploads the request's
 * files into it and calls Alarma.alarmaJuridicoRecurso with the request's folio, all in one
 * transaction. update rebuilds the list, clearing it for an empty token, and reuses the stored
 * folder path. The read helpers list appeals overall or per request, and collect the distinct
 * requests that have appeals.
 */
package models.app.solicitud.servicio.politicasPublicas;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.RecursoReconsideracion.DocumentoRecursoReconsideracion;
import models.app.solicitud.SolicitudAtencion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class RecursoReconsideracion extends Model
{
	@Id
	public Long							id;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date							fechaNotificacion;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date							fechaRecepcion;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date							fechaMaximAtencion;

	/**
	 * Backed by a join table. save and update replace this whole list from the token; they never
	 * merge into it.
	 */
	@ManyToMany
	public List<DeterminacionImpugnaRecConsideracion>	determinacionImpugna;

	public String						pathEcm;

	@ManyToOne
	public SolicitudAtencion			solicitudAtencion;

	@WhenCreated
	public Timestamp					created;

	@ManyToOne
	public Usuario						createdBy;

	@WhenModified
	public Timestamp					updated;

	@ManyToOne
	public Usuario						updatedBy;

	/**
	 * Finders
	 */
	public static Finder<Long, RecursoReconsideracion>			find = new Finder<Long, RecursoReconsideracion>(RecursoReconsideracion.class);

	/**
	 * Returns every appeal, with no filtering by user or role.
	 */
	public static List<RecursoReconsideracion> list()
	{
		List<RecursoReconsideracion> objects = find.findList();
		return objects;
	}

	/**
	 * Returns null on validation errors or on any exception. Otherwise it returns the saved appeal
	 * with its id and folder path.
	 */
	public static RecursoReconsideracion save(Form<RecursoReconsideracion> object, Usuario usuario, String tokenDeterminacionImpugna, Http.RequestBody body)
	{
		if (object.hasErrors())
		{
			Logger.debug("Error: " + object);
			return null;
		} else
		{
			Transaction transaction = Ebean.beginTransaction();
			try
			{
				if (object != null)
				{
					String[] detImpugnaString = null;
					object.get().createdBy = usuario;

					// Aquí se determina si tokenDeterminacionImpugna viene con valores o viene vacio
					// Si tokenDeterminacionImpugna viene vacio, no se modifica la lista

					Logger.debug("Este es mi token del request: " + tokenDeterminacionImpugna);

					// Splitting "3,7" gives ["3","7"]. An empty token gives [""], which is why the
					// loop is guarded: Long.valueOf("") would throw. A token with spaces, such as
					// "3, 7", also throws, and save then returns null.
					detImpugnaString = tokenDeterminacionImpugna.split(",");
					// With an empty token, save keeps whatever list the form itself bound.
					if (!tokenDeterminacionImpugna.equals(""))
					{
						List<DeterminacionImpugnaRecConsideracion> detImpugnaArrayList = new ArrayList<DeterminacionImpugnaRecConsideracion>();
						for (String objectId : detImpugnaString)
						{
							DeterminacionImpugnaRecConsideracion objectToken = DeterminacionImpugnaRecConsideracion.find.byId(Long.valueOf(objectId));

							detImpugnaArrayList.add(objectToken);
						}
						object.get().determinacionImpugna = detImpugnaArrayList;
						detImpugnaArrayList = null;
					}
					
					
					// The refresh loads the generated id, which names the ECM folder created next.
					object.get().save();
					object.get().refresh();

					//Creamos carpeta en ECM
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					// The appeal's folder is nested inside the parent request's folder.
					String pathRoot = object.get().solicitudAtencion.pathEcm;
					String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
					object.get().pathEcm = path;
					object.get().update();
					object.get().refresh();

					//Guardar documentos en ecm
					Http.MultipartFormData<File> data = body.asMultipartFormData();
					List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

					//Relacionar documentos al recurso de reconsideracion
					Map<String, Object> atr = new Hashtable<String, Object>();
					atr.put("recursoReconsideracion", object.get());
					atr.put("createdBy", usuario);

					//Insertar documento en ecm, base y relacionar con el recurso de reconsideracion
					Documento.insertarDocumentos(DocumentoRecursoReconsideracion.class, atr, fileParts, path);
					// The alarm is raised before the commit, so an exception from it rolls back
					// the appeal and its documents.
					Alarma.alarmaJuridicoRecurso(object.get().solicitudAtencion.folioSolicitud);
					transaction.commit();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				transaction.rollback();
				return null;
			} finally
			{
				transaction.end();
			}
		}
		return object.get();
	}

	/**
	 * Unlike save, an empty token here clears every contested determination.
	 */
	public static RecursoReconsideracion update(Form<RecursoReconsideracion> object, Usuario usuario, String tokenDeterminacionImpugna, Http.RequestBody body)
	{
		if (object.hasErrors())
		{
			return null;
		} else
		{
			Transaction transaction = Ebean.beginTransaction();
			try
			{
				if (object != null)
				{
					String[] detImpugnaString = null;

					// Aquí se determina si tokenDeterminacionImpugna viene con valores o viene vacio
					// Si tokenDeterminacionImpugna viene vacio, se asigna una lista vacia

					detImpugnaString = tokenDeterminacionImpugna.split(",");
					List<DeterminacionImpugnaRecConsideracion> detImpugnaArrayList = new ArrayList<DeterminacionImpugnaRecConsideracion>();
					if (!tokenDeterminacionImpugna.equals(""))
					{
						for (String objectId : detImpugnaString)
						{
							DeterminacionImpugnaRecConsideracion objectToken = DeterminacionImpugnaRecConsideracion.find.byId(Long.valueOf(objectId));

							detImpugnaArrayList.add(objectToken);
						}
						object.get().determinacionImpugna = detImpugnaArrayList;
						detImpugnaArrayList = null;
					} else
					{
						object.get().determinacionImpugna = detImpugnaArrayList;
					}
					object.get().updatedBy = usuario;
					// The stored path overrides the form's value, so uploads go to the folder
					// created by save.
					object.get().pathEcm = find.byId(object.get().id).pathEcm;
					object.get().update();
					object.get().refresh();

					Logger.debug("PATHECM" + object.get().pathEcm);

					//Guardar documentos en ecm
					Http.MultipartFormData<File> data = body.asMultipartFormData();
					List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

					//Relacionar documentos al recurso de reconsideracion
					Map<String, Object> atr = new Hashtable<String, Object>();
					atr.put("recursoReconsideracion", object.get());
					atr.put("createdBy", usuario);

					//Insertar documento en ecm, base y relacionar con el recurso de reconsideracion
					Documento.insertarDocumentos(DocumentoRecursoReconsideracion.class, atr, fileParts, object.get().pathEcm);

					transaction.commit();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				transaction.rollback();
				return null;
			} finally
			{
				transaction.end();
			}
		}
		return object.get();
	}

	/**
	 * Returns true only when the row existed and the commit went through. It returns false for a
	 * missing id or an exception.
	 */
	public static boolean delete(Long id)
	{
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			RecursoReconsideracion object = find.byId(id);
			if (object != null)
			{
				// Documents are deleted first because they reference the record.
				Ebean.deleteAll(DocumentoRecursoReconsideracion.find.where().eq("recursoReconsideracion.id", id).findList());
				object.delete();
				transaction.commit();
				deleted = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			transaction.end();
		}
		return deleted;
	}

	public static RecursoReconsideracion show(Long id)
	{
		RecursoReconsideracion object = find.byId(id);
		return object;
	}
	
	/**
	 * Keeps the first appeal's request for each distinct request id, in list order. For example,
	 * appeals on requests 4, 9 and 4 yield [4, 9]. Each appeal is checked against the result with
	 * a linear scan.
	 */
	public static List<SolicitudAtencion> findSolicitudesConUnRecurso()
	{
		List<RecursoReconsideracion> all = list();
		List<SolicitudAtencion> solicitudesAtencion = new ArrayList<SolicitudAtencion>();
		for (RecursoReconsideracion recurso : all)
		{
			boolean esta = false;
			
			for (SolicitudAtencion solicitud : solicitudesAtencion)
			{
				// Matching by id makes two separately loaded instances of the same request count
				// once. An appeal whose solicitudAtencion is null makes this line throw.
				if (solicitud.id.equals(recurso.solicitudAtencion.id))
				{
					esta = true;
					break;
				}
			}
			if (!esta)
			{
				solicitudesAtencion.add(recurso.solicitudAtencion);
			}
			
		}
		
		return solicitudesAtencion;
	}

	/**
	 * Returns an empty list when no appeal references this request id.
	 */
	public static List<RecursoReconsideracion> listBySolicitud(Long id)
	{
		List<RecursoReconsideracion> objects = RecursoReconsideracion.find.where()
				.eq("solicitudAtencion.id", id)
				.findList();
		
		return objects;
	}
}
