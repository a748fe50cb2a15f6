/*
 * Stores a request subject (place, date, title and long description) with its creating and
 * updating users, and offers static helpers for lookup, server-side paging, form-based saving,
 * deletion and autocomplete. page reads paging, search and sort parameters from the query string.
 * save and update take a bound Play Form and return null on validation or database errors.
 * optionsTokenAsunto builds JSON autocomplete options whose display text is HTML-escaped by
 * escapeHtml.
 */
package models.app.solicitud;

import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * Asunto de la Solicitud
 *
 */
@Entity
public class Asunto extends Model {

    @Id
    public Long id;
    public String lugar;
    /**
     * Bound through Play forms as day/month/year text.
     */
    @Formats.DateTime(pattern = "dd/MM/yyyy")
    public Date fecha;
    public String titulo;
    // Descripción
    @Column(columnDefinition = "TEXT")
    public String descripcion;

    @WhenCreated
    public Timestamp created;
    @ManyToOne
    public Usuario createdBy;

    @WhenModified
    public Timestamp updated;
    @ManyToOne
    public Usuario updatedBy;

    public static Finder<Long, Asunto> find = new Finder<>(Asunto.class);

    /**
     * Metodo Show
     *
     * Metodo que nos muestra el objeto con todos sus atributos.
     *
     * @param id
     * @return
     */
    public static Asunto show(Long id){
        Asunto object = find.byId(id);
        return object;
    }
    /**
     * List
     *
     * Lista de todos los asuntos.
     *
     * @return
     */
    public static List<Asunto> list(){
        List<Asunto> objects = find.findList();
        return objects;
    }

    /**
     * Página con los datos
     *
     * @param request
     *
     * @return
     */
    public static PagedList<Asunto> page(Http.Request request){
        Logger.debug("-> Asunto@pageAll");
        // The parsed value is discarded. The call only makes a missing or non-numeric column index
        // fail with NumberFormatException before the query is built.
        Integer.parseInt(request.getQueryString("order[0][column]"));
        int pageSize = Integer.parseInt(request.getQueryString("length"));
        String orderMode = request.getQueryString("order[0][dir]");
        String filter = request.getQueryString("search[value]");
        int start = Integer.parseInt(request.getQueryString("start"));
        String sortByParam = request.getQueryString("order[0][column]");
        // The sort property is the name of the column at the requested index. For example,
        // order[0][column]=3 with columns[3][name]=titulo sorts by titulo.
        String sortBy = request.getQueryString("columns["+sortByParam+"][name]");
        String [] fields = {"createdBy.nombre", "createdBy.paterno", "createdBy.materno", "titulo", "lugar"};

        ExpressionList<Asunto> expression = find.where();

        // An empty search adds no condition. Otherwise a row matches when any of the five fields
        // contains the text, ignoring case, so the filter ana matches the title Juana.
        if(!filter.equals("")){
            for(String field : fields){
                expression = expression.disjunction().ilike(field,"%"+filter+"%" );
            }
            expression.endJunction();
        }

        // Solo se ordena por nombres de propiedad y direcciones válidas
        if (sortBy != null && sortBy.matches("[A-Za-z0-9_.]+")) {
            // Any direction other than desc, in any letter case, sorts ascending.
            expression.orderBy(sortBy+" "+("desc".equalsIgnoreCase(orderMode) ? "desc" : "asc"));
        }
        // start is the zero-based first row and pageSize the row count, so start 20 with length 10
        // returns the 21st to 30th rows.
        expression.setFirstRow(start).setMaxRows(pageSize);
        PagedList<Asunto> list = expression.findPagedList();
        return list;
    }

    /**
     * Guarda el modelo Asunto
     *
     * @param object
     * @return
     */
    public static Asunto save(Form<Asunto> object, Usuario usuario){
        // A form with validation errors is never saved. Null reports failure both here and when
        // saving throws.
        if (object.hasErrors()){
            return null;
        }
        try {
            if (object!=null){
                // The creating user comes from the argument, not from the form, and refresh then
                // loads the generated id and timestamps.
                object.get().createdBy = usuario;
                object.get().save();
                object.get().refresh();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    /**
     * Actualiza el Asunto
     *
     * @param object
     * @param usuario
     * @return
     */
    public static Asunto update(Form<Asunto> object, Usuario usuario){
        if (object.hasErrors()){
            return null;
        }
        try {
            if (object!=null){
                // Unlike save, no refresh follows, so the returned bean holds the form values as
                // submitted.
                object.get().updatedBy = usuario;
                object.get().update();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return object.get();
    }

    /**
     * @param id
     * @return
     */
    public static boolean delete(Long id){
        // Returns true only when the row existed and its delete did not throw. Errors are printed,
        // not rethrown.
        boolean deleted = false;
        try {
            Asunto object = find.byId(id);
            if (object != null){
                object.delete();
                deleted = true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Genera la lista de opciones del autocomplete Asunto
     *
     * @param q query
     * @return
     */
    public static ArrayNode optionsTokenAsunto(String q){
        // Title search is a case-insensitive contains match sorted by title. Each result becomes
        // an id plus a name that holds the title, date and description as HTML list markup.
        List<Asunto> lista = find.where().ilike("titulo","%"+q+"%").orderBy("titulo").findList();
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        for(Asunto asunto : lista){
            ObjectNode o = Json.newObject();
            o.put("id", asunto.id);
            // Title and description are escaped so stored text cannot add markup to the
            // autocomplete list.
            o.put("name", "<ul>Título: " + escapeHtml(asunto.titulo) + "</ul><ul>Fecha: " +
                    App.parseDateString(asunto.fecha) + "</ul><ul>Descripción: " +
                    escapeHtml(asunto.descripcion) + "</ul>");
            arr.add(o);
        }
        jsono = null;
        lista = null;
        return arr;
    }

    /**
     * Null stays null, so the caller's concatenation prints "null". Characters are escaped one at
     * a time, so existing entities are not re-escaped. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The capacity starts at the input length and grows as entities add characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
