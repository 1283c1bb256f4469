package com.sap.engine.services.keystore.impl.storage;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStoreException;
import java.util.Properties;

/**
 * Static helpers that keep a view's properties as config entries of its Configuration. Reads are
 * retried the same way as in EntriesStorage.
 */
public class PropertiesStorage {

    /**
     * Configuration failures are retried up to roughly 1000 times with waits of up to 100 ms each,
     * so about 100 seconds in total.
     */
    private static final int MAX_ATTEMPTS = 1000;
    private static final int TIMEOUT = 100;

    private static final int _GET_ALL_PROPERTIES = 0;
    private static final int _GET_ONE_PROPERTY   = 1;

    /**
     * Reads the current view properties.
     *
     * @param view The view to work with. The pointer has to be non NULL!!!
     * @return The views properties.
     */
    public static Properties getKeystoreViewProperties(String keystoreViewAlias, Configuration view) throws KeyStoreException {
        Properties properties = new Properties();
        try {
            // Every failure, including a ConfigurationException that outlasts the retries, is
            // reported as the view not being found.
            return (Properties) execSynchronizedRead(_GET_ALL_PROPERTIES, keystoreViewAlias, view);
        } catch (Exception e) {
            Object[] params = {keystoreViewAlias};
            BaseKeystoreException bex = new BaseKeystoreException("KeyStore view with name [{0}] not found.", params,e);
            SimpleLogger.log(500, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0014", "KeyStore view with name [{0}] not found.", params);
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0014", "KeyStore view with name [{0}] not found.", params);
            throw bex;
        }
    }

    /**
     * Sets single property for the current view.
     * The key should be such, that no exceptions could occur while adding it to the properties object.
     *
     * @param keystoreViewAlias The view name to work on.
     * @param key     The key of the property.
     * @param value   The value of the property.
     * @param view The view to work with. The pointer has to be non NULL!!!
     */
    public static void setProperty(String keystoreViewAlias, String key, String value, Configuration view) throws KeyStoreException {
        try {
            // The true flag lets this call create or replace the entry. The write is done once and
            // is not retried.
            view.modifyConfigEntry(key, value, true);
        } catch (Exception e) {
            Object[] params = {keystoreViewAlias, key, value};
            BaseKeystoreException bex = new BaseKeystoreException("Set property with a key[{1}] and value[{2}] for view [{0}] failed", params, e);
            SimpleLogger.log(500, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0015", "Set property with a key[{1}] and value[{2}] for view [{0}] failed", params);
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0015", "Set property with a key[{1}] and value[{2}] for view [{0}] failed", params);
            throw bex;
        }
    }

    /**
     * Removes single property for the current view.
     *
     * @param keystoreViewAlias The name of the view to work on.
     * @param key     The key for the property to be removed.
     * @param view The view to work with. The pointer has to be non NULL!
     * @throws java.security.KeyStoreException when the operation is NOT successfully finished!
     */
    public static void removeProperty(String keystoreViewAlias, String key, Configuration view) throws KeyStoreException {
        try {
            // Removing a key that is not present does nothing and does not throw.
            if (view.existsConfigEntry(key)) {
                view.deleteConfigEntry(key);
            }
        } catch (Exception e) {
            Object[] params = {keystoreViewAlias, key};
            BaseKeystoreException bex = new BaseKeystoreException("Cannot remove a property with key[{1}] for view [{0}]", params, e);
            SimpleLogger.log(500, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0017", "Cannot remove a property with key[{1}] for view [{0}]", params);
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0017", "Cannot remove a property with key[{1}] for view [{0}]", params);
            throw bex;
        }
    }

    /**
     * Gets a value for a certain property.
     * In case there is no property with this key - a KeyStoreException is thrown.
     *
     * @param keystoreViewAlias The name of the view to work on.
     * @param key     The key for the property.
     * @param view The view to work with. The pointer has to be non NULL!!!
     * @return The value of the property.
     */
    public static String getProperty(String keystoreViewAlias, String key, Configuration view) throws KeyStoreException {
        String result = null;
        try {
            // Parameters are in the order _get_one_property reads them: view, key, alias.
            result = (String) execSynchronizedRead(_GET_ONE_PROPERTY, view, key, keystoreViewAlias);
        } catch (NameNotFoundException nnfe) {
            Object[] params = {keystoreViewAlias, key};
            BaseKeystoreException bex = new BaseKeystoreException("Cannot get a property with key[{1}] for view [{0}]", params,nnfe);
            throw bex;
        } catch (KeyStoreException ke) {
            throw ke;
        } catch (Exception e) {
            Object[] params = {keystoreViewAlias, key};
            BaseKeystoreException bex = new BaseKeystoreException("Cannot get a property with key[{1}] for view [{0}]", params,e);
            SimpleLogger.log(500, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0019", "Cannot get a property with key[{1}] for view [{0}]", params);
            SimpleLogger.traceThrowable(500, KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0019", "Cannot get a property with key[{1}] for view [{0}]", params);
            throw bex;
        }
        return result;
    }

    /**
     * Waits on the class monitor, which this static synchronized method already holds. An
     * interrupt ends the wait and the thread's interrupt status is restored.
     */
    private static synchronized void waitFor(int timeout) {
        try {
            PropertiesStorage.class.wait(timeout);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
    }

    private static Object execSynchronizedRead(int opCode, Object... params) throws Exception {
        int counter = 0;
        while (true) {
            try {
                return callRelevantMethod(opCode, params);
            } catch (Exception e) {
                // Only ConfigurationException is retried; any other exception is rethrown at once.
                if (counter++ > MAX_ATTEMPTS || !(e instanceof ConfigurationException) || Thread.currentThread().isInterrupted()) {
                    throw e; /* Pass exception up to the calling class and do not try again. */
                }
                /* Configuration failures are retried after a short wait. */
                waitFor(TIMEOUT);
            }
        }
    }

    private static Object callRelevantMethod(int opCode, Object... params) throws ConfigurationException, KeyStoreException {
        switch (opCode) {
            case _GET_ALL_PROPERTIES: return _get_all_properties(params);
            case _GET_ONE_PROPERTY:   return _get_one_property(params);
            default:
                throw new KeyStoreException("Unknown operation code: " + opCode);
        }
    }

    private static Properties _get_all_properties(Object... params) throws ConfigurationException {
        String keystoreViewAlias = (String) params[0];
        Configuration view       = (Configuration) params[1];
        Properties result = new Properties();
        String[] propsEntryNames = view.getAllConfigEntryNames();
        for (String propsEntryName : propsEntryNames) {
            // Each config entry value is cast to String, so a non-String value makes the read fail
            // with ClassCastException, which is not retried.
            result.setProperty(propsEntryName, (String) view.getConfigEntry(propsEntryName));
        }
        return result;
    }

    private static String _get_one_property(Object... params) throws ConfigurationException, KeyStoreException {
        Configuration view = (Configuration) params[0];
        String key = (String) params[1];
        String keystoreViewAlias = (String) params[2];
        try {
            return (String) view.getConfigEntry(key);
        } catch (NameNotFoundException nnfe) {
            // A missing key becomes a KeyStoreException here, so it is thrown out of the retry
            // loop at once instead of being retried.
            params  = new Object[] {keystoreViewAlias, key};
            BaseKeystoreException bex = new BaseKeystoreException("Cannot get a property with key[{1}] for view [{0}]", params,nnfe);
            throw bex;
        }
    }
}
