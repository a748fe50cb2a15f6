/*
 * Documento row tied to one AudienciaIntermedia; getResponseContentType finds the row whose
 * uuidEcm matches and returns the content type saved at upload.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaIntermedia;

@Entity
public class DocumentoAudienciaIntermedia extends Documento{

	/**
	 * Documento.insertarDocumento creates rows with newInstance, which calls this constructor.
	 */
	public DocumentoAudienciaIntermedia(){};

	@ManyToOne
	public AudienciaIntermedia audienciaIntermedia;

	public static Finder<Long, DocumentoAudienciaIntermedia> find = new Finder<Long, DocumentoAudienciaIntermedia>(DocumentoAudienciaIntermedia.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
