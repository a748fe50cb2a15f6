/*
 * Stores a legal-orientation subservice that belongs to a Servicio, and keeps the linked request,
 * victim, declaration form and document store in step with it. createServicio seeds a "Pendiente"
 * record and its history entry. save later fills that record in as "Atendido" inside one Ebean
 * transaction: it updates the request, victim and any existing declaration form, creates an ECM
 * folder, attaches uploaded files and records a history row. update rewrites the orientation while
 * keeping its stored pathEcm, copies catalog ids and address text from the raw multipart body into
 * the request and victim, and attaches more files; save and update return null on validation or
 * any exception.
 */
package models.app.solicitud.servicio.orientacionJuridica;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.materia.Materia;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.orientacionJuridica.DocumentoOrientacion;
import models.app.solicitud.FormatoUnicoDeclaracion;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.victima.Victima;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Orientacion extends Model {

    @Id	public Long id;
    /**
     * Bound from form text in day/month/year order, for example 05/03/2020.
     */
    @Formats.DateTime(pattern="dd/MM/yyyy") public Date fecha;
    public String hora;
    @ManyToOne public Materia materia;
    @Column(columnDefinition = "TEXT") public String narracionHechos;
    public String estadoProcesal;
    @Column(columnDefinition = "TEXT") public String observaciones;
    @ManyToOne public Servicio servicio;
    public String estatus;
    /**
     * Set by save once the ECM folder exists, and carried over by update from the stored row, so
     * the form never supplies it.
     */
    public String pathEcm;
    @WhenCreated public Timestamp created;
    @ManyToOne public Usuario createdBy;
    @JsonIgnore @WhenModified public Timestamp updated;
    @ManyToOne public Usuario updatedBy;
    
    /**
     * Id-keyed finder shared by list, show, delete and the pathEcm lookup in update.
     */
    public static Finder<Long, Orientacion> find = new Finder<>(Orientacion.class);
    
    /**
     * Returns the saved history entry, or null on form errors or any exception. The orientation
     * form must reference a servicio whose solicitudAtencion has a victima, because the request
     * and victim ids are taken from that chain.
     */
    public static HistoricoOrientacionJuridica save(Form<Orientacion> object, Form<SolicitudAtencion>objectSolicitud, Form<Victima>objectVictima, Form<FormatoUnicoDeclaracion> objectFud, Usuario user, List<Http.MultipartFormData.FilePart<File>> files){
    	HistoricoOrientacionJuridica historial = new HistoricoOrientacionJuridica();
        Logger.debug("Save Orientación Histórico");
        // Validation runs before the transaction starts, so a rejected form writes nothing.
        if (object.hasErrors()) {
            Logger.debug("Error en Histórico de Orientación: " + object);
            return null;
        }
        try {
            Ebean.beginTransaction();
            Logger.debug("Form=> " + object);
            if (object != null) {
                object.get().createdBy = user;
                object.get().estatus = "Atendido";
                object.get().save();
                // Reloads the saved bean so the servicio chain read on the next lines comes from
                // the stored row.
                object.get().refresh();
                // The request and victim forms get their ids from the orientation's service, so
                // update() targets the rows linked to it and not whatever id the form posted.
                objectSolicitud.get().id = object.get().servicio.solicitudAtencion.id;
				objectSolicitud.get().update();
				objectSolicitud.get().refresh();
				objectVictima.get().id = object.get().servicio.solicitudAtencion.victima.id;
				objectVictima.get().update();
				objectVictima.get().refresh();
				
				// The declaration form is applied only when one already exists for this request;
				// none is created here.
				FormatoUnicoDeclaracion fud = FormatoUnicoDeclaracion.find.where().eq("solicitudAtencion.id",objectSolicitud.get().id).findUnique();
				if(fud != null) {
					objectFud.get().id = fud.id;
					objectFud.get().update();
					objectFud.get().refresh();
				}
				
				// Alfresco Operations
                AlfrescoBase alfrescoUtil = new AlfrescoBase();
                String pathRoot = object.get().servicio.pathEcm;
                // Runs after save because the folder needs the generated orientation id; it is
                // nested under the service's folder.
                String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
                object.get().pathEcm = path;
                object.get().update();
                //Salvando los documentos anexos
    			Map<String, Object> atr = new Hashtable<String, Object>();
    			atr.put("orientacion", object.get());
    			atr.put("createdBy", user);
    			// Each uploaded file becomes a DocumentoOrientacion linked to this orientation and
    			// user, stored under the new folder path.
    			Documento.insertarDocumentos(DocumentoOrientacion.class, atr, files, object.get().pathEcm);
    			atr = null;
    			
    			// The history row points at this orientation by id and type label rather than by a
    			// foreign key.
    			historial.idSubservicio = object.get().id;
    			historial.tipoSubservicio = "Orientación";
    			historial.servicio = object.get().servicio;
    			historial.createdBy = user;
    			historial.save();
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Error en transacción: " + e);
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return historial;
    }
    
    /**
     * Returns the updated orientation, or null on form errors or any exception. The body must be
     * multipart and carry every field read below; a missing key makes get() return null, and the
     * resulting exception rolls everything back.
     */
    public static Orientacion update(Form<Orientacion> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files, Http.RequestBody body) {
        Logger.debug("Orientacion@update()");
        if (object.hasErrors()) {
            Logger.debug("Error al actualizar Histórico: " + object);
            return null;
        }
        Orientacion updatedObject = object.get();
        try {
            Ebean.beginTransaction();
            if (object != null) {
                updatedObject.updatedBy = user;
                // Restores the folder path from the stored row, because the edit form does not
                // carry it and update() would otherwise overwrite it.
                updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
                updatedObject.update();
                updatedObject.refresh();
                
                SolicitudAtencion sa = SolicitudAtencion.find.byId(updatedObject.servicio.solicitudAtencion.id);
                Logger.debug("Este es mi SA de soicitu de atencion : " , sa.id);
				if (sa != null) {
					// An empty id clears the municipality; any other value is parsed as a Long, so
					// non-numeric text throws and rolls back.
					if (!body.asMultipartFormData().asFormUrlEncoded().get("municipioContieneCarpeta.id")[0].equals("")) {
						Municipio municipio = Municipio.show(Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("municipioContieneCarpeta.id")[0]));
						sa.municipioContieneCarpeta = municipio;
					} else {
						sa.municipioContieneCarpeta = null;
					}
					
					if (!body.asMultipartFormData().asFormUrlEncoded().get("delito.id")[0].equals("")) {
						Delito delito = Delito.show(Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("delito.id")[0]));
						sa.delito = delito;
					} else {
						sa.delito = null;
					}
					
					// Copied verbatim, so an empty submission stores an empty string.
					sa.autoridadQueConoce = body.asMultipartFormData().asFormUrlEncoded().get("autoridadQueConoce")[0];
					
					Victima vic= Victima.show(sa.victima.id);
					
					// Unlike the municipality fields, an empty value here leaves the victim's
					// current state unchanged instead of clearing it.
					if(object.field("entidadFederativaVive.id").value() != null) {
						if(!body.asMultipartFormData().asFormUrlEncoded().get("entidadFederativaVive.id")[0].equals("")) {
							Estado estado = Estado.show(Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("entidadFederativaVive.id")[0]));
							vic.entidadFederativaVive = estado;
						}
					}
					
					if(!body.asMultipartFormData().asFormUrlEncoded().get("municipioVive.id")[0].equals("")) {
						Municipio municipio = Municipio.show(Long.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("municipioVive.id")[0]));
						vic.municipioVive=municipio;
					} else {
						vic.municipioVive=null;
					}
					// Address text overwrites the victim's values as submitted, including empty
					// strings.
					vic.calle=body.asMultipartFormData().asFormUrlEncoded().get("calle")[0];
					vic.numExterior=body.asMultipartFormData().asFormUrlEncoded().get("numExterior")[0];
					vic.numInterior=body.asMultipartFormData().asFormUrlEncoded().get("numInterior")[0];
					vic.cp=body.asMultipartFormData().asFormUrlEncoded().get("cp")[0];
					vic.colonia=body.asMultipartFormData().asFormUrlEncoded().get("colonia")[0];
					vic.localidad=body.asMultipartFormData().asFormUrlEncoded().get("localidad")[0];
					// The victim and the request are written in the same transaction as the
					// orientation, so a later failure undoes all three.
					vic.update();
					vic.refresh();
					sa.update();
					sa.refresh();
				}
	            //Salvando los documentos anexos
				Map<String, Object> atr = new Hashtable<String, Object>();
				// Files are stored under the pathEcm restored above.
				atr.put("orientacion", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoOrientacion.class, atr, files, object.get().pathEcm);
				atr = null;
            }
            Ebean.commitTransaction();
        } catch (Exception e) {
            Ebean.rollbackTransaction();
            Logger.error("Error al actualizar Orientación: " + e);
            e.printStackTrace();
            return null;
        } finally {
            Ebean.endTransaction();
        }
        return updatedObject;
    }
    
    /**
     * Returns every orientation of the given service, or an empty list when there are none.
     */
    public static List<Orientacion> list(Long idServicio) {
        Logger.info("Orientacion@list()");
        List<Orientacion> objects;
        objects = find.where().eq("servicio.id", idServicio)
                .findList();
        return objects;
    }

    /**
     * Returns null when no row has that id.
     */
    public static Orientacion show(Long id) {
        Logger.info("Orientacion@show(" + id + ")");
        Orientacion object = find.byId(id);
        return object;
    }
    
    /**
     * Returns false when the id does not exist or when the delete throws; no explicit transaction
     * is opened here.
     */
    public static boolean delete(Long id) {
        Logger.debug("Orientacion@delete(" + id + ")");
        boolean deleted = false;
        try {
             Orientacion object = find.byId(id);
            if (object != null) {
                object.delete();
                deleted = true;
            }
        } catch (Exception e) {
            Logger.error("Error al borrar el registro");
            e.printStackTrace();
        }
        return deleted;
    }
    
    /**
     * Starts the subservice as "Pendiente"; save() assigns the id that the history entry needs.
     * Exceptions propagate to the caller.
     */
    public static void createServicio(Usuario usuario, Servicio servicio) throws Exception {
		Orientacion object = new Orientacion();
		object.servicio = servicio;
		object.estatus = "Pendiente";
		object.createdBy = usuario;
		object.save();
		HistoricoOrientacionJuridica.create("Orientación", object.id, usuario, servicio);
	}
}
