package com.sap.engine.services.dc.api.session;

import javax.naming.Context;

import com.sap.engine.services.dc.api.AuthenticationException;
import com.sap.engine.services.dc.api.ConnectionException;
import com.sap.engine.services.dc.api.impl.IRemoteReferenceHandler;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.cm.CM;

/**
 * The connection of a deploy API client to the deploy controller. The processors of the API get
 * the controller's component manager from it and register themselves so that their remote
 * references are released when the session ends.
 */
public interface Session {

	public DALog getLog();

	/**
	 * The naming context of the connection, connecting again if the connection was lost.
	 */
	public Context getContext() throws ConnectionException, AuthenticationException;

	/**
	 * A component manager of the deploy controller reached over this session.
	 */
	public CM createCM() throws ConnectionException;

	public void addRemoteReferenceHandler(IRemoteReferenceHandler handler);

	/**
	 * Whether the next failures of the session's remote calls are traced with their stack.
	 */
	public void setDumpTrace(boolean dumpTrace);
}
