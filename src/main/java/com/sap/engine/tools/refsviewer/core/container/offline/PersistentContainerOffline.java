package com.sap.engine.tools.refsviewer.core.container.offline;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.PropertySheetExtension;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.tools.refsviewer.core.container.ApplicationWrapper;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.core.container.ContainerConstants;
import com.sap.engine.tools.refsviewer.core.container.ContainerException;
import com.sap.engine.tools.refsviewer.core.container.CoreWrapper;
import com.sap.engine.tools.refsviewer.core.container.InterfaceWrapper;
import com.sap.engine.tools.refsviewer.core.container.LibraryWrapper;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;
import com.sap.engine.tools.refsviewer.core.container.PersistenceContainerInterface;
import com.sap.engine.tools.refsviewer.core.container.ServiceWrapper;
import com.sap.engine.lib.io.ObjectSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads provider, library, service, core and application metadata either from directories on disk
 * (fileMode) or from the cluster configuration database. It also serves DTDs to the validating
 * parser through resolveEntity.
 */
public class PersistentContainerOffline implements EntityResolver, PersistenceContainerInterface {

	public static final String CONFIG_ROOT  = "cluster_data";
	public static final String CFG_BASE     = "/cfg";
	public static final String SHARED_BASE   = "/bin";
	private static final String PERSISTENT_BASE = "/persistent";
	/**
	 * Set by every constructor call, so the DTD directory of the most recently built container
	 * applies to all instances.
	 */
	private static String DTD_BASE           = null;
	public  static final byte   CFG         = 0;
	public  static final byte   BIN         = 1;
	public  static final String[] DESTINATIONS        = {"dispatcher", "server"};
	public  static final String PROVIDER    = "provider.xml";
	public  static final String RUNTIME_PROPS    = "runtime.properties";
	public  static final String PROPS = "properties";

	private File interfaceConfigDirectory;
	private File libraryConfigDirectory;
	private File serviceConfigDirectory;
	private File interfaceBinDirectory;
	private File libraryBinDirectory;
	private File serviceBinDirectory;
	private File coreBinDirectory;

	private StandardDOMParser domParser;
	private byte containerType;
 
	/**
	 * Static but assigned per instance in the constructor, so building a second container switches
	 * the mode for every existing one.
	 */
	public static boolean fileMode = true;
	private String defaultReferencesString = null;

	private ConfigurationManagerBootstrapImpl cm = null;

	/**
	 * Creates new PersistentContainer. If fileMode is true, configDirectory and binDirectory should point to
	 * directories with subdirs "interfaces/, ext/, services/" under them.
	 * <code>containerType</code> is 2 for the server or 1 for the dispatcher.
	 */
	public PersistentContainerOffline(File configDirectory, File binDirectory, byte containerType, boolean filemode) throws ContainerException, IOException {
		this.containerType = containerType;
		// Written through the instance but lands in the static field, so it is shared by all
		// containers.
		this.fileMode = filemode;
		if(fileMode) {
			interfaceConfigDirectory = new File(configDirectory, "interfaces/");
			libraryConfigDirectory = new File(configDirectory, "ext/");
			serviceConfigDirectory = new File(configDirectory, "services/");

			interfaceBinDirectory = new File(binDirectory, "interfaces/");
			libraryBinDirectory = new File(binDirectory, "ext/");
			serviceBinDirectory = new File(binDirectory, "services/");

			if (!interfaceConfigDirectory.exists()) {
				System.out.println("Interface config directory "+ getCanonicalFileName(interfaceConfigDirectory) + " doesn't exists");
			}
			if (!libraryConfigDirectory.exists()) {
				System.out.println("Library config directory "+ getCanonicalFileName(libraryConfigDirectory) + " doesn't exists");
			}
			if (!serviceConfigDirectory.exists()) {
				System.out.println("Service config directory "+ getCanonicalFileName(serviceConfigDirectory) + " doesn't exists");
			}
			if (!interfaceBinDirectory.exists()) {
				System.out.println("Interface bin directory "+ getCanonicalFileName(interfaceBinDirectory) + " doesn't exists");
			}
			if (!libraryBinDirectory.exists()) {
				System.out.println("Library bin directory "+ getCanonicalFileName(libraryBinDirectory) + " doesn't exists");
			}
			if (!serviceBinDirectory.exists()) {
				System.out.println("Service bin directory "+ getCanonicalFileName(serviceBinDirectory) + " doesn't exists");
			}
			// Only the file-mode branch reads DTDs from the server directory. Database mode copies
			// them to a temp directory first.
			DTD_BASE = PersistancePropertyFactory.getServerDirectory() + "/dtd";
		} else {

			try {
				// If this fails the exception is only printed, cm stays null, and the next line's
				// getConfigurationHandler call throws NullPointerException out of the constructor.
				cm = new ConfigurationManagerBootstrapImpl(PersistancePropertyFactory.getSystemProperties());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String tempDtdDirectory = PersistancePropertyFactory.tempDirectory + "/dtd";
			ConfigurationHandler handler = null;
 			try {
				handler = cm.getConfigurationHandler();
				// For containerType 2 this opens "cluster_data/server/dtd". For any type other
				// than 1 or 2, getElementType returns null and the path contains "null".
				Configuration cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/dtd", 0);
				// The DTDs must be on disk before the parser is created below, because
				// resolveEntity reads them from DTD_BASE during validation.
				getDirFromDB(tempDtdDirectory, cfg);
			} catch (ConfigurationException e) {
				throw new ContainerException("Can't load configuration for dtd. Nested exception is:\n" + e.toString());
			} catch (IOException ioe) {
				// Rethrows as a new IOException carrying only the message text, so the original
				// stack trace is lost.
				throw new IOException("Can't create temp dtd directory " + tempDtdDirectory + " Nested exception is:\n" + ioe.toString());
			}finally{
				// Runs even when getConfigurationHandler failed. closeConfigurationHandler then
				// catches the NullPointerException on a null handler and prints it.
				closeConfigurationHandler(handler);
			}
			DTD_BASE = tempDtdDirectory;
		}

		domParser = new StandardDOMParser();
		// Every external DTD reference in provider XML resolves against DTD_BASE. A document
		// naming a DTD that is not there fails to parse.
		domParser.setEntityResolver(this);
		try {
			// If validation cannot be enabled, parsing continues without it after a message is
			// printed.
			domParser.setValidation(true);		
		} catch (RuntimeException e) {
			System.out.println("Can't turn on dom parser validation");
		}
	}

	/**
	 * Creates instances of InterfaceWrapper in a Hashtable,
	 * reading info from XML files in interfaceConfigDirectory.
	 */
	public Hashtable createInterfaces() {
		// Type codes: 100 interface, 101 library, 102 service, 103 core, 104 application. The same
		// codes drive createComponentWrapper, getSubDirectory and getBaseDir.
		return createComponents(interfaceConfigDirectory, CONFIG_ROOT + "/" + getElementType() + "/cfg/interfaces", (byte) 100);
	}

	/**
	 * Creates instances of LibraryWrapper in a Hashtable,
	 * reading info from XML files in libraryConfigDirectory.
	 */
	public Hashtable createLibraries() {
		return createComponents(libraryConfigDirectory, CONFIG_ROOT + "/" + getElementType() + "/cfg/ext", (byte) 101);
	}

	/**
	 * Creates instances of ServiceWrapper in a Hashtable,
	 * reading info from XML files in serviceConfigDirectory.
	 */
	public Hashtable createServices() {
		return createComponents(serviceConfigDirectory, CONFIG_ROOT + "/" + getElementType() + "/cfg/services", (byte) 102);
	}

	/**
	 * Creates instances of ApplicationWrapper in a Hashtable,
	 * reading the deployed applications from the applications folder or the database.
	 */
	public Hashtable createApplications() {
		// Returns an empty table, not null, when nothing can be read. Errors are printed and
		// swallowed.
		Hashtable result = new Hashtable();
		if(fileMode) {
			Properties p = new Properties();
	
			try {
				// Opened here and never closed.
				FileInputStream fis = new FileInputStream(PersistancePropertyFactory.getServerDirectory() + "/cfg/services/deploy.properties");
				p.load(fis);
				// A relative folder resolves against the server directory. For example, the
				// default "./apps" becomes serverDir/./apps.
				String appDir = p.getProperty("Applications_Folder","./apps");
				defaultReferencesString = p.getProperty("StandardApplicationReferences", "");
				File serverApps = new File(PersistancePropertyFactory.getServerDirectory(),appDir);
				if (serverApps.exists() && serverApps.isDirectory()) {
					// The layout is apps/<provider>/<application>. Only directories at the second
					// level count as applications, and the key is "provider/app".
					File[] providersDirs = serverApps.listFiles();
					for (int i = 0; i < providersDirs.length; i++) {
						// If an entry under the apps folder is a plain file, listFiles returns
						// null and the inner loop throws NullPointerException, which neither catch
						// block handles.
						File[] appsDirs = providersDirs[i].listFiles();
						for (int j = 0; j < appsDirs.length; j++) {
							if (appsDirs[j].isDirectory()) {
								String name = providersDirs[i].getName()+"/"+appsDirs[j].getName();
								// This must run after defaultReferencesString is loaded above,
								// because createApplicationWrapper reads it in file mode.
								ComponentWrapper tmpCW = createComponentWrapper(name, (byte) 104);
								result.put(tmpCW.getComponentName(),tmpCW);
							}
						}
					}
					// If a single wrapper fails, the catch blocks drop the whole scan and return
					// whatever entries were collected up to that point.
					return result;
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			catch (ContainerException e) {
				e.printStackTrace();
			}
		}
		else {
			ConfigurationHandlerExtension handler= null;
			try {
				handler = (ConfigurationHandlerExtension)cm.getConfigurationHandler();
				ConfigurationExtension configuration = handler.openConfigurationExtension("apps",0);
				String[] subConfProviders = configuration.getAllSubConfigurationNames();
				// Only the sub-configuration names are needed, so each configuration is closed
				// right away. Application configurations opened below are left open until
				// closeConfigurationHandler.
				configuration.close();
				for (int i = 0; i < subConfProviders.length; i++) {
					ConfigurationExtension providerConfiguration = handler.openConfigurationExtension("apps/"+subConfProviders[i],0);
					// A standalone archive's application (e.g. a file set, vendor~name) is stored
					// right under apps, not under a provider.
					String[] providerApps = providerConfiguration.existsConfigEntry("STR:ApplicationName") ? new String[] {null} : providerConfiguration.getAllSubConfigurationNames();
					providerConfiguration.close();
					for (int j = 0; j < providerApps.length; j++) {
						ConfigurationExtension appConfiguration = handler.openConfigurationExtension("apps/"+subConfProviders[i]+(providerApps[j] == null ? "" : "/"+providerApps[j]),0);
						// The database key comes from the stored STR:ApplicationName entry, not
						// from the configuration path. createApplicationWrapper still opens
						// "apps/"+name, so the two must match.
						String name = (String)appConfiguration.getConfigEntry("STR:ApplicationName");
						ComponentWrapper tmpCW = createComponentWrapper(name, (byte) 104);
						result.put(tmpCW.getComponentName(),tmpCW);
					}
				}
				return result;
			}
			catch (ConfigurationException e) {
                e.printStackTrace();
            } catch (ContainerException e) {
				e.printStackTrace();
			} finally{
				closeConfigurationHandler(handler);
			}
		}
		return result;
	}

	/**
	 * Creates a CoreWrapper for each of ContainerConstants.CORE_ELEMENTS.
	 */
	public Hashtable createCores() {
		Hashtable result = new Hashtable();
		try {
			// One failing core stops the loop, and the table then holds only the cores created
			// before it.
			for(int i = 0; i < ContainerConstants.CORE_ELEMENTS.length; i++){
				result.put(ContainerConstants.CORE_ELEMENTS[i], createComponentWrapper(ContainerConstants.CORE_ELEMENTS[i], (byte) 103));
			}
			return result;
		} catch (ContainerException e) {
			e.printStackTrace();
		}
		return result;
	}

	/////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// PRIVATE///PACKAGE SECTION //////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Checks directory componentConfigDirectory for files ended by "-provider.xml"
	 * and creates component wrappers for them.
	 */
	private Hashtable createComponents(File componentConfigDirectory, String componentConfigConfiguration, byte componentType) {
		Hashtable result = new Hashtable();
		if(fileMode) {

			// core_lib has no provider.xml, so it is always added for libraries. In file mode it
			// is added before the directory is checked, so it appears even when the ext directory
			// is missing.
			if (componentType == 101) {
				try {
					result.put("core_lib",createComponentWrapper("core_lib", componentType));
				} catch (ContainerException exc) {
					exc.log();
				}
			}

			if (componentConfigDirectory.exists()) {
				File[] files = componentConfigDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					// The suffix test is case-insensitive, but the name is cut at the last "-".
					// For example, "log-api-provider.xml" gives "log-api".
					if (files[i].isFile() && files[i].getName().toLowerCase().endsWith("-"+PROVIDER)) {
						// Only the suffix is matched case-insensitively, so a name like
						// "Foo-Provider.xml" becomes "Foo", and its lookup later uses the
						// lower-case file name "Foo-provider.xml".
						String name = getComponentName(files[i]);
						try {
							ComponentWrapper tmpCW = createComponentWrapper(name, componentType);
							result.put(tmpCW.getComponentName(),tmpCW);
						} catch (ContainerException e) {
							e.log();
						}
					}
				}
				// A missing directory falls through to return an empty table (plus core_lib for
				// libraries).
				return result;
			}
		} else {
			ConfigurationHandler handler = null;
			try {
				handler = cm.getConfigurationHandler();
				Configuration cfg = handler.openConfiguration(componentConfigConfiguration, 0);
				String [] files = cfg.getAllFileEntryNames();
				for (int i = 0; i < files.length; i++) {
					if (files[i].toLowerCase().endsWith("-"+PROVIDER)) {
						// Same rule as getComponentName: strips from the last "-" onward.
						String name = files[i].substring(0,files[i].lastIndexOf("-"));
						try {
							ComponentWrapper tmpCW = createComponentWrapper(name, componentType);
							result.put(tmpCW.getComponentName(),tmpCW);
						} catch (ContainerException e) {
							e.log();
						}
					}
				}
				// In database mode core_lib is added after the scan, so it replaces any "core_lib"
				// entry the scan found.
				if (componentType == 101) {
					try {
						result.put("core_lib",createComponentWrapper("core_lib", componentType));
					} catch (ContainerException exc) {
						exc.log();
					}
				}
				return result;
			} catch (ConfigurationException e) {
				e.printStackTrace();
				System.out.println("Detailed info is: " + e.toString());
			}finally{
				closeConfigurationHandler(handler);
			}
		}
		return result;
	}

	/**
	 * Creates InterfaceWrapper for interface interfaceName
	 */
	InterfaceWrapper createInterfaceWrapper(String interfaceName) throws ContainerException {
		InterfaceWrapper result = null;
		if(fileMode) {
			File providerXML = new File(interfaceConfigDirectory, interfaceName+"-"+PROVIDER);
			if (providerXML.exists()) {
				Document document = parseDocument(providerXML);
				result = new InterfaceWrapper(interfaceName, document);
			} else {
				result = new InterfaceWrapper(interfaceName, null);
			}
		} else {
			ConfigurationHandler handler = null;
			try {
				handler = cm.getConfigurationHandler();
				Configuration cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/cfg/interfaces", 0);
				if (cfg.existsFile(interfaceName+"-"+PROVIDER)) {
					Document document = parseDocument(cfg.getFile(interfaceName+"-"+PROVIDER));
					result = new InterfaceWrapper(interfaceName, document);
				} else {
					result = new InterfaceWrapper(interfaceName, null);
				}
			} catch (ConfigurationException e) {
				throw new ContainerException("Interface "+interfaceName+" error. Nested exception is:\n"+e.toString());
			}finally{
				closeConfigurationHandler(handler);
			}
		}
		return result;
	}

	/**
	 * Creates LibraryWrapper for library libraryName
	 */
	LibraryWrapper createLibraryWrapper(String libraryName) throws ContainerException {
		LibraryWrapper result = null;
		// Only used in file mode, but built for both modes.
		File providerXML = new File(libraryConfigDirectory, libraryName+"-"+PROVIDER);
		if(fileMode) {
			// core_lib is listed from the bin directory instead of being read from provider.xml.
			// Its jars are whatever files are present there.
			if (libraryName.equals("core_lib")) {
				result = new LibraryWrapper(libraryName, null);
				File f = null;
				// Any containerType other than 2 uses the dispatcher directory.
				if(containerType == 2) {
					f = new File(PersistancePropertyFactory.getBinServerDirectory() + "/" + "core_lib");
				} else {
					f = new File(PersistancePropertyFactory.getBinDispatcherDirectory() + "/" + "core_lib");
				}
				// File.list returns null when the directory is missing, so jars can be null.
				result.jars = f.list();
			} else if (providerXML.exists()) {
				Document document = parseDocument(providerXML);
				result = new LibraryWrapper(libraryName, document);
			} else {
				result = new LibraryWrapper(libraryName, null);
			}
		} else {
			ConfigurationHandler handler = null;
			try {
				handler = cm.getConfigurationHandler();
				Configuration cfg = null;
				if (libraryName.equals("core_lib")) {
					result = new LibraryWrapper(libraryName, null);
					// The jars are the file entry names of the bin/core_lib configuration, one per
					// jar.
					cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/bin/" + "core_lib", 0);
					String[] core_libJars = cfg.getAllFileEntryNames();
					result.jars = core_libJars;
				} else {
					cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/cfg/ext", 0);
					if (cfg.existsFile(libraryName+"-"+PROVIDER)) {
						Document document = parseDocument(cfg.getFile(libraryName+"-"+PROVIDER));
						result = new LibraryWrapper(libraryName, document);
					} else {
						result = new LibraryWrapper(libraryName, null);
					}
				}
			} catch (ConfigurationException e) {
				throw new ContainerException("Library "+libraryName+" error. Nested exception is:\n"+e.toString());
			}finally{
				closeConfigurationHandler(handler);
			}
		}
		return result;
	}

	/**
	 * Creates ServiceWrapper for service serviceName
	 */
	ServiceWrapper createServiceWrapper(String serviceName) throws ContainerException {
		ServiceWrapper result = null;
		if(fileMode) {
			File providerXML = new File(serviceConfigDirectory, serviceName+"-"+PROVIDER);
			if (providerXML.exists()) {
				Document document = parseDocument(providerXML);
				result = new ServiceWrapper(serviceName, document);
			} else {
				result = new ServiceWrapper(serviceName, null);
			}
		} else {
			ConfigurationHandler handler = null;
			try {
				handler = cm.getConfigurationHandler();
				Configuration cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/cfg/services", 0);
				if (cfg.existsFile(serviceName+"-"+PROVIDER)) {
					Document document = parseDocument(cfg.getFile(serviceName+"-"+PROVIDER));
					result = new ServiceWrapper(serviceName, document);
				} else {
					result = new ServiceWrapper(serviceName, null);
				}
			} catch (ConfigurationException e) {
				throw new ContainerException("Service "+serviceName+" error. Nested exception is:\n"+e.toString());
			}finally{
				closeConfigurationHandler(handler);
			}
		}
		return result;
	}

	/**
	 * Creates ApplicationWrapper for application appName
	 */
	ApplicationWrapper createApplicationWrapper(String appName) throws ContainerException {
		ApplicationWrapper appWrapperResult = null;
		if(fileMode) {
			appWrapperResult = new ApplicationWrapper(appName, defaultReferencesString, null);
		} else {
			ConfigurationHandlerExtension handler = null;
			try {
				handler = (ConfigurationHandlerExtension)cm.getConfigurationHandler();
				// Always reads the server's deploy settings, whatever the container type, and
				// overwrites the shared defaultReferencesString each time.
				ConfigurationExtension defaultDeployReferences = handler.openConfigurationExtension(CONFIG_ROOT + "/server" +"/cfg/services/deploy", 0);
				PropertySheetExtension pse = defaultDeployReferences.getPropertySheetExtensionInterface();
				// Throws NullPointerException if the property is absent. The catch below turns
				// that into a ContainerException.
				defaultReferencesString = (String) pse.getPropertyEntry("StandardApplicationReferences").getValue();

				Configuration appConfiguration = handler.openConfigurationExtension("apps/"+appName,0);
				// This entry holds a serialized String[] of reference types. It is optional, and
				// null is passed when it is absent.
				if (appConfiguration.existsFile("HASH_STR_STR:Reference_type")) {
					InputStream iStream = appConfiguration.getFile("HASH_STR_STR:Reference_type");
					String[] referenceTypes = (String[])ObjectSerializer.getObject(iStream);
					appWrapperResult = new ApplicationWrapper(appName, defaultReferencesString, referenceTypes);
				} else {
					appWrapperResult = new ApplicationWrapper(appName, defaultReferencesString, null);
				}
			} catch(Exception e) {
				e.printStackTrace();
				throw new ContainerException("ID000589: Application " + appName + " error. Nested exception is:\n" + e.toString());
			} finally{
				closeConfigurationHandler(handler);
			}
		} 
		return appWrapperResult;
	}

	/**
	 * Creates CoreWrapper for core coreName
	 */
	CoreWrapper createCoreWrapper(String coreName) throws ContainerException {
		CoreWrapper coreWrapperResult=null;
		if(fileMode) {
			File f = null;
			// Any type other than 2 is treated as the dispatcher. If the directory is missing,
			// f.list() is null and the CoreWrapper gets null jars.
			if(containerType == 2) {
				f = new File(PersistancePropertyFactory.getBinServerDirectory() + "/" + coreName);
			} else {
				f = new File(PersistancePropertyFactory.getBinDispatcherDirectory() + "/" + coreName);
			}
			coreWrapperResult = new CoreWrapper(coreName, f.list());
		} else {
			ConfigurationHandler handler = null;
			try {
				handler = cm.getConfigurationHandler();
				Configuration cfg = null;
				cfg = handler.openConfiguration(CONFIG_ROOT + "/" + getElementType() + "/bin/" + coreName, 0);
				String[] coreJars = cfg.getAllFileEntryNames();
				coreWrapperResult= new CoreWrapper(coreName, coreJars);
			} catch (ConfigurationException e) {
				throw new ContainerException("Core "+coreName+" error. Nested exception is:\n"+e.toString());
			}finally{
				closeConfigurationHandler(handler);
			}
		}
		return coreWrapperResult;
	}

	/**
	 * Creates component of type componentType for component componentName
	 * (100 interface, 101 library, 102 service, 103 core, 104 application)
	 */
	ComponentWrapper createComponentWrapper(String componentName, byte componentType) throws ContainerException {
		ComponentWrapper result=null;
		// Unknown codes return null without an error.
		switch (componentType) {
			case 100:
				result = createInterfaceWrapper(componentName);
				break;
			case 101:
				result = createLibraryWrapper(componentName);
				break;
			case 102:
				result = createServiceWrapper(componentName);
				break;
			case 103:
				result = createCoreWrapper(componentName);
				break;
			case 104:
				result = createApplicationWrapper(componentName);
				break;
		}
		return result;
	}

	/**
	 * returns file component subdirectory for component type t
	 */
	String getSubDirectory(byte t) {
		// These paths are appended to "<destination>/cfg" and "<destination>/bin" configuration
		// names. Cores, applications and unknown codes map to the base path itself.
		switch (t) {
			case 100:
				return "/interfaces";
			case 101:
				return "/ext";
			case 102:
				return "/services";
			default:
				return "";
		}
	}

	void downloadInterface(String interfaceName) throws ContainerException {
		download(interfaceName, (byte) 100);
	}

	void downloadLibrary(String libraryName) throws ContainerException {
		download(libraryName, (byte) 101);
	}

	void downloadService(String serviceName) throws ContainerException {
		download(serviceName, (byte) 102);
	}

	void downloadComponent(String componentName, byte componentType) throws ContainerException {
		download(componentName, componentType);
	}

	/**
	 * Performs download procedures for components
	 */
	private void download(String componentName, byte componentType) throws ContainerException {
		ConfigurationHandler handler = null;
		try {
			try {
				handler = cm.getConfigurationHandler();
				Configuration rootConfiguration = getRootConfiguration(handler, CONFIG_ROOT, 0);

				String dst = getElementType(); 	
				// Null means containerType is neither 1 nor 2. The handler is committed before the
				// error is thrown, but the catch below then rolls back as well.
				if(dst == null) {
					handler.commit();
					throw new ContainerException("Can not find provider.xml in Jar file");
				}

				downloadDst(componentName, componentType, dst, rootConfiguration);
			} catch (Exception exc) {
					// If getConfigurationHandler threw, handler is null here and this line throws
					// NullPointerException.
					handler.rollback();
					throw new ContainerException(exc.toString());
			}finally{
				// Closes even after commit or rollback. ConfigurationException from closing
				// becomes a ContainerException in the outer catch.
				handler.closeAllConfigurations();
			}
		} catch (ConfigurationException exc) {
			throw new ContainerException(exc.toString());
		}
	}


	/**
	 * Downloads provider files, persistent data and jars of a component from the database
	 * to the file system
	 */
	private void downloadDst(String componentName, byte componentType, String destination, Configuration rootConfiguration) throws ContainerException, ConfigurationException {
		try {
			Configuration c = rootConfiguration.getSubConfiguration(destination + CFG_BASE + getSubDirectory(componentType));
			String confEntryName;
			String fileName;
			
			//download provider
			if(fileMode) {
				confEntryName = componentName + "-" + PROVIDER;
				fileName = confEntryName;
				getFileFromDB(c, confEntryName, getBaseDir(componentType, CFG), fileName);
			} 

			if (componentType == 102) {
				if(fileMode) {
					confEntryName = componentName + "-" + RUNTIME_PROPS;
					fileName = confEntryName;
					getFileFromDB(c, confEntryName, getBaseDir(componentType, CFG), fileName);
					confEntryName = componentName + "." + PROPS;
					fileName = confEntryName;
					getFileFromDB(c, confEntryName, getBaseDir(componentType, CFG), fileName);
				}

				// A service's persistent data is optional. If the configuration is missing, the
				// copy is skipped instead of failing.
				confEntryName = destination + PERSISTENT_BASE + "/" + componentName;
				try {
					c = rootConfiguration.getSubConfiguration(confEntryName);
				} catch (ConfigurationException confExc) {
					c = null;
				}

				if(c != null) {
 					// Written relative to the working directory, not to a base directory.
 					getDirFromDB("./persistent/" + componentName , c);
				}
			}
			String[] jars;
			confEntryName = componentName + "-" + PROVIDER;
			if(fileMode) {
				// In file mode this parses the provider file that was just copied, so the order of
				// these steps matters.
				jars = getProviderJars(parseDocument(new File(getBaseDir(componentType, CFG) + "/" + confEntryName)));
			} else {
				InputStream is = getProviderStreamFromConfig(rootConfiguration, destination + CFG_BASE + getSubDirectory(componentType), confEntryName);
				if (is != null) {
					jars = getProviderJars(parseDocument(is));
				} else {
					// Without provider.xml in the database, no jars can be listed, so nothing more
					// is downloaded.
					return;
				}
			}

			c = rootConfiguration.getSubConfiguration(destination + SHARED_BASE + getSubDirectory(componentType));
			// getBaseDir returns null for types other than 100–102, and getProviderJars can return
			// null when no <jars> element exists. Either one makes this call throw
			// NullPointerException.
			downloadJarEntries(c, jars, getBaseDir(componentType, BIN));
		} catch(IOException e) {
			throw new ContainerException(e.toString());
		}
	}

	/**
	 * Parses xml file.
	 */
	private Document parseDocument(File xml) throws ContainerException {
		try {
			FileInputStream fis = new FileInputStream(xml);
			Document result = parseDocument(fis);
			// Not closed if parsing throws.
			fis.close();
			return result;
		} catch (IOException e) {
			throw new ContainerException( "ID000656: Parser exception occurs while parsing " + getCanonicalFileName(xml) + ". Detailed info is: " + e.getMessage());
		}
	}

	/**
	 * Parses input stream.
	 */
	private Document parseDocument(InputStream is) throws ContainerException {
		Document result = null;
		try {
			// A null stream gives a null document and no error.
			if (is != null) {
				result = domParser.parse(is);
			}
			return result;
		} catch (Exception e) {
			throw new ContainerException( "Parser exception occurs while parsing xml file. Detailed info is: " + e.getMessage());
		}
	}

	/**
	 * returns component name from the xml file provider
	 */
	private String getComponentName(File providerXML) {
		String fileName = providerXML.getName();
		// No "-" in the name makes lastIndexOf return -1, and substring then throws.
		return fileName.substring(0, fileName.lastIndexOf("-"));
	}

	private String getCanonicalFileName(File file) {
		String result = null;
		try {
			result = file.getCanonicalPath();
		} catch (IOException e) {
			result = file.getAbsolutePath();
		}
		return result;
	}

	/**
	 * Never throws. Failures, including a null handler, are only printed.
	 */
	private void closeConfigurationHandler(ConfigurationHandler handler) {
		try {
			handler.closeAllConfigurations();
		} catch (Exception e) {
			System.out.println("ID000666:  Error while handler.closeAllConfigurations() called. Detailed info is " + e.toString());
		}
	}

	/**
	 * returns jars names of the provider's document
	 */
	private String[] getProviderJars(Document document) {
		Element baseElement = document.getDocumentElement();
		baseElement.normalize();
		NodeList list = baseElement.getChildNodes();
		Element element = null;
		String tag = null;
		String[] jars = null;

		for (int i = 0; i < list.getLength(); i++) {
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) list.item(i);
				tag = element.getTagName();
				// If several <jars> elements are present, the last one wins. Null is returned when
				// there is none.
				if (tag.equals("jars")) {
					jars = parseJars(element);
				}
			}
		}
		return jars;
	}

	/**
	 * Parses jars element and returns their names
	 */
	private String[] parseJars(Element jars) {
		String[] result = null;
		String defaultJar = jars.getAttribute("default");
		// default="true" means no explicit jar list, and an empty array is returned. A missing
		// attribute reads as "" and the jar-name list is used.
		if (!defaultJar.equals("true")) {
			NodeList jarList = jars.getElementsByTagName("jar-name");
			result = new String[jarList.getLength()];
			for (int i=0; i<result.length; i++) {
				Element jar = (Element) jarList.item(i);
				// An empty or "null" text becomes a null array entry.
				result[i] = getTextValue(jar);
			}
			return result;
		}
		result = new String[0];
		return result;
	}

	/**
	 * Returns text value of the element.
	 */
	private String getTextValue(Element element) {
		String result = null;
		if (element != null) {
			Node node = element.getFirstChild();
			if (node !=null && node.getNodeType() == Node.TEXT_NODE) {
				result = node.getNodeValue();
				result = result.trim();
				// Both blank text and the literal word "null" become null.
				if (result.equals("") || result.equals("null")) result = null;
			}
		}
		return  result;
	}

	/**
	 * Returns component's directory for content of type(persistance store)
	 */
	private File getBaseDir(byte componentType, byte baseType) {
		File result=null;
		switch (componentType) {
			case 100:
				if (baseType == CFG) {
					result = interfaceConfigDirectory;
				} else {
					result = interfaceBinDirectory;
				}
				break;
			case 101:
				if (baseType == CFG) {
					result = libraryConfigDirectory;
				} else {
					result = libraryBinDirectory;
				}
				break;
			case 102:
				if (baseType == CFG) {
					result = serviceConfigDirectory;
				} else {
					result = serviceBinDirectory;
				}
				break;

		}
		return result;
	}

	private String getElementType() {
		String result = null;
		switch (containerType) {
			case 2:
				result = "server";
				break;
			case 1:
				result = "dispatcher";
				break;
		}
		return result;
	}

	/**
	 * Creates(opens) configuration named configBase for persistance store 
	 * with access criteria access. If configuration name already exists, old 
	 * closed configuration is returned. 
	 */
	private Configuration getRootConfiguration(ConfigurationHandler handler, String configBase, int access) throws ConfigurationException {
		Configuration rootConfiguration = null;
		try {
			// retry a few times while the configuration is locked
			int count = 5;
			boolean success = false;

			while (!success) {
				try {
					rootConfiguration = handler.createRootConfiguration(configBase);
					success = true;
				} catch (ConfigurationLockedException e) {
					try {
						Thread.sleep(50);//wait
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
					--count;
					if (count == 0) throw e;
				}
			}
		} catch (NameAlreadyExistsException ex) {
			// The name already exists, so the existing configuration is opened instead of being
			// created.
			rootConfiguration = handler.openConfiguration(configBase, access);
		}
		return rootConfiguration;
	}

	/**
	 * Returns ZipEntry from Jar file.
	 */
	private ZipEntry getZipEntry(ZipFile zipFile, String fname) throws ContainerException{
		ZipEntry entry = zipFile.getEntry(fname);
		if (entry == null){
			throw new ContainerException("File " + fname + " not found in Jar!");
		}
		return entry;
	}

	public void getFileFromDB(String pathToComponent, String configEntryName, String baseDir, String fileName) {
		ConfigurationHandler handler = null;
		try {
			handler = cm.getConfigurationHandler();
			Configuration cfg = handler.openConfiguration(pathToComponent, 0);
			File f = new File(baseDir);
			// mkdirs failure is not checked. Opening the output file below then fails with an
			// IOException that is printed.
			if(!f.exists()){
				f.mkdirs();
			}
			getFileFromDB(cfg, configEntryName, new File(baseDir), fileName);
		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads file.
	 */
	private void getFileFromDB(Configuration c,String configEntryName,  File baseDir,  String fileName) throws ConfigurationException, IOException{
		// Any existing file is overwritten. The input stream is never closed, and the output
		// stream stays open if a read throws.
		FileOutputStream fileout = new FileOutputStream(new File(baseDir.getCanonicalPath(), fileName));
		InputStream in = c.getFile(configEntryName);
		byte[] buf = new byte[1024];
		int received  = 0 ;
		while ((received = in.read(buf)) != -1){
			fileout.write(buf, 0, received);
		}
		fileout.close();
	}

	/**
	 * Downloads directories with all files and subdirectories.
	 */
	private void getDirFromDB(String filename, Configuration config) throws IOException, ConfigurationException{

		File dir = new File(filename);
		if(dir.exists()) {
			// delete only removes empty directories, so old files in a non-empty directory remain
			// and are overwritten by name.
			dir.delete();
		}
		dir.mkdirs();

		Map subConfigs = config.getAllSubConfigurations();

		// Sub-configurations are copied first, recursively, each into a directory of the same
		// name. The files of this level come after.
		if (!subConfigs.isEmpty()){
			Set keySet = subConfigs.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()){
				String nextSubName = (String)iter.next();
				Configuration subConfig = (Configuration)subConfigs.get(nextSubName);
				String subDir = filename+"/"+nextSubName;

				getDirFromDB(subDir, subConfig);
			}
		}

		Map fileEntries = config.getAllFileEntries();

		if (fileEntries.isEmpty()) return;
		Set keySet = fileEntries.keySet();
		Iterator iter = keySet.iterator();
		while (iter.hasNext()){
			String nextFilename = (String)iter.next();
			getFileFromDB(config, nextFilename, new File(filename), nextFilename);
		}
	}

	/**
	 * Downloads files from jars to file system.
	 */
	private void downloadJarEntries(Configuration c, String[] jars, File baseDir) throws ConfigurationException, IOException{
		for (int i=0; i<jars.length; i++){

			// Each jar is written straight under baseDir with its configured name. A null entry
			// from getTextValue gives the file name "null", and c.getFile(null) then fails.
			FileOutputStream fileout = new FileOutputStream(baseDir.getAbsolutePath() + "/"+jars[i]);
			InputStream in = c.getFile(jars[i]);

			byte[] buf = new byte[1024];
			int received  = 0 ;
			while ((received = in.read(buf)) != -1){
				fileout.write(buf, 0, received);
			}
			fileout.close();
		}
	}

	/**
	 * Returns array of destinations(cluster elements, i.e Dispatcher, Server).
	 */
	private String[] getDestinationFromJar(File jar, String provider) throws IOException {
		String[] result=null;
		Vector v = new Vector(3);
		// The ZipFile is never closed.
		ZipFile zipFile = new ZipFile(jar);
		for(int i=0; i<DESTINATIONS.length; i++){
			// A destination counts when the jar contains "<destination>/<provider>". The result is
			// null, not an empty array, when none match.
			String zipEntryName = DESTINATIONS[i] + "/" + provider;
			ZipEntry zipEntry = zipFile.getEntry(zipEntryName);
			if (zipEntry == null) continue;
			v.add(DESTINATIONS[i]);
		}
		if(v.size() > 0){
			result = new String[v.size()];
			v.copyInto(result);
		}
		return result;
	}

	/**
	 * Returns provider stream from config.
	 */
	private InputStream getProviderStreamFromConfig(Configuration rootConfiguration,
													String destination, String provider){
		InputStream result =null;
		try {
			Configuration c = rootConfiguration.getSubConfiguration(destination);
			if(c.existsFile(provider)){
				result = c.getFile(provider);
			}
		} catch (ConfigurationException exc) {
			exc.printStackTrace();
		}
		return result;
	}

	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		File f = new File(DTD_BASE);
		String canonicName = null;
		try {
			// If the canonical path fails, canonicName stays null and the file path below begins
			// with "null".
			canonicName = f.getCanonicalPath();
		} catch (IOException exc) {
			exc.printStackTrace();
		}
		// systemId is appended as given, so only a bare file name resolves under DTD_BASE. An
		// absolute URI does not.
		FileInputStream in = new FileInputStream(canonicName + File.separator + systemId);
		
		InputSource src = new InputSource(in);
		src.setSystemId(systemId);
		return src;
	}
}
