/*
 * Maps a document attached to a legal accompaniment and resolves a stored document's content type
 * from its uuidEcm value.
 */
package models.app.documento.orientacionJuridica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.orientacionJuridica.AcompanamientoJuridico;

/**
 * Model que mapea documentos adjuntos a un acompañamiento jurídico dado.
 */
@Entity
public class DocumentoAcompanamiento extends Documento {

    /**
     * Many documents can share one accompaniment; the foreign key sits on this document's table.
     */
    @ManyToOne
    public AcompanamientoJuridico acompanamientoJuridico;

    public static Finder<Long,DocumentoAcompanamiento> find = new Finder<Long,DocumentoAcompanamiento>(DocumentoAcompanamiento.class);

    public static String getResponseContentType(String uuid) {
        DocumentoAcompanamiento request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
