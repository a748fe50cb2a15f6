/*
 * Defines the Ebean entity for a Renavi record and the static operations that persist and look it
 * up. The entity holds its own form fields and links one-to-one to a RenaviSolicitudAtencion and a
 * RenaviFud, and many-to-one to a FolioVictima or FolioVictimaDh. save() runs in one Ebean
 * transaction and takes bound Play forms plus the raw request body. For a new record it saves the
 * two linked records first, then the entity, then creates its Alfresco folder, then stores
 * uploaded files and VictimaOfendidoRenavi rows, and finally sets the folio's existeRenavi flag.
 * patch, list, show and the showBy lookups are thin wrappers over the static find finder.
 */
package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.pais.Pais;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.renavi.DocumentoRenavi;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;
import models.config.Configuracion;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

@Entity
public class Renavi extends Model {

	@Id
	public Long id;

	/**
	 * After the record is created, save() checks this reference and, when it is set, writes the
	 * form's existeRenavi value onto that FolioVictima row.
	 */
	@ManyToOne
	public FolioVictima folioVictima; 
	
	@ManyToOne
	public FolioVictimaDh folioVictimaDh;
	
	/**
	 * Assigned by save() only when the record is first created, from the RenaviSolicitudAtencion
	 * form saved just before it. On later edits that form is updated in place, so it must carry
	 * its own id.
	 */
	@OneToOne
	public RenaviSolicitudAtencion renaviSolicitudAtencion; 
	
	@OneToOne
	public RenaviFud renaviFud;
	
	public String rnv;
	
	@Column(columnDefinition = "TEXT")
	public String fudsHechosDelitos;
	
	/**
	 * Play form binding parses this field and the other Date fields marked the same way as day,
	 * then month, then a four-digit year, separated by slashes.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAsignacionFolio;
	
	public String homoclaveRnv;
	
	public String homoclaveInstitucion;
	
	public String homoclaveEntidadFederativa;
	
	public String consecutivo;
	
	public String anioRegistro;
	
	public boolean reconocimiendoCalidadVictima;
	
	public String autoridad;
	
	public String calidadDistintaVictima;
	
	public String calidadMismaVictima;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaArticulo97;
	
	public String oficioArticulo97;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaSentenciaEjecutoria;
	
	public String oficioSentenciaEjecutoria;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaPenalPaz;
	
	public String oficioPenalPaz;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaMCF;
	
	public String oficioMCF;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaOrgJurisdiccionales;
	
	public String oficioOrgJurisdiccionales;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAutoridadAdministrativa;
	
	public String oficioAutoridadAdministrativa;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCNDHCEDH;
	
	public String oficioCNDHCEDH;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaMinisterioPublico;
	
	public String oficioMinisterioPublico;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaMecanismoInternacional;
	
	public String oficioMecanismoInternacional;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaAutoridadResponsable;
	
	public String oficioAutoridadResponsable;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCEAV;
	
	public String oficioCEAV;
	
	/**
	 * Filled from VictimaOfendidoRenavi rows whose renavi field save() points at this record; the
	 * refresh() after saving them reloads the entity.
	 */
	@OneToMany
	public List<VictimaOfendidoRenavi> victimaOfendido;
	
	public boolean requiereTraductor;
	
	public boolean hechoVictimizante;
	
	public boolean hablaEspanolMigrante;
	
	public boolean inicioTramite;
	
	public String nombreInstitucionHecho;
	
	public boolean casuaHechoDefensor;
	
	public boolean casuaHechoPeriodista;
	
	@ManyToOne
	public Pais paisExpulsor; 
	
	@ManyToOne
	public Pais paisReceptor;
	
	public String hechoVictimizanteDesplazo;
	
	public boolean religionCreencia;
	
	public String nombreReligionCreencia;
	
	@ManyToOne
	public Pais paisHechos;
	
	public boolean cometidoAutoridad;
	
	public String nombreAutoridad;

	public boolean hechoGastos;
	
	public String dictamenesMedicos;
	
	public boolean resolucionOrganismo;
	
	public String necesidadCubrir;
	
	public String danioPatrimonial;
	
	public String tipoGasto;
	
	public String documentosDanio;
	
	public String solicitadoRecibidoApoyo;
	
	public String institucion;
	
	public String tipoApoyo;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaOtorgado;
	
	public String danioSufrido;
	
	public String tipoViolencia;
	
	public String federalComun;
	
	public String tipoInvestigacion;
	
	public String delitoViolacion;
	
	@Column(columnDefinition = "TEXT")
	public String observacionesInvestigacion;
	
	public String fuero;
	
	@ManyToOne
	public Estado entidadQueja;
	
	public boolean constanciaMP;
	
	public boolean sentenciaSoporte;
	
	public boolean resolucionAutoridad;
	
	public String otroSoporte;
	
	public boolean documentosAutoridad;
	
	public boolean cuentaRepresentante;
	
	public String nombreRepresentante;
	
	public String institucionRepresentante;
	
	public boolean inscritoPadronRepresentantes;
	
	public boolean calidadOtorgada;
	
	public String noSesion;
	
	public boolean solicitoAutoridad;
	
	public String noOficio;
	
	public String numeroOficio;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaOficio;
	
	public String quienSolicitaRegistro;
	
	@Column(columnDefinition = "TEXT")
	public String observacionesSolicita;
	
	@Column(columnDefinition = "TEXT")
	public String otrasObservaciones;
	
	public String nombreCasoRelevante;
	
	@Column(columnDefinition = "TEXT")
	public String masObservaciones;
	
	public String nombreExpedienteUnico;
	
	public String solicitanteTab;
	
	public String nombreCaptura;
	
	public String paternoCaptura;
	
	public String maternoCaptura;
	
	public String autoridadCaptura;
	
	public String captura;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaCapturaCaptura;
	
	public boolean nuevoFud;
	
	public String competenciaRenavi;
	
	public String violacionDDHH;
	
	public String autoridadRenavi;
	
	/**
	 * save() sets this to "En proceso" only when creating; the update path keeps whatever the
	 * bound form sends, and patch() can change it.
	 */
	public String estatus;
	
	/**
	 * Alfresco folder path, filled only after the first save because the folder is created from
	 * the generated id; every later upload is stored under it.
	 */
	public String pathEcm;
	
	@ManyToOne
	public Usuario createBy;
	
	@JsonIgnore
	@WhenCreated
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Timestamp created;

	@ManyToOne
	public Usuario updatedBy;
	
	@JsonIgnore
	@WhenModified
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Timestamp updated;
	
	public static Finder<Long, Renavi> find = new Finder<>(Renavi.class);
	
	/**
	 * Returns the bound entity after commit, or null when any step throws, in which case the
	 * transaction has been rolled back. The two child forms must hold valid entities. On edit they
	 * must also carry ids, because they are updated rather than inserted.
	 */
	public static Renavi save(Form<Renavi> renavi, Form<RenaviSolicitudAtencion> renaviSolicitudAtencion, Form<RenaviFud> renaviFud, Usuario usuario, Http.RequestBody body, Form<FolioVictima> folioVictima, Form<FolioVictimaDh> folioVictimaDh){
		// Every save, update and refresh below uses this thread-bound transaction, so the rollback
		// on failure also undoes the child records saved earlier in the same call.
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("Renavi@save()");
		try{
			Logger.debug("Renavi --> " + renavi.get());
			if (renavi != null){
				Logger.debug("Id RENAVI " + renavi.get().id);
				// A null id means the form describes a new record; anything else takes the update
				// branch.
				if (renavi.get().id == null) {
					
					// The child records are inserted first so that they have ids before this
					// entity references them one-to-one.
					renaviSolicitudAtencion.get().save();
					renaviFud.get().save();
					
					renaviSolicitudAtencion.get().refresh();
					renaviFud.get().refresh();
					
					renavi.get().renaviSolicitudAtencion = renaviSolicitudAtencion.get();
					renavi.get().renaviFud = renaviFud.get(); 
					renavi.get().estatus = "En proceso";
					renavi.get().createBy = usuario;
					renavi.get().save();
					
					// The base path comes from the Root record named by the configured Alfresco
					// base folder. The new folder is created with the entity's id, so this must
					// follow the save() above.
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					Root root = new Root();
					String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
					String pathRoot = (root.find(root_alfresco_folder_name)).pathRenavi;
					String path = alfrescoUtil.createTheFolder(pathRoot, renavi.get(), renavi.get().id );
					
					renavi.get().pathEcm = path;
					// A second write is needed because pathEcm is only known after the insert and
					// the folder creation.
					renavi.get().update();
					
					Http.MultipartFormData<File> data = body.asMultipartFormData(); 
					List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
					// Each uploaded part is stored as a DocumentoRenavi. The form key picks
					// tipoDocumento, and a key other than the four listed is still stored, just
					// without tipoDocumento.
					for(Http.MultipartFormData.FilePart<File> file : files) {
						Map<String, Object> atr = null;
						atr = new Hashtable<>();
						atr.put("renavi", renavi.get());
						if (file.getKey().equals("file-Constancia")) {
							atr.put("tipoDocumento", "Constancia M.P.");
						}
						else if (file.getKey().equals("file-Sentencia")) {
							atr.put("tipoDocumento", "Sentencia");
						}
						else if (file.getKey().equals("file-Resolucion")) {
							atr.put("tipoDocumento", "Resolución emitida por autoridad");
						}
						else if (file.getKey().equals("file-Autoridad")) {
							atr.put("tipoDocumento", "Documento de autoridad que reconoce la calidad de víctima");
						}
						
						Documento.insertarDocumento(DocumentoRenavi.class, atr,	file, renavi.get().pathEcm);
					}

					// Entries are parsed from the request body, linked to this record, and saved
					// one by one inside the same transaction.
					List<VictimaOfendidoRenavi> victimasOfendido = VictimaOfendidoRenavi.createListVictimasOfendido(body);
					for (VictimaOfendidoRenavi victimaOfendido:victimasOfendido) {
						victimaOfendido.renavi = renavi.get();
						VictimaOfendidoRenavi.save(victimaOfendido);
					}	
							
					// Reloads the entity so that folioVictima and folioVictimaDh reflect what is
					// stored before they are checked below.
					renavi.get().refresh();
					
					if (renavi.get().folioVictima != null) {
						// The folio form's id is replaced with the id referenced by this record,
						// so the update hits that row. Boolean.valueOf yields true only for "true"
						// in any letter case, and a missing estatusRenavi parameter makes get()
						// return null, so indexing throws and the whole save rolls back.
						folioVictima.get().id = renavi.get().folioVictima.id;
						folioVictima.get().existeRenavi = Boolean.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("estatusRenavi")[0]);
						folioVictima.get().update();
					}
					
					if (renavi.get().folioVictimaDh != null) {
						folioVictimaDh.get().id = renavi.get().folioVictimaDh.id;
						// Same as the FolioVictima case, but it reads the estatusRenaviDh
						// parameter.
						folioVictimaDh.get().existeRenavi = Boolean.valueOf(body.asMultipartFormData().asFormUrlEncoded().get("estatusRenaviDh")[0]);
						folioVictimaDh.get().update();
					}
					
					Logger.debug("Save");
				}
				else{
					// On edit, the author of the change goes in updatedBy while createBy stays as
					// stored; the two child records are written by their own update() calls.
					renavi.get().updatedBy = usuario;
					renaviSolicitudAtencion.get().update();
					renaviFud.get().update();
					renavi.get().update();
	
					Http.MultipartFormData<File> data = body.asMultipartFormData(); 
					List<Http.MultipartFormData.FilePart<File>> files = data.getFiles();
					for(Http.MultipartFormData.FilePart<File> file : files) {
						Map<String, Object> atr = null;
						atr = new Hashtable<>();
						atr.put("renavi", renavi.get());
						if (file.getKey().equals("file-Constancia")) {
							atr.put("tipoDocumento", "Constancia M.P.");
						}
						else if (file.getKey().equals("file-Sentencia")) {
							atr.put("tipoDocumento", "Sentencia");
						}
						else if (file.getKey().equals("file-Resolucion")) {
							atr.put("tipoDocumento", "Resolución emitida por autoridad");
						}
						else if (file.getKey().equals("file-Autoridad")) {
							atr.put("tipoDocumento", "Documento de autoridad que reconoce la calidad de víctima");
						}
						
						// Files added on edit go into the folder created at insert time; no new
						// folder is made.
						Documento.insertarDocumento(DocumentoRenavi.class, atr,	file, renavi.get().pathEcm);
					}

					// updateListVictimasOfendido receives the record id along with the body,
					// unlike the create path, and each returned entry is re-linked and saved.
					List<VictimaOfendidoRenavi> victimasOfendido = VictimaOfendidoRenavi.updateListVictimasOfendido(body,renavi.get().id);
					for (VictimaOfendidoRenavi victimaOfendido:victimasOfendido) {
						victimaOfendido.renavi = renavi.get();
						VictimaOfendidoRenavi.save(victimaOfendido);
					}
					
					renavi.get().refresh();
					
					Logger.debug("Update");
				}
				// Reloads once more so that the returned entity matches the database state being
				// committed.
				renavi.get().refresh();
				transaction.commit();
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.error("Error: " + e);
			transaction.rollback();
			return null;
		}finally{
			// end() always runs to release the transaction, whether it was committed or rolled
			// back.
			transaction.end();
		}
		return renavi.get();
	}

	/**
	 * Writes every loaded property of the given entity in its own transaction and returns it, or
	 * null after a rollback when the update throws; the entity must already have an id.
	 */
	public static Renavi patch(Renavi object) {
		Transaction transaction = Ebean.beginTransaction();
		try {
			Logger.debug("id --> " + object.id);
			Logger.debug("Estatus --> " + object.estatus);
			object.update();
			transaction.commit();
		} catch (Exception e) {
			Logger.error("Error: " + e);
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return object;
	}

	public static List<Renavi> list() {
		List<Renavi> objects = find.all();
		return objects;
	}

	public static Renavi show(Long id) {
		Renavi object = find.byId(id);
		return object;
	}
	
	public static Renavi showByFolioVictima(Long folioVictima) {
		// Ebean's findUnique returns null when no record references this FolioVictima id and
		// expects at most one match.
		Renavi object = find.where().eq("folioVictima.id", folioVictima).findUnique();	
		return object;
	}
	
	public static Renavi showByFolioVictimaDh(Long folioVictimaDh) {
		Renavi object = find.where().eq("folioVictimaDh.id", folioVictimaDh).findUnique();	
		return object;
	}
}
