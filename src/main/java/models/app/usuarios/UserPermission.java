/*
 * Stores permission strings as Ebean entities for Deadbolt, with a lookup by value.
 */
package models.app.usuarios;

import be.objectify.deadbolt.java.models.Permission;

import com.avaje.ebean.Model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class UserPermission extends Model implements Permission {

    @Id
    public Long id;

    @Column(name = "permission_value")
    public String value;

    public static Finder<Long,UserPermission> find = new Finder<Long,UserPermission>(UserPermission.class);

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Filters on the value property, which maps to the permission_value column; null when nothing
     * matches.
     */
    public static UserPermission findByValue(String value){
        return find.where().eq("value",value).findUnique();
    }
}
