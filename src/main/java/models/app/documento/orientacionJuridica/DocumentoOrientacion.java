/*
 * Maps a document attached to a legal orientation and returns the content type recorded for the
 * document whose uuidEcm matches.
 */
package models.app.documento.orientacionJuridica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.orientacionJuridica.Orientacion;

/**
 * Model que mapea documentos adjuntos a una orientación jurídica dada.
 */
@Entity
public class DocumentoOrientacion extends Documento {

    @ManyToOne
    public Orientacion orientacion;

    public static Finder<Long,DocumentoOrientacion> find = new Finder<Long,DocumentoOrientacion>(DocumentoOrientacion.class);

    public static String getResponseContentType(String uuid) {
        // Only documents of this type are searched, and findUnique expects at most one with the
        // given uuidEcm.
        DocumentoOrientacion request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
