package com.sap.engine.services.webservices.server;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.TechnicalException;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.URLPathMapping;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSHttpMapping;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSMappingResult;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxyConfiguration;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.interfaces.webservices.uddi.UDDIServer;
import com.sap.engine.interfaces.webservices.uddi.UserAccount;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.webservices.exceptions.RegistryException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.gui.UIHelper;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGeneratorConfig;
import com.sap.engine.services.webservices.runtime.ServerRuntimeProcessException;
import com.sap.engine.services.webservices.runtime.definition.SLDWebService;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSIdentifier;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.runtime.interfaces.RuntimeTransportBinding;
import com.sap.engine.services.webservices.runtime.monitor.WSConfigData;
import com.sap.engine.services.webservices.runtime.monitor.WSMonitor;
import com.sap.engine.services.webservices.runtime.monitor.WSOperationData;
import com.sap.engine.services.webservices.runtime.monitor.WSRequests;
import com.sap.engine.services.webservices.runtime.servlet.ServletsHelperImpl;
import com.sap.engine.services.webservices.runtime.servlet.URLWhiteList;
import com.sap.engine.services.webservices.runtime.wsdl.ServiceGenerator;
import com.sap.engine.services.webservices.runtime.wsdl.WsdlVisualiserImpl;
import com.sap.engine.services.webservices.server.deploy.WSDeployer;
import com.sap.engine.services.webservices.server.deploy.event.uddipublication.UDDIPublicationEvent;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.server.lcr.api.cim.CIMClass;
import com.sap.engine.services.webservices.server.lcr.api.cim.CIMInstance;
import com.sap.engine.services.webservices.server.lcr.api.cim.CIMProperty;
import com.sap.engine.services.webservices.server.lcr.api.cim.CIMPropertyList;
import com.sap.engine.services.webservices.server.lcr.api.cim.CIMValueNamedInstance;
import com.sap.engine.services.webservices.server.lcr.api.cimclient.CIMNames;
import com.sap.engine.services.webservices.server.lcr.api.cimclient.CIMOMClient;
import com.sap.engine.services.webservices.server.lcr.api.util.SystemExplorer;
import com.sap.engine.services.webservices.uddi.UDDIServerAdminImpl;
import com.sap.engine.services.webservices.wsnavigator.URLWhiteListInterface;
import com.sap.exception.BaseRuntimeException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.rmi.PortableRemoteObject;
import javax.xml.namespace.QName;

public class WSManagementInterfaceImpl extends PortableRemoteObject implements WSManagementInterface, WSReverseProxyConfiguration,
                         MessageListener {

  public static final String UDDI_REGISTRIES_SUB_CONFIG = "UDDIRegistries";
  public static final String HTTP_PROXY_SUB_CONFIG = "HTTPProxy";
  public static final String TIMEOUT_SUB_CONFIG = "WSCSocketTimeout";
  public static final String ENTRY_PROXY_HOST = "proxyHost";
  public static final String ENTRY_PROXY_PORT = "proxyPort";
  public static final String ENTRY_PROXY_EXCLUDE = "proxyExcludeList";
  public static final String ENTRY_PROXY_BYPASS = "proxyBypassProxy";
  public static final String ENTRY_PROXY_AUTHENTICATION = "ProxyAuth";
  public static final String ENTRY_PROXY_PROXYUSER = "proxyUser";
  public static final String ENTRY_PROXY_PROXYPASS = "proxyPass";
  public static final String ENTRY_UDDI_NAME = "name";
  public static final String ENTRY_UDDI_INQUIRY_URL = "inquiryURL";
  public static final String ENTRY_UDDI_PUBLISH_URL = "publishURL";
  public static final String ENTRY_UDDI_PROXY_HOST = "proxyHost";
  public static final String ENTRY_UDDI_PROXY_PORT = "proxyPort";
  private static final String ENTRY_TIMEOUT_SOCKET_TIMEOUT = "socketTimeout";
  public static final char SEP = java.io.File.separatorChar;

  private static WSManagementInterface managementInterface;
  private static WSDeployer wsDeployer;
  private static WsdlVisualiserImpl wsdlVisualizer;
  private URLWhiteListInterface whiteList = null;

  //logging & localization
  private static Location LOCATION = Location.getLocation(WSManagementInterfaceImpl.class);

  private ApplicationServiceContext serviceContext;
  private WSReverseProxy reverseProxy = null;
  private boolean readFromDB = false;

  private static Location location = Location.getLocation(WebServiceInterfaceImpl.class);

  public WSManagementInterfaceImpl(ApplicationServiceContext serviceContext) throws RemoteException {
    this.serviceContext = serviceContext;
    wsDeployer = WSContainer.getWSDeployer();
    managementInterface = this;
    whiteList = new URLWhiteList();
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  public WSRuntimeDefinition[] listWebServices() {
    return WSContainer.getWSRegistry().getWebServices();
  }

  public WSClientRuntimeInfo[] listWSClients() {
    return WSContainer.getWsClientRegistry().getWSClients();
  }

  public static File getWSDLsDirectory(ServiceEndpointDefinition endpoint, String wsdlStyle, boolean sapMode,
                                       String host, int port, StringBuffer styleDirectoryPath) throws Exception,
                                       ServerRuntimeProcessException {
    String applicationName = endpoint.getOwner().getApplicationName();
    int wsType = wsDeployer.getWSType(applicationName);
    String wsContainerDir = wsDeployer.getWSContainerDir(applicationName, wsType);
    WSDirsHandler.getWebServicesDir(wsContainerDir);
    String wsDirectory = endpoint.getOwner().getWsDirsHandler().getWsDirectory();
    String proxyDirectory = wsDirectory + SEP + "proxy" + SEP + host + "_" + port;
    String styleDirectory = proxyDirectory + SEP + wsdlStyle + (sapMode ? "_sap" : "");
    if(styleDirectoryPath != null) {
      styleDirectoryPath.append(styleDirectory);
    }
    File wsdlsDirectory = new File(styleDirectory + SEP + "wsdls");
    if(!isInsideDirectory(new File(wsDirectory + SEP + "proxy"), wsdlsDirectory)) {
      throw new IOException("Invalid host or WSDL style: " + host + ", " + wsdlStyle);
    }
    File f = new File(wsdlsDirectory, "main.wsdl");

    if(!f.exists()) {
      //wsdl service does not exist - create it now
      String requestURL = "http://" + host + ":" + port + "/";
      if(wsdlStyle != null && wsdlStyle.length() == 0) {
        wsdlStyle = null;
      }
      ServiceGenerator.saveAllWSDLsInDirectory(endpoint.getOwner().getWsQName().getLocalPart(), requestURL,
                endpoint.getOwner(), wsdlStyle, sapMode, wsdlsDirectory);
    }
    return wsdlsDirectory;
  }

  private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    if(targetPath.equals(basePath)) {
      return true;
    }
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return targetPath.startsWith(prefix);
  }

  private synchronized String getMappingID(File jarsDirectory, Properties mappings) throws IOException {
    File mappingsFile = new File(jarsDirectory, "uri2package.properties");

    StringBuffer mappingKey = new StringBuffer();
    Enumeration enumeration = mappings.propertyNames();
    while (enumeration.hasMoreElements()) {
      String key = enumeration.nextElement().toString();
      String value = mappings.getProperty(key);
      mappingKey.append(key + "=" + value +",");
    }
    String uri2java = mappingKey.toString();
    String id = null;
    synchronized (mappingsFile) {
      Properties ids;
      if(mappingsFile.exists()) {
        FileInputStream in = new FileInputStream(mappingsFile);
        ids = new Properties();
        try {
          ids.load(in);
        } finally {
          in.close();
        }
      } else {
        ids = new Properties();
      }
      Enumeration mappingIDs = ids.keys();
      while(mappingIDs.hasMoreElements()) {
        String mappingID = mappingIDs.nextElement().toString();
        if(uri2java.equals(ids.getProperty(mappingID))) {
          id = mappingID;
        }
      }
      if(id == null) {
        id = "" + ids.keySet().size() + 1;
        ids.setProperty(id, uri2java);
        FileOutputStream out = new FileOutputStream(mappingsFile);
        try {
          ids.store(out, "Please do not edit this file!");
        } finally {
          out.close();
        }
      }
      return id;
    }
  }

  public SerializableFile sendProxyJar(WSRuntimeDefinition webService, String wsdlStyle, boolean sapMode,
                                       String packageName, boolean compiled, boolean interfaces,
                                       boolean additionalMethods, boolean jaxrpcServiceInterfaces, String host,
                                       int port, Properties uriToPackageMapping) throws RemoteException {
    WSIdentifier wsID = null;
    try {
      wsID = webService.getWSIdentifier();
      webService = WSContainer.getWSRegistry().getWebService(wsID);
    } catch (RegistryException re) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(re);

      throw new RemoteException("Error while sending jar. See Logs for more details", re);
    }
    if(webService.getServiceEndpointDefinitions().length == 0) {
      throw new RemoteException("The specified web service does not have any service endpoint definitions!");
    }
    try {
      StringBuffer styleDir = new StringBuffer();
      File wsdlsDir = getWSDLsDirectory(webService.getServiceEndpointDefinitions()[0], wsdlStyle, sapMode, host, port,
                styleDir);
      String jarsDir = styleDir.toString() + SEP + "jars" + SEP;
      if(packageName == null || packageName.length() == 0) {
        packageName = "default";
      }
      jarsDir = jarsDir + packageName.replace('.', SEP) + SEP;
      File jarsDirFile = new File(jarsDir);
      if(!isInsideDirectory(new File(styleDir.toString() + SEP + "jars"), jarsDirFile)) {
        throw new IOException("Invalid package name: " + packageName);
      }
      jarsDirFile.mkdirs();
      StringBuffer jarName = new StringBuffer();
      if(interfaces) {
        jarName.append("interfaces");
      } else {
        jarName.append("proxy");
      }
      jarName.append(additionalMethods ? "1" : "0");
      jarName.append(jaxrpcServiceInterfaces ? "1" : "0");
      jarName.append(uriToPackageMapping != null ? "1" : "0");
      if(uriToPackageMapping != null) {
        jarName.append("_" + getMappingID(jarsDirFile, uriToPackageMapping));
      }
      if(compiled) {
        jarName.append(".jar");
      } else {
        jarName.append(".zip");
      }
      File jarFile = new File(jarsDirFile, jarName.toString());
      File wsdlFile = new File(wsdlsDir, "main.wsdl");
      if(!jarFile.exists()) {
        File tempDir = null;
        try {
          tempDir = getTempProxyDir();
          generateJar(wsdlFile.getAbsolutePath(), tempDir.getAbsolutePath(), packageName, compiled, jarFile.getAbsolutePath(),
                    interfaces, additionalMethods, jaxrpcServiceInterfaces, uriToPackageMapping);
        } finally {
          if(tempDir != null) {
            removeDirectory(tempDir);
          }
        }
      }
      return new SerializableFile(jarFile);
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(e);
      throw new RemoteException("Error while sending jar! See Logs for more details!", e);
    }
  }

  private synchronized File getTempProxyDir() {
    String tempDirectory = SystemProperties.getProperty("java.io.tmpdir", ".");
    File tempDir;
    synchronized (tempDirectory) {
      do {
        tempDir = new File(tempDirectory, "proxy" + System.currentTimeMillis());
      } while (tempDir.exists());
      tempDir.mkdirs();
    }
    return tempDir;
  }

  public static void removeDirectory(File tempDir) {
    if(tempDir == null || !tempDir.exists()) {
      return;
    }
    File[] files = tempDir.listFiles();
    if(files != null) {
      for(int i = 0; i < files.length; i++) {
        if(files[i].isDirectory()) {
          removeDirectory(files[i]);
        }
        files[i].delete();
      }
    }
    tempDir.delete();
  }

  private void generateJar(String rootWsdl, String targetDir, String packageName, boolean compiled, String jarFile,
                           boolean interfaces, boolean additionalMethods, boolean jaxrpcServiceInterfaces,
                           Properties uriToPackageMapping)
            throws Exception {
    //Try to use the package for the generator if any !
    ProxyGenerator generator = new ProxyGenerator();
    ProxyGeneratorConfig config = new ProxyGeneratorConfig(rootWsdl, targetDir, packageName);
    config.setCompile(compiled);
    config.setJarName(jarFile);
    config.setInterfacesOnly(interfaces);
    config.setAdditionalMethods(additionalMethods);
    config.setJaxRpcMethods(jaxrpcServiceInterfaces);
    config.setAdditionalClassPath(wsDeployer.getJarsPath());
    config.setJarExtensions(new String[] { "class", "java", "xml", "txt", "properties" });
    if(uriToPackageMapping != null) {
      config.setUriToPackageMapping(uriToPackageMapping);
    }
    // generate proxy
    generator.generateProxy(config);
  }

  public UDDIRegistry[] getUDDIRegistries() throws RemoteException {
    UDDIRegistry[] registries = null;
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, UDDI_REGISTRIES_SUB_CONFIG, 0);
      if(configuration != null) {
        Map subconfigurations = configuration.getAllSubConfigurations();
        ArrayList list = new ArrayList(subconfigurations.keySet());
        Collections.sort(list);
        registries = new UDDIRegistry[list.size()];
        for(int i = 0; i < registries.length; i++) {
          Configuration registryConfig = (Configuration) subconfigurations.get(list.get(i));
          String name = registryConfig.getConfigEntry(ENTRY_UDDI_NAME).toString();
          String inquiryURL = null;
          if(registryConfig.existsConfigEntry(ENTRY_UDDI_INQUIRY_URL)) {
            inquiryURL = registryConfig.getConfigEntry(ENTRY_UDDI_INQUIRY_URL).toString();
          }
          String publishURL = null;
          if(registryConfig.existsConfigEntry(ENTRY_UDDI_PUBLISH_URL)) {
            publishURL = registryConfig.getConfigEntry(ENTRY_UDDI_PUBLISH_URL).toString();
          }
          String proxyHost = null;
          if(registryConfig.existsConfigEntry(ENTRY_UDDI_PROXY_HOST)) {
            proxyHost = registryConfig.getConfigEntry(ENTRY_UDDI_PROXY_HOST).toString();
          }
          int proxyPort = (Integer) registryConfig.getConfigEntry(ENTRY_UDDI_PROXY_PORT);
          registries[i] = new UDDIRegistry(name, inquiryURL, publishURL);
          registries[i].setProxyHost(proxyHost);
          registries[i].setProxyPort(proxyPort);
        }
      } else {
        //can be an upgrade or fresh install. Setup DB entries if any old in cfg files are present
        registries = new UDDIRegistry[0];
      }
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(e);
      throw new RemoteException("Error while getting UDDI Registries", e);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Exception e) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(e);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
    if(registries.length == 0) {
      registries = getOldUDDIRegistries();
      for(int i = 0; i < registries.length; i++) {
        addUDDIRegistry(registries[i]);
      }
      return registries;
    }
    return registries;
  }

  /*
   Reads the UDDI Registries stored in the old format, as serialized config entries
   */
  private UDDIRegistry[] getOldUDDIRegistries() throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, UDDI_REGISTRIES_SUB_CONFIG, 0);
      if(configuration == null) {
        return new UDDIRegistry[0];
      }
      Map entries;
      try {
        entries = configuration.getAllConfigEntries();
      } catch (ConfigurationException ce) {
        Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

        wsLocation.catching("Error while getting all config entries." +
                            " Maybe an update caused this. Removing all UDDI Registries from DB.", ce);
        handler.closeAllConfigurations();
        handler = ServletsHelperImpl.getHandler();
        configuration = ServletsHelperImpl.getSubConfiguration(handler, UDDI_REGISTRIES_SUB_CONFIG, 1);
        configuration.deleteAllConfigEntries();
        entries = new HashMap();
      }
      handler.closeAllConfigurations();
      ArrayList list = new ArrayList(entries.keySet());
      Collections.sort(list);
      UDDIRegistry[] registries = new UDDIRegistry[list.size()];
      for(int i = 0; i < registries.length; i++) {
        registries[i] = (UDDIRegistry) entries.get(list.get(i));
      }
      return registries;
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(e);
      throw new RemoteException("Error while getting UDDI Registries", e);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Exception e) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(e);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  private void addUDDIRegistryAsPrimitive(UDDIRegistry registry, Configuration configuration) throws Exception {
    String name = registry.getName();
    Configuration registryConfig;
    if(configuration.existsSubConfiguration(name)) {
      registryConfig = configuration.getSubConfiguration(name);
      registryConfig.deleteAllConfigEntries();
    } else {
      registryConfig = configuration.createSubConfiguration(name);
    }
    registryConfig.addConfigEntry(ENTRY_UDDI_NAME, name);
    String inquiryURL = registry.getInquiryURL();
    String publishURL = registry.getPublishURL();
    registry.getProxyHost();
    if(inquiryURL != null) {
      registryConfig.addConfigEntry(ENTRY_UDDI_INQUIRY_URL, registry.getInquiryURL());
    }
    if(publishURL != null) {
      registryConfig.addConfigEntry(ENTRY_UDDI_PUBLISH_URL, registry.getPublishURL());
    }
    if(registry.getProxyHost() != null) {
      registryConfig.addConfigEntry(ENTRY_UDDI_PROXY_HOST, registry.getProxyHost());
    }
    registryConfig.addConfigEntry(ENTRY_UDDI_PROXY_PORT, new Integer(registry.getProxyPort()));
  }

  public void addUDDIRegistry(UDDIRegistry registry) throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, UDDI_REGISTRIES_SUB_CONFIG, 1);
      if(configuration.existsConfigEntry(registry.getName())) {
        configuration.deleteConfigEntry(registry.getName());
      }
      addUDDIRegistryAsPrimitive(registry, configuration);
      handler.commit();
      handler.closeAllConfigurations();
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(e);
      throw new RemoteException("Error while adding a UDDI Registry, called " + registry.getName(), e);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Exception e) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(e);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  public void removeUDDIRegistry(UDDIRegistry registry) throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, UDDI_REGISTRIES_SUB_CONFIG, 1);
      String name = registry.getName();
      if(configuration.existsConfigEntry(name)) {
        configuration.deleteConfigEntry(name);
      }
      if(configuration.existsSubConfiguration(name)) {
        configuration.deleteSubConfigurations(new String[] { name });
      }
      handler.commit();
      handler.closeAllConfigurations();
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(e);
      throw new RemoteException("Error while removing a UDDI Registry, called " + registry.getName(), e);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Exception e) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(e);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  public void setWsdlVisualizer(WsdlVisualiserImpl wsdlVisualizer) {
    WSManagementInterfaceImpl.wsdlVisualizer = wsdlVisualizer;
  }

  public static synchronized WSManagementInterface getManagementInterface() {
    return managementInterface;
  } //getManagementInterface

  public Properties getSchemaToJavaMapping(String mainPackage, ServiceEndpointDefinition endpoint, String wsdlStyle, boolean sapMode, String host, int port) throws RemoteException {
    try {
      WSRuntimeDefinition oldDef = endpoint.getOwner();
      WSIdentifier wsID = oldDef.getWSIdentifier();

      WSRuntimeDefinition webService = WSContainer.getWSRegistry().getWebService(wsID);
      ServiceEndpointDefinition[] endpoints = webService.getServiceEndpointDefinitions();
      String endpointID = endpoint.getServiceEndpointId();
      for(int i = 0; i < endpoints.length; i++) {
        ServiceEndpointDefinition endp = endpoints[i];
        String id = endp.getServiceEndpointId();
        if(endpointID.equals(id)) {
          endpoint = endp;
          break;
        }
      }

      File wsdlsDir = getWSDLsDirectory(endpoint, wsdlStyle, sapMode, host, port, null);
      File wsdlFile = new File(wsdlsDir, "main.wsdl");
      ProxyGenerator generator = new ProxyGenerator();
      ProxyGeneratorConfig config = new ProxyGeneratorConfig(wsdlFile.getAbsolutePath(), null, mainPackage);
      generator.getDefaultSchemaMapping(config);
      return config.getUriToPackageMapping();

    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.RUNTIME_LOCATION);
      wsLocation.catching(e);

      throw new RemoteException("Error while getting mapping.", e);
    }
  } //getSchemaToJavaMapping

  public String getHTTPStartURI() throws RemoteException {
    ClusterElement[] clusterParticipants = WSContainer.getServiceContext()
              .getClusterContext().getClusterMonitor().getParticipants();

    int clusterParticipantsSize = clusterParticipants.length;

    for (int i = 0; i < clusterParticipantsSize; i++) {
      ClusterElement clusterElement = clusterParticipants[i];

      // running dispatcher nodes only
      if (clusterElement.getType() == 1 && clusterElement.getState() == 3) {
        int dispatcherID = clusterElement.getClusterId();

        MessageContext msgCtx = WSContainer.getServiceContext().getClusterContext().getMessageContext();

        try {
          MessageAnswer msgAnswer = msgCtx.sendAndWaitForAnswer(dispatcherID, 3, new byte[0], 0, 0, 0L);
          if (msgAnswer.getLength() != 0) {
            ByteArrayInputStream in = new ByteArrayInputStream(msgAnswer.getMessage(), msgAnswer.getOffset(), msgAnswer.getLength());

            DataInputStream dataStream = new DataInputStream(in);

            try {
              int httpPort = dataStream.readInt();
              if (httpPort != -1) {
                InetAddress dispatcherAddress = clusterElement.getAddress();
                String host = dispatcherAddress.getHostName();

                return  "http://" + host + ":" + httpPort;
              }
            } catch (IOException ioe) {
              Location.getLocation(WSLogging.SERVER_LOCATION).catching("An error occurred while parsing getHttpPort response: " +
                    dispatcherID, ioe);
            }
          }
        } catch (ClusterException ce) {
          Location.getLocation(WSLogging.SERVER_LOCATION).catching("An error occurred during the communication with the dispatcher node: " +
            dispatcherID, ce);
        }
      }
    }
    throw new RemoteException("Cannot determine HTTP Port");
  }

  public boolean hasUDDIServerRegisterred() {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    return uddiAdmin.getUDDIServer() != null;
  }

  public void resetUDDIDB(boolean preload) throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    UDDIServer uddiServer = uddiAdmin.getUDDIServer();
    uddiServer.resetDB();
    if(preload) {
      uddiServer.preloadCanonicalData();
    }
  }

  public void updateUDDIUser(UserAccount user, char[] password) throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    if(password != null) {
      uddiAdmin.createNewUser(user.getUsername(), password, user.getLevel());
      for(int i = 0; i < password.length; i++) {
        password[i] = 0;
      }
    } else {
      uddiAdmin.changeUserLevel(user.getUsername(), user.getLevel());
    }
    uddiAdmin.getUDDIServer().updateUserAccount(user);
  }

  public void removeUDDIUser(String username) throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    uddiAdmin.deleteUser(username);
  }

  public UserAccount[] getAllUDDIUsers() throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    UserAccount[] users = uddiAdmin.getUDDIServer().getAllUsers();
    for(int i = 0; i < users.length; i++) {
      UserAccount user = users[i];
      //users without a stored level (-1) take it from the user administration
      if(user.getLevel() == -1) {
        user.setLevel(uddiAdmin.getUserLevel(user.getUsername()));
      }
    }
    return users;
  }

  public Properties getUDDIServerConfig() throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    return uddiAdmin.getUDDIServer().getUDDIServerProperties();
  }

  public boolean isCanonicalDataPreloaded() throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    return uddiAdmin.getUDDIServer().isCanonicalDataPreloaded();
  }

  public void setUDDIServerProperty(String key, String value) throws Exception {
    UDDIServerAdminImpl uddiAdmin = WSContainer.getUddiServerAdmin();
    uddiAdmin.getUDDIServer().setUDDIProperty(key, value);
  }

  public WSReverseProxyConfiguration getWsReverseProxyConfiguration() throws TechnicalException {
    return this;
  }

  public WSReverseProxy getWsReverseProxy() throws TechnicalException {
    return getReverseProxy();
  }

  public void saveWsReverseProxy(WSReverseProxy reverseProxy) throws TechnicalException {
    saveReverseProxy(reverseProxy);
  }

  //reverse proxy
  private static final int UPDATE_REVERSE_PROXY_CONFIGURATION = 8;

  private static final String FILE_ENTRY = "REVERSE_PROXY_CONFIGURATION";

  public void saveReverseProxy(WSReverseProxy reverseProxy) throws TechnicalException{
    writeSerializationEntry(FILE_ENTRY, reverseProxy);
    this.reverseProxy = reverseProxy;
    sendEventUpdateReverseProxyConfiguration();
  }

  public void readReverseProxyFromDB() throws TechnicalException{
    reverseProxy = (WSReverseProxy)readSerializationEntry(FILE_ENTRY);
    readFromDB = true;
  }

  public WSReverseProxy getReverseProxy() throws TechnicalException{
    if(!readFromDB){
      readReverseProxyFromDB();
    }
    return reverseProxy;
  }

  public String mapURL(String url, boolean wsdl) throws TechnicalException{
    try {
      URL tempURL = new URL(url);
      String protocol = tempURL.getProtocol();
      String requestedHostname = tempURL.getHost();
      int requestedPort = tempURL.getPort();
      String bdataUri = tempURL.getFile();

      WSReverseProxyConfiguration reverseProxy = getManagementInterface().getWsReverseProxyConfiguration();
      WSMappingResult mapping = reverseProxy.getTransportMapping(protocol, requestedHostname,
                new Integer(requestedPort), false);
      StringBuffer transportMapping = mapping.getTransportMapping();
      String uriMapping = reverseProxy.getURIMapping(bdataUri, wsdl, mapping.isMapped());
      if(LOCATION.beDebug()) {
        LOCATION.debugT("constructing endpoint url protocol:" + protocol);
        LOCATION.debugT("constructing endpoint url requestedHostname:" + requestedHostname);
        LOCATION.debugT("constructing endpoint url requestedPort:" + requestedPort);
        LOCATION.debugT("constructing endpoint url bdataUri:" + bdataUri);
        LOCATION.debugT("constructing endpoint url uriMapping:" + uriMapping);
        LOCATION.debugT("constructing endpoint url transportMapping:" + transportMapping);
        LOCATION.debugT("constructing endpoint url result:" + transportMapping.toString() + uriMapping);
      }
      if (transportMapping != null && uriMapping != null){
        return transportMapping.append(uriMapping).toString();
      }
    } catch (MalformedURLException e) {
      LOCATION.traceThrowableT(100, e.getMessage(), e);
    }
    return url;
  }

  public WSMappingResult getTransportMapping(String bdataScheme, String requestedHostname, Integer requestedPort,
      boolean srPublish) throws TechnicalException{
    if(LOCATION.beDebug()) {
      LOCATION.entering("getTransportMapping");
      LOCATION.debugT("bdataScheme = " + bdataScheme);
      LOCATION.debugT("requestedHostname = " + requestedHostname);
      LOCATION.debugT("requestedPort = " + requestedPort);
      LOCATION.debugT("srPublish = " + srPublish);
    }
    boolean mapped = false;
    String responseHostname = null;
    int responsePort = 0;
    responsePort = requestedPort.intValue();

    WSReverseProxy reverseProxy = getReverseProxy();
    if (reverseProxy != null) {
      ArrayList httpMappings = reverseProxy.getHttpMappings();

      for (int i=0; i<httpMappings.size(); i++) {
        WSHttpMapping nextMapping = (WSHttpMapping) httpMappings.get(i);
        if(srPublish) {
          mapped = true;
          if(!nextMapping.isSrRelevant()) {
            continue;
          }
          responseHostname = nextMapping.getVirualHost();
          if ("https".equals(bdataScheme)) {
            responsePort = nextMapping.getVirtualhttpsPort();
          } else {
            responsePort = nextMapping.getVirtualhttpPort();
          }
          break;
        }

        if (nextMapping.getHost().equals(requestedHostname)) {
          mapped = true;
          responseHostname = nextMapping.getVirualHost();
          if ("https".equals(bdataScheme)) {
            responsePort = nextMapping.getVirtualhttpsPort();
          } else {
            responsePort = nextMapping.getVirtualhttpPort();
          }
          break;
        }
      }

      if(srPublish && responseHostname == null && httpMappings.size() > 0) {
        //if no mappings for public sr, use default one
        mapped = true;
        responseHostname = ((WSHttpMapping) httpMappings.get(0)).getVirualHost();
        if ("https".equals(bdataScheme)) {
          responsePort = ((WSHttpMapping) httpMappings.get(0)).getVirtualhttpsPort();
        } else {
          responsePort = ((WSHttpMapping) httpMappings.get(0)).getVirtualhttpPort();
        }
      }
    } else if(LOCATION.beDebug()) {
      LOCATION.debugT("srPublish = " + srPublish);
    }

    if (responseHostname == null) responseHostname = requestedHostname;

    WSMappingResult result = new WSMappingResult();
    result.setTransportMapping(new StringBuffer(bdataScheme).append("://").append(responseHostname).append(':').append(responsePort));
    result.setMapped(mapped);
    return result;
  }

  public String getURIMapping(String bdataUri, boolean wsdl, boolean transportMapped) throws TechnicalException{
    if(LOCATION.beDebug()) {
      LOCATION.entering("getURIMapping");
      LOCATION.debugT("bdataUri = " + bdataUri);
      LOCATION.debugT("wsdl = " + wsdl);
    }
    if(transportMapped) {
      WSReverseProxy reverseProxy = getReverseProxy();
      if (reverseProxy != null) {
        ArrayList pathMappings = reverseProxy.getUrlPathMappings();
        //try if there is exact match
        for (int i=0; i<pathMappings.size(); i++) {
          if (((URLPathMapping) pathMappings.get(i)).getCorrectInputURI().equals(bdataUri)) {
            String result = ((URLPathMapping) pathMappings.get(i)).getCorrectOutputURI();
            if(LOCATION.beDebug()) {
              LOCATION.debugT("found exact match : " + result);
            }
            return result;
          }
        }
        //no exact match found - try to check if is there prefix to use on bdataUri !
        if(reverseProxy.getUrlPathPrefix() != null) {
          if(wsdl) {
            if(reverseProxy.getUrlPathPrefix().getCorrectWsdlPrefix() != null) {
              String result = reverseProxy.getUrlPathPrefix().getCorrectWsdlPrefix() + bdataUri;
              if(LOCATION.beDebug()) {
                LOCATION.debugT("found prefix match : " + result);
              }
              return result;
            }
          } else {
            if(reverseProxy.getUrlPathPrefix().getCorrectEndpointPrefix() != null) {
              String result = reverseProxy.getUrlPathPrefix().getCorrectEndpointPrefix() + bdataUri;
              if(LOCATION.beDebug()) {
                LOCATION.debugT("found prefix match : " + result);
              }
              return result;
            }
          }
        }
        //even no exact and no prefix match.
        if(LOCATION.beDebug()) {
          LOCATION.debugT("no exact match found");
        }
        return bdataUri;
      } else if(LOCATION.beDebug()) {
        LOCATION.debugT("no reverse proxy configuration");
      }
    } else if(LOCATION.beDebug()) {
      LOCATION.debugT("transport is not modified, so no uri mapping will take effect");
    }
    return bdataUri;
  }


  public HTTPProxy getHTTPProxy() throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, HTTP_PROXY_SUB_CONFIG, 0);
      if(configuration == null) {
        return new HTTPProxy();
      }
      String proxyHost = null;
      if(configuration.existsConfigEntry(ENTRY_PROXY_HOST)) {
        proxyHost = (String) configuration.getConfigEntry(ENTRY_PROXY_HOST);
      }
      Integer proxyPort = null;
      if(configuration.existsConfigEntry(ENTRY_PROXY_PORT)) {
        proxyPort = (Integer) configuration.getConfigEntry(ENTRY_PROXY_PORT);
      }

      String proxyExcludeList = null;
      if(configuration.existsConfigEntry(ENTRY_PROXY_EXCLUDE)) {
        proxyExcludeList = (String) configuration.getConfigEntry(ENTRY_PROXY_EXCLUDE);
      }
      Boolean bypassProxy = null;
      if(configuration.existsConfigEntry(ENTRY_PROXY_BYPASS)) {
        bypassProxy = (Boolean) configuration.getConfigEntry(ENTRY_PROXY_BYPASS);

      }
      if(proxyHost == null) {
        return new HTTPProxy();
      }

      HTTPProxy httpProxy = new HTTPProxy();
      httpProxy.setProxyHost(proxyHost);
      if(proxyPort != null) {
        httpProxy.setProxyPort(proxyPort.intValue());
      } else {
        httpProxy.setProxyPort(80);
      }

      httpProxy.setExcludeList(proxyExcludeList);
      if(bypassProxy != null) {
        httpProxy.setBypassLocalAddresses(bypassProxy.booleanValue());
      }

      if(configuration.existsSubConfiguration(ENTRY_PROXY_AUTHENTICATION)) {
        Configuration proxyAuth = configuration.getSubConfiguration(ENTRY_PROXY_AUTHENTICATION);
        PropertySheet props = proxyAuth.getPropertySheetInterface();
        PropertyEntry proxyUser = props.getPropertyEntry(ENTRY_PROXY_PROXYUSER);
        String value = (String) proxyUser.getValue();
        if(value != null && value.length() > 0) {
          httpProxy.setProxyUser(value);
          PropertyEntry proxyPass = props.getPropertyEntry(ENTRY_PROXY_PROXYPASS);
          value = (String) proxyPass.getValue();
          if(value != null && value.length() > 0) {
            httpProxy.setProxyPass(value);
          }
        }
      }
      return httpProxy;
    } catch (Throwable thr) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(thr);
      throw new RemoteException("An error occurred while getting HTTP Proxy", thr);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Throwable thr) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(thr);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  public void saveHTTPProxy(HTTPProxy httpProxy) throws Exception {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, HTTP_PROXY_SUB_CONFIG, 1);
      configuration.deleteAllConfigEntries();
      if(httpProxy.getProxyHost() != null) {
        configuration.addConfigEntry(ENTRY_PROXY_HOST, httpProxy.getProxyHost());
      }
      if(httpProxy.getProxyPort() > -1) {
        configuration.addConfigEntry(ENTRY_PROXY_PORT, new Integer(httpProxy.getProxyPort()));
      }
      if(httpProxy.getExcludeList() != null) {
        configuration.addConfigEntry(ENTRY_PROXY_EXCLUDE, httpProxy.getExcludeList());
      }
      configuration.addConfigEntry(ENTRY_PROXY_BYPASS, new Boolean(httpProxy.isBypassLocalAddresses()));
      if(!configuration.existsSubConfiguration(ENTRY_PROXY_AUTHENTICATION)) {
        configuration.createSubConfiguration(ENTRY_PROXY_AUTHENTICATION, 1);
      }
      Configuration proxyAuth = configuration.getSubConfiguration(ENTRY_PROXY_AUTHENTICATION);
      PropertySheet props = proxyAuth.getPropertySheetInterface();
      props.deleteAllPropertyEntries();
      PropertyEntry proxyUser = props.createPropertyEntry(ENTRY_PROXY_PROXYUSER, "", "HTTP Proxy User");
      if(httpProxy.getProxyUser() != null) {
        proxyUser.setValue(httpProxy.getProxyUser());
      }
      PropertyEntry proxyPass = props.createSecurePropertyEntry(ENTRY_PROXY_PROXYPASS, "", "HTTP Proxy Password");
      if(httpProxy.getProxyPass() != null) {
        proxyPass.setValue(httpProxy.getProxyPass());
      }
      handler.commit();
    } catch (Throwable thr) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(thr);
      throw new RemoteException("An error occurred while storing HTTP Proxy", thr);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Throwable thr) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(thr);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }


  public void publishWSInSLD(WSRuntimeDefinition newDef) throws Exception {
    try {
      WSRuntimeDefinition[] definitions = listWebServices();
      WSRuntimeDefinition webService = null;
      WSIdentifier wsID = newDef.getWSIdentifier();
      for(int i = 0; i < definitions.length; i++) {
        if(definitions[i].getWSIdentifier().equals(wsID)) {
          webService = definitions[i];
          break;
        }
      }
      if(webService == null) {
        throw new RemoteException("Cannot find Web service in repository");
      }
      webService.setSLDWebService(newDef.getSLDWebService());
      ServiceEndpointDefinition[] endpoints = webService.getServiceEndpointDefinitions();
      ServiceEndpointDefinition[] newEndpoints = newDef.getServiceEndpointDefinitions();
      for(int i = 0; i < newEndpoints.length; i++) {
        endpoints[i].setSldName(newEndpoints[i].getSldName());
      }
      CIMOMClient cimClient = SLDConnectionImpl.getCIMOMClient();
      try {
        SLDWebService sldWS = newDef.getSLDWebService();
        CIMInstance cimWebService;
        String sldName = sldWS.getName();
        CIMValueNamedInstance valueNamedInstance = SLDConnectionImpl.getOldInstance(cimClient,
                  CIMNames.getCimClassNameValue("C_SAP_WebService"), sldName,
                  SystemExplorer.getJ2EEClusterEngineName());
        if(valueNamedInstance == null) {
          CIMClass wsClass = cimClient.getCIMClass
                    (CIMNames.getCimClassNameValue("C_SAP_WebService"), false, true, true, null);
          cimWebService = wsClass.createInstanceTemplate();
        } else {
          cimWebService = valueNamedInstance.getInstance();
        }
        CIMPropertyList properties = cimWebService.getProperties();
        CIMProperty captionProp = properties.get(CIMNames.getProperty("P_CAPTION"));
        captionProp.setValue(sldWS.getCaption());
        CIMProperty descriptionProp = properties.get(CIMNames.getProperty("P_DESCRIPTION"));
        descriptionProp.setValue(sldWS.getDescription());
        CIMProperty nameProp = properties.get(CIMNames.getProperty("P_NAME"));
        nameProp.setValue(sldName);
        CIMProperty wsdlLocationProp = properties.get(CIMNames.getProperty("P_WSDLLOCATION"));
        wsdlLocationProp.setValue(sldWS.getWsdlLocation());
        CIMProperty creationClassNameProp = properties.get(CIMNames.getProperty("P_CREATIONCLASSNAME"));
        creationClassNameProp.setValue("SAP_WebService");
        CIMProperty systemCreationClassNameProp = properties.get(CIMNames.getProperty("P_SYSTEMCREATIONCLASSNAME"));
        systemCreationClassNameProp.setValue("SAP_J2EEEngineCluster");
        CIMProperty systemNameProp = properties.get(CIMNames.getProperty("P_SYSTEMNAME"));
        String systemName = SystemExplorer.getJ2EEClusterEngineName();
        systemNameProp.setValue(systemName);

        CIMValueNamedInstance systemValueNamedInstance = SLDConnectionImpl.getOldInstance(cimClient,
                  CIMNames.getCimClassNameValue("C_SAP_J2EEEngineCluster"), systemName);
        if(systemValueNamedInstance == null) {
          throw new RemoteException("Cannot find configured SAP_J2EEEngineCluster" +
                    " with name " + systemName);
        }
        CIMInstance systemInstance = systemValueNamedInstance.getInstance();

        if(valueNamedInstance != null) {
          cimClient.modifyInstance(valueNamedInstance);
        } else {
          cimClient.createInstance(cimWebService);
          //We just created the SAP_WebService instance but no association with the SAP_J2EEEngineCluster
          //Make the association
          SLDConnectionImpl.makeAssociation(cimClient, systemInstance, cimWebService,
                    CIMNames.getCimClassNameValue("C_SAP_HostedWebService"));
        }
        for(int i = 0; i < endpoints.length; i++) {
          createWSPortEntry(cimClient, endpoints[i], systemInstance, cimWebService);
        }
      } finally {
        cimClient.disconnect();
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Throwable thr) {
      Location.getLocation(WSLogging.SERVER_LOCATION).catching(thr);

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      thr.printStackTrace(pw);
      throw new RemoteException(sw.toString());
    }
  }

  private void createWSPortEntry(CIMOMClient cimClient, ServiceEndpointDefinition endpoint, CIMInstance
            systemInstance, CIMInstance webServiceInstance) throws Exception {
    QName portQName = endpoint.getServiceEndpointQualifiedName();
    String trBindingID = endpoint.getTransportBindingId();
    RuntimeTransportBinding runtimeBinding = (RuntimeTransportBinding) WSContainer.getComponentFactory().getTransportBindingInstance(trBindingID);
    String[] defaultStyles = runtimeBinding.getDefaultStyles();
    for(int i = 0; i < defaultStyles.length; i++) {
      String portName = portQName.toString() + "_" +
              ServiceGenerator.getUpperLetteredString(defaultStyles[i]);
      String caption = portQName.getLocalPart() + "_" +
              ServiceGenerator.getUpperLetteredString(defaultStyles[i]);
      String description = "";
      String sldName = UIHelper.wsIDtoSLDName(endpoint.getOwner().getWSIdentifier()) + portName;
      endpoint.setSldName(sldName);
      CIMValueNamedInstance valueNamedInstance = SLDConnectionImpl.getOldInstance(cimClient,
                CIMNames.getCimClassNameValue("C_SAP_WebServicePort"), sldName,
                SystemExplorer.getJ2EEClusterEngineName());
      CIMInstance cimWebServicePort;
      if(valueNamedInstance == null) {
        CIMClass wsPortClass = cimClient.getCIMClass
                    (CIMNames.getCimClassNameValue("C_SAP_WebServicePort"), false, true, true, null);
        cimWebServicePort = wsPortClass.createInstanceTemplate();
      } else {
        cimWebServicePort = valueNamedInstance.getInstance();
      }
      CIMPropertyList properties = cimWebServicePort.getProperties();
      CIMProperty captionProp = properties.get(CIMNames.getProperty("P_CAPTION"));
      captionProp.setValue(caption);
      CIMProperty descriptionProp = properties.get(CIMNames.getProperty("P_DESCRIPTION"));
      descriptionProp.setValue(description);
      CIMProperty nameProp = properties.get(CIMNames.getProperty("P_NAME"));
      nameProp.setValue(sldName);
      CIMProperty wsdlLocationProp = properties.get(CIMNames.getProperty("P_WSDLPORTNAME"));
      wsdlLocationProp.setValue(portName);
      CIMProperty creationClassNameProp = properties.get(CIMNames.getProperty("P_CREATIONCLASSNAME"));
      creationClassNameProp.setValue("SAP_WebServicePort");
      CIMProperty systemCreationClassNameProp = properties.get(CIMNames.getProperty("P_SYSTEMCREATIONCLASSNAME"));
      systemCreationClassNameProp.setValue("SAP_J2EEEngineCluster");
      CIMProperty systemNameProp = properties.get(CIMNames.getProperty("P_SYSTEMNAME"));
      systemNameProp.setValue(SystemExplorer.getJ2EEClusterEngineName());
      if(valueNamedInstance != null) {
        cimClient.modifyInstance(valueNamedInstance);
      } else {
        cimClient.createInstance(cimWebServicePort);
        //We just created the SAP_WebServicePort instance but no association with the SAP_J2EEEngineCluster
        //and the SAP_WebService - make the associations
        SLDConnectionImpl.makeAssociation(cimClient, systemInstance, cimWebServicePort,
                  CIMNames.getCimClassNameValue("C_SAP_HostedWebServicePort"));
        SLDConnectionImpl.makeAssociation(cimClient, webServiceInstance, cimWebServicePort,
                  CIMNames.getCimClassNameValue("C_SAP_WebServiceAccess"));
      }
    }
  }

  public boolean existsInSLD(WSRuntimeDefinition newDef) throws Exception {
    try {
      CIMOMClient cimClient = SLDConnectionImpl.getCIMOMClient();
      try {
        String sldName = newDef.getSLDWebService().getName();
        CIMValueNamedInstance valueNamedInstance = SLDConnectionImpl.getOldInstance(cimClient,
                  CIMNames.getCimClassNameValue("C_SAP_WebService"), sldName,
                  SystemExplorer.getJ2EEClusterEngineName());
        return valueNamedInstance != null;
      } finally {
        cimClient.disconnect();
      }
    } catch (RemoteException re) {
      throw re;
    } catch (Throwable thr) {
      Location.getLocation(WSLogging.SERVER_LOCATION).catching(thr);

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      thr.printStackTrace(pw);
      throw new RemoteException(sw.toString());
    }
  }

  public void makeRuntimeChangesToWS(WSRuntimeDefinition oldDef) throws Exception {
    WSRuntimeDefinition webService = null;
    try {
      webService = WSContainer.getWSRegistry().getWebService(oldDef.getWSIdentifier());
    } catch (RegistryException e) {
      String msg = "Cannot find web service with ID: " + oldDef.getWSIdentifier();
      Object[] args = new String[] { msg, "none" };
      throw new WSDeploymentException("webservices_5040", args, e);
    }

    WSIdentifier wsIdentifier = webService.getWSIdentifier();
    //fire a UDDI publication event with the new publications of the web service
    UDDIPublicationEvent uddiPublicatinEvent = new UDDIPublicationEvent();
    uddiPublicatinEvent.setApplicationName(wsIdentifier.getApplicationName());
    uddiPublicatinEvent.setWebServiceName(wsIdentifier.getServiceName());
    uddiPublicatinEvent.setUddiPublications(oldDef.getUddiPublications());

    WSContainer.getEventContext().getEventHandler().handle(uddiPublicatinEvent);
  }

  public int getTimeOutSettings() throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, TIMEOUT_SUB_CONFIG, 0);
      if(configuration == null) {
        return 180000;
      }
      if(configuration.existsConfigEntry(ENTRY_TIMEOUT_SOCKET_TIMEOUT)) {
        return ((Integer) configuration.getConfigEntry(ENTRY_TIMEOUT_SOCKET_TIMEOUT)).intValue();
      }
      return 180000;
    } catch (Throwable thr) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(thr);
      throw new RemoteException("An error occurred while getting timeout settings", thr);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Throwable thr) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(thr);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }


  public void setTimeOutSettings(int timeout) throws RemoteException {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    ConfigurationHandler handler = null;
    try {
      handler = ServletsHelperImpl.getHandler();
      Configuration configuration = ServletsHelperImpl.getSubConfiguration(handler, TIMEOUT_SUB_CONFIG, 1);
      configuration.deleteAllConfigEntries();
      configuration.addConfigEntry(ENTRY_TIMEOUT_SOCKET_TIMEOUT, new Integer(timeout));
      handler.commit();
    } catch (Throwable thr) {
      Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

      wsLocation.catching(thr);
      throw new RemoteException("An error occurred while storing timeout settings", thr);
    } finally {
      if(handler != null) {
        try {
          handler.closeAllConfigurations();
        } catch (Throwable thr) {
          Location wsLocation = Location.getLocation(WSLogging.SERVER_LOCATION);

          wsLocation.catching(thr);
        }
      }
      Thread.currentThread().setContextClassLoader(loader);
    }
  }

  public String getURLWhiteListSettings() throws RemoteException {
    URLWhiteList whiteList = new URLWhiteList();
    return whiteList.readWhiteListConfiguration();
  }

  public void setURLWhiteListSettings(String whiteList) throws RemoteException {
    URLWhiteList list = new URLWhiteList();
    list.saveWhtieListConfiguration(whiteList);
  }

  //Monitor methods
  public long getSuccessfulRequestsForWS(String appName, String webServiceID) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceID);
    return wsReqs.getSuccessfulRequests();
  }

  public long getFailedRequestsForWS(String appName, String webServiceID) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceID);
    return wsReqs.getFailedRequests();
  }

  public long getCurrentClients(String appName, String webServiceName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    return wsReqs.getRunningClients();
  }

  /*
   It will get the full configurations with all operations (this might be slow)
   */
  public String[][] getConfigurations() throws Exception {
    ArrayList list = new ArrayList();

    String[] appNames = listWebServiceApplications();
    for (int i = 0; i < appNames.length; i++) {
      String appName = appNames[i];
      WSRuntimeDefinition[] definitions = WSContainer.getWSRegistry().getWebServicesByApplicationName(appName);
      for (int j = 0; j < definitions.length; j++) {
        WSRuntimeDefinition def = definitions[j];
        String wsName = def.getServiceName();
        ServiceEndpointDefinition[] configs = def.getServiceEndpointDefinitions();
        for (int k = 0; k < configs.length; k++) {
          ServiceEndpointDefinition conf = configs[k];
          String configName = conf.getConfigurationName();
          OperationDefinition[] operations = conf.getOperations();
          for (int l = 0; l < operations.length; l++) {
            OperationDefinition oper = operations[l];
            String opName = oper.getOperationName();
            list.add(new String[] { appNames[i], wsName, configName, opName });
          }
        }
      }
    }
    String[][] res = new String[list.size()][];
    for (int i = 0; i < list.size(); i++) {
      res[i] = (String[]) list.get(i);
    }
    return res;
  }

  /*
   It will get the short configurations list, without operations (this may be a little faster)
    */
  public String[][] getShortConfigurations() throws Exception {
    ArrayList list = new ArrayList();

    String[] appNames = listWebServiceApplications();
    for (int i = 0; i < appNames.length; i++) {
      String appName = appNames[i];
      WSRuntimeDefinition[] definitions = WSContainer.getWSRegistry().getWebServicesByApplicationName(appName);
      for (int j = 0; j < definitions.length; j++) {
        WSRuntimeDefinition def = definitions[j];
        String wsName = def.getServiceName();
        list.add(new String[] { appNames[i], wsName });
      }
    }
    String[][] res = new String[list.size()][];
    for (int i = 0; i < list.size(); i++) {
      res[i] = (String[]) list.get(i);
    }
    return res;
  }

  public long getAveragePrePrcssTimeForOperation(String appName, String webServiceName, String configurationName,
            String operationName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    WSConfigData wsConfData = wsReqs.getConfigData(configurationName);
    WSOperationData opData = wsConfData.getWSOperationData(operationName);
    return opData.getAveragePrePrcssTime();
  }

  public long getAverageImplPrcssTimeForOperation(String appName, String webServiceName, String configurationName,
            String operationName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    WSConfigData wsConfData = wsReqs.getConfigData(configurationName);
    WSOperationData opData = wsConfData.getWSOperationData(operationName);
    return opData.getAverageImplPrcssTime();
  }

  public long getAveragePostPrcssTimeForOperation(String appName, String webServiceName, String configurationName,
            String operationName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    WSConfigData wsConfData = wsReqs.getConfigData(configurationName);
    WSOperationData opData = wsConfData.getWSOperationData(operationName);
    return opData.getAveragePostPrcssTime();
  }

  public long getSuccessfulRequestsForConfig(String appName, String webServiceName, String configurationName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    WSConfigData wsConfData = wsReqs.getConfigData(configurationName);
    return wsConfData.getSuccessfulReq();
  }

  public long getFailedRequestsForConfig(String appName, String webServiceName, String configurationName) {
    WSRequests wsReqs = getWSRequestsContainer(appName, webServiceName);
    WSConfigData wsConfData = wsReqs.getConfigData(configurationName);
    return wsConfData.getUnsuccessfulReq();
  }

  private WSRequests getWSRequestsContainer(String appName, String webServiceName) {
    WSIdentifier wsID = new WSIdentifier(appName, null, webServiceName);
    return WSMonitor.getWSRequestsContainer(wsID);
  }

  private String[] listWebServiceApplications() {
    WSRuntimeDefinition[] definitions = listWebServices();
    HashMap map = new HashMap();
    for(int i = 0; i < definitions.length; i++) {
      WSIdentifier identifier = definitions[i].getWSIdentifier();
      map.put(identifier.getApplicationName(), "value");
    }
    Set keys = map.keySet();
    return (String[]) keys.toArray(new String[keys.size()]);
  }

  private String[] listApplicationWebServices(String appName) {
    WSRuntimeDefinition[] definitions =
        WSContainer.getWSRegistry().getWebServicesByApplicationName(appName);
    String[] webServices = new String[definitions.length];
    for(int i = 0; i < definitions.length; i++) {
      webServices[i] = definitions[i].getWSIdentifier().getServiceName();
    }
    return webServices;
  }

  private String[] getConfigurationNames(String appName, String webServiceName) throws Exception {
    String[] appWebServices = listApplicationWebServices(appName);
    for(int i = 0; i < appWebServices.length; i++) {
      if(appWebServices[i].equals(webServiceName)) {
        WSIdentifier wsId = new WSIdentifier(appName, null, webServiceName);
        WSRuntimeDefinition wsRDef = WSContainer.getWSRegistry().getWebService(wsId);
        ServiceEndpointDefinition[] defs = wsRDef.getServiceEndpointDefinitions();
        String[] res = new String[defs.length];
        for(int j = 0; j < defs.length; j++) {
          res[j] = defs[j].getConfigurationName();
        }
        return res;
      }
    }
    return new String[0];
  }

  public void sendEventUpdateReverseProxyConfiguration(){
    byte[] msg = new byte[0];
    sendToAll(msg, UPDATE_REVERSE_PROXY_CONFIGURATION, 0, msg.length);
  }

  // Receive cluster messages
  public void receive(int clusterId, int messageId, byte[] message, int offset, int length) {
    try {
      if (location.beDebug()) {
        location.debugT("received cluster message from element : " + clusterId + ", type : " + messageId + ", message size : " + length);
      }
      switch (messageId) {

        case UPDATE_REVERSE_PROXY_CONFIGURATION:
          readReverseProxyFromDB();
          break;

        default:
          location.logT(100, messageId + "");
      }
    } catch (Exception e) {
      location.traceThrowableT(500, e.getMessage(), e);
      throw new BaseRuntimeException(location, e);
    }
  }

  public MessageAnswer receiveWait(int clusterId, int messageId, byte[] message, int offset, int length) throws Exception {
    receive(clusterId, messageId, message, offset, length);
    return new MessageAnswer(new byte[0]);
  }

  // Cluster send methods
  private void sendToAll(byte[] message, int type, int offset, int length) {
    try {
      if (location.beDebug()) {
        location.debugT("send asynchronous cluster message type : " + type + ", message size : " + length);
      }
      // -1 addresses all cluster participants
      serviceContext.getClusterContext().getMessageContext().send(-1, (byte) 2, type, message, offset, length);
    } catch (ClusterException ce) {
      location.traceThrowableT(100, ce.getMessage(), ce);
    }
  }

  public void deleteEntry(String fileName) throws TechnicalException{
    try{
      String[] entries = serviceContext.getServiceState().getPersistentContainer().listPersistentEntryNames(true);
      for (int i=0; i<entries.length;i++ ){
        String entry = (String)entries[i];
        if (entry.equals(fileName)) {
          serviceContext.getServiceState().getPersistentContainer().removePersistentEntry(fileName, true);
          return;
        }
      }
    } catch (ServiceException e) {
      throw new TechnicalException(e);
    }
  }

  private synchronized void writeSerializationEntry(String fileName, Object obj) throws TechnicalException{
    long start = System.currentTimeMillis();
    try {
      ByteArrayOutputStream barray = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(barray);
      out.writeObject(obj);
      byte[] b = barray.toByteArray();
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(b);

      out.close();
      barray.close();

      writeEntry(fileName, byteArrayInputStream);
      byteArrayInputStream.close();

      if(LOCATION.beDebug()){
        long end = System.currentTimeMillis();
        LOCATION.debugT("finished writing " + fileName + " for " + (end - start) + " ms " + b.length + " bytes ");
      }
    } catch (IOException e) {
      throw new TechnicalException(e);
    }
  }

  public synchronized void writeEntry(String fileName, InputStream inputStream) throws TechnicalException{
    try {
      serviceContext.getServiceState().getPersistentContainer().setPersistentEntryStream(fileName, inputStream, true);
      inputStream.close();
    } catch (IOException e) {
      throw new TechnicalException(e);
    } catch (ServiceException e) {
      throw new TechnicalException(e);
    }
  }

  private synchronized Object readSerializationEntry(String fileName) throws TechnicalException{
    long start = System.currentTimeMillis();

    InputStream in = readEntry(fileName);
    if (in == null){
      return null;
    }

    try {
      ObjectInputStream objReader = new ObjectInputStream(in);
      try{
        return objReader.readObject();
      } finally{
        objReader.close();
        in.close();
        if(LOCATION.beDebug()){
          long end = System.currentTimeMillis();
          LOCATION.debugT("finished reading " + fileName + " for " + (end - start) + " ms");
        }
      }
    } catch (IOException e) {
      throw new TechnicalException(e);
    } catch (ClassNotFoundException e) {
      throw new TechnicalException(e);
    }
  }

  public synchronized InputStream readEntry(String fileName) throws TechnicalException{
    try {
      String[] names = serviceContext.getServiceState().getPersistentContainer().listPersistentEntryNames(true);
      boolean found = false;
      for (int i=0; i<names.length; i++){
        String name = (String)names[i];
        if (name.equals(fileName)){
          found = true;
          break;
        }
      }

      if (!found){
        return null;
      }

      InputStream in = serviceContext.getServiceState().getPersistentContainer().getPersistentEntryStream(fileName, true);
      return in;
    } catch (ServiceException e) {
      throw new TechnicalException(e);
    }
  }
}
