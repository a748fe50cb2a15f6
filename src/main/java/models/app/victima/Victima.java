/*
 * Models a victim's personal, birth, address, contact, disability and ethnic data as an Ebean
 * entity and gathers the static queries and workflows built around it. Searches run either on
 * victims directly (free-text token search) or through SolicitudAtencion rows joined to their
 * victim (name, investigation file and recommendation filters, plain and paged). saveDocumentacion
 * and saveOficioRespuesta wrap file uploads and folio or service updates in one Ebean transaction
 * each, rolling back and returning false on any exception. The option maps feed form selects and
 * keep their insertion order for display.
 */
package models.app.victima;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.Transaction;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.estado.Estado;
import models.app.catalogos.etnia.Etnia;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.nacionalidad.Nacionalidad;
import models.app.catalogos.ocupacion.Ocupacion;
import models.app.catalogos.pais.Pais;
import models.app.catalogos.usuario.Usuario;
import models.app.documento.Documento;
import models.app.documento.victima.DocumentoFolioVictima;
import models.app.documento.victima.DocumentoVictima;
import models.app.solicitud.SolicitudAtencion;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.libs.Json;
import play.mvc.Http;

@Entity
public class Victima extends Model {

	@Id
	public Long id;

	public String nombre, paterno, materno;

	@Formats.DateTime(pattern = "dd/MM/yyyy")
	public Date fechaNacimiento;

	public Integer edad;

	public String sexo;

	@ManyToOne
	public Pais pais;

	/**
	 * Donde Nació
	 */
	@ManyToOne
	public Estado entidadFederativaNacimiento;
	@ManyToOne
	public Municipio municipioNacimiento;
	public String poblacionNacimiento;

	public String estadoCivil;

	/**
	 * Dónde Vive
	 */
	public String calle, numExterior, numInterior, cp, colonia, localidad;
	@ManyToOne
	public Municipio municipioVive;
	@ManyToOne
	public Estado entidadFederativaVive;
	public String telefono;

	public String curp;

	@ManyToOne
	public Nacionalidad nacionalidad;

	@ManyToOne
	public Ocupacion ocupacion;

	public String telefonoCasa;

	public String celular;

	public String email;

	/**
	 * Storage path handed to Documento.insertarDocumentos when this victim's documents are
	 * uploaded.
	 */
	public String pathEcm;

	/**
	 * Indica discapacidad
	 */
	public boolean discapacidad;
	/**
	 * Si tiene discapacidad debe indicar el tipo:
	 * FÍSICA, MENTAL, INTELECTUAL, VISUAL, AUDITIVA
	 */
	public String tipoDiscapacidad;

	/**
	 * Verifica que tenga un grupo étnico
	 */
	public boolean grupoEtnico;
	/**
	 * Si tiene grupo étnico se debe indicar cual
	 */
	@ManyToOne
	public Etnia etnia;


	/**
	 * Joins the three parts with single spaces, turning null parts into empty text while keeping
	 * both separators; nombre 'Ana', paterno 'Ruiz', materno null gives 'Ana Ruiz ' with a
	 * trailing space.
	 */
	public String getNombreCompleto() {
		// VALIDAR datos NULL
		String nombreCompleto = "";
		nombreCompleto += this.nombre == null ? "" : this.nombre;
		nombreCompleto += " ";
		nombreCompleto += this.paterno == null ? "" : this.paterno;
		nombreCompleto += " ";
		nombreCompleto += this.materno == null ? "" : this.materno;
		return nombreCompleto;
	}

	/**
	 * Takes each part's first letter, with a space standing in for a null or empty part; 'Ana',
	 * null, 'Lopez' gives 'A', three spaces, 'L', so the result is always five characters long.
	 */
	public String getNombreInicial() {
		String nombreInicial = "";
		char nom=' ';
		char pat=' ';
		char mat=' ';
		if (this.nombre != null && !this.nombre.equals("")){
			nom = this.nombre.charAt(0);
		}
		if (this.paterno != null && !this.paterno.equals("")){
			pat=this.paterno.charAt(0);
		}
		if (this.materno != null && !this.materno.equals("")){
			mat=		this.materno.charAt(0);
		}
		nombreInicial = Character.toString(nom);
		nombreInicial += " ";
		nombreInicial += Character.toString(pat);
		nombreInicial += " ";
		nombreInicial += Character.toString(mat);
		return nombreInicial;
	}

	//Queries
	public static Finder<Long,Victima> find = new Finder<Long,Victima>(Victima.class);

	/**
	 * Crear json con id y nombre de las victimas que coinciden con la busqueda
	 */
	public static ArrayNode optionsToken(String q){
		// Each match becomes an object with id and full name, kept in the order listByParams
		// returns, by paternal surname.
		List<Victima> lista = listByParams(q);
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();

		for (Victima victima : lista) {
			ObjectNode o = Json.newObject();
			o.put("id", victima.id);
			o.put("name", victima.getNombreCompleto());
			arr.add(o);
		}

		jsono=null;
		lista=null;
		return arr;
	}


	/**
	 * Matches q case-insensitively anywhere in the name read forward, in surname-first order, or
	 * in the CURP; one match among the three is enough, and results are sorted by paterno.
	 */
	public static List<Victima> listByParams(String q){
		List<Victima> lista = find.where()
				.disjunction()
					.ilike("concat(nombre, ' ' , paterno, ' ', materno)", "%" + q + "%")
					.ilike("concat(paterno, ' ', materno, ' ' , nombre)", "%" + q + "%")
					.ilike("curp", "%" + q + "%")
				.endJunction()
				.orderBy("paterno")
				.findList();
		return lista;
	}

	/**
	 * OPCIONES para los select
	 */
	public static Map<String,String> optionsSexo(){
		// LinkedHashMap keeps insertion order, so selects show options in the order listed; each
		// key equals its label.
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Hombre", "Hombre");
		options.put("Mujer","Mujer");
		options.put("Otro","Otro");
		return options;
	}


	public static Map<String,String> optionsEstadoCivil(){
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Soltero/a", "Soltero/a");
		options.put("Casado/a", "Casado/a");
		options.put("Divorciado/a","Divorciado/a");
		options.put("Viudo/a","Viudo/a");
		options.put("Unión Libre","Unión Libre");
		options.put("Concubinato","Concubinato");
		options.put("Separado/a","Separado/a");
		return options;
	}

	public static Map<String, String> optionsEscolaridad() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Ninguna","Ninguna");
		options.put("Trunca","Trunca");
		options.put("Primaria", "Primaria");
		options.put("Secundaria","Secundaria");
		options.put("Preparatoria", "Preparatoria");
		options.put("Carrera Técnica", "Carrera Técnica");
		options.put("Licenciatura","Licenciatura");
		options.put("Maestría","Maestría");
		options.put("Doctorado","Doctorado");
		return options;
	}

	public static Map<String, String> optionsIdentificacion() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Credencial de Elector","Credencial de Elector");
		options.put("Cartilla del Servicio Militar","Cartilla del Servicio Militar");
		options.put("Pasaporte","Pasaporte");
		options.put("Cédula profesional","Cédula profesional");
		options.put("Credencial oficial expedida por el IMSS o ISSSTE","Credencial oficial expedida por el IMSS o ISSSTE");
		options.put("Certificado o constancia de estudios","Certificado o constancia de estudios");
		options.put("Constancia de residencia expedida por autoridad local","Constancia de residencia expedida por autoridad local");
		options.put("Tarjeta de residencia temporal","Tarjeta de residencia temporal");
		options.put("Tarjeta de residencia permanente","Tarjeta de residencia permanente");
		options.put("Otro documento oficial","Otro documento oficial");

		return options;
	}

	public static Map<String, String> optionsDiscapacidad() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Física","Física");
		options.put("Mental","Mental");
		options.put("Intelectual","Intelectual");
		options.put("Visual","Visual");
		options.put("Auditiva","Auditiva");

		return options;
	}

	public static Map<String, String> optionsGradoDependencia() {
		LinkedHashMap<String,String> options = new LinkedHashMap<String,String>();
		options.put("Moderada","Moderada");
		options.put("Severa","Severa");
		options.put("Gran dependencia","Gran dependencia");

		return options;
	}


	public static Set<Victima> listByName(String nombre, String paterno, String materno, String recomendacion, String carpeta) {
		// nombre, paterno and materno must be non-null or trim throws; runs of whitespace collapse
		// to one space, so '  Juan   Carlos ' becomes 'Juan Carlos'.
		nombre = nombre.trim();
		nombre = nombre.replaceAll("\\s+"," ");
		paterno = paterno.trim();
		paterno = paterno.replaceAll("\\s+"," ");
		materno = materno.trim();
		materno = materno.replaceAll("\\s+"," ");
		// Filters run on requests joined to their victim, all five at once; stored names get
		// double spaces reduced on the database side to line up with the cleaned input, and an
		// empty argument yields '%%', which matches any non-null value.
		List<SolicitudAtencion> solicitudes = SolicitudAtencion.find
				.where()
				.ilike("trim(REPLACE(REPLACE(victima.nombre,'  ',' '),'  ',' '))", "%" + nombre + "%")
				.ilike("trim(REPLACE(REPLACE(victima.paterno,'  ',' '),'  ',' '))", "%" + paterno + "%")
				.ilike("trim(REPLACE(REPLACE(victima.materno,'  ',' '),'  ',' '))", "%" + materno + "%")
				.ilike("carpetaInvestigacion", "%" +carpeta +"%")
				.ilike("numRecomendacion", "%" +recomendacion +"%")
				.findList();

		// Collecting into a set means a victim linked to several matching requests appears once;
		// iteration order is unspecified.
		Set<Victima> objects = new HashSet<>();
		for (SolicitudAtencion solicitud : solicitudes){
			objects.add(solicitud.victima);
		}

		return objects;
	}

	/**
	 * Mostrar una victima por ID
	 */
	public static Victima show(Long id){
		// Null when no victim has the id.
		Victima object = find.byId(id);

		return object;
	}

	/**
	 * Actualiza los datos de una victima.
	 */
	public static Victima update(Victima object) {

		Logger.debug("Victima@update()");

		// A null object skips the update, so nothing is committed and null is returned after end()
		// closes the transaction.
		Transaction transaction = Ebean.beginTransaction();
		try {

			if (object != null){
				object.update();
				// Reloads the row so the returned object shows database state after the update;
				// any failure rolls back and returns null.
				object.refresh();
				transaction.commit();
			}

		} catch (Exception e) {
			Logger.error("Error: "+e);
			transaction.rollback() ;
			object = null;

		}finally {
			transaction.end() ;
		}

		return object;
	}

	/**
	 * Metodo para guardar documentos de una victima
	 */
	public static boolean saveDocumentacion(Victima victima, Usuario user, Http.RequestBody body) {
		try {
			// Opens the thread-bound transaction that the commit, rollback and end calls below act
			// on.
			Ebean.beginTransaction();
			Logger.debug("Intentando guardar la documentación... ");

			// A missing tipoDocumento field becomes empty text; when several values are sent only
			// the first is used.
			String tipoDocumento =  body.asMultipartFormData()
					.asFormUrlEncoded().get("tipoDocumento") == null ? ""
					: body.asMultipartFormData()
					.asFormUrlEncoded().get("tipoDocumento")[0];

			String otroDocumento= "";
			// The free-text type is read only when the chosen type is 'Otro'; otherwise it stays
			// empty.
			if (tipoDocumento.equals("Otro")){
				otroDocumento = body.asMultipartFormData()
						.asFormUrlEncoded().get("otroTipoDocumento") == null ? ""
						: body.asMultipartFormData()
						.asFormUrlEncoded().get("otroTipoDocumento")[0];
			}


			Http.MultipartFormData<File> data = body.asMultipartFormData();
			List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

			// Hashtable rejects null values, so a null victim or user throws here, which the catch
			// turns into a rollback and false.
			Map<String, Object> atr = new Hashtable<>();
			atr.put("victima",victima);
			atr.put("createdBy", user);
			atr.put("tipoDocumento", tipoDocumento);
			atr.put("otroTipoDocumento", otroDocumento);

			// Attributes and the victim's storage path go along with the uploaded file parts; any
			// exception thrown aborts the whole transaction.
			Documento.insertarDocumentos(DocumentoVictima.class, atr, fileParts, victima.pathEcm);
			atr = null;

			Ebean.commitTransaction();
		} catch (Exception e) {

			e.printStackTrace();
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);

			return false;
		} finally {
			Ebean.endTransaction();
		}
		return true;
	}


	public static boolean saveOficioRespuesta(Form<FolioVictima> form, Http.RequestBody body) {
		Logger.debug("@save form => " + form);

		// Validation errors return false before any transaction is opened.
		if (form.hasErrors()) {
			Logger.error("Error: " + form);
			return false;
		}
		try {
			Ebean.beginTransaction();

			Logger.debug("Intentando generar el folio de pre-registro... ");

			// 'Delito' selects the FolioVictima series and any other value FolioVictimaDh; a null
			// tipo throws inside the try, ending in rollback and false.
			if (form.field("tipo").value().equals("Delito")){


				// The id field must hold the numeric id of an existing folio; an unknown id leaves
				// folio null and the next line throws, rolling everything back.
				FolioVictima folio = FolioVictima.find.byId(Long.valueOf(form.field("id").value()));
				Logger.debug("++++++++folio: "+folio.folio);

				//////////////////////  Agregar Fecha de Notificación
				Logger.error("date: "+form.field("fechaEntrega").value());
				// fechaEntrega must be day/month/year; an unparseable value throws ParseException,
				// caught below as a rollback.
				DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				Date date = format.parse(form.field("fechaEntrega").value());
				Logger.error("date: "+date);
				folio.fechaNotificacion= date;
				// Saved inside the same transaction, so the date is undone if the upload or the
				// service update fails.
				folio.update();
				folio.refresh();

				//////////////////////  SUBIR OFICIO DE RESPUESTA


				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

				Map<String, Object> atr = new Hashtable<>();
				atr.put("folioVictima",folio);

				// The response document is attached to this folio and stored under the request's
				// path.
				Documento.insertarDocumentos(DocumentoFolioVictima.class, atr,  fileParts, folio.solicitudAtencion.pathEcm);
				atr = null;

				// Looks for the single still-open 'Registro Estatal de Víctimas' service of the
				// same request; more than one open match makes findUnique throw and the
				// transaction roll back.
				Servicio currentServicio = Servicio.find.where()
						.eq("solicitudAtencion", folio.solicitudAtencion)
						.eq("tipo", "Registro Estatal de Víctimas")
						.ne("estatus", "Concluido")
						.ne("estatus", "Rechazado")
						.findUnique();

				// A missing open service is not an error: the folio date and document are still
				// committed.
				if (currentServicio != null){

					currentServicio.estatus = "Concluido";
					currentServicio.update();

				} else {
					Logger.debug("El servicio no existe o ya ha sido concluido!");
				}


			}else {

				// Same steps as the Delito branch on the second folio series; the document still
				// uses DocumentoFolioVictima but is keyed as folioVictimaDh.
				FolioVictimaDh folio = FolioVictimaDh.find.byId(Long.valueOf(form.field("id").value()));
				Logger.debug("++++++++folioDH: "+folio.folio);

				//////////////////////  Agregar Fecha de Notificación
				Logger.error("date: "+form.field("fechaEntrega").value());
				DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
				Date date = format.parse(form.field("fechaEntrega").value());
				Logger.error("date: "+date);
				folio.fechaNotificacion= date;
				folio.update();
				folio.refresh();

				Http.MultipartFormData<File> data = body.asMultipartFormData();
				List<Http.MultipartFormData.FilePart<File>> fileParts = data.getFiles();

				Map<String, Object> atr = new Hashtable<>();
				atr.put("folioVictimaDh",folio);

				Documento.insertarDocumentos(DocumentoFolioVictima.class, atr,  fileParts, folio.solicitudAtencion.pathEcm);
				atr = null;


				Servicio currentServicio = Servicio.find.where()
						.eq("solicitudAtencion", folio.solicitudAtencion)
						.eq("tipo", "Registro Estatal de Víctimas")
						.ne("estatus", "Concluido")
						.ne("estatus", "Rechazado")
						.findUnique();

				if (currentServicio != null){

					currentServicio.estatus = "Concluido";
					currentServicio.update();

				} else {
					Logger.debug("El servicio no existe o ya ha sido concluido!");
				}


			}
			Ebean.commitTransaction();
		} catch (Exception e) {

			e.printStackTrace();
			Ebean.rollbackTransaction();
			Logger.error("Error: " + e);

			return false;
		} finally {
			Ebean.endTransaction();
		}
		return true;
	}

	/**
	 * Mostrar un folio de victima por ID
	 */
	public static FolioVictima showFolio(Long id){
		// Null when no folio has the id.
		FolioVictima object = FolioVictima.find.byId(id);

		return object;
	}

	/**
	 * Mostrar un folio DH de victima por ID
	 */
	public static FolioVictimaDh showFolioDh(Long id){
		FolioVictimaDh object = FolioVictimaDh.find.byId(id);

		return object;
	}


	/**
	 * Loads every victim with no filter or paging.
	 */
	public static List<Victima> listVictima(){
		List<Victima> objects = find.all();

		return objects;
	}


	/**
	 * Reads paging, sorting and search from the query string: start is the zero-based first row
	 * and length the page size, so start 20 with length 10 returns rows 21 to 30. A missing
	 * numeric parameter makes parseInt throw NumberFormatException.
	 */
	public static PagedList<SolicitudAtencion> pageBusqueda(Http.Request request){

		Logger.debug("-> Victima@pageBusqueda");

		int sortByInt = Integer.parseInt(request.getQueryString("order[0][column]"));

		int pageSize = Integer.parseInt(request.getQueryString("length")); // page size
		String orderMode = request.getQueryString("order[0][dir]"); // order [asc||desc]
		String filter = request.getQueryString("search[value]"); // filter
		int start = Integer.parseInt(request.getQueryString("start"));

		String sortByParam = request.getQueryString("order[0][column]");
		// The sort name comes from the columns entry whose index was given in order[0][column].
		String sortBy = request.getQueryString("columns["+sortByParam+"][name]");

		// Expressions the global search value is matched against; a sort name equal to one of them
		// is also accepted.
		String[] fields ={
				"concat(trim(victima.nombre), ' ', trim(victima.paterno), ' ', trim(victima.materno))",
				"victima.curp",
				"victima.sexo",
				"victima.fechaNacimiento",
				"victima.municipioVive.nombre"};

		String	nombre = request.getQueryString("nombre"),
			paterno = request.getQueryString("paterno"),
			materno  = request.getQueryString("materno");

		String	carpetaInvestigacion  = request.getQueryString("carpetaInvestigacion"),
			recomendacion  = request.getQueryString("recomendacion");

		Logger.debug("Search nombre: " + nombre);
		Logger.debug("Search paterno: " + paterno);
		Logger.debug("Search materno: " + materno);
		Logger.debug("Search carpetaInvestigacion: " + carpetaInvestigacion);
		Logger.debug("Search recomendacion: " + recomendacion);

		ExpressionList<SolicitudAtencion> expression = SolicitudAtencion.find.where();

		// These five filters always apply together; an empty parameter yields '%%', which keeps
		// any non-null value.
		expression.ilike( "trim(REPLACE(REPLACE(victima.nombre,'  ',' '),'  ',' '))", "%"+nombre+"%");
		expression.ilike( "trim(REPLACE(REPLACE(victima.paterno,'  ',' '),'  ',' '))", "%"+paterno+"%");
		expression.ilike( "trim(REPLACE(REPLACE(victima.materno,'  ',' '),'  ',' '))", "%"+materno+"%");
		expression.ilike("carpetaInvestigacion", "%" +carpetaInvestigacion +"%");
		expression.ilike("numRecomendacion", "%" +recomendacion +"%");
		// search[value] must be present, since a null filter throws here; an empty one skips the
		// global search.
		if (!filter.equals("")){
			for (String field : fields) {
				expression = expression.disjunction().ilike(field, "%" + filter + "%");
			}

			expression.endJunction();
		}
		// Ordering applies only to a name of letters, digits, underscores and dots, or to one of
		// the listed expressions; direction is desc only when the request says desc in any letter
		// case, otherwise asc.
		if (sortBy != null && (sortBy.matches("[A-Za-z0-9_.]+") || Arrays.asList(fields).contains(sortBy))) {
			expression.orderBy(sortBy+" "+("desc".equalsIgnoreCase(orderMode) ? "desc" : "asc"));
		}
		expression.setFirstRow(start).setMaxRows(pageSize);

		// The page holds SolicitudAtencion rows, not victims, so one victim can appear once per
		// matching request.
		PagedList<SolicitudAtencion> pagedList = expression.findPagedList();
		return pagedList;
	}
}
