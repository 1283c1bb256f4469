/*
 * Implements the client side of DeployService for four operations, plus helpers that frame byte
 * arrays. Each operation first checks isLocal: when it is set, the operation calls the delegate of
 * p4remote in the same process, passing values through the p4_replicate helpers, and falls back to
 * reflection when the delegate does not implement DeployService. Otherwise it opens a P4 Call,
 * writes the arguments, invokes the call and reads the result. It prefers a numerically prefixed
 * operation name when p4_getInfo reports optimization support, and retries once under the plain
 * signature name if the peer answers with NoSuchOperationException. The writeByteArray helpers
 * write an int length (-1 for null, 0 for empty) followed by the bytes, which is the framing the
 * readByteArray helpers decode.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote P4 stub for the deploy service. Calls either go directly to a local
 * delegate (with replicated arguments) or are sent over a P4 call, falling back
 * to the non-optimized protocol when the optimized operation is not supported.
 */
public class DeployService_Stub extends StubImpl implements DeployService 
{

	/**
	 * Passes a callback and an array of application names to the deploy service. Because the
	 * method returns nothing, only exceptions carry information back to the caller.
	 */
	public  void registerDeployCallback(DeployCallback deployCallback, String application[]) throws RemoteException
	{
		// The local path needs p4remote to be set; without it the method throws
		// NoSuchObjectException with an empty message before touching the delegate.
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				DeployService ro = null;
				// These streams are created before the cast because the direct call after the
				// catch block passes the callback through them.
				ReplicateOutputStream _out = p4_getReplicateOutput();
				ReplicateInputStream _in = p4_getReplicateInput(_out);
				try {
					// If the delegate implements DeployService, it is called directly below;
					// otherwise the cast fails and the catch block calls the method by name
					// through reflection.
					ro = (DeployService)r; 
				} catch (ClassCastException ex) {
					// The reflective path obtains a fresh pair of replicate streams, replacing the
					// pair created above.
					_out = p4_getReplicateOutput();
					_in = p4_getReplicateInput(_out);
					Object[] p=  {p4_replicateWithStreams(_in,_out, deployCallback),application};
					// The callback's declared type goes through the same streams as the callback
					// argument, while the application array and the String[] type are passed as
					// they are.
					Class[] t= {((Class)p4_replicateWithStreams(_in,_out, DeployCallback.class)),String[].class};
					try {
						p4_invokeReflect(r, "registerDeployCallback", p, t);
					} catch (NoSuchMethodException ex_noSuch) {
						// Reflection failures become P4RuntimeException with code p4_0022 when the
						// method is not found and p4_0024 when it is not accessible. An exception
						// thrown inside the target is unwrapped and replicated; it is rethrown as
						// is when it is a RemoteException, and otherwise wrapped with p4_0026.
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex_noSuch);
					} catch (IllegalAccessException ex_il){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex_il);
					} catch (InvocationTargetException ex_tar) {
						Throwable _th = (Throwable)p4_replicate(ex_tar.getTargetException());
						if (_th instanceof RemoteException) 
							throw (RemoteException)_th;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _th);
					}
					// Returning here skips the direct call after the catch block, which needs ro
					// and would fail with ro still null.
					return;
				}
				// The callback is replicated and then narrowed back to DeployCallback before the
				// direct call; the application array goes through unchanged.
				ro.registerDeployCallback((DeployCallback)P4ObjectBroker.init().narrow(p4_replicateWithStreams(_in,_out, deployCallback),DeployCallback.class), application);

			} catch (RuntimeException rex) {
				// Runtime exceptions are logged at severity 100 and rethrown unchanged. Remote
				// exceptions get the same logging but are passed through p4_replicate before they
				// are rethrown.
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"registerDeployCallback"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method <"+"registerDeployCallback"+">"+rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"registerDeployCallback"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method<"+"registerDeployCallback"+">"+ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call _call = null;
			try {
				try {
					// With optimization support, the operation name carries the prefix 2_p4_ and
					// p4_newCall gets false as its second argument; otherwise the plain Java
					// signature serves as the operation name.
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						_call = p4_newCall("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",false);
					} else {
						_call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
					}
					// Arguments are written in parameter order, callback first, as serialized
					// objects.
					P4ObjectOutput _out = _call.getOutputStream();
					_out.writeObject(deployCallback);
					_out.writeObject(application);
					
					p4_invoke(_call);
					DataOptInputStream _in = null;
					P4ObjectInput _ret = null;
					
					// After p4_invoke the matching result stream is fetched: the data stream when
					// optimized, the object stream otherwise. No value is read from it because the
					// method is void.
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						    _in = _call.getDataResultStream();
					
					} else {
						_ret = _call.getResultStream();
					}
				
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// A NoSuchOperationException here means the peer lacks the prefixed operation.
					// When optimization was in use, the call is repeated once under the plain
					// signature; otherwise the exception is rethrown to the outer handler.
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						_call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");

						P4ObjectOutput _out = _call.getOutputStream();
						_out.writeObject(deployCallback);
						_out.writeObject(application);
						
						p4_invoke(_call);
						P4ObjectInput _ret = null;
						_ret = _call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				}
				
			} catch (RemoteException ex) {
				// A RemoteException passes through unchanged. Any other exception is logged at
				// debug level; runtime exceptions are rethrown as they are, and checked ones are
				// wrapped as P4RuntimeException with code p4_0011.
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method "+"<registerDeployCallback>"+" "+tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				// p4_done receives whatever _call holds when the method exits, which is null if
				// the first p4_newCall threw.
				p4_done(_call);
			}
			 
		}
	}


	/**
	 * Mirrors registerDeployCallback step for step. It differs only in the operation names it
	 * sends and the delegate method it calls, so any change to one method's protocol handling must
	 * be made in both.
	 */
	public  void unregisterDeployCallback(DeployCallback deployCallback, String application[]) throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				DeployService ro = null;
				ReplicateOutputStream _out = p4_getReplicateOutput();
				ReplicateInputStream _in = p4_getReplicateInput(_out);
				try {
					ro = (DeployService)r; 
				} catch (ClassCastException ex) {
					_out = p4_getReplicateOutput();
					_in = p4_getReplicateInput(_out);
					// The callback is replicated with the fresh streams and the array is passed as
					// is, just as in registration.
					Object[] p=  {p4_replicateWithStreams(_in,_out, deployCallback),application};
					Class[] t= {((Class)p4_replicateWithStreams(_in,_out, DeployCallback.class)),String[].class};
					try {
						p4_invokeReflect(r, "unregisterDeployCallback", p, t);
					} catch (NoSuchMethodException ex_noSuch) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex_noSuch);
					} catch (IllegalAccessException ex_il){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex_il);
					} catch (InvocationTargetException ex_tar) {
						Throwable _th = (Throwable)p4_replicate(ex_tar.getTargetException());
						if (_th instanceof RemoteException) 
							throw (RemoteException)_th;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _th);
					}
					return;
				}
				ro.unregisterDeployCallback((DeployCallback)P4ObjectBroker.init().narrow(p4_replicateWithStreams(_in,_out, deployCallback),DeployCallback.class), application);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"unregisterDeployCallback"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method <"+"unregisterDeployCallback"+">"+rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"unregisterDeployCallback"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method<"+"unregisterDeployCallback"+">"+ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call _call = null;
			try {
				try {
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						// The optimized name uses the same 2_p4_ prefix and false flag as
						// registration, so the peer must expose both prefixed forms.
						_call = p4_newCall("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])",false);
					} else {
						_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
					}
					P4ObjectOutput _out = _call.getOutputStream();
					_out.writeObject(deployCallback);
					_out.writeObject(application);
					
					p4_invoke(_call);
					DataOptInputStream _in = null;
					P4ObjectInput _ret = null;
					
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						    _in = _call.getDataResultStream();
					
					} else {
						_ret = _call.getResultStream();
					}
				
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The fallback resends the plain-signature operation with both arguments
					// serialized again, because the first call's output is not reused.
					if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
						_call = p4_newCall("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");

						P4ObjectOutput _out = _call.getOutputStream();
						_out.writeObject(deployCallback);
						_out.writeObject(application);
						
						p4_invoke(_call);
						P4ObjectInput _ret = null;
						_ret = _call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				}
				
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass()+"method "+"<unregisterDeployCallback>"+" "+tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(_call);
			}
			 
		}
	}


	/**
	 * Unlike the callback methods, this one returns a value. Its optimized form is a 1_p4_
	 * operation whose argument is written as raw bytes rather than as an object.
	 */
	public  ApplicationInformation  getApplicationInformation(java.lang.String applicationName) throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				DeployService ro = null;
				try {
					ro = (DeployService)r; 
				} catch (ClassCastException ex) {
					// The reflective path passes the String argument as is; only the returned
					// value goes through p4_replicate before it is narrowed to
					// ApplicationInformation.
					Object[] p=  {applicationName};
					Class[] t= {String.class};
					try {
						return (ApplicationInformation)P4ObjectBroker.init().narrow(  p4_replicate(p4_invokeReflect(r, "getApplicationInformation", p, t)), ApplicationInformation.class);
					} catch (NoSuchMethodException ex_noSuch) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex_noSuch);
					} catch (IllegalAccessException ex_il){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex_il);
					} catch (InvocationTargetException ex_tar) {
						Throwable _th = (Throwable)p4_replicate(ex_tar.getTargetException());
						if (_th instanceof RemoteException) 
							throw (RemoteException)_th;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _th);
					}
				}
				return (ApplicationInformation)P4ObjectBroker.init().narrow(  p4_replicate(ro.getApplicationInformation(applicationName)), ApplicationInformation.class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"getApplicationInformation"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method <"+"getApplicationInformation"+">"+rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"getApplicationInformation"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method<"+"getApplicationInformation"+">"+ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call _call = null;
			try {
				try {
					try {
						if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							// The optimized call passes true as the second argument, where the
							// void operations pass false.
							_call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)",true);
						} else {
							_call = p4_newCall("getApplicationInformation(java.lang.String)");
						}
						
						// On the optimized path the name travels as length-framed UTF-8 bytes. A
						// null name becomes the -1 marker and an empty name the 0 marker; for
						// example, "app" is written as length 3 followed by its three bytes.
						if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							DataOptOutputStream _dout = _call.getDataOutputStream();
							
							if( applicationName == null) {
								writeByteArray(_dout,null);
							} else {
								try {
									writeByteArray(_dout,applicationName.getBytes("UTF-8"));
								} catch (UnsupportedEncodingException e) {
									// Java platforms are required to support UTF-8, so this branch
									// only turns the checked encoding exception into an unchecked
									// UnsupportedCharsetException.
									throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
								}
							}
							
						} else {
							P4ObjectOutput _out = _call.getOutputStream();
							_out.writeObject(applicationName);
						}
						
						p4_invoke(_call);
						P4ObjectInput _ret = null;
						
						// Even on the optimized path the result is read as an object from
						// getResultStream, not from the data stream.
						_ret = _call.getResultStream();
						
						
						ApplicationInformation _exec_ret = null;
						Object _obj=_ret.readObject();
						// A direct cast is tried first; when the object is not an
						// ApplicationInformation instance, P4ObjectBroker.narrow is asked to
						// convert it.
						try {
							_exec_ret = (ApplicationInformation)_obj;
						} catch (ClassCastException ex) {
							_exec_ret = (ApplicationInformation)P4ObjectBroker.init().narrow(  _obj , ApplicationInformation.class);
						}
						return _exec_ret;
					} catch (NoSuchOperationException notSupportedOptimizations) {
						if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							// The fallback writes the name as a serialized object, not as framed
							// bytes, since it targets the plain-signature operation.
							_call = p4_newCall("getApplicationInformation(java.lang.String)");

							P4ObjectOutput _out = _call.getOutputStream();
							_out.writeObject(applicationName);
						
							p4_invoke(_call);
							P4ObjectInput _ret = null;
							_ret = _call.getResultStream();
							ApplicationInformation _exec_ret = null;
							Object _obj=_ret.readObject();
							try {
								_exec_ret = (ApplicationInformation)_obj;
							} catch (ClassCastException ex) {
								_exec_ret = (ApplicationInformation)P4ObjectBroker.init().narrow(  _obj , ApplicationInformation.class);
							}
							return _exec_ret;
						} else {
							throw notSupportedOptimizations;
						}
					}
				
				} catch (RemoteException ex) {
					// This try nests inside the one whose finally calls p4_done, so the call is
					// released even after an exception has been translated here.
					throw ex;
				} catch (Exception tr) {
					P4Logger.getLocation().debugT(this.getClass()+"method "+"<getApplicationInformation>"+" "+tr.getMessage());
					if (RuntimeException.class.isAssignableFrom(tr.getClass()))
						throw (RuntimeException)tr;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(_call);
			}
			 
		}
	}


	/**
	 * Takes no arguments, so the reflective call uses empty parameter and type arrays and the
	 * remote call writes no argument data.
	 */
	public  CMigrationStatistic  getCMigrationStatistic() throws RemoteException
	{
		if (isLocal) {
			if (p4remote == null) 
				throw new NoSuchObjectException("");
			Remote r = p4remote.delegate();
			try {
				DeployService ro = null;
				try {
					ro = (DeployService)r; 
				} catch (ClassCastException ex) {
					Object[] p=  {};
					Class[] t= {};
					try {
						// The reflective result goes through p4_replicate and is then narrowed to
						// CMigrationStatistic, matching the direct path below.
						return (CMigrationStatistic)P4ObjectBroker.init().narrow(  p4_replicate(p4_invokeReflect(r, "getCMigrationStatistic", p, t)), CMigrationStatistic.class);
					} catch (NoSuchMethodException ex_noSuch) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex_noSuch);
					} catch (IllegalAccessException ex_il){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex_il);
					} catch (InvocationTargetException ex_tar) {
						Throwable _th = (Throwable)p4_replicate(ex_tar.getTargetException());
						if (_th instanceof RemoteException) 
							throw (RemoteException)_th;
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _th);
					}
				}
				return (CMigrationStatistic)P4ObjectBroker.init().narrow(  p4_replicate(ro.getCMigrationStatistic()), CMigrationStatistic.class);

			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"getCMigrationStatistic"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method <"+"getCMigrationStatistic"+">"+rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100,P4Logger.getLocation(), "P4 Call exception: Exception in execute <"+"getCMigrationStatistic"+">");
				P4Logger.getLocation().debugT(this.getClass()+" method<"+"getCMigrationStatistic"+">"+ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call _call = null;
			try {
				try {
					try {
						if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							_call = p4_newCall("1_p4_getCMigrationStatistic()",true);
						} else {
							_call = p4_newCall("getCMigrationStatistic()");
						}
						
						if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							// The output stream is requested before p4_invoke even though nothing
							// is written to it; the returned stream is discarded.
							_call.getDataOutputStream();
							
						} else {
							_call.getOutputStream();
						}
						
						p4_invoke(_call);
						P4ObjectInput _ret = null;
						
						// As in getApplicationInformation, the result comes from the object result
						// stream on both paths.
						_ret = _call.getResultStream();
						
						
						CMigrationStatistic _exec_ret = null;
						Object _obj=_ret.readObject();
						try {
							_exec_ret = (CMigrationStatistic)_obj;
						} catch (ClassCastException ex) {
							_exec_ret = (CMigrationStatistic)P4ObjectBroker.init().narrow(  _obj , CMigrationStatistic.class);
						}
						return _exec_ret;
					} catch (NoSuchOperationException notSupportedOptimizations) {
						if ((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
							// The fallback mirrors the first attempt with the plain name, again
							// requesting an output stream without writing to it.
							_call = p4_newCall("getCMigrationStatistic()");

							_call.getOutputStream();
						
							p4_invoke(_call);
							P4ObjectInput _ret = null;
							_ret = _call.getResultStream();
							CMigrationStatistic _exec_ret = null;
							Object _obj=_ret.readObject();
							try {
								_exec_ret = (CMigrationStatistic)_obj;
							} catch (ClassCastException ex) {
								_exec_ret = (CMigrationStatistic)P4ObjectBroker.init().narrow(  _obj , CMigrationStatistic.class);
							}
							return _exec_ret;
						} else {
							throw notSupportedOptimizations;
						}
					}
				
				} catch (RemoteException ex) {
					throw ex;
				} catch (Exception tr) {
					P4Logger.getLocation().debugT(this.getClass()+"method "+"<getCMigrationStatistic>"+" "+tr.getMessage());
					if (RuntimeException.class.isAssignableFrom(tr.getClass()))
						throw (RuntimeException)tr;
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(_call);
			}
			 
		}
	}


	/**
	 * Decodes the framing that writeByteArray produces: an int length, where -1 gives null and 0
	 * gives a new empty array, followed by that many bytes.
	 */
	public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int availbleLength) throws java.io.IOException{
		byte ret[] = null;
		try {
			int len = in.readInt();
			if (len==-1) {
				return null;
			}
			if (len==0) {
				return new byte[0];
			}
			// A negative length other than -1 skips this block and returns null. A positive length
			// is filled by repeated read calls, since one read may return fewer bytes than
			// requested; for len 5, reads returning 3 and then 2 move i from 0 to 3 to 5, and the
			// loop stops.
			if (len >0) {
				ret = new byte[len];
				int i=0;
				int l=0;
				while (l!=-1 && i<len) {
					l=(in.read(ret,i,len-i));
					i+=l; 
				}
			}
		} catch (IOException ioe) {					
			// An IO failure is logged with the stub's string form, recorded as thrown, and
			// rethrown unchanged.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : "+ioe.getMessage());
	    	P4Logger.getLocation().throwing(ioe);
	    	throw ioe;
		}
		return ret;
	}

	/**
	 * Applies the same length-prefixed decoding as the overload above, but reads from a
	 * DataOptInputStream.
	 */
	public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException{
		byte ret[] = null;
		try {
			int len = in.readInt();
			if (len==-1) {
				return null;
			}
			if (len==0) {
				return new byte[0];
			}
			if (len >0) {
				ret = new byte[len];
				int i=0;
				int l=0;
				// The loop ends once i reaches len or a read returns -1.
				while (l!=-1 && i<len) {
					l=(in.read(ret,i,len-i));
					i+=l; 
				}
			}
		} catch (IOException ioe) {					
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : "+ioe.getMessage());
	    	P4Logger.getLocation().throwing(ioe);
	    	throw ioe;
		}
		return ret;
	}

	/**
	 * Frames an array for a DataOptOutputStream as an int length followed by its bytes, with -1
	 * for null and 0 for empty so that a reader can tell the two apart. getApplicationInformation
	 * uses this method for the UTF-8 bytes of the name.
	 */
	public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] array) throws java.io.IOException {
		try {
			if (array==null) {
				out.writeInt(-1); // notify that current object is an array and it is null
			} else if ((array!=null) && (array.length==0)) {
				out.writeInt(0); // notify that current object is an array and it is empty
			} else {
				out.writeInt(array.length);
				// The whole array is written in one call, with offset 0 and the array's full
				// length.
				out.write(array, 0, array.length);
			}
		} catch (IOException ioe) {
			// As with the readers, an IO failure is logged and rethrown unchanged.
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : "+ioe.getMessage());
	    	P4Logger.getLocation().throwing(ioe);
	    	throw ioe;
		}
	}

	/**
	 * Applies the same framing to a P4ObjectOutput, writing the payload with write(byte[]) after
	 * the length.
	 */
	public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] array) throws java.io.IOException {
		try {
			if (array==null) {
				out.writeInt(-1); // notify that current object is an array and it is null
			} else if ((array!=null) && (array.length==0)) {
				out.writeInt(0); // notify that current object is an array and it is empty
			} else {
				out.writeInt(array.length);
				out.write(array);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : "+ioe.getMessage());
	    	P4Logger.getLocation().throwing(ioe);
	    	throw ioe;
		}
	}

}
