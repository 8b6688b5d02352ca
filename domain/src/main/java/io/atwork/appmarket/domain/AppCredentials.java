/*
 * Pairs an app key with its secret as an embeddable value held in the app_key and app_secret
 * columns of the owning row. Instances come from the builder or from random(). Equality and
 * hashing use both fields, so two credentials match only when key and secret both match.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * APP凭证类，包含APP Key和Secret。
 *
 */
@Embeddable
@Access(AccessType.FIELD)
public class AppCredentials implements Serializable {

    private static final long serialVersionUID = 3678162732302938125L;

    @Column(name = "app_key")
    private String key;
    @Column(name = "app_secret")
    private String secret;

    AppCredentials(){}

    AppCredentials(Builder builder){
        this.key = builder.key;
        this.secret = builder.secret;
    }

    public String key(){
        return this.key;
    }

    public String secret(){
        return this.secret;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, secret);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares classes exactly rather than with instanceof, so a subclass instance never
        // equals a base instance.
        if (null == obj || getClass() != obj.getClass()) {
            return false;
        }
        AppCredentials that = (AppCredentials) obj;
        return Objects.equals(key, that.key) &&
                Objects.equals(secret, that.secret);
    }

    @Override
    public String toString() {
        // Reflection picks up each instance field, so both key and secret appear in the text.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public static AppCredentials random(){
        // Key and secret come from two separate nextUUID calls with every hyphen stripped. The
        // builder is then given both values.
        String key = UUIDGenerator.nextUUID().replaceAll("-", "");
        String secret = UUIDGenerator.nextUUID().replaceAll("-", "");
        return newBuilder().key(key).secret(secret).build();
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        String key;
        String secret;

        Builder(){
        }

        public Builder key(String key){
            this.key = key;
            return this;
        }

        public Builder secret(String secret){
            this.secret = secret;
            return this;
        }

        public AppCredentials build(){
            return new AppCredentials(this);
        }
    }
}
