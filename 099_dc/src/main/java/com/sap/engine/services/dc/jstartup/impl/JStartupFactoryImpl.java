/*
 * Concrete factory that JStartupFactory creates as its singleton; each
 * createJStartupClusterManager call returns a new JStartupClusterManagerImpl.
 */
package com.sap.engine.services.dc.jstartup.impl;

import com.sap.engine.services.dc.jstartup.JStartupClusterManager;
import com.sap.engine.services.dc.jstartup.JStartupFactory;

public final class JStartupFactoryImpl extends JStartupFactory
{
    public JStartupClusterManager createJStartupClusterManager()
    {
        return new JStartupClusterManagerImpl();
    }
}
