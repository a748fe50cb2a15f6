/*
 * Builds log entries (title, description, date) for an Amparo from the parallel titulo[],
 * descripcion[] and fechaBitacora[] arrays of a multipart form. createListBitacoras only parses
 * the form. updateListBitacoras first deletes every stored entry of the given amparo and then
 * parses the same way. Neither sets the amparo nor saves the new entries, so the caller must link
 * and persist them, for example through save.
 */
package models.app.solicitud.servicio.juridicoConstructivo;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * Clase AmparoBitacora
 */
@Entity
public class AmparoBitacora extends Model {

	@Id
	public Long id;
	public String titulo;
	@Column(columnDefinition="TEXT")
	public String descripcion;
	@Formats.DateTime(pattern="dd/MM/yyyy")
	public Date fechaBitacora;
	@JsonIgnore
	@ManyToOne
	public Amparo amparo;
	
	/**
	 * Ebean query entry point, used below to find the entries of an amparo by its id.
	 */
	public static Finder<Long, AmparoBitacora> find = new Finder<>(AmparoBitacora.class);
	
	/**
	 * Saves and then reloads the entity so values set by the database are present; a null argument
	 * is returned unchanged.
	 */
	public static AmparoBitacora save(AmparoBitacora object){
		Logger.debug("AmparoBitacora@save()");
		if(object != null){
			object.save();
			object.refresh();
		}
		return object;
	}
	public static ArrayList<AmparoBitacora> updateListBitacoras(Http.RequestBody data, Long idAmparo){
		// Stored entries are deleted before the form is read, so the returned list takes their
		// place only once the caller saves it.
		List<AmparoBitacora> bitacorasDelete = find.where().eq("amparo.id", idAmparo).findList();
		for(AmparoBitacora bitacora : bitacorasDelete){
			bitacora.delete();
		}
		ArrayList<AmparoBitacora> bitacoras = new ArrayList<>();
		String [] titulos = data.asMultipartFormData().asFormUrlEncoded().get("titulo[]");
		String [] descripciones = data.asMultipartFormData().asFormUrlEncoded().get("descripcion[]");
		String [] fechasBitacora = data.asMultipartFormData().asFormUrlEncoded().get("fechaBitacora[]");
		if(titulos != null){
			// Index i pairs the i-th title, description and date, so descripciones and
			// fechasBitacora must be at least as long as titulos.
			for(int i=0; i < titulos.length; i++){
				AmparoBitacora bitacora = new AmparoBitacora();
				if(titulos != null && !titulos[i].equals("")){
					bitacora.titulo = titulos[i];
					bitacora.descripcion = descripciones[i];
					bitacora.fechaBitacora = App.parseStringDate(fechasBitacora[i]);
					bitacoras.add(bitacora);
				}
			}
		}
		return bitacoras;
	}
	public static List<AmparoBitacora> createListBitacoras(Http.RequestBody data){
		ArrayList<AmparoBitacora> bitacoras = new ArrayList<>();
		String [] titulos = data.asMultipartFormData().asFormUrlEncoded().get("titulo[]");
		String [] descripciones = data.asMultipartFormData().asFormUrlEncoded().get("descripcion[]");
		String [] fechasBitacora = data.asMultipartFormData().asFormUrlEncoded().get("fechaBitacora[]");
		if(titulos != null){
			for(int i=0; i < titulos.length; i++){
				AmparoBitacora bitacora = new AmparoBitacora();
				// Rows with an empty title are skipped: titles ["Audiencia", ""] yield a single
				// entry.
				if(!titulos[i].equals("")){
					bitacora.titulo = titulos[i];
					bitacora.descripcion = descripciones[i];
					bitacora.fechaBitacora = App.parseStringDate(fechasBitacora[i]);
					Logger.debug("Esta es mi bitácora feliz: " + Json.toJson(bitacora));
					bitacoras.add(bitacora);
				}
			}
		}
		return bitacoras;
	}
}
