/*
 * Identificacion is an Ebean entity for a catalog of entries that each hold a numeric clave and a
 * descripcion. Its static methods use the shared find finder to list, look up by id, insert,
 * update and delete. save and update take a bound Play form and return its entity, or null when
 * the form has validation errors or persistence throws.
 */
package models.app.catalogos.identificacion;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity 
public class Identificacion extends Model {

  @Id
  public Long id;
  public Integer clave;
  public String  descripcion;

  public static Finder<Long, Identificacion> find = new Finder<Long, Identificacion>(Identificacion.class);
  
  public static List<Identificacion> list() {
    return (List<Identificacion>) find.all();
  }

  public static Identificacion show(Long id) {
    return (Identificacion) find.byId(id);
  }

  /**
   * After the insert, refresh reloads the row from the database, so the returned object shows the
   * stored values.
   */
  public static Identificacion save(Form<Identificacion> object) {
    if (object.hasErrors()) {
      return null;
    } else {
      try {
        if (object != null) {
          object.get().save();
          object.get().refresh();
        }
      } catch(Exception e) {
        e.printStackTrace();
        return null;
      }
      return object.get();
    }
  }

  public static Identificacion update(Form<Identificacion> object) {
    if (object.hasErrors()) {
      return null;
    } else {
      try {
        if (object != null) {
          object.get().update();
        }
      } catch(Exception e) {
        e.printStackTrace();
        return null;
      }
      return object.get();
    }
  }

  /**
   * Returns false both when no row has this id and when the delete throws; the exception is only
   * printed.
   */
  public static boolean delete(Long id) {
    boolean deleted = false;
    try {
      Identificacion object = (Identificacion) find.byId(id);
      if (object!=null) {
        object.delete();
        deleted = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return deleted;
  }

}
