/*
 * Integration tests for the solicitud workflows, run once TestApp.start has launched the
 * application. They check data through the models, folders through the CMIS session of
 * AlfrescoBase, and mail through the fixture's correos. Each test creates fresh users and victims
 * with unique names, so counts of rows and mails stay limited to its own records. Helpers check
 * CMIS folder paths, read the five-digit number out of folios, drive cancellation through patch,
 * find rows in map lists and build paging requests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.solicitudAtencion.DocumentoSolicitud;
import models.app.solicitud.ApiPersonaInstitucion;
import models.app.solicitud.Asunto;
import models.app.solicitud.AtencionPrimerInterviniente;
import models.app.solicitud.ConclusionSolicitudAtencion;
import models.app.solicitud.FormatoUnicoDeclaracion;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.queja.AreaQueja;
import models.app.solicitud.queja.Queja;
import models.app.solicitud.servicio.Servicio;
import models.app.victima.Victima;
import models.app.victima.redApoyo.RedApoyo;

import com.avaje.ebean.PagedList;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.BeforeClass;
import org.junit.Test;

import play.mvc.Http;

public class SolicitudTest extends SolicitudFixture {

    /**
     * Current year, which every folio is expected to end with.
     */
    static final int ANIO = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /**
     * Fails on a null or empty path, then requires the CMIS session to resolve the path to a
     * Folder whose path equals it exactly.
     */
    static void existe(String path) throws Exception {
        assertTrue(path, path != null && !path.equals(""));
        assertEquals(path, ((org.apache.chemistry.opencmis.client.api.Folder) new AlfrescoBase().getSession()
                .getObjectByPath(path)).getPath());
    }

    static int numero(String folio, String prefijo) {
        // The whole folio must match PREFIX/nnnnn/ANIO; for "CEAVEM/00042/" + ANIO it returns 42.
        // The prefix is inserted into the regex as is.
        Matcher m = Pattern.compile(prefijo + "/(\\d{5})/" + ANIO).matcher(folio);
        assertTrue(folio, m.matches());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void saveRegistraVictimaFolioCarpetasYServicios() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        // Single-holder roles, so the new services and mails for these areas go to exactly these
        // users.
        Usuario ts = usuario("responsableTrabajoSocial"), psi = usuario("responsablePsicologia"), pp = usuario("politicasPublicas");
        String nombre = unico("Vic");
        SolicitudAtencion s = solicitud(receptor, nombre, ninguno(), "asuntoTrabajoSocial", "on", "asuntoPsicologica", "on");
        SolicitudAtencion otra = solicitud(receptor, unico("Vic"), ninguno(), "politicasPublicas", "on");

        // Two saves in a row are expected to take consecutive folio numbers.
        assertEquals(numero(s.folioSolicitud, "CEAVEM") + 1, numero(otra.folioSolicitud, "CEAVEM"));
        assertEquals("En proceso", s.estatus);
        assertEquals(nombre, s.victima.nombre);
        existe(s.victima.pathEcm);
        existe(s.pathEcm);
        HashSet<String> tipos = new HashSet<String>();
        // Each service must be assigned to the responsable of its area, with the "turned" status
        // and its own folder.
        for (Servicio servicio : Servicio.listBySolicitud(s.id)) {
            tipos.add(servicio.tipo);
            assertEquals(servicio.tipo.equals("Trabajo Social") ? ts.id : psi.id, servicio.usuarioResponsable.id);
            assertEquals("Turnado a Responsable del Área", servicio.estatus);
            existe(servicio.pathEcm);
        }
        assertEquals(new HashSet<String>(Arrays.asList("Trabajo Social", "Atención Psicológica")), tipos);

        // update cambia la solicitud y su victima
        String nuevo = unico("Ren");
        // update takes the same kind of form pair plus an empty body and is expected to return a
        // non-null result.
        assertNotNull(SolicitudAtencion.update(form(SolicitudAtencion.class, "id", s.id.toString(),
                "fechaSolicitud", "01/02/2020", "municipioAtencion.id", s.municipioAtencion.id.toString(),
                "observaciones", "cambiada"), form(Victima.class, "nombre", nuevo, "paterno", "P"), receptor, body()));
        s.refresh();
        assertEquals("cambiada", s.observaciones);
        assertEquals(nuevo, Victima.find.byId(s.victima.id).nombre);

        // Exactly one mail each works only because these users and their addresses are new to this
        // test.
        for (Usuario responsable : Arrays.asList(ts, psi)) {
            List<String> mails = correos(responsable.email);
            assertEquals(1, mails.size());
            assertTrue(mails.get(0).contains(s.folioSolicitud));
        }
        // The "politicasPublicas" flag of the second solicitud is expected to notify that role's
        // holder.
        assertTrue(correos(pp.email).get(0).contains(otra.folioSolicitud));
    }

    @Test
    public void saveYUpdateGuardanLasEvidencias() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        SolicitudAtencion s = solicitud(receptor, unico("Ev"), archivos("acta.txt", "foto.txt"));
        List<DocumentoSolicitud> docs = DocumentoSolicitud.find.where().eq("solicitudAtencion.id", s.id).findList();
        assertEquals(2, docs.size());
        for (DocumentoSolicitud d : docs) {
            assertEquals("Evidencia de solicitud", d.tipo);
            assertEquals(receptor.id, d.createdBy.id);
            assertEquals(s.pathEcm, d.pathEcm);
            assertNotNull(new AlfrescoBase().getSession().getObject(d.uuidEcm));
        }
        assertNotNull(SolicitudAtencion.update(form(SolicitudAtencion.class, "id", s.id.toString(),
                "municipioAtencion.id", s.municipioAtencion.id.toString()), form(Victima.class, "nombre", "N"),
                receptor, body(archivos("nuevo.txt"))));
        // The update's single new file adds a third document; the earlier two stay.
        assertEquals(3, DocumentoSolicitud.find.where().eq("solicitudAtencion.id", s.id).findRowCount());
    }

    @Test
    public void saveQueFallaAlSubirUnaEvidenciaNoDejaSolicitud() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        // The file is deleted before the save, so uploading it must fail.
        java.io.File borrado = archivo("borrado.txt");
        borrado.delete();
        String nombre = unico("Rb");
        // save must then return false and leave no solicitud or victim behind; observaciones
        // defaults to the name, so the name finds both.
        assertNull(solicitud(receptor, nombre, java.util.Arrays.asList(borrado)));
        assertEquals(0, SolicitudAtencion.find.where().eq("observaciones", nombre).findRowCount());
        assertEquals(0, Victima.find.where().eq("nombre", nombre).findRowCount());
    }

    @Test
    public void savePreregistroDaFolioPrev() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        int[] numeros = new int[2];
        for (int i = 0; i < 2; i++) {
            SolicitudAtencion s = solicitud(receptor, unico("Pre"), ninguno());
            // Each preregistro is expected to record who made it and when, and to take the next
            // "PREV" folio number.
            assertTrue(SolicitudAtencion.savePreregistro(form(SolicitudAtencion.class, "id", s.id.toString(),
                    "preregistro", "true"), receptor));
            s.refresh();
            numeros[i] = numero(s.folioPreregistro, "PREV");
            assertEquals(receptor.id, s.preregistroBy.id);
            assertNotNull(s.fechaPreregistro);
        }
        assertEquals(numeros[0] + 1, numeros[1]);
    }

    /**
     * Loads a fresh copy and sets the reason and the two acceptance flags, so the caller's role
     * and flags decide the next cancellation state.
     */
    static SolicitudAtencion patch(SolicitudAtencion s, Usuario quien, boolean aceptaResponsable, boolean acepta) {
        SolicitudAtencion o = SolicitudAtencion.find.byId(s.id);
        o.motivoCancelacion = "duplicada";
        o.aceptacionCancelacionResponsable = aceptaResponsable;
        o.aceptacionCancelacion = acepta;
        return SolicitudAtencion.patch(o, quien, body());
    }

    /**
     * Each row is cast to a Map and its "id" compared with equals, so the stored id must be a Long
     * to match.
     */
    static boolean listada(List<Object> filas, Long id) {
        for (Object fila : filas) {
            if (id.equals(((java.util.Map<?, ?>) fila).get("id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void patchLlevaLaCancelacionPorSusEstados() throws Exception {
        Usuario responsable = usuario("responsableTrabajoSocial"), operador = usuario("trabajadorSocial");
        Usuario centro = usuario("centroAtencionInformacion");
        SolicitudAtencion s = solicitud(operador, unico("Can"), ninguno());
        // sin carpeta de investigacion
        s.carpetaInvestigacion = null;
        s.update();

        assertEquals("En proceso de cancelación", patch(s, operador, false, false).estatus);
        assertEquals("operador", SolicitudAtencion.find.byId(s.id).solicitante);
        // The pending request is listed for the area responsable but not for the operador who made
        // it.
        assertTrue(listada(SolicitudAtencion.listSolicitudesCancelacion(responsable), s.id));
        assertTrue(SolicitudAtencion.listSolicitudesCancelacion(operador).isEmpty());
        // el responsable la rechaza: vuelve a "En proceso"
        SolicitudAtencion rechazada = patch(s, responsable, false, false);
        assertEquals("En proceso", rechazada.estatus);
        // A rejection returns the status to "En proceso" and clears the reason to an empty string.
        assertEquals("", SolicitudAtencion.find.byId(s.id).motivoCancelacion);

        patch(s, operador, false, false);
        SolicitudAtencion avalada = patch(s, responsable, true, false);
        assertEquals("En proceso de cancelación", avalada.estatus);
        assertEquals("responsable", avalada.solicitante);
        assertEquals("Trabajo Social", avalada.areaSolicitante);
        // Once the responsable endorses, the request is expected on the centro's list, with the
        // endorsing area recorded.
        assertTrue(listada(SolicitudAtencion.listSolicitudesCancelacion(centro), s.id));
        // el centro la rechaza: el aviso llega al area que la pidio
        assertEquals("En proceso", patch(s, centro, true, false).estatus);
        // Checks only the latest mail for the rejection notice.
        assertTrue(correos(responsable.email).get(correos(responsable.email).size() - 1).contains("rechazada"));
        patch(s, responsable, true, false);
        assertEquals("Cancelada", patch(s, centro, true, true).estatus);
        // A cancelled solicitud is no longer listed for its victim.
        assertEquals(0, SolicitudAtencion.listByVictima(s.victima.id).size());

        // The first mail of each user holds the folio and the latest one the acceptance.
        assertTrue(correos(responsable.email).get(0).contains(s.folioSolicitud));
        assertTrue(correos(centro.email).get(0).contains(s.folioSolicitud));
        assertTrue(correos(responsable.email).get(correos(responsable.email).size() - 1).contains("aceptada"));
    }

    @Test
    public void saveDocGuardaLaEvidenciaDeCancelacion() throws Exception {
        Usuario operador = usuario("trabajadorSocial");
        SolicitudAtencion s = solicitud(operador, unico("Cd"), ninguno());
        SolicitudAtencion.saveDoc(s, body(archivos("oficio.txt")), operador);
        // findUnique requires exactly one document, the one saveDoc stored with the cancellation
        // type.
        assertEquals("Evidencia de cancelación", DocumentoSolicitud.find.where().eq("solicitudAtencion.id", s.id)
                .findUnique().tipo);
    }

    static Http.Request pagina(String buscar) {
        // Percent-encoded paging request: order by column 0 descending, column 0 named id, 5 rows
        // from row 0, and the search text. buscar goes in raw, so spaces must be passed as %20.
        return new Http.RequestBuilder().uri("/p?order%5B0%5D%5Bcolumn%5D=0&order%5B0%5D%5Bdir%5D=desc"
                + "&columns%5B0%5D%5Bname%5D=id&length=5&start=0&search%5Bvalue%5D=" + buscar).build();
    }

    @Test
    public void listasYPaginasEncuentranLasSolicitudes() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        String nombre = unico("Lis");
        SolicitudAtencion s = solicitud(receptor, nombre, ninguno());
        // The search "name Paterno" combines the victim's name and default surname and is expected
        // to match only this solicitud.
        PagedList<SolicitudAtencion> todas = SolicitudAtencion.pageAll(pagina(nombre + "%20Paterno"));
        assertEquals(1, todas.getTotalRowCount());
        assertEquals(s.id, todas.getList().get(0).id);
        assertEquals(s.id, SolicitudAtencion.pageSolicitudCorta(pagina(s.folioSolicitud), receptor.id).getList().get(0).id);
        // A new user without roles sees none of the receptor's solicitudes in the short page.
        assertEquals(0, SolicitudAtencion.pageSolicitudCorta(pagina(s.folioSolicitud), usuario().id).getTotalRowCount());
        assertTrue(listada(SolicitudAtencion.list(), s.id));
        // Exactly one, since the receptor was created for this test.
        assertEquals(1, SolicitudAtencion.listSolicitudCorta(receptor.id).size());
        assertEquals(s.id, SolicitudAtencion.listByVictima(s.victima.id).get(0).id);
    }

    @Test
    public void asuntoSeGuardaBuscaYAgrupaSolicitudes() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        String titulo = unico("Suceso");
        Asunto asunto = Asunto.save(form(Asunto.class, "titulo", titulo, "lugar", "Toluca", "fecha", "05/06/2020",
                "descripcion", "<b>robo</b>"), receptor);
        assertEquals(receptor.id, asunto.createdBy.id);
        assertEquals(asunto.id, Long.valueOf(Asunto.optionsTokenAsunto(titulo).get(0).get("id").asLong()));
        // The HTML in the description is expected to come back escaped in the token options.
        assertTrue(Asunto.optionsTokenAsunto(titulo).get(0).get("name").asText().contains("&lt;b&gt;robo"));
        assertEquals(asunto.id, Asunto.page(pagina(titulo)).getList().get(0).id);

        assertNotNull(Asunto.update(form(Asunto.class, "id", asunto.id.toString(), "titulo", titulo + "b", "lugar",
                "Metepec"), receptor));
        assertEquals("Metepec", Asunto.show(asunto.id).lugar);
        SolicitudAtencion s = solicitud(receptor, unico("Asu"), ninguno(), "asunto.id", asunto.id.toString());
        assertEquals(s.id, SolicitudAtencion.solicitudBySuceso(asunto.id).get(0).id);
        // un suceso con solicitudes no se borra
        assertFalse(Asunto.delete(asunto.id));
        assertNotNull(Asunto.show(asunto.id));
    }

    static Http.RequestBody apiBody(String institucion, String idHijo, String hijo) {
        // Array-style fields for one support institution and one child; the "[0]" flags belong to
        // the first institution row. An empty idHijo adds a child; a given id edits that child.
        return body("nombreApi[]", institucion, "direccionApi[]", "Calle 1", "telefonoApi[]", "555", "tipo[]", "Institución",
                "tipoMoral[0]", "true", "tipoEconomicoA[0]", "false", "tipoTraslado[0]", "false", "tipoCasa[0]", "false",
                "tipoOtro[0]", "false", "relacionPadreMadre[0]", "true", "relacionHermanoHermana[0]", "false",
                "relacionAmigoAmiga[0]", "false", "relacionOtro[0]", "false", "relacionNoTiene[0]", "false",
                "nombreH[]", hijo, "idHijo[]", idHijo, "paternoH[]", "P", "maternoH[]", "M", "edadH[]", "7");
    }

    @Test
    public void atencionPrimerIntervinienteGuardaYActualizaApoyosEHijos() throws Exception {
        Usuario u = usuario("primercontacto");
        SolicitudAtencion s = solicitud(u, unico("Api"), ninguno());
        // con ids distintos de solicitud y victima se ve a que victima van los datos
        if (s.id.equals(s.victima.id)) {
            s = solicitud(u, s.victima.nombre, ninguno(), "victima.id", s.victima.id.toString());
        }
        // The result holds the api id at index 0 and an array of saved children at index 1.
        ArrayNode r = AtencionPrimerInterviniente.save(form(AtencionPrimerInterviniente.class, "solicitudAtencion.id",
                s.id.toString(), "motivoVisita", "golpes").get(), form(Victima.class, "poblacionNacimiento", "Toluca").get(),
                u, partes(), apiBody("Casa Hogar", "", "Hijo"));
        AtencionPrimerInterviniente api = AtencionPrimerInterviniente.show(s.id);
        assertEquals(api.id, Long.valueOf(r.get(0).get("apiId").asLong()));
        assertEquals(u.id, api.createBy.id);
        existe(api.pathEcm);
        assertEquals("Toluca", Victima.show(s.victima.id).poblacionNacimiento);
        ApiPersonaInstitucion apoyo = ApiPersonaInstitucion.listApi(api.id).get(0);
        assertEquals("Casa Hogar", apoyo.nombreApi);
        assertTrue(apoyo.tipoMoral && apoyo.relacionPadreMadre && !apoyo.tipoEconomico);
        Long hijo = r.get(1).get(0).get("redId").asLong();
        assertEquals(s.victima.id, RedApoyo.show(hijo).victima.id);
        assertEquals(Integer.valueOf(7), RedApoyo.show(hijo).edad);

        api.motivoVisita = "seguimiento";
        // Saving the loaded entity again is expected to leave one institution, "DIF", and rename
        // the existing child through its id.
        AtencionPrimerInterviniente.save(api, form(Victima.class, "poblacionNacimiento", "Metepec").get(), u, partes(),
                apiBody("DIF", hijo.toString(), "Hijo Uno"));
        api = AtencionPrimerInterviniente.show(s.id);
        assertEquals("seguimiento", api.motivoVisita);
        assertEquals(u.id, api.updatedBy.id);
        assertEquals("Metepec", Victima.show(s.victima.id).poblacionNacimiento);
        assertEquals("Hijo Uno", RedApoyo.show(hijo).nombre);
        List<ApiPersonaInstitucion> apoyos = ApiPersonaInstitucion.listApi(api.id);
        assertEquals(1, apoyos.size());
        assertEquals("DIF", apoyos.get(0).nombreApi);

        apoyo = apoyos.get(0);
        apoyo.telefonoApi = "777";
        ApiPersonaInstitucion.update(apoyo);
        assertEquals("777", ApiPersonaInstitucion.show(apoyo.id).telefonoApi);
    }

    static List<Http.MultipartFormData.FilePart<java.io.File>> partes() {
        // Empty file list taken from a body with no files, for saves that accept uploads.
        return body().<java.io.File>asMultipartFormData().getFiles();
    }

    @Test
    public void fudSeGuardaActualizaYSoloLoEditaSuResponsable() throws Exception {
        Usuario u = usuario("receptorsolicitud"), otro = usuario();
        SolicitudAtencion s = solicitud(u, unico("Fud"), ninguno());
        Long municipio = municipio().id;
        // With no FUD saved yet, editable is expected to be true even for an unrelated user.
        assertTrue(FormatoUnicoDeclaracion.editable(FormatoUnicoDeclaracion.showBySolicitud(s.id), otro));
        assertNotNull(FormatoUnicoDeclaracion.save(form(FormatoUnicoDeclaracion.class, "solicitudAtencion.id", s.id.toString(),
                "municipioHechos.id", municipio.toString(), "danioFisico", "true").get(),
                form(Victima.class, "poblacionNacimiento", "Tlalnepantla").get(), u, partes()));
        FormatoUnicoDeclaracion fud = FormatoUnicoDeclaracion.showBySolicitud(s.id);
        assertEquals(u.id, fud.responsable.id);
        existe(fud.pathEcm);
        assertEquals(municipio, SolicitudAtencion.find.byId(s.id).municipioHechos.id);
        assertEquals("Tlalnepantla", Victima.show(s.victima.id).poblacionNacimiento);
        assertTrue(FormatoUnicoDeclaracion.editable(fud, u));
        assertFalse(FormatoUnicoDeclaracion.editable(fud, otro));

        fud.danioSexual = true;
        // Saving as another user records them as updatedBy but keeps the responsable; only
        // asignarResponsable changes who may edit.
        FormatoUnicoDeclaracion.save(fud, form(Victima.class, "poblacionNacimiento", "Ecatepec").get(), otro, partes());
        fud = FormatoUnicoDeclaracion.showBySolicitud(s.id);
        assertTrue(fud.danioFisico && fud.danioSexual);
        assertEquals(otro.id, fud.updatedBy.id);
        assertEquals(u.id, fud.responsable.id);
        fud.responsable = otro;
        FormatoUnicoDeclaracion.asignarResponsable(fud);
        assertTrue(FormatoUnicoDeclaracion.editable(FormatoUnicoDeclaracion.showBySolicitud(s.id), otro));
    }

    @Test
    public void conclusionConcluyeLaSolicitud() throws Exception {
        Usuario u = usuario("receptorsolicitud");
        SolicitudAtencion s = solicitud(u, unico("Con"), ninguno());
        ConclusionSolicitudAtencion c = ConclusionSolicitudAtencion.save(form(ConclusionSolicitudAtencion.class,
                "solicitudAtencion.id", s.id.toString()), u, partes());
        assertEquals(c.id, ConclusionSolicitudAtencion.showBySolicitud(s.id).id);
        assertEquals(u.id, c.usuarioConclusion.id);
        // Saving a conclusion is expected to set the solicitud to "Concluída".
        assertEquals("Concluída", SolicitudAtencion.find.byId(s.id).estatus);
        existe(c.pathEcm);
    }

    @Test
    public void quejaSeTurnaAlAreaYSuRespuestaLaAtiende() throws Exception {
        Usuario u = usuario("receptorsolicitud"), responsable = usuario("responsableTrabajoSocial");
        Usuario secretaria = usuario("secretariaTecnica");
        SolicitudAtencion s = solicitud(u, unico("Que"), ninguno());
        Queja q = Queja.save(form(Queja.class, "solicitudAtencion.id", s.id.toString(), "tipoQueja", "Queja",
                "descripcionGeneral", "mal trato"), u, body("area[]", "Trabajo Social", "descripcionArea[]", "trato",
                "requiereRespuesta-0", "true"));
        assertEquals("Pendiente", q.estatus);
        existe(q.pathEcm);
        AreaQueja area = AreaQueja.showByArea(q.id, responsable);
        assertEquals("Pendiente de Respuesta", area.estatus);
        // The queja must appear among those listed for the area's responsable.
        assertTrue(Queja.listByResponsable(responsable).stream().anyMatch(x -> x.id.equals(q.id)));

        AreaQueja respondida = AreaQueja.update(form(AreaQueja.class, "id", area.id.toString(), "respuestaArea", "atendido",
                "queja.id", q.id.toString()), responsable, partes());
        assertEquals("Respondida", respondida.estatus);
        assertEquals(responsable.id, respondida.usuarioRespuesta.id);
        existe(respondida.pathEcm);
        // Answering the only area is expected to mark the whole queja "Atendida".
        assertEquals("Atendida", Queja.show(q.id).estatus);

        assertTrue(correos(responsable.email).get(0).contains(s.folioSolicitud));
        // Both mail checks read the first mail, since these users are new to this test.
        assertTrue(correos(secretaria.email).get(0).contains("ha respondido la queja"));
    }
}
