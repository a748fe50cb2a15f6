/*
 * Documento row tied to one Acusacion; getResponseContentType finds the row by uuidEcm and returns
 * its content type.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.Acusacion;

@Entity
public class DocumentoAcusacion extends Documento{

	public DocumentoAcusacion(){};

	@ManyToOne
	public Acusacion acusacion;

	public static Finder<Long, DocumentoAcusacion> find = new Finder<Long, DocumentoAcusacion>(DocumentoAcusacion.class);

	/**
	 * Throws NullPointerException when no row has the given uuidEcm.
	 */
	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
