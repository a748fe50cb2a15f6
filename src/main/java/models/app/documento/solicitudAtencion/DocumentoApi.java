package models.app.documento.solicitudAtencion;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.AtencionPrimerInterviniente;

/**
 * Model que mapea documentos adjuntos a la atención del primer interviniente.
 */
@Entity
public class DocumentoApi extends Documento {

    /**
     * Many documents may belong to one AtencionPrimerInterviniente. This class has no content-type
     * lookup.
     */
    @ManyToOne
    public AtencionPrimerInterviniente atencionPrimerInterviniente;

    public static Finder<Long,DocumentoApi> find = new Finder<Long,DocumentoApi>(DocumentoApi.class);


}
