/*
 * Persists a document attached to one Acompaniamiento service record and finds a stored document's
 * content type from its uuidEcm value through the static Ebean finder.
 */
package models.app.documento.trabajoSocial;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.Acompaniamiento;

/**
 * Documentos para el servicio - Acompañamiento
 *
 */
@Entity
public class DocumentoAcompaniamiento extends Documento {

    @ManyToOne
    public Acompaniamiento acompaniamiento;

    public static Model.Finder<Long, DocumentoAcompaniamiento> find = new Model.Finder<>(DocumentoAcompaniamiento.class);

    /**
     * Returns the contentType inherited from Documento on the single row whose uuidEcm equals the
     * argument, as fetched by findUnique.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoAcompaniamiento object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
