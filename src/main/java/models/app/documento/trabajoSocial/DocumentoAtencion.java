/*
 * Persists a document attached to one Atencion service record and finds a stored document's
 * content type from its uuidEcm value through the static Ebean finder.
 */
package models.app.documento.trabajoSocial;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.Atencion;

/** Documentos para el servicio - Atención
 *
 */
@Entity
public class DocumentoAtencion extends Documento {

    @ManyToOne
    public Atencion atencion;

    public static Model.Finder<Long, DocumentoAtencion> find = new Model.Finder<>(DocumentoAtencion.class);

    /**
     * Returns the inherited contentType of the single row whose uuidEcm equals the argument, as
     * fetched by findUnique.
     */
    public static String getResponseContentType(String uuid){
        DocumentoAtencion object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
