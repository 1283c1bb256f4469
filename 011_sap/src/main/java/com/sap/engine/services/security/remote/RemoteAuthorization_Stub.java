/*
 * Client-side proxy for RemoteAuthorization over the P4 layer that StubBase provides. Each of the
 * three methods takes one of two paths. When isLocal is set, it calls the object from
 * p4remote.delegate() directly after a permission check, and the result passes through replicate
 * and broker.narrow. Otherwise it opens a Call by operation index, writes any argument, invokes,
 * reads and narrows the result, and releases the call in finally. The indexes given to newCall (0,
 * 1, 2) match the positions in the operations array, so the two must stay aligned.
 * RemoteExceptions and runtime exceptions propagate, and other failures are wrapped as
 * P4RuntimeException with a message key.
 */
package com.sap.engine.services.security.remote;

public class RemoteAuthorization_Stub extends com.sap.engine.services.rmi_p4.StubBase implements com.sap.engine.services.security.remote.RemoteAuthorization {

	/**
	 * Operation signatures indexed as the methods use them: getResources is 0,
	 * getSecurityRoles(String) is 1, and getSecurityRoles() is 2.
	 */
	private final static java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("getResources()"),
		new java.rmi.server.Operation("getSecurityRoles(java.lang.String)"),
		new java.rmi.server.Operation("getSecurityRoles()"),
	};

	public java.rmi.server.Operation[] getOperations() {
		// Returns the static array itself rather than a copy.
		return( operations );
	}

	/**
	 * Fetches the security resources, either in-process through the delegate or remotely as
	 * operation 0.
	 */
	public com.sap.engine.services.security.remote.resource.RemoteSecurityResources getResources() throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			// A local stub with no p4remote has no target object to call, so the call fails as
			// NoSuchObjectException.
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} //end of if ()
			java.rmi.Remote impl = p4remote.delegate();
			// The permission check runs before any call reaches the implementation, using the same
			// signature text as operations[0].
			p4remote.checkPermission("getResources()");
			try {
				try {
					// If impl cannot be cast to this interface as this class sees it, or if
					// narrowing the result throws ClassCastException, the catch below retries by
					// reflection.
					com.sap.engine.services.security.remote.RemoteAuthorization _$$_cImpl = (com.sap.engine.services.security.remote.RemoteAuthorization) impl;
					return( (com.sap.engine.services.security.remote.resource.RemoteSecurityResources) broker.narrow(replicate(_$$_cImpl.getResources()), com.sap.engine.services.security.remote.resource.RemoteSecurityResources.class) );
				} catch (ClassCastException _$$_cce) {
					Object[] _$$_lc_args = new Object[0];
					Class[] _$$_pc = new Class[0];
					try {
						// Looks up getResources by name with an empty parameter-type array, which
						// selects the no-argument method.
						return( (com.sap.engine.services.security.remote.resource.RemoteSecurityResources) broker.narrow(
							replicate(invokeReflect(impl, "getResources", _$$_lc_args, _$$_pc)), com.sap.engine.services.security.remote.resource.RemoteSecurityResources.class) );
					} catch (java.lang.NoSuchMethodException nsme) {
						// Reflection failures map to distinct keys: a missing method gives p4_0022
						// and an inaccessible method gives p4_0024.
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
							1, "p4_0022", nsme));
					} catch (java.lang.IllegalAccessException iae) {
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
							1, "p4_0024", iae));
					} catch (java.lang.reflect.InvocationTargetException ite) {
						// The exception thrown by the target is unwrapped and passed through
						// replicate. A RemoteException is rethrown as itself, and anything else is
						// wrapped under p4_0026.
						Throwable _$$_t = (Throwable) replicate(ite.getTargetException());
						if (_$$_t instanceof java.rmi.RemoteException) {
							throw ((java.rmi.RemoteException) _$$_t);
						} else {
							throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
								1, "p4_0026", _$$_t));
						} //end of else
					} //end of try-catch
				} //end of try-catch
			} catch (java.lang.RuntimeException _$$_rex) {
				// Runtime exceptions from the local path are logged at debug level and rethrown
				// unchanged.
				broker.log("P4 Call exception: Exception in execute <getResources>", broker.debug);
				broker.log(_$$_rex, broker.debug);
				throw _$$_rex;
			} catch (java.rmi.RemoteException _$$_re) {
				broker.log("P4 Call exception: Exception in execute <getResources>", broker.debug);
				broker.log(_$$_re, broker.debug);
				// RemoteExceptions are logged and then rethrown in the form that replicate
				// returns.
				throw ((java.rmi.RemoteException) replicate(_$$_re));
			} //end of try-catch
		} //end of if ()
		com.sap.engine.services.rmi_p4.Call call = null;
		try {
			// Index 0 selects getResources on the server side. No arguments follow, so nothing is
			// written to the output stream.
			call = newCall(0);
			com.sap.engine.services.rmi_p4.P4ObjectOutput out;
			com.sap.engine.services.rmi_p4.P4ObjectInput in;
			out = call.getOutputStream();
			// invoke must run before getResultStream, because the result stream is only read after
			// the call is sent.
			invoke(call);
			in = call.getResultStream();
			Object $$_or = in.readObject();
			com.sap.engine.services.security.remote.resource.RemoteSecurityResources $$_aor;
			try {
				// A plain cast is tried first. Only if it fails is broker.narrow asked to convert
				// the object read from the stream.
				$$_aor = (com.sap.engine.services.security.remote.resource.RemoteSecurityResources)$$_or;
			} catch (ClassCastException cce) {
				$$_aor = (com.sap.engine.services.security.remote.resource.RemoteSecurityResources) broker.narrow($$_or, com.sap.engine.services.security.remote.resource.RemoteSecurityResources.class );
			} //end of try-catch
			return( $$_aor );
		} catch (java.rmi.RemoteException _$$_rex) {
			// RemoteExceptions from newCall, invoke or reading pass through untouched, ahead of
			// the generic handler below.
			throw _$$_rex;
		} catch (Exception _$$_tr) {
			// Unchecked exceptions are rethrown as they are, and any other checked exception, such
			// as one raised while reading the result, is wrapped under p4_0011.
			if (java.lang.RuntimeException.class.isAssignableFrom(_$$_tr.getClass())) {
				throw ((java.lang.RuntimeException)_$$_tr);
			} else {
				throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(
					1, "p4_0011", _$$_tr));
			} //end of else
		} finally {
			// Cleanup runs only if newCall succeeded. done is called on the call before its input
			// stream is released.
			if (call != null) {
				done(call);
				call.releaseInputStream();
			} //end of if ()
		} //end of try-catch
	}

	/**
	 * Fetches the security roles for componentName, in-process or remotely as operation 1, with
	 * the same exception mapping as getResources.
	 */
	public com.sap.engine.services.security.remote.roles.RemoteSecurityRoles getSecurityRoles(java.lang.String componentName) throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} //end of if ()
			java.rmi.Remote impl = p4remote.delegate();
			// The permission name includes the parameter type, which tells this overload apart
			// from the no-argument getSecurityRoles.
			p4remote.checkPermission("getSecurityRoles(java.lang.String)");
			try {
				try {
					com.sap.engine.services.security.remote.RemoteAuthorization _$$_cImpl = (com.sap.engine.services.security.remote.RemoteAuthorization) impl;
					return( (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow(replicate(_$$_cImpl.getSecurityRoles(componentName)), com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class) );
				} catch (ClassCastException _$$_cce) {
					Object[] _$$_lc_args = new Object[]{componentName};
					// Passing String.class as the parameter type makes reflection pick the
					// one-argument overload and not getSecurityRoles().
					Class[] _$$_pc = new Class[]{java.lang.String.class};
					try {
						return( (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow(replicate(invokeReflect(impl, "getSecurityRoles", _$$_lc_args, _$$_pc)), com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class) );
					} catch (java.lang.NoSuchMethodException nsme) {
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
					} catch (java.lang.IllegalAccessException iae) {
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
					} catch (java.lang.reflect.InvocationTargetException ite) {
						Throwable _$$_t = (Throwable) replicate(ite.getTargetException());
						if (_$$_t instanceof java.rmi.RemoteException) {
							throw ((java.rmi.RemoteException) _$$_t);
						} else {
							throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _$$_t));
						} //end of else
					} //end of try-catch
				} //end of try-catch
			} catch (java.lang.RuntimeException _$$_rex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(_$$_rex, broker.debug);
				throw _$$_rex;
			} catch (java.rmi.RemoteException _$$_re) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(_$$_re, broker.debug);
				throw ((java.rmi.RemoteException) replicate(_$$_re));
			} //end of try-catch
		} //end of if ()
		com.sap.engine.services.rmi_p4.Call call = null;
		try {
			// Index 1 must match the position of "getSecurityRoles(java.lang.String)" in
			// operations.
			call = newCall(1);
			com.sap.engine.services.rmi_p4.P4ObjectOutput out;
			com.sap.engine.services.rmi_p4.P4ObjectInput in;
			out = call.getOutputStream();
			// The argument is written to the call's output stream before invoke sends it, and it
			// becomes the only parameter the server reads for operation 1.
			out.writeObject(componentName);
			invoke(call);
			in = call.getResultStream();
			Object $$_or = in.readObject();
			com.sap.engine.services.security.remote.roles.RemoteSecurityRoles $$_aor;
			try {
				$$_aor = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)$$_or;
			} catch (ClassCastException cce) {
				$$_aor = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow($$_or, com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class );
			} //end of try-catch
			return( $$_aor );
		} catch (java.rmi.RemoteException _$$_rex) {
			throw _$$_rex;
		} catch (Exception _$$_tr) {
			if (java.lang.RuntimeException.class.isAssignableFrom(_$$_tr.getClass())) {
				throw ((java.lang.RuntimeException)_$$_tr);
			} else {
				throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _$$_tr));
			} //end of else
		} finally {
			if (call != null) {
				done(call);
				call.releaseInputStream();
			} //end of if ()
		} //end of try-catch
	}

	/**
	 * Fetches the security roles with no component argument, in-process or remotely as operation
	 * 2.
	 */
	public com.sap.engine.services.security.remote.roles.RemoteSecurityRoles getSecurityRoles() throws java.rmi.RemoteException {
		Object state = null;
		if (isLocal) {
			if (p4remote == null) {
				throw new java.rmi.NoSuchObjectException("");
			} //end of if ()
			java.rmi.Remote impl = p4remote.delegate();
			p4remote.checkPermission("getSecurityRoles()");
			try {
				try {
					com.sap.engine.services.security.remote.RemoteAuthorization _$$_cImpl = (com.sap.engine.services.security.remote.RemoteAuthorization) impl;
					return((com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow(replicate(_$$_cImpl.getSecurityRoles()), com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class) );
				} catch (ClassCastException _$$_cce) {
					Object[] _$$_lc_args = new Object[0];
					// Empty argument and type arrays make the reflective lookup select the
					// no-argument overload of getSecurityRoles.
					Class[] _$$_pc = new Class[0];
					try {
						return((com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow(replicate(invokeReflect(impl, "getSecurityRoles", _$$_lc_args, _$$_pc)), com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class) );
					} catch (java.lang.NoSuchMethodException nsme) {
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
					} catch (java.lang.IllegalAccessException iae) {
						throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
					} catch (java.lang.reflect.InvocationTargetException ite) {
						// As in the other methods, a RemoteException from the target is rethrown,
						// and any other throwable is wrapped under p4_0026.
						Throwable _$$_t = (Throwable) replicate(ite.getTargetException());
						if (_$$_t instanceof java.rmi.RemoteException) {
							throw ((java.rmi.RemoteException) _$$_t);
						} else {
							throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", _$$_t));
						} //end of else
					} //end of try-catch
				} //end of try-catch
			} catch (java.lang.RuntimeException _$$_rex) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(_$$_rex, broker.debug);
				throw _$$_rex;
			} catch (java.rmi.RemoteException _$$_re) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", broker.debug);
				broker.log(_$$_re, broker.debug);
				throw ((java.rmi.RemoteException)
				replicate(_$$_re));
			} //end of try-catch
		} //end of if ()
		com.sap.engine.services.rmi_p4.Call call = null;
		try {
			// Index 2 selects the no-argument getSecurityRoles. Nothing is written before invoke.
			call = newCall(2);
			com.sap.engine.services.rmi_p4.P4ObjectOutput out;
			com.sap.engine.services.rmi_p4.P4ObjectInput in;
			out = call.getOutputStream();
			invoke(call);
			in = call.getResultStream();
			Object $$_or = in.readObject();
			com.sap.engine.services.security.remote.roles.RemoteSecurityRoles $$_aor;
			try {
				$$_aor = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles)$$_or;
			} catch (ClassCastException cce) {
				$$_aor = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) broker.narrow($$_or, com.sap.engine.services.security.remote.roles.RemoteSecurityRoles.class );
			} //end of try-catch
			return( $$_aor );
		} catch (java.rmi.RemoteException _$$_rex) {
			throw _$$_rex;
		} catch (Exception _$$_tr) {
			if (java.lang.RuntimeException.class.isAssignableFrom(_$$_tr.getClass())) {
				throw ((java.lang.RuntimeException)_$$_tr);
			} else {
				throw ((com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _$$_tr));
			} //end of else
		} finally {
			// The same release order as the other methods applies: done first, then
			// releaseInputStream, and only when a call was created.
			if (call != null) {
				done(call);
				call.releaseInputStream();
			} //end of if ()
		} //end of try-catch
	}

}
