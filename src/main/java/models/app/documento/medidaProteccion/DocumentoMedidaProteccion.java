/*
 * Maps a document attached to a protection measure and returns a stored document's content type,
 * found by its uuidEcm value.
 */
package models.app.documento.medidaProteccion;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import models.app.documento.Documento;
import models.app.solicitud.servicio.politicasPublicas.MedidaProteccion;

@Entity
public class DocumentoMedidaProteccion extends Documento {
    @ManyToOne
    public MedidaProteccion medidaProteccion;

    public static Model.Finder<Long, DocumentoMedidaProteccion> find = new Model.Finder<Long, DocumentoMedidaProteccion>(DocumentoMedidaProteccion.class);

    public static String getResponseContentType(String uuid){
        // Queries through the static finder; uuidEcm must identify at most one document of this
        // type for findUnique to succeed.
        DocumentoMedidaProteccion  documento= DocumentoMedidaProteccion.find.where().eq("uuidEcm",uuid).findUnique();
        return documento.contentType;
    }


}
