/*
 * Stores Despensa requests through Ebean and links each one to an Alfresco folder and to its
 * uploaded files. On save, the record is inserted, a folder is created under the configured
 * despensas path, the folder path is written to pathEcm, and the multipart files are attached as
 * DocumentoDespensa rows, all inside one transaction so that a failure rolls back the database
 * writes. On update, the stored pathEcm is kept and new uploads are added to the same folder. On
 * delete, attached documents are removed before the record. The option maps supply form choices.
 */
package models.app.despensa;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.documentoDespensa.DocumentoDespensa;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class Despensa extends Model {

	@Id
	public Long id;

	public String horaSolicitud;

	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaSolicitud;

	public String nombreSolicitante;

	public String tipoDespensa;

	public String intervalo;

	@WhenCreated
	public Timestamp created;

	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario updatedBy;

	public String pathEcm;
	
	public static Finder<Long, Despensa> find = new Finder<Long, Despensa>(Despensa.class);

	public static List<Despensa> list(){
		List<Despensa> objects = find.findList();
		return objects;
	}

	public static Despensa save(Form<Despensa> object, Usuario usuario, Http.RequestBody body) {
		if(object.hasErrors()){
			return null;
		}

		// Opened before the insert so the record, its path update and its document rows commit or
		// roll back together.
		Transaction transaction = Ebean.beginTransaction();	// Iniciar transaccion

		try
		{
			if(object != null){
				object.get().createdBy = usuario;
				object.get().save();
				object.get().refresh();
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				
				Root root = new Root();
				String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
				String pathRoot = root.find(root_alfresco_folder_name).pathDespensas;

				// The folder is created only after save because it is built from the generated id.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				// A second write is needed because the path is known only once the record exists.
				object.get().update();
				
				Http.RequestBody body2 =  body ;
				Http.MultipartFormData<File> data = body2.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
				
				// Carries the link to this record and to its creator onto each document row.
				// Hashtable rejects null values, so a null usuario throws here and the transaction
				// rolls back.
				Map<String,Object> atr = new Hashtable<String,Object>();
				atr.put("despensa", object.get());
				atr.put("createdBy", usuario);
				
				Documento.insertarDocumentos(DocumentoDespensa.class, atr, fileParts, path);
				
				transaction.commit(); // Confirmar transaccion
			}

		}catch(Exception e){
			e.printStackTrace();
			transaction.rollback(); // Deshacer transaccion
			return null;
		}finally{
			// Runs on every path, ending the transaction after either a commit or a rollback.
			transaction.end();
		}
		return object.get();
	}

	public static Despensa update(Form<Despensa> object, Usuario usuario, Http.RequestBody body) {
		if(object.hasErrors()){
			return null;
		}

		Transaction transaction = Ebean.beginTransaction();	// Iniciar transaccion

		try
		{
			if(object != null){
				Logger.debug("esto trae mi object " + Json.toJson(object.get().tipoDespensa));
				object.get().updatedBy = usuario;
				
				// For "Total" the interval is replaced by a single space, so any earlier interval
				// choice is not kept. A null tipoDespensa throws here and the method returns null.
				if(object.get().tipoDespensa.equals("Total")) {
					object.get().intervalo = " ";
				}
				
				// Copies the stored folder path so the update keeps the existing pathEcm even when
				// the form did not bind it.
				object.get().pathEcm = find.byId(object.get().id).pathEcm;
				object.get().update();
				
				Http.RequestBody body2 =  body ;
				Http.MultipartFormData<File> data = body2.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
				
				Map<String,Object> atr = new Hashtable<String,Object>();
				atr.put("despensa", object.get());
				// Files added during an update are recorded as created by the updating user.
				atr.put("createdBy", usuario);
				
				// New uploads go into the folder created at save time.
				Documento.insertarDocumentos(DocumentoDespensa.class, atr, fileParts, object.get().pathEcm);
				
				transaction.commit(); // Confirmar transaccion
			}
		}catch(Exception e){
			e.printStackTrace();
			transaction.rollback(); // Deshacer transaccion
			return null;

		}finally{
			transaction.end();
		}
		return object.get();
	}

	public static boolean delete(Long id){
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			Despensa object = (Despensa) find.byId(id);
			if(object!=null){
				// Documents are deleted first because they reference the record.
				Ebean.deleteAll(DocumentoDespensa.find.where().eq("despensa.id", id).findList());
				object.delete();
				transaction.commit();
				deleted = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			transaction.end();
		}
		// True only when the record existed and the commit succeeded.
		return deleted;
	}

	public static Despensa show(Long id){
		Despensa object = (Despensa) find.byId(id);
		return object;
	}

	public static Map<String, String> optionsTipoDespensa() {
		// LinkedHashMap keeps insertion order, so the choices appear as Total, then Parcial, and
		// each key doubles as its label.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("Total", "Total");
		options.put("Parcial", "Parcial");
		return options;
	}

	public static Map<String, String> optionsIntervalo() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("3 meses", "3 meses");
		options.put("6 meses", "6 meses");
		options.put("1 a\u00f1o o m\u00e1s", "1 a\u00f1o o m\u00e1s");
		return options;
	}

	/**
	 * Matches on the creator's id, for example 5 returns every record whose createdBy has id 5.
	 */
	public static List<Despensa> findByCreateBy(Long id) {
		return find.where().eq("createdBy.id", id).findList();
	}

}
