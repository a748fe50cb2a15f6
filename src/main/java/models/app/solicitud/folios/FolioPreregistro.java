/*
 * Ebean entity holding a cedula and anio pair tied to a solicitudAtencion id, with an insert
 * timestamp; the static find gives query access to these rows.
 */
package models.app.solicitud.folios;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;

import javax.persistence.Entity;

@Entity
public class FolioPreregistro extends Model {

    public Long cedula;
    public Long anio;
    public Long solicitudAtencionId;

    @JsonIgnore
    @WhenCreated
    public Timestamp created;
    
    public static Finder<Long, FolioPreregistro> find
            = new Finder<Long, FolioPreregistro>(FolioPreregistro.class);
}
