/*
 * InstitucionCanalizacionExterna is an Ebean entity that stores an external institution name plus
 * audit fields. save stamps createdBy and update stamps updatedBy with the given Usuario, and
 * Ebean fills the created and updated timestamps. list filters rows by the caller's role, while
 * listAll returns every row. show and delete look rows up by id through the shared find finder.
 * save and update return null on form errors or on any persistence exception, after printing the
 * stack trace.
 */
package models.app.catalogos.institucionCanalizacionExterna;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class InstitucionCanalizacionExterna extends Model {

  @Id
	public Long id;
	public String institucion;
	@ManyToOne
	public Usuario createdBy;
	@ManyToOne
	public Usuario updatedBy;
	@WhenCreated
	public Timestamp created;
	@WhenModified
	public Timestamp updated;

	public static Finder<Long, InstitucionCanalizacionExterna> find = new Finder<Long, InstitucionCanalizacionExterna>(InstitucionCanalizacionExterna.class);

	/**
	 * Users for whom checkUserRole reports responsablePsicologia or psicologo see every row.
	 * Anyone else gets all rows except the two whose institucion exactly equals the names given
	 * below. Those names must match the stored text character for character, accents included, or
	 * the rows will not be excluded.
	 */
	public static List<InstitucionCanalizacionExterna> list(Usuario usuario) {
		List<InstitucionCanalizacionExterna> objects;
    if (Usuario.checkUserRole(usuario,"responsablePsicologia") || Usuario.checkUserRole(usuario,"psicologo")) {
      objects = find.findList();
		} else {
			objects = find.where().ne("institucion", "Clínicas de estrés postraumático").ne("institucion", "Clínica de Semiología ISSEMYM").findList();
		}
		return objects;
	}

  public static List<InstitucionCanalizacionExterna> listAll() {
    List<InstitucionCanalizacionExterna> objects;
    objects = find.all();    
    return objects;
  }

	/**
	 * createdBy is set before save so that the insert writes it. refresh then reloads the row, so
	 * values Ebean set on insert, such as created, appear in the returned object.
	 */
	public static InstitucionCanalizacionExterna save(Form<InstitucionCanalizacionExterna> object, Usuario usuario) {
		if (object.hasErrors()) {
			return null;
		} else {
			Logger.debug("Este es mi object "+ object);
			try {
				if (object != null) {
					object.get().createdBy = usuario;
					object.get().save();
					object.get().refresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return object.get();
		}
	}

	public static InstitucionCanalizacionExterna update(Form<InstitucionCanalizacionExterna> object, Usuario usuario) {
		if (object.hasErrors()) {
			return null;
		} else {
			try {
				if (object != null) {
					object.get().updatedBy = usuario;  
					object.get().update();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return object.get();
		}
	}

	public static boolean delete(Long id) {
		boolean deleted = false;
		try {
			InstitucionCanalizacionExterna object = (InstitucionCanalizacionExterna) find.byId(id);
			if (object != null) {
				object.delete();
				deleted = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}

	public static InstitucionCanalizacionExterna show(Long id) {
		InstitucionCanalizacionExterna object = (InstitucionCanalizacionExterna) find.byId(id);
		return object;
	}

}
