/*
 * Stand-in for the remote agent client's file of a host (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

public interface IRemoteFile {

	/** The file's name, without its directory. */
	String getName();

	/** Size in bytes. */
	int getSize();

	/** Time of the last change (ms). */
	long getLastModified();
}
