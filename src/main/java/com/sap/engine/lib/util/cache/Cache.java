package com.sap.engine.lib.util.cache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Two-level cache. The stable part keeps values strongly, at most <code>maxSize</code>
 * of them, dropping the least recently used one when full. A dropped value moves to the
 * weak part, which keeps it only as long as the garbage collector leaves it; a dropped
 * {@link StableCacheObject} is not moved but told by
 * {@link StableCacheObject#cacheFinalization()}. When a weak value is collected, its entry
 * goes and the {@link CacheListener}s are told (through the {@link CacheGroup}).
 * <p>
 * The operations are synchronized on the cache.
 */
public class Cache {

	private final int maxSize;

	private final CacheGroup group;

	private final LinkedHashMap stable;

	private final HashMap weak = new HashMap();

	private final ArrayList listeners = new ArrayList();

	/**
	 * A weakly kept value, queued in the group's reference queue once collected.
	 */
	static final class WeakEntry extends WeakReference {

		private final Object key;

		private final Cache owner;

		WeakEntry(Object key, Object value, Cache owner) {
			super(value, owner.group.queue);
			this.key = key;
			this.owner = owner;
		}

		Cache owner() {
			return owner;
		}
	}

	/**
	 * @param minSize initial capacity of the stable part
	 * @param maxSize most values kept strongly
	 * @param group where the collected weak values are handled
	 */
	public Cache(int minSize, int maxSize, CacheGroup group) {
		this.maxSize = maxSize;
		this.group = group;
		this.stable = new LinkedHashMap(Math.max(minSize, 16), 0.75f, true);
	}

	/**
	 * A cache with its own group, handled on access.
	 */
	public Cache(int minSize, int maxSize) {
		this(minSize, maxSize, new CacheGroup());
	}

	/**
	 * Puts the value into the stable part.
	 */
	public void addCache(Object key, Object value) {
		group.expunge();
		synchronized (this) {
			removeWeak(key);
			stable.put(key, value);
			while (stable.size() > maxSize) {
				Iterator it = stable.entrySet().iterator();
				Map.Entry eldest = (Map.Entry) it.next();
				it.remove();
				evicted(eldest.getKey(), eldest.getValue());
			}
		}
	}

	/**
	 * Puts the value into the weak part only.
	 */
	public void addToWeakCache(Object key, Object value) {
		group.expunge();
		synchronized (this) {
			stable.remove(key);
			removeWeak(key);
			weak.put(key, new WeakEntry(key, value, this));
		}
	}

	private void evicted(Object key, Object value) {
		if (value instanceof StableCacheObject) {
			((StableCacheObject) value).cacheFinalization();
		} else {
			weak.put(key, new WeakEntry(key, value, this));
		}
	}

	private void removeWeak(Object key) {
		WeakEntry entry = (WeakEntry) weak.remove(key);
		if (entry != null) {
			entry.clear();
		}
	}

	/**
	 * Returns the value for the key from either part (counting as a use of a stable
	 * value), or <code>null</code>.
	 */
	public Object getByKey(Object key) {
		group.expunge();
		synchronized (this) {
			Object value = stable.get(key);
			if (value == null) {
				WeakEntry entry = (WeakEntry) weak.get(key);
				if (entry != null) {
					value = entry.get();
				}
			}
			return value;
		}
	}

	/**
	 * Same as {@link #getByKey(Object)}.
	 */
	public Object lookupCache(Object key) {
		return getByKey(key);
	}

	/**
	 * Removes the key from both parts; returns its value, or <code>null</code>.
	 */
	public Object remove(Object key) {
		group.expunge();
		synchronized (this) {
			Object value = stable.remove(key);
			WeakEntry entry = (WeakEntry) weak.remove(key);
			if (entry != null) {
				if (value == null) {
					value = entry.get();
				}
				entry.clear();
			}
			return value;
		}
	}

	public synchronized void registerCacheListener(CacheListener listener) {
		listeners.add(listener);
	}

	/**
	 * Called by the group for a collected weak value.
	 */
	void collected(WeakEntry entry) {
		CacheListener[] toTell;
		synchronized (this) {
			if (weak.get(entry.key) != entry) {
				// replaced or removed in the meantime
				return;
			}
			weak.remove(entry.key);
			toTell = (CacheListener[]) listeners.toArray(new CacheListener[listeners.size()]);
		}
		for (int i = 0; i < toTell.length; i++) {
			toTell[i].removedByGarbageCollector(entry.key);
		}
	}

	/**
	 * Number of values kept strongly.
	 */
	public synchronized int stableSize() {
		return stable.size();
	}

	/**
	 * Number of entries of both parts (weak values not yet handled as collected included).
	 */
	public int allSize() {
		group.expunge();
		synchronized (this) {
			return stable.size() + weak.size();
		}
	}

	/**
	 * A copy of the keys of the stable part.
	 */
	public synchronized Set stableKeySet() {
		return new HashSet(stable.keySet());
	}

	/**
	 * A copy of the keys of the weak part.
	 */
	public Set weakKeySet() {
		group.expunge();
		synchronized (this) {
			return new HashSet(weak.keySet());
		}
	}

	/**
	 * Iterates over a copy of the keys of both parts.
	 */
	public Iterator keyIterator() {
		group.expunge();
		synchronized (this) {
			ArrayList keys = new ArrayList(stable.keySet());
			keys.addAll(weak.keySet());
			return keys.iterator();
		}
	}

	/**
	 * Iterates over a copy of the values of both parts that are still there.
	 */
	public Iterator valueIterator() {
		group.expunge();
		synchronized (this) {
			ArrayList values = new ArrayList(stable.values());
			for (Iterator it = weak.values().iterator(); it.hasNext();) {
				Object value = ((WeakEntry) it.next()).get();
				if (value != null) {
					values.add(value);
				}
			}
			return values.iterator();
		}
	}
}
