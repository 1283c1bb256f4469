/*
 * Gives offline callers a cluster factory: each call to getClusterFactory wraps the given
 * ConfigurationHandler in a new CommonClusterFactoryImpl, and no state is kept between calls.
 */
package com.sap.engine.lib.config.api.offline;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.config.api.ClusterConfiguration;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.impl.CommonClusterFactoryImpl;

public class OfflineClusterConfiguration  extends ClusterConfiguration {
  
  public static CommonClusterFactory getClusterFactory(ConfigurationHandler handler) {
    return new CommonClusterFactoryImpl(handler);
  }
}
