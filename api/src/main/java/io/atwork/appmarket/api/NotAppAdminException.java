/*
 * Unchecked exception that adds no state or constructors of its own.
 */
package io.atwork.appmarket.api;

/**
 * 抛出该异常，说明应该分配应用管理员权限
 */
public class NotAppAdminException extends RuntimeException {
	
	private static final long serialVersionUID = 2045379825508633446L;

}
