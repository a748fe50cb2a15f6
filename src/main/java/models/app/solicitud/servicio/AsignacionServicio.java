/*
 * Records which user currently handles a service and keeps the earlier assignments as inactive
 * history. `save` runs in one transaction. It moves the service to an in-progress status,
 * deactivates the service's current active assignment if there is one, hands appointments and
 * alarms over to the new user and stores the new assignment as active. The query methods read
 * active assignments by user or by service. `pageListByOperador` builds one page of the operator's
 * table from request parameters, the operator's area and a free-text search.
 */
package models.app.solicitud.servicio;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.cita.Cita;
import models.app.solicitud.servicio.trabajoSocial.TrabajoSocial;

import play.Logger;
import play.data.Form;
import play.mvc.Http;

@Entity
public class AsignacionServicio extends Model {
    
    @Id
    public Long id;
    
    @WhenCreated
    public Timestamp assigned;
    
    @ManyToOne
    public Usuario assignedTo;
    
    @ManyToOne
    public Servicio servicio;
    
    /**
     * `save` sets this true on the row it stores and false on the row that was active before, so
     * earlier assignments of a service stay as history.
     */
    public boolean activo;
    
    //FINDER
    public static Finder<Long,AsignacionServicio> find = new Finder<>(AsignacionServicio.class);
    
    //PERSIST
    public static AsignacionServicio save(Form<AsignacionServicio> object){
        // A form with validation errors returns null before any transaction is opened, so nothing
        // is written.
        if(object.hasErrors()){return null;}
        // Every update below shares this transaction; an exception rolls back the status change,
        // the deactivation and the new row together, and the method returns null.
        Transaction transaction = Ebean.beginTransaction();
        try{
        if(object!= null){
             Servicio servicio = Servicio.show(object.get().servicio.id);
            // The new status depends on the service type: "Registro Estatal de Víctimas" goes to
            // validation, any other type goes to "En Proceso".
            if(servicio.tipo.equals("Registro Estatal de Víctimas")){
                servicio.estatus = "En Proceso de validación";}
            else{
                servicio.estatus = "En Proceso";
            }            
            servicio.update();servicio.refresh();
            // A null result means the service has no active assignment yet (first assignment); a
            // non-null result means it is being reassigned.
            AsignacionServicio asignacion = find.where().eq("servicio", servicio).eq("activo", true).findUnique();
            if(asignacion != null){
                    // The previous assignment is deactivated rather than deleted, so it remains
                    // queryable as history.
                    asignacion.activo = false;
                    asignacion.update();
                    asignacion.refresh();
                        
                        
                        Usuario user = Usuario.show(object.get().assignedTo.id);
                        // On reassignment, the service's appointments are passed to the new user.
                        Cita.cambiarOperador(servicio, user);
                        // For "Trabajo Social" services, the new assignee is removed from that
                        // record's list of auxiliaries before the record is updated.
                        if(asignacion.servicio.tipo.equals("Trabajo Social")){
                            TrabajoSocial trabajoSocial = TrabajoSocial.showByServicio(object.get().servicio.id);
                            if(trabajoSocial != null){
                                for (int i = 0; i < trabajoSocial.auxiliares.size(); i++) {
                                    if(Objects.equals(trabajoSocial.servicio.id, object.get().servicio.id) && Objects.equals(trabajoSocial.auxiliares.get(i).id, object.get().assignedTo.id)){
                                        trabajoSocial.auxiliares.remove(i);
                                    }
                                }
                                trabajoSocial.update();
                            }
                        }
                    // The reassignment alarm receives both the new user and the previously
                    // assigned user.
                    Alarma.alarmaReturnarServicio(servicio.solicitudAtencion, servicio.tipo, user, asignacion.assignedTo);
              
            }else{ 
                Usuario user = Usuario.show(object.get().assignedTo.id);
                // On a first assignment, only the new user is notified, by email.
                Alarma.alarmaTurnadoOperador(servicio.solicitudAtencion, servicio.tipo, user.email);
            }
            // The new row is stored as active, and its `assigned` timestamp is filled by
            // `@WhenCreated` on insert.
            object.get().activo = true;
            object.get().save();object.get().refresh();
            transaction.commit();
        }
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
     * Devuelve la lista de servicios asignados activos bajo un usuario.
     * @param user
     * @return asignaciones activas del usuario
     */
    public static List<AsignacionServicio> obtenerServiciosAsignadosActivos(Usuario user) {
        // Requests that are being cancelled or are already cancelled are left out, even if their
        // assignment is still active.
        List<AsignacionServicio> serviciosAsignadosActivos = AsignacionServicio.find.where()
                .eq("assignedTo", user)
                .eq("activo", true)
                .ne("servicio.solicitudAtencion.estatus", "En proceso de cancelación")
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .findList();

        return serviciosAsignadosActivos;
    }

    /**
     * Devuelve la asignación activa de un servicio.
     * @param idServicio
     * @return asignación activa o null
     */
    public static AsignacionServicio obtenerOperadorByServicio(Long idServicio) {
        // The conjunction groups both status exclusions, so null comes back when there is no
        // active assignment or when the request is cancelled or being cancelled.
        AsignacionServicio serviciosAsignadoActivo = AsignacionServicio.find.where()
                .eq("servicio.id", idServicio)
                .eq("activo", true)
                .conjunction().ne("servicio.solicitudAtencion" +
                        ".estatus", 
                        "En proceso de cancelación")
                .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                .endJunction()
                .findUnique();

        return serviciosAsignadoActivo;
    }

    /**
     * Devuelve true si el servicio está asignado de forma activa al usuario.
     * @param user
     * @param idServicio
     * @return true si existe la asignación activa
     */
    public static boolean tieneAsignadoServicio(Usuario user, Long idServicio) {
        // Unlike `obtenerOperadorByServicio`, no request status is checked here, so an active
        // assignment on a cancelled request still returns true.
        AsignacionServicio serviciosAsignadoActivo = AsignacionServicio.find.where()
                    .eq("assignedTo",user)
                    .eq("servicio.id",idServicio)
                    .eq("activo", true)
                    .findUnique();
        
        if(serviciosAsignadoActivo != null) return true;
        return false;
    }

    /**
     * Devuelve la lista paginada de servicios asignados activos bajo un usuario.
     * @param request
     * @param user
     * @param area Área del operador desde el cual inicia
     * @return página de asignaciones
     */
    public static PagedList<AsignacionServicio> pageListByOperador(
            Http.Request request, Usuario user, String area) {

        Logger.debug("-> AsignacionServicio@pageListByOperador");
        
        // The parameters use the DataTables server-side names; a missing numeric parameter makes
        // `parseInt` throw `NumberFormatException`.
        final int column = Integer.parseInt(request.getQueryString("order[0][column]"));
        final int pageSize = Integer.parseInt(request.getQueryString("length"));
        final String orderMode = request.getQueryString("order[0][dir]");
        final String filter = request.getQueryString("search[value]");
        final int start = Integer.parseInt(request.getQueryString("start"));
        final String sortByParam = request.getQueryString("order[0][column]");
        // The sort property is read from the definition of the chosen column; for example,
        // `order[0][column]=4` reads `columns[4][name]`.
        final String sortBy = request.getQueryString("columns[" + sortByParam + "][name]");
        
        // These are the paths matched by the search text; the victim's name is matched as one
        // concatenated string, so a search such as "Ana López" can span name and surname.
        String[] fields = new String[]{
                /*Fecha de asignación*/
                "assigned",
                /*Victima*/
                "concat(trim(servicio.solicitudAtencion.victima.nombre), ' ', trim(servicio.solicitudAtencion.victima.paterno), ' ', trim(servicio.solicitudAtencion.victima.materno))",
                /*Iniciales de identidad*/
                "servicio.solicitudAtencion.inicialesIdentidad",
                "servicio.solicitudAtencion.observacionesNombre",
                /*Folio de solicitud*/
                "servicio.solicitudAtencion.folioSolicitud",
                /*Estatus*/
                "servicio.estatus",
                /*Carpeta de investigación*/
                "servicio.solicitudAtencion.carpetaInvestigacion",
                /*Municipio de atención*/
                "servicio.solicitudAtencion.municipioAtencion.nombre",
                /*Creador del servicio*/
                "servicio.createdBy.nombre",
                "servicio.createdBy.paterno",
                "servicio.createdBy.materno",
                /*Folio de registro de victima*/
                "servicio.solicitudAtencion.folioRegistro",
                /*Folio de registro DDHH y Asuntos especiales*/
                "servicio.solicitudAtencion.folioRegistroDDHH",
                /*Delito*/
                "servicio.solicitudAtencion.delito.delito",
        };
        
        // Only "Cancelada" is excluded here, so requests that are still being cancelled do appear
        // in this table.
        ExpressionList<AsignacionServicio> expression = AsignacionServicio.find.where()
                .ne("servicio.solicitudAtencion.estatus", "Cancelada");
        // Area "dh" limits the list to "Derechos Humanos" services and "genero" to "Género"; any
        // other area lists all of the user's active assignments.
        if(area.equals("dh")) {
            expression.eq("assignedTo", user);
            expression.eq("activo", true);
            expression.eq("servicio.tipo", "Derechos Humanos");
        } else if (area.equals("genero")) {
            expression.eq("assignedTo", user);
            expression.eq("activo", true);
            expression.eq("servicio.tipo", "Género");
        } else {
            expression.eq("assignedTo", user);
            expression.eq("activo", true);
        }
        
        // An empty search skips text filtering; otherwise each field is matched case-insensitively
        // as a substring, so "ana" becomes "%ana%".
        if(!filter.equals("")){
            for(String field: fields){
                expression = expression.disjunction().ilike(field, "%"+filter+"%");
            }
            expression.endJunction();
        }
        
        // Only plain property paths and asc/desc reach the ORDER BY clause
        final String safeOrderMode = "desc".equalsIgnoreCase(orderMode) ? "desc" : "asc";
        // A name such as "servicio.estatus" passes this check; a name containing spaces or
        // parentheses fails it, and then no ordering is applied at all.
        if (sortBy != null && sortBy.matches("[A-Za-z0-9_.]+")) {
            expression.orderBy(sortBy + " " + safeOrderMode);
        }
        // `start` is a zero-based row offset; with start=20 and length=10, rows 21 to 30 are
        // returned.
        expression.setFirstRow(start)
            .setMaxRows(pageSize);
               
        PagedList<AsignacionServicio> list = expression.findPagedList();
        
        return list;
    }
}
