/*
 * Ebean entity that records one penal sub-service step inside a specialized-defense history, tying
 * a history entry (historicoDE) and a Servicio to a concrete sub-service row that is found through
 * the pair idSubservicio plus the text tag tipoSubservicio. Static queries list these records for
 * a service and history, load one by id, and pull the crimes from the newest "Declaración Inicial
 * Menor" entry of a history. Instance getters branch on tipoSubservicio to load the matching
 * sub-service entity and read its status, its creator's full name, its attached documents or its
 * federal-appeal details. Every getter call runs a fresh database lookup, and unmatched tags give
 * "--", null or "" depending on the method.
 */
package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.app.catalogos.delito.Delito;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAcusacion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaConclusion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaIntermedia;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaJuicio;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAudienciaVistaOral;
import models.app.documento.defensoriaEspecializada.penal.DocumentoAutoAperturaJuicioOral;
import models.app.documento.defensoriaEspecializada.penal.DocumentoControlDetencion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoDeclaracionInicialMenor;
import models.app.documento.defensoriaEspecializada.penal.DocumentoDeterminacion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoEntrevista;
import models.app.documento.defensoriaEspecializada.penal.DocumentoFormulacionImputacion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoImpugnacionFederal;
import models.app.documento.defensoriaEspecializada.penal.DocumentoImpugnacionLocal;
import models.app.documento.defensoriaEspecializada.penal.DocumentoInvestigacionComplementaria;
import models.app.documento.defensoriaEspecializada.penal.DocumentoMedidaCautelar;
import models.app.documento.defensoriaEspecializada.penal.DocumentoOtraAudiencia;
import models.app.documento.defensoriaEspecializada.penal.DocumentoOtraIntervencion;
import models.app.documento.defensoriaEspecializada.penal.DocumentoRecurso;
import models.app.documento.defensoriaEspecializada.penal.DocumentoResolucionDefinitiva;
import models.app.documento.defensoriaEspecializada.penal.DocumentoSentencia;
import models.app.documento.defensoriaEspecializada.penal.DocumentoVinculacion;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;

/**
 * Persisted through Ebean's Model, so save, update and delete come from the superclass and queries
 * run through the static find.
 */
@Entity
public class HistoricoPenal extends Model {

	@Id
	public Long id;
	
	/**
	 * Primary key of the concrete sub-service row; there is no foreign-key mapping, so it only
	 * means something together with tipoSubservicio, which names the table to look in.
	 */
	public Long idSubservicio;
	/**
	 * Tag that selects the sub-service kind; it must match a case label exactly, accents and
	 * capitals included, or the getters fall to their defaults, and a null value makes the String
	 * switches throw NullPointerException.
	 */
	public String tipoSubservicio;
	
	/**
	 * Filled by Ebean at insert time; delitosUltimaDIM sorts on it to pick the most recent
	 * declaration.
	 */
	@WhenCreated
    public Timestamp created;

	/**
	 * Parent history entry; list and delitosUltimaDIM filter on its id.
	 */
	@ManyToOne
	public HistoricoDefensoriaEspecializada historicoDE;
	
	@ManyToOne
	public Servicio servicio;

	@ManyToOne
	public Usuario createdBy;
	
	/**
	 * Shared query entry point keyed by the Long id; every static and instance lookup on this
	 * class goes through it.
	 */
	public static Model.Finder<Long, HistoricoPenal> find = new Model.Finder<Long, HistoricoPenal>(HistoricoPenal.class);
	
	//devuelve la lista de subservicios penales incluidos en los historicos
	public static List<HistoricoPenal> list(Long idServicio, Long idSubservicio) {
		// Both conditions must hold, so a record is returned only when its Servicio and its parent
		// history match; the second parameter is compared against historicoDE.id, and no match
		// gives an empty list.
		List<HistoricoPenal> objects = find.where()
				.eq("servicio.id",idServicio)
				.eq("historicoDE.id",idSubservicio)
				.findList();
		return objects;
	}
	
	//devuelve el objeto seleccionado
	public static HistoricoPenal show(Long id) {
		// byId gives null when no row has that id, so callers must check before use.
		HistoricoPenal object = (HistoricoPenal) find.byId(id);
		return object;
	}
	
	//devuelve los delitos (como historicos) previos en la última DIM para el historico penal dado
	public static List<Delito> delitosUltimaDIM(Long idHistoricoDE){
		List<Delito> delitos = new ArrayList<Delito>();
		// Newest first, so index 0 is the latest "Declaración Inicial Menor" record; for entries
		// created at 10:00 and 11:00 the 11:00 one is used.
		List<HistoricoPenal> declaracionesinicialesMenorHistorico = find.where()
				.eq("historicoDE.id",idHistoricoDE)
				.eq("tipoSubservicio", "Declaración Inicial Menor")
				.orderBy("created desc")
				.findList(); //encontrar todas las declaraciones iniciales de menor en el historico, siempre se tomará la última
		
		// With no declaration in the history the method skips the lookup and returns the empty
		// list created above.
		if(declaracionesinicialesMenorHistorico.size() > 0) {
			//tomar el registro y recuperar sus delitos
			DeclaracionInicialMenor dim = DeclaracionInicialMenor.show(declaracionesinicialesMenorHistorico.get(0).idSubservicio);
			// If the referenced declaration row no longer exists the empty list stays; otherwise
			// the declaration's own delitosConductaAntisocial field is returned as is, not a new
			// list.
			if(dim != null) { delitos = dim.delitosConductaAntisocial; }
		}
		return delitos;
	}
	
	
	
	//Campos para pasar los objetos como historicos
	
	public String getEstatusSubservicio() {
		// Each case loads the entity named by the tag using idSubservicio and returns its estatus;
		// for example tag "Sentencia" with idSubservicio 7 runs Sentencia.find.byId(7) and returns
		// that row's estatus.
		switch(tipoSubservicio) {
		
		case "Denuncia o Querella":
			Entrevista entrevista = Entrevista.find.byId(this.idSubservicio);
			// Debug trace of the loaded interview's status, logging null when the row is absent.
			Logger.debug("EL estatus de la entrevista es: " + (entrevista != null ? entrevista.estatus : null));
			if(entrevista != null) { return entrevista.estatus; }
			// A missing row breaks out of the switch instead of returning, so control reaches the
			// "--" default below.
			break;
		
		case "Otra Intervención":
			OtraIntervencion otraIntervencion = OtraIntervencion.find.byId(this.idSubservicio);
			if(otraIntervencion != null) { return otraIntervencion.estatus; }
			break;
			
		case "Determinación":
			Determinacion determinacion = Determinacion.find.byId(this.idSubservicio);
			if(determinacion != null) { return determinacion.estatus; }
			break;
			
		case "Control De Detención":
			ControlDetencion controlDetencion = ControlDetencion.find.byId(this.idSubservicio);
			if(controlDetencion != null) { return controlDetencion.estatus; }
			break;
			
		case "Formulación de Imputación":
			FormulacionImputacion formulacionImputacion = FormulacionImputacion.find.byId(this.idSubservicio);
			if(formulacionImputacion != null) { return formulacionImputacion.estatus; }
			break;
			
		case "Medida Cautelar":
			MedidaCautelar medidaCautelar = MedidaCautelar.find.byId(this.idSubservicio);
			if(medidaCautelar != null) { return medidaCautelar.estatus; }
			break;
			
		case "Vinculación":
			Vinculacion vinculacion = Vinculacion.find.byId(this.idSubservicio);
			if(vinculacion != null) { return vinculacion.estatus; }
			break;
			
		case "Investigación Complementaria":
			InvestigacionComplementaria investigacionComplementaria = InvestigacionComplementaria.find.byId(this.idSubservicio);
			if(investigacionComplementaria != null) { return investigacionComplementaria.estatus; }
			break;
			
		case "Audiencia Intermedia":
			AudienciaIntermedia audienciaIntermedia = AudienciaIntermedia.find.byId(this.idSubservicio);
			if(audienciaIntermedia != null) { return audienciaIntermedia.estatus; }
			break;
			
		case "Acusación":
			Acusacion acusacion = Acusacion.find.byId(this.idSubservicio);
			if(acusacion != null) { return acusacion.estatus; }
			break;
			
		case "Otras Audiencias":
			OtraAudiencia otraAudiencia = OtraAudiencia.find.byId(this.idSubservicio);
			if(otraAudiencia != null) { return otraAudiencia.estatus; }
			break;
			
		case "Impugnación Federal":
			ImpugnacionFederal impugnacionFederal = ImpugnacionFederal.find.byId(this.idSubservicio);
			if(impugnacionFederal != null) { return impugnacionFederal.estatus; }
			break;
			
		case "Audiencia De Conclusiones":
			AudienciaConclusion audienciaConclusion = AudienciaConclusion.find.byId(this.idSubservicio);
			if(audienciaConclusion != null) { return audienciaConclusion.estatus; }
			break;
			
		case "Sentencia":
			Sentencia sentencia = Sentencia.find.byId(this.idSubservicio);
			if(sentencia != null) { return sentencia.estatus; }
			break;
			
		case "Audiencia Juicio":
			AudienciaJuicio audienciaJ = AudienciaJuicio.find.byId(this.idSubservicio);
			if(audienciaJ != null) { return audienciaJ.estatus; }
			break;
			
		case "Declaración Inicial Menor":
			DeclaracionInicialMenor declaracion = DeclaracionInicialMenor.find.byId(this.idSubservicio);
			if(declaracion != null) { return declaracion.estatus; }
			break;
			
		case "Impugnación Local":
			ImpugnacionLocal impugnacionLocal = ImpugnacionLocal.find.byId(this.idSubservicio);
			if(impugnacionLocal != null) { return impugnacionLocal.estatus; }
			break;
			
		case "Audiencia Vista Oral":
			AudienciaVistaOral audienciaVistaOral = AudienciaVistaOral.find.byId(this.idSubservicio);
			if(audienciaVistaOral != null) { return audienciaVistaOral.estatus; }
			break;
			
		case "Recurso":
			Recurso recurso = Recurso.find.byId(this.idSubservicio);
			if(recurso != null) { return recurso.estatus; }
			break;
			
		case "Resolución Definitiva":
			ResolucionDefinitiva resolucionDefinitiva = ResolucionDefinitiva.find.byId(this.idSubservicio);
			if(resolucionDefinitiva != null) { return resolucionDefinitiva.estatus; }
			break;
			
		case "Auto Apertura Juicio Oral":
			AutoAperturaJuicioOral autoAperturaJuicioOral = AutoAperturaJuicioOral.find.byId(this.idSubservicio);
			if(autoAperturaJuicioOral != null) { return autoAperturaJuicioOral.estatus; }
			break;
		
		}
		// Reached for unknown tags or missing rows; a found row whose estatus is null still
		// returns null, not "--".
		return "--";
	}
	
	/**
	 * Same dispatch as getEstatusSubservicio, but returns the full name of the user who created
	 * the sub-service row, via Usuario.getNombreCompleto; the loaded row's createdBy has to be
	 * set, since it is dereferenced directly.
	 */
	public String getCreatedBySubservicio() {
		switch(tipoSubservicio) {
		
		case "Denuncia o Querella":
			Entrevista entrevista = Entrevista.find.byId(this.idSubservicio);
			// The name comes from the sub-service's own createdBy, not from this record's
			// createdBy field, so the two can differ.
			if(entrevista != null) { return  entrevista.createdBy.getNombreCompleto(); }
			break;
		
		case "Otra Intervención":
			OtraIntervencion otraIntervencion = OtraIntervencion.find.byId(this.idSubservicio);
			if(otraIntervencion != null) { return otraIntervencion.createdBy.getNombreCompleto(); }
			break;
			
		case "Determinación":
			Determinacion determinacion = Determinacion.find.byId(this.idSubservicio);
			if(determinacion != null) { return determinacion.createdBy.getNombreCompleto(); }
			break;
			
		case "Control De Detención":
			ControlDetencion controlDetencion = ControlDetencion.find.byId(this.idSubservicio);
			if(controlDetencion != null) { return controlDetencion.createdBy.getNombreCompleto(); }
			break;
			
		case "Formulación de Imputación":
			FormulacionImputacion formulacionImputacion = FormulacionImputacion.find.byId(this.idSubservicio);
			if(formulacionImputacion != null) { return formulacionImputacion.createdBy.getNombreCompleto(); }
			break;
			
		case "Medida Cautelar":
			MedidaCautelar medidaCautelar = MedidaCautelar.find.byId(this.idSubservicio);
			if(medidaCautelar != null) { return medidaCautelar.createdBy.getNombreCompleto(); }
			break;
			
		case "Vinculación":
			Vinculacion vinculacion = Vinculacion.find.byId(this.idSubservicio);
			if(vinculacion != null) { return vinculacion.createdBy.getNombreCompleto(); }
			break;
			
		case "Investigación Complementaria":
			InvestigacionComplementaria investigacionComplementaria = InvestigacionComplementaria.find.byId(this.idSubservicio);
			if(investigacionComplementaria != null) { return investigacionComplementaria.createdBy.getNombreCompleto(); }
			break;
			
		case "Audiencia Intermedia":
			AudienciaIntermedia audienciaIntermedia = AudienciaIntermedia.find.byId(this.idSubservicio);
			if(audienciaIntermedia != null) { return audienciaIntermedia.createdBy.getNombreCompleto(); }
			break;
			
		case "Acusación":
			Acusacion acusacion = Acusacion.find.byId(this.idSubservicio);
			if(acusacion != null) { return acusacion.createdBy.getNombreCompleto(); }
			break;
			
		case "Otras Audiencias":
			OtraAudiencia otraAudiencia = OtraAudiencia.find.byId(this.idSubservicio);
			if(otraAudiencia != null) { return otraAudiencia.createdBy.getNombreCompleto(); }
			break;
			
		case "Impugnación Federal":
			ImpugnacionFederal impugnacionFederal = ImpugnacionFederal.find.byId(this.idSubservicio);
			if(impugnacionFederal != null) { return impugnacionFederal.createdBy.getNombreCompleto(); }
			break;
			
		case "Sentencia":
			Sentencia sentencia = Sentencia.find.byId(this.idSubservicio);
			if(sentencia != null) { return sentencia.createdBy.getNombreCompleto(); }
			break;
			
		case "Audiencia De Conclusiones":
			AudienciaConclusion audienciaConclusion = AudienciaConclusion.find.byId(this.idSubservicio);
			if(audienciaConclusion != null) { return audienciaConclusion.createdBy.getNombreCompleto(); }
			break;
			
		case "Audiencia Juicio":
			AudienciaJuicio audienciaJ = AudienciaJuicio.find.byId(this.idSubservicio);
			if(audienciaJ != null) { return audienciaJ.createdBy.getNombreCompleto(); }
			break;
			
		case "Declaración Inicial Menor":
			DeclaracionInicialMenor declaracion = DeclaracionInicialMenor.find.byId(this.idSubservicio);
			if(declaracion != null) { return declaracion.createdBy.getNombreCompleto(); }
			break;
			
		case "Impugnación Local":
			ImpugnacionLocal impugnacionLocal = ImpugnacionLocal.find.byId(this.idSubservicio);
			if(impugnacionLocal != null) { return impugnacionLocal.createdBy.getNombreCompleto(); }
			break;
			
		case "Audiencia Vista Oral":
			AudienciaVistaOral audienciaVistaOral = AudienciaVistaOral.find.byId(this.idSubservicio);
			if(audienciaVistaOral != null) { return audienciaVistaOral.createdBy.getNombreCompleto(); }
			break;
			
		case "Recurso":
			Recurso recurso = Recurso.find.byId(this.idSubservicio);
			if(recurso != null) { return recurso.createdBy.getNombreCompleto(); }
			break;
			
		case "Resolución Definitiva":
			ResolucionDefinitiva resolucionDefinitiva = ResolucionDefinitiva.find.byId(this.idSubservicio);
			if(resolucionDefinitiva != null) { return resolucionDefinitiva.createdBy.getNombreCompleto(); }
			break;
			
		case "Auto Apertura Juicio Oral":
			AutoAperturaJuicioOral autoAperturaJuicioOral = AutoAperturaJuicioOral.find.byId(this.idSubservicio);
			if(autoAperturaJuicioOral != null) { return autoAperturaJuicioOral.createdBy.getNombreCompleto(); }
			break;
		
		}
		// Fallback for tags with no case or ids with no row, matching the status getter's
		// placeholder.
		return "--";
	}
	
	/**
	 * Returns the document rows attached to the sub-service, typed per branch, so callers receive
	 * a wildcard list and must cast or treat entries as Object.
	 */
	public List<? extends Object> listDocuments(){
		// Starts as null so an unrecognized tag yields null rather than an empty list; a
		// recognized tag with no documents yields an empty list.
		List<? extends Object> genericList = null;
		
		switch(this.tipoSubservicio) {
		
		case "Denuncia o Querella":
			// Each document type points at its parent through its own property, so the path
			// differs per case and must match the mapped field name on that document class.
			genericList = DocumentoEntrevista.find.where().eq("entrevista.id", this.idSubservicio).findList();
			break;
		
		case "Otra Intervención":
			genericList = DocumentoOtraIntervencion.find.where().eq("otraIntervencion.id", this.idSubservicio).findList();
			break;
			
		case "Determinación":
			genericList = DocumentoDeterminacion.find.where().eq("determinacion.id", this.idSubservicio).findList();
			break;
			
		case "Control De Detención":
			genericList = DocumentoControlDetencion.find.where().eq("controlDetencion.id", this.idSubservicio).findList();
			break;
			
		case "Formulación de Imputación":
			genericList = DocumentoFormulacionImputacion.find.where().eq("formulacionImputacion.id", this.idSubservicio).findList();
			break;
			
		case "Medida Cautelar":
			genericList = DocumentoMedidaCautelar.find.where()
			.eq("medidaCautelar.id", this.idSubservicio)
			.findList();
			break;
			
		case "Vinculación":
			genericList = DocumentoVinculacion.find.where()
			.eq("vinculacion.id", this.idSubservicio)
			.findList();
			break;
			
		case "Investigación Complementaria":
			genericList = DocumentoInvestigacionComplementaria.find.where()
			.eq("investigacionComplementaria.id", this.idSubservicio)
			.findList();
			break;
			
		case "Audiencia Intermedia":
			genericList = DocumentoAudienciaIntermedia.find.where()
			.eq("audienciaIntermedia.id", this.idSubservicio)
			.findList();
			break;
			
		case "Acusación":
			genericList = DocumentoAcusacion.find.where()
			.eq("acusacion.id", this.idSubservicio)
			.findList();
			break;
			
		case "Otras Audiencias":
			genericList = DocumentoOtraAudiencia.find.where()
			.eq("otraAudiencia.id", this.idSubservicio)
			.findList();
			break;
			
		case "Impugnación Federal":
			genericList = DocumentoImpugnacionFederal.find.where()
			.eq("impugnacionFederal.id", this.idSubservicio)
			.findList();
			break;
			
		case "Sentencia":
			genericList = DocumentoSentencia.find.where()
			.eq("sentencia.id", this.idSubservicio)
			.findList();
			break;
			
		case "Audiencia De Conclusiones":
			// The property path is used exactly as spelled here and has to equal the field name
			// declared on DocumentoAudienciaConclusion, or Ebean cannot resolve the query.
			genericList = DocumentoAudienciaConclusion.find.where()
			.eq("audienciaConlusion.id", this.idSubservicio)
			.findList();
			break;
			
		case "Audiencia Juicio":
			genericList = DocumentoAudienciaJuicio.find.where()
			.eq("audienciaJuicio.id", this.idSubservicio)
			.findList();
			break;
			
		case "Declaración Inicial Menor":
			genericList = DocumentoDeclaracionInicialMenor.find.where()
			.eq("declaracionInicialMenor.id", this.idSubservicio)
			.findList();
			break;
			
		case "Impugnación Local":
			genericList = DocumentoImpugnacionLocal.find.where()
			.eq("impugnacionLocal.id", this.idSubservicio)
			.findList();
			break;
			
		case "Audiencia Vista Oral":
			genericList = DocumentoAudienciaVistaOral.find.where()
			.eq("audienciaVistaOral.id", this.idSubservicio)
			.findList();
			break;
			
		case "Recurso":
			genericList = DocumentoRecurso.find.where()
			.eq("recurso.id", this.idSubservicio)
			.findList();
			break;
			
		case "Resolución Definitiva":
			genericList = DocumentoResolucionDefinitiva.find.where()
			.eq("resolucionDefinitiva.id", this.idSubservicio)
			.findList();
			break;
			
		case "Auto Apertura Juicio Oral":
			genericList = DocumentoAutoAperturaJuicioOral.find.where()
			.eq("autoAperturaJuicioOral.id", this.idSubservicio)
			.findList();
			break;
		
		}
		
		// Logs a count of 0 when no case matched, since the list is still null then.
		Logger.debug("Subservicio: " + this.tipoSubservicio + ". Archivos incluidos: " + (genericList != null ? genericList.size() : 0));
		// Callers must handle null for unknown tags before iterating.
		return genericList;
	}
	
	//recuperar informacion adicional de la impugnacion federal del historico
	public String getDataImpugnacionFederal(String type){
		// Empty string is the result whenever the record is not a federal appeal, the appeal row
		// is missing, or the key matches none of the three cases.
		String data = "";
		// Called on a record of any other kind, the method skips the lookup and returns ""; a null
		// tipoSubservicio throws here because equals is called on it.
		if(this.tipoSubservicio.equals("Impugnación Federal")) {
			ImpugnacionFederal impugnacion = ImpugnacionFederal.find.byId(this.idSubservicio);
			if (impugnacion != null) {
				// A null type throws NullPointerException from the String switch, while an unknown
				// key leaves data as "".
				switch(type) {
				case "fechaImpugnacion":
					// The stored date is turned into display text by App.parseDateString before
					// returning.
					data = App.parseDateString(impugnacion.fechaImpugnacion);
					break;
					
				case "tipoAmparo":
					data = impugnacion.tipoAmparo;
					break;
					
				case "materiaAmparo":
					// Returns the catalog name of the appeal's materia, so the materia relation
					// must be set on the loaded row.
					data = impugnacion.materia.nombre;
					break;
				}
			}
			impugnacion = null;
		}
		// For a found appeal with key "tipoAmparo" the stored tipoAmparo value is returned, which
		// may itself be null if that column is empty.
		return data;
	}
	
}
