package com.sap.engine.services.ejb;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Object factory for all EJB home objects. Used for creating 
 * home object references on every cluster node.
 */
public class EJBHomeFactory implements ObjectFactory {
  /**
   * Shared across all instances and threads; Hashtable synchronizes each put, get and remove.
   */
  private static Hashtable table = new Hashtable();  
    
  /**
   * The key is the full name string; an unregistered name yields null.
   */
  public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable env){
    return table.get(name.toString());
  }

  protected static void registerHome(String lookupName, Object ejbHome){
    table.put(lookupName, ejbHome);
  }
  
  protected static void unregisterHome(String lookupName){
    table.remove(lookupName);    
  }
}
