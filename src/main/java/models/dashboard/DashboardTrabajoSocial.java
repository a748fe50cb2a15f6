/*
 * Builds monthly Trabajo Social dashboard figures as JSON: each static method turns a month and
 * year into a timestamp range, runs finder queries over one entity, and returns counts. Every
 * method builds the range the same way: a Calendar set to the first of the month and the
 * App.getLastDayMonth result are formatted as dd/MM/yyyy and passed to App.formatBeginDayDate and
 * App.formatEndDayDate. Most queries leave out records whose request has estatus Cancelada. Simple
 * counts come back as a JSON object keyed by label. The two ranking methods tally names in memory
 * and hand the map, with a limit, to App.sortMapByValuesAndCantidadRegistros.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import models.App;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.historicoConclusionServicio.HistoricoConclusionServicio;
import models.app.solicitud.servicio.trabajoSocial.Acompaniamiento;
import models.app.solicitud.servicio.trabajoSocial.ApoyoInstitucional;
import models.app.solicitud.servicio.trabajoSocial.ApoyoPrivado;
import models.app.solicitud.servicio.trabajoSocial.Atencion;
import models.app.solicitud.servicio.trabajoSocial.EstudioSocial;

import play.Logger;
import play.libs.Json;

public class DashboardTrabajoSocial {
	  public static JsonNode getCountApoyoPrivadoByMes(int month, int year) {
		    HashMap<String, Integer> values = new HashMap<String, Integer>();

		    Calendar calendar = Calendar.getInstance();
		    // Calendar months are zero-based, so month 0 selects January and 11 selects December.
		    // The day is pinned to 1 while the current time of day stays, and the dd/MM/yyyy
		    // format then drops that time.
		    calendar.set(year, month, 1);

		    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		    String startDate = df.format(calendar.getTime());
		    String endDate = df.format(App.getLastDayMonth(month, year));

		    Timestamp beginDay = App.formatBeginDayDate(startDate);
		    Timestamp endDay = App.formatEndDayDate(endDate);

		    // Counts private support records created in the range, skipping those whose request
		    // was cancelled, and returns them under a single key.
		    int apoyosPrivados =
		        ApoyoPrivado.find
		            .where()
		            .ne("servicio.solicitudAtencion.estatus", "Cancelada")
		            .between("created", beginDay, endDay)
		            .findRowCount();
		    
		    values.put("Apoyo Privado", apoyosPrivados);

		    return Json.toJson(values);
		  }
	 public static JsonNode getCountServiciosConcluidosByMes(int month, int year) {
		    HashMap<String, Integer> values = new HashMap<String, Integer>();

		    Calendar calendar = Calendar.getInstance();
		    calendar.set(year, month, 1);

		    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		    String startDate = df.format(calendar.getTime());
		    String endDate = df.format(App.getLastDayMonth(month, year));

		    Timestamp beginDay = App.formatBeginDayDate(startDate);
		    Timestamp endDay = App.formatEndDayDate(endDate);

		    // Uses the conclusion date instead of creation, and counts only accepted conclusions
		    // of Trabajo Social services.
		    int concluidos =
		        HistoricoConclusionServicio.find
		            .where()
		            .ne("servicio.solicitudAtencion.estatus", "Cancelada")
		            .between("fechaConclusion", beginDay, endDay)
		            .eq("servicio.tipo", "Trabajo Social")
		            .eq("estatus", "Aceptada")
		            .findRowCount();
		    
		    values.put("TrabajosSociales", concluidos);

		    return Json.toJson(values);
		  }
	 
	// Entrevista inicial, Visita Domiciliaria, Visita Institucional, Visita de
	// seguimiento Seguimiento de caso
	public static JsonNode getAtencionesByTipoAndMes(int month, int year) {
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		String startDate = df.format(calendar.getTime());
		String endDate = df.format(App.getLastDayMonth(month, year));

		Timestamp beginDay = App.formatBeginDayDate(startDate);
		Timestamp endDay = App.formatEndDayDate(endDate);

		String[] tiposAtencion = { "Entrevista inicial", "Visita Domiciliaria", "Visita Institucional", "Visita de seguimiento",
						"Seguimiento de caso" };
		
		// Each listed type gets its own count query, so a type with no records still appears with
		// 0. Unlike the other queries, this one has no Cancelada filter and names the columns
		// fecha_solicitud and tipo_atencion. Json.toJson of the HashMap follows hash order, not
		// the order of the array.
		for (String tipoAtencion : tiposAtencion) {
			values.put(tipoAtencion, Atencion.find.where().between("fecha_solicitud", beginDay, endDay).eq("tipo_atencion", tipoAtencion).findRowCount());
		}

		return Json.toJson(values);
	}

	// Visita Colateral, Estudio Socioeconómico, Evaluación del entorno social,
	// Dictamen de reparación del daño, Daño al proyecto de vida

	public static JsonNode getEstudioSocialByTipoAndMes(int month, int year) {
		HashMap<String, Integer> values = new HashMap<String, Integer>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		String startDate = df.format(calendar.getTime());
		String endDate = df.format(App.getLastDayMonth(month, year));
		Logger.debug("Fecha calendar con formato: " + endDate);
		Timestamp beginDay = App.formatBeginDayDate(startDate);
		Timestamp endDay = App.formatEndDayDate(endDate);
		Logger.debug("Fecha calendar con formato: " + endDay);

		String[] tiposAtencion = { "Visita Colateral", "Estudio Socioeconómico", "Evaluación del entorno social",
				"Dictamen de reparación del daño", "Daño al proyecto de vida" };
		
		for (String tipoAtencion : tiposAtencion) {
			// One query per study type, dated by delivery date fechaEntrega rather than creation.
			values.put(tipoAtencion, EstudioSocial.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").
					between("fechaEntrega", beginDay, endDay).eq("tipoAtencion", tipoAtencion).findRowCount());
		}

		return Json.toJson(values);
	}

	public static JsonNode getAcompanamientoByTipoAndMes(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		String startDate = df.format(calendar.getTime());
		String endDate = df.format(App.getLastDayMonth(month, year));

		Timestamp beginDay = App.formatBeginDayDate(startDate);
		Timestamp endDay = App.formatEndDayDate(endDate);

		ObjectNode jsono = play.libs.Json.newObject();
		// jsono is used only to obtain an empty ArrayNode and is never filled itself.
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = play.libs.Json.newObject();
		String[] tiposAtencion = { "Juzgado", "Ministerio público", "Otro" };

		for (String tipoAtencion : tiposAtencion) {
			objNode.put("Tipo", tipoAtencion);
			objNode.put("Cantidad", Acompaniamiento.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("created", beginDay, endDay).eq("tipoAcompaniamiento", tipoAtencion).findRowCount());
			arr.add(objNode);
			// A fresh node is made after each add. Reusing objNode would make every array entry
			// the same node, all holding the last type and count.
			objNode = play.libs.Json.newObject();
		}
		jsono = null;
		objNode = null;

		// Cantidad holds a numeric node whose text parses back to the int. If the counts are 0, 0,
		// 0, an empty JSON array is returned instead of three zero entries. If they are 0, 2, 0,
		// the full three-entry array is returned.
		int cont = 0;
		for (JsonNode a : arr) {
			if (Integer.parseInt(a.get("Cantidad").toString()) != 0)
				cont++;
		}
		if (cont == 0) {
			ArrayList<String> a = new ArrayList<String>();
			return play.libs.Json.toJson(a);
		}
		return Json.toJson(arr);
	}

	public static JsonNode getApoyoInstitucionalByTipoAndMes(int month, int year) {
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		String startDate = df.format(calendar.getTime());
		String endDate = df.format(App.getLastDayMonth(month, year));

		Timestamp beginDay = App.formatBeginDayDate(startDate);
		Timestamp endDay = App.formatEndDayDate(endDate);

		String[] tiposAtencion = { "Becas", "Salud", "Desarrollo social", "Proyectos productivos", "Otros" };
		
		
		// One query per support type on tipoApoyo, dated by creation.
		for (String tipoAtencion : tiposAtencion) {
			values.put(tipoAtencion, ApoyoInstitucional.find.where().ne("servicio.solicitudAtencion.estatus", "Cancelada").
					between("created", beginDay, endDay).eq("tipoApoyo", tipoAtencion).findRowCount());
		}

		return Json.toJson(values);
	}

	public static JsonNode getTopTrabajadoresSocialesByCasoAsignado(int month, int year, int cantidad) {
		HashMap<String, Integer> values = new HashMap<String, Integer>();

	    Calendar calendar = Calendar.getInstance();
	    calendar.set(year, month, 1);

	    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    String startDate = df.format(calendar.getTime());
	    String endDate = df.format(App.getLastDayMonth(month, year));

	    Timestamp beginDay = App.formatBeginDayDate(startDate);
	    Timestamp endDay = App.formatEndDayDate(endDate);

		List<AsignacionServicio> objects = null;

		// Loads the active assignments of Trabajo Social services made within the range as full
		// entities, so they can be tallied by assignee in memory.
		objects = models.app.solicitud.servicio.AsignacionServicio.find.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada").between("assigned", beginDay, endDay).eq("servicio.tipo", "Trabajo Social").
				eq("activo", true).findList();

		if (objects != null) {
			for (AsignacionServicio object : objects) {
				// Assignments with no assignee are skipped. Tallies are keyed by full name, so two
				// people with the same full name share one count. For example, three assignments
				// to one person and one to another give counts of 3 and 1.
				if(object.assignedTo != null){
					String nombre = object.assignedTo.getNombreCompleto();
					if (values.containsKey(nombre)) {
						Integer contador = values.get(nombre);
						values.put(nombre, ++contador);
					} else {
						values.put(nombre, 1);
					}
				}
			}
		}

		objects = null;
		// The limit cantidad is passed through unchanged to
		// App.sortMapByValuesAndCantidadRegistros along with the tallies.
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));

	}

	public static JsonNode getTopMunicipiosByServicioTrabajoSocial(int month, int year, int cantidad) {
		HashMap<String, Integer> values = new HashMap<String, Integer>();

	    Calendar calendar = Calendar.getInstance();
	    calendar.set(year, month, 1);

	    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
	    String startDate = df.format(calendar.getTime());
	    String endDate = df.format(App.getLastDayMonth(month, year));

	    Timestamp beginDay = App.formatBeginDayDate(startDate);
	    Timestamp endDay = App.formatEndDayDate(endDate);

		List<Servicio> objects = null;

		// Services are chosen by their own creation date and type, not by when they were assigned.
		objects = Servicio.find.where()
				.ne("solicitudAtencion.estatus", "Cancelada").eq("tipo", "Trabajo Social").between("created", beginDay, endDay).findList();

		if (objects != null) {
			for (Servicio object : objects) {
				// solicitudAtencion is dereferenced without a check, so every loaded service must
				// have one. Only a missing municipio is skipped, and tallies are keyed by
				// municipio name, so services in the same municipio add to one count.
				if(object.solicitudAtencion.municipioAtencion != null){
					String nombre = object.solicitudAtencion.municipioAtencion.nombre;
					if (values.containsKey(nombre)) {
						Integer contador = values.get(nombre);
						values.put(nombre, ++contador);
					} else {
						values.put(nombre, 1);
					}
				}
			}
		}

		objects = null;
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
	}
}
