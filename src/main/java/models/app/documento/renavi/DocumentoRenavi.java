/*
 * Maps a document attached to a Renavi registry record, with a string document type; it offers
 * only the finder, with no content-type lookup.
 */
package models.app.documento.renavi;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.registro.Renavi;

/**
 * Model que mapea documentos adjuntos a un registro Renavi.
 */
@Entity
public class DocumentoRenavi extends Documento {

    @ManyToOne
    public Renavi renavi;
    public String tipoDocumento;

    public static Finder<Long,DocumentoRenavi> find = new Finder<Long,DocumentoRenavi>(DocumentoRenavi.class);


}
