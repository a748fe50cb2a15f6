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
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoInvestigacionComplementaria;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Subservice record tied to one Servicio. Creating one also makes its own document folder under
 * the service's pathEcm and writes a HistoricoPenal entry.
 */
@Entity
public class InvestigacionComplementaria extends Model{

	    @Id
	    public Long id;

	    @Column(columnDefinition = "TEXT")
		public String pruebas;
	    
	    @Formats.DateTime(pattern="dd/MM/yyyy")
	    public Date fecha;    

		@Column(columnDefinition = "TEXT")
		public String diligencias;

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

	    public static Finder<Long,InvestigacionComplementaria> find = new Finder<Long,InvestigacionComplementaria>(InvestigacionComplementaria.class);

	    /**
	    * Listado de investigaciones complementarias.
	    * @return
	    */
	    public static List<InvestigacionComplementaria> list(Long idServicio) {

	        Logger.info("InvestigacionComplementaria@list()");

	    	// Matches on the service id. An id with no records yields an empty list, not null.
	    	List<InvestigacionComplementaria> objects = find.where().eq("servicio.id",idServicio).findList();

	        return objects;
	    }

	    /**
	    * Muestra los datos de una investigacion
	    * @param id
	    * @return
	    */
	    public static InvestigacionComplementaria show(Long id)
	    {
	        Logger.info("InvestigacionComplementaria@show("+id+")");
	        // byId returns null when no row has this id.
	        InvestigacionComplementaria object = find.byId(id);
	        return object;
	    }

	    
	    /**
	    * Guarda una investigacion complementaria nueva
	    * @param object
	    * @return HistoricoPenal
	    */
	    public static HistoricoPenal save(Form<InvestigacionComplementaria>object,
				Usuario user,  List<Http.MultipartFormData.FilePart<File>> files  )
		{			
			
			// Built before validation so this same instance is returned after commit. Every
			// failure path returns null instead.
			HistoricoPenal historialPenal=new HistoricoPenal();
			Logger.debug("InvestigacionComplementaria@save()");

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
					// Must be saved and refreshed first, because the generated id and the loaded
					// servicio are needed to create the folder below.
					object.get().save();
					object.get().refresh();

					// Crear carpeta en Alfresco.
				    AlfrescoBase alfrescoUtil = new AlfrescoBase();
					String pathRoot = object.get().servicio.pathEcm;
				    // The folder goes under the parent service's pathEcm. If servicio is missing
				    // this throws and the whole save rolls back.
				    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

				    // A second write stores the folder path on the row already inserted.
				    object.get().pathEcm = path;
				    object.get().update();

				    // Hashtable rejects null values, so a null user makes put throw and the save
				    // is rolled back.
				    Map<String,Object> atr = new Hashtable<String, Object>();

					atr.put("investigacionComplementaria", object.get());
					atr.put("createdBy", user);

					Documento.insertarDocumentos(DocumentoInvestigacionComplementaria.class, atr, files, object.get().pathEcm);

					atr = null;
					
					historialPenal.idSubservicio=object.get().id;
					historialPenal.tipoSubservicio="Investigación Complementaria";
					historialPenal.servicio=object.get().servicio;
					// historicoDE.id must be present and numeric, or Long.valueOf throws
					// NumberFormatException and everything is rolled back.
					historialPenal.historicoDE=HistoricoDefensoriaEspecializada.find.
							byId(Long.valueOf(object.field("historicoDE.id").value()));
					historialPenal.createdBy=user;
					historialPenal.save();
				}
				// One commit covers the record, its folder path, its documents and the history
				// entry.
				transaction.commit();
			}catch(Exception e){
				Logger.error("Error: "+e);
				// Any exception is logged and rolled back, and the caller gets null. end() in
				// finally always releases the transaction.
				transaction.rollback();
				return null;

			}finally{
				transaction.end();
			}
			return historialPenal;
		}


	    /**
	    * Actualiza un investigacion existente.
	    * @param object
	    * @return InvestigacionComplementaria
	    */
	    public static InvestigacionComplementaria update(Form<InvestigacionComplementaria>  object, Usuario user, List<Http.MultipartFormData.FilePart<File>> files )
	    {
	    	Logger.debug("InvestigacionComplementaria@update()");

			InvestigacionComplementaria updatedObject = null;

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
	    		// still-open transaction.
	    		if(updatedObject!=null)
	    		{
	    			updatedObject.updatedBy = user;
	    			updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
	    			updatedObject.update();
	    			// Refresh reloads the row, so the pathEcm used below is the stored folder
	    			// path, not a form value.
	    			updatedObject.refresh();

	    			Map<String,Object> atr = new Hashtable<String, Object>();

					atr.put("investigacionComplementaria", object.get());
					atr.put("createdBy", user);

					// New files go into the existing folder. No folder is created on update.
					Documento.insertarDocumentos(DocumentoInvestigacionComplementaria.class, atr, files, updatedObject.pathEcm);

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
