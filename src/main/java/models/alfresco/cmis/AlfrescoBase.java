/*
 * Wraps an OpenCMIS AtomPub session to an Alfresco repository and uses it to build the
 * application's folder tree and to store, version, fetch, search, list and delete documents. Both
 * constructors run setUp, which takes each connection setting from Configuracion.config when that
 * is set and otherwise from the Play configuration, then stores the session that the repository
 * methods use. createFolderRoot builds the base folder and its fixed subfolders once and records
 * their ids and paths in a Root row. createTheFolder, createVictima and createSolicitudAtencion
 * then add per-entity folders beneath such stored paths. Documents are addressed by path in some
 * methods and by object id in others, so callers must pass the right kind.
 */
package models.alfresco.cmis;

import com.avaje.ebean.Model;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import models.Root;
import models.app.solicitud.SolicitudAtencion;
import models.app.victima.Victima;
import models.config.Configuracion;

import org.apache.chemistry.opencmis.client.api.CmisObject;
import org.apache.chemistry.opencmis.client.api.Document;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.apache.chemistry.opencmis.client.api.ItemIterable;
import org.apache.chemistry.opencmis.client.api.ObjectId;
import org.apache.chemistry.opencmis.client.api.QueryResult;
import org.apache.chemistry.opencmis.client.api.Repository;
import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.client.runtime.SessionFactoryImpl;
import org.apache.chemistry.opencmis.commons.PropertyIds;
import org.apache.chemistry.opencmis.commons.SessionParameter;
import org.apache.chemistry.opencmis.commons.data.ContentStream;
import org.apache.chemistry.opencmis.commons.enums.BaseTypeId;
import org.apache.chemistry.opencmis.commons.enums.BindingType;
import org.apache.chemistry.opencmis.commons.enums.UnfileObject;
import org.apache.chemistry.opencmis.commons.enums.VersioningState;
import org.apache.chemistry.opencmis.commons.exceptions.CmisObjectNotFoundException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import play.Configuration;
import play.Logger;

/**
 * Each instance opens its own repository session during construction, so building one costs a
 * round trip to the server, and a connection failure comes out as the constructor's exception.
 */
public class AlfrescoBase {

	/**
	 * Static, so the configuration handed to the injecting constructor is shared by every later
	 * instance, including those built with the no-argument constructor. It is only read when
	 * Configuracion.config is null, and it stays null until the first injected construction.
	 */
	private static Configuration configuration;
	/**
	 * Assigned by setUp through setSession. The repository methods dereference it directly, so
	 * they assume setUp has completed.
	 */
	private Session session;

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	// Objetivo: Crear la configuracion al server de alfresco
	// y crear una session con los parametros del server alfresco.
	public void setUp() throws Exception {
		Logger.debug("CONFIGURACION: " + configuration);
		Map<String, String> parameter = new HashMap<String, String>();
		SessionFactoryImpl impl = SessionFactoryImpl.newInstance();
		// Each of the four settings is picked separately by the same rule: the
		// Configuracion.config value when that object exists, otherwise the application.conf keys
		// repository.url, repository.user, repository.pass and repository.id.
		String urlEndPoint = Configuracion.config != null
				? Configuracion.config.urlAlfresco
				: configuration.getString("repository.url");
		String user = Configuracion.config != null
				? Configuracion.config.userAlfresco
				: configuration.getString("repository.user");
		String pass = Configuracion.config != null
				? Configuracion.config.passAlfresco
				: configuration.getString("repository.pass");
		String repoId = Configuracion.config != null
				? Configuracion.config.idAlfresco
				: configuration.getString("repository.id");
		Logger.debug("Repo URL from application.conf [" + urlEndPoint + "]");
		Logger.debug("Repo user from application.conf [" + user + "]");
		Logger.debug("Repo pass from application.conf [****]");
		Logger.debug("Repo repoId from application.conf [" + repoId + "]");
		parameter.put(SessionParameter.USER, user);
		parameter.put(SessionParameter.PASSWORD, pass);
		// The endpoint is the configured base URL with the fixed Alfresco CMIS 1.1 AtomPub path
		// appended. A base URL ending in a slash therefore yields a double slash before alfresco.
		parameter.put(SessionParameter.ATOMPUB_URL, urlEndPoint + "/alfresco/api/-default-/public/cmis/versions/1.1/atom");
		parameter.put(SessionParameter.BINDING_TYPE, BindingType.ATOMPUB.value());

		// SI ESPECIFICAS UN REPOSITORIO ENTONCES LO COGE SINO NO
		parameter.put(SessionParameter.REPOSITORY_ID, repoId);

		Session session = impl.createSession(parameter);
		// A session is first opened with these parameters. The repository list fetched next with
		// the same parameters supplies the session that is actually kept, and an empty list makes
		// get(0) throw, which setUp passes to the constructor.
		List<Repository> repositories = impl.getRepositories(parameter);
		// then let's create a new session with the first repo we find
		session = repositories.get(0).createSession();

		// Ponemos una de variable de instancia que es session y con inmuttable getter y
		// setter
		setSession(session);
	}

	@Inject
	public AlfrescoBase(Configuration conf) throws Exception {
		// The static field must be set before setUp runs, because setUp falls back to it whenever
		// Configuracion.config is null.
		configuration = conf;
		setUp();
	}

	/**
	 * This constructor depends on Configuracion.config or on a configuration left by an earlier
	 * injected instance. With neither, setUp dereferences the null static field and the
	 * constructor fails.
	 */
	public AlfrescoBase() throws Exception {
		setUp();
	}

	/**
	 * METHODO: verifica que exista el folder raiz en alfresco, es el folder
	 * principal de este codigo, que en las propiedades aparece como
	 * repository.folderbase
	 * 
	 */
	public void createFolderRoot() {
		// The Root row collects the object ids and paths of the created folders and is saved only
		// after every folder exists.
		Root alfrescoPcgdRootOb = new Root();
		String root_alfresco_folder_name = Configuracion.config != null
				? Configuracion.config.folderBaseAlfresco
				: configuration.getString("repository.folderbase");

		// The structure is built only when Root.find returns nothing for this name. A different
		// configured name therefore makes the next call build a second tree under the repository
		// root.
		alfrescoPcgdRootOb.name = root_alfresco_folder_name;
		// Ya ha sido salvado anteriormente.... no lo creo.
		if (Root.find(root_alfresco_folder_name) != null) {
			Logger.debug("No se crea la estructura en alfresco por que ya existe, con ECMID: > "
					+ Root.find(root_alfresco_folder_name).ecmId + " y nombre:"
					+ Root.find(root_alfresco_folder_name).name);
		} else {
			try {
				// 1. Lo primero q hacemos es crear el folder Root que contendrá toda la
				// estructura
				// nuestro folder raiz de trabajo ubicado en alfresco y guardar los datos en
				// la base de datos
				Folder root_alfresco_folder = session.getRootFolder();
				Folder newFolder = null;
				// The base folder is created directly under the repository root. If a folder with
				// that name already exists there but no Root row does, createFolder throws, ecmId
				// is still null, and the catch deletes nothing.
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, root_alfresco_folder_name);
				newFolder = root_alfresco_folder.createFolder(properties);
				String idRootFolder = newFolder.getId();

				// salvamos en bd el id en el model
				alfrescoPcgdRootOb.ecmId = idRootFolder;
				alfrescoPcgdRootOb.path = newFolder.getPath();
				// Aqui salvar en base de datos el resto de los folderPath
				Logger.debug("newFolder" + newFolder.getProperties().toString());
				// The base folder is fetched again by path and used as the parent of every
				// top-level subfolder. Each following block rebuilds properties and reuses
				// newFolder for one subfolder.
				Folder folderPcgd = (Folder) session.getObjectByPath(newFolder.getPath());
				// ---------------------------------------------------------------------------------------------------
				// Ahora empezaremos a crear sub carpetas del folder Root
				// ---------------------------------------------------------------------------------------------------
				// ************SOLICITUDES**************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Solicitudes");

				newFolder = folderPcgd.createFolder(properties);
				// Only the base folder and Solicitudes have their object ids stored. Every other
				// branch is recorded by path only.
				idRootFolder = newFolder.getId();

				// salvamos en bd el id en el model
				alfrescoPcgdRootOb.ecmIdSolicitudes = idRootFolder;
				alfrescoPcgdRootOb.pathSolicitudes = newFolder.getPath();
				// ************VICTIMAS*****************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Victimas");

				newFolder = folderPcgd.createFolder(properties);
				alfrescoPcgdRootOb.pathVictimas = newFolder.getPath();
				// ***********FONDO*********************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Fondo Estatal de Víctimas");

				newFolder = folderPcgd.createFolder(properties);
				// On the next line pathFondo is replaced by the path of the OtrosGastos child, so
				// the stored value ends in Fondo Estatal de Víctimas/OtrosGastos.
				alfrescoPcgdRootOb.pathFondo = newFolder.getPath();
				// sub carpeta otros gastos....
				alfrescoPcgdRootOb.pathFondo = createFolder(newFolder.getPath(), "OtrosGastos");
				// ***DEFENSORIA*O****ASESORIAS_LEGALES*******
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Defensoría Especializada");
				// The Defensoría folder's own path is not stored. Only its Penal and
				// AsuntoDerivado children, created through createFolder, are recorded.
				newFolder = folderPcgd.createFolder(properties);

				// sub carpeta penal....
				alfrescoPcgdRootOb.pathPenal = createFolder(newFolder.getPath(), "Penal");
				// sub carpeta derivado....
				alfrescoPcgdRootOb.pathAsuntoDerivado = createFolder(newFolder.getPath(), "AsuntoDerivado");
				// **********DESPENSAS********************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Despensas");

				newFolder = folderPcgd.createFolder(properties);
				alfrescoPcgdRootOb.pathDespensas = newFolder.getPath();
				// *******************REPORTE DE ACTIVIDADES*******
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Reporte de Actividades");

				newFolder = folderPcgd.createFolder(properties);
				alfrescoPcgdRootOb.pathReporteActividad = newFolder.getPath();
				// *********POLITICAS PUBLICAS**********************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Políticas Públicas");

				newFolder = folderPcgd.createFolder(properties);
				alfrescoPcgdRootOb.pathPoliticasPublicas = newFolder.getPath();

				// **********ACTIVIDAD DE PREVENCION***********
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Actividades de prevención");

				// As with Defensoría, only the Interna and Externa children of this folder are
				// kept in the Root row.
				newFolder = folderPcgd.createFolder(properties);

				// Sub Carpeta Interna de Actividad de Prevencion
				alfrescoPcgdRootOb.pathActividadesDePrevencionInterna = createFolder(newFolder.getPath(), "Interna");
				// Sub Carpeta Externa de Actividad de Prevencion
				alfrescoPcgdRootOb.pathActividadesDePrevencionExterna = createFolder(newFolder.getPath(), "Externa");
				// *********SECRETARIA TECNICA***********************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Secretaría Técnica");
				// Esta carpeta no cuelga de sub carpeta
				newFolder = folderPcgd.createFolder(properties);
				// The next two folders are created from stored paths rather than from newFolder,
				// so they must come after the blocks that set pathPoliticasPublicas and
				// pathSolicitudes. Profesionalización lands under Políticas Públicas and
				// Diagnostico Situacional under Solicitudes.
				alfrescoPcgdRootOb.pathSecretariaTecnica = newFolder.getPath();
				// cuelga de la sub carpeta politicas publicas
				alfrescoPcgdRootOb.pathProfesionalizacion = createFolder(alfrescoPcgdRootOb.pathPoliticasPublicas,
						"Profesionalización");
				alfrescoPcgdRootOb.pathDiagnosticoSituacional = createFolder(alfrescoPcgdRootOb.pathSolicitudes,
						"Diagnostico Situacional");

				// *********ACCIONES**************************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Acciones");
				// Esta carpeta no cuelga de sub carpeta
				newFolder = folderPcgd.createFolder(properties);
				alfrescoPcgdRootOb.pathAcciones = newFolder.getPath();
				// ************RENAVI******************************
				properties = new HashMap<String, Object>();
				properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
				properties.put(PropertyIds.NAME, "Registro Estatal de Víctimas");
				// Esta carpeta no cuelga de sub carpeta
				newFolder = folderPcgd.createFolder(properties);
				// For this branch only the path of the Renavi child is kept.
				alfrescoPcgdRootOb.pathRenavi = createFolder(newFolder.getPath(), "Renavi");

				// Guardamos la tabla raiz de los folderPah
				alfrescoPcgdRootOb.save();
				Logger.debug("Salvo el folder raiz en alfresco y guardo sus datos en la tabla AlfrescoRoot");

			} catch (Exception e) {
				// save() is the last step of the try, so any failure leaves no Root row. The new
				// root folder is removed with the folders created under it before the failure, so
				// the next call starts again from the repository root.
				e.printStackTrace();
				// deleteTree with allVersions true, UnfileObject.DELETE and continueOnFailure true
				// removes the partial tree. If that call itself throws, the exception leaves
				// createFolderRoot.
				if (alfrescoPcgdRootOb.ecmId != null) {
					((Folder) session.getObject(alfrescoPcgdRootOb.ecmId)).deleteTree(true, UnfileObject.DELETE, true);
				}
			} finally {
				root_alfresco_folder_name = null;
				alfrescoPcgdRootOb = null;
				// Liberamos memoria
			}
		}
		Logger.debug("Proceso de verificacion Ruta Base OK!......... ");
	}

	/**
	 * 
	 * @param pathFolderPadre
	 * @return path en alfresco del folder creado
	 */
	public String createTheFolder(final String pathFolderPadre, Model obModel, Long id) {
		try {
			// The folder name is the entity's simple class name, an underscore and the id; a
			// Victima with id 42 gives Victima_42. id must be non-null, because id.toString() is
			// called.
			String patronNombreFolder = obModel.getClass().getSimpleName();

			Folder folderPcgd = (Folder) session.getObjectByPath(pathFolderPadre);
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
			properties.put(PropertyIds.NAME, patronNombreFolder + "_" + id.toString());
			Folder newFolder = folderPcgd.createFolder(properties);
			boolean ost = false;
			properties = null;
			Logger.debug("Salvo el folder " + patronNombreFolder + "_" + id.toString() + ".....");

			Logger.debug("Proceso de salvado de area en alfresco y mysql OK!......... ");
			patronNombreFolder = null;
			return newFolder.getPath();

		} // end try
		catch (Exception exc) {

			// A folder of that name that exists already is the entity's own, and its path is
			// returned. Any other failure, such as a missing parent, reaches the caller.
			exc.printStackTrace();
			return ((Folder) session.getObjectByPath(pathFolderPadre + "/" + obModel.getClass().getSimpleName() + "_" + id)).getPath();

		}
	}

	/**
	 * The path that createTheFolder returns is written to pathEcm and persisted.
	 */
	public String createVictima(final String pathFolderPadre, Victima victima) {
		// The entity must already have an id, since the id names the folder and update() writes to
		// an existing row.
		String path = createTheFolder(pathFolderPadre, victima, victima.id);
		victima.pathEcm = path;
		victima.update();
		return path;
	}

	/**
	 * Works like createVictima but returns nothing, so callers read the new path from
	 * solicitud.pathEcm.
	 */
	public void createSolicitudAtencion(final String pathFolderPadre, SolicitudAtencion solicitud) {
		String path = createTheFolder(pathFolderPadre, solicitud, solicitud.id);
		solicitud.pathEcm = path;
		solicitud.update();

	}

	/**
	 * Unlike createTheFolder, a name clash or a missing parent is not caught here.
	 * createFolderRoot relies on that so its catch can remove the partial tree.
	 */
	public String createFolder(final String pathFolderPadre, final String nameFolder) {
		Folder folder = (Folder) session.getObjectByPath(pathFolderPadre);
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
		properties.put(PropertyIds.NAME, nameFolder);
		Folder newFolder = folder.createFolder(properties);
		Logger.debug("Folder " + nameFolder + " creado en alfresco");
		return newFolder.getPath();
	}

	public String[] agregarArchivoAlfresco(final File file, final String folderPadre, final String contentType,
			final String filename)
			throws Exception
	{

		// Only three of the four slots are filled: the original filename, the parent folder path
		// and the new document's object id. Slot 3 stays null.
		String[] valores = new String[4];
		Logger.debug("folderPadre " + folderPadre);
		Logger.debug("contentType " + contentType);
		Logger.debug("filename " + filename);

		String nuevoOFilename = filename;

		Folder folder = (Folder) session.getObjectByPath(folderPadre);

		// Creamos los properties requeridos
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:document");

		// The node name is the filename plus a random UUID, passed through normilizeNodeName, so
		// two uploads of the same filename get different names. For example, "acta final.pdf"
		// becomes acta_finalpdf_ followed by the UUID with its hyphens removed.
		String normalFileName = normilizeNodeName(nuevoOFilename + "_" + UUID.randomUUID().toString());
		properties.put(PropertyIds.NAME, normalFileName);
		// The declared length comes from available(), which for a freshly opened FileInputStream
		// is the file size. The stream itself is read by createDocument.
		InputStream stream = new FileInputStream(file);
		ContentStream contentStream = session.getObjectFactory().createContentStream(
				normalFileName, stream.available(),
				contentType, stream);
		// The document is created as a major version in the folder at folderPadre. A missing
		// folder or a non-folder path fails before this point, at the cast above.
		Document doc = folder.createDocument(properties, contentStream, VersioningState.MAJOR);
		//Documento o archivo almacenado en alfresco

		Logger.debug("Created: " + doc.getId());
		Logger.debug("Content Length: " + doc.getContentStreamLength());
		Logger.debug("Version label:" + doc.getVersionLabel());
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("      El folder path del Archivo es:" + folderPadre + " name:" + normalFileName);
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");

		valores[0] = filename;
		valores[1] = folderPadre;
		valores[2] = doc.getId();

		return valores;
	}
	
	public Map<String,Object> addAlfrescoFile(final File file, final String folderPadre, final String mimeType,
			final String filename)
			throws Exception
	{

		// Returns the same data as agregarArchivoAlfresco, as a map keyed nameEcm, pathEcm,
		// uuidEcm and contentType instead of an array.
		Map<String,Object> documentoAtributos = new HashMap<String,Object>();
		Logger.debug("folderPadre " + folderPadre);
		Logger.debug("contentType " + mimeType);
		Logger.debug("filename " + filename);

		String nuevoOFilename = filename;

		Folder folder = (Folder) session.getObjectByPath(folderPadre);

		// Creamos los properties requeridos
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:document");

		// Same naming and upload steps as agregarArchivoAlfresco; only the returned form differs.
		String normalFileName = normilizeNodeName(nuevoOFilename + "_" + UUID.randomUUID().toString());
		properties.put(PropertyIds.NAME, normalFileName);
		InputStream stream = new FileInputStream(file);
		ContentStream contentStream = session.getObjectFactory().createContentStream(
				normalFileName, stream.available(),
				mimeType, stream);
		Document doc = folder.createDocument(properties, contentStream, VersioningState.MAJOR);
		//Documento o archivo almacenado en alfresco

		Logger.debug("Created: " + doc.getId());
		Logger.debug("Content Length: " + doc.getContentStreamLength());
		Logger.debug("Version label:" + doc.getVersionLabel());
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("       El folder path del Archivo es:" + folderPadre + " name:" + normalFileName);
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");

		// nameEcm is the original filename with every character other than ASCII letters, digits,
		// dot and hyphen turned into an underscore, so "acta final.pdf" gives acta_final.pdf. It
		// is not the stored node name, which carries the UUID.
		documentoAtributos.put("nameEcm", filename.replaceAll("[^a-zA-Z0-9.-]", "_"));
		documentoAtributos.put("pathEcm", folderPadre);
		documentoAtributos.put("uuidEcm", doc.getId());
		documentoAtributos.put("contentType",mimeType);
		

		return documentoAtributos;
	}

	/**
	 * Copies the file byte by byte through the buffer until read() returns -1, and returns the
	 * whole content in memory.
	 */
	public byte[] readFromFile(File file) throws Exception {
		BufferedInputStream br = new BufferedInputStream(new FileInputStream(file));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int byteValue;
		while ((byteValue = br.read()) > -1) {
			baos.write(byteValue);
		}
		return baos.toByteArray();

	}

	/**
	 * 
	 * @param name
	 * @return nombre valido para un nodo de alfresco
	 */
	protected String normilizeNodeName(final String name) {
		Logger.debug("Node name" + name);
		// Three passes run in order. Spaces become underscores; then every character that is
		// neither a word character nor whitespace is dropped, which removes dots, hyphens and
		// accented letters; finally anything left outside ASCII letters, digits, dot and hyphen,
		// such as tabs, becomes an underscore. For example, "Año 1.pdf" becomes Ao_1pdf.
		String paso_uno = name.replace(" ", "_");// primero removemos espacios por guion bajo
		paso_uno = paso_uno.replaceAll("[^\\w\\s]", ""); // removemos caracteres especiales
		paso_uno = paso_uno.replaceAll("[^a-zA-Z0-9.-]", "_"); // se coloca guion bajo todos los caracteres que no
																// sean alfa-numericos
		return paso_uno;
	}

	/**
	 * Logs every document and folder below target for debugging, with one tab of indentation per
	 * level of depth.
	 */
	private void listFolder(int depth, final Folder target) {
		String indent = StringUtils.repeat("\t", depth);
		// Obtain the Folder children
		Iterator<CmisObject> it = target.getChildren().iterator();

		while (it.hasNext()) {
			CmisObject o = it.next();
			// look at the BaseType
			if (BaseTypeId.CMIS_DOCUMENT.equals(o.getBaseTypeId())) {
				Logger.debug(indent + "[Docment] " + o.getName());

			} // end if
			else if (BaseTypeId.CMIS_FOLDER.equals(o.getBaseTypeId())) {
				Logger.debug(indent + "[Folder] " + o.getName());
				// depth is increased on this loop's own variable before the recursive call, so it
				// grows by one for each folder met at this level, not only per nesting level.
				depth++;
				listFolder(depth, (Folder) o);
			} // end else if
		} // end while
	} // end listFolder

	private void DeleteDocument(final Folder target, String delDocName) {
		try {
			// The name is appended straight to target's path, so delDocName must start with a
			// slash. delete(true) removes all versions, and a missing object is logged instead of
			// thrown.
			CmisObject object = session.getObjectByPath(target.getPath() + delDocName);
			Document delDoc = (Document) object;
			delDoc.delete(true);
		} // end try
		catch (CmisObjectNotFoundException e) {
			Logger.error("Document is not found: " + delDocName);

		} // end catch
	} // end DeleteDocument

	/**
	 * Logs only the repository root and its direct children, each with creation time in
	 * milliseconds and creator.
	 */
	public void getFolderChildren() {
		Folder rootFolder = session.getRootFolder();

		Logger.debug(rootFolder.getName() + " "
				+ rootFolder.getCreationDate().getTime() + " "
				+ rootFolder.getCreatedBy());

		ItemIterable<CmisObject> children = rootFolder.getChildren();
		for (CmisObject child : children)
			Logger.debug(" [" + child.getBaseType().getId() + "] "
					+ child.getName() + " "
					+ child.getCreationDate().getTime() + " "
					+ child.getCreatedBy());
	} // end getFolderChildren

	/**
	 * The path must name a document, or the cast fails. The parent folders are only logged.
	 */
	public void getParents(String path) {
		Document object = (Document) session.getObjectByPath(path);

		List<Folder> parents = object.getParents();
		Logger.debug("parents:" + parents.toString());
	} // end getParents

	/**
	 * Copies the document's content into f. Both streams are closed in finally whether or not the
	 * copy succeeds, and copy errors still reach the caller.
	 */
	private void saveDocument(final Document document, File f) throws IOException {
		InputStream input = null;
		OutputStream output = null;

		try {
			input = document.getContentStream().getStream();
			output = new FileOutputStream(f);
			IOUtils.copy(input, output);

		} // end try
		finally {
			if (output != null)
				IOUtils.closeQuietly(output);
			if (input != null)
				IOUtils.closeQuietly(input);

		} // end finally
	} // end saveDocument

	/**
	 * Writes fixed sample bytes to filename: two text lines followed by the single byte 65. Open
	 * and write errors are printed, not thrown.
	 */
	public void writeToFile(final String filename) {
		BufferedOutputStream bufferedOutput = null;

		// Very simple example of how to write a binary data with
		// BufferedOutputStream
		try {

			bufferedOutput = new BufferedOutputStream(new FileOutputStream(filename));
			// Let's say we need to write a String
			byte[] data = "Line one".getBytes();
			bufferedOutput.write(data);
			// Finally how about a line separator
			bufferedOutput.write("\n".getBytes());
			// Second line of data
			bufferedOutput.write("Line two".getBytes());
			bufferedOutput.write("\n".getBytes());
			// Or maybe just a byte
			bufferedOutput.write(65);

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// The flush and close run in finally so the buffered bytes reach the file even after a
			// write error.
			try {
				if (bufferedOutput != null) {
					bufferedOutput.flush();
					bufferedOutput.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param rutaPathCompleto
	 * @return archivo temporal con el contenido del documento, o null si falla
	 */
	public File getDocument(String rutaPathCompleto, String nombre, String tipo) {
		Logger.debug("rutaPathCompleto;" + rutaPathCompleto);

		// rutaPathCompleto goes to getObject, so it must be an object id, not a path, and it must
		// identify a document.
		CmisObject object = session.getObject(rutaPathCompleto);

		Document document = (Document) object;

		Logger.debug("" + document.getContentStreamLength());
		File file = null;
		try {
			// The configured folder string, a UUID and nombre form the createTempFile prefix, and
			// tipo is its suffix. The UUID alone keeps the prefix above the three-character
			// minimum createTempFile requires.
			String pathAppFolder = Configuracion.config != null
					? Configuracion.config.folderAppLatex
					: Configuration.root().getString("folder.pathApp");
			// Any IOException from creating or filling the temporary file makes the method return
			// null instead of a file.
			file = File.createTempFile(pathAppFolder + UUID.randomUUID().toString() + "_" + nombre, tipo);
			saveDocument(document, file);
			Logger.debug("********+++++++++++++ stored file: " + file);

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return file;
	}

	/**
	 * Objetivo:: convertir archivo a Base64
	 * 
	 * @param file
	 * @return
	 */
	public static String getDocumentBase64(File file) {
		// Reads the file into an array sized from file.length() and returns its Base64 text. A
		// read error is only printed, and the array as it stands is still encoded.
		byte[] base64 = null;
		FileInputStream fileInputStream = null;
		byte[] bFile = new byte[(int) file.length()];
		// convert file into array of bytes
		try {
			try {
				fileInputStream = new FileInputStream(file);
				fileInputStream.read(bFile);
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			base64 = Base64.encodeBase64(bFile);
		} catch (Throwable tx) {
			tx.printStackTrace();
		}

		return new String(base64);
	}

	/**
	 *
	 * @param rutaPathCompleto
	 */
	public void eliminarDoc(String rutaPathCompleto) {

		// Takes an object id, not a path. delete(true) removes every version, and any failure,
		// including a missing object, is only printed.
		try {
			CmisObject object = session.getObject(rutaPathCompleto);

			Document document = (Document) object;
			document.delete(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String createFolderWithAspecto(final String pathFolderPadre, final String nameFolder, String nombreAspecto,
			HashMap<String, String> aspectMetaData) {
		Folder folder = (Folder) session.getObjectByPath(pathFolderPadre);

		// The aspect is applied at creation as the secondary type id "P:" plus nombreAspecto.
		// Every metadata key must therefore be a property id that this aspect defines.
		List<Object> aspects = new ArrayList<Object>();
		aspects.add("P:" + nombreAspecto);

		Map<String, Object> newFolderProps = new HashMap<String, Object>();
		newFolderProps.put(PropertyIds.OBJECT_TYPE_ID, "cmis:folder");
		newFolderProps.put(PropertyIds.NAME, nameFolder);
		newFolderProps.put(PropertyIds.SECONDARY_OBJECT_TYPE_IDS, aspects);

		// Each entry is removed after it is copied, so the caller's aspectMetaData map is empty
		// when this method returns.
		Iterator it = aspectMetaData.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			newFolderProps.put(pair.getKey().toString(), pair.getValue().toString());

			it.remove(); // avoids a ConcurrentModificationException
		}

		// If the parent path is missing or the properties are rejected, the exception goes to the
		// caller and no folder is created.
		Folder newFolder = folder.createFolder(newFolderProps);
		Logger.debug("Folder " + nameFolder + " creado en alfresco");
		return newFolder.getPath();
	}

	// Se agrega el aspecto indicado al documento
	public String[] agregarArchivoAlfrescoConAspecto(final File file, final String folderPadre, final String contentType,
			final String filename,
			final String nombreAspecto, HashMap<String, String> aspectMetaData)
			throws Exception
	{

		String[] valores = new String[4];

		Logger.debug("folderPadre " + folderPadre);
		Logger.debug("contentType " + contentType);
		Logger.debug("filename " + filename);

		String nuevoOFilename = filename;

		Folder folder = (Folder) session.getObjectByPath(folderPadre);

		// Creamos los properties requeridos
		Map<String, Object> properties = new HashMap<String, Object>();

		properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:document");

		String normalFileName = normilizeNodeName(nuevoOFilename + "_" + UUID.randomUUID().toString());
		properties.put(PropertyIds.NAME, normalFileName);
		InputStream stream = new FileInputStream(file);
		ContentStream contentStream = session.getObjectFactory().createContentStream(
				normalFileName,
				stream.available(),
				contentType,
				stream);
		Document doc = folder.createDocument(properties, contentStream, VersioningState.MAJOR);

		// Agregamos el aspecto
		Map<String, Object> customProperties = new HashMap<String, Object>();
		// The document is created first and gets its aspect in a separate updateProperties call. A
		// failure there leaves the document stored without the aspect, and the exception goes to
		// the caller.
		List<Object> aspects = new ArrayList<Object>();
		aspects.add("P:" + nombreAspecto);
		customProperties.put(PropertyIds.SECONDARY_OBJECT_TYPE_IDS, aspects);
		// As in createFolderWithAspecto, the caller's aspectMetaData map is emptied while its
		// entries are copied.
		Iterator it = aspectMetaData.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pair = (Map.Entry) it.next();
			customProperties.put(pair.getKey().toString(), pair.getValue().toString());
			it.remove(); // avoids a ConcurrentModificationException

		}
		doc.updateProperties(customProperties);

		Logger.debug("Created: " + doc.getId());
		Logger.debug("Content Length: " + doc.getContentStreamLength());
		Logger.debug("Version label:" + doc.getVersionLabel());

		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("                                         El folder path del Archivo es:" + folderPadre + " name:"
				+ normalFileName);
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");
		Logger.debug("****************************************************************************************");

		valores[0] = filename;
		valores[1] = folderPadre;
		valores[2] = doc.getId();

		return valores;
	}

	/**
	 * Replaces a document's content as a new version by checking out the document at the path and
	 * checking the working copy back in with the new file, a fresh UUID-based name and cm:title
	 * set to the given filename.
	 */
	public String[] actualizarArchivoAlfresco(final File file, final String filename, final String contentType, String pathCompleto)
			throws Exception {

		String[] valores = new String[4];

		try {
			Logger.debug("pathCompleto " + pathCompleto);
			Document documento = (Document) session.getObjectByPath(pathCompleto);
			// An existing checkout is cancelled first, which discards its pending working copy so
			// that the checkOut below can succeed.
			if (documento.isVersionSeriesCheckedOut()) {
				documento.cancelCheckOut();
				Logger.info("Document was already checked out, cancelled check out for document: " + documento.getName());
			}

			// Check out the documento, etc.
			ObjectId workingCopyId = documento.checkOut();
			// The working copy is a separate object loaded by the id that checkOut returns.
			// Content and properties are committed through that object, not through documento.
			Document workingCopy = (Document) session.getObject(workingCopyId);

			String uuidEcm = UUID.randomUUID().toString();
			String normalFileName = normilizeNodeName(filename + "_" + uuidEcm);

			// / Metadatos del Archivo que se actualiza al alfresco.
			Map<String, Object> properties = new HashMap<String, Object>();
			properties.put(PropertyIds.OBJECT_TYPE_ID, "cmis:document");
			properties.put(PropertyIds.NAME, normalFileName);// SE LE CAMBIA EL NAME OSEA EL PATH
			// cm:title keeps the readable filename, while cmis:name takes the normalized UUID
			// name, so the node's name changes with every update.
			properties.put("cm:title", filename);// NOMBRE REAL

			InputStream stream = new FileInputStream(file);
			ContentStream contentStream = session.getObjectFactory().createContentStream(
					normalFileName,
					stream.available(),
					contentType,
					stream);

			String checkInComment = "Documento Actualizado ...";
			// checkIn with true creates a major version. Slot 1 below still holds the path that
			// was passed in, not one built from the new name.
			workingCopy.checkIn(true, properties, contentStream, checkInComment);

			// The document is re-read as its latest version so the returned name and id belong to
			// the version just checked in.
			documento = documento.getObjectOfLatestVersion(true);

			valores[0] = documento.getName();
			valores[1] = pathCompleto;
			valores[2] = documento.getId();

		} catch (Exception exc) {
			// Any failure is only printed, and the array then comes back with every slot null.
			exc.printStackTrace();
		}

		return valores;
	}

	public List<Document> alfrescoSearchByContent(String queryString) {
		List<Document> objList = new ArrayList<Document>();
		Logger.debug("Search by Content" + "=" + queryString);
		// queryString is a complete CMIS query run with searchAllVersions false. Each result row
		// must include cmis:objectId, which is used to load the full object.
		ItemIterable<QueryResult> results = session.query(queryString, false);
		for (QueryResult qResult : results) {
			// Each hit costs one more getObject call. Results that are not documents, such as
			// folders, are dropped.
			CmisObject cmis = getSession().getObject(
					session.createObjectId(
							qResult.getPropertyById("cmis:objectId").getFirstValue().toString()));
			if (cmis instanceof Document) {
				Document docCmis = (Document) cmis;
				objList.add(docCmis);
			}
		}
		Logger.debug("Search results=" + objList.size());
		return objList;

	}

	public void retrieveAllAlfrescoFoldersNames(final String folderPath, List<Map<String, String>> lista) {
		Folder root = (Folder) session.getObjectByPath(folderPath);
		Hashtable<String, String> map = new Hashtable<String, String>();
		// The id is the path with each slash replaced by _-, so /Sites/Docs gives _-Sites_-Docs.
		map.put("id", folderPath.replace("/", "_-"));
		map.put("path", folderPath);
		lista.add(map);
		ItemIterable<CmisObject> children = root.getChildren();
		if (children == null) {
		} // tiene hijos->busqueda la primera profundidad
		else {

			// Depth-first and pre-order: a folder's entry is added before those of its subfolders,
			// so lista begins with folderPath itself.
			for (CmisObject cmis : children) {
				if (cmis instanceof Folder) {
					Folder fold = (Folder) cmis;
					retrieveAllAlfrescoFoldersNames(fold.getPath(), lista);
				}
			}
		}
	}

	public List<Document> retrieveAllAlfrescoFilesByFolder(String folderPath) {
		List<Document> objList = new ArrayList<Document>();
		Folder root = (Folder) session.getObjectByPath(folderPath);
		ItemIterable<CmisObject> children = root.getChildren();
		if (children == null) {
		} // tiene hijos->busqueda la primera profundidad
		else {
			// Only direct document children are returned. Subfolders are not searched.
			for (CmisObject cmis : children) {
				if (cmis instanceof Document) {

					Document doc = (Document) cmis;
					objList.add(doc);
				}
			}
		}
		return objList;
	}

	public List<Document> retrieveAllVersionsFilesAlfresco(String pathCompleto) throws Exception {

		List<Document> docs = null;

		Logger.debug("pathCompleto " + pathCompleto);
		// The path must name a document. getAllVersions returns that document's version history.
		Document documento = (Document) session.getObjectByPath(pathCompleto);
		docs = documento.getAllVersions();

		return docs;
	}
}
