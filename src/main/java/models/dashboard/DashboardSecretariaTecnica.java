/*
 * Builds the Secretaría Técnica dashboard charts for a month and year as Jackson JSON. Each method
 * derives the month's bounds through App helpers and runs Ebean row counts that exclude requests
 * whose estatus is Cancelada. Results are shaped as a key/values chart, a flat Tipo/Cantidad list,
 * or a single cantidad object. No state is shared between calls.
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

import models.App;
import models.app.solicitud.ConclusionSolicitudAtencion;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;

import play.Logger;
import play.libs.Json;

public class DashboardSecretariaTecnica {
    /**
     * Counts committee evaluations for each type in the month, one query per type, and returns a
     * one-element array of key plus values, with all nine rows present even when zero.
     * App.getMesInicio takes the year first while App.getLastDayMonth takes the month first, so
     * the two calls pass their arguments in different orders.
     */
    public static JsonNode getComiteMultidisciplinarioByTipo(int month, int year) {
        Date startDate = App.getMesInicio(year, month);
        Date endDate = App.getLastDayMonth(month, year);

        // The bounds reach between as yyyy/MM/dd strings rather than as dates, unlike the
        // Timestamp bounds used by the other two methods.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Comité Multidisciplinario");

        // Otro is matched literally like every other entry and is not a catch-all. A committee
        // whose tipo.tipo is outside this list is not counted in any row.
        String[] tipos = new String[]{"Delito", "DDHH", "Abreviados", "Compensación subsidiaria", "Reparación integral del daño", "Apoyos Ordinarios", "Solicitudes de acceso al registro", "Conclusión de los servicios", "Otro"};
        for (String tipo : tipos) {
            ObjectNode objNode = Json.newObject();
            int total = ComiteMultidisciplinarioEvaluador.find.where()
                    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                    .between("fechaSolicitud", df.format(startDate), df.format(endDate))
                    .eq("tipo.tipo", tipo)
                    .findRowCount();
            objNode.put("Tipo", tipo);
            objNode.put("Cantidad", total);
            arr.add(objNode);
        }

        node.set("values", arr);
        array.add(node);
        jsono = null;

        return array;
    }

    /**
     * Obtiene la cantidad de Solicitudes de Atención CONCLUIDAS
     * durante un mes y año
     *
     * @param month Mes de búsqueda
     * @param year  Año de búsqueda
     * @return Total de solicitudes
     */
    public static JsonNode getCountSolicitudesConcluidas(int month, int year) {
        HashMap<String, Integer> values = new HashMap<String, Integer>();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 means January here. The first and last day
        // are rendered as dd/MM/yyyy text, which drops the time of day, and then turned into
        // day-bounded Timestamps by App.formatBeginDayDate and App.formatEndDayDate.
        calendar.set(year, month, 1);

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        String endDate = df.format(App.getLastDayMonth(month, year));

        Timestamp beginDay = App.formatBeginDayDate(startDate);
        Timestamp endDay = App.formatEndDayDate(endDate);
        Logger.debug("Fecha calendar con formato: " + beginDay);
        Logger.debug("Fecha calendar con formato: " + endDay);

        // The range uses the conclusion date, so a request concluded in the month is counted
        // whenever it was opened. The result is a single object of the form {cantidad: n}.
        values.put("cantidad", ConclusionSolicitudAtencion.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .between("fechaConclusion", beginDay, endDay)
                .eq("solicitudAtencion.estatus", "Concluida")
                .findRowCount()
        );
        return Json.toJson(values);
    }

    /**
     * Obtiene la cantidad de Comités Multidisciplinarios en trámite y concluidos
     * durante un mes y año
     *
     * @param month Mes de búsqueda
     * @param year  Año de búsqueda
     * @return Totales por estatus
     */
    public static JsonNode getComiteByEstatus(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        String endDate = df.format(App.getLastDayMonth(month, year));

        Timestamp beginDay = App.formatBeginDayDate(startDate);
        Timestamp endDay = App.formatEndDayDate(endDate);

        ObjectNode jsono = Json.newObject();
        ObjectNode objNode = Json.newObject();

        ArrayNode arr = jsono.arrayNode();

        // The two queries differ only in equality versus inequality on Concluido. Any committee
        // whose estatus is something other than Concluido, whatever that value is, counts as En
        // trámite.
        int concluidos = ComiteMultidisciplinarioEvaluador.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaSolicitud", beginDay, endDay)
                .eq("estatus", "Concluido")
                .findRowCount();
        objNode.put("Tipo", "Concluídos");
        objNode.put("Cantidad", concluidos);
        arr.add(objNode);

        objNode = Json.newObject();
        int otros = ComiteMultidisciplinarioEvaluador.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("fechaSolicitud", beginDay, endDay)
                .ne("estatus", "Concluido")
                .findRowCount();
        objNode.put("Tipo", "En trámite");
        objNode.put("Cantidad", otros);
        arr.add(objNode);

        jsono = null;
        objNode = null;

        // An empty array is returned only when both counts are zero; otherwise both rows are
        // returned.
        if (concluidos == 0 && otros == 0) {
            ArrayList<String> lista = new ArrayList<>();
            return Json.toJson(lista);
        } else {
            return Json.toJson(arr);
        }
    }
}
