/*
 * Records a recurso tied to a Servicio: promoting parties, impugned act, second-instance body,
 * hearing, resolution and notification data, plus audit fields and a repository path. Static
 * option maps supply the recurso type and resolution-sense choices. save inserts the record as
 * "Atendido", creates a folder under the Servicio's pathEcm, attaches uploads and logs a
 * HistoricoPenal entry typed "Recurso". update re-saves form edits while keeping the stored
 * pathEcm and attaches further files there. Both use Ebean's thread-bound transaction and return
 * null on form errors or any exception.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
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
import models.app.documento.defensoriaEspecializada.penal.DocumentoRecurso;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Recurso extends Model {

	@Id
	public Long id;
	/**
	 * The three promovente flags are independent booleans; update leaves each one false when the
	 * submitted form has it unset.
	 */
	public boolean sujetoPromoventeDefensa;
	public boolean sujetoPromoventeMP;
	public boolean sujetoPromoventeVictima;
	public String juzgadoProcedencia;
	public String recurso;
	public String actoImpugnadoRevocacion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaActoImpugnado;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaImpugnacion;
	@Column(columnDefinition = "TEXT")
	public String comentarios;
	@ManyToOne
	public ActoImpugnadoApelacionDefensa actoImpugnadoApelacionDefensa;
	public String otroActoImpugnado;
	@ManyToOne
	public OrganoJurisdiccional organoSegundaInstancia;
	public String numeroToca;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAudiencia;
	public String horaAudiencia;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaResolucion;
	public String horaResolucion;
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaNotificacion;
	@Column(columnDefinition = "TEXT")
	public String resultado;
	public String nombreRecurrente;
	public String sentidoResolucion;
	public String estatus;

	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Usuario createdBy;
	@WhenModified
	public Timestamp updated;
	@ManyToOne
	public Usuario updatedBy;
	
	@ManyToOne
	public Servicio servicio;
	public String pathEcm;

	public static Finder<Long, Recurso> find = new Finder<Long, Recurso>(Recurso.class);

	/* Métodos de Acceso público */

	public static Map<String, String> optionsRecurso() {

		// Insertion-ordered map whose keys double as the displayed labels.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();

		options.put("Revocación", "Revocación");
		options.put("Apelación", "Apelación");
		options.put("Denegada Apelación", "Denegada Apelación");
		options.put("Órgano Segunda Instancia", "Órgano Segunda Instancia");

		return options;
	}

	public static Map<String, String> optionsSentidoResol() {

		// Only two senses are offered, in this order.
		LinkedHashMap<String, String> options = new LinkedHashMap<String, String>();

		options.put("Confirma", "Confirma");
		options.put("Modifica", "Modifica");

		return options;
	}

	public static List<Recurso> list(Long idServicio) {
		Logger.info("Recurso@list()");
		// Filters on the servicio foreign key; an unknown id gives an empty list.
		List<Recurso> objects = find.where().eq("servicio.id", idServicio).findList();
		return objects;
	}

	public static Recurso show(Long id) {
		Logger.info("Recurso@show(" + id + ")");
		Recurso object = find.byId(id);
		return object;
	}

	public static HistoricoPenal save(Form<Recurso> object, Usuario user,
			List<Http.MultipartFormData.FilePart<File>> files) {
		HistoricoPenal historial = new HistoricoPenal();

		// Form errors return before any transaction begins, so nothing is written.
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}

		try {
			Ebean.beginTransaction();
			Logger.debug("Form => " + object);

			if (object != null) {

				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// Insert first so the generated id can name the folder created below.
				object.get().save();
				object.get().refresh();

				// Creación del carpetas en Alfresco
				AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
				String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);
				object.get().pathEcm = path;
				object.get().update();
				
				// Creación de los documentos guardados y subidos
				Map<String, Object> atr = new Hashtable<String, Object>();
				// The "recurso" key links each DocumentoRecurso to this record.
				atr.put("recurso", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoRecurso.class, atr, files, object.get().pathEcm);
				atr = null;
				historial.idSubservicio = object.get().id;
				historial.tipoSubservicio = "Recurso";
				historial.servicio = object.get().servicio;
				// historicoDE.id comes from the form, not from this entity; a missing or
				// non-numeric value throws and the record insert is rolled back with it.
				historial.historicoDE = HistoricoDefensoriaEspecializada.find
						.byId(Long.valueOf(object.field("historicoDE.id").value()));
				historial.createdBy = user;
				historial.save();
			}
			Ebean.commitTransaction();
		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			return null;
		} finally {
			Ebean.endTransaction();
		}
		return historial;
	}

	public static Recurso update(Form<Recurso> object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files) {
		Recurso updatedObject = object.hasErrors() ? null : object.get();
		if (object.hasErrors()) {
			Logger.debug("Error: " + object);
			return null;
		}
		
		String juzgadoStringArray[] = null;

		try {
			Ebean.beginTransaction();
			if (updatedObject != null) {

				// Each flag is read from object.get() and written to updatedObject, so an
				// unchecked box ends as false in the update.
				if (!object.get().sujetoPromoventeDefensa) {
					updatedObject.sujetoPromoventeDefensa = false;
				}
				if (!object.get().sujetoPromoventeMP) {
					updatedObject.sujetoPromoventeMP = false;
				}
				if (!object.get().sujetoPromoventeVictima) {
					updatedObject.sujetoPromoventeVictima = false;
				}
				updatedObject.updatedBy = user;
				// The stored pathEcm is reloaded by id, so the update keeps the existing folder
				// whether or not the form carries it; an unknown id makes byId return null, the
				// dereference throws and the transaction rolls back.
				updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
				updatedObject.update();
				updatedObject.refresh();
				// Creación de los documentos guardados y subidos
				Map<String, Object> atr = new Hashtable<String, Object>();
				atr.put("recurso", object.get());
				atr.put("createdBy", user);
				Documento.insertarDocumentos(DocumentoRecurso.class, atr, files, updatedObject.pathEcm);
				atr = null;
			}
			Ebean.commitTransaction();

		} catch (Exception e) {
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);
			// Unlike save, the failure path falls through to finally and this null is returned at
			// the end.
			updatedObject = null;
		} finally {
			Ebean.endTransaction();
		}
		return updatedObject;
	}

}
