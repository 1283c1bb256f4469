package com.brabelia.platform.security.api.service;

/**
 * P4 client stub for {@link SessionServiceInterface}. Calls go straight to the
 * delegate when it is local and through a P4 call otherwise.
 */
public class SessionServiceInterface_Stub
    extends com.sap.engine.services.rmi_p4.StubImpl
    implements com.brabelia.platform.security.api.service.SessionServiceInterface {

  // Lazily resolved class literals
  static java.lang.Class class$java$lang$RuntimeException;
  /**
   * Each field stays null until the first method that needs the class fills it through class$, and
   * later calls reuse the field.
   */
  static java.lang.Class class$java$lang$String;
  static java.lang.Class class$java$util$Collection;
  static java.lang.Class class$java$util$List;
  static java.lang.Class class$java$util$Set;

  //---------- Methods

  /**
   * Gets the active sessions of the given user.
   * @param param0 the user
   * @return a collection of the user's active sessions
   */
  public java.util.Collection getActiveSessionsForUser(java.lang.String param0)
    throws
      com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException,
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // On the local path the delegate is called in-process with no stream in between. Results still
    // pass through p4_replicate and broker.narrow, and checked exceptions through p4_replicate.
    if (isLocal) {
      // With no remote object the call fails before any delegate lookup, with a
      // NoSuchObjectException that has an empty message.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        // This cast decides the route. If it succeeds, the delegate is called directly; a
        // ClassCastException sends the call through reflection by method name.
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.Collection)broker.narrow(p4_replicate(p4o.getActiveSessionsForUser(param0)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[1];
        // The signature must list the parameter types exactly as declared. Otherwise the lookup
        // fails with NoSuchMethodException and gives key p4_0022, and an IllegalAccessException
        // gives key p4_0024.
        java.lang.Class[]  sig    = new java.lang.Class[1];
        params[0] = param0;
        sig[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          return (java.util.Collection)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getActiveSessionsForUser", params, sig)), class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          // Exceptions thrown on this reflective path leave through the ClassCastException
          // handler, so the catch clauses of the outer try below never see them and nothing is
          // logged for them. The target's own exception is unwrapped and passed through
          // p4_replicate, then rethrown under its declared type. Any other type, including a
          // RuntimeException or an Error, is wrapped in a P4RuntimeException with key p4_0026.
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          if (p4exc instanceof com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)
            throw (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4exc;
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        // A runtime exception from the delegate or from narrow is rethrown as it is, while each
        // checked exception below first passes through p4_replicate. If one of the checked types
        // extends another, the narrower catch has to stay above the wider one or the class will
        // not compile.
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        // The caller receives whatever p4_replicate returns for p4e, not the caught object
        // directly.
        com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4_f_0 = 
	  (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getActiveSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  // The number given to p4_newCall picks the method for this call, and each method here uses
	  // its own (35, 36, 37). Arguments are then written in declaration order, and they must be
	  // read back in that same order.
	  p4c = p4_newCall(35);	  java.io.ObjectOutput p4os = (java.io.ObjectOutput)p4c.getOutputStream();
	// param 0
	p4os.writeObject(param0);
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  // The reply arrives as a plain Object. A direct cast is tried first, and only when it fails
	  // is broker.narrow asked for the declared type.
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.Collection)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.Collection)broker.narrow(p4ret, class$java$util$Collection == null ? (class$java$util$Collection = class$("java.util.Collection")) : class$java$util$Collection);
	  }
	} catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
	  // Declared exceptions from the remote side are rethrown as they are, without p4_replicate,
	  // unlike on the local path.
	  throw p4e;
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  // This catch receives whatever the declared catches above did not, for example the
	  // IOException or ClassNotFoundException that readObject can throw. A runtime exception is
	  // rethrown unchanged, and anything else is wrapped in a P4RuntimeException with key p4_0011.
	  // Errors are not caught here at all.
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  // Both steps run on every return and every throw from the try, after the reply has been
	  // read.
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

  /**
   * Gets the sessions of the given user.
   * @param param0 the user
   * @return a list of the user's sessions
   */
  public java.util.List getSessionsForUser(java.lang.String param0)
    throws
      com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException,
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // Same structure as getActiveSessionsForUser, returning a List and using call number 36.
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.List)broker.narrow(p4_replicate(p4o.getSessionsForUser(param0)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[1];
        java.lang.Class[]  sig    = new java.lang.Class[1];
        params[0] = param0;
        sig[0] = class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String;
        try {
          return (java.util.List)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getSessionsForUser", params, sig)), class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          if (p4exc instanceof com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)
            throw (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4exc;
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4_f_0 = 
	  (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getSessionsForUser>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  p4c = p4_newCall(36);	  java.io.ObjectOutput p4os = (java.io.ObjectOutput)p4c.getOutputStream();
	// param 0
	p4os.writeObject(param0);
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.List)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.List)broker.narrow(p4ret, class$java$util$List == null ? (class$java$util$List = class$("java.util.List")) : class$java$util$List);
	  }
	} catch (com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException p4e) {
	  throw p4e;
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

  /**
   * Gets the principals that are logged on.
   * @return a set of the logged on principals
   */
  public java.util.Set getLoggedOnPrincipals()
    throws
      com.brabelia.api.exception.security.SessionServiceException,
      com.brabelia.platform.service.api.exception.ServiceException,
      java.rmi.RemoteException {
    // Same structure as getActiveSessionsForUser, but with no argument, call number 37, and no
    // InvalidBrabeLiaPrincipalException among the declared exceptions.
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      java.rmi.Remote stub = p4remote.delegate();
      try {
        com.brabelia.platform.security.api.service.SessionServiceInterface p4o = (com.brabelia.platform.security.api.service.SessionServiceInterface)stub;
        return (java.util.Set)broker.narrow(p4_replicate(p4o.getLoggedOnPrincipals()), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
      } catch (java.lang.ClassCastException p4cce) {
        // the delegate is not of this interface: invoke by reflection
        java.lang.Object[] params = new java.lang.Object[0];
        java.lang.Class[]  sig    = new java.lang.Class[0];
        try {
          return (java.util.Set)broker.narrow(p4_replicate(p4_invokeReflect(stub, "getLoggedOnPrincipals", params, sig)), class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
        } catch (java.lang.NoSuchMethodException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", p4e);
        } catch (java.lang.IllegalAccessException p4e) {
          throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", p4e);
        } catch (java.lang.reflect.InvocationTargetException p4e) {
          java.lang.Throwable p4exc = (java.lang.Throwable)p4_replicate(p4e.getTargetException());
          // InvalidBrabeLiaPrincipalException is not declared by this method, so if the target
          // throws it, it ends up inside the P4RuntimeException with key p4_0026.
          if (p4exc instanceof com.brabelia.api.exception.security.SessionServiceException)
            throw (com.brabelia.api.exception.security.SessionServiceException)p4exc;
          if (p4exc instanceof com.brabelia.platform.service.api.exception.ServiceException)
            throw (com.brabelia.platform.service.api.exception.ServiceException)p4exc;
          if (p4exc instanceof java.rmi.RemoteException)
            throw (java.rmi.RemoteException)p4exc;
          else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", p4exc);
        }
      } catch (java.lang.RuntimeException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        throw p4e;
      } catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.api.exception.security.SessionServiceException p4_f_0 = 
	  (com.brabelia.api.exception.security.SessionServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        com.brabelia.platform.service.api.exception.ServiceException p4_f_0 = 
	  (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(p4e);
        throw p4_f_0;
      } catch (java.rmi.RemoteException p4e) {
        broker.log("P4 Call exception: Exception in execute <getLoggedOnPrincipals>", broker.debug);
        broker.log(p4e, broker.debug);
        java.rmi.RemoteException p4_f_0 = 
	  (java.rmi.RemoteException)p4_replicate(p4e);
        throw p4_f_0;
      }
    } else {
	com.sap.engine.services.rmi_p4.Call p4c = null;
	try {
	  // No arguments are written. The output stream is still fetched before p4_invoke, as in the
	  // methods that take a parameter.
	  p4c = p4_newCall(37);	  p4c.getOutputStream();
	  p4_invoke(p4c);
	  java.io.ObjectInput p4is  = (java.io.ObjectInput)p4c.getResultStream();
	  java.lang.Object    p4ret = p4is.readObject();
	  try {
	    return (java.util.Set)p4ret;
	  } catch (java.lang.ClassCastException p4e) {
	    return (java.util.Set)broker.narrow(p4ret, class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
	  }
	} catch (com.brabelia.api.exception.security.SessionServiceException p4e) {
	  throw p4e;
	} catch (com.brabelia.platform.service.api.exception.ServiceException p4e) {
	  throw p4e;
	} catch (java.rmi.RemoteException p4e) {
	  throw p4e;
	} catch (java.lang.Exception p4e) {
	  if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(p4e.getClass())) 
	    throw (java.lang.RuntimeException)p4e;
	  else throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", p4e);
	} finally {
	  p4_done(p4c);
	  p4c.releaseInputStream();
	}
    }
  }

}
