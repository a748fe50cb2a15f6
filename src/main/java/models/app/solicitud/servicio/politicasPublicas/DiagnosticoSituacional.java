/*
 * Stores one situational diagnosis per care request, with its text sections, audit users and the
 * content-store folder that holds its attached files. show fetches the diagnosis by the request's
 * id, not by its own id. save works in one Ebean transaction: it either updates an existing row or
 * inserts a new one, creates its folder under the configured root and records the path. It then
 * hands the request's uploaded files to Documento.insertarDocumentos, with the diagnosis and the
 * user as attributes. Any exception rolls the work back and yields null.
 */
package models.app.solicitud.servicio.politicasPublicas;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.diagnosticoSituacional.DocumentoDiagnosticoSituacional;
import models.app.solicitud.SolicitudAtencion;
import models.config.Configuracion;

import play.Logger;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class DiagnosticoSituacional extends Model {

	@Id
	public Long id;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	
	@Column(columnDefinition="TEXT")
	public String objetivo;
	
	@Column(columnDefinition="TEXT")
	public String antecedentes;
	
	@Column(columnDefinition="TEXT")
	public String diagnostico;
	
	@Column(columnDefinition="TEXT")
	public String propuestas;
	
	/**
	 * Folder path in the content store; save fills it after the first insert and reuses it as the
	 * upload target for later saves.
	 */
	public String pathEcm;
	
	@ManyToOne
	public SolicitudAtencion solicitudAtencion;
	
	@ManyToOne
	public Usuario createdBy;
	
	@JsonIgnore
	@WhenCreated
	public Timestamp created;
	
	@ManyToOne
	public Usuario updatedBy;
	
	@JsonIgnore
	@WhenModified
	public Timestamp updated;
	
	// FINDER
	public static Finder<Long, DiagnosticoSituacional> find = new Finder<Long, DiagnosticoSituacional>(DiagnosticoSituacional.class);
	
	public static DiagnosticoSituacional show(Long id) {
		// Matches on the linked request's id; findUnique returns null when no diagnosis points at
		// that request and throws when more than one does.
		DiagnosticoSituacional object = find.where().eq("solicitudAtencion.id", id).findUnique();
		
		return object;
	}
	
	/**
	 * Returns the object refreshed from the database, or null on any failure; a null object
	 * commits nothing and comes back as null.
	 */
	public static DiagnosticoSituacional save(DiagnosticoSituacional object, Usuario usuario, Http.RequestBody body) {
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("DiagnosticoSituacional@save()");
    	
    	try {
    		Logger.debug("Object => " + object);
    		
    		if (object != null) {
    			// A non-null id means the row already exists, so only updatedBy is set here and
    			// the pathEcm already on the object is the upload target.
    			if (object.id != null) {
    				object.updatedBy = usuario;
	    			object.update();
	    			// Refresh reloads database-set values such as the modified timestamp before
	    			// the object is stored as a document attribute.
	    			object.refresh();
	    			
	    			// asMultipartFormData needs a multipart request body; any exception raised
	    			// from here on leads to the rollback below.
	    			Http.MultipartFormData<File> data = body.asMultipartFormData();
	    			List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
	    			
	    			Map<String, Object> atr = new Hashtable<String, Object>();
	    			atr.put("diagnosticoSituacional", object);
	    			atr.put("createdBy", usuario);
	    			
	    			Documento.insertarDocumentos(DocumentoDiagnosticoSituacional.class, atr, fileParts, object.pathEcm);
    			} else {
	    			object.createdBy = usuario;
	    			// The row must be inserted first so that its generated id exists for naming
	    			// the folder.
	    			object.save();
	    			object.refresh();
	    			
	    			AlfrescoBase alfrescoUtil = new AlfrescoBase();
	    			new Root();
	    			String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
	    	    	// The root record is found by the configured base folder name and supplies the
	    	    	// parent path for diagnoses.
	    	    	String pathRoot = Root.find(root_alfresco_folder_name).pathDiagnosticoSituacional;
	    			String path = alfrescoUtil.createTheFolder(pathRoot, object, object.id);
	    			
	    			object.pathEcm = path;
	    			// This second write stores the folder path in the same transaction as the
	    			// insert, so a later failure undoes both writes.
	    			object.update();
	    			object.refresh();
	    			
	    			Http.MultipartFormData<File> data = body.asMultipartFormData();
	    			List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
	    			
	    			Map<String, Object> atr = new Hashtable<String, Object>();
	    			atr.put("diagnosticoSituacional", object);
	    			atr.put("createdBy", usuario);
	    			
	    			Documento.insertarDocumentos(DocumentoDiagnosticoSituacional.class, atr, fileParts, path);
    			}
    			// The commit comes only after the files are inserted, so a failed upload leaves no
    			// diagnosis row.
    			transaction.commit();
    		}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			// end() runs on every path, after commit or rollback, and releases the transaction.
			transaction.end();
		}
		
		return object;
	}
	
}
