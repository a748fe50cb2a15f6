/*
 * Looks up catalog rows whose determinacion text contains a search term, ignoring case, and turns
 * them into a JSON array of id/name pairs sorted by that text. It uses the class-wide Ebean
 * finder.
 */
package models.app.solicitud.servicio.politicasPublicas;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.libs.Json;

@Entity
public class DeterminacionImpugnaRecConsideracion extends Model {

	@Id
	public Long id;
	
	public String determinacion;
	
	// FINDER
	public static Finder<Long, DeterminacionImpugnaRecConsideracion> find = new Finder<Long, DeterminacionImpugnaRecConsideracion>(DeterminacionImpugnaRecConsideracion.class);
	
	public static ArrayNode optionsTokenDeterminacionImpugnaRecConsideracion(String q) {
		// The term is wrapped in % wildcards, so an empty q matches every row with a non-null
		// determinacion; for example, q "rec" matches both "Recurso" and "Procede recurso".
		List<DeterminacionImpugnaRecConsideracion> lista = find.where().ilike("determinacion", "%" + q + "%").orderBy("determinacion").findList();
		ObjectNode jsono = Json.newObject();
		// The jsono object only serves as the factory for the array; only the array is returned,
		// and each element is built as its own object.
		ArrayNode arr = jsono.arrayNode();
		for (DeterminacionImpugnaRecConsideracion determinacionImpugna : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", determinacionImpugna.id);
			o.put("name", determinacionImpugna.determinacion);
			arr.add(o);
		}
		
		jsono = null;
		lista = null;
		
		return arr;
	}
	
}
