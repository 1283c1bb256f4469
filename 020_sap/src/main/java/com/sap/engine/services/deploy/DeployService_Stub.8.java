/*
 * Carries out six DeployService operations for a caller, each with the same two paths. When
 * isLocal is set, the operation goes to the delegate taken from p4remote. It is tried first as a
 * typed call, and if the delegate cannot be cast to DeployService, as a reflective call built from
 * the method name and its parameter classes. Otherwise the arguments are written in parameter
 * order to a numbered P4 call, the call is invoked, and the call is finished and released in a
 * finally block. On that path a RemoteException is rethrown, and any other failure is rethrown if
 * unchecked or wrapped in a P4RuntimeException from the broker.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Client-side P4 stub for <code>DeployService</code>. Calls go straight to the
 * local delegate when the object is local, otherwise they are sent as P4 calls.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Cached Class objects shared by every method below. Each is null until first needed, then set
   * by class$ from its name and reused on later calls instead of being looked up again.
   */
  static Class class$java$lang$String;
  static Class class$java$lang$RuntimeException;
  static Class class$java$util$Properties;
  /**
   * The two array$ fields hold array types, named in the JVM array form, as in [Ljava.lang.String;
   * for String[].
   */
  static Class array$Ljava$lang$String;
  static Class array$Lcom$sap$engine$services$deploy$ReferenceObject;

  /**
   * Deploys a service.
   *
   * @param serviceName the service name in the cluster.
   * @throws RemoteException if a remote error occurs
   */
  public void deployService(String serviceName) throws RemoteException {
    // Local path. Every branch inside it returns or throws, so the remote path below runs only
    // when isLocal is false.
    if (isLocal) {
      // Without p4remote there is no object to call, so the method fails before any delegate
      // lookup, with an empty message.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // The delegate is first cast to DeployService for a plain typed call. A ClassCastException
      // from that cast sends control to the reflective branch below.
      Remote remote = p4remote.delegate();
      try {
        DeployService _remote = (DeployService)remote;
        _remote.deployService(serviceName);
        return;
      } catch(ClassCastException cce) {
        // Reflective fallback. For a serviceName of "app" it builds arguments {"app"} and
        // parameter types {String.class}, which p4_invokeReflect uses to reach
        // deployService(String) on the delegate by name.
        Object _arguments[]=new Object[1];
        _arguments[0]=serviceName;
        Class _classes[]=new Class[1];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);


        try {
          p4_invokeReflect(remote,"deployService",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          // Lookup and access failures map to distinct broker error codes and are raised as
          // P4RuntimeException. These throws leave the method directly, because the sibling catch
          // clauses below do not catch exceptions thrown from inside this catch block.
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          // The exception raised inside the delegate is first passed through p4_replicate. If the
          // result is a RemoteException it is rethrown as it is, and anything else is wrapped
          // under code p4_0026.
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        // Only failures of the direct typed call reach this handler, and never a
        // ClassCastException, which the clause above takes first. Unchecked exceptions are logged
        // at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <deployService>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <deployService>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        // A RemoteException is logged, then whatever p4_replicate returns for it is thrown in its
        // place.
        throw (RemoteException) p4_replicate(re);
      }
    }
    // Remote path. _call stays null until p4_newCall succeeds, and the finally block depends on
    // that to tell whether there is anything to release.
    Call _call = null;
    try {
      // The number identifies the operation in the call. The methods here use 37 through 42, one
      // each, and no method name is written, so the number alone tells the operations and the
      // makeReferences overloads apart.
      _call = p4_newCall(37);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(serviceName);
      // p4_invoke sends the call. Whatever it throws is sorted by the handlers below.
      p4_invoke(_call);

      // The result stream is obtained but nothing is read from it, because the method returns
      // void.
      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      // RemoteException is caught first so it passes through untouched instead of reaching the
      // generic handler.
      throw rme;
    } catch (Exception t) {
      // Any other failure is tested against the cached RuntimeException class. Unchecked
      // exceptions are rethrown as they are, and checked ones are wrapped in a P4RuntimeException
      // under code p4_0011.
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      // Runs on success and failure alike, calling p4_done before releaseInputStream. Nothing is
      // released when p4_newCall itself failed.
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Removes a service.
   *
   * @param serviceName the service name in the cluster.
   * @throws RemoteException if a remote error occurs
   */
  public void removeService(String serviceName) throws RemoteException {
    // Same local dispatch as deployService, for removeService with one String argument.
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        // A failed cast here again falls back to reflection rather than failing the call.
        DeployService _remote = (DeployService)remote;
        _remote.removeService(serviceName);
        return;
      } catch(ClassCastException cce) {
        Object _arguments[]=new Object[1];
        _arguments[0]=serviceName;
        Class _classes[]=new Class[1];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);


        try {
          // The reflective lookup uses the name removeService with a single String parameter.
          p4_invokeReflect(remote,"removeService",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        // Reached only from the direct typed call, as in deployService. Exceptions from the
        // reflective branch are not logged.
        broker.log("P4 Call exception: Exception in execute <removeService>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <removeService>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }
    Call _call = null;
    try {
      // Operation 38. The single String argument is the only value written to the call.
      _call = p4_newCall(38);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(serviceName);
      p4_invoke(_call);

      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      throw rme;
    } catch (Exception t) {
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      // Same cleanup order as the other methods, and skipped if no call was created.
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Sets the reference list for this application.
   *
   * @param applicationName the application name.
   * @param references      references to other applications.
   * @throws RemoteException if a remote error occurs
   */
  public void makeReferences(String applicationName, Properties references) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService _remote = (DeployService)remote;
        // Unlike the String-only methods, the Properties argument goes through
        // p4_replicateWithStreams using a fresh output stream and an input stream built on it. The
        // broker then narrows the result to Properties before the delegate sees it, while
        // applicationName is passed unchanged.
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        _remote.makeReferences(applicationName, (Properties)broker.narrow(p4_replicateWithStreams(_in1,_out1,references),((class$java$util$Properties==null)?(class$java$util$Properties=class$("java.util.Properties")):class$java$util$Properties)));
        return;
      } catch(ClassCastException cce) {
        // The fallback builds its own stream pair, because the pair from the typed attempt is
        // local to that try block.
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        Object _arguments[]=new Object[2];
        _arguments[0]=applicationName;
        // The same _out1/_in1 pair is used for the references value here and for its parameter
        // class on the line below.
        _arguments[1]=p4_replicateWithStreams(_in1,_out1,references);
        Class _classes[]=new Class[2];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);
        // The parameter class itself is passed through replication and cast back to Class. The
        // String parameter class is used directly.
        _classes[1]=(Class)p4_replicateWithStreams(_in1,_out1,((class$java$util$Properties==null)?(class$java$util$Properties=class$("java.util.Properties")):class$java$util$Properties));


        try {
          // p4_invokeReflect has to pick among the makeReferences overloads, since the name alone
          // matches four methods. Here the parameter classes String and Properties make the
          // choice.
          p4_invokeReflect(remote,"makeReferences",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        // Logs under the shared name makeReferences, so log lines from the four overloads look
        // alike.
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }
    Call _call = null;
    try {
      // Operation 39 writes applicationName, then references, in the order of the signature.
      _call = p4_newCall(39);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(applicationName);
      _our.writeObject(references);
      p4_invoke(_call);

      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      throw rme;
    } catch (Exception t) {
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Sets the reference list for this application.
   *
   * @param applicationName the application name.
   * @param referencesNames the referenced application names.
   * @throws RemoteException if a remote error occurs
   */
  public void makeReferences(String applicationName, String[] referencesNames) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // Same missing-object check as in every method here.
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService _remote = (DeployService)remote;
        // The String[] argument is handed to the delegate directly, with no replication step,
        // unlike the Properties and ReferenceObject[] overloads.
        _remote.makeReferences(applicationName, referencesNames);
        return;
      } catch(ClassCastException cce) {
        Object _arguments[]=new Object[2];
        _arguments[0]=applicationName;
        _arguments[1]=referencesNames;
        Class _classes[]=new Class[2];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);
        // The second parameter type is loaded by its array name, [Ljava.lang.String;. Together
        // with String it selects makeReferences(String, String[]) on the delegate.
        _classes[1]=((array$Ljava$lang$String==null)?(array$Ljava$lang$String=class$("[Ljava.lang.String;")):array$Ljava$lang$String);


        try {
          p4_invokeReflect(remote,"makeReferences",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }
    Call _call = null;
    try {
      // Operation 40 writes the name, then the whole String array as one object.
      _call = p4_newCall(40);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(applicationName);
      _our.writeObject(referencesNames);
      p4_invoke(_call);

      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      throw rme;
    } catch (Exception t) {
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Sets the reference list for this application.
   *
   * @param applicationName the application name.
   * @param references      references to other applications.
   * @throws RemoteException if a remote error occurs
   */
  public void makeReferences(String applicationName, ReferenceObject[] references) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService _remote = (DeployService)remote;
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        // The array goes through replication and is narrowed to ReferenceObject[] by the broker,
        // using the cached array class, before the delegate call.
        _remote.makeReferences(applicationName, (ReferenceObject[])broker.narrow(p4_replicateWithStreams(_in1,_out1,references),((array$Lcom$sap$engine$services$deploy$ReferenceObject==null)?(array$Lcom$sap$engine$services$deploy$ReferenceObject=class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")):array$Lcom$sap$engine$services$deploy$ReferenceObject)));
        return;
      } catch(ClassCastException cce) {
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        Object _arguments[]=new Object[2];
        _arguments[0]=applicationName;
        _arguments[1]=p4_replicateWithStreams(_in1,_out1,references);
        Class _classes[]=new Class[2];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);
        // The array class is replicated here just as the Properties class is in the Properties
        // overload. The overload is then found by the types String and ReferenceObject[].
        _classes[1]=(Class)p4_replicateWithStreams(_in1,_out1,((array$Lcom$sap$engine$services$deploy$ReferenceObject==null)?(array$Lcom$sap$engine$services$deploy$ReferenceObject=class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")):array$Lcom$sap$engine$services$deploy$ReferenceObject));


        try {
          p4_invokeReflect(remote,"makeReferences",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }
    Call _call = null;
    try {
      // Operation 41 writes the name, then the whole array as one object.
      _call = p4_newCall(41);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(applicationName);
      _our.writeObject(references);
      p4_invoke(_call);

      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      throw rme;
    } catch (Exception t) {
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }

  /**
   * Sets the reference list for this application.
   *
   * @param applicationName a application name.
   * @param targetApplication a target application for this reference.
   * @param references      references to other applications.
   * @throws RemoteException if a remote error occurs
   */
  public void makeReferences(String applicationName, String targetApplication, ReferenceObject[] references) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService _remote = (DeployService)remote;
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        // Only the third argument goes through replication. Both String arguments reach the
        // delegate unchanged.
        _remote.makeReferences(applicationName, targetApplication, (ReferenceObject[])broker.narrow(p4_replicateWithStreams(_in1,_out1,references),((array$Lcom$sap$engine$services$deploy$ReferenceObject==null)?(array$Lcom$sap$engine$services$deploy$ReferenceObject=class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")):array$Lcom$sap$engine$services$deploy$ReferenceObject)));
        return;
      } catch(ClassCastException cce) {
        ReplicateOutputStream _out1=p4_getReplicateOutput();
        ReplicateInputStream _in1=p4_getReplicateInput(_out1);
        // Worked case: for applicationName "a", targetApplication "b" and an array r, the fallback
        // passes {"a", "b", replicated r}. The types are {String, String, replicated
        // ReferenceObject[] class}, and it invokes the three-parameter makeReferences.
        Object _arguments[]=new Object[3];
        _arguments[0]=applicationName;
        _arguments[1]=targetApplication;
        _arguments[2]=p4_replicateWithStreams(_in1,_out1,references);
        Class _classes[]=new Class[3];
        _classes[0]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);
        // The second parameter is also a String, so the cached String class is reused for both
        // positions.
        _classes[1]=((class$java$lang$String==null)?(class$java$lang$String=class$("java.lang.String")):class$java$lang$String);
        _classes[2]=(Class)p4_replicateWithStreams(_in1,_out1,((array$Lcom$sap$engine$services$deploy$ReferenceObject==null)?(array$Lcom$sap$engine$services$deploy$ReferenceObject=class$("[Lcom.sap.engine.services.deploy.ReferenceObject;")):array$Lcom$sap$engine$services$deploy$ReferenceObject));


        try {
          p4_invokeReflect(remote,"makeReferences",_arguments,_classes);
          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
        } catch (InvocationTargetException ite) {
          Throwable _e = (Throwable)p4_replicate(ite.getTargetException());
          if (_e instanceof RemoteException) {
            throw (RemoteException)_e;
          } else {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_e);
          }
        }

      } catch (RuntimeException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw re;
      } catch (RemoteException re) {
        broker.log("P4 Call exception: Exception in execute <makeReferences>",P4ObjectBroker.debug);
        broker.log(re,P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(re);
      }
    }
    Call _call = null;
    try {
      // Operation 42 writes three objects in order: applicationName, targetApplication,
      // references.
      _call = p4_newCall(42);
      P4ObjectOutput _our = _call.getOutputStream();
      _our.writeObject(applicationName);
      _our.writeObject(targetApplication);
      _our.writeObject(references);
      p4_invoke(_call);

      _call.getResultStream();
      return;
    } catch (RemoteException rme) {
      throw rme;
    } catch (Exception t) {
      if ((((class$java$lang$RuntimeException == null)?(class$java$lang$RuntimeException=class$("java.lang.RuntimeException")):class$java$lang$RuntimeException)).isAssignableFrom(t.getClass())) {
        throw (RuntimeException) t;
      } else {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",t);
      }
    }finally {
      // Same release order as the other methods: p4_done first, then releaseInputStream.
      if (_call != null) {
        p4_done(_call);
        _call.releaseInputStream();
      }
    }
  }


}
