/*
 * Drives the amparo, canalización externa, cita and conclusión flows through their model methods.
 * AreaFixture supplies the pieces: it saves users and services with folders, binds forms from
 * name/value pairs, and builds multipart bodies around temporary files. Each case then checks what
 * was stored, the folder path built from the parent's path and the new id, and the mails found in
 * the users' boxes. Mails accumulate across calls, so a mail's position in the list stands for the
 * order of the events.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import models.App;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.amparo.DocumentoAmparo;
import models.app.documento.conclusionServicio.DocumentoConclusionServicio;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.canalizacionExterna.CanalizacionExterna;
import models.app.solicitud.servicio.cita.Cita;
import models.app.solicitud.servicio.conclusionServicio.ConclusionServicio;
import models.app.solicitud.servicio.historicoConclusionServicio.HistoricoConclusionServicio;
import models.app.solicitud.servicio.juridicoConstructivo.Amparo;
import models.app.solicitud.servicio.juridicoConstructivo.AmparoAutoridad;
import models.app.solicitud.servicio.juridicoConstructivo.AmparoBitacora;

import org.junit.BeforeClass;
import org.junit.Test;

/** J33 Amparo and J35 canalización externa, citas and the conclusion of a service. */
public class AreaAmparoTest extends AreaFixture {

    @BeforeClass
    public static void start() {
        // Starts the application once, because the fixture helpers save models and create folders.
        TestApp.start();
    }

    @Test
    public void amparoConAutoridadesYBitacora() throws Exception {
        // A new juridicoConsultivo user, whose empty box will receive the amparo notice.
        Usuario juridico = usuario("juridicoConsultivo");
        SolicitudAtencion sa = servicio("Defensoría Especializada", juridico).solicitudAtencion;
        // Amparo.save takes the form, the acting user and a multipart body with one file and
        // repeated bracketed names, whose values cuerpo gathers into arrays in the order sent.
        Amparo a = Amparo.save(form(Amparo.class, "solicitudAtencion.id", sa.id.toString(), "numeroAmparo", "A/7"), juridico,
                cuerpo(archivos("documentos", "demanda.txt"), "nombreAutoridad[]", "Juez Primero", "nombreAutoridad[]", "",
                        "nombreAutoridad[]", "Juez Segundo", "titulo[]", "Admisión", "descripcion[]", "admitida",
                        "fechaBitacora[]", "11/02/2026"));
        // The folder path is the request's path plus Amparo_ and the id, which is known only after
        // saving.
        assertEquals(sa.pathEcm + "/Amparo_" + a.id, a.pathEcm);
        // Three authority names were sent, one of them blank; two rows means the blank one is
        // skipped.
        assertEquals(2, AmparoAutoridad.find.where().eq("amparo.id", a.id).findRowCount());
        // findUnique means exactly one bitácora entry exists, holding the date parsed from
        // dd/MM/yyyy by the same App parser.
        assertEquals(App.parseStringDate("11/02/2026"), AmparoBitacora.find.where().eq("amparo.id", a.id).findUnique().fechaBitacora);
        assertEquals(1, DocumentoAmparo.find.where().eq("amparo.id", a.id).findRowCount());
        // The request now has a recurso, so it must appear in this list.
        assertTrue(Amparo.findSolicitudesConUnRecurso().contains(sa));
        List<String> correos = correos(juridico.email);
        // Exactly one mail, and it carries the request's folio.
        assertEquals(1, correos.size());
        assertTrue(correos.get(0).contains(sa.folioSolicitud));

        // The update sends the id, request, pathEcm and resolution, plus one new file, one
        // authority and two bitácora entries, the first of which repeats the saved one.
        Amparo.update(form(Amparo.class, "id", a.id.toString(), "solicitudAtencion.id", sa.id.toString(), "pathEcm", a.pathEcm,
                "sentidoResolucion", "Concede"), juridico, cuerpo(archivos("documentos", "sentencia.txt"),
                "nombreAutoridad[]", "Tribunal Colegiado", "titulo[]", "Admisión", "descripcion[]", "admitida",
                "fechaBitacora[]", "11/02/2026", "titulo[]", "Sentencia", "descripcion[]", "concede", "fechaBitacora[]", "12/03/2026"));
        assertEquals("Concede", Amparo.list(sa.id).get(0).sentidoResolucion);
        // findUnique means a single authority remains, so the list that is sent replaces the two
        // saved earlier.
        assertEquals("Tribunal Colegiado", AmparoAutoridad.find.where().eq("amparo.id", a.id).findUnique().autoridadResponsable);
        // Two entries, not three: the repeated first entry is not stored twice.
        assertEquals(2, AmparoBitacora.find.where().eq("amparo.id", a.id).findRowCount());
        // Documents accumulate, with the demand from the save and the sentence from the update.
        assertEquals(2, DocumentoAmparo.find.where().eq("amparo.id", a.id).findRowCount());
    }

    @Test
    public void canalizacionExternaYCitas() throws Exception {
        // The new responsablePsicologia takes the role from its earlier holders through the
        // fixture, so this user is the only holder when the mails go out.
        Usuario responsable = usuario("responsablePsicologia"), psicologo = usuario("psicologo"), otro = usuario("psicologo");
        // Two psicólogos: the service's own, and another who later receives its citas.
        Servicio servicio = servicio("Atención Psicológica", psicologo);
        String sid = servicio.id.toString();
        CanalizacionExterna ce = CanalizacionExterna.save(form(CanalizacionExterna.class, "servicio.id", sid, "oficio", "OF/7"), psicologo);
        // show looks the canalización up by service id and must return the one just saved.
        assertEquals(ce.id, CanalizacionExterna.show(servicio.id).id);
        CanalizacionExterna.update(form(CanalizacionExterna.class, "id", ce.id.toString(), "servicio.id", sid,
                "fechaCanalizacion", "12/02/2026"), psicologo);
        CanalizacionExterna.update(form(CanalizacionExterna.class, "id", ce.id.toString(), "servicio.id", sid,
                "fechaCanalizacion", "13/02/2026"), psicologo);
        List<String> correos = correos(responsable.email);
        // Three calls produce two mails to the responsable, and both quote the date of the first
        // update in dd-MM-yyyy form.
        assertEquals(2, correos.size());
        assertTrue(correos.get(0).contains("ha creado una Canalizaci") && correos.get(0).contains("fecha 12-02-2026"));
        assertTrue(correos.get(1).contains("ha actualizado una Canalizaci") && correos.get(1).contains("fecha 12-02-2026"));

        // One cita in the past and one in the future, both created by and assigned to the
        // service's psicólogo; the form takes the date as dd/MM/yyyy.
        Cita pasada = Cita.save(form(Cita.class, "servicio.id", sid, "fecha", "14/02/2020", "hora", "10:00",
                "createdBy.id", psicologo.id.toString(), "usuarioAsignado.id", psicologo.id.toString()));
        Cita futura = Cita.save(form(Cita.class, "servicio.id", sid, "fecha", "14/02/2031", "hora", "11:00",
                "createdBy.id", psicologo.id.toString(), "usuarioAsignado.id", psicologo.id.toString()));
        // A saved cita reports Cita as its subservice type.
        assertEquals("Cita", Cita.show(futura.id).tipoSubservicio);
        // The update form carries only the id and acciones.
        Cita.update(form(Cita.class, "id", futura.id.toString(), "acciones", "Valoración"));
        assertEquals("Valoración", Cita.show(futura.id).acciones);
        assertEquals(2, Cita.listByServicio(servicio.id).size());
        // listByDate takes the request id and a yyyy-MM-dd date, a different format from the
        // form's.
        assertEquals(futura.id, Cita.listByDate(servicio.solicitudAtencion.id, "2031-02-14").get(0).id);
        // listByServidorPublico finds citas by date and assigned user, past ones included.
        assertEquals(pasada.id, Cita.listByServidorPublico("2020-02-14", psicologo).get(0).id);
        // Reassignment moves only the citas still to come.
        Cita.cambiarOperador(servicio, otro);
        assertEquals(otro.id, Cita.show(futura.id).usuarioAsignado.id);
        // The past cita stays with the original psicólogo.
        assertEquals(psicologo.id, Cita.show(pasada.id).usuarioAsignado.id);
    }

    @Test
    public void conclusionDelServicioAceptadaYRechazada() throws Exception {
        // Users with no roles; the service and the assignment decide who is responsible and who is
        // operator.
        Usuario responsable = usuario(), operador = usuario();
        String[] respuestas = { "Aceptar", "Rechazar" };
        // Row i holds, for answer i, the expected histórico status, the service status and the
        // text of the mail to the operator.
        String[][] esperado = { { "Aceptada", "Concluido", "Se ha aceptado" }, { "Rechazada", "En Proceso", "Se ha rechazado" } };
        for (int i = 0; i < 2; i++) {
            Servicio servicio = servicio("Trabajo Social", responsable);
            // An active assignment of the service to the operador, saved before the conclusion is
            // requested.
            AsignacionServicio asignacion = new AsignacionServicio();
            asignacion.servicio = servicio;
            asignacion.assignedTo = operador;
            asignacion.activo = true;
            asignacion.save();
            // The operador requests the conclusion with a reason and a file; it stays Pendiente
            // and the service waits in authorization until the request is answered.
            HistoricoConclusionServicio h = HistoricoConclusionServicio.save(form(HistoricoConclusionServicio.class,
                    "servicio.id", servicio.id.toString(), "motivoConclusion", "Atención brindada"), operador,
                    archivos("documentos", "acta.txt"));
            assertEquals("Pendiente", HistoricoConclusionServicio.show(h.id).estatus);
            assertEquals("En autorización de conclusión", Servicio.show(servicio.id).estatus);
            // The responsable answers with Aceptar or Rechazar, and update must return a non-null
            // result for either one.
            assertNotNull(HistoricoConclusionServicio.update(HistoricoConclusionServicio.show(h.id), responsable, respuestas[i]));
            assertEquals(esperado[i][0], HistoricoConclusionServicio.show(h.id).estatus);
            assertEquals(esperado[i][1], Servicio.show(servicio.id).estatus);
            // Each iteration uses a fresh service, so exactly one histórico is listed.
            assertEquals(1, HistoricoConclusionServicio.listByServicio(servicio.id).size());
            String folio = servicio.solicitudAtencion.folioSolicitud;
            // Indexing by i works because the mailbox keeps the previous iteration's mails; the
            // body is html, hence the entity in número.
            assertTrue(correos(responsable.email).get(i).contains("pendiente de autorizar para el servicio Trabajo Social de la solicitud con n&uacute;mero de folio <b>" + folio));
            assertTrue(correos(operador.email).get(i).contains(esperado[i][2]));
        }

        Usuario operadorServicio = usuario();
        Servicio servicio = servicio("Trabajo Social", operadorServicio);
        ConclusionServicio c = new ConclusionServicio();
        c.servicio = servicio;
        c.motivoConclusion = "Concluido por el área";
        // saveServicio concludes the service with no authorization step and gives c the id that
        // the path check uses.
        ConclusionServicio.saveServicio(c, archivos("documentos", "conclusion.txt"), operadorServicio);
        assertEquals("Concluido", Servicio.show(servicio.id).estatus);
        // The path is the service's folder plus ConclusionServicio_ and the id.
        assertEquals(servicio.pathEcm + "/ConclusionServicio_" + c.id, ConclusionServicio.showByServicio(servicio.id).get(0).pathEcm);
        assertEquals(1, DocumentoConclusionServicio.find.where().eq("conclusionServicio.id", c.id).findRowCount());
    }
}
