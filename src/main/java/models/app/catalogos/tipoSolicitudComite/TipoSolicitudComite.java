/*
 * Stores a catalog of committee request types, with audit users and Ebean-managed timestamps.
 * Writes follow the same transactional pattern as the other catalogs: begin, then commit only
 * after the entity call succeeds, then roll back on any exception, with `end()` in `finally` in
 * every case. `save` and `update` return the refreshed entity or null. `delete` returns whether a
 * row was removed. `optionSelect` builds name-sorted id-to-label pairs for selection lists.
 */
package models.app.catalogos.tipoSolicitudComite;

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
public class TipoSolicitudComite extends Model {
	
	@Id
	public Long id;
	public String tipo;
	
	/**
	 * Audit references to the users who created and last updated the row; this class never sets
	 * them itself.
	 */
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Set automatically by Ebean on insert and on each update.
	 */
	@WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;

	public static Finder<Long,TipoSolicitudComite> find = new Finder(TipoSolicitudComite.class);
	
	public static List<TipoSolicitudComite> list(){
		Logger.info("TipoSolicitudComite@list()");
		List<TipoSolicitudComite> objects = find.all();
		return objects;
	}
	
	public static TipoSolicitudComite show(Long id){
		Logger.info("TipoSolicitudComite@show("+id+")");
		TipoSolicitudComite object = find.byId(id);
		return object;
	}
	
	public static TipoSolicitudComite save(TipoSolicitudComite object){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("TipoSolicitudComite@save()");
		try {
			Logger.debug("Object => " + object);
			// A null argument skips the write, so `end()` closes the transaction without a commit
			// and null is returned.
			if (object != null) {
				object.save();
				object.refresh();
				transaction.commit();
			}	
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			// Null tells the caller the insert failed, because the exception is only logged.
			object = null;
		}finally {
			transaction.end();
		}
		return object;
	}
	
	public static TipoSolicitudComite update(TipoSolicitudComite object){
		Logger.debug("TipoSolicitudComite@update()");
		Transaction transaction = Ebean.beginTransaction();
		
		try {
			if(object!=null){
				object.update();
				// Reloading after the update brings back the new `updated` timestamp before the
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
		Logger.debug("TipoSolicitudComite@delete("+id+")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try {
			TipoSolicitudComite object = find.byId(id);
			// Only an existing row is deleted and committed; otherwise `deleted` stays false.
			if (object!=null) {
				object.delete();
				transaction.commit();
				deleted = true;
			}
		}catch(Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			// The rollback undoes a partial delete before `finally` ends the transaction.
			transaction.rollback();
		}finally {
			transaction.end();
		}
		return deleted;
	}
	
	/**
	 * The query sorts by `tipo`, and `LinkedHashMap` keeps that order when the map is iterated.
	 * For example, rows {5,"Ordinaria"} and {3,"Extraordinaria"} give "3"→"Extraordinaria" and
	 * then "5"→"Ordinaria". A row whose `tipo` is null still gets an entry, with a null value.
	 */
	public static Map<String, String> optionSelect(){
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<TipoSolicitudComite> tipoSolicitudComite = find.orderBy("tipo").findList();
		for(TipoSolicitudComite tipoSolicitudC : tipoSolicitudComite){
			options.put(tipoSolicitudC.id.toString(), tipoSolicitudC.tipo);
		}
		tipoSolicitudComite = null;
		return options;
	}

}
