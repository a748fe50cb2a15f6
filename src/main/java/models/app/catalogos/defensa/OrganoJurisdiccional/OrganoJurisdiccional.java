/*
 * Persists the catalog of jurisdictional bodies through Ebean and keeps it aligned with a catalog
 * fetched by Ws.retriveOrganosSegundaInstanciaPJE. Each remote entry's cveJuzgado becomes the
 * local id, and its trimmed desJuzgado becomes the name. The save, update and delete methods wrap
 * their work in an explicit transaction, and the option methods build id-to-name maps for selects.
 * Synchronization takes two calls: sync compares local rows with the remote list and returns the
 * differences as JSON, and syncData then applies the new and changed entries from that JSON.
 * loadFromPJE is a one-shot import that only acts on an empty table.
 */
package models.app.catalogos.defensa.OrganoJurisdiccional;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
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
import play.libs.Json;

/**
 * OrganoJurisdiccional Model for playframework.
 */
@Entity
public class OrganoJurisdiccional extends Model{
	public @Id Long id;
	public String nombreOrgano;
	public String tipo;
    /**
     * created and updated are set by Ebean on insert and on each update, so callers never assign
     * them.
     */
    public @WhenCreated Timestamp created;
	public @JsonIgnore @ManyToOne Usuario createdBy;
	public @WhenModified Timestamp updated;
	public @ManyToOne Usuario updatedBy;

	/**
	 * Ebean query entry point keyed by the Long id; every lookup, count and listing in this class
	 * goes through it.
	 */
	public static Finder<Long, OrganoJurisdiccional> find = new Finder<Long,OrganoJurisdiccional>(OrganoJurisdiccional.class);
	/**
	 * Lista de los registros de OrganoJurisdiccional
	 * @return
	 */
	public static List<OrganoJurisdiccional> list(){
		Logger.info("OrganoJurisdiccional@list()");
		List<OrganoJurisdiccional> objects = find.all();
		return objects;
	}

	/**
	 * visualiza el registro de OrganoJurisdiccional buscado por id
	 * @param id
	 * @return
	 */
	public static OrganoJurisdiccional show(Long id){
		Logger.info("OrganoJurisdiccional@show("+ id +")");
		OrganoJurisdiccional object = (OrganoJurisdiccional)find.byId(id);
		return object;
	}

	/**
	 * Guarda un registro de OrganoJurisdiccional
	 * @param object
	 * @return
	 */
	public static OrganoJurisdiccional save(OrganoJurisdiccional object, Usuario usuario){
		// The transaction is ended in finally on every path; a null object commits nothing and
		// null is returned.
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("OrganoJurisdiccional@save()");
		try {
			Logger.debug("Object => " + object);
			if(object!=null) {
				object.createdBy = usuario;
				object.save();
				// refresh reloads the row so values set by the database on insert, such as
				// created, are present on the returned object.
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e) {
			// Any failure during save rolls back and reaches the caller as null rather than as an
			// exception.
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}finally {
			transaction.end();
		}
		return object;
	}

	/**
	 * Actualiza el registro de una OrganoJurisdiccional
	 * @param object
	 * @return
	 */
	public static OrganoJurisdiccional update(OrganoJurisdiccional object, Usuario usuario){
		Logger.debug("OrganoJurisdiccional@update()");
		Transaction transaction = Ebean.beginTransaction();
		try{
			if(object!=null) {
				// Only updatedBy is assigned here; the updated timestamp is set by @WhenModified.
				object.updatedBy = usuario;
				object.update();
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e){
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}finally {
			transaction.end();
		}
		return object;
	}

	/**
	 * Elimina un registro de OrganoJurisdiccional
	 * @param id
	 * @return
	 */
	public static boolean delete(Long id){
		Logger.debug("OrganoJurisdiccional@delete(" + id + ")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try{
			// Returns false both when no row has the id and when deletion fails, so callers cannot
			// tell the two apart.
			OrganoJurisdiccional object = (OrganoJurisdiccional)find.byId(id);
			if(object!=null){
				object.delete();
				transaction.commit();
				deleted = true;
			}
		}catch(Exception e){
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		}finally {
			transaction.end();
		}
		return deleted;
	}
	
	/**
	 * Fixed list of the three tipo values, with label equal to key; LinkedHashMap keeps the
	 * insertion order for display.
	 */
	public static Map<String, String> optionsTipo() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		options.put("Penal","Penal");
		options.put("Penal-Adolescente","Penal-Adolescente");
		options.put("Asuntos Derivados","Asuntos Derivados");
	    return options;
	}
	
	public static Map<String, String> optionsOrganoJurisdiccionalAdolesc() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		// Only rows whose tipo is Penal-Adolescente, mapped from the id as a string to
		// nombreOrgano.
		List<OrganoJurisdiccional> organos = OrganoJurisdiccional.find.where().eq("tipo","Penal-Adolescente").orderBy("tipo").findList();
		for (OrganoJurisdiccional organo: organos) {
			options.put(organo.id.toString(), organo.nombreOrgano);
		}
	    return options;
	}
	
	public static Map<String, String> optionsOrganoJurisdiccional() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		// Sorted by nombreOrgano, and LinkedHashMap preserves that order in the returned map.
		List<OrganoJurisdiccional> objects = OrganoJurisdiccional.find.orderBy("nombreOrgano").findList();
		for (OrganoJurisdiccional object: objects) {
			options.put(object.id.toString(), object.nombreOrgano);
		}
		objects = null;
	    return options;
	}
	
	public static JsonNode loadFromPJE() {
		// Importing happens only when the table holds zero rows; otherwise null is returned and no
		// remote call is made.
		int noOrganos= OrganoJurisdiccional.find.findRowCount();
		
		if(noOrganos==0) {
			Logger.debug("No existen catalogos de Órganos de segunda instancia, se realizará la sincronización.");
			try {
				Logger.debug("Sincronizando Registros de órganos de segunda instancia...");
				CompletionStage<JsonNode>  jsonPromise = Ws.retriveOrganosSegundaInstanciaPJE();
				// Blocks until the remote catalog arrives; interruption or a failed future lands
				// in the catch and yields the JSON text Error.
				JsonNode response = jsonPromise.toCompletableFuture().get();
		        if(!response.isMissingNode()) {
		        	
		        	JsonNode organos =response.get("data");
		        	
					List<OrganoJurisdiccional> objects = OrganoJurisdiccional.find.all();
					Iterator<OrganoJurisdiccional> itrLocal = objects.iterator();
					
					
					Iterator<JsonNode> itrExterno = organos.iterator();
					while (itrExterno.hasNext()) {

						JsonNode nodo = itrExterno.next();
						OrganoJurisdiccional organo = new OrganoJurisdiccional();
						
						// Rows are inserted with the remote key as their id and tipo left unset; a
						// failing save aborts the loop through the catch, and rows already saved
						// stay.
						organo.id = nodo.get("cveJuzgado").asLong();
						organo.nombreOrgano = nodo.get("desJuzgado").asText().trim();
						organo.save();
					}
					Logger.debug("Finalizado...");
					
					// Callers receive the text node Ok on success, Error on failure, and null when
					// rows already existed.
					return Json.toJson("Ok");	
		        }
		        Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
		       
		        return Json.toJson("Error");	         
		
		        	
			}catch (Exception e) {
				e.printStackTrace();
				return Json.toJson("Error");
			}
			
		}
		//retornar null si ya existen datos
		Logger.debug("No se relizará sincronización");
		return null;
	
	}
	
	/**
	 * Sincronizacion sin/con UI 
	 * 
	 * retorna 1 de dos:
	 * 	Error:  si no se obtuvo informacion del catalogo de PJE
	 * ó
	 * { 
	 *    'nuevos': [{Objetos que se tienen que importar desde el catalogo de PJE }], 
	 *    'sobrante': [{registros que no se encuentran en el Catalogo de PJE}], 
	 *    'inconsistente': [[{registros que presentan inconsistencías con Catalogo de PJE}],
	 *    'base': [{Registros ANTERIORES que se detectaron cambios en Catalogo de PJE}]
	 * }
	 */
	public static JsonNode sync() {
	
		try {
			CompletionStage<JsonNode>  jsonPromise = Ws.retriveOrganosSegundaInstanciaPJE();
			// Same blocking fetch as loadFromPJE; the result is either the object with the four
			// lists or the text Error.
			JsonNode response = jsonPromise.toCompletableFuture().get();
	        if(!response.isMissingNode()) {
	        	
	        	JsonNode organos =response.get("data");
	        	
				List<OrganoJurisdiccional> objects = OrganoJurisdiccional.find.all();
				List<OrganoJurisdiccional> objectsServer = new ArrayList<OrganoJurisdiccional>();  // obtiene onjetos nuevos que se desean agregar desdes PJE
				List<OrganoJurisdiccional> distintObjects = new ArrayList<OrganoJurisdiccional>();  // obtiene objetos con inconsistencias
				List<OrganoJurisdiccional> baseObjects = new ArrayList<OrganoJurisdiccional>();  // obtiene los registros locales anteriores con cambios en PJE
			
	        	/**
				 * Tomando los datos desde la vista Rest desde journey solo se contabiliza los organos ya existentes
				 */
								
				Iterator<OrganoJurisdiccional> itrLocal = objects.iterator();
				
				// Each local row is matched against the remote entries by id. A match with equal
				// trimmed names is dropped from both collections. A match with different names
				// adds the remote version to inconsistente and the local one to base, then is
				// dropped from both. Whatever survives in objects has no remote counterpart
				// (sobrante), and whatever survives in organos has no local counterpart (nuevos).
				// Example: local 1:A, 2:B, 3:C and remote 1:A, 2:B2, 4:D give nuevos [4:D],
				// sobrante [3:C], inconsistente [2:B2], base [2:B].
				while (itrLocal.hasNext()) {
					OrganoJurisdiccional object = itrLocal.next();

					Iterator<JsonNode> itrExterno = organos.iterator();
					
					while (itrExterno.hasNext()) {
						JsonNode nodo = itrExterno.next();
						
						if (nodo.get("cveJuzgado").asLong() == object.id) {
							
							if(object.nombreOrgano.trim().equals(nodo.get("desJuzgado").asText().trim())) {
								itrLocal.remove();
								itrExterno.remove();
							}else {
								OrganoJurisdiccional organo = new OrganoJurisdiccional();
								organo.id = nodo.get("cveJuzgado").asLong();
								organo.nombreOrgano = nodo.get("desJuzgado").asText().trim();
								distintObjects.add(organo);
								baseObjects.add(object);
								itrLocal.remove();
								itrExterno.remove();
							}
							
						}
					}

				}
				
				Logger.debug("Total de 'organos' externos: "+organos.size());
				Logger.debug("Total de 'organos' locales: "+objects.size());
		        
		        // aqui se agregan los registros de PJE que no existen localmente
		        for (JsonNode item : organos) {
					OrganoJurisdiccional e = new OrganoJurisdiccional();
					e.id = (item.get("cveJuzgado").asLong());
					e.nombreOrgano = item.get("desJuzgado").asText().trim();
					objectsServer.add(e);
				}
				
		        Logger.debug("-> Datos externos nuevos: "+objectsServer.size());
		        Logger.debug("-> Datos locales que no estan en externo "+objects.size());
		        Logger.debug("-> Datos con cambios desde externo "+distintObjects.size());
		        Logger.debug("-> Datos que se van a actualizar "+baseObjects.size());
		        
				// Entities are serialized with Json.toJson, so entries carry id and nombreOrgano,
				// the field names that syncData reads back.
				ObjectNode o = Json.newObject();
				o.put("nuevos", Json.toJson(objectsServer));
				o.put("sobrante", Json.toJson(objects));
				o.put("inconsistente", Json.toJson(distintObjects));
				o.put("base", Json.toJson(baseObjects));
				
				return Json.toJson(o);
				        	
	        }
	        Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
	       
	        return Json.toJson("Error");	         
	
	        	
		}catch (Exception e) {
			e.printStackTrace();
			return Json.toJson("Error");
		}
	}
	
	/**
	 * Applies the payload produced by sync: nuevos are inserted and inconsistente rows are
	 * renamed, while sobrante and base entries are not acted on. No transaction is opened, so a
	 * failure partway through leaves earlier rows written. Returns the nuevos node, or null when
	 * it is absent.
	 */
	public static JsonNode syncData(JsonNode data){
		
			Logger.debug("OrganoJurisdiccional@sync()");
			/**
			 * Tomando los datos desde la vista Rest desde journey se procede a agregar los nuevos y a actualizar los que
			 * se encuentran inconsistentes
			 * 
			 */
			JsonNode nuevos = data.get("nuevos");
			if(nuevos != null ) {
				
				for (JsonNode nodo : nuevos) {
					OrganoJurisdiccional organo = new OrganoJurisdiccional();
					organo.id = nodo.get("id").asLong();
					organo.nombreOrgano = nodo.get("nombreOrgano").asText().trim();
					organo.save();
					organo.refresh();
				}	
			}
			JsonNode inconsistente = data.get("inconsistente");
			if(inconsistente != null ) {
				
				for (JsonNode nodo : inconsistente) {
					Logger.debug("organos inconsistentes ----> "+nodo );
					// Looks up the local row by the id carried in the payload and overwrites only
					// its name with the trimmed remote value.
					OrganoJurisdiccional organo = OrganoJurisdiccional.find.byId(nodo.get("id").asLong());
					organo.nombreOrgano = nodo.get("nombreOrgano").asText().trim();
					organo.update();
					organo.refresh();
				}	
			}
			
			return nuevos;
		
	}
}
