package models.app.solicitud.servicio.violenciaGenero;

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

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.accion.DocumentoAccion;
import models.config.Configuracion;

import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 *Modelo que crea las acciones en perspectiva de género, jurídica y social
 *
 */
@Entity
public class Accion extends Model{

    @Id
    public Long id;
    public String tipoAccion;// Foro, Taller, Certificación
    public String titulo;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fecha;

    public String hora;
    public String lugar;

    @ManyToOne
    public Municipio municipio;

    @Column(columnDefinition = "TEXT" )
    public String objetivo;

    @Column(columnDefinition = "TEXT" )
    public String observaciones;

    public Integer numeroAsist;

    public String perfilAsist;

    public String pathEcm;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    public static Model.Finder<Long,Accion> find = new Model.Finder(Accion.class);

    /**
     * Obtiene todas las acciones
     * @return lista de acciones
     */
    public static List<Accion> list(){
        List<Accion> objects;
        // Returns every action, with no filter by user or role.
        objects = find.findList();
        return objects;
    }

    /**
     * Guarda una nueva accion
     * @param object objeto accion a guardar
     * @param usuario usuario que crea el registro
     * @param body cuerpo de la peticion con los archivos
     * @return Accion guardada
     */
    public static Accion save(Form<Accion> object, Usuario usuario, Http.RequestBody body){
        // Form errors return null before any transaction is opened, so nothing is written.
        if(object.hasErrors()) {
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(object != null){

                object.get().createdBy = usuario;
                object.get().save();
                // The refresh after save makes the generated id available. The folder created
                // below is named after that id.
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                //documentos de la accion
                Root root = new Root();
                String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
                // Each action gets its own folder under pathAcciones of the root entry that
                // matches the configured base folder name.
                String pathRoot = root.find(root_alfresco_folder_name).pathAcciones;
                String path = alfrescoUtil.createTheFolder(pathRoot,object.get(),object.get().id);

                object.get().pathEcm = path;
                // The path is stored before the documents are inserted, so the row points to the
                // same folder the files are written to.
                object.get().update();

                /********************** Guardar Documentos **********************/
                // MultipartFormData trae todos los archivos del form, y obtenemos la lista de Files
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List< Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
                // Hashtable throws NullPointerException for a null value. With a null usuario, the
                // save is rolled back and returns null.
                Map<String,Object> atr = new Hashtable<>();
                atr.put("accion", object.get());
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoAccion.class, atr, fileParts, path);
                transaction.commit();
            }

        }catch (Exception e){
            e.printStackTrace();
            // On any failure the row and its pathEcm are rolled back, and the caller gets null.
            transaction.rollback();
            return null;
        }finally {
            transaction.end();
        }
        return object.get();
    }

    /**
     * Actualiza la información de una acción
     * @param object objeto a modificar
     * @return Accion actulizada
     */
    public static Accion update(Form<Accion> object, Usuario usuario, Http.RequestBody body){
        // No folder is created here. New files go into the folder already stored in pathEcm.
        // Returns null on form errors or on any failure.
        if(object.hasErrors()) {
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(object != null){

                object.get().updatedBy = usuario;
                object.get().pathEcm = find.byId(object.get().id).pathEcm;
                object.get().update();

                /********************** Guardar Documentos **********************/
                // MultipartFormData trae todos los archivos del form, y obtenemos la lista de Files
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List< Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
                Map<String,Object> atr = new Hashtable<>();
                atr.put("accion", object.get());
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoAccion.class, atr, fileParts, object.get().pathEcm);
                transaction.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
            transaction.rollback();
            return null;
        }finally {
            transaction.end();
        }
        return object.get();
    }

    /**
     * Elimina una accion
     * @param id identificador del objeto
     */
    public static boolean delete(Long id){
        // Returns false when no action has this id or when the delete throws. The exception is
        // only printed.
        boolean deleted= false;
        Transaction transaction = Ebean.beginTransaction();
        try{
            Accion object = find.byId(id);
            if(object!=null){
                // Documents are deleted first because they reference the record.
                Ebean.deleteAll(DocumentoAccion.find.where().eq("accion.id", id).findList());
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
     * Muestra la informacion de una accion en especifico
     * @param id identificador del objeto
     * @return Accion obtenida
     */
    public static Accion show(Long id){
        Accion object = find.byId(id);
        return object;
    }

    /**
     * Opciones de tipo de accion segun el rol del usuario
     * @param usuario usuario en sesion
     * @return mapa de opciones
     */
    public static Map<String, String> optionsTipoAcc(Usuario usuario){
        // LinkedHashMap keeps insertion order, so the options are shown in exactly this order.
        // Each key is the same text as its label.
        LinkedHashMap<String,String> options = new LinkedHashMap<>();
        options.put("Talleres", "Talleres");
        options.put("Diplomados", "Diplomados");
        options.put("Certificaciones","Certificaciones");
        options.put("Foros", "Foros");
        options.put("Capacitación", "Capacitación");
        options.put("Cartillas de Derecho", "Cartillas de Derecho");

        // "Reparación Integral" is added last, and only for users with either of these two roles.
        if( Usuario.checkUserRole(usuario, "responsableDerechosHumanos") ||
                Usuario.checkUserRole(usuario, "derechosHumanos")){
            options.put("Reparación Integral", "Reparación Integral");
        }
        return options;
    }

}
