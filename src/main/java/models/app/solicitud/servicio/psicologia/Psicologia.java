/*
 * Records which auxiliary users are assigned to a servicio's psychology attention, and stamps the
 * assignment time on creation. save and update both read the assistants from the auxiliares.id
 * form field as a comma-separated list of user ids and resolve each one through Usuario.find. Each
 * then replaces the whole auxiliares list, persists inside a transaction and notifies the listed
 * users through Alarma using the request folio. showByServicio and listByAuxiliar look up
 * assignments by servicio or by assistant.
 */
package models.app.solicitud.servicio.psicologia;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;

import models.app.Alarma;
import models.app.catalogos.usuario.Usuario;
import models.app.solicitud.servicio.Servicio;

import play.Logger;
import play.data.Form;

@Entity
public class Psicologia extends Model
{
    @Id
    public Long id;
    @ManyToOne
    public Servicio servicio;
    @ManyToMany
    public List<Usuario> auxiliares;
    @WhenCreated
    public Timestamp assigned;

    public static Finder<Long, Psicologia> find = new Finder<Long, Psicologia>(Psicologia.class);

    /**
     * Returns the saved entity, or null when the form has errors or any step throws.
     */
    public static Psicologia save(Form<Psicologia> object)
    {
        if(object.hasErrors())
            return null;
        Psicologia objectSave = object.get();
        // Uses an explicit Transaction handle that is committed, rolled back and ended through
        // that object, unlike the static Ebean calls in update.
        Transaction transaction = Ebean.beginTransaction();
        try
        {
            if (object != null)
            {
                List<Usuario> usuarios = new ArrayList<Usuario>();
                if(objectSave != null) {
                    // The value is a comma-separated id list: "3,7" yields users 3 and 7. An empty
                    // or missing value yields an empty list, so the entity is saved with no
                    // assistants. A non-numeric token makes Long.valueOf throw, which rolls back
                    // and returns null.
                    String auxiliares = object.field("auxiliares.id").value();
                    if(auxiliares != null && !auxiliares.isEmpty()){
                        for(String auxiliar : auxiliares.split(",")) {
                            usuarios.add(Usuario.find.byId(Long.valueOf(auxiliar)));
                        }
                        objectSave.auxiliares = usuarios;
                    }else{
                        objectSave.auxiliares = usuarios;
                    }
                }
                objectSave.save();
                // The refresh reloads servicio so its solicitudAtencion folio can be read for the
                // alarm. The alarm runs before the commit, so a failure there also rolls back the
                // assignment.
                objectSave.refresh();
                Alarma.auxiliarPsicologia(objectSave.servicio.solicitudAtencion.folioSolicitud,usuarios);
            }
            transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            transaction.rollback();
            return null;
        }
        finally
        {
            transaction.end();
        }
        return objectSave;
    }

    public static Psicologia update(Form<Psicologia> object)
    {
        Logger.debug("Form =>" + object);
        Psicologia updatedObject;
        if(object.hasErrors())
        {
            Logger.debug("Error: " + object);
            return null;
        }
        else
        {
            // Same id parsing and list replacement as save, applied to an existing row through
            // update.
            updatedObject = object.get();
            try
            {
                Ebean.beginTransaction();
                if(updatedObject != null)
                {
                    String auxiliares = object.field("auxiliares.id").value();
                    List<Usuario> usuarios = new ArrayList<Usuario>();
                    if(auxiliares != null && !auxiliares.isEmpty()){
                        for(String auxiliar : auxiliares.split(",")) {
                            usuarios.add(Usuario.find.byId(Long.valueOf(auxiliar)));
                        }
                        updatedObject.auxiliares = usuarios;
                    }else{
                        updatedObject.auxiliares = usuarios;
                    }
                    updatedObject.update();
                    updatedObject.refresh();
                    // The alarm is sent inside the transaction, so an exception from it undoes the
                    // update and null is returned.
                    Alarma.auxiliarPsicologia(updatedObject.servicio.solicitudAtencion.folioSolicitud,usuarios);
                }
                Ebean.commitTransaction();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Ebean.rollbackTransaction();
                Logger.error("Error: " + e);
                return null;
            }
            finally
            {
                Ebean.endTransaction();
            }
        }
        return updatedObject;
    }

    public static Psicologia showByServicio(Long idServicio){
        // findUnique gives null when no assignment matches this servicio and expects at most one
        // row.
        Psicologia psicologia = find.where().eq("servicio.id", idServicio).findUnique();
        if(psicologia != null){
            return psicologia;
        }
        return null;
    }

    public static List<Psicologia> listByAuxiliar(Usuario user) {
        List<Psicologia> objects = new ArrayList<Psicologia>();
        // Matches every assignment whose auxiliares collection contains this user, and the loop
        // copies the results into a new list. user must be non-null because user.id is read.
        List<Psicologia> psicologias = find.where().eq("auxiliares.id", user.id).findList();
        for(Psicologia psicologia : psicologias){
            Psicologia object = psicologia;
            objects.add(object);
        }
        return objects;
    }
}
