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
import models.app.catalogos.usuario.Usuario;

import org.junit.BeforeClass;
import org.junit.Test;

import play.data.Form;
import play.mvc.Http;

/** J5: mantenimiento de catalogos (models/app/catalogos). */
public class CatalogoTest {

    static Usuario usuario;
    /** Sus opciones son listas fijas o filtran por otro valor (TipoConclusion se prueba aparte). */
    static final List<String> SIN_OPCIONES_PROPIAS = Arrays.asList("ActoImpugnadoApelacionRepresentacion", "FaseAsunto",
            "JuzgadoCompetenteAsuntoDerivado", "TipoConclusion");

    @BeforeClass
    public static void start() {
        TestApp.start();
        Http.Context.current.set(new Http.Context(new Http.RequestBuilder()));
        usuario = UsuarioTest.nuevoUsuario("cat");
    }

    /** Cada catalogo con save: guardar, mostrar, listar, opciones, token, actualizar, borrar; un Form con errores no guarda. */
    @Test
    public void cadaCatalogoGuardaMuestraListaActualizaYBorra() throws Exception {
        List<String> fallas = new ArrayList<>();
        int probados = 0;
        for (Class<?> c : catalogos()) {
            if (metodo(c, "save") == null || c == Usuario.class) continue;
            probados++;
            try {
                ciclo(c);
            } catch (Throwable e) {
                Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                fallas.add(c.getSimpleName() + ": " + t);
            }
        }
        assertEquals("", String.join("\n", fallas));
        assertTrue(probados > 50);
    }

    private void ciclo(Class<?> c) throws Exception {
        String v = "c" + System.nanoTime();
        boolean conForm = metodo(c, "save").getParameterTypes()[0] == Form.class;
        Map<String, String> datos = valores(c, v);
        String campo = null;
        for (String k : datos.keySet()) if (campo == null && datos.get(k).equals(v)) campo = k;
        if (conForm) {
            Map<String, String> malo = new HashMap<>(datos);
            malo.put("id", "no-es-numero");
            assertNull(llama(metodo(c, "save"), Form.form(c).bind(malo)));
            assertEquals(0, Ebean.find(c).where().eq(campo, v).findRowCount());
        }
        Object o = llama(metodo(c, "save"), entrada(c, datos, conForm));
        Long id = (Long) c.getField("id").get(o);
        assertEquals(v, c.getField(campo).get(c.getMethod("show", Long.class).invoke(null, id)));
        Method list = metodo(c, "list");
        assertTrue("list", ids((List<?>) llama(list, usuario)).contains(id));
        boolean enOpciones = false, tieneOpciones = false, enToken = false, tieneToken = false;
        for (Method m : c.getDeclaredMethods()) {
            if (!Modifier.isStatic(m.getModifiers()) || !Modifier.isPublic(m.getModifiers())) continue;
            if (Map.class.isAssignableFrom(m.getReturnType()) && m.getParameterCount() == 0 && m.getGenericReturnType().toString().contains("String, java.lang.String")) {
                tieneOpciones = true;
                enOpciones |= ((Map<?, ?>) m.invoke(null)).containsKey(id.toString());
            }
            if (m.getReturnType() == ArrayNode.class && Arrays.equals(m.getParameterTypes(), new Class<?>[] { String.class })) {
                tieneToken = true;
                for (JsonNode n : (ArrayNode) m.invoke(null, v.substring(2))) enToken |= n.get("id").asText().equals(id.toString());
            }
        }
        assertEquals("opciones", tieneOpciones && !SIN_OPCIONES_PROPIAS.contains(c.getSimpleName()), enOpciones);
        assertEquals("token", tieneToken, enToken);
        Map<String, String> nuevos = valores(c, v + "u");
        nuevos.put("id", id.toString());
        llama(metodo(c, "update"), entrada(c, nuevos, conForm));
        assertEquals(v + "u", c.getField(campo).get(c.getMethod("show", Long.class).invoke(null, id)));
        assertTrue("delete", (Boolean) c.getMethod("delete", Long.class).invoke(null, id));
        assertNull(c.getMethod("show", Long.class).invoke(null, id));
        assertFalse((Boolean) c.getMethod("delete", Long.class).invoke(null, id));
    }

    /** Los textos de la clase con el valor dado, los enteros con 7. */
    static Map<String, String> valores(Class<?> c, String v) {
        Map<String, String> datos = new java.util.LinkedHashMap<>();
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (f.getType() == String.class) datos.put(f.getName(), v);
            else if (f.getType() == Integer.class) datos.put(f.getName(), "7");
        }
        return datos;
    }

    static Object entrada(Class<?> c, Map<String, String> datos, boolean conForm) {
        Form<?> form = Form.form(c).bind(datos);
        return conForm ? form : form.get();
    }

    /** Llama con el usuario como segundo argumento si el metodo lo pide. */
    static Object llama(Method m, Object primero) throws Exception {
        switch (m.getParameterCount()) {
            case 0: return m.invoke(null);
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
        for (Object o : objetos) ids.add((Long) o.getClass().getField("id").get(o));
        return ids;
    }

    static List<Class<?>> catalogos() throws Exception {
        List<Class<?>> clases = new ArrayList<>();
        File raiz = new File(CatalogoTest.class.getClassLoader().getResource("models/app/catalogos").toURI());
        agrega(raiz, "models.app.catalogos", clases);
        return clases;
    }

    private static void agrega(File dir, String paquete, List<Class<?>> clases) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) agrega(f, paquete + "." + f.getName(), clases);
            else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                Class<?> c = Class.forName(paquete + "." + f.getName().replace(".class", ""));
                if (c.isAnnotationPresent(javax.persistence.Entity.class)) clases.add(c);
            }
        }
    }
}
