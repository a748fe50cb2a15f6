/*
 * Stores trial hearings for a Servicio, using the same create and update flow as the other hearing
 * types. The transaction is driven through Ebean's thread-bound begin, commit, rollback and end
 * calls instead of a Transaction handle. save inserts the row, creates its repository folder under
 * the servicio path, stores the path, files the uploads and writes a HistoricoPenal entry of type
 * "Audiencia Juicio". update keeps the stored path, rewrites the row and adds uploads to the same
 * folder. Both return null on form errors, or after rolling back when any step throws.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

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
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaJuicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AudienciaJuicio extends Model {

	@Id
    public Long id;
	
	// INFORMACION 
	public boolean celebraAudiencia;
	@Column(columnDefinition = "TEXT")
	public String motivo;
	@Column(columnDefinition = "TEXT")
	public String comentarios;
	/**
	 * Bound from form text as two-digit day, two-digit month and four-digit year separated by
	 * slashes.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date nuevaFechaAudiencia;
	/**
	 * Free text; no time format is checked.
	 */
	public String horaAudiencia; // TODO ver si tiene tipo
	
	// SYSTEM
	public String estatus;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	// RELACIONES
	@ManyToOne
	public Servicio servicio;
	
	/**
	 * Folder path set by save once the id exists; update copies it from the stored row.
	 */
	public String pathEcm;
	
	// FINDER
	public static Finder<Long, AudienciaJuicio> find = new Finder<Long, AudienciaJuicio>(
            AudienciaJuicio.class);
	
	// METODOS
	public static List<AudienciaJuicio> list() {
        Logger.info("AudienciaJuicio@list()");
        // Returns every row of the table, with no filter by servicio.
        List<AudienciaJuicio> objects = AudienciaJuicio.find.all();
        return objects;
    }

    public static AudienciaJuicio show(Long id) {
        Logger.info("AudienciaJuicio@show("+id+")");
        // Returns null when no row has this id.
        AudienciaJuicio object = AudienciaJuicio.find.byId(id);
        return object;
    }
    
    /**
     * The form must carry a numeric historicoDE.id; the result is the saved history entry, or null
     * on errors.
     */
    public static HistoricoPenal save(Form<AudienciaJuicio> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
    	HistoricoPenal historial = new HistoricoPenal();
        //Si el formulario arroja errores
        if (object.hasErrors()) {
        	Logger.debug("Error: "+object);
            return null;
        }
        //Bloque de insercion de la implementacion
        try {
            //Inicializamos la transaccion
            Ebean.beginTransaction();
        	Logger.debug("Form => "+object);
            if (object != null) {
            	// Estatus
            	object.get().estatus = "Atendido";
            	// Usuario
            	object.get().createdBy = user;
            	//insert
            	object.get().save();
            	// refresh
            	object.get().refresh();
            	// Creamos el folder del elemento  
            	AlfrescoBase alfrescoUtil = new AlfrescoBase();
        		// The save and refresh above come first, because the folder name uses the
        		// generated id and the parent path is read from the servicio.
        		String pathRoot = object.get().servicio.pathEcm;
            	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
            	object.get().pathEcm = path;
            	object.get().update();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	atr.put("audienciaJuicio", object.get());
            	atr.put("createdBy", user);
            	Documento.insertarDocumentos(DocumentoAudienciaJuicio.class, atr, files, object.get().pathEcm);
            	atr = null;
            	historial.idSubservicio = object.get().id;
            	historial.tipoSubservicio = "Audiencia Juicio";
            	historial.servicio = object.get().servicio;
            	// A missing or non-numeric historicoDE.id throws here, and the catch undoes the
            	// hearing insert.
            	historial.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
            	historial.createdBy = user;
            	historial.save();
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
        	// Rolls back the transaction bound to the current thread by beginTransaction;
        	// endTransaction in the finally block then releases it.
        	Ebean.rollbackTransaction();
            Logger.error("Error: "+e);
            return null;
        } finally {
            // Runs on every path, after a commit as well as after a rollback.
            Ebean.endTransaction();
        }
        return historial;
    }
    
    public static AudienciaJuicio update(Form<AudienciaJuicio> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        // This is null on form errors, and the check below returns before any transaction starts.
        AudienciaJuicio updatedObject = object.hasErrors() ? null : object.get();
        //Si el formulario arroja errores
        if (object.hasErrors()) {
        	Logger.debug("Error: "+object);
            return null;
        }
        //Bloque de insercion de la implementacion
        try {
            //Inicializamos la transaccion
            Ebean.beginTransaction();
            if (updatedObject != null) {
            	// Usuario
            	updatedObject.updatedBy = user;
            	//Guardar datos
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	// pathEcm was reloaded by id just above, so this full-row update keeps the folder
            	// path set at creation.
            	updatedObject.update();
            	// refresh
            	updatedObject.refresh();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	atr.put("audienciaJuicio", object.get());
            	atr.put("createdBy", user);
            	// Uploads are added to the existing folder; no folder is created on update.
            	Documento.insertarDocumentos(DocumentoAudienciaJuicio.class, atr, files, updatedObject.pathEcm);
            	atr = null;
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
        	Ebean.rollbackTransaction();
            Logger.error("Error: "+e);
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return updatedObject;
    }
}
