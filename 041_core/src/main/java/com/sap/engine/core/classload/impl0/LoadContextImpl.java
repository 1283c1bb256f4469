package com.sap.engine.core.classload.impl0;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.core.classload.ClassLoaderManagement;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.frame.core.load.ClassLoadingLog;
import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.frame.core.load.SAPLoadingIllegalArgumentException;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.load.res.CompoundEnumeration;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 *  This class is initial implementation of loading core.
 */

public final class LoadContextImpl implements ClassLoaderManager {

  /**
   * Contains references between all available loaders.
   */
  protected HashMapObjectObject loadersMap;

  protected Properties properties;

  private ClassLoaderManagement managementObject=null;

  private boolean runtimeMode =false;
  
  /**
   * Location under which all info, warning and error records of the classloading core are written.
   */
  private static final Location location =Location.getLocation(com.sap.engine.core.classload.impl0.LoadContextImpl.class);
    
  public LoadContextImpl() {
    loadersMap = new HashMapObjectObject();
    // Passing this before the constructor finishes is harmless here because the management object
    // only keeps the reference.
    managementObject=new ClassLoaderManagementImpl(this);
  }

  /**
   * Name of the property that turns on the strict resource order
   * during resource loading.
   */
  private static final String USE_STRICT_RESOURCE_ORDER = "UseStrictResourceOrder";


  /**
   * Initializes the Manager, reading the passed properties object.
   * @param properties The appropriate Properties object from the Bootstrap configuration
   * @return <code>true</code>
   */
  public boolean init(Properties properties) {
    // The properties are copied, so later changes to the caller's object do not affect this
    // manager.
    this.properties = new Properties();
    this.properties.putAll(properties);
    logInfo("init(Properties properties)","kernel_5500",true,null);

    boolean useStrictResourceOrder = false;
    // An exact-case lookup is tried first; only if it fails are the keys scanned
    // case-insensitively, and the first match wins.
    if (properties.size() != 0) {
      String param = properties.getProperty(USE_STRICT_RESOURCE_ORDER);
      if (param == null) {
        Enumeration enumeration = properties.keys();
        while (enumeration.hasMoreElements()) {
          String key = (String) enumeration.nextElement();
          if (key.equalsIgnoreCase(USE_STRICT_RESOURCE_ORDER)) {
            param = properties.getProperty(key);
            break;
          }
        }
      }
      // Only the value "true", in any letter case, turns strict order on; any other value, a
      // missing key or empty properties leaves it off.
      if (param != null && param.toLowerCase().equals("true")) {
        useStrictResourceOrder = true;
      }
    }
    // This is a static setting on ReferencedLoader, so it applies to all loaders, not just the
    // ones registered here.
    ReferencedLoader.setStrictResourceOrder(useStrictResourceOrder);
    return true;
  }

  /**
   * This method will be called after all managers' init() method will be called.
   * Does nothing here.
   */
  public void loadAdditional() {
  }

  /**
   * Sets a boot property to this manager.
   * @param name The name of the property.
   * @param value The value of the property.
   * @return <code>true</code>
   */
  public boolean setProperty(String name, String value) throws IllegalArgumentException {
    // Requires init to have run first; before that the properties object is null.
    properties.put(name, value);
    return true;
  }

  /**
   * Sets boot properties to this manager.
   * @param properties The properties to set.
   * @return <code>true</code>
   */
  public boolean setProperties(Properties properties) throws IllegalArgumentException {
    this.properties.putAll(properties);
    return true;
  }

  /**
   * This method will be called when the framework shutting down. Clears all registered loaders.
   */
  public synchronized void shutDown(Properties properties) {
    // Drops all loader and reference entries at once without invalidating the individual loaders.
    loadersMap.clear();
    logInfo("shutDown(Properties properties)","kernel_5501",true,null);
  }

  /**
   * Returns a copy of the current boot properties.
   * @return The properties. Will NOT be <code>null</code>
   */
  public Properties getCurrentProperties() {
    Properties props = new Properties();
    props.putAll(this.properties);
    return props;
  }

  /**
   * Returns the current boot property for a given key.
   * @param key The key of the property, which value is queried.
   * @return The property value. May be <code>null</code>.
   */
  public String getCurrentProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * Returns the status of this manager.
   * @return always 0.
   */
  public byte getStatus() {
    return 0;
  }

  /**
   * Debug information is not supported by this manager.
   * @param operatorID The component which is requesting the information.
   * @return always <code>null</code>.
   */
  public String getDebugInfo(int operatorID) {
    return null;
  }

  public ManagementInterface getManagementInterface() {
    return managementObject;
  }

  /**
   * Returns the count of the class loaders currently active in the Framework.
   * @return Returns the count of the class loaders currently active in the Framework.
   */
  public synchronized int getClassLoadersCount() {
    return loadersMap.size();
  }

   /**
   * Sets the runtime mode of the classloading core
   */
  public synchronized void setRuntimeMode(){
    runtimeMode = true;
  }

  /**
   *
   * Returns true if we are in runtime mode. Otherwise false.
   * @return runtimeMode
   */
  public synchronized boolean isRuntimeMode(){
    return runtimeMode;
  }

  /**
   * The byte 2 here and the 5 and 4 in logError and logWarning are the only difference between the
   * three log methods.
   */
  public synchronized void logInfo(String subLocation, String message, boolean Id, Object[] params) {
    if(Id){
      if(params!=null)
        ClassLoadingLog.logMessage(location, (byte) 2,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message, params));
      else
        ClassLoadingLog.logMessage(location, (byte) 2,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message));
    }else{
      if(params!=null)
       ClassLoadingLog.logMessage(location, (byte) 2,
           subLocation, message, params);
      else
       ClassLoadingLog.logMessage(location, (byte) 2,
           subLocation, message);
    }
  }

  public synchronized void logError(String subLocation, String message, boolean Id, Object[] params) {
    if(Id){
      if(params!=null)
        ClassLoadingLog.logMessage(location, (byte) 5,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message, params));
      else
        ClassLoadingLog.logMessage(location, (byte) 5,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message));
    }else{
      if(params!=null)
       ClassLoadingLog.logMessage(location, (byte) 5,
           subLocation, message, params);
      else
       ClassLoadingLog.logMessage(location, (byte) 5,
           subLocation, message);
    }
  }

  public synchronized void logWarning(String subLocation, String message, boolean Id, Object[] params) {
    if(Id){
      if(params!=null)
        ClassLoadingLog.logMessage(location, (byte) 4,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message, params));
      else
        ClassLoadingLog.logMessage(location, (byte) 4,
           subLocation, SAPLoadingIllegalArgumentException.formatString(message));
    }else{
      if(params!=null)
       ClassLoadingLog.logMessage(location, (byte) 4,
           subLocation, message, params);
      else
       ClassLoadingLog.logMessage(location, (byte) 4,
           subLocation, message);
    }
  }

  /**
   * Checks whether adding a reference from one loader to another would close a cycle,
   * using the strongly connected components of the reference graph.
   */
  public synchronized boolean isNewCycle(String from, String to) {
    // A pair with an unregistered end is never reported as a cycle.
    if(loadersMap.get(from)==null || loadersMap.get(to)==null) return false;
    boolean result=false;
    Vector v=new Vector();
    Enumeration e=loadersMap.keys();
    while(e.hasMoreElements()) v.add(e.nextElement());
    int to_ind=v.indexOf(to);
    int from_ind=v.indexOf(from);

    // Builds an adjacency list over registry indices and adds the proposed from-to edge only to
    // the from node's row. For example, with A->B and B->C, the proposed C->A puts A, B and C in
    // one component, so the method returns true.
    int g[][]=new int[v.size()][];
    for(int i=0; i<v.size(); i++){
      String refs[]=getReferences((String)v.get(i));
      int gr=refs.length;
      if(i==from_ind) gr++;
      g[i]=new int[gr];
      for(int j=0; j<refs.length; j++){
        // A reference name should always be a registry key because registerReferenceInternal adds
        // both ends to the map; otherwise indexOf would give -1.
        g[i][j]=v.indexOf(refs[j]);
      }
      if(i==from_ind) g[i][refs.length]=to_ind;
    }
    SCCAlgorithm s=new SCCAlgorithm(g);
    int col[]=s.strongComponents();
    // A cycle exists only if another node shares from's strongly connected component once the new
    // edge is in place.
    int new_color=col[from_ind];
    for(int i=0; i<col.length; i++){
      if(from_ind==i) continue;
      if(col[i]==new_color){
        result=true;
        break;
      }
    }
    return result;
  }

  /**
   * Registers a ReferencedLoader. This loader will be registered in this impl.
   * @param loader the ReferencedLoader to be registered
   */
  public synchronized boolean register(ReferencedLoader loader) throws Exception{
    if(loader==null)
      return false;
    // Only one loader may hold the name library:core_lib; a second registration is logged and
    // refused.
    if (loader.getName().equals("library:core_lib") && (this.getClassLoader("library:core_lib")!=null)){
      logError("register(ReferencedLoader loader)","kernel_5504",true,new Object[]{"library:core_lib"});
      return false;
    }
    registerLoader(loader);
    return true;
  }

  /**
   * Unregisters a ReferencedLoader. This loader will be unregistered from this impl.
   * @param loader the ReferencedLoader to be unregistered
   */
  public synchronized boolean unregister(ReferencedLoader loader) throws Exception{
    if(loader==null) return false;
    // The core_lib loader can never be unregistered, and it can never gain outgoing references
    // (see registerReference).
    if(loader.getName().equals("library:core_lib")){
      logError("unregister(ReferencedLoader loader)","kernel_5505",true,new Object[]{"library:core_lib"});
      return false;
    }
    // The loader is invalidated before its registry entry is cleared.
    loader.invalidate();
    unregisterLoader(loader);
    return true;
  }

  /**
   * Registers a reference from one loader to another.
   */
  public synchronized boolean registerReference(String from, String to){
    if(from.equals("library:core_lib")){
      logError("registerReference(String from, String to)","kernel_5506", true,new Object[]{"library:core_lib"});
      return false;
    }
    return registerReferenceInternal(from, to);
  }

  /**
   * Unregisters a reference from one loader to another.
   */
  public synchronized boolean unregisterReference (String from, String to){
    return unregisterReferenceInternal(from, to);
  }

  /**
   * Return the classloader[ReferencedLoader], with given name.
   * @param name the name of the ReferencedLoader
   * @return the ReferencedLoader, with given name. Can be null.
   */
  public synchronized ClassLoader getClassLoader(String name){
    LoaderInfo wrapper = (LoaderInfo) loadersMap.get(name);
    if (wrapper != null) {
      return wrapper.getLoader();
    }
    return null;
  }

  /**
   * Returns the names of the loaders referenced by the given loader.
   */
  public synchronized String[] getReferences(String loaderName){
    LoaderInfo info =(LoaderInfo)loadersMap.get(loaderName);
    if(info==null) return new String[0];
    return info.getReferencesTo();
  }

  /**
   * Returns the names of the loaders referencing the given loader.
   */
  public synchronized String[] getReferencesFrom(String loaderName){
    LoaderInfo info =(LoaderInfo)loadersMap.get(loaderName);
    if(info==null) return new String[0];
    return info.getReferencesFrom();
  }

  /**
   * Return the names of the resources, belogs to given loader.
   * @param loaderName the name of the loader.
   * @return the names of the resources.
   */
  public synchronized String[] getResourceNames(String loaderName){
    LoaderInfo wrapper =(LoaderInfo)loadersMap.get(loaderName);
    if(wrapper!=null){
      ReferencedLoader loader = wrapper.getLoader();
      if(loader!=null)
        return loader.getResourceNames();
    }
    return new String[0];
  }

  /**
   * Returns the names of all known loaders.
   */
  public synchronized Enumeration listLoaders(){
    return loadersMap.keys();
  }

  /**
   * Calls clearNegativeCache for all registered loaders.
   */
  public synchronized void clearUnloadableContainer() {
    // Clears the shared FileClassLoader container first, then each registered loader's negative
    // cache; entries with no loader are skipped.
    FileClassLoader.clearInloadableContainer();
    Enumeration enumeration = loadersMap.keys();
    while (enumeration.hasMoreElements()) {
      LoaderInfo loaderInfo = (LoaderInfo) loadersMap.get(enumeration.nextElement());
      if(loaderInfo != null) {
        ReferencedLoader referencedLoader = loaderInfo.getLoader();
        if (referencedLoader != null) {
          referencedLoader.clearNegativeCache();
        }
      }
    }
  }

  /**
   * Calls clearNegativeCache for the loader with the given name.
   */
  public synchronized void clearUnloadableContainer(String loaderName) {
    LoaderInfo loaderInfo = (LoaderInfo) loadersMap.get(loaderName);
    if(loaderInfo != null) {
      ReferencedLoader referencedLoader = loaderInfo.getLoader();
      if(referencedLoader != null) {
        referencedLoader.clearNegativeCache();
      }
    }
  }

  /**
   * Finds the resources with the given name in all registered loaders.
   */
  public synchronized Enumeration findResources(String fileName) throws IOException {
    CompoundEnumeration resources = new CompoundEnumeration();
    Enumeration e = loadersMap.keys();
    while (e.hasMoreElements()){
      String loaderName = (String)e.nextElement();
      LoaderInfo wrapper = (LoaderInfo)loadersMap.get(loaderName);
      if(wrapper != null){
        ReferencedLoader loader = wrapper.getLoader();
        if (loader != null){
          Enumeration temp = loader.findRefResources(fileName);
          resources.add(temp);
        }
      }
    }
    return resources;
  }

  public synchronized Enumeration findResources(String fileName, String loaderName) throws IOException {
    CompoundEnumeration resources = new CompoundEnumeration();
    LoaderInfo wrapper = (LoaderInfo)loadersMap.get(loaderName);
    if(wrapper != null){
      ReferencedLoader loader = wrapper.getLoader();
      if (loader != null){
        // Unlike the overload that searches all loaders, this uses getResources on the named
        // loader rather than findRefResources.
        Enumeration temp = loader.getResources(fileName);
        resources.add(temp);
      }
    }
    return resources;
  }
  /**
   * Returns component information for all known loaders.
   */
  public synchronized ComponentInfo[] getLoaderWrappers() {
    ComponentInfo[] lwa;
    // Sized from the map before iterating, so the map must not change meanwhile; the synchronized
    // methods keep it stable.
    lwa = new ComponentInfo[loadersMap.size()];
    Enumeration e = loadersMap.keys();
    int i = 0;
    while (e.hasMoreElements()) {
      lwa[i++] = getLoaderWrapper((String)e.nextElement());
    }
    return lwa;
  }

  /**
   * Returns component information for the loader with the given name, or null if it is unknown.
   */
  public synchronized ComponentInfo getLoaderWrapper(String name) {
    LoaderInfo loaderInfo = (LoaderInfo)loadersMap.get(name);
    if (loaderInfo == null) {
      return null;
    }
    ReferencedLoader loader = loaderInfo.getLoader();
    // An entry that only holds references, with no loader yet, is reported as not initialized,
    // with a null parent and null resources.
    boolean initialized = (loader != null);

    String parentName = null;
    String[] resources = null;
    if(initialized){
      parentName = loader.getParentName();
      resources = loader.getResourceNames();
    }
    return new ComponentInfo(loaderInfo.getName(),
                                       parentName,
                                       loaderInfo.getReferencesTo(),
                                       loaderInfo.getReferencesFrom(),
                                       resources,
                                       initialized);
  }

  /**
   * Creates a Wrapper for given loader, and register it to loadersMap.
   * If Wrapper for this loader already exists in the loadersMap then it is updated.
   * @param loader the loader to be registered.
   * @return the LoaderInfo to work with new wrapper.
   */
  private LoaderInfo registerLoader(ReferencedLoader loader){
    String loaderName = loader.getName();
    LoaderInfo wrapper = (LoaderInfo)loadersMap.get(loaderName);
    // A name that is already registered keeps its wrapper and references; only the loader is
    // replaced, which also clears its negative caches.
    if(wrapper == null){
      wrapper = new LoaderInfo(loaderName, loader);
      loadersMap.put(loaderName, wrapper);
      wrapper.setLoadContext(this);
      loader.setLockMonitor(wrapper);
      return wrapper;
    } 
    wrapper.setLoadContext(this);
    loader.setLockMonitor(wrapper);
    wrapper.setLoader(loader);
    return wrapper;
  }

  /**
   * Removes the loader from this loader info object.
   *
   * @param loader loader to be removed.
   */
  private void unregisterLoader(ReferencedLoader loader) throws Exception{
    LoaderInfo loaderInfo = (LoaderInfo)loadersMap.get(loader.getName());
    if(loaderInfo == null){
      logError("unregisterLoader(ReferencedLoader loader)","kernel_5502", true,new Object[]{loader.getName()});
      return;
    }
    loaderInfo.setLoader(null);
    // The entry stays in the registry while other loaders still reference this name, so a later
    // register call picks the references back up.
    if(loaderInfo.isEmpty()){
      loadersMap.remove(loader.getName());
    }
  }

  /**
   * Creates LoaderInfo for each of the two loaders if there is no one and links them.
   * @param from holds the referencing loader name.
   * @param to holds the referenced loader name.
   * @return false if the reference would create a cycle, otherwise true.
   */
  private boolean registerReferenceInternal(String from, String to){
    LoaderInfo fromWrapper = (LoaderInfo)loadersMap.get(from);
    LoaderInfo toWrapper = (LoaderInfo)loadersMap.get(to);
    boolean isCreated = false;
    if(fromWrapper == null){
      if(runtimeMode){
        logWarning("registerReferenceInternal(String from, String to)","Cannot find loader "+from+" on the system, but will register reference for furture usage.",
                     false,new Object[]{from,to});
      }
      isCreated = true;
      fromWrapper = new LoaderInfo(from, null);
      loadersMap.put(from, fromWrapper);
    }
    if(toWrapper == null){
      if(runtimeMode){
        logWarning("registerReferenceInternal(String from, String to)","Cannot find loader "+to+" on the system, but will register reference for furture usage.",
                     false,new Object[]{from,to});
      }
      isCreated = true;
      toWrapper = new LoaderInfo(to, null);
      loadersMap.put(to, toWrapper);
    }

    // Outside runtime mode, or when either end is new, the edge is added without a cycle check.
    if(isCreated || !runtimeMode){
      fromWrapper.setReferenceTo(toWrapper);
      toWrapper.setReferenceFrom(fromWrapper);
    }else{
      // A loader that nothing references cannot close a cycle through a new outgoing edge, so the
      // cycle search is skipped.
      if(fromWrapper.getReferencesFromSize()==0){
        fromWrapper.setReferenceTo(toWrapper);
        toWrapper.setReferenceFrom(fromWrapper);
      }else{
        // In runtime mode an edge that would close a cycle is refused and logged, and the method
        // returns false.
        if(isNewCycle (from, to)){
          logWarning("registerReferenceInternal(String from, String to)","kernel_5503", true,new Object[]{from,to});
          return false;
        }else{
          fromWrapper.setReferenceTo(toWrapper);
          toWrapper.setReferenceFrom(fromWrapper);          
        }
      }
    }
    return true;
  }

  private boolean unregisterReferenceInternal(String from, String to){
    LoaderInfo wrapperFrom = (LoaderInfo)loadersMap.get(from);
    LoaderInfo wrapperTo = (LoaderInfo)loadersMap.get(to);

    // Removing a reference between unknown names counts as success.
    if((wrapperFrom==null)||(wrapperTo==null)) return true;

    wrapperFrom.removeReferenceTo(wrapperTo);
    wrapperTo.removeReferenceFrom(wrapperFrom);
    // Entries left with neither a loader nor references are dropped so the registry does not keep
    // dead names.
    if (wrapperFrom.isEmpty()){
      loadersMap.remove(from);
    }
    if (wrapperTo.isEmpty()){
      loadersMap.remove(to);
    }
    return true;
  }
}
