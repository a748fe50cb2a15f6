/*
 * Documento row tied to one PrevencionExterna; getResponseContentType finds the row by uuidEcm and
 * returns the content type saved at upload.
 */
package models.app.documento.actividadPrevencion.externo;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.actividadPrevencion.externo.PrevencionExterna;

@Entity
public class DocumentoPrevencionExterna extends Documento{

	public DocumentoPrevencionExterna(){};

	/**
	 * insertarDocumento sets fields by map key through getField, which needs this public name.
	 */
	@ManyToOne
	public PrevencionExterna prevencionExterna;

	public static Finder<Long, DocumentoPrevencionExterna> find = new Finder<Long, DocumentoPrevencionExterna>(DocumentoPrevencionExterna.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
