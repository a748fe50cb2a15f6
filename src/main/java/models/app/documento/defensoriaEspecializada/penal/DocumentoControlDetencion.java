/*
 * Documento row tied to one ControlDetencion, whose saved content type is read back by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.ControlDetencion;

@Entity
public class DocumentoControlDetencion extends Documento{

	public DocumentoControlDetencion(){};

	@ManyToOne
	public ControlDetencion controlDetencion;

	public static Finder<Long, DocumentoControlDetencion> find = new Finder<Long, DocumentoControlDetencion>(DocumentoControlDetencion.class);

	/**
	 * When no row has that uuidEcm, findUnique returns null and this read throws
	 * NullPointerException.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
