/*
 * Keeps per-thread copies of registered context objects, reached through one inheritable
 * thread-local whose value for each thread is its own instance. Prototypes live in a static table
 * indexed by ids from an allocator, a concurrent map links names to ids, and weak references track
 * every live non-system context. Registering or unregistering a name updates the prototype table
 * and then walks those references to add or drop that slot in every live thread's table. Child
 * threads get values derived from the parent's table. Code that holds both locks takes staticSynch
 * before an instance's synch.
 */
package com.sap.engine.core.thread;

import com.sap.engine.frame.client.ContextObjectNameIteratorImpl;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ContextObjectNameIterator;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.Transferable;
import com.sap.engine.lib.lang.IntAllocator;
import com.sap.engine.lib.lang.Monitor;
import com.sap.engine.lib.util.ConcurrentHashMapObjectIntPositive;
import com.sap.engine.lib.util.ConcurrentSet;

import java.lang.ref.WeakReference;

public class ThreadContextImpl extends java.lang.InheritableThreadLocal implements ThreadContext {

	private static final int initialSize = 20;
	private static ThreadManager applicationThreadManager = null;
	private static ThreadManager systemThreadManager = null;
	/**
	 * Hands out slot ids; an id is released when a name is unregistered or when registration finds
	 * the name already present.
	 */
	private static IntAllocator intAlloc = new IntAllocator(initialSize);
	private static ConcurrentHashMapObjectIntPositive names = new ConcurrentHashMapObjectIntPositive(initialSize);
	private static ConcurrentSet transferrables = new ConcurrentSet(initialSize);
	/**
	 * Prototype context objects indexed by id; each thread's coTable holds that thread's values at
	 * the same indexes.
	 */
	private static ContextObject[] staticCOTable = new ContextObject[initialSize];
	/**
	 * Weak references to live non-system contexts, so that finished threads can be collected;
	 * cleared slots are reused by registerThreadContext.
	 */
	private static WeakReference[] others = new WeakReference[initialSize];
	private static Monitor staticSynch = new Monitor();
	/**
	 * The single thread-local; its get() yields the calling thread's own ThreadContextImpl.
	 */
	private static ThreadContextImpl current = new ThreadContextImpl();

	private boolean isSystem = false;
	private ContextObject[] coTable;
	private Monitor synch;

	private ThreadContextImpl() {
		this(true);
	}

	/**
	 * With init true the table is filled from the prototypes and the context is registered under
	 * staticSynch; with init false it becomes a system context whose table has the current length
	 * but no entries.
	 */
	private ThreadContextImpl(boolean init) {
		isSystem = (!init);
		synch = new Monitor();
		if (init) {
			synchronized (staticSynch) {
				init();
				registerThreadContext();
			}
		} else {
			coTable = new ContextObject[staticCOTable.length];
		}
	}

	public ContextObject getContextObject(int id) {
		try {
			// Any index outside the table, such as the -1 that names.get gives for an unknown
			// name, ends in the catch and yields null.
			return coTable[id];
		} catch (Exception e) {
			return null;
		}
	}

	public int getContextObjectId(String name) {
		return names.get(name);
	}

	public void setContextObject(int id, ContextObject obj) {
		synchronized (synch) {
			coTable[id] = obj;
		}
	}

	public ContextObject getContextObject(String name) {
		return getContextObject(names.get(name));
	}

	public ContextObjectNameIterator getContextObjectNames() {
		return new ContextObjectNameIteratorImpl(names.getAllKeys());
	}

	public ContextObjectNameIterator getTransferableContextObjectNames() {
		return new ContextObjectNameIteratorImpl(transferrables.toArray());
	}

	/**
	 * The id is taken before staticSynch is locked; if the name is already known, it goes back to
	 * the allocator and the existing id is returned. Otherwise, every live context receives a
	 * fresh initial value in the new slot before the name becomes visible in names.
	 */
	public int registerContextObject(String name, ContextObject object) {
		int newID = intAlloc.getID();
		int index = 0;
		ThreadContextImpl one = null;
		synchronized (staticSynch) {
			if ((index = names.get(name)) != -1) {
				intAlloc.releaseID(newID);
				return index;
			} else {
				// The id is past the end, so the prototype table and each live thread's table grow
				// to exactly newID + 1. For example, id 20 with length 20 gives tables of length
				// 21.
				if (newID >= staticCOTable.length) {
					ContextObject[] table = new ContextObject[newID + 1];
					System.arraycopy(staticCOTable, 0, table, 0, staticCOTable.length);
					staticCOTable = table;
					for (int i = 0; i < others.length; i++) {
						if (others[i] != null) {
							one = (ThreadContextImpl) others[i].get();
							if (one != null) {
								synchronized (one.synch) {
									one.resizeCoTable(newID + 1, newID);
									one.setContextObject(newID, object.getInitialValue());
								}
							}
						}
					}
				} else {
					for (int i = 0; i < others.length; i++) {
						if (others[i] != null) {
							one = (ThreadContextImpl) others[i].get();
							if (one != null) {
								synchronized (one.synch) {
									one.setContextObject(newID, object.getInitialValue());
								}
							}
						}
					}
				}
				staticCOTable[newID] = object;
				names.put(name, newID);
				if (object instanceof Transferable) {
					transferrables.add(name);
				}
			}
		}
		return newID;
	}

	public void setContextObject(String name, ContextObject obj) {
		int id = names.get(name);
		if (id != -1)
			setContextObject(id, obj);
	}

	/**
	 * The name is removed and every thread's slot is emptied while staticSynch is held; the id is
	 * released afterwards, so it cannot be handed out again while that walk is still running.
	 */
	public void unregisterContextObject(String name) {
		int oldID;
		synchronized (staticSynch) {
			oldID = names.remove(name);
			transferrables.remove(name);
			staticCOTable[oldID].empty();
			staticCOTable[oldID] = null;
			ThreadContextImpl one = null;
			for (int i = 0; i < others.length; i++) {
				if (others[i] != null) {
					one = (ThreadContextImpl) others[i].get();
					if (one != null) {
						one.removeLocalContextObject(oldID);
					}
				}
			}
		}
		intAlloc.releaseID(oldID);
	}

	/**
	 * Called by the thread-local on a thread's first get() when it inherited no value; since
	 * current is not a system context, the new context is filled and registered.
	 */
	protected Object initialValue() {
		return new ThreadContextImpl(!isSystem);
	}

	/**
	 * Called by InheritableThreadLocal when a thread is created. The child copies the parent's
	 * system flag, but its values are derived and it is registered only when the parent is not a
	 * system context. A child of a system context keeps an empty table and gets no later
	 * registrations.
	 */
	protected Object childValue(Object parentValue) {
		ThreadContextImpl parent = (ThreadContextImpl) parentValue;
		ThreadContextImpl child = new ThreadContextImpl(false);
		child.isSystem = parent.isSystem();
		if (!parent.isSystem()) {
			synchronized (staticSynch) {
				synchronized (parent.synch) {
					child.childCoTable(parent.coTable);
				}
				child.registerThreadContext();
			}
		}
		return child;
	}

	/**
	 * Fills childArray with fresh initial values of the parent's objects. The array is reused
	 * unless it is null or longer than the parent's table; a shorter array is kept and only its
	 * length is filled. For example, with a parent of 20 and a child of 10, only 10 entries are
	 * filled.
	 */
	public ContextObject[] inheritClean(ThreadContextImpl parentValue, ContextObject[] childArray) {
		synchronized (staticSynch) {
			synchronized (parentValue.synch) {
				ContextObject[] parentT = parentValue.coTable;
				if (childArray == null || parentT.length < childArray.length)
					childArray = new ContextObject[parentT.length];
				for (int i = 0; i < childArray.length; i++) {
					if (parentT[i] != null)
						childArray[i] = parentT[i].getInitialValue();
					else childArray[i] = null;
				}
			}
		}
		return childArray;
	}

	/**
	 * Like inheritClean, but each entry is derived from the parent's object through childValue,
	 * which is given the child's existing entry.
	 */
	public ContextObject[] inherit(ThreadContextImpl parentValue, ContextObject[] childArray) {
		synchronized (staticSynch) {
			synchronized (parentValue.synch) {
				ContextObject[] parentT = parentValue.coTable;
				if (childArray == null || parentT.length < childArray.length)
					childArray = new ContextObject[parentT.length];
				for (int i = 0; i < childArray.length; i++) {
					if (parentT[i] != null) {
						childArray[i] = parentT[i].childValue(parentT[i], childArray[i]);
					} else {
						childArray[i] = null;
					}
				}
			}
		}
		return childArray;
	}

	public static ThreadManager getApplicationThreadManager() {
		return applicationThreadManager;
	}

	public static void setApplicationThreadManager(ThreadManager appTM) {
		applicationThreadManager = appTM;
	}

	public static ThreadManager getSystemThreadManager() {
		return systemThreadManager;
	}

	public static void setSystemThreadManager(ThreadManager sysTM) {
		systemThreadManager = sysTM;
	}

	private void removeLocalContextObject(int id) {
		synchronized (synch) {
			if (coTable[id] != null) {
				coTable[id].empty();
				coTable[id] = null;
			}
		}
	}

	/**
	 * Old entries are copied only when oldActive is above zero; a call with 0, as from
	 * childCoTable, starts from an empty table.
	 */
	private void resizeCoTable(int newSize, int oldActive) {
		synchronized (synch) {
			ContextObject[] table = new ContextObject[newSize];
			if (oldActive > 0)
				System.arraycopy(coTable, 0, table, 0, coTable.length);
			coTable = table;
		}
	}

	/**
	 * Callers hold staticSynch. The first null or cleared slot is reused; when there is none, the
	 * array grows by one.
	 */
	private void registerThreadContext() {
		for (int i = 0; i < others.length; i++) {
			if (others[i] == null || others[i].get() == null) {
				others[i] = new WeakReference(this);
				return;
			}
		}
		WeakReference[] table = new WeakReference[others.length + 1];
		System.arraycopy(others, 0, table, 0, others.length);
		table[others.length] = new WeakReference(this);
		others = table;
	}

	private void unregisterThreadContext() {
		for (int i = 0; i < others.length; i++) {
			if (others[i] != null && this.equals(others[i].get())) {
				others[i] = null;
				return;
			}
		}
	}

	private void init() {
		coTable = new ContextObject[staticCOTable.length];
		for (int i = 0; i < staticCOTable.length; i++) {
			if (staticCOTable[i] != null) {
				coTable[i] = (staticCOTable[i] != null) ? staticCOTable[i].getInitialValue()
						: null;
			}
		}
	}

	/**
	 * Parent entries overwrite matching child slots; child slots at indexes the parent leaves null
	 * are kept.
	 */
	private void childCoTable(ContextObject[] pCoTable) {
		if (coTable == null || coTable.length < pCoTable.length)
			resizeCoTable(pCoTable.length, 0);
		for (int i = 0; i < pCoTable.length; i++) {
			if (pCoTable[i] != null)
				coTable[i] = pCoTable[i].childValue(pCoTable[i], coTable[i]);
		}
	}

	/**
	 * Swaps in a whole table and returns the previous one, so a caller can restore it later.
	 */
	public ContextObject[] setCOTable(ContextObject[] newTable) {
		ContextObject[] table = null;
		synchronized (synch) {
			table = coTable;
			coTable = newTable;
		}
		return table;
	}

	public static com.sap.engine.frame.core.thread.ThreadContext getThreadContext() {
		return (ThreadContext) current.get();
	}

	private byte traceLevel = 0;
	/**
	 * Static, so setApplicationTrace on any instance changes the value for all threads, unlike the
	 * per-context traceLevel.
	 */
	public static byte applicationTrace = 0;

	public byte getApplicationTrace() {
		return applicationTrace;
	}

	public void setApplicationTrace(byte applicationTrace) {
		ThreadContextImpl.applicationTrace = applicationTrace;
	}

	public byte getTraceLevel() {
		return traceLevel;
	}

	public void setTraceLevel(byte traceLevel) {
		this.traceLevel = traceLevel;
	}

	/**
	 * Empties each held object but keeps it in the table; totalEmpty below also drops the
	 * references.
	 */
	public void empty() {
		for (int i = 0; i < coTable.length; i++) {
			if (coTable[i] != null)
				coTable[i].empty();
		}
	}

	private void totalEmpty() {
		for (int i = 0; i < coTable.length; i++) {
			if (coTable[i] != null) {
				coTable[i].empty();
			}
			coTable[i] = null;
		}
	}

	public boolean isSystem() {
		return isSystem;
	}

	/**
	 * Switching to system drops this context from the registry and clears its values under
	 * staticSynch. Switching back to false neither registers it again nor refills its table.
	 */
	public void setSystem(boolean state) {
		isSystem = state;
		if (state) {
			synchronized (staticSynch) {
				unregisterThreadContext();
				totalEmpty();
			}
		}
	}
}
