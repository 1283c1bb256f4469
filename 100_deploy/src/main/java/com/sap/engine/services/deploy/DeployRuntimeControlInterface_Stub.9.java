package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Properties;

public class DeployRuntimeControlInterface_Stub extends StubImpl implements DeployRuntimeControlInterface {

	static Class class$java$lang$String;
	static Class class$java$lang$RuntimeException;
	static Class array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo;
	static Class class$java$util$Properties;

public void singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[] param0, java.lang.String param1, Properties param2) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      // In-process calls still pass arguments through replicate streams. The delegate then gets
      // its own copy of the array and the Properties, the same way a remote callee would, instead
      // of sharing the caller's objects.
      ReplicateOutputStream out = ((StubImpl) this).p4_getReplicateOutput();
      // The input stream is built from this output stream. Both arguments below then go through
      // one stream pair, so the two replicate calls share it.
      ReplicateInputStream in = ((StubImpl) this).p4_getReplicateInput(out);
      // A ClassCastException thrown inside the delegate's own singleFileUpdate also lands in the
      // catch below. The method would then run a second time through reflection.
      barry.singleFileUpdate(((com.sap.engine.services.deploy.container.FileUpdateInfo[]) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(in, out, param0), array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo)), param1, ((java.util.Properties) super.broker.narrow(((StubImpl) this).p4_replicateWithStreams(in, out, param2), class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties)));
      return;
    } catch (ClassCastException cce) {
      ReplicateOutputStream out = ((StubImpl) this).p4_getReplicateOutput();
      ReplicateInputStream in = ((StubImpl) this).p4_getReplicateInput(out);
      Object[] params = new Object[3];
      params[0] = ((StubImpl) this).p4_replicateWithStreams(in, out, param0);
      // Strings are passed as they are, without replication. Only the array and the Properties are
      // copied through the streams.
      params[1] = param1;
      params[2] = ((StubImpl) this).p4_replicateWithStreams(in, out, param2);
      Class[] clzs = new Class[3];
      // The parameter class objects are themselves replicated, so the types used for the
      // reflective lookup match the delegate's class loader rather than this stub's.
      clzs[0]=(Class) ((StubImpl) this).p4_replicateWithStreams(in, out,(array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo == null ? array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo = class$("[Lcom.sap.engine.services.deploy.container.FileUpdateInfo;") : array$Lcom$sap$engine$services$deploy$container$FileUpdateInfo));
      // The String class is not replicated, because java.lang classes are shared by all class
      // loaders.
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[2]=(Class) ((StubImpl) this).p4_replicateWithStreams(in, out,(class$java$util$Properties == null ? class$java$util$Properties = class$("java.util.Properties") : class$java$util$Properties));
      try {
        ((StubImpl) this).p4_invokeReflect(delegate, "singleFileUpdate", params, clzs);
        return;
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        // The exception thrown inside the delegate is unwrapped and replicated, so the caller sees
        // a copy of it in its own class loader's types. Only a RemoteException is rethrown as it
        // is; anything else is wrapped as a P4RuntimeException.
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <singleFileUpdate>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <singleFileUpdate>",broker.debug);
      super.broker.log(re,broker.debug);
      // A RemoteException from the local delegate is replicated before it is rethrown, so its type
      // belongs to the caller's class loader.
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  // The remote path is used when the target is not in this process, or after the local branch has
  // returned or thrown.
  Call call = null;
  try {
    // The number passed to p4_newCall selects the remote operation, and each method here uses its
    // own fixed value (36 to 39). The server side must map the same number to the same method, so
    // changing or reusing a number sends the call to a different operation.
    call = ((StubImpl) this).p4_newCall(36);
    P4ObjectOutput out = call.getOutputStream();
    // The arguments are written in declaration order, and the receiving side must read them back
    // in that same order and count.
    out.writeObject(param0);
    out.writeObject(param1);
    out.writeObject(param2);
    ((StubImpl) this).p4_invoke(call);
    // The method is void, so the result stream is fetched but nothing is read from it. Only a
    // failure reported by p4_invoke or by this call reaches the caller.
    call.getResultStream();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    // Checked exceptions other than RemoteException are wrapped in a P4RuntimeException, because
    // the interface method declares only RemoteException. RuntimeExceptions pass through
    // unchanged.
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    // call is still null here if p4_newCall threw, so this line would then throw
    // NullPointerException from the finally block and replace the original exception.
    call.releaseInputStream();
  }
}

public long getAppArchiveSize(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getAppArchiveSize(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // The reflective result arrives boxed, so it is unboxed as a Long. If the delegate
        // returned null, this unboxing would throw NullPointerException, which the
        // RuntimeException handler below logs and rethrows.
        return ( (Long) ((StubImpl) this).p4_invokeReflect(delegate, "getAppArchiveSize", params, clzs)).longValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getAppArchiveSize>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(37);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    // The primitive long is read straight from the result stream. The remote side must write
    // exactly one long for this call number.
    return ins.readLong();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    call.releaseInputStream();
  }
}

public long getDeploymentDuration(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getDeploymentDuration(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // The boxed Long from the reflective call is unboxed here, the same way as in
        // getAppArchiveSize.
        return ( (Long) ((StubImpl) this).p4_invokeReflect(delegate, "getDeploymentDuration", params, clzs)).longValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getDeploymentDuration>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(38);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    return ins.readLong();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    call.releaseInputStream();
  }
}

public int getNumberOfRedeploys(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
{
  if (super.isLocal) {
    if (super.p4remote == null) {
      throw new NoSuchObjectException("");
    }
    java.rmi.Remote delegate = super.p4remote.delegate();
    try {
      DeployRuntimeControlInterface barry = ((DeployRuntimeControlInterface) delegate);
      return barry.getNumberOfRedeploys(param0, param1);
    } catch (ClassCastException cce) {
      Object[] params = new Object[2];
      params[0] = param0;
      params[1] = param1;
      Class[] clzs = new Class[2];
      clzs[0]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      clzs[1]=(class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
      try {
        // This method returns an int, so the reflective result is unboxed as an Integer, unlike
        // the two long-returning methods above.
        return ( (Integer) ((StubImpl) this).p4_invokeReflect(delegate, "getNumberOfRedeploys", params, clzs)).intValue();
      } catch (NoSuchMethodException nsme) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
      } catch (IllegalAccessException iae) {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
      } catch (InvocationTargetException ite) {
        Throwable targetException = (Throwable) ((StubImpl) this).p4_replicate(ite.getTargetException());
        if (targetException instanceof java.rmi.RemoteException) {
          throw (java.rmi.RemoteException) targetException;
        }
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",targetException);
      }
    } catch (RuntimeException re) {
      super.broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>",broker.debug);
      super.broker.log(re,broker.debug);
      throw re;
    } catch (java.rmi.RemoteException re) {
      super.broker.log("P4 Call exception: Exception in execute <getNumberOfRedeploys>",broker.debug);
      super.broker.log(re,broker.debug);
      throw (java.rmi.RemoteException) ((StubImpl) this).p4_replicate(re);
    }
  }
  Call call = null;
  try {
    call = ((StubImpl) this).p4_newCall(39);
    P4ObjectOutput out = call.getOutputStream();
    out.writeObject(param0);
    out.writeObject(param1);
    ((StubImpl) this).p4_invoke(call);
    P4ObjectInput ins = call.getResultStream();
    // The result is read with readInt, matching the int return type. Reading it with readLong
    // would consume bytes that belong to nothing.
    return ins.readInt();
  } catch (RemoteException re) {
    throw re;
  } catch (Exception ex) {
    if ((class$java$lang$RuntimeException == null ? class$java$lang$RuntimeException = class$("java.lang.RuntimeException") : class$java$lang$RuntimeException).isAssignableFrom(ex.getClass())) {
      throw (RuntimeException) ex;
    } else {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",ex);
    }
  } finally {
    ((StubImpl) this).p4_done(call);
    call.releaseInputStream();
  }
}


}
