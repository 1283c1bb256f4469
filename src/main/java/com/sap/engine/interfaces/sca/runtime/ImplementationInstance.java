package com.sap.engine.interfaces.sca.runtime;

/**
 * Implementation-side counterpart of ServiceInstance, receiving invocations through accept.
 */
public interface ImplementationInstance<B> extends SCAProxy {

    /**
     * Released this instance,should be called implementation.
     */
    void release();

}
