/*
 * Document record linked many-to-one to a DiagnosticoSituacional, with a static finder used by
 * getResponseContentType to map uuidEcm to content type.
 */
package models.app.documento.diagnosticoSituacional;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.politicasPublicas.DiagnosticoSituacional;

@Entity
public class DocumentoDiagnosticoSituacional extends Documento {

	public DocumentoDiagnosticoSituacional() {
	}

	// Relaciones
	@ManyToOne
	public DiagnosticoSituacional diagnosticoSituacional;

	public static Finder<Long, DocumentoDiagnosticoSituacional> find = new Finder<Long, DocumentoDiagnosticoSituacional>(DocumentoDiagnosticoSituacional.class);

	public static String getResponseContentType(String code) {
		// No match leaves findUnique null and contentType throws NullPointerException; duplicates
		// make findUnique throw.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
