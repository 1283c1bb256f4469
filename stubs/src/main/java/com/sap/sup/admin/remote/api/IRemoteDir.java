/*
 * Stand-in for the remote agent client's directory of a host (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

import com.sap.sup.admin.remote.exception.RemoteFileException;

public interface IRemoteDir {

	IRemoteFile[] listFiles() throws RemoteFileException;
}
