import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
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
        TestApp.start();
    }

    static String correoUnico(String prefijo) {
        return prefijo + System.nanoTime() + "@ceavem.localhost";
    }

    /** Los correos del buzon: "destinatario|asunto|texto html". */
    static List<String> buzon(String correo) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("pop3");
        store.connect("127.0.0.1", 3110, correo, "x");
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_ONLY);
        List<String> correos = new ArrayList<>();
        for (Message m : inbox.getMessages()) {
            Object texto = m.getContent() instanceof Multipart ? ((Multipart) m.getContent()).getBodyPart(0).getContent()
                    : m.getContent();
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
        Alarma.alarmaTurnadoOperador(solicitud, "Trabajo Social", correo);
        List<String> correos = buzon(correo);
        assertEquals(1, correos.size());
        assertTrue(correos.get(0), correos.get(0).startsWith("[" + correo + "]|Notificación Víctimas|"));
        assertTrue(correos.get(0).contains("CEAVEM/97531/2031"));
    }

    @Test
    public void alarmasApagadasNoSeEnvian() throws Exception {
        String correo = correoUnico("apagadas");
        String antes = Configuracion.config.enviarAlarmas;
        Configuracion.config.enviarAlarmas = "false";
        try {
            Alarma.sendAlarma("No debe llegar", correo, "");
        } finally {
            Configuracion.config.enviarAlarmas = antes;
        }
        assertEquals(0, buzon(correo).size());
    }

    @Test
    public void recordatorioDeBotonesLlegaAPoliticasPublicas() throws Exception {
        Usuario usuario = new Usuario();
        usuario.userName = "pp" + System.nanoTime();
        usuario.nombre = "Politicas";
        usuario.email = correoUnico("politicas");
        usuario.activo = true;
        usuario.roles = new ArrayList<>(Arrays.asList(SecurityRole.find.where().eq("name", "politicasPublicas").findUnique()));
        usuario.save();
        MedidaProteccion.checarBotones();
        List<String> correos = buzon(usuario.email);
        assertEquals(1, correos.size());
        assertTrue(correos.get(0), correos.get(0).contains("Bot"));
    }
}
