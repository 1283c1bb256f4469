/*
 * Deploys resource adapter archives (.rar) as the "connector15" container, keeping parsed
 * connector descriptors per application and registering or tearing them down as applications start
 * and stop. deploy extracts each archive into the application's work directory and configuration,
 * parses its descriptors, adds driver jars to the temporary loader and builds the deploy result.
 * prepareStart later rebuilds descriptors from the stored secure entries and registers each one
 * through DeployAdmin15 with a JNDI root context. rollbackStart, also reached through prepareStop,
 * stops adapters, stops factories and unbinds managed connection factories. The shared descriptors
 * table is filled by deploy and prepareStart and emptied by rollbackDeploy and rollbackStart.
 */
package com.sap.engine.services.connector.jca15.deploy;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.JarsResource;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.connector.exceptions.BaseXMLParserException;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.FileUpdateInfo;
import com.sap.engine.services.deploy.container.ProgressListener;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.spi.ResourceAdapter;

public class Container15Impl implements ContainerInterface {

  /**
   * Used as the container name, the module name and the name of the sub-configuration that deploy
   * creates and later methods read back.
   */
  public static final String CONTAINER_NAME = "connector15";
  /**
   * Published through ContainerInfo as the resource types this container can provide.
   */
  public static final String[] RESOURCE_TYPES = new String[] {"javax.resource.cci.ConnectionFactory",
                                                        "javax.jms.QueueConnectionFactory",
                                                        "javax.jms.TopicConnectionFactory",
                                                        "javax.sql.DataSource"};
  /**
   * Deploy priority passed to ContainerInfo in the constructor.
   */
  public static final int APP_PRIORITY = 85;

  private ContainerInfo containerInfo = null;
  /**
   * Maps an application name to the ConnectorDescriptor array built for it; getDescriptors hands
   * out this live table, not a copy.
   */
  private Hashtable descriptors = null;
  private String serviceName = null;

  /**
   * JNDI environment shared by every InitialContext that prepareStart and rollbackStart create.
   */
  private Properties initialContextProperties = null;
  private DeployCommunicator deployCommunicator = null;

  private DeployAdmin15 deployAdmin = null;
  private LoadContext loadContext = null;
  private ManagementListener managementListener = null;

  /**
   * All fields except the deploy communicator and management listener are set here, so
   * setDeployCommunicator must run before any deploy or start call that asks for a work directory.
   */
  public Container15Impl(ApplicationServiceContext asc) {
    deployAdmin = new DeployAdmin15(asc);
    loadContext = asc.getCoreContext().getLoadContext();
    serviceName = asc.getServiceState().getServiceName();
    descriptors = new Hashtable();

    containerInfo = new ContainerInfo();
    containerInfo.setName(CONTAINER_NAME);
    containerInfo.setModuleName(CONTAINER_NAME);
    containerInfo.setServiceName(serviceName);
    containerInfo.setJ2EEContainer(true);
    containerInfo.setJ2EEModuleName("connector");
    containerInfo.setFileExtensions(new String[] {".rar"});
    containerInfo.setResourceTypes(RESOURCE_TYPES);
    containerInfo.setPriority(APP_PRIORITY);
    // Matches makeSingleFileUpdate, which returns null.
    containerInfo.setSupportingSingleFileUpdate(false);

    initialContextProperties = new Properties();
    initialContextProperties.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    initialContextProperties.put("domain", "true");
  }

  public ContainerInfo getContainerInfo() {
    return containerInfo;
  }

  /**
   * Closes the shared ResourceObjectFactory; start reopens it.
   */
  public void stop() {
    ResourceObjectFactory.closeFactory();
  }

  public void start() {
    ResourceObjectFactory.openFactory();
  }

  public void setDeployCommunicator(DeployCommunicator deployCommunicator) {
    this.deployCommunicator = deployCommunicator;
  }

  public DeployCommunicator getDeployCommunicator() {
    return deployCommunicator;
  }

   public void setSecurityContext(SecurityContext securityContext) {
    deployAdmin.setSecurityContext(securityContext);
  }

  public Hashtable getDescriptors() {
    return descriptors;
  }

  /**
   * Prefixes the file name, so "a.rar" gives "connector-a.rar".
   */
  public String getApplicationName(File standaloneFile) throws DeploymentException {
    return "connector" + "-" + standaloneFile.getName();
  }

  public ManagementListener getManagementListener() {
    return managementListener;
  }

  public void setManagementListener(ManagementListener managementListener) {
    this.managementListener = managementListener;
  }

  /**
   * Each result entry is a two-element Vector of display name and application name.
   */
  public Vector getAllAppNames() {
    Vector result = new Vector();

    Enumeration e = descriptors.elements();
    while (e.hasMoreElements()) {
      ConnectorDescriptor[] conDescriptors = (ConnectorDescriptor[])e.nextElement();
      for (int i = 0; i < conDescriptors.length; i++) {
        Vector vec = new Vector();
        vec.add(conDescriptors[i].getDisplayName());
        vec.add(conDescriptors[i].getApplicationName());
        result.add(vec);
      }
    }

    // Adds applications known to the deploy communicator whose status is 0, with a null display
    // name; there is no check against the entries already added, so an application can appear in
    // both passes.
    String[] appNames = deployCommunicator.getMyApplications();
    for (int i = 0; i < appNames.length; i++) {
      Vector vec = null;
      if (deployCommunicator.getStatus(appNames[i]) == 0) {
        vec = new Vector();
        vec.add(null);
        vec.add(appNames[i]);
        result.add(vec);
      }
    }

    return result;
  }

  /**
   * Flattens every stored array into one; returns an empty array when nothing is stored.
   */
  public ConnectorDescriptor[] getAllConnectorDescriptors() {
    Vector result = new Vector();
    Enumeration e = descriptors.elements();
    while (e.hasMoreElements()) {
      ConnectorDescriptor[] conDescriptors = (ConnectorDescriptor[])e.nextElement();
      for (int i = 0; i < conDescriptors.length; i++)
      result.add(conDescriptors[i]);
    }

    return (ConnectorDescriptor[])result.toArray(new ConnectorDescriptor[result.size()]);
  }

  /**
   * Returns the stored array itself, or null when the application has nothing stored.
   */
  public ConnectorDescriptor[] getAllConnectorDescriptors(String appName) {
    return (ConnectorDescriptor[])descriptors.get(appName);
  }

  /**
   * Linear scan over all applications; both arguments must be non-null because equals is called on
   * them, and the first descriptor matching both names wins, else null.
   */
  public ConnectorDescriptor getConnectorDescriptor(String appName, String displayName) {
    Enumeration e = descriptors.elements();
    while (e.hasMoreElements()) {
    ConnectorDescriptor[] conDescriptors = (ConnectorDescriptor[])e.nextElement();
    for (int j = 0; j < conDescriptors.length; j++) {
          if (displayName.equals(conDescriptors[j].getDisplayName()) && appName.equals(conDescriptors[j].getApplicationName())) {
            return conDescriptors[j];
          }
        }
      }
    return null;
  }

  /**
   * Builds the deploy result: parses each archive, collects jars for the class loader, component
   * names and JNDI name to factory interface pairs, and stores the descriptors under the
   * application name.
   */
  public ApplicationDeployInfo deploy(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException {
    Vector warnings = new Vector();
    Vector newArchiveFiles = null;
    // Every archive is asked for its connector version first; a version of "1.5" aborts the whole
    // deploy with connector_0061 before anything is extracted.
    for(int i=0; i < archiveFiles.length; i++){
      String version  = deployAdmin.getConnectorVersion(archiveFiles[i].getAbsolutePath(),warnings);
      if(version.equals("1.5")){
        throw new BaseDeploymentException("connector_0061");
      }
      if(newArchiveFiles == null){
        newArchiveFiles = new Vector();
      }
      newArchiveFiles.add(archiveFiles[i]);
    }
    // newArchiveFiles stays null only when archiveFiles is empty, in which case deploy returns
    // null without touching configuration.
    archiveFiles = newArchiveFiles == null ? null : (File[])newArchiveFiles.toArray(new File[newArchiveFiles.size()]);
    if(archiveFiles == null){
      return null;
    }
    ApplicationDeployInfo adInfo = new ApplicationDeployInfo();
    // Records the archive kind in the deploy properties; prepareStart later reads "isStandAlone"
    // back from the stored properties.
    if(dInfo.isStandAloneArchive()){
      props.put("isStandAlone", "true");
    } else {
      props.put("isStandAlone", "false");
    }
    adInfo.setDeployProperties(props);

    Configuration configuration = dInfo.getConfiguration();
    ResourceLoader tempRL = null;
    try {
      // Creates the "connector15" sub-configuration that receives the extracted entries; it must
      // not already exist, which is why makeUpdate deletes it first.
      configuration = configuration.createSubConfiguration(CONTAINER_NAME);
     }catch(ConfigurationException confExc){
      throw new BaseDeploymentException("connector_0000", new String[] {CONTAINER_NAME, configuration.getPath()}, confExc);
    }

    try {
      // The loader must be a ResourceLoader because driver jars are added to it below.
      tempRL = (ResourceLoader)dInfo.getLoader();
    } catch (ClassCastException ex){
      throw new BaseDeploymentException("connector_0024", dInfo.getLoader(), ex);
    }

    String appName = dInfo.getApplicationName();

    Hashtable filesMapping = dInfo.getFileMappings();
    boolean isRealApp=true;
    // A stand-alone deploy maps only the first archive's absolute path to its file name, so the
    // relative path lookup below relies on the caller's mappings for any further archive.
    if(props.getProperty("isStandAlone").equalsIgnoreCase("true")) {
      isRealApp=false;
      filesMapping.put(archiveFiles[0].getAbsolutePath(), archiveFiles[0].getName());
    }

    String appWorkDir = null;
    try {
      appWorkDir = deployCommunicator.getMyWorkDirectory(appName);
    } catch (IOException ioexc) {
      throw new BaseXMLParserException("connector_0801", new Object[] {appName}, ioexc);
    }

    Vector connectorNames = new Vector();
    Vector descriptorsVector = new Vector();
    Vector filesForClassloader = new Vector();

    for (int i = 0; i < archiveFiles.length; i++) {
      String absolutePath = archiveFiles[i].getAbsolutePath();
      String relativePath = (String)filesMapping.get(absolutePath);

      Vector connectorXmls = new Vector();
      // extractFiles puts the ra.xml stream first into connectorXmls and, when present, the
      // additional descriptor second; it returns the jar paths meant for the class loader.
      String[] allJars = deployAdmin.extractFiles(configuration, appWorkDir, absolutePath,relativePath,connectorXmls, warnings, false);
      if(allJars!=null){
        for(int j=0; j< allJars.length;j++){
          filesForClassloader.add(allJars[j]);
        }
      }
      // Assumes at least one stream was collected; an empty vector makes elementAt throw
      // ArrayIndexOutOfBoundsException.
      InputStream raXmlIs = (InputStream)connectorXmls.elementAt(0);
      InputStream addXmlIs = null;
      if (connectorXmls.size() > 1) {
        addXmlIs = (InputStream)connectorXmls.elementAt(1);
      }

      ConnectorDescriptor connectorDescriptor = deployAdmin.getConnectorDescriptor(appWorkDir, relativePath,isRealApp, raXmlIs,addXmlIs, warnings);
      connectorDescriptor.setApplicationName(appName);
      descriptorsVector.add(connectorDescriptor);

      // Driver jars go both into the final class loader list and into the temporary loader, and
      // this happens before checkResourceAdapter receives that loader.
      allJars = deployAdmin.extractDrivers(configuration, connectorDescriptor, appWorkDir, relativePath, false, warnings);
      if(allJars != null) {
        for(int j=0; j< allJars.length;j++){
          filesForClassloader.add(allJars[j]);
        }
        tempRL.addResource(new JarsResource(allJars));
      }

      deployAdmin.checkResourceAdapter(connectorNames, connectorDescriptor, tempRL, configuration);
        
      //store JNDI-name -> connection factory interface
      ConnectionDefinition[] connDefs = connectorDescriptor.getResourceAdapterDescriptor().getOutboundResourceAdapter().getConnectionDefinitions();
      // Each outbound connection definition is reported as a deployed resource keyed by its JNDI
      // name with its connection factory interface as type.
      for(int j = 0; j < connDefs.length; j++){
          adInfo.addDeployedResource_Type(connDefs[j].getJNDIName(), connDefs[j].getConnectionFactoryInterface());
      }      
    }

    // Stored before extractProperties so rollbackDeploy can remove the entry if a later step
    // fails.
    descriptors.put(appName,descriptorsVector.toArray(new ConnectorDescriptor[descriptorsVector.size()]));

    deployAdmin.extractProperties(configuration,appName,props, warnings,false);

    adInfo.setFilesForClassloader((String[])filesForClassloader.toArray(new String[filesForClassloader.size()]));
    adInfo.setDeployedComponentNames((String[])connectorNames.toArray(new String[connectorNames.size()]));
    adInfo.setWarnings(warnings);
    return adInfo;
  }

  public void prepareDeploy(String applicationName, Configuration appConfig)
      throws DeploymentException,
        WarningException {
    // nothing needed at this state
  }

  public void commitDeploy(String applicationName) throws WarningException {
    // nothing needed at this state
  }

  /**
   * Drops any descriptors deploy stored; nothing is undone in configuration or the work directory.
   */
  public void rollbackDeploy(String applicationName) throws WarningException {
    descriptors.remove(applicationName);
  }

  public void notifyDeployedComponents(String applicationName, Properties props) throws WarningException {
    //nothing needed
  }

  /**
   * Every update is treated as needed, and needStopOnUpdate likewise always asks for a stop.
   */
  public boolean needUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props)
      throws DeploymentException,
        WarningException {
    return true;
  }

  /**
   * Redeploys from scratch: a WarningException from remove is kept, the old container
   * sub-configuration is deleted, deploy runs again and the kept warnings are appended to its
   * result.
   */
  public ApplicationDeployInfo makeUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
	WarningException we =null; 
	try {
     remove(dInfo.getApplicationName());
	} catch(WarningException _we) {
		we = _we;
	}
	//delete the old container configuration before deploying again
    try {
      // Without this delete, createSubConfiguration in deploy would meet the existing
      // "connector15" node; a failure here is only logged.
      dInfo.getConfiguration().deleteConfiguration(CONTAINER_NAME);	
    } catch (ConfigurationException cex) {
    	((BaseException) cex).log();
    }
    ApplicationDeployInfo appDeployInfo =  deploy(archiveFiles, dInfo, props);
	if(we!=null){
    	appDeployInfo.addWarnings(we.getWarnings());
    }
	return appDeployInfo;
  }

  public void prepareUpdate(String applicationName) throws DeploymentException, WarningException {
    // nothing needed at this state
  }

  public ApplicationDeployInfo commitUpdate(String applicationName) throws WarningException {
     // nothing needed at this state
    return null;
  }

  public void rollbackUpdate(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
   // nothing needed at this state
  }

  public void notifyUpdatedComponents(String applicationName, Configuration applicationConfig, Properties props) throws WarningException {
        // nothing needed at this state
  }

  public void remove(String applicationName) throws DeploymentException, WarningException {
      //nothing to do
  }

  /**
   * Restores the stored connector entries of an application into its work directory, for example
   * on a node that did not perform the deploy.
   */
  public void downloadApplicationFiles(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
    Vector warnings = new Vector();

    Configuration cConnector;
    try {
      cConnector = applicationConfig.getSubConfiguration(CONTAINER_NAME);
    } catch (ConfigurationException confExc) {
      throw new BaseDeploymentException("connector_0001", new String[] {CONTAINER_NAME, applicationConfig.getPath()}, confExc);
    }

    String appWorkDir = null;
    try {
      appWorkDir = deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (IOException ioexc) {
      throw new BaseDeploymentException("connector_0009", applicationName, ioexc);
    }
    deployAdmin.downloadConnectorEntries(cConnector, applicationName, appWorkDir, warnings);
  }


  /**
   * Rebuilds the application's descriptors from the secure entries stored in configuration,
   * attaches the application's class loader and registers each one under a fresh JNDI root
   * context.
   */
  public void prepareStart(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
    Vector warnings = new Vector();

    Configuration cConnector;
    Configuration propertiesConfig = null;
    try {
      cConnector = applicationConfig.getSubConfiguration(CONTAINER_NAME);
    } catch (ConfigurationException confExc) {
      throw new BaseDeploymentException("connector_0001", new String[] {CONTAINER_NAME, applicationConfig.getPath()}, confExc);
    }
    try {
      propertiesConfig = cConnector.getSubConfiguration("properties");
     } catch (ConfigurationException confExc) {
      throw new BaseDeploymentException("connector_0001", new String[] {"properties", cConnector.getPath()}, confExc);
    }

    InitialContext rootCtx = null;
    try {
      rootCtx = new InitialContext(initialContextProperties);
    } catch (NamingException nexc) {
      throw new BaseDeploymentException("connector_0006", nexc);
    }

    String appWorkDir = null;
    try {
      appWorkDir = deployCommunicator.getMyWorkDirectory(applicationName);
    } catch (IOException ioexc) {
      throw new BaseDeploymentException("connector_0009", applicationName, ioexc);
    }
    ResourceLoader loader = null;
    try {
      // The reference to "library:j2eeca" is registered before the null check, so it is added even
      // when no loader exists.
      loader = (ResourceLoader)loadContext.getClassLoader(applicationName);
      loadContext.registerReference(applicationName, "library:j2eeca");
      if (loader == null) {
        throw new BaseDeploymentException("connector_0025", applicationName);
      }
    } catch (ClassCastException cce) {
      throw new BaseDeploymentException("connector_0024", applicationName, cce);
    }

    boolean isRealApp=true;
    Properties props = AdminUtils.getPropertiesFromConfig(propertiesConfig, applicationName, warnings);
    // The "isStandAlone" property must be present, otherwise getProperty returns null and
    // equalsIgnoreCase throws.
    if(props.getProperty("isStandAlone").equalsIgnoreCase("true")) {
      isRealApp=false;
    }

    Vector descriptorsVector = new Vector();
    Hashtable map = new Hashtable();
    try {
      // Collects every secure entry under the connector configuration into map as path to
      // InputStream; an empty result is an error, not an empty application.
      AdminUtils.getAllSecurePropertyEntries("",cConnector, map);
      if(map.size() == 0){
        throw new BaseDeploymentException("connector_0057", new String[] {cConnector.getPath()});
      }
    } catch (ConfigurationException confExc) {
      throw new BaseDeploymentException("connector_0057", new String[] {cConnector.getPath()}, confExc);
    }

    // Hashtable key order is unspecified, so with several archives the registration order is not
    // fixed.
    for (Iterator fileNamesIter = map.keySet().iterator(); fileNamesIter.hasNext();) {
      String fileName = (String)fileNamesIter.next();
      InputStream is = (InputStream)map.get(fileName);

      // indexOf is case-sensitive, so any match also passes the 17-character comparison; keys
      // without the marker folder are skipped.
      int index=fileName.indexOf("/SECURE_META-INF/");
      if(index==-1 || !fileName.substring(index,index+17).equalsIgnoreCase("/SECURE_META-INF/")) continue;
      // Only keys whose last path segment is ra.xml, ignoring case, start a descriptor; other
      // entries are read only as companions.
      if(!fileName.substring(fileName.lastIndexOf("/") + 1).equalsIgnoreCase("ra.xml")) continue;

      // The resource adapter name is the text between the first 12 characters and the marker
      // folder.
      String rarName = fileName.substring(12, index);
      // Replaces the trailing six characters of ra.xml with the additional descriptor name in the
      // same folder, so "x/SECURE_META-INF/ra.xml" looks up
      // "x/SECURE_META-INF/connector15-j2ee-engine.xml"; the stream is null when that entry is
      // absent.
      String addXmlName = fileName.substring(0, fileName.length() - 6) + "connector15-j2ee-engine.xml";
      InputStream addXmlIs = (InputStream)map.get(addXmlName);
      ConnectorDescriptor descr =  deployAdmin.getConnectorDescriptor(appWorkDir, rarName, isRealApp, is, addXmlIs,warnings);
      descr.setClassLoader(loader);
      descr.setApplicationName(applicationName);
      descriptorsVector.add(descr);
      deployAdmin.registerConnector(rootCtx, descr, loader, warnings);
    }
    // Stored even when warnings follow, so rollbackStart can still find and tear down what was
    // registered.
    descriptors.put(applicationName,descriptorsVector.toArray(new ConnectorDescriptor[descriptorsVector.size()]));

    // Warnings are raised only after every descriptor is registered and stored.
    if (warnings.size() != 0 ) {
      WarningException wexc = new WarningException();
      wexc.setWarnings(warnings);
      throw wexc;
    }
  }

  /**
   * Stop reuses the start rollback, so both paths release adapters and JNDI bindings the same way.
   */
  public void prepareStop(String applicationName, Configuration applicationConfig) throws DeploymentException, WarningException {
    this.rollbackStart(applicationName);
  }

  public void commitStart(String applicationName) throws WarningException {
     // nothing needed at this state
  }
    
  public void commitStop(String applicationName) throws WarningException {
     // nothing needed at this state
  }

  /**
   * Removes the application's descriptors, then for each one stops its adapter, stops the
   * factories under each JNDI name and alias, and unbinds the managed connection factory; failures
   * become warnings so the remaining descriptors are still processed.
   */
  public void rollbackStart(String applicationName) throws WarningException {
    Vector warnings = new Vector();

    // Descriptors stored by prepareStart under this name, if any, are removed before any adapter
    // is stopped.
    ConnectorDescriptor[] connectorDescriptors = (ConnectorDescriptor[])descriptors.remove(applicationName);
    
    // A missing table entry gives a null array and the loop does nothing.
    for (int j = 0; (connectorDescriptors != null) && (j < connectorDescriptors.length); j++ ){
      ConnectorDescriptor connectorDescriptor = connectorDescriptors[j];
      // A null descriptor is skipped. A null adapter is not stopped, but its factories and
      // bindings are still cleaned up.
      if(connectorDescriptor == null){
        continue;
      }
      
      ResourceAdapter ra = connectorDescriptor.getResourceAdapterDescriptor().getResourceAdapter();
      try {
        if(ra != null){
          ra.stop();
        }
      } catch (Exception e){
          warnings.add("Can't stop resource adapter reason : " + e.toString());
      }
            
      InitialContext rootContext = null;
      try {
        // A new context is tried per descriptor; if it fails, factories are still stopped but each
        // unbind is reported as a warning instead.
        rootContext = new InitialContext(initialContextProperties);
      } catch(NamingException nexc) {
        warnings.add("Can not get initial context, reason : " + nexc.toString());
      }
      
      ConnectionDefinition[] connDefinitions = connectorDescriptor.getResourceAdapterDescriptor().getOutboundResourceAdapter().getConnectionDefinitions();
      for (int i = 0; (connDefinitions != null) && (i < connDefinitions.length); ++i) {

        String jndiName = connDefinitions[i].getJNDIName();
        
        // Runs whether or not a root context exists, before the unbind.
        AdminUtils.stopFactory(jndiName, connDefinitions[i].getAliases(), warnings);

          if (rootContext != null) {
              try {
                  deployAdmin.unbindMCF(rootContext, jndiName);
              } catch (NamingException nexc) {
                  warnings.add("Can not unbind '" + jndiName + "' mcf, reason : " + nexc.toString());
              }
          } else {
              warnings.add("Can not unbind '" + jndiName + "' mcf, reason : can not get initial context.");
          }
      }
    }

    // All collected warnings are thrown together at the end as one WarningException.
    if (warnings.size() != 0 ) {
      WarningException wexc = new WarningException();
      wexc.setWarnings(warnings);
      throw wexc;
    }
  }

  public void rollbackStop(String applicationName) throws WarningException {
    //nothing to do
  }

  /**
   * No client jars are offered; the result is always an empty array.
   */
  public File[] getClientJar(String applicationName) {
    File[] files = new File[0];
    return files;
  }

  /**
   * Reports no exported status, always an empty array.
   */
  public ExportInfo[] getCurrentStatus(String applicationName) throws WarningException {
    ExportInfo[] ei =  new ExportInfo[0];
   return ei;
  }

  public void appInfoChangedRollback(String appName) throws WarningException {
    //no change can be done
  }

  public void rollbackRuntimeChanges(String applicationName) throws WarningException {
    //no runtime changes
  }

  public void notifyAppInfoChanged(String appName) throws WarningException {
    //no app info change
  }

  /**
   * No extra resources are requested for the temporary loader.
   */
  public String[] getResourcesForTempLoader(String applicationName) throws DeploymentException {
    return null;
  }

  /**
   * Single file updates produce no result, consistent with the ContainerInfo setting.
   */
  public ApplicationDeployInfo makeSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException {
    return null;
  }

  public void removeProgressListener(ProgressListener listener) {
  }

  public boolean needStopOnAppInfoChanged(String appName, AdditionalAppInfo addAppInfo) {
    return false;
  }

  public void prepareRuntimeChanges(String applicationName) throws DeploymentException, WarningException {
  }

  public void rollbackSingleFileUpdate(String applicationName, Configuration config) throws WarningException {
  }

  public boolean needStopOnUpdate(File[] archiveFiles, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    return true;
  }

  public ApplicationDeployInfo commitSingleFileUpdate(String applicationName) throws WarningException {
    return null;
  }

  public void appInfoChangedCommit(String appName) throws WarningException {

  }

  /**
   * Single file updates never request a stop, while full updates always do.
   */
  public boolean needStopOnSingleFileUpdate(FileUpdateInfo[] files, ContainerDeploymentInfo dInfo, Properties props) throws DeploymentException, WarningException {
    return false;
  }

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {

  }

  public void addProgressListener(ProgressListener listener) {
  }

  public void prepareSingleFileUpdate(String applicationName) throws DeploymentException, WarningException {
  }

  public void notifySingleFileUpdate(String applicationName, Configuration config, Properties props) throws WarningException {
  }

  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    return null;
  }

  public void applicationStatusChanged(String applicationName, byte status) {
  }

  /**
   * Changes to additional application info are always refused, so makeAppInfoChange and the
   * related commit and rollback do nothing.
   */
  public boolean acceptedAppInfoChange(String appName, AdditionalAppInfo addAppInfo) throws DeploymentException {
    return false;
  }

  public void makeAppInfoChange(String appName, AdditionalAppInfo addAppInfo, Configuration configuration) throws WarningException, DeploymentException {
  }

}
