/*
 * Maps a document attached to a multidisciplinary evaluation committee, tagged with a string type,
 * and resolves a stored document's content type by its uuidEcm value.
 */
package models.app.documento.secretariaTecnica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;

/**
 * Model que mapea documentos adjuntos al comité de evaluación multidisciplinario.
 */
@Entity
public class DocumentoComiteMultidisciplinarioEvaluador extends Documento {

    @ManyToOne
    public ComiteMultidisciplinarioEvaluador comiteMultidisciplinarioEvaluador;

    /**
     * A plain string column; nothing here restricts its values.
     */
    public String tipo;

    public static Finder<Long, DocumentoComiteMultidisciplinarioEvaluador> find = new Finder<Long, DocumentoComiteMultidisciplinarioEvaluador>(DocumentoComiteMultidisciplinarioEvaluador.class);

    public static String getResponseContentType(String uuid) {
        // Searches only this document type; findUnique expects at most one row per uuidEcm.
        DocumentoComiteMultidisciplinarioEvaluador documentoComiteMultidisciplinarioEvaluador = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoComiteMultidisciplinarioEvaluador.contentType;
    }

}
