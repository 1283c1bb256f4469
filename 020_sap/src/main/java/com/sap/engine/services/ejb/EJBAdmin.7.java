package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.orMappingVerifier.AbstractSchemaVerifier;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGeneratorsHolder;
import com.sap.engine.services.ejb.exceptions.deployment.EJBConfigurationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBFileOperationException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBWarningException;
import com.sap.engine.services.ejb.runtime.EJBAdminCallback;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class EJBAdmin implements ContainerInterface {

	
	/**
	 * The object is used to communicate with Deployment and Configuration Services.
	 */
	private Environment environment = null;

	/**
	 * Contains methods for parsing descriptors and genrating supporting classes.
	 */
	private DeployAdmin deployAdmin = null;

	/**
	 * ClassLoaderContext handles all application`s ClassLoaders.
	 */
	private LoadContext classLoaderContext = null;

	/**
	 * Contains ApplicationDescriptor objects of all started/prepared applications.
	 * Mapping is between application name and ApplicationDescriptor. 
	 */
	private Hashtable allApplications = null;

	/**
	 * This vector is filled with EJBAdminCallback references.
	 * These are notified during commitDeploy.
	 */
	private Vector ejbCallbacks = null;



	public ApplicationDeployInfo deploy(File[] archiveFiles, 
										ContainerDeploymentInfo deployInfo, 
										Properties props) 
			throws DeploymentException {
				
		String applicationName = deployInfo.getApplicationName();
				
		LOCATION.pathT("Deploy Begin... " + applicationName);
				
		ClassLoader earLoader = deployInfo.getLoader();
		

		//Determine the folders to store application's files, get the File
		//objects and create the folders.
		String appWorkDir = null;
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "deploy(...)"}, ioe);
		}

		//root work folder of the application
		File appRootDir = new File(appWorkDir);
		
		//alternative DD's are stored here
		File altDDsDir = new File(appRootDir, "altdds");
		altDDsDir.mkdirs();

		//Get the InputStreams of the alternative DDs		
		InputStream[] altDDStreams = getAltDDStreams(archiveFiles, altDDsDir, deployInfo, earLoader);
		
		//Create the necesary configuration artefacts
		Configuration appConfig  =  deployInfo.getConfiguration();
		Configuration ejbConfig  =  null;
		Configuration securityConfig  =  null;
		String fpVersion = null;
		try {
			ejbConfig  =  appConfig.createSubConfiguration("ejb");
			securityConfig  =  ejbConfig.createSubConfiguration("security");
			// fpVersion is set only after both sub-configurations are created; prepareStart
			// compares this same "SP18" value to choose its fix-up algorithm.
			fpVersion = "SP18";
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2128", new Object[]{"deploy(...)", applicationName}, ce);
		}

		//set the FamilyPack version
		try {
			ejbConfig.addConfigEntry("FP", fpVersion);
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2199", new Object[]{applicationName}, ce);
		}

		//remote support generators requested by the deployment
		String[] remoteSupportGenerators = deployInfo.getRemoteSupportGenerators();
				
		//Collect non-fatal problems
		Vector warnings = new Vector();

		//The main task of this method is to fill this object
		ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);
		appDescr.setFP(fpVersion);
		// The descriptor is registered before parsing, so commitDeploy and rollbackDeploy can find
		// it by name even if generation fails.
		allApplications.put(applicationName, appDescr);
		

		//parse the DDs
		deployAdmin.generate(archiveFiles, 
							 altDDStreams, 
							 appDescr, 
							 earLoader, 
							 remoteSupportGenerators, 
							 securityConfig, 
							 warnings);
		
		EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
		int jarsLength = archiveFiles.length;
		// Each input archive must yield exactly one EJB jar descriptor; otherwise the per-index
		// folder checks and copies below would be misaligned.
		if (ejbJars.length != jarsLength) {
			throw new EJBDeploymentException("ejb_2105");
		}

		//checking if fail over is enabled
		SimpleEarDescriptor earDescr = deployInfo.getEarDescriptor();
		if (earDescr != null && earDescr.isFailOverEnable()) {
			checkFailoverAndPassivation(applicationName, ejbJars, warnings);
		}
			

		File backupDir = new File(appRootDir, "backup");
		backupDir.mkdirs();
		
		//Copy the j2ee-ejb archives to the backup directory
		//of the application folder.
		try {
			for (int i = 0; i < jarsLength; ++i) {
				AdminUtils.copyFileToDir(archiveFiles[i], backupDir);
			}
		} catch (Exception e) {
			throw new EJBFileOperationException("ejb_2103", new Object[]{applicationName}, e);
		}

			
		//Create the ApplicationDeployInfo object
		ApplicationDeployInfo result = new ApplicationDeployInfo();
		fillDeployedComponents(result, ejbJars, true);
		
		if (warnings.size() != 0) {
			result.setWarnings(warnings);
		}

		
		//The application jars and the client jars are the files
		//for the application's class loader
		File appJarsDir = new File(appRootDir, "applicationjars");
		File clientJarsDir = new File(appRootDir, "clientjars");
		File genJarsDir = new File(appRootDir, "jars");		
		File classesDir = new File(appRootDir, "classes");
		classesDir.mkdirs();		

		File[] appJars = appJarsDir.listFiles();
		File[] clientJars = clientJarsDir.listFiles();
		// listFiles returns null if a folder does not exist, so both folders must be created by
		// generate before this point.
		String[] componentArchives = new String[appJars.length + clientJars.length];
		for (int i = 0; i < appJars.length; ++i) {
			componentArchives[i] = appJars[i].getPath();		
		}
		for (int i = 0; i < clientJars.length; ++i) {
			// Client jars are placed after all application jars, so a class-loader path of 2 app
			// jars and 2 client jars fills indexes 0-1 then 2-3.
			componentArchives[appJars.length + i] = clientJars[i].getPath();		
		}
		result.setFilesForClassloader(componentArchives);


		Configuration appJarsConfig = null;
		Configuration clientJarsConfig = null;
		Configuration genJarsConfig = null;
		Configuration backupConfig = null;
		Configuration altDDsConfig = null;
		Configuration jarIndexesConfig = null;
		Configuration unknownPKConfig = null;
		try {
			appJarsConfig = ejbConfig.createSubConfiguration("applicationjars");
			clientJarsConfig = ejbConfig.createSubConfiguration("clientjars");
			genJarsConfig = ejbConfig.createSubConfiguration("jars");
			backupConfig = ejbConfig.createSubConfiguration("backup");
			altDDsConfig = ejbConfig.createSubConfiguration("altdds");
			ejbConfig.createSubConfiguration("classes");
			jarIndexesConfig = ejbConfig.createSubConfiguration("jarindexes");
			unknownPKConfig = ejbConfig.createSubConfiguration("unknownpk");
			for (int i = 0; i < ejbJars.length; ++i) {
				if (!ejbJars[i].getAbstractSchema().isEmpty()) {
					// An unknownpk sub-configuration named by the jar index is created only for
					// jars whose abstract schema is non-empty.
					unknownPKConfig.createSubConfiguration(String.valueOf(ejbJars[i].getJarIndex()));
				}
			}		
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2128", new Object[]{"deploy(...)", applicationName}, ce);
		}

		File[] genJars = genJarsDir.listFiles();
		File[] backupJars = backupDir.listFiles();
		File[] altDDXmls = altDDsDir.listFiles();
		//Each folder must hold one jar per j2ee-ejb archive
		if (appJars.length != jarsLength || 
		    clientJars.length != jarsLength ||
		    genJars.length != jarsLength    ) {
			throw new EJBDeploymentException("ejb_2105");
		}
		try {
			appJarsConfig.addFileEntries(appJars);
			clientJarsConfig.addFileEntries(clientJars);
			genJarsConfig.addFileEntries(genJars);
			backupConfig.addFileEntries(backupJars);
			altDDsConfig.addFileEntries(altDDXmls);
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2129", new Object[]{"deploy(...)", applicationName}, ce);
		}

		//Store the CRC indexes of the application`s folders
		try {
			// The CRC and index files written here are read back by makeConsistent in
			// downloadApplicationFiles; the file names must match on both sides.
			AdminUtils.writeCRCIndexForFolder(appJarsDir, "applicationjars.crc", "applicationjars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(clientJarsDir, "clientjars.crc", "clientjars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(genJarsDir, "jars.crc", "jars.idx", appRootDir, ejbConfig);
			AdminUtils.writeCRCIndexForFolder(backupDir, "backup.crc", "backup.idx", appRootDir, ejbConfig);		
			AdminUtils.writeCRCIndexForFolder(altDDsDir, "altdds.crc", "altdds.idx", appRootDir, ejbConfig);		
			AdminUtils.writeCRCIndexForFolder(classesDir, "classes.crc", "classes.idx", appRootDir, ejbConfig);		
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2108", new Object[]{applicationName}, ioe);		
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2109", new Object[]{applicationName}, ce);		
		}

		//Store the jar indexes of j2ee-ejb archives in a configuration. This information will be used during start
		//to map each j2ee-ejb archive with its index.
		for (int i = 0; i < ejbJars.length; ++i) {
			try {
				// The jar index is stored under the jar name so prepareStart can restore it after
				// reparsing the backup copies.
				jarIndexesConfig.addConfigEntry(ejbJars[i].getJarName(), new Integer(ejbJars[i].getJarIndex()));
			} catch (ConfigurationException ce) {
				throw new EJBConfigurationException("ejb_2111", new Object[]{ejbJars[i].getJarName(), applicationName}, ce);		
			}
		}
		
		return result;
	}



	public void notifyDeployedComponents(String applicationName, 
									     Properties notifyProperties) 
			throws WarningException {
	}

	public void prepareDeploy(String applicationName, 
							  Configuration appConfig)
			throws DeploymentException, WarningException {
	}


	/**
	 * Notifies the registered EJBAdminCallback objects that the application has been deployed.
	 */
	public void commitDeploy(String applicationName) throws WarningException {

		//notify the registered callbacks of the deployed application;
		//a callback that fails with a non-remote exception is dropped
		ApplicationDescriptor app = (ApplicationDescriptor)allApplications.get(applicationName);
		for (int i = 0, size = ejbCallbacks.size(); i < size; ++i) {
			try {
				((EJBAdminCallback)ejbCallbacks.elementAt(i)).deployedApplication(app);
			} catch (RemoteException re) {
				LOCATION.infoT("RemoteException while notifying EJBAdminCallback.deployedApplication(" + applicationName + "). Reason: " + re.toString());
			} catch (Exception e) {
				LOCATION.infoT("Exception while notifying EJBAdminCallback.deployedApplication(" + applicationName + "). Reason: " + e.toString());
				// Removing the failed callback shifts later elements down, so i is decremented to
				// revisit this index and size is decremented to match the shorter vector; a
				// RemoteException logs only and keeps the callback registered.
				ejbCallbacks.remove(i);
				i--;
				size--;
			}
		}
	}

	public void rollbackDeploy(String applicationName) throws WarningException {

		// Rolling back a deploy removes the application the same way as an undeploy.
		remove(applicationName);
	}

	public void downloadApplicationFiles(String applicationName, 
										 Configuration appConfig) 
							throws DeploymentException, WarningException {

		LOCATION.pathT("Download Application Files Begin... " + applicationName);

		Vector warnings = new Vector();

		Configuration ejbConfig = null;
		Configuration appJarsConfig = null;
		Configuration clientJarsConfig = null;
		Configuration genJarsConfig = null;
		Configuration backupConfig = null;
		Configuration classesConfig = null;
		Configuration altDDsConfig = null;
		
		try {
			ejbConfig =  appConfig.getSubConfiguration("ejb");
			appJarsConfig = ejbConfig.getSubConfiguration("applicationjars");
			clientJarsConfig = ejbConfig.getSubConfiguration("clientjars");
			genJarsConfig = ejbConfig.getSubConfiguration("jars");
			backupConfig = ejbConfig.getSubConfiguration("backup");
			classesConfig = ejbConfig.getSubConfiguration("classes");
			altDDsConfig = ejbConfig.getSubConfiguration("altdds");
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2104", new Object[]{"downloadApplicationFiles(...)", applicationName}, ce);
		}

		
		//get the root directory of the application to find the app. folders containing the j2ee-ejb archives.
		String appWorkDir = null;
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "downloadApplicationFiles(...)"}, ioe);
		}

		File appRootDir = new File(appWorkDir);
		File appJarsDir = new File(appRootDir, "applicationjars");
		File clientJarsDir = new File(appRootDir, "clientjars");
		File genJarsDir = new File(appRootDir, "jars");
		File backupDir = new File(appRootDir, "backup");		
		File classesDir = new File(appRootDir, "classes");		
		File altDDsDir = new File(appRootDir, "altdds");		

		// Each folder is brought in line with its configuration using the CRC index written during
		// deploy; problems are gathered as warnings, not thrown immediately.
		AdminUtils.makeConsistent(appJarsDir, appJarsConfig, ejbConfig, "applicationjars.crc", "applicationjars.idx", warnings);
		AdminUtils.makeConsistent(clientJarsDir, clientJarsConfig, ejbConfig, "clientjars.crc", "clientjars.idx", warnings);
		AdminUtils.makeConsistent(genJarsDir, genJarsConfig, ejbConfig, "jars.crc", "jars.idx", warnings);
		AdminUtils.makeConsistent(backupDir, backupConfig, ejbConfig, "backup.crc", "backup.idx", warnings);
		AdminUtils.makeConsistent(classesDir, classesConfig, ejbConfig, "classes.crc", "classes.idx", warnings);
		AdminUtils.makeConsistent(altDDsDir, altDDsConfig, ejbConfig, "altdds.crc", "altdds.idx", warnings);

		// All six folders are processed before any warning is thrown, so one inconsistent folder
		// does not stop the others from being restored.
		if (warnings.size() != 0) {
			EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"downloadApplicationFiles(...)"});
			toThrow.setWarnings(warnings);
			throw toThrow;
		}
	}

	/**
	 * Parses the archives in the application's backup folder
	 * and generates the application descriptor.
	 */
	public void prepareStart(String applicationName, Configuration appConfig)
			throws DeploymentException, WarningException {

		LOCATION.pathT("Prepare Start Begin... " + applicationName);
		
		String appWorkDir = null;
		try {
			appWorkDir = environment.getDeployCommunicator().getMyWorkDirectory(applicationName);				
		} catch (IOException ioe) {
			throw new EJBFileOperationException("ejb_2100", new Object[]{applicationName, "prepareStart(...)"}, ioe);
		}

		File appRootDir = new File(appWorkDir);
		File backupDir = new File(appRootDir, "backup");
		// The backup folder holds one copy of each deployed archive; its listing order fixes the
		// order of descriptors, alternative DD streams and later loops.
		File[] backupJars = backupDir.listFiles();
		int jarsLength = backupJars.length;
		

		//Gets the InputStreams of the alternative DDs
		InputStream[] altDDStreams = getAltDDStreams(appRootDir, backupJars);

		Vector warnings = new Vector();
		ClassLoader appLoader = classLoaderContext.getClassLoader(applicationName);
		ApplicationDescriptor appDescr = new ApplicationDescriptor(applicationName);

		EJBJarDescriptor[] ejbjarDescriptors = new EJBJarDescriptor[jarsLength];
		
		//parsing the j2ee-ejb artefacts
		for (int i = 0; i < jarsLength; ++i) {
			
			// A null stream from getAltDDStreams means that jar has no alternative DD.
			ejbjarDescriptors[i] = deployAdmin.parseSingleJar(backupJars[i], 
															  altDDStreams[i], 
															  warnings, 
															  appLoader,
															  applicationName,
															  false,
															  null,
								   							  false,
															  null);
		}

		Configuration ejbConfig = null;
		Configuration jarIndexesConfig = null;
		String fpDeploy = null;
		try {
			ejbConfig =  appConfig.getSubConfiguration("ejb");
			jarIndexesConfig = ejbConfig.getSubConfiguration("jarindexes");

			//the family pack version used to deploy the application is read below
			fpDeploy = null;
		} catch (ConfigurationException ce) {
			throw new EJBConfigurationException("ejb_2104", new Object[]{"prepareStart(...)", applicationName}, ce);
		}
		
		try {
			fpDeploy = (String)ejbConfig.getConfigEntry("FP");
		} catch (ConfigurationException ce) {
			// An absent FP entry is not fatal; the null value selects the older fix-up algorithm
			// below.
			fpDeploy = null; //no family pack version was stored
		}
		appDescr.setFP(fpDeploy);

		for (int i = 0; i < jarsLength; ++i) {
			//get the jarIndex of the archive.
			Integer jarIndex = null;
			try {
				// The index is looked up by jar name, which must equal the name stored by deploy
				// from getJarName.
				jarIndex = (Integer)jarIndexesConfig.getConfigEntry(ejbjarDescriptors[i].getJarName());
			} catch (ConfigurationException ce) {
				throw new EJBConfigurationException("ejb_2131", new Object[]{ejbjarDescriptors[i].getJarName(), applicationName}, ce);
			}				
			// jarIndex is null when the jar name has no entry in jarindexes, and intValue then
			// throws NullPointerException.
			ejbjarDescriptors[i].setJarIndex(jarIndex.intValue());
			ejbjarDescriptors[i].setAppDescriptor(appDescr);

			//fix up the descriptor with the algorithm matching the family pack version
			if (fpDeploy != null && fpDeploy.equals("SP18")) {
				deployAdmin.fixSingleJarOnStartup_newCalculationAlgorythm(ejbjarDescriptors[i]);
			} else {
			deployAdmin.fixSingleJarOnStartup(ejbjarDescriptors[i]);
			}				
		}

		appDescr.setEJBJarDescriptors(ejbjarDescriptors);
		appDescr.setAppLoader(appLoader);

		// The descriptor replaces any entry with the same name before bean contexts are created,
		// so later steps and callbacks see the started version.
		allApplications.put(applicationName, appDescr);
		
		//create the BeanContext objects of the beans
		createBeanContexts(appDescr, warnings);

		//create SQL tables - first phase, verify them - second phase
		for (int i = 0; i < jarsLength; ++i) {
			//abstractSchema contains the mapping information
			AbstractSchema schema = ejbjarDescriptors[i].getAbstractSchema();
			// Table creation runs before verification for each jar, so the verifier checks tables
			// that may have just been created.
			if (!schema.isEmpty()) {
				if (schema.haveToCreateTables()) {
					StatementGeneratorsHolder holder = new StatementGeneratorsHolder(schema);
					holder.createTablesAtDeploy(environment, warnings);
				}
				if (!schema.isVerificationSwitchedOff()) {
					AbstractSchemaVerifier.check(applicationName, schema, environment, warnings);
				}
			}
		}

		//initialize the application
		initApplication(appDescr, warnings);

		// prepareLoad must run before commitLoad; both get the stored family pack version.
		prepareLoad(appDescr, fpDeploy);

		commitLoad(appDescr, fpDeploy, warnings);

		//initialize the pools
		initPools(appDescr, warnings);
		
		// The application is marked started before warnings are thrown, so collected warnings do
		// not undo a start.
		appDescr.setStarted(true);

		if (warnings.size() != 0) {
			EJBWarningException toThrow = new EJBWarningException("ejb_2112", new Object[]{"prepareStart(...)"});
			toThrow.setWarnings(warnings);
			throw toThrow;
		}		

	}

	/**
	 * @return an InputStream array of alternative DD streams
	 */
	public static InputStream[] getAltDDStreams(File appRootDir, File[] backupJars) throws EJBFileOperationException {

		int jarsLength = backupJars.length;
		File altDDsDir = new File(appRootDir, "altdds");
		// listFiles returns null when the altdds folder is missing, which makes the loop below
		// throw NullPointerException.
		File[] altDDXmls = altDDsDir.listFiles();
		
		// Entries stay null for backup jars with no matching alternative DD, and the array is
		// indexed like backupJars so prepareStart can pass altDDStreams[i] with backupJars[i].
		InputStream[] altDDStreams = new InputStream[jarsLength];
		for (int i = 0; i < altDDXmls.length; ++i) {
			String xmlFileName = altDDXmls[i].getName();
			for (int j = 0; j < jarsLength; ++j) {
				// The alternative DD file is matched by its name minus the last four characters,
				// so "a.jar.xml" pairs with backup jar "a.jar"; a name shorter than four
				// characters throws StringIndexOutOfBoundsException.
				if (backupJars[j].getName().equals(xmlFileName.substring(0, xmlFileName.length() - 4))) {
					try {
						altDDStreams[j] = new FileInputStream(altDDXmls[i]);
					} catch (FileNotFoundException fnfe) {
						throw new EJBFileOperationException("ejb_2130", new Object[]{xmlFileName}, fnfe);
					}
					// Only the first backup jar with a matching name receives the stream; later
					// jars with the same name keep null.
					break;
				}
			}
		}
		
		return altDDStreams;
	}

	public void commitStart(String applicationName) throws WarningException {
 
		LOCATION.pathT("Commit Start Begin... " + applicationName);
			
	}

	public void rollbackStart(String applicationName) throws WarningException {
		LOCATION.pathT("Rollback Start Begin... " + applicationName);
			// Rolling back a start reuses the full stop logic of commitStop.
			commitStop(applicationName);
	}


	public void prepareStop(String applicationName, Configuration appConfig) throws DeploymentException, WarningException {
		LOCATION.pathT("Prepare Stop Begin... " + applicationName);
	}


}
