/*
 * Unchecked exception with only the implicit no-argument constructor and no extra state.
 */
package io.atwork.appmarket.api;

/**
 * 抛出该异常，说明应该分配应用使用者权限
 */
public class NotAppUserException extends RuntimeException {

    private static final long serialVersionUID = 734580739264551660L;
}
