/*
 * Persists a legal accompaniment record tied to a Servicio, with a document-store folder and
 * attached files, and writes HistoricoOrientacionJuridica rows that point back to it by id and the
 * label "Acompañamiento Jurídico". save runs inside one Ebean transaction: it writes the record,
 * creates its folder under the service's folder, stores the uploaded files there and then records
 * the history row. update keeps the folder path already stored. createServicio makes a bare
 * "Pendiente" record plus its history row. The option maps feed form selects.
 */
package models.app.solicitud.servicio.orientacionJuridica;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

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
import models.app.documento.orientacionJuridica.DocumentoAcompanamiento;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Clase AcompanamientoJuridico
 */
@Entity
public class AcompanamientoJuridico extends Model{
	
	@Id
	public Long id;
	public String tipoSolicitante;
	public String tipo;
	public String otraInstancia;
	public String tipoExpedientePenal;
	public String numero;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	public String hora;
	public String lugar;
	public String horaTerminoAcompanamiento;
	public String nombreImputado;
	public boolean nuevaAudiencia;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAudiencia;
	public String horaAudiencia;
	public String instanciaRealizaAcompanamiento;
	@Column(columnDefinition="TEXT")
	public String observaciones;
	@ManyToOne
	public Servicio servicio;
	public String estatus;
	
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@JsonIgnore
	@WhenModified
	public Timestamp updated; 
	@ManyToOne
	public Usuario updatedBy;
	
	public String pathEcm;
	
	public static Finder<Long, AcompanamientoJuridico> find = new Finder<>(AcompanamientoJuridico.class);


	/**
	 * Crea un registro para la entidad Acompanamiento Juridico.
	 * @param object
	 * @param user
	 * @return
	 */
	public static HistoricoOrientacionJuridica save(Form<AcompanamientoJuridico> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files){
		// Returned on success; null signals a form error or a failed transaction.
		HistoricoOrientacionJuridica historial = new HistoricoOrientacionJuridica();
		Logger.debug("Acompañamiento@save()=>Histórico");
		if(object.hasErrors()){
			Logger.debug("Error: "+object);
			return null;
		}else{
			try{
				Ebean.beginTransaction();
				Logger.debug("Form => " + object);
				if(object != null){
					object.get().createdBy = user;
					// Status is set to "Atendido" whatever value the form sent.
					object.get().estatus = "Atendido";
					object.get().save();
					object.get().refresh();
					
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String pathRoot = object.get().servicio.pathEcm;
					// The folder is created under the service's own folder and named from this
					// record's id, which exists only after the save above; the resulting path is
					// then stored with a second write.
					String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
					object.get().pathEcm = path;
					object.get().update();
					
					Map<String, Object> atr = new Hashtable<>();
					atr.put("acompanamientoJuridico", object.get());
					atr.put("createdBy", user);
					// Passes the document class, attributes tying the documents to this record and
					// user, the uploaded files and the record's folder path.
					Documento.insertarDocumentos(DocumentoAcompanamiento.class, atr, files, object.get().pathEcm);
					atr = null;
					
					// The label must match the case that HistoricoOrientacionJuridica switches on
					// to find status, creator and documents.
					historial.idSubservicio = object.get().id;
					historial.tipoSubservicio = "Acompañamiento Jurídico";
					historial.servicio = object.get().servicio;
					historial.createdBy = user;
					historial.save();
				}
				Ebean.commitTransaction();
			}catch(Exception e){
				// Any exception in the steps above rolls back the database writes and makes the
				// method return null.
				Ebean.rollbackTransaction();
				Logger.error("Error en transacción: "+e);
				historial = null;
				return historial;
			}finally{
				Ebean.endTransaction();
			}
		}
		
		return historial;
	}
	
	
	/**
	 * Obtiene un arreglo de objetos de la ebtidad AcompanamientoJuridico
	 * @return 
	 */
	public static List<AcompanamientoJuridico> list(Long idServicio){
		Logger.info("Acompañamiento@list()");
		List<AcompanamientoJuridico> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}
	
	/**
	 * Obtiene un objeto que contiene información acerca de un acompañamiento jurídico, identificado por su id
	 * @param id
	 * @return
	 */
	public static AcompanamientoJuridico show(Long id){
		Logger.info("Acompañamiento@show("+ id +")");
		AcompanamientoJuridico object = find.byId(id);
		return object;
	}
	
	/**
	 * Actualiza la información para un acompañamiento jurídico en particular
	 * @param object
	 * @return
	 */
	public static AcompanamientoJuridico update(Form<AcompanamientoJuridico> object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user){
		Logger.debug("AcompanamientoJuridico@update()");
		// A form with errors yields null without opening a transaction.
		AcompanamientoJuridico updatedObject = object.hasErrors() ? null : object.get();
		if(object.hasErrors()){
			Logger.debug("Error: "+object);
			updatedObject = null;
			return updatedObject;
		}else{
			try{
				Ebean.beginTransaction();
				if(updatedObject != null){
					// The folder path is read from the stored row so the update keeps it. With an
					// unknown id, byId returns null, this access throws, and the method returns
					// null after the rollback.
					updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
					updatedObject.update();
					updatedObject.refresh();
					
					Map<String, Object> atr = new Hashtable<>();
					atr.put("acompanamientoJuridico", object.get());
					atr.put("createdBy", user);
					// pathEcm is the stored one, so files land in the existing folder.
					Documento.insertarDocumentos(DocumentoAcompanamiento.class, atr, files, object.get().pathEcm);
					atr = null;
				}
				Ebean.commitTransaction();
			}catch(Exception e){
				Logger.error("Error: "+e);
				Ebean.rollbackTransaction();
				return null;
			}finally{
				Ebean.endTransaction();
			}
		}
		return updatedObject;
	}
	
	
	/**
	 * Elimina un registro de la entidad AcompanamientoJuridico, identificado por su id
	 * @param id
	 * @return
	 */
	public static boolean delete(Long id){
		Logger.debug("AcompanamientoJuridico@delete("+id+")");
		boolean deleted = false;
		
		try{
			// Returns false when the id is not found or the delete throws; errors are logged, not
			// rethrown.
			AcompanamientoJuridico object = find.byId(id);
			if(object != null){
				object.delete();
				deleted = true;
			}
		}catch(Exception e){
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
		}
		
		return deleted;
	}
	
	
	/**
	 * Regresa un mapa de objetos de opciones para el campo [tipoSolicitante].
	 * @return Mapa de opciones.
	 */
	public static Map<String , String> optionsTipoSolicitante(){
		// LinkedHashMap keeps insertion order, so the options appear as written; keys and values
		// are equal.
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		options.put("Víctima", "Víctima");
		options.put("Ofendido", "Ofendido");
		options.put("Colectivo", "Colectivo");
		return options;
	}
	
	/**
	 * Regresa un mapa de objetos para las opciones del campo [tipo] en Acompañamiento.
	 * @return
	 */
	public static Map<String, String> optionsTipoAcompanamiento(){
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		options.put("En Juzgado", "En Juzgado");
		// Here key and value differ: the key "En Ministerio Público" maps to "Ministerio Público".
		options.put("En Ministerio Público", "Ministerio Público");
		options.put("Otro tipo", "Otro tipo");
		return options;
	}


	/**
	 * Creates a placeholder holding only service, creator and status "Pendiente", then its history
	 * row. No transaction is opened here, so if create fails the record stays saved unless the
	 * caller wraps both calls in one.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		AcompanamientoJuridico object = new AcompanamientoJuridico();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		
		// object.id is set by the save just above, and the history row needs it to point at this
		// record.
		HistoricoOrientacionJuridica.create("Acompañamiento Jurídico", object.id, usuario, servicio);
	}
}
