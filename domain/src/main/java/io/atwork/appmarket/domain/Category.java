/*
 * Persists a tenant-owned category as a JPA entity in app_categories, with its name, pinyin and
 * sort order embedded from a CategoryProfile and its creation and modification times embedded from
 * a TimeInfo. New instances come from newBuilder(), which fills in the id and times, and
 * profile(CategoryProfile) later swaps the profile and stamps the modification time.
 */
package io.atwork.appmarket.domain;

import io.atworkcommons.UUIDGenerator;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "app_categories")
@Access(AccessType.FIELD)
public class Category implements Serializable {
    private static final long serialVersionUID = -3033102327398152755L;

    /**
     * The id and times are set when the builder is created: a fresh UUID, and a TimeInfo with
     * create time now and modify time -1. Calling build() twice therefore yields two categories
     * with the same id.
     */
    public static class Builder {
        String id = UUIDGenerator.nextUUID();
        String tenantId;
        CategoryProfile profile;
        TimeInfo timeInfo = TimeInfo.of();

        Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder tenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Builder profile(CategoryProfile profile) {
            this.profile = profile;
            return this;
        }

        public Builder timeInfo(TimeInfo timeInfo) {
            this.timeInfo = timeInfo;
            return this;
        }

        public Category build() {
            return new Category(this);
        }
    }

    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "tenant_id")
    private String tenantId;

    @Embedded
    private CategoryProfile profile;

    @Embedded
    private TimeInfo timeInfo;

    Category() {
    }

    Category(Builder builder) {
        this.id = builder.id;
        this.tenantId = builder.tenantId;
        this.profile = builder.profile;
        this.timeInfo = builder.timeInfo;
    }

    public String id() {
        return id;
    }

    public String tenantId() {
        return tenantId;
    }

    public CategoryProfile profile() {
        return profile;
    }

    /**
     * Replacing the profile also sets timeInfo's modifyTime to the current millis. timeInfo must
     * be non-null, or this throws NullPointerException.
     */
    public void profile(CategoryProfile profile) {
        this.profile = profile;
        this.timeInfo.refresh();
    }

    public TimeInfo timeInfo() {
        return timeInfo;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
