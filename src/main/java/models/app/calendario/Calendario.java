/*
 * Builds JSON arrays of calendar entries by querying the models' find builders for citas,
 * psychological evaluations, psychotherapeutic interventions, asistencias and the hearing records
 * of specialized defence cases, then turning each dated record into a small ObjectNode. Each
 * method starts from the citas that match its scope (a victima, an assigned user, a service type
 * or all), and most then walk service or subservicio assignments to add their dated events after
 * the citas. Range methods put a "start" text of formatted date plus hour on each node for the
 * calendar, while the by-day methods put listing fields such as victima, folioSolicitud, hora and
 * lugar. No state is shared between calls: each call builds its own formatter and array. Most
 * queries exclude records whose solicitud estatus is "Cancelada".
 */
package models.app.calendario;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.AsignacionServicio;
import models.app.solicitud.servicio.AsignacionSubservicio;
import models.app.solicitud.servicio.cita.Cita;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.HistoricoAsuntoDerivado;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.MedioImpugnacionRepresentacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Acusacion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaConclusion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaIntermedia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaJuicio;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AutoAperturaJuicioOral;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ControlDetencion;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.DeclaracionInicialMenor;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.HistoricoPenal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionLocal;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.OtraAudiencia;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Recurso;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Vinculacion;
import models.app.solicitud.servicio.psicologia.Asistencia;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;
import models.app.solicitud.servicio.psicologia.IntervencionPsicoterapeutica;

import play.Logger;
import play.libs.Json;

/**
 * Esta clase contiene los métodos necesarios para mostrar las citas y eventos en el calendario.
 *
 */
public class Calendario {

	/**
	 * Este método devuelve un Json con las citas que ha sido agendadas para un
	 * beneficiario.
	 * 
	 * @param start fecha inicial del rango a buscar.
	 * @param end fecha final del rango a buscar.
	 * @param idSolicitud id de la solicitud para buscar las citas agendadas a este beneficiario.
	 * @return ArrayNode con las fechas de citas agendadas.
	 */
	public static ArrayNode getFechasCita(String start, String end, Long idSolicitud) {
		// Logs the raw range strings. start and end reach the between filter unchanged, so they
		// must be in a form the database accepts for the fecha column, and as a SQL range both
		// bounds are included.
		Logger.debug("GETFECHAS: START: " + start + " END: " + end);

		// The pattern gives a four-digit year and a zero-padded month and day joined by slashes:
		// month 3, day 5 prints as "03" and "05". A new formatter is built on every call, so no
		// formatter instance is shared between calls.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		// jsono only serves as a factory for the ArrayNode. The object itself is never filled or
		// returned; only arr leaves the method.
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// The solicitud is read only to reach its victima id. If byId yields null for an unknown
		// id, the dereference in the query below throws NullPointerException before any cita is
		// loaded.
		SolicitudAtencion solicitud = SolicitudAtencion.find.byId(idSolicitud);

		// Filters by victima id rather than by solicitud id, so citas from every non-cancelled
		// solicitud of the same victima are returned, sorted by fecha.
		List<Cita> objects = Cita.find.where()
				.between("fecha", start, end)
				.eq("servicio.solicitudAtencion.victima.id", solicitud.victima.id)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// Each cita becomes one node with id, title (the victima's full name), hora and start.
		// There is no tipo key in this method.
		for (Cita object : objects) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			// start joins the formatted fecha, one space and hora. For hora "10:30" on month 3,
			// day 5 the text ends in "/03/05 10:30". A null hora would be written as the text
			// "null" by string concatenation.
			String createDate;
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);

			object=null;
			createDate=null;
		}
		
		jsono = null; 
		df = null;
		objects = null;

		// Nodes keep the fecha order of the query. When nothing matches, the caller gets an empty
		// array, never null.
		return arr;
	}
	
	/**
	 * Este método devuelve un Json con las citas de los servicios que ha sido agendadas para el servidor público. 
	 * 
	 * @param start fecha inicial del rango a buscar.
	 * @param end fecha final del rango a buscar.
	 * @param usuario servidor público para buscar la agenda.
	 * @return ArrayNode con la información de la cita a realizar.
	 */
	public static ArrayNode getFechasCitaServidorPublico(String start, String end, Usuario usuario) {
		// start and end are used exactly as in getFechasCita: passed unchanged to an inclusive
		// between on fecha.
		Logger.debug("GETFECHAS: START: " + start + " END: " + end);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// Keyed on the assigned user instead of a victima: usuarioAsignado must equal the given
		// Usuario entity. No solicitud lookup is needed, so no lookup can fail here.
		List<Cita> objects = Cita.find.where()
				.between("fecha", start, end)
				.eq("usuarioAsignado", usuario)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// Produces the same four keys as getFechasCita (id, title, hora, start). The title is the
		// victima's name, not the user's.
		for (Cita object : objects) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			String createDate;
			// Same start format as in getFechasCita: "yyyy/MM/dd", a space, then hora.
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);

			object=null;
			createDate=null;
		}
		
		jsono = null; 
		df = null;
		objects = null;

		return arr;
	}

	/**
	 * Este método devuelve un Json con las citas, las evaluaciones y citas de evaluación, las sesiones y citas de 
	 * intervenciones psicoterapéuticas y las asistencias agendadas para la víctima de la solicitud. 
	 * 
	 * @param start fecha inicial del rango a buscar las citas.
	 * @param end fecha final del rango a buscar las citas.
	 * @param idSolicitud id de la solicitud para buscar los eventos agendados a la víctima.
	 * @return ArrayNode con la información de los eventos agendados.
	 */
	public static ArrayNode getFechasCitaOperador(String start, String end, Long idSolicitud) {
		// This formatter serves every node in the method: citas, evaluations, interventions and
		// asistencias.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// As in getFechasCita, the solicitud is only a route to its victima id. An unknown id
		// leaves nothing to read that id from.
		SolicitudAtencion solicitud = SolicitudAtencion.find.byId(idSolicitud);

		// Only the citas are limited to the start..end range. The event queries further down take
		// no date bound.
		List<Cita> citas = Cita.find.where()
				.between("fecha", start, end)
				.eq("servicio.solicitudAtencion.victima.id", solicitud.victima.id)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		for (Cita object : citas) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			// Cita nodes are labelled tipo "Cita" so the caller can tell them apart from
			// evaluation nodes, which carry their own tipo.
			o.put("tipo", "Cita");
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			String createDate;
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);

			object=null;
			createDate=null;
		}

		// Loads the active (activo true) service assignments of every non-cancelled solicitud of
		// this victima. Each assignment then runs three event queries of its own, so five
		// assignments cost fifteen extra queries.
		List<AsignacionServicio> servicios = AsignacionServicio.find.where()
				.eq("servicio.solicitudAtencion.victima.id", solicitud.victima.id)
				.eq("activo", true)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();

		for (AsignacionServicio servicio : servicios) {

			// No date bound is applied here. Every evaluation of the servicio that has a date is
			// returned, whatever start and end are.
			List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			// First pass over the list: the session date. Records without fechaSesion are skipped,
			// since formatting a null date would fail.
			for (EvaluacionPsicologica evaluacion : evaluaciones) {
				if (evaluacion != null && evaluacion.fechaSesion != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		evaluacion.id);
					o.put("tipo", 		"Evaluación Psicológica");
					o.put("title", 		evaluacion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacion.horaSesion);

					String createDate;
					createDate = df.format(evaluacion.fechaSesion);
					createDate = createDate + " " + evaluacion.horaSesion;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacion=null;
					createDate=null;
				}
			}

			// Second pass over the same list, this time for fechaCita and horaCita. An evaluation
			// with both dates set gives two nodes with the same id, and nodes from this pass carry
			// no tipo key.
			for (EvaluacionPsicologica evaluacionCita : evaluaciones) {
				if (evaluacionCita != null && evaluacionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		evaluacionCita.id);
					o.put("title", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacionCita.horaCita);

					String createDate;
					createDate = df.format(evaluacionCita.fechaCita);
					createDate = createDate + " " + evaluacionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacionCita=null;
					createDate=null;
				}
			}

			// This query filters by servicio only.
			List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
					.eq("servicio", servicio.servicio)
					.findList();

			// Session pass for interventions, using fecha and hora. Records without fecha are
			// skipped so the formatter never gets null.
			for (IntervencionPsicoterapeutica intervencion : intervenciones) {
				if (intervencion != null && intervencion.fecha != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		intervencion.id);
					o.put("title", 		intervencion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencion.hora);

					String createDate;
					createDate = df.format(intervencion.fecha);
					createDate = createDate + " " + intervencion.hora;
					o.put("start", createDate);

					arr.add(o);
					
					intervencion=null;
					createDate=null;
				}
			}

			// Cita pass over the same intervention list, using fechaCita and horaCita. One
			// intervention can therefore appear twice, once per date.
			for (IntervencionPsicoterapeutica intervencionCita : intervenciones) {
				if (intervencionCita != null && intervencionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		intervencionCita.id);
					o.put("title", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencionCita.horaCita);

					String createDate;
					createDate = df.format(intervencionCita.fechaCita);
					createDate = createDate + " " + intervencionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					intervencionCita=null;
					createDate=null;
				}
			}

			// Asistencias also have two date pairs: fechaAsistencia with horaAsistencia, and
			// fechaAudiencia with horaAudiencia.
			List<Asistencia> asistencias = Asistencia.find.where()
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			// One node per asistencia whose fechaAsistencia is set. The title is the victima's
			// full name, as in the other passes.
			for (Asistencia asistencia : asistencias) {
				if (asistencia != null && asistencia.fechaAsistencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		asistencia.id);
					o.put("title", 		asistencia.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistencia.horaAsistencia);

					String createDate;
					createDate = df.format(asistencia.fechaAsistencia);
					createDate = createDate + " " + asistencia.horaAsistencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistencia=null;
					createDate=null;
				}
			}

			// Second pass for fechaAudiencia. Records with both dates contribute two nodes with
			// the same id.
			for (Asistencia asistenciaCita : asistencias) {
				if (asistenciaCita != null && asistenciaCita.fechaAudiencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		asistenciaCita.id);
					o.put("title", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistenciaCita.horaAudiencia);

					String createDate;
					createDate = df.format(asistenciaCita.fechaAudiencia);
					createDate = createDate + " " + asistenciaCita.horaAudiencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistenciaCita=null;
					createDate=null;
				}
			}
		}
		
		jsono = null; 
		df = null;
		servicios = null;

		// The array holds the citas first, in fecha order, then each assignment's evaluations,
		// interventions and asistencias in query order. The whole array is therefore not sorted by
		// start.
		return arr;
	}

	/**
	 * Este método devuelve un Json con los eventos de un solicitante/víctima en una fecha. 
	 * 
	 * @param idSolicitud id de la solicitud que tiene los eventos agendados.
	 * @param fecha fecha en la que se quieren recuperar los eventos.
	 * @return ArrayNode con la información de los eventos agendados.
	 */
	public static ArrayNode listByDateOperador(Long idSolicitud, String fecha) {
		// The formatter is used only for the start key of event nodes. Cita nodes in this method
		// get no start.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		// Used only for its victima id in the cita query. An unknown id fails at that dereference.
		SolicitudAtencion solicitud = SolicitudAtencion.find.byId(idSolicitud);

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// eq compares fecha with the single day string, which goes in unchanged. As in the range
		// methods, matching by victima id brings in citas from any non-cancelled solicitud of that
		// victima.
		List<Cita> objects = Cita.find.where()
				.eq("fecha", fecha)
				.eq("servicio.solicitudAtencion.victima.id", solicitud.victima.id)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// Day-list nodes use other keys than the range nodes: asignado, victima, folioSolicitud,
		// hora and lugar, with no title or start. Each cita must have a usuarioAsignado, since its
		// name is read directly.
		for (Cita object : objects) {
			ObjectNode o = Json.newObject();

			o.put("id",					object.id);
			o.put("tipo",				"Cita");
			o.put("asignado",			object.usuarioAsignado.getNombreCompleto());
			o.put("victima", 			object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("folioSolicitud", 	object.servicio.solicitudAtencion.folioSolicitud);
			o.put("hora",				object.hora);
			o.put("lugar",				object.lugar);

			arr.add(o);
			
			object=null;
		}

		// Assignments are filtered by this solicitud's id, not by victima. So the events come only
		// from this solicitud, while the citas above can come from other solicitudes of the same
		// victima.
		List<AsignacionServicio> servicios = AsignacionServicio.find.where()
				.eq("servicio.solicitudAtencion.id", idSolicitud)
				.eq("activo", true)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();

		for (AsignacionServicio servicio : servicios) {

			// Each date kind has its own query constrained to fecha, instead of one list scanned
			// twice as in the range methods. A record is listed only under the kinds whose date
			// equals fecha.
			List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
					.eq("fechaSesion", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (EvaluacionPsicologica evaluacion : evaluaciones) {
				if (evaluacion != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			evaluacion.id);
					o.put("tipo", 			"Evaluación Psicológica");
					// asignado and folioSolicitud come from the assignment (assignedTo and its
					// servicio), not from the evaluation itself. assignedTo must be set on every
					// active assignment that has matches.
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		evaluacion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			evaluacion.horaSesion);

					String createDate;
					// start is still built for day-list events, even though cita nodes in this
					// method have none.
					createDate = df.format(evaluacion.fechaSesion);
					createDate = createDate + " " + evaluacion.horaSesion;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacion=null;
					createDate=null;
				}
			}

			// A separate query for evaluations whose fechaCita equals the day. An evaluation with
			// both dates on that day appears twice, once with each tipo.
			List<EvaluacionPsicologica> evaluacionesCita = EvaluacionPsicologica.find.where()
					.eq("fechaCita", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (EvaluacionPsicologica evaluacionCita : evaluacionesCita) {
				// The fechaCita check repeats what the eq filter already requires. It keeps the
				// formatter call below from seeing null.
				if (evaluacionCita != null && evaluacionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			evaluacionCita.id);
					o.put("tipo", 			"Cita de Evaluación Psicológica");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			evaluacionCita.horaCita);

					String createDate;
					createDate = df.format(evaluacionCita.fechaCita);
					createDate = createDate + " " + evaluacionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacionCita=null;
					createDate=null;
				}
			}

			// Interventions whose session date fecha equals the requested day. tipo is
			// "Intervención Psicoterapéutica".
			List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
					.eq("fecha", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (IntervencionPsicoterapeutica intervencion : intervenciones) {
				if (intervencion != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			intervencion.id);
					o.put("tipo", 			"Intervención Psicoterapéutica");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		intervencion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			intervencion.hora);

					String createDate;
					createDate = df.format(intervencion.fecha);
					createDate = createDate + " " + intervencion.hora;
					o.put("start", createDate);

					arr.add(o);
					
					intervencion=null;
					createDate=null;
				}
			}

			// Interventions whose fechaCita equals the day, labelled "Cita de Intervención
			// Psicoterapéutica" with horaCita as hora.
			List<IntervencionPsicoterapeutica> intervencionesCitas = IntervencionPsicoterapeutica.find.where()
					.eq("fechaCita", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (IntervencionPsicoterapeutica intervencionCita : intervencionesCitas) {
				if (intervencionCita != null  && intervencionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			intervencionCita.id);
					o.put("tipo", 			"Cita de Intervención Psicoterapéutica");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			intervencionCita.horaCita);

					String createDate;
					createDate = df.format(intervencionCita.fechaCita);
					createDate = createDate + " " + intervencionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					intervencionCita=null;
					createDate=null;
				}
			}

			// Asistencias held on the day, matched by fechaAsistencia and labelled "Asistencia".
			List<Asistencia> asistencias = Asistencia.find.where()
					.eq("fechaAsistencia", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (Asistencia asistencia : asistencias) {
				if (asistencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			asistencia.id);
					o.put("tipo", 			"Asistencia");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		asistencia.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			asistencia.horaAsistencia);

					String createDate;
					createDate = df.format(asistencia.fechaAsistencia);
					createDate = createDate + " " + asistencia.horaAsistencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistencia=null;
					createDate=null;
				}
			}

			// Asistencias whose fechaAudiencia is the day. They are labelled "Cita de Asistencia"
			// and use horaAudiencia.
			List<Asistencia> asistenciasCitas = Asistencia.find.where()
					.eq("fechaAudiencia", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (Asistencia asistenciaCita : asistenciasCitas) {
				if (asistenciaCita != null && asistenciaCita.fechaAudiencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			asistenciaCita.id);
					o.put("tipo", 			"Cita de Asistencia");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			asistenciaCita.horaAudiencia);

					String createDate;
					createDate = df.format(asistenciaCita.fechaAudiencia);
					createDate = createDate + " " + asistenciaCita.horaAudiencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistenciaCita=null;
					createDate=null;
				}
			}
		}

		// Order in the array: citas by fecha, then for each assignment evaluation sessions,
		// evaluation citas, intervention sessions, intervention citas, asistencias and audiencias.
		return arr;
	}

	/**
	 * Este método devuelve un Json con las citas y los eventos de los servicios de Atención Psicológica
	 * agendados en una fecha.
	 * 
	 * @param fecha fecha para buscar las citas agendadas.
	 * @return ArrayNode con la información de las citas agendadas.
	 */
	public static ArrayNode listCitaByDate(String fecha) {

		// fecha is used as one exact day in every query below.
		Logger.debug("FECHA: " + fecha);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// Not tied to any victima or user: every non-cancelled cita of that day whose
		// servicio.tipo is "Atención Psicológica".
		List<Cita> objects = Cita.find.where()
				.eq("fecha", fecha)
				.eq("servicio.tipo", "Atención Psicológica")
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// Nodes carry the same listing keys as in listByDateOperador: asignado from
		// usuarioAsignado, victima, folioSolicitud, hora and lugar.
		for (Cita object : objects) {

			ObjectNode o = Json.newObject();

			o.put("id",		  	object.id);
			o.put("tipo",		"Cita");
			o.put("asignado",	object.usuarioAsignado.getNombreCompleto());
			o.put("victima",	object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("folioSolicitud", object.servicio.solicitudAtencion.folioSolicitud);
			o.put("hora",		object.hora);
			o.put("lugar",		object.lugar);

			arr.add(o);
			
			object=null;
		}
		
		// Loads every active Atención Psicológica assignment in the system. Each one runs six
		// day-bounded queries, so 200 such assignments mean 1,200 queries on a single call.
		List<AsignacionServicio> servicios = AsignacionServicio.find.where()
				.eq("servicio.tipo", "Atención Psicológica")
				.eq("activo", true)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();

		for (AsignacionServicio servicio : servicios) {

			// Matching fechaSesion against the day means each returned evaluation has a session
			// date, so only the element itself is null-checked.
			List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
					.eq("fechaSesion", fecha)
					.eq("servicio", servicio.servicio)
					.findList();

			for (EvaluacionPsicologica evaluacion : evaluaciones) {
				if (evaluacion != null) {
					ObjectNode o = Json.newObject();

					o.put("id",				evaluacion.id);
					o.put("tipo", 			"Evaluación Psicológica");
					// The assignment supplies asignado and folioSolicitud, as in
					// listByDateOperador.
					o.put("asignado", 		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		evaluacion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			evaluacion.horaSesion);

					String createDate;
					createDate = df.format(evaluacion.fechaSesion);
					createDate = createDate + " " + evaluacion.horaSesion;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacion=null;
					createDate=null;
				}
			}
			
			// Evaluation citas on that day get their own query and the tipo "Cita de Evaluación
			// Psicológica".
			List<EvaluacionPsicologica> evaluacionesCita = EvaluacionPsicologica.find.where()
					.eq("fechaCita", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (EvaluacionPsicologica evaluacionCita : evaluacionesCita) {
				if (evaluacionCita != null && evaluacionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			evaluacionCita.id);
					o.put("tipo", 			"Cita de Evaluación Psicológica");
					o.put("asignado", 		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			evaluacionCita.horaCita);

					String createDate;
					createDate = df.format(evaluacionCita.fechaCita);
					createDate = createDate + " " + evaluacionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					evaluacionCita=null;
					createDate=null;
				}
			}

			// Intervention sessions whose fecha equals the day.
			List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
					.eq("fecha", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (IntervencionPsicoterapeutica intervencion : intervenciones) {
				if (intervencion != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			intervencion.id);
					o.put("tipo", 			"Intervención Psicoterapéutica");
					o.put("asignado", 		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		intervencion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			intervencion.hora);

					String createDate;
					createDate = df.format(intervencion.fecha);
					createDate = createDate + " " + intervencion.hora;
					o.put("start", createDate);

					arr.add(o);
					
					intervencion=null;
					createDate=null;
				}
			}

			// Intervention citas whose fechaCita equals the day, using horaCita for both hora and
			// start.
			List<IntervencionPsicoterapeutica> intervencionesCitas = IntervencionPsicoterapeutica.find.where()
					.eq("fechaCita", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (IntervencionPsicoterapeutica intervencionCita : intervencionesCitas) {
				if (intervencionCita != null  && intervencionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			intervencionCita.id);
					o.put("tipo", 			"Cita de Intervención Psicoterapéutica");
					o.put("asignado", 		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			intervencionCita.horaCita);

					String createDate;
					createDate = df.format(intervencionCita.fechaCita);
					createDate = createDate + " " + intervencionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					intervencionCita=null;
					createDate=null;
				}
			}

			// Here the list is named asistencia and each element asistencias. The rows are
			// asistencias held on the day, by fechaAsistencia.
			List<Asistencia> asistencia = Asistencia.find.where()
					.eq("fechaAsistencia", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (Asistencia asistencias : asistencia) {
				if (asistencias != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			asistencias.id);
					o.put("tipo", 			"Asistencia");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		asistencias.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			asistencias.horaAsistencia);

					String createDate;
					createDate = df.format(asistencias.fechaAsistencia);
					createDate = createDate + " " + asistencias.horaAsistencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistencias=null;
					createDate=null;
				}
			}

			// Asistencias with fechaAudiencia on the day, labelled "Cita de Asistencia".
			List<Asistencia> asistenciasCitas = Asistencia.find.where()
					.eq("fechaAudiencia", fecha)
					.eq("servicio", servicio.servicio)
					.ne("servicio.solicitudAtencion.estatus", "Cancelada")
					.findList();

			for (Asistencia asistenciaCita : asistenciasCitas) {
				if (asistenciaCita != null && asistenciaCita.fechaAudiencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 			asistenciaCita.id);
					o.put("tipo", 			"Cita de Asistencia");
					o.put("asignado",		servicio.assignedTo.getNombreCompleto());
					o.put("victima", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("folioSolicitud", servicio.servicio.solicitudAtencion.folioSolicitud);
					o.put("hora", 			asistenciaCita.horaAudiencia);

					String createDate;
					createDate = df.format(asistenciaCita.fechaAudiencia);
					createDate = createDate + " " + asistenciaCita.horaAudiencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistenciaCita=null;
					createDate=null;
				}
			}
		}

		// An empty array results when no cita or event of the psychological service type falls on
		// the day.
		return arr;
	}
	
	/**
	 * Este método devuelve un Json con las citas de Atención Psicológica agendadas entre dos fechas
	 * y los eventos de los servicios activos de Atención Psicológica.
	 * 
	 * @param start fecha inicial para buscar las citas agendadas.
	 * @param end fecha final para buscar las citas agendadas.
	 * @return ArrayNode con la información de las citas agendadas.
	 */
	public static ArrayNode getServiciosCitas(String start, String end) {
		// Range form of listCitaByDate: citas are range-bounded, and the assignment events follow
		// without a date bound.
		Logger.debug("GETFECHAS: START: " + start + " END: " + end);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
				
		// Every non-cancelled Atención Psicológica cita between start and end, for any victima,
		// sorted by fecha.
		List<Cita> citas = Cita.find.where()
				.between("fecha", start, end)
				.eq("servicio.tipo", "Atención Psicológica")
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();
		
		// Cita nodes get tipo "Cita", title, hora and start.
		for (Cita object : citas) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			o.put("tipo", "Cita");
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			String createDate;
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);

			object=null;
			createDate=null;

		}
		
		// All active Atención Psicológica assignments in the system. The queries below run once
		// per assignment.
		List<AsignacionServicio> servicios = AsignacionServicio.find.where()
				.eq("servicio.tipo", "Atención Psicológica")
				.eq("activo", true)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
		for (AsignacionServicio servicio : servicios) {

			// No date bound: every dated evaluation of each active psychological servicio is
			// returned, whatever the requested range is.
			List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
			// Session pass. Nodes are labelled "Evaluación Psicológica" and skipped when
			// fechaSesion is null.
			for (EvaluacionPsicologica evaluacion : evaluaciones) {
				if (evaluacion != null && evaluacion.fechaSesion != null) {
					ObjectNode o = Json.newObject();
					o.put("id", 		evaluacion.id);
					o.put("tipo", 		"Evaluación Psicológica");
					o.put("title", 		evaluacion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacion.horaSesion);
		
					String createDate;
					createDate = df.format(evaluacion.fechaSesion);
					createDate = createDate + " " + evaluacion.horaSesion;
					o.put("start", createDate);
		
					arr.add(o);
					
					evaluacion=null;
					createDate=null;
				}
			}
			
			// Cita pass over the same list. These nodes carry no tipo, and their start uses
			// fechaCita with horaCita.
			for (EvaluacionPsicologica evaluacionCita : evaluaciones) {
				if (evaluacionCita != null && evaluacionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();
		
					o.put("id", 		evaluacionCita.id);
					o.put("title", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacionCita.horaCita);
		
					String createDate;
					createDate = df.format(evaluacionCita.fechaCita);
					createDate = createDate + " " + evaluacionCita.horaCita;
					o.put("start", createDate);
		
					arr.add(o);
					
					evaluacionCita=null;
					createDate=null;
				}
			}

			// Interventions of the servicio, with no date bound, excluding cancelled solicitudes.
			List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
			// Session pass on fecha and hora. An intervention with fechaCita also set appears
			// again in the next loop.
			for (IntervencionPsicoterapeutica intervencion : intervenciones) {
				if (intervencion != null && intervencion.fecha != null) {
					ObjectNode o = Json.newObject();
		
					o.put("id", 		intervencion.id);
					o.put("title", 		intervencion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencion.hora);
		
					String createDate;
					createDate = df.format(intervencion.fecha);
					createDate = createDate + " " + intervencion.hora;
					o.put("start", createDate);
		
					arr.add(o);
					
					intervencion=null;
					createDate=null;
				}
			}

			// Cita pass on fechaCita and horaCita.
			for (IntervencionPsicoterapeutica intervencionCita : intervenciones) {
				if (intervencionCita != null && intervencionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();
		
					o.put("id", 		intervencionCita.id);
					o.put("title", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencionCita.horaCita);
		
					String createDate;
					createDate = df.format(intervencionCita.fechaCita);
					createDate = createDate + " " + intervencionCita.horaCita;
					o.put("start", createDate);
		
					arr.add(o);
					
					intervencionCita=null;
					createDate=null;
				}
			}
			
			// Asistencias of the servicio. Two passes follow, one per date pair.
			List<Asistencia> asistencias = Asistencia.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
			// Pass for fechaAsistencia with horaAsistencia.
			for (Asistencia asistencia : asistencias) {
				if (asistencia != null && asistencia.fechaAsistencia != null) {
					ObjectNode o = Json.newObject();
		
					o.put("id", 		asistencia.id);
					o.put("title", 		asistencia.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistencia.horaAsistencia);
		
					String createDate;
					createDate = df.format(asistencia.fechaAsistencia);
					createDate = createDate + " " + asistencia.horaAsistencia;
					o.put("start", createDate);
		
					arr.add(o);
					
					asistencia=null;
					createDate=null;
				}
			}
			
			// Pass for fechaAudiencia with horaAudiencia.
			for (Asistencia asistenciaCita : asistencias) {
				if (asistenciaCita != null && asistenciaCita.fechaAudiencia != null) {
					ObjectNode o = Json.newObject();
		
					o.put("id", 		asistenciaCita.id);
					o.put("title", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistenciaCita.horaAudiencia);
		
					String createDate;
					createDate = df.format(asistenciaCita.fechaAudiencia);
					createDate = createDate + " " + asistenciaCita.horaAudiencia;
					o.put("start", createDate);
		
					arr.add(o);
					
					asistenciaCita=null;
					createDate=null;
				}
			}
		
		}
		
		jsono = null; 
		df = null;
		servicios = null;

		// Citas come first in fecha order, then events grouped by assignment, so the client must
		// place entries by start rather than by position.
		return arr;
	}

	/**
	 * Este método devuelve un Json con las citas asignadas al usuario entre dos fechas y los eventos
	 * de los servicios activos que tiene asignados.
	 * 
	 * @param start fecha inicial para buscar las citas agendadas.
	 * @param end fecha final para buscar las citas agendadas.
	 * @param usuario el responsable de los servicios y los eventos agendados.
	 * @return ArrayNode con la información de los servicios y los eventos agendados.
	 */
	public static ArrayNode getFechasPsicologo(String start, String end, Usuario usuario) {
		// Range calendar for one user: the user's citas, then the events of the services assigned
		// to that user.
		Logger.debug("GETFECHAS: START: " + start + " END: " + end);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// Citas whose usuarioAsignado is this user, between start and end, sorted by fecha.
		List<Cita> objects = Cita.find.where()
				.between("fecha", start, end)
				.eq("usuarioAsignado", usuario)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// These cita nodes carry no tipo key, unlike the event nodes added further down.
		for (Cita object : objects) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			String createDate;
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);
			
			object=null;
			createDate=null;
		}
		
		// The assignments returned by obtenerServiciosAsignadosActivos for this user drive every
		// event query below. None of those queries has a date bound.
		List<AsignacionServicio> servicios = AsignacionServicio.obtenerServiciosAsignadosActivos(usuario);
		
		for (AsignacionServicio servicio : servicios) {

			List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
			// Session pass for evaluations, skipping records without fechaSesion.
			for (EvaluacionPsicologica evaluacion : evaluaciones) {
				if (evaluacion != null && evaluacion.fechaSesion != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		evaluacion.id);
					o.put("tipo", 		"Evaluación Psicológica");
					o.put("title", 		evaluacion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacion.horaSesion);

					String createDate;
					createDate = df.format(evaluacion.fechaSesion);
					createDate = createDate + " " + evaluacion.horaSesion;
					o.put("start", createDate);

					arr.add(o);

					evaluacion=null;
					createDate=null;
				}
			}
			
			// The cita pass uses the same tipo "Evaluación Psicológica" as the session pass, so
			// only hora and start tell the two nodes of one evaluation apart.
			for (EvaluacionPsicologica evaluacionCita : evaluaciones) {
				if (evaluacionCita != null && evaluacionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		evaluacionCita.id);
					o.put("tipo", 		"Evaluación Psicológica");
					o.put("title", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		evaluacionCita.horaCita);

					String createDate;
					createDate = df.format(evaluacionCita.fechaCita);
					createDate = createDate + " " + evaluacionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);

					evaluacionCita=null;
					createDate=null;
				}
			}
			
			List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
			
			// The tipo texts in this method differ from those in the operador methods
			// ("Intervención Psicoterapeútica", "Asistencia / Acompañamiento"). A client comparing
			// tipo must match each exact text.
			for (IntervencionPsicoterapeutica intervencion : intervenciones) {
				if (intervencion != null && intervencion.fecha != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		intervencion.id);
					o.put("tipo", 		"Intervención Psicoterapeútica");
					o.put("title", 		intervencion.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencion.hora);

					String createDate;
					createDate = df.format(intervencion.fecha);
					createDate = createDate + " " + intervencion.hora;
					o.put("start", createDate);

					arr.add(o);
					
					intervencion=null;
					createDate=null;
				}
			}
			
			// Cita pass for interventions, with the same tipo as the session pass.
			for (IntervencionPsicoterapeutica intervencionCita : intervenciones) {
				if (intervencionCita != null && intervencionCita.fechaCita != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		intervencionCita.id);
					o.put("tipo", 		"Intervención Psicoterapeútica");
					o.put("title", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		intervencionCita.horaCita);

					String createDate;
					createDate = df.format(intervencionCita.fechaCita);
					createDate = createDate + " " + intervencionCita.horaCita;
					o.put("start", createDate);

					arr.add(o);
					
					intervencionCita=null;
					createDate=null;
				}
			}
			
			List<Asistencia> asistencias = Asistencia.find.where()
				.eq("servicio", servicio.servicio)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.findList();
		
			// Pass for asistencias with fechaAsistencia set.
			for (Asistencia asistencia : asistencias) {
				if (asistencia != null && asistencia.fechaAsistencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		asistencia.id);
					o.put("tipo", 		"Asistencia / Acompañamiento");
					o.put("title", 		asistencia.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistencia.horaAsistencia);

					String createDate;
					createDate = df.format(asistencia.fechaAsistencia);
					createDate = createDate + " " + asistencia.horaAsistencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistencia=null;
					createDate=null;
				}
			}
			
			// Pass for fechaAudiencia. It shares the tipo of the previous pass, so hora and start
			// distinguish the two.
			for (Asistencia asistenciaCita : asistencias) {
				if (asistenciaCita != null && asistenciaCita.fechaAudiencia != null) {
					ObjectNode o = Json.newObject();

					o.put("id", 		asistenciaCita.id);
					o.put("tipo", 		"Asistencia / Acompañamiento");
					o.put("title", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
					o.put("hora", 		asistenciaCita.horaAudiencia);

					String createDate;
					createDate = df.format(asistenciaCita.fechaAudiencia);
					createDate = createDate + " " + asistenciaCita.horaAudiencia;
					o.put("start", createDate);

					arr.add(o);
					
					asistenciaCita=null;
					createDate=null;
				}
			}
		}
		
		jsono = null; 
		df = null;
		objects = null;

		// Citas come first in fecha order, then events per assignment.
		return arr;
	}
	
	/**
	 * Este método devuelve un Json con los eventos que están agendados para el defensor especialista.
	 * 
	 * @param start fecha inicial para buscar las citas agendadas.
	 * @param end fecha final para buscar las citas agendadas.
	 * @param usuario defensor especialista para buscar la agenda.
	 * @return ArrayNode con los eventos agendados.
	 */
	public static ArrayNode getEventsByDefensorEspecialista(String start, String end, Usuario usuario) {
		// Calendar for a specialized defender: the user's citas plus the hearing dates found
		// through the defender's subservicio assignments, all limited to start..end.
		Logger.debug("GETFECHAS: START: " + start + " END: " + end);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		// Citas assigned to this user in the range. The hearing lookups below apply the same range
		// to each detail record.
		List<Cita> objects = Cita.find.where()
				.between("fecha", start, end)
				.eq("usuarioAsignado", usuario)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		for (Cita object : objects) {
			ObjectNode o = Json.newObject();
			o.put("id", object.id);
			o.put("tipo", "Cita");
			o.put("title", object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("hora", object.hora);

			String createDate;
			createDate = df.format(object.fecha);
			createDate = createDate + " " + object.hora;
			o.put("start", createDate);

			arr.add(o);
			
			object=null;
			createDate=null;
		}

		// Each subservicio assignment returned for this user is handled by one of two branches,
		// chosen by its tipoSubservicio.
		List<AsignacionSubservicio> serviciosDE = AsignacionSubservicio.obtenerServiciosAsignadosActivos(usuario);

		for (AsignacionSubservicio object : serviciosDE) {

			// Only the exact text "Penal" picks the penal branch. Any other value is handled as an
			// Asunto Derivado, and a null tipoSubservicio would throw on equals.
			if(object.tipoSubservicio.equals("Penal")) {
				
				// The header record returned for this subservicio and the "Penal" kind is the
				// historicoDE key used by every history query in this branch.
				HistoricoDefensoriaEspecializada historicoDe  = HistoricoDefensoriaEspecializada.showBySubservicio(object.idSubservicio, "Penal");
				
				// Two-step lookup: history rows of kind "Control De Detención" give idSubservicio,
				// and each id is then loaded only if its fechaAudiencia lies in start..end. A
				// branch with k such rows costs one query plus k lookups.
				List<HistoricoPenal> historialControlDetenciones = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Control De Detención")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialControl : historialControlDetenciones) {

					// The id filter limits findUnique to at most one row. When the date falls
					// outside the range, no row matches, null comes back and the entry is skipped.
					ControlDetencion control = ControlDetencion.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialControl.idSubservicio)
							.findUnique();

					if (control != null) {
						ObjectNode o = Json.newObject();

						// Hearing nodes have the same four keys as cita nodes plus tipo; the title
						// comes from the detail record's own servicio.
						o.put("id", 		control.id);
						o.put("tipo", 		"Control De Detención");
						o.put("title", 		control.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		control.horaAudiencia);

						String createDate;
						createDate = df.format(control.fechaAudiencia);
						createDate = createDate + " " + control.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						control=null;
						createDate=null;
					}
				}

				// Vinculación hearings use fechaAudienciaVinculacion for both the range filter and
				// start, paired with horaAudienciaVinculacion.
				List<HistoricoPenal> historialVinculaciones = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Vinculación")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialVinculacion : historialVinculaciones) {

					Vinculacion vinculacion = Vinculacion.find.where()
							.between("fechaAudienciaVinculacion", start, end)
							.eq("id", historialVinculacion.idSubservicio)
							.findUnique();

					if (vinculacion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		vinculacion.id);
						o.put("tipo", 		"Vinculación");
						o.put("title", 		vinculacion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		vinculacion.horaAudienciaVinculacion);

						String createDate;
						createDate = df.format(vinculacion.fechaAudienciaVinculacion);
						createDate = createDate + " " + vinculacion.horaAudienciaVinculacion;
						o.put("start", createDate);

						arr.add(o);
						
						vinculacion=null;
						createDate=null;
					}
				}

				// For Acusación rows, the date tested and shown is fechaAudienciaIntermedia, with
				// horaAudienciaIntermedia.
				List<HistoricoPenal> historialAcusaciones = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Acusación")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialAcusacion : historialAcusaciones) {

					Acusacion acusacion = Acusacion.find.where()
							.between("fechaAudienciaIntermedia", start, end)
							.eq("id", historialAcusacion.idSubservicio)
							.findUnique();

					if (acusacion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		acusacion.id);
						o.put("tipo", 		"Acusación");
						o.put("title", 		acusacion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		acusacion.horaAudienciaIntermedia);

						String createDate;
						createDate = df.format(acusacion.fechaAudienciaIntermedia);
						createDate = createDate + " " + acusacion.horaAudienciaIntermedia;
						o.put("start", createDate);

						arr.add(o);
						
						acusacion=null;
						createDate=null;
					}
				}

				// Intermediate hearings are dated by fechaCelebracionAudiencia with
				// horaCelebracionAudiencia.
				List<HistoricoPenal> historialAudienciasIntermedias = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Audiencia Intermedia")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialAudienciaIntermedia : historialAudienciasIntermedias) {

					AudienciaIntermedia audienciaIntermedia = AudienciaIntermedia.find.where()
							.between("fechaCelebracionAudiencia", start, end)
							.eq("id", historialAudienciaIntermedia.idSubservicio)
							.findUnique();

					if (audienciaIntermedia != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaIntermedia.id);
						o.put("tipo", 		"Audiencia Intermedia");
						o.put("title", 		audienciaIntermedia.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaIntermedia.horaCelebracionAudiencia);

						String createDate;
						createDate = df.format(audienciaIntermedia.fechaCelebracionAudiencia);
						createDate = createDate + " " + audienciaIntermedia.horaCelebracionAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaIntermedia=null;
						createDate=null;
					}
				}

				// Auto Apertura Juicio Oral records are dated by fechaAudienciaJuicio with
				// horaAudienciaJuicio.
				List<HistoricoPenal> historialAutoAperturaJuiciosOrales = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Auto Apertura Juicio Oral")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialAutoAperturaJuicioOral : historialAutoAperturaJuiciosOrales) {

					AutoAperturaJuicioOral autoAperturaJuicio = AutoAperturaJuicioOral.find.where()
							.between("fechaAudienciaJuicio", start, end)
							.eq("id", historialAutoAperturaJuicioOral.idSubservicio)
							.findUnique();

					if (autoAperturaJuicio != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		autoAperturaJuicio.id);
						o.put("tipo", 		"Auto Apertura Juicio Oral");
						o.put("title", 		autoAperturaJuicio.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		autoAperturaJuicio.horaAudienciaJuicio);

						String createDate;
						createDate = df.format(autoAperturaJuicio.fechaAudienciaJuicio);
						createDate = createDate + " " + autoAperturaJuicio.horaAudienciaJuicio;
						o.put("start", createDate);

						arr.add(o);
						
						autoAperturaJuicio=null;
						createDate=null;
					}
				}

				// Trial hearings are filtered and shown by nuevaFechaAudiencia, while their hour
				// is read from horaAudiencia.
				List<HistoricoPenal> historialAudienciasJuicio = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Audiencia Juicio")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialAudienciaJuicio : historialAudienciasJuicio) {

					AudienciaJuicio audienciaJuicio = AudienciaJuicio.find.where()
							.between("nuevaFechaAudiencia", start, end)
							.eq("id", historialAudienciaJuicio.idSubservicio)
							.findUnique();

					if (audienciaJuicio != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaJuicio.id);
						o.put("tipo", 		"Audiencia Juicio");
						o.put("title", 		audienciaJuicio.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaJuicio.horaAudiencia);

						String createDate;
						createDate = df.format(audienciaJuicio.nuevaFechaAudiencia);
						createDate = createDate + " " + audienciaJuicio.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaJuicio=null;
						createDate=null;
					}
				}

				// "Otras Audiencias" rows use fechaAudiencia and horaAudiencia, like most of the
				// remaining kinds.
				List<HistoricoPenal> historialOtrasAudiencias = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Otras Audiencias")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialOtraAudiencia : historialOtrasAudiencias) {

					OtraAudiencia otraAudiencia = OtraAudiencia.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialOtraAudiencia.idSubservicio)
							.findUnique();

					if (otraAudiencia != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		otraAudiencia.id);
						o.put("tipo", 		"Otras Audiencias");
						o.put("title", 		otraAudiencia.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		otraAudiencia.horaAudiencia);

						String createDate;
						createDate = df.format(otraAudiencia.fechaAudiencia);
						createDate = createDate + " " + otraAudiencia.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						otraAudiencia=null;
						createDate=null;
					}
				}

				// Impugnación Local hearings, dated by fechaAudiencia.
				List<HistoricoPenal> historialImpugnacionesLocales = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Impugnación Local")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialImpugnacionLocal : historialImpugnacionesLocales) {

					ImpugnacionLocal impugnacionLocal = ImpugnacionLocal.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialImpugnacionLocal.idSubservicio)
							.findUnique();

					if (impugnacionLocal != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		impugnacionLocal.id);
						o.put("tipo", 		"Impugnación Local");
						o.put("title", 		impugnacionLocal.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		impugnacionLocal.horaAudiencia);

						String createDate;
						createDate = df.format(impugnacionLocal.fechaAudiencia);
						createDate = createDate + " " + impugnacionLocal.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						impugnacionLocal=null;
						createDate=null;
					}
				}

				// Declaración Inicial Menor hearings, dated by fechaAudiencia.
				List<HistoricoPenal> historialDeclaracionesIniciales = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Declaración Inicial Menor")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialDeclaracionIncial : historialDeclaracionesIniciales) {

					DeclaracionInicialMenor declaracionInicial = DeclaracionInicialMenor.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialDeclaracionIncial.idSubservicio)
							.findUnique();

					if (declaracionInicial !=  null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		declaracionInicial.id);
						o.put("tipo", 		"Declaración Inicial Menor");
						o.put("title", 		declaracionInicial.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		declaracionInicial.horaAudiencia);

						String createDate;
						createDate = df.format(declaracionInicial.fechaAudiencia);
						createDate = createDate + " " + declaracionInicial.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						declaracionInicial=null;
						createDate=null;
					}
				}

				// Audiencias de conclusiones have four date/hour pairs. Each history row is
				// therefore looked up four times below, once per date field.
				List<HistoricoPenal> historialAudienciaConclusiones = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Audiencia De Conclusiones")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialAudienciaConclusion : historialAudienciaConclusiones) {

					// First lookup: fechaAudiencia with horaAudiencia.
					AudienciaConclusion audienciaConclusion = AudienciaConclusion.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialAudienciaConclusion.idSubservicio)
							.findUnique();

					if (audienciaConclusion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaConclusion.id);
						o.put("tipo", 		"Audiencia De Conclusiones");
						o.put("title", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaConclusion.horaAudiencia);

						String createDate;
						createDate = df.format(audienciaConclusion.fechaAudiencia);
						createDate = createDate + " " + audienciaConclusion.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaConclusion=null;
						createDate=null;
					}

					// The same record is fetched again, now tested on fechaNuevaAudiencia. If
					// fechaAudiencia and fechaNuevaAudiencia both fall in range, two nodes appear
					// with equal id and tipo but different hora and start.
					audienciaConclusion = AudienciaConclusion.find.where()
							.between("fechaNuevaAudiencia", start, end)
							.eq("id", historialAudienciaConclusion.idSubservicio)
							.findUnique();

					if (audienciaConclusion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaConclusion.id);
						o.put("tipo", 		"Audiencia De Conclusiones");
						o.put("title", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaConclusion.horaNuevaAudiencia);

						String createDate;
						createDate = df.format(audienciaConclusion.fechaNuevaAudiencia);
						createDate = createDate + " " + audienciaConclusion.horaNuevaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaConclusion=null;
						createDate=null;
					}

					// Third lookup, on fechaNuevaAudienciaC with horaNuevaAudienciaC.
					audienciaConclusion = AudienciaConclusion.find.where()
							.between("fechaNuevaAudienciaC", start, end)
							.eq("id", historialAudienciaConclusion.idSubservicio)
							.findUnique();

					if (audienciaConclusion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaConclusion.id);
						o.put("tipo", 		"Audiencia De Conclusiones");
						o.put("title", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaConclusion.horaNuevaAudienciaC);

						String createDate;
						createDate = df.format(audienciaConclusion.fechaNuevaAudienciaC);
						createDate = createDate + " " + audienciaConclusion.horaNuevaAudienciaC;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaConclusion=null;
						createDate=null;
					}

					// Fourth lookup, on fechaOtraAudiencia with horaOtraAudiencia. A single record
					// can therefore add up to four calendar entries.
					audienciaConclusion = AudienciaConclusion.find.where()
							.between("fechaOtraAudiencia", start, end)
							.eq("id", historialAudienciaConclusion.idSubservicio)
							.findUnique();

					if (audienciaConclusion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		audienciaConclusion.id);
						o.put("tipo", 		"Audiencia De Conclusiones");
						o.put("title", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		audienciaConclusion.horaOtraAudiencia);

						String createDate;
						createDate = df.format(audienciaConclusion.fechaOtraAudiencia);
						createDate = createDate + " " + audienciaConclusion.horaOtraAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						audienciaConclusion=null;
						createDate=null;
					}
				}

				// Recursos with a fechaAudiencia in range.
				List<HistoricoPenal> historialRecursos = HistoricoPenal.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Recurso")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoPenal historialRecurso : historialRecursos) {

					Recurso recurso = Recurso.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialRecurso.idSubservicio)
							.findUnique();

					if (recurso != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		recurso.id);
						o.put("tipo", 		"Recurso");
						o.put("title", 		recurso.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		recurso.horaAudiencia);

						String createDate;
						createDate = df.format(recurso.fechaAudiencia);
						createDate = createDate + " " + recurso.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						recurso=null;
						createDate=null;
					}
				}

			}else {

				// Non-penal subservicios look up their header under the "Asunto Derivado" kind.
				// Only history rows of kind "Apelación" are read from it.
				HistoricoDefensoriaEspecializada historicoDe  = HistoricoDefensoriaEspecializada.showBySubservicio(object.idSubservicio, "Asunto Derivado");

				List<HistoricoAsuntoDerivado> historialApelaciones = HistoricoAsuntoDerivado.find.where()
						.eq("historicoDE", historicoDe)
						.eq("tipoSubservicio", "Apelación")
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (HistoricoAsuntoDerivado historialApelacion : historialApelaciones) {

					// The MedioImpugnacionRepresentacion row is matched by the history row's
					// idSubservicio and returned only when its fechaAudiencia is within the range.
					MedioImpugnacionRepresentacion apelacion = MedioImpugnacionRepresentacion.find.where()
							.between("fechaAudiencia", start, end)
							.eq("id", historialApelacion.idSubservicio)
							.findUnique();

					if (apelacion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 		apelacion.id);
						o.put("tipo", 		"Medio de Impugnación Apelación");
						// The victima name here is read through the history row's servicio, not
						// through the apelacion record.
						o.put("title", 		historialApelacion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("hora", 		apelacion.horaAudiencia);

						String createDate;
						createDate = df.format(apelacion.fechaAudiencia);
						createDate = createDate + " " + apelacion.horaAudiencia;
						o.put("start", createDate);

						arr.add(o);
						
						apelacion=null;
						createDate=null;
					}
				}
			}
		}
		
		jsono = null; 
		df = null;
		objects = null;
		serviciosDE = null;

		// Citas come first in fecha order, then hearings grouped by subservicio and by kind, in
		// the order of the queries above.
		return arr;
	}


	/**
	 * Este método devuelve un Json con los eventos de un día para el servidor público.
	 * 
	 * @param fecha para recuperar la información de las citas y servicios.
	 * @param usuario el responsable de los servicios y los eventos agendados.
	 * @return ArrayNode JSON con los eventos del día.
	 */
	public static ArrayNode getEventsServidorByDay(String fecha, Usuario usuario) {
		// Day listing for one user. fecha is compared for exact equality in every query.
		Logger.debug("FECHA: " + fecha);

		DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		// Citas assigned to this user on that day. Nodes carry no asignado key, since the user is
		// the caller.
		List<Cita> objects = Cita.find.where()
				.eq("fecha", fecha)
				.eq("usuarioAsignado", usuario)
				.ne("servicio.solicitudAtencion.estatus", "Cancelada")
				.order("fecha")
				.findList();

		// Listing keys: id, tipo, victima, folioSolicitud, hora and lugar. No start is built, so
		// the formatter goes unused in this method.
		for (Cita object : objects) {
			ObjectNode o = Json.newObject();

			o.put("id", 			object.id);
			o.put("tipo",			"Cita");
			o.put("victima",		object.servicio.solicitudAtencion.victima.getNombreCompleto());
			o.put("folioSolicitud", object.servicio.solicitudAtencion.folioSolicitud);
			o.put("hora",			object.hora);
			o.put("lugar",			object.lugar);

			arr.add(o);
			object=null;
		}

		// The two role sections are independent checks, not an if/else. A user with both roles
		// gets both sets of entries, and a user with neither gets only the citas.
		if (Usuario.checkUserRole(usuario, "psicologo")) {

			// Same assignment source as getFechasPsicologo, here bounded to the single day in each
			// query.
			List<AsignacionServicio> servicios = AsignacionServicio.obtenerServiciosAsignadosActivos(usuario);

			for (AsignacionServicio servicio : servicios) {

				// Unlike listByDateOperador, folioSolicitud is read from the event's own servicio.
				// The nodes have no lugar key.
				List<EvaluacionPsicologica> evaluaciones = EvaluacionPsicologica.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fechaSesion", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (EvaluacionPsicologica evaluacionSesion : evaluaciones) {
					if (evaluacionSesion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			evaluacionSesion.id);
						// Session entries are labelled with a "Sesión de" prefix to set them apart
						// from the "Cita de" entries below.
						o.put("tipo", 			"Sesión de Evaluación Psicológica");
						o.put("victima", 		evaluacionSesion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", evaluacionSesion.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			evaluacionSesion.horaSesion);

						arr.add(o);

						evaluacionSesion=null;
					}
				}

				// Evaluation citas on the day, with horaCita as hora.
				List<EvaluacionPsicologica> evaluacion = EvaluacionPsicologica.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fechaCita", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (EvaluacionPsicologica evaluacionCita : evaluacion) {
					if (evaluacionCita != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			evaluacionCita.id);
						o.put("tipo", 			"Cita de Evaluación Psicológica");
						o.put("victima", 		evaluacionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", evaluacionCita.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			evaluacionCita.horaCita);

						arr.add(o);
						
						evaluacionCita=null;
					}
				}
				
				// Intervention sessions whose fecha equals the day.
				List<IntervencionPsicoterapeutica> intervenciones = IntervencionPsicoterapeutica.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fecha", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (IntervencionPsicoterapeutica intervencionSesion : intervenciones) {
					if (intervencionSesion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			intervencionSesion.id);
						o.put("tipo", 			"Sesión de Intervención Psicoterapeútica");
						o.put("victima", 		intervencionSesion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", intervencionSesion.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			intervencionSesion.hora);

						arr.add(o);
						
						intervencionSesion=null;
					}
				}
				
				// Intervention citas whose fechaCita equals the day.
				List<IntervencionPsicoterapeutica> intervencion = IntervencionPsicoterapeutica.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fechaCita", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (IntervencionPsicoterapeutica intervencionCita : intervencion) {
					if (intervencionCita != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			intervencionCita.id);
						o.put("tipo", 			"Cita de Intervención Psicoterapeútica");
						o.put("victima", 		intervencionCita.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", intervencionCita.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			intervencionCita.horaCita);

						arr.add(o);
						
						intervencionCita=null;
					}
				}
				
				// Asistencia sessions by fechaAsistencia, labelled "Sesión de Asistencia /
				// Acompañamiento".
				List<Asistencia> asistencias = Asistencia.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fechaAsistencia", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (Asistencia asistenciaSesion : asistencias) {
					if (asistenciaSesion != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			asistenciaSesion.id);
						o.put("tipo", 			"Sesión de Asistencia / Acompañamiento");
						o.put("victima", 		asistenciaSesion.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", asistenciaSesion.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			asistenciaSesion.horaAsistencia);

						arr.add(o);
						
						asistenciaSesion=null;
					}
				}
				
				// Asistencia citas by fechaAudiencia, with horaAudiencia as hora.
				List<Asistencia> asistencia = Asistencia.find.where()
						.eq("servicio", servicio.servicio)
						.eq("fechaAudiencia", fecha)
						.ne("servicio.solicitudAtencion.estatus", "Cancelada")
						.findList();

				for (Asistencia asistenciaCita : asistencia) {
					if (asistenciaCita != null) {
						ObjectNode o = Json.newObject();

						o.put("id", 			asistenciaCita.id);
						o.put("tipo", 			"Cita de Asistencia / Acompañamiento");
						o.put("victima", 		asistenciaCita.servicio.solicitudAtencion.victima.getNombreCompleto());
						o.put("folioSolicitud", asistenciaCita.servicio.solicitudAtencion.folioSolicitud);
						o.put("hora", 			asistenciaCita.horaAudiencia);

						arr.add(o);
						
						asistenciaCita=null;
					}
				}
			}
		}

		// The defender section repeats the penal and Asunto Derivado walk of
		// getEventsByDefensorEspecialista, with exact-day equality in place of the range.
		if (Usuario.checkUserRole(usuario, "defensorEspecialista")) {

			List<AsignacionSubservicio> serviciosDE = AsignacionSubservicio.obtenerServiciosAsignadosActivos(usuario);

			for (AsignacionSubservicio object : serviciosDE) {

				// As before, exactly "Penal" picks the penal branch and every other value picks
				// Asunto Derivado.
				if(object.tipoSubservicio.equals("Penal")) {
					
					HistoricoDefensoriaEspecializada historicoDe  = HistoricoDefensoriaEspecializada.showBySubservicio(object.idSubservicio, "Penal");
					
					List<HistoricoPenal> historialControlDetenciones = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Control De Detención")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialControl : historialControlDetenciones) {

						// Each detail record is returned only if its date equals fecha. Otherwise
						// findUnique yields null and the row is skipped.
						ControlDetencion control = ControlDetencion.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialControl.idSubservicio)
								.findUnique();

						if (control != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			control.id);
							o.put("tipo", 			"Control De Detención");
							o.put("victima", 		control.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", control.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			control.horaAudiencia);
							// lugar is set to an empty string so hearing entries have the same
							// keys as cita entries, which read lugar from the cita.
							o.put("lugar", 			"");

							arr.add(o);
							
							control=null;
						}
					}

					List<HistoricoPenal> historialVinculaciones = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Vinculación")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialVinculacion : historialVinculaciones) {

						// Vinculación hearings on the day, by fechaAudienciaVinculacion.
						Vinculacion vinculacion = Vinculacion.find.where()
								.eq("fechaAudienciaVinculacion",fecha)
								.eq("id", historialVinculacion.idSubservicio)
								.findUnique();

						if (vinculacion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			vinculacion.id);
							o.put("tipo", 			"Vinculación");
							o.put("victima", 		vinculacion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", vinculacion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			vinculacion.horaAudienciaVinculacion);
							o.put("lugar", 			"");

							arr.add(o);
							
							vinculacion=null;
						}
					}

					List<HistoricoPenal> historialAcusaciones = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Acusación")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialAcusacion : historialAcusaciones) {

						// Acusación rows on the day, by fechaAudienciaIntermedia.
						Acusacion acusacion = Acusacion.find.where()
								.eq("fechaAudienciaIntermedia",fecha)
								.eq("id", historialAcusacion.idSubservicio)
								.findUnique();

						if (acusacion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			acusacion.id);
							o.put("tipo", 			"Acusación");
							o.put("victima", 		acusacion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", acusacion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			acusacion.horaAudienciaIntermedia);
							o.put("lugar", 			"");

							arr.add(o);
							
							acusacion=null;
						}
					}

					List<HistoricoPenal> historialAudienciasIntermedias = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Audiencia Intermedia")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialAudienciaIntermedia : historialAudienciasIntermedias) {

						// Intermediate hearings on the day, by fechaCelebracionAudiencia.
						AudienciaIntermedia audienciaIntermedia = AudienciaIntermedia.find.where()
								.eq("fechaCelebracionAudiencia",fecha)
								.eq("id", historialAudienciaIntermedia.idSubservicio)
								.findUnique();

						if (audienciaIntermedia != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaIntermedia.id);
							o.put("tipo", 			"Audiencia Intermedia");
							o.put("victima", 		audienciaIntermedia.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaIntermedia.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaIntermedia.horaCelebracionAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaIntermedia=null;
						}
					}

					List<HistoricoPenal> historialAutoAperturaJuiciosOrales = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Auto Apertura Juicio Oral")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialAutoAperturaJuicioOral : historialAutoAperturaJuiciosOrales) {

						// Auto Apertura Juicio Oral on the day, by fechaAudienciaJuicio.
						AutoAperturaJuicioOral autoAperturaJuicio = AutoAperturaJuicioOral.find.where()
								.eq("fechaAudienciaJuicio",fecha)
								.eq("id", historialAutoAperturaJuicioOral.idSubservicio)
								.findUnique();

						if (autoAperturaJuicio != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			autoAperturaJuicio.id);
							o.put("tipo", 			"Auto Apertura Juicio Oral");
							o.put("victima", 		autoAperturaJuicio.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", autoAperturaJuicio.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			autoAperturaJuicio.horaAudienciaJuicio);
							o.put("lugar", 			"");

							arr.add(o);
							
							autoAperturaJuicio=null;
						}
					}

					List<HistoricoPenal> historialAudienciasJuicio = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Audiencia Juicio")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialAudienciaJuicio : historialAudienciasJuicio) {

						// Trial hearings matched by nuevaFechaAudiencia, showing horaAudiencia.
						AudienciaJuicio audienciaJuicio = AudienciaJuicio.find.where()
								.eq("nuevaFechaAudiencia",fecha)
								.eq("id", historialAudienciaJuicio.idSubservicio)
								.findUnique();

						if (audienciaJuicio != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaJuicio.id);
							o.put("tipo", 			"Audiencia Juicio");
							o.put("victima", 		audienciaJuicio.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaJuicio.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaJuicio.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaJuicio=null;
						}
					}

					List<HistoricoPenal> historialOtrasAudiencias = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Otras Audiencias")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialOtraAudiencia : historialOtrasAudiencias) {

						// Otras Audiencias on the day.
						OtraAudiencia otraAudiencia = OtraAudiencia.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialOtraAudiencia.idSubservicio)
								.findUnique();

						if (otraAudiencia != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			otraAudiencia.id);
							o.put("tipo", 			"Otras Audiencias");
							o.put("victima", 		otraAudiencia.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", otraAudiencia.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			otraAudiencia.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							otraAudiencia=null;
						}
					}

					List<HistoricoPenal> historialImpugnacionesLocales = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Impugnación Local")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialImpugnacionLocal : historialImpugnacionesLocales) {

						// Impugnación Local hearings on the day.
						ImpugnacionLocal impugnacionLocal = ImpugnacionLocal.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialImpugnacionLocal.idSubservicio)
								.findUnique();

						if (impugnacionLocal != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			impugnacionLocal.id);
							o.put("tipo", 			"Impugnación Local");
							o.put("victima", 		impugnacionLocal.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", impugnacionLocal.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			impugnacionLocal.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							impugnacionLocal=null;
						}
					}

					List<HistoricoPenal> historialDeclaracionesIniciales = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Declaración Inicial Menor")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialDeclaracionIncial : historialDeclaracionesIniciales) {

						// Declaración Inicial Menor hearings on the day.
						DeclaracionInicialMenor declaracionInicial = DeclaracionInicialMenor.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialDeclaracionIncial.idSubservicio)
								.findUnique();

						if (declaracionInicial !=  null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			declaracionInicial.id);
							o.put("tipo", 			"Declaración Inicial Menor");
							o.put("victima", 		declaracionInicial.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", declaracionInicial.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			declaracionInicial.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							declaracionInicial=null;
						}
					}

					List<HistoricoPenal> historialAudienciaConclusiones = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Audiencia De Conclusiones")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialAudienciaConclusion : historialAudienciaConclusiones) {

						// The four lookups of an Audiencia de conclusiones each test one date
						// field against the day. A record with two of its dates on this day is
						// listed twice.
						AudienciaConclusion audienciaConclusion = AudienciaConclusion.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialAudienciaConclusion.idSubservicio)
								.findUnique();

						if (audienciaConclusion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaConclusion.id);
							o.put("tipo", 			"Audiencia De Conclusiones");
							o.put("victima", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaConclusion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaConclusion.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaConclusion=null;
						}

						// Second lookup: fechaNuevaAudiencia, paired with horaNuevaAudiencia.
						audienciaConclusion = AudienciaConclusion.find.where()
								.eq("fechaNuevaAudiencia",fecha)
								.eq("id", historialAudienciaConclusion.idSubservicio)
								.findUnique();

						if (audienciaConclusion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaConclusion.id);
							o.put("tipo", 			"Audiencia De Conclusiones");
							o.put("victima", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaConclusion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaConclusion.horaNuevaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaConclusion=null;
						}

						// Third lookup: fechaNuevaAudienciaC, paired with horaNuevaAudienciaC.
						audienciaConclusion = AudienciaConclusion.find.where()
								.eq("fechaNuevaAudienciaC",fecha)
								.eq("id", historialAudienciaConclusion.idSubservicio)
								.findUnique();

						if (audienciaConclusion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaConclusion.id);
							o.put("tipo", 			"Audiencia De Conclusiones");
							o.put("victima", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaConclusion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaConclusion.horaNuevaAudienciaC);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaConclusion=null;
						}

						// Fourth lookup: fechaOtraAudiencia, paired with horaOtraAudiencia.
						audienciaConclusion = AudienciaConclusion.find.where()
								.eq("fechaOtraAudiencia",fecha)
								.eq("id", historialAudienciaConclusion.idSubservicio)
								.findUnique();

						if (audienciaConclusion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			audienciaConclusion.id);
							o.put("tipo", 			"Audiencia De Conclusiones");
							o.put("victima", 		audienciaConclusion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", audienciaConclusion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			audienciaConclusion.horaOtraAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							audienciaConclusion=null;
						}
					}

					List<HistoricoPenal> historialRecursos = HistoricoPenal.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Recurso")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoPenal historialRecurso : historialRecursos) {

						// Recursos whose fechaAudiencia equals the day.
						Recurso recurso = Recurso.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialRecurso.idSubservicio)
								.findUnique();

						if (recurso != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			recurso.id);
							o.put("tipo", 			"Recurso");
							o.put("victima", 		recurso.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", recurso.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			recurso.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							recurso=null;
						}
					}

				} else {

					// Non-penal subservicios read their "Apelación" history under the "Asunto
					// Derivado" header.
					HistoricoDefensoriaEspecializada historicoDe  = HistoricoDefensoriaEspecializada.showBySubservicio(object.idSubservicio, "Asunto Derivado");

					List<HistoricoAsuntoDerivado> historialApelaciones = HistoricoAsuntoDerivado.find.where()
							.eq("historicoDE", historicoDe)
							.eq("tipoSubservicio", "Apelación")
							.ne("servicio.solicitudAtencion.estatus", "Cancelada")
							.findList();

					for (HistoricoAsuntoDerivado historialApelacion : historialApelaciones) {

						MedioImpugnacionRepresentacion apelacion = MedioImpugnacionRepresentacion.find.where()
								.eq("fechaAudiencia",fecha)
								.eq("id", historialApelacion.idSubservicio)
								.findUnique();

						if (apelacion != null) {
							ObjectNode o = Json.newObject();

							o.put("id", 			apelacion.id);
							o.put("tipo", 			"Medio de Impugnación Apelación");
							// victima and folioSolicitud come from the history row's servicio
							// rather than from the apelacion.
							o.put("victima", 		historialApelacion.servicio.solicitudAtencion.victima.getNombreCompleto());
							o.put("folioSolicitud", historialApelacion.servicio.solicitudAtencion.folioSolicitud);
							o.put("hora", 			apelacion.horaAudiencia);
							o.put("lugar", 			"");

							arr.add(o);
							
							apelacion=null;
						}
					}
				}
			}
			
			serviciosDE = null;
		}
		
		jsono = null; 
		df = null;
		objects = null;

		// Order in the array: citas, then psychological events if the user has that role, then
		// defender hearings if the user has that role.
		return arr;
	}

}
