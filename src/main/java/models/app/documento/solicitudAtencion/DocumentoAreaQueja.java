package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.queja.AreaQueja;

/**
 * Model que mapea documentos adjuntos al area de las quejas de la solicitud de servicios.
 */
@Entity
public class DocumentoAreaQueja extends Documento {

    /**
     * Many documents may belong to one AreaQueja.
     */
    @ManyToOne
    public AreaQueja  areaQueja;

    public static Finder<Long, DocumentoAreaQueja> find = new Finder<Long, DocumentoAreaQueja>(DocumentoAreaQueja.class);

    /**
     * Returns contentType by uuidEcm. Zero matches gives null and throws, and several matches fail
     * inside findUnique.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoAreaQueja documentoAreaQueja = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoAreaQueja.contentType;
    }

}
