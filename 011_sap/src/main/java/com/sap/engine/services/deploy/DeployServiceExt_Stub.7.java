package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployServiceExt. Each method either calls the delegate in the same VM directly
 * (isLocal) or sends a P4 call whose descriptor names the operation and its parameter types.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {
	
    // implementation of the remote interface
  
    public StatusDescription getApplicationStatusDescription(String appName, String containerName, String timestamp) throws RemoteException {

        // Local branch: no serialization happens, but results and exceptions are passed through
        // p4_replicate so the caller does not get the same instances the delegate holds.
        if (isLocal) {
            if (p4remote == null) {
                // A local stub whose target is gone reports this as a missing remote object
                // instead of a NullPointerException.
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = (Remote)p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    // The cast decides the path. If it fails, the catch block calls the method by
                    // name through reflection, so a delegate that has the method but does not
                    // implement this interface still works.
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            appName, containerName, timestamp
                    };
                    // The parameter types must match the declared signature exactly, or reflection
                    // fails with NoSuchMethodException and the call maps to p4_0022.
                    Class[] paramTypes = new Class[] {
                            String.class, String.class, String.class
                    };
                    try {
                        return
                        (StatusDescription) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, paramTypes)),StatusDescription.class);
                    } catch (NoSuchMethodException nsme) {
                        // This is thrown inside the outer try, so the RuntimeException handler
                        // below logs it once more before it reaches the caller.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        // The real failure is the target of the reflection wrapper. A
                        // RemoteException keeps its type for the caller, and anything else is
                        // wrapped as p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // The result is replicated and then narrowed to StatusDescription, matching the
                // reflective path above.
                return (StatusDescription)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(appName, containerName, timestamp)),StatusDescription.class);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
                // Runtime failures are logged and rethrown unchanged.
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
                // A remote exception from the delegate is replicated before it is rethrown, the
                // same way results are.
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
               
            String descriptor=null;
            Call call=null;
            try {
                try {
                    
                  
                    // If the peer advertises optimization, the call uses the "1_p4_" descriptor,
                    // whose arguments are raw byte arrays instead of serialized objects. Otherwise
                    // it uses the plain descriptor.
                    if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
                      descriptor = "1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
                      call = p4_newCall(descriptor, true);
		    } else {
		      descriptor = "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
		      call = p4_newCall(descriptor);
		    }
		    
                    DataOptOutputStream dout = null;
                    P4ObjectOutput out = null;
                    
                  // The argument encoding must match the descriptor chosen above. The optimized
                  // operation reads three byte arrays, and the plain one reads three objects, in
                  // the same order.
                  if (p4_getInfo()!=null && p4_getInfo().supportOptimization()) {
		      dout = (DataOptOutputStream)((Call)call).getDataOutputStream();
		      // Null is written as a null array, so the receiver can tell null from an empty
		      // string (a zero-length array).
		      if(appName==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              // Strings go over as UTF-8, so for example "ab" becomes 2 bytes and "ä"
		              // becomes 2 bytes. The receiver has to decode them as UTF-8.
		              writeByteArray(dout, appName.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              // The checked encoding exception becomes an unchecked one, so it reaches the
		              // caller through the RuntimeException rethrow below and is not wrapped as
		              // p4_0011.
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		      if(containerName==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              writeByteArray(dout, containerName.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		      if(timestamp==null) {
		          writeByteArray(dout, null);
		      }else {
		          try {
		              writeByteArray(dout, timestamp.getBytes("UTF-8"));
		          } catch (UnsupportedEncodingException e) {
		              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
		          }
		      }
		  }else{
		      out = ((Call)call).getOutputStream();
		      out.writeObject(appName);
		      out.writeObject(containerName);
		      out.writeObject(timestamp);
		  }
		  
                    // The request is sent only after all arguments are written. The result stream
                    // is read afterwards.
                    p4_invoke(call);
                    P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
                StatusDescription result = null;
        Object obj = in.readObject();
        try {
            // A plain cast works when the object arrives already typed. Otherwise narrow converts
            // it, for example a remote reference.
            result = (StatusDescription) obj;
        } catch (ClassCastException ex) {
            result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
                } catch (NoSuchOperationException notSupportedOptimizations){
		    // This is the same condition that chose the optimized descriptor. Without
		    // optimization, the failure did not come from the optimized form and is passed on.
		    if(p4_getInfo()!=null && p4_getInfo().supportOptimization()){
		      descriptor = "getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)";
		      // A fresh call is created for the retry. The first call object is replaced here, so
		      // only this one reaches p4_done.
		      call = p4_newCall(descriptor);
			P4ObjectOutput out = ((Call)call).getOutputStream();
			out.writeObject(appName);
			out.writeObject(containerName);
			out.writeObject(timestamp);
			p4_invoke(call);
			P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
			StatusDescription result = null;
        Object obj = in.readObject();
        try {
            result = (StatusDescription) obj;
        } catch (ClassCastException ex) {
            result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
		    }
		    else {
		      throw notSupportedOptimizations;
		    }
                }
            } catch (RemoteException ex) {
                // Remote exceptions reach the caller unchanged and are not wrapped below.
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
                // Unchecked exceptions keep their type. Checked ones, such as I/O or class errors
                // while reading the result, become a P4RuntimeException with code p4_0011.
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // Runs on success and on every failure, so each call started here is completed.
                p4_done(call);
            }
        }
    }

    /**
     * Stub for listContainers. The remote form always uses the plain serialized descriptor and has
     * no optimized variant.
     */
    public String[] listContainers(String[] containerNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = (Remote)p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    // If the delegate implements the interface it is called directly. Otherwise
                    // the catch block uses reflection with a single String[] parameter.
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            containerNames
                    };
                    Class[] paramTypes = new Class[] {
                            String[].class
                    };
                    try {
                        return
                        (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listContainers", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                // Unlike getApplicationStatusDescription, the array from the delegate is returned
                // as is, without p4_replicate.
                return remoteInterface.listContainers(containerNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listContainers>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listContainers>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                // The descriptor must list the Java parameter types exactly as the server side
                // resolves them.
                descriptor = "listContainers(java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = ((Call)call).getOutputStream();
                
		// write parameters of call
                out.writeObject(containerNames);
                p4_invoke(call);
                P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
                String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listContainers> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

    /**
     * Stub for listApplications. It is the same pattern as listContainers, with arguments written
     * in declaration order: containerName, then appNames.
     */
    public String[] listApplications(String containerName, String[] appNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = (Remote)p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                        containerName, appNames
                    };
                    // The order must follow the signature (String, String[]) for reflective lookup
                    // to find the method.
                    Class[] paramTypes = new Class[] {
                            String.class, String[].class

                    };
                    try {
                        return
                        (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listApplications", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listApplications(containerName,appNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listApplications>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listApplications>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                descriptor = "listApplications(java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = ((Call)call).getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                // The server reads arguments in the order they are written, so this order must not
                // change.
                out.writeObject(appNames);
                p4_invoke(call);
                P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listApplications> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

    /**
     * Stub for listJ2EEApplications. It has the same signature and flow as listApplications but a
     * different operation name, so the descriptor and reflective name must say
     * listJ2EEApplications.
     */
    public String[] listJ2EEApplications(String containerName, String[] appNames) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = (Remote)p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                        containerName, appNames
                    };
                    Class[] paramTypes = new Class[] {
                            String.class, String[].class};
                    try {
                        return
                        (String[])(String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listJ2EEApplications", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listJ2EEApplications(containerName, appNames);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listJ2EEApplications>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listJ2EEApplications>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                // The operation name in this descriptor must match the method name used in the
                // reflective call above.
                descriptor = "listJ2EEApplications(java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = ((Call)call).getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                out.writeObject(appNames);
                p4_invoke(call);
                P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listJ2EEApplications> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

    /**
     * Stub for listElements. It takes two strings and an array of element types, written in that
     * order.
     */
    public String[] listElements(String containerName, String applicationName, String[] elementType) throws RemoteException {

        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }

            //call method locally
            Remote remote = (Remote)p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    //if delegate not implementing the remote interface - call it by reflection
                    Object[] params = new Object[] {
                            containerName, applicationName, elementType
                    };
                    // The parameter types are (String, String, String[]). A mismatch causes
                    // NoSuchMethodException, which maps to p4_0022.
                    Class[] paramTypes = new Class[] {
                            String.class, String.class, String[].class
                    };
                    try {
                        return
                        (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listElements", params, paramTypes)),String[].class);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (java.lang.reflect.InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }

                return remoteInterface.listElements(containerName, applicationName, elementType);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
                P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {

            String descriptor=null;
            Call call=null;
            try {
                descriptor = "listElements(java.lang.String,java.lang.String,java.lang.String[])";

                call = p4_newCall(descriptor);
                P4ObjectOutput out = ((Call)call).getOutputStream();
                // write parameters of call
                out.writeObject(containerName);
                out.writeObject(applicationName);
                // elementType goes last, after containerName and applicationName, matching the
                // descriptor.
                out.writeObject(elementType);
                p4_invoke(call);
                P4ObjectInput in = (P4ObjectInput)((Call)call).getResultStream();
        String[] result = null;
        Object obj = in.readObject();
        try {
            result = (String[]) (String[]) obj;
        } catch (ClassCastException ex) {
            result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
        }
        return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT("" + this.getClass() + "method <listElements> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }
}
