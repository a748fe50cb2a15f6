/*
 * Builds the fund dashboard's chart data. Each static method counts ApoyoVictimaDelito and
 * ApoyoVictimaDerechoHumano records whose fecha lies between the two dates that
 * Dashboard.getMesInicioFin derives from the date string, and leaves out records whose linked
 * request has estatus "Cancelada". The counts are packed into Jackson nodes through Play's Json
 * helper. The methods share no state and can be called in any order. getApoyos,
 * getUrgentesOrdinarios and getReparaciones return a two-element array of {Tipo, Cantidad}
 * objects, or an empty array when both counts are zero; getTipoApoyo returns one series object
 * grouped by support type.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.app.catalogos.tipoApoyo.TipoApoyo;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;

import play.libs.Json;

public class DashboardFondo {
	
	/**
	 * Metodo para obtener los apoyos otorgados
	 */
	public static JsonNode getApoyos(String date) {
		
		// jsono serves only to create the ArrayNode; the array, not jsono, is what gets
		// serialized.
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		// Element 0 and element 1 of this list are the lower and upper bounds of every between
		// filter below, so the list must hold at least two dates.
		List<Date> dates = Dashboard.getMesInicioFin(date);
		
		// Counts crime-victim supports in the range. Between is inclusive at both ends, as in SQL,
		// and the ne filter drops supports whose request is cancelled.
		int delitos = ApoyoVictimaDelito.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				findRowCount();
		
		objNode.put("Cantidad",delitos);
		objNode.put("Tipo","VÍCTIMAS DEL DELITO");
		
		arr.add(objNode);
		
		// A fresh node is needed here, because the array holds a reference to the first node and
		// reusing it would overwrite its Tipo and Cantidad.
		objNode = Json.newObject();
		
		int dh = ApoyoVictimaDerechoHumano.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				findRowCount();
		
		objNode.put("Tipo","VÍCTIMAS DE DH");
		objNode.put("Cantidad",dh);
		
		arr.add(objNode);
		
		jsono=null;
		objNode=null;
		
		// With nothing to show, the caller gets [] instead of two zero entries; when delitos=0 and
		// dh=3, both entries are still returned.
		if(delitos==0 && dh==0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
	
	public static JsonNode getUrgentesOrdinarios(String date) {
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		List<Date> dates = Dashboard.getMesInicioFin(date);
		
		// Urgent supports are those with clasificacion true, summed across both support tables.
		// Records whose clasificacion is null match neither this query nor the false query below.
		int urgentes = ApoyoVictimaDelito.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("clasificacion", true).
				findRowCount();
		urgentes += ApoyoVictimaDerechoHumano.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("clasificacion", true).
				findRowCount();
		objNode.put("Cantidad",urgentes);
		objNode.put("Tipo","URGENTE");
		
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		int ordinarios = ApoyoVictimaDelito.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("clasificacion", false).
				findRowCount();
		ordinarios += ApoyoVictimaDerechoHumano.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("clasificacion", false).
				findRowCount();
		
		objNode.put("Tipo","ORDINARIO");
		objNode.put("Cantidad",ordinarios);
		
		arr.add(objNode);
		
		jsono=null;
		objNode=null;
		
		if(urgentes==0 && ordinarios==0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
	
	public static JsonNode getTipoApoyo(String date){
		// Unlike the other methods, this one never returns an empty array. The result always has
		// the shape [{"key":"Apoyos por tipo","values":[{"TOTAL":n,"TIPO":name},...]}], with one
		// entry per TipoApoyo row, zero totals included.
		List<Date> dates = Dashboard.getMesInicioFin(date);
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Apoyos por tipo");
		
		// Issues two count queries per catalogue entry, so the number of queries is twice the
		// number of TipoApoyo rows.
		for(TipoApoyo tipo: TipoApoyo.find.all()) {
			
			ObjectNode objNode = Json.newObject();
			
			int total = ApoyoVictimaDelito.find.where().
					eq("tipoApoyo", tipo).
					ne("servicio.solicitudAtencion.estatus", "Cancelada").
					between("fecha", dates.get(0), dates.get(1)).
					findRowCount();
			total += ApoyoVictimaDerechoHumano.find.where().
					eq("tipoApoyo", tipo).
					ne("servicio.solicitudAtencion.estatus", "Cancelada").
					between("fecha", dates.get(0), dates.get(1)).
					findRowCount();
			
			objNode.put("TOTAL",total);
			// TIPO takes the text held in the tipoApoyo field of the catalogue entry.
			objNode.put("TIPO",tipo.tipoApoyo);
			
			arr.add(objNode);
		}
		
		node.set("values", Json.toJson(arr));
		
		array.add(node);
		
		jsono=null;
		
		return array;
	}
	
	/**
	 * Metodo para seleccionar las reparaciones otorgadas
	 */
	public static JsonNode getReparaciones(String date) {
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		List<Date> dates = Dashboard.getMesInicioFin(date);
		
		// Only crime-victim supports with tipoApoyo id 10 and gasto id 40 are counted. The
		// human-rights count below uses the same tipoApoyo id with gasto id 41.
		int delitos = ApoyoVictimaDelito.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("tipoApoyo.id", 10).
				eq("gasto.id", 40).
				findRowCount();
		
		objNode.put("Tipo","VÍCTIMAS DEL DELITO");
		objNode.put("Cantidad",delitos);
		
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		int dh = ApoyoVictimaDerechoHumano.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				between("fecha", dates.get(0), dates.get(1)).
				eq("tipoApoyo.id", 10).
				eq("gasto.id", 41).
				findRowCount();
		
		objNode.put("Tipo","VÍCTIMAS DE DH");
		objNode.put("Cantidad",dh);
		
		arr.add(objNode);
		
		jsono=null;
		objNode=null;
		
		if(delitos==0 && dh==0) {
			ArrayList<String> vacio = new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
}
