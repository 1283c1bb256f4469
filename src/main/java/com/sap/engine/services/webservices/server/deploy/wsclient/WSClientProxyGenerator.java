/*
 * Generates web service client proxy sources from the client's WSDL files, compiles them against
 * the module and its referenced libraries, and packs the compiled classes into the client's jar
 * during deployment. generateAndPackageProxyFiles drives the flow: generateProxy loads the uri and
 * package mapping properties, merges the WSDL documents into one definition, runs the proxy
 * generator into the generated directory and saves the resulting logical ports. Compilation then
 * builds a classpath from the web services jars, the generated sources, the module's classes and
 * the ear loader's references, and packaging jars the output by the "class" extension. Each
 * failure is logged at the deploy location and rethrown as a WSDeploymentException carrying a
 * message id.
 */
package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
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
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.common.ModuleDirsHandler;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.jar.JarUtil;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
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
 * Holds no fields, so each call works only through its arguments and the directories and archives
 * they name.
 */
public class WSClientProxyGenerator {

  /**
   * Generation must finish before compilation and packaging, which read the sources it writes into
   * the generated directory under the client's own working directory.
   */
  public void generateAndPackageProxyFiles(String wsClientsDir, WSClientDeploymentInfo wsClientDeploymentInfo,
                                           String wsClientsWorkingDir, File moduleArchive, ClassLoader earLoader)
                                          throws WSDeploymentException{
    String excMsg = "Error occurred generating ws client proxy files. ";
    //generate proxy files
    String generatedDir = WSClientDirsHandler.getWSClientGeneratedDir(wsClientDeploymentInfo.getWsClientWorkingDir());
    // Creates missing parent directories as well, so the generator and the compiler have a target
    // even on a first deployment.
    new File(generatedDir).mkdirs();
    try {
      generateProxy(wsClientsDir, generatedDir, wsClientDeploymentInfo, moduleArchive);
      compileAndPackageWSClientProxyFiles(wsClientDeploymentInfo, wsClientsWorkingDir, generatedDir, moduleArchive, earLoader);
    } catch(WSDeploymentException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Package error. ";
      wsDeployLocation.catching(msg, e);
      //message id 5040
      Object[] args = new String[] {msg};
      // Whichever step failed, the caller sees id 5040 with "Package error", and the earlier
      // exception is kept as the cause.
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * Writes proxy sources only when the client has a logical ports file. Without one it still loads
   * the mapping files, so a bad mapping file fails the deployment, but it writes nothing.
   */
  public void generateProxy(String wsClientsDir, String generatedDir, WSClientRuntimeInfo wsClientRuntimeInfo,
                            File moduleArchive)
                           throws WSDeploymentException {
    String excMessage = "Error occurred generating proxy files for ws client. ";
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String packageName = wsClientRuntimeInfo.getPackageName();
    String[] wsdlFileNames = wsClientRuntimeInfo.getWsdlFullFileNames();
    // The logical ports file name stays null without such a file, and it is only read inside the
    // branch below that checks the same flag.
    boolean hasLogPortsFile = wsClientRuntimeInfo.hasLogicalPortsFile();
    String logPortsFileName = null;
    if(hasLogPortsFile){
      logPortsFileName = wsClientRuntimeInfo.getLogicalPortsFullFileName();
    }
    //Load uri mapping files
    boolean hasUriMappings = wsClientRuntimeInfo.hasUriMappingFiles();
    // Empty defaults keep both values non-null when the client has no mapping files.
    Properties[] uriMappingProps = new Properties[0];
    Properties packageMappingProps = new Properties();
    try{
      //Load uri mapping properties
      if (hasUriMappings){
        uriMappingProps = loadUriMappingProps(wsClientRuntimeInfo.getUriMappingFullFileNames());
      }
      // Runs whether or not uri mappings exist; a null file name yields empty properties.
      packageMappingProps = loadPackageMappingProps(wsClientRuntimeInfo.getPackageMappingFullFileName());
    } catch(WSDeploymentException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, e);
      //Message id = 5042
      Object[] args = new String[] {excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", args, e);
    }

    // Called outside the try blocks, so a failure while listing or casting the bindings is not
    // wrapped as 5042.
    ClientTransportBinding[] clientTransportBindings = getClientTransportBindings();
    ProxyGenerator proxyGenerator = new ProxyGenerator();
    LogicalPorts logicalPorts = null;
    //generate proxy files only if there is logical ports file available
    if(hasLogPortsFile){
      try {
        WSDLDefinitions def = null;
        WSDLDOMLoader loader = new WSDLDOMLoader();
        // The first WSDL becomes the base definition and each later one is joined into it, in
        // array order. Uri mapping files pair with WSDL files by index, so with mappings present
        // there must be at least as many mapping files as WSDL files; otherwise the index error is
        // caught below and reported as 5042.
        for (int i = 0; i < wsdlFileNames.length; i++) {
          String wsdlFileName = wsdlFileNames[i];
          Properties uriMappingProperties = new Properties();
          if(hasUriMappings) {
            uriMappingProperties = uriMappingProps[i];
          }
          WSDLDefinitions newDef = loader.loadMirrorWSDLDocument(wsdlFileName, uriMappingProperties);
          // With no WSDL file names the definition stays null and is still handed to the generator
          // config.
          if (def == null){
            def = newDef;
          }else{
            loader.joinWSDL(def, newDef);
          }
        }
        // Compilation is switched off here because it runs later with a classpath that includes
        // the module's own classes.
        ProxyGeneratorConfig proxyGeneratorConfig = new ProxyGeneratorConfig(null, generatedDir, packageName);
        proxyGeneratorConfig.setServerHosted(true);
        proxyGeneratorConfig.setStubsOnly(true);
        proxyGeneratorConfig.setCompile(false);
        // The logical ports path is split into name and directory; for example
        // "/work/lp/ports.xml" gives name "ports.xml" and path "/work/lp".
        proxyGeneratorConfig.setLogicalPortName(new File(logPortsFileName).getName());
        proxyGeneratorConfig.setLogicalPortPath(new File(logPortsFileName).getParent());
        proxyGeneratorConfig.setDefinitions(def);
        proxyGeneratorConfig.setUriToPackageMapping(packageMappingProps);
        // The type mapping is read from the archive, so an IOException or ParserException there
        // lands in the catch below as 5042.
        proxyGeneratorConfig.setApplicationSchemaToJavaMapping(loadWSClientTypeMapping(wsClientRuntimeInfo, moduleArchive));
        proxyGeneratorConfig.setBindings(clientTransportBindings);
        proxyGenerator.generateProxy(proxyGeneratorConfig);
        // The logical ports are read from the config after generation and saved in a separate step
        // below.
        logicalPorts = proxyGeneratorConfig.getLogicalPorts();
      } catch(Exception e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(excMessage, e);
        //Message id = 5042
        Object[] args = new String[] {excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
        throw new WSDeploymentException("webservices_5042", args, e);
      }
      try {
        // Saving has its own try, so it runs only after generation succeeded, and a save failure
        // is reported with the same id 5042.
        WSClientFileStorageHandler storageHandler = new WSClientFileStorageHandler();
        storageHandler.saveLogicalPortsFile(wsClientRuntimeInfo, logicalPorts);
      } catch(Exception e){
        Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
        wsDeployLocation.catching(excMessage, e);
        //Message id = 5042
        Object[] args = new String[] {excMessage, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
        throw new WSDeploymentException("webservices_5042", args, e);
      }
    }
  }

  /**
   * Returns one Properties per file in the same order as the names, which generateProxy relies on
   * when pairing them with WSDL files. A null array gives an empty array. An IOException on any
   * file stops the whole load and becomes id 5040.
   */
  private Properties[] loadUriMappingProps(String[] uriMappingFileNames) throws WSDeploymentException{
    String excMessage = "Error occurred loading uri mapping properties from uri mapping files. ";
    if (uriMappingFileNames == null) {
      return new Properties[0];
    }
    Properties[] uriMappingProps = new Properties[uriMappingFileNames.length];
    try {
      for (int i = 0; i < uriMappingFileNames.length; i++) {
        String uriMappingFileName = uriMappingFileNames[i];
        //Initializing Stream to the uri mapping file
        InputStream uriMappingInput = null;
        Properties uriMappingProperties = new Properties();
        try {
          // A missing file throws FileNotFoundException, an IOException, so it reaches the outer
          // catch after the finally runs.
          uriMappingInput = new FileInputStream(uriMappingFileName);
          uriMappingProperties.load(uriMappingInput);
        } finally {
          Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
          // Runs before the next file is opened, so at most one stream is open at a time.
          IOUtil.closeInputStreams(new InputStream[]{uriMappingInput}, new String[]{excMessage}, wsDeployLocation);
        }
        // Stored only after a successful load, so a failed file never leaves a partly filled entry
        // behind.
        uriMappingProps[i] = uriMappingProperties;
      }
      return uriMappingProps;
    } catch(IOException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, e);
      //message id 5040
      Object[] args = new String[] {excMessage};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * A null name gives empty properties, so clients without a package mapping file get no uri to
   * package mapping.
   */
  private Properties loadPackageMappingProps(String packageMappingFileName) throws WSDeploymentException{
    String excMessage = "Error occurred loading uri mapping properties from uri mapping files. ";
    if (packageMappingFileName == null) {
      return new Properties();
    }
    Properties packageMappingProps = new Properties();
    //Initializing Stream to the package mapping file
    InputStream packageMappingInput = null;
    try {
      packageMappingInput = new FileInputStream(packageMappingFileName);
      packageMappingProps.load(packageMappingInput);
    } catch(IOException e){
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMessage, e);
      //message id 5040
      Object[] args = new String[] {excMessage};
      throw new WSDeploymentException("webservices_5040", args, e);
    } finally {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      IOUtil.closeInputStreams(new InputStream[]{packageMappingInput}, new String[]{excMessage}, wsDeployLocation);
    }
    return packageMappingProps;
  }

  /**
   * Every provider from the component factory is cast to ClientTransportBinding, keeping the
   * factory's order.
   */
  private ClientTransportBinding[] getClientTransportBindings(){
    ClientFeatureProvider[] clientTrBindingsInterfaces = WSContainer.getComponentFactory().listClientransportBindingInterfaces();
    ClientTransportBinding[] clientTransportBindings = new ClientTransportBinding[clientTrBindingsInterfaces.length];
    for(int i = 0; i < clientTrBindingsInterfaces.length; i++){
      clientTransportBindings[i] = (ClientTransportBinding)clientTrBindingsInterfaces[i];
    }
    return clientTransportBindings;
  }

  /**
   * Compilation comes first because packaging only collects the class files that compilation
   * produces in the source directory.
   */
  private void compileAndPackageWSClientProxyFiles(WSClientDeploymentInfo wsClientDeploymentInfo, String wsClientsWorkingDir,
                                           String sourceDir, File moduleArchive, ClassLoader earLoader)
                                          throws WSDeploymentException{
    WSClientIdentifier wsClientId = wsClientDeploymentInfo.getWsClientId();
    compileWSClientProxyFile(wsClientId, wsClientsWorkingDir, sourceDir, moduleArchive, earLoader);
    packageWSClientProxyFiles(wsClientDeploymentInfo, sourceDir);
  }

  /**
   * Builds the classpath in a fixed order: web services jars, generated sources, module classes,
   * then the jars of the ear loader and the loaders it references.
   */
  private void compileWSClientProxyFile(WSClientIdentifier wsClientId, String wsClientsWorkingDir,
                                        String sourceDir, File moduleArchive, ClassLoader earLoader)
                                       throws WSDeploymentException{
    String excMsg = "Error occurred trying to compile ws client proxy files. ";
    //extract needed files from the module
    String moduleWorkingDir = ModuleDirsHandler.getModuleWorkingDir(wsClientsWorkingDir, wsClientId.getJarName());
    //create jar containing the module classes
    try {
      // For a war this writes the WEB-INF/classes entries into an extract jar; for other module
      // types nothing is extracted.
      extractModuleFilesForClassPath(moduleWorkingDir, moduleArchive);
    } catch(IOException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Unable to extract additional files from module, used as additional classpath in compilation. ";
      wsDeployLocation.catching(msg, e);
      //message id 5040
      Object[] args = new String[] {msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
    //add wsar or module dir to classpath
    String additionalModuleClassPath = getClassPathForModuleFiles(moduleWorkingDir, moduleArchive);
    //add the web services jars to classpath
    String wsBaseClassPath = WSContainer.getWSDeployer().getJarsPath();
    String referencedPath = getReferencedPath(earLoader);
    // For example, with ':' as separator this gives "ws.jar:/gen:/mods/app.jar:/lib/a.jar:"; a
    // module type other than jar, wsar or war leaves an empty entry, and a loader that is not a
    // ReferencedLoader leaves a trailing separator.
    String classPath = wsBaseClassPath + File.pathSeparatorChar + sourceDir + File.pathSeparatorChar
                       + additionalModuleClassPath + File.pathSeparatorChar + referencedPath;

    try {
      //compile the generated sources with the assembled classpath
      PackageBuilder packageBuilder = new PackageBuilder();
      // Any exception from the compiler, including compile errors, becomes id 5040 with
      // "Compilation error".
      packageBuilder.compile(classPath, new File(sourceDir));
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Compilation error. ";
      wsDeployLocation.catching(msg, e);
      //message id 5040
      Object[] args = new String[] {msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * Only a ReferencedLoader contributes; any other loader, including null, gives an empty string.
   * The loader's own resource names come first, then those of each loader it references, found by
   * name in the load context; a null array or an unknown name is skipped. Each entry is followed
   * by a path separator.
   */
  private String getReferencedPath(ClassLoader earLoader){
    if (earLoader instanceof ReferencedLoader){
      StringBuffer refPath = new StringBuffer();
      ReferencedLoader refLoader = (ReferencedLoader)earLoader;
      String[] resources = refLoader.getResourceNames();
      if (resources != null){
        for (int i = 0; i < resources.length; i++){
          refPath.append(resources[i]);
          refPath.append(File.pathSeparatorChar);
        }
      }
      String[] refs = refLoader.getReferencesTo();
      LoadContext loadContext = WSContainer.getServiceContext().getCoreContext().getLoadContext();
      if(refs != null){
        for (int i = 0; i < refs.length; i++){
          // Each loader returned for a reference name is cast to ReferencedLoader before its
          // resource names are read.
          ReferencedLoader rl = (ReferencedLoader)loadContext.getClassLoader(refs[i]);
          if (rl != null){
            String[] jarRefs = rl.getResourceNames();
            if (jarRefs != null){
              for (int j = 0; j < jarRefs.length; j++){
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

  private void packageWSClientProxyFiles(WSClientRuntimeInfo wsClientRuntimeInfo, String sourceDir)
                                        throws WSDeploymentException{
    String excMsg = "Error occurred trying to package ws client proxy files. ";
    // The jar path comes from the client's dirs handler, and its parent directories are created
    // before the jar is written.
    String wsClientJarFileName = wsClientRuntimeInfo.getWsClientDirsHandler().getJarPath();
    IOUtil.createParentDir(new String[]{wsClientJarFileName});
    try {
      Vector filters = new Vector();
      filters.add("class");
      // Only sourceDir is packed, filtered by the "class" extension, so the jar is built from the
      // compiled output rather than from the generated sources.
      new JarUtils().makeJarFromDir(wsClientJarFileName, new String[]{sourceDir}, filters);
    } catch(Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      String msg = excMsg + "Package error. ";
      wsDeployLocation.catching(msg, e);
      //message id 5040
      Object[] args = new String[] {msg};
      throw new WSDeploymentException("webservices_5040", args, e);
    }
  }

  /**
   * The parent directory of the extract jar is created for every module type, but the jar itself
   * is written only for a war.
   */
  private void extractModuleFilesForClassPath(String moduleWorkingDir, File moduleArchive)
                                             throws IOException{
    // for  war files - extract WEB-INF/classes directory
    String moduleExtension = IOUtil.getFileExtension(moduleArchive);
    String extractJarName = ModuleDirsHandler.getModuleExtractPath(moduleWorkingDir, moduleArchive.getName());
    IOUtil.createParentDir(new String[]{extractJarName});
    if (moduleExtension.equals(".war")){
      //the module is a war file, so extract all the classes files
      new JarUtil().makeJarFile(moduleArchive, new String[]{"WEB-INF/classes"}, new String[0], new String[0], new String[0], extractJarName);
    }
  }

  /**
   * Must name the same location extractModuleFilesForClassPath writes for a war. A jar or wsar is
   * used directly by absolute path, and any other extension gives an empty string.
   */
  private String getClassPathForModuleFiles(String moduleWorkingDir, File moduleArchive){
    // jar and wsar modules are used directly, war modules through the extracted classes jar
    String moduleExtension = IOUtil.getFileExtension(moduleArchive);
    String classPathDir = "";
    if(moduleExtension.equals(".jar")){
      classPathDir = moduleArchive.getAbsolutePath();
    }
    if(moduleExtension.equals(".wsar")){
      classPathDir = moduleArchive.getAbsolutePath();
    }
    if(moduleExtension.equals(".war")){
      classPathDir = ModuleDirsHandler.getModuleExtractPath(moduleWorkingDir, moduleArchive.getName());
    }
    return classPathDir;
  }

  /**
   * The types.xml entry is found from the client's package name; for example "com.acme.ws" gives
   * "com/acme/ws/types.xml", and in a war "WEB-INF/classes/com/acme/ws/types.xml". A missing entry
   * yields an empty map instead of an error.
   */
  private HashMap loadWSClientTypeMapping(WSClientRuntimeInfo wsClientRuntimeInfo, File moduleArchive) throws IOException, ParserException {
    String typeMappingFileEntryPath = wsClientRuntimeInfo.getPackageName().replace('.', '/') + '/' + "types.xml";
    if(IOUtil.getFileExtension(moduleArchive).equals(".war")){
      typeMappingFileEntryPath = "WEB-INF/classes/" + typeMappingFileEntryPath;
    }
    HashMap typeMapping = null;
    JarFile moduleJarFile = null;
    InputStream typeMappingFileInputStream = null;
    try{
      // Opening a file that is not a readable zip archive throws an IOException, which propagates
      // to generateProxy's catch.
      moduleJarFile = new JarFile(moduleArchive);
      ZipEntry typeMappingFileEntry = moduleJarFile.getEntry(typeMappingFileEntryPath);
      if (typeMappingFileEntry == null){
        typeMapping = new HashMap();
      } else {
        typeMappingFileInputStream = moduleJarFile.getInputStream(typeMappingFileEntry);
        typeMapping = SchemaTypeSet.getSchemaToJavaMapping(typeMappingFileInputStream);
      }
    } finally {
      // The entry stream is closed before the archive it came from, and errors while closing are
      // ignored so they cannot hide the result or an earlier exception.
      try {
        if (typeMappingFileInputStream != null){
          typeMappingFileInputStream.close();
        }
      }
      catch(IOException e){
        //ignore
      }
      try {
        if (moduleJarFile != null) {
          moduleJarFile.close();
        }
      } catch(IOException e){
        //ignore
      }
    }
    return typeMapping;
  }
}
