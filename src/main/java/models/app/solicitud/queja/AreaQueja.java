/*
 * Persists one area's share of a queja: the area name, its description, whether it must answer,
 * the answer and who gave it, a status and an ECM folder path. areaQuejaByResponsable turns a
 * user's roles into an area name, which listByResponsable and showByArea then use as the filter,
 * with Derechos Humanos and Género sharing one pool. createListAreasQueja deletes the queja's
 * current areas and builds new, unsaved ones from the multipart form, leaving the linking and
 * saving to the caller, as Queja.save does. update records an area's answer and then creates its
 * ECM folder, stores its files, marks the parent queja Atendida and raises an alarm, all inside
 * one Ebean transaction.
 */
package models.app.solicitud.queja;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoAreaQueja;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AreaQueja extends Model   {
	
    @Id
    public Long id;
    public String area;
    /** Decripcion del area
    */
    @Column(columnDefinition = "TEXT")
    public String descripcionArea;
    public boolean requiereRespuesta;
    /** Respuesta del area
    */
    @Column(columnDefinition = "TEXT")
    public String respuestaArea;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaRespuesta;
    @ManyToOne
    public Usuario usuarioRespuesta;
    @ManyToOne
    public Queja queja;
    public String estatus;
    public String pathEcm;
    // Created Atrib
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    // Updated Atrib
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, AreaQueja> find = new Finder<Long, AreaQueja>(AreaQueja.class);

    /** Methods */

    public static List<AreaQueja> listByQueja(Long idQueja){

        // Filters through the queja relation's id and gives an empty list when the queja has no
        // areas.
        List<AreaQueja> objects = find.where()
                .eq("queja.id", idQueja)
                .findList();
        return objects;
    }

    public static List<AreaQueja> listByResponsable(Usuario user){

        String tipoArea = areaQuejaByResponsable(user);

        List<AreaQueja> objects;

        // The disjunction ORs the two equality tests, so a Derechos Humanos responsable also sees
        // Género areas and the reverse.
        if(tipoArea.equals("Derechos Humanos") || tipoArea.equals("Género")){
            
            objects = find.where()
                .disjunction()
                .eq("area", "Derechos Humanos")
                .eq("area", "Género")
                .endJunction()
                .findList();
        }else{
            
            objects = find.where()
                .eq("area", tipoArea)
                .findList();
        }
        return objects;
    }

    /**
     * Returns the area row of the given queja that matches the user's role, or null when the queja
     * has no such area.
     */
    public static AreaQueja showByArea(Long idQueja, Usuario user){
        
        String tipoArea = areaQuejaByResponsable(user);
        AreaQueja object;
        
        if (tipoArea.equals("Derechos Humanos") || tipoArea.equals("Género")){
            
              // findUnique expects at most one matching row and returns null when none matches. A
              // queja holding both a Derechos Humanos and a Género area matches twice here, so only
              // the first row is taken.
              object = find.where()
                .eq("queja.id", idQueja)
                .disjunction()
                .eq("area", "Derechos Humanos")
                .eq("area", "Género")
                .endJunction()
                .setMaxRows(1)
                .findUnique();
        
        }else{
            
              // findUnique fails if the queja holds more than one row with this same area name.
              object = find.where()
                .eq("queja.id", idQueja)
                .eq("area", tipoArea)
                .findUnique();
        }
        return object;
    }

    /**
     * Returns unsaved objects with no queja set, and an empty list when the form sends no area[]
     * field. The deletes run in the caller's transaction, so in Queja.save a later failure rolls
     * them back as well.
     */
    public static List<AreaQueja> createListAreasQueja(Http.RequestBody data, Usuario user, Long idQueja) {
        List<AreaQueja> areasQueja = find.where().eq("queja.id",idQueja).findList();
        for(AreaQueja areaQ: areasQueja){
        	areaQ.delete();
        }
        Logger.debug("Eliminando existentes... ");      
        areasQueja = new ArrayList<AreaQueja>();
        // area[] and descripcionArea[] are read as parallel arrays: the i-th description belongs
        // to the i-th area.
        String[] areas = data.asMultipartFormData().asFormUrlEncoded().get("area[]");
        String[] descripciones = data.asMultipartFormData().asFormUrlEncoded().get("descripcionArea[]");
        Logger.debug("Verificar si es null... ");
        if(areas != null){
            Logger.debug("Comenzar a hacer la lista... ");
            // i counts every submitted entry, blanks included, so each entry keeps its own
            // requiereRespuesta-i field. With areas ["Trabajo Social", "", "Género"], Género reads
            // requiereRespuesta-2 and the result holds two areas.
            for (int i = 0; i < areas.length; i++) {
                AreaQueja areaQueja = new AreaQueja();
                if (!areas[i].equals("")) {
                    Logger.debug("AreasQueja: " + areas[i]);
                                                   
                    areaQueja.area = areas[i];
                    areaQueja.descripcionArea = descripciones[i];
                    areaQueja.createdBy = user;

                    // Verificar si el area requiere una respuesta
                    areaQueja.requiereRespuesta = Boolean.valueOf(((String[]) data.asMultipartFormData().asFormUrlEncoded()
                    .get("requiereRespuesta-" + i))[0]);

                    // Se verifica el estatus depende si requiere respuesta
                    if (areaQueja.requiereRespuesta) {
                        areaQueja.estatus = "Pendiente de Respuesta";
                    } else {
                        areaQueja.estatus = "En Proceso"; // TODO: Verificar el estado
                    }
                    areasQueja.add(areaQueja);
                }
            }
        }
        return areasQueja;
    }
    
    /**
     * Returns null when the form has errors or when any step throws; in the second case every
     * database change made here is rolled back.
     */
    public static AreaQueja update(Form<AreaQueja> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files){
        if (object.hasErrors()) {
            return null;
        }
        try{  
            Ebean.beginTransaction();
            
            if (object != null) {
                /* Salvar elementos relacionados al modelo*/
                object.get().fechaRespuesta = new Date();
                object.get().usuarioRespuesta = (Usuario) user;
                object.get().estatus = "Respondida";
                object.get().updatedBy = (Usuario) user;
                // Updating and then refreshing reloads the row inside the transaction, which fills
                // the queja relation that the folder step below reads.
                object.get().update();
                object.get().refresh();
                
                // ECM
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                // The area folder is created under the queja's folder (reloaded above), so
                // queja.pathEcm must already be set.
                String pathRoot = object.get().queja.pathEcm;
                // The folder path that comes back is stored on the area and saved with a second
                // update, so the document step can use it.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                object.get().update();
                object.get().refresh();
                
                // Documento de queja
                
            	Map<String, Object> atr = new Hashtable<String, Object>();
            	atr.put("areaQueja", object.get());
            	atr.put("createdBy", user);
            	// Each uploaded file is stored under the area's new folder and linked to it
            	// through the areaQueja and createdBy keys of the attribute map.
            	Documento.insertarDocumentos(DocumentoAreaQueja.class, atr, files, object.get().pathEcm);
            	atr = null;
        		
        		// Actualizar el estatus de la queja a atendida
        		
        		Queja queja = Queja.find.byId(object.get().queja.id);
        		queja.estatus = "Atendida";
        		queja.update();
        		
        		// Crear alarma
        		Alarma.alarmaQuejaAreaRespuesta(object.get().area,object.get().queja.solicitudAtencion);
        	}
            // The commit happens only after the folder, documents, status change and alarm have
            // all succeeded; an exception at any of these goes to the rollback.
            Ebean.commitTransaction();
            
        } catch (Exception e) {
            Logger.error("Transaction Error: " + e);
            Ebean.rollbackTransaction();
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success path and the failure path, so the transaction is always
            // closed.
            Ebean.endTransaction();
        }
        return object.get();
    }

    // Determinar el area de la queja segun los roles del usuario
    public static String areaQuejaByResponsable(Usuario user) {
        // Definir area de la queja por el rol
        String area = "Todos";

        if (Usuario.checkUserRole(user ,"responsableTrabajoSocial")) {
            area = "Trabajo Social";
        } else if (Usuario.checkUserRole(user ,"responsableJuridico") || Usuario.checkUserRole(user ,"auxiliarDefensoria")) { // TODO:Definir si auxiliar también.
            area = "Defensoría Especializada";
        } else if (Usuario.checkUserRole(user ,"responsablePsicologia")) {
            area = "Atención Psicológica";
        } else if (Usuario.checkUserRole(user ,"responsableOrientacion")) {
            area = "Orientación Jurídica";
        } else if (Usuario.checkUserRole(user ,"responsableRegistro")) {
            area = "Registro Estatal de Víctimas";
        } else if (Usuario.checkUserRole(user ,"responsableFondo")) {
            area = "Fondo Estatal";
        } else if (Usuario.checkUserRole(user ,"responsableDerechosHumanos")) {
            area = "Derechos Humanos";
        } else if (Usuario.checkUserRole(user ,"responsableGenero")) {
            area = "Género";
        } else if (Usuario.checkUserRole(user ,"primercontacto")) {
            area = "Dirección de Primer Contacto";
        } else if (Usuario.checkUserRole(user ,"politicasPublicas")) {
            area = "Políticas Públicas";
        } else if (Usuario.checkUserRole(user ,"comisionada") || Usuario.checkUserRole(user ,"secretarioParticular")) {
            area = "Titular de la Comisión Ejecutiva";
        }

        return area;
    }

}
