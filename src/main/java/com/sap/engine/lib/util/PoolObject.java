package com.sap.engine.lib.util;

/**
 * Pool of reusable objects: {@link #getObject()} hands out a free object, or a new one
 * from {@link #newInstance()}; {@link #releaseObject(Object)} keeps the object for reuse,
 * unless <code>limit</code> free objects are already kept. Not synchronized.
 */
public abstract class PoolObject {

	/**
	 * The free objects; the first <code>freeCount</code> slots are used.
	 */
	protected Object[] free;

	protected int freeCount = 0;

	/**
	 * Maximum number of free objects kept.
	 */
	protected int limit;

	/**
	 * The amount by which the free list grows; 0 or less doubles it.
	 */
	protected int growStep;

	public PoolObject() {
		this(0, 0, Integer.MAX_VALUE);
	}

	public PoolObject(int initialSize, int growStep, int limit) {
		this.limit = limit;
		this.growStep = growStep;
		this.free = new Object[Math.max(1, Math.min(initialSize, limit))];
	}

	/**
	 * Makes a new object for the pool.
	 */
	public abstract Object newInstance();

	/**
	 * Fills the pool with <code>count</code> new objects (at most up to the limit).
	 */
	protected void fill(int count) {
		for (int i = 0; i < count; i++) {
			releaseObject(newInstance());
		}
	}

	public Object getObject() {
		if (freeCount == 0) {
			return newInstance();
		}
		Object object = free[--freeCount];
		free[freeCount] = null;
		return object;
	}

	public void releaseObject(Object object) {
		if (freeCount >= limit) {
			return;
		}
		if (freeCount == free.length) {
			int newLength = (growStep > 0) ? free.length + growStep : free.length * 2;
			Object[] old = free;
			free = new Object[Math.min(Math.max(newLength, freeCount + 1), limit)];
			System.arraycopy(old, 0, free, 0, freeCount);
		}
		free[freeCount++] = object;
	}
}
