/*
 * Exercises the public-policy records end to end: each save returns a persisted record, and the
 * test then checks its pathEcm and the document rows its upload left in the database. A start hook
 * runs once before both tests and fills the shared static fields: the acting user, one service of
 * type "Políticas Públicas" and the Root found under the configured base folder. Records tied to
 * the service or its request are expected to nest under that parent's pathEcm. The free-standing
 * ficha, profesionalizacion and diagnostico nest under a Root path prefix instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import models.Root;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.RecursoReconsideracion.DocumentoRecursoReconsideracion;
import models.app.documento.diagnosticoSituacional.DocumentoDiagnosticoSituacional;
import models.app.documento.medidaProteccion.DocumentoMedidaProteccion;
import models.app.documento.politicaPublica.DocumentoFichaSatisfaccion;
import models.app.documento.politicaPublica.DocumentoProfesionalizacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.politicasPublicas.DiagnosticoSituacional;
import models.app.solicitud.servicio.politicasPublicas.FichaSatisfaccion;
import models.app.solicitud.servicio.politicasPublicas.HistoricoPoliticaPublica;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.app.solicitud.servicio.politicasPublicas.Profesionalizacion;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;
import models.app.solicitud.servicio.politicasPublicas.TipoProfesionalizacion;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

public class PoliticasPublicasTest extends DefensoriaFixture {

    static Usuario politicas;
    static Servicio servicio;
    /**
     * Root supplies the folder prefixes that the free-standing records are expected to use.
     */
    static Root root;

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
        politicas = usuario("Politicas", "politicasPublicas");
        servicio = servicio("Políticas Públicas", politicas);
        root = Root.find(Configuracion.config.folderBaseAlfresco);
    }

    @Test
    public void medidaDeProteccionEnElHistoricoConSuDocumento() throws Exception {
        // MedidaProteccion.save hands back the history entry, not the medida itself; the medida is
        // reached through idSubservicio below.
        HistoricoPoliticaPublica historial = MedidaProteccion.save(form(MedidaProteccion.class, "servicio.id", servicio.id,
                "tipoMedida", "Rondines"), politicas, cuerpo(archivos("file-medida")));
        assertEquals("Atendido", historial.getEstatusSubservicio());
        // The new entry is expected to come first in the service's history list.
        assertEquals(historial.id, HistoricoPoliticaPublica.list(servicio.id).get(0).id);
        MedidaProteccion medida = MedidaProteccion.find.byId(historial.idSubservicio);
        // The path is the parent service path plus the type and id: a service at "/s" and a medida
        // with id 7 give "/s/MedidaProteccion_7".
        assertEquals(servicio.pathEcm + "/MedidaProteccion_" + medida.id, medida.pathEcm);
        assertEquals(1, DocumentoMedidaProteccion.find.where().eq("medidaProteccion.id", medida.id).findRowCount());
        // Un formulario con errores no guarda nada.
        assertNull(MedidaProteccion.save(form(MedidaProteccion.class, "servicio.id", servicio.id, "fechaSolicitud", "32/13/x"),
                politicas, cuerpo(archivos())));
    }

    @Test
    public void fichaProfesionalizacionDiagnosticoYRecursoConSusDocumentos() throws Exception {
        // Unlike the medida, the ficha is not tied to the service, so its path hangs from
        // root.pathPoliticasPublicas.
        FichaSatisfaccion ficha = FichaSatisfaccion.save(form(FichaSatisfaccion.class, "nombre", "Ficha " + U), politicas,
                cuerpo(archivos("file-ficha")));
        assertEquals(root.pathPoliticasPublicas + "/FichaSatisfaccion_" + ficha.id, ficha.pathEcm);
        assertEquals(1, DocumentoFichaSatisfaccion.find.where().eq("fichaSatisfaccion.id", ficha.id).findRowCount());

        TipoProfesionalizacion tipo = new TipoProfesionalizacion();
        tipo.tipoProfesionalizacion = "Diplomado " + U;
        // The saved catalog entry is kept because its generated id is what the profesionalizacion
        // form references.
        tipo = TipoProfesionalizacion.save(tipo, politicas);
        Profesionalizacion profesionalizacion = Profesionalizacion.save(form(Profesionalizacion.class,
                "tipoProfesionalizacion.id", tipo.id), politicas, cuerpo(archivos("file-profesionalizacion")));
        assertEquals(root.pathProfesionalizacion + "/Profesionalizacion_" + profesionalizacion.id, profesionalizacion.pathEcm);
        assertEquals(1, DocumentoProfesionalizacion.find.where().eq("profesionalizacion.id", profesionalizacion.id).findRowCount());
        assertTrue(Profesionalizacion.delete(profesionalizacion.id));

        DiagnosticoSituacional diagnostico = new DiagnosticoSituacional();
        diagnostico.solicitudAtencion = servicio.solicitudAtencion;
        // Reassigning keeps the generated id, so the second save below acts on this same record,
        // which the document count for diagnostico.id confirms.
        diagnostico = DiagnosticoSituacional.save(diagnostico, politicas, cuerpo(archivos("file-diagnostico")));
        assertEquals(root.pathDiagnosticoSituacional + "/DiagnosticoSituacional_" + diagnostico.id, diagnostico.pathEcm);
        diagnostico.objetivo = "Objetivo " + U;
        DiagnosticoSituacional.save(diagnostico, politicas, cuerpo(archivos("file-diagnostico")));
        // Two saves with one file each give two document rows, so a resave adds documents rather
        // than replacing them.
        assertEquals(2, DocumentoDiagnosticoSituacional.find.where().eq("diagnosticoSituacional.id", diagnostico.id).findRowCount());

        // The consultivo user exists before the recurso is saved, since the notification check
        // below reads that user's mail.
        Usuario consultivo = usuario("Consultivo", "juridicoConsultivo");
        RecursoReconsideracion recurso = RecursoReconsideracion.save(form(RecursoReconsideracion.class, "solicitudAtencion.id",
                servicio.solicitudAtencion.id, "fechaMaximAtencion", "15/01/2031"), politicas, "", cuerpo(archivos("file-recurso")));
        assertEquals(servicio.solicitudAtencion.pathEcm + "/RecursoReconsideracion_" + recurso.id, recurso.pathEcm);
        assertEquals(1, DocumentoRecursoReconsideracion.find.where().eq("recursoReconsideracion.id", recurso.id).findRowCount());
        // The fragment stops before the accented letter, so the match does not depend on how the
        // mail writes it.
        assertTrue(correos(consultivo.email).contains("se ha generado un recurso de reconsideraci"));
        assertTrue(RecursoReconsideracion.delete(recurso.id));
    }
}
