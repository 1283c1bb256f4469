/*
 * Supplies the standalone implementation by loading a fixed class name reflectively, so callers
 * obtain a factory without compiling against the implementation package.
 */
package com.sap.engine.services.cfs.container.standalone;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;

public abstract class CFSStandAloneFactory {
  
  private static final String FACTORY_IMPL = "com.sap.engine.services.cfs.container.standalone.impl.CFSStandAloneFactoryImpl";

  protected CFSStandAloneFactory() {/*protected constructor*/} 
   
  /**
   * Builds a new factory on every call rather than caching one; any loading, access or
   * instantiation failure is rethrown as a RuntimeException carrying the cause's message.
   */
  public static CFSStandAloneFactory getInstance() {
    try {
      Class classFactory = Class.forName(FACTORY_IMPL);
      return (CFSStandAloneFactory) classFactory.newInstance();
    }
    catch(Exception e) {
       String errMsg = "[ERROR CODE DPL.CFS.9902] An error occurred while creating an instance of class CFSStandAloneFactory! \n" + e.getMessage();
       throw new RuntimeException(errMsg);  
    }
  }

  public abstract CFSStandAlone createCFSStandAlone(ConfigurationHandler cfgHandler);  

}
