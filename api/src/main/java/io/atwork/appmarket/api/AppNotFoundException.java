/*
 * RuntimeException with no constructors of its own, hence no message or cause.
 */
package io.atwork.appmarket.api;

public class AppNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 4633745549425201443L;
}
