package com.brabelia.platform.security.api.service;

import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

/**
 * Client stub for SessionServiceInterface over P4. When isLocal is set, each method calls the
 * delegate in the same process directly. Otherwise it sends a numbered call and reads the result
 * from the returned stream.
 */
public class SessionServiceInterface_Stub extends StubImpl implements SessionServiceInterface
{
    // Lazily resolved class objects used for type checks and narrowing
    static Class class$java$lang$RuntimeException;
    /**
     * Lazily filled class caches, each resolved through class$ on first use. They serve narrow and
     * the RuntimeException check.
     */
    static Class class$java$lang$String;
    static Class class$java$util$Date;
    static Class class$com$brabelia$platform$vm$controller$VMControllerID;

    public void die() throws ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            // With no remote object behind the local stub, the call fails with a
            // NoSuchObjectException carrying an empty message. The delegate is never reached.
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                ((SessionServiceInterface) target).die();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    p4_invokeReflect(target, "die",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    // The exception thrown by die() itself is unwrapped from the reflection
                    // wrapper. It is passed through p4_replicate before being examined and
                    // rethrown.
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // Only the checked exceptions that die() declares are rethrown as they are.
                    // Any other exception from the target, runtime ones included, is wrapped in a
                    // P4RuntimeException.
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<die>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                // Each remote method of this stub uses its own call number: die 9, dieNow 10,
                // getStartTime 11, getVMID 12, getHostname 13. Reusing a number would send the
                // call to a different operation.
                _$call = p4_newCall(9);
                // The output stream is requested even though die has no arguments to write. It is
                // fetched before p4_invoke, as every method here does.
                _$call.getOutputStream();
                p4_invoke(_$call);
                // The result stream is fetched even for a void method. Nothing is read from it,
                // and the finally block releases it.
                _$call.getResultStream();
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                // The RuntimeException class is resolved once through class$ and cached in the
                // static field. Concurrent first calls can both resolve it, but both store the
                // same Class.
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                // Runtime exceptions propagate unchanged. Checked exceptions not declared by
                // die(), such as I/O failures, are wrapped in a P4RuntimeException.
                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                // This runs on every path, so the call is finished and its input stream released
                // whether it returned or threw. p4_done comes before the release.
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public void dieNow() throws ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                ((SessionServiceInterface) target).dieNow();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    // dieNow has the same local and reflective handling as die. Only the method
                    // name and the call number differ.
                    p4_invokeReflect(target, "dieNow",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<dieNow>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                // Call number 10 is reserved for dieNow. The rest of the sequence is the same as
                // in die.
                _$call = p4_newCall(10);
                _$call.getOutputStream();
                p4_invoke(_$call);
                _$call.getResultStream();
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public java.util.Date getStartTime() throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                java.util.Date __r = ((SessionServiceInterface) target).getStartTime();
                // The local result goes through p4_replicate and is then narrowed to Date before
                // it is returned.
                return (java.util.Date) broker.narrow ( p4_replicate(__r), ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date ) );
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    Object ret = p4_invokeReflect(target, "getStartTime",
                                                                params,
                                                                types);
                    ret = p4_replicate(ret);
                    return (java.util.Date) broker.narrow ( ret, ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date ) );
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // getStartTime declares only RemoteException, so a ServiceException from the
                    // target is wrapped like any other exception. The remote path below has no
                    // ServiceException handler for the same reason.
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getStartTime>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getStartTime>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(11);
                _$call.getOutputStream();
                p4_invoke(_$call);
                // The result is the only object on the stream and is read once. Read errors are
                // handled by the generic Exception handler below.
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                Object __o = _$istream.readObject();
                // The plain cast handles the usual case. narrow is only tried when the cast fails.
                // A null result casts without error and is returned as null.
                java.util.Date __r = null;
                try {
                    __r = (java.util.Date) __o;
                } catch (ClassCastException p4cce) {
                    __r = (java.util.Date)
                            broker.narrow  (__o,  ( class$java$util$Date == null ? ( class$java$util$Date = class$("java.util.Date") ) : class$java$util$Date )  );
                }
                return __r;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public com.brabelia.platform.vm.controller.VMControllerID getVMID() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                com.brabelia.platform.vm.controller.VMControllerID __r = ((SessionServiceInterface) target).getVMID();
                // The local result is replicated, then narrowed to VMControllerID, the same way
                // getStartTime treats its Date.
                return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow ( p4_replicate(__r), ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID ) );
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    Object ret = p4_invokeReflect(target, "getVMID",
                                                                params,
                                                                types);
                    ret = p4_replicate(ret);
                    return (com.brabelia.platform.vm.controller.VMControllerID) broker.narrow ( ret, ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID ) );
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    // getVMID declares ServiceException, so that exception passes through
                    // unchanged here, unlike in getStartTime.
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getVMID>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(12);
                _$call.getOutputStream();
                p4_invoke(_$call);
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                // The single result object is read. A direct cast to VMControllerID is tried
                // first, with narrow only as the fallback.
                Object __o = _$istream.readObject();
                com.brabelia.platform.vm.controller.VMControllerID __r = null;
                try {
                    __r = (com.brabelia.platform.vm.controller.VMControllerID) __o;
                } catch (ClassCastException p4cce) {
                    __r = (com.brabelia.platform.vm.controller.VMControllerID)
                            broker.narrow  (__o,  ( class$com$brabelia$platform$vm$controller$VMControllerID == null ? ( class$com$brabelia$platform$vm$controller$VMControllerID = class$("com.brabelia.platform.vm.controller.VMControllerID") ) : class$com$brabelia$platform$vm$controller$VMControllerID )  );
                }
                return __r;
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

    public String getHostname() throws com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null)
                throw new NoSuchObjectException("");
            java.rmi.Remote target = p4remote.delegate();
            try {
                // The local result is returned as it is, without p4_replicate or narrow.
                // getStartTime and getVMID pass their results through both.
                return ((SessionServiceInterface) target).getHostname();
            } catch (ClassCastException p4ex) {
                Object params[] = new Object[0];
                Class types[] = new Class[0];
                try {
                    // The reflective result is cast straight to String without narrow. A value of
                    // another type fails here with a ClassCastException.
                    return (String) p4_invokeReflect(target, "getHostname",
                                                                params,
                                                                types);
                } catch (NoSuchMethodException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0022", ex);
                } catch (IllegalAccessException ex) {
                    throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0024", ex);
                } catch (InvocationTargetException ex) {
                    Throwable pex = ex.getTargetException();
                    pex = (Throwable) p4_replicate(pex);
                    if (pex instanceof ServiceException)
                        throw (ServiceException) pex;
                    if (pex instanceof RemoteException)
                        throw (RemoteException) pex;
                    throw
                        (P4RuntimeException) (Object) P4ObjectBroker.init().getException
                        (1, "p4_0026", pex);
                }
            } catch (com.brabelia.platform.service.api.exception.ServiceException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (com.brabelia.platform.service.api.exception.ServiceException) p4_replicate($ex);
                throw $ex;
            } catch (RuntimeException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                throw $ex;
            } catch (java.rmi.RemoteException $ex) {
                broker.log("P4 Call exception: " +
                                       "Exception in execute " +
                                       "<getHostname>",
                                       P4ObjectBroker.debug);
                broker.log($ex, P4ObjectBroker.debug);
                $ex = (java.rmi.RemoteException) p4_replicate($ex);
                throw $ex;
            }
        } else {
            Call _$call = null;
            try {
                _$call = p4_newCall(13);
                _$call.getOutputStream();
                p4_invoke(_$call);
                ObjectInput _$istream = (ObjectInput) _$call.getResultStream();
                Object __o = _$istream.readObject();
                String __r = null;
                try {
                    // A direct cast to String is tried first, with narrow only on
                    // ClassCastException. A null result is returned as null.
                    __r = (String) __o;
                } catch (ClassCastException p4cce) {
                    __r = (String)
                            broker.narrow  (__o,  ( class$java$lang$String == null ? ( class$java$lang$String = class$("java.lang.String") ) : class$java$lang$String )  );
                }
                return __r;
            } catch (ServiceException _$e) {
                throw _$e;
            } catch (RemoteException _$e) {
                throw _$e;
            } catch (Exception _$e) {
                Class r = class$java$lang$RuntimeException;
                if (r == null) {
                    r = class$("java.lang.RuntimeException");
                    class$java$lang$RuntimeException = r;
                }

                if (r.isAssignableFrom(_$e.getClass()))
                    throw (RuntimeException)_$e;
                throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", _$e);
            } finally {
                p4_done(_$call);
                _$call.releaseInputStream();
            }
        }
    }

}
