/*
 * Stores registry observations raised against a servicio and moves the servicio's status between
 * correction and validation. save opens an observation as Pendiente and moves the servicio to En
 * proceso de corrección. atender answers it, marking it Atendido and moving the servicio to En
 * Proceso de validación. Each change commits before the matching Alarma notification is sent, and
 * the list methods return observations newest first, filtered by servicio or by the servicio's
 * solicitud.
 */
package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.format.Formats;

@Entity
public class ObservacionRegistro extends Model
{
    @Id
    public Long id;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaContestacion;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaMaximaAtencionObservacion;
    @Column(columnDefinition = "TEXT")
    public String observacionesContestacion;
    @ManyToOne
    public Usuario contestacionBy;
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    @ManyToOne
    public Usuario createdBy;
    @WhenCreated
    public Timestamp created;
    /**
     * The servicio is left out when an observation is serialized to JSON.
     */
    @JsonIgnore
    @ManyToOne
    public Servicio servicio;
    public String estatus;

    public static Finder<Long,ObservacionRegistro> find = new Finder<Long,ObservacionRegistro>(ObservacionRegistro.class);

    public static List<ObservacionRegistro> listByServicio(Long idServicio){
        // Newest first, ordered by the creation timestamp.
        List<ObservacionRegistro> objects = find.where().eq("servicio.id", idServicio).orderBy("created desc").findList();
        return objects;
    }

    public static List<ObservacionRegistro> listBySolicitud(Long idSolicitud){
        // Filters through servicio to its solicitudAtencion, so observations from every servicio
        // of one request come back together, newest first.
        List<ObservacionRegistro> objects = find.where().eq("servicio.solicitudAtencion.id", idSolicitud).orderBy("created desc").findList();
        return objects;
    }

    /**
     * Returns the saved observation, or null if anything up to the alarm throws. A null object
     * performs no writes and null is returned.
     */
    public static ObservacionRegistro save(ObservacionRegistro object, Usuario usuario)
    {
        Transaction transaction = Ebean.beginTransaction();
        try
        {
            Logger.debug("Object => " + object);
            if (object != null)
            {
                object.estatus = "Pendiente";
                object.createdBy = usuario;
                object.save();
                // The refresh loads servicio, whose status changes next. A missing servicio throws
                // and rolls back the new observation.
                object.refresh();
                object.servicio.estatus = "En proceso de corrección";
                object.servicio.update();
                // The commit happens before the alarm, so a notification is only sent for an
                // observation that was stored.
                transaction.commit();
                Alarma.alarmaSendObservacionRegistro(object.servicio);
            }
        }
        catch (Exception e)
        {
            Logger.error("Error: " + e);
            transaction.rollback();
            return null;
        }
        finally{
            transaction.end();
        }
        return object;
    }

    /**
     * Closes an observation. It sets Atendido, the answering user and the current date, and moves
     * the servicio to En Proceso de validación. object and its servicio must be non-null;
     * otherwise the exception rolls back and null is returned.
     */
    public static ObservacionRegistro atender(ObservacionRegistro object, Usuario user)
    {
        Logger.debug("Atender Observación de Registro => ");
        try
        {
            Ebean.beginTransaction();
            Logger.debug("Intentando atender la observación... ");
            object.estatus = "Atendido";
            object.contestacionBy = user;
            object.fechaContestacion = new Date();
            object.update();
            object.refresh();
            object.servicio.estatus = "En Proceso de validación";
            object.servicio.update();
            Ebean.commitTransaction();
            // The alarm follows the commit, so it only fires once the answer and the new servicio
            // status are stored.
            Alarma.alarmaAtenderObservacionRegistro(object.servicio);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        }
        finally
        {
            Ebean.endTransaction();
        }
        return object;
    }
}
