/*
 * Unchecked exception holding no state beyond its serialization id.
 */
package io.atwork.appmarket.api;

public class BundleNotFoundException extends RuntimeException {

  private static final long serialVersionUID = 5500696087590219199L;

}
