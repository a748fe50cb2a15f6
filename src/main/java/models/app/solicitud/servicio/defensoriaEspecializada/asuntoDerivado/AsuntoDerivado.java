/*
 * Persists a derived case with its classification, representation type, actions, phase, court,
 * coordination, document-store paths and link to a specialised-defence history entry. Lookups go
 * through the shared finder by id, by a history entry's subservice id, or by history entry plus
 * the special follow-up flag. update writes the bound form, optionally replaces its actions from
 * an id list, and copies an investigation folder number onto the linked request, all in one Ebean
 * transaction. updateSuspensionPatrocinio creates a document folder, stores its path and attaches
 * uploaded files. Both writers return null on form errors or on any exception after rolling back.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.clasificacionSeguimientoEspecial.ClasificacionSeguimientoEspecial;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.defensa.JuzgadoCompetenteAsuntoDerivado.JuzgadoCompetenteAsuntoDerivado;
import models.app.catalogos.representacion.AccionRepresentacion.AccionRepresentacion;
import models.app.catalogos.representacion.TipoRepresentacion.TipoRepresentacion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.asuntosDerivados.DocumentoSuspensionPatrocinioAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class AsuntoDerivado extends Model {
	@Id
	public Long id;

	public String numeroExpediente;
	public boolean seguimientoEspecial;
	@ManyToOne
	public ClasificacionSeguimientoEspecial clasificacion;
	@ManyToOne
	public TipoRepresentacion tipoRepresentacion;
	@Column(columnDefinition = "TEXT")
	public String primerEntrevista;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaEntrevista;
	@ManyToMany
	public List<AccionRepresentacion> acciones;
	public String estatus;
	public String faseAsuntoDerivado;
	public String descripcionOtraFase;
	@ManyToOne
	public JuzgadoCompetenteAsuntoDerivado juzgadoCompetente;
	@ManyToOne
	public Coordinacion coordinacion;
	public String pathEcm;
	public boolean oficioPatrocinio;
	public String folioOficio;
	public boolean returnado;
	public String pathEcmOficioPatrocinio;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaFolioOficio;
	public String pathEcmSuspensionPatrocinio;
	@ManyToOne
	public HistoricoDefensoriaEspecializada historialDE;


	@WhenModified
	public Timestamp updated;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario updatedBy;


	public static Finder<Long, AsuntoDerivado> find = new Finder<>(AsuntoDerivado.class);


	public static AsuntoDerivado show(Long id) {
		AsuntoDerivado object = find.byId(id);
		return object;
	}
	/**
	 * Compares the argument with this entity's own id column, not with historialDE, so it finds
	 * the same row as show; findUnique gives null when nothing matches.
	 */
	public static AsuntoDerivado showByHistoricoDEid(Long idhistoricoDE) {
		AsuntoDerivado object = find.where().eq("id",idhistoricoDE).findUnique();
		return object;
	}
	/**
	 * Uses the history entry's idSubservicio as this entity's id; a null historico throws before
	 * any query runs.
	 */
	public static AsuntoDerivado showBySP(HistoricoDefensoriaEspecializada historico) {
		AsuntoDerivado object = find.where().eq("id",historico.idSubservicio).findUnique();
		return object;
	}

	public static Map<String,String> faseAsuntoDerivado(){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Inicio", "Inicio");
		options.put("Otro", "Otro");
		return options;
	}
	/**
	 * tokenObject is a comma-separated list of AccionRepresentacion ids: "3,7" replaces acciones
	 * with the two rows looked up by id, while an empty string keeps the acciones bound by the
	 * form. A non-numeric id or a null token throws inside the try, so the call rolls back and
	 * returns null.
	 */
	public static AsuntoDerivado update(Form<AsuntoDerivado> object, Usuario user,String tokenObject) {
		AsuntoDerivado updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		} else {
			try {
				Ebean.beginTransaction();
			if (updatedObject != null) {

				if (!tokenObject.equals("")) {
					String[] objects = tokenObject.split(",");
					List<AccionRepresentacion> listaObjects = new ArrayList<>();
					for (String objectId : objects) {
						AccionRepresentacion accionRepresentacion  = AccionRepresentacion.find.byId(Long.valueOf(objectId));
						listaObjects.add(accionRepresentacion);
					}
					object.get().acciones = listaObjects;
					listaObjects =null;
				}

				// carpetaInvestigacion is read as a raw form field, since this entity has no such
				// property, and is written to the linked request below.
				String carpeta=object.field("carpetaInvestigacion").value();
					updatedObject.updatedBy = user;
					updatedObject.update();
					updatedObject.refresh();

				// The history entry is looked up by this row's id and the label "Asunto Derivado";
				// if none exists the dereference throws, and the rollback then also undoes the
				// update made above because both writes share one transaction.
				HistoricoDefensoriaEspecializada historico=HistoricoDefensoriaEspecializada.showBySubservicio(updatedObject.id,"Asunto Derivado");

				historico.servicio.solicitudAtencion.carpetaInvestigacion=carpeta;
				historico.servicio.solicitudAtencion.update();
			}
				Ebean.commitTransaction();
			} catch (Exception e) {
				Ebean.rollbackTransaction();
				Logger.debug("Error: " + e);
				return null;
			} finally {
				Ebean.endTransaction();
			}
			return updatedObject;
		}
	}
	/**
	 * Finds the row tied to a history entry only when it is flagged for special follow-up;
	 * findUnique returns null if there is none.
	 */
	public static AsuntoDerivado showByEspecial(HistoricoDefensoriaEspecializada historico) {
		AsuntoDerivado object = find.where().eq("historialDE", historico).eq("seguimientoEspecial",true).findUnique();
		return object;
	}

	/**
	 * Creates a folder for this row under the pathAsuntoDerivado of the root named by the
	 * configured Alfresco base folder, saves that path on the row, then inserts the uploaded files
	 * as suspension documents at that path with the row and the user as attributes.
	 */
	public static AsuntoDerivado updateSuspensionPatrocinio(Form<AsuntoDerivado> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("Form =>"+object);
		AsuntoDerivado updatedObject =object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		} else {
			try {
				Ebean.beginTransaction();
				if (updatedObject != null) {
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					new Root();
					String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
					String pathRoot = Root.find(root_alfresco_folder_name).pathAsuntoDerivado;
					String path = alfrescoUtil.createTheFolder(pathRoot, updatedObject, updatedObject.id);
					updatedObject.pathEcmSuspensionPatrocinio =path;
					updatedObject.update();
					updatedObject.refresh();
					Map<String, Object> atr = new Hashtable<>();
					atr.put("asuntoDerivado", updatedObject);
					atr.put("createdBy", user);
					Documento.insertarDocumentos(
							DocumentoSuspensionPatrocinioAsuntoDerivado.class,
							atr,
							files,
							updatedObject.pathEcmSuspensionPatrocinio);
					atr = null;
				}
				Ebean.commitTransaction();
			} catch (Exception e) {
				// Any failure, from folder creation to document insertion, prints the trace, rolls
				// back the database work and returns null.
				e.printStackTrace();
				Ebean.rollbackTransaction();
				Logger.error("Error: " + e);
				return null;
			} finally {
				Ebean.endTransaction();
			}
			return updatedObject;
		}
	}
}
