package com.sap.engine.frame.core.configuration;

/**
 * This Exception describes the situation where a configuration (opened for read-write) tries to create file entries or sub configurations but has already been linked with a configuration not available for write access. 
 * Currently only derived configuration support access to any index file
 */
public class IndexNoWriteAccessException extends NoWriteAccessException{
	private String m_indexRootPath;
  public static final String INDEX_WRITEACCESS_ERROR = "kernel_1661";
  
  /**
   * The bundle message gets its arguments in this order: configuration name first, then index
   * root.
   */
  public IndexNoWriteAccessException(String configName, String indexRoot) {
	  super(INDEX_WRITEACCESS_ERROR, new Object[] {configName, indexRoot});
	  // Kept separately, so callers can find the configuration that writes the index without
	  // parsing the message.
	  m_indexRootPath = indexRoot;
  }
  
  /**
   * The index file is written by the configuration behind the path determined using this method.
   * @return the path of the index root configuration
   */
  public String getIndexPath() {
	  return m_indexRootPath;
  }
  

}
