/*
 * Persists a fund account with its opening balance and derives its ledger from the records that
 * point at it through their fondoRecurso association. save inserts the row, creates a folder for
 * it in the document repository under the root fund path, stores that path in pathEcm and attaches
 * uploaded files, all inside one Ebean transaction. update reuses pathEcm and only attaches files.
 * getDesgloseCuenta turns six record types into a flat JSON list of dated income and expense
 * entries. calculoTotales sums the same sources into income, expense and remaining balance, with
 * extra breakdowns when asked for a dated report.
 */
package models.app.solicitud.servicio.fondo.contabilidad;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.App;
import models.Root;
import models.alfresco.cmis.AlfrescoBase;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.fondo.DocumentoContabilidadFondo;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDelito;
import models.app.solicitud.servicio.fondo.ApoyoVictimaDerechoHumano;
import models.app.solicitud.servicio.fondo.OtroGasto;
import models.config.Configuracion;

import play.Logger;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

/**
 * Each row is one fund account; its movements are not stored here but in other entities that
 * reference it through fondoRecurso.
 */
@Entity
public class Fondo extends Model {

  @Id
  public Long id;
  /**
   * Account number, shown in the description of every yield entry built by getRendimiento.
   */
  public String      numCuenta;
  @Column(columnDefinition = "TEXT")
  public String      descripcion;
  @Formats.DateTime(pattern = "dd/MM/yyyy")
  public Date        fechaInicial;
  /**
   * Opening balance with two decimals; calculoTotales starts the remaining balance from it, so a
   * row without it cannot be totalled.
   */
  @Column(precision=14,scale=2)
  public BigDecimal  montoInicial;
  /**
   * Filled in by Ebean on insert and hidden from JSON output; updated is refreshed by Ebean on
   * each update.
   */
  @JsonIgnore
  @WhenCreated
  public Timestamp   created;
  @JsonIgnore
  @WhenModified
  public Timestamp   updated;
  @ManyToOne
  public Usuario     createdBy;
  @ManyToOne
  public Usuario     updatedBy;
  /**
   * Repository folder path, assigned by save once the row has an id; update attaches new files to
   * this same folder.
   */
  public String      pathEcm;

  public static Finder<Long, Fondo> find = new Finder<>(Fondo.class);

  /**
   * Returns null when no row has that id.
   */
  public static Fondo show( Long id ) {
    Fondo object = Fondo.find.byId(id);
    return object;
  }

  public static List<Fondo> list() {
    List<Fondo> objects = Fondo.find.all();
    return objects;
  }

  /**
   * Runs the insert, folder creation and document attachment in one transaction and returns the
   * refreshed object, or null when any step throws. A null input skips all work, commits nothing
   * and is returned as null.
   */
  public static Fondo save( Fondo object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user ) {
    Transaction transaction = Ebean.beginTransaction();
    Logger.debug( "Fondo@save()" );
    try {
      Logger.debug( "Object => " + object );
      if ( object != null ) {
        // Saving and refreshing come first because the folder call below needs the generated id.
        object.save();
        object.refresh();                
        
        Root root = new Root();
        AlfrescoBase alfrescoUtil = new AlfrescoBase( );

        String root_alfresco_folder_name = Configuracion.config.folderBaseAlfresco;
        // Root.find takes the configured base folder name; its pathFondo is the parent under which
        // each fund gets its own folder.
        String pathRootFondo = ((Root)Root.find( root_alfresco_folder_name ) ).pathFondo;        
        String path = alfrescoUtil.createTheFolder(pathRootFondo, object, object.id );
        object.pathEcm = path;
        // Second write inside the same transaction, so the stored path is rolled back together
        // with the row if attaching documents fails.
        object.update();
        // Hashtable rejects null values, so a null user throws here and lands in the catch: the
        // insert is rolled back and null is returned.
        Map<String,Object> atr = new Hashtable();
        atr.put("fondo", object );
        atr.put("createdBy", user);
        // Files are attached as DocumentoContabilidadFondo records in the fund's folder, with the
        // fund and the user passed through the attribute map.
        Documento.insertarDocumentos( DocumentoContabilidadFondo.class, atr, files, object.pathEcm );
        atr = null;


        transaction.commit();
      }
    } catch (Exception e) {
      Logger.error("Error: " + e);
      //No se pudo guardar el objeto, regresado nulo
      object = null;
      transaction.rollback();
    } finally {
      transaction.end();
    }
    return object;
  }

  /**
   * Same contract as save but with no folder creation: it expects pathEcm to have been set by an
   * earlier save, and new files go into that folder. Any exception, including a null user rejected
   * by the Hashtable, rolls back and yields null.
   */
  public static Fondo update( Fondo object, List<Http.MultipartFormData.FilePart<File>> files, Usuario user ) {
    Logger.debug( "Fondo@update()" );
    Transaction transaction = Ebean.beginTransaction();
    try {
      if ( object != null ) {
        object.update();
        object.refresh();
        Map<String,Object> atr = new Hashtable();
        atr.put("fondo", object );
        atr.put("createdBy", user);
        Documento.insertarDocumentos( DocumentoContabilidadFondo.class, atr, files, object.pathEcm);
        atr = null;
        transaction.commit();
      }
    } catch (Exception e) {
      Logger.error("Error: " + e);
      object = null;
      transaction.rollback();
    } finally {
      transaction.end();
    }
    return object;
  }

  /**
   * Entries are appended in source order (crime-victim supports, human-rights supports, other
   * expenses, expenses, income, then yields) and are not sorted by date. Each entry carries fecha,
   * fechaYear, monto, descripcion and tipo, where tipo is "ingreso" or "egreso"; each helper takes
   * the array, appends to it and returns it.
   */
  public static ArrayNode getDesgloseCuenta( Long id ){
    ObjectNode jsono = Json.newObject();
    ArrayNode arr = jsono.arrayNode();
    Fondo cuenta = Fondo.find.byId(id);
    //Recuperar apoyos de delitos
    arr = getApoyoDelito( arr, cuenta );
    //Recuperar apoyos de DH
    arr = getApoyoDH( arr, cuenta );
    //Recuperar otros gastos
    arr = getOtroGasto( arr, cuenta );
    //Recuperar egresos
    arr = getEgresos( arr, cuenta );
    //Recuperar ingresos
    arr = getIngresos( arr, cuenta );
    //Recuperar Rendimientos
    arr = getRendimiento( arr, cuenta );

    return arr;
  }

  /**
   * Yields have no date of their own, only a month name and a year string, so each entry is dated
   * the first of that month; anio must parse as an integer or Integer.valueOf throws. A yield
   * always counts as income.
   */
  public static ArrayNode getRendimiento( ArrayNode arr, Fondo cuenta ){
    List<Rendimiento> rendimientos = Rendimiento.find.where().eq("fondoRecurso",cuenta).findList();
    for( Rendimiento object : rendimientos ){
      ObjectNode o = Json.newObject();
      o.put("fecha", getFechaRendimiento(object.mes, Integer.valueOf(object.anio), "fecha" ) );
      o.put("fechaYear", getFechaRendimiento(object.mes, Integer.valueOf(object.anio), "fechaYear" ) );
      o.put("monto", object.monto );
      o.put("descripcion", "Rendimiento de la cuenta con porcentaje: "+object.porcentaje+"% con número de cuenta: "+object.fondoRecurso.numCuenta );
      o.put("tipo", "ingreso" );
      arr.add(o);
      object = null;
    }
    return arr;
  }

  /**
   * Maps a Spanish month name to Calendar's zero-based month, e.g. "Marzo" with 2020 gives 1 March
   * 2020; any other name leaves month at 0, that is January. Type "fecha" or "fechaYear" picks one
   * of App's two date formats; any other type returns an empty string. Only year, month and day
   * are set, so the time of day comes from the current clock.
   */
  public static String getFechaRendimiento( String mes, int anio, String type ){
    int month = 0;
    switch( mes ){
      case "Enero":
        month = 0;
      break;
      case "Febrero":
        month = 1;
      break;
      case "Marzo":
        month = 2;
      break;
      case "Abril":
        month = 3;
      break;
      case "Mayo":
        month = 4;
      break;
      case "Junio":
        month = 5;
      break;
      case "Julio":
        month = 6;
      break;
      case "Agosto":
        month = 7;
      break;
      case "Septiembre":
        month = 8;
      break;
      case "Octubre":
        month = 9;
      break;
      case "Noviembre":
        month = 10;
      break;
      case "Diciembre":
        month = 11;
      break;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, anio);
    calendar.set(Calendar.MONTH, month);
    // Calendar recomputes its fields only at getTime, so setting the day to 1 here keeps a current
    // day such as the 31st from spilling into the following month.
    calendar.set(Calendar.DATE, 1);
    if( type.equals("fecha") ){
      return App.parseDateString( calendar.getTime() );
    }else if( type.equals("fechaYear") ){
      return App.parseDateYMDString( calendar.getTime() );
    }
    return "";
  }

  /**
   * A cancelled support ("Cancelado") yields two entries with the same date and amount: the
   * original expense first, then a "CANCELACIÓN" income that offsets it, so the list still shows
   * the payment but nets to zero. Otherwise a single expense entry is added. Descriptions read the
   * request folio through servicio.solicitudAtencion and the concept through gasto.
   */
  public static ArrayNode getApoyoDelito( ArrayNode arr, Fondo cuenta ){
    List<ApoyoVictimaDelito> apoyos = ApoyoVictimaDelito.find.where().eq("fondoRecurso",cuenta).findList();
    for( ApoyoVictimaDelito object : apoyos ){
      ObjectNode o = Json.newObject();
      if( object.estatus.equals("Cancelado") ){
        ObjectNode ob = Json.newObject();
        ob.put("fecha", App.parseDateString( object.fecha ) );
        ob.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        ob.put("monto", object.monto );
        ob.put("descripcion", "Apoyo a víctima por delito de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        ob.put("tipo", "egreso" );
        arr.add(ob);
        o.put("fecha", App.parseDateString( object.fecha ) );
        o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        o.put("monto", object.monto );
        o.put("descripcion", "CANCELACIÓN de Apoyo a víctima por delito de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        o.put("tipo", "ingreso" );
        arr.add(o);
      }else{
        o.put("fecha", App.parseDateString( object.fecha ) );
        o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        o.put("monto", object.monto );
        o.put("descripcion", "Apoyo a víctima por delito de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        o.put("tipo", "egreso" );
        arr.add(o);
      }
      object = null;
    }
    return arr;
  }

  /**
   * Same pattern as getApoyoDelito for human-rights supports: the expense entry first, then an
   * offsetting income entry when the support is cancelled.
   */
  public static ArrayNode getApoyoDH( ArrayNode arr, Fondo cuenta ){
    List<ApoyoVictimaDerechoHumano> apoyos = ApoyoVictimaDerechoHumano.find.where().eq("fondoRecurso",cuenta).findList();
    for( ApoyoVictimaDerechoHumano object : apoyos ){
      ObjectNode o = Json.newObject();
      if( object.estatus.equals("Cancelado") ){
        o.put("fecha", App.parseDateString( object.fecha ) );
        o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        o.put("monto", object.monto );
        o.put("descripcion", "Apoyo a víctima de violación de derechos humanos de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        o.put("tipo", "egreso" );
        arr.add(o);
        ObjectNode ob = Json.newObject();
        ob.put("fecha", App.parseDateString( object.fecha ) );
        ob.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        ob.put("monto", object.monto );
        ob.put("descripcion", "CANCELACIÓN de Apoyo a víctima de violación de derechos humanos de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        ob.put("tipo", "ingreso" );
        arr.add(ob);
      }else{
        o.put("fecha", App.parseDateString( object.fecha ) );
        o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
        o.put("monto", object.monto );
        o.put("descripcion", "Apoyo a víctima de violación de derechos humanos de la solicitud con folio: "+object.servicio.solicitudAtencion.folioSolicitud+" por concepto de: "+object.gasto.concepto );
        o.put("tipo", "egreso" );
        arr.add(o);
      }
      object = null;
    }
    return arr;
  }

  /**
   * Other expenses use their own fechaGasto and conceptoGasto fields and always count as expenses.
   */
  public static ArrayNode getOtroGasto( ArrayNode arr, Fondo cuenta ){
    List<OtroGasto> apoyos = OtroGasto.find.where().eq("fondoRecurso",cuenta).findList();
    for( OtroGasto object : apoyos ){
      ObjectNode o = Json.newObject();
      o.put("fecha", App.parseDateString( object.fechaGasto ) );
      o.put("fechaYear", App.parseDateYMDString( object.fechaGasto ) );
      o.put("monto", object.monto );
      o.put("descripcion", "Otro gasto por concepto de: "+object.conceptoGasto );
      o.put("tipo", "egreso" );
      arr.add(o);
      object = null;
    }
    return arr;
  }

  /**
   * Expenses keep their own stored description.
   */
  public static ArrayNode getEgresos( ArrayNode arr, Fondo cuenta ){
    List<Egreso> apoyos = Egreso.find.where().eq("fondoRecurso",cuenta).findList();
    for( Egreso object : apoyos ){
      ObjectNode o = Json.newObject();
      o.put("fecha", App.parseDateString( object.fecha ) );
      o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
      o.put("monto", object.monto );
      o.put("descripcion", object.descripcion );
      o.put("tipo", "egreso" );
      arr.add(o);
      object = null;
    }
    return arr;
  }

  /**
   * Mirrors getEgresos, but every entry is typed as income.
   */
  public static ArrayNode getIngresos( ArrayNode arr, Fondo cuenta ){
    List<Ingreso> apoyos = Ingreso.find.where().eq("fondoRecurso",cuenta).findList();
    for( Ingreso object : apoyos ){
      ObjectNode o = Json.newObject();
      o.put("fecha", App.parseDateString( object.fecha ) );
      o.put("fechaYear", App.parseDateYMDString( object.fecha ) );
      o.put("monto", object.monto );
      o.put("descripcion", object.descripcion );
      o.put("tipo", "ingreso" );
      arr.add(o);
      object = null;
    }
    return arr;
  }

  /**
   * Sums a fund's movements into a JSON object with ingresos, egresos and remanente. A mode of
   * "report_<start>_<end>" limits every source to that date range and adds egresoEfectivo,
   * apoyosUrgentes, apoyosOrdinarios, apoyosUrgentesCancelados, apoyosOrdinariosCancelados and
   * apoyosOtroGastos; any mode whose text before the first underscore is not "report" gives
   * all-time totals with only the three base keys.
   */
  public static JsonNode calculoTotales( Long id, String mode ){
    Fondo cuenta = Fondo.find.byId(id);
    List<ApoyoVictimaDelito> apoyosDelito = null;
    List<ApoyoVictimaDelito> apoyosDelitoCancelados = null;
    List<ApoyoVictimaDerechoHumano> apoyosDH = null;
    List<ApoyoVictimaDerechoHumano> apoyosDHCancelados = null;
    List<OtroGasto> otrosGastos = null;
    List<Egreso> egresos = null;
    List<Ingreso> ingresos = null;
    List<Rendimiento> rendimientos = null;

    // String.split never returns null, so dataMode is always set and mode becomes the text before
    // the first underscore; e.g. "report_2020-01-01_2020-06-30" gives "report", "2020-01-01" and
    // "2020-06-30". A plain "report" with no dates would fail on dataMode[1].
    String[] dataMode = mode.split("_") != null ? mode.split("_") : null;
    if( dataMode != null ) mode = dataMode[0];

    // In report mode the support queries also drop supports whose request has status "Cancelada",
    // and every date is compared with the two bound strings, inclusive at both ends. The cancelled
    // lists are subsets of the main lists, since the main queries do not exclude estatus
    // "Cancelado". Yields are first narrowed by year and then by month through rendimientoEnRango.
    if( mode.equals("report") ){
      String fechaInicio = dataMode[1];
      String fechaFin = dataMode[2];
      //Recuperar apoyos de delitos
      apoyosDelito = ApoyoVictimaDelito.find.where().eq("fondoRecurso",cuenta).ne("servicio.solicitudAtencion.estatus","Cancelada").ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar apoyos de DH
      apoyosDH = ApoyoVictimaDerechoHumano.find.where().eq("fondoRecurso",cuenta).ne("servicio.solicitudAtencion.estatus","Cancelada").ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar apoyos de delitos cancelados
      apoyosDelitoCancelados = ApoyoVictimaDelito.find.where().eq("fondoRecurso",cuenta).ne("servicio.solicitudAtencion.estatus","Cancelada").eq("estatus","Cancelado").ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar apoyos DH cancelados
      apoyosDHCancelados = ApoyoVictimaDerechoHumano.find.where().eq("fondoRecurso",cuenta).ne("servicio.solicitudAtencion.estatus","Cancelada").eq("estatus","Cancelado").ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar otros gastos
      otrosGastos = OtroGasto.find.where().eq("fondoRecurso",cuenta).ge("fechaGasto",fechaInicio).le("fechaGasto",fechaFin).findList();
      //Recuperar egresos
      egresos = Egreso.find.where().eq("fondoRecurso",cuenta).ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar ingresos
      ingresos = Ingreso.find.where().eq("fondoRecurso",cuenta).ge("fecha",fechaInicio).le("fecha",fechaFin).findList();
      //Recuperar Rendimientos
      rendimientos = Rendimiento.find.where().eq("fondoRecurso",cuenta).ge("anio",fechaInicio.substring(0, 4)).le("anio",fechaFin.substring(0, 4)).findList()
          .stream().filter( r -> rendimientoEnRango( r, fechaInicio, fechaFin ) ).collect( Collectors.toList() );
    }else{
      //Recuperar apoyos de delitos
      apoyosDelito = ApoyoVictimaDelito.find.where().eq("fondoRecurso",cuenta).findList();
      //Recuperar apoyos de delitos cancelados
      apoyosDelitoCancelados = ApoyoVictimaDelito.find.where().eq("fondoRecurso",cuenta).eq("estatus","Cancelado").findList();
      // In the all-time branch every record of the fund is read, and the cancelled lists are again
      // subsets of the main lists.
      Logger.debug("+++ apoyosDelito: "+apoyosDelito );
      Logger.debug("+++ apoyosDelitoCancelados: "+apoyosDelitoCancelados );
      //Recuperar apoyos de DH
      apoyosDH = ApoyoVictimaDerechoHumano.find.where().eq("fondoRecurso",cuenta).findList();
      //Recuperar apoyos DH cancelados
      apoyosDHCancelados = ApoyoVictimaDerechoHumano.find.where().eq("fondoRecurso",cuenta).eq("estatus","Cancelado").findList();
      //Recuperar otros gastos
      otrosGastos = OtroGasto.find.where().eq("fondoRecurso",cuenta).findList();
      //Recuperar egresos
      egresos = Egreso.find.where().eq("fondoRecurso",cuenta).findList();
      //Recuperar ingresos
      ingresos = Ingreso.find.where().eq("fondoRecurso",cuenta).findList();
      //Recuperar Rendimientos
      rendimientos = Rendimiento.find.where().eq("fondoRecurso",cuenta).findList();
    }

    HashMap<String,Object> objects = new HashMap<String,Object>();
    // sumEgrEfe, sumUrgentes, sumOrdinarios, the two cancelled sums and sumApOtrGas are filled
    // only in report mode and stay zero otherwise.
    BigDecimal sumIngreso = BigDecimal.ZERO;
    BigDecimal sumEgreso = BigDecimal.ZERO;
    BigDecimal remanente = BigDecimal.ZERO;
    BigDecimal sumEgrEfe = BigDecimal.ZERO;
    BigDecimal sumUrgentes = BigDecimal.ZERO;
    BigDecimal sumOrdinarios = BigDecimal.ZERO;
    BigDecimal sumUrgentesCan = BigDecimal.ZERO;
    BigDecimal sumOrdinariosCan = BigDecimal.ZERO;
    BigDecimal sumApOtrGas = BigDecimal.ZERO;

    // Every support, cancelled or not, counts as an expense. clasificacion true means urgent and
    // false means ordinary, and a formaPago of "Efectivo" also counts toward cash spending.
    for( ApoyoVictimaDelito object : apoyosDelito ){
      sumEgreso = sumEgreso.add( object.monto );
      if( mode.equals("report") ){
        if( object.clasificacion ) {
          sumUrgentes = sumUrgentes.add( object.monto );
        }else{
          sumOrdinarios = sumOrdinarios.add( object.monto );
        }
        if( object.formaPago.equals("Efectivo") ) sumEgrEfe = sumEgrEfe.add( object.monto );
      }
    }
    for( ApoyoVictimaDerechoHumano object : apoyosDH ){
      sumEgreso = sumEgreso.add( object.monto );
      if( mode.equals("report") ){
        if( object.clasificacion ) {
          sumUrgentes = sumUrgentes.add( object.monto );
        }else{
          sumOrdinarios = sumOrdinarios.add( object.monto );
        }
        if( object.formaPago.equals("Efectivo") ) sumEgrEfe = sumEgrEfe.add( object.monto );
      }
    }
    // Other expenses feed sumApOtrGas and cash, but never the urgent or ordinary split.
    for( OtroGasto object : otrosGastos ){
      sumEgreso = sumEgreso.add( object.monto );
      if( mode.equals("report") ){
        sumApOtrGas = sumApOtrGas.add( object.monto );
        if( object.formaPago.equals("Efectivo") ) sumEgrEfe = sumEgrEfe.add( object.monto );
      }
    }
    for( Egreso object : egresos ){
      sumEgreso = sumEgreso.add( object.monto );
      if( mode.equals("report") ){
        if( object.formaPago.equals("Efectivo") ) sumEgrEfe = sumEgrEfe.add( object.monto );
      }
    }
    for( Ingreso object : ingresos ){
      sumIngreso = sumIngreso.add( object.monto );
    }
    // Cancelled supports are handled differently in each mode but reach the same balance. With
    // montoInicial 1000, income 50 and one cancelled support of 200, all-time mode gives egresos
    // 200, ingresos 250 (the cancellation is added back) and remanente 1000 + 250 - 200 = 1050.
    // Report mode gives egresos 200, ingresos 50, cancelled sums 200 and remanente 1000 + 50 + 200
    // - 200 = 1050.
    if( mode.equals("report") ){
      for( ApoyoVictimaDelito object : apoyosDelitoCancelados ){
        if( object.clasificacion ){
          sumUrgentesCan = sumUrgentesCan.add( object.monto );
        }else{
          sumOrdinariosCan = sumOrdinariosCan.add( object.monto );
        }
      }
      for( ApoyoVictimaDerechoHumano object : apoyosDHCancelados ){
        if( object.clasificacion ){
          sumUrgentesCan = sumUrgentesCan.add( object.monto );
        }else{
          sumOrdinariosCan = sumOrdinariosCan.add( object.monto );
        }
      }
    }else{
      for( ApoyoVictimaDelito object : apoyosDelitoCancelados ){
        sumIngreso = sumIngreso.add( object.monto );
      }
      for( ApoyoVictimaDerechoHumano object : apoyosDHCancelados ){
        sumIngreso = sumIngreso.add( object.monto );
      }
    }
    // Yields count as income in both modes.
    for( Rendimiento object : rendimientos ){
      sumIngreso = sumIngreso.add( object.monto );
    }

    HashMap<String,Object> total = new HashMap<String,Object>();
    total.put("ingresos",sumIngreso);
    total.put("egresos",sumEgreso);
    // The balance starts from montoInicial and adds only the movements read above, so in report
    // mode it reflects the chosen range alone.
    remanente = cuenta.montoInicial.add( sumIngreso );
    remanente = remanente.add( sumUrgentesCan );
    remanente = remanente.add( sumOrdinariosCan );
    Logger.debug( "Monto inicial menos cancel urgentes =>"+sumUrgentesCan );
    Logger.debug( "Monto inicial menos cancel ordinario =>"+sumOrdinariosCan );
    Logger.debug( "Monto inicial mas ingresos =>"+remanente );
    remanente = remanente.subtract( sumEgreso );
    Logger.debug( "Monto inicial menos egresos =>"+remanente );
    total.put("remanente", remanente );
    if( mode.equals("report") ){
      total.put("egresoEfectivo",sumEgrEfe );
      total.put("apoyosUrgentes",sumUrgentes );
      total.put("apoyosOrdinarios",sumOrdinarios );
      total.put("apoyosUrgentesCancelados",sumUrgentesCan );
      total.put("apoyosOrdinariosCancelados",sumOrdinariosCan );
      total.put("apoyosOtroGastos",sumApOtrGas );
    }
    objects.put("totales", total );
    
    return Json.toJson( total );
  }

  /**
   * Compares at month level. The yield's fechaYear string is cut to seven characters with slashes
   * turned into hyphens and compared as text with the first seven characters of each bound,
   * inclusive at both ends. Both sides must share a year-month layout such as "2020-03" for the
   * text comparison to order correctly.
   */
  private static boolean rendimientoEnRango( Rendimiento r, String fechaInicio, String fechaFin ){
    String periodo = getFechaRendimiento( r.mes, Integer.valueOf( r.anio ), "fechaYear" ).substring(0, 7).replace("/", "-");
    return periodo.compareTo( fechaInicio.substring(0, 7) ) >= 0 && periodo.compareTo( fechaFin.substring(0, 7) ) <= 0;
  }
}
