/*
 * Maps a document attached to an activity report and returns a stored document's content type
 * found by its uuidEcm value.
 */
package models.app.documento.reporteActividad;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.trabajoSocial.titular.ReporteActividad;

/**
 * Model que mapea documentos adjuntos a un reporte de actividad.
 */
@Entity
public class DocumentoReporteActividad extends Documento {

    /**
     * Many documents may belong to one activity report; the join column is on this entity's table.
     */
    @ManyToOne
    public ReporteActividad reporteActividad;

    public static Finder<Long,DocumentoReporteActividad> find = new Finder<Long,DocumentoReporteActividad>(DocumentoReporteActividad.class);

    public static String getResponseContentType(String uuid) {
        DocumentoReporteActividad  request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
