/*
 * Pairs a total count with one page of records. Nothing ties totalCount to records.size(), so the
 * count can exceed it. The list is kept by the reference passed in.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class FollowshipRecordList implements Serializable {

	private static final long serialVersionUID = 441077772041576506L;

	private long totalCount;

	private List<FollowshipRecord> records;

	FollowshipRecordList() {
	}

	public FollowshipRecordList(long totalCount, List<FollowshipRecord> records) {
		this.totalCount = totalCount;
		this.records = records;
	}

	public long totalCount() {
		return totalCount;
	}

	public List<FollowshipRecord> records() {
		return records;
	}

}
