/*
 * Unpacks remote calls aimed at a JUpgrade object and replays them on it. dispatch gets an
 * operation number that indexes the operations table and a Dispatch that holds the request
 * streams. It casts the delegate to JUpgrade, reads the arguments in declared order, calls the
 * matching method and, for results that are not void, writes the value back and flushes. Each
 * method appears twice in the table, once by plain signature and once with a numbered p4 prefix.
 * Both numbers reach the same JUpgrade method and differ at most in which stream carries the reply
 * or, for openCfg, the argument. The byte array helpers share one length-prefixed format: -1 for
 * null, 0 for empty, and a positive count followed by that many bytes.
 */
package com.sap.engine.services.appmigration.impl.upgrade;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF;
import com.sap.engine.services.appmigration.api.util.VersionIF;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.List;
import java.util.logging.Logger;

/**
 * getOperations and getImplemntsObjects describe what can be called, dispatch carries the calls
 * out, and the object returned from delegate() does the actual work.
 */
public class JUpgradep4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

    Logger stubLogger = Logger.getLogger(this.getClass().getName());

    /**
     * Caps the scratch buffer used by readByteArray, so a large length prefix never allocates one
     * buffer of that size up front; for a 20000-byte payload the chunk holds 8192 bytes and the
     * loop reads 8192, 8192 and 3616.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * The position of each entry is the op number that dispatch switches on, so entries cannot be
     * reordered or removed without renumbering the matching cases. Even positions hold the plain
     * signature and the next odd position its prefixed twin, for example 14 and 15 for
     * getMigrationModulesLenght.
     */
    private static final Operation[] operations = {
        new Operation("setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)"),//0
        new Operation("2_p4_setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)"),//1
        new Operation("setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)"),//2
        new Operation("2_p4_setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)"),//3
        new Operation("getVersionFactory()"),//4
        new Operation("1_p4_getVersionFactory()"),//5
        new Operation("getNotPassedModulesInfo()"),//6
        new Operation("1_p4_getNotPassedModulesInfo()"),//7
        new Operation("setTargetProducts(java.lang.String[])"),//8
        new Operation("2_p4_setTargetProducts(java.lang.String[])"),//9
        new Operation("deleteAMCEntries()"),//10
        new Operation("4_p4_deleteAMCEntries()"),//11
        new Operation("setSourceUsages(java.lang.String[])"),//12
        new Operation("2_p4_setSourceUsages(java.lang.String[])"),//13
        new Operation("getMigrationModulesLenght()"),//14
        new Operation("4_p4_getMigrationModulesLenght()"),//15
        new Operation("getFailedModulesInfo()"),//16
        new Operation("1_p4_getFailedModulesInfo()"),//17
        new Operation("setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)"),//18
        new Operation("2_p4_setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)"),//19
        new Operation("setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)"),//20
        new Operation("2_p4_setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)"),//21
        new Operation("getAllModulesInfo()"),//22
        new Operation("1_p4_getAllModulesInfo()"),//23
        new Operation("hasMigrationModules()"),//24
        new Operation("4_p4_hasMigrationModules()"),//25
        new Operation("cleanUp()"),//26
        new Operation("4_p4_cleanUp()"),//27
        new Operation("readComponentVersions()"),//28
        new Operation("4_p4_readComponentVersions()"),//29
        new Operation("setTargetUsages(java.lang.String[])"),//30
        new Operation("2_p4_setTargetUsages(java.lang.String[])"),//31
        new Operation("setSourceProducts(java.lang.String[])"),//32
        new Operation("2_p4_setSourceProducts(java.lang.String[])"),//33
        new Operation("getRunningModulesInfo()"),//34
        new Operation("1_p4_getRunningModulesInfo()"),//35
        new Operation("openCfg(java.lang.String)"),//36
        new Operation("1_p4_openCfg(java.lang.String)"),//37
        new Operation("setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)"),//38
        new Operation("2_p4_setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)"),//39
        new Operation("getSuccessfulModulesInfo()"),//40
        new Operation("1_p4_getSuccessfulModulesInfo()")//41
        
    };

    /**
     * Returns the shared static table itself, so every skeleton instance reports the same 42
     * operations in the same order.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Names the single remote interface this skeleton answers for; getImplemntsObjects returns
     * this array as it is.
     */
    private static final String[] _implements = {"com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF"};

    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Runs one remote call, with op selecting the case. Every case rethrows whatever it catches,
     * so any exception from reading, narrowing or the JUpgrade method leaves dispatch unchanged.
     */
    public void dispatch(Remote obj, Dispatch in, int op) throws Exception {
        // The cast happens before any argument is read, so a delegate that is not a JUpgrade fails
        // with ClassCastException while the request stream is still untouched.
        JUpgrade impl = (JUpgrade) delegate();
        // Both readers come from the same Dispatch: _in decodes serialized objects for most
        // arguments, while _in_data carries raw length-prefixed bytes and is read only by case 37.
        P4ObjectInput _in = in.getInputStream();
        DataOptInputStream _in_data = in.getDataInputStream();
        switch (op) {
            case 0: {//setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    com.sap.engine.services.appmigration.api.util.VersionIF arg0;
                    // Arguments are read strictly in declaration order, so the sender must write
                    // them in that same order; a read out of order would hand a value to the wrong
                    // parameter or fail the cast.
                    Object arg0_ = _in.readObject();
                    try {
                        // A plain cast is tried first, and the broker narrows the object only if
                        // the received object is not already a VersionIF; anything thrown by
                        // narrowing or by the second cast leaves dispatch through the outer
                        // rethrow.
                        arg0 = (VersionIF) arg0_;
                    } catch (ClassCastException ex) {
                        // P4ObjectBroker.init() is called inside the catch, so the broker is
                        // obtained only for arguments that fail the direct cast.
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (VersionIF) obb.narrow(arg0_, VersionIF.class);
                    }

                    impl.setSourceProductVersion(arg0);
                    // For a void method the output stream is fetched, but nothing is written or
                    // flushed on it.
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same decoding and call as case 0; the only difference is the stream fetched after
            // the call, the data output stream here instead of the object stream.
            case 1: {//2_p4_setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    com.sap.engine.services.appmigration.api.util.VersionIF arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (VersionIF) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (VersionIF) obb.narrow(arg0_, VersionIF.class);
                    }

                    impl.setSourceProductVersion(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Reads three String keys and then one value of any type; the four readObject calls
            // must match the order in which the caller wrote them.
            case 2: {//setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    // Each argument has its own cast and its own narrowing fallback, so how one
                    // String is decoded does not affect how the others are decoded.
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    java.lang.String arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (String) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (String) obb.narrow(arg2_, String.class);
                    }
                    Object arg3;
                    Object arg3_ = _in.readObject();
                    try {
                        // The value argument is passed to the method as it was deserialized, with
                        // no type restriction.
                        arg3 = (Object) arg3_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg3 = obb.narrow(arg3_, Object.class);
                    }

                    impl.setApplicationParamEntry(arg0, arg1, arg2, arg3);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Reads and calls exactly as case 2 does, then fetches the data output stream.
            case 3: {//2_p4_setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    java.lang.String arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (String) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (String) obb.narrow(arg2_, String.class);
                    }
                    Object arg3;
                    Object arg3_ = _in.readObject();
                    try {
                        arg3 = (Object) arg3_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg3 = obb.narrow(arg3_, Object.class);
                    }

                    impl.setApplicationParamEntry(arg0, arg1, arg2, arg3);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The returned factory is written with writeObject, so the P4 output stream decides
            // how the remote factory travels; flush pushes the reply out before the case ends.
            case 4: {//getVersionFactory()
                try {
                    RemoteVersionFactoryIF ret$ = impl.getVersionFactory();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Handled exactly like case 4, including the reply on the object stream.
            case 5: {//1_p4_getVersionFactory()
                try {
                    RemoteVersionFactoryIF ret$ = impl.getVersionFactory();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 6: {//getNotPassedModulesInfo()
                try {
                    // The list is serialized as one object, so every element must be serializable
                    // by the stream for the reply to succeed; a null list is passed to writeObject
                    // as it is.
                    List ret$ = impl.getNotPassedModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same as case 6; this prefixed twin also replies on the object stream.
            case 7: {//1_p4_getNotPassedModulesInfo()
                try {
                    List ret$ = impl.getNotPassedModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The whole array is read as one object; the doubled cast to String[] has the same
            // effect as a single cast.
            case 8: {//setTargetProducts(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setTargetProducts(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same array read and call as case 8, then the data output stream is fetched.
            case 9: {//2_p4_setTargetProducts(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setTargetProducts(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // No arguments are read, so nothing is taken from _in before the method runs.
            case 10: {//deleteAMCEntries()
                try {
                    impl.deleteAMCEntries();
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same as case 10, except that the data output stream is fetched after the call.
            case 11: {//4_p4_deleteAMCEntries()
                try {
                    impl.deleteAMCEntries();
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Decoded the same way as setTargetProducts in case 8, but passed to setSourceUsages.
            case 12: {//setSourceUsages(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setSourceUsages(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 13: {//2_p4_setSourceUsages(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setSourceUsages(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The int result goes on the object stream via writeInt, so the caller has to read it
            // back there with a matching readInt.
            case 14: {//getMigrationModulesLenght()
                try {
                    int ret$ = impl.getMigrationModulesLenght();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeInt(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Unlike case 14, the int goes on the data output stream, so a caller of this twin
            // reads it from the matching data stream.
            case 15: {//4_p4_getMigrationModulesLenght()
               try {
                    int ret$ = impl.getMigrationModulesLenght();
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                    _out_data.writeInt(ret$);
                    _out_data.flush();

                } catch (Exception ex1) {
                    throw ex1;
                }
             }
                break;

            // Same reply pattern as case 6, here for the list of failed modules.
            case 16: {//getFailedModulesInfo()
                try {
                    List ret$ = impl.getFailedModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 17: {//1_p4_getFailedModulesInfo()
                try {
                    List ret$ = impl.getFailedModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Reads two Strings and then a VersionIF, each with its own cast-then-narrow fallback,
            // and passes them in that order to setSourceComponentVersions.
            case 18: {//setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    com.sap.engine.services.appmigration.api.util.VersionIF arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (VersionIF) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (VersionIF) obb.narrow(arg2_, VersionIF.class);
                    }

                    impl.setSourceComponentVersions(arg0, arg1, arg2);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same three reads and call as case 18, then the data output stream is fetched.
            case 19: {//2_p4_setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    com.sap.engine.services.appmigration.api.util.VersionIF arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (VersionIF) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (VersionIF) obb.narrow(arg2_, VersionIF.class);
                    }

                    impl.setSourceComponentVersions(arg0, arg1, arg2);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Decoded exactly like setApplicationParamEntry in case 2, but passed to
            // setApplicationParam.
            case 20: {//setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    java.lang.String arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (String) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (String) obb.narrow(arg2_, String.class);
                    }
                    Object arg3;
                    Object arg3_ = _in.readObject();
                    try {
                        arg3 = (Object) arg3_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg3 = obb.narrow(arg3_, Object.class);
                    }

                    impl.setApplicationParam(arg0, arg1, arg2, arg3);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same as case 20, apart from the data output stream fetched after the call.
            case 21: {//2_p4_setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }
                    java.lang.String arg1;
                    Object arg1_ = _in.readObject();
                    try {
                        arg1 = (String) arg1_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg1 = (String) obb.narrow(arg1_, String.class);
                    }
                    java.lang.String arg2;
                    Object arg2_ = _in.readObject();
                    try {
                        arg2 = (String) arg2_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg2 = (String) obb.narrow(arg2_, String.class);
                    }
                    Object arg3;
                    Object arg3_ = _in.readObject();
                    try {
                        arg3 = (Object) arg3_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg3 = obb.narrow(arg3_, Object.class);
                    }

                    impl.setApplicationParam(arg0, arg1, arg2, arg3);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Replies with the full module list on the object stream, as the other list getters
            // do.
            case 22: {//getAllModulesInfo()
                try {
                    List ret$ = impl.getAllModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 23: {//1_p4_getAllModulesInfo()
                try {
                    List ret$ = impl.getAllModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The boolean is written with writeBoolean on the object stream and then flushed.
            case 24: {//hasMigrationModules()
                try {
                    boolean ret$ = impl.hasMigrationModules();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeBoolean(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // This twin of case 24 sends the boolean over the data output stream instead.
            case 25: {//4_p4_hasMigrationModules()
                try {
                    boolean ret$ = impl.hasMigrationModules();
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                    _out_data.writeBoolean(ret$);
                    _out_data.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Takes no arguments and returns no result; only a failure inside cleanUp can reach
            // the caller, through the rethrow.
            case 26: {//cleanUp()
                try {
                    impl.cleanUp();
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // As case 26, with the data output stream fetched after the call.
            case 27: {//4_p4_cleanUp()
                try {
                    impl.cleanUp();
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Runs readComponentVersions only for its effect on the JUpgrade object; nothing is
            // sent back on the stream.
            case 28: {//readComponentVersions()
                try {
                    impl.readComponentVersions();
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 29: {//4_p4_readComponentVersions()
                try {
                    impl.readComponentVersions();
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same String[] decoding as case 8, passed to setTargetUsages.
            case 30: {//setTargetUsages(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setTargetUsages(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 31: {//2_p4_setTargetUsages(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setTargetUsages(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Same String[] decoding again, passed to setSourceProducts.
            case 32: {//setSourceProducts(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setSourceProducts(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 33: {//2_p4_setSourceProducts(java.lang.String[])
                try {
                    java.lang.String[] arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String[]) (String[]) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String[]) (String[]) obb.narrow(arg0_, String[].class);
                    }

                    impl.setSourceProducts(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The running modules are returned as one serialized list on the object stream.
            case 34: {//getRunningModulesInfo()
               try {
                    List ret$ = impl.getRunningModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
             }
                break;

            case 35: {//1_p4_getRunningModulesInfo()
               try {
                    List ret$ = impl.getRunningModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
             }
                break;

            // Here the configuration name arrives as a serialized object, and the returned
            // Configuration is written back with writeObject.
            case 36: {//openCfg(java.lang.String)
                try {
                    java.lang.String arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (String) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (String) obb.narrow(arg0_, String.class);
                    }

                    Configuration ret$ = impl.openCfg(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Unlike case 36, the name arrives as raw bytes on the data input stream rather than
            // as a serialized object, while the Configuration reply still goes on the object
            // stream.
            case 37: {//1_p4_openCfg(java.lang.String)
                try {
                    java.lang.String arg0 = null;
                    // Reads the length prefix and then the payload, for example prefix 3 followed
                    // by the three UTF-8 bytes of "cfg", or prefix -1 for a null name.
                    byte[] arg0_ = readByteArray(_in_data);
                    // A null array becomes a null name here, so it never reaches the String
                    // constructor, which would throw on null.
                    if (arg0_ == null) {
                        arg0 = null;
                    } else {
                        try {
                            // The bytes are decoded as UTF-8, so the sender must have encoded the
                            // name in UTF-8 for it to arrive unchanged.
                            arg0 = new String(arg0_, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // The checked UnsupportedEncodingException is rethrown as the
                            // unchecked UnsupportedCharsetException, with the charset name in the
                            // message.
                            throw new UnsupportedCharsetException("Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
                        }
                    }

                    Configuration ret$ = impl.openCfg(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // Decoded like setSourceProductVersion in case 0, but passed to
            // setTargetProductVersion.
            case 38: {//setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    com.sap.engine.services.appmigration.api.util.VersionIF arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (VersionIF) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (VersionIF) obb.narrow(arg0_, VersionIF.class);
                    }

                    impl.setTargetProductVersion(arg0);
                    P4ObjectOutput _out = in.getOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            case 39: {//2_p4_setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)
                try {
                    com.sap.engine.services.appmigration.api.util.VersionIF arg0;
                    Object arg0_ = _in.readObject();
                    try {
                        arg0 = (VersionIF) arg0_;
                    } catch (ClassCastException ex) {
                        P4ObjectBroker obb = P4ObjectBroker.init();
                        arg0 = (VersionIF) obb.narrow(arg0_, VersionIF.class);
                    }

                    impl.setTargetProductVersion(arg0);
                    DataOptOutputStream _out_data = in.getDataOutputStream();
                } catch (Exception ex1) {
                    throw ex1;
                }
            }
                break;

            // The successful modules come back as one serialized list, flushed before the case
            // ends.
            case 40: {//getSuccessfulModulesInfo()
               try {
                    List ret$ = impl.getSuccessfulModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
             }
                break;

            // Also replies on the object stream, like case 40.
            case 41: {//1_p4_getSuccessfulModulesInfo()
               try {
                    List ret$ = impl.getSuccessfulModulesInfo();
                    P4ObjectOutput _out = in.getOutputStream();
                    _out.writeObject(ret$);
                    _out.flush();
                } catch (Exception ex1) {
                    throw ex1;
                }
             }
                break;

            // An op number outside 0 to 41 is ignored without error: no argument is read and no
            // reply is written.
            default:
                break;

        }

    }


    /**
     * Reads one length-prefixed byte array from an object input, in the format writeByteArray
     * produces, and returns null, an empty array or the payload bytes.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
        byte[] buffer = null;
        try{
            // length prefix: -1 marks null, 0 an empty array
            int byteArrayLength = in.readInt();
            // A prefix below -1 matches none of the branches, so buffer stays null and is returned
            // just as if -1 had been sent.
            if(byteArrayLength == -1) {
              buffer = null;
            } else if(byteArrayLength == 0) {
                buffer = new byte[0];
            }else if(byteArrayLength > 0){
                int offset = 0;
                // The scratch buffer is the smaller of the announced length and READ_CHUNK_SIZE,
                // so a 100-byte array uses a 100-byte chunk and a 20000-byte array an 8192-byte
                // one.
                byte[] chunk = new byte[Math.min(byteArrayLength, READ_CHUNK_SIZE)];
                // Bytes are collected as they arrive, so memory grows with the data actually
                // received rather than with the announced length.
                ByteArrayOutputStream collected = new ByteArrayOutputStream(chunk.length);
                while(offset < byteArrayLength) {
                    // Each read asks for no more than the bytes still owed, so the loop never
                    // consumes bytes that follow the array in the stream; a short read just means
                    // another pass.
                    int readed = in.read(chunk, 0, Math.min(chunk.length, byteArrayLength - offset));
                    // If the stream ends before the announced count is reached, the error reports
                    // how many bytes arrived instead of returning a truncated array.
                    if(readed == -1) {
                        throw new EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
                    }
                    collected.write(chunk, 0, readed);
                    offset += readed;
                }
                buffer = collected.toByteArray();
            }
        }catch (IOException ioe) {
            // Any IOException, including the EOFException above, is logged through P4Logger at
            // debug level and marked as thrown, then rethrown unchanged.
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
        return buffer;
    }

    /**
     * Same format, loop and error handling as the P4ObjectInput overload, but reading from a
     * DataOptInputStream; case 37 of dispatch uses this overload for the openCfg name.
     */
    public byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buffer = null;
        try{
            // length prefix: -1 marks null, 0 an empty array
            int byteArrayLength = in.readInt();
            if(byteArrayLength == -1) {
              buffer = null;
            } else if(byteArrayLength == 0) {
                buffer = new byte[0];
            }else if(byteArrayLength > 0){
                int offset = 0;
                byte[] chunk = new byte[Math.min(byteArrayLength, READ_CHUNK_SIZE)];
                ByteArrayOutputStream collected = new ByteArrayOutputStream(chunk.length);
                while(offset < byteArrayLength) {
                    int readed = in.read(chunk, 0, Math.min(chunk.length, byteArrayLength - offset));
                    if(readed == -1) {
                        throw new EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
                    }
                    collected.write(chunk, 0, readed);
                    offset += readed;
                }
                buffer = collected.toByteArray();
            }
        }catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
        return buffer;
    }
    /**
     * Writes data in the format readByteArray expects: -1 for null, 0 for an empty array, and
     * otherwise the length followed by every byte, so a 3-byte array is sent as the int 3 and then
     * three bytes.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException{
        try{
            if(data == null) {
              out.writeInt(-1);
            } else if(data != null &&  data.length == 0) {
                out.writeInt(0);
            }else if (data != null &&  data.length > 0){
                out.writeInt(data.length);
                // The whole array goes out in one call; no flush happens here, so flushing is left
                // to the caller.
                out.write(data, 0, data.length);
            }
        }catch (IOException ioe) {
            // Write failures are logged and rethrown in the same way as read failures.
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * The object-stream counterpart of the overload above, producing the same prefix format.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException{
        try{
            if(data == null) {
              out.writeInt(-1);
            } else if(data != null &&  data.length == 0) {
                out.writeInt(0);
            }else if (data != null &&  data.length > 0){
                out.writeInt(data.length);
                // The payload is written with write(data) rather than with an explicit offset and
                // length, which sends the same bytes.
                out.write(data);
            }
        }catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

}
