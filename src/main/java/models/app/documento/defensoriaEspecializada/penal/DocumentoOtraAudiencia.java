/*
 * Document record pointing many-to-one at an OtraAudiencia, with a static finder used to fetch a
 * stored document's content type from its uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.OtraAudiencia;

@Entity
public class DocumentoOtraAudiencia extends Documento{

	public DocumentoOtraAudiencia(){};
	
	// Relacion
	@ManyToOne
	public OtraAudiencia otraAudiencia;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoOtraAudiencia> find = new Finder<Long, DocumentoOtraAudiencia>(
			DocumentoOtraAudiencia.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Exact equality match; findUnique yields null when no row exists, so an unknown code
		// fails with NullPointerException on contentType.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
