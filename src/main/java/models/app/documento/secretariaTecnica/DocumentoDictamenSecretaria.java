package models.app.documento.secretariaTecnica;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.secretariaTecnica.DictamenSecretaria;

/**
 * Model que mapea documentos adjuntos al dictamen a cargo de la Secretaria Técnica de la solicitud de servicios.
 */
@Entity
public class DocumentoDictamenSecretaria extends Documento {

    /**
     * Many documents may belong to one DictamenSecretaria.
     */
    @ManyToOne
    public DictamenSecretaria  dictamenSecretaria;

    /**
     * Plain string column. This class does not restrict its values.
     */
    public String tipo;


    public static Finder<Long, DocumentoDictamenSecretaria> find = new Finder<Long, DocumentoDictamenSecretaria>(DocumentoDictamenSecretaria.class);

    /**
     * Returns contentType by uuidEcm. Exactly one matching row is required, because none or
     * several make the call throw.
     */
    public static String getResponseContentType(String uuid) {
        DocumentoDictamenSecretaria documentoDictamenSecretaria = find.where().eq("uuidEcm", uuid).findUnique();
        return documentoDictamenSecretaria.contentType;
    }

}
