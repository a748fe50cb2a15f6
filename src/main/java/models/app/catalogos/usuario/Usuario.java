/*
 * Persists system users with Ebean and exposes them to Deadbolt as authorization subjects. Static
 * helpers let the rest of the application create, edit, page, authenticate and look up users by
 * role and organizational unit. Creating and editing read checkbox-style form fields through
 * addRoles, which builds the new role list. For roles meant to have a single holder, addRoles
 * first strips that role from whoever has it, all inside the caller's transaction. Passwords pass
 * through setPassword, which stores a BCrypt hash that authenticate later checks, and several
 * methods turn role names into area labels and back.
 */
package models.app.catalogos.usuario;

import be.objectify.deadbolt.java.models.Permission;
import be.objectify.deadbolt.java.models.Role;
import be.objectify.deadbolt.java.models.Subject;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.ExpressionList;
import com.avaje.ebean.Model;
import com.avaje.ebean.PagedList;
import com.avaje.ebean.Transaction;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.alfresco.cmis.AlfrescoBase;
import models.app.Alarma;
import models.app.catalogos.coordinacion.Coordinacion;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.subdireccion.Subdireccion;
import models.app.solicitud.servicio.secretariaTecnica.ComiteMultidisciplinarioEvaluador;
import models.app.usuarios.SecurityRole;
import models.app.usuarios.UserPermission;

import org.mindrot.jbcrypt.BCrypt;

import play.Logger;
import play.data.Form;
import play.libs.Json;
import play.mvc.Http;

/**
 * User entity and Deadbolt Subject: roles and permissions come straight from the two many-to-many
 * lists, and the identifier is userName. The static methods act as the repository and all start
 * from the shared find finder.
 */
@Entity
public class Usuario extends Model  implements Subject {

	/**
	 * Primary key, also used as the key of the option maps and JSON objects built below.
	 */
	@Id
	public Long id;
	
	/**
	 * Login name: unique in the table, matched by authenticate, findByUserName and changePass, and
	 * returned by getIdentifier as the Deadbolt identity.
	 */
	@Column(unique=true)
	public String userName;
	
	/**
	 * Roles read by Deadbolt and by the name-based helpers; save and update replace this list with
	 * the one addRoles builds.
	 */
	@ManyToMany( cascade=CascadeType.ALL )
	public List<SecurityRole> roles;
	
	/**
	 * Permissions reported to Deadbolt through getPermissions; no method here changes them.
	 */
	@ManyToMany( cascade=CascadeType.ALL )
	public List<UserPermission> permissions;
	
	/**
	 * Name parts joined by getNombreCompleto and getNombreCompletoPaterno, and searched together
	 * by optionsToken.
	 */
	public String nombre;
	public String paterno;
	public String materno;
	/**
	 * Holds the BCrypt hash written by setPassword, not the plain text, and is left out of JSON
	 * output.
	 */
	@JsonIgnore
	public String password;
	
	/**
	 * Left out of JSON output like the password.
	 */
	@JsonIgnore
	public String codigoSeguridad;

	
	/**
	 * Question and answer that changePass compares, by exact string equality, before issuing a new
	 * password.
	 */
	public String preguntaSecreta;
	public String respuestaSecreta;
	/**
	 * Destination of the message changePass sends with the new password.
	 */
	public String email;
	
	/*
	 * coordinación y subdirección
	 */
	@ManyToOne
	public Coordinacion coordinacion;
	/**
	 * Scopes the subdirectorJuridico and auxiliarSubdirectorJuridico lookups; save fills it for
	 * auxiliary jurídico users from the coordinación id.
	 */
	@ManyToOne
	public Subdireccion subdireccion;
	
	public String numeroContacto;
	
	public String sexo;
	
	/**
	 * Inactive users fail authenticate and are left out of most role and option lookups below.
	 */
	public boolean activo;
	
	/**
	 * usuariosEvaluacionCoordinacionRol lists only users whose flag is false.
	 */
	public boolean estatusEvaluacion;
	
	/**
	 * Text status; save sets it to "Asignación pendiente" on every creation.
	 */
	public String estatusEvaluacionStr;
	public boolean evomatik;
	public String rolUsuario;
	/**
	 * Profile picture kept as text in a LONGBLOB column, filled by update from the imgPerfil
	 * upload and excluded from JSON.
	 */
	@JsonIgnore
	@Column(columnDefinition = "LONGBLOB")
	public String imagenPerfil;
	
	/**
	 * Picks the holder returned by findUserResponsable when the secretariaTecnica or
	 * politicasPublicas role has several users.
	 */
	public boolean responsable;
	/**
	 * Shared Ebean finder that the static queries in this class start from.
	 */
	public static Finder<Long,Usuario> find = new Finder<Long,Usuario>(Usuario.class);
	/**
	 * Loads every row, with no filter, ordering or paging.
	 */
	public static List<Usuario> list() {
		List<Usuario> objects=find.all();
		return objects;
	}
	
	/**
	 * Builds one page of users for a grid from its query parameters: search[value] sets the
	 * filter, start and length set the window, and order[0][column] with columns[n][name] and
	 * order[0][dir] set the sort. start, length and order[0][column] must be integer strings and
	 * search[value] must be present, or parsing throws before any query runs.
	 */
	public static PagedList<Usuario> page(Http.Request request)  { 
    	Logger.debug("-> Usuario@pageAll");
    	// Get information about sorting
        Integer sortByParam = Integer.parseInt(request.getQueryString("order[0][column]"));
        int pageSize = Integer.parseInt(request.getQueryString("length"));
        String orderMode = request.getQueryString("order[0][dir]");
        String filter = request.getQueryString("search[value]");
        int start = Integer.parseInt(request.getQueryString("start"));
        // The sort column's index selects which columns[n][name] parameter names the property;
        // e.g. order[0][column]=2 reads columns[2][name].
        String sortByParam2 = request.getQueryString("order[0][column]");
        String sortBy  = request.getQueryString("columns["+sortByParam2+"][name]");
        
        // Properties the text filter targets; the loop skips nombreCompleto because it comes from
        // the getNombreCompleto getter rather than a stored column.
        String[] fields = {
    			 "userName",
    			 "nombreCompleto",
    			 "email",
    			};
    	
        ExpressionList<Usuario> expression= find.where();
        // An empty search string leaves the query unfiltered; otherwise the term is wrapped in %
        // for a case-insensitive substring match, e.g. "ana" becomes "%ana%".
        if ( !filter.equals("") ) {
			for ( String field : fields ) {
				if (!field.equals("nombreCompleto")) 
					expression = expression.disjunction().ilike(field,"%"+filter+"%");
			}
			expression.endJunction();
		}
    	//page information 
        boolean columnaValida = sortBy != null && sortBy.matches("[A-Za-z_][A-Za-z0-9_.]*");
        boolean direccionValida = orderMode != null && (orderMode.equalsIgnoreCase("asc") || orderMode.equalsIgnoreCase("desc"));
        if (columnaValida && direccionValida) {
        	expression.orderBy(sortBy + ' ' + orderMode);
        } else if (columnaValida && (orderMode == null || orderMode.trim().isEmpty())) {
        	expression.orderBy(sortBy);
        }
        // start is a zero-based row offset and length is the page size: start=20 with length=10
        // returns rows 21 to 30.
        expression.setFirstRow(start).setMaxRows(pageSize);   
        PagedList<Usuario> pu = expression.findPagedList();
        return pu;
	}	
	
	
	
	/**
	 * Creates a user from a bound form inside one transaction and returns the reloaded entity. It
	 * returns null when the form has errors or any step throws. In the throwing case the
	 * transaction is rolled back, including the role removals addRoles made on other users, since
	 * those updates run in the same thread's current transaction.
	 */
	public static Usuario save(Form<Usuario> object) 	{
		if(object.hasErrors()){ 
			return null; 
		} else{
			Transaction transaction=Ebean.beginTransaction();
			Subdireccion subdi = new Subdireccion();
			try {
				Logger.debug("FORM => " + object);
				if(object!=null){				
					// Roles are resolved before the subdirección below, so the
					// auxiliarSubdirectorJuridico lookup in addRoles uses the submitted
					// subdireccion.id, not the one derived here.
					object.get().roles = Usuario.addRoles(object);
					Logger.debug("roles : " + object.get().roles);
					object.get().estatusEvaluacionStr = "Asignación pendiente";
					// Only users flagged with one of the three auxiliary roles get a subdirección
					// derived from coordinacion.id: 1 or 2 map to subdirección 1, 3 or 4 map to 2,
					// and anything else maps to 3. e.g. coordinación 4 gives
					// Subdireccion.show(2L). A missing or non-numeric coordinacion.id throws here
					// and ends in rollback.
					if (object.field("auxiliarCoordinadorJuridico").value() != null || object.field("auxiliarDefensoria").value() != null || object.field("auxiliarSubdirectorJuridico").value() != null) {
						if (Integer.parseInt(object.field("coordinacion.id").value()) == 1 || Integer.parseInt(object.field("coordinacion.id").value()) == 2) {
							subdi = Subdireccion.show(1L);
							object.get().subdireccion = subdi;
							Logger.debug("Usuario@save => object.subdireccion: "+object.get().subdireccion);
						} else if (Integer.parseInt(object.field("coordinacion.id").value()) == 3 || Integer.parseInt(object.field("coordinacion.id").value()) == 4) {
							subdi = Subdireccion.show(2L);
							object.get().subdireccion = subdi;
							Logger.debug("Usuario@save => object.subdireccion: "+object.get().subdireccion);
						} else {
							subdi = Subdireccion.show(3L);
							object.get().subdireccion = subdi;
							Logger.debug("Usuario@save => object.subdireccion: "+object.get().subdireccion);
						}
					}
					object.get().save();
					// Reloads the row after insert so the returned entity reflects what was
					// stored.
					object.get().refresh();
					transaction.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				transaction.rollback();
				return null;
			} finally {
				// Runs on every path and rolls back anything not yet committed.
				transaction.end();
			}
			return object.get();
		}		
	}

	/**
	 * Builds a new role list from the checkbox fields present in the form; only presence is
	 * tested, so any submitted value, even an empty one, grants the role. For single-holder roles
	 * (the responsable* roles, primercontacto, comisionada and the jurídico chain), the current
	 * holder found by findUnique loses the role and is updated before the role is added. If the
	 * user being edited already holds such a role, it is removed from them and then given back
	 * through the returned list.
	 */
	public static List<SecurityRole> addRoles(Form<Usuario> object) {
		List<SecurityRole> permisos = new ArrayList<SecurityRole>();
		if (object.field("receptorsolicitud").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "receptorsolicitud").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsableTrabajoSocial").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableTrabajoSocial").findUnique();
			// Displacing the current holder keeps one responsableTrabajoSocial user at a time; the
			// same pattern repeats for the other single-holder roles below, and findUnique returns
			// null when nobody holds the role yet.
			Usuario user = Usuario.find.where().eq("roles.name", "responsableTrabajoSocial").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableTrabajoSocial " + user.userName);
			}
			permisos.add(rolUser);
		}
		if (object.field("trabajadorSocial").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "trabajadorSocial").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsablePsicologia").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsablePsicologia").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsablePsicologia").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsablePsicologia " + user.userName); 
			}
			permisos.add(rolUser);
		}
		if (object.field("psicologo").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "psicologo").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsableGenero").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableGenero").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableGenero").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableGenero " + user.userName);
			}
			permisos.add(rolUser);
		}
		if (object.field("genero").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "genero").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsableDerechosHumanos").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableDerechosHumanos").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableDerechosHumanos").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableDerechosHumanos " + user.userName); 
			}
			permisos.add(rolUser);
		}
		if (object.field("derechosHumanos").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "derechosHumanos").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsableOrientacion").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableOrientacion").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableOrientacion").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableOrientacion " + user.userName);
			}
			permisos.add(rolUser);
		}
		if (object.field("abogadodefensor").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "abogadodefensor").findUnique();
			permisos.add(rolUser);
		}
		if (object.field("responsableJuridico").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableJuridico").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableJuridico").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableJuridico "+user.userName); 
			}
			permisos.add(rolUser);
		}
		if(object.field("subdirectorJuridico").value() != null) {
		    SecurityRole rolUser = SecurityRole.find.where().eq("name", "subdirectorJuridico").findUnique();
			// Subdirector roles are unique per subdirección, so only the holder with the submitted
			// subdireccion.id is displaced; e.g. naming a subdirector for subdirección 2 leaves
			// the one in subdirección 1 untouched.
			Usuario user = Usuario.find.where().eq("roles.name", "subdirectorJuridico").eq("subdireccion.id", object.field("subdireccion.id").value()).findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al subdirectorJuridico "+user.userName);
			}
			permisos.add(rolUser);
		}
		if (object.field("coordinadorJuridico").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "coordinadorJuridico").findUnique();
			Logger.debug("Coordinación: " + object.field("coordinacion.id").value());
			// Coordinador roles are unique per coordinación, keyed by the submitted
			// coordinacion.id.
			Usuario user = Usuario.find.where().eq("roles.name", "coordinadorJuridico").eq("coordinacion.id", object.field("coordinacion.id").value()).findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al subdirectorJuridico " + user.userName);
			}
			permisos.add(rolUser);
		}
		
		// Same per-subdirección uniqueness as subdirectorJuridico, keyed by the submitted
		// subdireccion.id.
		if (object.field("auxiliarSubdirectorJuridico").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "auxiliarSubdirectorJuridico").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "auxiliarSubdirectorJuridico").eq("subdireccion.id", object.field("subdireccion.id").value()).findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al auxiliarSubdirectorJuridico " + user.userName);
			}
			permisos.add(rolUser);
		}
		if (object.field("auxiliarCoordinadorJuridico").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "auxiliarCoordinadorJuridico").findUnique();
			Logger.debug("Coordinación: " + object.field("coordinacion.id").value());
			Usuario user = Usuario.find.where().eq("roles.name", "auxiliarCoordinadorJuridico").eq("coordinacion.id", object.field("coordinacion.id").value()).findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al auxiliarCoordinadorJuridico " + user.userName);
			}
			permisos.add(rolUser);
		}
		// Roles without a holder check, such as this one, can belong to any number of users.
		if (object.field("defensorEspecialista").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "defensorEspecialista").findUnique();
			permisos.add(rolUser);
		}
		if(object.field("politicasPublicas").value() != null) {
			SecurityRole rolUser=SecurityRole.find.where().eq("name", "politicasPublicas").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("primercontacto").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "primercontacto").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "primercontacto").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al primercontacto " + user.userName);
			}
			permisos.add(rolUser);
		}
	    if (object.field("responsableFondo").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableFondo").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableFondo").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableFondo " + user.userName);
			}
			permisos.add(rolUser);
		}
	    if (object.field("fondo").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "fondo").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("responsableRegistro").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "responsableRegistro").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "responsableRegistro").findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al responsableRegistro " + user.userName);
			}
			permisos.add(rolUser);
		}
	    if (object.field("registro").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "registro").findUnique();
			permisos.add(rolUser);
		}
	    
	    if (object.field("juridicoConsultivo").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "juridicoConsultivo").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("admin").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "admin").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("superusuario").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "superusuario").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("secretariaTecnica").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "secretariaTecnica").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("comisionada").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "comisionada").findUnique();
			Usuario user = Usuario.find.where().eq("roles.name", "comisionada").findUnique();
			if(user!=null){
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al comisionada " + user.userName);
			}
			permisos.add(rolUser);
		}
	    if (object.field("centroAtencionInformacion").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "centroAtencionInformacion").findUnique();
			permisos.add(rolUser);
		}
	    // AUXILIARES
	    if (object.field("auxiliarPsicologia").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "auxiliarPsicologia").findUnique();
			permisos.add(rolUser);
		}
	    if (object.field("liderProyecto").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "liderProyecto").findUnique();
			permisos.add(rolUser);
		}
	    // auxiliarDefensoria has one holder per coordinación, like coordinadorJuridico.
	    if (object.field("auxiliarDefensoria").value() != null) {
			SecurityRole rolUser = SecurityRole.find.where().eq("name", "auxiliarDefensoria").findUnique();
			Logger.debug("rolUser: "+rolUser);
			Logger.debug("Coordinación: " + object.field("coordinacion.id").value());
			Usuario user = Usuario.find.where().eq("roles.name", "auxiliarDefensoria").eq("coordinacion.id", object.field("coordinacion.id").value()).findUnique();
			if (user != null) {
				user.getRoles().remove(rolUser);
				user.update();
				Logger.debug("Se le quitaron los permisos al auxiliarDefensoria " + user.userName);
			}
			permisos.add(rolUser); 
		}
		// Roles appear in the order of the checks above, not in the form's order.
		return permisos;
	}

	/**
	 * Edits an existing user in one transaction and returns the reloaded entity, or null on form
	 * errors or any exception. With miPerfil true the roles are not rebuilt, so editing one's own
	 * profile cannot change them. Otherwise addRoles rebuilds the list and may displace other
	 * holders inside the same transaction. The request body must be multipart form data.
	 */
	public static Usuario update(Form<Usuario> object, Http.RequestBody body, Boolean miPerfil) 	{
		if(object.hasErrors()){ return null; }
		Logger.debug("=> update de usuario");
		Transaction transaction=Ebean.beginTransaction();
		try {
			Logger.debug("FORM => " + object);
			if(object!=null){
				
				if(!miPerfil){
					object.get().setRoles(addRoles(object));
				}
				
				// A new picture is assigned only when an imgPerfil part exists with a non-empty
				// file name, so submitting without choosing a file leaves imagenPerfil unassigned
				// here.
				Http.MultipartFormData<File> data = body.asMultipartFormData();
				if(data.getFiles().size()>0){
					Http.MultipartFormData.FilePart<File> imagenPerfil=data.getFile("imgPerfil");
					if(imagenPerfil != null && !imagenPerfil.getFilename().equals("")){
						object.get().imagenPerfil = AlfrescoBase.getDocumentBase64(imagenPerfil.getFile());
					}
				}
				object.get().update();
				object.get().refresh();
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return null;
		} finally {
			transaction.end();
		}
		return object.get();
	}	
	
	/**
	 * Deletes the user with the given id inside a transaction. An unknown id gives false without
	 * touching the database, and an exception from the delete rolls back and also gives false.
	 */
	public static boolean delete(Long id)	{
		boolean deleted=false;
		Transaction transaction=Ebean.beginTransaction();
		try {
			Usuario object = find.byId(id);
			
			if(object!=null){
				object.delete();
				deleted=true;
				transaction.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			transaction.rollback();
			return deleted;
		} finally {
			transaction.end();
		}
		return deleted;
	}
	
	/**
	 * Primary-key lookup; null when no user has the id.
	 */
	public static Usuario show(Long id) {
		Usuario  object = find.byId(id);
		return object;
	}
	
	/**
	 * Joins nombre, paterno and materno with single spaces, treating null parts as empty while
	 * keeping both separators. e.g. nombre "Ana", paterno null and materno "Ruiz" give "Ana
	 * Ruiz", with two spaces.
	 */
	public String getNombreCompleto(){
		String nombreCompleto="";
		nombreCompleto+= this.nombre==null? "" : this.nombre;
		nombreCompleto+=" ";
		nombreCompleto+= this.paterno==null? "" : this.paterno;
		nombreCompleto+=" ";
		nombreCompleto+= this.materno==null? "" : this.materno;			
		return nombreCompleto;
	}
	
	/**
	 * Same joining rules as getNombreCompleto, ordered paterno, materno, nombre for surname-first
	 * listings; all parts null give two spaces.
	 */
	public String getNombreCompletoPaterno(){
		String nombreCompletoPaterno="";
		nombreCompletoPaterno+= this.paterno==null? "" : this.paterno;
		nombreCompletoPaterno+=" ";
		nombreCompletoPaterno+= this.materno==null? "" : this.materno;
		nombreCompletoPaterno+=" ";
		nombreCompletoPaterno+= this.nombre==null? "" : this.nombre;		
		return nombreCompletoPaterno;
	}
	
	/**
	 * Hashes with a new random salt on each call, so two calls with the same text store different
	 * values. Pass plain text, never an existing hash.
	 */
	public void setPassword(String password){ 
		this.password = BCrypt.hashpw(password, BCrypt.gensalt());
	} 
	
	/**
	 * Returns the user only when the name exists, BCrypt.checkpw accepts the password against the
	 * stored hash, and activo is true. Any other case returns null without telling which check
	 * failed.
	 */
	public static Usuario authenticate(String nameUser, String password) {
		Usuario user = find.where().eq("userName", nameUser).findUnique();
		Logger.debug("user=>"+user);
		Logger.debug("nameUser=>"+nameUser);
        if (user != null && BCrypt.checkpw(password, user.password) && user.activo==true) {
            return user;
        }
        return null;
    }
	
	/**
	 * Returns the mapped collection itself, which Deadbolt reads for role checks.
	 */
	@Override
	public List<? extends Role> getRoles(){ 
		return roles; 
	} 

	public void setRoles(List<SecurityRole> roles){ 
		this.roles = roles;
	}

	@Override 
	public List<? extends Permission> getPermissions(){ 
		return permissions; 
	}
	
	/**
	 * userName is the identity Deadbolt uses for this subject.
	 */
	@Override 
	public String getIdentifier(){
		return userName;
	} 
	 
    /**
     * findUnique returns null when the name is unknown.
     */
    public static Usuario findByUserName(String userName){
        return find.where().eq("userName",userName).findUnique();
    }

    public static Usuario findById(Long id){
        return find.where().eq("id",id).findUnique();
    }

    /**
     * Creates an active user named admin with a hashed password only when no user by that name
     * exists, so repeated calls leave an existing admin untouched. No roles are assigned here.
     */
    public static void crearAdmin(){
    	Usuario user =find.where().eq("userName","admin").findUnique();	 
    	if(user==null){
           Usuario usuario = new Usuario();
           usuario.userName = "admin";
           usuario.setPassword("secret");
           usuario.email = "contacto@soporte.example";
           usuario.activo = true;
           usuario.save();
           Logger.debug("El administrador ha sido creado");
           usuario = null;
        }
    	user = null;
    }

    /**
     * Maps id to full name for active users holding the role with id 20. LinkedHashMap keeps the
     * order the query returns.
     */
    public static Map<String, String> listaPrimerContacto(){
        Map<String, String> lista = new LinkedHashMap<>();
        List<Usuario> usuarios = find.where().eq("activo", true).eq("roles.id", 20).findList();
        for (Usuario usuario :usuarios ){
            lista.put(usuario.id.toString(), usuario.getNombreCompleto());
            usuario = null;
        }
        usuarios = null;
	    return lista;
    }

    /**
     * Same as listaPrimerContacto, but for the role with id 21.
     */
    public static Map<String, String> listaDefensoriaVictima(){
        Map<String, String> lista = new LinkedHashMap<>();
        List<Usuario> usuarios = find.where().eq("activo", true).eq("roles.id", 21).findList();
        for (Usuario usuario :usuarios ){
            lista.put(usuario.id.toString(), usuario.getNombreCompleto());
            usuario = null;
        }
        usuarios = null;
	    return lista;
    }

    /**
     * Returns a JSON array of {id, name} objects for active holders of the named role; an unknown
     * name yields an empty array.
     */
    public static ArrayNode listUsersByRol(String rol){
    	List<Usuario> usuarios = find.where().eq("activo", true).eq("roles.name", rol).findList();
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Usuario usuario : usuarios){
			ObjectNode o= Json.newObject();		
			o.put("id", usuario.id);
			o.put("name",usuario.getNombreCompleto());
			arr.add(o);
			usuario = null;
		}	
		usuarios = null;
		jsono = null;			
		return arr;
    }
    
    /**
     * Translates each of the user's roles into what ComiteMultidisciplinarioEvaluador.getAreaByRol
     * returns for its name, one entry per role in list order, so repeated entries can appear. The
     * id must belong to an existing user.
     */
    public static List<String> getRolesList(Long id) {
    	Logger.debug("Usuario@getRolesList");
    	Logger.debug("=== ID: " + id);
    	Usuario user = find.where().eq("id", id).findUnique();
    	Logger.debug("=== user.roles: " + user.roles);
    	List<String> roles = new ArrayList<String>();
    	for (SecurityRole rol : user.roles) {
    		String unRol = ComiteMultidisciplinarioEvaluador.getAreaByRol(rol.name);
    		roles.add(unRol);
    		unRol = "";
    	}
    	Logger.debug("=>los roles: " + roles);
    	return roles;
    }

    /**
     * True when the user's role list contains the SecurityRole named admin, with contains relying
     * on SecurityRole equality. The user name must exist.
     */
    public static Boolean  checaRol(String userName){
        Usuario usuario = Usuario.findByUserName(userName);
        List<? extends Role> roles = usuario.getRoles();
        SecurityRole admin = SecurityRole.find.where().eq("name","admin").findUnique();
        usuario = null;
        if(roles.contains(admin))
            return true;
        else
            return false;
    }

	/**
	 * Fixed question options for the secret-question field, kept in insertion order by
	 * LinkedHashMap.
	 */
	public static Map<String, String> optionsPreguntaSecreta() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();

		options.put("¿Nombre de tu mascota favorita?", "¿Nombre de tu mascota favorita?");
		options.put("¿Color favorito?", "¿Color favorito?");
		options.put("¿Nombre de tu mejor amigo de la infancia?", "¿Nombre de tu mejor amigo de la infancia?");
		options.put("¿Libro favorito?", "¿Libro favorito?");
		options.put("¿Ciudad favorita?", "¿Ciudad favorita?");
		options.put("¿Fecha de aniversario?", "¿Fecha de aniversario?");
		options.put("¿A qué le tengo miedo?", "¿A qué le tengo miedo?");
		options.put("¿Nombre de tu maestro favorito de la primaria?", "¿Nombre de tu maestro favorito de la primaria?");
		options.put("¿Cuál es mi día favorito del año?", "¿Cuál es mi dia favorito del año?");
		options.put("¿Mi película favorita?", "¿Mi película favorita?");
		options.put("¿En que ciudad nació mi abuelita?", "¿En que ciudad nació mi abuelita?");
		options.put("¿Mi bebida favorita?", "¿Mi bebida favorita?");

	    return options;
	}
	
	/**
	 * Active users as id-to-full-name options, sorted by nombre, paterno, materno.
	 */
	public static Map<String, String> optionsUsuario() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();
		List<Usuario> usuarios = Usuario.find.where().eq("activo", true).orderBy("nombre, paterno, materno").findList();
		for (Usuario usuario : usuarios) {
			options.put(String.valueOf(usuario.id), usuario.getNombreCompleto());
			usuario = null;
		}
		usuarios = null;
		return options;
	}

	/**
	 * Autocomplete search: the database concatenates the trimmed name parts with single spaces and
	 * matches q case-insensitively anywhere in the result, so "ana ru" can match across nombre and
	 * paterno. The nested REPLACE calls halve runs of spaces twice; e.g. four spaces inside a part
	 * shrink to two, then to one. Only active users are returned, as {id, name} objects.
	 */
	public static ArrayNode optionsToken(String q){
		List<Usuario> lista = find.where().ilike("concat(trim(REPLACE(REPLACE(nombre,'  ',' '),'  ',' ')), ' ', "+
												"trim(REPLACE(REPLACE(paterno,'  ',' '),'  ',' ')), ' ',"+
											    "trim(REPLACE(REPLACE(materno,'  ',' '),'  ',' ')))", "%"+q+"%")
							.eq("activo", true).findList();	
        ObjectNode jsono = Json.newObject();
        ArrayNode arr = jsono.arrayNode();
        for(Usuario usuario : lista){
            ObjectNode o= Json.newObject();
            o.put("id", usuario.id);
            o.put("name",usuario.getNombreCompleto());
            arr.add(o);
            o = null;
            usuario = null;
        }
        jsono = null;
        return arr;
	}
	
	/**
	 * Single user holding the role with id 22, or null when nobody holds it.
	 */
	public static Usuario findResponsableTs() {
		Usuario usuarioResponsable = Usuario.find.where().eq("roles.id", 22).findUnique();
		return usuarioResponsable;
	}
	/**
	 * Fixed options whose key and label are the same text.
	 */
	public static Map<String, String> optionsGenero() {
		LinkedHashMap<String, String> options = new LinkedHashMap<>();

		options.put("HOMBRE", "HOMBRE");
		options.put("MUJER", "MUJER");
		options.put("NO IDENTIFICADO", "NO IDENTIFICADO");

	    return options;
	}

	/**
	 * For secretariaTecnica and politicasPublicas several users can hold the role, so the one with
	 * responsable set is picked. For any other role the single holder is returned. Null when
	 * nobody matches.
	 */
	public static Usuario findUserResponsable(String rol){
		if(rol.equals("secretariaTecnica") || rol.equals("politicasPublicas")) {
			Usuario usuarioResponsable = Usuario.find.where().eq("roles.name", rol).eq("responsable", true).findUnique();
			return usuarioResponsable;
		} else {
			Usuario usuarioResponsable = Usuario.find.where().eq("roles.name", rol).findUnique();
			return usuarioResponsable;
		}
	}

	/**
	 * Linear, case-sensitive scan by role name that stops at the first match. It works on the
	 * loaded roles, while checkUserRole also queries SecurityRole.
	 */
	public Boolean is(String role) {
		Boolean be = false;
		// getRoles is declared with a wildcard type, so the list is cast back to SecurityRole to
		// read name.
		List<SecurityRole> listaRoles= (List<SecurityRole>) getRoles();
		for(SecurityRole rol: listaRoles){
		    if (rol.name.equals(role)) {
		        be = true;
		        break;
		    }
		}
		return be;
    }

	/**
	 * Builds {id, name} options of active users, ordered by nombre, for three cases. An empty
	 * rolResponsable selects holders of rol alone. rol "derechosHumanosGenero" selects holders of
	 * any of the four género and derechos humanos roles, ignoring rolResponsable. Otherwise
	 * holders of either rol or rolResponsable are selected. With auxiliar "si" the given user is
	 * left out, so user must then be non-null.
	 */
	public static ArrayNode usuarioByRol(String rol, String rolResponsable, Usuario user, String auxiliar) {
    	List<Usuario> lista = null;
    	 if (rolResponsable.equals("") && !rol.equals("derechosHumanosGenero")) {
 			lista = find.where().conjunction().eq("roles.name", rol).eq("activo", true).endJunction().orderBy("nombre")
							.findList();
    	 } else if (rol.equals("derechosHumanosGenero")) {
    		 lista = find.where()
						.disjunction()
						.eq("roles.name", "genero")
						.eq("roles.name", "derechosHumanos")
						.eq("roles.name", "responsableGenero")
						.eq("roles.name", "responsableDerechosHumanos")
						.endJunction()
						.eq("activo", true)
						.orderBy("nombre")
						.findList();
    	 } else {
			lista = find.where()
						.disjunction()
						.eq("roles.name", rol)
						.eq("roles.name", rolResponsable)
						.endJunction()
						.eq("activo", true)
						.orderBy("nombre")
						.findList();
    	 }
 		Logger.debug("TOKENS "+lista);
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for (Usuario usuario : lista) {
			// Comparing by id excludes the passed user even though the list holds separately
			// loaded instances.
			if (auxiliar.equals("si")) {
				if (!usuario.id.equals(user.id)) {
					ObjectNode o = Json.newObject();
					o.put("id", usuario.id);
					o.put("name", usuario.getNombreCompleto());
					arr.add(o);
					o = null;
					usuario = null;
				}
			} else {
				ObjectNode o = Json.newObject();
				o.put("id", usuario.id);
				o.put("name", usuario.getNombreCompleto());
				arr.add(o);
				o = null;
				usuario = null;
			} 
		}
		jsono = null;
		return arr;
	}
	
	/**
	 * Active holders of rol inside one coordinación, as {id, name} objects ordered by nombre.
	 */
	public static ArrayNode usuariosTurnarByServicioByCoord(String rol, Long idCoordinacion) {
		List<Usuario> lista = Usuario.find.where().conjunction().eq("roles.name", rol)
											.eq("coordinacion.id", idCoordinacion).endJunction()
											.eq("activo", true)
											.orderBy("nombre")
											.findList();
		Logger.debug("TOKENS "+lista);
		ObjectNode jsono = Json.newObject();
		ArrayNode arr = jsono.arrayNode();
		for(Usuario usuario : lista){
			ObjectNode o= Json.newObject();
			o.put("id", usuario.id);
			o.put("name",usuario.getNombreCompleto());
			arr.add(o);
			o = null;
			usuario = null;
		}
		jsono = null;
		return arr;
	}

	/**
	 * The coordinadorJuridico of a coordinación; addRoles displaces the previous holder per
	 * coordinación, so one is expected.
	 */
	public static Usuario usuarioCoordinadorByCoordinacion(Long idCoordinacion){ 
		Usuario usuario = Usuario.find.where().eq("roles.name", "coordinadorJuridico").eq("coordinacion.id", idCoordinacion).findUnique();
		return usuario;
	}

	/**
	 * Active users with a role in one coordinación, as entities ordered by nombre.
	 */
	public static List<Usuario> usuariosByCoordinacionRol(String rol, Long idCoordinacion){
		List<Usuario> usuario = Usuario.find.where().eq("roles.name", rol).eq("coordinacion.id", idCoordinacion).eq("activo", true).orderBy("nombre").findList();
		return usuario;
	}

	/**
	 * Looks the role up by name and asks the user's loaded list whether it contains it, which
	 * depends on SecurityRole equality. user must be non-null with its roles available.
	 */
	public static Boolean checkUserRole(Usuario user, String rol){
		List<? extends Role> roles = user.getRoles();
		SecurityRole role = SecurityRole.find.where().eq("name",rol).findUnique();
		if(roles.contains(role))
			return true;
		else
			return false;
		
	}

	/**
	 * Password reset by secret question: the account named by the userPass field must exist, and
	 * its stored question and answer must equal the submitted ones exactly, case and spaces
	 * included. On a match a new password is generated, hashed, saved and sent through
	 * Alarma.sendAlarma before commit, so an exception while sending rolls the new hash back and
	 * returns null. A mismatch ends the transaction unused and returns null.
	 */
	public static Usuario changePass(Form<Usuario> objectForm) {
		Transaction transaction=Ebean.beginTransaction();
		Usuario object = Usuario.findByUserName(objectForm.field("userPass").value());
		if(object != null && object.preguntaSecreta.equals(objectForm.field("preguntaSecreta").value()) && object.respuestaSecreta.equals(objectForm.field("respuestaSecreta").value())) {
			Logger.debug("ID changePass ==> " + object.id);
			try {
				if(object!=null){
					
					// Four letters from A to Z (65 plus 0..25) are followed by four numbers from 0
					// to 99 written without padding, so the result has 8 to 12 characters. e.g.
					// letters QMTA with numbers 7, 42, 0 and 95 give QMTA742095.
					SecureRandom random = new SecureRandom();
					String newpass = "";
					
					for(int i=0;i<4;i++)
						newpass += (char)(random.nextInt(26)+65);
					
					for(int i=0;i<4;i++)
						newpass += String.valueOf(random.nextInt(100)); 
					
					object.setPassword(newpass);
					object.update();
					object.refresh();					
					
					// The text writes the ñ as an HTML character reference, so it displays
					// correctly where the message is rendered as HTML.
					String msg="Su nueva contrase&#241;a para acceder al sistema es: "+newpass;
					Alarma.sendAlarma(msg, object.email, "");
					
					Logger.debug("Encrypt Pass: "+object.password);
					transaction.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				transaction.rollback();
				return null;
			} finally {
				transaction.end();
			}
			return object;
		} else {
			transaction.end();
			Logger.error("No coincide la pregunta o respuesta secreta");
			return null;
		}
		
	}

    /**
     * Maps the passed user's roles, not this instance's, to area labels. Each matching role
     * overwrites the previous result, so the last matching role in the list wins and unlisted
     * roles leave it unchanged. Unlike rolByUser, the jurídico chain and defensorEspecialista also
     * map to Defensoría Especializada. No match returns an empty string.
     */
    public String getRolByUser(Usuario user) {
        String rolUser = "";
        for (SecurityRole rol : user.roles) {
            switch (rol.name) {
                case "responsableDerechosHumanos":
                    rolUser = "Derechos Humanos";
                    break;
                case "responsableTrabajoSocial":
                    rolUser = "Trabajo Social";
                    break;
                case "responsablePsicologia":
                    rolUser = "Psicología";
                    break;
                case "responsableJuridico":
                case "subdirectorJuridico":
                case "coordinadorJuridico":
                case "auxiliarCoordinadorJuridico":
                case "auxiliarSubdirectorJuridico":
                case "defensorEspecialista":
                	rolUser = "Defensoría Especializada";
                    break;
                case "responsableOrientacion":
                    rolUser = "Orientación Jurídica";
                    break;
                case "responsableRegistro":
                    rolUser = "Registro Estatal de Víctimas";
                    break;
                case "responsableFondo":
                    rolUser = "Fondo Estatal";
                    break;
                case "responsableGenero":
                    rolUser = "Género";
                    break;
                case "primercontacto":
                    rolUser = "Primer Contacto";
                    break;
                case "juridicoConsultivo":
                    rolUser = "Jurídico Consultivo";
                    break;
                case "politicasPublicas":
                    rolUser = "Políticas públicas";
                    break;
                case "secretariaTecnica":
                    rolUser = "Secretaría Técnica";
                    break;
                case "centroAtencionInformacion":
                    rolUser = "Centro de Atención e Información";
                    break;
            }
        }
        return rolUser;
    }

    /**
     * Static counterpart of getRolByUser that labels only the head roles and the single-area
     * roles. e.g. a user with only subdirectorJuridico gets an empty string here but Defensoría
     * Especializada from getRolByUser. The last matching role wins.
     */
    public static String rolByUser(Usuario user) {
        String rolUser = "";
        for (SecurityRole rol : user.roles) {
            switch (rol.name) {
                case "responsableDerechosHumanos":
                    rolUser = "Derechos Humanos";
                    break;
                case "responsableTrabajoSocial":
                    rolUser = "Trabajo Social";
                    break;
                case "responsablePsicologia":
                    rolUser = "Psicología";
                    break;
                case "responsableJuridico":
                	rolUser = "Defensoría Especializada"; 
                	break;
                case "responsableOrientacion":
                    rolUser = "Orientación Jurídica";
                    break;
                case "responsableRegistro":
                    rolUser = "Registro Estatal de Víctimas";
                    break;
                case "responsableFondo":
                    rolUser = "Fondo Estatal";
                    break;
                case "responsableGenero":
                    rolUser = "Género";
                    break;
                case "primercontacto":
                	rolUser = "Primer Contacto";
                    break;
                case "juridicoConsultivo":
                	rolUser = "Jurídico Consultivo";
                    break;
                case "politicasPublicas":
                	rolUser = "Políticas públicas";
                    break;
                case "secretariaTecnica":
                	rolUser = "Secretaría Técnica";
                    break;
                case "centroAtencionInformacion":
                	rolUser = "Centro de Atención e Información";
                	break;
            }
        }
        return rolUser;
    }

    /**
     * Finds the head of the user's area by testing role families in a fixed order; the first
     * family the user belongs to, as member or head, decides. e.g. a user with both genero and
     * psicologo gets the responsableGenero holder. For secretariaTecnica and
     * centroAtencionInformacion the user is re-read by id and returned. Null when no family
     * matches; each checkUserRole call queries SecurityRole again.
     */
    public static Usuario getResponsableByUser(Usuario user) {
    	if (Usuario.checkUserRole(user, "genero") || Usuario.checkUserRole(user, "responsableGenero")) {
			return Usuario.find.where().eq("roles.name", "responsableGenero").findUnique();
		} else if (Usuario.checkUserRole(user, "trabajadorSocial") || Usuario.checkUserRole(user, "responsableTrabajoSocial")) {
			return Usuario.find.where().eq("roles.name", "responsableTrabajoSocial").findUnique();
		} else if (Usuario.checkUserRole(user, "psicologo") || Usuario.checkUserRole(user, "responsablePsicologia")) {
			return Usuario.find.where().eq("roles.name", "responsablePsicologia").findUnique();
		} else if (Usuario.checkUserRole(user, "defensorEspecialista") || Usuario.checkUserRole(user, "responsableJuridico")) {
			return Usuario.find.where().eq("roles.name", "responsableJuridico").findUnique();
		} else if (Usuario.checkUserRole(user, "abogadodefensor") || Usuario.checkUserRole(user, "responsableOrientacion")) {
			return Usuario.find.where().eq("roles.name", "responsableOrientacion").findUnique();
		} else if (Usuario.checkUserRole(user, "fondo") || Usuario.checkUserRole(user, "responsableFondo")) {
			return Usuario.find.where().eq("roles.name", "responsableFondo").findUnique();
		} else if (Usuario.checkUserRole(user, "registro") || Usuario.checkUserRole(user, "responsableRegistro")) {
			return Usuario.find.where().eq("roles.name", "responsableRegistro").findUnique();
		} else if (Usuario.checkUserRole(user, "derechosHumanos") || Usuario.checkUserRole(user, "responsableDerechosHumanos")){ 
			return Usuario.find.where().eq("roles.name", "responsableDerechosHumanos").findUnique();
		} else if (Usuario.checkUserRole(user, "secretariaTecnica")){ 
			return Usuario.find.where().eq("id", user.id).eq("roles.name", "secretariaTecnica").findUnique();
		} else if (Usuario.checkUserRole(user, "primercontacto")){ 
			return Usuario.find.where().eq("roles.name", "primercontacto").findUnique();
		} else if (Usuario.checkUserRole(user, "centroAtencionInformacion")){ 
			return Usuario.find.where().eq("id", user.id).eq("roles.name", "centroAtencionInformacion").findUnique();
		}
		return null;
	}

    /**
     * Inverse of rolByUser: takes an area label and returns the role name of its head, with
     * Comisionada as an extra label. Labels must match exactly, accents included, and anything
     * else gives an empty string.
     */
    public static String getRolByRol(String rol) {
        String rolUser = "";
        switch (rol) {
        	case "Derechos Humanos":
                rolUser = "responsableDerechosHumanos";
                break;
            case "Trabajo Social":
                rolUser = "responsableTrabajoSocial";
                break;
            case "Psicología":
                rolUser = "responsablePsicologia";
                break;
            case "Defensoría Especializada":
                rolUser = "responsableJuridico";
                break;
            case "Orientación Jurídica":
                rolUser = "responsableOrientacion";
                break;
            case "Registro Estatal de Víctimas":
                rolUser = "responsableRegistro";
                break;
            case "Fondo Estatal":
                rolUser = "responsableFondo";
                break;
            case "Género":
                rolUser = "responsableGenero";
                break;
            case "Primer Contacto":
                rolUser = "primercontacto";
                break;
            case "Jurídico Consultivo":
               	rolUser = "juridicoConsultivo";
               	break;
            case "Políticas públicas":
               	rolUser = "politicasPublicas";
               	break;
            case "Secretaría Técnica":
               	rolUser = "secretariaTecnica";
               	break;
            case "Comisionada":
               	rolUser = "comisionada";
               	break;
        }
        return rolUser;
    }

	/**
	 * Same query as usuarioCoordinadorByCoordinacion; null when the coordinación has no
	 * coordinador.
	 */
	public static Usuario findUserCoordinador(Long idCoordinacion) {
		Usuario usuarioResponsable = Usuario.find.where().eq("roles.name", "coordinadorJuridico").eq("coordinacion.id", idCoordinacion).findUnique();
		return usuarioResponsable;
	}
	
	/**
	 * The auxiliarCoordinadorJuridico of a coordinación, which addRoles keeps unique per
	 * coordinación when assigning it.
	 */
	public static Usuario findUserAuxiliarCoordinador(Long idCoordinacion) {
		Usuario usuarioResponsable = Usuario.find.where().eq("roles.name", "auxiliarCoordinadorJuridico").eq("coordinacion.id", idCoordinacion).findUnique();
		return usuarioResponsable;
	}
	
	/**
	 * The auxiliarDefensoria of a coordinación, kept unique per coordinación by addRoles.
	 */
	public static Usuario findUserAuxiliarDefensor(Long idCoordinacion) {
		Usuario usuarioResponsable = Usuario.find.where().eq("roles.name", "auxiliarDefensoria").eq("coordinacion.id", idCoordinacion).findUnique();
		return usuarioResponsable;
	}

	/**
	 * Subdirector of one subdirección; unlike subdirectorPorMunicipio, it does not require activo.
	 */
	public static Usuario findUserSubdirector(Long idSubdireccion) {
		Usuario user = Usuario.find.where().eq("roles.name", "subdirectorJuridico").eq("subdireccion.id", idSubdireccion).findUnique();
		return user;
	}
	
	/**
	 * The auxiliarSubdirectorJuridico of a subdirección, with no activo filter.
	 */
	public static Usuario findUserAuxiliarSubdirector(Long idSubdireccion) {
		Usuario user = Usuario.find.where().eq("roles.name", "auxiliarSubdirectorJuridico").eq("subdireccion.id", idSubdireccion).findUnique();
		return user;
	}

	/**
	 * Walks each municipio of the region to its subdirección and collects the active subdirectors
	 * there. Municipios sharing a subdirección repeat the same query, and the HashSet merges
	 * results as far as Usuario equality recognizes them. Every municipio in the region must have
	 * a subdirección.
	 */
	public static Set<Usuario> subdirectoresPorRegion(Long regionId) {
		List<Municipio> mun = Municipio.find.where().eq("region.id", regionId).findList();
		Set<Usuario> users = new HashSet<Usuario>();
		for (Municipio m : mun) {
			users.addAll(Usuario.find.where().eq("subdireccion.id", m.subdireccion.id).eq("roles.name", "subdirectorJuridico").eq("activo", true).findSet());
		}
		return users;
	}
	
	/**
	 * Resolves the municipio's subdirección and returns its active subdirectorJuridico. The
	 * municipio id must exist and have a subdirección, otherwise the field access throws.
	 */
	public static Usuario subdirectorPorMunicipio(Long municipioId) {
		Municipio mun = Municipio.find.where().eq("id", municipioId).findUnique();
		Usuario subdirector = Usuario.find.where().eq("subdireccion.id", mun.subdireccion.id).eq("roles.name", "subdirectorJuridico").eq("activo", true).findUnique();
		return subdirector;
	}
	
	/**
	 * Active users with a role in one subdirección, ordered by nombre.
	 */
	public static List<Usuario> usuariosBySubdireccionRol(String rol, Long idSubdireccion){
		List<Usuario> usuario = Usuario.find.where().eq("roles.name", rol).eq("activo", true).eq("subdireccion.id", idSubdireccion).orderBy("nombre").findList();
		return usuario;
	}
	
	/**
	 * Like usuariosByCoordinacionRol, but limited to users whose estatusEvaluacion is false.
	 */
	public static List<Usuario> usuariosEvaluacionCoordinacionRol(String rol, Long idCoordinacion){
		List<Usuario> usuario = Usuario.find.where().eq("roles.name", rol).eq("coordinacion.id", idCoordinacion).eq("activo", true).eq("estatusEvaluacion", false).orderBy("nombre").findList();
		return usuario;
	}

	/**
	 * Active holders of a role ordered by nombre; usuariosActivosRol runs the same query.
	 */
	public static List<Usuario> usuariosRol(String rol){
		List<Usuario> usuario = Usuario.find.where().eq("roles.name", rol).eq("activo", true).orderBy("nombre").findList();
		return usuario;
	}

	public static List<Usuario> usuariosActivosRol(String rol){
		List<Usuario> usuario = Usuario.find.where().eq("roles.name", rol).eq("activo", true).orderBy("nombre").findList();
		return usuario;
	}
	
	/**
	 * Active holders of the given role, in the order the database returns them.
	 */
	public static List<Usuario> findUserCoordinadores(String rol) { 
		List<Usuario> coordinadores = Usuario.find.where().eq("roles.name", rol).eq("activo", true).findList();
		return coordinadores;
	}
	
	/**
	 * Maps this user's roles to an area label, covering members, heads and helpers of each area.
	 * The last matching role in the list wins, and an unmatched or empty list gives an empty
	 * string. Roles such as genero, derechosHumanos, comisionada and centroAtencionInformacion
	 * have no case here.
	 */
	public String getAreaByUser() {
		String areaByUser = "";
		for (int i=0; i < this.roles.size(); i++) {
			switch (this.roles.get(i).name) {
				case "trabajadorSocial":
				case "responsableTrabajoSocial":
					areaByUser = "Trabajo Social";
					break;
				case "psicologo":	
				case "auxiliarPsicologia":
				case "responsablePsicologia":
					areaByUser = "Psicología";
					break;
				case "defensorEspecialista":
				case "responsableJuridico":
				case "subdirectorJuridico":
				case "auxiliarSubdirectorJuridico":
				case "coordinadorJuridico":
				case "auxiliarCoordinadorJuridico":
				case "liderProyecto":
				case "auxiliarDefensoria":
					areaByUser = "Defensoría Especializada";
					break;
				case "abogadodefensor":
				case "responsableOrientacion":
					areaByUser = "Orientación Jurídica";
					break;
				case "registro":
				case "responsableRegistro":
					areaByUser = "Registro Estatal de Víctimas";
					break;
				case "fondo":
				case "responsableFondo":
					areaByUser = "Fondo Estatal";
					break;
				case "primercontacto":
					areaByUser = "Primer Contacto";
					break;
				case "juridicoConsultivo":
					areaByUser = "Jurídico Consultivo";
					break;
				case "politicasPublicas":
					areaByUser = "Políticas públicas";
					break;
				case "secretariaTecnica":
					areaByUser = "Secretaría Técnica";
					break;
				case "receptorsolicitud":
					areaByUser = "Recepción";
					break;
			}
		}
		return areaByUser;
	}
	
}
