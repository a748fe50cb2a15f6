/*
 * Holds the penal record of a specialized-defense historico: legal regime, procedural stage,
 * follow-up flags, oficio data, observations and two repository paths, with lookups by id, by
 * historico, and by historico plus special follow-up. update saves form edits and replaces the
 * auxiliaries list from a comma-separated id field; updateSuspensionPatrocinio creates a folder
 * under the configured penal root and attaches uploaded documents there. Both use Ebean's
 * thread-bound transaction: begin, commit, rollback with a null result on any exception, and end
 * in finally. tieneDenunciaQuerella reads the HistoricoPenal rows that the subservice save methods
 * write, matching their tipoSubservicio text.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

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
import models.app.catalogos.etapaProcesal.EtapaProcesal;
import models.app.catalogos.materia.Materia;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoSuspensionPatrocinioPenal;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Penal extends Model {
	@Id
	public Long id;
	public String tipoSituacionJuridica;
	public String ministerioPublico;

	/**
	 * When true, the record is also returned by showByEspecial for its historico.
	 */
	public boolean seguimientoEspecial;
	@ManyToOne
	public ClasificacionSeguimientoEspecial clasificacion;

	public boolean procedimientoAbreviado;
	public String mesaTramiteTurno;
	public String estatus;

	public String lugarAtencion;

	@ManyToOne
	public EtapaProcesal etapaProcesal;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaTermino;
	public String horaTermino;
	public String actuacionInterviene;
	public String mecanismoControversia;
	@Column(columnDefinition = "TEXT")
	public String observaciones;
	public String pathEcm;

	@ManyToOne
	public Materia materia;

	@ManyToOne
	public Coordinacion coordinacion;

	public boolean oficioPatrocinio;
	
	public String folioOficio;
	public boolean returnado;
	public String pathEcmOficioPatrocinio;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaFolioOficio;
	/**
	 * Set by updateSuspensionPatrocinio to the folder it creates; documents of that step are
	 * uploaded there.
	 */
	public String pathEcmSuspensionPatrocinio;

	@WhenCreated
	public Timestamp created;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;

	/**
	 * Join collection that update replaces as a whole from the form's auxiliares.id field.
	 */
	@ManyToMany
	public List<Usuario> auxiliares;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaInicioAtencion;

	/**
	 * Link used by showBySP, showByEspecial and tieneDenunciaQuerella.
	 */
	@ManyToOne
	public HistoricoDefensoriaEspecializada historialDE;

	public static Finder<Long, Penal> find = new Finder<Long, Penal>(Penal.class);

	/*
	 * 
	 * Métodos de acceso público
	 * 
	 */
	public static Map<String, String> optionsTipoSituacionJuridica() {
		// LinkedHashMap keeps insertion order, so the options appear as listed; each key equals
		// its label.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();

		options.put("CPPEM(1999)", "CPPEM(1999)");
		options.put("CPPEM(2008)", "CPPEM(2008)");
		options.put("CNPP", "CNPP");

		return options;
	}

	public static Penal show(Long id) {

		Penal object = find.byId(id);
		return object;
	}

	public static Penal showByHistoricoDEid(Long idhistoricoDE) {
		// Resolves the historico first, then delegates to showBySP.
		HistoricoDefensoriaEspecializada historico = HistoricoDefensoriaEspecializada.show(idhistoricoDE);
		Penal object = showBySP(historico);
		return object;
	}

	public static Penal showBySP(HistoricoDefensoriaEspecializada historico) {

		// Null when no Penal points to the historico; Ebean's findUnique throws when more than one
		// does, so each historico is expected to own at most one Penal.
		Penal object = find.where().eq("historialDE", historico).findUnique();
		return object;
	}

	public static Penal update(Form<Penal> object, Usuario user) {
		Logger.debug("Form =>" + object);
		Penal updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		try {
			// Ebean's static API binds this transaction to the current thread, so the commit,
			// rollback and end calls below act on it.
			Ebean.beginTransaction();
			if (updatedObject != null) {
				updatedObject.updatedBy = user;
				// Agrega los Usuarios auxiliares
				String auxiliares = object.field("auxiliares.id").value();
				List<Usuario> usuarios = new ArrayList<Usuario>();
				if (auxiliares != null && !auxiliares.isEmpty()) {
					for (String auxiliar : auxiliares.split(",")) {
						usuarios.add(Usuario.find.byId(Long.valueOf(auxiliar)));
					}
					updatedObject.auxiliares = usuarios;
				} else {
					// A missing or empty field clears all auxiliaries, because an empty list
					// replaces the stored one.
					updatedObject.auxiliares = usuarios;
				}

				updatedObject.update();
				updatedObject.refresh();
			}

			Ebean.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		return updatedObject;
	}

	public Boolean tieneDenunciaQuerella() {

		// Counts rows of the same historico whose tipoSubservicio is exactly "Denuncia o
		// Querella"; the match is on text, so it must stay identical to the string the writing
		// side stores.
		int registros = HistoricoPenal.find.where().eq("historicoDE", historialDE)
				.eq("tipoSubservicio", "Denuncia o Querella").findRowCount();

		// Zero rows gives false; one or more gives true.
		if (registros < 1) {
			Logger.debug("no tiene DenunciaQuerella =>" + registros);
			return false;

		} else {
			Logger.debug("tiene DenunciaQuerella =>" + registros);
			return true;
		}

	}

	public AsignacionSubservicio servidorPublicoAtiende() {
		// Obtenemos el operador del servicio
		return AsignacionSubservicio.obtenerOperadorByServicio(this.id, "Penal");
	}

	public static Penal updateSuspensionPatrocinio(Form<Penal> object, Usuario user,
			List<Http.MultipartFormData.FilePart<File>> files) {
		Logger.debug("Form =>" + object);
		Penal updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		try {
			Ebean.beginTransaction();
			if (updatedObject != null) {
				// Creación del carpetas en Alfresco
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				Root root = new Root();
				// The configured base folder name selects the Root whose pathPenal is the parent
				// of the new folder.
				String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
				root = Root.find(root_alfresco_folder_name);
				String pathRoot = root.pathPenal;
				// Folder named with this record's id; the path is saved before documents are
				// uploaded into it.
				String path = alfrescoUtil.createTheFolder(pathRoot, updatedObject, updatedObject.id);
				updatedObject.pathEcmSuspensionPatrocinio = path;
				updatedObject.update();
				updatedObject.refresh();
				// Creación de los documentos guardados y subidos
				Map<String, Object> atr = new Hashtable<String, Object>();
				// The "penal" key links each DocumentoSuspensionPatrocinioPenal to this record.
				atr.put("penal", updatedObject);
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoSuspensionPatrocinioPenal.class, atr, files,
						updatedObject.pathEcmSuspensionPatrocinio);
				atr = null;
			}
			Ebean.commitTransaction();

		} catch (Exception e) {
			e.printStackTrace();
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		return updatedObject;

	}

	public static Penal showByEspecial(HistoricoDefensoriaEspecializada historico) {

		// Same lookup as showBySP, but null when the historico's Penal is not flagged for special
		// follow-up.
		Penal object = find.where().eq("historialDE", historico).eq("seguimientoEspecial", true).findUnique();
		return object;
	}
}
