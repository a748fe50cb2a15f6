/*
 * Catalogue of training types that Profesionalizacion records reference. It offers transactional
 * create, update and delete that stamp the acting user, plus an id-to-label map for select inputs.
 */
package models.app.solicitud.servicio.politicasPublicas;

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
public class TipoProfesionalizacion extends Model {

	@Id
	public Long						id;

	public String	tipoProfesionalizacion;

	@ManyToOne
	public Usuario					createdBy;

	@ManyToOne
	public Usuario					updatedBy;

	@WhenCreated
	public Timestamp				created;

	@WhenModified
	public Timestamp				updated;

	public static Finder<Long, TipoProfesionalizacion>		find					= new Finder<Long, TipoProfesionalizacion>(TipoProfesionalizacion.class);

	/**
	 * Rows come back in no defined order; options is the sorted alternative.
	 */
	public static List<TipoProfesionalizacion> list()
	{
		List<TipoProfesionalizacion> objects = find.all();
		return objects;
	}

	public static TipoProfesionalizacion show(Long id)
	{
		TipoProfesionalizacion objects = find.byId(id);
		return objects;
	}

	/**
	 * Returns null if the insert throws. Otherwise it returns the argument, which may be null, in
	 * which case nothing is written.
	 */
	public static TipoProfesionalizacion save(TipoProfesionalizacion object, Usuario usuario)
	{
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			Logger.debug("Object => " + object);
			if (object != null)
			{
				object.createdBy = usuario;
				object.save();
				object.refresh();
				transaction.commit();
			}
		} catch (Exception e)
		{
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally
		{
			transaction.end();
		}
		return object;
	}

	/**
	 * Same contract as save, but it stamps updatedBy and requires an existing id.
	 */
	public static TipoProfesionalizacion update(TipoProfesionalizacion object, Usuario usuario)
	{
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			if (object != null)
			{
				object.updatedBy = usuario;
				object.update();
				object.refresh();
				transaction.commit();
			}
		} catch (Exception e)
		{
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		} finally
		{
			transaction.end();
		}
		return object;
	}

	/**
	 * Returns false both for an unknown id and when the delete throws; the latter is rolled back.
	 */
	public static boolean delete(Long id)
	{
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try
		{
			TipoProfesionalizacion object = find.byId(id);
			if (object != null)
			{
				object.delete();
				transaction.commit();
				deleted = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		} finally
		{
			transaction.end();
		}
		return deleted;
	}

	/**
	 * Keys are id strings and values are labels. The LinkedHashMap keeps the alphabetical order
	 * from the query, and since keys are ids, duplicate labels are all kept.
	 */
	public static Map<String, String> options()
	{
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
		List<TipoProfesionalizacion> objects = TipoProfesionalizacion.find.orderBy("tipoProfesionalizacion").findList();
		for (TipoProfesionalizacion object : objects)
		{
			options.put(object.id.toString(), object.tipoProfesionalizacion);
		}
		objects = null;
		return options;
	}
}
