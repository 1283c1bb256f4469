package com.sap.engine.services.basicadmin.model;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.ObjectName;

/**
 * Simple ITSAM managed object wrapper. 
 */
public class ITSAMManagedObjectWrapper implements 
  ManagedObjectWrapperInterface {
   
  /**
   * Only the ObjectName is exposed through the interface; the wrapped object is held but not read
   * here.
   */
  private ObjectName objectName;
  private ITSAMManagedObject impl;
  
  /**
   * Both values are stored as given, without null checks.
   */
  public ITSAMManagedObjectWrapper(
    ITSAMManagedObject impl, 
    ObjectName objectName) {
      
    this.impl = impl;
    this.objectName = objectName;
  }
  
  /**
   * Returns the ObjectName of the wrapped MBean.
   * 
   * @return ObjectName of the wrapped MBean.
   */
  public ObjectName getObjectName() {
    return objectName;
  }

}
