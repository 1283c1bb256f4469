/*
 * Bundles a name with three descriptor objects supplied once at construction and returns each
 * unchanged through its own getter; nothing reassigns the fields afterward.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;

/**
 * Container for the objects corresponding to one ejb-jar.
 */
public class EjbJarInfo {
  
  private String name;
  private EjbJarType ejbJarObj;
  private EjbJ2EeEngine ejbJ2eeObj;
  private PersistentEjbMap persistentObj;

  /**
   * Stores the arguments as given, with no null checks, so a null argument is later returned as
   * null by the matching getter.
   */
  public EjbJarInfo(String name, EjbJarType ejbJarObj, EjbJ2EeEngine ejbJ2eeObj, PersistentEjbMap persistentObj) {
    this.name = name;
    this.ejbJarObj = ejbJarObj;
    this.ejbJ2eeObj = ejbJ2eeObj;
    this.persistentObj = persistentObj;
  }

  public String getName() {
    return name;
  }

  public EjbJarType getEjbJarType() {
    return ejbJarObj;
  }

  public EjbJ2EeEngine getEjbJ2EeEngine() {
    return ejbJ2eeObj;
  }

  public PersistentEjbMap getPersistentEjbMap() {
    return persistentObj;
  }
}
