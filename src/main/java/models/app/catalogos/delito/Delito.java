/*
 * Ebean entity for the offence catalogue, with static CRUD helpers and helpers that keep it in
 * step with an external offence list fetched through Ws.retriveDelitosPJE. loadDelitos fills an
 * empty table from that list in one pass. sync compares local rows against the list without
 * writing and returns a JSON report of new, leftover, changed and base records. syncData applies
 * the new and changed entries from a report in that shape. On insert, loadDelitos and syncData set
 * violenciaGenero when the name is in a fixed list, and optionsToken serves a name search as
 * id/name pairs.
 */
package models.app.catalogos.delito;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletionStage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Ws;
import models.app.catalogos.materia.Materia;

import play.Logger;
import play.libs.Json;

@Entity
public class Delito extends Model {

	@Id
	public Long id;

	/**
	 * Stored as TEXT so that long offence names fit without a length limit on the column.
	 */
	@Column(columnDefinition = "TEXT")	
	public String delito;
	
	/**
	 * Set only when a row is inserted by loadDelitos or syncData from a fixed name list; renaming
	 * a row in syncData leaves it unchanged.
	 */
	public boolean violenciaGenero;
	
	@ManyToOne
	public Materia materia;

	/**
	 * Shared query entry point keyed by id, used by every static helper in this class.
	 */
	public static Finder<Long, Delito> find = new Finder<>(Delito.class);

	/**
	 * Regresa una lista de los registros del Objeto Delito
	 * 
	 * @return <Delito> list
	 */
	public static List<Delito> list() {
		
		Logger.info("Delito@list()");
		
		List<Delito> objects = find.all();
		
		return objects;
	}

	/**
	 * Regresa un registro de la tabla, por su Identificador
	 * 
	 * @param id
	 * @return <Delito> object
	 */
	public static Delito show(Long id) {

		Logger.info("Delito@show(" + id + ")");
		
		Delito object = find.byId(id);
		
		return object;
	}

	/**
	 * Guarda un registro en la tabla Delito
	 * 
	 * @param object
	 * @return <Delito> object
	 */
	public static Delito save(Delito object) {

		// The transaction opens before the null check, so a null argument still begins and ends an
		// empty transaction and comes back as null.
		Transaction transaction = Ebean.beginTransaction();

		Logger.debug("Delito@save()");

		try {

			Logger.debug("Object => " + object);
			if (object != null) {
				
				object.save();
				object.refresh();
				transaction.commit();
			}

		} catch (Exception e) {
			Logger.error("Error: " + e.toString());
			// Any failure discards the object and rolls back, so callers get null both for a null
			// argument and for a failed write.
			object = null;
			transaction.rollback();
		} finally {
			// end runs on every path, releasing the transaction after a commit, after a rollback,
			// or when nothing was done.
			transaction.end();
		}

		return object;
	}
	
	/**
     * Función para cargar una lista de delitos desde el web service de PJE
     * @return
     */
    public static JsonNode loadDelitos() {
    	
    	// Syncing only happens on an empty table; if any row exists, the method returns null
    	// without calling the web service.
    	int noDelitos = find.findRowCount();

    	if ( noDelitos == 0 ){
    		    		
    		Logger.debug("No existen catalogos de delitos, se realizará la sincronización.");
    		    		
    		try {
    			
    			Logger.debug("Sincronizando Registros de delitos...");
    			
    			CompletionStage<JsonNode> jsonPromise = Ws.retriveDelitosPJE();
	    		// Blocks the calling thread until the reply arrives; an exception here is caught
	    		// below and gives the Error JSON string.
	    		JsonNode response = jsonPromise.toCompletableFuture().get();
	    		
				if (!response.isMissingNode()) {
		    		// Each element of data must carry cveDelito as the id and desDelito as the
		    		// name.
		    		JsonNode delitos = response.get("data");				
					List<Delito> objects = find.all();
					objects.iterator();
					
					Iterator<JsonNode> itrExterno = delitos.iterator();
					while (itrExterno.hasNext()) {
						JsonNode nodo = (JsonNode) itrExterno.next();
						Delito delito = new Delito();
						// The external key becomes the local primary key, so local ids match the
						// external catalogue.
						delito.id = nodo.get("cveDelito").asLong();
						delito.delito = nodo.get("desDelito").asText().trim();
						// Matches the raw JSON text with quotes stripped but not trimmed, so a
						// name with surrounding spaces does not get the flag.
						if(nodo.get("desDelito").toString().replace("\"","").equals("LENOCINIO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("ABUSO SEXUAL") ||
								nodo.get("desDelito").toString().replace("\"","").equals("VIOLACIÓN") ||
								nodo.get("desDelito").toString().replace("\"","").equals("FEMINICIDIO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("ENCUBRIMIENTO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("NO PREOCUPACIÓN Y ADMINISRTACIÓN DE LA JUSTICIA CON PERSPECTIVA DE GÉNERO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("PROVOCACION DE UN DELITO Y APOLOGIA DE ESTE O DE ALGUN VICIO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("INJURIAS") ||
								nodo.get("desDelito").toString().replace("\"","").equals("VIOLENCIA OBSTÉTRICA") ||
								nodo.get("desDelito").toString().replace("\"","").equals("VIOLENCIA POR PARENTESCO") ||
								nodo.get("desDelito").toString().replace("\"","").equals("VIOLENCIA FAMILIAR")) {
							
								delito.violenciaGenero = true;
						}
			    		// Each row is saved on its own, with no shared transaction, so a failure
			    		// partway leaves the earlier rows stored.
			    		delito.save();
					}					
					
	    			Logger.debug("Finalizado...");
	    			
	    			// The result is a JSON string node, Ok or Error, not an object.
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
	 * Actualiza el catálogo de delitos contra los delitos registrados en PJE.
	 * @return
	 */
	public static JsonNode sync(){
		
		try {
		
			CompletionStage<JsonNode> jsonPromise = Ws.retriveDelitosPJE();
			JsonNode response;
			response = jsonPromise.toCompletableFuture().get();
			
			if (!response.isMissingNode()) {
				JsonNode delitos = response.get("data");
				List<Delito> objects = find.all();
				List<Delito> objectsServer = new ArrayList<Delito>();
				List<Delito> distintObjects = new ArrayList<Delito>();
				List<Delito> baseObjects = new ArrayList<Delito>();
				
				// Matched pairs are removed through both iterators. After the loop, objects holds
				// only local rows whose id is not in the list, and delitos holds only external
				// entries with no local row.
				Iterator<Delito> itrLocal = objects.iterator();
				
				while (itrLocal.hasNext()) {
					Delito object = itrLocal.next();
					
					Iterator<JsonNode> itrExterno = delitos.iterator();
					while (itrExterno.hasNext()) {
						JsonNode nodo = (JsonNode) itrExterno.next();
						// Example: local id 5 named A and external cveDelito 5 named A are both
						// dropped. If the external name is B instead, Delito(5, B) goes to
						// distintObjects and the local row goes to baseObjects.
						if ( nodo.get("cveDelito").asLong() == object.id) {
							
							if (object.delito.trim().equals(nodo.get("desDelito").asText().trim())){
								itrLocal.remove();
								itrExterno.remove();							
							} else {
								Delito delito = new Delito();
								delito.id = nodo.get("cveDelito").asLong();
								delito.delito = nodo.get("desDelito").asText().trim();							
								distintObjects.add(delito);	
								baseObjects.add(object);
								itrLocal.remove();
								itrExterno.remove();
							}
						} 
					}
				}
				
				Logger.debug("Total de 'delitos' externos: " + delitos.size());
				Logger.debug("Total de 'delitos' locales: " + objects.size());				
				
				// The external entries left over are reported as new records.
				for ( JsonNode aDelitos : delitos) {
					Delito e = new Delito();
					e.id = aDelitos.get("cveDelito").asLong();
					e.delito = aDelitos.get("desDelito").asText().trim();
					objectsServer.add(e);
				}
				
				Logger.debug("-> Datos externos nuevos: " + objectsServer.size());
				Logger.debug("-> Datos locales que no estan en externo " + objects.size());			
				Logger.debug("-> Datos con cambios desde externo " + distintObjects.size());
				Logger.debug("-> Datos que se van a actualizar " + baseObjects.size());
				
				// Nothing is written here. The nuevos and inconsistente lists are Delito objects
				// serialized with id and delito fields, the field names that syncData reads.
				ObjectNode o = Json.newObject();
				o.put("nuevos", Json.toJson(objectsServer));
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
	 * Recibe un objeto Json con regristros del cátalogo de delitos que necesitan ser agregados y/o modificados.
	 * Regresa los registros nuevos que se agregaron.
	 * @param data
	 * @return
	 */
	public static JsonNode syncData(JsonNode data){
		
		Logger.debug("Delito@sync()");
		
		// Agregamos los delitos que no se encuentran en la base local.
		JsonNode nuevos = data.get("nuevos");		
		// A missing key skips this step; each entry needs id and delito fields.
		if (nuevos != null){
			Iterator<JsonNode> itrNuevos = nuevos.iterator();
			while( itrNuevos.hasNext() ){
				JsonNode nodo = (JsonNode) itrNuevos.next();
				Delito delito = new Delito();
				delito.id = nodo.get("id").asLong();
				delito.delito = nodo.get("delito").asText().trim();
				// Uses the same fixed name list and the same quote-stripped comparison as
				// loadDelitos.
				if(nodo.get("delito").toString().replace("\"","").equals("LENOCINIO") ||
						nodo.get("delito").toString().replace("\"","").equals("ABUSO SEXUAL") ||
						nodo.get("delito").toString().replace("\"","").equals("VIOLACIÓN") ||
						nodo.get("delito").toString().replace("\"","").equals("FEMINICIDIO") ||
						nodo.get("delito").toString().replace("\"","").equals("ENCUBRIMIENTO") ||
						nodo.get("delito").toString().replace("\"","").equals("NO PREOCUPACIÓN Y ADMINISRTACIÓN DE LA JUSTICIA CON PERSPECTIVA DE GÉNERO") ||
						nodo.get("delito").toString().replace("\"","").equals("PROVOCACION DE UN DELITO Y APOLOGIA DE ESTE O DE ALGUN VICIO") ||
						nodo.get("delito").toString().replace("\"","").equals("INJURIAS") ||
						nodo.get("delito").toString().replace("\"","").equals("VIOLENCIA OBSTÉTRICA") ||
						nodo.get("delito").toString().replace("\"","").equals("VIOLENCIA POR PARENTESCO") ||
						nodo.get("delito").toString().replace("\"","").equals("VIOLENCIA FAMILIAR")) {
					
						delito.violenciaGenero = true;
				}				
				delito.save();
				delito.refresh();
			}
		}
		
		//Modificamos los delito que estan mal registrados en la base local.
		JsonNode inconsistente = data.get("inconsistente");
		if (inconsistente != null){
			Iterator<JsonNode> itrInconsistente = inconsistente.iterator();
			while( itrInconsistente.hasNext() ){
				JsonNode nodo = (JsonNode) itrInconsistente.next();
				Logger.debug("Delitos inconsistentes ----> " + nodo);
				// The id must already exist locally; byId gives null for an unknown id, and the
				// assignment below would then fail.
				Delito delito = find.byId(nodo.get("id").asLong());
				delito.delito = nodo.get("delito").asText().trim();
				delito.update();
				delito.refresh();
			}
		}
		
		//Retornamos al cliente los delitos nuevos recibidos.
		return nuevos;
	}
	
	/**
	 * Actualiza el registro en Delito.
	 * 
	 * @param object
	 * @return <Delito> object
	 */
	public static Delito update(Delito object) {

		Logger.debug("Delito@update()");
		
		// Same transaction pattern as save: a null argument is returned unchanged, and a failure
		// rolls back and returns null.
		Transaction transaction = Ebean.beginTransaction();

		try {

			if (object != null) {	
				object.update();
				object.refresh();
				transaction.commit();
			}

		} catch (Exception e) {
			Logger.error("Error: " + e.toString());
			transaction.rollback();
			object = null;
		} finally {
			transaction.end();
		}

		return object;
	}

	/**
	 * Elimina el registro indicado por su Identificador.
	 * 
	 * @param id
	 * @return <boolean> deleted
	 */
	public static boolean delete(Long id) {

		Logger.debug("Delito@delete(" + id + ")");
		
		boolean deleted = false;
		// Returns true only when the row was found and the delete committed; an unknown id or a
		// failure gives false.
		Transaction transaction = Ebean.beginTransaction();
		
		try {

			Delito object = find.byId(id);
			if (object != null) {
				object.delete();
				transaction.commit();
				deleted = true;
			}

		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			transaction.rollback();
		} finally {
			transaction.end();			
		}

		return deleted;
	}
	
	public static ArrayNode optionsToken(String q){
		
		// Case-insensitive substring match on the name: q is wrapped in % wildcards, so q = "rob"
		// matches any name containing ROB in any case.
		List<Delito> lista = find.where().ilike("delito","%"+q+"%").orderBy("delito").findList();
		
		ObjectNode jsono = Json.newObject();
    	ArrayNode arr = jsono.arrayNode();
		ObjectNode o;
		
		for(Delito delito: lista){
			o = Json.newObject();
			o.put("id",delito.id);
			o.put("name",delito.delito);
			arr.add(o);
		}
		jsono = null;
		lista = null;
		// Each element is an object with id and name; no matches gives an empty array.
		return arr;
	}
}
