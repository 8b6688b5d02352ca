/*
 * PlatformException subtype whose constructors all pass their arguments straight to the
 * superclass; the no-arg form supplies a fixed error code.
 */
package io.atwork.appmarket.api;

import io.atworkcommons.PlatformException;

import java.util.List;

public class AppExistsException extends PlatformException {
    private static final long serialVersionUID = -9142427348350023700L;

    public AppExistsException() {
        super("20702");
    }

    public AppExistsException(String errorCode) {
        super(errorCode);
    }

    public AppExistsException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * Overloads: a List<String> is not a List<Object>, so passing one selects this varargs form,
     * with the whole list as a single param.
     */
    public AppExistsException(String errorCode, Object... params) {
        super(errorCode, params);
    }

    public AppExistsException(String errorCode, List<Object> params) {
        super(errorCode, params);
    }

    public AppExistsException(String errorCode, Throwable cause, Object... params) {
        super(errorCode, cause, params);
    }

    public AppExistsException(String errorCode, Throwable cause, List<Object> params) {
        super(errorCode, cause, params);
    }
}
