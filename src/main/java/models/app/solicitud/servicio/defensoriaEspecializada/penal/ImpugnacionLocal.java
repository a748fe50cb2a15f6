/*
 * Persists a local impugnación record for a Servicio the same way the federal record does. save
 * stores the row, makes a repository folder under the service folder named from the new id, stores
 * uploaded files there and records a HistoricoPenal entry. All of this runs in one Ebean
 * transaction, and save returns null on form errors or any exception. Unlike the federal save, it
 * first resolves the court of origin from a separate token string. update overwrites an existing
 * row while keeping its stored folder path, and adds new files to that folder.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.ActoImpugnadoApelacionDefensa.ActoImpugnadoApelacionDefensa;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoImpugnacionLocal;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ImpugnacionLocal extends Model{

    @Id
    public Long id;
    /**
     * Three independent flags for who filed the challenge; any combination may be true, and update
     * writes each one the form leaves false as false.
     */
    public boolean sujetoPromoventeDefensa;
    public boolean sujetoPromoventeMP;
    public boolean sujetoPromoventeVictimaOfendido;

    /**
     * Court of origin; save replaces it with the row named by tokenJuzgadoProc whenever that token
     * is not empty.
     */
    @ManyToOne
    public MinisterioPublicoDependencia juzgadoProcedencia;

    /**
     * optionsRecurso supplies the choices offered for this field.
     */
    public String recurso;
    public String actoImpugnadoRevocacion;
    /**
     * All dates here bind as two-digit day, two-digit month and four-digit year separated by
     * slashes.
     */
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaActoImpugnado;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaImpugnacion;
    @ManyToOne
    public ActoImpugnadoApelacionDefensa actoImpugnadoApelacionDefensa;
    public String otroActoImpugnado;
    @ManyToOne
    public OrganoJurisdiccional organoSegundaInstancia;
    public String numeroToca;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaAudiencia;
    /**
     * Hours are kept as free text, separate from their dates.
     */
    public String horaAudiencia;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaResolucion;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaNotificacion;
    public String horaResolucion;
    /**
     * Stored as a TEXT column so long free text is not bound to a varchar length.
     */
    @Column(columnDefinition = "TEXT")
    public String comentarios;
    @Column(columnDefinition = "TEXT")
    public String resultado;
    public String nombreRecurrente;

    @ManyToOne
    public Servicio servicio;

    public String estatus;

    /**
     * Repository folder set by save and copied back from the stored row by update, so the form
     * never changes it.
     */
    public String pathEcm;

    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, ImpugnacionLocal> find = new Finder<>(ImpugnacionLocal.class);

    /**
     * Returns every record whose servicio has the given id, or an empty list when none match.
     */
    public static List<ImpugnacionLocal> list (Long idServicio){
        Logger.info("ImpugnacionLocal@list()");
        List<ImpugnacionLocal> objects = ImpugnacionLocal.find.where().eq("servicio.id",idServicio).findList();
        return objects;
    }

    public static ImpugnacionLocal show(Long id) {
        Logger.info("ImpugnacionLocal@show("+id+")");
        ImpugnacionLocal object = ImpugnacionLocal.find.byId(id);
        return object;
    }

    /**
     * tokenJuzgadoProc holds the court-of-origin id as text; an empty string leaves
     * juzgadoProcedencia as the form bound it.
     */
    public static HistoricoPenal save(Form<ImpugnacionLocal> object, Usuario user, String tokenJuzgadoProc, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoPenal historialPenal = new HistoricoPenal();
        Logger.debug("ImpugnacionLocal@save()");

        if (object.hasErrors()) {
            Logger.debug("Error: "+object);
            return null;
        }

        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("Object => "+object);
            if (object != null) {
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // A non-numeric token makes Long.valueOf throw and a null token fails at equals;
                // both are caught, rolled back and answered with null. An id with no matching row
                // sets the field to null.
                if(!tokenJuzgadoProc.equals("")){
                    object.get().juzgadoProcedencia = MinisterioPublicoDependencia.find.byId(Long.valueOf(tokenJuzgadoProc));
                }
                // Saving first yields the generated id that names the folder; refresh reloads the
                // stored row before servicio.pathEcm is read.
                object.get().save();
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();

                String pathRoot  = object.get().servicio.pathEcm;
                // The folder path is stored on the record and written with a second update inside
                // the same transaction.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;

                object.get().update();

                Map<String, Object> atr = new Hashtable<String, Object>();
                atr.put("impugnacionLocal", object.get());
                atr.put("createdBy", user);

                // Files go into the record's folder, and each document receives the record and the
                // user through the atr map.
                Documento.insertarDocumentos(DocumentoImpugnacionLocal.class, atr, files, object.get().pathEcm);

                atr = null;

                historialPenal.idSubservicio = object.get().id;
                historialPenal.tipoSubservicio = "Impugnación Local";
                historialPenal.servicio = object.get().servicio;
                // A missing, blank or non-numeric historicoDE.id makes Long.valueOf throw, rolling
                // back every row written so far and returning null.
                historialPenal.historicoDE = HistoricoDefensoriaEspecializada.find.byId(Long.valueOf(object.field("historicoDE.id").value()));
                historialPenal.createdBy = user;
                historialPenal.save();
            }

            transaction.commit();
        } catch (Exception e) {
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return historialPenal;
    }

    /**
     * Returns the updated record, or null on form errors or any exception; the bound object
     * carries the id of the row it overwrites.
     */
    public static ImpugnacionLocal update(Form<ImpugnacionLocal> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ImpugnacionLocal@update()");
        Logger.debug("Form update-> "+object);
        ImpugnacionLocal updatedObject = object.hasErrors() ? null : object.get();
        if (object.hasErrors()) {
            Logger.debug("Error: "+object);
            return null;
        }
        Transaction transaction = Ebean.beginTransaction();
        try {
            if (updatedObject != null) {
                // A false promovente flag in the form is written as false, so the update stores
                // the cleared box.
                if(!object.get().sujetoPromoventeDefensa){
                    updatedObject.sujetoPromoventeDefensa = false;
                }
                if(!object.get().sujetoPromoventeMP){
                    updatedObject.sujetoPromoventeMP = false;
                }
                if(!object.get().sujetoPromoventeVictimaOfendido){
                    updatedObject.sujetoPromoventeVictimaOfendido = false;
                }
                updatedObject.updatedBy = user;
                // Keeps the stored folder path so the update does not change it and new files land
                // in the existing folder.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();
                updatedObject.refresh();

                Map<String, Object> atr = new Hashtable<String, Object>();
                atr.put("impugnacionLocal", object.get());
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoImpugnacionLocal.class, atr, files, updatedObject.pathEcm);

                atr = null;
                transaction.commit();
            }
        } catch (Exception e) {
            Logger.error("Error: "+e);
            transaction.rollback();
            return null;
        } finally {
            transaction.end();
        }
        return updatedObject;
    }

    /**
     * LinkedHashMap keeps the options in insertion order; keys equal labels, so the stored value
     * is the displayed text.
     */
    public static Map<String,String> optionsRecurso() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Revocación", "Revocación");
        options.put("Apelación", "Apelación");
        options.put("Revisión extraordinaria", "Revisión extraordinaria");
        return options;
    }
}
