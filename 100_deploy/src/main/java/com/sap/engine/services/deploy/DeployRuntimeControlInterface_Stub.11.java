package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

public class DeployRuntimeControlInterface_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployRuntimeControlInterface
{
	static Class class$java$lang$RuntimeException;
	static Class array$$Ljava$lang$String;
	static Class array$Ljava$util$Properties;
	static Class class$com$sap$engine$frame$state$ManagementListener;

	public java.lang.String[][] getApplicationsInfo() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				// A collocated delegate that implements the interface is called directly, skipping
				// serialization entirely.
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return rempoteInterface.getApplicationsInfo();
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getApplicationsInfo>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				// Remote exceptions from the direct call are replicated so the caller does not
				// share the callee's exception instance.
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				// The reflective result is replicated before it is returned, so the caller gets
				// its own copy rather than the delegate's object.
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getApplicationsInfo", param, paramTypes));
				// The cached class object is looked up once and then reused, so later calls skip
				// the Class.forName lookup.
				return (java.lang.String[][]) broker.narrow(result, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				// The cause thrown inside the delegate is replicated first, so the caller never
				// holds an exception object shared with the callee.
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				// A RemoteException from the target keeps its declared type, while anything else
				// is reported as a P4RuntimeException.
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			// Each method sends its own fixed call number (44, 45, 46, 47 in this class), so the
			// numbers must match the receiving side's method order; renumbering breaks the wire
			// contract.
			call = p4_newCall(44);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					// The plain cast handles the usual case; narrow is only tried when the
					// deserialized object is not directly a String[][].
					return (java.lang.String[][]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.lang.String[][]) broker.narrow(ret, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			// Unchecked exceptions pass through unchanged, while checked ones that are not
			// RemoteException get wrapped, because this method only declares RemoteException.
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			// Runs on success and on failure so the call and its result stream are handed back
			// even when reading the reply throws.
			p4_done(call);
			call.releaseInputStream();
		}
	}

	public java.lang.String[][] getContainersInfo() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				return rempoteInterface.getContainersInfo();
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getContainersInfo>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getContainersInfo", param, paramTypes));
				return (java.lang.String[][]) broker.narrow(result, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			call = p4_newCall(45);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
			
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					return (java.lang.String[][]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.lang.String[][]) broker.narrow(ret, (array$$Ljava$lang$String == null) ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			call.releaseInputStream();
		}
	}

	public java.util.Properties[] getComponentHash() throws RemoteException
	{
		Call call = null;
		if (isLocal)
		{
			// Collocated call
			if (p4remote == null)
			{
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				// Unlike the String[][] methods, the direct-call result here is replicated and
				// narrowed, because a Properties array holds mutable objects the caller could
				// otherwise change inside the callee.
				return (java.util.Properties[]) broker.narrow(p4_replicate(rempoteInterface.getComponentHash()), (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException ex2)
			{
				broker.log("P4 Call exception: Exception in execute <getComponentHash>", P4ObjectBroker.debug);
				broker.log(ex2, P4ObjectBroker.debug);
				throw ex2;
			}
			catch (java.rmi.RemoteException ex3)
			{
				broker.log("P4 Call exception: Exception in execute <getComponentHash>", P4ObjectBroker.debug);
				broker.log(ex3, P4ObjectBroker.debug);
				throw (java.rmi.RemoteException) p4_replicate(ex3);
			}
			try
			{
				Object[] param = new Object[]{};
				Class[] paramTypes = new Class[]{};
				java.lang.Object result = p4_replicate(p4_invokeReflect(remote, "getComponentHash", param, paramTypes));
				return (java.util.Properties[]) broker.narrow(result, (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				if (tex instanceof RemoteException)
				{
					throw (RemoteException) tex;
				}
				else
				{
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
				}
			}
		}
		try
		{
			call = p4_newCall(46);
			if (false)
			{
				throw (RemoteException) null;
			}
			else
			{
				call.getOutputStream();
				p4_invoke(call);
				ObjectInput in = call.getResultStream();
				Object ret = in.readObject();
				try
				{
					return (java.util.Properties[]) ret;
				}
				catch (ClassCastException cle)
				{
					return (java.util.Properties[]) broker.narrow(ret, (array$Ljava$util$Properties == null) ? (array$Ljava$util$Properties = class$("[Ljava.util.Properties;")) : array$Ljava$util$Properties);
				}
			}
		}
		catch (RemoteException exception)
		{
			throw exception;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * This method declares no checked exceptions, so every failure, including a missing remote
	 * object, surfaces as an unchecked exception.
	 */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener management) 
	{
		Call call = null;
		if (isLocal)
		{
			if (p4remote == null)
			{
				// The unchecked P4RuntimeException stands in for NoSuchObjectException, which the
				// signature cannot declare.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", null);
			}
			java.rmi.Remote remote;
			try
			{
				remote = p4remote.delegate();
			}
			catch (java.rmi.NoSuchObjectException nso)
			{
				// delegate() can throw NoSuchObjectException, which is converted here for the same
				// reason.
				throw (P4RuntimeException) broker.getException(1, "p4_0020", nso);
			}
			try
			{
				com.sap.engine.services.deploy.DeployRuntimeControlInterface rempoteInterface = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) remote;
				// The output and input streams are paired so that the listener is copied through
				// one replication channel before it reaches the delegate.
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				rempoteInterface.registerManagementListener((com.sap.engine.frame.state.ManagementListener) broker.narrow(p4_replicateWithStreams(in, out, management), (class$com$sap$engine$frame$state$ManagementListener == null) ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener));
				return;
			}
			catch (ClassCastException ex)
			{
				// The delegate does not implement the interface; fall back to reflection below
			}
			catch (java.lang.RuntimeException x)
			{
				broker.log("P4 Call exception: Exception in execute <registerManagementListener>", P4ObjectBroker.debug);
				broker.log(x, P4ObjectBroker.debug);
				throw x;
			}
			try
			{
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				Object[] param = new Object[]{p4_replicateWithStreams(in, out, management)};
				// The parameter type is passed through the same streams, keeping the listener
				// argument and its declared class consistent.
				Class[] paramTypes = new Class[]{(Class) p4_replicateWithStreams(in, out, (class$com$sap$engine$frame$state$ManagementListener == null) ? (class$com$sap$engine$frame$state$ManagementListener = class$("com.sap.engine.frame.state.ManagementListener")) : class$com$sap$engine$frame$state$ManagementListener)};
				p4_invokeReflect(remote, "registerManagementListener", param, paramTypes);
			}
			catch (NoSuchMethodException ex4)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex4);
			}
			catch (IllegalAccessException ex5)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex5);
			}
			catch (InvocationTargetException ex6)
			{
				Throwable tex = (Throwable) p4_replicate(ex6.getTargetException());
				// Every target exception becomes unchecked here, even a RemoteException, since the
				// method declares none.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tex);
			}
			// The reflective path has no result, so it ends with a plain return after the invoke.
			return;
		}
		try
		{
			call = p4_newCall(47);
			ObjectOutput out = call.getOutputStream();
			// The listener is serialized into the request, so the remote side receives a copy and
			// not this reference.
			out.writeObject(management);
			p4_invoke(call);
			// The result stream is read even for a void call, so the reply is consumed before the
			// call is released.
			call.getResultStream();
			return;
		}
		catch (Exception tr)
		{
			if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(tr.getClass()))
			{
				throw (RuntimeException) tr;
			}
			else
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally
		{
			p4_done(call);
			call.releaseInputStream();
		}
	}

	/**
	 * Resolves a class by name for the cached Class fields; a missing class is rethrown as
	 * NoClassDefFoundError so callers need not handle a checked exception.
	 */
	static java.lang.Class class$(java.lang.String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e1)
		{
			throw new NoClassDefFoundError(e1.getMessage());
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
