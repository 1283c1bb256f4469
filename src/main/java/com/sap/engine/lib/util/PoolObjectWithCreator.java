package com.sap.engine.lib.util;

/**
 * {@link PoolObject} whose new objects come from a {@link PoolInstanceCreator}.
 */
public class PoolObjectWithCreator extends PoolObject {

	protected PoolInstanceCreator creator;

	/**
	 * An empty pool that keeps any number of free objects.
	 */
	public PoolObjectWithCreator(PoolInstanceCreator creator) {
		super();
		this.creator = creator;
	}

	/**
	 * A pool that starts with <code>initialSize</code> new objects and keeps at most
	 * <code>limit</code> free ones.
	 */
	public PoolObjectWithCreator(PoolInstanceCreator creator, int initialSize, int growStep, int limit) {
		super(initialSize, growStep, limit);
		this.creator = creator;
		fill(initialSize);
	}

	public Object newInstance() {
		return creator.newInstance();
	}
}
