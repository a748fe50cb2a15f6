/*
 * Stores quarterly evaluations of specialist defenders as an Ebean entity and drives their
 * scheduling. getTrimestresDefensor builds the quarters a defender may still be evaluated for,
 * taking the quarters reached by the current date and removing those already stored. save uses
 * that count before inserting to set the defender's evaluation status text. On each call,
 * asignacionEvaluacion shuffles the defenders of every coordination, flags a share of them for
 * evaluation in the first, second and third month of the quarter, and records progress in the
 * coordination's three month flags. It also sends reminder alarms to legal coordinators near month
 * end.
 */
package models.app.solicitud.servicio.defensoriaEspecializada;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;

@Entity
public class EvaluacionDefensor extends Model {

    @Id
    public Long id;
    /**
     * Holds a label such as 'Abril - Junio ' followed by the year, in the exact format
     * getTrimestresDefensor builds; matching there is by exact string equality.
     */
    public String trimestre;
    
    //Actividad funcional
    public String puntualidad;
    public String eficiencia;
    public String organizacion;
    
    //Actividad personal
    public String trabajoEquipo;
    public String compromiso;
    public String comunicacionUsuarios;
    
    //Cultura solidaria
    public String trataDignamente;
    public String intervieneAudiencias;
    public String motivaIntervenciones;
    
    public String acataInsrucciones;
    
    public String nombreUsuario1;   
    public String calificacionUsuario1;
    
    //USUARIO 2
    public String nombreUsuario2;   
    public String calificacionUsuario2;
    
    //USUARIO 3
    public String nombreUsuario3;   
    public String calificacionUsuario3;
    
    @Column(columnDefinition = "TEXT")
    public String observacionesRecomendaciones;
    
    /**
     * Defender being evaluated; save needs it to carry an id, and listByDefensor and
     * getTrimestresDefensor filter on it.
     */
    @ManyToOne
    public Usuario defensor;
    
    
    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;
    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;
    
    
 // --Queries
    
    public static Finder<Long, EvaluacionDefensor> find = new Finder<Long, EvaluacionDefensor>(EvaluacionDefensor.class);
    
    public static EvaluacionDefensor show(Long id) {
		Logger.info("EvaluacionDefensor@show(" + id + ")");
	    EvaluacionDefensor object = EvaluacionDefensor.find.byId(id);
	    return object;
	}
    
    public static List<EvaluacionDefensor> listByDefensor(Long idDefensor) {
		List<EvaluacionDefensor> objects = find.where().eq("defensor.id",idDefensor).findList();        
        return objects;
    }
    
    // -- Persisters
    
    public static EvaluacionDefensor save(Form<EvaluacionDefensor> object, Usuario user) {

        if (object.hasErrors()) {
            Logger.debug("Object Error: " + object);
            return null;
        } else {
            try {
                Ebean.beginTransaction();
                Logger.debug("Form => " + object);
                if (object != null) {      	
                	// defensor must be set on the bound object; if it is null the dereference
                	// throws, the catch rolls back and null is returned.
                	Usuario usuario = Usuario.findById(object.get().defensor.id);
                	// Pending quarters are computed before this evaluation is saved, so a size of
                	// one means the quarter being saved is the last pending one. Example: in May
                	// with Enero - Marzo already stored, only Abril - Junio remains and the
                	// defender becomes 'Evaluado'; with nothing stored, two entries remain and the
                	// status says an evaluation is still pending.
                	Map<String, String> trimestres = getTrimestresDefensor(object.get().defensor.id);
                	
                	Logger.debug("--------->> " + trimestres.size());
                	if (trimestres.size() == 1) {
                		usuario.estatusEvaluacionStr = "Evaluado";
                	} else {
                		usuario.estatusEvaluacionStr = "Tiene pendiente alguna evaluación";
                	}
                	object.get().createdBy = user;
                	object.get().save();
                	// The status change and the new evaluation are written in the same
                	// transaction, so a failure undoes both.
                	usuario.update();
                	object.get().refresh();
                }
                Ebean.commitTransaction();
            } catch (Exception e) {
                Ebean.rollbackTransaction();
                Logger.error("Transaction Error: " + e);
                e.printStackTrace();
                return null;
            } finally {
                Ebean.endTransaction();
            }
            return object.get();
        }
        
    }
    
    /**
     * Unlike save, this leaves the defender's status text unchanged.
     */
    public static EvaluacionDefensor update(Form<EvaluacionDefensor> object, Usuario user) {

        if (object.hasErrors()) {
            Logger.debug("Object Error: " + object);
            return null;
        }

        try {
            Ebean.beginTransaction();
            Logger.debug("Form => " + object);
            if (object != null) {
                object.get().updatedBy = user;
                // update() writes by the id carried in the form, so the bound object must refer to
                // an existing row.
                object.get().update();
                object.get().refresh();
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Transaction Error: " + e);
            e.printStackTrace();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }
    
    /**
     * Método para obtener todos los trimestres en los que el usuario puede levantar una evaluación
     * */
    public static Map<String, String> getTrimestresDefensor(Long idDefensor) {

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // Calendar months are zero-based, so one is added to get 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        Logger.debug("@getTrimestresDefensor MES DEL ACTUAL ==> " + month);

        // LinkedHashMap keeps the quarters in the order they are added, which is chronological;
        // key and value are the same label.
        Map<String, String> options = new LinkedHashMap<String, String>();

        // During the first quarter the previous year's last quarter is still offered, labelled
        // with year - 1.
        if (month >= 1 && month <= 3) {
            options.put("Octubre - Diciembre " + (year - 1), "Octubre - Diciembre " + (year - 1));
        }

        // Always true, so the current year's first quarter is always offered; each later quarter
        // is added once its first month starts. Example: month 8 yields Enero - Marzo, Abril -
        // Junio and Julio - Septiembre of the current year.
        if (month >= 1) {
            options.put("Enero - Marzo " + (year), "Enero - Marzo " + (year));
        }

        if (month > 3) {
            options.put("Abril - Junio " + (year), "Abril - Junio " + (year));
        }

        if (month > 6) {
            options.put("Julio - Septiembre " + (year), "Julio - Septiembre " + (year));
        }

        if (month > 9) {
            options.put("Octubre - Diciembre " + (year), "Octubre - Diciembre " + (year));
        }

        List<EvaluacionDefensor> objects = find.where().eq("defensor.id",idDefensor).findList();

        // Each stored evaluation removes at most one matching label, and labels of other years are
        // ignored. trimestre must be non-null here, or equals throws.
        for (EvaluacionDefensor object : objects) {

            if (object.trimestre.equals("Enero - Marzo " + year)) {
                options.remove("Enero - Marzo " + year);
                continue;
            }
            if (object.trimestre.equals("Abril - Junio " + year)) {
                options.remove("Abril - Junio " + year);
                continue;
            }
            if (object.trimestre.equals("Julio - Septiembre " + year)) {
                options.remove("Julio - Septiembre " + year);
                continue;
            }
            if (object.trimestre.equals("Octubre - Diciembre " + year)) {
                options.remove("Octubre - Diciembre " + year);
                continue;
            }
            if (object.trimestre.equals("Octubre - Diciembre " + (year - 1))) {
                options.remove("Octubre - Diciembre " + (year - 1));
                continue;
            }
        }

        return options;
    }
    	
    public static List<Usuario> asignacionEvaluacion() {
    	
    	List<Coordinacion> coordinaciones = Coordinacion.find.findList();
    	int sizeCoordinaciones = coordinaciones.size();
    	
    	List<Usuario> usuariosAsignacion = new ArrayList<Usuario>();
    	List<Usuario> usuariosEvaluar = new ArrayList<Usuario>();
    	List<Usuario> usuariosAsignacionMes = new ArrayList<Usuario>();
    	Random rndm = new Random();
    	Calendar cal = Calendar.getInstance();
    	Calendar cal2 = Calendar.getInstance();
    	/*TOMAR EL MES*/
    	int month = cal.get(Calendar.MONTH) + 1;
    	// At the start of each quarter every active defensorEspecialista user is reset to
    	// unassigned before the per-coordination distribution below.
    	if(month == 1 || month == 4 || month == 7 || month == 10){
    		List<Usuario> usuariosDefensores = Usuario.usuariosActivosRol("defensorEspecialista");
    		for(Usuario user : usuariosDefensores) {
        		user.estatusEvaluacionStr = "Asignación pendiente";
        		user.estatusEvaluacion= false;
        		user.update();
        		Logger.debug("Se han actualizado");
        	}
    	}
    	for(Coordinacion coordinacion : coordinaciones) {	
    		Logger.debug("Coordinación -> " + coordinacion.coordinacion);
    		// Candidates come from Usuario.usuariosEvaluacionCoordinacionRol for this
    		// coordination; the size of this list, taken below, is the base for this month's
    		// share.
    		List<Usuario> usuarios = Usuario.usuariosEvaluacionCoordinacionRol("defensorEspecialista",coordinacion.id);
    		/*Primer día del mes, para calcular después el último*/
    		int year = cal.get(Calendar.YEAR);
    		// cal2 moves to the first day of the current month and is only used through
    		// getActualMaximum, the month's last day, in the alarm checks.
    		cal2.set(year, month - 1, 1);
    		int usuariosEvaluacion = usuarios.size();
    		// Shuffling with one shared Random makes the users taken from the front of the list
    		// differ between calls.
    		Collections.shuffle(usuarios, rndm);
    		usuariosAsignacion = new ArrayList<Usuario>();
    		for (Usuario u : usuarios) {
    			usuariosAsignacion.add(u);
    		}
    		// The three month flags are cleared and saved here, so the evaluacionMes1 check right
    		// after always passes in a quarter's first month.
    		if (month == 1 || month == 4 || month == 7 || month == 10) {
    			coordinacion.evaluacionMes1 = false;
    			coordinacion.evaluacionMes2 = false;
    			coordinacion.evaluacionMes3 = false;
    			coordinacion.update();
    			if (coordinacion.evaluacionMes1 == false) {
    				/*Primer mes del trimestre, distribuya todo entre tres*/
    				if (usuariosEvaluacion % 3 == 0) {
    					// The share is n / 3 when n divides evenly, otherwise (n + 1) / 3 in
    					// integer division: 9 users give 3, 7 give 8 / 3 = 2, and 8 give 9 / 3 =
    					// 3.
    					usuariosEvaluacion /= 3;
    					Logger.debug("Bloque del primer mes --> " + usuariosEvaluacion);
    				} else {
    					usuariosEvaluacion ++;
    					usuariosEvaluacion /= 3;
    					Logger.debug("Bloque del primer mes --> " + usuariosEvaluacion);
    				}

    				usuariosAsignacionMes = new ArrayList<Usuario>();
    				// The first users of the shuffled list are flagged, saved, reloaded and added
    				// to the returned list.
    				for (int i = 0; i < usuariosEvaluacion; i++) {
    					usuariosAsignacionMes.add(usuariosAsignacion.get(i));
    					Logger.debug("Nombre de usuario --> " + usuariosAsignacion.get(i).userName);
    					usuariosAsignacion.get(i).estatusEvaluacionStr = "Asignado para evaluar en este mes";
    					usuariosAsignacion.get(i).estatusEvaluacion= true;
    					usuariosAsignacion.get(i).update();
    					usuariosAsignacion.get(i).refresh();
    					usuariosEvaluar.add(usuariosAsignacion.get(i));
    				}
    				coordinacion.evaluacionMes1 = true;
    				coordinacion.update();
    			}
    		}
    		if (month == 2 || month == 5 || month == 8 || month == 11) {
    			// Runs only while evaluacionMes2 is false; once the block sets it, later calls in
    			// the same month skip this coordination.
    			if (coordinacion.evaluacionMes2 == false) {
    				/*Segundo mes del trimestre, distribuya entre dos*/
    				if (usuariosEvaluacion % 2 == 0) {
    					// The share is n / 2 rounded up: 6 users give 3, and 5 give 6 / 2 = 3.
    					// Here n is the current size of the candidate list, not a count fixed at
    					// the start of the quarter.
    					usuariosEvaluacion /= 2;
    					Logger.debug("Bloque del segundo mes --> " + usuariosEvaluacion);
    				} else {
    					usuariosEvaluacion ++;
    					usuariosEvaluacion /= 2;
    					Logger.debug("Bloque del segundo mes --> " + usuariosEvaluacion);
    				}

    				usuariosAsignacionMes = new ArrayList<Usuario>();
    				for (int i = 0; i < usuariosEvaluacion; i++) {
    					Logger.debug("Nombre de usuario -> " + usuariosAsignacion.get(i).userName);
    					usuariosAsignacion.get(i).estatusEvaluacionStr = "Asignado para evaluar en este mes";
    					usuariosAsignacion.get(i).estatusEvaluacion= true;
    					usuariosAsignacion.get(i).update();
    					usuariosAsignacion.get(i).refresh();
    					usuariosEvaluar.add(usuariosAsignacion.get(i));
    				}
    				coordinacion.evaluacionMes2 = true;
    				coordinacion.update();
    			}	
    		}
    		if (month == 3 || month == 6 || month == 9 || month == 12) {
    			if (coordinacion.evaluacionMes3 == false) {
    				Logger.debug("Bloque del tercer mes --> " + usuariosEvaluacion);				
    				// In the third month every user in the candidate list is flagged, with no
    				// share computed.
    				for (Usuario u : usuarios) {
    					Logger.debug("Nombre de usuario -> " + u.userName);
    					u.estatusEvaluacionStr = "Asignado para evaluar en este mes";
    					u.estatusEvaluacion= true;
    					u.update();
    					u.refresh();
    					usuariosEvaluar.add(u);
    				}
    				coordinacion.evaluacionMes3 = true;
    				coordinacion.update();
    			}
    		}
    	}

    	/*Aquí haremos el segmento de las alarmas*/
    	if (month == 1 || month == 4 || month == 7 || month == 10) {
    		// On the last day of a quarter's first or second month, each user returned by
    		// findUserCoordinadores for coordinadorJuridico gets a monthly reminder alarm.
    		if (cal.get(Calendar.DAY_OF_MONTH) == cal2.getActualMaximum(Calendar.DAY_OF_MONTH)) {
    			/*Mandar el recordatorio*/
    			/*Se le debe mandar a todos los coordinadores de este ámbito */
    			List<Usuario> coordinadores = Usuario.findUserCoordinadores("coordinadorJuridico");
    			for(Usuario coordinador : coordinadores) {
    				Alarma.alarmaRecordatorioEvaluacion(month, cal2.getActualMaximum(Calendar.DAY_OF_MONTH), coordinador);
    			}
    		}
    	}
    	if (month == 2 || month == 5 || month == 8 || month == 11) {
    		if (cal.get(Calendar.DAY_OF_MONTH) == cal2.getActualMaximum(Calendar.DAY_OF_MONTH)) {
    			/*Mandar el recordatorio*/
    			/*Se le debe mandar a todos los coordinadores de este ámbito */
    			List<Usuario> coordinadores = Usuario.findUserCoordinadores("coordinadorJuridico");
    			for(Usuario coordinador : coordinadores) {
    				Alarma.alarmaRecordatorioEvaluacion(month, cal2.getActualMaximum(Calendar.DAY_OF_MONTH), coordinador);
    			}
    		}		
    	}
    	// In a quarter's last month the quarter reminder goes out twice, five days before the end
    	// and on the last day. Example: June has 30 days, so alarms fire on the 25th and the 30th.
    	if (month == 3 || month == 6 || month == 9 || month == 12) {
    		/*Mandar  5 días antes*/
    		if (cal.get(Calendar.DAY_OF_MONTH) == cal2.getActualMaximum(Calendar.DAY_OF_MONTH) - 5) {
    			/*Se le debe mandar a todos los coordinadores de este ámbito */
    			List<Usuario> coordinadores = Usuario.findUserCoordinadores("coordinadorJuridico");
    			for(Usuario coordinador : coordinadores) {
    				Alarma.alarmaRecordatorioEvaluacionTrimestre(month, cal2.getActualMaximum(Calendar.DAY_OF_MONTH), coordinador);
    			}
    		}
    		if (cal.get(Calendar.DAY_OF_MONTH) == cal2.getActualMaximum(Calendar.DAY_OF_MONTH)) {
    			/*Mandar el recordatorio*/
    			/*Se le debe mandar a todos los coordinadores de este ámbito */
    			List<Usuario> coordinadores = Usuario.findUserCoordinadores("coordinadorJuridico");
    			for(Usuario coordinador : coordinadores) {
    				Alarma.alarmaRecordatorioEvaluacionTrimestre(month, cal2.getActualMaximum(Calendar.DAY_OF_MONTH), coordinador);
    			}
    		}
    	}
    	
    	// Holds each user flagged during this call across all coordinations; it is empty when no
    	// coordination ran an assignment block this month.
    	return usuariosEvaluar;
    }
}
