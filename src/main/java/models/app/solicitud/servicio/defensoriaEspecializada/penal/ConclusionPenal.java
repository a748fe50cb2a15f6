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
import models.app.Alarma;
import models.app.catalogos.defensa.tipoConclusion.TipoConclusion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoConclusionPenal;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Conclusion request for a Penal case. estatus starts as Pendiente and becomes Aceptada or
 * Rechazada. While it is pending, the case and its historical record both read "En autorización de
 * conclusión".
 */
@Entity
public class ConclusionPenal extends Model {

    @Id
    public Long id;

    // Fecha en que se dicta la conclusión interna
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaConclusion;

    // Fecha en la que se notifica al usuario de la conclusión
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaNotificacion;

    // Fecha de aceptación por parte del usuario
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAceptacion;

    // Observaciones específicas de conclusión
    @Column(columnDefinition = "TEXT")
    public String observacionesConclusion;

    // Fecha de archivo del folio
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaArchivo;

    // Tipo de conclusión dictada en el asunto
    @ManyToOne
    public TipoConclusion tipoConclusion;

    // Asunto
    @ManyToOne
    public Penal penal;

    // Sentido en que se resuelve el asunto
    public String sentidoResolucion;

    // Estatus de la conclusión (Pendiente|Aceptada|Rechazada)
    public String estatus;

    // Motivo por el cual el coordinador rechaza la conclusión
    @Column(columnDefinition = "TEXT")
    public String motivoRechazo;
    // Fecha en que se aprueba o rechaza la conclusión
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAprobacion;

    // Usuario que rechaza o aprueba la conclusión
    @ManyToOne
    public Usuario usuarioAprobacion;

    // Usuario que crea la conclusión
    @ManyToOne
    public Usuario createdBy;

    @WhenCreated
    public Timestamp created;

    // Usuario que actualizó la conclusión
    @ManyToOne
    public Usuario updatedBy;

    @WhenModified
    public Timestamp updated;

    // Ruta de almacenamiento en el repositorio ECM del servicio
    public String pathEcm;

    public static Finder<Long, ConclusionPenal> find = new Finder<>(ConclusionPenal.class);

    // ---------------------------------CRUD-----------------------------------/
    public static ConclusionPenal show(Long id) {
        Logger.info("ConclusionPenal@show(" + id + ")");
        ConclusionPenal object = find.byId(id);
        return object;
    }

    /**
     * Lista las conclusiones del asunto
     *
     * @param idAsunto
     * @return
     */
    public static List<ConclusionPenal> listByAsunto(Long idAsunto) {
        List<ConclusionPenal> objects = find.where().eq("penal.id", idAsunto)
                .findList();
        return objects;
    }

    /**
     * Muestra el tipo de conclusion por la que se ha retirado el patrocinio del
     * asunto
     *
     * @param idPenal
     * @return
     */
    public static String showRetiroPatrocionioByPenal(Long idPenal) {
        // Rejected conclusions are skipped, so a case may hold many of them. This lookup relies on
        // at most one non-rejected conclusion per case.
        ConclusionPenal object = find.where().eq("penal.id", idPenal).ne("estatus", "Rechazada").findUnique();
        if (object != null) {
            if (object.tipoConclusion.retiroPatrocinio) {
                return "Retiro de patrocinio";
            } else {
                return "Suspensión del patrocinio";
            }
        } else {
            // Reached when the case has no conclusion, or only rejected ones.
            return "Aún no especificada";
        }
    }

    // ---------------------------------FIN-CRUD-----------------------------------/
    // ---------------Transactions----------------------------------//
    public static ConclusionPenal save(Form<ConclusionPenal> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        // Validation errors return null before any transaction is opened.
        if (object.hasErrors()) {
            Logger.debug("Object Error: " + object);
            return null;
        }
        try {
            // Every write below shares one transaction. Any exception, including one from the ECM
            // or alarm calls, rolls the database writes back and returns null. Ebean rollback
            // reverts only database writes.
            Ebean.beginTransaction();
            Logger.debug("Form => " + object);
            if (object != null) {
                object.get().createdBy = user;
                // A new conclusion always starts as Pendiente, whatever the form sent.
                object.get().estatus = "Pendiente";
                // Actualiza el Estatus del servicio por la que el defensor
                // ha limitado el patrocinio.
                Penal penal = Penal.show(object.get().penal.id);
                // The case stays in this state until update() accepts or rejects the conclusion.
                penal.estatus = "En autorización de conclusión";
                penal.update();
                penal.refresh();

                // Saving first generates the id that the ECM folder name depends on.
                object.get().save();
                object.get().refresh();

                // create folder in ecm
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = penal.pathEcm;
                Logger.debug("***** " + pathRoot);
                // The folder is created under the case's ECM path, so the case's pathEcm must
                // already be set.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                // A second write is needed because the path is only known after the first save.
                object.get().update();

                // Inserta documento
                Map<String, Object> atr = new Hashtable<>();
                atr.put("conclusionPenal", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoConclusionPenal.class, atr, files, object.get().pathEcm);
                atr = null;

                // Actualiza el Estatus del historico por la que el defensor
                // ha limitado el patrocinio.
                HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.showBySubservicio(object.get().penal.id, "Penal");
                historico.estatus = "En autorización de conclusión";
                historico.update();
                historico.refresh();

                // Alarma al coordinador
                Usuario userCoord = Usuario.usuarioCoordinadorByCoordinacion(penal.coordinacion.id);
                Alarma.alarmaConclusionPendienteAutorizar(historico.servicio.solicitudAtencion, historico.tipoSubservicio, userCoord.email);

            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Transaction Error: " + e);
            e.printStackTrace();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }

    /**
     * Only the exact, case-sensitive value "Aceptar" accepts the conclusion. Any other value
     * rejects it, and a null value throws, so the call returns null.
     */
    public static ConclusionPenal update(ConclusionPenal object, Usuario user, String autorizacion) {
        Logger.debug("ConclusionPenal@update()");
        Transaction transaction = Ebean.beginTransaction();
        try {
            if (object != null) {
                object.updatedBy = user;
                // The approver and the server time are recorded for both acceptance and rejection.
                object.usuarioAprobacion = user;
                object.fechaAprobacion = new Date();
                Boolean aceptada = false;
                // Estatus del servicio
                Penal penal = Penal.show(object.penal.id);
                // Estatus del historico
                HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.showBySubservicio(object.penal.id, "Penal");

                if (autorizacion.equals("Aceptar")) {
                    penal.estatus = "Concluido";
                    historico.estatus = "Concluido";
                    object.estatus = "Aceptada";
                    aceptada = true;
                } else {
                    // si no se acepta la conclusión se cambia el estatus en "en proceso"
                    penal.estatus = "En Proceso";
                    historico.estatus = "En Proceso";
                    object.estatus = "Rechazada";
                }
                penal.update();
                penal.refresh();

                historico.update();
                historico.refresh();

                object.update();
                object.refresh();
                // Consulta el objeto de asignación del subservicio
                AsignacionSubservicio asignacionSub = AsignacionSubservicio.obtenerOperadorByServicio(historico.idSubservicio, historico.tipoSubservicio);
                Alarma.alarmaConclusionAutorizadaRechazada(historico.servicio.solicitudAtencion, historico.tipoSubservicio, asignacionSub.assignedTo.email, aceptada);
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            e.printStackTrace();
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return object;
    }

    public List<DocumentoConclusionPenal> listDocuments() {
        return DocumentoConclusionPenal.find.where().eq("conclusionPenal.id", this.id).findList();
    }

}
