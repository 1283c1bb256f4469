package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the undeploy mapping file once at construction and builds two lazily created lookups from
 * it. Each entry has the form "dcVendor$dcName=rtVendor$rtName", split at the first '$' on each
 * side.
 */
public class ComponentsMapping {
    private static final Location LOCATION = Location.getLocation(ComponentsMapping.class);

    /**
     * Constant array with known provider names.
     */
    private static final String[] SAP_PROVIDERS = new String[]{ "engine.sap.com", "sap.com" };

    Properties mapping = null;

    /**
     * Runtime name to DC [vendor, name] mapping
     */
    private volatile Map<String, String[]> mapJ2eeServiceRT2DC;
    /**
     * DC software element ID to runtime name mapping
     */
    private volatile Map<String, String> mapJ2eeServiceDC2RT;

    /**
     * Contructor
     */
    public ComponentsMapping(ServiceContext serviceContext) throws ConfigurationException, IOException {
        // The properties are loaded only here, so later changes to the stored mapping file are not
        // seen by this instance.
        mapping = getComponentMapping(serviceContext);
    }

    /**
     * Returns J2EE service runtime name for J2EE service software component specified by given vendor name and component name.
     * Component versions are ignored. If no component found, null is returned.
     * @param dcVendor
     * @param dcName
     * @return runtime service name or null
     */
    public String getJ2eeServiceRT(String dcVendor, String dcName) {
        // The key is built as "vendor/name", the same form createMapJ2eeServiceDC2RT uses, so both
        // sides must keep that format.
        String softwareElementID = getSoftwareElementID(dcVendor, dcName);
        return getMapJ2eeServiceDC2RT().get(softwareElementID);
    }

    /**
     * Returns J2EE service runtime name for J2EE service software component specified by given SoftwareElementID
     * (vendor/name).
     * Component versions are ignored. If no component found, null is returned.
     * @param softwareElementID
     * @return runtime service name or null
     */
    public String getJ2eeServiceRT(String softwareElementID) {
        return getMapJ2eeServiceDC2RT().get(softwareElementID);
    }

    /**
     * Returns J2EE service name encapsuleted in String array [vendor, name], specified by runtime service name.
     * @param serviceRuntimeName
     * @return [vendor, name] array or null of DC doesn't exists.
     */
    public String[] getJ2eeServiceDC(String serviceRuntimeName) {
        return getMapJ2eeServiceRT2DC().get(serviceRuntimeName);
    }



    /**
     * Returns J2EE services stored in mapping, with runtime name as key and [vendor, name] of the DC as value.
     * The map is created lazily.
     * @return
     */
    private Map<String, String[]> getMapJ2eeServiceRT2DC() {
        // Double-checked lazy initialization. The field is volatile, so another thread sees the
        // reference only after the map is filled, and the map is never written after creation.
        if (mapJ2eeServiceRT2DC == null) {
            synchronized (this) {
                if (mapJ2eeServiceRT2DC == null) {
                    mapJ2eeServiceRT2DC = createMapJ2eeServiceRT2DC();
                }
            }
        }
        return mapJ2eeServiceRT2DC;
    }

    private Map<String, String[]> createMapJ2eeServiceRT2DC() {
        Map<String, String[]> result = null;
        int size = mapping.size();
        result = new HashMap<String, String[]>(size);
        // Entries with no '$' on either side are logged and skipped, so the result may hold fewer
        // entries than the file.
        for (Iterator i = mapping.keySet().iterator(); i.hasNext();) {
            String key = (String)i.next();
            String value = (String)mapping.get(key);
            //separate name from vendor: extract string to $ (dollar sign)
            int index = key.indexOf('$');
            if (index == -1) {
                LOCATION.errorT("createMapJ2eeServiceRT2DC() WRONG mapping found : ? " + key + "=" + value);
                continue;
            }
            // Only the first '$' splits. For example, "a$b$c" gives vendor "a" and name "b$c".
            String dcVendor = key.substring(0, index);
            String dcName = key.substring(index + 1);

            index = value.indexOf('$');
            if (index == -1) {
                LOCATION.errorT("createMapJ2eeServiceRT2DC() WRONG mapping found : " + key + "=" + value + " ?");
                continue;
            }
            String rtVendor = value.substring(0, index);
            String rtName = value.substring(index + 1);
            // The runtime name is normalized the same way as in createMapJ2eeServiceDC2RT, so the
            // two maps stay inverse for valid entries.
            String runtimeServiceName = modifyComponentName(rtName, rtVendor);
            // Duplicate runtime names overwrite earlier entries, so the last one in iteration
            // order wins.
            result.put(runtimeServiceName, new String[]{ dcVendor, dcName });
        }

        return result;
    }

    /**
     * Returns known J2EE service software element ID concatenating vendor and name as the following:
     * vendor+'/'+name.
     * @param dcVendor
     * @param dcName
     * @return
     */
    public static String getSoftwareElementID(String dcVendor, String dcName) {
        // A null vendor or name becomes the text "null" here, for example "null/x".
        return dcVendor + '/' + dcName;
    }

    /**
     * Returns J2EE services stored in mapping, with software element ID (vendor/name) as key and runtime name
     * as value. The map is created lazily.
     * @return
     */
    private Map<String, String> getMapJ2eeServiceDC2RT() {
        if (mapJ2eeServiceDC2RT == null) {
            synchronized (this) {
                if (mapJ2eeServiceDC2RT == null) {
                    mapJ2eeServiceDC2RT = createMapJ2eeServiceDC2RT();
                }
            }
        }
        return mapJ2eeServiceDC2RT;
    }


    private Map<String, String> createMapJ2eeServiceDC2RT() {
        Map<String, String> result = null;
        int size = mapping.size();
        result = new HashMap<String, String>(size);
        for (Iterator i = mapping.keySet().iterator(); i.hasNext();) {
            String key = (String)i.next();
            String value = (String)mapping.get(key);
            //separate name from vendor: extract string to $ (dollar sign)
            int index = key.indexOf('$');
            if (index == -1) {
                LOCATION.errorT("createMapJ2eeServiceRT2DC() WRONG mapping found : ? " + key + "=" + value);
                continue;
            }
            String dcVendor = key.substring(0, index);
            String dcName = key.substring(index + 1);
            // This uses the same "vendor/name" key format that getJ2eeServiceRT(vendor, name)
            // builds.
            String softwareElementID = getSoftwareElementID(dcVendor, dcName);
            index = value.indexOf('$');
            if (index == -1) {
                LOCATION.errorT("createMapJ2eeServiceDC2RT() WRONG mapping found : " + key + "=" + value + " ?");
                continue;
            }
            String rtVendor = value.substring(0, index);
            String rtName = value.substring(index + 1);
            String runtimeServiceName = modifyComponentName(rtName, rtVendor);
            // If two keys give the same software element ID, the later entry replaces the earlier
            // one.
            result.put(softwareElementID, runtimeServiceName);
        }
        return result;
    }

    /**
     * Returns component name. If provider if given to this method and it is not sap-provider
     * a very specific changes to component name will be made.
     * @param componentName
     * @param providerName 'null' or "" is for SAP's components
     * @return modified component name
     */
    public static String modifyComponentName(String componentName, String providerName) {
        // A leading SAP provider and '/' are stripped first, and the remaining '/' become '~'. For
        // example, "sap.com/tc~x" gives "tc~x".
        componentName = modifyComponentName(componentName);
        // A null or empty provider counts as SAP, so no prefix is added.
        if (providerName == null || providerName.equals("")) {
            providerName = SAP_PROVIDERS[0];
        }
        if (!isSapProvider(providerName)) {
            // For example, provider "acme/org" with name "svc" gives "acme~org~svc".
            providerName = providerName.replace('/', '~');
            componentName = providerName + '~' + componentName;
        }

        return componentName;
    }

    /**
     * Strips the vendor prefix from the runtime service name of a non-SAP vendor.
     * @param vendor
     * @param runtimeServiceName
     * @return
     */
    public static String getServiceName(String vendor, String runtimeServiceName) {
        // This is the inverse of the prefix from modifyComponentName. It skips the vendor length
        // plus one for the '~'. For example, vendor "acme" with "acme~svc" gives "svc". The prefix
        // text itself is not checked.
        int len = 0;
        if (vendor != null && (len = vendor.length()) > 0 && runtimeServiceName != null && !isSapProvider(vendor)) {
            len++;
            // If the name is no longer than the prefix, it is returned unchanged and never becomes
            // empty.
            if (runtimeServiceName.length() > len) {
                return runtimeServiceName.substring(len);
            }
        }
        return runtimeServiceName;
    }

    /**
     * Remove defined SAP providers from beginning of the componentName, if there are any.
     * @param componentName
     * @return
     */
    private static String modifyComponentName(String componentName) {
        for (int i = 0; i < SAP_PROVIDERS.length; i++) {
            // Only the first matching provider is stripped. "engine.sap.com" is listed before
            // "sap.com" so the longer prefix is tried first.
            if (componentName.startsWith(SAP_PROVIDERS[i] + '/')) {
                componentName = componentName.substring(SAP_PROVIDERS[i].length() + 1);
                break;
            }
        }

        componentName = componentName.replace('/', '~');
        return componentName;
    }

    public static boolean isSapProvider(String providerName) {
        for (int i = 0; i < SAP_PROVIDERS.length; i++) {
            // The comparison is exact and case-sensitive, and it throws on null.
            if (providerName.equals(SAP_PROVIDERS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the mapping properties.
     * @param serviceContext
     * @return
     * @throws ConfigurationException
     * @throws IOException
     */
    public static Properties getComponentMapping(ServiceContext serviceContext) throws ConfigurationException,
            IOException {
        ConfigurationHandlerFactory chf = serviceContext.getCoreContext().getConfigurationHandlerFactory();
        ConfigurationHandler ch = chf.getConfigurationHandler();
        Configuration cfg = null;
        Properties result = new Properties();

        try {
            boolean success = false;
            // Retries every 100 ms while the configuration is locked. An interrupt restores the
            // flag and ends the wait with an InterruptedIOException.
            while( !success )
            {
              try
              {
                cfg = ch.openConfiguration(
                  "cluster_config/globals/undeploy",
                  0);
                success = true;
              }
              catch(ConfigurationLockedException e)
              {
                LOCATION.debugT("getComponentMapping() - ConfigurationLockedException: "+e.getMessage());
                try {
                    Thread.sleep(100);
                }
                catch(InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("getComponentMapping() interrupted while waiting for configuration");
                }
              }
            }
            // If the file is missing, empty Properties are returned and both maps end up empty.
            if (cfg.existsFile("mapping.txt")) {
                InputStream is = null;
                try {
                    is = cfg.getFile("mapping.txt");
                    result.load(is);
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        } finally {
            if (ch != null) {
                // Closing all configurations runs even when loading fails, so the opened
                // configuration is released.
                ch.closeAllConfigurations();
            }
        }
        return result;
    }
}
