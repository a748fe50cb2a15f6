package models.app.solicitud.servicio.fondo.contabilidad;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;

import play.Logger;

/**
 * Clase publica que proporciona los metodos para gestionar el Rendimiento
 */
@Entity
public class Rendimiento extends Model {

    /**
     *  Atributo que se utiliza para almacenar el identificador de la entidad.
     */
    @Id
    public Long id;
    
    /**
     * El mes al que se refiere el rendimiento.
     */
    public String mes;

    /**
     * El año al que se refiere el rendimiento.
     */
    public String anio;

    /**
     * Es el porcentaje concerniente a el rendimiento,
     */
    @Column(precision = 16, scale = 4)
    public BigDecimal porcentaje;

    /**
     * Es el monto correspondiente al rendimiento
     */
    @Column(precision = 14, scale = 2)
    public BigDecimal monto;
    
    /**
     * Es la relación con la entidad Fondo/Recurso
     */
    @ManyToOne
    public Fondo fondoRecurso;

     /**
     *  Atributo que se utiliza para almacenar la fecha de creación del Rendimiento
     */
    @JsonIgnore
    @WhenCreated
    public Timestamp created;
    
    /**
     *  Atributo que se utiliza para almacenar el ultimo momento que fue modificado el Rendimiento
     */
    @JsonIgnore
    @WhenModified
    public Timestamp updated;
    
    /**
     *  Atributo que se utiliza para almacenar el usuario que creo el Rendimiento
     */
    @ManyToOne
    public Usuario createdBy;
    
    /**
     *  Atributo que se utiliza para almacenar el usuario que modifico por ultima vez el Rendimiento
     */
    @ManyToOne
    public Usuario updatedBy;

    /**
     * Creacion de la consulta Rendimiento
     */
    public static Model.Finder<Long, Rendimiento> find
            = new Model.Finder<>(Rendimiento.class);

    /**
     * Funcion que permite buscar el modelo seleccionado por el id(identificador)
     *
     * @param id
     * @return Rendimiento
     */
    public static Rendimiento show(Long id) {
        // Returns null when no Rendimiento has this id.
        Rendimiento object = Rendimiento.find.byId(id);
        return object;
    }

    /**
     *  Funcion que obtiene la lista de Rendimientos de un Fondo/Recurso
     * @param id
     * @return List<Rendimiento>
     */
    public static List<Rendimiento> list(Long id) {
        // Filters on the id of the related Fondo; returns an empty list when the Fondo has no
        // Rendimientos.
        List<Rendimiento> objects = Rendimiento.find.where().eq("fondoRecurso.id", id).findList();
        return objects;
    }

    /**
     * Funcion que permite guardar un Rendimiento.
     *
     * @param user
     * Declara el objeto user de tipo usuario
     * @param object
     * Es el objeto Rendimiento a guardar
     *
     * @return
     * El Rendimiento guardado, o null si ocurrio un error
     */
    public static Rendimiento save(Usuario user, Rendimiento object ) {

        // The transaction is opened before the try so the finally block can always end it, even
        // when save or refresh throws.
        Transaction transaction = Ebean.beginTransaction();
        Logger.debug("Rendimiento@save()");
        try {
            
            Logger.debug("Object => " + object);
            // With a null object nothing is written or committed; the finally block ends the
            // transaction and null is returned.
            if (object != null) {
                
                // Only createdBy is set here; created and updated are filled in by the WhenCreated
                // and WhenModified annotations.
                object.createdBy = user;
                object.save();
                // Reloads the row so the generated id and timestamps are present on the returned
                // object.
                object.refresh();
                
                transaction.commit();
            }
        } catch (Exception e) {
            // Callers detect a failed save only by the null return value.
            Logger.error("Error: " + e);
            object = null;
            transaction.rollback();
        } finally {
            transaction.end();
        }
        return object;
    }
    
    /**
     *  Funcion que permite actualizar el Rendimiento recibido
     * @param user
     *  Indica el usuario que esta solicitando la modificación
     * @param object
     *  Es el objeto Rendimiento a modificar
     * @return 
     *  El objeto de Rendimiento modificado
     */
    public static Rendimiento update(Usuario user,Rendimiento object) {

        Logger.debug("Rendimiento@update()");
        Transaction transaction = Ebean.beginTransaction();
        try {

            if (object != null) {

                // Only updatedBy is set; createdBy keeps whatever value the object already
                // carries.
                object.updatedBy = user;
                object.update();
                object.refresh();
                
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: " + e);
            transaction.rollback();
            object = null;
        } finally {
            transaction.end();
        }
        return object;
    }

    /**
     * Funcion que genera un Map con los meses restantes para el calendario de rendimiento
     * en un año específico.
     * @param idFondoRecurso
     *  Es el identificador del recurso.
     * @param anio
     *  Es el año en el que se toman en cuenta los meses restantes.
     * @return
     *  El Map con los meses restantes por seleccionar.
     */
    public static Map<String, String> getMes(Long idFondoRecurso, String anio) {

        // LinkedHashMap keeps insertion order, so the remaining months come out from Enero to
        // Diciembre. Key and value are the same label.
        LinkedHashMap < String, String > options = new LinkedHashMap<>();
        options.put("Enero","Enero");
        options.put("Febrero","Febrero");
        options.put("Marzo","Marzo");
        options.put("Abril","Abril");
        options.put("Mayo","Mayo");
        options.put("Junio","Junio");
        options.put("Julio","Julio");
        options.put("Agosto","Agosto");
        options.put("Septiembre","Septiembre");
        options.put("Octubre","Octubre");
        options.put("Noviembre","Noviembre");
        options.put("Diciembre","Diciembre");
        

        // Only Rendimientos of the same Fondo and year count. anio is compared as text, so it must
        // match the stored string exactly.
        List<Rendimiento> objects = Rendimiento.find.where()
                                .eq("fondoRecurso.id",idFondoRecurso)
                                .eq("anio", anio)
                                .findList();

        // Each stored mes removes its label. Duplicates are harmless because removing an absent
        // key does nothing. mes must be non-null, and a value that differs in case or spelling
        // removes nothing. Example: with Enero and Marzo stored, 10 months remain, starting with
        // Febrero.
        for (Rendimiento object : objects) {
            if(object.mes.equals("Enero")) {
                options.remove("Enero");
                continue;
            }
            if(object.mes.equals("Febrero")) {
                options.remove("Febrero");
                continue;
            }
            if(object.mes.equals("Marzo")) {
                options.remove("Marzo");
                continue;
            }
            if(object.mes.equals("Abril")) {
                options.remove("Abril");
                continue;
            }
            if(object.mes.equals("Mayo")) {
                options.remove("Mayo");
                continue;
            }
            if(object.mes.equals("Junio")) {
                options.remove("Junio");
                continue;
            }
            if(object.mes.equals("Julio")) {
                options.remove("Julio");
                continue;
            }
            if(object.mes.equals("Agosto")) {
                options.remove("Agosto");
                continue;
            }
            if(object.mes.equals("Septiembre")) {
                options.remove("Septiembre");
                continue;
            }
            if(object.mes.equals("Octubre")) {
                options.remove("Octubre");
                continue;
            }
            if(object.mes.equals("Noviembre")) {
                options.remove("Noviembre");
                continue;
            }
            if(object.mes.equals("Diciembre")) {
                options.remove("Diciembre");
                continue;
            }
        }

        // The map is empty once all twelve months of the year have a Rendimiento.
        return options;
    }

}
