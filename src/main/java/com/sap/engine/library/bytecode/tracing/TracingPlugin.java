/*
 * Keeps an ordered handler list and a TracingPattern and, while enabled, forwards method start and
 * end and monitor enter and exit callbacks to each handler in insertion order. Other code marks
 * the plugin in use through setIndex and clears it with setUnused; while the index is set,
 * setPattern is refused. Changes to the handlers, the pattern and the enabled flag take the
 * instance lock, while the dispatch methods read the array and the count without it.
 */
package com.sap.engine.library.bytecode.tracing;

import com.sap.engine.library.bytecode.misc.ResourceManager;

public final class TracingPlugin {

    final static TracingPlugin[] TRACING_PLUGIN_ARRAY_0 = new TracingPlugin[0];

    private final Object lock = new Object();

    private TracingPattern pattern;
    /**
     * Starts at ten slots; only the first nHandlers entries are live, in insertion order.
     */
    private TracingHandler[] handlers;
    private int nHandlers;
    private int index;
    private boolean isEnabled;
    private String name;

    private final int uniqueId;
    /**
     * Read and incremented only under uniqueIdCounterLock, so each plugin gets a distinct id,
     * starting at 0.
     */
    private static int uniqueIdCounter = 0;
    private final static Object uniqueIdCounterLock = new Object();

    public TracingPlugin() {
        this(null);
    }

    public TracingPlugin(String name) {
        this.pattern = TracingPattern.ALL;
        this.handlers = new TracingHandler[10];
        this.index = -1;
        this.isEnabled = true;
        synchronized (uniqueIdCounterLock) {
            this.uniqueId = uniqueIdCounter++;
        }
        // A null name falls back to the id, so the third plugin constructed without a name is
        // named "2".
        this.name = name == null ? Integer.toString(uniqueId) : name;
    }

    public void setPattern(TracingPattern pattern) {
        if (pattern == null) {
            throw new IllegalArgumentException();
        }
        synchronized (lock) {
            checkIsInUse();
            this.pattern = pattern;
        }
    }

    public void addHandler(TracingHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        synchronized (lock) {
            // The length check and resize run under the lock with the write, so no handler is lost.
            if (handlers.length == nHandlers) {
                handlers = resize(handlers);
            }
            // Duplicates are not checked, so a handler added twice is called twice per event.
            handlers[nHandlers++] = handler;
        }
    }

    public void removeHandler(TracingHandler handler) {
        if (handler == null) {
            return;
        }
        // Matches by identity and removes only the first occurrence, so a handler added twice
        // needs two removals.
        for (int i = 0; i < nHandlers; i++) {
            if (handler == handlers[i]) {
                removeHandler0(i);
                return;
            }
        }
    }

    private void removeHandler0(int index) {
        synchronized (lock) {
            nHandlers--;
            // Shifts later entries down one slot: for [A, B, C] and index 1, the count becomes 2
            // and C moves to slot 1.
            System.arraycopy(handlers, index + 1, handlers, index, nHandlers - index);
        }
    }

    public TracingPattern getPattern() {
        return pattern;
    }

    /**
     * Returns the internal array itself; slots at or beyond the handler count are not live.
     */
    TracingHandler[] getHandlersWithoutCopying() {
        return handlers;
    }

    public TracingHandler[] getHandlers() {
        synchronized (lock) {
            TracingHandler[] tmp = new TracingHandler[nHandlers];
            System.arraycopy(handlers, 0, tmp, 0, nHandlers);
            return tmp;
        }
    }

    void plug() throws Exception {
        synchronized (lock) {
            for (int i = 0; i < nHandlers; ++i) {
                // A handler that throws stops the loop, leaving the handlers before it plugged,
                // and the exception reaches the caller.
                handlers[i].plugWith(this);
            }
        }
    }

    void unplug() throws Exception {
        synchronized (lock) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].unplugWith(this);
            }
        }
    }

    private void checkIsInUse() {
        if (index != -1) {
            // The message text comes from ResourceManager, given this plugin.
            throw new IllegalArgumentException(ResourceManager.get(176, this));
        }
    }

    public boolean isInUse() {
        return index != -1;
    }

    void setUnused() {
        index = -1;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        // The name is null only after setName(null), since the constructor replaces a null name.
        return name != null ? "PLUGIN[" + name + "]" : "PLUGIN[UNNAMED]";
    }

    void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) throws Exception {
        // An exception from one handler skips the handlers after it and propagates.
        if (isEnabled) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].methodStart(classId, methodId, thisPointer, arguments);
            }
        }
    }

    void methodEnd(int classId, int methodId, Object returnValue, Throwable thrown) throws Exception {
        if (isEnabled) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].methodEnd(classId, methodId, returnValue, thrown);
            }
        }
    }

    void beforeMonitorEnter(int classId, int methodId, Object lock) throws Exception {
        if (isEnabled) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].beforeMonitorEnter(classId, methodId, lock);
            }
        }
    }

    void afterMonitorEnter(int classId, int methodId, Object lock) throws Exception {
        if (isEnabled) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].afterMonitorEnter(classId, methodId, lock);
            }
        }
    }

    void afterMonitorExit(int classId, int methodId, Object lock) throws Exception {
        if (isEnabled) {
            for (int i = 0; i < nHandlers; ++i) {
                handlers[i].afterMonitorExit(classId, methodId, lock);
            }
        }
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public static TracingHandler[] resize(TracingHandler[] array) {
        // Doubles capacity, so 10 slots become 20, then 40; a zero-length array would stay empty,
        // so addHandler relies on the initial ten.
        TracingHandler[] resized = new TracingHandler[2 * array.length];
        System.arraycopy(array, 0, resized, 0, array.length);
        return resized;
    }

    public void setEnabled(boolean enabled) {
        synchronized (lock) {
            isEnabled = enabled;
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
