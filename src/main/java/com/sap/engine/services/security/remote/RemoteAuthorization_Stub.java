/*
 * Implements RemoteAuthorization as a P4 stub whose three methods each pick one of two paths on
 * the inherited isLocal flag. In-process calls fetch p4remote's delegate, check a permission named
 * by the method signature, call the delegate (or reflect on it by name if the cast fails), then
 * replicate and narrow the result. Remote calls open a numbered Call, write the arguments, invoke
 * it, read one result object and narrow it when a plain cast fails. The calls need the order
 * newCall, output writes, invoke, then reading the result stream. Every remote path runs done and
 * releases the input stream in finally. The static operations table and the lazily filled class
 * caches are shared by all instances.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;
import com.sap.engine.services.security.remote.resource.RemoteSecurityResources;
import com.sap.engine.services.security.remote.roles.RemoteSecurityRoles;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * P4 stub; operation numbers passed to newCall are indexes into operations and must stay in that
 * order.
 */
public class RemoteAuthorization_Stub extends StubBase implements RemoteAuthorization {
    /**
     * Returns the static array itself, so all stub instances share it and a change to its elements
     * would be seen by every stub.
     */
    public Operation[] getOperations() {
        return operations;
    }
    /**
     * Index 0, 1 and 2 match newCall(0), newCall(1) and newCall(2) in the methods below.
     */
    private static final Operation operations[] = {
            new Operation("getResources()"),
            new Operation("getSecurityRoles(java.lang.String)"),
            new Operation("getSecurityRoles()"),
    };

    /**
     * Returns the resources view either from the in-process delegate or over a P4 call. Either
     * way, a RemoteSecurityResources that needs no narrowing is returned as is, and anything else
     * is narrowed through broker.narrow.
     */
    @Override
    public RemoteSecurityResources getResources() throws RemoteException {
        // In-process call: skips marshalling and calls the delegate directly after a permission
        // check.
        if (isLocal) {
            // No delegate means the exported object is gone, reported as a remote
            // NoSuchObjectException.
            if (p4remote == null) throw new NoSuchObjectException("");
            // The delegate is fetched and the permission is checked outside the try below. An
            // exception from checkPermission therefore reaches the caller without the debug
            // logging or replication done by the catch clauses.
            Remote _local = p4remote.delegate();
            // Checked before the call, using the same signature string as in operations.
            p4remote.checkPermission("getResources()");
            try {
                // If the delegate does not implement RemoteAuthorization as seen by this stub, the
                // cast throws ClassCastException. The call then falls back to invoking the method
                // reflectively by name.
                RemoteAuthorization local = (RemoteAuthorization) _local;
                // The result is replicated and narrowed so the caller gets the same kind of object
                // a remote call would return.
                return (RemoteSecurityResources) broker.narrow(replicate(local.getResources()), resourcesClass == null ? (resourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")) : resourcesClass);
            } catch (ClassCastException ne) {
                // Empty argument and type arrays make invokeReflect select the no-argument
                // getResources.
                Object[] _opt_args = new Object[0];
                Class[] _types = new Class[0];
                try {
                    return (RemoteSecurityResources) broker.narrow(replicate(invokeReflect(_local, "getResources", _opt_args, _types)), resourcesClass == null ? (resourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")) : resourcesClass);
                } catch (NoSuchMethodException nsme) {
                    // A missing method and an inaccessible one map to different message keys, both
                    // built by P4ObjectBroker.init().getException and thrown as
                    // P4RuntimeException.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The target's exception is replicated; RemoteException is rethrown as is,
                    // anything else wrapped in P4RuntimeException.
                    Throwable ttt = (Throwable) replicate(ite.getTargetException());
                    if (ttt instanceof RemoteException) throw (RemoteException) ttt;
                    else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ttt);
                }
            } catch (RuntimeException rex) {
                // Reached only for runtime exceptions from the direct call or the cast. Exceptions
                // thrown inside the ClassCastException handler above belong to a sibling catch and
                // skip this logging. The instance is rethrown unreplicated, unlike the
                // RemoteException branch.
                broker.log("P4 Call exception: Exception in execute <getResources>", P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
                throw rex;
            } catch (RemoteException ex0) {
                // Catches RemoteException from the direct delegate call. A RemoteException
                // rethrown from the reflective fallback is already replicated and is not logged
                // here.
                broker.log("P4 Call exception: Exception in execute <getResources>", P4ObjectBroker.debug);
                broker.log(ex0, P4ObjectBroker.debug);
                // Replicated so the caller does not share the server-side exception instance.
                throw (RemoteException) replicate(ex0);
            }
        } else {
            // Starts as null so that finally can still run when newCall itself throws.
            Call _p4call = null;
            try {
                // Opens call number 0, matching getResources() in operations.
                _p4call = newCall(0);
                // No arguments are written for this operation.
                P4ObjectOutput _output = _p4call.getOutputStream();
                // The result stream is read only after invoke returns, so any reply data is
                // available at that point.
                invoke(_p4call);
                P4ObjectInput _input = _p4call.getResultStream();
                // Exactly one object is read, the return value. The operation has no other output.
                Object _result = _input.readObject();
                RemoteSecurityResources _return;
                try {
                    _return = (RemoteSecurityResources) _result;
                } catch (ClassCastException _e) {
                    // A plain cast fails for a remote reference, so it is narrowed to the stub
                    // type.
                    _return = (RemoteSecurityResources) broker.narrow(_result, resourcesClass == null ? (resourcesClass = classForName("com.sap.engine.services.security.remote.resource.RemoteSecurityResources")) : resourcesClass);
                }
                return _return;
            } catch (RemoteException er) {
                // Listed before the general Exception catch, so a RemoteException from any step
                // reaches the caller unchanged rather than wrapped.
                throw er;
            } catch (Exception _ex) {
                // Runtime exceptions pass through unchanged; other checked exceptions are wrapped
                // in P4RuntimeException.
                if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
                    throw (RuntimeException) _ex;
                }
                // Any other checked exception, for example one raised while reading the result
                // object, becomes a P4RuntimeException. The original exception is passed in as the
                // cause argument.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            } finally {
                // done receives the call even when it is null because newCall failed.
                // releaseInputStream is guarded and runs only for a call that was actually
                // created.
                done(_p4call);
                if (_p4call != null) _p4call.releaseInputStream();
            }
        }
    }

    /**
     * Follows the same two paths as getResources and adds the name argument. On the local path
     * name goes to the delegate as is; only the result and thrown exceptions are replicated.
     */
    @Override
    public RemoteSecurityRoles getSecurityRoles(String name) throws RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote _local = p4remote.delegate();
            // The permission string carries the parameter type, so this overload is checked
            // separately from the no-argument getSecurityRoles().
            p4remote.checkPermission("getSecurityRoles(java.lang.String)");
            try {
                RemoteAuthorization local = (RemoteAuthorization) _local;
                return (RemoteSecurityRoles) broker.narrow(replicate(local.getSecurityRoles(name)), rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
            } catch (ClassCastException ne) {
                // One-element arrays hold name and its declared type, so invokeReflect matches the
                // single-String overload by signature.
                Object[] _opt_args = new Object[1];
                Class[] _types = new Class[1];
                _opt_args[0] = name;
                // The String parameter type is needed so reflection picks this overload rather
                // than the no-argument one.
                _types[0] = (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                try {
                    return (RemoteSecurityRoles) broker.narrow(replicate(invokeReflect(_local, "getSecurityRoles", _opt_args, _types)), rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The delegate's own exception is unwrapped from InvocationTargetException and
                    // replicated before its type is tested. A remote failure therefore surfaces as
                    // RemoteException, not as the reflection wrapper.
                    Throwable ttt = (Throwable) replicate(ite.getTargetException());
                    if (ttt instanceof RemoteException) throw (RemoteException) ttt;
                    else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ttt);
                }
            } catch (RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
                throw rex;
            } catch (RemoteException ex0) {
                broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", P4ObjectBroker.debug);
                broker.log(ex0, P4ObjectBroker.debug);
                // Replicated for the same reason as in getResources, so the caller never holds the
                // exception object thrown on the delegate's side.
                throw (RemoteException) replicate(ex0);
            }
        } else {
            Call _p4call = null;
            try {
                // Call number 1 matches getSecurityRoles(java.lang.String).
                _p4call = newCall(1);
                P4ObjectOutput _output = _p4call.getOutputStream();
                // Argument order on the stream must match the skeleton's reading order.
                _output.writeObject(name);
                invoke(_p4call);
                P4ObjectInput _input = _p4call.getResultStream();
                // Holds the marshalled return value. It may be a local object or a remote
                // reference that still needs narrowing below.
                Object _result = _input.readObject();
                RemoteSecurityRoles _return;
                try {
                    _return = (RemoteSecurityRoles) _result;
                } catch (ClassCastException _e) {
                    _return = (RemoteSecurityRoles) broker.narrow(_result, rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
                }
                return _return;
            } catch (RemoteException er) {
                throw er;
            } catch (Exception _ex) {
                // This test matches any RuntimeException subclass, so a P4RuntimeException thrown
                // by an earlier step also passes through unchanged instead of being wrapped twice.
                if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
                    throw (RuntimeException) _ex;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            } finally {
                // Same cleanup as in getResources: done always runs, and the input stream is
                // released only when newCall succeeded.
                done(_p4call);
                if (_p4call != null) _p4call.releaseInputStream();
            }
        }
    }

    /**
     * No-argument overload of getSecurityRoles, using operation index 2 and permission string
     * "getSecurityRoles()". Its structure mirrors getResources, but the result is narrowed to
     * RemoteSecurityRoles.
     */
    @Override
    public RemoteSecurityRoles getSecurityRoles() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote _local = p4remote.delegate();
            p4remote.checkPermission("getSecurityRoles()");
            try {
                RemoteAuthorization local = (RemoteAuthorization) _local;
                return (RemoteSecurityRoles) broker.narrow(replicate(local.getSecurityRoles()), rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
            } catch (ClassCastException ne) {
                // Empty arrays here, and the one-element String arrays in the other overload, keep
                // the reflective lookup from confusing the two getSecurityRoles methods.
                Object[] _opt_args = new Object[0];
                Class[] _types = new Class[0];
                try {
                    return (RemoteSecurityRoles) broker.narrow(replicate(invokeReflect(_local, "getSecurityRoles", _opt_args, _types)), rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // Handled as in the String overload: the target exception is replicated, then
                    // rethrown as RemoteException or wrapped in P4RuntimeException.
                    Throwable ttt = (Throwable) replicate(ite.getTargetException());
                    if (ttt instanceof RemoteException) throw (RemoteException) ttt;
                    else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", ttt);
                }
            } catch (RuntimeException rex) {
                broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", P4ObjectBroker.debug);
                broker.log(rex, P4ObjectBroker.debug);
                throw rex;
            } catch (RemoteException ex0) {
                broker.log("P4 Call exception: Exception in execute <getSecurityRoles>", P4ObjectBroker.debug);
                broker.log(ex0, P4ObjectBroker.debug);
                throw (RemoteException) replicate(ex0);
            }
        } else {
            Call _p4call = null;
            try {
                // Call number 2 matches getSecurityRoles().
                _p4call = newCall(2);
                // No arguments are written, yet the output stream is still obtained before invoke,
                // in the same order as the other operations.
                P4ObjectOutput _output = _p4call.getOutputStream();
                invoke(_p4call);
                P4ObjectInput _input = _p4call.getResultStream();
                Object _result = _input.readObject();
                RemoteSecurityRoles _return;
                try {
                    _return = (RemoteSecurityRoles) _result;
                } catch (ClassCastException _e) {
                    // Narrowing uses the cached rolesClass, which all three methods share, so the
                    // first method to need it fills the cache.
                    _return = (RemoteSecurityRoles) broker.narrow(_result, rolesClass == null ? (rolesClass = classForName("com.sap.engine.services.security.remote.roles.RemoteSecurityRoles")) : rolesClass);
                }
                return _return;
            } catch (RemoteException er) {
                throw er;
            } catch (Exception _ex) {
                // Equivalent to an instanceof RuntimeException test, with the class resolved
                // through classForName and cached in runtimeExceptionClass.
                if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(_ex.getClass())) {
                    throw (RuntimeException) _ex;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", _ex);
            } finally {
                done(_p4call);
                if (_p4call != null) _p4call.releaseInputStream();
            }
        }
    }

    /**
     * Class caches filled lazily by classForName; concurrent first use may load twice, with the
     * same result.
     */
    static Class resourcesClass;
    /**
     * Used only by the remote paths to decide whether a caught exception is rethrown as is or
     * wrapped.
     */
    static Class runtimeExceptionClass;
    static Class rolesClass;
    /**
     * Filled only by the reflective fallback in getSecurityRoles(String), so it stays null unless
     * that cast has failed at least once.
     */
    static Class stringClass;

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so callers need not declare a
     * checked exception.
     */
    static Class classForName(String className) {
        // Class.forName with one argument resolves the name through the class loader that defined
        // this stub.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
