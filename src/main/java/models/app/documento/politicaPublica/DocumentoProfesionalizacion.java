/*
 * Maps a document attached to a professionalization record and looks up a stored document's
 * content type by its uuidEcm.
 */
package models.app.documento.politicaPublica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.politicasPublicas.Profesionalizacion;

/**
 * Model que mapea documentos adjuntos a una profesionalización.
 */
@Entity
public class DocumentoProfesionalizacion extends Documento {

    @ManyToOne
    public Profesionalizacion profesionalizacion;

    public static Finder<Long,DocumentoProfesionalizacion> find = new Finder<Long,DocumentoProfesionalizacion>(DocumentoProfesionalizacion.class);

    public static String getResponseContentType(String uuid) {
        // Reads the persisted row; findUnique rejects more than one match for this uuidEcm.
        DocumentoProfesionalizacion request = find.where().eq("uuidEcm", uuid).findUnique();
        return request.contentType;
    }

}
