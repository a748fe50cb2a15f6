/*
 * Document record linked many-to-one to an ApoyoVictimaDerechoHumano, carrying its own tipo text
 * and a content-type lookup by uuidEcm through the static finder.
 */
package models.app.documento.fondo;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;

@Entity
public class DocumentoApoyoDerechoHumano extends Documento {

	public DocumentoApoyoDerechoHumano() {
	}

	/**
	 * Unannotated, yet persisted as a column by the default field mapping.
	 */
	public String tipo;

	// Relacion
	@ManyToOne
	public ApoyoVictimaDerechoHumano apoyoVictimaDerechoHumano;
	
	public static Finder<Long, DocumentoApoyoDerechoHumano> find = new Finder<Long, DocumentoApoyoDerechoHumano>(
			DocumentoApoyoDerechoHumano.class);

	/**
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
