package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.OrganoJurisdiccional.OrganoJurisdiccional;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoOtraAudiencia;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Hearing record for one Servicio. Creating one also makes its document folder under the service's
 * pathEcm and writes a HistoricoPenal entry.
 */
@Entity
public class OtraAudiencia extends Model{

    @Id
    public Long id;

    public String tipoAudiencia;

    @ManyToOne
    public OrganoJurisdiccional organoJurisdiccional;
    
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaAudiencia;    

    public String horaAudiencia;

    @Column(columnDefinition = "TEXT")
	public String fundamentoLegal;
	   
    @Column(columnDefinition = "TEXT")
	public String comentarios;
	
    @Column(columnDefinition = "TEXT")
	public String causaMotivo;

    @Column(columnDefinition = "TEXT")
	public String sintesisAudiencia;

    
    @ManyToOne
    public Servicio servicio;
    
    public String estatus;
    public String pathEcm;

    @WhenCreated
    public Timestamp created;

    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;

    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long,OtraAudiencia> find = new Finder<Long,OtraAudiencia>(OtraAudiencia.class);

    /**
    * Listado de otras audiencias
    * @return
    */
    public static List<OtraAudiencia> list(Long idServicio) {

        Logger.info("OtraAudiencia@list()");

        // Matches on the service id. An id with no records yields an empty list, not null.
        List<OtraAudiencia> objects = find.where().eq("servicio.id",idServicio).findList();

        return objects;
    }

    /**
    * Muestra los datos
    * @param id
    * @return
    */
    public static OtraAudiencia show(Long id)
    {
        Logger.info("OtraAudiencia@show("+id+")");
        // byId returns null when no row has this id.
        OtraAudiencia object = find.byId(id);
        return object;
    }
    
    
    /**
    * Guarda un objeto nuevo
    * @param object
    * @return HistoricoPenal
    */
    public static HistoricoPenal save(Form<OtraAudiencia>object,
			Usuario user,  List<Http.MultipartFormData.FilePart<File>> files  )
	{			
		
		// Built before validation so this instance is returned after commit. Every failure returns
		// null instead.
		HistoricoPenal historialPenal=new HistoricoPenal();
		Logger.debug("OtraAudiencia@save()");

    	// Validation errors return null before a transaction is opened, so nothing is written.
    	if(object.hasErrors())
    	{
    		Logger.debug("Error: "+object);

    		return null;
    	}


		Transaction transaction = Ebean.beginTransaction();

		try
		{
			
		
			Logger.debug("Object => "+object);
			
			if(object!=null)
			{
				// Every new record starts with this fixed status.
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				// Saved and refreshed first, because the generated id and loaded servicio are
				// needed to create the folder.
				object.get().save();
				object.get().refresh();

				// Crear carpeta en Alfresco.
			    AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
			    // The folder goes under the parent service's pathEcm. A missing servicio throws
			    // and rolls everything back.
			    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

			    object.get().pathEcm = path;
			    // A second write stores the folder path on the inserted row.
			    object.get().update();

			    // Hashtable rejects null values, so a null user throws and the save is rolled
			    // back.
			    Map<String,Object> atr = new Hashtable<String, Object>();             

				atr.put("otraAudiencia", object.get());
				atr.put("createdBy", user);

				Documento.insertarDocumentos(DocumentoOtraAudiencia.class, atr, files, object.get().pathEcm);

				atr = null;
				
				historialPenal.idSubservicio=object.get().id;
				historialPenal.tipoSubservicio="Otras Audiencias";				
				historialPenal.servicio=object.get().servicio;
				// historicoDE.id must be present and numeric, or Long.valueOf throws
				// NumberFormatException and nothing is kept.
				historialPenal.historicoDE=HistoricoDefensoriaEspecializada.find.
						byId(Long.valueOf(object.field("historicoDE.id").value()));
				historialPenal.createdBy=user;
				historialPenal.save();
			}
			// One commit covers the hearing, its folder path, documents and history entry.
			transaction.commit();
		}catch(Exception e){
			Logger.error("Error: "+e);
			// Any exception is logged and rolled back, and the caller gets null. end() in finally
			// always releases the transaction.
			transaction.rollback();
			return null;

		}finally{
			transaction.end();
		}
		return historialPenal;
	}
    
    /**
    * Actualiza un objeto existente.
    * @param object
    * @return OtraAudiencia
    */
    public static OtraAudiencia update(Form<OtraAudiencia>  object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files )
    {
    	Logger.debug("OtraAudiencia@update()");

		OtraAudiencia updatedObject = null;

		Logger.debug("Form update-> "+object);

		updatedObject = object.hasErrors() ? null : object.get();

    	if(object.hasErrors())
    	{
    		Logger.debug("Error: "+object);

    		return null;
    	}


    	Transaction transaction = Ebean.beginTransaction();

    	try
    	{
    		// When the form yields no object, commit is never reached and end() rolls back the
    		// open transaction.
    		if(updatedObject!=null)
    		{
    			updatedObject.updatedBy = user;
    			updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
    			updatedObject.update();
    			// Refresh reloads the row, so pathEcm below is the stored folder path, not a form
    			// value.
    			updatedObject.refresh();

    			Map<String,Object> atr = new Hashtable<String, Object>();

				atr.put("otraAudiencia", object.get());
				atr.put("createdBy", user);

				// New files go into the existing folder. No folder is created on update.
				Documento.insertarDocumentos(DocumentoOtraAudiencia.class, atr, files, updatedObject.pathEcm);

				atr = null;

    			// Commit our transaction
    			transaction.commit();
    		}
    	}catch(Exception e){
    		Logger.error("Error: "+e);
    		transaction.rollback();
    		return null;

    	}finally{
    		transaction.end();
    	}

        return updatedObject;
    }
}
