/*
 * Client-side proxy for the remote security sessions interface, which has two operations. When
 * isLocal is set, each method first tries the delegate directly: it checks permission for the
 * operation's signature and passes arguments and results through replicate and broker.narrow. A
 * ClassCastException on that path falls back to a wire call. The wire call opens a call by
 * operation number, writes the arguments, invokes, reads any result, then calls done and releases
 * the input stream. On the wire path a RemoteException or runtime exception is rethrown unchanged,
 * and any other exception is wrapped in P4RuntimeException.
 */
package com.sap.engine.services.security.remote.sessions;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

public class RemoteSecuritySessions_Stub extends StubBase implements com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions {

	/**
	 * The index is the operation number passed to newCall: removeSecuritySession is 0 and
	 * listSecuritySessions is 1, and the serving side must map them the same way.
	 */
	private static final Operation operations[] = { new Operation("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)"), new Operation("listSecuritySessions()") };

	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	/**
	 * Classes used for narrowing and for exception checks; class$ loads each on first use, and
	 * each is null until then.
	 */
	static java.lang.Class securitySessionClass;
	static java.lang.Class runtimeExceptionClass;
	static java.lang.Class securitySessionArrayClass;

	public void removeSecuritySession(com.sap.engine.services.security.login.SecuritySession securitySession) throws java.rmi.RemoteException {
		// The local path runs only when isLocal is set; otherwise control goes straight to the
		// wire call.
		if ( isLocal ) {
			try {
				com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions remoteInterface = ( ( com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions ) p4remote.getDelegate() );
				try {
					// The permission is checked against the full signature string, the same text
					// as the operations entry. A denial is logged and raised as a RemoteException
					// that wraps the SecurityException, not as the SecurityException itself.
					this.p4remote.checkPermission("removeSecuritySession(com.sap.engine.services.security.login.SecuritySession)" );
				} catch ( SecurityException sex ) {
					broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
					broker.log(sex, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException( "Security Exception", sex );
				}
				// The argument goes through replicate and is narrowed to SecuritySession before
				// the delegate sees it.
				remoteInterface.removeSecuritySession( ( com.sap.engine.services.security.login.SecuritySession ) broker.narrow( replicate(securitySession), ( securitySessionClass == null ? ( securitySessionClass = class$("com.sap.engine.services.security.login.SecuritySession") ) : securitySessionClass ) ) );
				return;
			} catch ( ClassCastException rex ) {
				// falls back to the remote call below
				broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
			} catch ( java.lang.RuntimeException rex ) {
				broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch ( java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <removeSecuritySession>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				// A RemoteException from the delegate is logged, passed through replicate, and
				// rethrown.
				throw ( java.rmi.RemoteException ) ( replicate(ex) );
			}
		}
		try {
			// Order matters here: the argument is written before invoke, and the result stream is
			// opened even though this void operation reads nothing from it. Then done and
			// releaseInputStream finish the call.
			Call _rc = this.newCall(0);
			P4ObjectOutput os = _rc.getOutputStream();
			os.writeObject(securitySession);
			this.invoke(_rc);
			_rc.getResultStream();
			this.done(_rc);
			_rc.releaseInputStream();
			return;
		} catch ( java.rmi.RemoteException ex ) {
			throw ex;
		} catch ( java.lang.Exception tr ) {
			// A runtime exception is rethrown unchanged, tested against the cached
			// RuntimeException class; any other exception is wrapped in a P4RuntimeException
			// carrying its text.
			if ( ( ( runtimeExceptionClass == null ? ( runtimeExceptionClass = class$("java.lang.RuntimeException") ) : runtimeExceptionClass ) ).isAssignableFrom( tr.getClass() ) ) {
				throw ( java.lang.RuntimeException ) tr;
			} else {
				throw new P4RuntimeException( tr.toString(), tr );
			}
		}
	}

	public com.sap.engine.services.security.login.SecuritySession[] listSecuritySessions() throws java.rmi.RemoteException {
		if ( isLocal ) {
			try {
				com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions remoteInterface = ( ( com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions ) p4remote.getDelegate() );
				try {
					this.p4remote.checkPermission("listSecuritySessions()" );
				} catch ( SecurityException sex ) {
					broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
					broker.log(sex, P4ObjectBroker.debug);
					throw new java.rmi.RemoteException( "Security Exception", sex );
				}
				// The delegate's array result goes through replicate and is narrowed to
				// SecuritySession[] before being returned.
				return ( com.sap.engine.services.security.login.SecuritySession[] ) broker.narrow( replicate(remoteInterface.listSecuritySessions()), ( securitySessionArrayClass == null ? ( securitySessionArrayClass = class$("[Lcom.sap.engine.services.security.login.SecuritySession;") ) : securitySessionArrayClass ) );
			} catch ( ClassCastException rex ) {
				// falls back to the remote call below
				broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
			} catch ( java.lang.RuntimeException rex ) {
				broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
				broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch ( java.rmi.RemoteException ex ) {
				broker.log("P4 Call exception: Exception in execute <listSecuritySessions>", P4ObjectBroker.debug);
				broker.log(ex, P4ObjectBroker.debug);
				throw ( java.rmi.RemoteException ) ( replicate(ex) );
			}
		}
		try {
			Call _rc = this.newCall(1);
			// This operation has no arguments, but the output stream is still opened before
			// invoke.
			_rc.getOutputStream();
			this.invoke(_rc);
			P4ObjectInput is = _rc.getResultStream();
			// The result is read before done is called; a value that does not cast directly to
			// SecuritySession[] is converted with narrow.
			java.lang.Object result = is.readObject();
			com.sap.engine.services.security.login.SecuritySession[] sessions;
			try {
				sessions = ( com.sap.engine.services.security.login.SecuritySession[] ) result;
			} catch ( ClassCastException ex ) {
				sessions = ( com.sap.engine.services.security.login.SecuritySession[] ) broker.narrow( result, ( securitySessionArrayClass == null ? ( securitySessionArrayClass = class$("[Lcom.sap.engine.services.security.login.SecuritySession;") ) : securitySessionArrayClass ) );
			}
			this.done(_rc);
			_rc.releaseInputStream();
			return sessions;
		} catch ( java.rmi.RemoteException ex ) {
			throw ex;
		} catch ( java.lang.Exception tr ) {
			if ( ( ( runtimeExceptionClass == null ? ( runtimeExceptionClass = class$("java.lang.RuntimeException") ) : runtimeExceptionClass ) ).isAssignableFrom( tr.getClass() ) ) {
				throw ( java.lang.RuntimeException ) tr;
			} else {
				throw new P4RuntimeException( tr.toString(), tr );
			}
		}
	}

	/**
	 * Loads a class by name; a missing class becomes a NoClassDefFoundError with the same message.
	 */
	static java.lang.Class class$(java.lang.String s) {
		try {
			return java.lang.Class.forName(s);
		} catch (java.lang.ClassNotFoundException _ex) {
			throw new java.lang.NoClassDefFoundError(_ex.getMessage());
		}
	}

}
