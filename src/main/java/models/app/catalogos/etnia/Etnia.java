/*
 * Keeps the local Etnia table in line with a remote list obtained from Ws.retriveEtniaPJE. The
 * CRUD methods bind from a Play Form and write without an explicit transaction, and optionSelect
 * turns rows into id-to-name pairs. Remote data comes in by two routes: loadFromPJE fills an empty
 * table in one pass, while sync only compares remote and local rows and returns the differences as
 * JSON, which syncData then applies. Remote records are read from the cveGrupoEdnico and
 * desGrupoEdnico fields and keep the remote key as the local id.
 */
package models.app.catalogos.etnia;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionStage;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Ws;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;
import play.libs.Json;

@Entity
public class Etnia extends Model {


    @Id
    public Long id;

    public String nombre;
    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;

    /**
     * Hidden from JSON so the user objects stay out of the arrays that sync builds, which then
     * carry id, nombre and the timestamps.
     */
    @JsonIgnore
    @ManyToOne
    public Usuario createdBy;
    @JsonIgnore
    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, Etnia> find = new Finder<> (Etnia.class);

    public static List<Etnia> list() {
        List<Etnia> objects = find.all();

        return objects;
    }

    /**
     * Returns null when form validation failed or the save threw; otherwise returns the bound
     * entity, refreshed so it carries the stored values.
     */
    public static Etnia save(Form<Etnia> object) {
        if (object.hasErrors()) {
            return null;
        } else {

            try {
                if (object!=null) {
                    object.get().save();
                    object.get().refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return object.get();
    }

    /**
     * Unlike save there is no refresh, so the returned entity holds the form's values rather than
     * a reload; the bound entity needs an id that is already in the table.
     */
    public static Etnia update(Form<Etnia> object) {
        if (object.hasErrors()) {
            return null;
        } else {

            try {
                if (object!=null) {
                    object.get().update();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return object.get();
    }

    /**
     * False both when the id is unknown and when the delete throws.
     */
    public static boolean delete(final Long id) {
        boolean deleted = false;
        try {
            Etnia object = find.byId(id);
            if(object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    public static Etnia show(Long id) {
        Etnia object = find.byId(id);
        return object;
    }

    /**
     * Keys are ids as strings and values are names; the LinkedHashMap keeps the query's order by
     * nombre, so the entries come out sorted by name.
     */
    public static Map<String, String> optionSelect() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        List<Etnia> objects = find.orderBy("nombre").findList();
        for (Etnia object : objects) {
            options.put(object.id.toString(), object.nombre);
        }
        objects = null;
        return options;
    }

    public static JsonNode loadFromPJE() {
        // The sync runs only on an empty table; otherwise the method returns null instead of a
        // JSON status, so callers see three outcomes: null, "Ok" or "Error".
        int noEtnias = find.findRowCount();
        if (noEtnias==0) {
            Logger.debug("No existen catalogos de etnias, se realizará la sincronización.");
            try {
                Logger.debug("Sincronizando Registros de Etnias...");
                CompletionStage<JsonNode> jsonPromise = Ws.retriveEtniaPJE();
                // Blocks the calling thread until the remote call completes; a failure surfaces as
                // an exception from get and is reported as "Error".
                JsonNode response = jsonPromise.toCompletableFuture().get();
                if(!response.isMissingNode()) {
                    JsonNode etnias = response.get("data");
                    List<Etnia> objects = find.all();
                    objects.iterator();
                    for (JsonNode nodo : etnias) {
                        Etnia etnia = new Etnia();
                        etnia.id = nodo.get("cveGrupoEdnico").asLong();
                        etnia.nombre = nodo.get("desGrupoEdnico").asText().trim();
                        // Each save stands alone, so if a row fails partway the earlier rows
                        // remain, the table is no longer empty, and later calls skip the sync.
                        etnia.save();
                    }
                    Logger.debug("Finalizado...");
                    return Json.toJson("Ok");
                } else {
                    Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
                    return Json.toJson("Error");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Json.toJson("Error");
            }
        } else {
            Logger.debug("No se relizará sincronización");
            return null;
        }
    }

    /**
     * Compares local rows with the remote list without writing anything. Matched pairs are removed
     * from both lists through their iterators, so what remains in objects is local-only and what
     * remains in the remote array is remote-only. For example, local {1 A, 2 B, 3 C} against
     * remote {1 A, 2 Bx, 4 D} gives nuevos [4 D], sobrante [3 C], inconsistente [2 Bx] and base [2
     * B].
     */
    public static JsonNode sync() {
        try {
            CompletionStage<JsonNode> jsonPromise = Ws.retriveEtniaPJE();
            JsonNode response = jsonPromise.toCompletableFuture().get();
            if(!response.isMissingNode()) {
                JsonNode etnias = response.get("data");
                List<Etnia> objects = find.all();
                List<Etnia> objectsServer = new ArrayList<>();
                List<Etnia> distintObjects = new ArrayList<>();
                List<Etnia> baseObjects = new ArrayList<>();

                // Verifica los nodos.
                for (Iterator<Etnia> itrLocal = objects.iterator(); itrLocal.hasNext();) {
                    Etnia object = itrLocal.next();
                    for (Iterator<JsonNode> itrExterno = etnias.iterator(); itrExterno.hasNext();) {
                        JsonNode nodo = itrExterno.next();
                        // Verifica si existe
                        if(nodo.get("cveGrupoEdnico").asLong() == object.id ) {
                            // Verifica si el nombre no es igual.
                            if(!object.nombre.trim().equals(nodo.get("desGrupoEdnico").asText().trim())) {

                                Etnia etnia = new Etnia();
                                etnia.id = nodo.get("cveGrupoEdnico").asLong();
                                etnia.nombre = nodo.get("desGrupoEdnico").asText().trim();
                                distintObjects.add(etnia);
                                // base holds the stored version at the same index as its remote
                                // counterpart in distintObjects, so the two lists can be read side
                                // by side.
                                baseObjects.add(object);
                                itrLocal.remove();
                                // Removing through this iterator changes the parsed response
                                // itself, which is what leaves only unmatched remote nodes for the
                                // loop below.
                                itrExterno.remove();
                            // En caso de ser igual ambos nombres se eliminan de las listas
                            } else {
                                itrLocal.remove();
                                itrExterno.remove();
                            }
                            continue;
                        }
                    }
                }
                Logger.debug("Total de 'etnias' externos: " + etnias.size());
                Logger.debug("Total de 'etnias' locales: " + objects.size());

                // Built after matching, so it holds only remote entries that have no local row
                // with the same id.
                for (JsonNode item : etnias) {
                    Etnia e = new Etnia();
                    e.id = item.get("cveGrupoEdnico").asLong();
                    e.nombre = item.get("desGrupoEdnico").asText().trim();
                    objectsServer.add(e);
                }

                Logger.debug("-> Datos externos nuevos: " + objectsServer.size());
                Logger.debug("-> Datos locales que no estan en externo " + objects.size());
                Logger.debug("-> Datos con cambios desde externo " + distintObjects.size());
                Logger.debug("-> Datos que se van a actualizar " + baseObjects.size());
                ObjectNode o = Json.newObject();
                o.put("nuevos", Json.toJson(objectsServer));
                // Registros locales que no están en el catálogo externo.
                o.put("sobrante", Json.toJson(objects));
                o.put("inconsistente", Json.toJson(distintObjects));
                o.put("base", Json.toJson(baseObjects));

                return Json.toJson(o);
            } else {
                Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
                return Json.toJson("Error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Json.toJson("Error");
        }
    }

    /**
     * Applies a payload shaped like the output of sync: nuevos are inserted with their given ids,
     * and names in inconsistente overwrite the stored ones. sobrante and base are ignored, so
     * local-only rows are kept. Each id in inconsistente must already exist locally. Returns the
     * nuevos node, which is null when the payload lacks it.
     */
    public static JsonNode syncData(JsonNode data) {
        Logger.debug("Etnia@sync()");
        // guarda los nuevos etnias
        JsonNode nuevos = data.get("nuevos");
        if(nuevos!=null) {
            for (JsonNode nodo : nuevos) {
                Etnia etnia = new Etnia();
                etnia.id = nodo.get("id").asLong();
                etnia.nombre = nodo.get("nombre").asText().trim();
                etnia.save();
                etnia.refresh();
            }
        }

        // actualiza los etnias inconsistentes
        JsonNode inconsistente = data.get("inconsistente");
        if(inconsistente!=null) {
            for (JsonNode nodo : inconsistente) {
                Logger.debug("etnias inconsistentes ----> " + nodo );
                Etnia etnia = find.byId(nodo.get("id").asLong());
                etnia.nombre = nodo.get("nombre").asText().trim();
                etnia.update();
                etnia.refresh();
            }
        }

        return nuevos;
    }

}
