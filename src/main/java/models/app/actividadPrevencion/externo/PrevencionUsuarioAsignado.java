/*
 * Records that a user was assigned to an external prevention request for a given area.
 * PrevencionExterna.update creates these links, listOperadoresByArea reads back the links for the
 * caller's area, and areaByTipo maps service-type keys to area names.
 */
package models.app.actividadPrevencion.externo;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

@Entity
public class PrevencionUsuarioAsignado extends Model{
	
	@Id
	public Long id;
	
	@ManyToOne
	public PrevencionExterna prevencionExterna;
	
	@ManyToOne
	public Usuario usuario;
	
	public String area;
	
	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;
	
	/* FIND */
	public static Model.Finder<Long,PrevencionUsuarioAsignado> find = new Model.Finder(PrevencionUsuarioAsignado.class);
	
	/**GUARDAR PREVENCION USUARIO ASIGNADO*/
	public static PrevencionUsuarioAsignado save(Usuario usuarioAsignado, PrevencionExterna prevencion, Usuario createdBy, String area) {
		// Always inserts a new row; nothing here checks for an existing link with the same user,
		// request and area.
		PrevencionUsuarioAsignado object = new PrevencionUsuarioAsignado();

		object.createdBy = createdBy;
		object.usuario = usuarioAsignado;
		object.prevencionExterna = prevencion;
		object.area = area;
		object.save();
						
		return object;
	}
	
	/**LISTAR OPERADORES POR AREA*/
	public static List<PrevencionUsuarioAsignado> listOperadoresByArea(Long idPrevencion, Usuario usuario){
		PrevencionExterna prevencion = PrevencionExterna.find.byId(idPrevencion);
		// The area comes from the caller's roles; when no role matches it is "", which matches
		// only links stored with an empty area.
		String area = PrevencionExterna.validateAreaByUser(usuario);
		List<PrevencionUsuarioAsignado> objects = find.where().eq("area", area).eq("prevencionExterna.id", prevencion.id).findList();
		return objects;
	}
	
	/**VALIDAR AREA CON POR EL TIPO DE SERVICIO*/
	public static String areaByTipo(String tipoServicio){
		// Unknown service types, including the conclusion-style keys used elsewhere, yield "".
		// Human rights and gender map to separate names here, unlike the combined area from
		// validateAreaByUser. A null argument throws NullPointerException from the switch.
		String rol = "";
		
		switch (tipoServicio) {
		case "asuntoRegistro":
			rol = "registro";
			break;
		case "asuntoTrabajoSocial":
			rol = "trabajoSocial";
			break;
		case "secretariaTecnica":
			rol = "secretariaTecnica";
			break;
		case "asuntoFondo":
			rol = "fondo";
			break;
		case "asuntoDefensoriaEspecializada":
			rol = "defensoriaEspecializada";
			break;
		case "asuntoPsicologica":
			rol = "psicologia";
			break;
		case "asuntoDerechosHumanos":
			rol = "derechosHumanos";
			break;
		case "asuntoGenero":
			rol = "genero";
			break;
		case "asuntoJuridica":
			rol = "orientacionJuridica";
			break;
		}
		return rol;
	}
}
