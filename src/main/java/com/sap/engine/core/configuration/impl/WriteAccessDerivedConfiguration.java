package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.DerivedConfigurationExtension;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class WriteAccessDerivedConfiguration extends WriteAccessConfiguration implements DerivedConfigurationExtension {

  private WriteAccessDerivedConfiguration m_virtualsParent;
  private String m_linkedPathStringSubstituted;
  private volatile ConfigurationImpl m_linked;
  private String m_linkedPathString;
  private ConfigurationHandlerImpl m_internalHandler;
  private Object m_linkedAccessMonitor = new Object();
  private volatile boolean m_linkedNotAvailable = false;
  private boolean m_isLinkedFinal = false;
  private ConfigMetaData m_metaData = null;

  
  public WriteAccessDerivedConfiguration(ConfigurationData datacopy, ConfigurationHandler handler, Configuration openRoot) {
    super(datacopy, handler, openRoot);
  }

  public WriteAccessDerivedConfiguration(ConfigurationPath name, long id, ConfigurationHandler handler, Configuration openRoot) {
    super(name, id, handler, openRoot);
  }
  

  /**
   * A parent is needed for virtual sub configurations. If a virtual sub configuration is
   * marked as modified, its parent must be marked as modified, too.
   *
   * @param parent parent WriteAccessDerivedConfiguration
   */
  private void setVirtualsParent(WriteAccessDerivedConfiguration parent) {
    this.m_virtualsParent = parent;
  }
  
  /**
   * Checks if the current configuration is virtual.
   * 
   * @return true if the current configuration is virtual.
   */
  public boolean isVirtual() {
    // Objects built only from a meta data copy can have no data; those count as not virtual.
    if(m_datacopy == null){
      return false;
    }
    return m_datacopy.isVirtual();
  }
  
  /**
   * Marks the configuration as MODIFIED.
   * If the current configuration has a virtual parent, the parent is marked as modified, too.
   *  
   * @throws ConfigurationException
   */
  public void setModified() throws ConfigurationException{
    // A configuration already accessed for modify is not marked again, which also ends the walk up
    // the virtual parents.
    if(isAccessedForModify()){
      return;
    }
    super.setModified();
    // Virtual subs have no stored data of their own, so their parent has to be written with them.
    if(m_virtualsParent != null){
      m_virtualsParent.setModified();
    }
  }
  
  /**
   * Calculates the link for a sub configuration of the current one.
   *
   * @param subName  name of the sub configuration
   * @param linked   linked sub configuration
   * @return link == linked of sub
   * @throws ConfigurationException 
   */
  public String getSubLinkPath(String subName, Configuration linked) throws ConfigurationException {
    // A relative link is turned into the sub's link by stepping up one level first, so for link
    // "../base" and sub "x" the result is "../../base/x".
    if(ConfigurationPath.isPathRelative(m_linkedPathString)){
      //no need of linked()
      return "../" + m_linkedPathString + "/" + subName;
    }
    // If the linked configuration is itself derived with a relative link, that link is used
    if (linked instanceof DerivedConfiguration) {
      ConfigurationPath linkPath = ((ConfigMetaDataImpl)linked.getMetaData()).getLinkedPath();
      if (linkPath.isRelative()) {
        return linkPath.getPathString();
      }
    }

    // Absolute case: link "/a/b" with sub "x" gives "/a/b/x".
    return m_linkedPathString + "/" + subName;
  }
  
  /**
   * Loads the linked configuration once and calculates the meta data.
   *
   * @throws ConfigurationException 
   */
  protected void loadLinked() throws ConfigurationException {
    ConfigurationData data = null;
    try{
      // The unsynchronized outer test only skips the lock once a link is resolved or known to be
      // missing; the inner test under the monitor stops two threads from both opening the linked
      // configuration.
      if (m_linked == null && !m_linkedNotAvailable) {
        synchronized (m_linkedAccessMonitor) {
          // m_linkedNotAvailable is not tested again here, so a thread that waited on the monitor
          // still returns without work once the first thread set m_linked.
          if (m_linked == null) {
            data = getData();
            // A derived configuration must have a link before any inherited read; every public
            // accessor calls loadLinked first, so all of them fail with this exception until
            // setLink was called.
            if (data.getLinkedPath() == null) {
              throw new ConfigurationException("kernel_1500", new Object[] {"The DerivedConfiguration \"" + data.getPath().getPathString() + "\" has no link. Please set the link first."});
            }
            m_linkedPathString = data.getLinkedPath().getPathString();
            //solve embedded param expressions
            String pathToOpen = Environment.getInstance().substituteParams(m_linkedPathString, null);
            m_linkedPathStringSubstituted = pathToOpen; 
            ConfigurationPath cfgPath = null;

            //open and set the linked configuration
            if (ConfigurationPath.isPathRelative(pathToOpen)) {
              throw new ConfigurationException("kernel_1500", new Object[] {"Inheritance via relative path is not supported"});
            }

            cfgPath = ConfigurationPath.getConfigurationPath(pathToOpen);
            //use the configuration of the current transaction to follow the link in this transaction
            ConfigurationImpl linked = (ConfigurationImpl) m_handler.getConfigFromLocalTransaction(cfgPath, 1);
            if (linked == null) {
              // Only when the link target is not part of the transaction is a separate handler
              // used; m_internalHandler keeps that handler reachable for as long as m_linked is
              // held.
              m_internalHandler = (ConfigurationHandlerImpl) Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
              linked = (ConfigurationImpl) m_internalHandler.openConfiguration(cfgPath, 0, false, false);
            }
            // A link to a path that cannot be opened does not fail; the configuration then acts as
            // a plain one using only its local meta data, and every accessor falls back to super.
            if(linked == null){
              //the configuration cannot be loaded, the link references a wrong path
              //the local meta data is used
              m_metaData = super.getMetaData();
              m_linkedNotAvailable = true;
            }
            //read the linked meta data and combine the inherited flags with the local ones
            if(linked != null){
              // The linked type flags are merged into the local ones so that, for example, a final
              // or template flag of the linked configuration shows in this configuration's meta
              // data.
              int linkedFlags = linked.getMetaData().getConfigurationType();
              int localFlags = super.getMetaData().getConfigurationType();

              localFlags = KernelUtils.addInheritedFlags(localFlags, linkedFlags);
              m_metaData = new ConfigMetaDataImpl((ConfigMetaDataImpl)super.getMetaData(), localFlags);
              // Bit 0x10 of the linked type marks it final; from then on reads are answered by the
              // linked configuration only and all modifications are refused.
              m_isLinkedFinal = ((linkedFlags & 0x10) != 0);
              m_linked = linked;
            }
          }
        }
      }
    } finally {
      // data stays null when the link was already loaded, so release runs only for data actually
      // taken in this call, including when an exception was thrown.
      if(data != null) {
        releaseData(data);
      }
    }
  }

  /**
   * Gets the meta data object of this configuration.
   *  
   * @throws ConfigurationException
   */
  public ConfigMetaData getMetaData() throws ConfigurationException {
    loadLinked();
    return m_metaData;
  }

  /**
   * Gets the abstract path to the linked configuration of this derived configuration.
   * 
   * @return the path to the linked configuration with the params substituted.
   */
  public String getLink() throws ConfigurationException {
    loadLinked();
    return m_linkedPathStringSubstituted;
  }
  
  protected void validityCheck() throws ConfigurationException {
    super.validityCheck();
    // The linked configuration is only checked once it has been loaded.
    if(m_linked != null){
      m_linked.validityCheck();
    }
  }
  
  /**
   * Sets the link, which indicates from which configuration this configuration inherits.
   *
   * @param linkPath path to the inherited configuration
   * @throws ConfigurationException, NoWriteAccessException
   */
  public void setLink(String linkPath) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {

    if(linkPath == null || linkPath.equals("")){
      throw new ConfigurationException("kernel_1500", new Object[] {linkPath + " not allowed as link path for DerivedConfiguration.setLink()"});
    }
    setLinkInternal(ConfigurationPath.getConfigurationPath(linkPath), true);
  }


  /**
   * Sets internally the Link:
   *   1. Checks the basic rules.
   *   2. Resets the config data.
   *   3. Loads the linked config
   *   4. Resets the meta data.
   *   5. Processes recursively the subs.
   */
  private void setLinkInternal(ConfigurationPath linkPath, boolean doCheck) throws com.sap.engine.frame.core.configuration.ConfigurationException {


    ConfigurationData data = null;
    try {
      data = getData();

      // doCheck is true only for the outer call from setLink; the recursive calls for subs skip
      // the rule checks because the root of the sub tree already passed them.
      if (doCheck) {//false in recursive calls
        //linking is not allowed, if setLink was called before and setLink was not called on the root
        //of the configuration derivation sub tree
        if(data.getLinkedPath() != null) {
          ConfigurationPath parentPath = getPathWrapper().getParrentPath();
          // A direct child of the root has no derived parent, so the parent lookup is skipped for
          // it.
          if (!parentPath.equals(ConfigurationPath.ROOT_CONFIG_PATH)) {//not direct child of root configuration

            Configuration parent = getConfigurationHandler().getConfigFromLocalTransaction(getPathWrapper().getParrentPath(), 1);
            if (parent == null) {
              ConfigurationHandlerImpl internalHandler = (ConfigurationHandlerImpl) Environment.getInstance().getConfigurationHandlerFactory().getConfigurationHandler();
              parent = internalHandler.openConfiguration(parentPath, 0, true, false);
            }
            // Bit 2 marks a derived configuration; below a derived parent the link is owned by the
            // root of the derivation sub tree and may only be changed there.
            if ((parent.getConfigurationType() & 2) != 0) {//parent is derived
              throw new ConfigurationException("kernel_1500", new Object[] {"Is is not allowed to change the link of '" + getPath() + "' because the parent configuration is derived. " + "You can only change the link one the root of the derivation sub tree"});
            }
          }
          readOnlyConfigurationCheck();
        }
      }
      // Action 1 registers a new link and 0 a changed one; a recursive call for a sub that already
      // has a link, or a second setLink on the same configuration, counts as a change.
      int action = 1;
      if (data.getLinkedPath() != null) {//recursive calls or second call to change link on the same sub    
        action = 0;    
      }
      // The link change is registered before data is modified; if a later step throws, only the
      // local data is rolled back below, not this registration.
      m_handler.registerChangedLink(m_path, linkPath, doCheck, false, action);
      // The old link is kept so the data can be restored when loading or the type check fails.
      ConfigurationPath linkBackup = data.getLinkedPath();

      try {
        data.setLinkedPath(linkPath);
        m_linkedPathString = linkPath.getPathString();
        m_linkedNotAvailable = false;
        // Clearing m_linked forces loadLinked to resolve the new link instead of returning the
        // cached one.
        m_linked = null;
        // Marked modified before loading, so the new link path is part of the transaction even
        // when its target is not available.
        setModified();
        loadLinked();
        if(!m_linkedNotAvailable){
          // Bit 1 marks a template; a template may only inherit from a template and a non template
          // only from a non template.
          if((getConfigurationType() & 1) != 0){//this is template configuration
            //link must to be also to a template
            if((m_linked.getConfigurationType() & 1) == 0){
              throw new ConfigurationException("kernel_1500", new Object[] {"Configuration inherits from configuration of different type."});
            }
          } else {
            //link must to be to a non template configuration
            if((m_linked.getConfigurationType() & 1) != 0){
              throw new ConfigurationException("kernel_1500", new Object[] {"Configuration inherits from configuration of different type."});
            }
          }
        } else {
          //don't throw a NNF exception in set link if the linked is not available
          //you can link to not available configurations
          m_linkedNotAvailable = false;
          m_linked = null;
        }
        //process subs
        ConfigMetaData[] subs = getAllRealSubConfigurationMetaData();
        for (int i=0; i < subs.length; i++){
          WriteAccessDerivedConfiguration subCfg = (WriteAccessDerivedConfiguration)getRealSubConfiguration(subs[i].getName());
          subCfg.setLinkInternal(linkPath.getSubConfigurationPath(subs[i].getName()), false);
        }
      } catch(ConfigurationException e){
        // On failure the previous link is restored and the cache cleared, so the next access
        // reloads the old linked configuration.
        data.setLinkedPath(linkBackup);
        // If there was no previous link, m_linkedPathString keeps the new value although the data
        // no longer holds it.
        if (linkBackup != null) {
          m_linkedPathString = linkBackup.getPathString();
        }
        m_linkedNotAvailable = false;
        m_linked = null;
        throw e;
      }
    } finally {
      if(data != null){
        releaseData(data);
      }
    }
  }

  
  /**
   * Internally sets a real (non virtual) link to a configuration and
   * calculates the meta data.
   * 
   * @param linked
   * @param linkPath
   */
  private void setLinkedConfig(Configuration linked, String linkPath) throws ConfigurationException {
    // Runs under the same monitor as loadLinked, and m_linked is set last, so a concurrent
    // loadLinked cannot see m_linked set before the meta data fits it.
    synchronized(m_linkedAccessMonitor) {
      ConfigurationPath linkPathWrapper = ConfigurationPath.getConfigurationPath(linkPath);
      // This link is registered as new (action 1) with no checks, because it is built internally
      // for a virtual sub.
      m_handler.registerChangedLink(m_path, linkPathWrapper, false, false, 1);
      m_linkedPathStringSubstituted = Environment.getInstance().substituteParams(linkPath, null);
      m_linkedPathString = linkPath;
      //calculate meta data 
      int linkedFlags = linked.getMetaData().getConfigurationType();
      int localFlags = super.getMetaData().getConfigurationType();

      localFlags = KernelUtils.addInheritedFlags(localFlags, linkedFlags);
      m_metaData = new ConfigMetaDataImpl((ConfigMetaDataImpl) super.getMetaData(), localFlags);
      ((ConfigMetaDataImpl) m_metaData).setLinkedPath(linkPathWrapper);
      m_isLinkedFinal = ((linkedFlags & 0x10) != 0);
      m_linked = (ConfigurationImpl) linked;
    }
  }  
  
  /**
   * Creates a sub configuration which links to the given linked sub configuration.
   * If the linked one is final or this one is read only, a non registered derived configuration
   * is returned. Otherwise a virtual sub configuration is created and registered in the
   * configuration handler's transaction.
   * 
   * @param linked linked configuration of the returned objects and where the returned object refers
   * @param name of the virtual configuration in this sub configuration
   * 
   * @return the new sub configuration
   * @throws ConfigurationException 
   */
  private WriteAccessDerivedConfiguration createNewSubLink(Configuration linked, String name) 
                                                     throws ConfigurationException {
    ConfigMetaDataImpl linkedMeta = (ConfigMetaDataImpl)linked.getMetaData();
    ConfigMetaDataImpl localMeta = (ConfigMetaDataImpl)getMetaData();
    
    // Bit 0x20 marks read only; when the linked sub is final or this configuration is read only,
    // nothing can be written, so a plain unregistered object is returned instead of a virtual sub.
    if(((ConfigurationImpl)linked).isFinal() || (localMeta.getConfigurationType() & 0x20) != 0){
      //no modifications are possible on the returned sub configuration, so it is not made virtual
      ConfigMetaDataImpl metaData = new ConfigMetaDataImpl(linkedMeta, 
        2 | (linkedMeta.getConfigurationType() & 1) 
          | (localMeta.getConfigurationType() & 0x20));
      metaData.setLinkedPath(localMeta.getLinkedPath().getSubConfigurationPath(name));
      ConfigurationDataCacheAllImpl data = new ConfigurationDataCacheAllImpl(metaData, null, null, null, null, null);
      return new WriteAccessDerivedConfiguration(data, getConfigurationHandler(), getOpenRoot());
    } else {
      ConfigurationData data = null;
      try{
        // The exclusive lock keeps two threads from creating the same virtual sub in this
        // configuration's data at the same time.
        getSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
        data = getData();        
        ConfigurationData newData = data.createVirtualSubConfiguration(name, linkedMeta.getConfigurationType() & 1, false);
        //register the configuration in the local cache of the client handler
        WriteAccessDerivedConfiguration newLink = (WriteAccessDerivedConfiguration)m_handler.registerNewSubConfiguration(m_openRoot, newData);
        // The virtual sub reports changes to this configuration, so writing into it also marks
        // this one modified.
        newLink.setVirtualsParent(this);//collects the dirty state of the sub configurations
        newLink.setLinkedConfig(linked, getSubLinkPath(name, linked));//this also resets m_metaData
        return newLink;
      }finally{
        if(data != null){
          releaseData(data);
        }
        releaseSemaphoreLock(m_semaphore, Semaphore.EXCLUSIVE);
      }
    }   
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public Configuration getSubConfiguration(String relativePath, boolean throwExceptionIfNotFound)
      throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getSubConfiguration(relativePath, throwExceptionIfNotFound);
    }
  
    String[] allLevelsNew = ConfigurationPath.getConfigurationPath(relativePath).getLevelArray();
    // A final linked configuration has no local subs; each level is looked up in the linked tree
    // only, starting from m_linked.
    if(isLinkedFinal()){
      ConfigurationImpl newLinked = m_linked;
      String path = allLevelsNew[0];
      for(int i=0; i < allLevelsNew.length; i++){
        if(newLinked != null){
          newLinked = (ConfigurationImpl)newLinked.getSubConfiguration(allLevelsNew[i], throwExceptionIfNotFound);
          // Only the first level is wrapped as a sub link; deeper levels are found through that
          // wrapper, so all levels below are derived too.
          if(i == 0 && newLinked != null) {
            newLinked = createNewSubLink(newLinked, path);
          }
          // path gets the next level name added for each step, for "a/b/c" it is "a", then "a/b",
          // then "a/b/c".
          if(i < allLevelsNew.length-1){
            path = path + "/" + allLevelsNew[i+1];
          } 
        }
      }
      return newLinked;
    }
    
    // Local subs take priority over inherited ones of the same name; the exception is suppressed
    // here so the linked side can still be asked.
    Configuration result = super.getSubConfiguration(relativePath, false);
    if(result != null){
      return result;
    }
    
    // Only a single level is looked up in the linked configuration here; a deeper path with no
    // local match ends below as not found.
    if(allLevelsNew.length ==1){
      Configuration linked = m_linked.getSubConfiguration(relativePath, false);
      if(linked != null){
        return createNewSubLink(linked, relativePath);
      }
      //since only one level -> no conflict with sub/subsub
      if(throwExceptionIfNotFound){
        m_handler.determineMissingConfiguration(m_path.getSubTreeConfigurationPath(relativePath));
      }
      return null;
    }
    
    if(throwExceptionIfNotFound){
      m_handler.determineMissingConfiguration(m_path.getSubTreeConfigurationPath(relativePath));
    }
    return null;
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   * If linked is final, then a new WriteAccessDerivedConfiguration is created for every sub and returned.
   */
  public Map getSubConfigurations(String[] relativePaths)
      throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getSubConfigurations(relativePaths);
    }
    // A final linked configuration has no local subs, so each linked sub is replaced in the
    // returned map by a sub link.
    if(isLinkedFinal()){
      Map result = m_linked.getSubConfigurations(relativePaths);
      for(Iterator it = result.entrySet().iterator(); it.hasNext(); ){
        Map.Entry entry = (Map.Entry)it.next();
        entry.setValue(createNewSubLink((ConfigurationImpl)entry.getValue(), (String)entry.getKey()));
      }
      return result;
    } else {//build up and return intersection
      // Each requested name is taken from the local subs first and then from the linked ones; a
      // name in neither throws, so the result is never partial.
      Map allLocal = super.getAllSubConfigurations();
      Map allLinked = m_linked.getAllSubConfigurations();
      Map result = new HashMap();
      for(int i=0; i < relativePaths.length; i++){
        Configuration cfg = (Configuration)allLocal.get(relativePaths[i]);
        if(cfg != null) {
          result.put(relativePaths[i], cfg);
        } else {
          cfg = (Configuration)allLinked.get(relativePaths[i]);
          if(cfg == null) {
            throw new NameNotFoundException("kernel_1606", new Object[] {"configuration", relativePaths[i], getLink()});
          }
          result.put(relativePaths[i], createNewSubLink(cfg, relativePaths[i]));
        }
      }
      return result;
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   * If not overwritten locally, then a new WriteAccessDerivedConfiguration is created for every linked sub and returned.
   */  
  public Map getAllSubConfigurations() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getAllSubConfigurations();
    }
    Map result = null;
    if(isLinkedFinal()) {
      // Local subs are ignored when the linked configuration is final.
      result = new HashMap();//no local subs possible
    } else {  
      result = super.getAllSubConfigurations();
    }
    Map allLinked = m_linked.getAllSubConfigurations();
    //create the virtual sub configuration if needed and overwrite the sub configuration of the linked
    for(Iterator it = allLinked.entrySet().iterator(); it.hasNext();){
      Map.Entry entry = (Map.Entry)it.next();
      // A linked sub is added only when no local sub of that name exists.
      if(!result.containsKey(entry.getKey())){//local sub configurations have priority
        result.put(entry.getKey(), createNewSubLink((Configuration)entry.getValue(), (String)entry.getKey()));
      }
    }
    return result;
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public String[] getAllSubConfigurationNames() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    // The final check comes before the availability check here; isLinkedFinal stays false when the
    // link is not available, so the order does not change the result.
    if(isLinkedFinal()){
      return m_linked.getAllSubConfigurationNames();
    } else {
      if(m_linkedNotAvailable){
        return super.getAllSubConfigurationNames();
      }
      String[] allLocal = super.getAllSubConfigurationNames();
      String[] allLinked = m_linked.getAllSubConfigurationNames();
      java.util.HashSet set = new java.util.HashSet();
      // The HashSet merges local and linked names, so a name present in both appears once.
      set.addAll(java.util.Arrays.asList(allLocal));
      set.addAll(java.util.Arrays.asList(allLinked));
      return (String[])set.toArray(new String[set.size()]);
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public ConfigMetaData[] getAllSubConfigurationMetaData() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getAllSubConfigurationMetaData();
    }
    ConfigMetaData[] allLocal = null;
    ConfigMetaData[] allLinked = m_linked.getAllSubConfigurationMetaData();
    if(isLinkedFinal()){
      allLocal = new ConfigMetaData[0];
    }else{
      allLocal = super.getAllSubConfigurationMetaData();
    }
    java.util.HashMap map = new java.util.HashMap();
    ConfigMetaDataImpl linkedMeta;
    for(int i=0; i < allLinked.length; i++){
      // Every linked sub is turned into meta data of a virtual sub under this path, with a link
      // built from this configuration's link plus the sub name and this configuration's id.
      map.put(allLinked[i].getName(), 
        ((ConfigMetaDataImpl)allLinked[i]).resetMetaDataForVirtualInherited(
          m_path.getSubConfigurationPath(allLinked[i].getName()), 
          ((ConfigMetaDataImpl)getMetaData()).getLinkedPath().getSubConfigurationPath(allLinked[i].getName()), 
          getId(),//use parents id
          getMetaData().getConfigurationType()));
    }
    
    // A local sub of the same name replaces the virtual one but takes over the inherited flags of
    // the linked sub.
    for(int i=0; i < allLocal.length; i++){
      linkedMeta = (ConfigMetaDataImpl)map.get(allLocal[i].getName());
      if(linkedMeta == null){
        map.put(allLocal[i].getName(), allLocal[i]);
      } else {
        map.put(allLocal[i].getName(), new ConfigMetaDataImpl((ConfigMetaDataImpl)allLocal[i], 
                KernelUtils.addInheritedFlags(allLocal[i].getConfigurationType(), linkedMeta.getConfigurationType())));
      }
    }
    
    return (ConfigMetaData[])map.values().toArray(new ConfigMetaData[map.values().size()]);
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public Object getConfigEntryDBValue(String name) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      NameNotFoundException, InconsistentReadException {
    ValueEntry value = getValueEntry(name);
    if(value == null){
      throw new NameNotFoundException("kernel_1601", new Object[] {name, m_path.getPathString()});
    }
    return getValueEntry(name).getRealValue();
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public Object getConfigEntry(String name) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    ValueEntry value = getValueEntry(name);
    if(value == null){
      throw new NameNotFoundException("kernel_1601", new Object[] {name, m_path.getPathString()});
    }
    return value.getValue(m_path, m_handler);
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */ 
  protected ValueEntry getValueEntry(String name) throws ConfigurationException, InconsistentReadException{

    ConfigurationData linkedData = null;

    try {
      loadLinked();

      // A final linked configuration answers all values; add-on bit 1 is set on the entry to mark
      // it as inherited.
      if(isLinkedFinal()){
        //no local configuration is accessed
        ValueEntry val = m_linked.getValueEntry(name);
        if(val != null){
          val.setValueFlagsAddOn((byte)(val.getValueFlagsAddOn() | 1));
        }
        return val;
      } else {
        if(m_linkedNotAvailable){
          return super.getValueEntry(name);
        } else {
          linkedData = getLinkedData();   
          ValueEntry val = linkedData.getValueEntryInternal(name);
          // ***** Consistency check for the linked config *****
          ((ReadAccessConfiguration)m_linked).consistencyCheck();
          // Bit 0x20 in the value flags marks a final value; a final linked value hides a local
          // value of the same name.
          if(val != null && (val.getValueFlags() & 0x20) != 0){//linked value is final, the local one is ignored
            // ***** Protection Domain check *****
            linkedData.checkProtectionDomain(val, false);
            val.setValueFlagsAddOn((byte)(val.getValueFlagsAddOn() | 1));
            return val; 
          } else {
            //check local
            ValueEntry localVal = super.getValueEntry(name);
            if(localVal != null) {
              // The local value takes over bit 1 of the linked value it overrides, so that flag
              // stays the same whichever side holds the value.
              if(val != null){ //the local entry overwrites a linked one and takes over its bit 1
                if((val.getValueFlags() & 1) != 0){
                  localVal.setValueFlags((byte)(localVal.getValueFlags() | 1));
                } else {
                  localVal.setValueFlags((byte)(localVal.getValueFlags() & ~1));
                }
              }
              return localVal;
            } else {
              // If local is null look for value in linked entries.
              val = m_linked.getValueEntry(name);
              if(val != null){
                // Add-on bit 1 is cleared here, unlike the final case above, which sets it.
                val.setValueFlagsAddOn((byte)(val.getValueFlagsAddOn() & ~1));
              }
              return val;
            }
          }          	
        }
      }
    } finally {
      releaseLinkedData(linkedData);
    }
  }
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public Map getConfigEntries(String[] names) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    
    // All entries are loaded once and the requested names picked from them; the first missing name
    // throws, so no partial map is returned.
    Map allEntries = getAllConfigEntries();
    Map result = new HashMap();
    Object obj = null;
    for(int i=0; i < names.length; i++){
      obj = allEntries.get(names[i]);
      if(obj == null){
        throw new NameNotFoundException("kernel_1606", new Object[] {"ConfigEntry", names[i], getLink()});
      }
      result.put(names[i], obj);
    }
    return result;
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public int getEntryType(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      NameNotFoundException, InconsistentReadException {

    loadLinked();
    if(isLinkedFinal()){//inherited non final are overwritten by local
      return m_linked.getEntryType(key);
    }
    if(m_linkedNotAvailable){
      return super.getEntryType(key);
    }
    // A final entry in the linked configuration wins over a local one of the same name.
    if(m_linked.existsConfigEntry(key) && (m_linked.getEntryType(key) & 0x10) != 0){//final in linked
      return m_linked.getEntryType(key);
    }
    if(super.existsConfigEntry(key)){
      return super.getEntryType(key);
    }         
    // Neither local nor final linked; a missing name is reported against the link path.
    try{
      return m_linked.getEntryType(key);
    }catch(NameNotFoundException e){
      throw new NameNotFoundException(e, "kernel_1606", new Object[] {"configuration entry", key, getLink()});
    }         
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public int getFileEntryType(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      NameNotFoundException, InconsistentReadException {

    loadLinked();
    if(isLinkedFinal()){//inherited non final are overwritten by local
      return m_linked.getFileEntryType(key);
    }
    if(m_linkedNotAvailable){
      return super.getFileEntryType(key);
    }
    
    if(super.existsFile(key)){
      return super.getFileEntryType(key);
    }         
    try{
      return m_linked.getFileEntryType(key);
    }catch(NameNotFoundException e){
      throw new NameNotFoundException(e, "kernel_1606", new Object[] {"file entry", key, getLink()});
    }         
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public Map getAllConfigEntries() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    // The map is copied before values are replaced, so the map returned by getAllValueEntries is
    // left unchanged.
    Map result = new HashMap(getAllValueEntries());
    ValueEntry value = null;
    for(Iterator it = result.entrySet().iterator(); it.hasNext();){
      Map.Entry entry = (Map.Entry)it.next();
      value = (ValueEntry)entry.getValue();
      entry.setValue(value.getValue(m_path, m_handler));
    }
    return result;
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  protected Map getAllValueEntries() throws com.sap.engine.frame.core.configuration.ConfigurationException, InconsistentReadException {

    ConfigurationData localData = null, linkedData = null;
    try {
      loadLinked();

      if(isLinkedFinal()){
        return m_linked.getAllValueEntries();
      } else {
        Map result = new HashMap();
        if(m_linkedNotAvailable){
          return super.getAllValueEntries();
        } else {
          // ***** validity check and consistency check for the local config *****
          validityCheck();
          localData = getData();
          // get local entries
          Map allLocal = new HashMap(localData.getAllValueEntriesInternal());
          ((ReadAccessConfiguration)this).consistencyCheck();

          // get linked entries
          Map allLinked = null;
          linkedData = getLinkedData();
          allLinked = linkedData.getAllValueEntriesInternal();
          ((ReadAccessConfiguration)m_linked).consistencyCheck();
          
          // iterate over all linked values and check them
          Set allLinkedEntry = allLinked.entrySet();
          Set allLocalEntry = allLocal.entrySet();
          
          for (Iterator linkedEntry = allLinkedEntry.iterator(); linkedEntry.hasNext();) {
            Map.Entry element = (Map.Entry) linkedEntry.next();
            ValueEntry val = (ValueEntry) element.getValue();
            ValueEntry localEntry = (ValueEntry) allLocal.get(element.getKey());
            if(localEntry != null) {//local
              //Set the proper flag according the one of the linked entry.
              if((val.getValueFlags() & 1) != 0){
                localEntry.setValueFlags((byte)(localEntry.getValueFlags() | 1));
              } else {
                localEntry.setValueFlags((byte)(localEntry.getValueFlags() & ~1));
              }
            }
            // A final linked entry drops the local one; linked entries that win are checked
            // against the protection domain of the linked data.
            if((val.getValueFlags() & 0x20) != 0){
              //priority to the linked if its value is final
              allLocal.remove(element.getKey());
              // ***** Protection Domain check *****
              linkedData.checkProtectionDomain(val, false);
            } else {
              if(!allLocal.containsKey(element.getKey())){
                // ***** Protection Domain check *****
                linkedData.checkProtectionDomain(val, false);
              }
            }
          }
          // Local entries still left after the loop above are checked against the local protection
          // domain.
          for (Iterator localEntry = allLocalEntry.iterator(); localEntry.hasNext();) {
            Map.Entry element = (Map.Entry) localEntry.next();
            ValueEntry val = (ValueEntry) element.getValue();
            // ***** Protection Domain check *****
            localData.checkProtectionDomain(val, false);
          }
          
          // Linked entries are put first so local ones overwrite them; final linked entries were
          // already removed from the local map.
          result.putAll(allLinked);
          result.putAll(allLocal);
        }
        return result;
      }
    } finally {
      releaseLinkedData(linkedData);
      if(localData != null){
        releaseData(localData);
      }      
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public String[] getAllConfigEntryNames() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getAllConfigEntryNames();
    }
    if(isLinkedFinal()){
      return m_linked.getAllConfigEntryNames();
    } else {//take union
      String[] allLocal = super.getAllConfigEntryNames();
      String[] allLinked = m_linked.getAllConfigEntryNames();
      java.util.HashSet set = new java.util.HashSet();
      set.addAll(java.util.Arrays.asList(allLocal));
      set.addAll(java.util.Arrays.asList(allLinked));
      return (String[])set.toArray(new String[set.size()]);
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public InputStream getFile(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getFile(key);
    }
    if(isLinkedFinal()){
      return m_linked.getFile(key);
    } else {
      try {
        return super.getFile(key);
      } catch(NameNotFoundException e){
        // The linked stream is returned as it is; if the linked lookup fails for any reason it is
        // reported as not found.
        try {
          return m_linked.getFile(key);//return it's own inputStream
        } catch(Exception e2){
          throw new NameNotFoundException(e2, "kernel_1606", new Object[] {"file", key, getLink()});
        }
      }
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public FileEntry getFileEntry(String name) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getFileEntry(name);
    }
    if(isLinkedFinal()){
      FileEntry file = m_linked.getFileEntry(name);
      // Add-on bit 1 marks a file as inherited; it is set for a final link and cleared for a file
      // that only comes from the linked configuration.
      file.setTypeAddOn((byte)(file.getTypeAddOn() | 1));
      return file;
    } else {
      try {
        return super.getFileEntry(name);
      } catch(NameNotFoundException e){
        try {
          FileEntry file = m_linked.getFileEntry(name);
          file.setTypeAddOn((byte)(file.getTypeAddOn() & ~1));
          return file;
        } catch(Exception e2){
          throw new NameNotFoundException(e2, "kernel_1606", new Object[] {"file", name, getLink()});
        }
      }
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public Map getFileEntries(String[] names) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getFileEntries(names);
    }
    if(isLinkedFinal()){
      return m_linked.getFileEntries(names);
    } else { //if not linked of not local throw NNF!
      // getFile throws for names neither local nor linked, so the map is never partial.
      Map result = new HashMap();
      for(int i=0; i < names.length; i++){
        result.put(names[i], getFile(names[i]));
      }
      return result;
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public Map getAllFileEntries() throws com.sap.engine.frame.core.configuration.ConfigurationException, InconsistentReadException {

    ConfigurationData linkedData = null;
    try {
      loadLinked();
      if(m_linkedNotAvailable){
        return super.getAllFileEntries();
      }      
      if(isLinkedFinal()){
        return m_linked.getAllFileEntries();
      } else {
        Map allLocal = super.getAllFileEntries();
        linkedData = getLinkedData();
        // Files found only in the linked configuration are checked against its protection domain;
        // local files replace linked ones of the same name.
        Map result = linkedData.getAllFileEntriesWithoutInternalFiles();
        //*****Consistency check for the linked config*****
        ((ReadAccessConfiguration)m_linked).consistencyCheck();
        Set linkedEntry = result.entrySet();
        //*****Protection Domain check*****
        for (Iterator it = linkedEntry.iterator(); it.hasNext();) {
          Map.Entry element = (Map.Entry) it.next();
          if(!allLocal.containsKey(element.getKey())) {
            linkedData.checkProtectionDomain((FileEntry)element.getValue(), true);
          }
        }
        //priority to the local
        result.putAll(allLocal);
        return result;
      }
    } finally {
      releaseLinkedData(linkedData);
    } 
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public String[] getAllFileEntryNames() throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(m_linkedNotAvailable){
      return super.getAllFileEntryNames();
    }      
    if(isLinkedFinal()){
      return m_linked.getAllFileEntryNames();
    } else {
      String[] allLocal = super.getAllFileEntryNames();
      String[] allLinked = m_linked.getAllFileEntryNames();
      java.util.HashSet set = new java.util.HashSet();
      set.addAll(java.util.Arrays.asList(allLocal));
      set.addAll(java.util.Arrays.asList(allLinked));
      return (String[])set.toArray(new String[set.size()]);
    }
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public boolean existsSubConfiguration(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(isLinkedFinal()){
      return m_linked.existsSubConfiguration(key);
    }
    if(m_linkedNotAvailable){
      return super.existsSubConfiguration(key);
    }
    // Without a final link, a sub exists when it exists locally or in the linked configuration.
    return super.existsSubConfiguration(key) || m_linked.existsSubConfiguration(key);
  }
  
  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public boolean existsSubConfigurationPath(String path) throws ConfigurationException, InconsistentReadException {
    return getSubConfiguration(path, false) != null;
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */  
  public boolean existsConfigEntry(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      InconsistentReadException {
    loadLinked();
    if(isLinkedFinal()){
      return m_linked.existsConfigEntry(key);
    }
    if(m_linkedNotAvailable){
      return super.existsConfigEntry(key);
    }
    return super.existsConfigEntry(key) || m_linked.existsConfigEntry(key);
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */   
  public boolean existsFile(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException, InconsistentReadException {
    loadLinked();
    if(isLinkedFinal()){
      return m_linked.existsFile(key);
    }
    if(m_linkedNotAvailable){
      return super.existsFile(key);
    }
    return super.existsFile(key) || m_linked.existsFile(key);
  }
  
  /**
   * An entry is local if it is defined in the current configuration and
   * does not conflict with a final entry of the linked configuration.
   * If there is no entry with this name -> exception.
   */  
  public boolean isLocalConfigEntry(String key) throws NameNotFoundException, InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    boolean existsLocally = super.existsConfigEntry(key);
    boolean existsInLinked = false;
    if(!m_linkedNotAvailable){
      existsInLinked = m_linked.existsConfigEntry(key);
    }
    // With a name in both, the entry counts as local only when the link is not final, the linked
    // entry is not final (0x10) and a local entry exists.
    if(existsInLinked) {//queried name conflict with the name of an entry in the linked configuration
      if(!isLinkedFinal() && (m_linked.getEntryType(key) & 0x10) == 0) {//overwrite if not final
        if(existsLocally){
          return true;
        } else {
          return false;
        }
      } else {//linked is final
        return false;
      }
    } else {
      if(existsLocally){
        return true;
      } else {
        throw new NameNotFoundException("kernel_1601", new Object[] {key, getPath()});            
      }
    }
  }
  
  /**
   * Same as isLocalConfigEntry, but returns false if there is no entry with this name.
   */
  private boolean isLocalConfigEntryInternal(String key) throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    boolean existsLocally = super.existsConfigEntry(key);
    boolean existsInLinked = false;
    if(!m_linkedNotAvailable){
      existsInLinked = m_linked.existsConfigEntry(key);
    }
    if(existsInLinked) {//queried name conflict with the name of an entry in the linked configuration
      if(!isLinkedFinal() && (m_linked.getEntryType(key) & 0x10) == 0) {//overwrite if not final
        if(existsLocally){
          return true;
        } else {
          return false;
        }
      } else {//linked is final
        return false;
      }
    } else {
      if(existsLocally){
        return true;
      } else {
        return false;            
      }
    }
  }
  
  /**
   * Gets only the names of all local configuration entries in this instance.
   * A configuration entry is local if and only if:
   * <p>
   * - this configuration(DerivedConfiguration) extends another configuration
   *   (DerivedConfiguration.getLink() != null) and
   * - there is no configuration entry with this specific name in the linked configuration 
   *   which is marked as final.
   * 
   *  @return an array with the names of all local configuration entries in this
   *           configuration instance.
   */
  public String[] getLocalConfigEntryNames() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(isLinkedFinal()){//no local entry possible
      return new String[0];
    } else {
      Vector v = null;
      String[] names = super.getAllConfigEntryNames();
      if(names.length > 0){
        // The capacity is only a hint; for example 3 names give capacity 2, and the Vector grows
        // when needed.
        v = new Vector(names.length -1);
      } else {
        v = new Vector();
      }
      for(int i=0; i < names.length; i++){
        if(m_linkedNotAvailable){
          v.add(names[i]);
        } else if(!m_linked.existsConfigEntry(names[i])) {
          v.add(names[i]);
        } else if((m_linked.getEntryType(names[i]) & 0x10) == 0){//the entry is not final
          v.add(names[i]);
        }
      }
      return (String[])v.toArray(new String[v.size()]);
    }
  }
  
  /**
   * Gets the names of all configuration entries which are pure inherited of the linked configuration
   * in the DerivedConfiguration.
   * 
   * @return an array with the names of all configuration entries of the linked
   *         configuration, except the local ones.
   * 
   * @throws ConfigurationException 
   * @throws InconsistentReadException 
   */  
  public String[] getInheritedConfigEntryNames() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(m_linkedNotAvailable){
      return new String[0];
    }
    if(isLinkedFinal()){//no local entry possible
      return m_linked.getAllConfigEntryNames();
    } else {
      String[] allFromLink = m_linked.getAllConfigEntryNames();
      String[] allLocal = super.getAllConfigEntryNames();
      java.util.HashSet result = new java.util.HashSet();
      result.addAll(java.util.Arrays.asList(allFromLink));
      for(int i=0; i < allLocal.length; i++){
        if(m_linked.existsConfigEntry(allLocal[i])){
          // A local entry removes the inherited name only when the linked entry is not final; a
          // final linked entry stays inherited.
          if((m_linked.getEntryType(allLocal[i]) & 0x10) == 0){//not final -> not inherited
            result.remove(allLocal[i]);
          }
        }
      }
      
      return (String[])result.toArray(new String[result.size()]);
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   */
  public boolean isLocalFileEntry(String key) throws NameNotFoundException, InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    boolean existsLocally = super.existsFile(key);
    boolean existsInLinked = false;
    if(!m_linkedNotAvailable){
      existsInLinked = m_linked.existsFile(key);
    }
    // With a final link, a name in the linked configuration is never local; otherwise local
    // existence decides and a name found nowhere throws.
    if(existsInLinked && isLinkedFinal()){
      return false;
    } else {
      if(!existsLocally && !existsInLinked) {
        throw new NameNotFoundException("kernel_1602", new Object[] {key, getPath()});            
      }
      return existsLocally;
    }
  }
  
  /**
   * Gets the names of all local file entries in this configuration. If the linked
   * configuration is final, there are no local file entries.
   * 
   * @return an array with the names of all file entries who are locally defined 
   *           in this configuration instance.
   */
  public String[] getLocalFileEntryNames() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(isLinkedFinal()){//no local entry possible
      return new String[0];
    } else {
      return super.getAllFileEntryNames();
    }
  }
  
  /**
   * Gets names of all file entries which are inherited.
   * If one is local and overwrites the inherited one, then it is not inherited anymore.
   * 
   * @return an array with the names of all the file entries of the linked
   *         configuration, except the local ones.
   * @throws com.sap.engine.frame.core.configuration.ConfigurationException
   * @throws InconsistentReadException
   */  
  public String[] getInheritedFileEntryNames() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(m_linkedNotAvailable){
      return new String[0];
    }
    if(isLinkedFinal()){//no local entry possible
      return m_linked.getAllFileEntryNames();
    } else {
      String[] allFromLink = m_linked.getAllFileEntryNames();
      String[] allLocal = super.getAllFileEntryNames();
      java.util.HashSet result = new java.util.HashSet();
      result.addAll(java.util.Arrays.asList(allFromLink));
      for(int i=0; i < allLocal.length; i++){
        result.remove(allLocal[i]);
      }
      return (String[])result.toArray(new String[result.size()]);
    }
  }

  /**
   * A sub configuration is local if it exists locally and the linked is not final.
   * If there is no sub configuration with this name -> exception.
   * 
   */    
  public boolean isLocalSubConfiguration(String name) throws NameNotFoundException,
      InconsistentReadException, com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    boolean existsLocally = super.existsSubConfiguration(name);
    boolean existsInLinked = false;
    if(!m_linkedNotAvailable){
      existsInLinked = m_linked.existsSubConfiguration(name);
    }
    if(existsInLinked && isLinkedFinal()){
      return false;
    } else {
      if(!existsLocally && !existsInLinked) {
        throw new NameNotFoundException("kernel_1609", new Object[] {name, getPath()});            
      }
      return existsLocally; 
    }
  }

  /**
   * Gets the meta data of all local sub configurations of this Configuration instance.
   * 
   * @return meta data of all local sub configurations in this instance of DerivedConfiguration
   * 
   */
  public ConfigMetaData[] getLocalSubConfigMetaData() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(isLinkedFinal()){//no local entry possible
      return new ConfigMetaData[0];
    } else {
      if(m_linkedNotAvailable){
        return super.getAllSubConfigurationMetaData();
      }
      ConfigMetaData[] allLocal = super.getAllSubConfigurationMetaData();
      ConfigMetaData[] allLinked = m_linked.getAllSubConfigurationMetaData();
      java.util.HashMap linkedMap  = new java.util.HashMap();
      java.util.HashMap result  = new java.util.HashMap();
      ConfigMetaDataImpl linkedMeta;
      for(int i=0; i < allLinked.length; i++){
        linkedMap.put(allLinked[i].getName(), allLinked[i]);
      }
      for(int i=0; i < allLocal.length; i++){
        linkedMeta = (ConfigMetaDataImpl)linkedMap.get(allLocal[i].getName()); 
        // Local subs without a linked counterpart are returned as they are; those that shadow a
        // linked sub get its inherited flags merged in.
        if(linkedMeta == null){//not in linked -> local
          result.put(allLocal[i].getName(), allLocal[i]);
        } else {
          result.put(allLocal[i].getName(), new ConfigMetaDataImpl((ConfigMetaDataImpl)allLocal[i], 
                  KernelUtils.addInheritedFlags(allLocal[i].getConfigurationType(), linkedMeta.getConfigurationType())));
        }
      }
      return (ConfigMetaData[])result.values().toArray(new ConfigMetaData[result.values().size()]);
    }
  }

  /**
   * Gets only the inherited sub configuration meta data.
   * 
   * @return meta data of all sub configurations of the linked which are not local
   *           
   */
  public ConfigMetaData[] getInheritedSubConfigMetaData() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked(); 
    if(m_linkedNotAvailable){
      return new ConfigMetaData[0];
    } 
    ConfigMetaData[] allLocal = null;
    if(isLinkedFinal()){//no local entry possible
      allLocal = new ConfigMetaData[0];
    } else {
      allLocal = super.getAllSubConfigurationMetaData();
    }
    ConfigMetaData[] allLinked = m_linked.getAllSubConfigurationMetaData();
    java.util.HashMap result  = new java.util.HashMap();
    for(int i=0; i < allLinked.length; i++){
      result.put(allLinked[i].getName(), allLinked[i]);
    }
    for(int i=0; i < allLocal.length; i++){
      result.remove(allLocal[i].getName()); 
    }
    ConfigMetaData[] resultArray = (ConfigMetaData[])result.values().toArray(new ConfigMetaData[result.size()]);
    for(int i=0; i < resultArray.length; i++){
      // Each inherited sub's meta data is rebuilt as a virtual sub under this path, linked to this
      // configuration's link plus the sub name.
      resultArray[i] = ((ConfigMetaDataImpl)resultArray[i]).resetMetaDataForVirtualInherited(m_path.getSubConfigurationPath(resultArray[i].getName()), 
                               ((ConfigMetaDataImpl)getMetaData()).getLinkedPath().getSubConfigurationPath(resultArray[i].getName()), getId(), getMetaData().getConfigurationType());
    }
    return resultArray;
  }

  /**
   *  Gets all local ConfigEntries of this Configuration instance.
   *  
   *  @return all local ConfigEntries of this instance of the DerivedConfiguration.
   */
  public Map getLocalConfigEntries() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    ConfigurationData localData = null;
    try {
      loadLinked();
      if(m_linkedNotAvailable){
        return super.getAllConfigEntries();
      }

      if(isLinkedFinal()){//no local entry possible
        return new HashMap(0);
      } else {
        // ***** validity check and consistency check for the local config *****
        validityCheck();
        localData = getData();
        // get local entries
        Map localEntries = new HashMap(localData.getAllValueEntriesInternal());
        ((ReadAccessConfiguration)this).consistencyCheck();
        
        String[] linkedEntryNames = m_linked.getAllConfigEntryNames();
        String linkedEntryName;
        for(int i=0; i < linkedEntryNames.length; i++){
          linkedEntryName = linkedEntryNames[i];
          // A local entry shadowed by a final linked entry is removed because the linked value is
          // the one in effect.
          if(super.existsConfigEntry(linkedEntryName) && (m_linked.getEntryType(linkedEntryName) & 0x10) != 0){
            localEntries.remove(linkedEntryName);
          }
        }

        ValueEntry val = null;        
        for (Iterator it = localEntries.entrySet().iterator(); it.hasNext();) {
          Map.Entry entry = (Map.Entry) it.next();
          val = (ValueEntry)entry.getValue();
          // ***** Protection Domain check *****
          localData.checkProtectionDomain(val, false);
          entry.setValue(val.getValue(m_path, m_handler));
        }
        return localEntries;
      }
    } finally {
      if(localData != null){
        releaseData(localData);
      }      
    }
  }

  /**
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   *  
   * @return all inherited ConfigEntries of this Configuration instance.
   */

  public Map getInheritedConfigEntries() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    ConfigurationData linkedData = null;
    try {
      loadLinked();
      if(m_linkedNotAvailable){
        return new HashMap(0);
      }
      if(isLinkedFinal()){//no local entry possible
        return m_linked.getAllConfigEntries();
      } else {
        linkedData = getLinkedData();
        Map result = new HashMap(linkedData.getAllValueEntriesInternal());

        //*****Consistency check for the linked config*****
        ((ReadAccessConfiguration)m_linked).consistencyCheck();
        
        String[] allLocalNames = super.getAllConfigEntryNames();
        ValueEntry val = null;
        for(int i=0; i < allLocalNames.length; i++){
          val = (ValueEntry)result.get(allLocalNames[i]);
          if(val != null){
            // A local name removes the linked entry unless that entry is final (0x20), so final
            // linked entries are always counted as inherited.
            if((val.getValueFlags() & 0x20) == 0){//remove if entry is local and not final
              result.remove(allLocalNames[i]);
            }
          }
        }
        //protection domain check
        for (Iterator it = result.entrySet().iterator(); it.hasNext();) {
          Map.Entry entry = (Map.Entry) it.next();
          val = (ValueEntry)entry.getValue();
          linkedData.checkProtectionDomain(val, false);
          entry.setValue(val.getValue(m_path, m_handler));
        }

        return result;
      } 
    } finally {
      releaseLinkedData(linkedData);
    }
  }

  /**
   * Gets all local file entries of this configuration instance.
   * See explanation in superclass (com.sap.engine.frame.core.configuration.Configuration)
   * 
   * @return the local file entries of this configuration instance
   */
  public Map getLocalFileEntries() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    
    loadLinked(); 
    if(isLinkedFinal()){//no local entry possible
      return new HashMap(0);
    } else {
      return super.getAllFileEntries();
    }
  }  

  /**
   *  Gets all inherited FileEntries.
   * @return the inherited FileEntries.
   */  
  public Map getInheritedFileEntries() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    ConfigurationData linkedData = null;
    try {
      loadLinked();
      if(m_linkedNotAvailable){
        return new HashMap(0);
      }
      if(isLinkedFinal()){//no local entry possible
        return m_linked.getAllFileEntries();
      } else {
        linkedData = getLinkedData();
        Map result = new HashMap(linkedData.getAllFileEntriesWithoutInternalFiles());

        //*****Consistency check for the linked config*****
        ((ReadAccessConfiguration)m_linked).consistencyCheck();
        
        String[] allLocals = super.getAllFileEntryNames();
        for(int i=0; i < allLocals.length; i++){
          result.remove(allLocals[i]);
        }
        
        //*****Protection domain check*****
        Set linkedEntry = result.entrySet();
        for (Iterator it = linkedEntry.iterator(); it.hasNext();) {
          Map.Entry element = (Map.Entry) it.next();
          linkedData.checkProtectionDomain(element.getValue(), true);
        }
        return result;
      }
    } finally {
      releaseLinkedData(linkedData);
    }
  }

  /**
   * Gets the local sub configurations of this DerivedConfiguration.
   * @return
   * @throws ConfigurationException
   * @throws InconsistentReadException
   */
  public Map getLocalSubConfigurations() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    if(isLinkedFinal()){//no local entry possible
      return new HashMap(0);
    } else {
      return super.getAllSubConfigurations();
    }
  }

  /**
   * Gets all inherited Sub Configuration of this configuration instance.
   * 
   * @return the inherited sub configurations by name, or an empty map
   */  
  public Map getInheritedSubConfigurations() throws InconsistentReadException,
      com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked(); 
    if(m_linkedNotAvailable){
      return new HashMap(0);
    }
    Map result = m_linked.getAllSubConfigurations();
    String[] allLocals = null;
    if(isLinkedFinal()){//no local entry possible
      allLocals = new String[0];
    } else {
      allLocals = super.getAllSubConfigurationNames();
    }
    
    for(int i=0; i < allLocals.length; i++){
      // Names of local subs are removed, and each remaining linked sub is wrapped as a sub link of
      // this configuration.
      result.remove(allLocals[i]); 
    }
    
    for(Iterator it = result.entrySet().iterator(); it.hasNext();){
      Map.Entry entry = (Map.Entry)it.next();
      entry.setValue(createNewSubLink((Configuration)entry.getValue(), (String)entry.getKey()));
    }
    return result;
  }

  /**
   * Gets the linked configuration of this configuration instance.
   * 
   * @return the linked configuration
   */  
  public Configuration getLinkedConfiguration()  throws com.sap.engine.frame.core.configuration.ConfigurationException {
    loadLinked();
    return m_linked;
  }

  /**
   * Gets the ConfigurationInfo of all local sub configurations of this configuration instance.
   * 
   * @return the ConfigurationInfo of all the local sub configurations in this instance.
   */
  public com.sap.engine.frame.core.configuration.admin.ConfigurationInfo[] getAllLocalSubConfigurationInfo() throws com.sap.engine.frame.core.configuration.ConfigurationException,
    InconsistentReadException {
    loadLinked();
    if(isLinkedFinal()){//no local entry possible
      return new ConfigurationInfo[0];
    } else {
      ConfigMetaData[] source = getLocalSubConfigMetaData();
      return ConfigurationInfo.createCopy(source);
    }
  }

  /**
   * Gets the ConfigurationInfo of all inherited sub configurations of this configuration instance.
   * 
   * @return the ConfigurationInfo of all the inherited sub configurations in this
   *         instance.
   */
  public com.sap.engine.frame.core.configuration.admin.ConfigurationInfo[] getAllInheritedSubConfigurationInfo() throws com.sap.engine.frame.core.configuration.ConfigurationException,
    InconsistentReadException {
    
    ConfigMetaData[] source = getInheritedSubConfigMetaData();
    return ConfigurationInfo.createCopy(source);
  }

  /**
   * Create method for a configuration.
   * 
   * @param name of the sub configuration
   * @return configuration who is subordinated to the current one configuration.
   */ 
  public Configuration createSubConfiguration(String name)
      throws com.sap.engine.frame.core.configuration.ConfigurationException,
      com.sap.engine.frame.core.configuration.NoWriteAccessException {
    return createSubConfiguration(name, 0);
  }

  /**
   * Creates the given sub configurations.
   * 
   * @param names of the new configurations
   * @return the new configurations
   */
  public Map createSubConfigurations(String[] names)
      throws com.sap.engine.frame.core.configuration.ConfigurationException,
      com.sap.engine.frame.core.configuration.NoWriteAccessException {
    return createSubConfigurations(names, 0);
  }  

  /**
   * Creates a new sub configuration with the given name and the given type.
   * 
   * @param name of the new configuration
   * @param type of the new configuration
   * @return the new configurations
   */
  public Configuration createSubConfiguration(String name, int type)
      throws com.sap.engine.frame.core.configuration.ConfigurationException,
      com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    // existsSubConfiguration looks in both local and linked subs, so a name that is only inherited
    // cannot be created locally either.
    if(existsSubConfiguration(name)){//check locally and in linked
      throw new NameAlreadyExistsException("kernel_1610", new Object[] {m_path.getSubConfigurationPath(name).getPathString()});
    }
    // A derived sub may not be created inside a derived configuration.
    if((type & 2) != 0){//derived
      throw new ConfigurationException("kernel_1500", new Object[] {"It is not allowed to create a derived configuration '" + name + "' within a derived configuration '" + getPath() + "'. "});
    }
    return super.createSubConfiguration(name, type);
  }
  
  /**
   * Creates new sub configurations with the given names and the given type.
   * 
   * @param names of the new configuration
   * @param type of the new configuration
   * @return the new configurations
   */
  public Map createSubConfigurations(String[] names, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException,
  com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    
    if((type & 2) != 0){//derived
      throw new ConfigurationException("kernel_1500", new Object[] {"It is not allowed to create a derived configuration within a derived configuration '" + getPath() + "'."});
    }
    // Every requested name is checked against local and inherited subs before any is created, so
    // one clash stops the whole batch.
    String[] allSubNames = getAllSubConfigurationNames();
    HashSet allSubNamesSet = new HashSet();
    allSubNamesSet.addAll(Arrays.asList(allSubNames));
    for(int i=0; i < names.length; i++){
      if(allSubNamesSet.contains(names[i])){
        throw new NameAlreadyExistsException("kernel_1610", new Object[] {getPath()});      
      }
    }
    
    return super.createSubConfigurations(names, type);

  }
  
  /**
   * Creates a sub configuration hierarchy.<br>
   * For example config2 creates first config3 and then config 4 with config4 
   * being a sub configuration of config3.<br>
   *
   * @param subPath hierarchy to create
   *
   * @return created configuration
   */
  public com.sap.engine.frame.core.configuration.Configuration createSubConfigurationHierachy(String subPath) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    return super.createSubConfigurationHierachy(subPath);
  }
  
  /**
   * Standard delete method of one configuration by key (name).
   * Deletion is triggered if and only if a sub configuration with this name exists as a local one.
   *
   * @param name name of sub configuration to be deleted
   */
  public void deleteConfiguration(String name) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();

    try{
      super.deleteConfiguration(name);
    } catch(NameNotFoundException e){
      // Deleting a sub that is only inherited does nothing and does not throw.
      if(!m_linkedNotAvailable && m_linked.existsSubConfiguration(name)) {
        //pretend everything was OK - delete called on inherited.
      } else {
        throw e;
      }
    }
  }

  /**
   * Standard delete method for a configuration.
   */
  public void deleteConfiguration() throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    // The final and read-only checks apply only to virtual configurations.
    if(((ConfigMetaDataImpl)getMetaData()).isVirtual()){
      finalConfigurationCheck();
      readOnlyConfigurationCheck();
    }
    super.deleteConfiguration();
  }
  
  /**
   * Deletes the given sub configurations.
   * 
   * @param names of configurations to be deleted.
   */
  public void deleteSubConfigurations(String[] names) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    super.deleteSubConfigurations(names);
  }
  
  /**
   * Deletes all sub configurations of this configuration. 
   */
  public void deleteAllSubConfigurations() throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    super.deleteAllSubConfigurations();
  }
  
  /**
   * Tries to add a configuration entry with the given value
   * to the given configuration.
   *
   * @param key name of the new ConfigEntry which will be stored
   * @param value object for the value of the ConfigEntry which will be stored
   * @param type type of the new ConfigEntry
   */
  public void addConfigEntry(String key, Object value, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    // existsConfigEntry covers linked entries too, so a key that is only inherited cannot be added
    // and has to be changed through modifyConfigEntry.
    if(existsConfigEntry(key)){
      throw new NameAlreadyExistsException("kernel_1611", new Object[] {key, m_path.getPathString()});
    }
    super.addConfigEntry(key, value, type);
  }

  /**
   * Tries to add a configuration using the given ConfigEntry.
   *
   * @param key name of the new configuration entry
   * @param value value of the new ConfigEntry which will be stored
   */  
  public void addConfigEntry(String key, Object value) throws com.sap.engine.frame.core.configuration.ConfigurationException,
      com.sap.engine.frame.core.configuration.NoWriteAccessException,
      com.sap.engine.frame.core.configuration.InvalidValueException {
    addConfigEntry(key, value, 0);
  }

  /**
   * Tries to add several configuration entries using the given entries.
   * If a configuration entry with this key/name exists, then we throw an exception
   *
   * @param entries
   */
  public void addConfigEntries(Map entries) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException, com.sap.engine.frame.core.configuration.InvalidValueException {
    addConfigEntries(entries, 0);
  }

  /**
   * Tries to add several configuration entries using the given entries.
   * If one of the keys already exists in the linked configuration, an exception is thrown.
   *
   * @param entries
   * @param parameter type of the new entries
   */
  public void addConfigEntries(Map entries, int parameter) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NameAlreadyExistsException, com.sap.engine.frame.core.configuration.NoWriteAccessException,
    com.sap.engine.frame.core.configuration.InvalidValueException {
    finalConfigurationCheck();
    readOnlyConfigurationCheck();
    // The whole batch is refused when any key exists in the linked configuration; when the link is
    // not available only local keys are checked by super.
    if(!m_linkedNotAvailable){
      String[] allLinkedEntries = m_linked.getAllConfigEntryNames();
      for(int i=0; i < allLinkedEntries.length; i++){
        if(entries.containsKey(allLinkedEntries[i])){
          throw new NameAlreadyExistsException("kernel_1611", new Object[] {allLinkedEntries[i], m_linked.getPath()});
        }
      }
    }
    
    super.addConfigEntries(entries, parameter);   
  }

  /**
   * Method to modify an already existing ConfigEntry.
   *
   * @param key name of the ConfigEntry
   * @param value new value of the ConfigEntry
   */
  public void modifyConfigEntry(String key, Object value) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException, com.sap.engine.frame.core.configuration.InvalidValueException {
    modifyConfigEntry(key, value, false);
  }

  /**
   * Method to modify/create an already existing ConfigEntry.<br>
   * An entry which exists only in the linked configuration is added locally.
   *
   * @param key name of the ConfigEntry
   * @param value new value of the ConfigEntry
   * @param createNew indicator for whether to create a ConfigEntry with the
   *                  given param, if this key doesn't already exist
   */
  public void modifyConfigEntry(String key, Object value, boolean createNew) throws com.sap.engine.frame.core.configuration.ConfigurationException,
    com.sap.engine.frame.core.configuration.NoWriteAccessException, com.sap.engine.frame.core.configuration.InvalidValueException {

    finalConfigurationCheck(); 
    // A final inherited entry may not be shadowed; this check runs before the read-only check, so
    // its exception takes precedence.
    finalConfigEntryCheck(key);
    readOnlyConfigurationCheck();
    if(createNew && !existsConfigEntry(key)){
      super.addConfigEntry(key, value, 0);
    } else {
      if(super.existsConfigEntry(key)){//local exists
        super.modifyConfigEntry(key, value, createNew);
      } else if(!m_linkedNotAvailable && m_linked.existsConfigEntry(key)) {//linked entry exists -> local configuration
        super.addConfigEntry(key, value, 0);
      } else {
        //local doesn't exist
        throw new NameNotFoundException("kernel_1601", new Object[] {key, m_path.getPathString()});
      }
    }    
  }

  /**
   * Method to modify an already existing ConfigEntry.
   * The int parameter allows an explicit declaration of the Value type of the new entry.
   *
   * @param key name of the ConfigEntry
   * @param value value of the new ConfigEntry
   * @param type type of the ConfigEntry
   * @param createNew createNew indicator for whether to create a new ConfigEntry
   *                  with the given param, if this key doesn't exist
   */
  public void modifyConfigEntry(String key, Object value, int type, boolean createNew) 
               throws com.sap.engine.frame.core.configuration.ConfigurationException, 
                      com.sap.engine.frame.core.configuration.NameNotFoundException,
                      com.sap.engine.frame.core.configuration.NoWriteAccessException,
                      com.sap.engine.frame.core.configuration.InvalidValueException {
    modifyConfigEntry(key, value, type, createNew, true);
  }

  public void modifyConfigEntry(String key, Object value, int type, boolean createNew, boolean check) 
      throws com.sap.engine.frame.core.configuration.ConfigurationException, 
             com.sap.engine.frame.core.configuration.NameNotFoundException,
             com.sap.engine.frame.core.configuration.NoWriteAccessException,
             com.sap.engine.frame.core.configuration.InvalidValueException {
    
    finalConfigurationCheck(); 
    // check false skips the final entry check, which lets callers write over a final inherited
    // entry.
    if(check) {
      finalConfigEntryCheck(key);
    }
    readOnlyConfigurationCheck();
    if(createNew && !existsConfigEntry(key)){
      super.addConfigEntry(key, value, type);
    } else {
      if(super.existsConfigEntry(key)){//local exists
        super.modifyConfigEntry(key, value, type, createNew);
      } else if(!m_linkedNotAvailable && m_linked.existsConfigEntry(key)) {//linked entry exists -> local configuration
        super.addConfigEntry(key, value, type);
      } else {
        //local doesn't exist
        throw new NameNotFoundException("kernel_1601", new Object[] {key, m_path.getPathString()});
      }
    }    
  }

  /**
   * <p>Modifies an array of already existing ConfigEntries using the given
   * map.</p>
   *
   * @param changes map with all to be changed ConfigEntries
   *                including their value
   */
  public void modifyConfigEntries(java.util.Map changes) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException, com.sap.engine.frame.core.configuration.InvalidValueException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();

    for (Iterator iter = changes.keySet().iterator(); iter.hasNext(); ) {
      String name = (String)iter.next();
      // Every key is checked before any change, so one final inherited entry refuses the whole
      // map.
      finalConfigEntryCheck(name);
    }
    
    super.modifyConfigEntries(changes);
  }

  /**
   * Deletes the specified local entry. Deleting an entry which is only inherited is ignored.
   */
  public void deleteConfigEntry(String key) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    try {
      super.deleteConfigEntry(key);
    }catch(NameNotFoundException e){
      // The link is loaded again here because super may throw before anything else resolved it.
      loadLinked();
      if(!m_linkedNotAvailable && m_linked.existsConfigEntry(key)){
        //only inherited, nothing to delete locally
      } else {
        throw e;
      }
    }
  }

  /**
   * <p>Delete the given ConfigEntries of the current configuration<br>
   * Note: This doesn't apply recursively</p>
   *
   * @param keys ConfigEntries which should be removed
   */
  public void deleteConfigEntries(String[] keys) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.deleteConfigEntries(keys);
  }
  
  /**
   * <p>Deletes all ConfigEntries of the current configuration.<br>
   * Note: This doesn't apply recursively</p>
   */
  public void deleteAllConfigEntries() throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.deleteAllConfigEntries();
  }

  /**
   * <p>Method to add a physical file under the file name.</p>
   *
   * @param file physical file to add
   */
  public void addFileEntry(java.io.File file) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    addFileEntryByKey(file.getName(), file);
  }

  /**
   * <p>Method to add a physical file under the given key name.</p>
   *
   * @param key name under which the file should be added
   * @param file physical file to add
   */
  public void addFileEntryByKey(String key, java.io.File file) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    addFileEntryByKey(key, file, 0);
  }

  /**
   * <p>Method to add a physical file under the given key name and the specific type.</p>
   *
   * @param key name under which the file should be added
   * @param file physical file to add
   * @param type file type
   */
  public void addFileEntryByKey(String key, java.io.File file, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    // Only a local file blocks adding; a file with the same name in the linked configuration is
    // shadowed by the new local one.
    if(super.existsFile(key)){//only a local file conflicts
      throw new com.sap.engine.frame.core.configuration.NameAlreadyExistsException("kernel_1612", new Object[] {key, m_path.getPathString()});
    } else {
      super.addFileEntryByKey(key, file, type);
    }
  }
  
  /**
   * <p>Method to add a file as a stream under the given name.</p>
   *
   * @param name name under which the file should be added
   * @param stream content of the stream should be added
   */
  public void addFileAsStream(String name, java.io.InputStream stream) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    addFileAsStream(name, stream, 0);
  }
  
  /**
   * <p>Method to add a file as a stream with a specified type under the given name.</p>
   *
   * @param name name under which the file should be added
   * @param stream content of the stream should be added
   * @param type type of the new file entry
   */
  public void addFileAsStream(String name, java.io.InputStream stream, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    if(super.existsFile(name)){//only a local file conflicts
      throw new com.sap.engine.frame.core.configuration.NameAlreadyExistsException("kernel_1612", new Object[] {name, m_path.getPathString()});
    } else {
      super.addFileAsStream(name, stream, type);
    }
  }

  /**
   * <p>Method to add one or more physical files under the file names.</p>
   *
   * @param files one or more physical files to add
   */
  public void addFileEntries(java.io.File[] files) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();

    // Batch adds are refused when any file name exists in the linked configuration, unlike the
    // single add above.
    if(!m_linkedNotAvailable){
      HashSet listSet = new HashSet();
      for(int i=0; i < files.length; i++){
        listSet.add(files[i].getName());
      }
      String[] allLinkedEntries = m_linked.getAllFileEntryNames();
      for(int i=0; i < allLinkedEntries.length; i++){
        if(listSet.contains(allLinkedEntries[i])){
          throw new NameAlreadyExistsException("kernel_1612", new Object[] {allLinkedEntries[i], m_linked.getPath()});
        }
      }
    }
    super.addFileEntries(files);
  }

  /**
   * <p>Method to add one or more physical files under the given key names.</p>
   *
   * @param files map with one or more physical files to add<br>
   *             <i>all entries in the map must be of type <String, File></i>
   */
  public void addFileEntriesByKey(java.util.Map files) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();

    if(!m_linkedNotAvailable){
      String[] allLinkedEntries = m_linked.getAllFileEntryNames();
      for(int i=0; i < allLinkedEntries.length; i++){
        if(files.containsKey(allLinkedEntries[i])){
          throw new NameAlreadyExistsException("kernel_1612", new Object[] {allLinkedEntries[i], m_linked.getPath()});
        }
      }
    }

    super.addFileEntriesByKey(files);
  }

  /**
   * <p>Method to update a physical file under the name of the given file.</p>
   *
   * @param file physical file to update.
   */
  public void updateFile(java.io.File file) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    updateFile(file, false);
  }

  /**
   * <p>Method to update a physical file under the name of the given file. If the
   * file does not exists a new entry will be created if true is passed on
   * the method parameters.</p>
   *
   * @param file physical file to update.
   * @param createNew true to create the file entry if it does not already exist
   */
  public void updateFile(java.io.File file, boolean createNew) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    updateFileByKey(file.getName(), file, createNew);
  }

  /**
   * <p>Method to update a physical file under a given key.</p>
   *
   * @param key name of the file which could be updated
   * @param file physical file to update.
   */
  public void updateFileByKey(String key, java.io.File file) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    updateFileByKey(key, file, false);
  }

  /**
   * <p>Method to update the content of an entry with the content of a physical file.
   * If the entry does not exist, a new entry with this name will be created.</p>
   *
   * @param key name of the file which could be updated
   * @param file physical file to update.
   * @param type file type
   */
  public void updateFileByKey(String key, java.io.File file, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NameNotFoundException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    // A file found in neither place is added locally; an inherited file gets a local copy instead
    // of changing the linked one.
    if(!existsFile(key)){//we know that the local doesn't exist
      super.addFileEntryByKey(key, file, type);
    } else {
      if(super.existsFile(key)){//local exists
        super.updateFileByKey(key, file, type);
      } else { //linked entry exists -> local configuration
        if(!m_linkedNotAvailable && m_linked.existsFile(key)){
          super.addFileEntryByKey(key, file, type);
        } else {
          //local doesn't exist
          throw new NameNotFoundException("kernel_1602", new Object[] {key, m_path.getPathString()});
        }
      }
    }
  }
  
  public void updateFileByKey(String key, java.io.File file, boolean createNew) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    // Without createNew a file found in neither place throws below.
    if(createNew && !existsFile(key)){//we know that the local doesn't exist
      super.addFileEntryByKey(key, file);
    } else {
      if(super.existsFile(key)){//local exists
        super.updateFileByKey(key, file, createNew);
      } else { //linked entry exists -> local configuration
        if(!m_linkedNotAvailable && m_linked.existsFile(key)){
          super.addFileEntryByKey(key, file);
        }else {
          //local doesn't exist
          throw new NameNotFoundException("kernel_1602", new Object[] {key, m_path.getPathString()});
        }
      }
    }
  }

  /**
   * <p>Method to update a stream under the given name.</p>
   *
   * @param name name of the file which could be updated
   * @param stream new content of the file
   */
  public void updateFileAsStream(String name, java.io.InputStream stream) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    updateFileAsStream(name, stream, false);
  }

  /**
   * <p>Method to update a stream under a given name. If the entry does not exist,
   * a new entry with this name will be created.</p>
   *
   * @param key name of the file which could be updated
   * @param stream new content of the file
   * @param type file type
   */
  public void updateFileAsStream(String key, java.io.InputStream stream, int type) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NameNotFoundException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    if(!existsFile(key)){
      super.addFileAsStream(key, stream, type);
    } else {
      if(super.existsFile(key)){//local exists
        super.updateFileAsStream(key, stream, type);
      } else { //linked entry exists -> local configuration
        if(!m_linkedNotAvailable && m_linked.existsFile(key)){
          super.addFileAsStream(key, stream, type);
        } else {
          //local doesn't exist
          throw new NameNotFoundException("kernel_1602", new Object[] {key, m_path.getPathString()});
        }
      }
    }
  }
  
  /**
   * <p>Method to update a stream under a given name.</p>
   *
   * @param key name of the file which could be updated
   * @param stream new content of the file
   * @param createNew true to create the file entry if it does not already exist
   */
  public void updateFileAsStream(String key, java.io.InputStream stream, boolean createNew) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    if(createNew && !existsFile(key)){
      super.addFileAsStream(key, stream);
    } else {
      if(super.existsFile(key)){//local exists
        super.updateFileAsStream(key, stream, createNew);
      } else { //linked entry exists -> local configuration
        if(!m_linkedNotAvailable && m_linked.existsFile(key)){
          super.addFileAsStream(key, stream);
        } else {
          //local doesn't exist
          throw new NameNotFoundException("kernel_1602", new Object[] {key, m_path.getPathString()});
        }
      }
    }
  }

  /**
   * <p>Method to update one or more physical files under the file names.</p>
   *
   * @param files list of physical files to update
   */
  public void updateFiles(java.io.File[] files) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.updateFiles(files);
  }

  /**
   * <p>Method to update one or more physical files under the given keys.</p>
   *
   * @param list map with one or more physical files to update<br>
   *              <i>all entries in the map must be of type <String, File></i>
   */
  public void updateFilesByKey(java.util.Map list) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException, com.sap.engine.frame.core.configuration.InvalidValueException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.updateFilesByKey(list);
  }

  /**
   * <p>Deletes the specified local file. Deleting a file which is only inherited is ignored.</p>
   *
   * @param file name of the file which will be deleted.
   */
  public void deleteFile(String file) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();

    try{
      super.deleteFile(file);
    }catch(NameNotFoundException e){
      loadLinked();
      if(m_linkedNotAvailable || !m_linked.existsFile(file)){
        throw e;
      }
    }
  }

  /**
   * <p>Deletes the specified files.</p>
   *
   * @param files names of the files which will be deleted.
   */
  public void deleteFiles(String[] files) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();

    super.deleteFiles(files);
  }

  /**
   * <p>Removes all file entries.</p>
   */
  public void deleteAllFiles() throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.deleteAllFiles();
  }

  /**
   * <p>Sets the cache mode of this configuration.</p>
   *
   * @param mode the cache mode
   */
  public void setCacheMode(int mode) throws com.sap.engine.frame.core.configuration.ConfigurationException, com.sap.engine.frame.core.configuration.NoWriteAccessException {
    finalConfigurationCheck(); 
    readOnlyConfigurationCheck();
    super.setCacheMode(mode);
  }

  /**
   * <p>Gets the last modification time stamp. Unless the linked configuration is final
   * or not available, the later one of the local and the linked time stamp is returned.</p>
   *
   * @return timestamp of the last modification of this configuration
   */
  public long getLastModificationTimeStamp() throws com.sap.engine.frame.core.configuration.ConfigurationException {
    // With a final link only the linked time stamp counts; otherwise the later of both, for local
    // 100 and linked 250 the result is 250.
    loadLinked();
    if(isLinkedFinal()){
      return m_linked.getLastModificationTimeStamp();
    } else if(m_linkedNotAvailable) {
      return super.getLastModificationTimeStamp();
    } else {
      return Math.max(super.getLastModificationTimeStamp(), m_linked.getLastModificationTimeStamp());
    }
  }
  
  private void finalConfigurationCheck() throws ConfigurationException {
    loadLinked();
    // Reads of m_isLinkedFinal go through loadLinked first, so the link is resolved before the
    // check.
    if(!m_linkedNotAvailable && isLinkedFinal()) {
      throw new ConfigurationException("kernel_1500", new Object []{"The configuration '" + getLink() + "' from which you inherit is final. No modify operations are allowed on inherited final configurations (Configuration: " + getPath() + ")!"});
    }
  }

  private void readOnlyConfigurationCheck() throws ConfigurationException {
    if((getConfigurationType() & 0x20) != 0) {//read only
      throw new ConfigurationException("kernel_1500", new Object []{"The configuration '" + getPath() + "' is read only. No modify operations are allowed on read only configurations!"});
    }
  }

  private void finalConfigEntryCheck(String key) throws ConfigurationException {
    loadLinked();
    // An entry whose linked type has bit 0x10 is final and may not be changed through this
    // configuration.
    if(!m_linkedNotAvailable && m_linked.existsConfigEntry(key) && (m_linked.getEntryType(key) & 0x10) != 0) {
      throw new ConfigurationException("kernel_1500", new Object []{"The ConfigEntry '" + key + "' in configuration '" + getPath() + "' is final. No modify operations are allowed on inherited final ConfigEntries!"});
    }
  }
  
  /**
   * Finds out whether the inherited configuration is final.
   * 
   * @return true if the configuration to inherit from is marked as final.
   */
  public boolean isLinkedFinal() throws ConfigurationException {
    loadLinked();
    return this.m_isLinkedFinal;
  }
  
  /**
   * Finds out whether the current configuration or the inherited one is final.
   * 
   * @return true if the current configuration is marked as final or the linked one is final.
   */
  public boolean isFinal() throws ConfigurationException {
    // The own type bit 0x10 is tested first; the linked configuration is only loaded when this one
    // is not final itself.
    if((getConfigurationType() & 0x10) != 0){
      return true;
    } else {
      return isLinkedFinal();
    }
  }
  
  private ConfigurationData getLinkedData() throws ConfigurationException {
    loadLinked();
    //check validity of linked
    m_linked.validityCheck();
    return m_linked.getData();
  }

  private void releaseLinkedData(ConfigurationData linkedData){
    // Null is passed when the data was never taken, so every finally block can call this without a
    // test.
    if(linkedData != null){
      m_linked.releaseData(linkedData);
    }
  }
  
  public String getParentLink(String key) throws ConfigurationException {
    String result = null;
    boolean isLocalEntry = false;
    ConfigurationImpl linkedConfig = this;//process links iteratively

    // The lookup runs three times: first for the "#@" prefixed key, then for "#~", then for the
    // plain key; the first one that is found in the chain gives the result.
    if(linkedConfig instanceof DerivedConfiguration) {//given configuration inherits
      //the prefixed meta data entries are looked up first, then the plain entry
      isLocalEntry = isLocalConfigEntryInternal("#@" + key);
      linkedConfig = processParents(linkedConfig, key, "#@", isLocalEntry);
      if(linkedConfig != null) {
        result = getResultAndCloseLastCfg(linkedConfig);
      } else {
        linkedConfig = this;
        isLocalEntry = isLocalConfigEntryInternal("#~" + key);
        linkedConfig = processParents(linkedConfig, key, "#~", isLocalEntry);
        if(linkedConfig != null) {
          result = getResultAndCloseLastCfg(linkedConfig);
        } else {
          linkedConfig = this;
          isLocalEntry = isLocalConfigEntryInternal(key);
          linkedConfig = processParents(linkedConfig, key, "", isLocalEntry);
          // The plain key found nowhere in the chain throws; the prefixed keys only fall through
          // to the next try.
          if(linkedConfig == null) {
            throw new NameNotFoundException("kernel_1601", new Object [] {key, getPath()});
          }
          result = getResultAndCloseLastCfg(linkedConfig);
        }
      }
    }
    return result;
  }

  private String getResultAndCloseLastCfg(ConfigurationImpl linkedConfig) throws ConfigurationException {
    try {
      // A configuration at the end of the chain that is not derived gives null.
      if(!(linkedConfig instanceof DerivedConfiguration)) {
        return null;
      }
      return ConfigurationPath.getConfigurationPath(((DerivedConfiguration)linkedConfig).getLink()).toString();
    } finally {
      // Configurations opened by the walk are closed here; write-access ones belong to the
      // transaction and stay open.
      if(!(linkedConfig instanceof WriteAccessConfiguration)) {
        linkedConfig.close();
      }
    }
  }

  /**
   * Follows the links until the configuration is reached in which the entry is local.
   *
   * @return that configuration, or null if the entry is not found in the chain
   */
  private ConfigurationImpl processParents(ConfigurationImpl linkedConfig, String key, String metaDataPrefix,
      boolean isLocalEntry) throws ConfigurationException {
    ConfigurationPath tempPath = null;
    boolean gotFromLocal = true;
    // The walk follows links until a configuration holds the key as a local entry.
    while((linkedConfig instanceof DerivedConfiguration) && !isLocalEntry) {
      tempPath = ConfigurationPath.getConfigurationPath(((DerivedConfiguration)linkedConfig).getLink());
      // The first configuration is this one and is never closed; every later one was opened by the
      // walk and is closed before the next is opened.
      if((linkedConfig != null) && (!gotFromLocal)) {
        linkedConfig.close();
      }
      linkedConfig = m_handler.getLinkedConfigInternal(tempPath);
      gotFromLocal = false;
      if(!(linkedConfig instanceof DerivedConfiguration)) {
        if(!linkedConfig.existsConfigEntry(metaDataPrefix + key)) {
          linkedConfig.close();
          linkedConfig = null;
        }
        break;
      }
      try {
        isLocalEntry = ((DerivedConfiguration)linkedConfig).isLocalConfigEntry(metaDataPrefix + key);
      } catch (NameNotFoundException nnfe) {//not found in this part of the chain
        linkedConfig.close();
        linkedConfig = null;
        break;
      }
    }
    return linkedConfig;
  }
  
}
