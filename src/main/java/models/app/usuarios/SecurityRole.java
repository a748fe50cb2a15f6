/*
 * Persists named security roles as Ebean entities and exposes each name to the Deadbolt
 * authorization library through getName, with a lookup by name and an inverse link to the users
 * holding the role.
 */
package models.app.usuarios;

import be.objectify.deadbolt.java.models.Role;

import com.avaje.ebean.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToMany;

import models.app.catalogos.usuario.Usuario;

@Entity
public class SecurityRole extends Model implements Role {

    @Id
    public Long id;

    public String name;

    /**
     * Inverse side of the users' roles mapping; kept out of JSON output.
     */
    @JsonIgnore
    @ManyToMany(mappedBy = "roles")
    public List<Usuario> usuarios;

    public static Finder<Long,SecurityRole> find = new Finder<Long,SecurityRole>(SecurityRole.class);

    @Override
    public String getName() {
        return name;
    }
    
    /**
     * Returns null when no role has this name.
     */
    public static SecurityRole findByName(String name) {
        return find.where().eq("name",name).findUnique();
    }

}
