package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.FormatoUnicoDeclaracion;

/**
 * Model que mapea documentos adjuntos al formato único de declaración de la solicitud de servicios.
 */
@Entity
public class DocumentoFud extends Documento {

    /**
     * Many documents may belong to one FormatoUnicoDeclaracion.
     */
    @ManyToOne
    public FormatoUnicoDeclaracion  formatoUnicoDeclaracion;

    public static Finder<Long, DocumentoFud> find = new Finder<Long, DocumentoFud>(DocumentoFud.class);

    /**
     * Looks up contentType by uuidEcm. The uuid must identify exactly one row, or the call throws.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoFud documentoFud = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoFud.contentType;
    }


}
