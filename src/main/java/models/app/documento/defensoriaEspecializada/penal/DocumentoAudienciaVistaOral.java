/*
 * Documento row tied to one AudienciaVistaOral; getResponseContentType returns the content type
 * saved at upload for a uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AudienciaVistaOral;

@Entity
public class DocumentoAudienciaVistaOral extends Documento{

	public DocumentoAudienciaVistaOral(){};

	/**
	 * insertarDocumento sets this through getField when its map holds an audienciaVistaOral key.
	 */
	@ManyToOne
	public AudienciaVistaOral audienciaVistaOral;

	public static Finder<Long, DocumentoAudienciaVistaOral> find = new Finder<Long, DocumentoAudienciaVistaOral>(DocumentoAudienciaVistaOral.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
