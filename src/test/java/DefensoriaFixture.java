import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;
import models.app.usuarios.SecurityRole;
import models.app.victima.Victima;
import models.config.Configuracion;

import play.data.Form;
import play.mvc.Http;

/**
 * Datos de las pruebas de las areas: usuarios con roles, una solicitud y su servicio guardados como
 * los guardan SolicitudAtencion.save y Servicio.save (con sus folders en el repositorio), archivos,
 * formularios y cuerpos multipart como los arma un controlador, y el buzon de un destinatario.
 */
public class DefensoriaFixture {

    /** Sufijo unico de la corrida: nombres, folios y correos no chocan con otras corridas. */
    public static final String U = Long.toString(System.currentTimeMillis(), 36);

    private static int usuarios;

    public static Usuario usuario(String nombre, String... roles) {
        Usuario u = new Usuario();
        u.userName = nombre + U + (++usuarios);
        u.nombre = nombre;
        u.paterno = "H8";
        u.email = u.userName.toLowerCase() + "@h8.localhost";
        u.activo = true;
        u.roles = new ArrayList<>();
        for (String rol : roles) {
            // Un rol de un solo titular pasa al usuario nuevo.
            if (rol.startsWith("responsable") || rol.equals("primercontacto")) {
                for (Usuario otro : Usuario.find.where().eq("roles.name", rol).findList()) {
                    otro.roles.removeIf(r -> r.name.equals(rol));
                    otro.update();
                }
            }
            u.roles.add(SecurityRole.find.where().eq("name", rol).findUnique());
        }
        u.save();
        return u;
    }

    public static Servicio servicio(String tipo, Usuario user) throws Exception {
        Victima victima = new Victima();
        victima.nombre = "Victima";
        victima.paterno = U;
        victima.sexo = "Mujer";
        victima.save();
        SolicitudAtencion solicitud = new SolicitudAtencion();
        solicitud.victima = victima;
        solicitud.createdBy = user;
        solicitud.coordinacion = user.coordinacion;
        solicitud.estatus = "En proceso";
        solicitud.tipoAtencion = "presencial";
        solicitud.folioSolicitud = "CEAVEM/H8" + U + "/" + System.nanoTime();
        solicitud.tipoSolicitante = "Usuario";
        solicitud.fechaSolicitud = new Date();
        solicitud.save();
        AlfrescoBase ecm = new AlfrescoBase();
        ecm.createSolicitudAtencion(Root.find(Configuracion.config.folderBaseAlfresco).pathSolicitudes, solicitud);
        Servicio servicio = new Servicio();
        servicio.tipo = tipo;
        servicio.solicitudAtencion = solicitud;
        servicio.createdBy = user;
        servicio.estatus = "En Proceso";
        servicio.save();
        servicio.pathEcm = ecm.createTheFolder(solicitud.pathEcm, servicio, servicio.id);
        servicio.update();
        return servicio;
    }

    /** Un archivo de texto real por cada nombre de campo. */
    public static List<Http.MultipartFormData.FilePart<File>> archivos(String... keys) throws Exception {
        List<Http.MultipartFormData.FilePart<File>> files = new ArrayList<>();
        for (String key : keys) {
            File file = File.createTempFile("doc", ".txt");
            file.deleteOnExit();
            Files.write(file.toPath(), ("Documento " + key).getBytes("UTF-8"));
            files.add(new Http.MultipartFormData.FilePart<>(key, key + ".txt", "text/plain", file));
        }
        return files;
    }

    /** Campos por pares nombre, valor; un nombre repetido junta sus valores. */
    private static Map<String, String[]> campos(Object... pares) {
        Map<String, String[]> map = new HashMap<>();
        for (int i = 0; i < pares.length; i += 2) {
            String[] previos = map.getOrDefault(pares[i].toString(), new String[0]);
            String[] valores = Arrays.copyOf(previos, previos.length + 1);
            valores[previos.length] = String.valueOf(pares[i + 1]);
            map.put(pares[i].toString(), valores);
        }
        return map;
    }

    public static <T> Form<T> form(Class<T> clase, Object... pares) {
        Map<String, String> data = new HashMap<>();
        campos(pares).forEach((k, v) -> data.put(k, v[0]));
        return Form.form(clase).bind(data);
    }

    public static Http.RequestBody cuerpo(List<Http.MultipartFormData.FilePart<File>> files, Object... pares) {
        Map<String, String[]> data = campos(pares);
        return new Http.RequestBody(new Http.MultipartFormData<File>() {
            public Map<String, String[]> asFormUrlEncoded() {
                return data;
            }

            public List<Http.MultipartFormData.FilePart<File>> getFiles() {
                return files;
            }
        });
    }

    /** Peticion con los parametros de DataTables. */
    public static Http.Request tabla(String search) throws Exception {
        return new Http.RequestBuilder().uri("/x?order%5B0%5D%5Bcolumn%5D=0&order%5B0%5D%5Bdir%5D=desc&length=10&start=0"
                + "&columns%5B0%5D%5Bname%5D=id&search%5Bvalue%5D=" + java.net.URLEncoder.encode(search, "UTF-8")).build();
    }

    /** Los correos que guarda el servidor de correo para esa direccion (AlarmaTest.buzon). */
    public static String correos(String direccion) throws Exception {
        return String.join("\n", AlarmaTest.buzon(direccion));
    }
}
