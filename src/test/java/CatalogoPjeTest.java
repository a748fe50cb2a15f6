import static org.junit.Assert.assertEquals;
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
import models.app.catalogos.etnia.Etnia;

import org.junit.BeforeClass;
import org.junit.Test;

import play.libs.Json;

/**
 * Catalogos del PJE (J6) y envio al SIGI, contra el stand-in de stubs/ws (127.0.0.1:8090).
 */
public class CatalogoPjeTest {

    static final String ETNIAS = "/sigejupe/catalogos/gruposEdnicos.json";

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /** Peticion al stand-in; devuelve el cuerpo de la respuesta. */
    static String http(String metodo, String ruta, String cuerpo) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:8090" + ruta).openConnection();
        con.setRequestMethod(metodo);
        if (cuerpo != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(cuerpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
        if (con.getResponseCode() != 204) {
            try (InputStream in = con.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0;) respuesta.write(b, 0, n);
            }
        }
        return new String(respuesta.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void etniasSeCarganUnaVezYSeSincronizan() throws Exception {
        // La carga solo llena una tabla vacia: se vacia como lo hacen los cargadores.
        Transaction t = Ebean.beginTransaction();
        try {
            Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 0").execute();
            Ebean.createSqlUpdate("delete from etnia").execute();
            Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 1").execute();
            t.commit();
        } finally {
            t.end();
        }
        String original = http("GET", ETNIAS, null);
        JsonNode remotas = Json.parse(original).get("data");

        assertEquals(Json.toJson("Ok"), Etnia.loadFromPJE());
        assertEquals(remotas.size(), Etnia.find.findRowCount());
        assertEquals("OTOMÍ", Etnia.find.byId(2L).nombre);
        assertEquals(null, Etnia.loadFromPJE());
        assertEquals(remotas.size(), Etnia.find.findRowCount());

        // En el PJE cambia el nombre de la 2, se quita la 4 y aparece la 99.
        String nombre = "OTOMÍ " + System.nanoTime();
        String cambiado = original.replace("\"OTOMÍ\"", "\"" + nombre + "\"")
                .replace(",\n{\"cveGrupoEdnico\":4,\"desGrupoEdnico\":\"MATLATZINCA\"}",
                        ",\n{\"cveGrupoEdnico\":99,\"desGrupoEdnico\":\"TLAHUICA\"}");
        try {
            http("PUT", ETNIAS, cambiado);
            JsonNode sync = Etnia.sync();
            assertEquals("[{\"id\":99,\"nombre\":\"TLAHUICA\"}]", Json.stringify(sync.get("nuevos")).replaceAll(",\"(created|updated)\":null", ""));
            assertEquals(4L, sync.get("sobrante").get(0).get("id").asLong());
            assertEquals(1, sync.get("sobrante").size());
            assertEquals(nombre, sync.get("inconsistente").get(0).get("nombre").asText());
            assertEquals("OTOMÍ", sync.get("base").get(0).get("nombre").asText());

            Etnia.syncData(sync);
            assertEquals(nombre, Etnia.find.byId(2L).nombre);
            assertEquals("TLAHUICA", Etnia.find.byId(99L).nombre);
            assertEquals(0, Etnia.sync().get("inconsistente").size());
        } finally {
            http("PUT", ETNIAS, original);
        }
    }

    @Test
    public void resumenLlegaAlSigi() throws Exception {
        String folio = "CEAVEM/" + System.nanoTime() + "/2031";
        assertEquals(200, Ws.resumenSolicitud(Json.newObject().put("folioSolicitud", folio).put("resumen", "Atendida"))
                .toCompletableFuture().get().getStatus());
        assertTrue(http("GET", "/respuesta-sigi-victimas/send", null).contains("{\"folioSolicitud\":\"" + folio + "\",\"resumen\":\"Atendida\"}"));
    }
}
