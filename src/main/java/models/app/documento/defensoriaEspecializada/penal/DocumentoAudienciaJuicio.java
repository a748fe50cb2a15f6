/*
 * Documento row tied to one AudienciaJuicio, whose stored content type is read back by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaJuicio;

@Entity
public class DocumentoAudienciaJuicio extends Documento{

	public DocumentoAudienciaJuicio(){};

	@ManyToOne
	public AudienciaJuicio audienciaJuicio;

	public static Finder<Long, DocumentoAudienciaJuicio> find = new Finder<Long, DocumentoAudienciaJuicio>(DocumentoAudienciaJuicio.class);

	/**
	 * A uuidEcm with no row makes findUnique return null, and the field read then throws.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
