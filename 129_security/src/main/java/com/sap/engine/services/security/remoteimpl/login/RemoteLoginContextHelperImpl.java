/*
 * Runs a JAAS login on the server for a remote client and sends each callback raised by the login
 * modules back to that client's RemoteCallbackHandler. login stores the client handler, gets a
 * LoginContext that uses this object as its CallbackHandler, may clear the session on the thread's
 * security context object, and then starts the login. While that runs, the login modules call
 * handle, which wraps each local callback in a serializable copy, sends it to the client handler
 * and copies the answer back. logout needs an earlier login, because it uses the stored
 * LoginContext, and each new login call replaces the stored fields.
 */
package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.lib.security.PasswordChangeCallback;
import com.sap.engine.lib.security.ReusableLoginContext;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.lib.security.http.HttpSetterCallback;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.exceptions.BaseIllegalStateException;
import com.sap.engine.services.security.exceptions.BaseUnsupportedCallbackException;
import com.sap.engine.services.security.remote.login.RemoteCallbackHandler;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.login.SerializableGetterCallback;
import com.sap.engine.services.security.remote.login.SerializableNameCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordCallback;
import com.sap.engine.services.security.remote.login.SerializablePasswordChangeCallback;
import com.sap.engine.services.security.remote.login.SerializableSetterCallback;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Provides implementation of the helper facade.
 * 
 */
public class RemoteLoginContextHelperImpl extends PortableRemoteObject
		implements CallbackHandler, RemoteLoginContextHelper {
	/**
	 * Component name for the request monitor; handle starts it on entry and ends it in its finally
	 * block.
	 */
	private static final String MON_COMPONENT_REMOTE_HANDLE = "AppServer:Security:Authentication:RemoteLoginContextHelperImpl:handle";
	
	/**
	 * Server-side security context; login asks its authentication context for the LoginContext.
	 */
	private SecurityContext security = null;

	/**
	 * LoginContext from the most recent login call; logout reads it, so login must run first.
	 */
	LoginContext login = null;

	/**
	 * Client handler from the most recent login call; handle throws an illegal state exception
	 * while it is null.
	 */
	RemoteCallbackHandler handler = null;
	
	/**
	 * Session read from the calling thread's security context object during login.
	 */
	SecuritySession session = null;

	/**
	 * Construct the implementation of the remote helper.
	 * 
	 * @param security
	 *            the security context on the server side
	 * @throws RemoteException
	 *             if RMI internal exception is occurred
	 */
	public RemoteLoginContextHelperImpl(SecurityContext security) throws RemoteException {
		// The implicit PortableRemoteObject constructor exports this object, which is where the
		// declared RemoteException can come from.
		this.security = security;
	}

	/**
	 * Read doc off the interface.
	 * 
	 * @param calbbackHandler
	 *            this is used to handle the callbacks remotely.
	 * @throws LoginException
	 *             if the underlying LoginContext throws LoginException
	 * @throws RemoteException
	 *             if RMI internal exception is occurred
	 */
	public void login(RemoteCallbackHandler calbbackHandler) throws LoginException, RemoteException {
		// Stored before login.login() below, because the login modules call handle during that
		// call and handle needs this field.
		handler = calbbackHandler;
		// Passing this as the handler sends every callback of the login back into handle.
		login = security.getAuthenticationContext().getLoginContext(null, this);
		ThreadContext threadContext = SecurityServerFrame.threadContext.getThreadContext();
		if (threadContext != null) {
			// Assumes the thread context is a ClientThreadContext that holds a
			// SecurityContextObject under the key "security".
			SecurityContextObject securityContextObject = (SecurityContextObject) ((ClientThreadContext) threadContext)
					.getContextObject("security");
			session = securityContextObject.getSession();
			// The session on the context object is cleared only when its authentication
			// configuration is non-null; otherwise it stays as found.
			if(session.getAuthenticationConfiguration() != null) {
				securityContextObject.setSession(null);
			}			
		}
		// The callbacks happen inside this call, and a LoginException from it reaches the remote
		// caller unchanged.
		login.login();
	}

	/**
	 * Read doc off the interface.
	 * 
	 * @throws LoginException
	 *             if the underlying LoginContext throws LoginException
	 * @throws RemoteException
	 *             if RMI internal exception is occurred
	 */
	public void logout() throws LoginException, RemoteException {
		login.logout();
		// A ReusableLoginContext is also closed after logout; other LoginContext types are only
		// logged out.
		if (login instanceof ReusableLoginContext) {
			((ReusableLoginContext) login).close();
		}
	}

	/**
	 * Handles the remote callbacks.
	 * 
	 * @param acallback
	 *            the callbacks to be translated as remote callbacks
	 * @exception IOException
	 *                Passes the exception thrown by the callback handler to the
	 *                caller.
	 * @exception UnsupportedCallbackException
	 *                Passes the exception thrown by the callback handler to the
	 *                caller.
	 */
	public void handle(Callback[] acallback) throws IOException, UnsupportedCallbackException {
		IMonitor monitor = null;
		try {
			// The monitor is opened before the null-handler check, so the finally block also ends
			// the component when that check throws.
			monitor = TaskMonitor.getRequestMonitor(null, "AppServer:Security:Authentication");
			monitor.startComponent(MON_COMPONENT_REMOTE_HANDLE);
			
			Callback remoteCB = null;

			if (handler == null) {
				throw new BaseIllegalStateException("security_6035");
			}

			// Callbacks are handled in array order; an unsupported one stops the loop, and the
			// callbacks before it stay filled.
			for (int i = 0; i < acallback.length; i++) {
				if (acallback[i] instanceof Remote) {
					// A callback that is itself Remote goes to the client as it is, and the
					// returned value is not read.
					handler.handle(acallback[i]);
				} else if (acallback[i] instanceof NameCallback) {
					remoteCB = new SerializableNameCallback((NameCallback) acallback[i]);
					// The client returns a filled copy, whose name is written into the local
					// NameCallback.
					remoteCB = (SerializableNameCallback) handler.handle(remoteCB);
					((NameCallback) acallback[i]).setName(((SerializableNameCallback) remoteCB).getName());
				} else if (acallback[i] instanceof PasswordChangeCallback) {
					// This type is tested before PasswordCallback, so an object that matches both
					// takes this branch.
					remoteCB = new SerializablePasswordChangeCallback((PasswordChangeCallback) acallback[i]);
					remoteCB = (SerializablePasswordChangeCallback) handler.handle(remoteCB);
					((PasswordChangeCallback) acallback[i]).setPassword(((SerializablePasswordChangeCallback) remoteCB)
							.getPassword());
				} else if (acallback[i] instanceof PasswordCallback) {
					remoteCB = new SerializablePasswordCallback((PasswordCallback) acallback[i]);
					remoteCB = (SerializablePasswordCallback) handler.handle(remoteCB);
					((PasswordCallback) acallback[i]).setPassword(((SerializablePasswordCallback) remoteCB)
							.getPassword());
				} else if (acallback[i] instanceof HttpGetterCallback) {
					HttpGetterCallback localCB = (HttpGetterCallback) acallback[i];
					remoteCB = new SerializableGetterCallback(localCB);
					remoteCB = (SerializableGetterCallback) handler.handle(remoteCB);
					// The value read by the client goes back into the local getter callback.
					localCB.setValue(((SerializableGetterCallback) remoteCB).getValue());
				} else if (acallback[i] instanceof HttpSetterCallback) {
					HttpSetterCallback localCB = (HttpSetterCallback) acallback[i];
					// The value must be Serializable to be sent, or an unsupported callback
					// exception carrying that value is thrown.
					if (!(localCB.getValue() instanceof Serializable)) {
						throw new BaseUnsupportedCallbackException(acallback[i], "security_6042",
							new Object[]{localCB.getValue()});
					}
					remoteCB = new SerializableSetterCallback(localCB);
					// The result is not read, because a setter only sends its value to the client.
					handler.handle(remoteCB);
				} else {
					// Any other callback type is rejected with an unsupported callback exception.
					throw new BaseUnsupportedCallbackException(acallback[i], "security_6040");
				}
			}
		} finally {
			monitor.endComponent(MON_COMPONENT_REMOTE_HANDLE);
		}

	}
}
