/*
 * MedidaProteccionREV is an Ebean entity for a catalog of entries, each with a numeric clave and a
 * descripcion. Its static methods wrap the shared find finder for listing, lookup by id, insert,
 * update and delete. save and update accept a bound Play form and return its entity, or null when
 * the form has errors or persistence throws.
 */
package models.app.catalogos.medidaProteccionREV;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.data.Form;

@Entity 
public class MedidaProteccionREV extends Model {
  
  @Id
  public Long id;
  public Integer clave;
  public String  descripcion;

  public static Finder<Long, MedidaProteccionREV> find = new Finder<Long, MedidaProteccionREV>(MedidaProteccionREV.class);
  
  public static List<MedidaProteccionREV> list() {
    return (List<MedidaProteccionREV>) find.all();
  }

  public static MedidaProteccionREV show(Long id) {
    return (MedidaProteccionREV) find.byId(id);
  }

  /**
   * The refresh following save reloads the new row from the database before the entity is
   * returned.
   */
  public static MedidaProteccionREV save(Form<MedidaProteccionREV> object) {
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

  public static MedidaProteccionREV update(Form<MedidaProteccionREV> object) {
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
   * Returns true only when a row was found and deleted. A missing id or a thrown exception both
   * give false.
   */
  public static boolean delete(Long id) {
    boolean deleted = false;
    try {
      MedidaProteccionREV object = (MedidaProteccionREV) find.byId(id);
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
