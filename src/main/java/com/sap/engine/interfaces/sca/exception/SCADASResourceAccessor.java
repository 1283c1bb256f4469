package com.sap.engine.interfaces.sca.exception;

import com.sap.localization.ResourceAccessor;

class SCADASResourceAccessor
        extends ResourceAccessor
{
    /**
     * Eager singleton, created when the class loads.
     */
    private static SCADASResourceAccessor iInstance     = new SCADASResourceAccessor();
    private static final long             serialVersionUID = -4039427642565079783L;

    private SCADASResourceAccessor()
    {
        // The bundle name is this class's fully qualified name.
        super(SCADASResourceAccessor.class.getName());
    }

    public static SCADASResourceAccessor getInstance()
    {
        return iInstance;
    }
}
