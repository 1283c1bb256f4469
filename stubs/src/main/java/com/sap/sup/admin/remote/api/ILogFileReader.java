/*
 * Stand-in for the remote agent client's reader of a host's text file (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

import com.sap.sup.admin.remote.exception.RemoteFileException;

public interface ILogFileReader {

	boolean hasMoreRows() throws RemoteFileException;

	/** The next row, without its line end. */
	String readNext() throws RemoteFileException;
}
