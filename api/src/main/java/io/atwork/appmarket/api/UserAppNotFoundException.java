/*
 * Subclass of PlatformException. Every constructor forwards its arguments unchanged to the
 * matching parent constructor.
 */
package io.atwork.appmarket.api;

import io.atworkcommons.PlatformException;

import java.util.List;

public class UserAppNotFoundException extends PlatformException {

    public UserAppNotFoundException() {
        super("");
    }

    public UserAppNotFoundException(String errorCode) {
        super(errorCode);
    }

    public UserAppNotFoundException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * A List<Object> argument binds to the List overload below rather than this varargs one,
     * because overloads without varargs are tried first. A List<String> does not match that
     * overload and becomes a single varargs element instead.
     */
    public UserAppNotFoundException(String errorCode, Object... params) {
        super(errorCode, params);
    }

    public UserAppNotFoundException(String errorCode, List<Object> params) {
        super(errorCode, params);
    }

    public UserAppNotFoundException(String errorCode, Throwable cause, Object... params) {
        super(errorCode, cause, params);
    }

    public UserAppNotFoundException(String errorCode, Throwable cause, List<Object> params) {
        super(errorCode, cause, params);
    }
}
