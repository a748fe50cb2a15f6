/*
 * Documento row tied to one AudienciaConclusion; getResponseContentType returns the content type
 * stored for a uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaConclusion;

@Entity
public class DocumentoAudienciaConclusion extends Documento{

	public DocumentoAudienciaConclusion(){};

	/**
	 * The field is named audienciaConlusion, so insertarDocumento must receive exactly that key to
	 * set it through getField.
	 */
	@ManyToOne
	public AudienciaConclusion audienciaConlusion;

	public static Finder<Long, DocumentoAudienciaConclusion> find = new Finder<Long, DocumentoAudienciaConclusion>(DocumentoAudienciaConclusion.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
