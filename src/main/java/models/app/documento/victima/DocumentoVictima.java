/*
 * Persists a document linked to one Victima, with a document kind and a free-text kind. It also
 * finds a stored document's content type by its uuidEcm value and supplies the fixed list of kinds
 * used as form options.
 */
package models.app.documento.victima;

import com.avaje.ebean.Model;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.victima.Victima;

/**
 * Documentos de la víctima
 *
 */
@Entity
public class DocumentoVictima extends Documento {

    @ManyToOne
    public Victima victima;
    public String tipoDocumento;
    public String otroTipoDocumento;

    public static Model.Finder<Long, DocumentoVictima> find = new Model.Finder<>(DocumentoVictima.class);

    /**
     * Returns the inherited contentType of the single row whose uuidEcm equals the argument, as
     * fetched by findUnique.
     */
    public static String getResponseContentType(String uuid){
        DocumentoVictima object = find.where().eq("uuidEcm", uuid).findUnique();
        return object.contentType;
    }

    /**
     * A LinkedHashMap keeps insertion order, so the eight options come out in the order written
     * below. Each key equals its label, so the stored value is the same text that is shown.
     */
    public static Map<String, String> optionsTipoDocumento() {
        LinkedHashMap<String, String> options = new LinkedHashMap<>();

        options.put("Identificación Oficial", "Identificación Oficial");
        options.put("Comprobante de Domicilio","Comprobante de Domicilio");
        options.put("Acta de Nacimiento","Acta de Nacimiento");
        options.put("Acta de Matrimonio","Acta de Matrimonio");
        options.put("Solicitud de Apoyo al Fondo","Solicitud de Apoyo al Fondo");
        options.put("Solicitud de Asistencia, Ayuda o Reparación Integral","Solicitud de Asistencia, Ayuda o Reparación Integral");
        options.put("Solicitud de Registro","Solicitud de Registro");
        options.put("Otro", "Otro");

        return options;
    }
}
