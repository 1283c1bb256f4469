package com.sap.engine.services.wsrm.common;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.Behaviour;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.ConfigValueType;
import com.sap.engine.services.webservices.espbase.configuration.InterfaceData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.PropertyType;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.main.RMU;

import java.util.Hashtable;

/**
 * This class is a wrapper for configuration values.
 * It give a better control of how we get values from the
 * various levels of configuration settings like 
 * the binding, interface, service or runtime levels 
 * of the messaging layer MessageContext objects.<br>

 */

public class ReliableConfiguration {
    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/common/ReliableConfiguration.java#1 $";
    /**
     * The Constant TRACE.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Default values that we will use if values are not provided by the user of the system.
     */
    private static Hashtable DEFAULT_VALUES_CLIENT = new Hashtable();
    private static Hashtable DEFAULT_VALUES_SERVICE = new Hashtable();
    //singleton instance of the current class
    private static ReliableConfiguration SINGLETON = new ReliableConfiguration();

    static {
        // The client and service defaults differ only in TransportPattern (sync vs async) and
        // RetryCount, which exists only on the service side.
        DEFAULT_VALUES_CLIENT.put("RMprotocol", "http://schemas.xmlsoap.org/ws/2005/02/rm");
        // Durations are in milliseconds: 259200000 is 3 days, 180000 is 3 minutes and 5000 is 5
        // seconds.
        DEFAULT_VALUES_CLIENT.put("SequenceLifetime", String.valueOf(259200000L));
        DEFAULT_VALUES_CLIENT.put("InactivityTimeout", String.valueOf(0L));
        DEFAULT_VALUES_CLIENT.put("RetransmissionInterval", String.valueOf(180000L));
        DEFAULT_VALUES_CLIENT.put("AckInterval", String.valueOf(5000L));
        DEFAULT_VALUES_CLIENT.put("ExponentialBackoff", "false");
        // Add the default "transport-pattern" setting - i.e. "sync"
        DEFAULT_VALUES_CLIENT.put("TransportPattern", "sync");
        // Add the default "create-sequence-handshake" setting - i.e. "simplex"
        DEFAULT_VALUES_CLIENT.put("CreateSequenceHandshake", "simplex");

        DEFAULT_VALUES_SERVICE.put("RMprotocol", "http://schemas.xmlsoap.org/ws/2005/02/rm");
        DEFAULT_VALUES_SERVICE.put("SequenceLifetime", String.valueOf(259200000L));
        DEFAULT_VALUES_SERVICE.put("InactivityTimeout", String.valueOf(0L));
        DEFAULT_VALUES_SERVICE.put("RetransmissionInterval", String.valueOf(180000L));
        DEFAULT_VALUES_SERVICE.put("RetryCount", String.valueOf(5));
        DEFAULT_VALUES_SERVICE.put("AckInterval", String.valueOf(5000L));
        DEFAULT_VALUES_SERVICE.put("ExponentialBackoff", "false");
        DEFAULT_VALUES_SERVICE.put("TransportPattern", "async");
        DEFAULT_VALUES_SERVICE.put("CreateSequenceHandshake", "simplex");
    }

    private ReliableConfiguration() {
    }

    /**
     * Gets the instance of the current class.
     *
     * @return the instance
     */
    public static ReliableConfiguration getInstance() {
        return SINGLETON;
    }

    /**
     * Wrapper function that allows getting of configuration values from lower levels in the configuration hierarchy.
     * 
     * @param ctx context composition to lookup configuration values in
     * @param propName the property name to lookup 
     * @return configured (if present in the configuration model) or default value of the given property name
     * @throws ReliableMessagingException
     */
    public String getConfigValue(ConfigurationContext ctx, String propName) 
             throws ReliableMessagingException {
        final String SIGNATURE = "getConfigValue(ConfigurationContext, String, String)";
        return getConfigValue(ctx, propName, "http://www.sap.com/710/soap/features/reliableMessaging/");
    }

    /**
     * Gets the config value.
     *
     * @param ctx the ctx
     * @param propName the prop name
     * @param ns the ns
     * @return the config value
     * @throws ReliableMessagingException the reliable messaging exception
     */
    public String getConfigValue(ConfigurationContext ctx, String propName, String ns) 
             throws ReliableMessagingException {
        if (ns == null) {
            ns = "http://www.sap.com/710/soap/features/reliableMessaging/";
        }
        String result = null;
        BindingData bData = null;
        InterfaceData iData = null;
        String operationName = null;
        // Client contexts read the runtime and design-time configuration from the static context,
        // and the Java operation name is mapped to its WSDL name. A missing mapping is a hard
        // error, not a fallback to the non-operation level.
        if (ctx instanceof ClientConfigurationContext) {
            ClientConfigurationContext clientCtx = (ClientConfigurationContext)ctx;
            bData = clientCtx.getStaticContext().getRTConfig();
            iData = clientCtx.getStaticContext().getDTConfig();
            InterfaceMapping iMapping = clientCtx.getStaticContext().getInterfaceData();
            OperationMapping oMapping = iMapping.getOperationByJavaName(clientCtx.getOperationName());
            if (oMapping == null) {
                throw new ReliableMessagingException("Missing mapping from Java to WSDL operation name");
            }
            operationName = oMapping.getWSDLOperationName();
        }
        else if (ctx instanceof ProviderContextHelper) {
            ProviderContextHelper ctxHelper = (ProviderContextHelper)ctx;
            bData = ctxHelper.getStaticContext().getRTConfiguration();
            iData = ctxHelper.getStaticContext().getDTConfiguration().getInterfaceData();
            try {
                if (RMU.checkForOperation(ctxHelper)) {
                    operationName = ctxHelper.getOperation().getWSDLOperationName();
                }
            }
            catch (RuntimeProcessException ex) {
                throw new ReliableMessagingException("Obtaining operation mapping failed", ex);
            }
        }

        // Lookup order is binding (operation, then binding-wide), then interface (operation, then
        // interface-wide), then the built-in defaults. The first non-null value wins.
        if (bData != null) {
            result = getConfigValue(bData, operationName, propName, ns);
        }
        if (result == null && iData != null) {
            result = getConfigValue(iData, operationName, propName, ns);
        }
        // if there's no value found in the proper configuration levels use the default one.
        return (result != null) ? result : getDefaultValue(ctx, propName, ns);
    }
    
    /**
     * Gets the config value.
     *
     * @param behaviour the behaviour
     * @param propName the prop name
     * @return the config value
     */
    public String getConfigValue(Behaviour behaviour, String propName) {
        // Only the Behaviour's own property list and the defaults are searched, with the fixed
        // reliableMessaging namespace.
        String result = findProperty(behaviour.getPropertyList(), propName, "http://www.sap.com/710/soap/features/reliableMessaging/");
        return (result != null) ? result : getDefaultValue(null, propName, "http://www.sap.com/710/soap/features/reliableMessaging/");
    }
    
    /**
     * Binding level value resolving.
     *
     * @param bData the b data
     * @param operationName the operation name
     * @param propName the prop name
     * @return the config value
     */
    public String getConfigValue(BindingData bData, String operationName, String propName) {
        return getConfigValue(bData, operationName, propName, "http://www.sap.com/710/soap/features/reliableMessaging/");
    }
    
    /**
     * Interface level value resolving.
     *
     * @param iData the i data
     * @param operationName the operation name
     * @param propName the prop name
     * @return the config value
     */
    public String getConfigValue(InterfaceData iData, String operationName, String propName) {
        return getConfigValue(iData, operationName, propName, "http://www.sap.com/710/soap/features/reliableMessaging/");
    }

    /**
     * Binding level value resolving.
     *
     * @param bData the b data
     * @param operationName the operation name
     * @param propName the prop name
     * @param ns the ns
     * @return the config value
     */
    public String getConfigValue(BindingData bData, String operationName, String propName, String ns) {
        PropertyListType[] propLists = null;
        // An empty namespace is treated like null here, unlike the context-based overload, which
        // replaces only null.
        if (ns == null || ns.equals("")) {
            ns = "http://www.sap.com/710/soap/features/reliableMessaging/";
        }
        if (operationName != null) {
            OperationData[] oData = bData.getOperation();
            for (int i = 0 ; i < oData.length; i++) {
                // Operation names are compared case-insensitively, and only the first match is
                // used.
                if (oData[i].getName().equalsIgnoreCase(operationName)) {
                    propLists = oData[i].getPropertyList();
                    break;
                }
            }
        }
        String result;
        // A property missing at operation level falls back to the binding-wide list, even when the
        // operation itself was found.
        if (propLists == null || ( (result = findProperty(propLists, propName, ns)) == null)) {
            result = findProperty(bData.getPropertyList(), propName, ns);
        }
        return result;
    }
    
    /**
     * Interface level value resolving.
     *
     * @param iData the i data
     * @param operationName the operation name
     * @param propName the prop name
     * @param ns the ns
     * @return the config value
     */
    public String getConfigValue(InterfaceData iData, String operationName, String propName, String ns) {
        PropertyListType[] propLists = null;
        if (ns == null || ns.equals("")) {
            ns = "http://www.sap.com/710/soap/features/reliableMessaging/";
        }
        if (operationName != null) {
            OperationData[] oData = iData.getOperation();
            for (int i = 0 ; i < oData.length; i++) {
                if (oData[i].getName().equalsIgnoreCase(operationName)) {
                    propLists = oData[i].getPropertyList();
                    break;
                }
            }
        }
        String result;
        if (propLists == null || ( (result = findProperty(propLists, propName, ns)) == null)) {
            // Falls back to the interface-wide list, in the same way as the binding-level lookup.
            result = findProperty(iData.getPropertyList(), propName, ns);
        }
        return result;
    }
    
    /**
     * Parses an config value from a structure of PropertyListTypes.
     *
     * @param propLists the prop lists
     * @param propName the prop name
     * @param ns the ns
     * @return the string
     */
    public String findProperty(PropertyListType[] propLists, String propName, String ns) {
        String result = null;
        // The first match in list order wins. The namespace is checked again on each property even
        // after filtering by namespace.
        for (int i = 0; i < propLists.length; i++) {
            PropertyType[] props = propLists[i].getPropertiesByNS(ns);
            for (int j = 0; j < props.length; j++) {
                PropertyType prop = props[j];
                if (prop.getName().equals(propName) && prop.getNamespace().equals(ns)) {
                    result = prop.get_value();
                    return result;
                }
            }
        }
        return result;
    }
    
    /**
     * Resolves a config value from an array of ConfigValueTypes; the last match wins.
     *
     * @param configValues the config values
     * @param confValue the conf value
     * @param ns the ns
     * @return the string
     */
    public String findConfigValue(ConfigValueType[] configValues, String confValue, String ns) {
        String result = null;
        // The loop does not break, so when a name appears more than once, the last entry wins.
        // This is the opposite of findProperty.
        for (int i = 0; i < configValues.length; i++) {
            ConfigValueType configValue = configValues[i];
            if (configValue.getName().equals(confValue) && configValue.getNamespace().equals(ns)) {
                result = configValue.get_value();
            }
        }
        return result;
    }
    
    /**
     * Retrieves default values for various config settings.
     *
     * @param ctx context details
     * @param propName the prop name
     * @param ns the ns
     * @return the default value
     */
    private String getDefaultValue(ConfigurationContext ctx, String propName, String ns) {
        String result = null;
        // Defaults exist only for the two known feature namespaces; any other namespace yields
        // null. A null or non-client context, including the Behaviour path, gets the service
        // defaults.
        if ("http://www.sap.com/710/soap/features/reliableMessaging/".equals(ns) || "http://www.sap.com/NW05/soap/features/wsrm/".equals(ns)){
            if (ctx instanceof ClientConfigurationContext ) {
                result = (String) DEFAULT_VALUES_CLIENT.get(propName);
            } else {
                result = (String) DEFAULT_VALUES_SERVICE.get(propName);
            }
        }

        return result;
    }
}
