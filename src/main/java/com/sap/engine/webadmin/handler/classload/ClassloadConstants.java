/*
 * Keys for the classloader pages: the session attribute caching the loader tree, plus the request
 * attributes carrying the selected loader, its name, parent, references and referees.
 */
package com.sap.engine.webadmin.handler.classload;

/**
 * Constants used by the classloader admin tool
 * 
 */
public interface ClassloadConstants {

  /**
   * Kept in the HTTP session, unlike the other keys, which are set on the request.
   */
  public static final String CLASSLOAD_TREE                = "classload.tree";
  public static final String CURRENT_CLASSLOADER           = "classload.current.classloader";
  public static final String CURRENT_CLASSLOADER_NAME      = "classload.current.classloader.name";
  public static final String REFERENCES_CLASSLOADERS       = "classload.references.classloaders";
  public static final String REFEREES_CLASSLOADERS         = "classload.referencedby.classloaders";
  public static final String PARENT_CLASSLOADER            = "classload.parent.classloader";

}
