/*
 * Defines the Ebean entity that stores the applicant's details for a Renavi record: identity,
 * documents, contact, address, ethnicity, disability and offense. Catalog values such as country,
 * state, municipality, ethnicity and offense are many-to-one references rather than text.
 * Renavi.save() inserts this record before the Renavi that points to it one-to-one, and updates it
 * directly when that Renavi is edited.
 */
package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.delito.Delito;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.etnia.Etnia;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.pais.Pais;

import play.data.format.Formats;

@Entity
public class RenaviSolicitudAtencion extends Model {

	@Id
	public Long id;
	
	public String folioSolicitud;
	
	public String tipoSolicitante;

	public String nombreSolicitante;

	public String paternoSolicitante;
	
	public String maternoSolicitante;
	
	public String sexoSolicitante;
	
	/**
	 * Bound from form input written as day, month, four-digit year, separated by slashes.
	 */
	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaNacimientoSolicitante;
	
	public String nacionalidadSolicitante;
	
	@ManyToOne
	public Estado entidadNacimientoSolicitante;
	
	@ManyToOne
	public Pais paisNacimientoSolicitante;
	
	public String curpSolicitante;
	
	public String tipoIdentificacionSolicitante;

	public String numeroDocumentoProbatorio;
	
	/**
	 * Stored as TEXT so that free-form notes are not limited by a default string column length;
	 * the other observation fields do the same.
	 */
	@Column(columnDefinition = "TEXT")
	public String observacionesIdentificacionSolicitante;

	public String estadoCivilSolicitante;
	
	public String otroEstadoCivilSolicitante;
	
	public String gradoEstudioSolicitante;
	
	/**
	 * Three separate phone fields are kept; nothing here validates or normalises their format.
	 */
	public String celular;
	
	public String telefonoCasa;
	
	public String telefono;
	
	public String email;
	
	@Column(columnDefinition = "TEXT")
	public String observacionesContacto;
	
	@ManyToOne
	public Pais pais;

	@ManyToOne
	public Estado entidad;

	@ManyToOne
	public Municipio delegacionMunicipio;

	public String localidad;
	
	public String colonia;
	
	public String cp;
	
	public String calle;
	
	public String numeroExterior;
	
	public String numeroInterior;

	@Column(columnDefinition = "TEXT")
	public String observacionesDomicilio;
	
	public boolean grupoEtnico;
	
	@ManyToOne
	public Etnia etnia;
	
	public boolean discapacidad;
	
	public String tipoDiscapacidad;

	@ManyToOne
	public Delito delito;
	
	/**
	 * Static finder used for lookups by id or query on this entity.
	 */
	public static Finder<Long, RenaviSolicitudAtencion> find = new Finder<>(RenaviSolicitudAtencion.class);

}
