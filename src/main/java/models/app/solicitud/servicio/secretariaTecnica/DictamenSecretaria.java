/*
 * Stores technical-secretariat opinions tied to a service request, together with their Alfresco
 * folder and attached documents. list picks which records a user sees from their role and the
 * turnado field. save inserts a record with status Pendiente, creates its folder under the
 * secretariat root, stores the path, attaches the uploaded files and raises an alarm for the
 * target area, all in one Ebean transaction. update sets the status by role and adds files to the
 * folder stored by save, so save must run first.
 */
package models.app.solicitud.servicio.secretariaTecnica;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.secretariaTecnica.DocumentoDictamenSecretaria;
import models.app.solicitud.SolicitudAtencion;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.mvc.Http;

@Entity
public class DictamenSecretaria extends Model {
    @Id
    public Long id;
    @ManyToOne
    public SolicitudAtencion solicitudAtencion;
    /**
     * Target area; list compares it with the literal values "Jurídico Consultivo" and "Género y
     * Derechos Humanos", and save passes it to the alarm.
     */
    public String turnado;
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    public String numExpedienteDH;
    public String numRecomendacion;
    public String autoridadDirigida;
    public String numero;
    /**
     * Workflow state: save sets "Pendiente", and update sets "Pendiente" for secretariaTecnica
     * users and "Respondido" for everyone else.
     */
    public String estatus;
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;
    /**
     * Folder path returned by Alfresco in save; uploads in both save and update are stored under
     * it.
     */
    public String pathEcm;

    public static Model.Finder<Long,DictamenSecretaria> find = new Model.Finder(DictamenSecretaria.class);

    /**
     * The Género and Derechos Humanos roles share one filter, Secretaría Técnica sees every
     * record, and any other role gets null rather than an empty list, so callers must check for
     * null.
     */
    public static List<DictamenSecretaria> list(Usuario user) {
        List<DictamenSecretaria> objects = null;
        if(Usuario.rolByUser(user).equals("Jurídico Consultivo")) {
            objects = find.where().eq("turnado", "Jurídico Consultivo").findList();
        } else if (Usuario.rolByUser(user).equals("Género") || Usuario.rolByUser(user).equals("Derechos Humanos")) {
            objects = find.where().eq("turnado", "Género y Derechos Humanos").findList();
        } else if (Usuario.rolByUser(user).equals("Secretaría Técnica")) {
            objects = find.all();
        }
        return objects;
    }

    public static DictamenSecretaria save(Form<DictamenSecretaria> object, Usuario usuario, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("Form -> " + object);
        // A validation failure returns null before any transaction is opened.
        if (object.hasErrors() ) {
            return null;
        } else {
            Transaction transaction = Ebean.beginTransaction();
            try {
                // Guardado de datos
                if (object != null) {
                    object.get().estatus = "Pendiente";
                    object.get().createdBy = usuario;
                    // Saved first so that the generated id exists, because the Alfresco folder is
                    // created from it.
                    object.get().save();

                    // Creación de directorios en Alfresco
                    new Root();
                    String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
                    // Resolves the secretariat root folder from the configured base folder name.
                    String pathRootSecretariaTecnica = Root.find(root_alfresco_folder_name).pathSecretariaTecnica;
                    AlfrescoBase alfrescoUtil = new AlfrescoBase();
                    String path = alfrescoUtil.createTheFolder(pathRootSecretariaTecnica, object.get() , object.get().id);
                    object.get().pathEcm = path;
                    // A second write stores pathEcm, and refresh reloads the row so the object
                    // handed to the documents matches the database.
                    object.get().update();
                    object.get().refresh();

                    // Each file is linked to this record, and its form key decides tipo; a key
                    // that matches neither name gets no tipo and no createdBy.
                    for (Http.MultipartFormData.FilePart<File> file: files) {
                        Map<String, Object> atr = null;
                        atr = new Hashtable<>();
                        atr.put("dictamenSecretaria", object.get());
                        if(file.getKey().equals("file-DictamenSecretariaDictamenesSecretaria")) {
                            atr.put("tipo", "Documento Secretaría Técnica");
                            atr.put("createdBy", usuario);
                        } else if (file.getKey().equals("file-DictamenAreaDictamenesSecretaria")) {
                            atr.put("tipo", "Documento Área");
                            atr.put("createdBy", usuario);
                        }
                        Documento.insertarDocumento(DocumentoDictamenSecretaria.class, atr, file, object.get().pathEcm);
                    }

                    // The alarm is raised before commit, so an exception there also rolls back the
                    // row and the documents.
                    Alarma.alarmaDictamenSecretaria(object.get().turnado);
                    transaction.commit();
                }
            } catch (Exception e) {
                // Any failure rolls back and returns null, and end() in finally closes the
                // transaction on every path.
                e.printStackTrace();
                transaction.rollback();
                return null;
            } finally {
                transaction.end();
            }
        }

        return object.get();
    }

    public static DictamenSecretaria show(Long id) {
        DictamenSecretaria object  = find.byId(id);
        return object;
    }

    public static DictamenSecretaria update(Form<DictamenSecretaria> object, Usuario usuario, List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body) {
        Logger.debug("Form -> " + object);
        if (object.hasErrors() ) {
            return null;
        } else {
            Transaction transaction = Ebean.beginTransaction();
            try {
                // Guardado de datos
                if (object != null) {
                    // Secretariat edits put the record back to Pendiente, while an edit by any
                    // other role marks it Respondido.
                    if(Usuario.checkUserRole(usuario, "secretariaTecnica")) {
                        object.get().estatus = "Pendiente";
                    } else {
                        object.get().estatus = "Respondido";
                    }
                    object.get().updatedBy = usuario;
                    object.get().update();
                    // Refresh reloads the stored row, so pathEcm holds the folder created by save
                    // when the files are inserted below.
                    object.get().refresh();

                    for (Http.MultipartFormData.FilePart<File> file: files) {
                        Map<String, Object> atr = null;
                        atr = new Hashtable<>();
                        atr.put("dictamenSecretaria", object.get());
                        if(file.getKey().equals("file-DictamenSecretariaDictamenesSecretaria")) {
                            atr.put("tipo", "Documento Secretaría Técnica");
                            atr.put("createdBy", usuario);
                        } else if (file.getKey().equals("file-DictamenAreaDictamenesSecretaria")) {
                            atr.put("tipo", "Documento Área");
                            atr.put("createdBy", usuario);
                        }
                        // Files go into the existing folder; update never creates a new one.
                        Documento.insertarDocumento(DocumentoDictamenSecretaria.class, atr, file, object.get().pathEcm);
                    }

                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                transaction.rollback();
                return null;
            } finally {
                transaction.end();
            }
        }

        // Returns the bound object on success; null means a validation or persistence failure.
        return object.get();
    }
}
