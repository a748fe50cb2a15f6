package models.app.documento;

import com.avaje.ebean.Model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;

import play.mvc.Http;

/**
 * Base de los documentos guardados en el repositorio: cada fila apunta a un documento del
 * repositorio por su id (uuidEcm).
 */
@MappedSuperclass
public abstract class Documento extends Model {

	@Id
	public Long id;

	public String uuidEcm;

	public String nameEcm;

	public String pathEcm;

	public String contentType;

	@ManyToOne
	public Usuario createdBy;

	/**
	 * Sube cada archivo con nombre al folder pathEcm y guarda una fila de clase por cada uno.
	 */
	public static void insertarDocumentos(Class<? extends Documento> clase, Map<String, Object> atr,
			List<Http.MultipartFormData.FilePart<File>> files, String pathEcm) throws Exception {
		for (Http.MultipartFormData.FilePart<File> file : files) {
			if (file.getFilename() != null && !file.getFilename().equals("")) {
				insertarDocumento(clase, atr, file, pathEcm);
			}
		}
	}

	/**
	 * Sube el archivo al folder pathEcm y guarda una fila de clase con cada valor de atr y los
	 * datos del repositorio en los campos del mismo nombre.
	 */
	public static void insertarDocumento(Class<? extends Documento> clase, Map<String, Object> atr,
			Http.MultipartFormData.FilePart<File> file, String pathEcm) throws Exception {
		Documento documento = clase.newInstance();
		Map<String, Object> valores = new HashMap<String, Object>(atr);
		valores.putAll(new AlfrescoBase().addAlfrescoFile(file.getFile(), pathEcm, file.getContentType(),
				file.getFilename()));
		for (Map.Entry<String, Object> valor : valores.entrySet()) {
			clase.getField(valor.getKey()).set(documento, valor.getValue());
		}
		documento.save();
	}

	/**
	 * Guarda el archivo como una nueva version del documento.
	 */
	public static void saveVersion(String pathEcm, Http.MultipartFormData.FilePart<File> file,
			org.apache.chemistry.opencmis.client.api.Document document) throws Exception {
		String[] valores = new AlfrescoBase().actualizarArchivoAlfresco(file.getFile(), file.getFilename(),
				file.getContentType(), pathEcm + "/" + document.getName());
		if (valores[2] == null) {
			throw new Exception("No se pudo guardar la version de " + document.getName());
		}
	}

	/**
	 * Las versiones de los documentos del folder pathEcm cuya serie empezo con el archivo nameEcm.
	 */
	public static List<Map<String, Object>> retrieveAllVersionDocs(String pathEcm, String nameEcm) {
		List<Map<String, Object>> versiones = new ArrayList<Map<String, Object>>();
		try {
			AlfrescoBase alfresco = new AlfrescoBase();
			// El repositorio guarda el nombre sin caracteres especiales (nameEcm los cambia por "_")
			// y seguido de "_" y un UUID sin guiones: se comparan solo letras y digitos.
			String original = nameEcm.replaceAll("[^a-zA-Z0-9]", "");
			for (org.apache.chemistry.opencmis.client.api.Document documento : alfresco
					.retrieveAllAlfrescoFilesByFolder(pathEcm)) {
				List<org.apache.chemistry.opencmis.client.api.Document> serie = documento.getAllVersions();
				if (!serie.get(serie.size() - 1).getName().replaceAll("_[0-9a-f]{32}$", "")
						.replaceAll("[^a-zA-Z0-9]", "").equals(original)) {
					continue;
				}
				for (org.apache.chemistry.opencmis.client.api.Document version : serie) {
					Map<String, Object> datos = new HashMap<String, Object>();
					datos.put("id", version.getId());
					datos.put("version", version.getVersionLabel());
					datos.put("name", version.getName());
					datos.put("date", version.getLastModificationDate().getTime());
					versiones.add(datos);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("No se pudieron obtener las versiones de " + nameEcm, e);
		}
		return versiones;
	}
}
