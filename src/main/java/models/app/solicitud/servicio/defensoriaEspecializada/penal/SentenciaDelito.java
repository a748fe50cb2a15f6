/*
 * Links a Sentencia to a Delito, labelled by tipoSentencia with the outcome ("Condena",
 * "Absolución" or "Sobreseimiento" as Sentencia writes them), and looks these links up by
 * sentence.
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
public class SentenciaDelito extends Model {
    
    @Id
    public Long id;
    
    @ManyToOne
    public Sentencia sentencia;
    public String tipoSentencia;
    
    @ManyToOne
    public Delito delito;
    
    public static Finder<Long, SentenciaDelito> find = new Finder<>(SentenciaDelito.class);
    
    /**
     * Maps each delito id to the Delito's delito field for one sentence and outcome; a crime
     * linked twice appears once.
     */
    public static HashMap<Long, String> findBySentenciaAndTipo(Long id, String tipo){
        HashMap<Long, String> map = new HashMap<>();
        
        List<SentenciaDelito> lista = find.where().eq("sentencia.id", id).eq("tipoSentencia", tipo).findList();

        for (SentenciaDelito relacion : lista) {
            if (relacion != null) {
                map.put(relacion.delito.id.longValue(),
                        relacion.delito.delito);
            }
        }
        lista = null;
        return map;
        
    }
    
    /**
     * Sentencia.update uses this to find the links it deletes.
     */
    public static List<SentenciaDelito> findBySentencia(Long id) {
        List<SentenciaDelito> list = find.where().eq("sentencia.id", id).findList();
        return list;
    }
    
}
