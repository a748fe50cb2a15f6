/*
 * Stores a catalog of request types, with creator, editor and timestamps kept for auditing,
 * through Ebean. The CRUD methods mirror the other transactional catalogs: each write opens a
 * transaction, commits on success, rolls back and signals failure on an exception, and always ends
 * the transaction. `optionSelect` turns all rows into id-to-label pairs sorted by name, for use as
 * select options.
 */
package models.app.catalogos.tipoSolicitud;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;

@Entity
public class TipoSolicitud extends Model {
	
	@Id
	public Long id;
	public String tipoSolicitud;
	
	/**
	 * Links to the users who created and last edited the row; nothing in this class assigns them.
	 */
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Ebean fills `created` on insert and `updated` on every modification, per the annotations.
	 */
	@WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;
	
	public static Finder<Long,TipoSolicitud> find = new Finder(TipoSolicitud.class);
	
	public static List<TipoSolicitud> list(){
		Logger.info("TipoSolicitud@list()");
		List<TipoSolicitud> objects = find.all();
		return objects;
	}
	
	public static TipoSolicitud show(Long id){
		Logger.info("TipoSolicitud@show("+id+")");
		TipoSolicitud object = find.byId(id);
		return object;
	}
	
	/**
	 * Returns the refreshed entity on success, or null when the argument was null or the write
	 * threw.
	 */
	public static TipoSolicitud save(TipoSolicitud object){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("TipoSolicitud@save()");
		try {
			Logger.debug("Object => " + object);
			if (object != null) {
				object.save();
				object.refresh();
				transaction.commit();
			}	
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			object = null;
		}finally {
			transaction.end();
		}
		return object;
	}
	
	public static TipoSolicitud update(TipoSolicitud object){
		Logger.debug("TipoSolicitud@update()");
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			if(object!=null){
				object.update();
				// The refresh reloads `updated` and any other database-set values before the
				// commit.
				object.refresh();
				transaction.commit();
			}
		}catch(Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback();
			object = null;
		}finally {
			transaction.end();
		}
		return object;
	}
	
	public static boolean delete(Long id){
		Logger.debug("TipoSolicitud@delete("+id+")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try {
			TipoSolicitud object = find.byId(id);
			if (object!=null) {
				object.delete();
				// The commit happens only after a successful delete, so an unknown id commits
				// nothing and returns false.
				transaction.commit();
				deleted = true;
			}
		}catch(Exception e) {
			
			e.printStackTrace();
			transaction.rollback();
		}finally {
			transaction.end();
		}
		return deleted;
	}
	
	/**
	 * `LinkedHashMap` keeps insertion order, so the map iterates in the `tipoSolicitud` order
	 * given by the query. For example, rows {2,"Alta"} and {1,"Baja"} give "2"→"Alta" and then
	 * "1"→"Baja". Keys are ids as strings, so each row produces exactly one entry.
	 */
	public static Map<String, String> optionSelect(){
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<TipoSolicitud> tipoSolicitud = find.orderBy("tipoSolicitud").findList();
		for(TipoSolicitud tipoSolicitudC : tipoSolicitud){
			options.put(tipoSolicitudC.id.toString(), tipoSolicitudC.tipoSolicitud);
		}
		// Clearing the local has no effect on the returned map.
		tipoSolicitud = null;
		return options;
	}

}
