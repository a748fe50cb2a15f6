/*
 * Checks two flows. The first saves a dictamen with a file and then updates it with a signed copy.
 * The second covers género actions and conclusions, each stored under a folder path built from its
 * parent's path and its new id. Files travel in multipart bodies from AreaFixture, and the stored
 * documents are counted afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import models.App;
import models.Root;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.accion.DocumentoAccion;
import models.app.documento.conclusionServicio.DocumentoConclusionViolenciaGenero;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.derechosHumanos.Dictamen;
import models.app.solicitud.servicio.violenciaGenero.Accion;
import models.app.solicitud.servicio.violenciaGenero.ConclusionViolenciaGenero;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

/** J29 Derechos humanos dictamen and J34 Violencia de género. */
public class AreaDerechosHumanosTest extends AreaFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    @Test
    public void dictamenConUnaNuevaVersion() {
        Usuario dh = usuario("derechosHumanos");
        Servicio servicio = servicio("Derechos Humanos", dh);
        // Saved with its file; the folder is the service's path plus Dictamen_ and the id.
        Dictamen d = Dictamen.save(form(Dictamen.class, "servicio.id", servicio.id.toString(), "numExpedienteDH", "DH/7",
                "createdBy.id", dh.id.toString()), archivos("documentos", "dictamen.txt"));
        assertEquals("En Proceso", Dictamen.show(d.id).estatus);
        assertEquals(servicio.pathEcm + "/Dictamen_" + d.id, d.pathEcm);
        assertEquals(1, d.listDocuments().size());
        assertEquals(d.id, Dictamen.listByServicio(servicio.id).get(0).id);

        // The file is sent under documentoseditModal, and the two entries expected from
        // listVersionDocs count the first file and this one as versions.
        Dictamen.update(form(Dictamen.class, "id", d.id.toString(), "pathEcm", d.pathEcm, "numRecomendacion", "R/7"),
                cuerpo(archivos("documentoseditModal", "dictamen-firmado.txt")));
        assertEquals("R/7", Dictamen.show(d.id).numRecomendacion);
        JsonNode versiones = Dictamen.show(d.id).listVersionDocs();
        assertEquals(2, versiones.size());
    }

    @Test
    public void accionYConclusionDeGenero() {
        Usuario genero = usuario("genero");
        // An action needs no service, and titulo gets a unique value.
        Accion a = Accion.save(form(Accion.class, "tipoAccion", "Foro", "titulo", unico(), "fecha", "09/02/2026"), genero,
                cuerpo(archivos("documentos", "programa.txt")));
        // Actions live under the root's pathAcciones folder rather than under a request.
        assertEquals(Root.find(Configuracion.config.folderBaseAlfresco).pathAcciones + "/Accion_" + a.id, a.pathEcm);
        Accion.update(form(Accion.class, "id", a.id.toString(), "pathEcm", a.pathEcm, "numeroAsist", "25"), genero,
                cuerpo(archivos("documentos", "asistencia.txt")));
        // numeroAsist arrives as the text 25 and is bound as a number.
        assertEquals(25, Accion.show(a.id).numeroAsist.intValue());
        assertEquals(2, DocumentoAccion.find.where().eq("accion.id", a.id).findRowCount());
        // delete must report success for the action just used.
        assertTrue(Accion.delete(a.id));

        Servicio servicio = servicio("Género", genero);
        ConclusionViolenciaGenero c = new ConclusionViolenciaGenero();
        c.solicitudAtencion = servicio.solicitudAtencion;
        c.motivoConclusion = "Atención concluida";
        c.fechaConclusion = App.parseStringDate("10/02/2026");
        // Saved through the model method, then reread by request id to get the stored id and path.
        ConclusionViolenciaGenero.save(c, genero, archivos("documentos", "evidencia.txt"));
        c = ConclusionViolenciaGenero.showBySolicitudAtencion(servicio.solicitudAtencion.id);
        assertEquals(servicio.solicitudAtencion.pathEcm + "/ConclusionViolenciaGenero_" + c.id, c.pathEcm);
        assertEquals(1, DocumentoConclusionViolenciaGenero.find.where().eq("conclusionViolenciaGenero.id", c.id).findRowCount());
    }
}
