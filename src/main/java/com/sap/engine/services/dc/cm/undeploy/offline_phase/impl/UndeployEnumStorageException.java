package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

/**
 * Runtime exception, thrown by the hasMoreElements() of the offline undeploy
 * item enumerations, which signals that persisting of an undeploy item with
 * some status has failed and so the proper status applying and persisting
 * cannot be finished.
 * 
 */
/*not public*/class UndeployEnumStorageException extends RuntimeException {

  /**
   * @param cause mustn't be <code>null</code>
   */
  UndeployEnumStorageException(Throwable cause) {
    // Unchecked so it can cross Enumeration methods. Callers unwrap the cause to get the storage
    // error.
    super(cause);
  }
}
