/*
 * Records which bundle is published for one platform of an app, together with its release time, as
 * an embeddable row in the app's bundle settings. App.setBundle builds one from a bundle's id and
 * platform and leaves the release time at the builder default.
 */
package io.atwork.appmarket.domain;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * Bundle设置。
 *
 */
@Embeddable
@Access(AccessType.FIELD)
public class BundleSetting implements Serializable {

    private static final long serialVersionUID = -3688160470320081316L;

    @Column(name = "bundle_id")
    private String bundleId;
    @Column(name = "bundle_platform")
    @Enumerated(EnumType.STRING)
    private BundlePlatform bundlePlatform;
    /**
     * Milliseconds from System.currentTimeMillis unless the builder is given another value.
     */
    @Column(name = "release_time")
    private long releaseTime;

    BundleSetting(){}

    BundleSetting(Builder builder){
        this.bundleId = builder.bundleId;
        this.bundlePlatform = builder.bundlePlatform;
        this.releaseTime = builder.releaseTime;
    }

    public String bundleId(){
        return this.bundleId;
    }

    public BundlePlatform bundlePlatform(){
        return this.bundlePlatform;
    }

    public long releaseTime(){
        return this.releaseTime;
    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public static class Builder{
        BundlePlatform bundlePlatform;
        String bundleId;
        /**
         * Taken when the builder is created, so a builder kept for a while stamps its creation
         * time rather than the time of build.
         */
        long releaseTime = System.currentTimeMillis();

        Builder(){
        }

        public Builder bundlePlatform(BundlePlatform bundlePlatform){
            this.bundlePlatform = bundlePlatform;
            return this;
        }

        public Builder bundleId(String bundleId){
            this.bundleId = bundleId;
            return this;
        }

        public Builder releaseTime(long releaseTime){
            this.releaseTime = releaseTime;
            return this;
        }

        public BundleSetting build(){
            return new BundleSetting(this);
        }
    }

}
