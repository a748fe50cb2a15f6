/*
 * Persists a federal impugnación record tied to a Servicio, together with its uploaded documents
 * and a HistoricoPenal entry, and supplies fixed option lists for its form fields. save stores the
 * validated form row and creates a repository folder under the service's own pathEcm, named from
 * the new id. It then writes that folder path back, stores the files there through
 * Documento.insertarDocumentos and records the history entry, all inside one Ebean transaction.
 * update rewrites an existing row while keeping its stored folder path, and adds any new files to
 * that folder. list and show are plain lookups through the shared find finder.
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

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.materia.Materia;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoImpugnacionFederal;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class ImpugnacionFederal extends Model{

    @Id
    public Long id;
    /**
     * Three independent flags for who filed the challenge; any combination may be true, and update
     * writes each one the form leaves false as false.
     */
    public boolean sujetoPromoventeDefensa;
    public boolean sujetoPromoventeMP;
    public boolean sujetoPromoventeVictimaOfendido;
    public String actoImpugnado;
    /**
     * Form binding parses and renders both dates as two-digit day, two-digit month and four-digit
     * year separated by slashes.
     */
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaActoImpugnado;
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaImpugnacion;
    public String tipoAmparo;

    @ManyToOne
    public Materia materia;

    @ManyToOne
    public Servicio servicio;

    /**
     * save always sets this to "Atendido" before the first insert.
     */
    public String estatus;

    /**
     * Repository folder created for this record by save; update copies it back from the stored
     * row, so the form never changes it.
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

    public static Finder<Long, ImpugnacionFederal> find = new Finder<>(ImpugnacionFederal.class);

    /**
     * Returns every record whose servicio has the given id, in no set order, or an empty list when
     * none match.
     */
    public static List<ImpugnacionFederal> list (Long idServicio){
        Logger.info("ImpugnacionFederal@list()");
        List<ImpugnacionFederal> objects = ImpugnacionFederal.find.where().eq("servicio.id",idServicio).findList();
        return objects;
    }

    public static ImpugnacionFederal show(Long id) {
        Logger.info("ImpugnacionFederal@show("+id+")");
        ImpugnacionFederal object = ImpugnacionFederal.find.byId(id);
        return object;
    }

    /**
     * Returns null when the form has validation errors or when any step throws; otherwise returns
     * the saved HistoricoPenal, which links this record to its service and defensoría history.
     */
    public static HistoricoPenal save(Form<ImpugnacionFederal> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        HistoricoPenal historialPenal = new HistoricoPenal();
        Logger.debug("ImpugnacionFederal@save()");

        if (object.hasErrors()) {
            Logger.debug("Error: "+object);
            return null;
        }
        // Everything from the first save to the history entry runs in this one transaction, so a
        // failure at any step rolls back the database rows written so far.
        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("Object => "+object);
            if (object != null) {
                object.get().estatus = "Atendido";
                object.get().createdBy = user;
                // The row must be saved first because its generated id names the folder created
                // next; refresh reloads the stored state before servicio.pathEcm is read.
                object.get().save();
                object.get().refresh();

                AlfrescoBase alfrescoUtil = new AlfrescoBase();

                String pathRoot  = object.get().servicio.pathEcm;
                // The new folder sits under the service's folder; its path is stored on the record
                // and written with a second update.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;

                object.get().update();

                Map<String, Object> atr = new Hashtable<String, Object>();
                atr.put("impugnacionFederal", object.get());
                atr.put("createdBy", user);

                // Files go into the record's folder, and each document receives the record and the
                // user through the atr map.
                Documento.insertarDocumentos(DocumentoImpugnacionFederal.class, atr, files, object.get().pathEcm);

                atr = null;

                historialPenal.idSubservicio = object.get().id;
                historialPenal.tipoSubservicio = "Impugnación Federal";
                historialPenal.servicio = object.get().servicio;
                // historicoDE.id is read raw from the form; a missing, blank or non-numeric value
                // makes Long.valueOf throw, which rolls back the whole save and returns null.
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
    public static ImpugnacionFederal update(Form<ImpugnacionFederal> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
        Logger.debug("ImpugnacionFederal@update()");
        Logger.debug("Form update-> "+object);
        ImpugnacionFederal updatedObject = object.hasErrors() ? null : object.get();
        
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
                // Takes pathEcm from the stored row so the update keeps the existing folder and
                // new files land there.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();
                updatedObject.refresh();

                Map<String, Object> atr = new Hashtable<String, Object>();
                // New documents link to the record and the user, the same way as in save.
                atr.put("impugnacionFederal", object.get());
                atr.put("createdBy", user);

                Documento.insertarDocumentos(DocumentoImpugnacionFederal.class, atr, files, updatedObject.pathEcm);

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
     * Each option map is a LinkedHashMap so select lists keep insertion order; keys equal labels,
     * so the stored value is the displayed text.
     */
    public static Map<String,String> optionsOrganoResuelve() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Juzgado de Distrito", "Juzgado de Distrito");
        options.put("Tribunal Colegiado de Circuito", "Tribunal Colegiado de Circuito");
        options.put("Suprema Corte de Justicia de la Nación", "Suprema Corte de Justicia de la Nación");
        return options;
    }

    public static Map<String,String> optionsSentidoResolucion() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Ampara para efectos","Ampara para efectos");
        options.put("Liso y llano","Liso y llano");
        options.put("Reposición del procedimiento","Reposición del procedimiento");
        options.put("Sobresee","Sobresee");
        options.put("Niega","Niega");
        options.put("Desecha","Desecha");
        return options;
    }
    public static Map<String,String> optionsTipoAmparo() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Directo","Directo");
        options.put("Indirecto","Indirecto");
        return options;
    }

    public static Map<String,String> optionsSentidoApelacion() {
        LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();
        options.put("Favorable","Favorable");
        options.put("Desfavorable","Desfavorable");
        options.put("Mixta","Mixta");
        return options;
    }
}
