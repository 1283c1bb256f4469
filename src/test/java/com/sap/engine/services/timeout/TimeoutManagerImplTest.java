package com.sap.engine.services.timeout;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The timeout service's manager calls a listener for its occurrences, every repeat time, and not
 * after it is used up; a listener whose check() refuses is not called.
 */
public class TimeoutManagerImplTest {

	@Test
	public void listenerIsCalledForItsOccurrencesOnly() throws Exception {
		TimeoutManagerImpl manager = new TimeoutManagerImpl(2);
		try {
			final AtomicInteger calls = new AtomicInteger();
			final CountDownLatch three = new CountDownLatch(3);
			manager.registerTimeoutListener(new TimeoutListener() {
				public void timeout() {
					calls.incrementAndGet();
					three.countDown();
				}

				public boolean check() {
					return true;
				}
			}, 10, 20, 3);
			final AtomicInteger refused = new AtomicInteger();
			manager.registerTimeoutListener(new TimeoutListener() {
				public void timeout() {
					refused.incrementAndGet();
				}

				public boolean check() {
					return false;
				}
			}, 10, 20);
			three.await(5, TimeUnit.SECONDS);
			Thread.sleep(200);
			assertEquals(3, calls.get());
			assertEquals(0, refused.get());
		} finally {
			manager.stop();
		}
	}
}
