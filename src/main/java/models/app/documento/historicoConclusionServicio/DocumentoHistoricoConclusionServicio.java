/*
 * Maps a document attached to a conclusion-history record and looks up a stored document's content
 * type through its uuidEcm value.
 */
package models.app.documento.historicoConclusionServicio;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.historicoConclusionServicio.HistoricoConclusionServicio;

/**
 * Model que mapea documentos adjuntos a un histórico de conclusión de servicio.
 */
@Entity
public class DocumentoHistoricoConclusionServicio extends Documento {

    /**
     * Many documents may reference one history record; the join column lives on this entity's
     * table.
     */
    @ManyToOne
    public HistoricoConclusionServicio historicoConclusionServicio;

    public static Finder<Long,DocumentoHistoricoConclusionServicio> find = new Finder<Long,DocumentoHistoricoConclusionServicio>(DocumentoHistoricoConclusionServicio.class);

    public static String getResponseContentType(String uuid) {
        // findUnique expects at most one row with this uuidEcm.
        DocumentoHistoricoConclusionServicio request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
