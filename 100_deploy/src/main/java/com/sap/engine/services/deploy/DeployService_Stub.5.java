package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * The stub tries the in-process delegate first and uses the P4 wire call only when isLocal is
   * false. Every overload follows this pattern, and each sends its arguments in declaration order
   * under its own call number.
   */
  public void stopApplication(String appName, Properties properties) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          // Properties is a mutable object, so the local delegate gets a copy made through the
          // replicate streams rather than the caller's instance, the same as a remote callee would
          // see; the broker then narrows the copy back to Properties before the call.
          p4_remote.stopApplication(appName,(Properties) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties),Properties.class));
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // the delegate comes from another class loader: copy the arguments and call it by reflection
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          Object p4_params[] = {
            appName,
            p4_replicateWithStreams(replicateIn, replicateOut, properties)
          };
          Class p4_cl[] = {
            String.class,
            (Class) p4_replicateWithStreams(replicateIn, replicateOut, Properties.class),
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            // The target exception is replicated before it is rethrown, so the caller never
            // receives an object from the delegate's class loader; only a RemoteException keeps
            // its declared type, and anything else comes back wrapped in a P4RuntimeException.
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          // Runtime exceptions from the local path are logged at debug level and rethrown
          // unchanged, without replication, unlike remote exceptions.
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          // The RemoteException is logged first and then rethrown as a replicated copy, so the
          // caller gets an exception built from its own view of the classes.
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        // A local stub whose delegate is null has no object to call, so the call fails here and is
        // never sent over the wire.
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      // The call number selects the remote method. Numbers 15 to 21 each belong to one overload in
      // this class, so changing a number or the order of the writeObject calls breaks the match
      // with the receiving side.
      call = p4_newCall(15);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(properties);
      p4_invoke(call);
      // The result stream is read even though the method returns void, because an exception thrown
      // by the remote method is only reported when the reply is read.
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      // Runtime exceptions pass through unchanged. Any other checked exception is wrapped in a
      // P4RuntimeException, so the method only ever throws RemoteException or unchecked
      // exceptions.
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      // p4_done runs in all cases, including when p4_newCall failed and call is still null. The
      // input stream is released only if a call was created.
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  /**
   * String arguments are passed to the delegate directly, with no replication. Only the Properties
   * overloads copy their argument before a local call.
   */
  public void stopApplication(String appName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.stopApplication(appName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // On a class-loader mismatch the array and its types go to reflection unchanged; only
          // Properties is replicated.
          Object p4_params[] = {
            appName
          };
          Class p4_cl[] = {
            String.class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(16);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  public void stopApplication(String appName, String[] appServices) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          // The appServices array is handed to the delegate as the same instance, so changes the
          // delegate makes to its elements are visible to the caller on the local path, but not on
          // the remote path.
          p4_remote.stopApplication(appName,appServices);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServices
          };
          // Reflection needs the exact parameter types; String[].class selects this overload over
          // the one that takes Properties or a single String.
          Class p4_cl[] = {
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(17);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServices);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  /**
   * Call number 18 is the only overload that sends three arguments: the application, one service
   * name, and component names.
   */
  public void stopApplication(String appName, String appServiceName, String[] componentNames) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          // componentNames is not copied on the local path, the same as in the other array
          // overloads.
          p4_remote.stopApplication(appName,appServiceName,componentNames);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName,
            componentNames
          };
          Class p4_cl[] = {
            String.class,
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "stopApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <stopApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(18);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_out.writeObject(componentNames);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  /**
   * The start overloads follow the same structure and error mapping as the stop overloads, using
   * call numbers 19 to 21.
   */
  public void startApplication(String appName, String appServiceName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.startApplication(appName,appServiceName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName
          };
          // Two String.class entries keep this lookup separate from the startApplication(String,
          // String[]) overload, which uses the same method name.
          Class p4_cl[] = {
            String.class,
            String.class,
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(19);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  /**
   * The parameter is named like a single service but holds an array. Call number 20 separates it
   * from the single-String version.
   */
  public void startApplication(String appName, String[] appServiceName) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          p4_remote.startApplication(appName,appServiceName);
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          Object p4_params[] = {
            appName,
            appServiceName
          };
          Class p4_cl[] = {
            String.class,
            String[].class,
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      call = p4_newCall(20);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(appServiceName);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  /**
   * Properties is replicated twice here: once on the normal local path, and again inside the
   * reflective fallback, because the first copy may already have failed with the
   * ClassCastException.
   */
  public void startApplication(String appName, Properties properties) throws RemoteException {
    Call call = null;
    if (isLocal) {
      if (p4remote != null) {
        Remote p4_cls = p4remote.delegate();
        try {
          DeployService p4_remote = (DeployService) p4_cls;
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          // The narrow call casts the replicated object back to Properties for the typed interface
          // method. A failure there is a ClassCastException and leads to the reflective fallback.
          p4_remote.startApplication(appName,(Properties) broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, properties),Properties.class));
          return;
        }
        catch (java.lang.ClassCastException p4_ccex) {
          // the delegate comes from another class loader: copy the arguments and call it by reflection
          ReplicateOutputStream replicateOut = p4_getReplicateOutput();
          ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
          Object p4_params[] = {
            appName,
            p4_replicateWithStreams(replicateIn, replicateOut, properties)
          };
          Class p4_cl[] = {
            String.class,
            (Class) p4_replicateWithStreams(replicateIn, replicateOut, Properties.class),
          };
          try {
            p4_invokeReflect(p4_cls, "startApplication", p4_params, p4_cl);
            return;
          }
          catch (java.lang.NoSuchMethodException p4_e) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0022", p4_e);
          }
          catch (java.lang.IllegalAccessException p4_iac_exc) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0024", p4_iac_exc);
          }
          catch (java.lang.reflect.InvocationTargetException p4_inv) {
            Throwable p4_thr = (Throwable) p4_replicate(p4_inv.getTargetException());
            if (p4_thr instanceof RemoteException) {
              throw (RemoteException) p4_thr;
            }
            else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0026", p4_thr);
            }
          }
        }
        catch (RuntimeException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw p4_re;
        }
        catch (RemoteException p4_re) {
          broker.log("P4 Call exception: Exception in execute <startApplication>",P4ObjectBroker.debug);
          broker.log(p4_re,P4ObjectBroker.debug);
          throw (RemoteException) p4_replicate(p4_re);
        }
      }
      else {
        throw new java.rmi.NoSuchObjectException("");
      }
    }
    try {
      // Remote calls send the caller's Properties object through the call stream without making a
      // separate copy first.
      call = p4_newCall(21);
      P4ObjectOutput p4_out = call.getOutputStream();
      p4_out.writeObject(appName);
      p4_out.writeObject(properties);
      p4_invoke(call);
      call.getResultStream();
    }
    catch (RemoteException p4_re) {
      throw p4_re;
    }
    catch (Exception p4_re) {
      if (RuntimeException.class.isAssignableFrom(p4_re.getClass())) {
        throw (RuntimeException) p4_re;
      }
      else {
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1,"p4_0011", p4_re);
      }
    }
    finally {
      p4_done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

}
