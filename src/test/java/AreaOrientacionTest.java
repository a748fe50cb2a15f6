/*
 * Runs the legal-orientation area end to end against the started test application. An Orientacion
 * subservice is saved with files and with edits to the linked request, victim and declaration
 * form, then updated, and AcompanamientoJuridico and OrientacionJuridica records follow. Each step
 * is checked by reading rows back from the database rather than by trusting the returned objects.
 * The second test shows that a form with a bad date returns null and writes neither a subservice
 * nor a history row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.orientacionJuridica.DocumentoOrientacion;
import models.app.solicitud.FormatoUnicoDeclaracion;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.orientacionJuridica.AcompanamientoJuridico;
import models.app.solicitud.servicio.orientacionJuridica.HistoricoOrientacionJuridica;
import models.app.solicitud.servicio.orientacionJuridica.Orientacion;
import models.app.solicitud.servicio.orientacionJuridica.OrientacionJuridica;
import models.app.victima.Victima;

import org.junit.BeforeClass;
import org.junit.Test;

/** J22 Orientación jurídica. */
public class AreaOrientacionTest extends AreaFixture {

    /**
     * JUnit calls this once, before any test in the class, so every test can use the application
     * that TestApp.start brings up.
     */
    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void orientacionAcompanamientoEInformacionGeneral() throws Exception {
        Usuario abogado = usuario("responsableOrientacion");
        Servicio servicio = servicio("Orientación Jurídica", abogado);
        String sid = servicio.id.toString();
        // createServicio runs before the first save on this service, which is the order the rest
        // of the test depends on.
        Orientacion.createServicio(abogado, servicio);
        // A declaration form must already exist for the request, because the save below edits its
        // nombreExterno and the test reads it back by this id.
        FormatoUnicoDeclaracion fud = new FormatoUnicoDeclaracion();
        fud.solicitudAtencion = servicio.solicitudAtencion;
        fud.save();

        // save takes the orientation form, then the request, victim and declaration forms, the
        // user and the files; the two files named here are the two documents asserted below.
        HistoricoOrientacionJuridica h = Orientacion.save(
                form(Orientacion.class, "servicio.id", sid, "fecha", "03/02/2026", "narracionHechos", "hechos"),
                form(SolicitudAtencion.class, "autoridadQueConoce", "Fiscalía A7"),
                form(Victima.class, "calle", "Calle A7"), form(FormatoUnicoDeclaracion.class, "nombreExterno", "Tutor A7"), abogado,
                archivos("documentos", "oficio.txt", "acta.txt"));
        assertEquals("Orientación", h.tipoSubservicio);
        assertEquals("Atendido", h.getEstatusSubservicio());
        assertEquals(2, h.listDocuments().size());
        Orientacion o = Orientacion.show(h.idSubservicio);
        // The expected path is the service path followed by "/Orientacion_" and the new id, so a
        // service path P and id 5 give P/Orientacion_5.
        assertEquals(servicio.pathEcm + "/Orientacion_" + o.id, o.pathEcm);
        SolicitudAtencion sa = SolicitudAtencion.find.byId(servicio.solicitudAtencion.id);
        assertEquals("Fiscalía A7", sa.autoridadQueConoce);
        assertEquals("Calle A7", Victima.find.byId(sa.victima.id).calle);
        assertEquals("Tutor A7", FormatoUnicoDeclaracion.find.byId(fud.id).nombreExterno);

        // The update sends id and pathEcm back with its fields and adds one file, so the two
        // documents from save plus this one make the three DocumentoOrientacion rows counted
        // below.
        Orientacion.update(form(Orientacion.class, "id", o.id.toString(), "servicio.id", sid, "pathEcm", o.pathEcm,
                "observaciones", "revisada"), abogado, archivos("documentos", "anexo.txt"),
                cuerpo(archivos("documentos"), "municipioContieneCarpeta.id", "", "delito.id", "",
                        "autoridadQueConoce", "Juzgado A7", "municipioVive.id", "", "calle", "Nueva", "numExterior", "1",
                        "numInterior", "", "cp", "50000", "colonia", "Centro", "localidad", "Toluca"));
        assertEquals("revisada", Orientacion.show(o.id).observaciones);
        assertEquals(3, DocumentoOrientacion.find.where().eq("orientacion.id", o.id).findRowCount());
        assertEquals("Juzgado A7", SolicitudAtencion.find.byId(sa.id).autoridadQueConoce);
        assertEquals("Nueva", Victima.find.byId(sa.victima.id).calle);

        // The accompaniment carries its own single file, which is why its history entry lists
        // exactly one document.
        HistoricoOrientacionJuridica ha = AcompanamientoJuridico.save(form(AcompanamientoJuridico.class,
                "servicio.id", sid, "tipo", "Audiencia", "fecha", "04/02/2026"), abogado, archivos("documentos", "a.txt"));
        assertEquals("Atendido", ha.getEstatusSubservicio());
        assertEquals(1, ha.listDocuments().size());
        assertTrue(HistoricoOrientacionJuridica.existeSubservicio("Acompañamiento Jurídico", servicio.id));
        assertEquals(3, HistoricoOrientacionJuridica.list(servicio.id).size());

        // This save also rewrites autoridadQueConoce on the request, so the value changes from the
        // one set by the earlier update to this form's value.
        OrientacionJuridica oj = OrientacionJuridica.save(form(OrientacionJuridica.class, "servicio.id", sid,
                "mesaAtencion", "Mesa 7"), form(SolicitudAtencion.class, "autoridadQueConoce", "Ministerio A7"), abogado);
        assertEquals("Atendido", OrientacionJuridica.list(servicio.id).get(0).estatus);
        assertEquals("Ministerio A7", SolicitudAtencion.find.byId(sa.id).autoridadQueConoce);
        // Both sides of the update are checked: the record's own field and, again, the authority
        // on the shared request.
        OrientacionJuridica.update(form(OrientacionJuridica.class, "id", oj.id.toString(), "servicio.id", sid,
                "lugarAtencion", "Toluca"), form(SolicitudAtencion.class, "autoridadQueConoce", "Tribunal A7"), abogado);
        assertEquals("Toluca", OrientacionJuridica.show(oj.id).lugarAtencion);
        assertEquals("Tribunal A7", SolicitudAtencion.find.byId(sa.id).autoridadQueConoce);
    }

    @Test
    public void unFormularioConErroresNoGuardaNada() {
        Usuario abogado = usuario();
        Servicio servicio = servicio("Orientación Jurídica", abogado);
        // The date does not parse, so save returns null; the two counts after it confirm that
        // nothing was stored for the service, even though a file was attached.
        assertNull(AcompanamientoJuridico.save(form(AcompanamientoJuridico.class, "servicio.id",
                servicio.id.toString(), "fecha", "no es fecha"), abogado, archivos("documentos", "a.txt")));
        assertEquals(0, AcompanamientoJuridico.list(servicio.id).size());
        assertEquals(0, HistoricoOrientacionJuridica.list(servicio.id).size());
    }
}
