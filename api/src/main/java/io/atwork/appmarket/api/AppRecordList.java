/*
 * Pairs a result count with a list of AppRecord. The count is stored separately, and nothing ties
 * it to records.size(). The no-arg constructor leaves records null and the count 0.
 */
package io.atwork.appmarket.api;

import java.io.Serializable;
import java.util.List;

public class AppRecordList implements Serializable {
    private static final long serialVersionUID = -2134745862811306179L;
    private long resultCount;
    private List<AppRecord> records;

    public AppRecordList() {
    }

    public AppRecordList(long resultCount, List<AppRecord> records) {
        this.resultCount = resultCount;
        this.records = records;
    }

    public long resultCount() {
        return resultCount;
    }

    public List<AppRecord> records() {
        return records;
    }
}
