/*
 * Stores one area's entry within an evaluating committee: its status, the area's answer and
 * observations, the responding user and a document-store path. Static helpers save or update a row
 * and reload it, look rows up by committee, and turn a comma-separated "areas" form value into
 * unsaved rows that the committee class then matches and updates.
 */
package models.app.solicitud.servicio.secretariaTecnica;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.mvc.Http;

@Entity
public class ComiteAreaAsignada extends Model {

	@Id
	public Long id;

	@JsonIgnore
	@ManyToOne
	public ComiteMultidisciplinarioEvaluador comiteMultidisciplinarioEvaluador;

	/**
	 * Plain copy of the committee id. showByArea filters on this column while listByComite goes
	 * through the relation, so a row is found by both only when both are filled, as the
	 * committee's update does.
	 */
	public Long idComite;

	public String area;

	public String estatus;

	@Column(columnDefinition = "TEXT")
	public String respuesta;

    @Column(columnDefinition = "TEXT")
    public String observaciones;

	@Column(columnDefinition = "TEXT")
    public String observacionesAreas;
	
	public String pathEcm;

	@ManyToOne
	public Usuario usuarioRespuesta;
	
	@WhenCreated
	public Timestamp created;

	@WhenModified
	public Timestamp updated;

	@ManyToOne
	public Usuario createdBy;

	@ManyToOne
	public Usuario updatedBy;

	public static Model.Finder<Long, ComiteAreaAsignada> find = new Model.Finder(ComiteAreaAsignada.class);
	
	/**
	 * Lista las áreas asignadas a un comité
	 *
	 * @return List
	 */
	public static List<ComiteAreaAsignada> listByComite(Long idComite) {
		List<ComiteAreaAsignada> objects = find.where()
			.eq("comiteMultidisciplinarioEvaluador.id", idComite)
			.findList();
		return objects;
	}

	/**
	* Crear
	*/
	public static ComiteAreaAsignada save(ComiteAreaAsignada object){
		Logger.debug("ComiteAreaAsignada@save()");
		// A null argument is returned unchanged without touching the database; otherwise refresh
		// reloads the row so generated values such as id and timestamps are present on the
		// returned object.
		if(object!= null){
			object.save();
			object.refresh();
		}
			return object;
	}

	/**
     * Actualizar
     */
    public static ComiteAreaAsignada update(ComiteAreaAsignada object){
		Logger.debug("ComiteAreaAsignada@update()");
		if(object != null){
			object.update();
			object.refresh();
		}
        return object;
    }

	
	public static List<ComiteAreaAsignada> createList(Http.RequestBody data) {
		Logger.debug("ComiteAreaAsignada@createList");
		ArrayList<ComiteAreaAsignada> areasForm = new ArrayList<ComiteAreaAsignada>();
		String[] areas = data.asMultipartFormData().asFormUrlEncoded().get("areas");
		if (areas != null) {
			// Only the first value of the "areas" field is read and split on commas; e.g.
			// "Género,,Psicología" yields two unsaved rows with status "Pendiente de Respuesta",
			// the empty piece being skipped.
			String[] areasSp = areas[0].split(",");
			for (int i = 0; i < areasSp.length; i++) {
				ComiteAreaAsignada area = new ComiteAreaAsignada();
				if (areasSp != null && !areasSp[i].equals("")){
					area.area = areasSp[i];
					area.estatus = "Pendiente de Respuesta";
					areasForm.add(area);
				}
			}
		}
		return areasForm;
	}

	public static ComiteAreaAsignada showByArea(Long idComite, String area){
		// findUnique expects at most one row for the committee and area pair and returns null when
		// none matches.
		ComiteAreaAsignada comiteAreaAsignada = find.where().eq("idComite", idComite).eq("area", area).findUnique();
		return comiteAreaAsignada;
	}
}
