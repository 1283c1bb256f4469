/*
 * Concrete factory that the abstract factory loads by class name, which is why it needs a public
 * no-argument constructor.
 */
package com.sap.engine.services.cfs.container.standalone.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.standalone.CFSStandAlone;
import com.sap.engine.services.cfs.container.standalone.CFSStandAloneFactory;

public class CFSStandAloneFactoryImpl extends CFSStandAloneFactory {
  
  public CFSStandAloneFactoryImpl() {/*public constructor*/}
	
  /**
   * Returns a fresh standalone deployer bound to the given configuration handler on each call.
   */
  public CFSStandAlone createCFSStandAlone(ConfigurationHandler cfgHandler) {
	return new CFSStandAloneImpl(cfgHandler);
  }
}
