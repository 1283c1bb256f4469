/*
 * Routes DeployServiceExt calls to a target that is either reached in process or over a P4 remote
 * call. Each method first checks isLocal. When it is set, the method takes the delegate from
 * p4remote and calls it directly if it implements DeployServiceExt, or by reflection otherwise.
 * When it is clear, the method builds a Call, writes the arguments, invokes it, reads the result
 * and hands the call to p4_done in finally. For both getApplicationStatus overloads and
 * getContainerInfo, a positive supportOptimization selects a UTF-8 byte-array format under a
 * prefixed operation name, and a NoSuchOperationException triggers one retry with plain object
 * serialization.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.ContainerInfo;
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

/**
 * Declares no fields. Each method picks its path from isLocal and p4remote, which it uses
 * unqualified, and the remote paths rely on the p4_* helpers for call setup, invocation and
 * cleanup.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

	/**
	 * Returns a status string for the application given by name, version and provider. There are
	 * four routes: a direct call, a reflective call, an optimized byte-array call or a plain
	 * serialized call. A null in any argument is carried through on every route; on the optimized
	 * route it is written as a null array rather than encoded.
	 */
	public String getApplicationStatus(String applicationName, String applicationVersion, String provider) throws RemoteException {
		if (isLocal) {
			// A local stub without a remote reference has no target to reach, so it fails with
			// NoSuchObjectException instead of falling through to the network path.
			if (p4remote != null) {
				java.rmi.Remote delegate_reference = p4remote.delegate();
				try	{
					DeployServiceExt $_RemoteInterface_ = null;
					try {
						// The cast decides the route. If the delegate implements DeployServiceExt
						// it is called directly below; a ClassCastException means it does not, so
						// the method is looked up by name and parameter types.
						$_RemoteInterface_ = (DeployServiceExt)delegate_reference;
					} catch (ClassCastException rex) {
						Object[] params = {applicationName, applicationVersion, provider};
						// params and p must agree in order and count (three Strings), because the
						// name and this type list select the method; a mismatch surfaces as
						// NoSuchMethodException below.
						Class[] p = {String.class, String.class, String.class};
						try {
							return (String)p4_invokeReflect(delegate_reference,"getApplicationStatus",params,p);
						} catch (NoSuchMethodException nsme) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
						} catch (IllegalAccessException iae) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
						} catch (InvocationTargetException ite) {
							// The target's own exception is unwrapped from
							// InvocationTargetException and passed through p4_replicate. A
							// RemoteException is rethrown as that type so callers see the declared
							// exception, while anything else is wrapped as a P4RuntimeException.
							Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
							
							if(cause instanceof RemoteException){
							    throw (RemoteException)cause;
							}  
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", cause);
						}
					}
					return $_RemoteInterface_.getApplicationStatus(applicationName, applicationVersion, provider);
				} catch (RuntimeException rex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getApplicationStatus>");
					P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + rex.getMessage());
					throw rex;
				} catch (RemoteException ex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getApplicationStatus>");
					P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + ex.getMessage());
					throw (RemoteException)p4_replicate(ex);
				}
				
			} else {
				throw new NoSuchObjectException("");
			}
		} else {
			// Declared outside the try so that finally can pass it to p4_done. If p4_newCall
			// throws, it is still null when p4_done receives it.
			Call _p4_call = null;
			try {
				try	{
					// Supported optimization selects the operation name with the 4_p4_ prefix
					// together with the byte-array streams. The plain Java signature goes with
					// writeObject and readObject, so the name and the stream format must stay
					// matched.
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						_p4_call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)", true);
					} else {
						_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
					}
					// p4_getInfo() is consulted afresh for each branch instead of being stored, so
					// every write and read choice in this try uses the same test as the choice of
					// operation name.
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						DataOptOutputStream dout = _p4_call.getDataOutputStream();
						// Each String becomes its UTF-8 bytes; for example, "Ab" gives two bytes,
						// and "é" alone also gives two. null is written as a null array, which the
						// null check on the read side turns back into null.
						if (applicationName == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, applicationName.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								// Every Java platform must support UTF-8, so this branch turns the
								// checked UnsupportedEncodingException into the unchecked
								// UnsupportedCharsetException instead of declaring it.
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
						// Only values are written, with no names, in the order name, version,
						// provider. Reordering these blocks would change which value lands in
						// which parameter.
						if (applicationVersion == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, applicationVersion.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
						if (provider == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, provider.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						// Without optimization, each argument, null included, goes through
						// writeObject in the same order.
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(applicationName);
						out.writeObject(applicationVersion);
						out.writeObject(provider);
					}
					// The request is sent only after every argument is written, and the result is
					// then read from the same Call.
					p4_invoke(_p4_call);
					P4ObjectInput _p4_input = null;
					DataOptInputStream _p4_data_input = null;
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						_p4_data_input = _p4_call.getDataResultStream();
					} else {
						_p4_input = _p4_call.getResultStream();
					}
					String _result = null;
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						// A null array reads back as a null status. Otherwise the bytes are
						// decoded as UTF-8, mirroring how the arguments were encoded.
						byte[] __obj = readByteArray(_p4_data_input);
						if(__obj == null){
							_result = null;
						} else {
							try {
								_result = new String(__obj,  "UTF-8");
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						// A plain cast is tried first; if the object is not a String instance, the
						// broker's narrow is asked for one.
						Object obj = _p4_input.readObject();														
						try {
							_result = (String)obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (String)P4ObjectBroker.init().narrow(obj, String.class);
						}
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						// The plain signature here must equal the one used at the start when
						// optimization is off, since both address the same operation.
						_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(applicationName);
						out.writeObject(applicationVersion);
						out.writeObject(provider);
						p4_invoke(_p4_call);
						P4ObjectInput _p4_input = null;
						_p4_input = _p4_call.getResultStream();
						String _result = null;
						Object obj = _p4_input.readObject();														
						try {
							_result = (String)obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (String)P4ObjectBroker.init().narrow(obj, String.class);
						}
						return _result;
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)(Object) P4ObjectBroker.init().getException(1, "p4_0011" , tr);
			} finally {
				// Runs after a normal return and on every failure path, so p4_done sees the call
				// on each exit.
				p4_done(_p4_call);
			}
		}
	}

	/**
	 * Single-argument form of getApplicationStatus with the same four routes and the same
	 * encoding. Only the argument count and the operation names differ, so routing or encoding
	 * changes must be made in both overloads.
	 */
	public String getApplicationStatus(String applicationName) throws RemoteException {
		if (isLocal) {
			if (p4remote != null) {
				java.rmi.Remote delegate_reference = p4remote.delegate();
				try	{
					DeployServiceExt $_RemoteInterface_ = null;
					try {
						$_RemoteInterface_ = (DeployServiceExt)delegate_reference;
					} catch (ClassCastException rex) {
						Object[] params = {applicationName};
						// The one-element type list selects the single-String overload on the
						// delegate, not the three-argument one.
						Class[] p = {String.class};
						try {
							return (String)p4_invokeReflect(delegate_reference,"getApplicationStatus",params,p);
						} catch (NoSuchMethodException nsme) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
						} catch (IllegalAccessException iae) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
						} catch (InvocationTargetException ite) {
							Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
							
							if(cause instanceof RemoteException){
							    throw (RemoteException)cause;
							}  
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", cause);
						}
					}
					return $_RemoteInterface_.getApplicationStatus(applicationName);
				} catch (RuntimeException rex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getApplicationStatus>");
					P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + rex.getMessage());
					throw rex;
				} catch (RemoteException ex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getApplicationStatus>");
					P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + ex.getMessage());
					throw (RemoteException)p4_replicate(ex);
				}
				
			} else {
				throw new NoSuchObjectException("");
			}
		} else {
			Call _p4_call = null;
			try {
				try	{
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						// The optimized name keeps the 4_p4_ prefix of the three-argument form but
						// carries only one parameter in its signature.
						_p4_call = p4_newCall("4_p4_getApplicationStatus(java.lang.String)", true);
					} else {
						_p4_call = p4_newCall("getApplicationStatus(java.lang.String)");
					}
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						DataOptOutputStream dout = _p4_call.getDataOutputStream();
						if (applicationName == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, applicationName.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(applicationName);
					}
					p4_invoke(_p4_call);
					P4ObjectInput _p4_input = null;
					DataOptInputStream _p4_data_input = null;
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						_p4_data_input = _p4_call.getDataResultStream();
					} else {
						_p4_input = _p4_call.getResultStream();
					}
					String _result = null;
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						// Same null handling as the three-argument overload: a null array yields a
						// null status, anything else is decoded as UTF-8.
						byte[] __obj = readByteArray(_p4_data_input);
						if(__obj == null){
							_result = null;
						} else {
							try {
								_result = new String(__obj,  "UTF-8");
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						Object obj = _p4_input.readObject();														
						try {
							_result = (String)obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (String)P4ObjectBroker.init().narrow(obj, String.class);
						}
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The fallback resends applicationName with writeObject under the plain name
					// and reads the result as an object.
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						_p4_call = p4_newCall("getApplicationStatus(java.lang.String)");
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(applicationName);
						p4_invoke(_p4_call);
						P4ObjectInput _p4_input = null;
						_p4_input = _p4_call.getResultStream();
						String _result = null;
						Object obj = _p4_input.readObject();														
						try {
							_result = (String)obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (String)P4ObjectBroker.init().narrow(obj, String.class);
						}
						return _result;
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)(Object) P4ObjectBroker.init().getException(1, "p4_0011" , tr);
			} finally {
				p4_done(_p4_call);
			}
		}
	}

	/**
	 * Lists containers for the given property array. This method has no optimized variant: the
	 * remote path always uses the plain signature and object serialization, whatever
	 * supportOptimization reports, so nothing here retries on NoSuchOperationException.
	 */
	public String[] listContainers(String[] properties) throws RemoteException {
		if (isLocal) {
			if (p4remote != null) {
				java.rmi.Remote delegate_reference = p4remote.delegate();
				try	{
					DeployServiceExt $_RemoteInterface_ = null;
					try {
						$_RemoteInterface_ = (DeployServiceExt)delegate_reference;
					} catch (ClassCastException rex) {
						Object[] params = {properties};
						// String[].class is the parameter type used in the lookup, so only a
						// method taking a single String array matches.
						Class[] p = {String[].class};
						try {
							// On the reflective route the returned array goes through p4_replicate
							// and is then narrowed to String[]; the direct call below returns the
							// delegate's array as received.
							return (java.lang.String[])(String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate_reference,"listContainers",params,p)),String[].class);
						} catch (NoSuchMethodException nsme) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
						} catch (IllegalAccessException iae) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
						} catch (InvocationTargetException ite) {
							Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
							
							if(cause instanceof RemoteException){
							    throw (RemoteException)cause;
							}  
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", cause);
						}
					}
					return $_RemoteInterface_.listContainers(properties);
				} catch (RuntimeException rex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <listContainers>");
					P4Logger.getLocation().debugT(this.getClass() + " method <listContainers>" + rex.getMessage());
					throw rex;
				} catch (RemoteException ex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <listContainers>");
					P4Logger.getLocation().debugT(this.getClass() + " method<listContainers>" + ex.getMessage());
					throw (RemoteException)p4_replicate(ex);
				}
				
			} else {
				throw new NoSuchObjectException("");
			}
		} else {
			Call _p4_call = null;
			try {
				// The whole array, null included, is written as one object, and the result comes
				// back the same way.
				_p4_call = p4_newCall("listContainers(java.lang.String[])");
				P4ObjectOutput out = _p4_call.getOutputStream();
				out.writeObject(properties);
				p4_invoke(_p4_call);
				P4ObjectInput _p4_input = null;
				_p4_input = _p4_call.getResultStream();
				String[] _result = null;
				Object obj = _p4_input.readObject();														
				try {
					// The result is cast to String[]; narrow is used only when that cast fails.
					_result = (String[])obj;
				} catch (java.lang.ClassCastException ex) {
					_result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
				}
				return _result;
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <listContainers> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)(Object) P4ObjectBroker.init().getException(1, "p4_0011" , tr);
			} finally {
				p4_done(_p4_call);
			}
		}
	}

	/**
	 * Fetches a ContainerInfo for a container name and a component type. Unlike the other methods,
	 * both local routes pass the result through p4_replicate and narrow. On the remote path, only
	 * the arguments use the optimized byte-array form.
	 */
	public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(String containerName, String componentType) throws RemoteException {
		if (isLocal) {
			if (p4remote != null) {
				java.rmi.Remote delegate_reference = p4remote.delegate();
				try	{
					DeployServiceExt $_RemoteInterface_ = null;
					try {
						$_RemoteInterface_ = (DeployServiceExt)delegate_reference;
					} catch (ClassCastException rex) {
						Object[] params = {containerName, componentType};
						// Two String parameter types, in the order name then component type,
						// select the method on the delegate.
						Class[] p = {String.class, String.class};
						try {
							// The reflective result is replicated and then narrowed to
							// ContainerInfo before it is returned.
							return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate_reference,"getContainerInfo",params,p)),com.sap.engine.services.deploy.container.ContainerInfo.class);
						} catch (NoSuchMethodException nsme) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
						} catch (IllegalAccessException iae) {
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1,"p4_0024",iae);
						} catch (InvocationTargetException ite) {
							Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
							
							if(cause instanceof RemoteException){
							    throw (RemoteException)cause;
							}  
							throw (P4RuntimeException)(Object)P4ObjectBroker.init().getException(1, "p4_0026", cause);
						}
					}
					// The direct call's result goes through the same replicate-and-narrow step as
					// the reflective route, so both local routes treat the result alike.
					return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate($_RemoteInterface_.getContainerInfo(containerName, componentType)),com.sap.engine.services.deploy.container.ContainerInfo.class);
				} catch (RuntimeException rex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getContainerInfo>");
					P4Logger.getLocation().debugT(this.getClass() + " method <getContainerInfo>" + rex.getMessage());
					throw rex;
				} catch (RemoteException ex) {
					P4Logger.getCategory().logT(100,P4Logger.getLocation(),"P4 Call exception: Exception in execute <getContainerInfo>");
					P4Logger.getLocation().debugT(this.getClass() + " method<getContainerInfo>" + ex.getMessage());
					throw (RemoteException)p4_replicate(ex);
				}
				
			} else {
				throw new NoSuchObjectException("");
			}
		} else {
			Call _p4_call = null;
			try {
				try	{
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						// The optimized name here carries the 1_p4_ prefix, not the 4_p4_ of
						// getApplicationStatus; each method keeps its own prefixed name.
						_p4_call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
					} else {
						_p4_call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						DataOptOutputStream dout = _p4_call.getDataOutputStream();
						// Both arguments are encoded like the Strings in getApplicationStatus:
						// UTF-8 bytes, or a null array for null, written in the order name then
						// component type.
						if (containerName == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, containerName.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
						if (componentType == null) {
							writeByteArray(dout, null);
						} else {
							try {
								writeByteArray(dout, componentType.getBytes("UTF-8"));
							} catch (UnsupportedEncodingException unsupportedencodingexception) {
								throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					} else {
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(containerName);
						out.writeObject(componentType);
					}
					p4_invoke(_p4_call);
					// the result always comes back as a serialized object
					P4ObjectInput _p4_input = null;
					_p4_input = _p4_call.getResultStream();
					com.sap.engine.services.deploy.container.ContainerInfo _result = null;
					Object obj = _p4_input.readObject();														
					try {
						// As in the other methods, a plain cast is tried first and the broker's
						// narrow is used only on ClassCastException.
						_result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
					} catch (java.lang.ClassCastException ex) {
						_result = (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The retry uses the plain name and writeObject for both arguments, then reads
					// the result exactly as the first attempt does.
					if (p4_getInfo() != null && ((p4_getInfo().supportOptimization()))) {
						_p4_call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
						P4ObjectOutput out = _p4_call.getOutputStream();
						out.writeObject(containerName);
						out.writeObject(componentType);
						p4_invoke(_p4_call);
						P4ObjectInput _p4_input = null;
						_p4_input = _p4_call.getResultStream();
						com.sap.engine.services.deploy.container.ContainerInfo _result = null;
						Object obj = _p4_input.readObject();														
						try {
							_result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
						} catch (java.lang.ClassCastException ex) {
							_result = (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
						}
						return _result;
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <getContainerInfo> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)(Object) P4ObjectBroker.init().getException(1, "p4_0011" , tr);
			} finally {
				// Releases the call on every exit, as the other methods do.
				p4_done(_p4_call);
			}
		}
	}
}
