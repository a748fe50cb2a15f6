/*
 * Document record linked many-to-one to a Vinculacion, with a static finder used to map a uuidEcm
 * code to the document's stored content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Vinculacion;

@Entity
public class DocumentoVinculacion extends Documento{

	public DocumentoVinculacion(){};
	
	// Relacion
	@ManyToOne
	public Vinculacion vinculacion;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoVinculacion> find = new Finder<Long, DocumentoVinculacion>(
			DocumentoVinculacion.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Expects one match; zero gives NullPointerException, several make findUnique throw.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
