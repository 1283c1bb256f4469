package com.sap.sup.admin.connector.download;

import com.sap.mw.jco.JCO;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/*
 * Remote interface for Enterprise Bean: AbapDownload
 */

public interface AbapDownload extends EJBObject {

	/*
	 * This method processes the function. It
	 * takes it as parameter, reads the call parameters and processes the
	 * result. A C-function call then outputs the results to the RFC caller.
	 */
	public void processFunction(JCO.Function function)
			throws RemoteException,
			JCO.J2EEAbapException;

} // end of AbapDownload
