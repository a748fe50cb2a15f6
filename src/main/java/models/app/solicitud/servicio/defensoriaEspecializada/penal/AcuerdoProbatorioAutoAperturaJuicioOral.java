/*
 * Holds the evidence agreement texts attached to an AutoAperturaJuicioOral, and turns the repeated
 * acuerdoProbatorio[] form field into entities. createListAcuerdoProbatorioAutoApertura only
 * parses the request. updateListAcuerdoProbatorioAutoApertura first deletes every stored agreement
 * of the given auto apertura and then parses the request the same way. In both cases the returned
 * entities have no id and no parent set, and save persists one entity at a time.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import play.Logger;
import play.mvc.Http;

@Entity
public class AcuerdoProbatorioAutoAperturaJuicioOral extends Model {
	
	@Id
	public Long id;
	
	/**
	 * JsonIgnore keeps the parent out of the JSON form of each agreement.
	 */
	@JsonIgnore
	@ManyToOne
	public AutoAperturaJuicioOral autoAperturaJuicioOral;
	
	@Column( columnDefinition = "TEXT" )
	public String acuerdo;
	
	public static Model.Finder<Long, AcuerdoProbatorioAutoAperturaJuicioOral> find =
            new Model.Finder<Long, AcuerdoProbatorioAutoAperturaJuicioOral>(AcuerdoProbatorioAutoAperturaJuicioOral.class);
	
	/**
	 * Saves and reloads the entity. A null argument is returned unchanged and the database is not
	 * touched.
	 */
	public static AcuerdoProbatorioAutoAperturaJuicioOral save(AcuerdoProbatorioAutoAperturaJuicioOral object) {
        Logger.debug("AcuerdoProbatorioAutoAperturaJuicioOral@save()");

        if (object != null) {
        	
                object.save();
                object.refresh();

        }

        return object;
    }
	
	/**
     * Actualiza la lista
     * @param data
     * @param idAutoApertura
     * @return
     */
    public static ArrayList<AcuerdoProbatorioAutoAperturaJuicioOral> updateListAcuerdoProbatorioAutoApertura(Http.RequestBody data, Long idAutoApertura) {

    	
    	// Each delete joins the caller's transaction if one is active; otherwise Ebean commits it
    	// on its own.
    	List<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdosDelete = AcuerdoProbatorioAutoAperturaJuicioOral.find.where().eq("autoAperturaJuicioOral.id", idAutoApertura).findList();
    			
    	// se recorre la lista
    	for(int i=0;i < acuerdosDelete.size(); i++){
    		// se eliminan los acuerdos de la lista
    		acuerdosDelete.get(i).delete();
    	}
    	
    	// lista de acuerdos recibidos en la petición
    	ArrayList<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdosList = new ArrayList<AcuerdoProbatorioAutoAperturaJuicioOral>();
    	
    	// se pasa a un arreglo el contenido del request data

    	String[] acuerdos = data.asMultipartFormData().asFormUrlEncoded()
                .get("acuerdoProbatorio[]");
    	
    	// A missing field gives null and so an empty list. Blank entries are skipped, so ["a", "",
    	// "b"] yields two agreements in request order.
    	if(acuerdos != null){
    		for(int i=0; i < acuerdos.length; i++){
    			
    			AcuerdoProbatorioAutoAperturaJuicioOral acuerdo = new AcuerdoProbatorioAutoAperturaJuicioOral();
    			
    			if(acuerdos != null && !acuerdos[i].equals("")){
    				acuerdo.acuerdo = acuerdos[i];
    				acuerdosList.add(acuerdo);
    			}
    		}
    	}
    	
    	return acuerdosList;
    }
	
	/**
	 * Parses the same way as the update variant but deletes nothing, which suits a parent that has
	 * no stored agreements yet.
	 */
	public static List<AcuerdoProbatorioAutoAperturaJuicioOral> createListAcuerdoProbatorioAutoApertura(Http.RequestBody data){
		
		ArrayList<AcuerdoProbatorioAutoAperturaJuicioOral> acuerdosList = new ArrayList<AcuerdoProbatorioAutoAperturaJuicioOral>();

   		String[] acuerdos = data.asMultipartFormData().asFormUrlEncoded()
				.get("acuerdoProbatorio[]");
    	// se recorre la lista de entidades
   		if(acuerdos != null){
	    	for(int i=0; i < acuerdos.length; i++){
	    		AcuerdoProbatorioAutoAperturaJuicioOral acuerdo = new AcuerdoProbatorioAutoAperturaJuicioOral();
	    		if(acuerdos != null && !acuerdos[i].equals("")){
	    			Logger.debug("acuerdo de create list acuerdosList: " + acuerdos[i]);
	    			acuerdo.acuerdo = acuerdos[i];
	    			acuerdosList.add(acuerdo);
	    		}
	    	}
	    }
    	
    	return acuerdosList;
	}

}
