/*
 * Documento row tied to one ActividadPrevencion; getResponseContentType returns the content type
 * stored for a uuidEcm.
 */
package models.app.documento.actividadPrevencion.interno;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.actividadPrevencion.interno.ActividadPrevencion;

@Entity
public class DocumentoActividadPrevencion extends Documento{

	public DocumentoActividadPrevencion(){};

	@ManyToOne
	public ActividadPrevencion actividadPrevencion;

	public static Finder<Long, DocumentoActividadPrevencion> find = new Finder<Long, DocumentoActividadPrevencion>(DocumentoActividadPrevencion.class);

	/**
	 * Throws NullPointerException when no row has that uuidEcm, since findUnique then returns
	 * null.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
