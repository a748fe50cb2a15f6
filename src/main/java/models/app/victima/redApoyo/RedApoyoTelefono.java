/*
 * Phone numbers belonging to a RedApoyo record, one row per number. The two list builders turn the
 * numero[] field of a multipart form into unsaved phone objects. RedApoyo links each one and
 * stores it through save() inside its own transaction. The update builder first deletes every
 * phone the record already has, so the list it returns replaces them.
 */
package models.app.victima.redApoyo;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import play.Logger;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class RedApoyoTelefono extends Model {
    @Id
    public Long id;
    public String telefono;

    /**
     * Left out of JSON so serializing a RedApoyo with its telefono list does not loop back into
     * the parent.
     */
    @ManyToOne
    @JsonIgnore
    public RedApoyo redApoyo;

    public static Finder<Long, RedApoyoTelefono> find = new Finder<>(RedApoyoTelefono.class);

    /**
     * Reloads after saving so the returned object carries the stored state, including the
     * generated id; null passes straight through.
     */
    public static RedApoyoTelefono save(RedApoyoTelefono object) {
        Logger.debug("RedApoyoTelefono@save()");
        if(object != null) {
            object.save();
            object.refresh();
        }
        return object;
    }

    /**
     * Deleting happens here, before the form is read: the stored phones are gone even when the
     * form sends no numbers.
     */
    public static ArrayList<RedApoyoTelefono> updateListTelefonos(Http.RequestBody data,Long idRedApoyo){
        List<RedApoyoTelefono> telefonos = find.where().eq("redApoyo.id",idRedApoyo).findList();
        for(RedApoyoTelefono telefono : telefonos){
            telefono.delete();
        }
        ArrayList<RedApoyoTelefono> telefonosArray = new ArrayList<>();
        // A form without the numero[] field gives null, which produces an empty list.
        String [] fons = data.asMultipartFormData().asFormUrlEncoded().get("numero[]");
            if(fons != null) {
                for (int i = 0; i < fons.length; i++) {
                    RedApoyoTelefono telefono = new RedApoyoTelefono();
                    // Blank entries are skipped: numero[] = {"555", "", "777"} yields two phones.
                    if (!fons[i].equals("")) {
                        telefono.telefono = fons[i];
                        telefonosArray.add(telefono);
                    }
                }
            }
            return telefonosArray;
    }

    /**
     * Same parsing as updateListTelefonos without touching stored rows; the returned phones are
     * unsaved and have no redApoyo set yet.
     */
    public static List<RedApoyoTelefono> createListTelefonos(Http.RequestBody data) {
            ArrayList<RedApoyoTelefono> telefonosArray = new ArrayList<>();
            String[] telefonos = data.asMultipartFormData().asFormUrlEncoded().get("numero[]");
         if(telefonos != null) {
             for (int i = 0; i < telefonos.length; i++) {
                 RedApoyoTelefono telefono = new RedApoyoTelefono();
                 if (!telefonos[i].equals("")) {
                     telefono.telefono = telefonos[i];
                     Logger.debug("Este es mi number fon: " + Json.toJson(telefono));
                    telefonosArray.add(telefono);

                 }
             }
         }

        return telefonosArray;
    }

}
