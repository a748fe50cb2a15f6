/*
 * Persists a document attached to one EstudioSocial service record and finds a stored document's
 * content type from its uuidEcm value through the static Ebean finder.
 */
package models.app.documento.trabajoSocial;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.EstudioSocial;

/**
 * Documentos para el servicio - Estudio Social
 *
 */
@Entity
public class DocumentoEstudioSocial extends Documento {

    @ManyToOne
    public EstudioSocial estudioSocial;

    public static Model.Finder<Long, DocumentoEstudioSocial> find = new Model.Finder<>(DocumentoEstudioSocial.class);

    /**
     * Returns the inherited contentType of the single row whose uuidEcm equals the argument, as
     * fetched by findUnique.
     */
    public static String getResponseContentType(String uuid){
        DocumentoEstudioSocial object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
