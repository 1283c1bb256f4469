/*
 * Callbacks a ReferencedLoader forwards to once setLockMonitor registers it: class and resource
 * lookups through its referenced loaders, listing reference names, and clearing negative caches in
 * referees.
 */
package com.sap.engine.frame.core.load;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

public interface ReferencedLockMonitor {

  /**
   * Throwing ClassNotFoundException makes ReferencedLoader.loadClass fall back to loadLocalClass;
   * loadClassByReference0 turns it into null.
   */
  public Class loadClassByReference (String className, String fileName)
         throws ClassNotFoundException;
         
  public URL getResourceByReference (String filePath);
  
  public InputStream getResourceAsStreamByReference (String filePath);
  
  public Enumeration findResourcesByReference (String filePath) throws IOException;
  
  public String[] getReferencesTo ();
  
  public String[] getReferencesFrom ();
  
  public void clearNegativeCacheInReferees (); 
}
