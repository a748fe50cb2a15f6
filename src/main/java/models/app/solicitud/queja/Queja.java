/*
 * Persists a queja raised within a SolicitudAtencion: its type, the requesting institution,
 * receipt and end dates, a description, a status and an ECM folder path. list and listBySolicitud
 * leave out quejas whose solicitud is Cancelada, and listByResponsable reaches quejas through the
 * areas that AreaQueja picks for the user. save stores a new queja as Pendiente and builds its
 * areas from the same request body, raising an alarm for each one. It then creates the queja's ECM
 * folder under the solicitud's folder and stores the uploaded files, all inside one Ebean
 * transaction that returns null on failure.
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
import models.app.documento.solicitudAtencion.DocumentoQueja;
import models.app.solicitud.SolicitudAtencion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/** Modelo de la entidad queja
*
*/
@Entity
public class Queja extends Model {

	@Id
	public Long id;
	public String tipoQueja;
	public String institucionSolicitante;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaOficio;	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaRecepcion;
	public String horaRecepcion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaTermino;
	public String horaTermino; 
	/** Da los hechos breve sobre la queja
	*/
	@Column(columnDefinition = "TEXT")
	public String descripcionGeneral;
	@ManyToOne
	public SolicitudAtencion solicitudAtencion;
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

	public static Finder<Long, Queja> find = new Finder<Long, Queja>(Queja.class);
	
	/** Methods*/
	
    public static Queja show(Long id){
    	Logger.info("Queja@show("+id+")");
    	// byId returns null when no queja has this id.
    	Queja object = find.byId(id);
    	
    	return object;
    }

	public static List<Queja> listBySolicitud(Long idSolicitud) {

		// The ne test on solicitudAtencion.estatus is applied through the solicitud relation, so
		// only quejas of non-cancelled solicitudes are returned.
		List<Queja> objects = find.where()
				.eq("solicitudAtencion.id", idSolicitud)
                .ne("solicitudAtencion.estatus", "Cancelada")
                .findList();
		return objects;
	}

	/* Listado de Quejas por los responsables */
    public static List<Queja> listByResponsable(Usuario user){
    
        /* Listar las querejas por area y responsable */
        List<AreaQueja> areasQueja = AreaQueja.listByResponsable(user);
        /* Listar la queja de las querejas por area */
        List<Queja> objects = new ArrayList<Queja>();
        
        // One entry is added per matching area, so a queja with both a Derechos Humanos and a
        // Género area shows up twice for those responsables. This path does not filter out
        // cancelled solicitudes.
        for(AreaQueja areaQueja: areasQueja){
            objects.add(areaQueja.queja);
        }

        return objects;
    }

	public static List<Queja> list() {
		
		List<Queja> objects = find.where()
		        .ne("solicitudAtencion.estatus", "Cancelada")
                .findList();

		return objects;
	}
	
	public static Queja save(Form<Queja> object, Usuario user, Http.RequestBody body) {
        
        // Form errors return null before any transaction is opened.
        if(object.hasErrors()){
            Logger.debug("Object Error: " + object);
            return null;
        }    
        try{
                Ebean.beginTransaction();
                Logger.debug("Form => "+object);
            
                if (object != null) { 

                    object.get().createdBy = (Usuario) user;
                    object.get().estatus = "Pendiente";
                    object.get().save();
                    // Saving and then refreshing assigns and reloads the id, which the area lookup
                    // and the folder creation below both need.
                    object.get().refresh();
                    Logger.debug("Guardando Area Queja... ");
                    // Areas de la queja
                    List<AreaQueja> areasQueja = AreaQueja.createListAreasQueja(body, (Usuario) user, object.get().id);
                    for (AreaQueja areaQueja : areasQueja) {
                        // createListAreasQueja leaves queja unset, so each area must be linked
                        // here before it is saved.
                        areaQueja.queja = object.get(); 
                        areaQueja.save();
                        areaQueja.refresh();
                        
                        // Crear alarma
                        Alarma.alarmaQuejaArea(areaQueja.area,object.get().solicitudAtencion);
                    }

                    // Crear la carpeta
                    AlfrescoBase alfrescoUtil = new AlfrescoBase();
                    // The queja folder is nested in the solicitud's ECM folder, so
                    // solicitudAtencion.pathEcm must already be set.
                    String pathRoot = object.get().solicitudAtencion.pathEcm;
                    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                    object.get().pathEcm = path;
                    object.get().update();
                    
                    // Documento de la queja
                    Http.MultipartFormData<File> data = body.asMultipartFormData();
                    // getFiles returns every uploaded file in the request, whatever its field
                    // name, and all of them are attached to the queja.
                    List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
                    Map<String, Object> atr = new Hashtable<String, Object>();
                    atr.put("queja", object.get());
                    atr.put("createdBy", user);
                    Documento.insertarDocumentos(DocumentoQueja.class, atr, files, object.get().pathEcm);
                    atr = null;
                }
                
                // Committing only here keeps the queja, its areas and its document rows
                // all-or-nothing in the database.
                Ebean.commitTransaction();
            
        }catch(Exception e){
                Ebean.rollbackTransaction();
                Logger.error("Transaction Error: " + e);
                e.printStackTrace();
                return null;

        }finally{
                // Always closes the transaction, whether the commit ran or the catch returned
                // null.
                Ebean.endTransaction();
        }
        return object.get();
    }

}
