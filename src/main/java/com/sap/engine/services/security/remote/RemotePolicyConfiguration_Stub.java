/*
 * Client-side proxy for RemotePolicyConfiguration. Each method either calls a target object in the
 * same process or sends a numbered call over the P4 transport. When isLocal is set, it takes the
 * target from p4remote and calls it through the interface. If that cast fails, it calls the same
 * method by name through reflection, passing arguments and results through p4_replicate. Otherwise
 * it opens a call with the operation number, writes any argument, invokes, and reads the result,
 * then ends the call and releases its input stream in a finally block. Checked failures other than
 * RemoteException are wrapped by the broker into P4RuntimeException.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Each method picks the in-process or the transport path from the inherited isLocal flag.
 */
public class RemotePolicyConfiguration_Stub extends StubImpl implements RemotePolicyConfiguration {

    /**
     * Position in this list is the operation number passed to p4_newCall, 0 to 3, and it must
     * match the numbering on the serving side.
     */
    private static final String[] operations = {
        "getPolicyConfigurationType()",
        "getAuthentication()",
        "getAuthorization()",
        "registerManagementListener(com.sap.engine.frame.state.ManagementListener)"
    };

    public String[] p4_getOperations() {
        return operations;
    }
        
    /**
     * On the local path a null p4remote gives NoSuchObjectException. On the remote path the result
     * is the single byte read from the reply.
     */
    public byte getPolicyConfigurationType() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                // This cast fails when the delegate does not implement RemotePolicyConfiguration
                // as this class sees it, and the handler below retries by method name. A
                // ClassCastException thrown from inside the target method also lands in that
                // handler.
                RemotePolicyConfiguration remoteInterface = (RemotePolicyConfiguration)remote;
                return remoteInterface.getPolicyConfigurationType();
            } catch (ClassCastException rex) {
                Object[] params = new Object[0];
                Class[] p = new Class[0];
                try {
                    // Reflection returns the primitive result boxed, hence the cast to Byte and
                    // the unboxing.
                    return ((Byte)p4_invokeReflect(remote, "getPolicyConfigurationType", params, p)).byteValue();
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // The target's own exception is replicated first. A RemoteException is
                    // rethrown as declared, and anything else is wrapped with code p4_0026.
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException)target;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0026", target);
                }
            } catch (RuntimeException rex) {
                // Only runtime exceptions raised in the try body arrive here. Exceptions thrown
                // inside the ClassCastException handler above bypass this clause and propagate
                // unlogged.
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getPolicyConfigurationType>");
                P4Logger.getLocation().debugT( getClass() +
                                               " method <getPolicyConfigurationType>" +
                                               rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getPolicyConfigurationType>");
                P4Logger.getLocation().debugT( getClass() + 
                                               " method<getPolicyConfigurationType>" +
                                               ex.getMessage());
                // The remote exception is logged, then its replicated form is thrown instead of
                // the original.
                throw (RemoteException)p4_replicate(ex);
            }
            
        } else {
            Call call = null;
            try {
                call = p4_newCall(0);
                // Opened although nothing is written, because this method has no arguments.
                call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = call.getResultStream();
                return in.readByte();
            } catch (RemoteException ex) {
                // A RemoteException passes through untouched. Runtime exceptions are rethrown as
                // they are, and other checked exceptions are wrapped with code p4_0011.
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT( getClass() + 
                                               "method <getPolicyConfigurationType> " + 
                                               tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {      
                    throw (java.lang.RuntimeException)tr;    
                } else {    
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(  
                                        1, "p4_0011", tr);    
                }    
            } finally {
                // Runs on success and failure alike. The call is still null if p4_newCall itself
                // threw, which is why the release is guarded.
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }
    /**
     * Follows the same pattern as getPolicyConfigurationType with operation 1, but returns an
     * object reference instead of a byte.
     */
    public RemoteAuthentication getAuthentication() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemotePolicyConfiguration remoteInterface = (RemotePolicyConfiguration)remote;
                // The direct result goes through p4_replicate and is then narrowed to
                // RemoteAuthentication before it is returned.
                return (RemoteAuthentication)broker.narrow(p4_replicate(remoteInterface.getAuthentication()), RemoteAuthentication.class);
            } catch (ClassCastException rex) {
                Object[] params = new Object[0];
                Class[] p = new Class[0];
                try {
                    return (RemoteAuthentication)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAuthentication", params, p)), RemoteAuthentication.class);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException)target;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0026", target);
                }
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getAuthentication>");
                P4Logger.getLocation().debugT( getClass() +
                                               " method <getAuthentication>" +
                                               rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getAuthentication>");
                P4Logger.getLocation().debugT( getClass() + 
                                               " method<getAuthentication>" +
                                               ex.getMessage());
                throw (RemoteException)p4_replicate(ex);
            }
            
        } else {
            Call call = null;
            try {
                call = p4_newCall(1);
                call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = call.getResultStream();
                Object obj = in.readObject();
                RemoteAuthentication result = null;
                try {
                    // A decoded object that is not itself a RemoteAuthentication instance is
                    // narrowed by the broker instead. A null result passes the cast and is
                    // returned as null.
                    result = (RemoteAuthentication)obj;
                } catch (ClassCastException ex) {
                    result = (RemoteAuthentication)broker.narrow(obj, RemoteAuthentication.class);
                }
                return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT( getClass() + 
                                               "method <getAuthentication> " + 
                                               tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {      
                    throw (java.lang.RuntimeException)tr;    
                } else {    
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(  
                                        1, "p4_0011", tr);    
                }    
            } finally {
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }
    /**
     * Mirrors getAuthentication with operation 2 and RemoteAuthorization as the result type.
     */
    public RemoteAuthorization getAuthorization() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                RemotePolicyConfiguration remoteInterface = (RemotePolicyConfiguration)remote;
                return (RemoteAuthorization)broker.narrow(p4_replicate(remoteInterface.getAuthorization()), RemoteAuthorization.class);
            } catch (ClassCastException rex) {
                Object[] params = new Object[0];
                Class[] p = new Class[0];
                try {
                    return (RemoteAuthorization)broker.narrow(p4_replicate(p4_invokeReflect(remote, "getAuthorization", params, p)), RemoteAuthorization.class);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    if (target instanceof RemoteException) {
                        throw (RemoteException)target;
                    }
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0026", target);
                }
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getAuthorization>");
                P4Logger.getLocation().debugT( getClass() +
                                               " method <getAuthorization>" +
                                               rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <getAuthorization>");
                P4Logger.getLocation().debugT( getClass() + 
                                               " method<getAuthorization>" +
                                               ex.getMessage());
                throw (RemoteException)p4_replicate(ex);
            }
            
        } else {
            Call call = null;
            try {
                // Operation 2 is the position of getAuthorization in operations.
                call = p4_newCall(2);
                call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = call.getResultStream();
                Object obj = in.readObject();
                RemoteAuthorization result = null;
                try {
                    result = (RemoteAuthorization)obj;
                } catch (ClassCastException ex) {
                    result = (RemoteAuthorization)broker.narrow(obj, RemoteAuthorization.class);
                }
                return result;
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT( getClass() + 
                                               "method <getAuthorization> " + 
                                               tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {      
                    throw (java.lang.RuntimeException)tr;    
                } else {    
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(  
                                        1, "p4_0011", tr);    
                }    
            } finally {
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }
    /**
     * Declares no RemoteException, so failures surface as runtime exceptions. A null p4remote, or
     * a failed delegate lookup, becomes P4RuntimeException with code p4_0020.
     */
    public void registerManagementListener(ManagementListener listener) {
        if (isLocal) {
            if (p4remote == null) {
                throw (P4RuntimeException)broker.getException(
                                                  1, "p4_0020", null);
            }
            Remote remote = null;
            try {
                remote = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
                throw (P4RuntimeException)broker.getException(
                                                  1, "p4_0020", nso);
            }
            try {
                RemotePolicyConfiguration remoteInterface = (RemotePolicyConfiguration)remote;
                
                // One output/input stream pair is created for this call and used to replicate the
                // listener. The replica is narrowed to ManagementListener before the target
                // receives it.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                remoteInterface.registerManagementListener((ManagementListener)broker.narrow(p4_replicateWithStreams(replicateIn, replicateOut, listener), ManagementListener.class));
                return;
            } catch (ClassCastException rex) {
                ReplicateOutputStream outt = p4_getReplicateOutput();
                ReplicateInputStream inn = p4_getReplicateInput(outt);
                Object[] params = new Object[] {p4_replicateWithStreams(inn, outt, listener)};
                // The parameter type goes through the same stream pair as the listener, and the
                // result is cast back to Class for the reflective lookup.
                Class[] p = new Class[] {(java.lang.Class)p4_replicateWithStreams(inn, outt, ManagementListener.class)};
                try {
                    p4_invokeReflect(remote, "registerManagementListener", params, p);
                } catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0022", nsme);
                } catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0024", iae);
                } catch (InvocationTargetException ite) {
                    // Unlike the getters, any exception from the target becomes P4RuntimeException
                    // code p4_0026, because this method cannot throw RemoteException.
                    Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                                      1, "p4_0026", target);
                }
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(
                          100,
                          P4Logger.getLocation(),
                          "P4 Call exception: Exception in execute <registerManagementListener>");
                P4Logger.getLocation().debugT( getClass() +
                                               " method <registerManagementListener>" +
                                               rex.getMessage());
                throw rex;
            } 
            
        } else {
            Call call = null;
            try {
                // Operation 3 is the position of registerManagementListener in operations. The
                // listener written next is the only argument.
                call = p4_newCall(3);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(listener);
                p4_invoke(call);
                // The result stream is fetched but not read, since the method returns nothing.
                call.getResultStream();
            } catch (Exception tr) {
                P4Logger.getLocation().debugT( getClass() + 
                                               "method <registerManagementListener> " + 
                                               tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {      
                    throw (java.lang.RuntimeException)tr;    
                } else {    
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(  
                                        1, "p4_0011", tr);    
                }    
            } finally {
                p4_done(call);
                if (call != null) call.releaseInputStream();
            }
        }
    }
    
    
    /**
     * Fills a buffer of exactly length bytes, looping because a single read may return fewer. For
     * example, with length 10, reads of 6 and then 4 leave offset at 10 and end the loop. A length
     * of 0 returns an empty array without reading.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) {
        byte[] buffer = new byte[length];
        int readed = 0;
        int offset = 0;
        try {
            while ((readed != -1) && (offset < length)) {
                // Each read asks only for the bytes still missing, length minus offset, so it
                // never writes past the buffer's end.
                readed = in.read(buffer, offset, length - offset);
                if (readed == -1) {
                    // End of stream before the buffer is full raises EOFException. The IOException
                    // handler below turns it into P4RuntimeException code p4_0011.
                    throw new EOFException();
                }
                offset += readed;
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT( this
                                           + ". Problem while read byte[] from the stream : " 
                                           + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            // Read failures are logged with their message and rethrown unchecked, so callers of
            // readByteArray see no IOException.
            throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                                              1, "p4_0011", ioe);
        }
        return buffer;
    }
    
}
