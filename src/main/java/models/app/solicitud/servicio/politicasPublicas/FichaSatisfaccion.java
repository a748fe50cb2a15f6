/*
 * Keeps service-satisfaction survey records: the person's details, which kinds of attention they
 * received, their ratings, comments and a content-store folder for attachments. save inserts a
 * record, creates its folder under the root's politicas publicas path and attaches the uploaded
 * files. update rewrites a record but keeps its stored folder before adding files. delete removes
 * the record's document rows and then the record itself. save, update and delete each run in their
 * own Ebean transaction and report failure as null or false.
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

import models.App;
import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.politicaPublica.DocumentoFichaSatisfaccion;
import models.config.Configuracion;

import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Ficha de Satisfación del Servicio.
 */

@Entity
public class FichaSatisfaccion extends Model {
	
	@Id
	public Long id;
	
	@ManyToOne
	public Municipio municipio;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	
	public String sexo;
	
	/**
	 * Each of these five flags marks one kind of attention received; otra goes together with the
	 * free text in otraAtencion.
	 */
	public boolean trabajoSocial;
	
	public boolean defensoriaEspecializada;
	
	public boolean uJuridica;
	
	public boolean uPsicologica;
	
	public boolean otra;
	
	public String otraAtencion;
	
	public String tratoAtencion;
	
	public String tiempoAtencion;
	
	public String ubicacionEspacio;
	
	public boolean informacionUtil;
	
	public boolean respuestaOportuna;
	
	/**
	 * Boxed Integer, so an unanswered rating can stay null, unlike the primitive boolean flags.
	 */
	public Integer califServicios;
	
	@Column(columnDefinition="TEXT")
	public String comentarios;
	
	public String nombre;
	
	public String apellidoPat;
	
	public String apellidoMat;
	
	@WhenCreated
	public Timestamp created;
	
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario createdBy;
	
	@ManyToOne
	public Usuario updatedBy;
	
	public String pathEcm;
	
	// FINDER
	public static Finder<Long, FichaSatisfaccion> find = new Finder<Long, FichaSatisfaccion>(FichaSatisfaccion.class);
		
	public static List<FichaSatisfaccion> list() {
		List<FichaSatisfaccion> objects = find.findList();
		
		return objects;
	}
	
	/**
	 * Returns null when the form has validation errors, before any transaction starts; otherwise
	 * it returns the stored object, or null if any step throws.
	 */
	public static FichaSatisfaccion save(Form<FichaSatisfaccion> object, Usuario usuario, Http.RequestBody body) {
		
		if (object.hasErrors()) {
			return null;
		}
		
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			if (object != null) {
				object.get().createdBy = usuario;
				// The insert comes first so that the generated id is available to name the folder.
				object.get().save();
				
				Root rootAlfresco = new Root();
				String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
	        	// find is reached through a fresh Root instance; the configured base folder name
	        	// selects the record whose pathPoliticasPublicas becomes the parent folder.
	        	String pathRoot = rootAlfresco.find(root_alfresco_folder_name).pathPoliticasPublicas;
	        	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
	        	object.get().pathEcm = path;
	        	object.get().update();
	        	object.get().refresh();
	        	
	        	Http.MultipartFormData<File> data = body.asMultipartFormData();
		    	List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
		    	
		    	Map<String, Object> atr = new Hashtable<String, Object>();
		    	atr.put("fichaSatisfaccion", object.get());
		    	atr.put("createdBy", usuario);
		    	
		    	// Files are attached inside the same transaction, so a failing document insert
		    	// also rolls back the new record.
		    	Documento.insertarDocumentos(DocumentoFichaSatisfaccion.class, atr, fileParts, object.get().pathEcm);
		    	
		    	atr = null;
	        	
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		
		return object.get();
	}
	
	public static FichaSatisfaccion update(Form<FichaSatisfaccion> object, Usuario usuario, Http.RequestBody body) {
		// updatedObject is the bound form value; it is null only when the form has errors, and
		// that case returns before it is used.
		FichaSatisfaccion updatedObject = object.hasErrors() ? null : object.get();
		
		if (object.hasErrors()) {
			return null;
		}
		
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			if (object != null) {
				
				// An unchecked box binds as false; these checks copy each false flag onto the
				// object that is written.
				if(object.get().trabajoSocial == false)
					updatedObject.trabajoSocial = false;
				if(object.get().defensoriaEspecializada == false)
					updatedObject.defensoriaEspecializada = false;
				if(object.get().uJuridica == false)
					updatedObject.uJuridica = false;
				if(object.get().uPsicologica == false)
					updatedObject.uPsicologica = false;
				if(object.get().otra == false)
					updatedObject.otra = false;
				
				updatedObject.updatedBy = usuario;
				// pathEcm is taken from the stored row, replacing whatever the form bound, so new
				// files go into the existing folder.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				
				updatedObject.refresh();
	        	
	        	Http.MultipartFormData<File> data = body.asMultipartFormData();
		    	List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
		    	
		    	Map<String, Object> atr = new Hashtable<String, Object>();
		    	atr.put("fichaSatisfaccion", updatedObject);
		    	// The editing user becomes createdBy of any newly attached documents.
		    	atr.put("createdBy", usuario);
		    	
		    	Documento.insertarDocumentos(DocumentoFichaSatisfaccion.class, atr, fileParts, updatedObject.pathEcm);
		    	
		    	atr = null;
	        	
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		
		return object.get();
	}
	
	/**
	 * Returns true only when the record existed and its deletion went through; an unknown id
	 * commits an empty transaction and returns false.
	 */
	public static boolean delete(Long id) {
		boolean deleted = false;
		
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			FichaSatisfaccion object = find.byId(id);
			if (object != null) {
				// Documents are matched on the raw column name ficha_satisfaccion_id and deleted
				// before the parent row, so no document row is left pointing at a removed record.
				List<DocumentoFichaSatisfaccion> objects = DocumentoFichaSatisfaccion.find.where().eq("ficha_satisfaccion_id", id).findList();
				if (objects != null) {
					for(DocumentoFichaSatisfaccion doc : objects) {
						doc.delete();
					}
					
					objects = null;
				}
				object.delete();
				
				deleted = true;
				
			}
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		} finally {
			transaction.end();
		}
		
		return deleted;
	}
	
	public static FichaSatisfaccion show(Long id) {
		FichaSatisfaccion object = find.byId(id);
		return object;
	}
	
	/**
	 * Da formato en string a una fecha
	 */
	public String formatFecha(Date fecha) {
        // Transformar de Date a string
        return App.parseDateString(fecha);
    }	
	
}
