/*
 * Unchecked exception with no fields or constructors of its own.
 */
package io.atwork.appmarket.api;

/**
 * Category not found.
 */
public class CategoryNotFoundException extends RuntimeException {

  private static final long serialVersionUID = 7124400279690984980L;

}
