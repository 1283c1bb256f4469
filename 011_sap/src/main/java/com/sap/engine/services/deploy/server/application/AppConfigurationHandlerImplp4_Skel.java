/*
 * Dispatches remote P4 calls to an application configuration handler. Each call carries an
 * operation number that indexes the operations table. dispatch reads that operation's arguments
 * from the call, invokes the matching method on the delegate (cast to AppConfigurationHandlerImpl)
 * and writes any result to the reply. Operations come in pairs: the even number uses the object
 * streams, while the odd one, whose name has a digit and _p4_ prefix, moves string and primitive
 * values through the data-optimized streams where the method's signature allows. On those data
 * streams a string travels as a length-prefixed UTF-8 byte block through readByteArray and
 * writeByteArray, with -1 marking null and 0 marking empty.
 */
package com.sap.engine.services.deploy.server.application;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

/**
 * Server-side skeleton: it keeps no per-call state, so every value it handles comes from the
 * Dispatch passed to dispatch or from the object returned by delegate().
 */
public class AppConfigurationHandlerImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {
    /**
     * Logger named from the runtime class, so a subclass logs under its own name; the byte-array
     * helpers below log through P4Logger instead.
     */
    Logger stubLogger = Logger.getLogger(getClass().getName());

    /**
     * The position of each entry is the opnum that dispatch switches on, so entries must not be
     * reordered or inserted without renumbering the matching cases. Entries sit in pairs for one
     * method: the even index is the plain signature and the odd index repeats it with a digit and
     * _p4_ prefix, e.g. index 40 is openConfiguration(String,int) and 41 its prefixed twin.
     * Overloads such as the two createSubConfiguration signatures get separate pairs.
     */
    private static final Operation[] operations = {
        new Operation("existsExternalResolver(java.lang.String)"),
new Operation("4_p4_existsExternalResolver(java.lang.String)"),
new Operation("closeAllConfigurations()"),
new Operation("4_p4_closeAllConfigurations()"),
new Operation("getId()"),
new Operation("4_p4_getId()"),
new Operation("getCustomParameterMappings()"),
new Operation("1_p4_getCustomParameterMappings()"),
new Operation("getTransactionId()"),
new Operation("4_p4_getTransactionId()"),
new Operation("openConfiguration(java.lang.String,int,boolean)"),
new Operation("1_p4_openConfiguration(java.lang.String,int,boolean)"),
new Operation("registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)"),
new Operation("2_p4_registerExternalResolver(java.lang.String,com.sap.engine.frame.core.configuration.external.ExternalResolver)"),
new Operation("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)"),
new Operation("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String,int)"),
new Operation("getAllRootConfigsMetaData()"),
new Operation("1_p4_getAllRootConfigsMetaData()"),
new Operation("addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)"),
new Operation("2_p4_addConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)"),
new Operation("releaseCustomParameterMappings()"),
new Operation("4_p4_releaseCustomParameterMappings()"),
new Operation("closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)"),
new Operation("2_p4_closeConfiguration(com.sap.engine.frame.core.configuration.Configuration)"),
new Operation("getAllRootNames()"),
new Operation("1_p4_getAllRootNames()"),
new Operation("removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)"),
new Operation("2_p4_removeConfigurationChangedListener(com.sap.engine.frame.core.configuration.ConfigurationChangedListener,java.lang.String)"),
new Operation("createSubConfiguration(java.lang.String)"),
new Operation("1_p4_createSubConfiguration(java.lang.String)"),
new Operation("createSubConfiguration(java.lang.String,int)"),
new Operation("1_p4_createSubConfiguration(java.lang.String,int)"),
new Operation("createRootConfiguration(java.lang.String)"),
new Operation("1_p4_createRootConfiguration(java.lang.String)"),
new Operation("getCurrentProperties()"),
new Operation("1_p4_getCurrentProperties()"),
new Operation("commit()"),
new Operation("4_p4_commit()"),
new Operation("rollback()"),
new Operation("4_p4_rollback()"),
new Operation("openConfiguration(java.lang.String,int)"),
new Operation("1_p4_openConfiguration(java.lang.String,int)")
};

    /**
     * Returns the shared static table itself, not a copy, so a caller that writes into the array
     * changes it for every instance.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Names the remote interface that calls reaching this skeleton belong to; it holds exactly one
     * entry.
     */
    private static final String[] _implements = {
        "com.sap.engine.services.deploy.container.AppConfigurationHandler",
    };

    /**
     * Returns the shared _implements array itself; the method name is spelled as it stands and
     * must stay that way to match its declaring type.
     */
    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Runs one remote call: opnum picks a case, which reads the arguments in the sender's write
     * order, calls the delegate and writes the result. An opnum outside 0 to 41 matches no case,
     * so nothing is read, called or written and the method returns normally. Every case wraps its
     * work in try and catch only to rethrow the same exception, so any failure propagates
     * unchanged to the caller of dispatch.
     */
    public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
        // The real work goes to the object returned by delegate(), not to obj; a delegate of any
        // other type makes this cast throw ClassCastException before any argument is read.
        AppConfigurationHandlerImpl impl = (AppConfigurationHandlerImpl) delegate();

        // Both input views are fetched for every opnum, even those that read no arguments, so each
        // case can choose the object or data path without fetching again.
        P4ObjectInput in = (P4ObjectInput) call.getInputStream();
        // The data-optimized view carries raw ints, booleans and length-prefixed byte blocks, with
        // no object headers.
        DataOptInputStream din = (DataOptInputStream) call.getDataInputStream();

        // Even cases use readObject and the object reply stream; odd cases for methods whose
        // parameters are all strings or primitives read them from din instead, and odd cases with
        // a boolean, String or void result reply on the data stream.
        switch (opnum) {
            // existsExternalResolver(String) over the object streams: one object argument, a
            // boolean reply.
            case 0:
                try {
                    // _p4_existsExternalResolver
                    Object obj0 = in.readObject();
                    // Starts as null so that a null argument reaches the delegate as null; a null
                    // reference also passes the cast below without error.
                    java.lang.String param0 = null;
                    try {
                        // A direct cast covers the usual case where the stream already produced a
                        // String.
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        // When the received object is not a String, the broker's narrow is asked
                        // to convert it to String; anything it cannot convert surfaces as its own
                        // exception and leaves dispatch.
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    // The argument is passed to the delegate as is, null included.
                    boolean _result = impl.existsExternalResolver(param0);

                    // The reply stream is requested only after the delegate returns, so an
                    // exception thrown by the delegate leaves no partial reply written by this
                    // case.
                    P4ObjectOutput out = call.getOutputStream();

                    // A primitive boolean needs no object wrapping, so it is written directly.
                    out.writeBoolean(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Twin of case 0 on the data streams: the argument arrives as a length-prefixed UTF-8
            // block and the boolean goes back on the data output.
            case 1:
                try {
                    // _p4_existsExternalResolver
                    java.lang.String param0 = null;

                    // Reads an int length and then that many bytes; -1 gives null and 0 gives an
                    // empty array, so null and "" stay distinct on the wire.
                    byte[] __obj0 = (byte[]) readByteArray(din);
                    // A null block means the caller sent a null string, which is passed on as null
                    // rather than decoded.
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                // Decodes as UTF-8 to match how the sender encoded it; a
                                // zero-length block decodes to "".
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            // Turns the checked encoding failure into an unchecked one; every Java
                            // platform is required to support UTF-8, so this path is not expected
                            // in practice.
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    // Same delegate call as case 0; only the wire format differs.
                    boolean _result = impl.existsExternalResolver(param0);

                    // The reply goes on the data stream, matching the data-stream request.
                    DataOptOutputStream dout = (DataOptOutputStream) call.getDataOutputStream();

                    // The boolean is written as a raw primitive, so the caller must read it back
                    // with readBoolean from its data input.
                    dout.writeBoolean(_result);

                    dout.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // closeAllConfigurations has no arguments and returns void, so the case only calls the
            // delegate.
            case 2:
                try {
                    // _p4_closeAllConfigurations
                    impl.closeAllConfigurations();

                    // The reply stream is requested but nothing is written, since the method has
                    // no result.
                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream twin of case 2: the same call, with the data output requested instead of
            // the object output.
            case 3:
                try {
                    // _p4_closeAllConfigurations
                    impl.closeAllConfigurations();

                    // Requested for its effect on the call; no value is written for a void method.
                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getId over the object streams: no arguments, a String result.
            case 4:
                try {
                    // _p4_getId
                    java.lang.String _result = impl.getId();

                    P4ObjectOutput out = call.getOutputStream();

                    // The String goes through writeObject, so a null result is carried as a null
                    // object.
                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getId on the data streams: the String result is sent as a length-prefixed UTF-8
            // block.
            case 5:
                try {
                    // _p4_getId
                    java.lang.String _result = impl.getId();

                    DataOptOutputStream dout = (DataOptOutputStream) call.getDataOutputStream();

                    // A null id is written as a bare length of -1 with no bytes, which
                    // readByteArray on the other side turns back into null.
                    if (_result == null) {
                        writeByteArray(dout, null);
                    } else {
                        try {
                            // For example, an id of "app" is written as the int 3 followed by
                            // three UTF-8 bytes; an empty id becomes a zero-length array and is
                            // written as just the int 0.
                            writeByteArray(dout, ((_result).getBytes(("UTF-8"))));
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    dout.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getCustomParameterMappings over the object streams; the result object is written
            // with writeObject.
            case 6:
                try {
                    // _p4_getCustomParameterMappings
                    com.sap.engine.frame.core.configuration.CustomParameterMappings _result = impl.getCustomParameterMappings();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 6, handled the same way: the result is an object, so it still goes
            // through the object reply stream.
            case 7:
                try {
                    // _p4_getCustomParameterMappings
                    com.sap.engine.frame.core.configuration.CustomParameterMappings _result = impl.getCustomParameterMappings();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getTransactionId over the object streams: a String result written with writeObject,
            // null included.
            case 8:
                try {
                    // _p4_getTransactionId
                    java.lang.String _result = impl.getTransactionId();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getTransactionId on the data streams; encodes the result exactly as case 5 encodes
            // getId.
            case 9:
                try {
                    // _p4_getTransactionId
                    java.lang.String _result = impl.getTransactionId();

                    DataOptOutputStream dout = (DataOptOutputStream) call.getDataOutputStream();

                    if (_result == null) {
                        writeByteArray(dout, null);
                    } else {
                        try {
                            writeByteArray(dout, ((_result).getBytes(("UTF-8"))));
                        } catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    dout.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // openConfiguration(String,int,boolean) over the object streams; the three arguments
            // are read in declaration order.
            case 10:
                try {
                    // _p4_openConfiguration
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    // The int and the boolean must be read in the same order the caller wrote
                    // them, after the name, or every later value is misread.
                    int param1 = in.readInt();

                    // Read last, matching the third parameter.
                    boolean param2 = in.readBoolean();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.openConfiguration(param0, param1, param2);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream request for openConfiguration(String,int,boolean): the name arrives as a
            // UTF-8 block and the int and boolean as raw primitives from din.
            case 11:
                try {
                    // _p4_openConfiguration
                    java.lang.String param0 = null;

                    byte[] __obj0 = (byte[]) readByteArray(din);
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    // Read from din right after the string block, because the block's length
                    // prefix tells exactly where the string bytes end.
                    int param1 = din.readInt();

                    boolean param2 = din.readBoolean();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.openConfiguration(param0, param1, param2);

                    // The result is a Configuration object, so even this data-stream request
                    // replies on the object stream.
                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // registerExternalResolver(String, ExternalResolver) over the object streams; both
            // arguments are objects, and the method returns nothing.
            case 12:
                try {
                    // _p4_registerExternalResolver
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    // Second object argument, read only after the first, in declaration order.
                    Object obj1 = in.readObject();
                    com.sap.engine.frame.core.configuration.external.ExternalResolver param1 = null;
                    try {
                        param1 = (com.sap.engine.frame.core.configuration.external.ExternalResolver) obj1;
                    } catch (ClassCastException ex) {
                        // Same fallback as for the string: narrow is asked to turn the received
                        // object into an ExternalResolver when the plain cast fails.
                        param1 = (com.sap.engine.frame.core.configuration.external.ExternalResolver) P4ObjectBroker.init().narrow(obj1, ExternalResolver.class);
                    }

                    impl.registerExternalResolver(param0, param1);

                    // Void method: the reply stream is requested but nothing is written to it.
                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 12. Because one parameter is an object, both arguments are still
            // read through the object input; only the reply uses the data output.
            case 13:
                try {
                    // _p4_registerExternalResolver
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    Object obj1 = in.readObject();
                    com.sap.engine.frame.core.configuration.external.ExternalResolver param1 = null;
                    try {
                        param1 = (com.sap.engine.frame.core.configuration.external.ExternalResolver) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (com.sap.engine.frame.core.configuration.external.ExternalResolver) P4ObjectBroker.init().narrow(obj1, ExternalResolver.class);
                    }

                    impl.registerExternalResolver(param0, param1);

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Three-argument addConfigurationChangedListener over the object streams: listener,
            // then name, then an int.
            case 14:
                try {
                    // _p4_addConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    // The int follows the two objects on the same object input.
                    int param2 = in.readInt();

                    impl.addConfigurationChangedListener(param0, param1, param2);

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 14: the arguments are read the same way from the object input, and
            // only the empty reply moves to the data output.
            case 15:
                try {
                    // _p4_addConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    int param2 = in.readInt();

                    impl.addConfigurationChangedListener(param0, param1, param2);

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getAllRootConfigsMetaData: the result array is written as a single object, so a null
            // array is carried as null.
            case 16:
                try {
                    // _p4_getAllRootConfigsMetaData
                    com.sap.engine.frame.core.configuration.ConfigMetaData[] _result = impl.getAllRootConfigsMetaData();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 16, identical to it; an array result always goes through the object
            // stream here.
            case 17:
                try {
                    // _p4_getAllRootConfigsMetaData
                    com.sap.engine.frame.core.configuration.ConfigMetaData[] _result = impl.getAllRootConfigsMetaData();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Two-argument addConfigurationChangedListener overload over the object streams; no
            // int is read, unlike case 14.
            case 18:
                try {
                    // _p4_addConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    impl.addConfigurationChangedListener(param0, param1);

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 18: the arguments come from the object input, and the empty reply
            // uses the data output.
            case 19:
                try {
                    // _p4_addConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    impl.addConfigurationChangedListener(param0, param1);

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // releaseCustomParameterMappings: no arguments and no result, so only the delegate
            // call and the reply-stream request remain.
            case 20:
                try {
                    // _p4_releaseCustomParameterMappings
                    impl.releaseCustomParameterMappings();

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream twin of case 20.
            case 21:
                try {
                    // _p4_releaseCustomParameterMappings
                    impl.releaseCustomParameterMappings();

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // closeConfiguration receives a Configuration object; when the plain cast fails,
            // narrow converts the received object to the Configuration type.
            case 22:
                try {
                    // _p4_closeConfiguration
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.Configuration param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.Configuration) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj0, Configuration.class);
                    }

                    impl.closeConfiguration(param0);

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 22: the Configuration still comes through the object input, and the
            // empty reply goes on the data output.
            case 23:
                try {
                    // _p4_closeConfiguration
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.Configuration param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.Configuration) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker.init().narrow(obj0, Configuration.class);
                    }

                    impl.closeConfiguration(param0);

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getAllRootNames: the String array is written whole with writeObject.
            case 24:
                try {
                    // _p4_getAllRootNames
                    java.lang.String[] _result = impl.getAllRootNames();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 24, identical to it; the array goes through the object reply
            // stream.
            case 25:
                try {
                    // _p4_getAllRootNames
                    java.lang.String[] _result = impl.getAllRootNames();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // removeConfigurationChangedListener over the object streams, with the same
            // listener-then-name order as the add operations.
            case 26:
                try {
                    // _p4_removeConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    impl.removeConfigurationChangedListener(param0, param1);

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 26: the same reads from the object input, with the empty reply on
            // the data output.
            case 27:
                try {
                    // _p4_removeConfigurationChangedListener
                    Object obj0 = in.readObject();
                    com.sap.engine.frame.core.configuration.ConfigurationChangedListener param0 = null;
                    try {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (com.sap.engine.frame.core.configuration.ConfigurationChangedListener) P4ObjectBroker.init().narrow(obj0, ConfigurationChangedListener.class);
                    }

                    Object obj1 = in.readObject();
                    java.lang.String param1 = null;
                    try {
                        param1 = (java.lang.String) obj1;
                    } catch (ClassCastException ex) {
                        param1 = (java.lang.String) P4ObjectBroker.init().narrow(obj1, String.class);
                    }

                    impl.removeConfigurationChangedListener(param0, param1);

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // One-argument createSubConfiguration over the object streams; the created
            // Configuration is written back as an object.
            case 28:
                try {
                    // _p4_createSubConfiguration
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createSubConfiguration(param0);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream request for createSubConfiguration(String): the name comes as a UTF-8
            // block, and the Configuration result goes back on the object stream.
            case 29:
                try {
                    // _p4_createSubConfiguration
                    java.lang.String param0 = null;

                    byte[] __obj0 = (byte[]) readByteArray(din);
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createSubConfiguration(param0);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Two-argument createSubConfiguration overload over the object streams: the name, then
            // an int.
            case 30:
                try {
                    // _p4_createSubConfiguration
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    int param1 = in.readInt();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createSubConfiguration(param0, param1);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream twin of case 30: the name block is read first, then the raw int from
            // din, and the result goes back as an object.
            case 31:
                try {
                    // _p4_createSubConfiguration
                    java.lang.String param0 = null;

                    byte[] __obj0 = (byte[]) readByteArray(din);
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    int param1 = din.readInt();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createSubConfiguration(param0, param1);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // createRootConfiguration over the object streams; the name may arrive as null and is
            // passed on unchanged.
            case 32:
                try {
                    // _p4_createRootConfiguration
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createRootConfiguration(param0);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream request for createRootConfiguration: the name comes as a UTF-8 block,
            // and the Configuration reply goes on the object stream.
            case 33:
                try {
                    // _p4_createRootConfiguration
                    java.lang.String param0 = null;

                    byte[] __obj0 = (byte[]) readByteArray(din);
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.createRootConfiguration(param0);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // getCurrentProperties: the Properties result is written as one object.
            case 34:
                try {
                    // _p4_getCurrentProperties
                    java.util.Properties _result = impl.getCurrentProperties();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Odd twin of case 34, identical to it; the object result goes through the object
            // reply stream.
            case 35:
                try {
                    // _p4_getCurrentProperties
                    java.util.Properties _result = impl.getCurrentProperties();

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // commit takes no arguments; anything it throws propagates out of dispatch before the
            // reply stream is requested.
            case 36:
                try {
                    // _p4_commit
                    impl.commit();

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream twin of case 36: the same commit call, followed by a request for the
            // data output.
            case 37:
                try {
                    // _p4_commit
                    impl.commit();

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // rollback over the object path, shaped like commit: the call, then an empty reply.
            case 38:
                try {
                    // _p4_rollback
                    impl.rollback();

                    call.getOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream twin of case 38.
            case 39:
                try {
                    // _p4_rollback
                    impl.rollback();

                    call.getDataOutputStream();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Two-argument openConfiguration(String,int) over the object streams; it is a separate
            // operation from the three-argument form in case 10.
            case 40:
                try {
                    // _p4_openConfiguration
                    Object obj0 = in.readObject();
                    java.lang.String param0 = null;
                    try {
                        param0 = (java.lang.String) obj0;
                    } catch (ClassCastException ex) {
                        param0 = (java.lang.String) P4ObjectBroker.init().narrow(obj0, String.class);
                    }

                    int param1 = in.readInt();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.openConfiguration(param0, param1);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
            // Data-stream request for openConfiguration(String,int): the name block and the raw
            // int come from din, and the result goes back on the object stream.
            case 41:
                try {
                    // _p4_openConfiguration
                    java.lang.String param0 = null;

                    byte[] __obj0 = (byte[]) readByteArray(din);
                    if (__obj0 == null) {
                        param0 = null;
                    } else {
                            try {
                                param0 = new String(__obj0, (("UTF-8")));
                            }
                            catch (UnsupportedEncodingException e) {
                            throw new UnsupportedCharsetException(("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"));
                        }
                    }

                    int param1 = din.readInt();

                    com.sap.engine.frame.core.configuration.Configuration _result = impl.openConfiguration(param0, param1);

                    P4ObjectOutput out = call.getOutputStream();

                    out.writeObject(_result);

                    out.flush();
                    break;
                } catch (Exception ex) {
                    throw ex;
                }
        }
    }

    /**
     * Reads one length-prefixed block from an object input, in the same layout writeByteArray
     * produces. The length parameter plays no part; the size always comes from the int prefix.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
        int byteArrayLength = 0;
        byte[] buffer = null;
        try {
            byteArrayLength = in.readInt();
            // -1 is the null marker written by writeByteArray, so it gives null rather than an
            // array.
            if (byteArrayLength == -1) {
                return null;
            } else if (byteArrayLength == 0) {
                return new byte[0];
            }
            // Only a positive length allocates a buffer. A length below -1 skips this block,
            // leaves buffer null and so returns null, just like -1.
            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                // read may return fewer bytes than asked for, so the loop keeps reading into the
                // remaining space until the buffer is full or read reports end of stream.
                while (readed != -1 && offset < byteArrayLength) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    offset += readed;
                }

            }
            // Holds the bytes read; for a positive length, this is the filled buffer.
            return buffer;
        } catch (IOException ioe) {
            ((P4Logger.getLocation())).debugT((this) + (". Problem while read byte[] from the stream : ") + (ioe.getMessage()));
            ((P4Logger.getLocation())).throwing(ioe);
            throw ioe;
        }
    }

    /**
     * The data-stream counterpart used by the odd-numbered cases. For example, the int 2 followed
     * by two bytes yields a two-byte array, the int 0 yields an empty array and -1 yields null.
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
        int byteArrayLength = 0;
        byte[] buffer = null;
        try {
            byteArrayLength = in.readInt();
            // The same markers as the object-stream variant, so both sides agree on null versus
            // empty.
            if (byteArrayLength == -1) {
                return null;
            } else if (byteArrayLength == 0) {
                return new byte[0];
            }
            // A length below -1 matches none of the branches and returns null.
            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];
                int offset = 0;
                int readed = 0;
                // Loops because one read can return only part of the block; each pass asks for
                // exactly the bytes still missing.
                while (readed != -1 && offset < byteArrayLength) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    // A stream that ends early fails at once. For example, with a length of 5 and
                    // only 3 bytes available, the second read returns -1 and an EOFException is
                    // thrown, so a short block is never returned.
                    if (readed == -1) {
                        throw new EOFException("Unexpected end of stream while reading byte[]");
                    }
                    offset += readed;
                }

            }
            // Only a full buffer reaches this point for a positive length, since an early end
            // throws above.
            return buffer;
        } catch (IOException ioe) {
            ((P4Logger.getLocation())).debugT((this) + (". Problem while read byte[] from the stream : ") + (ioe.getMessage()));
            ((P4Logger.getLocation())).throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Writes an int length followed by the bytes: -1 for null, 0 with no bytes for an empty array,
     * otherwise the length and the content. readByteArray reverses this exact layout.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
        try {
            // The null check comes first, so data.length is read only for a non-null array.
            if (data == null) {
                out.writeInt(-1);
            } else if (data != null && data.length == 0) {
                // An empty array writes only the length, so the reader returns new byte[0] without
                // trying to read any bytes.
                out.writeInt(0);
            } else {
                // For example, a three-byte array is written as the int 3 and then those three
                // bytes.
                out.writeInt(data.length);
                // Writes the whole array, from offset 0 through data.length.
                out.write(data, 0, data.length);
            }
        } catch (IOException ioe) {
            ((P4Logger.getLocation())).debugT((this) + (". Problem while write byte[] in the stream : ") + (ioe.getMessage()));
            ((P4Logger.getLocation())).throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Object-stream variant with the same layout as the data-stream writer, so either
     * readByteArray variant can read what it writes.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
        try {
            if (data == null) {
                out.writeInt(-1);
            } else if (data != null && data.length == 0) {
                out.writeInt(0);
            } else {
                out.writeInt(data.length);
                // Writes the full array in one call, which is equivalent to the offset form in the
                // data-stream variant.
                out.write(data);
            }
        } catch (IOException ioe) {
            ((P4Logger.getLocation())).debugT((this) + (". Problem while write byte[] in the stream : ") + (ioe.getMessage()));
            ((P4Logger.getLocation())).throwing(ioe);
            // After logging the message and recording the throw with P4Logger, the same
            // IOException is rethrown, so callers still see the original failure.
            throw ioe;
        }
    }
}
