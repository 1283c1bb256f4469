package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {

  static Class class$java$lang$String;

  static Class array$Ljava$lang$String;

  static Class class$java$lang$RuntimeException;

  //String[] listApplications(String)
  public String[] listApplications(String par0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // A local stub still goes through the delegate rather than its own state, and a null
      // p4remote means the exported object is gone, which is why a NoSuchObjectException is thrown
      // above.
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listApplications(par0);
      } catch (ClassCastException e) {
        // Delegate comes from another class loader: invoke it by reflection
        Object parameters[] = new Object[1];
        parameters[0] = par0;
        Class pc[] = new Class[1];
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        try {
          // The result is replicated first so the caller never shares an object with the other
          // class loader, then narrowed to String[] because a plain cast can fail across loaders
          // even when the array holds strings.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listApplications",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          // The target's exception is replicated before it is rethrown so the caller gets a copy
          // from its own loader; only RemoteException passes through as is, and everything else is
          // wrapped as p4_0026.
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        // Runtime exceptions from the local call are logged at debug level and rethrown unchanged,
        // so a caller sees the same exception type as with a direct call.
        broker.log("P4 Call exception: Exception in execute <listApplications>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listApplications>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        // A RemoteException from the local delegate is replicated before it is rethrown, matching
        // how results from the reflective path are handled.
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 8 selects listApplications on the server side, so the numbers 8 to 11 in
      // this class have to match the remote skeleton's ordering; renumbering one breaks every
      // caller of that method.
      method = 8;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order, and the remote side reads them back in that
        // same order.
        out.writeObject(par0);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          // When the stream returns an object the caller cannot cast, broker.narrow converts it to
          // String[]; a null result passes the cast above and comes back as null.
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        // The Class objects are resolved lazily and cached in static fields. Concurrent first
        // calls may each resolve the class, but every one stores the same Class.
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        // The finally block runs on success and on every failure. The call is finished before its
        // input stream is released, and the null check covers p4_newCall itself throwing.
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }

  //String[] listElements(String, String, String)
  public String[] listElements(String par0, String par1, String par2) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listElements(par0,par1,par2);
      } catch (ClassCastException e) {
        Object parameters[] = new Object[3];
        parameters[0] = par0;
        parameters[1] = par1;
        parameters[2] = par2;
        Class pc[] = new Class[3];
        // Every parameter slot needs the exact String class so that reflective lookup on the
        // delegate finds the overload with this arity; the null checks after the first one are
        // redundant but harmless.
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[1] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[2] = class$java$lang$String;
        try {
          // The method name alone is ambiguous between the two listElements overloads, so the
          // parameter-type array is what picks the three-argument version.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listElements",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 9 is the three-argument listElements, and the two-argument overload uses
      // 10. The overloads are told apart only by this number, never by the method name.
      method = 9;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(par0);
        out.writeObject(par1);
        out.writeObject(par2);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }

  //String[] listElements(String, String)
  public String[] listElements(String par0, String par1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.listElements(par0,par1);
      } catch (ClassCastException e) {
        Object parameters[] = new Object[2];
        parameters[0] = par0;
        parameters[1] = par1;
        Class pc[] = new Class[2];
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[0] = class$java$lang$String;
        if (class$java$lang$String==null)
          class$java$lang$String = class$("java.lang.String");
        pc[1] = class$java$lang$String;
        try {
          // The two-entry parameter-type array makes reflection pick the two-argument listElements
          // rather than the three-argument one.
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"listElements",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listElements>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      method = 10;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(par0);
        out.writeObject(par1);
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }

  //String[] getSelected()
  public String[] getSelected() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote delegate = p4remote.delegate();
      try {
        DeployRuntimeControlInterface local;
        local = (DeployRuntimeControlInterface)delegate;
        return local.getSelected();
      } catch (ClassCastException e) {
        // getSelected takes no arguments, so empty arrays select the no-argument method by
        // reflection.
        Object parameters[] = new Object[0];
        Class pc[] = new Class[0];
        try {
          return (String[])broker.narrow(p4_replicate(p4_invokeReflect(delegate,"getSelected",parameters,pc)),array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        } catch (NoSuchMethodException ne) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",ne);
        } catch (java.lang.IllegalAccessException ie) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",ie);
        } catch (java.lang.reflect.InvocationTargetException te) {
          Throwable e2 = (Throwable) p4_replicate(te.getTargetException());
          if (e2 instanceof RemoteException) {
            throw (RemoteException) e2;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",e2);
          }
        }
      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getSelected>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getSelected>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException)p4_replicate(re);
      }
    } else {
      byte method;
      // Operation number 11 is getSelected.
      method = 11;
      String result[] = null;
      Call call = null;
      try {
        call = p4_newCall(method);
        // The output stream is still fetched even though no arguments are written, which keeps the
        // call sequence the same as for the methods that take arguments.
        call.getOutputStream();
        p4_invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        try {
          result = (String[])obj;
        } catch (ClassCastException e) {
          result = (String[])broker.narrow(obj,array$Ljava$lang$String==null?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);
        }
        return result;
      } catch (RemoteException re) {
        throw re;
      } catch (Exception e) {
        Class excClass;
        excClass = class$java$lang$RuntimeException==null?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException;
        if (excClass.isAssignableFrom(e.getClass())) throw (RuntimeException)e;
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",e);
      } finally {
        p4_done(call);
        if (call!=null) call.releaseInputStream();
      }
    }
  }

}
