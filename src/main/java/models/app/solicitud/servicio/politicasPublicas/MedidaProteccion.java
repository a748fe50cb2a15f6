/*
 * Holds protection measures attached to a service, with their dates, status and content-store
 * folder. save inserts a measure marked "Atendido", writes a matching HistoricoPoliticaPublica
 * row, creates the measure's folder beneath the service's folder and attaches the uploaded files,
 * all within Ebean's current transaction; it returns the history row. update rewrites a measure
 * while keeping its stored folder, then adds files. checarBotones finds assistance-button measures
 * whose validity ends exactly ten days from today and calls the reminder alarm for each active
 * user with the politicasPublicas role.
 */
package models.app.solicitud.servicio.politicasPublicas;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.medidaProteccion.DocumentoMedidaProteccion;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Medida Protección.
 * <br><br>
 * <b>Uso:</b>
 * <br><br>
 * Se usa para guardar todas las medidas de protección
 * que se crean y su historial.
 * Contiene la información general de la medida de protección
 * que se crea en un servicio (tipo de medida, fecha de solicitud,
 * estatus de medida, etc).
 * <br><br>
 * Relaciones:<br>
 * Tiene ManyToOne con Servicio.<br>
 */
@Entity
public class MedidaProteccion extends Model {
	
	@Id
	public Long id;
	
	public String folioRegistro;
	
	public String folioRegistroDDHH;
	
	@ManyToOne
	public Servicio servicio;
	
	/** Categoría de la Medida de Protección */
	public String tipoMedida;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaSolicitud;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaEntrega;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaVigencia;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaConclusion;
	
	public String estatus;
	
	public String pathEcm;
	
	@WhenCreated
	public Timestamp created;
	
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario createdBy;
	
	@ManyToOne
	public Usuario updatedBy;
	
	// FINDER
	public static Finder<Long, MedidaProteccion> find = new Finder<Long, MedidaProteccion>(MedidaProteccion.class);
	
	/**
	 * Returns the new history row, not the measure; the result is null on form errors, or after a
	 * rollback when anything throws.
	 */
	public static HistoricoPoliticaPublica save(Form<MedidaProteccion> object, Usuario user, Http.RequestBody body) {
		
		HistoricoPoliticaPublica historial = new HistoricoPoliticaPublica();
		Logger.debug("MedidaProteccion@save()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		try {
			// Uses Ebean's thread-bound transaction, so the saves and update below join it, and
			// the commit, rollback and end calls act on that same transaction.
			Ebean.beginTransaction();
			
			Logger.debug("Form => " + object);
			
			if (object != null) {
				/**
				 * Toda medida creada desde aquí queda con estatus "Atendido"
				 */
				object.get().estatus = "Atendido";
				
					object.get().createdBy = user;
					object.get().save();
					object.get().refresh();
					
					// Creación de historial
					historial.idSubservicio = object.get().id;
					historial.tipoSubservicio = "Medida Protección";
					historial.servicio = object.get().servicio;
					historial.createdBy = user;
					historial.save();
					
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					// The measure's folder is created under the service's own pathEcm.
					String pathRoot = object.get().servicio.pathEcm;
			        String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
			        object.get().pathEcm = path;
			        object.get().update();
			        
			        Http.MultipartFormData<File> data = body.asMultipartFormData();
					List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
		    				    	
					Map<String, Object> atr = new Hashtable<String, Object>();
					atr.put("medidaProteccion", object.get());
					atr.put("createdBy", user);
					
					Documento.insertarDocumentos(DocumentoMedidaProteccion.class, atr, fileParts, path);
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		
		return historial;
	}
	
	/**
	 * Begins no transaction, so each write stands on its own; returns null on form errors or on
	 * any exception.
	 */
	public static MedidaProteccion update(Form<MedidaProteccion> object, Usuario user, Http.RequestBody body) {
		
		Logger.debug("MedidaProteccion@update()");
		
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		MedidaProteccion updatedObject = object.get();
		
		try {
			if (updatedObject != null) {
				updatedObject.updatedBy = user;
				// The stored folder path replaces whatever the form bound, so uploads go to the
				// measure's existing folder.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();
				
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
	    			    	
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("medidaProteccion", object.get());
				atr.put("createdBy", user);
				
				Documento.insertarDocumentos(DocumentoMedidaProteccion.class, atr, fileParts, object.get().pathEcm);
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			return null;
		}
		
		return updatedObject;
	}
	
	public static MedidaProteccion show(Long id) {
		MedidaProteccion object = find.byId(id);
		return object;
	}
	
	/**
	 * Opciones de tipo de medida de protección
	 */
	public static Map<String, String> optionsTipoMedida() {
		// LinkedHashMap keeps insertion order, so the options show in the order written; each key
		// equals its label, and the first label is the tipoMedida that checarBotones queries.
		LinkedHashMap<String, String> options=new LinkedHashMap<String, String>();
		options.put("Botón de Asistencia", "Botón de Asistencia");
		options.put("Cambio de Residencia", "Cambio de Residencia");
		options.put("Extracción del País", "Extracción del País");
		return options;
	}
	
	/**
	 * Función que checa todos los botones de Políticas Públicas
	 * para saber si su vigencia está proxima a vencer (a 10 días)
	 * y en ese caso, crea las alarmas de recordatorio a los usuarios.
	 */
	public static List<MedidaProteccion> checarBotones() {
		Calendar calendarHoy = Calendar.getInstance();
		// Clearing the time fields sets dateHoy to midnight today, so the difference to a vigencia
		// stored at midnight is a whole number of days.
		calendarHoy.set(Calendar.HOUR_OF_DAY, 0);
		calendarHoy.set(Calendar.MINUTE, 0);
		calendarHoy.set(Calendar.SECOND, 0);
		calendarHoy.set(Calendar.MILLISECOND, 0);
		
		Date dateHoy=new Date(calendarHoy.getTimeInMillis());
		
		
		List<MedidaProteccion> dueButtons = new ArrayList<MedidaProteccion>();
		// Only measures of the assistance-button type are checked.
		List<MedidaProteccion> botones = find.where().eq("tipoMedida", "Botón de Asistencia").findList();
		// Each active user with the politicasPublicas role gets one reminder call.
		List<Usuario> politicasPublicas = Usuario.usuariosActivosRol("politicasPublicas");
		
		if (botones != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			String fechaMensaje = "";
			int contBoton = 0;
			for (Usuario u : politicasPublicas) {
				// El conteo es por usuario
				contBoton = 0;
				for (MedidaProteccion md : botones) {
					// Whole days from today to the vigencia. A null fechaVigencia throws.
					long dif = TimeUnit.MILLISECONDS.toDays(md.fechaVigencia.getTime() - dateHoy.getTime());
					// Example: a vigencia 10 days after today's midnight gives 864,000,000 ms,
					// which is 10 days and a match; toDays truncates, so 10 days plus some hours
					// also matches, while 9 or 11 days do not.
					if (dif == 10) {
						dueButtons.add(md);
						contBoton++;
						// Keeps the date of the last matching button in this pass for the message.
						fechaMensaje = formatter.format(md.fechaVigencia);
					}
				}
				if (dueButtons != null) {
					// Runs for each user and passes contBoton even when it is 0.
					Alarma.alarmaRecordatorioBotones(contBoton, u, fechaMensaje);
				}
			}
			formatter = null;
			contBoton = 0;
			fechaMensaje = "";
			
		} else {
			Logger.debug("No hay botones de asistencia!");
		}
		
		politicasPublicas = null;
		calendarHoy = null;
		botones = null;
		return dueButtons;
	}
}
