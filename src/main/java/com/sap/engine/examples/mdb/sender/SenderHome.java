/*
 * Remote home interface; createSender corresponds to SenderBean.ejbCreateSender.
 */
package com.sap.engine.examples.mdb.sender;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SenderHome extends EJBHome {

  public Sender createSender()
      throws RemoteException, CreateException;
}
