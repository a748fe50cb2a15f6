/*
 * Finds every @Entity class under models.app.catalogos by scanning the class path, then uses
 * reflection to run each one that has a static save through save, show, list, options, token,
 * update and delete. String fields are filled with a unique value, and Integer fields with 7.
 * Failures are collected rather than thrown, so one run reports every broken catalog. Other tests
 * call specific filters directly: municipalities by state, institutions by role, subjects by area,
 * conclusions by kind of ruling, types by activity, and holidays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.avaje.ebean.Ebean;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.app.catalogos.defensa.ActividadPenal.ActividadPenal;
import models.app.catalogos.defensa.TipoActividadPenal.TipoActividadPenal;
import models.app.catalogos.defensa.tipoConclusion.TipoConclusion;
import models.app.catalogos.diaFestivo.DiaFestivo;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.institucionCanalizacionExterna.InstitucionCanalizacionExterna;
import models.app.catalogos.materia.Materia;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.pais.Pais;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.catalogos.usuario.Usuario;

import org.junit.BeforeClass;
import org.junit.Test;

import play.data.Form;

/** J5: mantenimiento de catalogos (models/app/catalogos). */
public class CatalogoTest {

    /**
     * The user passed as the second argument wherever a save, update or list asks for one.
     */
    static Usuario usuario;
    /** Sus opciones son listas fijas o filtran por otro valor (TipoConclusion se prueba aparte). */
    static final List<String> SIN_OPCIONES_PROPIAS = Arrays.asList("ActoImpugnadoApelacionRepresentacion", "FaseAsunto",
            "JuzgadoCompetenteAsuntoDerivado", "TipoConclusion");

    @BeforeClass
    public static void start() {
        TestApp.start();
        usuario = UsuarioTest.nuevoUsuario("cat");
    }

    /** Cada catalogo con save: guardar, mostrar, listar, opciones, token, actualizar, borrar; un Form con errores no guarda. */
    @Test
    public void cadaCatalogoGuardaMuestraListaActualizaYBorra() throws Exception {
        // Each catalog that fails adds one line here, so a single run reports all of them instead
        // of stopping at the first.
        List<String> fallas = new ArrayList<>();
        int probados = 0;
        for (Class<?> c : catalogos()) {
            // Usuario is skipped here because it is tested on its own, as are classes without a
            // static save.
            if (metodo(c, "save") == null || c == Usuario.class) continue;
            probados++;
            try {
                ciclo(c);
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown by the called method, so the cause is
                // reported instead.
                Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                fallas.add(c.getSimpleName() + ": " + t);
            }
        }
        // Comparing with an empty string prints every collected failure in the assertion message.
        assertEquals("", String.join("\n", fallas));
        // The count guards against the scan silently finding few or no classes.
        assertTrue(probados > 50);
    }

    /** Municipio y Estado: opciones por estado, por pais, del Estado de Mexico, token y la subdireccion/coordinacion del municipio. */
    @Test
    public void opcionesDeMunicipioYEstado() {
        String p = "m" + System.nanoTime();
        Pais pais = Pais.save(form(Pais.class, "pais", p), usuario);
        Estado mexico = Estado.save(form(Estado.class, "estado", "MEXICO", "pais.id", pais.id.toString()), usuario);
        Estado otro = Estado.save(form(Estado.class, "estado", "ZZ" + p, "pais.id", pais.id.toString()), usuario);
        // Options by country are expected in name order, and "MEXICO" comes before "ZZ…".
        assertEquals(Arrays.asList(mexico.id.toString(), otro.id.toString()), new ArrayList<>(Estado.optionSelectByPais(pais.id).keySet()));
        Subdireccion sub = Subdireccion.save(form(Subdireccion.class, "nombre", "Sub " + p), usuario);
        Coordinacion coord = Coordinacion.save(form(Coordinacion.class, "coordinacion", "Coord " + p, "subdireccion.id", sub.id.toString()), usuario);
        Municipio z = municipio("Zumpango " + p, mexico, sub, coord);
        Municipio a = municipio("Acambay " + p, mexico, null, null);
        Municipio fuera = municipio("Fuera " + p, otro, null, null);
        // The municipalities come back in name order, so Acambay comes before Zumpango, and the
        // one in the other state is absent.
        assertEquals(Arrays.asList(a.id.toString(), z.id.toString()), new ArrayList<>(Municipio.optionsByEstado(mexico.id).keySet()));
        assertEquals("Zumpango " + p, Municipio.optionsByEstado(mexico.id).get(z.id.toString()));
        assertTrue(Municipio.optionsEdoMex().keySet().containsAll(Arrays.asList(a.id.toString(), z.id.toString())));
        assertFalse(Municipio.optionsEdoMex().containsKey(fuera.id.toString()));
        // The token search by the shared suffix limits the results to the state of Mexico, giving
        // Acambay then Zumpango.
        assertEquals("[" + a.id + ", " + z.id + "]", ids(Municipio.optionsTokenMunicipio(p)).toString());
        // The general search also matches the municipality in the other state, which makes three.
        assertEquals(3, ids(Municipio.optionsTokenMunicipioGeneral(p)).size());
        assertEquals(sub.id.toString(), Municipio.optionsSubdireccionPorMunicipio(z.id).get("id"));
        assertEquals("Sub " + p, Municipio.optionsSubdireccionPorMunicipio(z.id).get("subdireccion"));
        assertEquals(Collections.singletonMap(coord.id.toString(), "Coord " + p), Municipio.optionsCoordinacionPorMunicipio(z.id));
    }

    static Municipio municipio(String nombre, Estado estado, Subdireccion sub, Coordinacion coord) {
        Municipio m = new Municipio();
        m.nombre = nombre;
        m.estado = estado;
        m.subdireccion = sub;
        m.coordinacion = coord;
        return Municipio.save(m, usuario);
    }

    /** Filtros propios: instituciones por rol, materias por area, conclusiones por dictamen, tipos por actividad, dia festivo. */
    @Test
    public void filtrosPropiosDeLosCatalogos() throws Exception {
        String p = "f" + System.nanoTime();
        // A psychologist sees the stress-clinic institution, while the ordinary user sees only the
        // other one.
        Usuario psicologo = Usuario.save(UsuarioTest.form(UsuarioTest.datos(p + "ps", "Psi", "psicologo")));
        InstitucionCanalizacionExterna clinica = InstitucionCanalizacionExterna.save(
                form(InstitucionCanalizacionExterna.class, "institucion", "Clínicas de estrés postraumático"), usuario);
        InstitucionCanalizacionExterna otra = InstitucionCanalizacionExterna.save(form(InstitucionCanalizacionExterna.class, "institucion", p), usuario);
        Materia admin = Materia.save(form(Materia.class, "nombre", "Administrativa"), usuario);
        Materia penal = Materia.save(form(Materia.class, "nombre", "Penal"), usuario);
        try {
            assertTrue(ids(InstitucionCanalizacionExterna.list(psicologo)).containsAll(Arrays.asList(clinica.id, otra.id)));
            assertTrue(ids(InstitucionCanalizacionExterna.list(usuario)).contains(otra.id));
            assertFalse(ids(InstitucionCanalizacionExterna.list(usuario)).contains(clinica.id));
            assertTrue(ids(Materia.listByArea("JurídicoConsultivo")).contains(admin.id));
            assertFalse(ids(Materia.listByArea("JurídicoConsultivo")).contains(penal.id));
            assertTrue(ids(Materia.listByArea("DefensoríaEspecializada")).contains(penal.id));
            assertFalse(ids(Materia.listByArea("DefensoríaEspecializada")).contains(admin.id));
        } finally {
            // Only the clinic and the two subjects are deleted afterwards, in finally so that a
            // failed check still cleans them up.
            InstitucionCanalizacionExterna.delete(clinica.id);
            Materia.delete(admin.id);
            Materia.delete(penal.id);
        }
        TipoConclusion cPenal = TipoConclusion.save(form(TipoConclusion.class, "descripcion", p, "tipoDictamen", "Penal"), usuario);
        TipoConclusion cDerivado = TipoConclusion.save(form(TipoConclusion.class, "descripcion", p, "tipoDictamen", "Derivado"), usuario);
        assertTrue(TipoConclusion.optionsByDictamenPenal().containsKey(cPenal.id.toString()));
        assertFalse(TipoConclusion.optionsByDictamenPenal().containsKey(cDerivado.id.toString()));
        assertTrue(TipoConclusion.optionsByDictamenDerivado().containsKey(cDerivado.id.toString()));
        assertFalse(TipoConclusion.optionsByDictamenDerivado().containsKey(cPenal.id.toString()));

        // This save takes the entity, so the bound form is unwrapped with get().
        ActividadPenal actividad = ActividadPenal.save(form(ActividadPenal.class, "actividadPenal", p).get(), usuario);
        TipoActividadPenal deEsta = TipoActividadPenal.save(form(TipoActividadPenal.class, "tipoActividadPenal", "B" + p,
                "actividadPenal.id", actividad.id.toString()), usuario);
        TipoActividadPenal sinActividad = TipoActividadPenal.save(form(TipoActividadPenal.class, "tipoActividadPenal", "A" + p), usuario);
        assertEquals(Collections.singletonMap(deEsta.id.toString(), "B" + p), TipoActividadPenal.optionsByActividad(actividad.id));
        // The token search finds both types by the suffix, ordered by name, so "A…" comes before
        // "B…".
        assertEquals("[" + sinActividad.id + ", " + deEsta.id + "]", ids(TipoActividadPenal.optionsToken(p)).toString());

        // Each field of the holiday is bound as text, and the date is given as day/month/year.
        DiaFestivo dia = DiaFestivo.save(form(DiaFestivo.class, "fecha", "25/12/2031", "dia", "25", "mes", "12", "allYears", "true").get());
        assertEquals("2031-12-25", new java.text.SimpleDateFormat("yyyy-MM-dd").format(DiaFestivo.show(dia.id).fecha));
        assertTrue(DiaFestivo.show(dia.id).allYears);
        assertEquals("Diciembre", DiaFestivo.optionsMes().get(DiaFestivo.show(dia.id).mes));
        // The month options are keyed 1 to 12 in calendar order.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), new ArrayList<>(DiaFestivo.optionsMes().keySet()));
        DiaFestivo.delete(dia.id);
    }

    static <T> Form<T> form(Class<T> c, String... kv) {
        Map<String, String> d = new HashMap<>();
        // The arguments are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) d.put(kv[i], kv[i + 1]);
        return Form.form(c).bind(d);
    }

    static List<Long> ids(ArrayNode token) {
        List<Long> ids = new ArrayList<>();
        for (JsonNode n : token) ids.add(n.get("id").asLong());
        return ids;
    }

    private void ciclo(Class<?> c) throws Exception {
        String v = "c" + System.nanoTime();
        // Some saves take a Form and others take the entity; the type of the first parameter
        // decides which one entrada builds.
        boolean conForm = metodo(c, "save").getParameterTypes()[0] == Form.class;
        Map<String, String> datos = valores(c, v);
        String campo = null;
        // The checked field is the first String field in declaration order, and every String field
        // holds v.
        for (String k : datos.keySet()) if (campo == null && datos.get(k).equals(v)) campo = k;
        if (conForm) {
            Map<String, String> malo = new HashMap<>(datos);
            // An id that is not a number makes binding fail, so a Form-taking save must return
            // null and store no row with v.
            malo.put("id", "no-es-numero");
            assertNull(llama(metodo(c, "save"), Form.form(c).bind(malo)));
            assertEquals(0, Ebean.find(c).where().eq(campo, v).findRowCount());
        }
        Object o = llama(metodo(c, "save"), entrada(c, datos, conForm));
        Long id = (Long) c.getField("id").get(o);
        assertEquals(v, c.getField(campo).get(c.getMethod("show", Long.class).invoke(null, id)));
        Method list = metodo(c, "list");
        // list is called through llama, which passes the user when the method takes one.
        assertTrue("list", ids((List<?>) llama(list, usuario)).contains(id));
        boolean enOpciones = false, tieneOpciones = false, enToken = false, tieneToken = false;
        for (Method m : c.getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())) continue;
            // A public static method with no parameters that returns Map<String, String> is taken
            // to be an options method.
            if (Map.class.isAssignableFrom(m.getReturnType()) && m.getParameterCount() == 0 && m.getGenericReturnType().toString().contains("String, java.lang.String")) {
                tieneOpciones = true;
                enOpciones |= ((Map<?, ?>) m.invoke(null)).containsKey(id.toString());
            }
            if (m.getReturnType() == ArrayNode.class && Arrays.equals(m.getParameterTypes(), new Class<?>[] { String.class })) {
                tieneToken = true;
                // A method that takes a single String and returns ArrayNode is taken to be a token
                // search; it is called with v minus its first two characters, so "c1234" searches
                // "234".
                for (JsonNode n : (ArrayNode) m.invoke(null, v.substring(2))) enToken |= n.get("id").asText().equals(id.toString());
            }
        }
        // Catalogs listed in SIN_OPCIONES_PROPIAS may have options methods that do not include the
        // new id.
        assertEquals("opciones", tieneOpciones && !SIN_OPCIONES_PROPIAS.contains(c.getSimpleName()), enOpciones);
        assertEquals("token", tieneToken, enToken);
        // Every field gets the suffix "u", and id points at the saved row, so show must then
        // return the new value.
        Map<String, String> nuevos = valores(c, v + "u");
        nuevos.put("id", id.toString());
        llama(metodo(c, "update"), entrada(c, nuevos, conForm));
        assertEquals(v + "u", c.getField(campo).get(c.getMethod("show", Long.class).invoke(null, id)));
        // The first delete must return true; after it, show returns null and a second delete
        // returns false.
        assertTrue("delete", (Boolean) c.getMethod("delete", Long.class).invoke(null, id));
        assertNull(c.getMethod("show", Long.class).invoke(null, id));
        assertFalse((Boolean) c.getMethod("delete", Long.class).invoke(null, id));
    }

    /** Los textos de la clase con el valor dado, los enteros con 7. */
    static Map<String, String> valores(Class<?> c, String v) {
        // LinkedHashMap keeps the order in which getFields returns the fields, which is the order
        // ciclo uses to pick its field.
        Map<String, String> datos = new java.util.LinkedHashMap<>();
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            // Only the boxed Integer type gets "7"; fields of other types are left unbound.
            if (f.getType() == String.class) datos.put(f.getName(), v);
            else if (f.getType() == Integer.class) datos.put(f.getName(), "7");
        }
        return datos;
    }

    static Object entrada(Class<?> c, Map<String, String> datos, boolean conForm) {
        Form<?> form = Form.form(c).bind(datos);
        // Form-taking methods get the bound form, and the others get the entity taken out of it.
        return conForm ? form : form.get();
    }

    /** Llama con el usuario como segundo argumento si el metodo lo pide. */
    static Object llama(Method m, Object primero) throws Exception {
        switch (m.getParameterCount()) {
            case 0: return m.invoke(null);
            // A one-parameter method receives the user if it asks for Usuario, and the given
            // argument otherwise.
            case 1: return m.invoke(null, m.getParameterTypes()[0] == Usuario.class ? usuario : primero);
            default: return m.invoke(null, primero, usuario);
        }
    }

    static Method metodo(Class<?> c, String nombre) {
        for (Method m : c.getDeclaredMethods())
            if (m.getName().equals(nombre) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() <= 2) return m;
        return null;
    }

    static List<Long> ids(List<?> objetos) throws Exception {
        List<Long> ids = new ArrayList<>();
        // Each object's public id field is read by reflection, whatever its class.
        for (Object o : objetos) ids.add((Long) o.getClass().getField("id").get(o));
        return ids;
    }

    static List<Class<?>> catalogos() throws Exception {
        List<Class<?>> clases = new ArrayList<>();
        // The catalog package must sit on the class path as a directory, because the URI is opened
        // as a File.
        File raiz = new File(CatalogoTest.class.getClassLoader().getResource("models/app/catalogos").toURI());
        agrega(raiz, "models.app.catalogos", clases);
        return clases;
    }

    private static void agrega(File dir, String paquete, List<Class<?>> clases) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) agrega(f, paquete + "." + f.getName(), clases);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                Class<?> c = Class.forName(paquete + "." + f.getName().replace(".class", ""));
                // Only classes annotated with @Entity count as catalogs.
                if (c.isAnnotationPresent(javax.persistence.Entity.class)) clases.add(c);
            }
        }
    }
}
