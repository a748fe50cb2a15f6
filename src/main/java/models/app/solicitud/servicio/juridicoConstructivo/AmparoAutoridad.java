package models.app.solicitud.servicio.juridicoConstructivo;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import play.Logger;
import play.mvc.Http;

/**
 * Clase pública que proporciona los métodos para gestionar las autoridades del Amparo.
 */
@Entity
public class AmparoAutoridad extends Model {

    /**
     * Atributo que se utiliza para almacenar el identificador de la entidad.
     */
    @Id
    public Long id;

    /**
     * Atributo que se utiliza para almacenar el nombre de la Autoridad Responsable.
     */
    public String autoridadResponsable;

    /**
     * Relación con la entidad Amparo.
     */
    @JsonIgnore
    @ManyToOne
    public Amparo amparo;

    /**
     * Creación de la consulta AmparoAutoridad.
     */
    public static Model.Finder<Long, AmparoAutoridad> find
            = new Model.Finder<>(AmparoAutoridad.class);

    /**
     * Guarda un AmparoAutoridad en la base de datos.
     * @param object
     * El AmparoAutoridad a guardar.
     * @return
     * return El objeto recien guardado.
     */
    public static AmparoAutoridad save(AmparoAutoridad object) {
        // Opens no transaction of its own, so it joins the caller's. A null object returns null
        // without touching the database.
        Logger.debug("AmparoAutoridad@save()");
        if (object != null) {
            object.save();
            object.refresh();
        }
        return object;
    }

    /**
     * Elimina las AmparoAutoridad del Amparo dado y crea la nueva lista desde la request.
     * @param data 
     * Recibe los parametros enviados por la request desde la vista.
     * @param idAmparo
     * El id del Amparo al que se encuentran asociadas las autoridades.
     * @return
     * return La lista de las autoridades del Amparo recien creadas.
     */
    public static ArrayList<AmparoAutoridad> updateListAutoridades(Http.RequestBody data, Long idAmparo) {

        // All current autoridades of the Amparo are deleted first. If the request sends none, the
        // Amparo ends up with no autoridades.
        List<AmparoAutoridad> autoridadesDelete = AmparoAutoridad.find.where()
                                    .eq("amparo.id",idAmparo)
                                    .findList();

        for(AmparoAutoridad autoridad: autoridadesDelete){
            autoridad.delete();
        }

        ArrayList<AmparoAutoridad> autoridades = new ArrayList<>();
        // Reads the repeated field "nombreAutoridad[]"; each non-empty value becomes one unsaved
        // AmparoAutoridad. The caller sets the amparo link and saves it.
        String [] autoridadesGet = data.asMultipartFormData().asFormUrlEncoded().get("nombreAutoridad[]");

         if(autoridadesGet != null){
          for(int i = 0; i < autoridadesGet.length; i++){
              AmparoAutoridad autoridad = new AmparoAutoridad();
              // Empty values are skipped. Example: ["A", "", "B"] yields 2 autoridades.
              if(autoridades != null && !autoridadesGet[i].equals("")){
                  autoridad.autoridadResponsable = autoridadesGet[i];
                  autoridades.add(autoridad);
              }
          }
      }
        
        return autoridades;
    }

    /**
     * Crea un lista AmparoAutoridad dada la lista de formularios desde la vista.
     * @param data 
     * Recibe los parametros enviados por la request desde la vista.
     * @return
     * return La lista de los AmparoAutoridad relacionados con el Amparo.
     */
    public static List<AmparoAutoridad> createListAutoridades(Http.RequestBody data) {
        ArrayList<AmparoAutoridad> autoridades = new ArrayList<>();
        // Same parsing as updateListAutoridades but without deleting existing rows; it is used
        // when the Amparo is new.
        String [] autoridadesGet = data.asMultipartFormData().asFormUrlEncoded().get("nombreAutoridad[]");

        if(autoridadesGet != null){
            for(int i = 0; i < autoridadesGet.length; i++){
                AmparoAutoridad autoridad = new AmparoAutoridad();
                if(!autoridadesGet[i].equals("")){
                    autoridad.autoridadResponsable = autoridadesGet[i];
                    autoridades.add(autoridad);
                }
            }
        }

        return autoridades;

    }

    
}
