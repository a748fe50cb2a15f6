/*
 * Documento row tied to one ConclusionViolenciaGenero; getResponseContentType returns the content
 * type saved at upload for a given uuidEcm.
 */
package models.app.documento.conclusionServicio;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.violenciaGenero.ConclusionViolenciaGenero;

@Entity
public class DocumentoConclusionViolenciaGenero extends Documento{

	public DocumentoConclusionViolenciaGenero(){};

	/**
	 * insertarDocumento sets this through getField when its map has a conclusionViolenciaGenero
	 * key.
	 */
	@ManyToOne
	public ConclusionViolenciaGenero conclusionViolenciaGenero;

	public static Finder<Long, DocumentoConclusionViolenciaGenero> find = new Finder<Long, DocumentoConclusionViolenciaGenero>(DocumentoConclusionViolenciaGenero.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
