/*
 * Manages an evaluating committee attached to a service: creation with its documents and
 * document-store folder, paging for a table view, and a multi-step update. The update sets repair
 * measures from an id list, seeds the twelve area rows when the stored count differs from twelve,
 * marks the areas posted in the form as "Pendiente", derives the status of the committee and its
 * service from the session date, optionally records an area answer or observation, raises alarms
 * and stores uploaded files. save, update, patch and patchCancel each run in one Ebean transaction
 * and return null after rolling back on an exception.
 */
package models.app.solicitud.servicio.secretariaTecnica;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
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
import javax.persistence.OneToMany;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.medidaReparacion.MedidaReparacion;
import models.app.catalogos.tipoSolicitud.TipoSolicitud;
import models.app.catalogos.tipoSolicitudComite.TipoSolicitudComite;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.secretariaTecnica.DocumentoComiteMultidisciplinarioEvaluador;
import models.app.documento.secretariaTecnica.DocumentoObservacionComite;
import models.app.documento.secretariaTecnica.DocumentoRespuestaComite;
import models.app.solicitud.servicio.Servicio;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ComiteMultidisciplinarioEvaluador extends Model {

	@Id
	public Long id;
	@ManyToOne
	public TipoSolicitudComite tipo;
	public String otroTipo;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaSolicitud;
	public String solicitante;
	@ManyToOne
	public TipoSolicitud tipoSolicitud;
	@Column(columnDefinition = "TEXT")
	public String descripcion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaSesion;
	@Column(columnDefinition = "TEXT")
	public String acuerdos;
	@OneToMany(mappedBy = "comiteMultidisciplinarioEvaluador")
	public List<ComiteAreaAsignada> areasAsignadas;
	/**
	 * Set by save and update: "En proceso" on creation, later "Por sesionar" or "En proceso"
	 * depending on whether fechaSesion is set.
	 */
	public String estatus;
	@ManyToOne
	public Servicio servicio;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	/**
	 * Document-store folder created in save once the id exists; uploaded committee documents are
	 * stored under it.
	 */
	public String pathEcm;

	/*
	 * Medidas de reparación
	 */
	@ManyToMany
	public List<MedidaReparacion> medidasReparacion;

	/*
	 *
	 * Buscador
	 *
	 */
	public static Model.Finder<Long, ComiteMultidisciplinarioEvaluador> find = new Model.Finder(
			ComiteMultidisciplinarioEvaluador.class);

	/**
	 * Lista los comités cuya solicitud no está cancelada
	 *
	 */
	public static List<ComiteMultidisciplinarioEvaluador> list() {
		// Excludes comités whose service's solicitud status is exactly "Cancelada"; rows whose
		// status is null also fail the SQL not-equal test and are dropped.
		List<ComiteMultidisciplinarioEvaluador> objects = find.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada").findList();
		return objects;
	}

	/**
	 * PagedList
	 *
	 * @param request
	 */
	public static PagedList<ComiteMultidisciplinarioEvaluador> pagedList(Http.Request request) {
		Logger.debug("-> ComiteMultidisciplinarioEvaluador@pagedList");

		Integer.parseInt(request.getQueryString("order[0][column]"));
		// start is the row offset, length the page size, and order[0][column] an index whose
		// columns[i][name] parameter gives the property to sort by.
		int pageSize = Integer.parseInt(request.getQueryString("length"));
		String orderMode = request.getQueryString("order[0][dir]");
		String filter = request.getQueryString("search[value]");
		int start = Integer.parseInt(request.getQueryString("start"));
		String sortBy = null, sortByParam = request.getQueryString("order[0][column]");

		sortBy = request.getQueryString("columns[" + sortByParam + "][name]");
		// Properties searched by the free-text filter; the concat entry matches the victim's full
		// name built from the trimmed name parts.
		String[] fields = {

				"fechaSolicitud", "servicio.solicitudAtencion.folioSolicitud",
				"servicio.solicitudAtencion.identidadResguardada", "servicio.solicitudAtencion.inicialesIdentidad",
				"concat(trim(servicio.solicitudAtencion.victima.nombre), ' ', trim(servicio.solicitudAtencion.victima.paterno), ' ', trim(servicio.solicitudAtencion.victima.materno))",
				"tipo.tipo", "solicitante", "tipoSolicitud.tipoSolicitud"

		};

		/*
		 *
		 * Where
		 *
		 */
		ExpressionList<ComiteMultidisciplinarioEvaluador> expression = find.where();
		// An empty filter adds no condition; otherwise each field gets a case-insensitive contains
		// match, e.g. filter "ana" becomes "%ana%", placed inside disjunction junctions closed by
		// the single endJunction.
		if (!filter.equals("")) {
			for (String field : fields) {
				expression = expression.disjunction().ilike(field, "%" + filter + "%");
			}
			expression.endJunction();
		}

		// Solo se aceptan nombres de propiedad y direcciones válidas para ordenar
		if (orderMode == null || !(orderMode.equalsIgnoreCase("asc") || orderMode.equalsIgnoreCase("desc"))) {
			orderMode = "asc";
		}
		// A property is used only if it has just letters, digits, underscores and dots, so
		// "tipo.tipo" sorts while the concat column, with its parentheses and spaces, leaves the
		// result unordered.
		if (sortBy != null && sortBy.matches("[A-Za-z0-9_.]+")) {
			expression.orderBy(sortBy + " " + orderMode);
		}
		// e.g. start 20 with length 10 returns rows 21 to 30 of the filtered set.
		expression.setFirstRow(start).setMaxRows(pageSize);

		PagedList<ComiteMultidisciplinarioEvaluador> list = expression.findPagedList();
		return list;
	}

	/**
	 * Crear Con Service
	 *
	 * @param Form<ComiteMultidisciplinarioEvaluador>
	 * @return ComiteMultidisciplinarioEvaluador
	 */
	public static ComiteMultidisciplinarioEvaluador save(Form<ComiteMultidisciplinarioEvaluador> object, Usuario usuario,
			List<Http.MultipartFormData.FilePart<File>> files) {
		// Validation errors return null before any transaction is opened.
		if (object.hasErrors()) {
			return null;
		}
		Transaction transaction = Ebean.beginTransaction();
		try {
			if (object != null) {
				object.get().estatus = "En proceso";
				object.get().createdBy = usuario;
				// The row is saved first because the folder created below is named from the
				// generated id; the path is then written back with a second update.
				object.get().save();

				// pathEcm
				Root root = new Root();
				String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
				String pathRootSecretariaTecnica = root.find(root_alfresco_folder_name).pathSecretariaTecnica;

				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String path = alfrescoUtil.createTheFolder(pathRootSecretariaTecnica, object.get(), object.get().id);

				object.get().pathEcm = path;
				object.get().update();

				// Guardar Documentos
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("comiteMultidisciplinarioEvaluador", object.get());
				atr.put("createdBy", usuario);

				// Each uploaded file becomes a committee document linked to this comité and the
				// creating user, stored under the new folder.
				Documento.insertarDocumentos(DocumentoComiteMultidisciplinarioEvaluador.class, atr, files,
						object.get().pathEcm);
				atr = null;

				object.get().refresh();
				// Commit comes only after the documents are inserted, so a failure in the folder
				// or document step also rolls back the comité row.
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return object.get();
	}

	/**
	 * Actualizar
	 *
	 * @param Form<ComiteMultidisciplinarioEvaluador>
	 * @return ComiteMultidisciplinarioEvaluador
	 */
	public static ComiteMultidisciplinarioEvaluador update(Form<ComiteMultidisciplinarioEvaluador> object,
			Usuario usuario, List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body, boolean enviaRepuesta, String tokenObject, boolean enviaObservacion, String roles) {
		if (object.hasErrors()) {
			return null;
		}
		Transaction transaction = Ebean.beginTransaction();
		try {
			Logger.debug("Form ---> " + object);
			if (object != null) {

				// Relacionar medidas de reparación por medio de token
				List<MedidaReparacion> listaMedidasReparacion = new ArrayList<MedidaReparacion>();
				// tokenObject is a comma-separated list of MedidaReparacion ids; an empty string
				// sets the relation to an empty list, and a non-numeric piece makes Long.valueOf
				// throw, which rolls the whole update back.
				if (!tokenObject.equals("")) {
					String[] objects = tokenObject.split(",");
					for (String objectId : objects) {
						MedidaReparacion medidaReparacion = MedidaReparacion.find.byId(Long.valueOf(objectId));
						listaMedidasReparacion.add(medidaReparacion);
					}
					object.get().medidasReparacion = listaMedidasReparacion;
					listaMedidasReparacion = null;
				} else {
					object.get().medidasReparacion = listaMedidasReparacion;
					Logger.debug("Entrando al if" + object);

				}
				Logger.debug("Fuera al if" + object);

				object.get().updatedBy = usuario;
				object.get().update();
				object.get().refresh();

				// Area rows are counted by idComite; when the count is anything other than twelve,
				// each of the twelve names below is inserted with status "Sin observación", an
				// observation alarm goes to the role obtained from that name, and a folder is
				// created for the row.
				List<ComiteAreaAsignada> asignadas = ComiteAreaAsignada.find.where()
						.eq("idComite", object.get().id).findList();
				if(asignadas.size()!=12){
					String[] areas = {
						"Defensor\u00eda Especializada", "Derechos Humanos", "Fondo Estatal", "G\u00e9nero", "Jur\u00eddico Consultivo", "Orientaci\u00f3n Jur\u00eddica",
						"Pol\u00edticas p\u00fablicas", "Primer Contacto", "Psicolog\u00eda", "Registro Estatal de V\u00edctimas", "Secretar\u00eda T\u00e9cnica", "Trabajo Social"
					};
					for (String area : areas) {
						ComiteAreaAsignada areaAsignada = new ComiteAreaAsignada();
						areaAsignada.comiteMultidisciplinarioEvaluador = object.get();
						areaAsignada.idComite = object.get().id;
						areaAsignada.area = area;
						areaAsignada.estatus = "Sin observaci\u00f3n";
						areaAsignada.createdBy = usuario;
						ComiteAreaAsignada.save(areaAsignada);
						
						// Enviar notificación a cada área
						Logger.debug("Se enviará la alarma a las áreas seleccionadas");
						String rolArea = Usuario.getRolByRol(areaAsignada.area);
	
						Alarma.alarmaOvservacionesComiteMultidisciplinario(rolArea, 
						object.get().servicio.solicitudAtencion.folioSolicitud);
	
						// pathEcm
						Root root = new Root();
						String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
						String pathRootSecretariaTecnica = root.find(root_alfresco_folder_name).pathSecretariaTecnica;
	
						AlfrescoBase alfrescoUtil = new AlfrescoBase();
						// The folder needs the id assigned by ComiteAreaAsignada.save, so the path
						// is stored with a later update.
						String path = alfrescoUtil.createTheFolder(pathRootSecretariaTecnica, areaAsignada, areaAsignada.id);
						
						areaAsignada.pathEcm = path;
						areaAsignada.id = areaAsignada.id;
						areaAsignada.update();
					}					
				}
				// asignadas is read again so that rows inserted above are matched too.
				asignadas = ComiteAreaAsignada.find.where()
						.eq("idComite", object.get().id).findList();
				// Areas named in the form's "areas" field are matched by exact name against the
				// stored rows, e.g. "Género" must carry the same accent; each match takes the
				// stored id, becomes "Pendiente" and triggers an agreements alarm for that area's
				// role. Names with no stored row are ignored.
				List<ComiteAreaAsignada> areasAsignadas = ComiteAreaAsignada.createList(body);
				for(ComiteAreaAsignada areaAsignada : areasAsignadas){
					for(ComiteAreaAsignada asignada : asignadas){
						if(areaAsignada.area.equals(asignada.area)){
							areaAsignada.id = asignada.id;
							areaAsignada.estatus = "Pendiente";
							ComiteAreaAsignada.update(areaAsignada);
	
							// Enviar notificación a las áreas asignadas
							Logger.debug("Se enviará la alarma a las áreas seleccionadas");
							String rolArea = Usuario.getRolByRol(areaAsignada.area);
							
							Alarma.alarmaAcuerdosComiteMultidisciplinario(rolArea,
							object.get().servicio.solicitudAtencion.folioSolicitud);
						}
					}
				}
				
				// The service is reloaded by id so its status can be written together with the
				// comité's.
				Servicio servicio = Servicio.find.byId(object.get().servicio.id);
				
				// No session date means the committee is still waiting to meet; a set date puts
				// both records to "En proceso".
				if(object.get().fechaSesion == null){
					object.get().estatus = "Por sesionar";
					servicio.estatus = "Por sesionar";	
				}else{
					object.get().estatus = "En proceso";
					servicio.estatus = "En proceso";
				}
				// Both optional steps run inside this transaction, so an exception there, such as
				// a missing form field, rolls back everything above.
				if (enviaRepuesta) {
					Logger.debug("Llamo a enviar respuesta");
					respuestaArea(object, usuario, files, body, roles);
				}

				if(enviaObservacion){
					Logger.debug("Llamo a enviar observacion");
					observacionArea(object, usuario, files, body);
				}
				// The statuses set above are persisted only here, after the optional steps have
				// run.
				object.get().update();	
				servicio.update();

				// The session alarm is raised only when a date is set and no agreements are
				// recorded yet, so once agreements are saved later updates raise no session alarm.
				if(object.get().fechaSesion != null){
					if(object.get().acuerdos == null || object.get().acuerdos.isEmpty()){
						// Enviar notificación de la sesión
						Alarma.alarmaSesionComiteMultidisciplinario(object.get().servicio.solicitudAtencion.folioSolicitud, object.get().fechaSesion);
					}	
				}
				
				
				// Files in the request body are sorted by form key: "file-Comite" and
				// "file-Acuerdos" set the document type, and files under any other key are not
				// stored here.
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> docs = data.getFiles();
				for (Http.MultipartFormData.FilePart<File> file : docs) {
					Map<String, Object> atrComite = null, atrRespuesta = null;
					atrComite = new Hashtable<String, Object>();
					atrRespuesta = new Hashtable<String, Object>();
					if (file.getKey().equals("file-Comite")) {
						atrComite.put("tipo", "Comité Multidisciplinario Evaluador");
						atrComite.put("comiteMultidisciplinarioEvaluador", object.get());
					} else if (file.getKey().equals("file-Acuerdos")) {
						atrComite.put("tipo", "Acuerdos");
						atrComite.put("comiteMultidisciplinarioEvaluador", object.get());
					}
					if (!atrComite.isEmpty()) {
						Documento.insertarDocumento(DocumentoComiteMultidisciplinarioEvaluador.class, atrComite, file,
								object.get().pathEcm);
					}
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
		return object.get();
	}

	/**
	 * Respuesta a la Secretaria Tecnica por parte de las areas
	 * 
	 * @param object
	 * @param usuario
	 * @param files
	 * @param body
	 * @throws Exception
	 */
	public static void respuestaArea(Form<ComiteMultidisciplinarioEvaluador> object, Usuario usuario,
	List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body, String roles) throws Exception {
		Logger.debug("Entró a respuesta área");
		// The roles argument is used directly as the area name to find this comité's area row;
		// when no row matches, nothing is recorded and no alarm is raised.
		ComiteAreaAsignada comiteAreaAsignada = ComiteAreaAsignada.showByArea(object.get().id, roles);
		if (comiteAreaAsignada != null) {
			comiteAreaAsignada.id = comiteAreaAsignada.id;
			// Reads the first values of "respuesta" and "observaciones"; an absent field throws,
			// which propagates to the caller's rollback.
			comiteAreaAsignada.respuesta = body.asMultipartFormData().asFormUrlEncoded().get("respuesta")[0];
			comiteAreaAsignada.observaciones = body.asMultipartFormData().asFormUrlEncoded().get("observaciones")[0];
			comiteAreaAsignada.estatus = "Respondido";
			comiteAreaAsignada.usuarioRespuesta = usuario;
			comiteAreaAsignada.update();
			comiteAreaAsignada.refresh();

			// Si las áreas dieron su respuesta se enviará la alarma
			// despliegue en panel secretaria técnica
			Alarma.alarmaRespuestaSecretariaTecnica(comiteAreaAsignada.area, 
			object.get().servicio.solicitudAtencion.folioSolicitud);

			// Guardar Documentos
			Map<String, Object> atr = new Hashtable<String, Object>();
			atr.put("comiteAreaAsignada", comiteAreaAsignada);
			atr.put("tipo", "Respuesta");

			// All files passed in are stored as "Respuesta" documents under the area's own folder.
			Documento.insertarDocumentos(DocumentoRespuestaComite.class, atr, files,
				comiteAreaAsignada.pathEcm);
			atr = null;
			}
		}

	public static void observacionArea(Form<ComiteMultidisciplinarioEvaluador> object, Usuario usuario,
	List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body) throws Exception {
		Logger.debug("Entró a respuesta área");
		// Each role of the user is tried as an area name, so a user holding several area roles
		// writes the same observation, raises an alarm and stores the same files once per matching
		// area.
		List<String> roles = Usuario.getRolesList(usuario.id);
		for(String rol : roles){
			ComiteAreaAsignada comiteAreaAsignada = ComiteAreaAsignada.showByArea(object.get().id, rol);
		if (comiteAreaAsignada != null) {
			comiteAreaAsignada.id = comiteAreaAsignada.id;
			// Only the first value of "observacionesAreas" is taken; the answer fields and the
			// status are left as they were.
			comiteAreaAsignada.observacionesAreas = body.asMultipartFormData().asFormUrlEncoded().get("observacionesAreas")[0];
			comiteAreaAsignada.update();
			comiteAreaAsignada.refresh();

			// Si las áreas dieron su observación se enviará la alarma
			// despliegue en panel secretaria técnica
			Alarma.alarmaRespuestaSecretariaTecnica(comiteAreaAsignada.area, 
			object.get().servicio.solicitudAtencion.folioSolicitud);

			// Guardar Documentos
			Map<String, Object> atr = new Hashtable<String, Object>();
			atr.put("comiteAreaAsignada", comiteAreaAsignada);
			atr.put("tipo", "Observacion");

			Documento.insertarDocumentos(DocumentoObservacionComite.class, atr, files,
				comiteAreaAsignada.pathEcm);
			atr = null;
			}
		}
	}

	/**
	 * Eliminar
	 *
	 * @param id
	 *
	 */
	public static boolean delete(Long id) {
		boolean deleted = false;
		// An unknown id returns false, and so does any exception during lookup or delete, which is
		// only printed.
		try {
			ComiteMultidisciplinarioEvaluador object = find.byId(id);
			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}

	/**
	 * Mostrar
	 *
	 * @param id
	 *
	 */
	public static ComiteMultidisciplinarioEvaluador show(Long id) {
		ComiteMultidisciplinarioEvaluador object = find.byId(id);
		return object;
	}

	public static ComiteMultidisciplinarioEvaluador showByServicio(Long id) {
		// findUnique expects at most one comité per service.
		ComiteMultidisciplinarioEvaluador object = find.where()
		.eq("servicio.id", id).findUnique();
		return object;
	}

	public static ComiteMultidisciplinarioEvaluador patch(ComiteMultidisciplinarioEvaluador object) {
		Transaction transaction = Ebean.beginTransaction();
		try {
			Logger.debug("id --> " + object.id);
			object.update();

			Servicio servicio = Servicio.find.byId(object.servicio.id);
			// The comité and its servicio status "Concluido" are committed together. On failure
			// both roll back and null is returned.
			servicio.estatus = "Concluido";
			servicio.update();
			transaction.commit();
		} catch (Exception e) {
			Logger.error("Error: " + e);
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return object;
	}

	/**
     * Patch Cancel
     *
     * @param object
     */
    public static ComiteMultidisciplinarioEvaluador patchCancel(ComiteMultidisciplinarioEvaluador object) {

        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("id --> " + object.id);
            object.update();

            // Same flow as patch, but the service is set to "Cancelado"; the comité is written
            // with whatever fields the caller set.
            Servicio servicio = Servicio.find.byId(object.servicio.id);
            servicio.estatus = "Cancelado";
            servicio.update();
            transaction.commit();

        } catch (Exception e) {
            Logger.error("Error: " + e);
            e.printStackTrace();
            transaction.rollback();
            return null;
        }finally {
            transaction.end();
        }

        return object;
    }

	/**
	 * Maps a role key to the same area names seeded in update; an unmatched role yields the empty
	 * string, and a null role throws NullPointerException from the string switch.
	 */
	public static String getAreaByRol(String rol){
		String area = "";
		switch (rol) {
			case "responsableJuridico":
			area = "Defensor\u00eda Especializada";
			break;
			case "responsableDerechosHumanos":
			area = "Derechos Humanos";
			break;
			case "responsableFondo":
			area = "Fondo Estatal";
			break;
			case "responsableGenero":
			area = "G\u00e9nero";
			break;
			case "juridicoConsultivo":
			area = "Jur\u00eddico Consultivo";
			break;
			case "responsableOrientacion":
			area = "Orientaci\u00f3n Jur\u00eddica";
			break;
			case "politicasPublicas":
			area = "Pol\u00edticas p\u00fablicas";
			break;
			case "primercontacto":
			area = "Primer Contacto";
			break;
			case "responsablePsicologia":
			area = "Psicolog\u00eda";
			break;
			case "responsableRegistro":
			area = "Registro Estatal de V\u00edctimas";
			break;
			case "secretariaTecnica":
			area = "Secretar\u00eda T\u00e9cnica";
			break;		
			case "responsableTrabajoSocial":
			area = "Trabajo Social";
			break;
		}
		return area;
	}
}
