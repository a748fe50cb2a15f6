/*
 * Stores a MedioImpugnacionRepresentacion record for a derived matter, together with its ECM
 * folder and uploaded documents. save binds a validated form and stores the entity. It then writes
 * a HistoricoAsuntoDerivado entry linked to the HistoricoDefensoriaEspecializada named in the
 * form, creates an Alfresco folder under the parent AsuntoDerivado's path and stores the files
 * there, all inside one Ebean transaction. update re-saves an entity that is already bound, resets
 * checkboxes the request did not send and adds files under the stored pathEcm. Both methods roll
 * back and return null when a step throws.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado;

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
import models.app.catalogos.materia.Materia;
import models.app.catalogos.representacion.ActoImpugnadoApelacionRepresentacion.ActoImpugnadoApelacionRepresentacion;
import models.app.catalogos.representacion.faseAsunto.FaseAsunto;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoMedioImpugnacion;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class MedioImpugnacionRepresentacion extends Model {
	
	@Id
	public Long id;
	
	@ManyToOne
	public FaseAsunto faseAsunto;
	
	/**
	 * Checkbox-backed flag: update forces it to false when the request omits it, because an
	 * unchecked box is not submitted at all.
	 */
	public boolean sujetoPromoventeActor;
	
	public boolean sujetoPromoventeDemandado;

	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaActoImpugnado;
	
	@ManyToOne
	public ActoImpugnadoApelacionRepresentacion actoImpugnadoApelacionRepresentacion;
	
	public String actoImpugnado;
	
	public String otroActoImpugnado;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaImpugnacion;
	
	public String organoSegundaInstancia;
	
	public String numeroToca;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAudiencia;
	
	/**
	 * The hour is kept as free text, apart from fechaAudiencia, whose binding pattern carries only
	 * the day, month and year.
	 */
	public String horaAudiencia;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaResolucion;
	
	public String horaResolucion;
	
	@Column( columnDefinition = "TEXT" )
	public String resultado;
	
	public String sentidoResolucion;
	
	@Column( columnDefinition = "TEXT" )
	public String comentarios;
	
	public String organoResuelve;
	
	public String tipoAmparo;
	
	public boolean amparoAdhesivo;
	
	@ManyToOne
	public Materia materiaDeriva;
	
	public String nombreQuejoso;
	
	public String nombreInteresado;
	
	public String autoridadResponsable;
	
	@ManyToOne
	public AsuntoDerivado asuntoDerivado;
	
	public Long distritoId;
	
	public Long usuarioId;
	
	@ManyToOne
	public Usuario createdBy;
	
	@WhenCreated
	public Timestamp created;
	
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Folder path in the ECM repository. save sets it once the row has an id, and update reuses it
	 * as the target folder for new documents.
	 */
	public String pathEcm;

	
	public static Model.Finder<Long, MedioImpugnacionRepresentacion> find =
            new Model.Finder<Long, MedioImpugnacionRepresentacion>(MedioImpugnacionRepresentacion.class);
	
	public static MedioImpugnacionRepresentacion show(Long id) {
		Logger.info("MedioImpugnacionRepresentacion@show(" + id + ")");
		MedioImpugnacionRepresentacion object = find.byId(id);
		return object;
		
	}
	
	/**
	 * Returns the new history entry, or null when the form has errors or any step inside the
	 * transaction throws.
	 */
	public static HistoricoAsuntoDerivado save(Form<MedioImpugnacionRepresentacion> object, Usuario user, 
			List<Http.MultipartFormData.FilePart<File>> files) {
		
		HistoricoAsuntoDerivado historial = new HistoricoAsuntoDerivado();
		
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        
        try {
        	
        	// Opens a thread-bound transaction so the entity, its history row and the document
        	// rows are committed or rolled back together.
        	Ebean.beginTransaction();
        	
        	Logger.debug("Form => " + object);
        	if (object != null) {
        		
        		object.get().createdBy = user;
        		// The entity is saved first so the generated id exists. refresh then loads
        		// faseAsunto, so nombreFase can be read for the history entry.
        		object.get().save();
            	object.get().refresh();
            	
            	// The parent history id arrives as a raw form field. A missing or non-numeric
            	// value makes Long.valueOf throw, which sends control to the rollback branch.
            	HistoricoDefensoriaEspecializada historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
            	
            	historial = new HistoricoAsuntoDerivado();
    			historial.idSubservicio = object.get().id;
    			historial.tipoSubservicio = object.get().faseAsunto.nombreFase;
    			historial.historicoDE = historicoDE;
    			historial.servicio = historicoDE.servicio;
    			historial.createdBy = user;
    			historial.save();
    			
    			// The parent AsuntoDerivado is found through the history entry's idSubservicio,
    			// not through this entity's asuntoDerivado field. If no row matches, asunto is
    			// null, reading pathEcm throws, and everything is rolled back.
    			AsuntoDerivado asunto = AsuntoDerivado.find.where().eq("id", historicoDE.idSubservicio).findUnique();
    			
            	// Creando folder en ECM
            	AlfrescoBase alfrescoUtil = new AlfrescoBase();
            	String pathRoot = asunto.pathEcm;
            	// The folder is named from the entity and its id, so this call must follow the
            	// save that assigned the id. The returned path is stored back with update.
            	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
            	object.get().pathEcm = path;
            	object.get().update();
				
				/*
				 * Insertar archivos
				 */
            	Map<String, Object> atr = new Hashtable<String, Object>();
            	atr.put("medioImpugnacionRepresentacion", object.get());
            	atr.put("createdBy", user);
            	
            	Documento.insertarDocumentos(DocumentoMedioImpugnacion.class, atr, files, object.get().pathEcm);
            	atr = null;
            	
        	}
        	
        	Ebean.commitTransaction();
        	
        } catch (Exception e) {
        	Ebean.rollbackTransaction();
        	Logger.error("Error: " + e);
        	
            e.printStackTrace();
            
            return null;
        } finally {
            // endTransaction runs on every path. After a commit or an explicit rollback there is
            // nothing left for it to undo.
            Ebean.endTransaction();
        }
        
        return historial;
	}
	
	/**
	 * Expects an entity already bound from the request, with its id set. body must be multipart
	 * form data, because the checkbox lookups read it that way.
	 */
	public static MedioImpugnacionRepresentacion update(MedioImpugnacionRepresentacion object, List<Http.MultipartFormData.FilePart<File>> files,
            Usuario user, Http.RequestBody body) {
        Logger.debug("MedioImpugnacionRepresentacion@update()");

        Transaction transaction = Ebean.beginTransaction();
        try {

            if (object != null) {	
            	
            	// si no vienen los check, establecemos que por defecto son false
            	if (body.asMultipartFormData().asFormUrlEncoded().get("sujetoPromoventeActor") == null) {
    				object.sujetoPromoventeActor= false;
    			}
    			if (body.asMultipartFormData().asFormUrlEncoded().get("sujetoPromoventeDemandado") == null) {
    				object.sujetoPromoventeDemandado = false;
    			}
            	
                // update runs before refresh, so the reloaded entity carries the stored pathEcm
                // that is used as the upload folder.
                object.update();
                object.refresh();
                
				/*
				 * Insertar archivos
				 */
            	Map<String, Object> atr = new Hashtable<String, Object>();
            	atr.put("medioImpugnacionRepresentacion", object);
            	atr.put("createdBy", user);
            	
            	Documento.insertarDocumentos(DocumentoMedioImpugnacion.class, atr, files, object.pathEcm);
            	atr = null;
                
                // The commit sits inside the null check, so a null object writes nothing and null
                // is returned.
                transaction.commit();

            }

        } catch (Exception e) {
            Logger.error("Error: " + e);

            transaction.rollback();

            // null tells the caller that the changes were rolled back.
            object = null;
        } finally {
            transaction.end();
        }

        return object;
    }

}
