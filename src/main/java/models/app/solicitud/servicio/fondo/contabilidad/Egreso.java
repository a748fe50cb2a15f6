/*
 * Stores money outflows (egresos) recorded against a Fondo, with static helpers to fetch, list,
 * save and update them through the shared finder. Save and update each open their own Ebean
 * transaction, write and reload the entity, commit, and return null when an exception occurs.
 * Ebean fills the audit timestamps, and they are hidden from JSON output.
 */
package models.app.solicitud.servicio.fondo.contabilidad;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.format.Formats;

@Entity
public class Egreso extends Model{

	@Id
	public Long id;
	
	@Column(columnDefinition = "TEXT")
	public String descripcion;
	
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fecha;
	
	/**
	 * Precision 14 with scale 2 allows up to twelve integer digits, for example 999999999999.99.
	 */
	@Column(precision=14, scale=2)
	public BigDecimal monto;
	
	@ManyToOne
	public Fondo fondoRecurso;
	
	public String formaPago;
	
	@JsonIgnore
	@WhenCreated
	public Timestamp created;
	
	@JsonIgnore
	@WhenModified
	public Timestamp updated;
	
	@ManyToOne
	public Usuario createdBy;
	
	@ManyToOne
	public Usuario updatedBy;
	
	public static Model.Finder<Long,Egreso> find = new Model.Finder(Egreso.class);
	
	// Retrieve an Egreso by id
	public static Egreso show(Long id) {
		// Returns null when no row has this id.
		Egreso object = find.byId(id);
		return object;
	}
	
	// List of the Egreso records of a fondo
	public static List<Egreso> list(Long id) {	
		// Matches on the linked fondo's id and yields an empty list when that fondo has no
		// egresos.
		List<Egreso> objects = find.where().eq("fondoRecurso.id", id).findList();
		return objects;
	}
	
	// Save the Egreso
	public static Egreso save(Egreso object) {
		
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("Egreso@save()");
		try
		{
			Logger.debug("Object => " + object);
			if (object != null) 
			{
				object.save();
				// Reloads the row inside the transaction so that values set on saving, such as the
				// id and timestamps, appear in the returned object.
				object.refresh();
				
				transaction.commit();
			}
		}
		catch(Exception e)
		{
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}
		finally
		{
			// Runs on every path; a null argument writes nothing and is returned as null.
			transaction.end();
		}
		
		return object;
	}
	
	// Update the Egreso
	public static Egreso update(Egreso object) {
		Logger.debug("Egreso@update()");
		
		Transaction transaction = Ebean.beginTransaction();
		
		try
		{
			if (object != null)
			{
				object.update();
				object.refresh();
				
				transaction.commit();
			}
		}
		catch(Exception e)
		{
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}
		finally
		{
			transaction.end();
		}
		
		return object;
	}

}
