/*
 * Forwards six role and run-as operations of the RemoteJACCUMEIntegration interface either
 * in-process or through the remote call machinery inherited from StubImpl. Each method first
 * checks the inherited isLocal flag. When it is set, the method calls the object behind p4remote
 * directly, and falls back to reflection by method name and parameter types if that object cannot
 * be cast to the interface. Otherwise it opens a call by operation index, writes the arguments in
 * order, invokes it, reads any result, and finishes the call in a finally block. Checked
 * exceptions other than RemoteException reach callers wrapped as P4RuntimeException.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class RemoteJACCUMEIntegration_Stub extends StubImpl implements RemoteJACCUMEIntegration {

    /**
     * Operation signatures, indexed by position. Each method passes its own position here to
     * p4_newCall (addUsersAndGroupsToJACCRole 0 through setRunAsIdentity 5), so the order of this
     * array and those indices must be changed together.
     */
    private final static String[] operations = {
        "addUsersAndGroupsToJACCRole(java.lang.String,java.lang.String,java.lang.String[],java.lang.String[])",
        "removeUMERole(java.lang.String)",
        "addUMERoleToJACCRole(java.lang.String,java.lang.String,java.lang.String)",
        "addUMERoleToServiceRole(java.lang.String,java.lang.String,java.lang.String)",
        "getRunAsIdentity(java.lang.String,java.lang.String)",
        "setRunAsIdentity(java.lang.String,java.lang.String,java.lang.String)"
     };

    /**
     * Returns a list of supported operations
     * @return list of Strings;
     */
    public String[] p4_getOperations() {
        // Returns the static array itself, so every instance and caller shares one array.
        return operations;
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @param roleName java.lang.String
     * @param userIds java.lang.String[]
     * @param groupIds java.lang.String[]
     * @exception java.rmi.RemoteException
     */
    public void addUsersAndGroupsToJACCRole(java.lang.String applicationName, java.lang.String roleName, java.lang.String[] userIds, java.lang.String[] groupIds) throws RemoteException {
        // Local path: the target lives in this process, so the arguments are handed over as Java
        // references and nothing is serialized.
        if (isLocal) {
            if (p4remote == null) {
                // There is no target object to delegate to, so the call fails as a RemoteException
                // subtype before anything else is tried.
                throw new NoSuchObjectException("");
            }
            // The object that receives the call when the target is local.
            Remote remote = p4remote.delegate();
            try {
                // The direct typed call is tried first. A ClassCastException from this cast moves
                // the call to the reflective path below.
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                remoteInterface.addUsersAndGroupsToJACCRole(applicationName, roleName, userIds, groupIds);
                return;
            }
            catch (ClassCastException rex) {
                // params and p are parallel arrays: p must list the declared parameter types in
                // order, with String[].class for the two arrays, or the method lookup by name and
                // types fails.
                Object[] params = {applicationName, roleName, userIds, groupIds};
                Class[] p = {java.lang.String.class, java.lang.String.class, java.lang.String[].class, java.lang.String[].class};
                try {
                    p4_invokeReflect(remote, "addUsersAndGroupsToJACCRole", params, p);
                    return;
                } catch (NoSuchMethodException nsme) {
                    // The named method with these parameter types was not found on the delegate.
                    // The failure is reported as an unchecked P4RuntimeException keyed p4_0022.
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The exception thrown by the invoked method is unwrapped and passed through
                    // p4_replicate. A RemoteException keeps its checked type; anything else is
                    // wrapped under key p4_0026.
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                // Catches only exceptions from the direct call above. Exceptions thrown inside the
                // ClassCastException handler leave the try statement without passing through this
                // handler or the next one.
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUsersAndGroupsToJACCRole>");
                P4Logger.traceDebug(getClass(), "addUsersAndGroupsToJACCRole", rex);
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUsersAndGroupsToJACCRole>");
                P4Logger.traceDebug(getClass(), "addUsersAndGroupsToJACCRole", ex);
                // A RemoteException from the direct call is logged and then rethrown as the value
                // returned by p4_replicate, not as the original object.
                throw (RemoteException) p4_replicate(ex);
            }
        }
        // Remote path. call is declared outside the try so that the finally block can finish it
        // even when p4_newCall throws.
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 0 selects operations[0], the signature of this method.
            call = p4_newCall(0);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            // Arguments are written one object per parameter in declaration order, and each array
            // goes out as a single object.
            out.writeObject(applicationName);
            out.writeObject(roleName);
            out.writeObject(userIds);
            out.writeObject(groupIds);


            // Sends the call written above. Any failure surfaces as an exception and is handled by
            // the catch blocks below.
            p4_invoke(call);

            // The result stream is obtained even though the method is void, and nothing is read
            // from it.
            call.getResultStream();
            return;
        }
        catch (RemoteException ex) {
            // A RemoteException from the call, including one raised by p4_newCall or p4_invoke,
            // reaches the caller unchanged and is not traced.
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "addUsersAndGroupsToJACCRole", tr);
            // This test is equivalent to instanceof RuntimeException. Runtime exceptions are
            // rethrown as is, while checked ones such as stream errors are wrapped under key
            // p4_0011.
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            // This runs even when p4_newCall itself failed, in which case call is still null and
            // there is no stream to release.
            p4_done(call);
            // The input stream is released after p4_done, and only when a call was actually
            // created.
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @exception java.rmi.RemoteException
     */
    public void removeUMERole(java.lang.String applicationName) throws RemoteException {
        // Same local-then-remote structure as the first method, with a single argument.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                remoteInterface.removeUMERole(applicationName);
                return;
            }
            catch (ClassCastException rex) {
                // A one-element pair of arrays, so the reflective lookup targets the overload that
                // takes exactly one String.
                Object[] params = {applicationName};
                Class[] p = {java.lang.String.class};
                try {
                    // Succeeds as long as the delegate has a method of this name taking one
                    // String, even if it does not implement the interface.
                    p4_invokeReflect(remote, "removeUMERole", params, p);
                    return;
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <removeUMERole>");
                P4Logger.traceDebug(getClass(), "removeUMERole", rex);
                // Rethrown unchanged so callers see the same runtime exception the delegate
                // raised.
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <removeUMERole>");
                P4Logger.traceDebug(getClass(), "removeUMERole", ex);
                // Replicated before rethrowing, as in the other methods.
                throw (RemoteException) p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 1 matches removeUMERole in operations.
            call = p4_newCall(1);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            // The single argument is the entire request body.
            out.writeObject(applicationName);


            p4_invoke(call);

            // The result stream is fetched but not read, because there is no return value.
            call.getResultStream();
            return;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "removeUMERole", tr);
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                // Checked failures from writing the argument are wrapped under key p4_0011.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            p4_done(call);
            // Releases the stream only for a created call; p4_done runs first in every case.
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @param uMERoleName java.lang.String
     * @param uMEJACCRoleName java.lang.String
     * @exception java.rmi.RemoteException
     */
    public void addUMERoleToJACCRole(java.lang.String applicationName, java.lang.String uMERoleName, java.lang.String uMEJACCRoleName) throws RemoteException {
        // Local-then-remote dispatch for three String arguments.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                remoteInterface.addUMERoleToJACCRole(applicationName, uMERoleName, uMEJACCRoleName);
                return;
            }
            catch (ClassCastException rex) {
                // The three Strings are passed in declaration order, matching the three
                // String.class entries in p.
                Object[] params = {applicationName, uMERoleName, uMEJACCRoleName};
                Class[] p = {java.lang.String.class, java.lang.String.class, java.lang.String.class};
                try {
                    p4_invokeReflect(remote, "addUMERoleToJACCRole", params, p);
                    return;
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        // A non-remote failure of the reflectively invoked method is wrapped under
                        // key p4_0026.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUMERoleToJACCRole>");
                P4Logger.traceDebug(getClass(), "addUMERoleToJACCRole", rex);
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUMERoleToJACCRole>");
                P4Logger.traceDebug(getClass(), "addUMERoleToJACCRole", ex);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 2 matches addUMERoleToJACCRole.
            call = p4_newCall(2);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            // The write order is application name, then the first role name, then the second role
            // name.
            out.writeObject(applicationName);
            out.writeObject(uMERoleName);
            out.writeObject(uMEJACCRoleName);


            p4_invoke(call);

            call.getResultStream();
            return;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "addUMERoleToJACCRole", tr);
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                // Wrapped under the same key, p4_0011, that every remote path here uses.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            p4_done(call);
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @param uMERoleName java.lang.String
     * @param uMEJACCRoleName java.lang.String
     * @exception java.rmi.RemoteException
     */
    public void addUMERoleToServiceRole(java.lang.String applicationName, java.lang.String uMERoleName, java.lang.String uMEJACCRoleName) throws RemoteException {
        // Has the same parameter shape as addUMERoleToJACCRole. The two are told apart only by
        // name on the local path and by index on the remote path.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                // Direct typed call to the local delegate.
                remoteInterface.addUMERoleToServiceRole(applicationName, uMERoleName, uMEJACCRoleName);
                return;
            }
            catch (ClassCastException rex) {
                Object[] params = {applicationName, uMERoleName, uMEJACCRoleName};
                Class[] p = {java.lang.String.class, java.lang.String.class, java.lang.String.class};
                try {
                    // The reflective lookup uses this method's name, so the identical parameter
                    // types do not make it reach addUMERoleToJACCRole.
                    p4_invokeReflect(remote, "addUMERoleToServiceRole", params, p);
                    return;
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUMERoleToServiceRole>");
                P4Logger.traceDebug(getClass(), "addUMERoleToServiceRole", rex);
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <addUMERoleToServiceRole>");
                P4Logger.traceDebug(getClass(), "addUMERoleToServiceRole", ex);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 3 matches addUMERoleToServiceRole. Passing 2 here would run
            // addUMERoleToJACCRole remotely while the local path runs this method.
            call = p4_newCall(3);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            // Written in the same order as the parameters.
            out.writeObject(applicationName);
            out.writeObject(uMERoleName);
            out.writeObject(uMEJACCRoleName);


            p4_invoke(call);

            call.getResultStream();
            return;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "addUMERoleToServiceRole", tr);
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            p4_done(call);
            // Same cleanup order as the other methods: finish the call, then release its stream.
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @param roleName java.lang.String
     * @return java.lang.String
     * @exception java.rmi.RemoteException
     */
    public java.lang.String getRunAsIdentity(java.lang.String applicationName, java.lang.String roleName) throws RemoteException {
        // The only method here with a return value, so each path must yield a String.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                // The delegate's value is returned as is, including null.
                return remoteInterface.getRunAsIdentity(applicationName, roleName);
            }
            catch (ClassCastException rex) {
                Object[] params = {applicationName, roleName};
                Class[] p = {java.lang.String.class, java.lang.String.class};
                try {
                    // The reflective result is cast to String. A null result passes the cast and
                    // is returned as null.
                    return (java.lang.String) p4_invokeReflect(remote, "getRunAsIdentity", params, p);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The target exception is replicated before its type is checked, so the
                    // rethrown RemoteException is the replicated object.
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <getRunAsIdentity>");
                P4Logger.traceDebug(getClass(), "getRunAsIdentity", rex);
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <getRunAsIdentity>");
                P4Logger.traceDebug(getClass(), "getRunAsIdentity", ex);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 4 matches getRunAsIdentity.
            call = p4_newCall(4);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            // Two arguments, written in parameter order.
            out.writeObject(applicationName);
            out.writeObject(roleName);


            p4_invoke(call);

            // Unlike the void methods, this one reads its result from the stream.
            com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getResultStream();
            java.lang.Object _myresult;
            java.lang.String _returnValue;
            // Exactly one object is read, the return value.
            _myresult = in.readObject();
            try {
                // A plain cast handles both String and null; for example, a null result casts
                // cleanly and null is returned.
                _returnValue = (java.lang.String) _myresult;
            } catch (ClassCastException ex) {
                // If the object read is not a String, broker.narrow is asked to convert it to
                // String. A failure in narrow propagates to the handlers below.
                _returnValue = (java.lang.String) broker.narrow(_myresult, java.lang.String.class);
            };
            // The cleanup in finally still runs before this value reaches the caller.
            return _returnValue;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "getRunAsIdentity", tr);
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                // Checked failures while reading the result are also wrapped under key p4_0011.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            p4_done(call);
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Synchronous method
     * @param applicationName java.lang.String
     * @param roleName java.lang.String
     * @param runAsIdentity java.lang.String
     * @exception java.rmi.RemoteException
     */
    public void setRunAsIdentity(java.lang.String applicationName, java.lang.String roleName, java.lang.String runAsIdentity) throws RemoteException {
        // Local-then-remote dispatch for three String arguments that sets a value and returns
        // nothing.
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemoteJACCUMEIntegration remoteInterface = (RemoteJACCUMEIntegration) remote;
                remoteInterface.setRunAsIdentity(applicationName, roleName, runAsIdentity);
                return;
            }
            catch (ClassCastException rex) {
                // The three parameters in declared order; the types in p must line up with them.
                Object[] params = {applicationName, roleName, runAsIdentity};
                Class[] p = {java.lang.String.class, java.lang.String.class, java.lang.String.class};
                try {
                    // Any returned object is ignored because the method is void.
                    p4_invokeReflect(remote, "setRunAsIdentity", params, p);
                    return;
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException) target;
                    } else {
                        // Non-remote failures from the delegate are wrapped under key p4_0026.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
            }
            catch (RuntimeException rex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <setRunAsIdentity>");
                P4Logger.traceDebug(getClass(), "setRunAsIdentity", rex);
                throw rex;
            }
            catch (RemoteException ex) {
                P4Logger.logDebug("P4 Call exception: Exception in execute <setRunAsIdentity>");
                P4Logger.traceDebug(getClass(), "setRunAsIdentity", ex);
                throw (RemoteException) p4_replicate(ex);
            }
        }
        com.sap.engine.services.rmi_p4.Call call = null;
        try {
            // Index 5 matches setRunAsIdentity, the last entry of operations.
            call = p4_newCall(5);
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

            out.writeObject(applicationName);
            out.writeObject(roleName);
            // The identity value is the third object written.
            out.writeObject(runAsIdentity);


            p4_invoke(call);

            // Not read: void result.
            call.getResultStream();
            return;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception tr) {
            P4Logger.traceDebug(getClass(), "setRunAsIdentity", tr);
            if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                throw (java.lang.RuntimeException) tr;
            } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            }
        }
        finally {
            p4_done(call);
            if (call != null) call.releaseInputStream();
        }
        
    }


    /**
     * Fills a new buffer of the given length with repeated reads, because a single read may return
     * fewer bytes than asked. For length 10, a first read of 4 moves offset to 4, and a read of
     * the remaining 6 brings it to 10 and ends the loop. The loop also stops when read returns -1.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) {
        // A negative length throws NegativeArraySizeException here. A length of 0 skips the loop
        // and returns an empty array.
        byte[] buffer = new byte[ length ];
        int readed = 0;
        int offset = 0;
        try {
            while (readed != -1 && offset < length ) {
                // Asks only for the bytes still missing, length minus offset, starting at offset.
                readed = in.read(buffer , offset , (length-offset) ) ;
                offset +=readed;
            }
        } catch (java.io.IOException ioe) {
            // The IOException is logged and traced but not rethrown, so the caller gets the buffer
            // with any unread tail left at zero.
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
        }
        return buffer;
    }
}
