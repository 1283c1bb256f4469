package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.FolderContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Title:        Folder Context implementation.
 */

public class FolderContextImpl implements FolderContext {

  /**
   * Null parent marks the root; getContextPath relies on this.
   */
  private FolderContext parent     = null;
  private ArrayList subfolders = new ArrayList();
  private String folderName;
  private Hashtable properties  = new Hashtable( );

  FolderContextImpl() {
  }

  /**
   * Only createSubFolderContext builds children, so every non-root context has a parent and a
   * name.
   */
  private FolderContextImpl(FolderContext parent) {
     this( );
     this.parent = parent;
  }

  public FolderContext getSubFolderContext(String name) {
    FolderContext tempContext = null;

    for (int i = 0; i < subfolders.size(); i++) {
      tempContext = (FolderContext) subfolders.get(i);
      if (tempContext.getContextName().equals(name))
        return tempContext;
    }
    return null;
  }

  /**
   * Removes all properties of the folder and clears
   * the array list implementation of the subfolders
   */
  public void clear() {
    properties.clear( );
    subfolders.clear( );
    // Clearing the parent makes this context report the root path afterward.
    if (parent instanceof FolderContextImpl)
      ((FolderContextImpl) parent).subfolders.remove(this);
    parent = null;
    folderName = null;
  }


  /**
   * Creates a direct subcontext and returns it. The contextName must
   * not be empty, must not contain the file separator and must not
   * name an existing subcontext.
   */
  public FolderContext createSubFolderContext(String contextName) {
    if ((contextName == null) || (contextName.length( ) == 0))
      throw new IllegalArgumentException("Found incorrect context-name value \'" + contextName + "\'");
    // A separator in a name would break the path built by getContextPath.
    if (contextName.indexOf(File.separator) != -1)
      throw new IllegalArgumentException("Context name must not contain \'" + File.separator + "\'");
    // Names are unique among direct children; lookup takes the first match by exact name.
    if (getSubFolderContext(contextName) != null) {
      throw new IllegalArgumentException("Subcontext with name \'" + contextName +
                                         "\' already available");
    } //end of if (getSubFolderContext() != null)

  //add the new FolderContext into the parents FolderContext ArrayList
    FolderContextImpl newContext = new FolderContextImpl(this);
    newContext.folderName = contextName;
    subfolders.add(newContext);
    return newContext;
  } //end of createSubFolderContext(String contextName)


  public FolderContext getParentFolderContext() {
    return parent;
  }


  /**
   * @return a reference from the internal properties hashtable
   * When changes are performed on this hashtable they will be
   * shown properly on the internal hashtable
   */
  public Hashtable getPropertiesReference() {
    // The live table is returned, so callers share and can change it.
    return properties;
  }

  public String getContextName() {
    return folderName;
  }


  public String getContextPath() {
    // Example: root gives File.separator; child "one" of root gives "/one/" where the separator is
    // "/".
    if (parent == null)
      return File.separator;
    return parent.getContextPath() + folderName + File.separator;
  }

  public FolderContext[] getAllSubFolderContexts() {
    return (FolderContext[]) subfolders.toArray(new FolderContext[subfolders.size()]);
  }


  public static void main(String[] args) throws Exception {
    FolderContext root = new FolderContextImpl();
    FolderContext one  = root.createSubFolderContext("one");
    FolderContext two  = one.createSubFolderContext("two");
    System.out.println(root.getContextPath());
  }
}
