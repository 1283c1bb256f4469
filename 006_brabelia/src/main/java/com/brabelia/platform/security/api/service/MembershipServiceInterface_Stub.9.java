package com.brabelia.platform.security.api.service;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;

/**
 * Client stub for MembershipServiceInterface over P4. Each method takes one of two paths. When
 * isLocal is set, it calls the delegate of p4remote directly. Otherwise it writes the arguments
 * into a Call, invokes it and reads the result back.
 */
public class MembershipServiceInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl
    implements com.brabelia.platform.security.api.service.MembershipServiceInterface {

    public java.util.Set getUserMembersOfGroup(java.lang.String groupName) throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            java.util.Set $result = null;
            if ( isLocal ) {
                // With no p4remote there is no object to call locally. The NoSuchObjectException,
                // with an empty message, is thrown before the logging catch clauses and goes
                // straight to rethrow$.
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    // A ClassCastException from any part of this line, not only the cast to the
                    // interface, leads into the reflective path below.
                    $result = (java.util.Set)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getUserMembersOfGroup(groupName)),((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = {groupName};
                    // This must list the parameter types of getUserMembersOfGroup in order, one
                    // String, for the reflective lookup to find it. A mismatch ends as p4_0022
                    // through NoSuchMethodException.
                    Class[] $paramClasses = {(class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String};
                    // Exceptions thrown from this reflective path leave through the outer catch of
                    // the method. The sibling catch clauses below never see them, so they are not
                    // logged at debug.
                    try {
                        $result = (java.util.Set)broker.narrow(p4_replicate(p4_invokeReflect($target, "getUserMembersOfGroup", $callParams, $paramClasses)),((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        // The target's exception goes through p4_replicate before its type is
                        // tested. Only the three declared types are rethrown as themselves. Any
                        // other Throwable, unchecked ones included, is wrapped as p4_0026.
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        if (cause instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                            throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    // Unchecked exceptions from the local call are logged at debug level and
                    // rethrown as the same object. The declared checked ones below are logged and
                    // rethrown after p4_replicate.
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserMembersOfGroup>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    $call = p4_newCall(29);
                    ObjectOutput $out = (ObjectOutput)($call.getOutputStream());
                    // The one argument is written as an object, so a null groupName is sent as
                    // null and not rejected here.
                    $out.writeObject(groupName);
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    java.lang.Object st = $inp.readObject();
                    try {
                        // A plain cast is tried first. broker.narrow is used only when the object
                        // read back is not already a Set. A null result passes this cast and is
                        // returned as null.
                        $result = (java.util.Set)st;
                    }
                    catch (ClassCastException cce) {
                        $result = (java.util.Set)broker.narrow(st,((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                    }
                }
                catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    // An unchecked exception is rethrown unchanged. A checked one that is not
                    // declared, such as the IOException or ClassNotFoundException that readObject
                    // may throw, is wrapped as p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    // Runs on every exit from the try, normal or failing. p4_done is called before
                    // the input stream of the call is released.
                    p4_done($call);
                    $call.releaseInputStream();
                }
                return $result;
            }
        }
        catch (Throwable undeclared) {
            // Every Throwable from either path ends here, the declared exceptions included.
            // Whatever rethrow$ returns is what the caller sees thrown.
            throw rethrow$(undeclared);
        }
    }

    public java.util.Map getUserPrincipalAttributes() throws com.brabelia.api.exception.security.MembershipException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            java.util.Map $result = null;
            if ( isLocal ) {
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    $result = (java.util.Map)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getUserPrincipalAttributes()),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = new Object[0];
                    Class[] $paramClasses = new Class[0];
                    try {
                        $result = (java.util.Map)broker.narrow(p4_replicate(p4_invokeReflect($target, "getUserPrincipalAttributes", $callParams, $paramClasses)),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        // Same rule as the other methods. Only MembershipException,
                        // ServiceException and RemoteException are rethrown as themselves, and
                        // anything else is wrapped as p4_0026.
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        if (cause instanceof com.brabelia.api.exception.security.MembershipException)
                            throw (com.brabelia.api.exception.security.MembershipException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.MembershipException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getUserPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    $call = p4_newCall(30);
                    // Nothing is written, but the output stream is still obtained before
                    // p4_invoke, in the same order as calls that do write arguments.
                    $call.getOutputStream();
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    java.lang.Object st = $inp.readObject();
                    try {
                        // A plain cast is tried first, with broker.narrow only when the object
                        // read is not already a Map. A null result is returned as null.
                        $result = (java.util.Map)st;
                    }
                    catch (ClassCastException cce) {
                        $result = (java.util.Map)broker.narrow(st,((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    }
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    // Unchecked exceptions pass through unchanged. Checked exceptions that are not
                    // declared are wrapped as p4_0011.
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    p4_done($call);
                    $call.releaseInputStream();
                }
                return $result;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    public java.util.Map getGroupPrincipalAttributes() throws com.brabelia.api.exception.security.MembershipException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException  {
        try {
            java.util.Map $result = null;
            if ( isLocal ) {
                if (p4remote == null)
                    throw new java.rmi.NoSuchObjectException("");
                Remote $target = p4remote.delegate();
                try {
                    $result = (java.util.Map)broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)$target).getGroupPrincipalAttributes()),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    return $result;
                }
                catch (ClassCastException e) {
                    // the delegate does not implement the interface here: invoke it by reflection
                    Object[] $callParams = new Object[0];
                    Class[] $paramClasses = new Class[0];
                    try {
                        $result = (java.util.Map)broker.narrow(p4_replicate(p4_invokeReflect($target, "getGroupPrincipalAttributes", $callParams, $paramClasses)),((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                        return $result;
                    }
                    catch (NoSuchMethodException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e1);
                    }
                    catch (IllegalAccessException e1) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", e1);
                    }
                    catch (InvocationTargetException ite) {
                        // The replicated target exception is sorted by declared type. Everything
                        // else becomes p4_0026.
                        Throwable cause = (Throwable)p4_replicate(ite.getTargetException());
                        if (cause instanceof com.brabelia.api.exception.security.MembershipException)
                            throw (com.brabelia.api.exception.security.MembershipException)cause;
                        if (cause instanceof com.brabelia.platform.service.api.exception.ServiceException)
                            throw (com.brabelia.platform.service.api.exception.ServiceException)cause;
                        if (cause instanceof java.rmi.RemoteException)
                            throw (java.rmi.RemoteException)cause;
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", cause);
                    }
                }
                catch (RuntimeException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw e1;
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.api.exception.security.MembershipException)p4_replicate(e1);
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (com.brabelia.platform.service.api.exception.ServiceException)p4_replicate(e1);
                }
                catch (java.rmi.RemoteException e1) {
                    broker.log("P4 Call exception: Exception in execute <getGroupPrincipalAttributes>", P4ObjectBroker.debug);
                    broker.log(e1, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)p4_replicate(e1);
                }
            }
            else {
                Call $call = null;
                try {
                    $call = p4_newCall(31);
                    // The output stream is requested although no argument is written, keeping the
                    // call sequence the same as in the other methods.
                    $call.getOutputStream();
                    p4_invoke($call);
                    ObjectInput $inp = (ObjectInput)($call.getResultStream());
                    java.lang.Object st = $inp.readObject();
                    try {
                        // A direct cast comes first, and broker.narrow is the fallback. A null
                        // result stays null.
                        $result = (java.util.Map)st;
                    }
                    catch (ClassCastException cce) {
                        $result = (java.util.Map)broker.narrow(st,((class$java$util$Map == null) ? (class$java$util$Map = class$("java.util.Map")) : class$java$util$Map));
                    }
                }
                catch (com.brabelia.api.exception.security.MembershipException e1) {
                    throw e1;
                }
                catch (com.brabelia.platform.service.api.exception.ServiceException e1) {
                    throw e1;
                }
                catch (java.rmi.RemoteException e1) {
                    throw e1;
                }
                catch (java.lang.Exception e2) {
                    if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e2.getClass())) throw (java.lang.RuntimeException)e2;
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e2);
                }
                finally {
                    p4_done($call);
                    $call.releaseInputStream();
                }
                return $result;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Class objects cached in static fields. Each is filled by class$ on first use and reused
     * afterwards.
     */
    static java.lang.Class class$java$lang$RuntimeException;

    static java.lang.Class class$java$lang$String;

    static java.lang.Class class$java$util$Set;

    static java.lang.Class class$java$util$Map;

}
