/*
 * Documento row tied to one EvaluacionPsicologica; getResponseContentType returns the content type
 * saved for the row whose uuidEcm matches.
 */
package models.app.documento.atencionPsicologica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.psicologia.EvaluacionPsicologica;

@Entity
public class DocumentoEvaluacionPsicologica extends Documento{

	public DocumentoEvaluacionPsicologica(){};

	/**
	 * insertarDocumento sets this by name through getField when it gets an evaluacionPsicologica
	 * key, so renaming the field breaks that key.
	 */
	@ManyToOne
	public EvaluacionPsicologica evaluacionPsicologica;

	public static Finder<Long, DocumentoEvaluacionPsicologica> find = new Finder<Long, DocumentoEvaluacionPsicologica>(DocumentoEvaluacionPsicologica.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
