/*
 * Documento row tied to one RecursoReconsideracion; getResponseContentType finds a row by its
 * repository id, uuidEcm, and returns its saved content type.
 */
package models.app.documento.RecursoReconsideracion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.politicasPublicas.RecursoReconsideracion;

@Entity
public class DocumentoRecursoReconsideracion extends Documento{

	public DocumentoRecursoReconsideracion(){};

	@ManyToOne
	public RecursoReconsideracion recursoReconsideracion;

	public static Finder<Long, DocumentoRecursoReconsideracion> find = new Finder<Long, DocumentoRecursoReconsideracion>(DocumentoRecursoReconsideracion.class);

	/**
	 * When no row has that uuidEcm, findUnique returns null, so reading contentType throws.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
