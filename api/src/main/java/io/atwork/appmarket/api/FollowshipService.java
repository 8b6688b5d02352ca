/*
 * Declares subscribe and unsubscribe, each taking its own request object and returning nothing.
 */
package io.atwork.appmarket.api;

public interface FollowshipService {

    void subscribe(FollowshipAddRequest followshipAddRequest);

    void unsubscribe(FollowshipDeleteRequest followshipDeleteRequest);

}
