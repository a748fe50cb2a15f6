/*
 * Maps a document attached to the conclusion of a service request and returns a stored document's
 * content type found by uuidEcm.
 */
package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.OneToOne;

import models.app.documento.Documento;
import models.app.solicitud.ConclusionSolicitudAtencion;

/**
 * Model que mapea documentos adjuntos a la conclusión de la solicitud de servicios.
 */
@Entity
public class DocumentoSolicitudConclusion extends Documento {

    /**
     * Mapped one-to-one rather than many-to-one, unlike the sibling document types, so the mapping
     * expects a single document per conclusion.
     */
    @OneToOne
    public ConclusionSolicitudAtencion conclusionsolicitudAtencion;

    public static Finder<Long, DocumentoSolicitudConclusion> find = new Finder<Long, DocumentoSolicitudConclusion>(DocumentoSolicitudConclusion.class);

    public static String getResponseContentType(String uuid) {
        DocumentoSolicitudConclusion documentoSolicitudConclusion = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoSolicitudConclusion.contentType;
    }

}
