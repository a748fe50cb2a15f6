package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.pais.Pais;

import play.data.format.Formats;

/**
 * FUD section of a Renavi entry, referenced one-to-one from Renavi. On creation it is inserted
 * before the entry so the link has an id. On update it is written by the id bound from the form.
 */
@Entity
public class RenaviFud extends Model {

	@Id
	public Long id;
	
	/**
	 * Bound from the form as day/month/year.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaSolicitud;//FUD -> Datos generles del FUD de registro
	
	public String tipoVictima;

	/**
	 * Primitive flags store false when the form omits them, so a field that was not sent and an
	 * explicit "no" look the same.
	 */
	public boolean hablaLengua;

	public boolean hablaEspanol;
	
	public String cualLengua;

	public boolean esMenorDeEdad;//FUD -> Datos del solicitante del FUD

	public String nombreTutor;
	
	public String datosContactoTutor;
	
	public boolean esAdultoMayor;
	
	public boolean esCondicionDeCalle;
	
	public boolean esMigrante;//FUD -> PERSONA MIGRANTE
	
	@ManyToOne
	public Pais paisOrigen;
	
	@ManyToOne
	public Pais paisDestino;
	
	public boolean esRefugiado;//FUD -> DATOS GENERALES DEL REFUGIADO
	
	public boolean esAsilado;
	
	public boolean iniciadoTramiteAsilado;
	
	public boolean esDefensorDerechosHumanos;
	
	public String tipoInstitucion;
	
	public boolean esPeriodista;
	
	public String tipoMedioInformativo;
	
	public String nombreMedioInformativo;
	
	public boolean fueDesplazadoPorViolencia;//FUD -> DATOS GENERALES DEL DESPLAZADO POR VIOLENCIA
	
	@ManyToOne
	public Estado entidadSalida;
	
	@ManyToOne
	public Estado entidadReceptora;
	
	public boolean religionHechoVictimizante;//FUD -> Datos del comité lésbico, Gay, Bisexual, Transexual, Travestí, Transformista, Intersexual y Queer.
	
	public String preferenciaSexual;
	
	public boolean orientacionSexualHechoVictimizante;
	
	public boolean sexoHechoVictimizante;
	
	@ManyToOne
	public Estado entidadFederativaHechos;//FUD -> Datos de los hechos victimisantes
	
	@ManyToOne
	public Municipio municipioHechos;
	
	public String localidadHechos;
	
	public String coloniaHechos;
	
	public String calleHechos;
	
	/**
	 * TEXT column so the narrative is not cut to the default string length.
	 */
	@Column(columnDefinition = "TEXT")
	public String relatoHechos;
	
	public boolean esDenunciadoAnteMP;//FUD -> Del proceso penal
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaDenunciaMP;
	
	@ManyToOne
	public Estado entidadFederativaInvMin;
	
	public String agenciaMPInvMin;
	
	public String apCiAc;
	
	public String estadoInvestigacion;
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaInicioProcesoJudicial;//FUD -> De los procesos judiciales;DATOS DE LOS PROCESOS JUDICIALES
	
	@ManyToOne
	public Delito delitoProJud;
	
	@ManyToOne
	public Estado entidadFederativaProcesoJudicial;
	
	public String numJuzgadoProJud;
	
	public String noJuicio;
	
	public String estadoDelProcesoJudicialProJud;
	
	public boolean presentoQuejaAnteOrganismosDerHum;//FUD -> DATOS DEL PROCESO DERECHOS HUMANOS
	
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaQuejaDerHum;
	
	public String competenciaDerHum;
	
	public String tipoResolucionDerHum;
	
	public String violacionADerHum;
	
	public String organismoDerHum;
	
	public String folioDerHum;
	
	public String estadoActualDerHum;
	
	public static Finder<Long, RenaviFud> find = new Finder<>(RenaviFud.class);

}
