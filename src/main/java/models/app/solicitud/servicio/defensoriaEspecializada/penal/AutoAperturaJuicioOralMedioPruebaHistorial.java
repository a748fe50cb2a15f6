/*
 * Links an evidence item to a penal record id, with lookups and a delete keyed on the evidence
 * item's id. existe and deleteByMedioPruebaId expect at most one row per evidence item, since both
 * use findUnique.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.medioPrueba.MedioPrueba;

@Entity
public class AutoAperturaJuicioOralMedioPruebaHistorial extends Model {
	
	@Id
	public Long id;
	@ManyToOne
	public MedioPrueba medioPrueba;
	/**
	 * Stored in column id_penal; listByidPenal filters on it.
	 */
	@Column(name = "id_penal")
	public Long idPenal;
	
	public static Model.Finder<Long, AutoAperturaJuicioOralMedioPruebaHistorial> find = new Model.Finder(AutoAperturaJuicioOralMedioPruebaHistorial.class);
	
	/**
	 * Returns true when a row references this evidence item. Any exception, including a null medio
	 * or findUnique meeting more than one row, is printed and gives false.
	 */
	public static boolean existe(MedioPrueba medio) {
		boolean existe = false;
		
		try {
			AutoAperturaJuicioOralMedioPruebaHistorial object = 
					AutoAperturaJuicioOralMedioPruebaHistorial.find.where().eq("medio_prueba_id", medio.id).findUnique();
			if(object!=null) {
				existe=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return existe;
	}
	
	/**
	 * Returns the rows for one penal id, ordered by the medioPrueba association.
	 */
	public static List<AutoAperturaJuicioOralMedioPruebaHistorial> listByidPenal(Long idPenal) {

		List<AutoAperturaJuicioOralMedioPruebaHistorial> objects;
		objects = AutoAperturaJuicioOralMedioPruebaHistorial.find.where().eq("id_penal", idPenal)
				.orderBy("medioPrueba").findList();

		return objects;

	}
	
	/**
	 * Deletes the single row for the evidence id and returns true. No row, or an exception such as
	 * more than one match, returns false.
	 */
	public static boolean deleteByMedioPruebaId(Long id) {
		boolean deleted = false;
		
		try {
			AutoAperturaJuicioOralMedioPruebaHistorial object = 
					AutoAperturaJuicioOralMedioPruebaHistorial.find.where().eq("medio_prueba_id", id).findUnique();
			if(object!=null) {
				object.delete();
				deleted=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return deleted;
	}

}
