/*
 * Tests the prevention records: despensas, internal activities and external prevention requests
 * split by area, each followed from creation through its status changes. Every save or update
 * sends a body with named files, and the tests count the document rows each upload leaves. The
 * static "politicasPublicas" user creates the records. The Root, loaded once from the configured
 * base folder, gives the expected path prefixes. The external flow adds a Trabajo Social
 * responsible and an operator, whose mails and assignments tie the external request to an internal
 * activity.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import models.Root;
import models.app.actividadPrevencion.externo.PrevencionExterna;
import models.app.actividadPrevencion.externo.PrevencionUsuarioAsignado;
import models.app.actividadPrevencion.interno.ActividadPrevencion;
import models.app.catalogos.usuario.Usuario;
import models.app.despensa.Despensa;
import models.app.documento.actividadPrevencion.interno.DocumentoActividadPrevencion;
import models.app.documento.actividadPrevencion.externo.DocumentoPrevencionExterna;
import models.app.documento.documentoDespensa.DocumentoDespensa;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

public class PrevencionTest extends DefensoriaFixture {

    static Usuario politicas;
    static Root root;

    @BeforeClass
    public static void start() {
        TestApp.start();
        politicas = usuario("Politicas", "politicasPublicas");
        root = Root.find(Configuracion.config.folderBaseAlfresco);
    }

    @Test
    public void despensaGuardadaYActualizadaConSusDocumentos() throws Exception {
        Despensa despensa = Despensa.save(form(Despensa.class, "nombreSolicitante", "Solicitante " + U, "tipoDespensa",
                "Parcial", "intervalo", "Mensual"), politicas, cuerpo(archivos("file-despensa")));
        assertEquals(root.pathDespensas + "/Despensa_" + despensa.id, despensa.pathEcm);
        // El tipo Total borra el intervalo.
        Despensa.update(form(Despensa.class, "id", despensa.id, "tipoDespensa", "Total", "intervalo", "Mensual", "pathEcm",
                despensa.pathEcm), politicas, cuerpo(archivos("file-despensa")));
        // The cleared interval is stored as a single space, not as an empty string or null, and
        // the assertion pins that exact value.
        assertEquals(" ", Despensa.find.byId(despensa.id).intervalo);
        // One file on the save plus one on the update leaves two documents for the same despensa.
        assertEquals(2, DocumentoDespensa.find.where().eq("despensa.id", despensa.id).findRowCount());
        assertTrue(Despensa.delete(despensa.id));
    }

    @Test
    public void actividadInternaGuardadaActualizadaConcluidaYCancelada() throws Exception {
        ActividadPrevencion actividad = ActividadPrevencion.save(form(ActividadPrevencion.class, "titulo", "Taller " + U),
                politicas, cuerpo(archivos("file-actividad")));
        // A new internal activity starts in "En proceso", with a lowercase p.
        assertEquals("En proceso", actividad.estatus);
        assertEquals(root.pathActividadesDePrevencionInterna + "/ActividadPrevencion_" + actividad.id, actividad.pathEcm);
        // The same fields serve both update and concluir, so both calls target the saved id and
        // path with clasificacion "interno".
        Object[] campos = { "id", actividad.id, "titulo", "Taller " + U, "clasificacion", "interno", "pathEcm", actividad.pathEcm };
        ActividadPrevencion.update(form(ActividadPrevencion.class, campos), politicas, cuerpo(archivos("file-actividad")));
        assertEquals(2, DocumentoActividadPrevencion.find.where().eq("actividadPrevencion.id", actividad.id).findRowCount());
        // Concluding needs no new file: an empty file set is enough for the status to become
        // "Concluido".
        ActividadPrevencion.concluir(form(ActividadPrevencion.class, campos), politicas, cuerpo(archivos()));
        assertEquals("Concluido", ActividadPrevencion.show(actividad.id).estatus);
        assertTrue(ActividadPrevencion.cancelar(actividad.id));
        assertEquals("Cancelado", ActividadPrevencion.show(actividad.id).estatus);
    }

    @Test
    public void prevencionExternaTurnadaAsignadaConcluidaYCanceladaPorArea() throws Exception {
        Usuario responsable = usuario("ResponsableTS", "responsableTrabajoSocial");
        Usuario operador = usuario("Operador", "trabajadorSocial");
        PrevencionExterna prevencion = PrevencionExterna.save(form(PrevencionExterna.class, "trabajoSocial", "true",
                "tipoActividad", "Foros", "lugar", "Sala " + U), politicas, cuerpo(archivos("file-externa")));
        // Only the requested area gets a status: trabajoSocial is "true", so Trabajo Social is
        // "Pendiente" while Psicología stays null.
        assertEquals("Pendiente", prevencion.estatus);
        assertEquals("Pendiente", prevencion.estatusTrabajoSocial);
        assertNull(prevencion.estatusPsicologia);
        assertEquals(root.pathActividadesDePrevencionExterna + "/PrevencionExterna_" + prevencion.id, prevencion.pathEcm);
        assertEquals(1, DocumentoPrevencionExterna.find.where().eq("prevencionExterna.id", prevencion.id).findRowCount());
        assertTrue(correos(responsable.email).contains("de tipo Foros para el &aacute;rea de Trabajo Social"));

        // El responsable asigna al operador; enviarlo de nuevo no crea otra asignacion.
        for (int i = 0; i < 2; i++) {
            // The form repeats the request's type, path and creator, but the acting user is the
            // area responsible, not the creator.
            PrevencionExterna.update(form(PrevencionExterna.class, "id", prevencion.id, "trabajoSocial", "true", "estatus",
                    "Pendiente", "tipoActividad", "Foros", "pathEcm", prevencion.pathEcm, "createdBy.id", politicas.id,
                    "area", "trabajoSocial", "usuarios", operador.id), responsable, cuerpo(archivos()));
        }
        // After the assignment, the area moves from "Pendiente" to "En proceso".
        assertEquals("En proceso", PrevencionExterna.show(prevencion.id).estatusTrabajoSocial);
        assertEquals(1, PrevencionUsuarioAsignado.listOperadoresByArea(prevencion.id, responsable).size());
        // The operator's internal activity linked to this request reads "En Proceso" with a
        // capital P, unlike the "En proceso" of an activity created directly.
        ActividadPrevencion actividad = ActividadPrevencion.showByPrevencionExterna(prevencion.id, operador);
        assertEquals("En Proceso", actividad.estatus);
        assertTrue(correos(operador.email).contains("Se le ha asignado una actividad de prevenci"));

        // The operator concludes through the internal activity, marked "externo" and carrying
        // prevencionExterna.id, and the checks that follow expect that link to carry the status
        // back to the external request.
        ActividadPrevencion.concluir(form(ActividadPrevencion.class, "id", actividad.id, "clasificacion", "externo",
                "pathEcm", actividad.pathEcm, "prevencionExterna.id", prevencion.id, "createdBy.id", operador.id), operador,
                cuerpo(archivos("file-evidencia")));
        prevencion = PrevencionExterna.show(prevencion.id);
        assertEquals("Concluido", prevencion.estatusTrabajoSocial);
        // With Trabajo Social as the only requested area, its conclusion also concludes the
        // request as a whole.
        assertEquals("Concluido", prevencion.estatus);
        assertTrue(correos(politicas.email).contains("ha conclu&iacute;do la Actividad de Prevenci&oacute;n Externa"));

        // Cancelling reaches the requested area and the linked activity, while the unrequested
        // Psicología status stays null.
        assertTrue(PrevencionExterna.cancelar(prevencion.id));
        prevencion = PrevencionExterna.show(prevencion.id);
        assertEquals("Cancelado", prevencion.estatusTrabajoSocial);
        assertNull(prevencion.estatusPsicologia);
        assertEquals("Cancelado", ActividadPrevencion.show(actividad.id).estatus);
        // validateAreaByUser maps a user with role "primercontacto" to the area name
        // "primerContacto".
        assertEquals("primerContacto", PrevencionExterna.validateAreaByUser(usuario("Contacto", "primercontacto")));
    }
}
