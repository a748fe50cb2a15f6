import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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

/** Inputs of the area tests: users, a request and service saved as J9/J20 save them, forms, files, mail. */
public class AreaFixture {

    static String unico() {
        return "a7" + Long.toString(System.nanoTime(), 36);
    }

    /** A user with the given roles; a single-holder role is taken from whoever held it. */
    static Usuario usuario(String... roles) {
        Usuario u = new Usuario();
        u.userName = unico();
        u.nombre = u.userName;
        u.email = u.userName + "@area7.localhost";
        u.activo = true;
        u.roles = new ArrayList<SecurityRole>();
        for (String rol : roles) {
            SecurityRole r = SecurityRole.findByName(rol);
            if (rol.startsWith("responsable")) {
                for (Usuario otro : Usuario.find.where().eq("roles.name", rol).findList()) {
                    otro.getRoles().remove(r);
                    otro.update();
                }
            }
            u.roles.add(r);
        }
        u.save();
        return u;
    }

    /** A request of a new victim with its folder, and a service of that tipo with its folder. */
    static Servicio servicio(String tipo, Usuario responsable) {
        Victima v = new Victima();
        v.nombre = unico();
        v.sexo = "Otro";
        v.save();
        SolicitudAtencion s = new SolicitudAtencion();
        s.victima = v;
        s.estatus = "En proceso";
        s.folioSolicitud = "CEAVEM/" + unico();
        s.tipoSolicitante = "Usuario";
        s.fechaSolicitud = new java.util.Date();
        s.save();
        AlfrescoBase alfresco;
        try {
            alfresco = new AlfrescoBase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        alfresco.createSolicitudAtencion(Root.find(Configuracion.config.folderBaseAlfresco).pathSolicitudes, s);
        Servicio servicio = new Servicio();
        servicio.solicitudAtencion = s;
        servicio.tipo = tipo;
        servicio.estatus = "En Proceso";
        servicio.usuarioResponsable = responsable;
        servicio.createdBy = responsable;
        servicio.save();
        servicio.pathEcm = alfresco.createTheFolder(s.pathEcm, servicio, servicio.id);
        servicio.update();
        return servicio;
    }

    /** A form bound as a controller binds the submitted fields: pairs of name, value. */
    static <T> Form<T> form(Class<T> clase, String... campos) {
        Map<String, String> datos = new HashMap<String, String>();
        for (int i = 0; i < campos.length; i += 2) {
            datos.put(campos[i], campos[i + 1]);
        }
        return Form.form(clase).bind(datos);
    }

    /** File parts under one form key, each a real temporary file. */
    static List<Http.MultipartFormData.FilePart<File>> archivos(String clave, String... nombres) {
        List<Http.MultipartFormData.FilePart<File>> partes = new ArrayList<Http.MultipartFormData.FilePart<File>>();
        try {
            for (String nombre : nombres) {
                File f = File.createTempFile("area7", ".txt");
                Files.write(f.toPath(), ("contenido de " + nombre).getBytes("UTF-8"));
                partes.add(new Http.MultipartFormData.FilePart<File>(clave, nombre, "text/plain", f));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return partes;
    }

    /** A multipart body with these file parts and fields (pairs of name, value; repeated names add values). */
    static Http.RequestBody cuerpo(final List<Http.MultipartFormData.FilePart<File>> partes, String... campos) {
        final Map<String, String[]> datos = new HashMap<String, String[]>();
        for (int i = 0; i < campos.length; i += 2) {
            String[] previos = datos.containsKey(campos[i]) ? datos.get(campos[i]) : new String[0];
            String[] valores = Arrays.copyOf(previos, previos.length + 1);
            valores[previos.length] = campos[i + 1];
            datos.put(campos[i], valores);
        }
        return new Http.RequestBody(new Http.MultipartFormData<File>() {
            public Map<String, String[]> asFormUrlEncoded() {
                return datos;
            }

            public List<Http.MultipartFormData.FilePart<File>> getFiles() {
                return partes;
            }
        });
    }

    /** Every mail the SMTP stand-in holds for this address (AlarmaTest.buzon). */
    static List<String> correos(String direccion) throws Exception {
        return AlarmaTest.buzon(direccion);
    }
}
