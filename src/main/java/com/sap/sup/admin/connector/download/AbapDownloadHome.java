package com.sap.sup.admin.connector.download;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/*
 * Home interface for Enterprise Bean: AbapDownload
 */
public interface AbapDownloadHome extends EJBHome {

	/*
	 * This method creates an interface for
	 * accessing the enterprise bean. Performed by the EJB container at runtime.
	 */
	public AbapDownload create() throws RemoteException,
			CreateException;

} // end of AbapDownloadHome
