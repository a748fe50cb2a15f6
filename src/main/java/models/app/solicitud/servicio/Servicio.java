/*
 * Creates, classifies and lists the services attached to a victim-attention request
 * (SolicitudAtencion), using Ebean for storage and Alfresco folders for documents. create and save
 * turn an incoming service key into a display tipo, a starting estatus and a responsible user
 * found by role. They then save the row and create its Alfresco folder; the folder needs the
 * generated id, so saving comes first. Most queries hide services whose request is Cancelada. The
 * list and page methods filter by tipo, role or coordination, and getData and
 * listDefensasEspecializadasByCoordinacion flatten rows into maps for the views. The Fondo Estatal
 * helpers decide urgent or ordinary spending by counting support records across all services of
 * the same victim.
 */
package models.app.solicitud.servicio;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.Root;
import models.Ws;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoInteroperabilidad;
import models.app.solicitud.FormatoUnicoDeclaracion;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.folios.FolioPreregistro;
import models.app.solicitud.servicio.canalizacionExterna.CanalizacionExterna;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;
import models.app.solicitud.servicio.fondo.OtroGasto;
import models.app.solicitud.servicio.orientacionJuridica.AcompanamientoJuridico;
import models.app.solicitud.servicio.orientacionJuridica.Orientacion;
import models.app.solicitud.servicio.orientacionJuridica.OrientacionJuridica;
import models.app.solicitud.servicio.psicologia.Asistencia;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;
import models.app.solicitud.servicio.psicologia.HistoricoAtencionPsicologica;
import models.app.solicitud.servicio.psicologia.IntervencionPsicoterapeutica;
import models.app.solicitud.servicio.registro.ObservacionRegistro;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;
import models.app.solicitud.servicio.trabajoSocial.Acompaniamiento;
import models.app.solicitud.servicio.trabajoSocial.ApoyoInstitucional;
import models.app.solicitud.servicio.trabajoSocial.ApoyoPrivado;
import models.app.solicitud.servicio.trabajoSocial.Atencion;
import models.app.solicitud.servicio.trabajoSocial.EstudioSocial;
import models.app.solicitud.servicio.trabajoSocial.HistoricoTrabajoSocial;
import models.config.Configuracion;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * Ebean entity. tipo stores the display name chosen in create or save, and most queries below
 * match on those exact strings, so changing a label there also changes every filter that uses it.
 */
@Entity
public class Servicio extends Model {
 
	@Id
	public Long id;
	
	/**
	 * User who registered the service. listBySolicitudDetalle compares this user's id with the
	 * viewer's to open a Canalización Externa only for its creator.
	 */
	@ManyToOne
	public Usuario createdBy;
	
	/**
	 * Area head picked by role in create or save. The fallback branch of listByResponsable and
	 * pageByResponsable lists services by this field.
	 */
	@ManyToOne
	public Usuario usuarioResponsable;
	
	/**
	 * Filled by Ebean on insert. Listings sort on it, and ordenValido falls back to it when the
	 * requested column is rejected.
	 */
	@WhenCreated
	public Timestamp created;
	
	/**
	 * Owning request. Its estatus decides visibility: Cancelada hides the service from most
	 * queries, and "En proceso de cancelación" replaces the service estatus in getData.
	 */
	@ManyToOne
	public SolicitudAtencion solicitudAtencion;
	
	/**
	 * Display name such as "Fondo Estatal" or "Defensoría Especializada"; rolResponsableByServicio
	 * maps it back to a role name.
	 */
	public String tipo;
	
	/**
	 * Starts as "Turnado a Responsable del Área" unless the create or save switch sets a
	 * type-specific value such as "En Proceso de validación" or "Supervisado".
	 */
	public String estatus;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaTermino;
	
	/**
	 * Alfresco folder path, set by a second update after the first save. interoperabilidad creates
	 * its subfolder under this path.
	 */
	public String pathEcm;
	
	/**
	 * For Fondo Estatal, true when the victim already had an urgent Fondo service;
	 * listGastoUrgente and listGastoOrdinario split on it.
	 */
	public boolean gastoUrgente;
	
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	
	/**
	 * Rejection details; rechazarRegistro writes this field, fechaRechazoRegistro and
	 * usuarioRechazoRegistro together.
	 */
	@Column(columnDefinition = "TEXT")
	public String motivoRechazoRegistro;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaRechazoRegistro;
	
	/**
	 * Copied from requiereOficio in create, only for Defensoría Especializada; the listing maps
	 * expose it.
	 */
	public boolean oficioPatrocinio;
	
	@Column(columnDefinition = "TEXT")
	public String resumen;
	
    @ManyToOne
    public Usuario usuarioRechazoRegistro;
    
	/**
	 * Shared Ebean finder behind all the static queries in this class.
	 */
	public static Model.Finder<Long, Servicio> find = new Model.Finder(Servicio.class);
	
	
	/**
	 * Looks up the operator assignment for this service. It returns that operator's full name, or
	 * the fixed text "No se ha turnado" when there is none, so it never returns null.
	 */
	public String getTurnadoA(){
		AsignacionServicio turnadoA = AsignacionServicio.obtenerOperadorByServicio(this.id);
		if(turnadoA != null){
			return turnadoA.assignedTo.getNombreCompleto();
		}else{
			return "No se ha turnado";
		}
	}
	
	/**
	 * Walks each Defensoría Especializada history entry of this service and finds its active
	 * AsignacionSubservicio by subservice id and type. It collects the assignees' names in a
	 * TreeSet, so names come out sorted with duplicates removed, and returns them comma-separated,
	 * or an empty string when nothing is assigned.
	 */
	public String getAsignadoACoor(){
		String asignadoACoor="";
		Long idSubservicio= 0L;
		String tipoSubservicio= "";
		List<HistoricoDefensoriaEspecializada> hdes = HistoricoDefensoriaEspecializada.find.where().eq("servicio.id",this.id).findList();
		TreeSet<String> nombres = new TreeSet<>();
		if(hdes!=null){
			for(HistoricoDefensoriaEspecializada hde: hdes){
				idSubservicio=hde.idSubservicio;
				tipoSubservicio=hde.tipoSubservicio;
				// findUnique expects at most one active assignment for each subservice id and type
				// pair.
				AsignacionSubservicio sub = AsignacionSubservicio.find.where()
					.eq("idSubservicio", idSubservicio)
					.eq("tipoSubservicio", tipoSubservicio)
					.eq("activo", true)
				.findUnique();
				if(sub!=null){
					nombres.add(sub.assignedTo.getNombreCompleto());
				}
			}
		}
		String nombs = "";
		// The separator is added only while cont has not reached the last index. With three names,
		// cont goes 0, 1, 2: commas follow the first two names and not the third, giving "A, B,
		// C".
		int cont = 0, nom = nombres.size();

		for(String nombre: nombres){
			nombs += nombre;
			if(nom >= 0 &&(nom-1) != cont){
			 nombs += ", ";
			 cont++;
			}
		}
		asignadoACoor = nombs;
		return asignadoACoor;
	}
	
	/**
	 * Returns "En autorización de conclusión" if at least one history entry of this service has
	 * that estatus, and "En proceso" otherwise, including when there is no history at all.
	 */
	public String getAutorizacion(){
		int count = 0;
		List<HistoricoDefensoriaEspecializada> hdes = HistoricoDefensoriaEspecializada.find.where().eq("servicio.id",this.id).findList();
		for(HistoricoDefensoriaEspecializada hde : hdes){
			if(hde.estatus.equals("En autorización de conclusión")){
				count ++ ;
			}
		}
		if(count==0){
			return "En proceso";
		}else{
			return "En autorización de conclusión";
		}
	}
	
	/**
	 * Creates one Servicio for each non-empty key in servicios. Both display names and short keys
	 * such as "asuntoFondo" are accepted and mapped to the same tipo. Each row gets its tipo,
	 * estatus and responsible user, and is saved before its Alfresco folder is created under the
	 * request's pathEcm. Orientación Jurídica also gets an OrientacionJuridica record. Fondo
	 * Estatal also gets a pre-registration folio stamped onto the request.
	 */
	public static void create(Usuario usuario, String[] servicios, SolicitudAtencion solicitud, Boolean requiereOficio) throws Exception {
		// Starts as the creating user; each matched case below replaces it with the user found for
		// that area's role.
		Usuario usuarioResponsable = usuario;
			for(String servicio:servicios){
				// Null and empty entries are skipped, so blank checkboxes in the incoming array
				// create nothing.
				if(servicio != null && !servicio.equals("")){
					Servicio object = new Servicio();
					object.solicitudAtencion = solicitud;
					object.createdBy = usuario;
					// Default estatus for any case below that does not set its own.
					object.estatus = "Turnado a Responsable del Área";
					switch(servicio){
					case "Registro Estatal de Víctimas" :
					case "atencionRegistro"			   :
						object.tipo = "Registro Estatal de Víctimas";
						object.estatus = "En Proceso de validación";
						usuarioResponsable = Usuario.findUserResponsable("responsableRegistro");
						break;
					case "Trabajo Social"			   :
					case "asuntoTrabajoSocial"		   :	
						object.tipo = "Trabajo Social";
						usuarioResponsable = Usuario.findUserResponsable("responsableTrabajoSocial");
						break;
					case "Secretaría Técnica"	   	   :
					case "secretariaTecnica"	   	   :	
						object.tipo = "Secretaría Técnica";
						object.estatus = "Supervisado";
						usuarioResponsable = Usuario.findUserResponsable("secretariaTecnica");
						break;
					case "Fondo Estatal"			   :
					case "asuntoFondo"			   	   :
						object.tipo = "Fondo Estatal";
						object.estatus = "En Proceso";
						// Checked before this row is saved, so only the victim's earlier urgent
						// Fondo services count; a victim who already has one makes the new one
						// urgent too.
						object.gastoUrgente = Servicio.nuevoServicioFondoEsUrgente(solicitud);
						usuarioResponsable = Usuario.findUserResponsable("responsableFondo");
						break;
					case "Defensoría Especializada"	   :
					case "asuntoDefensoriaEspecializada":
						// requiereOficio is a Boolean unboxed into the primitive field here, so it
						// must be non-null when Defensoría Especializada is requested.
						object.oficioPatrocinio = requiereOficio;
						object.tipo = "Defensoría Especializada";
						usuarioResponsable = Usuario.findUserResponsable("responsableJuridico");
						break;
					case "Atención Psicológica"		   :
					case "asuntoPsicologica"	   	   :
						object.tipo = "Atención Psicológica";
						usuarioResponsable = Usuario.findUserResponsable("responsablePsicologia");
						break;
					case "Derechos Humanos"	   	   	   :
					case "asuntoDerechosHumanos"	   :		
						object.tipo = "Derechos Humanos";
						object.estatus = "Turnado a Responsable del Área";
						usuarioResponsable = Usuario.findUserResponsable("responsableDerechosHumanos");
						break;
					case "Orientación Jurídica"	   	   :
					case "asuntoJuridica"          	   :
						object.tipo = "Orientación Jurídica";
						usuarioResponsable = Usuario.findUserResponsable("responsableOrientacion");
						break;
					case "Género"        		   	   :
					case "asuntoGenero"        		   :
						object.tipo = "Género";
						usuarioResponsable = Usuario.findUserResponsable("responsableGenero");
						break;
					case "Dirección de Primer Contacto":
					case "asuntoPrimerContacto"		   :
						object.tipo = "Dirección de Primer Contacto";
						object.estatus = "Supervisado";
						usuarioResponsable = Usuario.findUserResponsable("primercontacto");
						break;
					case "Políticas Públicas (Medidas de Protección)" :
					case "politicasPublicas" 		  :
						object.tipo = "Políticas Públicas";
						object.estatus = "En Proceso";
						usuarioResponsable = Usuario.findUserResponsable("politicasPublicas");
						break;
					case "Comité Multidisciplinario Evaluador" :
						object.tipo = "Comité Multidisciplinario Evaluador";
						object.estatus = "Pendiente";
						usuarioResponsable = Usuario.findUserResponsable("secretariaTecnica");
						break;
					}
					
					object.usuarioResponsable = usuarioResponsable;
					// Saving first gives the row its id, which createTheFolder below and the
					// OrientacionJuridica link both need.
					object.save();
					Logger.debug(object.tipo);
					if(object.tipo.equals("Orientación Jurídica")){
						Logger.debug("InformaciónGeneral@OrientacionJuridica");
						OrientacionJuridica objectOrientacion = new OrientacionJuridica();
						objectOrientacion.servicio = object;
						objectOrientacion.createdBy = usuario;
						objectOrientacion.save();
						objectOrientacion.refresh();
					}else if(object.tipo.equals("Fondo Estatal")){
						// The folio row is saved with only the year and request id; the cedula
						// number is read back after saving.
						FolioPreregistro folio = new FolioPreregistro();
						//Cálculo del año de la solicitud
						Calendar fecha= Calendar.getInstance();
						Logger.debug("Fecha actual para el folio => "+ fecha);
					    Logger.debug("Año actual para el folio =>"+fecha.get(Calendar.YEAR));
					    
						folio.anio = (long) fecha.get(Calendar.YEAR);
						folio.solicitudAtencionId = solicitud.id;
						folio.save();
						
						// Reloads the folio by request id to get its cedula. findUnique expects at
						// most one folio for each request.
						folio = FolioPreregistro.find.where().eq("solicitudAtencionId", solicitud.id).findUnique();
						solicitud.preregistro= true;
						// Five-digit, zero-padded sequence: a cedula of 42 gives "PREV/00042/"
						// followed by the year stored in anio.
						solicitud.folioPreregistro = "PREV/"+String.format("%05d", folio.cedula)+"/"+folio.anio;
						solicitud.fechaPreregistro = new Date();
						solicitud.preregistroBy = usuario;
						solicitud.update();
						
					}
					// The folder goes under the request's ECM path. The returned path is stored
					// with a second update because the id used to build it only exists after save.
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String pathRoot = solicitud.pathEcm;
			    	String path =alfrescoUtil.createTheFolder(pathRoot,object,object.id);
			    	object.pathEcm = path;
			    	object.update();
				}
			}
	}
	
	
	/**
	 * Plain lookup by primary key; null when the id is not found.
	 */
	public static Servicio show(Long id)
	{
		Servicio object = find.byId(id);
		return object;
	}
	
	/**
	 * Moves the owning request to another municipality and copies that municipality's region,
	 * subdireccion and coordinacion onto it, so the request's coordination follows the
	 * municipality. Both entities are refreshed so the returned service shows the new values.
	 */
	public static Servicio cambiarMunicipioAtencion(Long id,Long idMunicipioAtencion)
	{
		Servicio object = find.byId(id);
		SolicitudAtencion solicitud = SolicitudAtencion.show(object.solicitudAtencion.id);
		Municipio municipio = Municipio.show(idMunicipioAtencion);
		solicitud.municipioAtencion = municipio;
		solicitud.region = municipio.region;
		solicitud.subdireccion = municipio.subdireccion;
		solicitud.coordinacion = municipio.coordinacion;
		solicitud.update();
		solicitud.refresh();
		object.refresh();
		return object;
	}
	/**
	 * Same lookup as show but through a query; findUnique returns null when nothing matches.
	 */
	public static Servicio findById(Long id) {
		return find.where().eq("id", id).findUnique();
	}

	/**
	 * Registry services of one request, newest first, skipping cancelled requests.
	 */
	public static List<Servicio> listByRegistro(Long idSolicitud) {
		List<Servicio> objects = find.where().ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.id", idSolicitud).eq("tipo","Registro Estatal de Víctimas").orderBy("created desc").findList();
		return objects;
	}

	/**
	 * Only the registry services of the request that rechazarRegistro already marked Rechazado.
	 */
	public static List<Servicio> listRegistrosRechazadosBySolicitud(Long idSolicitud) {
		List<Servicio> objects = find.where().ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.id", idSolicitud).eq("tipo","Registro Estatal de Víctimas").eq("estatus","Rechazado").findList();
		return objects;
	}

	/**
	 * Picks one tipo filter by checking the user's roles in this order: registry, Defensoría,
	 * psychology assistant, then the area key "dh" or "genero". The first match wins, so a user
	 * with both the registro and auxiliarPsicologia roles sees only registry services. Anyone else
	 * gets the services where they are usuarioResponsable. Results are flattened by getData.
	 */
	public static List<Object> listByResponsable(Usuario user,String area) {
		List<Object> o = new ArrayList<>();
		List<Servicio> objects;
		if(Usuario.checkUserRole(user, "responsableRegistro") || Usuario.checkUserRole(user, "registro")) {
			objects = find.where().eq("tipo","Registro Estatal de Víctimas").ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		} else if(Usuario.checkUserRole(user, "liderProyecto") || Usuario.checkUserRole(user, "auxiliarDefensoria")) {
			objects = find.where().eq("tipo","Defensoría Especializada").ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		} else if (Usuario.checkUserRole(user, "auxiliarPsicologia")){
			objects = find.where().eq("tipo","Atención Psicológica").ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		} else if (area.equals("dh")){
			objects = find.where().eq("tipo","Derechos Humanos").ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		} else if (area.equals("genero")){
			objects = find.where().eq("tipo","Género").ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		} else {
			objects = find.where().eq("usuarioResponsable",user).ne("solicitudAtencion.estatus","Cancelada").findList();
			o = getData(objects);
		}
		return o;
	}
	
	/**
	 * Server-side paging for a table that sends its state in query parameters: page length, start
	 * row, search text and sort column and direction. The same role precedence as
	 * listByResponsable chooses the base filter. A non-empty search text adds a case-insensitive
	 * match on the columns in fields, and ordenValido builds the ORDER BY. The int order argument
	 * is not read here.
	 */
	public static PagedList<Servicio> pageByResponsable(Http.Request request, Usuario user,String area,int order) {
		Logger.debug("-> SolicitudesAtenciones@pageByResponsable");
		   Integer.parseInt(request.getQueryString("order[0][column]"));
		   // length and start must be numeric strings; a missing or non-numeric value makes
		   // parseInt throw.
		   int pageSize = Integer.parseInt(request.getQueryString("length"));
		   String orderMode = request.getQueryString("order[0][dir]");
		   String filter = request.getQueryString("search[value]");
		   int start = Integer.parseInt(request.getQueryString("start"));
		   
		   // The column index from order[0][column] selects the column's name parameter, and that
		   // name is the requested sort property.
		   String sortByParam = request.getQueryString("order[0][column]");  
		   String sortBy = request.getQueryString("columns["+sortByParam+"][name]"); 
		   
		   // Properties searched with ilike. The concat expression lets a search match the
		   // victim's full name across the three name parts.
		   String[] fields ={
				   			"created",
				   			"concat(trim(solicitudAtencion.victima.nombre), ' ', trim(solicitudAtencion.victima.paterno), ' ', trim(solicitudAtencion.victima.materno))",
				   			"solicitudAtencion.inicialesIdentidad",
				   			"solicitudAtencion.observacionesNombre",
				   			"solicitudAtencion.folioSolicitud",
				   			"solicitudAtencion.carpetaInvestigacion",
				   			"solicitudAtencion.municipioAtencion.nombre",
				   			"estatus",
				   			"solicitudAtencion.folioRegistro",
				   			"solicitudAtencion.folioRegistroDDHH",
				   			"solicitudAtencion.numOficio",
				   			"solicitudAtencion.delito.delito"
		   					};
		   
		   // Every page skips services whose request is Cancelada before any role filter is
		   // applied.
		   ExpressionList<Servicio> expression = find.where().ne("solicitudAtencion.estatus","Cancelada");	  
		   
		   
		   if(Usuario.checkUserRole(user, "responsableRegistro") || Usuario.checkUserRole(user, "registro")) {
			   expression.eq("tipo","Registro Estatal de Víctimas");
		   } else if(Usuario.checkUserRole(user, "liderProyecto") || Usuario.checkUserRole(user, "auxiliarDefensoria")) {
			   expression.eq("tipo","Defensoría Especializada");
		   } else if (Usuario.checkUserRole(user, "auxiliarPsicologia")){
			   expression.eq("tipo","Atención Psicológica");
		   } else if (area.equals("dh")){
			   expression.eq("tipo","Derechos Humanos");
		   } else if (area.equals("genero")){
			   expression.eq("tipo","Género");
		   } else {
			   expression.eq("usuarioResponsable",user);
		   }
		   
			// filter is compared directly, so the search[value] parameter must be present, even if
			// empty.
			if(!filter.equals(""))
			{
				for(String field : fields) {
					// The text is wrapped in % on both sides, so a search for "ana" matches any of
					// these columns that contains it.
					expression = expression.disjunction().ilike(field,"%"+filter+"%");
				}
				expression.endJunction();
			}
				// setFirstRow and setMaxRows take start and length as sent, so start 20 with
				// length 10 returns rows 21 to 30 of the filtered, sorted result.
				expression.orderBy(ordenValido(sortBy, orderMode, fields))
				.setFirstRow(start)
				.setMaxRows(pageSize);
				PagedList<Servicio> list = expression.findPagedList();
			return list;
	}
	
	

	/**
	 * Builds "column direction" for orderBy. The column is kept when it contains only letters,
	 * digits, underscore and dot, or appears in fields; otherwise it becomes created. The
	 * direction is desc only for "desc" in any case and asc for anything else. For example,
	 * ("folioSolicitud", "DESC") gives "folioSolicitud desc", and (null, null) gives "created
	 * asc".
	 */
	private static String ordenValido(String sortBy, String orderMode, String[] fields) {
		String columna = (sortBy != null && (sortBy.matches("[A-Za-z0-9_.]+") || Arrays.asList(fields).contains(sortBy))) ? sortBy : "created";
		String modo = "desc".equalsIgnoreCase(orderMode) ? "desc" : "asc";
		return columna + " " + modo;
	}

	/**
	 * Turns each service into a Hashtable of the fields the listing view shows, in input order.
	 * Each row gets a fresh map inside the loop, so rows do not share state.
	 */
	public static List<Object> getData(List<Servicio> lista) {
		List<Object> objects = new ArrayList<>();
		Map<String,Object> values = new Hashtable<String,Object>();
		for(Servicio l:lista) {
			values = new Hashtable<String,Object>();
			values.put("id", l.id);
			values.put("solicitudAtencionId", l.solicitudAtencion.id);
			// While the request is being cancelled, its estatus is shown instead of the service's
			// own estatus.
			if(l.solicitudAtencion.estatus.equals("En proceso de cancelación")){
				
				values.put("estatus", l.solicitudAtencion.estatus);
			}else{
				values.put("estatus", l.estatus);
			}
			
			values.put("created", l.created);
			if(l.solicitudAtencion.folioSolicitud != null){
				values.put("folioSolicitud", l.solicitudAtencion.folioSolicitud);
			}else{
				values.put("folioSolicitud", "");
			}
			// The displayed name is chosen in this order: the victim's full name, then the
			// identity initials when identidadResguardada is set, then observacionesNombre. If
			// none applies, the key is left out, because Hashtable rejects null values.
			if(l.solicitudAtencion.victima.nombre !=null && !l.solicitudAtencion.victima.nombre.equals("")){
				values.put("nombre", l.solicitudAtencion.victima.getNombreCompleto());
			}
			else if(l.solicitudAtencion.identidadResguardada){
				values.put("nombre", l.solicitudAtencion.inicialesIdentidad);
			}else if(l.solicitudAtencion.observacionesNombre!=null){
				values.put("nombre", l.solicitudAtencion.observacionesNombre);
			}
			if(l.solicitudAtencion.carpetaInvestigacion!=null && !l.solicitudAtencion.carpetaInvestigacion.equals("")){
				values.put("carpetaInvestigacion", l.solicitudAtencion.carpetaInvestigacion);
			}else{
				values.put("carpetaInvestigacion", "");
			}
			if(l.solicitudAtencion.folioRegistro!=null && l.solicitudAtencion.folioRegistro != ""){
				values.put("folioRegistro", l.solicitudAtencion.folioRegistro);
			}else if(l.solicitudAtencion.folioRegistroDDHH != null && l.solicitudAtencion.folioRegistroDDHH != ""){
				values.put("folioRegistro", l.solicitudAtencion.folioRegistroDDHH);
			}
			// getTurnadoA runs a query on each call and always returns text, so turnadoA gets
			// either an operator's name or "No se ha turnado".
			if(l.getTurnadoA()!=null && l.getTurnadoA() != ""){
				values.put("turnadoA",l.getTurnadoA());
			}else{
				  values.put("turnadoA", "");
			  }
			values.put("oficioPatrocinio",l.oficioPatrocinio);
			values.put("numOficio",l.solicitudAtencion.numOficio);
			// A missing delito becomes an empty string rather than a missing key.
			if(l.solicitudAtencion.delito!=null){
				values.put("delito",l.solicitudAtencion.delito.delito);
			}
			else{
				values.put("delito","");
			}
			objects.add(values);
		}
		return objects;
	}

	
	/**
	 * Defensoría Especializada services whose request belongs to the user's coordinación.
	 */
	public static List<Servicio> listByCoordinadorJuridico(Usuario user) {
		List<Servicio> objects = find.where().eq("tipo","Defensoría Especializada").ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.coordinacion",user.coordinacion).findList();
		return objects;
	}
	
	/**
	 * Same as above but matched through the coordinación's subdireccion, so a subdirector sees
	 * every coordinación under them.
	 */
	public static List<Servicio> listBySubdirectorJuridico(Usuario user) {
		List<Servicio> objects = find.where().eq("tipo","Defensoría Especializada").ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.coordinacion.subdireccion",user.subdireccion).findList();
		return objects;
	}
	
	/**
	 * Same paging, search and sort handling as pageByResponsable, but always limited to Defensoría
	 * Especializada services of requests in the user's coordinación. The area argument is not
	 * used.
	 */
	public static PagedList<Servicio> pageDEByCoordinacion(Http.Request request, Usuario user,String area) {
		Logger.debug("-> SolicitudesAtenciones@pageByResponsable");
		   Integer.parseInt(request.getQueryString("order[0][column]"));
		   int pageSize = Integer.parseInt(request.getQueryString("length"));
		   String orderMode = request.getQueryString("order[0][dir]");
		   String filter = request.getQueryString("search[value]");
		   int start = Integer.parseInt(request.getQueryString("start"));
		   
		   String sortByParam = request.getQueryString("order[0][column]");  
		   String sortBy = request.getQueryString("columns["+sortByParam+"][name]"); 
		   
		   String[] fields ={
				   			"created",
				   			"concat(trim(solicitudAtencion.victima.nombre), ' ', trim(solicitudAtencion.victima.paterno), ' ', trim(solicitudAtencion.victima.materno))",
				   			"solicitudAtencion.inicialesIdentidad",
				   			"solicitudAtencion.observacionesNombre",
				   			"solicitudAtencion.folioSolicitud",
				   			"solicitudAtencion.carpetaInvestigacion",
				   			"solicitudAtencion.municipioAtencion.nombre",
				   			"estatus",
				   			"solicitudAtencion.folioRegistro",
				   			"solicitudAtencion.folioRegistroDDHH",
				   			"solicitudAtencion.numOficio",
				   			"solicitudAtencion.delito.delito"
		   					};
		   
		   ExpressionList<Servicio> expression;
		   Coordinacion coordinacion = user.coordinacion;
		   
		   expression = find.where().ne("solicitudAtencion.estatus","Cancelada");
		   expression.eq("tipo","Defensoría Especializada");
		   expression.eq("solicitudAtencion.coordinacion",coordinacion);
		   if(!filter.equals(""))
			{
				for(String field : fields) {
					expression = expression.disjunction().ilike(field,"%"+filter+"%");
				}
				expression.endJunction();
			}
				expression.orderBy(ordenValido(sortBy, orderMode, fields))
				.setFirstRow(start)
				.setMaxRows(pageSize);
				PagedList<Servicio> list2 = expression.findPagedList();
			return list2;
	}

	/**
	 * Lists every Defensoría Especializada service, newest first, that the user's coordinación may
	 * see. A service is included when historialByCoordinacion links its history to that
	 * coordinación, or when its request belongs to it. Each included service becomes a map like
	 * getData's, plus municipioAtencion, separate registry folios and an autorizacion text worked
	 * out like getAutorizacion.
	 */
	public static List<Object> listDefensasEspecializadasByCoordinacion(Usuario user) {
		List<Object> serviciosDE = new ArrayList<Object>();
		int count = 0;
		Coordinacion coordinacion = user.coordinacion;
		List<HistoricoDefensoriaEspecializada> hdes;
		Boolean incluir = false;
		List<Servicio> objects = find.where().eq("tipo","Defensoría Especializada").ne("solicitudAtencion.estatus","Cancelada").orderBy("created desc").findList();
		for (Servicio object:objects) {
			Map<String,Object> values = new Hashtable<String,Object>();
			incluir = HistoricoDefensoriaEspecializada.historialByCoordinacion(object, coordinacion);
			// Objects.equals compares the boxed ids by value; the request must have a
			// coordinación, because its id is read directly.
			if(incluir || Objects.equals(object.solicitudAtencion.coordinacion.id, coordinacion.id)){
				count = 0;
				Logger.debug("--///--->"+object.id);
				hdes = HistoricoDefensoriaEspecializada.find
							 .where()
							 .ne("servicio.solicitudAtencion.estatus","Cancelada")
							 .eq("servicio.id", object.id)
							 .orderBy("created desc")
							 .findList();
				// One history entry with "En autorización de conclusión" is enough to switch
				// autorizacion away from "En proceso".
				for(HistoricoDefensoriaEspecializada hde:hdes){
					if(hde.estatus.equals("En autorización de conclusión")){
						count = count + 1;
					}
				}
				if(object.id!=null){
					values.put("id", object.id);
				}
				if(object.solicitudAtencion!=null){
					values.put("solicitudAtencionId",object.solicitudAtencion.id);
				}else{
					values.put("solicitudAtencionId","");
				}
				
				if(object.solicitudAtencion.estatus.equals("En proceso de cancelación")){
					values.put("estatus", object.solicitudAtencion.estatus);
				}else{
					values.put("estatus", object.estatus);
				}
				
				  if(object.solicitudAtencion.municipioAtencion == null || object.solicitudAtencion.municipioAtencion.equals("")){
					  values.put("municipioAtencion","");
				  }
				  else{
					  values.put("municipioAtencion",object.solicitudAtencion.municipioAtencion.nombre);
				  }
				  
				  if(object.solicitudAtencion.folioRegistro != null && object.solicitudAtencion.folioRegistro != ""){
					  values.put("folioRegistro",object.solicitudAtencion.folioRegistro);
				  }
				  
				  if(object.solicitudAtencion.folioRegistroDDHH != null && object.solicitudAtencion.folioRegistroDDHH != ""){
					  values.put("folioRegistroDh",object.solicitudAtencion.folioRegistroDDHH);
				  }
				  
				  if(object.solicitudAtencion.numOficio != null && object.solicitudAtencion.numOficio != ""){
					  values.put("numOficio",object.solicitudAtencion.numOficio);
				  }
				  
				  if(object.created!=null){
					  values.put("created", object.created);
				  } else{
					  values.put("created", "");
				  }
				  if(object.getTurnadoA()!=null){
					  values.put("turnadoA", object.getTurnadoA());
				  }
				  values.put("oficioPatrocinio",object.oficioPatrocinio);
				  if(count==0){
					  values.put("autorizacion","En proceso");
				  }else{
					  values.put("autorizacion","En autorización de conclusión");
				  }
				  if(object.solicitudAtencion.delito!=null){
					  values.put("delito",object.solicitudAtencion.delito.delito);
				  }
				  else{
					  values.put("delito","");
				  }
				  if(object.solicitudAtencion.folioSolicitud!=null){
					  values.put("folioSolicitud",object.solicitudAtencion.folioSolicitud);
				  }
				  else{
					  values.put("folioSolicitud","");
				  }
				  // Same name order as getData: full name when a first name exists, otherwise
				  // initials or observacionesNombre.
				  if(object.solicitudAtencion.victima.nombre==null || object.solicitudAtencion.victima.nombre.equals("")){
						if(object.solicitudAtencion.identidadResguardada){
							values.put("nombre", object.solicitudAtencion.inicialesIdentidad);
						}else if(object.solicitudAtencion.observacionesNombre!=null){
							values.put("nombre", object.solicitudAtencion.observacionesNombre);
						}
					}else{
						values.put("nombre", object.solicitudAtencion.victima.getNombreCompleto());
					}
				if(object.solicitudAtencion.carpetaInvestigacion!=null && object.solicitudAtencion.carpetaInvestigacion!=""){
					values.put("carpetaInvestigacion", object.solicitudAtencion.carpetaInvestigacion);
				}else{
					values.put("carpetaInvestigacion", "");
				}
			serviciosDE.add(values);
			}
		}
		return serviciosDE;
	}
	
	/**
	 * For "dh" and "genero", returns the user's active assignments of that tipo, skipping requests
	 * that are cancelled or being cancelled. For any other area it falls back to
	 * obtenerServiciosAsignadosActivos.
	 */
	public static List<AsignacionServicio> listByOperador(Usuario user,String area) {
		List<AsignacionServicio> objects;
		if (area.equals("dh")){
			objects = AsignacionServicio.find.where()
					.eq("assignedTo",user)
					.eq("activo", true)
					.eq("servicio.tipo","Derechos Humanos")
						.ne("servicio.solicitudAtencion.estatus","En proceso de cancelación")
						.ne("servicio.solicitudAtencion.estatus","Cancelada")
					.findList();
			return objects;
		} else if (area.equals("genero")){
			objects = AsignacionServicio.find.where()
					.eq("assignedTo",user)
					.eq("activo", true)
					.eq("servicio.tipo","Género")
						.ne("servicio.solicitudAtencion.estatus","En proceso de cancelación")
						.ne("servicio.solicitudAtencion.estatus","Cancelada")
					.findList();
			return objects;
		} else{
			objects = AsignacionServicio.obtenerServiciosAsignadosActivos(user);
			return objects;
		}
	}
	
	/**
	 * Registry services created by the user; this filter is on the service's own estatus, not the
	 * request's.
	 */
	public static List<Servicio> listByCreated(Usuario user) {
		List<Servicio> objects = find.where()
				.eq("createdBy.id",user.id)
				.eq("tipo","Registro Estatal de Víctimas")
				.ne("estatus","Cancelada")
				.findList();
		return objects;
	}

	/**
	 * Builds one map per service of the request and adds verDetalle, which says whether this user
	 * may open it. The roles listed first can open any service. A Canalización Externa also opens
	 * for its creator. Other types, except those named in the check, open for the holder of their
	 * responsible role or for an assigned operator. Requests that are cancelled or being cancelled
	 * always give false.
	 */
	public static List<Object> listBySolicitudDetalle(Long idSolicitud,Usuario user) {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("solicitudAtencion.id", idSolicitud)
				.findList();
		
		List<Object> serviciosObject = new ArrayList<Object>();
		
		for(Servicio object:objects){
			Boolean detalle = false;
			// Each checkUserRole call is a separate check, and all of them run again for every
			// service in the loop.
			if(Usuario.checkUserRole(user,"responsableGenero")	||
				Usuario.checkUserRole(user,"genero")			||
				Usuario.checkUserRole(user,"politicasPublicas")	||
				Usuario.checkUserRole(user,"juridicoConsultivo")||
				Usuario.checkUserRole(user,"superusuario")		||
				Usuario.checkUserRole(user,"admin")				||
				Usuario.checkUserRole(user,"responsableDerechosHumanos")||
				Usuario.checkUserRole(user,"derechosHumanos")	||
				Usuario.checkUserRole(user,"auxiliarPsicologia")||
				Usuario.checkUserRole(user,"secretariaTecnica")	||
				Usuario.checkUserRole(user,"comisionada")){
				detalle = true;
			}
			if(object.tipo.equals("Canalización Externa")){
				if(Objects.equals(user.id, object.createdBy.id)){
					detalle = true;
				}
			}else if(!object.tipo.equals("Secretaría")					&&	
					 !object.tipo.equals("Políticas Públicas") 			&&
					 !object.tipo.equals("Derechos Humanos") 			&&
					 !object.tipo.equals("Género")						&&
					 !object.tipo.equals("Comité Multidisciplinario Evaluador")	){
				// rolResponsableByServicio returns "" for an unknown tipo, and the assignment
				// check below still applies in that case.
				String rolResponsable = Servicio.rolResponsableByServicio(object.tipo);
				Logger.debug("Responsable del Servicio "+rolResponsable);
				if(Usuario.checkUserRole(user,rolResponsable)){
					detalle = true;
				}else if(AsignacionServicio.tieneAsignadoServicio(user, object.id)){
					detalle = true;
				}
			}
			// Cancelada rows are already excluded by the query, so in practice this override hides
			// details while a request is "En proceso de cancelación".
			if(object.solicitudAtencion.estatus!=null && 
				(object.solicitudAtencion.estatus.equals("En proceso de cancelación")||
					object.solicitudAtencion.estatus.equals("Cancelada"))){
				detalle = false;
			}
			Logger.debug("Ver Detalle del servicio con ID "+object.id+" y tipo de Servicio "+object.tipo+" ==> "+detalle);
			Logger.debug("object ",object);
			Map<String,Object> values = new HashMap<String,Object>();
			values.put("tipo", object.tipo);
			values.put("created",object.created);
			values.put("createdBy",object.createdBy);
			values.put("estatus",object.estatus);
			values.put("id",object.id);
			values.put("assigned",object.getTurnadoA());
			values.put("verDetalle",detalle);
			// getAsignadoACoor queries the Defensoría history for each row; it returns "" for
			// services without such history.
			values.put("asignadoACoor", object.getAsignadoACoor());
			serviciosObject.add(values);
		}
		return serviciosObject;
	}
	
	/**
	 * All services of one request unless the request is cancelled.
	 */
	public static List<Servicio> listBySolicitud(Long idSolicitud) {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("solicitudAtencion.id", idSolicitud)
				.findList();
		return objects;
	}

	/**
	 * Services of the request created by a user with the genero or responsableGenero role; the
	 * join on roles can return the same service once per matching role.
	 */
	public static List<Servicio> listBySolicitudGenero(Long idSolicitud) {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("solicitudAtencion.id", idSolicitud)
				.disjunction()
					.eq("createdBy.roles.name","genero")
					.eq("createdBy.roles.name","responsableGenero")
				.endJunction().findList();
		return objects;
	}
	
	public static List<Servicio> listServicioGenero() {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("tipo", "Género")
				.findList();
		return objects;
	}
	
	public static List<Servicio> listServicioPrimerContacto() {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("tipo", "Dirección de Primer Contacto")
				.findList();
		return objects;
	}
	
	public static List<Servicio> listServicioSecretariaTecnica() {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("tipo", "Secretaría Técnica")
				.findList();
		return objects;
	}
	
	
	public static List<Servicio> listByDerechosHumanos() {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("tipo", "Derechos Humanos")
				.findList();
		return objects;
	}
	
	/**
	 * Services of the request created by Derechos Humanos staff, leaving out the service whose id
	 * is passed in.
	 */
	public static List<Servicio> listBySolicitudDH(Long idSolicitud, Long id) {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("solicitudAtencion.id", idSolicitud)
				.ne("id",id)
				.disjunction()
					.eq("createdBy.roles.name","derechosHumanos")
					.eq("createdBy.roles.name","responsableDerechosHumanos")
				.endJunction().findList();
		return objects;
	}
	
	/**
	 * Fondo Estatal services marked urgent, skipping cancelled requests.
	 */
	public static List<Servicio> listGastoUrgente() {
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("gastoUrgente", true)
				.eq("tipo", "Fondo Estatal")
				.findList();
		return objects;
	}
	
	/**
	 * Non-urgent Fondo Estatal services that count as ordinary. A service qualifies if it has at
	 * least one ApoyoVictimaDelito or ApoyoVictimaDerechoHumano record. If it has none, it still
	 * qualifies when any other service of the same victim has one. Example: an empty Fondo service
	 * whose victim also has a Trabajo Social service with one ApoyoVictimaDelito is included.
	 */
	public static List<Servicio> listGastoOrdinario() {
		List<Servicio> serviciosOrdinarios = new ArrayList<>();
		
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("gastoUrgente", false)
				.eq("tipo", "Fondo Estatal")
				.findList();
		Boolean agregarServicio = false;
		for(Servicio servicioOrd : objects)
		{
			agregarServicio = false;
			List<ApoyoVictimaDelito> apoyosDelito = ApoyoVictimaDelito.find
										   .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicioOrd)
										   .findList();
			List<ApoyoVictimaDerechoHumano>  apoyosDh = ApoyoVictimaDerechoHumano.find
					   									 .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicioOrd).findList();
			// Only the two victim-support record types count here; OtroGasto records are not
			// considered.
			if(apoyosDelito.size()==0 && apoyosDh.size() == 0)
			{
				// This victim-wide lookup is not limited by tipo or by request status, so every
				// other service of the victim is checked.
				List<Servicio> fondosVictima = find
											   .where()
											   .eq("solicitudAtencion.victima",servicioOrd.solicitudAtencion.victima)
											   .ne("id", servicioOrd.id)
											   .findList();
					for(Servicio servFondoVictima : fondosVictima)
					{
						List<ApoyoVictimaDelito> apoyosDelitoV =  ApoyoVictimaDelito.find
								  .where().ne("servicio.solicitudAtencion.estatus", "Cancelada")
								  .eq("servicio",servFondoVictima)
								  .findList();
						List<ApoyoVictimaDerechoHumano>  apoyosDhV = ApoyoVictimaDerechoHumano.find
											     .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servFondoVictima)
											     .findList();
						if(apoyosDelitoV.size()!=0)
						{
							agregarServicio = true;
						}
						if(apoyosDhV.size()!=0)
						{
							agregarServicio = true;
						}
					}
			}
			else
			{
				agregarServicio = true;
			}
			if(agregarServicio)
			{
				serviciosOrdinarios.add(servicioOrd);
			}
		}
		return serviciosOrdinarios;
	}
	
	/**
	 * True when the request's victim already has a non-cancelled Fondo Estatal service marked
	 * urgent. create and save use this so that all later Fondo services of that victim inherit
	 * urgency.
	 */
	public static Boolean nuevoServicioFondoEsUrgente(SolicitudAtencion solicitud){
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("gastoUrgente", true)
				.eq("solicitudAtencion.victima",solicitud.victima)
				.eq("tipo", "Fondo Estatal")
				.findList();
		Logger.debug("Servicios de Fondo Urgentes para la Víctima con id "+solicitud.victima.id+": "+objects.size());
		if(objects.size()!=0){
			Logger.debug("ES URGENTE");
			return true;
		}
		Logger.debug("ES ORDINARIO");
		return false;
	}
	
	/**
	 * Non-urgent Fondo services that still wait for support records. A service with any delito or
	 * human-rights support record is never included. An empty one is included when the victim has
	 * no other non-cancelled service, or when at least one of those other services also has no
	 * support records.
	 */
	public static List<Servicio> listSolicitudesFondo() {
		List<Servicio> serviciosSolFondo = new ArrayList<>();
		
		List<Servicio> objects = find.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("gastoUrgente", false)
				.eq("tipo", "Fondo Estatal")
				.findList();
		Boolean agregarServicio = false;
		for(Servicio servicioOrd : objects)
		{
			agregarServicio = false;
			List<ApoyoVictimaDelito> apoyosDelito = ApoyoVictimaDelito.find
										   .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicioOrd)
										   .findList();
			List<ApoyoVictimaDerechoHumano>  apoyosDh = ApoyoVictimaDerechoHumano.find
					   									 .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicioOrd).findList();
			
			List<Servicio> fondosVictima = find
					   .where().ne("solicitudAtencion.estatus", "Cancelada")
					   .eq("solicitudAtencion.victima",servicioOrd.solicitudAtencion.victima)
					   .ne("id", servicioOrd.id)
					   .findList();
			// Only empty services go on to the victim-wide check; agregarServicio stays false for
			// the rest.
			if(apoyosDelito.size()==0 && apoyosDh.size() == 0)
			{
				Logger.debug("El servicio de Fondo no cuenta con subservicios ==> "+servicioOrd.id);
				if(fondosVictima.size() == 0)
				{
					agregarServicio = true;
				}
				else
				{
					for(Servicio servFondoVictima : fondosVictima)
					{
						List<ApoyoVictimaDelito> apoyosDelitoV =  ApoyoVictimaDelito.find
								  .where().ne("servicio.solicitudAtencion.estatus", "Cancelada")
								  .eq("servicio",servFondoVictima)
								  .findList();

						List<ApoyoVictimaDerechoHumano>  apoyosDhV = ApoyoVictimaDerechoHumano.find
											     .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servFondoVictima)
											     .findList();
						// One other service without support records is enough; the flag is never
						// reset inside this loop.
						if(apoyosDelitoV.size()==0 && apoyosDhV.size() == 0)
						{
							agregarServicio = true;
						}						
					}
				}
				

			}
			if(agregarServicio)
			{
				serviciosSolFondo.add(servicioOrd);
			}
		}
		return serviciosSolFondo;
	}
	
	/**
	 * Decides the classification flag of one Fondo service. For an urgent service, it counts
	 * support records whose clasificacion is true in this service and, if there are fewer than
	 * two, adds those of the victim's other services. The result is true while the total stays
	 * below two. For example, one flagged record here plus one in another service makes two, which
	 * gives false. For a non-urgent service, the result is true only when neither this service nor
	 * any other service of the victim has support records.
	 */
	public static Boolean servicioFondoClasificacion(Long idServicio){
		Servicio servicio = Servicio.show(idServicio);
		Boolean clasificacion = false;
		List<ApoyoVictimaDelito> apoyosDelito = ApoyoVictimaDelito.find
				   .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicio)
				   .findList();
		List<ApoyoVictimaDerechoHumano>  apoyosDh = ApoyoVictimaDerechoHumano.find
				     .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",servicio).findList();
		List<Servicio> fondosVictima = find
				   .where().ne("solicitudAtencion.estatus", "Cancelada")
				   .eq("solicitudAtencion.victima",servicio.solicitudAtencion.victima)
				   .ne("id", servicio.id)
				   .findList();
		if(servicio.gastoUrgente){
			Logger.debug("Servicio Fondo Gasto Urgente!!!");
			int numUrgentes = 0;
			for(ApoyoVictimaDelito apoyoDel : apoyosDelito){
				if(apoyoDel.clasificacion){
					numUrgentes += 1;
				}
			}
			for(ApoyoVictimaDerechoHumano apoyoDh : apoyosDh){
				if(apoyoDh.clasificacion){
					numUrgentes += 1;
				}
			}
			Logger.debug("Subservicios urgentes ==> "+numUrgentes);
			// The victim-wide records are added only when this service alone has not reached two
			// flagged ones.
			if(numUrgentes<2){
				Logger.debug("Verificar Número de subservicios urgentes de la víctima ");
				for(Servicio serFondoVictima : fondosVictima){
					List<ApoyoVictimaDelito> apoyosDelitoV = ApoyoVictimaDelito.find
							.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",serFondoVictima)
							.findList();
					for(ApoyoVictimaDelito apoyoDel : apoyosDelitoV){
						if(apoyoDel.clasificacion){
							numUrgentes += 1;
						}
					}
					List<ApoyoVictimaDerechoHumano> apoyosDhV = ApoyoVictimaDerechoHumano.find
							.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",serFondoVictima)
							.findList();
					for(ApoyoVictimaDerechoHumano apoyoDh : apoyosDhV){
						if(apoyoDh.clasificacion){
							numUrgentes += 1;
						}
					}
				}
			}	
			Logger.debug("Total Subservicios urgentes de la Víctima ==> "+numUrgentes);
			if(numUrgentes < 2){
				clasificacion = true;
			}
		}else{
			Logger.debug("No es Servicio Fondo Gasto Urgente!!!");
			if(apoyosDelito.size()==0 && apoyosDh.size() == 0)
			{
				clasificacion = true;
				for(Servicio serFondoVictima : fondosVictima){
					Logger.debug("Servicios de la víctima ==> "+serFondoVictima.id);
					List<ApoyoVictimaDelito> apoyosDelitoV = ApoyoVictimaDelito.find
							.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",serFondoVictima)
							.findList();
	
					List<ApoyoVictimaDerechoHumano> apoyosDhV = ApoyoVictimaDerechoHumano.find
						     .where().ne("servicio.solicitudAtencion.estatus", "Cancelada").eq("servicio",serFondoVictima)
						     .findList();
					// Any support record in any other service of the victim turns the result back
					// to false.
					if(apoyosDelitoV.size()!=0 ||apoyosDhV.size() != 0){
						Logger.debug("Cuenta con subservicios ORDINARIOS ");
						clasificacion = false;
					}
				}
			}
			else
			{
				clasificacion = false;
			}
		}
		return clasificacion;
	}
	
	/**
	 * Políticas Públicas services, the tipo that create and save give to protection-measure
	 * requests.
	 */
	public static List<Servicio> listByMedidaPro() {
		List<Servicio> objects = find.where()
				.eq("tipo","Políticas Públicas")
				.ne("solicitudAtencion.estatus","Cancelada")
				.findList();
		return objects;
	}
	
	/**
	 * Maps a display name or a short key to the role that heads that area; unknown values,
	 * including "Canalización Externa", return "". This must stay in line with the role names used
	 * in create and save.
	 */
	public static String rolResponsableByServicio(String tipoServicio){
		String rol = "";
		switch(tipoServicio){
		case "Registro Estatal de Víctimas"	:
		case "atencionRegistro"				:
		case "registro"						:
			rol = "responsableRegistro";
			break;
		case "Trabajo Social"				:
		case "asuntoTrabajoSocial"			:
		case "trabajoSocial"				:
			rol = "responsableTrabajoSocial";
			break;
		case "Secretaría Técnica"			:
		case "secretariaTecnica"			:
			rol = "secretariaTecnica";
			break; 
		case "Fondo Estatal"				:
		case "asuntoFondo"					:
		case "fondo"						:
			rol = "responsableFondo";
			break;
		case "Defensoría Especializada"		:
		case "asuntoDefensoriaEspecializada":
		case "defensoriaEspecializada"		:
			rol = "responsableJuridico";
			break;
		case "Atención Psicológica"			:
		case "asuntoPsicologica"			:
		case "psicologia"					:
			rol = "responsablePsicologia";
			break;
		case "Derechos Humanos"				:
		case "asuntoDerechosHumanos"		:		
			rol = "responsableDerechosHumanos";
			break;
		case "Orientación Jurídica"			:
		case "asuntoJuridica"          		:
		case "orientacionJuridica"			:
			rol = "responsableOrientacion";
			break;
		case "Género"        		   		:
		case "Violencia de Género"			:
		case "asuntoGenero"			   		:
			rol = "responsableGenero";
			break;
		case "Dirección de Primer Contacto"	:
		case "asuntoPrimerContacto"			:
			rol = "primercontacto";
			break;
		case "Políticas Públicas"			:
		case "Políticas Públicas (Medidas de Protección)"	:
			rol = "politicasPublicas";
			break;
		case "Titular de la Comisión Ejecutiva"	:
			rol = "comisionada";
			break;
		default								: break;
		}
		return rol;
	}

	/**
	 * Maps a short area key to the operator role that works in that area, unlike
	 * rolResponsableByServicio, which gives the area head. Unknown keys return "".
	 */
	public static String rolByServicio(String tipoServicio) {
		String rol = "";
		switch(tipoServicio){
		case "registro"						:
		case "atencionRegistro"				: rol = "registro";					  break;
		case "trabajoSocial"				:
		case "asuntoTrabajoSocial"			: rol = "trabajadorSocial";			  break;
		case "secretariaTecnica"	   	   	:
			rol = "secretariaTecnica";
			break;
		case "fondo"			   		   	:
		case "asuntoFondo"			   	  	: rol = "fondo";	   				  break;
		case "defensoriaEspecializada"	   	:
		case "asuntoDefensoriaEspecializada": rol = "defensorEspecialista";		  break;
		case "psicologia"					:
		case "asuntoPsicologica"	   	   	: rol = "psicologo";			   	  break;
		case "derechosHumanos"	   	   	   	:
		case "asuntoDerechosHumanos"	 	: rol = "derechosHumanos";			  break;
		case "genero"			 	   	   	: rol = "genero";					  break;
		case "orientacionJuridica"	   	    :
		case "asuntoJuridica"          	    : rol = "abogadodefensor";			  break;
		case "primerContacto"			    : rol = "primerContacto"; 			  break;
		case "juridicoConsultivo"     	    : rol = "juridicoConsultivo";		  break;
		case "politicasPublicas"		    : rol = "politicasPublicas"; 		  break;
		case "titularComision"	    		: rol = "comisionada";		  		  break;
		case "centroAtencionInformacion"	: rol = "centroAtencionInformacion";  break;
		case "derechosHumanosGenero"		: rol = "derechosHumanosGenero"; 	  break;
		default								: break;
		}
		return rol;
	}

	/**
	 * Service id (as text) mapped to tipo for one request. LinkedHashMap keeps the order in which
	 * the query returned the rows.
	 */
	public static Map<String, String> getServicioBySolicitud(Long id) {
		Map<String,String> listServicios = new LinkedHashMap<String, String>();
		List<Servicio> servicios = find
				.where()
				.ne("solicitudAtencion.estatus","Cancelada")
				.eq("solicitudAtencion.id",id)
				.ne("solicitudAtencion.estatus","Cancelada")
				.findList();
		for(Servicio servicio : servicios){
			listServicios.put(servicio.id.toString(), servicio.tipo);
		}
		servicios = null;
		return listServicios;
	}
	
	/**
	 * Saves a service posted from a form inside one Ebean transaction. The short tipo from the
	 * form is turned into the display name, the starting estatus and the responsible user. Then
	 * come the alarms, the sub-record for each type and the Alfresco folder, and the transaction
	 * is committed. Any exception rolls everything back and returns null. A null object skips all
	 * of this and is returned as null.
	 */
	public static Servicio save(Servicio object, Usuario usuario, Http.RequestBody body) {
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("=> Servicio save");
		// Stays null for Canalización Externa and for any tipo the switch does not match, so those
		// rows have no responsible user.
		Usuario usuarioResponsable = null;
		try {
			Logger.debug("Object => "+object);
			if(object != null)
			{
				object.createdBy = usuario;
				object.estatus = "Turnado a Responsable del Área";
				// Switching on a null tipo throws, which ends in the catch with a rollback and a
				// null result.
				switch(object.tipo){
				case "TrabajoSocial" 				:
					object.tipo = "Trabajo Social"; 
					usuarioResponsable = Usuario.findUserResponsable("responsableTrabajoSocial");
					break;
				case "Psicológica" 					: 
					object.tipo = "Atención Psicológica"; 
					usuarioResponsable = Usuario.findUserResponsable("responsablePsicologia");
					break;
				case "Registro Estatal de Víctimas" : 
					object.tipo = "Registro Estatal de Víctimas"; 
					object.estatus = "En Proceso de validación";
					usuarioResponsable = Usuario.findUserResponsable("responsableRegistro");
					break;
				case "Canalización Externa" 		: 
					object.tipo = "Canalización Externa";
					object.estatus = "En Proceso";
					break;
				case "Secretaría Técnica"			:
				case "Secretaría" 					:
					object.tipo = "Secretaría Técnica";
					object.estatus = "Supervisado";
					usuarioResponsable = Usuario.findUserResponsable("secretariaTecnica");
					break;
				case "Defensoría" 					: 
					object.tipo = "Defensoría Especializada";
					usuarioResponsable = Usuario.findUserResponsable("responsableJuridico");
					break;
				case "Derechos Humanos"				: 
					object.tipo = "Derechos Humanos";
					object.estatus = "Turnado a Responsable del Área";
					usuarioResponsable = Usuario.findUserResponsable("responsableDerechosHumanos");
					break;
				case "Políticas Públicas" 			: 
					object.tipo = "Políticas Públicas";
					usuarioResponsable = Usuario.findUserResponsable("politicasPublicas");
					object.estatus = "En Proceso";
					break;
				case "Violencia de Género"          :
					object.tipo = "Violencia de Género";
					usuarioResponsable = Usuario.findUserResponsable("responsableGenero");
					object.estatus = "En Proceso";
					break;
				case "Fondo" 						: 
					object.tipo = "Fondo Estatal";
					usuarioResponsable = Usuario.findUserResponsable("responsableFondo");
					object.estatus = "En Proceso";
					break;
				case "Orientación" 					:
					object.tipo = "Orientación Jurídica";
					usuarioResponsable = Usuario.findUserResponsable("responsableOrientacion");
					break;
				case "Género"        		   		:
					object.tipo = "Género";
					usuarioResponsable = Usuario.findUserResponsable("responsableGenero");
					break;
				case "Dirección de Primer Contacto"	:
					object.tipo = "Dirección de Primer Contacto";
					usuarioResponsable = Usuario.findUserResponsable("primercontacto");
					object.estatus = "Supervisado";
					break;
				case "Comité Multidisciplinario Evaluador":
					object.tipo = "Comité Multidisciplinario Evaluador";
					usuarioResponsable = Usuario.findUserResponsable("secretariaTecnica");
					object.estatus = "Pendiente";
					break;
				}
				object.usuarioResponsable = usuarioResponsable;
				object.save();
				// refresh reloads the saved row, including its id and the relations used below,
				// such as solicitudAtencion.
				object.refresh();
				// Set after the first save; the value is stored by the object.update() that
				// follows the folder creation.
				if(object.tipo.equals("Fondo Estatal")){
					object.gastoUrgente = Servicio.nuevoServicioFondoEsUrgente(object.solicitudAtencion);
				}
				// Every type except Canalización Externa alerts the area head, through Alarma,
				// that a service was turned over.
				if(!object.tipo.equals("Canalización Externa")){
					String [] servicios = {object.tipo};
					Alarma.alarmaTurnadoResponsableArea(object.solicitudAtencion,servicios);
				}
				if(object.tipo.equals("Canalización Externa")){
						CanalizacionExterna canalizacion = new CanalizacionExterna();
						canalizacion.createdBy = object.createdBy;
						canalizacion.servicio = object;
						canalizacion.save();
				}else if(object.tipo.equals("Orientación Jurídica")){
					OrientacionJuridica objectOrientacion = new OrientacionJuridica();
					objectOrientacion.servicio = object;
					objectOrientacion.createdBy = usuario;
					objectOrientacion.save();
				}else if(object.tipo.equals("Comité Multidisciplinario Evaluador")){
					ComiteMultidisciplinarioEvaluador comite = new ComiteMultidisciplinarioEvaluador();
					comite.createdBy = object.createdBy;
					comite.estatus = "Pendiente";
					comite.servicio = object;
					// The alarm uses the request's folio. The committee row is saved afterwards,
					// and its own folder goes under the Secretaría Técnica root from
					// configuration, not under the request.
					Alarma.alarmaNuevoComiteMultidisciplinario(object.solicitudAtencion.folioSolicitud);
					comite.save();
					comite.refresh();
					//Nueva ruta para el comite
					Root root = new Root();
					// The base folder name from Configuracion selects the Root record that holds
					// the Secretaría Técnica path.
					String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
					root = Root.find(root_alfresco_folder_name);
					String pathRootSecretariaTecnica = root.pathSecretariaTecnica;
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String path =alfrescoUtil.createTheFolder(pathRootSecretariaTecnica, comite, comite.id);
					comite.pathEcm = path;
					comite.update();
				}
				// Every saved service, the committee one included, also gets its own folder under
				// the request's ECM path.
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.solicitudAtencion.pathEcm;
		    	String path =alfrescoUtil.createTheFolder(pathRoot,object,object.id);
		    	object.pathEcm = path;
		    	object.update();			    	
		    	
				object.refresh();
			    	
			    	// Committing only here means the folder creation and the alarms above happen
			    	// before the database rows are final; a later failure rolls back the rows but
			    	// not those outside actions.
			    	transaction.commit();
			
	    	}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			object = null;
			transaction.rollback();
			return object;
		} finally {
			// end runs on every path; after a commit or a rollback it has nothing left to undo.
			transaction.end();
		}
		return object;
	}

	
	/**
	 * Creates one Trabajo Social sub-service for each matching field present in the multipart
	 * form. A field's presence, whatever its value, is enough. The body must be multipart form
	 * data.
	 */
	public static void generateServicioTS(Http.RequestBody body, Usuario usuario, Servicio servicio) throws Exception{
		if(body.asMultipartFormData().asFormUrlEncoded().get("estudioSocial")!=null){
			EstudioSocial.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("acompaniamiento")!=null){
			Acompaniamiento.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("apoyoInstitucional")!=null){
			ApoyoInstitucional.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("atencion")!=null){
			Atencion.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("apoyoSectorPrivado")!=null){
			ApoyoPrivado.createServicio(usuario,servicio);
		}
	}

	/**
	 * Same presence-based creation for the three psychology sub-services.
	 */
	public static void generateServicioPsicologia(Http.RequestBody body, Usuario usuario, Servicio servicio) throws Exception {
		if(body.asMultipartFormData().asFormUrlEncoded().get("evaluacionPsicologica")!=null){
			EvaluacionPsicologica.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("intervencionPsicoterapeutica")!=null){
			IntervencionPsicoterapeutica.createServicio(usuario,servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("asistencia")!=null){
			Asistencia.createServicio(usuario,servicio);
		}
	}

	/**
	 * Creates Fondo support records for each field present; the records created here are the ones
	 * that the gasto checks above count.
	 */
	public static void generateServicioFondo(Http.RequestBody body, Usuario usuario, Servicio servicio) throws Exception {
		if(body.asMultipartFormData().asFormUrlEncoded().get("ApoyoDelito")!=null){
			ApoyoVictimaDelito.createServicio(usuario, servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("ApoyoDH")!=null){
			ApoyoVictimaDerechoHumano.createServicio(usuario, servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("OtrosGastos")!=null){
			OtroGasto.createServicio(usuario, servicio);
		}
	}

	/**
	 * Creates Orientación and AcompanamientoJuridico records when their fields are present in the
	 * form.
	 */
	public static void generateServicioOrientacion(Http.RequestBody body, Usuario usuario,Servicio servicio ) throws Exception {
		if(body.asMultipartFormData().asFormUrlEncoded().get("orientacionJuridica")!=null){
			Orientacion.createServicio(usuario, servicio);
		}
		if(body.asMultipartFormData().asFormUrlEncoded().get("AcompanamientoJuridico")!=null){
			AcompanamientoJuridico.createServicio(usuario, servicio);
		}
	}
	
	/**
	 * Kept out of JSON output because it runs a query; findUnique expects at most one
	 * OrientacionJuridica for each service.
	 */
	@JsonIgnore
	public OrientacionJuridica getOrientacionJuridica() {
		 OrientacionJuridica orientacion = OrientacionJuridica.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada").eq("servicio.id", this.id).findUnique();
		return orientacion;
	}
	
	 @JsonIgnore
	public Boolean hasObservacion() {
			int numObs = ObservacionRegistro.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada").eq("servicio.id", this.id).findRowCount();
			if(numObs < 1){
				return false;
			}else{
				return true;
			}
		}
	
	/**
	 * Same count as hasObservacion, returned as a number.
	 */
	public Integer getNumObservaciones()
	{
		int numObs = ObservacionRegistro.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada").eq("servicio.id", this.id).findRowCount();

		return numObs;
	}

	 /**
	  * Counts delito support records (skipping cancelled requests), human-rights support records
	  * and other expenses together, and returns true while the total is below two. For example, 0
	  * or 1 records give true and 2 give false. Only the first count filters on request status.
	  */
	 public static Boolean isFondoUrgente(Servicio servicio) {
		int numApoyos = ApoyoVictimaDelito.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada").eq("servicio.id", servicio.id).findRowCount();
		numApoyos += ApoyoVictimaDerechoHumano.find.where().eq("servicio.id", servicio.id).findRowCount();
		numApoyos += OtroGasto.find.where().eq("servicio.id", servicio.id).findRowCount();
		if(numApoyos<2){
			return true;
		}else{
			return false;
		}
	}
	
	 /**
	  * Formats the date through App.parseDateString.
	  */
	 public static String formatFecha(Date fecha){
	    	String stringFecha = App.parseDateString(fecha);
	    	return stringFecha;
	    }
	
	/**
	 * Services of one request with an exact tipo, skipping cancelled requests.
	 */
	public static List<Servicio> listByTipoAndSolicitud(Long idSolicitud, String tipo) {
		List<Servicio> objects = find.where().ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.id", idSolicitud).eq("tipo",tipo).findList();
		return objects;
	}
	
	/**
	 * True only for a Derechos Humanos service whose request meets four conditions: some Atención
	 * Psicológica service there has an Evaluación Psicológica history entry, and its Trabajo
	 * Social estudios sociales include a Dictamen de reparación del daño for Derechos Humanos, a
	 * Daño al proyecto de vida and an Evaluación del entorno social. Any other tipo returns false.
	 */
	public static Boolean crearDictamenDH(Servicio servicio) {
		Boolean dictamen = false;
		if(servicio.tipo.equals("Derechos Humanos")){
			Boolean evaluacionPsicologica = false;
			Boolean dictamenReparacion = false;
			Boolean danioProyecto = false;
			Boolean entornoSocial = false;				
			
			List<Servicio> objectsAP = Servicio.listByTipoAndSolicitud(servicio.solicitudAtencion.id, "Atención Psicológica");
			
			for(Servicio servicioAP : objectsAP){
				Logger.debug("SERVICIO_AP "+servicioAP.id);
				List<HistoricoAtencionPsicologica> historicoAP = HistoricoAtencionPsicologica.listByTipoAndServicio(servicioAP.id, "Evaluación Psicológica");
				if (historicoAP.size() != 0) {
					evaluacionPsicologica = true;
				}
			}
			Logger.debug("Evaluación Psicológica: "+evaluacionPsicologica);
			
			List<Servicio> objectsTS = Servicio.listByTipoAndSolicitud(servicio.solicitudAtencion.id, "Trabajo Social");
			
			for(Servicio servicioTS : objectsTS){
				Logger.debug("SERVICIO_TS "+servicioTS.id);
				List<HistoricoTrabajoSocial> historicoTS = HistoricoTrabajoSocial.listByTipoAndServicio(servicioTS.id, "Estudio Social");
				// Each estudio social counts toward at most one flag, because the checks form an
				// else-if chain; all three flags need separate estudios.
				for (HistoricoTrabajoSocial historicoEstudio : historicoTS) {
					Logger.debug("Historial TS: "+historicoEstudio.id+" Subservicio: "+historicoEstudio.idSubservicio);
					EstudioSocial estudio = EstudioSocial.show(historicoEstudio.idSubservicio);
					Logger.debug("EstudioSocial: "+estudio.tipoAtencion+" - "+estudio.tipoReparacion);
					// tipoAtencion and tipoReparacion are read directly, so each estudio must have
					// them set.
					if (estudio.tipoAtencion.equals("Dictamen de reparación del daño") && estudio.tipoReparacion.equals("Derechos Humanos")) {
						dictamenReparacion = true;
					}else if (estudio.tipoAtencion.equals("Daño al proyecto de vida")) {
						danioProyecto = true;
					}else if (estudio.tipoAtencion.equals("Evaluación del entorno social")) {
						entornoSocial = true;
					}
				}
			}
			
			Logger.debug("Dictamen de Reparación del daño DH: "+dictamenReparacion);
			Logger.debug("Daño al Proyecto de Vida: "+danioProyecto);
			Logger.debug("Evaluación del entorno social: "+entornoSocial);
			
			if(evaluacionPsicologica && dictamenReparacion && danioProyecto && entornoSocial){
				dictamen = true;
			}
		}
		return dictamen;
	}
	
	/**
	 * Replaces each CRLF or LF with one space so text fits on one line, and turns null into "".
	 * For example, "a\r\nb" becomes "a b". A lone CR is left as it is.
	 */
	public static String validateString(String cadena) {
		if(cadena != null){
			return cadena.replaceAll("(\r\n|\n)", " ");
		}else{
			return "";
		}
	}

	/**
	 * Rejects the request's open registry service, meaning the one that is neither Concluido nor
	 * Rechazado. It stores the user, the current date and the reason taken from object, then marks
	 * every observation of that service Cancelada, all in one transaction. It returns the input
	 * object on success and null after a rollback.
	 */
	public static Servicio rechazarRegistro(Servicio object, Usuario user, Long idSolicitud) {
			Logger.debug("rechazarRegistro");
			Transaction transaction = Ebean.beginTransaction();
			try {
			if(object != null){
				SolicitudAtencion solicitud = SolicitudAtencion.find.byId(idSolicitud);
				
				// findUnique expects a single open registry service. If none is open, the update
				// below throws, and the catch rolls back and returns null.
				Servicio servicio = find.where().ne("solicitudAtencion.estatus","Cancelada").eq("solicitudAtencion.id", idSolicitud).eq("tipo","Registro Estatal de Víctimas").ne("estatus", "Concluido").ne("estatus", "Rechazado").findUnique();
				servicio.estatus = "Rechazado";
				servicio.usuarioRechazoRegistro = user;
				servicio.fechaRechazoRegistro = new Date();
				servicio.motivoRechazoRegistro = object.motivoRechazoRegistro;
				servicio.update();
				servicio.refresh();
				
				List<ObservacionRegistro> observaciones = ObservacionRegistro.listByServicio(servicio.id);
				// Observations are cancelled in the same transaction as the rejection, so both are
				// stored or neither is.
				for(ObservacionRegistro observacion : observaciones){
					observacion.estatus = "Cancelada";
					observacion.update();
				}
				
				transaction.commit();
				}
				} catch (Exception e) {
					Logger.error("Error: " + e);
					transaction.rollback();
					object = null;
					return object;
				} finally {
					transaction.end();
				}
			return object;
	}
	
	/**
	 * Three-state value for views: 1 when the request's declaration form marks the victim as a
	 * migrant, 0 when it does not, and -1 when there is no form.
	 */
	@JsonIgnore
    public int getEsMigrante()
    {
		FormatoUnicoDeclaracion fud = FormatoUnicoDeclaracion.find.where().ne("solicitudAtencion.estatus", "Cancelada").eq("solicitudAtencion.id", this.solicitudAtencion.id).findUnique();
		if(fud!=null){
			return fud.esMigrante ? 1 : 0;
		}else
    	return -1;
    }


    

	/**
	 * Saves the summary from object onto the stored service and uploads each posted file as a
	 * DocumentoInteroperabilidad into an "interoperabilidad" subfolder. It then sends the
	 * request's folio, the summary and one document to Ws.resumenSolicitud, and commits. On
	 * failure it rolls back and returns null.
	 */
	public static Servicio interoperabilidad(Servicio object, Long idServicio, Http.RequestBody body) {
		Logger.debug("respuesta interoperabilidad");
		Transaction transaction = Ebean.beginTransaction();
		try {
			if(object != null){
				Servicio servicio = find.where().eq("id", idServicio).findUnique();
				Logger.debug("object"+Json.toJson(object));
				Logger.debug("resumen"+object.resumen);
				servicio.resumen = object.resumen;
				servicio.update();
				servicio.refresh();
				
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = servicio.pathEcm;
		    	// The subfolder goes under the service's pathEcm, so the service must already have
		    	// its Alfresco folder.
		    	String path =alfrescoUtil.createFolder(pathRoot,"interoperabilidad");
		    	String contentType = "";
				String nameEcm = "";
				String extension = "";
				String encodDoc = "";
				// File errors are only logged in this inner catch; the summary update and the web
				// service call still go ahead.
				try{
					Http.MultipartFormData<File> data = body.asMultipartFormData();
					 List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
					 for(Http.MultipartFormData.FilePart<File> file:files)
					 {
						Map<String, Object> atr= null;
						atr = new Hashtable<String, Object>();
						atr.put("servicio",servicio);
						atr.put("tipo","Evidencia de interoperabilidad");
						encodDoc= AlfrescoBase.getDocumentBase64(file.getFile());
						// The extension keeps its dot and needs a dot after the first character:
						// "acta.pdf" gives ".pdf", while ".bashrc" gives no new extension.
						int pos = file.getFilename().lastIndexOf(".");
						if (pos > 0) {
						    extension = file.getFilename().substring(pos);
						}
						if(file != null){
							if(!file.getFilename().equals("")){
								nameEcm = file.getFilename();
								contentType = file.getContentType();
							}
						 }
						 // Every file is stored, but encodDoc, nameEcm, contentType and extension
						 // keep the values from the last file in the loop, so only that one goes
						 // into documentoVo.
						 Documento.insertarDocumento(DocumentoInteroperabilidad.class, atr, file, path);
					 }
				}catch (Exception e) {
					Logger.error("Error: " + e);
					e.printStackTrace();
				}
				
				ObjectNode resumenAtencion = Json.newObject();
				ObjectNode documento = Json.newObject();
				resumenAtencion.put("folioSolicitud",servicio.solicitudAtencion.folioSolicitud);
				resumenAtencion.put("resumen",object.resumen);
				// Only Atención Psicológica sends the assigned operator's name; other types send
				// an empty asignadoA.
				if(servicio.tipo.equals("Atención Psicológica")){
					resumenAtencion.put("asignadoA",servicio.getTurnadoA());
				}else{
					resumenAtencion.put("asignadoA","");
				}
				// encodDoc still holds its initial literal when no file was encoded, and then all
				// document fields are sent as empty strings.
				if(encodDoc != ""){
					documento.put("documento", encodDoc);
					documento.put("contentType", contentType);
					documento.put("nameEcm", nameEcm);
					documento.put("extension", extension);
			    }
				else{
					documento.put("documento", "");
					documento.put("contentType", "");
					documento.put("nameEcm", "");
					documento.put("extension", "");
				}
				resumenAtencion.put("documentoVo",documento);
				// The outside call happens before the commit; if it throws, the summary update is
				// rolled back and null is returned.
				Ws.resumenSolicitud(resumenAtencion);

				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			object = null;
			return object;
		} finally {
			transaction.end();
		}
		return object;	
	}
}
