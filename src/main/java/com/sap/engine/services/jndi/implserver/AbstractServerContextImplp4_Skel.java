/*
 * Receives remote calls for a server-side naming context and runs each one on the delegate object.
 * The P4 layer passes dispatch an operation number, which is an index into the operations table.
 * The matching case reads the arguments from the call's input, calls the same-named method on the
 * delegate, and writes any result back to the call. Most operations come in a plain form that uses
 * object streams and a prefixed form that replies on the data output stream; some prefixed forms
 * also carry strings as length-prefixed UTF-8 byte arrays. The caller and dispatch must agree on
 * the table order and on the order of each operation's arguments.
 */
package com.sap.engine.services.jndi.implserver;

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
 * Serves as the server skeleton for the naming context: it exposes the operation table and the
 * implemented interface name, and dispatch maps an operation index to one call on the object
 * returned by delegate().
 */
public class AbstractServerContextImplp4_Skel extends P4RemoteObject implements SkeletonOpt,Remote {
    Logger stubLogger = Logger.getLogger(this.getClass().getName()); 

    /**
     * The position in this array is the operation number that dispatch switches on, so entry 0 is
     * rebind and entry 39 is listBindings. Inserting, removing or reordering entries shifts every
     * number after that point and makes dispatch run the wrong case. Each prefixed name directly
     * follows its unprefixed counterpart.
     */
    private static final Operation[] operations = {new Operation("rebind(javax.naming.Name,byte[],short,boolean)"),new Operation("2_p4_rebind(javax.naming.Name,byte[],short,boolean)"),new Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"),new Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"),new Operation("bind(javax.naming.Name,byte[],short,boolean)"),new Operation("2_p4_bind(javax.naming.Name,byte[],short,boolean)"),new Operation("denyOperation(java.lang.String,java.lang.String,boolean)"),new Operation("4_p4_denyOperation(java.lang.String,java.lang.String,boolean)"),new Operation("addToEnvironment(java.lang.String,java.lang.String,short)"),new Operation("4_p4_addToEnvironment(java.lang.String,java.lang.String,short)"),new Operation("getAttributes(javax.naming.Name,short)"),new Operation("removeFromEnvironment(java.lang.String,short)"),new Operation("4_p4_removeFromEnvironment(java.lang.String,short)"),new Operation("list(javax.naming.Name,short,boolean)"),new Operation("allowOperation(java.lang.String,java.lang.String,boolean)"),new Operation("4_p4_allowOperation(java.lang.String,java.lang.String,boolean)"),new Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"),new Operation("close()"),new Operation("4_p4_close()"),new Operation("unbind(javax.naming.Name,short)"),new Operation("2_p4_unbind(javax.naming.Name,short)"),new Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"),new Operation("getCtxName()"),new Operation("1_p4_getCtxName()"),new Operation("targetMustExist()"),new Operation("4_p4_targetMustExist()"),new Operation("destroySubcontext(javax.naming.Name,short)"),new Operation("2_p4_destroySubcontext(javax.naming.Name,short)"),new Operation("print(java.io.PrintStream)"),new Operation("2_p4_print(java.io.PrintStream)"),new Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),new Operation("2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),new Operation("rename(javax.naming.Name,javax.naming.Name,short)"),new Operation("2_p4_rename(javax.naming.Name,javax.naming.Name,short)"),new Operation("lookup(javax.naming.Name,short)"),new Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),new Operation("2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),new Operation("getEnvironment(short)"),new Operation("1_p4_getEnvironment(short)"),new Operation("listBindings(javax.naming.Name,short,boolean)")};

    /**
     * Gets the operations attribute of the AbstractServerContextImplp4_Skel object
     *
     * @return The operations value
     */
    @Override
    public Operation[] getOperations() {
        // Returns the shared static array itself, not a copy, so a caller that changes an entry
        // changes the table for every instance.
        return operations;
    }

    /**
     * Holds one entry, the fully qualified name of the remote interface whose operations this
     * skeleton serves.
     */
    private final static String[] _implements = {"com.sap.engine.services.jndi.implserver.ServerContextInface"};

    /**
     * Gets the implemntsObjects attribute of the AbstractServerContextImplp4_Skel
     * object
     *
     * @return The implemntsObjects value
     */
    @Override
    public String[] getImplemntsObjects() {
        // Returns the shared static array itself, with the same sharing as getOperations.
        return _implements;
    }

    /**
     * Reads the arguments of the operation with the given number, invokes it on
     * the delegate and writes the result back to the call.
     *
     * @param remote the remote object
     * @param call the incoming call
     * @param opnum index of the operation in the operations array
     * @exception Exception if reading, invoking or writing fails
     */
    @Override
    public void dispatch(Remote remote, Dispatch call, int opnum)
    throws Exception {
        // The cast throws ClassCastException if the delegate is not an AbstractServerContextImpl;
        // that happens before any argument is read.
        AbstractServerContextImpl impl = (AbstractServerContextImpl) delegate();
        // Both input views are fetched up front. Each case reads only from the one that matches
        // how its client variant wrote the arguments.
        P4ObjectInput in = call.getInputStream();
        DataOptInputStream din = call.getDataInputStream();
        // An opnum outside 0 to 39 matches no case, so nothing is read, invoked or written and
        // dispatch returns normally.
        switch (opnum) {
            case 0:
                try {
                    // Arguments are read in the same order as the method's parameters. Reading
                    // them in a different order would misalign every later value in the stream.
                    Object obj = in.readObject();
                    javax.naming.Name $_0_;
                    try {
                       // The direct cast covers the common case. If it fails, the broker is asked
                       // to narrow the object to the expected type, and the cast after narrowing
                       // can still throw ClassCastException out of dispatch. Every object argument
                       // in this method follows the same cast-then-narrow pattern.
                       $_0_ =(javax.naming.Name) obj;
                    } catch (ClassCastException cce) {
                       $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                    }
                    byte[] $_1_;
                    obj = in.readObject();
                    try {
                       $_1_ =(byte[]) obj;
                    } catch (ClassCastException cce) {
                       $_1_ =(byte[]) P4ObjectBroker.init().narrow(obj, byte[].class);
                    }
                    short $_2_;
                    // Primitive arguments are read with the typed read methods and need no cast or
                    // narrowing.
                    $_2_ = in.readShort();
                    boolean $_3_;
                    $_3_ = in.readBoolean();
                    // The delegate receives the name, the byte array, the short and the boolean
                    // exactly as decoded.
                    impl.rebind($_0_, $_1_, $_2_, $_3_);
                    // rebind returns nothing, so no result is written; the reply stream is only
                    // obtained.
                    call.getOutputStream();
                } catch (Exception exc) {
                    // Any failure, whether from reading, narrowing or the delegate call, is
                    // rethrown unchanged to the caller of dispatch.
                    throw exc;
                }
                break;
            // This is the prefixed rebind. Its arguments are read through the object stream just
            // as in case 0, but the reply is taken from the data output stream.
            case 1:
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                }
                byte[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(byte[])  obj;
                } catch (ClassCastException cce) {
                   $_1_ =(byte[])  P4ObjectBroker.init().narrow(obj, byte[] .class);
                }
                short $_2_;
                $_2_ = in.readShort();
                boolean $_3_;
                $_3_ = in.readBoolean();
                impl.rebind($_0_, $_1_, $_2_, $_3_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 2:
            // Attribute-based search takes the name, the attributes to match, an array of
            // attribute ids, and a short, in that order.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                }
                javax.naming.directory.Attributes $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.directory.Attributes) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
                }
                String[] $_2_;
                obj = in.readObject();
                try {
                   $_2_ =(String[]) obj;
                } catch (ClassCastException cce) {
                   $_2_ =(String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                }
                short $_3_;
                $_3_ = in.readShort();
                // The ServerNamingEnum result is sent back as one serialized object through the
                // object output stream.
                ServerNamingEnum _result = impl.search($_0_, $_1_, $_2_, $_3_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                // Flushing pushes the written result out before dispatch returns.
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 3:
            // Filter-based search reads five values: the name, the filter string, the filter
            // argument array, the SearchControls, and then the trailing short.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                String $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(String)  P4ObjectBroker.init().narrow(obj, String.class);
                }
                Object[] $_2_;
                obj = in.readObject();
                try {
                   $_2_ =(Object[]) obj;
                } catch (ClassCastException cce) {
                   $_2_ =(Object[]) P4ObjectBroker.init().narrow(obj, Object[].class);
                }
                javax.naming.directory.SearchControls $_3_;
                obj = in.readObject();
                try {
                   $_3_ =(javax.naming.directory.SearchControls) obj;
                } catch (ClassCastException cce) {
                   $_3_ =(javax.naming.directory.SearchControls) P4ObjectBroker.init().narrow(obj, javax.naming.directory.SearchControls.class);
                }
                short $_4_;
                $_4_ = in.readShort();
                // Both search overloads return a ServerNamingEnum, which is written back the same
                // way as in case 2.
                ServerNamingEnum _result = impl.search($_0_, $_1_, $_2_, $_3_, $_4_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 4:
            // bind reads the same four arguments in the same order as rebind in case 0.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                byte[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(byte[]) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(byte[]) P4ObjectBroker.init().narrow(obj, byte[].class);
                }
                short $_2_;
                $_2_ = in.readShort();
                boolean $_3_;
                $_3_ = in.readBoolean();
                impl.bind($_0_, $_1_, $_2_, $_3_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 5:
            // This is the prefixed bind. It reads through the object stream like case 4 and
            // replies on the data output stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                byte[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(byte[]) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(byte[]) P4ObjectBroker.init().narrow(obj, byte[].class);
                }
                short $_2_;
                $_2_ = in.readShort();
                boolean $_3_;
                $_3_ = in.readBoolean();
                impl.bind($_0_, $_1_, $_2_, $_3_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 6:
            // denyOperation reads two strings and a boolean, and the strings go through the usual
            // cast-then-narrow step.
            try {
                Object obj = in.readObject();
                String $_0_;
                try {
                   $_0_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(String) P4ObjectBroker.init().narrow(obj, String.class) ;
                }
                String $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(String) P4ObjectBroker.init().narrow(obj, String.class);
                }
                boolean $_2_;
                $_2_ = in.readBoolean();
                impl.denyOperation($_0_, $_1_, $_2_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 7:
            // This prefixed variant reads both strings from the data input stream as
            // length-prefixed byte arrays, not as serialized objects.
            try {
                String $_0_ = null;
                // readByteArray returns null for the -1 length marker, so a null string sent by
                // the client reaches the delegate as null instead of as an empty string.
                byte[] b0 = readByteArray(din);
                if (b0 == null) {
                    $_0_=null;
                } else {
                   try {
                      // The bytes are decoded as UTF-8. For example, the two bytes 0x61 0x62
                      // become "ab", while a zero-length array becomes the empty string.
                      $_0_= new String(b0, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      // The checked UnsupportedEncodingException is turned into the unchecked
                      // UnsupportedCharsetException. Every Java platform is required to support
                      // UTF-8, so this branch is not expected to run.
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
             String $_1_ = null;
                // The second string uses the same null and UTF-8 handling and must follow the
                // first in the stream.
                byte[] b1 = readByteArray(din);
                if (b1 == null) {
                    $_1_=null;
                } else {
                   try {
                      $_1_= new String(b1, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
                boolean $_2_;
                // The boolean is read from the same data stream after both arrays; reading it
                // earlier would take bytes that belong to the strings.
                $_2_ = din.readBoolean();
                impl.denyOperation($_0_, $_1_, $_2_);
                // denyOperation returns nothing, so the data output stream is obtained but nothing
                // is written to it.
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 8:
            // addToEnvironment reads two strings and a short through the object stream and returns
            // a String.
            try {
                Object obj = in.readObject();
                String $_0_;
                try {
                   $_0_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(String) P4ObjectBroker.init().narrow(obj, String.class) ;
                }
                String $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(String) P4ObjectBroker.init().narrow(obj, String.class);
                }
                short $_2_;
                $_2_ = in.readShort();
                String _result = impl.addToEnvironment($_0_, $_1_, $_2_);
                P4ObjectOutput out = call.getOutputStream();
                // The returned string, which may be null, is written as a serialized object.
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 9:
            // This prefixed addToEnvironment reads both strings as UTF-8 byte arrays from the data
            // stream, decoded the same way as in case 7.
            try {
               String $_0_ = null;
                byte[] b0 = readByteArray(din);
                if (b0 == null) {
                    $_0_=null;
                } else {
                   try {
                      $_0_= new String(b0, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
             String $_1_ = null;
                byte[] b1 = readByteArray(din);
                if (b1 == null) {
                    $_1_=null;
                } else {
                   try {
                      $_1_= new String(b1, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
                short $_2_;DataOptOutputStream dout;
                // The short comes from the data stream and is read only after both string arrays.
                $_2_ = din.readShort();
                String _result = impl.addToEnvironment($_0_, $_1_, $_2_);
                dout = call.getDataOutputStream();
                // A null result is sent as the -1 length marker, so the client can tell null apart
                // from an empty string, which is sent as length 0.
                if (_result == null) {
                    writeByteArray(dout, null);
                } else {
                   try {
                      // The result is encoded as UTF-8 and length-prefixed. For example, "é"
                      // becomes two bytes, so writeInt(2) is followed by those two bytes.
                      writeByteArray(dout, _result.getBytes("UTF-8"));
                   } catch (UnsupportedEncodingException ex0) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
                // The data output is flushed so the encoded result is sent.
                dout.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 10:
            // This getAttributes overload takes only the name and a short and returns every
            // attribute the delegate gives back, written as an object.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                javax.naming.directory.Attributes _result = impl.getAttributes($_0_, $_1_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 11:
            // removeFromEnvironment reads one string and a short and returns the delegate's String
            // result as an object.
            try {
                Object obj = in.readObject();
                String $_0_;
                try {
                   $_0_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(String) P4ObjectBroker.init().narrow(obj, String.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                String _result = impl.removeFromEnvironment($_0_, $_1_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 12:
            // This prefixed removeFromEnvironment reads its single string as a UTF-8 byte array,
            // with null kept as null.
            try {
              String $_0_ = null;
                byte[] b0 = readByteArray(din);
                if (b0 == null) {
                    $_0_=null;
                } else {
                   try {
                      $_0_= new String(b0, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
                short $_1_;
                // The short follows the string bytes on the same data stream.
                $_1_ = din.readShort();
                String _result = impl.removeFromEnvironment($_0_, $_1_);
                DataOptOutputStream dout = call.getDataOutputStream();
                // The result is written with the same -1, 0 or length-prefixed encoding as in case
                // 9, and then the data output is flushed.
                if (_result == null) {
                    writeByteArray(dout, null);
                } else {
                   try {
                      writeByteArray(dout, _result.getBytes("UTF-8"));
                   } catch (UnsupportedEncodingException ex0) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }                dout.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 13:
            // list reads a name, a short and a boolean and passes the boolean straight to the
            // delegate. The ServerNamingEnum it returns is written as an object.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                boolean $_2_;
                $_2_ = in.readBoolean();
                ServerNamingEnum _result = impl.list($_0_, $_1_, $_2_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 14:
            // allowOperation reads the same argument shape as denyOperation in case 6: two strings
            // and a boolean.
            try {
                Object obj = in.readObject();
                String $_0_;
                try {
                   $_0_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(String) P4ObjectBroker.init().narrow(obj, String.class) ;
                }
                String $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(String) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(String) P4ObjectBroker.init().narrow(obj, String.class);
                }
                boolean $_2_;
                $_2_ = in.readBoolean();
                impl.allowOperation($_0_, $_1_, $_2_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 15:
            // This prefixed allowOperation decodes both strings from length-prefixed UTF-8 byte
            // arrays and reads the boolean from the data stream, matching case 7.
            try {
               String $_0_ = null;
                byte[] b0 = readByteArray(din);
                if (b0 == null) {
                    $_0_=null;
                } else {
                   try {
                      $_0_= new String(b0, "UTF-8");
                   } catch (UnsupportedEncodingException ex) {
                      UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                      throw e;
                   }
                }
                String $_1_ = null;
                 byte[] b1 = readByteArray(din);
                 if (b1 == null) {
                     $_1_=null;
                 } else {
                    try {
                       $_1_= new String(b1, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                       UnsupportedCharsetException e = new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                       throw e;
                    }
                 }

                 boolean $_2_;
                 $_2_ = din.readBoolean();
                 // Nothing is written back, because allowOperation returns nothing.
                 impl.allowOperation($_0_, $_1_, $_2_);
                 call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 16:
            // This getAttributes overload also reads an array of attribute ids between the name
            // and the short.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                String[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(String[]) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(String[]) P4ObjectBroker.init().narrow(obj, String[].class);
                }
                short $_2_;
                $_2_ = in.readShort();
                javax.naming.directory.Attributes _result = impl.getAttributes($_0_, $_1_, $_2_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 17:
            // close takes no arguments, so nothing is read from either input stream.
            try {
                impl.close();
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 18:
            // This is the prefixed close. It behaves like case 17 but takes the data output
            // stream.
            try {
                impl.close();
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 19:
            // unbind reads a name and a short and writes nothing back.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                impl.unbind($_0_, $_1_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 20:
            // This is the prefixed unbind. It reads like case 19 and replies on the data output
            // stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                impl.unbind($_0_, $_1_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 21:
            // createSubcontext reads a name, the initial attributes and a short.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                javax.naming.directory.Attributes $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.directory.Attributes) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
                }
                short $_2_;
                $_2_ = in.readShort();
                // The new subcontext is returned as a ServerContextInface and written back as an
                // object.
                ServerContextInface _result = impl.createSubcontext($_0_, $_1_, $_2_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 22:
            // getCtxName takes no arguments and writes the context's Name as an object.
            try {
                javax.naming.Name _result = impl.getCtxName();
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 23:
            // The prefixed getCtxName behaves exactly like case 22, including replying on the
            // object output stream.
            try {
                javax.naming.Name _result = impl.getCtxName();
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 24:
            // The boolean result is written as a primitive with writeBoolean, not as a serialized
            // object.
            try {
                boolean _result = impl.targetMustExist();
                P4ObjectOutput out = call.getOutputStream();
                out.writeBoolean(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 25:
            // The prefixed targetMustExist writes the same boolean through the data output stream.
            try {
                boolean _result = impl.targetMustExist();
                DataOptOutputStream dout = call.getDataOutputStream();
                dout.writeBoolean(_result);
                dout.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 26:
            // destroySubcontext reads a name and a short and returns nothing.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                impl.destroySubcontext($_0_, $_1_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 27:
            // This is the prefixed destroySubcontext. It reads like case 26 and replies on the
            // data output stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                impl.destroySubcontext($_0_, $_1_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 28:
            // print receives a PrintStream that is read from the call's object stream, cast or
            // narrowed like any other object argument.
            try {
                Object obj = in.readObject();
                java.io.PrintStream $_0_;
                try {
                   $_0_ =(java.io.PrintStream) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(java.io.PrintStream) P4ObjectBroker.init().narrow(obj, java.io.PrintStream.class) ;
                }
                impl.print($_0_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 29:
            // This is the prefixed print. It behaves like case 28 but takes the data output
            // stream.
            try {
                Object obj = in.readObject();
                java.io.PrintStream $_0_;
                try {
                   $_0_ =(java.io.PrintStream) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(java.io.PrintStream) P4ObjectBroker.init().narrow(obj, java.io.PrintStream.class) ;
                }
                impl.print($_0_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 30:
            // This modifyAttributes overload reads the name, then an int, then the Attributes,
            // then the short; the int sits between the two objects in the stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                int $_1_;
                // The int is read as a primitive and passed to the delegate unchanged.
                $_1_ = in.readInt();
                javax.naming.directory.Attributes $_2_;
                obj = in.readObject();
                try {
                   $_2_ =(javax.naming.directory.Attributes) obj;
                } catch (ClassCastException cce) {
                   $_2_ =(javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
                }
                short $_3_;
                $_3_ = in.readShort();
                impl.modifyAttributes($_0_, $_1_, $_2_, $_3_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 31:
            // This prefixed form reads the same four values in the same order as case 30 and
            // replies on the data output stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                int $_1_;
                $_1_ = in.readInt();
                javax.naming.directory.Attributes $_2_;
                obj = in.readObject();
                try {
                   $_2_ =(javax.naming.directory.Attributes) obj;
                } catch (ClassCastException cce) {
                   $_2_ =(javax.naming.directory.Attributes) P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
                }
                short $_3_;
                $_3_ = in.readShort();
                impl.modifyAttributes($_0_, $_1_, $_2_, $_3_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 32:
            // rename reads two names, the first as the old name and the second as the new one,
            // followed by a short. Swapping the two reads would rename in the wrong direction.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                javax.naming.Name $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                }
                short $_2_;
                $_2_ = in.readShort();
                impl.rename($_0_, $_1_, $_2_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 33:
            // This prefixed rename keeps the same argument order as case 32 and replies on the
            // data output stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                javax.naming.Name $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
                }
                short $_2_;
                $_2_ = in.readShort();
                impl.rename($_0_, $_1_, $_2_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 34:
            // lookup returns a plain Object, which is written with writeObject whatever its
            // runtime type is.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                Object _result = impl.lookup($_0_, $_1_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 35:
            // This modifyAttributes overload takes an array of ModificationItem instead of an int
            // and an Attributes object.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                javax.naming.directory.ModificationItem[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.directory.ModificationItem[]) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.directory.ModificationItem[]) P4ObjectBroker.init().narrow(obj, javax.naming.directory.ModificationItem[].class);
                }
                short $_2_;
                $_2_ = in.readShort();
                impl.modifyAttributes($_0_, $_1_, $_2_);
                call.getOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 36:
            // This prefixed form reads the same arguments as case 35 and replies on the data
            // output stream.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                javax.naming.directory.ModificationItem[] $_1_;
                obj = in.readObject();
                try {
                   $_1_ =(javax.naming.directory.ModificationItem[]) obj;
                } catch (ClassCastException cce) {
                   $_1_ =(javax.naming.directory.ModificationItem[]) P4ObjectBroker.init().narrow(obj, javax.naming.directory.ModificationItem[].class);
                }
                short $_2_;
                $_2_ = in.readShort();
                impl.modifyAttributes($_0_, $_1_, $_2_);
                call.getDataOutputStream();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 37:
            // getEnvironment reads only a short and writes the returned Properties as an object.
            try {
                short $_0_;
                $_0_ = in.readShort();
                Properties _result = impl.getEnvironment($_0_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 38:
            // Unlike case 37, the short is read from the data input stream; the Properties result
            // is still written as an object.
            try {
                short $_0_;
                $_0_ = din.readShort();
                Properties _result = impl.getEnvironment($_0_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
            case 39:
            // listBindings reads the same argument shape as list in case 13 and writes its
            // ServerNamingEnum result as an object.
            try {
                Object obj = in.readObject();
                javax.naming.Name $_0_;
                try {
                   $_0_ =(javax.naming.Name) obj;
                } catch (ClassCastException cce) {
                   $_0_ =(javax.naming.Name) P4ObjectBroker.init().narrow(obj, javax.naming.Name.class) ;
                }
                short $_1_;
                $_1_ = in.readShort();
                boolean $_2_;
                $_2_ = in.readBoolean();
                ServerNamingEnum _result = impl.listBindings($_0_, $_1_, $_2_);
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(_result);
                out.flush();
            } catch (Exception exc) {
                throw exc;
            }
            break;
        }
    }

    
    /**
     * Reads a byte array in the length-prefixed form produced by writeByteArray. A length of -1
     * yields null, a length of 0 yields an empty array, and a positive length yields exactly that
     * many bytes.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) 
        throws IOException {
        byte[] buffer = null;
        try {
        int offset=0; 
        int readed=0; 
        // The four-byte length comes first; the payload bytes follow it.
        int byteArrayLength=in.readInt();
        // Returning null here is what lets callers keep a null string distinct from an empty one.
        if (byteArrayLength == -1 ) return null;
        if (byteArrayLength == 0 ) return new byte[0];
        // Any negative length other than -1 skips this block, leaves buffer as null, and so also
        // returns null.
        if (byteArrayLength > 0) {
            buffer = new byte[byteArrayLength];
            // A single read may return fewer bytes than requested, so the loop keeps reading until
            // the buffer is full. For example, with length 5, reads of 3 and then 2 bytes move
            // offset to 3 and then to 5, and the loop ends.
            while ( (readed!=-1) && (offset < byteArrayLength) ){
               readed = in.read(buffer, offset, byteArrayLength - offset);
               if (readed == -1) {
                   // Running out of data before the declared length has been read is reported as
                   // an EOFException instead of returning a partly filled buffer.
                   throw new java.io.EOFException();
               }
               offset += readed;
            }
        }
        return buffer;
        } catch (IOException ioe) {
        // Any I/O failure is logged through P4Logger and then rethrown, so the caller still sees
        // the original exception.
        P4Logger.getLocation().debugT(this +". Problem while read byte[] from the stream : "+ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
        }
    }

    /**
     * Same format and loop as the P4ObjectInput overload. This is the version dispatch uses to
     * read strings sent in the prefixed data-stream form.
     */
    public byte[] readByteArray(DataOptInputStream in) 
        throws IOException {
        byte[] buffer = null;
        try {
        int offset=0; 
        int readed=0; 
        int byteArrayLength=in.readInt();
        // A length of -1 maps to null, and callers turn that into a null string.
        if (byteArrayLength == -1 ) return null;
        if (byteArrayLength == 0 ) return new byte[0];
        if (byteArrayLength > 0) {
            buffer = new byte[byteArrayLength];
            // This loops until byteArrayLength bytes have been read, because the stream may return
            // them in several partial reads.
            while ( (readed!=-1) && (offset < byteArrayLength) ){
               readed = in.read(buffer, offset, byteArrayLength - offset);
               if (readed == -1) {
                   // If the stream ends early, an EOFException is thrown, so a short array is
                   // never returned.
                   throw new java.io.EOFException();
               }
               offset += readed;
            }
        }
        return buffer;
        } catch (IOException ioe) {
        // The failure is logged with this object's string form and then rethrown unchanged.
        P4Logger.getLocation().debugT(this +". Problem while read byte[] from the stream : "+ioe.getMessage());
        P4Logger.getLocation().throwing(ioe);
        throw ioe;
        }
    }


    /**
     * Writes a byte array in the form read by readByteArray: -1 for null, 0 for an empty array, or
     * the length followed by the bytes. For example, the bytes of "ab" go out as writeInt(2)
     * followed by two bytes.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) 
        throws IOException {
            try {
                // The -1 marker is written alone with no payload, and the reader returns null on
                // seeing it.
                if (data == null) out.writeInt(-1);
                else if ( (data != null) && (data.length == 0 )){
                    // An empty array sends only the 0 length, and the reader returns a new empty
                    // array.
                    out.writeInt(0);
                } else {
                    out.writeInt(data.length);
                    // The whole array is written after its length, so the reader's loop can stop
                    // exactly at data.length.
                    out.write(data, 0, data.length);
                }
            } catch (IOException ioe) {
                // Write failures are logged through P4Logger and rethrown to the caller.
                P4Logger.getLocation().debugT(this +". Problem while write byte[] in the stream : "+ioe.getMessage());
                P4Logger.getLocation().throwing(ioe);
                throw ioe;
            }
    }

    /**
     * Writes the same -1, 0 or length-prefixed format as the DataOptOutputStream overload, but to
     * an object output stream.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) 
        throws IOException {
            try {
                if (data == null) out.writeInt(-1);
                else if ( (data != null) && (data.length == 0 )){
                    out.writeInt(0);
                } else {
                    out.writeInt(data.length);
                    // Writing the whole array after the length matches what the reader expects to
                    // find after that length.
                    out.write(data);
                }
            } catch (IOException ioe) {
                P4Logger.getLocation().debugT(this +". Problem while write byte[] in the stream : "+ioe.getMessage());
                P4Logger.getLocation().throwing(ioe);
                throw ioe;
            }
    }
}
