package com.sap.engine.interfaces.sca.spi;

import org.osoa.sca.ComponentContext;

/**
 * Applies the injection defined for a component to one of its objects, using that component's
 * context.
 */
public interface Injection {

    /**
     * Do the Injection as defined on the given Object
     * 
     * @param obj
     *            The Object to inject
     * @param context
     *            The ComponentContext of the component where obj belongs to
     */
    void inject(Object obj, ComponentContext context);
}
