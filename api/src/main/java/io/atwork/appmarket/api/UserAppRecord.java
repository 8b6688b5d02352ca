/*
 * Carries one app's category data, app details, a BundleRecord, a subscribed flag and an optional
 * release time. Outside the package, instances are built only via newBuilder(). The
 * package-private constructor copies all sixteen builder fields, so any field whose setter is
 * never called ends up null, 0 or false.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class UserAppRecord implements Serializable {
	
	private static final long serialVersionUID = -4598386294299046954L;

	private String categoryId;
	
	private String categoryName;
	
	/**
	 * categorySort and appSort are plain ints that default to 0 when unset, so a record that
	 * leaves them unset ties with any record explicitly given 0.
	 */
	private int categorySort;

	private String appId;
	
	private String appName;
	
	private String appType;

	private String appPinyin;

	private String appIntro;
	
	private int appSort;

	private int appRecommendMode;
	
	private int appDistributeMode;
	
	/**
	 * Primitive long, so an unset modify time reads as 0 rather than absent, unlike releaseTime.
	 */
	private long appModifyTime;
	
	/**
	 * Still copied from the builder and returned by showMode(), so callers that set it keep
	 * receiving it despite the deprecation.
	 */
	@Deprecated
	private String showMode;

	private BundleRecord bundle;

	/**
	 * False unless the builder's subscribed(true) is called.
	 */
	private boolean subscribed;

	/**
	 * Boxed Long so it can be null. It stays null when the builder's releaseTime is never called,
	 * and unboxing the getter's result in that case throws NullPointerException.
	 */
	private Long releaseTime;

	UserAppRecord() {
		
	}

	UserAppRecord(Builder builder) {
		this.categoryId = builder.categoryId;
		this.categoryName = builder.categoryName;
		this.categorySort = builder.categorySort;
		this.appId = builder.appId;
		this.appName = builder.appName;
		this.appType = builder.appType;
        this.appPinyin = builder.appPinyin;
		this.appIntro = builder.appIntro;
		this.appSort = builder.appSort;
		this.appRecommendMode = builder.appRecommendMode;
		this.appDistributeMode = builder.appDistributeMode;
		this.appModifyTime = builder.appModifyTime;
		this.bundle = builder.bundle;
		this.subscribed = builder.subscribed;
		this.releaseTime = builder.releaseTime;
		this.showMode = builder.showMode;
	}

	public String categoryId() {
		return categoryId;
	}

	public String categoryName() {
		return categoryName;
	}
	
	public int categorySort() {
		return categorySort;
	}

	public String appId() {
		return appId;
	}
	
	public String appName() {
		return appName;
	}
	
	public String appType() {
		return appType;
	}

	public String appPinyin() {
		return appPinyin;
	}

	public String appIntro() {
		return appIntro;
	}

	public int appSort() {
		return appSort;
	}

	public int appRecommendMode() {
		return appRecommendMode;
	}

	public int appDistributeMode() {
		return appDistributeMode;
	}

	public long appModifyTime() {
		return appModifyTime;
	}

	public BundleRecord bundle() {
		return bundle;
	}

	public boolean subscribed() {
		return subscribed;
	}

	public Long releaseTime() {
		return releaseTime;
	}

	public String showMode() {
		return showMode;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		String categoryId;
		String categoryName;
		int categorySort;
		String appId;
		String appName;
		String appType;
		String appPinyin;
		String appIntro;
		int appSort;
		int appRecommendMode;
		int appDistributeMode;
		long appModifyTime;
		String showMode;
		BundleRecord bundle;
		boolean subscribed;
		Long releaseTime;
		
		Builder() {}
		
		public Builder categoryId(String categoryId) {
			this.categoryId = categoryId;
			return this;
		}
		public Builder categoryName(String categoryName) {
			this.categoryName = categoryName;
			return this;
		}
		public Builder categorySort(int categorySort) {
			this.categorySort = categorySort;
			return this;
		}
		public Builder appId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			this.appName = appName;
			return this;
		}
		public Builder appType(String appType) {
			this.appType = appType;
			return this;
		}

		public Builder appPinyin(String appPinyin) {
			this.appPinyin = appPinyin;
			return this;
		}

		public Builder appIntro(String appIntro) {
			this.appIntro = appIntro;
			return this;
		}
		public Builder appSort(int appSort) {
			this.appSort = appSort;
			return this;
		}
		public Builder appRecommendMode(int appRecommendMode) {
			this.appRecommendMode = appRecommendMode;
			return this;
		}
		public Builder appDistributeMode(int appDistributeMode) {
			this.appDistributeMode = appDistributeMode;
			return this;
		}
		public Builder appModifyTime(long appModifyTime) {
			this.appModifyTime = appModifyTime;
			return this;
		}
		public Builder bundle(BundleRecord bundle) {
			this.bundle = bundle;
			return this;
		}
		public Builder subscribed(boolean subscribed) {
			this.subscribed = subscribed;
			return this;
		}
		/**
		 * Accepts null explicitly, which clears any earlier value set on the same builder.
		 */
		public Builder releaseTime(Long releaseTime) {
			this.releaseTime = releaseTime;
			return this;
		}
		public Builder showMode(String showMode) {
			this.showMode = showMode;
			return this;
		}
		/**
		 * Each call makes a new record from the builder's current values. The bundle reference is
		 * shared, not copied, between the builder and every record it builds.
		 */
		public UserAppRecord build() {
			return new UserAppRecord(this);
		}
	}

}
