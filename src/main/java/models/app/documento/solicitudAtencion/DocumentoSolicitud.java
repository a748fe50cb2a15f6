/*
 * Maps a document attached to a service request, tagged with a string type, and returns a stored
 * document's content type by uuidEcm.
 */
package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.SolicitudAtencion;

/**
 * Model que mapea documentos adjuntos a la solicitud de servicios.
 */
@Entity
public class DocumentoSolicitud extends Documento {

    /**
     * Many documents can reference one request; the foreign key lives on this entity's table.
     */
    @ManyToOne
    public SolicitudAtencion  solicitudAtencion;

    public String tipo;


    public static Finder<Long, DocumentoSolicitud> find = new Finder<Long, DocumentoSolicitud>(DocumentoSolicitud.class);

    public static String getResponseContentType(String uuid) {
        DocumentoSolicitud documentoSolicitud = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoSolicitud.contentType;
    }

}
