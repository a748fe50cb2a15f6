/*
 * Builds the JSON datasets that feed a dashboard of charts by running count, list and sum queries
 * over attention requests, services, notifications, complaints, studies, support payments and
 * assignments. Public methods take either a date string or a month/year pair (or a month/year pair
 * plus a count limit), turn it into day or month bounds through getMesInicioFin, formatStartDate
 * or the App date helpers, query the model finders, and shape the counts as arrays of {Tipo,
 * Cantidad}, name-to-count objects or keyed series of {x, y} or {TIPO, TOTAL}. Many queries leave
 * out requests whose estatus is "Cancelada". Several methods return an empty JSON array instead of
 * a list of zeros when every count is zero. Nothing is kept between calls: every method is static
 * and builds its own nodes, so calls may come in any order.
 */
package models.dashboard;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.App;
import models.app.actividadPrevencion.externo.PrevencionExterna;
import models.app.actividadPrevencion.interno.ActividadPrevencion;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.queja.AreaQueja;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.canalizacionExterna.CanalizacionExterna;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;
import models.app.solicitud.servicio.fondo.HistoricoFondo;
import models.app.solicitud.servicio.orientacionJuridica.HistoricoOrientacionJuridica;
import models.app.solicitud.servicio.politicasPublicas.DeterminacionImpugnaRecConsideracion;
import models.app.solicitud.servicio.politicasPublicas.HistoricoPoliticaPublica;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;
import models.app.solicitud.servicio.psicologia.HistoricoAtencionPsicologica;
import models.app.solicitud.servicio.trabajoSocial.EstudioSocial;
import models.app.solicitud.servicio.trabajoSocial.HistoricoTrabajoSocial;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;

import play.Logger;
import play.libs.Json;

/**
 * Holds no fields; every method reads the database through the static finders and returns a fresh
 * JsonNode, so results always reflect the data at the time of the call.
 */
public class Dashboard {
    
    /**
     * Counts the month's non-cancelled requests that are not of the human-rights office type and
     * not filed by a "Usuario" applicant, split by the victim's sex; victims with any other sex
     * value are not counted in any of the three entries.
     */
    public static JsonNode getSolicitudesDelito(String date){
        
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        // Index 0 is the first instant of the month and index 1 the last; an empty date string
        // selects the current month.
        List<Date> dates = getMesInicioFin(date);
        Map<String, Integer> values = new HashMap();
        // The disjunction is needed because a SQL inequality never matches NULL, so without isNull
        // the requests that have no tipoOficio at all would silently drop out of this count.
        int hombres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .disjunction()
                    .ne("tipoOficio", "Derechos Humanos")
                    .isNull("tipoOficio")
                .endJunction()
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Hombre")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Tipo", "HOMBRES");
        objNode.put("Cantidad", hombres);
        arr.add(objNode);
        // A new node is created after each add because the ArrayNode keeps a reference, so reusing
        // and overwriting the same node would change the entry already added.
        objNode = Json.newObject();
        int mujeres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .disjunction()
                    .ne("tipoOficio", "Derechos Humanos")
                    .isNull("tipoOficio")
                .endJunction()
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Mujer")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Tipo", "MUJERES");
        objNode.put("Cantidad", mujeres);
        arr.add(objNode);
        objNode = Json.newObject();
        int otros = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .disjunction()
                    .ne("tipoOficio", "Derechos Humanos")
                    .isNull("tipoOficio")
                .endJunction()
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Otro")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Tipo", "OTROS");
        objNode.put("Cantidad", otros);
        arr.add(objNode);
        jsono = null;
        objNode = null;
        // An empty array tells the chart there is nothing to draw; when at least one count is
        // non-zero the entries come out in the order HOMBRES, MUJERES, OTROS, zeros included.
        if (hombres == 0 && mujeres == 0 && otros == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
    }
    
    /**
     * Mirrors getSolicitudesDelito but keeps only requests whose tipoOficio equals "Derechos
     * Humanos", so requests with a null tipoOficio are excluded here and counted on the other
     * chart instead.
     */
    public static JsonNode getSolicitudesDH(String date){
    	Date initDate = formatStartDate(date);
        Logger.debug("Fecha: " +initDate);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        List<Date> dates = getMesInicioFin(date);
        Map<String, Integer> values = new HashMap();
        // The "Usuario" exclusion keeps these counts apart from getSolicitudesUsuarios, which
        // counts exactly that applicant type.
        int hombres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoOficio", "Derechos Humanos")
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Hombre")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Cantidad", hombres);
        objNode.put("Tipo", "HOMBRES");
        arr.add(objNode);
        objNode = Json.newObject();
        int mujeres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoOficio", "Derechos Humanos")
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Mujer")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Tipo", "MUJERES");
        objNode.put("Cantidad", mujeres);
        arr.add(objNode);
        objNode = Json.newObject();
        int otros = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoOficio", "Derechos Humanos")
                .ne("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Otro")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Tipo", "OTROS");
        objNode.put("Cantidad", otros);
        arr.add(objNode);
        jsono = null;
        objNode = null;
        if (hombres == 0 && mujeres == 0 && otros == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
    }
    
    /**
     * Counts the month's non-cancelled requests filed by a "Usuario" applicant, by the victim's
     * sex, regardless of office type; entries are added in the order HOMBRES, OTROS, MUJERES,
     * unlike the two methods above.
     */
    public static JsonNode getSolicitudesUsuarios(String date){
        List<Date> dates = getMesInicioFin(date);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        Map<String, Integer> values = new HashMap();
        int hombres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Hombre")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Cantidad", hombres);
        objNode.put("Tipo", "HOMBRES");
        arr.add(objNode);
        objNode = Json.newObject();
        int otro = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Otro")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
        objNode.put("Cantidad", otro);
        objNode.put("Tipo", "OTROS");
        arr.add(objNode);
        objNode = Json.newObject();
        int mujeres = SolicitudAtencion.find.where().ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Usuario")
                .eq("victima.sexo", "Mujer")
                .between("fechaSolicitud", dates.get(0), dates.get(1))
                .findRowCount();
    objNode.put("Tipo", "MUJERES");
    objNode.put("Cantidad", mujeres);
    arr.add(objNode);
    jsono = null;
    objNode = null;
    // Same rule as the other sex charts: all three zero gives an empty array, otherwise all three
    // entries are returned even if some are zero.
    if (hombres == 0 && mujeres == 0 && otro == 0){
        ArrayList<String> emptyList = new ArrayList<String>();
        return Json.toJson(emptyList);
    } else {
        return Json.toJson(arr);
    }
    }

    
    /**
     * The date must be "dd/MM/yyyy" or empty; formatStartDate turns it into midnight of that day,
     * or of January 1 of the current year when empty, and the eq filter then matches only requests
     * whose fechaSolicitud is exactly that instant.
     */
    public static JsonNode getCountServicios(String date) {
            Date initDate = formatStartDate(date);
            Logger.debug("Fecha: " +initDate);
            Map<String, Integer> values = new HashMap();
            List<Servicio> serviciosByDia = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("solicitudAtencion.fechaSolicitud", initDate)
                .findList();
            // Each service adds one to the counter for its tipo; types outside these seven are
            // ignored, and tipo must not be null because switching on a null String throws
            // NullPointerException.
            int trabajoSocial = 0, fondo = 0, psicologia = 0, registro = 0, defensoria = 0, genero = 0, orientacion = 0;
            for (Servicio servicio : serviciosByDia) {
                switch(servicio.tipo) {
                    case "Trabajo Social":
                        trabajoSocial ++;
                        break;     
                    case "Fondo Estatal":
                        fondo ++;
                        break;     
                    case "Atención Psicológica":
                        psicologia ++;
                        break;     
                    case "Registro Estatal de Víctimas":
                        registro ++;
                        break; 
                    case "Defensoría Especializada":
                        defensoria ++;
                        break;
                    case "Género":
                        genero ++;
                        break;
                    case "Orientación Jurídica":
                        orientacion ++;
                        break;                    
                    default:
                        break;
                }
            }
            // All seven keys are always present, even at zero; the result is a JSON object whose
            // key order is not fixed because it comes from a HashMap.
            values.put("Trabajo Social", trabajoSocial);
            values.put("Fondo Estatal", fondo);
            values.put("Atención Psicológica", psicologia);
            values.put("Registro Estatal de Víctimas", registro);
            values.put("Defensoría Especializada", defensoria);
            values.put("Género", genero);
            values.put("Orientación Jurídica", orientacion);
        return Json.toJson(values);
    }
    
    /**
     * Counts crime folios and human-rights folios whose fechaNotificacion falls in the month of
     * the date, skipping those tied to cancelled requests; both zero gives an empty array.
     */
    public static JsonNode getNotificacionesByMonth(String date) {
            List<Date> dates = getMesInicioFin(date);
            ObjectNode jsono = Json.newObject();
            ArrayNode arr = jsono.arrayNode();
            ObjectNode objNode = Json.newObject();
            int delito = FolioVictima.find.where()
                            .ne("solicitudAtencion.estatus", "Cancelada")
                            .between("fechaNotificacion", dates.get(0), dates.get(1))
                            .findRowCount();
            objNode.put("Tipo", "Delito");
            objNode.put("Cantidad", delito);
            arr.add(objNode);
            objNode = Json.newObject();
            int dh = FolioVictimaDh.find.where()
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .between("fechaNotificacion", dates.get(0), dates.get(1))
                    .findRowCount();
            objNode.put("Tipo", "Derechos Humanos");
            objNode.put("Cantidad", dh);
            arr.add(objNode);
            jsono = null;
            objNode = null;
            if (delito == 0 && dh == 0){
                ArrayList<String> emptyList = new ArrayList<String>();
                return Json.toJson(emptyList);
            } else {
                return Json.toJson(arr);
            }
    }
    
    /**
     * The date is turned into the first and last instant of that day by the App helpers. tipo is a
     * short label that selects one service area and must not be null; for that area "Servicios"
     * counts history entries created during the day and "Solicitudes" counts services of the
     * matching tipo whose request date falls in the day. An unrecognised label yields zero for
     * both keys without querying.
     */
    public static JsonNode getCountServiciosDia(String date, String tipo) {
        Timestamp beginDay = App.formatBeginDayDate(date);
        Timestamp endDay = App.formatEndDayDate(date);
        Map<String, Integer> values = new HashMap();
        if (tipo.equals("Trabajo Social")){
            int servicios = HistoricoTrabajoSocial.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("created", beginDay, endDay)
                .findRowCount();
            values.put("Servicios", servicios);
            int solicitudes = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Trabajo Social")
                .between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
                .findRowCount();
            values.put("Solicitudes", solicitudes);
        } else if (tipo.equals("Psicologia")) {
            int servicios = HistoricoAtencionPsicologica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("created", beginDay, endDay)
                .findRowCount();
            values.put("Servicios", servicios);
            int solicitudes = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Atención Psicológica")
                .between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
                .findRowCount();
            values.put("Solicitudes", solicitudes);
        } else if (tipo.equals("Orientacion")) {
            // Unlike the other branches, this history count is not restricted by the status of the
            // owning request, so entries of cancelled requests are included.
            int servicios = HistoricoOrientacionJuridica.find.where()
                .between("created", beginDay, endDay)
                .findRowCount();
            values.put("Servicios", servicios);
            int solicitudes = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Orientación Jurídica")
                .between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
                .findRowCount();
            values.put("Solicitudes", solicitudes);
        } else if (tipo.equals("Politicas Publicas")) {
            int servicios = HistoricoPoliticaPublica.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("created", beginDay, endDay)
                .findRowCount();
            values.put("Servicios", servicios);
            int solicitudes = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Políticas Públicas")
                .between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
                .findRowCount();
            values.put("Solicitudes", solicitudes);
        } else if (tipo.equals("Fondo")) {
            int servicios = HistoricoFondo.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .between("created", beginDay, endDay)
                .findRowCount();
            values.put("Servicios", servicios);
            int solicitudes = Servicio.find.where()
                .ne("solicitudAtencion.estatus", "Cancelada")
                .eq("tipo", "Fondo Estatal")
                .between("solicitudAtencion.fechaSolicitud", beginDay, endDay)
                .findRowCount();
            values.put("Solicitudes", solicitudes);
        } else {
            values.put("Servicios", 0);
            values.put("Solicitudes", 0);
        }
        return Json.toJson(values);
    }
    
    /**
     * Same per-type tally as getCountServicios, but over every non-cancelled service whose request
     * date lies anywhere in the month given by getMesInicioFin, so the date's day is irrelevant:
     * any day of a month gives the same result.
     */
    public static JsonNode getCountServiciosMonth(String date) {
        List<Date> dates = getMesInicioFin(date);
        Map<String, Integer> values = new HashMap();
        List<Servicio> serviciosByMonth = Servicio.find.where()
                        .ne("solicitudAtencion.estatus", "Cancelada")
                        .between("solicitudAtencion.fechaSolicitud", dates.get(0), dates.get(1))
                        .findList();
        int trabajoSocial = 0, fondo = 0, psicologia = 0, registro = 0, defensoria = 0, genero = 0, orientacion = 0;
        for (Servicio servicio : serviciosByMonth) {
            switch(servicio.tipo) {
                case "Trabajo Social":
                    trabajoSocial ++;
                    break;     
                case "Fondo Estatal":
                    fondo ++;
                    break;     
                case "Atención Psicológica":
                    psicologia ++;
                    break;     
                case "Registro Estatal de Víctimas":
                    registro ++;
                    break; 
                case "Defensoría Especializada":
                    defensoria ++;
                    break;
                case "Género":
                    genero ++;
                    break;
                case "Orientación Jurídica":
                    orientacion ++;
                    break;                    
                default:
                    break;
            }
        }
        values.put("Trabajo Social", trabajoSocial);
        values.put("Fondo Estatal", fondo);
        values.put("Atención Psicológica", psicologia);
        values.put("Registro Estatal de Víctimas", registro);
        values.put("Defensoría Especializada", defensoria);
        values.put("Género", genero);
        values.put("Orientación Jurídica", orientacion);
        return Json.toJson(values);
    }

        /**
         * Counts non-cancelled requests whose fechaSolicitud equals midnight of the given
         * "dd/MM/yyyy" day (January 1 of the current year when empty); the loop adds one per
         * loaded row, so the total equals the list size.
         */
        public static JsonNode getCountSolicitudes(String date) {
		Date initDate = formatStartDate(date);
        Logger.debug("Fecha: " +initDate);
        Map<String, Integer> values = new HashMap();
        List<SolicitudAtencion> solicitudesByDia = SolicitudAtencion.find.where()
            .ne("estatus", "Cancelada")
		.eq("fechaSolicitud", initDate)
		.findList();
            
        int totalSolicitudes = 0;
        for (SolicitudAtencion servicio : solicitudesByDia) {
            totalSolicitudes ++;              
    }
        values.put("Solicitud Atención", totalSolicitudes);
        return Json.toJson(values);
    }
        
    /**
     * Monthly version of getCountSolicitudes: the bounds come from getMesInicioFin and the single
     * key "Solicitud Atención" holds the number of loaded rows.
     */
    public static JsonNode getCountSolicitudesMes(String date) {
        List<Date> dates = getMesInicioFin(date);
        Logger.debug("Fecha: ", dates);
        Map<String, Integer> values = new HashMap();
        List<SolicitudAtencion> solicitudesMes = SolicitudAtencion.find.where()
		.ne("estatus", "Cancelada")
	.between("fechaSolicitud", dates.get(0), dates.get(1))
	.findList();
        int totalSolicitudes = 0;
        for (SolicitudAtencion servicio : solicitudesMes) {
            totalSolicitudes ++;              
        }
        values.put("Solicitud Atención", totalSolicitudes);
        return Json.toJson(values);
    }

	// Delitos que se presentan con mayor frecuencia
    public static JsonNode getDelitosByMesAnio(int month, int year, int cantidad) {
        // The month is zero-based, as Calendar.set expects, so January is 0. Formatting the first
        // and last day to "dd/MM/yyyy" and parsing them back through App.formatBeginDayDate and
        // App.formatEndDayDate drops the time of day that Calendar.getInstance carried into the
        // first day.
        Map<String, Integer> values = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        String endDate = df.format(App.getLastDayMonth(month, year));
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        Timestamp endDay = App.formatEndDayDate(endDate);
        List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .between("fechaSolicitud", beginDay, endDay)
                .findList();
        if (solicitudes != null) {
            for (SolicitudAtencion solicitud : solicitudes ) {
                // Requests without a delito are skipped; each remaining request adds one under its
                // delito name, so three requests with crime A and one with crime B give {A: 3, B:
                // 1}.
                if (solicitud.delito != null) {
                    String delito = solicitud.delito.delito;
                    if (values.containsKey(delito)) {
                        Integer contador = values.get(delito);
                        values.put(delito, ++contador);
                    } else {
                        values.put(delito, 1);
                    }
                }
            }
        }
        solicitudes = null;
        // The tally and the cantidad argument are handed to
        // App.sortMapByValuesAndCantidadRegistros, and whatever map it returns is what gets
        // serialized.
        return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
    }
    
    /**
     * Tallies non-cancelled requests of the month by the name of the municipality where the events
     * happened; the bounds are passed as "yyyy/MM/dd" strings, so the time of day is not part of
     * them.
     */
    public static JsonNode getMunicipiosByIncidencias(int month, int year, int cantidad) {
        Map<String, Integer> values = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .between("fechaSolicitud", df.format(startDate), df.format(endDate))
                .findList();
        if (solicitudes != null) {
            for (SolicitudAtencion solicitud : solicitudes ) {
                // Requests with no municipioHechos add nothing; two requests naming the same
                // municipality share one key whose value becomes 2.
                if (solicitud.municipioHechos != null) {
                    String municipio = solicitud.municipioHechos.nombre;
                    if (values.containsKey(municipio)) {
                        Integer contador = values.get(municipio);
                        values.put(municipio, ++contador);
                    } else {
                        values.put(municipio, 1);
                    }
                }
            }
        }
        solicitudes = null;
        return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
    }
    
    /**
     * Same tally as getMunicipiosByIncidencias, but a request is counted only when its
     * municipality has the alertaGenero flag set, so unflagged municipalities never appear.
     */
    public static JsonNode getMunicipiosByGenero(int month, int year, int cantidad) {
        Map<String, Integer> values = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .between("fechaSolicitud", df.format(startDate), df.format(endDate))
                .findList();
        if (solicitudes != null) {
            for (SolicitudAtencion solicitud : solicitudes ) {
                if (solicitud.municipioHechos != null && solicitud.municipioHechos.alertaGenero) {
                    String municipio = solicitud.municipioHechos.nombre;
                    if (values.containsKey(municipio)) {
                        Integer contador = values.get(municipio);
                        values.put(municipio, ++contador);
                    } else {
                        values.put(municipio, 1);
                    }
                }
            }
        }
        solicitudes = null;
        return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
    }
    
    // Solicitudes de atención a víctimas con discapacidad, de grupo étnico y extranjeras
    public static JsonNode getDiscapacidadAndEtnico(int month, int year) {
        // Runs three independent counts over the month's non-cancelled requests, so a single
        // request whose victim has a disability and belongs to an ethnic group is counted in both
        // entries.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
	int discapacidad =
		SolicitudAtencion.find.where()
		    .ne("estatus", "Cancelada")
				.eq("victima.discapacidad", true)
				.between("fechaSolicitud", df.format(startDate),  df.format(endDate))
				.findRowCount();
	objNode.put("Tipo", "Discapacidad");
	objNode.put("Cantidad", discapacidad);
	arr.add(objNode);
	objNode = Json.newObject();
	int etnia = 
		SolicitudAtencion.find.where()
		    .ne("estatus", "Cancelada")
			    .eq("victima.grupoEtnico", true)
			    .between("fechaSolicitud", df.format(startDate),  df.format(endDate))
			    .findRowCount();
	objNode.put("Tipo", "Étnia");
	objNode.put("Cantidad", etnia);
	arr.add(objNode);
	objNode = Json.newObject();
	// Counts victims whose country is anything other than "México"; because this is a SQL
	// inequality, victims with no country row do not match it.
	int extranjero =
			SolicitudAtencion.find.where()
			    .ne("estatus", "Cancelada")
				    .ne("victima.pais.pais", "México")
				    .between("fechaSolicitud", df.format(startDate),  df.format(endDate))
				    .findRowCount();
	objNode.put("Tipo", "Extranjero");
	objNode.put("Cantidad", extranjero);
	arr.add(objNode);
        jsono = null;
        objNode = null;
        // Only when all three counts are zero is an empty array returned; otherwise the three
        // entries keep the order Discapacidad, Étnia, Extranjero.
        if (discapacidad == 0 && etnia == 0 && extranjero == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
    }

    /**
     * Counts the month's non-cancelled "Registro Estatal de Víctimas" services by the municipality
     * where the owning request was attended, then keeps the nine largest and sums the rest into
     * OTROS.
     */
    public static JsonNode getSolicitudesByRegistro(int month, int year) {
        Map<String, Integer> values = new HashMap<String, Integer>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        List<Servicio> servicios = Servicio.find.where()
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .between("solicitudAtencion.fechaSolicitud", df.format(startDate),  df.format(endDate))
                    .eq("tipo", "Registro Estatal de Víctimas")
                    .findList();
        for (Servicio servicio : servicios) {
            // Services whose request has no municipioAtencion are left out of every bucket,
            // including OTROS.
            if (servicio.solicitudAtencion.municipioAtencion != null) {
                String municipio = servicio.solicitudAtencion.municipioAtencion.nombre;
                if (values.containsKey(municipio)) { 
                    Integer contador = values.get(municipio);
                    values.put(municipio, ++contador);
                } else {
                    values.put(municipio, 1);
                }
            }
        }

	// Entries are copied out of the HashMap so they can be sorted by count, largest first; ties
	// keep the HashMap's iteration order, which is not defined.
	List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(values.size());
        entries.addAll(values.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(final Map.Entry<String, Integer> entry1, final Map.Entry<String, Integer> entry2) {
                return entry2.getValue().compareTo(entry1.getValue());
            }
        });
	int otros = 0;
	// Los 9 municipios con más registros; los demás se cuentan en OTROS
	Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // With twelve municipalities, positions 0 to 8 are copied into the LinkedHashMap in
        // descending order and the counts at positions 9 to 11 are added into otros; the
        // LinkedHashMap keeps that order in the JSON.
        for (int i = 0; i < values.size(); i++) {
            Map.Entry<String, Integer> entry = entries.get(i);
            if (i < 9) {
                sortedMap.put(entry.getKey(), entry.getValue());
            } else {                
                otros += entry.getValue();
            }
        }
        // OTROS is appended whenever there is any municipality, so with nine or fewer it is
        // present with the value 0; with no data the result is an empty object.
        if (!values.isEmpty()) {
            sortedMap.put("OTROS", otros);
        }
        entries = null;
        servicios = null;
        return Json.toJson(sortedMap);
    }
    
    /**
     * Returns the first and last Date of the month containing the given date, or of the current
     * month when the string is empty. The string must not be null, because equals is called on it,
     * and a non-empty value is parsed by App.parseStringDate.
     */
    public static List<Date> getMesInicioFin(String date){
        Calendar calendar = Calendar.getInstance();	
        int month, year;
        
        if (date.equals("")){
            // Calendar.MONTH is zero-based, so this month value is passed to the App helpers in
            // the same convention the month/year methods of this class use.
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        } else {
            calendar.setTime(App.parseStringDate(date));
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }

		// App.getMesInicio takes year then month, while App.getLastDayMonth takes month then year;
		// swapping them would silently produce the wrong bounds.
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Logger.debug("------------------------------------");
                Logger.debug("Fecha Inicial: " + df.format(startDate));
                Logger.debug("Fecha Final: " + df.format(endDate));
                Logger.debug("------------------------------------");
		List<Date> list = new ArrayList<Date>();
		list.add(startDate);
		list.add(endDate);
		return list;
    }

	// Edades de las personas que recibieron atención, registradas en solicitudes de atención y tipo de solicitante
    public static JsonNode getEdadesAndTipoSolicitanteByMesAnio(int month, int year) {
        
        // Builds three series, one per applicant type, each holding four age bands counted by the
        // helper at the end of the class; the month is zero-based and the bounds are "yyyy/MM/dd"
        // strings.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        String frmtStartDate = df.format(startDate);
        String frmtEndDate = df.format(endDate);
        ObjectNode oNodeVictima = Json.newObject();
        ObjectNode oNodeOfendido = Json.newObject();
        ObjectNode oNodeUsuario = Json.newObject();
        ArrayNode arrVictimas = jsono.arrayNode();
        ArrayNode arrOfendidos = jsono.arrayNode();
        ArrayNode arrUsuarios = jsono.arrayNode();

	// Twelve separate count queries run here, one per applicant type and age band; the bands are
	// inclusive, so an age of 12 falls only in the second band and an age of 11 only in the first.
	arrVictimas.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Víctima", 0, 11));
        arrVictimas.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Víctima", 12, 17));
        arrVictimas.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Víctima", 18, 59));
        arrVictimas.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Víctima", 60, 150));
        arrOfendidos.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Ofendido", 0, 11));
        arrOfendidos.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Ofendido", 12, 17));
        arrOfendidos.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Ofendido", 18, 59));
        arrOfendidos.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Ofendido", 60, 150));
        arrUsuarios.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Usuario", 0, 11));
        arrUsuarios.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Usuario", 12, 17));
        arrUsuarios.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Usuario", 18, 59));
        arrUsuarios.add(getONodeEdadesAndTipoSolicitanteByMesAnio(frmtStartDate, frmtEndDate, "Usuario", 60, 150));
        // Each series becomes {key, values: [{x, y}, ...]}, and the three series are returned in
        // the order Víctima, Ofendido, Usuario even when every count is zero.
        oNodeVictima.put("key", "Víctima");
        oNodeOfendido.put("key", "Ofendido");
        oNodeUsuario.put("key", "Usuario");
        oNodeVictima.put("values", arrVictimas);
        oNodeOfendido.put("values", arrOfendidos);
        oNodeUsuario.put("values", arrUsuarios);
        arr.add(oNodeVictima);
        arr.add(oNodeOfendido);
        arr.add(oNodeUsuario);
        jsono = null;
        oNodeVictima = null;
        oNodeOfendido = null;
        oNodeUsuario = null;
        arrVictimas = null;
        arrOfendidos = null;
        arrUsuarios = null;
        return Json.toJson(arr);
    }

// Erogación de gastos ordinarios y urgentes
    public static JsonNode getGastoOrdinarioUrgente(int month, int year) {
        // Counts crime supports and human-rights supports by their clasificacion flag, true
        // counted as urgent and false as ordinary, for non-cancelled requests whose request date
        // is in the month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        Date startDate = calendar.getTime();
        Date endDate = App.getLastDayMonth(month, year);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        Map<String, Integer> values = new HashMap();
	int urgenteDelito = ApoyoVictimaDelito.find.where()
	    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
	    .eq("clasificacion", true)
	    .between("servicio.solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate))
	    .findRowCount();
	int urgenteDH = ApoyoVictimaDerechoHumano.find.where()
	    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
	    .eq("clasificacion", true)
	    .between("servicio.solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate))
	    .findRowCount();
	objNode.put("Tipo", "Urgentes");
	// Each entry adds the crime and human-rights counts, so 3 urgent crime supports and 2 urgent
	// human-rights supports give Urgentes 5.
	objNode.put("Cantidad", (urgenteDelito+urgenteDH));
	arr.add(objNode);
        objNode = Json.newObject();
	int ordinarioDelito = ApoyoVictimaDelito.find.where()
	    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
	    .eq("clasificacion", false)			
	    .between("servicio.solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate))
	    .findRowCount();
	int ordinarioDH = ApoyoVictimaDerechoHumano.find.where()
		.ne("servicio.solicitudAtencion.estatus", "Cancelada")
		.eq("clasificacion", false)
		.between("servicio.solicitudAtencion.fechaSolicitud", df.format(startDate), df.format(endDate))
		.findRowCount();
	objNode.put("Tipo", "Ordinarios");
	objNode.put("Cantidad", (ordinarioDelito+ordinarioDH));
	arr.add(objNode);
        jsono = null;
        objNode = null;
        // The empty array is returned only when all four underlying counts are zero.
        if (urgenteDelito == 0 && urgenteDH == 0 && ordinarioDelito == 0 && ordinarioDH == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
    }
    
    
	// Estudios socioeconómicos, estudios psicológicos y dictámenes psicológicos
	public static JsonNode getEstudios(int month, int year) {
		// Counts social studies by delivery date, and psychological evaluations by study delivery
		// date; neither query looks at the status of any request.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = calendar.getTime();
		Date endDate = App.getLastDayMonth(month, year);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        Map<String, Integer> values = new HashMap();
		int estudiosTs = EstudioSocial.find.where()
				.between("fechaEntrega", df.format(startDate), df.format(endDate))
				.findRowCount();
        objNode.put("Tipo", "Trabajo Social");
        objNode.put("Cantidad", estudiosTs);
		arr.add(objNode);
        objNode = Json.newObject();
		// An evaluation is counted once if at least one of the three flags is true, so an
		// evaluation with all three set still adds only 1.
		int estudiosPsicologia = EvaluacionPsicologica.find.where()
				.between("fechaEntregaEstudio", df.format(startDate), df.format(endDate))
				.disjunction()
					.eq("impresionPsicologica", true)
					.eq("psicodiagnostico", true)
					.eq("dictamen", true)
				.endJunction()
				.findRowCount();
        objNode.put("Tipo", "Psicología");
        objNode.put("Cantidad", estudiosPsicologia);
		arr.add(objNode);
        jsono = null;
        objNode = null;
        if (estudiosTs == 0 && estudiosPsicologia == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
	}
	
	// Actividades de profesionalización o en materia de Derechos Humanos
    public static JsonNode getActividadesProfesionalizacion(int month, int year) {
        // Counts external and internal prevention activities created during the month, using
        // start-of-day and end-of-day timestamps built the same way as in getDelitosByMesAnio.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String startDate = df.format(calendar.getTime());
        String endDate = df.format(App.getLastDayMonth(month, year));
        Timestamp beginDay = App.formatBeginDayDate(startDate);
        Timestamp endDay = App.formatEndDayDate(endDate);
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        ObjectNode objNode = Json.newObject();
        Map<String, Integer> values = new HashMap();
        int actividadExterna = PrevencionExterna.find.where()
                .between("created", beginDay, endDay)
                .ne("estatus", "Cancelado")
                .findRowCount();
        objNode.put("Tipo", "Actividad Externa");
        objNode.put("Cantidad", actividadExterna);
        arr.add(objNode);
        objNode = Json.newObject();
        // Only activities whose clasificacion is exactly "interno" are counted as internal.
        int actividadInterna = ActividadPrevencion.find.where()
                    .eq("clasificacion", "interno")
                    .between("created", beginDay, endDay)
                    .ne("estatus", "Cancelado")
                    .findRowCount();
        objNode.put("Tipo", "Actividad Interna");
        objNode.put("Cantidad", actividadInterna);
        arr.add(objNode);
        Logger.debug("This is length ------------------>>>> "+actividadInterna);
        Logger.debug("This is length ------------------>>>> "+actividadExterna);
        jsono = null;
        objNode = null;
        if (actividadInterna == 0 && actividadExterna == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
    }
    
    /**
     * Expects "yyyy/MM/dd", the reverse of formatStartDate's order; each part is read with
     * Integer.parseInt, so a non-numeric part throws NumberFormatException and fewer than three
     * parts throws ArrayIndexOutOfBoundsException.
     */
    public static Date formatEndDate (String endD) {
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The time is set to 23:59:59 before the date is applied, so the parsed day keeps this
        // end-of-day time; an empty string yields today at that time.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        if (endD.equals("")) {
            endDate = calendar.getTime();
        } else {
            String[] parts = endD.split("/");
            int anio = Integer.parseInt(parts[0]);
            // Subtracting 1 converts the human month to Calendar's zero-based month, so "05"
            // becomes 4; Calendar is lenient by default, so an out-of-range day rolls into the
            // next month.
            int mes = Integer.parseInt(parts[1]) - 1;
            int dia = Integer.parseInt(parts[2]);
            calendar.set(anio, mes, dia);
            endDate = calendar.getTime();
        }
        return endDate;
    }
    
    /**
     * Expects "dd/MM/yyyy"; the result is midnight of that day with milliseconds cleared, or
     * midnight of January 1 of the current year when the string is empty.
     */
    public static Date formatStartDate (String startD) {
        Date initDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (startD.equals("")) {
            int anio = calendar.get(Calendar.YEAR);
            calendar.set(anio, 0, 1);
            initDate = calendar.getTime();
        } else {
            String[] parts = startD.split("/");
            // Parts are read right to left: the third part is the year and the first the day, so
            // "15/03/..." gives day 15 and Calendar month 2.
            int anio = Integer.parseInt(parts[2]);
            int mes = Integer.parseInt(parts[1]) - 1;
            int dia = Integer.parseInt(parts[0]);
            calendar.set(anio, mes, dia);
            initDate = calendar.getTime();
        }
        return initDate;
    }
    
    /**
     * Copies the year, month and day of the Date as seen in the default time zone into a
     * LocalDate; the month gets +1 because LocalDate months run from 1 while Calendar's start at
     * 0.
     */
    public static LocalDate formatDateToLocalDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        LocalDate localDate = LocalDate.of(cal.get(Calendar.YEAR), 
                                            cal.get(Calendar.MONTH) + 1, 
                                            cal.get(Calendar.DAY_OF_MONTH));
        return localDate;
    }
    
    /**
     * Picks the parser by init, so the string must be "dd/MM/yyyy" when init is true and
     * "yyyy/MM/dd" when false; an empty string yields January 1 of this year at midnight or today
     * at 23:59:59.
     */
    public static Calendar formatStringToCalendar(String fecha, boolean init) {
        Date date;
        if (init) {
            date = formatStartDate(fecha);
        } else {
            date = formatEndDate(fecha);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
    
    /**
     * Counts non-cancelled requests of one applicant type whose victim age lies within the
     * inclusive band. The label depends only on endAge: the band 12 to 17 fails the first test (17
     * is above 11) and passes the second, so it is labelled "Adolescentes".
     */
    private static ObjectNode getONodeEdadesAndTipoSolicitanteByMesAnio(String frmtStartDate, String frmtEndDate, String tipoSolicitante, int startAge, int endAge) {
        int countVictima = SolicitudAtencion.find.where()
                    .ne("estatus", "Cancelada")
                    .between("fechaSolicitud", frmtStartDate,  frmtEndDate)
                    .eq("tipoSolicitante", tipoSolicitante)
                    .between("victima.edad", startAge, endAge)
                    .findRowCount();
        ObjectNode o = Json.newObject();
        if (endAge <= 11) {
            o.put("x", "Niños y niñas");
        } else if (endAge <= 17) {
            o.put("x", "Adolescentes");
        } else if (endAge <= 59) {
            o.put("x", "Adultos");
        } else {
            o.put("x", "Adultos mayores");
        }
        o.put("y", countVictima);
        return o;
    }

	
	// Quejas por área
	public static JsonNode getQuejaByMonth(String date) {
		// Counts complaint-area rows for each of the eleven areas, using the office date of the
		// complaint to place them in the month from getMesInicioFin.
		List<Date> dates = getMesInicioFin(date);
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
        // The area names must match the stored area values exactly, accents included; an area
        // added here gets its own query and its own entry.
        String[] areas = { "Trabajo Social", "Defensoría Especializada", "Atención Psicológica",
                            "Orientación Jurídica", "Registro Estatal de Víctimas", "Fondo Estatal",
                            "Derechos Humanos", "Género", "Dirección de Primer Contacto", 
                            "Políticas Públicas", "Titular de la Comisión Ejecutiva"};
        ArrayNode array = jsono.arrayNode();
        ObjectNode node = Json.newObject();
        node.put("key", "Quejas por área");
        for (String area : areas) {
        	ObjectNode objNode = Json.newObject();
	        int total = AreaQueja.find.where()
                    .eq("area", area)
                    .between("queja.fechaOficio", dates.get(0), dates.get(1))
                    .findRowCount();
			objNode.put("TOTAL", total);
			objNode.put("TIPO", area);
			arr.add(objNode);
        }

        // The result is always a single series {key, values: [{TOTAL, TIPO}, ...]} wrapped in an
        // array, with every area present even when all totals are zero.
        node.set("values", Json.toJson(arr));
        array.add(node);
		jsono = null;
		return array;
	}
	
	// Otorgamiento de Recurso de Reconsideración
	public static JsonNode getRecursoByMonth(String date) {
		// Produces one {Cantidad, Tipo} entry per determination in the catalogue, counting
		// reconsideration appeals received in the month for that determination.
		List<Date> dates = getMesInicioFin(date);
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		// Every catalogue row is loaded and then queried on its own, so the number of count
		// queries grows with the size of the catalogue.
		List<DeterminacionImpugnaRecConsideracion> determinaciones = DeterminacionImpugnaRecConsideracion.find.all();
		int total = 0;
		int totalGeneral = 0;
		for(DeterminacionImpugnaRecConsideracion determinacion : determinaciones) {
			ObjectNode objNode = Json.newObject();
			total = RecursoReconsideracion.find.where()
					.eq("determinacionImpugna.id", determinacion.id )
					.between("fechaRecepcion", dates.get(0), dates.get(1))
					.findRowCount();
			totalGeneral += total;
			objNode.put("Cantidad", total);
			Logger.debug("determinacion:" + determinacion.determinacion);
			objNode.put("Tipo", determinacion.determinacion);
			arr.add(objNode);
		}
		jsono = null;
		// totalGeneral is the sum over all determinations, so the array is returned as long as any
		// single determination has one appeal in the month.
		if(totalGeneral == 0) {
			ArrayList<String> emptyList = new ArrayList<String>();
			return Json.toJson(emptyList);
		} else {
			return Json.toJson(arr);
		}
	}
	
	// Canalización por Institución
	public static JsonNode getCanalizacionByInstitucion(int month, int year) {
		// Counts, for each of six fixed institution names, the non-cancelled external referrals
		// dated in the month; the result is an object keyed by institution name, zeros included.
		Map<String, Integer> values = new HashMap<>();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		// The lower bound is passed as the Date from App.getMesInicio, while the upper bound is a
		// "yyyy/MM/dd" string.
		Date startDate = App.getMesInicio(year, month);
		String endDate = df.format(App.getLastDayMonth(month, year));
		Logger.debug("----->FECHAAA: " + month + " year " + year);

		String[] instituciones = { "Clínicas de estrés postraumático", "Instituto de Atención a Víctimas del Delito",
				"Secretaría de Educación", "Secretaría de Gobierno", "Secretaría del Trabajo", "Clínica de Semiología ISSEMYM" };
		// Each institution name is matched exactly against institucionDep.institucion, so a
		// referral to an institution not in this list is not counted anywhere.
		for (String institucion : instituciones) {
			values.put(institucion,CanalizacionExterna.find.where()
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.between("fechaCanalizacion", startDate, endDate )
					.eq("institucionDep.institucion", institucion )
							.findRowCount());
			Logger.debug("---->institucion " + institucion);
		}


		return Json.toJson(values);
	}
	
	// Total de víctimas (usuarios/víctimas/ofendidos) que recibieron atención registradas en solicitudes de atención
	public static JsonNode getTotalVictimas(int month, int year) {
		// Counts the month's non-cancelled requests for each of three applicant types: "Usuario",
		// "Víctima" and "Ofendido"; other applicant types are not counted.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		String startDate = df.format(App.getMesInicio(year, month));
		String endDate = df.format(App.getLastDayMonth(month, year));
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Usuarios por tipo");
		ObjectNode objNode = Json.newObject();
        int usuarios = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Usuario")
                .between("fechaSolicitud", startDate,  endDate)
                .findRowCount();
        objNode.put("Tipo", "Usuarios");
        objNode.put("Cantidad", usuarios);
        arr.add(objNode);
        objNode = Json.newObject();
        int victimas = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Víctima")
                .between("fechaSolicitud", startDate,  endDate)
                .findRowCount();
        objNode.put("Tipo", "Víctimas");
        objNode.put("Cantidad", victimas);
        arr.add(objNode);
        objNode = Json.newObject();
        int ofendidos = SolicitudAtencion.find.where()
                .ne("estatus", "Cancelada")
                .eq("tipoSolicitante", "Ofendido")
                .between("fechaSolicitud", startDate,  endDate)
                .findRowCount();
        objNode.put("Tipo", "Ofendidos");
        objNode.put("Cantidad", ofendidos);
        arr.add(objNode);
        node.set("values", Json.toJson(arr));
        array.add(node);
        jsono = null;
        // The returned value is the flat array of three {Tipo, Cantidad} entries, or an empty
        // array when all three counts are zero.
        if (usuarios == 0 && victimas == 0 && ofendidos == 0){
            ArrayList<String> emptyList = new ArrayList<String>();
            return Json.toJson(emptyList);
        } else {
            return Json.toJson(arr);
        }
	}

	// Delitos por violencia de género
	public static JsonNode getDelitoGenero(int month, int year, int cantidad) {
		// Tallies the month's requests by delito name, keeping only those whose delito is marked
		// violenciaGenero; this query does not filter on request status.
		Map<String, Integer> values = new HashMap<>();
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.where()
				.between("fechaSolicitud", df.format(startDate), df.format(endDate))
				.findList();
		int contador = 0;
		if (solicitudes != null) {
			for (SolicitudAtencion solicitud : solicitudes) {
				// A request without a delito, or with a delito not marked for gender violence,
				// adds nothing to the tally.
				if (solicitud.delito != null && solicitud.delito.violenciaGenero) {
					String delito = solicitud.delito.delito;
					if (values.containsKey(delito)) {
						contador = values.get(delito);
						contador = contador + 1;
						values.put(delito, contador);
					} else {
						values.put(delito, 1);
					}
				}
			}
		}
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
	}
	
	// Número de solicitudes por estado de los hechos
		public static JsonNode getSolicitudesEstado(int month, int year, int cantidad) {
			// Tallies the month's non-cancelled requests by the state where the events happened,
			// counting only states whose activo flag is set, then passes the tally and cantidad to
			// App.sortMapByValuesAndCantidadRegistros.
			Map<String, Integer> values = new HashMap<>();
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, 1);
			Date startDate = App.getMesInicio(year, month);
			Date endDate = App.getLastDayMonth(month, year);
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.where()
		.ne("estatus", "Cancelada")
		.between("fechaSolicitud", df.format(startDate), df.format(endDate))
		.findList();
		int contador = 0;
		if (solicitudes != null) {
		    for (SolicitudAtencion solicitud : solicitudes) {
			if (solicitud.estadoHechos != null && solicitud.estadoHechos.activo) {
			    String estado = solicitud.estadoHechos.estado;
			    if (values.containsKey(estado)) {
				contador = values.get(estado);
				contador = contador + 1;
				values.put(estado, contador);
			    } else {
				values.put(estado, 1);
			    }
			}
		    }
		}
		return Json.toJson(App.sortMapByValuesAndCantidadRegistros(values, cantidad));
	}


	// Servicios otorgados a víctimas
	public static JsonNode getServiciosOtorgados(int month, int year) {
		// Counts services by their own creation time rather than by the request date, for each of
		// thirteen service types, inside one series keyed "Servicios Otorgados por Área".
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		// This pattern includes hours, minutes and seconds, so the times held by the two bound
		// Dates are kept in the query bounds.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ArrayNode array = jsono.arrayNode();
		ObjectNode node = Json.newObject();
		node.put("key", "Servicios Otorgados por Área");
		String[] tipos = { "Dirección de Primer Contacto", "Atención Psicológica", "Orientación Jurídica", "Trabajo Social",
				"Defensoría Especializada", "Derechos Humanos", "Género", "Registro Estatal de Víctimas", 
				"Fondo Estatal", "Secretaría Técnica", "Canalización Externa", "Políticas Públicas", 
				"Comité Multidisciplinario Evaluador"};
		// One count query runs per type; the type strings must match the stored tipo exactly, and
		// every type appears in the output even at zero.
		for (String tipo : tipos) {
			ObjectNode objNode = Json.newObject();
			int total = 0;
			total = Servicio.find.where()
					.ne("solicitudAtencion.estatus", "Cancelada")
					.between("created", df.format(startDate), df.format(endDate))
					.eq("tipo", tipo)
					.findRowCount();
			objNode.put("TIPO", tipo);
			objNode.put("TOTAL", total);
			arr.add(objNode);
			total = 0;
		}
		node.set("values", arr);
		array.add(node);
		jsono = null;
		return array;
	}

	// Total de servicios otorgados
	public static JsonNode totalServicios(int month, int year){
		// Returns a one-element array holding the number of non-cancelled services created in the
		// month; unlike most charts it never returns an empty array.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		int total = 0;
		total = Servicio.find.where()
				.ne("solicitudAtencion.estatus", "Cancelada")
				.between("created", df.format(startDate), df.format(endDate))
				.findRowCount();
		objNode.put("Tipo", "Total");
		objNode.put("Cantidad", total);
		arr.add(objNode);
		jsono = null;
		objNode = null;
		return Json.toJson(arr);
	}

	// Total de víctimas
	public static JsonNode totalVictimas(int month, int year){
		// Returns a one-element array with the number of non-cancelled requests dated in the
		// month, always present even when the count is zero.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		int total = 0;
		total = SolicitudAtencion.find.where()
				.ne("estatus", "Cancelada")
				.between("fechaSolicitud", df.format(startDate), df.format(endDate))
				.findRowCount();

		objNode.put("Tipo", "Total");
		objNode.put("Cantidad", total);
		arr.add(objNode);
		jsono = null;
		objNode = null;
		return Json.toJson(arr);
	}

	// Monto total de recursos económicos utilizados para la reparación del daño
	public static JsonNode getTotalReparacines(int month, int year) {
		// Adds up the monto of matching crime supports and human-rights supports dated in the
		// month and returns both sums as {Tipo, Cantidad} entries.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);
		Date startDate = App.getMesInicio(year, month);
		Date endDate = App.getLastDayMonth(month, year);
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		ObjectNode objNode = Json.newObject();
		Map<String, Integer> values = new HashMap();
		BigDecimal totalDelito = BigDecimal.ZERO;
		BigDecimal totalDh = BigDecimal.ZERO;
		// Crime supports are kept only when their clasificacion is true and their support type has
		// id 10.
		List<ApoyoVictimaDelito> apoyosDelito = ApoyoVictimaDelito.find.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.eq("clasificacion", true)
				.eq("tipoApoyo.id", 10)
				.between("fecha", df.format(startDate), df.format(endDate))
				.findList();
		for(ApoyoVictimaDelito apoyoDelito : apoyosDelito) {
			// BigDecimal is immutable, so add returns a new value that must be assigned back;
			// amounts of 100.50 and 49.50 give 150.00.
			totalDelito = totalDelito.add(apoyoDelito.monto);
		}
		objNode.put("Tipo", "Delito");
		objNode.put("Cantidad", totalDelito);
		arr.add(objNode);
		objNode = Json.newObject();
		// Human-rights supports use clasificacion false here, together with the same support type
		// id and date window.
		List<ApoyoVictimaDerechoHumano> apoyosDelitoDh = ApoyoVictimaDerechoHumano.find.where()
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.eq("clasificacion", false)
				.eq("tipoApoyo.id", 10)
				.between("fecha", df.format(startDate), df.format(endDate))
				.findList();
		for(ApoyoVictimaDerechoHumano apoyoDelitoDh : apoyosDelitoDh) {
			totalDh = totalDh.add(apoyoDelitoDh.monto);
		}
		objNode.put("Tipo", "Derechos Humanos");
		objNode.put("Cantidad", totalDh);
		arr.add(objNode);
		jsono = null;
		objNode = null;
		// compareTo ignores scale, so a sum of 0.00 still counts as zero and triggers the empty
		// array, where equals would not.
		if (totalDelito.compareTo(BigDecimal.ZERO) == 0 && totalDh.compareTo(BigDecimal.ZERO) == 0){
			ArrayList<String> emptyList = new ArrayList<String>();
			return Json.toJson(emptyList);
		} else {
			return Json.toJson(arr);
		}
	}

    /**
     * Lists every user with the "psicologo" role and, for each, the number of active psychology
     * assignments made during the month on non-cancelled requests; users with no assignments still
     * appear with 0.
     */
    public static JsonNode getAsignacionesPsicologos(int month, int year) {
	    Calendar calendar = Calendar.getInstance();
	    calendar.set(year, month, 1);
	    Date startDate = App.getMesInicio(year, month);
	    Date endDate = App.getLastDayMonth(month, year);
	    DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
	    ObjectNode objNode = Json.newObject();
	    ObjectNode jsono = Json.newObject();
	    ArrayNode arr = jsono.arrayNode();
	    List<Usuario> psicologos = Usuario.find.where()
		.eq("roles.name", "psicologo")
		.findList();
	    for (Usuario user : psicologos) {
		    // One count query runs per psychologist, matching assignedTo against the user entity
		    // and the assigned date against the month's "yyyy/MM/dd" bounds.
		    int asignaciones = AsignacionServicio.find.where()
		    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
		    .eq("servicio.tipo", "Atención Psicológica")
		    .eq("activo", true)
		    .eq("assignedTo", user)
		    .between("assigned", df.format(startDate), df.format(endDate))
		    .findRowCount();
		objNode.put("nombre", user.getNombreCompleto());
		objNode.put("asignaciones", asignaciones);
		arr.add(objNode);
		// A new node is created after each add so the next user's values do not overwrite the
		// entry just added to the array.
		objNode = Json.newObject();
	    }
	    return arr;
    }

}
