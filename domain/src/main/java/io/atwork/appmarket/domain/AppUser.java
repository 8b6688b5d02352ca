/*
 * Records one user entry of an app ACL in app_users, with an id, a users string and a disbled
 * flag. The builder supplies a UUIDGenerator id and disbled false, which is how AppAcl.addUsers
 * builds its entries.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * APP授权用户实体类。
 *
 */
@Table(name = "app_users")
@Entity
@Access(AccessType.FIELD)
public class AppUser implements Serializable {

    private static final long serialVersionUID = 2220817959611821127L;

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "users")
    private String users;
    /**
     * The field is boxed, but the builder passes a primitive boolean, so objects built in code
     * always carry true or false. The column default of 0 covers rows inserted without a value.
     */
    @Column(name = "disbled", columnDefinition = "bit(1) default 0")
    private Boolean disbled;

    AppUser(){}

    AppUser(Builder builder){
        this.id = builder.id;
        this.users = builder.users;
        this.disbled = builder.disbled;
    }

    public String id(){
        return this.id;
    }

    public String users(){
        return this.users;
    }

    public Boolean disbled(){
        return this.disbled;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * The id is taken when the builder is created, so every AppUser built from one builder
         * shares that id unless id(String) is called between builds.
         */
        String id = UUIDGenerator.nextUUID();
        String users;
        boolean disbled = false;

        Builder(){
        }

        public Builder id(String id){
            this.id = id;
            return this;
        }

        public Builder users(String users){
            this.users = users;
            return this;
        }

        public Builder disbled(boolean disbled){
            this.disbled = disbled;
            return this;
        }

        public AppUser build(){
            return new AppUser(this);
        }
    }

}
