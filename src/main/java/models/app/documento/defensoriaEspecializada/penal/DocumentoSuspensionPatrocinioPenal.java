/*
 * Document record tied many-to-one to a Penal entity, so one Penal can own several such documents;
 * a static finder resolves content type from uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Penal;

@Entity
public class DocumentoSuspensionPatrocinioPenal extends Documento{

	public DocumentoSuspensionPatrocinioPenal (){};
	
	// Relacion
	@ManyToOne
	public Penal penal;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoSuspensionPatrocinioPenal> find = new Finder<Long, DocumentoSuspensionPatrocinioPenal>(
			DocumentoSuspensionPatrocinioPenal.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Unknown code: findUnique returns null and contentType throws NullPointerException.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
