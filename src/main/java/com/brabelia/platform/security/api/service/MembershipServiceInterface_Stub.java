/*
 * Forwards each of the 33 MembershipServiceInterface operations either to a co-located
 * implementation or through a P4 remote call, choosing by the inherited isLocal flag at every
 * call. Locally it takes p4remote.delegate() and casts it to the interface; when the cast fails it
 * calls the method by name through p4_invokeReflect. Object arguments and results pass through
 * p4_replicate or p4_replicateWithStreams and then broker.narrow. Remotely it opens a Call with
 * p4_newCall(n), where n is the method's row in operations, writes the arguments, runs p4_invoke,
 * reads the result, and releases the call in a finally block.
 */
package com.brabelia.platform.security.api.service;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.DataInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Date;
import java.io.ObjectInput;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.ServiceInterface;
import java.io.DataOutput;
import java.util.Collection;
import com.brabelia.platform.security.api.BrabeLiaPrincipalNames;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.DuplicateBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.platform.security.api.SessionToken;
import java.util.List;
import java.util.Set;

/**
 * Stub for MembershipServiceInterface built on StubImpl. StubImpl supplies the isLocal, p4remote
 * and broker fields, which getGroupsForUser reaches through super, and the p4_* helpers. Every
 * interface method here repeats the same local/remote split, so a change to how one crosses the
 * boundary normally means the same edit in the other methods. The number each method passes to
 * p4_newCall equals the index of its signature in operations.
 */
public class MembershipServiceInterface_Stub extends StubImpl
	implements MembershipServiceInterface
{
	
	/**
	 * Returns the static operations table itself, not a copy. Its rows 0 to 32 are the numbers the
	 * methods below pass to p4_newCall; for example, "isAlive()" is row 1 and isAlive calls
	 * p4_newCall(1).
	 */
	public String[] p4_getOperations()
	{
		return operations;
	}
	
	/**
	 * Operation 0: hands the implementation a ServiceID, a Properties and a ServiceBusInterface.
	 * Locally, each of the three goes through p4_replicateWithStreams and broker.narrow before the
	 * implementation sees it. Remotely, all three are written with writeObject.
	 */
	public void init(ServiceID serviceID, Properties props, ServiceBusInterface sbi)
		throws ServiceException, RemoteException
	{
		// isLocal is read on every call, so the same stub instance can take either branch
		// depending on the state StubImpl holds at that moment.
		if(isLocal)
			// call the co-located implementation directly
		{
			// A local stub whose p4remote is null has no delegate. The call then fails at once
			// with a NoSuchObjectException carrying an empty message; it does not fall through to
			// the remote branch.
			if(p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();
			try
			{
				MembershipServiceInterface tgt = (MembershipServiceInterface)delegate;
				// A single replicate output stream, with an input stream created over it, serves
				// all three arguments. Each p4_replicateWithStreams call below uses this same
				// pair, in parameter order.
				ReplicateOutputStream os = p4_getReplicateOutput();
				ReplicateInputStream is = p4_getReplicateInput(os);
				// Each replicated argument is narrowed back to its parameter type before the
				// implementation runs; for example, props is narrowed to Properties.class. The
				// cast to the interface two lines up is what can throw the ClassCastException that
				// leads into the reflective branch.
				tgt.init((ServiceID)broker.narrow(p4_replicateWithStreams(is, os, serviceID), ServiceID.class), (Properties)broker.narrow(p4_replicateWithStreams(is, os, props), Properties.class), (ServiceBusInterface)broker.narrow(p4_replicateWithStreams(is, os, sbi), ServiceBusInterface.class));
				return;
			}
			catch(ClassCastException e)
				// fall back to reflection when the delegate cannot be used through the interface
			{
				// The reflective branch builds a fresh stream pair. Both the three argument values
				// and the three Class objects that form the parameter signature are passed through
				// it.
				ReplicateOutputStream os = p4_getReplicateOutput();
				ReplicateInputStream is = p4_getReplicateInput(os);
				Object args[] = {
					p4_replicateWithStreams(is, os, serviceID), p4_replicateWithStreams(is, os, props), p4_replicateWithStreams(is, os, sbi)
				};
				Class types[] = {
					(java.lang.Class)p4_replicateWithStreams(is, os, ServiceID.class), (java.lang.Class)p4_replicateWithStreams(is, os, Properties.class), (java.lang.Class)p4_replicateWithStreams(is, os, ServiceBusInterface.class)
				};
				try
				{
					// p4_invokeReflect finds init by name and the replicated types array, then
					// calls it on the delegate. Lookup and call failures arrive as the three
					// reflection exceptions caught below.
					p4_invokeReflect(delegate, "init", args, types);
				}
				catch(NoSuchMethodException x)
				{
					// A missing method becomes a P4RuntimeException that P4ObjectBroker builds
					// with code p4_0022 from the NoSuchMethodException. init does not declare it,
					// so P4RuntimeException must be unchecked for this throw to compile.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", x);
				}
				catch(IllegalAccessException x)
				{
					// An IllegalAccessException is turned into a P4RuntimeException in the same
					// way, with code p4_0024.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", x);
				}
				catch(InvocationTargetException x)
				{
					// InvocationTargetException wraps whatever init itself threw. The target is
					// unwrapped with getTargetException and passed through p4_replicate before its
					// type is tested.
					Throwable t = (Throwable)p4_replicate(x.getTargetException());
					// ServiceException is tested before RemoteException, as in the throws clause,
					// and the first match is rethrown. Anything else, runtime exceptions and
					// errors included, becomes code p4_0026, so on this branch an unchecked
					// exception from init does not reach the caller unchanged.
					if(t instanceof ServiceException)
						throw (ServiceException)t;
					if(t instanceof RemoteException)
						throw (RemoteException)t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
				// Reached only after a successful reflective call, because every catch above
				// throws.
				return;
			}
			catch(RuntimeException x)
			{
				// These handlers see only what the direct call in the first try block throws. An
				// exception thrown from inside the ClassCastException handler leaves the whole try
				// statement without passing through them, so reflective failures are not logged or
				// replicated here. ClassCastException must be caught ahead of this clause, since
				// it is itself a RuntimeException.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			catch(ServiceException x)
			{
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				// The original exception is the one logged; the caller receives the object
				// p4_replicate returns for it, cast back to ServiceException.
				throw (ServiceException)p4_replicate(x);
			}
			catch(RemoteException x)
			{
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				// RemoteException from the direct call follows the same log-then-replicate pattern
				// as ServiceException above it.
				throw (RemoteException)p4_replicate(x);
			}
		}
		// Remote branch. It is reached only when isLocal is false, because every path through the
		// local block above either returns or throws.
		Call call;
		call = null;
		try
		{
			// Operation 0 matches the first entry of operations, the init signature with its three
			// parameter types.
			call = p4_newCall(0);
			ObjectOutput p4_os = call.getOutputStream();
			// The arguments go out with writeObject in parameter order: serviceID, then props,
			// then sbi.
			p4_os.writeObject(serviceID);
			p4_os.writeObject(props);
			p4_os.writeObject(sbi);
			p4_invoke(call);
			// init returns nothing, yet the result stream is still fetched after p4_invoke;
			// nothing is read from it.
			call.getResultStream();
		}
		catch(ServiceException x)
		{
			throw x;
		}
		catch(RemoteException x)
		{
			throw x;
		}
		catch(Exception x)
		{
			// This catch handles what p4_newCall, the writes and p4_invoke throw other than the
			// two declared types. A RuntimeException passes through unchanged. A checked one, such
			// as an IOException from writeObject, is wrapped with code p4_0011.
			if(RuntimeException.class.isAssignableFrom(x.getClass()))
				throw (RuntimeException)x;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", x);
		}
		finally
		{
			// The finally block runs after success and after every failure above: p4_done on the
			// call first, then releaseInputStream.
			p4_done(call);
			call.releaseInputStream();
		}
	}
	
	/**
	 * Operation 1. The local branch returns the delegate's boolean directly, with no replication.
	 * The remote branch reads that boolean with readBoolean.
	 */
	public boolean isAlive()
		throws RemoteException
	{
		// _ret is assigned only inside the remote try block. Every catch below ends in a throw, so
		// the compiler treats it as definitely assigned at the final return.
		boolean _ret;
		if(isLocal)
			// call the co-located implementation directly
		{
			if(p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();
			try
			{
				return ((MembershipServiceInterface)delegate).isAlive();
			}
			catch(ClassCastException e)
				// fall back to reflection when the delegate cannot be used through the interface
			{
				// There are no arguments, so empty value and type arrays select the no-argument
				// isAlive.
				Object args[] = new Object[0];
				Class types[] = new Class[0];
				try
				{
					// The reflective call hands back the result boxed; it is cast to Boolean and
					// unboxed with booleanValue.
					return ((Boolean)p4_invokeReflect(delegate, "isAlive", args, types)).booleanValue();
				}
				catch(NoSuchMethodException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", x);
				}
				catch(IllegalAccessException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", x);
				}
				catch(InvocationTargetException x)
				{
					// isAlive declares only RemoteException, so that is the only target type
					// rethrown as itself; any other target throwable gets code p4_0026.
					Throwable t = (Throwable)p4_replicate(x.getTargetException());
					if(t instanceof RemoteException)
						throw (RemoteException)t;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			catch(RuntimeException x)
			{
				// Only exceptions from the direct delegate call are logged here at
				// P4ObjectBroker.debug; a RuntimeException is then rethrown as the same object.
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			catch(RemoteException x)
			{
				broker.log("P4 Call exception: Exception in execute <isAlive>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(x);
			}
		}
		Call call;
		call = null;
		try
		{
			// Operation 1 is "isAlive()". The output stream is fetched even though nothing is
			// written to it.
			call = p4_newCall(1);
			call.getOutputStream();
			p4_invoke(call);
			// The result stream is used through DataInput and read as one primitive boolean, not
			// as an object.
			_ret = ((DataInput)call.getResultStream()).readBoolean();
		}
		catch(RemoteException x)
		{
			throw x;
		}
		catch(Exception x)
		{
			if(RuntimeException.class.isAssignableFrom(x.getClass()))
				throw (RuntimeException)x;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", x);
		}
		finally
		{
			// Cleanup runs whether readBoolean succeeded or threw.
			p4_done(call);
			call.releaseInputStream();
		}
		return _ret;
	}
	
	/**
	 * Operation 2. It takes no arguments and returns nothing, so both branches only pass control
	 * across and sort the exceptions that come back.
	 */
	public void suspend()
		throws ServiceException, RemoteException
	{
		if(isLocal)
			// call the co-located implementation directly
		{
			// Without a delegate there is nothing to suspend locally, so NoSuchObjectException is
			// thrown before any cast or reflection.
			if(p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();
			try
			{
				((MembershipServiceInterface)delegate).suspend();
				return;
			}
			catch(ClassCastException e)
				// fall back to reflection when the delegate cannot be used through the interface
			{
				Object args[] = new Object[0];
				Class types[] = new Class[0];
				try
				{
					// The reflective call is looked up as "suspend" with no parameters, and its
					// return value is ignored.
					p4_invokeReflect(delegate, "suspend", args, types);
				}
				catch(NoSuchMethodException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", x);
				}
				catch(IllegalAccessException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", x);
				}
				catch(InvocationTargetException x)
				{
					// The replicated target is sorted as ServiceException first, then
					// RemoteException, then code p4_0026 for everything else.
					Throwable t = (Throwable)p4_replicate(x.getTargetException());
					if(t instanceof ServiceException)
						throw (ServiceException)t;
					if(t instanceof RemoteException)
						throw (RemoteException)t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
				return;
			}
			catch(RuntimeException x)
			{
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			catch(ServiceException x)
			{
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				// The log gets x itself; the caller gets what p4_replicate(x) returns.
				throw (ServiceException)p4_replicate(x);
			}
			catch(RemoteException x)
			{
				broker.log("P4 Call exception: Exception in execute <suspend>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(x);
			}
		}
		Call call;
		call = null;
		try
		{
			// Operation 2 is "suspend()", the third row of operations.
			call = p4_newCall(2);
			call.getOutputStream();
			p4_invoke(call);
			// The result stream is fetched after p4_invoke even though suspend has no value to
			// read from it.
			call.getResultStream();
		}
		catch(ServiceException x)
		{
			throw x;
		}
		catch(RemoteException x)
		{
			throw x;
		}
		catch(Exception x)
		{
			// isAssignableFrom on the RuntimeException class decides between rethrowing and
			// wrapping. An IllegalStateException would pass through as is; an IOException would
			// become code p4_0011.
			if(RuntimeException.class.isAssignableFrom(x.getClass()))
				throw (RuntimeException)x;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", x);
		}
		finally
		{
			p4_done(call);
			call.releaseInputStream();
		}
	}
	
	/**
	 * Operation 3, with the same flow as suspend. The direct call, the reflective lookup name and
	 * the log text all use "resume".
	 */
	public void resume()
		throws ServiceException, RemoteException
	{
		if(isLocal)
			// call the co-located implementation directly
		{
			if(p4remote == null) throw new NoSuchObjectException("");
			// delegate() is called only after the null check above, so p4remote is known to be set
			// here.
			Remote delegate = p4remote.delegate();
			try
			{
				((MembershipServiceInterface)delegate).resume();
				return;
			}
			catch(ClassCastException e)
				// fall back to reflection when the delegate cannot be used through the interface
			{
				Object args[] = new Object[0];
				Class types[] = new Class[0];
				try
				{
					// The reflective fallback finds resume with empty argument and type arrays; it
					// is reached only when the interface cast failed.
					p4_invokeReflect(delegate, "resume", args, types);
				}
				catch(NoSuchMethodException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", x);
				}
				catch(IllegalAccessException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", x);
				}
				catch(InvocationTargetException x)
				{
					// After replication, ServiceException and RemoteException are rethrown as
					// themselves; any other target throwable is wrapped with p4_0026.
					Throwable t = (Throwable)p4_replicate(x.getTargetException());
					if(t instanceof ServiceException)
						throw (ServiceException)t;
					if(t instanceof RemoteException)
						throw (RemoteException)t;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
				return;
			}
			catch(RuntimeException x)
			{
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			catch(ServiceException x)
			{
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				// A ServiceException from the direct resume call reaches the caller as the
				// replicated object, after both log calls.
				throw (ServiceException)p4_replicate(x);
			}
			catch(RemoteException x)
			{
				broker.log("P4 Call exception: Exception in execute <resume>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(x);
			}
		}
		Call call;
		call = null;
		try
		{
			// Operation 3 is "resume()", the fourth row of operations.
			call = p4_newCall(3);
			call.getOutputStream();
			p4_invoke(call);
			call.getResultStream();
		}
		catch(ServiceException x)
		{
			throw x;
		}
		catch(RemoteException x)
		{
			throw x;
		}
		catch(Exception x)
		{
			// Anything other than ServiceException, RemoteException or a RuntimeException is
			// wrapped in a P4RuntimeException with code p4_0011.
			if(RuntimeException.class.isAssignableFrom(x.getClass()))
				throw (RuntimeException)x;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", x);
		}
		finally
		{
			// p4_done and releaseInputStream run in this order on every exit from the try block.
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Signatures listed in p4_newCall order, from init at row 0 to executeTransaction at row 32.
	 * getProperties() is row 4 even though its method appears after getStateChangeTime in this
	 * class: the row, not the source order, gives the number. The two getQueueStatistics overloads
	 * differ only in their parameter lists, at rows 14 and 15.
	 */
	private static final String operations[] = {
		"init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)", "isAlive()", "suspend()", "resume()", "getProperties()", "getID()", "getServiceType()", "getCurrentState()", "getStateChangeTime()", "die()", 
		"dieNow()", "getStartTime()", "getVMID()", "getHostname()", "getQueueStatistics(java.lang.String)", "getQueueStatistics()", "getObjectEditor(boolean)", "authenticateUser(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String)", "getPrincipalNameForTrustedToken(java.io.Serializable)", "hasPrincipalForUser(java.lang.String)", 
		"getPrincipalForUser(java.lang.String)", "hasPrincipalForGroup(java.lang.String)", "getPrincipalForGroup(java.lang.String)", "getEditablePrincipalNames()", "getReadonlyPrincipalNames()", "getRootGroupNames()", "getGroupsForUser(java.lang.String,boolean)", "getGroupsForGroup(java.lang.String,boolean)", "getGroupMembersOfGroup(java.lang.String)", "getUserMembersOfGroup(java.lang.String)", 
		"getUserPrincipalAttributes()", "getGroupPrincipalAttributes()", "executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)"
	};

    /**
     * Cached ServiceID class. class$ fills it the first time it is found null, and getID reuses it
     * as the narrow target after that.
     */
    static Class class$com$brabelia$platform$service$api$ServiceID;

    /**
     * Cached Properties class, used as the narrow target by getProperties on both the local and
     * the remote branch.
     */
    static Class class$java$util$Properties;

    /**
     * Cached RuntimeException class, used by the remote catch blocks to decide whether a caught
     * exception is rethrown or wrapped with p4_0011.
     */
    static Class class$java$lang$RuntimeException;

    /**
     * Cached String class, used for reflective parameter types and as the narrow target for String
     * results.
     */
    static Class class$java$lang$String;

    /**
     * Cached Date class, the narrow target for getStateChangeTime and getStartTime.
     */
    static Class class$java$util$Date;

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getID()
     */
    public com.brabelia.platform.service.api.ServiceID getID() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            // Local branch of operation 5. The ServiceID the delegate returns is replicated and
            // narrowed before the caller sees it.
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The conditional expression calls class$ only while the cached field is null,
                    // then stores the result, so later calls narrow against the stored Class.
                    return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(_p4_local.getID()),
                            class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                    : class$com$brabelia$platform$service$api$ServiceID);
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        // Reflective fallback. The untyped result goes through the same
                        // p4_replicate and narrow steps as the direct call's result.
                        Object _p4__tmp = p4_invokeReflect(localobj, "getID", _p4_arguments, _p4_parameters);
                        return (com.brabelia.platform.service.api.ServiceID) broker.narrow(p4_replicate(_p4__tmp),
                                class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                        : class$com$brabelia$platform$service$api$ServiceID);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        // getID declares only RemoteException, so the replicated target is either
                        // rethrown as a RemoteException or wrapped with p4_0026.
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    // Logging covers only exceptions from the direct call; a RuntimeException is
                    // rethrown as the same object.
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getID>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    // A RemoteException from the direct call is logged as caught, then replaced by
                    // its replicated form for the caller.
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            // Remote branch. _p4_call stays null until p4_newCall returns.
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    // Operation 5 is "getID()", the sixth row of operations.
                    _p4_call = p4_newCall(5);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    // readObject returns the ServiceID as a plain Object. A direct cast is tried
                    // first, and broker.narrow is used only if that cast fails.
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return (com.brabelia.platform.service.api.ServiceID) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        // A ClassCastException from the plain cast is the cue to ask broker.narrow
                        // for a ServiceID form of the same object.
                        return (com.brabelia.platform.service.api.ServiceID) broker.narrow(_p4_result,
                                class$com$brabelia$platform$service$api$ServiceID == null ? (class$com$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID"))
                                        : class$com$brabelia$platform$service$api$ServiceID);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    // The test uses the cached RuntimeException class against the exception's
                    // runtime class. A ClassNotFoundException from readObject is checked, so it
                    // fails the test and becomes code p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                // The call is finished and its input stream released even when the result was
                // returned from inside the try.
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // rethrow$ throws the caught object itself and never returns normally; the throw
            // keyword here only satisfies the compiler's flow check.
            throw rethrow$(thrown);
        }
    }

    /**
     * Operation 6. Its String result is returned on the local branch without replication or
     * narrowing.
     */
    public String getServiceType() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The String from the delegate goes straight back to the caller, unlike the
                    // ServiceID in getID.
                    return _p4_local.getServiceType();
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getServiceType", _p4_arguments, _p4_parameters);
                        // The reflective result is cast to String directly, with no replicate or
                        // narrow step.
                        return ((String) _p4__tmp);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        // Only RemoteException is declared, so it is the one target type rethrown
                        // as itself.
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getServiceType>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    // Operation 6 is "getServiceType()".
                    _p4_call = p4_newCall(6);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return ((java.lang.String) _p4_result);
                    } catch (ClassCastException _p4_old_runtime) {
                        // This narrow, against the cached String class, is used only if the plain
                        // cast above throws.
                        return (String) broker.narrow(_p4_result,
                                class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    // A checked exception other than RemoteException, such as an IOException from
                    // the call streams, becomes code p4_0011.
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Operation 7. The int state is returned as is on the local branch and read with readInt on
     * the remote branch.
     */
    public int getCurrentState() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // A primitive result needs no replication, so the delegate's int is returned
                    // directly.
                    return _p4_local.getCurrentState();
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getCurrentState", _p4_arguments, _p4_parameters);
                        // Reflection returns the state boxed as an Integer, which intValue
                        // unboxes.
                        return ((java.lang.Integer) _p4__tmp).intValue();
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        // The replicated target is rethrown only when it is a RemoteException;
                        // otherwise it is wrapped with p4_0026.
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getCurrentState>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                // A primitive result arrives through DataInput rather than ObjectInput, so there
                // is no cast-then-narrow step as in the object getters.
                java.io.DataInput _p4_input;
                try {
                    // Operation 7 is "getCurrentState()".
                    _p4_call = p4_newCall(7);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.DataInput) _p4_call.getResultStream();
                    // The int is read as four bytes through DataInput.readInt and returned from
                    // inside the try, so the finally block still runs afterwards.
                    return _p4_input.readInt();
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getStateChangeTime()
     */
    public java.util.Date getStateChangeTime() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            // Operation 8. The Date result is replicated and narrowed using the cached
            // java.util.Date class.
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The delegate's Date is replicated, then narrowed to Date before it is
                    // returned.
                    return (Date) broker.narrow(p4_replicate(_p4_local.getStateChangeTime()),
                            class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getStateChangeTime", _p4_arguments, _p4_parameters);
                        // The reflective result goes through the same replicate and narrow pair as
                        // the direct call.
                        return (Date) broker.narrow(p4_replicate(_p4__tmp),
                                class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        // The only declared checked type is RemoteException; any other target
                        // throwable is wrapped with p4_0026.
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getStateChangeTime>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    // Operation 8 is "getStateChangeTime()".
                    _p4_call = p4_newCall(8);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return (java.util.Date) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        // The Date narrow runs only if the plain cast of the object read back
                        // fails.
                        return (java.util.Date) broker.narrow(_p4_result,
                                class$java$util$Date == null ? (class$java$util$Date = class$("java.util.Date")) : class$java$util$Date);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through rethrow$ as the same object.
            throw rethrow$(thrown);
        }
    }

    /**
     * @see com.brabelia.platform.service.api.ServiceInterface#getProperties()
     */
    public java.util.Properties getProperties() throws java.rmi.RemoteException {
        // any throwable, checked ones included, leaves the method unchanged
        try {
            // Operation 4, the fifth row of operations, although this method comes after
            // operations 5 to 8 in the class.
            if (isLocal == true) {
                if (p4remote == null) {
                    throw new java.rmi.NoSuchObjectException("");
                }
                java.rmi.Remote localobj = p4remote.delegate();
                try {
                    MembershipServiceInterface _p4_local = (MembershipServiceInterface) localobj;
                    // The Properties from the delegate is replicated and narrowed to the cached
                    // Properties class.
                    return (Properties) broker.narrow(p4_replicate(_p4_local.getProperties()),
                            class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                } catch (ClassCastException cce) {
                    java.lang.Object[] _p4_arguments = new java.lang.Object[0];
                    java.lang.Class[] _p4_parameters = new java.lang.Class[0];
                    try {
                        Object _p4__tmp = p4_invokeReflect(localobj, "getProperties", _p4_arguments, _p4_parameters);
                        // Reflective fallback, with the same replicate and narrow steps as the
                        // direct call.
                        return (Properties) broker.narrow(p4_replicate(_p4__tmp),
                                class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                    } catch (java.lang.NoSuchMethodException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", _p4_ee);
                    } catch (java.lang.IllegalAccessException _p4_ee) {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", _p4_ee);
                    } catch (InvocationTargetException _p4_ee) {
                        java.lang.Throwable _p4_target = (java.lang.Throwable) p4_replicate(_p4_ee.getTargetException());
                        if (_p4_target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) _p4_target;
                        }
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", _p4_target);
                    }
                } catch (RuntimeException _p4_ex6) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(_p4_ex6, P4ObjectBroker.debug);
                    throw _p4_ex6;
                } catch (java.rmi.RemoteException _p4_ex5) {
                    broker.log("P4 Call exception: Exception in execute <getProperties>", P4ObjectBroker.debug);
                    broker.log(_p4_ex5, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException) p4_replicate(_p4_ex5);
                }
            }
            com.sap.engine.services.rmi_p4.Call _p4_call = null;
            try {
                java.io.ObjectInput _p4_input;
                try {
                    // The number 4 comes from the row of "getProperties()" in operations, not from
                    // this method's place in the source.
                    _p4_call = p4_newCall(4);
                    _p4_call.getOutputStream();
                    p4_invoke(_p4_call);
                    _p4_input = (java.io.ObjectInput) _p4_call.getResultStream();
                    Object _p4_result = _p4_input.readObject();
                    try {
                        return (java.util.Properties) _p4_result;
                    } catch (ClassCastException _p4_old_runtime) {
                        // The plain cast to Properties is tried first; narrow is the fallback.
                        return (java.util.Properties) broker.narrow(_p4_result,
                                class$java$util$Properties == null ? (class$java$util$Properties = class$("java.util.Properties")) : class$java$util$Properties);
                    }
                } catch (java.rmi.RemoteException _p4_ee) {
                    throw _p4_ee;
                } catch (java.lang.Exception _p4_e) {
                    // RuntimeExceptions pass through; other checked exceptions are wrapped with
                    // p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))
                            : class$java$lang$RuntimeException).isAssignableFrom(_p4_e.getClass())) {
                        throw (java.lang.RuntimeException) _p4_e;
                    }
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _p4_e);
                }
            } finally {
                p4_done(_p4_call);
                _p4_call.releaseInputStream();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Cached VMControllerID class, used only by getVMID as the narrow target on both branches.
     */
    static Class class$com$brabelia$platform$vm$controller$VMControllerID;

    /**
     * Operation 9. Unlike the getters above it, die has no outer catch of Throwable; it declares
     * ServiceException and RemoteException and splits the two paths with if/else.
     */
    public void die() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            // The delegate is fetched after the null check; the direct die() call follows, and a
            // failed cast leads into reflection.
            java.rmi.Remote remote = p4remote.delegate();
            try {
                ((MembershipServiceInterface) remote).die();
                return;
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // A successful reflective call returns here; otherwise one of the catches
                    // below throws.
                    p4_invokeReflect(remote, "die", arguments, arg_classes);
                    return;
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // ServiceException, then RemoteException, then p4_0026 for anything else, with
                    // the target replicated before it is tested.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                // These three handlers log and rethrow only what the direct die() call threw.
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                // The caller receives the replicated ServiceException, not the instance the
                // delegate threw.
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Operation 9 is "die()".
                call = p4_newCall(9);
                call.getOutputStream();
                p4_invoke(call);
                // The result stream is fetched after the remote die() call, but nothing is read
                // from it.
                call.getResultStream();
                return;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                // The cached-class test is written with != null here, the reverse of the getters
                // above, with the same effect.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // Runs after both normal return and exceptions: p4_done, then releaseInputStream.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 10. It follows the same steps as die; only the called method, the reflective
     * lookup name and the log text differ.
     */
    public void dieNow() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                ((MembershipServiceInterface) remote).dieNow();
                return;
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // The reflective lookup is by the name "dieNow" with no parameters.
                    p4_invokeReflect(remote, "dieNow", arguments, arg_classes);
                    return;
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // The replicated target is sorted ServiceException, RemoteException, then
                    // wrapped with p4_0026.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                // Only failures of the direct dieNow call are logged here.
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Operation 10 is "dieNow()".
                call = p4_newCall(10);
                call.getOutputStream();
                p4_invoke(call);
                call.getResultStream();
                return;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                // A RuntimeException is rethrown unchanged; any other exception is wrapped with
                // p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // The call is cleaned up on every exit.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 11. It declares only RemoteException, so its reflective branch has no
     * ServiceException test.
     */
    public java.util.Date getStartTime() throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                // The delegate's Date is replicated and then narrowed to the cached Date class.
                return (java.util.Date) broker.narrow(
                        p4_replicate(((MembershipServiceInterface) remote).getStartTime()),
                        class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // The reflective result is replicated and narrowed inline, just like the
                    // direct result.
                    return (java.util.Date) broker.narrow(
                            p4_replicate(p4_invokeReflect(remote, "getStartTime", arguments, arg_classes)),
                            class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // A RemoteException target is rethrown; anything else, a ServiceException
                    // included, is wrapped with p4_0026.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // A runtime exception from the direct getStartTime call is logged at debug level
                // and rethrown as the same object.
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Operation 11 is "getStartTime()".
                call = p4_newCall(11);
                call.getOutputStream();
                p4_invoke(call);
                // The result stream is used as ObjectInput because Date is an object, not a
                // primitive.
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                Object instance = inputor.readObject();
                try {
                    return (java.util.Date) instance;
                } catch (ClassCastException jlcce) {
                    // broker.narrow is tried only when the object read back is not directly a
                    // Date.
                    return (java.util.Date) broker.narrow(
                            instance,
                            class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
                }
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                // A checked exception such as ClassNotFoundException from readObject fails this
                // test and becomes code p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 12. It returns a VMControllerID and, unlike getStartTime, declares
     * ServiceException as well.
     */
    public com.brabelia.platform.vm.controller.VMControllerID getVMID()
            throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                // The delegate's VMControllerID is replicated, then narrowed to the cached
                // VMControllerID class.
                return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(
                        p4_replicate(((MembershipServiceInterface) remote).getVMID()),
                        class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // The reflective call's result goes through the same replicate and narrow
                    // steps.
                    return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(
                            p4_replicate(p4_invokeReflect(remote, "getVMID", arguments, arg_classes)),
                            class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                    : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // ServiceException, RemoteException, then p4_0026 for anything else.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Operation 12 is "getVMID()".
                call = p4_newCall(12);
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                Object instance = inputor.readObject();
                try {
                    // A direct cast is tried on the object read back; narrow is the fallback.
                    return (com.brabelia.platform.vm.controller.VMControllerID) instance;
                } catch (ClassCastException jlcce) {
                    return (com.brabelia.platform.vm.controller.VMControllerID) broker
                            .narrow(
                                    instance,
                                    class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                            : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                // RuntimeExceptions pass through; other checked exceptions are wrapped with
                // p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // Finishes and releases the call even when the result was returned from inside the
                // try.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 13. As in getServiceType, the String result is returned on the local branch
     * without replicate or narrow.
     */
    public java.lang.String getHostname() throws com.brabelia.platform.service.api.exception.ServiceException,
            java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                // The delegate's String is returned as is.
                return ((MembershipServiceInterface) remote).getHostname();
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // The reflective result is cast straight to String.
                    return (java.lang.String) p4_invokeReflect(remote, "getHostname", arguments, arg_classes);
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // The target is sorted by the declared types ServiceException and
                    // RemoteException; anything else is wrapped with p4_0026.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // A runtime exception from the direct call is rethrown after both log calls.
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Operation 13 is "getHostname()".
                call = p4_newCall(13);
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                Object instance = inputor.readObject();
                try {
                    return (java.lang.String) instance;
                } catch (ClassCastException jlcce) {
                    // Narrowing to the cached String class runs only when the plain cast fails.
                    return (java.lang.String) broker
                            .narrow(instance,
                                    class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                // An exception that is neither declared nor a RuntimeException is wrapped with
                // p4_0011.
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }
  /**
   * Cached WorkerPoolStats class, the narrow target for the single-queue getQueueStatistics.
   */
  static Class class$com$brabelia$common$queue$WorkerPoolStats;
  /**
   * Cached Collection class, the narrow target for the no-argument getQueueStatistics.
   */
  static Class class$java$util$Collection;
  /**
   * Cached MembershipObjectEditor class, the narrow target for getObjectEditor.
   */
  static Class class$com$brabelia$platform$security$api$service$MembershipObjectEditor;
  /**
   * Operation 14, the overload taking a queue name. The name reaches the implementation as passed
   * on the local branch and through writeObject on the remote branch.
   */
  public WorkerPoolStats getQueueStatistics(java.lang.String p4_p0) throws RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          // The delegate is cast to MembershipServiceInterface, which is the cast that can fail
          // into reflection. It is then held in a ServiceInterface variable, and
          // getQueueStatistics is called through that type.
          ServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          return (WorkerPoolStats) broker.narrow(p4_replicate(p4_delegate.getQueueStatistics(p4_p0)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
        } 
        catch(ClassCastException p4_checkLocal) {
          Object[] p4_objectS = new Object[1];
          // The single argument goes into the array without replication, unlike init's object
          // arguments.
          p4_objectS[0] = p4_p0;
          Class[] p4_classS = new Class[1];
          // Together with the name, the java.lang.String type picks this overload rather than the
          // no-argument one in row 15.
          p4_classS[0] = (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
          try {
            // The reflective result is replicated and narrowed to WorkerPoolStats.
            return (WorkerPoolStats) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getQueueStatistics", p4_objectS, p4_classS)), class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            // A RemoteException target is rethrown; any other target throwable is wrapped with
            // p4_0026.
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A runtime exception from the direct call is logged twice at debug level: first the
          // text, then the exception.
          throw p4_e;
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          // Operation 14 is "getQueueStatistics(java.lang.String)"; row 15 is the overload without
          // parameters.
          p4_call = p4_newCall(14);
          // The output stream is cast to ObjectOutput so the queue name can be written as an
          // object.
          ObjectOutput p4_out = (ObjectOutput) p4_call.getOutputStream();
          p4_out.writeObject(p4_p0);
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          // The statistics come back as an Object, to be cast or narrowed below.
          Object p4_ret = p4_in.readObject();
          WorkerPoolStats p4_ret1;
          try {
            p4_ret1 = ((WorkerPoolStats) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            // narrow is used only if the read object is not directly a WorkerPoolStats.
            p4_ret1 = ((WorkerPoolStats) broker.narrow(p4_ret, class$com$brabelia$common$queue$WorkerPoolStats == null ? (class$com$brabelia$common$queue$WorkerPoolStats = class$("com.brabelia.common.queue.WorkerPoolStats")) : class$com$brabelia$common$queue$WorkerPoolStats ));
          }
          // The result is returned from inside the try, and the finally block then releases the
          // call.
          return p4_ret1;
        }
        catch(RemoteException p4_ex) {
          throw p4_ex;
        } 
        catch(Exception p4_ex1) {
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex1.getClass())) 
            throw ((RuntimeException) p4_ex1);
          // A checked exception that is not a RemoteException is wrapped with p4_0011.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
        }
      }
      finally {
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      // Any throwable, declared or not, is rethrown unchanged through rethrow$.
      throw rethrow$(undeclared$);
    } 
  } 

  /**
   * Operation 15. It returns a Collection, narrowed with the cached java.util.Collection class.
   */
  public Collection getQueueStatistics() throws RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          ServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          // The delegate's Collection is replicated, then narrowed.
          return (Collection) broker.narrow(p4_replicate(p4_delegate.getQueueStatistics()), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
        } 
        catch(ClassCastException p4_checkLocal) {
          // Empty arrays select the no-argument getQueueStatistics, not the String overload.
          Object[] p4_objectS = new Object[0];
          Class[] p4_classS = new Class[0];
          try {
            return (Collection) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getQueueStatistics", p4_objectS, p4_classS)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            // RemoteException is rethrown; any other target throwable gets code p4_0026.
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw p4_e;
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getQueueStatistics>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          // Operation 15 is "getQueueStatistics()".
          p4_call = p4_newCall(15);
          // The output stream is fetched, but no arguments are written to it.
          p4_call.getOutputStream();
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          Object p4_ret = p4_in.readObject();
          Collection p4_ret1;
          try {
            p4_ret1 = ((Collection) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            // The Collection narrow runs only when the plain cast fails.
            p4_ret1 = ((Collection) broker.narrow(p4_ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection ));
          }
          return p4_ret1;
        }
        catch(RemoteException p4_ex) {
          throw p4_ex;
        } 
        catch(Exception p4_ex1) {
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex1.getClass())) 
            throw ((RuntimeException) p4_ex1);
          // Checked exceptions other than RemoteException are wrapped with p4_0011.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex1);
        }
      }
      finally {
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      throw rethrow$(undeclared$);
    } 
  } 

  /**
   * Operation 16. It takes a boolean and declares three checked types.
   */
  public MembershipObjectEditor getObjectEditor(boolean p4_p0) throws BrabeLiaSecurityException, ServiceException, RemoteException {
    try {
      if(isLocal) {
        if(p4remote == null) 
          throw new NoSuchObjectException("");
        Remote p4_localObject = p4remote.delegate();
        try {
          MembershipServiceInterface p4_delegate = (MembershipServiceInterface) p4_localObject;
          // The editor the delegate returns is replicated and narrowed to the cached
          // MembershipObjectEditor class.
          return (MembershipObjectEditor) broker.narrow(p4_replicate(p4_delegate.getObjectEditor(p4_p0)), class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor);
        } 
        catch(ClassCastException p4_checkLocal) {
          Object[] p4_objectS = new Object[1];
          // The flag is boxed for reflection, while the type array below holds boolean.class, so
          // the lookup matches a primitive boolean parameter.
          p4_objectS[0] = new Boolean(p4_p0);
          Class[] p4_classS = new Class[1];
          p4_classS[0] = boolean.class;
          try {
            // The reflective result is replicated and narrowed like the direct one.
            return (MembershipObjectEditor) broker.narrow(p4_replicate(p4_invokeReflect(p4_localObject, "getObjectEditor", p4_objectS, p4_classS)), class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor);
          } 
          catch(NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", p4_e);
          } 
          catch(IllegalAccessException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", p4_e);
          } 
          catch(InvocationTargetException p4_e) {
            Throwable p4_cause = (Throwable) p4_replicate(p4_e.getTargetException());
            // The checks follow the declared throws clause. BrabeLiaSecurityException,
            // ServiceException and RemoteException reach the caller with their own types, and
            // anything else becomes a P4RuntimeException.
            if(p4_cause instanceof BrabeLiaSecurityException) 
              throw ((BrabeLiaSecurityException) p4_cause);
            if(p4_cause instanceof ServiceException) 
              throw ((ServiceException) p4_cause);
            if(p4_cause instanceof RemoteException) 
              throw ((RemoteException) p4_cause);
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_cause);
          } 
        } 
        catch(RuntimeException p4_e) {
          // The logging handlers cover exceptions from the direct getObjectEditor call only.
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw p4_e;
        } 
        catch(BrabeLiaSecurityException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A BrabeLiaSecurityException from the direct call reaches the caller in replicated
          // form.
          throw (BrabeLiaSecurityException) p4_replicate(p4_e);
        } 
        catch(ServiceException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (ServiceException) p4_replicate(p4_e);
        } 
        catch(RemoteException p4_e) {
          broker.log("P4 Call exception: Exception in execute <getObjectEditor>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          broker.log(p4_e, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_e);
        } 
      } 
      Call p4_call = null;
      try {
        try {
          // Operation 16 is "getObjectEditor(boolean)".
          p4_call = p4_newCall(16);
          // The output stream is used through DataOutput, so the flag goes out as a primitive
          // rather than as an object.
          DataOutput p4_out = (DataOutput) p4_call.getOutputStream();
          p4_out.writeBoolean(p4_p0);
          p4_invoke(p4_call);
          ObjectInput p4_in = (ObjectInput) p4_call.getResultStream();
          // The editor comes back as an object from readObject.
          Object p4_ret = p4_in.readObject();
          MembershipObjectEditor p4_ret1;
          try {
            p4_ret1 = ((MembershipObjectEditor) p4_ret);
          } 
          catch (ClassCastException p4_cle) {
            // narrow is used only if the object read back is not directly a
            // MembershipObjectEditor.
            p4_ret1 = ((MembershipObjectEditor) broker.narrow(p4_ret, class$com$brabelia$platform$security$api$service$MembershipObjectEditor == null ? (class$com$brabelia$platform$security$api$service$MembershipObjectEditor = class$("com.brabelia.platform.security.api.service.MembershipObjectEditor")) : class$com$brabelia$platform$security$api$service$MembershipObjectEditor ));
          }
          return p4_ret1;
        }
        catch(BrabeLiaSecurityException p4_ex) {
          // The three declared checked types are rethrown unchanged, in throws-clause order.
          throw p4_ex;
        } 
        catch(ServiceException p4_ex1) {
          throw p4_ex1;
        } 
        catch(RemoteException p4_ex2) {
          throw p4_ex2;
        } 
        catch(Exception p4_ex3) {
          if((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_ex3.getClass())) 
            throw ((RuntimeException) p4_ex3);
          // Any other checked exception is wrapped with p4_0011; a RuntimeException passes
          // through.
          throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", p4_ex3);
        }
      }
      finally {
        // p4_done and then releaseInputStream, on success or failure.
        p4_done(p4_call);
        p4_call.releaseInputStream();
      } 
    } 
    catch(Throwable undeclared$) {
      throw rethrow$(undeclared$);
    } 
  }

    /**
     * Operation 17. It checks a name with credentials and an encryption key and returns a boolean.
     */
    public boolean authenticateUser(java.lang.String name, com.brabelia.platform.security.api.Credentials credentials, java.lang.String encryptionKey) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          // p4call is declared before the outer try but assigned only on the remote branch; the
          // local branch never uses it.
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          // The null check and the delegate lookup share one source line; delegate() runs only
          // when p4remote is set.
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          boolean _result; 
          try {
            MembershipServiceInterface $r_object = (MembershipServiceInterface)r_object; 
            // The stream pair serves credentials alone; name and encryptionKey go to the
            // implementation as passed.
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            // Only credentials is replicated and narrowed to Credentials. The boolean result needs
            // no replication.
            _result = $r_object.authenticateUser(name, (com.brabelia.platform.security.api.Credentials)broker.narrow(p4_replicateWithStreams($in,$out,credentials), (class$com$brabelia$platform$security$api$Credentials != null) ? class$com$brabelia$platform$security$api$Credentials : (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials"))), encryptionKey);
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            // The value array holds name and encryptionKey unchanged and credentials replicated,
            // in parameter order.
            java.lang.Object[] parameterValues = new java.lang.Object[]{name ,p4_replicateWithStreams($in,$out,credentials) ,encryptionKey};
            // The middle type, Credentials, is replicated through the same pair; the two String
            // types come from the cached field.
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) ,(java.lang.Class)p4_replicateWithStreams($in,$out,(class$com$brabelia$platform$security$api$Credentials != null) ? class$com$brabelia$platform$security$api$Credentials : (class$com$brabelia$platform$security$api$Credentials = class$("com.brabelia.platform.security.api.Credentials"))) ,(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
            try { 
              // The reflective result is unboxed from Boolean.
              _result = ((java.lang.Boolean)p4_invokeReflect( r_object, "authenticateUser", parameterValues, parameterTypes)).booleanValue();
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // The replicated target is tested against BrabeLiaSecurityException,
              // ServiceException and RemoteException in that order; anything else gets p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A runtime exception from the direct call is rethrown as the same object after logging.
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A checked exception from the direct call is replaced by its replicated form.
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <authenticateUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          // Every catch above throws, and both the direct and the reflective path assign _result,
          // so it is definitely assigned here.
          return _result;
          } else { // remote 
          try{ 
            // Operation 17 is authenticateUser with a String, a Credentials and a String.
            p4call = p4_newCall(17);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            // All three parameters, the two Strings included, are written with writeObject in
            // parameter order.
            _out.writeObject( name);
            _out.writeObject( credentials);
            _out.writeObject( encryptionKey);
            p4_invoke(p4call);
            // The boolean result is read as a primitive through DataInput.
            return ((java.io.DataInput)p4call.getResultStream()).readBoolean();
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw _rex;
          } catch (java.lang.Exception ex) { 
            // The cached RuntimeException class decides whether to rethrow or wrap with p4_0011.
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          // The call is cleaned up on every exit from the remote try.
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            // Any throwable leaves through rethrow$ as the same object.
            throw rethrow$(undeclared$);
          }
    }

    /**
     * Operation 18. It turns a Serializable token into a principal name and declares four checked
     * types.
     */
    public java.lang.String getPrincipalNameForTrustedToken(java.io.Serializable trustedToken) throws com.brabelia.api.exception.security.BrabeLiaAuthenticationException, com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          // p4call stays null on the local branch; only the remote branch assigns it.
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          java.lang.String _result; 
          try {
            MembershipServiceInterface $r_object = (MembershipServiceInterface)r_object; 
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            // The token is replicated and narrowed to Serializable before the implementation sees
            // it; the String result is returned without replication.
            _result = $r_object.getPrincipalNameForTrustedToken((java.io.Serializable)broker.narrow(p4_replicateWithStreams($in,$out,trustedToken), (class$java$io$Serializable != null) ? class$java$io$Serializable : (class$java$io$Serializable = class$("java.io.Serializable")))); 
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            com.sap.engine.services.rmi_p4.ReplicateOutputStream $out  = p4_getReplicateOutput(); 
            com.sap.engine.services.rmi_p4.ReplicateInputStream $in  = p4_getReplicateInput($out); 
            // The token is replicated through the stream pair created for this branch.
            java.lang.Object[] parameterValues = new java.lang.Object[]{p4_replicateWithStreams($in,$out,trustedToken)};
            // The single parameter type, Serializable, also passes through the stream pair.
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(java.lang.Class)p4_replicateWithStreams($in,$out,(class$java$io$Serializable != null) ? class$java$io$Serializable : (class$java$io$Serializable = class$("java.io.Serializable")))};
            try { 
              // The reflective result is cast straight to String.
              _result = (java.lang.String)p4_invokeReflect( r_object, "getPrincipalNameForTrustedToken", parameterValues, parameterTypes);
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // The checks follow the throws clause, with BrabeLiaAuthenticationException tested
              // before BrabeLiaSecurityException. Undeclared throwables become a
              // P4RuntimeException with code p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaAuthenticationException) throw (com.brabelia.api.exception.security.BrabeLiaAuthenticationException)r_throwable;
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // A runtime exception from the direct call is rethrown unchanged after logging.
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaAuthenticationException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // The caller receives the replicated BrabeLiaAuthenticationException, not the original.
          throw (com.brabelia.api.exception.security.BrabeLiaAuthenticationException) p4_replicate(_mex);
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <getPrincipalNameForTrustedToken>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          // The result is returned without replication, as it is a String.
          return _result;
          } else { // remote 
          try{ 
            // Operation 18 is "getPrincipalNameForTrustedToken(java.io.Serializable)".
            p4call = p4_newCall(18);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            // The token is written as an object in its caller-supplied form.
            _out.writeObject( trustedToken);
            p4_invoke(p4call);
            // The name comes back through readObject and is then cast or narrowed.
            java.lang.Object _read = ((java.io.ObjectInput)p4call.getResultStream()).readObject();
            java.lang.String _result;
            try {
              _result = (java.lang.String)_read;
            } catch (java.lang.ClassCastException ccex) { 
              // Narrowing to the cached String class happens only if the plain cast fails.
              _result = (java.lang.String)broker.narrow(_read, (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            };
            return _result;
          } catch (com.brabelia.api.exception.security.BrabeLiaAuthenticationException _mex){ 
          // The four declared types are rethrown unchanged, in throws-clause order.
          throw _mex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw _rex;
          } catch (java.lang.Exception ex) { 
            // RuntimeException subclasses pass through; other checked exceptions are wrapped with
            // p4_0011.
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          // p4_done and releaseInputStream run on every exit from the remote call.
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
    }

    /**
     * Operation 19. It checks whether a user principal exists.
     */
    public boolean hasPrincipalForUser(java.lang.String name) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
          com.sap.engine.services.rmi_p4.Call p4call = (com.sap.engine.services.rmi_p4.Call) null;
          try { 
          if (isLocal) { 
          java.rmi.Remote r_object;
          if (p4remote == null) throw new java.rmi.NoSuchObjectException(""); r_object = p4remote.delegate();
          boolean _result; 
          try {
            // The name is passed directly and the boolean returned as is, with no replication on
            // either side.
            _result = ((MembershipServiceInterface)r_object).hasPrincipalForUser(name);
            } catch (java.lang.ClassCastException ccex) { 
            // the delegate cannot be cast to the interface: call it reflectively
            java.lang.Object[] parameterValues = new java.lang.Object[]{name};
            // A single String parameter type selects hasPrincipalForUser(String).
            java.lang.Class[] parameterTypes = new java.lang.Class[]{(class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
            try { 
              // The reflective result is unboxed from Boolean.
              _result = ((java.lang.Boolean)p4_invokeReflect( r_object, "hasPrincipalForUser", parameterValues, parameterTypes)).booleanValue();
            } catch (java.lang.NoSuchMethodException nsmex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
            } catch (java.lang.IllegalAccessException iaex) { 
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",iaex);
            } catch (java.lang.reflect.InvocationTargetException itex) { 
              // BrabeLiaSecurityException, ServiceException and RemoteException are rethrown in
              // order; anything else gets p4_0026.
              java.lang.Throwable r_throwable = (java.lang.Throwable)p4_replicate(itex.getTargetException());
              if (r_throwable instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)r_throwable;
              if (r_throwable instanceof com.brabelia.platform.service.api.exception.ServiceException) throw (com.brabelia.platform.service.api.exception.ServiceException)r_throwable;
              if (r_throwable instanceof RemoteException) throw (RemoteException)r_throwable;
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",r_throwable);
            };
          } catch (java.lang.RuntimeException rtex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(rtex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw rtex;
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          // The checked exception is replicated before it is rethrown to the caller.
          throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(_mex);
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_mex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(_mex);
          } catch (java.rmi.RemoteException _rex){ 
          broker.log("P4 Call exception: Exception in execute <hasPrincipalForUser>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug); 
          broker.log(_rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
          throw (java.rmi.RemoteException) p4_replicate(_rex);
          }
          return _result;
          } else { // remote 
          try{ 
            // Operation 19 is "hasPrincipalForUser(java.lang.String)".
            p4call = p4_newCall(19);
            java.io.ObjectOutput _out = p4call.getOutputStream();
            // The name is written as an object.
            _out.writeObject( name);
            p4_invoke(p4call);
            // The answer is read as a primitive boolean.
            return ((java.io.DataInput)p4call.getResultStream()).readBoolean();
          } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException _mex){ 
          throw _mex;
          } catch (com.brabelia.platform.service.api.exception.ServiceException _mex){ 
          throw _mex;
          } catch (java.rmi.RemoteException _rex){ 
          throw _rex;
          } catch (java.lang.Exception ex) { 
            java.lang.Class clazz_ = (class$java$lang$RuntimeException != null) ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"));
            if (clazz_.isAssignableFrom(ex.getClass()))
              throw (java.lang.RuntimeException) ex;
            // Other checked exceptions are wrapped with p4_0011.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(java.lang.Object)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",ex);
          } finally {
          p4_done(p4call);
        p4call.releaseInputStream();
          }
          }
          } catch (java.lang.Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
    }
  /**
   * Cached Credentials class, used by authenticateUser for narrowing and as a reflective parameter
   * type.
   */
  static java.lang.Class class$com$brabelia$platform$security$api$Credentials;
  /**
   * Cached Serializable class, used by getPrincipalNameForTrustedToken.
   */
  static java.lang.Class class$java$io$Serializable;

	// cached class lookups
	static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipal;


    /** Get the Principal of the given user.
     @param userName the username of the principal to
    * be found
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipalForUser(java.lang.String userName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        // Operation 20. The outer try lets rethrow$ pass on any throwable unchanged.
        try {
                if(this.isLocal){
                    if(p4remote == null){
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        // The cast that can fail over into reflection.
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        // The userName argument goes to the implementation unreplicated.
                        com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = impl.getPrincipalForUser(userName);

                        // replicate the result object for local call
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(result__),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        // The replicated and narrowed principal is returned.
                        return result__;
                    }catch(ClassCastException ce__){
                        // The value array holds userName as passed. The type array's trailing
                        // comma is allowed in Java and still leaves one element.
                        Object args__[] = { userName  };
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
                            // The reflective result is replicated and narrowed to
                            // BrabeLiaPrincipal.
                            return (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(p4_invokeReflect(obj,"getPrincipalForUser",args__,sig__)),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            // BrabeLiaSecurityException, ServiceException and RemoteException are
                            // rethrown as themselves; anything else gets p4_0026.
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        // A runtime exception from the direct call is rethrown as is.
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForUser>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                // Remote branch; reached only when isLocal is false.
                Call call = null;
                try{
                    // result__ starts as null and is set by the cast or by narrow before it is
                    // returned.
                    com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = null;

                    // Operation 20 is "getPrincipalForUser(java.lang.String)".
                    call = p4_newCall(20);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    // The user name is written as an object.
                    out__.writeObject(userName);
                    

                    p4_invoke(call);
                    ObjectInput in__ = (ObjectInput)call.getResultStream();
                    // The principal is read back as an object.
                    Object read__ = in__.readObject();
                    
                    try{
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)read__;

                            
                    }catch(ClassCastException ce__){
                        // narrow runs only if the object is not directly a BrabeLiaPrincipal.
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                read__,
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                    }
                    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    // RuntimeExceptions pass through; other checked exceptions are wrapped with
                    // p4_0011.
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	// The call is finished and released on success or failure.
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            // Any throwable leaves unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    
    	/** Determine if there is a principal for the given group.
     
    @param groupName
    * @return true if there is one
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public boolean hasPrincipalForGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        // Operation 21. It checks whether a group principal exists.
        try {
                if(this.isLocal){
                    if(p4remote == null){
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        // The boolean answer is returned directly, without replication.
                        boolean result__ = impl.hasPrincipalForGroup(groupName);

                        return result__;
                    }catch(ClassCastException ce__){
                        Object args__[] = { groupName  };
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
				
                            // The reflective result is unboxed from Boolean.
                            return ((Boolean)p4_invokeReflect(obj,"hasPrincipalForGroup",args__,sig__)).booleanValue();
 
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            // The replicated target is sorted into the three declared checked
                            // types or wrapped with p4_0026.
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        // A runtime exception from the direct call is rethrown unchanged after
                        // logging.
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <hasPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                Call call = null;
                try{
                    boolean result__;

                    // Operation 21 is "hasPrincipalForGroup(java.lang.String)".
                    call = p4_newCall(21);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    out__.writeObject(groupName);
                    

                    p4_invoke(call);
                    // The boolean result is read through DataInput.
                    DataInput in__ = (DataInput)call.getResultStream();
                    
                    result__ = in__.readBoolean();    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    // Checked exceptions other than the declared ones are wrapped with p4_0011.
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    
    	/** Get the Principal of the given group.
     
     @param groupName
     @throws BrabeLiaSecurityException
     @throws ServiceException
     @throws RemoteException
    */
    public com.brabelia.platform.security.api.BrabeLiaPrincipal getPrincipalForGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException,com.brabelia.platform.service.api.exception.ServiceException,java.rmi.RemoteException{
        // Operation 22. It follows the same flow as getPrincipalForUser, with a group name.
        try {
                if(this.isLocal){
                    if(p4remote == null){
                        throw new NoSuchObjectException("");
                    }
                    Remote obj = p4remote.delegate();

                    try {
                        MembershipServiceInterface impl = (MembershipServiceInterface)obj;
                        
                        // The group name goes to the implementation unreplicated; the principal is
                        // replicated afterwards.
                        com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = impl.getPrincipalForGroup(groupName);

                        // replicate the result object for local call
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(result__),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        return result__;
                    }catch(ClassCastException ce__){
                        // The argument array holds the group name as passed.
                        Object args__[] = { groupName  };
                        Class sig__[] = { class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String,  };

			try{
                            // The reflective result is replicated and narrowed to
                            // BrabeLiaPrincipal.
                            return (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                p4_replicate(p4_invokeReflect(obj,"getPrincipalForGroup",args__,sig__)),
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                        }catch(NoSuchMethodException nsme__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme__);
                        }catch(IllegalAccessException iae__){
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae__);
                        }catch(InvocationTargetException ite__){
                            // The replicated target is tested against the declared types in order.
                            Throwable e__ = (Throwable)p4_replicate(ite__.getTargetException());
                            if (e__ instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException){
                                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)e__;
                            }
                            else if (e__ instanceof com.brabelia.platform.service.api.exception.ServiceException){
                                throw (com.brabelia.platform.service.api.exception.ServiceException)e__;
                            }
                            else if (e__ instanceof java.rmi.RemoteException){
                                throw (java.rmi.RemoteException)e__;
                            }
                            else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",e__);
                        }
                    }catch(RuntimeException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw e_;
                    }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e_);
                    }catch(com.brabelia.platform.service.api.exception.ServiceException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e_);
                    }catch(java.rmi.RemoteException e_){
                        broker.log("P4 Call exception: Exception in execute <getPrincipalForGroup>", P4ObjectBroker.debug);
                        broker.log(e_, P4ObjectBroker.debug);
                        throw (java.rmi.RemoteException)p4_replicate(e_);
                    }
                }
                Call call = null;
                try{
                    com.brabelia.platform.security.api.BrabeLiaPrincipal result__ = null;

                    // Operation 22 is "getPrincipalForGroup(java.lang.String)".
                    call = p4_newCall(22);
                            
                    ObjectOutput out__ = (ObjectOutput)call.getOutputStream();
                    
                    // The group name is written as an object.
                    out__.writeObject(groupName);
                    

                    p4_invoke(call);
                    ObjectInput in__ = (ObjectInput)call.getResultStream();
                    // The principal is read back as an object.
                    Object read__ = in__.readObject();
                    
                    try{
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)read__;

                            
                    }catch(ClassCastException ce__){
                        // narrow is tried only if the plain cast fails.
                        result__ = (com.brabelia.platform.security.api.BrabeLiaPrincipal)broker.narrow(
                                read__,
                                class$com$brabelia$platform$security$api$BrabeLiaPrincipal == null ? class$com$brabelia$platform$security$api$BrabeLiaPrincipal = class$("com.brabelia.platform.security.api.BrabeLiaPrincipal") : class$com$brabelia$platform$security$api$BrabeLiaPrincipal
                            );
                    }
                    
                    return result__;
                }catch(com.brabelia.api.exception.security.BrabeLiaSecurityException e__){
                    throw e__;
                }catch(com.brabelia.platform.service.api.exception.ServiceException e__){
                    throw e__;
                }catch(java.rmi.RemoteException e__){
                    throw e__;
                }catch(Exception e__){
                    // Other checked exceptions are wrapped with p4_0011.
                    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(e__.getClass())) throw (RuntimeException)e__;
                    else throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e__);
                }finally{
                	p4_done(call);
                    call.releaseInputStream();
                }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /* Call for method getEditablePrincipalNames */
    public BrabeLiaPrincipalNames getEditablePrincipalNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // Operation 23. There is no outer catch of Throwable; every exit is a declared or an
        // unchecked type.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                // The delegate's result is replicated and narrowed to the cached
                // BrabeLiaPrincipalNames class.
                return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getEditablePrincipalNames()),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
            }
            catch (ClassCastException e) {
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    // The reflective call is by name with empty arrays; its result is replicated
                    // and narrowed the same way.
                    return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getEditablePrincipalNames", o, c)),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    // The replicated target is tested as BrabeLiaSecurityException, then
                    // ServiceException, then RemoteException; anything else gets p4_0026.
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                // Logs and rethrows runtime exceptions from the direct call only.
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                // The checked exception is replicated before it is rethrown.
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // Operation 23 is "getEditablePrincipalNames()".
                c = this.p4_newCall(23);
                // The output stream is fetched, but nothing is written to it.
                c.getOutputStream();
                this.p4_invoke(c);
                // The names object is read back in one step.
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                BrabeLiaPrincipalNames result;
                try {
                    // A plain cast is tried first. broker.narrow runs only when the object read
                    // back is not directly a BrabeLiaPrincipalNames.
                    result = (BrabeLiaPrincipalNames)o;
                }
                catch (ClassCastException e) {
                    // Narrowing to BrabeLiaPrincipalNames happens only if the plain cast fails.
                    result = (BrabeLiaPrincipalNames)this.broker.narrow(o,class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                // RuntimeExceptions pass through; anything else is wrapped with p4_0011.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                // The call is finished and released on every exit.
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /* Call for method getReadonlyPrincipalNames */
    public BrabeLiaPrincipalNames getReadonlyPrincipalNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // Operation 24. Same steps as getEditablePrincipalNames; the delegate method, the
        // reflective lookup name and row 24 are the only differences.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                // The delegate's result is replicated and narrowed to BrabeLiaPrincipalNames.
                return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getReadonlyPrincipalNames()),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
            }
            catch (ClassCastException e) {
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    // The reflective result is replicated and narrowed the same way.
                    return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getReadonlyPrincipalNames", o, c)),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    // Declared types in order, then p4_0026 for anything else.
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // Operation 24 is "getReadonlyPrincipalNames()".
                c = this.p4_newCall(24);
                c.getOutputStream();
                this.p4_invoke(c);
                // The object read back is cast, or narrowed below.
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                BrabeLiaPrincipalNames result;
                try {
                    result = (BrabeLiaPrincipalNames)o;
                }
                catch (ClassCastException e) {
                    result = (BrabeLiaPrincipalNames)this.broker.narrow(o,class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                // Returned from inside the try; the finally block then releases the call.
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                // Checked exceptions other than the declared three are wrapped with p4_0011.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /* Call for method getRootGroupNames */
    public java.util.Set getRootGroupNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // This follows the same steps as getEditablePrincipalNames, but the result is narrowed to
        // java.util.Set rather than BrabeLiaPrincipalNames.
        if (this.isLocal) {
            // A local stub without p4remote fails at once.
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                // The delegate's Set is replicated and narrowed to the cached Set class.
                return (java.util.Set)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getRootGroupNames()),class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
            }
            catch (ClassCastException e) {
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    // The reflective call is made with empty arrays; its result is replicated and
                    // narrowed to Set.
                    return (java.util.Set)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getRootGroupNames", o, c)),class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    // The target is sorted into the three declared types, or wrapped with p4_0026.
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // Operation 25 is "getRootGroupNames()".
                c = this.p4_newCall(25);
                c.getOutputStream();
                this.p4_invoke(c);
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                java.util.Set result;
                try {
                    result = (java.util.Set)o;
                }
                catch (ClassCastException e) {
                    // Narrowing to Set is used only if the plain cast fails.
                    result = (java.util.Set)this.broker.narrow(o,class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                // The Set is returned, and the finally block then runs.
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /**
     * Cached Set class, used as the narrow target by every Set-returning method.
     */
    static Class class$java$util$Set;

    /**
     * Cached BrabeLiaPrincipalNames class, used by getEditablePrincipalNames and
     * getReadonlyPrincipalNames.
     */
    static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames;

    /**
     * Operation 26. It takes a user name and a boolean flag and returns a Set.
     */
    public java.util.Set getGroupsForUser(java.lang.String a0, boolean a1)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        // isLocal, p4remote and broker are reached through super here; they are the same inherited
        // fields the other methods use unqualified.
        if (super.isLocal) {
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                // Both arguments go to the implementation as passed; only the resulting Set is
                // replicated and narrowed.
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupsForUser(a0, a1)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // The flag is boxed with new Boolean for the value array.
                p4_method_arg_array = new Object[] {a0, new Boolean(a1)};
                Class p4_method_class_array[] = null;
                // Boolean.TYPE is the primitive boolean class, so the reflective lookup matches a
                // boolean parameter, not a Boolean one.
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), Boolean.TYPE};
                try {
                    // The reflective result is replicated and narrowed to Set.
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupsForUser", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    // The tests follow the throws clause; the first match is rethrown, and
                    // anything else gets p4_0026.
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                // Logs and rethrows what the direct call threw.
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // Operation 26 is "getGroupsForUser(java.lang.String,boolean)".
                call = p4_newCall(26);
                // The stream is cast to ObjectOutput so that the String can go out with
                // writeObject and the flag right after it with writeBoolean.
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                call_out_stream.writeObject( a0);
                call_out_stream.writeBoolean( a1);
                p4_invoke(call);
                // The Set comes back as an object.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    // narrow is tried only if the plain cast fails.
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                // RuntimeExceptions pass through; other checked exceptions are wrapped with
                // p4_0011.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // The call is finished and released on every exit.
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            // Any throwable leaves unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Operation 27. It has the same shape as getGroupsForUser, with a group name instead of a user
     * name.
     */
    public java.util.Set getGroupsForGroup(java.lang.String a0, boolean a1)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        if (super.isLocal) {
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                // Arguments as passed; the result Set is replicated and narrowed.
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupsForGroup(a0, a1)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // The boolean is boxed, and Boolean.TYPE in the type array keeps the lookup on the
                // primitive signature.
                p4_method_arg_array = new Object[] {a0, new Boolean(a1)};
                Class p4_method_class_array[] = null;
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), Boolean.TYPE};
                try {
                    // The reflective result is replicated and narrowed to Set.
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupsForGroup", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    // The replicated target is tested against the declared types in order.
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // Operation 27 is "getGroupsForGroup(java.lang.String,boolean)".
                call = p4_newCall(27);
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                call_out_stream.writeObject( a0);
                // The flag follows the name as a primitive boolean.
                call_out_stream.writeBoolean( a1);
                p4_invoke(call);
                // The Set is read back as an object.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    // Narrowing is used only when the plain cast fails.
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                // An undeclared checked exception is wrapped with p4_0011.
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Operation 28. It takes one group name and returns a Set.
     */
    public java.util.Set getGroupMembersOfGroup(java.lang.String a0)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        if (super.isLocal) {
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                // The name goes to the implementation as passed; the Set is replicated and
                // narrowed.
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupMembersOfGroup(a0)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // The value array holds the name alone.
                p4_method_arg_array = new Object[] {a0};
                Class p4_method_class_array[] = null;
                // A single String type selects getGroupMembersOfGroup(String).
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
                try {
                    // The reflective result goes through replicate and narrow.
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupMembersOfGroup", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    // The declared types are tested in order; anything else gets p4_0026.
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // Operation 28 is "getGroupMembersOfGroup(java.lang.String)".
                call = p4_newCall(28);
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                // The group name is written as an object.
                call_out_stream.writeObject( a0);
                p4_invoke(call);
                // The member Set is read back as an object.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    // narrow is used only if the plain cast fails.
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Operation 29. It returns the user members of a named group.
     */
    public java.util.Set getUserMembersOfGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            // $result is shared by both branches. On the remote branch it is set inside the try
            // and returned after the finally block.
            java.util.Set $result = null;
            if ( isLocal ) {
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    // The delegate's Set is replicated, narrowed and returned.
                    $result = (java.util.Set)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getUserMembersOfGroup(groupName)),((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = {groupName};
                    // A single String type matches getUserMembersOfGroup(String).
                    Class[] $paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
                    try {
                        // The reflective result is replicated and narrowed the same way.
                        $result = (java.util.Set)broker.narrow(p4_replicate(p4_invokeReflect($target, "getUserMembersOfGroup", $callParams, $paramClasses)),((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        // BrabeLiaSecurityException, ServiceException and RemoteException are
                        // tested in that order; anything else gets p4_0026.
                        if (cause instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                            throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    // A runtime exception from the direct call is rethrown unchanged.
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    // Operation 29 is "getUserMembersOfGroup(java.lang.String)".
                    $call = p4_newCall(29);
                    ObjectOutput $out = (ObjectOutput)($call.getOutputStream());
                    // The group name is written as an object.
                    $out.writeObject(groupName);
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    java.lang.Object st = $inp.readObject();
                    try {
                        $result = (java.util.Set)st;
                    }
                    catch (ClassCastException cce) {
                        // narrow is tried only when the plain cast fails.
                        $result = (java.util.Set)broker.narrow(st,((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                    }
                }
                catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    // RuntimeExceptions pass through; any other exception is wrapped with p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    // Cleanup runs before the return below.
                    p4_done($call);
                    $call.releaseInputStream();
                }
                // Reached only when the try completed, since every catch above throws; $result
                // then holds the cast or narrowed Set.
                return $result;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Operation 30. It declares MembershipException instead of BrabeLiaSecurityException and
     * returns a Map.
     */
    public java.util.Map getUserPrincipalAttributes() throws com.brabelia.api.exception.security.MembershipException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            // $result is null until one of the branches assigns it.
            java.util.Map $result = null;
            if ( isLocal ) {
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    // The delegate's Map is replicated, narrowed to the cached Map class and
                    // returned.
                    $result = (java.util.Map)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getUserPrincipalAttributes()),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = new Object[0];
                    Class[] $paramClasses = new Class[0];
                    try {
                        // The reflective call uses empty arrays; its result is replicated and
                        // narrowed to Map.
                        $result = (java.util.Map)broker.narrow(p4_replicate(p4_invokeReflect($target, "getUserPrincipalAttributes", $callParams, $paramClasses)),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        // MembershipException is tested first, following the throws clause;
                        // anything undeclared gets p4_0026.
                        if (cause instanceof com.brabelia.api.exception.security.MembershipException)
                            throw (com.brabelia.api.exception.security.MembershipException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    // The checked exception is replicated before it is rethrown.
                    throw (com.brabelia.api.exception.security.MembershipException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    // Operation 30 is "getUserPrincipalAttributes()".
                    $call = p4_newCall(30);
                    // The output stream is fetched, but no argument is written.
                    $call.getOutputStream();
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    // The attribute Map comes back as an object.
                    java.lang.Object st = $inp.readObject();
                    try {
                        $result = (java.util.Map)st;
                    }
                    catch (ClassCastException cce) {
                        // Narrowing to Map is used only if the plain cast fails.
                        $result = (java.util.Map)broker.narrow(st,((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    }
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    // Checked exceptions outside the declared three are wrapped with p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    p4_done($call);
                    $call.releaseInputStream();
                }
                // Reached only after the try completed, so $result holds the Map.
                return $result;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Operation 31. It has the same flow as getUserPrincipalAttributes, for group principals.
     */
    public java.util.Map getGroupPrincipalAttributes() throws com.brabelia.api.exception.security.MembershipException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            java.util.Map $result = null;
            if ( isLocal ) {
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    // The delegate's Map is replicated and narrowed before it is returned.
                    $result = (java.util.Map)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getGroupPrincipalAttributes()),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = new Object[0];
                    Class[] $paramClasses = new Class[0];
                    try {
                        // The reflective result is replicated and narrowed to Map.
                        $result = (java.util.Map)broker.narrow(p4_replicate(p4_invokeReflect($target, "getGroupPrincipalAttributes", $callParams, $paramClasses)),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        // MembershipException, ServiceException and RemoteException are rethrown
                        // in order; anything else gets p4_0026.
                        if (cause instanceof com.brabelia.api.exception.security.MembershipException)
                            throw (com.brabelia.api.exception.security.MembershipException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    // The caller receives the replicated MembershipException.
                    throw (com.brabelia.api.exception.security.MembershipException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    // Operation 31 is "getGroupPrincipalAttributes()".
                    $call = p4_newCall(31);
                    $call.getOutputStream();
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    // The Map is read back as an object.
                    java.lang.Object st = $inp.readObject();
                    try {
                        $result = (java.util.Map)st;
                    }
                    catch (ClassCastException cce) {
                        // narrow is used only when the plain cast fails.
                        $result = (java.util.Map)broker.narrow(st,((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    }
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    p4_done($call);
                    $call.releaseInputStream();
                }
                // Reached only after the try completed without throwing.
                return $result;
            }
        }
        catch (Throwable undeclared) {
            // Any throwable leaves unchanged through rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Cached Map class, the narrow target for both attribute methods.
     */
    static java.lang.Class class$java$util$Map;
    /**
     * Cached SessionToken class, used by executeTransaction for narrowing and as a reflective
     * parameter type.
     */
    static Class class$com$brabelia$platform$security$api$SessionToken;
    /**
     * Cached List class, used by executeTransaction for narrowing and as a reflective parameter
     * type.
     */
    static Class class$java$util$List;


    /** return Set */
    public Set executeTransaction(SessionToken token, List list) throws DuplicateBrabeLiaPrincipalException, InvalidBrabeLiaPrincipalException, MembershipException, AuthorizationException, BrabeLiaSecurityException, ServiceException, RemoteException {
        // Operation 32, the last row of operations. It takes a session token and a list and
        // declares seven checked types.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            // The delegate is fetched once and used by both the direct and the reflective call.
            Remote serv = (p4remote.delegate());
            try {
                MembershipServiceInterface srv = (MembershipServiceInterface) serv;
                // The stream pair is shared by token and list, in parameter order.
                ReplicateOutputStream rpos = p4_getReplicateOutput();
                ReplicateInputStream ripts = p4_getReplicateInput(rpos);
                // token and list both pass through the shared pair and are narrowed to
                // SessionToken and List. The Set the implementation returns is then passed to
                // p4_replicate on its own, outside that pair.
                Object replicateRetval = p4_replicate(srv.executeTransaction((SessionToken) broker.narrow(p4_replicateWithStreams(ripts, rpos, token), (class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (List) broker.narrow(p4_replicateWithStreams(ripts, rpos, list), (class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List))));
                // The replicated result is narrowed to the cached Set class.
                return (Set)broker.narrow(replicateRetval, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException e) {
                // The reflective branch builds its own stream pair.
                ReplicateOutputStream rpos = p4_getReplicateOutput();
                ReplicateInputStream ripts = p4_getReplicateInput(rpos);
                // Both argument values are replicated through the new pair.
                Object replicateArgs[] = { p4_replicateWithStreams(ripts, rpos, token), p4_replicateWithStreams(ripts, rpos, list)  };
                // The two parameter types, SessionToken and List, are replicated through the same
                // pair.
                Class replicateArgsTypes[] = {  (Class) p4_replicateWithStreams(ripts, rpos, (class$com$brabelia$platform$security$api$SessionToken == null ? (class$com$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$com$brabelia$platform$security$api$SessionToken)), (Class) p4_replicateWithStreams(ripts, rpos, (class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List))  };
                try {
                    // The reflective result is replicated, then narrowed to Set below.
                    Object replicateRetval = p4_replicate(p4_invokeReflect(serv, "executeTransaction", replicateArgs, replicateArgsTypes));
                    return (Set)broker.narrow(replicateRetval, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException ne) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0022", ne);
                } catch(IllegalAccessException ne) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0024", ne);
                } catch (InvocationTargetException e1) {
                    // The replicated target goes through seven instanceof tests in throws-clause
                    // order, and the first match wins. An exception that were both a
                    // MembershipException and a BrabeLiaSecurityException would therefore leave as
                    // MembershipException.
                    Throwable nextT = (Throwable) p4_replicate(e1.getTargetException());
                    if (nextT instanceof DuplicateBrabeLiaPrincipalException) {
                        throw (DuplicateBrabeLiaPrincipalException)nextT;
                    }
                    if (nextT instanceof InvalidBrabeLiaPrincipalException) {
                        throw (InvalidBrabeLiaPrincipalException)nextT;
                    }
                    if (nextT instanceof MembershipException) {
                        throw (MembershipException)nextT;
                    }
                    if (nextT instanceof AuthorizationException) {
                        throw (AuthorizationException)nextT;
                    }
                    if (nextT instanceof BrabeLiaSecurityException) {
                        throw (BrabeLiaSecurityException)nextT;
                    }
                    if (nextT instanceof ServiceException) {
                        throw (ServiceException)nextT;
                    }
                    if (nextT instanceof RemoteException) {
                        throw (RemoteException)nextT;
                    }
                    // A target outside all seven declared types gets code p4_0026.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0026", nextT);
                }

            } catch (RuntimeException p4_exception) {
                // These handlers cover only the direct executeTransaction call.
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw p4_exception; 
            } catch (DuplicateBrabeLiaPrincipalException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                // Each declared type is logged, then replaced by its replicated form.
                throw (DuplicateBrabeLiaPrincipalException)p4_replicate(p4_exception);
            } catch (InvalidBrabeLiaPrincipalException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (InvalidBrabeLiaPrincipalException)p4_replicate(p4_exception);
            } catch (MembershipException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (MembershipException)p4_replicate(p4_exception);
            } catch (AuthorizationException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (AuthorizationException)p4_replicate(p4_exception);
            } catch (BrabeLiaSecurityException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (BrabeLiaSecurityException)p4_replicate(p4_exception);
            } catch (ServiceException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (ServiceException)p4_replicate(p4_exception);
            } catch (RemoteException p4_exception) {
                broker.log("P4 Call exception: Exception in execute <executeTransaction>", P4ObjectBroker.debug);
                broker.log(p4_exception, P4ObjectBroker.debug);
                throw (RemoteException)p4_replicate(p4_exception);
            }
        } else {
            Call call = null;
            try {
                // Operation 32 is
                // "executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)".
                call = p4_newCall(32);
                ObjectOutput _out = call.getOutputStream();
                // token then list, both written with writeObject in parameter order.
                _out.writeObject(token);
                _out.writeObject(list);

                p4_invoke(call);

                ObjectInput _in = (ObjectInput) call.getResultStream();
                // The resulting Set is read back as an object.
                Object _result = _in.readObject();
                Set _res = null;
                try {
                    _res = (Set)_result;
                } catch (ClassCastException p4Cast) {
                    // narrow is used only if the plain cast fails.
                    _res = (Set)broker.narrow(_result, (class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
                return _res;
            } catch (DuplicateBrabeLiaPrincipalException p4_exception) {
                // The seven declared types are rethrown unchanged, in throws-clause order.
                throw p4_exception;
            } catch (InvalidBrabeLiaPrincipalException p4_exception) {
                throw p4_exception;
            } catch (MembershipException p4_exception) {
                throw p4_exception;
            } catch (AuthorizationException p4_exception) {
                throw p4_exception;
            } catch (BrabeLiaSecurityException p4_exception) {
                throw p4_exception;
            } catch (ServiceException p4_exception) {
                throw p4_exception;
            } catch (RemoteException p4_exception) {
                throw p4_exception;
            } catch (Exception p4_exception) {
                // A RuntimeException passes through; any other checked exception is wrapped with
                // p4_0011.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4_exception.getClass())) {
                    throw (RuntimeException)p4_exception;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException (1, "p4_0011", p4_exception);
            } finally {
                // The call is finished and released on every exit.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Resolves a class by name with Class.forName. Each cached class$ field above is filled
     * through this method on first use.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes a NoClassDefFoundError carrying only its
            // message, so a missing class shows up as an Error at the first call that needs it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Throws any Throwable unchecked, as the calls above do with what their delegate threw that
     * they do not declare.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable cause) throws T { throw (T)cause; }

}
