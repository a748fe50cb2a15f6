package models.app.solicitud.servicio.violenciaGenero;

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
import models.app.documento.conclusionServicio.DocumentoConclusionViolenciaGenero;
import models.app.solicitud.SolicitudAtencion;

import play.Logger;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ConclusionViolenciaGenero extends Model{

    @Id
    public Long id;

    @Column(columnDefinition = "TEXT" )
    public String motivoConclusion;

    @Column(columnDefinition = "TEXT" )
    public String observaciones;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaConclusion;//fecha de conclusion de apyo de la solicitud

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaNotificacion;//fecha de notificacion de conclusion a la beneficiaria

    @ManyToOne
    public SolicitudAtencion solicitudAtencion;

    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;

    public String pathEcm;

    public static Finder<Long, ConclusionViolenciaGenero> find
            = new Finder(ConclusionViolenciaGenero.class);

    /**
     * Returns every conclusion linked to the solicitud with this id, or an empty list when there
     * are none.
     */
    public static List<ConclusionViolenciaGenero> showBySolicitud(Long id) {
        List<ConclusionViolenciaGenero> object;
        object = find.where()
                .eq("solicitudAtencion.id", id)
                .findList();
        return object;
    }

    /**
     * busca la conclusion del servicio de la solicitud
     * @param id Long id de la solicitud
     * @return ConclusionViolenciaGenero
     */
    public static ConclusionViolenciaGenero showBySolicitudAtencion(Long id) {

        ConclusionViolenciaGenero object;

        // findUnique returns null when no conclusion matches and throws when more than one does.
        // Use showBySolicitud when several may exist.
        object = find.where()
                            .eq("solicitudAtencion.id", id)
                        .findUnique();

        return object;
    }

    /**
     * Guarda la conclusion y los documentos insertados
     * @param object Objeto ConclusionViolenciaGenero
     * @param user Usuario
     * @param files FilePart
     * @return ConclusionViolenciaGenero
     */
    public static ConclusionViolenciaGenero save(ConclusionViolenciaGenero object,
                                                 Usuario user,
                                                 List<Http.MultipartFormData.FilePart<File>> files) {
        // The transaction is opened before the null check. A null object ends it with nothing
        // written, and null is returned.
        Transaction transaction = Ebean.beginTransaction();
        Logger.debug("ConclusionViolenciaGenero@save()");
        try{
            Logger.debug("Object => " + object);
            if(object != null) {

                object.createdBy = user;
                object.save();
                object.refresh();
                //ruta del alfresco
                AlfrescoBase ecm = new AlfrescoBase();
                //obtiene la ruta del ecm de la solicitud
                String pathRoot = object.solicitudAtencion.pathEcm;
                Logger.debug("***** " + pathRoot);
                //crea el folder donde se guardan las evidencias
                String path = ecm.createTheFolder(pathRoot, object, object.id);
                object.pathEcm = path;
                //actualiza la informacion
                object.update();

                //objeto para insertar documentos
                Map<String,Object> atr = new Hashtable<>();
                // Hashtable rejects null values, so a null user makes the save fail and return
                // null.
                atr.put("conclusionViolenciaGenero", object);
                atr.put("createdBy", user);
                //insertar documentos de tipo evidencia
                Documento.insertarDocumentos(DocumentoConclusionViolenciaGenero.class, atr, files, object.pathEcm);
                atr = null;
                transaction.commit();
            }
        } catch (Exception e) {
            // Only the exception's text is logged, not its stack trace.
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return object;
    }

}
