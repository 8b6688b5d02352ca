/*
 * Tests users following an app along organisation paths. Before each test a new app is registered
 * in a category with a unique name. Every query here filters by that app's id, so followships left
 * by other tests in the shared tenant stay out of the results. Tests subscribe through
 * followshipService and check list, get, stat, find and count on followshipQueryService. Where
 * order matters, tests sleep a few milliseconds between subscriptions so newer followships get
 * later timestamps.
 */
package io.atwork.appmarket.impl;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.atwork.appmarket.api.AppNotFoundException;
import io.atwork.appmarket.api.AppRecord;
import io.atwork.appmarket.api.FollowshipAddRequest;
import io.atwork.appmarket.api.FollowshipCountRequest;
import io.atwork.appmarket.api.FollowshipDeleteRequest;
import io.atwork.appmarket.api.FollowshipGetRequest;
import io.atwork.appmarket.api.FollowshipListRequest;
import io.atwork.appmarket.api.FollowshipNotFoundException;
import io.atwork.appmarket.api.FollowshipRecord;
import io.atwork.appmarket.api.FollowshipRecordList;
import io.atwork.appmarket.api.FollowshipRecursionListRequest;
import io.atwork.appmarket.api.FollowshipStatMultiRequest;
import io.atwork.appmarket.api.FollowshipStatRecord;
import io.atwork.appmarket.api.FollowshipStatRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class FollowshipServiceTest extends ServicesTestSupport {

    /**
     * Replaced before every test by registerApp, so no test sees another's followships.
     */
    private AppRecord app;

    @Before
    public void registerApp() {
        app = app(category(unique("工具"), 1).id());
    }

    @Test
    public void subscribeAddsOneFollowshipPerPathOnce() {
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/it/"), "carol"));
        // Both the path repeated inside one request and the path carol already follows must add
        // nothing, so exactly two followships remain.
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/hr/"), "carol"));

        // A null path lists the app's followships with no path filter. The paths are sorted
        // because only the set is checked, not the service's order.
        assertEquals(asList("/org/hr/", "/org/it/"), list(null, 0, 10).records().stream()
                .map(FollowshipRecord::path).sorted().collect(Collectors.toList()));
        try {
            // Following an app id that was never registered must end in AppNotFoundException.
            followshipService.subscribe(new FollowshipAddRequest("unknown", singletonList("/org/"), "carol"));
            throw new AssertionError("an unknown app was followed");
        } catch (AppNotFoundException expected) {
        }
    }

    @Test
    public void unsubscribeDeletesTheUsersFollowships() {
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/it/"), "carol"));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), "dave"));

        // Removes every path carol follows on this app, both of them, and leaves dave's
        // followship.
        followshipService.unsubscribe(new FollowshipDeleteRequest(app.id(), "carol"));

        assertEquals(singletonList("dave"), list(null, 0, 10).records().stream().map(FollowshipRecord::user).collect(Collectors.toList()));
    }

    @Test
    public void statCountsFollowshipsPerApp() {
        // A second app that nobody follows, to check that it still gets a stat with a count of
        // zero.
        AppRecord unfollowed = app(category(unique("工具"), 1).id());
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/it/"), "carol"));

        // The multi-app stat is expected to return one record per requested id, in request order,
        // so index 1 is the unfollowed app.
        List<FollowshipStatRecord> stats = followshipQueryService.stat(new FollowshipStatMultiRequest(asList(app.id(), unfollowed.id())));

        // carol follows two paths, so a count of 2 means stat counts followships rather than
        // distinct users; count below gives distinct users instead.
        assertEquals(2, followshipQueryService.stat(new FollowshipStatRequest(app.id())).followerCount());
        assertEquals(2, stats.get(0).followerCount());
        assertEquals(unfollowed.id(), stats.get(1).appId());
        assertEquals(0, stats.get(1).followerCount());
        // An empty id list gives an empty result rather than an error.
        assertTrue(followshipQueryService.stat(new FollowshipStatMultiRequest(emptyList())).isEmpty());
    }

    @Test
    public void getGivesTheNewestFollowship() throws InterruptedException {
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), "carol"));
        // Without the pause both followships could share a timestamp, and "newest" would not be
        // decided.
        Thread.sleep(5);
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/it/"), "carol"));

        // get picks carol's latest followship, /org/it/, not her first.
        assertEquals("/org/it/", followshipQueryService.get(new FollowshipGetRequest(app.id(), "carol")).path());
        try {
            // A user with no followship makes get throw FollowshipNotFoundException, unlike
            // category get, which returns null.
            followshipQueryService.get(new FollowshipGetRequest(app.id(), "dave"));
            throw new AssertionError("a followship was found for a user who follows nothing");
        } catch (FollowshipNotFoundException expected) {
        }
    }

    @Test
    public void listFiltersByPathPrefixNewestFirstAndPages() throws InterruptedException {
        // Creates carol, dave and erin in that order under /org/hr/, each a few milliseconds later
        // than the one before.
        for (String user : asList("carol", "dave", "erin")) {
            followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/" + user + "/"), user));
            Thread.sleep(5);
        }
        // frank follows outside /org/hr/ and must not match the prefix.
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/it/"), "frank"));

        // Newest first, the three matches are erin, dave and carol. Skipping one and taking one
        // leaves dave.
        FollowshipRecordList page = list("/org/hr/", 1, 1);

        // totalCount counts every match of the filter, not just the page.
        assertEquals(3, page.totalCount());
        assertEquals(singletonList("dave"), page.records().stream().map(FollowshipRecord::user).collect(Collectors.toList()));
    }

    @Test
    public void findGivesDistinctUsersByPathOrAccountNamesAndOneMore() {
        // carol follows /org/hr/ and a path under it, but find must still report her once.
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/hr/team/"), "carol"));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), "dave"));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), "erin"));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/it/"), "frank"));

        List<String> underHr = followshipQueryService.find(FollowshipRecursionListRequest.newBuilder("/org/hr/")
                .appId(app.id()).limit(10).build()).users();
        // With limit 1 the test expects two users, one more than the limit.
        List<String> firstOfHr = followshipQueryService.find(FollowshipRecursionListRequest.newBuilder("/org/hr/")
                .appId(app.id()).limit(1).build()).users();
        // zoe follows nothing and is left out. frank is found though he is outside /org/hr/,
        // because this lookup goes by account name, not path.
        List<String> named = followshipQueryService.find(FollowshipRecursionListRequest.newBuilder(asList("frank", "carol", "zoe"))
                .appId(app.id()).limit(10).build()).users();

        assertEquals(asList("carol", "dave", "erin"), underHr.stream().sorted().collect(Collectors.toList()));
        assertEquals(2, firstOfHr.size());
        assertEquals(asList("carol", "frank"), named.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void countGivesDistinctUsers() {
        followshipService.subscribe(new FollowshipAddRequest(app.id(), asList("/org/hr/", "/org/it/"), "carol"));
        followshipService.subscribe(new FollowshipAddRequest(app.id(), singletonList("/org/hr/"), "dave"));

        // Three followships exist, but carol's two count once, giving 2 distinct users.
        assertEquals(2, followshipQueryService.count(new FollowshipCountRequest(app.id())).total());
    }

    /**
     * Always scoped to this test's app; a null path applies no path filter.
     */
    private FollowshipRecordList list(String path, int skip, int limit) {
        return followshipQueryService.list(FollowshipListRequest.newBuilder().appId(app.id()).path(path).skip(skip).limit(limit).build());
    }
}
