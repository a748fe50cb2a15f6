/*
 * Checks that alarm mails reach the right mailbox, and only when due. Each test sends to a fresh
 * address, triggers an Alarma or a model check, and then reads the box back over POP3 with buzon.
 * Users and records are saved first because the checks query the database, and deadlines come from
 * hoyMas so they line up with form-parsed dates. Since buzon never deletes, a later read still
 * sees earlier mails, which is how a repeated check proves that no second mail went out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

import models.App;
import models.app.Alarma;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionDefensor;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;
import models.app.usuarios.SecurityRole;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Alarmas por correo (J37): llegan al servidor SMTP de prueba (GreenMail, leido por POP3).
 */
public class AlarmaTest {

    @BeforeClass
    public static void start() {
        // Runs once before any test, since every test saves models or sends mail through the
        // started application.
        TestApp.start();
    }

    static String correoUnico(String prefijo) {
        // nanoTime makes the address new on each call, so the box starts empty and counts such as
        // 1 or 0 are exact.
        return prefijo + System.nanoTime() + "@ceavem.localhost";
    }

    /** Los correos del buzon: "destinatario|asunto|texto html". */
    static List<String> buzon(String correo) throws Exception {
        // An empty Properties is enough here because host, port and user are passed to connect
        // below.
        Store store = Session.getInstance(new Properties()).getStore("pop3");
        // The user name is the address, which selects the mailbox read on port 3110 of the
        // loopback address.
        store.connect("127.0.0.1", 3110, correo, "x");
        Folder inbox = store.getFolder("INBOX");
        // Opening read-only and closing with false leave the messages in place, so a second buzon
        // call returns them again.
        inbox.open(Folder.READ_ONLY);
        List<String> correos = new ArrayList<>();
        for (Message m : inbox.getMessages()) {
            // A multipart mail contributes only its first part, where the html text is expected; a
            // plain mail contributes its content as is.
            Object texto = m.getContent() instanceof Multipart ? ((Multipart) m.getContent()).getBodyPart(0).getContent()
                    : m.getContent();
            // Arrays.toString wraps the recipients in brackets, which is why assertions match the
            // pattern "[address]|subject|".
            correos.add(Arrays.toString(m.getRecipients(Message.RecipientType.TO)) + "|" + m.getSubject() + "|" + texto);
        }
        inbox.close(false);
        store.close();
        return correos;
    }

    @Test
    public void alarmaTurnadoLlegaAlOperador() throws Exception {
        String correo = correoUnico("operador");
        SolicitudAtencion solicitud = new SolicitudAtencion();
        solicitud.folioSolicitud = "CEAVEM/97531/2031";
        // The recipient is passed in directly, and both the folio and the service name must end up
        // in the body.
        Alarma.alarmaTurnadoOperador(solicitud, "Atención Psicológica", correo);
        List<String> correos = buzon(correo);
        assertEquals(1, correos.size());
        // The message argument prints the whole mail when the prefix check fails.
        assertTrue(correos.get(0), correos.get(0).startsWith("[" + correo + "]|Notificación Víctimas|"));
        assertTrue(correos.get(0).contains("CEAVEM/97531/2031"));
        assertTrue(correos.get(0), correos.get(0).contains("Atención Psicológica"));
    }

    @Test
    public void alarmasSegunLaConfiguracionDeLaBaseODelArchivo() throws Exception {
        String correo = correoUnico("apagadas");
        // The current flag is saved and then restored in finally, so a failing sendAlarma cannot
        // leave alarms switched off for later tests.
        String antes = Configuracion.config.enviarAlarmas;
        Configuracion.config.enviarAlarmas = "false";
        try {
            Alarma.sendAlarma("No debe llegar", correo, "");
        } finally {
            Configuracion.config.enviarAlarmas = antes;
        }
        // Zero means the disabled flag stopped the send, since the address had never been used.
        assertEquals(0, buzon(correo).size());
        // sin configuracion en la base, las alarmas y el servidor smtp se toman de application.conf
        Configuracion config = Configuracion.config;
        Configuracion.config = null;
        try {
            Alarma.sendAlarma("Desde el archivo", correo, "");
        } finally {
            Configuracion.config = config;
        }
        // One mail, not two: the suppressed send never arrived, and this one went out with
        // settings read from the file.
        assertEquals(1, buzon(correo).size());
    }

    static Usuario usuario(String rol) {
        Usuario usuario = new Usuario();
        // userName and email take nanoTime so that repeated runs do not clash on saved users.
        usuario.userName = rol + System.nanoTime();
        usuario.nombre = rol;
        usuario.email = correoUnico(rol);
        usuario.activo = true;
        // A mutable list holding the single role found by name; the reminders in these tests reach
        // users through this role.
        usuario.roles = new ArrayList<>(Arrays.asList(SecurityRole.findByName(rol)));
        usuario.save();
        return usuario;
    }

    /** Hoy a las 00:00, como lo dan los formularios dd/MM/yyyy. */
    static Calendar hoyMas(int meses, int dias) {
        Calendar fecha = Calendar.getInstance();
        // Formatting today as a string and parsing it back drops the time of day.
        fecha.setTime(App.parseStringDate(App.parseDateString(new Date())));
        // Months are added before days, so hoyMas(1, 10) is a month and ten days from today.
        fecha.add(Calendar.MONTH, meses);
        fecha.add(Calendar.DATE, dias);
        return fecha;
    }

    /** Solo cuenta el boton que vence en diez dias, no el del mes siguiente con el mismo dia. */
    @Test
    public void recordatorioDeBotonesLlegaAPoliticasPublicas() throws Exception {
        Usuario usuario = usuario("politicasPublicas");
        Date enDiezDias = hoyMas(0, 10).getTime();
        // Two buttons, one due in ten days and one a month later; the single expected mail,
        // reporting 1 pending, shows that the check counts only the first.
        for (Date vigencia : new Date[] { enDiezDias, hoyMas(1, 10).getTime() }) {
            MedidaProteccion boton = new MedidaProteccion();
            boton.tipoMedida = "Botón de Asistencia";
            boton.fechaVigencia = vigencia;
            boton.save();
        }
        // Runs the check directly; its mail should reach the politicasPublicas user saved above.
        MedidaProteccion.checarBotones();
        List<String> correos = buzon(usuario.email);
        assertEquals(1, correos.size());
        // The date in the mail uses dd-MM-yyyy, unlike the dd/MM/yyyy used by the forms.
        assertTrue(correos.get(0), correos.get(0).contains("1 Botón de Asistencia pendiente para la fecha "
                + new SimpleDateFormat("dd-MM-yyyy").format(enDiezDias)));
    }

    @Test
    public void recordatorioDeRecursoQueVenceEnTresDias() throws Exception {
        Usuario juridico = usuario("juridicoConsultivo");
        SolicitudAtencion solicitud = new SolicitudAtencion();
        solicitud.folioSolicitud = "CEAVEM/" + System.nanoTime();
        solicitud.tipoSolicitante = "Usuario";
        solicitud.fechaSolicitud = new Date();
        // Saved before the recurso, which refers to it and whose folio the mail must carry.
        solicitud.save();
        RecursoReconsideracion recurso = new RecursoReconsideracion();
        recurso.solicitudAtencion = solicitud;
        // Due in three days: the case that must trigger the reminder.
        recurso.fechaMaximAtencion = hoyMas(0, 3).getTime();
        recurso.save();
        Alarma.alarmaAtencionJuridicoConsultivo();
        List<String> correos = buzon(juridico.email);
        assertEquals(1, correos.size());
        assertTrue(correos.get(0), correos.get(0).contains(solicitud.folioSolicitud));
        // Once moved to four days out, the next check must send nothing; the count staying at 1
        // relies on buzon keeping the first mail.
        recurso.fechaMaximAtencion = hoyMas(0, 4).getTime();
        recurso.update();
        Alarma.alarmaAtencionJuridicoConsultivo();
        assertEquals(1, buzon(juridico.email).size());
    }

    /** Cada mes del trimestre se asigna al menos un defensor de la coordinacion para evaluar. */
    @Test
    public void asignacionDeEvaluacionesDelMes() throws Exception {
        Coordinacion coordinacion = new Coordinacion();
        // A new coordinación, so the three defensores below are its only members.
        coordinacion.coordinacion = "Evaluaciones " + System.nanoTime();
        coordinacion.save();
        List<Long> defensores = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Usuario defensor = usuario("defensorEspecialista");
            defensor.coordinacion = coordinacion;
            defensor.update();
            defensores.add(defensor.id);
        }
        int asignados = 0;
        // Only the returned users that are among the three created here are counted, and each of
        // them must now be flagged in the database.
        for (Usuario u : EvaluacionDefensor.asignacionEvaluacion()) {
            if (defensores.contains(u.id)) {
                assertTrue(Usuario.find.byId(u.id).estatusEvaluacion);
                asignados++;
            }
        }
        assertTrue(asignados >= 1);
        // The flagged count equals the returned count, so no defensor here was flagged without
        // being returned.
        assertEquals(asignados, Usuario.find.where().idIn(defensores).eq("estatusEvaluacion", true).findRowCount());
        Usuario coordinador = usuario("coordinadorJuridico");
        // Month 12 and day 31 must appear in the reminder written out in Spanish, as the contains
        // check shows.
        Alarma.alarmaRecordatorioEvaluacionTrimestre(12, 31, coordinador);
        assertTrue(buzon(coordinador.email).get(0).contains("31 de Diciembre"));
    }
}
