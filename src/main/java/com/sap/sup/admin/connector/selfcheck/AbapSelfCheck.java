/*
 * Remote interface through which callers hand a JCO function to the self-check bean.
 */
package com.sap.sup.admin.connector.selfcheck;

import com.sap.mw.jco.JCO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface AbapSelfCheck extends EJBObject {

	public void processFunction(JCO.Function function) throws RemoteException, JCO.J2EEAbapException;

}
