/*
 * Storage-layer failure type. Each constructor forwards a message pattern key, with optional
 * parameters and cause, to DCBaseException unchanged.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.services.dc.util.exception.DCBaseException;

public class DeplDataStorageException extends DCBaseException {

  /**
   * Fixed serial version, so serialized instances stay compatible while the class shape is kept.
   */
  static final long serialVersionUID = 1165011914165892872L;

  public DeplDataStorageException(String patternKey) {
    super(patternKey);    
  }
  
  public DeplDataStorageException(String patternKey, Throwable cause) {
    super(patternKey, cause); 
  }
  
  public DeplDataStorageException(String patternKey, Object[] parameters, Throwable cause) {
    super(patternKey, parameters, cause);
  }  

}
