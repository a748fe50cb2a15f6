package models.app.solicitud;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoSolicitudConclusion;

import play.data.Form;
import play.mvc.Http;

@Entity
public class ConclusionSolicitudAtencion extends Model{
	@Id
	public Long id;
	/**
	 * One conclusion per solicitud; showBySolicitud relies on that.
	 */
	@OneToOne
	public SolicitudAtencion solicitudAtencion;
	/**
	 * Filled in by Ebean on insert; the form does not need to send it.
	 */
	@WhenCreated
	public Timestamp fechaConclusion;
	@ManyToOne
	public Usuario usuarioConclusion;
	public String pathEcm;
	public static Model.Finder<Long, ConclusionSolicitudAtencion> find = new Model.Finder(ConclusionSolicitudAtencion.class);
	/**
	 * Obtenemos la lista de las conclusiones de solicitudes existentes.
	 * @return La lista de conclusiones.
	 */
	public static List<ConclusionSolicitudAtencion> list(){		
		List<ConclusionSolicitudAtencion> objects = find.all();
		return objects;
	}
	/**
	 * Obtenemos una conclusion de solicitud
	 * @param id Identificador unico de la conclusion de solicitud
	 * @return La conclusion de solicitud
	 */
	public static ConclusionSolicitudAtencion show(Long id){
		ConclusionSolicitudAtencion object = find.byId(id);
		return object;
	}
	
	/**
	 * Obtenemos una conclusion de solicitud
	 * @param idSolicitud Identificador unico del de la solicitud.
	 * @return La conclusion de solicitud
	 */
	public static ConclusionSolicitudAtencion showBySolicitud(Long idSolicitud){
		// Null when the solicitud has no conclusion; findUnique throws if several point to it.
		ConclusionSolicitudAtencion object = find.where()
			.eq("solicitudAtencion.id", idSolicitud)
			.findUnique();
		return object;
	}
	
	/**
	 * Guardamos la conclusion de la solicitud y sus documentos.
	 * @param object La instancia a guardar.
	 * @param usuario El usuario quien la crea.
	 * @param files 
	 * @return
	 */
	public static ConclusionSolicitudAtencion save(
			Form<ConclusionSolicitudAtencion> object, Usuario usuario,
			List<Http.MultipartFormData.FilePart<File>> files) {
		// Validation errors return null before any transaction is opened; object itself must not
		// be null here.
		if (object.hasErrors()) {
			return null;
		}
		Transaction transaction = Ebean.beginTransaction();
		try {
			if (object != null) {
				object.get().usuarioConclusion = usuario;
				object.get().save();
				
				// The refresh loads the id and the full solicitud before its status is changed.
				object.get().refresh();
				
				// The status change shares the transaction, so a later failure reverts it too.
				object.get().solicitudAtencion.estatus = "Concluída";
				object.get().solicitudAtencion.update();
				object.get().solicitudAtencion.refresh();
				
				//Asignamos el path de la conculsion
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().solicitudAtencion.pathEcm;
				// The folder is named after the conclusion id, so it must follow the save.
				String path = alfrescoUtil.createTheFolder(pathRoot,(Model) object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();
				
				// Hashtable rejects null values, so usuario must not be null.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("conclusionsolicitudAtencion", object.get());
				atr.put("createdBy", usuario);
				Documento.insertarDocumentos(DocumentoSolicitudConclusion.class, atr, files, object.get().pathEcm);
				atr = null;
				object.get().refresh();
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();			
		}
		// Null when validation fails or anything in the transaction throws.
		return object.get();
	}
}
