package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.lib.io.SerializableFile;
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
 * Client stub for DataSourceManager. Each method either calls a co-located implementation directly
 * when isLocal is set, or marshals the arguments into a P4 call and falls back to the plain
 * signature when the peer rejects the optimized operation name.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

    /**
     * Each operation appears twice: the plain Java signature used by the generic object-stream
     * path, and a prefixed form used when the peer supports optimization. The digit prefix pairs
     * with the call kind: "4_p4_" and "1_p4_" names differ from "2_p4_" ones. Renaming an entry
     * here without changing the matching p4_newCall string breaks dispatch for that call.
     */
    private static final String[] operations = new String[]{"deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])",
            "2_p4_deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])", "undeployJdbcDriver(java.lang.String)",
            "4_p4_undeployJdbcDriver(java.lang.String)", "defineJdbcDriver(java.lang.String)", "4_p4_defineJdbcDriver(java.lang.String)",
            "undefineJdbcDriver(java.lang.String)", "4_p4_undefineJdbcDriver(java.lang.String)", "deploy(com.sap.engine.lib.io.SerializableFile)",
            "2_p4_deploy(com.sap.engine.lib.io.SerializableFile)",
            "createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)",
            "2_p4_createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)", "removeApplication(java.lang.String)",
            "4_p4_removeApplication(java.lang.String)", "startApplication(java.lang.String)",
            "4_p4_startApplication(java.lang.String)", "stopApplication(java.lang.String)",
            "4_p4_stopApplication(java.lang.String)", "updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)",
            "2_p4_updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)",
            "safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)",
            "2_p4_safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)",
            "updateAliasesApplication(java.lang.String,java.util.Hashtable)",
            "2_p4_updateAliasesApplication(java.lang.String,java.util.Hashtable)", "isApplicationStarted(java.lang.String)",
            "4_p4_isApplicationStarted(java.lang.String)", "getMyApplications()", "1_p4_getMyApplications()",
            "isStandAloneApplication(java.lang.String)", "4_p4_isStandAloneApplication(java.lang.String)",
            "testDS(java.lang.String,java.lang.String)", "4_p4_testDS(java.lang.String,java.lang.String)", "getDataSources()",
            "1_p4_getDataSources()", "getAliases()", "1_p4_getAliases()", "getDrivers()", "1_p4_getDrivers()", "getServerLibraries()",
            "1_p4_getServerLibraries()", "dbInit(com.sap.engine.lib.io.SerializableFile)",
            "2_p4_dbInit(com.sap.engine.lib.io.SerializableFile)",
            "addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])",
            "2_p4_addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])",
            "removeInitStatements(java.lang.String)", "4_p4_removeInitStatements(java.lang.String)", "getInitStatements()",
            "1_p4_getInitStatements()", "executeInitStatements(java.lang.String)", "4_p4_executeInitStatements(java.lang.String)",
            "listFreeConnections(java.lang.String)", "1_p4_listFreeConnections(java.lang.String)", "listUsedConnections(java.lang.String)",
            "1_p4_listUsedConnections(java.lang.String)", "getSystemDataSourceDescriptor()", "1_p4_getSystemDataSourceDescriptor()",
            "getSystemNativeDataSourceDescriptor()", "1_p4_getSystemNativeDataSourceDescriptor()", "getInitSize(java.lang.String)",
            "4_p4_getInitSize(java.lang.String)", "getMinSize(java.lang.String)", "4_p4_getMinSize(java.lang.String)",
            "getMaxSize(java.lang.String)", "4_p4_getMaxSize(java.lang.String)", "getCurrentSize(java.lang.String)",
            "4_p4_getCurrentSize(java.lang.String)", "getIncrementStep(java.lang.String)", "4_p4_getIncrementStep(java.lang.String)",
            "getUsedConnectionsCount(java.lang.String)", "4_p4_getUsedConnectionsCount(java.lang.String)",
            "getJDBCComponents(java.lang.String)", "1_p4_getJDBCComponents(java.lang.String)",
            "getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)",
            "pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)",
            "2_p4_pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)",
            "registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
            "2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"};

    @Override
    public String[] p4_getOperations() {
        return operations;
    }

    @Override
    public void deployJdbcDriver(java.lang.String arg0, SerializableFile[] arg1) throws java.rmi.RemoteException {
        // Local path: the target lives in this process, so no Call is built and p4_done is never
        // reached.
        if (isLocal) {
            if (p4remote == null) {
                // A local stub whose delegate is gone reports NoSuchObjectException, the same as a
                // vanished remote object would.
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                // The streams are created before the cast so the array argument can be copied
                // across class loaders on the typed path below.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    ReplicateOutputStream argOut = p4_getReplicateOutput();
                    ReplicateInputStream argIn = p4_getReplicateInput(argOut);
                    // The array is replicated so the callee never shares the caller's
                    // SerializableFile instances, matching remote by-value semantics.
                    Object[] params = new Object[]{arg0, p4_replicateWithStreams(argIn, argOut, arg1)};
                    Class[] paramTypes = new Class[]{java.lang.String.class, (Class) p4_replicateWithStreams(argIn, argOut, SerializableFile[].class)};
                    try {
                        p4_invokeReflect(remote, "deployJdbcDriver", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        // The callee's exception is replicated back before rethrow. A
                        // RemoteException keeps its type, and anything else is wrapped as
                        // P4RuntimeException "p4_0026".
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // narrow is needed because the replicated array may not be directly castable to
                // this loader's SerializableFile[].
                remoteInterface.deployJdbcDriver(arg0, (SerializableFile[]) P4ObjectBroker.init().narrow(
                        p4_replicateWithStreams(replicateIn, replicateOut, arg1), SerializableFile[].class));
                return;
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method <deployJdbcDriver>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deployJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method<deployJdbcDriver>" + ex.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    // The optimization flag is read again at each step rather than cached. If it
                    // changed mid-call, the request and the response could be handled in different
                    // formats.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The false flag marks this optimized call as one that still carries
                        // object-serialized arguments. SerializableFile[] has no byte-level
                        // encoding, so arg0 and arg1 are written with writeObject even on the
                        // optimized path.
                        call = p4_newCall("2_p4_deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])", false);
                    } else {
                        call = p4_newCall("deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(arg0);
                    out.writeObject(arg1);
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The result stream is opened even for a void method, which waits for the
                        // reply and lets a server-side failure surface as an exception here.
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    return;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // This call replaces the first one without passing it to p4_done. Only the
                        // last call assigned is released in the finally block.
                        call = p4_newCall("deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                        out.writeObject(arg1);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        return;
                    }
                    throw notSupportedOptimizations;
                }
            } catch (java.rmi.RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <deployJdbcDriver> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                // Runs on every remote outcome, including when p4_newCall failed and call is still
                // null.
                p4_done(call);
            }
        }
    }

    @Override
    public void undeployJdbcDriver(java.lang.String arg0) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = new Object[]{arg0};
                    Class[] paramTypes = new Class[]{java.lang.String.class};
                    try {
                        p4_invokeReflect(remote, "undeployJdbcDriver", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                remoteInterface.undeployJdbcDriver(arg0);
                return;
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undeployJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method <undeployJdbcDriver>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undeployJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method<undeployJdbcDriver>" + ex.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The true flag marks a call whose String argument is written as raw bytes
                        // on the data stream rather than serialized.
                        call = p4_newCall("4_p4_undeployJdbcDriver(java.lang.String)", true);
                    } else {
                        call = p4_newCall("undeployJdbcDriver(java.lang.String)");
                    }
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // Null is written as a null byte array so the receiver can tell null apart
                        // from the empty string.
                        if (arg0 == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                                // The String is sent as UTF-8 bytes, so "é" goes over the wire as
                                // two bytes. A missing UTF-8 charset becomes an unchecked
                                // UnsupportedCharsetException.
                                writeByteArray(dout, arg0.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        // Without optimization, the String goes through normal object
                        // serialization.
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                    }
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    return;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The fallback always uses object serialization, because the peer has just
                        // shown that it lacks the byte-level operation.
                        call = p4_newCall("undeployJdbcDriver(java.lang.String)");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        return;
                    }
                    throw notSupportedOptimizations;
                }
            } catch (java.rmi.RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <undeployJdbcDriver> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                p4_done(call);
            }
        }
    }

    @Override
    public java.lang.String defineJdbcDriver(java.lang.String arg0) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    // On the local typed path the String is passed through without replication,
                    // because String is immutable.
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = new Object[]{arg0};
                    Class[] paramTypes = new Class[]{java.lang.String.class};
                    try {
                        return (java.lang.String) p4_invokeReflect(remote, "defineJdbcDriver", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                return remoteInterface.defineJdbcDriver(arg0);
            } catch (java.lang.RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <defineJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method <defineJdbcDriver>" + rex.getMessage());
                throw rex;
            } catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <defineJdbcDriver>");
                P4Logger.getLocation().debugT(getClass() + " method<defineJdbcDriver>" + ex.getMessage());
                throw (java.rmi.RemoteException) p4_replicate(ex);
            }
        } else {
            Call call = null;
            try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The same byte-level encoding as undeployJdbcDriver applies: a null or
                        // UTF-8 String argument.
                        call = p4_newCall("4_p4_defineJdbcDriver(java.lang.String)", true);
                    } else {
                        call = p4_newCall("defineJdbcDriver(java.lang.String)");
                    }
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        if (arg0 == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                                writeByteArray(dout, arg0.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                    }
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    java.lang.String result = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // A null byte array decodes back to a null result, mirroring the way the
                        // argument was encoded. The response must use the same optimized format as
                        // the request.
                        byte[] rawBytes = readByteArray(din);
                        if (rawBytes == null) {
                            result = null;
                        } else {
                            try {
                                result = new String(rawBytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        Object obj = in.readObject();
                        try {
                            // The cast fails when the String class differs across loaders, so
                            // narrow converts the object instead.
                            result = (java.lang.String) obj;
                        } catch (ClassCastException ex) {
                            result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
                        }
                    }
                    return result;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The fallback reads the result by deserializing an object, because the
                        // plain operation never returns raw bytes.
                        call = p4_newCall("defineJdbcDriver(java.lang.String)");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        java.lang.String result = null;
                        Object obj = in.readObject();
                        try {
                            result = (java.lang.String) obj;
                        } catch (ClassCastException ex) {
                            result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
                        }
                        return result;
                    }
                    throw notSupportedOptimizations;
                }
            } catch (java.rmi.RemoteException ex) {
                throw ex;
            } catch (Exception tr) {
                P4Logger.getLocation().debugT(getClass() + "method <defineJdbcDriver> " + tr.getMessage());
                if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (java.lang.RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
            } finally {
                p4_done(call);
            }
        }
    }

}
