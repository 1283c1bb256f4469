package com.sap.engine.services.dbpool.deploy;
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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * This is a client stub for DataSourceManager. When isLocal is set, it calls the in-process object
 * directly, and falls back to reflection if that object does not implement the interface.
 * Otherwise it marshals the call over P4, trying the optimized operation first.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager{

	public void updateAliasesApplication(String _param0, Hashtable _param1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				// These streams are created before the cast so the Hashtable argument can be
				// replicated for the direct call below. The local callee then gets a copy, which
				// keeps remote copy semantics even in-process.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					// the local object is not of this interface type, so call it by reflection with replicated arguments
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					// The String is passed as is, while the Hashtable and its Class object go
					// through the same replicate streams, so the reflective lookup matches the
					// callee's own class loader view.
					Object[] params = new Object[] {_param0, p4_replicateWithStreams(inn, outt, _param1)};
					Class[] p = new Class[params.length];
					p[0] = String.class;
					p[1] = (Class)p4_replicateWithStreams(inn, outt, Hashtable.class);
					
					try {
						p4_invokeReflect(remote, "updateAliasesApplication", params, p);
						return;
					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					// The callee's exception is replicated before it is rethrown, so the caller
					// never holds the callee's own instance. Only a RemoteException keeps its
					// type; anything else is wrapped as a P4RuntimeException.
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				remoteInterface.updateAliasesApplication(
							  _param0,
							  (Hashtable)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, _param1), Hashtable.class)
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateAliasesApplication>");
				P4Logger.getLocation().debugT(getClass() + " method <updateAliasesApplication>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateAliasesApplication>");
				P4Logger.getLocation().debugT(getClass() + " method<updateAliasesApplication>" + ex.getMessage()); 
				
				// A RemoteException from the local callee is replicated like the arguments, while
				// runtime exceptions above are rethrown as the same object.
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				// Two wire forms exist: when the peer info says optimization is supported, a
				// numbered "_p4_" operation name is used, otherwise the plain Java signature.
				// Every later branch re-tests the same condition, so the stream chosen here must
				// match the result stream read below.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("2_p4_updateAliasesApplication(java.lang.String,java.util.Hashtable)", false);
				else
					call = p4_newCall("updateAliasesApplication(java.lang.String,java.util.Hashtable)");
				P4ObjectOutput out = null;
				out = call.getOutputStream();
				out.writeObject(
							  _param0
							  );
				out.writeObject(
							  _param1
							  );
				p4_invoke(call);
				
				// The result is read even though the method is void, so that a remote exception
				// carried in the reply is raised here rather than lost.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call.getDataResultStream();
				else
					call.getResultStream();
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() == null || !p4_getInfo().supportOptimization()){
								// Without optimization there is no plainer form to fall back to,
								// so the error is passed on unchanged.
								throw notSupportedOptimizations;
							}
							// The fallback always uses the plain signature and object streams, and
							// it writes both arguments again because the first call's output
							// cannot be reused.
							call = p4_newCall("updateAliasesApplication(java.lang.String,java.util.Hashtable)");
							P4ObjectOutput out = null;
							out = call.getOutputStream();
							out.writeObject(
										  _param0
										  );
							out.writeObject(
										  _param1
										  );
							p4_invoke(call);
							
							call.getResultStream();
					}
			} catch(RemoteException ex) {
					// A RemoteException passes straight through without logging. Any other checked
					// exception becomes a P4RuntimeException, and a runtime exception is rethrown
					// unchanged.
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <updateAliasesApplication> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				// This runs on every path, including the fallback, where call has been replaced;
				// only the latest call is handed to p4_done. call may still be null if p4_newCall
				// failed.
				p4_done(call);
			}
		}
	}
				
	/**
	 * Returns a primitive boolean, so no replication is needed on the local path. Remotely, the
	 * optimized form sends the String as UTF-8 bytes and reads the boolean from the data stream.
	 */
	public boolean isApplicationStarted(String _param0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					Object[] params = new Object[] {_param0};
					Class[] p = new Class[params.length];
					p[0] = String.class;
					
					try {
						return (boolean)p4_invokeReflect(remote, "isApplicationStarted", params, p);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				return remoteInterface.isApplicationStarted(
							  _param0
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationStarted>");
				P4Logger.getLocation().debugT(getClass() + " method <isApplicationStarted>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationStarted>");
				P4Logger.getLocation().debugT(getClass() + " method<isApplicationStarted>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_isApplicationStarted(java.lang.String)", true);
				else
					call = p4_newCall("isApplicationStarted(java.lang.String)");
				P4ObjectOutput out = null;
				DataOptOutputStream dataOutStream = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					dataOutStream = call.getDataOutputStream();
				}
				else
					out = call.getOutputStream();

				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					// A null String is sent as a null byte array, so the optimized encoding can
					// carry null as well as an empty string.
					if(_param0 == null) {
						writeByteArray(dataOutStream, null);
					}
					else {
						try{
							writeByteArray(dataOutStream, _param0.getBytes("UTF-8"));
						}catch(UnsupportedEncodingException useException){
						// The UTF-8 failure is reported as an unchecked
						// UnsupportedCharsetException, which the outer handler rethrows unchanged
						// instead of wrapping.
						throw new UnsupportedCharsetException("Current system does not support encoding " +
								"UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					
				}
				else{

				out.writeObject(
							  _param0
							  );
				}
				p4_invoke(call);
				
				DataOptInputStream dataInStr = null;
				P4ObjectInput in = null;
				
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					dataInStr = call.getDataResultStream();
				}
				else
					in = call.getResultStream();
							
				boolean _result = false;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					_result = dataInStr.readBoolean();
				}
				else
					_result = in.readBoolean();
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								call = p4_newCall("isApplicationStarted(java.lang.String)");
								P4ObjectOutput out = null;
								out = call.getOutputStream();
								out.writeObject(
											  _param0
											  );	
								p4_invoke(call);
								
								boolean _result = false;
								
								P4ObjectInput in = null;
								in = call.getResultStream();
								_result = in.readBoolean();
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <isApplicationStarted> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}
			
	/**
	 * There are no arguments, so the local path replicates only the reflective result. The
	 * direct-call result is returned without replication.
	 */
	public String[] getMyApplications() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					Object[] params = new Object[] {};
					Class[] p = new Class[params.length];
					
					try {
						return (String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getMyApplications", params, p)), String[].class);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				return remoteInterface.getMyApplications();
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMyApplications>");
				P4Logger.getLocation().debugT(getClass() + " method <getMyApplications>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMyApplications>");
				P4Logger.getLocation().debugT(getClass() + " method<getMyApplications>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("1_p4_getMyApplications()", true);
				else
					call = p4_newCall("getMyApplications()");
				// The output stream is opened even though nothing is written; the call seems to
				// need it before p4_invoke.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call.getDataOutputStream();
				else
					call.getOutputStream();
				
				p4_invoke(call);
				
				// Unlike the boolean methods, the array result is always read from the object
				// result stream, in both the optimized and plain forms.
				P4ObjectInput in = null;
				in = call.getResultStream();	
				
				String[] _result = null;
				Object obj = null;
				obj = in.readObject();
				// The direct cast is tried first. If the array arrives as a different class, for
				// example from another loader, narrow converts it to String[].
				try{
					_result = (String[])obj;
				}catch(ClassCastException ex){
					_result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
				}
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								call = p4_newCall("getMyApplications()");
								call.getOutputStream();
								
								p4_invoke(call);
								
								String[] _result = null;
								Object obj = null;
								P4ObjectInput in = null;
								in = call.getResultStream();
								obj = in.readObject();
								try{
									_result = (String[])obj;
								}catch(ClassCastException exx){
									_result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
								}
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <getMyApplications> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}
			
	/**
	 * The wire handling is the same as in isApplicationStarted: UTF-8 bytes with null preserved in
	 * the optimized form, and a plain-signature retry on NoSuchOperationException.
	 */
	public boolean isStandAloneApplication(String _param0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					Object[] params = new Object[] {_param0};
					Class[] p = new Class[params.length];
					p[0] = String.class;
					
					try {
						return (boolean)p4_invokeReflect(remote, "isStandAloneApplication", params, p);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				return remoteInterface.isStandAloneApplication(
							  _param0
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isStandAloneApplication>");
				P4Logger.getLocation().debugT(getClass() + " method <isStandAloneApplication>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isStandAloneApplication>");
				P4Logger.getLocation().debugT(getClass() + " method<isStandAloneApplication>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_isStandAloneApplication(java.lang.String)", true);
				else
					call = p4_newCall("isStandAloneApplication(java.lang.String)");
				
				P4ObjectOutput out = null;
				DataOptOutputStream dataOutStream = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					dataOutStream = call.getDataOutputStream();
				else
					out = call.getOutputStream();
				
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					if(_param0 == null) {
						writeByteArray(dataOutStream, null);
					}
					else {
						try{
							writeByteArray(dataOutStream, _param0.getBytes("UTF-8"));
						}catch(UnsupportedEncodingException useException){
						throw new UnsupportedCharsetException("Current system does not support encoding " +
								"UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					
				}
				else{
					out.writeObject(
						  _param0
						  );
				}
				p4_invoke(call);
				
				DataOptInputStream dataInStr = null;
				P4ObjectInput in = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					dataInStr = call.getDataResultStream();
				else
					in = call.getResultStream();
							
				boolean _result = false;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					_result = dataInStr.readBoolean();
				else
					_result = in.readBoolean();
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								call = p4_newCall("isStandAloneApplication(java.lang.String)");
								P4ObjectOutput out = null;
								out = call.getOutputStream();
								out.writeObject(
									  _param0
									  );
								
								p4_invoke(call);
								
								boolean _result = false;
								
								P4ObjectInput in = null;
								in = call.getResultStream();
								_result = in.readBoolean();
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <isStandAloneApplication> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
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
