/*
 * Records procedural phases of a derived matter, each with its catalogue phase, dates and
 * observations, plus documents kept in the ECM. save creates the phase, adds a
 * HistoricoAsuntoDerivado entry linking it to the specialised-defence history row named in the
 * submitted form, creates the phase's folder under the matter's folder and stores uploaded files
 * as DocumentoFase records; it returns the new history entry rather than the phase. update
 * re-saves an edited phase and adds further documents to its existing folder.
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
import models.app.catalogos.representacion.faseAsunto.FaseAsunto;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoFase;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Fase extends Model {

    @Id
    public Long id;

    /**
     * Its nombreFase becomes the tipoSubservicio of the history entry, which
     * HistoricoAsuntoDerivado uses to tell phases from appeal entries.
     */
    @ManyToOne
    public FaseAsunto faseAsunto;

    @Column(columnDefinition = "TEXT")
    public String observaciones;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaRealFase;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaMaximaAtencion;

    @ManyToOne
    public AsuntoDerivado asuntoDerivado;

    @ManyToOne
    public Usuario createdBy;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;

    public String pathEcm;

    public static Finder<Long, Fase> find = new Finder<>(Fase.class);

    public static Fase show(Long id) {
        Logger.info("Fase@show(" + id + ")");

        Fase object = find.byId(id);
        return object;
    }

    /**
     * Returns null on form errors or when any step throws, rolling back the database work;
     * otherwise the history entry created for the phase.
     */
    public static HistoricoAsuntoDerivado save(Form<Fase> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoAsuntoDerivado historial = null;
        if (object.hasErrors()) {
            Logger.debug("Object Error: " + object);
            return null;
        } else {
            try {
                Ebean.beginTransaction();
                Logger.debug("Form => " + object);

                if (object != null) {
                    object.get().createdBy = user;
                    object.get().save();
                    object.get().refresh();

                    // The history id comes from a raw form field "historicoDE.id" that is not a
                    // property of Fase; a missing or non-numeric value makes Long.valueOf throw,
                    // so the whole save rolls back and returns null.
                    HistoricoDefensoriaEspecializada historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
                    historial = new HistoricoAsuntoDerivado();
                    // The entry points back to the phase by its generated id, which is why the
                    // phase is saved and refreshed first.
                    historial.idSubservicio = object.get().id;
                    historial.tipoSubservicio = object.get().faseAsunto.nombreFase;
                    historial.historicoDE = historicoDE;
                    historial.servicio = historicoDE.servicio;
                    historial.createdBy = user;
                    historial.save();

                    // The matter is found through the history row's idSubservicio, not through the
                    // phase's own asuntoDerivado field; its pathEcm is the parent of the new
                    // folder.
                    AsuntoDerivado asunto = AsuntoDerivado.find.where().eq("id", historicoDE.idSubservicio).findUnique();
                    AlfrescoBase alfrescoUtil = new AlfrescoBase();
                    String pathRoot = asunto.pathEcm;
                    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                    object.get().pathEcm = path;
                    object.get().update();

                    // Attributes handed to insertarDocumentos so each DocumentoFase is linked to
                    // this phase and the creating user.
                    Map<String, Object> atr = new Hashtable();
                    atr.put("fase", object.get());
                    atr.put("createdBy", user);
                    Documento.insertarDocumentos(DocumentoFase.class, atr, files, object.get().pathEcm);

                    atr = null;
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

        }
        return historial;
    }

    /**
     * Unlike save, no folder is created: new files go to the pathEcm already stored on the phase.
     * Returns null when anything throws.
     */
    public static Fase update(Fase object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user) {
        Logger.debug("Fase@update()");

        Transaction transaction = Ebean.beginTransaction();
        try {

            if (object != null) {
                object.update();
                object.refresh();

                Map<String, Object> atr = new Hashtable();
                atr.put("fase", object);
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoFase.class, atr, files, object.pathEcm);

                atr = null;

                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        return object;
    }

}
