/*
 * Documento row tied to one IntervencionPsicoterapeutica; getResponseContentType finds the row by
 * uuidEcm and returns its stored content type.
 */
package models.app.documento.atencionPsicologica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.psicologia.IntervencionPsicoterapeutica;

@Entity
public class DocumentoIntervencionPsicoterapeutica extends Documento{

	public DocumentoIntervencionPsicoterapeutica(){};

	@ManyToOne
	public IntervencionPsicoterapeutica intervencionPsicoterapeutica;

	public static Finder<Long, DocumentoIntervencionPsicoterapeutica> find = new Finder<Long, DocumentoIntervencionPsicoterapeutica>(DocumentoIntervencionPsicoterapeutica.class);

	/**
	 * When no uuidEcm matches, findUnique returns null and the field read throws
	 * NullPointerException.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
