/*
 * Persists a document that can reference a FolioVictima, a FolioVictimaDh or both, each through
 * its own many-to-one link, and finds a stored document's content type from its uuidEcm value.
 */
package models.app.documento.victima;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;

/**
 * Documentos del folio de la victima
 *
 */
@Entity
public class DocumentoFolioVictima extends Documento {

    @ManyToOne
    public FolioVictima folioVictima;
    @ManyToOne
    public FolioVictimaDh folioVictimaDh;



    public static Model.Finder<Long, DocumentoFolioVictima> find = new Model.Finder<>(DocumentoFolioVictima.class);

    /**
     * Returns the inherited contentType of the single row whose uuidEcm equals the argument, as
     * fetched by findUnique.
     */
    public static String getResponseContentType(String uuid){
        DocumentoFolioVictima object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }
}
