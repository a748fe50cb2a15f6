/*
 * Stores one conclusions-hearing record per Servicio, with lookups by id or by servicio, and
 * creates or updates records from forms. save runs inside one Ebean transaction. It inserts the
 * row, creates a repository folder under the servicio's pathEcm named from the new id, and stores
 * that path. It then files the uploaded documents there and writes a HistoricoPenal entry that
 * links the hearing to the HistoricoDefensoriaEspecializada named by the form's historicoDE.id.
 * update keeps the stored pathEcm, rewrites the row and adds any new uploads to the same folder;
 * both return null on form errors or after a rollback.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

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

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaConclusion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AudienciaConclusion extends Model{

	@Id
	public Long id;
	
	// INFORMACION
	public String horaAudiencia;
	/**
	 * Bound from form text as two-digit day, two-digit month and four-digit year separated by
	 * slashes; every date field of this entity uses the same pattern.
	 */
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAudiencia;
	public boolean conclusionVictima;
	public boolean conclusionImputado;
	public boolean conclusionMinisterio;
	public boolean sobreseimiento;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaNuevaAudiencia;
	/**
	 * Hours are kept as free text; no time format is checked here.
	 */
	public String horaNuevaAudiencia;
	public boolean celebroAudiencia;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaNuevaAudienciaC;
	public String horaNuevaAudienciaC;
	public boolean otraAudiencia;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaOtraAudiencia;
	public String horaOtraAudiencia; 
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	
	// RELACIONES
	@ManyToOne
	public Servicio servicio;
	
	// SYSTEM
	public String estatus;
	/**
	 * Repository folder path, set only by save after the row has an id; update copies it from the
	 * stored row rather than from the form.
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
	
	// FINDER
	public static Finder<Long, AudienciaConclusion> find = new Finder<Long, AudienciaConclusion>(
            AudienciaConclusion.class);
	
	// METODOS
	public static List<AudienciaConclusion> list(Long idServicio) {
        Logger.info("AudienciaConclusion@list()");
        // Filters on the related servicio's id; an id with no hearings gives an empty list.
        List<AudienciaConclusion> objects = AudienciaConclusion.find.where().eq("servicio.id",idServicio).findList();
        return objects;
    }

    public static AudienciaConclusion show(Long id) {
        Logger.info("AudienciaConclusion@show("+id+")");
        // Returns null when no row has this id.
        AudienciaConclusion object = AudienciaConclusion.find.byId(id);
        return object;
    }
    
    /**
     * Besides the entity fields, the form must carry a numeric historicoDE.id field; the result is
     * the saved history entry, or null on validation errors or on any exception.
     */
    public static HistoricoPenal save(Form<AudienciaConclusion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoPenal historialPenal = new HistoricoPenal();
        Logger.debug("AudienciaConclusion@save()");
        //Si el formulario arroja errores
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        //Inicializamos la transaccion
        Transaction transaction = Ebean.beginTransaction();
        //Bloque de insercion de la implementacion
        try {
            Logger.debug("Object => " + object);
            if (object != null) {
            	// Estatus
            	object.get().estatus = "Atendido";
            	// Usuario
            	object.get().createdBy = user;
            	// insert
            	object.get().save(); // Si presenta error salta a catch
            	// refresh
            	object.get().refresh();
            	// Creamos el folder del elemento  
            	AlfrescoBase alfrescoUtil = new AlfrescoBase();
        		// The save and refresh above must come first, because the folder is named with the
        		// generated id and the parent path is read from the related servicio.
        		String pathRoot = object.get().servicio.pathEcm;
            	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
            	object.get().pathEcm = path;
            	// This second write stores the folder path now that the folder exists.
            	object.get().update();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	// These attributes go to Documento.insertarDocumentos with the upload parts, so
            	// each uploaded file is stored in the hearing's folder and tied to the hearing and
            	// the creating user.
            	atr.put("audienciaConlusion", object.get());
            	atr.put("createdBy", user);
            	Documento.insertarDocumentos(DocumentoAudienciaConclusion.class, atr, files, object.get().pathEcm);
            	atr = null;
            	historialPenal.idSubservicio = object.get().id;
            	historialPenal.tipoSubservicio = "Audiencia De Conclusiones";
            	historialPenal.servicio = object.get().servicio;
            	// A missing or non-numeric historicoDE.id throws here, and the catch then rolls
            	// back the hearing insert as well.
            	historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
            	historialPenal.createdBy = user;
            	historialPenal.save();
            }
            transaction.commit(); // finaliza la transacción correctamente
        } catch (Exception e) {
            Logger.error("Error: "+e);
            // Undoes every database write made since beginTransaction, including the hearing row
            // and any history entry.
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return historialPenal;
    }
    
    public static AudienciaConclusion update(Form<AudienciaConclusion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("AudienciaConclusion@update()");
        Logger.debug("Form update-> "+object);
        // A form with errors yields null here, and the check below returns before any transaction
        // starts.
        AudienciaConclusion updatedObject = object.hasErrors() ? null : object.get();
        //Si el formulario arroja errores
        if (object.hasErrors()) {
        	Logger.debug("Error: "+object);
            return null;
        }
        //Inicializamos la transaccion
        Transaction transaction = Ebean.beginTransaction();
        //Bloque de insercion de la implementacion
        try {
            if (updatedObject != null) {
            	// Usuario
            	updatedObject.updatedBy = user;
            	//Guardar datos
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	updatedObject.update();
            	// refresh
            	updatedObject.refresh();
            	// documentLog
            	Map<String, Object> atr = new Hashtable<>();
            	atr.put("audienciaConlusion", object.get());
            	atr.put("createdBy", user);
            	// Uploads go into the existing folder; update never creates a new one.
            	Documento.insertarDocumentos(DocumentoAudienciaConclusion.class, atr, files, object.get().pathEcm);
            	atr = null;
                transaction.commit(); // finaliza la transacción correctamente
            }     
        } catch (Exception e) {
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return updatedObject;
    }
}
