package models.app.documento.fondo;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.fondo.ContabilidadFondo;
import models.app.solicitud.servicio.fondo.contabilidad.Fondo;

/**
 * Document linked many-to-one to a contabilidad Fondo or to a ContabilidadFondo, with its own tipo string.
 */
@Entity
public class DocumentoContabilidadFondo extends Documento {

	public DocumentoContabilidadFondo() {
	}

	// Relacion
	@ManyToOne
	public Fondo fondo;

	@ManyToOne
	public ContabilidadFondo contabilidadFondo;

	public String tipo;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoContabilidadFondo> find = new Finder<Long, DocumentoContabilidadFondo>(
			DocumentoContabilidadFondo.class);

	/**
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Throws when uuidEcm matches no row, since contentType is read from the result.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
