/*
 * Documento row tied to one Accion, whose content type is read back by uuidEcm.
 */
package models.app.documento.accion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.violenciaGenero.Accion;

@Entity
public class DocumentoAccion extends Documento{

	/**
	 * Documento.insertarDocumento creates rows through newInstance, which needs this public
	 * no-argument constructor.
	 */
	public DocumentoAccion(){};

	@ManyToOne
	public Accion accion;

	public static Finder<Long, DocumentoAccion> find = new Finder<Long, DocumentoAccion>(DocumentoAccion.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
