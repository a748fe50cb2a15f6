/*
 * Documento row tied to one DeclaracionInicialMenor; getResponseContentType finds the row by its
 * repository id, uuidEcm, and returns the content type saved at upload.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.DeclaracionInicialMenor;

@Entity
public class DocumentoDeclaracionInicialMenor extends Documento{

	/**
	 * Documento.insertarDocumento instantiates rows through newInstance, which requires this
	 * constructor.
	 */
	public DocumentoDeclaracionInicialMenor(){};

	@ManyToOne
	public DeclaracionInicialMenor declaracionInicialMenor;

	public static Finder<Long, DocumentoDeclaracionInicialMenor> find = new Finder<Long, DocumentoDeclaracionInicialMenor>(DocumentoDeclaracionInicialMenor.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
