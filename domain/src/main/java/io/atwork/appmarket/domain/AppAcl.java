/*
 * Holds an app's access list: AppScope rows and AppUser rows, each linked to the ACL through an
 * app_acl_id column and cascaded with it. The builder supplies a UUIDGenerator id and empty linked
 * lists, and addUsers grows the user list in place.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * APP ACL实体类。
 *
 */
@Entity
@Table(name = "app_acls")
@Access(AccessType.FIELD)
public class AppAcl implements Serializable {

    private static final long serialVersionUID = 7350430985570024481L;

    @Id
    @Column(name = "id")
    private String id;
    /**
     * Cascade ALL means storing or removing the ACL does the same to its scopes and users; both
     * lists load lazily.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "app_acl_id")
    private List<AppScope> scopes;
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @JoinColumn(name = "app_acl_id")
    private List<AppUser> users;

    AppAcl(){}

    AppAcl(Builder builder){
        this.id = builder.id;
        this.scopes = builder.scopes;
        this.users = builder.users;
    }

    public String id(){
        return this.id;
    }

    public List<AppScope> scopes(){
        return this.scopes;
    }

    public List<AppUser> users(){
        return this.users;
    }

    /**
     * Appends one new AppUser per string, each with its own builder-generated id and disbled
     * false. Duplicates are not checked, so adding "u1" twice gives two entries. The users list
     * must be modifiable.
     */
    public void addUsers(List<String> users){
        this.users.addAll(users.stream().map(user -> AppUser.newBuilder().disbled(false).users(user).build()).collect(Collectors.toList()));
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        String id = UUIDGenerator.nextUUID();
        List<AppScope> scopes = new LinkedList<>();
        List<AppUser> users = new LinkedList<>();

        Builder(){
        }

        public Builder id(String id){
            this.id = id;
            return this;
        }

        public Builder scopes(List<AppScope> scopes){
            this.scopes = scopes;
            return this;
        }

        public Builder users(List<AppUser> users){
            this.users = users;
            return this;
        }

        public AppAcl build(){
            return new AppAcl(this);
        }
    }
}
