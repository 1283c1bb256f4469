package com.brabelia.platform.security.api.service;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;

// P4 stub for MembershipServiceInterface: each call goes to the local delegate when the
// remote object lives in this VM, otherwise it is sent as a numbered P4 call.
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface {

    /**
     * Class objects cached on first use: null until a branch needs one, then filled by class$ with
     * the given name. Every use site repeats the null test, so the lookup only happens on the
     * paths that reach it.
     */
    static Class class$java$lang$RuntimeException;

    static Class class$java$lang$String;

    static Class class$java$util$Date;

    static Class class$com$brabelia$platform$vm$controller$VMControllerID;

    /**
     * On the local path the delegate is called directly, with reflection by name as the fallback.
     * On the remote path call number 9 is sent with no arguments, and no result is read.
     */
    public void die() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                // Thrown before the try, so this exception is not logged by the handlers below.
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                ((MembershipServiceInterface) remote).die();
                return;
            } catch (ClassCastException cce) {
                // Reached when the delegate is not a MembershipServiceInterface as seen by this
                // class. The method is then looked up by name with an empty parameter list,
                // matching its no-argument signature.
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    p4_invokeReflect(remote, "die", arguments, arg_classes);
                    return;
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    // This runs inside the ClassCastException handler, so the outer catches of the
                    // same try do not see it. Failures of the reflective call leave without the
                    // debug log and are not passed through p4_replicate a second time.
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    // Only the types die() declares are rethrown as they are. Anything else from
                    // the target is wrapped as p4_0026.
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                // An unchecked exception from the direct call is rethrown unchanged, after the
                // debug log.
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                // Checked exceptions from the delegate go through p4_replicate before being
                // rethrown, the same treatment return values get on this path.
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <die>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // The call number is all that tells this stub's methods apart on the wire, since
                // no method name or argument is written. Here die is 9, dieNow 10, getStartTime
                // 11, getVMID 12 and getHostname 13.
                call = p4_newCall(9);
                // There are no arguments to write, but the output stream is still opened before
                // p4_invoke.
                call.getOutputStream();
                p4_invoke(call);
                // The result stream is fetched even though a void call reads nothing from it.
                call.getResultStream();
                return;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                // Same test as instanceof RuntimeException. Unchecked exceptions pass through.
                // Checked ones other than the declared types, such as stream failures, are wrapped
                // as p4_0011.
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                // Runs on every exit, success or failure, so the call is finished and its input
                // stream released before the method returns or throws.
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Same shape as die(), with call number 10 and the delegate's dieNow.
     */
    public void dieNow() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                ((MembershipServiceInterface) remote).dieNow();
                return;
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    p4_invokeReflect(remote, "dieNow", arguments, arg_classes);
                    return;
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <dieNow>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                call = p4_newCall(10);
                call.getOutputStream();
                p4_invoke(call);
                call.getResultStream();
                return;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * getStartTime declares only RemoteException, so it has no ServiceException branch. On the
     * reflective path any other target exception, a ServiceException included, is wrapped as
     * p4_0026.
     */
    public java.util.Date getStartTime() throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                // The Date goes through p4_replicate and then broker.narrow to java.util.Date
                // before the caller gets it.
                return (java.util.Date) broker.narrow(
                        p4_replicate(((MembershipServiceInterface) remote).getStartTime()),
                        class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    return (java.util.Date) broker.narrow(
                            p4_replicate(p4_invokeReflect(remote, "getStartTime", arguments, arg_classes)),
                            class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getStartTime>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Call number 11. Unlike the void methods, the result stream is read for the
                // returned object.
                call = p4_newCall(11);
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                // readObject can fail with IOException or ClassNotFoundException. Both are
                // checked, so they end up wrapped as p4_0011 below.
                Object instance = inputor.readObject();
                try {
                    // A plain cast covers the usual case and a null result, since casting null
                    // always succeeds and null is returned. narrow is tried only when the object
                    // read is of some other class.
                    java.util.Date ret = (java.util.Date) instance;
                    return ret;
                } catch (ClassCastException jlcce) {
                    java.util.Date ret = (java.util.Date) broker.narrow(
                            instance,
                            class$java$util$Date != null ? class$java$util$Date : (class$java$util$Date = class$("java.util.Date")));
                    return ret;
                }
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Same shape as getStartTime, but returning VMControllerID with call number 12, and a
     * ServiceException is rethrown as declared.
     */
    public com.brabelia.platform.vm.controller.VMControllerID getVMID()
            throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(
                        p4_replicate(((MembershipServiceInterface) remote).getVMID()),
                        class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow(
                            p4_replicate(p4_invokeReflect(remote, "getVMID", arguments, arg_classes)),
                            class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                    : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getVMID>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                // Call number 12. The result is read and cast the same way as in getStartTime.
                call = p4_newCall(12);
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                Object instance = inputor.readObject();
                try {
                    com.brabelia.platform.vm.controller.VMControllerID ret = (com.brabelia.platform.vm.controller.VMControllerID) instance;
                    return ret;
                } catch (ClassCastException jlcce) {
                    com.brabelia.platform.vm.controller.VMControllerID ret = (com.brabelia.platform.vm.controller.VMControllerID) broker
                            .narrow(
                                    instance,
                                    class$com$brabelia$platform$vm$controller$VMControllerID != null ? class$com$brabelia$platform$vm$controller$VMControllerID
                                            : (class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID")));
                    return ret;
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

    /**
     * Call number 13. On the remote path ServiceException and RemoteException pass through
     * unchanged.
     */
    public java.lang.String getHostname() throws com.brabelia.platform.service.api.exception.ServiceException,
            java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new java.rmi.NoSuchObjectException("");
            }
            java.rmi.Remote remote = p4remote.delegate();
            try {
                // Unlike the Date and VMControllerID getters, the String is returned straight from
                // the delegate, without p4_replicate or narrow.
                return ((MembershipServiceInterface) remote).getHostname();
            } catch (ClassCastException cce) {
                Object arguments[] = new Object[0];
                Class arg_classes[] = new Class[0];
                try {
                    // The reflective result is cast to String directly. A ClassCastException
                    // thrown here comes from inside the handler, so no catch in this method
                    // intercepts it.
                    return (java.lang.String) p4_invokeReflect(remote, "getHostname", arguments, arg_classes);
                } catch (java.lang.NoSuchMethodException nsme) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                } catch (IllegalAccessException ia) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", ia);
                } catch (java.lang.reflect.InvocationTargetException ite) {
                    Throwable ex = (Throwable) p4_replicate(ite.getTargetException());
                    if (ex instanceof ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException) ex;
                    } else if (ex instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException) ex;
                    } else {
                        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", ex);
                    }
                }
            } catch (java.lang.RuntimeException re) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw re;
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(se, P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate(se);
            } catch (java.rmi.RemoteException re) {
                broker.log("P4 Call exception: Exception in execute <getHostname>", P4ObjectBroker.debug);
                broker.log(re, P4ObjectBroker.debug);
                throw (java.rmi.RemoteException) p4_replicate(re);
            }
        } else {
            Call call = null;
            try {
                call = p4_newCall(13);
                call.getOutputStream();
                p4_invoke(call);
                ObjectInput inputor = (ObjectInput) call.getResultStream();
                Object instance = inputor.readObject();
                try {
                    // A String or null comes back through the plain cast. narrow only runs when
                    // the object read is some other type.
                    java.lang.String ret = (java.lang.String) instance;
                    return ret;
                } catch (ClassCastException jlcce) {
                    java.lang.String ret = (java.lang.String) broker
                            .narrow(instance,
                                    class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
                    return ret;
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException se) {
                throw se;
            } catch (java.rmi.RemoteException re) {
                throw re;
            } catch (Exception e) {
                if ((class$java$lang$RuntimeException != null ? class$java$lang$RuntimeException
                        : (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")))
                        .isAssignableFrom(e.getClass())) {
                    throw (java.lang.RuntimeException) e;
                }
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", e);
            } finally {
                p4_done(call);
                call.releaseInputStream();
            }
        }
    }

}
