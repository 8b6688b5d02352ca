/*
 * Stores one scopes string for an app ACL as a row in app_scopes. AppAcl owns these rows through
 * its app_acl_id join column. The builder supplies a UUIDGenerator id, which can be overridden
 * before build.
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
 * APP权限范围实体类。
 *
 */
@Table(name = "app_scopes")
@Entity
@Access(AccessType.FIELD)
public class AppScope implements Serializable {

    private static final long serialVersionUID = 1398160728162381964L;

    @Id
    @Column(name = "id")
    private String id;
    @Column(name = "scopes")
    private String scopes;

    AppScope(){}

    AppScope(Builder builder){
        this.id = builder.id;
        this.scopes = builder.scopes;
    }

    public String id(){
        return this.id;
    }

    public String scopes(){
        return this.scopes;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * The id is taken when the builder is created, not at build(), so building twice from one
         * builder gives two scopes with the same id.
         */
        String id = UUIDGenerator.nextUUID();
        String scopes;

        Builder(){
        }

        public Builder id(String id){
            this.id = id;
            return this;
        }

        public Builder scopes(String scopes){
            this.scopes = scopes;
            return this;
        }

        public AppScope build(){
            return new AppScope(this);
        }
    }
}
