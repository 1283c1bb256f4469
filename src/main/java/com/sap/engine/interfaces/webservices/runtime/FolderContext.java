package com.sap.engine.interfaces.webservices.runtime;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A node in a named tree of contexts; each node holds a mutable property table and can reach both
 * its parent and its children.
 */
public interface FolderContext extends Serializable, ClearContext{
  /**
   * Get the sub FolderContext by a given context name 
   * @return the FolderContext of the sub context or null, if the sub context doesn't exist
   */  
  public FolderContext getSubFolderContext(String ContextName);
  
  /**
   * Get the parent FolderContext
   * @return the FolderContext of the parent context or null, if the context is the root context
   */  
  public FolderContext getParentFolderContext();
  
  /**
   * Get all sub FolderContext
   * @return all FolderContext or an empty array, if the context doesn't have a sub contexts
   */  
  public FolderContext[] getAllSubFolderContexts();
  
  /**
   * Create a new sub FolderContext
   * @return the created FolderContext
   */  
  public FolderContext createSubFolderContext(String ContextName); 
  
  /**
   * Get the properties reference of the folder context.
   * New values could be added to the Hashtable of  the  context.
   * @return the Hashtable containing the context properties
   */  
  public Hashtable getPropertiesReference();

  /**
   * Get the the name of the folder context.
   * @return the name of the folder context
   */
  public java.lang.String getContextName();  
  
  /**
   * Get the full context path including all parent contexts.
   * For example if the current folder is 2 levels deep 
   * with a name f1\f2, the method should return
   * rootContextName\f1\f2.
   * In case a folder does not have parents, the context path 
   * should be equals to the context name.
   * @return the context path
   */
  public java.lang.String getContextPath();
  

}
