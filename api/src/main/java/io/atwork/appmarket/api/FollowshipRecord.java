/*
 * Holds an app id, a path, a user and a creation time, assembled through the nested Builder. Both
 * constructors are package-private and there are no setters, so outside the package newBuilder()
 * is the only way to get one. build() reads the builder's current values, so builder calls made
 * after build() do not change records already built.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipRecord implements Serializable {

	private static final long serialVersionUID = 998763108370329874L;

	private String appId;

	private String path;

	private String user;

	/**
	 * Stays 0 when the builder's createTime is never called.
	 */
	private long createTime;

	FollowshipRecord() {
	}

	FollowshipRecord(Builder builder) {
		this.appId = builder.appId;
		this.user = builder.user;
		this.createTime = builder.createTime;
		this.path = builder.path;
	}

	public String appId() {
		return appId;
	}

	public String user() {
		return user;
	}

	public long createTime() {
		return createTime;
	}

	public String path() {
		return path;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		String appId;
		String path;
		String user;
		long createTime;

		Builder() {
		}

		public FollowshipRecord build() {
			return new FollowshipRecord(this);
		}

		public Builder appId(String appId) {
			this.appId = appId;
			return this;
		}
		public Builder path(String path) {
			this.path = path;
			return this;
		}

		public Builder user(String user) {
			this.user = user;
			return this;
		}

		public Builder createTime(long createTime) {
			this.createTime = createTime;
			return this;
		}
	}
}
