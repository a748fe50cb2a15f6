/*
 * Stores states of a country as an Ebean entity, with form-driven helpers that stamp the acting
 * user, select-option builders, and routines that compare the table with a remote state catalog
 * from Ws.retriveEstadosPJE. loadFromPJE seeds an empty table inside one transaction from the
 * response's data array, reading cveEstado and desEstado from each element. sync compares that
 * remote list with the local rows and returns a JSON object with nuevos, sobrante, inconsistente
 * and base lists. syncData then takes such an object, inserting the nuevos entries and renaming
 * the inconsistente ones. loadFromPJE and syncData attach new rows to the Pais whose name matches
 * a fixed value.
 */
package models.app.catalogos.estado;

import com.avaje.ebean.SqlUpdate;
import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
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
import models.app.catalogos.pais.Pais;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;
import play.libs.Json;

/**
 * Modelo del objecto estado
 */

@Entity
public class Estado extends Model {

    @Id
    public Long id;

    public Integer clave;

    public String  estado;

    @ManyToOne
    public Pais pais;

    @WhenCreated
    public Timestamp created;

    @WhenModified
    public Timestamp updated;


    @ManyToOne
    public Usuario createdBy;

    @ManyToOne
    public Usuario updatedBy;

    /**
     * loadFromPJE sets this to true for every loaded row; the form helpers keep whatever value was
     * bound.
     */
    public boolean activo;

    public static Model.Finder<Long, Estado> find =
            new Model.Finder<Long, Estado>(Estado.class);


    /**
     * Listado de estados del sistema
     * @return Lista de objectos
     */
    public static List<Estado> list() {
        List<Estado> objects = Estado.find.all();
        return objects;
    }
    
    /**
     * Validar y guardar el objecto
     * @param object Objecto enviado desde formulario
     * @return Null si no guarda o el objecto guardado
     */
    public static Estado save(Form<Estado> object, Usuario usuario) {
        if(object.hasErrors()) {
            return null;
        }
        
        try {
            if(object != null) {
                // The caller's user is stamped before insert, while the created timestamp is
                // filled by @WhenCreated during save.
                object.get().createdBy = usuario;
                object.get().save();
                object.get().refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    /**
     * Valida y actualiza la informacion del objecto
     * @param object Objecto enviado desde formulario
     * @return Null si no actualiza o el objecto actualizado
     */
    public static Estado update(Form<Estado> object, Usuario usuario) {
        if(object.hasErrors()) return null;
        
        try {
            if(object != null) {
                // Stamps the acting user before the update; no refresh follows, so the returned
                // object carries the form's values rather than a reloaded row.
                object.get().updatedBy = usuario;
                object.get().update();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        return object.get();
    }
    
    /**
     * Borrar registro, realiza un borrado desde la base de datos
     * @param id Identificador del objecto
     * @return true si borra
     */
    public static boolean delete(Long id) {
        // deleted stays false for an unknown id or when delete throws; the exception is printed
        // and swallowed.
        boolean deleted = false;
        try {
            Estado object = Estado.find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Busca el objecto para actualizar
     * @param id Identificador del objecto
     * @return el objecto requerido
     */
    public static Estado show(Long id) {
        Estado object = Estado.find.byId(id);
        return object;
    }

    /**
     * Genera una lista de estados en donde como key va el id del Estado y como value
     * el nombre del mismo.
     * @return {Map<String, String>}
     */
    public static Map<String, String> optionSelect(){
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        // Ordering by name makes the LinkedHashMap yield states alphabetically, keyed by the id as
        // a string.
        List<Estado> estados = Estado.find.orderBy("estado").findList();
        for(Estado estado : estados) {
            options.put(estado.id.toString(), estado.estado);
        }
        estados = null;
        return options;
    }

    /**
     * Genera una lista de estados en donde como key va el id del Estado y como value
     * el nombre del mismo.
     * @return {Map<String, String>}
     */
    public static Map<String, String> optionSelectByPais(Long idPais){
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        // The pais.id path follows the many-to-one link, so only states of the given country are
        // included; an id with no states yields an empty map.
        List<Estado> objects = Estado.find.where().eq("pais.id", idPais).orderBy("estado").findList();
        for(Estado object : objects) {
            options.put(object.id.toString(), object.estado);
        }
        objects = null;
        return options;
    }

    /**
     * Obtener y registro de la tabla de estados del PJE
     * @return true si termino el proceso
     */
    public static boolean loadFromPJE() {
        // The remote load runs only when the table is empty; a table that already has rows counts
        // as loaded and returns true without calling the service.
        int registros = Estado.find.findRowCount();

        if (registros == 0) {
            Logger.debug("Limpiando Tabla de estados...");

            try {
                // Foreign key checks are switched off around the truncate so rows referencing
                // estado do not block it, then switched back on.
                SqlUpdate cs = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 0;");
                SqlUpdate cs2 = Ebean.createSqlUpdate("TRUNCATE TABLE estado;");
                SqlUpdate cs3 = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 1;");
                // Ebean.beginTransaction binds a transaction to the current thread; the static
                // commit, rollback and end calls below act on that same transaction.
                Ebean.beginTransaction();
                Ebean.execute(cs);
                Ebean.execute(cs2);
                Ebean.execute(cs3);

                CompletionStage<JsonNode> jsonPromise = Ws.retriveEstadosPJE();
                // get() blocks until the service answers; a failed or interrupted future throws
                // into the catch, which rolls back.
                JsonNode response = jsonPromise.toCompletableFuture().get();
                Logger.debug("Response: \n" + response);

                // A missing node means no usable response; the transaction is still committed and
                // false is returned.
                if (!response.isMissingNode()) {
                    JsonNode estados = response.get("data");
                    Logger.debug("Estados Recuperados: \n" + estados);
                    Logger.debug("Recorriendo informacion...");

                    // findUnique expects at most one match; when none matches, pais is null and
                    // the states are saved without a country.
                    Pais pais = Pais.find.where().eq("pais", "México").findUnique();

                    for(JsonNode node: estados) {
                        Estado estado = new Estado();
                        // The remote cveEstado becomes the primary key, so local ids line up with
                        // the catalog and sync can later compare rows by id.
                        estado.id = node.get("cveEstado").asLong();
                        estado.estado = node.get("desEstado").asText().trim();
                        estado.activo = true;
                        estado.pais = pais;
                        estado.save();
                    }

                    // One commit covers the truncate and every insert, so an exception in any save
                    // rolls back the whole load.
                    Ebean.commitTransaction();
                    return true;
                } else {
                    Ebean.commitTransaction();
                    return false;
                }


            } catch (Exception e) {
                Ebean.rollbackTransaction();
                e.printStackTrace();
                return false;
            } finally {
                Ebean.endTransaction();
            }

        } else {
            Logger.debug("La tabla Estado ya tiene registros...");
            return true;
        }
    }

    /**
     * Recorre el objecto json de nuevos e inconsistentes en la operacion sync()
     * @param data Objecto con registros nuevos y a actualizar
     * @return
     */
    public static JsonNode syncData(JsonNode data) {
        Logger.debug("Estado@syncData()");

        // data is expected in the shape sync returns: arrays of serialized Estado objects, so each
        // entry is read by its id and estado fields rather than the remote cveEstado and desEstado
        // names.
        JsonNode nuevos = data.get("nuevos");

        Pais pais = Pais.find.where().eq("pais", "México").findUnique();

        // get returns null for an absent key, so either section may be left out of the input.
        if(nuevos != null) {
            for(JsonNode nodo: nuevos) {
                Logger.debug("Delitos nuevos ----> " + nodo);
                Estado object = new Estado();
                object.id     = nodo.get("id").asLong();
                object.estado = nodo.get("estado").asText().trim();
                object.pais   = pais;
                // Each insert keeps the id carried from the remote catalog and links to the same
                // fixed country that loadFromPJE uses.
                object.save();
                object.refresh();
            }
        }

        JsonNode inconsistente = data.get("inconsistente");
        if(inconsistente != null) {
            for(JsonNode nodo: inconsistente) {
                Logger.debug("Delitos inconsistentes ----> " + nodo);
                // Each inconsistent entry must name an existing row; only the name is replaced,
                // and the other columns keep their stored values.
                Estado object = Estado.find.byId(nodo.get("id").asLong());
                object.estado = nodo.get("estado").asText().trim();
                object.update();
                object.refresh();
            }
        }

        // Returns the nuevos input node (null when absent), not the rows that were written.
        return nuevos;
    }


    /**
     * Funcion que sincroniza la informacion de la base de datos con la proporcionada por medio del WS PJE.
     * @return Objecto con informacion de informacion de estados a cambiar
     */
    public static JsonNode sync() {
        Logger.debug("Sincronizando Registros de estados...");
        try {

            CompletionStage<JsonNode> jsonPromise = Ws.retriveEstadosPJE();
            JsonNode response = jsonPromise.toCompletableFuture().get();
            Logger.debug("Response: \n" + response);

            JsonNode nodes = response;

            if (!nodes.isMissingNode()) {

                JsonNode estados = nodes.get("data");
                // Local rows are removed from this list as they are matched, so at the end it
                // holds only rows with no remote counterpart, reported as sobrante.
                List<Estado> objects = Estado.find.all();

                // objectsServer collects remote entries no local row matched, distintObjects the
                // remote version of id matches whose names differ, and baseObjects the local
                // version of those same rows.
                List<Estado> objectsServer = new ArrayList<Estado>();
                List<Estado> distintObjects = new ArrayList<Estado>();
                List<Estado> baseObjects = new ArrayList<Estado>();

                Iterator<Estado> itr = objects.iterator();
                int i = 0;
                Logger.debug("Total de Object en el JsonNode Inicio: " + estados.size());
                Logger.debug("Total de Lista de estados Inicio: " + objects.size());
                // Nested scan: for each local row, every remaining remote node is checked for the
                // same id. On a match, itr.remove() drops the local row and itrJson.remove()
                // deletes the node from the data array itself. Later passes and the final loop
                // therefore see only unmatched remote nodes.
                while (itr.hasNext()) {
                    i++;
                    Logger.debug("i: " + i);
                    Logger.debug("Iterator: " + itr);
                    Estado object = itr.next();
                    Logger.debug("Iterator Next: " + object);
                    Logger.debug("OBJECT ESTADO: " + object.estado);

                    Logger.debug("Recorriendo informacion...");
                    Iterator<JsonNode> itrJson = estados.iterator();
                    while (itrJson.hasNext()) {
                        Logger.debug("Iterator: " + itrJson);
                        JsonNode nodo = itrJson.next();
                        Logger.debug("Iterator Next: " + nodo);
                        Logger.debug("OBJECT ESTADO: " + nodo.get("desEstado").asText());

                        // The remote key is read as a long and compared with the unboxed local id,
                        // so remote cveEstado 5 matches the local row with id 5.
                        if (nodo.get("cveEstado").asLong() == object.id) {
                            Logger.debug("Coincide con el id. Verificando parametros... ");
                            // Both names are trimmed before comparing, so a local "A " and a
                            // remote "A" count as identical and both entries are simply dropped.
                            if (object.estado.trim().equals(nodo.get("desEstado").asText().trim())) {
                                Logger.debug("Mi Estado: " + object.estado);
                                Logger.debug("Estado Encontrado: " + nodo.get("desEstado").asText());
                                Long idRemove = nodo.get("cveEstado").asLong();
                                itr.remove();
                                itrJson.remove();
                            } else {
                                Logger.debug("No coinciden los nombres. Creando Inconcistencias... ");
                                // The remote version becomes a new unsaved Estado holding only the
                                // id and trimmed name, kept beside the local row in baseObjects
                                // for comparison.
                                Estado ed = new Estado();
                                ed.id = nodo.get("cveEstado").asLong();
                                ed.estado = nodo.get("desEstado").asText().trim();
                                distintObjects.add(ed);
                                baseObjects.add(object);
                                itr.remove();
                                itrJson.remove();
                            }
                        }
                    }
                }

                Logger.debug("Total de Object en el JsonNode Final: " + estados.size());
                Logger.debug("Total de Lista de municipios Final: " + objects.size());

                Logger.debug("Lista de Objectos que no cuenta Nuestra base: ");

                // After the scan, the data array holds only remote nodes whose ids matched no
                // local row; these become the nuevos list.
                for(JsonNode item: estados) {
                    Logger.debug("ID, Estado: " + item.get("cveEstado").asLong() + ", " + item.get("desEstado").asText());
                    Estado e = new Estado();
                    e.id = item.get("cveEstado").asLong();
                    e.estado = item.get("desEstado").asText().trim();
                    objectsServer.add(e);
                }

                Logger.debug("=> Sizes ");
                Logger.debug("-> nuevos " + objectsServer.size());
                Logger.debug("-> sobrante " + objects.size());
                Logger.debug("-> inconsistente " + distintObjects.size());
                Logger.debug("-> base " + baseObjects.size());


                // Json.toJson serializes each Estado through its public fields, so every entry
                // carries id and estado, the fields syncData reads.
                ObjectNode o = Json.newObject();

                o.put("nuevos", Json.toJson(objectsServer) );
                o.put("sobrante", Json.toJson(objects));
                o.put("inconsistente", Json.toJson(distintObjects));
                o.put("base", Json.toJson(baseObjects));

                return Json.toJson(o);

            } else {
                Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
                // Failure is returned as the JSON string "Error", not an object, both here and on
                // any exception, so callers must check the node type before reading keys.
                return Json.toJson("Error");
            }
        } catch(Exception e) {
            e.printStackTrace();
            return Json.toJson("Error");
        }
    }

}
