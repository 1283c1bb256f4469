/*
 * Client-side proxy for the security-roles remote interface that sends each of its eight
 * operations down one of two paths. When isLocal is set, it takes the target object from p4remote
 * and runs a permission check keyed by the operation's signature string. It then calls the target
 * directly and passes results, or thrown RemoteExceptions, through replicate and broker.narrow.
 * Otherwise it gets a Call from newCall using the operation's index in the operations table,
 * writes the arguments in declaration order, invokes the call and reads the result back. Class
 * objects are cached lazily in three static fields through loadClass, and every remote path
 * releases its Call in a finally block.
 */
package com.sap.engine.services.security.remote.roles;

/**
 * Uses isLocal, p4remote, broker, newCall, invoke, done and replicate from StubBase. All eight
 * methods follow the same local-or-remote shape, so a change to the handling in one method usually
 * has to be repeated in the other seven to keep them consistent.
 */
public class RemoteSecurityRoles_Stub extends com.sap.engine.services.rmi_p4.StubBase
	implements RemoteSecurityRoles {
	
	/**
	 * An entry's position in this array is the operation number the matching method passes to
	 * newCall: addSecurityRole is 0 and removeSecurityRole is 7. Reordering entries, or inserting
	 * one in the middle, shifts the numbers that every later method sends. Each string is also the
	 * exact key that method hands to checkPermission on the local path.
	 */
	private static final java.rmi.server.Operation[] operations = { 
		new java.rmi.server.Operation("addSecurityRole(java.lang.String)"),
		new java.rmi.server.Operation("addSecurityRoleReference(java.lang.String,java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("getSecurityRole(java.lang.String)"),
		new java.rmi.server.Operation("listSecurityRoles()"),
		new java.rmi.server.Operation("listSecurityRolesOfGroup(java.lang.String)"),
		new java.rmi.server.Operation("listSecurityRolesOfUser(java.lang.String)"),
		new java.rmi.server.Operation("modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole)"),
		new java.rmi.server.Operation("removeSecurityRole(java.lang.String)")
	};
	
	/**
	 * Hands out the shared static array itself, not a new one, so a caller that writes into it
	 * changes the table seen by every instance of this class.
	 */
	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}
	
	/**
	 * Operation 0, with roleName as the single argument. On the local path the delegate's return
	 * value goes through replicate and broker.narrow before it reaches the caller. On the remote
	 * path a plain cast is tried first, and narrow is used only when that cast fails.
	 */
	public com.sap.engine.interfaces.security.SecurityRole addSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		// Stays null until newCall returns, which is why the finally block tests it before
		// releasing the input stream.
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		// In-process shortcut that skips serialization. A ClassCastException raised anywhere in
		// this branch, including from the delegate cast, is logged and not rethrown, so control
		// leaves the if and the operation runs again over the remote path below. Other caught
		// exceptions are rethrown.
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key must match operations[0] character for character. A
					// SecurityException from this check never leaves the method in that form,
					// because it is wrapped just below.
					p4remote.checkPermission("addSecurityRole(java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <addSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					// This RemoteException is thrown inside the outer try, so the RemoteException
					// handler below logs it a second time and rethrows it through replicate.
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The delegate's result is passed to replicate first, then broker.narrow is asked
				// for a SecurityRole using the lazily cached class. A failure of the outer cast
				// lands in the ClassCastException handler.
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
					replicate(remote.addSecurityRole(roleName)), securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			} catch(ClassCastException e) {
				// There is no rethrow here. After logging, execution falls out of the local branch
				// and continues at the remote path.
				broker.log("P4 Call exception: Exception in execute <addSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				// ClassCastException is a subclass of RuntimeException, so this handler only sees
				// the remaining runtime exceptions. It has to stay after the ClassCastException
				// handler; the compiler would reject the reverse order.
				broker.log("P4 Call exception: Exception in execute <addSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <addSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				// Exceptions from the delegate and the wrapped permission failure both leave
				// through replicate, cast back to RemoteException.
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Reached when isLocal is false, or after a ClassCastException on the local path.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(0);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(roleName);
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			// One readObject call produces the whole return value of the operation.
			Object result = in.readObject();
			// Return the result of the call
			try {
				// A null result passes this cast unchanged, so the remote path can return null to
				// the caller.
				return (com.sap.engine.interfaces.security.SecurityRole)result;
			} catch(ClassCastException e) {
				// Fallback only: broker.narrow is asked to turn the object into a SecurityRole
				// when the direct cast failed.
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(result, securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			}
		} catch (java.rmi.RemoteException  e) {
			// RemoteExceptions from newCall, invoke or the streams propagate untouched, ahead of
			// the generic handler.
			throw e;
		} catch (java.lang.Exception  e) {
			// The isAssignableFrom test on the cached RuntimeException class works like an
			// instanceof check. For example, an IllegalStateException passes and is rethrown as
			// is, while a checked exception such as ClassNotFoundException fails the test and is
			// wrapped.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				// The original exception is kept as the cause, so the caller can still reach it
				// through the wrapper.
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			// done(call) has already run, even when newCall threw and call is still null. The
			// input stream is released only when a Call was actually obtained.
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 1. The three strings go onto the stream as roleName, referenceName, ownerName, and
	 * that order is the order in which the other end receives them.
	 */
	public com.sap.engine.interfaces.security.SecurityRole addSecurityRoleReference(java.lang.String roleName, java.lang.String referenceName, java.lang.String ownerName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key is the full three-argument signature, identical to operations[1].
					p4remote.checkPermission("addSecurityRoleReference(java.lang.String,java.lang.String,java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The result is handled as in addSecurityRole: replicate first, then narrow to
				// SecurityRole.
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
					replicate(remote.addSecurityRoleReference(roleName,referenceName,ownerName)), securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			} catch(ClassCastException e) {
				// Falls through to the remote path with the same three arguments.
				broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <addSecurityRoleReference>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Operation number 1 selects the second entry of the operations table.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(1);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(roleName);
			// Write parameter to the stream
			out.writeObject(referenceName);
			// Write parameter to the stream
			out.writeObject(ownerName);
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object result = in.readObject();
			// Return the result of the call
			try {
				// A null result passes the cast, and the narrow fallback is skipped.
				return (com.sap.engine.interfaces.security.SecurityRole)result;
			} catch(ClassCastException e) {
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(result, securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			}
		} catch (java.rmi.RemoteException  e) {
			throw e;
		} catch (java.lang.Exception  e) {
			// Same classification as in addSecurityRole: runtime exceptions are rethrown, checked
			// ones are wrapped in P4RuntimeException.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			// Same release order as the other methods: done first, then the input stream when call
			// is non-null.
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 2, a lookup by roleName that returns one SecurityRole. It shares the
	 * securityRoleClass cache with addSecurityRole, addSecurityRoleReference and
	 * modifySecurityRole, so whichever of them needs it first triggers the load.
	 */
	public com.sap.engine.interfaces.security.SecurityRole getSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key matches operations[2].
					p4remote.checkPermission("getSecurityRole(java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <getSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// replicate is applied to the looked-up role before narrow converts it to the
				// interface type.
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
					replicate(remote.getSecurityRole(roleName)), securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			} catch(ClassCastException e) {
				// Logged and then retried remotely with roleName.
				broker.log("P4 Call exception: Exception in execute <getSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <getSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Remote path for operation 2, with the single roleName argument.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(2);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(roleName);
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			// The returned role is read as a plain Object and checked below.
			Object result = in.readObject();
			// Return the result of the call
			try {
				return (com.sap.engine.interfaces.security.SecurityRole)result;
			} catch(ClassCastException e) {
				// broker.narrow is only reached when the object read from the stream is not
				// directly a SecurityRole.
				return (com.sap.engine.interfaces.security.SecurityRole)broker.narrow(result, securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole")));
			}
		} catch (java.rmi.RemoteException  e) {
			throw e;
		} catch (java.lang.Exception  e) {
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 3 and the only operation with no arguments. It returns an array, so narrow is
	 * given the array class instead of the SecurityRole class.
	 */
	public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRoles() throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key includes the empty parentheses, exactly as in operations[3].
					p4remote.checkPermission("listSecurityRoles()");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The string passed to loadClass is the JVM binary name of SecurityRole[], which
				// Class.forName accepts. The result is cached in securityRoleArrayClass for all
				// three list methods.
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
					replicate(remote.listSecurityRoles()), securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			} catch(ClassCastException e) {
				// Falls through to the remote list call.
				broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRoles>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Nothing is written for this operation, but the output stream is still requested before
		// invoke, as in the methods that do write arguments.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(3);
			// Get output stream; the operation has no parameters
			call.getOutputStream();
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			// The whole array arrives as a single object.
			Object result = in.readObject();
			// Return the result of the call
			try {
				// An array cast checks the runtime component type. An Object[] holding
				// SecurityRole elements would fail here and be handed to narrow instead.
				return (com.sap.engine.interfaces.security.SecurityRole[])result;
			} catch(ClassCastException e) {
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(result, securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			}
		} catch (java.rmi.RemoteException  e) {
			throw e;
		} catch (java.lang.Exception  e) {
			// Same runtime-versus-checked split as in the other remote paths.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 4, with groupName as the only argument. It returns SecurityRole[] and uses the
	 * same array-class cache as listSecurityRoles.
	 */
	public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfGroup(java.lang.String groupName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key matches operations[4].
					p4remote.checkPermission("listSecurityRolesOfGroup(java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// replicate is applied to the delegate's array before narrow converts it to
				// SecurityRole[].
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
					replicate(remote.listSecurityRolesOfGroup(groupName)), securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			} catch(ClassCastException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfGroup>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Remote path for operation 4. groupName is written as the single argument.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(4);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(groupName);
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object result = in.readObject();
			// Return the result of the call
			try {
				// If this cast fails, the array goes to narrow, as in listSecurityRoles.
				return (com.sap.engine.interfaces.security.SecurityRole[])result;
			} catch(ClassCastException e) {
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(result, securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			}
		} catch (java.rmi.RemoteException  e) {
			throw e;
		} catch (java.lang.Exception  e) {
			// Runtime exceptions are rethrown; checked ones are wrapped.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 5. It has the same shape as listSecurityRolesOfGroup, with userName as the
	 * argument.
	 */
	public com.sap.engine.interfaces.security.SecurityRole[] listSecurityRolesOfUser(java.lang.String userName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key matches operations[5].
					p4remote.checkPermission("listSecurityRolesOfUser(java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// As with the group variant, replicate is applied to the array before narrow
				// converts it to SecurityRole[].
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(
					replicate(remote.listSecurityRolesOfUser(userName)), securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			} catch(ClassCastException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <listSecurityRolesOfUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Remote path for operation 5, writing userName.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(5);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(userName);
			// Invoke the remote operation
			invoke(call);
			// Read returned value
			com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
			Object result = in.readObject();
			// Return the result of the call
			try {
				// The direct array cast is tried before the narrow fallback.
				return (com.sap.engine.interfaces.security.SecurityRole[])result;
			} catch(ClassCastException e) {
				return (com.sap.engine.interfaces.security.SecurityRole[])broker.narrow(result, securityRoleArrayClass != null ? securityRoleArrayClass : (securityRoleArrayClass = loadClass("[Lcom.sap.engine.interfaces.security.SecurityRole;")));
			}
		} catch (java.rmi.RemoteException  e) {
			throw e;
		} catch (java.lang.Exception  e) {
			// Runtime exceptions propagate unchanged; anything else is wrapped in
			// P4RuntimeException.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 6, and one of the two void methods. Here it is the argument, not a result, that
	 * goes through replicate and narrow on the local path.
	 */
	public void modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole role) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key names the parameter type in full, as in operations[6].
					p4remote.checkPermission("modifySecurityRole(com.sap.engine.interfaces.security.SecurityRole)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The delegate is called with the value that replicate and then narrow produce
				// from role, not with role as given.
				remote.modifySecurityRole((com.sap.engine.interfaces.security.SecurityRole)broker.narrow(
					replicate(role), securityRoleClass != null ? securityRoleClass : (securityRoleClass = loadClass("com.sap.engine.interfaces.security.SecurityRole"))));
				// Returning here stops the remote path below from running once the local call has
				// succeeded.
				return;
			} catch(ClassCastException e) {
				// A failed cast, of the delegate or of the converted role, sends the call to the
				// remote path, which writes role unconverted.
				broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <modifySecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// On the remote path role is written as given; only the local path converts it first.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(6);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(role);
			// Invoke the remote operation
			invoke(call);
			// Get the result stream; there is no returned value
			call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			// RemoteExceptions pass through without logging on this path.
			throw e;
		} catch (java.lang.Exception e) {
			// Other exceptions are sorted the same way as in the returning methods.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Operation 7, the other void method. Unlike modifySecurityRole, the local path hands roleName
	 * straight to the delegate, with no replicate or narrow.
	 */
	public void removeSecurityRole(java.lang.String roleName) throws java.rmi.RemoteException, java.lang.SecurityException { 
		com.sap.engine.services.rmi_p4.Call call = null;
		Object state = null;
		if(isLocal) {
			try {
				// Get remote reference
				com.sap.engine.services.security.remote.roles.RemoteSecurityRoles remote = (com.sap.engine.services.security.remote.roles.RemoteSecurityRoles) p4remote.getDelegate();
			
				// Check permissions
				try {
					// The key matches operations[7].
					p4remote.checkPermission("removeSecurityRole(java.lang.String)");
				} catch (java.lang.SecurityException  e) {
					broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
					throw new java.rmi.RemoteException("Security Exception", e);
				}
				// The delegate receives roleName itself.
				remote.removeSecurityRole(roleName);
				// Skips the remote path after a successful local removal.
				return;
			} catch(ClassCastException e) {
				// Logged, then the removal is sent over the remote path.
				broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
			} catch(RuntimeException e) {
				broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw e;
			} catch(java.rmi.RemoteException e) {
				broker.log("P4 Call exception: Exception in execute <removeSecurityRole>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				broker.log(e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) replicate(e);
			}
		}
		// Remote path for operation 7, writing roleName as the only argument.
		try {
			// Acquire a call object to be used for the remote operation
			call = newCall(7);
			// Get output stream, containing the values of the parameters
			com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
			// Write parameter to the stream
			out.writeObject(roleName);
			// Invoke the remote operation
			invoke(call);
			// Get the result stream; there is no returned value
			call.getResultStream();
		} catch (java.rmi.RemoteException e) {
			// RemoteExceptions are rethrown unchanged.
			throw e;
		} catch (java.lang.Exception e) {
			// Runtime exceptions propagate as they are; checked ones are wrapped.
			if((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = loadClass("java.lang.RuntimeException"))).isAssignableFrom(e.getClass())) {
				throw (java.lang.RuntimeException) e;
			} else {
				throw new com.sap.engine.services.rmi_p4.P4RuntimeException("Unexpected exception.", e);
			}
		} finally {
			// Release call object and the input stream
			done(call);
			// The input stream is released only when newCall produced a Call.
			if(call != null) {
				call.releaseInputStream();
			}
		}
	}
	
	/**
	 * Resolves a class by name for the lazy caches. ClassNotFoundException becomes
	 * NoClassDefFoundError, an Error that none of the Exception handlers in this class catch, so
	 * it leaves whichever method was running.
	 */
	static Class loadClass(String className) {
		try {
			// Class.forName with a single argument uses the class loader that defined this class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

/**
 * Cached SecurityRole class. It is null until the first method that needs narrow fills it through
 * the conditional expressions in the calls.
 */
static Class securityRoleClass;
/**
 * Read only in the generic Exception handlers of the remote paths, to decide between rethrowing
 * and wrapping.
 */
static Class runtimeExceptionClass;
/**
 * Cached SecurityRole[] class, shared by listSecurityRoles, listSecurityRolesOfGroup and
 * listSecurityRolesOfUser.
 */
static Class securityRoleArrayClass;


}
