package com.sap.engine.core.classload;

import com.sap.engine.frame.state.ManagementInterface;

/**
 *  This interface represents the management interface of ClassLoaderManager.
 */
public interface ClassLoaderManagement extends ManagementInterface {
  
  /**
   * Returns the count of the class loaders currently active in the Framework.
   * @return Returns the count of the class loaders currently active in the Framework.
   */
  public int getClassLoadersCount();
}
