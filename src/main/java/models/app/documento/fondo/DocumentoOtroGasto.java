/*
 * Document record linked many-to-one to an OtroGasto that Jackson skips when reading or writing
 * JSON, plus tipo text and a content-type lookup by uuidEcm.
 */
package models.app.documento.fondo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.fondo.OtroGasto;

@Entity
public class DocumentoOtroGasto extends Documento {

	public DocumentoOtroGasto() {
	}

	public String tipo;

	// Relacion
	@ManyToOne
	@JsonIgnore
	public OtroGasto otroGasto;
	
	public static Finder<Long, DocumentoOtroGasto> find = new Finder<Long, DocumentoOtroGasto>(
			DocumentoOtroGasto.class);

	/**
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Unknown code: findUnique returns null and contentType throws NullPointerException.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
