/*
 * Unchecked exception holding no state beyond its serialization id.
 */
package io.atwork.appmarket.api;

public class BundleUnknownTypeException extends RuntimeException {

  private static final long serialVersionUID = -1978679473074861236L;

}
