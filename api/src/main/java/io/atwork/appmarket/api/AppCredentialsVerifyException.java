/*
 * Unchecked, with only the implicit constructor: no message, no cause.
 */
package io.atwork.appmarket.api;

public class AppCredentialsVerifyException extends RuntimeException {
    private static final long serialVersionUID = -4248669163489562176L;

}
