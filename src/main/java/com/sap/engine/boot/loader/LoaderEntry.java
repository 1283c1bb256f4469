/*
 * Node of a singly linked list that pairs a MultiParentClassLoader with its resources; toString
 * gives the loader's loaderName.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.frame.core.load.res.Resource;

/**
 * @see MultiParentClassLoader
 * 
 */
class LoaderEntry {
  public MultiParentClassLoader loader;
  public Resource[]             resources;
  public LoaderEntry            next;
  
  public String toString() {
      return loader.loaderName;
  }
}
