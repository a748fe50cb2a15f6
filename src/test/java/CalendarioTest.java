/*
 * Checks that every calendar source returns the appointments inside its date range or day and none
 * outside. Setup creates one user, victim, request and service, then three appointments: one on
 * the first day of a range, one on its last day, and one on the day after. Range feeds must return
 * the first two in order, and day feeds only the appointment of the day asked for. Because feeds
 * may include other data from the shared database, mias keeps only this class's ids.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.app.calendario.Calendario;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.cita.Cita;
import models.app.victima.Victima;

import org.junit.BeforeClass;
import org.junit.Test;

import play.data.Form;

/** J8: las fuentes del calendario devuelven las citas de su rango o dia y ninguna fuera. */
public class CalendarioTest {

    /**
     * Shared by both tests: setup fills them once, and mias compares feed ids against the three
     * stored ids.
     */
    static Usuario asignado;
    static SolicitudAtencion solicitud;
    static Long dentro1, dentro2, fuera;

    @BeforeClass
    public static void start() {
        TestApp.start();
        // The victim's name and the folio include the new user's name, so this run's rows stay
        // apart from earlier ones.
        asignado = UsuarioTest.nuevoUsuario("cal");
        Victima victima = new Victima();
        victima.nombre = "Victima " + asignado.userName;
        victima.save();
        solicitud = new SolicitudAtencion();
        solicitud.victima = victima;
        solicitud.estatus = "Registrada";
        solicitud.folioSolicitud = "CAL/" + asignado.userName;
        solicitud.tipoSolicitante = "Usuario";
        solicitud.fechaSolicitud = new java.util.Date();
        solicitud.save();
        Servicio servicio = new Servicio();
        servicio.tipo = "Atención Psicológica";
        servicio.solicitudAtencion = solicitud;
        servicio.save();
        // dos citas dentro del rango 10..12/03/2031 (una en cada borde) y una fuera
        dentro1 = cita(servicio, "10/03/2031", "09:00");
        dentro2 = cita(servicio, "12/03/2031", "17:30");
        // This appointment falls on the day after the range ends, so every range feed must leave
        // it out.
        fuera = cita(servicio, "13/03/2031", "10:00");
    }

    /**
     * Builds the appointment through Cita.save with a bound Form, as a request would, and returns
     * the new id; a null from save fails the test here rather than later.
     */
    static Long cita(Servicio servicio, String fecha, String hora) {
        Map<String, String> d = new HashMap<>();
        d.put("fecha", fecha);
        d.put("hora", hora);
        // The place is built from the hour, which lets the day test match the returned lugar with
        // the appointment at that hour.
        d.put("lugar", "Sala " + hora);
        d.put("servicio.id", servicio.id.toString());
        d.put("usuarioAsignado.id", asignado.id.toString());
        d.put("createdBy.id", asignado.id.toString());
        Cita c = Cita.save(Form.form(Cita.class).bind(d));
        assertNotNull(c);
        assertEquals("Cita", c.tipoSubservicio);
        return c.id;
    }

    /** Los ids de las citas de esta prueba que trae la fuente, en su orden. */
    static List<Long> mias(JsonNode feed) {
        List<Long> ids = new ArrayList<>();
        for (JsonNode n : feed) {
            long id = n.get("id").asLong();
            // Only this class's three ids count, and when a node has tipo it must be "Cita", so
            // other event kinds whose ids happen to match are skipped.
            if ((id == dentro1 || id == dentro2 || id == fuera) && (!n.has("tipo") || n.get("tipo").asText().equals("Cita")))
                ids.add(id);
        }
        return ids;
    }

    @Test
    public void lasFuentesPorRangoTraenSoloLasCitasDelRango() {
        String ini = "2031-03-10", fin = "2031-03-12";
        List<Long> esperadas = new ArrayList<>();
        esperadas.add(dentro1);
        esperadas.add(dentro2);
        JsonNode feed = Calendario.getFechasCita(ini, fin, solicitud.id);
        assertEquals(esperadas, mias(feed));
        // The first node's start uses the form year/month/day followed by hour:minute.
        assertEquals("2031/03/10 09:00", feed.get(0).get("start").asText());
        // The title is the victim's name followed by two spaces.
        assertEquals("Victima " + asignado.userName + "  ", feed.get(0).get("title").asText());
        assertEquals(esperadas, mias(Calendario.getFechasCitaServidorPublico(ini, fin, asignado)));
        assertEquals(esperadas, mias(Calendario.getFechasCitaOperador(ini, fin, solicitud.id)));
        assertEquals(esperadas, mias(Calendario.getServiciosCitas(ini, fin)));
        assertEquals(esperadas, mias(Calendario.getFechasPsicologo(ini, fin, asignado)));
        assertEquals(esperadas, mias(Calendario.getEventsByDefensorEspecialista(ini, fin, asignado)));
    }

    @Test
    public void lasFuentesPorDiaTraenSoloLasCitasDeEseDia() {
        List<Long> esperadas = new ArrayList<>();
        esperadas.add(dentro2);
        String dia = "2031-03-12";
        JsonNode feed = Calendario.listByDateOperador(solicitud.id, dia);
        assertEquals(esperadas, mias(feed));
        assertEquals("Sala 17:30", feed.get(0).get("lugar").asText());
        assertEquals(asignado.getNombreCompleto(), feed.get(0).get("asignado").asText());
        assertEquals(esperadas, mias(Calendario.listCitaByDate(dia)));
        assertEquals(esperadas, mias(Calendario.getEventsServidorByDay(dia, asignado)));
        // The middle day of the range has no appointment, so the day feed holds none of these ids.
        assertEquals(0, mias(Calendario.getEventsServidorByDay("2031-03-11", asignado)).size());
    }
}
