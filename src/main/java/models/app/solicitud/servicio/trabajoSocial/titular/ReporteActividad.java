/*
 * Stores activity reports as Ebean entities and attaches uploaded files to each one. `save`
 * inserts the report, creates an ECM folder for it under a configured root path, stores that
 * folder path on the record, and then inserts one document record per uploaded file. `update`
 * rewrites the record and adds new files using the folder path the bound form carries. `delete`
 * removes the linked documents and then the report. Each write runs inside one Ebean transaction.
 */
package models.app.solicitud.servicio.trabajoSocial.titular;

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

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.reporteActividad.DocumentoReporteActividad;
import models.config.Configuracion;

import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ReporteActividad extends Model{

    @Id
    public Long id;
    public String tipoReporte;//Evento especial,Jornada jurídica,etc

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaReal;

    public String hora;
    public String lugar;
    public Integer numeroAsist;
    public Integer numeroUsuarios;
    public String tipoApoyo;//jurídico,psicológico, médico, Trabajo Social, Servicios Sociales
    @Column(columnDefinition = "TEXT" )
    public String observaciones;
    public Integer numeroLlamadas;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    public String pathEcm;

    /**
     * Shared query entry point used by every static lookup below.
     */
    public static Model.Finder<Long,ReporteActividad> find = new Model.Finder(ReporteActividad.class);

    /**
     * Filters on the creator, so a user sees only their own reports; the result is an empty list
     * when they have none.
     */
    public static List<ReporteActividad> list( Usuario usuario){
        List<ReporteActividad> objects;
        objects = find.where()
                        .eq("createdBy" ,usuario)
                    .findList();
        return objects;
    }

    public static ReporteActividad save(Form<ReporteActividad> object, Usuario usuario, Http.RequestBody body){
        // Validation errors return null before any transaction is opened, so nothing is written.
        if(object.hasErrors()) {
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(object != null){

                object.get().createdBy = usuario;
                object.get().save();
                // The save and refresh must come first: the folder created next needs the id the
                // database generates.
                object.get().refresh();

                //documentos del reporte de actividad
                Root root = new Root();
                String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = root.find(root_alfresco_folder_name).pathReporteActividad;

                // The folder is created under the configured report root and keyed by the new id;
                // `update` then writes the returned path onto the row.
                String path = alfrescoUtil.createTheFolder(pathRoot,object.get(),object.get().id);
                object.get().pathEcm = path;
                object.get().update();
                object.get().refresh();

                // MultipartFormData trae todos los archivos del form, y obtenemos la lista de Files
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List< Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
                // These entries are passed with the files; they link each document to this report
                // and record the uploading user as its creator.
                Map<String,Object> atr = new Hashtable<>();
                atr.put("reporteActividad", object.get());
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoReporteActividad.class, atr, fileParts, object.get().pathEcm);
                atr = null;
                // Commit happens only after the folder and the documents succeed; on any exception
                // the method prints it and returns null, and `end()` in finally discards the
                // uncommitted work.
                transaction.commit();
            }

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            transaction.end();
        }
        return object.get();
    }

    /**
     * Unlike `save`, this creates no folder, and new files are stored under the `pathEcm` value
     * bound from the form.
     */
    public static ReporteActividad update( Form<ReporteActividad> object, Usuario usuario, Http.RequestBody body ){
        if(object.hasErrors()) {
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(object != null){

                // Only `updatedBy` is set here; `createdBy` on the report is left as the form
                // supplies it.
                object.get().updatedBy = usuario;
                object.get().update();
                object.get().refresh();

                /********************** Guardar Documentos **********************/
                // MultipartFormData trae todos los archivos del form, y obtenemos la lista de Files
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List< Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
                Map<String,Object> atr = new Hashtable<>();
                atr.put("reporteActividad", object.get());
                // New documents still record the updating user as their creator.
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoReporteActividad.class, atr, fileParts, object.get().pathEcm);
                atr = null;
                transaction.commit();

            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            transaction.end();
        }
        return object.get();
    }

    /**
     * Returns true only when the report existed and the commit went through; a missing id or any
     * exception gives false.
     */
    public static boolean delete(Long id){
        boolean deleted= false;
        Transaction transaction = Ebean.beginTransaction();
        try{
            ReporteActividad object = find.byId(id);
            if(object!=null){
                // Documents are deleted first because they reference the record.
                Ebean.deleteAll(DocumentoReporteActividad.find.where().eq("reporteActividad.id", id).findList());
                object.delete();
                transaction.commit();
                deleted =true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            transaction.end();
        }
        return deleted;
    }
    
    /**
     * Returns null when no report has this id.
     */
    public static ReporteActividad show(Long id){
        ReporteActividad object = find.byId(id);
        return object;
    }
}
