/*
 * Routes each DeployServiceExt call either to an object in the same process or across a P4
 * connection, choosing by the inherited isLocal flag. On the local path the delegate behind
 * p4remote is cast to the interface and called directly; if the cast fails, the method is found
 * and invoked by reflection. Properties arguments pass through a pair of replicate streams before
 * they reach the target. On the remote path a Call named by the method signature is built, the
 * arguments are written, the call is invoked, any result is read back, and p4_done runs in a
 * finally block. Both remove methods first try an optimized byte-array format and repeat the call
 * in plain object form when the server raises NoSuchOperationException.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.rmi.NoSuchObjectException;

/**
 * Keeps no fields of its own: isLocal, p4remote and every p4_ helper come from StubImpl, and each
 * method repeats the same local and remote pattern for its own signature.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt { 

  /**
   * Passes both strings unchanged and returns nothing. Failures reach the caller either as
   * RemoteException or as an unchecked exception.
   */
  public void remove(java.lang.String jName, java.lang.String module) throws java.rmi.RemoteException {
    if (isLocal) {
      // The null check must come before delegate() is called, so a local stub with no target fails
      // with NoSuchObjectException (empty message) and not with a NullPointerException.
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
         com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        //     try, if possible, to call in local way
        try {
          // A ClassCastException here means the delegate does not implement DeployServiceExt as
          // this class sees it, so the call goes by name through reflection instead.
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
        } catch (ClassCastException rex) {
          //     not direct local call, try by reflect
          java.lang.Object[] paramValues = {jName, module};
          // These types must match the target's declared parameter list exactly; otherwise
          // reflection fails with NoSuchMethodException, handled below.
          java.lang.Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
          try {
            p4_invokeReflect(remote, "remove", paramValues, paramTypes);
            return;
          } catch(java.lang.reflect.InvocationTargetException ex3) {
          	// The exception the target method threw is unwrapped from InvocationTargetException
          	// and passed through p4_replicate. A RemoteException is rethrown as it is; anything
          	// else is wrapped in a P4RuntimeException built by the broker.
          	java.lang.Throwable pex = (java.lang.Throwable) p4_replicate(ex3.getTargetException());
            if (pex instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) pex;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", pex);
          } catch (java.lang.NoSuchMethodException ex_nsme) {
            // Reflection lookup and access failures become unchecked P4RuntimeExceptions, each
            // with its own message key, so the caller never sees these checked reflection
            // exceptions.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex_nsme);
          } catch (java.lang.IllegalAccessException ex_iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex_iae);
          }
        }
        // Reached only when the cast succeeded, so remoteInterface is non-null here.
        remoteInterface.remove(jName, module);
        return;
      } catch(java.lang.RuntimeException rex) {
        // This handler also catches the P4RuntimeExceptions thrown from the reflection branch
        // above, because they are raised inside the same outer try. They are logged at severity
        // 100 and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method <remove>" + rex.getMessage());
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        // A RemoteException from the reflection branch also lands here, so it goes through
        // p4_replicate a second time before it is rethrown.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method<remove>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      // Declared outside the try so that the finally block can hand it to p4_done. It is still
      // null if p4_newCall throws.
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          // The optimized form is used only when connection info exists and reports support. Its
          // operation name carries the 4_p4_ prefix, and true is passed as the second argument to
          // p4_newCall.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("4_p4_remove(java.lang.String,java.lang.String)", true);
          } else call = p4_newCall("remove(java.lang.String,java.lang.String)");
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
        // Arguments are written as length-delimited byte arrays in parameter order, jName then
        // module. A null string is written as a null array, and any other string as its UTF-8
        // bytes.
        if (jName == null) {
          writeByteArray(dout, null);
        } else try {
          writeByteArray(dout, jName.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
          // The checked UnsupportedEncodingException becomes an unchecked
          // UnsupportedCharsetException. The outer catch rethrows it unchanged because it is a
          // RuntimeException.
          throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
        if (module == null) {
          writeByteArray(dout, null);
        } else try {
          writeByteArray(dout, module.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
          throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
          } else {
            // The plain form serializes each argument as an object, in the same order as the
            // signature.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(jName);
            out.writeObject(module);
          }
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          DataOptInputStream din = null;
          // The result stream is taken in the same format that was used for the request, even
          // though remove returns no value.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else in = call.getResultStream();
          return;
        } catch(NoSuchOperationException notSupportedOptimizations) {
          // the server does not know the optimized call, repeat it the plain way
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
            throw notSupportedOptimizations;
          }
          // A fresh call with the plain operation name replaces the reference. Both arguments are
          // written again as objects, so the retry does not depend on what the first attempt
          // wrote.
          call = p4_newCall("remove(java.lang.String,java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(jName);
          out.writeObject(module);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        }
      } catch(java.rmi.RemoteException ex) {
        // A RemoteException from the remote path reaches the caller as it is, without logging.
        throw ex;
      } catch(java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <remove> " + tr.getMessage());
        // Every other exception is logged at debug level. Runtime exceptions are rethrown as they
        // are, and checked ones are wrapped in a P4RuntimeException with the broker's p4_0011
        // message.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        // Runs on every exit from the remote path, including the early returns and the fallback,
        // and receives whichever call the variable holds last.
        p4_done(call);
      }
    }
  }

  /**
   * Same flow as the two-argument remove, with a single string argument and one-element reflection
   * arrays.
   */
  public void remove(java.lang.String module) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
         com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        //     try, if possible, to call in local way
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
        } catch (ClassCastException rex) {
          //     not direct local call, try by reflect
          java.lang.Object[] paramValues = {module};
          // A single String.class entry, so reflection resolves this overload and not the
          // two-argument remove.
          java.lang.Class[] paramTypes = {java.lang.String.class};
          try {
            p4_invokeReflect(remote, "remove", paramValues, paramTypes);
            return;
          } catch(java.lang.reflect.InvocationTargetException ex3) {
          	java.lang.Throwable pex = (java.lang.Throwable) p4_replicate(ex3.getTargetException());
            if (pex instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) pex;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", pex);
          } catch (java.lang.NoSuchMethodException ex_nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex_nsme);
          } catch (java.lang.IllegalAccessException ex_iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex_iae);
          }
        }
        remoteInterface.remove(module);
        return;
      } catch(java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method <remove>" + rex.getMessage());
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <remove>");
        P4Logger.getLocation().debugT(getClass() + " method<remove>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Optimized operation name for the one-argument overload. The server tells the
            // overloads apart by this full signature text.
            call = p4_newCall("4_p4_remove(java.lang.String)", true);
          } else call = p4_newCall("remove(java.lang.String)");
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
        // A null module is sent as a null byte array; any other value is sent as its UTF-8 bytes.
        if (module == null) {
          writeByteArray(dout, null);
        } else try {
          writeByteArray(dout, module.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
          throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
        }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(module);
          }
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          DataOptInputStream din = null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else in = call.getResultStream();
          return;
        } catch(NoSuchOperationException notSupportedOptimizations) {
          // the server does not know the optimized call, repeat it the plain way
          if (p4_getInfo() == null || !p4_getInfo().supportOptimization()) {
            throw notSupportedOptimizations;
          }
          // The plain retry writes only the module, which matches the signature string.
          call = p4_newCall("remove(java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(module);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          return;
        }
      } catch(java.rmi.RemoteException ex) {
        throw ex;
      } catch(java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <remove> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (java.lang.RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Returns the String[] the target produces. The Properties argument is passed through replicate
   * streams on the local path and serialized on the remote path.
   */
  public java.lang.String[] update(java.lang.String module, java.util.Properties keys2Replace) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
         com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        // This stream pair is created before the cast is tried. It is used only on the direct-call
        // path, because the reflection branch creates a pair of its own.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        //     try, if possible, to call in local way
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
        } catch (ClassCastException rex) {
        	//     not direct local call, try by reflect
        	com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut1 = p4_getReplicateOutput();

        	com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn1 = p4_getReplicateInput(replicateOut1);
        	// Only the Properties argument goes through the replicate streams; module is passed as
        	// the same reference.
        	java.lang.Object[] paramValues = {module, p4_replicateWithStreams(replicateIn1, replicateOut1, keys2Replace)};
        	// The Properties class object is itself passed through the same streams, so the
        	// parameter type used for lookup is whatever p4_replicateWithStreams returns for it.
        	java.lang.Class[] paramTypes = {java.lang.String.class, (java.lang.Class) p4_replicateWithStreams(replicateIn1, replicateOut1, java.util.Properties.class)};
        	try {
        		// The reflective result is passed through p4_replicate and then narrowed by the
        		// broker to String[] before the cast.
        		return (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "update", paramValues, paramTypes)), java.lang.String[].class);
        	} catch(java.lang.reflect.InvocationTargetException ex3) {
        		java.lang.Throwable pex = (java.lang.Throwable) p4_replicate(ex3.getTargetException());
        		if (pex instanceof java.rmi.RemoteException)
        			throw (java.rmi.RemoteException) pex;
        		else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", pex);
            } catch (java.lang.NoSuchMethodException ex_nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex_nsme);
            } catch (java.lang.IllegalAccessException ex_iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex_iae);
            }
          }
          // The replicated Properties is narrowed to java.util.Properties before the direct call,
          // and the array the target returns is handed back without further processing.
          return remoteInterface.update(module, (java.util.Properties) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, keys2Replace), java.util.Properties.class));
      } catch(java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass() + " method<update>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          // This method has no optimized variant: it always uses the plain operation name and
          // object serialization, so there is no NoSuchOperationException retry.
          call = p4_newCall("update(java.lang.String,java.util.Properties)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(module);
          out.writeObject(keys2Replace);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();

          java.lang.String[] result = null;
          // The reply is read as a plain object. A direct cast is tried first, and only when that
          // cast fails does the broker narrow the object to String[].
          java.lang.Object obj = in.readObject();
          try{
            result = (java.lang.String[]) obj;
          } catch (ClassCastException ex) {
            result =  (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return result;
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch(java.lang.Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
          }
        }
      } finally {
        // Releases the call on every exit from the remote path, whether it returns or throws.
        p4_done(call);
      }
    }
  }

  /**
   * Follows the same pattern as the two-argument update, with two extra strings and a String[]
   * placed before the Properties.
   */
  public java.lang.String[] update(java.lang.String containerName, java.lang.String vendorName, java.lang.String[] names, java.util.Properties keys2Replace) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
         com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        //     try, if possible, to call in local way
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
        } catch (ClassCastException rex) {
        	//     not direct local call, try by reflect
        	com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut1 = p4_getReplicateOutput();

        	com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn1 = p4_getReplicateInput(replicateOut1);
        	// Only keys2Replace passes through the replicate streams. containerName, vendorName
        	// and the names array reach the target as the same references.
        	java.lang.Object[] paramValues = {containerName, vendorName, names, p4_replicateWithStreams(replicateIn1, replicateOut1, keys2Replace)};
        	// The parameter types list String, String, String[] and the replicated Properties
        	// class, in that order, matching the overload being looked up.
        	java.lang.Class[] paramTypes = {java.lang.String.class, java.lang.String.class, java.lang.String[].class, (java.lang.Class) p4_replicateWithStreams(replicateIn1, replicateOut1, java.util.Properties.class)};
        	try {
        		return (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "update", paramValues, paramTypes)), java.lang.String[].class);
        	} catch(java.lang.reflect.InvocationTargetException ex3) {
        		java.lang.Throwable pex = (java.lang.Throwable) p4_replicate(ex3.getTargetException());
        		if (pex instanceof java.rmi.RemoteException)
        			throw (java.rmi.RemoteException) pex;
        		else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", pex);
            } catch (java.lang.NoSuchMethodException ex_nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex_nsme);
            } catch (java.lang.IllegalAccessException ex_iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex_iae);
            }
          }
          // The Properties copy from the first stream pair is narrowed before the call, and the
          // target's array is returned directly.
          return remoteInterface.update(containerName, vendorName, names, (java.util.Properties) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, keys2Replace), java.util.Properties.class));
      } catch(java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass() + " method <update>" + rex.getMessage());
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <update>");
        P4Logger.getLocation().debugT(getClass() + " method<update>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          // The signature string must match what the server registers for this overload. The four
          // writes below follow its parameter order exactly.
          call = p4_newCall("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(containerName);
          out.writeObject(vendorName);
          out.writeObject(names);
          out.writeObject(keys2Replace);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();

          java.lang.String[] result = null;
          // Uses the same read-cast-narrow sequence as the other update overload. A null reply
          // passes the cast and is returned as null.
          java.lang.Object obj = in.readObject();
          try{
            result = (java.lang.String[]) obj;
          } catch (ClassCastException ex) {
            result =  (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return result;
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch(java.lang.Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <update> " + tr.getMessage());
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
          }
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Sends module, vendor, the code array and keysToDeploy to the target's deploy and returns the
   * String[] it produces, using the same local and remote flow as the four-argument update.
   */
  public java.lang.String[] deploy(java.lang.String module, java.lang.String vendor, java.lang.String[] code, java.util.Properties keysToDeploy) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new NoSuchObjectException("");
      java.rmi.Remote remote = p4remote.delegate();
      try {
         com.sap.engine.services.deploy.DeployServiceExt remoteInterface = null;
        com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
        //     try, if possible, to call in local way
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployServiceExt)remote;
        } catch (ClassCastException rex) {
        	//     not direct local call, try by reflect
        	com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut1 = p4_getReplicateOutput();

        	com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn1 = p4_getReplicateInput(replicateOut1);
        	// The code array is passed by reference on the local path; only keysToDeploy goes
        	// through replicateIn1 and replicateOut1.
        	java.lang.Object[] paramValues = {module, vendor, code, p4_replicateWithStreams(replicateIn1, replicateOut1, keysToDeploy)};
        	java.lang.Class[] paramTypes = {java.lang.String.class, java.lang.String.class, java.lang.String[].class, (java.lang.Class) p4_replicateWithStreams(replicateIn1, replicateOut1, java.util.Properties.class)};
        	try {
        		// The reflective result is narrowed by the broker to String[] after p4_replicate,
        		// so a result that fails a plain cast can still be returned.
        		return (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "deploy", paramValues, paramTypes)), java.lang.String[].class);
        	} catch(java.lang.reflect.InvocationTargetException ex3) {
        		java.lang.Throwable pex = (java.lang.Throwable) p4_replicate(ex3.getTargetException());
        		if (pex instanceof java.rmi.RemoteException)
        			throw (java.rmi.RemoteException) pex;
        		else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", pex);
            } catch (java.lang.NoSuchMethodException ex_nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", ex_nsme);
            } catch (java.lang.IllegalAccessException ex_iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ex_iae);
            }
          }
          // On the direct path, keysToDeploy goes through the first stream pair and is narrowed to
          // Properties before deploy is called.
          return remoteInterface.deploy(module, vendor, code, (java.util.Properties) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, keysToDeploy), java.util.Properties.class));
      } catch(java.lang.RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method <deploy>" + rex.getMessage());
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        try {
          // There is no optimized form for deploy: the four arguments are always written as
          // objects in declared order.
          call = p4_newCall("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
          out.writeObject(module);
          out.writeObject(vendor);
          out.writeObject(code);
          out.writeObject(keysToDeploy);
          p4_invoke(call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();

          java.lang.String[] result = null;
          // The reply object is cast to String[] and narrowed through the broker only if that cast
          // throws.
          java.lang.Object obj = in.readObject();
          try{
            result = (java.lang.String[]) obj;
          } catch (ClassCastException ex) {
            result =  (java.lang.String[]) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
          }
          return result;
        } catch(java.rmi.RemoteException ex) {
          throw ex;
        } catch(java.lang.Exception tr) {
          P4Logger.getLocation().debugT(getClass() + "method <deploy> " + tr.getMessage());
          if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (java.lang.RuntimeException) tr;
          } else {
            // A checked failure on the remote path, such as one from readObject, reaches the
            // caller as a P4RuntimeException with the p4_0011 message.
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
          }
        }
      } finally {
        // The finally block releases the call whether deploy returns or throws.
        p4_done(call);
      }
    }
  }

}
