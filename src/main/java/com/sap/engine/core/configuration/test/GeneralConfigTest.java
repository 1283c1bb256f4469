/*
 * Base test flow: start builds a fresh list of root configuration names and lets subclasses add to
 * it through registerUsedRootConfigsForClean. It then obtains a handler, optionally deletes every
 * listed root, and runs the test sequence. Any exception, including a failed cleanup, is printed
 * and logged, and the test sequence is then skipped.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The basis of all other test cases. Provides initiallisation
 * and cleanup support.
 */
public class GeneralConfigTest {

    protected ConfigurationHandler handler;

    protected Vector registeredRootConfigurations;

    void start(boolean clean, ConfigurationHandlerFactory factory) {
        try {
            registeredRootConfigurations = new Vector();
            registerUsedRootConfigsForClean();
            handler = factory.getConfigurationHandler();
            if (clean) {
                doClean();
            }
            testSequence();
        } catch(Exception e) {
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }

    private void testSequence() throws Exception {
        
    }

    /**
     * The deletions of all registered roots are committed together. If any open or delete fails,
     * everything is rolled back and the exception is rethrown. With an empty list it only commits.
     * The finally block closes all configurations, so the test sequence starts with none open.
     */
    private void doClean() throws Exception {
        Configuration c;

        Enumeration enumeration = registeredRootConfigurations.elements();
        try {
            while (enumeration.hasMoreElements()) {
                // open in write mode (1) and delete each registered root
                c = handler.openConfiguration((String)enumeration.nextElement(), 1);
                c.deleteConfiguration();
            }
            handler.commit();
        } catch (Exception e) {
            handler.rollback();
            throw e;
        } finally {
            handler.closeAllConfigurations();
        }
    }

    protected void registerUsedRootConfigsForClean() {

    }

}
