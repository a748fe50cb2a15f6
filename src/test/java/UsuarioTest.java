/*
 * Exercises Usuario persistence and queries against the shared application. Covered are saving
 * from bound forms with role checkboxes, updating roles and a profile image from a multipart body,
 * authentication, password change by secret question with mail delivery, and DataTables-style
 * paging. The helpers append System.nanoTime() to names so users from different tests never
 * collide in the shared database. datos builds the raw form map, form binds it, and roles reads
 * the stored role names back sorted so assertions can compare fixed strings.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.avaje.ebean.PagedList;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import models.app.catalogos.usuario.Usuario;
import models.app.usuarios.SecurityRole;
import models.config.Configuracion;

import org.junit.BeforeClass;
import org.junit.Test;

import play.data.Form;
import play.mvc.Http;

/** J7: usuarios y roles. */
public class UsuarioTest {

    @BeforeClass
    public static void start() {
        TestApp.start();
    }

    /** Un usuario activo con nombre unico, guardado directo. */
    static Usuario nuevoUsuario(String prefijo) {
        Usuario u = new Usuario();
        u.userName = prefijo + System.nanoTime();
        u.nombre = "Nombre " + u.userName;
        u.email = u.userName + "@h5.localhost";
        u.activo = true;
        // clave1 is the password the authentication and password-change tests log in with.
        u.setPassword("clave1");
        u.save();
        return u;
    }

    static Form<Usuario> form(Map<String, String> datos) {
        // bind converts and validates the map, so a value of the wrong type becomes a form error
        // rather than an exception.
        return Form.form(Usuario.class).bind(datos);
    }

    static Map<String, String> datos(String userName, String nombre, String... roles) {
        Map<String, String> d = new HashMap<>();
        d.put("userName", userName);
        d.put("nombre", nombre);
        d.put("paterno", "H5");
        d.put("materno", "M");
        d.put("email", userName + "@h5.localhost");
        d.put("activo", "true");
        // Each role name becomes a field with value "on", the way a checked HTML checkbox is
        // posted; repeating a role only overwrites the same key.
        for (String rol : roles) d.put(rol, "on");
        return d;
    }

    static List<String> roles(Long id) {
        List<String> nombres = new ArrayList<>();
        // Ebean byId returns null for an unknown id, so the loop would fail with a
        // NullPointerException.
        for (SecurityRole r : Usuario.find.byId(id).roles) nombres.add(r.name);
        // Sorting keeps toString stable, e.g. "[primercontacto, psicologo]" whatever order the
        // roles load in.
        Collections.sort(nombres);
        return nombres;
    }

    /** save con campos de rol; un rol de un solo titular pasa al nuevo; busquedas por rol. */
    @Test
    public void guardaConRolesYElRolDeUnSoloTitularCambiaDeUsuario() {
        String p = "u" + System.nanoTime();
        Usuario primero = Usuario.save(form(datos(p + "a", "Zulema " + p, "primercontacto", "psicologo")));
        assertNotNull(primero);
        assertEquals("[primercontacto, psicologo]", roles(primero.id).toString());
        assertEquals("Asignación pendiente", primero.estatusEvaluacionStr);
        assertEquals(primero.id, Usuario.findUserResponsable("primercontacto").id);

        // The second save with primercontacto is expected to move that role away from the first
        // user, who keeps psicologo.
        Usuario segundo = Usuario.save(form(datos(p + "b", "Abel " + p, "primercontacto")));
        assertEquals("[psicologo]", roles(primero.id).toString());
        assertEquals("[primercontacto]", roles(segundo.id).toString());
        assertEquals(segundo.id, Usuario.findUserResponsable("primercontacto").id);
        assertEquals(Collections.singleton(segundo.id.toString()), Usuario.listaPrimerContacto().keySet());
        // The trailing comma in "\"id\":N," stops id 12 from matching inside id 123.
        assertTrue(Usuario.listUsersByRol("psicologo").toString().contains("\"id\":" + primero.id + ","));
        assertFalse(Usuario.listUsersByRol("psicologo").toString().contains("\"id\":" + segundo.id + ","));
        assertEquals("Psicología", Usuario.find.byId(primero.id).getAreaByUser());
        assertEquals("Primer Contacto", Usuario.find.byId(segundo.id).getAreaByUser());

        // optionsUsuario: los activos ordenados por nombre completo
        List<String> claves = new ArrayList<>(Usuario.optionsUsuario().keySet());
        assertTrue(claves.indexOf(segundo.id.toString()) >= 0);
        // "Abel" sorts before "Zulema", so the second user must come first.
        assertTrue(claves.indexOf(segundo.id.toString()) < claves.indexOf(primero.id.toString()));
        // The displayed name is nombre, paterno and materno joined by spaces, with "H5" and "M"
        // coming from datos.
        assertEquals("Abel " + p + " H5 M", Usuario.optionsUsuario().get(segundo.id.toString()));
        // The query is lowercase while the stored name starts with "Abel", so matching is expected
        // to ignore case.
        assertEquals("[{\"id\":" + segundo.id + ",\"name\":\"Abel " + p + " H5 M\"}]", Usuario.optionsToken("abel " + p + " h5").toString());

        // un Form con errores no guarda
        Map<String, String> malo = datos(p + "c", "Malo");
        // "x" cannot convert to the numeric id, so the bound form has errors, save returns null
        // and nothing is stored.
        malo.put("id", "x");
        assertNull(Usuario.save(form(malo)));
        assertNull(Usuario.findByUserName(p + "c"));
    }

    /** update cambia los roles y guarda la imagen de perfil en Base64. */
    @Test
    public void actualizaRolesEImagenDePerfil() throws Exception {
        Usuario u = nuevoUsuario("img");
        File img = File.createTempFile("perfil", ".png");
        // The bytes start with the PNG signature, followed by arbitrary payload, so the round trip
        // compares exact content.
        byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5 };
        Files.write(img.toPath(), bytes);
        Map<String, String> d = datos(u.userName, "Cambiado", "registro");
        d.put("id", u.id.toString());
        final List<Http.MultipartFormData.FilePart<File>> partes = Collections.singletonList(
                new Http.MultipartFormData.FilePart<>("imgPerfil", "perfil.png", "image/png", img));
        // The body supplies only the file part; the ordinary fields reach update through the bound
        // form.
        Http.RequestBody body = new Http.RequestBody(new Http.MultipartFormData<File>() {
            public Map<String, String[]> asFormUrlEncoded() { return new HashMap<>(); }
            public List<FilePart<File>> getFiles() { return partes; }
        });
        assertNotNull(Usuario.update(form(d), body, false));
        Usuario leido = Usuario.find.byId(u.id);
        assertEquals("Cambiado", leido.nombre);
        assertEquals("[registro]", roles(u.id).toString());
        // The MIME decoder also accepts Base64 wrapped with line breaks.
        assertArrayEquals(bytes, Base64.getMimeDecoder().decode(leido.imagenPerfil));
        assertEquals("Registro Estatal de Víctimas", leido.getAreaByUser());
    }

    /** authenticate: clave correcta, incorrecta, usuario inactivo. */
    @Test
    public void autenticaSoloConClaveCorrectaYUsuarioActivo() {
        Usuario u = nuevoUsuario("aut");
        assertEquals(u.id, Usuario.authenticate(u.userName, "clave1").id);
        assertNull(Usuario.authenticate(u.userName, "otra"));
        // An inactive user is rejected even with the right password.
        u.activo = false;
        u.update();
        assertNull(Usuario.authenticate(u.userName, "clave1"));
    }

    /** changePass manda la nueva clave por correo; la vieja deja de servir y la nueva autentica. */
    @Test
    public void cambiaLaClaveYLaEnviaPorCorreo() throws Exception {
        Usuario u = nuevoUsuario("pass");
        u.preguntaSecreta = "¿Color favorito?";
        u.respuestaSecreta = "verde";
        u.update();
        Map<String, String> d = new HashMap<>();
        d.put("userPass", u.userName);
        d.put("preguntaSecreta", "¿Color favorito?");
        d.put("respuestaSecreta", "rojo");
        // A wrong answer returns null and leaves the old password working.
        assertNull(Usuario.changePass(form(d)));
        assertNotNull(Usuario.authenticate(u.userName, "clave1"));

        d.put("respuestaSecreta", "verde");
        assertNotNull(Usuario.changePass(form(d)));
        assertNull(Usuario.authenticate(u.userName, "clave1"));
        String correo = correos(u.email);
        // The mailed password is expected after "es: " as four capital letters and four to eight
        // digits, e.g. "es: ABCD1234".
        Matcher m = Pattern.compile("es: ([A-Z]{4}[0-9]{4,8})").matcher(correo);
        assertTrue(correo, m.find());
        assertEquals(u.id, Usuario.authenticate(u.userName, m.group(1)).id);
    }

    /** El texto de los correos recibidos por la direccion (POP3 del sustituto SMTP). */
    static String correos(String direccion) throws Exception {
        // All messages are joined into one string, so the pattern search covers every mail for the
        // address.
        return String.join("", AlarmaTest.buzon(direccion));
    }

    /** page con los parametros de DataTables: filtro, orden, inicio y tamano. */
    @Test
    public void paginaFiltraYOrdenaComoDataTables() throws Exception {
        String p = "pg" + System.nanoTime();
        Usuario a = Usuario.save(form(datos(p + "a", "A")));
        Usuario b = Usuario.save(form(datos(p + "b", "B")));
        Usuario c = Usuario.save(form(datos(p + "c", "C")));
        // Search by p matches all three users; ordering column 0, named userName, descending with
        // start 0 and length 2 asks for the top two.
        String q = "search[value]=" + p + "&order[0][column]=0&order[0][dir]=desc&columns[0][name]=userName&start=0&length=2";
        StringBuilder uri = new StringBuilder("/usuarios?");
        for (String par : q.split("&")) {
            // Splitting on "=" assumes no value contains "="; keys and values are URL-encoded
            // because brackets cannot appear raw in the URI.
            String[] kv = par.split("=");
            uri.append(URLEncoder.encode(kv[0], "UTF-8")).append('=').append(URLEncoder.encode(kv[1], "UTF-8")).append('&');
        }
        PagedList<Usuario> pagina = Usuario.page(new Http.RequestBuilder().uri(uri.toString()).build());
        // The total counts all three matches, while the page holds two: p+"c" then p+"b".
        assertEquals(3, pagina.getTotalRowCount());
        assertEquals(2, pagina.getList().size());
        assertEquals(c.id, pagina.getList().get(0).id);
        assertEquals(b.id, pagina.getList().get(1).id);
        // a only has to exist as the third match counted in the total.
        assertNotNull(a);
    }
}
