/*
 * Generates Java client proxy sources for a web service client and compiles them. The compile
 * classpath is built from the server's web-service jars, the module archive and the resources of
 * the application's class loader. The resulting class files are then packed into the client's jar.
 * Both public entry points run the same steps in order: create the output directory, run
 * generateProxy, then compile and package, logging any WSDeploymentException and rethrowing it
 * wrapped under code webservices_5040. Proxy sources are produced only when the client has a
 * logical ports file, and the logical ports returned by the generator are written back to storage.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.lib.jar.JarUtils;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaTypeSet;
import com.sap.engine.services.webservices.jaxrpc.util.PackageBuilder;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGeneratorConfig;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.WSDeployer;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.jar.JarUtil;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Holds no fields, so every call works only on its arguments and one instance can serve any number
 * of clients.
 */
public class WSClientProxyGenerator {
  
  public WSClientProxyGenerator(){
  }
  
  /**
   * The output directory comes from the client's own working directory through
   * WSClientDirsHandler, while wsClientsWorkingDir is handed on to compilation, where it locates
   * the module working directory used for classpath extraction.
   */
  public void generateAndPackageProxyFiles(String wsclientsDir,
                                           WSClientDeploymentInfo wsClientDeploymentInfo,
                                           String wsClientsWorkingDir,
                                           File moduleArchive,
                                           ClassLoader earLoader)
    throws WSDeploymentException {
    String excMsg = "Error occurred generating ws client proxy files. ";
    
    String generatedDir = WSClientDirsHandler.getWSClientGeneratedDir(wsClientDeploymentInfo.getWsClientWorkingDir());
    // mkdirs also creates missing parents and does nothing when the directory already exists, so
    // repeated deployments into the same working directory are fine.
    new File(generatedDir).mkdirs();
    
    try {
      generateProxy(generatedDir, wsClientDeploymentInfo, moduleArchive);
      compileAndPackageWSClientProxyFiles(wsClientDeploymentInfo, wsClientsWorkingDir, generatedDir,  moduleArchive, earLoader);
    } catch(WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Package error. ";
      wsDeployLocation.catching(msg, e);
      Object[] args = new String[]{msg};
      // The caught exception is kept as the cause, so its own message code stays reachable in the
      // chain under the outer webservices_5040.
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }
  
  /**
   * Same sequence as the other overload, but the caller names the output directory directly:
   * sources are generated into and compiled in wsClientTempDir, and wsClientsTempDir only serves
   * to find the module working directory.
   */
  public void generateAndPackageProxyFiles(String wsClientsTempDir, 
                                           WSClientRuntimeInfo wsClientRuntimeInfo, 
                                           String wsClientTempDir, 
                                           File moduleArchive,
                                           ClassLoader appLoader) throws WSDeploymentException {
    
    String excMsg = "Error occurred generating ws client proxy files. ";
    
    try {
      new File(wsClientTempDir).mkdirs();
      generateProxy(wsClientTempDir, wsClientRuntimeInfo, moduleArchive);
      compileAndPackageWSClientProxyFiles(wsClientRuntimeInfo, wsClientsTempDir, wsClientTempDir, moduleArchive, appLoader);
    } catch (WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Package error. ";
      wsDeployLocation.catching(msg, e);
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }
  
  /**
   * Produces stub sources only, with compilation switched off, leaving the build to
   * compileWSClientProxyFile. Without a logical ports file it still loads the package mapping and
   * transport bindings but returns without generating anything.
   */
  public void generateProxy(String generatedDir, 
                            WSClientRuntimeInfo wsClientRuntimeInfo,
                            File moduleArchive) throws WSDeploymentException {
    
    String excMessage = "Error occurred generating proxy files for ws client. ";
    
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String packageName = wsClientRuntimeInfo.getPackageName();

    boolean hasLogPortsFile = wsClientRuntimeInfo.hasLogicalPortsFile();
    String logPortsFileName = null;
    
    if ( hasLogPortsFile ){
      logPortsFileName = wsClientRuntimeInfo.getLogicalPortsFullFileName();
    }

    Properties packageMappingProps = new Properties();
    try {
      // A null mapping file name yields empty properties, so a client without URI-to-package
      // mapping still proceeds. An unreadable file aborts with webservices_5042, carrying the
      // application, jar and service-ref names.
      packageMappingProps = loadPackageMappingProps(wsClientRuntimeInfo.getPackageMappingFullFileName());
    }catch(WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, e);
      Object[] args = new String[]{excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", args, e);
    }

    // Every client transport binding registered with the container is collected before generation
    // and handed to the generator through setBindings.
    ClientTransportBinding[] clientTransportBindings = getClientTransportBindings();
    
    ProxyGenerator proxyGenerator = new ProxyGenerator();
    
    LogicalPorts logicalPorts = null;
    if ( hasLogPortsFile ){
      try {
        WSDLDefinitions def = (WSDLDefinitions) wsClientRuntimeInfo.getWSDLDefinitions();
        ProxyGeneratorConfig proxyGeneratorConfig = new ProxyGeneratorConfig(null, generatedDir, packageName);
        proxyGeneratorConfig.setServerHosted(true);
        proxyGeneratorConfig.setStubsOnly(true);
        proxyGeneratorConfig.setCompile(false);
        // The logical ports path is split into file name and parent directory; for example
        // /work/lp/ports.xml gives name ports.xml and path /work/lp.
        proxyGeneratorConfig.setLogicalPortName(new File(logPortsFileName).getName());
        proxyGeneratorConfig.setLogicalPortPath(new File(logPortsFileName).getParent());
        proxyGeneratorConfig.setDefinitions(def);
        proxyGeneratorConfig.setUriToPackageMapping(packageMappingProps);
        // The schema-to-Java mapping is read from a types.xml entry inside the module archive; an
        // IOException or ParserException from it falls into the catch below.
        proxyGeneratorConfig.setApplicationSchemaToJavaMapping(loadWSClientTypeMapping(wsClientRuntimeInfo, moduleArchive));
        proxyGeneratorConfig.setBindings(clientTransportBindings);
        proxyGenerator.generateProxy(proxyGeneratorConfig);
        // The logical ports are read back from the config after generateProxy returns, so this
        // must stay after the generation call.
        logicalPorts = proxyGeneratorConfig.getLogicalPorts();
      }catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(excMessage, e);
        Object[] args = new String[]{excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
        throw new WSDeploymentException("webservices_5042", args, e);
      }
       
      try {
        // Runs only after generation succeeded, and a storage failure is reported with the same
        // code and arguments as a generation failure.
        new WSClientFileStorageHandler().saveLogicalPortsFile(wsClientRuntimeInfo, logicalPorts);
      }catch (Exception e) {
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(excMessage, e);
        Object[] args = new String[]{excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
        throw new WSDeploymentException("webservices_5042", args, e);
      }
    }
  }
  
  /**
   * A null file name returns empty properties without touching the file system.
   */
  private Properties loadPackageMappingProps(String packageMappingFileName) throws WSDeploymentException {
    String excMessage = "Error occurred loading uri mapping properties from uri mapping files. ";
    if ( packageMappingFileName == null) {
      return new Properties();
    }
    
    Properties packageMappingProps = new Properties();
    InputStream packageMappingInput = null;
    try {
      packageMappingInput = new FileInputStream(packageMappingFileName);     
      packageMappingProps.load(packageMappingInput);  
    }catch (IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, e);
      Object[] args = new String[]{excMessage};
      throw new WSDeploymentException("webservices_5040", args, e);
    }finally {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      // The finally block hands the stream to IOUtil for closing on every path, including when the
      // FileInputStream constructor failed and the variable is still null.
      IOUtil.closeInputStreams(new InputStream[]{packageMappingInput}, new String[]{excMessage}, wsDeployLocation);
     }
    return packageMappingProps;
  }
  
  /**
   * Casts each ClientFeatureProvider to ClientTransportBinding, so the result has the same length
   * and order as the factory's list; a provider of another type would raise ClassCastException
   * here.
   */
  private ClientTransportBinding[] getClientTransportBindings(){
    ClientFeatureProvider[] clientTrBindingsInterfaces = 
        WSContainer.getComponentFactory().listClientransportBindingInterfaces();
    ClientTransportBinding[] clientTransportBindings = new ClientTransportBinding[clientTrBindingsInterfaces.length];
    for (int i = 0; i < clientTrBindingsInterfaces.length; i++) {
      clientTransportBindings[i] = (ClientTransportBinding) clientTrBindingsInterfaces[i];
    }
    return clientTransportBindings;
  }

  /**
   * Compilation must precede packaging because the jar is built from the compiled output in
   * sourceDir.
   */
  private void compileAndPackageWSClientProxyFiles(WSClientRuntimeInfo wsClientDeploymentInfo,
                                                   
                                                   String wsClientsWorkingDir,
                                                   String sourceDir,
                                                   
                                                   File moduleArchive,
                                                   ClassLoader earLoader)
    throws WSDeploymentException {
    
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    
    compileWSClientProxyFile(wsClientId, wsClientsWorkingDir, sourceDir, moduleArchive, earLoader);
    packageWSClientProxyFiles(wsClientDeploymentInfo, sourceDir);
  }
  
  private void compileWSClientProxyFile(WSClientIdentifier wsClientId, String wsClientsWorkingDir, String sourceDir, File moduleArchive, ClassLoader earLoader) throws WSDeploymentException {
    String excMsg = "Error occurred trying to compile ws client proxy files. ";

    // Each module gets its own working directory, derived from the clients' working directory and
    // the module's jar name.
    String moduleWorkingDir = WSClientDirsHandler.getModuleWorkingDir(wsClientsWorkingDir, wsClientId.getJarName());
    try {
      extractModuleFilesForClassPath(moduleWorkingDir, moduleArchive);
    }catch (IOException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Unable to extract additional files from module, used as additional classpath in compilation. ";
      wsDeployLocation.catching(msg, e);
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    
    String additionalModuleClassPath = getClassPathForModuleFiles(moduleWorkingDir, moduleArchive);
    
    String wsBaseClassPath = WSDeployer.getJarsPath();
    String referencedPath = getReferencedPath(earLoader);
    // For example, jars path A, source S, module M and referenced r1.jar:r2.jar: give
    // A:S:M:r1.jar:r2.jar: on a Unix path separator. An empty module path or referenced path
    // leaves an empty entry between or after the separators.
    String classPath = wsBaseClassPath + File.pathSeparatorChar + 
                       sourceDir + File.pathSeparatorChar + 
                       additionalModuleClassPath + File.pathSeparatorChar +
                       referencedPath;
    
    try {
      // Any failure, including a compiler error in the generated sources, is wrapped as
      // webservices_5040 with the compilation-error message.
      new PackageBuilder().compile(classPath, new File(sourceDir)); 
    }catch (Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Compilation error. ";
      wsDeployLocation.catching(msg, e);
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }
  
  /**
   * A null loader, or one the load context has no name for, yields an empty string. Otherwise it
   * lists the loader's own resources first, then the resources of each referenced loader. Each
   * entry is followed by a path separator, so a non-empty result ends with one.
   */
  private String getReferencedPath(ClassLoader earLoader){
    if ( earLoader == null) {
      return "";
    }    
    
    LoadContext loadContext = WSContainer.getServiceContext().getCoreContext().getLoadContext();
    String classLoaderName = loadContext.getName(earLoader);
    if ( classLoaderName != null) {
      StringBuffer refPath = new StringBuffer();
      
      String[] resources = loadContext.getResourceNames(classLoaderName);
      if (resources != null){
        for (int i=0; i<resources.length; i++){
          refPath.append(resources[i]);
          refPath.append(File.pathSeparatorChar);
        }
      }
      
      String[] refs = loadContext.getReferences(classLoaderName);
      if ( refs != null) {
        for (int i=0; i<refs.length; i++){
          ClassLoader rl =  loadContext.getClassLoader(refs[i]);
          // References whose class loader the load context cannot return add nothing to the path.
          if ( rl != null ) {
            String[] jarRefs = loadContext.getResourceNames(refs[i]);
            if ( jarRefs != null ) {
              for (int j=0; j<jarRefs.length; j++){
                refPath.append(jarRefs[j]);
                refPath.append(File.pathSeparatorChar);
              }
            }
          }
        }
      }
      return refPath.toString();
    }
    
    return "";
  }
  
  /**
   * The jar path comes from the client's dirs handler, and its parent directory is created before
   * the jar is written. The filter list passed to makeJarFromDir holds the single entry class.
   */
  private void packageWSClientProxyFiles(WSClientRuntimeInfo wsClientRuntimeInfo, String sourceDir) throws WSDeploymentException {
    String excMsg = "Error occurred trying to package ws client proxy files. ";
    
    String wsClientJarFileName = wsClientRuntimeInfo.getWsClientDirsHandler().getJarPath();
    IOUtil.createParentDir(new String[]{wsClientJarFileName});
    try {
      Vector filters = new Vector();
      filters.add("class");
      new JarUtils().makeJarFromDir(wsClientJarFileName, new String[]{sourceDir}, filters);
    }catch (Exception e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Package error. ";
      wsDeployLocation.catching(msg, e);
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }

  }
  
  /**
   * Only .war modules are extracted. Their WEB-INF/classes tree is copied into a jar at the module
   * extract path so it can sit on the compile classpath. A .jar or .wsar archive is used directly
   * by getClassPathForModuleFiles.
   */
  private void extractModuleFilesForClassPath(String moduleWorkingDir, File moduleArchive) throws IOException {
    String moduleExtension = IOUtil.getFileExtension(moduleArchive);

    String extractJarName = WSClientDirsHandler.getModuleExtractPath(moduleWorkingDir, moduleArchive.getName());
    IOUtil.createParentDir(new String[]{extractJarName});
    
    // IOUtil's extension includes the leading dot, and the comparison is case-sensitive.
    if ( moduleExtension.equals(".war") ) {
      JarUtil jarUtil = new JarUtil();
      jarUtil.makeJarFile(moduleArchive, new String[]{"WEB-INF/classes"}, new String[0], new String[0],
                            new String[0], extractJarName);
    }
  }
  
  /**
   * Maps the module extension to one classpath entry. The .war case must yield the same extract
   * path that extractModuleFilesForClassPath wrote to. Any other extension gives an empty string.
   */
  private String getClassPathForModuleFiles(String moduleWorkingDir, File moduleArchive) {
    String moduleExtension = IOUtil.getFileExtension(moduleArchive);

    String classPathDir = "";
    if ( moduleExtension.equals(".jar")) {
      classPathDir = moduleArchive.getAbsolutePath();
    }
    
    if ( moduleExtension.equals(".wsar")) {
      classPathDir = moduleArchive.getAbsolutePath();
    }
    
    if ( moduleExtension.equals(".war") ) {
      classPathDir = WSClientDirsHandler.getModuleExtractPath(moduleWorkingDir, moduleArchive.getName());
    }
    
    return classPathDir;
  }
  
  private HashMap loadWSClientTypeMapping(WSClientRuntimeInfo wsClientRuntimeInfo,
                                          File moduleArchive) throws IOException, ParserException {
    
    // For example, package pkg.client gives pkg/client/types.xml, and in a .war module
    // WEB-INF/classes/pkg/client/types.xml.
    String typeMappingFileEntryPath = wsClientRuntimeInfo.getPackageName().replace('.', '/') + '/' + "types.xml"; 
    String moduleExtension = IOUtil.getFileExtension(moduleArchive);
    if ( moduleExtension.equals(".war")){
      typeMappingFileEntryPath = "WEB-INF/classes/" + typeMappingFileEntryPath;
    }

    HashMap typeMapping = null;
    JarFile moduleJarFile = null;
    InputStream typeMappingFileInputStream = null;
    try {
      // The archive is opened as a JarFile whatever its extension, since .jar, .wsar and .war are
      // all zip-based.
      moduleJarFile = new JarFile(moduleArchive);
      ZipEntry typeMappingFileEntry = moduleJarFile.getEntry(typeMappingFileEntryPath);
      // no type mapping file in the module means an empty mapping
      if ( typeMappingFileEntry == null) {
        typeMapping = new HashMap();
      }else {
        typeMappingFileInputStream = moduleJarFile.getInputStream(typeMappingFileEntry);
        typeMapping = SchemaTypeSet.getSchemaToJavaMapping(typeMappingFileInputStream);
      }
    }finally {
      // Close errors are swallowed so they cannot replace the mapping result or an exception
      // already thrown from the try block.
      try {
        if (typeMappingFileInputStream != null){ 
          typeMappingFileInputStream.close();
        }
      }catch (IOException e){}
      try {
        if (moduleJarFile != null){ 
          moduleJarFile.close();
        }
      }catch (IOException e){}     
    }
    
    return typeMapping;
  }
  
}
