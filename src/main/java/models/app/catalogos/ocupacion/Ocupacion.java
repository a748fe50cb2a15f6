/*
 * Keeps a local occupation catalog in step with the list returned by Ws.retriveOcupacionPJE.
 * loadFromPJE fills an empty table in one transaction. sync compares local rows with the remote
 * list and only reports the differences as JSON. syncData then applies the "nuevos" and
 * "inconsistente" arrays of such a report. Remote items are read through "cveOcupacion",
 * "desOcupacion" and "activo", while syncData expects the entity field names "id" and "ocupacion"
 * that Json.toJson writes into sync's report.
 */
package models.app.catalogos.ocupacion;

import com.avaje.ebean.SqlUpdate;
import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionStage;

import javax.persistence.Entity;
import javax.persistence.Id;

import models.Ws;

import play.Logger;
import play.libs.Json;

@Entity
public class Ocupacion extends Model {

    @Id
    public Long id;

    public String ocupacion;

    public boolean activo;

    public static Finder<Long, Ocupacion> find = new Finder(Ocupacion.class);

    public Ocupacion() {}

    public static List<Ocupacion> list(){

        Logger.info("Ocupacion@list()");

        List<Ocupacion> objects = find.all();
        return objects;

    }

    public static Ocupacion show(Long id){

        Logger.info("Ocupacion@show("+id+")");

        Ocupacion object = find.byId(id);
        return object;
    }

    /**
     * Works only when the table has no rows; otherwise it returns true without calling the remote
     * service. Returns false when the response is a missing node, or when anything throws, after
     * rolling back.
     */
    public static boolean loadFromPJE(){

        int registros  = find.findRowCount();

        if(registros == 0) {
            Logger.debug("Limpiando Tabla de ocupación...");
            try {
                //desFKkey
                SqlUpdate cs = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 0;");
                SqlUpdate cs2 = Ebean.createSqlUpdate("TRUNCATE TABLE ocupacion;");
                SqlUpdate cs3 = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 1;");

                Ebean.beginTransaction();
                // The three statements run in order: checks off, truncate, checks on. This way
                // rows in other tables that reference ocupacion do not block the truncate.
                Ebean.execute(cs);
                Ebean.execute(cs2);
                Ebean.execute(cs3);

                CompletionStage<JsonNode> jsonPromise = Ws.retriveOcupacionPJE();
                // Blocks the calling thread until the remote response arrives; a failed future
                // makes get() throw, which lands in the catch block.
                JsonNode response = jsonPromise.toCompletableFuture().get();

                Logger.debug("Response: \n"+response);

                if (!response.isMissingNode()) {

                    JsonNode niveles = response.get("data");

                    Logger.debug("Ocupaciones Recuperadas: \n"+niveles);
                    Logger.debug("Recorriendo información...");
                    for (JsonNode node : niveles) {

                        Ocupacion object = new Ocupacion();
                        // The remote code becomes the local primary key, which is what lets sync
                        // later match local rows to remote items by id.
                        object.id = Long.valueOf(node.get("cveOcupacion").asLong());
                        object.ocupacion = node.get("desOcupacion").asText();
                        // Any value other than "S" leaves activo at its default of false.
                        if (node.get("activo").asText().equals("S")) {
                            object.activo = true;
                        }

                        // Each save runs inside the transaction begun above, so the inserts are
                        // committed together below or undone by the rollback in the catch block.
                        object.save();

                    }

                    Ebean.commitTransaction();
                    return true;

                } else {

                    // The table was already empty, so committing with nothing inserted leaves it
                    // empty.
                    Ebean.commitTransaction();
                    //No hay informacion desde PJE
                    return false;

                }
            } catch (Exception e) {

                Ebean.rollbackTransaction();
                e.printStackTrace();
                return false;
            }finally {
                // Runs on every path, including the returns inside the try, so the transaction
                // begun above is always ended.
                Ebean.endTransaction();
            }
        }else{

            Logger.debug("La tabla Ocupación ya tiene registros...");
            return true;
        }

    }


    /**
     * Reads only and writes nothing. Each matched local/remote pair is removed from both the local
     * list and the remote array, so the leftovers are the unmatched items. Example: local {1 A, 2
     * B, 3 C} and remote {1 A, 2 X, 4 D} give nuevos [4 D], sobrante [3 C], inconsistente [2 X]
     * and base [2 B]. Returns the JSON string "Error" when the response is a missing node or any
     * step throws.
     */
    public static JsonNode sync(){

        Logger.debug("Syncronizando registros de ocupaciones...");

        try{

            CompletionStage<JsonNode> jsonPromise = Ws.retriveOcupacionPJE();
            JsonNode response = jsonPromise.toCompletableFuture().get();

            if (!response.isMissingNode()) {

                JsonNode municipios = response.get("data");

                //Recuperar catalogo de ocupaciones local...
                List<Ocupacion> objects = find.all();

                List<Ocupacion> objectsServer = new ArrayList<>();
                List<Ocupacion> distintObjects = new ArrayList<>();
                List<Ocupacion> baseObjects = new ArrayList<>();

                Iterator<Ocupacion> itr = objects.iterator();
                int i=0;

                Logger.debug("Total de Object en el JsonNode Inicio: "+municipios.size());
                Logger.debug("Total de Lista de municipios Inicio: "+objects.size());

                while(itr.hasNext())
                {

                    i++;
                    Logger.debug("i: "+i);
                    Logger.debug("Iterator: "+itr);
                    Ocupacion municipio = itr.next();
                    Logger.debug("Iterator Next: "+municipio);

                    Logger.debug("OBJECT MUNICIPIO: "+municipio.ocupacion);

                    Logger.debug("Recorriendo informacion...");
                    // The remote array is scanned from the start for each local row; matched nodes
                    // are removed, so later scans are shorter.
                    for(Iterator<JsonNode> itrJson = municipios.iterator();itrJson.hasNext();)
                    {

                        Logger.debug("Iterator: "+itrJson);
                        JsonNode nodo = itrJson.next();
                        Logger.debug("Iterator Next: "+nodo);

                        Logger.debug("OBJECT MUNICIPIO: "+nodo.get("desOcupacion").asText());

                        // Items are matched by id alone; the name only decides whether a matched
                        // pair is consistent or inconsistent.
                        if(nodo.get("cveOcupacion").asLong() == municipio.id){

                            Logger.debug("Coincide con el id. Verificando parametros... ");

                            //Verificaremos si el nombre es el mismo...
                            boolean cambiaNombre = false;

                            // An exact, case-sensitive comparison with no trimming, so "Medico"
                            // against "Medico " counts as inconsistent.
                            if(municipio.ocupacion.equals(nodo.get("desOcupacion").asText())) {
                                cambiaNombre = false;
                            }else {
                                cambiaNombre = true;
                            }

                            if(!cambiaNombre){

                                Logger.debug("Mi Municipio: "+ municipio.ocupacion);
                                Logger.debug("Municipio Encontrado: "+nodo.get("desOcupacion").asText());
                                itr.remove();
                                itrJson.remove();
                            }
                            else {

                                Logger.debug("No coinciden los nombres. Creando Inconcistencias... ");
                                //No coinciden los nombres
                                Ocupacion md = new Ocupacion();
                                // The remote values go to distintObjects and the local row to
                                // baseObjects in the same step, so the two lists line up index by
                                // index.
                                md.id = nodo.get("cveOcupacion").asLong();
                                md.ocupacion = nodo.get("desOcupacion").asText();
                                distintObjects.add(md);

                                baseObjects.add(municipio);

                                itr.remove();
                                itrJson.remove();
                            }
                        }
                    }
                }

                Logger.debug("Total de Object en el JsonNode Final: "+municipios.size());
                Logger.debug("Total de Lista de municipios Final: "+objects.size());

                Logger.debug("Lista de Objectos que no cuenta Nuestra base: ");
                // Remote nodes still present had no local id match. They are turned into transient
                // Ocupacion objects so the report uses the same field names as the local rows,
                // with activo left false.
                for(JsonNode item: municipios){
                    Logger.debug("ID, Municipio: " + item.get("cveOcupacion").asLong() +", " + item.get("desOcupacion").asText());
                    Ocupacion m = new Ocupacion();
                    m.id = item.get("cveOcupacion").asLong();
                    m.ocupacion = item.get("desOcupacion").asText();
                    objectsServer.add(m);

                }

                Logger.debug("Lista de Objectos que esta en Nuestra Base pero ya no estan en el Server: ");
                for(Ocupacion item: objects){
                    Logger.debug("ID, Municipio: " + item.id +", "+ item.ocupacion);
                }

                // Only "nuevos" and "inconsistente" are read back by syncData; "sobrante" and
                // "base" serve as information only.
                ObjectNode o = Json.newObject();
                o.put("nuevos", Json.toJson(objectsServer));
                o.put("sobrante", Json.toJson(objects));
                o.put("inconsistente", Json.toJson(distintObjects));
                o.put("base", Json.toJson(baseObjects));

                return Json.toJson(o);


            }else{

                Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");

                return Json.toJson("Error");

            }
        }catch (Exception e){
            e.printStackTrace();
            return Json.toJson("Error");
        }
    }

    /**
     * Inserts each "nuevos" item with its given id and trimmed name, then overwrites the trimmed
     * name of each existing row listed in "inconsistente". activo is not read, so new rows stay
     * false. Local rows reported as "sobrante" are never removed. There is no surrounding
     * transaction or catch here, so an exception stops processing with earlier rows already
     * written. Returns the "nuevos" node, or null when the key is absent.
     */
    public static JsonNode syncData(JsonNode data){

        Logger.debug("=> Se hace la syncData()");
        JsonNode nuevos = data.get("nuevos");
        if(nuevos != null) {
            for (JsonNode nodo : nuevos) {
                Logger.debug("Ocupaciones nuevas ----> " + nodo);
                Ocupacion object = new Ocupacion();
                object.id = nodo.get("id").asLong();
                object.ocupacion = nodo.get("ocupacion").asText().trim();
                object.save();
                object.refresh();
            }
        }

        JsonNode inconsistente = data.get("inconsistente");
        if(inconsistente != null) {
            for (JsonNode nodo : inconsistente) {
                Logger.debug("Delitos inconsistentes ----> " + nodo);
                Ocupacion object = find.byId(nodo.get("id").asLong());
                object.ocupacion = nodo.get("ocupacion").asText().trim();
                object.update();
                object.refresh();
            }
        }

        return nuevos;
    }

}
