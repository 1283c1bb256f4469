/*
 * Remote EJB interface whose one method returns a message string to clients.
 */
package com.sap.engine.examples.ejb.hello;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

// Remote object interface

public interface Hello extends EJBObject {

  public String getMessage() throws RemoteException;

}
