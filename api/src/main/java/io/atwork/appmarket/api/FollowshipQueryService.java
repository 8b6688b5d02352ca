/*
 * Declares followship reads, each taking one request object. stat is overloaded, so a multi
 * request returns a list where a single request returns one record.
 */
package io.atwork.appmarket.api;

import java.util.List;

public interface FollowshipQueryService {

  FollowshipStatRecord stat(FollowshipStatRequest request);

  List<FollowshipStatRecord> stat(FollowshipStatMultiRequest request);

  FollowshipRecord get(FollowshipGetRequest request);

  FollowshipRecordList list(FollowshipListRequest request);

  FollowshipRecursionRecord find(FollowshipRecursionListRequest request);

  FollowshipCountRecord count(FollowshipCountRequest request);

}
