/*
 * Represents a native bundle, a Bundle subtype stored with discriminator value native, adding
 * package id, name, signature and an open URL. The NativeBundleBuilder's base builder goes to the
 * Bundle constructor, and the package fields are copied from the builder.
 */
package io.atwork.appmarket.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;

@Entity
@DiscriminatorValue("native")
public class NativeBundle extends Bundle {
    private static final long serialVersionUID = 3972703999611998423L;

    @Column(name = "pkg_id")
    private String pkgId;

    @Column(name = "pkg_name")
    private String pkgName;

    /**
     * Mapped as a large object, so the signature is not limited by the default string column
     * length.
     */
    @Lob
    @Column(name = "pkg_signature")
    private String pkgSignature;

    @Column(name = "open_url")
    private String openUrl;

    NativeBundle() {
    }

    NativeBundle(NativeBundleBuilder builder) {
        super(builder.father);
        this.pkgId = builder.pkgId;
        this.pkgName = builder.pkgName;
        this.pkgSignature = builder.pkgSignature;
        this.openUrl = builder.openUrl;
    }

    public String pkgId() {
        return this.pkgId;
    }

    public String pkgName() {
        return this.pkgName;
    }

    public String pkgSignature() {
        return this.pkgSignature;
    }

    public String openUrl() {
        return this.openUrl;
    }
}
