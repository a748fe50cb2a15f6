/*
 * Stores attention requests for victims as an Ebean entity and queries them for lists and
 * workflows, linking each request to a victim, catalog locations, services and registry folios.
 * save creates or updates the victim, saves the request, builds its sequential folio from a
 * FolioSolicitud row, creates its repository folder, creates the chosen Servicio rows, raises an
 * alarm and stores uploaded evidence. update, savePreregistro, saveRegistro, cancelarFolio and
 * patch share one pattern: begin an Ebean transaction, commit on success, roll back and return
 * false or null on any exception, and always end the transaction. Most list queries skip status
 * "Cancelada". Cancellation is a status workflow driven through patch and listed by
 * listSolicitudesCancelacion.
 */
package models.app.solicitud;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.otroHecho.OtroHecho;
import models.app.catalogos.parentesco.Parentesco;
import models.app.catalogos.region.Region;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoSolicitud;
import models.app.solicitud.folios.FolioPreregistro;
import models.app.solicitud.folios.FolioSolicitud;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.juridicoConstructivo.Amparo;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;
import models.app.solicitud.servicio.registro.ObservacionRegistro;
import models.app.solicitud.servicio.violenciaGenero.ConclusionViolenciaGenero;
import models.app.usuarios.SecurityRole;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;
import models.app.victima.Victima;
import models.app.victima.VictimaOfendido;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Mapped by Ebean. Each static query below goes through the find finder declared after the fields.
 */
@Entity
public class SolicitudAtencion extends Model {

    @Id
    public Long id;

    /**
     * Arrival time is kept as free text, not as a parsed time.
     */
    public String horaLlegada;

    /**
     * Play binds this date from form input in dd/MM/yyyy, so "05/03/2021" is read as day 5 of
     * month 3.
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaSolicitud;

    /**
     * save replaces this with the municipality sent as municipioCompetencia, when that field is
     * present. The value 9997 of its id switches save and update to take coordination and
     * subdirection from the user.
     */
    @ManyToOne
    public Municipio municipioAtencion;

    /**
     * save copies subdirection, region and coordination from the chosen municipality, so they stay
     * consistent with municipioAtencion.
     */
    @ManyToOne
    public Subdireccion subdireccion;

    @ManyToOne
    public Region region;

    @ManyToOne
    public Coordinacion coordinacion;

    @ManyToOne
    public Municipio municipioContieneCarpeta;

    @ManyToOne
    public Estado estadoHechos;

    @ManyToOne
    public Municipio municipioHechos;

    /**
     * listViolenciaGenero and listAtendidoComision split gender-violence requests on whether this
     * equals "Remitido por Oficio".
     */
    public String tipoAtencion;

    public String remitidoPor;

    public String remitidoOtraInstitucion;

    /**
     * TEXT columns hold long free text with no varchar length limit.
     */
    @Column(columnDefinition = "TEXT")
    public String descripcionHechos;

    @Column(columnDefinition = "TEXT")
    public String carpetaInvestigacion;

    @Column(columnDefinition = "TEXT")
    public String observaciones;

    @ManyToOne
    public Delito delito;

    @ManyToOne
    public OtroHecho otroHecho;

    public String autoridadQueConoce;

    /**
     * save sets this to the current user. listSolicitudCorta and pageSolicitudCorta filter on it.
     */
    @ManyToOne
    public Usuario createdBy;

    /**
     * Ebean fills this on insert. The lists sort newest first by it.
     */
    @WhenCreated
    public Timestamp created;

    /**
     * list, listSolicitudCorta and listSolicitudesCancelacion read victima.nombre directly, so
     * each listed request needs a linked victim.
     */
    @ManyToOne
    public Victima victima;

    @ManyToOne
    public Usuario updatedBy;

    /**
     * Ebean refreshes this on every update. It is left out of JSON output.
     */
    @JsonIgnore
    @WhenModified
    public Timestamp updated;

    /**
     * Status values set in this class are "En proceso", "En proceso de cancelación" and
     * "Cancelada". Nearly every query filters on it.
     */
    public String estatus;

    /**
     * save falls back to "Usuario" when the form leaves this blank. optionsTipoSolicitante lists
     * the allowed choices.
     */
    public String tipoSolicitante;

    /**
     * Repository folder used as the target for evidence documents. update reloads it from the
     * stored row, so any submitted value is replaced.
     */
    public String pathEcm;

    public boolean tieneNoOficio;

    @Column(columnDefinition = "TEXT")
    public String observacionesOficio;

    public String numOficio;

    public boolean tieneNombre;

    @Column(columnDefinition = "TEXT")
    public String observacionesNombre;

    @Column(columnDefinition = "TEXT")
    public String datosContacto;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaOficio;

    public String tipoOficio;

    public String tipoDH;

    public String tipoPeticion;

    public String numExpedienteDH;

    public String numRecomendacion;

    public String especifiqueMunicipio;

    public String especifiqueCarpeta;

    /**
     * save builds this from the fixed prefix, the FolioSolicitud cedula padded to five digits and
     * the year. For example, cedula 42 gives "CEAVEM/00042/" followed by the year.
     */
    public String folioSolicitud;

    /**
     * saveRegistro sets this for tipo "Delito". cancelarFolio clears it after marking the matching
     * FolioVictima as cancelled.
     */
    public String folioRegistro;

    /**
     * saveRegistro sets this for any tipo other than "Delito", and cancelarFolio clears it. It
     * points at a FolioVictimaDh.
     */
    public String folioRegistroDDHH;

    /**
     * savePreregistro creates a pre-registration folio only when this flag is true.
     */
    public boolean preregistro;

    /**
     * Has the form "PREV/" plus the five-digit padded cedula, "/" and the year.
     */
    public String folioPreregistro;

    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fechaPreregistro;

    @ManyToOne
    public Usuario preregistroBy;

    /**
     * solicitudBySuceso groups complementary requests through this link.
     */
    @ManyToOne
    public Asunto asunto;

    /**
     * Inverse side of Servicio.solicitudAtencion. It is kept out of JSON and lets
     * listAccesoRegistro filter by service type.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "solicitudAtencion")
    public List<Servicio> servicios;

    /**
     * When the victim has no name, the list views show inicialesIdentidad if this is true, and
     * observacionesNombre otherwise.
     */
    public boolean identidadResguardada;

    public String inicialesIdentidad;

    /**
     * patch empties this whenever a cancellation is turned down.
     */
    @Column(columnDefinition = "TEXT")
    public String motivoCancelacion;

    /**
     * Final confirmation flag read by patch in the confirming branch. True makes the request
     * "Cancelada"; false reverts it to "En proceso".
     */
    public boolean aceptacionCancelacion;

    /**
     * Set by an area responsible to forward a cancellation. The confirming list shows only
     * requests where this is true.
     */
    public boolean aceptacionCancelacionResponsable;

    /**
     * Holds "responsable", "operador" or an empty string, depending on who asked for cancellation
     * in patch.
     */
    public String solicitante;

    /**
     * Area of the user who asked for cancellation, taken from getAreaByUser. The responsible's
     * list matches it against their own area.
     */
    public String areaSolicitante;

    public static Finder<Long,SolicitudAtencion> find = new Finder<>(SolicitudAtencion.class);




    /*
    regresa la fecha máxima de atención de observación del folio de víctima autorizado
     */
    public static String getFolioVi(SolicitudAtencion solicitud){

        // Expects exactly one authorized victim folio for the request. findUnique returns null
        // when none matches and fails when several match.
        FolioVictima folio = FolioVictima.find.where()
                .eq("solicitudAtencion.id", solicitud.id)
                .eq("estatus" , "Autorizado")
                .findUnique();

        // A new SimpleDateFormat is built on each call, so no shared formatter crosses threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(folio.fechaMaximaAtencionObservacion);

        return date;
    }

    /*
        regresa la fecha máxima de atención de observación del folio de derechos humanos autorizado
     */
    public static String getFolioViDh(SolicitudAtencion solicitud){

        // Same lookup as getFolioVi, but against human-rights folios.
        FolioVictimaDh folio = FolioVictimaDh.find.where()
                .eq("solicitudAtencion.id", solicitud.id)
                .eq("estatus" , "Autorizado")
                .findUnique();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(folio.fechaMaximaAtencionObservacion);
        return date;
    }



    /*
        verifica si la matriz debe concluirse
     */
    public static Boolean getConcluir(SolicitudAtencion solicitud){
        // Starts as true, and any blocking service turns it false. Services of type Secretaría
        // Técnica, Dirección de Primer Contacto or Canalización Externa never block. For example,
        // [Trabajo Social "En proceso", Secretaría Técnica "En proceso"] gives false, while
        // [Trabajo Social "Concluido", Secretaría Técnica "En proceso"] gives true.
        Boolean concluir = true;
        List<Servicio> serviciosSolicitudAtencion  = Servicio.listBySolicitud(solicitud.id);

        for(Servicio servicio: serviciosSolicitudAtencion){
            // A service blocks only when its status is neither "Rechazado" nor "Concluido" and its
            // type is not one of the three exempt types. Both estatus and tipo must be non-null.
            if(!servicio.estatus.equals("Rechazado") && !servicio.estatus.equals("Concluido")
                    && !servicio.tipo.equals("Secretaría Técnica")
                    && !servicio.tipo.equals("Dirección de Primer Contacto")
                    && !servicio.tipo.equals("Canalización Externa")){
                concluir = false;
            }
        }
        // si la solicitud es de un delito de violencia de género, debe existir una conclusión registrada
        // para poder concluir la matriz
        if(solicitud.delito != null && solicitud.delito.violenciaGenero){
            // An empty or null conclusion list vetoes the result even when every service is
            // finished.
            List<ConclusionViolenciaGenero> conclusion = ConclusionViolenciaGenero.showBySolicitud(solicitud.id);
            if(conclusion == null || conclusion.isEmpty()){
                concluir = false;
            }
        }

        return concluir;
    }

    /**
     * Flattens every non-cancelled request, newest first, into one Hashtable per row for the table
     * view.
     */
    public static List<Object> list(){
        List<Object> objects = new ArrayList();
        // Hashtable rejects null values. That is why optional fields below are replaced with ""
        // and nombre is left out rather than put as null.
        Map<String,Object> values = new Hashtable<String,Object>();

        List<SolicitudAtencion> lista = find
                .where()
                .ne("estatus", "Cancelada")
                .orderBy("created desc")
                .findList();

        for(SolicitudAtencion l: lista){
            values = new Hashtable();
            values.put("id", l.id);
            // Name precedence: the victim's full name if nombre is non-empty, else the initials
            // when identity is protected, else observacionesNombre. If none applies, the row has
            // no "nombre" key.
            if(l.victima.nombre != null && !l.victima.nombre.equals("")){
                values.put("nombre", l.victima.getNombreCompleto());
            }else{
                if (l.identidadResguardada){
                    values.put("nombre", l.inicialesIdentidad);
                }else{
                    if (l.observacionesNombre != null){
                        values.put("nombre", l.observacionesNombre);
                    }
                }
            }
            values.put("tipoSolicitante", l.tipoSolicitante);
            values.put("folioSolicitud", l.folioSolicitud);
            // A missing folio becomes an empty string so the view always gets the key.
            if (l.folioRegistro != null){
                values.put("folioRegistro", l.folioRegistro);
            }
            else{
                values.put("folioRegistro", "");
            }
            if (l.folioRegistroDDHH != null){
                values.put("folioRegistroDDHH", l.folioRegistroDDHH);
            }
            else{
                values.put("folioRegistroDDHH", "");
            }
            values.put("fechaSolicitud", l.fechaSolicitud);
            // municipioAtencion and delito are optional associations, so their names are read only
            // when they are present.
            if (l.municipioAtencion != null) {
                values.put("municipioAtencion", l.municipioAtencion.nombre);
            }
            else{
                values.put("municipioAtencion", "");

            }
            values.put("estatus", l.estatus);
            values.put("created", l.created);
            if (l.delito !=null) {
                values.put("delito", l.delito.delito);
            }
            else{
                values.put("delito", "");
            }
            objects.add(values);
        }

        return objects;
    }

    /**
     * Solicitudes de atención pendientes por concluir
     * @return
     */
    public static List<SolicitudAtencion> listPendientesConcluir(){
        // Keeps the non-cancelled requests for which getConcluir is true: no open blocking service
        // and, for gender-violence crimes, a recorded conclusion. It runs the getConcluir queries
        // once per request.
        List<SolicitudAtencion> solicitudesPendientesConclusion = new ArrayList<>();
        List<SolicitudAtencion> objects =  find
                .where()
                .ne("estatus", "Cancelada")
                .findList();

        for(SolicitudAtencion object : objects){
            if(getConcluir(object)){
                solicitudesPendientesConclusion.add(object);
            }
        }
        return solicitudesPendientesConclusion;
    }

    public static List<SolicitudAtencion> listByVictima(Long idVictima) {
        // Non-cancelled requests of one victim, in database order.
        List<SolicitudAtencion> objects = find
                .where()
                .ne("estatus", "Cancelada")
                .eq("victima.id", idVictima)
                .findList();

        return objects;
    }

    public static List<SolicitudAtencion> listViolenciaGenero(){
        // Gender-violence requests referred by official letter. listAtendidoComision returns the
        // complement on tipoAtencion.
        List<SolicitudAtencion> objects = find
                .where()
                .ne("estatus", "Cancelada")
                .eq("tipoAtencion","Remitido por Oficio")
                .eq("delito.violenciaGenero", true)
                .findList();

        return objects;
    }

    public static List<SolicitudAtencion> listAtendidoComision(){
        // The reverse of listViolenciaGenero: gender-violence requests whose tipoAtencion is
        // anything but "Remitido por Oficio".
        List<SolicitudAtencion> objects = find
                .where()
                .ne("estatus", "Cancelada")
                .ne("tipoAtencion","Remitido por Oficio")
                .eq("delito.violenciaGenero", true)
                .findList();

        return objects;
    }

    /*
    método para obtener las solicitudes de atención que tienen medidas de protección registradas.
     */
    public static List<SolicitudAtencion> listMedidaProteccion(){
        // Starts from the services returned by Servicio.listByMedidaPro and looks up each one's
        // protection measures, skipping cancelled requests.
        List<Servicio> servicios = Servicio.listByMedidaPro();
        List<SolicitudAtencion> solicitudes = new ArrayList<>();
        for(Servicio servi: servicios){
            Logger.debug("Solicitud del servicio: "+servi.solicitudAtencion.id);
            List<MedidaProteccion> medi = MedidaProteccion.find.where()
                    .ne("servicio.solicitudAtencion.estatus", "Cancelada")
                    .eq("servicio.id", servi.id)
                    .findList();

            // Only the first measure is used to reach the request. contains stops a request with
            // several such services from being added twice, as judged by its equals.
            if (medi.size() != 0){
                if(!solicitudes.contains(medi.get(0).servicio.solicitudAtencion)){
                    solicitudes.add(medi.get(0).servicio.solicitudAtencion);
                }
            }
        }

        return solicitudes;
    }

    public static List<SolicitudAtencion> listAccesoRegistro(){
        // Filters through the servicios join on the type "Registro Estatal de Víctimas".
        List<SolicitudAtencion> objects = find
                .where()
                .ne("estatus", "Cancelada")
                .eq("servicios.tipo", "Registro Estatal de Víctimas")
                .findList();

        return objects;
    }

    public static SolicitudAtencion show(Long id) {

        // byId gives null when no row has this id.
        SolicitudAtencion object = find.byId(id);

        return object;
    }

    /**
     * Returns true after commit. It returns false when the form has errors, before any transaction
     * starts, or when any step throws and the transaction rolls back. body must be multipart,
     * because every extra field and file is read through asMultipartFormData.
     */
    public static boolean save(Form<SolicitudAtencion> formSolicitud, Form<Victima> victima, Usuario user, play.mvc.Http.RequestBody body) {
        Logger.debug("@save Form Solicitud atención => "+formSolicitud);
        Logger.debug("@save: Form victima => "+victima);
        Logger.debug("@save Usuario user: => "+user);
        Logger.debug("@save: Request body => "+body);

        if(formSolicitud.hasErrors()){
            Logger.error("Error: " + formSolicitud);
            return false;
        }

        try{
            Ebean.beginTransaction();

            Logger.debug("Intentando guardar solicitud... ");

            // Every new request starts as "En proceso" and is owned by the saving user.
            formSolicitud.get().createdBy = user;
            formSolicitud.get().estatus = "En proceso";;
            Root root = new Root();

            String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
            AlfrescoBase alfrescoUtil = new AlfrescoBase();

            // An existing victim id in the form means the victim form updates that row. Otherwise
            // a new victim is created.
            if(formSolicitud.get().victima.id != null){
                victima.get().id = formSolicitud.get().victima.id;
                victima.get().update();
            }
            else{
                if(victima.get().sexo == null)
                    victima.get().sexo = "Otro";

                // The victim is saved first because its generated id is passed to createTheFolder.
                // The returned folder path is then stored with a second update.
                victima.get().save();
                String pathRootVictima = root.find(root_alfresco_folder_name).pathVictimas;
                String pathVictima = alfrescoUtil.createTheFolder(pathRootVictima, victima.get(), victima.get().id);
                victima.get().pathEcm = pathVictima;
                victima.get().update();

                formSolicitud.get().victima = victima.get();
            }

            // Reloads the victim so later code sees the stored state.
            victima.get().refresh();

            // A non-empty municipioCompetencia overrides the bound attention municipality. Its
            // subdirection, region and coordination are copied along, so the four fields match. A
            // non-numeric value fails in Long.valueOf and rolls everything back.
            if(body.asMultipartFormData().asFormUrlEncoded().get("municipioCompetencia") != null &&
                    !body.asMultipartFormData().asFormUrlEncoded().get("municipioCompetencia")[0].equals("")){
                Municipio municipioCompetencia = Municipio.find.byId
                        (Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("municipioCompetencia")[0]));
                formSolicitud.get().municipioAtencion = municipioCompetencia;
                formSolicitud.get().subdireccion = municipioCompetencia.subdireccion;
                formSolicitud.get().region = municipioCompetencia.region;
                formSolicitud.get().coordinacion = municipioCompetencia.coordinacion;
            }

            // When the attention municipality id is 9997, coordination and subdirection come from
            // the user and the region's id is set to 1.
            if(formSolicitud.get().municipioAtencion.id == 9997){
                formSolicitud.get().coordinacion = user.coordinacion;
                formSolicitud.get().subdireccion = user.subdireccion;
                formSolicitud.get().region.id = 1L;
            }

            // Si el solicitante deja en blanco su tipo de solicitante, se asigna por defecto "Usuario"
            if(formSolicitud.field("tipoSolicitante").value() == null){
                formSolicitud.get().tipoSolicitante = "Usuario";
            }

            // Saving and then refreshing gives the request its generated id, which the folio row
            // below refers to.
            formSolicitud.get().save();
            formSolicitud.get().refresh();

            // The FolioSolicitud row receives only the year and the request id here. Its cedula is
            // read back after the row is saved.
            FolioSolicitud folio = new FolioSolicitud();
            Calendar fecha = Calendar.getInstance();
            Logger.debug("Fecha actual para el folio => "+fecha);
            Logger.debug("Año actual para el folio =>"+fecha.get(Calendar.YEAR));
            folio.anio = (long) fecha.get(Calendar.YEAR);
            folio.solicitudAtencionId = formSolicitud.get().id;
            folio.save();
            // Re-reads the folio by request id to get the stored cedula. findUnique needs exactly
            // one folio row per request.
            folio = FolioSolicitud.find.where().eq("solicitudAtencionId", formSolicitud.get().id)
                    .findUnique();
            // %05d pads but never truncates. Cedula 7 gives "00007", and 123456 stays "123456".
            formSolicitud.get().folioSolicitud = "CEAVEM/"+String.format("%05d", folio.cedula)+"/"+folio.anio;
            formSolicitud.get().update();
            formSolicitud.get().refresh();

            SolicitudAtencion solicitud = formSolicitud.get();
            String pathRoot = root.find(root_alfresco_folder_name).pathSolicitudes;
            // Creates the request's repository entry under the pathSolicitudes root of the
            // configured base folder.
            alfrescoUtil.createSolicitudAtencion(pathRoot, solicitud);

            // Eleven fixed slots, one per service type, are passed to Servicio.create and to the
            // alarm. In checkbox mode an unchecked box leaves "" in its slot.
            String[] servicios = new String[11];

            // Without a "servicio" field, each checkbox fills its own slot. With one, only slot 6
            // (Derechos Humanos) or slot 0 receives that value, and the other slots stay null.
            if(body.asMultipartFormData().asFormUrlEncoded().get("servicio") == null){
                servicios[0] = body.asMultipartFormData().asFormUrlEncoded().get("atencionRegistro") == null ? "" : "Registro Estatal de Víctimas";
                servicios[1] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoTrabajoSocial") == null ? "" : "Trabajo Social";
                servicios[2] = body.asMultipartFormData().asFormUrlEncoded().get("secretariaTecnica") == null ? "" : "Secretaría Técnica";
                servicios[3] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoFondo") == null ? "" : "Fondo Estatal";
                servicios[4] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoDefensoriaEspecializada") == null ? "" : "Defensoría Especializada";
                servicios[5] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoPsicologica") == null ? "" : "Atención Psicológica";
                servicios[6] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoDerechosHumanos") == null ? "" : "Derechos Humanos";
                servicios[7] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoJuridica") == null ? "" : "Orientación Jurídica";
                servicios[8] = body.asMultipartFormData().asFormUrlEncoded().get("asuntoGenero") == null ? "" : "Género";
                servicios[9] = body.asMultipartFormData().asFormUrlEncoded().get("primerContacto") == null ? "" : "Dirección de Primer Contacto";
                servicios[10] = body.asMultipartFormData().asFormUrlEncoded().get("politicasPublicas") == null ? "" : "Políticas Públicas (Medidas de Protección)";
            }
            else{
                if (body.asMultipartFormData().asFormUrlEncoded().get("servicio")[0].equals("Derechos Humanos")){
                    servicios[6] = body.asMultipartFormData().asFormUrlEncoded().get("servicio")[0];
                }else{
                    servicios[0] = body.asMultipartFormData().asFormUrlEncoded().get("servicio")[0];
                }
            }
            // An official letter of type "Derechos Humanos" forces slot 6 to
            // "asuntoDerechosHumanos", whatever was selected above.
            if(solicitud.tipoOficio != null) {
                if(solicitud.tipoOficio.equals("Derechos Humanos")){
                    servicios[6]  = "asuntoDerechosHumanos";
                }
            }

            // Boolean.valueOf gives true only for "true" in any letter case. Any other value, or a
            // missing field, leaves this false.
            Boolean requiereOficio = false;
            if(body.asMultipartFormData().asFormUrlEncoded().get("oficioPatrocinio") != null){
                Logger.debug("Requiere Oficio de Patrocinio: "+body.asMultipartFormData().asFormUrlEncoded().get("oficioPatrocinio")[0]);
                requiereOficio = Boolean.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("oficioPatrocinio")[0]);
            }

            // The services are created before the alarm, and the alarm is given the same slot
            // array.
            Servicio.create(user, servicios, solicitud, requiereOficio);

            //generar alarma para turnar al responsable de Área
            Alarma.alarmaTurnadoResponsableArea(solicitud, servicios);

            //Inserto los docuementos de evidencia.
            Http.MultipartFormData<File> data = body.asMultipartFormData();
            // Every uploaded file is stored as "Evidencia de solicitud" in the request's
            // repository folder, inside the same transaction.
            List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();
            Map<String,Object> atr = new Hashtable<>();
            atr.put("solicitudAtencion", solicitud);
            atr.put("createdBy", user);
            atr.put("tipo", "Evidencia de solicitud");
            Documento.insertarDocumentos(DocumentoSolicitud.class, atr, fileParts, solicitud.pathEcm);
            atr = null;

            // When an earlier request is referenced, a VictimaOfendido links it to the new one.
            // Missing relationship ids are passed as "" so createVictimaOfendido skips their
            // lookup.
            if(body.asMultipartFormData().asFormUrlEncoded().get("solicitudAntecedente") != null){

                String parentesco = body.asMultipartFormData().asFormUrlEncoded().get("parentesco.id") == null ?
                        "" : body.asMultipartFormData().asFormUrlEncoded().get("parentesco.id")[0];

                String parentescoVictimaOfendido = body.asMultipartFormData().asFormUrlEncoded().get("parentescoVictimaOfendido.id") == null ?
                        "" : body.asMultipartFormData().asFormUrlEncoded().get("parentescoVictimaOfendido.id")[0];

                SolicitudAtencion solicitudAtencion = SolicitudAtencion.find
                        .byId(Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("solicitudAntecedente")[0]));
                Logger.debug("Solicitud Antecedente: "+solicitudAtencion.id);
                Logger.debug("Solicitud recién creada: "+solicitud.id);
                // Argument order matters: the earlier request goes in as solicitud and the new one
                // as solicitudAtencionVictimaOfendido.
                createVictimaOfendido(parentesco, parentescoVictimaOfendido, solicitudAtencion, solicitud, user);

            }

            // Commits only after every step above succeeded. The finally block ends the
            // transaction on both paths.
            Ebean.commitTransaction();
        }
        catch(Exception e){
            e.printStackTrace();
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return false;
        }
        finally {
            Ebean.endTransaction();
        }
        return true;
    } // fin registro

    /**
     * An empty relationship id leaves that relationship unset, while a non-numeric one throws from
     * Long.valueOf. Called from save, it runs inside the caller's transaction, so its insert
     * commits or rolls back with the new request.
     */
    public static VictimaOfendido createVictimaOfendido(String parentesco, String parentescoVictimaOfendido,
                                                        SolicitudAtencion solicitud,
                                                        SolicitudAtencion solicitudAtencionVictimaOfendido,
                                                        Usuario user) {

        VictimaOfendido victimaOfendido = new VictimaOfendido();

        if (!parentesco.equals("")) {
            victimaOfendido.parentesco = Parentesco.find.byId(Long.valueOf(parentesco));
        }
        if (!parentescoVictimaOfendido.equals("")) {
            victimaOfendido.parentescoVictimaOfendido = Parentesco.find.byId(Long.valueOf(parentescoVictimaOfendido));
        }
        victimaOfendido.solicitudAtencion = solicitud;
        Logger.debug("Solicitud Antecedente: "+victimaOfendido.solicitudAtencion.id);
        victimaOfendido.solicitudAtencionVictimaOfendido = solicitudAtencionVictimaOfendido;
        Logger.debug("Solicitud recién creada: "+victimaOfendido.solicitudAtencionVictimaOfendido.id);
        victimaOfendido.createdBy = user;
        victimaOfendido.save();

        return victimaOfendido;
    }

    /**
     * Regresa el objeto actualizado, o null si el formulario tiene errores o falla la actualización
     * @param solicitudF
     * @param victima
     * @param user
     * @param body
     * @return
     */
    public static SolicitudAtencion update(Form<SolicitudAtencion> solicitudF, Form<Victima> victima, Usuario user, play.mvc.Http.RequestBody body) {
        Logger.debug("SolicitudAtencion@update()");

        if(solicitudF.hasErrors()){
            Logger.debug("Error: " + solicitudF);
            return null;
        }

        SolicitudAtencion updatedObject = solicitudF.get();
        try{
            Ebean.beginTransaction();
            if(updatedObject != null) {

                // Keeps the request's single declaration form in step with the event's state and
                // municipality, when such a form exists.
                FormatoUnicoDeclaracion fud = FormatoUnicoDeclaracion.showBySolicitud(updatedObject.id);
                if(fud!=null){
                    fud.id = fud.id;
                    fud.entidadFederativaHechos = updatedObject.estadoHechos;
                    fud.municipioHechos = updatedObject.municipioHechos;
                    fud.update();
                }

                // Same rule as in save for attention municipality id 9997.
                if(updatedObject.municipioAtencion.id == 9997){
                    updatedObject.coordinacion = user.coordinacion;
                    updatedObject.subdireccion = user.subdireccion;
                    updatedObject.region.id = 1L;
                }

                updatedObject.updatedBy = user;
                // Restores the repository path from the stored row before the update, so evidence
                // below goes to the existing folder.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();
                updatedObject.refresh();

                // The victim form is written to the victim already linked to the request, whatever
                // id the form carried.
                victima.get().id = updatedObject.victima.id;
                victima.get().update();

                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                Map<String,Object> atr = new Hashtable<>();
                atr.put("solicitudAtencion", updatedObject);
                atr.put("createdBy", user);
                atr.put("tipo", "Evidencia de solicitud");

                // New uploads are added as "Evidencia de solicitud". Earlier documents are left in
                // place.
                Documento.insertarDocumentos(DocumentoSolicitud.class, atr, fileParts, updatedObject.pathEcm);

                atr = null;

                Logger.debug("Solicitud actualizada");
            }
            Ebean.commitTransaction();
        }catch(Exception e){
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        }finally{
            Ebean.endTransaction();
        }

        return updatedObject;
    }//update

    public static Map<String, String> optionsTipoSolicitante() {
        // LinkedHashMap keeps insertion order, so the select shows the options in this order.
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Víctima", "Víctima");
        options.put("Ofendido", "Ofendido");
        options.put("Usuario", "Usuario");
        return options;
    }

    public static Map<String, String> optionsSubdireccion() {
        // Same ordered-map pattern as optionsTipoSolicitante.
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Neza", "Neza");
        options.put("Naucalpan", "Naucalpan");
        options.put("Toluca", "Toluca");
        return options;
    }


    /*
    Guarda la solicitud seleccionada como un pre-registro, asignando un folio de pre-registro cuando la solicitud
    está marcada como pre-registro.
    */
    public static boolean savePreregistro(Form<SolicitudAtencion> formSolicitud, Usuario user) {
        Logger.debug("@save Form Solicitud atención => "+formSolicitud);

        if(formSolicitud.hasErrors()){
            Logger.error("Error: " + formSolicitud);
            return false;
        }

        try{
            Ebean.beginTransaction();

            Logger.debug("Intentando generar el folio de pre-registro... ");

            if(formSolicitud.get().preregistro) {

                // Same folio scheme as save, with a FolioPreregistro row and the prefix "PREV/".
                // For example, cedula 3 gives "PREV/00003/" followed by the year.
                FolioPreregistro folio = new FolioPreregistro();
                Calendar fecha = Calendar.getInstance();
                Logger.debug("Fecha actual para el folio => " + fecha);
                Logger.debug("Año actual para el folio =>" + fecha.get(Calendar.YEAR));
                folio.anio = (long) fecha.get(Calendar.YEAR);
                folio.solicitudAtencionId = formSolicitud.get().id;
                folio.save();
                folio = FolioPreregistro.find.where().eq("solicitudAtencionId", formSolicitud.get().id)
                        .findUnique();
                formSolicitud.get().folioPreregistro = "PREV/" + String.format("%05d", folio.cedula) + "/" + folio.anio;
            }

            formSolicitud.get().fechaPreregistro = new Date();
            formSolicitud.get().preregistroBy = user;

            formSolicitud.get().update();
            formSolicitud.get().refresh();

            Ebean.commitTransaction();
        }
        catch(Exception e){
            e.printStackTrace();
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return false;
        }finally {
            Ebean.endTransaction();
        }
        return true;
    }

    /**
     * Any query failure yields null rather than an empty list, so callers must handle both.
     */
    public List<? extends Object> listDocumentos(){
        try{
            return DocumentoSolicitud.find.where().eq("solicitudAtencion.id", this.id).findList();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Counts "Pendiente" observations across all services of this request. Any count of one or
     * more means an observation is still open.
     */
    public Boolean hasObservacionVigente() {

        int numObservacion = ObservacionRegistro.find.where()
                .eq("servicio.solicitudAtencion.id", id)
                .eq("estatus", "Pendiente")
                .findRowCount();

        if (numObservacion < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * tipo "Delito" issues a FolioVictima and fills folioRegistro. Any other tipo issues a
     * FolioVictimaDh and fills folioRegistroDDHH. Both store folioIn as given, with status
     * "Autorizado" and fechaMax as the observation deadline. Returns the request, or null after
     * rollback.
     */
    public static SolicitudAtencion saveRegistro (SolicitudAtencion solicitud, String tipo, Usuario usuario, Date fechaMax, String folioIn ) {
        Logger.debug("=> Creación del número único de registro ....");


        try{
            Ebean.beginTransaction();

            Logger.debug("Intentando generar el folio de registro... ");
            Logger.debug("Tipo de folio de registro: "+tipo);
            Calendar fecha = Calendar.getInstance();
            Logger.debug("Fecha actual para el folio => " + fecha);
            Logger.debug("Año actual para el folio =>" + fecha.get(Calendar.YEAR));

            // Looks for the one registry service that is neither concluded nor rejected. If there
            // is none, the status change below throws and the whole transaction rolls back.
            Servicio currentServicio = Servicio.find.where()
                    .eq("solicitudAtencion.id", solicitud.id)
                    .eq("tipo", "Registro Estatal de Víctimas")
                    .ne("estatus", "Concluido")
                    .ne("estatus", "Rechazado")
                    .findUnique();

            if(tipo.equals("Delito")){
                FolioVictima folio = new FolioVictima();

                folio.anio = (long) fecha.get(Calendar.YEAR);
                folio.createdBy = usuario;
                folio.solicitudAtencion=solicitud;
                folio.estatus="Autorizado";
                folio.existeRenavi = false;
                folio.fechaMaximaAtencionObservacion=fechaMax;
                // The folio row is inserted first and only gets its folio text in a following
                // update.
                folio.save();

                folio.folio = folioIn;
                folio.update();
                folio.refresh();

                Logger.debug("Solicitud de atención en la que se generó el folio: "+solicitud.id);
                Logger.debug("Folio: "+folio.folio);

                solicitud.folioRegistro = folio.folio;
                Logger.debug("solicitud.folioRegistro antes del update: "+solicitud.folioRegistro);
                solicitud.update();
                Logger.debug("solicitud.folioRegistro después del update: "+solicitud.folioRegistro);
                Logger.debug("solicitud.folioRegistro en el refresh: "+solicitud.folioRegistro);

            }else{
                FolioVictimaDh folio = new FolioVictimaDh();
                folio.anio = (long) fecha.get(Calendar.YEAR);
                folio.createdBy = usuario;
                folio.solicitudAtencion=solicitud;
                folio.estatus="Autorizado";
                folio.existeRenavi = false;
                folio.fechaMaximaAtencionObservacion=fechaMax;
                folio.save();
                folio.folio = folioIn;
                folio.update();
                folio.refresh();

                solicitud.folioRegistroDDHH = folio.folio;
                solicitud.update();
                solicitud.refresh();
            }

            // Issuing the folio moves the registry service to "En proceso de notificación" in the
            // same transaction.
            currentServicio.estatus = "En proceso de notificación";
            currentServicio.update();
            Ebean.commitTransaction();
        }
        catch(Exception e){
            e.printStackTrace();
            Ebean.rollbackTransaction();
            Logger.error("Error: " + e);
            return null;
        }finally {
            Ebean.endTransaction();
        }
        return solicitud;
    }



/**
 * Reads tipo and observacionesCancelacion from the multipart form. If either is missing, the read
 * throws, everything rolls back and the method returns null.
 */
public static SolicitudAtencion cancelarFolio (SolicitudAtencion solicitud, play.mvc.Http.RequestBody body, Usuario usuario) {

    try{
        Ebean.beginTransaction();

        Logger.debug("Intentando cancelar el Folio... ");

        String tipo = body.asMultipartFormData().asFormUrlEncoded().get("tipo")[0];
        String observaciones = body.asMultipartFormData().asFormUrlEncoded().get("observacionesCancelacion")[0];


       // "Delito" cancels the FolioVictima matching folioRegistro. Any other tipo cancels the
       // FolioVictimaDh matching folioRegistroDDHH. The cancelling user, the observations and the
       // current time are recorded.
       if (tipo.equals("Delito")){
            FolioVictima folio = FolioVictima.find.where().eq("folio", solicitud.folioRegistro).findUnique();
            folio.estatus = "Cancelado";
            folio.canceledBy=usuario;
            folio.observacionesCancelacion=observaciones;
            folio.canceled = new Date();
            folio.update();
            // After cancellation the request no longer points at the folio, so getFolioVi-style
            // lookups stop finding it through the request.
            solicitud.folioRegistro=null;
        } else{
            FolioVictimaDh folio = FolioVictimaDh.find.where().eq("folio", solicitud.folioRegistroDDHH).findUnique();
            folio.estatus = "Cancelado";
            folio.canceledBy=usuario;
            folio.observacionesCancelacion=observaciones;
            folio.canceled = new Date();
            folio.update();
            solicitud.folioRegistroDDHH=null;
        }
        solicitud.update();
        solicitud.refresh();
        usuario=null;
        tipo=null;
        observaciones=null;
        Ebean.commitTransaction();

    }


    catch(Exception e){
        e.printStackTrace();
        Ebean.rollbackTransaction();
        Logger.error("Error: " + e);

        return null;
    }finally {
        Ebean.endTransaction();
    }

        return solicitud;
}

    /**
     * Listado de solicitudes de atenición complementarias vinculadas a un mismo suceso
     * @param idSuceso
     * @return
     */
    public static List<SolicitudAtencion> solicitudBySuceso(Long idSuceso){
        // Non-cancelled requests sharing one asunto id.
        Logger.info("SolicitudAtencion@listBySuceso() "+ idSuceso);
        List<SolicitudAtencion> objects =find
                .where()
                .ne("estatus", "Cancelada")
                .eq("asunto.id", idSuceso)
                .findList();
        return objects;
        }

    public List<VictimaOfendido> solicitudesRelacionadas() {
        // Delegates to VictimaOfendido.list with this request's id.
        return VictimaOfendido.list(this.id);
    }

    /**
     * Listado de solicitues de atencion con recursos de reconsideración y juicios de amparo
     * @return List<SolicitudAtencion>
     */
    public static List<SolicitudAtencion> listSolicitudesRecursoAmparo() {

        // Loads every request, including cancelled ones. The per-request queries below exclude
        // cancelled ones, so those get empty lists, and each request costs two extra queries.
        List<SolicitudAtencion> solicitudes = SolicitudAtencion.find.findList();
        // A HashSet keeps a request once even when it has several appeals or amparos, but the
        // order of the returned list is unspecified.
        Set<SolicitudAtencion> solicitudesAtencion = new HashSet<>();

        for (SolicitudAtencion solicitud : solicitudes){
            List<RecursoReconsideracion> recursos = RecursoReconsideracion.find.where()
                    .eq("solicitudAtencion.id", solicitud.id)
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .findList();

            for (RecursoReconsideracion recurso : recursos) {
                if(recurso !=null)
                    solicitudesAtencion.add(solicitud);
            }

            List<Amparo> amparos = Amparo.find.where()
                    .eq("solicitudAtencion.id", solicitud.id)
                    .ne("solicitudAtencion.estatus", "Cancelada")
                    .findList();

            for (Amparo amparo : amparos) {
                if(amparo !=null)
                    solicitudesAtencion.add(solicitud);
            }

        }

        List<SolicitudAtencion> listSolicitudes = new ArrayList(solicitudesAtencion);
        return listSolicitudes;

    }



    /**
     * consultar las solicitudes de atención creadas por el usuario.
     * @return
     */
    public static List<Object> listSolicitudCorta(Long userId){
        List<Object> objects = new ArrayList();
        Map<String,Object> values = new Hashtable<String,Object>();

        List<SolicitudAtencion> lista = find
                .where()
                .eq("createdBy.id", userId)
                .ne("estatus", "Cancelada")
                .orderBy("created desc")
                .findList();

        for(SolicitudAtencion l: lista){
            values = new Hashtable();
            values.put("id", l.id);
            values.put("fechaSolicitud", l.fechaSolicitud);
            values.put("created", l.created);

            // Same name precedence as in list. A row with no name source has no "nombre" key.
            if(l.victima.nombre != null && !l.victima.nombre.equals("")){
                values.put("nombre", l.victima.getNombreCompleto());
            }else{
                if (l.identidadResguardada){
                    values.put("nombre", l.inicialesIdentidad);
                }else{
                    if (l.observacionesNombre != null)
                        values.put("nombre", l.observacionesNombre);
                }
            }

            if(l.carpetaInvestigacion == null || l.carpetaInvestigacion.equals("")){
                values.put("carpetaInvestigacion",  "");
            }
            else
                values.put("carpetaInvestigacion", l.carpetaInvestigacion);
            values.put("folioSolicitud", l.folioSolicitud);
            if (l.delito !=null) {
                values.put("delito", l.delito.delito);
            }
            else{
               values.put("delito", "");
            }
            objects.add(values);
        }
        return objects;
    }


    /**
     * Método para mostrar un listado de todas las solicitudes de atención registradas en el sistema.
     * @return
     */
    public static PagedList<SolicitudAtencion> pageAll(Http.Request request){
        Logger.debug("-> SolicitudesAtenciones@pageAll");

        Integer sortByColumn = Integer.parseInt(request.getQueryString("order[0][column]"));

        int pageSize = Integer.parseInt(request.getQueryString("length"));
        String orderMode = request.getQueryString("order[0][dir]");
        String filter = request.getQueryString("search[value]");
        int start = Integer.parseInt(request.getQueryString("start"));
        String sortByParam = request.getQueryString("order[0][column]");
        // The sort property is the name of the column whose index was sent in order[0][column].
        String sortBy = request.getQueryString("columns["+sortByParam+"][name]");
        String[] fields = null;
        // Search targets. The first one concatenates the trimmed name parts, so a full-name search
        // can match across them.
        fields = new String[]{"concat(trim(victima.nombre), ' ', trim(victima.paterno), ' ', trim(victima.materno))",
                "inicialesIdentidad",
                "observacionesNombre",
                "tipoSolicitante",
                "folioSolicitud",
                "carpetaInvestigacion",
                "fechaSolicitud",
                "horaLlegada",
                "estatus",
                "municipioAtencion.nombre",
                "folioRegistro",
                "folioRegistroDDHH",
                "delito.delito"};

        ExpressionList<SolicitudAtencion> expression = find.where().ne("estatus", "Cancelada");

        // A non-empty search adds an ilike with "%" + filter + "%" for each listed field. For
        // example, "ana" becomes "%ana%".
        if(!filter.equals("")){
            for(String field: fields){
                expression = expression.disjunction()
                        .ilike(field, "%"+filter+"%");
            }
            expression.endJunction();
        }

        // solo se ordena por nombres de propiedad válidos y direcciones asc/desc
        if(sortBy != null && sortBy.matches("[\\w.]+")){
            expression.orderBy(sortBy + " " + ("desc".equalsIgnoreCase(orderMode) ? "desc" : "asc"));
        }
        // Zero-based offset and page size. start 20 and length 10 fetch the 21st to 30th matching
        // rows.
        expression.setFirstRow(start)
                .setMaxRows(pageSize);
        PagedList<SolicitudAtencion> list = expression.findPagedList();


        return list;
    }

    /**
     * Método para mostrar un listado de todas las solicitudes de atención creadas por el usuario.
     * @return
     */
    public static PagedList<SolicitudAtencion> pageSolicitudCorta(Http.Request request, Long userId){
        Logger.debug("-> SolicitudesAtenciones@pageSolicitudCorta");

        Integer sortByColumn = Integer.parseInt(request.getQueryString("order[0][column]"));

        int pageSize = Integer.parseInt(request.getQueryString("length"));
        String orderMode = request.getQueryString("order[0][dir]");
        String filter = request.getQueryString("search[value]");
        int start = Integer.parseInt(request.getQueryString("start"));
        String sortByParam = request.getQueryString("order[0][column]");
        String sortBy = request.getQueryString("columns["+sortByParam+"][name]");
        String[] fields = null;
        fields = new String[]{"concat(trim(victima.nombre), ' ', trim(victima.paterno), ' ', trim(victima.materno))",
                "inicialesIdentidad",
                "observacionesNombre",
                "tipoSolicitante",
                "folioSolicitud",
                "carpetaInvestigacion",
                "created",
                "delito.delito"};

        ExpressionList<SolicitudAtencion> expression = find.where().ne("estatus", "Cancelada").eq("createdBy.id", userId);

        if(!filter.equals("")){
            for(String field: fields){
                expression = expression.disjunction()
                        .ilike(field, "%"+filter+"%");
            }
            expression.endJunction();
        }

        // solo se ordena por nombres de propiedad válidos y direcciones asc/desc
        if(sortBy != null && sortBy.matches("[\\w.]+")){
            expression.orderBy(sortBy + " " + ("desc".equalsIgnoreCase(orderMode) ? "desc" : "asc"));
        }
        expression.setFirstRow(start)
                .setMaxRows(pageSize);

        PagedList<SolicitudAtencion> list = expression.findPagedList();


        return list;
    }


    /**
     * Método para mostrar una lista de las solicitudes de atención en las que el responsable de área o operador aprobó
     * o solicitó su cancelación
     * @return
     */

    public static List<Object> listSolicitudesCancelacion(Usuario usuario){
        List<Object> objects = new ArrayList();
        Map<String,Object> values = new Hashtable<String,Object>();

        List<SolicitudAtencion> lista = null;

        Usuario userResonsable = Usuario.getResponsableByUser(usuario);
        String rolUser = "";
        // Only the last role seen while iterating the user's roles counts. With roles iterated as
        // [operador, centroAtencionInformacion], rolUser ends up as centroAtencionInformacion.
        for (SecurityRole rol: usuario.roles){
            rolUser = rol.name;
        }
        // The information-center role, or a user for whom getResponsableByUser returns null, takes
        // the confirming branch.
        if(rolUser.equals("centroAtencionInformacion")||userResonsable == null){

            lista = find
                    .where()
                    .disjunction()
                    .eq("estatus", "En proceso de cancelación")
                    .eq("estatus", "Cancelada")
                    .endJunction()
                    .eq("solicitante", "responsable")
                    .eq("aceptacionCancelacionResponsable", true)
                     .orderBy("created desc")
                    .findList();

        }else{
          // The user counts as responsible only when getResponsableByUser returns that same user.
          if(userResonsable.equals(usuario)){

              lista = find
                      .where()
                      .eq("estatus", "En proceso de cancelación")
                      .eq("aceptacionCancelacion", false)
                      .eq("areaSolicitante", usuario.getAreaByUser())
                      .orderBy("created desc")
                      .findList();
          }
       }

        // lista stays null for users in neither branch, so the loop is skipped and an empty list
        // comes back.
        if(lista != null)
        for(SolicitudAtencion l: lista){
            values = new Hashtable();
            values.put("id", l.id);
            if(l.victima.nombre != null && !l.victima.nombre.equals("")){
                values.put("nombre", l.victima.getNombreCompleto());
            }else{
                if (l.identidadResguardada){
                    values.put("nombre", l.inicialesIdentidad);
                }else{
                    if (l.observacionesNombre!=null)
                        values.put("nombre", l.observacionesNombre);
                }
            }
            values.put("tipoSolicitante", l.tipoSolicitante);
            values.put("folioSolicitud", l.folioSolicitud);
            if (l.folioRegistro!=null){
                values.put("folioRegistro", l.folioRegistro);
            }
            else{
                values.put("folioRegistro", "");
            }
            if (l.folioRegistroDDHH!=null){
                values.put("folioRegistroDDHH", l.folioRegistroDDHH);
            }
            else{
                values.put("folioRegistroDDHH", "");
            }
            if (l.carpetaInvestigacion != null){
                values.put("carpetaInvestigacion", l.carpetaInvestigacion);
            }
            else{
                values.put("carpetaInvestigacion", "");
            }
            values.put("fechaSolicitud", l.fechaSolicitud);
            if(l.municipioAtencion != null){
                values.put("municipioAtencion", l.municipioAtencion.nombre);
            }
            else
                values.put("municipioAtencion", "");
            values.put("estatus", l.estatus);
            values.put("created", l.created);
            if (l.delito !=null) {
                values.put("delito", l.delito.delito);
            }
            else{
                values.put("delito", "");
            }
            objects.add(values);
        }

        return objects;
    }

    /**
     * Applies the cancellation decision carried on object, in one of three branches chosen the
     * same way as in listSolicitudesCancelacion. Each branch updates the request, stores evidence
     * through saveDoc and raises its own alarm. Returns object, or null after rollback.
     */
    public static SolicitudAtencion patch (SolicitudAtencion object, Usuario usuario, play.mvc.Http.RequestBody body) {
        try{
            Ebean.beginTransaction();
            Logger.debug("aceptacionCancelacionResponsable: "+object.aceptacionCancelacionResponsable);
            Logger.debug("aceptacionCancelacion: "+ object.aceptacionCancelacion);
            Logger.debug("área solicitante: "+usuario.getAreaByUser());

            // The multipart data is only logged here. saveDoc reads the files itself.
            Http.MultipartFormData<File> data = body.asMultipartFormData();
            if(data !=null){
                Logger.debug("-------->>> "+data);
            }else{
                Logger.debug("------->> data es null!!!!");
            }

            Usuario userResonsable = Usuario.getResponsableByUser(usuario);
            String rolUser = "";
            for (SecurityRole rol: usuario.roles){
                rolUser = rol.name;
            }
            if(rolUser.equals("centroAtencionInformacion") || userResonsable == null){
                boolean cancelacion;
                // The requesting area is captured before a rejection clears it, so the
                // confirmation alarm still names the original area.
                String areaSolicitante = object.areaSolicitante;

                // Confirmation cancels the request. Rejection clears the requester data and the
                // responsible's flag, and returns the request to "En proceso".
                if(object.aceptacionCancelacion) {
                    object.estatus = "Cancelada";
                    cancelacion = true;
                }else{
                    object.solicitante = "";
                    object.motivoCancelacion = "";
                    object.areaSolicitante = "";
                    object.estatus = "En proceso";
                    object.aceptacionCancelacionResponsable = false;
                    cancelacion = false;
                }

                object.update();
                saveDoc(object, body, usuario);

                Alarma.confirmacionSolicitudCancelacion(object.folioSolicitud, areaSolicitante, cancelacion, usuario);
            }else{

           if(userResonsable.equals(usuario)){
                Logger.debug("EL usuario que solicita la cancelación de la solicitud es el responsable área");
                // A responsible's approval marks the request pending with solicitante
                // "responsable", which places it in the confirming list. A refusal reverts it to
                // "En proceso".
                if(object.aceptacionCancelacionResponsable){
                    object.solicitante = "responsable";
                    object.areaSolicitante = usuario.getAreaByUser();
                    object.estatus = "En proceso de cancelación";
               }else{
                    object.solicitante = "";
                    object.motivoCancelacion = "";
                    object.areaSolicitante = "";
                    object.estatus = "En proceso";
               }
                object.update();
                saveDoc(object, body, usuario);

                Alarma.solicitudCancelacionResponsable(object.folioSolicitud, usuario.getAreaByUser());
            } else {
               // Any other user always moves the request to pending with solicitante "operador".
               // The request then waits in the responsible's list with aceptacionCancelacion
               // false.
               Logger.debug("EL usuario que solicita la cancelación de la solicitud es un operador de área");
               object.solicitante = "operador";
               object.estatus = "En proceso de cancelación";
               object.areaSolicitante = usuario.getAreaByUser();
               object.update();
               saveDoc(object, body, usuario);

               Alarma.solicitudCancelacionOperador(object.folioSolicitud, usuario);
            }

           }

            Ebean.commitTransaction();

        }catch (Exception e){
            Logger.error("Error: " + e);
            e.printStackTrace();
            Ebean.rollbackTransaction();
            return null;
        }finally {
            Ebean.endTransaction();
        }
        return object;
    }

    /**
     * Stores uploaded files as "Evidencia de cancelación" in the request's folder. Exceptions are
     * logged and not rethrown, so patch carries on and can still commit when the documents fail.
     */
    public static void saveDoc(SolicitudAtencion object, play.mvc.Http.RequestBody body, Usuario user){
        try {
            Http.MultipartFormData<File> data = body.asMultipartFormData();
            List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

            Map<String,Object> atr = new Hashtable<>();
            atr.put("solicitudAtencion", object);
            atr.put("createdBy", user);
            atr.put("tipo", "Evidencia de cancelación");

            Documento.insertarDocumentos(DocumentoSolicitud.class, atr, fileParts, object.pathEcm);

            atr = null;

        }
        catch (Exception e){
            Logger.error("Error: " + e);
            e.printStackTrace();
        }
    }
}// fin de la clase
