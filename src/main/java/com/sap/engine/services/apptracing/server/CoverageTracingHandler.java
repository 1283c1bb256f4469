/*
 * Counts how often each traced method starts, by the tracer's class and method ids, in a table
 * that grows when higher class ids appear.
 */
package com.sap.engine.services.apptracing.server;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;

public final class CoverageTracingHandler extends TracingHandler {
    /**
     * Indexed by class id, then method id; a class's row is allocated on its first recorded call.
     */
    private int[][] counters = new int[1024][];
    
    public synchronized void methodStart(int classId, int methodId, Object thisObj, Object[] params) throws Exception {
        if (classId >= counters.length) {
            int[][] counters = this.counters;
            // Grow enough to hold classId even if it is far beyond the current size
            this.counters = new int[Math.max(counters.length * 2, classId + 1)][];
            System.arraycopy(counters, 0, this.counters, 0, counters.length);
        }
        
        if (counters[classId] == null)
            counters[classId] = new int[Tracer.getMethodCount(classId)];
        counters[classId][methodId]++;
    }
    
    public int getNInvocations(int classId, int methodId) {
        // Classes or methods never recorded return 0 rather than failing on an index.
        if (classId >= counters.length)
            return 0;
        
        if ((counters[classId] == null) || (methodId >= counters[classId].length))
            return 0;

        return counters[classId][methodId];
    }
    
    public synchronized void clear() {
        counters = new int[1024][];
    }
}
