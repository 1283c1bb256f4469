/*
 * Stores the metadata of one configuration: CID, parent CID, path, linked paths, cache mode, type
 * flags and name. The path can be given directly or built lazily from a parent path and a name.
 * Long.MAX_VALUE is used as an unset marker for both CIDs: an unset CID is set by resetCID and
 * replaced by generateCID, and an unset parent CID is read from the parent ConfigurationData until
 * repairParentCID stores it. Equality and hash code depend only on the CID, so two instances with
 * the same CID are equal whatever their paths.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.Serializable;

public class ConfigMetaDataImpl implements ConfigMetaData, Serializable {
  private static final long serialVersionUID = 8178868356358181510L;
  /**
   * Set only by the parent-path constructors and the copy constructor; while it is null,
   * getParentPath derives the parent from m_path.
   */
  private ConfigurationPath m_parentPath;
  /**
   * Left null by the parent-path constructors until getPath builds it from m_parentPath and m_name
   * and caches it.
   */
  private ConfigurationPath m_path = null;
  private ConfigurationPath m_linkedPath = null;
  /**
   * Set by resetMetaDataForVirtualInherited and kept by the copy constructors; setLinkedPath
   * clears it.
   */
  private ConfigurationPath m_directLinkedPath = null;
  private long m_CID;
  /**
   * Long.MAX_VALUE here means the parent's CID is not known yet, and getParentCID asks
   * m_parentData instead.
   */
  private long m_parentCID = ConfigurationData.ROOT_ID;
  private int m_cacheMode = 10;
  private int m_type = 0;
  private String m_name;
  private boolean m_isVirtual = false;
  /**
   * Needed only while m_parentCID is Long.MAX_VALUE; repairParentCID reads its CID and drops the
   * reference.
   */
  private ConfigurationData m_parentData;

  public ConfigMetaDataImpl(ConfigurationPath path, ConfigurationPath linkedPath, long CID, long parentCID, int cacheMode, int type) {
    m_path = path;
    m_linkedPath = linkedPath;
    m_CID = CID;
    m_parentCID = parentCID;
    m_cacheMode = cacheMode;
    // The name is derived from the path here, while the parent-path constructors receive it as an
    // argument.
    m_name = path.getNameFromPath();
    m_type = type;
  }

	/**
	 * m_path stays null, so getPath builds it on its first call from parentPath and name.
	 */
	protected ConfigMetaDataImpl(ConfigurationPath parentPath, String name, long CID, long parentCID, int cacheMode, int type, ConfigurationData parentData) {
	  m_CID = CID;
	  m_parentPath = parentPath;
	  m_parentCID = parentCID;
	  m_cacheMode = cacheMode;
	  m_name = name;
	  m_type = type;
    m_parentData = parentData;
  }

	public ConfigMetaDataImpl(ConfigurationPath parentPath, String name, ConfigurationPath linkedPath, long CID, long parentCID, int cacheMode, int type, ConfigurationData parentData) {
    this(parentPath, name, CID, parentCID, cacheMode, type, parentData);
    m_linkedPath = linkedPath;
  }
  
  /**
   * Copies every field from source but takes the type from the argument instead.
   */
  public ConfigMetaDataImpl(ConfigMetaDataImpl source, int type) {
    m_parentPath = source.m_parentPath;
    m_path = source.m_path;
    m_linkedPath = source.m_linkedPath;
    m_directLinkedPath = source.m_directLinkedPath;
    m_CID = source.m_CID;
    m_parentCID = source.m_parentCID;
    m_cacheMode = source.m_cacheMode;
    m_type = type;
    m_name = source.m_name;
    m_isVirtual = source.m_isVirtual;
    m_parentData = source.m_parentData;
  }
  
	/**
	 * Copy constructor which copies all fields of the source, including its type.
	 */
  public ConfigMetaDataImpl(ConfigMetaDataImpl source) {
  	this(source,source.m_type);
  }
  
  /**
   * Parent path, linked paths and parent data stay null, and the cache mode keeps its initial
   * value.
   */
  public ConfigMetaDataImpl(long CID, long parentCID, ConfigurationPath path, int type) {
    m_CID = CID;
    m_parentCID = parentCID;
    m_path = path;
    m_name = path.getNameFromPath();
    m_type = type;
  }

  /**
   * Resets the meta-data for virtual inherited configurations. 
   * Creates new meta-data with the given path and linked path, keeping the CID of this one.
   * 
   * @param path the sub-path of the created inherited configuration. This parameter must be != null
   * @param linkedPath the sub-path of the configuration, to which this configuration is linked
   * @param parentCID the CID of the inherited parent
   * @param parentFlags the flags of the created inherited parent configuration.
   */
  public ConfigMetaDataImpl resetMetaDataForVirtualInherited(ConfigurationPath path, ConfigurationPath linkedPath, long parentCID, int parentFlags){
    // The parent contributes only its 0x20 and 0x10 bits; for example parentFlags 0x35 adds 0x30
    // to the type returned by KernelUtils.addInheritedFlags.
    ConfigMetaDataImpl result = null;
    // adds the inherited flag and keeps the parent's 0x20 and 0x10 flags
    int newType = KernelUtils.addInheritedFlags(2, m_type) |
                  (parentFlags & 0x20) |
                  (parentFlags & 0x10);
    // The new object keeps this CID and cache mode but takes the given path, linked path and
    // parent CID; its parent path and parent data stay null.
    result = new ConfigMetaDataImpl(path, linkedPath, m_CID, parentCID, m_cacheMode, newType);

    result.m_isVirtual = true;
    // A non-virtual source records its own path as the direct link, while a virtual source passes
    // on the direct link it already holds, so repeated resets keep pointing to the configuration
    // the chain started from.
    if (!this.m_isVirtual){
      result.m_directLinkedPath = getPath();
    } else {
      result.m_directLinkedPath = m_directLinkedPath;
    }

    return result;
  }

	protected ConfigurationData getParentData() {
	  return m_parentData;
  }
  
  public long getCID() {
    return m_CID;
  }

  public void generateCID() throws ConfigurationException {
    // Only an unset CID may be generated; any other value throws, so an assigned CID is never
    // replaced by this method.
    if (m_CID == Long.MAX_VALUE) {
      m_CID = Environment.getInstance().getPersistenceHandler().getKeyGenerator().generateKey();
    } else {
      throw new ConfigurationException("kernel_1500", new Object[] {"CID for " + getPath().getPathString() + " is already set"});
    }
  }

  public void resetCID(){
    m_CID = Long.MAX_VALUE;
  }

  public void setCID(long CID){
    this.m_CID = CID;
  }

  public int getCacheMode() {
    return m_cacheMode;
  }

  public int getConfigurationType() {
    return m_type;
  }

  public long getParentCID() {
    if (m_parentCID != Long.MAX_VALUE) {
      return m_parentCID;
    }
    // Relies on m_parentData being set whenever m_parentCID is still Long.MAX_VALUE.
    return m_parentData.getCID();
  }

  /**
   * Replaces m_parentCID with the real value and releases m_parentData.
   */
  public void repairParentCID(){
    // Already resolved, so m_parentData is left untouched.
    if (m_parentCID != Long.MAX_VALUE) {
      return;
    }
    m_parentCID = m_parentData.getCID();
    m_parentData = null;
  }

  public ConfigurationPath getPath(){
    if (m_path == null){
      m_path = m_parentPath.getSubConfigurationPath(m_name);
    }
    return m_path;
  }
  
  public ConfigurationPath getParentPath(){
    if (m_parentPath == null){
      return m_path.getParrentPath();
    } else {
      return m_parentPath;
    }
  }

  public String getConfigurationPath() {
    return getPath().getPathString();
  }

  public ConfigurationPath getLinkedPath() {
    return m_linkedPath;
  }
  
  public ConfigurationPath getDirectLinkedPath(){
    if (m_directLinkedPath != null) {
      return m_directLinkedPath;
    } else {
      return getLinkedPath();
    }
  }
  
  public boolean hasDirectLinkSet(){
    return m_directLinkedPath != null;
  }

  public String getName() {
    return m_name;
  }

  public int hashCode(){
    // Uses only the CID, matching equals; setCID, resetCID and generateCID therefore change the
    // hash code.
    return new Long(m_CID).hashCode();
  }

  public boolean equals(Object object){
    if (object != null){
      if (object instanceof ConfigMetaDataImpl){
        ConfigMetaDataImpl sub = (ConfigMetaDataImpl) object;
        if (m_CID == sub.getCID()){
          return true;
        }
      }
    }
    return false;
  }
  
  public void setLinkedPath(ConfigurationPath linkedPath){
    this.m_linkedPath = linkedPath;
    // With the direct link cleared, getDirectLinkedPath falls back to this new linked path.
    this.m_directLinkedPath = null;
  }

  public void setConfigurationType(int type){
    this.m_type = type;
  }

  public void setCacheMode(int cacheMode){
    m_cacheMode = cacheMode;
  }
  
  protected boolean isVirtual(){
    return this.m_isVirtual;
  }
}
