/*
 * Remote contract with one operation that runs a self-check and returns its result.
 */
package com.sap.engine.services.dc.selfcheck;

import java.rmi.Remote;

public interface RemoteSelfChecker extends Remote {

  SelfCheckerResult doCheck() throws SelfCheckerException;
  
}
