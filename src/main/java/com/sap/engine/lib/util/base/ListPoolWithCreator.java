package com.sap.engine.lib.util.base;

/**
 * {@link ListPool} whose new items come from a {@link ListPoolInstanceCreator}.
 */
public class ListPoolWithCreator extends ListPool {

	protected ListPoolInstanceCreator creator;

	public ListPoolWithCreator(ListPoolInstanceCreator creator, int initialSize, int limit) {
		super(0, limit);
		this.creator = creator;
		for (int i = 0; i < initialSize && i < limit; i++) {
			releaseObject(newInstance());
		}
	}

	/**
	 * A pool that keeps any number of free items.
	 */
	public ListPoolWithCreator(ListPoolInstanceCreator creator, int initialSize) {
		this(creator, initialSize, Integer.MAX_VALUE);
	}

	public NextItem newInstance() {
		return creator.newInstance();
	}
}
