/*
 * Persists cache entries through per-region database primitives that subclasses supply. Each entry
 * is stored as the serialized value plus a serialized map that holds the caller's map under
 * "attributes" and the group under "systemAttributes" as "_groupName". A put builds a Node and
 * either writes it at once or, with async puts enabled, hands it to a bounded queue that daemon
 * Worker threads drain. Group-scoped reads and removals first compare the stored group name;
 * counting, listing and locking methods do nothing and return zero, empty or true.
 */
package com.sap.util.cache.spi.storage;

import com.sap.util.cache.GCListener;
import com.sap.util.cache.log.CacheLocation;
import com.sap.util.cache.log.Logging;
import com.sap.util.cache.util.Serializator;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AbstractDBStorage implements StoragePlugin, StorageFetcher {

	private static final CacheLocation LOCATION = Logging.getLocation(AbstractDBStorage.class.getName());
	protected final boolean isAsyncPutEnabled;
	/**
	 * Created only by start, so it stays null without async puts; the put paths touch it only when
	 * isAsyncPutEnabled is set.
	 */
	private LinkedBlockingQueue<Node> queue = null;
	protected String regionName = null;
	/**
	 * Passed to every persistence primitive and read at call time, so queued writes use the value
	 * current when a worker runs them.
	 */
	protected int regionId = -1;
	
	private boolean storageStop = false;

	/**
	 * start runs inside this superclass constructor, so workers are already waiting on the queue
	 * before subclass constructors finish.
	 */
	public AbstractDBStorage(final boolean isAsyncPutEnabled, int dbWorkerThreadsNumber) {
		this.isAsyncPutEnabled = isAsyncPutEnabled;
		if (isAsyncPutEnabled) {
			start(dbWorkerThreadsNumber);
		}
	}

	protected abstract byte[] getObject(int regionId, String key);

	protected abstract byte[] getAttributes(int regionId, String key);

	protected abstract Object removePersistent(int regionId, String key);

	public void flush() {
	}

	public String getName() {
		return "DBStorage";
	}

	private Object remove(int regionId, String key) {
		return removePersistent(regionId, key);
	}

	/**
	 * The group argument is ignored. Returns the "attributes" sub-map, or null when no row exists
	 * or deserialization fails, in which case the stack trace is printed.
	 */
	public Map getAttributes(final String group, final String key) {
		try {
		    byte[] dbResult = getAttributes(this.regionId, key);
			if (dbResult == null) {
				return null;
			}
			Map<String, Map> superObject = (Map) Serializator.toObject(getAttributes(this.regionId, key));
			return superObject == null ? null : superObject.get("attributes");
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Map getSystemAttributes(final String key) {
		try {
		    byte[] dbResult = getAttributes(this.regionId, key);
			if (dbResult == null) {
				return null;
			}
			Map<String, Map> superObject = (Map) Serializator.toObject(getAttributes(this.regionId, key));
			return superObject == null ? null : superObject.get("systemAttributes");
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * On any read or class error the trace is printed and null is returned, the same result as a
	 * stored null.
	 */
	private Object get(final String key) {
		Object obj = null;
		try {
			obj = Serializator.toObject(getObject(this.regionId, key));
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public CacheItemImpl[] getAllItems() {
		throw new UnsupportedOperationException();
	}

	protected abstract void write(int regionId, String key, long insertionTime, long expirationTime, byte[] bValue,
			byte[] bAttributes) throws SQLException;

	protected abstract void update(int regionId, String key, long insertionTime, long lastUpdateTime, byte[] bValue,
			byte[] bAttributes) throws SQLException;

	/**
	 * One pending write. The value and attributes are serialized only when write_ runs, so changes
	 * made to them before a worker picks the node up are what gets stored.
	 */
	private class Node {
		private String key;
		private Object object;
		private Map combinedAttributes;

		public Node(final String key, final Object object, final Map combinedAttributes) {
			this.object = object;
			this.key = key;
			this.combinedAttributes = combinedAttributes;
		}

		// insert the entry; if the insert fails, update the existing row instead
		public void write_() {
			byte[] val;
			try {
				val = Serializator.toByteArray(this.object);
				byte[] props = Serializator.toByteArray(combinedAttributes);
				try {
					// Both values are -1, so the expiration passed is -1 + -1 = -2.
					long ttl = -1;
					long aet = -1;
					
					// Insertion time is taken when write_ runs; for a queued node that is when a
					// worker takes it, not when put was called.
					write(AbstractDBStorage.this.regionId, key, System.currentTimeMillis(), aet+ttl,
							val, props);
				} catch (SQLException sqlE) {
					try{
						long ttl = -1;
						long aet = -1;
						
						update(AbstractDBStorage.this.regionId, key, System.currentTimeMillis(), aet+ttl,
								val, props);
					} catch (SQLException sqlEx) {
						sqlEx.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	public Object evict(String key) {
		return remove(this.regionId, key);
	}


	/**
	 * Always returns null. A null map is left out of the combined map, so a null systemAttributes
	 * stores no group.
	 */
	private Object putOld(String key, Object cachedObject, Map attributes, Map systemAttributes) {
		Object value = null;

		if (!storageStop) {

			Map<String, Map> combinedAttributes = new HashMap<String, Map>();
			if (attributes != null) {
				combinedAttributes.put("attributes", attributes);
			}
			if (systemAttributes != null) {
				combinedAttributes.put("systemAttributes", systemAttributes);
			}

			Node newNode = new Node(key, cachedObject, combinedAttributes);
			if (isAsyncPutEnabled) {
				try {
					// Blocks while the queue holds 400 pending nodes. If interrupted, the put is
					// dropped, logged at severity 100, and the interrupt status is kept.
					queue.put(newNode);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					if (LOCATION.beLogged(100)) {
						LOCATION.traceThrowableT(100, "", e);
					}
				}
			} else {
				newNode.write_(); 
			}

		}

		return value;
	}

	/**
	 * Like the four-argument form, but no system attributes are stored, so the entry has no group.
	 */
	private Object putOld(String key, Object cachedObject, Map attributes) {
		Object value = null;

		if (!storageStop) {

			Map<String, Map> combinedAttributes = new HashMap<String, Map>();
			if (attributes != null) {
				combinedAttributes.put("attributes", attributes);
			}

			Node newNode = new Node(key, cachedObject, combinedAttributes);
			if (isAsyncPutEnabled) {

				try {
					queue.put(newNode);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					if (LOCATION.beLogged(100)) {
						LOCATION.traceThrowableT(100, "", e);
					}
				}
			} else {
			    newNode.write_();   
			}
		}
		return value;
	}
	
	
	public void init(String name, Properties properties) {
	}
	
	private void start(int dbWorkerThreadsNumber) {
		// The capacity of 400 bounds the pending writes. Workers are daemons, so nodes still
		// queued at JVM exit are never written; a negative thread count throws
		// NegativeArraySizeException.
		queue = new LinkedBlockingQueue<Node>(400);
        Thread[] workerThread = new Thread[dbWorkerThreadsNumber];
        Worker[] worker = new Worker[dbWorkerThreadsNumber];

        for (int i = 0; i < dbWorkerThreadsNumber; i++) {
            worker[i] = new Worker();
            workerThread[i] = new Thread(worker[i], "CML DB Storage flush");
            workerThread[i].setDaemon(true);
            workerThread[i].start();
        }
	}

	public byte getScope() {
		return 1;
	}
	
	/**
	 * The value is read before the group check. A null group matches any entry; otherwise the
	 * stored "_groupName" must equal group, so an entry put under "a" is invisible to get("b",
	 * key).
	 */
	public Object get(final String group, final String key) {
		Object val;
		val = get(key);
		if (group == null) {
			return val;
		}

		Map sysA = getSystemAttributes(key);
		if (sysA == null || !group.equals(sysA.get("_groupName"))) {
			return null;
		}

		return val;

	}
	
	/**
	 * A group mismatch returns null and deletes nothing; a null group deletes unconditionally.
	 */
	private Object removeOld(final String group, final String key) {
		if (group == null) {
			return remove(this.regionId, key);
		}

		Map sysA = getSystemAttributes(key);
		if (sysA == null || !group.equals(sysA.get("_groupName"))) {
			return null;
		}
		return remove(this.regionId, key);
	}

	/**
	 * Delegates to the public remove, which always returns null, so invalidate does too.
	 */
	public Object invalidate(final String group, final String key) {
		return remove(group, key);
	}

	public int size() {
		return 0;
	}

	public boolean isEmpty(final String group) {
		return true;
	}

	public Set keySet(final String group) {
		return Collections.unmodifiableSet(Collections.EMPTY_SET);
	}

	public Collection values(final String group) {
		return Collections.unmodifiableCollection(Collections.EMPTY_LIST);
	}

	public void registerGCListener(final GCListener listener) {
	}

	public long sizeInBytes() {
		return 0;
	}

	/**
	 * Returns true as soon as get finds a value. Otherwise, after the same group check, an entry
	 * whose value reads back as null still counts when its attributes map has at least one entry.
	 */
	public boolean exists(final String group, final String key) {
		boolean exists;
		
		if (exists = (get(group, key)!=null)) {
			return exists;
		}
		if (group != null) {
			Map sysA = getSystemAttributes(key);
			if (sysA == null || !group.equals(sysA.get("_groupName"))) {
				return false;
			}
		}
		Map attributes = getAttributes(group, key);
		return (attributes != null) && (attributes.size() > 0) ;
	}
	
	/**
	 * Several workers share one queue; each loops until its stop flag is set.
	 */
	private class Worker implements Runnable {
        public boolean stop = false;
        public void stop() {
            synchronized(this) {
                this.stop = true;              
            }
        }

        public void run() {

            while (!this.stop) {
                try {

                    Node myNode = queue.take();
                    myNode.write_();

                } catch (OutOfMemoryError oom) {
                	// OutOfMemoryError and ThreadDeath propagate and end this worker; any other
                	// throwable is logged at severity 100 and the loop moves on to the next node.
                	throw oom;
				} catch (ThreadDeath td) {
					throw td;
                } catch (Throwable t) {
					if (LOCATION.beLogged(100)) {
						LOCATION.traceThrowableT(100, "", t);
					}
                }

            }
        }
    }
	
	
	/**
	 * Puts the group in the system attributes under "_groupName", which get, removeOld and exists
	 * later compare against.
	 */
	private Object putWithGroup(final String group, final String key, final Object cachedObject, final Map attributes) {
		Object value = null;

		Map groupAttributes = new HashMap();
		groupAttributes.put("_groupName", group);

		value = putOld(key, cachedObject, attributes, groupAttributes);

		return value;

	}
	
	/**
	 * Skips storing only when both value and attributes are null. Returns null in every case,
	 * never a CacheItemImpl.
	 */
	public CacheItemImpl put(String group, String key, Object cachedObject, Map attributes) {

		if (cachedObject == null && attributes == null) {
			return null;
		}

		if (LOCATION.beLogged(100)) {
			LOCATION
					.logT(100, "put(group = " + group + ", key = " + key + ", cachedObject = "
							+ cachedObject + ", attributes = " + attributes);
		}

		if (group == null) {
			putOld(key, cachedObject, attributes);
		} else {
			putWithGroup(group, key, cachedObject, attributes);
		}

		return null;
	}
	
	/**
	 * Rewrites the entry with the current value read by key alone. The stored attributes are
	 * replaced, not merged, and a null group drops any stored group name.
	 */
	public void putAttributes(String group, String key, Map attributes) {
		put(group, key, get(key), attributes);
	}
	
	public long keysSizeInBytes() {
		return 0;
	}
	
	public void modificationLock() {
	}

	public void modificationUnlock() {
	}

	public void readLock() {
	}

	public void readUnlock() {
	}

	public void setModeKeeper(final Object modeKeeper) {
	}

	public CacheItemImpl remove(String group, String key) {
		removeOld(group, key);
		return null;
	}
}
