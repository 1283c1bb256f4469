/*
 * Contract for storing a component's deployment descriptor, deleting components by vendor and
 * substituting parameters in strings, each able to raise a storage exception.
 */
package com.sap.engine.services.cfs.container.storage;

import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;

import java.util.Set;

public interface CFSStorageMapper{
  
  public Set storeComponent(CFSDeploymentDescriptor cfsDD) throws CFSStorageException;
  
  public Set deleteComponent(String vendor) throws CFSStorageException;
  
  public String substituteParamString(String paramString) throws CFSStorageException;
}
