/*
 * Stores a human-rights dictamen linked to a Servicio and keeps its files in an Alfresco folder
 * through AlfrescoBase and Documento. save inserts the row first so it gets an id, builds a folder
 * under the service's pathEcm from that id, writes the folder path back, and attaches the uploaded
 * files as DocumentoDictamenDH records. update rewrites the row and can pass one uploaded file to
 * Documento.saveVersion. Both run inside an explicit Ebean transaction and return null on
 * validation errors or any exception. The static lists hide dictámenes whose service request has
 * the status "Cancelada".
 */
package models.app.solicitud.servicio.derechosHumanos;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.derechosHumanos.DocumentoDictamenDH;
import models.app.solicitud.servicio.Servicio;

import org.apache.chemistry.opencmis.client.api.Document;

import play.Logger;
import play.data.Form;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class Dictamen extends Model {

    @Id
    public Long id;
    public String numExpedienteDH;
    public String numRecomendacion;
    public String autoridadDirigida;
    public String numero;
    public String estatus;
    public String tipoSubservicio;
    @ManyToOne
    public Servicio servicio;
    public String pathEcm;
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public static Model.Finder<Long, Dictamen> find = new Finder(Dictamen.class);

    public static Dictamen show(Long id) {
        Dictamen object = find.byId(id);
        return object;
    }

    public static List<Dictamen> list() {
        // The filter follows servicio to its solicitudAtencion, so a dictamen drops out as soon as
        // its request is cancelled, even though its own estatus is not changed.
        List<Dictamen> objects = find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").findList();
        return objects;
    }

    /**
     * Both conditions apply: the dictamen must belong to the given service, and that service's
     * request must not be "Cancelada".
     */
    public static List<Dictamen> listByServicio(Long idServicio) {
        List<Dictamen> objects = find.where().eq("servicio.id", idServicio).
                ne("servicio.solicitudAtencion.estatus", "Cancelada").findList();
        return objects;
    }

    public static Dictamen save(Form<Dictamen> object, List<Http.MultipartFormData.FilePart<File>> files) {
        // Validation is checked before the transaction opens, so an invalid form returns null
        // without any database or repository work.
        if (object.hasErrors()) {
            return null;
        }
        try {
            Logger.debug("Form => " + object);

            Ebean.beginTransaction();
            if (object != null) {

                // These two values replace whatever the form sent, so every new dictamen starts as
                // "Dictamen" with status "En Proceso".
                object.get().tipoSubservicio = "Dictamen";
                object.get().estatus = "En Proceso";

                // The insert must come first: the folder name below needs the generated id, and
                // refresh reloads the row so the servicio reference can be read.
                object.get().save();
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = object.get().servicio.pathEcm;

                Logger.debug("***** " + pathRoot);

                // The folder is created under the parent service's folder. Its path is only known
                // after this call, so a second write is needed to store it.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

                object.get().pathEcm = path;
                object.get().update();

                // The attribute map gives Documento.insertarDocumentos the dictamen and creator to
                // set on each DocumentoDictamenDH it creates for the uploaded files.
                Map<String, Object> atr = new Hashtable<>();

                atr.put("dictamen", object.get());
                atr.put("createdBy", object.get().createdBy);

                Documento.insertarDocumentos(DocumentoDictamenDH.class, atr, files, object.get().pathEcm);

                atr = null;
            }

            // The commit happens only after the documents are inserted, so an exception from
            // folder creation or file insertion rolls back the dictamen row as well.
            Ebean.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }

    public static Dictamen update(Form<Dictamen> object, Http.RequestBody body) {
        if (object.hasErrors()) {
            return null;
        }
        try {
            Ebean.beginTransaction();
            if (object != null) {
                object.get().update();
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                if (data.getFiles().size() > 0) {
                    // The update runs only when a part named "documentoseditModal" is present and
                    // has a non-empty filename.
                    Http.MultipartFormData.FilePart<File> version = data.getFile("documentoseditModal");
                    if (version != null) {
                        if (!version.getFilename().equals("")) {
                            AlfrescoBase alfrescoUtil = new AlfrescoBase();
                            // get(0) takes the first entry of the folder listing as the document
                            // being versioned. An empty folder makes it throw, and the catch then
                            // rolls back and returns null.
                            List<org.apache.chemistry.opencmis.client.api.Document> listaDocs = alfrescoUtil.retrieveAllAlfrescoFilesByFolder(object.get().pathEcm);
                            Documento.saveVersion(object.get().pathEcm, version, listaDocs.get(0));
                        }
                    }
                }
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }

    public List<DocumentoDictamenDH> listDocuments() {
        return DocumentoDictamenDH.find.where().eq("dictamen.id", this.id).findList();
    }

    /**
     * The versions start from the dictamen's first document. None leaves documento null, and
     * reading nameEcm then throws.
     */
    public JsonNode listVersionDocs() {
        // "First" means the lowest id, so this is the earliest DocumentoDictamenDH inserted for
        // this dictamen.
        DocumentoDictamenDH documento = DocumentoDictamenDH.find.where().eq("dictamen.id", this.id).orderBy("id").setMaxRows(1).findUnique();
        return Json.toJson(Documento.retrieveAllVersionDocs(this.pathEcm, documento.nameEcm));
    }

}
