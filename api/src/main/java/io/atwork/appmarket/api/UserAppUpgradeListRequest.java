/*
 * Bundles a tenant id, a platforms string and a list of UserAppUpgradeItem entries. The public
 * constructor stores all three as given, with no null checks and no copy of the list.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

/**
 * 用户可见应用升级更新的请求对象
 */
public class UserAppUpgradeListRequest implements Serializable {
	
	private static final long serialVersionUID = -6221087380115713611L;

	private String tenantId;
	
	private String platforms;
	
	private List<UserAppUpgradeItem> apps;

	UserAppUpgradeListRequest() {}
	
	public UserAppUpgradeListRequest(String tenantId, String platforms, List<UserAppUpgradeItem> apps) {
		this.tenantId = tenantId;
		this.platforms = platforms;
		this.apps = apps;
	}

	public String tenantId() {
		return tenantId;
	}

	public String platforms() {
		return platforms;
	}

	public List<UserAppUpgradeItem> apps() {
		return apps;
	}
}
