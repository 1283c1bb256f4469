/*
 * Client-side proxy for RemoteParamsFactory that forwards each of its three methods either
 * straight to an in-process servant or across the P4 remote-call layer. When isLocal is set, the
 * servant comes from p4remote.delegate() and is called directly, or reflectively when it is not an
 * instance of the interface seen here. In that case results and rethrown checked exceptions pass
 * through p4_replicate, and results are narrowed to the declared type. Otherwise each method opens
 * a Call, writes its arguments, invokes it, reads one result object and releases the call in a
 * finally block. String arguments may travel as length-prefixed UTF-8 byte arrays on the optimized
 * protocol, and the static Class fields are shared caches filled on first use by classForName.
 */
package com.sap.engine.services.dc.cm.params;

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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Inherits isLocal, p4remote and the p4_* call helpers from StubImpl; each interface method below
 * branches first on isLocal.
 */
public class RemoteParamsFactory_Stub extends StubImpl
implements RemoteParamsFactory {

	/**
	 * Returns the shared operations array itself, so callers see the same instance the stub uses.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Operation signatures this stub can invoke; each string must match exactly what the methods
	 * pass to p4_newCall. Entries prefixed 1_p4_ are the optimized variants used for createParam
	 * and createParamManager when the peer reports supportOptimization; createParams has no such
	 * variant.
	 */
	private static final String[] operations = {"createParam(java.lang.String,java.lang.String)", "1_p4_createParam(java.lang.String,java.lang.String)", "createParams(java.util.Map)", "createParamManager()", "1_p4_createParamManager()"};
	// Lazily resolved Class objects used for narrowing and reflective invocation
	static Class stringClass;
	static Class paramClass;
	static Class runtimeExceptionClass;
	static Class mapClass;
	static Class paramArrayClass;
	static Class paramManagerClass;
	/**
	 * Sends two strings and returns the created Param. Local calls reach the servant directly;
	 * remote calls prefer the optimized operation and fall back to the plain one when
	 * NoSuchOperationException is thrown.
	 */
	public Param createParam(String _param0, String _param1)
	throws RemoteParamsFactoryException {
		if (isLocal) {
			// A local stub with no remote reference cannot reach a servant, so it fails at once
			// with a P4RuntimeException built by the broker from a message key.
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote _servant;
			try {
				// delegate() can report the servant as gone; that case is turned into the same
				// unchecked error as a missing reference.
				_servant = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				RemoteParamsFactory _instance = null;
				try {
					// The cast fails when the servant is not an instance of RemoteParamsFactory as
					// this stub's class sees it; the catch then calls the method reflectively by
					// name and parameter types instead.
					_instance = (RemoteParamsFactory)_servant;
				} catch (ClassCastException rex) {
					Object[] params = {_param0, _param1};
					// Both entries are String.class; the first ternary fills the cache, so the
					// second only reads it.
					Class[] p = {stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass};
					try {
						return (Param) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_servant, "createParam", params, p)), paramClass == null ? paramClass = classForName("com.sap.engine.services.dc.cm.params.Param") : paramClass);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The servant's own exception is unwrapped and passed through
						// p4_replicate; only RemoteParamsFactoryException keeps its declared type,
						// and anything else becomes a P4RuntimeException.
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof RemoteParamsFactoryException) {
							throw (RemoteParamsFactoryException) target;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				// Direct path: the servant's result goes through p4_replicate and is then narrowed
				// to Param before it is returned.
				return (Param) P4ObjectBroker.init().narrow(p4_replicate(_instance.createParam(_param0, _param1)), paramClass == null ? paramClass = classForName("com.sap.engine.services.dc.cm.params.Param") : paramClass);
			} catch (RuntimeException rex) {
				// Unchecked failures are logged and rethrown as they are, while the checked
				// factory exception below is logged and rethrown after passing through
				// p4_replicate.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParam" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "createParam" + ">" + rex.getMessage());
				throw rex;
			} catch (RemoteParamsFactoryException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParam" + ">");
				P4Logger.getLocation().debugT(getClass() + " method<" + "createParam" + ">" + ex.getMessage());
				throw (RemoteParamsFactoryException) p4_replicate(ex);
			}
		}
		Call p4call_currentCall = null;
		try {
			try {
				// The info check runs twice, once to pick the operation name and once to pick the
				// stream, so both choices agree as long as p4_getInfo gives the same answer each
				// time.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					p4call_currentCall = p4_newCall("1_p4_createParam(java.lang.String,java.lang.String)", true);
				} else {
					p4call_currentCall = p4_newCall("createParam(java.lang.String,java.lang.String)");
				}
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = p4call_currentCall.getDataOutputStream();
					// On the optimized stream each string is written as a length-prefixed UTF-8
					// byte array; null goes as length -1 through writeByteArray, so null and empty
					// strings stay distinct.
					if (_param0 == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, _param0.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if (_param1 == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, _param1.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					// Plain protocol: the arguments are serialized as objects in parameter order.
					P4ObjectOutput out = p4call_currentCall.getOutputStream();
					out.writeObject(_param0);
					out.writeObject(_param1);
				}
				p4_invoke(p4call_currentCall);
				P4ObjectInput byteCodeInput = null;
				byteCodeInput = p4call_currentCall.getResultStream();
				Param _result = null;
				// The result is cast directly when its class matches; otherwise the broker's
				// narrow converts it to Param.
				Object obj = byteCodeInput.readObject();
				try {
					_result = (Param)obj;
				} catch (ClassCastException ex) {
					_result = (Param)P4ObjectBroker.init().narrow(obj, paramClass == null ? paramClass = classForName("com.sap.engine.services.dc.cm.params.Param") : paramClass);
				}
				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) {
				// Remote side lacks the optimized operation: retry with the plain one
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The fallback uses the plain operation and object serialization, never the
					// byte-array encoding.
					p4call_currentCall = p4_newCall("createParam(java.lang.String,java.lang.String)");
					P4ObjectOutput out = p4call_currentCall.getOutputStream();
					out.writeObject(_param0);
					out.writeObject(_param1);
					p4_invoke(p4call_currentCall);
					P4ObjectInput byteCodeInput = null;
					byteCodeInput = p4call_currentCall.getResultStream();
					Param _result = null;
					Object obj = byteCodeInput.readObject();
					try {
						_result = (Param)obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (Param)P4ObjectBroker.init().narrow(obj, paramClass == null ? paramClass = classForName("com.sap.engine.services.dc.cm.params.Param") : paramClass);
						return _result;
					}
				} else {
					// Without optimization the plain call itself was refused, so there is nothing
					// to retry and the exception falls into the outer handler below.
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteParamsFactoryException ex) {
			// The declared checked exception passes through untouched; any other exception is
			// logged, with runtime ones rethrown and checked ones wrapped in a P4RuntimeException.
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(getClass() + "method <" + "createParam" + ">" + " "  + tr.getMessage());
			// The RuntimeException class is cached lazily like the others and tested with
			// isAssignableFrom, so every subclass is rethrown unwrapped.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			// Releases the call even when creating, invoking or reading fails.
			p4_done(p4call_currentCall);
		}
	}

	/**
	 * Sends a map and returns an array of Param; unlike the other methods there is no optimized
	 * operation, so the remote path is a single plain call with no fallback.
	 */
	public Param[] createParams(java.util.Map _param0)
	throws RemoteParamsFactoryException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote _servant;
			try {
				_servant = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				RemoteParamsFactory _instance = null;
				// This stream pair is created before the cast so that the direct call below can
				// pass the map through p4_replicateWithStreams before handing it to the servant.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream out1 = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					_instance = (RemoteParamsFactory)_servant;
				} catch (ClassCastException rex) {
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outt = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inn = p4_getReplicateInput(outt);
					// The reflective branch uses its own stream pair and passes both the map and
					// the Map class object through p4_replicateWithStreams, so the argument and
					// its parameter type come through the same replication.
					Object[] params = {p4_replicateWithStreams(inn, outt, _param0)};
					Class[] p = {(Class) p4_replicateWithStreams(inn, outt, mapClass == null ? mapClass = classForName("java.util.Map") : mapClass)};
					try {
						// paramArrayClass is resolved from the JVM binary name for Param[], since
						// Class.forName loads array classes by that descriptor form.
						return (Param[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_servant, "createParams", params, p)), paramArrayClass == null ? paramArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.params.Param;") : paramArrayClass);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof RemoteParamsFactoryException) {
							throw (RemoteParamsFactoryException) target;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				// The replicated map is narrowed back to Map before the call, and the returned
				// array goes through p4_replicate and is narrowed to Param[].
				return (Param[]) P4ObjectBroker.init().narrow(p4_replicate(_instance.createParams((java.util.Map) P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, _param0), mapClass == null ? mapClass = classForName("java.util.Map") : mapClass))), paramArrayClass == null ? paramArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.params.Param;") : paramArrayClass);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParams" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "createParams" + ">" + rex.getMessage());
				throw rex;
			} catch (RemoteParamsFactoryException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParams" + ">");
				P4Logger.getLocation().debugT(getClass() + " method<" + "createParams" + ">" + ex.getMessage());
				throw (RemoteParamsFactoryException) p4_replicate(ex);
			}
		}
		Call p4call_currentCall = null;
		try {
			p4call_currentCall = p4_newCall("createParams(java.util.Map)");
			P4ObjectOutput out = p4call_currentCall.getOutputStream();
			out.writeObject(_param0);
			p4_invoke(p4call_currentCall);
			P4ObjectInput byteCodeInput = null;
			byteCodeInput = p4call_currentCall.getResultStream();
			Param[] _result = null;
			Object obj = byteCodeInput.readObject();
			try {
				_result = (Param[])obj;
			} catch (ClassCastException ex) {
				_result = (Param[])P4ObjectBroker.init().narrow(obj, paramArrayClass == null ? paramArrayClass = classForName("[Lcom.sap.engine.services.dc.cm.params.Param;") : paramArrayClass);
			}
			return _result;
		} catch (RemoteParamsFactoryException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(getClass() + "method <" + "createParams" + ">" + " "  + tr.getMessage());
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(p4call_currentCall);
		}
	}

	/**
	 * Takes no arguments, so the optimized and plain variants differ only in operation name; both
	 * branches below open a stream but write nothing to it.
	 */
	public ParamManager createParamManager()
	throws RemoteParamsFactoryException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote _servant;
			try {
				_servant = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				RemoteParamsFactory _instance = null;
				try {
					_instance = (RemoteParamsFactory)_servant;
				} catch (ClassCastException rex) {
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						return (ParamManager) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_servant, "createParamManager", params, p)), paramManagerClass == null ? paramManagerClass = classForName("com.sap.engine.services.dc.cm.params.ParamManager") : paramManagerClass);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof RemoteParamsFactoryException) {
							throw (RemoteParamsFactoryException) target;
						}
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				return (ParamManager) P4ObjectBroker.init().narrow(p4_replicate(_instance.createParamManager()), paramManagerClass == null ? paramManagerClass = classForName("com.sap.engine.services.dc.cm.params.ParamManager") : paramManagerClass);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParamManager" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "createParamManager" + ">" + rex.getMessage());
				throw rex;
			} catch (RemoteParamsFactoryException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "createParamManager" + ">");
				P4Logger.getLocation().debugT(getClass() + " method<" + "createParamManager" + ">" + ex.getMessage());
				throw (RemoteParamsFactoryException) p4_replicate(ex);
			}
		}
		Call p4call_currentCall = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					p4call_currentCall = p4_newCall("1_p4_createParamManager()", true);
				} else {
					p4call_currentCall = p4_newCall("createParamManager()");
				}
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = p4call_currentCall.getDataOutputStream();
				} else {
					P4ObjectOutput out = p4call_currentCall.getOutputStream();
				}
				p4_invoke(p4call_currentCall);
				P4ObjectInput byteCodeInput = null;
				byteCodeInput = p4call_currentCall.getResultStream();
				ParamManager _result = null;
				Object obj = byteCodeInput.readObject();
				try {
					_result = (ParamManager)obj;
				} catch (ClassCastException ex) {
					_result = (ParamManager)P4ObjectBroker.init().narrow(obj, paramManagerClass == null ? paramManagerClass = classForName("com.sap.engine.services.dc.cm.params.ParamManager") : paramManagerClass);
				}
				return _result;
			} catch (NoSuchOperationException notSupportedOptimizations) {
				// Remote side lacks the optimized operation: retry with the plain one
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Same plain operation and result handling as the non-optimized path above,
					// used when the optimized name is refused.
					p4call_currentCall = p4_newCall("createParamManager()");
					P4ObjectOutput out = p4call_currentCall.getOutputStream();
					p4_invoke(p4call_currentCall);
					P4ObjectInput byteCodeInput = null;
					byteCodeInput = p4call_currentCall.getResultStream();
					ParamManager _result = null;
					Object obj = byteCodeInput.readObject();
					try {
						_result = (ParamManager)obj;
						return _result;
					} catch (ClassCastException ex) {
						_result = (ParamManager)P4ObjectBroker.init().narrow(obj, paramManagerClass == null ? paramManagerClass = classForName("com.sap.engine.services.dc.cm.params.ParamManager") : paramManagerClass);
						return _result;
					}
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteParamsFactoryException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(getClass() + "method <" + "createParamManager" + ">" + " "  + tr.getMessage());
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException) tr;
			}
			throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
		} finally {
			p4_done(p4call_currentCall);
		}
	}

	/**
	 * Reads a length-prefixed byte array in the format writeByteArray produces: -1 gives null, 0
	 * an empty array, and a positive n loops until n bytes are read, since read may return fewer
	 * than asked. For n = 5, a first read of 3 leaves offset at 3 and a second read fills the last
	 * 2. Lengths below -1 return null.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length) throws IOException  {
		byte[] buffer = null;
		try{
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) return null;
			if (byteArrayLength == 0) return new byte[0];
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int offset = 0, readed = 0;
				// A read of -1 means the stream ended early and fails with EOFException.
				while((readed != -1) && (offset < byteArrayLength)) {
					readed = in.read(buffer, offset, (byteArrayLength - offset));
					if (readed == -1) {
						throw new java.io.EOFException();
					}
					offset += readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			// I/O failures are logged at debug level and as a throwing event, then rethrown
			// unchanged.
			P4Logger.getLocation().debugT(this +  ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same decoding as the P4ObjectInput overload, reading from the optimized data stream instead.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] buffer = null;
		try{
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) return null;
			if (byteArrayLength == 0) return new byte[0];
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int offset = 0, readed = 0;
				while((readed != -1) && (offset < byteArrayLength)) {
					readed = in.read(buffer, offset, (byteArrayLength - offset));
					if (readed == -1) {
						throw new java.io.EOFException();
					}
					offset += readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this +  ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Writes null as the int -1, an empty array as 0, and otherwise the length followed by the
	 * bytes; for example, a two-byte array becomes writeInt(2) and then those two bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException{
		try{
			if (data == null) out.writeInt(-1);
			else if ((data != null) && (data.length == 0)) out.writeInt(0);
			else {
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this +  ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same encoding for the plain object stream, sending the whole array in a single write call.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{
		try{
			if (data == null) out.writeInt(-1);
			else if ((data != null) && (data.length == 0)) out.writeInt(0);
			else {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

    /**
     * Resolves a class for the static caches and turns ClassNotFoundException into
     * NoClassDefFoundError with the original as its cause, so the ternary lookups need not handle
     * a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

	
}
