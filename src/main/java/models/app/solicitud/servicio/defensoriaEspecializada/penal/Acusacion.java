/*
 * Stores an Acusacion record for a service, linking the chosen MedioPrueba entries, witness rows,
 * an ECM folder with uploaded documents and a HistoricoPenal entry. save and update both bind a
 * Play form and resolve a comma-separated id token into MedioPrueba entities. They then persist
 * the entity and its TestigoAcusacion children and pass the files to Documento.insertarDocumentos
 * under the entity's pathEcm, all inside one Ebean transaction. Any exception rolls that
 * transaction back and yields null. save also creates the folder under servicio.pathEcm and
 * records the history entry, while update reuses the stored folder path.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.medioPrueba.MedioPrueba;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAcusacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Acusacion extends Model {
	
	@Id
	public Long id;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAudienciaIntermedia;
	
	public String horaAudienciaIntermedia;
	
	public boolean coadyuvancia;
	
	/**
	 * Join-table relation that save and update fill from the tokenMedioPrueba id list.
	 */
	@ManyToMany
	public List<MedioPrueba> mediosprueba;
	
	@Column( columnDefinition = "TEXT" )
	public String penaMedidaSeguridadSolicitada;
	
	public boolean incluyeTerminacionAnticipadaDelProceso;
	
	@Column( columnDefinition = "TEXT" )
	public String especifiqueTerminacionAnticipadaP;
	
	public boolean sometioAProcedimientoAbreviado;
	
	@Column( columnDefinition = "TEXT" )
	public String observaciones;
	
	@OneToMany
	public List<TestigoAcusacion> testigo;
	
	/**
	 * save always sets this to "Atendido"; update keeps whatever the form bound.
	 */
	public String estatus;
	
	@WhenCreated
	public Timestamp created;

	@ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;
    
    @ManyToOne
    public Servicio servicio;
    
    /**
     * Folder in the ECM repository. save sets it, and update copies it from the stored row.
     */
    public String pathEcm;
    
	public static Model.Finder<Long, Acusacion> find =
            new Model.Finder<Long, Acusacion>(Acusacion.class);
	
	public static List<Acusacion> list() {

        Logger.info("Acusacion@list()");

        List<Acusacion> objects = find.all();

        return objects;
    }
	
	public static Acusacion show(Long id) {
		Logger.info("Acusacion@show(" + id + ")");
		Acusacion object = find.byId(id);
		return object;
	}
	
	/**
     * Almacena un objeto Acusacion en la base de datos.
     *
     * @param object
     * @param user
     * @param tokenMedioPrueba
     * @param body
     * @param files
     * @return historial
     */
    public static HistoricoPenal save(Form<Acusacion> object, Usuario user, String tokenMedioPrueba, Http.RequestBody body, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("Acusacion @save");
        String[] mediosPruebaString = null;
        
        HistoricoPenal historial = new HistoricoPenal();
        
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        
        try {
            Ebean.beginTransaction();

            Logger.debug("Form => " + object);
            if (object != null) {
            	
            	object.get().estatus = "Atendido";
                object.get().createdBy = user;
                
//            	se pasa a un arreglo
                mediosPruebaString = tokenMedioPrueba.split(",");
              
                // The empty check matters because "".split(",") gives one empty element and
                // Long.valueOf("") would throw. A token such as "3,7" loads ids 3 and 7 in that
                // order, and an id with no row adds null to the list.
                if(!tokenMedioPrueba.equals("")){
	                List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
	                for (String objectId : mediosPruebaString) {
	                	MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
	                	listaMediosPrueba.add(medioPrueba);
	                }
	            	
	            	object.get().mediosprueba = listaMediosPrueba;
	            	listaMediosPrueba = null;
                }
            	// The entity is saved before the witnesses so each TestigoAcusacion can reference
            	// a persisted parent.
            	object.get().save();

            	/*
            	 * Insertar Testigos acusaciones 
            	 */
            	List<TestigoAcusacion> testigos = TestigoAcusacion.createListTestigos(body);
            	// Witnesses parsed from the request body are linked one by one to the saved
            	// accusation and stored.
            	for (TestigoAcusacion testigo: testigos) {
            		testigo.acusacion = object.get();
            		TestigoAcusacion.save(testigo);
            	}
            	
            	// refresh loads servicio so its pathEcm can serve as the folder root. A missing
            	// servicio makes the next line throw and rolls everything back.
            	object.get().refresh();
            	
            	// Creando folder en ECM
            	AlfrescoBase alfrescoUtil = new AlfrescoBase();
            	String pathRoot = object.get().servicio.pathEcm;
            	// The folder is named from the entity and its id, so this call must follow the
            	// save. The returned path is written back by the update below.
            	String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
            	object.get().pathEcm = path;
            	
            	object.get().update();
				
				/*
				 * Insertar archivos
				 */
            	Map<String, Object> atr = new Hashtable<String, Object>();
            	// Hashtable rejects null values, so a null user makes put throw and the whole save
            	// roll back.
            	atr.put("acusacion", object.get());
            	atr.put("createdBy", user);
            	
            	Documento.insertarDocumentos(DocumentoAcusacion.class, atr, files, object.get().pathEcm);
            	atr = null;
				
            	historial.idSubservicio = object.get().id;
            	historial.tipoSubservicio = "Acusación";
            	historial.servicio = object.get().servicio;
            	// historicoDE comes from a raw form field that must parse as a Long; otherwise the
            	// exception rolls back every earlier write.
            	historial.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));;
            	historial.createdBy = user;
    			historial.save();
            	
            	
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        } finally {
            Ebean.endTransaction();
        }

        return historial;
    }
    
    /**
     * Actualiza un objeto Acusacion.
     *
     * @param object
     * @param user
     * @param tokenMedioPrueba
     * @param body
     * @param files
     * @return object
     */
    public static Acusacion update(Form<Acusacion> object, Usuario user, String tokenMedioPrueba, Http.RequestBody body, List<Http.MultipartFormData.FilePart<File>> files) {
        String[] mediosPruebaString = null;

        if (object.hasErrors()) {
            Logger.debug("Error: " + object);

            return null;
        }
        // object.get() returns this same bound instance, so assignments made through either name
        // reach the entity that is updated.
        Acusacion updatedObject = object.get();
        try {

            Ebean.beginTransaction();
            if (updatedObject != null) {
            	updatedObject.updatedBy = user;
            	
            //	se pasa a un arreglo
                mediosPruebaString = tokenMedioPrueba.split(",");
                
                List<MedioPrueba> listaMediosPrueba = new ArrayList<MedioPrueba>();
                // Unlike save, an empty token sets an empty list, so submitting no MedioPrueba ids
                // clears the existing links.
                if(!tokenMedioPrueba.equals("")){
	                for (String objectId : mediosPruebaString) {
	                	MedioPrueba medioPrueba = MedioPrueba.find.byId(Long.valueOf(objectId));
	                	listaMediosPrueba.add(medioPrueba);
	                }
	            	
	            	object.get().mediosprueba = listaMediosPrueba;
	            	listaMediosPrueba = null;
                }else{
                	updatedObject.mediosprueba = listaMediosPrueba;
                }
            	// pathEcm is reloaded from the stored row so that the bound value, which the form
            	// may leave empty, does not replace the folder path.
            	updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
            	updatedObject.update();
            	
            	/*
            	 * Insertar Testigos acusaciones 
            	 */
            	List<TestigoAcusacion> testigos = TestigoAcusacion.updateListTestigos(body, object.get().id);
            	// Each witness returned for this accusation id is attached to the entity and saved
            	// within the same transaction.
            	for (TestigoAcusacion testigo: testigos) {
            		testigo.acusacion = object.get();
            		TestigoAcusacion.save(testigo);
            	}
				
				// Reloads the entity inside the transaction before the documents are stored under
				// its pathEcm.
				updatedObject.refresh();
				
				/*
        		 * Insertar documentos
        		 */
        		Map<String, Object> atr = new Hashtable<String, Object>();
    			atr.put("acusacion", object.get());
    			atr.put("createdBy", user);
    			
    			Documento.insertarDocumentos(DocumentoAcusacion.class, atr, files, updatedObject.pathEcm);
    			atr = null;
    			
			}
            Ebean.commitTransaction();
        } catch (Exception e) {
            // Any failure, including a non-numeric id in the token, rolls back the entity, witness
            // and document rows, and null is returned.
            Ebean.rollbackTransaction();

            Logger.error("Error: " + e);
            return null;
        } finally {
            Ebean.endTransaction();
        }
        
        return updatedObject;
    }
}
