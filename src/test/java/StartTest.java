import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.usuarios.SecurityRole;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() {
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
        for (String path : new String[] { root.path, root.pathSolicitudes, root.pathVictimas, root.pathPenal,
                root.pathRenavi, root.pathDiagnosticoSituacional }) {
            assertEquals(path, ((org.apache.chemistry.opencmis.client.api.Folder) alfresco.getSession().getObjectByPath(path)).getPath());
        }
    }
}
