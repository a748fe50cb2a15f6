/*
 * Maps a document tied to a Servicio with a string type; it defines only the finder, with no
 * content-type lookup.
 */
package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.Servicio;

@Entity
public class DocumentoInteroperabilidad extends Documento {

    @ManyToOne
    public Servicio servicio;

    public String tipo;

    public static Finder<Long,DocumentoInteroperabilidad> find = new Finder<Long,DocumentoInteroperabilidad>(DocumentoInteroperabilidad.class);

}
