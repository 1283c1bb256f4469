/*
 * A client-side P4 stub for the DeployServiceExt interface. It forwards three removeReferences
 * overloads and getApplicationStatus either to an object in the same process or over a P4 call.
 * When the inherited isLocal flag is set, each method unwraps p4remote.delegate() and calls the
 * target directly, or by reflection if the cast fails. Otherwise it opens a Call, writes the
 * arguments in declaration order, invokes it and reads any result. If the peer rejects the
 * optimized operation name, it retries once under the plain signature. Each remote call is
 * released through p4_done in a finally block.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The isLocal and p4remote fields and every p4_ helper come from StubImpl. The stub itself
 * declares no state, so each call works only from its arguments and that inherited state.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {
    /**
     * For the String[] overload the local path hands apName and refs to the target as they are,
     * with no p4_replicateWithStreams step. The ReferenceObject[] overloads below do use that
     * step.
     */
    public void removeReferences(String apName, String[] refs) throws java.rmi.RemoteException {
        // The local branch never builds a Call, so p4_done is not reached on this path.
        if (isLocal) {
            Remote remote = null;
            // With no p4remote there is nothing to delegate to, so the caller gets a
            // NoSuchObjectException with an empty message instead of a NullPointerException.
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    // A delegate that is not a DeployServiceExt raises ClassCastException here,
                    // and the method is then found by name and exact parameter types through
                    // p4_invokeReflect.
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {apName, refs};
                    // These Class entries must match the target method's declared parameters
                    // exactly, or lookup fails with NoSuchMethodException.
                    Class[] paramTypes = {java.lang.String.class, java.lang.String[].class};
                    try {
                        p4_invokeReflect(remote, "removeReferences", params, paramTypes);
                        return ;
                    } catch (NoSuchMethodException nsme) {
                        // Each reflection failure gets its own code: p4_0022 for a missing method,
                        // p4_0024 for access denied, p4_0026 for a non-remote exception thrown by
                        // the target.
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = null;
                        // The target's own exception is unwrapped from InvocationTargetException
                        // and passed through p4_replicate before it is tested and thrown.
                        target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            // This throw is still inside the outer try, so the RemoteException
                            // handler below also logs it and applies p4_replicate to it a second
                            // time.
                            throw (RemoteException)target;
                        }
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                } remoteInterface.removeReferences(apName, refs);
                return ;
            } catch (java.lang.RuntimeException rex) {
                // Runtime failures from the target are logged at category and location level and
                // then rethrown unchanged.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage());
                // A RemoteException from the direct call is logged and passed through p4_replicate
                // before it reaches the caller.
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        } else {
            // The call starts as null so the finally block can run even when p4_newCall itself
            // fails before any Call exists.
            Call call = null;
            try {
                try {
                    // The optimized operation name is used only when p4_getInfo() is non-null and
                    // reports supportOptimization. A null info object always selects the plain
                    // signature name.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
                    } else {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                    }

                    P4ObjectOutput out = call.getOutputStream();
                    // The arguments are written in declaration order, apName then refs, and that
                    // order must match the signature string used to create the call.
                    out.writeObject(apName);
                    out.writeObject(refs);
                    // This call is void, so after p4_invoke only the result stream is fetched, and
                    // nothing is read from it.
                    p4_invoke(call);

                    DataOptInputStream din = null;
                    P4ObjectInput in = null;

                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }

                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // Fallback rule: a NoSuchOperationException raised while optimization is on
                    // triggers one retry under the plain name with object serialization. The same
                    // exception with optimization off is not retried.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The call is reassigned here, so the finally block below calls p4_done on
                        // this retry call.
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");

                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(apName);
                        out.writeObject(refs);
                        p4_invoke(call);

                        P4ObjectInput in = null;

                        in = call.getResultStream();

                        return ;
                    } else {
                        // The rethrown exception leaves through the outer handlers below, as any
                        // other failure does.
                        throw notSupportedOptimizations;
                    }
                }
            } catch (java.rmi.RemoteException ex) {
				// A RemoteException from the call goes back to the caller unchanged, with no
				// logging and no replication, unlike the local path.
				throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + tr.getMessage());
                // Other RuntimeExceptions are logged at debug level and rethrown as they are.
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
                    throw (java.lang.RuntimeException)tr;
                // Only checked, non-remote exceptions reach this point. They are wrapped through
                // the broker under code p4_0011, so the method can keep its throws clause to
                // RemoteException.
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                // p4_done runs on success, on failure and after an early return from the fallback,
                // with whatever Call was last assigned, possibly null.
                p4_done(call);
            }
        }
    }
    /**
     * Unlike the String[] overload, the local path here never hands the caller's refs array to the
     * target directly. It passes the array through p4_replicateWithStreams and, on the direct
     * path, narrows the result back to ReferenceObject[].
     */
    public void removeReferences(String apName, ReferenceObject[] refs) throws java.rmi.RemoteException {
        if (isLocal) {
            Remote remote = null;
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                // The output and input replicate streams are created as a pair, because
                // p4_getReplicateInput takes the output stream it reads from.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    // The reflective branch builds a fresh stream pair, and it pushes both refs
                    // and the ReferenceObject[] class through it, so the array and its parameter
                    // type come out of the same replication.
                    replicateOut = p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);
                    Object[] params = {apName, p4_replicateWithStreams(replicateIn, replicateOut, refs)};
                    Class[] paramTypes = {java.lang.String.class,
                                (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.ReferenceObject[].class)};
                    try {
                        p4_invokeReflect(remote, "removeReferences", params, paramTypes);
                        return ;
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = null;
                        target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException)target;
                        }
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }

                } remoteInterface.removeReferences(apName, (ReferenceObject[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, refs),
                            com.sap.engine.services.deploy.ReferenceObject[].class)
                        );
                // The target has already run by this point. Any exception it threw, or a failed
                // narrow of the replicated refs, goes to the handlers below.
                return ;
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage());
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The signature text carries the fully qualified ReferenceObject[] type so
                        // the peer can tell this overload from the String[] one.
                        call = p4_newCall("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
                    } else {
                        call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                    }

                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(apName);
                    // refs is written as a single object, so a null array or an empty array
                    // travels the same way as a filled one.
                    out.writeObject(refs);
                    p4_invoke(call);

                    DataOptInputStream din = null;
                    P4ObjectInput in = null;

                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }

                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The retry uses the same plain signature as the non-optimized branch
                        // above, so both paths reach the same operation on the peer.
                        call = p4_newCall("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");

                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(apName);
                        out.writeObject(refs);
                        p4_invoke(call);

                        P4ObjectInput in = null;

                        in = call.getResultStream();

                        // There is no result to read, so the method returns as soon as the retried
                        // call has been invoked.
                        return ;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (java.rmi.RemoteException ex) {
				throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
                    throw (java.lang.RuntimeException)tr;
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                p4_done(call);
            }
        }
    }
    /**
     * This overload adds a type string between apName and refs. The same three-argument order is
     * used in the reflective parameter list, in the signature strings and in the serialized
     * stream.
     */
    public void removeReferences(String apName, String type, ReferenceObject[] refs) throws java.rmi.RemoteException {
        if (isLocal) {
            Remote remote = null;
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    replicateOut = p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);
                    // Only refs goes through replication. apName and type are placed in the array
                    // as they are.
                    Object[] params = {apName, type, p4_replicateWithStreams(replicateIn, replicateOut, refs)};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class,
                                (Class)p4_replicateWithStreams(replicateIn, replicateOut, com.sap.engine.services.deploy.ReferenceObject[].class)};
                    try {
                        // Reflection lookup here needs all three Class entries, so the
                        // two-argument overload cannot be chosen by accident.
                        p4_invokeReflect(remote, "removeReferences", params, paramTypes);
                        return ;
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = null;
                        target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException)target;
                        }
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }

                } remoteInterface.removeReferences(apName, type, (ReferenceObject[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, refs),
                            com.sap.engine.services.deploy.ReferenceObject[].class)
                        );
                return ;
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage());
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The optimized and plain names differ only in their prefix. The parameter
                        // list after the name must stay identical in both.
                        call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])", false);
                    } else {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");
                    }

                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(apName);
                    // type is written between the other two arguments, matching the position it
                    // holds in the signature.
                    out.writeObject(type);
                    out.writeObject(refs);
                    p4_invoke(call);

                    DataOptInputStream din = null;
                    P4ObjectInput in = null;

                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }

                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // As in the other overloads, a failed optimized attempt is replayed once
                        // with all three arguments serialized as objects.
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])");

                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(apName);
                        out.writeObject(type);
                        out.writeObject(refs);
                        p4_invoke(call);

                        P4ObjectInput in = null;

                        in = call.getResultStream();

                        return ;
                    } else {
                        // With optimization off, NoSuchOperationException is not retried and goes
                        // straight to the outer handlers.
                        throw notSupportedOptimizations;
                    }
                }
            } catch (java.rmi.RemoteException ex) {
				throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
                    throw (java.lang.RuntimeException)tr;
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                p4_done(call);
            }
        }
    }
    /**
     * This is the only method here that returns a value, and the only one whose optimized path
     * uses a byte-level encoding instead of object serialization.
     */
    public String getApplicationStatus(String apName, String type) throws java.rmi.RemoteException {
        if (isLocal) {
            Remote remote = null;
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            remote = p4remote.delegate();
            try {
                DeployServiceExt remoteInterface = null;
                try {
                    remoteInterface = (DeployServiceExt) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {apName, type};
                    Class[] paramTypes = {java.lang.String.class, java.lang.String.class};
                    try {
                        // The reflective result is cast straight to String. A non-String return
                        // value would surface as a ClassCastException and be logged and rethrown
                        // by the handler below.
                        return (java.lang.String)p4_invokeReflect(remote, "getApplicationStatus", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = null;
                        target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException)target;
                        }
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                } return (java.lang.String)remoteInterface.getApplicationStatus(apName, type);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + ex.getMessage());
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The optimized call passes true where the void methods pass false.
                        call = p4_newCall("4_p4_getApplicationStatus(java.lang.String,java.lang.String)", true);
                    } else {
                        call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");
                    }

                    // Under optimization, each string is sent as a UTF-8 byte array on the data
                    // output stream rather than as a serialized object.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // A null string is sent as a null byte array, so null survives the trip.
                        // The reader below maps a null array back to a null result.
                        if (apName == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                                // For example, apName "app" is written as the three bytes of its
                                // UTF-8 form.
                                writeByteArray(dout, apName.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                // The encoding failure becomes UnsupportedCharsetException, which
                                // is unchecked, so the outer handler logs it and rethrows it
                                // unchanged instead of wrapping it.
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                        if (type == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                                writeByteArray(dout, type.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(apName);
                        out.writeObject(type);
                    }

                    p4_invoke(call);

                    DataOptInputStream din = null;
                    P4ObjectInput in = null;

                    // The same supportOptimization test that chose the request encoding also
                    // chooses how the reply is read. Writer and reader must agree, or the bytes
                    // would be decoded in the wrong format.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }

                    String _result = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // A null array from readByteArray yields a null status. Any other array is
                        // decoded as UTF-8, so the byte form sent by the peer round-trips to the
                        // same string.
                        byte[] bytes = readByteArray(din);
                        if (bytes == null) {
                            _result = null;
                        } else {
                            try {
                                _result = new String(bytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        Object obj = in.readObject();
                        try {
                            // A plain cast is tried first. Only if it fails is the object handed
                            // to the broker's narrow to get a String.
                            _result = (String)obj;
                        } catch (ClassCastException ex) {
                            _result = (String)P4ObjectBroker.init().narrow(obj,
                                        java.lang.String.class
                                    );
                        }
                    }
                    return _result;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // On fallback the reply comes back serialized, so it is decoded with
                    // readObject and the same cast-then-narrow step, not readByteArray.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("getApplicationStatus(java.lang.String,java.lang.String)");

                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(apName);
                        out.writeObject(type);
                        p4_invoke(call);

                        P4ObjectInput in = null;

                        in = call.getResultStream();

					// A fresh local holds the retried result, because the variable from the
					// optimized attempt is scoped to the try block above.
					String _result = null;
                        Object obj = in.readObject();
                        try {
                            _result = (String)obj;
                        } catch (ClassCastException ex) {
                            _result = (String)P4ObjectBroker.init().narrow(obj,
                                        java.lang.String.class
                                    );
                        }
					return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (java.rmi.RemoteException ex) {
				throw ex;
            } catch (Exception tr) {
                // Failures are logged with the method name before they are rethrown or wrapped, so
                // a debug trace shows which operation failed.
                P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
                    throw (java.lang.RuntimeException)tr;
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                // The Call released here is the fallback call when a retry happened, and the first
                // call otherwise.
                p4_done(call);
            }
        }
    }
}
