/*
 * Supplies dashboard figures for gender and human-rights services. Each static method runs Ebean
 * count or list queries on Servicio or Dictamen that exclude requests with estatus "Cancelada",
 * and returns the result as Jackson JSON through Play's Json helper. loadContadores filters by a
 * single creation day given as dd/MM/yyyy. The other methods turn a month and year into start and
 * end dates with App.getMesInicio and App.getLastDayMonth, format both as yyyy/MM/dd strings and
 * filter solicitudAtencion.fechaSolicitud between them. The two municipio methods tally services
 * per municipality name in a HashMap for App.sortMapByValuesAndCantidadRegistros; the rest return
 * {Tipo, Cantidad} arrays, or an empty array when every count is zero.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import models.App;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.derechosHumanos.Dictamen;

import play.libs.Json;

public class DashboardGeneroDerechosHumanos {

	/**
	 * Metodo para obtener los contadores de los servicios creados en la fecha indicada (dd/MM/yyyy)
	 */
	public static JsonNode loadContadores(String date) {
		
		// Splits dd/MM/yyyy into [dd, MM, yyyy] and reassembles the parts as yyyy-MM-dd. A string
		// with fewer than three slash-separated parts throws ArrayIndexOutOfBoundsException here.
		String[] splitDate = date.split("/");
		// The created column is matched with ilike against this day followed by %, so a record
		// counts whenever its created text starts with the yyyy-MM-dd prefix, whatever its time
		// part.
		String formatDate = splitDate[2]+"-"+splitDate[1]+"-"+splitDate[0];

		// The keys are the labels Derechos Humanos, Género and Dictamen. Because this is a
		// HashMap, the order of the keys in the JSON object is not fixed.
		HashMap<String,Integer> values = new HashMap<String,Integer>();
		
		//Servicios de derechos humanos
		int serviciosDH = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				ilike("created", formatDate+"%").
				eq("tipo", "Derechos Humanos").
				findRowCount();
		values.put("Derechos Humanos", serviciosDH);
		
		//Servicios de genero
		int serviciosGenero = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				ilike("created", formatDate+"%").
				eq("tipo", "Género").
				findRowCount();
		values.put("Género", serviciosGenero);
		
		//Dictamenes psicologicos realizados
		int dictamen = Dictamen.find.where().
				ne("servicio.solicitudAtencion.estatus", "Cancelada").
				ilike("created", formatDate+"%").
				findRowCount();
		values.put("Dictamen", dictamen);

		return Json.toJson(values);
	}
	
	/**
	 * Counts gender services tied to gender-violence offences in municipalities flagged with
	 * alertaGenero, grouped by the municipality where the events happened. cantidad is passed
	 * unchanged to App.sortMapByValuesAndCantidadRegistros.
	 */
	public static JsonNode getMunicipiosAlerta(int month, int year, int cantidad) {
		HashMap<String,Integer> values = new HashMap<String,Integer>();
		
		// getMesInicio takes the year first and then the month, while getLastDayMonth takes the
		// month first and then the year, so these calls must not be aligned blindly.
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		
		// The range bounds are compared as yyyy/MM/dd strings rather than as Date objects.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		List<Servicio> servicios = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				eq("solicitudAtencion.municipioHechos.alertaGenero", true).
				findList();
		
		if(servicios!=null) {
			for(Servicio servicio:servicios) {
				// Services without a municipioHechos are skipped rather than counted under a null
				// key.
				if(servicio.solicitudAtencion.municipioHechos!=null) {
					String municipio = servicio.solicitudAtencion.municipioHechos.nombre;
					// Increments the existing tally or starts it at 1; services from
					// municipalities A, A and B produce {A:2, B:1}.
					if(values.containsKey(municipio)){
						Integer contador = values.get(municipio);
						values.put(municipio, ++contador);
					}else{
						values.put(municipio, 1);
					}
				}
			}
		}
		
		servicios=null;
		
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
	}
	
	/**
	 * Applies the same month, gender-type, gender-violence and alertaGenero filters as
	 * getMunicipiosAlerta, then splits the count by victim sexo. Victims whose sexo is not Hombre,
	 * Mujer or Otro fall into no bucket.
	 */
	public static JsonNode getSexoGenero(int month, int year) {
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		int hombres = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				eq("solicitudAtencion.municipioHechos.alertaGenero", true).
				eq("solicitudAtencion.victima.sexo", "Hombre").
				findRowCount();
		objNode.put("Tipo", "Hombres");
		objNode.put("Cantidad", hombres);
		arr.add(objNode);

		objNode = Json.newObject();
		
		int mujeres = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				eq("solicitudAtencion.municipioHechos.alertaGenero", true).
				eq("solicitudAtencion.victima.sexo", "Mujer").
				findRowCount();
		objNode.put("Tipo", "Mujeres");
		objNode.put("Cantidad", mujeres);
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		int otro = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				eq("solicitudAtencion.municipioHechos.alertaGenero", true).
				eq("solicitudAtencion.victima.sexo", "Otro").
				findRowCount();
		objNode.put("Tipo", "Otros");
		objNode.put("Cantidad", otro);
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		jsono=null;
		objNode=null;
		
		// Returns [] only when all three counts are zero; any nonzero count yields all three
		// entries, zeros included.
		if(hombres==0&&mujeres==0&&otro==0) {
			ArrayList<String>vacio=new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
	
	/**
	 * Unlike getSexoGenero, neither query here filters on alertaGenero, so gender-violence
	 * services from any municipality are counted.
	 */
	public static JsonNode getTipoAtencion(int month, int year) {
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		/*
		 * Servicios de genero remitidos por oficio
		 */
		int serviciosOficio = Servicio.find.where().
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				ne("solicitudAtencion.estatus", "Cancelada").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				eq("solicitudAtencion.tipoAtencion", "Remitido por Oficio").
				findRowCount();
		objNode.put("Tipo", "Canalizada por oficio");
		objNode.put("Cantidad", serviciosOficio);
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		// Uses ne on the same value as the query above, so the two counts split the matched
		// services by tipoAtencion. Rows with a null tipoAtencion match neither, because SQL
		// comparisons with null are never true.
		int serviciosOtros = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Género").
				eq("solicitudAtencion.delito.violenciaGenero", true).
				ne("solicitudAtencion.tipoAtencion", "Remitido por Oficio").
				findRowCount();
		objNode.put("Tipo", "Atendida por la comisión");
		objNode.put("Cantidad", serviciosOtros);
		arr.add(objNode);
		
		jsono=null;
		objNode=null;
		
		if(serviciosOficio==0&&serviciosOtros==0) {
			ArrayList<String>vacio=new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
	
	/**
	 * Works like getMunicipiosAlerta, but for human-rights services: it groups by
	 * municipioAtencion and applies no gender-violence or alert filters.
	 */
	public static JsonNode getMunicipiosdh(int month, int year, int cantidad) {
		HashMap<String,Integer> values = new HashMap<String,Integer>();
		
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		List<Servicio> servicios = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Derechos Humanos").
				findList();
		
		if(servicios!=null) {
			for(Servicio servicio:servicios) {
				if(servicio.solicitudAtencion.municipioAtencion!=null) {
					String municipio = servicio.solicitudAtencion.municipioAtencion.nombre;
					if(values.containsKey(municipio)){
						Integer contador = values.get(municipio);
						values.put(municipio, ++contador);
					}else{
						values.put(municipio, 1);
					}
				}
			}
		}
		
		servicios=null;
		
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
	}

	/**
	 * Counts only the tipoPeticion values Recomendación and Oficio de Atención; human-rights
	 * services with any other petition type appear in neither entry.
	 */
	public static JsonNode getRecomendacionOficio(int month, int year) {
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		
		int serviciosRecomendacion = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Derechos Humanos").
				eq("solicitudAtencion.tipoPeticion", "Recomendación").
				findRowCount();
		
		objNode.put("Tipo", "Recomendación");
		objNode.put("Cantidad", serviciosRecomendacion);
		arr.add(objNode);
		
		objNode = Json.newObject();
		
		int serviciosOficio = Servicio.find.where().
				ne("solicitudAtencion.estatus", "Cancelada").
				between("solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate)).
				eq("tipo","Derechos Humanos").
				eq("solicitudAtencion.tipoPeticion", "Oficio de Atención").
				findRowCount();
		objNode.put("Tipo", "Oficio de Atención");
		objNode.put("Cantidad", serviciosOficio);
		arr.add(objNode);
		
		jsono=null;
		objNode=null;
		
		// Yields [] when neither petition type has a match in the month.
		if(serviciosRecomendacion==0&&serviciosOficio==0) {
			ArrayList<String>vacio=new ArrayList<String>();
			return Json.toJson(vacio);
		}
		
		return Json.toJson(arr);
	}
}
