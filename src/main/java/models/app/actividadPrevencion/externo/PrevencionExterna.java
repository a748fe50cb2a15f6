/*
 * Stores one external prevention request: a selection flag and a status string for each area, plus
 * an Alfresco folder path. save inserts the request with every selected area set to "Pendiente",
 * creates its folder, stores the uploaded files and raises an alarm, all in one transaction.
 * update sets one area to "En proceso" and, when a title is posted, concludes the request by
 * creating a concluded ActividadPrevencion. It then stores new files in the existing folder and
 * gives each posted user an assignment, an "En Proceso" ActividadPrevencion with its own folder,
 * and an alarm. validateAreaByUser turns a user's roles into an area key, which listByArea and
 * PrevencionUsuarioAsignado use to filter.
 */
package models.app.actividadPrevencion.externo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.actividadPrevencion.interno.ActividadPrevencion;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.actividadPrevencion.externo.DocumentoPrevencionExterna;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Maps to an Ebean table; the public fields are bound straight from Play forms, so a form field
 * name must match its property name to be filled.
 */
@Entity
public class PrevencionExterna extends Model{

	@Id
	public Long id;
	
	public String tipoActividad;
	public String titulo;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	public String hora;
	public String lugar;
	public String estatus;
	public String dependenciaSolicitante;
	/**
	 * Each flag records whether an area takes part in the request; the field names are the exact
	 * keys returned by validateAreaByUser, which listByArea passes as property names to eq(area,
	 * true), so renaming a flag silently breaks that filter.
	 */
	public boolean primerContacto;
	public boolean psicologia;
	public boolean trabajoSocial;
	public boolean orientacionJuridica;
	public boolean defensoriaEspecializada;
	public boolean derechosHumanosGenero;
	public boolean fondo;
	public boolean registro;
	public boolean titularComision;
	public boolean juridicoConsultivo;
	public boolean politicasPublicas;
	public boolean secretariaTecnica;
	public boolean centroAtencionInformacion;

	/**
	 * Per-area status; setEstatusArea and cancelar write it only when the matching flag is true,
	 * but setEstatusByTipoArea writes it regardless. Values written in this class are "Pendiente",
	 * "En proceso" and "Cancelado"; unselected areas stay null after save.
	 */
	public String estatusPrimerContacto;
	public String estatusPsicologia;
	public String estatusTrabajoSocial;
	public String estatusOrientacionJuridica;
	public String estatusDefensoriaEspecializada;
	public String estatusDerechosHumanosGenero;
	public String estatusFondo;
	public String estatusRegistro;
	public String estatusTitularComision;
	public String estatusJuridicoConsultivo;
	public String estatusPoliticasPublicas;
	public String estatusSecretariaTecnica;
	public String estatusCentroAtencionInformacion;

	/**
	 * Set only after the first save, because the folder is created using the generated id.
	 */
	public String pathEcm;
	
	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * JsonIgnore keeps these back-references out of JSON; the other side owns each relation
	 * through its prevencionExterna field.
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "prevencionExterna")
	public List<ActividadPrevencion> actividadesPrevenciones;
	
	@JsonIgnore
	@OneToMany(mappedBy = "prevencionExterna")
	public List<PrevencionUsuarioAsignado> usuariosAsignados;

	/* FIND */
	public static Model.Finder<Long,PrevencionExterna> find = new Model.Finder(PrevencionExterna.class);
	
	/** LISTAR prevenciones externo*/
	public static List<PrevencionExterna> list() {
		// Returns every stored request, with no filter by area, status or user.
		List<PrevencionExterna> objects = find.findList();
		return objects;
	}
	
	/** GUARDAR prevenciones externo*/
	public static PrevencionExterna save(Form<PrevencionExterna> object, Usuario usuario, Http.RequestBody body) {
		// A single transaction covers the save, the folder path update and the document and alarm
		// writes, so a throw in any of them rolls back the database rows and the method returns
		// null.
		Transaction transaction = Ebean.beginTransaction();
		try {
			if (object != null) {
       
				// Defaults are set on the bound bean before the first insert: the creator, the
				// overall status, and "Pendiente" for each area whose flag was posted as true.
				object.get().createdBy = usuario;
				//estatus general
				object.get().estatus = "Pendiente";
				//colocar por defecto este estatus
				//SE DEFINE MEDIANTE LAS AREAS SELECCIONADAS
				setEstatusArea(object, "Pendiente");

				// refresh reloads the inserted row so that id and the generated timestamps are
				// filled before the folder is created from them.
				object.get().save();
				object.get().refresh();
				AlfrescoBase alfrescoUtil = new AlfrescoBase();

				/* Obtenemos los path del Catalogo de root */
 			    Root root = new Root();
			    // The configured base folder name selects the Root row whose
			    // pathActividadesDePrevencionExterna is the parent of the new folder.
			    String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
		        String pathRoot = root.find(root_alfresco_folder_name).pathActividadesDePrevencionExterna;
		        
		        /* CREA LA carpeta dentro del root establecido*/
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				// Second write in the same transaction, storing the folder path returned by
				// createTheFolder.
				object.get().update();
				/* Obtenemos los archivos */
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
				
				// These entries are the properties given to each document row created by
				// insertarDocumentos; Hashtable rejects null values, so a null usuario throws
				// NullPointerException here and the whole save is rolled back.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("prevencionExterna", object.get());
				atr.put("createdBy", usuario);
				
				/* Almacenamos los documentos - insertarDocumentos */
				Documento.insertarDocumentos(DocumentoPrevencionExterna.class,atr, fileParts, path);	
				
				// The alarm runs before commit, so a failure in it also undoes the request.
				Alarma.alarmaNuevaPrevencionExterna(object.get());
				
				transaction.commit();
			}
		} catch (Exception e) {
			// Errors are only logged; the caller sees null and must treat it as failure.
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return object.get();
	}
	
	/* ACTUALIZAR FORMULARIOS DE PREVENCION EXTERNA*/
	public static PrevencionExterna update(Form<PrevencionExterna> object, Usuario usuario, Http.RequestBody body) {
		// Validation errors return null before any transaction starts or any field is read.
		Logger.debug("object: "+object);
		if (object.hasErrors()) {
			return null;
		}
		try {
			if (object != null) {	
				// Ebean's static transaction API binds this transaction to the current thread; the
				// commit, rollback and end calls below act on it.
				Ebean.beginTransaction();
				
				object.get().updatedBy = usuario;
				/*********VALIDAMOS EL OPERADOR*********/
				Logger.debug(object.field("operadores").value());

				// "area" is a posted value, not a property of the bean; e.g. "fondo" sets
				// estatusFondo to "En proceso" on the bound bean through setEstatusByTipoArea.
				if (object.field("area").value() != null) {
					setEstatusByTipoArea(object, null, object.field("area").value(), "En proceso");
				}
				/*********CONDICION ACTIVIDAD PREVENCION EXTERNA PARA PASAR A INTERNA*********/
				if(object.field("titulo").value() != null){
					object.get().estatus = "Concluido";
		    	ActividadPrevencion actividad = new ActividadPrevencion();   
					actividad.titulo = object.field("titulo").value();//titulo de la de la actividad
					/*Catalogos Nuevos de Eventos Internos*/
					//estado
					if(object.field("estado.id").value() != null){
						// The id is parsed with Long.valueOf, so a non-numeric value throws
						// NumberFormatException and the whole update is rolled back.
						actividad.estado = Estado.find.byId(Long.valueOf(object.field("estado.id").value()));
					}
					//municipio
					if(object.field("municipio.id").value() !=null){
						actividad.municipio = Municipio.find.byId(Long.valueOf(object.field("municipio.id").value()));
					}
					//numero de asistentes
					//si el campo no esta vacio
					if(object.field("numeroAsist").value() != null && !object.field("numeroAsist").value().equals("")){
						actividad.numeroAsist = Integer.valueOf(object.field("numeroAsist").value());//cantidad de asistentes
					}
					actividad.perfilAsist = object.field("perfilAsist").value();//perfil de los asistentes
	        	actividad.objetivo = object.field("objetivo").value();//objetivo de la actividad
	        	actividad.observaciones = object.field("observaciones").value();//observaciones
	        	
	        	actividad.createdBy = usuario;
	        	actividad.conclusion = true;
	        	//recuperando informacion de la prevencion externa
	        	actividad.fecha = object.get().fecha;
	        	actividad.hora = object.get().hora;
	        	actividad.lugar = object.get().lugar;
	        	actividad.tipoValor = object.get().tipoActividad;
	        	actividad.quienSolicita = object.get().dependenciaSolicitante;
	        	actividad.estatus = "Concluido";
	        	actividad.clasificacion = "externo";
	        	actividad.prevencionExterna = object.get();
	        	actividad.save();
	        } //./if titulo - condicion por defecto
				// pathEcm is copied from the stored row before update, so the update writes back
				// the existing folder path whatever value the form bound.
				object.get().pathEcm = find.byId(object.get().id).pathEcm;
				object.get().update();
				object.get().refresh();
				
				/* Obtenemos los archivos */
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
				
				// Same document attributes as in save, but files go into the folder created at
				// save time.
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("prevencionExterna", object.get());
				atr.put("createdBy", usuario);
				
				/* Almacenamos los documentos - insertarDocumentos */
				Documento.insertarDocumentos(DocumentoPrevencionExterna.class, atr, fileParts, object.get().pathEcm);
				
				/*********VALIDAREMOS LOS OPERADORES PARA ASIGNAR LA ACTIVIDAD PREVENCION INTERNA*********/
				Logger.debug("Este es mi usuarios object field: " + object.field("usuarios").value());
				// "usuarios" holds comma-separated user ids; "4,9" gives two lookups, but "4, 9"
				// makes Long.valueOf fail on " 9" and rolls back the whole update.
				if (object.field("usuarios").value() != null && !object.field("usuarios").value().equals("")) {
					String[] idUsuario = object.field("usuarios").value().split(",");
					Logger.debug("Este es mi idUSuarioArray[]"+idUsuario);
					for (String id : idUsuario) {
						
						/*******SE AGREGO PARA SEPARAR LAS PREVENCIONES A LOS USUARIOS REPETIDOS DE ACUERDO A SUS AREAS*************/
						Usuario user = Usuario.find.byId(Long.valueOf(id));
						// A user is assigned only when showByPrevencionExterna returns null for
						// this request and that user; otherwise that id is skipped.
						ActividadPrevencion actividadPrevencion = ActividadPrevencion.showByPrevencionExterna(object.get().id, user);
						if (actividadPrevencion == null) {
							/************ASIGNACION DEL USUARIO A LA PREVENCION EXTERNA**********/
							PrevencionUsuarioAsignado.save(user, object.get(), usuario, object.field("area").value());
							/************ASIGNACION DE ACTIVIDAD PREVENCION INTERNA**********/
							ActividadPrevencion actividad = new ActividadPrevencion();
							/**Guardamos la informacion que le asignaremos al usuario *regisotr..etc***/
							actividad.createdBy = user;//usuario al que se le asignara
							//recuperando informacion de la prevencion externa
			        	actividad.fecha = object.get().fecha;
			        	actividad.hora = object.get().hora;
			        	actividad.lugar = object.get().lugar;
			  
			        	actividad.tipoValor = object.get().tipoActividad;
			        	actividad.quienSolicita = object.get().dependenciaSolicitante;
	
			        	// This status is spelled "En Proceso", unlike the area status "En proceso"
			        	// set above; code comparing these strings must match the exact case.
			        	actividad.estatus = "En Proceso";
			        	actividad.clasificacion = "externo";
			        	actividad.prevencionExterna = object.get();
			        	actividad.save();
			        	
			        	/*******CREACION DE LA CARPETA DE ALFRESCO PARA LA ACTIVIDAD DE PREVENCION INTERNA**********/
			        	AlfrescoBase alfrescoUtil = new AlfrescoBase();

								/* Obtenemos los path del Catalogo de root */
			 			    Root root = new Root();
						    String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
					      // Internal activities use their own root folder from the same Root row.
					      String pathRoot = root.find(root_alfresco_folder_name).pathActividadesDePrevencionInterna;
					        
					      /* CREA LA carpeta dentro del root establecido*/
							  String path = alfrescoUtil.createTheFolder(pathRoot, actividad, actividad.id);
							  actividad.pathEcm = path;
							  actividad.update();
					
							  // The alarm receives the request creator's email, the assignee and
							  // the posted area.
							  Alarma.alarmaTurnarPrevencionExterna(object.get().createdBy.email, actividad.createdBy, object.field("area").value());

						}//./if
			      } //./for usuario
		      }//./if usuario existe
					
					
		      //commitTransaccion.. para la actividad interna
		      Ebean.commitTransaction();       
		      } //./if
				  
			}catch (Exception e) {
					// Any failure, including in folder creation or alarms, rolls back every row
					// written by this update and returns null.
					e.printStackTrace();
					Ebean.rollbackTransaction();
					return null;
			} finally {
					Ebean.endTransaction();
			}
				return object.get();
			}
		
		/* Asignar el estatus de acuerdo al area*/
	public static void setEstatusByTipoArea(Form<PrevencionExterna> object,PrevencionExterna prevencion, String area, String estatus) {
		// Writes the status into the form's bean when a form is given, otherwise into prevencion;
		// e.g. area "fondo" with "En proceso" sets estatusFondo. An unknown key changes nothing,
		// and a null area throws NullPointerException from the switch.
		switch (area) {
            case "registro":  
                if (object != null) {
	              	object.get().estatusRegistro = estatus;
                } else {
	              	prevencion.estatusRegistro = estatus;
                }
                break;
            case "trabajoSocial":
                if (object != null) {
	              	object.get().estatusTrabajoSocial = estatus;
                } else {
                	prevencion.estatusTrabajoSocial = estatus;
                }
                break;
            case "fondo":
                if (object != null) {
                	object.get().estatusFondo = estatus;
                } else {
	              	prevencion.estatusFondo = estatus;
                }
                break;
            case "defensoriaEspecializada":
                if (object != null) {
                	object.get().estatusDefensoriaEspecializada = estatus;
                } else {
	              	prevencion.estatusDefensoriaEspecializada = estatus;
                }
                break;
            case "psicologia":
                if (object != null) {
                	object.get().estatusPsicologia = estatus;
                } else {
	              	prevencion.estatusPsicologia = estatus;
                }
                break;
            case "derechosHumanosGenero":
                if (object != null) {
                	object.get().estatusDerechosHumanosGenero = estatus;
                } else {
	              	prevencion.estatusDerechosHumanosGenero = estatus;
                }    
                break;
            case "orientacionJuridica":
                if (object != null) {
                	object.get().estatusOrientacionJuridica = estatus;
                } else {
	              	prevencion.estatusOrientacionJuridica = estatus;
                }
                break;
            case "primerContacto":
                if (object != null) {
                	object.get().estatusPrimerContacto = estatus;
                } else {
	              	prevencion.estatusPrimerContacto = estatus;
                }
                break;
            case "titularComision":
                if (object != null) {
                	object.get().estatusTitularComision = estatus;
                } else {
	              	prevencion.estatusTitularComision = estatus;
                }
                break;
            case "juridicoConsultivo":
                if (object != null) {
                	object.get().estatusJuridicoConsultivo = estatus;
                } else {
	              	prevencion.estatusJuridicoConsultivo = estatus;
                }
                break;
            case "politicasPublicas":
                if (object != null) {
                	object.get().estatusPoliticasPublicas = estatus;
                } else {
	              	prevencion.estatusPoliticasPublicas = estatus;
                }
                break;
            case "secretariaTecnica":
                if (object != null) {
                	object.get().estatusSecretariaTecnica = estatus;
                } else {
	              	prevencion.estatusSecretariaTecnica = estatus;
                }
                break;
            case "centroAtencionInformacion":
                if (object != null) {
                	object.get().estatusCentroAtencionInformacion = estatus;
                } else {
	              	prevencion.estatusCentroAtencionInformacion = estatus;
                }
                break;
        }
	}
	
	/** CANCELAR PREVENCION EXTERNO */
	public static boolean cancelar(Long id) {
		// Returns false when the id is not found or when anything throws; the exception is printed
		// and swallowed, and updates that already ran are not undone here.
		boolean canceled = false;
		try {
			PrevencionExterna object = PrevencionExterna.find.byId(id);
			if (object != null) {

        // Only areas selected on the request are marked "Cancelado"; unselected areas keep their
        // status.
        if(object.primerContacto)
          object.estatusPrimerContacto = "Cancelado";
				
        if(object.psicologia)
          object.estatusPsicologia = "Cancelado";
				
        if(object.trabajoSocial)
          object.estatusTrabajoSocial = "Cancelado";
				
        if(object.orientacionJuridica)
          object.estatusOrientacionJuridica = "Cancelado";

				if(object.defensoriaEspecializada)
          object.estatusDefensoriaEspecializada = "Cancelado";
				
        if(object.derechosHumanosGenero)
          object.estatusDerechosHumanosGenero = "Cancelado";

        if(object.politicasPublicas)
          object.estatusPoliticasPublicas = "Cancelado";
				
        if(object.fondo)
          object.estatusFondo = "Cancelado";

				if(object.registro)
          object.estatusRegistro = "Cancelado";

        if(object.titularComision)
          object.estatusTitularComision = "Cancelado";
        
				if(object.juridicoConsultivo)
				  object.estatusJuridicoConsultivo = "Cancelado";
								
				if(object.secretariaTecnica)
				  object.estatusSecretariaTecnica = "Cancelado";
								
				if(object.centroAtencionInformacion)
				  object.estatusCentroAtencionInformacion = "Cancelado";
						
	      object.estatus = "Cancelado";
	      object.update();
	      
        // Every internal activity linked to this request is also cancelled, one update each, and
        // the same list is passed to the cancellation alarm.
        List<ActividadPrevencion> prevenciones = ActividadPrevencion.listByPrevenciónExt(object.id);

        for(ActividadPrevencion actividad: prevenciones) {
        	actividad.estatus = "Cancelado";
	      	actividad.update();
        }

        Alarma.alarmaCancelarPrevencionExterna(object, prevenciones);

				// Reached only after the request, its activities and the alarm have all succeeded.
				canceled = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return canceled;
	}
	
	/* MOSTRAR PREVENCION EXTERNO*/
	public static PrevencionExterna show(Long id) {
		PrevencionExterna object = PrevencionExterna.find.byId(id);
		return object;
	}
	
	/*** VALIDAR EL AREA A TRAVES DEL USUARIO*/
	public static String validateAreaByUser(Usuario usuario) {
		// Branches are tried in order and the first match wins, so a user holding both "fondo" and
		// "registro" roles gets "fondo". Gender and human-rights roles share one combined area,
		// "derechosHumanosGenero".
		if( (Usuario.checkUserRole(usuario, "responsableGenero") || Usuario.checkUserRole(usuario, "genero")) || (Usuario.checkUserRole(usuario, "responsableDerechosHumanos") || Usuario.checkUserRole(usuario, "derechosHumanos")) ) {
			return "derechosHumanosGenero";
		}else if (Usuario.checkUserRole(usuario, "responsableFondo") || Usuario.checkUserRole(usuario, "fondo")) {
			return "fondo";
		}else if (Usuario.checkUserRole(usuario, "responsableRegistro") || Usuario.checkUserRole(usuario, "registro")) {
			return "registro";
		}else if (Usuario.checkUserRole(usuario, "responsableJuridico") || Usuario.checkUserRole(usuario, "defensorEspecialista")) {
			return "defensoriaEspecializada";
		}else if (Usuario.checkUserRole(usuario, "responsableOrientacion") || Usuario.checkUserRole(usuario, "abogadodefensor")) {
			return "orientacionJuridica";
		}else if (Usuario.checkUserRole(usuario, "responsableTrabajoSocial") || Usuario.checkUserRole(usuario, "trabajadorSocial")) {
			return "trabajoSocial";
		}else if (Usuario.checkUserRole(usuario, "responsablePsicologia") || Usuario.checkUserRole(usuario, "psicologo")) {
			return "psicologia";
		}else if (Usuario.checkUserRole(usuario, "primercontacto")) {
			return "primerContacto";
		}else if (Usuario.checkUserRole(usuario, "comisionada") || Usuario.checkUserRole(usuario, "secretarioParticular")) {
			return "titularComision";
		}else if (Usuario.checkUserRole(usuario, "juridicoConsultivo")) {
			return "juridicoConsultivo";
		}else if (Usuario.checkUserRole(usuario, "politicasPublicas")) {
			return "politicasPublicas";
		}else if (Usuario.checkUserRole(usuario, "secretariaTecnica")) {
			return "secretariaTecnica";
		}else if (Usuario.checkUserRole(usuario, "centroAtencionInformacion")) {
			return "centroAtencionInformacion";
		}
		
		// Empty string means no listed role matched.
		return "";
	}
	
	/* LISTAR PREVENCIONES POR AREA - ROL - A TRAVES DEL USUARIO*/
	public static List<PrevencionExterna> listByArea(Usuario usuario) {
		// The area key is used as a property name, so the query returns requests whose matching
		// flag is true; e.g. "psicologia" filters on psicologia = true. With no matching role the
		// method returns null, not an empty list.
		String area = validateAreaByUser(usuario);			
		if (!area.equals("")) {							
			List<PrevencionExterna> objects = find.where().eq(area, true).findList();
			return objects;
		}
		return null;
	}

	/* OBTENER EL ESTATUS DEL FORMULARIO - ACTIVIDAD DE PREVENCION EXTERNO */
	public static String estatusByArea(PrevencionExterna object, String area) {
		// The keys here use the "asunto…"/"atencionRegistro" forms, not the flag names used by
		// setEstatusByTipoArea. An unknown key returns "", a known key may return null if that
		// status was never set, and a null area throws NullPointerException.
		switch (area) {
		case "atencionRegistro":
			return object.estatusRegistro;
		case "asuntoTrabajoSocial":
			return object.estatusTrabajoSocial;
		case "asuntoFondo":
			return object.estatusFondo;
		case "asuntoDefensoriaEspecializada":
			return object.estatusDefensoriaEspecializada;
		case "asuntoPsicologica":
			return object.estatusPsicologia;							
		case "asuntoDerechosHumanosGenero":
			return object.estatusDerechosHumanosGenero;
		case "asuntoJuridica":
			return object.estatusOrientacionJuridica;			
		case "asuntoPoliticasPublicas":
			return object.estatusPoliticasPublicas;
		case "asuntoPrimerContacto":
			return object.estatusPrimerContacto;
		case "asuntoTitularComision":
			return object.estatusTitularComision;
		case "asuntoJuridicoConsultivo":
			return object.estatusJuridicoConsultivo;
		case "asuntoSecretariaTecnica":
			return object.estatusSecretariaTecnica;
		case "asuntoCentroAtencionInformacion":
			return object.estatusCentroAtencionInformacion;				
    }
		return "";
	}
	
	/**********
	 * validar penddiente cuando inicie la actividad
	 * en proceso si tuvo una actividad 
	 * concluida si ya termino esta
	 * */
	public static void setEstatusArea(Form<PrevencionExterna> object, String estatus) {
			
			// Each status is set only if its flag is true, so after save an unselected area's
			// status stays null. The form must hold a bound bean, since every check calls
			// object.get().
			if (object.get().psicologia) {
				object.get().estatusPsicologia = estatus;
			}
			if (object.get().trabajoSocial) {
				object.get().estatusTrabajoSocial = estatus;
			}
			if (object.get().orientacionJuridica) {
				object.get().estatusOrientacionJuridica = estatus;
			}				
			if (object.get().defensoriaEspecializada) {
				object.get().estatusDefensoriaEspecializada = estatus;
			}
			if (object.get().derechosHumanosGenero) {
				object.get().estatusDerechosHumanosGenero = estatus;
			}
			if (object.get().fondo) {
				object.get().estatusFondo = estatus;
			}
			if (object.get().registro) {
				object.get().estatusRegistro = estatus;
			}
			if (object.get().primerContacto) {
				object.get().estatusPrimerContacto = estatus;
			}
			if (object.get().titularComision) {
				object.get().estatusTitularComision = estatus;
			}
			if (object.get().juridicoConsultivo) {
				object.get().estatusJuridicoConsultivo = estatus;
			}
			if (object.get().politicasPublicas) {
				object.get().estatusPoliticasPublicas = estatus;
			}
			if (object.get().secretariaTecnica) {
				object.get().estatusSecretariaTecnica = estatus;
			}
			if (object.get().centroAtencionInformacion) {
				object.get().estatusCentroAtencionInformacion = estatus;
			}
	}
	
	public static List<PrevencionExterna> listByRolGenero() {
		// Joins through the creator's roles and returns requests whose creator has the
		// "responsableGenero" role.
		List<PrevencionExterna>objects =find.where().eq("createdBy.roles.name", "responsableGenero").findList();
		return objects;
	}
	
		
}
