/*
 * Records a detention-control hearing for a Servicio, together with its ECM folder, its uploaded
 * documents and an entry in the penal history. save binds the form, stores the entity, creates a
 * folder under the service's ECM path, attaches the files and writes a HistoricoPenal row linked
 * to the HistoricoDefensoriaEspecializada named by the form's historicoDE.id field. update stores
 * edited fields and adds more files to the existing path. Both run their database writes inside
 * one Ebean transaction. The two option methods supply value/label maps for form select lists.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoControlDetencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ControlDetencion extends Model {

    @Id
    public Long id;

    @ManyToOne
    public OrganoJurisdiccional juzgadoControl;

    // Tipo de audiencia
    public String tipoAudiencia;

    // Tipo de detención
    public String tipoDetencion;

    // Clasificacion de la audiencia - flagrancia, caso urgente o por orden de
    // aprehension
    public String clasificacionAudiencia;

    // True si la detencion fue legal, False si es ilegal
    public boolean esLegal;

    // Fecha de audiencia (si hubo audiencia)
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAudiencia;

    // Hora de audiencia (si hubo audiencia)
    public String horaAudiencia;

    // Fecha maxima de termino
    @Formats.DateTime(pattern = "dd/MM/yyyy HH:mm")
    public Date fechaMaximaTermino;

    // Fecha de la disposicion
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaDisposicion;

    // Hora de la disposicion del joven (Si hubo)
    public String horaDisposicion;

    // Si existio acoplamiento
    public boolean seAcoplo;

    @Column(columnDefinition = "TEXT")
    public String observaciones;

    // Objeto relacion servicio
    @ManyToOne
    public Servicio servicio;

    // Estatus
    public String estatus;

    // Ruta de almacenamiento de documentos en ECM
    public String pathEcm;

    /**
     * Ebean fills this timestamp on insert, and updated on each modification, so neither should be
     * set by hand.
     */
    @WhenCreated
    public Timestamp created;

    // Usuario que ingresa el registro
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;

    // Usuario que modifica el registro
    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, ControlDetencion> find = new Finder(
            ControlDetencion.class);

    // ---------------------------------CRUD-----------------------------------/
    public static List<ControlDetencion> list(Long idServicio) {
        Logger.info("ControlDetencion@list()");
        // Filters on the related service's id; a service with no hearings yields an empty list,
        // not null.
        List<ControlDetencion> objects = find.where().eq("servicio.id", idServicio).findList();
        return objects;
    }

    public static ControlDetencion show(Long id) {
        Logger.info("ControlDetencion@show(" + id + ")");
        // Returns null when no row has this id.
        ControlDetencion object = find.byId(id);
        return object;
    }

    /**
     * Returns the new HistoricoPenal rather than the hearing itself. It returns null on validation
     * errors or on any exception.
     */
    public static HistoricoPenal save(Form<ControlDetencion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoPenal historialPenal = new HistoricoPenal();
        Logger.debug("ControlDetencion@save()");
        // Validation is checked before any object.get() call, because Play's Form.get() refuses to
        // return a value from a form that has errors.
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("Object => " + object);
            if (object != null) {
                // These two values are forced whatever the form sent, so every saved hearing is of
                // the only type offered by optionstipoAudiencia and starts as "Atendido".
                object.get().tipoAudiencia = "Audiencia de control de detención";
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // The entity is saved and refreshed first so that it has a generated id, which
                // names the ECM folder created below.
                object.get().save();
                object.get().refresh();

                // Guarda los documentos
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                // The hearing's folder is nested under the folder of its service, so the bound
                // servicio must resolve to a service with a pathEcm.
                String pathRoot = object.get().servicio.pathEcm;
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                // A second write is needed to store the folder path, which only exists after the
                // insert.
                object.get().update();

                // The map keys name the document entity's properties, linking each uploaded file
                // to this hearing and its creator.
                Map<String, Object> atr = new Hashtable<>();
                atr.put("controlDetencion", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoControlDetencion.class,
                        atr, files, object.get().pathEcm);
                atr = null;

                // Actualiza el historial-"Control Detención"
                historialPenal.idSubservicio = object.get().id;
                historialPenal.tipoSubservicio = "Control De Detención";
                historialPenal.servicio = object.get().servicio;
                // historicoDE.id is read from the raw form field. A missing or non-numeric value
                // makes Long.valueOf throw, which reaches the catch and rolls back the whole save.
                historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.
                        byId(Long.valueOf(object.field("historicoDE.id").value()));
                historialPenal.createdBy = user;
                historialPenal.save();
            }
            transaction.commit();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }

        // When the form is valid, this is the same HistoricoPenal instance filled in above.
        return historialPenal;
    }

    public static ControlDetencion update(Form<ControlDetencion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ControlDetencion@update()");
        Logger.debug("Form update-> " + object);
        // Both checks use hasErrors(), so get() is only reached on a valid form.
        ControlDetencion updatedObject = object.hasErrors() ? null : object.get();
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try {
            if (updatedObject != null) {
                updatedObject.updatedBy = user;
                // Writes the bound fields as sent. New files go to the pathEcm carried on the
                // bound object, so the form must carry the stored path.
                updatedObject.update();
                updatedObject.refresh();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("controlDetencion", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoControlDetencion.class,
                        atr, files, updatedObject.pathEcm);

                atr = null;
                // The commit sits inside the null check. With a null bound object, nothing is
                // written and the transaction just ends.
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return updatedObject;
    }

    // ---------------------------------FIN-CRUD-----------------------------------/
    public static Map<String, String> optionsClasificacionAudiencia() {
        // A LinkedHashMap keeps insertion order, so the select shows the options in this order.
        // Each key equals its label, so the stored value is the visible text.
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("Flagrancia", "Flagrancia");
        options.put("Caso urgente", "Caso urgente");
        options.put("Por orden de aprehensión", "Por orden de aprehensión");
        return options;
    }

    public static Map<String, String> optionstipoAudiencia() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        // This single entry matches the value that save assigns to tipoAudiencia.
        options.put("Audiencia de control de detención", "Audiencia de control de detención");
        return options;
    }
}
