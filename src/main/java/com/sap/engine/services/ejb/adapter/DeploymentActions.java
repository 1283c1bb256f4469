/*
 * Deploys the EJB modules of an application that hold entity beans. EntityDeployer picks each
 * module that is not EJB 3.0 and has at least one entity bean. For each one it queues a
 * ModuleParser followed by an EntityModuleDeployer. The deployer reads the parsed jar descriptor
 * and builds a compiler classpath from server components and the application's class loader
 * references. It then writes persistence XML for each persistent object and many-to-many relation
 * and turns that XML into Java sources through XSL stylesheets. Finally it compiles the sources in
 * a temporary directory, rewrites the application jar with bytecode-enhanced classes and registers
 * a generated jar on the parent action.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.deploy.enhancer.EntityEnhancer;
import com.sap.engine.services.ejb.deploy.xml.XMLPmGenerator;
import com.sap.engine.services.ejb.deploy.xml.XMLPmM2MGenerator;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.ApplicationInitialStarter;
import com.sap.engine.services.ejb3.container.CompositeAction;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.EJBVersion;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.sql.DataSource;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Deploy an application with entity beans.
 */

public final class DeploymentActions {
  
  
  /**
   * EJB Composite Action for a set of deployment actions, needed for deploying
   * Entity Beans.
   */

  public static class EntityDeployer extends CompositeAction {
    /**
     * Every element must be a Module, because the constructor copies the collection into a Module
     * array and any other element type fails there.
     */
    protected final Collection modules;
    protected final String appName;
    private String workDir;
    private ClassLoader earLoader;

    public EntityDeployer(String appName, Collection modules, Application app, Action parent) throws ActionException {
      super("Deploy application " + appName + " with entity beans");
      this.appName = appName;
      // The parent must be an ApplicationInitialStarter, or this cast throws ClassCastException;
      // its loader and work directory are shared by every module deployer built below.
      this.earLoader = ((ApplicationInitialStarter) parent).getLoader();        
      this.modules = modules;
      this.workDir = ((ApplicationInitialStarter) parent).getWorkDirName();        
      
      Module[] modulesArr = (Module[]) modules.toArray(new Module[modules.size()]);
      for (int i=0; i<modulesArr.length; i++) {
        Module module = modulesArr[i];
        // Add to composite action only non EJB 3.0 modules and modules with 2.1 entity beans
        if (!module.getEJBVersion().equals(EJBVersion.version_3_0) &&
          contains21Entity(module)) {
          // Each qualifying module gets its own ApplicationContext, though all of them carry the
          // same name, loader and work directory.
          ApplicationContext appCtx = new ApplicationContext(appName, earLoader, workDir);
          // The parser is queued before the deployer for the same module, because
          // EntityModuleDeployer.perform fetches the parsed descriptor from the ModuleParser
          // repository.
          addAction(new Actions.ModuleParser(earLoader, module, app));
          addAction(new EntityModuleDeployer(module, appCtx,(ApplicationInitialStarter) parent));
        }            
      }
    }            
  }
  
  
  /**
   * Check if the specified module contains 2.1 entity beans?
   */
  public static boolean contains21Entity(Module module) {
    // Stops at the first bean of type entity; a module with an empty bean set yields false.
    boolean contains21entity = false;
    Set<Bean> beans = module.getBeans();
    for (Bean bean : beans) {
      if (bean.getBeanType().equals(BeanType.entity)) {
        contains21entity = true;
        break;
      }
    }          
    return contains21entity;
  }
  
  
  /**
   * Runs one module's entity deployment in perform; commit and rollback do no work and return
   * empty lists.
   */
  public static class EntityModuleDeployer implements Action {
    
    private String workDir;
    private EJBJarDescriptor descriptor;
    private Module module;
    /**
     * Base classpath entries built once by initClassPath; makeCompilerClassPaths clones them per
     * call, so application jars never leak into these sets.
     */
    private HashSet crossClassPath = null;
    private HashSet mainClassPath = null;
    /**
     * Key of the service property whose value, when present, is added as a classpath entry.
     */
    private static final String COMPILER_PATH = "CompilerPath";
    /**
     * Core load context, used to resolve class loaders by name and to list their resource names
     * and references.
     */
    private LoadContext loadContext = null;
    private String appName;
    private ClassLoader earLoader;
    
    
    /**
     * pathSep joins classpath entries, and sepChar joins directory names in file paths.
     */
    private static final char pathSep = File.pathSeparatorChar;
    private static final char sepChar = File.separatorChar;
    
    
    /**
     * XSL stylesheets used to generate the persistence classes and interfaces.
     */
    private static final String pmXsls[] = {
      "com/sap/engine/services/ejb/deploy/xsl/pm/beanpersistent.xsl",
      "com/sap/engine/services/ejb/deploy/xsl/pm/beanPM.xsl",
      "com/sap/engine/services/ejb/deploy/xsl/pm/RObeanpersistent.xsl",
      "com/sap/engine/services/ejb/deploy/xsl/pm/RObeanPM.xsl",
      "com/sap/engine/services/ejb/deploy/xsl/pm/beanpersistentM2M.xsl"
    };
    
    /**
     * Created on first use by getSAPTransformerFactory and then reused for every stylesheet.
     */
    private TransformerFactory factory = null;
    
    
    /**
     * Name of the class loader that provides the XSL stylesheets.
     */
    private static final String SERVICE_EJB_LOADER = "service:ejb";
    
    
    /**
     * Output properties for the transformer.
     */
    private Properties transformerProps = null;
    
    
    /**
     * Prepended to the module jar name to name the generated jar, e.g. beans.jar becomes
     * jars/gen_beans.jar under the application directory.
     */
    public final static String GEN_JAR_PREFIX = "gen_";
    
    /**
     * Receives the data source reference from perform and the generated jar from
     * packGeneratedFilesInJar.
     */
    private ApplicationInitialStarter parentAction;
    
    
    public EntityModuleDeployer(Module module, ApplicationContext appCtx, ApplicationInitialStarter parentAction) {            
      this.workDir = appCtx.getWorkDir();                  
      this.appName = appCtx.getApplicationName();        
      this.earLoader = appCtx.getLoader();              
      this.module = module;
      this.parentAction = parentAction;
      // loadContext must be assigned before initClassPath runs, because initClassPath asks it for
      // the frame loader's resource names.
      loadContext = ServiceFrameServerImpl.getService().getServiceContext().
      getCoreContext().getLoadContext();        
      initClassPath();        
    }
    
    
    @Override
    public List commit() {
      return Collections.EMPTY_LIST;
    }   
    
    
    @Override
    public String getName() {
      // A fixed display name for this action.
      return new String("Entity module deployer");
    }
    
    
    @Override
    public List perform() throws ActionException {

      ArrayList warnings = new ArrayList();
      // The descriptor field must be set before deploySingleJar, since it and every helper it
      // calls read this field.
      descriptor = Actions.ModuleParser.ModuleRepository.getEJBJarDescriptor(module);      
      deploySingleJar(new File(workDir), warnings);
            
      // When the module has a schema model, its data source name is registered on the parent as a
      // reference of type javax.sql.DataSource.
      if (descriptor.getSchemaModel()!=null) {
        String dsName = descriptor.getSchemaModel().getDSName();
        parentAction.addRef(dsName, DataSource.class.getName());
      }          
      
      return warnings;
    
    }
        
    
    @Override
    public List rollback() {
      return Collections.EMPTY_LIST;
    }
    
    
    private void initClassPath() {
      // Both sets start empty on each call, so the classpath is built only from what follows.
      mainClassPath = new HashSet();
      crossClassPath = new HashSet();
      
      // MainClassPath :
      String compilerPathProperty =
        ServiceFrameServerImpl.getService().getServiceContext().getServiceState().getProperty(COMPILER_PATH);
      // The CompilerPath service property is optional; it is added only when set.
      if (compilerPathProperty != null) {
        mainClassPath.add(compilerPathProperty);
      }
      
      SystemMonitor monitor =
        ServiceFrameServerImpl.getService().getServiceContext().getContainerContext().getSystemMonitor();
      // Adds the jars of fixed named services, then interfaces, then libraries; entries land in a
      // HashSet, so a jar shared by several components appears once.
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("iiop").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("p4").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("ejb").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("timeout").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("deploy").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getService("connector").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("security").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("cross").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("webservices").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("container").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("transactionext").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getInterface("resourcecontext_api").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("ejb20").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("jms").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("mail").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("opensql").getJars());
      AdminUtils.addJarsForClasspath(mainClassPath, monitor.getLibrary("j2eeca").getJars());     
      
      // The parent of this class's loader is used as the frame loader, and every resource name it
      // reports is added as a classpath jar.
      ClassLoader frameLoader = getClass().getClassLoader().getParent();
      String[] frameJars = loadContext.getResourceNames(frameLoader);
      AdminUtils.addJarsForClasspath(mainClassPath, frameJars);
      
      // CrossClassPath :
      crossClassPath.addAll(mainClassPath);        
    }
    
    
    /**
     * Init arrays with indexes of jars in which  pool model will be used.
     */
    
    protected static void initUseIndexArr(EJBJarDescriptor ejbJarDescr) {
        // Gives each descriptor slot 0 of a six-slot use index: the number of earlier descriptors
        // that share its bean class name, plus ten times the jar index. For example, with jar
        // index 2 and classes A, A, B in that order, the values are 20, 21 and 20. A descriptor
        // with a null class name keeps all zeros, without the jar offset.
        Collection descriptors = ejbJarDescr.getSortedDeploymentDescriptors();
        int jarIndex = ejbJarDescr.getJarIndex() * 10;
        Hashtable usedFiles = new Hashtable();
        
        //init the pool index
        for (Iterator it = descriptors.iterator(); it.hasNext();) {
            DeploymentDescriptor descr = (DeploymentDescriptor) it.next();
            Integer inx = null;
            // A fresh array per descriptor; only slot 0 is written here, and the other five stay
            // 0.
            int[] useIndex = new int[6];
            String beanClassName = descr.getClassName();
            if  (beanClassName != null) {
                // The first sighting stores 1, so the next descriptor with the same class gets
                // occurrence 1.
                if ((inx = (Integer) usedFiles.get(beanClassName)) == null) {
                    useIndex[0] = 0;
                    usedFiles.put(beanClassName, new Integer(1));
      
                } else {
                    useIndex[0] = inx.intValue();
                    usedFiles.put(beanClassName, new Integer(useIndex[0] + 1));
                }
                // The jar offset is applied after counting, so counts from different jars start
                // from different bases.
                useIndex[0] += jarIndex;
            }
      
            descr.setUseIndex(useIndex);
        }
    }
    
    
    /**
     * Builds the classpaths and a unique temporary directory, then generates sources from the
     * schema model and compiles them. After that it enhances the application jar and packs the
     * temporary directory into the generated jar, in that order. Any generation or compile failure
     * surfaces as ActionException.
     */
    public void deploySingleJar(File appDir, List warnings) throws ActionException {
            
      // Both strings already end with a path separator, so appending the temp directory and
      // another separator keeps the list well formed.
      String[] appClassPaths = makeCompilerClassPaths(warnings);
      String appMainClassPath = appClassPaths[0];
      String appCrossClassPath = appClassPaths[1];
            
      // The millisecond timestamp makes the directory distinct per run, e.g.
      // appDir/temp/temp1700000000000.
      File tempDir = new File(appDir, "temp" + sepChar
                                    + "temp" + System.currentTimeMillis());
      
      tempDir.mkdirs();
      
      //we add the tempdir temporary to the classpath because we 
      //have to compile generated files
      appMainClassPath = appMainClassPath + tempDir.getPath() + pathSep;
      appCrossClassPath = appCrossClassPath + tempDir.getPath() + pathSep;
      
      if (LOCATION.beDebug()) {
        LOCATION.logT(100, "DeploymentActions.deploySingleJar()\n"
                                         + ", AppFolder: " + appDir + "\n"
                                         + ", TempDir: " +  tempDir + "\n"
                                         + ", AppMainClassPath: " + appMainClassPath + "\n"
                                         + ", AppCrossClassPath: " + appCrossClassPath);
      }
            
      // Creates one package directory per bean class, e.g. com.acme.OrderBean gives
      // tempDir/com/acme. A class without a dot gets no directory.
      Collection descriptors = descriptor.getSortedDeploymentDescriptors();
      for (Iterator it = descriptors.iterator(); it.hasNext();) {
                
        DeploymentDescriptor descr = (DeploymentDescriptor) it.next();
        String beanClassName = descr.getClassName();
        if (beanClassName != null) {
          int index0 = beanClassName.lastIndexOf(".");
          if (index0 > -1) {                    
             new File(tempDir, beanClassName.substring(0,index0).replace('.', sepChar))
                            .mkdirs();
          }
        }
      }
            
      Vector generatedJavaFiles = new Vector();
                  
      // Generate classes and interfaces for entity beans

      SchemaModelImpl schema = descriptor.getSchemaModel();
      // Runs even without a schema and then returns an empty vector, which makes enhanceAppJar
      // return before touching the application jar. It also copies use indexes onto the persistent
      // objects.
      Vector cmp11Descr = fillCMP11DescriptorsForBytecodeEnhancement(schema);
      if (schema != null) {
        try {
          XMLPmGenerator xmlPmGenerator = new XMLPmGenerator(schema, earLoader);
          int abstractSchemaId = schema.getJarIndex();
          // The many-to-many generator is keyed by the schema's jar index.
          XMLPmM2MGenerator xmlM2MPmGen = new XMLPmM2MGenerator(schema, abstractSchemaId);
          PersistentObjectImpl[] persistentObjects = (PersistentObjectImpl[])
              schema.getAllPersistentObjects();
          for (int i= 0; i < persistentObjects.length; i++ ) {
                                    
            PersistentObjectImpl persistentObject = persistentObjects[i];
            // Each persistent object gets its own XML file, e.g. temp0PM.xml. processXSLT pairs
            // the j-th returned class name with the j-th stylesheet, here beanpersistent.xsl then
            // beanPM.xsl. A third returned name would index past the two-entry array and fail as
            // ActionException.
            String pmXmlFileName = tempDir.getPath() + sepChar + "temp" + i + "PM.xml";
            String genClassNames[] =
                  xmlPmGenerator.generateXml(persistentObject, pmXmlFileName);
                        
            processXSLT(genClassNames, pmXmlFileName,
             // transform xsls by generating entity classes and interfaces
             new String[] {pmXsls[0],pmXsls[1]}, tempDir, generatedJavaFiles);
          }
                    
          
          // For relation id 7 in jar index 3, this writes tempM2M7PM.xml and produces
          // many2many3/PersistentM2M7.java through beanpersistentM2M.xsl. mkdirs simply returns
          // false when the directory already exists from an earlier relation.
          M2MRelationDescriptor[] m2mRel = schema.getM2MRelations();
          for (int j=0; j < m2mRel.length; j++) {
                          
            String xmlM2MFileName = tempDir.getPath() + sepChar + "tempM2M"
                  +m2mRel[j].getRelationId() +"PM.xml";
                                
            xmlM2MPmGen.generateXml(m2mRel[j], xmlM2MFileName);
            new File(tempDir.getPath() + sepChar + "many2many"
                        + descriptor.getJarIndex()).mkdirs();        
            processXSLT(new String[] { "many2many" + descriptor.getJarIndex()
                  + sepChar + "PersistentM2M" + m2mRel[j].getRelationId() },
                  xmlM2MFileName,
                  // transform xsls by generating many2many interfaces
                  new String[] { pmXsls[4] }, tempDir, generatedJavaFiles);
          }
        } catch (Exception e) {
          // Any failure while generating XML or sources is wrapped, so partial output remains in
          // the temp directory.
          throw new ActionException(e);
        }
      }
            
      // Source paths are relative to the temp directory, which is passed as the compile base
      // together with the main classpath built above.
      try {
        // compile all generated classes
        AdminUtils.compile(appMainClassPath, tempDir.getPath(),
         (String [])generatedJavaFiles.toArray(
                  new String[generatedJavaFiles.size()] ));
      } catch (DeploymentException ioe) {        
        throw new ActionException("Cannot compile generated files", ioe);      
      }        
            
      // Enhancement uses the CMP list collected before generation, and packing comes last so the
      // jar holds the compiled output.
      enhanceAppJar(descriptor.getJarName(), appDir, schema, cmp11Descr);              
      packGeneratedFilesInJar(appDir, tempDir);        
    }
    

    private void processXSLT(String[] fileNames, String xmlFileName,
      String[] xsls, File tempDir, Vector readyJavaFiles)
          throws ActionException {
        
      // A single XML source feeds every stylesheet in this call.
      StreamSource inXML = new StreamSource(xmlFileName);
      FileOutputStream fos = null;
      String fileName = null;
      try {
        for (int j=0; j<fileNames.length; j++) {
                    
          // Maps a class name to a relative source path, e.g. a.b.C becomes a/b/C.java. It is
          // recorded for compilation before the transform runs.
          fileName = fileNames[j].replace('.', sepChar) + ".java";
          readyJavaFiles.add(fileName);
                    
          // Stylesheets are loaded as resources of the class loader registered as service:ejb.
          InputStream xslStream = loadContext.getClassLoader(SERVICE_EJB_LOADER).
                  getResourceAsStream(xsls[j]);
        
          Transformer transformer =
            getSAPTransformerFactory().newTransformer(new StreamSource(xslStream));
        
          transformer.setOutputProperties(transformerProps);
          fos = new FileOutputStream(new File(tempDir, fileName));
          // Both the output file and the stylesheet stream are closed for each file, even when the
          // transform throws.
          try {
            transformer.transform(inXML, new StreamResult(fos));
          } finally {
            fos.close();
            xslStream.close();
          }
        }
      } catch (Exception e) {     
        // Any failure, including I/O and transformer errors, becomes an ActionException carrying
        // only the exception's text.
        throw new ActionException(e.toString());
      }
    }
    
    
    /**
     * Method extracts the classpath for an application and returns it.
     */
    
    public String[] makeCompilerClassPaths(List warnings) {            
      // Clones keep the base sets from initClassPath unchanged, so each call starts from the
      // server classpath alone.
      HashSet appMainCP = (HashSet) mainClassPath.clone();
      HashSet appCrossCP = (HashSet) crossClassPath.clone();

      // Holds reference names already visited, so a shared or cyclic reference is expanded once
      // and the recursion ends.
      Set<String> cache = new HashSet<String>();
      addResourcesToClasspaths(cache, appMainCP, appCrossCP, earLoader, appName, warnings);

      StringBuffer appMainClassPath = new StringBuffer();
      // Every entry is followed by a separator, e.g. {a.jar, b.jar} gives "a.jar:b.jar:" on Unix;
      // HashSet order is unspecified.
      for (Iterator i = appMainCP.iterator(); i.hasNext();) {
        appMainClassPath.append(i.next()).append(pathSep);
      }
      
      StringBuffer appCrossClassPath = new StringBuffer();
      for (Iterator i = appCrossCP.iterator(); i.hasNext();) {
        appCrossClassPath.append(i.next()).append(pathSep);
      }
      
      return new String[] { appMainClassPath.toString(),
                            appCrossClassPath.toString() };
    }      
    
    
    /**
     * Trace location for debug and warning output in this action.
     */
    private static final Location LOCATION = Location.getLocation("com.sap.engine.services.ejb.adapter");
    
    
    /**
     * Walks the loader reference graph depth-first from the application loader. Each loader's
     * resource names are added to both classpath sets, and each referenced loader is followed by
     * name.
     */
    private void addResourcesToClasspaths(Set<String> cache,
                                          HashSet appMainCP,
                                          HashSet appCrossCP,                                         
                                          ClassLoader componentLoader,                                        
                                          String componentName, List warnings) {                
                                          
      LOCATION.logT(100, "addResourcesToClasspaths", " classloader = {0}", new Object[]{componentLoader});
      
      // add all JARs of this component - main
      String[] resources = loadContext.getResourceNames(componentLoader);
      AdminUtils.addJarsForClasspath(appMainCP, resources);
    
      // add all JARs of this component - cross
      AdminUtils.addJarsForClasspath(appCrossCP, resources);
    
      // add the JARs of all referenced components, each one only once
      String[] refs = loadContext.getReferences(componentLoader);
      if (refs != null) {
        for (int i = 0; i < refs.length; i++) {
          // A reference seen before is skipped, and its name is cached before recursing so that
          // cycles stop.
          if (cache.contains(refs[i])) {
            continue;
          }
          cache.add(refs[i]);
          ClassLoader refLoader = loadContext.getClassLoader(refs[i]);
          if (refLoader != null ) {
            addResourcesToClasspaths(cache, appMainCP, appCrossCP, refLoader, refs[i], warnings);
          } else {
            // A reference whose loader cannot be found becomes a warning in the perform result
            // rather than a failure, and the walk continues.
            warnings.add("Loader for reference: " + refs[i] + " of component: " + componentName + " not found!");
          }
        }
      }
    }
    
    
    /**
     * Keeps the original jar as backup/<jarName> and rewrites applicationjars/<jarName>. The
     * enhancer writes its classes first; then every old entry is copied, and ZipOutputStream
     * rejects a name already written with ZipException, so those entries are skipped. The enhanced
     * classes therefore replace their originals while all other entries carry over.
     */
    private void enhanceAppJar(String jarName, File appRootDir,
            SchemaModelImpl schema, Vector cmp11Descr) throws ActionException {
            
      try {                                                     
        
        File backupFile = new File(appRootDir.getPath() + sepChar + "backup",  jarName);        
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, "DeploymentActions.enhanceAppJar()"
                                          + "\n, JarName: " + jarName + "\n"
                                          + ", AppRootDir: " + appRootDir.getAbsolutePath() + "\n"
                                          + ", BackupFile: " + backupFile.getAbsolutePath() + "\n"
                                          + ", Exists: " + backupFile.exists() + "\n"
                                          + ", CMP size: " + cmp11Descr.size());
        }
        // A stale backup from an earlier run is removed; failing to delete it is only logged as a
        // warning.
        if (backupFile.exists()) {
          if (!backupFile.delete()) {
            if (LOCATION.beWarning()) {
              LOCATION.logT(400
                         ,  "DeploymentActions.enhanceAppJar()"
                          + ", Cannot delete BackupFile '" + backupFile.getAbsolutePath() + "'"
                          + ", Not able to delete due to backward compatibility since"
                          + " the jar file is added as a resource to the temporary initial start class loader."); 
            }
          }      
        }
              
        // Nothing to enhance
        if (cmp11Descr.size() == 0) {            
          // With no object to enhance, the application jar is left untouched.
          return;
        }
                  
        // copy the application jar to the backup folder and delete the original
              
        File appJar = new File(appRootDir.getPath() + sepChar + "applicationjars", jarName);
                
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, "DeploymentActions.enhanceAppJar()"
                                          + "\n, AppJar: " + appJar.getAbsolutePath() + "\n"
                                          + ", BackupFile: " + backupFile.getAbsolutePath() + "\n"
                                          + ", Copy AppJar to Backup ...");
        }
                
        // After this copy the backup holds every original class, which is the source read below.
        AdminUtils.copyFile(appJar, backupFile);
        if (!appJar.delete()) {
        }
        // all classes are in the backup
        File oldJarFile = new File(appRootDir.getPath() + sepChar + "backup", jarName);
                
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, "DeploymentActions.enhanceAppJar()"
                                          + "\n, OldJarFile: " + oldJarFile.getAbsolutePath() + "\n"
                                          + ", NewJarFile: " + appJar.getAbsolutePath() + "\n"
                                          + ", Enhance and save the modified file in the applicationjars folder ...");
        }
                
        ZipFile oldJar = null;
        ZipOutputStream newJar = null;
        try {
          oldJar = new ZipFile(oldJarFile);
          // Opening the output stream creates or truncates the application jar at its original
          // path.
          newJar = new ZipOutputStream(new FileOutputStream(appJar));
        
          Enumeration e = cmp11Descr.elements();
          while (e.hasMoreElements()) {
            // Each collected persistent object is enhanced from the old jar into the new one
            // before any plain copying, so its entries claim their names first.
            EntityEnhancer.generate((PersistentObjectImpl) e.nextElement(), oldJar, newJar);
          }
          // move the Jar content to new Jar
          // except the classes that were enhanced!
          Enumeration e1 = oldJar.entries();
          while (e1.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e1.nextElement();
            try {
              // A duplicate name, i.e. a class already written by the enhancer, throws here; it is
              // traced and skipped.
              newJar.putNextEntry(new ZipEntry(entry.getName()));
            } catch (ZipException zipe) {
              EJBResourceAccessor.location
                                  .traceThrowableT( 300
                                            , "Exception in DeploymentActions.enhanceAppJar(...): Cannot write new jar entry "
                                              + entry.getName() + ". Reason: "
                                            , zipe);
              continue;
            }
            InputStream in = oldJar.getInputStream(entry);
            // The whole entry is read into memory and written as a single block.
            newJar.write(AdminUtils.read(in));
            newJar.closeEntry();
          }
        } catch (DeploymentException e) {
            throw new ActionException("", e);
        } catch (IOException e) {
            throw new ActionException("", e);
        } finally {
          // Both archives are closed even on failure; an IOException from closing reaches the
          // outer catch and becomes ActionException.
          if (newJar != null) {
            newJar.close();
          }
          if (oldJar != null) {
            oldJar.close();
          }
        }
      } catch (IOException ioe) {
        throw new ActionException("", ioe);
      }
    }
  
  
    /**
     * Sets the use index of every persistent object and collects those
     * whose CMP version is not 32 for bytecode enhancement.
     */
  
    private Vector fillCMP11DescriptorsForBytecodeEnhancement(SchemaModelImpl schema) {
      // For each persistent object it looks up the deployment descriptor by bean name, which is
      // cast to CMPEntityDescriptor. Slot 0 of its use index is copied to the persistent object,
      // so that array must already be set, as initUseIndexArr does.
      Vector cmp11Descr = new Vector();
      if (schema != null) {
  
        PersistentObjectImpl[] persistentObjects = (PersistentObjectImpl[])
                              schema.getAllPersistentObjects();
  
        for (int i= 0; i < persistentObjects.length; i++ ) {
  
          PersistentObjectImpl persistentObject = persistentObjects[i];
  
          String ejbName = persistentObject.getObjectDescr().getBeanName();
          CMPEntityDescriptor cmpDescr = (CMPEntityDescriptor)
                                     descriptor.getDeploymentDescriptor(ejbName);
          persistentObject.setUseIndex(cmpDescr.getUseIndex()[0]);
  
          // Only objects whose descriptor reports a CMP version other than 32 are queued for
          // enhancement.
          if (cmpDescr.getCmpVersion() != 32) {
            cmp11Descr.add(persistentObject);
          }
        }
      }
      return cmp11Descr;
    }
    
    
    private void packGeneratedFilesInJar(File appDir, File tempDir)        
            throws ActionException {
      
      try {
        File genJarsDir = new File(appDir, "jars");
        genJarsDir.mkdirs();              
        // The generated jar goes into the application's jars folder under the module jar name with
        // the gen_ prefix.
        String genJarName = genJarsDir.getPath() + sepChar + GEN_JAR_PREFIX + descriptor.getJarName();
              
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, "DeploymentActions.packGeneratedFilesInJar()"
                                          + "\n, GenJarName: " + genJarName + "\n"
                                          + ", GenJarsDir: " + genJarsDir.getAbsolutePath() + "\n"
                                          + ", Pack generated files in jars folder ...");
        }                
        // pack the generated files into a jar and add it to the parent action
        if (AdminUtils.makeJar(tempDir, genJarName)) {        
          File gen_jarFile = new File(genJarName);
          if (gen_jarFile.exists()) {
            parentAction.addJar(gen_jarFile);
          } else {
            throw new IllegalStateException("File " + genJarName + " cannot be found.");
          }                
        }    
      } catch (IOException ioe) {        
        throw new ActionException("Cannot create application archives.", ioe);
      }            
    }
    
    
    /*
     * Lazily creates and caches the transformer factory.
     */
    private TransformerFactory getSAPTransformerFactory() {
      // The first call creates the factory and later calls reuse the same instance.
      if (factory == null) {
        factory = TransformerFactory.newInstance();
      }
      return factory;
    }    
  }    
  
}
