package com.sap.engine.core.classload.impl0;

import com.sap.engine.core.classload.ClassLoaderManagement;
import com.sap.engine.core.classload.ClassLoaderManager;
import com.sap.engine.frame.state.ManagementListener;

/**
 *  This class is implementation of management interface for ClassLoader core, version 0. 
 */
public final class ClassLoaderManagementImpl implements ClassLoaderManagement{
  /**
   * Every call is delegated to this manager, so it must not be null when getClassLoadersCount is
   * used.
   */
  private ClassLoaderManager classLoaderManager =null;


  /**
   * Create implementation of management interface with a reference to ClassLoaderManager.
   *
   * @param classLoaderManager reference to ClassLoaderManager
   * */
  public ClassLoaderManagementImpl(ClassLoaderManager classLoaderManager){
    this.classLoaderManager=classLoaderManager;
  }

  /**
   * Does nothing; management listeners are not supported.
   *
   * @param managementListener Management Listener
   */
  public void registerManagementListener(ManagementListener managementListener){
  }

  /**
   * Returns the count of the class loaders currently active in the Framework.
   * @return Returns the count of the class loaders currently active in the Framework.
   */
  public int getClassLoadersCount() {
    // Delegates to the manager, so the count is whatever the manager's registry currently holds.
    return classLoaderManager.getClassLoadersCount();
  }
}
