/*
 * Takes one psychology service through an accompaniment record linked to the victim, an evaluation
 * whose next session number is recomputed from what is stored, an intervention, and a Psicologia
 * record with two auxiliaries. Each save returns a history entry whose status and documents are
 * checked, and the service's history holds four entries after the intervention. Finally each
 * auxiliary's mailbox must hold exactly one mail that names the request folio.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.psicologia.Asistencia;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;
import models.app.solicitud.servicio.psicologia.HistoricoAtencionPsicologica;
import models.app.solicitud.servicio.psicologia.IntervencionPsicoterapeutica;
import models.app.solicitud.servicio.psicologia.Psicologia;

import org.junit.BeforeClass;
import org.junit.Test;

/** J23 Psicología. */
public class AreaPsicologiaTest extends AreaFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void asistenciaEvaluacionIntervencionYAuxiliares() throws Exception {
        Usuario psicologo = usuario("psicologo");
        Servicio servicio = servicio("Atención Psicológica", psicologo);
        String sid = servicio.id.toString();
        Long victima = servicio.solicitudAtencion.victima.id;

        // Asistencia.save receives the victim id as a string, and the record shown afterwards
        // lists that victim first.
        HistoricoAtencionPsicologica h = Asistencia.save(form(Asistencia.class, "servicio.id", sid), psicologo,
                victima.toString(), archivos("documentos", "asistencia.txt"));
        assertEquals("Asistencia Acompañamiento", h.tipoSubservicio);
        assertEquals("Atendido", h.getEstatusSubservicio());
        assertEquals(1, h.listDocuments().size());
        Asistencia a = Asistencia.show(h.idSubservicio);
        assertEquals(victima, a.victimas.get(0).id);
        assertEquals(servicio.pathEcm + "/Asistencia_" + a.id, a.pathEcm);

        // With no evaluation saved yet, the next session number starts at 1.
        assertEquals(1, EvaluacionPsicologica.calculaNumeroSesion(servicio.id).intValue());
        EvaluacionPsicologica.createServicio(psicologo, servicio);
        h = EvaluacionPsicologica.save(form(EvaluacionPsicologica.class, "servicio.id", sid, "numeroSesion", "1",
                "fechaSesion", "05/02/2026"), psicologo, archivos("documentos", "evaluacion.txt", "test.txt"));
        assertEquals("Atendido", h.getEstatusSubservicio());
        assertEquals(2, h.listDocuments().size());
        // After session 1 is stored, the next number is one past it, which is 2.
        assertEquals(2, EvaluacionPsicologica.calculaNumeroSesion(servicio.id).intValue());
        EvaluacionPsicologica.update(form(EvaluacionPsicologica.class, "id", h.idSubservicio.toString(),
                "servicio.id", sid, "numeroSesion", "4", "pathEcm", EvaluacionPsicologica.show(h.idSubservicio).pathEcm),
                psicologo, archivos("documentos", "nota.txt"));
        // Only one session is stored, yet the update set its number to 4 and the next number is 5,
        // so the result follows the stored session number plus one, not a count of sessions.
        assertEquals(5, EvaluacionPsicologica.calculaNumeroSesion(servicio.id).intValue());
        // The update's single file joins the two from save, and all three are read through the
        // same entry h.
        assertEquals(3, h.listDocuments().size());

        h = IntervencionPsicoterapeutica.save(form(IntervencionPsicoterapeutica.class, "servicio.id", sid,
                "numeroSesion", "1"), psicologo, archivos("documentos", "intervencion.txt"));
        assertEquals("Atendido", h.getEstatusSubservicio());
        assertEquals(4, HistoricoAtencionPsicologica.list(servicio.id).size());

        Usuario aux1 = usuario("psicologo"), aux2 = usuario("psicologo");
        // auxiliares.id carries both user ids separated by a comma, and that binds two
        // auxiliaries.
        Psicologia p = Psicologia.save(form(Psicologia.class, "servicio.id", sid, "auxiliares.id", aux1.id + "," + aux2.id));
        assertEquals(2, Psicologia.showByServicio(servicio.id).auxiliares.size());
        assertEquals(p.id, Psicologia.listByAuxiliar(aux2).get(0).id);
        // Each auxiliary must receive exactly one mail, and it must contain the folio of the
        // request.
        for (Usuario aux : new Usuario[] { aux1, aux2 }) {
            List<String> correos = correos(aux.email);
            assertEquals(1, correos.size());
            assertTrue(correos.get(0).contains(servicio.solicitudAtencion.folioSolicitud));
        }
    }
}
