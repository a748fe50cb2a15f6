package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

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

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoDeclaracionInicialMenor;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Initial declaration for a minor, filed under a Servicio and linked to its crimes through a join
 * table.
 */
@Entity
public class DeclaracionInicialMenor extends Model {

    @Id
    public Long id;

    // Juzgado a donde es remitido el caso.
    @ManyToOne
    public OrganoJurisdiccional organoJurisdiccional;

    // Hora de aprehensión
    public String horaAprehension;

    // Fecha de aprehensión del menor de edad
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAprehension;

    // Duplicidad de términos
    public boolean duplicidadTermino;

    // Hora de término
    public String horaTermino;

    // Fecha de término
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaTermino;

    // Hora de audiencia
    public String horaAudiencia;

    // Fecha de audiencia
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAudiencia;

    // Observaciones de la declaración inicial
    @Column(columnDefinition = "TEXT")
    public String observaciones;

    /**
     * Filled from the comma-separated id token passed to save and update, not from form binding.
     */
    @ManyToMany
    public List<Delito> delitosConductaAntisocial;

    // Servicio al que pertenece la declaración inicial
    @ManyToOne
    public Servicio servicio;

    // Estatus de la declaración
    public String estatus;

    // Ruta dentro del ECM
    public String pathEcm;

    // Fecha de creación del registro
    @WhenCreated
    public Timestamp created;

    // Usuario que crea el registro
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;

    // Fecha en que se actualizó el registro
    @WhenModified
    public Timestamp updated;

    // Usuario que actualiza el registro
    @JsonIgnore
    @ManyToOne
    public Usuario updatedBy;

    public static Model.Finder<Long, DeclaracionInicialMenor> find = new Model.Finder<>(DeclaracionInicialMenor.class);

    /**
     * Lista todas las declaraciones iniciales de menor
     *
     * @return List[DeclaracionInicialMenor]
     */
    public static List<DeclaracionInicialMenor> list() {
        Logger.info("DeclaracionInicialMenor@list");
        List<DeclaracionInicialMenor> objects = find.all();
        return objects;
    }

    /**
     * Muestra la declaración inicial de menor por medio de su ID
     *
     * @param id
     * @return DeclaracionInicialMenor
     */
    public static DeclaracionInicialMenor show(Long id) {
        Logger.info("DeclaracionInicialMenor@show");
        DeclaracionInicialMenor object = DeclaracionInicialMenor.find.byId(id);
        return object;
    }

    /**
     * Crea un registro de la declaración inicial de menor
     *
     * @param object
     * @param user
     * @param files
     * @param tokenObject
     * @return HistoricoPenal
     */
    public static HistoricoPenal save(Form<DeclaracionInicialMenor> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files, String tokenObject) {
        Logger.info("DeclaracionInicialMenor@save");
        HistoricoPenal historialPenal = new HistoricoPenal();
        if (object.hasErrors()) {
            Logger.debug("Error " + object);
            return null;
        }
        try {
            Ebean.beginTransaction();
            Logger.debug("Object=> " + object);//Forma
            if (object != null) {
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // An empty token leaves the crime list as the form bound it.
                if (!tokenObject.equals("")) {

                    String[] objects = tokenObject.split(",");
                    List<Delito> listaObjects = new ArrayList<>();
                    for (String objectId : objects) {
                        Delito delito;
                        delito = Delito.find.byId(Long.valueOf(objectId));
                        listaObjects.add(delito);
                    }
                    object.get().delitosConductaAntisocial = listaObjects;
                    listaObjects = null;
                }

                // Saving first generates the id that the ECM folder name uses.
                object.get().save();
                object.get().refresh();
                // historicoDE.id is read before the ECM folder is created.
                Long historicoId = Long.valueOf(object.field("historicoDE.id").value());
                // create folder in ecm
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                // The folder goes under the parent servicio's ECM path.
                String pathRoot = object.get().servicio.pathEcm;
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                // A second write stores the path, which is only known after the folder exists.
                object.get().update();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("declaracionInicialMenor", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoDeclaracionInicialMenor.class, atr, files, object.get().pathEcm);
                atr = null;

                //Actualiza el historial-"Declaración Inicial Menor"
                historialPenal.idSubservicio = object.get().id;
                historialPenal.tipoSubservicio = "Declaración Inicial Menor";
                historialPenal.servicio = object.get().servicio;
                // historicoDE.id comes from the raw form field. A missing or non-numeric value
                // throws, and the whole save rolls back.
                historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.
                        byId(historicoId);
                historialPenal.createdBy = user;
                historialPenal.save();
                historialPenal.refresh();
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return historialPenal;
    }

    /**
     * Actualiza el registro de la declaración inicial de menor
     *
     * @param object
     * @param user
     * @param files
     * @param tokenObject
     * @return DeclaracionInicialMenor
     */
    public static DeclaracionInicialMenor update(Form<DeclaracionInicialMenor> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files, String tokenObject) {
        Logger.debug("DeclaracionInicialMenor@update()");
        Logger.debug("Form=> " + object);
        if (object.hasErrors()) {
            Logger.debug("Ha ocurrido un error");
            return null;
        }
        DeclaracionInicialMenor updateObject = object.get();
        try {
            Ebean.beginTransaction();
            if (updateObject != null) {
                updateObject.updatedBy = user;
                updateObject.delitosConductaAntisocial = null;

                if (!tokenObject.equals("")) {

                    String[] objects = tokenObject.split(",");
                    List<Delito> listaObjects = new ArrayList<>();
                    for (String objectId : objects) {
                        Delito delito;
                        delito = Delito.find.byId(Long.valueOf(objectId));
                        listaObjects.add(delito);
                    }
                    object.get().delitosConductaAntisocial = listaObjects;
                    listaObjects = null;
                }

                updateObject.pathEcm = find.byId(updateObject.id).pathEcm;
                updateObject.update();
                updateObject.refresh();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("declaracionInicialMenor", object.get());
                atr.put("createdBy", user);
                // New files are added to the folder created by save(), read back from the stored row.
                Documento.insertarDocumentos(DocumentoDeclaracionInicialMenor.class, atr, files, updateObject.pathEcm);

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
        return updateObject;
    }

}
