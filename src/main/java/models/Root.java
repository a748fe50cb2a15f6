/*
 * Persisted Ebean entity mapping a named root record to an ECM id and a set of folder paths, one
 * per topic. Static helpers look a root up by name, save a new one or delete one by id, all
 * through the shared finder.
 */
package models;

import com.avaje.ebean.Model;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import play.Logger;

@Entity
public class Root extends Model {
	
	@Id
	public int id;
	public String ecmId;
	public String name;
	public String path;

	public String ecmIdSolicitudes;
	public String pathSolicitudes;
	public String pathVictimas; 
	public String pathFondo;
 	public String pathOtrosGastos;
 	public String pathDespensas;
 	public String pathPoliticasPublicas;
 	public String pathActividadesDePrevencionInterna;
 	public String pathActividadesDePrevencionExterna;
 	public String pathSecretariaTecnica;
 	public String pathProfesionalizacion;
 	public String pathDiagnosticoSituacional;
 	public String pathAcciones;
 	public String pathRenavi;
	public String pathPenal;
	public String pathAsuntoDerivado;
	public String pathReporteActividad;
	public String pathAtencionPrimerInterviniente;

	
	/**
	 * Shared query entry point used by find and delete; it is keyed by Long ids.
	 */
	public static Finder<Long, Root> findAlfrescoPcgdRoot = new Finder<Long, Root>(Root.class);

	public static Root find(String id) {
    	List<Root> alfrescoPcgdRootList = null;
    	
    	// The lookup matches the name column, so the argument is a name, not the numeric id.
    	alfrescoPcgdRootList = findAlfrescoPcgdRoot.where().eq("name", id).findList();
    	
    	// When several rows share the name, the first in the list is returned; an empty result
    	// gives null, so callers must check for it.
    	if (alfrescoPcgdRootList.size() > 0) {
    		Root s = alfrescoPcgdRootList.get(0);
    		Logger.debug("Se encontro el alfrescoPcgdRoot con Id: " + s.id);
        	Logger.debug("Se encontro el alfrescoPcgdRoot con name: " + s.name);
        	alfrescoPcgdRootList = null;
        	return s;
    	}
    	else {
    		alfrescoPcgdRootList = null;
    		return null;
    	}
     }
	
	public static void create(Root alfrescoPcgdRoot) {
		alfrescoPcgdRoot.save();
    }

    public static void delete(Long id) {
    	// ref builds a reference from the id without loading its fields, and delete then removes
    	// that row.
    	findAlfrescoPcgdRoot.ref(id).delete();
    }
}
