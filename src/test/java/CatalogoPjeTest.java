/*
 * Tests the occupation catalog loaded from a remote JSON source and a summary sent to a remote
 * endpoint, talking to a local HTTP service that the test can read and overwrite. The first test
 * empties the table, loads twice to show the load adds nothing the second time, then overwrites
 * the source with one renamed, one removed and one new entry. It checks that sync reports each
 * difference and that syncData applies them. The source is always put back in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Transaction;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import models.Ws;
import models.app.catalogos.ocupacion.Ocupacion;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Json;

/**
 * Catalogos del PJE (J6) y envio al SIGI, contra el stand-in de stubs/ws (127.0.0.1:8090).
 */
public class CatalogoPjeTest {

    /**
     * The path of the occupation catalog, used both to read the source and to overwrite it.
     */
    static final String OCUPACIONES = "/sigejupe/catalogos/ocupaciones.json";

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /** Peticion al stand-in; devuelve el cuerpo de la respuesta. */
    static String http(String metodo, String ruta, String cuerpo) throws Exception {
        // A plain HttpURLConnection lets the test read and overwrite the source directly, apart
        // from the model code under test.
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:8090" + ruta).openConnection();
        con.setRequestMethod(metodo);
        if (cuerpo != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(cuerpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
        // A 204 response has no body, so reading is skipped and an empty string is returned.
        if (con.getResponseCode() != 204) {
            try (InputStream in = con.getInputStream()) {
                byte[] b = new byte[8192];
                // The stream is copied in 8 KB chunks until read returns a value below 1.
                for (int n; (n = in.read(b)) > 0;) respuesta.write(b, 0, n);
            }
        }
        return new String(respuesta.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void ocupacionesSeCarganUnaVezYSeSincronizan() throws Exception {
        // La carga solo llena una tabla vacia: se vacia como lo hacen los cargadores.
        Transaction t = Ebean.beginTransaction();
        try {
            // Foreign key checks are switched off only for the delete and switched back on at
            // once, inside one transaction, so that rows referenced from other tables can be
            // removed.
            Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 0").execute();
            Ebean.createSqlUpdate("delete from ocupacion").execute();
            Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 1").execute();
            t.commit();
        } finally {
            t.end();
        }
        // The untouched body is kept so the finally block can restore it for later runs.
        String original = http("GET", OCUPACIONES, null);

        assertTrue(Ocupacion.loadFromPJE());
        assertEquals(4, Ocupacion.find.findRowCount());
        assertTrue(Ocupacion.find.byId(2L).activo);
        assertFalse(Ocupacion.find.byId(4L).activo);
        // The second load still leaves four rows, because the load only fills an empty table.
        assertTrue(Ocupacion.loadFromPJE());
        assertEquals(4, Ocupacion.find.findRowCount());

        // En el PJE cambia el nombre de la 2, se quita la 4 y aparece la 99.
        String nombre = "ESTUDIANTE " + System.nanoTime();
        // Entry 2 gets a unique new name, and entry 4 is swapped for 99, so the source drops 4 and
        // gains 99.
        String cambiado = original.replace("\"ESTUDIANTE\"", "\"" + nombre + "\"")
                .replace("{\"cveOcupacion\":4,\"desOcupacion\":\"JORNALERO\"", "{\"cveOcupacion\":99,\"desOcupacion\":\"PESCADOR\"");
        try {
            http("PUT", OCUPACIONES, cambiado);
            JsonNode sync = Ocupacion.sync();
            // sync sorts the differences: 99 is new, 4 remains only in the database, and 2 differs
            // in name, with the remote name under inconsistente and the stored name under base.
            assertEquals("[99]", ids(sync.get("nuevos")));
            assertEquals("[4]", ids(sync.get("sobrante")));
            assertEquals("[2]", ids(sync.get("inconsistente")));
            assertEquals(nombre, sync.get("inconsistente").get(0).get("ocupacion").asText());
            assertEquals("ESTUDIANTE", sync.get("base").get(0).get("ocupacion").asText());

            // syncData applies the report, after which a fresh sync finds no inconsistency.
            Ocupacion.syncData(sync);
            assertEquals(nombre, Ocupacion.find.byId(2L).ocupacion);
            assertEquals("PESCADOR", Ocupacion.find.byId(99L).ocupacion);
            assertEquals("[]", ids(Ocupacion.sync().get("inconsistente")));
        } finally {
            http("PUT", OCUPACIONES, original);
        }
    }

    /**
     * Turns a JSON array into a list of its id fields, printed as text such as "[99]" for the
     * comparisons above.
     */
    static String ids(JsonNode lista) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (JsonNode n : lista) ids.add(n.get("id").asLong());
        return ids.toString();
    }

    @Test
    public void resumenLlegaAlSigi() throws Exception {
        // A folio made from System.nanoTime lets the test find its own entry among everything the
        // endpoint has received.
        String folio = "CEAVEM/" + System.nanoTime() + "/2031";
        assertEquals(200, Ws.resumenSolicitud(Json.newObject().put("folioSolicitud", folio).put("resumen", "Atendida"))
                .toCompletableFuture().get().getStatus());
        assertTrue(http("GET", "/respuesta-sigi-victimas/send", null).contains("{\"folioSolicitud\":\"" + folio + "\",\"resumen\":\"Atendida\"}"));
    }
}
