/*
 * Document record linked many-to-one to a Sentencia, with a static finder and a lookup from
 * uuidEcm to the stored content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Sentencia;

@Entity
public class DocumentoSentencia extends Documento{

	public DocumentoSentencia(){};
	
	// Relacion
	@ManyToOne
	public Sentencia sentencia;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoSentencia> find = new Finder<Long, DocumentoSentencia>(
			DocumentoSentencia.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// The null from findUnique on an unknown code surfaces as NullPointerException.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
