/*
 * Builds the Registro Estatal de Víctimas dashboard charts for a month as Jackson JSON. Each
 * method takes the month's bounds from Dashboard.getMesInicioFin and counts records created in
 * that range whose request is not Cancelada. Results come back either as a flat list of
 * Cantidad/Tipo objects or as a one-element array wrapping a key label and a values list of
 * TOTAL/TIPO pairs. The folio charts count only folios whose estatus is Autorizado. The methods
 * are independent and keep no state.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import models.app.solicitud.servicio.Servicio;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;

import play.libs.Json;

/**
 * Controla y devuelve dashboards para Registro Estatal de Víctimas
 */
public class DashboardRegistro {
    /**
     * Obtiene Dashboard de Folios Emitidos durante un mes
     *
     * @param date Mes de búsqueda
     * @return Datos de Folios
     */
    public static JsonNode getFolios(String date) {
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();

        List<Date> dates = Dashboard.getMesInicioFin(date);

        HashMap<String, Integer> values = new HashMap<String, Integer>();

        // Crime folios and human-rights folios are separate entities, each counted with its own
        // query over the same month and status filters.
        int delitos = FolioVictima.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .between("created", dates.get(0), dates.get(1))
                .eq("estatus", "Autorizado")
                .findRowCount();
        objNode.put("Cantidad", delitos);
        objNode.put("Tipo", "VÍCTIMAS DEL DELITO");
        arr.add(objNode);

        objNode = Json.newObject();
        int dh = FolioVictimaDh.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .between("created", dates.get(0), dates.get(1))
                .eq("estatus", "Autorizado")
                .findRowCount();
        objNode.put("Tipo", "VÍCTIMAS DE DH");
        objNode.put("Cantidad", dh);
        arr.add(objNode);

        jsono = null;
        objNode = null;

        // When both counts are zero this returns an empty JSON array instead of two zero rows. One
        // non-zero count is enough to return both rows.
        if (delitos == 0 && dh == 0) {
            ArrayList<String> lista = new ArrayList<>();
            return Json.toJson(lista);
        } else {
            return Json.toJson(arr);
        }

    }

    /**
     * Obtiene Dashboard de Estado de Servicio durante un mes
     *
     * @param date Mes de búsqueda
     * @return Datos de Servicios por estatus
     */
    public static JsonNode getServiciosByEstatus(String date) {
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        // This flag is set as soon as any status has at least one service, and it decides between
        // the empty array and the full four-row list.
        Boolean tieneRegistros = false;

        List<Date> dates = Dashboard.getMesInicioFin(date);

        // Only these four statuses are charted. Registro Estatal services in any other status are
        // not counted in any row.
        String[] estados = new String[]{"En Proceso de validación", "Rechazado", "En proceso de corrección", "En proceso de notificación"};
        for (String estatus : estados) {
            ObjectNode objNode = Json.newObject();
            int servicios = Servicio.find.where()
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .between("created", dates.get(0), dates.get(1))
                    .eq("tipo", "Registro Estatal de Víctimas")
                    .eq("estatus", estatus)
                    .findRowCount();

            if (servicios > 0){
                tieneRegistros = true;
            }

            objNode.put("Cantidad", servicios);
            objNode.put("Tipo", estatus);
            arr.add(objNode);
        }

        jsono = null;
        if (!tieneRegistros){
            ArrayList<String> lista = new ArrayList<>();
            return Json.toJson(lista);
        } else {
            return Json.toJson(arr);
        }

    }

    /**
     * Obtiene Dashboard de Folios de delito autorizados por tipo de solicitante
     *
     * @param date Mes de búsqueda
     * @return Datos de Folios
     */
    public static JsonNode getFoliosDelitoBySolicitante(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Folios de delito por tipo de solicitante");

        // Only requests whose tipoSolicitante is exactly Víctima or Ofendido are counted, so
        // authorized folios with another applicant type are left out. Both rows are returned even
        // when zero, since there is no empty-array check.
        String[] solicitantes = new String[]{"Víctima", "Ofendido"};
        for (String solicitante : solicitantes) {
            ObjectNode objNode = Json.newObject();
            int total = FolioVictima.find.where()
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .between("created", dates.get(0), dates.get(1))
                    .eq("estatus", "Autorizado")
                    .eq("solicitudAtencion.tipoSolicitante", solicitante)
                    .findRowCount();
            objNode.put("TOTAL", total);
            objNode.put("TIPO", solicitante);
            arr.add(objNode);
        }

        node.set("values", Json.toJson(arr));

        array.add(node);
        jsono = null;

        return array;

    }

    /**
     * Obtiene Dashboard de Folios de DH autorizados por tipo de solicitante
     *
     * @param date Mes de búsqueda
     * @return Datos de Folios
     */
    public static JsonNode getFoliosDhBySolicitante(String date) {
        List<Date> dates = Dashboard.getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();

        ArrayNode array = jsono.arrayNode();

        ObjectNode node = Json.newObject();
        node.put("key", "Folios de DH por tipo de solicitante");

        // Same breakdown as getFoliosDelitoBySolicitante, run against FolioVictimaDh with the same
        // applicant types and filters.
        String[] solicitantes = new String[]{"Víctima", "Ofendido"};
        for (String solicitante : solicitantes) {
            ObjectNode objNode = Json.newObject();
            int total = FolioVictimaDh.find.where()
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .between("created", dates.get(0), dates.get(1))
                    .eq("estatus", "Autorizado")
                    .eq("solicitudAtencion.tipoSolicitante", solicitante)
                    .findRowCount();
            objNode.put("TOTAL", total);
            objNode.put("TIPO", solicitante);
            arr.add(objNode);
        }

        node.set("values", Json.toJson(arr));

        array.add(node);
        jsono = null;

        return array;

    }
}
