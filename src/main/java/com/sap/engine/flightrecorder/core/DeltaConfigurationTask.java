/*
 * Builds a plain-text report of configuration properties whose values depart from their defaults
 * or from a local counterpart, and stores it as one entry named by the zip-name task property.
 * process empties the inherited stringBuffer and fills it in four fixed sections: kernel managers
 * and services through collectDelta, then element info and instance properties through direct
 * checkDelta calls. collectDelta opens a global root under cluster_data/<node type>/cfg and its
 * local twin under cluster_data/<node type>/ID<cluster id>, and passes each pair of matching
 * property sheets to checkDelta, which appends the text. Both methods share the handler field, and
 * each section ends by closing all open configurations before the next opens its own.
 */
package com.sap.engine.flightrecorder.core;

import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Map;

/**
 * Builds one text report of properties whose cluster-wide (global) values differ from their
 * defaults or from this instance's (local) values, for kernel managers, services, element info and
 * instance properties.
 */
public class DeltaConfigurationTask extends Task {
	
    /**
     * Default entry name, used when the task properties have no zip-name.
     */
    private static final String DEFAULT_ENTRY_NAME = "delta_configurations.txt";
    private ConfigurationHandler handler = null;
    
    public void process() throws Exception {
        
        // The entry name is read first, falling back to DEFAULT_ENTRY_NAME, but is used only by
        // the final addEntry call.
        String zipName = taskProperties.getProperty("zip-name", DEFAULT_ENTRY_NAME);
        
        // stringBuffer is inherited task state, so it is emptied here; otherwise text from an
        // earlier run of this task would be written again ahead of the new report.
        stringBuffer.delete(0, stringBuffer.length());
        ConfigurationHandlerFactory factory = Collector.getConfigurationHandlerFactory();
        // The handler is kept in a field because collectDelta and the element-info step use it and
        // close its configurations between sections.
        handler = factory.getConfigurationHandler();
        
        // Manager Cfg Delta
        stringBuffer.append("\r\n******************************************************************\r\n");
        stringBuffer.append("*                  Managers Configurations                       *\r\n");
        stringBuffer.append("******************************************************************\r\n");
        // The global path ends in /cfg/kernel and the local one in /ID, then Collector.CLUSTER_ID,
        // then /kernel, so each global sheet is looked up by the same name in the cluster-ID
        // branch.
        collectDelta("Manager", 
            (new StringBuffer()).append("cluster_data/").append(Collector.NODE_TYPE).
                append("/cfg/kernel").toString(), 
            (new StringBuffer()).append("cluster_data/").append(Collector.NODE_TYPE).append("/ID").
                append(Collector.CLUSTER_ID).append("/kernel").toString());
        // Service Cfg Delta
        stringBuffer.append("\r\n******************************************************************\r\n");
        stringBuffer.append("*                  Services Configurations                       *\r\n");
        stringBuffer.append("******************************************************************\r\n");
        // Same layout as the manager section with services in place of kernel; the previous
        // collectDelta call ended with closeAllConfigurations, so nothing is still open here.
        collectDelta("Service", 
            (new StringBuffer()).append("cluster_data/").append(Collector.NODE_TYPE).
                append("/cfg/services").toString(), 
            (new StringBuffer()).append("cluster_data/").append(Collector.NODE_TYPE).append("/ID").
                append(Collector.CLUSTER_ID).append("/services").toString());
        
        // element info
        stringBuffer.append("\r\n******************************************************************\r\n");
        stringBuffer.append("*                  Element info                                  *\r\n");
        stringBuffer.append("******************************************************************\r\n");
        // Unlike the local sheet below, the global element-info configuration is opened without a
        // catch, so if it is missing the NameNotFoundException ends process and no entry is
        // written.
        PropertySheet globalElInfoProps = 
            handler.openConfiguration((new StringBuffer()).
                append("cluster_data/").append(Collector.NODE_TYPE).append("/cfg/element-info").toString(), 
                0).
                getPropertySheetInterface();
        PropertySheet localElInfoProps = null;
        // A missing local element-info configuration is not an error; the comparison then runs
        // against the global sheet alone.
        try {
            localElInfoProps = handler.openConfiguration((new StringBuffer()).append("cluster_data/").
                    append(Collector.NODE_TYPE).append("/ID").append(Collector.CLUSTER_ID).
                    append("/element-info").toString(), 0).
                    getPropertySheetInterface();
        } catch (NameNotFoundException e) {
        }
        // The empty service name gives a header of the form "Element Info : " with nothing after
        // the colon.
        checkDelta("Element Info", "", globalElInfoProps, localElInfoProps);
        // Closing here releases both element-info configurations before the instance section opens
        // its own.
        handler.closeAllConfigurations();
        
        // instance properties
        stringBuffer.append("\r\n******************************************************************\r\n");
        stringBuffer.append("*                  Instance properties                           *\r\n");
        stringBuffer.append("******************************************************************\r\n");
        PropertySheet instanceProps = 
            handler.openConfiguration((new StringBuffer()).
                append("cluster_data/instance.properties.ID").append(Collector.INSTANCE_ID).toString(), 
                0).getPropertySheetInterface();
        // Instance properties have no local counterpart, so only default-versus-custom differences
        // are reported.
        checkDelta("Instance Properties", "", instanceProps, null);
        handler.closeAllConfigurations();
        
        // The whole report is written as one entry in the platform default charset.
        addEntry(zipName, stringBuffer.toString().getBytes());
	}
    
    /**
     * Compares each global property sheet under globalPath with the same-named sheet under
     * localPath. The local root may be missing, and a local child that is not a property sheet is
     * treated as absent.
     */
    private final void collectDelta(String type, String globalPath, String localPath) throws ConfigurationException {
        // A missing global root is not caught, so its NameNotFoundException leaves both
        // collectDelta and process and the report is never added.
        Configuration globalCfg = handler.openConfiguration(globalPath, 0);
        Configuration localCfg = null;
        try {
            localCfg = handler.openConfiguration(localPath, 0);
        } catch (NameNotFoundException e) {
        }
        // Only names found under the global root are visited, so a subconfiguration that exists
        // only under the local root is never reported.
        ConfigMetaData[] metadata = globalCfg.getAllSubConfigurationMetaData();
        for (int i = 0; i < metadata.length; i++) {
            // Subconfigurations with any type code other than 1 are skipped entirely, without
            // descending into them.
            if (metadata[i].getConfigurationType() == 1) {
                if (!metadata[i].getName().endsWith("-runtime")) {//avoid diff of *properties-runtime
                    PropertySheet globalProperties = 
                        globalCfg.getSubConfiguration(metadata[i].getName()).getPropertySheetInterface();
                    PropertySheet localProperties = null;
                    // The local sheet is used only when the local root was found, has a child of
                    // the same name, and that child also has type code 1; in every other case
                    // checkDelta gets null and reports only global default-versus-custom
                    // differences.
                    if (localCfg != null && localCfg.existsSubConfiguration(metadata[i].getName())) {
                        Configuration cfg = localCfg.getSubConfiguration(metadata[i].getName());
                        if (cfg.getMetaData().getConfigurationType() == 1) {
                            localProperties = cfg.getPropertySheetInterface();
                        }
                    }
                    // Each compared sheet gets its own header, named after the subconfiguration,
                    // and only if checkDelta finds at least one difference.
                    checkDelta(type, metadata[i].getName(), globalProperties, localProperties);
                }
            }
        }
        handler.closeAllConfigurations();
    }
    
    private final void checkDelta(String type, String service, PropertySheet globalProperties, PropertySheet localProperties) 
            throws ConfigurationException {
        // header makes the "type : service" line appear at most once per call, just before the
        // first reported property; a sheet with no differences adds nothing to the report.
        boolean header = false;
        // Both property maps are used only for key lookup; the entry arrays drive the output
        // order.
        Map globalMap = globalProperties.getPropertyMap();
        Map localMap = null;
        PropertyEntry[] globalArray = globalProperties.getAllPropertyEntries();
        PropertyEntry[] localArray = null;
        // With a null local sheet, localMap stays null, so this loop is skipped and the loop below
        // sees no local values.
        if (localProperties != null) {
            localArray = localProperties.getAllPropertyEntries();
            localMap = localProperties.getPropertyMap();
            // report new entries in local configuration
            for (int i = 0; i < localArray.length; i++) {
                // Local-only properties are listed before any changed global ones, in the order
                // getAllPropertyEntries returns them.
                if (!globalMap.containsKey(localArray[i].getName())) {
                    if (!header) {
                        stringBuffer.append("\r\n  ");
                        stringBuffer.append(type);
                        stringBuffer.append(" : ");
                        stringBuffer.append(service);
                        stringBuffer.append("\r\n");
                        header = true;
                    }
                    // new property found 
                    String defaultVal = (String) localArray[i].getDefault();
                    String customVal = (String) localArray[i].getCustom();
                    
                    stringBuffer.append("\r\n    property ");
                    stringBuffer.append(localArray[i].getName());
                    stringBuffer.append(" doesn't exist in global properties.");
                    stringBuffer.append("\r\n      default = '");
                    stringBuffer.append(defaultVal);
                    stringBuffer.append('\'');
                    if (customVal != null) {
                        stringBuffer.append("\r\n      custom = '");
                        stringBuffer.append(customVal);
                        stringBuffer.append('\'');
                    }
                    stringBuffer.append("\r\n");
                }
            }
        }
        // Global entries drive this loop; a property present in both sheets is compared here and
        // nowhere else.
        for (int i = 0; i < globalArray.length; i++) {
            String globalDefaultVal = (String) globalArray[i].getDefault();
            String globalCustomVal = (String) globalArray[i].getCustom();
            String localDefaultVal = null;
            String localCustomVal = null;
            // Local values are looked up by name and stay null when the property is absent
            // locally, which equals treats as matching.
            if (localMap != null && localMap.containsKey(globalArray[i].getName())) {
                PropertyEntry local = localProperties.getPropertyEntry(globalArray[i].getName());
                localDefaultVal = (String) local.getDefault();
                localCustomVal = (String) local.getCustom();
            }
            // A property is reported when its global custom, local default or local custom differs
            // from the global default; a null value counts as matching.
            if (!equals(globalDefaultVal, globalCustomVal) || 
                    !equals(globalDefaultVal, localDefaultVal) || 
                    !equals(globalDefaultVal, localCustomVal)) {
                if (!header) {
                    stringBuffer.append("\r\n  ");
                    stringBuffer.append(type);
                    stringBuffer.append(" : ");
                    stringBuffer.append(service);
                    stringBuffer.append("\r\n");
                    header = true;
                }
                // Example: global default '10', no global custom, local default '10', local custom
                // '20' gives equals results true, true, false, so the property is listed with
                // global default '10', local default '10' and local custom '20', while the null
                // global custom line is left out.
                stringBuffer.append("\r\n    property ");
                stringBuffer.append(globalArray[i].getName());
                stringBuffer.append(" has been changed.");
                stringBuffer.append("\r\n      global default = '");
                stringBuffer.append(globalDefaultVal);
                stringBuffer.append('\'');
                if (globalCustomVal != null) {
                    stringBuffer.append("\r\n      global custom = '");
                    stringBuffer.append(globalCustomVal);
                    stringBuffer.append('\'');
                }
                if (localDefaultVal != null) {
                    stringBuffer.append("\r\n      local default = '");
                    stringBuffer.append(localDefaultVal);
                    stringBuffer.append('\'');
                }
                if (localCustomVal != null) {
                    stringBuffer.append("\r\n      local custom = '");
                    stringBuffer.append(localCustomVal);
                    stringBuffer.append('\'');
                }
                stringBuffer.append("\r\n");
            }
        }
    }
    
    /**
     * Null val is treated as "not set" and matches. A null globalDefault with a non-null val
     * throws NullPointerException.
     */
    private final boolean equals(String globalDefault, String val) {
        // Example: equals("5", null) is true and equals("5", "6") is false, so an unset value
        // never causes a report on its own.
        if (val == null) {
            return true;
        }
        return globalDefault.equals(val);
    }
    
}
