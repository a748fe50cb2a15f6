/*
 * Documento row tied to one Fase, with a lookup of its stored content type by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.asuntosDerivados;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.Fase;

@Entity
public class DocumentoFase extends Documento{

	/**
	 * Required by the newInstance call in Documento.insertarDocumento.
	 */
	public DocumentoFase(){};

	@ManyToOne
	public Fase fase;

	public static Finder<Long, DocumentoFase> find = new Finder<Long, DocumentoFase>(DocumentoFase.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
