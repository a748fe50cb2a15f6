/*
 * Stores a quarterly performance evaluation of a coordinator as an Ebean entity, with static
 * finder-based helpers to list, fetch, create, update and delete evaluations or to list them per
 * coordinator. Scores are free strings grouped into functional, interpersonal and leadership
 * items, plus ratings for three named users and two long text fields. save and update take a bound
 * Play form and the acting user, run inside an explicit Ebean transaction and stamp createdBy or
 * updatedBy. They return null on validation errors or on any exception.
 */
package models.app.solicitud.servicio.defensoriaEspecializada;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class EvaluacionCoordinador extends Model {

	
    @Id
    public Long id;
    
    /**
     * Coordinator being evaluated; evaluacionByUsuario filters on this relation's id.
     */
    @ManyToOne
    public Usuario coordinador;
    
    /**
     * Together with anioEvaluado this forms the period key that save uses to reject a second
     * evaluation.
     */
    public String trimestreEvaluado;
    public Integer anioEvaluado;
    
    //ACTIVIDAD FUNCIONAL
    public String puntualidad;
    public String eficiencia;
    public String organizacion;
    //ACTIVIDAD RELACION PERSONAL
    public String trabajoEnEquipo;
    public String compromiso;
    public String cumplimientoInstruccionesDadasSuperiores;

    //ACTIVIDAD LIDERAZGO Y CONTROL
    public String vigilaCumplimientoTrabajoAsesoresJuridicos;
    public String conducePrudenciaSituacionesRequierenLiderazgo;
    public String distribuyeManeraEquitativaTrabajoPersonalaCargo;
    
    //CALIFICAR A TRES USUARIOS ALEATORIOS  USUARIO 1
    public String nombreUsuario1;   
    public String calificacionUsuario1;
    
    //USUARIO 2
    public String nombreUsuario2;   
    public String calificacionUsuario2;
    
    //USUARIO 3
    public String nombreUsuario3;   
    public String calificacionUsuario3;
    
    /**
     * Mapped as a TEXT column instead of the default string column mapping, so long text fits.
     */
    @Column(columnDefinition = "TEXT")
    public String observacionesGenerales;
    
    @Column(columnDefinition = "TEXT")
    public String recomendaciones;
    
    /**
     * Ebean fills created on insert and updated on each update, so forms don't need to supply
     * them.
     */
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    // -- Queries

    public static Finder<Long, EvaluacionCoordinador> find = new Finder<Long, EvaluacionCoordinador>(EvaluacionCoordinador.class);

    /**
     * Retrieve all object.
     */
    public static List<EvaluacionCoordinador> list() {
        Logger.info("EvaluacionCoordinador@list()");
        List<EvaluacionCoordinador> objects = find.all();
        return objects;
    }    
    /**
     * Get a single EvaluacionCoordinador object
     */
    public static EvaluacionCoordinador show(Long id) {
        Logger.info("EvaluacionCoordinador@show(" + id + ")");
        EvaluacionCoordinador object = find.byId(id);
        return object;
    }

    // -- Persisters
    public static EvaluacionCoordinador save(Form<EvaluacionCoordinador> object, Usuario user) {
        Logger.debug("EvaluacionCoordinador @save");
        // A form with validation errors is rejected before any transaction starts.
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        } else {
            try {
                Ebean.beginTransaction();
                Logger.debug("Form => " + object);
                if (object != null) {
                	boolean existeEval = false;
                	// The duplicate check matches only quarter and year, not coordinator, so any
                	// existing evaluation for that period blocks the insert. Returning here still
                	// passes through finally, which ends the uncommitted transaction.
                	EvaluacionCoordinador evaluacion = find.where().eq("trimestreEvaluado", object.get().trimestreEvaluado).eq("anioEvaluado", object.get().anioEvaluado).findUnique();
                	if (evaluacion != null) {
                		existeEval = true;
                	}
                	if (existeEval) {
                		return null;
                	}
                    
                    object.get().createdBy = user;
                    object.get().save();
                    // Reloads the row so the generated id and the created timestamp are present on
                    // the returned object.
                    object.get().refresh();
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                Ebean.rollbackTransaction();
                Logger.error("Error: " + e);
                return null;
            } finally {
                Ebean.endTransaction();
            }
            return object.get();
        }
    }

    public static EvaluacionCoordinador update(Form<EvaluacionCoordinador> object, Usuario user) {
        if (object.hasErrors()) {
            Logger.debug("Error: " + object);
            return null;
        } else {
            EvaluacionCoordinador updatedObject = object.get();
            try {
                Ebean.beginTransaction();
                if (updatedObject != null) {
                    updatedObject.updatedBy = user;                   
                    // update() writes by the id carried in the bound object, so the form must
                    // include the id of an existing row.
                    updatedObject.update();
                    updatedObject.refresh();
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                Ebean.rollbackTransaction();
                Logger.error("Error: " + e);
                return null;
            } finally {
                Ebean.endTransaction();
            }
            return updatedObject;
        }
    }
    /**
     * Returns false both when no row has the id and when delete throws; in that case the exception
     * is only printed.
     */
    public static boolean delete(Long id) {
        boolean deleted = false;
        try {
        	EvaluacionCoordinador object = find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }    
    
    public static List<EvaluacionCoordinador> evaluacionByUsuario(Long idUsuario) {
        Logger.info("EvaluacionCoordinador@listEvaluacionesCoord()" + idUsuario);
        // findList gives an empty list rather than null when the user has no evaluations.
        List<EvaluacionCoordinador> objects = find.where().eq("coordinador.id", idUsuario).findList();

        return objects;
    }
    
}
