/*
 * EJB home interface; a client calls its create method to obtain a SendMail remote reference.
 */
package com.sap.engine.examples.ejb.javamail;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SendMailHome extends EJBHome {
    public SendMail create() throws CreateException, RemoteException;
}
