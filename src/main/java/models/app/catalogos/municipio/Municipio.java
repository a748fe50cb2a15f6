/*
 * Persists municipalities linked to an Estado, Region, Subdireccion and Coordinacion, and offers
 * static CRUD helpers that each run in an explicit Ebean transaction, plus option maps and JSON
 * token lists for selectors. Three methods keep the table aligned with a remote catalog fetched
 * through Ws.retriveMunicipiosPJE, whose "data" array carries cveMunicipio, desMunicipio and
 * cveEstado. loadFromPJE fills the table only when it is empty. sync compares local rows with the
 * remote list and reports the differences. syncData takes nodes shaped like sync's "nuevos" and
 * "inconsistente" output and writes them back, keeping the remote ids as primary keys.
 */
package models.app.catalogos.municipio;

import com.avaje.ebean.SqlUpdate;
import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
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

import models.App;
import models.Ws;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.region.Region;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.libs.Json;

@Entity
public class Municipio extends Model {

	@Id
	public Long id;
	public Integer clave;
	public String nombre;
	@ManyToOne
	public Estado estado;
	@ManyToOne
	public Region region;
	@ManyToOne
	public Subdireccion subdireccion;
	@ManyToOne
	public Coordinacion coordinacion;
	public boolean alertaGenero;


	@WhenCreated
	public Timestamp created;
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	public boolean activo;

	/**
	 * Shared Finder keyed by the Long id; all static queries below use it.
	 */
	public static Finder<Long, Municipio> find = new Finder<>(Municipio.class);

	public static List<Municipio> list() {
		Logger.info("Municipio@list()");
		List<Municipio> objects = Municipio.find.all();
		return objects;
	}

	public static Municipio show(Long id) {
		Logger.info("Municipio@show(" + id + ")");
		Municipio object = Municipio.find.byId(id);
		return object;
	}

	/**
	 * Commits only when object is non-null; a null object commits nothing and is returned as null.
	 * Any exception rolls back and returns null, and tx.end() in finally releases the transaction
	 * on every path.
	 */
	public static Municipio save(Municipio object, Usuario usuario) {
		Transaction tx = Ebean.beginTransaction();
		Logger.debug("Municipio@save()");
		try {
			Logger.debug("Object => " + object);
			if (object != null) {
				object.createdBy = usuario;
				object.save();
				// Reloads after insert so the caller sees the generated id and timestamps.
				object.refresh();
				tx.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			object = null;
			tx.rollback();
		} finally {
			tx.end();
		}

		return object;
	}

	/**
	 * Mirrors save: it stamps updatedBy, updates, refreshes and commits. On an exception it rolls
	 * back and returns null.
	 */
	public static Municipio update(Municipio object, Usuario usuario) {
		Logger.debug("Municipio@update()");
		Transaction tx = Ebean.beginTransaction();
		try {
			if (object != null) {
				object.updatedBy = usuario;
				object.update();
				object.refresh();
				tx.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: " + e);
			tx.rollback();
			object = null;
		} finally {
			tx.end();
		}

		return object;
	}

	/**
	 * Returns true only when the row existed and its delete was committed; an unknown id or a
	 * failure leaves it false.
	 */
	public static boolean delete(Long id) {
		Logger.debug("Municipio@delete(" + id + ")");
		boolean deleted = false;
		final Transaction tx = Ebean.beginTransaction();
		try {
			Municipio object = Municipio.find.byId(id);
			if (object != null) {
				object.delete();
				tx.commit();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			tx.rollback();
			return deleted;
		} finally {
			tx.end();
		}
		return deleted;
	}

	/**
	 * Keys are id strings and values are names. LinkedHashMap keeps the nombre order produced by
	 * the query.
	 */
	public static Map<String, String> options() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<Municipio> listaMunicipios = Municipio.find.orderBy("nombre").findList();
		for (Municipio municipio : listaMunicipios) {
			options.put(municipio.id.toString(), municipio.nombre);
		}
		listaMunicipios = null;
		return options;
	}
	
	/**
	 * Restricts rows to those whose linked Estado has its estado field equal to "MEXICO".
	 */
	public static Map<String, String> optionsEdoMex() {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<Municipio> listaMunicipios = Municipio.find.where()
				.eq("estado.estado", "MEXICO").orderBy("nombre").findList();
		for (Municipio municipio : listaMunicipios) {
			options.put(municipio.id.toString(), municipio.nombre);
		}
		listaMunicipios = null;
		return options;
	}
	
	public static Map<String, String> optionsByEstado(Long idEstado) {
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<Municipio> listaMunicipios = Municipio.find.where()
				.eq("estado.id", idEstado).orderBy("nombre").findList();
		for (Municipio municipio : listaMunicipios) {
			options.put(municipio.id.toString(), municipio.nombre);
		}
		listaMunicipios = null;
		// The map is passed through App.sortByValue before it is returned, unlike the other option
		// builders.
		return App.sortByValue(options);
	}

	/**
	 * Returns fixed keys "id" and "subdireccion" for the municipio's Subdireccion rather than an
	 * id-to-name list. An unknown id or an unset subdireccion raises a NullPointerException here.
	 */
	public static Map optionsSubdireccionPorMunicipio(Long id) {
		Logger.debug("BuscaSubdireccionPorMunicipio@list(" + id + ")");
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		Municipio municipio = Municipio.find.byId(id);
		options.put("id", municipio.subdireccion.id.toString());
		options.put("subdireccion", municipio.subdireccion.nombre);
		return options;
	}
	
	/**
	 * Returns a single entry that maps the linked Coordinacion's id to its coordinacion text.
	 */
	public static Map<String, String> optionsCoordinacionPorMunicipio(Long id){
		Logger.debug("BuscaCoordinacionPorMunicipio@list(" + id + ")");
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		Municipio municipio = Municipio.find.byId(id);
		options.put(municipio.coordinacion.id.toString(), municipio.coordinacion.coordinacion);
		return options;
	}
	
	/**
	 * Token search limited to state "MEXICO", leaving out the entry named "OTRO", and ordered by
	 * nombre; ids are emitted as strings.
	 */
	public static ArrayNode optionsTokenMunicipio(String q) {
		List<Municipio> lista = Municipio.find.where()
				.ilike("nombre", "%" + q + "%").ne("nombre", "OTRO").eq("estado.estado", "MEXICO").orderBy("nombre").findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Municipio municipio : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", municipio.id.toString());
			o.put("name", municipio.nombre);
			arr.add(o);
		}
		jsono = null;
		lista = null;
		return arr;
	}
	
	/**
	 * Same output shape as optionsTokenMunicipio, but with no state filter, no "OTRO" exclusion
	 * and no ordering.
	 */
	public static ArrayNode optionsTokenMunicipioGeneral(String q) {
		List<Municipio> lista = Municipio.find.where()
				.ilike("nombre", "%" + q + "%").findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Municipio municipio : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", municipio.id.toString());
			o.put("name", municipio.nombre);
			arr.add(o);
		}
		jsono = null;
		lista = null;
		return arr;
	}
	
	public static List<Municipio> findByEstado(Long id) {
		// "nombre asc" and the plain "nombre" in findByEstadoOrdered give the same ascending
		// order.
		return Municipio.find.where().eq("estado.id", id).orderBy("nombre asc").findList();
	}
	
	public static List<Municipio> findByEstadoOrdered(Long id) {
		return Municipio.find.where().eq("estado.id", id).orderBy("nombre").findList();
	}
	
	public static Municipio findByCoordinacion(Long idCoordinacion) {
		// findUnique expects at most one municipio per coordinacion: it returns null when none
		// match and fails when several do.
		return Municipio.find.where().eq("coordinacion.id", idCoordinacion).findUnique();
	}
	
	/**
	 * Returns the "nuevos" node it received, which is null when the key is absent. Each save and
	 * update runs on its own, with no enclosing transaction.
	 */
	public static JsonNode syncData(JsonNode data) {
		Logger.debug("Municipio@syncData()");
		JsonNode nuevos = data.get("nuevos");
		if(nuevos != null) {
			for(JsonNode nodo :nuevos) {
				Logger.debug("municipios nuevos ----> " + nodo);
				// Whether the id already exists decides between update() and save(). The id is
				// then set explicitly so that the local key equals the remote one.
				Municipio object = Municipio.find.byId(nodo.get("id").asLong());
				boolean existente = object != null;
				if(!existente) {
					object = new Municipio();
				}
				object.id = nodo.get("id").asLong();
				object.nombre = nodo.get("nombre").asText().trim();
				// Reads the nested estado.id, which matches the shape Json.toJson gives a
				// Municipio in sync's output.
				Estado estado = Estado.find.byId(nodo.get("estado").get("id").asLong());
				object.estado = estado;
				if(existente) {
					object.update();
				} else {
					object.save();
				}
				object.refresh();
			}
		}
		JsonNode inconsistente = data.get("inconsistente");
		if(inconsistente != null) {
			for(JsonNode nodo: inconsistente) {
				Logger.debug("municipios inconsistentes ----> " + nodo);
				// Inconsistent entries only rename rows that already exist; a missing id fails on
				// the next line.
				Municipio object = Municipio.find.byId(nodo.get("id").asLong());
				object.nombre = nodo.get("nombre").asText().trim();
				object.update();
				object.refresh();
			}
		}
		return nuevos;
	}
	
	/**
	 * Returns true when the table already has rows or when the load succeeded. It returns false
	 * when the response is a missing node or when any step throws.
	 */
	public static boolean loadFromPJE() {		
		int registros = Municipio.find.findRowCount();
		if(registros==0) {
			Logger.debug("Limpiando Tabla de municipios...");
			try {
				// Foreign-key checks are switched off around TRUNCATE so that tables referencing
				// municipio do not block it, then switched back on.
				SqlUpdate cs = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 0;");
				SqlUpdate cs2 = Ebean.createSqlUpdate("TRUNCATE TABLE municipio;");
				SqlUpdate cs3 = Ebean.createSqlUpdate("SET FOREIGN_KEY_CHECKS = 1;");
				Ebean.beginTransaction();
				Ebean.execute(cs);
				Ebean.execute(cs2);
				Ebean.execute(cs3);
				
				CompletionStage<JsonNode> jsonPromise = Ws.retriveMunicipiosPJE();
				// get() blocks until the remote call completes. A failed call surfaces as an
				// exception, which rolls back the transaction.
				JsonNode response = jsonPromise.toCompletableFuture().get();
				JsonNode nodes = response;
				if(!nodes.isMissingNode()) {
					JsonNode municipios = nodes.get("data");
					Logger.debug("Municipios Recuperados: \n" + municipios);
					Logger.debug("Recorriendo informacion...");
					for(JsonNode node : municipios) {
						Municipio municipio = new Municipio();
						// Maps the remote fields onto the entity: cveMunicipio becomes the id, the
						// trimmed desMunicipio becomes nombre, cveEstado is looked up as the
						// Estado, and activo is set to true.
						municipio.id = node.get("cveMunicipio").asLong();
						municipio.nombre = node.get("desMunicipio").asText().trim();
						Long estadoId = node.get("cveEstado").asLong();
						Estado estado = Estado.find.byId(estadoId);
						municipio.estado = estado;
						municipio.activo = true;
						municipio.save();
					}
					Ebean.commitTransaction();
					return true;
				}
				// Commits the truncate even when the response held no data, and reports false.
				Ebean.commitTransaction();
				return false;
			}catch(Exception e) {
				Ebean.rollbackTransaction();
				e.printStackTrace();
			}finally {
				Ebean.endTransaction();
			}
			return false;			
		}
		Logger.debug("La tabla Municipio ya tiene registros...");
		return true;
	}

	/**
	 * Compares the local catalog with the remote one and returns the new,
	 * leftover and inconsistent records without modifying the database.
	 */
	public static JsonNode sync() {
		Logger.debug("Sincronizando Registros de municipios...");
		try {
			CompletionStage<JsonNode> jsonPromise = Ws.retriveMunicipiosPJE();
			JsonNode response = jsonPromise.toCompletableFuture().get();
			JsonNode nodes = response;			
			if(!nodes.isMissingNode()) {
				JsonNode municipios = nodes.get("data");
					List<Municipio> objects = Municipio.find.all();
					List<Municipio> objectsServer = new ArrayList<Municipio>();
					List<Municipio> distintObjects = new ArrayList<Municipio>();
					List<Municipio> baseObjects = new ArrayList<Municipio>();
					// The nested loops remove each matched pair from both the local list and the
					// remote array. What remains in objects becomes "sobrante", and what remains
					// in municipios becomes "nuevos". Example: local (5,"A",estado 15) against
					// remote (5,"A",15) removes both entries. Remote (5,"B",15) instead sends the
					// remote values to the inconsistent list and the local row to base.
					Iterator<Municipio> itr = objects.iterator();
					int i = 0;
					Logger.debug("Total de Object en el JsonNode Inicio: " + municipios.size());
					Logger.debug("Total de Lista de municipios Inicio: " + objects.size());
					while (itr.hasNext()) {
						i++;
						Logger.debug("i: " + i);
						Logger.debug("Iterator: " + itr);
						Municipio municipio = itr.next();
						Logger.debug("Iterator Next: " + municipio);
						Logger.debug("OBJECT MUNICIPIO: " + municipio.nombre);
						Logger.debug("Recorriendo informacion...");
						Iterator<JsonNode> itrJson = municipios.iterator();
						while (itrJson.hasNext()) {
							Logger.debug("Iterator: " + itrJson);
							JsonNode nodo = itrJson.next();
							Logger.debug("Iterator Next: " + nodo);
							Logger.debug("OBJECT MUNICIPIO: " + nodo.get("desMunicipio").asText());
							if (nodo.get("cveMunicipio").asLong() == municipio.id ){
								Logger.debug("Coincide con el id. Verificando parametros... ");
								if(municipio.nombre.trim().equals(nodo.get("desMunicipio").asText().trim())) {
									Logger.debug("Mi Municipio: " + municipio.nombre);
									Logger.debug("Municipio Encontrado: " + nodo.get("desMunicipio").asText());
									Long estadoId = nodo.get("cveEstado").asLong();
									// If the id and name match but the state differs, nothing is
									// removed, so the local row ends up in "sobrante" and the
									// remote one in "nuevos".
									if(nodo.get("cveEstado").asLong() == municipio.estado.id) {										
										itr.remove();
										itrJson.remove();
									}
								}else {
									Logger.debug("No coinciden los nombres. Creando Inconcistencias... ");
									Municipio md = new Municipio();
									md.id = nodo.get("cveMunicipio").asLong();
									md.nombre = nodo.get("desMunicipio").asText().trim();
									Long estadoId = nodo.get("cveEstado").asLong();
									Estado estado = Estado.find.byId(estadoId);
									md.estado = estado;
									distintObjects.add(md);
									baseObjects.add(municipio);
									itr.remove();
									itrJson.remove();
								}
							}
						}
					}
				
					Logger.debug("Total de Object en el JsonNode Final: " + municipios.size());
					Logger.debug("Total de Lista de municipios Final: " + objects.size());
					Logger.debug("Lista de Objectos que no cuenta Nuestra base: ");
					for (JsonNode item : municipios) {
						Logger.debug("ID, Municipio: " + item.get("cveMunicipio").asLong()+ ", " + item.get("desMunicipio").asText());
						Municipio m = new Municipio();
						m.id = item.get("cveMunicipio").asLong();
						m.nombre = item.get("desMunicipio").asText().trim();
						Long estadoId = item.get("cveEstado").asLong();
						Estado estado = Estado.find.byId(estadoId);
						m.estado = estado;
						objectsServer.add(m);
					}
					
					Logger.debug("Lista de Objectos que esta en Nuestra Base pero ya no estan en el Server: ");
					for (Municipio item : objects) {
						Logger.debug("ID, Municipio: " + item.id + ", " + item.nombre);
					}
					
					// "inconsistente" and "base" are filled together, so index i in one pairs with
					// index i in the other.
					ObjectNode o = Json.newObject();
					o.put("nuevos", Json.toJson(objectsServer));
					o.put("sobrante", Json.toJson(objects));
					o.put("inconsistente", Json.toJson(distintObjects));
					o.put("base", Json.toJson(baseObjects));
					return Json.toJson(o);
			}
			// Both a missing remote node and any exception return the JSON string "Error" instead
			// of the object with its four keys.
			Logger.debug("No Existe Información desde los catalogos de PJE, Ponerse en contacto con PJE.");
			return Json.toJson("Error");
		}catch(Exception e) {
			e.printStackTrace();
			return Json.toJson("Error");
		}
	}
	
}
