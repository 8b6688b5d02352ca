/*
 * Holds an app id, a bundle id, a category id and an optional last update time. All are filled
 * through the nested Builder because both constructors are package-private.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

/**
 * 用户可用应用升级更新请求中的单个应用项
 */
public class UserAppUpgradeItem implements Serializable {
	
	private static final long serialVersionUID = -268336575542075296L;
	
	private String appId;
	
	private String bundleId;
	
	private String categoryId;
	
	/**
	 * Boxed, so an unset time stays null. Check for null before unboxing: for example,
	 * lastUpdateTime() > x throws NullPointerException when no time was set.
	 */
	private Long lastUpdateTime;
	
	UserAppUpgradeItem() {

	}

	UserAppUpgradeItem(Builder builder) {
		this.appId = builder.appId;
		this.bundleId = builder.bundleId;
		this.categoryId = builder.categoryId;
		this.lastUpdateTime = builder.lastUpdateTime;
	}

	public String appId() {
		return appId;
	}

	public String bundleId() {
		return bundleId;
	}

	public String categoryId() {
		return categoryId;
	}

	public Long lastUpdateTime() {
		return lastUpdateTime;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		String appId;
		String bundleId;
		String categoryId;
		Long lastUpdateTime;
		
		Builder() {}
		
		public Builder appId(String appId) {
			this.appId = appId;
			return this;
		}
		public Builder bundleId(String bundleId) {
			this.bundleId = bundleId;
			return this;
		}
		public Builder categoryId(String categoryId) {
			this.categoryId = categoryId;
			return this;
		}
		public Builder lastUpdateTime(Long lastUpdateTime) {
			this.lastUpdateTime = lastUpdateTime;
			return this;
		}
		/**
		 * Values are read at build time, so setters called afterwards affect only later builds.
		 */
		public UserAppUpgradeItem build() {
			return new UserAppUpgradeItem(this);
		}
	}
	
}
