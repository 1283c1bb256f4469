package com.sap.engine.library.monitor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * A monitor's value history: each minute's statistics go into the minutes history, whose newest
 * five minutes are aggregated into the five minutes history at the minutes that are multiples of 5.
 */
public class MinutesHistoryTest {

	@Test
	public void minutesAggregateIntoFiveMinutes() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2026, Calendar.JANUARY, 5, 10, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long hour = calendar.getTimeInMillis();

		ActualMinuteHistory actualMinute = new ActualMinuteHistory();
		MinutesHistory minutes = actualMinute.getMinutesHistory();
		for (int m = 0; m < 10; m++) {
			long start = hour + m * History.MILLIS_IN_MINUTE;
			actualMinute.addFirstEntry(start + 1000, m);
			actualMinute.addEntry(start + 2000, m + 2);
			HistoryStatistics minute = actualMinute.getStatistics();
			assertEquals(start, minute.getStartTimestamp());
			assertEquals(m + 1, minute.getAverage(), 1e-9);
			assertEquals(1, minute.getStandardDeviation(), 1e-9);
			minutes.addEntry(minute);
		}

		HistoryStatistics first = minutes.getFiveMinutesHistory().getEntry(0);
		assertEquals(hour, first.getStartTimestamp());
		assertEquals(History.MINUTES_IN_FIVE_MINUTES, first.getTimeIntervalLength());
		assertEquals(10, first.getMeasurementCounts());
		assertEquals(3, first.getAverage(), 1e-9);
		assertEquals(0, first.getMinimum().getValue(), 0);
		assertEquals(hour + 1000, first.getMinimum().getTimestamp());
		assertEquals(6, first.getMaximum().getValue(), 0);

		HistoryStatistics second = minutes.getFiveMinutesHistory().getEntry(1);
		assertEquals(hour + 5 * History.MILLIS_IN_MINUTE, second.getStartTimestamp());
		assertEquals(8, second.getAverage(), 1e-9);
		assertEquals(5, second.getMinimum().getValue(), 0);
		assertEquals(11, second.getMaximum().getValue(), 0);
		assertNull(minutes.getFiveMinutesHistory().getEntry(2));
	}

	/** A metric that reports the same value all along deviates by 0, not NaN, in either averaging mode. */
	@Test
	public void constantValueHasNoDeviation() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2026, Calendar.JANUARY, 5, 10, 0, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long hour = calendar.getTimeInMillis();

		for (int mode : new int[] {IHistory.ARITHMETIC_AVERAGING, IHistory.TIME_WEIGHTED_AVERAGING}) {
			ActualMinuteHistory actualMinute = new ActualMinuteHistory();
			actualMinute.setAveragingMode(mode);
			actualMinute.addFirstEntry(hour + 1000, 0.1);
			actualMinute.addEntry(hour + 2000, 0.1);
			actualMinute.addEntry(hour + 3000, 0.1);
			assertEquals("mode " + mode, 0, actualMinute.getStatistics().getStandardDeviation(), 1e-9);
		}

		ActualMinuteHistory actualMinute = new ActualMinuteHistory();
		actualMinute.setAveragingMode(IHistory.TIME_WEIGHTED_AVERAGING);
		MinutesHistory minutes = actualMinute.getMinutesHistory();
		for (int m = 0; m < 5; m++) {
			actualMinute.addFirstEntry(hour + m * History.MILLIS_IN_MINUTE + 1000, 5.3);
			minutes.addEntry(actualMinute.getStatistics());
		}
		assertEquals(5.3, minutes.getFiveMinutesHistory().getEntry(0).getAverage(), 1e-9);
		assertEquals(0, minutes.getFiveMinutesHistory().getEntry(0).getStandardDeviation(), 1e-9);
	}
}
