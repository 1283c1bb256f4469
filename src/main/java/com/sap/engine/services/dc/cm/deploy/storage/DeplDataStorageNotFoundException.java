/*
 * Subtype of the storage exception that lets callers treat a missing stored entry separately,
 * while the constructors mirror the parent's exactly.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

public class DeplDataStorageNotFoundException extends DeplDataStorageException {

  /**
   * Explicit serial version, distinct from the parent's, for serialization compatibility.
   */
  static final long serialVersionUID = -2557859776647796111L;

  public DeplDataStorageNotFoundException(String patternKey) {
    super(patternKey);    
  }
  
  public DeplDataStorageNotFoundException(String patternKey, Throwable cause) {
    super(patternKey, cause); 
  }
  
  public DeplDataStorageNotFoundException(String patternKey, Object[] parameters, Throwable cause) {
    super(patternKey, parameters, cause);
  }  

}
