/*
 * Holds a named person tied to an attention request, together with a Parentesco link. The static
 * helpers list these people by request, fetch, insert, update and delete them. Each write runs in
 * its own transaction and reports failure by returning null or false.
 */
package models.app.solicitud;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.parentesco.Parentesco;

import play.Logger;

@Entity
public class FudVictima extends Model{

	@Id
	public Long id;

	public String nombre;

	public String materno;

	public String paterno;

	@ManyToOne
	public Parentesco parentesco;

	@ManyToOne
	public SolicitudAtencion solicitudAtencion;

	/**
	 * Joins first name, paternal and maternal surname with one space each, treating nulls as
	 * empty. For example, "X", null, "Z" gives "X  Z" with two spaces, and all nulls give two
	 * spaces.
	 */
	public String getNombreCompleto() {
		String nombreCompleto = "";
		nombreCompleto += (this.nombre == null ? "" : this.nombre);
		nombreCompleto += " ";
		nombreCompleto += (this.paterno == null ? "" : this.paterno);
		nombreCompleto += " ";
		nombreCompleto += (this.materno == null ? "" : this.materno);
		return nombreCompleto;
	}

	public static Finder<Long, FudVictima> find =
			new Finder<Long,FudVictima>(FudVictima.class);

	/**
	 * Filters on the request id and returns an empty list when none match.
	 */
	public static List<FudVictima> list(Long id){
		List<FudVictima> objects = find.where().eq("solicitudAtencion.id", id).findList();
		return objects;
	}

	public static FudVictima show(Long id){
		FudVictima object = find.byId(id);
		return object;
	}

	/**
	 * Inserts the object and reloads it. A null object is returned without any write, and an
	 * exception rolls back and returns null.
	 */
	public static FudVictima save(FudVictima object){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("FudVictima@save()");
		try {
			Logger.debug("Object => "+object);
			if(object!=null){
				object.save();
				object.refresh();
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}

	public static FudVictima update(FudVictima object){
		Logger.debug("FudVictima@update()");
		Transaction transaction = Ebean.beginTransaction();
		try {
			if(object!=null){
				object.update();
				object.refresh();
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}

	/**
	 * Returns true only when the row exists and its deletion commits. An unknown id gives false,
	 * and an exception rolls back and also gives false.
	 */
	public static boolean delete(Long id){
		Logger.debug("FudVictima@delete("+id+")");
		boolean deleted = false;
		Transaction transaction = Ebean.beginTransaction();
		try {
			FudVictima object = find.byId(id);
			if(object!=null){
				object.delete();
				transaction.commit();
				deleted = true;
			}
		} catch (Exception e) {
			Logger.error("Error al borrar el registro");
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		}finally{
			transaction.end();
		}
		return deleted;
	}

}
