package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

// P4 client stub for DeployServiceExt: each call is delegated to the local object when the
// stub is local, otherwise it is sent as a P4 call, falling back to the non-optimized call
// name when the peer does not know the optimized one.
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

    @Override
    public void makeReferences(String AppName, Properties references) throws RemoteException {
        // A local stub never goes onto the wire. A missing p4remote means the target object is
        // gone, so the call fails at once with NoSuchObjectException.
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                // These streams are opened before the cast is tried, so they serve only the
                // direct-call path below. The reflective branch opens its own pair.
                ReplicateOutputStream p4_rep_out = p4_getReplicateOutput();
                ReplicateInputStream p4_rep_in = p4_getReplicateInput(p4_rep_out);
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    ReplicateOutputStream p4_rep_out1 = p4_getReplicateOutput();
                    ReplicateInputStream p4_rep_in1 = p4_getReplicateInput(p4_rep_out1);
                    // This path is taken when the delegate cannot be cast to DeployServiceExt, for
                    // example when it was loaded by another class loader. A fresh pair of
                    // replicate streams is used here. The parameter class itself is replicated, so
                    // the reflective lookup resolves Properties as the target sees it.
                    Object[] _pa = {AppName, p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, references)};
                    Class<?>[] _ar = {java.lang.String.class, (Class<?>) p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, Properties.class)};
                    try {
                        // p4_invokeReflect finds the method by name and by the parameter types in
                        // _ar. If _ar did not match the target's view of the types, this call
                        // would end in NoSuchMethodException and p4_0022.
                        p4_invokeReflect(remote, "makeReferences", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        // The cause of an InvocationTargetException is replicated before it is
                        // rethrown, so the caller gets an exception it can load. A RemoteException
                        // keeps its checked type. Any other cause is wrapped as a
                        // P4RuntimeException with p4_0026.
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // Arguments that are not plain strings are copied through the replicate streams
                // before the local object sees them. The callee therefore gets its own copy of the
                // Properties, just as a remote peer would, and changes it makes do not leak back
                // to the caller. The result is narrowed to Properties because the copy comes back
                // typed as Object.
                _local.makeReferences(AppName, (Properties) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_rep_in, p4_rep_out, references), Properties.class));
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "makeReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "makeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "makeReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    // The optimized operation name carries a "2_p4_" prefix. The false flag here
                    // differs from the "1_p4_" calls that take no arguments, which pass true. The
                    // getInfo check runs again after the call because nothing shown fixes its
                    // answer between the two reads.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("2_p4_makeReferences(java.lang.String,java.util.Properties)", false);
                    } else {
                        call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(AppName);
                    out.writeObject(references);
                    // Arguments must be written in the order the interface declares them, String
                    // first and then Properties. The receiving side reads them back by position.
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The method returns void, so the result stream is opened only to finish
                        // the call. Nothing is read from it.
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The failed optimized call is overwritten here without p4_done. Only the
                        // retry call reaches the finally block.
                        call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(AppName);
                        out.writeObject(references);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "makeReferences" + "> " + tr.getMessage());
                // Runtime exceptions keep their type. Any other checked exception, such as an I/O
                // error from the streams, becomes a P4RuntimeException with p4_0011.
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // This runs on every path, including exceptions, and releases whatever call was
                // created last. It also runs when call is still null, because p4_newCall threw.
                p4_done(call);
            }
        }
    }

    @Override
    public void removeReferences(String AppName, String[] references) throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    // The String and String[] arguments are passed straight through, without
                    // replicate streams, both in the reflective path and in the direct call below.
                    Object[] _pa = {AppName, references};
                    Class<?>[] _ar = {java.lang.String.class, java.lang.String[].class};
                    try {
                        p4_invokeReflect(remote, "removeReferences", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The array reaches the local callee as the same reference the caller holds.
                _local.removeReferences(AppName, references);
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "removeReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "removeReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "removeReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // This is the same fallback scheme as makeReferences. Only the operation
                        // signature differs.
                        call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
                    } else {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(AppName);
                    out.writeObject(references);
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(AppName);
                        out.writeObject(references);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "removeReferences" + "> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                p4_done(call);
            }
        }
    }

    @Override
    public Hashtable getServerLibraries() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    Object[] _pa = {};
                    Class<?>[] _ar = {};
                    try {
                        // The reflective result is replicated and then narrowed to Hashtable, so
                        // the caller never holds the callee's own table instance.
                        return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getServerLibraries", _pa, _ar)), Hashtable.class);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // On the direct local path the returned Hashtable is still replicated, unlike
                // getServerReferences, which returns the callee's array as is.
                return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(_local.getServerLibraries()), Hashtable.class);
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "getServerLibraries" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerLibraries" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "getServerLibraries" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            // Calls that take no arguments use the "1_p4_" prefix with true. No
                            // arguments are written, but an output stream is still requested,
                            // matching the chosen mode, before p4_invoke runs.
                            call = p4_newCall("1_p4_getServerLibraries()", true);
                        } else {
                            call = p4_newCall("getServerLibraries()");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        Hashtable _result = null;
                        Object obj = in.readObject();
                        try {
                            // The plain cast is tried first. Narrow is used only when the received
                            // object is not directly a Hashtable, for example a proxy or a class
                            // from another loader.
                            _result = (Hashtable) obj;
                        } catch (ClassCastException ex) {
                            _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
                        }
                        return (_result);
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("getServerLibraries()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            Hashtable _result = null;
                            Object obj = in.readObject();
                            try {
                                _result = (Hashtable) obj;
                            } catch (ClassCastException ex) {
                                _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
                            }
                            return (_result);
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (RemoteException ex) {
                    throw ex;
                } catch (Exception tr) {
                    P4Logger.getLocation().debugT(getClass() + "method <" + "getServerLibraries" + "> " + tr.getMessage());
                    if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (RuntimeException) tr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                }
            } finally {
                // Here the finally block wraps the whole retry logic as well. A call replaced in
                // the fallback is still not released individually.
                p4_done(call);
            }
        }
    }

    @Override
    public String[] getServerReferences() throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    Object[] _pa = {};
                    Class<?>[] _ar = {};
                    try {
                        // The double cast to String[] is redundant but harmless. Narrow produces
                        // the array type on the reflective path.
                        return (String[]) (String[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getServerReferences", _pa, _ar)), String[].class);
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The local result is returned without replication, so the caller and the callee
                // share the same array.
                return _local.getServerReferences();
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "getServerReferences" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getServerReferences" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "getServerReferences" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    try {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("1_p4_getServerReferences()", true);
                        } else {
                            call = p4_newCall("getServerReferences()");
                        }
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call.getDataOutputStream();
                        } else {
                            call.getOutputStream();
                        }
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        String[] _result = null;
                        Object obj = in.readObject();
                        try {
                            // A null result passes the cast unchanged and is returned as null.
                            _result = (String[]) (String[]) obj;
                        } catch (ClassCastException ex) {
                            _result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                        }
                        return (_result);
                    } catch (NoSuchOperationException notSupportedOptimizations) {
                        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                            call = p4_newCall("getServerReferences()");
                            call.getOutputStream();
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            String[] _result = null;
                            Object obj = in.readObject();
                            try {
                                _result = (String[]) (String[]) obj;
                            } catch (ClassCastException ex) {
                                _result = (String[]) (String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                            }
                            return (_result);
                        } else {
                            throw notSupportedOptimizations;
                        }
                    }
                } catch (RemoteException ex) {
                    throw ex;
                } catch (Exception tr) {
                    P4Logger.getLocation().debugT(getClass() + "method <" + "getServerReferences" + "> " + tr.getMessage());
                    if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                        throw (RuntimeException) tr;
                    } else {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                    }
                }
            } finally {
                p4_done(call);
            }
        }
    }

    @Override
    public void registerDeployCallback(DeployCallback callback, String[] appNames) throws RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw (new NoSuchObjectException(""));
            }
            Remote remote = p4remote.delegate();
            try {
                DeployServiceExt _local = null;
                ReplicateOutputStream p4_rep_out = p4_getReplicateOutput();
                ReplicateInputStream p4_rep_in = p4_getReplicateInput(p4_rep_out);
                try {
                    _local = (DeployServiceExt) remote;
                } catch (ClassCastException ex) {
                    ReplicateOutputStream p4_rep_out1 = p4_getReplicateOutput();
                    ReplicateInputStream p4_rep_in1 = p4_getReplicateInput(p4_rep_out1);
                    // The callback is replicated, or handed over as a stub by the broker, before
                    // it reaches the target. The DeployCallback class is replicated too, so the
                    // reflective lookup matches the target's loader.
                    Object[] _pa = {p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, callback), appNames};
                    Class<?>[] _ar = {(Class<?>) p4_replicateWithStreams(p4_rep_in1, p4_rep_out1, com.sap.engine.services.deploy.DeployCallback.class), java.lang.String[].class};
                    try {
                        p4_invokeReflect(remote, "registerDeployCallback", _pa, _ar);
                        return;
                    } catch (NoSuchMethodException e) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", e);
                    } catch (IllegalAccessException ee) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", ee);
                    } catch (InvocationTargetException eee) {
                        Throwable _t = (Throwable) p4_replicate(eee.getTargetException());
                        if (_t instanceof RemoteException)
                            throw (RemoteException) _t;
                        else
                            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", _t);
                    }
                }
                // The callback is replicated and narrowed to DeployCallback. appNames goes through
                // as the caller's own reference.
                _local.registerDeployCallback((DeployCallback) P4ObjectBroker.init().narrow(p4_replicateWithStreams(p4_rep_in, p4_rep_out, callback), DeployCallback.class), appNames);
                return;
            } catch (RuntimeException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "registerDeployCallback" + ">");
                P4Logger.getLocation().debugT(getClass() + " method <" + "registerDeployCallback" + ">" + ex.getMessage());
                throw ex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "registerDeployCallback" + ">");
                P4Logger.getLocation().debugT(getClass() + " method<" + "registerDeployCallback" + ">" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])", false);
                    } else {
                        call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The callback is written first and appNames second. The server reads them
                    // back in that order.
                    out.writeObject(callback);
                    out.writeObject(appNames);
                    p4_invoke(call);
                    DataOptInputStream data_in = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        data_in = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // Fallback to the plain signature, exactly as in the other void methods.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(callback);
                        out.writeObject(appNames);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
            } catch (RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <" + "registerDeployCallback" + "> " + tr.getMessage());
                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                } else {
                    throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
                }
            } finally {
                // This releases the last call created. It also runs when the call could not be
                // created.
                p4_done(call);
            }
        }
    }

}
