/*
 * Maps a document row tied many-to-one to a FormulacionImputacion; getResponseContentType queries
 * through the static finder for the row whose uuidEcm equals the code and returns its contentType,
 * so the code must match exactly one row.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.defensoriaEspecializada.penal.FormulacionImputacion;

@Entity
public class DocumentoFormulacionImputacion extends Documento{

	public DocumentoFormulacionImputacion(){};

	@ManyToOne
	public FormulacionImputacion formulacionImputacion;

	public static Finder<Long, DocumentoFormulacionImputacion> find = new Finder<Long, DocumentoFormulacionImputacion>(DocumentoFormulacionImputacion.class);

	public static String getResponseContentType(String code) {
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}

}
