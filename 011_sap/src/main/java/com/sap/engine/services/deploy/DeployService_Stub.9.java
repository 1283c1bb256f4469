package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

public class DeployService_Stub extends StubImpl implements DeployService {

	public void makeReferences(String vendor, String SCAName, ReferenceObject[] references) throws RemoteException {
		// The local path calls the server object in the same VM without opening a P4 call; a
		// missing remote object is reported as NoSuchObjectException.
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out_1 = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in_1 = p4_getReplicateInput(_p4_replicate_stream_out_1);
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				}
				catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in = p4_getReplicateInput(_p4_replicate_stream_out);
					// The array is copied through a paired replicate stream so the target, which
					// sits in another class loader, gets objects of its own classes; the caller's
					// array is not passed as is.
					Object[] _p4_params = new Object[] {vendor,SCAName,p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,references)};
					// The parameter type is replicated through the same stream pair so that
					// reflection looks up a method whose array type comes from the target's
					// loader.
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,(Class) p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,com.sap.engine.services.deploy.ReferenceObject[].class)};
					try { 
						p4_invokeReflect(_p4_targetImpl,"makeReferences",_p4_params,_p4_classes);
						return;
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// The target's exception is replicated so the caller can catch it under
						// its own classes; a RemoteException is rethrown as it is, anything else
						// is wrapped.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// Even when the cast works, the references are replicated and narrowed before the
				// call, so the target never shares array instances with the caller.
				_p4_targetImpl_1.makeReferences(vendor, SCAName,(ReferenceObject [])(ReferenceObject [])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(_p4_replicate_stream_in_1,_p4_replicate_stream_out_1,references),com.sap.engine.services.deploy.ReferenceObject[].class));
				return;
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <makeReferences>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <makeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<makeReferences>" + e.getMessage());
				// A RemoteException is replicated before it is rethrown so the caller sees it in
				// its own class loader's types.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The optimized name for makeReferences is created with the flag false, unlike
					// the String-only methods, and its arguments still go through the object
					// stream rather than as raw UTF-8 bytes.
					_p4_call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",false);
				}
				else {
					_p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
				}
				P4ObjectOutput _p4_out = _p4_call.getOutputStream();

				{
					// Arguments must be written in the declared order, vendor, SCAName and then
					// references, since the server reads them back in that sequence.
					_p4_out.writeObject(vendor);
				}

				{
					_p4_out.writeObject(SCAName);
				}

				{
					_p4_out.writeObject(references);
				}

				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				// A void method reads nothing back, but the result stream is still fetched, and
				// that is where a server-side failure reaches the caller.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The retry writes the arguments again in the same order, because the failed
					// optimized call cannot be reused.
					_p4_call = p4_newCall("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(SCAName);
					}

					{
						_p4_out.writeObject(references);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			// RemoteException is rethrown unchanged, so the generic handler below never wraps it.
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <makeReferences> " + _p4_e_3.getMessage());
			// Unchecked exceptions pass through as they are; only checked non-remote exceptions
			// get wrapped.
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			// The call is always released here, on success, on a failed retry, or when p4_newCall
			// failed and the call is still null.
			p4_done(_p4_call);
		}
	}

	public void removeReferences(String vendor, String SCAName, ReferenceObject[] references) throws RemoteException {
		// Local path: direct call in the same VM, no network call is built.
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out_1 = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in_1 = p4_getReplicateInput(_p4_replicate_stream_out_1);
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				}
				catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _p4_replicate_stream_out = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _p4_replicate_stream_in = p4_getReplicateInput(_p4_replicate_stream_out);
					// The array is replicated through the paired streams so the target gets
					// objects of its own class loader's types.
					Object[] _p4_params = new Object[] {vendor,SCAName,p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,references)};
					// The parameter class is replicated too, or the reflective lookup would search
					// for the caller's ReferenceObject[] type and find no match.
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,(Class) p4_replicateWithStreams(_p4_replicate_stream_in,_p4_replicate_stream_out,com.sap.engine.services.deploy.ReferenceObject[].class)};
					try { 
						p4_invokeReflect(_p4_targetImpl,"removeReferences",_p4_params,_p4_classes);
						return;
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// The target's exception is replicated; a RemoteException is rethrown
						// directly, anything else is wrapped.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// Even on a direct cast the references are replicated and narrowed first, so
				// caller and target never share the array.
				_p4_targetImpl_1.removeReferences(vendor, SCAName,(ReferenceObject [])(ReferenceObject [])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(_p4_replicate_stream_in_1,_p4_replicate_stream_out_1,references),com.sap.engine.services.deploy.ReferenceObject[].class));
				return;
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeReferences>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeReferences>" + e.getMessage());
				// The RemoteException is replicated before it is rethrown.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// As in makeReferences, the flag is false here and the reference array is
					// written as an object, not as bytes.
					_p4_call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])",false);
				}
				else {
					_p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
				}
				P4ObjectOutput _p4_out = _p4_call.getOutputStream();

				{
					// Arguments must be written in the declared order, which the server reads in
					// the same sequence.
					_p4_out.writeObject(vendor);
				}

				{
					_p4_out.writeObject(SCAName);
				}

				{
					_p4_out.writeObject(references);
				}

				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				// A void method reads nothing back, but the result stream is still fetched so a
				// server-side failure still reaches the caller.
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The retry writes the arguments again in the same order, because the failed
					// optimized call cannot be reused.
					_p4_call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(SCAName);
					}

					{
						_p4_out.writeObject(references);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeReferences> " + _p4_e_3.getMessage());
			// Unchecked exceptions pass through; only checked non-remote exceptions get wrapped.
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			// Releases the call on every exit path, including when it is still null.
			p4_done(_p4_call);
		}
	}

	public String getApplicationStatus(String vendor, String aplName, String gridName) throws RemoteException {
		// Local path: direct call in the same VM, no network call is built.
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				} catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					Object[] _p4_params = new Object[] {vendor,aplName,gridName};
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class,java.lang.String.class};
					try { 
						return (java.lang.String) p4_invokeReflect(_p4_targetImpl,"getApplicationStatus",_p4_params,_p4_classes); 
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// RemoteException from the target passes through after replication; other
						// throwables are wrapped in a P4RuntimeException.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				return  _p4_targetImpl_1.getApplicationStatus(vendor, aplName, gridName);
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatus>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatus>" + e.getMessage());
				// The RemoteException is replicated before it is rethrown.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The optimized operation name carries a numeric prefix and a boolean flag;
					// both must match what the server registers, or it answers with
					// NoSuchOperationException and the plain retry below runs instead.
					_p4_call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)",true);
				}
				else {
					_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
				}
				P4ObjectOutput _p4_out;
				com.sap.engine.services.rmi_p4.DataOptOutputStream _p4_dout; 
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_dout = _p4_call.getDataOutputStream();
					// On the optimized path each String travels as a UTF-8 byte array, and null is
					// sent as a null array, so the receiver can tell null apart from "" (which
					// becomes a zero-length array).
					if(vendor == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, vendor.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if(aplName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, aplName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if(gridName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, gridName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					_p4_out = _p4_call.getOutputStream();

					{
						// Plain encoding: each String goes through writeObject, in declared order.
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(aplName);
					}

					{
						_p4_out.writeObject(gridName);
					}

				}
				p4_invoke(_p4_call);
				com.sap.engine.services.rmi_p4.DataOptInputStream _p4_din = null;
				P4ObjectInput _p4_in = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_din = _p4_call.getDataResultStream();
				}
				else {
					_p4_in = _p4_call.getResultStream();
				}

				String _p4_result = null;
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The optimized reply mirrors the request encoding: a null array decodes to a
					// null result, any other array is read as UTF-8, so "" comes back as "".
					byte[] barray = readByteArray(_p4_din);
					if(barray == null) {
						_p4_result = null;
					}
					else {
						try {
							_p4_result = new String(barray, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					Object _p4_result_obj = _p4_in.readObject();

					try {
						// The plain path may return an object the direct cast rejects; narrow
						// converts it to String.
						_p4_result = (java.lang.String) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,java.lang.String.class);
					}

				}
				return  _p4_result;
			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The retry uses the plain signature and the object stream on both sides, so
					// its result is read with readObject, whatever the optimization setting.
					_p4_call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(aplName);
					}

					{
						_p4_out.writeObject(gridName);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

					java.lang.String _p4_result = null;
					Object _p4_result_obj = _p4_in.readObject();

					try {
						_p4_result = (java.lang.String) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,java.lang.String.class);
					}

					return  _p4_result;
				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatus> " + _p4_e_3.getMessage());
			// Unchecked exceptions pass through; only checked non-remote exceptions get wrapped.
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			// Releases the call on every exit path, including after a return.
			p4_done(_p4_call);
		}
	}

	public com.sap.engine.lib.io.SerializableFile getClientJar(String vendor, String scaName) throws RemoteException {
		// Local path: direct call in the same VM, no network call is built.
		if (isLocal) {
			if (p4remote == null) throw new NoSuchObjectException("");
			java.rmi.Remote _p4_targetImpl = p4remote.delegate();
			try {
				DeployService _p4_targetImpl_1 = null;
				try {
					_p4_targetImpl_1 = (DeployService) _p4_targetImpl;
				} catch (java.lang.ClassCastException _p4_e) {
					// the target is not loaded by our class loader; call it through reflection
					Object[] _p4_params = new Object[] {vendor,scaName};
					Class[] _p4_classes = new Class[] {java.lang.String.class,java.lang.String.class};
					try { 
						// The returned file is replicated and then narrowed, so the caller gets an
						// object typed for its own class loader.
						return  (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_p4_targetImpl,"getClientJar",_p4_params,_p4_classes)),com.sap.engine.lib.io.SerializableFile.class); 
					} catch(java.lang.NoSuchMethodException _p4_e_0) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0022",_p4_e_0)); 
					} catch(java.lang.IllegalAccessException _p4_e_1) { 
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0024",_p4_e_1)); 
					} catch(java.lang.reflect.InvocationTargetException _p4_e_2) {
						// RemoteException from the target passes through after replication; other
						// throwables are wrapped in a P4RuntimeException.
						java.lang.Throwable _p4_target_exception = (java.lang.Throwable) p4_replicate(((java.lang.reflect.InvocationTargetException)_p4_e_2).getTargetException());
						if (_p4_target_exception instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) _p4_target_exception;
						else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0026",_p4_target_exception));
					}
				}
				// The direct path also replicates the result, so the caller never holds the
				// instance the target returned.
				return  (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate( _p4_targetImpl_1.getClientJar(vendor, scaName)),com.sap.engine.lib.io.SerializableFile.class);
			} catch (RuntimeException e) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getClientJar>" + e.getMessage());
				throw e;
			} catch (java.rmi.RemoteException e) { 
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getClientJar>" + e.getMessage());
				// The RemoteException is replicated before it is rethrown.
				throw (java.rmi.RemoteException) p4_replicate(e);
			}
		}
		Call _p4_call = null;
		try {
			try {
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// Same optimized naming as the other methods; the prefix and flag must agree
					// with the server's table for getClientJar.
					_p4_call = p4_newCall("1_p4_getClientJar(java.lang.String,java.lang.String)",true);
				}
				else {
					_p4_call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
				}
				P4ObjectOutput _p4_out;
				com.sap.engine.services.rmi_p4.DataOptOutputStream _p4_dout; 
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					_p4_dout = _p4_call.getDataOutputStream();
					if(vendor == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, vendor.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					if(scaName == null) {
						writeByteArray(_p4_dout, null);
					}
					else {
						try {
							writeByteArray(_p4_dout, scaName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
				} else {
					_p4_out = _p4_call.getOutputStream();

					{
						// Plain encoding: each name goes through writeObject, in declared order.
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(scaName);
					}

				}
				p4_invoke(_p4_call);
				P4ObjectInput _p4_in = null;
				_p4_in = _p4_call.getResultStream();

				com.sap.engine.lib.io.SerializableFile _p4_result = null;
				Object _p4_result_obj = _p4_in.readObject();

				try {
					// When the direct cast fails the result is narrowed to SerializableFile
					// instead.
					_p4_result = (com.sap.engine.lib.io.SerializableFile) _p4_result_obj;
				} catch(java.lang.ClassCastException _p4_e_0) {
					_p4_result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,com.sap.engine.lib.io.SerializableFile.class);
				}

				return  _p4_result;
			}
			catch (NoSuchOperationException _p4_e) {
				// the server does not know the optimized operation; retry with the plain signature
				if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
					// The retry writes both names again in the same order on a fresh plain call.
					_p4_call = p4_newCall("getClientJar(java.lang.String,java.lang.String)");
					P4ObjectOutput _p4_out = _p4_call.getOutputStream();

					{
						_p4_out.writeObject(vendor);
					}

					{
						_p4_out.writeObject(scaName);
					}

					p4_invoke(_p4_call);
					P4ObjectInput _p4_in = null;
					_p4_in = _p4_call.getResultStream();

					com.sap.engine.lib.io.SerializableFile _p4_result = null;
					Object _p4_result_obj = _p4_in.readObject();

					try {
						_p4_result = (com.sap.engine.lib.io.SerializableFile) _p4_result_obj;
					} catch(java.lang.ClassCastException _p4_e_0) {
						_p4_result = (com.sap.engine.lib.io.SerializableFile) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4_result_obj,com.sap.engine.lib.io.SerializableFile.class);
					}

					return  _p4_result;
				}
				else 
					 throw _p4_e;
			}
		} 
		catch (RemoteException _p4_re_0) { 
			throw _p4_re_0;
		} 
		catch (Exception _p4_e_3) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getClientJar> " + _p4_e_3.getMessage());
			// Unchecked exceptions pass through; only checked non-remote exceptions get wrapped.
			if (RuntimeException.class.isAssignableFrom(_p4_e_3.getClass())) 
				throw (RuntimeException)_p4_e_3;

			throw (com.sap.engine.services.rmi_p4.P4RuntimeException)(com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",_p4_e_3));
		} 
		finally {
			// Releases the call on every exit path, including after a return.
			p4_done(_p4_call);
		}
	}
}
