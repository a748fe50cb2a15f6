/*
 * Checks that starting the shared application (TestApp.start) leaves the program ready: exactly
 * one settings row, a working admin login, roles 20 to 22 with their expected names, and every
 * folder path recorded by Root present in the repository. The second test builds Inicio by hand
 * against its own actor system and lifecycle, stops both, and expects the Politicas Publicas
 * mailbox to stay empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.TimeUnit;

import akka.actor.ActorSystem;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.usuarios.SecurityRole;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

import play.Application;
import play.api.db.evolutions.ApplicationEvolutions;
import play.api.inject.DefaultApplicationLifecycle;
import play.inject.DelegateApplicationLifecycle;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

public class StartTest {

    @BeforeClass
    public static void start() {
        // TestApp.start is synchronized and builds the application only on the first call, so
        // every test class shares one application and one database.
        TestApp.start();
    }

    @Test
    public void startLoadsSettingsAdminRolesAndRepositoryRoot() throws Exception {
        assertNotNull(Configuracion.config);
        assertEquals(1, Configuracion.find.findRowCount());
        assertNotNull(Usuario.authenticate("admin", "secret"));
        assertEquals("primercontacto", SecurityRole.find.byId(20L).name);
        assertEquals("defensorEspecialista", SecurityRole.find.byId(21L).name);
        assertEquals("responsableTrabajoSocial", SecurityRole.find.byId(22L).name);
        Root root = Root.find(Configuracion.config.folderBaseAlfresco);
        AlfrescoBase alfresco = new AlfrescoBase();
        // Each path is read back through the CMIS session; a missing path makes getObjectByPath
        // throw, and a non-folder object fails the cast.
        for (String path : new String[] { root.path, root.pathSolicitudes, root.pathVictimas, root.pathPenal,
                root.pathRenavi, root.pathDiagnosticoSituacional }) {
            assertEquals(path, ((org.apache.chemistry.opencmis.client.api.Folder) alfresco.getSession().getObjectByPath(path)).getPath());
        }
    }

    /** Detenida la aplicacion, los recordatorios diarios no corren (checarBotones escribe a todo Politicas Publicas). */
    @Test
    public void recordatoriosNoCorrenAlDetenerse() throws Exception {
        Usuario politicas = AlarmaTest.usuario("politicasPublicas");
        Application app = TestApp.start();
        ActorSystem sistema = ActorSystem.create("recordatorios");
        DefaultApplicationLifecycle lifecycle = new DefaultApplicationLifecycle();
        // Inicio gets a lifecycle and actor system owned by this test, so stopping them below
        // leaves the shared application running.
        new Inicio(app.configuration(), app.injector().instanceOf(ApplicationEvolutions.class), sistema,
                new DelegateApplicationLifecycle(lifecycle));
        // Await.ready does not rethrow a failed future, and each wait gives up after 30 seconds.
        Await.ready(lifecycle.stop(), Duration.create(30, TimeUnit.SECONDS));
        Await.ready(sistema.terminate(), Duration.create(30, TimeUnit.SECONDS));
        assertEquals(0, AlarmaTest.buzon(politicas.email).size());
    }
}
