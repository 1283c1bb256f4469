/*
 * Generates web service deployment output outside a running server. Given a module archive, it
 * runs WSDeployGenerator in "result" and "temp" folders under a base working directory. It then
 * either jars the result folder into an archive or writes standalone WSDL files for one service.
 * The instance is passed to WSDeployGenerator twice: as the settings provider that supplies the
 * class path, and as the transport binding provider that turns binding ids into factories through
 * a Properties map of id to factory class name. Both generation methods delete the result and temp
 * folders in a finally block, on success and on failure.
 */
package com.sap.engine.services.webservices.server.deploy.external;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.services.webservices.exceptions.BaseComponentInstantiationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.TransportBindingProvider;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingRegistryImpl;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingsImpl;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.runtime.wsdl.WSDLGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.ws.WSAppDeployResult;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeployGenerator;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeploySettingsProvider;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeploymentInfo;
import com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.server.deploy.ws.WSFileStorageHandler;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;

public class ExternalWSDeployGenerator implements WSDeploySettingsProvider, TransportBindingProvider {
  /**
   * Maps a transport binding id to the fully qualified name of its TransportBindingFactory class;
   * getTransportBinding reads it.
   */
  private Properties trBindingClassMapping = null;
  /**
   * Parent of the "result" and "temp" folders, and of the default output jar built by the
   * one-argument generateDeployFiles.
   */
  private String baseWorkingDir = null;
  private String workingDir = null;
  private String resultDir = null;
  private String classPath = null;
  
  /**
   * Uses an empty extra class path and the three built-in binding factories.
   */
  public ExternalWSDeployGenerator(String baseWorkingDir) {
    this.baseWorkingDir = baseWorkingDir;
    this.initClassPath("");
    this.initTrBindingClassMapping(null);
  }
  
  public ExternalWSDeployGenerator(String baseWorkingDir, String classPath) {
    this.baseWorkingDir = baseWorkingDir;
    this.initClassPath(classPath);
    this.initTrBindingClassMapping(null);
  }
  
  public ExternalWSDeployGenerator(String baseWorkingDir, Properties trBindingClassMapping) {
    this.baseWorkingDir = baseWorkingDir;
    this.initClassPath("");
    this.initTrBindingClassMapping(trBindingClassMapping);
  }
  
  public ExternalWSDeployGenerator(String baseWorkingDir, Properties trBindingClassMapping, String classPath) {
    this.baseWorkingDir = baseWorkingDir;
    this.initClassPath(classPath);
    this.initTrBindingClassMapping(trBindingClassMapping);
  }

  /**
   * The separator is appended even when classPath is empty, so a JVM path of "a.jar" becomes
   * "a.jar" plus a trailing separator.
   */
  private void initClassPath(String classPath) {
    this.classPath = new StringBuffer().append(System.getProperty("java.class.path")).
      append(File.pathSeparator).append(classPath).toString();
  }

  /**
   * A null mapping gets the built-in defaults. A non-null one is kept by reference, not copied, so
   * later changes by the caller are seen by getTransportBinding.
   */
  private void initTrBindingClassMapping(Properties trBindingClassMapping) {
    if (trBindingClassMapping == null) {
      this.trBindingClassMapping = new Properties();
      // Each Class object is looked up once and cached in a static field shared by all instances.
      // If a default factory class is missing, classForName throws NoClassDefFoundError and
      // construction fails.
      this.trBindingClassMapping.setProperty("SOAPHTTP_TransportBinding",
        (soapHttpFactoryClass != null ? soapHttpFactoryClass : (soapHttpFactoryClass =
          classForName("com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPFactroy"))).getName());
      this.trBindingClassMapping.setProperty("MIME_TransportBinding",
        (mimeFactoryClass != null ? mimeFactoryClass : (mimeFactoryClass =
          classForName("com.sap.engine.services.webservices.additions.soaphttp.MIMEFactory"))).getName());
      this.trBindingClassMapping.setProperty("HTTP_TransportBinding",
        (httpFactoryClass != null ? httpFactoryClass : (httpFactoryClass =
          classForName("com.sap.engine.services.webservices.additions.soaphttp.HTTPFactory"))).getName());
    } else {
      this.trBindingClassMapping = trBindingClassMapping;
    }
  }

  /**
   * The output jar goes directly under the base directory. For example, base "/tmp/ws" and a jar
   * name of "app" from WSUtil give "/tmp/ws/app.jar".
   */
  public Vector generateDeployFiles(String workingModule) throws IOException, WSDeploymentException {
    String resultArchive = new StringBuffer().append(baseWorkingDir).
      append('/').append(WSUtil.getJarNameAsString(workingModule)).append(".jar").toString();

    return generateDeployFiles(workingModule, resultArchive);
  }

  public Vector generateDeployFiles(String moduleArchivePath, String resultArchivePath) throws IOException, WSDeploymentException {
    File moduleArchive = new File(moduleArchivePath);
    // Rejects directories and missing paths before any folder is created, so nothing needs
    // cleaning up on this error.
    if (!moduleArchive.isFile() || !moduleArchive.exists()) {
      Object[] args = { new StringBuffer().append("The specified module archive is not file or does not exist: ").
        append(moduleArchivePath).append(". ").toString(), "none" };
      throw new WSDeploymentException("webservices_5040", args);
    }
    WSAppDeployResult wsAppDeployResult = null;
    // The same object serves as both settings provider and transport binding provider.
    WSDeployGenerator wsDeployGenerator = new WSDeployGenerator(this, this,
                                            new ModuleDeployGenerator(), new ModuleFileStorageHandler());
    String resultDir = new StringBuffer().append(baseWorkingDir).append('/').append("result").toString();
    String workingDir = new StringBuffer().append(baseWorkingDir).append('/').append("temp").toString();
    try {
      wsAppDeployResult = wsDeployGenerator.generateDeployFiles("", WSDirsHandler.getWebServicesDir(resultDir),
                                                                    WSDirsHandler.getWebServicesWorkingDir(workingDir),
                                                                    new File[]{ moduleArchive });
      // Generation can succeed yet find no web services; this is treated as an error, and the
      // finally block still removes both folders.
      if (wsAppDeployResult.getDeployedComponentNames().length == 0) {
        Object[] args = { new StringBuffer().append("The specified module archive does not contain web services. ").
          append("Module archive: ").append(moduleArchivePath).append(". ").toString() };
        throw new WSDeploymentException("webservices_5040", args);
      }
      // The whole result folder is jarred, and this must happen before the finally block deletes
      // it.
      new JarUtils().makeJarFromDir(resultArchivePath, resultDir);
    } finally {
      IOUtil.deleteDirs(new String[]{resultDir, workingDir});
    }

    // Only the warnings are returned; the jar on disk is the real output.
    return wsAppDeployResult.getWarnings();
  }
  
  /**
   * Unlike generateDeployFiles, the archive path is not checked first; any problem surfaces from
   * WSDeployGenerator.
   */
  public void generateStandAloneWsdls(String moduleArchivePath, String outputDir, String style,
                                      String hostAddress, QName qname, boolean sapMode)
          throws IOException, WSDeploymentException {
    
    String resultDir = new StringBuffer().append(baseWorkingDir).append('/').append("result").toString();
    String workingDir = new StringBuffer().append(baseWorkingDir).append('/').append("temp").toString();
    String webServicesDir = WSDirsHandler.getWebServicesDir(resultDir);
    String webServicesWorkingDir = WSDirsHandler.getWebServicesWorkingDir(workingDir);
    WSDeployGenerator wsDeployGenerator = new WSDeployGenerator(this, this,
                                              new ModuleDeployGenerator(), new ModuleFileStorageHandler());
    try {
    WSAppDeployResult wsAppDeployResult = wsDeployGenerator.generateDeployFiles("", webServicesDir, webServicesWorkingDir,
                                                                                new File[]{new File(moduleArchivePath)});
    
    WSDeploymentInfo[] wsDeploymentInfoes = wsAppDeployResult.getWsDeploymentInfos();
    WSDeploymentInfo wsDeploymentInfo = null;
    WSRuntimeDefinition wsRuntimeDefinition = null;
    int wsSize = wsDeploymentInfoes.length;    
    
    // An archive with no web services produces no WSDL and no error, unlike generateDeployFiles,
    // which rejects it. The result and temp dirs are still removed on this path.
    if (wsSize == 0) {
      return;
    }    
    // A search by qname happens only when there are several services and a qname is given.
    // Otherwise the first service is used: three services with a null qname take index 0, and a
    // single service is taken even if its name differs from qname.
    if ((wsSize != 1) && (qname != null)) {
      int i;
      for (i = 0; i < wsSize; i++) {
        wsDeploymentInfo = wsDeploymentInfoes[i];
        if (wsDeploymentInfo.getWsRuntimeDefinition().getWsQName().equals(qname)) {
          (new WSFileStorageHandler()).saveDoc(wsDeploymentInfo);
          wsRuntimeDefinition = wsDeploymentInfo.getWsRuntimeDefinition();
          break;
        }
      }
      // The loop ends with i equal to wsSize only when no break occurred, meaning no service
      // matched.
      if (i == wsSize) {
        throw new WSDeploymentException(
          new Exception("Cannot find webservice with qname: " + qname));
      }
    }

    else {
      wsDeploymentInfo = wsDeploymentInfoes[0];
      (new WSFileStorageHandler()).saveDoc(wsDeploymentInfo);
      wsRuntimeDefinition = wsDeploymentInfo.getWsRuntimeDefinition();
    } 

    Hashtable schemaAttributes = new Hashtable();
    // getSchemas fills these two-slot arrays. As used below, slot 0 holds the literal mappings and
    // slot 1 the encoded mappings.
    DOMSource[][] containers = new DOMSource[2][];
    HashMap[] javaToQNameMappings = new HashMap[2];
    wsDeployGenerator.getSchemas(wsDeploymentInfo.getVirtualInterfaceEntries(),
                                     wsDeploymentInfo.getVirtualInterfaces(), schemaAttributes,
                                     containers, javaToQNameMappings);
    
    JavaToQNameMappingsImpl literalMappings = new JavaToQNameMappingsImpl(javaToQNameMappings[0]);
    JavaToQNameMappingsImpl encodedMappings = new JavaToQNameMappingsImpl(javaToQNameMappings[1]);
    JavaToQNameMappingRegistryImpl reg = new JavaToQNameMappingRegistryImpl();
    reg.setLiteralMappings(literalMappings);
    reg.setEncodedMappings(encodedMappings);
    // The registry is attached to the chosen service's runtime definition, which is the object
    // handed to WSDLGenerator next.
    wsRuntimeDefinition.setJavaToQNameMappingRegistry(reg);
    
    (new WSDLGenerator(this)).generateStandAloneWsdls(
      wsRuntimeDefinition, schemaAttributes, outputDir, style, hostAddress, sapMode);
    
    
    } finally {
      IOUtil.deleteDirs(new String[]{ resultDir, workingDir });
    }
  }
    
  /**
   * Returned to WSDeployGenerator through WSDeploySettingsProvider; it is fixed at construction.
   */
  public String getClassPath() {
    return classPath;
  }

  /**
   * Intentionally empty: no implementation link is defined for endpoints when generating outside
   * the server.
   */
  public void defineImplLink(ServiceEndpointDefinition serviceEndpointDefiniton) throws WSDeploymentException {}

  //TransportBindingProvider interface method
  public TransportBinding getTransportBinding(String tranportBindingId) throws ComponentInstantiationException {
    // The message is built in advance so the catch block can prefix it to the failure details.
    String excMsg = new StringBuffer().append("Error occurred, trying to instantiate transport ").
      append("binding instance with id ").append(tranportBindingId).append(".").toString();
    // This class's own loader is used, so mapped factory classes must be visible to it, and
    // newInstance needs a public no-argument constructor.
    ClassLoader loader = getClass().getClassLoader();
    TransportBindingFactory transportBindingFactory = null;

    try {
      // An id missing from the mapping yields null here. That failure, a missing class, a failed
      // instantiation or a class that is not a TransportBindingFactory are all caught and wrapped
      // in BaseComponentInstantiationException.
      String trBindingFactoryClass = trBindingClassMapping.getProperty(tranportBindingId);
      transportBindingFactory = (TransportBindingFactory) loader.loadClass(
        trBindingFactoryClass).newInstance();
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);

      wsLocation.catching(e);
      String msg = new StringBuffer().append(excMsg).
        append("Unable to instantiate the corresponding transport binding factory. ").toString();
      Object[] args = { msg, tranportBindingId, "server transport binding" };
      throw new BaseComponentInstantiationException("webservices_5020", args, e);
    }

    // Each call creates a new factory and asks it for a new binding; nothing is cached.
    return transportBindingFactory.newInstance();
  }

  /**
   * args[0] is the base directory and args[1] the module archive. An optional args[2] sets the
   * output jar, otherwise the default path under the base directory is used. Fewer than two
   * arguments throws ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) throws IOException, WSDeploymentException {
    ExternalWSDeployGenerator wsDeployGenerator = new ExternalWSDeployGenerator(args[0]);
    if (args.length > 2) {
      wsDeployGenerator.generateDeployFiles(args[1], args[2]);
    } else {
      wsDeployGenerator.generateDeployFiles(args[1]);
    }
  }

  // Fields
  static Class soapHttpFactoryClass;
  /**
   * Filled lazily by initTrBindingClassMapping; null until the first instance is built with
   * default mappings.
   */
  static Class mimeFactoryClass;
  static Class httpFactoryClass;

  // Utility methods
  static Class classForName(String classname) {
    // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so the lookup
    // can sit inside the conditional expressions that fill the default mapping.
    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
