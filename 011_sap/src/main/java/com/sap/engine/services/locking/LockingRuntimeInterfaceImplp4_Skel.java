/*
 * Server-side dispatcher for remote calls on the locking runtime. A caller names an operation by
 * its index in the operations table. dispatch then reads that operation's arguments from the
 * request, calls the matching method on the delegate implementation, and writes any return value
 * to the reply. Most methods appear twice in the table, once under the plain signature and once
 * under a prefixed twin; both call the same delegate method, but several twins move arguments,
 * results or both over the DataOptInputStream/DataOptOutputStream pair instead of the object
 * streams. On that data path, strings travel as length-prefixed byte arrays read by readByteArray
 * and decoded as UTF-8, while object-path arguments are read with readObject and cast, falling
 * back to the broker's narrow. The writeByteArray overloads emit the same length-prefixed layout
 * that readByteArray consumes.
 */
package com.sap.engine.services.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The operation and interface tables are static and shared by all instances; each dispatch call
 * works only with local variables and delegate(), so no request state is kept in fields between
 * calls.
 */
public class LockingRuntimeInterfaceImplp4_Skel extends P4RemoteObject
    implements SkeletonOpt, Remote {

    /**
     * Logger named after the runtime class of the instance, so a subclass would log under its own
     * name; the byte-array helpers below report through P4Logger instead.
     */
    Logger stubLogger = Logger.getLogger(getClass().getName());

    /**
     * Each position in this table is the opnum that dispatch switches on: index 0 is
     * getTimeStatisticsEntries(), index 16 is getLockDetails(java.util.Properties) and index 34 is
     * the last unlock twin. Inserting, removing or reordering an entry shifts every later index
     * out of step with the case labels. getLockDetails is the only signature without a prefixed
     * twin, which is why the pairs after it start on odd indices, for example 17 and 18 for lock.
     */
    private static final Operation[] operations = {
                                                      new Operation("getTimeStatisticsEntries()"),
                                                      new Operation("1_p4_getTimeStatisticsEntries()"),
                                                      new Operation("runTests(boolean,boolean)"),
                                                      new Operation("1_p4_runTests(boolean,boolean)"),
                                                      new Operation("getAdministrativeLocking()"),
                                                      new Operation("1_p4_getAdministrativeLocking()"),
                                                      new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
                                                      new Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
                                                      new Operation("unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)"),
                                                      new Operation("4_p4_unlockAllCumulativeCounts(java.lang.String,java.lang.String,java.lang.String,char)"),
                                                      new Operation("unlockAll(java.lang.String,boolean)"),
                                                      new Operation("4_p4_unlockAll(java.lang.String,boolean)"),
                                                      new Operation("unlockAllGeneric(java.lang.String,boolean)"),
                                                      new Operation("4_p4_unlockAllGeneric(java.lang.String,boolean)"),
                                                      new Operation("getLockingContext()"),
                                                      new Operation("1_p4_getLockingContext()"),
                                                      new Operation("getLockDetails(java.util.Properties)"),
                                                      new Operation("lock(java.lang.String,java.lang.String,java.lang.String,char)"),
                                                      new Operation("4_p4_lock(java.lang.String,java.lang.String,java.lang.String,char)"),
                                                      new Operation("enableServerLogging()"),
                                                      new Operation("4_p4_enableServerLogging()"),
                                                      new Operation("disableTimeStatistics()"),
                                                      new Operation("4_p4_disableTimeStatistics()"),
                                                      new Operation("enableTimeStatistics()"),
                                                      new Operation("4_p4_enableTimeStatistics()"),
                                                      new Operation("getLocks(java.lang.String,java.lang.String,java.lang.String)"),
                                                      new Operation("1_p4_getLocks(java.lang.String,java.lang.String,java.lang.String)"),
                                                      new Operation("genericLockOp(java.util.Properties)"),
                                                      new Operation("2_p4_genericLockOp(java.util.Properties)"),
                                                      new Operation("resetTimeStatistics()"),
                                                      new Operation("4_p4_resetTimeStatistics()"),
                                                      new Operation("disableServerLogging()"),
                                                      new Operation("4_p4_disableServerLogging()"),
                                                      new Operation("unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)"),
                                                      new Operation("4_p4_unlock(java.lang.String,java.lang.String,java.lang.String,char,boolean)")
    };

    /**
     * Returns the shared static array itself rather than a copy, so a caller that replaces an
     * element changes it for every instance.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Fully qualified name of the remote interface this skeleton serves, handed out as the shared
     * array by getImplemntsObjects.
     */
    private static final String[] _implements = {
        "com.sap.engine.services.locking.LockingRuntimeInterface"
    };

    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Runs one remote call. opnum selects the operation by its index in operations, arguments are
     * read in declaration order from the stream that case uses, the delegate method is called, and
     * any result is written to the object output stream and flushed. For example, opnum 26 reads
     * three length-prefixed UTF-8 strings from the data stream, passes them to getLocks and writes
     * the returned Properties[] as one object. An opnum outside 0 to 34 matches no case, so the
     * method returns without reading, calling the delegate or obtaining an output stream.
     */
    public void dispatch(Remote obj, Dispatch disp, int opnum) throws Exception {

        // The delegate must be a LockingRuntimeInterfaceImpl; any other type fails this cast with
        // ClassCastException before any byte of the request is read.
        LockingRuntimeInterfaceImpl _impl = (LockingRuntimeInterfaceImpl)delegate();

        // Both request streams are fetched up front whatever the opnum. Each case reads only from
        // the one its wire format uses, and it must read arguments in the same order the caller
        // wrote them.
        P4ObjectInput _param_in = disp.getInputStream();

        // Carries primitives and length-prefixed byte arrays for the data-path cases; strings on
        // this stream are never read with readObject.
        DataOptInputStream _data_in         = disp.getDataInputStream();

        // Raw objects from readObject are held here before being cast; only object-path cases fill
        // them, up to three for the three-string signatures.
        Object                 obj0 = null;
        Object                 obj1 = null;
        Object                 obj2 = null;
        // Each matched case obtains exactly one of these two reply streams; both stay null when no
        // case matches.
        P4ObjectOutput         _result_out = null;
        DataOptOutputStream _data_out = null;
        switch (opnum) {
            // resetTimeStatistics, plain form: no arguments and no result. The object output
            // stream is obtained only after the call, so an exception from the delegate propagates
            // before any reply stream is requested.
            case 29:
                try {
                    _impl.resetTimeStatistics();
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    // Rethrown unchanged, as in every case, so the caller of dispatch sees the
                    // original exception type from reading, narrowing or the delegate.
                    throw ex;
                }
                break;
            // Twin of case 29: same call, but the reply side obtains the data output stream.
            case 30:
                try {
                    _impl.resetTimeStatistics();
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // Twin of case 14 and identical to it, since there are no arguments to read. Both
            // write the LockingContext as a single object and flush it before dispatch returns.
            case 15:
                try {
                    LockingContext _result = _impl.getLockingContext();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getLockingContext, plain form; no null check precedes writeObject, so whatever the
            // delegate returns is handed on as is.
            case 14:
                try {
                    LockingContext _result = _impl.getLockingContext();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // genericLockOp, plain form: one Properties argument read as an object over the object
            // stream, and no result.
            case 27:
                try {
                    obj0 = _param_in.readObject();
                    Properties _param0;
                    try {
                        // The direct cast succeeds when the stream yields a Properties instance,
                        // and a null argument also passes it unchanged; narrow is tried only when
                        // this cast throws.
                        _param0 = (Properties)obj0;
                    } catch (ClassCastException _cce) {
                        // The broker from P4ObjectBroker.init() is asked to narrow the same object
                        // to Properties. Its result is cast again, so a value of the wrong type
                        // still ends in ClassCastException.
                        _param0 = (Properties)P4ObjectBroker.init().narrow(obj0, Properties.class);
                    }
                    _impl.genericLockOp(_param0);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // enableTimeStatistics, plain form: no arguments or result; the object output stream
            // is obtained after the call succeeds.
            case 23:
                try {
                    _impl.enableTimeStatistics();
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }


                break;
            // Twin of case 23: same call, with the data output stream on the reply side.
            case 24:
                try {
                    _impl.enableTimeStatistics();
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }


                break;
            // disableServerLogging, plain form: no arguments or result, object output stream on
            // the reply side.
            case 31:
                try {
                    _impl.disableServerLogging();
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAll data-path twin: the String arrives as a length-prefixed byte array and the
            // boolean as a raw primitive, both from the data stream and in that order. The reply
            // side uses the data output stream.
            case 11:
                try {
                    String _param0 = null;
                    // readByteArray returns null for a length marker of -1, so a null String sent
                    // by the caller reaches the delegate as null.
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            // The charset is named by a string here, which forces the checked
                            // UnsupportedEncodingException to be handled.
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // The checked encoding exception becomes the unchecked
                            // UnsupportedCharsetException; its constructor argument is the text
                            // that getCharsetName and getMessage report.
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // Read after the string because the caller writes the length-prefixed bytes
                    // first; swapping the two reads would misinterpret the stream.
                    boolean _param1 = _data_in.readBoolean();
                    _impl.unlockAll(_param0, _param1);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAllGeneric, plain form: the String is read as an object and cast, then the
            // boolean is read from the same object stream.
            case 12:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    boolean _param1 = _param_in.readBoolean();
                    _impl.unlockAllGeneric(_param0, _param1);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // Twin of case 0 and identical to it: no arguments, and the Properties[] from the
            // delegate is written as one object and flushed.
            case 1:
                try {
                    Properties[] _result = _impl.getTimeStatisticsEntries();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getTimeStatisticsEntries, plain form; the whole array goes out through a single
            // writeObject call.
            case 0:
                try {
                    Properties[] _result = _impl.getTimeStatisticsEntries();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getLockDetails, the only operation without a twin: one Properties argument in and
            // one Properties result out, both over the object streams.
            case 16:
                try {
                    obj0 = _param_in.readObject();
                    Properties _param0;
                    try {
                        _param0 = (Properties)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (Properties)P4ObjectBroker.init().narrow(obj0, Properties.class);
                    }
                    Properties _result = _impl.getLockDetails(_param0);
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // runTests, plain form: two booleans read from the object stream, the first before the
            // second, and the TestResult[] written back as one object.
            case 2:
                try {
                    boolean _param0 = _param_in.readBoolean();
                    boolean _param1 = _param_in.readBoolean();
                    TestResult[] _result = _impl.runTests(_param0,
                                                          _param1);
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // runTests twin: the two booleans come from the data stream, but the TestResult[]
            // still goes back over the object output stream, so this case mixes the two paths.
            case 3:
                try {
                    boolean _param0 = _data_in.readBoolean();
                    boolean _param1 = _data_in.readBoolean();
                    TestResult[] _result = _impl.runTests(_param0,
                                                          _param1);
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // registerManagementListener twin: the listener is still read as an object and cast or
            // narrowed, but the reply side uses the data output stream, the reverse mix of case 3.
            case 7:
                try {
                    obj0 = _param_in.readObject();
                    ManagementListener _param0;
                    try {
                        _param0 = (ManagementListener)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (ManagementListener)P4ObjectBroker.init().narrow(obj0, ManagementListener.class);
                    }
                    _impl.registerManagementListener(_param0);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // lock, plain form: three Strings, each read and then cast or narrowed in turn,
            // followed by the char; the four values reach the delegate in read order.
            case 17:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    obj1 = _param_in.readObject();
                    String _param1;
                    try {
                        _param1 = (String)obj1;
                    } catch (ClassCastException _cce) {
                        _param1 = (String)P4ObjectBroker.init().narrow(obj1, String.class);
                    }
                    obj2 = _param_in.readObject();
                    String _param2;
                    try {
                        _param2 = (String)obj2;
                    } catch (ClassCastException _cce) {
                        _param2 = (String)P4ObjectBroker.init().narrow(obj2, String.class);
                    }
                    // The char follows the three objects in the request, so it must be read only
                    // after all three readObject calls.
                    char _param3 = _param_in.readChar();
                    _impl.lock(_param0,
                               _param1,
                               _param2,
                               _param3);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // genericLockOp twin, with the same mix as case 7: the Properties argument is read
            // from the object stream and the reply uses the data output stream.
            case 28:
                try {
                    obj0 = _param_in.readObject();
                    Properties _param0;
                    try {
                        _param0 = (Properties)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (Properties)P4ObjectBroker.init().narrow(obj0, Properties.class);
                    }
                    _impl.genericLockOp(_param0);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // disableTimeStatistics twin: no arguments or result, and the data output stream on
            // the reply side.
            case 22:
                try {
                    _impl.disableTimeStatistics();
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // disableServerLogging twin: same call as case 31, with the data output stream on the
            // reply side.
            case 32:
                try {
                    _impl.disableServerLogging();
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getAdministrativeLocking, plain form: no arguments, and the AdministrativeLocking
            // result written as one object and flushed.
            case 4:
                try {
                    AdministrativeLocking _result = _impl.getAdministrativeLocking();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // Twin of case 4 and identical to it, because a no-argument call with an object result
            // leaves nothing to move to the data path.
            case 5:
                try {
                    AdministrativeLocking _result = _impl.getAdministrativeLocking();
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // registerManagementListener, plain form: the listener is read as an object, cast or
            // narrowed to ManagementListener, and the reply uses the object output stream.
            case 6:
                try {
                    obj0 = _param_in.readObject();
                    ManagementListener _param0;
                    try {
                        _param0 = (ManagementListener)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (ManagementListener)P4ObjectBroker.init().narrow(obj0, ManagementListener.class);
                    }
                    _impl.registerManagementListener(_param0);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getLocks, plain form: three Strings via readObject with a cast or narrow each, and
            // the Properties[] result written as one object.
            case 25:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    obj1 = _param_in.readObject();
                    String _param1;
                    try {
                        _param1 = (String)obj1;
                    } catch (ClassCastException _cce) {
                        _param1 = (String)P4ObjectBroker.init().narrow(obj1, String.class);
                    }
                    obj2 = _param_in.readObject();
                    String _param2;
                    try {
                        _param2 = (String)obj2;
                    } catch (ClassCastException _cce) {
                        _param2 = (String)P4ObjectBroker.init().narrow(obj2, String.class);
                    }
                    Properties[] _result = _impl.getLocks(_param0,
                                                          _param1,
                                                          _param2);
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // disableTimeStatistics, plain form: no arguments or result, object output stream on
            // the reply side.
            case 21:
                try {
                    _impl.disableTimeStatistics();
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // getLocks twin: the three Strings come from the data stream as length-prefixed UTF-8
            // bytes, each keeping a null as null, while the Properties[] result still goes out
            // over the object stream.
            case 26:
                try {
                    String _param0 = null;
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // The second and third strings repeat the same read-then-decode step and must
                    // be consumed in the order the caller wrote them.
                    String _param1 = null;
                    byte[] __obj1 = readByteArray(_data_in);
                    if (__obj1 == null) {
                        _param1 = null;
                    } else {
                        try {
                            _param1 = new String(__obj1, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param2 = null;
                    byte[] __obj2 = readByteArray(_data_in);
                    if (__obj2 == null) {
                        _param2 = null;
                    } else {
                        try {
                            _param2 = new String(__obj2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    Properties[] _result = _impl.getLocks(_param0,
                                                          _param1,
                                                          _param2);
                    _result_out = disp.getOutputStream();
                    _result_out.writeObject(_result);
                    _result_out.flush();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAll, plain form: the String is read as an object and cast or narrowed, then
            // the boolean is read from the object stream.
            case 10:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    boolean _param1 = _param_in.readBoolean();
                    _impl.unlockAll(_param0, _param1);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlock twin: three length-prefixed strings, then a char and a boolean, all from the
            // data stream, with a data-stream reply.
            case 34:
                try {
                    String _param0 = null;
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param1 = null;
                    byte[] __obj1 = readByteArray(_data_in);
                    if (__obj1 == null) {
                        _param1 = null;
                    } else {
                        try {
                            _param1 = new String(__obj1, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param2 = null;
                    byte[] __obj2 = readByteArray(_data_in);
                    if (__obj2 == null) {
                        _param2 = null;
                    } else {
                        try {
                            _param2 = new String(__obj2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // The char and the boolean follow the three byte arrays and are read as raw
                    // primitives from the same data stream.
                    char _param3 = _data_in.readChar();
                    boolean _param4 = _data_in.readBoolean();
                    _impl.unlock(_param0,
                                 _param1,
                                 _param2,
                                 _param3,
                                 _param4);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // enableServerLogging, plain form: no arguments or result, object output stream on the
            // reply side.
            case 19:
                try {
                    _impl.enableServerLogging();
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAllCumulativeCounts twin: three length-prefixed UTF-8 strings and then a char
            // from the data stream, with a data-stream reply.
            case 9:
                try {
                    String _param0 = null;
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param1 = null;
                    byte[] __obj1 = readByteArray(_data_in);
                    if (__obj1 == null) {
                        _param1 = null;
                    } else {
                        try {
                            _param1 = new String(__obj1, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param2 = null;
                    byte[] __obj2 = readByteArray(_data_in);
                    if (__obj2 == null) {
                        _param2 = null;
                    } else {
                        try {
                            _param2 = new String(__obj2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    // The char comes last, after all three byte arrays have been fully consumed.
                    char _param3 = _data_in.readChar();
                    _impl.unlockAllCumulativeCounts(_param0,
                                                    _param1,
                                                    _param2,
                                                    _param3);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAllCumulativeCounts, plain form: three Strings read as objects and cast or
            // narrowed, then the char from the object stream.
            case 8:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    obj1 = _param_in.readObject();
                    String _param1;
                    try {
                        _param1 = (String)obj1;
                    } catch (ClassCastException _cce) {
                        _param1 = (String)P4ObjectBroker.init().narrow(obj1, String.class);
                    }
                    obj2 = _param_in.readObject();
                    String _param2;
                    try {
                        _param2 = (String)obj2;
                    } catch (ClassCastException _cce) {
                        _param2 = (String)P4ObjectBroker.init().narrow(obj2, String.class);
                    }
                    char _param3 = _param_in.readChar();
                    _impl.unlockAllCumulativeCounts(_param0,
                                                    _param1,
                                                    _param2,
                                                    _param3);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlockAllGeneric twin: a length-prefixed string and a boolean from the data stream,
            // with a data-stream reply.
            case 13:
                try {
                    String _param0 = null;
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    boolean _param1 = _data_in.readBoolean();
                    _impl.unlockAllGeneric(_param0, _param1);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // unlock, plain form: three Strings cast or narrowed from objects, then a char and a
            // boolean from the object stream, in the parameter order of unlock.
            case 33:
                try {
                    obj0 = _param_in.readObject();
                    String _param0;
                    try {
                        _param0 = (String)obj0;
                    } catch (ClassCastException _cce) {
                        _param0 = (String)P4ObjectBroker.init().narrow(obj0, String.class);
                    }
                    obj1 = _param_in.readObject();
                    String _param1;
                    try {
                        _param1 = (String)obj1;
                    } catch (ClassCastException _cce) {
                        _param1 = (String)P4ObjectBroker.init().narrow(obj1, String.class);
                    }
                    obj2 = _param_in.readObject();
                    String _param2;
                    try {
                        _param2 = (String)obj2;
                    } catch (ClassCastException _cce) {
                        _param2 = (String)P4ObjectBroker.init().narrow(obj2, String.class);
                    }
                    char _param3 = _param_in.readChar();
                    boolean _param4 = _param_in.readBoolean();
                    _impl.unlock(_param0,
                                 _param1,
                                 _param2,
                                 _param3,
                                 _param4);
                    _result_out = disp.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // lock twin: three length-prefixed UTF-8 strings and a char from the data stream, with
            // a data-stream reply.
            case 18:
                try {
                    String _param0 = null;
                    byte[] __obj0 = readByteArray(_data_in);
                    if (__obj0 == null) {
                        _param0 = null;
                    } else {
                        try {
                            _param0 = new String(__obj0, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param1 = null;
                    byte[] __obj1 = readByteArray(_data_in);
                    if (__obj1 == null) {
                        _param1 = null;
                    } else {
                        try {
                            _param1 = new String(__obj1, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    String _param2 = null;
                    byte[] __obj2 = readByteArray(_data_in);
                    if (__obj2 == null) {
                        _param2 = null;
                    } else {
                        try {
                            _param2 = new String(__obj2, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                        }
                    }
                    char _param3 = _data_in.readChar();
                    _impl.lock(_param0,
                               _param1,
                               _param2,
                               _param3);
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            // enableServerLogging twin: same call as case 19, with the data output stream on the
            // reply side.
            case 20:
                try {
                    _impl.enableServerLogging();
                    _data_out = disp.getDataOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
        }
    }

    /**
     * Method for reading byte arrays from stream.
     *
     * @param in the input stream
     * @param length not used
     *
     * @return byte array
     *
     * @throws java.io.IOException
     */
    public byte[] readByteArray(P4ObjectInput in, int length)
        throws IOException {
        // Stays null unless a positive length is read, so any negative length other than -1 also
        // comes back as null.
        byte[] buffer = null;

        try {
            //read length of array
            int byteArrayLength = in.readInt();

            //if array is null return null
            if (byteArrayLength == -1) {
                // -1 is the marker that writeByteArray emits for a null array.
                return null;
            }
            //if array is with zero length return empty array
            if (byteArrayLength == 0) {
                // A zero length yields a fresh empty array rather than null, so the caller can
                // tell an empty array apart from a missing one.
                return new byte[0];
            }
            //read array
            if (byteArrayLength > 0) {
                // Allocated at exactly the announced length.
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                // read may deliver fewer bytes than requested, so the loop keeps reading into the
                // unfilled tail. With a length of 5 and reads returning 3 and then 2, offset goes
                // 0, 3, 5 and the loop stops. The loop also stops as soon as read returns -1.
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = in.read(buffer, offset, (byteArrayLength - offset));
                    offset += readed;
                }
            }
        } catch (IOException ioe) {
            // The IOException is passed to P4Logger's location along with this instance's string
            // form and the message, then the same exception is rethrown.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }

        return buffer;
    }

    /**
     * Method for reading byte arrays from stream.
     *
     * @param in the input stream
     *
     * @return byte array
     *
     * @throws java.io.IOException
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
        // Same length-prefixed format as the P4ObjectInput overload; this is the overload that
        // every data-path case in dispatch calls.
        byte[] buffer = null;

        try {
            //read length of array
            int byteArrayLength = in.readInt();

            //if array is null return null
            if (byteArrayLength == -1) {
                // A length of -1 means the sender had a null array, which dispatch then turns into
                // a null String.
                return null;
            }
            //if array is with zero length return empty array
            if (byteArrayLength == 0) {
                // Zero length returns an empty array, which is distinct from the null of the -1
                // marker.
                return new byte[0];
            }
            //read array
            if (byteArrayLength > 0) {
                // The buffer is sized from the length read off the stream, so the length prefix
                // alone determines the allocation size.
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                while ((readed != -1) && (offset < byteArrayLength)) {
                    // Partial reads advance offset until the announced length is filled or read
                    // returns -1, as in the other overload.
                    readed = in.read(buffer, offset, (byteArrayLength - offset));
                    offset += readed;
                }
            }
        } catch (IOException ioe) {
            // Reported through P4Logger and rethrown unchanged, so the IOException reaches
            // dispatch and from there the caller.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }

        return buffer;
    }

    public void writeByteArray(DataOptOutputStream out, byte[] data)
        throws IOException {
        // Writes the layout readByteArray expects: -1 for null, 0 for an empty array, and
        // otherwise the length followed by the bytes. For example, {7, 8} becomes the int 2
        // followed by the two bytes.
        try {
            //if array is null...
            if (data == null) {
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)) {
                out.writeInt(0);
            } else {
                //if array is with length different than 0..
                out.writeInt(data.length);
                // Writes all bytes at once using an explicit offset and count; the count matches
                // the length written just before it.
                out.write(data, 0, data.length);
            }
        } catch (IOException ioe) {
            // Reported through P4Logger and rethrown unchanged, mirroring the read helpers.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    public void writeByteArray(P4ObjectOutput out, byte[] data)
        throws IOException {
        // Same three-way layout as the DataOptOutputStream overload, written to the object output
        // stream instead.
        try {
            //if array is null...
            if (data == null) {
                out.writeInt(-1);
            } else if ((data != null) && (data.length == 0)) {
                out.writeInt(0);
            } else {
                //if array is with length different than 0..
                out.writeInt(data.length);
                // Uses write(data) rather than the offset form; both write the whole array after
                // its length.
                out.write(data);
            }
        } catch (IOException ioe) {
            // As in the other helpers, the failure is handed to P4Logger and then rethrown as the
            // same IOException.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
}
