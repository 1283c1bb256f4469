/*
 * Implements the client side of a remote deploy-service interface: each of the five methods either
 * calls a delegate in the same process or sends a P4 network call, depending on the inherited
 * isLocal flag. On the local path the delegate from p4remote is used through the interface when
 * the cast works, otherwise through reflection by method name and parameter types, and results and
 * exceptions pass through p4_replicate. On the remote path a Call is built, arguments are written,
 * p4_invoke sends it and the result stream is read, with p4_done run in a finally block. When
 * p4_getInfo() reports optimization support, the call uses a prefixed operation name and UTF-8
 * byte-array arguments, and falls back to the plain signature with object serialization if
 * NoSuchOperationException is thrown.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * Remote call wrappers for the deploy service's client-jar retrieval, support query
 * and library deployment and removal operations, each choosing between a local
 * delegate and a P4 network call.
 */
public class DeployServiceExt_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployServiceExt{

  /**
   * Returns the SerializableFile for the given name, either from the local delegate or from the
   * result stream of a remote call. The same local/remote split, exception mapping and fallback
   * shape are repeated in every other method of this class.
   */
  public SerializableFile getClientJar(String EJBname) throws java.rmi.RemoteException {
    // isLocal is inherited from StubImpl and decides the whole path; the local branch never
    // touches Call objects or p4_done.
    if (isLocal) {
      if (p4remote == null) {
        // With no p4remote there is no delegate to call, so the method fails before any logging or
        // replication.
        throw new NoSuchObjectException("");
      } else {
        Remote localStub = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt delegate = null;
          try {  
            // If the delegate does not implement the interface, the catch block below calls it
            // through reflection instead, and every path in that block returns or throws, so the
            // direct call further down is reached only when this cast succeeded.
            delegate = (com.sap.engine.services.deploy.DeployServiceExt)localStub;
          } catch (java.lang.ClassCastException rex) {
          Object []params = {EJBname};
          Class []paramTypes = {java.lang.String.class};
          try {
            // The reflected result is replicated first and then narrowed to SerializableFile, the
            // same treatment the direct delegate call gets.
            return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate( p4_invokeReflect(localStub, "getClientJar", params, paramTypes)), com.sap.engine.lib.io.SerializableFile.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            // Each reflection failure is turned into an unchecked P4RuntimeException by the broker
            // under its own code, so callers only see the exceptions this interface declares.
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The exception thrown inside the delegate is replicated before it is inspected; a
            // RemoteException thrown here is still inside the outer try, so the handler below logs
            // it and replicates it again.
            Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
            if (tr instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) tr;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tr);
            }
          } 
            }
            // Reached only on a successful cast; the returned file is replicated and narrowed
            // before it is handed back, so the caller does not get the delegate's own object.
            return (SerializableFile) P4ObjectBroker.init().narrow(p4_replicate(delegate.getClientJar(EJBname)),com.sap.engine.lib.io.SerializableFile.class);
        } catch (java.lang.RuntimeException rex) {
          // Unchecked exceptions, including the P4RuntimeException thrown from the reflection
          // path, are logged and rethrown as the same object, without replication.
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
          P4Logger.getLocation().debugT(this.getClass() + " method <getClientJar>" + rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getClientJar>");
          P4Logger.getLocation().debugT(this.getClass() + " method<getClientJar>" + ex.getMessage());
          // Unlike runtime exceptions, a RemoteException from the delegate is replaced by its
          // replica before being thrown.
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }

    } else {
		// Kept null until p4_newCall succeeds so that the finally block can always pass the
		// current value to p4_done.
		Call call = null;
    try {
		  P4ObjectOutput out;
		  P4ObjectInput in;
      try {
        // The optimized operation name is used only when info is present and reports optimization;
        // both the name and the argument encoding below must follow the same test, or the receiver
        // would read the arguments in the wrong format.
        if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) { 
		    call = p4_newCall("1_p4_getClientJar(java.lang.String)", true);
        } else {
        		call = p4_newCall("getClientJar(java.lang.String)");
        }
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
		  	  DataOptOutputStream dout = call.getDataOutputStream();
		   	// A null name is written as a null byte array rather than skipped, so the argument
		   	// count on the wire does not change.
		   	if (EJBname == null) {
			  writeByteArray(dout, null);
		   	} else {
    		  try {
    			// The string is sent as its UTF-8 bytes; for example "é" becomes a two-byte array
    			// and "abc" a three-byte array.
    			writeByteArray(dout, EJBname.getBytes("UTF-8"));
			  } catch (java.io.UnsupportedEncodingException e) {
    			// UnsupportedCharsetException is unchecked, so the outer handler logs it and
    			// rethrows it unchanged instead of wrapping it.
    			throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          	  }
      		}  	
		   } else {
		  	// Without optimization the argument is written with object serialization under the
		  	// plain method signature.
		  	out = call.getOutputStream();
		  	out.writeObject(EJBname);
		   }
		   p4_invoke(call);
		   in = null;
		  SerializableFile ret_val;
		  in = call.getResultStream();
		  // The result is first cast directly; only when that cast fails is the broker asked to
		  // narrow the object to SerializableFile.
		  Object temp_ret_val = in.readObject();
		  try {
			  ret_val = (SerializableFile)temp_ret_val;
		  } catch (java.lang.ClassCastException ex) {
			  ret_val = (SerializableFile) P4ObjectBroker.init().narrow(temp_ret_val,com.sap.engine.lib.io.SerializableFile.class);
		  }
		  return ret_val;
        } catch (NoSuchOperationException notSupportedOptimizations){
        		// NoSuchOperationException from anywhere in the optimized attempt triggers one
        		// retry with the plain signature, but only if optimization was in use; otherwise
        		// it is rethrown to the outer handler.
        		if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
        			// The retry replaces call, so the finally block passes this fallback Call to
        			// p4_done.
        			call = p4_newCall("getClientJar(java.lang.String)");
        			out = call.getOutputStream();
        			out.writeObject(EJBname);
        			p4_invoke(call);
        			in = null;
        			SerializableFile ret_val;
        			in = call.getResultStream();
        			Object temp_ret_val = in.readObject();
        			try {
        				ret_val = (SerializableFile)temp_ret_val;
        			} catch (java.lang.ClassCastException ex) {
        				ret_val = (SerializableFile) P4ObjectBroker.init().narrow(temp_ret_val,com.sap.engine.lib.io.SerializableFile.class);
        			}
        			return ret_val;
        		} else throw notSupportedOptimizations;
		}
		} catch(java.rmi.RemoteException ex) {                             
        // RemoteExceptions, including those raised by p4_invoke, reach the caller unchanged and
        // without logging.
        throw ex;
      } catch(final java.lang.Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getClientJar> " + tr.getMessage());
        // Other exceptions are logged; unchecked ones are rethrown as they are, and checked ones
        // such as stream read errors are wrapped by the broker into a P4RuntimeException.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                    P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally { 
        // Runs on every exit from the remote branch, whether returning, retrying or throwing.
        p4_done(call);
      }
    }
  }

  /**
   * Returns the deploy service's support list as a String array, locally or through a remote call
   * with no arguments.
   */
  public String[] getSupports() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote localStub = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt delegate = null;
          try {  
            delegate = (com.sap.engine.services.deploy.DeployServiceExt)localStub;
          } catch (java.lang.ClassCastException rex) {
          Object []params = {};
          Class []paramTypes = {};
          try {
            // With no parameters the reflection lookup uses empty arrays, so it matches only a
            // no-argument getSupports.
            return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate( p4_invokeReflect(localStub, "getSupports", params, paramTypes)), java.lang.String[].class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
            if (tr instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) tr;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tr);
            }
          } 
            }
            // Unlike getClientJar, the array from a directly cast delegate is returned as is,
            // without p4_replicate or narrow.
            return delegate.getSupports();
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
          P4Logger.getLocation().debugT(this.getClass() + " method <getSupports>" + rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSupports>");
          P4Logger.getLocation().debugT(this.getClass() + " method<getSupports>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }

    } else {
    Call call = null;
    try {
		   P4ObjectOutput out;
		   P4ObjectInput in;
	   try {
	   if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) { 
		    call = p4_newCall("1_p4_getSupports()", true);
		  } else {
			call = p4_newCall("getSupports()");
		  }
		  if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
			// There are no arguments, so in optimized mode the data output stream is obtained but
			// nothing is written to it.
			call.getDataOutputStream();
           } else {
			out = call.getOutputStream();
		   }
		   p4_invoke(call);
		   in = null;
		  String [] ret_val;
		  in = call.getResultStream();
		  Object temp_ret_val = in.readObject();
		  try {
			  ret_val = (String[])temp_ret_val;
		  } catch (java.lang.ClassCastException ex) {
			  // As in getClientJar, narrowing to String[] is tried only after a plain cast fails.
			  ret_val = (String[]) P4ObjectBroker.init().narrow(temp_ret_val,java.lang.String[].class);
		  }
		  return ret_val;
	} catch (NoSuchOperationException notSupportedOptimizations){
			   // The fallback repeats the plain call with the undecorated signature and reads the
			   // result the same way.
			   if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				   call = p4_newCall("getSupports()");
				   out = call.getOutputStream();
				   p4_invoke(call);
				   in = null;
				   String [] ret_val;
				   in = call.getResultStream();
				   Object temp_ret_val = in.readObject();
				   try {
					   ret_val = (String[])temp_ret_val;
				   } catch (java.lang.ClassCastException ex) {
					   ret_val = (String[]) P4ObjectBroker.init().narrow(temp_ret_val,java.lang.String[].class);
				   }
				   return ret_val;
			   } else throw notSupportedOptimizations;
	}
		} catch(java.rmi.RemoteException ex) {                             
        throw ex;
      } catch(final java.lang.Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getSupports> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                    P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally { 
        p4_done(call);
      }
    }
  }

  /**
   * Asks the deploy service to deploy the named library; nothing is returned, so success means
   * only that no exception came back.
   */
  public void deployLibrary(String libName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote localStub = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt delegate = null;
          try {  
            delegate = (com.sap.engine.services.deploy.DeployServiceExt)localStub;
          } catch (java.lang.ClassCastException rex) {
          Object []params = {libName};
          Class []paramTypes = {java.lang.String.class};
          try {
            // The reflected call returns void, so its result is neither replicated nor narrowed.
            p4_invokeReflect(localStub, "deployLibrary", params, paramTypes);
			return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
            if (tr instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) tr;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tr);
            }
          } 
            }
            // The direct call follows the same rule as the reflected one: the method returns once
            // the delegate returns.
            delegate.deployLibrary(libName);
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method <deployLibrary>" + rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method<deployLibrary>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }

    } else {
    Call call = null;
    try {
		  P4ObjectOutput out;
		  P4ObjectInput in;
		try {
 		if (p4_getInfo() != null && p4_getInfo().supportOptimization()) { 
				// The optimized operation name here carries a different prefix from the getter
				// methods but is built the same way, from the prefix plus the Java signature.
				call = p4_newCall("4_p4_deployLibrary(java.lang.String)", true);
			} else {
				call = p4_newCall("deployLibrary(java.lang.String)");
			}
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				DataOptOutputStream dout = call.getDataOutputStream();
				if (libName == null) {
					writeByteArray(dout, null);
				} else {
					try {
						// Same encoding as getClientJar: UTF-8 bytes, or a null array for a null
						// name.
						writeByteArray(dout, libName.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
					}
				}	
		   } else {
			out = call.getOutputStream();
		   	out.writeObject(libName);
			}
			// After p4_invoke returns, the result stream is fetched in the format matching the
			// request, but no value is read from it.
			p4_invoke(call);
			DataOptInputStream din = null;
			in = null;
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				din = call.getDataResultStream();
			} else {
				in = call.getResultStream();
			}

			return;
	} catch (NoSuchOperationException notSupportedOptimizations){
		   // Fallback to the plain signature, serializing libName as an object; the result stream
		   // is fetched only after p4_invoke.
		   if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
			   call = p4_newCall("deployLibrary(java.lang.String)");
				out = call.getOutputStream();
				out.writeObject(libName);
				p4_invoke(call);
				in = null;
				in = call.getResultStream();
				return;
			} else throw notSupportedOptimizations;		  
	}
		} catch(java.rmi.RemoteException ex) {                             
        throw ex;
      } catch(final java.lang.Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <deployLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                    P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally { 
        p4_done(call);
      }
    }
  }

  /**
   * Removes the named library for the given vendor name; this overload is told apart from the
   * one-argument removeLibrary by its parameter types on every path.
   */
  public void removeLibrary(String libName,String vendorName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote localStub = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt delegate = null;
          try {  
            delegate = (com.sap.engine.services.deploy.DeployServiceExt)localStub;
          } catch (java.lang.ClassCastException rex) {
          Object []params = {libName,vendorName};
          // Both parameter types are passed so reflection selects this two-argument overload
          // rather than removeLibrary(String).
          Class []paramTypes = {java.lang.String.class,java.lang.String.class};
          try {
            p4_invokeReflect(localStub, "removeLibrary", params, paramTypes);
			return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
            if (tr instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) tr;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tr);
            }
          } 
            }
            delegate.removeLibrary(libName,vendorName);
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method <removeLibrary>" + rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method<removeLibrary>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }

    } else {
    Call call = null;
    try {
		  P4ObjectOutput out;
		  P4ObjectInput in;
		try {
		 if (p4_getInfo() != null && p4_getInfo().supportOptimization()) { 
				// The operation string lists both String parameters, which is what lets the
				// receiver separate this call from the one-argument overload.
				call = p4_newCall("4_p4_removeLibrary(java.lang.String,java.lang.String)", true);
			} else {
				call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
			}
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
			  DataOptOutputStream dout = call.getDataOutputStream();
			   if (libName == null) {
				writeByteArray(dout, null);
			   } else {
					try {
					  writeByteArray(dout, libName.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
					  throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          		   }
				}
				// vendorName is written after libName, each as its own byte array or null; the
				// receiver depends on this order.
				if (vendorName == null) {
				  writeByteArray(dout, null);
				} else {
					try {
						writeByteArray(dout, vendorName.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          			}
				}  	  	
			} else {
				out = call.getOutputStream();
				// The plain encoding keeps the same order, libName then vendorName.
				out.writeObject(libName);
				out.writeObject(vendorName);
			}
			p4_invoke(call);
			DataOptInputStream din = null;
			in = null;
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				din = call.getDataResultStream();
			} else {
				in = call.getResultStream();
			} 

			return;
	} catch (NoSuchOperationException notSupportedOptimizations){
		if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
			// The fallback writes both arguments in the same order as the optimized attempt.
			call = p4_newCall("removeLibrary(java.lang.String,java.lang.String)");
			out = call.getOutputStream();
			out.writeObject(libName);
			out.writeObject(vendorName);
			p4_invoke(call);
			in = null;
			in = call.getResultStream();
			return;
		} else throw notSupportedOptimizations;
	}
		} catch(java.rmi.RemoteException ex) {                             
        throw ex;
      } catch(final java.lang.Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <removeLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                    P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally { 
        p4_done(call);
      }
    }
  }

  /**
   * Removes a library by name only, using the one-argument operation on both the local and remote
   * paths.
   */
  public void removeLibrary(String libName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote localStub = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployServiceExt delegate = null;
          try {  
            delegate = (com.sap.engine.services.deploy.DeployServiceExt)localStub;
          } catch (java.lang.ClassCastException rex) {
          Object []params = {libName};
          // A single String parameter type makes reflection pick this overload rather than the
          // two-argument removeLibrary.
          Class []paramTypes = {java.lang.String.class};
          try {
            p4_invokeReflect(localStub, "removeLibrary", params, paramTypes);
			return;
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (java.lang.IllegalAccessException iae) {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            Throwable tr = (Throwable) p4_replicate(ite.getTargetException());
            if (tr instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) tr;
            } else {
              throw (com.sap.engine.services.rmi_p4.P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", tr);
            }
          } 
            }
            delegate.removeLibrary(libName);
        } catch (java.lang.RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method <removeLibrary>" + rex.getMessage());
          throw rex;
        } catch (java.rmi.RemoteException ex) {
            P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeLibrary>");
          P4Logger.getLocation().debugT(this.getClass() + " method<removeLibrary>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }

    } else {
    Call call = null;
    try {
		  P4ObjectOutput out;
		  P4ObjectInput in;
		try {
		   if (p4_getInfo() != null && p4_getInfo().supportOptimization()) { 
				// The one-parameter signature in the operation name keeps this request apart from
				// the two-argument removeLibrary on the receiving side.
				call = p4_newCall("4_p4_removeLibrary(java.lang.String)", true);
			} else {
				call = p4_newCall("removeLibrary(java.lang.String)");
			}
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				DataOptOutputStream dout = call.getDataOutputStream();
				if (libName == null) {
					writeByteArray(dout, null);
				} else {
					try {
						writeByteArray(dout, libName.getBytes("UTF-8"));
					} catch (java.io.UnsupportedEncodingException e) {
						throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          			}
      			}
			} else {
				out = call.getOutputStream();
				out.writeObject(libName);
			}
			p4_invoke(call);
			DataOptInputStream din = null;
			in = null;
			if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
				// As in deployLibrary, the result stream is obtained in the matching format and no
				// value is read.
				din = call.getDataResultStream();
			} else {
				in = call.getResultStream();
			}

			return;
	} catch (NoSuchOperationException notSupportedOptimizations){
		if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
         			// The retry sends only libName under the plain one-argument signature.
         			call = p4_newCall("removeLibrary(java.lang.String)");
					out = call.getOutputStream();
					out.writeObject(libName);
					p4_invoke(call);
					in = null;
					in = call.getResultStream();
					return;
				} else throw notSupportedOptimizations;
	}
		} catch(java.rmi.RemoteException ex) {                             
        throw ex;
      } catch(final java.lang.Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <removeLibrary> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) 
                    P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally { 
      // Releases whichever Call is current when the remote branch exits, including the fallback
      // Call.
      p4_done(call);
      }
    }
  }
}
