package models.app.solicitud.servicio.defensoriaEspecializada.penal;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.defensa.TipoMedidaCautelar.TipoMedidaCautelar;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.defensoriaEspecializada.penal.DocumentoMedidaCautelar;
import models.app.solicitud.servicio.Servicio;
import models.app.solicitud.servicio.defensoriaEspecializada.HistoricoDefensoriaEspecializada;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Measure record for one Servicio, linked many-to-many to TipoMedidaCautelar. New records get
 * their own document folder and a HistoricoPenal entry.
 */
@Entity
public class MedidaCautelar extends Model{

    
	/**
    * Opciones del motivo de revision
    */
    public static Map<String,String> optionsMotivoRev(){

    	// Keys equal labels, so the stored motivoRev is the displayed text. LinkedHashMap keeps
    	// this order in the select.
    	LinkedHashMap<String, String>options = new LinkedHashMap<String, String>();
    	options.put("Imposición del Ministerio Público", "Imposición del Ministerio Público");
        options.put("Variación Objetiva de Condiciones","Variación Objetiva de Condiciones");
        
         return options;
    }

    @Id
    public Long id;
    
    @ManyToMany
    public List<TipoMedidaCautelar> tipoMedida;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaImposicion;
    
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaVencimiento;

    public String horaAudiencia;
    public String impuestaRev;
    public String motivoRev;
    
    public String hayMedCau;

    @Column(columnDefinition = "TEXT")
	public String observaciones;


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

    public static Finder<Long,MedidaCautelar> find = new Finder<Long,MedidaCautelar>(MedidaCautelar.class);

    /**
    * Listado de medidas cautelares
    * @return
    */
    public static List<MedidaCautelar> list(Long idServicio) {

        Logger.info("MedidaCautelar@list()");
        // Matches on the service id. An id with no records yields an empty list.
        List<MedidaCautelar> objects = find.where().eq("servicio.id",idServicio).findList();
        return objects;
    }

    /**
    * Muestra los datos de una medida cautelar
    * @param id
    * @return
    */
    public static MedidaCautelar show(Long id) {

        Logger.info("MedidaCautelar@show("+id+")");
        // byId returns null when no row has this id.
        MedidaCautelar object = find.byId(id);
        return object;
    }

    /**
    * Guarda una medida cautelar nueva
    * @param object
    * @return HistoricoPenal
    */
    public static HistoricoPenal save(Form<MedidaCautelar>object,
    		Usuario user, String tokenMedidaCautelar, List<Http.MultipartFormData.FilePart<File>> files )
	{
    	String[] medida = null;
		HistoricoPenal historialPenal=new HistoricoPenal();
		Logger.debug("MedidaCautelar@save()");

    	// Validation errors return null before any transaction is opened.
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
				object.get().estatus = "Atendido";
				object.get().createdBy = user;
				
				// "".split(",") gives one empty element, hence the empty check below. A null token
				// throws here, so the save rolls back and returns null.
				medida = tokenMedidaCautelar.split(",");

     			  // Token "3,7" yields types 3 and 7. A value like "3, 7" or any non-numeric part
     			  // throws NumberFormatException and rolls back.
     			  if(tokenMedidaCautelar.equals("")==false){
     				  List<TipoMedidaCautelar> x =new ArrayList<TipoMedidaCautelar>();
     					  
     					  for (String medidaId : medida) {
     						  
     						  // An id with no matching row adds null to the list.
     						  TipoMedidaCautelar tipoMedida = TipoMedidaCautelar.find.byId(Long.valueOf(medidaId));
 							  x.add(tipoMedida);
						}
     					 
     					 // Replaces the types bound by the form. With an empty token the
     					 // form-bound value is kept as is.
     					 object.get().tipoMedida=x;
     				     					 
     					 x=null;
     			  }
     				
     			  // Save and refresh come before the folder, because the generated id and loaded
     			  // servicio are needed to create it.
     			  object.get().save();
     			  object.get().refresh();

				// Crear carpeta en Alfresco.
			    AlfrescoBase alfrescoUtil = new AlfrescoBase();
				String pathRoot = object.get().servicio.pathEcm;
			    // The folder is created under the parent service's pathEcm.
			    String path = alfrescoUtil.createTheFolder(pathRoot, object.get(), object.get().id);

			    object.get().pathEcm = path;
			      object.get().update();

			    // Hashtable rejects null values, so a null user throws and the save is rolled
			    // back.
			    Map<String,Object> atr = new Hashtable<String, Object>();

				atr.put("medidaCautelar", object.get());
				atr.put("createdBy", user);

				Documento.insertarDocumentos(DocumentoMedidaCautelar.class, atr, files, object.get().pathEcm);

				atr = null;
				historialPenal.idSubservicio=object.get().id;
				historialPenal.tipoSubservicio="Medida Cautelar";
				historialPenal.servicio=object.get().servicio;
				// historicoDE.id must be present and numeric, or Long.valueOf throws and nothing
				// is kept.
				historialPenal.historicoDE=HistoricoDefensoriaEspecializada.find.
						byId(Long.valueOf(object.field("historicoDE.id").value()));
				historialPenal.createdBy=user;
				historialPenal.save();
			}
			// One commit covers the measure, its types, folder path, documents and history entry.
			transaction.commit();
		}catch(Exception e){
			Logger.error("Error: "+e);
			transaction.rollback();
			return null;

		}finally{
			transaction.end();
		}
		return historialPenal;
	}

    /**
    * Actualiza una medida cautelar
    * @param object
    * @return MedidaCautelar
    */
    public static MedidaCautelar update(Form<MedidaCautelar>  object, Usuario user, String tokenMedidaCautelar, List<Http.MultipartFormData.FilePart<File>> files )
    {
    	Logger.debug("MedidaCautelar@update()");

		MedidaCautelar updatedObject = null;

		Logger.debug("Form update-> "+object);

		updatedObject = object.hasErrors() ? null : object.get();

    	if(object.hasErrors())
    	{
    		Logger.debug("Error: "+object);

    		return null;
    	}

		String[] medidasCautelares = null;

    	Transaction transaction = Ebean.beginTransaction();
    	
    	try
    	{
    		// When the form yields no object, commit is never reached and end() rolls back the
    		// open transaction.
    		if(updatedObject!=null)
    		{
    			 // Same token format as in save: comma-separated numeric ids with no spaces.
    			 medidasCautelares = tokenMedidaCautelar.split(",");

    			  List<TipoMedidaCautelar> tipoMedidaArray = new ArrayList<TipoMedidaCautelar>();

    			  
    			  if(tokenMedidaCautelar.equals("")==false){

          			  for (String imputadoId : medidasCautelares) {
          				TipoMedidaCautelar tipoMedidaCautelar = TipoMedidaCautelar.find.byId(Long.valueOf(imputadoId));
     					  tipoMedidaArray.add(tipoMedidaCautelar);
     				}
          			  
          			updatedObject.tipoMedida = tipoMedidaArray;
                     tipoMedidaArray = null;
       		    }
       		    else{
       		    	// An empty token clears every type on update, unlike save, which keeps the
       		    	// form-bound value.
       		    	updatedObject.tipoMedida = tipoMedidaArray;
       		    }
    			
    			updatedObject.updatedBy = user;
    			updatedObject.pathEcm = find.byId(updatedObject.id).pathEcm;
    			updatedObject.update();
    			// Refresh reloads the row, so pathEcm below is the stored folder path.
    			updatedObject.refresh();

    			Map<String,Object> atr = new Hashtable<String, Object>();

				atr.put("medidaCautelar", object.get());
				atr.put("createdBy", user);

				Documento.insertarDocumentos(DocumentoMedidaCautelar.class, atr, files, updatedObject.pathEcm);

				atr = null;

    			// Commit our transaction
    			transaction.commit();
    		}
    	}catch(Exception e){
    		Logger.error("Error: "+e);
    		// Any failure is logged and rolled back, and the caller gets null.
    		transaction.rollback();
    		return null;

    	}finally{
    		transaction.end();
    	}

        return updatedObject;
    }
}
