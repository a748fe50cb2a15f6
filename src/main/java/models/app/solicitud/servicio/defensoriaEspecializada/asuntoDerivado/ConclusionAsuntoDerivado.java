/*
 * Persists a request to conclude a derived matter (AsuntoDerivado) and runs its two-step approval.
 * save records a new conclusion as Pendiente, moves the matter and its
 * HistoricoDefensoriaEspecializada row to "En autorización de conclusión", creates an ECM folder
 * under the matter's folder, stores uploaded files as DocumentoConclusionAsuntoDerivado records
 * and alerts the coordinator of the matter's coordinacion. update applies the decision: "Aceptar"
 * marks matter and history Concluido and the conclusion Aceptada, and any other value returns them
 * to En Proceso with the conclusion Rechazada, then the assigned operator is alerted. Both steps
 * run in an Ebean transaction and return null when anything throws.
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
import models.app.Alarma;
import models.app.catalogos.defensa.tipoConclusion.TipoConclusion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoConclusionAsuntoDerivado;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ConclusionAsuntoDerivado extends Model {

    @Id
    public Long id;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaConclusion;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaNotificacion;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAceptacion;

    @Column(columnDefinition = "TEXT")
    public String observacionesConclusion;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaArchivo;

    @ManyToOne
    public TipoConclusion tipoConclusion;

    @ManyToOne
    public AsuntoDerivado asuntoDerivado;

    public String sentidoResolucion;

    /**
     * Set by the workflow, not by the form: "Pendiente" on save, then "Aceptada" or "Rechazada" in
     * update; showRetiroPatrocionioByAsunto skips only Rechazada rows.
     */
    public String estatus;

    @Column(columnDefinition = "TEXT")
    public String motivoRechazo;

    /**
     * Set to the current time by update for both accepted and rejected conclusions, together with
     * usuarioAprobacion.
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAprobacion;

    @ManyToOne
    public Usuario usuarioAprobacion;

    @ManyToOne
    public Usuario createdBy;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;

    /**
     * ECM folder path created in save beneath the matter's own pathEcm; the conclusion's documents
     * are uploaded there.
     */
    public String pathEcm;

    public static Finder<Long, ConclusionAsuntoDerivado> find = new Finder<>(ConclusionAsuntoDerivado.class);

    public static ConclusionAsuntoDerivado show(Long id) {
        Logger.info("ConclusionAsuntoDerivado@show(" + id + ")");

        ConclusionAsuntoDerivado object = find.byId(id);
        return object;
    }

    public static List<ConclusionAsuntoDerivado> listByAsunto(Long idAsunto) {
        List<ConclusionAsuntoDerivado> objects = find.where().eq("asuntoDerivado.id", idAsunto).findList();
        return objects;
    }

    /**
     * Describes how the matter ends from its one conclusion that is not Rechazada. A
     * TipoConclusion with retiroPatrocinio true gives "Retiro de patrocinio", false gives
     * "Suspensión del patrocinio", and no such row gives "Aún no especificada". findUnique expects
     * at most one match, so two pending or accepted conclusions for the same asunto make the query
     * throw.
     */
    public static String showRetiroPatrocionioByAsunto(Long idAsunto) {
        ConclusionAsuntoDerivado object = find.where().eq("asuntoDerivado.id", idAsunto).ne("estatus", "Rechazada").findUnique();
        if (object != null) {
            if (object.tipoConclusion.retiroPatrocinio) {
                return "Retiro de patrocinio";
            } else {
                return "Suspensión del patrocinio";
            }
        } else {
            return "Aún no especificada";
        }
    }

    /**
     * Returns null when the form has binding errors or when any step throws, with the database
     * work rolled back; otherwise returns the conclusion carrying its generated id and pathEcm.
     */
    public static ConclusionAsuntoDerivado save(Form<ConclusionAsuntoDerivado> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        if (object.hasErrors()) {
            Logger.debug("Object Error: " + object);
            return null;
        } else {
            try {
                Ebean.beginTransaction();
                Logger.debug("Form => " + object);

                if (object != null) {
                    object.get().createdBy = user;
                    // A new conclusion always starts as Pendiente whatever the form submitted;
                    // update later sets Aceptada or Rechazada.
                    object.get().estatus = "Pendiente";

                    // The matter is reloaded by the id in the form's nested asuntoDerivado, so the
                    // form only needs to carry that id.
                    AsuntoDerivado asuntoDerivado = AsuntoDerivado.show(object.get().asuntoDerivado.id);
                    asuntoDerivado.estatus = "En autorización de conclusión";
                    asuntoDerivado.update();
                    asuntoDerivado.refresh();

                    // The history row is located by the matter id and subservicio type "Asunto
                    // Derivado"; its estatus is kept equal to the matter's.
                    HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.showBySubservicio(object.get().asuntoDerivado.id, "Asunto Derivado");
                    historico.estatus = "En autorización de conclusión";
                    historico.update();
                    historico.refresh();

                    // The conclusion is saved and refreshed before the folder is created because
                    // createTheFolder is given the generated id.
                    object.get().save();
                    object.get().refresh();

                    AlfrescoBase alfrescoUtil = new AlfrescoBase();
                    String pathRoot = asuntoDerivado.pathEcm;
                    // The folder sits beneath the matter's folder; the returned path is stored on
                    // the conclusion and then used as the upload destination.
                    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                    object.get().pathEcm = path;
                    object.get().update();

                    // Attributes handed to insertarDocumentos so each document record is linked to
                    // this conclusion and to the creating user.
                    Map<String, Object> atr = new Hashtable();
                    atr.put("conclusionAsuntoDerivado", object.get());
                    atr.put("createdBy", user);
                    Documento.insertarDocumentos(DocumentoConclusionAsuntoDerivado.class, atr, files, object.get().pathEcm);

                    atr = null;

                    // The coordinator of the matter's coordinacion is the recipient of the
                    // pending-authorisation alarm, addressed by their email.
                    Usuario userCoord = Usuario.usuarioCoordinadorByCoordinacion(asuntoDerivado.coordinacion.id);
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
    }

    /**
     * Applies the decision to an existing conclusion: autorizacion equal to "Aceptar" accepts, any
     * other non-null value rejects. A null autorizacion throws inside the try, so the transaction
     * rolls back and null is returned. The approver and approval date are recorded either way.
     */
    public static ConclusionAsuntoDerivado update(ConclusionAsuntoDerivado object, Usuario user, String autorizacion) {
        Logger.debug("ConclusionAsuntoDerivado@update()");

        Transaction transaction = Ebean.beginTransaction();
        try {

            if (object != null) {
                object.updatedBy = user;
                object.usuarioAprobacion = user;
                object.fechaAprobacion = new Date();
                // Remembers the decision so the final alarm can say accepted or rejected.
                Boolean aceptada = false;

                AsuntoDerivado asuntoDerivado = AsuntoDerivado.show(object.asuntoDerivado.id);
                HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.showBySubservicio(object.asuntoDerivado.id, "Asunto Derivado");
                if (autorizacion.equals("Aceptar")) {
                    asuntoDerivado.estatus = "Concluido";
                    historico.estatus = "Concluido";
                    object.estatus = "Aceptada";
                    aceptada = true;
                } else {
                    // Rejection reopens the matter as En Proceso, and because this conclusion is
                    // now Rechazada, showRetiroPatrocionioByAsunto no longer counts it.
                    asuntoDerivado.estatus = "En Proceso";
                    historico.estatus = "En Proceso";
                    object.estatus = "Rechazada";
                }
                asuntoDerivado.update();
                asuntoDerivado.refresh();

                historico.update();
                historico.refresh();

                object.update();
                object.refresh();

                // The operator assigned to the subservicio recorded in the history row receives
                // the result alarm in both cases.
                AsignacionSubservicio asignacionSub = AsignacionSubservicio.obtenerOperadorByServicio(historico.idSubservicio, historico.tipoSubservicio);
                Alarma.alarmaConclusionAutorizadaRechazada(historico.servicio.solicitudAtencion, historico.tipoSubservicio, asignacionSub.assignedTo.email, aceptada);

                // The commit sits inside the null check; with a null object nothing is written and
                // null is returned after end().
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
}
