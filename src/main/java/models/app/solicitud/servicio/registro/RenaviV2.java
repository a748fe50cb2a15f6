/*
 * Ebean entity for one registry record. It holds a direct victim's identity, an optional relative,
 * the reporting authority, a contact address, the facts of the case, a representative and three
 * dated groups of measures. Most of these values are many-to-one links to catalogue entities. The
 * static methods act as the data API: save inserts or updates a record from a bound Play form
 * inside one transaction, and on insert it also sets the existeRenavi flag of the linked folio
 * records from request fields. patch writes an already loaded instance, while list, show and the
 * two folio lookups read through the shared finder. Creator and editor users are set by save; the
 * timestamps are set by Ebean annotations.
 */
package models.app.solicitud.servicio.registro;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.ambitoDependencia.AmbitoDependencia;
import models.app.catalogos.calidadMigratoria.CalidadMigratoria;
import models.app.catalogos.documentoIdentidad.DocumentoIdentidad;
import models.app.catalogos.estado.Estado;
import models.app.catalogos.identificacion.Identificacion;
import models.app.catalogos.medidaAyudaInmediata.MedidaAyudaInmediata;
import models.app.catalogos.medidaProteccionREV.MedidaProteccionREV;
import models.app.catalogos.medidaReparacion.MedidaReparacion;
import models.app.catalogos.municipio.Municipio;
import models.app.catalogos.nacionalidad.Nacionalidad;
import models.app.catalogos.pais.Pais;
import models.app.catalogos.parentesco.Parentesco;
import models.app.catalogos.sexo.Sexo;
import models.app.catalogos.tipoInstitucionRepresentante.TipoInstitucionRepresentante;
import models.app.catalogos.tipoPersonaREV.TipoPersonaREV;
import models.app.catalogos.tipoVictima.TipoVictima;
import models.app.catalogos.usuario.Usuario;
import models.app.victima.FolioVictima;
import models.app.victima.FolioVictimaDh;

import play.Logger;
import play.data.Form;
import play.data.format.Formats;
import play.mvc.Http;

/**
 * Clase del RENAVI
 *
 */
@Entity
public class RenaviV2 extends Model {

    /**
     * Primary key; save treats a null value as a new record to insert and any other value as an
     * update of the stored row.
     */
    @Id
    public Long id;

    //Victima
    @ManyToOne
    public FolioVictima folioVictima;

    /**
     * Like folioVictima above, this link is read by save only on insert, to update the referenced
     * record's existeRenavi flag, here from the estatusRenaviDh request field;
     * showByFolioVictimaDh filters on its id.
     */
    @ManyToOne
    public FolioVictimaDh folioVictimaDh;

    public String folioEstatalVictima;

    /**
     * Bound from form text as day/month/year, so 05/03/2020 becomes 5 March 2020; each other date
     * field in this class declares the same pattern.
     */
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaInscripcion;

    @ManyToOne
    public TipoVictima tipoVictima;

    @ManyToOne
    public Parentesco relacionVictima;

    public String folioEstatalVictimaDirecta;

    public boolean identidadReservada;

    public String alias;
    
    public String nombreVictima;

    public String primerApellido;

    public String segundoApellido;

    @ManyToOne
    public Sexo sexo;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaNacimiento;

    @ManyToOne
    public Nacionalidad nacionalidad;

    @ManyToOne
    public Pais paisNacimiento;

    @ManyToOne
    public Estado entidadNacimiento;

    @ManyToOne
    public CalidadMigratoria calidadMigratoria;

    @ManyToOne
    public DocumentoIdentidad documentoProbatorio;

    @ManyToOne
    public Identificacion identificacionPresentada;

    public String curp;

    // Victima Indirecta
    @ManyToOne
    public TipoPersonaREV tipoPersona;

    public String nombreFamiliar;

    public String primerApellidoFamiliar;

    public String segundoApellidoFamiliar;

    @ManyToOne
    public Sexo sexoFamiliar;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaNacimientoFamiliar;

    @ManyToOne
    public Nacionalidad nacionalidadFamiliar;

    @ManyToOne
    public Pais paisNacimientoFamiliar;

    @ManyToOne
    public Estado entidadNacimientoFamiliar;

    @ManyToOne
    public CalidadMigratoria calidadMigratoriaFamiliar;

    @ManyToOne
    public DocumentoIdentidad documentoProbatorioFamiliar;

    @ManyToOne
    public Identificacion identificacionPresentadaFamiliar;

    // Parentesco
    @ManyToOne
    public Parentesco relacionParentesco;

    public String curpFamiliar;

    //Autoridad
    @ManyToOne
    public Estado entidadAutoridadLocal;

    public String nombreDependencia;

    @ManyToOne
    public AmbitoDependencia ambitoDependencia;

    public String nombreDependenciaAutoridadLocal;

    public String primerApellidoDependencia;

    public String segundoApellidoDependencia;

    public String cargo;

    // Contacto
    public String calle;

    public String numeroExterior;

    public String numeroInterior;

    public String codigoPostal;

    public String colonia;

    @ManyToOne
    public Pais paisContacto;

    @ManyToOne
    public Estado entidadFederativaContacto;

    @ManyToOne
    public Municipio municipioContacto;

    public String localidadContacto;

    public String correoContacto;

    public String telefonoMovilContacto;

    public String telefonoFijoContacto;

    public String faxContacto;

    @ManyToOne
    public Estado entidadAutoridadEstatal;

    public String nombreDependenciaAutoridadEstatal;

    /**
     * Declared as a TEXT column so long narratives are not bound by the default string column
     * size; danoSufrido and the three measure descriptions use the same definition.
     */
    @Column(columnDefinition = "TEXT")
    public String relatoHecho;

    //Hechos
    public String delito;

    public String violacionDh;

    @ManyToOne
    public AmbitoDependencia ambitoCompetencia;

    @ManyToOne
    public Pais paisDetalleHecho;

    @ManyToOne
    public Estado entidadDetalleHecho;

    @ManyToOne
    public Municipio municipioDetalleHecho;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaDetalleHecho;

    @Column(columnDefinition = "TEXT")
    public String danoSufrido;

    /**
     * Primitive booleans hold false unless the bound form sets them, so a flag missing from the
     * request is stored as false rather than null.
     */
    public boolean personaDiscapacidad;

    public boolean cambioDomicilio;

    public boolean miembroPueblo;

    public boolean esDefensorDerechosHumanos;

    public boolean esPeriodista;

    public boolean hablaEspanol;

    public boolean vivePobreza;

    public boolean sabeLeerEscribir;

    // Identificación responsable
    public String nombreIdentificacion;

    public String paternoIdentificacion;

    public String maternoIdentificacion;

    public String folioRepresentante;

    // Representante
    public String nombreRepresentante;

    public String paternoRepresentante;

    public String maternoRepresentante;

    @ManyToOne
    public TipoInstitucionRepresentante tipoInstitucion;

    public String nombreInstitucion;

    public String curpRepresentante;

    // Medidas
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaInicioMedidasAyuda;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaFinMedidasAyuda;

    public String institucionMedidasAyuda;

    @ManyToOne
    public MedidaAyudaInmediata medidasAyuda;

    @Column(columnDefinition = "TEXT")
    public String descripcionMedidasAyuda;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaInicioMedidasReparacion;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaFinMedidasReparacion;

    public String institucionMedidasReparacion;

    @ManyToOne
    public MedidaReparacion medidasReparacion;

    @Column(columnDefinition = "TEXT")
    public String descripcionMedidasReparacion;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaInicioMedidasProteccion;

    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Date fechaFinMedidasProteccion;

    public String institucionMedidasProteccion;

    @ManyToOne
    public MedidaProteccionREV medidasProteccion;

    @Column(columnDefinition = "TEXT")
    public String descripcionMedidasProteccion;

    // ECM
    public String estatus;

    public String pathEcm;

    // Control de registros
    @ManyToOne
    public Usuario createBy;

    @JsonIgnore
    @WhenCreated
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Timestamp created;

    /**
     * Set by save only in its update branch, so a freshly inserted record keeps this null until it
     * is updated through save.
     */
    @ManyToOne
    public Usuario updatedBy;

    @JsonIgnore
    @WhenModified
    @Formats.DateTime(pattern="dd/MM/yyyy")
    public Timestamp updated;

    /**
     * Shared query entry point keyed by id, used by list, show and both folio lookups.
     */
    public static Finder<Long, RenaviV2> find = new Finder<Long, RenaviV2>(RenaviV2.class);

    //API´s
    /**
     * Método para guardar o actualizar el RENAVI y el estatus RENAVI de los folios relacionados
     * @param renavi
     * @param usuario
     * @param data
     * @param folioVictimaX
     * @param folioVictimaDhX
     * @return el RENAVI guardado, o null si hubo un error
     */
    public static RenaviV2 save( Form<RenaviV2> renavi, Usuario usuario, Http.RequestBody data,
                                 Form<FolioVictima> folioVictimaX, Form<FolioVictimaDh> folioVictimaDhX) {
        // One transaction wraps the record write and the folio flag updates, so a failure in any
        // of them rolls all of them back in the catch block.
        Transaction te = Ebean.beginTransaction();
        Logger.debug("RenaviV2@save()");
        try {
            Logger.debug("RenaviV2 --> "+renavi.get());
            if (renavi != null) {
                Logger.debug("Id RENAVI " + renavi.get().id);

                // A null id means the form carries a new record, which is inserted; otherwise the
                // submitted values overwrite the stored row in the else branch.
                if (renavi.get().id == null) {

                    // New records start in the "En proceso" status and record the acting user as
                    // creator; on update estatus keeps whatever the form bound.
                    renavi.get().estatus = "En proceso";
                    renavi.get().createBy = usuario;
                    renavi.get().save();
                    // Reloading after insert puts the generated id and the @WhenCreated timestamp
                    // on the object, and the id is needed by any later use of the returned record.
                    renavi.get().refresh();

                    // Actualizar folio victima
                    if (renavi.get().folioVictima != null) {
                        // The folio is reloaded by id because the bound form holds only a
                        // reference. Its flag comes from the first estatusRenavi value through
                        // Boolean.valueOf, so "true" in any letter case gives true and any other
                        // text, such as "1", gives false. If the field is missing, the lookup
                        // throws and the whole save is rolled back.
                        FolioVictima fv = FolioVictima.find.byId(renavi.get().folioVictima.id);
                        String estatus = data.asMultipartFormData().asFormUrlEncoded().get("estatusRenavi")[0];
                        fv.existeRenavi = Boolean.valueOf(estatus);
                        fv.update();
                        fv.refresh();
                    }

                    // Actualizar folio victima dh
                    if (renavi.get().folioVictimaDh != null) {
                        // Same step for the second folio link, reading estatusRenaviDh instead.
                        FolioVictimaDh fvdh = FolioVictimaDh.find.byId(renavi.get().folioVictimaDh.id);
                        String estatus2 = data.asMultipartFormData().asFormUrlEncoded().get("estatusRenaviDh")[0];
                        fvdh.existeRenavi = Boolean.valueOf(estatus2);
                        fvdh.update();
                        fvdh.refresh();
                    }

                    Logger.debug("Save");
                } else {

                    // On update, each catalogue reference whose "<field>.id" key is absent from
                    // the multipart body is set to null, so omitting the key removes the stored
                    // link rather than keeping the old one. tipoVictima, entidadAutoridadLocal,
                    // ambitoDependencia and both folio links are not in this list and keep
                    // whatever the form bound.
                    if(data.asMultipartFormData().asFormUrlEncoded().get("relacionVictima.id") == null) {
                        renavi.get().relacionVictima = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("sexo.id") == null) {
                        renavi.get().sexo = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("nacionalidad.id") == null) {
                        renavi.get().nacionalidad = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("paisNacimiento.id") == null) {
                        renavi.get().paisNacimiento = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("entidadNacimiento.id") == null) {
                        renavi.get().entidadNacimiento = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("calidadMigratoria.id") == null) {
                        renavi.get().calidadMigratoria = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("documentoProbatorio.id") == null) {
                        renavi.get().documentoProbatorio = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("identificacionPresentada.id") == null) {
                        renavi.get().identificacionPresentada = null;
                    }

                    // From here the same rule covers the relative's references, and further down
                    // the contact, facts, representative and measure references.
                    if(data.asMultipartFormData().asFormUrlEncoded().get("tipoPersona.id") == null) {
                        renavi.get().tipoPersona = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("sexoFamiliar.id") == null) {
                        renavi.get().sexoFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("nacionalidadFamiliar.id") == null) {
                        renavi.get().nacionalidadFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("paisNacimientoFamiliar.id") == null) {
                        renavi.get().paisNacimientoFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("entidadNacimientoFamiliar.id") == null) {
                        renavi.get().entidadNacimientoFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("documentoProbatorioFamiliar.id") == null) {
                        renavi.get().documentoProbatorioFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("identificacionPresentadaFamiliar.id") == null) {
                        renavi.get().identificacionPresentadaFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("relacionParentesco.id") == null) {
                        renavi.get().relacionParentesco = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("calidadMigratoriaFamiliar.id") == null) {
                        renavi.get().calidadMigratoriaFamiliar = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("paisContacto.id") == null) {
                        renavi.get().paisContacto = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("entidadFederativaContacto.id") == null) {
                        renavi.get().entidadFederativaContacto = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("municipioContacto.id") == null) {
                        renavi.get().municipioContacto = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("entidadAutoridadEstatal.id") == null) {
                        renavi.get().entidadAutoridadEstatal = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("ambitoCompetencia.id") == null) {
                        renavi.get().ambitoCompetencia = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("paisDetalleHecho.id") == null) {
                        renavi.get().paisDetalleHecho = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("entidadDetalleHecho.id") == null) {
                        renavi.get().entidadDetalleHecho = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("municipioDetalleHecho.id") == null) {
                        renavi.get().municipioDetalleHecho = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("tipoInstitucion.id") == null) {
                        renavi.get().tipoInstitucion = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("medidasAyuda.id") == null) {
                        renavi.get().medidasAyuda = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("medidasReparacion.id") == null) {
                        renavi.get().medidasReparacion = null;
                    }

                    if(data.asMultipartFormData().asFormUrlEncoded().get("medidasProteccion.id") == null) {
                        renavi.get().medidasProteccion = null;
                    }

                    // Only this branch records the editor, and the folio existeRenavi flags are
                    // not revisited here, so save changes them only when inserting.
                    renavi.get().updatedBy = usuario;
                    renavi.get().update();
                    Logger.debug("Update");
                }
                // Both branches reload from the database before commit, so the returned object
                // carries stored values, including the Ebean-managed timestamps.
                renavi.get().refresh();
                te.commit();
                return renavi.get();
            }
        } catch (Exception e) {
            // Any exception, such as a missing request field or a failed write, undoes every
            // change made in this transaction, and null is returned to signal failure.
            e.printStackTrace();
            Logger.error("Error: " + e);
            te.rollback();
            return null;
        } finally {
            // end() closes the transaction in every path; if neither commit nor rollback ran, it
            // rolls back.
            te.end();
        }
        return renavi.get();
    }

    /**
     * Writes an already populated instance with update() in its own transaction. Unlike save, it
     * clears no references and sets no audit user. It returns the same instance, or null when the
     * update throws and is rolled back.
     */
    public static RenaviV2 patch(RenaviV2 renavi) {
        Transaction transaction = Ebean.beginTransaction();
        try {
            Logger.debug("id --> " + renavi.id);
            Logger.debug("Estatus --> " + renavi.estatus);
            renavi.update();
            transaction.commit();
        } catch (Exception e) {
            Logger.error("Error: " + e);
            e.printStackTrace();
            transaction.rollback();
            renavi = null;
        } finally {
            transaction.end();
        }
        return renavi;
    }

    /**
     * Loads every record with no filter or ordering.
     */
    public static List<RenaviV2> list() {
        List<RenaviV2> r = RenaviV2.find.all();
        return r;
    }

    /**
     * Returns null when no row has the given id.
     */
    public static RenaviV2 show(Long id) {
        RenaviV2 r = RenaviV2.find.byId(id);
        return r;
    }

    /**
     * Método para mostrar datos de RENAVI con idVictimaDirecta
     * @param folioVictima
     * @return
     */
    public static RenaviV2 showByFolioVictima(Long folioVictima) {
        // findUnique returns null when nothing matches and throws when more than one record links
        // to the same folio, so callers get at most one record per folio.
        RenaviV2 renavi = RenaviV2.find.where()
                .eq("folioVictima.id", folioVictima)
                .findUnique();
        return renavi;
    }

    /**
     * Método para mostrar datos de RENAVI con el id de folioVictimaDh
     * @param folioVictimaDh
     * @return
     */
    public static RenaviV2 showByFolioVictimaDh(Long folioVictimaDh) {
        // Same lookup, keyed on the folioVictimaDh link's id.
        RenaviV2 renavi = RenaviV2.find.where().eq("folioVictimaDh.id", folioVictimaDh).findUnique();
        return renavi;
    }
}
