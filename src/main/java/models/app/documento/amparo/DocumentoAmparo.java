/*
 * Documento row tied to one Amparo, with a lookup of the saved content type by uuidEcm.
 */
package models.app.documento.amparo;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.juridicoConstructivo.Amparo;

@Entity
public class DocumentoAmparo extends Documento{

	public DocumentoAmparo(){};

	@ManyToOne
	public Amparo amparo;

	/**
	 * Ebean finder keyed by the Long id; the uuidEcm lookup below queries through it.
	 */
	public static Finder<Long, DocumentoAmparo> find = new Finder<Long, DocumentoAmparo>(DocumentoAmparo.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
