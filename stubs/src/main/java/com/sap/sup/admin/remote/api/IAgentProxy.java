/*
 * Stand-in for the remote agent client's proxy of a host (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

import com.sap.sup.admin.remote.exception.RemoteFileException;

public interface IAgentProxy {

	/** A reader of the rows (lines) of a text file of the host. */
	ILogFileReader createFileReaderHandler(String filename) throws RemoteFileException;

	/** A directory of the host. */
	IRemoteDir createDirHandler(String dirname) throws RemoteFileException;

	/** The commands the agent runs on the host. */
	IRemoteCommand getCommandHandler();
}
