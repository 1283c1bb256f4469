/*
 * Acts as a web container extension that serves as its own deploy and lifecycle handler for web
 * modules. On deploy it copies property files from the module's WEB-INF/webdynpro folder into the
 * module configuration, records the module root path, registers the application in a cache of
 * deployable objects and then notifies the deployment hook. On start it records the root path
 * again, registers the application and adds the dispatcher servlet with URL mappings unless the
 * JSF servlet is declared. Remove and stop drop the root path in a finally block, and deploy and
 * remove share one lock unless a system property disables it. The deployable-object cache is built
 * lazily from the extension context's module list, so init must run before anything reads that
 * context.
 */
package com.sap.engine.services.webdynpro.webcontainer.extension;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.DeployInfo;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerDeploy;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerDeployExtended;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerLifecycle;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebModuleDeployContext;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WCEConfigurationException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionWarningException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtension;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtensionContext;
import com.sap.engine.services.servlets_jsp.webcontainer_api.module.IWebModule;
import com.sap.engine.services.servlets_jsp.webcontainer_api.module.IWebModuleContext;
import com.sap.engine.services.servlets_jsp.webcontainer_api.module.ServletDeclaration;
import com.sap.engine.services.webdynpro.WebDynproDeploymentHook;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPartType;
import com.sap.tc.webdynpro.services.sal.deployment.core.DeployableObjectInternal;
import com.sap.tc.webdynpro.services.sal.deployment.core.IDeployableObject;
import com.sap.tc.webdynpro.services.sal.deployment.core.ModuleDescriptor;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance is returned by both getWebDeployHandler and getWebLifecycleHandler, so the deploy,
 * remove, start and stop callbacks all share the root-path map and the deployable-object cache.
 */
public class ExtensionHandler implements IWebContainerExtension, IWebContainerDeployExtended, IWebContainerLifecycle {

  public static final String LOGOFF_SERVLET = "/_wd_execute_logout"; // the URL Pattern for Logoff Servlet
  public static final String LOGOFF_REDIRECT_URL_NAME = "logoffurl";  // Name of parameter for redirect

  private static final String DESCRIPTOR_NAME = "webdynpro.xml";  // Name of WD Descriptor
  private static final String WD_DISPATCHER_SERVLET_NAME = "dispatcher";  // Name of WD DispatcherServlet
  private static final String WD_DISPATCHER_SERVLET_CLASSNAME = "com.sap.tc.webdynpro.serverimpl.wdc.DispatcherServlet";  // Class Name of WD DispatcherServlet
  private static final String WD_JSF_SERVLET_NAME = "WDFacesServlet";  // Name of WD JSFServlet
  private static final String WD_JSF_SERVLET_CLASSNAME = "com.sap.tc.webdynpro.faces.webapp.FacesServlet";  // Class Name of WD JSFServlet

  /**
   * Besides naming the system property, this interned literal is the monitor for deploy and
   * remove, so every instance in the VM, and any other code locking the same literal, uses that
   * one lock.
   */
  private static final String SYS_PARAM_DEPLOY_UNSYCH = "sap.wd.deploy.unsynchronized";
  
  // WebContainer Extension Context
  private IWebContainerExtensionContext extensionContext = null;

  // Rootpathes for Web Modules
  private Map<String, String> rootPaths = Collections.synchronizedMap(new HashMap<String, String>());// map of moduleName->root path

  // Registered WD Objects
  private volatile Map<String, IDeployableObject> deployableObjects = null;

  /**
   * The service context is ignored; context-based lookups work only after init supplies the
   * extension context.
   */
  public ExtensionHandler(ApplicationServiceContext s_context) {
  }//constructor


  /**
   * With the context cleared, getExtensionContext throws, so a later cache rebuild catches that
   * exception and leaves an empty map.
   */
  public void destroy() {
    extensionContext = null;
  }//destroy


  public void init(IWebContainerExtensionContext context) {
    extensionContext = context;
  }//init


  public IWebContainerDeploy getWebDeployHandler() {
    return this;
  }//getWebDeployHandler

  public IWebContainerLifecycle getWebLifecycleHandler() {
    return this;
  }


  /**
   * The application name is computed before taking the lock; exceptions from the internal step
   * propagate, and on success an empty DeployInfo is returned.
   */
  public com.sap.engine.services.servlets_jsp.webcontainer_api.container.DeployInfo onDeploy(IWebModule module, String root, IWebModuleDeployContext ctx) throws WebContainerExtensionDeploymentException{
    String fullAppName = getAppName(module);
    // Locking is the default; only the property value "true" selects the unlocked branch.
    if (isDeploymentSynchronized()) {
      synchronized (SYS_PARAM_DEPLOY_UNSYCH) {
        onDeployInternal(fullAppName, module, root, ctx);
      }
    }
    else {
      // Logged at error level on every unlocked deploy so that the test mode shows up in the logs.
      Procedures.DEFAULT_LOGGER.errorT("TESTMODE: Deployment of {0} runs unsynchronized. For productive use please remove VM option {1}.", new Object[]{fullAppName, SYS_PARAM_DEPLOY_UNSYCH});
      onDeployInternal(fullAppName, module, root, ctx);
    }
    return new DeployInfo();
  }//onDeploy
  
  /**
   * Steps run in a fixed order: store the root path, save property sheets, read the application's
   * module names, cache the application, notify the hook; a failure at any step skips the later
   * ones.
   */
  private void onDeployInternal(String fullAppName, IWebModule module, String root, IWebModuleDeployContext ctx) throws WebContainerExtensionDeploymentException {
      Procedures.debug("onDeploy module {0}, root {1}, ctx {2}", new Object[]{module,root,ctx});

      // Store Web Module
      String fullModuleName = Procedures.constructModuleName( module.getVendor(), module.getApplicationName(), module.getModuleName()); 
      // The key is built from vendor, application and module name, the same form that onStart and
      // onRemove use for put and remove.
      rootPaths.put(fullModuleName, root);

      // savePropertySheetsInDB appends "webdynpro" to this path to find the property files.
      String path = root + File.separator + "WEB-INF";
      String[] webModuleNames;

      // Update PropertySheets
      try {
        // Every exception, including a deployment exception already thrown inside, is logged and
        // wrapped again with the module in the message.
        savePropertySheetsInDB(ctx.getMyWebModuleConfigWrite(), path, fullAppName);

        webModuleNames = null;
      }
      catch (Exception e) {
        Procedures.DEFAULT_LOGGER.traceThrowableT(500, "Cannot save property sheets for web module {0} in the database", new Object[]{module}, e);
        throw new WebContainerExtensionDeploymentException("Cannot save property sheets for web module " + module + " in the database", e);
      }

      try {
        // These are the names of all web modules in this application; passing them lets the cached
        // object record its module list the first time.
        webModuleNames = ctx.getMyWebModules();
      }
      catch (WCEConfigurationException ce) {
        throw new WebContainerExtensionDeploymentException("Cannot obtain web module names for application " + fullAppName, ce);
      }

      // The application is cached before the deployment hook is told about it.
      newJ2EEApplicationDeployed(module, webModuleNames);

      // The hook is reached only if the property sheets were saved and the module names were read.
      WebDynproDeploymentHook.getInstance().onDeploy(fullAppName);
  }


  public void onRemove(IWebModule module, IWebModuleDeployContext ctx) {
    String fullAppName = getAppName(module);
    
    if (isDeploymentSynchronized()) {
      synchronized (SYS_PARAM_DEPLOY_UNSYCH) {
        onRemoveInternal(fullAppName, module, ctx);
      }
    }
    else {
      Procedures.DEFAULT_LOGGER.errorT("TESTMODE: Undeployment of {0} runs unsynchronized. For productive use please remove VM option {1}.", new Object[]{fullAppName, SYS_PARAM_DEPLOY_UNSYCH});
      onRemoveInternal(fullAppName, module, ctx);
    }
  }//onRemove

  /**
   * The hook is notified first and the cache entry is removed next; the finally block drops the
   * root path even if either of those throws.
   */
  private void onRemoveInternal(String fullAppName, IWebModule module, IWebModuleDeployContext ctx) {
    try {
      WebDynproDeploymentHook.getInstance().onRemove(fullAppName);
      j2eeApplicationRemoved(module);
    }
    finally  {
      String fullModuleName = Procedures.constructModuleName(module.getVendor(), module.getApplicationName(), module.getModuleName());
      rootPaths.remove(fullModuleName);
    }
  }

  /**
   * These IWebContainerDeploy overloads only log an error, and this one returns null, because the
   * extended interface's variants carry the deploy context.
   */
  public com.sap.engine.services.servlets_jsp.webcontainer_api.container.DeployInfo onDeploy(IWebModule models, String root) {
    Procedures.DEFAULT_LOGGER.errorT("Method onDeploy for web module {0} invoked on WD extension. WD extension implements IWebContainerDeployExtended interface, so the methods from IWebContainerDeploy should not be invoked.", new Object[]{models});
    return null;
  }//onDeploy


  public void onRemove(IWebModule models) {
    Procedures.DEFAULT_LOGGER.errorT("Method onRemove for web module {0} invoked on WD extension. WD extension implements IWebContainerDeployExtended interface, so the methods from IWebContainerDeploy should not be invoked.", new Object[]{models});
  }//onRemove

  
  /**
   * The root path here comes from the local deployment folder and replaces whatever the deploy
   * step stored under the same module key.
   */
  public void onStart(IWebModuleContext moduleContext) throws WebContainerExtensionDeploymentException {
    String fullAppName = getAppName(moduleContext.getWebModule());
    String rootPath = moduleContext.getLocalDeploymentFolder().getAbsolutePath();

    IWebModule module = moduleContext.getWebModule();
    String fullModuleName = Procedures.constructModuleName( module.getVendor(), module.getApplicationName(), module.getModuleName()); 
    rootPaths.put(fullModuleName, rootPath);

    // Null module names leave an existing cached object's module list untouched and do not
    // initialise one for a new object.
    newJ2EEApplicationDeployed(fullAppName, null);
    
    // Servlet injection runs before the hook's onStart, so an IllegalStateException from a
    // conflicting servlet class stops the start before the hook is called.
    injectServlet(moduleContext, fullAppName);
    
    WebDynproDeploymentHook.getInstance().onStart(fullAppName);
  }

  /**
   * Unlike remove, stop keeps the application's cache entry and drops only the root path, in a
   * finally block so it is removed even if the hook throws.
   */
  public void onStop(IWebModuleContext moduleContext) throws WebContainerExtensionWarningException {
    try {
      String fullAppName = getAppName(moduleContext.getWebModule());
      WebDynproDeploymentHook.getInstance().onStop(fullAppName);      
    }
    finally {
      IWebModule module = moduleContext.getWebModule();
      String fullModuleName = Procedures.constructModuleName( module.getVendor(), module.getApplicationName(), module.getModuleName()); 
      rootPaths.remove(fullModuleName);
    }
  }
  
  /**
   * Return current WebContainer Extension Context
   *
   */
  public IWebContainerExtensionContext getExtensionContext() throws WebDynproRuntimeException{
    // The context is null before init and after destroy; every public lookup that goes through
    // this method fails in those states.
    if ( extensionContext == null )
      throw new WebDynproRuntimeException("The WebDynpro WCE is not initialized yet or is destroyed!");

    return extensionContext;
  }//getExtensionContext


  /**
   * Return input stream for the Root WebDynpro Descriptor <code>webdynpro.xml</code>
   *
   */
  public InputStream getDescriptor(ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException {
    // The module is looked up by the descriptor's module name, and the open stream goes to the
    // caller; a missing webdynpro.xml becomes a runtime exception.
    IWebModule module = getWebModule(moduleDescriptor);
    if (module == null) {
      throw new WebDynproRuntimeException("Cannot find the WebDynpro module "+ moduleDescriptor.toString());
    }

    try {
      return module.getDescriptor(DESCRIPTOR_NAME).getInputStream();
    }
    catch (FileNotFoundException fnfe) {
      throw new WebDynproRuntimeException(fnfe);
    }


  }//getDescriptor

  
  private String getAppName(IWebModule module) {
    String app = Procedures.constructAppName(module.getVendor(), module.getApplicationName());
    return app;
  }
  /**
   * 
   * @param appName full app name: <vendor>/<name>
   * @return the web module of the application, or null if it has none
   */
  public IWebModule getWebModule(String appName) throws WebDynproRuntimeException {
    // Zero modules yields null and more than one throws, so an application qualifies only with
    // exactly one web module.
    String[] modules = getExtensionContext().getMyWebModules(appName);
    if (modules == null || modules.length == 0)
      return null;
    if (modules.length > 1)
      throw new WebDynproRuntimeException("There are more than one WebDynpro modules in application: " + appName);
    IWebModule module = getExtensionContext().getWebModule(modules[0]);
    return module;
  }

  public IWebModule getWebModule(ModuleDescriptor module) throws WebDynproRuntimeException {
    // The result can be null when the context knows no module of that name; getDescriptor checks
    // for this.
    IWebModule result = getExtensionContext().getWebModule(module.getModuleName());

    return result;
  }

  
  /**
   * Despite the parameter name, the map keys are full module names built from vendor, application
   * and module.
   */
  public String getRootPath(String appName) {
    return rootPaths.get(appName);
  }

  public String getRootPath(ModuleDescriptor md) {
    // A lookup hits only if this two-argument form produces the same string as the three-argument
    // form used when the path was stored.
    String moduleName = Procedures.constructModuleName( md.getFullAppName(), md.getModuleName());
    return rootPaths.get(moduleName);
  }


  /**
   * Update Property Sheets from Properties
   */
  private void savePropertySheetsInDB(Configuration config, String resourcePath, String appName) throws WebContainerExtensionDeploymentException {
    String resDir = resourcePath + File.separator + "webdynpro";
    // Separators are normalised to the platform: with '/' as separator, backslashes become '/',
    // and otherwise forward slashes become the platform separator. For example, on Windows
    // "C:/apps/m\WEB-INF\webdynpro" becomes "C:\apps\m\WEB-INF\webdynpro".
    resDir = (File.separatorChar == '/') ? resDir.replace('\\', File.separatorChar) : resDir.replace('/', File.separatorChar); // change file separator if needed
    File baseDir = new File(resDir);

    // A missing directory is only a warning, so deployment continues without property sheets.
    if (baseDir.exists() && baseDir.isDirectory()) {
      try {
        ConfigurationUpdate.updateConfiguration(config, baseDir);
      }
      catch (Exception exp) {
        Procedures.DEFAULT_LOGGER.traceThrowableT(500, "Cannot save WD property sheets for application {0}", new Object[]{appName}, exp);
        // The application name is passed as a message argument for the {0} placeholder rather than
        // concatenated.
        throw new WebContainerExtensionDeploymentException("Cannot save WD property sheets for application {0}", new Object[]{appName}, exp);
      }
    }
    else {
      Procedures.DEFAULT_LOGGER.warningT("Directory {0} does not exist, hence no property sheets are read.", new Object[]{baseDir});
    }
  }


  /** Returns an array of deployed objects in application server.
    **/
  public String[] getDeployedObjects() {
    // The map is always rebuilt under this instance's lock, but the field is read after the lock
    // is released; the volatile field makes the newly assigned map visible.
    synchronized (this) {
      forceInitDeployableObjectsMap();
    }
    Collection<String> keys = deployableObjects.keySet();
    return keys.toArray(new String[keys.size()]);
  }


  /** Returns an array of deployed objects in application server.
    **/
  public IDeployableObject[] getDeployableObjects() {
    // The same full rebuild as getDeployedObjects, returning the cached objects instead of their
    // application names.
    synchronized (this) {
      this.forceInitDeployableObjectsMap();
    }
    Collection<IDeployableObject> values = deployableObjects.values();
    return values.toArray(new IDeployableObject[values.size()]);
  }


  /**
   * Only builds the map when it is missing, never rebuilds it, so an application appears here only
   * after the first build or after newJ2EEApplicationDeployed has added it.
   */
  public IDeployableObject getDeployableObject(String appName) {
    initDeployableObjectsMap();
    return deployableObjects.get(appName);
  }


  private void initDeployableObjectsMap() {
    // Unlocked fast check of double-checked init; a thread that sees null enters the locked branch
    // and checks again.
    if (deployableObjects != null)
      return;

    // This is the same monitor that the synchronized cache methods hold, so they re-enter it when
    // they call this method.
    synchronized (this) {
      if (deployableObjects == null)
        forceInitDeployableObjectsMap();
    }
  }//initDeployableObjectsMap


  /**
   * Callers shown here hold this instance's lock. The rebuild keeps the existing object for each
   * application still listed, so state such as an initialised module list survives, and it drops
   * applications that are no longer listed.
   */
  private void forceInitDeployableObjectsMap() {
    // The snapshot is taken before scanning so the old entries can be reused while the field still
    // serves readers.
    Map<String, IDeployableObject> oldDeployableObjects = new HashMap<String, IDeployableObject>();
    if (deployableObjects != null) {
      oldDeployableObjects.putAll(deployableObjects);
    }
    // A new map is filled while the field keeps the old one; the field is replaced only after the
    // scan, so concurrent readers see a complete map.
    Map<String, IDeployableObject> newDeployableObjects = Collections.synchronizedMap(new HashMap<String, IDeployableObject>());

    try {
      String[] webModules = getExtensionContext().getMyWebModules();
      // A null module list leaves the new map empty, which clears the cache once it is assigned.
      if ( webModules != null ){
        // With old entries present, each listed application reuses its old object or gets a new
        // one; with none present, every application gets a new object.
        if (oldDeployableObjects.size() > 0) {
          /* This is the case, when there are some old applications in the cache. Therefore they should be copied. --> long, slow way */
          for (String moduleName : webModules) {
            IWebModule module = getExtensionContext().getWebModule(moduleName);
  
            String appName = Procedures.constructAppName(module.getVendor(), module.getApplicationName());
            // Several modules can share one application name; the first creates or reuses the
            // entry and later ones are skipped. For example, modules m1 and m2 of vendor/app yield
            // one entry.
            if (newDeployableObjects.get(appName) == null) {
              IDeployableObject oldDO = oldDeployableObjects.get(appName);
              if (oldDO != null) {
                newDeployableObjects.put(appName, oldDO);
              }
              else {
                newDeployableObjects.put(appName, DeployableObjectInternal.createDeployableObjectInternal(appName));
              }
            }
          }//for all web modules
        }
        else {
          /* This is the case, when the cache was empty - initialization of the map, without saving any old values --> short, fast way */
          for (String moduleName : webModules) {
            IWebModule module = getExtensionContext().getWebModule(moduleName);
  
            String appName = Procedures.constructAppName(module.getVendor(), module.getApplicationName());
            if (newDeployableObjects.get(appName) == null) {
              newDeployableObjects.put(appName, DeployableObjectInternal.createDeployableObjectInternal(appName));
            }
          }//for all web modules
        }
      }
    }
    catch (WebDynproRuntimeException wRe){
      Procedures.DEFAULT_LOGGER.traceThrowableT(500, "Cannot list applications, because the WebDynpro WCE is not available.", wRe);
    }
    // The single volatile write publishes the fully built map to threads reading without the lock.
    deployableObjects = newDeployableObjects;
  }


  /**
   * Instructs the extension that a new web module has been deployed
   *
   */
  private void newJ2EEApplicationDeployed(IWebModule module, String[] myWebModuleNames) {
    // Reduces the module to its application key so that module-level callers share the entry used
    // by the string-based overload.
    String appName = Procedures.constructAppName(module.getVendor(), module.getApplicationName());
    newJ2EEApplicationDeployed(appName, myWebModuleNames);
  }//newJ2EEApplicationDeployed

  /**
   *
   * @param appName <vendor>/<name> !!!
   */
  public synchronized IDeployableObject newJ2EEApplicationDeployed(String appName, String[] myWebModuleNames) {
    // The method is synchronized on this instance, so this lazy build and the lookup-or-create
    // below cannot interleave with a rebuild or a removal.
    initDeployableObjectsMap();

    Procedures.debug("Adding application {0} in the cache.", new Object[]{appName});
    IDeployableObject deplObj = deployableObjects.get(appName);
    if (deplObj == null) {
      deplObj = DeployableObjectInternal.createDeployableObjectInternal(appName);
      deployableObjects.put(appName, deplObj);
    }
    //may the new module simply reimplement an existing application
    if (myWebModuleNames != null && deplObj.getWebModules() == null) {
      // The module list is set only once; once it is non-null, later deploys passing a different
      // list leave it unchanged.
      deplObj.initWebModules(myWebModuleNames);
    }
    return deplObj;
  }//newJ2EEApplicationDeployed
  
  
  /**
   * Instructs the extension that an existing web module has been removed
   *
   */
  private synchronized void j2eeApplicationRemoved(IWebModule module) {
    // The map must exist before removal; if it was never built, it is built here from the modules
    // the context currently lists.
    initDeployableObjectsMap();

    String appName = Procedures.constructAppName(module.getVendor(), module.getApplicationName());
    
    Procedures.debug("Removing application {0} from the cache. Module = {1}", new Object[]{appName, module});

    // The whole application entry goes even though this runs per module, so removing one module
    // drops the cache object for all of its modules.
    deployableObjects.remove(appName);
  }//j2eeApplicationRemoved
  
  /**
   * The comparison is exact and case-sensitive, so a value such as "TRUE" keeps deployment locked.
   */
  private static boolean isDeploymentSynchronized() {
    String property = System.getProperty(SYS_PARAM_DEPLOY_UNSYCH);
    if (property != null && property.equals("true"))
      return false;
    return true;
  }

  private void injectServlet(IWebModuleContext moduleContext, String fullAppName) throws WebContainerExtensionDeploymentException {
    // If the JSF servlet is declared, nothing is injected and only its class is checked.
    String jsfServletClazzName = moduleContext.getServlet(WD_JSF_SERVLET_NAME);
    if (jsfServletClazzName == null) {//automatically inject servlet
      //getting dispatcher servlet class
      String dispatcherServletClazzName = moduleContext.getServlet(WD_DISPATCHER_SERVLET_NAME);
      // The dispatcher servlet is added only when no servlet has that name; an existing one must
      // have exactly the expected class.
      if (dispatcherServletClazzName == null) {
        moduleContext.addServlet(new ServletDeclaration(WD_DISPATCHER_SERVLET_NAME, WD_DISPATCHER_SERVLET_CLASSNAME, null));
      }
      else {
        // A mismatch throws the unchecked IllegalStateException rather than the declared
        // deployment exception.
        if (!WD_DISPATCHER_SERVLET_CLASSNAME.equals(dispatcherServletClazzName))//consistence check
          throw new IllegalStateException("Servlet with name '" + WD_DISPATCHER_SERVLET_NAME + "' is already defined for '"
              + fullAppName + "' but with wrong class ('" + dispatcherServletClazzName + "').");
      }

      //adding mappings for dispatcher servlet
      WDDeployableObjectPart[] appParts =
          DeployableObjectInternal.getDeployableObject(fullAppName).getParts(WDDeployableObjectPartType.APPLICATION);
      // The initial capacity is only a size hint; the list can hold three patterns per application
      // part plus the logoff pattern.
      List<String> urlPatterns = new ArrayList<String>(appParts.length);
      for (WDDeployableObjectPart appPart : appParts) {
        String urlPattern = "/" + appPart.getShortName();
        String urlPatternLong = "/" + appPart.getName();
        String urlPatternDownload = "/" + appPart.getShortName() + "/" + "~wd_cache_" + "/*";

        // Only the short pattern is tested; if it is already mapped, all three of that part's
        // patterns are skipped, so a restart does not add them twice.
        if (!moduleContext.isServletMappingExist(WD_DISPATCHER_SERVLET_NAME, urlPattern)) {
          urlPatterns.add(urlPattern);
          urlPatterns.add(urlPatternLong);
          urlPatterns.add(urlPatternDownload);
        }
      }
      // The logoff pattern is routed to the dispatcher servlet and added on every start, without
      // an existence check.
      urlPatterns.add(LOGOFF_SERVLET);// mapping for logoff servlet
      if (!urlPatterns.isEmpty())
        moduleContext.addServletMapping(WD_DISPATCHER_SERVLET_NAME, urlPatterns.toArray(new String[urlPatterns.size()]));
    }
    else {
      // A JSF servlet declared with a different class stops the start with an
      // IllegalStateException naming the application.
      if (!WD_JSF_SERVLET_CLASSNAME.equals(jsfServletClazzName))//consistence check
        throw new IllegalStateException("Servlet with name '" + WD_JSF_SERVLET_NAME + "' is already defined for '"
            + fullAppName + "' but with wrong class ('" + jsfServletClazzName + "').");
    }
  }


}//ExtensionHandler
