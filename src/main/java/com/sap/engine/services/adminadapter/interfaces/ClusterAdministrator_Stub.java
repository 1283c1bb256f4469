/*
 * Client-side stub that lets callers invoke the seven ClusterAdministrator operations either on a
 * target in the same process or across a P4 connection. Every method first checks isLocal. If it
 * is set, the method checks permission with the operation's signature string, calls the object
 * returned by p4remote.delegate() directly, and falls back to a reflective call when the delegate
 * cannot be cast to this interface. If it is not set, the method builds a Call numbered by the
 * operation's position in operations, writes the arguments, invokes it, reads any result, and then
 * runs done and releaseInputStream in a finally block. All instances share static Class caches
 * that are filled lazily through loadClass.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class ClusterAdministrator_Stub
extends StubBase
implements ClusterAdministrator {
	/**
	 * The signature strings are listed in the same order as the opnum values that the remote paths
	 * pass to newCall: getType is 0, getClusterInfo 1, getNodeInfo 2, rebootNode 3, shutdownNode
	 * 4, rebootCluster 5 and shutdownCluster 6. Inserting or reordering an entry means renumbering
	 * every opnum so the two stay in step.
	 */
	private static final Operation operations[] = {
        new Operation("getType(int)"), 
        new Operation("getClusterInfo()"), 
        new Operation("getNodeInfo(int)"), 
        new Operation("rebootNode(int)"), 
        new Operation("shutdownNode(int)"), 
        new Operation("rebootCluster()"), 
        new Operation("shutdownCluster()")
    };

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the table
     * for every instance of this stub.
     */
    public Operation[] getOperations( ) {
       return operations;
    }

   /**
    * Returns the type string for the given node. The local path returns the delegate's String
    * unchanged, unlike the Properties methods, which pass their result through replicate and
    * narrow. The remote path writes nodeID and reads one object back.
    */
   public java.lang.String getType(int nodeID) throws java.rmi.RemoteException {
        // Declared before the branch so the finally block on the remote path can tell whether
        // newCall succeeded; the local path never assigns it.
        com.sap.engine.services.rmi_p4.Call call = null;
        // isLocal and p4remote are inherited from StubBase. When isLocal is set, no Call object is
        // created and no stream is used.
        if (isLocal) {
            // A local stub without p4remote has no target to reach, so the method fails here
            // instead of falling through to the remote path.
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            // The permission check uses the same signature text as the operations table and runs
            // before the target method, so a refusal thrown from here leaves the target untouched.
            p4remote.checkPermission("getType(int)");
            try {
                return ((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).getType(nodeID);
            } catch (java.lang.ClassCastException e) {
                // The int is boxed for invokeReflect, while argTypes names int.class so that the
                // lookup matches the primitive parameter of getType(int) rather than an Integer
                // parameter.
                Object[] args = new Object[] {new Integer(nodeID)};
                Class[] argTypes = new Class[] {int.class};
                try {
                    // invokeReflect returns Object, which is cast to String here.
                    return (java.lang.String)invokeReflect(remoteObject, "getType", args, argTypes);
                } catch (java.lang.NoSuchMethodException ex) {
                    // A delegate that has no matching method is reported as a P4RuntimeException
                    // that the broker builds with code p4_0022. An inaccessible method gets code
                    // p4_0024 on the next branch.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    // The exception thrown by the target is unwrapped from
                    // InvocationTargetException and passed through replicate. A RemoteException
                    // keeps its type; any other throwable, checked or not, is wrapped with code
                    // p4_0026.
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                // Only exceptions from the direct call reach this handler and the next one.
                // Anything thrown inside the ClassCastException handler leaves the method without
                // being logged, because sibling catch clauses do not catch one another's throws.
                broker.log("P4 Call exception: Exception in execute <getType>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                // The RemoteException is logged at the broker's debug level and then rethrown as
                // the object that replicate returns, not as the caught instance.
                broker.log("P4 Call exception: Exception in execute <getType>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        // This path runs only when isLocal is false. The steps must come in this order: create the
        // call for the operation index, write the arguments to its output stream, invoke, then
        // read from the result stream.
        try {
            // 0 is the position of "getType(int)" in operations.
            int opnum = 0;
            call = newCall(opnum);
            P4ObjectOutput objOut = call.getOutputStream();
            // The argument is written as a primitive int that matches the int parameter, not as a
            // boxed object.
            objOut.writeInt(nodeID);
            invoke(call);
            P4ObjectInput objIn = call.getResultStream();
            // The result arrives as a plain Object. A direct cast is tried first, and
            // broker.narrow with the String class is used only when that cast throws.
            Object idResult__ = objIn.readObject();
            java.lang.String _result;
            try {_result = (java.lang.String)idResult__;} catch (java.lang.ClassCastException cce) {
                // stringClass is loaded on first need and cached in a static field shared by all
                // stub instances. Two threads making the first call together may both load it, and
                // each stores the Class that Class.forName returns.
                _result = (java.lang.String)broker.narrow(idResult__, (stringClass==null)?(stringClass=loadClass("java.lang.String")):stringClass);
            }
            return _result;
        } catch (RemoteException e) {
            // A RemoteException raised by newCall, invoke or the streams passes through unchanged,
            // ahead of the general handler below.
            throw e;
        } catch (Exception e) {
            // An exception that is a RuntimeException, tested against the lazily cached Class for
            // java.lang.RuntimeException, is rethrown as it is. Any other checked exception is
            // wrapped as a P4RuntimeException with code p4_0011.
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            // call is still null when newCall itself threw, and then there is nothing to release.
            // Otherwise done and then releaseInputStream run after both success and failure.
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Has the same two-path shape as getType but takes no arguments and returns Properties.
     */
    public java.util.Properties getClusterInfo() throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            // The signature text "getClusterInfo()" must match the entry in operations character
            // for character.
            p4remote.checkPermission("getClusterInfo()");
            try {
                // The delegate's Properties is not handed out as returned. It goes through
                // replicate and then narrow against propertiesClass, which is loaded once and
                // shared with getNodeInfo.
                return (java.util.Properties)broker.narrow(replicate(((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).getClusterInfo()), (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
            } catch (java.lang.ClassCastException e) {
                // Empty argument and type arrays select the no-argument getClusterInfo during the
                // reflective lookup.
                Object[] args = new Object[] {};
                Class[] argTypes = new Class[] {};
                try {
                    // The reflective result goes through the same replicate and narrow steps as
                    // the direct call, so both local routes hand back a value produced the same
                    // way.
                    return (java.util.Properties)broker.narrow(replicate(invokeReflect(remoteObject, "getClusterInfo", args, argTypes)), (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getClusterInfo>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getClusterInfo>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 1 is the position of "getClusterInfo()" in operations.
            int opnum = 1;
            call = newCall(opnum);
            // Nothing is written, but the output stream is still obtained before invoke, in the
            // same order used by the methods that write arguments.
            call.getOutputStream();
            invoke(call);
            P4ObjectInput objIn = call.getResultStream();
            Object idResult__ = objIn.readObject();
            java.util.Properties _result;
            try {_result = (java.util.Properties)idResult__;} catch (java.lang.ClassCastException cce) {
                // The fallback narrowing uses the same cached propertiesClass as the local path.
                _result = (java.util.Properties)broker.narrow(idResult__, (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
            }
            return _result;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Has the same shape as getClusterInfo, with one int argument that is forwarded unchanged both
     * locally and remotely.
     */
    public java.util.Properties getNodeInfo(int nodeID) throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            p4remote.checkPermission("getNodeInfo(int)");
            try {
                // As in getClusterInfo, the delegate's result passes through replicate and narrow
                // before it is returned.
                return (java.util.Properties)broker.narrow(replicate(((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).getNodeInfo(nodeID)), (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
            } catch (java.lang.ClassCastException e) {
                // The argument is boxed as in getType, and argTypes holds int.class so the lookup
                // finds getNodeInfo(int).
                Object[] args = new Object[] {new Integer(nodeID)};
                Class[] argTypes = new Class[] {int.class};
                try {
                    return (java.util.Properties)broker.narrow(replicate(invokeReflect(remoteObject, "getNodeInfo", args, argTypes)), (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getNodeInfo>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getNodeInfo>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 2 is the position of "getNodeInfo(int)" in operations.
            int opnum = 2;
            call = newCall(opnum);
            P4ObjectOutput objOut = call.getOutputStream();
            // The node ID is the only value written; the operation index set by newCall identifies
            // which method the call is for.
            objOut.writeInt(nodeID);
            invoke(call);
            P4ObjectInput objIn = call.getResultStream();
            Object idResult__ = objIn.readObject();
            java.util.Properties _result;
            try {_result = (java.util.Properties)idResult__;} catch (java.lang.ClassCastException cce) {
                _result = (java.util.Properties)broker.narrow(idResult__, (propertiesClass==null?(propertiesClass=loadClass("java.util.Properties")):propertiesClass));
            }
            return _result;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Has no result, so the local path ends in return and the remote path reads nothing back.
     */
    public void rebootNode(int nodeID) throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            p4remote.checkPermission("rebootNode(int)");
            try {
                ((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).rebootNode(nodeID);
                // This return matters: without it, a successful local call would fall out of the
                // if block and issue the same request remotely.
                return;
            } catch (java.lang.ClassCastException e) {
                Object[] args = new Object[] {new Integer(nodeID)};
                Class[] argTypes = new Class[] {int.class};
                try {
                    invokeReflect(remoteObject, "rebootNode", args, argTypes);
                    // The reflective branch needs its own return for the same reason, since the
                    // void invokeReflect call produces no value to return.
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <rebootNode>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <rebootNode>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 3 is the position of "rebootNode(int)" in operations.
            int opnum = 3;
            call = newCall(opnum);
            P4ObjectOutput objOut = call.getOutputStream();
            objOut.writeInt(nodeID);
            invoke(call);
            // No value is read for a void operation, but the result stream is still obtained after
            // invoke, so every call goes through the same newCall, output, invoke and result
            // sequence before done.
            call.getResultStream();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Mirrors rebootNode step for step; only the signature text, the method name used for
     * reflection and the opnum differ.
     */
    public void shutdownNode(int nodeID) throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            p4remote.checkPermission("shutdownNode(int)");
            try {
                ((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).shutdownNode(nodeID);
                // Prevents a successful local call from continuing into the remote path below.
                return;
            } catch (java.lang.ClassCastException e) {
                Object[] args = new Object[] {new Integer(nodeID)};
                Class[] argTypes = new Class[] {int.class};
                try {
                    invokeReflect(remoteObject, "shutdownNode", args, argTypes);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <shutdownNode>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <shutdownNode>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 4 is the position of "shutdownNode(int)" in operations.
            int opnum = 4;
            call = newCall(opnum);
            P4ObjectOutput objOut = call.getOutputStream();
            objOut.writeInt(nodeID);
            invoke(call);
            call.getResultStream();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Has no arguments and no result, so neither path reads or writes any data beyond obtaining
     * the streams.
     */
    public void rebootCluster() throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            p4remote.checkPermission("rebootCluster()");
            try {
                ((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).rebootCluster();
                return;
            } catch (java.lang.ClassCastException e) {
                // Empty arrays select the no-argument rebootCluster during the reflective lookup.
                Object[] args = new Object[] {};
                Class[] argTypes = new Class[] {};
                try {
                    invokeReflect(remoteObject, "rebootCluster", args, argTypes);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <rebootCluster>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <rebootCluster>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 5 is the position of "rebootCluster()" in operations.
            int opnum = 5;
            call = newCall(opnum);
            // The output stream is fetched with nothing written to it, keeping the stream order
            // used by the other methods.
            call.getOutputStream();
            invoke(call);
            call.getResultStream();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Same structure as rebootCluster; only the signature, the reflected method name and the opnum
     * differ.
     */
    public void shutdownCluster() throws java.rmi.RemoteException {
        com.sap.engine.services.rmi_p4.Call call = null;
        if (isLocal) {
            if (p4remote == null) { throw new NoSuchObjectException(""); }
            Remote remoteObject = p4remote.delegate();
            p4remote.checkPermission("shutdownCluster()");
            try {
                ((com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator)remoteObject).shutdownCluster();
                // Without this return, a successful local call would be followed by a remote one.
                return;
            } catch (java.lang.ClassCastException e) {
                Object[] args = new Object[] {};
                Class[] argTypes = new Class[] {};
                try {
                    invokeReflect(remoteObject, "shutdownCluster", args, argTypes);
                    return;
                } catch (java.lang.NoSuchMethodException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", ex);
                } catch (java.lang.IllegalAccessException ex) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", ex);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    java.lang.Throwable t = (java.lang.Throwable)replicate(ex.getTargetException());
                    if (t instanceof RemoteException) {
                        throw (RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <shutdownCluster>", broker.debug);
                broker.log(re, broker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <shutdownCluster>", broker.debug);
                broker.log(re, broker.debug);
                throw (RemoteException)replicate(re);
            }
        }

        try {
            // 6 is the position of "shutdownCluster()", the last entry in operations.
            int opnum = 6;
            call = newCall(opnum);
            call.getOutputStream();
            invoke(call);
            call.getResultStream();
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            if ((runtimeExceptionClass==null?(runtimeExceptionClass=loadClass("java.lang.RuntimeException")):runtimeExceptionClass).isAssignableFrom(e.getClass())) {
                throw (RuntimeException)e;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
        } finally {
            if (call != null) {
                done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * These Class caches stay null until a method first needs one and fills it through loadClass.
     */
    static Class stringClass;
static Class runtimeExceptionClass;
static Class propertiesClass;
 /**
  * A ClassNotFoundException becomes a NoClassDefFoundError that carries only the message. Because
  * it is an Error, the methods' catch (Exception e) blocks do not wrap it, and it leaves the stub
  * unchanged.
  */
 static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
