package com.sap.engine.library.bytecode.tracing.handlers;

import com.sap.engine.library.bytecode.tracing.TracingHandler;

/**
 * This handler counts the number of times an instrumented method has been called.
 */
public final class CountingTracingHandler extends TracingHandler {

    /**
     * Created lazily on first use, under synchronization.
     */
    private static CountingTracingHandler INSTANCE = null;

    private int n;

    public CountingTracingHandler() {
        this.n = 0;
    }

    public synchronized void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        // Counts only method starts; the count is synchronized and is not reset when methods
        // end.
        n++;
    }

    public synchronized int getN() {
        return n;
    }

    public synchronized void reset() {
        n = 0;
    }

    public static synchronized CountingTracingHandler getInstance() {
        // Returns one shared counter, so every caller sees and resets the same count.
        return INSTANCE == null ? (INSTANCE = new CountingTracingHandler()) : INSTANCE;
    }
}
