package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Class for remote DeployServiceExt interface implementation.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt
{

	public String[] deploy(String name, String paths[], Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// The signature string has to match, character for character, the key the
				// receiving side uses to pick the method. It is the only thing that tells the two
				// deploy overloads and the two update overloads apart on the wire.
				call = p4_newCall("deploy(java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				// The write order must match the order in which the receiver reads the arguments.
				// Reordering or adding a write breaks every call.
				o.writeObject(name);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					// This is the fast path. The result is already a String[] in this loader.
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					// The narrow fallback handles a result whose array type does not cast directly
					// here.
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				// RemoteException is caught first so it reaches the caller unwrapped instead of
				// falling into the generic handler below.
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <deploy> " + tr.getMessage());
				// Unchecked exceptions are rethrown as they are. Only checked, undeclared ones are
				// wrapped into a P4RuntimeException.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				// This runs on success and failure alike. If p4_newCall threw, call is still null
				// here.
				p4_done(call);
			}
		}
		else {
			// The local path needs a delegate. Without one, the caller gets the declared
			// NoSuchObjectException instead of a NullPointerException.
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				// This stream pair serves only the direct-cast call at the end. The reflective
				// branch opens its own pair.
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					// This cast fails when the target implements a DeployServiceExt loaded by
					// another class loader. In that case the call falls back to reflection by name
					// and parameter types.
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Only properties goes through replicateWithStreams. The strings and the
					// String array are handed over as they are.
					Object [] parameters = {name, paths, p4_replicateWithStreams(w, r, properties)};
					// The Properties class itself is passed through the same stream pair, so the
					// parameter type is resolved in the target's loader. Without this the
					// reflective lookup could miss the method and end in p4_0022.
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String[].class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "deploy", parameters, parameterTypes);
						// The reflective result is replicated back and narrowed, because a plain
						// cast can fail across loaders.
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						// The target's exception is replicated before it is inspected, so the
						// instanceof checks and the caller see it in the caller's own loader.
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 // A RemoteException from the target keeps its declared type. Anything
							 // else, checked or not, is wrapped as p4_0026.
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				// Even when the cast succeeds, the target receives the replicated and narrowed
				// properties rather than the caller's object.
				return dummyRemote.deploy(name, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method<deploy>" + rex.getMessage());
				// A RemoteException thrown directly by the target is replicated into the caller's
				// loader before it is rethrown.
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}

	public String[] deploy(String name, String alias, String paths[], Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This is the alias overload. Its key lists two String parameters before the
				// array, and that keeps it distinct from the three-argument deploy.
				call = p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				// The name, alias, paths, properties order must mirror the key above and the
				// receiver's reads.
				o.writeObject(name);
				o.writeObject(alias);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <deploy> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// The parameter order must match the parameterTypes array on the next line,
					// position by position.
					Object [] parameters = {name, alias, paths, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String[].class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "deploy", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.deploy(name, alias, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
				P4Logger.getLocation().debugT(getClass() + " method<deploy>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}


	public String[] update(String name, String description, String[] paths, Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This update key has the same shape as the alias deploy and differs only in the
				// method name. Both the name and the types must stay in sync with the target.
				call = p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(description);
				o.writeObject(paths);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// The description sits in the second slot, exactly as in the remote signature.
					Object [] parameters = {name, description,paths, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, java.lang.String.class, java.lang.String[].class,(Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "update", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.update(name, description, paths, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method<update>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}

	public String[] update(String name, Properties properties) throws RemoteException {
		if( isLocal != true) {
			Call call = null;
			try {
				// This is the two-argument update. Only name and properties are sent.
				call = p4_newCall("update(java.lang.String,java.util.Properties)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(properties);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Properties are replicated here as in the other overloads. The name is passed
					// as it is.
					Object [] parameters = {name, p4_replicateWithStreams(w, r, properties)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class)};
					try	{
						result = p4_invokeReflect(remote, "update", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				return dummyRemote.update(name, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <update>");
				P4Logger.getLocation().debugT(getClass() + " method<update>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
			} 
		}
	}



	public String[] atomicUpdate(String name, Properties properties, boolean skipReplicate) throws RemoteException, DeploymentException {
		if( isLocal != true) {
			Call call = null;
			try {
				// The last parameter is the primitive boolean. The key must say boolean, not
				// java.lang.Boolean, to match.
				call = p4_newCall("atomicUpdate(java.lang.String,java.util.Properties,boolean)");
				P4ObjectOutput o = call.getOutputStream();
				o.writeObject(name);
				o.writeObject(properties);
				// The flag is written as a primitive, so the receiver must read it with a boolean
				// read, not as an object.
				o.writeBoolean(skipReplicate);
				p4_invoke(call);

				P4ObjectInput i = null;
				i = call.getResultStream();
				String  result[] = null;
				Object obj = i.readObject();
				try {
					result = (java.lang.String []) obj;
				} catch (ClassCastException ex) {
					result = (java.lang.String [])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
				}
				return result;
			} catch (RemoteException ex) {
				throw ex;
				
			} catch (DeploymentException ex) {
				throw ex;
				
			} catch( Exception tr ) {
				P4Logger.getLocation().debugT(getClass() + "method <atomicUpdate> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				} else {
					throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
		else {
			if(p4remote == null) throw new NoSuchObjectException(""); //NOI18N
			Object result = null;
			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt dummyRemote = null;
				ReplicateOutputStream r1 = p4_getReplicateOutput();
				ReplicateInputStream w1 = p4_getReplicateInput(r1);
				try {
					dummyRemote = (DeployServiceExt)remote;
				} catch (ClassCastException rex) {
					ReplicateOutputStream r = p4_getReplicateOutput();
					ReplicateInputStream w = p4_getReplicateInput(r);
					// Reflection needs the flag boxed, while parameterTypes below must use the
					// primitive boolean.class, or no method is found.
					Object [] parameters = {name, p4_replicateWithStreams(w, r, properties),new Boolean(skipReplicate)};
					Class[] parameterTypes = new Class[] {java.lang.String.class, (Class)p4_replicateWithStreams(w, r, java.util.Properties.class), boolean.class};
					try	{
						result = p4_invokeReflect(remote, "atomicUpdate", parameters, parameterTypes);
						return (java.lang.String [])P4ObjectBroker.init().narrow(p4_replicate(result), java.lang.String[].class);
					} catch (NoSuchMethodException nsex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsex);
					} catch (IllegalAccessException ilex) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ilex); //Illegal access.
					} catch( InvocationTargetException ex ) {
						Throwable targetex = (Throwable) p4_replicate(ex.getTargetException());
						if (targetex instanceof RemoteException) {
							 throw (RemoteException) targetex;
						}
						
						// DeploymentException is declared by atomicUpdate, so it passes through
						// unwrapped, like RemoteException.
						if (targetex instanceof DeploymentException) {
							 throw (DeploymentException) targetex;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", targetex);
					}
				}
				// The primitive flag needs no replication and is passed straight through.
				return dummyRemote.atomicUpdate(name, (Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(w1, r1, properties), Properties.class),skipReplicate);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method <atomicUpdate>" + rex.getMessage());
				throw rex;
			} catch (RemoteException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + rex.getMessage());
				throw (RemoteException) p4_replicate(rex);
				
			} catch (DeploymentException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <atomicUpdate>");
				P4Logger.getLocation().debugT(getClass() + " method<atomicUpdate>" + rex.getMessage());
				throw (DeploymentException) p4_replicate(rex);
				
			} 
		}
	}

	

}
