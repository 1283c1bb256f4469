/*
 * Simple test that registers root MyRoot for cleanup and then builds a small tree under it. start
 * first runs the inherited flow (registration, handler, optional cleanup). It then runs this
 * class's testSequence on the handler that flow set.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements a simple and general test.
 */
public class SimpleAPITest extends GeneralConfigTest {

    /**
     * GeneralConfigTest.start() calls only its own private testSequence(), so start() below runs
     * this one.
     */
    private void testSequence() throws Exception {

        // Creates MyRoot with two subconfigurations, taken by name from the map that
        // createSubConfigurations returns. It then stores three entries in MySub1 and attaches a
        // file to sub2_1. Nothing is committed here or in start.
        Configuration c;
        c = handler.createRootConfiguration("MyRoot");

        String[] subNames = {"MySub1", "MySub2"};
        Map subs = c.createSubConfigurations(subNames);
        Configuration sub1 = (Configuration)subs.get("MySub1");
        Configuration sub2 = (Configuration)subs.get("MySub2");
        HashMap values = new HashMap();
        values.put("number", new Integer(2157));
        values.put("string", "this is a test");
        values.put("bytes", new byte[1600]);
        sub1.addConfigEntries(values);
        Configuration sub2_1 = sub2.createSubConfiguration("sub2_1");
        sub2_1.addFileEntry(new File(".\\com\\sap\\engine\\core\\configuration\\test\\test.bmp"));
    }

    void start(boolean clean, ConfigurationHandlerFactory factory) {
        super.start(clean, factory);
        // super.start catches its own exceptions, so this sequence runs even when cleanup failed.
        // Its own failures are printed and logged here.
        try {
            testSequence();
        } catch(Exception e) {
            e.printStackTrace();
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }

    protected void registerUsedRootConfigsForClean() {
        super.registerUsedRootConfigsForClean();
        registeredRootConfigurations.add("MyRoot");
    }

}
