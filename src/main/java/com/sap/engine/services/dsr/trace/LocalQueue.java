/*
 * Per-thread Queue, created on each thread's first get; a positive constructor limit is applied,
 * and zero or a negative value keeps the Queue's default.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.lib.util.Queue;

public class LocalQueue extends ThreadLocal {
    /**
     * -1 means no limit is set on new queues.
     */
    private int limit = -1;

    public LocalQueue() {
    	
    }

	public LocalQueue (int _limit) {
		limit = _limit;
	}
	
    protected Object initialValue() {
    	Queue qu = new Queue();
    	if (limit > 0) {
    		qu.setLimit(limit);
    	}
    	
        return qu;
    }
}
