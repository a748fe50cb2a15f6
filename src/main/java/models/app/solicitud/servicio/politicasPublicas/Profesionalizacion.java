/*
 * Stores training events and the files attached to them. save and update each write the entity
 * inside one Ebean transaction. They then upload the request's multipart files into the ECM folder
 * held in pathEcm and link each file through a DocumentoProfesionalizacion row. save creates that
 * folder and records its path, so it must run before any update; update reads the path back from
 * the stored row. list picks which records a user sees from that user's role, and delete removes
 * the linked document rows before the record itself.
 */
package models.app.solicitud.servicio.politicasPublicas;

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

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.politicaPublica.DocumentoProfesionalizacion;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Profesionalizacion extends Model {

	@Id
	public Long						id;

	@ManyToOne
	public TipoProfesionalizacion	tipoProfesionalizacion;

	public String	otro;

	/**
	 * When a form is bound, this date is parsed as two-digit day, two-digit month and four-digit
	 * year, separated by slashes; other layouts produce a binding error, and save and update then
	 * return null.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date		fechaInicio;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date		fechaFin;

	public String	lugar;

	@ManyToOne
	public Estado	estado;

	@ManyToOne
	public Municipio	municipio;

	public Integer	totalAsist;

	public String	titulo;

	@Column(columnDefinition = "TEXT")
	public String	objetivo;

	@Column(columnDefinition = "TEXT")
	public String	observaciones;

	public String	quienImparte;
	/**
	 * These flags are primitive booleans, so a form that omits a checkbox leaves the flag false
	 * rather than null.
	 */
	public boolean	primerContacto;
	public boolean	asuntoPsicologica;
	public boolean	asuntoJuridica;
	public boolean	asuntoTrabajoSocial;
	public boolean	asuntoDefensoriaEspecializada;
	public boolean	asuntoDerechosHumanos;
	public boolean	asuntoAtencionRegistro;
	public boolean	asuntoFondo;
	public boolean	asuntoSecretariaTecnica;
	public boolean	asuntoTitularComisionEjecutiva;
	public boolean	asuntoJuridicoConsultivo;
	public boolean	asuntoPoliticasPublicas;
	public boolean	asuntoDireccionPrimerContacto;
	public boolean	asuntoCentroAtencionInformacion;

	@WhenCreated
	public Timestamp	created;

	@WhenModified
	public Timestamp	updated;

	@ManyToOne
	public Usuario	createdBy;

	@ManyToOne
	public Usuario	updatedBy;

	/**
	 * Set by save after the first insert and reused by update as the upload destination for every
	 * later file.
	 */
	public String	pathEcm;

	public static Finder<Long, Profesionalizacion>	find	= new Finder<Long, Profesionalizacion>(Profesionalizacion.class);

	/**
	 * Roles are tested in order and the first match wins. For example, a user holding both
	 * politicasPublicas and responsableGenero gets the unfiltered list from the first branch.
	 */
	public static List<Profesionalizacion> list(Usuario createdBy)
	{
		List<Profesionalizacion> objects = null;

		if (Usuario.checkUserRole(createdBy, "centroAtencionInformacion") || Usuario.checkUserRole(createdBy, "politicasPublicas")) //CAI atencioninformacion
		{
			objects = Profesionalizacion.find.findList();
		} else if (Usuario.checkUserRole(createdBy, "responsableDerechosHumanos"))
		{
			// Matches records whose creator holds either role, so the user sees the whole area's
			// records and not only their own.
			objects = Profesionalizacion.find.where().disjunction()
					.eq("createdBy.roles.name", "responsableDerechosHumanos")
					.eq("createdBy.roles.name", "derechosHumanos")
					.endJunction().findList();
		} else if (Usuario.checkUserRole(createdBy, "responsableGenero"))
		{
			objects = Profesionalizacion.find.where().disjunction()
					.eq("createdBy.roles.name", "responsableGenero")
					.eq("createdBy.roles.name", "genero")
					.endJunction().findList();
		}
		else
		{
			// Fallback for any other role: only the records this user created.
			objects = Profesionalizacion.find.where()
					.eq("createdBy", createdBy)
					.findList();
		}
		return objects;
	}

	/**
	 * Returns null when the form has validation errors or when any step throws. Otherwise it
	 * returns the entity with id, timestamps and pathEcm filled.
	 */
	public static Profesionalizacion save(Form<Profesionalizacion> object, Usuario usuario, Http.RequestBody body)
	{
		if (object.hasErrors())
		{
			return null;
		} else
		{
			String pathRoot;

			Transaction transaction = Ebean.beginTransaction();
			try
			{
				if (object != null)
				{
					// createdBy is set before the insert so that it is stored with the row. The
					// refresh then loads the generated id, which folder creation needs.
					object.get().createdBy = usuario;
					object.get().save();
					object.get().refresh();

					//Crear carpetas en ECM
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					new Root();
					String rootAlfrescoFolderName = Configuracion.config.folderBaseAlfresco;
					Logger.debug("Root:", rootAlfrescoFolderName);
					// The configured base folder name selects the Root row whose
					// pathProfesionalizacion is the parent folder for every record.
					pathRoot = Root.find(rootAlfrescoFolderName).pathProfesionalizacion;
					// The folder is created under that parent from the entity and its id. The
					// returned path needs a second write because the id only exists after the
					// insert.
					String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
					object.get().pathEcm = path;
					object.get().update();

					//Guardar documentos en ecm
					Http.MultipartFormData<File> data = body.asMultipartFormData();
					List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

					//Relacionar documentos a la profesionalizacion
					Map<String, Object> atr = new Hashtable<String, Object>();
					atr.put("profesionalizacion", object.get());
					atr.put("createdBy", usuario);

					//Insertar documento en ecm, base y relacionar con la profesionalizacion
					Documento.insertarDocumentos(DocumentoProfesionalizacion.class, atr, fileParts, path);

					// The commit comes only after the documents are inserted, so an exception
					// during folder creation or upload rolls back the insert as well.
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
	 * Needs the form to carry the id of an existing row. That id is used both for the update and
	 * to look up the stored pathEcm.
	 */
	public static Profesionalizacion update(Form<Profesionalizacion> object, Usuario usuario, Http.RequestBody body)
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
					object.get().updatedBy = usuario;
					// The folder path is taken from the stored row, overriding whatever the form
					// bound, so new files land in the folder save created.
					object.get().pathEcm = find.byId(object.get().id).pathEcm;
					object.get().update();
					object.get().refresh();

					//Guardar documentos en ecm
					Http.MultipartFormData<File> data = body.asMultipartFormData();
					List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

					//Relacionar documentos a la profesionalizacion
					Map<String, Object> atr = new Hashtable<String, Object>();
					atr.put("profesionalizacion", object.get());
					// Files added during an edit record the editing user as their creator.
					atr.put("createdBy", usuario);

					//Insertar documento en ecm, base y relacionar con la profesionalizacion
					Documento.insertarDocumentos(DocumentoProfesionalizacion.class, atr, fileParts, object.get().pathEcm);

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
	 * Returns false both when the id does not exist and when delete throws. The record and its
	 * documents are deleted in one transaction.
	 */
	public static boolean delete(Long id)
	{
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			Profesionalizacion object = find.byId(id);
			if (object != null)
			{
				// Documents are deleted first because they reference the record.
				Ebean.deleteAll(DocumentoProfesionalizacion.find.where().eq("profesionalizacion.id", id).findList());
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

	/**
	 * Returns null when no row has this id.
	 */
	public static Profesionalizacion show(Long id)
	{
		Profesionalizacion object = find.byId(id);
		return object;
	}

}
