package com.brabelia.server.serverapi;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import javax.transaction.xa.Xid;

/**
 * Client stub for ClientAPI that runs each call either in-process through the delegate of p4remote
 * when isLocal is set, or as a P4 call. Both paths must throw the same four checked exceptions as
 * the interface.
 */
public class ClientAPI_Stub extends StubImpl 
	implements ClientAPI
{
	/**
	 * Class objects cached lazily by the class$ lookups below. Each stays null until first needed,
	 * then is reused.
	 */
	static Class class$java$lang$RuntimeException;
	static Class class$com$brabelia$platform$security$api$BrabeLiaSessionID;
	static Class class$java$lang$String;
	static Class class$javax$transaction$xa$Xid;
	static Class array$Ljavax$transaction$xa$Xid;

	public int prepareTransaction(BrabeLiaSessionID id, Xid xid, String arg) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException, javax.transaction.xa.XAException {
	try {
		if (isLocal) {
	// A local stub without a bound remote object reports the target as gone rather than failing on
	// null.
	if (p4remote == null) {
		throw new NoSuchObjectException("");
	}
	Remote delegate = p4remote.delegate();

	// Arguments go through p4_replicateWithStreams on one shared stream pair before the delegate
	// sees them, so the call behaves as it would remotely.
	try {
		ClientAPI cdelegate = (ClientAPI) delegate;
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);
		return (int) cdelegate.prepareTransaction((com.brabelia.platform.security.api.BrabeLiaSessionID)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (javax.transaction.xa.Xid)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, xid), class$javax$transaction$xa$Xid!=null?class$javax$transaction$xa$Xid:(class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))), (String) arg);

	} catch (java.lang.ClassCastException cce) {

		// Reached when the delegate cannot be cast to ClientAPI. The method is then found by name
		// and parameter types and invoked reflectively.
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);

		Object[] args = new Object[] {

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), 

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, xid), 

			(java.lang.String) arg};
	
		// The session id and Xid parameter classes pass through the same streams as the arguments
		// so they line up with the replicated values. String is passed unchanged.
		Class[] argClasses = new Class[] {

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), 

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$javax$transaction$xa$Xid!=null?class$javax$transaction$xa$Xid:(class$javax$transaction$xa$Xid = class$("javax.transaction.xa.Xid"))), 

			class$java$lang$String!=null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String"))};
			
		try {
			return (int) ((java.lang.Integer) ((StubImpl)this).p4_invokeReflect(delegate, "prepareTransaction", args, argClasses)).intValue();

		} catch (java.lang.NoSuchMethodException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0022", e);

		} catch (java.lang.IllegalAccessException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0024", e);
	
		} catch (java.lang.reflect.InvocationTargetException e) {

			// Unwrap what the delegate threw and replicate it. Only the four declared types are
			// rethrown as themselves; anything else is wrapped as p4_0026.
			Throwable t = (Throwable) p4_replicate(e.getTargetException()); 

                      				if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException) t;
			if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException) t;
			if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
			if (t instanceof javax.transaction.xa.XAException) throw (javax.transaction.xa.XAException) t;

			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0026", t);
		}

	} catch (java.lang.RuntimeException ex) {
		// Local-path failures are logged at debug level. Checked exceptions are replicated before
		// rethrow, while runtime exceptions pass through unchanged.
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw ex;

	} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);


	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(ex);


	} catch (java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (java.rmi.RemoteException) p4_replicate(ex);


	} catch (javax.transaction.xa.XAException ex) {
		broker.log("P4 Call exception: Exception in execute <prepareTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (javax.transaction.xa.XAException) p4_replicate(ex);
	}

		}
		// Remote path. call stays null if p4_newCall throws, which the finally block relies on not
		// happening.
		Call call = null;
		try {
			// Operation number 19 selects prepareTransaction on the remote side. Changing it or
			// reordering the writes below breaks the call.
			call = ((StubImpl)this).p4_newCall((short)19);
			
			ObjectOutput out = call.getOutputStream();

			// Arguments are written in declaration order: id, xid, arg.
			out.writeObject(id);


			out.writeObject(xid);


			out.writeObject(arg);


			((StubImpl)this).p4_invoke(call);
	
			DataInput in = (DataInput) call.getResultStream();
    
            		// The reply carries the primitive int directly rather than as a serialized
            		// object.
            		return in.readInt(); 

		} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {

		// Declared exceptions leave unchanged. Other runtime exceptions are rethrown as they are,
		// and any remaining checked exception is wrapped as p4_0011.
		throw ex;
	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {

		throw ex;
	} catch (java.rmi.RemoteException ex) {

		throw ex;
	} catch (javax.transaction.xa.XAException ex) {

		throw ex;

		} catch (java.lang.Exception ex) {
			Class thisClass = class$java$lang$RuntimeException!=null?class$java$lang$RuntimeException:(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
			if (thisClass.isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException) ex;
			}
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			((StubImpl)this).p4_done(call);
			// Runs on every exit, so the result stream is released even when the call failed.
			call.releaseInputStream();
		}
	} catch (Throwable thrown) {
		// Every throwable from either path leaves through rethrow$.
		throw rethrow$(thrown);
	}
	}

	/**
	 * Same structure as prepareTransaction, but the Xid[] result is also replicated and narrowed
	 * on the local path.
	 */
	public Xid[] recoverTransaction(BrabeLiaSessionID id, int flag, String arg) throws com.brabelia.api.exception.security.InvalidSessionException, com.brabelia.api.exception.BrabeLiaComponentException, java.rmi.RemoteException, javax.transaction.xa.XAException {
	try {
		if (isLocal) {
	if (p4remote == null) {
		throw new NoSuchObjectException("");
	}
	Remote delegate = p4remote.delegate();

	try {
		ClientAPI cdelegate = (ClientAPI) delegate;
		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);
		// The delegate's array is replicated before narrowing, so the caller receives the
		// replicated array rather than the delegate's.
		return (Xid[]) ((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicate(cdelegate.recoverTransaction((com.brabelia.platform.security.api.BrabeLiaSessionID)((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), (int) flag, (String) arg)), array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));

	} catch (java.lang.ClassCastException cce) {

		ReplicateOutputStream cros = p4_getReplicateOutput();
		ReplicateInputStream crrs = p4_getReplicateInput(cros);

		Object[] args = new Object[] {

			((StubImpl)this).p4_replicateWithStreams(crrs, cros, id), 

			new java.lang.Integer(((int) flag)), 

			(java.lang.String) arg};
	
		// flag is a primitive, so its parameter type is int.class, not Integer.
		Class[] argClasses = new Class[] {

			(java.lang.Class) ((StubImpl)this).p4_replicateWithStreams(crrs, cros, class$com$brabelia$platform$security$api$BrabeLiaSessionID!=null?class$com$brabelia$platform$security$api$BrabeLiaSessionID:(class$com$brabelia$platform$security$api$BrabeLiaSessionID = class$("com.brabelia.platform.security.api.BrabeLiaSessionID"))), 

			int.class, 

			class$java$lang$String!=null?class$java$lang$String:(class$java$lang$String = class$("java.lang.String"))};
			
		try {
			return (Xid[]) ((StubImpl)this).broker.narrow(((StubImpl)this).p4_replicate(((StubImpl)this).p4_invokeReflect(delegate, "recoverTransaction", args, argClasses)), array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));

		} catch (java.lang.NoSuchMethodException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0022", e);

		} catch (java.lang.IllegalAccessException e) {
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0024", e);
	
		} catch (java.lang.reflect.InvocationTargetException e) {

			Throwable t = (Throwable) p4_replicate(e.getTargetException()); 

                      				if (t instanceof com.brabelia.api.exception.security.InvalidSessionException) throw (com.brabelia.api.exception.security.InvalidSessionException) t;
			if (t instanceof com.brabelia.api.exception.BrabeLiaComponentException) throw (com.brabelia.api.exception.BrabeLiaComponentException) t;
			if (t instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) t;
			if (t instanceof javax.transaction.xa.XAException) throw (javax.transaction.xa.XAException) t;

			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0026", t);
		}

	} catch (java.lang.RuntimeException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw ex;

	} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.security.InvalidSessionException) p4_replicate(ex);


	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (com.brabelia.api.exception.BrabeLiaComponentException) p4_replicate(ex);


	} catch (java.rmi.RemoteException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (java.rmi.RemoteException) p4_replicate(ex);


	} catch (javax.transaction.xa.XAException ex) {
		broker.log("P4 Call exception: Exception in execute <recoverTransaction>", P4ObjectBroker.debug);
		broker.log(ex, P4ObjectBroker.debug);
		throw (javax.transaction.xa.XAException) p4_replicate(ex);
	}

		}
		Call call = null;
		try {
			// Operation number 20 selects recoverTransaction. The order id, flag, arg must match
			// what the receiver reads.
			call = ((StubImpl)this).p4_newCall((short)20);
			
			P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();

			out.writeObject(id);


			// flag is written as a raw int, not boxed.
			out.writeInt(flag);


			out.writeObject(arg);


			((StubImpl)this).p4_invoke(call);
	
			ObjectInput in = (ObjectInput) call.getResultStream();

			Object result = in.readObject();

			// A plain cast is tried first. narrow is used only when the deserialized object is not
			// already an Xid[].
			try {

                				return (Xid[]) result;

			} catch (java.lang.ClassCastException cce) {
				return (Xid[]) ((StubImpl)this).broker.narrow(result, array$Ljavax$transaction$xa$Xid!=null?array$Ljavax$transaction$xa$Xid:(array$Ljavax$transaction$xa$Xid = class$("[Ljavax.transaction.xa.Xid;")));
			}

		} catch (com.brabelia.api.exception.security.InvalidSessionException ex) {

		throw ex;
	} catch (com.brabelia.api.exception.BrabeLiaComponentException ex) {

		throw ex;
	} catch (java.rmi.RemoteException ex) {

		throw ex;
	} catch (javax.transaction.xa.XAException ex) {

		throw ex;

		} catch (java.lang.Exception ex) {
			Class thisClass = class$java$lang$RuntimeException!=null?class$java$lang$RuntimeException:(class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
			if (thisClass.isAssignableFrom(ex.getClass())) {
				throw (java.lang.RuntimeException) ex;
			}
			throw (P4RuntimeException) (Object)
				P4ObjectBroker.init().getException(1, "p4_0011", ex);
		} finally {
			((StubImpl)this).p4_done(call);
			call.releaseInputStream();
		}
	} catch (Throwable thrown) {
		throw rethrow$(thrown);
	}
	}

}
