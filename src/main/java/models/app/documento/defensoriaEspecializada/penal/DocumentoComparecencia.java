/*
 * Documento row tied to one Comparecencia; the content type saved at upload is looked up by
 * uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Comparecencia;

@Entity
public class DocumentoComparecencia extends Documento{

	/**
	 * Needed by the newInstance call in Documento.insertarDocumento.
	 */
	public DocumentoComparecencia(){};

	@ManyToOne
	public Comparecencia comparecencia;

	public static Finder<Long, DocumentoComparecencia> find = new Finder<Long, DocumentoComparecencia>(DocumentoComparecencia.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
