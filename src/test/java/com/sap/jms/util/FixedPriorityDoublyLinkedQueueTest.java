package com.sap.jms.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The priority queue keeps its items higher priority first and, within a priority, in arrival
 * order; a clone is a queue of its own.
 */
public class FixedPriorityDoublyLinkedQueueTest {

	/** An item ordered by priority (higher first), then by its counter. */
	static class Msg implements PriorityQueueItem {
		final String name;
		final int priority;
		final long counter;
		PriorityQueueItem next;
		PriorityQueueItem previous;

		Msg(String name, int priority, long counter) {
			this.name = name;
			this.priority = priority;
			this.counter = counter;
		}

		public PriorityQueueItem getNextPriorityQueueItem() { return next; }
		public void setNextPriorityQueueItem(PriorityQueueItem next) { this.next = next; }
		public PriorityQueueItem getPreviousPriorityQueueItem() { return previous; }
		public void setPreviousPriorityQueueItem(PriorityQueueItem previous) { this.previous = previous; }
		public int getPriority() { return priority; }
		public void clearPriorityQueueItemPointers() { next = null; previous = null; }
		public long getPCounter() { return counter; }
		public void clearItem() { clearPriorityQueueItemPointers(); }

		public int compareTo(Object o) {
			Msg other = (Msg) o;
			if (priority != other.priority) {
				return priority > other.priority ? -1 : 1;
			}
			return Long.compare(counter, other.counter);
		}

		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw new InternalError(e.getMessage());
			}
		}

		public boolean equals(Object o) {
			return o instanceof Msg && ((Msg) o).name.equals(name);
		}

		public int hashCode() {
			return name.hashCode();
		}

		public String toString() {
			return name;
		}
	}

	private static String[] names(FixedPriorityDoublyLinkedQueue queue) {
		PriorityQueueItem[] items = queue.toItemArray();
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			names[i] = items[i].toString();
		}
		return names;
	}

	@Test
	public void anItemInsertedBehindTheOnlyOneBecomesTheLast() {
		FixedPriorityDoublyLinkedQueue queue = new FixedPriorityDoublyLinkedQueue(10);
		Msg a = new Msg("a", 4, 1);
		Msg b = new Msg("b", 4, 2);
		queue.insert(a, 4);
		queue.insert(b, 4);
		assertArrayEquals(new String[] {"a", "b"}, names(queue));
		assertSame(b, queue.getLastItem());
		assertSame(b, queue.getLastItem(4));
		assertSame(a, queue.dequeue());
		assertSame(b, queue.dequeue());
	}

	@Test
	public void changesToACloneLeaveTheOriginalAlone() {
		FixedPriorityDoublyLinkedQueue queue = new FixedPriorityDoublyLinkedQueue(10);
		queue.enqueueWithPriority(new Msg("low", 1, 1), 1);
		queue.enqueueWithPriority(new Msg("high", 7, 2), 7);
		queue.enqueueWithPriority(new Msg("low2", 1, 3), 1);

		FixedPriorityDoublyLinkedQueue copy = (FixedPriorityDoublyLinkedQueue) queue.clone();
		assertEquals("low2", copy.deleteLastItem().toString());
		assertEquals("low", copy.deleteLastItem().toString());
		copy.enqueueWithPriority(new Msg("mid", 4, 4), 4);
		assertArrayEquals(new String[] {"high", "mid"}, names(copy));
		assertArrayEquals(new String[] {"high", "low", "low2"}, names(queue));
		assertEquals("low2", queue.getLastItem().toString());
		assertEquals("low", queue.getLastItem().getPreviousPriorityQueueItem().toString());

		FixedPriorityDoublyLinkedQueue empty = new FixedPriorityDoublyLinkedQueue(10);
		FixedPriorityDoublyLinkedQueue emptyCopy = (FixedPriorityDoublyLinkedQueue) empty.clone();
		emptyCopy.enqueueWithPriority(new Msg("x", 3, 5), 3);
		assertEquals(0, empty.size());
		assertNull(empty.getLastItem(3));
	}
}
