/*
 * Document record linked many-to-one to a Recurso, with a static finder whose uuidEcm lookup
 * returns a stored document's content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Recurso;

@Entity
public class DocumentoRecurso extends Documento{

	public DocumentoRecurso(){};
	
	// Relacion
	@ManyToOne
	public Recurso recurso;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoRecurso> find = new Finder<Long, DocumentoRecurso>(
			DocumentoRecurso.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// An unmatched code makes findUnique return null, so reading contentType throws.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
