/*
 * Ebean entity for prevention activities, with static helpers that query, create, edit, conclude,
 * cancel and delete rows. The query helpers filter on clasificacion ("interno" or "externo"), the
 * creator and the creator's roles, the conclusion flag, and the linked PrevencionExterna. save,
 * update and concluir each run inside an explicit Ebean transaction and attach the request's
 * uploaded files as DocumentoActividadPrevencion records. save also creates the activity's
 * Alfresco folder and stores its path in pathEcm, which update and concluir reuse as the upload
 * target. For "externo" activities, concluir also rolls the conclusion up into the linked
 * PrevencionExterna's per-area and overall statuses and raises an alarm.
 */
package models.app.actividadPrevencion.interno;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.actividadPrevencion.externo.PrevencionExterna;
import models.app.actividadPrevencion.externo.PrevencionUsuarioAsignado;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.actividadPrevencion.interno.DocumentoActividadPrevencion;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * ActividadPrevencion<br>
 * <p>
 * Clase para trabjar con ActividadPrevencion en el servidor
 *
 * @property    id                      identificador de activdad
 * @property    titulo                  titulo de actividad
 */
@Entity
public class ActividadPrevencion extends Model {

    @Id
    public Long id;
    /**
     * list() matches rows where this is false, listByPrevencionExterna compares it with 0, and
     * showByUsuario matches true, so it decides which of those queries see a row.
     */
    public boolean conclusion;
    public String tipoValor;
    @Column(columnDefinition = "TEXT")
    public String descripTipoActividad;
    public String titulo;
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fecha;
    public String hora;
    public String lugar;
    public String quienImparte;
    public Integer numeroAsist, numeroAsistHombres, numeroAsistMujeres;
    public String perfilAsist;
    @Column(columnDefinition = "TEXT")
    public String objetivo;
    @Column(columnDefinition = "TEXT")
    public String observaciones;
    public String quienSolicita;
    /**
     * The values written in this class are "En proceso" on save, "Concluido" on concluir and
     * "Cancelado" on cancelar; concluir's roll-up compares against the exact string "Concluido".
     */
    public String estatus;
    /**
     * save always writes "interno", the role-based queries filter on "interno", and concluir only
     * runs its roll-up to the external prevention when this equals "externo".
     */
    public String clasificacion;

    // procedencia
    @ManyToOne
    public Municipio municipio;
    @ManyToOne
    public Estado estado;

    @WhenCreated
    public Timestamp created;
    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario createdBy;
    @ManyToOne
    public Usuario updatedBy;

    /**
     * The external prevention this activity belongs to; the queries by prevencionExterna.id and
     * the whole roll-up in concluir navigate through it.
     */
    @ManyToOne
    public PrevencionExterna prevencionExterna;

    /**
     * Folder path returned by createTheFolder in save; update and concluir store their uploaded
     * documents under it.
     */
    public String pathEcm;

    /**
     * Ebean finder shared by every static query below, keyed by the Long id.
     */
    public static Finder<Long, ActividadPrevencion> find =
            new Finder<>(ActividadPrevencion.class);

    /**
     * All three conditions are combined with AND, so only unconcluded rows of the given
     * classification created by that exact user are returned.
     */
    public static List<ActividadPrevencion> list(String tipo, Usuario createdBy) {
        List<ActividadPrevencion> objects;

        objects = ActividadPrevencion.find.where().eq("clasificacion", tipo)
                .eq("createdBy", createdBy)
                .eq("conclusion", false)
                .findList();

        return objects;
    }

    /**
     * disjunction() opens an OR group closed by endJunction(), so the filter is "interno" AND
     * (creator has role responsableGenero OR creator has role genero), joined through
     * createdBy.roles.
     */
    public static List<ActividadPrevencion> listByRolGenero() {
        List<ActividadPrevencion> objects;

        objects = ActividadPrevencion.find.where()
                .eq("clasificacion", "interno")
                .disjunction()
                .eq("createdBy.roles.name", "responsableGenero")
                .eq("createdBy.roles.name", "genero")
                .endJunction()
                .findList();

        return objects;
    }

    /**
     * Same shape as listByRolGenero, but the OR group matches creators with role
     * responsableOrientacion or abogadodefensor.
     */
    public static List<ActividadPrevencion> listByRolOrientacion() {
        List<ActividadPrevencion> objects;

        objects = ActividadPrevencion.find.where()
                .eq("clasificacion", "interno")
                .disjunction()
                .eq("createdBy.roles.name", "responsableOrientacion")
                .eq("createdBy.roles.name", "abogadodefensor")
                .endJunction()
                .findList();

        return objects;
    }

    /**
     * The role checks run in order and the first match wins, so a user who is both
     * responsableOrientacion and genero gets the orientation query. A user with none of the listed
     * roles gets the empty list created here.
     */
    public static List<ActividadPrevencion> listInternasByUser(Usuario usuario) {
        List<ActividadPrevencion> objects = new ArrayList<ActividadPrevencion>();
        //la solicitud la realiza el responsable de orientación
        if (Usuario.checkUserRole(usuario, "responsableOrientacion")) {
            objects = ActividadPrevencion.find.where()
                    .eq("clasificacion", "interno")
                    .disjunction()
                    .eq("createdBy.roles.name", "responsableOrientacion")
                    .eq("createdBy.roles.name", "abogadodefensor")
                    .endJunction()
                    .findList();
        }
        //la solicitud la realiza el responsable de género
        else if (Usuario.checkUserRole(usuario, "responsableGenero")) {
            objects = ActividadPrevencion.find.where()
                    .eq("clasificacion", "interno")
                    .disjunction()
                    .eq("createdBy.roles.name", "responsableGenero")
                    .eq("createdBy.roles.name", "genero")
                    .endJunction()
                    .findList();
        }
        //la consulta la realiza el área de políticas públicas o el centro de atención e información
        else if (Usuario.checkUserRole(usuario, "politicasPublicas") || Usuario.checkUserRole(usuario, "centroAtencionInformacion")) {
            // Political-policy and information-centre users see every internal activity, with no
            // filter on the creator.
            objects = ActividadPrevencion.find.where()
                    .eq("clasificacion", "interno")
                    .findList();
        }
        //la consulta la realiza un usuario de género o un abogado defensor
        else if (Usuario.checkUserRole(usuario, "genero") || Usuario.checkUserRole(usuario, "abogadodefensor")) {
            // Plain genero or abogadodefensor users only see internal activities they created
            // themselves.
            objects = ActividadPrevencion.find.where()
                    .eq("clasificacion", "interno")
                    .eq("createdBy", usuario)
                    .findList();
        }
        return objects;
    }

    /**
     * Returns the activities of one external prevention whose conclusion flag is stored as 0.
     */
    public static List<ActividadPrevencion> listByPrevencionExterna(Long idPrevencion, Usuario usuario) {

        List<ActividadPrevencion> objects = ActividadPrevencion.find.where()
                .eq("prevencionExterna.id", idPrevencion)
                .eq("conclusion", 0)
                .findList();
        return objects;
    }

    /**
     * Unlike listByPrevencionExterna, this applies no conclusion filter, so concluded and open
     * activities alike are returned.
     */
    public static List<ActividadPrevencion> listByPrevenciónExt(Long idPrevencion) {

        List<ActividadPrevencion> objects = new ArrayList<ActividadPrevencion>();
        objects = ActividadPrevencion.find.where()
                .eq("prevencionExterna.id", idPrevencion)
                .findList();
        return objects;
    }


    /**
     * Guarda actividadprevenvíón de área, establece existe carpeta de área y actividadPrevencion<p>
     * Recibe form de ActividadPrevencion
     * regresa guarddo
     *
     * @param object entidad
     * @return entidad guardada
     */
    public static ActividadPrevencion save(Form<ActividadPrevencion> object, Usuario usuario, Http.RequestBody body) {
        // The row insert, the folder path update and the document inserts share this transaction,
        // so a failure in any of them rolls back the row as well.
        Ebean.beginTransaction();
        try {
            if (object != null) {
                // These three values override whatever the form carried, so new activities always
                // start as internal and "En proceso", owned by the caller.
                object.get().createdBy = usuario;
                object.get().estatus = "En proceso";
                object.get().clasificacion = "interno";
                // save must run before the folder is created because createTheFolder receives the
                // generated id; refresh reloads the row from the database after the insert.
                object.get().save();
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                Root root = new Root();

                // folder raíz
                String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
                Logger.debug(root_alfresco_folder_name);
                // The configured base folder name selects a Root record, and its
                // pathActividadesDePrevencionInterna is the parent folder for every internal
                // activity.
                String pathRoot = root.find(root_alfresco_folder_name).pathActividadesDePrevencionInterna;
                Logger.debug(pathRoot);
                // folder de actividad de prevención
                String path = alfrescoUtil.createTheFolder(pathRoot, (Model) object.get(), object.get().id);
                object.get().pathEcm = path;
                // A second write is needed because the folder path is only known after the first
                // save produced the id.
                object.get().update();

                //Formato de documentos
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                // Attributes passed to insertarDocumentos together with the files, linking each
                // inserted document to this activity and to the uploading user.
                Map<String, Object> atr = new Hashtable<>();
                atr.put("actividadPrevencion", object.get());
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoActividadPrevencion.class, atr, fileParts, path);
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            e.printStackTrace();
            Ebean.rollbackTransaction();
            return null;
        } finally {
            // endTransaction runs on every path, after a commit or a rollback, so the thread never
            // keeps an open transaction.
            Ebean.endTransaction();
        }
        return object.get();
    }

    public static ActividadPrevencion update(Form<ActividadPrevencion> object, Usuario usuario, Http.RequestBody body) {
        Ebean.beginTransaction();
        try {
            if (object != null) {
                object.get().updatedBy = usuario;
                // The stored folder path is copied from the database row so the value bound from
                // the form does not replace it, and the new documents go into the folder save
                // created.
                object.get().pathEcm = find.byId(object.get().id).pathEcm;
                object.get().update();
                object.get().refresh();

                //Formato de documentos
                Http.MultipartFormData<File> data = body.asMultipartFormData();
                List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                Map<String, Object> atr = new Hashtable<>();
                atr.put("actividadPrevencion", object.get());
                // The uploader is still stored under the "createdBy" key, so documents added
                // during an edit record the editing user, not the activity's creator.
                atr.put("createdBy", usuario);

                Documento.insertarDocumentos(DocumentoActividadPrevencion.class, atr, fileParts, object.get().pathEcm);
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }

    /**
     * Returns true only when the row existed and the delete committed. An unknown id commits
     * nothing and returns false, and the finally block still ends the transaction.
     */
    public static boolean delete(Long id) {
        boolean deleted = false;
        Ebean.beginTransaction();
        try {
            ActividadPrevencion object = ActividadPrevencion.find.byId(id);
            if (object != null) {
                object.delete();
                Ebean.commitTransaction();
                deleted = true;
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
            Ebean.rollbackTransaction();
        } finally {
            Ebean.endTransaction();
        }
        return deleted;
    }

    /**
     * Returns null when no row has that id.
     */
    public static ActividadPrevencion show(Long id) {
        ActividadPrevencion object = ActividadPrevencion.find.byId(id);
        return object;
    }

    /**
     * Looks up the concluded activity (conclusion true) of an external prevention. findUnique
     * returns null when none matches and does not expect more than one match.
     */
    public static ActividadPrevencion showByUsuario(Long idPrevencionExterna, Usuario usuario) {
        ActividadPrevencion object = ActividadPrevencion.find.where()
                .eq("prevencionExterna.id", idPrevencionExterna)
                .eq("conclusion", true)
                .findUnique();
        return object;
    }

    /**
     * LinkedHashMap keeps insertion order, so a form select built from this map lists the types in
     * exactly this order. Keys are the stored values and map values are the labels.
     */
    public static Map<String, String> optionsTipoV() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();
        options.put("Capacitación", "Capacitación");
        options.put("Cartillas de Derecho", "Cartillas de Derecho");
        options.put("Certificaciones", "Certificaciones");
        options.put("Conferencias", "Conferencias");
        options.put("Cursos", "Cursos");
        options.put("Diplomados", "Diplomados");
        options.put("Ferias de Servicios", "Ferias de Servicios");
        options.put("Foros", "Foros");
        options.put("Jornadas Multidisciplinarias", "Jornadas Multidisciplinarias");
        options.put("Jornadas de Salud", "Jornadas de Salud");
        // The key and the label differ in capitalization here, so the stored value is "Periódicos
        // murales" while the user sees "Periódicos Murales".
        options.put("Periódicos murales", "Periódicos Murales");
        options.put("Pláticas Jurídico - Informativas", "Pláticas Jurídico - Informativas");
        options.put("Talleres", "Talleres");
        options.put("Visita guiada", "Visita guiada");
        options.put("Jornada Integral para la mujer", "Jornada Integral para la mujer");
        options.put("Otro", "Otro");
        return options;
    }

    /**
     * Concluir actividad prevención.
     * Valida que tanto el área como todas sus sub-áreas concluyan la actividad prevención
     *
     * @param object  entidad
     * @param usuario usuario que envía el parámetro
     * @param body    datos en petición
     * @return concluido actividad prevencion
     */
    public static ActividadPrevencion concluir(Form<ActividadPrevencion> object, Usuario usuario, Http.RequestBody body) {
        // Validation errors return null before any transaction is opened, so nothing is written.
        if (object.hasErrors()) {
            return null;
        }
        Logger.debug("------>> " + object);
        Ebean.beginTransaction();
        try {
            if (object != null) {
                // Marks this activity as concluded by the caller before any roll-up check, so the
                // checks below already see its new status.
                object.get().updatedBy = usuario;
                object.get().estatus = "Concluido";
                object.get().conclusion = false;
                object.get().update();
                object.get().refresh();

                // Reloaded by id inside the same transaction to navigate prevencionExterna and
                // createdBy, which the form-bound object may not have populated.
                ActividadPrevencion actividad = ActividadPrevencion.find.byId(object.get().id);
                // The area name derived from the user's role decides which per-area status field
                // setEstatusByTipoArea writes, and it is sent in the alarm.
                String area = PrevencionExterna.validateAreaByUser(usuario);
                Logger.debug("Área =>" + area);

                boolean concluidos = true;

                // Internal activities skip the whole roll-up and only get the status update above.
                // A null clasificacion throws here, and the catch turns that into a rollback and a
                // null result.
                if(object.get().clasificacion.equals("externo")) {
                    // concluidos stays true only if every activity of the external prevention, the
                    // current one included, now has status "Concluido".
                    for(ActividadPrevencion prevencion: actividad.prevencionExterna.actividadesPrevenciones) {
                        Logger.debug("prevencion id: "+ prevencion.id + " estatus: "+prevencion.estatus);
                        if(!prevencion.estatus.equals("Concluido")) {
                            concluidos = false;
                        }
                    }

                    // validando usuarios asignados
                    boolean concluidosArea = true;
                    // Checks the operators assigned to this external prevention in the caller's
                    // area. An operator with no activity of their own, or one whose activity is
                    // not "Concluido", keeps the area from being marked concluded.
                    List<PrevencionUsuarioAsignado> prevencionesUsuariosAsignados = PrevencionUsuarioAsignado.listOperadoresByArea(actividad.prevencionExterna.id, usuario);
                    for (PrevencionUsuarioAsignado actividadAreaUsuarioAsignado : prevencionesUsuariosAsignados) {
                        Logger.debug("Usuario Asignado id: " + actividadAreaUsuarioAsignado.id+" usuario Asignado: "+actividadAreaUsuarioAsignado.usuario.id);
                        ActividadPrevencion actividadPrevencion = ActividadPrevencion.find.where()
                                .eq("prevencionExterna.id", actividad.prevencionExterna.id)
                                .eq("createdBy", actividadAreaUsuarioAsignado.usuario)
                                .findUnique();
                        if (actividadPrevencion == null) {
                            concluidosArea = false;
                            continue;
                        }
                        Logger.debug("prevencion id: "+ actividadPrevencion.id + " estatus: "+actividadPrevencion.estatus);
                        if(!actividadPrevencion.estatus.equals("Concluido")) {
                            concluidosArea = false;
                        }
                    }

                    // Only when every assigned operator has concluded does the caller's area
                    // status on the external prevention become "Concluido".
                    if(concluidosArea) {
                        PrevencionExterna.setEstatusByTipoArea(null, actividad.prevencionExterna, area, "Concluido");
                        actividad.prevencionExterna.update();
                        actividad.prevencionExterna.refresh();
                    }

                    // si concluyeron todas las actividades prevención y todas las áreas, se actualiza el estatus
                    // de la prevención externa; con más de una actividad queda pendiente de concluir
                    if (concluidos && (actividad.prevencionExterna.estatusPsicologia == null || actividad.prevencionExterna.estatusPsicologia.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusTrabajoSocial == null || actividad.prevencionExterna.estatusTrabajoSocial.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusOrientacionJuridica == null || actividad.prevencionExterna.estatusOrientacionJuridica.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusDefensoriaEspecializada == null || actividad.prevencionExterna.estatusDefensoriaEspecializada.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusDerechosHumanosGenero == null || actividad.prevencionExterna.estatusDerechosHumanosGenero.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusFondo == null || actividad.prevencionExterna.estatusFondo.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusRegistro == null || actividad.prevencionExterna.estatusRegistro.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusPrimerContacto == null || actividad.prevencionExterna.estatusPrimerContacto.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusTitularComision == null || actividad.prevencionExterna.estatusTitularComision.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusJuridicoConsultivo == null || actividad.prevencionExterna.estatusJuridicoConsultivo.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusPoliticasPublicas == null || actividad.prevencionExterna.estatusPoliticasPublicas.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusSecretariaTecnica == null || actividad.prevencionExterna.estatusSecretariaTecnica.equals("Concluido")) &&
                            (actividad.prevencionExterna.estatusCentroAtencionInformacion == null || actividad.prevencionExterna.estatusCentroAtencionInformacion.equals("Concluido"))) {

                        // Reached only when concluidos is true and each of the thirteen area
                        // statuses is null or "Concluido". With one activity the external
                        // prevention becomes "Concluido"; with three it becomes "Pendiente de
                        // concluir".
                        if (actividad.prevencionExterna.actividadesPrevenciones.size() < 2) {
                            actividad.prevencionExterna.estatus = "Concluido";
                        } else {
                            actividad.prevencionExterna.estatus = "Pendiente de concluir";
                        }

                        // Without this update the overall status chosen above would stay in memory
                        // only and never reach the database.
                        actividad.prevencionExterna.update();
                    }

                    //Formato de documentos
                    Http.MultipartFormData<File> data = body.asMultipartFormData();
                    // Evidence files are only attached for external conclusions, and they go into
                    // the pathEcm carried by the form-bound object.
                    List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

                    Map<String, Object> atr = new Hashtable<>();
                    atr.put("actividadPrevencion", object.get());
                    atr.put("createdBy", usuario);

                    // insertar evidencias
                    Documento.insertarDocumentos(DocumentoActividadPrevencion.class, atr, fileParts, object.get().pathEcm);

                    // alarma al creador de la prevención externa cuando el área concluye la actividad
                    Alarma.alarmaConclusionActividad(
                            actividad.prevencionExterna.createdBy.email,
                            actividad.createdBy.getNombreCompleto(),
                            area);
                }
            }
            // The commit comes after the document insert and the alarm call, so an exception in
            // either rolls back every status change made above.
            Ebean.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            Ebean.rollbackTransaction();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return object.get();
    }


    /**
     * The activity a given user created for an external prevention, the same lookup concluir runs
     * for each assigned operator. Returns null when none matches.
     */
    public static ActividadPrevencion showByPrevencionExterna(Long id, Usuario user) {
        ActividadPrevencion actividadPrevencion = ActividadPrevencion.find.where()
                .eq("prevencionExterna.id", id)
                .eq("createdBy", user)
                .findUnique();

        return actividadPrevencion;
    }

    /**
     * Cancelar actividad prevención.
     *
     * @param id                        identificador de actividad prevención
     * @return true/false               si o no se cancela actividad prevención
     */
    public static boolean cancelar(Long id) {
        // No explicit transaction is opened here, so the single update runs on its own. An unknown
        // id or any exception returns false, and the exception is only printed.
        boolean canceled = false;
        try {
            ActividadPrevencion object = ActividadPrevencion.find.byId(id);
            if (object != null) {
                object.estatus = "Cancelado";
                object.update();
                canceled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canceled;
    }
}
