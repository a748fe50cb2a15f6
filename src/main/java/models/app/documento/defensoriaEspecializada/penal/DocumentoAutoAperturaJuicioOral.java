/*
 * Documento row tied to one AutoAperturaJuicioOral; getResponseContentType finds the row by its
 * repository id, uuidEcm, and returns its stored content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.AutoAperturaJuicioOral;

@Entity
public class DocumentoAutoAperturaJuicioOral extends Documento{

	public DocumentoAutoAperturaJuicioOral(){};

	@ManyToOne
	public AutoAperturaJuicioOral autoAperturaJuicioOral;

	public static Finder<Long, DocumentoAutoAperturaJuicioOral> find = new Finder<Long, DocumentoAutoAperturaJuicioOral>(DocumentoAutoAperturaJuicioOral.class);

	/**
	 * findUnique returns null when nothing matches, so the method then throws
	 * NullPointerException.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
