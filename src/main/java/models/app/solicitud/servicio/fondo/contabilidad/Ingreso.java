/*
 * Stores one income entry for a fund: amount, date, description, income type and the owning fund
 * via fondoRecurso, which Fondo queries for its breakdown and totals. Static helpers read rows by
 * id or by fund id, and write each row in its own transaction. A failed write returns null instead
 * of throwing.
 */
package models.app.solicitud.servicio.fondo.contabilidad;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Model;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.annotation.WhenCreated;
import com.avaje.ebean.annotation.WhenModified;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import models.app.catalogos.tipoIngreso.TipoIngreso;
import models.app.catalogos.usuario.Usuario;

import play.Logger;
import play.data.format.Formats;

@Entity
public class Ingreso extends Model {

  @Id
  public Long id;
  @Column(columnDefinition = "TEXT")
  public String      descripcion;
  @Formats.DateTime(pattern = "dd/MM/yyyy")
  public Date        fecha;
  /**
   * Amount with two decimals; Fondo adds it to income in both the entry list and the totals.
   */
  @Column(precision=14,scale=2)
  public BigDecimal  monto;
  @ManyToOne
  public Fondo       fondoRecurso;
  @ManyToOne
  public TipoIngreso tipoIngreso;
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

  public static Finder<Long, Ingreso> find = new Finder<>(Ingreso.class);

  public static Ingreso show( Long id ) {
    Ingreso object = Ingreso.find.byId(id);
    return object;
  }

  /**
   * Filters on the fund's id column, so an unknown id gives an empty list.
   */
  public static List<Ingreso> list(Long id) {
    List<Ingreso> objects = Ingreso.find.where().eq( "fondoRecurso.id", id ).findList();
    return objects;
  }

  /**
   * Inserts and refreshes inside one transaction. A null input commits nothing and returns null,
   * and any exception rolls back and also returns null, so callers must check the result.
   */
  public static Ingreso save( Ingreso object ) {
    Transaction transaction = Ebean.beginTransaction();
    Logger.debug( "Ingreso@save()" );
    try {
      Logger.debug( "Object => " + object );
      if ( object != null ) {
        object.save();
        object.refresh();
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
   * Same contract as save, applied to an existing row.
   */
  public static Ingreso update( Ingreso object ) {
    Logger.debug( "Ingreso@update()" );
    Transaction transaction = Ebean.beginTransaction();
    try {
      if ( object != null ) {
        object.update();
        object.refresh();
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
}
