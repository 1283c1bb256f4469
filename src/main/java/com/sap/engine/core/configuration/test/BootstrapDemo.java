/*
 * Creates a small configuration tree through a bootstrap factory built from a connection property
 * file named on the command line. main stores the file name in a static field and calls go. go
 * gets a handler, creates root MyRoot with MySub1 and MySub2, stores three entries in MySub1, adds
 * sub2_1 under MySub2, and then commits and closes everything. Once the factory is built, it is
 * shut down on every exit from go, including failures.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.util.HashMap;
import java.util.Properties;

public class BootstrapDemo {

	private static String connPropertyFileName;

    private ConfigurationHandlerFactory factory;

    private static Properties connProps = new Properties();

    public static void main(String[] args) {
		// Without an argument, nothing is created and only the usage hint is printed.
		if(args.length==0) {
			System.err.println("please provide name of connection property file (e.g. \\com\\sap\\engine\\core\\configuration\\test\\connProps_SAPDB_DirectDriver)");
		} else {
			connPropertyFileName = args[0];
			new BootstrapDemo().go();
		}
    }

    public void go() {
		try {
                    // Create a bootstrap factory from the connection property file.
                    factory = new ConfigurationManagerBootstrapImpl(connPropertyFileName);

                    // Get a ConfigurationHandler instance.
                    ConfigurationHandler handler = factory.getConfigurationHandler();

                    Configuration c;
                    c = handler.createRootConfiguration("MyRoot");

                    String[] subNames = {"MySub1", "MySub2"};
                    c.createSubConfigurations(subNames);
                    Configuration sub1 = c.getSubConfiguration("MySub1");
                    Configuration sub2 = c.getSubConfiguration("MySub2");
                    // The entries are an Integer, a String and a 1600-byte array of zeros, so one
                    // commit stores three different value types.
                    HashMap values = new HashMap();
                    values.put("number", new Integer(2157));
                    values.put("string", "this is a test");
                    values.put("bytes", new byte[1600]);
                    sub1.addConfigEntries(values);
                    Configuration sub2_1 = sub2.createSubConfiguration("sub2_1");

                    handler.commit();
                    handler.closeAllConfigurations();
		} catch (Exception e) {
                    e.printStackTrace();
                    Environment.getInstance().getLogging().logThrowable(e);
		} finally {
                    // factory is still null if the bootstrap constructor threw, so shutdown is
                    // only attempted on a factory that was actually built.
                    if (factory != null)
                    	((ConfigurationManagerBootstrapImpl)factory).shutdown();
		}
    }
}
