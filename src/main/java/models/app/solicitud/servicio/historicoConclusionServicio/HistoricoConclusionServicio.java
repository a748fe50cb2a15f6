package models.app.solicitud.servicio.historicoConclusionServicio;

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

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.historicoConclusionServicio.DocumentoHistoricoConclusionServicio;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.conclusionServicio.ConclusionServicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Records each request to conclude a Servicio. save creates it as "Pendiente", and update sets it
 * to "Aceptada" or "Rechazada" and moves the Servicio to the matching estatus.
 */
@Entity
public class HistoricoConclusionServicio extends Model{
    
    /**
    * Atributo que se utiliza para almacenar el ID de la Entidad HistoricoConclusionServicio.
    */
    @Id
    public Long id;

    /**
    * Motivo de conclusión del Servicio. 
    */
    @Column(columnDefinition = "TEXT")
    public String motivoConclusion;

    /**
    * Para agregar observaciones/comentarios. 
    */
    @Column(columnDefinition = "TEXT")
    public String observaciones;

    /**
    * Fecha de conclusión del Servicio. 
    */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaConclusion;

    /**
    * Fecha de notificación del Servicio. 
    */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaNotificacion;

    /**
    * Tipo de estatus de la conclusión. 
    */
    public String estatus;

    /**
    * Porque se rechazo la conclusión del Servicio
    */
    @Column(columnDefinition = "TEXT")
    public String motivoRechazo;

    /**
    * Fecha de aprobación o rechazo de una solicitud de conclusión del Servicio
    */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAprobacion;

    /**
    * Es el usuario que aprueba o rechaza una solicitud de conclusión del Servicio. 
    */
    @ManyToOne
    public Usuario usuarioAprobacion;

    /**
    * Relación con la entidad Servicio.
    */
    @ManyToOne
    public Servicio servicio;

    /**
    * Atributo que se utiliza para almacenar la fecha de creación de la entidad
    * HistoricoConclusionServicio
    */
    @WhenCreated
    public Timestamp created;
    
    /**
    * Atributo que se utiliza para almacenar el Usuario que creo esta entidad
    * HistoricoConclusionServicio
    */
    @ManyToOne
    public Usuario createdBy;
    
    /**
    * Atributo que se utiliza para almacenar la fecha de modificación de la entidad
    * HistoricoConclusionServicio
    */
    @WhenModified
    public Timestamp updated;
    
    /**
    * Atributo que permite almacenar el Usuario que modifico esta entidad
    * HistoricoConclusionServicio
    */
    @ManyToOne
    public Usuario updatedBy;

    /**
    * Variable para almacenar la ruta donde están los distintos elementos de un Servicio.
    */
    public String pathEcm;

    /**
    * Creación de la entidad HistoricoConclusionServicio
    */
    public static Finder<Long, HistoricoConclusionServicio> find = new Finder<>(HistoricoConclusionServicio.class);

    /**
     * Permite mostrar una Historico Conclusion de Servicio dado una id del mismo.
     * @param id
     * Es el id necesario para encontrar el objeto en la base de datos.
     * @return
     * El objeto recien encontrado.
     */
    public static HistoricoConclusionServicio show(Long id){
        Logger.info("HistoricoConclusionServicio@show("+id+")");
        // Returns null when no record has this id.
        HistoricoConclusionServicio object = HistoricoConclusionServicio.find.byId(id);
        return object;
    }

    /**
     * Obtiene una lista con los HistoricoConclusionServicio y ConclusionServicio de un Servicio.
     * @param idServicio
     * Es el id del Servicio.
     * @return
     * La lista de objetos encontrados.
     */
    public static List<Object> listByServicio(Long idServicio){
        // The list mixes two entity types: HistoricoConclusionServicio first, then
        // ConclusionServicio. Callers must check each element's type.
        List<Object> objects = new ArrayList<>();
        Map<String, Object> values = new Hashtable<>();

        List<HistoricoConclusionServicio> conclusiones = 
            HistoricoConclusionServicio.find.where()
            .eq("servicio.id", idServicio)
            .findList();

        List<ConclusionServicio> conclusionesServicio = 
            ConclusionServicio.find.where()
            .eq("servicio.id", idServicio)
            .findList();
        
        for (HistoricoConclusionServicio hcs : conclusiones) {
            values = new Hashtable<>();
            objects.add(hcs);
        }
        
        for(ConclusionServicio cs : conclusionesServicio){
            values = new Hashtable<>();
            objects.add(cs);
        }

        return objects;
    }

    /**
     * Guarda una Historico Conclusion de Servicio en la base de datos y actualiza el estatus del Servicio.
     * @param object 
     * El objeto del formulario utilizado para crear la Historico Conclusion de Servicio.
     * @param user
     * El usuario que solicito la creación de la Historico Conclusion de Servicio.
     * @param files
     * Los archivos adjuntados al Historico Conclusion de Servicio.
     * @return
     * return El objeto recien guardado.
     */
    public static HistoricoConclusionServicio save(Form<HistoricoConclusionServicio> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files){
        // Validation errors return null before any transaction is opened.
        if(object.hasErrors()){
            Logger.debug("Object Error: " + object);
            return null;
        }

        try{
            // Ebean's implicit transaction is shared by the Servicio update, both writes of this
            // record and the document inserts. They are committed or rolled back together.
            Ebean.beginTransaction();

            Logger.debug("Form => " + object);
            if (object != null) {
                object.get().createdBy = user;
                // Every new request starts as "Pendiente", and its Servicio waits in "En
                // autorización de conclusión" until update decides.
                object.get().estatus = "Pendiente";

                // The form must carry servicio.id, and that Servicio must exist; its estatus is
                // changed without a null check.
                Servicio servicio = Servicio.show(object.get().servicio.id);
                servicio.estatus = "En autorización de conclusión";
                servicio.update();
                servicio.refresh();

                Logger.debug("Form =>" + servicio);
                Logger.debug("SE ACTUALIZO ESTATUS SERVICIO");

                // The record is saved before the folder is created because the folder call needs
                // the generated id.
                object.get().save();
                object.get().refresh();

                Logger.debug("GUARDADO CON EXITO DE HISTORICO_CONCLUSION_SERVICIO");

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                // The folder is created under the Servicio's pathEcm, and the resulting path is
                // stored with a second update.
                String pathRoot = object.get().servicio.pathEcm;
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                object.get().pathEcm = path;
                object.get().update();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("historicoConclusionServicio", object.get());
                atr.put("createdBy", user);
                // The atr keys name the properties that link each new document to this record and
                // to its creator.
                Documento.insertarDocumentos(DocumentoHistoricoConclusionServicio.class, atr, files, object.get().pathEcm);
                atr = null;

                Logger.debug("->"+servicio.solicitudAtencion);
                Logger.debug("->"+servicio.tipo);
                Logger.debug("->"+servicio.usuarioResponsable);

                // The alarm is sent only when the Servicio has a solicitud, a tipo and a
                // responsible user. Otherwise the record is still committed, without notifying
                // anyone.
                if(servicio.solicitudAtencion != null && servicio.tipo != null && servicio.usuarioResponsable != null){
                    Alarma.alarmaConclusionPendienteAutorizar(servicio.solicitudAtencion, servicio.tipo, servicio.usuarioResponsable.email);
                }

            }

            Ebean.commitTransaction();
        }catch(Exception e){
            Ebean.rollbackTransaction();
            Logger.error("Transaction Error: " + e);
			e.printStackTrace();
            // Any exception rolls back the Servicio estatus change as well, and null is returned.
            return null;
        }finally{
            Ebean.endTransaction();
        }
        return object.get();
    }

    /**
     * Actualiza la Historico Conclusion de Servicio dado un autorización.
     * @param object 
     * El objeto a actualizar.
     * @param user
     * El usuario que autoriza o rechaza la conclusión del Servicio.
     * @param autorizacion
     * Cadena que indica el tipo de autorización.
     * @return
     * return El objeto recien modificado.
     */
    public static HistoricoConclusionServicio update(HistoricoConclusionServicio object, Usuario user, String autorizacion) {

        Logger.debug("HistoricoConclusionServicio@update()");
        Transaction transaction = Ebean.beginTransaction();
        try {

            if(object != null){

                object.updatedBy = user;
                object.usuarioAprobacion = user;
                // The approval date is the server's current time, and the approving user is also
                // recorded as updatedBy.
                object.fechaAprobacion = new Date();
                
                Boolean aceptada = false;
                Servicio servicio = Servicio.show(object.servicio.id);

                // Only the exact string "Aceptar" concludes the Servicio; any other value,
                // including a different case, is a rejection. autorizacion must be non-null.
                if(autorizacion.equals("Aceptar")){
                    servicio.estatus = "Concluido";
                    object.estatus = "Aceptada";
                    aceptada = true;
                }else{
                    // A rejection returns the Servicio to "En Proceso" so a new conclusion request
                    // can be made.
                    servicio.estatus = "En Proceso";
                    object.estatus = "Rechazada";
                }
                
                servicio.update();
                servicio.refresh();

                object.update();
                object.refresh();

                // An AsignacionServicio with an assignedTo user must exist for the Servicio. If
                // the lookup or the alarm throws, the whole approval is rolled back and null is
                // returned.
                AsignacionServicio turnadoA = AsignacionServicio.obtenerOperadorByServicio(servicio.id);
                
                Alarma.alarmaConclusionAutorizadaRechazada(servicio.solicitudAtencion , servicio.tipo,turnadoA.assignedTo.email, aceptada);
                
                // The alarm runs before the commit, so the estatus changes are only kept if the
                // notification call completes.
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            e.printStackTrace();
            transaction.rollback();
            object = null;
        } finally {
            transaction.end();
        }
        return object;
    }

}
