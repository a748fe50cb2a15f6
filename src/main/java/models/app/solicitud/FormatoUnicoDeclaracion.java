/*
 * Stores one declaration form per attention request, covering the requester's contact details, the
 * facts and their location, damage, prosecutor and court proceedings, human-rights complaints,
 * vulnerability, migration, victimizing-trait and gender-violence flags, and delivery and audit
 * data. The static helpers list, fetch, save, update and reassign forms, and decide who may edit
 * one. Save is the central path. Within one Ebean transaction it copies the facts' state and
 * municipality onto the linked SolicitudAtencion, then inserts or updates the form. On a first
 * insert it also builds a repository folder under the request's pathEcm. Finally it updates the
 * victim and attaches the uploaded files under the form's own pathEcm.
 */
package models.app.solicitud;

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
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.pais.Pais;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.solicitudAtencion.DocumentoFud;
import models.app.victima.Victima;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

@Entity
@Table(uniqueConstraints=@UniqueConstraint(columnNames={"solicitud_atencion_id"}))
public class FormatoUnicoDeclaracion extends Model{

	@Id
	public Long id;

	@ManyToOne
	public SolicitudAtencion solicitudAtencion;
	@ManyToOne
	public Subdireccion subdireccion;


	// Form binding parses this field from text as day/month/four-digit year; the other date fields
	// with the same annotation follow that pattern too.
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaSolicitud;
	public String solicitudRealizadaPor;
	//Información de contacto de la persona
	public String nombreExterno;
	public String paternoExterno;
	public String maternoExterno;
	public String parentescoExterno;
	public String cargoExterno;
	public String institucionExterna;
	public String telefonoFijoExterno;
	public String telefonoMovilExterno;
	public String emailExterno;
	public String otrosDatosExterno;

	//Formato del perfil del independiente
	public boolean presentaIdentificacion;
	public String tipoIdentificacion;
	public String otroDocumentoOficial;
	public String numeroDocumentoProbatorio;
	public String tipoVictima;

	//Formato de hechos solicitud
	public String calleHechos;
	public String numeroExteriorHechos;
	public String numeroInteriorHechos;
	public String cpHechos;
	public String coloniaHechos;
	public String localidadHechos;
	@ManyToOne
	public Municipio municipioHechos;
	@ManyToOne
	public Estado entidadFederativaHechos;
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaHechos;
	@Column(columnDefinition="TEXT")
	public String otrosDatosHechos;
	@Column(columnDefinition="TEXT")
	public String relatoHechos;

	//Formato del daño
	public boolean danioFisico;
	public boolean danioPsicologico;
	public boolean danioPatrimonial;
	public boolean danioSexual;
	public boolean danioOtro;
	@Column(columnDefinition="TEXT")
	public String observacionesAutoridad;

	//Formato	denuncia ante agente del ministerio público
	public boolean esDenunciadoAnteMP;
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaDenunciaMP;
	public String competenciaInvMin;
	@ManyToOne
	public Estado entidadFederativaInvMin;
	@ManyToOne
	public Delito delitoInvMin;
	public String agenciaMPInvMin;
	public String apCiAc;
	public String estadoInvestigacion;

	//Formato de Proceso Judicial
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaInicioProcesoJudicial;
	public String competenciaProJud;
	@ManyToOne
	public Estado entidadFederativaProcesoJudicial;
	@ManyToOne
	public Delito delitoProJud;
	public String numJuzgadoProJud;
	public String numProcesoProJud;
	public String estadoDelProcesoJudicialProJud;

	//Formato de denuncia y queja ante un organismo de derechos humanos
	public boolean presentoQuejaAnteOrganismosDerHum;
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaQuejaDerHum;
	public String competenciaDerHum;
	public String organismoDerHum;
	public String violacionADerHum;
	public String autoridadResponsableDerHum;
	public String tipoResolucionDerHum;
	public String otroTipoResolucion;
	public String folioDerHum;
	public String estadoActualDerHum;
	public String otraAutoridad;
	//Es menor de edad
	public boolean esMenorDeEdad;
	public String nombreTutor;
	@Column(columnDefinition="TEXT")
	public String datosContactoTutor;
	public boolean esAdultoMayor;
	public boolean esCondicionDeCalle;
	public String gradoDeDependencia;

	//Formato de Víctima Migrante
	public boolean esMigrante;
	@ManyToOne
	public Pais paisOrigen;
	@ManyToOne
	public Pais paisDestino;
	public boolean hablaEspanol;
	public boolean requiereTraductor;
	public String idiomaATraducir;
	public boolean esRefugiado;
	public boolean tieneAsiloPolitico;
	public boolean inicioTramite;
	@Column(columnDefinition="TEXT")
	public String tramitesRealizados;

	//Formato de Información de la Victima
	public boolean esDefensorDerechosHumanos;
	public boolean perteneceInstitucion;
	public String tipoInstitucion;
	public String otraInstitucion;
	public boolean esPeriodista;
	public String tipoMedioInformativo;
	public String nombreMedioInformativo;
	public boolean fueDesplazadoPorViolencia;
	@ManyToOne
	public Estado entidadSalida;
	@ManyToOne
	public Estado entidadReceptora;
	public boolean religionHechoVictimizante;
	public boolean orientacionSexualHechoVictimizante;
	public boolean generoHechoVictimizante;
	public boolean sexoHechoVictimizante;
	public boolean razaHechoVictimizante;
	public boolean otroHechoVictimizante;
	public String descripcionHechoVictimizante;

	//Formato Violencia por razón de género hacia la mujer
	public boolean psicologicaViolenciaMujer;
	public boolean fisicaViolenciaMujer;
	public boolean economicaViolenciaMujer;
	public boolean patrimonialViolenciaMujer;
	public boolean sexualViolenciaMujer;
	public boolean obstetricaViolenciaMujer;
	public boolean feminicidaViolenciaMujer;
	public boolean otroViolenciaMujer;
	public String descripcionViolenciaMujer;

	//Formato para entrega de documento al solicitaten
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Date fechaEntrega;
	@ManyToOne
	public Usuario usuarioQueEntrega;
	//Auditoria
	@ManyToOne
	public Usuario createBy;
	// Ebean fills this on insert, and JSON output omits it.
	@JsonIgnore
	@WhenCreated
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Timestamp created;
	@ManyToOne
	public Usuario updatedBy;
	@JsonIgnore
	@WhenModified
	@Formats.DateTime(pattern="dd/MM/yyyy")//Formato para el Datapicker
	public Timestamp updated;

	// Stays null until save creates the repository folder after the first insert; uploaded
	// documents are stored beneath this path.
	public String pathEcm;
	//Esto sirve para quien esta atendiendo el caso
	@ManyToOne
	public Usuario responsable;

	public static Finder<Long, FormatoUnicoDeclaracion> find =
			new Finder<Long,FormatoUnicoDeclaracion>(FormatoUnicoDeclaracion.class);

	public static List<FormatoUnicoDeclaracion> list(){
		List<FormatoUnicoDeclaracion> objects = find.all();
		return objects;
	}
	
	public static FormatoUnicoDeclaracion show(Long id){
		FormatoUnicoDeclaracion object = find.byId(id);
		return object;
	}
	
	// Runs every step in one transaction and commits only when all of them succeed. Any exception
	// is logged and rolled back, and the method returns null. If the object is null, nothing is
	// written and null is returned. The caller must fill object.solicitudAtencion with an id, and
	// must fill victima with the data to persist.
	public static FormatoUnicoDeclaracion save(FormatoUnicoDeclaracion object,
			Victima victima,Usuario usuario,List<Http.MultipartFormData.FilePart<File>> files){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("FormatoUnicoDeclaracion@save()");
		try {
			Logger.debug("Object => " + Json.toJson(object));
			if(object!=null){
				Logger.debug("Id del model FUD => "+object.id);
				//Traemos la solicitud de atencion para actualizarla ocn los datos de la ubicacion
				SolicitudAtencion sa = SolicitudAtencion.find.byId(object.solicitudAtencion.id);

				if(sa!=null){
					sa.id = object.solicitudAtencion.id;
					sa.estadoHechos = object.entidadFederativaHechos;
					sa.municipioHechos = object.municipioHechos;
					sa.update();
				}

				// A null id marks a new form. The order of steps matters: save assigns the
				// generated id, then refresh reloads the row, then the folder is created using
				// that id, and finally a second update stores the resulting path.
				if(object.id==null){
					Logger.debug("Save");
					object.createBy = usuario;
					object.responsable = usuario;
					object.save();
					object.refresh();
					AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String pathFUD =
							alfrescoUtil.createTheFolder(object.solicitudAtencion.pathEcm, object, object.id);
					object.pathEcm = pathFUD;
					object.update();
				}else{
					Logger.debug("Update");
					if(!(object.danioFisico))
						object.danioFisico = false;
					if(!(object.danioPsicologico))
						object.danioPsicologico = false;
					if(!(object.danioPatrimonial))
						object.danioPatrimonial = false;
					if(!(object.danioSexual))
						object.danioSexual = false;
					if(!(object.danioOtro))
						object.danioOtro = false;
					if(!(object.religionHechoVictimizante))
						object.religionHechoVictimizante = false;
					if(!(object.orientacionSexualHechoVictimizante))
						object.orientacionSexualHechoVictimizante = false;
					if(!(object.generoHechoVictimizante))
						object.generoHechoVictimizante = false;
					if(!(object.sexoHechoVictimizante))
						object.sexoHechoVictimizante = false;
					if(!(object.razaHechoVictimizante))
						object.razaHechoVictimizante = false;
					if(!(object.otroHechoVictimizante))
						object.otroHechoVictimizante = false;
					if(!(object.psicologicaViolenciaMujer))
						object.psicologicaViolenciaMujer = false;
					if(!(object.fisicaViolenciaMujer))
						object.fisicaViolenciaMujer = false;
					if(!(object.economicaViolenciaMujer))
						object.economicaViolenciaMujer = false;
					if(!(object.patrimonialViolenciaMujer))
						object.patrimonialViolenciaMujer = false;
					if(!(object.sexualViolenciaMujer))
						object.sexualViolenciaMujer = false;
					if(!(object.obstetricaViolenciaMujer))
						object.obstetricaViolenciaMujer = false;
					if(!(object.feminicidaViolenciaMujer))
						object.feminicidaViolenciaMujer = false;
					if(!(object.otroViolenciaMujer))
						object.otroViolenciaMujer = false;
					// Only the update branch records updatedBy; createBy and responsable are left
					// untouched here.
					object.updatedBy = usuario;
					object.update();
				}
				// The reload brings back the stored request, so that its victim id can be read on
				// the next line.
				object.refresh();
				// The caller's victima object takes the id of the request's victim, so its current
				// field values overwrite that victim row.
				victima.id = object.solicitudAtencion.victima.id;
				victima.update();
				//Los documentos deben ir en la raiz del documento fud victima
				Map<String,Object> atr = new Hashtable<>();
				atr.put("formatoUnicoDeclaracion", object);
				atr.put("createdBy", usuario);
				// Each uploaded file is recorded as a DocumentoFud that points at this form and
				// its creator, and is placed directly under the form's folder.
				Documento.insertarDocumentos(DocumentoFud.class, atr,files,object.pathEcm);
				atr = null;
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: "+e);
			e.printStackTrace();
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}

	// Writes the caller's field values as they stand and then reloads the row. A null object is
	// returned unchanged without any write, and any exception yields null.
	public static FormatoUnicoDeclaracion update(FormatoUnicoDeclaracion object){
		Logger.debug("FormatoUnicoDeclaracion@update()");
		Transaction transaction = Ebean.beginTransaction();
		try {
			if(object!=null){
				object.update();
				object.refresh();
				transaction.commit();
			}
		} catch (Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}

	// Returns null when the request has no form; the unique constraint keeps the result to a
	// single row.
	public static FormatoUnicoDeclaracion showBySolicitud(Long idSolicitudAtencion){
		Logger.debug("FormatoUnicoDeclaracion@showBySolicitudAtencion");
		FormatoUnicoDeclaracion object = find.where()
				.eq("solicitudAtencion.id", idSolicitudAtencion).findUnique();
		return object;
	}

	// A null form yields true, so a request that has no form yet can be edited by anyone.
	// Otherwise the result is true only when responsable equals the user under Usuario.equals,
	// which requires responsable to be set.
	public static Boolean editable(FormatoUnicoDeclaracion fud,Usuario usuario){
		if(fud!=null){
			if(fud.responsable.equals(usuario))
				return true;
			else
				return false;
		}
		return true;
	}

	// Only persists and reloads the object; the caller must already have set the new responsable.
	// There is no null check, so a null object fails inside the try and returns null.
	public static FormatoUnicoDeclaracion asignarResponsable(FormatoUnicoDeclaracion object){
		Transaction transaction = Ebean.beginTransaction();
		Logger.debug("FormatoUnicoDeclaracion@save()");
		try {
			Logger.debug("Object => " + Json.toJson(object));
			object.update();
			object.refresh();
			transaction.commit();
		} catch (Exception e) {
			Logger.error("Error: "+e);
			e.printStackTrace();
			transaction.rollback();
			return null;
		}finally{
			transaction.end();
		}
		return object;
	}


}
