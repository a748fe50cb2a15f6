/*
 * Documento row tied to one Entrevista; the content type saved at upload is looked up by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Entrevista;

@Entity
public class DocumentoEntrevista extends Documento{

	public DocumentoEntrevista(){};

	@ManyToOne
	public Entrevista entrevista;

	public static Finder<Long, DocumentoEntrevista> find = new Finder<Long, DocumentoEntrevista>(DocumentoEntrevista.class);

	/**
	 * Throws NullPointerException when findUnique finds no row for the uuidEcm.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
