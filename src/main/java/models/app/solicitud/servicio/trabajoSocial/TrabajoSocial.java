/*
 * Stores which social-work helpers (auxiliares) are assigned to a Servicio and notifies them. save
 * and update both read the helper ids from the raw form field "auxiliares.id" and replace the
 * whole auxiliares list with the users found. Each then writes the row and raises an Alarma with
 * the request's folio, inside one transaction that returns null on any failure. showByServicio and
 * listByAuxiliar read assignments back by service or by helper.
 */
package models.app.solicitud.servicio.trabajoSocial;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;

@Entity
public class TrabajoSocial extends Model
{
	@Id
	public Long id;
	@ManyToOne
	public Servicio servicio;
	/**
	 * Many-to-many join, fully replaced on each save or update.
	 */
	@ManyToMany
	public List<Usuario> auxiliares;
	@WhenCreated
	public Timestamp assigned;

	public static Model.Finder<Long, TrabajoSocial> find = 
			new Model.Finder<Long, TrabajoSocial>(TrabajoSocial.class);
	
	/**
	 * Guarda un Trabajo Social
	 * 
	 * @param object
	 * @return {@link TrabajoSocial}
	 */
	public static TrabajoSocial save(Form<TrabajoSocial> object) {

		if (object.hasErrors()) {
			return null;
		}

		TrabajoSocial objectSave = object.get();

		// Uses an explicit Transaction handle, whereas update uses Ebean's thread-bound calls;
		// both commit, roll back on error and end in finally.
		Transaction transaction = Ebean.beginTransaction();

		try {
			if (object != null) 
			{

				List<Usuario> usuarios = new ArrayList<Usuario>();

				if (objectSave != null) 
				{		
					// Read from the raw field rather than the bound object as a comma-separated id
					// list; for example, "3,7" looks up users 3 and 7.
					String auxiliares = object.field("auxiliares.id").value();

					if (auxiliares != null && !auxiliares.isEmpty()) 
					{
						// Ids are parsed exactly as sent, so "3, 7" fails on " 7"; the
						// NumberFormatException reaches the catch, which rolls back and returns
						// null.
						for (String auxiliar : auxiliares.split(",")) 
						{
							usuarios.add(Usuario.find.byId(Long.valueOf(auxiliar)));
						}
						objectSave.auxiliares = usuarios;
					} 
					else 
					{
						// An empty or absent field clears all helpers.
						objectSave.auxiliares = usuarios;
					}
				}

				objectSave.save();
				// Reloads the row before the alarm below reads
				// servicio.solicitudAtencion.folioSolicitud; if either link is null, the alarm
				// call throws and the save is rolled back.
				objectSave.refresh();

				//Alarma para auxiliares de trabajo social
				Alarma.auxiliarTrabajoSocial(objectSave.servicio
						.solicitudAtencion.folioSolicitud, usuarios);
				
			}
			transaction.commit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			transaction.rollback();
			return null;
		} 
		finally 
		{
			transaction.end();
		}

		return objectSave;
	}
	
	/**
	 * Actualiza un servicio de Trabajo Social
	 * 
	 * @param object
	 * @return {@link TrabajoSocial}
	 */
	public static TrabajoSocial update(Form<TrabajoSocial> object) {
		
		Logger.debug("Form =>" + object);
		
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		TrabajoSocial updatedObject = object.get();
		
		try {
			Ebean.beginTransaction();
			
			if(updatedObject != null){
				
				// Parsed as in save: comma-separated ids, an empty field clears the list, and a
				// bad id makes the call return null after rollback.
				String auxiliares = object.field("auxiliares.id").value();
				List<Usuario> usuarios = new ArrayList<Usuario>();

				if (auxiliares != null && !auxiliares.isEmpty()) {

					for (String auxiliar : auxiliares.split(",")) {
						usuarios.add(Usuario.find.byId(Long.valueOf(auxiliar)));
					}

					updatedObject.auxiliares = usuarios;
				} else {
					updatedObject.auxiliares = usuarios;
				}
				
				
				updatedObject.update();
				updatedObject.refresh();

				// Each update sends the alarm to the whole new helper list, not only to helpers
				// just added.
				Alarma.auxiliarTrabajoSocial(updatedObject.servicio
						.solicitudAtencion.folioSolicitud, usuarios);
			}
			
			
			Ebean.commitTransaction();
			
		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		}finally{
			Ebean.endTransaction();
		}
		
		return updatedObject;
	}
	
	
	/**
	 * Método que muestra un trabajo social de acuerdo al servicio
	 * 
	 * @param idServicio
	 * @return
	 */
	public static TrabajoSocial showByServicio(Long idServicio)
	{
		// findUnique expects at most one assignment per service; Ebean throws when there are more,
		// and no row gives null.
		TrabajoSocial trabajoSocial = find.where()
				.eq("servicio.id", idServicio)
				.findUnique();
				
		if(trabajoSocial != null)
		{
			return trabajoSocial;
		}
		
		return null;
	}
	
	/**
	 * Lista los trabajos sociales por auxiliar
	 * 
	 * @param user
	 * @return {@link List}
	 */
	public static List<TrabajoSocial> listByAuxiliar(Usuario user)
	{
		List<TrabajoSocial> objects = new ArrayList<>();
		
		// Filters through the join table, so only assignments listing this user match; user must
		// not be null.
		List<TrabajoSocial> trabajosSociales = find
				.where()
				.eq("auxiliares.id", user.id)
				.findList();
		
		for(TrabajoSocial trabajoSocial : trabajosSociales)
		{
			TrabajoSocial object = trabajoSocial;
			
			objects.add(object);
		}
		
		return objects;
	}
}
