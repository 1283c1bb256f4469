package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.pm.PersistentCache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * Used for storing EJB objects returned by results of EJB select methods.
 *  
 */
public class EJBSelectRemoteCollection extends EJBLocalCollection 
 implements Serializable {

  /**
   * Always builds remote objects, so pCache must not be null.
   */
  public EJBSelectRemoteCollection(PersistentCache pCache, Collection pkVector) {
    super(pCache, pkVector, true);
  }
  
  /**
   * Serializes as a Vector of the created EJB objects instead of this collection.
   */
  private Object writeReplace() {
    return new Vector(this);
  }

}
