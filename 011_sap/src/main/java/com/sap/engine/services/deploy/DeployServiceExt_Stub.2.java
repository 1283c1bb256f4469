package com.sap.engine.services.deploy;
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
import java.util.Map;

/**
 * P4 stub for DeployServiceExt. Each remote-call method runs locally or
 * marshals its arguments over the P4 call channel.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {
@Override
public void removeInterface(String param0, String param1) throws RemoteException {
	// In-process shortcut. The target is invoked directly through the delegate instead of over P4,
	// and it fails with NoSuchObjectException when no remote object is bound.
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				// If the delegate does not implement DeployServiceExt, the cast fails and the
				// method is looked up reflectively by name and String parameter types.
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0, param1};
				Class[] cls = new Class[]{String.class, String.class};
				try {
					p4_invokeReflect(r, "removeInterface", obj, cls);
					return;
				} catch (NoSuchMethodException nsme) {
					// Lookup and access failures, and non-remote exceptions thrown by the target,
					// are converted to P4RuntimeException with distinct codes. A target
					// RemoteException passes through p4_replicate and is rethrown as is.
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			iface.removeInterface(param0, param1);
			return;
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
			P4Logger.getLocation().debugT(getClass() + " method <removeInterface>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
			P4Logger.getLocation().debugT(getClass() + " method<removeInterface>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
				call = p4_newCall("4_p4_removeInterface(java.lang.String,java.lang.String)", true);
			} else {
				call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
			}
		
			// Arguments must be written in the same encoding the call was opened with: the object
			// stream for the plain operation name, the data stream for the optimized one.
			if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
					out.writeObject(param1);

			} else {
				DataOptOutputStream doo = call.getDataOutputStream();
				
				// A null argument is written as a null byte array rather than skipped, so the two
				// arguments keep their positions in the stream.
				if (param0 == null) {
					writeByteArray(doo, null);
				} else {
					try {
						// Strings go over the optimized channel as UTF-8 bytes. A missing UTF-8
						// charset is reported as an unchecked UnsupportedCharsetException, which
						// the outer handler rethrows unchanged.
						writeByteArray(doo, param0.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
				if (param1 == null) {
					writeByteArray(doo, null);
				} else {
					try {
						writeByteArray(doo, param1.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}
			}
			
			p4_invoke(call);
			
			P4ObjectInput in = null;
			DataOptInputStream dataIn = null;
			// The result stream is chosen to match the request encoding. No value is read from it
			// because the method returns void.
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				dataIn = call.getDataResultStream();
			} else {
				in = call.getResultStream();
			}
			
		} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
			// When the peer rejects the optimized operation name, the call is retried once with
			// the plain name and object serialization. If the plain call was already used, there
			// is nothing to fall back to, so the exception propagates.
			if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(param0);
				out.writeObject(param1);
			} else {
				throw ne;
			}
				
			p4_invoke(call);
			P4ObjectInput in = null;
			in = call.getResultStream();
		}
	} catch (java.rmi.RemoteException re) {
		throw re;
	} catch (Exception th) {
		P4Logger.getLocation().debugT(getClass() + "method <removeInterface> " + th.getMessage());
		// Runtime exceptions leave unchanged. Checked exceptions other than RemoteException are
		// wrapped as P4RuntimeException "p4_0011", so callers only see RemoteException or
		// unchecked types.
		if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
	} finally {
		// This runs on every path, including after the fallback call, so the call in use at that
		// point is the one released.
		p4_done(call);
	}
}
@Override
public java.util.Map getReferencesFrom(String param0, String param1) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0, param1};
				Class[] cls = new Class[]{String.class, String.class};
				try {
					// The reflective result goes through p4_replicate and is then narrowed to Map,
					// the same as the direct call below.
					return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(r, "getReferencesFrom", obj, cls)), java.util.Map.class);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(iface.getReferencesFrom(param0, param1)), java.util.Map.class);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
			P4Logger.getLocation().debugT(getClass() + " method <getReferencesFrom>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
			P4Logger.getLocation().debugT(getClass() + " method<getReferencesFrom>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					// The optimized path only changes how arguments are sent. The result below is
					// always read as an object from the object result stream.
					call = p4_newCall("1_p4_getReferencesFrom(java.lang.String,java.lang.String)", true);
				} else {
					call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);
						out.writeObject(param1);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if (param1 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param1.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				P4ObjectInput in = null;
				
				in = call.getResultStream();
				
				java.util.Map _result = null;
				Object o = in.readObject();
				try {
				    // A plain cast is tried first. Narrowing through the broker is used only when
				    // the returned object is not directly a Map.
				    _result = (java.util.Map)o;
				} catch (ClassCastException c) {
				    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
				}
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				// The retry uses the plain name with object serialization, and its result is
				// decoded the same way as the first attempt.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
					out.writeObject(param1);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			java.util.Map _result = null;
			Object o = in.readObject();
			try {
			    _result = (java.util.Map)o;
			} catch (ClassCastException c) {
			    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
			}
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <getReferencesFrom> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}
@Override
public java.util.Map getReferencesTo(String param0) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0};
				Class[] cls = new Class[]{String.class};
				try {
					return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(r, "getReferencesTo", obj, cls)), java.util.Map.class);
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(iface.getReferencesTo(param0)), java.util.Map.class);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
			P4Logger.getLocation().debugT(getClass() + " method <getReferencesTo>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
			P4Logger.getLocation().debugT(getClass() + " method<getReferencesTo>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					// Same scheme as getReferencesFrom: optimized argument encoding, but the Map
					// result is read from the object stream.
					call = p4_newCall("1_p4_getReferencesTo(java.lang.String)", true);
				} else {
					call = p4_newCall("getReferencesTo(java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				P4ObjectInput in = null;
				
				in = call.getResultStream();
				
				java.util.Map _result = null;
				Object o = in.readObject();
				try {
				    _result = (java.util.Map)o;
				} catch (ClassCastException c) {
				    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
				}
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				// The fallback for a peer that does not know the optimized operation name. Without
				// optimization the failure is rethrown.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("getReferencesTo(java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			java.util.Map _result = null;
			Object o = in.readObject();
			try {
			    _result = (java.util.Map)o;
			} catch (ClassCastException c) {
			    _result = (java.util.Map)P4ObjectBroker.init().narrow(o, java.util.Map.class);
			}
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <getReferencesTo> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}
@Override
public boolean isDeployed(String param0) throws RemoteException {
	if (isLocal) {

		if (p4remote == null) {
			throw new NoSuchObjectException("");
		}
		Remote r = p4remote.delegate();
		try {
			DeployServiceExt iface = null;
			try {
				iface = (DeployServiceExt) r;
			} catch(ClassCastException c) {
				Object[] obj = new Object[]{param0};
				Class[] cls = new Class[]{String.class};
				try {
					// Reflection returns the boxed Boolean, which is unboxed here. A null return
					// would raise NullPointerException, which is logged by the RuntimeException
					// handler and then rethrown.
					return ((java.lang.Boolean)p4_invokeReflect(r, "isDeployed", obj, cls)).booleanValue();
				} catch (NoSuchMethodException nsme) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch (InvocationTargetException ite) {
					Throwable th = (Throwable)p4_replicate(ite.getTargetException());
					if (th instanceof RemoteException) {
						throw (RemoteException)th;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", th);
					}
				}
			}
			return iface.isDeployed(param0);
		} catch (RuntimeException e) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
			P4Logger.getLocation().debugT(getClass() + " method <isDeployed>" + e.getMessage());
			throw e;
		} catch (RemoteException re) {
			P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
			P4Logger.getLocation().debugT(getClass() + " method<isDeployed>" + re.getMessage());
			throw (RemoteException)p4_replicate(re);
		}
	}
	Call call = null;
	try {
		try {
			try {
				if (p4_getInfo()!= null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("4_p4_isDeployed(java.lang.String)", true);
				} else {
					call = p4_newCall("isDeployed(java.lang.String)");
				}
			
				if (p4_getInfo()== null || !p4_getInfo().supportOptimization()) {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(param0);

				} else {
					DataOptOutputStream doo = call.getDataOutputStream();
					
					if (param0 == null) {
						writeByteArray(doo, null);
					} else {
						try {
							writeByteArray(doo, param0.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				}
				
				p4_invoke(call);
				
				P4ObjectInput in = null;
				DataOptInputStream dataIn = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					dataIn = call.getDataResultStream();
				} else {
					in = call.getResultStream();
				}
				
				boolean _result = false;
				// On the optimized path the boolean comes from the data result stream. Reading it
				// from the other stream would not match what the peer wrote.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_result = dataIn.readBoolean();
				} else {
					_result = in.readBoolean();
				}
				
				return _result;
			} catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException ne) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("isDeployed(java.lang.String)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(param0);
				} else {
					throw ne;
			}
			p4_invoke(call);
		P4ObjectInput in = null;
			
			in = call.getResultStream();
			
			// After a fallback the reply always uses object serialization, so the boolean is read
			// from the object stream.
			boolean _result = false;
			_result = in.readBoolean();
			
			return _result;
			}
		} catch (java.rmi.RemoteException re) {
			throw re;
		} catch (Exception th) {
			P4Logger.getLocation().debugT(getClass() + "method <isDeployed> " + th.getMessage());
			if (java.lang.RuntimeException.class.isAssignableFrom(th.getClass())) throw (java.lang.RuntimeException)th;
			throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", th);
		}
	} finally {
		p4_done(call);
	}
}
}
