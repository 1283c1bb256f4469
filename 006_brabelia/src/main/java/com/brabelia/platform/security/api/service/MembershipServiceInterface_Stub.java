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

/**
 * Client-side stub for MembershipServiceInterface. Each method calls a co-located delegate when
 * isLocal is set, trying the interface first and then reflection. Otherwise it sends a numbered
 * call through the broker.
 */
public class MembershipServiceInterface_Stub extends StubImpl
	implements MembershipServiceInterface
{
	
	/**
	 * Returns the operation signature table, indexed by the operation numbers this stub uses.
	 */
	public String[] p4_getOperations()
	{
		return operations;
	}
	
	/**
	 * Operation 0. ServiceException and RemoteException reach the caller, and other checked
	 * failures are wrapped.
	 */
	public void init(ServiceID serviceID, Properties props, ServiceBusInterface sbi)
		throws ServiceException, RemoteException
	{
		if(isLocal)
			// call the co-located implementation directly
		{
			// Without a delegate there is nothing to call locally, so the caller gets
			// NoSuchObjectException.
			if(p4remote == null) throw new NoSuchObjectException("");
			Remote delegate = p4remote.delegate();
			try
			{
				MembershipServiceInterface tgt = (MembershipServiceInterface)delegate;
				ReplicateOutputStream os = p4_getReplicateOutput();
				ReplicateInputStream is = p4_getReplicateInput(os);
				// Each argument goes through p4_replicateWithStreams on one shared output/input
				// pair, then broker.narrow casts it back to its declared parameter type before the
				// delegate sees it.
				tgt.init((ServiceID)broker.narrow(p4_replicateWithStreams(is, os, serviceID), ServiceID.class), (Properties)broker.narrow(p4_replicateWithStreams(is, os, props), Properties.class), (ServiceBusInterface)broker.narrow(p4_replicateWithStreams(is, os, sbi), ServiceBusInterface.class));
				return;
			}
			catch(ClassCastException e)
				// fall back to reflection when the delegate cannot be used through the interface
			{
				ReplicateOutputStream os = p4_getReplicateOutput();
				ReplicateInputStream is = p4_getReplicateInput(os);
				Object args[] = {
					p4_replicateWithStreams(is, os, serviceID), p4_replicateWithStreams(is, os, props), p4_replicateWithStreams(is, os, sbi)
				};
				// The parameter types go through the same stream pair as the arguments, so
				// reflection looks up init with the Class objects that pair returns.
				Class types[] = {
					(java.lang.Class)p4_replicateWithStreams(is, os, ServiceID.class), (java.lang.Class)p4_replicateWithStreams(is, os, Properties.class), (java.lang.Class)p4_replicateWithStreams(is, os, ServiceBusInterface.class)
				};
				try
				{
					p4_invokeReflect(delegate, "init", args, types);
				}
				catch(NoSuchMethodException x)
				{
					// A missing init method maps to key p4_0022, and an inaccessible one to
					// p4_0024.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", x);
				}
				catch(IllegalAccessException x)
				{
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", x);
				}
				catch(InvocationTargetException x)
				{
					// The target's exception is replicated first. Declared checked types are
					// rethrown as they are, and anything else becomes a P4RuntimeException under
					// key p4_0026.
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
				// Exceptions thrown from inside the ClassCastException handler are not caught by
				// these sibling handlers, so only failures of the direct call are logged and
				// replicated here.
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			catch(ServiceException x)
			{
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw (ServiceException)p4_replicate(x);
			}
			catch(RemoteException x)
			{
				broker.log("P4 Call exception: Exception in execute <init>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw (RemoteException)p4_replicate(x);
			}
		}
		// Starts as null so the finally block can refer to it on every path.
		Call call;
		call = null;
		try
		{
			call = p4_newCall(0);
			ObjectOutput p4_os = call.getOutputStream();
			// Arguments are written in declaration order, the same order as the init entry in the
			// operations table.
			p4_os.writeObject(serviceID);
			p4_os.writeObject(props);
			p4_os.writeObject(sbi);
			p4_invoke(call);
			// init returns nothing, but the result stream is still requested and its content is
			// not used.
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
			// Runtime exceptions pass through unchanged. Any other checked exception is wrapped as
			// a P4RuntimeException under key p4_0011.
			if(RuntimeException.class.isAssignableFrom(x.getClass()))
				throw (RuntimeException)x;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", x);
		}
		finally
		{
			// These cleanup calls run on every exit path, whether the call returned or threw.
			p4_done(call);
			call.releaseInputStream();
		}
	}
	
	/**
	 * Operation 1. Returns the remote or local liveness answer.
	 */
	public boolean isAlive()
		throws RemoteException
	{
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
				// Empty argument and type arrays select the no-argument isAlive.
				Object args[] = new Object[0];
				Class types[] = new Class[0];
				try
				{
					// Reflection returns the result boxed as a Boolean, and it is unboxed here.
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
					Throwable t = (Throwable)p4_replicate(x.getTargetException());
					if(t instanceof RemoteException)
						throw (RemoteException)t;
					else
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			}
			catch(RuntimeException x)
			{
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
			call = p4_newCall(1);
			// isAlive sends no arguments, but the output stream is still obtained before invoking.
			call.getOutputStream();
			p4_invoke(call);
			// The reply is read as a single boolean through DataInput.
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
			p4_done(call);
			call.releaseInputStream();
		}
		return _ret;
	}
	
	/**
	 * Operation 2. No arguments are sent and nothing is returned.
	 */
	public void suspend()
		throws ServiceException, RemoteException
	{
		if(isLocal)
			// call the co-located implementation directly
		{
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
			call = p4_newCall(2);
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
	 * Operation 3. No arguments are sent and nothing is returned.
	 */
	public void resume()
		throws ServiceException, RemoteException
	{
		if(isLocal)
			// call the co-located implementation directly
		{
			if(p4remote == null) throw new NoSuchObjectException("");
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
	 * Positions in this table match the numbers passed to p4_newCall in this class: init is 0,
	 * isAlive 1, suspend 2, resume 3. Keep those numbers and these entries in step when adding or
	 * moving an operation.
	 */
	private static final String operations[] = {
		"init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)", "isAlive()", "suspend()", "resume()", "getProperties()", "getID()", "getServiceType()", "getCurrentState()", "getStateChangeTime()", "die()", 
		"dieNow()", "getStartTime()", "getVMID()", "getHostname()", "getQueueStatistics(java.lang.String)", "getQueueStatistics()", "getObjectEditor(boolean)", "authenticateUser(java.lang.String,com.brabelia.platform.security.api.Credentials,java.lang.String)", "getPrincipalNameForTrustedToken(java.io.Serializable)", "hasPrincipalForUser(java.lang.String)", 
		"getPrincipalForUser(java.lang.String)", "hasPrincipalForGroup(java.lang.String)", "getPrincipalForGroup(java.lang.String)", "getEditablePrincipalNames()", "getReadonlyPrincipalNames()", "getRootGroupNames()", "getGroupsForUser(java.lang.String,boolean)", "getGroupsForGroup(java.lang.String,boolean)", "getGroupMembersOfGroup(java.lang.String)", "getUserMembersOfGroup(java.lang.String)", 
		"getUserPrincipalAttributes()", "getGroupPrincipalAttributes()", "executeTransaction(com.brabelia.platform.security.api.SessionToken,java.util.List)"
	};
}
