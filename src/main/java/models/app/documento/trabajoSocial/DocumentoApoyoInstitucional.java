/*
 * Persists a document attached to one ApoyoInstitucional service record and finds a stored
 * document's content type from its uuidEcm value through the static Ebean finder.
 */
package models.app.documento.trabajoSocial;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.ApoyoInstitucional;

/**
 * Documentos del servicio - Apoyo Institucional
 *
 */
@Entity
public class DocumentoApoyoInstitucional extends Documento {

    @ManyToOne
    public ApoyoInstitucional apoyoInstitucional;

    public static Model.Finder<Long, DocumentoApoyoInstitucional> find = new Model.Finder<>(DocumentoApoyoInstitucional.class);

    /**
     * Returns the contentType inherited from Documento on the single row whose uuidEcm equals the
     * argument, as fetched by findUnique.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoApoyoInstitucional object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
