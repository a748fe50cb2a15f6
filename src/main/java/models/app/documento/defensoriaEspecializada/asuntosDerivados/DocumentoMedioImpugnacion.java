/*
 * Documento row tied to one MedioImpugnacionRepresentacion; getResponseContentType returns the
 * content type saved for a uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.asuntosDerivados;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.asuntoDerivado.MedioImpugnacionRepresentacion;

@Entity
public class DocumentoMedioImpugnacion extends Documento{

	public DocumentoMedioImpugnacion(){};

	/**
	 * insertarDocumento sets this through getField only for the key
	 * medioImpugnacionRepresentacion.
	 */
	@ManyToOne
	public MedioImpugnacionRepresentacion medioImpugnacionRepresentacion;

	public static Finder<Long, DocumentoMedioImpugnacion> find = new Finder<Long, DocumentoMedioImpugnacion>(DocumentoMedioImpugnacion.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
