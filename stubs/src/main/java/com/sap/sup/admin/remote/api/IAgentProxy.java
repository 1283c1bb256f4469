/*
 * Stand-in for the remote agent client's proxy of a host (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

import com.sap.sup.admin.remote.exception.RemoteFileException;

import java.io.FileNotFoundException;

public interface IAgentProxy {

	/** A reader of the rows (lines) of a text file of the host. */
	ILogFileReader createFileReaderHandler(String filename) throws RemoteFileException;

	/** A reader of the file that fetches rowsPerRequest rows from the agent at a time. */
	ILogFileReader createFileReaderHandler(String filename, int rowsPerRequest) throws RemoteFileException, FileNotFoundException;

	/** The files of a directory of the host. */
	IRemoteFile[] listFiles(String dirname) throws RemoteFileException;

	/** A directory of the host. */
	IRemoteDir createDirHandler(String dirname) throws RemoteFileException;

	/** The commands the agent runs on the host. */
	IRemoteCommand getCommandHandler();
}
