/*
 * Document record linked many-to-one to a ResolucionDefinitiva, so one resolution can hold several
 * documents; the static finder drives a content-type lookup keyed by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ResolucionDefinitiva;

@Entity
public class DocumentoResolucionDefinitiva extends Documento{
	
	public DocumentoResolucionDefinitiva(){};
	
	// Relacion
	@ManyToOne
	public ResolucionDefinitiva resolucionDefinitiva;
	
	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoResolucionDefinitiva> find = new Finder<Long, DocumentoResolucionDefinitiva>(
			DocumentoResolucionDefinitiva.class);
	
	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Assumes uuidEcm is unique: two matches make findUnique throw, and none makes reading
		// contentType throw.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
