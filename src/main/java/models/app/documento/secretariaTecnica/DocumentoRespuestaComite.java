/*
 * Maps a document attached to a response received from an assigned committee area, tagged with a
 * string type, and returns content type by uuidEcm.
 */
package models.app.documento.secretariaTecnica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.secretariaTecnica.ComiteAreaAsignada;

/**
 * Model que mapea documentos adjuntos a la respuesta recibida desde un comité asociado.
 */
@Entity
public class DocumentoRespuestaComite extends Documento {

    @ManyToOne
    public ComiteAreaAsignada comiteAreaAsignada;

    public String tipo;

    public static Finder<Long, DocumentoRespuestaComite> find = new Finder<Long, DocumentoRespuestaComite>(DocumentoRespuestaComite.class);

    public static String getResponseContentType(String uuid) {
        // Searches only response documents, so a uuidEcm belonging to an observation document of
        // the same committee area is not found here.
        DocumentoRespuestaComite documentoRespuestaComite = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoRespuestaComite.contentType;
    }

}
