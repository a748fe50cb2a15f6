/*
 * Document record linked many-to-one to an ApoyoVictimaDelito, with a tipo text field and a static
 * finder for the content-type lookup.
 */
package models.app.documento.fondo;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;

@Entity
public class DocumentoApoyoVictimaDelito extends Documento {

	public DocumentoApoyoVictimaDelito() {
	}

	// Relacion
	@ManyToOne
	public ApoyoVictimaDelito apoyoVictimaDelito;

	public String tipo;

	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoApoyoVictimaDelito> find = new Finder<Long, DocumentoApoyoVictimaDelito>(
			DocumentoApoyoVictimaDelito.class);

	/**
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Zero matches on uuidEcm throw NullPointerException here; more than one makes findUnique
		// throw.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
