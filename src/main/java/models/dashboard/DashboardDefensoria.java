/*
 * Computes the counts behind dashboard charts for specialized defense services and returns them as
 * Jackson JSON. Each public method turns its arguments into a day or month window and runs
 * row-count queries on the case models. It then shapes the numbers into a flat map, an array of
 * Tipo/Cantidad objects, or a one-element series array whose values list TIPO/TOTAL objects. Most
 * methods scope counts by role: a subdirectorJuridico sees their subdireccion, a
 * coordinadorJuridico their coordinacion, and anyone else everything. Only the assignment charts
 * chain methods, through fillArrayDefensores and then obtenerClasificacion.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import models.App;
import models.app.catalogos.clasificacionSeguimientoEspecial.ClasificacionSeguimientoEspecial;
import models.app.catalogos.defensa.ActividadPenal.ActividadPenal;
import models.app.catalogos.representacion.TipoRepresentacion.TipoRepresentacion;
import models.app.catalogos.representacion.faseAsunto.FaseAsunto;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionCoordinador;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionDefensor;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.AsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.ConclusionAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.Fase;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.MedioImpugnacionRepresentacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Acusacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaConclusion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaIntermedia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaJuicio;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AutoAperturaJuicioOral;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Comparecencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ControlDetencion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.DeclaracionInicialMenor;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Determinacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Entrevista;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.FormulacionImputacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionFederal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionLocal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.InvestigacionComplementaria;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.MedidaCautelar;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.OtraAudiencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Recurso;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ResolucionDefinitiva;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Sentencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Vinculacion;
import models.util.ValueComparator;

import play.Logger;
import play.libs.Json;

/**
 * Every member is static and the class has no fields. Each call runs its own queries and builds a
 * new result, and nothing carries over from one dashboard request to the next.
 */
public class DashboardDefensoria {

	/**
	 * Counts two things for the single day in date: the specialized defense services whose request
	 * was filed that day, and the defense history records created that day. The result is a JSON
	 * object with two keys. The day string goes to App.formatBeginDayDate and
	 * App.formatEndDayDate, so it must be in the form those helpers parse.
	 */
	public static JsonNode getCountServiciosDefensoriaByDay(String date, Usuario user){
		Timestamp beginDay = App.formatBeginDayDate(date);
		Timestamp endDay = App.formatEndDayDate(date);
		
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		
        int solicitudes=0;
        int servicios=0;
        // The subdirector check runs first, so a user holding both roles is scoped by
        // subdireccion. The branch dereferences user.subdireccion.id, so a user with this role but
        // no subdireccion set ends in a NullPointerException. The same holds for coordinacion in
        // the next branch.
        if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
            // Requests are counted by their filing date, fechaSolicitud, not by when the Servicio
            // row was created. Only services of type Defensoría Especializada whose request is not
            // Cancelada are counted.
            solicitudes = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.eq("solicitudAtencion.subdireccion.id", user.subdireccion.id)
    				.findRowCount();

            // Histories carry no tipo filter. They are windowed by their own created timestamp and
            // matched by the status and subdireccion of the request reached through
            // servicio.solicitudAtencion.
            servicios = HistoricoDefensoriaEspecializada.find.where()
    				.between("created", beginDay, endDay)
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
    				.findRowCount();
        }
        else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
            // Same two counts as the branch above, with both restricted to the caller's
            // coordinacion id instead of the subdireccion.
            solicitudes = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.eq("solicitudAtencion.coordinacion.id", user.coordinacion.id)
    				.findRowCount();

            servicios = HistoricoDefensoriaEspecializada.find.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
    				.findRowCount();
        }
        else {
            // The fallback branch applies to any role other than the two supervisory ones. It
            // counts across every unit, keeping only the status, date and tipo filters.
            solicitudes = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.findRowCount();

            servicios = HistoricoDefensoriaEspecializada.find.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.findRowCount();
        }
        // Both keys are always written, so a day with no activity yields
        // {"solicitudesDefensoria":0,"serviciosDefensoria":0} rather than an empty result.
        values.put("solicitudesDefensoria", solicitudes);
        values.put("serviciosDefensoria", servicios);
        
        return(Json.toJson(values));
		
	}
	
    /**
     * Counts penal histories, derived-matter histories and specialized defense services over a
     * window chosen by tipo. With "mes" the window comes from month and year, and date is ignored.
     * With "dia" it comes from date, and month and year are ignored.
     */
    public static JsonNode getCountDefensoriaEspecializada(int month, int year, String date, String tipo, Usuario user) {
    	HashMap<String, Integer> values = new HashMap<>();
    	Calendar calendar = Calendar.getInstance();
		// These are the defaults. For any tipo other than mes or dia, both bounds stay at the same
		// instant taken from the clock, so between can only match rows stamped at exactly that
		// moment.
		Timestamp beginDay = new Timestamp(calendar.getTimeInMillis());
		Timestamp endDay = new Timestamp(calendar.getTimeInMillis());
		if(tipo.equals("mes")) {
			// Calendar months are zero-based, so month 2 gives the first of March. The same month
			// value goes to App.getLastDayMonth for the end bound, so callers must use one
			// convention for both.
			calendar.set(year, month, 1);
			// Formatting as dd/MM/yyyy drops the current time of day that Calendar.getInstance
			// left in calendar. Only the date reaches App.formatBeginDayDate.
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			
			beginDay = App.formatBeginDayDate(df.format(calendar.getTime()));
			endDay = App.formatEndDayDate(df.format(App.getLastDayMonth(month, year)));
		}
		else if(tipo.equals("dia")){
			beginDay = App.formatBeginDayDate(date);
			endDay = App.formatEndDayDate(date);
		}
		
       	// These are declared without initial values. Each of the three branches below assigns all
       	// three, which the compiler checks before the map is filled.
       	int cantidadPenal, cantidadAD, cantidadServiciosDefensoria;
        
        if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
        	
            // The penal and derived-matter counts differ only in tipoSubservicio. A history with
            // any other subtype is counted in neither.
            cantidadPenal = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Penal")
    				.eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
    				.findRowCount();
            cantidadAD = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Asunto Derivado")
    				.eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
    				.findRowCount();

            // Services here are windowed by the Servicio created timestamp.
            // getCountServiciosDefensoriaByDay instead windows them by the request's
            // fechaSolicitud, so the two methods can disagree for the same day.
            cantidadServiciosDefensoria = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.eq("solicitudAtencion.subdireccion.id", user.subdireccion.id)
    				.findRowCount();
        }
        else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
        	
            // Coordinator scope uses the coordinacion id of the linked request for the histories,
            // and of the service's own request for the Servicio count below.
            cantidadPenal = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Penal")
    				.eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
    				.findRowCount();
            cantidadAD = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Asunto Derivado")
    				.eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
    				.findRowCount();
            cantidadServiciosDefensoria = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.eq("solicitudAtencion.coordinacion.id", user.coordinacion.id)
    				.findRowCount();
        }
        else {
        	
            // Unscoped branch: the same three queries without any unit condition.
            cantidadPenal = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Penal")
    				.findRowCount();
            cantidadAD = HistoricoDefensoriaEspecializada.find
    				.where()
    				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipoSubservicio", "Asunto Derivado")
    				.findRowCount();
            cantidadServiciosDefensoria = Servicio.find
    				.where()
    				.ne("solicitudAtencion.estatus", "Cancelada")
    				.between("created", beginDay, endDay)
    				.eq("tipo", "Defensoría Especializada")
    				.findRowCount();
        }

        // The client reads the keys serviciosDefensoria, penales and asuntosD, and all three are
        // present even when zero.
        values.put("serviciosDefensoria", cantidadServiciosDefensoria);
        values.put("penales", cantidadPenal);
        values.put("asuntosD", cantidadAD);
        
        return(Json.toJson(values));
    }
    
    /**
     * Counts coordinator and defender evaluations created in the month and returns an array of
     * Tipo/Cantidad objects. Scoping goes through the evaluation author's unit (createdBy), not
     * the request's unit as in the other methods. No cancelled-request filter applies.
     */
    public static JsonNode getEvaluacionByTipo(int month, int year, Usuario user) {    	
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(year, month, 1);
    	
    	DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
    	// The start bound is the first of the month as a date string, and the end bound is the
    	// date string of App.getLastDayMonth. The App helpers turn these into the start and end of
    	// those days.
    	Timestamp beginDay = App.formatBeginDayDate(df.format(calendar.getTime()));
    	Timestamp endDay = App.formatEndDayDate(df.format(App.getLastDayMonth(month, year)));
    	
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		
		ObjectNode objNode = Json.newObject();
		// cantidadEvaluacionCoord starts at 0 because the coordinator branch never sets it. That
		// keeps the all-zero test below meaningful for coordinators, who see only defender
		// evaluations.
		int cantidadEvaluacionCoord = 0, cantidadEvaluacionDefensor;
    	
    	if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
    		// The subdirector branch emits two entries, coordinator evaluations and then defender
    		// evaluations. Both are limited to authors in the same subdireccion.
    		objNode.put("Tipo", "Evaluación Coordinador");
            cantidadEvaluacionCoord = EvaluacionCoordinador.find.where().between("created", beginDay, endDay).eq("createdBy.subdireccion.id", user.subdireccion.id).findRowCount();
            objNode.put("Cantidad", cantidadEvaluacionCoord);
            arr.add(objNode);

            // Each entry needs a fresh node because arr keeps a reference to the node already
            // added, and reusing objNode would overwrite that entry's Tipo and Cantidad.
            objNode = Json.newObject();
            objNode.put("Tipo", "Evaluación Defensor");
            cantidadEvaluacionDefensor = EvaluacionDefensor.find.where().between("created", beginDay, endDay).eq("createdBy.subdireccion.id", user.subdireccion.id).findRowCount();
            objNode.put("Cantidad", cantidadEvaluacionDefensor);
            arr.add(objNode);
        }
        else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
        	// A coordinator gets a single entry, defender evaluations written by authors in the
        	// same coordinacion.
        	objNode.put("Tipo", "Evaluación Defensor");
        	cantidadEvaluacionDefensor = EvaluacionDefensor.find.where().between("created", beginDay, endDay).eq("createdBy.coordinacion.id", user.coordinacion.id).findRowCount();
        	objNode.put("Cantidad", cantidadEvaluacionDefensor);
            arr.add(objNode);
        }
        else {
        	// Any other role gets both entries, counted across all authors.
        	objNode.put("Tipo", "Evaluación Coordinador");
            cantidadEvaluacionCoord = EvaluacionCoordinador.find.where().between("created", beginDay, endDay).findRowCount();
            objNode.put("Cantidad", cantidadEvaluacionCoord);
            arr.add(objNode);

            objNode = Json.newObject();
            objNode.put("Tipo", "Evaluación Defensor");
            cantidadEvaluacionDefensor = EvaluacionDefensor.find.where().between("created", beginDay, endDay).findRowCount();
            objNode.put("Cantidad", cantidadEvaluacionDefensor);
            arr.add(objNode);
        }
    	
    	objNode = null;
    	jsono = null;
		
		// When every count is zero the caller gets an empty JSON array, not entries holding zero.
		// For example, counts 0 and 0 give [], while 0 and 3 give both entries, including the
		// zero.
		if(cantidadEvaluacionDefensor == 0 && cantidadEvaluacionCoord == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}else {
			return (Json.toJson(arr));
		}
	}
    
    /**
     * For each special-follow-up classification, sums the penal and derived-matter records flagged
     * seguimientoEspecial and created in the month. The result is one series keyed "Atenciones con
     * seguimiento especial".
     */
    public static JsonNode getAtencionesSeguimientoEspecialByTipo(int month, int year, Usuario user) {
		Calendar calendar = java.util.Calendar.getInstance();
		calendar.set(year, month, 1);

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String startDate = df.format(calendar.getTime());
		String endDate = df.format(App.getLastDayMonth(month, year));

		Timestamp beginDay = App.formatBeginDayDate(startDate);
		Timestamp endDay = App.formatEndDayDate(endDate);

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// array is the outer wrapper returned to the caller, and arr holds the per-classification
		// entries placed under values.
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Atenciones con seguimiento especial");

		// All classifications are loaded once, and each gets an entry even when its total is zero;
		// this method has no empty-array shortcut. Two queries run per classification, so the
		// number of queries grows with the catalogue.
		List<ClasificacionSeguimientoEspecial> tipos = ClasificacionSeguimientoEspecial.find.findList();
                
        if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
	        for(ClasificacionSeguimientoEspecial tipo: tipos) {
			    ObjectNode objNode = Json.newObject();
			    // Records are matched to the classification by its clasificacion text, not by id.
			    // Catalogue rows sharing the same text therefore report the same total.
			    int totalPenal = Penal.find
					    .where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.eq("historialDE.servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
	    				.findRowCount();
	
			    int totalAD = AsuntoDerivado.find
					    .where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.eq("historialDE.servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
	    				.findRowCount();
			    objNode.put("Tipo", tipo.clasificacion);
			    // Example: 4 penal records and 2 derived-matter records for one classification
			    // give Cantidad 6.
			    objNode.put("Cantidad", (totalPenal + totalAD));
			    arr.add(objNode);
		    }
        }
        else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
        	// Coordinator branch: the same pair of queries per classification, scoped by the
        	// coordinacion of the request behind each record's history.
        	for(ClasificacionSeguimientoEspecial tipo: tipos) {
			    ObjectNode objNode = Json.newObject();
			    int totalPenal = Penal.find
					    .where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.eq("historialDE.servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
	    				.findRowCount();
	
			    int totalAD = AsuntoDerivado.find
					    .where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.eq("historialDE.servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
	    				.findRowCount();
			    objNode.put("Tipo", tipo.clasificacion);
			    objNode.put("Cantidad", (totalPenal + totalAD));
			    arr.add(objNode);
		    }
        }
        else {
	        // Unscoped branch: flag, classification, status and window only.
	        for (ClasificacionSeguimientoEspecial tipo : tipos) {
	            ObjectNode objNode = Json.newObject();
	            int totalPenal = Penal.find
	            		.where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.findRowCount();
	            int totalAD = AsuntoDerivado.find
	            		.where()
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("created", beginDay, endDay)
	    				.eq("seguimientoEspecial", true)
	    				.eq("clasificacion.clasificacion", tipo.clasificacion)
	    				.findRowCount();
	            objNode.put("Tipo", tipo.clasificacion);
	            objNode.put("Cantidad", (totalPenal + totalAD));
	            arr.add(objNode);
	        }
        }
        
        // The result is wrapped as [{key: ..., values: [...]}], the series shape shared by the
        // chart methods that set a key.
        node.set("values", arr);
        array.add(node);
        jsono = null;

        return array;
    }

    /**
     * Counts derived-matter phases (Fase rows) whose real date falls in the month containing date.
     * There is one TIPO/TOTAL entry for each FaseAsunto catalogue row whose type is Fase.
     */
    public static JsonNode getDiligencias(String date, Usuario user) {

		// The first two elements of this list are the lower and upper bounds for every query here.
		// date must be in whatever form Dashboard.getMesInicioFin parses.
		List<Date> dates = Dashboard.getMesInicioFin(date);

		ArrayNode arr = new ArrayNode(JsonNodeFactory.instance);

		ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
		ObjectNode node = Json.newObject();
		node.put("key", "Diligencias de Asuntos Derivados");

		// Only catalogue rows whose tipoFaseAsunto is Fase are charted here. Rows of type "Medio
		// de impugnación" are handled by getImpugnacionesAsuntosDerivados.
		List<FaseAsunto> fases = FaseAsunto.find.where().eq("tipoFaseAsunto", "Fase").findList();

		if (Usuario.checkUserRole(user, "subdirectorJuridico")) {
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				// Fase rows are matched to the catalogue entity itself. Cancellation status and
				// unit are reached through the parent asuntoDerivado's history and request.
				int total = Fase.find
						.where()
						.eq("faseAsunto", fase)
						.between("fechaRealFase", dates.get(0), dates.get(1))
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
						.findRowCount();

				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}
		else if (Usuario.checkUserRole(user, "coordinadorJuridico")) {
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				int total = Fase.find
						.where()
						.eq("faseAsunto", fase)
						.between("fechaRealFase", dates.get(0), dates.get(1))
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
						.findRowCount();

				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}
		else {
			// The unscoped branch keeps only the phase, status and date conditions.
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				int total = Fase.find
						.where()
						.eq("faseAsunto", fase)
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.between("fechaRealFase", dates.get(0), dates.get(1))
						.findRowCount();

				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}

		// Json.toJson turns arr into the JsonNode that set expects. Entries keep the order of the
		// fases list.
		node.set("values", Json.toJson(arr));
		array.add(node);
		return array;
	}

	/**
	 * Counts derived-matter appeals for each "Medio de impugnación" catalogue entry, windowed by
	 * the date of the challenged act (fechaActoImpugnado) within the month.
	 */
	public static JsonNode getImpugnacionesAsuntosDerivados(int month, int year, Usuario user) {

		// Bounds are passed as formatted strings that include the time, so their time of day is
		// whatever App.getMesInicio and App.getLastDayMonth put in those Dates.
		final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String firstMonthDay = df.format(App.getMesInicio(year, month));
		String lastMonthDay = df.format(App.getLastDayMonth(month, year));

		ArrayNode arr = new ArrayNode(JsonNodeFactory.instance);
		ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
		ObjectNode node = Json.newObject();
		node.put("key", "Diligencias de Asuntos Derivados");

		// Every catalogue row of this type appears in the output, including those with a zero
		// count.
		List<FaseAsunto> fases = FaseAsunto.find.where().eq("tipoFaseAsunto", "Medio de impugnación").findList();

		if (Usuario.checkUserRole(user, "subdirectorJuridico")) {
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				// Matching here is by faseAsunto.id rather than by the entity. Subdirector scope
				// goes through the parent matter's request.
				int total = MedioImpugnacionRepresentacion.find
						.where()
						.eq("faseAsunto.id", fase.id)
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.between("fechaActoImpugnado", firstMonthDay, lastMonthDay)
						.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
						.findRowCount();

				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}
		else if (Usuario.checkUserRole(user, "coordinadorJuridico")) {
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				int total = MedioImpugnacionRepresentacion.find
						.where()
						.eq("faseAsunto.id", fase.id)
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.between("fechaActoImpugnado", firstMonthDay, lastMonthDay)
						.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
						.findRowCount();

				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}
		else {
			for (FaseAsunto fase : fases) {
				ObjectNode objNode = Json.newObject();
				// Unscoped branch: the same conditions without a unit. It is the only branch that
				// writes a debug line per entry.
				int total = MedioImpugnacionRepresentacion.find
						.where()
						.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
						.between("fechaActoImpugnado", firstMonthDay, lastMonthDay)
						.eq("faseAsunto.id", fase.id)
						.findRowCount();
				Logger.debug("Mi total para " + fase.id + " es " + total);
				objNode.put("TOTAL", total);
				objNode.put("TIPO", fase.nombreFase);
				arr.add(objNode);
			}
		}

		node.set("values", Json.toJson(arr));
		array.add(node);


		return array;
	}
    
    /**
     * Counts derived matters per representation type, windowed by the creation time of their
     * defense history, not by a date on the matter itself. Returns one series keyed "Asistencias
     * por tipo".
     */
    public static JsonNode getAsuntoDerivadoByTipo(String date, Usuario user){
    	List<Date> dates = Dashboard.getMesInicioFin(date);
    	
    	ArrayNode arr = new ArrayNode(JsonNodeFactory.instance);
		ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
    	ObjectNode node = Json.newObject();
		node.put("key", "Asistencias por tipo");
		
		if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
	    	// Every TipoRepresentacion appears, including those with zero. The catalogue is
	    	// fetched inside each branch.
	    	for (TipoRepresentacion tipo : TipoRepresentacion.find.all()) {
				ObjectNode objNode = Json.newObject();
				
				// Matching is on the TipoRepresentacion entity, so a matter with no type set is
				// counted under no entry.
				int total = AsuntoDerivado.find
	    				.where()
	    				.eq("tipoRepresentacion", tipo)
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("historialDE.created", dates.get(0), dates.get(1))
	    				.eq("historialDE.servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id)
	    				.findRowCount();
				
				objNode.put("TOTAL", total);
				objNode.put("TIPO", tipo.tipo);
				arr.add(objNode);
			}
		}
		else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
	    	for (TipoRepresentacion tipo : TipoRepresentacion.find.all()) {
				ObjectNode objNode = Json.newObject();
				
				int total = AsuntoDerivado.find
	    				.where()
	    				.eq("tipoRepresentacion", tipo)
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("historialDE.created", dates.get(0), dates.get(1))
	    				.eq("historialDE.servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id)
	    				.findRowCount();
				
				objNode.put("TOTAL", total);
				objNode.put("TIPO", tipo.tipo);
				arr.add(objNode);
			}
		}
		else {
	    	// Unscoped branch: type, status and window only.
	    	for (TipoRepresentacion tipo : TipoRepresentacion.find.all()) {
				ObjectNode objNode = Json.newObject();
				
				int total = AsuntoDerivado.find
	    				.where()
	    				.eq("tipoRepresentacion", tipo)
	    				.ne("historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
	    				.between("historialDE.created", dates.get(0), dates.get(1))
	    				.findRowCount();
				
				objNode.put("TOTAL", total);
				objNode.put("TIPO", tipo.tipo);
				arr.add(objNode);
			}
		}
		
		node.set("values", Json.toJson(arr));
		array.add(node);
		
		return array;
    }
    
    /**
     * Counts three investigation-stage records created in the month: interviews under "Denuncia o
     * Querella", determinations, and complementary investigations. Returns Tipo/Cantidad objects,
     * or an empty array when all three are zero.
     */
    public static JsonNode etapasInvestigacion(int month, int year, Usuario user){
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		// Bounds are formatted with their time, from the first day at midnight to the end of the
		// last day.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    	
    	// Initialised so that the all-zero test compiles. Every branch sets all three.
    	int denuncias = 0, determinacion = 0, investigacion = 0; 
    	
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		
		ObjectNode objNode = Json.newObject();
		
		if(Usuario.checkUserRole(user, "subdirectorJuridico")) {
            // The bounds are re-formatted with df.format in each query. They do not change within
            // one call.
            denuncias = Entrevista.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id).findRowCount();
            objNode.put("Tipo", "Denuncia o Querella");
            objNode.put("Cantidad", denuncias);
            arr.add(objNode);


            // A new node is needed per entry because the previous one is still referenced from
            // arr.
            objNode = Json.newObject();
            determinacion = Determinacion.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id).findRowCount();
            objNode.put("Tipo", "Determinación del ministerio público");
            objNode.put("Cantidad", determinacion);
            arr.add(objNode);


            objNode = Json.newObject();
            investigacion = InvestigacionComplementaria.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.subdireccion.id", user.subdireccion.id).findRowCount();
            objNode.put("Tipo", "Investigación Complementaria");
            objNode.put("Cantidad", investigacion);
            arr.add(objNode);
		}
		else if(Usuario.checkUserRole(user, "coordinadorJuridico")) {
            // Coordinator branch: the same three record types, scoped by the coordinacion of the
            // service's request.
            denuncias = Entrevista.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id).findRowCount();
            objNode.put("Tipo", "Denuncia o Querella");
            objNode.put("Cantidad", denuncias);
            arr.add(objNode);


            objNode = Json.newObject();
            determinacion = Determinacion.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id).findRowCount();
            objNode.put("Tipo", "Determinación del ministerio público");
            objNode.put("Cantidad", determinacion);
            arr.add(objNode);


            objNode = Json.newObject();
            investigacion = InvestigacionComplementaria.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).eq("servicio.solicitudAtencion.coordinacion.id", user.coordinacion.id).findRowCount();
            objNode.put("Tipo", "Investigación Complementaria");
            objNode.put("Cantidad", investigacion);
            arr.add(objNode);
		}
		else {
            // Unscoped branch: status and window only.
            denuncias = Entrevista.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).findRowCount();
            objNode.put("Tipo", "Denuncia o Querella");
            objNode.put("Cantidad", denuncias);
            arr.add(objNode);


            objNode = Json.newObject();
            determinacion = Determinacion.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).findRowCount();
            objNode.put("Tipo", "Determinación del ministerio público");
            objNode.put("Cantidad", determinacion);
            arr.add(objNode);


            objNode = Json.newObject();
            investigacion = InvestigacionComplementaria.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").between("created", df.format(startDate), df.format(endDate)).findRowCount();
            objNode.put("Tipo", "Investigación Complementaria");
            objNode.put("Cantidad", investigacion);
            arr.add(objNode);
		}
        
        jsono = null;
    	objNode = null;
		
		// Example: counts 0, 0 and 2 return all three entries, including the two zeros. Only 0, 0
		// and 0 returns [].
		if(denuncias == 0 && determinacion == 0 && investigacion == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}else {
			return (Json.toJson(arr));
		}
    }
    
    /**
     * Returns derived-matter actions and conclusions in the month containing date, as a map with
     * keys Actuaciones and Conclusiones. When both counts are zero it returns [] instead.
     */
    public static JsonNode loadContadoresAsuntosDerivados(String date, Usuario usuario) {
    	HashMap<String, Integer> values = new HashMap<String, Integer>(); 
	   	
	   	List<Date> dates = Dashboard.getMesInicioFin(date);

		int actuaciones=0;
		// The coordinator check comes first here, unlike the earlier methods, so a user holding
		// both roles is scoped by coordinacion. Scoping compares the unit entities directly rather
		// than their ids.
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {		
			// Actions are Comparecencia rows whose history subtype is Asunto Derivado, dated by
			// fechaActividadAD within the window.
			actuaciones = Comparecencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaActividadAD", dates.get(0), dates.get(1))
					.eq("historicoDE.tipoSubservicio", "Asunto Derivado")
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			actuaciones = Comparecencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaActividadAD", dates.get(0), dates.get(1))
					.eq("historicoDE.tipoSubservicio", "Asunto Derivado")
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		} else {
			actuaciones = Comparecencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaActividadAD", dates.get(0), dates.get(1))
					.eq("historicoDE.tipoSubservicio", "Asunto Derivado")
					.findRowCount();
				}
		values.put("Actuaciones", actuaciones);
		
        int conclusiones = 0;
        if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			// A conclusion counts only when its estatus is Concluido and its fechaConclusion falls
			// in the window. Rows in any other status are left out whatever their date.
			conclusiones = ConclusionAsuntoDerivado.find
					.where()
					.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaConclusion", dates.get(0), dates.get(1))
					.eq("estatus", "Concluido")
					.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			conclusiones = ConclusionAsuntoDerivado.find
					.where()
					.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaConclusion", dates.get(0), dates.get(1))
					.eq("estatus", "Concluido")
					.eq("asuntoDerivado.historialDE.servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		} else {
			conclusiones = ConclusionAsuntoDerivado.find
					.where()
					.ne("asuntoDerivado.historialDE.servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaConclusion", dates.get(0), dates.get(1))
					.eq("estatus", "Concluido")
					.findRowCount();
		}
		values.put("Conclusiones", conclusiones);
        
		// Example: 3 actions and 0 conclusions return both keys, {Actuaciones: 3, Conclusiones:
		// 0}. Only 0 and 0 returns [].
		if(actuaciones == 0 && conclusiones == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}
		else {
	        return(Json.toJson(values));
		}
    }
    
    /**
     * Builds the per-defender chart of active derived-matter assignments for the month containing
     * date, or returns [] when the caller's scope has none.
     */
    public static JsonNode getAsignacionAsuntoDerivadoByMonth(String date, Usuario usuario){
	   	List<Date> dates = Dashboard.getMesInicioFin(date);
	   	List<AsignacionSubservicio> asignacionesSubservicio;
	   	
	   	int asignaciones = 0;
		// This first query only decides whether the chart is empty. Its list is loaded just to
		// take its size, and the per-defender counts are computed again in fillArrayDefensores.
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			// Scope is the assignee's unit, assignedTo.coordinacion, and only assignments with
			// activo true count.
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Asunto Derivado")
					.eq("activo", true)
					.eq("assignedTo.coordinacion", usuario.coordinacion)
					.between("assigned", dates.get(0), dates.get(1)).findList();
			asignaciones = asignacionesSubservicio.size();

		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Asunto Derivado")
					.eq("activo", true)
					.eq("assignedTo.subdireccion", usuario.subdireccion)
					.between("assigned", dates.get(0), dates.get(1))
					.findList();
			asignaciones = asignacionesSubservicio.size();

		} else {
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Asunto Derivado")
					.eq("activo", true)
					.between("assigned", dates.get(0), dates.get(1))
					.findList();
			asignaciones = asignacionesSubservicio.size();
		}
		
		// Zero assignments return [] without loading any defenders.
		if(asignaciones == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}
		else{
		   	TreeMap<String, Integer> values = new TreeMap<String, Integer>();
		   	// fillArrayDefensores applies its own role scoping by the defenders' units.
		   	// obtenerClasificacion then folds every defender past the ninth into OTROS.
		   	values = fillArrayDefensores(date, "Asunto Derivado", usuario);
		   	ArrayNode valuesClasificados = obtenerClasificacion(values);
		   	return (Json.toJson(valuesClasificados));
		}
    }
    
    /**
     * Same flow as getAsignacionAsuntoDerivadoByMonth, for active Penal assignments: a gate count,
     * then the per-defender chart.
     */
    public static JsonNode getAsignacionPenalByMonth(String date, Usuario usuario){
	   	List<Date> dates = Dashboard.getMesInicioFin(date);
	   	List<AsignacionSubservicio> asignacionesSubservicio;
	   	
		int asignaciones = 0;
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Penal")
					.eq("activo", true)
					.eq("assignedTo.coordinacion", usuario.coordinacion)
					.between("assigned", dates.get(0), dates.get(1)).findList();
			asignaciones = asignacionesSubservicio.size();

		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Penal")
					.eq("activo", true)
					.eq("assignedTo.subdireccion", usuario.subdireccion)
					.between("assigned", dates.get(0), dates.get(1))
					.findList();
			asignaciones = asignacionesSubservicio.size();

		} else {
			asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", "Penal")
					.eq("activo", true)
					.between("assigned", dates.get(0), dates.get(1))
					.findList();
			asignaciones = asignacionesSubservicio.size();
		}
		
		if(asignaciones == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}
		else{
			TreeMap<String, Integer> values = new TreeMap<String, Integer>();
			// The subservice name passed here must match the tipoSubservicio values used in the
			// gate query above, so both steps count the same assignments.
			values = fillArrayDefensores(date, "Penal", usuario);
			ArrayNode valuesClasificados = obtenerClasificacion(values);
			return (Json.toJson(valuesClasificados));
		}
    }
    
    
    /**
     * Maps each defensorEspecialista in the caller's scope to the number of active tipoSubservicio
     * assignments made in the month containing date. Returns that map ordered by ValueComparator.
     * Defenders with no assignments still appear, with 0.
     */
    public static TreeMap<String, Integer> fillArrayDefensores(String date, String tipoSubservicio, Usuario usuario) {
    	List<Date> dates = Dashboard.getMesInicioFin(date);
    	HashMap<String, Integer> values = new HashMap<String, Integer>();
    	List<Usuario> defensores = new ArrayList<>();

		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			// Defenders are selected by role name and by their own unit. The coordinator check
			// comes before the subdirector check.
			defensores = Usuario.find
					.where()
					.eq("roles.name", "defensorEspecialista")
					.eq("coordinacion", usuario.coordinacion)
					.findList();

		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			defensores = Usuario.find
					.where()
					.eq("roles.name", "defensorEspecialista")
					.eq("subdireccion", usuario.subdireccion)
					.findList();

		} else {
			// Without a supervisory role, every user holding defensorEspecialista is included.
			defensores = Usuario.find
					.where()
					.eq("roles.name", "defensorEspecialista")
					.findList();
		}

   	 	// One assignment query runs per defender, so the cost grows with the number of defenders
   	 	// in scope.
   	 	for(Usuario user: defensores) {
   	 		int asuntosCount = 0;
			List<AsignacionSubservicio> asignacionesSubservicio = AsignacionSubservicio.find
					.where()
					.eq("tipoSubservicio", tipoSubservicio)
					.eq("activo", true)
					.eq("assignedTo", user)
					.between("assigned", dates.get(0), dates.get(1))
					.findList();
			asuntosCount = asignacionesSubservicio.size();
   	 		// Keys are full names. If two defenders share a full name, the later one's count
   	 		// replaces the earlier one in values.
   	 		values.put(user.getNombreCompleto(), asuntosCount);
		}
   	 	
    	Logger.debug("Values UNSORTED:"+values);

        // The TreeMap orders its keys with a ValueComparator built over values. Iteration
        // therefore follows that comparator rather than alphabetical order, and
        // obtenerClasificacion takes its first nine entries in this order.
        ValueComparator comparator = new ValueComparator(values);

        TreeMap<String, Integer> sorted_map = new TreeMap<String,Integer>(comparator);

        sorted_map.putAll(values);

        Logger.debug("Values SORTED:"+sorted_map);
        
        return sorted_map;
		
	}
    
    /**
     * Turns an ordered name-to-count map into one series keyed Asignaciones. The first nine
     * entries in iteration order become their own TIPO/TOTAL objects, and the rest are summed into
     * a final OTROS entry.
     */
    public static ArrayNode obtenerClasificacion(TreeMap<String, Integer> valores) {
    	TreeMap<String, Integer> sorted_map = new TreeMap<String,Integer>();

    	
    	int size = valores.size();

    	Logger.debug("****: "+size);
    	
    	// i counts entries from 1, so entries 1 through 9 are listed and entry 10 onward is folded
    	// into numeroOtros.
    	int i = 1;
    	int numeroOtros = 0;

    	ArrayNode arr = new ArrayNode(JsonNodeFactory.instance);
		ArrayNode array = new ArrayNode(JsonNodeFactory.instance);
    	ObjectNode node = Json.newObject();
		node.put("key", "Asignaciones");

        // The first nine entries are listed one by one; the rest are summed under "OTROS"
        for ( Map.Entry<String, Integer> e : valores.entrySet() ) {
        	if(i <= 9){	        
                
        		ObjectNode objNode = Json.newObject();
				objNode.put("TOTAL", e.getValue());
				objNode.put("TIPO", e.getKey());
				arr.add(objNode);
	        	
        	}
        	else {
        		// Example: with 12 defenders whose tenth to twelfth counts are 2, 0 and 5, OTROS
        		// gets TOTAL 7.
        		numeroOtros += e.getValue().intValue();
        	}
        	i++;
        }
        
        // OTROS is appended in every case. With nine or fewer entries its TOTAL is 0; for example,
        // 4 defenders give 5 objects in values.
        ObjectNode objNode = Json.newObject();
		objNode.put("TOTAL", numeroOtros);
		objNode.put("TIPO", "OTROS");
		arr.add(objNode);
		
		node.put("values", arr);
		
		array.add(node);
        
        
		return array;
    }
    
    
    /**
     * Counts local and federal challenges created in the month. Returns two Tipo/Cantidad objects,
     * Local first, or [] when both are zero.
     */
    public static JsonNode getImpugnaciones(int month, int year, Usuario usuario){ 	    	 
        Date startDate = App.getMesInicio(year, month);
        Date endDate = App.getLastDayMonth(month, year);
        // Both bounds include the time to the millisecond, in the same format as
        // etapasInvestigacion.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		
		ObjectNode objNode = Json.newObject();
		int local=0;
		
		// The coordinator check comes before the subdirector check, as in the assignment methods.
		// Units are compared as entities.
		if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			local = ImpugnacionLocal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		}
		else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			local = ImpugnacionLocal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		}
		else {
			local = ImpugnacionLocal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}
        objNode.put("Tipo", "Local");
        objNode.put("Cantidad", local);
        arr.add(objNode);

        // A fresh node is used for the federal entry so that the Local entry already in arr keeps
        // its values.
        objNode = Json.newObject();
        int federal = 0;
		if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			federal = ImpugnacionFederal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		}
		else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			federal = ImpugnacionFederal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		}
		else {
			federal = ImpugnacionFederal.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}
        objNode.put("Tipo", "Federal");
        objNode.put("Cantidad", federal);
        arr.add(objNode);
		
        jsono = null;
    	objNode = null;
		
		// Example: local 0 and federal 1 return both entries. Only two zeros collapse to [].
		if(local == 0 && federal == 0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return (Json.toJson(vacio));
		}else {
			return (Json.toJson(arr));
		}
   }
    
    
    /**
     * Counts thirteen procedural-stage record types created in the month, in a fixed order from
     * Denuncia o Querella to Formulación de Imputación, and returns one series keyed Etapas.
     * Unlike etapasInvestigacion there is no empty-array case, so zero counts are still listed.
     */
    public static JsonNode getEtapasProcesales (int month, int year, Usuario usuario){    	
        Date startDate = App.getMesInicio(year, month);
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
                
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		
		ObjectNode objNode = Json.newObject();
		
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Etapas");
		
		// Each stage repeats the same three-way role check before its query, so every entry in one
		// response uses the same scope.
		int denuncias = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
            denuncias = Entrevista.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if(Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
            denuncias = Entrevista.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else{
            denuncias = Entrevista.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        // The first three entries use the same labels and record types as etapasInvestigacion, so
        // both charts give matching counts for the same user and month.
        objNode.put("Tipo", "Denuncia o Querella");
        objNode.put("Cantidad", denuncias);
        arr.add(objNode);

        // Each stage gets a new objNode because arr still references the node added for the
        // previous stage.
        objNode = Json.newObject();
        int determinacion = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
            determinacion = Determinacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	determinacion = Determinacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	determinacion = Determinacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Determinación del ministerio público");
        objNode.put("Cantidad", determinacion);
        arr.add(objNode);

        objNode = Json.newObject();
        int investigacion = 0;
        if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	investigacion = InvestigacionComplementaria.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	investigacion = InvestigacionComplementaria.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	investigacion = InvestigacionComplementaria.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Investigación Complementaria");
        objNode.put("Cantidad", investigacion);
        arr.add(objNode);

		
		objNode = Json.newObject();
		// Control de Detención is the fourth entry. From here on, each stage follows the same
		// count, label and add pattern.
		int controlDetencion = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	controlDetencion = ControlDetencion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	controlDetencion = ControlDetencion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	controlDetencion = ControlDetencion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Control de Detención");
        objNode.put("Cantidad", controlDetencion);
        arr.add(objNode);

		objNode = Json.newObject();
		int medidaCautelar = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	medidaCautelar = MedidaCautelar.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	medidaCautelar = MedidaCautelar.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	medidaCautelar = MedidaCautelar.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Medida Cautelar");
        objNode.put("Cantidad", medidaCautelar);
        arr.add(objNode);


		objNode = Json.newObject();
		int vinculacion = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	vinculacion = Vinculacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	vinculacion = Vinculacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	vinculacion = Vinculacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Vinculación");
        objNode.put("Cantidad", vinculacion);
        arr.add(objNode);

		objNode = Json.newObject();
		// Acusación is the seventh entry, between Vinculación and Audiencia Intermedia.
		int acusacion = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	acusacion = Acusacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	acusacion = Acusacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	acusacion = Acusacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Acusación");
        objNode.put("Cantidad", acusacion);
        arr.add(objNode);



		objNode = Json.newObject();
		int audienciaIntermedia = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	audienciaIntermedia = AudienciaIntermedia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	audienciaIntermedia = AudienciaIntermedia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	audienciaIntermedia = AudienciaIntermedia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Audiencia Intermedia");
        objNode.put("Cantidad", audienciaIntermedia);
        arr.add(objNode);



		objNode = Json.newObject();
		int autoAperturaJuicioOral = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	autoAperturaJuicioOral = AutoAperturaJuicioOral.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	autoAperturaJuicioOral = AutoAperturaJuicioOral.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	autoAperturaJuicioOral = AutoAperturaJuicioOral.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Auto de Apertura a Juicio Oral");
        objNode.put("Cantidad", autoAperturaJuicioOral);
        arr.add(objNode);


		objNode = Json.newObject();
		// Hearings in the trial are counted here, separately from the hearings counted under Otras
		// Audiencias below.
		int audienciaJuicio = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	audienciaJuicio = AudienciaJuicio.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	audienciaJuicio = AudienciaJuicio.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	audienciaJuicio = AudienciaJuicio.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Audiencias de Juicio");
        objNode.put("Cantidad", audienciaJuicio);
        arr.add(objNode);

		objNode = Json.newObject();
		int otraAudiencia = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	otraAudiencia = OtraAudiencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	otraAudiencia = OtraAudiencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	otraAudiencia = OtraAudiencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Otras Audiencias");
        objNode.put("Cantidad", otraAudiencia);
        arr.add(objNode);


		objNode = Json.newObject();
		int sentencia = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	sentencia = Sentencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	sentencia = Sentencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	sentencia = Sentencia.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        objNode.put("Tipo", "Sentencia");
        objNode.put("Cantidad", sentencia);
        arr.add(objNode);

		objNode = Json.newObject();
		int formulacionImputacion = 0;
        if(Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
        	formulacionImputacion = FormulacionImputacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
        }
        else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
        	formulacionImputacion = FormulacionImputacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
        }
        else {
        	formulacionImputacion = FormulacionImputacion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
        }
        // Formulación de Imputación is appended last, after Sentencia. Its position in the chart
        // comes only from this order of steps.
        objNode.put("Tipo", "Formulación de Imputación");
        objNode.put("Cantidad", formulacionImputacion);
        arr.add(objNode);


        // The values objects use the keys Tipo and Cantidad, while the series methods such as
        // getDiligencias use TIPO and TOTAL.
        node.set("values", arr);
        
		array.add(node);
		
		
		jsono = null;
    	
        return array;
   }
    
    /**
     * Counts four juvenile-justice record types created in the month into one series keyed
     * Adolecentes, with TIPO and TOTAL keys. Zero counts are kept, and there is no empty-array
     * case.
     */
    public static JsonNode getAdolecentes(int month, int year, Usuario usuario){
    	Calendar calendar = java.util.Calendar.getInstance();
    	// The month is zero-based as elsewhere. The time of day that Calendar.getInstance left in
    	// calendar is dropped when startDate is formatted.
    	calendar.set(year, month, 1);
    	Date startDate = calendar.getTime();
    	Date endDate = App.getLastDayMonth(month, year);
        // The bounds are formatted as dates only, with no time part, unlike etapasInvestigacion
        // and getEtapasProcesales.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		
		ObjectNode objNode = Json.newObject();
		
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Adolecentes");
		
		int declaracionInicial = 0;
		// The coordinator check comes first, scoping by the coordinacion of the service's request.
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			declaracionInicial = DeclaracionInicialMenor.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			declaracionInicial = DeclaracionInicialMenor.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		} else {
			declaracionInicial = DeclaracionInicialMenor.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}

        objNode.put("TIPO", "Declaración Inicial del Menor");
        objNode.put("TOTAL", declaracionInicial);
        arr.add(objNode);
                
        // A new node is used per record type. The order of the values is initial declaration,
        // conclusions hearing, final resolutions, then appeals.
        objNode = Json.newObject();
		int audienciaConclusion = 0;
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			audienciaConclusion = AudienciaConclusion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} 
		else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			audienciaConclusion = AudienciaConclusion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		}
		else {
			audienciaConclusion = AudienciaConclusion.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}

        objNode.put("TIPO", "Audiencia de Conclusiones");
        objNode.put("TOTAL", audienciaConclusion);
        arr.add(objNode);
        
        objNode = Json.newObject();
		int resoliciones = 0;
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			resoliciones = ResolucionDefinitiva.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} 
		else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			resoliciones = ResolucionDefinitiva.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		}
		else {
			resoliciones = ResolucionDefinitiva.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}
        objNode.put("TIPO", "Resoluciones Definitivas");
        objNode.put("TOTAL", resoliciones);
        arr.add(objNode);
        
        objNode = Json.newObject();
		// Recurso rows are counted over the same date-only window and scope as the three types
		// above.
		int recursos = 0;
		if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
			recursos = Recurso.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
					.findRowCount();
		} 
		else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
			recursos = Recurso.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
					.findRowCount();
		}
		else {
			recursos = Recurso.find
					.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.findRowCount();
		}
        objNode.put("TIPO", "Recursos");
        objNode.put("TOTAL", recursos);
        arr.add(objNode);
        
        node.set("values", arr);
        
		array.add(node);
		
		
		jsono = null;
    	
        return array;
    }
    
    
     /**
      * Counts appearances (Comparecencia) created in the month for each penal activity in the
      * catalogue. Returns one TIPO/TOTAL object per ActividadPenal, even when zero, in a series
      * keyed Bitácoras.
      */
     public static JsonNode getBitacorasActuacion (int month, int year, Usuario usuario){
        HashMap<String, Integer> values = new HashMap<String, Integer>();
        Date startDate = App.getMesInicio(year, month);
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        
    	ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
    	
        ArrayNode array = jsono.arrayNode();
    	ObjectNode node = Json.newObject();
		node.put("key", "Bitácoras");
		
		
		// The catalogue is loaded once, and the role is checked again inside the loop for every
		// activity.
		List<ActividadPenal> actividadesPenales = ActividadPenal.find.findList();
		for(ActividadPenal actividadPenal: actividadesPenales) {
			ObjectNode objNode = Json.newObject();
			int total = 0;
			if (Usuario.checkUserRole(usuario, "coordinadorJuridico")) {
				// Appearances are matched by actividadPenal.id, so one with no activity set falls
				// under no entry.
				total = Comparecencia.find
				.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.eq("actividadPenal.id", actividadPenal.id)
				.eq("servicio.solicitudAtencion.coordinacion", usuario.coordinacion)
				.between("created", df.format(startDate), df.format(endDate))
				.findRowCount();
			} 
			else if (Usuario.checkUserRole(usuario, "subdirectorJuridico")) {
				total = Comparecencia.find
				.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.eq("actividadPenal.id", actividadPenal.id)
				.eq("servicio.solicitudAtencion.subdireccion", usuario.subdireccion)
				.between("created", df.format(startDate), df.format(endDate))
				.findRowCount();
			}
			else {
				total = Comparecencia.find
						.where()
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.eq("actividadPenal.id", actividadPenal.id)
						.between("created", df.format(startDate), df.format(endDate))
						.findRowCount();
			}

			// TIPO holds the activity's actividadPenal text, so the chart labels come straight
			// from the catalogue.
			objNode.put("TIPO", actividadPenal.actividadPenal);
			objNode.put("TOTAL", total);
			arr.add(objNode);
		}
		
		node.set("values", arr);
		
		array.add(node);
		
    	jsono = null;
        
    	return array;
   }
    
    /**
     * Tallies the delitos of non-cancelled specialized defense services filed in the month across
     * all units, with no role scoping. Passes the tally and cantidad to
     * App.sortMapByValuesAndCantidadRegistros, which builds the ranking that is returned.
     */
    public static JsonNode getTopDelitosDefensoria(int month, int year, int cantidad) {
    	HashMap<String, Integer> values = new HashMap<String, Integer>();
    	Date startDate = App.getMesInicio(year, month);
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
    	
    	// Services are windowed by the request's fechaSolicitud, using date-only string bounds.
    	List<Servicio> servicios = Servicio.find.where().ne("solicitudAtencion.estatus", "Cancelada").eq("tipo", "Defensoría Especializada").between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).findList();
    	
    	// The list is checked for null before the loop. An empty list just leaves values empty,
    	// and that empty map is still passed on.
    	if(servicios != null){
    		for(Servicio servicio : servicios){
    			// Services whose request has no delito are skipped, so the tallies can add up to
    			// fewer than the number of services.
    			if(servicio.solicitudAtencion.delito != null){
	    			String delito = servicio.solicitudAtencion.delito.delito;
	    			// Example: delitos A, B, A give {A: 2, B: 1}. The first sighting stores 1 and
	    			// each repeat adds one.
	    			if(values.containsKey(delito)){
	    				Integer contador = values.get(delito);
	    				contador = contador+1;
	    				values.put(delito, contador);
	    			}
	    			else{
	    				values.put(delito, 1);
	    			}
    			}
    		}
    	}
    	
    	servicios = null;
    	
    	// How many delitos come back and in what order is decided by
    	// App.sortMapByValuesAndCantidadRegistros, given the full tally and cantidad.
    	return (Json.toJson((App.sortMapByValuesAndCantidadRegistros(values, cantidad))));
    }
}
