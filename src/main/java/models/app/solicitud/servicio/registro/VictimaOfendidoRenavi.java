/*
 * Ebean entity for a direct victim or offended person named on a registry record. It stores names
 * and a free-text kinship next to a many-to-one link to a Renavi record and audit fields. The
 * static helpers turn the parallel nombreDirecta, paternoDirecta, maternoDirecta and parentesco
 * arrays of a multipart request into unsaved instances, matching values by position.
 * updateListVictimasOfendido first deletes the rows linked to the given record id. The built
 * instances carry no renavi link or users; save persists whatever the caller has set.
 */
package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.mvc.Http;

/**
 * Clase del VictimaOfendidoRenavi Entity
 *
 */
@Entity
public class VictimaOfendidoRenavi extends Model {

    @Id
    public Long id;

    public String nombreDirecta;

    public String paternoDirecta;

    public String maternoDirecta;

    public String parentesco;

    /**
     * Parent record link, hidden from JSON; updateListVictimasOfendido selects the rows to delete
     * through this link's id.
     */
    @JsonIgnore
    @ManyToOne
    public Renavi renavi;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;



    //Modelo
    public static Finder<Long, VictimaOfendidoRenavi> find = new Finder<Long, VictimaOfendidoRenavi>(VictimaOfendidoRenavi.class);

    /**
     * Bounds-checked read of a parallel array, giving null for an absent array or an index past
     * its end. For example, three names with a single maternoDirecta value give null at positions
     * 1 and 2.
     */
    private static String valorEn(String[] valores, int i) {
        return (valores != null && i < valores.length) ? valores[i] : null;
    }

    //API´s
    /**
     * Método para guardar una víctima u ofendido
     * @param  victimaOfendido
     * @return
     */
    public static VictimaOfendidoRenavi save(VictimaOfendidoRenavi victimaOfendido) {
        Logger.debug("VictimaOfendidoRenavi@save()");
        // Inserts and reloads so the generated id and timestamps are filled in; a null argument is
        // returned unchanged with no write.
        if (victimaOfendido != null) {
            victimaOfendido.save();
            victimaOfendido.refresh();
        }
        return victimaOfendido;
    }

    /**
     * Método  para crear lista de victimas directas
     * @param data
     * @return
     */
    public static List<VictimaOfendidoRenavi> createListVictimasOfendido(Http.RequestBody data) {
        List<VictimaOfendidoRenavi> victimaOfendidos = new ArrayList<>();
        // VictimaOfendido
        String[] nombreDirecta = data.asMultipartFormData().asFormUrlEncoded().get("nombreDirecta");
        String[] paternoDirecta = data.asMultipartFormData().asFormUrlEncoded().get("paternoDirecta");
        String[] maternoDirecta = data.asMultipartFormData().asFormUrlEncoded().get("maternoDirecta");
        String[] parentesco = data.asMultipartFormData().asFormUrlEncoded().get("parentesco");

        // Instances are built only when both nombreDirecta and paternoDirecta were sent. The loop
        // runs over nombreDirecta, so its length sets the number of candidates, and index i in
        // every array belongs to the same person.
        if( nombreDirecta != null) {
            if( paternoDirecta != null ) {
                for (int i = 0; i < nombreDirecta.length; i++) {
                    VictimaOfendidoRenavi victimaOfendido = new VictimaOfendidoRenavi();

                    // Blank names are skipped without shifting indexes: with names ["A", "", "B"],
                    // two instances are added, built from positions 0 and 2 of each array.
                    if (nombreDirecta != null && !nombreDirecta[i].equals("")) {
                        Logger.debug("victimaOfendido de create list victimaOfendidos: "+nombreDirecta[i]+paternoDirecta[i]+valorEn(maternoDirecta, i));
                        victimaOfendido.nombreDirecta = nombreDirecta[i];
                        victimaOfendido.paternoDirecta= paternoDirecta[i];
                        // maternoDirecta and parentesco may be shorter or absent, hence valorEn,
                        // while paternoDirecta is indexed directly.
                        victimaOfendido.maternoDirecta = valorEn(maternoDirecta, i);
                        victimaOfendido.parentesco = valorEn(parentesco, i);
                        victimaOfendidos.add(victimaOfendido);
                        Logger.debug("Se añadió un victimaOfendido a la lista de victimaOfendidos..");
                    }
                }
            }
        }

        return victimaOfendidos;
    }

    /**
     * Método para eliminar las victimas ofendidos del RENAVI y crear la nueva lista
     * @param data
     * @param idRenavi
     * @return
     */
    public static ArrayList<VictimaOfendidoRenavi> updateListVictimasOfendido(Http.RequestBody data, Long idRenavi) {
        // Existing rows for this record are deleted immediately, one by one, before the
        // replacement list is built; the returned list is not saved here.
        List<VictimaOfendidoRenavi> victimaOfendidoDelete = VictimaOfendidoRenavi.find.where().eq("renavi.id", idRenavi).findList();
        for (int i = 0; i < victimaOfendidoDelete.size(); i++) {
            victimaOfendidoDelete.get(i).delete();
        }
        ArrayList<VictimaOfendidoRenavi> victimaOfendidos = new ArrayList<>();

        // VictimaOfendido
        String[] nombreDirecta = data.asMultipartFormData().asFormUrlEncoded().get("nombreDirecta");
        String[] paternoDirecta = data.asMultipartFormData().asFormUrlEncoded().get("paternoDirecta");
        String[] maternoDirecta = data.asMultipartFormData().asFormUrlEncoded().get("maternoDirecta");
        String[] parentesco = data.asMultipartFormData().asFormUrlEncoded().get("parentesco");

        // Same parsing and skipping rules as createListVictimasOfendido, without the debug
        // logging.
        if( nombreDirecta != null) {
            if( paternoDirecta != null ) {
                for (int i = 0; i < nombreDirecta.length; i++) {
                    VictimaOfendidoRenavi victimaOfendido = new VictimaOfendidoRenavi();

                    if (nombreDirecta != null && !nombreDirecta[i].equals("")) {
                        victimaOfendido.nombreDirecta = nombreDirecta[i];
                        victimaOfendido.paternoDirecta= paternoDirecta[i];
                        victimaOfendido.maternoDirecta = valorEn(maternoDirecta, i);
                        victimaOfendido.parentesco = valorEn(parentesco, i);
                        victimaOfendidos.add(victimaOfendido);
                    }
                }
            }
        }

        return victimaOfendidos;
    }
}
