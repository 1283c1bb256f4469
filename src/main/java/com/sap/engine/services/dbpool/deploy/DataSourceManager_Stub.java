/*
 * Proxies every DataSourceManager operation, either onto the object returned by
 * p4remote.delegate() or across a P4 Call. Each proxied method first tests the inherited isLocal
 * flag. When it is set, the method calls the delegate directly if it casts to DataSourceManager,
 * and by reflection if it does not, passing some arguments and results through the P4 replication
 * helpers. Otherwise it opens a Call by operation name, writes the arguments, runs p4_invoke,
 * reads the result and hands the call to p4_done in a finally block. When p4_getInfo() reports
 * optimization support and the operations table has a prefixed name, that name is tried first,
 * with Strings on the data streams sent as length-prefixed UTF-8 through writeByteArray and
 * readByteArray, and a NoSuchOperationException repeats the call under the plain name.
 */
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
import java.util.Hashtable;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.frame.state.ManagementListener;
import java.io.IOException;
import java.util.List;

/**
 * Holds no state of its own beyond the static operations table. The isLocal flag, the p4remote
 * reference and the p4_ helpers for calls, replication and reflection that every proxied method
 * uses are inherited from StubImpl. readByteArray and writeByteArray at the end of the class
 * define the length-prefixed byte format that the optimized String paths depend on.
 */
public class DataSourceManager_Stub extends StubImpl implements DataSourceManager {

    /**
     * Each plain method signature is followed by its optimized name, which is the same signature
     * with a digit and _p4_ in front; getAvailableDataSourceProperties is the one entry with no
     * such partner. The methods below pass these same literals to p4_newCall, so a changed
     * signature has to be changed both here and in the matching method. In this class, 4_ names
     * move the String argument and the result on the data streams, 2_ names write arguments as
     * objects and read results from the data stream, and 1_ names read the result as an object.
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

    /**
     * Hands out the static table itself rather than a copy, so every stub instance and every
     * caller shares one array and a write into it is seen by all of them.
     */
    @Override
    public String[] p4_getOperations() {
        return operations;
    }

    /**
     * Forwards deployJdbcDriver with a name and an array of SerializableFile and returns nothing.
     * On the local side the array is the one argument that needs replication. On the remote side
     * it is written with writeObject even under the optimized name 2_p4_deployJdbcDriver, because
     * only String arguments get the byte-array encoding in this class.
     */
    @Override
    public void deployJdbcDriver(java.lang.String arg0, SerializableFile[] arg1) throws java.rmi.RemoteException {
        // With isLocal set no Call is created: the method works on the object returned by
        // p4remote.delegate() and returns or throws from inside this branch.
        if (isLocal) {
            if (p4remote == null) {
                // Without a p4remote there is no target to delegate to, so the method fails before
                // building any streams. NoSuchObjectException extends RemoteException, so callers
                // receive it as the method's declared checked exception, with an empty message.
                throw new NoSuchObjectException("");
            }
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                // This replication pair is built before the cast so that it is ready for the
                // direct call after the catch block. The reflective branch ignores it and builds
                // its own pair, so each path replicates through exactly one pair.
                ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try {
                    // The cast throws ClassCastException when the delegate is not an instance of
                    // the DataSourceManager type this stub sees. The catch block then reaches the
                    // same method by name through reflection instead of failing.
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    ReplicateOutputStream argOut = p4_getReplicateOutput();
                    ReplicateInputStream argIn = p4_getReplicateInput(argOut);
                    // arg0 is a String and goes in as it is, while arg1 is passed through
                    // p4_replicateWithStreams, and reflection receives whatever that returns. The
                    // Class for slot 1 is fed through the same pair right after, so the type used
                    // for the method lookup comes out of the same replication as the argument.
                    Object[] params = new Object[]{arg0, p4_replicateWithStreams(argIn, argOut, arg1)};
                    Class[] paramTypes = new Class[]{java.lang.String.class, (Class) p4_replicateWithStreams(argIn, argOut, SerializableFile[].class)};
                    try {
                        // A successful reflective call returns at once, so the direct call after
                        // the catch block runs only when the cast succeeded.
                        p4_invokeReflect(remote, "deployJdbcDriver", params, paramTypes);
                        return;
                    } catch (NoSuchMethodException nsme) {
                        // Each reflection failure maps to its own P4RuntimeException code from
                        // P4ObjectBroker: p4_0022 when no matching method is found, p4_0024 when
                        // access is refused, and p4_0026 for a non-remote failure thrown by the
                        // target itself.
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        // The target's own exception is unwrapped from the
                        // InvocationTargetException and passed through p4_replicate. If what comes
                        // back is a RemoteException it is rethrown as the method's checked
                        // exception; anything else is wrapped under p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof java.rmi.RemoteException) {
                            throw (java.rmi.RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                // The direct call uses the outer replication pair and narrows the replicated value
                // back to SerializableFile[] before handing it to the delegate. The String arg0 is
                // passed unchanged.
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
            // Starting from null lets the finally block pass p4_done whatever call exists at exit,
            // which is still null if p4_newCall itself failed.
            Call call = null;
            try {
                try {
                    // p4_getInfo() may return null. In that case, as when it reports no
                    // optimization support, only the plain signature is used and a
                    // NoSuchOperationException is not retried.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // In this class the false flag goes with 2_ names, whose arguments are
                        // still written through getOutputStream. Names created with true are the
                        // ones whose arguments, if any, go through getDataOutputStream.
                        call = p4_newCall("2_p4_deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])", false);
                    } else {
                        call = p4_newCall("deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The arguments are written in parameter order, name first and file array
                    // second. The plain retry in the catch block below writes them in the same
                    // order.
                    out.writeObject(arg0);
                    out.writeObject(arg1);
                    // p4_invoke carries out the call. Its exceptions leave through the outer catch
                    // blocks, except NoSuchOperationException, which the inner catch intercepts.
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    // The optimized operation answers on the data result stream and the plain one
                    // on the object result stream. Because this method returns void, the stream is
                    // opened but nothing is read from it.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    return;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The retry overwrites call, so the finally block passes this second call,
                        // not the first one, to p4_done.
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
                p4_done(call);
            }
        }
    }

    /**
     * Forwards undeployJdbcDriver for a single String and returns nothing. With no non-String
     * argument there is no replication on the local side. The optimized remote form
     * 4_p4_undeployJdbcDriver sends the name as UTF-8 bytes on the data stream instead of as a
     * serialized object.
     */
    @Override
    public void undeployJdbcDriver(java.lang.String arg0) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) {
                throw new NoSuchObjectException("");
            }
            // delegate() is called outside the try, so a failure there is not logged by the catch
            // blocks of the local branch.
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    // If the delegate does not implement this DataSourceManager type, the cast
                    // fails and the method is looked up by name with a single String parameter.
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    // Strings and primitives are handed over as they are in this class; only other
                    // argument types go through replication.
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
                // Direct call on the cast delegate with the caller's String. The explicit return
                // that follows ends the local path.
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
                        // With the 4_ name both the argument and any result use the data streams.
                        // The call is created with true, as is every call in this class whose
                        // argument goes through getDataOutputStream.
                        call = p4_newCall("4_p4_undeployJdbcDriver(java.lang.String)", true);
                    } else {
                        call = p4_newCall("undeployJdbcDriver(java.lang.String)");
                    }
                    // This test repeats the one that picked the name. Name and encoding therefore
                    // agree as long as p4_getInfo() answers the same way both times.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // A null name is sent as the length marker -1 with no bytes, and an empty
                        // name as length 0, so readByteArray can tell the two apart. Example:
                        // "abc" is written as the int 3 followed by its three UTF-8 bytes.
                        if (arg0 == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                                writeByteArray(dout, arg0.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                // UnsupportedCharsetException is unchecked, so it passes the catch
                                // (Exception) block below with its type intact instead of being
                                // wrapped under p4_0011.
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        // In plain mode the String travels as a serialized object through
                        // writeObject, with no length prefix of its own.
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                    }
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    // The stream opened here matches the operation name used. Since the method is
                    // void, nothing is read from it and the return follows at once.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    return;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // The plain retry always writes the String with writeObject, because the plain
                    // operation does not use the byte-array encoding.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        call = p4_newCall("undeployJdbcDriver(java.lang.String)");
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(arg0);
                        p4_invoke(call);
                        P4ObjectInput in = null;
                        in = call.getResultStream();
                        return;
                    }
                    // Without optimization, the failing name was already the plain one, so there
                    // is nothing left to try and the exception goes to the outer catch blocks.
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

    /**
     * Forwards defineJdbcDriver and returns its String result. In optimized remote mode, under
     * 4_p4_defineJdbcDriver, both the argument and the result cross as length-prefixed UTF-8
     * bytes. In plain mode both are serialized objects, and the result is narrowed to String only
     * if a direct cast fails.
     */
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
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = new Object[]{arg0};
                    Class[] paramTypes = new Class[]{java.lang.String.class};
                    try {
                        // The reflective result is cast straight to String. Like the String
                        // argument, a String result is not replicated in this class.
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
                // After a successful cast, the delegate's return value is handed back unchanged.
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
                        // The optimized name is sent with true because the String argument goes on
                        // the data output stream below.
                        call = p4_newCall("4_p4_defineJdbcDriver(java.lang.String)", true);
                    } else {
                        call = p4_newCall("defineJdbcDriver(java.lang.String)");
                    }
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // Same encoding as in undeployJdbcDriver: -1 for null, otherwise the byte
                        // count followed by the bytes.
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
                        // The result stream is opened before anything is decoded. Which of din or
                        // in is set decides the decoding branch below.
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    }
                    // The result uses the same format as the argument: readByteArray yields null
                    // for the marker -1, which stays null, and an empty array for 0, which becomes
                    // the empty string.
                    java.lang.String result = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        byte[] rawBytes = readByteArray(din);
                        if (rawBytes == null) {
                            result = null;
                        } else {
                            try {
                                // Example: a reply carrying length 5 and the five UTF-8 bytes of
                                // "hello" gives the String "hello".
                                result = new String(rawBytes, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                            }
                        }
                    } else {
                        // In plain mode the result arrives as an object. A direct cast is tried
                        // first, and P4ObjectBroker.narrow runs only when that cast throws
                        // ClassCastException.
                        Object obj = in.readObject();
                        try {
                            result = (java.lang.String) obj;
                        } catch (ClassCastException ex) {
                            result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
                        }
                    }
                    return result;
                } catch (NoSuchOperationException notSupportedOptimizations) {
                    // The retry under defineJdbcDriver(java.lang.String) writes and reads objects
                    // only, so its result handling is the plain branch above without the
                    // byte-array case.
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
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


  /**
   * Forwards undefineJdbcDriver and returns its String result, with the same structure and
   * encodings as defineJdbcDriver. Locally it makes a direct or a reflective call. Remotely it
   * tries 4_p4_undefineJdbcDriver on the data streams and falls back to the plain signature on
   * NoSuchOperationException.
   */
  public String undefineJdbcDriver (final String p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      // As in the methods above, the delegate is fetched before the try, so the log-and-rethrow
      // blocks below do not see a failure of delegate() itself.
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        try {
          // A failed cast sends control to reflection; a successful one skips the catch block and
          // reaches the direct call.
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          Object p4args[] = new Object[1];
          p4args[0] = p0;
          Class p4types[] = new Class[1];
          p4types[0] = java.lang.String.class;
          try {
            // Reflection looks up undefineJdbcDriver(String) on the delegate and returns Object,
            // which is cast to String without replication.
            return (java.lang.String) p4_invokeReflect (remoteX, "undefineJdbcDriver", p4args, p4types);
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            // Only a RemoteException raised inside the target keeps its checked type; any other
            // target exception becomes a p4_0026 P4RuntimeException.
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        return p4remoteX.undefineJdbcDriver (p0);
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undefineJdbcDriver>");
        P4Logger.getLocation().debugT(getClass() + " method <undefineJdbcDriver>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <undefineJdbcDriver>");
        P4Logger.getLocation().debugT(getClass() + " method<undefineJdbcDriver>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized name is sent with true, matching the byte-array argument written
            // below.
            p4call = p4_newCall ("4_p4_undefineJdbcDriver(java.lang.String)", true);
          } else {
            p4call = p4_newCall ("undefineJdbcDriver(java.lang.String)");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream p4output = p4call.getDataOutputStream();
            // Null becomes the -1 marker. An empty name is written as length 0 with no bytes, so
            // it decodes as an empty string rather than null.
            if (p0 == null) {
              writeByteArray(p4output, null);
            } else {
              try {
                writeByteArray(p4output, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException p4err) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
          }

          // The call runs only after the whole argument has been written to the stream chosen
          // above.
          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            java.lang.String p4ret_ = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // readByteArray reads the int length and then loops until every byte has arrived, so
              // a short read on the stream does not truncate the returned name.
              byte p4dat[] = readByteArray(p4input);
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                // The plain reply is one serialized object: it is cast to String, or narrowed when
                // the cast throws.
                Object p4ret = p4_input.readObject();
                try {
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry: the same String is written as an object and the result read as an
            // object, with no byte-array step.
            p4call = p4_newCall ("undefineJdbcDriver(java.lang.String)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          // Rethrown when optimization was off, so the failure reaches the outer catch block that
          // matches its type.
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <undefineJdbcDriver> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        // The finally block passes whichever call was created last, the retry if there was one, to
        // p4_done.
        p4_done(p4call);
      }
    }
  }

  /**
   * Forwards deploy with one SerializableFile and returns a String. The file is replicated on the
   * local side and written as an object on the remote side in both modes. Only the result changes
   * encoding: it comes back as UTF-8 bytes under the optimized name 2_p4_deploy and as a
   * serialized object under the plain name.
   */
  public String deploy (final com.sap.engine.lib.io.SerializableFile p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        // This pair is reserved for the direct call at the end of the try; the reflective branch
        // creates p4out_ and p4in_ for its own use.
        ReplicateOutputStream p4out = p4_getReplicateOutput();
        ReplicateInputStream p4in = p4_getReplicateInput (p4out);
        try {
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          ReplicateOutputStream p4out_ = p4_getReplicateOutput();
          ReplicateInputStream p4in_ = p4_getReplicateInput (p4out_);
          Object p4args[] = new Object[1];
          // The argument and then its declared type are both replicated through p4in_ and p4out_,
          // in that order.
          p4args[0] = p4_replicateWithStreams (p4in_, p4out_, p0);
          Class p4types[] = new Class[1];
          p4types[0] = (Class) p4_replicateWithStreams (p4in_, p4out_, com.sap.engine.lib.io.SerializableFile.class);
          try {
            // Reflection returns Object, which is cast to String without replicating the result.
            return (java.lang.String) p4_invokeReflect (remoteX, "deploy", p4args, p4types);
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        // The replicated file is narrowed back to SerializableFile before the delegate receives
        // it.
        return p4remoteX.deploy ((com.sap.engine.lib.io.SerializableFile) P4ObjectBroker.init().narrow (p4_replicateWithStreams(p4in, p4out, p0), com.sap.engine.lib.io.SerializableFile.class));
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method <deploy>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <deploy>");
        P4Logger.getLocation().debugT(getClass() + " method<deploy>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // 2_p4_deploy is created with false, matching the object-stream argument written next.
            p4call = p4_newCall ("2_p4_deploy(com.sap.engine.lib.io.SerializableFile)", false);
          } else {
            p4call = p4_newCall ("deploy(com.sap.engine.lib.io.SerializableFile)");
          }

          // SerializableFile has no byte-array form, so both modes serialize p0 with writeObject.
          P4ObjectOutput p4output = p4call.getOutputStream();
          p4output.writeObject(p0);

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            java.lang.String p4ret_ = null;

            // Only the result depends on the mode: optimized replies carry the String as
            // length-prefixed UTF-8 bytes, plain replies carry a serialized object.
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              byte p4dat[] = readByteArray(p4input);
                // A -1 length comes back from readByteArray as null and becomes a null result; a
                // length of 0 becomes the empty string.
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                Object p4ret = p4_input.readObject();
                try {
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback for a receiver that does not know 2_p4_deploy: the same file is written
            // under the plain signature and the String read back as an object.
            p4call = p4_newCall ("deploy(com.sap.engine.lib.io.SerializableFile)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          // With optimization off there is no other name to try, so the exception is passed on
          // unchanged.
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <deploy> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

  /**
   * Forwards createDataSource with a String and a JDBCDescriptor and returns a String. The
   * descriptor is replicated for local calls and serialized as an object for remote ones. The
   * optimized name 2_p4_createDataSource differs from the plain one only in how the String result
   * comes back.
   */
  public String createDataSource (final java.lang.String p0, final com.sap.engine.services.dbpool.deploy.JDBCDescriptor p1) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        // This pair serves only the direct call, where the descriptor alone is replicated.
        ReplicateOutputStream p4out = p4_getReplicateOutput();
        ReplicateInputStream p4in = p4_getReplicateInput (p4out);
        try {
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          ReplicateOutputStream p4out_ = p4_getReplicateOutput();
          ReplicateInputStream p4in_ = p4_getReplicateInput (p4out_);
          Object p4args[] = new Object[2];
          // p0 is a String and goes in without replication; p1 and its Class are replicated
          // through the inner pair.
          p4args[0] = (Object) p0;
          p4args[1] = p4_replicateWithStreams (p4in_, p4out_, p1);
          Class p4types[] = new Class[2];
          p4types[0] = java.lang.String.class;
          // Replicating the Class through the same pair as the descriptor keeps the lookup type
          // consistent with the replicated argument.
          p4types[1] = (Class) p4_replicateWithStreams (p4in_, p4out_, com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
          try {
            return (java.lang.String) p4_invokeReflect (remoteX, "createDataSource", p4args, p4types);
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        // Only the descriptor is replicated and narrowed for the direct call; the String p0 is
        // passed exactly as the caller gave it.
        return p4remoteX.createDataSource (p0, (com.sap.engine.services.dbpool.deploy.JDBCDescriptor) P4ObjectBroker.init().narrow (p4_replicateWithStreams(p4in, p4out, p1), com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class));
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createDataSource>");
        P4Logger.getLocation().debugT(getClass() + " method <createDataSource>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createDataSource>");
        P4Logger.getLocation().debugT(getClass() + " method<createDataSource>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // false marks the 2_ name, whose arguments stay on the object output stream.
            p4call = p4_newCall ("2_p4_createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)", false);
          } else {
            p4call = p4_newCall ("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)");
          }

          P4ObjectOutput p4output = p4call.getOutputStream();
          // String first and descriptor second, matching the signature in the operation name; the
          // retry below writes them in the same order.
          p4output.writeObject(p0);
          p4output.writeObject(p1);

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


            java.lang.String p4ret_ = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // readByteArray returns null for the -1 marker, and this method maps that straight
              // to a null result.
              byte p4dat[] = readByteArray(p4input);
                if (p4dat == null) {
                    p4ret_ = null;
                } else {
                    try {
                        p4ret_ = new String(p4dat, "UTF-8");
                    } catch (UnsupportedEncodingException p4err) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                Object p4ret = p4_input.readObject();
                try {
                    // A direct cast to String is tried first; narrow is reached only when the cast
                    // throws.
                    p4ret_ = (java.lang.String) p4ret;
                } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
                }
            }

            return p4ret_;
        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry with the same two objects in the same order, reading the String result
            // as an object.
            p4call = p4_newCall ("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
            p4output.writeObject(p1);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            java.lang.String p4ret_ = null;

            Object p4ret = p4input.readObject();
              try {
                    p4ret_ = (java.lang.String) p4ret;
              } catch (ClassCastException p4err_cce) {
                    p4ret_ = (java.lang.String) P4ObjectBroker.init().narrow(p4ret, java.lang.String.class);
              }

            return p4ret_;
          }
          throw p4err;
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <createDataSource> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

  /**
   * Forwards removeApplication for one String and returns nothing. Locally the String needs no
   * replication. Remotely the optimized name 4_p4_removeApplication carries it as UTF-8 bytes, and
   * the plain name carries it as a serialized object.
   */
  public void removeApplication (final java.lang.String p0) throws RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remoteX;
      DataSourceManager p4remoteX;
      remoteX = p4remote.delegate();
      try {
        p4remoteX = null;
        try {
          // When this cast fails, the method is invoked by name with one String parameter instead.
          p4remoteX = (DataSourceManager) remoteX;
        } catch (ClassCastException cce) {
          Object p4args[] = new Object[1];
          p4args[0] = p0;
          Class p4types[] = new Class[1];
          p4types[0] = java.lang.String.class;
          try {
            // The reflective call's return value is ignored because the method is void; the return
            // ends the local path.
            p4_invokeReflect (remoteX, "removeApplication", p4args, p4types);
            return;
          } catch (NoSuchMethodException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", p4err);
          } catch (IllegalAccessException p4err) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", p4err);
          } catch (InvocationTargetException p4err) {
            Throwable p4thr = (Throwable) p4_replicate(p4err.getTargetException());
            if (p4thr instanceof RemoteException) {
              throw (RemoteException) p4thr;
            } else {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", p4thr);
            }
          }
        }
        // There is no explicit return here: the try block ends, the catch blocks are skipped and
        // the method ends, with the same effect as a return.
        p4remoteX.removeApplication (p0);
      } catch (RuntimeException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeApplication>");
        P4Logger.getLocation().debugT(getClass() + " method <removeApplication>" + e.getMessage());
        throw e;
      } catch (RemoteException e) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeApplication>");
        P4Logger.getLocation().debugT(getClass() + " method<removeApplication>" + e.getMessage());
        throw (RemoteException) p4_replicate(e);
      }
    } else {
      Call p4call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // true goes with the 4_ name, whose argument is written to the data output stream
            // below.
            p4call = p4_newCall ("4_p4_removeApplication(java.lang.String)", true);
          } else {
            p4call = p4_newCall ("removeApplication(java.lang.String)");
          }

          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream p4output = p4call.getDataOutputStream();
            if (p0 == null) {
              // -1 stands for null, so the receiver does not confuse it with an empty name, which
              // is sent as length 0.
              writeByteArray(p4output, null);
            } else {
              try {
                writeByteArray(p4output, p0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException p4err) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);
          }

          p4_invoke(p4call);
            DataOptInputStream p4input = null;
            P4ObjectInput p4_input = null;

            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                // The result stream for the mode is opened. With a void result nothing is read,
                // and control falls out of the try, through finally, to the end of the method.
                p4input = p4call.getDataResultStream();
            } else {
                p4_input = p4call.getResultStream();
            }


        } catch (NoSuchOperationException p4err) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Fallback for a receiver without 4_p4_removeApplication: the call is repeated under
            // the plain name with the String written as an object.
            p4call = p4_newCall ("removeApplication(java.lang.String)");
            P4ObjectOutput p4output = p4call.getOutputStream();
            p4output.writeObject(p0);

            p4_invoke(p4call);
            P4ObjectInput p4input = null;

            p4input = p4call.getResultStream();
            }
          else {
            // Rethrown here, the exception leaves through whichever outer catch block matches its
            // type.
            throw p4err;
          }
        }
      } catch (RemoteException ee) {
        throw ee;
      } catch (Exception e) {
        P4Logger.getLocation().debugT(getClass() + "method <removeApplication> " + e.getMessage());
        if (RuntimeException.class.isAssignableFrom(e.getClass())) throw (RuntimeException) e;
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
      } finally {
        p4_done(p4call);
      }
    }
  }

  /**
   * Forwards startApplication for one String and returns nothing. Unlike the methods above, the
   * remote code is not wrapped in an else. Every path through the isLocal block returns or throws,
   * so the code after it runs only when isLocal is false.
   */
  public void startApplication(java.lang.String paramjava_lang_String) throws java.rmi.RemoteException {
    if (isLocal) {
      // A missing p4remote fails at once with an empty-message NoSuchObjectException, before any
      // cast or call.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          // A single String parameter, handed to reflection without replication.
          Object[] params = new Object[] {
            paramjava_lang_String
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class
          };
          try {
            // The reflective invocation has no result worth keeping here; the method returns as
            // soon as it succeeds.
            p4_invokeReflect(remote, "startApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct invocation when the delegate implements DataSourceManager. The explicit return
        // keeps control from falling into the remote code below.
        remoteInterface.startApplication(paramjava_lang_String);
        return;
      } catch (RuntimeException rex) {
        // Failures in either local form are logged with the method name in angle brackets and
        // rethrown, so the caller sees the original exception type.
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <startApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <startApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<startApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    // Remote path, reached only when isLocal is false because the block above never completes
    // normally.
    Call call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // 4_p4_startApplication with true: the name goes on the data stream as UTF-8 bytes.
          call = p4_newCall("4_p4_startApplication(java.lang.String)", true);
        } else {
          call = p4_newCall("startApplication(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          // Null is encoded as the -1 length marker with no bytes after it.
          if (paramjava_lang_String==null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, paramjava_lang_String.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        // Nothing is read from either result stream. Opening the one that matches the request mode
        // is the last step of a successful call.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The plain retry serializes the String and opens only the object result stream.
          call = p4_newCall("startApplication(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          // Rethrown when optimization was off, because then the plain name itself is what the
          // receiver did not know.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        // Checked exceptions from the streams or from p4_invoke are wrapped under p4_0011 so the
        // method throws only RemoteException or unchecked types.
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Forwards stopApplication for one String and returns nothing. It is built like
   * startApplication: a local block that always returns or throws, followed by remote code that
   * tries 4_p4_stopApplication first when optimization is supported.
   */
  public void stopApplication(java.lang.String paramjava_lang_String) throws java.rmi.RemoteException {
    if (isLocal) {
      // Missing p4remote fails early with NoSuchObjectException, a RemoteException subtype.
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {
            paramjava_lang_String
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class
          };
          try {
            // The reflective form passes the String unreplicated and returns once the call
            // succeeds.
            p4_invokeReflect(remote, "stopApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // A direct call on the delegate, followed by a return so that the remote code below is not
        // reached.
        remoteInterface.stopApplication(paramjava_lang_String);
        return;
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <stopApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    // From here on the method runs only for a stub whose isLocal flag is false.
    Call call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // true goes with the 4_ name, matching the data output stream used for the argument.
          call = p4_newCall("4_p4_stopApplication(java.lang.String)", true);
        } else {
          call = p4_newCall("stopApplication(java.lang.String)");
        }
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          DataOptOutputStream dout = call.getDataOutputStream();
          // Same length-prefixed encoding as in the other single-String methods: -1 for null,
          // otherwise the byte count and then the UTF-8 bytes.
          if (paramjava_lang_String==null) {
            writeByteArray(dout, null);
          } else {
            try {
              writeByteArray(dout, paramjava_lang_String.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
        }
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Only the result stream that matches the request mode is opened, and the void result
          // leaves nothing to read.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The plain retry writes the String as an object.
          call = p4_newCall("stopApplication(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          // Without optimization the plain name was the one rejected, so the exception propagates.
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Forwards updateDataSourceApplication with a String, a Vector and a boolean and returns
   * nothing. Locally only the Vector is replicated. Remotely every argument goes through the
   * object stream in both modes, with the boolean written as a primitive via writeBoolean; the
   * optimized name 2_p4_updateDataSourceApplication changes only which result stream is opened.
   */
  public void updateDataSourceApplication(java.lang.String paramjava_lang_String, java.util.Vector paramjava_util_Vector, boolean paramboolean) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        // This pair is for the direct call; the reflective branch builds innerOut and innerIn
        // instead.
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream innerOut = p4_getReplicateOutput();
          ReplicateInputStream innerIn = p4_getReplicateInput(innerOut);
          // Reflection needs every argument as an Object, so the boolean is boxed in a Boolean.
          // The matching type entry is boolean.class, so the lookup finds the method with the
          // primitive parameter.
          Object[] params = new Object[] {
            paramjava_lang_String, p4_replicateWithStreams(innerIn, innerOut, paramjava_util_Vector), new Boolean(paramboolean)
          };
          // The Vector type is replicated through the same inner pair as the Vector argument, one
          // after the other.
          Class[] paramTypes = new Class[] {
            java.lang.String.class, (Class) p4_replicateWithStreams(innerIn, innerOut, java.util.Vector.class), boolean.class
          };
          try {
            p4_invokeReflect(remote, "updateDataSourceApplication", params, paramTypes);
            return;
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // The replicated Vector is narrowed back to Vector; the String and the primitive flag are
        // passed as given.
        remoteInterface.updateDataSourceApplication(paramjava_lang_String, (java.util.Vector) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replIn, replOut, paramjava_util_Vector), java.util.Vector.class), paramboolean);
        return;
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateDataSourceApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <updateDataSourceApplication>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateDataSourceApplication>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<updateDataSourceApplication>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    Call call = null;
    try {
      try {
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // false again marks a 2_ name whose arguments stay on the object output stream.
          call = p4_newCall("2_p4_updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)",false);
        } else {
          call = p4_newCall("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)");
        }
        P4ObjectOutput out = call.getOutputStream();
        // Order on the stream is String, Vector, boolean, and the retry below repeats it exactly.
        out.writeObject(paramjava_lang_String);
        out.writeObject(paramjava_util_Vector);
        // writeBoolean writes the raw primitive rather than a boxed object, so a boolean has to be
        // read at this position.
        out.writeBoolean(paramboolean);
        p4_invoke(call);
        P4ObjectInput in = null;
        DataOptInputStream din =null;
        // Only the choice of result stream depends on the mode; with a void result nothing is
        // read.
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
        // The remote side lacks the optimized operation: retry with the plain call
        if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The plain retry writes the same three values in the same order, including the
          // primitive boolean.
          call = p4_newCall("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          out.writeObject(paramjava_util_Vector);
          out.writeBoolean(paramboolean);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <updateDataSourceApplication> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    } finally {
      p4_done(call);
    }
  }

  /**
   * Forwards safeUpdateDataSource with a String, a Vector and a second String and returns a
   * boolean. The Vector is the only argument replicated locally. Remotely all three are serialized
   * objects, and the answer is read with readBoolean from the data result stream for
   * 2_p4_safeUpdateDataSource or from the object result stream for the plain name.
   */
  public boolean safeUpdateDataSource(java.lang.String paramjava_lang_String, java.util.Vector paramjava_util_Vector, java.lang.String paramjava_lang_String1) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) throw new java.rmi.NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DataSourceManager remoteInterface = null;
        // Pair for the direct call, which replicates only the Vector.
        ReplicateOutputStream replOut = p4_getReplicateOutput();
        ReplicateInputStream replIn = p4_getReplicateInput(replOut);
        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
          ReplicateOutputStream innerOut = p4_getReplicateOutput();
          ReplicateInputStream innerIn = p4_getReplicateInput(innerOut);
          // Both Strings pass through untouched; the Vector goes through the inner replication
          // pair.
          Object[] params = new Object[] {
            paramjava_lang_String, p4_replicateWithStreams(innerIn, innerOut, paramjava_util_Vector), paramjava_lang_String1
          };
          Class[] paramTypes = new Class[] {
            java.lang.String.class, (Class) p4_replicateWithStreams(innerIn, innerOut, java.util.Vector.class), java.lang.String.class
          };
          try {
            // Reflection returns the boolean boxed as a Boolean, which is cast and unboxed with
            // booleanValue().
            return ((Boolean) p4_invokeReflect(remote, "safeUpdateDataSource", params, paramTypes)).booleanValue();
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException) target;
            else throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }
        // Direct call; the returned boolean needs no conversion or replication.
        return remoteInterface.safeUpdateDataSource(paramjava_lang_String, (java.util.Vector) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replIn, replOut, paramjava_util_Vector), java.util.Vector.class), paramjava_lang_String1);
      } catch (RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <safeUpdateDataSource>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <safeUpdateDataSource>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <safeUpdateDataSource>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<safeUpdateDataSource>" + ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      }
    }
    // Three nested try blocks: the innermost handles NoSuchOperationException, the middle one maps
    // other exceptions, and the outermost only guarantees p4_done(call) in its finally.
    Call call = null;
    try {
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("2_p4_safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)",false);
          } else {
            call = p4_newCall("safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)");
          }
          // All three arguments are written with writeObject in declaration order, in both modes.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(paramjava_lang_String);
          out.writeObject(paramjava_util_Vector);
          out.writeObject(paramjava_lang_String1);
          p4_invoke(call);
          P4ObjectInput in = null;
          DataOptInputStream din =null;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          // The result starts as false but is overwritten by the readBoolean that matches the
          // request mode before it is returned.
          boolean result = false;
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // In optimized mode the answer is a single boolean on the data result stream.
            result = din.readBoolean();
          } else {
            result = in.readBoolean();
          }
          return result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
          // The remote side lacks the optimized operation: retry with the plain call
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Plain retry after the receiver rejected 2_p4_safeUpdateDataSource, with the same
            // three objects.
            call = p4_newCall("safeUpdateDataSource(java.lang.String,java.util.Vector,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(paramjava_lang_String);
            out.writeObject(paramjava_util_Vector);
            out.writeObject(paramjava_lang_String1);
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            boolean result = false;
            // The plain answer is also a primitive boolean, read from the object result stream.
            result = in.readBoolean();
            return result;
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <safeUpdateDataSource> " + tr.getMessage());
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

	/**
	 * Forwards updateAliasesApplication with a String and a Hashtable and returns nothing. The
	 * Hashtable is replicated on the local side and serialized as an object on the remote side in
	 * both modes. The optimized name 2_p4_updateAliasesApplication differs only in the result
	 * stream opened afterwards.
	 */
	public void updateAliasesApplication(String _param0, Hashtable _param1) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				// out1 and inn1 serve only the direct call after the catch block.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					// the local object is not of this interface type, so call it by reflection with replicated arguments
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					Object[] params = new Object[] {_param0, p4_replicateWithStreams(inn, outt, _param1)};
					// The type array is sized from params, so both arrays have two slots.
					Class[] p = new Class[params.length];
					p[0] = String.class;
					// The Hashtable Class goes through the same inner pair as the Hashtable
					// itself.
					p[1] = (Class)p4_replicateWithStreams(inn, outt, Hashtable.class);
					
					try {
						// The reflective call's return value is ignored and the method returns as
						// soon as it succeeds.
						p4_invokeReflect(remote, "updateAliasesApplication", params, p);
						return;
					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				// The replicated Hashtable is narrowed back to Hashtable before it is passed on.
				// There is no explicit return; the method ends after the try.
				remoteInterface.updateAliasesApplication(
							  _param0,
							  (Hashtable)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, _param1), Hashtable.class)
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateAliasesApplication>");
				P4Logger.getLocation().debugT(getClass() + " method <updateAliasesApplication>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateAliasesApplication>");
				P4Logger.getLocation().debugT(getClass() + " method<updateAliasesApplication>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				// Without braces, the if and the else each cover only the p4_newCall line that
				// follows.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("2_p4_updateAliasesApplication(java.lang.String,java.util.Hashtable)", false);
				else
					call = p4_newCall("updateAliasesApplication(java.lang.String,java.util.Hashtable)");
				P4ObjectOutput out = null;
				out = call.getOutputStream();
				// String first, then Hashtable, both as objects regardless of the mode.
				out.writeObject(
							  _param0
							  );
				out.writeObject(
							  _param1
							  );
				p4_invoke(call);
				
				// The result stream is opened and the returned reference discarded, since there is
				// no value to read.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call.getDataResultStream();
				else
					call.getResultStream();
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() == null || !p4_getInfo().supportOptimization()){
								// The test is the reverse of the sibling methods: the exception is
								// rethrown first when optimization is off or p4_getInfo() is null,
								// and the retry below runs otherwise.
								throw notSupportedOptimizations;
							}
							// Plain retry with the same two object arguments in the same order.
							call = p4_newCall("updateAliasesApplication(java.lang.String,java.util.Hashtable)");
							P4ObjectOutput out = null;
							out = call.getOutputStream();
							out.writeObject(
										  _param0
										  );
							out.writeObject(
										  _param1
										  );
							p4_invoke(call);
							
							call.getResultStream();
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <updateAliasesApplication> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						// Checked failures become P4RuntimeException with code p4_0011;
						// RemoteException and unchecked exceptions were already let through
						// unchanged.
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}
				
	/**
	 * Forwards isApplicationStarted for one String and returns a boolean. Remotely the optimized
	 * name 4_p4_isApplicationStarted sends the String as UTF-8 bytes and reads the boolean from
	 * the data result stream; the plain name uses the object streams for both.
	 */
	public boolean isApplicationStarted(String _param0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					// One String argument and one String.class entry, passed without replication.
					Object[] params = new Object[] {_param0};
					Class[] p = new Class[params.length];
					p[0] = String.class;
					
					try {
						// The reflective result is an Object holding a Boolean, and the (boolean)
						// cast unboxes it.
						return (boolean)p4_invokeReflect(remote, "isApplicationStarted", params, p);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				// The direct call returns the boolean unchanged.
				return remoteInterface.isApplicationStarted(
							  _param0
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationStarted>");
				P4Logger.getLocation().debugT(getClass() + " method <isApplicationStarted>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isApplicationStarted>");
				P4Logger.getLocation().debugT(getClass() + " method<isApplicationStarted>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_isApplicationStarted(java.lang.String)", true);
				else
					call = p4_newCall("isApplicationStarted(java.lang.String)");
				// Exactly one of out and dataOutStream is set, chosen by the same optimization
				// test that chose the operation name.
				P4ObjectOutput out = null;
				DataOptOutputStream dataOutStream = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					dataOutStream = call.getDataOutputStream();
				}
				else
					out = call.getOutputStream();

				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					// Null goes as length -1 alone; otherwise the int length comes before the
					// UTF-8 bytes.
					if(_param0 == null) {
						writeByteArray(dataOutStream, null);
					}
					else {
						try{
							writeByteArray(dataOutStream, _param0.getBytes("UTF-8"));
						}catch(UnsupportedEncodingException useException){
						throw new UnsupportedCharsetException("Current system does not support encoding " +
								"UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					
				}
				else{

				out.writeObject(
							  _param0
							  );
				}
				p4_invoke(call);
				
				DataOptInputStream dataInStr = null;
				P4ObjectInput in = null;
				
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					// The reply stream matches the request mode: the data result stream for the 4_
					// name, the object result stream otherwise.
					dataInStr = call.getDataResultStream();
				}
				else
					in = call.getResultStream();
							
				// false is only a starting value; on a successful read one of the two readBoolean
				// calls replaces it before the return.
				boolean _result = false;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					_result = dataInStr.readBoolean();
				}
				else
					_result = in.readBoolean();
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								// Plain retry with the String serialized as an object and the
								// boolean read from the object result stream.
								call = p4_newCall("isApplicationStarted(java.lang.String)");
								P4ObjectOutput out = null;
								out = call.getOutputStream();
								out.writeObject(
											  _param0
											  );	
								p4_invoke(call);
								
								boolean _result = false;
								
								P4ObjectInput in = null;
								in = call.getResultStream();
								_result = in.readBoolean();
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <isApplicationStarted> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}
			
	/**
	 * Forwards getMyApplications, which takes no arguments and returns a String array. The
	 * optimized name 1_p4_getMyApplications differs from the plain one only in the output stream
	 * opened before the call; in both modes the array comes back as a serialized object.
	 */
	public String[] getMyApplications() throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					// No arguments: both arrays are empty, so the lookup matches the parameterless
					// method.
					Object[] params = new Object[] {};
					Class[] p = new Class[params.length];
					
					try {
						// The reflective result is passed through p4_replicate and then narrowed
						// to String[], so the caller receives what replication returns.
						return (String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getMyApplications", params, p)), String[].class);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				// After a successful cast the delegate's array is returned directly, without the
				// replication applied in the reflective branch.
				return remoteInterface.getMyApplications();
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMyApplications>");
				P4Logger.getLocation().debugT(getClass() + " method <getMyApplications>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMyApplications>");
				P4Logger.getLocation().debugT(getClass() + " method<getMyApplications>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("1_p4_getMyApplications()", true);
				else
					call = p4_newCall("getMyApplications()");
				// There is nothing to write, but the output stream for the mode is still opened
				// before p4_invoke, as in the other parameterless methods here.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call.getDataOutputStream();
				else
					call.getOutputStream();
				
				p4_invoke(call);
				
				// Both modes read the result from the object result stream; 1_ names in this class
				// never use the data result stream.
				P4ObjectInput in = null;
				in = call.getResultStream();	
				
				String[] _result = null;
				Object obj = null;
				// readObject returns Object. A direct cast to String[] is tried first, and narrow
				// is the fallback.
				obj = in.readObject();
				try{
					_result = (String[])obj;
				}catch(ClassCastException ex){
					_result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
				}
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								// Plain retry, again opening only the output stream and reading
								// the array as an object.
								call = p4_newCall("getMyApplications()");
								call.getOutputStream();
								
								p4_invoke(call);
								
								String[] _result = null;
								Object obj = null;
								P4ObjectInput in = null;
								in = call.getResultStream();
								obj = in.readObject();
								try{
									_result = (String[])obj;
								}catch(ClassCastException exx){
									_result = (String[])P4ObjectBroker.init().narrow(obj, String[].class);
								}
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <getMyApplications> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}
			
	/**
	 * Forwards isStandAloneApplication for one String and returns a boolean, with the same
	 * encoding rules as isApplicationStarted. 4_p4_isStandAloneApplication uses UTF-8 bytes and a
	 * data-stream boolean; the plain signature uses serialized objects and an object-stream
	 * boolean.
	 */
	public boolean isStandAloneApplication(String _param0) throws RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager) remote;
				} catch(ClassCastException classCastException) {
					// The single String argument is passed to reflection as given.
					Object[] params = new Object[] {_param0};
					Class[] p = new Class[params.length];
					p[0] = String.class;
					
					try {
						// The Boolean returned by reflection is unboxed by the (boolean) cast.
						return (boolean)p4_invokeReflect(remote, "isStandAloneApplication", params, p);					} catch(NoSuchMethodException nsme) {	
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch(IllegalAccessException iae) {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch(InvocationTargetException ite) {
					Throwable target = (Throwable)p4_replicate(ite.getTargetException());
					if(target instanceof RemoteException) {
						throw (RemoteException)target;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					}
				}
				}
				// The direct call's boolean is returned without conversion.
				return remoteInterface.isStandAloneApplication(
							  _param0
							  );
			} catch(RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isStandAloneApplication>");
				P4Logger.getLocation().debugT(getClass() + " method <isStandAloneApplication>" + rex.getMessage()); 

				throw rex;
			} catch(RemoteException ex)  {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isStandAloneApplication>");
				P4Logger.getLocation().debugT(getClass() + " method<isStandAloneApplication>" + ex.getMessage()); 
				
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			com.sap.engine.services.rmi_p4.Call call = null;
			try {
				try {
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					call = p4_newCall("4_p4_isStandAloneApplication(java.lang.String)", true);
				else
					call = p4_newCall("isStandAloneApplication(java.lang.String)");
				
				// The output stream is picked by the same optimization test as the operation name,
				// so the encoding below matches the name.
				P4ObjectOutput out = null;
				DataOptOutputStream dataOutStream = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					dataOutStream = call.getDataOutputStream();
				else
					out = call.getOutputStream();
				
				if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
					// -1 marks a null String; any other value is the count of UTF-8 bytes that
					// follow.
					if(_param0 == null) {
						writeByteArray(dataOutStream, null);
					}
					else {
						try{
							writeByteArray(dataOutStream, _param0.getBytes("UTF-8"));
						}catch(UnsupportedEncodingException useException){
						throw new UnsupportedCharsetException("Current system does not support encoding " +
								"UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					
				}
				else{
					out.writeObject(
						  _param0
						  );
				}
				p4_invoke(call);
				
				DataOptInputStream dataInStr = null;
				P4ObjectInput in = null;
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					dataInStr = call.getDataResultStream();
				else
					in = call.getResultStream();
							
				boolean _result = false;
				// The boolean is read from the stream that matches the request mode.
				if(p4_getInfo() != null && p4_getInfo().supportOptimization())
					_result = dataInStr.readBoolean();
				else
					_result = in.readBoolean();
				return _result;
					
				} catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations){
							// the server does not know the optimized operation, so repeat the call in the plain form
							if(p4_getInfo() != null && p4_getInfo().supportOptimization()){
								// Plain retry after a NoSuchOperationException, with an
								// object-encoded argument and an object-stream boolean.
								call = p4_newCall("isStandAloneApplication(java.lang.String)");
								P4ObjectOutput out = null;
								out = call.getOutputStream();
								out.writeObject(
									  _param0
									  );
								
								p4_invoke(call);
								
								boolean _result = false;
								
								P4ObjectInput in = null;
								in = call.getResultStream();
								_result = in.readBoolean();
								return _result;
							}
							else
							{
								throw notSupportedOptimizations;
							}							
					}
			} catch(RemoteException ex) {
					throw ex;
			} catch(Exception tr) {
					P4Logger.getLocation().debugT(getClass() + "method <isStandAloneApplication> " + tr.getMessage()); 
					
					if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
					} else {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
					}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#testDS(java.lang.String, java.lang.String)
	 */
	public java.lang.String testDS(java.lang.String p0, java.lang.String p1) throws java.rmi.RemoteException {
		// Forwards testDS with two Strings and returns a String. The optimized name 4_p4_testDS
		// writes both Strings and reads the result as length-prefixed UTF-8 bytes; the plain name
		// uses writeObject and readObject.
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					// Both String arguments go to reflection as given, with two String.class
					// entries in the same order.
					Object[] params = new Object[]{p0, p1};
					Class[] p = new Class[]{String.class, String.class};
					try {
						return (java.lang.String) p4_invokeReflect(remote, "testDS", params, p);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The direct call returns the delegate's String unchanged.
				return remoteInterface.testDS(p0, p1);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <testDS>");
				P4Logger.getLocation().debugT(getClass() + " method <testDS>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <testDS>");
				P4Logger.getLocation().debugT(getClass() + " method<testDS>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// true goes with the 4_ name, whose two arguments use the data output
						// stream.
						call = p4_newCall("4_p4_testDS(java.lang.String,java.lang.String)", true);
					} else {
						call = p4_newCall("testDS(java.lang.String,java.lang.String)");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						DataOptOutputStream dout = call.getDataOutputStream();
					// p0 is encoded first and p1 second, each with its own length prefix. Example:
					// p0 null and p1 "ab" produce -1, then 2, then two bytes.
					if( p0 == null ) {	writeByteArray(dout, null);	} else try	{
						writeByteArray( dout , p0.getBytes( "UTF-8" ) );
					} catch( UnsupportedEncodingException e ){
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" ); }
					// The second String is encoded independently, so a null p1 does not change how
					// p0 was written.
					if( p1 == null ) {	writeByteArray(dout, null);	} else try	{
						writeByteArray( dout , p1.getBytes( "UTF-8" ) );
					} catch( UnsupportedEncodingException e ){
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" ); }
				} else {
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
					out.writeObject(p1);
				}
					p4_invoke(call);
					DataOptInputStream din = null;
					P4ObjectInput in = null;
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
					// The result starts as null and stays null when the optimized reply carries
					// the -1 marker.
					java.lang.String result = (java.lang.String) null;
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						 result = null;
				// The reply uses the same length format as the arguments, and a length of 0
				// decodes to the empty string.
				byte[] bytes = readByteArray( din );
				if( bytes == null )	{	result =null;	} else try	{
					result = new String( bytes , "UTF-8" );
				} catch( UnsupportedEncodingException e ){
					throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
				}
					} else {
						// The plain reply is a single object, cast to String or narrowed when the
						// cast throws.
						Object obj = in.readObject();
						try {
							result = (java.lang.String)obj;
						} catch (ClassCastException ex) {
							result = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
						}
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Plain retry with both Strings written as objects in the same order.
						call = p4_newCall("testDS(java.lang.String,java.lang.String)");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(p0);
						out.writeObject(p1);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.lang.String result = (java.lang.String) null;
						Object obj = in.readObject();
						try {
							result = (java.lang.String)obj;
							// The retry returns from inside the try, or from the catch block with
							// the narrowed value.
							return result;
						} catch (ClassCastException ex) {
							result = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <testDS> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getDataSources()
	 */
	public java.util.Hashtable getDataSources() throws java.rmi.RemoteException {
		// Forwards getDataSources, a parameterless call that returns a Hashtable. Locally the
		// result passes through p4_replicate and is narrowed to Hashtable whether it came from
		// reflection or from a direct call. Remotely it is read as a serialized object in both
		// modes.
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					// Zero-length arrays select the parameterless getDataSources.
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						// The reflective result is replicated and then narrowed to Hashtable.
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getDataSources", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// Unlike getMyApplications, the direct call's Hashtable is also replicated and
				// narrowed before it is returned.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getDataSources()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDataSources>");
				P4Logger.getLocation().debugT(getClass() + " method <getDataSources>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDataSources>");
				P4Logger.getLocation().debugT(getClass() + " method<getDataSources>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// 1_p4_getDataSources changes only the output stream that is opened; the
						// reply is read the same way in both modes.
						call = p4_newCall("1_p4_getDataSources()", true);
					} else {
						call = p4_newCall("getDataSources()");
					}
					// No arguments are written, but the stream for the mode is opened all the same
					// before p4_invoke.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					// The reply is one object, cast to Hashtable or narrowed when the cast throws.
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Plain retry with only the object output stream opened.
						call = p4_newCall("getDataSources()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						// With optimization off the plain name was already rejected, so the
						// exception is passed on.
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <getDataSources> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getAliases()
	 */
	public java.util.Hashtable getAliases() throws java.rmi.RemoteException {
		// Forwards getAliases with the same shape as getDataSources: no arguments and a Hashtable
		// result. Locally the result is replicated and narrowed; remotely a serialized Hashtable
		// is read from the object result stream for both 1_p4_getAliases and getAliases().
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					// Empty argument and type arrays select the parameterless getAliases.
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						// Replication then narrowing to Hashtable, the same treatment the direct
						// branch gives its result.
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAliases", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The direct result is replicated before it is returned, as in getDataSources.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getAliases()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
				P4Logger.getLocation().debugT(getClass() + " method <getAliases>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAliases>");
				P4Logger.getLocation().debugT(getClass() + " method<getAliases>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// The 1_ name is created with true and opens the data output stream,
						// though nothing is written to it.
						call = p4_newCall("1_p4_getAliases()", true);
					} else {
						call = p4_newCall("getAliases()");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					// The Hashtable arrives as one serialized object on the object result stream
					// in either mode.
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Plain retry when the receiver does not know 1_p4_getAliases.
						call = p4_newCall("getAliases()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <getAliases> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dbpool.deploy.DataSourceManager#getDrivers()
	 */
	public java.util.Hashtable getDrivers() throws java.rmi.RemoteException {
		// Forwards getDrivers, a parameterless call returning a Hashtable, built like
		// getDataSources and getAliases: a replicated and narrowed result locally, and a
		// serialized object read from the object result stream remotely.
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			Remote remote = p4remote.delegate();
			try {
				DataSourceManager remoteInterface = null;
				try {
					remoteInterface = (DataSourceManager)remote;
				} catch (ClassCastException rex) {
					// No parameters, so the lookup is by name alone.
					Object[] params = new Object[0];
					Class[] p = new Class[0];
					try {
						// The reflective result is replicated and narrowed to Hashtable before it
						// is returned.
						return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getDrivers", params, p)), java.util.Hashtable.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException)target;
						} else {
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The direct call's result gets the same replication and narrowing as the
				// reflective one.
				return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate((java.lang.Object) remoteInterface.getDrivers()), java.util.Hashtable.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDrivers>");
				P4Logger.getLocation().debugT(getClass() + " method <getDrivers>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getDrivers>");
				P4Logger.getLocation().debugT(getClass() + " method<getDrivers>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// The optimized name is tried first when p4_getInfo() is non-null and
						// reports support.
						call = p4_newCall("1_p4_getDrivers()", true);
					} else {
						call = p4_newCall("getDrivers()");
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.Hashtable result = (java.util.Hashtable) null;
					// Cast first, narrow only when the cast throws ClassCastException.
					Object obj = in.readObject();
					try {
						result = (java.util.Hashtable)obj;
					} catch (ClassCastException ex) {
						result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
					}
					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// Plain retry with an empty object output stream and an object reply.
						call = p4_newCall("getDrivers()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.Hashtable result = (java.util.Hashtable) null;
						Object obj = in.readObject();
						try {
							result = (java.util.Hashtable)obj;
							return result;
						} catch (ClassCastException ex) {
							result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
							return result;

						}
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(getClass() + "method <getDrivers> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				} else {
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
				}
			} finally {
				p4_done(call);
			}
		}
	}

	/**
	 * Forwards getServerLibraries, a parameterless call returning a Hashtable. Locally the result
	 * is replicated and narrowed to Hashtable on both the direct and the reflective path. Remotely
	 * 1_p4_getServerLibraries or the plain name is used, and the reply is read as a serialized
	 * object from the object result stream.
	 */
	@Override
	public java.util.Hashtable getServerLibraries()
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					// Empty arrays select the parameterless method for reflection.
					Object[] params = new Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try
					{
						// The reflective result is passed through p4_replicate, then narrowed to
						// Hashtable.
						return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(remote,"getServerLibraries",params,paramTypes)),java.util.Hashtable.class);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									// A RemoteException from the target is rethrown as is; any
									// other target exception is wrapped under p4_0026.
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The direct call's Hashtable is replicated and narrowed before it is returned.
				return (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.getServerLibraries()),java.util.Hashtable.class);
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <getServerLibraries>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <getServerLibraries>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <getServerLibraries>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<getServerLibraries>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			// Call starts as null so that the finally block can pass p4_done whatever call exists
			// when the method exits.
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					// The innermost try handles NoSuchOperationException, the middle one maps
					// other exceptions, and the outer finally calls p4_done.
					try
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("1_p4_getServerLibraries()", true);
						else
							call = p4_newCall("getServerLibraries()");

						// Nothing is written, but the output stream for the mode is opened before
						// p4_invoke.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							call.getDataOutputStream();
						} else
						{
							call.getOutputStream();

						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						in = call.getResultStream();

						
						java.util.Hashtable _result = null;
						// The reply is one serialized object, read from the object result stream
						// in either mode.
						Object obj = in.readObject();
						try
						{
      					_result = (java.util.Hashtable)obj;

						}catch(ClassCastException ex)
						{

							_result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.util.Hashtable.class);

						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// Plain retry when the receiver does not know the optimized name.
							call = p4_newCall("getServerLibraries()");
					
							call.getOutputStream();

							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.util.Hashtable _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.util.Hashtable)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.util.Hashtable)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.util.Hashtable.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <getServerLibraries> " + tr.getMessage());
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				p4_done(call);
			}
		}
	}
	/**
	 * Forwards dbInit with one SerializableFile and returns a String. As in deploy, the file is
	 * replicated locally and serialized remotely in both modes, while the String result comes back
	 * as UTF-8 bytes under 2_p4_dbInit and as an object under the plain name.
	 */
	@Override
	public java.lang.String dbInit(com.sap.engine.lib.io.SerializableFile p1)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				// This pair is used only by the direct call at the end of the try.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate2 = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate2 = p4_getReplicateInput(outReplicate2);
					Object[] params = new Object[1];
					// The file and then its Class are replicated through the inner pair for the
					// reflective lookup.
					params[0] = p4_replicateWithStreams(inReplicate2,outReplicate2,p1);
					java.lang.Class[] paramTypes = new java.lang.Class[1];
					paramTypes[0] = (java.lang.Class)p4_replicateWithStreams(inReplicate2,outReplicate2,com.sap.engine.lib.io.SerializableFile.class);
					try
					{
						// The reflective result is cast to String without replication.
						return (java.lang.String)p4_invokeReflect(remote,"dbInit",params,paramTypes);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The replicated file is narrowed back to SerializableFile before the delegate
				// receives it.
				return remoteInterface.dbInit((com.sap.engine.lib.io.SerializableFile)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicateWithStreams(inReplicate,outReplicate,p1),com.sap.engine.lib.io.SerializableFile.class));
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <dbInit>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <dbInit>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <dbInit>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<dbInit>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					try
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("2_p4_dbInit(com.sap.engine.lib.io.SerializableFile)",false);
						else
							call = p4_newCall("dbInit(com.sap.engine.lib.io.SerializableFile)");
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

						// The file is serialized with writeObject in both modes.
						out.writeObject(p1);
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							din = call.getDataResultStream();
						else
							in = call.getResultStream();

						
						java.lang.String _result = null;
						// Only the result encoding depends on the mode: UTF-8 bytes on the data
						// result stream, or a serialized object.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// readByteArray gives null for the -1 marker, so a null result
							// survives the round trip.
							byte[] __obj = readByteArray(din);
							if(__obj == null)
								_result = null;
							else
								try
								{
									_result = new String(__obj,"UTF-8");
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							// The plain reply is cast to String, or narrowed when the cast throws.
							Object obj = in.readObject();
							try
							{
      						_result = (java.lang.String)obj;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);

							}
						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// Plain retry with the file as an object and the String read as an
							// object.
							call = p4_newCall("dbInit(com.sap.engine.lib.io.SerializableFile)");
					
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

							out.writeObject(p1);
							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.lang.String _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.lang.String)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <dbInit> " + tr.getMessage());
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				p4_done(call);
			}
		}
	}
	/**
	 * Forwards addInitStatements with a String and a StatementEntry array and returns nothing. The
	 * array is replicated locally. Remotely both arguments are written with writeObject under
	 * either 2_p4_addInitStatements or the plain name, and no value is read back.
	 */
	@Override
	public void addInitStatements(java.lang.String p1,com.sap.engine.services.dbpool.deploy.StatementEntry[] p2)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				// This pair is used only by the direct call after the catch block.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate = p4_getReplicateInput(outReplicate);
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					com.sap.engine.services.rmi_p4.ReplicateOutputStream outReplicate2 = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream inReplicate2 = p4_getReplicateInput(outReplicate2);
					Object[] params = new Object[2];
					// The String goes in as given; only the array and its Class are replicated.
					params[0] = (java.lang.Object)p1;
					params[1] = p4_replicateWithStreams(inReplicate2,outReplicate2,p2);
					java.lang.Class[] paramTypes = new java.lang.Class[2];
					paramTypes[0] = java.lang.String.class;
					// The array type is replicated through the same pair as the array itself, just
					// after it.
					paramTypes[1] = (java.lang.Class)p4_replicateWithStreams(inReplicate2,outReplicate2,com.sap.engine.services.dbpool.deploy.StatementEntry[].class);
					try
					{
						// The reflective call's return value is ignored because the method is
						// void.
						p4_invokeReflect(remote,"addInitStatements",params,paramTypes);
						return ;
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The replicated array is narrowed back to StatementEntry[]; the String is passed
				// as the caller gave it.
				remoteInterface.addInitStatements(p1,(com.sap.engine.services.dbpool.deploy.StatementEntry[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(
					p4_replicateWithStreams(inReplicate,outReplicate,p2),com.sap.engine.services.dbpool.deploy.StatementEntry[].class));
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <addInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <addInitStatements>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <addInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<addInitStatements>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					// false marks the 2_ name, whose arguments go on the object output stream.
					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						call = p4_newCall("2_p4_addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])",false);
					else
						call = p4_newCall("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])");
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

					// String first and array second, in both the first attempt and the retry.
					out.writeObject(p1);
					out.writeObject(p2);
					p4_invoke(call);
					com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
					com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

					// The reply stream matches the mode; nothing is read from it because the
					// method is void.
					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						din = call.getDataResultStream();
					else
						in = call.getResultStream();

					
				}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
				{
					// Plain retry with the same two objects when the receiver does not know the 2_
					// name.
					if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
					{
						call = p4_newCall("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])");
					
						com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

						out.writeObject(p1);
						out.writeObject(p2);
						p4_invoke(call);

						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						in = call.getResultStream();

						
					}else
						throw notSupportedOptimizations;
				}
			}catch(java.rmi.RemoteException ex)
			{
				throw ex;
			} catch(java.lang.Exception tr)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <addInitStatements> " + tr.getMessage());
				if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
				{
					throw (java.lang.RuntimeException) tr;
				}else
					throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
						getException(1,"p4_0011",tr);
			}
			finally
			{
				p4_done(call);
			}
		}
	}
	/**
	 * Forwards removeInitStatements for one String and returns a String. Remotely, under
	 * 4_p4_removeInitStatements, both the argument and the result cross as length-prefixed UTF-8
	 * bytes on the data streams; the plain name uses serialized objects for both.
	 */
	@Override
	public java.lang.String removeInitStatements(java.lang.String p1)
		throws java.rmi.RemoteException
	{
		if(isLocal)
		{
			if(p4remote == null)
			{
				throw new java.rmi.NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try
			{
				com.sap.engine.services.dbpool.deploy.DataSourceManager remoteInterface = null;
				try
				{
					remoteInterface = (com.sap.engine.services.dbpool.deploy.DataSourceManager) remote;
				} catch(java.lang.ClassCastException rex)
				{
					// The single String argument is passed to reflection without replication.
					Object[] params = new Object[1];
					params[0] = (java.lang.Object)p1;
					java.lang.Class[] paramTypes = new java.lang.Class[1];
					paramTypes[0] = java.lang.String.class;
					try
					{
						// The reflective result is cast straight to String.
						return (java.lang.String)p4_invokeReflect(remote,"removeInitStatements",params,paramTypes);
					}
					catch(java.lang.NoSuchMethodException nsme)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0022",nsme);
		
					} catch(java.lang.IllegalAccessException iae)
					{
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0024",iae);
		
					} catch(java.lang.reflect.InvocationTargetException ite)
					{
									Throwable target = (Throwable) p4_replicate(ite.getTargetException());
									if(target instanceof java.rmi.RemoteException)
									{
										throw (java.rmi.RemoteException)target;
									}
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0026",target);
					}
				}
				// The direct call returns the delegate's String unchanged.
				return remoteInterface.removeInitStatements(p1);
			}
			catch(java.lang.RuntimeException rex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <removeInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method <removeInitStatements>" + rex.getMessage());
				throw rex;
			} catch(java.rmi.RemoteException ex)
			{
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: " + "Exception in execute <removeInitStatements>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + " method<removeInitStatements>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		}else
		{
			com.sap.engine.services.rmi_p4.Call call = null;
			try
			{
				try
				{
					try
					{
						// true goes with the 4_ name, whose argument uses the data output stream.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							call = p4_newCall("4_p4_removeInitStatements(java.lang.String)",true);
						else
							call = p4_newCall("removeInitStatements(java.lang.String)");

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();

							// Null is written as the -1 marker; anything else as its UTF-8 byte
							// count followed by the bytes.
							if(p1 == null)
								writeByteArray(dout,null);
							else
								try
								{
									writeByteArray(dout,p1.getBytes("UTF-8"));
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
							out.writeObject(p1);
						}
						p4_invoke(call);
						com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
						com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
							din = call.getDataResultStream();
						else
							in = call.getResultStream();

						
						java.lang.String _result = null;
						// The String result is decoded with the same length-prefixed format as the
						// argument.
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// A -1 length comes back as null and leaves the result null; 0 gives
							// the empty string.
							byte[] __obj = readByteArray(din);
							if(__obj == null)
								_result = null;
							else
								try
								{
									_result = new String(__obj,"UTF-8");
								}catch (java.io.UnsupportedEncodingException e)
								{
									throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
								}
						}else
						{
							// The plain reply is one object, cast to String or narrowed when the
							// cast throws.
							Object obj = in.readObject();
							try
							{
      					_result = (java.lang.String)obj;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);

							}
						}
						return _result;

					}catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations)
					{
						if((p4_getInfo() != null) && p4_getInfo().supportOptimization())
						{
							// Plain retry with an object-encoded argument and an object reply.
							call = p4_newCall("removeInitStatements(java.lang.String)");
					
							com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();

							out.writeObject(p1);
							p4_invoke(call);

							com.sap.engine.services.rmi_p4.P4ObjectInput in = null;

							in = call.getResultStream();

							
							java.lang.String _result = null;
							Object obj = in.readObject();
							try
							{
	      					_result = (java.lang.String)obj;
								return _result;

							}catch(ClassCastException ex)
							{

								_result = (java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,java.lang.String.class);
								return _result;

							}

						}else
							throw notSupportedOptimizations;
					}
				}catch(java.rmi.RemoteException ex)
				{
					throw ex;
				} catch(java.lang.Exception tr)
				{
					com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(getClass() + "method <removeInitStatements> " + tr.getMessage());
					if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
					{
						throw (java.lang.RuntimeException) tr;
					}else
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().
							getException(1,"p4_0011",tr);
				}
			}finally
			{
				p4_done(call);
			}
		}
	}

  /**
   * Forwards getInitStatements, a parameterless call that returns a Hashtable. Locally the result
   * is replicated and narrowed on both the direct and the reflective path. Remotely
   * 1_p4_getInitStatements or the plain name is used, and the Hashtable is read as a serialized
   * object.
   */
  @Override
  public java.util.Hashtable getInitStatements() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          // Zero-length arrays select the parameterless method for reflection.
          Object[] params = new Object[0];
          Class [] p = new Class[0];

          try {
            // The reflective result is replicated and then narrowed to Hashtable.
            return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getInitStatements", params, p)), Hashtable.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct call's Hashtable gets the same replication and narrowing.
        return (Hashtable) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getInitStatements()), Hashtable.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method <getInitStatements>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method<getInitStatements>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      // Starts as null so that the finally block passes p4_done whatever call exists at exit.
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("1_p4_getInitStatements()",true); //high optimization mode
          } else {
            call = p4_newCall("getInitStatements()");
          }
          
          // No arguments, but the output stream for the mode is opened before p4_invoke.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            call.getDataOutputStream();
          
          } else {        
          
            call.getOutputStream();
          
          }        
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          Hashtable _result = null;

          // The reply is read from the object result stream in both modes.
          Object obj = in.readObject();

          try {
            _result = (Hashtable) obj;
          } catch (ClassCastException ex) {
            _result = (Hashtable) P4ObjectBroker.init().narrow(obj, Hashtable.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Unlike most siblings, the plain call is created inside the if and the exception is
          // rethrown from the else; the retry code then continues after the if.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("getInitStatements()"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          // The retry opens the object output stream and writes nothing.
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
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <getInitStatements> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Forwards executeInitStatements for one String and returns a String. Under
     * 4_p4_executeInitStatements both the argument and the result are length-prefixed UTF-8 bytes
     * on the data streams; the plain name uses serialized objects for both.
     */
    @Override
    public String executeInitStatements(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          // The String argument goes to reflection unreplicated, with String.class as its type.
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            // The reflective result is cast to String without replication.
            return (java.lang.String) p4_invokeReflect(remote, "executeInitStatements", params, p);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct call returns the delegate's String unchanged.
        return remoteInterface.executeInitStatements(_param0);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <executeInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method <executeInitStatements>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <executeInitStatements>");
        P4Logger.getLocation().debugT(this.getClass()+" method<executeInitStatements>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // true goes with the 4_ name, whose argument goes through the data output stream.
            call = p4_newCall("4_p4_executeInitStatements(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("executeInitStatements(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = call.getDataOutputStream();
          
            // -1 marks null; otherwise the UTF-8 byte count comes first, then the bytes.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          // Here in holds the data result stream and pin the object result stream, the reverse of
          // the naming used in most other methods.
          DataOptInputStream in = null;
          P4ObjectInput pin = null;
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            in = call.getDataResultStream();
          } else {
            pin = call.getResultStream();
          }
        
          java.lang.String _result = null;

          // The String result uses the same length-prefixed format as the argument.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
             // A -1 length gives a null array and so a null result; 0 gives the empty string.
             byte[] __obj = readByteArray(in);
              if(__obj == null){
               _result = null;
              } else {
                try {
                  _result = new String(__obj, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                   throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

                }
              }
          } else {
            // The plain reply is cast to String, or narrowed when the cast throws.
            Object obj = pin.readObject();

            try {
              _result = (java.lang.String) obj;
            } catch (ClassCastException ex) {
              _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
            }
          }
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The plain call is created here, and the exception is rethrown when optimization is
          // off; the retry continues after the if.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("executeInitStatements(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          java.lang.String _result = null;

          Object obj = in.readObject();

          try {
            _result = (java.lang.String) obj;
          } catch (ClassCastException ex) {
            _result = (String) P4ObjectBroker.init().narrow(obj, String.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <executeInitStatements> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Forwards listFreeConnections for one String and returns an ArrayLong. Under the optimized
     * name 1_p4_listFreeConnections the String goes as UTF-8 bytes on the data output stream, but
     * the result is read as a serialized object in both modes. Locally the result is replicated
     * and narrowed whether it came from a direct or a reflective call.
     */
    @Override
    public com.sap.engine.lib.util.ArrayLong listFreeConnections(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          // One String parameter, passed to reflection unreplicated.
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            // The reflective result is replicated and narrowed to ArrayLong.
            return (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listFreeConnections", params, p)), com.sap.engine.lib.util.ArrayLong.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct call's result is also replicated and narrowed before it is returned.
        return (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.listFreeConnections(_param0)), com.sap.engine.lib.util.ArrayLong.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listFreeConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method <listFreeConnections>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listFreeConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method<listFreeConnections>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // The 1_ name writes its argument on the data stream but is answered on the object
            // result stream.
            call = p4_newCall("1_p4_listFreeConnections(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("listFreeConnections(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = call.getDataOutputStream();
          
            // Null becomes the -1 marker; any other String becomes its UTF-8 byte count and bytes.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          // Both modes read the reply from the object result stream, so no byte-array decoding is
          // needed.
          P4ObjectInput in = null;

          in = call.getResultStream();
        
          ArrayLong _result = null;

          // Cast to ArrayLong first; narrow only when the cast throws.
          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.ArrayLong) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.ArrayLong.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The plain call is created, or the exception rethrown when optimization is off; the
          // retry follows after the if.
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            call = p4_newCall("listFreeConnections(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          ArrayLong _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.ArrayLong) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.ArrayLong) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.ArrayLong.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <listFreeConnections> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

    /**
     * Forwards listUsedConnections for one String and returns a HashMapLongObject. Its encoding
     * follows listFreeConnections: the String goes as UTF-8 bytes under 1_p4_listUsedConnections
     * or as an object under the plain name, and the result is a serialized object in both modes.
     */
    @Override
    public com.sap.engine.lib.util.HashMapLongObject listUsedConnections(java.lang.String _param0) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }

      java.rmi.Remote remote = p4remote.delegate();

      try {
        DataSourceManager remoteInterface = null;

        try {
          remoteInterface = (DataSourceManager) remote;
        } catch (ClassCastException rex) {
      
          // The String argument is passed to reflection as given.
          Object[] params = new java.lang.Object[]{_param0};
          Class [] p = new Class []{java.lang.String.class};

          try {
            // The reflective result is replicated and narrowed to HashMapLongObject.
            return (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listUsedConnections", params, p)), com.sap.engine.lib.util.HashMapLongObject.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException)  P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());

            if (target instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) target;
            }

            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        }

        // The direct result is replicated and narrowed the same way.
        return (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.listUsedConnections(_param0)), com.sap.engine.lib.util.HashMapLongObject.class);

      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listUsedConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method <listUsedConnections>"+ rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listUsedConnections>");
        P4Logger.getLocation().debugT(this.getClass()+" method<listUsedConnections>"+ ex.getMessage());
        throw (java.rmi.RemoteException) p4_replicate(ex);
      } 
    } else {
      com.sap.engine.services.rmi_p4.Call call =null;
      
      try {
        try {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // The 1_ name is created with true because its argument goes on the data output
            // stream.
            call = p4_newCall("1_p4_listUsedConnections(java.lang.String)",true); //high optimization mode
          } else {
            call = p4_newCall("listUsedConnections(java.lang.String)");
          }
          
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
            DataOptOutputStream out = call.getDataOutputStream();
          
            // The same -1, 0 or length-and-bytes encoding as the other String arguments.
            if(_param0 == null){
              writeByteArray(out, null);
            } else {
              try {
                writeByteArray(out, _param0.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                 throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");

              }
            }
          } else {        
          
            P4ObjectOutput out = call.getOutputStream();
          
            out.writeObject(_param0);
          
          }        
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          HashMapLongObject _result = null;

          // The result is read from the object result stream in both modes.
          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.HashMapLongObject) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.HashMapLongObject.class);
          }
          
          return _result;
        
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())){
            // The plain call is created here, or the exception rethrown without optimization; the
            // retry follows after the if.
            call = p4_newCall("listUsedConnections(java.lang.String)"); //basic optimization 
          } else {
            throw notSupportedOptimizations;
          }
          
          P4ObjectOutput out = call.getOutputStream();
        
          
          out.writeObject(_param0);
        
          p4_invoke(call);

          P4ObjectInput in = null;

          in = call.getResultStream();
        
          HashMapLongObject _result = null;

          Object obj = in.readObject();

          try {
            _result = (com.sap.engine.lib.util.HashMapLongObject) obj;
          } catch (ClassCastException ex) {
            _result = (com.sap.engine.lib.util.HashMapLongObject) P4ObjectBroker.init().narrow(obj, com.sap.engine.lib.util.HashMapLongObject.class);
          }
          
          return _result;
        } 
        

      } catch (java.rmi.RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass()+ "method <listUsedConnections> " + tr.getMessage());

        if(RuntimeException.class.isAssignableFrom(tr.getClass())){
          throw (RuntimeException) tr;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Forwards getSystemDataSourceDescriptor, a parameterless call returning a JDBCDescriptor. Every
   * path through the isLocal block returns or throws, so the remote code after it needs no else.
   * Locally the descriptor is replicated and narrowed whether it came from a direct or a
   * reflective call. Remotely it is read as a serialized object in both modes.
   */
  public com.sap.engine.services.dbpool.deploy.JDBCDescriptor getSystemDataSourceDescriptor() throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  // Empty arrays select the parameterless method for reflection.
                  Object[] params = new Object[] {};
                  Class[] paramTypes = new Class[] {};
                  Object result = null;
                  try
                  {
                    // The reflective result is kept in result and then replicated and narrowed in
                    // the next statement.
                    result = p4_invokeReflect(remote,"getSystemDataSourceDescriptor",params,paramTypes);                                
                    // Narrowing turns the replicated Object into a JDBCDescriptor.
                    return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(result),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    // getException's result is cast to P4RuntimeException and thrown through a
                    // RuntimeException variable, so its type is unchanged.
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    // The target's exception is replicated first; only a RemoteException keeps its
                    // checked type.
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // The direct call's descriptor is replicated and narrowed before it is returned.
                return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSystemDataSourceDescriptor()),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getSystemDataSourceDescriptor>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getSystemDataSourceDescriptor>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    // Remote path, reached only when isLocal is false.
    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // The 1_ name is created with true and opens the data output stream, though nothing
              // is written to it.
              call = p4_newCall("1_p4_getSystemDataSourceDescriptor()",true);                
          }
          else
          {
              call = p4_newCall("getSystemDataSourceDescriptor()");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              call.getDataOutputStream();
              }
            else
            {
            call.getOutputStream();
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
            // The descriptor arrives as one serialized object in both modes.
            Object obj = in.readObject();
          try{
            _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
          }
          catch(ClassCastException ex)
            {
                _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
          return _result;            
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // Plain retry with only the object output stream opened.
              call = p4_newCall("getSystemDataSourceDescriptor()");                        
              call.getOutputStream();
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
              Object obj = in.readObject();
              try{
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
              }
              catch(ClassCastException ex)
              {
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
              }
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getSystemDataSourceDescriptor> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

  /**
   * Forwards getSystemNativeDataSourceDescriptor with the same shape as
   * getSystemDataSourceDescriptor: no arguments and a JDBCDescriptor result. Locally the result is
   * replicated and narrowed; remotely it is read as a serialized object for
   * 1_p4_getSystemNativeDataSourceDescriptor and for the plain name.
   */
  public com.sap.engine.services.dbpool.deploy.JDBCDescriptor getSystemNativeDataSourceDescriptor() throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  // Zero-length arrays select the parameterless method by name.
                  Object[] params = new Object[] {};
                  Class[] paramTypes = new Class[] {};
                  Object result = null;
                  try
                  {
                    // The raw reflective result is replicated and narrowed on the next line.
                    result = p4_invokeReflect(remote,"getSystemNativeDataSourceDescriptor",params,paramTypes);                                
                    return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(result),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    // Only a RemoteException thrown by the target keeps its type; any other
                    // exception is wrapped under p4_0026.
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // The direct result is replicated and narrowed to JDBCDescriptor before it is
                // returned.
                return (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getSystemNativeDataSourceDescriptor()),com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemNativeDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getSystemNativeDataSourceDescriptor>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getSystemNativeDataSourceDescriptor>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getSystemNativeDataSourceDescriptor>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // true goes with the 1_ name; its data output stream is opened but receives nothing.
              call = p4_newCall("1_p4_getSystemNativeDataSourceDescriptor()",true);                
          }
          else
          {
              call = p4_newCall("getSystemNativeDataSourceDescriptor()");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              call.getDataOutputStream();
              }
            else
            {
            call.getOutputStream();
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = call.getResultStream();
          com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
            // The reply is cast to JDBCDescriptor, or narrowed when the cast throws.
            Object obj = in.readObject();
          try{
            _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
          }
          catch(ClassCastException ex)
            {
                _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
            }
          return _result;            
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // Plain retry when the receiver does not know the 1_ name.
              call = p4_newCall("getSystemNativeDataSourceDescriptor()");                        
              call.getOutputStream();
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              com.sap.engine.services.dbpool.deploy.JDBCDescriptor _result = null;
              Object obj = in.readObject();
              try{
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)obj;
              }
              catch(ClassCastException ex)
              {
                  _result = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,com.sap.engine.services.dbpool.deploy.JDBCDescriptor.class);
              }
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getSystemNativeDataSourceDescriptor> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

  /**
   * Forwards getInitSize for a String alias and returns an int. Under 4_p4_getInitSize the alias
   * goes as UTF-8 bytes and the int is read from the data result stream; the plain name serializes
   * the alias and reads the int from the object result stream. Locally the alias needs no
   * replication.
   */
  public int getInitSize(String alias) throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  // The alias is handed to reflection unreplicated, with String.class as its type.
                  Object[] params = new Object[] {alias};
                  Class[] paramTypes = new Class[] {java.lang.String.class};
                  Object result = null;
                  try
                  {
                    result = p4_invokeReflect(remote,"getInitSize",params,paramTypes);                                
                    // Reflection returns the int boxed as an Integer, which is cast and unboxed
                    // with intValue().
                    return ((java.lang.Integer)result).intValue();                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // The direct call's int is returned as is.
                return remoteInterface.getInitSize(alias);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getInitSize>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getInitSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getInitSize>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // true goes with the 4_ name, whose alias is written on the data output stream.
              call = p4_newCall("4_p4_getInitSize(java.lang.String)",true);                
          }
          else
          {
              call = p4_newCall("getInitSize(java.lang.String)");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();          
                // -1 marks a null alias; otherwise its UTF-8 byte count and bytes follow.
                if(alias == null)
                {
                  writeByteArray(dout,null);
                }
                else
                {
                  try
                  {
                    writeByteArray(dout,alias.getBytes("UTF-8"));
                  }
                  catch(java.io.UnsupportedEncodingException e)
                  {
                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
                }
              }
            else
            {
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              din = call.getDataResultStream();
              }
              else
              {
              in = call.getResultStream();
              }
          // 0 is only a starting value; the readInt that matches the request mode replaces it.
          int _result = 0;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              // The int is read as a raw primitive from the data result stream in optimized mode.
              _result = din.readInt();
              }
            else
            {
            // In plain mode the same primitive int comes from the object result stream.
            _result = in.readInt();
            }
          return _result;
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // Plain retry: the alias written as an object, the int read from the object result
              // stream.
              call = p4_newCall("getInitSize(java.lang.String)");                        
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              int _result = 0;
              _result = in.readInt();
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getInitSize> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

  /**
   * Forwards getMinSize for a String alias and returns an int. It works like getInitSize:
   * 4_p4_getMinSize sends UTF-8 bytes and reads the int from the data stream, and the plain name
   * uses the object streams for both.
   */
  public int getMinSize(String alias) throws java.rmi.RemoteException
  {
      if (isLocal)
        {
          if(p4remote == null)
            {
              throw new java.rmi.NoSuchObjectException("");                
            }
          java.rmi.Remote remote = p4remote.delegate();
          try
            {
              DataSourceManager remoteInterface = null;
                try
                {
                  remoteInterface = (DataSourceManager)remote;
                }
                catch(ClassCastException rex)
                {
                  // The alias passes to reflection without replication.
                  Object[] params = new Object[] {alias};
                  Class[] paramTypes = new Class[] {java.lang.String.class};
                  Object result = null;
                  try
                  {
                    result = p4_invokeReflect(remote,"getMinSize",params,paramTypes);                                
                    // The boxed Integer from reflection is unboxed with intValue().
                    return ((java.lang.Integer)result).intValue();                  
                  }
                  catch (NoSuchMethodException nsme)
                  {
                    Throwable cause = nsme;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022",cause);                                
                    throw runtimeException;
                  }
                  catch (IllegalAccessException iae)
                  {
                    Throwable cause = iae;
                    java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024",cause);                  
                    throw runtimeException;
                  }
                  catch (InvocationTargetException ite)
                  {
                    Throwable cause = (Throwable) p4_replicate(ite.getTargetException());
                    if (cause instanceof java.rmi.RemoteException)
                    {
                      throw (java.rmi.RemoteException)cause;
                    }
                    else
                    {
                      java.lang.RuntimeException runtimeException = (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026",cause);                  
                      throw runtimeException;
                    }
                  }
                }
                // Direct call; the int needs no conversion.
                return remoteInterface.getMinSize(alias);
            }
            catch(java.lang.RuntimeException rex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMinSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method <getMinSize>"+rex.getMessage());
              throw rex;
            }
            catch (java.rmi.RemoteException ex)
            {
              P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMinSize>");
              P4Logger.getLocation().debugT(this.getClass()+" method<getMinSize>"+ex.getMessage());
              throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }

    com.sap.engine.services.rmi_p4.Call call = null;
    try
      {
        try
          {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
          {
              // true goes with the 4_ name because the alias uses the data output stream.
              call = p4_newCall("4_p4_getMinSize(java.lang.String)",true);                
          }
          else
          {
              call = p4_newCall("getMinSize(java.lang.String)");                    
          }
              
          // write arguments
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();          
                // Same alias encoding as in getInitSize: -1 for null, otherwise the byte count and
                // the UTF-8 bytes.
                if(alias == null)
                {
                  writeByteArray(dout,null);
                }
                else
                {
                  try
                  {
                    writeByteArray(dout,alias.getBytes("UTF-8"));
                  }
                  catch(java.io.UnsupportedEncodingException e)
                  {
                    throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
                }
              }
            else
            {
            com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
            }
                p4_invoke(call);
          
          // read return value
            com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
            com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              din = call.getDataResultStream();
              }
              else
              {
              in = call.getResultStream();
              }
          int _result = 0;
              if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
              {
              // The int is read as a primitive from the data result stream.
              _result = din.readInt();
              }
            else
            {
            _result = in.readInt();
            }
          return _result;
          }
        catch(NoSuchOperationException notSupportedOptimizations)
          {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
            {
              // Plain retry with the alias as an object and the int read from the object stream.
              call = p4_newCall("getMinSize(java.lang.String)");                        
              com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
            out.writeObject(alias);
                p4_invoke(call);
              com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
              in = call.getResultStream();
              int _result = 0;
              _result = in.readInt();
              return _result;
            }
            else
            {
              throw notSupportedOptimizations;
            }
          }
      }
      catch(java.rmi.RemoteException ex)
      {
        throw ex;
      }
      catch(java.lang.Exception tr)
      {
        P4Logger.getLocation().debugT(this.getClass()+"method <getMinSize> "+tr.getMessage());
      if(RuntimeException.class.isAssignableFrom(tr.getClass()))
      {
        throw (RuntimeException)tr;
      }
        else
      {
       throw (P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011",tr);
      }
      }
      finally
      {
        p4_done(call);
      }
  }

    /**
     * Forwards getMaxSize for a String name and returns an int, using the same encodings as
     * getInitSize and getMinSize. The remote code is nested three try blocks deep:
     * NoSuchOperationException is handled innermost, other failures are mapped in the middle, and
     * p4_done runs in the outermost finally.
     */
    public int getMaxSize(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            // A missing p4remote fails with NoSuchObjectException before anything else happens.
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        // The reflective result is cast to Integer and auto-unboxed by the int
                        // return type.
                        return (Integer) p4_invokeReflect(remote, "getMaxSize", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                // The direct call returns the delegate's int unchanged.
                return remoteInterface.getMaxSize(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getMaxSize>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getMaxSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getMaxSize>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // true goes with the 4_ name, whose String argument goes on the data
                        // output stream.
                        call = p4_newCall("4_p4_getMaxSize(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getMaxSize(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // A null name is written as -1; otherwise its UTF-8 byte count and then
                        // the bytes.
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    // The int result is read from the stream that matches the request mode.
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Plain retry: the name written as an object, the int read from the object
                        // result stream.
                        call = p4_newCall("getMaxSize(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getMaxSize> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                // Checked failures are wrapped under p4_0011; unchecked ones were rethrown with
                // their own type just above.
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                p4_done(call);
            }

        }
    }


       /**
        * Forwards getCurrentSize for a String name and returns an int, in the same form as
        * getMaxSize: UTF-8 bytes and a data-stream int under 4_p4_getCurrentSize, objects and an
        * object-stream int under the plain name, and a direct or reflective call locally.
        */
       public int getCurrentSize(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        // The boxed Integer from reflection is unboxed on return.
                        return (Integer) p4_invokeReflect(remote, "getCurrentSize", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                // The direct call's int is returned as is.
                return remoteInterface.getCurrentSize(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCurrentSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getCurrentSize>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCurrentSize>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getCurrentSize>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The optimized name is tried first when p4_getInfo() is non-null and
                        // reports support.
                        call = p4_newCall("4_p4_getCurrentSize(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getCurrentSize(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // Null name becomes the -1 marker; otherwise the byte count and UTF-8
                        // bytes are written.
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The int comes as a raw primitive from the data result stream.
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Plain retry when the receiver rejects 4_p4_getCurrentSize.
                        call = p4_newCall("getCurrentSize(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getCurrentSize> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                p4_done(call);
            }

        }
    }


       /**
        * Forwards getIncrementStep for a String name and returns an int. The structure and
        * encodings match getMaxSize and getCurrentSize, with 4_p4_getIncrementStep as the
        * optimized name.
        */
       public int getIncrementStep(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        // The reflective Integer is unboxed by the return.
                        return (Integer) p4_invokeReflect(remote, "getIncrementStep", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                // The direct call returns the delegate's int.
                return remoteInterface.getIncrementStep(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getIncrementStep>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getIncrementStep>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getIncrementStep>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getIncrementStep>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // true goes with the 4_ name and its data-stream argument.
                        call = p4_newCall("4_p4_getIncrementStep(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getIncrementStep(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // The name is written with the -1 marker for null, otherwise its length
                        // and UTF-8 bytes.
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The int is read from the data result stream in optimized mode.
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Plain retry with the object streams for both the name and the int.
                        call = p4_newCall("getIncrementStep(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getIncrementStep> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                p4_done(call);
            }

        }
    }


       /**
        * Forwards getUsedConnectionsCount for a String name and returns an int. It follows
        * getMaxSize: UTF-8 bytes and a data-stream int under 4_p4_getUsedConnectionsCount, objects
        * under the plain name, and a direct or reflective call locally.
        */
       public int getUsedConnectionsCount(java.lang.String name) throws java.rmi.RemoteException {
        if (isLocal) {
            if (p4remote == null) throw new NoSuchObjectException("");
            Remote remote = p4remote.delegate();
            try {
                DataSourceManager remoteInterface = null;
                try {
                    remoteInterface = (DataSourceManager) remote;
                } catch (ClassCastException rex) {
                    Object[] params = {name};
                    Class[] paramTypes = {String.class};
                    try {
                        // The reflective Integer result is unboxed by the int return type.
                        return (Integer) p4_invokeReflect(remote, "getUsedConnectionsCount", params, paramTypes);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if (target instanceof RemoteException) {
                            throw (RemoteException) target;
                        }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
                
                // Direct call; the int is returned unchanged.
                return remoteInterface.getUsedConnectionsCount(name);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsedConnectionsCount>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getUsedConnectionsCount>" + rex.getMessage());
                throw rex;
            } catch (RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsedConnectionsCount>");
                P4Logger.getLocation().debugT(this.getClass() + " method<getUsedConnectionsCount>" + ex.getMessage());
                throw (RemoteException) p4_replicate(ex);
            }
        } else {
            com.sap.engine.services.rmi_p4.Call call = null;
            try {
              try {
                try {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // true goes with the 4_ name because the name goes on the data output
                        // stream.
                        call = p4_newCall("4_p4_getUsedConnectionsCount(java.lang.String)", true);
                    } else {
                        call = p4_newCall("getUsedConnectionsCount(java.lang.String)");
                    };
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        // -1 marks a null name; otherwise the UTF-8 byte count and bytes follow.
                        if (name == null) {
                            writeByteArray(dout, null);
                        } else {
                            try {
                              writeByteArray(dout, name.getBytes("UTF-8"));
                            } catch (UnsupportedEncodingException e ) {
      				throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
    			    }
                        };
                    } else {
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    };
                    p4_invoke(call);
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        din = call.getDataResultStream();
                    } else {
                        in = call.getResultStream();
                    };
                    int _result = 0;
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // The count is read as a primitive int from the data result stream.
                        _result =  din.readInt();
                    } else {
                        _result =  in.readInt();
                    }
                return _result;
                }
                catch (NoSuchOperationException notSupportedOptimizations) {
                    if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                        // Plain retry when the receiver rejects the 4_ name.
                        call = p4_newCall("getUsedConnectionsCount(java.lang.String)");
                            P4ObjectOutput out = call.getOutputStream();
                            out.writeObject(name);
                            p4_invoke(call);
                            P4ObjectInput in = null;
                            in = call.getResultStream();
                            int _result = 0;
                            _result =  in.readInt();
                        return _result;
                    } else {
                        throw notSupportedOptimizations;
                    }
                }
              } catch (RemoteException ex) {
                throw ex;
              } catch (Exception tr) {
                P4Logger.getLocation().debugT(this.getClass() + "method <getUsedConnectionsCount> " + tr.getMessage());

                if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
                    throw (RuntimeException) tr;
                }
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
              }
            } finally {
                p4_done(call);
            }

        }
    }

  /**
   * Forwards getJDBCComponents for one String and returns a JDBCComponents. Under
   * 1_p4_getJDBCComponents the String goes as UTF-8 bytes on the data output stream, but in both
   * modes the result is read as a serialized object. Locally the result is replicated and narrowed
   * on both the direct and the reflective path.
   */
  public JDBCComponents getJDBCComponents(String _param0) throws RemoteException
  {  
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");         
      }
      Remote remote = p4remote.delegate();
      try
      {    
        DataSourceManager remoteInterface = null;
        try
        {
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          // The String argument is passed to reflection without replication.
          Object[] params = new Object[1];
          params[0] = _param0; 
          Class[] p = new Class[1];
          p[0] = String.class;
          try
          {
            // The reflective result is replicated and narrowed to JDBCComponents.
            return  (JDBCComponents)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getJDBCComponents", params, p)), JDBCComponents.class);
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        // The direct result gets the same replication and narrowing before it is returned.
        return (JDBCComponents)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getJDBCComponents(_param0)), JDBCComponents.class);
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getJDBCComponents>");
        P4Logger.getLocation().debugT(getClass() + " method <getJDBCComponents>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getJDBCComponents>");
        P4Logger.getLocation().debugT(getClass() + " method<getJDBCComponents>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }  

    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // true goes with the 1_ name, whose argument goes on the data output stream.
          call = p4_newCall("1_p4_getJDBCComponents(java.lang.String)", true);
        }
        else
        {
          call = p4_newCall("getJDBCComponents(java.lang.String)");
        }
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          DataOptOutputStream dout = call.getDataOutputStream();
          // Null is written as the -1 marker; any other String as its byte count and UTF-8 bytes.
          if (_param0 == null) {
            writeByteArray(dout, null);
          } else {
            try
            {
              writeByteArray(dout, _param0.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e)
            {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        }
        else
        {
          P4ObjectOutput out = call.getOutputStream();          
          out.writeObject(_param0);
        }
        
        p4_invoke(call);
        // The reply is read from the object result stream in both modes.
        P4ObjectInput in = null;
        in = call.getResultStream();
        JDBCComponents _result = null;
        // Cast to JDBCComponents first; narrow only when the cast throws.
        Object obj = in.readObject();
        try
        {
          _result = (JDBCComponents)obj;
        }
        catch (ClassCastException ex)
        {
          _result = (JDBCComponents)P4ObjectBroker.init().narrow(obj, JDBCComponents.class);
        }
        return _result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
        {
          // Plain retry with an object-encoded String.
          call = p4_newCall("getJDBCComponents(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();          
          out.writeObject(_param0);
          
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          JDBCComponents _result = null;
          Object obj = in.readObject();
          try
          {
            _result = (JDBCComponents)obj;
          }
          catch (ClassCastException ex)
          {
            _result = (JDBCComponents)P4ObjectBroker.init().narrow(obj, JDBCComponents.class);
          }
          return _result;
        }
        throw notSupportedOptimizations;
      }
    }    
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <getJDBCComponents> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  /**
   * Forwards getAvailableDataSourceProperties with one settings object and returns a List. Locally
   * the argument is replicated and narrowed on the way in, and the List is replicated and narrowed
   * on the way out. Remotely only the plain signature exists, so there is no optimization check,
   * no data stream and no NoSuchOperationException retry.
   */
  public List getAvailableDataSourceProperties(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings _param0) throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");        
      }
      Remote remote = p4remote.delegate();
      try
      {
        DataSourceManager remoteInterface = null;
        // This pair replicates the argument for the direct call only.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          // The settings object and then its Class are replicated through the inner pair.
          params[0] = p4_replicateWithStreams(inn,outt,_param0); 
          Class[] p = new Class[1];
          p[0] = (Class)p4_replicateWithStreams(inn,outt,SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
          try
          {
            // The reflective result is replicated and narrowed to List.
            return (List)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"getAvailableDataSourceProperties", params, p)), List.class);
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        // Both directions are replicated here: the argument before the call, narrowed to the
        // settings type, and the List result after it.
        return (List)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAvailableDataSourceProperties((SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1,out1,_param0), SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class))), List.class);
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAvailableDataSourceProperties>");
        P4Logger.getLocation().debugT(getClass() + " method <getAvailableDataSourceProperties>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAvailableDataSourceProperties>");
        P4Logger.getLocation().debugT(getClass() + " method<getAvailableDataSourceProperties>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try
    {
      try
      {
        // The plain name is the only one this method uses, whatever p4_getInfo() reports.
        call = p4_newCall("getAvailableDataSourceProperties(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(_param0);
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        List _result = null;
        // The List arrives as one serialized object, cast or narrowed when the cast throws.
        Object obj = in.readObject();
        try
        {
          _result = (List)obj;
        }
        catch (ClassCastException ex)
        {
          _result = (List)P4ObjectBroker.init().narrow(obj, List.class);
        }
        return _result;
      }
      catch (RemoteException ex)
      {
        throw ex;
      }
      catch (Exception tr)
      {
        P4Logger.getLocation().debugT(getClass() + "method <getAvailableDataSourceProperties> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException)tr;
        }
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
      }
    }
    finally{
      p4_done(call);
    }
  }

  /**
   * Forwards pingDataSourceConnection with one settings object and returns a long. The settings
   * object is replicated locally and serialized remotely in both modes. The long is read with
   * readLong from the data result stream under 2_p4_pingDataSourceConnection, or from the object
   * result stream under the plain name.
   */
  public long pingDataSourceConnection(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings _param0) throws RemoteException
  {
    if (isLocal)
    {
      if (p4remote == null) {
        throw new NoSuchObjectException("");        
      }
      Remote remote = p4remote.delegate();
      try
      {
        DataSourceManager remoteInterface = null;
        // This pair serves only the direct call.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        } 
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          // The settings object and then its Class go through the inner replication pair.
          params[0] = p4_replicateWithStreams(inn,outt,_param0); 
          Class[] p = new Class[1];
          p[0] = (Class)p4_replicateWithStreams(inn,outt,SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class);
          try
          {
            // Reflection returns the long boxed as a Long, which is cast and unboxed with
            // longValue().
            return  ((Long)p4_invokeReflect(remote,"pingDataSourceConnection", params, p)).longValue();
          } catch (NoSuchMethodException nsme)
          {   
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae)
          {    
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);   
          } catch (InvocationTargetException ite)
          {
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException)target;
            }
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
        } 
        // The argument is replicated and narrowed for the direct call; the long result needs no
        // conversion.
        return  remoteInterface.pingDataSourceConnection((SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1,out1,_param0), SAP_ITSAMJ2eeJDBCCustomDataSourceSettings.class));
      } 
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <pingDataSourceConnection>");
        P4Logger.getLocation().debugT(getClass() + " method <pingDataSourceConnection>" + rex.getMessage());
        throw rex;
      }
      catch (RemoteException ex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <pingDataSourceConnection>");
        P4Logger.getLocation().debugT(getClass() + " method<pingDataSourceConnection>" + ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // false goes with the 2_ name because the argument stays on the object output stream.
          call = p4_newCall("2_p4_pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)",false);
        }
        else {
          call = p4_newCall("pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
        }
        P4ObjectOutput out = call.getOutputStream();

        // The settings object is written with writeObject in both modes.
        out.writeObject(_param0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        }
        else {
          in = call.getResultStream();
        }
        // 0L is only a starting value; the readLong that matches the mode replaces it.
        long _result = 0L;
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // In optimized mode the long is a raw primitive on the data result stream.
          _result = din.readLong();
        }
        else {
          _result = in.readLong();
        }
        return _result;
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // Plain retry with the object written again and the long read from the object result
          // stream.
          call = p4_newCall("pingDataSourceConnection(com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings)");
          P4ObjectOutput out = call.getOutputStream();

          out.writeObject(_param0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          
          long _result = 0L;
          
          _result = in.readLong();
          return _result;
        }
        throw notSupportedOptimizations;
      }
    }
    catch (RemoteException ex)
    {
      throw ex;
    }
    catch (Exception tr)
    {
      P4Logger.getLocation().debugT(getClass() + "method <pingDataSourceConnection> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  /**
   * Forwards registerManagementListener with one listener and returns nothing. This method
   * declares no RemoteException, so every failure leaves as an unchecked exception. A missing
   * target or a failing delegate() becomes a p4_0020 P4RuntimeException, and any remote failure is
   * wrapped rather than rethrown.
   */
  public void registerManagementListener(ManagementListener _param0)
  {
    if (isLocal)
    {
      // With no p4remote the method throws a P4RuntimeException coded p4_0020 instead of
      // NoSuchObjectException, because a checked exception cannot be declared here.
      if (p4remote == null)
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
      Remote remote;
      try {
        // A NoSuchObjectException from delegate() is wrapped under the same p4_0020 code.
        remote = p4remote.delegate();
      } catch (NoSuchObjectException nso) {
        throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
      }
      try
      {
        DataSourceManager remoteInterface = null;
        // This pair replicates the listener for the direct call only.
        ReplicateOutputStream out1 = p4_getReplicateOutput();
        ReplicateInputStream inn1 = p4_getReplicateInput(out1);
        try
        {
          remoteInterface = (DataSourceManager)remote;
        }
        catch (ClassCastException rex)
        {
          ReplicateOutputStream outt = p4_getReplicateOutput();
          ReplicateInputStream inn = p4_getReplicateInput(outt);
          Object[] params = new Object[1];
          // The listener and then its Class are replicated through the inner pair.
          params[0] = p4_replicateWithStreams(inn, outt, _param0);
          Class[] p = new Class[1];
          p[0] = ((Class)p4_replicateWithStreams(inn, outt, ManagementListener.class));
          try
          {
            // The reflective call's result is ignored; on success control reaches the return after
            // the catch blocks.
            p4_invokeReflect(remote, "registerManagementListener", params, p);
          }
          catch (NoSuchMethodException nsme)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          }
          catch (IllegalAccessException iae)
          {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
          }
          catch (InvocationTargetException ite)
          {
            // The target's exception is replicated and then wrapped under p4_0026 whatever its
            // type, including a RemoteException, since none can be declared.
            Throwable target = (Throwable)p4_replicate(ite.getTargetException());
            
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
          }
          return;
        }
        // The replicated listener is narrowed back to ManagementListener before the delegate
        // receives it.
        remoteInterface.registerManagementListener((ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(inn1, out1, _param0), ManagementListener.class));
        return;
      }
      catch (RuntimeException rex)
      {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
        P4Logger.getLocation().debugT(getClass() + " method <registerManagementListener>" + rex.getMessage());
        throw rex;
      }
    }
    // Remote path, reached only when isLocal is false because the block above returns or throws.
    Call call = null;
    try
    {
      try
      {
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          // false goes with the 2_ name because the listener is written with writeObject.
          call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
        }
        else {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
        }
        P4ObjectOutput out = call.getOutputStream();

        // The listener is serialized as an object in both modes.
        out.writeObject(_param0);
        p4_invoke(call);
        DataOptInputStream din = null;
        P4ObjectInput in = null;
        // The result stream for the mode is opened; nothing is read because the method is void.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          din = call.getDataResultStream();
        }
        else
        {
          in = call.getResultStream();
        }
      }
      catch (NoSuchOperationException notSupportedOptimizations)
      {
        // Plain retry when the receiver does not know the 2_ name.
        if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
          call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(_param0);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        }
        else
        {
          throw notSupportedOptimizations;
        }
      }
    }
    catch (Exception tr)
    {
      // With no separate RemoteException catch, a RemoteException from p4_invoke is checked and so
      // is wrapped under p4_0011, like any other checked failure.
      P4Logger.getLocation().debugT(getClass() + "method <registerManagementListener> " + tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    }
    finally
    {
      p4_done(call);
    }
  }

  
  /**
   * Reads one byte array written in the length-prefixed format: an int count, then that many
   * bytes. A count of -1 yields null and 0 yields an empty array. Any other negative count skips
   * the read and returns the still-null buffer.
   */
  public byte[] readByteArray(P4ObjectInput in, int length)
    throws IOException
  {
    byte[] buffer = null;
    try
    {
      // The first int on the stream is the length prefix written by writeByteArray.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0)
        return new byte[0];
      // Only a positive length allocates a buffer and reads bytes; a count below -1 falls through
      // to return null.
      if (byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // A single read may return fewer bytes than requested, so the loop continues until the
        // buffer is full. Example: with a 10-byte buffer and a first read of 4 bytes, the second
        // read asks for 6 starting at offset 4. A read of -1 before the buffer is full fails with
        // EOFException.
        while ((readed != -1) && (offset < byteArrayLength))
        {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    }
    catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Reads one length-prefixed byte array from a data stream, the form used by every optimized
   * String result in this class. Example: the int 3 followed by three bytes yields a three-element
   * array, which the callers decode as UTF-8. A length of -1 gives null, 0 gives an empty array,
   * and any other negative length gives null.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException
  {
    byte[] buffer = null;
    try
    {
      // The length prefix comes first, exactly as writeByteArray produced it.
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1)
        return null;
      if (byteArrayLength == 0)
        return new byte[0];
      if (byteArrayLength > 0)
      {
        // Allocates exactly the announced length, so the array returned is full-sized and the loop
        // below fills it.
        buffer = new byte[byteArrayLength];
        int offset = 0;
        int readed = 0;
        // Loops until offset reaches the length, because one read call may deliver fewer bytes
        // than asked for. A read returning -1 before the buffer is full throws EOFException
        // instead of returning a partial array.
        while ((readed != -1) && (offset < byteArrayLength))
        {
          // Each read asks only for the bytes still missing, starting at the current offset.
          readed = in.read(buffer, offset, byteArrayLength - offset);
          if (readed == -1) {
            throw new java.io.EOFException();
          }
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe)
    {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Writes a byte array in the format readByteArray expects: -1 alone for null, 0 alone for an
   * empty array, otherwise the length followed by the bytes. Example: a 3-byte array becomes the
   * int 3 and then those 3 bytes. The optimized String arguments in this class pass their UTF-8
   * bytes through this method.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data)
    throws IOException
  {
    try
    {
      // The -1 marker keeps null distinct from an empty array, which is written as 0 on the next
      // branch.
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        // The length goes first so that the reader knows how many bytes to wait for.
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe)
    {
      // A write failure is logged and rethrown unchanged.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
  
  /**
   * Writes the same length-prefixed format to a P4ObjectOutput, giving -1 for null, 0 for an empty
   * array, or the length followed by the bytes written in one call. The byte layout matches the
   * data-stream version, so readByteArray reads either one back.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      // A write failure is logged with this stub's string form and rethrown as the same
      // IOException.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }
}
