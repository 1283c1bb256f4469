package com.sap.engine.cache.job;

import com.sap.util.cache.spi.storage.TimeoutListener;

/**
 * The timeout manager's queue of timeout nodes, earliest call time first: a binary heap whose
 * nodes keep their position in it (TimeoutNode.queuePosition, -1 when not queued). The boolean
 * results tell whether the first node changed, so that the waiting evictor is woken.
 */
final class PriorityQueue {

	private TimeoutNode[] heap = new TimeoutNode[16];
	private int size = 0;

	boolean isEmpty() {
		return size == 0;
	}

	TimeoutNode getFirst() {
		return size == 0 ? null : heap[0];
	}

	TimeoutNode removeFirst() {
		TimeoutNode first = getFirst();
		if (first != null) {
			removeAt(0);
		}
		return first;
	}

	boolean add(final TimeoutNode node) {
		if (size == heap.length) {
			TimeoutNode[] larger = new TimeoutNode[size * 2];
			System.arraycopy(heap, 0, larger, 0, size);
			heap = larger;
		}
		place(node, size++);
		up(node.queuePosition);
		return heap[0] == node;
	}

	boolean remove(final TimeoutNode node) {
		int position = node.queuePosition;
		if (position < 0 || position >= size || heap[position] != node) {
			return false;
		}
		removeAt(position);
		return position == 0;
	}

	/**
	 * Moves the node to its place after its call time changed.
	 */
	boolean recalculate(final TimeoutNode node) {
		TimeoutNode first = heap[0];
		int position = node.queuePosition;
		if (position < 0 || position >= size || heap[position] != node) {
			return false;
		}
		down(up(position));
		return heap[0] != first || first == node;
	}

	TimeoutListener[] getAllItems() {
		TimeoutListener[] listeners = new TimeoutListener[size];
		for (int i = 0; i < size; i++) {
			listeners[i] = heap[i].work;
		}
		return listeners;
	}

	private void removeAt(final int position) {
		TimeoutNode node = heap[position];
		node.queuePosition = -1;
		size--;
		if (position < size) {
			place(heap[size], position);
			heap[size] = null;
			down(up(position));
		} else {
			heap[size] = null;
		}
	}

	private int up(int position) {
		while (position > 0) {
			int parent = (position - 1) / 2;
			if (heap[parent].nextCallTime <= heap[position].nextCallTime) {
				break;
			}
			swap(position, parent);
			position = parent;
		}
		return position;
	}

	private void down(int position) {
		while (true) {
			int child = 2 * position + 1;
			if (child >= size) {
				return;
			}
			if (child + 1 < size && heap[child + 1].nextCallTime < heap[child].nextCallTime) {
				child++;
			}
			if (heap[position].nextCallTime <= heap[child].nextCallTime) {
				return;
			}
			swap(position, child);
			position = child;
		}
	}

	private void swap(final int a, final int b) {
		TimeoutNode node = heap[a];
		place(heap[b], a);
		place(node, b);
	}

	private void place(final TimeoutNode node, final int position) {
		heap[position] = node;
		node.queuePosition = position;
	}
}
