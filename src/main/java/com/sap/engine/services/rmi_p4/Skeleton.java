package com.sap.engine.services.rmi_p4;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Server side of a remote interface: reads the arguments of an operation from the call, invokes
 * the object and writes the result.
 */
public interface Skeleton {

  /** The operations, in the order of the operation numbers that dispatch takes. */
  public Operation[] getOperations();

  /** Names of the remote interfaces that the object implements. */
  public String[] getImplemntsObjects();

  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception;

}
