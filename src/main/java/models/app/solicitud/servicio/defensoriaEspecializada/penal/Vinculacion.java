/*
 * Persists a Vinculacion record for a Servicio, with its crimes, an ECM folder and uploaded
 * documents. save inserts the record, attaches the Delito list named by a comma-separated id
 * token, creates the folder under the service's pathEcm, uploads the files and writes a
 * HistoricoPenal entry. update rewrites the record and its crime list while keeping the stored
 * folder path. Both run in one Ebean transaction and return null on form errors, or on any
 * exception after rolling back.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoVinculacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Vinculacion extends Model {
    
    @Id
    public Long id;
    
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaAudienciaVinculacion;
    
    /**
     * Times are kept as the submitted text, with no format check here.
     */
    public String horaAudienciaVinculacion;
    
    public boolean otroDelito;
    
    /**
     * Crimes are a many-to-many join here, rather than the typed link rows Sentencia uses.
     */
    @ManyToMany
    public List<Delito> delitos;
    
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaResolucion;
    
    public String horaResolucion; 
    
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaVencimiento;
    
    @ManyToOne
    public Servicio servicio;
    
    public String estatus;
    
    public String pathEcm;
    
    /**
     * Set by Ebean on insert; unlike in Sentencia, these timestamps are not hidden from JSON.
     */
    @WhenCreated
    public Timestamp created;
    
    @ManyToOne
    public Usuario createdBy;
    
    @WhenModified
    public Timestamp updated;
    
    @ManyToOne
    public Usuario updatedBy;
    
    public static Finder<Long, Vinculacion> find = new Finder<>(Vinculacion.class);
    
    /**
     * Returns every record whose servicio has the given id.
     */
    public static List<Vinculacion> list(Long idServicio) {
        Logger.info("Vinculacion@list()");
        List<Vinculacion> objects = find.where().eq("servicio.id", idServicio).findList();
        return objects;
    }
    
    public static Vinculacion show(Long id) {
        Logger.info("Vinculacion@show(" + id + ")");
        Vinculacion object = find.byId(id);
        return object;
    }
    
    /**
     * tokenObject is a comma-separated list of Delito ids; returns the saved HistoricoPenal, or
     * null.
     */
    public static HistoricoPenal save(Form<Vinculacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files, String tokenObject) {
        HistoricoPenal historialPenal = new HistoricoPenal();
        Logger.debug("Vinculacion@save()");
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("Object => " + object);
            if (object != null) {
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // The first save assigns the id that the folder call and the history entry use.
                object.get().save();
                object.get().refresh();
                // Only an exact "" skips the crime list. Each piece goes to Long.valueOf, so " "
                // or "3, 7" throws NumberFormatException and rolls back, while "3,7" attaches two
                // crimes.
                if (!tokenObject.equals("")) {
                    String[] objects = tokenObject.split(",");
                    List<Delito> listaObjects = new ArrayList<>();
                    for (String objectId : objects) {
                        Delito delito = Delito.find.byId(Long.valueOf(objectId));
                        listaObjects.add(delito);
                    }
                    // The list set here is written by the update that follows folder creation, not
                    // by the first save.
                    object.get().delitos = listaObjects;
                    listaObjects = null;
                }
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = object.get().servicio.pathEcm;
                // Needs servicio bound with a pathEcm; the returned folder path is stored before
                // documents are uploaded to it.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                object.get().update();
                object.get().refresh();
                
                Map<String, Object> atr = new Hashtable<>();
                atr.put("vinculacion", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoVinculacion.class, atr, files, object.get().pathEcm);
                atr = null;
                
                historialPenal.idSubservicio = object.get().id;
                historialPenal.tipoSubservicio = "Vinculación";
                historialPenal.servicio = object.get().servicio;
                // The history parent comes from the raw form field historicoDE.id; a missing or
                // non-numeric value throws and rolls back the insert.
                historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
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
        return historialPenal;
    }
    
    /**
     * Returns the bound record after the update, or null on form errors or any exception.
     */
    public static Vinculacion update(Form<Vinculacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files, String tokenObject) {
        Logger.debug("Vinculacion@update()");
        Logger.debug("Form update-> " + object);
        Vinculacion updatedObject = object.hasErrors() ? null : object.get();
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try {
            if (updatedObject != null) {
                updatedObject.updatedBy = user;
                // Reads the stored folder path so that the form's value cannot change where
                // documents go.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();
                updatedObject.refresh();
                // The crime list is cleared and rebuilt from tokenObject before the second update.
                updatedObject.delitos = null;
                if (!tokenObject.equals("")) {
                    String[] objects = tokenObject.split(",");
                    List<Delito> listaObjects = new ArrayList<>();

                    for (String objectId : objects) {
                        Delito delito = Delito.find.byId(Long.valueOf(objectId));
                        listaObjects.add(delito);

                    }
                    object.get().delitos = listaObjects;
                    listaObjects = null;
                }
                updatedObject.update();
                updatedObject.refresh();
                
                // New files go to the existing folder; earlier documents are left as they are.
                Map<String, Object> atr = new Hashtable<>();
                atr.put("vinculacion", object.get());
                atr.put("createdBy", user);
                Documento.insertarDocumentos(DocumentoVinculacion.class, atr, files, updatedObject.pathEcm);
                atr = null;

                // The commit sits inside the non-null branch; the earlier hasErrors return keeps
                // updatedObject non-null here.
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
}
