/*
 * Persists a document attached to one ApoyoPrivado service record and finds a stored document's
 * content type from its uuidEcm value through the static Ebean finder.
 */
package models.app.documento.trabajoSocial;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.ApoyoPrivado;

/**
 * Documento para el servicio de apoyo privado
 *
 */
@Entity
public class DocumentoApoyoPrivado extends Documento {

    @ManyToOne
    public ApoyoPrivado apoyoPrivado;

    public static Model.Finder<Long, DocumentoApoyoPrivado> find = new Model.Finder<>(DocumentoApoyoPrivado.class);

    /**
     * Returns the inherited contentType of the single row whose uuidEcm equals the argument, as
     * fetched by findUnique.
     */
    public static String getResponseContentType(String uuid){
        DocumentoApoyoPrivado object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
