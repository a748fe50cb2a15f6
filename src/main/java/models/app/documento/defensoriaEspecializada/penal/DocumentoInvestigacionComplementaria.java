/*
 * Document record linked many-to-one to an InvestigacionComplementaria; its static finder serves
 * both general queries and the content-type lookup by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.InvestigacionComplementaria;

@Entity
public class DocumentoInvestigacionComplementaria extends Documento{

	public DocumentoInvestigacionComplementaria(){};
	
	// Relacion
	@ManyToOne
	public InvestigacionComplementaria investigacionComplementaria;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoInvestigacionComplementaria> find = new Finder<Long, DocumentoInvestigacionComplementaria>(
			DocumentoInvestigacionComplementaria.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// With no matching uuidEcm, findUnique returns null and reading contentType throws
		// NullPointerException; several matches make findUnique throw.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
