/*
 * Document record attached many-to-one to an OtraIntervencion; a static finder locates documents,
 * and getResponseContentType turns a uuidEcm into the stored content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.OtraIntervencion;

@Entity
public class DocumentoOtraIntervencion extends Documento{

	public DocumentoOtraIntervencion(){};
	
	// Relacion
	@ManyToOne
	public OtraIntervencion otraIntervencion;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoOtraIntervencion> find = new Finder<Long, DocumentoOtraIntervencion>(
			DocumentoOtraIntervencion.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// No row for code gives a null from findUnique and a NullPointerException on contentType.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
