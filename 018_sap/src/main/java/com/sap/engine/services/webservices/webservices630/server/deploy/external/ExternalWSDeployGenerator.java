/*
 * Runs web-services deploy generation outside the server for one module archive, either packing
 * the generated deploy files into a jar or writing stand-alone WSDLs for one of its web services.
 * Each generation method builds a WSDeployGenerator and hands it this object twice; this object
 * implements WSDeploySettingsProvider and TransportBindingProvider, so the generator can call back
 * getClassPath, defineImplLink and getTransportBinding. Generation writes into fixed "result" and
 * "temp" subdirectories of the base working directory, and a finally block deletes both once the
 * call ends, whether it succeeds or fails. Transport binding ids resolve to factory class names
 * through a Properties table.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.external;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.services.webservices.additions.soaphttp.HTTPFactory;
import com.sap.engine.services.webservices.additions.soaphttp.MIMEFactory;
import com.sap.engine.services.webservices.additions.soaphttp.SOAPHTTPFactroy;
import com.sap.engine.services.webservices.exceptions.BaseComponentInstantiationException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.TransportBindingProvider;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingRegistryImpl;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingsImpl;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.runtime.wsdl.WSDLGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleDeployGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.common.ModuleFileStorageHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSAppDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDeployGenerator;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDeploySettingsProvider;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDeploymentInfo;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSDirsHandler;
import com.sap.engine.services.webservices.webservices630.server.deploy.ws.WSFileStorageHandler;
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
   * Maps a transport binding id to the name of its TransportBindingFactory class; set once by the
   * constructor and read by getTransportBinding.
   */
  private Properties trBindingClassMapping = null;
  /**
   * Root for the fixed "result" and "temp" work directories and for the default output jar.
   */
  private String baseWorkingDir = null;
  private String workingDir = null;
  private String resultDir = null;
  /**
   * JVM class path followed by the caller's extra entries; handed to the deploy generator through
   * getClassPath.
   */
  private String classPath = null;

  /**
   * Uses the default transport binding table and no extra class path entries.
   */
  public ExternalWSDeployGenerator(String baseWorkingDir) {
    this.baseWorkingDir = baseWorkingDir;
    initClassPath("");
    initTrBindingClassMapping(null);
  }

  public ExternalWSDeployGenerator(String baseWorkingDir, String classPath) {
    this.baseWorkingDir = baseWorkingDir;
    initClassPath(classPath);
    initTrBindingClassMapping(null);
  }


  public ExternalWSDeployGenerator(String baseWorkingDir, Properties trBindingClassMapping) {
    this.baseWorkingDir = baseWorkingDir;
    initClassPath("");
    initTrBindingClassMapping(trBindingClassMapping);
  }

  public ExternalWSDeployGenerator(String baseWorkingDir, Properties trBindingClassMapping, String classPath) {
    this.baseWorkingDir = baseWorkingDir;
    initClassPath(classPath);
    initTrBindingClassMapping(trBindingClassMapping);
  }

  private void initClassPath(String classPath) {
    // Example: with java.class.path "a.jar" and classPath "b.jar" on a ':' system the result is
    // "a.jar:b.jar"; an empty classPath leaves a trailing separator, "a.jar:".
    this.classPath = System.getProperty("java.class.path") + File.pathSeparator + classPath;
  }

  /**
   * A null table installs the three default ids; a given table is used as is and replaces the
   * defaults rather than adding to them.
   */
  private void initTrBindingClassMapping(Properties props) {
    if (props == null) {
      trBindingClassMapping = new Properties();
      trBindingClassMapping.setProperty("SOAPHTTP_TransportBinding", SOAPHTTPFactroy.class.getName());
      trBindingClassMapping.setProperty("MIME_TransportBinding", MIMEFactory.class.getName());
      trBindingClassMapping.setProperty("HTTP_TransportBinding", HTTPFactory.class.getName());
    } else {
      trBindingClassMapping = props;
    }
  }


  /**
   * Writes the jar under baseWorkingDir, named by WSUtil.getJarNameAsString for the module plus
   * ".jar".
   */
  public Vector generateDeployFiles(String workingModule) throws IOException, WSDeploymentException {
    String resultArchive = baseWorkingDir + '/' + WSUtil.getJarNameAsString(workingModule) + ".jar";

    return generateDeployFiles(workingModule, resultArchive);
  }

  /**
   * Checks the archive, runs the generator, rejects an archive with no deployed components, then
   * jars the whole result directory into resultArchivePath and returns the generator's warnings.
   */
  public Vector generateDeployFiles(String moduleArchivePath, String resultArchivePath) throws IOException, WSDeploymentException {
    Object[] args = null;

    File moduleArchive = new File(moduleArchivePath);

    if (!moduleArchive.isFile() || !moduleArchive.exists()) {
      args = new Object[] {"The specified module archive is not file or does not exist: " + moduleArchivePath + ". ", "none"};
      throw new WSDeploymentException("webservices_5040", args);
    }

    WSAppDeployResult wsAppDeployResult = null;
    WSDeployGenerator wsDeployGenerator = new WSDeployGenerator(this, this, new ModuleDeployGenerator(), new ModuleFileStorageHandler());
    
    String resultDir = baseWorkingDir + '/' + "result";
    String workingDir = baseWorkingDir + '/' + "temp";

    try {
      wsAppDeployResult = wsDeployGenerator.generateDeployFiles("", WSDirsHandler.getWebServicesDir(resultDir), 
      		                                                    WSDirsHandler.getWebServicesWorkingDir(workingDir), 
                                                                  new File[] {moduleArchive});
      // This throw is inside the try, so no jar is written and the finally block still removes
      // both work directories.
      if (wsAppDeployResult.getDeployedComponentNames().length == 0) {
        args = new Object[] {"The specified module archive does not contain web services. Module archive: " + moduleArchivePath + ". "};
        throw new WSDeploymentException("webservices_5040", args);
      }
      // The whole result directory is packed, not only the web-services subdirectory that the
      // generator was given.
      new JarUtils().makeJarFromDir(resultArchivePath, resultDir);
    } finally {
      IOUtil.deleteDirs(new String[] {resultDir, workingDir});
    }
    // Reached only on success; any exception above propagates after the cleanup.
    return wsAppDeployResult.getWarnings();
  }

  /**
   * Generates deploy data for the archive, picks one web service, attaches its Java-to-QName
   * mappings and writes its WSDLs to outputDir with the given style, host address and sapMode.
   */
  public void generateStandAloneWsdls(String moduleArchivePath, String outputDir, 
                                                                String style, 
                                                                String hostAddress, 
                                                                QName qname, 
                                                                boolean sapMode) 
  throws IOException, WSDeploymentException {
    String resultDir = baseWorkingDir + '/' + "result";
    String workingDir = baseWorkingDir + '/' + "temp";

    String webServicesDir        = WSDirsHandler.getWebServicesDir(resultDir);
    String webServicesWorkingDir = WSDirsHandler.getWebServicesWorkingDir(workingDir); 
    
    WSDeployGenerator wsDeployGenerator = new WSDeployGenerator(this, this, new ModuleDeployGenerator(), new ModuleFileStorageHandler());
    // The archive is not checked for existence here, unlike generateDeployFiles. The temp
    // directories are removed in the finally block, also if this call or any later step throws.
    try {
    WSAppDeployResult wsAppDeployResult = wsDeployGenerator.generateDeployFiles("", 
    		                                                                          webServicesDir, 
    		                                                                          webServicesWorkingDir, 
                                                                                  new File[] {new File(moduleArchivePath)});
    
    WSDeploymentInfo[] wsDeploymentInfoes = wsAppDeployResult.getWsDeploymentInfos();
    WSDeploymentInfo wsDeploymentInfo = null;
    WSRuntimeDefinition wsRuntimeDefinition = null;
    
    int wsSize = wsDeploymentInfoes.length; 
    
    // No web services means nothing to write; the method returns and the finally block deletes
    // the result and temp directories.
    if (wsSize == 0) {
    	return;
    }
    
    // With one service, or with no qname, the first service is taken and qname is not checked;
    // e.g. two services and a null qname select index 0.
    if (wsSize == 1 || qname == null) {
    	wsDeploymentInfo = wsDeploymentInfoes[0];
    
    	new WSFileStorageHandler().saveDoc(wsDeploymentInfo);
    
    	wsRuntimeDefinition = wsDeploymentInfo.getWsRuntimeDefinition();
    } else {
    	// The index is declared outside the loop so that i == wsSize afterwards means no service
    	// matched, because a match leaves through break.
    	int i;
    	for(i = 0; i < wsSize; i++) {
    		wsDeploymentInfo = wsDeploymentInfoes[i];
    	
    		if(wsDeploymentInfo.getWsRuntimeDefinition().getWsQName().equals(qname) ) {
    		  new WSFileStorageHandler().saveDoc(wsDeploymentInfo);
    		  wsRuntimeDefinition = wsDeploymentInfo.getWsRuntimeDefinition();
    		  break;
    		}
    	}
    	if(i == wsSize) {
    		throw new WSDeploymentException(new Exception("Cannot find webservice with qname: " + qname));
    	}
    }

    // getSchemas fills these three containers in place; mappings[0] is then used as the literal
    // and mappings[1] as the encoded Java-to-QName table.
    Hashtable viSchemaInfoes = new Hashtable();
    DOMSource[][] schemas = new DOMSource[2][];
    HashMap[] mappings = new HashMap[2];

    wsDeployGenerator.getSchemas(wsDeploymentInfo.getVirtualInterfaceEntries(), wsDeploymentInfo.getVirtualInterfaces(), 
                                 viSchemaInfoes, schemas, mappings);

    JavaToQNameMappingsImpl literalMappings = new JavaToQNameMappingsImpl(mappings[0]);
    JavaToQNameMappingsImpl encodedMappings = new JavaToQNameMappingsImpl(mappings[1]);
    JavaToQNameMappingRegistryImpl registry = new JavaToQNameMappingRegistryImpl();
    registry.setLiteralMappings(literalMappings);
    registry.setEncodedMappings(encodedMappings);
    // The registry must be set on the runtime definition before the WSDL generator runs, since
    // only the definition and schema infos are passed to it.
    wsRuntimeDefinition.setJavaToQNameMappingRegistry(registry);

    // This object is passed so the WSDL generator can resolve transport bindings through
    // getTransportBinding.
    new WSDLGenerator(this).generateStandAloneWsdls(wsRuntimeDefinition, viSchemaInfoes, 
                                                              outputDir, style, hostAddress, sapMode);
    } finally {
      IOUtil.deleteDirs(new String[] {resultDir, workingDir});
    }
  }

  /**
   * Returns the class path built at construction time.
   */
  public String getClassPath() {
    return classPath;
  }

  /**
   * Does nothing; no implementation link is defined when generating outside the server.
   */
  public void defineImplLink(ServiceEndpointDefinition serviceEndpointDefinition) throws WSDeploymentException {
  }

  /**
   * Looks up the factory class name for the id, loads it with this class's own loader, creates it
   * through its no-argument constructor and returns the factory's new binding. An unknown id gives
   * a null class name, and the resulting failure is caught like any load or instantiation error,
   * then rethrown as webservices_5020 with the id.
   */
  public TransportBinding getTransportBinding(String trBindingId) throws ComponentInstantiationException {
    String excMsg = "Error occurred, trying to instantiate transport binding instance with id " + trBindingId + ".";
    ClassLoader loader = getClass().getClassLoader();
    TransportBindingFactory transportBindingFactory = null;

    try {
      String trBindingFactoryClass = trBindingClassMapping.getProperty(trBindingId);
      transportBindingFactory = (TransportBindingFactory) loader.loadClass(trBindingFactoryClass).newInstance();
    } catch (Exception e) {
      Location wsLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsLocation.catching(e);
      String msg = excMsg + "Unable to instantiate the corresponding transport binding factory. ";
      Object[] args = {msg, trBindingId, "server transport binding"};
      throw new BaseComponentInstantiationException("webservices_5020", args, e);
    }

    // Errors from the factory's own newInstance are not wrapped here.
    return transportBindingFactory.newInstance();
  }

  /**
   * args[0] is the base working directory and args[1] the module archive; an optional args[2] sets
   * the result jar path, otherwise the default name under the base directory is used. Fewer than
   * two arguments end in an ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) throws IOException, WSDeploymentException {
    ExternalWSDeployGenerator wsDeployGenerator = new ExternalWSDeployGenerator(args[0]);

    if (args.length > 2) {
      wsDeployGenerator.generateDeployFiles(args[1], args[2]);
    } else {
      wsDeployGenerator.generateDeployFiles(args[1]);
    }
  }
}
