/*
 * Entry point for a parallel-write test that receives the clean flag, a thread count and the
 * shared factory. start runs the cleanup step first and only then obtains a handler. A
 * ConfigurationException from the factory is printed and logged instead of reaching the caller.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.exception.BaseException;

/**
 * Test case for parallel write operations; takes the number of threads to use.
 */
public class ExtendedAPITest2 {

    private ConfigurationHandler handler;

    void start(boolean clean, int threadCount, ConfigurationHandlerFactory factory) {
        try {
            if (clean) {
                doClean();
            }
            handler = factory.getConfigurationHandler();
        }
        catch(ConfigurationException ce) {
            ((BaseException)ce).printStackTrace();
            Environment.getInstance().getLogging().logThrowable(ce);
        }
    }

    private void doClean() {
    }

}
