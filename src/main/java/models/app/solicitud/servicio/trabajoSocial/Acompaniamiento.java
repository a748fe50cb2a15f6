/*
 * Manages social-work accompaniment records that belong to a Servicio. createServicio inserts a
 * bare Pendiente record and logs it in the social-work history. save stores a completed form as
 * Atendido, creates an Alfresco folder under the service's folder, uploads the files there, writes
 * a history entry and returns that entry. update rewrites the fields, restores pathEcm from the
 * stored row and adds files. save and update both use Ebean's thread-bound transaction and return
 * null on failure.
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
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.trabajoSocial.DocumentoAcompaniamiento;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Acompaniamiento extends Model {

	@Id
	public Long id;
	public String tipoAcompaniamiento;
	/**
	 * Form binding parses this and the other two dates day first, then month, then a four-digit
	 * year.
	 */
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAsistencia;
	@Column
	public String autoridad;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaSolicitud;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAcompaniamiento;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	@ManyToOne
	public Servicio servicio;
	public String estatus;
	/**
	 * Set by save to a folder under servicio.pathEcm; update copies it back from the stored row.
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

	public static Model.Finder<Long,Acompaniamiento> find = new Model.Finder(Acompaniamiento.class);

	/**
	 * Filters through the relation path, so only accompaniments of the given service are returned.
	 */
	public static List<Acompaniamiento> list(Long idServicio) {
		Logger.info("Acompaniamiento@list()");
		List<Acompaniamiento> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static Acompaniamiento show(Long id) {
		Logger.info("Acompaniamiento@show(" +id + ")");
		Acompaniamiento object  = find.byId(id);

		return object;
	}

	/**
	 * Returns the history entry, not the accompaniment, or null on a validation error or any
	 * exception.
	 */
	public static HistoricoTrabajoSocial save(Form<Acompaniamiento> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
		Logger.debug("Acompaniamiento@save()");
		if (object.hasErrors() ) {
			Logger.debug("Error: " +object);
			return null;
		} else {
			try {
				Ebean.beginTransaction();
				Logger.debug("Form => " + object);

				if (object != null) {
	                object.get().estatus = "Atendido";
					object.get().createdBy = user;
					object.get().save();
					// The saved row is reloaded before servicio.pathEcm is read as the parent
					// folder.
					object.get().refresh();

					// Creación de directorios en Alfresco
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String pathRoot = object.get().servicio.pathEcm;
					String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
					object.get().pathEcm = path;
					object.get().update();

					Map<String, Object> atr = new Hashtable<>();
					atr.put("acompaniamiento", object.get());
					atr.put("createdBy", user);
					// All uploaded files get the same attributes; no tipo is chosen per form key.
					Documento.insertarDocumentos(DocumentoAcompaniamiento.class, atr, files, object.get().pathEcm);
					atr = null;

					// History refers to this record by id and type label, so it needs the id
					// produced by the earlier save.
					historial.idSubservicio = object.get().id;
					historial.tipoSubservicio = "Acompañamiento";
					historial.servicio = object.get().servicio;
					historial.createdBy = user;
					historial.save();
	            }

				Ebean.commitTransaction();
			} catch (Exception e) {
				// Rollback undoes the row, its update and the history insert, and endTransaction
				// in finally releases the thread's transaction.
				Ebean.rollbackTransaction();
				Logger.error("Error: " + e);
				return null;
			} finally {
				Ebean.endTransaction();
			}
			return historial;
		}
	}

	public static Acompaniamiento update(Form<Acompaniamiento> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
	    Logger.debug("Acompaniamiento@update()");
	    if (object.hasErrors()) {
            Logger.debug("Error: " +object);
	        return null;
        } else {
	        Acompaniamiento updatedObject = object.get();
	        try {
                Ebean.beginTransaction();
	            if(updatedObject != null) {
                    updatedObject.updatedBy = user;
                    // pathEcm is taken from the stored row so the folder path bound by the form is
                    // not written; an unknown id makes byId return null, and the catch turns the
                    // resulting exception into a null return.
                    updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                    updatedObject.update();
                    updatedObject.refresh();

                    Map<String, Object> atr = new Hashtable<>();
                    atr.put("acompaniamiento", object.get());
                    atr.put("createdBy", user);
                    Documento.insertarDocumentos(DocumentoAcompaniamiento.class, atr, files, object.get().pathEcm);
                    atr = null;
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                Ebean.rollbackTransaction();
                Logger.error("Error: " + e);
                return null;
            } finally {
                Ebean.endTransaction();
            }
	        return updatedObject;
        }
	}

	/**
	 * Creates a record holding only the service, Pendiente status and creator, with no folder;
	 * unlike save, exceptions reach the caller instead of becoming null.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		Acompaniamiento object = new Acompaniamiento();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;

		object.save();

		// The history entry is written after save so that object.id is already set.
		HistoricoTrabajoSocial.create("Acompañamiento", object.id, usuario, servicio);
	}
}
