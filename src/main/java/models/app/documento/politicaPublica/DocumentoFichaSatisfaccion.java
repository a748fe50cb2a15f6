/*
 * Maps a document attached to a satisfaction form and reads back its stored content type by
 * uuidEcm.
 */
package models.app.documento.politicaPublica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.politicasPublicas.FichaSatisfaccion;

/**
 * Model que mapea documentos adjuntos a una ficha de satisfacción.
 */
@Entity
public class DocumentoFichaSatisfaccion extends Documento {

    /**
     * Several documents may point at the same satisfaction form through this many-to-one link.
     */
    @ManyToOne
    public FichaSatisfaccion fichaSatisfaccion;

    public static Finder<Long,DocumentoFichaSatisfaccion> find = new Finder<Long,DocumentoFichaSatisfaccion>(DocumentoFichaSatisfaccion.class);

    public static String getResponseContentType(String uuid) {
        DocumentoFichaSatisfaccion  request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
