/*
 * Builds the data the solicitud tests share: unique strings, users with roles, municipios,
 * temporary files, bound forms and fake multipart request bodies. Every generated name comes from
 * unico, so records left by earlier runs in the same database never clash with new ones. solicitud
 * ties the helpers together. It creates a municipio and merges default fields with the caller's
 * pairs. It binds the solicitud and victim forms and hands the same extra pairs, plus any files,
 * to SolicitudAtencion.save as the request body.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.SolicitudAtencion;
import models.app.usuarios.SecurityRole;
import models.app.victima.Victima;

import play.data.Form;
import play.mvc.Http;

/** Datos de prueba compartidos por SolicitudTest, VictimaTest y ServicioTest. */
public class SolicitudFixture {

    /**
     * Base-36 text of the time in milliseconds when the class loads, shared by every value built
     * in this run.
     */
    static final String TAG = Long.toString(System.currentTimeMillis(), 36);
    /**
     * Counter shared by all callers in the JVM; it is pre-incremented, so the first value is 1.
     */
    private static int n = 0;

    /**
     * With TAG "abc", unico("Mun") gives "Munabc1" and the next call unico("Vic") gives "Vicabc2".
     */
    static String unico(String prefijo) {
        return prefijo + TAG + (++n);
    }

    /** Un usuario nuevo (responsable) con esos roles; los roles de un solo titular se le quitan a los demas. */
    static Usuario usuario(String... roles) {
        Usuario u = new Usuario();
        u.userName = unico("h6u");
        u.nombre = u.userName;
        u.paterno = "Prueba";
        u.email = u.userName + "@h6.localhost";
        u.activo = true;
        u.responsable = true;
        u.roles = new ArrayList<SecurityRole>();
        // Saved first with an empty role list so it has an id; the roles added below are stored by
        // the final update.
        u.save();
        for (String rol : roles) {
            // Roles meant to have a single holder: any "responsable…" role plus three fixed names;
            // other roles skip the loop below.
            boolean unTitular = rol.startsWith("responsable") || rol.equals("primercontacto")
                    || rol.equals("secretariaTecnica") || rol.equals("politicasPublicas");
            // Every existing user with a single-holder role loses it, so the new user becomes its
            // only holder and receives that role's assignments and mail.
            for (Usuario otro : unTitular ? Usuario.find.where().eq("roles.name", rol).findList() : new ArrayList<Usuario>()) {
                otro.roles.remove(SecurityRole.findByName(rol));
                otro.update();
            }
            u.roles.add(SecurityRole.findByName(rol));
        }
        u.update();
        // Reloaded by id so the caller sees the stored state, roles included.
        return Usuario.find.byId(u.id);
    }

    static File archivo(String nombre) throws Exception {
        // The given name is the suffix, so "acta.txt" keeps its extension; the file holds
        // "contenido de acta.txt" in UTF-8.
        File f = File.createTempFile("h6_", nombre);
        FileOutputStream out = new FileOutputStream(f);
        out.write(("contenido de " + nombre).getBytes("UTF-8"));
        out.close();
        return f;
    }

    /** Cuerpo multipart como el de un formulario: campos (nombre, valor, ...) y archivos. */
    static Http.RequestBody body(List<File> archivos, String... campos) {
        final Map<String, String[]> datos = new HashMap<String, String[]>();
        // Reads campos as name/value pairs, so the count must be even; a repeated name keeps only
        // its last value, each stored as a one-element array.
        for (int i = 0; i < campos.length; i += 2) {
            datos.put(campos[i], new String[] { campos[i + 1] });
        }
        final List<Http.MultipartFormData.FilePart<File>> partes = new ArrayList<Http.MultipartFormData.FilePart<File>>();
        for (File f : archivos) {
            // Every file becomes a part under the field name "archivo", typed text/plain.
            partes.add(new Http.MultipartFormData.FilePart<File>("archivo", f.getName(), "text/plain", f));
        }
        // Anonymous multipart body that just returns the prepared map and list.
        return new Http.RequestBody(new Http.MultipartFormData<File>() {
            public Map<String, String[]> asFormUrlEncoded() { return datos; }
            public List<Http.MultipartFormData.FilePart<File>> getFiles() { return partes; }
        });
    }

    static Http.RequestBody body(String... campos) {
        return body(new ArrayList<File>(), campos);
    }

    static <T> Form<T> form(Class<T> clase, String... campos) {
        Map<String, String> datos = new HashMap<String, String>();
        // Same pair convention as body; Play's bind applies the map to a fresh form for the class.
        for (int i = 0; i < campos.length; i += 2) {
            datos.put(campos[i], campos[i + 1]);
        }
        return Form.form(clase).bind(datos);
    }

    static Municipio municipio() {
        Municipio m = new Municipio();
        m.nombre = unico("Mun");
        m.save();
        return m;
    }

    /**
     * Registra una solicitud con una victima nueva por SolicitudAtencion.save, con los campos dados en el
     * formulario y en el cuerpo (como llegan de la vista); null si no se guardo.
     */
    static SolicitudAtencion solicitud(Usuario user, String nombre, List<File> archivos, String... campos) {
        // Default fields for a valid solicitud; numOficio is sent empty, and each call makes its
        // own municipio.
        List<String> datos = new ArrayList<String>(Arrays.asList("fechaSolicitud", "01/02/2020",
                "municipioAtencion.id", municipio().id.toString(), "victima.nombre", nombre,
                "observaciones", nombre, "carpetaInvestigacion", "CI-" + nombre, "numRecomendacion", "R-" + nombre, "numOficio", ""));
        // The caller's pairs come after the defaults, so a repeated key such as "victima.id"
        // overrides the default when form builds its map.
        datos.addAll(Arrays.asList(campos));
        Form<SolicitudAtencion> f = form(SolicitudAtencion.class, datos.toArray(new String[0]));
        Form<Victima> v = form(Victima.class, "nombre", nombre, "paterno", "Paterno", "materno", "Materno");
        // The extra pairs also go into the body, so flags such as "asuntoTrabajoSocial" reach both
        // the form and the body.
        boolean ok = SolicitudAtencion.save(f, v, user, body(archivos, campos));
        // Reloads by the id that save set on the bound object; returns null when save reports
        // false.
        return ok ? SolicitudAtencion.find.byId(f.get().id) : null;
    }

    /** Mensajes que el servidor de correo guarda para esa direccion. */
    static List<String> correos(String direccion) throws Exception {
        return AlarmaTest.buzon(direccion);
    }

    static List<File> archivos(String... nombres) throws Exception {
        List<File> l = new ArrayList<File>();
        for (String nombre : nombres) {
            l.add(archivo(nombre));
        }
        return l;
    }

    /**
     * Empty list for solicitudes without evidence files.
     */
    static List<File> ninguno() {
        return Arrays.asList();
    }
}
