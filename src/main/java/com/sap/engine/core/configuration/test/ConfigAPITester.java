/*
 * Command-line driver that reads a runtime properties file and runs the selected configuration
 * test cases against one shared bootstrap factory. loadProperties fills the static runProps. start
 * then builds the factory from the connProps path and runs SimpleAPITest, ExtendedAPITest1,
 * ExtendedAPITest2 and LoadTest in that order, each only when its property equals "true". The
 * clean flag goes to every test, while the thread counts go only to ExtendedAPITest2 and LoadTest.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Main class to run several testcases for the configuration
 * API. Start with a valid runtime properties file as parameter.
 */
public class ConfigAPITester {

    private static Properties runProps = new Properties();

    public static void main(String args[]) {

        // With any other argument count the usage is printed, but start still runs. runProps is
        // then empty, so start only reports the missing connProps property.
        if (args.length == 1) {
            loadProperties(args[0]);
        } else {
            System.err.println("Wrong argument list.");
            System.err.println("Usage: java ConfigAPITester <Runtime properties>");
        }
        new ConfigAPITester().start();

    }

    /**
     * Load failures are reported and logged but not rethrown, which leaves runProps empty or
     * partly filled. start then works from whatever was loaded.
     */
    private static void loadProperties(String fileName) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            runProps.load(fis);
        } catch (FileNotFoundException fnfe) {
            System.err.println("Runtime property file "+fileName+" not found.");
            Environment.getInstance().getLogging().logThrowable(fnfe, (byte) 5);
        } catch (IOException ioe) {
            System.err.println("Could not load runtime property file "+fileName) ;
            Environment.getInstance().getLogging().logThrowable(ioe, (byte) 5);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // nothing more to do once the properties are read
                }
            }
        }
    }

    private void start() {
        // The connProps value is echoed first, so a printed null shows that the property was
        // missing.
        System.out.println(runProps.getProperty("connProps"));
        if (runProps.getProperty("connProps") != null) {
            ConfigurationHandlerFactory factory;
            try {
                // A failing bootstrap ends start before any test runs, since every test needs this
                // factory.
                factory = new ConfigurationManagerBootstrapImpl(runProps.getProperty("connProps"));
            }
            catch(Exception e) {
                System.err.println("ConfigurationHandlerFactoryTestImpl could not be instantiated.");
                Environment.getInstance().getLogging().logThrowable(e, (byte) 5);
                return;
            }

            // clean database first true/false
            boolean clean = false;
            // Only the exact value "true" enables cleaning, so "TRUE" or "yes" leave it false. The
            // same rule selects each test below.
            if (runProps.getProperty("clean") != null && runProps.getProperty("clean").equals("true")) {
                clean = true;
            }
            if (runProps.getProperty("SimpleAPITest") != null && runProps.getProperty("SimpleAPITest").equals("true")) {
                SimpleAPITest test = new SimpleAPITest();
                test.start(clean, factory);
            }
            if (runProps.getProperty("ExtendedAPITest1") != null && runProps.getProperty("ExtendedAPITest1").equals("true")) {
                ExtendedAPITest1 test = new ExtendedAPITest1();
                test.start(clean, factory);
            }
            if (runProps.getProperty("ExtendedAPITest2") != null && runProps.getProperty("ExtendedAPITest2").equals("true")) {
                // A missing thread count property leaves 0 in threadCount. A non-numeric value
                // such as "abc" ends start at once, so LoadTest is skipped as well.
                int threadCount = 0;
                if (runProps.getProperty("ExtendedAPITest2_ThreadCount") != null) {
                   try {
                       threadCount = Integer.parseInt(runProps.getProperty("ExtendedAPITest2_ThreadCount"));
                   } catch (NumberFormatException nfe) {
                       System.err.println("ExtendedAPITest2_ThreadCount=\""+runProps.getProperty("ExtendedAPITest2_ThreadCount")+"\" is not a valid integer.");
                       Environment.getInstance().getLogging().logThrowable(nfe, (byte) 5);
                       return;
                   }
                }
                ExtendedAPITest2 test = new ExtendedAPITest2();
                test.start(clean, threadCount, factory);
            }
            if (runProps.getProperty("LoadTest") != null && runProps.getProperty("LoadTest").equals("true")) {
                int threadCount = 0;
                if (runProps.getProperty("LoadTest_ThreadCount") != null) {
                   try {
                       threadCount = Integer.parseInt(runProps.getProperty("LoadTest_ThreadCount"));
                   } catch (NumberFormatException nfe) {
                       System.err.println("LoadTest_ThreadCount=\""+runProps.getProperty("LoadTest_ThreadCount")+"\" is not a valid integer.");
                       Environment.getInstance().getLogging().logThrowable(nfe, (byte) 5);
                       return;
                   }
                }
                LoadTest test = new LoadTest();
                test.start(clean, threadCount, factory);
            }
        } else {
            System.err.println("No property \"connProps\" provided.");
        }
    }

}
