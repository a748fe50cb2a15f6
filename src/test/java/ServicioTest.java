/*
 * Tests Servicio and its assignment records: saving a service for each area, generating
 * sub-service histories from "on" flags, assigning and reassigning operators for services and for
 * a Penal sub-service, and the interoperability send. Requests come from the SolicitudFixture
 * helpers, and services are saved through a local helper that binds a form and calls
 * Servicio.save. Reassignment is checked by its effect on earlier assignments and on citas dated
 * before and after now. The last test polls a local receiver endpoint until the summary sent
 * asynchronously for the request appears, then compares its fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.solicitudAtencion.DocumentoInteroperabilidad;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.canalizacionExterna.CanalizacionExterna;
import models.app.solicitud.servicio.cita.Cita;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;
import models.app.solicitud.servicio.fondo.HistoricoFondo;
import models.app.solicitud.servicio.orientacionJuridica.HistoricoOrientacionJuridica;
import models.app.solicitud.servicio.orientacionJuridica.OrientacionJuridica;
import models.app.solicitud.servicio.psicologia.HistoricoAtencionPsicologica;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;
import models.app.solicitud.servicio.trabajoSocial.HistoricoTrabajoSocial;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Json;
import play.mvc.Http;

public class ServicioTest extends SolicitudFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /**
     * Binds a form with the area name and the request id as text, takes the bound Servicio with
     * get(), and saves it as the given user with a body() built without fields.
     */
    static Servicio servicio(SolicitudAtencion s, String tipo, Usuario user) {
        return Servicio.save(form(Servicio.class, "tipo", tipo, "solicitudAtencion.id", s.id.toString()).get(), user, body());
    }

    /** Nombre de area que recibe Servicio.save, tipo y estatus que deja, rol de su responsable. */
    static final String[][] AREAS = {
            { "TrabajoSocial", "Trabajo Social", "Turnado a Responsable del Área", "responsableTrabajoSocial" },
            { "Psicológica", "Atención Psicológica", "Turnado a Responsable del Área", "responsablePsicologia" },
            { "Registro Estatal de Víctimas", "Registro Estatal de Víctimas", "En Proceso de validación", "responsableRegistro" },
            { "Canalización Externa", "Canalización Externa", "En Proceso", null },
            { "Secretaría", "Secretaría Técnica", "Supervisado", "secretariaTecnica" },
            { "Defensoría", "Defensoría Especializada", "Turnado a Responsable del Área", "responsableJuridico" },
            { "Derechos Humanos", "Derechos Humanos", "Turnado a Responsable del Área", "responsableDerechosHumanos" },
            { "Políticas Públicas", "Políticas Públicas", "En Proceso", "politicasPublicas" },
            { "Violencia de Género", "Violencia de Género", "En Proceso", "responsableGenero" },
            { "Fondo", "Fondo Estatal", "En Proceso", "responsableFondo" },
            { "Orientación", "Orientación Jurídica", "Turnado a Responsable del Área", "responsableOrientacion" },
            { "Género", "Género", "Turnado a Responsable del Área", "responsableGenero" },
            { "Dirección de Primer Contacto", "Dirección de Primer Contacto", "Supervisado", "primercontacto" },
            { "Comité Multidisciplinario Evaluador", "Comité Multidisciplinario Evaluador", "Pendiente", "secretariaTecnica" } };

    @Test
    public void saveTurnaCadaAreaASuResponsable() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        SolicitudAtencion s = solicitud(receptor, unico("Srv"), ninguno());
        // Every row saves another service on the same request, and each assertion uses the area
        // name as its message, so a failure shows which row broke.
        for (String[] area : AREAS) {
            // A null role in the table means no responsible is expected, as for Canalización
            // Externa.
            Usuario responsable = area[3] == null ? null : usuario(area[3]);
            Servicio servicio = servicio(s, area[0], receptor);
            assertNotNull(area[0], servicio);
            assertEquals(area[1], servicio.tipo);
            assertEquals(area[0], area[2], servicio.estatus);
            // Ids are compared rather than users, and a missing responsible on either side maps to
            // null, so two nulls match.
            assertEquals(area[0], responsable == null ? null : responsable.id,
                    servicio.usuarioResponsable == null ? null : servicio.usuarioResponsable.id);
            SolicitudTest.existe(servicio.pathEcm);
        }
        // Three areas are also expected to create a linked record: one CanalizacionExterna row,
        // one OrientacionJuridica, and a comité whose folder exists.
        Servicio canalizacion = Servicio.listByTipoAndSolicitud(s.id, "Canalización Externa").get(0);
        assertEquals(1, CanalizacionExterna.find.where().eq("servicio.id", canalizacion.id).findRowCount());
        Servicio orientacion = Servicio.listByTipoAndSolicitud(s.id, "Orientación Jurídica").get(0);
        assertNotNull(OrientacionJuridica.find.where().eq("servicio.id", orientacion.id).findUnique());
        Servicio comite = Servicio.listByTipoAndSolicitud(s.id, "Comité Multidisciplinario Evaluador").get(0);
        SolicitudTest.existe(ComiteMultidisciplinarioEvaluador.find.where().eq("servicio.id", comite.id).findUnique().pathEcm);
    }

    @Test
    public void generateServicioCreaLosSubserviciosPedidos() throws Exception {
        Usuario user = usuario("receptorsolicitud");
        SolicitudAtencion s = solicitud(user, unico("Gen"), ninguno());
        Servicio servicio = servicio(s, "Canalización Externa", user);
        // Each flag sent as "on" should yield one history row: five Trabajo Social flags give five
        // rows, psicología and fondo three each, and orientación two.
        Servicio.generateServicioTS(body("estudioSocial", "on", "acompaniamiento", "on", "apoyoInstitucional", "on",
                "atencion", "on", "apoyoSectorPrivado", "on"), user, servicio);
        Servicio.generateServicioPsicologia(body("evaluacionPsicologica", "on", "intervencionPsicoterapeutica", "on",
                "asistencia", "on"), user, servicio);
        Servicio.generateServicioFondo(body("ApoyoDelito", "on", "ApoyoDH", "on", "OtrosGastos", "on"), user, servicio);
        Servicio.generateServicioOrientacion(body("orientacionJuridica", "on", "AcompanamientoJuridico", "on"), user, servicio);
        assertEquals(5, HistoricoTrabajoSocial.find.where().eq("servicio.id", servicio.id).findRowCount());
        assertEquals(3, HistoricoAtencionPsicologica.find.where().eq("servicio.id", servicio.id).findRowCount());
        assertEquals(3, HistoricoFondo.find.where().eq("servicio.id", servicio.id).findRowCount());
        assertEquals(2, HistoricoOrientacionJuridica.find.where().eq("servicio.id", servicio.id).findRowCount());
    }

    static Cita cita(Servicio servicio, HistoricoDefensoriaEspecializada historico, Usuario asignado, int dias) {
        Cita c = new Cita();
        c.servicio = servicio;
        c.historicoDE = historico;
        c.usuarioAsignado = asignado;
        // The offset counts whole days of 86400000 ms, and the long literal keeps the product in
        // long arithmetic. So dias = 2 adds 172800000 ms and a negative dias dates the cita in the
        // past. With an int factor, 25 days (2160000000) would already overflow.
        c.fecha = new Date(System.currentTimeMillis() + dias * 86400000L);
        c.save();
        return c;
    }

    @Test
    public void asignacionServicioTurnaYAlReasignarMueveLasCitasFuturas() throws Exception {
        Usuario responsable = usuario("responsableTrabajoSocial");
        Usuario op1 = usuario("trabajadorSocial"), op2 = usuario("trabajadorSocial");
        // The assignments below target the first listed service of a request created with
        // asuntoTrabajoSocial on.
        SolicitudAtencion s = solicitud(responsable, unico("Asg"), ninguno(), "asuntoTrabajoSocial", "on");
        Servicio servicio = Servicio.listBySolicitud(s.id).get(0);

        AsignacionServicio primera = AsignacionServicio.save(form(AsignacionServicio.class, "servicio.id",
                servicio.id.toString(), "assignedTo.id", op1.id.toString()));
        // The first assignment is active, moves the service to "En Proceso" and shows op1's full
        // name as the turned-to user.
        assertTrue(primera.activo);
        assertEquals("En Proceso", Servicio.show(servicio.id).estatus);
        assertEquals(op1.getNombreCompleto(), Servicio.show(servicio.id).getTurnadoA());
        // One cita two days ahead and one two days back, both for op1, so the reassignment below
        // can be seen to move only the future one.
        Cita futura = cita(servicio, null, op1, 2), pasada = cita(servicio, null, op1, -2);

        // tableros: el responsable ve el servicio, el operador su asignacion
        assertTrue(idsDe(Servicio.listByResponsable(responsable, "")).contains(servicio.id));
        assertEquals(servicio.id, Servicio.listByOperador(op1, "").get(0).servicio.id);
        // The query string carries URL-encoded bracketed parameters: order by column 0 named id,
        // descending, ten rows from 0, and a search on the victim's name so this service comes
        // first.
        Http.Request request = new Http.RequestBuilder().uri("/s?order%5B0%5D%5Bcolumn%5D=0&order%5B0%5D%5Bdir%5D=desc"
                + "&columns%5B0%5D%5Bname%5D=id&length=10&start=0&search%5Bvalue%5D=" + s.victima.nombre).build();
        assertEquals(servicio.id, Servicio.pageByResponsable(request, responsable, "", 0).getList().get(0).id);

        AsignacionServicio.save(form(AsignacionServicio.class, "servicio.id", servicio.id.toString(),
                "assignedTo.id", op2.id.toString()));
        // Reassigning deactivates the earlier assignment rather than deleting it, since it can
        // still be found by id.
        assertFalse(AsignacionServicio.find.byId(primera.id).activo);
        assertEquals(op2.id, AsignacionServicio.obtenerOperadorByServicio(servicio.id).assignedTo.id);
        // Only the future cita follows the new operator; the past one keeps op1.
        assertEquals(op2.id, Cita.find.byId(futura.id).usuarioAsignado.id);
        assertEquals(op1.id, Cita.find.byId(pasada.id).usuarioAsignado.id);
        assertTrue(Servicio.listByOperador(op1, "").isEmpty());

        // Once the request is cancelled the service has no operator.
        SolicitudAtencion cancelada = SolicitudAtencion.find.byId(s.id);
        cancelada.estatus = "Cancelada";
        cancelada.update();
        // With the request marked Cancelada, the lookup returns null even though op2 was returned
        // before the cancellation.
        assertNull(AsignacionServicio.obtenerOperadorByServicio(servicio.id));
    }

    /**
     * Each row is expected to be a Map; its "id" values go into a set, so the caller can test
     * membership regardless of order.
     */
    static java.util.Set<Object> idsDe(List<Object> filas) {
        java.util.Set<Object> ids = new java.util.HashSet<Object>();
        for (Object fila : filas) {
            ids.add(((Map<?, ?>) fila).get("id"));
        }
        return ids;
    }

    @Test
    public void asignacionSubservicioTurnaElPenalYAlReasignarLoMarcaReturnado() throws Exception {
        Usuario responsable = usuario("responsableJuridico");
        Usuario def1 = usuario("defensorEspecialista"), def2 = usuario("defensorEspecialista");
        SolicitudAtencion s = solicitud(responsable, unico("Pen"), ninguno(), "asuntoDefensoriaEspecializada", "on");
        Servicio servicio = Servicio.listBySolicitud(s.id).get(0);
        // An empty Penal is enough; its history entry links it to the service through
        // idSubservicio and tipoSubservicio "Penal".
        Penal penal = new Penal();
        penal.save();
        HistoricoDefensoriaEspecializada historico = new HistoricoDefensoriaEspecializada();
        historico.servicio = servicio;
        historico.idSubservicio = penal.id;
        historico.tipoSubservicio = "Penal";
        historico.save();

        for (Usuario defensor : new Usuario[] { def1, def2 }) {
            assertNotNull(AsignacionSubservicio.save(form(AsignacionSubservicio.class, "tipoSubservicio", "Penal",
                    "idSubservicio", penal.id.toString(), "assignedTo.id", defensor.id.toString())));
            // Only after the first assignment, a cita for def1 is tied to the history entry with
            // no service, and the penal is not yet marked returnado.
            if (defensor == def1) {
                cita(null, historico, def1, 1);
                assertFalse(Penal.show(penal.id).returnado);
            }
        }
        assertEquals("En Proceso", Servicio.show(servicio.id).estatus);
        assertEquals("En Proceso", HistoricoDefensoriaEspecializada.find.byId(historico.id).estatus);
        // The second assignment marks the penal returnado and moves the history-linked cita to
        // def2; findUnique expects that single cita.
        assertTrue(Penal.show(penal.id).returnado);
        assertEquals(def2.id, AsignacionSubservicio.obtenerOperadorByServicio(penal.id, "Penal").assignedTo.id);
        assertEquals(def2.id, Cita.find.where().eq("historicoDE.id", historico.id).findUnique().usuarioAsignado.id);
    }

    @Test
    public void interoperabilidadGuardaElDocumentoYEnviaElResumenASigi() throws Exception {
        Usuario responsable = usuario("responsablePsicologia"), psicologo = usuario("psicologo");
        SolicitudAtencion s = solicitud(responsable, unico("Sigi"), ninguno(), "asuntoPsicologica", "on");
        Servicio servicio = Servicio.listBySolicitud(s.id).get(0);
        // The psicólogo is assigned first because the summary received below must name them as
        // asignadoA.
        AsignacionServicio.save(form(AsignacionServicio.class, "servicio.id", servicio.id.toString(), "assignedTo.id",
                psicologo.id.toString()));
        String resumen = unico("Resumen");
        // interoperabilidad must return non-null, store the resumen on the service and save the
        // uploaded file as a DocumentoInteroperabilidad under the service path.
        assertNotNull(Servicio.interoperabilidad(form(Servicio.class, "resumen", resumen).get(), servicio.id,
                body(archivos("informe.txt"))));
        assertEquals(resumen, Servicio.show(servicio.id).resumen);
        DocumentoInteroperabilidad doc = DocumentoInteroperabilidad.find.where().eq("servicio.id", servicio.id).findUnique();
        assertEquals(servicio.pathEcm + "/interoperabilidad", doc.pathEcm);

        // el receptor SIGI guarda cada resumen que recibe; se espera el envio asincrono
        JsonNode recibido = null;
        // Polls up to 100 times at 100 ms, about ten seconds in all. Each pass reads the
        // receiver's whole list and keeps the last node whose folioSolicitud equals this
        // request's. If nothing matches, recibido stays null and the next line fails the test.
        for (int i = 0; i < 100 && recibido == null; i++) {
            Thread.sleep(100);
            for (JsonNode n : Json.parse(new URL("http://127.0.0.1:8090/respuesta-sigi-victimas/send").openStream())) {
                recibido = s.folioSolicitud.equals(n.path("folioSolicitud").asText()) ? n : recibido;
            }
        }
        assertEquals(resumen, recibido.get("resumen").asText());
        assertEquals(psicologo.getNombreCompleto(), recibido.get("asignadoA").asText());
        // The document arrives Base64-encoded; decoded as UTF-8 it must equal the uploaded text,
        // and its extension is sent as a separate field.
        assertEquals("contenido de informe.txt", new String(Base64.getDecoder().decode(
                recibido.get("documentoVo").get("documento").asText()), "UTF-8"));
        assertEquals(".txt", recibido.get("documentoVo").get("extension").asText());
    }
}
