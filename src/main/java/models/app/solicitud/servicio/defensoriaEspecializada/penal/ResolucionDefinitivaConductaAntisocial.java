/*
 * Join entity that links one ResolucionDefinitiva to one Delito under a tipoSentencia label, with
 * lookups by resolution alone or by resolution and label.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;

import java.util.HashMap;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.delito.Delito;

@Entity
public class ResolucionDefinitivaConductaAntisocial extends Model {

	@Id
	public Long id;
	
	@ManyToOne
	public ResolucionDefinitiva resolucionDefinitiva;
	
	/**
	 * ResolucionDefinitiva writes "Condena", "Absolución" or "Sobreseimiento" here.
	 */
	public String tipoSentencia;
	
	@ManyToOne
	public Delito delito;
	
	public static Model.Finder<Long, ResolucionDefinitivaConductaAntisocial> find = new Finder<Long, ResolucionDefinitivaConductaAntisocial>(
			ResolucionDefinitivaConductaAntisocial.class);
	
	/**
	 * Maps Delito id to its delito text for links that match both id and tipo exactly. Several
	 * links to one offence collapse into a single entry, and no match gives an empty map.
	 */
	public static HashMap<Long,String> findByResolucionAndTipo(Long id, String tipo) {
		
		HashMap<Long,String> map = new HashMap<Long,String>();
		
		List<ResolucionDefinitivaConductaAntisocial> lista = find.where()
			.eq("resolucionDefinitiva.id",id)
			.eq("tipoSentencia",tipo)
			.findList();
		
		for(ResolucionDefinitivaConductaAntisocial relacion : lista){
			
			if (relacion != null)
				map.put(relacion.delito.id,relacion.delito.delito);
		}
		
		lista = null;
		
		return map;
	}
	
	/**
	 * Returns every link of the resolution whatever its tipoSentencia; update deletes these before
	 * re-creating them.
	 */
	public static List<ResolucionDefinitivaConductaAntisocial> findByResolucion(Long id) {
		
		List<ResolucionDefinitivaConductaAntisocial> list
			= find.where()
				.eq("resolucionDefinitiva.id",id)
				.findList();
			
		return list;
	}

}
