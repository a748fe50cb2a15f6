/*
 * Persists a catalog of "medioPrueba" text entries through Ebean and wraps its Finder in static
 * helpers for listing, lookup by id, create and update from a bound Play Form, delete by id, and a
 * text search that returns JSON pairs. Save and update stamp the acting Usuario and return null
 * when the form has errors or persistence throws; otherwise they return the bound entity.
 */
package models.app.catalogos.medioPrueba;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;
import play.libs.Json;

@Entity
public class MedioPrueba extends Model{

	@Id
	public Long id;
	public String medioPrueba;
	
	@WhenCreated
	public Timestamp created;
	@JsonIgnore
	@ManyToOne
	public Usuario createdBy;
	
	@WhenModified
	public Timestamp updated;
	@JsonIgnore
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Shared Finder keyed by the Long id; every static query in this class goes through it.
	 */
	public static Finder<Long, MedioPrueba> find = new Finder<>(MedioPrueba.class);
	

	public static List<MedioPrueba> list(){
		List<MedioPrueba> objects = find.all();
		return objects;
	}
	
	public static MedioPrueba show(Long id) {
		MedioPrueba object = find.byId(id);
		return object;
	}
	
	public static MedioPrueba save(Form<MedioPrueba> object, Usuario usuario) {
		if(object.hasErrors()) {
			return null;
		}
		
		try {
			if(object != null) {
				object.get().createdBy = usuario;
				object.get().save();
				// Reloads the row so the returned entity carries the generated id and the
				// @WhenCreated timestamp.
				object.get().refresh();
			}
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	public static MedioPrueba update(Form<MedioPrueba> object, Usuario usuario) {
		if(object.hasErrors()) {
			return null;
		}
		try {
			if(object != null) {
				object.get().updatedBy = usuario;
				object.get().update();
			}
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return object.get();
	}
	
	/**
	 * Returns true only when a row with that id existed and delete() did not throw; a missing id
	 * or any exception gives false.
	 */
	public static boolean delete(Long id) {
		boolean deleted = false;
		try {
			MedioPrueba object = find.byId(id);
			if(object != null) {
				object.delete();
				deleted = true;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}
	
	/**
	 * Wraps q in % wildcards for a case-insensitive substring match, so an empty q matches every
	 * row; the result is an array like [{"id":3,"name":"..."}] ordered by medioPrueba.
	 */
	public static ArrayNode optionsTokenMediosPruebas(String q) {
		List<MedioPrueba> lista = MedioPrueba.find.where().ilike("medioPrueba", "%" + q + "%").orderBy("medioPrueba").findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(MedioPrueba medioPrueba : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", medioPrueba.id);
			o.put("name", medioPrueba.medioPrueba);
			arr.add(o);
		}
		jsono = null;
		lista = null;
		return arr;
	}
	
}
