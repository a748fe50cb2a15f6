/*
 * Covers the social-work area: four kinds of subservice saved on one service, an update that adds
 * a document, an auxiliary that is assigned and sent a mail, and an activity report that is saved,
 * updated, listed and deleted. The second test goes through the cases of ApoyoInstitucional to
 * show that its status depends on tipoApoyo and on the date field that closes that kind of
 * support. It also checks that an update judges the status by the stored tipoApoyo.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.reporteActividad.DocumentoReporteActividad;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.trabajoSocial.Acompaniamiento;
import models.app.solicitud.servicio.trabajoSocial.ApoyoInstitucional;
import models.app.solicitud.servicio.trabajoSocial.ApoyoPrivado;
import models.app.solicitud.servicio.trabajoSocial.Atencion;
import models.app.solicitud.servicio.trabajoSocial.EstudioSocial;
import models.app.solicitud.servicio.trabajoSocial.HistoricoTrabajoSocial;
import models.app.solicitud.servicio.trabajoSocial.TrabajoSocial;
import models.app.solicitud.servicio.trabajoSocial.titular.ReporteActividad;

import org.junit.BeforeClass;
import org.junit.Test;

/** J24 Trabajo social. */
public class AreaTrabajoSocialTest extends AreaFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void subserviciosAuxiliaresYReporteDeActividad() throws Exception {
        Usuario ts = usuario("trabajadorSocial");
        Servicio servicio = servicio("Trabajo Social", ts);
        String sid = servicio.id.toString();
        // Four subservice types are saved against the same service, each with one file under the
        // field name "d", so each entry should report one document.
        HistoricoTrabajoSocial[] hs = { EstudioSocial.save(form(EstudioSocial.class, "servicio.id", sid), ts, archivos("d", "e.txt")),
                Acompaniamiento.save(form(Acompaniamiento.class, "servicio.id", sid, "autoridad", "Fiscalía"), ts, archivos("d", "a.txt")),
                ApoyoPrivado.save(form(ApoyoPrivado.class, "servicio.id", sid), ts, archivos("d", "p.txt")),
                Atencion.save(form(Atencion.class, "servicio.id", sid), ts, archivos("d", "t.txt")) };
        for (HistoricoTrabajoSocial h : hs) {
            assertEquals("Atendido", h.getEstatusSubservicio());
            assertEquals(1, h.listDocuments().size());
        }
        // The four saves above produce four history entries for the service.
        assertEquals(4, HistoricoTrabajoSocial.list(servicio.id).size());
        assertEquals("Fiscalía", Acompaniamiento.list(servicio.id).get(0).autoridad);
        EstudioSocial e = EstudioSocial.show(hs[0].idSubservicio);
        // The update resends id and pathEcm and adds e2.txt, so the entry returned by the first
        // save now lists two documents.
        EstudioSocial.update(form(EstudioSocial.class, "id", e.id.toString(), "servicio.id", sid, "pathEcm", e.pathEcm,
                "solicitante", "Madre"), ts, archivos("d", "e2.txt"));
        assertEquals("Madre", EstudioSocial.show(e.id).solicitante);
        assertEquals(2, hs[0].listDocuments().size());

        Usuario aux = usuario("trabajadorSocial");
        // Assigning one auxiliary should send that user exactly one mail that carries the request
        // folio.
        TrabajoSocial.save(form(TrabajoSocial.class, "servicio.id", sid, "auxiliares.id", aux.id.toString()));
        assertEquals(aux.id, TrabajoSocial.showByServicio(servicio.id).auxiliares.get(0).id);
        List<String> correos = correos(aux.email);
        assertEquals(1, correos.size());
        assertTrue(correos.get(0).contains(servicio.solicitudAtencion.folioSolicitud));

        // The report is tied to the user rather than to the service; its two files are passed in
        // through cuerpo and become two DocumentoReporteActividad rows.
        ReporteActividad r = ReporteActividad.save(form(ReporteActividad.class, "tipoReporte", "Jornada jurídica",
                "fechaReal", "06/02/2026"), ts, cuerpo(archivos("documentos", "lista.txt", "fotos.txt")));
        assertEquals(2, DocumentoReporteActividad.find.where().eq("reporteActividad.id", r.id).findRowCount());
        // The update adds one file on top of the two, so three rows are expected, and numeroAsist
        // is bound from the text "40" into a number.
        ReporteActividad.update(form(ReporteActividad.class, "id", r.id.toString(), "pathEcm", r.pathEcm,
                "numeroAsist", "40"), ts, cuerpo(archivos("documentos", "cierre.txt")));
        assertEquals(40, ReporteActividad.show(r.id).numeroAsist.intValue());
        assertEquals(3, DocumentoReporteActividad.find.where().eq("reporteActividad.id", r.id).findRowCount());
        assertEquals(r.id, ReporteActividad.list(ts).get(0).id);
        // delete returns true when the report existed.
        assertTrue(ReporteActividad.delete(r.id));
    }

    /** The estatus follows tipoApoyo and the date that concludes that kind of support. */
    @Test
    public void estatusDelApoyoInstitucional() {
        Usuario ts = usuario("trabajadorSocial");
        Servicio servicio = servicio("Trabajo Social", ts);
        String sid = servicio.id.toString();
        // Each row gives tipoApoyo, the date field that closes that type, and its value; for
        // example "Salud" with an empty fechaCita stays "En proceso", with a date becomes
        // "Atendido", and "Otros" is "Atendido" even without a date.
        String[][] casos = { { "Salud", "fechaCita", "" }, { "Salud", "fechaCita", "07/02/2026" },
                { "Desarrollo social", "fechaEntrega", "" }, { "Desarrollo social", "fechaEntrega", "07/02/2026" },
                { "Estímulos económicos para diversos delitos", "fechaConclusionApoyo", "" },
                { "Estímulos económicos para diversos delitos", "fechaConclusionApoyo", "07/02/2026" },
                { "Otros", "fechaCita", "" } };
        String[] esperado = { "En proceso", "Atendido", "En proceso", "Atendido", "En proceso", "Atendido", "Atendido" };
        for (int i = 0; i < casos.length; i++) {
            HistoricoTrabajoSocial h = ApoyoInstitucional.save(form(ApoyoInstitucional.class, "servicio.id", sid,
                    "tipoApoyo", casos[i][0], casos[i][1], casos[i][2]), ts, archivos("d"));
            // The tipoApoyo is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(casos[i][0], esperado[i], h.getEstatusSubservicio());
        }
        // update decides by the stored tipoApoyo ("Salud"), not by the submitted one.
        Long salud = ApoyoInstitucional.list(servicio.id).get(1).id;
        // The record at index 1 is the dated "Salud" case, saved as "Atendido". Sending "Otros"
        // with an empty fechaCita returns it to "En proceso", while "Otros" alone would have given
        // "Atendido".
        ApoyoInstitucional.update(form(ApoyoInstitucional.class, "id", salud.toString(), "servicio.id", sid,
                "tipoApoyo", "Otros", "fechaCita", ""), ts, archivos("d"));
        assertEquals("En proceso", ApoyoInstitucional.show(salud).estatus);
    }
}
