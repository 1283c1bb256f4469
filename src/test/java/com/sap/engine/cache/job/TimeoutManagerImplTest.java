package com.sap.engine.cache.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.sap.util.cache.spi.storage.TimeoutListener;

/**
 * The cache's timeout manager: listeners are called after their delay and then every repeat time,
 * earliest first, for their occurrences, and then leave the manager.
 */
public class TimeoutManagerImplTest {

	@Test
	public void listenersRunInTheOrderOfTheirTimesForTheirOccurrences() throws Exception {
		final List<String> calls = new CopyOnWriteArrayList<String>();
		final CountDownLatch done = new CountDownLatch(4);
		class Listener implements TimeoutListener {
			final String name;

			Listener(String name) {
				this.name = name;
			}

			public void timeout() {
				calls.add(name);
				done.countDown();
			}

			public boolean check() {
				return true;
			}
		}
		Listener late = new Listener("late");
		Listener twice = new Listener("twice");
		Listener once = new Listener("once");
		TimeoutManagerImpl manager = TimeoutManagerImpl.INSTANCE;
		manager.registerSynchronousTimeoutListener(late, 600, 0);
		manager.registerSynchronousTimeoutListener(twice, 100, 200, 2);
		manager.registerSynchronousTimeoutListener(once, 200, 0);
		assertEquals(3, manager.listRegisteredSinchronousTimeoutListeners().length);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("twice", "once", "twice", "late"), calls);
		Thread.sleep(300);
		assertEquals(4, calls.size());
		assertEquals(0, manager.listRegisteredSinchronousTimeoutListeners().length);
	}
}
