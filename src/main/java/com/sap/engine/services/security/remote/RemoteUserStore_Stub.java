/*
 * Client-side proxy for a RemoteUserStore reached over the P4 transport. Each method first checks
 * isLocal: when it is set, the method takes the delegate from p4remote, runs a permission check
 * named by the operation signature and calls the delegate directly. Objects crossing that local
 * boundary go through replicate and broker.narrow. Otherwise the method opens a call whose index
 * selects its entry in the operations array, writes any argument, invokes it and reads the result.
 * Every remote path calls done and releases the input stream in a finally block.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * This class implements the stub for the RMI object RemoteUserStore
 */
public class RemoteUserStore_Stub extends StubBase implements RemoteUserStore {

	/**
	 * This field contains all operations, which could be invoked on a
	 * remote object
	 */
	private static final Operation[] operations = {new Operation("isActive()"), new Operation("getConfiguration()"), new Operation("getGroupContext()"), new Operation("getUserContext()"), new Operation("setActive(boolean)"), new Operation("setUserStoreProperties(java.util.Properties)")};

	/**
	 * The index each method passes to newCall is a position in this array (0 isActive, 1
	 * getConfiguration, 2 getGroupContext, 3 getUserContext, 4 setActive, 5
	 * setUserStoreProperties), so reordering the entries changes which operation each stub method
	 * calls.
	 */
	public Operation[] getOperations() {
		return operations;
	}


	/**
	 * @see RemoteUserStore#isActive()
	 */
	public boolean isActive() throws RemoteException {
		// When set, the remote path is skipped unless the delegate cast fails, in which case
		// control falls through to it below.
		if (isLocal) {
			try {
				// If the delegate does not implement RemoteUserStore, the ClassCastException is
				// caught below and only logged.
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					// The permission name is the same signature string as the operation's entry in
					// the operations array; a SecurityException is turned into a RemoteException.
					p4remote.checkPermission("isActive()");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
					broker.log(sex, broker.debug);
					 // This RemoteException is thrown inside the outer try, so the outer
					 // RemoteException handler logs it a second time and rethrows it through
					 // replicate.
					 throw new RemoteException("Security Exception", sex);
				}
				return remoteInterface.isActive();
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
				broker.log(rex, broker.debug);
				// Runtime exceptions from the delegate or the permission check are logged and
				// rethrown unchanged.
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <isActive>", broker.debug);
				broker.log(ex, broker.debug);
				// The exception passes through replicate and is cast back to RemoteException
				// before being thrown.
				throw (RemoteException)replicate(ex);
			}
		}
		// Starts as null so the finally block can tell whether newCall succeeded before releasing
		// the stream.
		Call call = null;
		try {
			call = newCall(0);
			// The output stream is opened even though isActive has no arguments, keeping the same
			// newCall, getOutputStream, invoke, getResultStream order as the methods that write
			// arguments.
			call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			// The primitive result is read directly with no cast or narrowing.
			return in.readBoolean();
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			// Runtime exceptions pass through unchanged; any other checked exception that is not a
			// RemoteException is wrapped in P4RuntimeException.
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			// done runs even when newCall threw and call is still null; only releaseInputStream is
			// guarded.
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


	/**
	 * @see RemoteUserStore#getConfiguration()
	 */
	public com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration getConfiguration() throws RemoteException {
		if (isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					p4remote.checkPermission("getConfiguration()");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
					broker.log(sex, broker.debug);
					 throw new RemoteException("Security Exception", sex);
				}
				// The local result goes through replicate and broker.narrow, so the caller
				// receives the value in the same form as one read from the remote stream.
				return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)broker.narrow(replicate(remoteInterface.getConfiguration()), com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration.class);
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getConfiguration>", broker.debug);
				broker.log(ex, broker.debug);
				throw (RemoteException)replicate(ex);
			}
		}
		Call call = null;
		try {
			call = newCall(1);
			call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			// The result is read as a plain object and converted below.
			Object obj = in.readObject();
			try {
				// A direct cast is tried first; if it fails, broker.narrow is asked to convert the
				// object to the interface.
				return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration) obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration)broker.narrow(obj, com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration.class);
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			// Same cleanup order as isActive: done first, then the input stream is released if a
			// call exists.
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


	/**
	 * @see RemoteUserStore#getGroupContext()
	 */
	public com.sap.engine.services.security.remote.RemoteGroupContext getGroupContext() throws RemoteException {
		if (isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					p4remote.checkPermission("getGroupContext()");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
					broker.log(sex, broker.debug);
					 throw new RemoteException("Security Exception", sex);
				}
				// As in getConfiguration, the delegate's group context is passed through replicate
				// and then narrowed to RemoteGroupContext.
				return (com.sap.engine.services.security.remote.RemoteGroupContext)broker.narrow(replicate(remoteInterface.getGroupContext()), com.sap.engine.services.security.remote.RemoteGroupContext.class);
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getGroupContext>", broker.debug);
				broker.log(ex, broker.debug);
				throw (RemoteException)replicate(ex);
			}
		}
		Call call = null;
		try {
			// Index 2 selects the getGroupContext() entry in the operations array.
			call = newCall(2);
			call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				// Direct cast first; broker.narrow is the fallback when the deserialized object is
				// not a RemoteGroupContext.
				return (com.sap.engine.services.security.remote.RemoteGroupContext) obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.services.security.remote.RemoteGroupContext)broker.narrow(obj, com.sap.engine.services.security.remote.RemoteGroupContext.class);
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


	/**
	 * @see RemoteUserStore#getUserContext()
	 */
	public com.sap.engine.services.security.remote.RemoteUserContext getUserContext() throws RemoteException {
		if (isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					p4remote.checkPermission("getUserContext()");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
					broker.log(sex, broker.debug);
					 throw new RemoteException("Security Exception", sex);
				}
				// The user context from the delegate is passed through replicate and narrowed to
				// RemoteUserContext before it is returned.
				return (com.sap.engine.services.security.remote.RemoteUserContext)broker.narrow(replicate(remoteInterface.getUserContext()), com.sap.engine.services.security.remote.RemoteUserContext.class);
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <getUserContext>", broker.debug);
				broker.log(ex, broker.debug);
				throw (RemoteException)replicate(ex);
			}
		}
		Call call = null;
		try {
			// Index 3 selects the getUserContext() entry in the operations array.
			call = newCall(3);
			call.getOutputStream();
			invoke(call);
			P4ObjectInput in = call.getResultStream();
			Object obj = in.readObject();
			try {
				// Direct cast first, with broker.narrow used only after a ClassCastException.
				return (com.sap.engine.services.security.remote.RemoteUserContext) obj;
			} catch (ClassCastException ex) {
				return (com.sap.engine.services.security.remote.RemoteUserContext)broker.narrow(obj, com.sap.engine.services.security.remote.RemoteUserContext.class);
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


	/**
	 * @see RemoteUserStore#setActive(boolean)
	 */
	public void setActive(final boolean active) throws RemoteException {
		if (isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					p4remote.checkPermission("setActive(boolean)");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
					broker.log(sex, broker.debug);
					 throw new RemoteException("Security Exception", sex);
				}
				// The boolean is passed to the delegate as is; only object values are replicated
				// on the local path.
				remoteInterface.setActive(active);
				// Returning here prevents a second, remote execution of setActive after the local
				// call succeeded.
				return;
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setActive>", broker.debug);
				broker.log(ex, broker.debug);
				throw (RemoteException)replicate(ex);
			}
		}
		Call call = null;
		try {
			// Index 4 selects the setActive(boolean) entry in the operations array.
			call = newCall(4);
			P4ObjectOutput out = call.getOutputStream();
			// The single boolean argument is the only data written before invoke.
			out.writeBoolean(active);
			invoke(call);
			// The result stream is fetched even though no value is read; it is released in the
			// finally block.
			call.getResultStream();
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


	/**
	 * @see RemoteUserStore#setUserStoreProperties(java.util.Properties)
	 */
	public void setUserStoreProperties(final java.util.Properties properties) throws RemoteException {
		if (isLocal) {
			try {
				com.sap.engine.services.security.remote.RemoteUserStore remoteInterface = (com.sap.engine.services.security.remote.RemoteUserStore)p4remote.getDelegate();
				try {
					p4remote.checkPermission("setUserStoreProperties(java.util.Properties)");
				} catch (SecurityException sex) {
					broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
					broker.log(sex, broker.debug);
					 throw new RemoteException("Security Exception", sex);
				}
				// The properties argument goes through replicate and broker.narrow before reaching
				// the delegate.
				remoteInterface.setUserStoreProperties((java.util.Properties)broker.narrow(replicate(properties), java.util.Properties.class));
				// Without this return the method would fall through and also send the properties
				// over the remote call.
				return;
			} catch (ClassCastException rex) {
				broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
				broker.log(rex, broker.debug);
			} catch (RuntimeException rex) {
				broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
				broker.log(rex, broker.debug);
				throw rex;
			} catch (RemoteException ex) {
				broker.log("P4 Call exception: Exception in execute <setUserStoreProperties>", broker.debug);
				broker.log(ex, broker.debug);
				throw (RemoteException)replicate(ex);
			}
		}
		Call call = null;
		try {
			// Index 5 selects the setUserStoreProperties(java.util.Properties) entry in the
			// operations array.
			call = newCall(5);
			P4ObjectOutput out = call.getOutputStream();
			// The Properties object is written as a serialized object, the only argument of this
			// operation.
			out.writeObject(properties);
			invoke(call);
			// As with setActive, the result stream is fetched but not read, since the operation
			// returns nothing.
			call.getResultStream();
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception throwable) {
			if (RuntimeException.class.isAssignableFrom(throwable.getClass())) {
				throw (RuntimeException) throwable;
			}
			throw new P4RuntimeException("Unexpected exception.", throwable);
		} finally {
			// Cleanup matches the other methods, so every remote call is finished with done
			// whether invoke succeeded or threw.
			done(call);
			if (call != null) call.releaseInputStream();
		}	
	}


}
