package com.sap.engine.services.dbpool.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Client stub for DataSourceManager: each method either calls the object directly when it lives in
 * this process (isLocal) or sends a P4 call and reads back the result.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#testDS(java.lang.String, java.lang.String)
	 */
	public java.lang.String testDS(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException {
		// Local path: no request is sent; the call goes straight to the object behind p4remote.
		if (isLocal) {
			if (p4remote == null) {
				// A local stub whose p4remote is null has no target, so it fails like a remote
				// call to an object that no longer exists.
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					// If the delegate does not implement DataSourceManager, the cast fails and the
					// method is called by reflection instead.
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					Object[] params = new Object[]{p0, p1};
					Class[] p = new Class[]{String.class, String.class};
					try {
						return (java.lang.String) p4_invokeReflect(remote, "testDS", params, p);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The exception thrown by the target is passed through p4_replicate first,
						// so the caller gets the replica and not the original instance.
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						// RemoteException keeps its type so callers can catch it as declared;
						// every other cause is wrapped as a P4RuntimeException.
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The String result is returned as it is; the Hashtable methods pass their results
				// through p4_replicate and narrow.
				return (java.lang.String) remoteInterface.testDS(p0, p1);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <testDS>");
				P4Logger.getLocation().debugT(getClass() + " method <testDS>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <testDS>");
				P4Logger.getLocation().debugT(getClass() + " method<testDS>" + ex.getMessage());
				// The caller gets the replica of a remote exception, as on the reflection path.
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					// With optimization supported, the call name has a prefix and the flag true,
					// and arguments go through the data stream; otherwise it uses the plain Java
					// signature and object serialization.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall("4_p4_testDS(java.lang.String,java.lang.String)", true);
					} else {
						call = p4_newCall("testDS(java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream dout = call.getDataOutputStream();
					// Strings are sent as UTF-8 byte arrays, with null written as a null array so
					// the receiver can tell null from "".
					if( p0 == null ) {	writeByteArray(dout, null);	} else try	{
						writeByteArray( dout , p0.getBytes( "UTF-8" ) );
					} catch( UnsupportedEncodingException e ){
					// This is only reached if the JVM lacks UTF-8; it is rethrown unchecked, so
					// the outer handler rethrows it as is and does not wrap it.
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" ); }
					if( p1 == null ) {	writeByteArray(dout, null);	} else try	{
						writeByteArray( dout , p1.getBytes( "UTF-8" ) );
					} catch( UnsupportedEncodingException e ){
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" ); }
				} else {
					// On the plain path the arguments are written in declaration order (p0, then
					// p1), and the receiver must read them in that order.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
					out.writeObject(p1);
				}
					p4_invoke(call);
					DataOptInputStream din = null;
					P4ObjectInput in = null;
					// The result stream type must match the request stream: a data stream for the
					// optimized call, an object stream otherwise.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
					java.lang.String result = (java.lang.String) null;
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						 result = null;
				byte[] bytes = readByteArray( din );
				// A null byte array decodes to null, mirroring the way null arguments are written.
				if( bytes == null )	{	result =null;	} else try	{
					result = new String( bytes , "UTF-8" );
				} catch( UnsupportedEncodingException e ){
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
				}
					} else {
						Object obj = in.readObject();
						try {
							result = (java.lang.String)obj;
						} catch (ClassCastException ex) {
							// If the object read is not a String, narrow is tried before giving
							// up.
							result = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
						}
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// This reassigns call, so the finally block releases only the retry call,
						// not the rejected one.
						call = p4_newCall("testDS(java.lang.String,java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(p0);
						out.writeObject(p1);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.lang.String result = (java.lang.String) null;
						Object obj = in.readObject();
						try {
							result = (java.lang.String)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
							return result;

						}
					} else {
						// With optimization off, the plain call itself failed, so there is nothing
						// to fall back to.
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				// RemoteException is rethrown unchanged so it does not reach the generic handler
				// below.
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <testDS> " + tr.getMessage());
				// Unchecked exceptions pass through; checked ones, such as serialization errors,
				// are wrapped as a P4RuntimeException with code p4_0011.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				// This always runs, including on success, retry and failure; call may still be
				// null if p4_newCall threw.
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getDataSources()
	 */
	public java.util.Hashtable getDataSources() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						// The reflected result is replicated and then narrowed to Hashtable, so
						// the caller never holds the callee's own table.
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) p4_invokeReflect(remote, "getDataSources", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The direct call gets the same replicate-and-narrow treatment as the reflection
				// path.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getDataSources()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDataSources>");
				P4Logger.getLocation().debugT(getClass() + " method <getDataSources>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDataSources>");
				P4Logger.getLocation().debugT(getClass() + " method<getDataSources>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// This has no arguments, so the stream below is opened only to start the
						// request and nothing is written to it.
						call = p4_newCall("1_p4_getDataSources()", true);
					} else {
						call = p4_newCall("getDataSources()");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Fallback for a server that rejects the optimized name: the plain
						// getDataSources() call is resent.
						call = p4_newCall("getDataSources()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				// Same exception policy as testDS: remote exceptions are rethrown unchanged,
				// unchecked ones pass through, and checked ones are wrapped with p4_0011.
				P4Logger.getLocation().debugT(getClass() + "method <getDataSources> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getAliases()
	 */
	public java.util.Hashtable getAliases() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) p4_invokeReflect(remote, "getAliases", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The returned aliases table is replicated and narrowed, so the caller gets a
				// copy.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getAliases()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
				P4Logger.getLocation().debugT(getClass() + " method <getAliases>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
				P4Logger.getLocation().debugT(getClass() + " method<getAliases>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Prefixed optimized name with no arguments; the Hashtable result is still
						// read as a serialized object.
						call = p4_newCall("1_p4_getAliases()", true);
					} else {
						call = p4_newCall("getAliases()");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// The plain-signature retry used when the optimized getAliases name is
						// rejected.
						call = p4_newCall("getAliases()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <getAliases> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getDrivers()
	 */
	public java.util.Hashtable getDrivers() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) p4_invokeReflect(remote, "getDrivers", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The returned drivers table is replicated and narrowed, so the caller gets a
				// copy.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getDrivers()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDrivers>");
				P4Logger.getLocation().debugT(getClass() + " method <getDrivers>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDrivers>");
				P4Logger.getLocation().debugT(getClass() + " method<getDrivers>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Prefixed optimized name with no arguments; the Hashtable result is still
						// read as a serialized object.
						call = p4_newCall("1_p4_getDrivers()", true);
					} else {
						call = p4_newCall("getDrivers()");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// The plain-signature retry used when the optimized getDrivers name is
						// rejected.
						call = p4_newCall("getDrivers()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <getDrivers> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

}
