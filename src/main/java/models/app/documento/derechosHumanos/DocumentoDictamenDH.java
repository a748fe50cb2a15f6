/*
 * Document record linked many-to-one to a derechosHumanos Dictamen, exposing a static finder and a
 * content-type lookup by uuidEcm.
 */
package models.app.documento.derechosHumanos;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.derechosHumanos.Dictamen;

@Entity
public class DocumentoDictamenDH extends Documento {

	public DocumentoDictamenDH() {
	}

	// Relacion
	@ManyToOne
	public Dictamen dictamen;

	public static Finder<Long, DocumentoDictamenDH> find = new Finder<Long, DocumentoDictamenDH>(DocumentoDictamenDH.class);

	/**
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Throws NullPointerException when no document carries this uuidEcm, and findUnique throws
		// on duplicates.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
