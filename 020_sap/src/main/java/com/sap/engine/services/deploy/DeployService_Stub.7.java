/*
 * Client-side proxy for DeployService that forwards eight deploy and remove operations on
 * libraries, interfaces and services, either to an object in the same process or across the P4
 * protocol. Every method checks the inherited isLocal flag first. On the local path it gets the
 * target from p4remote and calls it through the interface, falling back to reflection by method
 * name and String parameter types when the target is not a DeployService here. On the remote path
 * it opens a Call with a per-method number, writes the String arguments in order, invokes it, and
 * finishes any created call in a finally block. Both paths share two static Class caches and turn
 * failures into a RemoteException, the original RuntimeException, or a P4RuntimeException built by
 * P4ObjectBroker from a message key.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Each of the eight methods follows the same two-branch pattern; only the target method name,
 * parameter list, call number and log text change between them.
 */
public class DeployService_Stub extends StubImpl implements DeployService {
  /**
   * Cached Class for java.lang.String, null until a reflective fallback first needs it; each use
   * tests for null and otherwise fills it via class$("java.lang.String"), so later uses skip the
   * lookup.
   */
  static Class class$java$lang$String = null;
  /**
   * Cached Class for java.lang.RuntimeException, filled the same way the first time a remote call
   * fails with a non-remote exception, and used with isAssignableFrom to tell unchecked exceptions
   * from checked ones.
   */
  static Class class$java$lang$RuntimeException = null;
  /**
   * Forwards deployLibrary with a single library name, as call number 29 on the remote path; it
   * returns nothing, so success is just the absence of an exception.
   */
  public void deployLibrary(String library_name) throws RemoteException  {
    // isLocal and p4remote come from StubImpl; the local branch skips serialization and calls the
    // target object in this process.
    if(this.isLocal) {
      // With no local target there is nothing to call, so the stub fails at once with a
      // NoSuchObjectException carrying an empty message, before any logging.
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      // delegate() is typed only as Remote, so the next step has to find out whether the target
      // really implements this DeployService.
      Remote remote = p4remote.delegate();
      try {
        // Direct path: a plain cast and interface call. Any ClassCastException raised in this try
        // goes to the reflective fallback below, whether it comes from the cast or from inside the
        // target's own method.
        DeployService delegate = (DeployService) remote;
        delegate.deployLibrary(library_name);
      } catch(ClassCastException ex) {
        // Fallback for a target not assignable to DeployService here. The method is looked up by
        // name and exact parameter types, so params and paramClasses must keep the same length and
        // order as the Java signature.
        Object[] params = new Object[] {library_name};
        // One String parameter selects the deployLibrary(String) overload; the two-String array
        // would select the namespace overload instead.
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          // Exceptions thrown here or in the catch blocks just below leave the method directly. In
          // Java they are not caught by the RuntimeException and RemoteException handlers further
          // down, so they are not logged.
          this.p4_invokeReflect(remote, "deployLibrary", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          // No matching method was found. getException builds the exception for message key
          // p4_0022 with the lookup failure as its cause, and the cast assumes it returns a
          // P4RuntimeException.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          // Same mapping, with key p4_0024, when the method exists but reflection is not allowed
          // to call it.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          // The exception the target itself threw is unwrapped from InvocationTargetException and
          // passed through p4_replicate before the caller sees it.
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          // A RemoteException fits this method's throws clause and is rethrown as is; anything
          // else, including RuntimeExceptions and Errors from the target, is wrapped under key
          // p4_0026.
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        // Reached for runtime exceptions from the direct interface call other than
        // ClassCastException. The failure is logged twice at debug level: first a message naming
        // the method, then the exception itself.
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // Rethrown unchanged and not replicated, unlike the RemoteException case below.
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // A RemoteException from the direct call is logged the same way, but the caller receives
        // the copy returned by p4_replicate, cast back to RemoteException, not the original
        // object.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      // Declared outside the try so the finally block can tell whether p4_newCall created a call;
      // it stays null if that first step throws.
      Call call = null;
      try {
        // Each of the eight methods passes a different number here, from 29 to 36; this one uses
        // 29.
        call = this.p4_newCall( 29 );
        P4ObjectOutput output = call.getOutputStream();
        // Arguments are written one after another in parameter order before the call is sent; here
        // there is only library_name.
        output.writeObject(library_name);
        // p4_invoke must come after every argument has been written, since the output stream is
        // only complete then.
        this.p4_invoke(call);
        // The result stream is requested even though the method returns void; the returned value
        // is discarded and nothing is read from it.
        call.getResultStream();
      } catch (RemoteException rme) {
        // RemoteExceptions from creating, writing or invoking the call pass through unchanged and
        // unlogged, unlike on the local branch.
        throw rme;
      } catch (Exception ex) {
        // For any other Exception the cached RuntimeException class decides. For example, an
        // IllegalStateException matches and is rethrown as is, while a checked exception that is
        // not a RemoteException, such as a plain IOException, does not match and is wrapped below.
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          // Checked exceptions cannot leave a method that declares only RemoteException, so they
          // are wrapped into a P4RuntimeException under key p4_0011. Errors are not caught by this
          // handler; they propagate directly, and the finally block still runs.
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        // p4_done runs before releaseInputStream. Both run on success and on every exception path
        // above once the call has been created.
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Two-argument deployLibrary overload adding namespace_name. Routing is identical, with call
   * number 30 on the remote path.
   */
  public void deployLibrary(String library_name, String namespace_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        // Both arguments go to the target's two-argument method; swapping them would still
        // compile, because both are Strings.
        delegate.deployLibrary(library_name, namespace_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {library_name, namespace_name};
        // Two String entries select the two-argument overload by reflection. Both share the single
        // class$java$lang$String cache: if it is still null, the first entry fills it and the
        // second reuses it.
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          this.p4_invokeReflect(remote, "deployLibrary", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deployLibrary>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 30. library_name is written first and namespace_name second, and the
        // receiving side has to read them in that same order.
        call = this.p4_newCall( 30 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(library_name);
        output.writeObject(namespace_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Forwards removeLibrary with a library and a namespace name. This two-argument overload uses
   * call number 31 and the one-argument removeLibrary uses 32, the reverse of the deployLibrary
   * pair's order.
   */
  public void removeLibrary(String library_name, String namespace_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.removeLibrary(library_name, namespace_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {library_name, namespace_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          // The lookup uses the name removeLibrary together with two String types, so only the
          // two-argument overload of that name can match.
          this.p4_invokeReflect(remote, "removeLibrary", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Remote dispatch as call 31, writing library_name and then namespace_name.
        call = this.p4_newCall( 31 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(library_name);
        output.writeObject(namespace_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * One-argument removeLibrary, with the same local and remote handling around a single String and
   * call number 32.
   */
  public void removeLibrary(String library_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.removeLibrary(library_name);
      } catch(ClassCastException ex) {
        // This one-element array must pair with the one-element paramClasses on the next line, or
        // the reflective call cannot find the method.
        Object[] params = new Object[] {library_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          this.p4_invokeReflect(remote, "removeLibrary", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeLibrary>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        call = this.p4_newCall( 32 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(library_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Forwards deployInterface with an interface name alone, as call number 33 on the remote path.
   */
  public void deployInterface(String interface_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.deployInterface(interface_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {interface_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          // The literal deployInterface must match the target's method name exactly. Renaming the
          // interface method without updating this string breaks only the fallback path, not the
          // direct call.
          this.p4_invokeReflect(remote, "deployInterface", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        call = this.p4_newCall( 33 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(interface_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Two-argument deployInterface overload using call number 34, which writes interface_name before
   * namespace_name.
   */
  public void deployInterface(String interface_name, String namespace_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.deployInterface(interface_name, namespace_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {interface_name, namespace_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          this.p4_invokeReflect(remote, "deployInterface", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deployInterface>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        call = this.p4_newCall( 34 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(interface_name);
        output.writeObject(namespace_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Forwards removeInterface with a single interface name as call number 35; among these methods
   * it has no namespace overload.
   */
  public void removeInterface(String interface_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.removeInterface(interface_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {interface_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          this.p4_invokeReflect(remote, "removeInterface", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <removeInterface>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        call = this.p4_newCall( 35 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(interface_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
  /**
   * Forwards deployService with a service name and a namespace name. It is the only service
   * operation here, and this two-argument form is its only one, sent as call number 36.
   */
  public void deployService(String service_name, String namespace_name) throws RemoteException  {
    if(this.isLocal) {
      if(p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = p4remote.delegate();
      try {
        DeployService delegate = (DeployService) remote;
        delegate.deployService(service_name, namespace_name);
      } catch(ClassCastException ex) {
        Object[] params = new Object[] {service_name, namespace_name};
        Class[] paramClasses = new Class[] {class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))};
        try {
          this.p4_invokeReflect(remote, "deployService", params, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
        } catch (InvocationTargetException ite) {
          Throwable cause  = (Throwable) p4_replicate(ite.getTargetException());
          if(cause instanceof RemoteException) {
            throw (RemoteException) cause;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
          }
        }
      } catch (RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <deployService>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // Call number 36 is the highest in this stub; service_name is written before
        // namespace_name.
        call = this.p4_newCall( 36 );
        P4ObjectOutput output = call.getOutputStream();
        output.writeObject(service_name);
        output.writeObject(namespace_name);
        this.p4_invoke(call);
        call.getResultStream();
      } catch (RemoteException rme) {
        throw rme;
      } catch (Exception ex) {
        if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException"))).isAssignableFrom(ex.getClass())) {
          throw (RuntimeException) ex;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", ex);
        }
      } finally {
        if (call != null) {
          this.p4_done(call);
          call.releaseInputStream();
        }
      }
    }
  }
}
