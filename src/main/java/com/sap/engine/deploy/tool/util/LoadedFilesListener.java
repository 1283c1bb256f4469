/*
 * Callback receiving class names added under a category key or removed from it.
 */
package com.sap.engine.deploy.tool.util;

import java.util.Vector;

public interface LoadedFilesListener{
  public abstract void addToHashTable(String classType,String classFile);
  public abstract void removeFromHashTable(String classType,Vector classFile);
}
