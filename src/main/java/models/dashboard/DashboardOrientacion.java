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
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.historicoConclusionServicio.HistoricoConclusionServicio;
import models.app.solicitud.servicio.orientacionJuridica.AcompanamientoJuridico;
import models.app.solicitud.servicio.orientacionJuridica.Orientacion;

import play.libs.Json;

/**
 * Static queries behind the legal-orientation dashboard. Each method counts records inside one day
 * or one calendar month and returns the result as JSON for the charts.
 */
public class DashboardOrientacion {
    //contador de servicios de orientacion del dia recibido
    //recibe la fecha del dia actual o de cualquier otro dia, en formato dd/mm/yyyy
    public static JsonNode getCountServicios(String date){
        //convertimos la fecha en tipo timestamp agregandole la hora inicial
        Timestamp beginDay = App.formatBeginDayDate(date);
        //y convertimos la fecha en tipo timestamp la fecha agregandole la hora final
        Timestamp endDay = App.formatEndDayDate(date);
        
        HashMap<String,Integer> values = new HashMap<>(); //para trabajar con json
        // Only services of type "Orientación Jurídica" whose request is not "Cancelada" are
        // counted, and both ends of the day range are included. The status text must match
        // exactly: the request uses "Cancelada", while prevention activities use "Cancelado".
        int servicios = Servicio.find.where().ne("solicitudAtencion.estatus", "Cancelada")
                    .between("created", beginDay, endDay).eq("tipo", "Orientación Jurídica").findRowCount();
        
        // The key is always present, holding 0 when nothing matches.
        values.put("ServiciosOrientacion", servicios);
        
        return play.libs.Json.toJson(values); //regresamos en formato Json
    }
    
    /**
     * The month is 0-based, as in Calendar. The result is internal plus external prevention
     * activities, for example 3 internal and 2 external give {"cantidad": 5}.
     */
    public static JsonNode getCountActividadPrevencionByMes(int month, int year){
        HashMap<String, Integer> values = new HashMap<>();
        
        //realizamos una fecha recibiendo como parametros del año y mes
        //y generando el primer dia del mes
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 gives the first of January. The time of day from
        // getInstance() is dropped once the date is formatted as dd/MM/yyyy.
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
        
        // The filters here, clasificacion "interno", status other than "Cancelado" and a range on
        // created, match DashboardPoliticasPublicas.actividadesPrevencion. Both totals stay equal
        // only while these filters stay the same.
        int prevencionInterna = ActividadPrevencion.find.where()
                    .between("created", beginDay, endDay).eq("clasificacion", "interno")
                    .ne("estatus", "Cancelado").findRowCount();
        
        int prevencionExterna = PrevencionExterna.find.where()
                    .between("created", beginDay, endDay).ne("estatus", "Cancelado")
                    .findRowCount();
        int cantidad = prevencionInterna + prevencionExterna;
        values.put("cantidad", cantidad);
        
        return play.libs.Json.toJson(values);
        
    }
    
    /**
     * One count query is run per materia, filtered on the orientation's fecha rather than the
     * service's creation date. Every materia in the list appears in the result, even with 0, and
     * materias not in the list are never counted.
     */
    public static JsonNode getOrientacionByMateria(int month, int year){
        HashMap<String, Integer> values = new HashMap<>();
        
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
        
        String[] materias = {"Penal", "Civil", "Familiar","Mercantil", "Amparo Directo", "Amparo Indirecto", "Derechos Humanos", "Administrativa"};
        for (String materia : materias) {
            // Each materia key is written once, so duplicate names in the array would overwrite
            // one another.
            values.put(materia,Orientacion.find.where()
                        .between("fecha", beginDay, endDay) .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                        .eq("materia.nombre",materia).findRowCount());
        }

        if(values == null) {
            ArrayList<String> a = new ArrayList<>();
            return play.libs.Json.toJson(a);
        }else{
            return play.libs.Json.toJson(values);
            
        }
        
    }
    
    /**
     * Returns [{"Tipo":..., "Cantidad":...}] in the fixed order of tipos, or an empty array when
     * every count is 0. Cancelled requests are not filtered out here.
     */
    public static JsonNode getAcompanamientoByTipo(int month, int year){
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
        
        
        String[] tipos = {"En Juzgado", "En Ministerio Público", "Otro tipo"};
        for (String tipo : tipos) {
            
            objNode.put("Tipo", tipo);
            objNode.put("Cantidad", AcompanamientoJuridico.find.where()
                    .between("fecha", beginDay, endDay)
                    .eq("tipo", tipo)
                    .findRowCount());
            
            // ArrayNode.add keeps the reference, so a new node is needed before the next type.
            // Reusing the same node would leave every entry showing the last type and count.
            arr.add(objNode); objNode = Json.newObject();
            
        }
        
        int cont = 0;
        for(JsonNode a : arr){
            // A numeric JsonNode prints as its digits, so parseInt reads the count back.
            if(Integer.parseInt(a.get("Cantidad").toString()) != 0){
                cont++;
            }
        }
        
        // An all-zero month gives [] instead of zero bars, so the chart can show its "no data"
        // state.
        if (cont == 0) {
            ArrayList<String> a = new ArrayList<>();
            return play.libs.Json.toJson(a);
        }else{
            return play.libs.Json.toJson(arr);
        }
        
    }
    
    //recibe el mes en numero, el 0 es enero y el 11 es diciembre
    public static JsonNode getTopOrientadoresByCasoAsignado(int month, int year, int cantidad){
        HashMap<String, Integer> values = new HashMap<>();
        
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
        
        // Only active assignments of non-cancelled orientation services count, and the month is
        // matched on the assigned date.
        List<AsignacionServicio> objects = AsignacionServicio.find.where()
                                        .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                                        .between("assigned", beginDay, endDay)
                                        .eq("servicio.tipo", "Orientación Jurídica")
                                        .eq("activo", true)
                                        .findList();
        if(objects != null){
            for (AsignacionServicio object : objects) {
                // Assignments with no assignee are skipped. Counts are keyed by full name, so two
                // people with the same name are merged into one entry.
                if (object.assignedTo != null) {
                    String nombre = object.assignedTo.getNombreCompleto();
                    if(values.containsKey(nombre)){
                        Integer contador = values.get(nombre);
                        values.put(nombre, ++contador);
                    }else{
                        values.put(nombre, 1);
                    }
                }
            }
        }
        objects = null;
        // cantidad is passed through together with the counts, for example {A:3, B:5} with
        // cantidad 1.
        return play.libs.Json.toJson(App.sortMapByValuesAndCantidadRegistros(values,cantidad));
    }
    
    //recibe el mes en numero, el 0 es enero y el 11 es diciembre
    public static JsonNode getTopMunicipiosByServicioOrientacion(int month, int year, int cantidad){
        HashMap<String, Integer> values = new HashMap<>();
        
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
        
        // The month is matched on the service's creation date, so this ranking and
        // getCountServicios count the same set of services.
        List<Servicio> objects = Servicio.find.where()
                                                 .ne("solicitudAtencion.estatus", "Cancelada")
                                                 .eq("tipo", "Orientación Jurídica")
                                                 .between("created", beginDay, endDay)
                                                 .findList();
        
        if(objects != null){
            for (Servicio object : objects) {
                // Services whose request has no attention municipality are left out of the
                // ranking.
                if (object.solicitudAtencion.municipioAtencion != null) {
                    String nombre = object.solicitudAtencion.municipioAtencion.nombre;
                    if(values.containsKey(nombre)){
                        Integer contador = values.get(nombre);
                        values.put(nombre, ++contador);
                    }else{
                        values.put(nombre, 1);
                    }
                }
            }
        }
        objects = null;
        return play.libs.Json.toJson(App.sortMapByValuesAndCantidadRegistros(values,cantidad));
    }
    
    public static JsonNode getCountServiciosConcluidos(int month, int year){
        HashMap<String, Integer> values = new HashMap<>();
        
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
        
        // Rows of the conclusion history are counted, not distinct services. A service with two
        // "Aceptada" conclusions in the month is counted twice.
        int concluidos = HistoricoConclusionServicio.find.where()
                            .between("fechaConclusion", beginDay, endDay)
                            .eq("servicio.tipo", "Orientación Jurídica")
                            .eq("estatus","Aceptada")
                            .findRowCount();
        values.put("cantidad", concluidos);
        
        return play.libs.Json.toJson(values);
        
    }
}
