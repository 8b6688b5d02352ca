/*
 * Holds three separate UserAppRecord lists passed in together. Nothing stops the same app from
 * appearing in more than one list, and each list is kept by the reference supplied, which may be
 * null.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

/**
 * 用户可见应用升级更新的结果：新增、删除和更新的应用列表
 */
public class UserAppUpgradeRecordList implements Serializable {
	
	private static final long serialVersionUID = -4381825523454943952L;
	
	private List<UserAppRecord> newList;
	
	private List<UserAppRecord> deletedList;
	
	private List<UserAppRecord> updatedList;

	UserAppUpgradeRecordList() {
		
	}

	public UserAppUpgradeRecordList(List<UserAppRecord> newList, List<UserAppRecord> deletedList, List<UserAppRecord> updatedList) {
		this.newList = newList;
		this.deletedList = deletedList;
		this.updatedList = updatedList;
	}

	public List<UserAppRecord> newList() {
		return newList;
	}

	public List<UserAppRecord> deletedList() {
		return deletedList;
	}

	public List<UserAppRecord> updatedList() {
		return updatedList;
	}

}
