/*
 * Holds prosecution witnesses of an Acusacion and builds unsaved witness lists from the parallel
 * form arrays nombreTestigo[], paternoTestigo[] and maternoTestigo[]. updateListTestigos first
 * deletes every stored witness of the given acusacion, then parses the arrays like
 * createListTestigos. save persists one witness and reloads it.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import play.Logger;
import play.mvc.Http;

@Entity
public class TestigoAcusacion extends Model {
    
    @Id
    public Long id;

    public String nombre;
    public String paterno;
    public String materno;

    @JsonIgnore
    @ManyToOne
    public Acusacion acusacion;

    public static Model.Finder<Long, TestigoAcusacion> find = new Model.Finder<Long, TestigoAcusacion>(TestigoAcusacion.class);

    /**
     * Nulls become empty parts and both separating spaces are always kept, so nombre "X", paterno
     * null and materno "Y" give "X  Y".
     */
    public String getNombreCompleto() {
        String nombreCompleto = "";
        nombreCompleto = nombreCompleto + (nombre == null ? "" : nombre);
        nombreCompleto = nombreCompleto + " ";
        nombreCompleto = nombreCompleto + (paterno == null ? "" : paterno);
        nombreCompleto = nombreCompleto + " ";
        nombreCompleto = nombreCompleto + (materno == null ? "" : materno);
        return nombreCompleto;
    }

    /**
     * Saves and reloads so the generated id is set; a null argument passes through unchanged.
     */
    public static TestigoAcusacion save(TestigoAcusacion object) {
        Logger.debug("TestigoAcusacion@save()");
        if (object != null) {
            object.save();
            object.refresh();
        }
        return object;
    }

    /**
     * The returned witnesses have no acusacion set and are not saved here, while the old ones have
     * already been deleted.
     */
    public static ArrayList<TestigoAcusacion> updateListTestigos(Http.RequestBody data, Long idAcusacion) {
        List<TestigoAcusacion> testigosDelete = find.where().eq("acusacion.id", idAcusacion).findList();
        for (int i = 0; i < testigosDelete.size(); i++) {
            testigosDelete.get(i).delete();
        }
        ArrayList<TestigoAcusacion> testigos = new ArrayList<>();
        String[] nombres = data.asMultipartFormData().asFormUrlEncoded().get("nombreTestigo[]");
        String[] paternos = data.asMultipartFormData().asFormUrlEncoded().get("paternoTestigo[]");
        String[] maternos = data.asMultipartFormData().asFormUrlEncoded().get("maternoTestigo[]");
        // Both names and paternal surnames must be sent, or the list stays empty. The three arrays
        // are read by the same index, so paternos and, when present, maternos must be at least as
        // long as nombres, or an ArrayIndexOutOfBoundsException is thrown.
        if (nombres != null && paternos != null) {
            for (int i = 0; i < nombres.length; i++) {
                TestigoAcusacion testigo = new TestigoAcusacion();
                // Rows with an empty nombre are skipped; for example nombres ["X", ""] gives one
                // witness.
                if (nombres != null && !nombres[i].equals("")) {
                    testigo.nombre = nombres[i];
                    testigo.paterno = paternos[i];
                    testigo.materno = maternos == null ? null : maternos[i];
                    testigos.add(testigo);
                }
            }
        }
        return testigos;
    }
    
    /**
     * Same parsing as updateListTestigos, without touching stored witnesses; a missing
     * maternoTestigo[] array leaves materno null.
     */
    public static List<TestigoAcusacion> createListTestigos(Http.RequestBody data) {
        ArrayList<TestigoAcusacion> testigos = new ArrayList<>();
        String[] nombres = data.asMultipartFormData().asFormUrlEncoded().get("nombreTestigo[]");
        String[] paternos = data.asMultipartFormData().asFormUrlEncoded().get("paternoTestigo[]");
        String[] maternos = data.asMultipartFormData().asFormUrlEncoded().get("maternoTestigo[]");
        if (nombres != null && paternos != null) {
            for (int i = 0; i < nombres.length; i++) {
                TestigoAcusacion testigo = new TestigoAcusacion();
                if (nombres != null && !nombres[i].equals("")) {
                    Logger.debug("Testigo de create list testigos: " + nombres[i] + paternos[i] + (maternos == null ? "" : maternos[i]));
                    testigo.nombre = nombres[i];
                    testigo.paterno = paternos[i];
                    testigo.materno = maternos == null ? null : maternos[i];
                    testigos.add(testigo);
                    Logger.debug("Se añadió un testigo a la lista de testigos..");
                }
            }
        }
        return testigos;
    }

}
