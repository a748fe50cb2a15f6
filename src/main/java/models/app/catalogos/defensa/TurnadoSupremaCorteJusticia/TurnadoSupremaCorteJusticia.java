/*
 * Holds the supreme-court entries of a catalogue as an Ebean entity and offers static lookup,
 * insert, update, delete and option-list helpers. Every write helper wraps its work in a
 * transaction that is ended in finally whatever happens. Success returns the reloaded entity, or
 * true. A null input, an absent row or a thrown exception returns null, or false.
 */
package models.app.catalogos.defensa.TurnadoSupremaCorteJusticia;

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
public class TurnadoSupremaCorteJusticia extends Model
{
	public @Id Long id;
	public String organoJurisdiccional;

	/**
	 * Ebean fills these timestamps itself on insert and on update; createdBy and updatedBy come
	 * from the user passed to save or update.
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
	 * Finder used by all the static helpers, keyed by id.
	 */
	public static Model.Finder<Long, TurnadoSupremaCorteJusticia> find = new Model.Finder<Long, TurnadoSupremaCorteJusticia>(TurnadoSupremaCorteJusticia.class);
	
	public static List<TurnadoSupremaCorteJusticia> list()
	{
		Logger.info("TurnadoSupremaCorteJusticia@list()");
		List<TurnadoSupremaCorteJusticia> objects = find.all();
		return objects;
	}
	
	public static TurnadoSupremaCorteJusticia show(Long id)
	{
		Logger.info("TurnadoSupremaCorteJusticia@show(" + id + ")");
		TurnadoSupremaCorteJusticia object = find.byId(id);
		return object;
	}
	
	/**
	 * The user is recorded as creator before the insert, and refresh afterwards pulls back the
	 * generated id and timestamps. A null object is returned unchanged with nothing committed; on
	 * an exception the work is rolled back and null is returned.
	 */
	public static TurnadoSupremaCorteJusticia save(TurnadoSupremaCorteJusticia object, Usuario usuario)
	{
		Transaction transaction = Ebean.beginTransaction();
		
		Logger.debug("TurnadoSupremaCorteJusticia@save()");
		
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
	 * Records the editor in updatedBy and writes the existing row by its id; a failure rolls back
	 * and returns null, as in save.
	 */
	public static TurnadoSupremaCorteJusticia update(TurnadoSupremaCorteJusticia object, Usuario usuario)
	{
		Logger.debug("TurnadoSupremaCorteJusticia@update()");
		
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
	 * True only when the id matched a row and the delete committed; a missing id and a failed
	 * delete both give false.
	 */
	public static boolean delete(Long id)
	{
		Logger.debug("TurnadoSupremaCorteJusticia@delete(" + id + ")");
		boolean deleted = false;
		
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			TurnadoSupremaCorteJusticia object = find.byId(id);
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
	 * Maps each id, as text, to its name, keeping the name-sorted query order in a LinkedHashMap,
	 * so a select shows entries alphabetically while submitting ids.
	 */
	public static Map<String, String> optionsSupremaCorte(){
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		List<TurnadoSupremaCorteJusticia> tscj = find.orderBy("organoJurisdiccional").findList();
		for (TurnadoSupremaCorteJusticia organoJurisdiccional : tscj)
			options.put(organoJurisdiccional.id.toString(), organoJurisdiccional.organoJurisdiccional);
		tscj = null;
		
		return options;
	}
}
