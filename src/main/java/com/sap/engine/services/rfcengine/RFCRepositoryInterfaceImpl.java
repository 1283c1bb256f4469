/*
 * Stores JCo repositories in a lazily created Hashtable keyed by data source name.
 */
package com.sap.engine.services.rfcengine;

import com.sap.mw.jco.IRepository;

import java.util.Hashtable;

public class RFCRepositoryInterfaceImpl implements RFCRepositoryInterface {
  
  /**
   * Stays null until the first registration; Hashtable throws on a null key or value.
   */
  private Hashtable repositoryTable=null;
  
  public void registerRepository(String ds, IRepository irp) {
    if (repositoryTable==null) repositoryTable=new Hashtable();
    repositoryTable.put(ds,irp);
  }
  
  public void unregisterRepository(String ds) {
    if (repositoryTable!=null)repositoryTable.remove(ds);
  }
  
  /**
   * Returns null when nothing is registered yet or the name is absent.
   */
  public IRepository getRepository(String ds) {
    if (repositoryTable!=null) {
      if (repositoryTable.containsKey(ds)) {
        return (IRepository)repositoryTable.get(ds);
      }
    } else {
      return null;
    }
    return null;
  }
  
}
