/*
 * Tests the technical secretariat in two flows. The first is a Comité Multidisciplinario
 * Evaluador: it is set up with its areas, turned to one area that answers with documents, then
 * concluded and cancelled. The second is a dictamen, turned to Jurídico Consultivo and answered.
 * Each test makes its own users and service; only the application start is shared. Status is
 * checked both on the secretariat record and on the service it belongs to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import models.app.catalogos.medidaReparacion.MedidaReparacion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.secretariaTecnica.DocumentoComiteMultidisciplinarioEvaluador;
import models.app.documento.secretariaTecnica.DocumentoDictamenSecretaria;
import models.app.documento.secretariaTecnica.DocumentoObservacionComite;
import models.app.documento.secretariaTecnica.DocumentoRespuestaComite;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.secretariaTecnica.ComiteAreaAsignada;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;
import models.app.solicitud.servicio.secretariaTecnica.DictamenSecretaria;

import org.junit.BeforeClass;
import org.junit.Test;

public class SecretariaTecnicaTest extends DefensoriaFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void comiteConAreasRespuestaObservacionMedidasYCierre() throws Exception {
        Usuario secretaria = usuario("Secretaria", "secretariaTecnica");
        Usuario social = usuario("Social", "responsableTrabajoSocial");
        Servicio servicio = servicio("Comité Multidisciplinario Evaluador", secretaria);
        // The comité save takes the file set directly rather than inside a body.
        ComiteMultidisciplinarioEvaluador comite = ComiteMultidisciplinarioEvaluador.save(form(
                ComiteMultidisciplinarioEvaluador.class, "servicio.id", servicio.id, "solicitante", "Solicitante " + U),
                secretaria, archivos("file-comite"));
        assertEquals("En proceso", comite.estatus);
        // Only the tail of the path is checked: for id 5 it must end in
        // "/ComiteMultidisciplinarioEvaluador_5".
        assertTrue(comite.pathEcm.endsWith("/ComiteMultidisciplinarioEvaluador_" + comite.id));
        assertEquals(1, DocumentoComiteMultidisciplinarioEvaluador.find.where()
                .eq("comiteMultidisciplinarioEvaluador.id", comite.id).findRowCount());

        // Sin fecha de sesion: se crean las doce areas y el comite queda por sesionar.
        MedidaReparacion medida = new MedidaReparacion();
        medida.nombre = "Medida " + U;
        medida.save();
        // This first update has no fechaSesion in the form, and it passes the new medida's id as a
        // string among the trailing arguments.
        ComiteMultidisciplinarioEvaluador.update(form(ComiteMultidisciplinarioEvaluador.class, "id", comite.id,
                "servicio.id", servicio.id, "pathEcm", comite.pathEcm), secretaria, archivos(), cuerpo(archivos(), "areas", "Psicología"),
                false, medida.id.toString(), false, "");
        comite = ComiteMultidisciplinarioEvaluador.show(comite.id);
        // All twelve areas exist after this one update, even though only Psicología was chosen in
        // the body.
        assertEquals(12, ComiteAreaAsignada.listByComite(comite.id).size());
        // The area chosen on the pass that creates the twelve is already turned.
        assertEquals("Pendiente", ComiteAreaAsignada.showByArea(comite.id, "Psicología").estatus);
        assertEquals("Por sesionar", comite.estatus);
        assertEquals("Por sesionar", Servicio.show(servicio.id).estatus);
        // The medida passed by id is expected as the first linked medida de reparación.
        assertEquals(medida.id, comite.medidasReparacion.get(0).id);

        // Con sesion: se turna Trabajo Social, que responde y observa con documentos.
        ComiteMultidisciplinarioEvaluador.update(form(ComiteMultidisciplinarioEvaluador.class, "id", comite.id,
                "servicio.id", servicio.id, "pathEcm", comite.pathEcm, "fechaSesion", "17/12/2026"), social,
                archivos("file-area"), cuerpo(archivos("file-Acuerdos"), "areas", "Trabajo Social", "respuesta", "Respuesta " + U,
                        "observaciones", "Sin mas", "observacionesAreas", "Observacion " + U),
                true, "", true, "Trabajo Social");
        assertEquals("En proceso", ComiteMultidisciplinarioEvaluador.show(comite.id).estatus);
        ComiteAreaAsignada area = ComiteAreaAsignada.showByArea(comite.id, "Trabajo Social");
        // The area becomes "Respondido" and holds the answer and the area observation sent in the
        // body.
        assertEquals("Respondido", area.estatus);
        assertEquals("Respuesta " + U, area.respuesta);
        assertEquals("Observacion " + U, area.observacionesAreas);
        assertEquals(1, DocumentoRespuestaComite.find.where().eq("comiteAreaAsignada.id", area.id).findRowCount());
        // findUnique expects exactly one observation document for the area.
        DocumentoObservacionComite observacion = DocumentoObservacionComite.find.where().eq("comiteAreaAsignada.id", area.id).findUnique();
        assertEquals("Observacion", observacion.tipo);
        // The observation is expected to be stored as a plain-text document, read back by its
        // uuidEcm.
        assertEquals("text/plain", DocumentoObservacionComite.getResponseContentType(observacion.uuidEcm));
        // The "file-Acuerdos" upload lands on the comité itself with tipo "Acuerdos", while
        // "file-area" becomes the area's response document.
        assertEquals(1, DocumentoComiteMultidisciplinarioEvaluador.find.where()
                .eq("comiteMultidisciplinarioEvaluador.id", comite.id).eq("tipo", "Acuerdos").findRowCount());

        // The paged list searched by solicitante must include this comité; contains compares with
        // equals.
        assertTrue(ComiteMultidisciplinarioEvaluador.pagedList(tabla("Solicitante " + U)).getList().contains(comite));
        // patch and patchCancel each receive a freshly loaded comité, and the service status
        // follows: first concluded, then cancelled.
        ComiteMultidisciplinarioEvaluador.patch(ComiteMultidisciplinarioEvaluador.show(comite.id));
        assertEquals("Concluido", Servicio.show(servicio.id).estatus);
        ComiteMultidisciplinarioEvaluador.patchCancel(ComiteMultidisciplinarioEvaluador.show(comite.id));
        assertEquals("Cancelado", Servicio.show(servicio.id).estatus);
    }

    @Test
    public void dictamenTurnadoYRespondidoConSusDocumentos() throws Exception {
        Usuario secretaria = usuario("Secretaria", "secretariaTecnica");
        Usuario consultivo = usuario("Consultivo", "juridicoConsultivo");
        Servicio servicio = servicio("Comité Multidisciplinario Evaluador", secretaria);
        // The dictamen is turned by name to "Jurídico Consultivo", and that user must get the
        // request mail.
        DictamenSecretaria dictamen = DictamenSecretaria.save(form(DictamenSecretaria.class, "turnado", "Jurídico Consultivo",
                "solicitudAtencion.id", servicio.solicitudAtencion.id), secretaria,
                archivos("file-DictamenSecretariaDictamenesSecretaria"));
        assertEquals("Pendiente", dictamen.estatus);
        assertTrue(correos(consultivo.email).contains("ha enviado una solicitud de dictamen"));
        // The consultivo answers with the file named for the area, which becomes the one
        // "Documento Área" row; together with the secretariat's file that makes two.
        dictamen = DictamenSecretaria.update(form(DictamenSecretaria.class, "id", dictamen.id, "turnado", "Jurídico Consultivo",
                "pathEcm", dictamen.pathEcm), consultivo, archivos("file-DictamenAreaDictamenesSecretaria"), cuerpo(archivos()));
        assertEquals("Respondido", dictamen.estatus);
        assertEquals(2, DocumentoDictamenSecretaria.find.where().eq("dictamenSecretaria.id", dictamen.id).findRowCount());
        assertEquals(1, DocumentoDictamenSecretaria.find.where().eq("dictamenSecretaria.id", dictamen.id)
                .eq("tipo", "Documento Área").findRowCount());
    }
}
