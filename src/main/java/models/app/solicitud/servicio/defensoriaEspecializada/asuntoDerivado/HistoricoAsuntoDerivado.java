/*
 * Logs each item recorded under a derived matter, pointing to it by idSubservicio and naming its
 * kind in tipoSubservicio. Queries filter by service id and by the idSubservicio of the parent
 * HistoricoDefensoriaEspecializada row. Five tipoSubservicio values, Revocación, Reposición,
 * Queja, Apelación and Amparo, mark appeal entries and any other value is a phase; listByTipo's
 * two queries and listDocuments each repeat that set, so a new appeal kind has to be added in all
 * three.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoFase;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoMedioImpugnacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

@Entity
public class HistoricoAsuntoDerivado extends Model {

    @Id
    public Long id;

    /**
     * Id of the recorded item; whether it is a Fase or an appeal record depends on
     * tipoSubservicio.
     */
    public Long idSubservicio;
    public String tipoSubservicio;

    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Servicio servicio;

    @ManyToOne
    public HistoricoDefensoriaEspecializada historicoDE;

    @ManyToOne
    public Usuario createdBy;

    public static Finder<Long, HistoricoAsuntoDerivado> find = new Finder<>(HistoricoAsuntoDerivado.class);

    public static List<HistoricoAsuntoDerivado> list(Long idServicio, Long idSubservicio) {
        List<HistoricoAsuntoDerivado> objects = find.where().eq("servicio.id", idServicio).eq("historicoDE.idSubservicio", idSubservicio).findList();
        return objects;
    }

    public static List<HistoricoAsuntoDerivado> listByTipo(Long idServicio, Long idSubservicio, String tipo) {
        List<HistoricoAsuntoDerivado> objects = null;
        // Any tipo other than exactly "Fase" returns the appeal entries; a null tipo throws.
        if (tipo.equals("Fase")) {
            // Phases are everything outside the five appeal names, so a phase whose nombreFase
            // equals one of them is listed as an appeal.
            objects = find.where().eq("servicio.id", idServicio).eq("historicoDE.idSubservicio", idSubservicio).
                    ne("tipoSubservicio", "Revocación").ne("tipoSubservicio", "Reposición").ne("tipoSubservicio", "Queja")
                    .ne("tipoSubservicio", "Apelación").ne("tipoSubservicio", "Amparo").findList();
        } else {
            // disjunction ORs the five equalities and endJunction closes that group before the
            // list is fetched.
            objects = find.where().eq("servicio.id", idServicio).eq("historicoDE.idSubservicio", idSubservicio)
                    .disjunction().eq("tipoSubservicio", "Revocación").eq("tipoSubservicio", "Reposición")
                    .eq("tipoSubservicio", "Queja").eq("tipoSubservicio", "Apelación").eq("tipoSubservicio", "Amparo")
                    .endJunction().findList();
        }

        return objects;
    }

    public static HistoricoAsuntoDerivado show(Long id) {
        HistoricoAsuntoDerivado object = find.byId(id);
        return object;
    }

    /**
     * Loads the documents of the recorded item by idSubservicio: appeal kinds read
     * DocumentoMedioImpugnacion by medioImpugnacionRepresentacion id, all other kinds read
     * DocumentoFase by fase id. A null tipoSubservicio makes the switch throw.
     */
    public List<? extends Object> listDocuments() {
        List<? extends Object> genericList = null;
        switch (this.tipoSubservicio) {
            case "Revocación":
            case "Reposición":
            case "Queja":
            case "Apelación":
            case "Amparo":
                genericList = DocumentoMedioImpugnacion.find.where().eq("medioImpugnacionRepresentacion.id", this.idSubservicio).findList();
                break;
            default:
                genericList = DocumentoFase.find.where().eq("fase.id", this.idSubservicio).findList();
        }
        return genericList;
    }

}
