/*
 * Represents a light bundle, a Bundle subtype stored with discriminator value light, adding its
 * show mode, display mode and access endpoint. It is built only through LightBundleBuilder, whose
 * inner base builder is handed to the Bundle constructor before the subtype fields are copied.
 */
package io.atwork.appmarket.domain;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

@Entity
@DiscriminatorValue("light")
public class LightBundle extends Bundle {
    private static final long serialVersionUID = -3690770531946228249L;

    public static enum ShowMode {
        HORIZONTAL, VERTICAL;
    }

    public static enum DisplayMode {
        DEFAULT, FULL_SCREEN;
    }

    /**
     * Stored by enum name (HORIZONTAL or VERTICAL), so renaming a constant breaks the reading of
     * existing rows.
     */
    @Column(name = "show_mode")
    @Enumerated(EnumType.STRING)
    private ShowMode showMode;

    @Enumerated(EnumType.STRING)
    @Column(name = "display_mode")
    private DisplayMode displayMode;

    @Column(name = "access_endpoint")
    private String accessEndpoint;

    LightBundle() {
    }

    LightBundle(LightBundleBuilder builder) {
        super(builder.father);
        this.displayMode = builder.displayMode;
        this.accessEndpoint = builder.accessEndpoint;
        this.showMode = builder.showMode;
    }

    public DisplayMode displayMode() {
        return this.displayMode;
    }

    public String accessEndpoint() {
        return this.accessEndpoint;
    }

    public ShowMode showMode() {
        return this.showMode;
    }
}
