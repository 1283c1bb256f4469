/*
 * Client-side P4ConnectorServer proxy whose two methods each take one of two paths. When isLocal
 * is set, the method gets p4remote's delegate, checks permission with the operation signature,
 * passes the argument through the replicate streams and calls the object directly. It falls back
 * to a reflective call when the delegate cannot be cast to P4ConnectorServer. Otherwise it opens a
 * call by operation index, writes the argument, invokes it and reads any result. The finally block
 * calls p4_done and releases the input stream. Indices 0 and 1 must stay in step with the
 * skeleton's dispatch cases.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class P4ConnectorServer_Stub extends StubImpl
	implements P4ConnectorServer { 

 /**
  * Position gives the index passed to p4_newCall, and each entry is the string used in
  * checkPermission.
  */
 private static final String[] operations = {
  "invokeMbs(com.sap.engine.services.jmx.RequestMessage)",
  "invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)",
 };

 public String[] p4_getOperations() { 
  return operations; 
 }

 public com.sap.engine.services.jmx.ResponseMessage invokeMbs(com.sap.engine.services.jmx.RequestMessage arg0) {
	if(isLocal) {
		Remote remote;
		
		// Without a local remote object there is nothing to delegate to, so a broker-built
		// P4RuntimeException is thrown.
		if(p4remote == null) {
			throw (P4RuntimeException)broker.getException(1,"p4_0020", null);
		}
		
		try {
			remote = p4remote.delegate();
			p4remote.checkPermission("invokeMbs(com.sap.engine.services.jmx.RequestMessage)");
		} 
		catch(NoSuchObjectException e) {
			throw (P4RuntimeException)broker.getException(1,"p4_0020", e);
		}
		
		try {
			P4ConnectorServer remoteInterface = (P4ConnectorServer)remote;
			// The argument goes in through p4_replicateWithStreams, and the result comes back
			// through p4_replicate; each is narrowed to its declared type.
			ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
			ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
			return (com.sap.engine.services.jmx.ResponseMessage)broker.narrow(p4_replicate((com.sap.engine.services.jmx.ResponseMessage) 
				remoteInterface.invokeMbs((com.sap.engine.services.jmx.RequestMessage) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, arg0),com.sap.engine.services.jmx.RequestMessage.class))),com.sap.engine.services.jmx.ResponseMessage.class);
		}    
		catch (java.lang.ClassCastException cce) {
			// the local object is not visible through this interface, so call it reflectively
			ReplicateOutputStream replicateOutputStreamNotReplicated = p4_getReplicateOutput();
			// Same steps as the direct path, except that the method is found by name and parameter
			// classes.
			ReplicateInputStream replicateInputStreamNotReplicated = p4_getReplicateInput(replicateOutputStreamNotReplicated);

			Object ret = null;
			Object args[] = new Object[]{
				p4_replicateWithStreams(replicateInputStreamNotReplicated, replicateOutputStreamNotReplicated, arg0)
			};
			// The parameter class goes through the same stream pair as the argument, so the lookup
			// in p4_invokeReflect uses the class as handled on that path.
			Class[] classes = new Class[] { 
				(Class)p4_replicateWithStreams(replicateInputStreamNotReplicated, replicateOutputStreamNotReplicated, com.sap.engine.services.jmx.RequestMessage.class)
			};
			try {
				ret = p4_invokeReflect(remote, "invokeMbs", args, classes);
				ret = p4_replicate(ret);
				return (com.sap.engine.services.jmx.ResponseMessage)broker.narrow(ret,com.sap.engine.services.jmx.ResponseMessage.class);
			} 
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022", e);
			} 
			catch (IllegalAccessException e) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", e);
			} 
			catch (InvocationTargetException e) {
				// The exception thrown by invokeMbs is replicated, then wrapped in a
				// P4RuntimeException.
				Throwable ex = (Throwable)p4_replicate(e.getTargetException());
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", ex);
			}
		} 
		catch(java.lang.RuntimeException rex) {
			broker.log("P4 Call exception: Exception in execute <invokeMbs>", broker.debug);
			broker.log(rex, broker.debug);
			throw rex;
		}
	}
	Call call = null;
	try {
		// Index 0 selects invokeMbs in the skeleton.
		call = p4_newCall(0);
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(arg0);

		p4_invoke(call);

		P4ObjectInput _in = call.getResultStream();
		// The result is cast directly when possible, else narrowed by the broker.
		Object obj = _in.readObject();
		com.sap.engine.services.jmx.ResponseMessage  _val;
		try {
		  _val = (com.sap.engine.services.jmx.ResponseMessage  )obj;
		} catch (ClassCastException cce) {
		  _val = (com.sap.engine.services.jmx.ResponseMessage )broker.narrow(obj, com.sap.engine.services.jmx.ResponseMessage.class);
		}

		return _val;
	} catch (Exception tr) {
		// Runtime exceptions propagate as they are; checked ones, such as stream failures, are
		// wrapped in a P4RuntimeException.
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
		  throw (RuntimeException)tr;
		} else {
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
		}
	} finally {
		// Runs on success and failure; call is still null if p4_newCall threw, so only the release
		// is guarded.
		p4_done(call); 
		if (call != null) call.releaseInputStream();
	}

  }

 /**
  * Mirrors invokeMbs, except that there is no result and JmxConnectorException is kept unwrapped
  * on every path.
  */
 public void invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage arg0) throws com.sap.engine.services.jmx.exception.JmxConnectorException {
	if(isLocal) {
		Remote remote;
		
		if(p4remote == null) {
			throw (P4RuntimeException)broker.getException(1,"p4_0020", null);
		}
		
		try {
			remote = p4remote.delegate();
			p4remote.checkPermission("invokeMbsAsync(com.sap.engine.services.jmx.RequestMessage)");
		} 
		catch(NoSuchObjectException e) {
			throw (P4RuntimeException)broker.getException(1,"p4_0020", e);
		}
		
		try {
			P4ConnectorServer remoteInterface = (P4ConnectorServer)remote;
			ReplicateOutputStream replicateOutputStream = p4_getReplicateOutput();
			ReplicateInputStream replicateInputStream = p4_getReplicateInput(replicateOutputStream);
			remoteInterface.invokeMbsAsync((com.sap.engine.services.jmx.RequestMessage) broker.narrow(p4_replicateWithStreams(replicateInputStream, replicateOutputStream, arg0),com.sap.engine.services.jmx.RequestMessage.class));
			return;
		}    
		catch (java.lang.ClassCastException cce) {
			// the local object is not visible through this interface, so call it reflectively
			ReplicateOutputStream replicateOutputStreamNotReplicated = p4_getReplicateOutput();
			ReplicateInputStream replicateInputStreamNotReplicated = p4_getReplicateInput(replicateOutputStreamNotReplicated);

			Object args[] = new Object[]{
				p4_replicateWithStreams(replicateInputStreamNotReplicated, replicateOutputStreamNotReplicated, arg0)
			};
			Class[] classes = new Class[] { 
				(Class)p4_replicateWithStreams(replicateInputStreamNotReplicated, replicateOutputStreamNotReplicated, com.sap.engine.services.jmx.RequestMessage.class)
			};
			try {
				// The return value is ignored because the method is void.
				p4_invokeReflect(remote, "invokeMbsAsync", args, classes);
				return;
			} 
			catch (NoSuchMethodException e) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022", e);
			} 
			catch (IllegalAccessException e) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024", e);
			} 
			catch (InvocationTargetException e) {
				Throwable ex = (Throwable)p4_replicate(e.getTargetException());
				// A JmxConnectorException from the target is rethrown as itself; any other target
				// exception is wrapped.
				if (ex instanceof com.sap.engine.services.jmx.exception.JmxConnectorException) {
					throw (com.sap.engine.services.jmx.exception.JmxConnectorException)ex;
				}
				else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026", ex);
				}
			}
		} 
		catch(java.lang.RuntimeException rex) {
			broker.log("P4 Call exception: Exception in execute <invokeMbsAsync>", broker.debug);
			broker.log(rex, broker.debug);
			throw rex;
		}
		catch(com.sap.engine.services.jmx.exception.JmxConnectorException rex) {
			broker.log("P4 Call exception: Exception in execute <invokeMbsAsync>", broker.debug);
			broker.log(rex, broker.debug);
			throw (com.sap.engine.services.jmx.exception.JmxConnectorException)p4_replicate(rex);
		}
	}
	Call call = null;
	try {
		// Index 1 selects invokeMbsAsync in the skeleton.
		call = p4_newCall(1);
		P4ObjectOutput _out = call.getOutputStream();
		_out.writeObject(arg0);

		p4_invoke(call);

		// The result stream is fetched but not read, since the skeleton writes no reply for this
		// operation.
		call.getResultStream();
		return ;

	} catch (com.sap.engine.services.jmx.exception.JmxConnectorException jmxE) { throw jmxE;
	} catch (Exception tr) {
		// Checked exceptions other than JmxConnectorException are wrapped; runtime exceptions pass
		// through.
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
		  throw (RuntimeException)tr;
		} else {
		  throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011", tr);
		}
	} finally {
		// Same cleanup as in invokeMbs.
		p4_done(call); 
		if (call != null) call.releaseInputStream();
	}

  }

}
