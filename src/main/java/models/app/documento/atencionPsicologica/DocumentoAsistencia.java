/*
 * Documento row tied to one Asistencia; getResponseContentType maps a repository id, uuidEcm, to
 * the content type saved at upload.
 */
package models.app.documento.atencionPsicologica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.psicologia.Asistencia;

@Entity
public class DocumentoAsistencia extends Documento{

	/**
	 * Needed by the newInstance call in Documento.insertarDocumento.
	 */
	public DocumentoAsistencia(){};

	@ManyToOne
	public Asistencia asistencia;

	public static Finder<Long, DocumentoAsistencia> find = new Finder<Long, DocumentoAsistencia>(DocumentoAsistencia.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
