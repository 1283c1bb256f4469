package com.brabelia.platform.security.api.service;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.platform.security.api.BrabeLiaPrincipalNames;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import java.io.ObjectInput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the client stub for MembershipServiceInterface. Each method either calls a delegate in
 * the same process (isLocal) or sends a numbered P4 call and reads back a single result object.
 * Declared exceptions reach the caller with their own types. Any other checked failure surfaces as
 * P4RuntimeException.
 */
public class MembershipServiceInterface_Stub extends StubImpl implements MembershipServiceInterface{

    /* Call for method getEditablePrincipalNames */
    public BrabeLiaPrincipalNames getEditablePrincipalNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // The local path calls the implementation in the same process through p4remote.delegate()
        // instead of sending a P4 call. If there is no delegate, the caller gets
        // NoSuchObjectException. That is a RemoteException, so it is one of the declared failures.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                // The direct result goes through p4_replicate and is then narrowed to the declared
                // return type. This keeps the local result handled the same way as the remote one.
                return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getEditablePrincipalNames()),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
            }
            catch (ClassCastException e) {
                // The cast of the delegate or of the narrowed result failed. The method is found
                // by name and invoked reflectively with empty argument and parameter-type arrays,
                // since it takes no arguments.
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getEditablePrincipalNames", o, c)),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    // The target exception is replicated before its type is tested. Declared
                    // checked types are rethrown as they are, and anything else becomes an
                    // unchecked P4RuntimeException. These throws come from inside a catch clause,
                    // so the logging handlers below do not see them and they are not replicated a
                    // second time.
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getEditablePrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // The number identifies this method in the P4 call. Each method in this stub uses
                // a different one: 23, 24 and 25.
                c = this.p4_newCall(23);
                // Nothing is written to the output stream because the method takes no arguments.
                c.getOutputStream();
                this.p4_invoke(c);
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                BrabeLiaPrincipalNames result;
                try {
                    // A plain cast is tried first. broker.narrow runs only when the object read
                    // back is not directly a BrabeLiaPrincipalNames.
                    result = (BrabeLiaPrincipalNames)o;
                }
                catch (ClassCastException e) {
                    result = (BrabeLiaPrincipalNames)this.broker.narrow(o,class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                // This is the same test as instanceof RuntimeException. Unchecked exceptions pass
                // through unchanged. Checked ones that are not declared, such as the IOException
                // or ClassNotFoundException that readObject can throw, are wrapped so that the
                // signature still holds.
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                // The call is finished with p4_done before the input stream that the result was
                // read from is released. This runs after the return and after any exception thrown
                // once c has been assigned.
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /* Call for method getReadonlyPrincipalNames */
    public BrabeLiaPrincipalNames getReadonlyPrincipalNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // This follows the same local and remote steps as getEditablePrincipalNames. Only the
        // method name in the log text and reflection lookup and the call number 24 differ.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getReadonlyPrincipalNames()),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
            }
            catch (ClassCastException e) {
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    return (BrabeLiaPrincipalNames)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getReadonlyPrincipalNames", o, c)),class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getReadonlyPrincipalNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // Call number 24 belongs to getReadonlyPrincipalNames. It has to stay different
                // from the numbers used by the other methods in this stub.
                c = this.p4_newCall(24);
                c.getOutputStream();
                this.p4_invoke(c);
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                BrabeLiaPrincipalNames result;
                try {
                    result = (BrabeLiaPrincipalNames)o;
                }
                catch (ClassCastException e) {
                    result = (BrabeLiaPrincipalNames)this.broker.narrow(o,class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames == null ? (class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames = class$("com.brabelia.platform.security.api.BrabeLiaPrincipalNames")) : class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /* Call for method getRootGroupNames */
    public java.util.Set getRootGroupNames() throws com.brabelia.api.exception.security.BrabeLiaSecurityException, com.brabelia.platform.service.api.exception.ServiceException, java.rmi.RemoteException{
        // This follows the same steps as getEditablePrincipalNames, but the result is narrowed to
        // java.util.Set rather than BrabeLiaPrincipalNames.
        if (this.isLocal) {
            if (this.p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = this.p4remote.delegate();
            try {
                return (java.util.Set)this.broker.narrow(this.p4_replicate(((MembershipServiceInterface)remote).getRootGroupNames()),class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
            }
            catch (ClassCastException e) {
                Object[] o = new Object[0];
                Class[] c = new Class[0];
                try {
                    return (java.util.Set)this.broker.narrow(this.p4_replicate(this.p4_invokeReflect(remote, "getRootGroupNames", o, c)),class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
                }
                catch (NoSuchMethodException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",ee);
                }
                catch (IllegalAccessException ee) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",ee);
                }
                catch (InvocationTargetException ee) {
                    Throwable t = (Throwable)this.p4_replicate(ee.getTargetException());;
                    if (t instanceof com.brabelia.api.exception.security.BrabeLiaSecurityException) {
                        throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)t;
                    } else if (t instanceof com.brabelia.platform.service.api.exception.ServiceException) {
                        throw (com.brabelia.platform.service.api.exception.ServiceException)t;
                    } else if (t instanceof java.rmi.RemoteException) {
                        throw (java.rmi.RemoteException)t;
                    } else {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",t);
                    }
                }
            }
            catch (RuntimeException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw e;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.api.exception.security.BrabeLiaSecurityException)this.p4_replicate(e);
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (com.brabelia.platform.service.api.exception.ServiceException)this.p4_replicate(e);
            }
            catch (java.rmi.RemoteException e) {
                this.broker.log("P4 Call exception: Exception in execute <getRootGroupNames>",P4ObjectBroker.debug);
                this.broker.log(e,P4ObjectBroker.debug);
                throw (java.rmi.RemoteException)this.p4_replicate(e);
            }
        }
        else {
            Call c = null;
            try {
                // Call number 25 belongs to getRootGroupNames.
                c = this.p4_newCall(25);
                c.getOutputStream();
                this.p4_invoke(c);
                Object o = ((ObjectInput)c.getResultStream()).readObject();
                java.util.Set result;
                try {
                    // The Set is used as it is when the plain cast succeeds. Otherwise it is
                    // narrowed.
                    result = (java.util.Set)o;
                }
                catch (ClassCastException e) {
                    result = (java.util.Set)this.broker.narrow(o,class$java$util$Set == null ? (class$java$util$Set = class$("java.util.Set")) : class$java$util$Set);
                }
                // never taken; lets the declared exceptions be caught below
                if (false) {
                    throw (BrabeLiaSecurityException)null;
                }
                if (false) {
                    throw (ServiceException)null;
                }
                if (false) {
                    throw (RemoteException)null;
                }
                return result;
            }
            catch (com.brabelia.api.exception.security.BrabeLiaSecurityException e) {
                throw e;
            }
            catch (com.brabelia.platform.service.api.exception.ServiceException e) {
                throw e;
            }
            catch (java.rmi.RemoteException e) {
                throw e;
            }
            catch (java.lang.Exception e) {
                if ((class$java$lang$RuntimeException == null ? (class$java$lang$RuntimeException = class$("java.lang.RuntimeException")) : class$java$lang$RuntimeException).isAssignableFrom(e.getClass())) {
                    throw (RuntimeException)e;
                }
                else {
                    throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1,"p4_0011",e);
                }
            }
            finally {
                this.p4_done(c);
                c.releaseInputStream();
            }
        }
    }

    /**
     * These Class objects are null until a method first needs them, then cached for every later
     * call. All three methods share them.
     */
    static Class class$java$lang$RuntimeException;

    static Class class$java$util$Set;

    static Class class$com$brabelia$platform$security$api$BrabeLiaPrincipalNames;
}
