/*
 * Ebean entity storing a cedula and anio pair for a solicitudAtencion id, plus an insert
 * timestamp; the static find gives query access to the stored rows.
 */
package models.app.solicitud.folios;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;

import javax.persistence.Entity;

@Entity
public class FolioSolicitud extends Model {

    public Long cedula;
    public Long anio;
    public Long solicitudAtencionId;

    @JsonIgnore
    @WhenCreated
    public Timestamp created;
    
    public static Finder<Long, FolioSolicitud> find
            = new Finder<Long, FolioSolicitud>(FolioSolicitud.class);


}
