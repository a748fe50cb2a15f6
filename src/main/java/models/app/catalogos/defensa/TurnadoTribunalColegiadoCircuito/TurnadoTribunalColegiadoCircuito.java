/*
 * Models the collegiate circuit court entries of a catalogue as an Ebean entity and exposes static
 * read, insert, update, delete and option helpers. The write helpers each begin a transaction,
 * commit only after the row was written and refreshed, and end the transaction in finally. Failure
 * is reported by returning null from save and update and false from delete, never by throwing.
 */
package models.app.catalogos.defensa.TurnadoTribunalColegiadoCircuito;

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
public class TurnadoTribunalColegiadoCircuito extends Model
{
	public @Id Long id;
	public String organoJurisdiccional;

	/**
	 * created and updated are set by Ebean on insert and update; the two user links are assigned
	 * by save and update before writing.
	 */
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	/**
	 * Static finder, keyed by the Long id, that all lookups below go through.
	 */
	public static Model.Finder<Long, TurnadoTribunalColegiadoCircuito> find = new Model.Finder<Long, TurnadoTribunalColegiadoCircuito>(TurnadoTribunalColegiadoCircuito.class);
	
	public static List<TurnadoTribunalColegiadoCircuito> list()
	{
		Logger.info("TurnadoTribunalColegiadoCircuito@list()");
		List<TurnadoTribunalColegiadoCircuito> objects = find.all();
		return objects;
	}
	
	public static TurnadoTribunalColegiadoCircuito show(Long id)
	{
		Logger.info("TurnadoTribunalColegiadoCircuito@show(" + id + ")");
		TurnadoTribunalColegiadoCircuito object = find.byId(id);
		return object;
	}
	
	/**
	 * Assigns createdBy, inserts, and refreshes so the returned instance has its
	 * database-generated id and timestamps. With a null object nothing is written and null comes
	 * back; any exception rolls back and also returns null.
	 */
	public static TurnadoTribunalColegiadoCircuito save(TurnadoTribunalColegiadoCircuito object, Usuario usuario)
	{
		Transaction transaction = Ebean.beginTransaction();
		
		Logger.debug("TurnadoTribunalColegiadoCircuito@save()");
		
		try
		{
			Logger.debug("Object => " + object);
			
			if (object != null){
				object.createdBy = usuario;
				object.save();
				object.refresh();
				
				transaction.commit();
			}
			
		} catch (Exception e){
			Logger.error("Error: " + e);
			object = null;
			transaction.rollback();
			
		} finally {
			transaction.end();
		}
		
		return object;
	}
	
	/**
	 * Stamps updatedBy and updates the row with the same id, then reloads it; createdBy and
	 * created keep their stored values.
	 */
	public static TurnadoTribunalColegiadoCircuito update(TurnadoTribunalColegiadoCircuito object, Usuario usuario)
	{
		Logger.debug("TurnadoTribunalColegiadoCircuito@update()");
		
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			if (object != null){
				
				object.updatedBy = usuario;
				object.update();
				object.refresh();
				
				transaction.commit();
			}
			
		} catch (Exception e) {
			Logger.error("Error: " + e);
			transaction.rollback();
			object = null;
			
		} finally {
			transaction.end();
		}
		
		return object;
	}
	
	/**
	 * Finds and deletes in one transaction; an id with no row returns false without deleting, and
	 * an exception is printed, rolled back and also returns false.
	 */
	public static boolean delete(Long id)
	{
		Logger.debug("TurnadoTribunalColegiadoCircuito@delete(" + id + ")");
		boolean deleted = false;
		
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			TurnadoTribunalColegiadoCircuito object = find.byId(id);
			if (object != null){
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
	
	/**
	 * Returns id-string keys mapped to names, e.g. rows 2 "Segundo" and 1 "Primero" give
	 * {"1"="Primero", "2"="Segundo"}, because the query sorts by name and LinkedHashMap keeps that
	 * order.
	 */
	public static Map<String, String> optionsColegiadoCircuito(){
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		List<TurnadoTribunalColegiadoCircuito> ttcc = find.orderBy("organoJurisdiccional").findList();
		for (TurnadoTribunalColegiadoCircuito organoJurisdiccional : ttcc)
			options.put(organoJurisdiccional.id.toString(), organoJurisdiccional.organoJurisdiccional);
		ttcc = null;
		
		return options;
	}
}
