/*
 * Routes each KeystoreManagerWrapper call either straight to a delegate object or across the
 * broker as a Call. When the inherited isLocal flag is set, a method takes the delegate from
 * p4remote and checks permission with the operation's signature string. It then calls the delegate
 * through the interface, or through reflection if the cast fails, and passes some arguments and
 * results through replicate and broker.narrow on the way. Otherwise it opens a Call with
 * newCall(n), where n is the operation's position in the operations table, writes the arguments,
 * invokes, reads any result, and always finishes with done and releaseInputStream. The static
 * Class fields are filled lazily through classForName and shared by every method, and getKeystore
 * alone follows neither path.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubBase;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Members used here but not declared here, such as isLocal, p4remote, broker, newCall, invoke,
 * done, replicate, invokeReflect and the replicate stream helpers, are inherited. Each method
 * below except getKeystore repeats one local-then-remote template. A change to how one method
 * handles a call, an exception or cleanup therefore usually has to be made in all of them to keep
 * their behaviour consistent.
 */
public class KeystoreManagerWrapper_Stub extends StubBase implements KeystoreManagerWrapper {
    /**
     * Cached Class for java.lang.String, null until first use. The expression "classString != null
     * ? classString : (classString = classForName(...))" resolves it once and reuses it
     * afterwards. It serves as the reflective parameter type for every String argument and as the
     * narrow target for String results.
     */
    static Class classString;
    /**
     * Cached Class for java.lang.RuntimeException. The remote-path catch blocks test it with
     * isAssignableFrom to decide whether an exception is rethrown as is or wrapped.
     */
    static Class classRuntimeException;
    /**
     * Cached Class for String[]. The name "[Ljava.lang.String;" is the JVM's binary name for a
     * String array, the form Class.forName accepts for array types. It is the narrow target for
     * aliases and getKeystoreViewAliases and the parameter type for checkPermission.
     */
    static Class arrayOfString;
    /**
     * Cached Class for java.util.Properties. It is used by createKeystoreView as the argument type
     * and by getKeystoreViewProperties as the narrow target for the result.
     */
    static Class classProperties;
    /**
     * Cached Class for SecurityConnector, resolved only by getSecurityConnector.
     */
    static Class classSecurityConnector;
    /**
     * Cached Class for KeyStoreSpiEntry, shared by findAlias and writeEntry for their argument and
     * by readEntry for its result.
     */
    static Class classKeyStoreSpiEntry;

    /**
     * Returns the static operations array itself, so every caller sees the same instance. An
     * entry's position is the number each method passes to newCall.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Sends three Strings as operation 0 and returns nothing. The local path hands them to the
     * delegate unchanged, and the remote path writes them to the call stream in parameter order.
     */
    public void setProperty(String p0, String p1, String p2) throws RemoteException {
        Object _result;
        // With isLocal set, no Call is built and this block always ends by returning or throwing,
        // so the remote code below runs only when isLocal is false.
        if (isLocal) {
            // A null p4remote leaves no target to call. The NoSuchObjectException, a
            // RemoteException with an empty message, is thrown outside the try, so the debug
            // logging below does not record it.
            if (p4remote == null) throw new NoSuchObjectException("");

            // The delegate is taken before the permission check, so a failure in delegate()
            // surfaces first. Both calls sit outside the try and propagate without logging.
            Remote _object = p4remote.delegate();
            // The signature string is identical to operations[0]. Any change to the method's
            // parameters must be mirrored here and in that table entry.
            p4remote.checkPermission("setProperty(java.lang.String,java.lang.String,java.lang.String)");
            try {
                // The cast fails when the delegate is not an instance of this stub's
                // KeystoreManagerWrapper type. Control then goes to the ClassCastException
                // handler, which reaches the same method by name.
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                _remoteObject.setProperty(p0, p1, p2);
                return;
            }
            catch (ClassCastException _ex) {
                // _params and _paramTypes are matched by position. Here three String arguments go
                // with three String.class entries, and invokeReflect uses the types to pick the
                // method.
                Object _params[] = {p0, p1, p2};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // The returned value is stored but never read, because setProperty is void.
                    // Returning here keeps control out of the remote path.
                    _result = invokeReflect(_object, "setProperty", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    // No method with this name and these parameter types was found. Because this
                    // throw happens inside a catch clause, the RuntimeException and
                    // RemoteException handlers of the same try cannot catch it, so nothing from
                    // the reflective branch is logged.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    // The method exists but could not be accessed reflectively. The resulting
                    // P4RuntimeException comes from the broker's getException under key p4_0024.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    // The target method's own exception is unwrapped from
                    // InvocationTargetException and passed through replicate. Only a
                    // RemoteException keeps its type; any other exception or Error from the target
                    // is wrapped in a P4RuntimeException under key p4_0026.
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Reached only by exceptions from the cast and the direct call in the try body.
                // The message and then the exception are logged at debug level, and the same
                // object is rethrown, so callers still see the original type.
                broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <setProperty>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                // A RemoteException from the delegate is logged, then rethrown as the object
                // replicate returns for it, cast back to RemoteException.
                throw (RemoteException)replicate(_ex);
            }
        }
        // Remote path. _call stays null if newCall throws, and the finally block then skips it.
        Call _call = null;
        try {
            // Index 0 selects operations[0], the setProperty signature. The number must stay in
            // step with that table.
            _call = newCall(0);
            P4ObjectOutput _stream = _call.getOutputStream();
            // Arguments go onto the stream in parameter order, so swapping two writes changes
            // which value is sent in each position.
            _stream.writeObject(p0);
            _stream.writeObject(p1);
            _stream.writeObject(p2);

            // invoke sends the call. getResultStream is still requested, but nothing is read from
            // it because the method is void.
            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            // This catch must stay ahead of catch (Exception), or a RemoteException would be
            // wrapped in a P4RuntimeException instead of reaching the caller as declared.
            throw _ex;
        }
        catch (Exception _tr) {
            // isAssignableFrom on the cached class is the same test as instanceof
            // RuntimeException. For example, an IllegalStateException is rethrown unchanged, while
            // any other checked exception falls through to the wrapper on the next line.
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            // Checked exceptions other than RemoteException become unchecked P4RuntimeExceptions
            // obtained from P4ObjectBroker.init() under key p4_0011.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            // done is called before releaseInputStream, on success and on every exception alike,
            // once newCall has produced a Call.
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 1 takes two Strings and returns a String. The direct path returns the delegate's
     * String without replicate, while the reflective and remote paths cast, and the remote path
     * can narrow.
     */
    public String getProperty(String p0, String p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("getProperty(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The delegate's value is returned as it comes, and a null result is returned as
                // null.
                _result = (String)_remoteObject.getProperty(p0, p1);
                return (String)_result;
            }
            catch (ClassCastException _ex) {
                // Two String arguments in call order, paired with two String.class entries.
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // invokeReflect returns Object, so the result is cast to String. A null result
                    // casts cleanly and is returned as null.
                    _result = (String)invokeReflect(_object, "getProperty", _params, _paramTypes);
                    return (String)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct getProperty call. The exception is
                // rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <getProperty>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                // The delegate's RemoteException is replaced by its replicated form before it
                // propagates.
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 1 is operations[1], the getProperty signature.
            _call = newCall(1);
            P4ObjectOutput _stream = _call.getOutputStream();
            // Written as objects in the order p0, p1.
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // readObject yields the reply value as an Object. A direct cast is tried first, and
            // the broker is asked to narrow only when that cast fails.
            _result = _in.readObject();
            try {
                return (String)_result;
            }
            catch (ClassCastException _ex) {
                // broker.narrow converts the reply to the String class when the plain cast did not
                // apply. Its result is cast again and any failure there reaches catch (Exception)
                // below.
                return (String)broker.narrow(_result, classString != null ? classString : (classString = classForName("java.lang.String")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Takes neither the local nor the remote path. It first calls this stub's own checkPermission,
     * which itself goes local or remote as operation 10. It then asks KeyStoreProvider for the
     * keystore on the caller's side, so operations[2] is never passed to newCall in this class.
     */
    public java.security.KeyStore getKeystore(String p0) throws RemoteException {
        // The two-element array passes the fixed action "GET_VIEW" and the keystore name. If the
        // check throws, the lookup below never runs.
        checkPermission(new String[]{"GET_VIEW", p0});
        try {
            // The keystore comes from KeyStoreProvider.getKeyStore in the caller's side, not from
            // the delegate or the remote end.
            return KeyStoreProvider.getKeyStore(p0);
        } catch (java.security.KeyStoreException kse) {
            // Only the KeyStoreException's message is kept. RemoteException(String) attaches no
            // cause, so the original stack trace is not passed on.
            throw new RemoteException(kse.getMessage());
        }
    }

    /**
     * Operation 3 takes one String and returns a primitive boolean. The remote path reads it with
     * readBoolean instead of readObject.
     */
    public boolean existKeystoreView(String p0) throws RemoteException {
        boolean _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("existKeystoreView(java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The interface call already returns boolean, so no replicate or narrow is
                // applied.
                _result = (boolean)_remoteObject.existKeystoreView(p0);
                return (boolean)_result;
            }
            catch (ClassCastException _ex) {
                // A single String argument and its matching String.class type.
                Object _params[] = {p0};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // invokeReflect returns a boxed Boolean, which is cast and then unboxed into
                    // the primitive local. A null return would throw NullPointerException during
                    // unboxing.
                    _result = (Boolean)invokeReflect(_object, "existKeystoreView", _params, _paramTypes);
                    return (boolean)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Only exceptions from the direct existKeystoreView call and the cast reach this
                // logging.
                broker.log("P4 Call exception: Exception in execute <existKeystoreView>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <existKeystoreView>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                // The RemoteException is rethrown in its replicated form.
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 3 rather than 2, because position 2 in operations belongs to getKeystore.
            _call = newCall(3);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The reply is read as a primitive boolean. A reply that does not hold one makes
            // readBoolean throw, and the catches below handle that exception.
            _result = _in.readBoolean();
            return (boolean)_result;
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 4 takes no arguments and returns a String array. The direct path returns the
     * delegate's array untouched, while the reflective path replicates and narrows it.
     */
    public String[] getKeystoreViewAliases() throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("getKeystoreViewAliases()");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The array is returned as the delegate produced it, without replicate, so the
                // caller holds the same reference.
                _result = (String[])_remoteObject.getKeystoreViewAliases();
                return (String[])_result;
            }
            catch (ClassCastException _ex) {
                // Empty argument and type arrays select the no-argument method.
                Object _params[] = {};
                Class _paramTypes[] = {};
                try {
                    _result = invokeReflect(_object, "getKeystoreViewAliases", _params, _paramTypes);
                    // Unlike the direct path, the reflective result is passed through replicate
                    // before being narrowed.
                    _result = replicate(_result);
                    // Narrowed to String[] using the cached array class, then cast for the return.
                    return (String[])broker.narrow(_result, arrayOfString != null ? arrayOfString : (arrayOfString = classForName("[Ljava.lang.String;")));
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct getKeystoreViewAliases call. The
                // exception itself is rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewAliases>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewAliases>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 4 is operations[4], the no-argument getKeystoreViewAliases signature.
            _call = newCall(4);
            // The output stream is obtained even though there are no arguments to write.
            _call.getOutputStream();

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // A null array in the reply passes the cast and is returned as null.
            _result = _in.readObject();
            try {
                return (String[])_result;
            }
            catch (ClassCastException _ex) {
                // Narrows the reply to String[] when the direct cast fails.
                return (String[])broker.narrow(_result, arrayOfString != null ? arrayOfString : (arrayOfString = classForName("[Ljava.lang.String;")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 5 takes a name and a Properties object and returns nothing. In both local branches
     * the Properties argument passes through replicateWithStreams before the delegate sees it,
     * while the remote path writes it directly.
     */
    public void createKeystoreView(String p0, java.util.Properties p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("createKeystoreView(java.lang.String,java.util.Properties)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // _result is reused first to hold the argument on its way to the delegate, not a
                // return value.
                _result = p1;
                // The output stream is created first because getReplicateInput is built from it.
                // The pair is fresh for this call.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                // From here on the delegate receives the object replicateWithStreams returns, not
                // p1 itself.
                _result = replicateWithStreams(inn1,out1,_result);
                // Narrowed to Properties so the cast on the next line matches the delegate's
                // parameter type.
                _result = (java.util.Properties) broker.narrow(_result, (classProperties != null ? classProperties : (classProperties = classForName("java.util.Properties"))));
                _remoteObject.createKeystoreView(p0, (java.util.Properties)_result);
                return;
            }
            catch (ClassCastException _ex) {
                // The fallback builds its own stream pair, since the one from the try body is out
                // of scope here.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                // Only the Properties argument is replicated, and p0 is passed as is.
                Object _params[] = {p0, replicateWithStreams(inn,outt,p1)};
                // The parameter types are String.class and the Properties Class object, which is
                // itself passed through the same replicate stream pair and cast back to Class.
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    (Class)replicateWithStreams(inn,outt, (classProperties != null ? classProperties : (classProperties = classForName("java.util.Properties")))),
                };
                try {
                    _result = invokeReflect(_object, "createKeystoreView", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct createKeystoreView call, including
                // errors raised while replicating or narrowing p1.
                broker.log("P4 Call exception: Exception in execute <createKeystoreView>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <createKeystoreView>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 5 is operations[5], the createKeystoreView signature.
            _call = newCall(5);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            // On the remote path p1 goes straight to writeObject without replicate or narrow.
            _stream.writeObject(p1);

            invoke(_call);
            // The result stream is requested but not read, because the method is void.
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 6 takes one String and returns nothing, following the same template as setProperty
     * with a single argument.
     */
    public void destroyKeystoreView(String p0) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("destroyKeystoreView(java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                _remoteObject.destroyKeystoreView(p0);
                return;
            }
            catch (ClassCastException _ex) {
                // One String argument and its String.class type for the reflective lookup.
                Object _params[] = {p0};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "destroyKeystoreView", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct destroyKeystoreView call, rethrown
                // unchanged.
                broker.log("P4 Call exception: Exception in execute <destroyKeystoreView>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <destroyKeystoreView>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 6 is operations[6], the destroyKeystoreView signature.
            _call = newCall(6);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 7 takes one String and returns Properties. Both local branches pass the result
     * through replicate and then narrow it, so the caller gets what replicate returns rather than
     * the delegate's object.
     */
    public java.util.Properties getKeystoreViewProperties(String p0) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("getKeystoreViewProperties(java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The cast here only checks the type; the value returned is the one produced by
                // the next two lines.
                _result = (java.util.Properties)_remoteObject.getKeystoreViewProperties(p0);
                // Replicating the delegate's Properties before returning is what sets this local
                // path apart from the String and array getters above.
                _result = replicate(_result);
                // Narrowed to Properties using the cached class, then cast for the return.
                return (java.util.Properties)broker.narrow(_result, classProperties != null ? classProperties : (classProperties = classForName("java.util.Properties")));
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // The reflective result takes the same replicate and narrow steps as the
                    // direct one.
                    _result = invokeReflect(_object, "getKeystoreViewProperties", _params, _paramTypes);
                    _result = replicate(_result);
                    return (java.util.Properties)broker.narrow(_result, classProperties != null ? classProperties : (classProperties = classForName("java.util.Properties")));
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct getKeystoreViewProperties call,
                // covering replicate and narrow as well.
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewProperties>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <getKeystoreViewProperties>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 7 is operations[7], the getKeystoreViewProperties signature.
            _call = newCall(7);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The deserialized reply goes through neither replicate nor narrow unless the plain
            // cast fails.
            _result = _in.readObject();
            try {
                return (java.util.Properties)_result;
            }
            catch (ClassCastException _ex) {
                // Fallback narrowing of the reply to the Properties class.
                return (java.util.Properties)broker.narrow(_result, classProperties != null ? classProperties : (classProperties = classForName("java.util.Properties")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 8 takes two Strings and returns nothing, in the same shape as deleteEntry but at a
     * different index.
     */
    public void removeProperty(String p0, String p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("removeProperty(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                _remoteObject.removeProperty(p0, p1);
                return;
            }
            catch (ClassCastException _ex) {
                // Two String arguments, paired with two String.class entries in the same order.
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "removeProperty", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct removeProperty call, rethrown
                // unchanged.
                broker.log("P4 Call exception: Exception in execute <removeProperty>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <removeProperty>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 8 is operations[8], the removeProperty signature.
            _call = newCall(8);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 9 takes no arguments and returns a SecurityConnector. The method declares no
     * RemoteException, so every failure reaches the caller as an unchecked exception, mostly
     * P4RuntimeException from the broker. The result is replicated and narrowed on both local
     * branches.
     */
    public com.sap.engine.interfaces.keystore.SecurityConnector getSecurityConnector() {
        Object _result;
        if (isLocal) {
            // With no checked exception allowed, a null p4remote becomes a P4RuntimeException from
            // the instance broker under key p4_0020, not a NoSuchObjectException.
            if (p4remote == null) throw (P4RuntimeException)broker.getException(1, "p4_0020", null);

            Remote _object;
            try {
                // The delegate lookup and permission check are wrapped in their own try here,
                // because their NoSuchObjectException cannot leave a method with no throws clause.
                _object = p4remote.delegate();
                p4remote.checkPermission("getSecurityConnector()");
            }
            catch (NoSuchObjectException _nso) {
                // The NoSuchObjectException is kept as the cause of a P4RuntimeException under the
                // same key as the null check above.
                throw (P4RuntimeException)broker.getException(1, "p4_0020", _nso);
            }
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The direct call has no RemoteException handler, which compiles only because the
                // interface's getSecurityConnector declares no RemoteException.
                _result = (com.sap.engine.interfaces.keystore.SecurityConnector)_remoteObject.getSecurityConnector();
                // The connector is passed through replicate before narrowing, as in
                // getKeystoreViewProperties.
                _result = replicate(_result);
                // Narrowed to the cached SecurityConnector class and then cast for the return.
                return (com.sap.engine.interfaces.keystore.SecurityConnector)broker.narrow(_result, classSecurityConnector != null ? classSecurityConnector : (classSecurityConnector = classForName("com.sap.engine.interfaces.keystore.SecurityConnector")));
            }
            catch (ClassCastException _ex) {
                Object _params[] = {};
                Class _paramTypes[] = {};
                try {
                    _result = invokeReflect(_object, "getSecurityConnector", _params, _paramTypes);
                    // The reflective result goes through the same replicate and narrow steps as
                    // the direct one.
                    _result = replicate(_result);
                    return (com.sap.engine.interfaces.keystore.SecurityConnector)broker.narrow(_result, classSecurityConnector != null ? classSecurityConnector : (classSecurityConnector = classForName("com.sap.engine.interfaces.keystore.SecurityConnector")));
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    // There is no RemoteException branch here. Any exception from the target,
                    // checked or not, is replicated and then wrapped as a P4RuntimeException under
                    // key p4_0026.
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct getSecurityConnector call. No
                // RemoteException handler follows because the try body cannot throw one.
                broker.log("P4 Call exception: Exception in execute <getSecurityConnector>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
        }
        Call _call = null;
        try {
            // Index 9 is operations[9], the no-argument getSecurityConnector signature.
            _call = newCall(9);
            // The output stream is obtained though there are no arguments to write.
            _call.getOutputStream();

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The reply is returned by plain cast when possible, otherwise narrowed below.
            _result = _in.readObject();
            try {
                return (com.sap.engine.interfaces.keystore.SecurityConnector)_result;
            }
            catch (ClassCastException _ex) {
                return (com.sap.engine.interfaces.keystore.SecurityConnector)broker.narrow(_result, classSecurityConnector != null ? classSecurityConnector : (classSecurityConnector = classForName("com.sap.engine.interfaces.keystore.SecurityConnector")));
            }
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 10 takes a String array and returns nothing. getKeystore uses this method, so a
     * local or remote permission check here comes before every keystore lookup.
     */
    public void checkPermission(String[] p0) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("checkPermission(java.lang.String[])");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The array reaches the delegate as the same reference, without replicate.
                _remoteObject.checkPermission(p0);
                return;
            }
            catch (ClassCastException _ex) {
                // The array is wrapped as the single element of _params, so it is passed as one
                // argument and not spread into separate arguments.
                Object _params[] = {p0};
                // The parameter type is the cached String[] class, so the lookup finds
                // checkPermission(String[]) and not a String overload.
                Class _paramTypes[] = {
                    arrayOfString != null ? arrayOfString : (arrayOfString = classForName("[Ljava.lang.String;")),
                };
                try {
                    _result = invokeReflect(_object, "checkPermission", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct checkPermission call, including a
                // rejected permission that surfaces as a RuntimeException.
                broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                // A RemoteException from the delegate, such as one signalling a denied check, is
                // rethrown in its replicated form.
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 10 is operations[10], the checkPermission(String[]) signature.
            _call = newCall(10);
            P4ObjectOutput _stream = _call.getOutputStream();
            // The whole array is written as one object.
            _stream.writeObject(p0);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 11 takes one String and returns a primitive int. The remote path reads it with
     * readInt, and the reflective path unboxes an Integer.
     */
    public int size(String p0) throws RemoteException {
        int _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("size(java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The int comes straight from the delegate, and no replicate or narrow is needed
                // for a primitive.
                _result = (int)_remoteObject.size(p0);
                return (int)_result;
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // The boxed Integer from invokeReflect is unboxed into the primitive local,
                    // and a null return would throw NullPointerException at that point.
                    _result = (Integer)invokeReflect(_object, "size", _params, _paramTypes);
                    return (int)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct size call, rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <size>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <size>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 11 is operations[11], the size signature.
            _call = newCall(11);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The reply holds a primitive int, so readInt is used instead of readObject and no
            // narrowing follows.
            _result = _in.readInt();
            return (int)_result;
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 12 takes two Strings and returns a primitive boolean, handled the same way as
     * existKeystoreView.
     */
    public boolean exists(String p0, String p1) throws RemoteException {
        boolean _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("exists(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The interface call returns boolean directly, so no replicate or narrow is
                // applied.
                _result = (boolean)_remoteObject.exists(p0, p1);
                return (boolean)_result;
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // Boxed Boolean from reflection, unboxed for the return.
                    _result = (Boolean)invokeReflect(_object, "exists", _params, _paramTypes);
                    return (boolean)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct exists call.
                broker.log("P4 Call exception: Exception in execute <exists>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <exists>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 12 is operations[12], the exists signature.
            _call = newCall(12);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // Read as a primitive boolean, in step with the primitive return type.
            _result = _in.readBoolean();
            return (boolean)_result;
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 13 takes two Strings and returns nothing, following the setProperty template with
     * two arguments.
     */
    public void deleteEntry(String p0, String p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("deleteEntry(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                _remoteObject.deleteEntry(p0, p1);
                return;
            }
            catch (ClassCastException _ex) {
                // Two String arguments and two String.class types, in call order.
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "deleteEntry", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct deleteEntry call, rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <deleteEntry>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <deleteEntry>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 13 is operations[13], the deleteEntry signature.
            _call = newCall(13);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 14 takes one String and returns a String array. Like getKeystoreViewAliases, only
     * the reflective local branch replicates and narrows the array.
     */
    public String[] aliases(String p0) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("aliases(java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The delegate's array is returned as the same reference, without replicate.
                _result = (String[])_remoteObject.aliases(p0);
                return (String[])_result;
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "aliases", _params, _paramTypes);
                    // The reflective result is replicated and narrowed to String[] before it is
                    // returned.
                    _result = replicate(_result);
                    return (String[])broker.narrow(_result, arrayOfString != null ? arrayOfString : (arrayOfString = classForName("[Ljava.lang.String;")));
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct aliases call.
                broker.log("P4 Call exception: Exception in execute <aliases>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <aliases>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 14 is operations[14], the aliases signature.
            _call = newCall(14);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // A null reply is returned as null, since it passes the cast.
            _result = _in.readObject();
            try {
                return (String[])_result;
            }
            catch (ClassCastException _ex) {
                // Fallback narrowing of the reply to String[].
                return (String[])broker.narrow(_result, arrayOfString != null ? arrayOfString : (arrayOfString = classForName("[Ljava.lang.String;")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 15 takes three Strings and returns nothing, with the same shape as setProperty at
     * a different index.
     */
    public void renameEntry(String p0, String p1, String p2) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("renameEntry(java.lang.String,java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                _remoteObject.renameEntry(p0, p1, p2);
                return;
            }
            catch (ClassCastException _ex) {
                // Three String arguments in call order and three String.class types.
                Object _params[] = {p0, p1, p2};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "renameEntry", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct renameEntry call, rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <renameEntry>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <renameEntry>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 15 is operations[15], the renameEntry signature.
            _call = newCall(15);
            P4ObjectOutput _stream = _call.getOutputStream();
            // Written in parameter order p0, p1, p2, the only thing on the stream that tells the
            // three Strings apart.
            _stream.writeObject(p0);
            _stream.writeObject(p1);
            _stream.writeObject(p2);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 16 takes a name and a KeyStoreSpiEntry and returns a String. The entry is handled
     * like the Properties argument of createKeystoreView: replicated and narrowed on the local
     * path, written as is on the remote one.
     */
    public String findAlias(String p0, com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("findAlias(java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // _result first holds the entry argument, and only on the last line of this block
                // does it hold the returned String.
                _result = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)p1;
                // A fresh output stream is created, and the input stream is then built from it for
                // this one replication.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                // The delegate receives the object returned by replicateWithStreams, not p1
                // itself.
                _result = replicateWithStreams(inn1,out1,_result);
                // Narrowed to the cached KeyStoreSpiEntry class so the cast in the call below
                // matches the parameter type.
                _result = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) broker.narrow(_result, (classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry"))));
                // The returned String goes back to the caller without replicate.
                _result = (String)_remoteObject.findAlias(p0, (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)_result);
                return (String)_result;
            }
            catch (ClassCastException _ex) {
                // The fallback builds its own stream pair for the entry and its Class.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                // Only p1 is replicated, and p0 goes in as is.
                Object _params[] = {p0, replicateWithStreams(inn,outt,p1)};
                // The KeyStoreSpiEntry Class object also passes through the same replicate stream
                // pair and is cast back to Class before the reflective lookup.
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    (Class)replicateWithStreams(inn,outt, (classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")))),
                };
                try {
                    // invokeReflect returns Object, so the result is cast to String, and null
                    // passes through.
                    _result = (String)invokeReflect(_object, "findAlias", _params, _paramTypes);
                    return (String)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct findAlias call, including errors from
                // replicating or narrowing the entry.
                broker.log("P4 Call exception: Exception in execute <findAlias>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <findAlias>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 16 is operations[16], the findAlias signature.
            _call = newCall(16);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            // The entry is written directly, with no replicate on this path.
            _stream.writeObject(p1);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The reply is a String returned by plain cast when possible, otherwise narrowed
            // below.
            _result = _in.readObject();
            try {
                return (String)_result;
            }
            catch (ClassCastException _ex) {
                return (String)broker.narrow(_result, classString != null ? classString : (classString = classForName("java.lang.String")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 17 takes two Strings and returns a KeyStoreSpiEntry. Both local branches replicate
     * and then narrow the entry before returning it.
     */
    public com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry readEntry(String p0, String p1) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("readEntry(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The cast checks the delegate's result type; the value returned is the one
                // produced by replicate and narrow below.
                _result = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)_remoteObject.readEntry(p0, p1);
                // Replicating the entry before it is returned, as getKeystoreViewProperties does
                // for Properties.
                _result = replicate(_result);
                // Narrowed to the cached KeyStoreSpiEntry class, then cast for the return.
                return (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)broker.narrow(_result, classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")));
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    _result = invokeReflect(_object, "readEntry", _params, _paramTypes);
                    // The reflective result takes the same replicate step as the direct one.
                    _result = replicate(_result);
                    return (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)broker.narrow(_result, classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")));
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct readEntry call, covering the replicate
                // and narrow steps too.
                broker.log("P4 Call exception: Exception in execute <readEntry>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <readEntry>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 17 is operations[17], the readEntry signature.
            _call = newCall(17);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // The entry read from the reply is returned by plain cast when possible, otherwise
            // narrowed below.
            _result = _in.readObject();
            try {
                return (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)_result;
            }
            catch (ClassCastException _ex) {
                return (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)broker.narrow(_result, classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")));
            }
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 18 takes two Strings and a KeyStoreSpiEntry and returns nothing. Only the entry
     * argument is replicated on the local path.
     */
    public void writeEntry(String p0, String p1, com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry p2) throws RemoteException {
        Object _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("writeEntry(java.lang.String,java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // _result holds the entry argument on its way to the delegate, since the method
                // has no return value.
                _result = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)p2;
                // The output stream comes first because the input stream is built from it, and a
                // fresh pair is used for this call.
                ReplicateOutputStream out1 = getReplicateOutput();
                ReplicateInputStream inn1 = getReplicateInput(out1);
                // The delegate's writeEntry receives the object returned by replicateWithStreams,
                // not p2 itself.
                _result = replicateWithStreams(inn1,out1,_result);
                // Narrowed to KeyStoreSpiEntry so that the cast in the call below matches the
                // parameter type.
                _result = (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry) broker.narrow(_result, (classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry"))));
                _remoteObject.writeEntry(p0, p1, (com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)_result);
                return;
            }
            catch (ClassCastException _ex) {
                // The reflective fallback creates its own stream pair for the entry and its Class
                // object.
                ReplicateOutputStream outt = getReplicateOutput();
                ReplicateInputStream inn = getReplicateInput(outt);
                // p0 and p1 go in as is, and only p2 is replicated.
                Object _params[] = {p0, p1, replicateWithStreams(inn,outt,p2)};
                // Two String.class entries, then the KeyStoreSpiEntry Class passed through the
                // same replicate stream pair.
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    (Class)replicateWithStreams(inn,outt, (classKeyStoreSpiEntry != null ? classKeyStoreSpiEntry : (classKeyStoreSpiEntry = classForName("com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry")))),
                };
                try {
                    _result = invokeReflect(_object, "writeEntry", _params, _paramTypes);
                    return;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct writeEntry call, including replicating
                // or narrowing p2.
                broker.log("P4 Call exception: Exception in execute <writeEntry>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <writeEntry>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 18 is operations[18], the writeEntry signature.
            _call = newCall(18);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);
            // The entry is written last, after both Strings, in parameter order and without
            // replicate.
            _stream.writeObject(p2);

            invoke(_call);
            _call.getResultStream();
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Operation 19, the last table entry, takes two Strings and returns a primitive boolean,
     * handled like exists.
     */
    public boolean isKeyEntry(String p0, String p1) throws RemoteException {
        boolean _result;
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");

            Remote _object = p4remote.delegate();
            p4remote.checkPermission("isKeyEntry(java.lang.String,java.lang.String)");
            try {
                KeystoreManagerWrapper _remoteObject = (KeystoreManagerWrapper)_object;
                // The boolean comes straight from the delegate with no replicate or narrow.
                _result = (boolean)_remoteObject.isKeyEntry(p0, p1);
                return (boolean)_result;
            }
            catch (ClassCastException _ex) {
                Object _params[] = {p0, p1};
                Class _paramTypes[] = {
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                    classString != null ? classString : (classString = classForName("java.lang.String")),
                };
                try {
                    // Boxed Boolean from reflection, unboxed for the return.
                    _result = (Boolean)invokeReflect(_object, "isKeyEntry", _params, _paramTypes);
                    return (boolean)_result;
                }
                catch (NoSuchMethodException _nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", _nsme);
                }
                catch (IllegalAccessException _iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", _iae);
                }
                catch (InvocationTargetException _ite) {
                    Throwable _t = (Throwable)replicate(_ite.getTargetException());
                    if (_t instanceof RemoteException) {
                        throw (RemoteException)_t;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", _t);
                }
            }
            catch (RuntimeException _rex) {
                // Debug logging for failures in the direct isKeyEntry call, rethrown unchanged.
                broker.log("P4 Call exception: Exception in execute <isKeyEntry>", P4ObjectBroker.debug);
                broker.log(_rex, P4ObjectBroker.debug);
                throw _rex;
            }
            catch (RemoteException _ex) {
                broker.log("P4 Call exception: Exception in execute <isKeyEntry>", P4ObjectBroker.debug);
                broker.log(_ex, P4ObjectBroker.debug);
                throw (RemoteException)replicate(_ex);
            }
        }
        Call _call = null;
        try {
            // Index 19 is operations[19], the isKeyEntry signature, the highest index in the
            // table.
            _call = newCall(19);
            P4ObjectOutput _stream = _call.getOutputStream();
            _stream.writeObject(p0);
            _stream.writeObject(p1);

            invoke(_call);
            P4ObjectInput _in = _call.getResultStream();
            // Read as a primitive boolean to match the return type.
            _result = _in.readBoolean();
            return (boolean)_result;
        }
        catch (RemoteException _ex) {
            throw _ex;
        }
        catch (Exception _tr) {
            if ((classRuntimeException != null ? classRuntimeException : (classRuntimeException = classForName("java.lang.RuntimeException"))).isAssignableFrom(_tr.getClass())) {
                throw (RuntimeException)_tr;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", _tr);
        }
        finally {
            if (_call != null) {
                done(_call);
                _call.releaseInputStream();
            }
        }
    }

    /**
     * Resolves a class by name for the cached Class fields. The one-argument Class.forName loads
     * through the class loader that defined this stub.
     */
    static Class classForName(String _name) {
        try {
            return Class.forName(_name);
        }
        catch (ClassNotFoundException e) {
            // ClassNotFoundException becomes NoClassDefFoundError, an Error rather than an
            // Exception, so it passes through every catch (Exception) and catch (RuntimeException)
            // in this class to the caller. Only the message is kept, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Twenty operation signatures whose positions are the numbers passed to newCall, from
     * setProperty at 0 to isKeyEntry at 19. The same strings are also given to
     * p4remote.checkPermission on the local path. Inserting or reordering an entry shifts every
     * later index: adding one at the front, for example, would make newCall(1) refer to
     * setProperty instead of getProperty.
     */
    private static final Operation operations[] = {
        new Operation("setProperty(java.lang.String,java.lang.String,java.lang.String)"),
        new Operation("getProperty(java.lang.String,java.lang.String)"),
        new Operation("getKeystore(java.lang.String)"),
        new Operation("existKeystoreView(java.lang.String)"),
        new Operation("getKeystoreViewAliases()"),
        new Operation("createKeystoreView(java.lang.String,java.util.Properties)"),
        new Operation("destroyKeystoreView(java.lang.String)"),
        new Operation("getKeystoreViewProperties(java.lang.String)"),
        new Operation("removeProperty(java.lang.String,java.lang.String)"),
        new Operation("getSecurityConnector()"),
        new Operation("checkPermission(java.lang.String[])"),
        new Operation("size(java.lang.String)"),
        new Operation("exists(java.lang.String,java.lang.String)"),
        new Operation("deleteEntry(java.lang.String,java.lang.String)"),
        new Operation("aliases(java.lang.String)"),
        new Operation("renameEntry(java.lang.String,java.lang.String,java.lang.String)"),
        new Operation("findAlias(java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
        new Operation("readEntry(java.lang.String,java.lang.String)"),
        new Operation("writeEntry(java.lang.String,java.lang.String,com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry)"),
        new Operation("isKeyEntry(java.lang.String,java.lang.String)"),
    };

}
