/*
 * Documento row tied to one ConclusionAsuntoDerivado; getResponseContentType finds the row by its
 * repository id, uuidEcm, and returns the content type stored with it.
 */
package models.app.documento.defensoriaEspecializada.asuntosDerivados;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.ConclusionAsuntoDerivado;

@Entity
public class DocumentoConclusionAsuntoDerivado extends Documento{

	public DocumentoConclusionAsuntoDerivado(){};

	@ManyToOne
	public ConclusionAsuntoDerivado conclusionAsuntoDerivado;

	public static Finder<Long, DocumentoConclusionAsuntoDerivado> find = new Finder<Long, DocumentoConclusionAsuntoDerivado>(DocumentoConclusionAsuntoDerivado.class);

	/**
	 * findUnique returns null when no row matches, and the field read then throws
	 * NullPointerException.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
