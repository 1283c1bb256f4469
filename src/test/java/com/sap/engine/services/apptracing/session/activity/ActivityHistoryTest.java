package com.sap.engine.services.apptracing.session.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The history of traced activities: active ones first, then the newest; over its limit it drops
 * the oldest finished activity, never a running one.
 */
public class ActivityHistoryTest {

	private static Activity activity(long timestamp, boolean active) {
		Activity activity = new Activity();
		activity.setTimestamp(timestamp);
		activity.setActive(active);
		return activity;
	}

	@Test
	public void overItsLimitTheOldestFinishedActivityGoesAndRunningOnesStay() {
		Activity.setNode("server0");
		Activity oldest = activity(1000, false);
		Activity older = activity(2000, false);
		Activity running = activity(500, true);
		ActivityHistory history = new ActivityHistory(2);
		history.add(oldest);
		history.add(running);
		history.add(older);
		assertArrayEquals(new Activity[] {running, older}, history.toArray());
		history.setLimit(0);
		assertArrayEquals(new Activity[] {running}, history.toArray());
	}

	@Test
	public void activitiesStartedInTheSameMillisecondAreBothKept() {
		Activity.setNode("server0");
		ActivityHistory history = new ActivityHistory(10);
		history.add(activity(1000, false));
		history.add(activity(1000, false));
		assertEquals(2, history.size());
	}
}
