package models.app.solicitud.servicio.juridicoConstructivo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.defensa.TurnadoJuzgadoDistrito.TurnadoJuzgadoDistrito;
import models.app.catalogos.defensa.TurnadoSupremaCorteJusticia.TurnadoSupremaCorteJusticia;
import models.app.catalogos.defensa.TurnadoTribunalColegiadoCircuito.TurnadoTribunalColegiadoCircuito;
import models.app.catalogos.materia.Materia;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.amparo.DocumentoAmparo;
import models.app.solicitud.SolicitudAtencion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Clase pública que proporciona los métodos para gestionar el Amparo.
 */
@Entity
public class Amparo extends Model { 

    /**
     * Atributo que se utiliza para almacenar el identificador de la entidad.
     */
    @Id
    public Long id;

    /**
     * Atributo que se utiliza para almacenar el nombre del órgano jurisdiccional
     * que conoce o conocerá del Amparo.
     */
    public String organoResuelve;

    /**
     * Atributo que se utiliza para almacenar el acto impugnado del Amparo.
     */
    public String actoImpugnado;

    /**
     * Atributo que se utiliza para almacenar la fecha de acto impugnado. 
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaActoImpugnado;

    /**
     * Atributo que se utiliza para almacenar la fecha de impugnación. 
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaImpugnacion;

    /**
     * Relación con la entidad TurnadoJuzgadoDistrito, para instancia de Juzgado de Distrito. 
     */
    @ManyToOne
    public TurnadoJuzgadoDistrito turnadoAJuzgadoDistrito;

    /**
     * Relación con la entidad TurnadoTribunalesColegiado, para instancia de Tribunales Colegiado. 
     */
    @ManyToOne
    public TurnadoTribunalColegiadoCircuito turnadoATribunalesColegiado;

    /**
     * Relación con la entidad TurnadoSupremaCorteJusticia, para instancia de Suprema Corte de Justicia. 
     */
    @ManyToOne
    public TurnadoSupremaCorteJusticia turnadoASupremaCorte;

    /**
     * Atributo que se utiliza para almacenar el nombre dado al otro tipo de turnado que se asigne al Amparo.
     */
    public String otroTurnado;

    /**
     * Atributo que se utiliza para almacenar el número de Amparo.
     */
    public String numeroAmparo;

    /**
     * Atributo que se utiliza para almacenar las incidencias/sustanciación del Amparo.
     */
    @Column(columnDefinition = "TEXT")
    public String incidenciasSubstanciacion;

    /**
     * Atributo que se utiliza para almacenar la fecha de celebración de audiencia. 
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaCelebracionAudiencia;
    
    /**
     * Atributo que se utiliza para almacenar la fecha de resolución. 
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")    
    public Date fechaResolucion;

    /**
     * Atributo que se utiliza para almacenar el sentido de resolución del Amparo.
     */
    public String sentidoResolucion;

    /**
     * Atributo que indica si se promueve la suspensión.
     */
    public boolean promueveSuspension;

    /**
     * Atributo que indica si se concede la suspensión provisional.
     */
    public boolean concedeProvisional;

    /**
     * Atributo que indica si se concede la suspensión definitiva.
     */
    public boolean concedeDefinitiva;

    /**
     * Atributo que se utiliza para almacenar las observaciones del Amparo.
     */
    @Column(columnDefinition = "TEXT")
    public String observaciones;

    /**
     * Atributo que se utiliza para almacenar las observaciones de la Suspensión Provisional. 
     */
    @Column(columnDefinition = "TEXT")
    public String observacionesProvisional;

    /**
     * Atributo que se utiliza para almacenar las observaciones de la Suspensión Definitiva.
     */
    @Column(columnDefinition = "TEXT")
    public String observacionesDefinitiva;

    /**
     * Atributo que se utiliza para almacenar el tipo de Amparo. 
     */
    public String tipoAmparo;

    /**
     * Atributo que verifica la existencia de un AmparoAdhesivo. 
     */
    public boolean amparoAdhesivo;
    
    /**
     * Relación con la entidad Materia. 
     */
    @ManyToOne
    public Materia materia;

    /**
     * Atributo que se utiliza para almacenar el nombre del Quejoso. 
     */
    public String nombreQuejoso;

    /**
     * Atributo que se utiliza para almacenar el nombre de la(s) persona(s) Interesadas. 
     */
    public String nombreInteresado;

    /**
     * Relación con la entidad AmparoAutoridad.
     */
    @OneToMany
    public List<AmparoAutoridad> autoridadResponsable;

    /**
     * Atributo que se utiliza para almacenar el tipo de resolución del Amparo. 
     */
    public String tipoResolucion;

    /**
     * Atributo que se utiliza para almacenar el número de expediente del Amparo. 
     */
    public String numExpediente;

    /**
     * Relación con la entidad AmparoBitacora.
     */
    @OneToMany
    public List<AmparoBitacora> bitacora;

    /**
     * Relación con la entidad SolicitudAtencion. 
     */
    @ManyToOne
    public SolicitudAtencion solicitudAtencion;

    /**
     * Atributo que se utiliza para almacenar la ruta donde se encuentran los archivos de un Amparo.
     */
    public String pathEcm;

    /**
     * Atributo que se utiliza para almacenar la fecha de creación de la entidad Amparo.
     */
    @WhenCreated
    public Timestamp created;
    
    /**
     * Atributo que se utiliza para almacenar el Usuario que creo esta entidad Amparo
     */
    @ManyToOne
    public Usuario createdBy;
    
    /**
     * Atributo que se utiliza para almacenar la fecha de modificación de la entidad Amparo
     */
    @WhenModified
    public Timestamp updated;
    
    /**
     * Atributo que permite almacenar el Usuario que modifico esta entidad Amparo
     */
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Creación de la consulta Amparo.
     */
    public static Model.Finder<Long, Amparo> find = new Model.Finder<>(Amparo.class);

     /**
     * Función que obtiene la lista de los Amparo creados a partir de una instancia Solicitud de Atención.
     *
     * @param idSolicitud
     * Recibe el id de la solicitud a la que estan asociados los Amparos.
     * @return List
     * Regresa la lista de objetos de tipo Amparo
     */
    public static List<Amparo> list(Long idSolicitud) {

        Logger.info("Amparo@list()");

        // Returns an empty list when the solicitud has no Amparos.
        List<Amparo> objects = Amparo.find.where()
                                .eq("solicitudAtencion.id", idSolicitud)
                                .findList();

        return objects;
    }

    /**
     * Función que obtiene la lista de todos los Amparo guardados en el sistema.
     *
     * @return List
     * Retorna el objeto de tipo Amparo
     */
    public static List<Amparo> listAmparo() {
        // Loads every Amparo with no filter; the cost grows with the whole table.
        List<Amparo> objects = Amparo.find.findList();
        return objects;
    }

    /**
     * Función que busca un Amparo especificado mediante el id del mismo.
     *
     * @param id
     * Recibe el id del Amparo que se requiere mostrar.
     * @return Amparo
     * Regresa el objeto de tipo Amparo
     */
    public static Amparo show(Long id){
        Logger.info("Amparo@show("+id+")");
        // Returns null when no Amparo has this id.
        Amparo object = Amparo.find.byId(id);
        return object;
    }

     /**
     * Guarda un Amparo en la base de datos.
     * @param object
     * El objeto del formulario utilizado para crear el Amparo.
     * @param user
     * El usuario que solicito la creación del Amparo.
     * @param body
     * Recibe los parametros y archivos enviados por la request desde la vista.
     * @return
     * return El objeto recien guardado.
     */
    public static Amparo save(Form<Amparo> object, Usuario user, Http.RequestBody body) {

        Logger.debug("Amparo@save()");
        // Validation errors return null before the transaction opens.
        if(object.hasErrors()){
            Logger.error("Error: " + object);
            return null;
        }
        // One transaction covers the Amparo, its bitácoras, its autoridades, the path update and
        // the document inserts. They are kept or discarded together.
        Transaction transaction = Ebean.beginTransaction();
        try{
            Logger.debug("Este es el Object form => " + object);
            if(object != null){

                object.get().createdBy = user;
                // Saved first so the generated id exists for the child rows and the folder name.
                object.get().save();

                // Each bitácora and autoridad built from the request is linked to the saved Amparo
                // before it is stored.
                List<AmparoBitacora> bitacoras = AmparoBitacora.createListBitacoras(body);

                for (AmparoBitacora bitacora : bitacoras) {
                    bitacora.amparo = object.get();
                    AmparoBitacora.save(bitacora);
                }

                List<AmparoAutoridad> autoridades = AmparoAutoridad.createListAutoridades(body);

                for (AmparoAutoridad autoridad : autoridades) {
                    autoridad.amparo = object.get();
                    AmparoAutoridad.save(autoridad);
                }

                // Reload so solicitudAtencion is populated before its pathEcm is read.
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                // The Amparo must reference a SolicitudAtencion; its pathEcm is the parent of the
                // new folder.
                String pathRoot = object.get().solicitudAtencion.pathEcm;
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                object.get().pathEcm = path;
                object.get().update();
                object.get().refresh();

                // The request body must be multipart form data so the attached files can be read.
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("amparo", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoAmparo.class, atr, fileParts, path);

                // The alarm is raised before the commit; if it throws, the Amparo and everything
                // saved with it are rolled back.
                Alarma.alarmaJuridicoAmparo(object.get().solicitudAtencion.folioSolicitud);
                transaction.commit();
            }
            
        }catch(Exception e){
            Logger.error("Error: " + e);
            e.printStackTrace();
            transaction.rollback();
            return null;
        }finally {
            transaction.end();
        }
        return object.get();

    }

    /**
     * Actualiza el Amparo junto con sus bitácoras, autoridades y documentos.
     * @param object 
     * El objeto del formulario utilizado o a actualizar.
     * @param user
     * El usuario que solicito la modificación.
     * @param body
     * Recibe los parametros enviados por la request desde la vista.
     * @return
     * return El objeto recien modificado.
     */
    public static Amparo update(Form<Amparo> object, Usuario user, Http.RequestBody body) {

        Logger.debug("Amparo@update()");
        Logger.debug("Form update-> " + object);
        
        if(object.hasErrors()){
            Logger.debug("Error: "+object);
            return null;
        }
        // The bound object must carry the id of an existing Amparo for update() to target the
        // right row.
        Amparo updatedObject = object.get();
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(updatedObject != null){
                updatedObject.updatedBy = user;
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();

                List<AmparoBitacora> bitacoras = AmparoBitacora.updateListBitacoras(body, updatedObject.id);

                for (AmparoBitacora bitacora : bitacoras) {
                    bitacora.amparo = object.get();
                    AmparoBitacora.save(bitacora);
                }

                // This call deletes the Amparo's current autoridades and returns new unsaved ones
                // from the request. The set is replaced as a whole, and a rollback restores the
                // old rows.
                List<AmparoAutoridad> autoridades = AmparoAutoridad.updateListAutoridades(body, updatedObject.id);

                for (AmparoAutoridad autoridad : autoridades) {
                    autoridad.amparo = object.get();
                    AmparoAutoridad.save(autoridad);
                }

                updatedObject.refresh();

                // As in save, the body must be multipart form data.
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("amparo", object.get());
                atr.put("createdBy", user);
                // Files go to the stored pathEcm. update does not create or reassign the folder,
                // so the path must already be set.
                Documento.insertarDocumentos(DocumentoAmparo.class, atr, fileParts, object.get().pathEcm);
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            // Unlike save, no folder is created here, so a failure only rolls back database
            // writes.
            return null;
        } finally {
            transaction.end();
        }
        return updatedObject;
    }

    /**
     * Función que busca las Solicitudes de atencion que tienen al menos un Amparo asociado.
     *
     * @return
     * Lista de Solicitudes de atencion encontradas, sin repetir.
     */
    public static List<SolicitudAtencion> findSolicitudesConUnRecurso() {
        // Returns each SolicitudAtencion once, in the order its first Amparo is found. Every
        // Amparo must have a solicitudAtencion. Example: Amparos on solicitudes 5, 7, 5 give [5,
        // 7].
        boolean esta;
        List<Amparo> all = Amparo.listAmparo();

        List<SolicitudAtencion> solicitudesAtencion = new ArrayList<>();
        for (Amparo amparo : all) {
            esta = false;
            // Linear search by id over the solicitudes collected so far; the cost is Amparos times
            // distinct solicitudes.
            for(SolicitudAtencion solicitud: solicitudesAtencion){
                if(solicitud.id.equals(amparo.solicitudAtencion.id)){
                    esta = true;
                    break;
                }
            }

            if(!esta) {
                solicitudesAtencion.add(amparo.solicitudAtencion);
            }

        }
        return solicitudesAtencion;
    }

}
