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
import models.app.actividadPrevencion.externo.PrevencionExterna;
import models.app.actividadPrevencion.interno.ActividadPrevencion;
import models.app.solicitud.servicio.politicasPublicas.DiagnosticoSituacional;
import models.app.solicitud.servicio.politicasPublicas.FichaSatisfaccion;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.app.solicitud.servicio.politicasPublicas.Profesionalizacion;

import play.libs.Json;

/**
 * Static queries behind the public-policy dashboard. Monthly methods take a 0-based month and
 * count records between the first and last day of that month.
 */
public class DashboardPoliticasPublicas {
    
    //recibe la fecha en formato DD/MM/AAAA
    public static JsonNode loadContadores(String date){
        
        // Input must be dd/MM/yyyy. A string with fewer than three "/" parts throws
        // ArrayIndexOutOfBoundsException.
        String[] splitDate = date.split("/");
        // Reorders to yyyy-MM-dd, so "dd/MM/yyyy" becomes "yyyy-MM-dd". The ilike prefix with "%"
        // then matches any fecha whose text starts with that day, whatever the time part.
        String formatDate = splitDate[2] + "-" + splitDate[1] + "-" + splitDate[0];
        
        HashMap<String,Integer> values = new HashMap<>();
        
        // Satisfaction forms are counted regardless of request status. Only the diagnosis below
        // excludes "Cancelada" requests.
        int fichas = FichaSatisfaccion.find.where()
                            .ilike("fecha", formatDate + "%")
                            .findRowCount();
        values.put("Fichas de Satisfacción", fichas);
        
        int diagnostico = DiagnosticoSituacional.find.where()
                                .ne("solicitudAtencion.estatus", "Cancelada")
                                .ilike("fecha", formatDate + "%").findRowCount();
        values.put("Diagnóstico Situacional", diagnostico);
        
        return play.libs.Json.toJson(values);
    }
    
    //recibe el mes empezando en 0 para enero y 11 para diciembre
    public static JsonNode medidasProteccionTipo(int month, int year){
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        //y la formateamos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        //obtenemos la ultima fecha del mes y la formateamos
        String endDate = df.format(App.getLastDayMonth(month, year));
        
        //aplicamos la hora de inicio a la fechaInicio
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        //aplicamos la hora de fin a la fechaFin
        Timestamp endDay = App.formatEndDayDate(endDate);
        
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        
        // Each measure type is a separate count over fechaEntrega that excludes cancelled
        // requests. The type text must match the stored tipoMedida exactly.
        int botonAsistencia = MedidaProteccion.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada")
                .between("fechaEntrega", beginDay, endDay).eq("tipoMedida","Botón de Asistencia").findRowCount();
        
        objNode.put("Tipo", "Botón de Asistencia");
        objNode.put("Cantidad", botonAsistencia);
        // A new node is needed after each add because the array keeps the reference. Otherwise the
        // next put would overwrite this entry.
        arr.add(objNode); objNode = Json.newObject();
        
        int extraccionPais = MedidaProteccion.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada")
                .between("fechaEntrega", beginDay, endDay).eq("tipoMedida","Extracción del País").findRowCount();

        objNode.put("Tipo", "Extracción del País");
        objNode.put("Cantidad", extraccionPais);
        arr.add(objNode); objNode = Json.newObject();

        int cambioResidencia = MedidaProteccion.find.where().ne("servicio.solicitudAtencion.estatus","Cancelada")
                .between("fechaEntrega", beginDay, endDay).eq("tipoMedida","Cambio de Residencia").findRowCount();

        objNode.put("Tipo", "Cambio de Residencia");
        objNode.put("Cantidad", cambioResidencia);
        arr.add(objNode);

        jsono = null; objNode = null;
        
        // When all three counts are 0 the caller gets [] instead of three zero entries.
        if (botonAsistencia == 0 && extraccionPais == 0 && cambioResidencia == 0) {
            ArrayList<String> a = new ArrayList<>();
            return play.libs.Json.toJson(a);
        }else{
            return play.libs.Json.toJson(arr);
        }
    }
    
    //recibe el mes empezando en 0 para enero y 11 para diciembre
    public static JsonNode actividadesPrevencion(int month, int year){
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        //y la formateamos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        //obtenemos la ultima fecha del mes y la formateamos
        String endDate = df.format(App.getLastDayMonth(month, year));
        
        //aplicamos la hora de inicio a la fechaInicio
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        //aplicamos la hora de fin a la fechaFin
        Timestamp endDay = App.formatEndDayDate(endDate);
        
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        
        HashMap<String,Integer> values = new HashMap<>();
        
        // Filters here must match getCountActividadPrevencionByMes so the dashboard totals agree.
        // Entries are added external first, then internal.
        int actividadExterna = PrevencionExterna.find.where().between("created",beginDay, endDay).ne("estatus","Cancelado").findRowCount();
        objNode.put("Tipo", "Actividad Externa");
        objNode.put("Cantidad", actividadExterna);
        arr.add(objNode); objNode = Json.newObject();
        
        int actividadInterna = ActividadPrevencion.find.where().eq("clasificacion","interno").between("created",beginDay, endDay).ne("estatus","Cancelado").findRowCount();
        objNode.put("Tipo", "Actividad Interna");
        objNode.put("Cantidad", actividadInterna);
        arr.add(objNode);
        
        jsono = null; objNode = null;
        
        // An empty array is returned only when both counts are 0.
        if (actividadExterna == 0 && actividadInterna == 0) {
            ArrayList<String> a = new ArrayList<>();
            return play.libs.Json.toJson(a);
        }else{
            return play.libs.Json.toJson(arr);
        }
    }
    
    //recibe el mes empezando en 0 para enero y 11 para diciembre
    public static JsonNode actividadesInternasTipo(int month, int year){
        
        HashMap<String,Integer> values = new HashMap<>();
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        //y la formateamos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        //obtenemos la ultima fecha del mes y la formateamos
        String endDate = df.format(App.getLastDayMonth(month, year));
        
        //aplicamos la hora de inicio a la fechaInicio
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        //aplicamos la hora de fin a la fechaFin
        Timestamp endDay = App.formatEndDayDate(endDate);
        
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        
        ArrayNode array = jsono.arrayNode();
        ObjectNode node = Json.newObject();
        node.put("key", "Internas");
        
        //cada uno de los tipo de valor de actividades internas
        String[] tipos = {"Capacitación","Cartillas de Derecho","Certificaciones","Conferencias","Cursos",
                          "Diplomados","Ferias de Servicios","Foros","Jornadas Multidisciplinarias","Jornadas de Salud",
                          "Periódicos murales", "Pláticas Jurídico - Informativas", "Talleres", "Visita guiada", "Jornada Integral para la mujer", "Otro"};
        
        // A fresh node per type keeps each TIPO/TOTAL pair separate inside arr.
        for (String tipo : tipos) {//realizamos un ObjectNode cada que llegamos a un tipo, ya que con ello vamos guardando tipo y total
            ObjectNode objNode = Json.newObject();

            // This filters on fecha, while actividadesPrevencion filters on created, so the sum of
            // these totals can differ from its internal count.
            int total = ActividadPrevencion.find.where()
                    .ne("estatus", "Cancelado")
                    .eq("clasificacion", "interno")
                    .eq("tipoValor", tipo)
                    .between("fecha", beginDay, endDay)
                    .findRowCount();
            
            objNode.put("TIPO", tipo);
            objNode.put("TOTAL", total);
            
            arr.add(objNode);
        }
        
        // The result is shaped as [{"key":"Internas","values":[{"TIPO":...,"TOTAL":...}, ...]}].
        // All 16 types are always listed, even at 0, and no empty-array shortcut is applied.
        node.set("values", arr);
        array.add(node);
        
        jsono = null;
        
        return array;
    }
    
    //recibe el mes empezando en 0 para enero y 11 para diciembre
    public static JsonNode actividadesExternasTipo(int month, int year){
        
        HashMap<String,Integer> values = new HashMap<>();
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        //y la formateamos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        //obtenemos la ultima fecha del mes y la formateamos
        String endDate = df.format(App.getLastDayMonth(month, year));
        
        //aplicamos la hora de inicio a la fechaInicio
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        //aplicamos la hora de fin a la fechaFin
        Timestamp endDay = App.formatEndDayDate(endDate);
        
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        
        ArrayNode array = jsono.arrayNode();
        ObjectNode node = Json.newObject();
        // The structure is the same as actividadesInternasTipo, with key "Externas", so both
        // series can share one chart.
        node.put("key", "Externas");
        
        String[] tipos = {"Capacitación","Cartillas de Derecho","Certificaciones","Conferencias","Cursos",
                          "Diplomados","Ferias de Servicios","Foros","Jornadas Multidisciplinarias","Jornadas de Salud",
                          "Periódicos murales", "Pláticas Jurídico - Informativas", "Talleres", "Visita guiada", "Jornada Integral para la mujer","Otro"};
        
        for (String tipo : tipos) {
            ObjectNode objNode = Json.newObject();
            
            // External activities are matched on tipoActividad, and there is no clasificacion
            // filter.
            int total = PrevencionExterna.find.where()
                    .ne("estatus", "Cancelado")
                    .eq("tipoActividad", tipo)
                    .between("fecha", beginDay, endDay)
                    .findRowCount();
            
            objNode.put("TIPO", tipo);
            objNode.put("TOTAL", total);
            
            arr.add(objNode);
        }
        
        node.set("values", arr);
        array.add(node);
        
        jsono = null;
        
        return array;
    }
    
    public static JsonNode profesionalizacion(int month, int year, int cantidad){
        HashMap<String,Integer> values = new HashMap<>();
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        //y la formateamos
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        //obtenemos la ultima fecha del mes y la formateamos
        String endDate = df.format(App.getLastDayMonth(month, year));
        
        //aplicamos la hora de inicio a la fechaInicio
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        //aplicamos la hora de fin a la fechaFin
        Timestamp endDay = App.formatEndDayDate(endDate);
        
        // Trainings are counted by the month of fechaInicio, with no status filter.
        List<Profesionalizacion> profesionalizaciones = Profesionalizacion.find.where()
                                                                    .between("fechaInicio", beginDay, endDay)
                                                                    .findList();

        if(profesionalizaciones != null){
            for (Profesionalizacion profesionalizacion : profesionalizaciones) {
                // Records with no type are skipped. Counts are keyed by the type's name and
                // returned unsorted, for example {"Curso":2,"Taller":1}.
                if(profesionalizacion.tipoProfesionalizacion != null){
                    String tipoProfesionalizacion = profesionalizacion.tipoProfesionalizacion.tipoProfesionalizacion;
                    if(values.containsKey(tipoProfesionalizacion)){
                        Integer contador = values.get(tipoProfesionalizacion);
                        values.put(tipoProfesionalizacion, ++contador);
                    }else{
                        values.put(tipoProfesionalizacion, 1);
                    }
                }
            }
        }

        profesionalizaciones = null;
        
        return play.libs.Json.toJson(values);
        
    }
}
