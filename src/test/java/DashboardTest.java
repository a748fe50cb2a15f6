/*
 * Checks the dashboard statistics against fixed data. datos builds every row once, and each test
 * calls a dashboard static method with either a 0-based month and year or a day/month/year string.
 * The result is compared with JSON written in single quotes. The created and assigned timestamps
 * are set afterwards with SQL so the rows land on chosen dates, and names carry y so that each
 * run's catalogs and users are distinct. Each expected count follows from which rows the fixture
 * places inside or outside the month, cancelled or not, and in which coordinacion, subdireccion
 * and municipio.
 */
import static org.junit.Assert.assertEquals;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Entrevista;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;
import models.app.usuarios.SecurityRole;
import models.app.victima.FolioVictima;
import models.app.victima.Victima;
import models.dashboard.Dashboard;
import models.dashboard.DashboardDefensoria;
import models.dashboard.DashboardFondo;
import models.dashboard.DashboardGeneroDerechosHumanos;
import models.dashboard.DashboardOrientacion;
import models.dashboard.DashboardPoliticasPublicas;
import models.dashboard.DashboardPsicologia;
import models.dashboard.DashboardRegistro;
import models.dashboard.DashboardSecretariaTecnica;
import models.dashboard.DashboardTrabajoSocial;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Json;

/**
 * The ten dashboards over rows saved in February, March and December of a leap year Y (a new one
 * each run, so re-runs on the same database start from empty months) and none in January.
 */
public class DashboardTest {

    /**
     * Service type names stored in Servicio.tipo; each dashboard area counts one of them.
     */
    static final String REG = "Registro Estatal de Víctimas", DEF = "Defensoría Especializada", GEN = "Género",
            PSI = "Atención Psicológica", ORI = "Orientación Jurídica", TS = "Trabajo Social";
    /**
     * The test year; feb and ene are the 15th of February and January of y, as day/month/year
     * text.
     */
    static int y;
    static String feb, ene;
    static Delito d1, d2, d3;
    static Municipio m1, m2;
    static Coordinacion c1, c2, c3;
    /**
     * Users, each with a role and unit: subdirector is in s, coordinador in c1, f1 and f2 are
     * defenders in c1, p1 and p2 are psychologists, and o1 has no role.
     */
    static Usuario subdirector, coordinador, p1, p2, o1, f1, f2;

    @BeforeClass
    public static void datos() {
        TestApp.start();
        // Counts earlier runs by their "DashboardTest <year>" subdireccion. "Otra DashboardTest"
        // does not match the pattern. With no earlier run y is 2004, and with one it is 2000.
        y = 2004 - 4 * Subdireccion.find.where().like("nombre", "DashboardTest %").findRowCount();
        feb = "15/02/" + y;
        ene = "15/01/" + y;
        Subdireccion s = subdireccion("DashboardTest " + y), s2 = subdireccion("Otra DashboardTest " + y);
        d1 = delito("Robo " + y, false);
        d2 = delito("Feminicidio " + y, true);
        d3 = delito("Lesiones " + y, false);
        m1 = municipio("Alerta " + y, true);
        m2 = municipio("Sin alerta " + y, false);
        c1 = coordinacion("C1 " + y, s);
        c2 = coordinacion("C2 " + y, s);
        c3 = coordinacion("C3 " + y, s2);
        subdirector = usuario("subdirectorJuridico", null, s);
        coordinador = usuario("coordinadorJuridico", c1, s);
        p1 = usuario("psicologo", null, null);
        p2 = usuario("psicologo", null, null);
        o1 = usuario(null, null, null);
        f1 = usuario("defensorEspecialista", c1, s);
        f2 = usuario("defensorEspecialista", c1, s);
        Usuario f3 = usuario("defensorEspecialista", c3, s2);

        // Febrero: 10 solicitudes vigentes (5 hombres, 4 mujeres, 1 otro) y 2 canceladas; c2 esta en un municipio
        // sin alerta de genero y c3 en otra subdireccion. Marzo: un servicio por area el dia 1 a las 00:00.
        Servicio a = servicio(fecha(1, 14, 10), "En proceso", "Hombre", d1, c1, REG, "En Proceso de validación");
        Servicio b = servicio(fecha(1, 14, 11), "En proceso", "Mujer", d1, c1, DEF, null);
        Servicio c = servicio(fecha(1, 29, 23), "En proceso", "Mujer", d2, c1, GEN, null);
        // c becomes the only "Ofendido" request in c1, so the defensoria test can find it with
        // findUnique.
        c.solicitudAtencion.tipoSolicitante = "Ofendido";
        c.solicitudAtencion.update();
        // d and q have no delito, so they are left out of the delito tops.
        Servicio d = servicio(fecha(1, 29, 23), "En proceso", "Hombre", null, c1, PSI, null);
        Servicio e = servicio(fecha(1, 20, 9), "En proceso", "Mujer", d3, c1, ORI, null);
        servicio(fecha(1, 20, 9), "En proceso", "Otro", d3, c2, TS, null);
        Servicio g = servicio(fecha(1, 21, 9), "Cancelada", "Hombre", d1, c1, REG, "En Proceso de validación");
        Servicio h = servicio(fecha(1, 21, 9), "Cancelada", "Mujer", d2, c1, DEF, null);
        Servicio i = servicio(fecha(1, 22, 9), "En proceso", "Hombre", d1, c2, DEF, null);
        Servicio j = servicio(fecha(1, 22, 9), "En proceso", "Mujer", d3, c1, REG, "Rechazado");
        servicio(fecha(1, 15, 9), "En proceso", "Hombre", d2, c2, GEN, null);
        Servicio q = servicio(fecha(1, 25, 9), "En proceso", "Hombre", null, c3, DEF, null);
        List<Servicio> marzo = new ArrayList<>();
        for (String tipo : new String[] { REG, DEF, GEN, PSI, ORI, TS }) {
            marzo.add(servicio(fecha(2, 1, 0), "En proceso", "Hombre", d2, c1, tipo, "En Proceso de validación"));
        }
        // 23:30 on December 31 must count in December. The next service is fecha(12, 1, 0), which
        // lenient Calendar turns into January 1 of y + 1, and it must not count.
        servicio(fecha(11, 31, 23), "En proceso", "Mujer", d1, c1, TS, null);
        servicio(fecha(12, 1, 0), "En proceso", "Mujer", d1, c1, TS, null);

        // e gets an active orientador (o1) and an inactive psychologist (p2). d gets two active
        // psychologists at the same time, which sets up the tie checked in the psychology test.
        asignacion(e, o1, true, fecha(1, 20, 10));
        asignacion(e, p2, false, fecha(1, 20, 10));
        asignacion(marzo.get(4), o1, true, fecha(2, 1, 1));
        asignacion(d, p1, true, fecha(1, 29, 23));
        asignacion(d, p2, true, fecha(1, 29, 23));
        asignacion(marzo.get(3), p1, true, fecha(2, 1, 1));
        // Penal assignments: f1 on February 10, f2 at 23:30 on February 29, f1 again on March 1
        // (outside February), and f3, who belongs to c3.
        penal(f1, fecha(1, 10, 9));
        penal(f2, fecha(1, 29, 23));
        penal(f1, fecha(2, 1, 0));
        penal(f3, fecha(1, 10, 9));

        // Parallel arrays indexed by k. historico has five entries and folio only four, hence the
        // k < 4 guard.
        Servicio[] historico = { b, i, q, h, marzo.get(1) };
        String[] subservicios = { "Penal", "Penal", "Asunto Derivado", "Penal", "Penal" };
        Servicio[] folio = { a, g, j, marzo.get(0) };
        String[] estatusFolio = { "Autorizado", "Autorizado", "Cancelado", "Autorizado" };
        for (int k = 0; k < 5; k++) {
            HistoricoDefensoriaEspecializada registro = new HistoricoDefensoriaEspecializada();
            registro.servicio = historico[k];
            registro.tipoSubservicio = subservicios[k];
            registro.save();
            // Uses the created time that servicio() copied into the object, so each record shares
            // its service's date.
            fechar("historico_defensoria_especializada", "created", registro.id, historico[k].created);
            if (k < 4) {
                FolioVictima folioVictima = new FolioVictima();
                folioVictima.solicitudAtencion = folio[k].solicitudAtencion;
                folioVictima.estatus = estatusFolio[k];
                folioVictima.save();
                fechar("folio_victima", "created", folioVictima.id, folio[k].created);
            }
        }
        // Apoyos for crime victims: b urgent and e ordinary in February, g urgent on a cancelled
        // request, and one in March.
        apoyo(b, fecha(1, 29, 10), true);
        apoyo(e, fecha(1, 14, 10), false);
        apoyo(g, fecha(1, 21, 10), true);
        apoyo(marzo.get(0), fecha(2, 1, 0), true);
        // The single human-rights apoyo, urgent, on c. It gives "VÍCTIMAS DE DH" 1 and the second
        // "URGENTE".
        ApoyoVictimaDerechoHumano dh = new ApoyoVictimaDerechoHumano();
        dh.servicio = c;
        dh.fecha = fecha(1, 15, 10);
        dh.clasificacion = true;
        dh.monto = BigDecimal.TEN;
        dh.save();

        Servicio[] conMedidaYComite = { a, b, g, marzo.get(0) };
        Date[] fechas = { fecha(1, 29, 12), fecha(1, 29, 0), fecha(1, 21, 0), fecha(2, 1, 0) };
        String[] medidas = { "Botón de Asistencia", "Cambio de Residencia", "Botón de Asistencia", "Cambio de Residencia" };
        String[] comites = { "Concluido", "En trámite", "Concluido", "Concluido" };
        for (int n = 0; n < 4; n++) {
            MedidaProteccion medida = new MedidaProteccion();
            medida.servicio = conMedidaYComite[n];
            medida.tipoMedida = medidas[n];
            // For n == 1 (service b) the delivery date stays null, so b's "Cambio de Residencia"
            // is not delivered and the expected count is 0.
            medida.fechaEntrega = n == 1 ? null : fechas[n];
            medida.fechaVigencia = fechas[n];
            medida.save();
            ComiteMultidisciplinarioEvaluador comite = new ComiteMultidisciplinarioEvaluador();
            comite.servicio = conMedidaYComite[n];
            // a's comité is requested at 00:00 on February 14 instead of the date its medida uses.
            comite.fechaSolicitud = n == 0 ? fecha(1, 14, 0) : fechas[n];
            comite.estatus = comites[n];
            comite.save();
        }
    }

    @Test
    public void dashboardGeneralCuentaElMesPedidoSinCanceladas() {
        // Hombres are a, d, i, q and the c2 Género service. Mujeres are b, c, e and j, and Otros
        // is the Trabajo Social service. The cancelled g and h are left out.
        assertEquals(json("[{'Tipo':'HOMBRES','Cantidad':5},{'Tipo':'MUJERES','Cantidad':4},{'Tipo':'OTROS','Cantidad':1}]"),
                Dashboard.getSolicitudesDelito(feb));
        assertEquals(json("[]"), Dashboard.getSolicitudesDelito(ene));
        assertEquals(json("{'Solicitud Atención':10}"), Dashboard.getCountSolicitudesMes(feb));
        // Dashboard months are 0-based like fecha: 0 is January, 1 February, 2 March, 11 December.
        assertEquals(json("[{'Tipo':'Total','Cantidad':0}]"), Dashboard.totalServicios(0, y));
    }

    // Ultimo dia de febrero en año bisiesto y de diciembre: dentro de su mes, y el dia 1 siguiente fuera.
    @Test
    public void elUltimoDiaDelMesCuentaHastaLaMedianoche() {
        // Twelve February services minus the cancelled g and h gives 10, including c and d at
        // 23:30 on the 29th. The six March services at 00:00 on the 1st give the next count.
        assertEquals(json("[{'Tipo':'Total','Cantidad':10}]"), Dashboard.totalServicios(1, y));
        assertEquals(json("[{'Tipo':'Total','Cantidad':6}]"), Dashboard.totalServicios(2, y));
        // The December 31 Trabajo Social service is in c1, so in the "Alerta" municipio. The
        // January 1 service of the next year is not counted.
        assertEquals(json("{'Alerta " + y + "':1}"), DashboardTrabajoSocial.getTopMunicipiosByServicioTrabajoSocial(11, y, 5));
        assertEquals(json("{'Solicitud Atención':1}"), Dashboard.getCountSolicitudesMes("01/12/" + y));
    }

    // Orden descendente cortado a cantidad, sin perder entradas de igual conteo.
    @Test
    public void losTopsSeCortanACantidadYConservanLosEmpates() {
        // In February without cancelled requests: Robo has a, b and i (3), Lesiones e, j and the
        // Trabajo Social service (3), and Feminicidio c and the c2 Género service (2).
        assertEquals(json("{'Robo " + y + "':3,'Lesiones " + y + "':3}"), Dashboard.getDelitosByMesAnio(1, y, 2));
        JsonNode tres = Dashboard.getDelitosByMesAnio(1, y, 3);
        // ObjectNode equality ignores field order, so the order is checked through valores: the
        // values must run 3, 3, 2.
        assertEquals(Arrays.asList(3, 3, 2), valores(tres));
        assertEquals(2, tres.get("Feminicidio " + y).asInt());
        assertEquals(json("{}"), Dashboard.getDelitosByMesAnio(0, y, 3));
    }

    @Test
    public void registroCuentaServiciosPorEstatus() {
        // February Registro services: a is "En Proceso de validación", j is "Rechazado", and g,
        // also in validation, is on a cancelled request and is not counted.
        assertEquals(json("[{'Cantidad':1,'Tipo':'En Proceso de validación'},{'Cantidad':1,'Tipo':'Rechazado'},"
                + "{'Cantidad':0,'Tipo':'En proceso de corrección'},{'Cantidad':0,'Tipo':'En proceso de notificación'}]"),
                DashboardRegistro.getServiciosByEstatus(feb));
        // Of the four folios, only a's counts. g's request is cancelled, j's folio is "Cancelado"
        // and marzo.get(0)'s is in March.
        assertEquals(json("[{'Cantidad':1,'Tipo':'VÍCTIMAS DEL DELITO'},{'Tipo':'VÍCTIMAS DE DH','Cantidad':0}]"),
                DashboardRegistro.getFolios(feb));
        assertEquals(json("[]"), DashboardRegistro.getServiciosByEstatus(ene));
    }

    @Test
    public void fondoCuentaApoyosDelMes() {
        // Crime-victim apoyos are b and e (g is cancelled, one is in March), plus the human-rights
        // apoyo on c.
        assertEquals(json("[{'Cantidad':2,'Tipo':'VÍCTIMAS DEL DELITO'},{'Tipo':'VÍCTIMAS DE DH','Cantidad':1}]"),
                DashboardFondo.getApoyos(feb));
        // Urgent are b and the human-rights apoyo on c; ordinary is e.
        assertEquals(json("[{'Cantidad':2,'Tipo':'URGENTE'},{'Tipo':'ORDINARIO','Cantidad':1}]"),
                DashboardFondo.getUrgentesOrdinarios(feb));
        assertEquals(json("[]"), DashboardFondo.getApoyos(ene));
    }

    @Test
    public void generoCuentaViolenciaDeGeneroEnMunicipiosConAlerta() {
        // Both February Género services have Feminicidio, a gender-violence delito. Only c, a
        // woman in c1's "Alerta" municipio, is counted.
        assertEquals(json("[{'Tipo':'Hombres','Cantidad':0},{'Tipo':'Mujeres','Cantidad':1},{'Tipo':'Otros','Cantidad':0}]"),
                DashboardGeneroDerechosHumanos.getSexoGenero(1, y));
        assertEquals(json("{'Alerta " + y + "':1}"), DashboardGeneroDerechosHumanos.getMunicipiosAlerta(1, y, 5));
        assertEquals(json("{'Derechos Humanos':0,'Género':1,'Dictamen':0}"), DashboardGeneroDerechosHumanos.loadContadores("29/02/" + y));
        assertEquals(json("[]"), DashboardGeneroDerechosHumanos.getSexoGenero(0, y));
    }

    @Test
    public void orientacionCuentaServiciosYAsignacionesActivas() {
        // e, at 09:00 on February 20, is the only Orientación service.
        assertEquals(json("{'ServiciosOrientacion':1}"), DashboardOrientacion.getCountServicios("20/02/" + y));
        // Counts only o1's active February assignment on e. p2's inactive one and o1's March one
        // are left out.
        assertEquals(json("{'" + o1.getNombreCompleto() + "':1}"), DashboardOrientacion.getTopOrientadoresByCasoAsignado(1, y, 5));
        assertEquals(json("{}"), DashboardOrientacion.getTopOrientadoresByCasoAsignado(0, y, 5));
    }

    @Test
    public void politicasPublicasCuentaMedidasEntregadas() {
        // Only a's "Botón de Asistencia", delivered at 12:00 on February 29, counts. b's has no
        // delivery date, g's request is cancelled and the last is in March.
        assertEquals(json("[{'Tipo':'Botón de Asistencia','Cantidad':1},{'Tipo':'Extracción del País','Cantidad':0},"
                + "{'Tipo':'Cambio de Residencia','Cantidad':0}]"), DashboardPoliticasPublicas.medidasProteccionTipo(1, y));
        assertEquals(json("[]"), DashboardPoliticasPublicas.medidasProteccionTipo(0, y));
    }

    // Dos psicologos con igual numero de asignaciones quedan ambos, antes de los que no tienen.
    @Test
    public void psicologiaOrdenaPsicologosSinPerderEmpates() {
        // p1 and p2 have one active assignment each on d. p2's inactive one and p1's March one do
        // not count. JSON arrays compare in order, so p1 must come first.
        JsonNode valores = DashboardPsicologia.getAsignacionByMonth(feb).get(0).get("values");
        assertEquals(json("[{'TOTAL':1,'TIPO':'" + p1.getNombreCompleto() + "'},{'TOTAL':1,'TIPO':'" + p2.getNombreCompleto() + "'}]"),
                Json.toJson(Arrays.asList(valores.get(0), valores.get(1))));
        assertEquals(json("{'Alerta " + y + "':1}"), DashboardPsicologia.getMunicipios(1, y, 5));
        assertEquals(json("[]"), DashboardPsicologia.getAsignacionByMonth(ene));
    }

    @Test
    public void secretariaTecnicaCuentaComitesPorEstatus() {
        // a is "Concluido" and b "En trámite". g's request is cancelled and the last comité is in
        // March.
        assertEquals(json("[{'Tipo':'Concluídos','Cantidad':1},{'Tipo':'En trámite','Cantidad':1}]"),
                DashboardSecretariaTecnica.getComiteByEstatus(1, y));
        assertEquals(json("[]"), DashboardSecretariaTecnica.getComiteByEstatus(0, y));
    }

    @Test
    public void trabajoSocialCuentaServiciosPorMunicipio() {
        // The only February Trabajo Social service is in c2, whose municipio is m2.
        assertEquals(json("{'Sin alerta " + y + "':1}"), DashboardTrabajoSocial.getTopMunicipiosByServicioTrabajoSocial(1, y, 5));
        assertEquals(json("{}"), DashboardTrabajoSocial.getTopMunicipiosByServicioTrabajoSocial(0, y, 5));
    }

    // El subdirector ve su subdireccion, el coordinador su coordinacion, otro usuario todo.
    @Test
    public void defensoriaCuentaSegunElRolDelUsuario() {
        // February Defensoría services are b and i (subdireccion s), q (c3, subdireccion s2) and h
        // (cancelled). Their history records b and i as Penal and q as "Asunto Derivado", so
        // subdirector sees b and i, coordinador only b, and f1 all three.
        assertEquals(json("{'serviciosDefensoria':2,'penales':2,'asuntosD':0}"),
                DashboardDefensoria.getCountDefensoriaEspecializada(1, y, "", "mes", subdirector));
        assertEquals(json("{'serviciosDefensoria':1,'penales':1,'asuntosD':0}"),
                DashboardDefensoria.getCountDefensoriaEspecializada(1, y, "", "mes", coordinador));
        assertEquals(json("{'serviciosDefensoria':3,'penales':2,'asuntosD':1}"),
                DashboardDefensoria.getCountDefensoriaEspecializada(1, y, "", "mes", f1));
        // f1 and f2 each have one February penal assignment in c1. f3 is in c3 and f1's other
        // assignment falls in March.
        assertEquals(json("[{'key':'Asignaciones','values':[{'TOTAL':1,'TIPO':'" + f1.getNombreCompleto() + "'},{'TOTAL':1,'TIPO':'"
                + f2.getNombreCompleto() + "'},{'TOTAL':0,'TIPO':'OTROS'}]}]"), DashboardDefensoria.getAsignacionPenalByMonth(feb, coordinador));
        assertEquals(json("[]"), DashboardDefensoria.getAsignacionPenalByMonth(ene, coordinador));
        // b and i carry Robo. q has no delito and h is cancelled.
        assertEquals(json("{'Robo " + y + "':2}"), DashboardDefensoria.getTopDelitosDefensoria(1, y, 5));
        // una entrevista del ultimo dia del mes, despues de la medianoche
        Entrevista entrevista = new Entrevista();
        // c1 is created anew each run, and c is its only "Ofendido" request, so findUnique finds
        // exactly one service.
        entrevista.servicio = Servicio.find.where().eq("solicitudAtencion.tipoSolicitante", "Ofendido")
                .eq("solicitudAtencion.coordinacion", c1).findUnique();
        entrevista.save();
        // Moves the creation time to 23:30 on February 29, as the fixture does for its other
        // created columns.
        fechar("entrevista", "created", entrevista.id, fecha(1, 29, 23));
        assertEquals(1, DashboardDefensoria.etapasInvestigacion(1, y, coordinador).get(0).get("Cantidad").asInt());
    }

    static JsonNode json(String text) {
        // Lets expected JSON be written in Java strings with single quotes. No expected value may
        // contain an apostrophe.
        return Json.parse(text.replace('\'', '"'));
    }

    static List<Integer> valores(JsonNode node) {
        List<Integer> list = new ArrayList<>();
        // Collects the values in the node's own order, which is what the descending-order check
        // relies on.
        node.elements().forEachRemaining(v -> list.add(v.asInt()));
        return list;
    }

    // Mes desde 0; el mes 12 es enero del año siguiente.
    static Date fecha(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() leaves seconds and milliseconds at zero and drops the current time before the
        // fields are set.
        calendar.clear();
        // Hour 23 gets minute 30 to place rows late on the last day. Calendar is lenient, so month
        // 12 rolls into the next year, and the default time zone is used.
        calendar.set(y, month, day, hour, hour == 23 ? 30 : 0);
        return calendar.getTime();
    }

    static Date dia(Date fecha) {
        // Keeps the date and sets hour and minute to 0. Seconds and milliseconds are already zero
        // when the value comes from fecha.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTime();
    }

    // Solicitud (fechada ese dia) con su victima y un servicio creado en esa fecha y hora.
    static Servicio servicio(Date fecha, String estatus, String sexo, Delito delito, Coordinacion coordinacion, String tipo,
            String estatusServicio) {
        Victima victima = new Victima();
        victima.nombre = "DashboardTest";
        victima.sexo = sexo;
        victima.save();
        SolicitudAtencion solicitud = new SolicitudAtencion();
        solicitud.victima = victima;
        solicitud.fechaSolicitud = dia(fecha);
        solicitud.estatus = estatus;
        solicitud.tipoSolicitante = "Víctima";
        // Date.toString carries the time, so services created at the same moment, such as c and d,
        // get the same folio text.
        solicitud.folioSolicitud = "DASH/" + fecha;
        solicitud.delito = delito;
        solicitud.coordinacion = coordinacion;
        // The subdireccion comes from the coordinacion, so c3's service q falls under s2. A null
        // coordinacion would fail here.
        solicitud.subdireccion = coordinacion.subdireccion;
        // Requests in c2 go to m2, without gender alert; those in c1 and c3 go to m1.
        solicitud.municipioAtencion = solicitud.municipioHechos = coordinacion == c2 ? m2 : m1;
        solicitud.save();
        Servicio servicio = new Servicio();
        servicio.solicitudAtencion = solicitud;
        servicio.tipo = tipo;
        servicio.estatus = estatusServicio;
        servicio.save();
        // Sets the stored created time to the fixture date. The next line copies it into the
        // object because datos reads created from it later.
        fechar("servicio", "created", servicio.id, fecha);
        servicio.created = new Timestamp(fecha.getTime());
        return servicio;
    }

    // Las columnas @WhenCreated toman la hora actual al insertar: se llevan a la fecha de los datos.
    static void fechar(String tabla, String columna, Long id, Date fecha) {
        // The table and column names are joined into the SQL text and are only passed as literals
        // here. The date and id are bound parameters.
        Ebean.createSqlUpdate("update " + tabla + " set " + columna + " = :fecha where id = :id")
                .setParameter("fecha", fecha).setParameter("id", id).execute();
    }

    static void asignacion(Servicio servicio, Usuario usuario, boolean activo, Date fecha) {
        AsignacionServicio asignacion = new AsignacionServicio();
        asignacion.servicio = servicio;
        asignacion.assignedTo = usuario;
        asignacion.activo = activo;
        asignacion.save();
        fechar("asignacion_servicio", "assigned", asignacion.id, fecha);
    }

    static void penal(Usuario defensor, Date fecha) {
        AsignacionSubservicio asignacion = new AsignacionSubservicio();
        asignacion.tipoSubservicio = "Penal";
        asignacion.assignedTo = defensor;
        asignacion.activo = true;
        asignacion.save();
        fechar("asignacion_subservicio", "assigned", asignacion.id, fecha);
    }

    static void apoyo(Servicio servicio, Date fecha, boolean urgente) {
        ApoyoVictimaDelito apoyo = new ApoyoVictimaDelito();
        apoyo.servicio = servicio;
        apoyo.fecha = fecha;
        apoyo.clasificacion = urgente;
        apoyo.monto = BigDecimal.TEN;
        apoyo.save();
    }

    /**
     * Counter shared by every usuario call. It makes user names unique and picks the letter: the
     * first user (subdirector) gets 1 and is named "UsuarioB".
     */
    static int usuarios;

    static Usuario usuario(String rol, Coordinacion coordinacion, Subdireccion subdireccion) {
        Usuario usuario = new Usuario();
        usuario.userName = "dashboard" + y + "_" + (++usuarios);
        usuario.nombre = "Usuario" + (char) ('A' + usuarios);
        usuario.paterno = "Dashboard" + y;
        usuario.activo = true;
        usuario.coordinacion = coordinacion;
        usuario.subdireccion = subdireccion;
        usuario.roles = new ArrayList<>();
        if (rol != null) {
            // The role is looked up by name. A null role, as for o1, leaves the user with no
            // roles.
            usuario.roles.add(SecurityRole.findByName(rol));
        }
        usuario.save();
        return usuario;
    }

    static Subdireccion subdireccion(String nombre) {
        Subdireccion subdireccion = new Subdireccion();
        subdireccion.nombre = nombre;
        subdireccion.save();
        return subdireccion;
    }

    static Coordinacion coordinacion(String nombre, Subdireccion subdireccion) {
        Coordinacion coordinacion = new Coordinacion();
        coordinacion.coordinacion = nombre;
        coordinacion.subdireccion = subdireccion;
        coordinacion.save();
        return coordinacion;
    }

    static Delito delito(String nombre, boolean violenciaGenero) {
        Delito delito = new Delito();
        delito.delito = nombre;
        delito.violenciaGenero = violenciaGenero;
        delito.save();
        return delito;
    }

    static Municipio municipio(String nombre, boolean alertaGenero) {
        Municipio municipio = new Municipio();
        municipio.nombre = nombre;
        municipio.alertaGenero = alertaGenero;
        municipio.activo = true;
        municipio.save();
        return municipio;
    }
}
