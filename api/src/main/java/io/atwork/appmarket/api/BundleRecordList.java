/*
 * Pairs a page of bundle records with a result count. Both can be set through the public
 * constructor or changed later through fluent setters that return the same list object.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class BundleRecordList
    implements Serializable {

  private static final long serialVersionUID = -5502731248556054764L;

  /**
   * Set independently of records, so nothing keeps it equal to records.size().
   */
  private long resultCount;

  private List<BundleRecord> records;

  BundleRecordList() {
  }

  public BundleRecordList(long resultCount, List<BundleRecord> records) {
    this.resultCount = resultCount;
    this.records = records;
  }

  public long resultCount() {
    return this.resultCount;
  }

  public BundleRecordList resultCount(long resultCount) {
    this.resultCount = resultCount;
    return this;
  }

  public List<BundleRecord> records() {
    return this.records;
  }

  public BundleRecordList records(List<BundleRecord> records) {
    this.records = records;
    return this;
  }
}
