/*
 * Documento row tied to one ConclusionPenal; getResponseContentType returns the content type
 * stored for the row with a given uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ConclusionPenal;

@Entity
public class DocumentoConclusionPenal extends Documento{

	public DocumentoConclusionPenal(){};

	/**
	 * Set through getField in insertarDocumento when the key conclusionPenal is passed.
	 */
	@ManyToOne
	public ConclusionPenal conclusionPenal;

	public static Finder<Long, DocumentoConclusionPenal> find = new Finder<Long, DocumentoConclusionPenal>(DocumentoConclusionPenal.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
