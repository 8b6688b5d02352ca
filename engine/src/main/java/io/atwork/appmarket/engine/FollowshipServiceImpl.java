/*
 * Records and removes users' subscriptions to an app through FollowshipOperations. Subscribing
 * requires the app to exist and stores one followship per new path. Unsubscribing removes every
 * followship the user has for the app.
 */
package io.atwork.appmarket.engine;

import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.FollowshipAddRequest;
import io.atwork.appmarket.api.FollowshipDeleteRequest;
import io.atwork.appmarket.api.FollowshipService;
import io.atwork.appmarket.domain.App;
import io.atwork.appmarket.domain.AppOperations;
import io.atwork.appmarket.domain.Followship;
import io.atwork.appmarket.domain.FollowshipOperations;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.dayatang.utils.Assert;

@Transactional
public class FollowshipServiceImpl implements FollowshipService {

    private FollowshipOperations followshipOps;

    private AppOperations appOps;

    public FollowshipServiceImpl(AppOperations appOps, FollowshipOperations followshipOps) {
        Assert.notNull(appOps, "appOps must not be null.");
        Assert.notNull(followshipOps, "followshipOps must not be null.");
        this.appOps = appOps;
        this.followshipOps = followshipOps;
    }

    @Override
    public void subscribe(FollowshipAddRequest request) {
        Assert.notNull(request, "request must not be null.");
        // The app check happens before any path is processed, so a missing app stores nothing.
        this.live(request.appId());

        request.paths().forEach(p -> {
            // A path the user already follows for this app is skipped, so repeated subscribes do
            // not create duplicate followships.
            Optional<Followship> followshipOpt = followshipOps.ofFollowship(request.appId(), p, request.user());
            if (followshipOpt.isPresent()) {
                return;
            }

            Followship followship = Followship.newBuilder()
                    .appId(request.appId())
                    .path(p)
                    .user(request.user())
                    .build();

            followshipOps.store(followship);
        });
    }

    @Override
    public void unsubscribe(FollowshipDeleteRequest request) {
        Assert.notNull(request, "request must not be null.");

        // All of the user's followships for the app are removed, across every path. The app is not
        // checked here, and no followships means nothing happens.
        List<Followship> followships = followshipOps.list(request.appId(), request.user());
        followships.forEach(followshipOps::remove);
    }

    /**
     * Resolves the app by id or throws AppNotFoundException.
     */
    private App live(String id) {
        //noinspection ConstantConditions
        return appOps.ofId(id).orElseThrow(AppNotFoundException::new);
    }

}
