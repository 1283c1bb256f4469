/*
 * Adapts an enumeration of primary keys into an enumeration of local EJB objects, creating each
 * one through the local home when it is requested. When the keys run out, the module's traced
 * BaseNoSuchElementException is thrown, wrapping the original exception. Both methods are
 * synchronized on the enumeration.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.EntityLocalHome;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class EJBLocalEnumeration implements Enumeration {

  private static final com.sap.tc.logging.Location LOCATION = com.sap.tc.logging.Location.getLocation(EJBLocalEnumeration.class);

  private Enumeration pkEnum = null;
  private EntityLocalHome home = null;
  private int pos = 0;

  public EJBLocalEnumeration(EntityLocalHome home, Enumeration pkEnum) {
    this.pkEnum = pkEnum;
    this.home = home;
  }


  public synchronized Object nextElement() {
    try {
      return home.createEJBLocalObject(pkEnum.nextElement());
    } catch (NoSuchElementException nsee) {
      BaseNoSuchElementException toThrow = new BaseNoSuchElementException("ejb_0052", nsee);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }
  
  public synchronized boolean hasMoreElements() {
    return pkEnum.hasMoreElements();
  }
}
