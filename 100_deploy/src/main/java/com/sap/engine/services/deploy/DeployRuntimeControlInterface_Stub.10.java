package com.sap.engine.services.deploy;

@SuppressWarnings({"all"})
public class DeployRuntimeControlInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployRuntimeControlInterface {
  // Lazily filled Class cache shared by every method; each use checks for null and loads through
  // class$, so the first call pays the lookup and later calls reuse the stored Class.
  static Class class$java$lang$String;
  static Class array$Ljava$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$com$sap$engine$services$deploy$ApplicationInformation;
  static Class array$$Ljava$lang$String;

  public String getTimeOfLastRedeployment(java.lang.String applicationName, java.lang.String sdaName) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        // When the delegate implements the interface it is called directly with no marshalling, so
        // the caller receives the same argument and result objects.
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        return stub.getTimeOfLastRedeployment(applicationName, sdaName);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName, sdaName};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          return (java.lang.String) p4_invokeReflect(object, "getTimeOfLastRedeployment", args, argClasses);
        } catch (java.lang.NoSuchMethodException nsme) {
          // p4_0022, p4_0024 and p4_0026 tell apart a missing method, a refused access and an
          // exception thrown by the target, each wrapped as an unchecked P4RuntimeException.
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          // The target's exception is replicated before rethrow, so a RemoteException subtype
          // keeps its checked type and anything else is wrapped.
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getTimeOfLastRedeployment>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // A RemoteException from the local delegate is replicated before it is thrown, unlike the
        // remote branch below, which rethrows it as is.
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 40 selects getTimeOfLastRedeployment on the server side; the numbers 40
        // to 43 in this class must stay matched to the server's dispatch, so changing or reusing
        // one sends the call to a different method.
        call = p4_newCall(40);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
        // Arguments are written in declaration order, applicationName then sdaName, and the server
        // reads them back in the same order; reordering these writes swaps the values seen by the
        // server.
        ___out.writeObject(applicationName);
        ___out.writeObject(sdaName);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = (com.sap.engine.services.rmi_p4.P4ObjectInput) call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          // A plain cast is tried first; only when the result is some other type is broker.narrow
          // asked to convert it to String.
          return (java.lang.String) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (java.lang.String) broker.narrow(___retVal, class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        // Runs on success and on failure. If p4_newCall itself throws, call is still null when it
        // reaches here, and call.releaseInputStream() then throws a NullPointerException.
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public com.sap.engine.services.deploy.ApplicationInformation getApplicationInformation(java.lang.String applicationName) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        // The local result is replicated and then narrowed, so the caller gets a separate
        // ApplicationInformation instead of the delegate's own object.
        return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(stub.getApplicationInformation(applicationName)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(p4_replicate(p4_invokeReflect(object, "getApplicationInformation", args, argClasses)), class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getApplicationInformation>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 41 is getApplicationInformation; it has one argument, written at the
        // next line.
        call = p4_newCall(41);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
        ___out.writeObject(applicationName);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = (com.sap.engine.services.rmi_p4.P4ObjectInput) call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (com.sap.engine.services.deploy.ApplicationInformation) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (com.sap.engine.services.deploy.ApplicationInformation) broker.narrow(___retVal, class$com$sap$engine$services$deploy$ApplicationInformation == null ? (class$com$sap$engine$services$deploy$ApplicationInformation = class$("com.sap.engine.services.deploy.ApplicationInformation")) : class$com$sap$engine$services$deploy$ApplicationInformation);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public java.lang.String[] getModuleEntries(java.lang.String applicationName, java.lang.String moduleType, java.lang.String alias) throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        return stub.getModuleEntries(applicationName, moduleType, alias);
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[] {applicationName, moduleType, alias};
        Class[] argClasses = new Class[] {(class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), (class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
        try {
          // Reflection returns Object, so the result is replicated and then narrowed to String[]
          // before the cast.
          return (java.lang.String[]) broker.narrow(p4_replicate(p4_invokeReflect(object, "getModuleEntries", args, argClasses)), array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <getModuleEntries>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <getModuleEntries>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 42 is getModuleEntries; the three arguments are written in the order
        // applicationName, moduleType, alias.
        call = p4_newCall(42);
        com.sap.engine.services.rmi_p4.P4ObjectOutput ___out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
        ___out.writeObject(applicationName);
        ___out.writeObject(moduleType);
        ___out.writeObject(alias);
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = (com.sap.engine.services.rmi_p4.P4ObjectInput) call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (java.lang.String[]) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          // The array class is looked up by its JVM descriptor "[Ljava.lang.String;", which is the
          // one-dimensional String array.
          return (java.lang.String[]) broker.narrow(___retVal, array$Ljava$lang$String == null ? (array$Ljava$lang$String = class$("[Ljava.lang.String;")) : array$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

  public java.lang.String[][] listApplicationsAs2Parts() throws java.rmi.RemoteException {
    if (isLocal) {
      java.rmi.Remote object;
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      } else {
        object = p4remote.delegate();
      }
      try {
        com.sap.engine.services.deploy.DeployRuntimeControlInterface stub = (com.sap.engine.services.deploy.DeployRuntimeControlInterface) object;
        // On the direct path the delegate's array is returned without replicating it, while the
        // reflection path below replicates it first.
        return stub.listApplicationsAs2Parts();
      } catch (ClassCastException cce) {
        // the delegate does not implement this interface: call it through reflection
        Object[] args = new Object[0];
        Class[] argClasses = new Class[0];
        try {
          // "[[Ljava.lang.String;" is the descriptor for String[][], matching the return type of
          // this method.
          return (java.lang.String[][]) broker.narrow(p4_replicate(p4_invokeReflect(object, "listApplicationsAs2Parts", args, argClasses)), array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
        } catch (java.lang.NoSuchMethodException nsme) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme));
        } catch (IllegalAccessException iae) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae));
        } catch (java.lang.reflect.InvocationTargetException ite) {
          Throwable tt = (java.lang.Throwable) p4_replicate(ite.getTargetException());
          if (tt instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) tt;
          } else {
            throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", tt));
          }
        }
      } catch (java.lang.RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw re;
      } catch (java.rmi.RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <listApplicationsAs2Parts>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(re,  com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) p4_replicate(re);
      }
    } else {
      com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // Operation number 43 is listApplicationsAs2Parts.
        call = p4_newCall(43);
        // The output stream is opened even though nothing is written, so the call still sends a
        // request with an empty argument list before p4_invoke.
        call.getOutputStream();
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput ___in = (com.sap.engine.services.rmi_p4.P4ObjectInput) call.getResultStream();
        Object ___retVal = ___in.readObject();
        try {
          return (java.lang.String[][]) ___retVal;
        } catch (java.lang.ClassCastException cce) {
          return (java.lang.String[][]) broker.narrow(___retVal, array$$Ljava$lang$String == null ? (array$$Ljava$lang$String = class$("[[Ljava.lang.String;")) : array$$Ljava$lang$String);
        }
      } catch (java.rmi.RemoteException re) {
        throw re;
      } catch (java.lang.Exception cce) {
        if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(cce.getClass())) {
          throw (java.lang.RuntimeException) cce;
        } else {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException) (com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", cce));
        }
      } finally {
        p4_done(call);
        call.releaseInputStream();
      }
    }
  }

}
