/*
 * Maps a document row tied many-to-one to an ImpugnacionFederal; getResponseContentType looks up
 * the single row whose uuidEcm equals the given code and returns its contentType, expecting
 * exactly one match.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionFederal;

@Entity
public class DocumentoImpugnacionFederal extends Documento{

	public DocumentoImpugnacionFederal(){};

	@ManyToOne
	public ImpugnacionFederal impugnacionFederal;

	public static Finder<Long, DocumentoImpugnacionFederal> find = new Finder<Long, DocumentoImpugnacionFederal>(DocumentoImpugnacionFederal.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
