package com.sap.engine.interfaces.sca.config;

import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;
import com.sap.tc.logging.Location;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.namespace.QName;

/**
 * This class is used to get configuration data for specific reference.
 */
public abstract class ESBConfigurationFactory {
    /**
     * Binding type names passed to getConfiguration.
     */
    public static final String BINDING_TYPE_WS  = "WS";
    public static final String BINDING_TYPE_RFC = "RFC";
    public static final String BINDING_TYPE_SCA = "Local";
    private static final Location LOCATION = Location.getLocation(ESBConfigurationFactory.class);

    /**
     * Cached factory shared by all callers; the unsynchronized check lets concurrent first calls
     * each perform a lookup.
     */
    private static ESBConfigurationFactory inner = null;

    /**
     * Get instance of ESBConfigurationFactory. Instance is retrieved using EspService.
     */
    public static ESBConfigurationFactory newInstance() throws ESBConfigurationException {
        ESBConfigurationFactory result;
        // Always true, so the cached branch is the one that runs and the lookup happens once until
        // it succeeds.
        boolean cache = true;
        if(cache) {
            // A failed lookup leaves the cache null, so the next call tries again.
            if (inner == null) {
                inner = getEspService();
            }
            result = inner;
        } else {
            result = getEspService();
        }
        return result;
    }

    /**
     * Load a configuration object for component reference which is resolved to a specific binding type.
     * Configuration is found by appName, composite, component, reference and binding type.
     */
    public abstract ESBConfigurationObject getConfiguration(String appName, QName composite,
        String component, String reference, String bindingType)
        throws ESBConfigurationException;

    /**
     * Checks whether a connectivity for the specified {@code connectivityType} is registered. In case
     * the {@code connectivityType} exists, the returned result would be {@code true} (else - {@code false}).
     * @param connectivityType - the connectivity type the to be checked
     * @return whether the connectivity is registered (<b>true</b>) or not (<b>false</b>).
     */
    public abstract boolean isConnectivityRegistered(String connectivityType)
        throws ESBConfigurationException;

    /**
     * Retrieves the connectivity types, which are currently registered.
     * @return an array with all connectivity types.
     */
    public abstract String[] getConnectivityTypes() throws ESBConfigurationException;

    private static ESBConfigurationFactory getEspService() throws ESBConfigurationException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        // The lookup is made in the domain naming context.
        env.put("domain", "true");
        String serviceId = "tc~esi~esp~srv";
        InitialContext ic = null;
        ESBConfigurationFactory result = null;
        try {
            ic = new InitialContext(env);
            result = (ESBConfigurationFactory) ic.lookup(serviceId);
            // A null lookup result is reported the same way as a naming failure.
            if (result == null) {
                throw new ESBConfigurationException(serviceId + " is not started");
            }
            return result;
        } catch (NamingException e) {
            // The naming error is traced and then rethrown as the cause of the configuration
            // exception.
            LOCATION.traceThrowableT(100, e.getMessage(), e);
            throw new ESBConfigurationException(serviceId + " is not started", e);
        } finally {
            if (ic != null) {
                try {
                    ic.close();
                } catch (NamingException ce) {
                    LOCATION.traceThrowableT(100, ce.getMessage(), ce);
                }
            }
        }
    }
}
