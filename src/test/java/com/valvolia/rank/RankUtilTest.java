/*
 * Runs RankUtil against a local RankServer on a free port and checks its leaderboards end to end:
 * common and per-level scores, paged reads, the weekly ranking, one player's own rank, and tags.
 * RANK_API_URL and HAS_RANK are set before the activity is built. call() turns each asynchronous
 * request into a blocking one, so the steps run strictly in order and each read sees the writes
 * before it.
 */
package com.valvolia.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltetor.kifhtig.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.valvolia.define.PluginConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rankserver.RankServer;

@RunWith(RobolectricTestRunner.class)
public class RankUtilTest {

	private HttpServer server;

	@After
	public void stop() {
		// Stops the server without waiting for open exchanges, which frees its port.
		server.stop(0);
	}

	/** Runs one RankUtil call and waits for its listener on the request thread. */
	@SuppressWarnings("unchecked")
	private static HashMap<String, String>[] call(Consumer<RankUtil.IRankResultListener> request) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The lambda cannot assign a local, so the result passes through a one-slot array; the
		// latch makes that write visible to this thread.
		HashMap<String, String>[][] out = new HashMap[1][];
		request.accept(ranks -> {
			out[0] = ranks;
			done.countDown();
		});
		// If the listener never runs, the test fails after ten seconds instead of hanging.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return out[0];
	}

	private static void assertEntry(HashMap<String, String> entry, String name, String value) {
		assertEquals(name, entry.get("name"));
		assertEquals(value, entry.get("value"));
	}

	@Test
	public void setThenReadListsOwnRanksAndTags() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		server = RankServer.start(0);
		PluginConfig.HAS_RANK = true;
		PluginConfig.RANK_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		call(l -> RankUtil.setCommonRank("pts", "Ann", 50, l));
		call(l -> RankUtil.setCommonRank("pts", "Bob", 80, l));
		call(l -> RankUtil.setCommonRank("pts", "Bob", 60, l)); // lower: 80 stays
		call(l -> RankUtil.setLevelRank("pts", "Ann", 90, 2, l));

		// Reads start at a 1-based position. Start 1 with count 10 lists both players best-first;
		// start 2 with count 2 skips Bob and leaves Ann.
		HashMap<String, String>[] list = call(l -> RankUtil.getCommonRank("pts", 1, 10, false, l));
		assertEquals(2, list.length);
		assertEntry(list[0], "Bob", "80");
		assertEntry(list[1], "Ann", "50");
		assertEquals(Locale.getDefault().getCountry(), list[0].get("country"));
		list = call(l -> RankUtil.getCommonRank("pts", 2, 2, false, l));
		assertEquals(1, list.length);
		assertEntry(list[0], "Ann", "50");

		// Level 2 keeps its own table, so only Ann's 90 appears.
		list = call(l -> RankUtil.getLevelRank("pts", 1, 10, 2, false, l));
		assertEquals(1, list.length);
		assertEntry(list[0], "Ann", "90");

		// The weekly countdown is zero until a weekly read has run; after one, it lies within a
		// week in seconds, 604800.
		assertEquals(0, RankUtil.getWeeklyRankLeftTime("pts"));
		list = call(l -> RankUtil.getCommonRank("pts", 1, 10, true, l));
		assertEntry(list[0], "Bob", "80");
		long left = RankUtil.getWeeklyRankLeftTime("pts");
		assertTrue(left > 0 && left <= 7 * 24 * 3600);

		list = call(l -> RankUtil.getMyselfRank("pts", "Bob", false, l));
		assertEquals("1", list[0].get("rank"));
		assertEntry(list[0], "Bob", "80");
		list = call(l -> RankUtil.getMyselfRank("pts", "Ann", true, l));
		assertEquals("2", list[0].get("rank"));
		assertEntry(list[0], "Ann", "50");
		// A name that was never submitted still gets an entry, with the asserted rank and value 0.
		list = call(l -> RankUtil.getMyselfRank("pts", "Cy", false, l));
		assertEquals("1000000", list[0].get("rank"));
		assertEntry(list[0], "Cy", "0");

		// getTags(activity) fills the tags in the background; polling 100 times at 100 ms waits up
		// to ten seconds for pts.
		RankUtil.getTags(activity);
		for (int i = 0; i < 100 && !RankUtil.getTags().containsKey("pts"); i++)
			Thread.sleep(100);
		assertEquals("pts", RankUtil.getTags("pts"));
	}
}
