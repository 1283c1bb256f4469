/*
 * Maps data source names to JCo repositories for registration, removal and lookup.
 */
package com.sap.engine.services.rfcengine;

import com.sap.mw.jco.IRepository;

public interface RFCRepositoryInterface {
  
  public void registerRepository(String ds, IRepository irp);
  
  public void unregisterRepository(String ds);
  
  public IRepository getRepository(String ds);

}
