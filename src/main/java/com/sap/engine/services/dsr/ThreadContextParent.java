package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;

/**
 * Implements the Java 1.2 feature of a thread local storage.
 * This class is used to assign a per-thread reference to a
 * DSRContextObject, which will remain the same for as long as the thread
 * is running
 */
public abstract class ThreadContextParent extends InheritableThreadLocal {

    //------------
    //  ATTRIBUTES
    //------------

    protected ThreadSystem threadSystem;

    //--------------
    //  SYS METHODS
    //--------------

    public ThreadContextParent(ThreadSystem threadSystem){
        if (threadSystem == null){
            throw new IllegalArgumentException("Thread System can not be null");
        }
        this.threadSystem = threadSystem;
    }

    /**
     * The stored value can never be replaced; each thread keeps the context created by
     * initialValue().
     */
    public void set(Object value){
        // Setting the context from outside is deliberately ignored.
    }

    public void finalizeContext(){
    }

    /**
     * Returns a DSR context object.
     * The implementations of this method may construct and return different kinds
     * of <code>DSRContextObject</code>s.
     *
     * @return  A DSRContext object.
     */
    protected abstract DSRContextObject getInitialValue();

    /**
     * Called lazily on first get() in a thread; system threads, or threads with no thread context,
     * get contexts marked as system.
     */
    protected Object initialValue(){
        DSRContextObject myContextObject = getInitialValue();

        // Contexts of system threads (or threads without a thread context) are marked as system
        ThreadContext context = threadSystem.getThreadContext();
        if (context == null || context.isSystem()) myContextObject.setSystem();
        return myContextObject;
    }
}
