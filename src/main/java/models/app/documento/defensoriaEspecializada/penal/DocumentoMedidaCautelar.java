/*
 * Document record pointing many-to-one at a MedidaCautelar, so one measure can own many documents;
 * the static finder answers content-type lookups.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.MedidaCautelar;

@Entity
public class DocumentoMedidaCautelar extends Documento{

	public DocumentoMedidaCautelar(){};
	
	// Relacion
	@ManyToOne
	public MedidaCautelar medidaCautelar;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoMedidaCautelar> find = new Finder<Long, DocumentoMedidaCautelar>(
			DocumentoMedidaCautelar.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Reads contentType of the single document whose uuidEcm equals code; an unknown code
		// throws NullPointerException here.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
