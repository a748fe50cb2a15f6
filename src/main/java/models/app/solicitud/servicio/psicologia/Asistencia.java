/*
 * Ebean entity for an assistance or accompaniment record that belongs to a Servicio, together with
 * the victims it concerns, the option lists its form uses and its persistence operations.
 * createServicio inserts a "Pendiente" placeholder plus a history row. save marks a bound form
 * "Atendido", inserts it, creates its ECM folder under the service's folder, attaches uploaded
 * files and writes a HistoricoAtencionPsicologica entry, all in one transaction. update rebinds
 * the victims, keeps the stored folder path and attaches new files, and the write methods report
 * failure by returning null or false.
 */
package models.app.solicitud.servicio.psicologia;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.App;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.atencionPsicologica.DocumentoAsistencia;
import models.app.solicitud.servicio.Servicio;
import models.app.victima.Victima;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Asistencia extends Model{
	@Id
	public Long id;
	
	public String tipo;
	public String tipoExpedientePenal;
	public String numero;
	public String nombreSolicita;
	public String institucionSolicita;
	@Column(columnDefinition = "TEXT")
	public String descripcionAsistencia;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAsistencia;
	public String horaAsistencia;
	public String lugarAsistencia;
	public String horaTerminoAsistencia;
	public String referencia;
	public String nombreImputado;
	public String tipoAsistencia;
	public String tipoAcompaniamiento;
	public String otroTipoAcompaniamiento;
	/**
	 * Set to "Pendiente" by createServicio and to "Atendido" by save.
	 */
	public String estatus;
	public boolean nuevaAudiencia;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAudiencia;
	public String horaAudiencia;
	@ManyToMany
	public List<Victima> victimas;
	@ManyToOne
	public Servicio servicio;
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;
	@JsonIgnore
	@WhenCreated
	public Timestamp created;
	@JsonIgnore
	@WhenModified
	public Timestamp updated;
	/**
	 * Folder path returned by createTheFolder during save; update copies it back from the stored
	 * row.
	 */
	public String pathEcm;
	  
	/**
	 * Ebean finder keyed by id, used by the static queries here and by
	 * HistoricoAtencionPsicologica's lookups.
	 */
	public static Model.Finder<Long, Asistencia> find = new Model.Finder<Long, Asistencia>(Asistencia.class);
	
	/**
	 * LinkedHashMap keeps insertion order, so each options map iterates in the order its entries
	 * are put.
	 */
	public static Map<String, String> optionsTipo() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Asistencia", "Asistencia");
        options.put("Acompañamiento", "Acompañamiento");
        options.put("Desahogo de pruebas", "Desahogo de Pruebas");
        return options;
    }
	
	public static Map<String, String> optionsTipoExpedientePenal(){
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("Noticia criminal", "Noticia criminal");
		options.put("Carpeta administrativa", "Carpeta administrativa");
		options.put("Carpeta de investigación", "Carpeta de investigación");
		options.put("Causa penal", "Causa penal");
		return options;
	}
	
	public static  Map<String, String> optionsTipoAsistencia(){
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("Entrevista a Víctimas", "Entrevista a Víctimas");
		options.put("Testimonio de las Víctimas", "Testimonio de las Víctimas");
		options.put("Contención Emocional", "Contención Emocional");
		return options;
	}
	
	public static Map<String, String> optionsTipoAcompanamiento(){
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		options.put("En juzgado", "En juzgado");
		options.put("En ministerio público", "En ministerio público");
		options.put("Otra instancia", "Otra instancia");
		return options;
	}

	public static String parseDateString(Date date) {
		return App.parseDateString(date);
	}
	
	/**
	 * Returns every Asistencia row, with no filter by service.
	 */
	public static List<Asistencia> list() {
		Logger.info("Asistencia@list()"); 
		List<Asistencia> objects = find.all();
		return objects;
	}	
		
	public static Asistencia show(Long id) {
		Logger.info("Asistencia@show(" + id + ")"); 
		Asistencia object;
			object = find.byId(id);
		return object;
	}
	
	/**
	 * Returns the saved history entry, or null when the form has errors or any step throws, in
	 * which case the transaction is rolled back. tokenVictimas is a comma-separated list of victim
	 * ids; an empty string leaves the form-bound victims untouched.
	 */
	public static HistoricoAtencionPsicologica save(Form<Asistencia> object, Usuario user, String tokenVictimas, List<Http.MultipartFormData.FilePart<File>> files) {
		String[] victimas = null;
		HistoricoAtencionPsicologica historial = new HistoricoAtencionPsicologica();
		Logger.debug("Asistencia@save()");
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		Transaction transaction = Ebean.beginTransaction();
		try {
			Logger.debug("Object => " + object);
			if (object != null) {
				
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// Example: "5,8" splits into ["5","8"] and loads victims 5 and 8, while "" splits
				// into [""], which is why the loop is guarded by the equals check below.
				victimas = tokenVictimas.split(",");
				
				if(!tokenVictimas.equals("")){
					List<Victima> asistenciaVictimas = new ArrayList<>();
					for(String victimaId : victimas){
						// Long.valueOf throws NumberFormatException for a non-numeric id, which
						// sends control to the rollback branch.
						Victima victima = Victima.find.byId(Long.valueOf(victimaId));
						asistenciaVictimas.add(victima);
					}
					object.get().victimas = asistenciaVictimas;
					asistenciaVictimas = null;
				}
				object.get().save();
				// Reloading after the insert makes the generated id and the stored servicio
				// available for the folder creation below.
				object.get().refresh();
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				// createTheFolder receives the record and its new id, so this call has to follow
				// the insert.
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				// Second write stores the folder path on the row inserted above.
				object.get().update();
				Map<String, Object> atr = new Hashtable<String, Object> ();
				atr.put("asistencia", object.get());
				atr.put("createdBy", user);
				// Files are handed over with the saved record under "asistencia", the user under
				// "createdBy" and the record's folder path.
				Documento.insertarDocumentos(DocumentoAsistencia.class, atr, files, object.get().pathEcm);
				atr = null;
				
				historial.idSubservicio = object.get().id;
				// This label must match the case in HistoricoAtencionPsicologica that resolves the
				// record by idSubservicio and this text.
				historial.tipoSubservicio = "Asistencia Acompañamiento";
				historial.servicio = object.get().servicio;
				historial.createdBy = user;
				historial.save();
			}
			transaction.commit();
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return historial;
	}
	
	/**
	 * Returns the updated entity, or null on form errors or after a rollback caused by an
	 * exception. Unlike save, an empty tokenVictimas replaces the victims with an empty list.
	 */
	public static Asistencia update(Form<Asistencia> object, Usuario user, String tokenVictimas, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("Asistencia@update()");
		Asistencia updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.error("Error: " + object);
			return null;
		}
		String[] victimas = null;
		Transaction transaction = Ebean.beginTransaction();
		try {
			if (updatedObject != null) {
				Logger.debug("Objeto formulario tipo asist -> " + updatedObject.tipoAsistencia);
				Logger.debug("Objeto formulario nuevo tipo acomp -> " + updatedObject.tipoAcompaniamiento);
				// Null option fields become empty strings; e.g. tipoAsistencia null with
				// tipoAcompaniamiento "En juzgado" keeps "En juzgado" and stores "" for the other.
				if(updatedObject.tipoAsistencia == null && updatedObject.tipoAcompaniamiento == null ) {
					Logger.debug("Tipo Asistencia y Acompañamiento vienen nulos.");
					updatedObject.tipoAcompaniamiento = "";
					updatedObject.tipoAsistencia = "";
				} else if(updatedObject.tipoAsistencia == null) {
					Logger.debug("Tipo Asistencia viene nulo.");
					updatedObject.tipoAsistencia = "";
				} else if(updatedObject.tipoAcompaniamiento == null) {
					Logger.debug("Tipo de Acompañamiento viene nulo.");
					updatedObject.tipoAcompaniamiento = "";
				}
				victimas = tokenVictimas.split(",");
				List<Victima> asistenciaVictimas = new ArrayList<>();
				if(!tokenVictimas.equals("")){					
					for(String  victimaId : victimas){
						Victima victima = Victima.find.byId(Long.valueOf(victimaId));
						asistenciaVictimas.add(victima);
					}
					updatedObject.victimas = asistenciaVictimas;
					asistenciaVictimas = null;
				} else {					
					updatedObject.victimas = asistenciaVictimas;
				}
				updatedObject.updatedBy = user;
				// The folder path is read from the stored row by id, so the update writes that
				// value back instead of whatever the form bound.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();
				Map<String, Object> atr = new Hashtable<String, Object> ();
				atr.put("asistencia", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoAsistencia.class, atr, files, updatedObject.pathEcm);
				atr = null;
				// Commit happens only inside the non-null branch; otherwise the finally block ends
				// the transaction without committing.
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return updatedObject;
	} 
	
	/**
	 * Returns true only when the row exists and its delete commits; a missing id or any exception
	 * gives false.
	 */
	public static boolean delete(Long id) {
		Logger.debug("Asistencia@delete(" + id + ")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try {
			Asistencia object = find.byId(id);
			if (object != null) {
				object.delete();
				transaction.commit();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		}finally{
			transaction.end();
		}
		return deleted;
	}
	
	/**
	 * Inserts a blank "Pendiente" record linked to the service and logs it in the history; no
	 * explicit transaction is opened here and exceptions propagate to the caller.
	 */
	public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		Asistencia object = new Asistencia();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		HistoricoAtencionPsicologica.create("Asistencia Acompañamiento", object.id, usuario, servicio);
	}
}
