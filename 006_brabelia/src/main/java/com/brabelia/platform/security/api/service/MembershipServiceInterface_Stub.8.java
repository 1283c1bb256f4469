package com.brabelia.platform.security.api.service;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side proxy for MembershipServiceInterface. Each method either calls the service delegate
 * directly when super.isLocal is set, or writes its arguments into a P4 Call and reads a Set back.
 * All three methods follow the same pattern, so a change to one should be mirrored in the others.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

    /**
     * Class objects are looked up through class$ on first use and cached here for every method to
     * share. Each use site checks for null before the lookup.
     */
    static Class class$java$lang$RuntimeException;
    static Class class$java$lang$String;
    static Class class$java$util$Set;

    /**
     * Returns the groups for user a0, with a1 passed through unchanged. The declared checked
     * exceptions reach the caller as their own types, and other checked failures surface as
     * P4RuntimeException.
     */
    public java.util.Set getGroupsForUser(java.lang.String a0, boolean a1)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        if (super.isLocal) {
            // A stub with no remote reference fails here with NoSuchObjectException, before any
            // logging. It is thrown outside the inner try, so it goes straight to the outer catch
            // and rethrow$.
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                // The fast path casts the delegate to the interface and calls it. A
                // ClassCastException from that cast, or from narrowing the result, drops into the
                // reflective fallback below.
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupsForUser(a0, a1)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // The boolean is boxed for the argument array, while Boolean.TYPE in the class
                // array makes the lookup match a primitive boolean parameter rather than Boolean.
                // Both arrays must keep the same length and order as the method's parameters.
                p4_method_arg_array = new Object[] {a0, new Boolean(a1)};
                Class p4_method_class_array[] = null;
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), Boolean.TYPE};
                try {
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupsForUser", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The target exception passes through p4_replicate before the type tests, so
                    // the tests apply to what p4_replicate returns. Anything this method does not
                    // declare is wrapped as P4RuntimeException.
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                // Every failure on the local path is logged at debug level before it is rethrown.
                // Runtime exceptions are rethrown as the same object, while checked ones go
                // through p4_replicate first.
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForUser>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // This is the remote path. The writes below must stay in parameter order and kind:
                // an object for a0, then a primitive boolean for a1.
                call = p4_newCall(26);
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                call_out_stream.writeObject( a0);
                call_out_stream.writeBoolean( a1);
                p4_invoke(call);
                // The result is read as a plain Object. A direct cast is tried first, and broker
                // narrowing is used only when that cast fails.
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                // The declared exceptions are rethrown unwrapped. These catches must come before
                // the general Exception catch, or they would be wrapped.
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                // This is the same test as instanceof RuntimeException. Unchecked exceptions pass
                // through, and any other checked exception is wrapped as P4RuntimeException.
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // This runs on success and on every failure. p4_done is called before the input
                // stream is released.
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            // Anything escaping both paths, including the declared exceptions, is handed to
            // rethrow$, and whatever it returns is thrown.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Same as getGroupsForUser but for group a0. It uses its own call number, 27, and its own
     * method name.
     */
    public java.util.Set getGroupsForGroup(java.lang.String a0, boolean a1)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        if (super.isLocal) {
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupsForGroup(a0, a1)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // The value is boxed and paired with Boolean.TYPE, as in getGroupsForUser, so the
                // reflective lookup finds the primitive-boolean signature.
                p4_method_arg_array = new Object[] {a0, new Boolean(a1)};
                Class p4_method_class_array[] = null;
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String), Boolean.TYPE};
                try {
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupsForGroup", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupsForGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // On the remote path, a0 then a1 are written in the same order and kinds as in
                // getGroupsForUser.
                call = p4_newCall(27);
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                call_out_stream.writeObject( a0);
                call_out_stream.writeBoolean( a1);
                p4_invoke(call);
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Single-argument variant that returns the group members of group a0. It has the same local
     * and remote paths as the methods above.
     */
    public java.util.Set getGroupMembersOfGroup(java.lang.String a0)  throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, RemoteException{
        try {
        if (super.isLocal) {
            if (super.p4remote == null)
                throw new NoSuchObjectException("");
            Remote p4_self_delegate = super.p4remote.delegate();
            try {
                return (java.util.Set) super.broker.narrow(p4_replicate(((com.brabelia.platform.security.api.service.MembershipServiceInterface)p4_self_delegate).getGroupMembersOfGroup(a0)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
            } catch (ClassCastException cce) {
                Object p4_method_arg_array[] = null;
                // There is only one String parameter, so both reflection arrays hold a single
                // element.
                p4_method_arg_array = new Object[] {a0};
                Class p4_method_class_array[] = null;
                p4_method_class_array = new Class[] {((class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String)};
                try {
                    return (java.util.Set) super.broker.narrow(p4_replicate(p4_invokeReflect(p4_self_delegate, "getGroupMembersOfGroup", p4_method_arg_array, p4_method_class_array)), ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable p4_inv_e = (java.lang.Throwable) p4_replicate(ite.getTargetException());
                    if (p4_inv_e instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException)
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)p4_inv_e;
                    else if (p4_inv_e instanceof com.brabelia.platform.service.api.exception.ServiceException)
                        throw (com.brabelia.platform.service.api.exception.ServiceException)p4_inv_e;
                    else if (p4_inv_e instanceof RemoteException)
                        throw (RemoteException)p4_inv_e;
                    else throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", p4_inv_e);
                }
            } catch (RuntimeException e) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(e, P4ObjectBroker.debug);
                throw e;
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_BrabeLiaSecurityException, P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException) p4_replicate(ne_BrabeLiaSecurityException);
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_ServiceException, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(ne_ServiceException);
            } catch (RemoteException ne_RemoteException) {
                super.broker.log("P4 Call exception: Exception in execute <getGroupMembersOfGroup>", P4ObjectBroker.debug);
                super.broker.log(ne_RemoteException, P4ObjectBroker.debug);
                throw (RemoteException) p4_replicate(ne_RemoteException);
            }
        } else {
            Call call = null;
            try {
                // Only a0 is written, and the call number differs from the two methods above.
                call = p4_newCall(28);
                java.io.ObjectOutput call_out_stream = (ObjectOutput) call.getOutputStream();
                call_out_stream.writeObject( a0);
                p4_invoke(call);
                Object result = ((ObjectInput) call.getResultStream()).readObject();
                try {
                    return (java.util.Set) result;
                } catch (ClassCastException e) {
                    return (java.util.Set) super.broker.narrow(result, ((class$java$util$Set == null) ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set));
                }
            } catch (com.brabelia.api.exception.security.BrabeLiaSecurityException ne_BrabeLiaSecurityException) {
                throw ne_BrabeLiaSecurityException;
            } catch (com.brabelia.platform.service.api.exception.ServiceException ne_ServiceException) {
                throw ne_ServiceException;
            } catch (RemoteException ne_RemoteException) {
                throw ne_RemoteException;
            } catch (Exception e) {
                if (((class$java$lang$RuntimeException == null) ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass()))
                    throw (RuntimeException) e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

}
