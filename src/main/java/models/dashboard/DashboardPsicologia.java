/*
 * Builds the psychology-area dashboard charts for a given month as Jackson JSON. Each public
 * method works out its date range, runs one or more Ebean row counts that exclude requests whose
 * estatus is Cancelada, and wraps the totals in chart nodes. Most of the chart methods return a
 * one-element array holding an object with a key label and a values list of TOTAL/TIPO pairs.
 * getClasificacionAtenciones instead returns a flat Tipo/Cantidad list, and getMunicipios returns
 * whatever App.sortMapByValuesAndCantidadRegistros builds. getAsignacionByMonth passes the
 * per-psychologist counts from fillArrayPsicologos into obtenerClasificacion, which keeps nine
 * rows and folds the rest into OTROS. The methods share no state, so they can be called in any
 * order.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import models.App;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.psicologia.Asistencia;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;
import models.app.solicitud.servicio.psicologia.IntervencionPsicoterapeutica;
import models.util.ValueComparator;

import play.Logger;
import play.libs.Json;

public class DashboardPsicologia {
    /**
     * Realiza conteo de Asignaciones a áreas de Psicología
     * ordenado de manera descendente
     *
     * @param date Fecha de búsqueda
     */
    public static JsonNode getAsignacionByMonth(String date) {
        // The first two elements of the list returned by Dashboard.getMesInicioFin serve as the
        // lower and upper bounds of the between filter; every other method in this class reads the
        // range the same way.
        List<Date> dates = Dashboard.getMesInicioFin(date);

        // This count only decides whether there is anything to chart. Like the per-psicólogo
        // counts in fillArrayPsicologos, it filters by assignment date.
        int asignaciones = AsignacionServicio.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .eq("servicio.tipo", "Atención Psicológica")
                .between("assigned", dates.get(0), dates.get(1))
                .eq("activo", true)
                .findRowCount();

        // With zero assignments this returns an empty JSON array rather than a chart of zero rows,
        // and the per-psychologist queries never run.
        if (asignaciones == 0) {
            ArrayList<String> lista = new ArrayList<>();
            return Json.toJson(lista);
        } else {
            TreeMap<String, Integer> values = new TreeMap<>();
            // fillArrayPsicologos looks up the date range again and issues one count per
            // psychologist. A non-empty month therefore costs this query, the user lookup, and one
            // query per user holding the psicologo role.
            values = fillArrayPsicologos(date);
            ArrayNode valuesClasificados = obtenerClasificacion(values);
            return Json.toJson(valuesClasificados);
        }
    }

    /**
     * Obtiene array ordenado de manera descendente
     *
     * @param date Fecha de búsqueda
     * @return Arreglo ordenado de asignaciones
     */
    public static TreeMap<String, Integer> fillArrayPsicologos(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        HashMap<String, Integer> values = new HashMap<>();
        int asuntos = 0;

        // Every user with the psicologo role gets an entry, including those with no assignments in
        // the month, so a psychologist can appear in the chart with a TOTAL of 0.
        List<Usuario> psicologos = Usuario.find.where().eq("roles.name", "psicologo").findList();
        for (Usuario user : psicologos) {
            asuntos = AsignacionServicio.find.where()
                    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                    .eq("servicio.tipo", "Atención Psicológica")
                    .eq("activo", true)
                    .eq("assignedTo", user)
                    .between("assigned", dates.get(0), dates.get(1))
                    .findRowCount();
            // Counts are keyed by full name. If two psychologists share the same full name, the
            // later put replaces the earlier count instead of adding to it.
            values.put(user.getNombreCompleto(), asuntos);
        }

        Logger.debug("Values UNSORTED:" + values);
        // The TreeMap orders its keys through a ValueComparator built over the counts map, so
        // iteration order is set by that comparator rather than alphabetically by name.
        // obtenerClasificacion depends on this order to decide which nine rows are shown.
        ValueComparator bvc = new ValueComparator(values);
        TreeMap<String, Integer> sorted_map = new TreeMap<>(bvc);
        sorted_map.putAll(values);
        Logger.debug("Values SORTED:" + sorted_map);
        return sorted_map;
    }

    /**
     * Obtiene clasificadas las asignaciones: los primeros 9 valores
     * y la suma del resto como OTROS
     *
     * @param valores Arreglo de información ordenado
     */
    public static ArrayNode obtenerClasificacion(TreeMap<String, Integer> valores) {
        TreeMap<String, Integer> map = new TreeMap<>();
        int size = valores.size(); //Conteo de datos
        // i counts entries starting at 1. Entries 1 through 9 in iteration order become their own
        // rows, and entry 10 onward is only summed.
        int i = 1;
        int numeroOtros = 0;


        // jsono is used only to create the two ArrayNodes. arr collects the rows, and array is the
        // one-element wrapper that gets returned.
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Psicólogos con más casos asignados");
        // Example: with 12 entries, the first nine become rows and the counts of entries 10, 11
        // and 12, say 2, 1 and 0, add up to OTROS = 3. With five entries, all five become rows and
        // OTROS is 0.
        for (Map.Entry<String, Integer> e : valores.entrySet()) {
            if (i <= 9) {
                ObjectNode objNode = Json.newObject();
                objNode.put("TOTAL", e.getValue());
                objNode.put("TIPO", e.getKey());
                arr.add(objNode);
            } else {
                numeroOtros += e.getValue();
            }
            i++;
        }

        // The OTROS row is appended unconditionally, so the values list always ends with it, as a
        // zero when there are nine entries or fewer. An empty input map produces only this row.
        ObjectNode objNode = Json.newObject();
        objNode.put("TOTAL", numeroOtros);
        objNode.put("TIPO", "OTROS");
        arr.add(objNode);

        node.set("values", arr);
        array.add(node);

        map = null;
        jsono = null;
        return array;
    }

    /**
     * Counts evaluations whose session date falls in the month, once for each of three flags, with
     * one query per flag. An evaluation with several flags set is counted under each of them, so
     * the three totals can add up to more than the number of evaluations. All three rows are
     * returned even when every total is zero; there is no empty-array branch.
     */
    public static JsonNode getEvaluaciones(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Evaluaciones psicológicas por tipo");

        ObjectNode objNode = Json.newObject();
        int impresion = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaSesion", dates.get(0), dates.get(1))
                .eq("impresionPsicologica", true)
                .findRowCount();
        objNode.put("TOTAL", impresion);
        objNode.put("TIPO", "Impresión Psicológica");
        arr.add(objNode);

        objNode = Json.newObject();
        int psicodiagnostico = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaSesion", dates.get(0), dates.get(1))
                .eq("psicodiagnostico", true)
                .findRowCount();
        objNode.put("TOTAL", psicodiagnostico);
        objNode.put("TIPO", "Psicodiagnóstico");
        arr.add(objNode);

        objNode = Json.newObject();
        int dictamen = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaSesion", dates.get(0), dates.get(1))
                .eq("dictamen", true)
                .findRowCount();
        objNode.put("TOTAL", dictamen);
        objNode.put("TIPO", "Dictamen");
        arr.add(objNode);

        node.set("values", arr);
        array.add(node);

        jsono = null;

        return array;
    }

    /**
     * Runs the same three flag counts as getEvaluaciones but over fechaEntregaEstudio, so an
     * evaluation falls in the month its study was delivered rather than the month of its session.
     * The chart key label is identical to the one in getEvaluaciones.
     */
    public static JsonNode getEvaluacionesEntrega(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Evaluaciones psicológicas por tipo");

        ObjectNode objNode = Json.newObject();
        int impresion = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaEntregaEstudio", dates.get(0), dates.get(1))
                .eq("impresionPsicologica", true)
                .findRowCount();
        objNode.put("TOTAL", impresion);
        objNode.put("TIPO", "Impresión Psicológica");
        arr.add(objNode);

        objNode = Json.newObject();
        int psicodiagnostico = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaEntregaEstudio", dates.get(0), dates.get(1))
                .eq("psicodiagnostico", true)
                .findRowCount();
        objNode.put("TOTAL", psicodiagnostico);
        objNode.put("TIPO", "Psicodiagnóstico");
        arr.add(objNode);

        objNode = Json.newObject();
        int dictamen = EvaluacionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaEntregaEstudio", dates.get(0), dates.get(1))
                .eq("dictamen", true)
                .findRowCount();
        objNode.put("TOTAL", dictamen);
        objNode.put("TIPO", "Dictamen");
        arr.add(objNode);

        node.set("values", arr);
        array.add(node);

        jsono = null;

        return array;
    }

    /**
     * Counts interventions dated in the month for each of the four listed types, and the rows
     * follow the array order. An intervention whose tipoIntervencion matches none of these strings
     * exactly is not counted in any row. All four rows are returned even when zero.
     */
    public static JsonNode getIntervenciones(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Intervenciones por tipo");

        String[] tipos = new String[]{"De emergencia", "Terapia individual", "Terapia de juego", "Terapia grupal"};
        for (String tipo : tipos) {
            ObjectNode objNode = Json.newObject();
            int total = IntervencionPsicoterapeutica.find.where()
                    .eq("tipoIntervencion", tipo)
                    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                    .between("fecha", dates.get(0), dates.get(1))
                    .findRowCount();
            objNode.put("TOTAL", total);
            objNode.put("TIPO", tipo);
            arr.add(objNode);
        }

        node.set("values", arr);
        array.add(node);

        jsono = null;

        return array;
    }

    /**
     * Counts assistance records by fechaAsistencia for each of the three listed types, in array
     * order. Records of any other tipo are not counted, and zero rows are still returned.
     */
    public static JsonNode getAsistencias(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Asistencias por tipo");

        String[] tipos = new String[]{"Asistencia", "Acompañamiento", "Desahogo de pruebas"};
        for (String tipo : tipos) {
            ObjectNode objNode = Json.newObject();
            int total = Asistencia.find.where()
                    .eq("tipo", tipo)
                    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                    .between("fechaAsistencia", dates.get(0), dates.get(1))
                    .findRowCount();
            objNode.put("TOTAL", total);
            objNode.put("TIPO", tipo);
            arr.add(objNode);
        }

        node.set("values", arr);
        array.add(node);

        jsono = null;

        return array;
    }

    /**
     * Sorts active psychological-care assignments into three buckets. The range uses the date of
     * the originating request, not the assignment date that getAsignacionByMonth uses. The result
     * is a flat list of Tipo/Cantidad objects with no key/values wrapper.
     */
    public static JsonNode getClasificacionAtenciones(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ObjectNode objNode = Json.newObject();
        // The Género bucket counts any assignment whose linked delito is flagged as gender
        // violence, however the request arrived.
        int genero = AsignacionServicio.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .eq("servicio.tipo", "Atención Psicológica")
                .eq("servicio.solicitudAtencion.delito.violenciaGenero", true)
                .between("servicio.solicitudAtencion.fechaSolicitud", dates.get(0), dates.get(1))
                .eq("activo", true)
                .findRowCount();
        objNode.put("Tipo", "Género");
        objNode.put("Cantidad", genero);
        arr.add(objNode);

        objNode = Json.newObject();
        // The Derechos Humanos bucket counts requests remitted by official letter with tipoOficio
        // Derechos Humanos. An assignment that also has a gender-violence delito is counted both
        // here and under Género.
        int otros = AsignacionServicio.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .eq("servicio.tipo", "Atención Psicológica")
                .eq("servicio.solicitudAtencion.tipoAtencion", "Remitido por Oficio")
                .eq("servicio.solicitudAtencion.tipoOficio", "Derechos Humanos")
                .between("servicio.solicitudAtencion.fechaSolicitud", dates.get(0), dates.get(1))
                .eq("activo", true)
                .findRowCount();
        objNode.put("Tipo", "Derechos Humanos");
        objNode.put("Cantidad", otros);
        arr.add(objNode);

        objNode = Json.newObject();
        // The Delito bucket requires the request not to be remitted by official letter and the
        // delito not to be gender violence, so it shares no rows with the other two buckets.
        int delito = AsignacionServicio.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .eq("servicio.tipo", "Atención Psicológica")
                .ne("servicio.solicitudAtencion.tipoAtencion", "Remitido por Oficio")
                .eq("servicio.solicitudAtencion.delito.violenciaGenero", false)
                .between("servicio.solicitudAtencion.fechaSolicitud", dates.get(0), dates.get(1))
                .eq("activo", true)
                .findRowCount();
        objNode.put("Tipo", "Delito");
        objNode.put("Cantidad", delito);
        arr.add(objNode);

        jsono = null;
        objNode = null;

        // An empty array is returned only when all three buckets are zero. A single non-zero
        // bucket returns all three rows.
        if (genero == 0 && otros == 0 && delito == 0) {
            ArrayList<String> lista = new ArrayList<>();
            return Json.toJson(lista);
        } else {
            return Json.toJson(arr);
        }
    }

    /**
     * Obtener dashboard de cantidad de servicios de Psicología
     * por municipio durante un mes
     *
     * @param month    Mes para búsqueda
     * @param year     Año para búsqueda
     * @param cantidad Cantidad de resultados para búsqueda
     * @return JsonNode de objetos ordenados
     */
    public static JsonNode getMunicipios(int month, int year, int cantidad) {
        HashMap<String, Integer> values = new HashMap<String, Integer>();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so this call treats month as 0 = January. The day is
        // fixed at 1, but the current time of day from getInstance stays in the Calendar.
        calendar.set(year, month, 1);

        // Formatting as dd/MM/yyyy drops that time of day, so only the calendar dates of the first
        // and last day reach App.formatBeginDayDate and App.formatEndDayDate.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        String endDate = df.format(App.getLastDayMonth(month, year));

        Timestamp beginDay = App.formatBeginDayDate(startDate);
        Timestamp endDay = App.formatEndDayDate(endDate);
        // This chart ranges on the service's created timestamp and loads whole rows rather than a
        // count, because the tally per municipality is done in memory.
        List<Servicio> objects = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Atención Psicológica")
                .between("created", beginDay, endDay)
                .findList();
        if (objects != null) {
            for (Servicio object : objects) {
                // Services whose request has no municipioAtencion are skipped, so the totals can
                // add up to fewer than the number of services loaded.
                if (object.solicitudAtencion.municipioAtencion != null) {
                    String nombre;
                    nombre = object.solicitudAtencion.municipioAtencion.nombre;
                    // Counts are keyed by municipality name, so municipalities that share a nombre
                    // merge. Example: services in A, A, B, A give {A=3, B=1}.
                    if (values.containsKey(nombre)) {
                        Integer contador = values.get(nombre);
                        contador++;
                        values.put(nombre, contador);
                    } else {
                        values.put(nombre, 1);
                    }

                }
            }
        }
        objects = null;
        // Ordering and limiting the result to cantidad entries are left to
        // App.sortMapByValuesAndCantidadRegistros.
        return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));

    }

}
