/*
 * Records how a servicio or one of its subservicios (historicoDE) was concluded. Read helpers
 * return single rows, lists or a JSON array for a subservicio. saveServicio marks the Servicio
 * "Concluido", saves the conclusion, creates an ECM folder under the servicio's path, stores that
 * path and attaches uploaded files, all in one Ebean transaction. saveSubservicio does the same
 * status change and save for a historicoDE without files. Both roll back and return null on any
 * exception.
 */
package models.app.solicitud.servicio.conclusionServicio;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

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
import models.app.documento.conclusionServicio.DocumentoConclusionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * 
 * Class ConclusionServicio part of the defensoria project 
 */
@Entity
public class ConclusionServicio extends Model {
	
	@Id
	public Long id;
	
	@Column(columnDefinition = "TEXT")
	public String motivoConclusion;
	
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaConclusion;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaNotificacion;
	
	@ManyToOne
	public Servicio servicio;
	
	@ManyToOne
	public HistoricoDefensoriaEspecializada historicoDE;
	
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Folder path in the document repository, filled by saveServicio after the row has an id.
	 */
	public String pathEcm;
	
	public static Finder<Long, ConclusionServicio> find = new Finder<Long, ConclusionServicio>(ConclusionServicio.class);

	/**
	 * List the objects
	 * @return
	 */
	public static List<ConclusionServicio> list() {
		Logger.info("ConclusionServicio@list()");
		List<ConclusionServicio> objects = find.all();
		return objects;
	}
	
	/**
	 * Show an object
	 * @param id
	 * @return
	 */
	public static ConclusionServicio show(Long id) {
		Logger.info("ConclusionServicio@show(" + id + ")");
		ConclusionServicio object = find.byId(id);
		return object;
	}
	
	/**
	 * Show by Servicio
	 * @param id
	 * @return
	 */
	public static List<ConclusionServicio> showByServicio(Long id) {
		// A servicio can have several conclusions, so a list is returned.
		List<ConclusionServicio> objects = find.where().eq("servicio.id", id).findList();
		return objects;
	}
	
	/**
	 * ShowBySubservicio
	 * @param id
	 * @return
	 */
	public static ArrayNode showBySubservicio(Long id) {
		// Each row's servicio must be set, since its estatus is copied into the JSON; null text
		// fields become "null".
		List<ConclusionServicio> objects = find.where().eq("historicoDE.id", id).findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(ConclusionServicio object : objects){
			ObjectNode o = Json.newObject();
			  o.put("id", object.id);
			  o.put("fechaConclusion", ""+object.fechaConclusion);
			  o.put("motivoConclusion", ""+object.motivoConclusion);
			  o.put("observaciones", ""+object.observaciones);
			  o.put("estatus", ""+object.servicio.estatus);
			arr.add(o);
		}
		jsono = null;
		return arr;
	}

	/**
	 * Save an object permanently. Actualiza la informacion de la conclusion del servicio, y cambiar el status del servicio al concluido.  
	 * @param object
	 * @return
	 */
	public static ConclusionServicio saveServicio(ConclusionServicio object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user) {
		// object.servicio must carry an id; the Servicio is reloaded so the status change applies
		// to the stored row.
		Transaction transaction = Ebean.beginTransaction();
		Servicio servicio = Servicio.find.byId(object.servicio.id);
		Logger.debug("ConclusionServicio@save()");
		try {
			Logger.debug("Object => " + object);
		    if(object != null) {
		    	// Status change and conclusion insert share the transaction and commit together.
		    	servicio.estatus = "Concluido";
		    	servicio.update();
		    	object.save();
		    	// The refresh provides the generated id used to name the folder.
		    	object.refresh();
		    	AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = servicio.pathEcm;
				Logger.debug("***** " + pathRoot);
				// The folder is created under the servicio's pathEcm, and its returned path is
				// written back with a second update.
				String path = alfrescoUtil.createTheFolder(pathRoot, object, object.id);
				object.pathEcm = path;
				object.update();
				// Hashtable rejects null values, so user must be non-null; the map links each
				// inserted document to this conclusion and its creator.
				Map<String,Object> atr = new Hashtable<String, Object>();
				atr.put("conclusionServicio" , object);
				atr.put("createdBy" , user);
				Documento.insertarDocumentos(DocumentoConclusionServicio.class, atr, files, object.pathEcm);
				atr = null;
		    	// Commit happens only after the documents are inserted.
		    	transaction.commit();
		    }
		} catch (Exception e) {
			Logger.error("Error: " + e);
			// Undoes the status change and the conclusion rows written in this transaction.
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}
	
	/**
	 * Save an object permanently. Actualiza la informacion de la conclusion del historicoDE, y cambiar el status del historicoDE al concluido.
	 * @param object
	 * @return
	 */
	public static ConclusionServicio saveSubservicio(ConclusionServicio object) {
		Transaction transaction = Ebean.beginTransaction();
		// object.historicoDE must carry an id; the stored subservicio is reloaded before its
		// status is changed.
		HistoricoDefensoriaEspecializada historicoDE = HistoricoDefensoriaEspecializada.find.byId(object.historicoDE.id);
		Logger.debug("ConclusionhistoricoDE@save()");
		try {
			Logger.debug("Object => " + object);
		    if(object != null) {
		    	historicoDE.estatus = "Concluido";
		    	historicoDE.update();
		    	// The status update and this insert commit together, or both roll back below.
		    	object.save();
		    	object.refresh();
		    	transaction.commit();
		    }
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}
	
}
