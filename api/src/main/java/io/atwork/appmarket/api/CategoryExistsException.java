/*
 * Unchecked exception holding no state beyond its serialization id.
 */
package io.atwork.appmarket.api;

public class CategoryExistsException extends RuntimeException {

  private static final long serialVersionUID = -5163431735422804372L;

}
