package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;

import org.osoa.sca.ComponentContext;

/**
 * Component context that also exposes the component artifact it belongs to.
 */
public interface SapComponentContext extends ComponentContext {

    /**
     * @return the component artifact for this ComponentContext
     */
    IComponentArtifact getArtifact();
}
