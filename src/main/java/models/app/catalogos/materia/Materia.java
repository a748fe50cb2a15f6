/*
 * Materia is an Ebean entity for a catalog of named subjects with audit fields, accessed through
 * the shared find finder. save and update stamp createdBy or updatedBy with the given Usuario.
 * They return null on form errors or persistence exceptions, and delete returns false when the id
 * is absent or the delete fails. listByArea picks a fixed subset of names for a given area.
 * optionsMateria builds id-to-name choices sorted by name.
 */
package models.app.catalogos.materia;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.data.Form;

@Entity
public class Materia extends Model {

  @Id
  public Long id;
  public String nombre;
  @ManyToOne
  public Usuario createdBy;
  @ManyToOne
  public Usuario updatedBy;
  @WhenCreated
  public Timestamp created;
  @WhenModified
  public Timestamp updated;

  public static Finder<Long, Materia> find = new Finder<Long, Materia>(Materia.class);

  public static List<Materia> list() {
    List<Materia> objects;
    objects = find.all();
    return objects;
  }

  /**
   * The area string must match exactly. "JurídicoConsultivo" yields only rows named
   * Administrativa. "DefensoríaEspecializada" yields rows named Penal, Civil, Familiar or
   * Mercantil, sorted by nombre. Any other value returns the empty list created here. A null area
   * throws NullPointerException, because a Java switch on a null String does.
   */
  public static List<Materia> listByArea(String area) {
    List<Materia> objects = new ArrayList<Materia>();
    switch (area) {
      case "JurídicoConsultivo":
        objects = find.where().eq("nombre","Administrativa").orderBy("nombre").findList();
        break;
      case "DefensoríaEspecializada":
        objects = find.where()
                      .disjunction()
                      .eq("nombre", "Penal")
                      .eq("nombre", "Civil")
                      .eq("nombre", "Familiar")
                      .eq("nombre", "Mercantil")
                      .endJunction()
                      .orderBy("nombre")
                      .findList();
        break;
    }
    return objects;
  }

  public static Materia save(Form<Materia> object, Usuario usuario) {
    if (object.hasErrors()) {
      return null;
    } else {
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

  public static Materia update(Form<Materia> object, Usuario usuario) {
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
      Materia object = (Materia) find.byId(id);
      if (object != null) {
        object.delete();
        deleted = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return deleted;
  }

  public static Materia show(Long id) {
    Materia object = (Materia) find.byId(id);
    return object;
  }

  /**
   * The LinkedHashMap keeps insertion order, so the options stay in nombre order. Keys are the ids
   * as strings: for example, a row with id 3 named Civil becomes the entry "3" -> "Civil".
   */
  public static Map<String,String> optionsMateria(){
    LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
    List<Materia> listaMaterias = Materia.find.orderBy("nombre").findList();
    for(Materia materia: listaMaterias) {
      options.put(materia.id.toString(),materia.nombre);
    }
    listaMaterias = null;
    return options;
  }
}
