import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import akka.actor.ActorSystem;
import akka.actor.Cancellable;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.etnia.Etnia;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.ocupacion.Ocupacion;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.defensoriaEspecializada.EvaluacionDefensor;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.config.Configuracion;

import play.Configuration;
import play.Logger;
import play.api.db.evolutions.ApplicationEvolutions;
import play.inject.ApplicationLifecycle;

import scala.concurrent.duration.Duration;

/**
 * Arranque de la aplicacion, una vez aplicadas las evoluciones: la configuracion (guardada la
 * primera vez, leida de la base despues), el administrador, los folders raiz del repositorio, los
 * catalogos del PJE (con el WS activo) y los recordatorios diarios de alarmas.
 */
@Singleton
public class Inicio {

    @Inject
    public Inicio(Configuration configuration, ApplicationEvolutions evolutions, ActorSystem actorSystem,
            ApplicationLifecycle lifecycle) throws Exception {
        new Configuracion(configuration);
        Configuracion.config = Configuracion.find.orderBy("id").setMaxRows(1).findUnique();
        if (Configuracion.config == null) {
            Configuracion.config = new Configuracion(configuration);
            Configuracion.config.save();
        }
        Usuario.crearAdmin();
        new AlfrescoBase(configuration).createFolderRoot();
        if ("true".equals(Configuracion.config.wsActivo)) {
            actorSystem.scheduler().scheduleOnce(Duration.Zero(), Inicio::cargarCatalogosPJE, actorSystem.dispatcher());
        }
        // Recordatorios de alarmas, una vez al dia; Akka correria los pendientes al terminar, por eso
        // se cancelan al detener la aplicacion
        Cancellable recordatorios = actorSystem.scheduler().schedule(Duration.create(1, TimeUnit.DAYS), Duration.create(1, TimeUnit.DAYS), () -> {
            recordatorio(Alarma::alarmaAtencionJuridicoConsultivo);
            recordatorio(MedidaProteccion::checarBotones);
            recordatorio(EvaluacionDefensor::asignacionEvaluacion);
        }, actorSystem.dispatcher());
        lifecycle.addStopHook(() -> CompletableFuture.completedFuture(recordatorios.cancel()));
    }

    // Una excepcion que saliera de la tarea detendria la programacion diaria de Akka.
    static void recordatorio(Runnable recordatorio) {
        try {
            recordatorio.run();
        } catch (RuntimeException e) {
            Logger.error("Error en el recordatorio de alarmas", e);
        }
    }

    /**
     * Llena los catalogos vacios desde el PJE. models.Ws hace sus peticiones con la aplicacion en
     * curso, que Play fija al terminar el arranque: la carga la espera (hasta un minuto).
     */
    static void cargarCatalogosPJE() {
        for (int i = 0; i < 600 && !play.api.Play.maybeApplication().isDefined(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        Estado.loadFromPJE();
        Municipio.loadFromPJE();
        Etnia.loadFromPJE();
        Ocupacion.loadFromPJE();
        OrganoJurisdiccional.loadFromPJE();
        Delito.loadDelitos();
    }
}
