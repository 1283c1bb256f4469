/*
 * Acts as the client-side proxy for the MultipleFinderKey interface, forwarding each of its eight
 * operations either to a server object in the same process or over an rmi_p4 Call. When the
 * isLocal flag is set, a method takes the delegate from p4remote, checks permission by signature
 * string and calls it directly. If the delegate cannot be cast to the interface, it calls the
 * method by reflection instead. Arguments, results and exceptions pass through the replicate
 * helpers on the way. Otherwise it opens a Call numbered by the method's index in the operations
 * table, writes the arguments, invokes, reads the typed reply and ends with done and
 * releaseInputStream in a finally block. Three lazily loaded static Class fields are shared by all
 * methods for narrowing and for exception checks.
 */
package com.sap.engine.services.ejb.entity.finder;

import java.rmi.server.Operation;

/**
 * Relies on isLocal, p4remote and broker, and on helpers such as newCall, invoke, done, replicate,
 * replicateWithStreams and invokeReflect, all inherited through StubBase because none is declared
 * here.
 */
public class MultipleFinderKey_Stub
    extends com.sap.engine.services.rmi_p4.StubBase
    implements com.sap.engine.services.ejb.entity.finder.MultipleFinderKey {

  
  /**
   * Order is significant: each method passes its position here to newCall (add is 0 through
   * nextCache at 7), and each string is the same text given to checkPermission on the local path,
   * so inserting, removing or reordering entries changes which operation a remote call names.
   */
  private static final Operation[] operations = {
    new Operation("add(java.lang.Object)"),
    new Operation("size()"),
    new Operation("toArray()"),
    new Operation("contains(java.lang.Object)"),
    new Operation("clear()"),
    new Operation("remove(java.lang.Object)"),
    new Operation("isEmpty()"),
    new Operation("nextCache()")
  };

  /**
   * Returns the shared static array itself, not a copy, so a change made by any caller is seen by
   * every stub instance.
   */
  public Operation[] getOperations() { return operations; }

  /**
   * Local path hands the argument to the delegate after replicateWithStreams and a narrow to
   * Object; remote path writes it with writeObject as operation 0 and reads back a single boolean.
   */
  public boolean add(java.lang.Object param1) 
      throws java.rmi.RemoteException {
      
    // isLocal selects between a direct call on an in-process delegate and a marshalled remote
    // Call; the two branches share only the static Class caches.
    if (isLocal) {
      // A null p4remote means no delegate is reachable, reported as NoSuchObjectException before
      // any permission check or argument handling.
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      // Permission is checked with the same signature text as this method's operations entry,
      // before the cast or any argument handling.
      p4remote.checkPermission("add(java.lang.Object)");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        // A new output/input pair is made per call; the input is built from this output, so the
        // output must be created first and the two are used together by replicateWithStreams.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream	out1		= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn1		= getReplicateInput(out1);

        // The argument goes through replicateWithStreams and is then narrowed to Object;
        // objectClass is loaded on first use and kept in the static field for later calls.
        return remoteInterface.add(broker.narrow( replicateWithStreams(inn1, out1, param1), (objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass) );
      } catch (ClassCastException rex) {

        // The reflective fallback builds its own stream pair because out1 and inn1 are scoped to
        // the try block above.
        com.sap.engine.services.rmi_p4.ReplicateOutputStream	outt	= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn	= getReplicateInput(outt);

        // Both the argument and its declared parameter type Object.class go through the same
        // stream pair, so the Class handed to invokeReflect is the one produced by replication,
        // not the caller's.
        Object[] params = new Object[] { replicateWithStreams(inn, outt, param1) };
        Class[] p = new Class[] { (Class)replicateWithStreams(inn, outt, 
      					java.lang.Object.class)	};

        try {
        // invokeReflect returns the result boxed, here as a Boolean that is unboxed for the
        // caller.
        return ((Boolean) invokeReflect(server, "add", params, p)).booleanValue();
        } catch (java.lang.NoSuchMethodException nsme) {
        // Each reflection failure is mapped by the broker's getException to a P4RuntimeException
        // with its own code; because it is thrown from inside a catch handler, it skips the
        // logging RuntimeException clause of the same try.
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        // The delegate's own exception is unwrapped and passed through replicate. A
        // RemoteException is rethrown as declared. Anything else, including unchecked exceptions,
        // is wrapped as a P4RuntimeException.
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        // Runtime failures from the direct call, including those raised while replicating or
        // narrowing the argument, are logged at debug level and rethrown unchanged.
        broker.log("P4 Call exception: Exception in execute <add>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <add>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        // A RemoteException from the direct call is logged, and the value returned by replicate on
        // it is what gets thrown.
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  // call starts as null so the finally block can refer to it whatever point the try reached.
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 0 matches add's position in operations.
        call = newCall(0);
        com.sap.engine.services.rmi_p4.P4ObjectOutput		out	= call.getOutputStream();
        // The argument is serialized as given; unlike the local path, there is no narrowing before
        // sending.
        out.writeObject(param1);
        // Arguments are written before invoke, and the result stream is obtained only afterwards,
        // following the request-then-reply order of the Call.
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        // The reply carries a primitive boolean, read directly with no object decoding.
        return in.readBoolean();
      } catch (java.rmi.RemoteException ex) {
        // RemoteException passes through untouched; as a subclass of Exception, it has to be
        // caught before the general clause below.
        throw ex;
      } catch (java.lang.Exception ex) {
        // Compares against RuntimeException as loaded by loadClass and cached in a static field;
        // unchecked exceptions are rethrown as they are, and every other checked exception becomes
        // a P4RuntimeException from the broker.
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        // Runs on every exit, including the return from inside the try, so the call is finished
        // and then its input stream released after the boolean has been read.
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same structure as add but with no argument; the remote side is operation 1, and the reply is
   * an int read with readInt.
   */
  public int size() 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("size()");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        return remoteInterface.size();
      } catch (ClassCastException rex) {

        // With no arguments, the value and type arrays are both empty and no replicate streams are
        // needed.
        Object[] params = new Object[] {  };
        Class[] p = new Class[] {  };

        try {
        // The reflective result arrives boxed as an Integer.
        return ((Integer) invokeReflect(server, "size", params, p)).intValue();
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <size>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <size>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 1 matches size's position in operations.
        call = newCall(1);
        // The output stream is requested even though nothing is written to it, keeping the same
        // call sequence as methods that take arguments.
        call.getOutputStream();
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        return in.readInt();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Local path returns the delegate's array after replicate and a narrow to EJBObject[]; remote
   * replies are read as an object and cast, with narrowing only if the plain cast fails.
   */
  public javax.ejb.EJBObject[] toArray() 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("toArray()");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        // ejbObjectArrayClass is loaded by the JVM binary name of EJBObject[] and cached; the
        // narrowed result is then cast back to that array type.
        return (javax.ejb.EJBObject[])broker.narrow( replicate(remoteInterface.toArray()), (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
      } catch (ClassCastException rex) {

        Object[] params = new Object[] {  };
        Class[] p = new Class[] {  };

        try {
        // The raw reflective result is replicated and narrowed exactly as a direct result would
        // be.
        return (javax.ejb.EJBObject[])broker.narrow(replicate( invokeReflect(server, "toArray", params, p) ), (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <toArray>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <toArray>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 2 matches toArray's position in operations.
        call = newCall(2);
        call.getOutputStream();
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        // readObject may yield an array whose runtime type is not assignable to EJBObject[], for
        // instance when its component type was defined by another class loader. The plain cast is
        // tried first, and broker.narrow is used only when that cast throws.
        Object obj = in.readObject();
        javax.ejb.EJBObject[] _return;
        try {
          _return = (javax.ejb.EJBObject[]) obj;
        } catch (ClassCastException cce) {
          // If narrow still yields something that is not an EJBObject[], this cast throws
          // ClassCastException, which the outer catch rethrows unchanged as a runtime exception.
          _return = (javax.ejb.EJBObject[])broker.narrow(obj, (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
        }
        return _return;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Mirrors add except for the method name, the permission string and operation number 3; a single
   * boolean comes back on both paths.
   */
  public boolean contains(java.lang.Object param1) 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("contains(java.lang.Object)");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        com.sap.engine.services.rmi_p4.ReplicateOutputStream	out1		= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn1		= getReplicateInput(out1);

        return remoteInterface.contains(broker.narrow( replicateWithStreams(inn1, out1, param1), (objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass) );
      } catch (ClassCastException rex) {

        com.sap.engine.services.rmi_p4.ReplicateOutputStream	outt	= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn	= getReplicateInput(outt);

        Object[] params = new Object[] { replicateWithStreams(inn, outt, param1) };
        Class[] p = new Class[] { (Class)replicateWithStreams(inn, outt, 
      					java.lang.Object.class)	};

        try {
        return ((Boolean) invokeReflect(server, "contains", params, p)).booleanValue();
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <contains>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <contains>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 3 matches contains's position in operations.
        call = newCall(3);
        com.sap.engine.services.rmi_p4.P4ObjectOutput		out	= call.getOutputStream();
        out.writeObject(param1);
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        return in.readBoolean();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Has no result: the local path returns once the delegate or reflective call completes, and the
   * remote path reads nothing back.
   */
  public void clear() 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("clear()");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
     remoteInterface.clear();
      } catch (ClassCastException rex) {

        Object[] params = new Object[] {  };
        Class[] p = new Class[] {  };

        try {
         // The reflective return value is discarded.
         invokeReflect(server, "clear", params, p);
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <clear>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clear>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 4 matches clear's position in operations.
        call = newCall(4);
        call.getOutputStream();
        invoke(call);
        // The result stream is fetched after invoke even though no value is read from it; failures
        // while obtaining it go through the same handlers as in the other methods.
        call.getResultStream();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Same argument handling as add and contains; remote operation 5 with a boolean reply.
   */
  public boolean remove(java.lang.Object param1) 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("remove(java.lang.Object)");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        com.sap.engine.services.rmi_p4.ReplicateOutputStream	out1		= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn1		= getReplicateInput(out1);

        return remoteInterface.remove(broker.narrow( replicateWithStreams(inn1, out1, param1), (objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass) );
      } catch (ClassCastException rex) {

        com.sap.engine.services.rmi_p4.ReplicateOutputStream	outt	= getReplicateOutput();
        com.sap.engine.services.rmi_p4.ReplicateInputStream		inn	= getReplicateInput(outt);

        Object[] params = new Object[] { replicateWithStreams(inn, outt, param1) };
        Class[] p = new Class[] { (Class)replicateWithStreams(inn, outt, 
      					java.lang.Object.class)	};

        try {
        return ((Boolean) invokeReflect(server, "remove", params, p)).booleanValue();
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <remove>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 5 matches remove's position in operations.
        call = newCall(5);
        com.sap.engine.services.rmi_p4.P4ObjectOutput		out	= call.getOutputStream();
        out.writeObject(param1);
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        return in.readBoolean();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * No-argument boolean query, sent as remote operation 6.
   */
  public boolean isEmpty() 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("isEmpty()");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        return remoteInterface.isEmpty();
      } catch (ClassCastException rex) {

        Object[] params = new Object[] {  };
        Class[] p = new Class[] {  };

        try {
        // The boxed Boolean from reflection is unboxed for the caller.
        return ((Boolean) invokeReflect(server, "isEmpty", params, p)).booleanValue();
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <isEmpty>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <isEmpty>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 6 matches isEmpty's position in operations.
        call = newCall(6);
        call.getOutputStream();
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        return in.readBoolean();
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

  /**
   * Returns an EJBObject[] like toArray, with the same local narrowing and the same
   * cast-then-narrow decoding of the remote reply, under operation 7.
   */
  public javax.ejb.EJBObject[] nextCache() 
      throws java.rmi.RemoteException {
      
    if (isLocal) {
      if (p4remote==null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote server = p4remote.delegate();
      p4remote.checkPermission("nextCache()");

      try {
        com.sap.engine.services.ejb.entity.finder.MultipleFinderKey remoteInterface = 
          (com.sap.engine.services.ejb.entity.finder.MultipleFinderKey) server;
        
        // The stub keeps no position of its own between calls; each call forwards to the delegate
        // and returns whatever array it gives now.
        return (javax.ejb.EJBObject[])broker.narrow( replicate(remoteInterface.nextCache()), (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
      } catch (ClassCastException rex) {

        Object[] params = new Object[] {  };
        Class[] p = new Class[] {  };

        try {
        return (javax.ejb.EJBObject[])broker.narrow(replicate( invokeReflect(server, "nextCache", params, p) ), (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
        } catch (java.lang.NoSuchMethodException nsme) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (java.lang.reflect.InvocationTargetException ite) {
        java.lang.Throwable te = (java.lang.Throwable) replicate(ite.getTargetException());
        if (te instanceof java.rmi.RemoteException) 
        	throw (java.rmi.RemoteException) te;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", te);
        }
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <nextCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(rex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <nextCache>", com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        broker.log(ex, com.sap.engine.services.rmi_p4.P4ObjectBroker.debug);
        throw (java.rmi.RemoteException) replicate(ex);
      }
    } else {
	  com.sap.engine.services.rmi_p4.Call call = null;
      try {
        // 7 matches nextCache's position, the last entry in operations.
        call = newCall(7);
        call.getOutputStream();
        invoke(call);
        com.sap.engine.services.rmi_p4.P4ObjectInput		in	= (call.getResultStream());
        Object obj = in.readObject();
        javax.ejb.EJBObject[] _return;
        try {
          _return = (javax.ejb.EJBObject[]) obj;
        } catch (ClassCastException cce) {
          _return = (javax.ejb.EJBObject[])broker.narrow(obj, (ejbObjectArrayClass == null) ? (ejbObjectArrayClass = loadClass("[Ljavax.ejb.EJBObject;")) : ejbObjectArrayClass);
        }
        return _return;
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (java.lang.Exception ex) {
        if ((runtimeExceptionClass == null ? 
          (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : 
         runtimeExceptionClass).isAssignableFrom(ex.getClass()))
          throw (java.lang.RuntimeException) ex;
        throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", ex);
      } finally {
        done(call);
        call.releaseInputStream();
      }
    }
  }

   /**
    * Class.forName with one argument uses this stub's defining class loader, so the cached Class
    * fields hold types as that loader sees them. A missing class becomes NoClassDefFoundError, an
    * Error, which escapes every catch clause for Exception in the methods above.
    */
   static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

   /**
    * Filled on first use and shared by all instances; the fields are neither synchronized nor
    * volatile, so concurrent first calls may each load and store the class.
    */
   static Class objectClass;
   /**
    * Used only on the remote path, to test whether a caught exception is unchecked before deciding
    * to wrap it.
    */
   static Class runtimeExceptionClass;
   /**
    * Target type for narrowing the arrays returned by toArray and nextCache on both paths.
    */
   static Class ejbObjectArrayClass;

}
