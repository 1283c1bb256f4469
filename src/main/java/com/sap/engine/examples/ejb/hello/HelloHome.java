/*
 * Clients call create on this home interface first to get a Hello remote object.
 */
package com.sap.engine.examples.ejb.hello;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

// Home object interface

public interface HelloHome extends EJBHome {

  public Hello create() throws RemoteException, CreateException;

}
