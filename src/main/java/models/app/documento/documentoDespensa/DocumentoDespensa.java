/*
 * Document record linked many-to-one to a Despensa, with a static finder and a content-type lookup
 * by uuidEcm.
 */
package models.app.documento.documentoDespensa;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.despensa.Despensa;
import models.app.documento.Documento;

@Entity
public class DocumentoDespensa extends Documento {

	public DocumentoDespensa() {
	}

	// Relaciones
	@ManyToOne
	public Despensa despensa;

	public static Finder<Long, DocumentoDespensa> find = new Finder<Long, DocumentoDespensa>(DocumentoDespensa.class);

	public static String getResponseContentType(String code) {
		// An unknown code ends in NullPointerException on contentType.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
