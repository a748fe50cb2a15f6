/*
 * Tracks who is assigned to a specialized-defense subservice, either Penal or Asunto Derivado,
 * identified by a type string plus an id rather than by a foreign key. `save` runs in one
 * transaction. It sets the subservice, its historical record and possibly the parent service to
 * "En Proceso", deactivates the previous active assignment while marking the subservice as
 * returned, moves appointments, raises alarms and stores the new assignment as active. The query
 * methods return active assignments by user, by subservice or by defender id.
 */
package models.app.solicitud.servicio;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.cita.Cita;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.AsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;

import play.data.Form;

//Usado por Penal y AsuntoDerivado.
@Entity
public class AsignacionSubservicio extends Model{
    
    @Id
    public Long id;                 // ID interno
    
    public String tipoSubservicio;  // Area especializada (Penal, Asunto Derivado)
    
    @WhenCreated
    public Timestamp assigned;      // Fecha de asignación
    
    @ManyToOne
    public Usuario assignedTo;      // Usuario al que está asignado
    
    /**
     * This id only makes sense together with `tipoSubservicio`, because it points into either the
     * Penal table or the AsuntoDerivado table.
     */
    public Long idSubservicio;       // Id del servicio de la area especializada (Penal, asunto Derivado)
    
    public boolean activo;          // True si la asignación está activa
    
    //FINDER
    public static Finder<Long,AsignacionSubservicio> find = new Finder<>(AsignacionSubservicio.class);
    
    //PERSIST - Create or Update
    public static AsignacionSubservicio save(Form<AsignacionSubservicio> object){
        // A form with validation errors returns null before a transaction is opened.
        if(object.hasErrors()){return null;}
        
        Transaction transaction = Ebean.beginTransaction();
        
        try{
                        
            if( object != null){
                
                Penal penal=null;
                AsuntoDerivado asunto=null;
                // Any type other than exactly "Penal" is treated as AsuntoDerivado; only one of
                // `penal` and `asunto` gets loaded, and the other stays null.
                if(object.get().tipoSubservicio.equals("Penal")){
                    penal = Penal.show(object.get().idSubservicio);
                    penal.estatus = "En Proceso";
                    penal.update();penal.refresh();}
                else{
                    asunto = AsuntoDerivado.show(object.get().idSubservicio);
                    asunto.estatus = "En Proceso";
                    asunto.update();asunto.refresh();
                }
                // The historical record is looked up by the same id and type pair, and its status
                // is set to match the subservice.
                HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.showBySubservicio(object.get().idSubservicio, object.get().tipoSubservicio);
                historico.estatus = "En Proceso";
                historico.update();
                
//                Actualizar servicio
                if(historico.servicio.estatus.equals("Turnado a Responsable del Área")){
                    historico.servicio.estatus = "En Proceso";
                    historico.servicio.update();
                }
                historico.refresh();
                
                // The active assignment is matched on both id and type, so the same id under the
                // other type counts as a different subservice.
                AsignacionSubservicio asignacion = find.where()
                        .eq("idSubservicio", object.get().idSubservicio)
                        .eq("tipoSubservicio", object.get().tipoSubservicio)
                        .eq("activo", true).findUnique();
                
                if(asignacion != null){
                        asignacion.activo = false;
                        asignacion.update();
                        asignacion.refresh();
                        
                        // This branch repeats the earlier type test, so it always uses whichever
                        // of `penal` or `asunto` was loaded above.
                        if(object.get().tipoSubservicio.equals("Penal")){
                            penal.returnado = true;
                            penal.update();penal.refresh();}
                        else{
                        asunto.returnado = true;
                        asunto.update();asunto.refresh();}
                        
                        Usuario user = Usuario.show(object.get().assignedTo.id);
                        // Appointments linked to the historical record are passed to the new
                        // defender.
                        Cita.cambiarDefensor(historico, user);       
                    // The alarm is labelled with the subservice type rather than the service type,
                    // and it receives both the new user and the previous one.
                    Alarma.alarmaReturnarServicio(historico.servicio.solicitudAtencion, object.get().tipoSubservicio, user, asignacion.assignedTo);

                } else {
                    Usuario user = Usuario.show(object.get().assignedTo.id);
                    Alarma.alarmaTurnadoOperador(historico.servicio.solicitudAtencion, object.get().tipoSubservicio, user.email);
                }
                object.get().activo = true;
                object.get().save();object.get().refresh();
                                                   
            }            
            
            // The commit covers the status changes, the deactivation and the new active row
            // together; any exception rolls all of them back and returns null.
            transaction.commit();
        }catch(Exception e){
            e.printStackTrace();
            transaction.rollback();
            return null;
        }
        finally{
            transaction.end();
        }
        
        return object.get();
    }
    
    /**
     * Neither subservice type nor request status is filtered, so every active assignment of the
     * user is returned.
     */
    public static List<AsignacionSubservicio> obtenerServiciosAsignadosActivos(Usuario user){
        List<AsignacionSubservicio> subserviciosAsignadosActivos=
                find.where().eq("assignedTo", user)
                .eq("activo", true)
                .findList();
        
        return subserviciosAsignadosActivos;
    }      
    public static AsignacionSubservicio obtenerOperadorByServicio(Long idSubservicio, String tipo) {
        AsignacionSubservicio subserviciosAsignadoActivo= find.where()
                .eq("idSubservicio", idSubservicio)
                .eq("tipoSubservicio", tipo)
                .eq("activo", true)
                .findUnique();
        
        return subserviciosAsignadoActivo;       
    }
    /**
     * Matches on the defender's id directly, so the caller does not need a loaded `Usuario`.
     */
    public static List<AsignacionSubservicio> serviciosByDefensor(Long idDefensor) {
        List<AsignacionSubservicio> subserviciosAsignadoActivo= find.where()
                .eq("assignedTo.id", idDefensor)
                .eq("activo", true)
                .findList();
        return subserviciosAsignadoActivo;       
    }
}
