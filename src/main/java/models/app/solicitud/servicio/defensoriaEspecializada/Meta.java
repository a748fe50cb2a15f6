/*
 * Stores monthly target rows keyed by a year string, a month name and one of four service kinds,
 * each with a programmed number and audit stamps. list and show read through the shared find
 * finder. save and update bind a validated form, stamp the acting user and write inside an
 * explicit Ebean transaction, returning null on form errors or on any exception. getMes and
 * getTipo build ordered option maps for a year and month and drop entries already covered by
 * stored rows, so asking for months and then for kinds never offers a kind already stored for that
 * month.
 */
package models.app.solicitud.servicio.defensoriaEspecializada;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import play.data.Form;

@Entity
public class Meta extends Model {
	@Id
	public Long id;

	/**
	 * anio, mes and tipo are compared as exact strings by getMes and getTipo, so a row counts only
	 * if its month is spelled like "Enero" and its kind carries the same accents used there.
	 */
	public String anio;
	public String mes;
	public String tipo;
	public Long programado;

	/**
	 * Ebean fills created on insert and updated on each update; createdBy is set only by save and
	 * updatedBy only by update.
	 */
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;


	public static Finder<Long, Meta> find = new Finder<>(Meta.class);


	public static List<Meta> list() {
		Logger.info("Meta@list()");
		List<Meta> objects = find.all();
		return objects;
	}

	public static Meta show(Long id) {
		Meta object = find.byId(id);
		return object;
	}

	/**
	 * Returns null without touching the database when the form has validation errors; otherwise
	 * stamps createdBy, inserts, then reloads the row so database-filled values are on the
	 * returned bean.
	 */
	public static Meta save(Form<Meta> object, Usuario user) {
		Logger.debug("Meta @save");
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		} else {
			try {
				// endTransaction in finally closes the transaction on every exit path, including
				// the returns inside the try and the catch.
				Ebean.beginTransaction();
				Logger.debug("Form => " + object);
				if (object == null) {
					return null;
				}
				object.get().createdBy = user;
				object.get().save();
				object.get().refresh();
				Ebean.commitTransaction();
			} catch (Exception e) {
				// Any exception from save or refresh rolls back and yields null, so a null result
				// means either an invalid form or a failed write.
				Ebean.rollbackTransaction();
				Logger.error("Error: " + e);
				return null;
			} finally {
				Ebean.endTransaction();
			}
			return object.get();
		}
	}

	/**
	 * Works like save for an existing row: update() writes by primary key, so the bound form must
	 * carry the id of the row to change.
	 */
	public static Meta update(Form<Meta> object, Usuario user) {
		// get() is only called when the form is valid, because Play's Form.get() throws on a form
		// with errors.
		Meta updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		} else {
			try {
				Ebean.beginTransaction();
				if (updatedObject != null) {
					updatedObject.updatedBy = user;
					updatedObject.update();
					updatedObject.refresh();
				}
				Ebean.commitTransaction();
			} catch (Exception e) {
				Ebean.rollbackTransaction();
				Logger.error("Error: " + e);
				return null;
			} finally {
				Ebean.endTransaction();
			}
			return updatedObject;
		}
	}
	/**
	 * Returns the twelve month names in calendar order (key equals label), minus each month for
	 * which the given year has exactly four matching rows; a year with no rows gets all twelve.
	 */
	public static Map<String,String> getMes(String anio){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Enero", "Enero");
		options.put("Febrero", "Febrero");
		options.put("Marzo", "Marzo");
		options.put("Abril", "Abril");
		options.put("Mayo", "Mayo");
		options.put("Junio", "Junio");
		options.put("Julio", "Julio");
		options.put("Agosto", "Agosto");
		options.put("Septiembre", "Septiembre");
		options.put("Octubre", "Octubre");
		options.put("Noviembre", "Noviembre");
		options.put("Diciembre", "Diciembre");
		List<Meta> objects = find.where().eq("anio",anio).findList();

		int cantEnero=0;
		int cantFebrero=0;
		int cantMarzo=0;
		int cantAbril=0;
		int cantMayo=0;
		int cantJunio=0;
		int cantJulio=0;
		int cantAgosto=0;
		int cantSeptiembre=0;
		int cantOctubre=0;
		int cantNoviembre=0;
		int cantDiciembre=0;
		// Each row adds at most one to a single counter, since its kind and month can pass only
		// one of the tests, and rows with other kinds or spellings add nothing. A null tipo, or a
		// null mes on a recognised kind, makes equals throw. Counters count rows, not distinct
		// kinds: January with Patrocinio twice plus Asesoría and Supervisión also reaches 4.
		for (Meta object : objects) {
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Enero")){
				cantEnero++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Enero")){
				cantEnero++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Enero")){
				cantEnero++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Enero")){
				cantEnero++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Febrero")){
				cantFebrero++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Febrero")){
				cantFebrero++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Febrero")){
				cantFebrero++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Febrero")){
				cantFebrero++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Marzo")){
				cantMarzo++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Marzo")){
				cantMarzo++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Marzo")){
				cantMarzo++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Marzo")){
				cantMarzo++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Abril")){
				cantAbril++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Abril")){
				cantAbril++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Abril")){
				cantAbril++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Abril")){
				cantAbril++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Mayo")){
				cantMayo++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Mayo")){
				cantMayo++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Mayo")){
				cantMayo++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Mayo")){
				cantMayo++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Junio")){
				cantJunio++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Junio")){
				cantJunio++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Junio")){
				cantJunio++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Junio")){
				cantJunio++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Julio")){
				cantJulio++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Julio")){
				cantJulio++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Julio")){
				cantJulio++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Julio")){
				cantJulio++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Agosto")){
				cantAgosto++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Agosto")){
				cantAgosto++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Agosto")){
				cantAgosto++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Agosto")){
				cantAgosto++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Septiembre")){
				cantSeptiembre++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Septiembre")){
				cantSeptiembre++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Septiembre")){
				cantSeptiembre++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Septiembre")){
				cantSeptiembre++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Octubre")){
				cantOctubre++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Octubre")){
				cantOctubre++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Octubre")){
				cantOctubre++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Octubre")){
				cantOctubre++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Noviembre")){
				cantNoviembre++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Noviembre")){
				cantNoviembre++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Noviembre")){
				cantNoviembre++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Noviembre")){
				cantNoviembre++;
			}
			if(object.tipo.equals("Consulta e información")&&object.mes.equals("Diciembre")){
				cantDiciembre++;
			}
			if(object.tipo.equals("Patrocinio")&&object.mes.equals("Diciembre")){
				cantDiciembre++;
			}
			if(object.tipo.equals("Supervisión")&&object.mes.equals("Diciembre")){
				cantDiciembre++;
			}
			if(object.tipo.equals("Asesoría")&&object.mes.equals("Diciembre")){
				cantDiciembre++;
			}
		}
		// Only a count of exactly 4 hides a month: a month with 3 rows stays listed, and so does
		// one with 5.
		if(cantEnero==4){
			options.remove("Enero");
		}
		if(cantFebrero==4){
			options.remove("Febrero");
		}
		if(cantMarzo==4){
			options.remove("Marzo");
		}
		if(cantAbril==4){
			options.remove("Abril");
		}
		if(cantMayo==4){
			options.remove("Mayo");
		}
		if(cantJunio==4){
			options.remove("Junio");
		}
		if(cantJulio==4){
			options.remove("Julio");
		}
		if(cantAgosto==4){
			options.remove("Agosto");
		}
		if(cantSeptiembre==4){
			options.remove("Septiembre");
		}
		if(cantOctubre==4){
			options.remove("Octubre");
		}
		if(cantNoviembre==4){
			options.remove("Noviembre");
		}
		if(cantDiciembre==4){
			options.remove("Diciembre");
		}

		return options;
	}
	/**
	 * Returns the four kinds in fixed order, minus each kind that already has a row for the given
	 * year and month; with no rows all four come back, with every kind present the map is empty.
	 */
	public static Map<String,String> getTipo(String anio,String mes){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Consulta e información", "Consulta e información");
		options.put("Patrocinio", "Patrocinio");
		options.put("Supervisión", "Supervisión");
		options.put("Asesoría", "Asesoría");
		List<Meta> objects = find.where().eq("anio",anio).eq("mes",mes).findList();
		// The else-if chain matches at most one kind per row; a kind stored twice is removed on
		// the first match and the second remove changes nothing, while unknown kinds leave the map
		// alone.
		for (Meta object : objects) {
 				if(object.tipo.equals("Consulta e información")){
					options.remove("Consulta e información");
				} else
				if(object.tipo.equals("Patrocinio")){
					options.remove("Patrocinio");
				}else
				if(object.tipo.equals("Supervisión")){
					options.remove("Supervisión");
				}else
				if(object.tipo.equals("Asesoría")){
					options.remove("Asesoría");
				}

		}

		return options;
	}
}
