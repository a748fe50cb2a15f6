package models.app.solicitud.servicio.fondo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.math.BigDecimal;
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
import javax.persistence.OneToMany;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.fondo.DocumentoOtroGasto;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.fondo.contabilidad.Fondo;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Expense record of a fondo. Attachments live both as DocumentoOtroGasto rows and in the ECM
 * folder named in pathEcm.
 */
@Entity
public class OtroGasto extends Model{ 

	@Id
	public Long id;
	
	public String conceptoGasto;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaGasto; // Fecha de solicitud
	
	@Column(columnDefinition = "TEXT")
	public String descripcion;
	
	public String tipoSesion;
	public String numSesion;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaAprobacion;
	
	/**
	 * Up to 12 integer digits and 2 decimals, so the largest value is 999999999999.99.
	 */
	@Column(precision=14, scale=2)
	public BigDecimal monto;
	
	public String formaPago;
	
	@ManyToOne
	public Fondo fondoRecurso;
	
	public String estatus;
	
	public String pathEcm;
	
	@JsonIgnore
	@WhenCreated
	public Timestamp created;
	
	@JsonIgnore
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario createdBy;
	
	@ManyToOne
	public Usuario updatedBy;
	
	@OneToMany(mappedBy="otroGasto")
	public List<DocumentoOtroGasto> documentos;
	
	public static Model.Finder<Long,OtroGasto> find = new Model.Finder(OtroGasto.class);
	
	// Retrieve an OtroGasto by id
	public static OtroGasto show(Long id) {
		OtroGasto object = find.byId(id);
		return object;
	}
	
	
	// Delete an OtroGasto
	public static void delete(Long id) {
		OtroGasto toDelete = find.byId(id);
		toDelete.delete(); 
		toDelete = null;
	}
	
	// List of all OtroGasto records
	public static List<OtroGasto> list() {
		List<OtroGasto> objects = find.all();
		return objects;
	}
	
	/**
	 * Filters on fechaGasto and compares the id of fondoRecurso with the given string. An
	 * empty list is returned when nothing matches.
	 */
	public static List<OtroGasto> listByPeriodoFondo(String fondo, Date fechaInicial, Date fechaFinal)
	{
		List<OtroGasto> objects = find.where().between("fechaGasto", fechaInicial, fechaFinal).eq("fondoRecurso.id", fondo).findList();
        return objects;
	}
	
	// Save the OtroGasto
	public static OtroGasto save(Form<OtroGasto> object, Usuario user, Http.RequestBody body) {
		
		Logger.debug("OtroGasto@save()");
		if(object.hasErrors())
    	{ 
			Logger.debug("Error: " + object);
			return null;
		}
		
		try
		{
			Ebean.beginTransaction();
			
			Logger.debug("Form => " + object);
			if (object != null) 
			{
				object.get().estatus = "Atendido"; // Crear otro gasto significa que lo otorga y se graba
				object.get().createdBy = user;
				// The save and refresh must come first so the generated id exists before it is
				// used to name the ECM folder below.
				object.get().save();
				object.get().refresh();
				
				// Crea una carpeta en el ECM para la solicitud "otro gasto"
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				
				models.Root root = new models.Root();
				String root_alfresco_folder_name=models.config.Configuracion.config.folderBaseAlfresco;
				String pathRoot=models.Root.find(root_alfresco_folder_name).pathFondo;
				// The folder is created under the pathFondo of the Root found by the configured
				// base folder name, and it is keyed by this record's id.
				String path=alfrescoUtil.createTheFolder(pathRoot, object.get(),object.get().id);
				
				// Guardar el path de la carpeta en el objeto
				object.get().pathEcm = path;
				// Actualizarlo
				object.get().update();
				
				
				// Obtener los archivos anexos de la solicitud
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
				for (Http.MultipartFormData.FilePart<File> file: files)
				{
					// Obtiene y guarda el tipo del documento
					Map<String,Object> atr=null;
					// Crea un map de atributos para los documentos de origen, analizando el nombre de los campos del formulario para obtener el tipo de campos
					atr=new Hashtable<String,Object>();
					atr.put("otroGasto", object.get());
					// Form field keys decide the document type. These keys carry "create" while
					// update() expects "edit"; any other key becomes "Documentación anexa".
					if(file.getKey().equals("file-PeticioncreateOtroGasto")){
						atr.put("tipo", "Oficio de petición");
					}else if(file.getKey().equals("file-ComprobantecreateOtroGasto")){
						atr.put("tipo", "Comprobante de gastos");
					}else{
						atr.put("tipo", "Documentación anexa");
					}
					
					Documento.insertarDocumento(DocumentoOtroGasto.class, atr, file, object.get().pathEcm);
					
				}
				
			}
			
			Ebean.commitTransaction();
		}
		catch(Exception e)
		{
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}
		finally
		{
			Ebean.endTransaction();
		}
		
		return object.get();
	}

	
	// Update the OtroGasto
	public static OtroGasto update(Form<OtroGasto> object, Usuario user, Http.RequestBody body) {
		Logger.debug("OtroGasto@update()");
		Logger.debug("Form => " + object);
		if(object.hasErrors())
    	{ 
			Logger.debug("Error: " + object);
			return null;
		}
		OtroGasto updatedObject = object.get();
		
		try
		{
			Ebean.beginTransaction();
			
			if (updatedObject != null) 
			{
				// Status is forced to "Atendido" on every update, and only updatedBy changes, so
				// createdBy is kept.
				updatedObject.estatus = "Atendido"; // actualizar otro gasto significa que lo otorga y se graba
				updatedObject.updatedBy = user;
				
				updatedObject.update();
				// The refresh reloads the stored row, so pathEcm comes from the database even if
				// the edit form did not send it.
				updatedObject.refresh();
				
				// Obtener los archivos anexos de la solicitud
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
				for (Http.MultipartFormData.FilePart<File> file: files)
				{
					// Obtiene y guarda el tipo del documento
					Map<String,Object> atr=null;
					// Crea un map de atributos para los documentos de origen, analizando el nombre de los campos del formulario para obtener el tipo de campos
					atr=new Hashtable<String,Object>();
					atr.put("otroGasto", updatedObject);
					// The edit form uses keys ending in "editOtroGasto"; the create keys do not
					// match here and fall into "Documentación anexa".
					if(file.getKey().equals("file-PeticioneditOtroGasto")){
						atr.put("tipo", "Oficio de petición");
					}else if(file.getKey().equals("file-ComprobanteeditOtroGasto")){
						atr.put("tipo", "Comprobante de gastos");
					}else{
						atr.put("tipo", "Documentación anexa");
					}
					
					Documento.insertarDocumento(DocumentoOtroGasto.class, atr, file, updatedObject.pathEcm);
					
				}
				
			}
			
			Ebean.commitTransaction();
		}
		catch(Exception e)
		{
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}
		finally
		{
			Ebean.endTransaction();
		}
		
		return updatedObject;
	}

	
	public static Map<String,String> optionsFondo(){
		
		// A LinkedHashMap keeps insertion order, so the options list in this fixed order. Each key
		// equals its value.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("03801881582: FONDO PARA LA PROTECCIÓN A LAS VÍCTIMAS Y OFENDIDOS DEL HECHO DELICTUOSO", "03801881582: FONDO PARA LA PROTECCIÓN A LAS VÍCTIMAS Y OFENDIDOS DEL HECHO DELICTUOSO");
		options.put("03801907948: FONDO DE AYUDA INMEDIATA", "03801907948: FONDO DE AYUDA INMEDIATA");
		options.put("03801881590: FONDO DE AYUDA, ASISTENCIA Y REPARACIÓN INTEGRAL A LAS VÍCTIMAS DE VIOLACIONES A LOS DERECHOS HUMANOS", "03801881590: FONDO DE AYUDA, ASISTENCIA Y REPARACIÓN INTEGRAL A LAS VÍCTIMAS DE VIOLACIONES A LOS DERECHOS HUMANOS");
		
		return options;
	}
	
	public static Map<String, String> tipoSesion() {
	    LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
	    options.put("Ordinaria", "Ordinaria");
	    options.put("Extraordinaria", "Extraordinaria");   
	    return options;
	}
	
	// Primer registro cuando entra un servicio nuevo
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception
	{
		OtroGasto object = new OtroGasto();
		
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		
		object.save();
		
		// Guardar historico
		HistoricoFondo.create("Otro Gasto", object.id, usuario, servicio);
		
	}
}
