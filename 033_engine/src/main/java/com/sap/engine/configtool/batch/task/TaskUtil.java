/*
 * Static helpers used by the batch tasks to read and write element data in the cluster
 * configuration. The base elements named dispatcher and server keep their settings under
 * cluster_data/<type>/cfg, and every other element keeps them under cluster_data/<type>/<name>.
 * getElementType finds which type a name belongs to, and the path helpers turn a name and a type
 * into a configuration path. The property setters all pass through setPropertyEntry, which
 * creates, updates, restores or deletes one entry on a PropertySheet. The readers open and close
 * their own configurations, changeProperties also commits, and deleteFile removes a file or a
 * whole directory tree.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.lib.ConfigurationUtil;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

public final class TaskUtil {

    /**
     * Reads the properties stored under cluster_data/instance.properties.<prefix>, which is the
     * same configuration that RemoveElementsTask deletes.
     */
    public static Properties getInstanceProperties(ConfigurationHandler cfgHandler, 
                                                   String instancePrefix) throws ConfigurationException, IllegalArgumentException {
        if (instancePrefix == null) {
            throw new IllegalArgumentException("instancePrefix is null");
        } 
        
        String instancePropsConfigPath = "cluster_data/instance.properties."+instancePrefix;
        Configuration instancePropsConfig = cfgHandler.openConfiguration(instancePropsConfigPath, 0) ;        
        Properties result = instancePropsConfig.getPropertySheetInterface().getProperties();
        cfgHandler.closeConfiguration(instancePropsConfig);
        return result;
    }
    
    /**
     * The base names dispatcher and server are their own type and need no lookup. Any other name
     * is looked up first among the dispatcher sub-configurations and then among the server ones,
     * so a name present in both is reported as a dispatcher, and a name found in neither raises
     * ConfigurationException.
     */
    public static String getElementType(String elementName, ConfigurationHandler cfgHandler) throws ConfigurationException, IllegalArgumentException {
        if (elementName == null) {
            throw new IllegalArgumentException("elementName is null");
        }
        
        String result;        
        if (elementName.equals("dispatcher")) {
            result = "dispatcher";                
        }
        else if (elementName.equals("server")) {
            result = "server";                
        }
        else {
            Configuration rootCfg = cfgHandler.openConfiguration("cluster_data", 0) ;
            if (rootCfg.getSubConfiguration("dispatcher").existsSubConfiguration(elementName)) {            
                result = "dispatcher";            
            }
            else if (rootCfg.getSubConfiguration("server").existsSubConfiguration(elementName)) {           
                result = "server" ;
            }
            else {
                // rootCfg is closed before the exception is thrown.
                cfgHandler.closeConfiguration(rootCfg);
                throw new ConfigurationException("elementName: "+elementName+" not found");
            }
            cfgHandler.closeConfiguration(rootCfg);
        }
        
        return result;
    }    
    
    /**
     * The type is resolved through getElementType first, so an unknown name fails there with
     * ConfigurationException before any element info is read.
     */
    public static Properties getElementInfo(String elementName, ConfigurationHandler cfgHandler) throws IllegalArgumentException, ConfigurationException {
        return TaskUtil.getElementInfo(elementName, TaskUtil.getElementType(elementName, cfgHandler), cfgHandler);        
    }
    
    /**
     * Returns the element-info sheet of the base element of the named element's type, so any
     * server element gives cluster_data/server/cfg/element-info.
     */
    public static PropertySheet getGlobalElementInfo(String elementName, ConfigurationHandler cfgHandler)  throws ConfigurationException, IllegalArgumentException {
        if (elementName == null) {
            throw new IllegalArgumentException("elementName is null");
        }
        
        PropertySheet result = null;
        String elementType = TaskUtil.getElementType(elementName, cfgHandler);        
        String elementInfoPath = TaskUtil.getGlobalElementConfigurationPath(elementType)+"/"+"element-info";        
        
        Configuration elementInfoCfg = cfgHandler.openConfiguration(elementInfoPath, 0);
        result = elementInfoCfg.getPropertySheetInterface();
        elementInfoCfg.close();
        
        return result;
    }
    
    /**
     * Returns Properties that corresponds to elementInfo of provided element.
     * If the element name is 'dispatcher' or 'server', only its own element info
     * is returned; otherwise it is merged with the global element info of its type.
     * 
     * @param elementName
     * @param elementType
     * @param cfgHandler
     * @return
     * @throws IllegalArgumentException
     * @throws ConfigurationException
     */
    public static Properties getElementInfo(String elementName, String elementType, ConfigurationHandler cfgHandler) throws IllegalArgumentException, ConfigurationException {
        if (elementName == null) {
            throw new IllegalArgumentException("elementName is null");
        }
        
        // For the name server this opens cluster_data/server/cfg/element-info, and for an element
        // X of type server it opens cluster_data/server/X/element-info.
        String elementInfoPath = TaskUtil.getElementConfigurationPath(elementName, elementType)+"/"+"element-info";
        Configuration elementInfoCfg = cfgHandler.openConfiguration(elementInfoPath, 0);
        Properties result;
        Properties elementInfo = ConfigurationUtil.getProperties(elementInfoCfg);
        
        if (elementName.equals("dispatcher") || elementName.equals("server")) {
            result = elementInfo;
        }
        else {
            if (elementType == null) {
                throw new IllegalArgumentException("elementType is null");
            }            
            String globalElementInfoPath = TaskUtil.getGlobalElementConfigurationPath(elementType)+"/"+"element-info";        
            Configuration globalElementInfoCfg = cfgHandler.openConfiguration(globalElementInfoPath, 0);
            Properties globalElementInfo = ConfigurationUtil.getProperties(globalElementInfoCfg);
            // The element's own info and the info of its type's base element are combined by
            // PropertiesUtil.mergeProperties, with the base element's info passed first.
            result = PropertiesUtil.mergeProperties(globalElementInfo, elementInfo);
            cfgHandler.closeConfiguration(globalElementInfoCfg);
        }
        cfgHandler.closeConfiguration(elementInfoCfg);
        
        return result;
    }

    /**
     * Maps a type to its base element path: dispatcher gives cluster_data/dispatcher/cfg and
     * server gives cluster_data/server/cfg, and any other type raises IllegalArgumentException.
     */
    public static String getGlobalElementConfigurationPath(String elementType) throws IllegalArgumentException {
        String result;
        if (elementType.equals("dispatcher")) {
            result = TaskUtil.getElementConfigurationPath("dispatcher", elementType);
        }
        else if (elementType.equals("server")) {
            result = TaskUtil.getElementConfigurationPath("server", elementType);
        }
        else {
            throw new IllegalArgumentException("elementType: "+elementType+" unknown.");
        }
        
        return result;
    }    
    
	/**
     * Resolves the element type through the configuration and returns
     * the configuration path of the element.
     */
    public static String getElementConfigurationPath(String elementName, ConfigurationHandler cfgHandler) throws IllegalArgumentException, ConfigurationException {
        return TaskUtil.getElementConfigurationPath(elementName, TaskUtil.getElementType(elementName, cfgHandler));
    }    
    
    /**
     * Base names ignore elementType and get the fixed cfg path. Other names need the type
     * dispatcher or server and get cluster_data/<type>/<name>, so the name X with type server
     * gives cluster_data/server/X.
     */
    public static String getElementConfigurationPath(String elementName, String elementType) throws IllegalArgumentException {
        if (elementName == null) {
            throw new IllegalArgumentException("elementName is null");
        }
        
        String result;
        if (elementName.equals("dispatcher")) {
            result = "cluster_data/dispatcher/cfg";
        }
        else if (elementName.equals("server")) {
            result = "cluster_data/server/cfg";
        }
        else {
            if (elementType == null) {
                throw new IllegalArgumentException("elementType is null");
            }
            
            if (elementType.equals("dispatcher")) {
                result = "cluster_data/dispatcher/"+elementName;                
            }
            else if (elementType.equals("server")) {
                result = "cluster_data/server/"+elementName;            
            }
            else {
                throw new IllegalArgumentException("elementType: "+elementType+" undefined");                        
            }

        }
        return result;
    }
    
    /**
     * Works only for String properties.
     */
    public static void setPropertyEntryValue(PropertySheet sheet, String key, String value) throws ConfigurationException {
        // A null value leaves the sheet untouched. Otherwise the Property goes to
        // setPropertyEntry, which decides whether the entry is created, updated or removed.
        if (value != null) {
            setPropertyEntry(sheet, new Property(key,value));
        }
    }
    
    public static void setPropertyEntryValue(PropertySheet sheet, String key, String value, String description) throws ConfigurationException {
        if (value != null) {
            // The value is passed as both the custom and the default value, so a newly created
            // entry also starts with it as its default.
            setPropertyEntry(sheet, new Property(key,value,value,description,false));
        }
    }    

    /**
     * Applies one Property to the sheet, and a property with neither a default nor a custom value
     * is skipped. A missing entry is created first, with the default value, or the custom value
     * when there is no default, plus the description (empty when null) and the secure flag. The
     * Property's action then decides whether to restore the default, delete the entry, or set
     * whichever of the default and custom values are present.
     */
    public static void setPropertyEntry(PropertySheet sheet, Property property) throws ConfigurationException {
        String key = property.getName();
        String customValue = property.getCustomValue();
        String defaultValue = property.getDefaultValue();
        boolean isSecure = property.isSecure();
        String description = property.getDescription();
        if (description == null) {
            description = "";
        }
        if (defaultValue == null && customValue == null) {
            return;
        }
        PropertyEntry entry = null;
        try {
            entry = sheet.getPropertyEntry(key);
        }
        catch(NameNotFoundException nnfe) {
            // Only a newly created entry takes the custom value as its default. An existing entry
            // keeps its default unless the Property supplies one.
            if (defaultValue == null) {
                defaultValue = customValue;
            }
            entry = ConfigurationUtil.createPropertyEntry(sheet, key, defaultValue, description, isSecure);
        }
        if (property.isActionRestoreDefault()) {
            entry.restoreDefault();
        } 
        else if (property.isActionDelete()) {
            try {
                sheet.deletePropertyEntry(key);
            } catch(Exception e) {}
        }
        else {
            if (defaultValue != null) {
                entry.setDefault(defaultValue);
            }
            if (customValue != null) {
                entry.setValue(customValue);
            }
        }
    }
    
    public static void setPropertyEntryIntegerValue(PropertySheet sheet, String key, Integer value) throws ConfigurationException {
        setPropertyEntryIntegerValue(sheet, key, value, "");
    }
    
    /**
     * An Integer is stored as its decimal string through the String setter, and a null value
     * leaves the sheet untouched.
     */
    public static void setPropertyEntryIntegerValue(PropertySheet sheet, String key, Integer value, String description) throws ConfigurationException {
        if (value != null) {
            setPropertyEntryValue(sheet, key, value.toString(), description);
        }
    }
    public static void setPropertyEntryBooleanValue(PropertySheet sheet, String key, Boolean value, String cfgYesValue) throws ConfigurationException {
        setPropertyEntryBooleanValue(sheet, key, value, cfgYesValue, "");
    }
    
    public static void setPropertyEntryBooleanValue(PropertySheet sheet, String key, Boolean value, String cfgYesValue, String description) throws ConfigurationException {
        if (value != null) {
            setPropertyEntryBooleanValue(sheet, key, value.booleanValue(), cfgYesValue, description);
        }
    }    

    /**
     * true is stored as the caller's cfgYesValue, while false is always stored as Task.VALUE_NO,
     * which is no.
     */
    public static void setPropertyEntryBooleanValue(PropertySheet sheet, String key, boolean value, String cfgYesValue, String description) throws ConfigurationException {
        setPropertyEntryValue(sheet, key, value ? cfgYesValue : Task.VALUE_NO, description);
    }    
    
    
    /**
     * Changes properties in the following way:
     * cluster_data/server|dispatcher/server0?/<sheetPathPart>/<sheetnPart>
     * 
     * Note: closes all opened Configurations
     * 
     * @param cfgHandler
     * @param elementPath path for example cluster_data/server/cl1...srv00
     * @param sheetPath relative path to elementPath, for example: service or services
     * @param sheetName for example: ejbengine
     * @param entries
     * @throws ConfigurationException
     */    
    
    public static void changeProperties(ConfigurationHandler cfgHandler, String elementPath,  
                                         String sheetPath, String sheetName,
                                         PropertyMap entries) throws ConfigurationException {
        // A null or empty map returns before anything is opened, so no sub-configuration is
        // created and nothing is committed.
        if (entries == null || entries.size() == 0) {
            return;
        }
        
        Configuration elementCfg = cfgHandler.openConfiguration(elementPath, 1);
        Configuration sheetPathCfg;
        // Missing sheetPath and sheetName configurations are created on the way, so elementPath
        // cluster_data/server/X with sheetPath services and sheetName S reaches
        // cluster_data/server/X/services/S.
        if (elementCfg.existsSubConfiguration(sheetPath)) {
            sheetPathCfg = elementCfg.getSubConfiguration(sheetPath);            
        }
        else {
            sheetPathCfg = elementCfg.createSubConfiguration(sheetPath);            
        }
        Configuration sheetCfg;
        if (sheetPathCfg.existsSubConfiguration(sheetName)) {
            sheetCfg = sheetPathCfg.getSubConfiguration(sheetName);
        }
        else {
            sheetCfg = sheetPathCfg.createSubConfiguration(sheetName, 1);
        }
        PropertySheet sheet = sheetCfg.getPropertySheetInterface();
        
        // Entries are applied in the map's key-set order, and each value is cast to Property.
        Iterator keys = entries.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String)keys.next();
            Property entry = (Property)entries.get(key);
            setPropertyEntry(sheet, entry);
        }
        
        // A sheet left with no entries, for example after every one of its properties was deleted,
        // is removed so that no empty configuration stays behind.
        if (sheet.getAllPropertyEntries().length == 0) {
            sheetCfg.deleteConfiguration();
        }
        // The commit comes before the close so that the created sub-configurations, the entry
        // changes and the removal of an empty sheet are all stored together.
        cfgHandler.commit();
        cfgHandler.closeConfiguration(elementCfg);
        
    }     
    
    public static void setManagerPropertyEntry(ConfigurationHandler cfgHandler, 
                                                 PropertySheet sheet, 
                                                 String elementType, 
                                                 Manager manager, 
                                                 String propertyName, 
                                                 String propertyValue) throws ConfigurationException {
        // A null value is ignored. The secure flag is copied from the same property on the type's
        // base element, and the resulting Property is both written to the sheet and put into the
        // manager's own property map.
        if (propertyValue != null) {
            boolean isSecure = TaskUtil.isSecureGlobalManagerProperty(cfgHandler, elementType, manager.getName(), propertyName);
            Property property = new Property(propertyName, propertyValue, isSecure);
            setPropertyEntry(sheet, property);
            manager.getProperties().put(property);
        }        
    } 
    
    public static void setServicePropertyEntry(ConfigurationHandler cfgHandler, 
                                               PropertySheet sheet, 
                                               String elementType, 
                                               Service service,
                                               String propertyName, 
                                               String propertyValue) throws ConfigurationException {
        if (propertyValue != null) {
            // This works like setManagerPropertyEntry, except that the secure flag comes from the
            // services branch of the base element and the Property is put into the service's map.
            boolean isSecure = TaskUtil.isSecureGlobalServiceProperty(cfgHandler, elementType, service.getName(), propertyName);
            Property property = new Property(propertyName, propertyValue, isSecure);
            setPropertyEntry(sheet, property);
            service.getProperties().put(property);                        
        }                
    } 
    
    /**
     * 
     * @param cfgHandler
     * @param elementType dispatcher | server
     * @param managerName
     * @param propertyEntryName
     * @return
     * @throws ConfigurationException
     */
    public static boolean isSecureGlobalManagerProperty(ConfigurationHandler cfgHandler, 
                                                        String elementType, 
                                                        String managerName, 
                                                        String propertyEntryName) throws ConfigurationException {
        // For type server and manager M the checked path is cluster_data/server/cfg/kernel/M, and
        // an unknown type fails with IllegalArgumentException in
        // getGlobalElementConfigurationPath.
        String globalElementPath = TaskUtil.getGlobalElementConfigurationPath(elementType);
        String path = globalElementPath+"/"+"kernel"+"/"+managerName;    
        return ConfigurationUtil.isSecureProperty(cfgHandler, path, propertyEntryName);
    }
    
    public static boolean isSecureGlobalServiceProperty(ConfigurationHandler cfgHandler, 
                                                        String elementType, 
                                                        String serviceName, 
                                                        String propertyEntryName) throws ConfigurationException {
        String globalElementPath = TaskUtil.getGlobalElementConfigurationPath(elementType);
        // For type dispatcher and service S the checked path is
        // cluster_data/dispatcher/cfg/services/S.
        String path = globalElementPath+"/"+"services"+"/"+serviceName;    
        return ConfigurationUtil.isSecureProperty(cfgHandler, path, propertyEntryName);        
    }
    
    /**
     * Deletes depth first, removing a directory's children before the directory itself, because a
     * directory that still has entries cannot be deleted. A path that does not exist is left
     * alone.
     */
    public static void deleteFile(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles(); 
                // listFiles returns null when the directory cannot be read
                if (files != null) {
                    for(int i = 0;i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            } 
            file.delete();
        }                    
    }
}
