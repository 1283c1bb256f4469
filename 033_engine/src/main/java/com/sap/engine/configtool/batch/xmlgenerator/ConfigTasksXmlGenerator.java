package com.sap.engine.configtool.batch.xmlgenerator;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.lib.PropertiesUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * 
 * ConfigTasksXmlGenerator generates XML file that contains commands for single instance 
 * change of instance properties and instance element info. The order of the 
 * commands is 'prepend', 'update' in the output file.
 * 
 * Usage external:
 * 
 * ConfigTasksXmlGenerator generator = new ConfigTasksXmlGenerator();
 * generator.loadPropertyFileForPrepend(prependFileNameForFirstInstance);
 * generator.loadPropertyFileForPrepend(prependFileNameForSecondInstance); // if needed
 * ...
 * generator.loadPropertyFileForUpdate(updateFileNameFirstInstance);
 * generator.loadPropertyFileForUpdate(updateFileNameSecondInstance); // if needed
 * ...
 * generator.loadPropertyFileForConfig(configFileName);
 * generator.generate();
 *       
 * 
 * There can be multiple prepend files and update files.
 * Exception is thrown if the user does not provide valid parameters.
 * There has to be only one property file for configuration.
 */
public final class ConfigTasksXmlGenerator {
    public static final String UPDATE_COMMAND = "update";
    public static final String PREPEND_COMMAND = "prepend";
    public static final String CONFIG_COMMAND = "config";
    //Values to be taken from the command line
    private Collection updatePropertyFiles = new ArrayList();
    private Collection prependPropertyFiles = new ArrayList();
    private Properties configProperties;
    //Configuration Properties
    private String outFileName;
    private ArrayList tasks;
    //Secure store properties
    private String secstoreFSLib;
    private String secstoreFSSecfile;
    private String secstoreFSKeyfile;
    private String systemName;
    //DB properties
    private String rdbmsConnection;
    private String dbDriverLocation;
    private Integer dbIC;
    private Integer dbMC;
    
    /**
     * Main entry point(API) for XML generation
     * 
     */
    public void generate() throws ConfigTaskXmlGenerationException {
        // Must run first: it fills outFileName and the database and secure store fields that the
        // descriptor built next reads.
        checkConfigParameters();
        // Reset on every call, so calling generate twice writes each task once rather than
        // accumulating tasks from the earlier run.
        tasks = new ArrayList();
        BatchConfigDescriptor descriptor = getBatchConfigDescriptor();
        ClusterData clusterData = ConfigXmlGeneratorUtils.getClusterData(configProperties);
        // Prepend tasks are added before update tasks; this call order is what fixes the command
        // order in the output file.
        generatePrependTasks(clusterData);
        generateUpdateTasks(clusterData);
        generateXmlFromTasks(descriptor);
        System.out.println("Batch Config Xml successfully generated to "+ outFileName + "\n");
    }
    
    /**
     * Loads Update Properties from files(Multiple files could be issued) 
     * 
     * @param propertyFileName file containing arguments for XML generation             
     * @throws ConfigTaskXmlGenerationException if Properties could not be loaded
     */
    public void loadPropertyFileForUpdate(String propertyFileName) throws ConfigTaskXmlGenerationException {
        try {
            // Each call appends one more Properties set; files are processed later in the order
            // they were loaded.
            updatePropertyFiles.add(ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName));
        } catch (FileNotFoundException e) {
            throw new ConfigTaskXmlGenerationException("The system could not find the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        } catch (IOException e) {
            throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        }
    }
    
    /**
     * Loads Prepend Properties from files(Multiple files could be issued) 
     * 
     * @param propertyFileName file containing arguments for XML generation             
     * @throws ConfigTaskXmlGenerationException if Properties could not be loaded
     */
    public void loadPropertyFileForPrepend(String propertyFileName) throws ConfigTaskXmlGenerationException {
        try {
            prependPropertyFiles.add(ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName));
        } catch (FileNotFoundException e) {
            throw new ConfigTaskXmlGenerationException("The system could not find the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        } catch (IOException e) {
            throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        }
        
    }
        
    /**
     * Loads Configuration Properties from files(Only one) 
     * 
     * @param propertyFileName file containing arguments for XML generation             
     * @throws ConfigTaskXmlGenerationException if Properties could not be loaded
     *         or were already set
     */
    public void loadPropertyFileForConfig(String propertyFileName) throws ConfigTaskXmlGenerationException {
        try {
            // An empty Properties counts as unset, so a config file with no entries can be
            // replaced by a second config command.
            if (configProperties != null && !configProperties.isEmpty()) {
                throw new ConfigTaskXmlGenerationException("The system does not allow to" +
                		" set the configuration properties more that once.");
            } else {
                // A failed load leaves configProperties unchanged, so generate then still reports
                // missing configuration.
                configProperties = ConfigXmlGeneratorUtils.getPropertiesFromFile(propertyFileName);
            } 
        } catch (FileNotFoundException e) {
            throw new ConfigTaskXmlGenerationException("The system could not find the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        } catch (IOException e) {
            throw new ConfigTaskXmlGenerationException("The system could not load the properties from the specified file " 
                    + propertyFileName + "." + "\n" + e.getMessage());
        }
    }  
    /**
     * Generates BatchConfig Xml file and stores it in the filesystem 
     * The name of the generated file is taken from the config properties
     * @throws ConfigTaskXmlGenerationException in case of io error
     */
    private void generateXmlFromTasks(BatchConfigDescriptor descriptor) throws ConfigTaskXmlGenerationException {
        descriptor.setTasks(tasks);
        try {  
            descriptor.saveToFile(outFileName);
        } catch (IOException e) { 
            // The IOException text is dropped here; only this fixed message reaches the caller.
            throw new ConfigTaskXmlGenerationException("An error occured while tasks are stored as an"+
                    " xml data in the file system.");
        }
    }
    /**
     * Creates the BatchConfig descriptor and sets its database
     * and secure store properties
     */
    private BatchConfigDescriptor getBatchConfigDescriptor() {      
        BatchConfigDescriptor descriptor = new BatchConfigDescriptor();     
        // dbIC and dbMC are unboxed here, so checkConfigParameters must have run before this call.
        descriptor.setDbProperties(PropertiesUtil.getDBProperties(secstoreFSSecfile, 
                secstoreFSKeyfile, systemName, secstoreFSLib, rdbmsConnection,
                dbDriverLocation, dbIC.intValue(), dbMC.intValue()));
        return descriptor;
    }
    /**
     * Generates change instance properties task for every update properties file
     * and adds every instance element contained in the instance
     *  after the change instance properties tasks
     * @param clusterData containing information of all instances
     *                     and elements and services
     *
     */
    private void generateUpdateTasks(ClusterData clusterData) throws ConfigTaskXmlGenerationException {
        Iterator iter = updatePropertyFiles.iterator();
        while (iter.hasNext()) {
            Properties props = (Properties) iter.next();
            addInstanceElementsAsTasks(clusterData, props);
        }  
    }
    
    /**
     * Generates change instance properties task for every prepend properties file
     * and adds every instance element contained in the instance
     *  after the change instance properties tasks
     * @param clusterData containing information of all instances
     *                     and elements and services
     *
     */
    private void generatePrependTasks(ClusterData clusterData) throws ConfigTaskXmlGenerationException {
        Iterator iter = prependPropertyFiles.iterator();
        while (iter.hasNext()) {
            Properties props = (Properties) iter.next();
            prependAndAddInstanceElementsAsTasks(clusterData, props);
        }
    }
    
    /**
     * Adds change instance properties and associated with this instance 
     * instance elements and services info 
     * as tasks to ArrayList
     * @param clusterData containing information of all instances
     *                     and elements and services
     * @param propsForPrepending Properties that will be prepended to the current instance
     */
    private void prependAndAddInstanceElementsAsTasks(ClusterData clusterData, Properties propsForPrepending) 
        throws ConfigTaskXmlGenerationException {
        String instancePrefix = ConfigXmlGeneratorUtils.getInstancePrefix(propsForPrepending);
        // The instance map is keyed by the prefix read from the properties file; a prefix not
        // present in the cluster data aborts the whole generation.
        Instance instance = (Instance) clusterData.getInstances().get(instancePrefix);
        if (instance == null) {
            throw new ConfigTaskXmlGenerationException("The system could not " +
                    "find an instance with the specified prefix "+ instancePrefix + ".");
        }
        Properties instanceProperties = instance.getInstanceProperties();
        // Prepending works on the instance's current properties, so the task carries merged values
        // instead of only the file contents.
        Properties prependedInstanceProperties = ConfigXmlGeneratorUtils.prependProperties(propsForPrepending, instanceProperties);
        tasks.add(ConfigXmlGeneratorUtils.createChangeInstancePropsTask(instancePrefix, prependedInstanceProperties));
        Iterator instanceElementsIterator = ConfigXmlGeneratorUtils.getInstanceElements(clusterData, instancePrefix).iterator();
        while (instanceElementsIterator.hasNext()) {
            ClusterElement clusterElement = (ClusterElement) instanceElementsIterator.next();
            // prepend values to cluster elements
            Properties prependedToClusterValuesProps = ConfigXmlGeneratorUtils.prependToClusterElementValues(clusterElement, propsForPrepending, configProperties);
            tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask(clusterElement.getName(), prependedToClusterValuesProps));
        }
    }
    
    /**
     * Adds change instance properties and associated with this instance 
     * instance elements and services info 
     * as tasks to ArrayList
     * @param clusterData containing information of all instances
     *                     and elements and services
     * @param tasksProperties contains all needed information to generate 
     * the change instance properties task
     *
     */
    private void addInstanceElementsAsTasks(ClusterData clusterData, Properties tasksProperties) 
        throws ConfigTaskXmlGenerationException {
        // Unlike the prepend path, the instance prefix is not checked against the cluster data
        // here, and the file's properties are used unchanged.
        String instancePrefix = ConfigXmlGeneratorUtils.getInstancePrefix(tasksProperties);
        tasks.add(ConfigXmlGeneratorUtils.createChangeInstancePropsTask(instancePrefix, tasksProperties));
        Iterator iter = ConfigXmlGeneratorUtils.getInstanceElements(clusterData, instancePrefix).iterator();
        while (iter.hasNext()) {
            ClusterElement clusterElement = (ClusterElement) iter.next();
            // Every element of the instance receives the same full properties set as its element
            // info task.
            tasks.add(ConfigXmlGeneratorUtils.createElementInfoTask(clusterElement.getName(), tasksProperties));
        }
    }
    
    /**
     * Checks if all needed parameters for the configuration of the XML generation
     * and instance update are provided
     * @throws ConfigTaskXmlGenerationException if there are parameters missing
     */
    private void checkConfigParameters() throws ConfigTaskXmlGenerationException {
        // Configuration is the one mandatory input; without it there is no output file name or
        // database settings.
        if (configProperties == null || configProperties.isEmpty()) {
            throw new ConfigTaskXmlGenerationException("No configuration properties are provided. The" +
                    " system could not generate the XML tasks.");
        }
        // Deletes any existing output file before the database and secure store values are even
        // read, so a later failure leaves no file.
        checkOutFileParam();
        //Checking Database params:
        checkDBParams();
        //Checking Secure Store params:
        checkSecureStoreParams();
    }


    /**
     * Checks the Secure Store File System provided params
     */
    private void checkSecureStoreParams() {
        // The three secure store paths are canonicalised; the system name is stored as given.
        secstoreFSLib = ConfigXmlGeneratorUtils.
                getCanonicalPath(PropertiesUtil.getProperty(configProperties, "secstorefs.lib"));
        secstoreFSSecfile = ConfigXmlGeneratorUtils.
                getCanonicalPath(PropertiesUtil.getProperty(configProperties, "secstorefs.secfile"));
        secstoreFSKeyfile = ConfigXmlGeneratorUtils.
                getCanonicalPath(PropertiesUtil.getProperty(configProperties, "secstorefs.keyfile"));
        systemName = PropertiesUtil.getProperty(configProperties, "system.name");
    }


    /**
     * Reads the Database configuration params
     */
    private void checkDBParams() {
        dbDriverLocation = PropertiesUtil.getProperty(configProperties, "rdbms.driverLocation", "");
        // Defaults are 1 initial and 5 maximum connections when the keys are absent.
        dbIC = PropertiesUtil.getIntegerProperty(configProperties,"rdbms.initial_connections", "1");
        dbMC = PropertiesUtil.getIntegerProperty(configProperties, "rdbms.maximum_connections", "5");
        rdbmsConnection = PropertiesUtil.getProperty(configProperties, "rdbms.connection");
    }
    
    /**
     * Reads the output file name and deletes an existing file with that name
     */
    private void checkOutFileParam() {
        // Defaults to BatchConfig.xml in the working directory.
        outFileName = PropertiesUtil.getProperty(configProperties, "out.file.name", "BatchConfig.xml");
        ConfigXmlGeneratorUtils.deleteFile(outFileName);
    }
}
