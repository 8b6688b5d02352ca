/*
 * Stand-in for io.atworkcommons.PlatformException, which no package registry serves:
 * a runtime exception whose message is its error code, carrying the error's parameters.
 */
package io.atworkcommons;

import java.util.Arrays;
import java.util.List;

public class PlatformException extends RuntimeException {

    private static final long serialVersionUID = 4630268379457516522L;

    private final List<Object> params;

    public PlatformException(String errorCode) {
        this(errorCode, (Throwable) null);
    }

    public PlatformException(String errorCode, Throwable cause) {
        this(errorCode, cause, new Object[0]);
    }

    public PlatformException(String errorCode, Object... params) {
        this(errorCode, null, params);
    }

    public PlatformException(String errorCode, List<Object> params) {
        this(errorCode, null, params);
    }

    public PlatformException(String errorCode, Throwable cause, Object... params) {
        this(errorCode, cause, Arrays.asList(params));
    }

    public PlatformException(String errorCode, Throwable cause, List<Object> params) {
        super(errorCode, cause);
        this.params = params;
    }
}
