/*
 * Scans the configuration tree into ClusterData and writes one report about it as a Java
 * properties document, either to a file or to standard output. info.type selects the report:
 * service properties, manager properties, element (JVM) info, or instance properties; any other
 * value writes nothing. Service and manager reports combine an element's local entries with the
 * matching global server or dispatcher entries. Each key is tagged with .local or .global and then
 * .custom or .default, so both layers fit into one flat Properties. get/setTaskProperties keep the
 * service or manager name in one field, whose key depends on info.type.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.batch.Scanner;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Properties;

public class InformationTask extends Task {

    private static final String NAME = "information";
    
    /**
     * Report key suffixes: the scope (.local or .global) comes first, then the value kind (.custom
     * or .default), e.g. "timeout.global.custom".
     */
    public static final String DEFAULT_SUFFIX = ".default";
    public static final String CUSTOM_SUFFIX = ".custom";
    public static final String LOCAL_SUFFIX = ".local";
    public static final String GLOBAL_SUFFIX = ".global";
    public static final String STARTUP_MODE = "startup.mode";
    public static final String ELEMENT_NAME = "element.name";
    
    private static final String INFO_TYPE = "info.type";
    private static final String IT_SERVICE = "service";
    private static final String IT_MANAGER = "manager";
    private static final String IT_JVM = "jvm";
    private static final String IT_INSTANCE = "instance";
    public static final String SERVICE_NAME = "service.name";
    public static final String MANAGER_NAME = "manager.name"; 
    private static final String FILE_NAME = "file.name";
    
    private String elementName;
    private String infoType;
    private String fileName;
    /**
     * Service or manager name, depending on infoType; the jvm and instance reports ignore it.
     */
    private String name;

    /**
     * Information Task constructor.
     */
    public InformationTask() {
        super(NAME);
    }

    /**
     * {@inheritDoc}
     */
    public Task newInstance() {
        return new InformationTask();
    }
    
    /**
     * Get task properties.
     * 
     * @return the {@code Properties} that represent the task.
     */
    public Properties getTaskProperties() {

        Properties prop = new Properties();
        
        PropertiesUtil.setProperty(prop, ELEMENT_NAME, elementName);
        PropertiesUtil.setProperty(prop, INFO_TYPE, infoType);
        PropertiesUtil.setProperty(prop, FILE_NAME, fileName);
        // name is written only for service and manager reports, under the key setTaskProperties
        // reads for that type; the comparison ignores case, so "Service" also matches.
        if (IT_SERVICE.equalsIgnoreCase(infoType)) {
            PropertiesUtil.setProperty(prop, SERVICE_NAME, name);
        } else if (IT_MANAGER.equalsIgnoreCase(infoType)) {
            PropertiesUtil.setProperty(prop, MANAGER_NAME, name);
        }
        
        return prop;
    }
   
    /**
     * Set task properties.
     * 
     * @param prop
     *            the {@code Properties} that represent the task.
     */
    public void setTaskProperties(Properties prop) throws Exception {
               
        this.elementName = PropertiesUtil.getProperty(prop, ELEMENT_NAME);
        this.infoType = PropertiesUtil.getProperty(prop, INFO_TYPE);
        this.fileName = PropertiesUtil.getProperty(prop, FILE_NAME);
        // For other info types name is not read and keeps its earlier value.
        if (IT_SERVICE.equalsIgnoreCase(infoType)) {
            this.name = PropertiesUtil.getProperty(prop, SERVICE_NAME);
        } else if (IT_MANAGER.equalsIgnoreCase(infoType)) {
            this.name = PropertiesUtil.getProperty(prop, MANAGER_NAME);
        }
         
    }

    /**
     * Go Task method.
     * 
     * @param cfgHandler
     *            {@code ConfigurationHandler} instance, that can be used for online or offline access to the
     *            configuration tree.
     */
    public void go(ConfigurationHandler cfgHandler) {
    	OutputStream out = null;
    	try {
    	    // Separators are normalized first, e.g. "out\svc/info.txt" on a '/' platform becomes
    	    // "out/svc/info.txt" with parent "out/svc". The field keeps the normalized name, and
    	    // an existing file is overwritten.
    	    if (fileName != null) {
    	        fileName = fileName.replace('/', File.separatorChar).replace('\\', File.separatorChar);	        
    	        int pos = fileName.lastIndexOf(File.separatorChar);
    	        // When there is no separator the current folder is passed to mkdirs, which
    	        // already exists.
    	        String path = (pos == -1)? "." : fileName.substring(0, fileName.lastIndexOf(File.separatorChar));
    	        
    	        (new File(path)).mkdirs();
    	        out = new FileOutputStream(fileName);
    	    } else {
    	        out = System.out;
    	    }
        // The scan runs after the output is opened, so a file that cannot be created ends the task
        // before any scanning.
        ClusterData clusterData = new Scanner(cfgHandler).scan();
        
        // A null or unknown infoType matches no branch and produces empty output; calling
        // equalsIgnoreCase on the constant tolerates null.
        if (IT_SERVICE.equalsIgnoreCase(infoType)) {
            getServiceInfo(clusterData, out);
        } else if (IT_MANAGER.equalsIgnoreCase(infoType)) {
            getManagerInfo(clusterData, out);
        } else if (IT_JVM.equalsIgnoreCase(infoType)) {
            getElementInfo(clusterData, out);
        } else if (IT_INSTANCE.equalsIgnoreCase(infoType)) {
            getInstanceProperties(clusterData, out);
        }
	       
    	} catch (IOException e) {
          fireCriticalLog("I/O Error occurred.", e);
    	} finally {
    	    // System.out is left open; only a stream this method opened for file.name is closed.
    	    if (fileName != null && out != null) {
    	        try {
    	            out.close();
    	        } catch (IOException e) {
    	            fireWarningLog("I/O Error occurred while closing the output file.", e);
    	        }
    	    }
    	}
    	fireInfoLog("InformationTask has finished successfully on " + elementName);
    }
    
    /**
     * "server" or "dispatcher" (any case) reports only the global service. Any other name is
     * looked up as an element inside the instance returned by TaskUtil.getInstanceName, and its
     * local service and the global service of its type are both reported. A missing instance,
     * element or service logs a critical message and writes nothing.
     */
    private void getServiceInfo(ClusterData clusterData, OutputStream out) throws IOException {
        Service globalService = null;
        Properties result = new Properties();
        if ("server".equalsIgnoreCase(elementName)) {
            globalService = (Service) clusterData.getGlobalServer().getServices().get(name);
        } else if ("dispatcher".equalsIgnoreCase(elementName)) {
            globalService = (Service) clusterData.getGlobalDispatcher().getServices().get(name);
        } else {
            Instance instance = (Instance) clusterData.getInstances().get(TaskUtil.getInstanceName(elementName));
            if (instance == null) {
               fireCriticalLog("No such cluster element.");
               return;
            }
            ClusterElement clusterElement = (ClusterElement) instance.getInstanceElements().get(elementName);
            if (clusterElement == null) {
                fireCriticalLog("No such cluster element.");
                return;
            }
            // Element types other than "server" use the global dispatcher services.
            if (clusterElement.getType().equals("server")) {
                globalService = (Service) clusterData.getGlobalServer().getServices().get(name);
            } else {
                globalService = (Service) clusterData.getGlobalDispatcher().getServices().get(name);
            }
            Service localService = (Service) clusterElement.getServices().get(name);
            if (localService == null) {
                fireCriticalLog("No such service.");
                return;
            }
            PropertyMap localProps = localService.getProperties();
            addPropertiesFromMap(localProps, result, LOCAL_SUFFIX);
            // Startup modes use their own keys, e.g. "startup.mode.local" and
            // "startup.mode.global".
            result.setProperty(STARTUP_MODE + LOCAL_SUFFIX, localService.getStartupMode());
        }
        if (globalService == null) {
            fireCriticalLog("No such service.");
            return;
        }
        PropertyMap globalProps = globalService.getProperties();
        addPropertiesFromMap(globalProps, result, GLOBAL_SUFFIX);
        result.setProperty(STARTUP_MODE + GLOBAL_SUFFIX, globalService.getStartupMode());
        result.setProperty(ELEMENT_NAME, elementName);
        result.setProperty(SERVICE_NAME, name);
        // Local and global entries have distinct suffixes, so they never overwrite each other in
        // result.
        result.store(out, 
        	    "These are properties for '" + name + "' service on cluster element '" + 
        	    elementName + "' loaded via InformationTask");        
    }
    
    /**
     * Same lookup as getServiceInfo but over managers, and without startup-mode keys.
     */
    private void getManagerInfo(ClusterData clusterData, OutputStream out) throws IOException {
        Manager globalManager = null;
        Properties result = new Properties();
        if ("server".equalsIgnoreCase(elementName)) {
            globalManager = (Manager) clusterData.getGlobalServer().getManagers().get(name);
        } else if ("dispatcher".equalsIgnoreCase(elementName)) {
            globalManager = (Manager) clusterData.getGlobalDispatcher().getManagers().get(name);
        } else {
            Instance instance = (Instance) clusterData.getInstances().get(TaskUtil.getInstanceName(elementName));
            if (instance == null) {
               fireCriticalLog("No such cluster element.");
               return;
            }
            ClusterElement clusterElement = (ClusterElement) instance.getInstanceElements().get(elementName);
            if (clusterElement == null) {
                fireCriticalLog("No such cluster element.");
                return;
            }
            if (clusterElement.getType().equals("server")) {
                globalManager = (Manager) clusterData.getGlobalServer().getManagers().get(name);
            } else {
                globalManager = (Manager) clusterData.getGlobalDispatcher().getManagers().get(name);
            }
            Manager localManager = (Manager) clusterElement.getManagers().get(name);
            if (localManager == null) {
                fireCriticalLog("No such manager.");
                return;
            }
            PropertyMap localProps = localManager.getProperties();
            addPropertiesFromMap(localProps, result, LOCAL_SUFFIX);
        }
        if (globalManager == null) {
            fireCriticalLog("No such manager.");
            return;
        }
        PropertyMap globalProps = globalManager.getProperties();
        addPropertiesFromMap(globalProps, result, GLOBAL_SUFFIX);
        result.setProperty(ELEMENT_NAME, elementName);
        result.setProperty(MANAGER_NAME, name);
        result.store(out, 
        	    "These are properties for '" + name + "' manager on cluster element '" + 
        	    elementName + "' loaded via InformationTask");        
    }
    
    /**
     * Each Property adds up to two keys, key+suffix+".custom" and key+suffix+".default", each only
     * when that value is not null. E.g. custom 30 and default 60 under ".global" give
     * timeout.global.custom=30 and timeout.global.default=60; a property with neither value adds
     * nothing.
     */
    private void addPropertiesFromMap(PropertyMap source, Properties destination, String suffix) {
        Iterator keys = source.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Property value = (Property) source.get(key);
            String customValue = value.getCustomValue();
            String defaultValue = value.getDefaultValue();
            if (customValue != null) {
                destination.setProperty(key + suffix + CUSTOM_SUFFIX, customValue);
            }
            if (defaultValue != null) {
                destination.setProperty(key + suffix + DEFAULT_SUFFIX, defaultValue);
            }
        }
    }
    
    /**
     * elementName is tried first as an instance name, which reports that instance's info with
     * .global keys. Otherwise it is resolved as an element within its instance: server elements
     * get the instance's info as .global plus their own as .local, and other types get only the
     * .local part.
     */
    private void getElementInfo(ClusterData clusterData, OutputStream out) throws IOException {
        Properties result = new Properties();
        Instance instance = (Instance) clusterData.getInstances().get(elementName);
        if (instance != null) {
            Properties elementInfo = instance.getElementInfo();
            addPropertiesFromProperties(elementInfo, result, GLOBAL_SUFFIX);            
        } else {
            instance = (Instance) clusterData.getInstances().get(TaskUtil.getInstanceName(elementName));
            if (instance == null) {
               fireCriticalLog("No such element.");
               return;
            }
            ClusterElement clusterElement = (ClusterElement) instance.getInstanceElements().get(elementName);
            if (clusterElement == null) {
                fireCriticalLog("No such element.");
                return;
            }
            if (clusterElement.getType().equals("server")) {
                Properties globalElementInfo = instance.getElementInfo();
                addPropertiesFromProperties(globalElementInfo, result, GLOBAL_SUFFIX);
            }
            Properties localElementInfo = clusterElement.getElementInfo();
            addPropertiesFromProperties(localElementInfo, result, LOCAL_SUFFIX);
        }
        result.setProperty(ELEMENT_NAME, elementName);
        result.store(out, 
        	    "These are element info properties for '" + elementName + "' loaded via InformationTask");        
    }
    
    /**
     * Copies each entry with the suffix appended, e.g. "heap" with ".local" becomes "heap.local";
     * keySet covers only entries held directly in source, not its defaults.
     */
    private void addPropertiesFromProperties(Properties source, Properties destination, String suffix) {
        Iterator keys = source.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            destination.setProperty(key + suffix, source.getProperty(key));
        }
    }
    
    /**
     * Here elementName must be an instance name; its properties are stored as they are, with no
     * suffixes and no element.name key.
     */
    private void getInstanceProperties(ClusterData clusterData, OutputStream out) throws IOException {
        Instance instance = (Instance) clusterData.getInstances().get(elementName);
        if (instance == null) {
           fireCriticalLog("No such instance.");
           return;
        }
        Properties instanceProperties = instance.getInstanceProperties();
        instanceProperties.store(out, 
        	    "These are instance properties for instance '" + elementName + "' loaded via InformationTask");        
    }

}
