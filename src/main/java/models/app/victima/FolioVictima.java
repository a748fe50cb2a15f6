/*
 * Persists folios issued for an attention request (SolicitudAtencion), with year, folio text,
 * deadline, notification and cancellation data, and offers static lookups by request, id and folio
 * text plus a transactional update. Callers load a folio through the shared find finder, change
 * its public fields and pass it to patch, which writes it in its own transaction.
 */
package models.app.victima;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;

import play.Logger;
import play.data.format.Formats;

@Entity
public class FolioVictima extends Model {

    @Id
    public Long id;

    public Long anio;

    public String folio;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaMaximaAtencionObservacion;

    // datos del sistema
    @ManyToOne
    public SolicitudAtencion solicitudAtencion;

    @ManyToOne
    public Usuario createdBy;

    /**
     * Filled in by Ebean when the row is first inserted.
     */
    @WhenCreated
    public Timestamp created;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date canceled;

    @ManyToOne
    public Usuario canceledBy;

    public String estatus;

    public boolean existeRenavi;

    @Column(columnDefinition = "TEXT")
    public String observacionesCancelacion;


    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaNotificacion;


    //Queries
    public static Finder<Long,FolioVictima> find = new Finder<Long,FolioVictima>(FolioVictima.class);


    /**
     * Returns every folio tied to the request id, or an empty list when there are none.
     */
    public static List<FolioVictima> listFoliosBySolicitud(Long idSolicitud) {
        return find.where()
                    .eq("solicitudAtencion.id", idSolicitud)
                .findList();
    }

    /**
     * Mostrar un folio por ID
     */
    public static FolioVictima show(Long id){
        FolioVictima object = find.byId(id);

        return object;
    }

    /**
     * Mostrar un folio por su numero de folio ("/" se busca como "-")
     */
    public static FolioVictima getByFolio(String folio){
        // Slashes become hyphens before the exact match, so 'A/15' finds a row stored as 'A-15'; a
        // null argument throws NullPointerException, and more than one match makes findUnique
        // fail.
        return find.where()
                    .eq("folio", folio.replace("/", "-"))
                    .findUnique();

    }


    /**
     * Actualiza los datos de un folio.
     */
    public static FolioVictima patch(FolioVictima object) {

        // On any failure the change is rolled back and null is returned, so callers check for null
        // instead of catching; end() in finally closes the transaction on both paths.
        Transaction transaction = Ebean.beginTransaction() ;
        try {

            object.update();
            transaction.commit();

        } catch (Exception e) {
            Logger.error("Error: "+e);
            e.printStackTrace();
            transaction.rollback() ;
            return null;

        }finally {
            transaction.end() ;
        }

        return object;
    }
}
