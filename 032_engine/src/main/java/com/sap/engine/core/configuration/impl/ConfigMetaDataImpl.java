package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigMetaData;

/**
 *         Meta Data for a ConfigurationEntry.
 *  
 */
public class ConfigMetaDataImpl implements ConfigMetaData {

  private ConfigurationPath m_parentPath = null;
  private ConfigurationPath m_path = null;
  private long m_CID;
  private long m_parentCID;
  private int m_cacheMode;
  private int m_type;
  private String m_name;

  /**
   * Creates new ConfigMetaData object.
   * 
   * @param path
   *            cofnigurationPath
   * @param CID
   *            configuration id
   * @param parentCID -
   *            parent configuration ID
   * @param cacheMode -
   *            the mode in which this configuration is cached
   * @param type -
   *            the type of this configuration
   */
  public ConfigMetaDataImpl(ConfigurationPath path, long CID, long parentCID, int cacheMode, int type) {
    m_path = path;
    m_CID = CID;
    m_parentCID = parentCID;
    m_cacheMode = cacheMode;

    m_name = path.getNameFromPath();
    m_type = type;
  }

  // the path is resolved lazily from the parent path and the name
  protected ConfigMetaDataImpl(ConfigurationPath parentPath, String name, long CID, long parentCID, int cacheMode, int type){
	m_CID = CID;
	m_parentPath = parentPath;
	m_parentCID = parentCID;
	m_cacheMode = cacheMode;
	m_name = name;
	m_type = type;
  }
   

  public long getCID() {
    return m_CID;
  }

  public int getCacheMode() {
    return m_cacheMode;
  }

  public int getConfigurationType() {
    return m_type;
  }

  public long getParentCID() {
    return m_parentCID;
  }

  public ConfigurationPath getPath() {
    	// The resolved path is cached, so the parent path is asked only once.
    	if(m_path == null){
    		m_path = m_parentPath.getSubConfigurationPath(m_name);
    	}
    	return m_path;
  }
  
  public String getName() {
    return m_name;
  }
    
  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    return (new Long(m_CID)).hashCode();
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object object) {
    if ((object != null) && (object instanceof ConfigMetaDataImpl)) {
      ConfigMetaDataImpl sub = (ConfigMetaDataImpl) object;
      if (this.m_CID == sub.getCID()) {
        return true;
      }
    }
    return false;
  }
}
