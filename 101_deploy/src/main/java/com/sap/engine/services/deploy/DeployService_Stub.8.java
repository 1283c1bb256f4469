/*
 * Client-side proxy for the deploy service's remote interface: it starts an application and
 * fetches status descriptions through three overloads taking one to three strings. Each method
 * first checks isLocal; when set, it calls the delegate of p4remote directly, through the
 * DeployService interface if the delegate implements it or otherwise by reflection. When isLocal
 * is not set, it builds a Call and writes the arguments in one of two encodings, chosen by
 * p4_getInfo().supportOptimization(). It then invokes the call and reads the result, retrying once
 * with the plain encoding when the optimized attempt throws NoSuchOperationException. Every remote
 * path ends with p4_done on the call in a finally block.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.op.util.StatusDescription;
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
 * The isLocal flag, p4remote and the p4_ helpers come from StubImpl. All four methods repeat the
 * same local-then-remote pattern, so a change to one path usually has to be made in each method.
 */
public class DeployService_Stub
  extends StubImpl
  implements DeployService {
  /**
   * Starts the named application and returns nothing. The remote path writes the name, invokes the
   * call and obtains a result stream, but reads no object from it.
   */
  public void startApplicationAndWait(String applicationName)
    throws RemoteException {
    if (isLocal) {
      // A local stub with no backing object cannot dispatch. NoSuchObjectException is a
      // RemoteException, so callers handle it like any other remote failure.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        // The cast fails when the delegate is not an instance of this DeployService type. The
        // catch then falls back to reflection, looking the method up by name and exact parameter
        // types.
        try {
          remoteInterface = (DeployService) remote;
        }
        catch   (ClassCastException rex) {
          Object[] params = {applicationName,};
          // This Class array parallels params one to one and selects the overload by parameter
          // types.
          Class[] p = {java.lang.String.class,};
          try {
          p4_invokeReflect(remote, "startApplicationAndWait", params, p);
          return;
          }
          catch (NoSuchMethodException nsme) {
            // Reflection failures become a P4RuntimeException built by the broker from a message
            // key. The cast through Object lets the result be thrown whatever static type
            // getException declares.
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            // The exception thrown by the target method is unwrapped from
            // InvocationTargetException and replicated. A RemoteException keeps its checked type;
            // anything else is wrapped under a different key.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            }
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } //end of catch (ClassCastException)
        // This is the typed direct call. It is reached only when the cast above succeeded, so
        // remoteInterface is not null here.
        remoteInterface.startApplicationAndWait(applicationName);
        return;
      }
      catch(RuntimeException rex) {
      // Runtime exceptions from the local call are logged and rethrown unchanged.
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
      P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>"+ rex.getMessage());
          throw rex;
      }
      catch(RemoteException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplicationAndWait>");
      P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>"+ ex.getMessage());
          // A RemoteException is logged, and a replicated copy is thrown instead of the original.
          throw (RemoteException) p4_replicate(ex);
      }
    } //end of (isLocal)
    // The call is declared outside the try so the finally block can release it. If p4_newCall
    // itself throws, p4_done receives null.
    Call call = null;

    try {
      try {
      // With optimization support, the call uses the prefixed operation name plus the true flag,
      // and the arguments go on a data stream. Otherwise it uses the plain signature string and
      // object serialization.
      if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        call = p4_newCall("4_p4_startApplicationAndWait(java.lang.String)", true);
      } else {
      call = p4_newCall("startApplicationAndWait(java.lang.String)");
      }
      if ((p4_getInfo() != null) && 
        (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        // Strings are sent as UTF-8 byte arrays. A null argument is passed to writeByteArray as a
        // null array, because calling getBytes on null would throw NullPointerException.
        if(applicationName == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, applicationName.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. Its
            // UnsupportedCharsetException is unchecked, so the outer catch rethrows it unchanged.
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
      } else {
        
        // In the plain encoding the string is serialized as an object, and null is written the
        // same way.
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(applicationName);
      }
      // If any statement in this inner block throws NoSuchOperationException, control moves to the
      // plain retry below instead of the outer handlers.
      p4_invoke(call);
      DataOptInputStream din = null;
      P4ObjectInput in = null;
      // The result stream is chosen by the same optimization check as the request. There is no
      // return value to read.
      if ((p4_getInfo() != null) &&
      (p4_getInfo().supportOptimization())) {
        din = call.getDataResultStream();
      } else {
        
        in = call.getResultStream();
      }
    } catch (NoSuchOperationException notSupportedOptimizations) {
      // The retry runs only when optimization was in use, because only then did the first attempt
      // use the prefixed name. For example, if "4_p4_startApplicationAndWait(java.lang.String)"
      // fails this way, a second call goes out as "startApplicationAndWait(java.lang.String)" with
      // object serialization. The variable call is overwritten, so the finally block receives this
      // second call.
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        call = p4_newCall("startApplicationAndWait(java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(applicationName);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
      } else {
        // Without optimization the first attempt already used the plain name, so a retry would
        // repeat the same request. The exception is passed on to the outer handlers instead.
        throw notSupportedOptimizations;
      }
    }
    } //end of try
    catch(RemoteException ex) {
        // Remote failures propagate unchanged, matching the declared throws clause.
        throw ex;
    }
    catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> "+ tr.getMessage());

      // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped into
      // a P4RuntimeException, so the method throws only RemoteException or unchecked types.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      // This runs on success, on every exception and on the early return inside the try.
      p4_done(call);
    }
  }

  /**
   * Fetches the status description for one application name. Whether the call is local or remote,
   * the result is first cast to StatusDescription, and the broker's narrow is used when a plain
   * cast is not enough.
   */
  public StatusDescription getApplicationStatusDescription(String applicationName)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        }
        catch   (ClassCastException rex) {
          Object[] params = {applicationName,};
          Class[] p = {java.lang.String.class,};
          try {
          // The result of the reflective call is replicated and narrowed the same way as the
          // result of the typed call below.
          return (StatusDescription) P4ObjectBroker.init().narrow(
            p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)),
            com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            }
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } //end of catch (ClassCastException)
        // The delegate's result passes through p4_replicate, then through narrow to
        // StatusDescription, before it is returned.
        return (StatusDescription)
          P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getApplicationStatusDescription(applicationName)),
          com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
      }
      catch(RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>"+ rex.getMessage());
          throw rex;
      }
      catch(RemoteException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>"+ ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
      }
    } //end of (isLocal)
    Call call = null;

    try {
    try {
      if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        // The optimized operation name uses a different prefix from the one in
        // startApplicationAndWait. Each string is the operation key sent with the call, so it must
        // be kept exactly as written.
        call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String)", true);
      } else {
        call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
      }
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        if(applicationName == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, applicationName.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
      } else {
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      }
      p4_invoke(call);
      // Unlike in startApplicationAndWait, the result is always read through the object stream,
      // even when the request used the data stream.
      P4ObjectInput in = null;
      in = call.getResultStream();
      StatusDescription result = null;
      Object obj = in.readObject();
      // A direct cast is tried first. On ClassCastException, the broker's narrow converts the
      // object, so a result that is not an instance of this StatusDescription class can still be
      // returned. A null result passes the cast and is returned as null.
      try {
        result = (StatusDescription) obj;
      }
      catch (ClassCastException ex) {
        result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
      }
      return result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
      // The retry mirrors the first attempt with the plain name and object serialization, and it
      // reads the result the same way.
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        call = p4_newCall("getApplicationStatusDescription(java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(applicationName);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        StatusDescription result = null;
        Object obj = in.readObject();
        try {
          result = (StatusDescription) obj;
        }
        catch (ClassCastException ex) {
          result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
      } else {
        throw notSupportedOptimizations;
      }
    }
    } //end of try
    catch(RemoteException ex) {
        throw ex;
    }
    catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> "+ tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      p4_done(call);
    }
  }

  /**
   * Two-argument overload. The arguments are written in the order applicationName, then second,
   * and this order must match the parameter order in the signature string.
   */
  public StatusDescription getApplicationStatusDescription(String applicationName, String second)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        }
        catch   (ClassCastException rex) {
          // params and p both list the two strings in call order, so reflection selects the
          // two-argument overload.
          Object[] params = {applicationName, second,};
          Class[] p = {java.lang.String.class, java.lang.String.class,};
          try {
          return (StatusDescription) P4ObjectBroker.init().narrow(
            p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)),
            com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            }
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } //end of catch (ClassCastException)
        return (StatusDescription)
          P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getApplicationStatusDescription(applicationName, second)),
          com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
      }
      catch(RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>"+ rex.getMessage());
          throw rex;
      }
      catch(RemoteException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>"+ ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
      }
    } //end of (isLocal)
    Call call = null;

    try {
    try {
      if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        // The operation key names both String parameters. Without them it would address the
        // one-argument overload.
        call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)", true);
      } else {
        call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");
      }
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        if(applicationName == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, applicationName.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        // Each argument gets its own null check and encoding. A null second is written as a null
        // array, independent of applicationName.
        if(second == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, second.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
      } else {
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      // In the plain encoding both strings are serialized in sequence, in the same order as the
      // data-stream writes.
      out.writeObject(second);
      }
      p4_invoke(call);
      P4ObjectInput in = null;
      in = call.getResultStream();
      StatusDescription result = null;
      // The result is read and narrowed exactly as in the one-argument overload.
      Object obj = in.readObject();
      try {
        result = (StatusDescription) obj;
      }
      catch (ClassCastException ex) {
        result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
      }
      return result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        // The fallback uses the plain two-parameter signature and writes both arguments again in
        // the same order.
        call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(applicationName);
        out.writeObject(second);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        StatusDescription result = null;
        Object obj = in.readObject();
        try {
          result = (StatusDescription) obj;
        }
        catch (ClassCastException ex) {
          result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
      } else {
        throw notSupportedOptimizations;
      }
    }
    } //end of try
    catch(RemoteException ex) {
        throw ex;
    }
    catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> "+ tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      p4_done(call);
    }
  }

  /**
   * Three-argument overload. The arguments are written in the order applicationName, second,
   * third, in both encodings and in the retry.
   */
  public StatusDescription getApplicationStatusDescription(String applicationName, String second, String third)
    throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        }
        catch   (ClassCastException rex) {
          // The parameter array and type array each hold three entries, in order, so reflection
          // finds the three-String method.
          Object[] params = {applicationName, second, third,};
          Class[] p = {java.lang.String.class, java.lang.String.class, java.lang.String.class,};
          try {
          return (StatusDescription) P4ObjectBroker.init().narrow(
            p4_replicate(p4_invokeReflect(remote, "getApplicationStatusDescription", params, p)),
            com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
          }
          catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            }
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } //end of catch (ClassCastException)
        return (StatusDescription)
          P4ObjectBroker.init().narrow(
          p4_replicate(remoteInterface.getApplicationStatusDescription(applicationName, second, third)),
          com.sap.engine.services.deploy.container.op.util.StatusDescription.class);
      }
      catch(RuntimeException rex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method <getApplicationStatusDescription>"+ rex.getMessage());
          throw rex;
      }
      catch(RemoteException ex) {
      P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatusDescription>");
      P4Logger.getLocation().debugT(getClass() + " method<getApplicationStatusDescription>"+ ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
      }
    } //end of (isLocal)
    Call call = null;

    try {
    try {
      if((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
        // The operation key lists all three String parameters and keeps the same prefix as the
        // other status overloads.
        call = p4_newCall("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)", true);
      } else {
        call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");
      }
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        DataOptOutputStream dout = call.getDataOutputStream();
        if(applicationName == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, applicationName.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        if(second == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, second.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
        // The third argument follows the same null and UTF-8 handling. An encoding failure here
        // also escapes as an unchecked exception.
        if(third == null) {
          writeByteArray(dout, null);
        } else {
          try {
            writeByteArray(dout, third.getBytes("UTF-8")); 
          } catch (UnsupportedEncodingException e1) {
            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
          }
        }
      } else {
      P4ObjectOutput out = call.getOutputStream();
      out.writeObject(applicationName);
      out.writeObject(second);
      // The object stream receives the three strings in the same order as the signature string.
      out.writeObject(third);
      }
      p4_invoke(call);
      P4ObjectInput in = null;
      in = call.getResultStream();
      StatusDescription result = null;
      Object obj = in.readObject();
      try {
        result = (StatusDescription) obj;
      }
      catch (ClassCastException ex) {
        result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
      }
      return result;
    } catch (NoSuchOperationException notSupportedOptimizations) {
      if ((p4_getInfo() != null) &&
        (p4_getInfo().supportOptimization())) {
        // The plain retry rebuilds the call under the unprefixed three-parameter name. Only this
        // replacement call reaches the finally block.
        call = p4_newCall("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(applicationName);
        out.writeObject(second);
        out.writeObject(third);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        StatusDescription result = null;
        Object obj = in.readObject();
        try {
          result = (StatusDescription) obj;
        }
        catch (ClassCastException ex) {
          // narrow converts a result that is not a StatusDescription instance, just as in the
          // other overloads.
          result = (StatusDescription) P4ObjectBroker.init().narrow(obj, StatusDescription.class);
        }
        return result;
      } else {
        throw notSupportedOptimizations;
      }
    }
    } //end of try
    catch(RemoteException ex) {
        throw ex;
    }
    catch (Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationStatusDescription> "+ tr.getMessage());

      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      }
      // Checked failures from the stream or invocation are wrapped under the same key used by the
      // other methods.
      throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally {
      // This releases whichever call was created last, or null if none was created.
      p4_done(call);
    }
  }
}
