package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.queja.Queja;

/**
 * Model que mapea documentos adjuntos a la queja de la solicitud de servicios.
 */
@Entity
public class DocumentoQueja extends Documento {

    /**
     * Many documents may belong to one Queja.
     */
    @ManyToOne
    public Queja  queja;

    public static Finder<Long, DocumentoQueja> find = new Finder<Long, DocumentoQueja>(DocumentoQueja.class);

    /**
     * Returns contentType for uuidEcm. A missing or duplicate uuid makes this throw.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoQueja documentoQueja = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoQueja.contentType;
    }

}
