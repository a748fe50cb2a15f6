/*
 * Document entity linked many-to-one to an ImpugnacionLocal; getResponseContentType returns the
 * contentType of the one row whose uuidEcm equals the given code, found through the static finder.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ImpugnacionLocal;

@Entity
public class DocumentoImpugnacionLocal extends Documento{

	public DocumentoImpugnacionLocal(){};

	@ManyToOne
	public ImpugnacionLocal impugnacionLocal;

	public static Finder<Long, DocumentoImpugnacionLocal> find = new Finder<Long, DocumentoImpugnacionLocal>(DocumentoImpugnacionLocal.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
