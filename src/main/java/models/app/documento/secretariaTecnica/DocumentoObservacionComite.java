/*
 * Maps a document attached to an observation requested from an assigned committee area, tagged
 * with a string type, and looks up content type by uuidEcm.
 */
package models.app.documento.secretariaTecnica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.secretariaTecnica.ComiteAreaAsignada;

/**
 * Model que mapea documentos adjuntos a la observación solicitada a un comité asociado.
 */
@Entity
public class DocumentoObservacionComite extends Documento {

    /**
     * Links to the same ComiteAreaAsignada entity as the committee-response documents, but is
     * stored as a separate entity type.
     */
    @ManyToOne
    public ComiteAreaAsignada comiteAreaAsignada;

    public String tipo;

    public static Finder<Long, DocumentoObservacionComite> find = new Finder<Long, DocumentoObservacionComite>(DocumentoObservacionComite.class);

    public static String getResponseContentType(String uuid) {
        DocumentoObservacionComite documentoRespuestaComite = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoRespuestaComite.contentType;
    }

}
