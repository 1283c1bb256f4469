package com.sap.engine.services.connector.deploy.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.lib.converter.impl.ConnectorConverter;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.MessageListenerDescriptor;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeployUtils {

	private static Location location = Location.getLocation(DeployUtils.class);
	
	/**
	 * Prefers the "bin" subconfiguration over "connectors" and fails when neither exists.
	 */
	public static void downloadBinaryFiles(Configuration configuration, File workDir) throws ConfigurationException, IOException {
		if (configuration.existsSubConfiguration("bin")) {
			readBinaryFiles(configuration.getSubConfiguration("bin"), null, workDir, true);
		} else if (configuration.existsSubConfiguration("connectors")) {
			readBinaryFiles(configuration.getSubConfiguration("connectors"), null, workDir, true);
		} else {
            throw new ConfigurationException("None of the connector's subconfigurations (bin or connectors)" +
          		  " is available!");
        }				
	}	
	
	/**
	 * A null fileNames list is passed by the download path; with copyFiles false no directories
	 * are created.
	 */
	private static void readBinaryFiles(Configuration configuration, ArrayList fileNames, File workDir, boolean copyFiles) throws ConfigurationException, IOException {
        File oldDestWorkDir = new File(workDir, "connectors");
        File newDestWorkDir = new File(workDir, "bin");

		if (copyFiles) {
	        oldDestWorkDir.mkdirs();
	        newDestWorkDir.mkdirs();			
		} 
		readFiles(configuration, fileNames, oldDestWorkDir, newDestWorkDir, copyFiles);
	}
	
	/**
	 * Copies files and nested subconfigurations recursively; the destination subconfigurations are
	 * created, so they must not already exist.
	 */
	public static void copyFiles(Configuration sourceConfiguration, Configuration destinactionConfiguration) throws ConfigurationException {
		String [] fileNames = sourceConfiguration.getAllFileEntryNames();
		for (int i = 0; i < fileNames.length; i++) {
	        String fileName = fileNames[i];
	        destinactionConfiguration.addFileAsStream(fileName, sourceConfiguration.getFile(fileName));
        }
		String [] subConfigurations = sourceConfiguration.getAllSubConfigurationNames();
		for (int i = 0; i < subConfigurations.length; i++) {
	        String subConfigurationName = subConfigurations[i];
	        copyFiles(sourceConfiguration.getSubConfiguration(subConfigurationName), destinactionConfiguration.createSubConfiguration(subConfigurationName));
        }
	}
	
//Sets default jndi names (the rar file name without its extension) for resource adapters and connection definitions
//that have none, and checks that the names are not empty and not duplicated. At most one connection definition per
//resource adapter may rely on the default jndi name.
	public static void setJndiNames(ArrayList connectorDescriptors) throws DeploymentException {
		HashSet connDefJndiNames = new HashSet();
		HashMap resAdapterJndiNames = new HashMap();
		
        for (int i = 0; i < connectorDescriptors.size(); i++) {
            ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
            String resAdapterJNDIName = connectorDescriptor.getResourceAdapterJndiName(); 
            if (resAdapterJNDIName == null) {
            	resAdapterJNDIName = connectorDescriptor.getRarFileName();
            	// Assumes the rar file name ends in ".rar"; "sample.rar" yields "sample". A
            	// shorter name throws StringIndexOutOfBoundsException, and a name with another
            	// extension loses its last four characters.
            	resAdapterJNDIName = resAdapterJNDIName.substring(0, resAdapterJNDIName.length() - ".rar".length());
            	connectorDescriptor.setResourceAdapterJndiName(resAdapterJNDIName);
            } else if (resAdapterJNDIName.equals("")) {
                throw new DeploymentException("It is not allowed to use empty string for resource adapter jndi name.");            	
            }
            // The same jndi name is accepted again only when it maps to the same rar file name, so
            // one rar listed twice passes but two different rars sharing a name fail.
            if (resAdapterJndiNames.containsKey(resAdapterJNDIName) && !resAdapterJndiNames.get(resAdapterJNDIName).equals(connectorDescriptor.getRarFileName())) {
                throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
            } else {
            	resAdapterJndiNames.put(resAdapterJNDIName, connectorDescriptor.getRarFileName());
            }
            ArrayList connectionDefinitions = connectorDescriptor.getConnectionDefinitions();
            int defaultJndiNamesCount = 0;
            for (int j = 0; j < connectionDefinitions.size(); j++) {
				ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
				String jndiName = descriptor.getJndiName();
				// The increment runs only for a null name, so this counts connection definitions
				// without a jndi name and fails as soon as a second one appears, because both
				// would default to the same rar-derived name.
				if (jndiName == null && ++defaultJndiNamesCount > 1) {
					throw new BaseDeploymentException("connector_0069");
				}
			}
            // This second pass runs only after the count check, so no descriptor gets a default
            // name assigned when the deployment is going to be rejected anyway.
            for (int j = 0; j < connectionDefinitions.size(); j++) {
                ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
                String jndiName = descriptor.getJndiName();
                if (jndiName == null) {
                	jndiName = connectorDescriptor.getRarFileName();
            		jndiName = jndiName.substring(0, jndiName.length() - ".rar".length());
                	descriptor.setJndiName(jndiName);
                } else if (jndiName.equals("")) {
                    throw new DeploymentException("It is not allowed to use empty string for connection definition jndi name.");
                }
                // The connection definition name set spans all connectors in the list, so
                // uniqueness is enforced across resource adapters, not just within one.
                if (!connDefJndiNames.add(jndiName)) {
                	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
                }
            }
        }
	}	
	
	/**
	 * Null names are also compared, so two connectors without a resource adapter jndi name count
	 * as duplicates.
	 */
	public static void checkResAdapterJndiNames(ArrayList connDescrs) throws DeploymentException {
		HashSet resAdapterJndiNames = new HashSet();
        for (int i = 0; i < connDescrs.size(); i++) {
			ConnectorDescriptor connDescr = (ConnectorDescriptor) connDescrs.get(i);
            String resAdapterJNDIName = connDescr.getResourceAdapterJndiName(); 
			if (resAdapterJndiNames.contains(connDescr.getResourceAdapterJndiName())) {
				throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
			}
			resAdapterJndiNames.add(resAdapterJNDIName);
        }		
	}	
	
	public static void checkConnDefJndiNames(ArrayList connDefs) throws DeploymentException {
		HashSet connDefJndiNames = new HashSet();
		for (int i = 0; i < connDefs.size(); i++) {
			String jndiName = ((ConnectionDefinitionDescriptor) connDefs.get(i)).getJndiName();
            if (connDefJndiNames.contains(jndiName)) {
            	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
            }
            connDefJndiNames.add(jndiName);
        }
	}
	
	/**
	 * Combines the resource adapter and connection definition checks; connection definition names
	 * must be unique across all connectors.
	 */
	public static void checkJndiNames(ArrayList connDescrs) throws DeploymentException {
		HashSet connDefJndiNames = new HashSet();
		HashSet resAdapterJndiNames = new HashSet();
        for (int i = 0; i < connDescrs.size(); i++) {
			ConnectorDescriptor connDescr = (ConnectorDescriptor) connDescrs.get(i);
            String resAdapterJNDIName = connDescr.getResourceAdapterJndiName(); 
			if (resAdapterJndiNames.contains(connDescr.getResourceAdapterJndiName())) {
				throw new DeploymentException("Duplicate resource adapter jndi name: " + resAdapterJNDIName);            						
			}
			resAdapterJndiNames.add(resAdapterJNDIName);
			ArrayList connDefs = connDescr.getConnectionDefinitions();
			for (int j = 0; j < connDefs.size(); j++) {
				String jndiName = ((ConnectionDefinitionDescriptor) connDefs.get(j)).getJndiName();
	            if (connDefJndiNames.contains(jndiName)) {
	            	throw new DeploymentException("Duplicate connection definition jndi name: " + jndiName);
	            }
	            connDefJndiNames.add(jndiName);
			}
        }
	}	
	
    /**
     * Message listeners are published as "<resource adapter jndi name>/<listener type>";
     * connection definitions are published under their jndi name and every alias, but only the
     * jndi name goes into the component names.
     */
    public static void setDeployedResources(ApplicationDeployInfo applicationDeployInfo, ArrayList connectorDescriptors) {
        ArrayList connectorsNames = new ArrayList();
        for (int i = 0; i < connectorDescriptors.size(); i++) {
            ConnectorDescriptor connectorDescriptor = (ConnectorDescriptor) connectorDescriptors.get(i);
            ArrayList connectionDefinitions = connectorDescriptor.getConnectionDefinitions();
            for (int j = 0; j < connectionDefinitions.size(); j++) {
                ConnectionDefinitionDescriptor descriptor = (ConnectionDefinitionDescriptor) connectionDefinitions.get(j);
                String jndiName = descriptor.getJndiName();
                String connectionFactoryInterface = descriptor.getForbiddenConnectionFactoryInterfaceName();
                ArrayList aliases = descriptor.getAliases();
                connectorsNames.add(jndiName);
                applicationDeployInfo.addDeployedResource_Type(jndiName, connectionFactoryInterface);
                for (int aliasIndex = 0; aliasIndex < aliases.size(); aliasIndex++) {
                    applicationDeployInfo.addDeployedResource_Type((String) aliases.get(aliasIndex), connectionFactoryInterface);
                }
            }
            ArrayList messageListeners = connectorDescriptor.getMessageListeners();
            for (int j = 0; j < messageListeners.size(); j++) {
                MessageListenerDescriptor descriptor = (MessageListenerDescriptor) messageListeners.get(j);
                // message listeners are registered under the resource adapter jndi name
                connectorsNames.add(connectorDescriptor.getResourceAdapterJndiName() + "/" + descriptor.getMessagelistenerType());
                applicationDeployInfo.addDeployedResource_Type(connectorDescriptor.getResourceAdapterJndiName() + "/" + descriptor.getMessagelistenerType(), descriptor.getMessagelistenerType());
            }
        }
        applicationDeployInfo.setDeployedComponentNames((String[]) connectorsNames.toArray(new String[connectorsNames.size()]));
    }		
	
	public static void setFilesForClassloader(Configuration containerCfg, ArrayList fileNames, File workDir) throws ConfigurationException, IOException {
		readBinaryFiles(containerCfg.getSubConfiguration("bin"), fileNames, workDir, false);
	}
	
	/**
	 * Collects file paths recursively in depth-first order; a directory that cannot be listed
	 * aborts the whole walk.
	 */
	public static void getAllFiles(File rootDir, ArrayList files) throws Exception {
		if (rootDir.isFile()) {
			files.add(rootDir.getPath());
		} else {
			File[] list = rootDir.listFiles();
			if (list == null) {
				throw new Exception("Cannot list directory '" + rootDir.getAbsolutePath() + 
					"', possible reason: pathname does not denote a directory, or an I/O error has occured.");
			}
			for(int i=0; i < list.length; i++) {
				getAllFiles(list[i], files);
			}
		}	
	}		
	
	/**
	 * Overwrites the applied descriptor of this rar with the given one, encrypting its config
	 * properties before saving.
	 */
	public static void updateXMLFiles(Configuration containerCfg, ConnectorDescriptor connectorDescr) throws Exception {
		String rarName = connectorDescr.getRarFileName();
		Configuration cfgConfiguration = containerCfg.getSubConfiguration("cfg");
		Configuration rarConfiguration = cfgConfiguration.getSubConfiguration(rarName);
		Configuration appliedConfiguration = rarConfiguration.getSubConfiguration("applied");
		
		ConnectorDescriptor encryptedConnectorDescr = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, appliedConfiguration, connectorDescr);
		ConfigurationUtils.saveConnectorDescriptor(appliedConfiguration, encryptedConnectorDescr, true);
	}

    private static class ZipNameTokanizer {

        // entries in jar always use '/' as a separator.
        private String name;
        private String path;

        /**
         * A name without '/' has an empty path; "a/b/c.jar" gives path "a/b" and name "c.jar".
         */
        private ZipNameTokanizer(String zipName) {
            int index = zipName.lastIndexOf('/');
            if (index != -1) {
                name = zipName.substring(index + 1);
                path = zipName.substring(0, index);
            } else {
                name = zipName;
                path = "";
            }
        }

        private String getName() {
            return name;
        }

        private String getPath() {
            return path;
        }
    }	
	
    /**
     * Rebuilds the container's "bin" and "cfg" configurations from the given archives.
     * updatedConnDescrs must be index-aligned with archiveFiles. New connectors are added to
     * deployedConnDescrs, previously deployed ones not in the archives are added to
     * removedConnDescrs, and the path of each extracted jar is appended to jarFiles.
     */
    public static void updateFiles(String appName, File[] archiveFiles, ArrayList updatedConnDescrs, ArrayList deployedConnDescrs, ArrayList removedConnDescrs, 
    		                       AppConfigurationHandler configHandler, Configuration myContainerCfg, File workDir, ArrayList jarFiles, 
    		                       CustomParameterMappings customParamMappings, String type, Vector warnings) throws DeploymentException {
    	ArrayList baseConnDescrsForMerge = new ArrayList();
    	ArrayList appliedConnDescrsForMerge = new ArrayList();
    	ArrayList updatedConnDescrsForMerge = new ArrayList();
    	ArrayList updatedNotSubstRaXmls = new ArrayList(); 
    	ArrayList updatedNotSubstSapXmls = new ArrayList();
    	ArrayList updatedRaXmls = new ArrayList();
    	ArrayList updatedSapXmls = new ArrayList();
        Hashtable baseConnectorDescriptors = new Hashtable();
        Hashtable appliedConnectorDescriptors = new Hashtable();
        ArrayList localAppliedConfigs = new ArrayList();
        //0. load the base and applied descriptors of the currently deployed connectors
        Configuration configConfiguration = ConfigurationUtils.getConfiguration(myContainerCfg, "cfg", false);
        try {
            // The old descriptors must be read before "cfg" is deleted below, because they are the
            // source for merging and for detecting removed connectors.
            setDescriptors(appName, customParamMappings, myContainerCfg, configConfiguration, 
            		       baseConnectorDescriptors, appliedConnectorDescriptors, warnings);
        } catch (Exception exc) {
            throw new BaseDeploymentException("connector_4002", exc);
        }             
        // With no archives nothing is rebuilt and every previously applied connector falls through
        // to be reported as removed.
        if (archiveFiles.length != 0) {
            //container binary configuration should be deleted
            ConfigurationUtils.deleteConfiguration(myContainerCfg, "bin");
            Configuration binaryConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "bin");
            // The flag is read before "cfg" is deleted so the new type can be derived from the old
            // one; without an old flag the given type is used as is.
            String oldModificationFlag = getModificationFlag(configConfiguration);                    
            //container cfg configuration should be deleted 
            ConfigurationUtils.deleteConfiguration(configConfiguration);
            configConfiguration = ConfigurationUtils.createConfiguration(myContainerCfg, "cfg");
            String newType = oldModificationFlag != null ? ModificationFlagGenerator.getType(oldModificationFlag, type) : type;
            updateModificationFlag(configConfiguration, newType);
            File oldBinaryDir = new File(workDir, "connectors");
            File newBinaryDir = new File(workDir, "bin");              
            //1. process each resource
            for (int i = 0; i < archiveFiles.length; i++) {
            	// Relies on updatedConnDescrs having the same order as archiveFiles; a shorter
            	// list throws IndexOutOfBoundsException.
            	ConnectorDescriptor updatedConnectorDescriptor = (ConnectorDescriptor) updatedConnDescrs.get(i);
                String rarName = updatedConnectorDescriptor.getRarFileName();
                try {   
                	Configuration localBinaryConfigruation = ConfigurationUtils.createConfiguration(binaryConfiguration, rarName);
                	Configuration localConfigConfigruation = ConfigurationUtils.createConfiguration(configConfiguration, rarName);
                    // Rar names use '/' like zip entries; they are converted so the work directory
                    // path is valid on the local file system.
                    String relativePath = rarName.replace('/', File.separatorChar);
            		File oldLocalBinaryDir = new File(oldBinaryDir, relativePath);
            		File newLocalBinaryDir = new File(newBinaryDir, relativePath);
                    ZipFile sourceFile = new ZipFile(archiveFiles[i]);
                    byte[] raXmlData = null;
                    byte[] sapXmlData = null;
                    boolean convertSapXml = true;
                    try {
                        ZipEntry raXmlEntry = null;
                        ZipEntry sapXmlEntry = null;
                        Enumeration zipEntries = sourceFile.entries();
                        while (zipEntries.hasMoreElements()) { 
                            ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                            String name = entry.getName();
                            if ("META-INF/ra.xml".equals(name)) {
                            	raXmlEntry = entry;
                            } else if ("META-INF/connector-j2ee-engine.xml".equals(name)) {
                            	sapXmlEntry = entry;
                            } else if (name.endsWith(".jar")) {//for *.rar files
                                File newFile = copyFile(name, sourceFile, entry, localBinaryConfigruation, newLocalBinaryDir);
                                jarFiles.add(newFile.getPath());    
                                copyFile(newFile, oldLocalBinaryDir);
                            } else {
                            	location.logT(300, "Archive file '" + rarName + "', skip entry: " + name);
                            }
                        }
                        // The deployment descriptor is mandatory; without it the archive is
                        // rejected and the failure is traced before being thrown.
                        if (raXmlEntry == null) {
                        	BaseDeploymentException bdExc = new BaseDeploymentException("connector_0020");
							SimpleLogger.traceThrowable(
									500, location, bdExc, "ASJ.conn.000088", "Archive file '{0}', Exception: ", new Object[] {rarName});
                        	throw bdExc;
                        }
                        InputStream is = sourceFile.getInputStream(raXmlEntry);
                        try {
                        	raXmlData = readInputStream(is);
                        } finally {
                        	is.close();
                        }
                        // Without the additional descriptor a default one is used and marked as
                        // not to be converted, since it is already in the expected form.
                        if (sapXmlEntry == null) {
                        	sapXmlData = ConnectorConverter.DEFAULT_ADDITIONAL_XML;
                        	convertSapXml = false;
                        } else {
                            is = sourceFile.getInputStream(sapXmlEntry);
                            try {
                            	sapXmlData = readInputStream(is);
                            } finally {
                            	is.close();
                            }                        
                        }
                    } finally {
                        // The zip is closed in finally so it is released even when an entry is
                        // missing or a read fails.
                        sourceFile.close();
                    }
                    HashMap xmlBytes = Converter.convertXmls(raXmlData, sapXmlData, convertSapXml);
                    raXmlData = (byte[]) xmlBytes.get("META-INF/ra.xml");
                    sapXmlData = (byte[]) xmlBytes.get("META-INF/connector-j2ee-engine.xml");
                	Configuration baseConfiguration = ConfigurationUtils.createConfiguration(localConfigConfigruation, "base");
                    Configuration appliedConfiguration = ConfigurationUtils.createConfiguration(localConfigConfigruation, "applied");                    
                	ConnectorDescriptor tmpBaseConnectorDescriptor = loadConnectorDescriptor(raXmlData, sapXmlData, false);
                    ConnectorDescriptor encryptedTmpBaseConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(baseConfiguration, null, tmpBaseConnectorDescriptor);
                    ConfigurationUtils.saveConnectorDescriptor(baseConfiguration, encryptedTmpBaseConnectorDescriptor, false);
                    ConnectorDescriptor baseConnectorDescriptor = (ConnectorDescriptor) baseConnectorDescriptors.get(rarName);
                    // Removing the match leaves in appliedConnectorDescriptors only connectors
                    // absent from the update, which are reported as removed at the end.
                    ConnectorDescriptor appliedConnectorDescriptor = (ConnectorDescriptor) appliedConnectorDescriptors.remove(rarName);
                    // No base descriptor means the connector is new, so its freshly parsed
                    // descriptor becomes the applied one directly.
                    if (baseConnectorDescriptor == null) {
                    	deployedConnDescrs.add(updatedConnectorDescriptor);
                        ConnectorDescriptor encryptedAppliedConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, appliedConfiguration, tmpBaseConnectorDescriptor);
                        ConfigurationUtils.saveConnectorDescriptor(appliedConfiguration, encryptedAppliedConnectorDescriptor, false);
                    } else if (!baseConnectorDescriptor.hasZeroAdministration()) {
                    	baseConnDescrsForMerge.add(baseConnectorDescriptor);
                    	appliedConnDescrsForMerge.add(appliedConnectorDescriptor);
                    	updatedConnDescrsForMerge.add(updatedConnectorDescriptor);
                    	localAppliedConfigs.add(appliedConfiguration);
            			// The descriptor bytes are kept before parameter substitution so resource
            			// adapters of type 4 can store them as templates.
            			updatedNotSubstRaXmls.add(raXmlData);
            			updatedNotSubstSapXmls.add(sapXmlData);
                    } else {
						location.logT(100, "Application: " + appName + ", merge won't be performed for resource adapter '" + rarName + 
							"', due to the currently deployed version contains substitution variables.");
                    }
                    // Substitution happens after the merge bookkeeping, so merge templates keep
                    // the variables while the loaded descriptors get the substituted values.
                    raXmlData = substituteParamData(updatedConnectorDescriptor, customParamMappings, raXmlData);
                    sapXmlData = substituteParamData(updatedConnectorDescriptor, customParamMappings, sapXmlData);
                    updatedRaXmls.add(raXmlData);
                    updatedSapXmls.add(sapXmlData);
                } catch (Exception exc) {
                    throw new BaseDeploymentException("connector_4001", rarName, exc);
                }
            }
            // All updated descriptors are loaded before the checks and merges, since the clone and
            // type checks compare across the whole updated set.
            loadDescriptors(null, myContainerCfg, updatedConnDescrs, updatedRaXmls, updatedSapXmls, warnings, true, 1);
            checkForClonedResAdapters(appName, updatedConnDescrs);
            checkForChangedResAdapterTypes(appName, appliedConnDescrsForMerge, updatedConnDescrsForMerge);
            for (int i = 0; i < baseConnDescrsForMerge.size(); i++) {
            	Configuration localAppliedConfig = (Configuration) localAppliedConfigs.get(i);
            	ConnectorDescriptor baseConnectorDescriptor = (ConnectorDescriptor) baseConnDescrsForMerge.get(i);
            	ConnectorDescriptor appliedConnectorDescriptor = (ConnectorDescriptor) appliedConnDescrsForMerge.get(i);
            	ConnectorDescriptor updatedConnectorDescriptor = (ConnectorDescriptor) updatedConnDescrsForMerge.get(i);
                String rarName = updatedConnectorDescriptor.getRarFileName();
            	try {
            		// Type 4 adapters keep the unsubstituted descriptor files as their applied
            		// state instead of a merged descriptor.
            		if (updatedConnectorDescriptor.getResourceAdapterType() == 4) {
            			byte[] templateRaXml = (byte[]) updatedNotSubstRaXmls.get(i);
                    	byte[] templateSapXml = (byte[]) updatedNotSubstSapXmls.get(i);            			
                        ConfigurationUtils.addFileAsStream(localAppliedConfig, "ra.xml", new ByteArrayInputStream(templateRaXml));                        
                        ConfigurationUtils.addFileAsStream(localAppliedConfig, "connector-j2ee-engine.xml", new ByteArrayInputStream(templateSapXml));
            		} else {
            			mergeDescriptors(configHandler, myContainerCfg, updatedConnDescrs, baseConnectorDescriptor, appliedConnectorDescriptor, updatedConnectorDescriptor);
	                    ConnectorDescriptor encryptedUpdatedConnectorDescriptor = ConfigPropertyCryptoUtils.encryptConnectorDescriptor(null, localAppliedConfig, updatedConnectorDescriptor);
	                    ConfigurationUtils.saveConnectorDescriptor(localAppliedConfig, encryptedUpdatedConnectorDescriptor, false);
            		}
            	} catch (Exception exc) {
                    throw new BaseDeploymentException("connector_4001", rarName, exc);
                }
            }
        }   	
    	//2. connectors that are not in archiveFiles are reported as removed
        for (Iterator deletedConnectorsIter = appliedConnectorDescriptors.values().iterator(); deletedConnectorsIter.hasNext(); ) {
            removedConnDescrs.add(deletedConnectorsIter.next());
        }    	
    }	
	
}
