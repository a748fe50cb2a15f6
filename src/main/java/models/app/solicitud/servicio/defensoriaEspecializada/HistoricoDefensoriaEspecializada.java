/*
 * Stores one history row that ties a service (Servicio) to a single specialized-defense
 * sub-service, which is either a Penal case or an AsuntoDerivado, found by idSubservicio together
 * with the tipoSubservicio string. Many instance getters branch on tipoSubservicio: "Penal" loads
 * the Penal by id, and any other value loads the AsuntoDerivado. They then read one field from it,
 * with no caching in this class, so each call loads the sub-service again. Static methods create
 * the history row and its sub-service in one Ebean transaction and update the patrocinio-letter
 * data. Other static methods list or page records for a defensor, an auxiliar, a subdirector, a
 * coordination or a subdirección. The remaining methods produce strings and counts for reports,
 * returning "" when data is absent.
 */
package models.app.solicitud.servicio.defensoriaEspecializada;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.representacion.AccionRepresentacion.AccionRepresentacion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoPatrocinio;
import models.app.solicitud.FormatoUnicoDeclaracion;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.AsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.ConclusionAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.Demandado;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ConclusionPenal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;
import models.app.victima.VictimaOfendido;

import play.Logger;
import play.mvc.Http;

/**
 * In this class the row's own fields are written only at creation, in savePenal and
 * saveAsuntoDerivado. Later writes made here go to the Penal or AsuntoDerivado the row points at.
 */
@Entity
public class HistoricoDefensoriaEspecializada extends Model {

    @Id
    public Long id;

    /**
     * Primary key of the Penal or AsuntoDerivado row. It only has meaning together with
     * tipoSubservicio, which decides the table it is looked up in.
     */
    public Long idSubservicio;

    /**
     * The save methods write "Penal" or "Asunto Derivado". Getters treat any value other than
     * "Penal" as an AsuntoDerivado, and lookups must spell it exactly as stored, except in
     * showByIdSubservicio, which turns underscores into spaces.
     */
    public String tipoSubservicio;

    /**
     * Set to "Pendiente de Turnar" at creation. formaIngreso and tipoAtencionInfovict compare it
     * with "Concluido".
     */
    public String estatus;

    /**
     * Ebean fills this on insert. listBySubdirector orders by it, newest first.
     */
    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Servicio servicio;

    @ManyToOne
    public Usuario createdBy;

    public static Finder<Long,HistoricoDefensoriaEspecializada> find = new Finder<>(HistoricoDefensoriaEspecializada.class);

    /**
     * Looks up the assignment by sub-service id and type and returns the assignee's full name, or
     * "" when no assignment is found.
     */
    public String getAsignadoA(){
        String asignadoA = "";
        AsignacionSubservicio objU = AsignacionSubservicio.obtenerOperadorByServicio(this.idSubservicio,this.tipoSubservicio);
        if(objU != null){
            asignadoA = objU.assignedTo.getNombreCompleto();
        }
        return asignadoA;
    }

    /**
     * Falls back to the current time when there is no assignment, so the result is never null.
     * getData relies on this, because Hashtable rejects null values.
     */
    public Date getAssigned(){
        Date assigned = new Date();
        AsignacionSubservicio objU = AsignacionSubservicio.obtenerOperadorByServicio(this.idSubservicio,this.tipoSubservicio);
        if(objU != null)
            assigned = objU.assigned;
        return assigned;
    }

    public Boolean getReturnado(){
        Boolean returnado = false;
        // tipoSubservicio must be non-null here, since equals is called on it. The same holds for
        // the sibling getters below.
        if (this.tipoSubservicio.equals("Penal")){
            Penal obj = Penal.show(this.idSubservicio);
            returnado = obj.returnado;
        }else{
            AsuntoDerivado obj = AsuntoDerivado.show(this.idSubservicio);
            returnado = obj.returnado;
        }
        return returnado;
    }

    public String getFolioOficio(){
        String folioOficio = "";
        if (this.tipoSubservicio.equals("Penal")){
            Penal obj = Penal.show(this.idSubservicio);
            folioOficio = obj.folioOficio;
        }else{
            AsuntoDerivado obj = AsuntoDerivado.show(this.idSubservicio);
            folioOficio = obj.folioOficio;
        }
        return folioOficio;
    }

    /**
     * solicitarOficioPatrocinio sets this flag to true on the sub-service. formaIngreso and
     * tipoAtencionInfovict use it to tell a patrocinio case from an asesoría.
     */
    public Boolean getOficioPatrocinio(){
        Boolean oficioPatrocinio = false;
        if (this.tipoSubservicio.equals("Penal")){
            Penal obj = Penal.show(this.idSubservicio);
            oficioPatrocinio = obj.oficioPatrocinio;
        }else{
            AsuntoDerivado obj = AsuntoDerivado.show(this.idSubservicio);
            oficioPatrocinio = obj.oficioPatrocinio;
        }
        return oficioPatrocinio;
    }

    /**
     * adjuntarOficioPatrocinio fills this by copying the sub-service's own pathEcm. getData puts
     * "" in its place when it is null.
     */
    public String getPathEcmOficioPatrocinio(){
        String pathEcmOficioPatrocinio = "";
        if (this.tipoSubservicio.equals("Penal")){
            Penal obj = Penal.show(this.idSubservicio);
            pathEcmOficioPatrocinio = obj.pathEcmOficioPatrocinio;
        }else{
            AsuntoDerivado obj = AsuntoDerivado.show(this.idSubservicio);
            pathEcmOficioPatrocinio = obj.pathEcmOficioPatrocinio;
        }
        return pathEcmOficioPatrocinio;
    }

    /**
     * Returns every history row of one service, in no fixed order.
     */
    public static List<HistoricoDefensoriaEspecializada> list(Long idServicio){
        List<HistoricoDefensoriaEspecializada> objects = find
                .where()
                .eq("servicio.id",idServicio)
                .findList();
        return objects;
    }
    
    /**
     * Builds one entry per active assignment of the user, resolved through showBySubservicio. An
     * assignment with no matching history row adds a null element, because findUnique returns null
     * when nothing matches.
     */
    public static List<HistoricoDefensoriaEspecializada> listByDefensor(Usuario user){
    	List<HistoricoDefensoriaEspecializada> objects = new ArrayList<>();
    	List<AsignacionSubservicio> asignaciones = AsignacionSubservicio.obtenerServiciosAsignadosActivos(user);
    	
    	for(AsignacionSubservicio asignacion :asignaciones)
    	{
    		HistoricoDefensoriaEspecializada object = HistoricoDefensoriaEspecializada.showBySubservicio(asignacion.idSubservicio, asignacion.tipoSubservicio);
    		objects.add(object);
    	}
    	return objects;
    }
    
    /**
     * Serves a server-side grid page. It reads order[0][column], order[0][dir], length, start and
     * search[value] from the query string, limits Penal rows to the subdirección of the user's
     * coordination, then filters, orders and slices the result. Integer.parseInt throws
     * NumberFormatException when length, start or the order column is missing or not numeric.
     */
    public static PagedList<Penal> pagePenalBySubdirector(Http.Request request, Usuario user)
    {
    	 Logger.debug("-> Penal@pageSolicitudCorta");
    	 Integer columnSortBy = Integer.parseInt(request.getQueryString("order[0][column]"));
         Integer pageSize = Integer.parseInt(request.getQueryString("length"));
         String orderMode = request.getQueryString("order[0][dir]");
         // search[value] must be present, because equals is called on it below.
         String filter = request.getQueryString("search[value]");
         Integer start = Integer.parseInt(request.getQueryString("start"));
         String sortByParam = request.getQueryString("order[0][column]");
         // The sort column index is turned into a property name. For example, order[0][column]=4
         // reads columns[4][name].
         String sortBy = request.getQueryString("columns[" + sortByParam + "][name]");

          // These are the properties the free-text filter searches, as paths relative to Penal.
          // The second entry joins the trimmed first name and both surnames with spaces, so a
          // search such as "Ana López" can match across the name parts.
          String[] fields = {
        		"created",
        		"concat(trim(historialDE.servicio.solicitudAtencion.victima.nombre), ' ', trim(historialDE.servicio.solicitudAtencion.victima.paterno), ' ', trim(historialDE.servicio.solicitudAtencion.victima.materno))",
                "historialDE.servicio.solicitudAtencion.inicialesIdentidad",
                "historialDE.servicio.solicitudAtencion.observacionesNombre",
                "historialDE.servicio.solicitudAtencion.folioSolicitud",
                "historialDE.servicio.solicitudAtencion.carpetaInvestigacion",
                "oficioPatrocinio",
                "historialDE.servicio.solicitudAtencion.municipioAtencion.nombre",
                "estatus",
                "coordinacion.coordinacion",
                "historialDE.servicio.solicitudAtencion.delito.delito",
         };

       // The scope comes from user.coordinacion.subdireccion, so the user must have a coordination
       // that has a subdirección.
       ExpressionList<Penal> expression = Penal.find
    		 .where()
    		 .eq("coordinacion.subdireccion.id", user.coordinacion.subdireccion.id);
         
	        // An empty search string leaves the query unfiltered. Otherwise an ilike term with the
	        // text wrapped in % is added for each entry in fields, followed by one endJunction.
	        if (!filter.equals("")) {
	            for (String field : fields) {
	                expression = expression.disjunction().ilike(field, "%" + filter + "%");
	            }
	            expression.endJunction();
	       }
	   		// only plain property names and asc/desc are accepted for ordering
	   		if (sortBy != null && sortBy.matches("[\\w.]+")
	   				&& ("asc".equalsIgnoreCase(orderMode) || "desc".equalsIgnoreCase(orderMode)))
	   			expression.orderBy(sortBy + " " + orderMode);
	   		// start is a zero-based row offset and pageSize is the number of rows. For example,
	   		// start=20 and length=10 return rows 21 to 30 of the filtered, ordered result.
	   		expression.setFirstRow(start).setMaxRows(pageSize);

	   		// The PagedList holds this page of rows, and it can also report the total number of
	   		// rows that match the filter.
	   		PagedList<Penal> list = expression.findPagedList();
        
	   		return list;
    }
    
    /**
     * Handles the request exactly as pagePenalBySubdirector does, but queries AsuntoDerivado. The
     * field paths are the same, so AsuntoDerivado must expose the same historialDE,
     * oficioPatrocinio, estatus and coordinacion properties.
     */
    public static PagedList<AsuntoDerivado> pageAsuntoBySubdirector(Http.Request request, Usuario user)
    {
    	 Logger.debug("-> AsuntoDerivado@pageSolicitudCorta");
    	 Integer columnSortBy = Integer.parseInt(request.getQueryString("order[0][column]"));
         Integer pageSize = Integer.parseInt(request.getQueryString("length"));
         String orderMode = request.getQueryString("order[0][dir]");
         String filter = request.getQueryString("search[value]");
         Integer start = Integer.parseInt(request.getQueryString("start"));
         String sortByParam = request.getQueryString("order[0][column]");
         String sortBy = request.getQueryString("columns[" + sortByParam + "][name]");

          String[] fields = {
        		"created",
        		"concat(trim(historialDE.servicio.solicitudAtencion.victima.nombre), ' ', trim(historialDE.servicio.solicitudAtencion.victima.paterno), ' ', trim(historialDE.servicio.solicitudAtencion.victima.materno))",
                "historialDE.servicio.solicitudAtencion.inicialesIdentidad",
                "historialDE.servicio.solicitudAtencion.observacionesNombre",
                "historialDE.servicio.solicitudAtencion.folioSolicitud",
                "historialDE.servicio.solicitudAtencion.carpetaInvestigacion",
                "oficioPatrocinio",
                "historialDE.servicio.solicitudAtencion.municipioAtencion.nombre",
                "estatus",
                "coordinacion.coordinacion",
                "historialDE.servicio.solicitudAtencion.delito.delito",
         };

       ExpressionList<AsuntoDerivado> expression = AsuntoDerivado.find
    		 .where()
    		 .eq("coordinacion.subdireccion.id", user.coordinacion.subdireccion.id);
         
	        if (!filter.equals("")) {
	            for (String field : fields) {
	                expression = expression.disjunction().ilike(field, "%" + filter + "%");
	            }
	            expression.endJunction();
	       }
	   		// only plain property names and asc/desc are accepted for ordering
	   		if (sortBy != null && sortBy.matches("[\\w.]+")
	   				&& ("asc".equalsIgnoreCase(orderMode) || "desc".equalsIgnoreCase(orderMode)))
	   			expression.orderBy(sortBy + " " + orderMode);
	   		expression.setFirstRow(start).setMaxRows(pageSize);

	   		PagedList<AsuntoDerivado> list = expression.findPagedList();
        
	   		return list;
    }
    
    /**
     * Loads every history row whose solicitud is not "Cancelada", newest first, then filters them
     * in memory. For each row it loads the sub-service and compares its coordination's
     * subdirección id with user.subdireccion.id, where the page methods use user.coordinacion
     * instead. Matches are returned as getData maps, not as entities, and one sub-service load is
     * made per history row.
     */
    public static List<Object> listBySubdirector(Usuario user){
    	List<Object> subserviciosCoordinacion = new ArrayList<>();
        List<HistoricoDefensoriaEspecializada> objects = find
            .where()
            .ne("servicio.solicitudAtencion.estatus", "Cancelada")
            .orderBy("created desc")
            .findList();
        
        for(HistoricoDefensoriaEspecializada object : objects){
            Logger.debug("Id de la Defensoría Especializada " + object.id);
            // Only "Penal" goes to the Penal table; any other type is read as an AsuntoDerivado.
            if(object.tipoSubservicio.equals("Penal")){
                Penal penal = Penal.show(object.idSubservicio);
                Logger.debug("Penal con id " + penal.id + " y Coordinación " + penal.coordinacion.coordinacion);
                if(penal.coordinacion.subdireccion.id == user.subdireccion.id)
                    subserviciosCoordinacion.add(getData(object));
            }else{
                AsuntoDerivado asunto = AsuntoDerivado.show(object.idSubservicio);
                Logger.debug("Asunto Derivado con id " + asunto.id + " y Coordinación " + asunto.coordinacion.coordinacion);
                if(asunto.coordinacion.subdireccion.id == user.subdireccion.id)
                    subserviciosCoordinacion.add(getData(object));
            }
        }
        return subserviciosCoordinacion;
    }
    
    /**
     * Flattens a history row into a map for JSON output. Hashtable throws NullPointerException on
     * a null value, which is why folioRegistro, coordinacion, delito and pathEcmOficioPatrocinio
     * fall back to "". The unguarded puts, such as folioSolicitud, tipoSolicitante, numOficio,
     * estatus and created, need non-null values.
     */
    public static Object getData(HistoricoDefensoriaEspecializada l) {
        Logger.debug("--> @getData()");
        Map<String, Object> values = new Hashtable<>();
        values.put("id", l.id);
        
        // The name is chosen in this order: the victim's full name when nombre is non-empty, then
        // the initials if the identity is protected, then observacionesNombre if present. If none
        // applies, the map gets no "nombre" key at all.
        if(l.servicio.solicitudAtencion.victima.nombre != null && !l.servicio.solicitudAtencion.victima.nombre.isEmpty()){
            values.put("nombre", l.servicio.solicitudAtencion.victima.getNombreCompleto());
        }else{
            if(l.servicio.solicitudAtencion.identidadResguardada){
                values.put("nombre", l.servicio.solicitudAtencion.inicialesIdentidad);
            }else{
                if(l.servicio.solicitudAtencion.observacionesNombre != null)
                    values.put("nombre", l.servicio.solicitudAtencion.observacionesNombre);
            }
        }
        values.put("folioSolicitud", l.servicio.solicitudAtencion.folioSolicitud);
        values.put("tipoSolicitante",  l.servicio.solicitudAtencion.tipoSolicitante);
        // folioRegistro falls back to folioRegistroDDHH and then to "", so this key is present in
        // every map.
        if(l.servicio.solicitudAtencion.folioRegistro != null)
      	  values.put("folioRegistro", l.servicio.solicitudAtencion.folioRegistro);
        else{
      	 if(l.servicio.solicitudAtencion.folioRegistroDDHH != null)
      		 values.put("folioRegistro", l.servicio.solicitudAtencion.folioRegistroDDHH);
      	 else
      		values.put("folioRegistro", "");  
        }
        values.put("estatus", l.estatus);
        // getCoordinacion runs twice here, and each call loads the sub-service. It returns ""
        // rather than null when tipoSubservicio is null.
        if(l.getCoordinacion() != null)
      	  values.put("coordinacion", l.getCoordinacion());
        else
        	values.put("coordinacion", "");
        values.put("numOficio", l.servicio.solicitudAtencion.numOficio);
        values.put("tipoSubservicio", l.tipoSubservicio);
        // getOficioPatrocinio must not return null at this point, because Hashtable refuses null
        // values.
        values.put("oficioPatrocinio", l.getOficioPatrocinio());
        values.put("assigned", l.getAssigned());
        if(l.servicio.solicitudAtencion.delito != null)
        	values.put("delito", l.servicio.solicitudAtencion.delito.delito);
        else
        	values.put("delito", "");
        values.put("servicioId",l.servicio.id);
        if(l.getPathEcmOficioPatrocinio() != null)
      	  values.put("pathEcmOficioPatrocinio", l.getPathEcmOficioPatrocinio());
        else
        	values.put("pathEcmOficioPatrocinio", "");
        // idSubservicio and tipoSubservicio are both put in the map, so the client can address the
        // sub-service directly.
        values.put("idSubservicio", l.idSubservicio);
        values.put("created",l.created);
        return values;
    }
    
    /**
     * Collects the Penal cases where the user appears among the auxiliares and maps each one to
     * its historialDE back-reference. AsuntoDerivado rows are not searched, and a Penal without a
     * linked history row adds null.
     */
    public static List<HistoricoDefensoriaEspecializada> listByAuxiliar(Usuario user){
    	List<HistoricoDefensoriaEspecializada> objects = new ArrayList<>();
        List<Penal> penales = Penal.find
                .where()
                .eq("auxiliares.id",user.id)
                .findList();
        for (Penal penal:penales){
            HistoricoDefensoriaEspecializada object = penal.historialDE;
            objects.add(object);
        }
        return objects;
    }
    
    /**
     * Returns true when at least one history row of the service points at a sub-service whose
     * coordination id equals coordinacion.id. A null coordinacion gives false, and rows whose
     * sub-service cannot be loaded are skipped. The loop does not stop at the first match.
     */
    public static Boolean historialByCoordinacion(Servicio servicio,Coordinacion coordinacion){
    	Boolean incluir = false;
    	List<HistoricoDefensoriaEspecializada> historicosDE= HistoricoDefensoriaEspecializada.find
    			.where()
    			.eq("servicio",servicio)
    			.findList();
    	
    	for (HistoricoDefensoriaEspecializada hist : historicosDE)
    	{
    		if(hist.tipoSubservicio.equals("Penal"))
    		{
    			Penal penal = Penal.show(hist.idSubservicio);
    			if(penal==null||coordinacion==null)
    				continue;
    			else
	    			if(penal.coordinacion.id==coordinacion.id)
	    				incluir = true;
    		}
    		else
    		{
    			AsuntoDerivado asunto = AsuntoDerivado.show(hist.idSubservicio);
    			if(asunto==null||coordinacion==null)
    				continue;
    			else
	    			if(asunto.coordinacion.id==coordinacion.id)
	    				incluir = true;
    		}
    	}
    	return incluir;
    }

    /**
     * Finds a row by primary key and returns null when it is absent.
     */
    public static HistoricoDefensoriaEspecializada show(Long id){
        HistoricoDefensoriaEspecializada object = find
            .byId(id);
        return object;
    }
    
    /**
     * Returns the coordination name of the sub-service, or "" when tipoSubservicio is null. The
     * sub-service and its coordinacion must exist, because their fields are read without a null
     * check.
     */
    public String getCoordinacion(){
        Logger.debug("tipoSubservicio=>" + this.tipoSubservicio);
        String coordinacion ="";
        if(this.tipoSubservicio != null){
            if(this.tipoSubservicio.equals("Penal")){
                Penal penal = Penal.show(this.idSubservicio);
                coordinacion = penal.coordinacion.coordinacion;
            }else{
                AsuntoDerivado asuntoDerivado = AsuntoDerivado.show(this.idSubservicio);
                coordinacion = asuntoDerivado.coordinacion.coordinacion;
            }
        }
        return coordinacion;
    }

    /**
     * Returns the row only when it belongs to the given service, so an id paired with another
     * service's id yields null.
     */
    public static HistoricoDefensoriaEspecializada show(Long idServicio, Long idhistoricoDE){
        HistoricoDefensoriaEspecializada object = find
            .where()
            .eq("servicio.id",idServicio)
            .eq("id",idhistoricoDE)
            .findUnique();
        return object;
    }

    /**
     * Returns the row for the pair (idSubservicio, tipo), or null when none matches. findUnique
     * throws if more than one row matches. tipo must be spelled as stored, for example "Asunto
     * Derivado" with a space.
     */
    public static HistoricoDefensoriaEspecializada showBySubservicio(Long idSubservicio,String tipo){
        HistoricoDefensoriaEspecializada object = find
                .where()
                .eq("idSubservicio",idSubservicio)
                .eq("tipoSubservicio",tipo)
                .findUnique();
        return object;
    }

    /**
     * Creates a Penal and its history row in one transaction and returns the history row, or null
     * after a rollback if any step throws. The steps run in this order: insert the Penal, create
     * its ECM folder, store the path, insert the history row, then link the history row back to
     * the Penal.
     */
    public static HistoricoDefensoriaEspecializada savePenal(Usuario user,Servicio servicio){
        HistoricoDefensoriaEspecializada historialDE = new HistoricoDefensoriaEspecializada();
        Penal penal = new Penal();

        Logger.debug("HistoricoDefensoriaEspecializada@savePenal()");
        Transaction transaction = Ebean.beginTransaction();
        try {
            penal.estatus = "Pendiente de Turnar";
            penal.coordinacion = servicio.solicitudAtencion.coordinacion;
            // The save must come before createTheFolder, because penal.id is passed to it and is
            // only assigned on insert.
            penal.save();
            //Guardar en el ECM
            AlfrescoBase alfrescoUtil = new AlfrescoBase();
            // servicio.pathEcm is the parent folder, so the service's own ECM folder must already
            // be set.
            String pathRoot = servicio.pathEcm;
            String path = alfrescoUtil.createTheFolder(pathRoot,penal,penal.id);
            penal.pathEcm = path;
            penal.update();

            historialDE.idSubservicio = penal.id;
            historialDE.tipoSubservicio = "Penal";
            historialDE.estatus = "Pendiente de Turnar";
            historialDE.servicio = servicio;
            historialDE.createdBy = user;
            // The history row is saved before the back-link, so penal.historialDE refers to a row
            // that has an id.
            historialDE.save();

            //actualizar el id historial
            penal.historialDE = historialDE;
            penal.update();

            // After commit, end() in finally does nothing more. After a rollback it releases the
            // transaction. The return inside catch still runs the finally block.
            transaction.commit();
        }catch (Exception e){
            Logger.error("Error: "+e);
            transaction.rollback();

            return null;
        }finally {
            transaction.end();
        }
        return historialDE;
    }

    /**
     * Works the same way as savePenal but creates an AsuntoDerivado. It stores the type as "Asunto
     * Derivado", the exact string that showBySubservicio, getDataAsuntoDerivado and the conclusion
     * lookups match against.
     */
    public static HistoricoDefensoriaEspecializada saveAsuntoDerivado(Usuario user,Servicio servicio){
        HistoricoDefensoriaEspecializada historialDE = new HistoricoDefensoriaEspecializada();
        AsuntoDerivado asuntoDerivado = new AsuntoDerivado();

        Logger.debug("HistoricoDefensoriaEspecializada@saveAsuntoDerivado()");
        Transaction transaction = Ebean.beginTransaction();
        try {
            asuntoDerivado.estatus = "Pendiente de Turnar";
            asuntoDerivado.coordinacion = servicio.solicitudAtencion.coordinacion;
            asuntoDerivado.save();
            //Guardar en el ECM
            AlfrescoBase alfrescoUtil = new AlfrescoBase();
            String pathRoot = servicio.pathEcm;
            String path = alfrescoUtil.createTheFolder(pathRoot,asuntoDerivado,asuntoDerivado.id);
            asuntoDerivado.pathEcm = path;
            asuntoDerivado.update();

            historialDE.idSubservicio = asuntoDerivado.id;
            historialDE.tipoSubservicio = "Asunto Derivado";
            historialDE.estatus = "Pendiente de Turnar";
            historialDE.servicio = servicio;
            historialDE.createdBy = user;
            historialDE.save();

            //actualizar el id historial
            asuntoDerivado.historialDE = historialDE;
            asuntoDerivado.update();

            transaction.commit();
        }catch (Exception e){
            Logger.error("Error: "+e);
            transaction.rollback();

            return null;
        }finally {
            transaction.end();
        }
        return historialDE;
    }
    
    /**
     * Returns the fixed placeholder "--" whatever the state of the record.
     */
    public String getEstatusSubservicio()
    {
    	String estatus = "--";
    	
    	return estatus;
    }
    
    /**
     * Returns the fixed placeholder "--" whatever the state of the record.
     */
    public String getCreatedBySubservicio()
    {
    	String createdBy = "--";
    	
    	return createdBy;
    }

    /**
     * Sets oficioPatrocinio to true on the sub-service chosen by tipo. It returns true after the
     * commit, or false after a rollback if anything throws. refresh reloads the row inside the
     * same transaction.
     */
    public static boolean solicitarOficioPatrocinio(String tipo,Long idSubservicio){
        Transaction transaction = Ebean.beginTransaction();
        try{
            if(tipo.equals("Penal")){
                Penal penal = Penal.show(idSubservicio);
                penal.oficioPatrocinio = true;
                penal.update();
                penal.refresh();
            }else{
                AsuntoDerivado asunto = AsuntoDerivado.show(idSubservicio);
                asunto.oficioPatrocinio = true;
                asunto.update();
                asunto.refresh();
            }
            transaction.commit();
        }catch(Exception e){
            Logger.error("Error: "+e);
            transaction.rollback();
            return false;
        }finally {
            transaction.end();
        }
        return true;
    }

    /**
     * Points pathEcmOficioPatrocinio at the sub-service's own pathEcm folder and saves fechaOficio
     * as fechaFolioOficio. It then hands the files to Documento.insertarDocumentos as
     * DocumentoPatrocinio records, with the attributes tipo, idSubservicio and createdBy.
     * Everything runs in one transaction, so if the document insert throws, the path and date
     * changes are rolled back and false is returned.
     */
    public static Boolean adjuntarOficioPatrocinio(String tipo, Long idSubservicio, List<Http.MultipartFormData.FilePart<File>> files, Date fechaOficio, Usuario user) {
        Logger.debug("adjuntarOficioPatrocinio");

        Transaction transaction = Ebean.beginTransaction();
        try {
            Map<String,Object> atr = new Hashtable<>();
            AlfrescoBase alfrescoBase = new AlfrescoBase();

            if(tipo.equals("Penal")) {
                Penal penal = Penal.show(idSubservicio);
                // The path is set and saved first because it is the destination folder passed to
                // insertarDocumentos below.
                penal.pathEcmOficioPatrocinio = penal.pathEcm;
                penal.fechaFolioOficio = fechaOficio;
                penal.update();
                penal.refresh();

                atr.put("tipo", tipo);
                atr.put("idSubservicio",penal.id);
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoPatrocinio.class, atr, files, penal.pathEcmOficioPatrocinio);
            }else{
                AsuntoDerivado asunto = AsuntoDerivado.show(idSubservicio);
                asunto.pathEcmOficioPatrocinio = asunto.pathEcm;
                asunto.fechaFolioOficio = fechaOficio;
                asunto.update();
                asunto.refresh();

                atr.put("tipo", tipo);
                atr.put("idSubservicio",asunto.id);
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoPatrocinio.class,atr,files, asunto.pathEcmOficioPatrocinio);
            }
            atr = null;

            transaction.commit();
        }catch(Exception e){
            Logger.error("Error: "+e);
            transaction.rollback();
            return false;
        }finally {
            transaction.end();
        }
        return true;
    }

    /**
     * Stores the first "folioOficio" value from the multipart form on the sub-service and stamps
     * fechaFolioOficio with the current time. This overwrites any date set by
     * adjuntarOficioPatrocinio. If the field is missing, the array lookup throws, the work is
     * rolled back and null is returned.
     */
    public static HistoricoDefensoriaEspecializada folioOficioPatrocinio(String tipo, Long idSubservicio, Http.RequestBody body) {
        HistoricoDefensoriaEspecializada historico;
        Logger.debug("folioOficioPatrocinio");
        Transaction transaction = Ebean.beginTransaction();
        try {
            // The history row is read before the update and returned unchanged. It can be null if
            // no row matches, even when the update committed.
            historico = HistoricoDefensoriaEspecializada.showBySubservicio(idSubservicio,tipo);
            if(tipo.equals("Penal")) {
                Penal penal = Penal.show(idSubservicio);
                penal.folioOficio = body.asMultipartFormData().asFormUrlEncoded().get("folioOficio")[0];
                penal.fechaFolioOficio = new Date();
                penal.update();
                penal.refresh();
            }else{
                AsuntoDerivado asunto = AsuntoDerivado.show(idSubservicio);
                asunto.folioOficio = body.asMultipartFormData().asFormUrlEncoded().get("folioOficio")[0];
                asunto.fechaFolioOficio = new Date();
                asunto.update();
                asunto.refresh();
            }
            transaction.commit();
        }catch(Exception e){
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        }finally {
            transaction.end();
        }
        return historico;
    }

    /**
     * Turns underscores into spaces, so "Asunto_Derivado" matches the stored "Asunto Derivado". A
     * null tipoSubservicio throws.
     */
    public static HistoricoDefensoriaEspecializada showByIdSubservicio(String tipoSubservicio,Long idSubservicio){
        String ts = tipoSubservicio.replace("_"," ");
        HistoricoDefensoriaEspecializada historico = find.where()
                .eq("idSubservicio", idSubservicio)
                .eq("tipoSubservicio", ts).findUnique();
        return historico;
    }

    /**
     * Formats the sub-service's fechaFolioOficio by type. "month" gives the uppercase Spanish
     * month name, "date" uses App.parseDateString, and "letra" uses the pattern "d 'de' MMMM 'del'
     * yyyy". An unknown type, a missing sub-service or a null date gives "".
     */
    @JsonIgnore
    public String getFechaOficio(String type){
        String fecha = "";
        if(this.tipoSubservicio.equals("Penal")){
            Penal penal = Penal.show(this.idSubservicio);
            if(penal != null && penal.fechaFolioOficio != null){
                if(type.equals("month"))
                    fecha = getMonthFromDate(penal.fechaFolioOficio);
                else if(type.equals("date"))
                    fecha = App.parseDateString(penal.fechaFolioOficio);
                else if(type.equals("letra")){
                    // No Locale is passed, so the month name in "letra" follows the JVM's default
                    // locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d 'de' MMMM 'del' yyyy");
                    fecha = dateFormat.format(penal.fechaFolioOficio);
                }
            }
        }else{
        	AsuntoDerivado asuntoDerivado = AsuntoDerivado.show(this.idSubservicio);
        	if(asuntoDerivado != null && asuntoDerivado.fechaFolioOficio != null){
        		if (type.equals("month")){
        			fecha = getMonthFromDate(asuntoDerivado.fechaFolioOficio);
        		}
                else if(type.equals("date"))
                    fecha = App.parseDateString(asuntoDerivado.fechaFolioOficio);
                else if(type.equals("letra")){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d 'de' MMMM 'del' yyyy");
                    fecha = dateFormat.format(asuntoDerivado.fechaFolioOficio);
                }
        	}
        }
        return fecha;
    }

    @JsonIgnore
    public String getMonthFromDate(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String mes = "";
        switch (calendar.get(Calendar.MONTH)){
            case 0: mes = "ENERO";
            break;
            case 1: mes = "FEBRERO";
            break;
            case 2: mes = "MARZO";
            break;
            case 3: mes = "ABRIL";
            break;
            case 4: mes = "MAYO";
            break;
            case 5: mes = "JUNIO";
            break;
            case 6: mes = "JULIO";
            break;
            case 7: mes = "AGOSTO";
            break;
            case 8: mes = "SEPTIEMBRE";
            break;
            case 9: mes = "OCTUBRE";
            break;
            case 10: mes = "NOVIEMBRE";
            break;
            case 11: mes = "DICIEMBRE";
            break;
            default: break;
        }
        return mes;
    }

    /**
     * Finds the FormatoUnicoDeclaracion of this record's solicitud and returns one value by key:
     * "municipioHechos", "subdireccionHechos", "regionHechos" or "fechaHechos". An unknown key or
     * a missing form gives "". servicio.solicitudAtencion must be loaded, and findUnique throws if
     * the solicitud has more than one form.
     */
    @JsonIgnore
    public String getFUDbySolicitudAtencion(String type){
        FormatoUnicoDeclaracion fud = FormatoUnicoDeclaracion.find
                .where()
                .eq("solicitudAtencion.id",servicio.solicitudAtencion.id)
                .findUnique();
        String data = "";
        if(fud != null){
            switch (type){
                case "municipioHechos":
                    if(fud.municipioHechos != null)
                        data = fud.municipioHechos.nombre;
                    break;
                case "subdireccionHechos": if(fud.municipioHechos != null && fud.municipioHechos.subdireccion != null)
                    data = fud.municipioHechos.subdireccion.nombre;
                    break;
                case "regionHechos" :  if(fud.municipioHechos != null && fud.municipioHechos.region != null)
                    data = fud.municipioHechos.region.region;
                    break;
                case "fechaHechos": data = App.parseDateString(fud.fechaHechos);
                    break;
                default:
                    break;
            }
        }
        fud = null;
        return data;
    }

    /**
     * Gives the same result as getAsignadoA, but is kept out of JSON output.
     */
    @JsonIgnore
    public String getUsuarioAsignado(){
        String usuarioAsignado = "";
        AsignacionSubservicio asignacion = AsignacionSubservicio.obtenerOperadorByServicio(this.idSubservicio,this.tipoSubservicio);
        if(asignacion != null){
            usuarioAsignado = asignacion.assignedTo.getNombreCompleto();
        }
        asignacion = null;
        return usuarioAsignado;
    }

    /**
     * Returns "" for any type other than Penal. "etapaProcesal" gives the stage name.
     * "situacionJuridica" gives tipoSituacionJuridica, which may be null, and its missing break
     * only falls into the default case's break.
     */
    @JsonIgnore
    public String getDataPenal(String type){
        if(!this.tipoSubservicio.equals("Penal")) return "";

        Penal penal = Penal.find.byId(this.idSubservicio);
        String data = "";
        if(penal != null){
            switch (type){
                case "etapaProcesal": if(penal.etapaProcesal != null)
                    data = penal.etapaProcesal.etapa;
                    break;
                case "situacionJuridica": data = penal.tipoSituacionJuridica;
                default: break;
            }
        }
        penal = null;
        return data;
    }

    /**
     * Returns "" unless the type is "Asunto Derivado". "accion" joins each action name followed by
     * a newline, so actions A and B give "A\nB\n". Any other key gives "".
     */
    @JsonIgnore
    public String getDataAsuntoDerivado(String type){
        String data = "";
        if(this.tipoSubservicio.equals("Asunto Derivado")){
            AsuntoDerivado asuntoDerivado = AsuntoDerivado.find.byId(this.idSubservicio);
            if(asuntoDerivado != null){
                switch (type){
                    case "expediente": data = asuntoDerivado.numeroExpediente;
                        break;
                    case "materiaAsunto": if(asuntoDerivado.tipoRepresentacion != null){
                        data = asuntoDerivado.tipoRepresentacion.tipo;
                    }
                        break;
                    case "accion": if(asuntoDerivado.acciones != null){
                        List<AccionRepresentacion> list = asuntoDerivado.acciones;
                        for(AccionRepresentacion accion : list){
                            data = data + accion.accion + "\n";
                        }
                    }
                        break;
                }
            }
            asuntoDerivado = null;
        }
        return data;
    }

    /**
     * Matches idSubservicio against asuntoDerivado.id whatever the type, so use it only when
     * tipoSubservicio is "Asunto Derivado".
     */
    @JsonIgnore
    public List<Demandado> getDemandadosAsuntoDerivado(){
        return Demandado.find.where().eq("asuntoDerivado.id",this.idSubservicio).findList();
    }

    /**
     * Reads only a conclusion whose estatus is "Aceptada". The keys are "fechaConclusion",
     * "motivo" and "observacionesConclusion". The Penal branch null-checks fechaConclusion, but
     * the Asunto Derivado branch passes it to App.parseDateString as it is. A null tipoSubservicio
     * throws, because a switch on a null String does.
     */
    @JsonIgnore
    public String getDataConclusion(String type){
        String data = "";
        switch (this.tipoSubservicio){
            case "Penal": ConclusionPenal conclusion = ConclusionPenal.find
                    .where()
                    .eq("penal.id",this.idSubservicio)
                    .eq("estatus","Aceptada")
                    .findUnique();
                if(conclusion != null){
                    switch (type){
                        case "fechaConclusion" : if(conclusion.fechaConclusion != null)
                            data = App.parseDateString(conclusion.fechaConclusion);
                            break;
                        case "motivo": if(conclusion.tipoConclusion != null)
                            data = conclusion.tipoConclusion.descripcion;
                            break;
                        case "observacionesConclusion" : data = conclusion.observacionesConclusion;
                            break;
                        default: break;
                    }
                    conclusion = null;
                }
                break;
            case "Asunto Derivado": ConclusionAsuntoDerivado conclusionDerivado = ConclusionAsuntoDerivado.find
                    .where()
                    .eq("asuntoDerivado.id",this.idSubservicio)
                    .eq("estatus","Aceptada")
                    .findUnique();
                if(conclusionDerivado != null){
                    switch (type){
                        case "fechaConclusion" : data = App.parseDateString(conclusionDerivado.fechaConclusion);
                            break;
                        case "motivo": if(conclusionDerivado.tipoConclusion != null)
                            data = conclusionDerivado.tipoConclusion.descripcion;
                            break;
                        case "observacionesConclusion" : data = conclusionDerivado.observacionesConclusion;
                            break;
                        default: break;
                    }
                }
                conclusionDerivado = null;
                break;
            default: break;
        }
        return data;
    }

    /**
     * Unlike getDataConclusion, it applies no estatus filter and uses the key "motivoBaja".
     * Because findUnique covers every conclusion of the sub-service, it throws when more than one
     * exists.
     */
    @JsonIgnore
    public String dataConclusion(String type){
        String data = "";
        ConclusionPenal conclusionPenal = null;
        ConclusionAsuntoDerivado conclusionAsuntoDerivado = null;
        switch (this.tipoSubservicio){
            case "Penal" : conclusionPenal = ConclusionPenal.find.where()
                    .eq("penal.id",this.idSubservicio)
                    .findUnique();
                if(conclusionPenal != null){
                    switch (type){
                        case "fechaConclusion" : data = App.parseDateString(conclusionPenal.fechaConclusion);
                            break;
                        case "motivoBaja" : if(conclusionPenal.tipoConclusion != null)
                            data = conclusionPenal.tipoConclusion.descripcion;
                            break;
                        default: break;
                    }
                }
                break;
            case "Asunto Derivado" : conclusionAsuntoDerivado = ConclusionAsuntoDerivado.find
                    .where()
                    .eq("asuntoDerivado.id",this.idSubservicio)
                    .findUnique();
                if(conclusionAsuntoDerivado != null){
                    switch (type){
                        case "fechaConclusion" : data = App.parseDateString(conclusionAsuntoDerivado.fechaConclusion);
                            break;
                        case "motivoBaja" : if(conclusionAsuntoDerivado.tipoConclusion != null)
                            data = conclusionAsuntoDerivado.tipoConclusion.descripcion;
                            break;
                        default: break;
                    }
                }
                break;
            default: break;
        }
        return data;
    }

    /**
     * Classifies how the case came in. A tipoAtencion of "oficio" or "correo" gives "SOLICITUD DE
     * LA AUTORIDAD". Otherwise a requested patrocinio letter gives "OFICIO DE PATROCINIO", no
     * letter with estatus "Concluido" gives "ASESORÍA", and anything else gives "CANALIZACIÓN
     * INTERNA DE LA COMISIÓN". getOficioPatrocinio may be called twice, and the comparisons unbox
     * its Boolean.
     */
    @JsonIgnore
    public String formaIngreso() {
        String forma = "";
        if(!servicio.solicitudAtencion.tipoAtencion.equals("oficio")
                && !servicio.solicitudAtencion.tipoAtencion.equals("correo")){
            if(this.getOficioPatrocinio()==false && this.estatus.equals("Concluido"))
                forma = "ASESORÍA";
            else if(this.getOficioPatrocinio()==true)
                forma = "OFICIO DE PATROCINIO";
            else
                forma = "CANALIZACIÓN INTERNA DE LA COMISIÓN";
        }else
            forma = "SOLICITUD DE LA AUTORIDAD"; 
        
        return forma;
    }

    /**
     * Report counter with three modes. "asesoria" with "Global" gives the number of all history
     * rows; otherwise it gives "1" when this record passes the asesoría test used in formaIngreso.
     * "canalizacion" gives "1" when the same solicitud has a service of a type other than
     * "Defensoría Especializada". "conteoAtenciones" counts services of type typeService. Any
     * other type logs a message and returns "".
     */
    @JsonIgnore
    public String tipoAtencionInfovict(String type,String typeService,Long idHist){
        String data = "";
        List<Servicio> servicios = null;
        switch (type){
            case
            "asesoria": if(typeService.equals("Global")){
                List<HistoricoDefensoriaEspecializada> lstTemp = HistoricoDefensoriaEspecializada.find.where().findList();
                int acumulador = 0;
                data = String.valueOf(lstTemp.size());
            }else
                data = (this.getOficioPatrocinio()==false && this.estatus.equals("Concluido")) ? "1" : "";

                break;
            case
            "canalizacion": servicios = Servicio.find
                    .where()
                            .ne("tipo","Defensoría Especializada")
                    .eq("solicitudAtencion.id",servicio.solicitudAtencion.id)
                    .findList();

                if(servicios != null){
                    data = servicios.size() > 0  ?  "1" : "";
                    servicios = null;
                }
                break;
            case
            "conteoAtenciones": List<AsignacionSubservicio> asignacion = null;
                // idHist is compared with idSubservicio, not with a history id, and no type filter
                // is applied. A Penal and an AsuntoDerivado sharing that id therefore both match.
                if(idHist == null){
                    asignacion = AsignacionSubservicio.find.where().eq("activo", true).isNotNull("assignedTo").findList();
                }else{
                    asignacion = AsignacionSubservicio.find.where().eq("activo", true).eq("idSubservicio",idHist).isNotNull("assignedTo").findList();
                }

                // The set removes duplicate solicitud ids. For example, two assigned sub-services
                // of the same solicitud add its id once, so its services are counted once.
                Set<String> setHistorico = new HashSet<>();
                servicios = new ArrayList<>();
                for(AsignacionSubservicio asignado : asignacion){
                    HistoricoDefensoriaEspecializada historico = find.where()
                            .eq("tipoSubservicio",asignado.tipoSubservicio)
                            .eq("idSubservicio",asignado.idSubservicio)
                            .findUnique();

                    // Each active assignment needs a matching history row with a loaded servicio
                    // and solicitud, because historico is dereferenced without a null check.
                    setHistorico.add(String.valueOf(historico.servicio.solicitudAtencion.id));
                }

                for(String id : setHistorico){
                    List<Servicio> lstServicios = Servicio.find.where().eq("solicitudAtencion.id",id).findList();
                    for(Servicio srv : lstServicios){
                        // A service is added only when its tipo equals typeService and typeService
                        // is one of the seven names listed. Any other typeService gives a count of
                        // "0".
                        switch (typeService){
                            case "Trabajo Social" :     if(srv.tipo.equals("Trabajo Social"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Orientación Jurídica": if(srv.tipo.equals("Orientación Jurídica"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Atención Psicológica": if(srv.tipo.equals("Atención Psicológica"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Defensoría Especializada" : if(srv.tipo.equals("Defensoría Especializada"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Registro Estatal de Víctimas" : if(srv.tipo.equals("Registro Estatal de Víctimas"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Fondo Estatal" : if(srv.tipo.equals("Fondo Estatal"))
                                                                                servicios.add(srv);
                                                                                break;
                            case "Canalización Externa": if(srv.tipo.equals("Canalización Externa"))
                                                                                servicios.add(srv);
                                                                                break;
                            default: break;
                        }
                    }
                    lstServicios = null;
                }
                setHistorico = null;
                data = String.valueOf(servicios.size());
                break;
            default: Logger.debug("Ningún caso acertado");
                break;
        }

        servicios = null;
        return data;
    }
    
    /**
     * Takes the history rows of solicitudes in the coordination and keeps a row when
     * Penal.showByEspecial or AsuntoDerivado.showByEspecial returns a sub-service whose
     * historialDE is that same row. If both return a match, the row is added twice.
     */
    public static List<HistoricoDefensoriaEspecializada> listByCoordinacion(Long coordinacion) {
		List<HistoricoDefensoriaEspecializada> subserviciosEspeciales = new ArrayList<>();
		List<HistoricoDefensoriaEspecializada> subservicios = find
				.where()
				.eq("servicio.solicitudAtencion.coordinacion.id",coordinacion)
				.findList();
		for(HistoricoDefensoriaEspecializada subservicio : subservicios) {
			Penal penal = Penal.showByEspecial(subservicio);
			if(penal != null) {
				if(Objects.equals(subservicio.id, penal.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
			AsuntoDerivado asuntoDerivado = AsuntoDerivado.showByEspecial(subservicio);
			if(asuntoDerivado != null) {
				if(Objects.equals(subservicio.id, asuntoDerivado.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
		}
		return subserviciosEspeciales;
	}

    /**
     * Applies the same showByEspecial check as listByCoordinacion, but selects the starting rows
     * by the solicitud's subdirección.
     */
    public static List<HistoricoDefensoriaEspecializada> listBySubdireccion(Long subdireccion) {
		List<HistoricoDefensoriaEspecializada> subserviciosEspeciales = new ArrayList<>();
		List<HistoricoDefensoriaEspecializada> subservicios = find
				.where()
				.eq("servicio.solicitudAtencion.subdireccion.id",subdireccion)
				.findList();
		for(HistoricoDefensoriaEspecializada subservicio : subservicios) {
			Penal penal = Penal.showByEspecial(subservicio);
			if(penal != null) {
				if(Objects.equals(subservicio.id, penal.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
			AsuntoDerivado asuntoDerivado = AsuntoDerivado.showByEspecial(subservicio);
			if(asuntoDerivado != null) {
				if(Objects.equals(subservicio.id, asuntoDerivado.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
		}
		return subserviciosEspeciales;
	}

    /**
     * Runs the showByEspecial check over every history row in the table.
     */
    public static List<HistoricoDefensoriaEspecializada> listByResponsable(Long subdireccion) {
		List<HistoricoDefensoriaEspecializada> subserviciosEspeciales = new ArrayList<>();
		List<HistoricoDefensoriaEspecializada> subservicios = find
				.findList();
		for(HistoricoDefensoriaEspecializada subservicio : subservicios) {
			Penal penal = Penal.showByEspecial(subservicio);
			if(penal != null) {
				if(Objects.equals(subservicio.id, penal.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
			AsuntoDerivado asuntoDerivado = AsuntoDerivado.showByEspecial(subservicio);
			if(asuntoDerivado != null) {
				if(Objects.equals(subservicio.id, asuntoDerivado.historialDE.id)) {
					subserviciosEspeciales.add(subservicio);
				}
			}
		}
		return subserviciosEspeciales;
	}

    /**
     * Returns the sub-service's classification name, or "Pendiente de clasificar" when none is
     * set. The sub-service must exist.
     */
    public String getClasificacion() {
        String clasificacion = "Pendiente de clasificar";
        if(this.tipoSubservicio.equals("Penal")){
            Penal penal = Penal.show(this.idSubservicio);
            if(penal.clasificacion != null){
                clasificacion = penal.clasificacion.clasificacion;
            }
        }else{
            AsuntoDerivado asunto = AsuntoDerivado.show(this.idSubservicio);
            if(asunto.clasificacion != null){
                clasificacion = asunto.clasificacion.clasificacion;
            }
        }
        return clasificacion;
    }

    /**
     * Returns "" when tipoSolicitante or victima is null. It returns "1" when the solicitud's own
     * tipoSolicitante equals group and its victim's sexo equals subgroup. Otherwise it counts the
     * VictimaOfendido rows of the solicitud that match both and returns the count as text, for
     * example "0" or "2". The victim's sexo must be non-null.
     */
    public String countInfovictRow(String group, String subgroup){
        String data = "";
        if(this.servicio.solicitudAtencion.tipoSolicitante != null && this.servicio.solicitudAtencion.tipoSolicitante != null && this.servicio.solicitudAtencion.victima != null){
            if(this.servicio.solicitudAtencion.tipoSolicitante.equals(group) && this.servicio.solicitudAtencion.victima.sexo.equals(subgroup)){
                data = "1";
            }else{
                data =  String.valueOf(VictimaOfendido.find.where()
                        .eq("solicitudAtencion.id",this.servicio.solicitudAtencion.id)
                        .eq("solicitudAtencionVictimaOfendido.tipoSolicitante", group)
                        .eq("solicitudAtencionVictimaOfendido.victima.sexo",subgroup)
                        .findRowCount());
            }
        }
        return data;
    }

    /**
     * Returns "1" when the Penal's legal situation belongs to the group named by type. Both
     * "CPPEM(1999)" and "CPPEM(2008)" count for "CPPEM", and "CNPP" counts for "CNPP". A record
     * that is not Penal gets "" from getDataPenal, which reaches the default case and yields "".
     */
    public String getSituacionJuridicaPenal(String type) {
        String data = "";
        Logger.debug("getSituacionJuridicaPenal@" + type);
        String situacion = this.getDataPenal("situacionJuridica");
        if(situacion != null){
            switch(situacion){
                case "CPPEM(1999)":
                case "CPPEM(2008)": if (type.equals("CPPEM"))
                                                        data = "1";
                                                     break;
                case "CNPP"                           :   if(type.equals("CNPP"))
                                                        data = "1";
                                                    break;
                default: break;

            }
        }
        return data;
    }
}
