/*
 * Provides a lazily created, process-wide storage factory whose implementation is loaded by class
 * name and which produces mappers bound to a configuration handler.
 */
package com.sap.engine.services.cfs.container.storage;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.CFSConstants;

public abstract class CFSStorageFactory {
  private static CFSStorageFactory INSTANCE;
  
  private static final String FACTORY_IMPL = "com.sap.engine.services.cfs.container.storage.impl.CFSStorageFactoryImpl";

  protected CFSStorageFactory() {/*protected constructor*/}

  /**
   * Synchronized so that concurrent first calls create only one instance. If creation throws,
   * INSTANCE stays null and the next call retries.
   */
  public synchronized static CFSStorageFactory getInstance() {
    if(INSTANCE==null){
      INSTANCE = createFactory();
    }
    return INSTANCE;
  }
  
  /**
   * Failures are wrapped in a RuntimeException whose message appends the cause's message after a
   * line separator.
   */
  private static CFSStorageFactory createFactory() {
    try {
      Class classFactory = Class.forName(FACTORY_IMPL);
      return (CFSStorageFactory) classFactory.newInstance();
    }
    catch(Exception e) {
      String errMsg = "[ERROR CODE DPL.CFS.9902] An error occurred while creating an instance of class FSStorageFactory! " +
          			  CFSConstants.EOL + e.getMessage();
      throw new RuntimeException(errMsg);    
    }
  }

  public abstract CFSStorageMapper createFSStorageMapper(ConfigurationHandler cfgHandler);   
}
