/*
 * Documento row tied to one ConclusionServicio; the content type of a stored file is looked up by
 * its uuidEcm.
 */
package models.app.documento.conclusionServicio;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.conclusionServicio.ConclusionServicio;

@Entity
public class DocumentoConclusionServicio extends Documento{

	/**
	 * Documento.insertarDocumento instantiates rows with newInstance, which calls this no-argument
	 * constructor.
	 */
	public DocumentoConclusionServicio(){};

	@ManyToOne
	public ConclusionServicio conclusionServicio;

	public static Finder<Long, DocumentoConclusionServicio> find = new Finder<Long, DocumentoConclusionServicio>(DocumentoConclusionServicio.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
