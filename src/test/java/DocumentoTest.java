/*
 * Tests document storage in the content repository through AlfrescoBase and the document models.
 * The setup starts the application, authenticates the admin and creates a folder with a random
 * name under the base root. Every test then works inside that folder. Temporary files with known
 * contents are uploaded, and the tests read them back by uuid to compare names, content types,
 * versions and contents.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;

import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.derechosHumanos.DocumentoDictamenDH;
import models.app.documento.fondo.DocumentoContabilidadFondo;
import models.app.solicitud.servicio.derechosHumanos.Dictamen;
import models.app.solicitud.servicio.fondo.ContabilidadFondo;
import models.config.Configuracion;

import org.apache.chemistry.opencmis.client.api.Document;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.junit.BeforeClass;
import org.junit.Test;

import play.data.Form;
import play.mvc.Http;
import play.mvc.Http.MultipartFormData.FilePart;

/**
 * Documentos en el repositorio (J3): subida por Documento.insertarDocumentos, versiones, descarga con
 * su tipo de contenido y las demas llamadas de AlfrescoBase, contra el repositorio de stubs/cmis.
 */
public class DocumentoTest {

    private static AlfrescoBase alfresco;
    private static Usuario admin;
    /**
     * Path of the per-run folder; the UUID in its name keeps runs from colliding.
     */
    private static String carpeta;

    @BeforeClass
    public static void start() throws Exception {
        TestApp.start();
        alfresco = new AlfrescoBase();
        admin = Usuario.authenticate("admin", "secret");
        carpeta = alfresco.createFolder(Root.find(Configuracion.config.folderBaseAlfresco).path,
                "DocumentoTest_" + UUID.randomUUID());
    }

    /**
     * Writes the contents as UTF-8 to a new temporary file, so descarga can compare them as text.
     */
    private static FilePart<File> parte(String key, String nombre, String tipo, String contenido) throws Exception {
        File file = File.createTempFile("documentoTest", ".tmp");
        Files.write(file.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        return new FilePart<File>(key, nombre, tipo, file);
    }

    private static String descarga(String uuidEcm) throws Exception {
        // getDocument gives back the stored document as a local file, which is read back as UTF-8.
        return new String(Files.readAllBytes(alfresco.getDocument(uuidEcm, "descarga", ".tmp").toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * Saved with only a folder path, so the upload target can be a folder that exists or one that
     * does not.
     */
    private static ContabilidadFondo contabilidad(String pathEcm) {
        ContabilidadFondo object = new ContabilidadFondo();
        object.pathEcm = pathEcm;
        object.save();
        return object;
    }

    @Test
    public void dosArchivosDeUnaSubidaGuardanUnaFilaCadaUnoConSuContenido() throws Exception {
        ContabilidadFondo object = contabilidad(carpeta);
        // The part with an empty file name is expected to be skipped, leaving two rows. Stored
        // names replace spaces and non-ASCII letters with "_": "póliza.txt" becomes "p_liza.txt".
        List<FilePart<File>> files = Arrays.asList(parte("a", "estado de cuenta.pdf", "application/pdf", "PDF uno"),
                parte("b", "", "text/plain", "sin nombre"), parte("c", "póliza.txt", "text/plain", "póliza dos"));
        assertNotNull(ContabilidadFondo.update(object, admin, files));

        List<DocumentoContabilidadFondo> docs = DocumentoContabilidadFondo.find.where()
                .eq("contabilidadFondo.id", object.id).orderBy("id").findList();
        assertEquals(2, docs.size());
        String[][] esperado = { { "estado_de_cuenta.pdf", "application/pdf", "PDF uno" },
                { "p_liza.txt", "text/plain", "póliza dos" } };
        for (int i = 0; i < 2; i++) {
            DocumentoContabilidadFondo doc = docs.get(i);
            assertEquals(esperado[i][0], doc.nameEcm);
            assertEquals(carpeta, doc.pathEcm);
            assertEquals(admin.id, doc.createdBy.id);
            assertEquals(esperado[i][1], DocumentoContabilidadFondo.getResponseContentType(doc.uuidEcm));
            assertEquals(esperado[i][2], descarga(doc.uuidEcm));
        }
    }

    @Test
    public void subirAUnFolderQueNoExisteNoDejaFilas() throws Exception {
        // Uploading to a missing folder answers null, adds no document rows and leaves updatedBy
        // unset.
        ContabilidadFondo object = contabilidad(carpeta + "/noExiste");
        assertNull(ContabilidadFondo.update(object, admin,
                Arrays.asList(parte("a", "oficio.pdf", "application/pdf", "PDF"))));
        assertEquals(0, DocumentoContabilidadFondo.find.where().eq("contabilidadFondo.id", object.id).findRowCount());
        assertNull(ContabilidadFondo.find.byId(object.id).updatedBy);
        // un folder bajo uno que no existe es un error, no un path vacio
        try {
            alfresco.createTheFolder(carpeta + "/noExiste", object, object.id);
            fail();
        } catch (RuntimeException e) {
        }
    }

    @Test
    public void unaNuevaVersionDelDictamenSeListaConLaAnterior() throws Exception {
        // The dictamen is saved first so that its id exists for the folder name, then updated with
        // the folder path.
        Dictamen dictamen = new Dictamen();
        dictamen.save();
        dictamen.pathEcm = alfresco.createTheFolder(carpeta, dictamen, dictamen.id);
        dictamen.update();
        Map<String, Object> atr = new Hashtable<String, Object>();
        atr.put("dictamen", dictamen);
        atr.put("createdBy", admin);
        // The first version goes in with the owning dictamen and the creator passed under those
        // attribute keys.
        Documento.insertarDocumentos(DocumentoDictamenDH.class, atr,
                Arrays.asList(parte("files", "dictamen número 1.pdf", "application/pdf", "version uno")), dictamen.pathEcm);

        Map<String, String> datos = new HashMap<String, String>();
        datos.put("id", dictamen.id.toString());
        datos.put("pathEcm", dictamen.pathEcm);
        final List<FilePart<File>> files = new ArrayList<FilePart<File>>();
        // The field name under which the update is expected to take the replacement file as a new
        // version of the stored one.
        files.add(parte("documentoseditModal", "dictamen final.pdf", "application/pdf", "version dos"));
        Http.MultipartFormData<File> multipart = new Http.MultipartFormData<File>() {
            public Map<String, String[]> asFormUrlEncoded() {
                return new HashMap<String, String[]>();
            }

            public List<FilePart<File>> getFiles() {
                return files;
            }
        };
        assertNotNull(Dictamen.update(Form.form(Dictamen.class).bind(datos), new Http.RequestBody(multipart)));

        // Versions come newest first, "2.0" before "1.0", and each one still downloads its own
        // contents.
        JsonNode versiones = Dictamen.find.byId(dictamen.id).listVersionDocs();
        assertEquals(2, versiones.size());
        assertEquals("2.0", versiones.get(0).get("version").asText());
        assertEquals("1.0", versiones.get(1).get("version").asText());
        assertEquals("version dos", descarga(versiones.get(0).get("id").asText()));
        assertEquals("version uno", descarga(versiones.get(1).get("id").asText()));
        // The folder still holds one document; its cm:title keeps the uploaded name, and its path
        // gives both versions.
        Document ultima = alfresco.retrieveAllAlfrescoFilesByFolder(dictamen.pathEcm).get(0);
        assertEquals("dictamen final.pdf", ultima.getPropertyValue("cm:title"));
        assertEquals(2, alfresco.retrieveAllVersionsFilesAlfresco(dictamen.pathEcm + "/" + ultima.getName()).size());

        // findUnique confirms the update added a version rather than a second row. Deleting by
        // that uuid leaves the folder empty.
        alfresco.eliminarDoc(DocumentoDictamenDH.find.where().eq("dictamen.id", dictamen.id).findUnique().uuidEcm);
        assertEquals(0, alfresco.retrieveAllAlfrescoFilesByFolder(dictamen.pathEcm).size());
    }

    @Test
    public void foldersYArchivosConAspectoSeListanYSeBuscan() throws Exception {
        // Hyphens are removed, and the name is unique, so the LIKE query below matches only this
        // file.
        String nombre = "busca" + UUID.randomUUID().toString().replace("-", "");
        HashMap<String, String> titulo = new HashMap<String, String>();
        titulo.put("cm:title", "Expediente");
        String sub = alfresco.createFolderWithAspecto(carpeta, nombre, "cm:titled", titulo);
        Folder folder = (Folder) alfresco.getSession().getObjectByPath(sub);
        assertEquals("Expediente", folder.getPropertyValue("cm:title"));

        HashMap<String, String> descripcion = new HashMap<String, String>();
        descripcion.put("cm:description", "Oficio");
        FilePart<File> oficio = parte("a", nombre + ".txt", "text/plain", "oficio");
        // Element 2 of the returned array is the object id; it is checked against getObject and
        // against the search result.
        String id = alfresco.agregarArchivoAlfrescoConAspecto(oficio.getFile(), sub, "text/plain", oficio.getFilename(),
                "cm:titled", descripcion)[2];
        assertEquals("Oficio", ((Document) alfresco.getSession().getObject(id)).getPropertyValue("cm:description"));

        List<Map<String, String>> folders = new ArrayList<Map<String, String>>();
        // The list is filled in place, one map per folder with its "path".
        alfresco.retrieveAllAlfrescoFoldersNames(carpeta, folders);
        List<String> paths = new ArrayList<String>();
        for (Map<String, String> f : folders) {
            paths.add(f.get("path"));
        }
        assertTrue(paths.contains(sub));

        List<Document> encontrados = alfresco.alfrescoSearchByContent(
                "SELECT cmis:objectId FROM cmis:document WHERE cmis:name LIKE '" + nombre + "%'");
        assertEquals(1, encontrados.size());
        assertEquals(id, encontrados.get(0).getId());
    }
}
