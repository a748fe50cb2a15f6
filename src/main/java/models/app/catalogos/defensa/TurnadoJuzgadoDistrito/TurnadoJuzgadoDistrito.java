/*
 * Keeps the district-court entries of a catalogue as an Ebean entity, with static helpers to read,
 * insert, update and delete rows and to build select options. Each write helper starts a
 * transaction before its try block and ends it in finally. A caller gets back the refreshed
 * entity, or true, on success. It gets null or false when the input is null, the row is missing or
 * a database call throws. The two options helpers build id-to-name maps in the order of their
 * sorted query.
 */
package models.app.catalogos.defensa.TurnadoJuzgadoDistrito;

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
public class TurnadoJuzgadoDistrito extends Model
{
	public @Id Long id;
	public String organoJurisdiccional;

	/**
	 * Ebean stamps created on insert and updated on each update, so callers need not set them; the
	 * user fields are filled by save and update.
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
	 * Shared by every static helper below and keyed by the Long id.
	 */
	public static Model.Finder<Long, TurnadoJuzgadoDistrito> find = new Model.Finder<Long, TurnadoJuzgadoDistrito>(TurnadoJuzgadoDistrito.class);
	
	public static List<TurnadoJuzgadoDistrito> list()
	{
		Logger.info("TurnadoJuzgadoDistrito@list()");
		List<TurnadoJuzgadoDistrito> objects = find.all();
		return objects;
	}
	
	public static TurnadoJuzgadoDistrito show(Long id)
	{
		Logger.info("TurnadoJuzgadoDistrito@show(" + id + ")");
		TurnadoJuzgadoDistrito object = find.byId(id);
		return object;
	}
	
	/**
	 * Sets createdBy, inserts, then refresh reloads the row so the returned object carries the
	 * generated id and timestamps. A null object is returned as null without a commit, and any
	 * exception rolls back and also yields null, so null is the caller's only failure signal.
	 */
	public static TurnadoJuzgadoDistrito save(TurnadoJuzgadoDistrito object, Usuario usuario)
	{
		Transaction transaction = Ebean.beginTransaction();
		
		Logger.debug("TurnadoJuzgadoDistrito@save()");
		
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
	 * Mirrors save but stamps updatedBy and calls update, which writes the existing row matched by
	 * object.id; createdBy is left as it was.
	 */
	public static TurnadoJuzgadoDistrito update(TurnadoJuzgadoDistrito object, Usuario usuario)
	{
		Logger.debug("TurnadoJuzgadoDistrito@update()");
		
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
	 * The lookup runs inside the same transaction as the delete; false covers both an unknown id
	 * and a rolled-back failure, so the return value alone cannot tell them apart.
	 */
	public static boolean delete(Long id)
	{
		Logger.debug("TurnadoJuzgadoDistrito@delete(" + id + ")");
		boolean deleted = false;
		
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			TurnadoJuzgadoDistrito object = find.byId(id);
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
	 * Keys are ids as strings and values the names, and LinkedHashMap keeps the query order: rows
	 * 3 "B" and 7 "A" give {"7"="A", "3"="B"}. Because keys are unique ids, two rows with the same
	 * name both stay in the map.
	 */
	public static Map<String, String> options()
	{
		LinkedHashMap<String, String> options     = new LinkedHashMap<>();
		for (TurnadoJuzgadoDistrito turnadoJuzgadoDistrito : TurnadoJuzgadoDistrito.find.orderBy("organo_jurisdiccional").findList())
		{
			options.put(turnadoJuzgadoDistrito.id.toString(), turnadoJuzgadoDistrito.organoJurisdiccional);
		}
		return options;
	}
	
	/**
	 * Builds the same id-to-name map as options, but orders the query by the entity property name
	 * instead of the underscored column form.
	 */
	public static Map<String, String> optionsJuzgadoDistrito(){
		LinkedHashMap<String, String> options     = new LinkedHashMap<>();
		List<TurnadoJuzgadoDistrito> tjd = find.orderBy("organoJurisdiccional").findList();
		for (TurnadoJuzgadoDistrito organoJurisdiccional : tjd)
			options.put(organoJurisdiccional.id.toString(), organoJurisdiccional.organoJurisdiccional);
		tjd = null;
		
		return options;
	}
}
