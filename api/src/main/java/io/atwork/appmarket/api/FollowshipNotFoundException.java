/*
 * Unchecked exception holding no state beyond its serialization id.
 */
package io.atwork.appmarket.api;

public class FollowshipNotFoundException extends RuntimeException {

  private static final long serialVersionUID = -6945402097433329115L;

}
