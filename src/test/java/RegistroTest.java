/*
 * Tests the victim registry: registering a victim folio through Renavi or RenaviV2, and sending
 * and answering a registry observation on a service. The start hook makes a "responsableRegistro"
 * user and a "Registro Estatal de Víctimas" service created by a "trabajadorSocial" user. That
 * creator is the one who receives the observation and answers it. The folio helper stores a fresh
 * FolioVictima on the service's request for each registration.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.renavi.DocumentoRenavi;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.registro.ObservacionRegistro;
import models.app.solicitud.servicio.registro.Renavi;
import models.app.solicitud.servicio.registro.RenaviFud;
import models.app.solicitud.servicio.registro.RenaviSolicitudAtencion;
import models.app.solicitud.servicio.registro.RenaviV2;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistroTest extends DefensoriaFixture {

    static Usuario registro;
    static Servicio servicio;

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
        registro = usuario("Registro", "responsableRegistro");
        servicio = servicio("Registro Estatal de Víctimas", usuario("Canaliza", "trabajadorSocial"));
    }

    /** El folio de victima como lo deja saveRegistro. */
    static FolioVictima folio() {
        FolioVictima folio = new FolioVictima();
        folio.anio = 2026L;
        // nanoTime keeps the two folios made within one test distinct.
        folio.folio = "REV/" + U + "/" + System.nanoTime();
        folio.solicitudAtencion = servicio.solicitudAtencion;
        folio.createdBy = registro;
        folio.save();
        return folio;
    }

    @Test
    public void renaviYRenaviV2MarcanSuFolioYGuardanLosCuatroDocumentos() throws Exception {
        FolioVictima folio = folio();
        // Besides the Renavi form, save takes empty forms for RenaviSolicitudAtencion, RenaviFud,
        // FolioVictima and FolioVictimaDh; the four named files and estatusRenavi "true" travel in
        // the body.
        Renavi renavi = Renavi.save(form(Renavi.class, "folioVictima.id", folio.id), form(RenaviSolicitudAtencion.class),
                form(RenaviFud.class), registro, cuerpo(archivos("file-Constancia", "file-Sentencia", "file-Resolucion",
                        "file-Autoridad"), "estatusRenavi", "true"), form(FolioVictima.class), form(FolioVictimaDh.class));
        assertEquals("En proceso", renavi.estatus);
        assertTrue(renavi.pathEcm.endsWith("/Renavi/Renavi_" + renavi.id));
        // Saving with estatusRenavi "true" is expected to flag the folio as having a Renavi.
        assertTrue(FolioVictima.find.byId(folio.id).existeRenavi);
        assertEquals(renavi.id, Renavi.showByFolioVictima(folio.id).id);
        Set<String> tipos = new HashSet<>();
        for (DocumentoRenavi documento : DocumentoRenavi.find.where().eq("renavi.id", renavi.id).findList()) {
            tipos.add(documento.tipoDocumento);
        }
        // Comparing sets makes the check independent of row order, and each of the four file
        // fields must map to its own document type.
        assertEquals(new HashSet<>(java.util.Arrays.asList("Constancia M.P.", "Sentencia", "Resolución emitida por autoridad",
                "Documento de autoridad que reconoce la calidad de víctima")), tipos);
        renavi.estatus = "Concluido";
        // patch persists the changed status, which is then read back through show.
        Renavi.patch(renavi);
        assertEquals("Concluido", Renavi.show(renavi.id).estatus);

        FolioVictima folio2 = folio();
        // RenaviV2 takes no extra forms, and here no files and null trailing arguments, yet the
        // folio is still flagged.
        RenaviV2 v2 = RenaviV2.save(form(RenaviV2.class, "folioVictima.id", folio2.id), registro,
                cuerpo(archivos(), "estatusRenavi", "true"), null, null);
        assertEquals("En proceso", v2.estatus);
        assertTrue(FolioVictima.find.byId(folio2.id).existeRenavi);
        v2.estatus = "Concluido";
        RenaviV2.patch(v2);
        assertEquals("Concluido", RenaviV2.showByFolioVictima(folio2.id).estatus);
    }

    @Test
    public void observacionEnviadaYAtendidaConSusCorreos() throws Exception {
        ObservacionRegistro observacion = new ObservacionRegistro();
        observacion.servicio = servicio;
        observacion.observaciones = "Falta la constancia";
        observacion = ObservacionRegistro.save(observacion, registro);
        assertEquals("Pendiente", observacion.estatus);
        // Saving the observation moves the service into correction.
        assertEquals("En proceso de corrección", Servicio.show(servicio.id).estatus);
        assertTrue(correos(servicio.createdBy.email).contains("le ha enviado una observaci"));

        // The service's creator answers the observation, which marks it "Atendido" and mails the
        // registry user.
        ObservacionRegistro.atender(observacion, servicio.createdBy);
        assertEquals("Atendido", ObservacionRegistro.find.byId(observacion.id).estatus);
        // El estado que leen Servicio, AsignacionServicio y DashboardRegistro.
        assertEquals("En Proceso de validación", Servicio.show(servicio.id).estatus);
        assertTrue(correos(registro.email).contains("Se ha atendido la observaci"));
    }
}
