/*
 * Tests the Configuracion model against a row of its own. The first test binds a form map and
 * saves it, then reads the row back to check that blank or missing fields come from
 * application.conf and that yes/no flags are stored as "true"/"false". It then updates the row,
 * resets it to the application.conf values and deletes it in a finally block. The second test
 * copies a report logo twice into a fresh temporary folder.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

import play.Configuration;
import play.data.Form;

/** J2: la configuracion de la aplicacion. Trabaja sobre una fila propia, no sobre Configuracion.config. */
public class ConfiguracionTest {

    /**
     * Application configuration, used by the assertions to know which application.conf values save
     * and reset should copy into the row.
     */
    static Configuration conf;

    @BeforeClass
    public static void start() {
        conf = TestApp.start().injector().instanceOf(Configuration.class);
    }

    /** save llena los vacios desde application.conf y reduce auth/starttls; update reduce las banderas; reset vuelve a application.conf. */
    @Test
    public void guardaActualizaYRestableceDesdeApplicationConf() {
        // Empty companyName and host stand for values to be filled on save. auth "NO" and starttls
        // "si" check how the yes/no text is turned into flags.
        Map<String, String> d = new HashMap<>();
        d.put("companyName", "");
        d.put("copyright", "Propio");
        d.put("host", "");
        d.put("auth", "NO");
        d.put("starttls", "si");
        // Binding through a Play form runs the values through the same conversion a request would
        // get.
        Configuracion c = Form.form(Configuracion.class).bind(d).get();
        try {
            c.save();
            // Reading back by id checks what save actually stored, not the object still in memory.
            Configuracion leida = Configuracion.find.byId(c.id);
            assertEquals(conf.getString("Evomatik.companyName"), leida.companyName);
            assertEquals("Propio", leida.copyright);
            assertEquals(conf.getString("Mail.Smtp.host"), leida.host);
            // folderBaseAlfresco is not in the map at all, so a missing value is filled the same
            // way as an empty one.
            assertEquals(conf.getString("repository.folderbase"), leida.folderBaseAlfresco);
            // "NO" is stored as "false" and "si" as "true".
            assertEquals("false", leida.auth);
            assertEquals("true", leida.starttls);
            assertNotNull(leida.fechaCreacion);
            assertEquals("Propio", Configuracion.show(c.id).get("copyright").asText());

            // After update, auth set to null reads back as "true", "NO" becomes "false", "si"
            // becomes "true" and "false" stays "false".
            leida.auth = null;
            leida.enviarAlarmas = "NO";
            leida.wsActivo = "si";
            leida.borrarTemp = "false";
            leida.userPGJ = "otro";
            leida.update();
            leida = Configuracion.find.byId(c.id);
            assertEquals("true", leida.auth);
            assertEquals("false", leida.enviarAlarmas);
            assertEquals("true", leida.wsActivo);
            assertEquals("false", leida.borrarTemp);
            assertNotNull(leida.fechaActualizacion);

            // Kept so the test can check that reset leaves the creation date alone.
            Date creada = leida.fechaCreacion;
            leida.resetAppConfValues();
            leida = Configuracion.find.byId(c.id);
            assertEquals(conf.getString("Evomatik.copyright"), leida.copyright);
            assertEquals(conf.getString("Evomatik.ws.PGJ.user"), leida.userPGJ);
            assertEquals(conf.getString("Evomatik.alarmas.status"), leida.enviarAlarmas);
            assertEquals(conf.getString("Evomatik.ws.activo"), leida.wsActivo);
            assertEquals(conf.getString("Mail.Smtp.port"), leida.port);
            assertEquals(creada, leida.fechaCreacion);
        } finally {
            // The row is deleted only if save gave it an id, so a failed save does not raise a
            // second error here.
            if (c.id != null) Configuracion.find.deleteById(c.id);
        }
    }

    /** createReportCustom deja el logo en <path>/reports/img/custom/custom.png y reemplaza el anterior. */
    @Test
    public void copiaElLogoDeLosReportes() throws Exception {
        // The test never creates reports/img/custom, so the check depends on createReportCustom
        // making those folders itself.
        File dir = Files.createTempDirectory("h5conf").toFile();
        File logo = File.createTempFile("logo", ".png");
        // The first pass writes 3 bytes and the second 2. Reading exactly {9, 8} on the second
        // pass shows the old file was replaced, with no bytes left over from the first pass.
        for (byte[] bytes : new byte[][] { { 1, 2, 3 }, { 9, 8 } }) {
            Files.write(logo.toPath(), bytes);
            Configuracion.createReportCustom(dir.getPath(), logo);
            assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "reports/img/custom/custom.png").toPath()));
        }
    }
}
