/*
 * Keeps a fund's accounting period (date range, opening balance, fund identifier) and reports on
 * spending within it. listByFondo and calculoEgresosRemanente both collect ApoyoVictimaDelito,
 * ApoyoVictimaDerechoHumano and OtroGasto records for one fund and period. The first returns them
 * as a numbered JSON list, the second as expense and remaining-balance totals. save stores the
 * record and creates its Alfresco folder under the configured root's fund path, and uploads
 * documents in one transaction. update reuses the path the object already carries. formatDate
 * parses day-month-year text into a Date at midnight.
 */
package models.app.solicitud.servicio.fondo;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.fondo.DocumentoContabilidadFondo;
import models.config.Configuracion;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class ContabilidadFondo extends Model {
	
	@Id
	public Long id;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaInicial;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaFinal;
	
	@Column(precision = 14, scale = 2)
	public BigDecimal saldoInicial;
	
	public String fondoRecurso;
	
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
    
    /**
     * Folder path set by save; update passes it unchanged to the document upload, so the object
     * given to update must carry it.
     */
    public String pathEcm;
    
    public static Finder<Long, ContabilidadFondo> find = new Finder<>(ContabilidadFondo.class);
    
    public static ContabilidadFondo show(Long id) {
		ContabilidadFondo object = find.byId(id);
		return object;
	}
    
    public static List<ContabilidadFondo> list() {
		List<ContabilidadFondo> objects = find.all();
		return objects;
	}
    
    /**
     * The id values are a running counter, not database ids, in the order delito, derechos
     * humanos, otro gasto. For example, with 2, 1 and 1 records the ids are 1–2, 3 and 4. A null
     * name part is concatenated as the text "null". OtroGasto entries have no nombreBeneficiario
     * or folio.
     */
    public static JsonNode listByFondo(String fondo, Date fechaInicial, Date fechaFinal) {
    	
    	List<ApoyoVictimaDelito> fondo1 = ApoyoVictimaDelito.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);
		List<ApoyoVictimaDerechoHumano> fondo2 = ApoyoVictimaDerechoHumano.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);
		List<OtroGasto> fondo3 = OtroGasto.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);
	
		List<Object> objects = new ArrayList<Object>();
		Long id = 1L;
    	

		for (ApoyoVictimaDelito victimaDelito : fondo1) {
			HashMap<String, Object> apoyoVictima = new HashMap<>();
			Logger.debug("victimaDelito");
			apoyoVictima.put("nombreBeneficiario", victimaDelito.nombreQuienRecibe + " " + victimaDelito.paternoQuienRecibe + " " + victimaDelito.maternoQuienRecibe);
			apoyoVictima.put("monto", victimaDelito.monto);
			apoyoVictima.put("fecha", victimaDelito.fecha);
			// Requires every record to have a servicio with a solicitudAtencion; otherwise the
			// lookup throws and the whole call fails.
			apoyoVictima.put("folio", victimaDelito.servicio.solicitudAtencion.folioSolicitud);
			apoyoVictima.put("id", id);
			objects.add(apoyoVictima);
			id++;
		}

		for (ApoyoVictimaDerechoHumano victimaDerechoHumano : fondo2) {
			HashMap<String, Object> apoyoDerecho = new HashMap<>();
			Logger.debug("ApoyoVictimaDerechoHumano");
			apoyoDerecho.put("nombreBeneficiario", victimaDerechoHumano.nombreQuienRecibe + " " + victimaDerechoHumano.paternoQuienRecibe + " " + victimaDerechoHumano.maternoQuienRecibe);
			apoyoDerecho.put("monto", victimaDerechoHumano.monto);
			apoyoDerecho.put("fecha", victimaDerechoHumano.fecha);
			apoyoDerecho.put("folio", victimaDerechoHumano.servicio.solicitudAtencion.folioSolicitud);
			apoyoDerecho.put("id", id);
			objects.add(apoyoDerecho);
			id++;
		}

		for (OtroGasto otroGa : fondo3) {
			HashMap<String, Object> otroGasto = new HashMap<>();
			Logger.debug("OtroGasto");
			otroGasto.put("monto", otroGa.monto);
			otroGasto.put("fecha", otroGa.fechaGasto);
			otroGasto.put("id", id);
			objects.add(otroGasto);
			id++;
		}

		return Json.toJson(objects);
	}

    /**
     * Adds up monto across the three expense lists and subtracts the total from saldoInicial. For
     * example, 10000.00 minus (2500.00 + 1200.50 + 300.00) gives egresos 4000.50 and remanente
     * 5999.50; the result goes negative when spending exceeds the balance. Each monto and
     * saldoInicial must be non-null or BigDecimal arithmetic throws.
     */
    public static JsonNode calculoEgresosRemanente(String fondo, Date fechaInicial, Date fechaFinal, BigDecimal saldoInicial) {
    	
    	List<ApoyoVictimaDelito> fondo1 = ApoyoVictimaDelito.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);
		List<ApoyoVictimaDerechoHumano> fondo2 = ApoyoVictimaDerechoHumano.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);
		List<OtroGasto> fondo3 = OtroGasto.listByPeriodoFondo(fondo, fechaInicial, fechaFinal);

		HashMap<Long, Object> objects = new HashMap<>();
		BigDecimal sum  = BigDecimal.ZERO;
		BigDecimal resta = BigDecimal.ZERO;
    	

		for (ApoyoVictimaDelito victimaDelito : fondo1) {
			Logger.debug("victimaDelito");
			sum = sum.add(victimaDelito.monto);
		}

		for (ApoyoVictimaDerechoHumano victimaDerechoHumano : fondo2) {
			Logger.debug("ApoyoVictimaDerechoHumano");
			sum =  sum.add(victimaDerechoHumano.monto);
		}

		for (OtroGasto otroGa : fondo3) {
			Logger.debug("OtroGasto");
			sum = sum.add(otroGa.monto);
		}
		
		//(monto preasignado – egresos del periodo = remanente)
		resta = saldoInicial.subtract(sum);
		
		HashMap<String, Object> total = new HashMap<>();
		
		total.put("remanente", resta);
		total.put("egresos", sum);
		
		objects.put(1L, total);

		return Json.toJson(total);
	}

    public static ContabilidadFondo save(ContabilidadFondo object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
    	// The transaction starts before the try block. Commit happens only when object is
    	// non-null; a null object just ends the transaction and returns null.
    	Transaction transaction = Ebean.beginTransaction();
    	Logger.debug("ContabilidadFondo@save()");
		try {
			Logger.debug("Object => " + object);
			if (object != null) {
				object.createdBy = user;
				object.save();
				// Refresh after save so the generated id is available to name the new folder.
				object.refresh();

				Root root = new Root();
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
				// The root record is looked up by the configured base folder name, and its
				// pathFondo is the parent of every fund folder.
				root = Root.find(root_alfresco_folder_name);
				String pathRootFondo = root.pathFondo;
				String path = alfrescoUtil.createTheFolder(pathRootFondo, object, object.id);
				object.pathEcm = path;
				
				object.update();
				//carga o reemplazo de documentos
				Map<String, Object> atr = new Hashtable<>();
				atr.put("contabilidadFondo", object);
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoContabilidadFondo.class, atr, files, object.pathEcm);
				atr = null;
				
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}finally {
			transaction.end();
		}


		return object;
	}
    
    /**
     * Creates no folder, so documents go to whatever pathEcm the caller set on object; an
     * exception rolls back and returns null.
     */
    public static ContabilidadFondo update(ContabilidadFondo object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		
    	Logger.debug("ContabilidadFondo@update()");
    	Transaction transaction = Ebean.beginTransaction();
    	try {
    		if (object != null) {
    			object.updatedBy = user;
    			
    			object.update();
    			object.refresh();
    			//carga o reemplazo de documentos
    			Map<String, Object> atr = new Hashtable<>();
    			atr.put("contabilidadFondo", object);
    			atr.put("createdBy", user);
    			Documento.insertarDocumentos(DocumentoContabilidadFondo.class, atr, files, object.pathEcm);
    			atr = null;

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
     * Expects day, month and year separated by hyphens. For example, parts "15", "03" and a year
     * give dia 15 and mes 2, because Calendar months start at zero. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. Calendar
     * is lenient by default, so out-of-range values roll over instead of failing.
     */
    public static Date formatDate(String dateStr) {
		Date dateFormat = new Date();
		//Inicializamos calendar con la fecha de hoy
		Calendar calendar = Calendar.getInstance();
		//Se deja el calendar sin horas/min/seg
		calendar.setTime(new Date());
		// The time fields are cleared first because set(year, month, day) leaves them untouched,
		// and this keeps the result at 00:00:00.000.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		//Obtenemos los valores por separado
		String[] parts = dateStr.split("-");
		//dd-mm-yyyy
		int anio = Integer.parseInt(parts[2]);
		//(0 based index)
		int mes = Integer.parseInt(parts[1])-1;
		int dia = Integer.parseInt(parts[0]);
		//Seteamos los valores
		calendar.set(anio, mes, dia);
		dateFormat = calendar.getTime();
		
		return dateFormat;
	}
	

}
