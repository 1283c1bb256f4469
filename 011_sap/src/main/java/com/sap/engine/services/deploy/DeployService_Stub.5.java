package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;

/**
 * Client-side stub for DeployService. Each method has two paths. When isLocal is set, the call
 * goes straight to the in-process delegate of p4remote. Otherwise the arguments are marshalled
 * into a P4 Call and the result is read back from its result stream. Every method repeats the same
 * pattern, so a change to one method's error handling usually belongs in all of them.
 */
public class DeployService_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployService {


  @Override
  public java.lang.String[] listApplications(java.lang.String _param0, java.lang.String[] _param1) throws java.rmi.RemoteException {

    // Local shortcut. p4remote being null means there is no object to delegate to, so the method
    // fails with NoSuchObjectException instead of attempting a network call.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            // The cast fails when the delegate does not implement DeployService as this class sees
            // it. The catch then invokes the method reflectively by name and parameter types
            // instead.
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String[].class);
             Class[] p = paramTypes;
             try {
                // The reflective result goes through p4_replicate and is then narrowed to
                // String[]. A plain cast could fail for an object that only matches this type
                // structurally.
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listApplications", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                // The target exception is replicated before it is inspected. RemoteException
                // subclasses keep their checked type. Anything else is reported to the caller as a
                // P4RuntimeException with code p4_0026.
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          return (java.lang.String[]) remoteInterface.listApplications(_param0,_param1);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
           P4Logger.getLocation().debugT(getClass() + " method <listApplications>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listApplications>");
          P4Logger.getLocation().debugT(getClass() + " method<listApplications>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


        // This signature string is the operation key on the wire. It must match the server's
        // declared method name and parameter types exactly.
        call = p4_newCall("listApplications(java.lang.String,java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        java.lang.String[] _result = null;
        java.lang.Object obj = in.readObject();
        try {
          // A direct cast is tried first. Narrowing through the broker is only the fallback when
          // the deserialized object is not of the expected class.
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listApplications> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      // Runs on every exit from the remote path, including when p4_newCall itself threw and call
      // is still null.
      p4_done(call);
    }
  }


  @Override
  public java.lang.String[] listContainers(java.lang.String[] _param0) throws java.rmi.RemoteException {

    // Same local-delegation rules as listApplications, with a single String[] argument.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             Object[] params = new Object[1];
             params[0] = _param0;
             Class[] paramTypes = new Class[1];
             paramTypes[0] = (java.lang.String[].class);
             Class[] p = paramTypes;
             try {
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listContainers", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          return (java.lang.String[]) remoteInterface.listContainers(_param0);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
           P4Logger.getLocation().debugT(getClass() + " method <listContainers>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
          P4Logger.getLocation().debugT(getClass() + " method<listContainers>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


        // The operation key must match the server's signature for listContainers exactly.
        call = p4_newCall("listContainers(java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        java.lang.String[] _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listContainers> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException {

    // Local path. Unlike the list methods, the direct interface result here is also replicated and
    // then narrowed to StatusDescription before being returned.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String.class);
             Class[] p = paramTypes;
             try {
                return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          // The result is replicated, then narrowed to StatusDescription, the same treatment as
          // the reflective branch.
          return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(_param0,_param1)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
           P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


      // The optimized operation name carries the "1_p4_" prefix and is opened with the extra true
      // flag. The server must expose that exact name. If it does not, p4_invoke raises
      // NoSuchOperationException, which the catch below handles by retrying with the plain
      // signature.
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      		call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)", true);
      } else {
      		call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");
      }

      // This test must give the same answer as the one that chose the operation name above.
      // Otherwise the optimized operation would receive object-serialized arguments, or the plain
      // operation would receive raw byte arrays.
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	DataOptOutputStream dout = call.getDataOutputStream();
      	      
      	  // A null string is sent as a null byte array, so the receiving side can tell null apart
      	  // from an empty string, which is sent as a zero-length array. Arguments are written in
      	  // declaration order. The reading side depends on that order, so parameters must not be
      	  // reordered or skipped.
      	  if (_param0 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param0.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      // Converts the checked encoding failure into an unchecked one. It propagates through
      	      // the generic Exception handler below as a RuntimeException rather than being
      	      // wrapped as p4_0011.
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  if (_param1 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param1.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  
      } else {
	      P4ObjectOutput out = call.getOutputStream();
	          out.writeObject(_param0);
	          out.writeObject(_param1);
      }

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	// Overwrites call. The finally block therefore passes only this retry call to p4_done.
      	call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } else {
      	throw notSupportedOptimizations;
      }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  @Override
  public com.sap.engine.services.deploy.container.op.util.StatusDescription getApplicationStatusDescription(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException {

    // Local path for the three-argument overload. The reflective fallback passes three String
    // parameter types, which must match the overload's declared parameters so the correct method
    // is found.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             Object[] params = new Object[3];
             params[0] = _param0;
             params[1] = _param1;
             params[2] = _param2;
             Class[] paramTypes = new Class[3];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String.class);
             paramTypes[2] = (java.lang.String.class);
             Class[] p = paramTypes;
             try {
                return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          return (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationStatusDescription(_param0,_param1,_param2)), com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
           P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


      // Same optimized-name selection as the two-argument overload. The signature string differs
      // only by the third String parameter and must match the server's operation name exactly.
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      		call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)", true);
      } else {
      		call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");
      }

      // Must agree with the test above for the same reason as in the two-argument overload. The
      // three strings are written as UTF-8 byte arrays in declaration order, with null sent as a
      // null array.
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	DataOptOutputStream dout = call.getDataOutputStream();
      	      
      	  if (_param0 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param0.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  if (_param1 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param1.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  if (_param2 == null) {
      	    writeByteArray(dout, null);
      	  } else {
      	    try {
      	      writeByteArray(dout, _param2.getBytes("UTF-8"));
      	    } catch (UnsupportedEncodingException e) {
      	      throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
      	    }
      	  }
      	  
      } else {
	      P4ObjectOutput out = call.getOutputStream();
	          out.writeObject(_param0);
	          out.writeObject(_param1);
	          out.writeObject(_param2);
      }

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
      	call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);
          out.writeObject(_param2);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = (P4ObjectInput) call.getResultStream();

        com.sap.engine.services.deploy.container.op.util.StatusDescription _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) obj;
        } catch(ClassCastException ex) {
          _result = (com.sap.engine.services.deploy.container.op.util.StatusDescription) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
        }
        return _result;
      } else {
      	throw notSupportedOptimizations;
      }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


  @Override
  public java.lang.String[] listJ2EEApplications(java.lang.String _param0, java.lang.String[] _param1) throws java.rmi.RemoteException {

    // Same local-delegation rules as listApplications. The direct interface result is returned
    // without replication.
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          com.sap.engine.services.deploy.DeployService remoteInterface = null;
          try {
            remoteInterface = (com.sap.engine.services.deploy.DeployService) remote;
          } catch (java.lang.ClassCastException rex) {
             Object[] params = new Object[2];
             params[0] = _param0;
             params[1] = _param1;
             Class[] paramTypes = new Class[2];
             paramTypes[0] = (java.lang.String.class);
             paramTypes[1] = (java.lang.String[].class);
             Class[] p = paramTypes;
             try {
                return (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listJ2EEApplications", params, p)), java.lang.String[].class);
             } catch (NoSuchMethodException nsme) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
             } catch (IllegalAccessException iae) {
                throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
             } catch (InvocationTargetException ite) {
                Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                if (target instanceof java.rmi.RemoteException) {
                    throw (java.rmi.RemoteException) target;
                } else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", target);
                }
             }
          }
          return remoteInterface.listJ2EEApplications(_param0,_param1);
        } catch (java.lang.RuntimeException rex) {
           P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
           P4Logger.getLocation().debugT(getClass() + " method <listJ2EEApplications>" + rex.getMessage());
           throw rex;
        } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listJ2EEApplications>");
          P4Logger.getLocation().debugT(getClass() + " method<listJ2EEApplications>" + ex.getMessage());
          throw (java.rmi.RemoteException) p4_replicate(ex);
        }
      }
    }

    Call call = null;
    try {
      try {


        // The operation key must match the server's signature for listJ2EEApplications exactly.
        call = p4_newCall("listJ2EEApplications(java.lang.String,java.lang.String[])");

        P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          out.writeObject(_param1);

        p4_invoke(call);

        P4ObjectInput in = null;
        in = call.getResultStream();

        java.lang.String[] _result = null;
        java.lang.Object obj = in.readObject();
        try {
          _result = (java.lang.String[]) (java.lang.String[]) obj;
        } catch(ClassCastException ex) {
          _result = (java.lang.String[]) (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }
        return _result;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <listJ2EEApplications> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        }
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
     finally {
      p4_done(call);
    }
  }


}
