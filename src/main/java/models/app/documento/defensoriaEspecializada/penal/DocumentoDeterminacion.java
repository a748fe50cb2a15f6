/*
 * Documento row tied to one Determinacion; getResponseContentType returns the stored content type
 * for a uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Determinacion;

@Entity
public class DocumentoDeterminacion extends Documento{

	public DocumentoDeterminacion(){};

	/**
	 * insertarDocumento fills this through getField when its map holds a determinacion key.
	 */
	@ManyToOne
	public Determinacion determinacion;

	public static Finder<Long, DocumentoDeterminacion> find = new Finder<Long, DocumentoDeterminacion>(DocumentoDeterminacion.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
