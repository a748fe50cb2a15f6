import javax.inject.Inject;
import javax.inject.Singleton;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.config.Configuracion;

import play.Configuration;
import play.api.db.evolutions.ApplicationEvolutions;

/**
 * Arranque de la aplicacion, una vez aplicadas las evoluciones: la configuracion (guardada la
 * primera vez, leida de la base despues), el administrador y los folders raiz del repositorio.
 */
@Singleton
public class Inicio {

    @Inject
    public Inicio(Configuration configuration, ApplicationEvolutions evolutions) throws Exception {
        new Configuracion(configuration);
        Configuracion.config = Configuracion.find.orderBy("id").setMaxRows(1).findUnique();
        if (Configuracion.config == null) {
            Configuracion.config = new Configuracion(configuration);
            Configuracion.config.save();
        }
        Usuario.crearAdmin();
        new AlfrescoBase(configuration).createFolderRoot();
    }
}
