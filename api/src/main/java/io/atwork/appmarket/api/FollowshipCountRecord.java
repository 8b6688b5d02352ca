/*
 * Wraps a single long total, set by the public constructor and read back through total().
 */
package io.atwork.appmarket.api;

import java.io.Serializable;

public class FollowshipCountRecord
    implements Serializable {

  private static final long serialVersionUID = 8694946861134188472L;

  private long total;

  FollowshipCountRecord() {
  }

  public FollowshipCountRecord(long total) {
    this.total = total;
  }

  public long total() {
    return this.total;
  }

}
