/*
 * Stores a person or institution that supports a victim, linked to an AtencionPrimerInterviniente
 * record, with flags for the kinds of support and for the relationship. createListApi and
 * updateListApi turn indexed multipart form fields into unsaved objects, and updateListApi first
 * deletes every row already linked to the given record. save, update, listApi and show wrap the
 * Ebean finder for single-row persistence and lookup.
 */
package models.app.solicitud;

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
 * SubModelo para persona o institución de apoyo del Modelo Primer Iteviniente
 * dentro del módulo de Primer Interviniente.
 */
@Entity
public class ApiPersonaInstitucion extends Model {

    @Id
    public Long id;
    // Atributos
    public String nombreApi;
    public String direccionApi;
    public String telefonoApi;
    public String tipo;

    /**
     * Parent record. JsonIgnore keeps it out of this object's JSON, and listApi and updateListApi
     * filter on its id.
     */
    @JsonIgnore
    @ManyToOne
    public AtencionPrimerInterviniente api;
    // Tipos de Apoyo
    public boolean tipoMoral;
    public boolean tipoEconomico;
    public boolean tipoTraslado;
    public boolean tipoCasa;
    public boolean tipoOtro;
    // Relación Victima-FamiliarApoyo
    public boolean relacionPadreMadre;
    public boolean relacionHermanoHermana;
    public boolean relacionAmigoAmiga;
    public boolean relacionOtro;
    public boolean relacionNoTiene;

    /**
     * Filled in by Ebean on insert, and updated is refreshed on each update.
     */
    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    public static  Finder<Long, ApiPersonaInstitucion> find = new Finder<>(ApiPersonaInstitucion.class);

    /**
     * Saves a new row and reloads it so that database-assigned values such as the id and
     * timestamps are present on the returned object. A null argument is returned untouched.
     */
    public static ApiPersonaInstitucion save(ApiPersonaInstitucion object){
        Logger.debug("ApiPersonaInstitucion@save()");
        if(object != null){
            object.save();
            object.refresh();
        }
        return object;
    }

    /**
     * The argument must be non-null because its id is read directly. Its values are saved when a
     * row has that id, and null is returned when no row has it.
     */
    public static ApiPersonaInstitucion update(ApiPersonaInstitucion object){
        Logger.debug("ApiPersonaInstitucion@update()");
        ApiPersonaInstitucion o = find.byId(object.id);
        if (o!= null){
            // The loaded row serves only as an existence check. The caller's instance replaces it,
            // so the caller's field values are the ones written and then reloaded.
            o = object;
            o.update();
            o.refresh();
        }
        return o;
    }

    /**
     * Método que lista las personas o instituciones de un api
     * @param idApi
     * @return objects
     */
    public static List<ApiPersonaInstitucion> listApi(Long idApi){
        // Returns the rows whose parent id equals idApi, or an empty list when none match.
        List<ApiPersonaInstitucion> objects = ApiPersonaInstitucion.find.where().eq("api.id", idApi).findList();
        return objects;
    }

    /**
     * Método show que muestra una personaInstitucion con todos sus atributos
     * @param id de la personaInstitucion
     * @return
     */
    public static ApiPersonaInstitucion show(Long id){
        // Returns null when no row has that id.
        ApiPersonaInstitucion object = ApiPersonaInstitucion.find.byId(id);
        return object;
    }

    /**
     * Builds one unsaved object per non-blank entry of nombreApi[], pairing it by position with
     * direccionApi[], telefonoApi[] and tipo[], and reading each flag from a field suffixed with
     * that position. The objects are neither saved nor linked to a parent here. For example,
     * nombreApi[] = Ana, blank, Cruz gives two objects, and the second reads tipoMoral[2] because
     * the index follows the form position, not the list size.
     */
    public static List<ApiPersonaInstitucion> createListApi(Http.RequestBody data){
        List<ApiPersonaInstitucion> personasInstituciones = new ArrayList<>();
        // The four arrays are read once and indexed together, so each one must have at least as
        // many entries as nombres.
        String[] nombres = data.asMultipartFormData().asFormUrlEncoded().get("nombreApi[]");
        String[] direcciones = data.asMultipartFormData().asFormUrlEncoded().get("direccionApi[]");
        String[] telefonos = data.asMultipartFormData().asFormUrlEncoded().get("telefonoApi[]");
        String[] tipos = data.asMultipartFormData().asFormUrlEncoded().get("tipo[]");

        if(nombres != null) {
            for (int i = 0; i < nombres.length; i++) {
                ApiPersonaInstitucion personaInstitucion = new ApiPersonaInstitucion();
                // Blank names are skipped, so a row the user left empty produces no object.
                if (nombres != null && !nombres[i].equals("")) {
                    Logger.debug("personaInstitucion de create list personasInstituciones: " + nombres[i]);
                    personaInstitucion.nombreApi = nombres[i];
                    personaInstitucion.direccionApi = direcciones[i];
                    personaInstitucion.telefonoApi = telefonos[i];
                    personaInstitucion.tipo = tipos[i];
                    // Boolean.valueOf returns true only for the text true in any letter case, and
                    // false for any other value. Only the first value posted under each key is
                    // read.
                    personaInstitucion.tipoMoral = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoMoral[" + i + "]")[0]);
                    // The economic flag is read from the key tipoEconomicoA, not tipoEconomico.
                    personaInstitucion.tipoEconomico = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoEconomicoA[" + i + "]")[0]);
                    personaInstitucion.tipoTraslado = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoTraslado[" + i + "]")[0]);
                    personaInstitucion.tipoCasa = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoCasa[" + i + "]")[0]);
                    personaInstitucion.tipoOtro = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoOtro[" + i + "]")[0]);
                    personaInstitucion.relacionPadreMadre = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionPadreMadre[" + i + "]")[0]);
                    personaInstitucion.relacionHermanoHermana = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionHermanoHermana[" + i + "]")[0]);
                    personaInstitucion.relacionAmigoAmiga = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionAmigoAmiga[" + i + "]")[0]);
                    personaInstitucion.relacionOtro = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionOtro[" + i + "]")[0]);
                    personaInstitucion.relacionNoTiene = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionNoTiene[" + i + "]")[0]);
                    personasInstituciones.add(personaInstitucion);
                    Logger.debug("Se añadió una personaInstitucion a la lista de personasInstituciones..");
                }
            }
        }
        return personasInstituciones;
    }

    /**
     * Replaces the support entries of a record. Every row currently linked to object.id is
     * deleted, then a fresh unsaved list is built from the form exactly as createListApi builds
     * it. The returned objects are neither saved nor linked to object here, so until they are, the
     * record has no entries.
     */
    public static ArrayList<ApiPersonaInstitucion> updateListApi(Http.RequestBody data, AtencionPrimerInterviniente object){

        // Deletion comes first, so the old rows are gone before the new list is built and do not
        // sit beside the new entries once those are stored.
        List<ApiPersonaInstitucion> personaInstitucionDelete = ApiPersonaInstitucion.find.where().eq("api.id", object.id).findList();
        for (int i = 0; i < personaInstitucionDelete.size(); i++) {
            personaInstitucionDelete.get(i).delete();
        }
        ArrayList<ApiPersonaInstitucion> personasInstituciones = new ArrayList<>();
        String[] nombres = data.asMultipartFormData().asFormUrlEncoded().get("nombreApi[]");
        String[] direcciones = data.asMultipartFormData().asFormUrlEncoded().get("direccionApi[]");
        String[] telefonos = data.asMultipartFormData().asFormUrlEncoded().get("telefonoApi[]");
        String[] tipos = data.asMultipartFormData().asFormUrlEncoded().get("tipo[]");

        if(nombres != null) {
            for (int i = 0; i < nombres.length; i++) {
                ApiPersonaInstitucion personaInstitucion = new ApiPersonaInstitucion();
                // Uses the same position-based pairing and blank-name skip as createListApi.
                if (nombres != null && !nombres[i].equals("")) {

                    personaInstitucion.nombreApi = nombres[i];
                    personaInstitucion.direccionApi = direcciones[i];
                    personaInstitucion.telefonoApi = telefonos[i];
                    personaInstitucion.tipo = tipos[i];
                    personaInstitucion.tipoMoral = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoMoral[" + i + "]")[0]);
                    personaInstitucion.tipoEconomico = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoEconomicoA[" + i + "]")[0]);
                    personaInstitucion.tipoTraslado = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoTraslado[" + i + "]")[0]);
                    personaInstitucion.tipoCasa = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoCasa[" + i + "]")[0]);
                    personaInstitucion.tipoOtro = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("tipoOtro[" + i + "]")[0]);
                    personaInstitucion.relacionPadreMadre = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionPadreMadre[" + i + "]")[0]);
                    personaInstitucion.relacionHermanoHermana = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionHermanoHermana[" + i + "]")[0]);
                    personaInstitucion.relacionAmigoAmiga = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionAmigoAmiga[" + i + "]")[0]);
                    personaInstitucion.relacionOtro = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionOtro[" + i + "]")[0]);
                    personaInstitucion.relacionNoTiene = Boolean.valueOf(data.asMultipartFormData().asFormUrlEncoded().get("relacionNoTiene[" + i + "]")[0]);
                    personasInstituciones.add(personaInstitucion);
                    Logger.debug("Se edito una personaInstitucion en la lista de personasInstituciones..");
                }
            }
        }
        return personasInstituciones;
    }
}
