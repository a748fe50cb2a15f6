/*
 * Persists psychotherapeutic intervention sessions tied to a Servicio, with session details, an
 * optional follow-up appointment and the users who created or updated each record. createServicio
 * inserts a Pendiente placeholder and logs it in HistoricoAtencionPsicologica. save then takes a
 * bound form, marks it Atendido, creates an ECM folder under the servicio's pathEcm, stores the
 * uploaded files there and writes a history entry. update stores new uploads in the folder path
 * already saved for that row. save and update run inside an Ebean transaction and return null on
 * validation errors or on any exception.
 */
package models.app.solicitud.servicio.psicologia;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.atencionPsicologica.DocumentoIntervencionPsicoterapeutica;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class IntervencionPsicoterapeutica extends Model
{
    @Id
    public Long id;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fecha;
    public String hora;
    public Integer numeroSesion;
    public String numeroCausa;
    @Column(columnDefinition = "TEXT")
    public String objetivoSesion;
    @Column(columnDefinition = "TEXT")
    public String estadoVictima;
    @Column(columnDefinition = "TEXT")
    public String recursosEmpleados;
    public String tipoIntervencion;
    @Column(columnDefinition = "TEXT")
    public String observacionesSesion;
    @Column(columnDefinition = "TEXT")
    public String indicadores;
    @Column(columnDefinition = "TEXT")
    public String limitantes;
    @Column(columnDefinition = "TEXT")
    public String consideraciones;
    @ManyToOne
    public Servicio servicio;
    public String estatus;
    public boolean agendaCita;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaCita;
    public String horaCita;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAlta;
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    @ManyToOne
    public Usuario createdBy;
    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;
    public String pathEcm;

    /**
     * Ebean finder used by list, show, update and delete to load all rows or look one up by
     * primary key.
     */
    public static Finder<Long, IntervencionPsicoterapeutica> find = new Finder<>(IntervencionPsicoterapeutica.class);

    /**
     * Builds the choices for tipoIntervencion. The LinkedHashMap keeps insertion order, so the
     * options appear as listed, and each label equals its stored value.
     */
    public static Map<String, String> optionsTiposIntervencion() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("De emergencia", "De emergencia");
        options.put("Terapia individual", "Terapia individual");
        options.put("Terapia de juego", "Terapia de juego");
        options.put("Terapia grupal", "Terapia grupal");

        return options;
    }

    public static List<IntervencionPsicoterapeutica> list() {
        Logger.info("IntervencionPsicoterapeutica@list()");
        List<IntervencionPsicoterapeutica> objects = find.all();
        return objects;
    }

    public static IntervencionPsicoterapeutica show(Long id) {
        Logger.info("IntervencionPsicoterapeutica@show(" + id + ")");
        // Returns null when no row has this id.
        IntervencionPsicoterapeutica object = find.byId(id);
        return object;
    }

    /**
     * Returns the new history entry rather than the intervention. Callers get null both when the
     * form has errors and when any step inside the transaction throws.
     */
    public static HistoricoAtencionPsicologica save(Form<IntervencionPsicoterapeutica> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoAtencionPsicologica historial = new HistoricoAtencionPsicologica();
        Logger.debug("IntervencionPsicoterapeutica@save()");
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        } else {
            try {
                Ebean.beginTransaction();
                Logger.debug("Form => " + object);
                if (object != null) {
                    // The status is set to Atendido whatever the form submitted, and the creator
                    // comes from the user argument.
                    object.get().estatus = "Atendido";
                    object.get().createdBy = user;
                    // The save must come first so the generated id exists. The refresh then
                    // reloads the row, including the servicio whose pathEcm is the parent folder.
                    object.get().save();
                    object.get().refresh();
                    AlfrescoBase alfrescoUtil = new AlfrescoBase();
                    String pathRoot = object.get().servicio.pathEcm;
                    // The folder is built from this entity and its id, so it can only be created
                    // after the insert. A null servicio makes the previous line throw, and the
                    // whole transaction rolls back.
                    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(),object.get().id);
                    object.get().pathEcm = path;
                    // This second write stores the folder path returned by the ECM call.
                    object.get().update();
                    Map<String, Object> atr = new Hashtable<String,Object>();
                    atr.put("intervencionPsicoterapeutica", object.get());
                    atr.put("createdBy", user);
                    // Each uploaded file becomes a DocumentoIntervencionPsicoterapeutica placed in
                    // this intervention's folder. The attributes in atr link it to the
                    // intervention and its creator.
                    Documento.insertarDocumentos(DocumentoIntervencionPsicoterapeutica.class, atr,files,object.get().pathEcm);
                    atr = null;
                    // The history entry points back to this intervention by id and a fixed
                    // subservice label, so history listings can reach the session.
                    historial.idSubservicio = object.get().id;
                    historial.tipoSubservicio = "Intervención Psicoterapeútica";
                    historial.servicio = object.get().servicio;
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
        }
        return historial;
    }

    /**
     * Returns the updated entity, or null on form errors or on any exception inside the
     * transaction.
     */
    public static IntervencionPsicoterapeutica update(Form<IntervencionPsicoterapeutica> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("IntervencionPsicoterapeutica@update()");
        IntervencionPsicoterapeutica updatedObject = null;
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        } else {
            updatedObject = object.get();
            try {
                Ebean.beginTransaction();
                if (updatedObject != null) {
                    updatedObject.updatedBy = user;
                    // The stored row's pathEcm replaces whatever the form bound, so new uploads go
                    // to the folder that save created. If no row has this id, byId gives null, and
                    // the resulting exception rolls back and returns null.
                    updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                    // Only updatedBy is set here; createdBy and estatus keep the values bound from
                    // the form.
                    updatedObject.update();
                    updatedObject.refresh();
                    Map<String, Object> atr = new Hashtable<String,Object>();
                    atr.put("intervencionPsicoterapeutica", object.get());
                    atr.put("createdBy", user);
                    Documento.insertarDocumentos(DocumentoIntervencionPsicoterapeutica.class, atr,files,updatedObject.pathEcm);
                    atr = null;
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                Ebean.rollbackTransaction();
                Logger.error("Error: " + e);
                return null;
            } finally {
                Ebean.endTransaction();
            }
        }
        return updatedObject;
    }

    /**
     * Returns true only when a row was found and deleted. A missing id gives false, and so does a
     * failing delete, after its stack trace is printed.
     */
    public static boolean delete(Long id) {
        Logger.debug("IntervencionPsicoterapeutica@delete(" + id + ")");
        boolean deleted = false;
        try {
            IntervencionPsicoterapeutica object = find.byId(id);
            if(object != null) {
                object.delete();
                deleted = true;
            }
        } catch(Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
        }
        return deleted;
    }


    /**
     * Returns the same four entries, in the same order, as optionsTiposIntervencion.
     */
    public static Map<String, String> optionsTipoIntervencion() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("De emergencia", "De emergencia");
        options.put("Terapia individual", "Terapia individual");
        options.put("Terapia de juego", "Terapia de juego");
        options.put("Terapia grupal", "Terapia grupal");

        return options;
    }

    /**
     * Creates the Pendiente placeholder for a new servicio. It opens no transaction of its own, so
     * any exception from either write reaches the caller.
     */
    public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
        IntervencionPsicoterapeutica object = new IntervencionPsicoterapeutica();
        object.servicio = servicio;
        object.estatus = "Pendiente";
        object.createdBy = usuario;
        object.save();
        // The history record needs the generated id, so it is written after save.
        HistoricoAtencionPsicologica.create("Intervención Psicoterapeútica",object.id, usuario,servicio);
    }

}
