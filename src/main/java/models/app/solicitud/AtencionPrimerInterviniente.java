package models.app.solicitud;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.ocupacion.Ocupacion;
import models.app.catalogos.parentesco.Parentesco;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoApi;
import models.app.victima.Victima;
import models.app.victima.redApoyo.RedApoyo;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * Clase para el manejo de las atenciones a primeros intervinientes
 */

@Entity
public class AtencionPrimerInterviniente extends Model {

    @Id
    public Long id;

    // Identificador de la solicitud
    @ManyToOne
    public SolicitudAtencion solicitudAtencion;

    // Fecha de solicitud de atencion
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaSolicitud;

   
    @Column(columnDefinition = "TEXT")
    //El motivo por el que se solicito la atencion
    public String motivoVisita;
    
    //Escolaridad
    public String escolaridad;
    
    //Se habla alguna leguna indigena?
    public boolean lenguaIndigena;
    
    //Nombre de la lengua indigena que se habla
    public String hablaIndigena;
    
    //Tipo de vivienda
    public String tipoCasaVive;
    
    //Esta trabajando (empleo remunerado)
    public boolean trabajoRemunerado;
    
    //Especifique a que se dedica
    public String especifiqueTrabajo;
    
    //Zona geografica a la que pertenece
    public String zonaGeografica;
    

	//Tipos de violencia
    public boolean tipoPsicologico;
    public boolean tipoSexual;
    public boolean tipoEconomico;
    public boolean tipoPatrimonial;
    public boolean tipoFisica;
    
    //Modalidades de violencia
    public boolean modalidadFamiliar;
    public boolean modalidadLaboral;
    public boolean modalidadComunitaria;
    public boolean modalidadInstitucional;
    
    //Tiene lesiones?
    public boolean tieneLesiones;
    
    //Tipo de lesiones que tiene.
    public String especifiqueLesiones;
    
    //Pedidos de ayuda
    public boolean pedidoAyuda;
    public String especifiqueAyuda;
    
    
    //Datos del generador de violencia
    public String nombreGenerador;
    public String paternoGenerador;
    public String maternoGenerador;
    public Integer edadGenerador;
    public String sexoGenerador;
    
    @ManyToOne
    public Parentesco relacionParentesco;
    
    //Tiempo de la relacion
    public String tiempoRelacion;
    
    @ManyToOne
    public Ocupacion ocupacionApi;
    
    //Lugar de trabajo
    public String lugarTrabajo;
    
    //Domicilio
    public String domicilioGenerador;
    
    //El telefono del generador
    public String telefonoGenerador;
    

    //Datos de los hijos
   
    //Tiene hijos?
    public boolean tienenHijos;
    
    
    //Donde se encuentra actualmente?
    public String ubicacionActual;
    
    //Recursos
    public boolean tieneRecursos;
    
    public boolean apoyoPersona;
    public boolean apoyoInstitucion;
   
    
    @OneToMany
    public ApiPersonaInstitucion atencion;

    @Column(columnDefinition = "TEXT")
    // Un resumen para la violencia detectada por el primer interviniente
    public String resumenViolencia;

    @Column(columnDefinition = "TEXT")
    // Opciones de servicios recibidas
    public String opcionesServicios;

    @Column(columnDefinition = "TEXT")
    // El plan de accion desde el reporte del primer interviniente
    public String planAccion;   
    
    @Column(columnDefinition = "TEXT")
    public String canalizacion;
  

    @Column(columnDefinition = "TEXT")
    // Observaciones
    public String observaciones;

    // Quién la creó (Usuario)
    @ManyToOne
    public Usuario createBy;

    // Cuándo se creó
    @JsonIgnore
    @WhenCreated
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Timestamp created;

    // Quién la actualizó
    @ManyToOne
    public Usuario updatedBy;

    // Última actualización
    @JsonIgnore
    @WhenModified
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Timestamp updated;

    // Para guardar el path de la API
    public String pathEcm;

    public static Model.Finder<Long, AtencionPrimerInterviniente> find = new Model.Finder(
	    AtencionPrimerInterviniente.class);

    /**
     * Obtenemos la informacion de las APIs de una solicitud unica
     * 
     * @param idSolicitud
     *            El identificador de la solicitud.
     * @return El model de API.
     */
    public static AtencionPrimerInterviniente show(Long idSolicitud) {
	// findUnique returns null when the solicitud has no API and throws when more than one API
	// points to the same solicitud, so at most one record per solicitud is expected.
	AtencionPrimerInterviniente api = (AtencionPrimerInterviniente) find
		.where().eq("solicitudAtencion.id", idSolicitud).findUnique();
	return api;
    }

    /**
     * Guardamos nueva API o actualizamos la existente
     * 
     * @param object
     * @param victima 
     * @param usuario
     * @param files
     * @param body 
     * @return
     */
    public static ArrayNode save(AtencionPrimerInterviniente object, Victima victima,
	    Usuario usuario, List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body) {

	// The result array starts with an object holding apiId, followed by the array of support
	// network rows written as {redId, nombre, paterno, materno}; it is null if anything fails.
	ObjectNode jsnonode = Json.newObject();
	ArrayNode arr = jsnonode.arrayNode();
	
	ArrayNode arrRed = jsnonode.arrayNode();

	// Every database write below (API, children, attentions and documents) shares this transaction
	// and is committed only at the end; an exception anywhere rolls all of them back.
	Transaction transaction = Ebean.beginTransaction();
	Logger.debug("AtencionPrimerInterviniente@save()");
	try {

	    Logger.debug("Object => " + Json.toJson(object));
	    if (object != null) {
		Logger.debug("Id del model API => " + object.id);
		if (object.id == null) {
		    Logger.debug("Save");
		    object.createBy = usuario;
		    // Save then refresh so object.id and solicitudAtencion are loaded; the attentions, the
		    // children's victim and the ECM folder all need them.
		    object.save();
		    object.refresh();
		    
		    // The attentions can only be built once the API has an id, since each one is linked
		    // back through atencion.api.
		    List<ApiPersonaInstitucion> atenciones =  ApiPersonaInstitucion.createListApi(body);
		    //Persistimos las atenciones brindadas
		    for(ApiPersonaInstitucion atencion : atenciones)
		    {
			atencion.api = object;
			ApiPersonaInstitucion.save(atencion);
		    }
		    object.refresh();
		    
		    //Verificamos si exiten hijos (array, ira adentro)
		    String nombres[] = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]");
		    
		    // Children arrive as parallel form arrays indexed by position: nombreH[], idHijo[],
		    // paternoH[], maternoH[] and the optional escolaridadH[], ocupacionH[], edadH[]. If
		    // idHijo[], paternoH[] or maternoH[] is missing or shorter than nombreH[], the
		    // exception aborts the whole save.
		    if (nombres != null) 
		    {
			Logger.debug("Nombres cantidad" + nombres.length);
			//Obtenemos los datos y vamos guardando cada registro
			for (int i = 0; i < nombres.length; i++) 
			{		
			    //Preguntamos si existe ID
			    if (!"".equals(body.asMultipartFormData().asFormUrlEncoded().get("idHijo[]")[i]))
			    {
				Logger.debug("El registro es update");
				
				//Cargamos el objeto	
				Long id = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("idHijo[]")[i] );
				// Null when the id does not exist or belongs to another victim; that row is then
				// skipped and does not appear in the response.
				RedApoyo red = redApoyoDeVictima(id, object);
				
				if(red != null)
				{				
				    //Actualizamos los datos del hijo existente
				    red.nombre = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]")[i];	    
				    red.materno = body.asMultipartFormData().asFormUrlEncoded().get("maternoH[]")[i];	    
				    red.paterno = body.asMultipartFormData().asFormUrlEncoded().get("paternoH[]")[i];
				           
				    String escolaridad = "";
				    Long ocupacion = null;
				    int edad = 0;
				    
				    // Optional fields: a missing array, a short array or an unparsable number is
				    // swallowed and the stored value is kept. An empty escolaridad, an absent
				    // ocupacion and an edad of 0 or less never overwrite, so edad cannot be set
				    // back to 0 here.
				    try {
					escolaridad = body.asMultipartFormData().asFormUrlEncoded().get("escolaridadH[]")[i];
				    }catch(Exception e) {}
				    if (!escolaridad.equals(""))
				    {		    
					red.escolaridad = escolaridad;
				    }
				    
				    try {
					ocupacion = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("ocupacionH[]")[i]);
				    }catch(Exception e) {}
				    if (ocupacion != null)
				    {		    
					red.ocupacion = Ocupacion.show(ocupacion);
				    }
				    
				    try {
					edad = Integer.parseInt(body.asMultipartFormData().asFormUrlEncoded().get("edadH[]")[i]);
				    }catch(Exception e) {}
				    if (edad > 0)
				    {		    
					red.edad = edad;
				    }					   
				    red.update();
				    
				    ObjectNode o = Json.newObject();
				    o.put("redId", red.id);
				    o.put("nombre", red.nombre);
				    o.put("paterno", red.paterno);
				    o.put("materno", red.materno);		
				    
				    arrRed.add(o);
				}
				
			    }
			    else
			    {
				Logger.debug("El registro RED APOYO es nuevo");    
				    	    
				RedApoyo red = new RedApoyo();
				    
				//Debemos de salvar todos los hijos nuevos
				red.nombre = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]")[i];	    
				red.materno = body.asMultipartFormData().asFormUrlEncoded().get("maternoH[]")[i];	    
				red.paterno = body.asMultipartFormData().asFormUrlEncoded().get("paternoH[]")[i];
				
				//Por default son hijos
				red.parentescos = Parentesco.show(6L);
				
				//Asociamos la victima
				red.victima = Victima.show(object.solicitudAtencion.victima.id);
				Logger.debug("Victima " + victima.id);
				
				String escolaridad = "";
			    Long ocupacion = null;
			    int edad = 0;
			    
			    try {
				escolaridad = body.asMultipartFormData().asFormUrlEncoded().get("escolaridadH[]")[i];
			    }catch(Exception e) {}
			    if (!escolaridad.equals(""))
			    {		    
				red.escolaridad = escolaridad;
			    }
			    
			    try {
				ocupacion = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("ocupacionH[]")[i]);
			    }catch(Exception e) {}
			    if (ocupacion != null)
			    {		    
				red.ocupacion = Ocupacion.show(ocupacion);
			    }

			    try {
				edad = Integer.parseInt(body.asMultipartFormData().asFormUrlEncoded().get("edadH[]")[i]);
			    }catch(Exception e) {}
			    if (edad > 0)
			    {		    
				red.edad = edad;
			    }				
				
				red.save();
				red.refresh();			
				
				ObjectNode o = Json.newObject();
				o.put("redId", red.id);
				o.put("nombre", red.nombre);
				o.put("paterno", red.paterno);
				o.put("materno", red.materno);		
				
				arrRed.add(o);
			    }
			}
		   }		 
		
		    //Creamos la carpeta de la API en el gestor documental
		   
		    AlfrescoBase alfrescoUtil = new AlfrescoBase();
		    // The folder is created under the solicitud's pathEcm and needs object.id, so it must
		    // follow the save; pathEcm is then persisted for the documents stored below.
		    String pathAPI = alfrescoUtil.createTheFolder(object.solicitudAtencion.pathEcm, object, object.id);
		    object.pathEcm = pathAPI;
		    object.update();
	
		} else {
		    if (!object.tipoPsicologico) {
			object.tipoPsicologico = false;
		    } 
		    if( !object.tipoSexual) {
			object.tipoSexual = false;
		    }
		    if( !object.tipoEconomico) {
			object.tipoEconomico = false;
		    }
		    if( !object.tipoPatrimonial) {
			object.tipoPatrimonial = false;
		    }
		    if( !object.tipoFisica) {
			object.tipoFisica = false;
		    }
		    if( !object.modalidadFamiliar) {
			object.modalidadFamiliar = false;
		    }
		    if( !object.modalidadLaboral) {
			object.modalidadLaboral = false;
		    }
		    if( !object.modalidadComunitaria) {
			object.modalidadComunitaria = false;
		    }
		    if( !object.modalidadInstitucional) {
			object.modalidadInstitucional = false;
		    }
		    if( !object.apoyoPersona) {
			object.apoyoPersona = false;
		    }
		    if( !object.apoyoInstitucion) {
			object.apoyoInstitucion = false;
		    }
		    
		    Logger.debug("Update");
		    // Actualizamos el usuario
		    object.updatedBy = usuario;
		    // Only updatedBy changes here; createBy keeps the value it was loaded with.
		    object.update();
		    object.refresh();
		    
		    //Verificamos si exiten hijos (array, ira adentro)
		    String nombres[] = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]");
		    
		    if (nombres != null) 
		    {
			for (int i = 0; i < nombres .length; i++) 
			{		
			   
			    if (!"".equals(body.asMultipartFormData().asFormUrlEncoded().get("idHijo[]")[i]))
			    {
				//Cargamos el objeto	
				Long id = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("idHijo[]")[i] );
				// Same ownership check and optional field rules as in the create branch.
				RedApoyo red = redApoyoDeVictima(id, object);
				
				if(red != null)
				{				
				    //Actualizamos los datos del hijo existente
				    red.nombre = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]")[i];	    
				    red.materno = body.asMultipartFormData().asFormUrlEncoded().get("maternoH[]")[i];	    
				    red.paterno = body.asMultipartFormData().asFormUrlEncoded().get("paternoH[]")[i];
				           
				    String escolaridad = "";
				    Long ocupacion = null;
				    int edad = 0;
				    
				    try {
					escolaridad = body.asMultipartFormData().asFormUrlEncoded().get("escolaridadH[]")[i];
				    }catch(Exception e) {}
				    if (!escolaridad.equals(""))
				    {		    
					red.escolaridad = escolaridad;
				    }
				    
				    try {
					ocupacion = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("ocupacionH[]")[i]);
				    }catch(Exception e) {}
				    if (ocupacion != null)
				    {		    
					red.ocupacion = Ocupacion.show(ocupacion);
				    }
				    
				    try {
					edad = Integer.parseInt(body.asMultipartFormData().asFormUrlEncoded().get("edadH[]")[i]);
				    }catch(Exception e) {}
				    if (edad > 0)
				    {		    
					red.edad = edad;
				    }
				    
				    red.update();
				    red.refresh();
				    
				    ObjectNode o = Json.newObject();
				    o.put("redId", red.id);
				    o.put("nombre", red.nombre);
				    o.put("paterno", red.paterno);
				    o.put("materno", red.materno);		
				    
				    arrRed.add(o);
				}
				
			    }
			    else
			    {
				Logger.debug("El registro RED APOYO es nuevo");    
				    	    
				RedApoyo red = new RedApoyo();
				Json.newObject();
				    
				//Debemos de salvar todos los hijos nuevos
				red.nombre = body.asMultipartFormData().asFormUrlEncoded().get("nombreH[]")[i];	    
				red.materno = body.asMultipartFormData().asFormUrlEncoded().get("maternoH[]")[i];	    
				red.paterno = body.asMultipartFormData().asFormUrlEncoded().get("paternoH[]")[i];
				
				//Por default son hijos
				red.parentescos = Parentesco.show(6L);
				
				//Asociamos la victima
				red.victima = Victima.show(object.solicitudAtencion.victima.id);
				
				String escolaridad = "";
			    Long ocupacion = null;
			    int edad = 0;
			    
			    try {
				escolaridad = body.asMultipartFormData().asFormUrlEncoded().get("escolaridadH[]")[i];
			    }catch(Exception e) {}
			    if (!escolaridad.equals(""))
			    {		    
				red.escolaridad = escolaridad;
			    }
			    
			    try {
				ocupacion = Long.valueOf( body.asMultipartFormData().asFormUrlEncoded().get("ocupacionH[]")[i]);
			    }catch(Exception e) {}
			    if (ocupacion != null)
			    {		    
				red.ocupacion = Ocupacion.show(ocupacion);
			    }

			    try {
				edad = Integer.parseInt(body.asMultipartFormData().asFormUrlEncoded().get("edadH[]")[i]);
			    }catch(Exception e) {}
			    if (edad > 0)
			    {		    
				red.edad = edad;
			    }					   
				
				red.save();
				red.refresh();
				
				
				ObjectNode ob = Json.newObject();
				ob.put("redId", red.id);
				ob.put("nombre", red.nombre);
				ob.put("paterno", red.paterno);
				ob.put("materno", red.materno);		
				arrRed.add(ob);
			    }
			}
		    }
		
		    // In this branch the attentions are persisted after the children; api is set on each
		    // one before saving.
		    List<ApiPersonaInstitucion> atenciones =  ApiPersonaInstitucion.updateListApi(body, object);
		    //Persistimos las atenciones brindadas
		    for(ApiPersonaInstitucion atencion : atenciones)
		    {
			atencion.api = object;
			ApiPersonaInstitucion.save(atencion);
		    }
		    object.refresh();
		}

	    // Reload so pathEcm and solicitudAtencion reflect the database before the documents are
	    // stored.
	    object.refresh();
	    
	    //Marcamos los datos de la victima
	    victima.id = object.solicitudAtencion.victima.id;
	    victima.update();
		    
	    // Hashtable rejects null values, so usuario must not be null; otherwise the
	    // NullPointerException rolls the whole save back.
	    Map<String, Object> atr = new Hashtable<String, Object>();		
	    atr.put("atencionPrimerInterviniente", object);
	    atr.put("createdBy", usuario);
	    // Documents go under object.pathEcm, the folder created on insert or the one already
	    // stored for an existing API.
	    Documento.insertarDocumentos(DocumentoApi.class, atr, files,
		object.pathEcm);
		    
	    atr = null;
		
	    transaction.commit();
		
	   
	    }
	    ObjectNode o = Json.newObject();
	    o.put("apiId", object.id);
	    
	    arr.add( o );
	    arr.add( arrRed );
	} catch (Exception e) {
	    // Callers get null on any failure, with the stack trace printed and nothing committed.
	    Logger.error("Error: " + e);
	    e.printStackTrace();
	    transaction.rollback();
	    return null;
	} finally {
	    // end() rolls back only a transaction that is still active; after commit or rollback it
	    // just releases it.
	    transaction.end();
	}
	return arr;
    }

    /**
     * Actualizamos una atencion
     * 
     * @param object
     *            La instancia de atenciones a primeros intervinientes
     * @return El model actualizado
     */
    public static AtencionPrimerInterviniente update(
	    AtencionPrimerInterviniente object) {
	// Commits only for a non-null object; a null object comes back as null with nothing written,
	// and any failure also returns null.
	Logger.debug("AtencionPrimerInterviniente@update()");
	Transaction transaction = Ebean.beginTransaction();
	try {
	    if (object != null) {
		object.update();
		object.refresh();
		transaction.commit();
	    }
	} catch (Exception e) {
	    Logger.error("Error: " + e);
	    transaction.rollback();
	    return null;
	} finally {
	    transaction.end();
	}
	return object;
    }

    /**
     * Obtenemos un registro de red de apoyo solo si pertenece a la victima
     * de la solicitud de la API.
     */
    private static RedApoyo redApoyoDeVictima(Long id, AtencionPrimerInterviniente api) {
	// The id comes from the request, so it is accepted only when the record belongs to the same
	// victim as the API's solicitud; this keeps one request from editing another victim's support
	// network.
	RedApoyo red = RedApoyo.show(id);
	if (red == null || red.victima == null
		|| !Objects.equals(red.victima.id, api.solicitudAtencion.victima.id)) {
	    return null;
	}
	return red;
    }
 
}
