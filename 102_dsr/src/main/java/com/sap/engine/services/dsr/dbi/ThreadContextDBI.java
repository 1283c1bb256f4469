/*
 * Supplies the per-thread DSR state for direct JDBC tracing. It builds the parent thread context
 * on the given thread system and gives a fresh DSRContextObjectDBI as the initial value.
 */
package com.sap.engine.services.dsr.dbi;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.ThreadContextParent;

public class ThreadContextDBI extends ThreadContextParent {

    public ThreadContextDBI(ThreadSystem _threadSystem) {
        super(_threadSystem);
    }

    /**
     * @see com.sap.engine.services.dsr.ThreadContextParent#getInitialValue()
     */
    protected DSRContextObject getInitialValue() {
        return new DSRContextObjectDBI();
    }

}
