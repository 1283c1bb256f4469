/*
 * Stand-in for the remote agent client's command runner of a host (see ProxyFactory).
 */
package com.sap.sup.admin.remote.api;

import com.sap.sup.admin.remote.exception.RemoteCmdException;

public interface IRemoteCommand {

	/** Runs the agent's command with its arguments, its output going to the file outfile. */
	void execute(String command, String arguments, String outfile) throws RemoteCmdException;
}
