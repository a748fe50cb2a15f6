/*
 * MedidaReparacion is an Ebean entity with a nombre and a clave. The shared find finder serves
 * list, show, save, update and delete, and optionsToken runs a name search. save and update return
 * null when the form has errors or persistence throws. delete returns false when the id is absent
 * or the delete fails. optionsToken returns a JSON array of objects that each carry an id and a
 * name.
 */
package models.app.catalogos.medidaReparacion;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;
import play.data.Form;
import play.libs.Json;

@Entity 
public class MedidaReparacion extends Model {
  
  @Id
  public Long id;
  public String nombre;
  public Integer clave;

  public static Finder<Long, MedidaReparacion> find = new Finder<Long, MedidaReparacion>(MedidaReparacion.class);
  
  public static List<MedidaReparacion> list() {
    return (List<MedidaReparacion>) find.all();
  }

  public static MedidaReparacion show(Long id) {
    return (MedidaReparacion) find.byId(id);
  }

  public static MedidaReparacion save(Form<MedidaReparacion> object) {
    if (object.hasErrors()) {
      return null;
    } else {
      try {
        if (object != null) {
          Logger.debug("MedidaReparacion@save()");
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

  public static MedidaReparacion update(Form<MedidaReparacion> object) {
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

  public static boolean delete(Long id) {
    boolean deleted = false;
    try {
      MedidaReparacion object = (MedidaReparacion) find.byId(id);
      if (object!=null) {
        object.delete();
        deleted = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return deleted;
  }
  
  /**
   * The search is a case-insensitive substring match on nombre, ordered by nombre. For example, q
   * "pa" matches both "Pago" and "Disculpa". An empty q gives the pattern "%%", which matches
   * every row. Characters in q such as % or _ are not escaped, so they act as wildcards in the
   * pattern.
   */
  public static ArrayNode optionsToken(String q) {
	List<MedidaReparacion> lista = MedidaReparacion.find
                               .where()
                               .ilike("nombre","%"+q+"%")
                               .orderBy("nombre")
                               .findList();
	ObjectNode jsono = Json.newObject();
    // arrayNode only creates a standalone array; jsono serves as its factory and is never
    // returned.
    ArrayNode arr = jsono.arrayNode();       
	for(MedidaReparacion medida : lista) {	
        // Each match becomes one object such as {"id": 5, "name": "Pago"}, in the same order as
        // the sorted query result.
        ObjectNode o = Json.newObject();
		o.put("id", medida.id);
		o.put("name", medida.nombre);        
        Logger.debug("nombre: "+medida.nombre);
        arr.add(o);
        medida = null;
        o = null;
	}
	lista = null;
    jsono = null; 
    return arr;	
  }

}
