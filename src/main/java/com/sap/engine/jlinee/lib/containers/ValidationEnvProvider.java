package com.sap.engine.jlinee.lib.containers;

import com.sap.engine.jlinee.lib.ApplicationComponentInfo;
import com.sap.engine.jlinee.lib.ApplicationInfo;
import com.sap.tc.jtools.jtci.exceptions.ExecutionException;

public interface ValidationEnvProvider {

  public ValidationEnvironment getValidationEnv(ApplicationComponentInfo appComponent, ApplicationInfo appInfo) throws ExecutionException;

  /**
   * The key under which the factory registers this provider, so it must be unique among providers.
   */
  public String getContainerType();
  
  /**
   * @return the file name of the default descriptor for this container type or null
   */
  public String getStandardDescriptorName();
  
}
