/*
 * Keeps the component interfaces linked to one entity context in the order they were added; clear
 * forgets them, and destroy calls ejb_destroy on each.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

public class ComponentInterfaceAssociation {

  private static final Location LOCATION = Location.getLocation(ComponentInterfaceAssociation.class);
  private ArrayList cis;

  public ComponentInterfaceAssociation() {
    cis = new ArrayList();
  }

  public void add(ComponentInterface ci) {
    cis.add(ci);
  }

  public void clear() {
    cis.clear();
  }

  public void destroy() {
    // A RemoteException from one interface is traced and the loop goes on; the list is not emptied
    // here.
    for (Iterator iter = cis.iterator(); iter.hasNext();) {
      try {
        ComponentInterface ci = (ComponentInterface) iter.next();
        ci.ejb_destroy();
      } catch (RemoteException rex) {
        LOCATION.traceThrowableT(300, "destroy", rex);
      }
    }
  }
}
