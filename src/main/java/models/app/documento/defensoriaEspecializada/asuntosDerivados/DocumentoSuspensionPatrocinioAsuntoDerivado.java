/*
 * Documento row tied to one AsuntoDerivado; getResponseContentType returns the content type saved
 * at upload for a given uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.asuntosDerivados;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.AsuntoDerivado;

@Entity
public class DocumentoSuspensionPatrocinioAsuntoDerivado extends Documento{

	public DocumentoSuspensionPatrocinioAsuntoDerivado(){};

	/**
	 * Set through getField when insertarDocumento receives the key asuntoDerivado.
	 */
	@ManyToOne
	public AsuntoDerivado asuntoDerivado;

	public static Finder<Long, DocumentoSuspensionPatrocinioAsuntoDerivado> find = new Finder<Long, DocumentoSuspensionPatrocinioAsuntoDerivado>(DocumentoSuspensionPatrocinioAsuntoDerivado.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
