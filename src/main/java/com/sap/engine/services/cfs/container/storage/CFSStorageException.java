/*
 * Checked exception for storage failures, built from a message key with optional arguments and
 * cause, all passed unchanged to the parent exception.
 */
package com.sap.engine.services.cfs.container.storage;

import com.sap.engine.services.cfs.container.CFSException;

public class CFSStorageException extends CFSException {

  public CFSStorageException(String key, Throwable throwable) {
    super(key, throwable);
  }
  
  public CFSStorageException(String key, Object[] arguments){
    super(key, arguments);  
  }

  public CFSStorageException(String key, Object[] arguments, Throwable throwable){
    super(key, arguments, throwable);  
  }
}
