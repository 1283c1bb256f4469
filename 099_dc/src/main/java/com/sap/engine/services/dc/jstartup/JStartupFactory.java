package com.sap.engine.services.dc.jstartup;

import com.sap.engine.services.dc.jstartup.impl.JStartupFactoryImpl;

/**
 * Factory class that provides instances of JStartupClusterManager.
 */
public abstract class JStartupFactory 
{
    /**
     * Created eagerly during class initialization, so every call to getInstance returns this same
     * factory object and the synchronized modifier guards no lazy setup.
     */
    private static JStartupFactory INSTANCE = new JStartupFactoryImpl();
    
    /**
     * Protected so that only subclasses such as JStartupFactoryImpl can be instantiated; callers
     * go through getInstance.
     */
    protected JStartupFactory()
    {        
    }
    
    /**
     * Provides an instance of JStartupFactory.
     * @return
     */
    public synchronized static JStartupFactory getInstance()
    {
        return INSTANCE;
    }

    /**
     * Provides an instance of JStartupClusterManager.
     * @return
     */
    public  abstract JStartupClusterManager createJStartupClusterManager();
}
