/*
 * Document record for patrocinio that stores idSubservicio as a plain Long column and tipo as free
 * text instead of linking an entity, and looks up content type by uuidEcm.
 */
package models.app.documento.defensoriaEspecializada.penal;

import javax.persistence.Entity;
import javax.persistence.Column;

import models.app.documento.Documento;

@Entity
public class DocumentoPatrocinio extends Documento{

	public DocumentoPatrocinio(){};
	
	@Column
	public Long idSubservicio;
	
	public String tipo;
	
	/*
	 * FINDER
	 */
	public static Finder<Long, DocumentoPatrocinio> find = new Finder<Long, DocumentoPatrocinio>(
			DocumentoPatrocinio.class);

	/*
	 * Get Content Type
	 */
	public static String getResponseContentType(String code) {
		// Fails with NullPointerException when no document has this uuidEcm.
		return find.where().eq("uuidEcm", code).findUnique().contentType;
	}
	
}
