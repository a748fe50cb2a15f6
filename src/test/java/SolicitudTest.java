import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.solicitudAtencion.DocumentoSolicitud;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.victima.Victima;

import org.junit.BeforeClass;
import org.junit.Test;

public class SolicitudTest extends SolicitudFixture {

    static final int ANIO = Calendar.getInstance().get(Calendar.YEAR);

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    static void existe(String path) throws Exception {
        assertTrue(path, path != null && !path.equals(""));
        assertEquals(path, ((org.apache.chemistry.opencmis.client.api.Folder) new AlfrescoBase().getSession()
                .getObjectByPath(path)).getPath());
    }

    static int numero(String folio, String prefijo) {
        Matcher m = Pattern.compile(prefijo + "/(\\d{5})/" + ANIO).matcher(folio);
        assertTrue(folio, m.matches());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void saveRegistraVictimaFolioCarpetasYServicios() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        Usuario ts = usuario("responsableTrabajoSocial"), psi = usuario("responsablePsicologia");
        String nombre = unico("Vic");
        SolicitudAtencion s = solicitud(receptor, nombre, ninguno(), "asuntoTrabajoSocial", "on", "asuntoPsicologica", "on");
        SolicitudAtencion otra = solicitud(receptor, unico("Vic"), ninguno());

        assertEquals(numero(s.folioSolicitud, "CEAVEM") + 1, numero(otra.folioSolicitud, "CEAVEM"));
        assertEquals("En proceso", s.estatus);
        assertEquals(nombre, s.victima.nombre);
        existe(s.victima.pathEcm);
        existe(s.pathEcm);
        HashSet<String> tipos = new HashSet<String>();
        for (Servicio servicio : Servicio.listBySolicitud(s.id)) {
            tipos.add(servicio.tipo);
            assertEquals(servicio.tipo.equals("Trabajo Social") ? ts.id : psi.id, servicio.usuarioResponsable.id);
            assertEquals("Turnado a Responsable del Área", servicio.estatus);
            existe(servicio.pathEcm);
        }
        assertEquals(new HashSet<String>(Arrays.asList("Trabajo Social", "Atención Psicológica")), tipos);

        // update cambia la solicitud y su victima
        String nuevo = unico("Ren");
        assertNotNull(SolicitudAtencion.update(form(SolicitudAtencion.class, "id", s.id.toString(),
                "fechaSolicitud", "01/02/2020", "municipioAtencion.id", s.municipioAtencion.id.toString(),
                "observaciones", "cambiada"), form(Victima.class, "nombre", nuevo, "paterno", "P"), receptor, body()));
        s.refresh();
        assertEquals("cambiada", s.observaciones);
        assertEquals(nuevo, Victima.find.byId(s.victima.id).nombre);

        assumeTrue(correoLlega());
        for (Usuario responsable : Arrays.asList(ts, psi)) {
            List<String> mails = correos(responsable.email);
            assertEquals(1, mails.size());
            assertTrue(mails.get(0).contains(s.folioSolicitud));
        }
    }

    @Test
    public void saveYUpdateGuardanLasEvidencias() throws Exception {
        assumeTrue(repositorioVersiona());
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
        assertEquals(3, DocumentoSolicitud.find.where().eq("solicitudAtencion.id", s.id).findRowCount());
    }

    @Test
    public void saveQueFallaAlSubirUnaEvidenciaNoDejaSolicitud() throws Exception {
        Usuario receptor = usuario("receptorsolicitud");
        java.io.File borrado = archivo("borrado.txt");
        borrado.delete();
        String nombre = unico("Rb");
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
            assertTrue(SolicitudAtencion.savePreregistro(form(SolicitudAtencion.class, "id", s.id.toString(),
                    "preregistro", "true"), receptor));
            s.refresh();
            numeros[i] = numero(s.folioPreregistro, "PREV");
            assertEquals(receptor.id, s.preregistroBy.id);
            assertNotNull(s.fechaPreregistro);
        }
        assertEquals(numeros[0] + 1, numeros[1]);
    }
}
