/*
 * Holds a tenant id and a platforms string, both stored unchecked. The package-private no-argument
 * constructor leaves them null.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class UserAppInterestListRequest implements Serializable {
	
	private static final long serialVersionUID = -4889029951459074332L;

	private String tenantId;
	
	private String platforms;

	UserAppInterestListRequest() {
	}

	public UserAppInterestListRequest(String tenantId, String platforms) {
		this.tenantId = tenantId;
		this.platforms = platforms;
	}

	public String tenantId() {
		return tenantId;
	}

	public String platforms() {
		return platforms;
	}

}
