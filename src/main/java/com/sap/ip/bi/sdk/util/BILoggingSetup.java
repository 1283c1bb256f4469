package com.sap.ip.bi.sdk.util;

import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.sap.tc.logging.PropertiesConfigurator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Initialize the configuration of the logging service for the SDK.  By default,
 * logging configuration is read from the resource properties of this class.
 * If a JNDI binding <code>java:comp/env/SDK</code> exists, no configuration is
 * done here.
 * <p>
 * You can override logging configuration by calling the {@link #setup(File)} method.
 */
public class BILoggingSetup {

    /** token for EIS 6.2, used to distinguish between 6.2 and 6.3 */
    final static String EISCONNECTIONS_620_S = "EISConnections";

    /** token for EIS 6.3, used to distinguish between 6.2 and 6.3 */
    final static String EISCONNECTIONS_630_S = "java:comp/env/SDK";

    /**
     * Logging Category.
     * See {@link #UDCONNECT}, {@link #CONNECTION}, {@link #METADATA}, and {@link #QUERY}
     * for information about specific components.
     */
    static public class Category {
        /**
         * Name passed to the logging library to look up the category.
         */
        private final String cat;
        private Category (String cat) {
            this.cat = cat;
        }

        public String toString() {
            return cat;
        }

        /**
         * Get the category. This calls {@link com.sap.tc.logging.Category#getCategory(java.lang.String)}.
         */
        public com.sap.tc.logging.Category getCategory() {
            return com.sap.tc.logging.Category.getCategory(cat);
        }

        /**
         * All four categories share the same name, so they resolve to one logging category and
         * cannot be configured apart.
         */
        final static Category UDCONNECT = new Category("/Applications/BI/UDI");
        final static Category CONNECTION = new Category("/Applications/BI/UDI");
        final static Category METADATA = new Category("/Applications/BI/UDI");
        final static Category QUERY = new Category("/Applications/BI/UDI");
    }

    /** Category to be used for logging of UDConnection operation. */
    final public static Category UDCONNECT = Category.UDCONNECT;

    /** Category to be used for logging of connection events. */
    final public static Category CONNECTION = Category.CONNECTION;
    /** Category to be used for logging of metadata access. */
    final public static Category METADATA = Category.METADATA;
    /** Category to be used for logging of query execution. */
    final public static Category QUERY = Category.QUERY;

    /* static initializer: load properties, initialize property configurator */

    // configuration read from the resource properties of this class
    private static BIResourceProperties loggingProps;

    /**
     * Stays null when the JNDI binding exists; code using it must allow for that.
     */
    private static PropertiesConfigurator propConf;

    /**
     * Filled lazily on first use in the static block.
     */
    static Class bILoggingSetupClass; 

    static {

        // query JNDI context to find out whether the SDK jar is deployed
        // in a version 6.2 or 6.3 EIS.
        boolean useLoggingProperties = true;
        // Any NamingException, including no JNDI provider at all, leaves the resource properties
        // in use.
        try {
            InitialContext initctx = new InitialContext();
            Context ctx = (Context)initctx.lookup(EISCONNECTIONS_630_S);
            // Only a non-null lookup result turns the resource configuration off.
            if (ctx != null) useLoggingProperties = false;
            // if there is a binding with the right name, we're on EIS 6.3
        } catch (NamingException ex) {   /* ignore */  }

        if (useLoggingProperties) {
            loggingProps = new BIResourceProperties(
                bILoggingSetupClass == null ? (bILoggingSetupClass = classForName("com.sap.ip.bi.sdk.util.BILoggingSetup")) : bILoggingSetupClass);

            // initialize property configurator with sdk configuration
            propConf = new PropertiesConfigurator(loggingProps);
            // Runs once per class load, before any setup call.
            propConf.configure();
        }
        else {
            loggingProps = null;
            propConf = null;
        }
    }

    /** no need to create instances of this. */
    private BILoggingSetup() {
    }

    /**
     * Set up logging with specific properties in <code>propFile</code>.
     */
    public static void setup(File propFile) throws IOException {
        // A fresh configurator is built from the file alone; it does not merge with the resource
        // properties.
        Properties defaults = new Properties();
        // The input stream is closed after loading.
        FileInputStream in = new FileInputStream(propFile);
        try {
            defaults.load(in);
        } finally {
            in.close();
        }
        PropertiesConfigurator propConf = new PropertiesConfigurator(defaults);
        propConf.configure();
    }

    // utility for when loading classes fails.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turned into an Error because a missing class here leaves the static initializer
            // nothing to fall back on.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
