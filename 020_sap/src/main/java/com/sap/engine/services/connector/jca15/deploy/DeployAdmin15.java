package com.sap.engine.services.connector.jca15.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.auth.CallerImpersonationConfiguration;
import com.sap.engine.interfaces.security.auth.ConfiguredIdentityConfiguration;
import com.sap.engine.interfaces.security.auth.CredentialsMappingConfiguration;
import com.sap.engine.interfaces.security.auth.PrincipalMappingConfiguration;
import com.sap.engine.interfaces.security.userstore.UserStore;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca.deploy.DeployAdmin;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.connector.jca.deploy.VersionChecker;
import com.sap.engine.services.connector.jca.deploy.descriptor.CallerPrincipal;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConnectorUserstoreConfiguration;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.ResourcePrincipal;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.DriverDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.InboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;
import com.sap.engine.services.connector.jca15.deploy.descriptors.OutboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.xml.ConnectorParser;
import com.sap.engine.services.connector.jca15.deploy.verify.Log;
import com.sap.engine.services.connector.jca15.deploy.verify.RARequirementsCheck;
import com.sap.engine.services.connector.jca15.startup.Connector15Startup;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.security.auth.login.AppConfigurationEntry;

import org.w3c.dom.Document;

/**
 * The JCA 1.5 deployment admin
 */
public class DeployAdmin15 {
  /** here starting with capitals */
  public static final String META_INF           = "META-INF";
  public static final String SECURE_META_INF    = "SECURE_META-INF";
  /** here starting with small letters */
  public static final String meta_inf           = "meta-inf";
  public static final String CONNECTORS         = "connectors";
  public static final String PROPERTIES         = "properties";
  public static final String DRIVERS            = "drivers";
  public static final String ra_xml             = "ra.xml";
  public static final String RA_XML             = "RA.XML";
  public static final String CONNECTOR15_J2EE_ENGINE_XML = "connector15-j2ee-engine.xml";
  public static final String MCF_CONTEXT_NAME   = "mcf/";
  public static final char   separatorChar      = File.separatorChar;

  /** Used to register the loader references of the resource adapters */
  private LoadContext loadContext = null;
  /**
   * Stays null until setSecurityContext is called; the identity subject methods turn the resulting
   * NullPointerException into a deployment exception.
   */
  private SecurityContext securityContext = null;
  /** cached String class used when looking up the String constructors of property types */
  static Class stringClass;
  /** cached ResourceAdapter class used when looking up the setResourceAdapter methods */
  static Class resourceAdapterClass;

  /** Creates new DeployAdmin15 object and takes the load context of the service */
  public DeployAdmin15(ApplicationServiceContext asc) {
    loadContext = asc.getCoreContext().getLoadContext();
  }
  
  /** 
   * Sets the Security Context to the DeployAdmin
   * 
   * @param securityContext - the Security Context
   */
  public void setSecurityContext(SecurityContext securityContext) {
    this.securityContext = securityContext;
  }
  
  public InputStream[] getConnectorXMLFiles(ZipFile archive, Vector warnings) throws DeploymentException {
    InputStream raXml = null;
    InputStream addXml = null;
    try {
      ZipEntry entry = archive.getEntry(META_INF + '/' + ra_xml);
      if (entry == null) {
        entry = archive.getEntry(meta_inf + '/' + ra_xml );
        if (entry == null) {
          entry = archive.getEntry(META_INF + '/' + RA_XML );
          if (entry == null) {
            entry = archive.getEntry(meta_inf + '/' + RA_XML );
            if (entry == null) {
              // Without ra.xml the archive can not be deployed, so a deployment error is thrown.
              warnings.add("There is no " + ra_xml + " file in the rar archive - " + archive.getName() + '!');
              throw new BaseDeploymentException("connector_0020");
            }
          }
        }
      }
      // The ra.xml stream is returned unclosed; the caller owns it, and closing the archive also
      // ends it.
      raXml = archive.getInputStream(entry);
      ZipEntry entry1 = archive.getEntry(META_INF + '/' + CONNECTOR15_J2EE_ENGINE_XML);
      if (entry1 == null) {
        entry1 = archive.getEntry(meta_inf + '/' + CONNECTOR15_J2EE_ENGINE_XML );
        if (entry1 == null) {
          warnings.add("There is no " + CONNECTOR15_J2EE_ENGINE_XML + 
            " file in the rar archive - " + archive.getName() + '!');
        }
      }
      // connector15-j2ee-engine.xml is optional; when it is missing the second array element stays
      // null.
      if (entry1 != null) {
        addXml = archive.getInputStream(entry1);
      }
    } catch (IOException e) {
      throw new BaseXMLParserException("connector_0801", new Object[] { ra_xml }, e);
    }
    // Element 0 is ra.xml and element 1 is connector15-j2ee-engine.xml or null.
    return new InputStream[] { raXml, addXml };
  }
  
  /**
   * The specified RAR file is scanned for the connector version.
   * @param rarFile - RAR file name (with full path)
   * @param warnings
   * @return version of the connector
   */
  public String getConnectorVersion(String rarFile, Vector warnings) throws DeploymentException {
    Document document = null;
    ZipFile archive = null;
    try {
      archive = new ZipFile(rarFile);
      // get the input streams for both ra.xml and connector15-j2ee-engine.xml
      InputStream[] is = getConnectorXMLFiles(archive, warnings);
      // Only ra.xml is parsed here; the document is built before the finally block closes the
      // archive, since its streams become unusable after that.
      document = ConnectorParser.getDocument(new BufferedInputStream(is[0]), ra_xml);
    } catch (IOException e) {
      // jar file could not be opened
      throw new BaseXMLParserException("connector_0801", new Object[] { rarFile }, e);
    } finally { // close the streams
      if (archive != null) {
        try {
          archive.close();
        } catch (IOException ioe) {
          warnings.add("Can not close ZipFile, the reason is : " + ioe.toString());
        }
      }
    }
    VersionChecker checker = new VersionChecker(document);
    return checker.getConnectorVersion();
  }

  /**
   * This function extracts the content of the rar archive with name <code>absoluteRarName</code>. Jar files of the archive
   * are copied in the subdirectory "connectors/<code>relativeRarName</code>" of the application working directory and are
   * stored as streams in the corresponding sub configurations. The directories outside META-INF are created as sub configurations.
   * The ra.xml and connector15-j2ee-engine.xml files from META-INF are stored as secure property entries.
   *
   * @param  rootConfig  the ApplicationConfiguration of the application that contains the rar module
   * @param  appWorkDir  the application working directory
   * @param  absoluteRarName  the name of the rar module to be deployed including the path of the application's rar modules directory 
   * @param  relativeRarName  the relative name of the rar module RAR
   * @param  connectorXmlISs  used for refernce resolving, receives the ra.xml and, if present, the connector15-j2ee-engine.xml
   * input streams for the rar archive.
   * @param warnings
   * @param update  true if during deployment action the application name is the same as now name.
   * @return an array of jars to be put in the classpath
   *
   * @exception  DeploymentException  if there is an exception during the extracting process
   */
  public String[] extractFiles(Configuration rootConfig, String appWorkDir, String absoluteRarName, String relativeRarName,
      Vector connectorXmlISs, Vector warnings, boolean update) throws DeploymentException {
    // create the subdirectory which will contain the context of the rar module
    String outputDir = AdminUtils.makeSubDirectory(AdminUtils.makeSubDirectory(appWorkDir, CONNECTORS), 
        relativeRarName.replace('/', separatorChar));
    File dir = new File(outputDir);
    AdminUtils.makeAllSubDirs(dir, false);

    // create the corresponding configuration
    // in order to have the configuration path - connectors/<relativeRarname>
    Configuration connectorConfig = AdminUtils.createSubConfiguration(rootConfig, new StringBuffer()
        .append(CONNECTORS).append('/').append(relativeRarName).toString(), 0);
    //create the secure meta-inf sub configuration
    Configuration secureMetaInfConfig = null;
    PropertySheet propertySheet = null;
    try {
      // The last argument 1 is passed where a secure configuration is wanted, and 0 for ordinary
      // ones.
      secureMetaInfConfig = AdminUtils.createSubConfiguration(connectorConfig, SECURE_META_INF, 1);
      propertySheet = secureMetaInfConfig.getPropertySheetInterface();
    } catch (ConfigurationException confExc) {
      // If createSubConfiguration throws, secureMetaInfConfig is still null when getPath() is
      // called here.
      throw new BaseDeploymentException("connector_0000", 
        new String[] {relativeRarName, secureMetaInfConfig.getPath()}, confExc);
    }
    Configuration config = null;
    Vector allJars = new Vector();
    JarFile rarFile = null;
    try { 
      // open the rar archive as a JarFile
      //copy the files in the configuration and in the disk
      rarFile = new JarFile(absoluteRarName);
      Enumeration entries = rarFile.entries();
      JarEntry entry = null;
      String entryName = null;
      while (entries.hasMoreElements()) {
        entry = (JarEntry) entries.nextElement();
        entryName = entry.getName();
        File file = null;
        if (entry.isDirectory()) { // The configuration object does not incorporate the directories from the META-INF directory.
          // Nine characters is the length of "META-INF/"; the case-insensitive match also skips
          // "meta-inf/" and other casings. An entry name shorter than nine characters does not
          // match.
          if (entryName.regionMatches(true, 0, META_INF + '/', 0, 9)) {
            continue;
          } 
          AdminUtils.createSubConfiguration(connectorConfig, entryName, 0);
          // create the subdirectory on the disk
          file = resolveEntryFile(outputDir, entryName);
          AdminUtils.makeAllSubDirs(file, false);
        } else { // for every file create configuration file entry
          InputStream in = new BufferedInputStream(rarFile.getInputStream(entry));
          byte[] buff = null;
          //resolve the configuration where the file will be saved depending on the output directory
          int index = entryName.lastIndexOf("/");
          if (index != -1) {
            // The top-level directory is taken from the first '/', while index is the last one;
            // for "lib/x/a.jar" outputDirectory is "lib" and the sub configuration path is
            // "lib/x".
            String outputDirectory = entryName.substring(0, entryName.indexOf("/"));
            //Here we treat the ra.xml files differently than the other ones, because we want a secure sub configuration for ra.xml only
            if (!outputDirectory.equalsIgnoreCase(META_INF)) {
              if (entryName.endsWith(".jar")) {
                // create the file on the disk
                file = resolveEntryFile(outputDir, entryName);  
              }
              config = AdminUtils.createSubConfiguration(connectorConfig, entryName.substring(0, index), 
                  0); // if the sub configuration exists, it is only returned
              entryName = entryName.substring(index + 1);
            } else if (entryName.substring(index + 1).equalsIgnoreCase(ra_xml)) {
              // ra.xml in a subdirectory of META-INF gets its own secure sub configuration
              if (index > 9) {
                try {
                  config = AdminUtils.createSubConfiguration(secureMetaInfConfig, entryName.substring(9, index), 
                      1); 
                  propertySheet = config.getPropertySheetInterface();          
                } catch (ConfigurationException confExc) {
                  throw new BaseDeploymentException("connector_0000", 
                    new String[] {entryName.substring(9, index), 
                    secureMetaInfConfig.getPath()}, confExc);
                }
              } else {
                config = secureMetaInfConfig;
              } 
              //save the ra.xml file in its corresponding configuration 
              buff = new byte[in.available()];
              try {            
                in.read(buff);
              } finally {
                in.close();
              }
              // Dropping the last six characters, the length of "ra.xml", gives the directory
              // prefix of ra.xml, so the companion connector15-j2ee-engine.xml is looked up beside
              // it; "META-INF/sub/ra.xml" yields "META-INF/sub/connector15-j2ee-engine.xml".
              String addXmlEntryName = new StringBuffer().append(entryName.substring(0, entryName.length() - 6))
                .append(CONNECTOR15_J2EE_ENGINE_XML).toString();
              JarEntry addXmlEntry = rarFile.getJarEntry(addXmlEntryName);
              // Both names are cut to the bare file name only after the companion lookup, which
              // needs the full path.
              entryName = entryName.substring(index + 1);
              addXmlEntryName = addXmlEntryName.substring(index + 1);
              try {
                propertySheet.createSecurePropertyEntry(entryName, new String(buff), entryName);
              } catch (ConfigurationException confExc) {
                throw new BaseDeploymentException("connector_0056",
                  new String[] {entryName, config.getPath()}, confExc);
              }
              // The same bytes are kept for parsing, so connectorXmlISs receives each ra.xml
              // followed by its companion file, if there is one, in archive order.
              connectorXmlISs.add(new ByteArrayInputStream(buff));
              if (addXmlEntry != null) {
                in = new BufferedInputStream(rarFile.getInputStream(addXmlEntry));
                buff = new byte[in.available()];
                try {            
                  in.read(buff);
                } finally {
                  in.close();
                }
                try {
                  propertySheet.createSecurePropertyEntry(addXmlEntryName, new String(buff), addXmlEntryName);
                } catch (ConfigurationException confExc) {
                  throw new BaseDeploymentException("connector_0056",
                    new String[] {entryName, config.getPath()}, confExc);
                }
                connectorXmlISs.add(new ByteArrayInputStream(buff));
              }
            }
          } else {
            if (entryName.endsWith(".jar")) {
              // create the file on the disk
              file = resolveEntryFile(outputDir, entryName);  
            }
            config = connectorConfig;
          }
          // Only ".jar" entries outside META-INF were given a file, so a ".jar" entry inside
          // META-INF reaches here with file null and is not added.
          if (entryName.endsWith(".jar") && file != null) {
            allJars.add(file.getPath());
          }
          // Entries that are not jars, and the META-INF XML files, are never written to disk or
          // added as stream entries.
          if (file == null) {
            continue;
          }  
          // make the directories relatively to the rar archive in which the file is
          AdminUtils.makeAllSubDirs(file, true);
          // read the bytes from the file
          FileOutputStream fos = null;
          try {
            fos = new FileOutputStream(file);
          } catch (FileNotFoundException fnfe) {
            throw new BaseXMLParserException("connector_0801", new Object[] { file.getName() }, fnfe);
          }
          // Copy buffer size; count is reused to hold the number of bytes each read returns.
          int count = 1024;
          //reopen the stream of the entry
          in = new BufferedInputStream(rarFile.getInputStream(entry));
          buff = new byte[count];
          try {
            try {
              while ((count = in.read(buff)) != -1) {
                fos.write(buff, 0, count);
              }
            } catch (EOFException eof) {
              buff = new byte[(int) entry.getSize()];
              in.read(buff);
            }
          } finally {
            try {
              in.close();
              if (fos != null) {
                fos.flush();
                fos.close();
              }
            } catch (IOException ioe) {
              warnings.add("Can not close streams, the reason is : " + ioe.toString());
            }
          }
          // The file just written is handed to the configuration as a stream, so the stored bytes
          // match what is on disk.
          InputStream fin = new FileInputStream(file);
          AdminUtils.addFileAsStream(entryName, config, fin, update, warnings);
        }
      }
    } catch (IOException ioe) {
      // jar file could not be opened or read
      throw new BaseXMLParserException("connector_0801", new Object[] { absoluteRarName }, ioe);
    } finally {
      // close the archive (jar) file
      try {
        if (rarFile != null) {
          rarFile.close();
        }
      } catch (IOException ioex) {
        warnings.add("Can not close ZipFile, the reason is : " + ioex.toString());
      }
    }
    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  /**
   * The ra.xml files and connector15-j2ee-engine.xml files are parsed and a ConnectorDescriptor is returned. Also the JNDI name
   * of the ConnectionDefinitions and MessageListeners are set. 
   *
   * @param  appWorkDir  the application working directory
   * @param  rarFile  the name of the rar module to be deployed without path 
   * @param  isRealApplication  true if the rar comes as a separate module, not being included into ear
   * @param  raXmlIs  input stream of the ra.xml file
   * @param  addXmlIs  input stream of the connector15-j2ee-engine.xml file which contains additional information
   * @param warnings
   *
   * @return return  the ConnectorDescription of all parsed data
   *
   * @exception  DeploymentException  thrown if the descriptors can not be parsed
   */
  public ConnectorDescriptor getConnectorDescriptor(String appWorkDir, String rarFile, boolean isRealApplication,
      InputStream raXmlIs, InputStream addXmlIs, Vector warnings) throws DeploymentException {
    // make the document from the ra.xml and connector15-j2ee-engine.xml files using the standard parser
    ConnectorParser connectorParser = new ConnectorParser();
    ConnectorDescriptor connectorDescriptor = new ConnectorDescriptor();
    try {
      // The flag false marks ra.xml as the standard descriptor and true marks the engine-specific
      // file, which is parsed second into the same descriptor.
      connectorParser.parseXml(new BufferedInputStream(raXmlIs), connectorDescriptor, false, ra_xml, warnings);
      if (addXmlIs != null) {
        connectorParser.parseXml(new BufferedInputStream(addXmlIs), connectorDescriptor, true, 
          CONNECTOR15_J2EE_ENGINE_XML, warnings);
      }
    } finally {
      try {
        // The nested finally closes addXmlIs even when closing raXmlIs fails.
        try {
          raXmlIs.close();
        } finally {
          if (addXmlIs != null) {
            addXmlIs.close();
          }
        }
      } catch (IOException e) {
        warnings.add("Can not close streams, the reason is : " + e.toString());
      }
    }
    connectorDescriptor.setRarFileName(rarFile);
    connectorDescriptor.setRealApplication(isRealApplication);

    // fill in default names for the connection definitions and message listeners that have none
    ResourceAdapterDescriptor raDescriptor = connectorDescriptor.getResourceAdapterDescriptor();
    OutboundResourceAdapterDescriptor outboundRA = raDescriptor.getOutboundResourceAdapter();
    // Generated names are numbered only among definitions that lack a JNDI name; with definitions
    // [none, "x", none] in "a.rar" the names become "a.rar_out_0" and "a.rar_out_1".
    int counter = 0;
    if (outboundRA != null) {
      ConnectionDefinition[] connectionDefinitions = outboundRA.getConnectionDefinitions();
      for (int j = 0; j < connectionDefinitions.length; j++) {
        if (connectionDefinitions[j].getJNDIName() == null) {
          connectionDefinitions[j].setJNDIName(new StringBuffer().append(rarFile)
            .append("_out_").append(counter).toString());
          counter++;
        }
      }
    }
    // The counter restarts so that message listener names count from 0 on their own, e.g.
    // "a.rar_in_0".
    counter = 0;
    InboundResourceAdapterDescriptor inboundRA = raDescriptor.getInboundResourceAdapter();
    if (inboundRA != null) {
      MessageListener[] messageListeners = inboundRA.getMessageListeners();
      for (int j = 0; messageListeners != null && j < messageListeners.length; j++) {
        if (messageListeners[j].getMessageListenerName() == null) {
          messageListeners[j].setMessageListenerName(new StringBuffer().append(rarFile)
            .append("_in_").append(counter).toString());
          counter++;
        }
      }
    }
    return connectorDescriptor;
  }

  /**
   * Drivers corresponding to the descriptor are saved in a directory drivers of the application directory.
   * Drivers are also made in the configurations, so in the runtime, they will be retrieved as streams and started correctly.
   * 
   * @param  rootConfig  the ApplicationConfiguration of the application that contains this rar module
   * @param  descriptor  the ConnectorDescriptor of the rar module 
   * @param  workAppName  the working application directory
   * @param  relativeRarName  used in order to store the drivers in the corresponding directory
   * @param  update  true if during deployment action the application name is the same as now name
   * @param  warnings
   *
   * @return  the drivers' jar paths on the disk
   *
   * @exception  DeploymentException  if Operation can't be completed successfully
   */
  public String[] extractDrivers(Configuration rootConfig, ConnectorDescriptor descriptor, String workAppName, 
      String relativeRarName, boolean update, Vector warnings) throws DeploymentException {
    DriverDescriptor[] drivers = descriptor.getResourceAdapterDescriptor().getDriverDescriptors();
    // No driver descriptors means nothing to copy and an empty array is returned, never null.
    if (drivers == null) {
      return new String[0];
    }
    Vector allJars = new Vector();
    // create the subdirectory which will contain the drivers if it previously does not exist
    String workDriversDirName = AdminUtils.makeSubDirectory(AdminUtils.makeSubDirectory(workAppName, DRIVERS), 
      relativeRarName.replace('/', separatorChar));

    // create the corresponding configuration
    Configuration driversConfig = null;
    driversConfig = AdminUtils.createSubConfiguration(rootConfig, new StringBuffer().append(DRIVERS)
      .append('/').append(relativeRarName).toString(), 0);

    //copy the driver jars from the rar module to DRIVERS directory
    for (int i = 0; i < drivers.length; i++) {
      String[] jars = drivers[i].getFileNames();
      if (jars != null) {
        for (int j = 0; j < jars.length; j++) {
          String jar = jars[j];
          File jarSourceFile = new File(jar);
          String realDriverJarName = AdminUtils.makeDriverJarName(descriptor.getRarFileName(),
              drivers[i].getDriverName(), jarSourceFile.getName());
          // use the platform separator for both kinds of separators in the name
          String replacedDriverJarName = realDriverJarName.replace('\\', separatorChar).replace('/', separatorChar);
          File jarOutputFile = new File(AdminUtils.makeSubDirectory(workDriversDirName, replacedDriverJarName));
          //create the directory if it does not exist on the disk
          AdminUtils.makeAllSubDirs(jarOutputFile, true);
          allJars.add(jarOutputFile.getPath());
          //create the configuration directory if it does not exist
          int index = replacedDriverJarName.lastIndexOf(separatorChar);
          if (index != -1) {
            AdminUtils.createSubConfiguration(driversConfig, replacedDriverJarName.substring(0, index), 0);
          }
          try {
            FileUtils.copyFile(jarSourceFile, jarOutputFile);
          } catch (IOException ioe) {
            // unexpected I/O error
            throw new BaseDeploymentException("connector_0013", jar, ioe);
          }
          try {
            AdminUtils.addFileAsStream(replacedDriverJarName, driversConfig, new FileInputStream(jarOutputFile),
                update, warnings);
          } catch (FileNotFoundException fnfExc) {
            throw new BaseDeploymentException("connector_0002", 
                new String[] { replacedDriverJarName, driversConfig.getPath() }, fnfExc);
          }
        }
      }
    }
    return (String[]) allJars.toArray(new String[allJars.size()]);
  }

  /**
   * Some of the consistency checks are made. The ResourceAdapter, the drivers and the MCFs are instantiated to check
   * for errors, the JNDI names and aliases of the connection factories are collected and the identity subjects are registered.
   *
   * @param  connectorNames  receives the JNDI names and aliases of the connection factories
   * @param  connectorDescriptor  the ConnectorDescriptor of the rar module 
   * @param  tempRL  the temporal class loader - deployment is not yet completed, so application classes can not be loaded
   * @param  securityConfig  the security configuration in which the identity subjects are registered
   *
   * @exception  DeploymentException  if the requirements check fails,
   * the RA class can not be loaded or instantiated, if MCF class is not found or can not be instantiated
   * or there was some configuration error
   */
  public void checkResourceAdapter(Vector connectorNames, ConnectorDescriptor connectorDescriptor,
      ResourceLoader tempRL, Configuration securityConfig) throws DeploymentException {
    Log.logDebug(this + ".checkResourceAdapter(" + connectorNames + "," + connectorDescriptor + "," + tempRL + ')');

    //checking the connector for the requirements for connector 1.5 verification.
    RARequirementsCheck.checkJ2EEConnectorRequirements(connectorDescriptor, tempRL);
    ResourceAdapterDescriptor raDescriptor = connectorDescriptor.getResourceAdapterDescriptor();  
    //instantiate the ra and check for instantietion exceptions
    if (raDescriptor != null) {
      // The resource adapter is instantiated only to surface class and property errors; the
      // instance is discarded.
      instantiateRA(tempRL, connectorDescriptor);
    }
    //instantiate any jdbc driver
    DriverDescriptor[] drivers = raDescriptor.getDriverDescriptors();
    if (drivers != null) {
      for (int j = 0; j < drivers.length; j++) {
        String driverClassName = drivers[j].getDriverClassName();
        instantiateDriver(tempRL, driverClassName);
      }
    }
    OutboundResourceAdapterDescriptor outboundRA = raDescriptor.getOutboundResourceAdapter();
    ManagedConnectionFactory[] mcfs = null;
    ConnectionDefinition[] connectionDefinitions = null;
    if (outboundRA != null) {
      mcfs = instantiateMCF(tempRL, connectorDescriptor);
      connectionDefinitions = outboundRA.getConnectionDefinitions();
      //collecting the JNDI names of the connection factories
      for (int j = 0; j < connectionDefinitions.length; j++) {
        connectorNames.add(connectionDefinitions[j].getJNDIName());
        //adding aliases to the vector of the registered names
        String[] aliases = connectionDefinitions[j].getAliases();
        for (int k = 0; aliases != null && k < aliases.length; k++) {
          String alias = aliases[k];
          connectorNames.add(alias);
        }
      }
      //registering the identity subjects so that a proper error is thrown if there is a problem
      for (int j = 0; j < mcfs.length; j++) {
        //here the res auth type is checked
        registerIdentitySubjects(mcfs[j], connectionDefinitions[j], securityConfig);
      }
    }
  }
  
  /**
   * Instantiates the ra and sets to it the config properties defined in the descriptor.
   * 
   * @param  loader the class loader of the application. 
   * @param  descriptor  the ConnectorDescriptor of the deployed module
   * 
   * @return <code>ResourceAdapter</code> the instantiated and configured ra.
   * 
   * @exception  DeploymentException  if there is a problem during deployment
   */
  public ResourceAdapter instantiateRA(ClassLoader loader, ConnectorDescriptor descriptor)
  throws DeploymentException {
    //register the loader references before anything else
    String[] loaderNames = descriptor.getResourceAdapterDescriptor().getLoaderNames();
    String loaderName = null;
    try {
      // The loader must be a ResourceLoader, since its name is needed to register references to
      // the loaders named in the descriptor.
      loaderName = ((ResourceLoader) loader).getName();
    } catch (ClassCastException cce) {
      // should never happen
      throw new BaseDeploymentException("connector_0024", loader, cce);
    }
    // References are registered before any class is loaded, so that classes from the referenced
    // loaders can be resolved.
    for (int i = 0; loaderNames != null && i < loaderNames.length; i++) {
      loadContext.registerReference(loaderName, loaderNames[i]);
    }

    Class raClass = null;
    ResourceAdapterDescriptor raDescriptor = descriptor.getResourceAdapterDescriptor();
    String raClassName = null;
    String raMethodName = null;
    try {
      // instantiate RA
      raClassName = raDescriptor.getResourceAdapterClass();
      // resourceadapter-class is mandatory; without it deployment fails before any loading
      // happens.
      if (raClassName == null) {
        throw new BaseDeploymentException("connector_0044", new String[] { "resourceadapter-class", ra_xml });
      }
      raClass = loader.loadClass(raClassName);
      ResourceAdapter ra = (ResourceAdapter) raClass.newInstance();

      //set all config properties
      ConfigProperty[] configProps = raDescriptor.getConfigProperties();
      if (configProps == null) {
        return ra;
      }
      for (int j = 0; j < configProps.length; j++) {
        String property = configProps[j].getConfigPropertyName();
        String type = configProps[j].getConfigPropertyType();
        String value = configProps[j].getConfigPropertyValue();
        // The property type is loaded with Class.forName, which uses this class's loader rather
        // than the application loader, so only types visible here, such as java.lang types, work.
        Class propsClass = Class.forName(type);
        raMethodName = AdminUtils.setMethodName(property);
        if (type.equals("java.lang.String")) {
          raClass.getMethod(AdminUtils.setMethodName(property), propsClass).invoke(ra, value);
        } else {
          // Non-String values are built through a public constructor that takes one String, e.g.
          // new Integer("5") for type java.lang.Integer.
          Object obj = propsClass.getConstructor(
              stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)
              .newInstance(value);
          try {
            raClass.getMethod(AdminUtils.setMethodName(property), propsClass).invoke(ra, obj);
          } catch (NoSuchMethodException e) {
            // find the method with primary type of the prop class
            raClass.getMethod(AdminUtils.setMethodName(property),
                AdminUtils.getPrimaryTypeClass(propsClass.getName())).invoke(ra, obj);
          }
        }
      }
      return ra;
    } catch (ClassNotFoundException cnfe) {
      // RA class can not be loaded
      throw new BaseDeploymentException("connector_0026", raClassName, cnfe);
    } catch (InstantiationException instExc) {
      // RA class can not be instantiated
      throw new BaseDeploymentException("connector_0027", raClass.getName(), instExc);
    } catch (IllegalAccessException illAssExc) {
      // can not set value for a config property
      throw new BaseDeploymentException("connector_0028", raClass.getName(), illAssExc);
    } catch (NoSuchMethodException nsmExc) {
      // no method <set> for a config property found in the RA class
      throw new BaseDeploymentException("connector_0045", new String[] { raClass.getName(), raMethodName }, nsmExc);
    } catch (InvocationTargetException itExc) {
      // can not set value for a config property
      throw new BaseDeploymentException("connector_0029", raClass.getName(), itExc);
    }
  }
  
  /**
   * The driver is loaded and instantiated.
   *
   * @param  loader  the class loader of the application.
   * @param  driverClassName   the qualified name of the driver class
   *
   * @exception  DeploymentException  if there is a problem during the class instantiation
   */
  public Driver instantiateDriver(ClassLoader loader, String driverClassName)
  throws DeploymentException {
    Class driverClass = null;
    try {
      driverClass = loader.loadClass(driverClassName);
      Driver driver = (Driver) driverClass.newInstance();
      return driver;
    } catch (ClassNotFoundException cnfe) {
      // driver class can not be loaded
      throw new BaseDeploymentException("connector_0026", driverClassName, cnfe);
    } catch (InstantiationException instExc) {
      // driver class can not be instantiated
      throw new BaseDeploymentException("connector_0027", driverClass.getName(), instExc);
    } catch (IllegalAccessException illAssExc) {
      // driver class or its constructor is not accessible
      throw new BaseDeploymentException("connector_0028", driverClass.getName(), illAssExc);
    }
  }
  
  /**
   * The mcf's of the ConnectionDefinitions are instantiated and their config properties are set.
   *
   * @param  loader  the class loader of the application.
   * @param  descriptor  the ConnectorDescriptor of the deployed module
   *
   * @exception  DeploymentException  if there is a problem during the class instantiation or setting of the properties
   */
  public ManagedConnectionFactory[] instantiateMCF(ClassLoader loader, ConnectorDescriptor descriptor)
    throws DeploymentException {
    Class mcfClass = null;
    ConnectionDefinition[] conDefinitions = descriptor.getResourceAdapterDescriptor().getOutboundResourceAdapter()
        .getConnectionDefinitions();
    Vector mcfVector = new Vector();
    ManagedConnectionFactory mcf = null;
    ConfigProperty[] configProps = null;
    String property = null;
    String type = null;
    String value = null;
    String mcfClassName = null;
    String mcfMethodName = null;
    try {
      // for every connection definition instantiate its mcf
      for (int i = 0; i < conDefinitions.length; i++) {
        //instantiate the mcf class from the descriptor
        mcfClassName = conDefinitions[i].getManagedConnectionFactoryClass();
        mcfClass = loader.loadClass(mcfClassName);
        mcf = (ManagedConnectionFactory) mcfClass.newInstance();
        // Each MCF is added before its properties are set, keeping the result array index-aligned
        // with the connection definitions.
        mcfVector.add(mcf);
        
        //set all config properties
        configProps = conDefinitions[i].getConfigProperties();
        // A definition with no config properties still yields an MCF, so alignment is kept.
        if (configProps == null) {
          continue;
        }
        for (int j = 0; j < configProps.length; j++) {
          property = configProps[j].getConfigPropertyName();
          type = configProps[j].getConfigPropertyType();
          value = configProps[j].getConfigPropertyValue();
          Class propsClass = Class.forName(type);
          mcfMethodName = AdminUtils.setMethodName(property);
          if (type.equals("java.lang.String")) {
            mcfClass.getMethod(AdminUtils.setMethodName(property), propsClass).invoke(mcf, value);
          } else {
            Object obj = propsClass.getConstructor(
                stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)
                .newInstance(value);
            try {
              mcfClass.getMethod(AdminUtils.setMethodName(property), propsClass).invoke(mcf, obj);
            } catch (NoSuchMethodException nsmExc) {  //no method with the prop type found
              // find the method with primary type of the prop class
              mcfClass.getMethod(AdminUtils.setMethodName(property),
                  AdminUtils.getPrimaryTypeClass(propsClass.getName())).invoke(mcf, obj);
            }
          }
        }
      }
      return (ManagedConnectionFactory[]) mcfVector.toArray(new ManagedConnectionFactory[mcfVector.size()]);
    } catch (ClassNotFoundException cnfe) {
      // MCF class can not be loaded
      throw new BaseDeploymentException("connector_0026", mcfClassName, cnfe);
    } catch (InstantiationException instExc) {
      // MCF class can not be instantiated
      throw new BaseDeploymentException("connector_0027", mcfClass.getName(), instExc);
    } catch (IllegalAccessException illAssExc) {
      // can not set value for a config property
      throw new BaseDeploymentException("connector_0028", mcfClass.getName(), illAssExc);
    } catch (NoSuchMethodException nsmExc) {
      // no method <set> for a config property found in the MCF class
      throw new BaseDeploymentException("connector_0045", new String[] { mcfClass.getName(), mcfMethodName }, nsmExc);
    } catch (InvocationTargetException itExc) {
      // can not set value for a config property
      throw new BaseDeploymentException("connector_0029", mcfClass.getName(), itExc);
    }
  }

  /**
   * The populated properties parameter is saved in the private configuration path <code>appName.properties</code> of the "properties" 
   * directory.
   *
   * @param  rootConfig  ApplicationConfiguration of the application, that contains the rar module
   *
   * @param  appName  application name 
   *
   * @param  props  properties to be saved
   * @param warnings
   *
   * @exception  DeploymentException  if the properties could not be saved
   */
  public void extractProperties(Configuration rootConfig, String appName, Properties props, Vector warnings, boolean update) 
      throws DeploymentException {
    Configuration propertiesConfig = AdminUtils.createSubConfiguration(rootConfig, PROPERTIES, 0);
    saveProperties(propertiesConfig, new StringBuffer().append(appName).append(".properties").toString(), props, 
        warnings, update);
  }

  /**
   * The properties are saved in the configuration path <code>configEntryName</code> of configuration
   * <code>propertiesConfig</code>. 
   *
   * @param  propertiesConfig  config entry, where properties has to be stored with name <code>configEntryName</code>
   *
   * @param  configEntryName  configuration entry name in which properties has to stored
   *
   * @param  props  properties to be saved
   * @param warnings
   *
   * @exception  DeploymentException  if the properties could not be saved
   */
  private void saveProperties(Configuration propertiesConfig, String configEntryName, Properties props, Vector warnings,
      boolean update) throws DeploymentException {
    ByteArrayInputStream bais = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try {
      props.store(baos, null);
    } catch (IOException ioExc) {
      // can not save properties
      throw new BaseDeploymentException("connector_0011", new String[] { configEntryName, propertiesConfig.getPath() }, 
        ioExc);
    }
    bais = new ByteArrayInputStream(baos.toByteArray());
    AdminUtils.addFileAsStream(configEntryName, propertiesConfig, bais, update, warnings);
  }

  /**
   * From configuration to the corresponding directory in the file system all connector files for app <code>appName</code> on place
   * <code>appWorkDir</code> are extracted.
   *
   * @param  config  configuration which keeps the connector configuration entries
   * @param  appName  application name, to which config corresponds
   * @param  workAppDir  work dir, to which connector files has to be untarred.
   * @param warnings
   *
   * @exception  DeploymentException  if the resources could not be extracted to the work dir
   */
  public void downloadConnectorEntries(Configuration config, String appName, String workAppDir, Vector warnings)
      throws DeploymentException {
    // delete the files left in the work dir of the application
    FileUtils.deleteDirectory(new File(workAppDir));

    // the following instantiations are used to save information from the configuration entry
    Map map = new Hashtable();
    try {
      AdminUtils.getAllConfigFileEntries("", config, map);
    } catch (ConfigurationException confExc) {
      // configuration error
      throw new BaseDeploymentException("connector_0004", config.getPath(), confExc);
    }
    Iterator fileNamesIter = map.keySet().iterator();
    InputStream fis = null;
    String fileName = null;
    while (fileNamesIter.hasNext()) {
      fileName = (String) fileNamesIter.next();
      int index = fileName.lastIndexOf("/");
      // index minus 8 looks for "META-INF" right before the last '/'; META-INF files other than
      // jars and everything under "/properties/" are not written to the work directory. A name
      // whose last '/' is before position 8 makes substring throw.
      if (fileName.substring(index - 8, index).equals(META_INF) && !fileName.endsWith(".jar") ||
              fileName.startsWith("/" + PROPERTIES + "/")) {
        continue;
      }
      fis = (InputStream) map.get(fileName);
      File file = new File(AdminUtils.makeSubDirectory(workAppDir, fileName));
      AdminUtils.makeAllSubDirs(file, true);
      try {
        FileUtils.writeToFile(fis, file);
      } catch (IOException e) {
        warnings.add("Can not write in '" + file.getAbsolutePath() +"' file, reason : " + e.toString());
      }
    }    
  }
  
  /**
   * Wraps the specified mcf in an MCFWrapper and binds it in JNDI under the JNDI name of the connection definition.
   *
   * @param  root  JNDI root context
   * @param  transactionLevel  the transaction level of the outbound resource adapter
   * @param connectionDefinition the connection definition
   * @param  mcf  the mcf from which the connection factory should be instantiated. This is the mcf to be bound in JNDI.
   * @param  rebind  is there already bound object with name <code>name</code>, in this case rebind or bind should be called
   *
   * @exception  NamingException  if the storing to JNDI has caused exception
   */
  private void bindMCF(Context root, int transactionLevel, ConnectionDefinition connectionDefinition,
      ManagedConnectionFactory mcf, boolean rebind) throws NamingException {
    //bind the mcfWrapper to JNDI instead of the mcf itself
    MCFWrapper mcfWrapper = new MCFWrapper(mcf, transactionLevel, connectionDefinition.getAliases(), 0, 
        connectionDefinition.getMaxConnectionsNumber(), connectionDefinition.getMaxTimeToWaitConnection(), 
        connectionDefinition.getConnectionLifeTime(), connectionDefinition.getRunCleanupThreadTime()); 
    // All factories are bound below the "mcf/" prefix; unbindMCF must build the same name, "mcf/"
    // plus the JNDI name.
    AdminUtils.bind(root, new StringBuffer().append(MCF_CONTEXT_NAME).append(connectionDefinition.getJNDIName()).toString(), 
      mcfWrapper, rebind);
  }

  /**
   * Unbinds the mcf with name <code>jndiName</code> from JNDI. 
   *
   * @param  root  JNDI root context
   * @param  jndiName  name that has to be used when unbinding resource with name from JNDI
   *
   * @exception  NamingException  if the removing from JNDI has caused exception
   */
  public void unbindMCF(Context root, String jndiName) throws NamingException {
    root.unbind(new StringBuffer().append(MCF_CONTEXT_NAME).append(jndiName).toString());
  }

  /**
   * In case of successfull deployment the connector is started, that is the RA is intantiated. Created MCFs are bound
   * to JNDI and registered to ResourceObjectFactory. Registered drivers are beeing instantiated and registered in DriverManager.
   * 
   * @param rootContext the root context of the application
   * @param connectorDescriptor the connectorDescriptor for this connector
   * @param loader the class loader for the application
   * @param warnings the received warnings from the action
   * 
   * @exception  DeploymentException  if the connector can not be registered
   */
  public void registerConnector(Context rootContext, ConnectorDescriptor connectorDescriptor, 
    ResourceLoader loader, Vector warnings) throws DeploymentException {
    ResourceAdapterDescriptor raDescriptor = connectorDescriptor.getResourceAdapterDescriptor();

    //create, configure and init ra instance
    ResourceAdapter ra = instantiateRA(loader, connectorDescriptor); 
            
    //start the ra with a bootstrap context and set the object in the appropriate descriptor
    Connector15Startup startup = Connector15Startup.getInstance();
    // Without the Connector15 startup instance there is no bootstrap context, so the adapter
    // cannot be started.
    if (startup == null) {
      BaseDeploymentException bdex = new BaseDeploymentException("Connector15 is not started");
      ConnectorServiceFrame.logException(bdex);
      throw bdex;
    }
    try {
      // The adapter is started before MCFs are created, so every MCF receives an adapter that is
      // already started.
      ra.start(startup.createBootstrapContextImpl(connectorDescriptor));
    } catch (ResourceAdapterInternalException raIntEx) {
      BaseDeploymentException bdex = new BaseDeploymentException("", raIntEx);
      ConnectorServiceFrame.logException(bdex);
      throw bdex;
    }
    raDescriptor.setResourceAdapter(ra);

    //instantiate outbound connectivity stuff
    ManagedConnectionFactory[] mcfs = raDescriptor.getOutboundResourceAdapter() == null
        ? new ManagedConnectionFactory[0] : instantiateMCF(loader, connectorDescriptor); 
    // setResourceAdapter is called by reflection because it is optional for an MCF; any failure
    // only adds a warning.
    for (int n = 0; n < mcfs.length; n++) {
      //set resource adapter to mcf instance - for this the following method is to be run: mcf.setResourceAdapter(ra)
      Class mcfClass = mcfs[n].getClass(); 
      try {
       mcfClass.getMethod("setResourceAdapter", 
           resourceAdapterClass == null ? 
           (resourceAdapterClass = classForName("javax.resource.spi.ResourceAdapter")) : resourceAdapterClass)
         .invoke(mcfs[n], ra);
      } catch (NoSuchMethodException nsmex) {
        //only reported as a warning
        warnings.add(nsmex.toString());
      } catch (IllegalAccessException iaex) {
        //only reported as a warning
        warnings.add(iaex.toString());
      } catch (InvocationTargetException itex) {
        //only reported as a warning
        warnings.add(itex.toString());
      } 
    }

    OutboundResourceAdapterDescriptor outboundResourceAdapter = connectorDescriptor
        .getResourceAdapterDescriptor().getOutboundResourceAdapter();
    // connectionDefinitions[i] is paired with mcfs[i]; both follow the descriptor's definition
    // order.
    ConnectionDefinition[] connectionDefinitions = outboundResourceAdapter == null
        ? null : outboundResourceAdapter.getConnectionDefinitions();
    for (int i = 0; i < mcfs.length; i++) {
      // Identity subjects are set up before binding, so authentication is configured by the time
      // the factory becomes visible in JNDI.
      preRegisterIdentitySubjects(mcfs[i], connectionDefinitions[i]);
      String[] aliases = connectionDefinitions[i].getAliases();

      try {
        // bind the instantiated MCF in the JNDI tree
        bindMCF(rootContext, outboundResourceAdapter.getTransactionLevel(), connectionDefinitions[i], mcfs[i], false);

        //now register the aliases in ResourceObjectFactory with their JNDI names
        try {
          if(aliases != null) {
            ResourceObjectFactory.registerAliases(connectionDefinitions[i].getJNDIName(), aliases);
          }
 
        } catch (Exception exc) {
          // If alias registration fails, the MCF just bound is unbound again so that no partly
          // registered factory stays in JNDI.
          try {
            unbindMCF(rootContext, connectionDefinitions[i].getJNDIName());
          } catch (NamingException nexc) {
            throw new BaseDeploymentException("connector_0008", new String[] {connectionDefinitions[i].getJNDIName(),
            "MCF"}, nexc);
          }
          // throw the subregistration exception
          throw new BaseDeploymentException("connector_0042", connectionDefinitions[i].getJNDIName(), exc);
        }
      } catch (NamingException nexc) {
        throw new BaseDeploymentException("connector_0007", 
          new String[] {connectionDefinitions[i].getJNDIName(), "MCF"}, nexc);
      }
      // start the factory
      AdminUtils.startFactory(connectorDescriptor.getApplicationName(), connectionDefinitions[i].getJNDIName(), 
        connectionDefinitions[i].getConnectionFactoryInterface(), 
        connectionDefinitions[i].getAuthenticationType() != null, !connectorDescriptor.isRealApplication());
    }
    
    //registering the Drivers to the DriverManager
    DriverDescriptor[] drivers = raDescriptor.getDriverDescriptors();
    Driver driver = null;
    if (drivers != null) {
      for (int j = 0; j < drivers.length; j++) {
        // Drivers are instantiated through the application loader and registered after all
        // factories are started.
        driver = instantiateDriver(loader, drivers[j].getDriverClassName());
        registerDriver(driver);         
      }
    }
  }
  
  /**
   * Registers the driver in the <code>DriverManager</code>.
   * @param driver
   * @throws DeploymentException
   */
  public void registerDriver(Driver driver) throws DeploymentException {
    try {
      DriverManager.registerDriver(driver);
    } catch (SQLException sqle) {
      // this driver can not be registered in the driver manager
      throw new BaseDeploymentException("connector_0040", driver.getClass(), sqle);
    }
  }

  /**
   * Registers the policy configuration of the connection definition, creates the internal UserStore if needed
   * and sets the login modules for the identity subjects.
   * 
   * @param  mcf  the managed connection factory representing the connection factory to use the identity subjects with.
   * @param  connectionDefinition  the ConnectionDefinition containing the identity subjects
   * @param  securityConfig  the security configuration of the application
   *
   * @throws DeploymentException  if there is a error during the operation
   */
  private void registerIdentitySubjects(ManagedConnectionFactory mcf, ConnectionDefinition connectionDefinition, 
      Configuration securityConfig) throws DeploymentException {
    IdentitySubject[] subjects = connectionDefinition.getIdentitySubjects();
    String userStore = connectionDefinition.getUserStore();
    String jndiName = DeployAdmin.fixName(connectionDefinition.getJNDIName());
    String authenticationType = connectionDefinition.getAuthenticationType();
    //in case of No authentication no LoginModules are set and the subject is anyway ignored
    if (authenticationType == null) {
      return;
    }
    //registering the policy configuration in the security service associated
    //with the security configuration of the application
    SecurityContext mySecurityContext = null;
    try {
      //getting security context to its modificaiton configuration context
      mySecurityContext = securityContext.getModificationContext().beginModifications(securityConfig);
    } catch (NullPointerException npExc) {
      //missing security service instance
      throw new BaseDeploymentException("connector_0030", new String[] { "security", 
          "security service" });
    } catch (SecurityException sexc) {
      //could not create security context for the ModificationContext.
      throw new BaseDeploymentException("connector_0031", securityConfig.getPath(), sexc);
    }
    try {
      mySecurityContext.registerPolicyConfiguration(jndiName);
    } catch (SecurityException se) {
      //could not register policy configuration
      throw new BaseDeploymentException("connector_0039", jndiName, se);
    } 
    try {
      mySecurityContext = mySecurityContext.getPolicyConfigurationContext(jndiName);
    } catch (NullPointerException npExc) {
      throw new BaseDeploymentException("connector_0030", new String[] { "security", 
          "security service" });
    } catch (SecurityException sexc) {
      throw new BaseDeploymentException("connector_0038", jndiName, sexc);
    }
    UserStore raUserStore = null;
    boolean externalUS = true;
    // An internal user store is created only when none is named and the type is not Caller
    // Impersonation; it is named after the fixed JNDI name, which preRegisterIdentitySubjects
    // relies on when it looks the store up again.
    if (userStore == null && !authenticationType.equalsIgnoreCase("Caller Impersonation")) {
      //it means that internal user store need to be created
      userStore = registerRAUserStore(jndiName, mySecurityContext);
      connectionDefinition.setInternalUserStore(true);
      connectionDefinition.setUserStore(userStore);
      //setting UserStore to the authentication context
      raUserStore = mySecurityContext.getUserStoreContext().getUserStore(userStore);
      if (raUserStore == null) {
        //the registered user store was not found
        throw new BaseDeploymentException("connector_0032", userStore);
      }
      externalUS = false;
    }
    Hashtable userMapping = new Hashtable();
    Hashtable groupMapping = new Hashtable();
    Hashtable options = new Hashtable();
    CallerPrincipal callerPrincipal = null;
    ResourcePrincipal resourcePrincipal = null;
    AppConfigurationEntry configEntry = null;
    Vector configEntries = new Vector();
    for (int i = 0; subjects != null && i < subjects.length; i++) { 
      callerPrincipal = subjects[i].getCallerPrincipal();
      resourcePrincipal = subjects[i].getResourcePrincipal();
      // Resource principals are added as users only to the internal store; a named external store
      // is left unchanged.
      if (!externalUS && !authenticationType.equalsIgnoreCase("Caller Impersonation")) {
        addMappingInUS(raUserStore, subjects[i]);
      }
      // Now create the the general or specific configurations
      if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
        // For Principal Mapping every caller user and group maps to the subject's resource user
        // name; a later subject overwrites an earlier mapping for the same caller.
        HashSet users = callerPrincipal.getUserNames();
        if (users != null) {
          Iterator usersIterator = users.iterator();
          while (usersIterator.hasNext()) {
            userMapping.put(usersIterator.next(), resourcePrincipal.getUserName());
          }
        }
        HashSet groups = callerPrincipal.getGroups();
        if (groups != null) {
          Iterator groupsIterator = groups.iterator();
          while (groupsIterator.hasNext()) {
            groupMapping.put(groupsIterator.next(), resourcePrincipal.getUserName());
          }
        }
      }
    }
    if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
      options.put("User_Store", userStore);
      options.put("Managed_Connection_Factory", mcf);
      options.put("Users_Mapping", userMapping);
      options.put("Groups_Mapping", groupMapping);
      configEntry = new PrincipalMappingConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Caller Impersonation")) {
      options.put("Managed_Connection_Factory", mcf);
      configEntry = new CallerImpersonationConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Credentials Mapping")) {
      options.put("User_Store", userStore);
      options.put("Managed_Connection_Factory", mcf);
      configEntry = new CredentialsMappingConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Configured Identity")) {
      Hashtable intOptions = new Hashtable();
      // Configured Identity takes the resource principal of the last subject in the loop; with no
      // subjects resourcePrincipal is null here.
      intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
      intOptions.put("User_Store", userStore);
      intOptions.put("Managed_Connection_Factory", mcf);
      configEntry = new ConfiguredIdentityConfiguration(intOptions);
      configEntries.add(configEntry);
    } 
    AuthenticationContext myAuthenticationContext = mySecurityContext.getAuthenticationContext();
    try {
      // Caller Impersonation takes no user store; for an external store raUserStore is still null
      // when it is set here.
      if (!authenticationType.equalsIgnoreCase("Caller Impersonation")) {
        myAuthenticationContext.setAuthenticationUserStore(raUserStore);
      }
    } catch (SecurityException se) {
      //could not set Authentication User Store.
      throw new BaseDeploymentException("connector_0036", new String[] { userStore, jndiName }, se);
    }
    try {
      //set the login modules and their options
      myAuthenticationContext.setLoginModules(
          (AppConfigurationEntry[]) configEntries.toArray(new AppConfigurationEntry[configEntries.size()])
      );
    } catch (SecurityException se) {
      //could not set app configuration entries.
      throw new BaseDeploymentException("connector_0037", jndiName, se);
    }
  }

  /**
   * Prepare the SecurityContext needed for the registration of identity subjects mapping in 
   * startup phase.
   * 
   * @param  mcf  the managed connection factory representing the connection factory to use the identity subjects with.
   * @param  connectionDefinition  the ConnectionDefinition containing the identity subjects
   *
   * @throws DeploymentException  if there is a error during the operation
   */  
  private void preRegisterIdentitySubjects(ManagedConnectionFactory mcf, ConnectionDefinition connectionDefinition) 
    throws DeploymentException {
    IdentitySubject[] subjects = connectionDefinition.getIdentitySubjects();
    String userStore = connectionDefinition.getUserStore();
    String jndiName = DeployAdmin.fixName(connectionDefinition.getJNDIName());
    String authenticationType = connectionDefinition.getAuthenticationType();
    //in case of No authentication no LoginModules are set and the subject is anyway ignored
    if (authenticationType == null) {
      return;
    }
    SecurityContext mySecurityContext = null;
    try {
      //getting security context to the appropriate policy configuration context for the
      //current connector module. This have been registered in the deployment phase
      mySecurityContext = securityContext.getPolicyConfigurationContext(jndiName);
    } catch (NullPointerException npExc) {
      throw new BaseDeploymentException("connector_0030", new String[] { "security", 
          "security service" });
    } catch (SecurityException sexc) {
      throw new BaseDeploymentException("connector_0038", jndiName, sexc);
    }
    UserStore raUserStore = null;
    // This must reach the same store registerIdentitySubjects created: the fixed JNDI name, looked
    // up in the global user store context.
    if (userStore == null && !authenticationType.equalsIgnoreCase("Caller Impersonation")) {
      //means that internal user store was created, because no user store was defined
      userStore = jndiName;
      //setting UserStore to the authentication context
      //uses the global(external to policy configuration) user store context available in the security service
      try {
        raUserStore = securityContext.getUserStoreContext().getUserStore(userStore);
      } catch (NullPointerException npExc) {
        throw new BaseDeploymentException("connector_0030", new String[] { "security", 
            "security service" });
      }
      if (raUserStore == null) {
        //internal user store was not found
        throw new BaseDeploymentException("connector_0032", jndiName);
      }
    }
    Hashtable userMapping = new Hashtable();
    Hashtable groupMapping = new Hashtable();
    Hashtable options = new Hashtable();  
    Vector configEntries = new Vector();
    CallerPrincipal callerPrincipal = null;
    ResourcePrincipal resourcePrincipal = null;
    AppConfigurationEntry configEntry = null;
    for (int i = 0; subjects != null && i < subjects.length; i++) { 
      callerPrincipal = subjects[i].getCallerPrincipal();
      resourcePrincipal = subjects[i].getResourcePrincipal();
      if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
        HashSet users = callerPrincipal.getUserNames();
        if (users != null) {
          Iterator usersIterator = users.iterator();
          while (usersIterator.hasNext()) {
            userMapping.put(usersIterator.next(), resourcePrincipal.getUserName());
          }
        }
        HashSet groups = callerPrincipal.getGroups();
        if (groups != null) {
          Iterator groupsIterator = groups.iterator();
          while (groupsIterator.hasNext()) {
            groupMapping.put(groupsIterator.next(), resourcePrincipal.getUserName());
          }
        }
      }
    }
    if (authenticationType.equalsIgnoreCase("Principal Mapping")) {
      options.put("User_Store", userStore);
      options.put("Managed_Connection_Factory", mcf);
      options.put("Users_Mapping", userMapping);
      options.put("Groups_Mapping", groupMapping);
      configEntry = new PrincipalMappingConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Caller Impersonation")) {
      options.put("Managed_Connection_Factory", mcf);
      configEntry = new CallerImpersonationConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Credentials Mapping")) {
      options.put("User_Store", userStore);
      options.put("Managed_Connection_Factory", mcf);
      configEntry = new CredentialsMappingConfiguration(options);
      configEntries.add(configEntry);
    } else if (authenticationType.equalsIgnoreCase("Configured Identity")) {
      Hashtable intOptions = new Hashtable();
      intOptions.put("Configured_Identity", resourcePrincipal.getUserName());
      intOptions.put("User_Store", userStore);
      intOptions.put("Managed_Connection_Factory", mcf);
      configEntry = new ConfiguredIdentityConfiguration(intOptions);
      configEntries.add(configEntry);
    } 
    AuthenticationContext myAuthenticationContext = mySecurityContext.getAuthenticationContext();
    try {
      if (!authenticationType.equalsIgnoreCase("Caller Impersonation")) {
        myAuthenticationContext.setAuthenticationUserStore(raUserStore);
      }
    } catch (SecurityException se) {
      //could not set Authentication User Store
      throw new BaseDeploymentException("connector_0036", new String[] { userStore, 
          jndiName }, se);
    }
    try {
      //set the login modules and their options
      myAuthenticationContext.setLoginModules(
          (AppConfigurationEntry[]) configEntries.toArray(new AppConfigurationEntry[configEntries.size()])
      );
    } catch (SecurityException se) {
      //could not set app configuration entries
      throw new BaseDeploymentException("connector_0037", jndiName, se);
    }
  }  
  
  /**
   * Creates User Store and assigns it to <code>securityContext</code>.
   * 
   * @param userStore the name of user store
   * @param securityContext the context to which user store has to ber made available
   * 
   * @return <code>String</code> the name of the user store.
   * 
   * @throws DeploymentException if an error occurs.
   */
  private String registerRAUserStore(String userStore, SecurityContext securityContext)
    throws DeploymentException {
    ConnectorUserstoreConfiguration userStoreConfig = new ConnectorUserstoreConfiguration(userStore);
    try {
      //registering user store
      securityContext.getUserStoreContext().registerUserStore(userStoreConfig, getClass().getClassLoader());
    } catch (SecurityException se) {
      throw new BaseDeploymentException("connector_0033", userStore, se);
    }
    return userStoreConfig.getName();
  }
  
  /**
   * Adds the ResourcePrincipal of the subject as a new user to the userStore and sets its password.
   * @param  userStore   the internal user store to be configured
   * @param  subject   the subject, from where the principals are taken
   */
  private void addMappingInUS(UserStore userStore, IdentitySubject subject) 
  {
    ResourcePrincipal resPrincipal = subject.getResourcePrincipal();
    // The resource principal's user name becomes a new user in the store, and its password is set
    // from the descriptor; a null password throws NullPointerException.
    UserInfo info  = userStore.getUserContext().createUser(subject.getResourcePrincipal().getUserName());
    info.setPassword(resPrincipal.getPassword().toCharArray());
  }

  /**
   * Resolves the file for an archive entry below the given directory.
   *
   * @throws IOException if the entry resolves to a location outside the directory
   */
  private static File resolveEntryFile(String baseDir, String entryName) throws IOException {
    // Archive entry names always use '/', so it is turned into the platform separator before the
    // path is built under baseDir.
    File file = new File(baseDir + File.separatorChar + entryName.replace('/', File.separatorChar));
    String basePath = new File(baseDir).getCanonicalPath();
    // The trailing separator keeps a sibling directory whose name merely starts with the base
    // name, such as "abc2" next to "abc", from passing the prefix test.
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    // Compares canonical paths, so ".." segments and symbolic links are resolved before the check;
    // an entry like "../x.jar" resolves above the base directory and is rejected with an
    // IOException, which aborts the whole extraction.
    if (!file.getCanonicalPath().startsWith(basePath)) {
      throw new IOException("Entry " + entryName + " resolves outside of " + baseDir);
    }
    return file;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing core class is turned into an Error, so callers of the cached-class lookups need
      // no checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
