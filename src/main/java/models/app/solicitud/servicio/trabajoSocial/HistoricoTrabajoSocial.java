package models.app.solicitud.servicio.trabajoSocial;

import com.avaje.ebean.Model;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.usuario.Usuario;
import models.app.documento.trabajoSocial.DocumentoAcompaniamiento;
import models.app.documento.trabajoSocial.DocumentoApoyoInstitucional;
import models.app.documento.trabajoSocial.DocumentoApoyoPrivado;
import models.app.documento.trabajoSocial.DocumentoAtencion;
import models.app.documento.trabajoSocial.DocumentoEstudioSocial;
import models.app.solicitud.servicio.Servicio;

import play.data.Form;

/**
 * One row per subservice created under a Servicio. idSubservicio is not a foreign key:
 * tipoSubservicio decides which table it points into, and it must be one of the five strings used
 * in the switches below.
 */
@Entity
public class HistoricoTrabajoSocial extends Model
{
	@Id
	public Long id;
	public Long idSubservicio;
	public String tipoSubservicio;
	@WhenCreated
	public Timestamp created;
	@ManyToOne
	public Servicio servicio;
	@ManyToOne
	public Usuario createdBy;
	
	public static Model.Finder<Long,HistoricoTrabajoSocial> find = 
			new Model.Finder<Long, HistoricoTrabajoSocial>(HistoricoTrabajoSocial.class);
	
	
	/**
	 * Listas los subservicios relacionados a este histórico con respecto al servicio
	 * @param idServicio
	 * @return {@link List}
	 */
	public static List<HistoricoTrabajoSocial> list(Long idServicio)
	{
		List<HistoricoTrabajoSocial> objects = find
				.where()
				.eq("servicio.id", idServicio)
				.findList();
		
		return objects;
	}
	
	
	/**
	 * Listas los subservicios relacionados a este histórico con respecto al servicio y el tipo
	 * @param idServicio
	 * @param tipo
	 * @return {@link List}
	 */
	public static List<HistoricoTrabajoSocial> listByTipoAndServicio(Long idServicio, String tipo)
	{
		List<HistoricoTrabajoSocial> objects = find
				.where()
				.eq("servicio.id", idServicio)
				.eq("tipoSubservicio", tipo)
				.findList();
		
		return objects;
	}
	
	/**
	 * Guarda un nuevo Histórico
	 * 
	 * @param object
	 * @return {@link HistoricoTrabajoSocial}
	 */
	public static HistoricoTrabajoSocial save(Form<HistoricoTrabajoSocial> object)
	{
		if(object.hasErrors())
		{
			return null;
		}
		
		// There is no transaction here. A failed save prints the stack trace and returns null.
		try
		{		
			if(object != null)
			{
				object.get().save();
				object.get().refresh();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return object.get();
	}
	
	public static HistoricoTrabajoSocial update(Form<HistoricoTrabajoSocial> object)
	{
		if(object.hasErrors())
		{
			return null;
		}
		
		try
		{
			if(object != null)
			{
				object.get().update();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		return object.get();
	}
	
	public static HistoricoTrabajoSocial show(Long id)
	{
		HistoricoTrabajoSocial object = find.byId(id);
		
		return object;
	}
	
	/**
	 * Metodo para revisar si ya existe en el histórico un subservicio de ese tipo para el servicio
	 * 
	 * @param subservicio Tipo del subservicio
	 * @param idServicio Id del servicio
	 * @return Boolean True o false
	 */
	public static Boolean existeSubservicio(String subservicio, Long idServicio)
	{
		// findUnique expects at most one entry per type and service. If several match, it raises
		// an exception instead of returning true.
		HistoricoTrabajoSocial historico = find.where()
				.eq("servicio.id", idServicio)
				.eq("tipoSubservicio", subservicio)
				.findUnique();
		
		if(historico != null)
		{
			historico = null;
			return true;
		}
		
		historico = null;
		return false;
	}
	
	/**
	 * Crea un histórico de un subservicio
	 * 
	 * @param tipo String con el valor del tipo del subservicio
	 * @param idSubservicio ID del subservicio
	 * @param usuario Usuario que creo la entidad
	 * @throws Exception Arroja excepciones
	 */
	public static void create(String tipo, Long idSubservicio, Usuario usuario, Servicio servicio) throws Exception
	{
		HistoricoTrabajoSocial historial = new HistoricoTrabajoSocial();
		historial.idSubservicio = idSubservicio;
		historial.tipoSubservicio = tipo;
		historial.servicio = servicio;
		historial.createdBy = usuario;
		historial.save();
	}
	
	/**
	 * Valida y regresa el estatus del subservicio histórico
	 * 
	 * @return String Estatus del servicio en histórico
	 */
	public String getEstatusSubservicio()
	{
		// A string switch on a null tipoSubservicio throws NullPointerException, so every entry
		// needs a type.
		switch (tipoSubservicio) 
		{
		case "Estudio Social":
			
			// A missing row falls through to "--" instead of failing.
			EstudioSocial estudioSocial = EstudioSocial.find.byId(idSubservicio);

			if (estudioSocial != null) 
			{
				return estudioSocial.estatus;
			}
			break;
			
		case "Acompañamiento":
			
			Acompaniamiento acompaniamiento = Acompaniamiento.find
					.byId(idSubservicio);

			if (acompaniamiento != null) 
			{
				return acompaniamiento.estatus;
			}
			break;
			
		case "Apoyo Institucional":
			
			ApoyoInstitucional apoyoInstitucional = ApoyoInstitucional.find.
					byId(idSubservicio);
			
			if(apoyoInstitucional != null)
			{
				return apoyoInstitucional.estatus;
			}
			break;
		
		case "Apoyo Privado":
			
			ApoyoPrivado apoyoPrivado = ApoyoPrivado.find
						.byId(idSubservicio);
			
			if(apoyoPrivado != null)
			{
				return apoyoPrivado.estatus;
			}
			break;
			
		case "Atención":
			
			Atencion atenc = Atencion.find.byId(idSubservicio);
			
			if(atenc != null)
			{
				return atenc.estatus;
			}
			break;
			
		default:
			break;
		}
		
		// "--" covers both an unknown type and a subservice that no longer exists.
		return "--";
	}
	
	/**
	 * Nos regresa el nombre completo del creador del subservicio
	 * 
	 * @return
	 */
	public String getCreatedBySubservicio()
	{
		// This has the same type dispatch as getEstatusSubservicio, so a new subservice type has
		// to be added to all three switches.
		switch (tipoSubservicio) {
		case "Estudio Social":
			
			EstudioSocial estudioSocial = EstudioSocial.find.byId(idSubservicio);

			if (estudioSocial != null) 
			{
				// This assumes every subservice has a creator. A null createdBy throws
				// NullPointerException instead of giving "--".
				return estudioSocial.createdBy.getNombreCompleto();
			}
			break;
			
		case "Acompañamiento":
			
			Acompaniamiento acompaniamiento = Acompaniamiento.find
					.byId(idSubservicio);

			if (acompaniamiento != null) 
			{
				return acompaniamiento.createdBy.getNombreCompleto();
			}
			break;
			
		case "Apoyo Institucional":
			
			ApoyoInstitucional apoyoInstitucional = ApoyoInstitucional.find.
					byId(idSubservicio);
			
			if(apoyoInstitucional != null)
			{
				return apoyoInstitucional.createdBy.getNombreCompleto();
			}
			break;
		
		case "Apoyo Privado":
			
			ApoyoPrivado apoyoPrivado = ApoyoPrivado.find
						.byId(idSubservicio);
			
			if(apoyoPrivado != null)
			{
				return apoyoPrivado.createdBy.getNombreCompleto();
			}
			break;
			
		case "Atención":
			
			Atencion atenc = Atencion.find.byId(idSubservicio);
			
			if(atenc != null)
			{
				return atenc.createdBy.getNombreCompleto();
			}
			break;
			
		default:
			break;
		}
		
		return "--";
	}
	
	/**
	 * Lista los documentos dependiendo del tipo de subservicio
	 * 
	 * @return
	 */
	public List<? extends Object> listDocuments()
	{
		// An unknown type returns null rather than an empty list, so callers must check for null.
		List<? extends Object> genericList = null;
		
		switch(tipoSubservicio)
		{
		case "Estudio Social":
			// Each document table links back through its own relation name, for example
			// "estudioSocial.id" here and "atencion.id" below.
			genericList = DocumentoEstudioSocial.find
					.where()
					.eq("estudioSocial.id", this.idSubservicio)
					.findList();
			break;
		case "Acompañamiento":
			genericList = DocumentoAcompaniamiento.find
					.where()
					.eq("acompaniamiento.id", this.idSubservicio)
					.findList();
			break;
		case "Apoyo Institucional":
			genericList = DocumentoApoyoInstitucional.find
					.where()
					.eq("apoyoInstitucional.id", this.idSubservicio)
					.findList();
			break;
		case "Apoyo Privado":
			genericList = DocumentoApoyoPrivado.find
					.where()
					.eq("apoyoPrivado.id", this.idSubservicio)
					.findList();
			break;
		case "Atención":
			genericList = DocumentoAtencion.find
					.where()
					.eq("atencion.id", this.idSubservicio)
					.findList();
			break;
			
		default:
			break;
		}
		
		return genericList;
	}
}
