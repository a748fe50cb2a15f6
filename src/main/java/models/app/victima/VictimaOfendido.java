/*
 * Records a kinship link between two attention requests, each side with its own Parentesco, plus
 * who created and last updated it. Ebean fills the created and updated timestamps, which are left
 * out of JSON, and list finds links where a given request appears on either side.
 */
package models.app.victima;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.parentesco.Parentesco;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;

@Entity
public class VictimaOfendido extends Model {

    @Id
    public Long id;

    @ManyToOne
    public SolicitudAtencion solicitudAtencion;

    @ManyToOne
    public SolicitudAtencion solicitudAtencionVictimaOfendido;


    @ManyToOne
    public Parentesco parentesco;

    @ManyToOne
    public Parentesco parentescoVictimaOfendido;


    @ManyToOne
    public Usuario createdBy;

    @JsonIgnore
    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Usuario updatedBy;

    @JsonIgnore
    @WhenModified
    public Timestamp updated;

    public static Finder<Long, VictimaOfendido> find = new Finder<Long, VictimaOfendido>(VictimaOfendido.class);


    /**
     * Lista el parentesco de una solicitud
     */
    public static List<VictimaOfendido> list(Long solicitudId) {

        // The disjunction keeps rows where the id is the first or the second request, so a link
        // shows up from both requests; an unmatched id gives an empty list.
        List<VictimaOfendido> objects = find.where()
                .disjunction()
                    .eq("solicitudAtencion.id", solicitudId)
                    .eq("solicitudAtencionVictimaOfendido.id", solicitudId)
                .endJunction()
            .findList();

        return objects;
    }


}
