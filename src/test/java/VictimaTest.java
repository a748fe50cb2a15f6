/*
 * Tests the victim registration folio flow, victim searches and victim document upload against the
 * shared application, building users and requests with helpers inherited from SolicitudFixture.
 * The first test issues folios for a crime case and a human-rights case with saveRegistro. It then
 * concludes the registration service with a response letter and cancels both folios with
 * cancelarFolio. Finally it checks that no new folio is issued once no registration service is
 * open. The other tests find a stored victim by name, by token and by paged search, and attach a
 * document.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import com.avaje.ebean.PagedList;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.victima.DocumentoVictima;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;
import models.app.victima.Victima;

import org.junit.BeforeClass;
import org.junit.Test;

import play.mvc.Http;

public class VictimaTest extends SolicitudFixture {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    static String estatusRegistro(SolicitudAtencion s) {
        // Takes the first registration service of the request; an empty list throws
        // IndexOutOfBoundsException.
        return Servicio.listByRegistro(s.id).get(0).estatus;
    }

    @Test
    public void saveRegistroOficioRespuestaYCancelarFolio() throws Exception {
        Usuario reg = usuario("responsableRegistro");
        SolicitudAtencion s = solicitud(reg, unico("Reg"), ninguno(), "atencionRegistro", "on");
        SolicitudAtencion dh = solicitud(reg, unico("Dh"), ninguno(), "atencionRegistro", "on");
        String folio = unico("FV-"), folioDh = unico("FDH-");
        // The same date goes to both folios, and getFolioVi and getFolioViDh are expected to
        // return it formatted dd/MM/yyyy.
        Date max = new Date();
        assertNotNull(SolicitudAtencion.saveRegistro(s, "Delito", reg, max, folio));
        assertNotNull(SolicitudAtencion.saveRegistro(dh, "Derechos Humanos", reg, max, folioDh));

        FolioVictima fv = FolioVictima.getByFolio(folio);
        FolioVictimaDh fdh = FolioVictimaDh.getByFolioDh(folioDh);
        assertEquals(folio, SolicitudAtencion.find.byId(s.id).folioRegistro);
        assertEquals(folioDh, SolicitudAtencion.find.byId(dh.id).folioRegistroDDHH);
        // A crime folio is expected to be authorised at once, while its registration service waits
        // for notification.
        assertEquals("Autorizado", fv.estatus);
        assertEquals(dh.id, fdh.solicitudAtencion.id);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(max), SolicitudAtencion.getFolioVi(s));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(max), SolicitudAtencion.getFolioViDh(dh));
        assertEquals("En proceso de notificación", estatusRegistro(s));

        // el oficio de respuesta fija la fecha de notificacion y concluye el servicio de registro
        assertTrue(Victima.saveOficioRespuesta(form(FolioVictima.class, "id", fv.id.toString(), "tipo", "Delito",
                "fechaEntrega", "03/04/2020"), body()));
        // The delivery date sent in the form is expected to become the folio's fechaNotificacion.
        assertEquals("03/04/2020", new SimpleDateFormat("dd/MM/yyyy").format(FolioVictima.show(fv.id).fechaNotificacion));
        assertEquals("Concluido", estatusRegistro(s));

        // The tipo value, "Delito" or "DH", selects which of the request's folios is cancelled.
        assertNotNull(SolicitudAtencion.cancelarFolio(s, body("tipo", "Delito", "observacionesCancelacion", "error"), reg));
        assertNotNull(SolicitudAtencion.cancelarFolio(dh, body("tipo", "DH", "observacionesCancelacion", "error"), reg));
        // refresh reloads both folios so the assertions read the database state after cancelling,
        // not the copies loaded before.
        fv.refresh();
        fdh.refresh();
        assertEquals("Cancelado", fv.estatus);
        assertEquals("Cancelado", fdh.estatus);
        // canceledBy records the user passed to cancelarFolio.
        assertEquals(reg.id, fv.canceledBy.id);
        assertNull(SolicitudAtencion.find.byId(s.id).folioRegistro);
        assertNull(SolicitudAtencion.find.byId(dh.id).folioRegistroDDHH);
        // sin servicio de registro abierto no hay folio
        assertNull(SolicitudAtencion.saveRegistro(s, "Delito", reg, max, unico("FV-")));
    }

    @Test
    public void busquedasDeVictimasEncuentranLoRegistrado() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        String nombre = unico("Bus");
        SolicitudAtencion s = solicitud(receptor, nombre, ninguno());
        // The name is padded with spaces, so the search is expected to ignore surrounding blanks
        // and still return exactly one victim.
        Set<Victima> porNombre = Victima.listByName(" " + nombre + " ", "Paterno", "", "", "CI-" + nombre);
        assertEquals(1, porNombre.size());
        assertEquals(s.victima.id, porNombre.iterator().next().id);
        // optionsToken returns JSON nodes, so the id is read with asLong and boxed to compare with
        // the entity id.
        assertEquals(s.victima.id, Long.valueOf(Victima.optionsToken(nombre + " Paterno").get(0).get("id").asLong()));

        // %5B and %5D are encoded brackets; the filters are short fragments, and the unique nombre
        // narrows the expected result to the one request.
        Http.Request request = new Http.RequestBuilder().uri("/v?order%5B0%5D%5Bcolumn%5D=0&order%5B0%5D%5Bdir%5D=asc"
                + "&columns%5B0%5D%5Bname%5D=id&length=10&start=0&search%5Bvalue%5D=Materno&nombre=" + nombre
                + "&paterno=Pat&materno=Mat&carpetaInvestigacion=CI&recomendacion=R-").build();
        PagedList<SolicitudAtencion> page = Victima.pageBusqueda(request);
        assertEquals(1, page.getTotalRowCount());
        assertEquals(s.id, page.getList().get(0).id);
    }

    @Test
    public void saveDocumentacionGuardaElDocumentoDeLaVictima() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        SolicitudAtencion s = solicitud(receptor, unico("Doc"), ninguno());
        // With tipoDocumento "Otro", the free-text otroTipoDocumento is what gets stored for the
        // document.
        assertTrue(Victima.saveDocumentacion(s.victima, receptor, body(archivos("ine.txt"), "tipoDocumento", "Otro",
                "otroTipoDocumento", "Acta")));
        List<DocumentoVictima> docs = DocumentoVictima.find.where().eq("victima.id", s.victima.id).findList();
        assertEquals(1, docs.size());
        assertEquals("Acta", docs.get(0).otroTipoDocumento);
        // The document is expected to share the victim's repository path.
        assertEquals(s.victima.pathEcm, docs.get(0).pathEcm);
    }
}
