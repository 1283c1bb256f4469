/*
 * Receives remote calls on a naming context and runs them. Given an operation number, dispatch
 * reads that call's arguments from the request streams, calls the matching method on the delegate
 * context, and writes any result back. getOperations lists the 40 operation signatures, and an
 * entry's position in that array is the number dispatch switches on, so the array order and the
 * case labels must stay in step. Plain variants move arguments and results as serialized objects
 * through the object stream. Variants whose signature starts with "4_p4_" move strings as
 * length-prefixed UTF-8 bytes on the data stream, using readByteArray and writeByteArray.
 * Exceptions raised while reading, invoking or writing leave dispatch unchanged.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.Name;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * Skeleton that turns a numbered remote operation into a direct call on the context returned by
 * delegate(), using the streams of the Dispatch it is handed.
 */
public class ServerContextRedirectableImplp4_Skel extends P4RemoteObject implements com.sap.engine.services.rmi_p4.SkeletonOpt, java.rmi.Remote {
  /**
   * Logger named after the runtime class of this skeleton, so a subclass logs under its own name.
   */
  Logger stubLogger = Logger.getLogger(this.getClass().getName());
  //Operations
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("rebind(javax.naming.Name,byte[],short,boolean)"),
    new java.rmi.server.Operation("2_p4_rebind(javax.naming.Name,byte[],short,boolean)"),
    new java.rmi.server.Operation("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)"),
    new java.rmi.server.Operation("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)"),
    new java.rmi.server.Operation("bind(javax.naming.Name,byte[],short,boolean)"),
    new java.rmi.server.Operation("2_p4_bind(javax.naming.Name,byte[],short,boolean)"),
    new java.rmi.server.Operation("denyOperation(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("4_p4_denyOperation(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("addToEnvironment(java.lang.String,java.lang.String,short)"),
    new java.rmi.server.Operation("4_p4_addToEnvironment(java.lang.String,java.lang.String,short)"),
    new java.rmi.server.Operation("getAttributes(javax.naming.Name,short)"),
    new java.rmi.server.Operation("removeFromEnvironment(java.lang.String,short)"),
    new java.rmi.server.Operation("4_p4_removeFromEnvironment(java.lang.String,short)"),
    new java.rmi.server.Operation("list(javax.naming.Name,short,boolean)"),
    new java.rmi.server.Operation("allowOperation(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("4_p4_allowOperation(java.lang.String,java.lang.String,boolean)"),
    new java.rmi.server.Operation("getAttributes(javax.naming.Name,java.lang.String[],short)"),
    new java.rmi.server.Operation("close()"),
    new java.rmi.server.Operation("4_p4_close()"),
    new java.rmi.server.Operation("unbind(javax.naming.Name,short)"),
    new java.rmi.server.Operation("2_p4_unbind(javax.naming.Name,short)"),
    new java.rmi.server.Operation("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)"),
    new java.rmi.server.Operation("getCtxName()"),
    new java.rmi.server.Operation("1_p4_getCtxName()"),
    new java.rmi.server.Operation("targetMustExist()"),
    new java.rmi.server.Operation("4_p4_targetMustExist()"),
    new java.rmi.server.Operation("destroySubcontext(javax.naming.Name,short)"),
    new java.rmi.server.Operation("2_p4_destroySubcontext(javax.naming.Name,short)"),
    new java.rmi.server.Operation("print(java.io.PrintStream)"),
    new java.rmi.server.Operation("2_p4_print(java.io.PrintStream)"),
    new java.rmi.server.Operation("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),
    new java.rmi.server.Operation("2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)"),
    new java.rmi.server.Operation("rename(javax.naming.Name,javax.naming.Name,short)"),
    new java.rmi.server.Operation("2_p4_rename(javax.naming.Name,javax.naming.Name,short)"),
    new java.rmi.server.Operation("lookup(javax.naming.Name,short)"),
    new java.rmi.server.Operation("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),
    new java.rmi.server.Operation("2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)"),
    new java.rmi.server.Operation("getEnvironment(short)"),
    new java.rmi.server.Operation("1_p4_getEnvironment(short)"),
    new java.rmi.server.Operation("listBindings(javax.naming.Name,short,boolean)")
  };

  /**
   * The operation table shared by every instance; position i describes the call that dispatch
   * handles under case i. For example,
   * "4_p4_addToEnvironment(java.lang.String,java.lang.String,short)" sits at index 9, so a request
   * for it arrives as opNum 9. The static array itself is returned, not a copy, so changing an
   * element here changes it for all callers.
   */
  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /**
   * Fully qualified name of the single interface this skeleton reports as implemented by the
   * remote object.
   */
  private static final java.lang.String[] _implements = {"com.sap.engine.services.jndi.implserver.ServerContextInface"};

  /**
   * Returns the shared static array of interface names, not a copy.
   */
  public java.lang.String[] getImplemntsObjects() {
    return _implements;
  }


  /**
   * Dispatch along specified method call to remote object
   * @param obj remote object
   * @param call dispatch
   * @param opNum specified method to dispatch
   * @throws java.lang.Exception rethrown from the invoked method or the streams
   */
  public void dispatch(java.rmi.Remote obj, Dispatch call, int opNum) throws java.lang.Exception {
    // The target context is taken from delegate() on every call rather than from the obj
    // parameter, and the cast fails with ClassCastException if the delegate is some other type.
    ServerContextRedirectableImpl server = (ServerContextRedirectableImpl) delegate();
    // Object-oriented request stream used for serialized arguments such as Name, Attributes and
    // arrays, as well as for the primitives of the plain variants.
    com.sap.engine.services.rmi_p4.P4ObjectInput in = (com.sap.engine.services.rmi_p4.P4ObjectInput) call.getInputStream();
    // Data stream used by the "4_p4_" variants (and by case 38) for length-prefixed strings and
    // raw primitives. Both streams are fetched up front whichever case runs.
    com.sap.engine.services.rmi_p4.DataOptInputStream in2 = call.getDataInputStream();
    // The case number equals the index in the operations array. There is no default branch, so an
    // opNum outside 0 to 39 matches nothing, and dispatch returns without reading arguments,
    // calling the context or writing a reply.
    switch(opNum) {
            // Plain rebind: the name and the serialized byte form of the object come as objects,
            // then the binding type as a short and the flag as a boolean, in exactly that order.
            case 0: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.rebind(javax.naming.Name, byte[], short, boolean)
               try {
                  Name _name;
                  byte[] _object;
                  short _bindingType;
                  boolean _isBinded;

                  // The first object on the stream is taken as the target name; reading out of
                  // order would hand the wrong value to each parameter.
                  java.lang.Object _Name = in.readObject();
                  // A direct cast is tried first. When the deserialized value is not already a
                  // Name, the ClassCastException is caught and the broker's narrow is asked to
                  // convert it to the Name class.
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Object = in.readObject();
                  try {
                     // The bound object travels as a byte array. A null array passes the cast
                     // unchanged and reaches rebind as null.
                     _object = (byte[]) (byte[]) _Object;
                  } catch (ClassCastException cce) {
                     _object=(byte[])(byte[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Object, byte[].class);
                  }
                  // Primitives follow the objects on the same stream: first the short binding
                  // type, then the boolean.
                  _bindingType = in.readShort();
                  _isBinded = in.readBoolean();
               // rebind returns nothing. Any exception it throws leaves through the rethrowing
               // catch below, so no reply object is written for that call.
               server.rebind(_name, _object, _bindingType, _isBinded);
               // The reply stream is obtained, but with a void method no value is written to it.
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed rebind variant: it decodes its arguments exactly as case 0, from the object
            // stream, and differs only in fetching the data output stream as the reply channel.
            case 1: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.rebind(javax.naming.Name, byte[], short, boolean)
               try {
                  Name _name;
                  byte[] _object;
                  short _bindingType;
                  boolean _isBinded;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Object = in.readObject();
                  try {
                     _object = (byte[]) (byte[]) _Object;
                  } catch (ClassCastException cce) {
                     _object=(byte[])(byte[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Object, byte[].class);
                  }
                  _bindingType = in.readShort();
                  _isBinded = in.readBoolean();
               server.rebind(_name, _object, _bindingType, _isBinded);
               // Same void result as case 0; only the kind of reply stream differs.
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Attribute-based search: the name, the matching attributes and the array of attribute
            // ids to return are read as objects, then a short is passed through as returnData.
            case 2: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.search(javax.naming.Name, javax.naming.directory.Attributes, java.lang.String[], short)
               try {
                  Name _name;
                  Attributes _matchingAttributes;
                  String[] _attributesToReturn;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  // Attributes may arrive as a value that is not directly an Attributes; in that
                  // case narrow converts it, as with the name.
                  java.lang.Object _MatchingAttributes = in.readObject();
                  try {
                     _matchingAttributes = (javax.naming.directory.Attributes) _MatchingAttributes;
                  } catch (ClassCastException cce) {
                     _matchingAttributes=(javax.naming.directory.Attributes)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_MatchingAttributes, javax.naming.directory.Attributes.class);
                  }

                  // A null array of ids passes the cast and is handed to search as null.
                  java.lang.Object _AttributesToReturn = in.readObject();
                  try {
                     _attributesToReturn = (String[]) (String[]) _AttributesToReturn;
                  } catch (ClassCastException cce) {
                     _attributesToReturn=(String[])(String[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_AttributesToReturn, String[].class);
                  }
                  _returnData = in.readShort();
               // The enumeration produced by the context is the only value sent back.
               ServerNamingEnum _res = server.search(_name, _matchingAttributes, _attributesToReturn, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               // The enumeration is written with writeObject, so whatever serialization
               // ServerNamingEnum supports decides what the caller receives.
               out.writeObject(_res);
               // Flushing pushes the buffered reply out before dispatch returns.
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Filter-based search: the name, filter expression, filter arguments and
            // SearchControls are four objects read in that order, followed by the returnData
            // short.
            case 3: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.search(javax.naming.Name, java.lang.String, java.lang.Object[], javax.naming.directory.SearchControls, short)
               try {
                  Name _name;
                  String _matchingAttributesFilterExpr;
                  Object[] _filterArgs;
                  SearchControls _cons;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  // The filter expression is read as a serialized object here, not as UTF-8 bytes,
                  // because only the "4_p4_" cases use the byte encoding.
                  java.lang.Object _MatchingAttributesFilterExpr = in.readObject();
                  try {
                     _matchingAttributesFilterExpr = (java.lang.String) _MatchingAttributesFilterExpr;
                  } catch (ClassCastException cce) {
                     _matchingAttributesFilterExpr=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_MatchingAttributesFilterExpr, java.lang.String.class);
                  }

                  // Filter arguments are an Object array, so each element keeps whatever runtime
                  // type it was deserialized with.
                  java.lang.Object _FilterArgs = in.readObject();
                  try {
                     _filterArgs = (Object[]) (Object[]) _FilterArgs;
                  } catch (ClassCastException cce) {
                     _filterArgs=(Object[])(Object[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_FilterArgs, Object[].class);
                  }

                  // SearchControls is converted like the other object arguments: a direct cast
                  // first, narrow on failure.
                  java.lang.Object _Cons = in.readObject();
                  try {
                     _cons = (javax.naming.directory.SearchControls) _Cons;
                  } catch (ClassCastException cce) {
                     _cons=(javax.naming.directory.SearchControls)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Cons, javax.naming.directory.SearchControls.class);
                  }
                  _returnData = in.readShort();
               // This overload of search is picked by the five-argument signature; the resulting
               // enumeration is then serialized back just like in case 2.
               ServerNamingEnum _res = server.search(_name, _matchingAttributesFilterExpr, _filterArgs, _cons, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain bind: it reads the same four values in the same order as rebind in case 0 and
            // calls bind instead.
            case 4: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.bind(javax.naming.Name, byte[], short, boolean)
               try {
                  Name _name;
                  byte[] _object;
                  short _bindingType;
                  boolean _isBinded;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Object = in.readObject();
                  try {
                     _object = (byte[]) (byte[]) _Object;
                  } catch (ClassCastException cce) {
                     _object=(byte[])(byte[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Object, byte[].class);
                  }
                  _bindingType = in.readShort();
                  _isBinded = in.readBoolean();
               // bind is void, so only an exception carries information back to the caller.
               server.bind(_name, _object, _bindingType, _isBinded);
               // Obtaining the object output stream writes no result here.
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed bind variant: arguments come from the object stream as in case 4, and the
            // data output stream is the reply channel.
            case 5: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.bind(javax.naming.Name, byte[], short, boolean)
               try {
                  Name _name;
                  byte[] _object;
                  short _bindingType;
                  boolean _isBinded;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Object = in.readObject();
                  try {
                     _object = (byte[]) (byte[]) _Object;
                  } catch (ClassCastException cce) {
                     _object=(byte[])(byte[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Object, byte[].class);
                  }
                  _bindingType = in.readShort();
                  _isBinded = in.readBoolean();
               server.bind(_name, _object, _bindingType, _isBinded);
               // Nothing is written to the data stream because bind returns no value.
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain denyOperation: the protocol and service strings arrive as serialized objects,
            // followed by the boolean mode.
            case 6: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.denyOperation(java.lang.String, java.lang.String, boolean)
               try {
                  String _protocol;
                  String _service;
                  boolean _mode;

                  // The protocol is read before the service; swapping these reads would swap the
                  // two arguments passed to denyOperation.
                  java.lang.Object _Protocol = in.readObject();
                  try {
                     _protocol = (java.lang.String) _Protocol;
                  } catch (ClassCastException cce) {
                     _protocol=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Protocol, java.lang.String.class);
                  }

                  java.lang.Object _Service = in.readObject();
                  try {
                     _service = (java.lang.String) _Service;
                  } catch (ClassCastException cce) {
                     _service=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Service, java.lang.String.class);
                  }
                  // The mode is read from the object stream in the plain variant, unlike case 7,
                  // which reads it from the data stream.
                  _mode = in.readBoolean();
               server.denyOperation(_protocol, _service, _mode);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed denyOperation: both strings and the boolean come from the data stream, each
            // string as an int length followed by that many UTF-8 bytes.
            case 7: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.denyOperation(java.lang.String, java.lang.String, boolean)
               try {
                  boolean _mode;
                  // Starts as null so that the variable holds a defined value even before
                  // readByteArray returns.
                  byte[] _protocolBytes = null;
               String _protocol_;

              try {
                 // readByteArray reads the length prefix and body. A prefix of -1 returns null, a
                 // prefix of 0 returns an empty array, and a prefix of 4 returns four bytes.
                 _protocolBytes = readByteArray(in2);
                 // A null array stands for a null string, so the context receives null instead of
                 // failing on decoding.
                 if (_protocolBytes == null) {
                    _protocol_ = null;
                 } else {
                    try {
                        // Decodes the bytes as UTF-8. An empty array gives the empty string, and
                        // bytes for "ab" give "ab".
                        _protocol_ = new String (_protocolBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        // The checked UnsupportedEncodingException is replaced with the unchecked
                        // UnsupportedCharsetException, so the encoding failure leaves dispatch
                        // without being declared separately.
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  // IOException from reading is rethrown unchanged, so a truncated or broken
                  // stream aborts the call before denyOperation runs.
                  throw ioe;
              }
               byte[] _serviceBytes = null;
               String _service_;

              try {
                 // The service string is read only after the protocol string, matching the order
                 // the caller wrote them in.
                 _serviceBytes = readByteArray(in2);
                 if (_serviceBytes == null) {
                    _service_ = null;
                 } else {
                    try {
                        _service_ = new String (_serviceBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               // The boolean follows the two strings on the data stream; reading it from the
               // object stream instead would take the wrong bytes.
               _mode = in2.readBoolean();
               // The decoded strings, which may be null, are passed as they are; denyOperation
               // returns nothing, so no reply is written.
               server.denyOperation(_protocol_, _service_, _mode);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain addToEnvironment: the property name and value arrive as serialized strings,
            // then the returnData short.
            case 8: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.addToEnvironment(java.lang.String, java.lang.String, short)
               try {
                  String _name;
                  String _value;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (java.lang.String) _Name;
                  } catch (ClassCastException cce) {
                     _name=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, java.lang.String.class);
                  }

                  java.lang.Object _Value = in.readObject();
                  try {
                     _value = (java.lang.String) _Value;
                  } catch (ClassCastException cce) {
                     _value=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Value, java.lang.String.class);
                  }
                  _returnData = in.readShort();
               // The string returned by the context is serialized back with writeObject, and a
               // null result is written as a null object.
               String _res = server.addToEnvironment(_name, _value, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed addToEnvironment: name and value are length-prefixed UTF-8 strings on the
            // data stream, the short follows, and the returned string is sent back in the same
            // byte form.
            case 9: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.addToEnvironment(java.lang.String, java.lang.String, short)
               try {
                  short _returnData;
                  byte[] _nameBytes = null;
               String _name_;

              try {
                 // Name bytes come first; a -1 prefix turns into a null name.
                 _nameBytes = readByteArray(in2);
                 if (_nameBytes == null) {
                    _name_ = null;
                 } else {
                    try {
                        _name_ = new String (_nameBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               byte[] _valueBytes = null;
               String _value_;

              try {
                 // The value string is read second, so its length prefix must come right after the
                 // name's bytes.
                 _valueBytes = readByteArray(in2);
                 if (_valueBytes == null) {
                    _value_ = null;
                 } else {
                    try {
                        _value_ = new String (_valueBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               // The short is read from the data stream after both strings, so its position fixes
               // how many bytes come before it.
               _returnData = in2.readShort();
               // The context gets the decoded strings, null preserved, and its string result is
               // encoded below.
               String _res = server.addToEnvironment(_name_, _value_, _returnData);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();
               // A null result is written as the single int -1 with no body, which readByteArray
               // on the other side turns back into null.
               if (_res == null) {
                  writeByteArray(out, null);
               } else {
                  try {
                     // A non-null result is encoded as UTF-8. For "xyz" the int 3 is written, then
                     // the three bytes; for "" only the int 0 is written.
                     writeByteArray(out, _res.getBytes("UTF-8"));
                  } catch (UnsupportedEncodingException ex) {
                     throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
               }
               // Flushing sends the encoded result before dispatch returns.
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // getAttributes for a whole entry: the name is read as an object, then the short
            // returnData.
            case 10: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getAttributes(javax.naming.Name, short)
               try {
                  Name _name;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _returnData = in.readShort();
               // The Attributes result is serialized back through the object stream; a null result
               // is written as a null object.
               Attributes _res = server.getAttributes(_name, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain removeFromEnvironment: the property name arrives as a serialized string, then
            // the short, and the previous value returned by the context is serialized back.
            case 11: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.removeFromEnvironment(java.lang.String, short)
               try {
                  String _name;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (java.lang.String) _Name;
                  } catch (ClassCastException cce) {
                     _name=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, java.lang.String.class);
                  }
                  _returnData = in.readShort();
               // The string returned by the context, which may be null, is the whole reply.
               String _res = server.removeFromEnvironment(_name, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed removeFromEnvironment: the name is a length-prefixed UTF-8 string on the
            // data stream, and the string result goes back in the same format.
            case 12: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.removeFromEnvironment(java.lang.String, short)
               try {
                  short _returnData;
                  byte[] _nameBytes = null;
               String _name_;

              try {
                 // A -1 prefix becomes a null name and a 0 prefix becomes an empty name; the two
                 // cases stay distinct.
                 _nameBytes = readByteArray(in2);
                 if (_nameBytes == null) {
                    _name_ = null;
                 } else {
                    try {
                        _name_ = new String (_nameBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               // The short follows the name bytes on the data stream.
               _returnData = in2.readShort();
               String _res = server.removeFromEnvironment(_name_, _returnData);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();
               // The null and non-null results use the same -1 and length-plus-bytes encoding as
               // case 9, so the reading side can tell null apart from "".
               if (_res == null) {
                  writeByteArray(out, null);
               } else {
                  try {
                     writeByteArray(out, _res.getBytes("UTF-8"));
                  } catch (UnsupportedEncodingException ex) {
                     throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                  }
               }
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // list: the name is an object, followed by the returnData short and the onlyNames
            // boolean.
            case 13: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.list(javax.naming.Name, short, boolean)
               try {
                  Name _name;
                  short _returnData;
                  boolean _onlyNames;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _returnData = in.readShort();
                  // The boolean comes after the short; the reads must keep the caller's write
                  // order.
                  _onlyNames = in.readBoolean();
               // The enumeration returned by list is serialized back as the reply.
               ServerNamingEnum _res = server.list(_name, _returnData, _onlyNames);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain allowOperation: it decodes the same layout as case 6, two serialized strings
            // and a boolean, and calls allowOperation.
            case 14: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.allowOperation(java.lang.String, java.lang.String, boolean)
               try {
                  String _protocol;
                  String _service;
                  boolean _mode;

                  java.lang.Object _Protocol = in.readObject();
                  try {
                     _protocol = (java.lang.String) _Protocol;
                  } catch (ClassCastException cce) {
                     _protocol=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Protocol, java.lang.String.class);
                  }

                  java.lang.Object _Service = in.readObject();
                  try {
                     _service = (java.lang.String) _Service;
                  } catch (ClassCastException cce) {
                     _service=(java.lang.String)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Service, java.lang.String.class);
                  }
                  // The mode flag comes from the object stream in this variant.
                  _mode = in.readBoolean();
               server.allowOperation(_protocol, _service, _mode);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed allowOperation: the two UTF-8 strings and the boolean are read from the
            // data stream, in the same layout as case 7.
            case 15: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.allowOperation(java.lang.String, java.lang.String, boolean)
               try {
                  boolean _mode;
                  byte[] _protocolBytes = null;
               String _protocol_;

              try {
                 // The protocol bytes come first; a -1 prefix gives a null protocol.
                 _protocolBytes = readByteArray(in2);
                 if (_protocolBytes == null) {
                    _protocol_ = null;
                 } else {
                    try {
                        _protocol_ = new String (_protocolBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               byte[] _serviceBytes = null;
               String _service_;

              try {
                 // The service bytes are read second.
                 _serviceBytes = readByteArray(in2);
                 if (_serviceBytes == null) {
                    _service_ = null;
                 } else {
                    try {
                        _service_ = new String (_serviceBytes, "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                 }
              } catch (IOException ioe) {
                  throw ioe;
              }
               // The boolean is the last field on the data stream.
               _mode = in2.readBoolean();
               // allowOperation is void, so nothing follows on the reply stream.
               server.allowOperation(_protocol_, _service_, _mode);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // getAttributes for chosen ids: the name and the array of attribute ids are read as
            // objects, then the short.
            case 16: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getAttributes(javax.naming.Name, java.lang.String[], short)
               try {
                  Name _name;
                  String[] _attrsToFind;
                  short _returnData;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  // A null array of ids passes the cast and is handed to the context as null.
                  java.lang.Object _AttrsToFind = in.readObject();
                  try {
                     _attrsToFind = (String[]) (String[]) _AttrsToFind;
                  } catch (ClassCastException cce) {
                     _attrsToFind=(String[])(String[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_AttrsToFind, String[].class);
                  }
                  _returnData = in.readShort();
               // The Attributes result is serialized back and flushed below.
               Attributes _res = server.getAttributes(_name, _attrsToFind, _returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain close: there are no arguments to read, and no value to write back.
            case 17: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.close()
               try {
               server.close();
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed close: it calls close just as case 17 does and differs only in fetching the
            // data output stream.
            case 18: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.close()
               try {
               server.close();
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain unbind: the name is read as an object, then the short binding type.
            case 19: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.unbind(javax.naming.Name, short)
               try {
                  Name _name;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.unbind(_name, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed unbind: it reads the same way as case 19, and the data output stream is the
            // reply channel.
            case 20: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.unbind(javax.naming.Name, short)
               try {
                  Name _name;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.unbind(_name, _bindingType);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // createSubcontext: the name and the Attributes are read as objects, then the short
            // binding type.
            case 21: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.createSubcontext(javax.naming.Name, javax.naming.directory.Attributes, short)
               try {
                  Name _name;
                  Attributes _attr;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Attr = in.readObject();
                  try {
                     _attr = (javax.naming.directory.Attributes) _Attr;
                  } catch (ClassCastException cce) {
                     _attr=(javax.naming.directory.Attributes)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Attr, javax.naming.directory.Attributes.class);
                  }
                  _bindingType = in.readShort();
               // The returned subcontext is of the remote interface type; it is handed to
               // writeObject, which decides how it goes over the wire.
               ServerContextInface _res = server.createSubcontext(_name, _attr, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               // Writing the result and flushing after it is the whole reply.
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // getCtxName takes no arguments, and the Name it returns is serialized back.
            case 22: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getCtxName()
               try {
               Name _res = server.getCtxName();
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed getCtxName: it also replies through the object stream with writeObject,
            // exactly as case 22.
            case 23: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getCtxName()
               try {
               Name _res = server.getCtxName();
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // targetMustExist: no arguments; the boolean result is written as a primitive.
            case 24: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.targetMustExist()
               try {
               boolean _res = server.targetMustExist();
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               // writeBoolean puts the raw flag on the object stream rather than a Boolean object.
               out.writeBoolean(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed targetMustExist: the boolean result goes through the data output stream
            // instead of the object stream.
            case 25: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.targetMustExist()
               try {
               boolean _res = server.targetMustExist();
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();
               // The flag is written raw on the data stream, and the flush that follows sends it.
               out.writeBoolean(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Plain destroySubcontext: the name object is read, then the short binding type.
            case 26: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.destroySubcontext(javax.naming.Name, short)
               try {
                  Name _name;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.destroySubcontext(_name, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed destroySubcontext: it reads the same way as case 26, and the data output
            // stream is the reply channel.
            case 27: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.destroySubcontext(javax.naming.Name, short)
               try {
                  Name _name;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.destroySubcontext(_name, _bindingType);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // print: a single PrintStream argument is read from the object stream and handed to
            // the context.
            case 28: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.print(java.io.PrintStream)
               try {
                  PrintStream _ps;

                  // If the deserialized value is not a PrintStream, narrow is asked to convert it
                  // before print is called.
                  java.lang.Object _Ps = in.readObject();
                  try {
                     _ps = (java.io.PrintStream) _Ps;
                  } catch (ClassCastException cce) {
                     _ps=(java.io.PrintStream)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Ps, java.io.PrintStream.class);
                  }
               server.print(_ps);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed print: it reads the same way as case 28 and fetches the data output stream.
            case 29: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.print(java.io.PrintStream)
               try {
                  PrintStream _ps;

                  java.lang.Object _Ps = in.readObject();
                  try {
                     _ps = (java.io.PrintStream) _Ps;
                  } catch (ClassCastException cce) {
                     _ps=(java.io.PrintStream)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Ps, java.io.PrintStream.class);
                  }
               server.print(_ps);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // modifyAttributes with one operation code: name object, int operation type,
            // Attributes object and short binding type, read in that order.
            case 30: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.modifyAttributes(javax.naming.Name, int, javax.naming.directory.Attributes, short)
               try {
                  Name _name;
                  int _operationType;
                  Attributes _attributes;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  // The int operation type sits between the two objects on the stream, so it must
                  // be read right after the name.
                  _operationType = in.readInt();

                  java.lang.Object _Attributes = in.readObject();
                  try {
                     _attributes = (javax.naming.directory.Attributes) _Attributes;
                  } catch (ClassCastException cce) {
                     _attributes=(javax.naming.directory.Attributes)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Attributes, javax.naming.directory.Attributes.class);
                  }
                  _bindingType = in.readShort();
               // The int is passed through as read; this dispatch code does not check its range.
               server.modifyAttributes(_name, _operationType, _attributes, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed modifyAttributes: it decodes the same layout as case 30, and the data
            // output stream is the reply channel.
            case 31: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.modifyAttributes(javax.naming.Name, int, javax.naming.directory.Attributes, short)
               try {
                  Name _name;
                  int _operationType;
                  Attributes _attributes;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  // As in case 30, the int is read between the name and the Attributes objects.
                  _operationType = in.readInt();

                  java.lang.Object _Attributes = in.readObject();
                  try {
                     _attributes = (javax.naming.directory.Attributes) _Attributes;
                  } catch (ClassCastException cce) {
                     _attributes=(javax.naming.directory.Attributes)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Attributes, javax.naming.directory.Attributes.class);
                  }
                  _bindingType = in.readShort();
               server.modifyAttributes(_name, _operationType, _attributes, _bindingType);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // rename: two Name objects, old then new, then the short binding type.
            case 32: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.rename(javax.naming.Name, javax.naming.Name, short)
               try {
                  Name _oldName;
                  Name _newName;
                  short _bindingType;

                  // The old name is read first; reversing these reads would rename in the opposite
                  // direction.
                  java.lang.Object _OldName = in.readObject();
                  try {
                     _oldName = (javax.naming.Name) _OldName;
                  } catch (ClassCastException cce) {
                     _oldName=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_OldName, javax.naming.Name.class);
                  }

                  java.lang.Object _NewName = in.readObject();
                  try {
                     _newName = (javax.naming.Name) _NewName;
                  } catch (ClassCastException cce) {
                     _newName=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_NewName, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.rename(_oldName, _newName, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed rename: it uses the same read order as case 32 and fetches the data output
            // stream.
            case 33: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.rename(javax.naming.Name, javax.naming.Name, short)
               try {
                  Name _oldName;
                  Name _newName;
                  short _bindingType;

                  java.lang.Object _OldName = in.readObject();
                  try {
                     _oldName = (javax.naming.Name) _OldName;
                  } catch (ClassCastException cce) {
                     _oldName=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_OldName, javax.naming.Name.class);
                  }

                  java.lang.Object _NewName = in.readObject();
                  try {
                     _newName = (javax.naming.Name) _NewName;
                  } catch (ClassCastException cce) {
                     _newName=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_NewName, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               server.rename(_oldName, _newName, _bindingType);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // lookup: the name object and a short are read, and the looked-up value is sent back.
            case 34: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.lookup(javax.naming.Name, short)
               try {
                  Name _name;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _bindingType = in.readShort();
               // The result is typed as Object, so whatever the context returns, including null,
               // is given to writeObject.
               java.lang.Object _res = server.lookup(_name, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // modifyAttributes with a list of changes: name object, ModificationItem array and
            // short binding type.
            case 35: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.modifyAttributes(javax.naming.Name, javax.naming.directory.ModificationItem[], short)
               try {
                  Name _name;
                  ModificationItem[] _mods;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  // The modification array is cast to ModificationItem[]. A null array passes
                  // through as null, and an array of another runtime type goes through narrow.
                  java.lang.Object _Mods = in.readObject();
                  try {
                     _mods = (javax.naming.directory.ModificationItem[]) (ModificationItem[]) _Mods;
                  } catch (ClassCastException cce) {
                     _mods=(javax.naming.directory.ModificationItem[])(ModificationItem[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Mods, javax.naming.directory.ModificationItem[].class);
                  }
                  _bindingType = in.readShort();
               server.modifyAttributes(_name, _mods, _bindingType);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed modifyAttributes with items: it reads the same way as case 35, and the data
            // output stream is the reply channel.
            case 36: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.modifyAttributes(javax.naming.Name, javax.naming.directory.ModificationItem[], short)
               try {
                  Name _name;
                  ModificationItem[] _mods;
                  short _bindingType;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }

                  java.lang.Object _Mods = in.readObject();
                  try {
                     _mods = (javax.naming.directory.ModificationItem[]) (ModificationItem[]) _Mods;
                  } catch (ClassCastException cce) {
                     _mods=(javax.naming.directory.ModificationItem[])(ModificationItem[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Mods, javax.naming.directory.ModificationItem[].class);
                  }
                  _bindingType = in.readShort();
               server.modifyAttributes(_name, _mods, _bindingType);
               com.sap.engine.services.rmi_p4.DataOptOutputStream out = call.getDataOutputStream();

               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // getEnvironment: one short is read from the object stream, and the returned
            // Properties is serialized back.
            case 37: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getEnvironment(short)
               try {
                  short _returnData;
                  _returnData = in.readShort();
               // Properties is written as a serialized object, so the caller receives its entries
               // in serialized form.
               Properties _res = server.getEnvironment(_returnData);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // Prefixed getEnvironment: it reads its short from the data stream but writes the
            // Properties through the object stream.
            case 38: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.getEnvironment(short)
               try {
                  short _returnData;
                  // The short is taken from in2, so the caller must have put it on the data
                  // stream, not the object stream.
                  _returnData = in2.readShort();
               Properties _res = server.getEnvironment(_returnData);
               // The reply goes out through the object stream, mixing the two stream kinds within
               // one call.
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

            // listBindings: the name object, the returnData short and a boolean, read in that
            // order.
            case 39: {
               //com.sap.engine.services.jndi.implserver.ServerContextRedirectableImpl.listBindings(javax.naming.Name, short, boolean)
               try {
                  Name _name;
                  short _returnData;
                  boolean _type;

                  java.lang.Object _Name = in.readObject();
                  try {
                     _name = (javax.naming.Name) _Name;
                  } catch (ClassCastException cce) {
                     _name=(javax.naming.Name)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_Name, javax.naming.Name.class);
                  }
                  _returnData = in.readShort();
                  // The boolean is the last argument and is read after the short.
                  _type = in.readBoolean();
               // The enumeration of bindings is serialized back as the reply.
               ServerNamingEnum _res = server.listBindings(_name, _returnData, _type);
               com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) call.getOutputStream();
               out.writeObject(_res);
               out.flush();
               }
               catch (java.lang.Exception extr) {throw extr;}
               break;
            }

     }
  }

  /**
   * Reads a byte array in the length-prefixed format that writeByteArray produces, here from an
   * object input stream: an int count, then that many bytes.
   */
  public byte[] readByteArray(P4ObjectInput objectInput, int bytesSize) throws java.io.IOException {
    byte[] byteBuffer = null;
    try {
      // The int prefix decides the result: -1 gives null, 0 gives an empty array, and a positive n
      // gives an n-byte array. Any other negative value falls through and also returns null,
      // because byteBuffer stays null.
      int buffSize = objectInput.readInt();
      if (buffSize == -1) {
        return null;
      }
      else if (buffSize == 0) {
        return new byte[0];
      }
      else if (buffSize > 0) {
          // The array is allocated at the full announced size before any bytes are read.
          byteBuffer = new byte[buffSize];
          int portion = 0;
          int length = 0;
          // A single read may return fewer bytes than asked, so reads repeat until the buffer is
          // full or read reports end of stream with -1. For example, with n = 5 and reads of 3
          // then 2, length goes 0, 3, 5 and the loop stops.
          while ((portion != -1) && (length < buffSize)) {
              // Each read asks only for the bytes still missing, placing them at offset length so
              // earlier bytes are kept.
              portion = objectInput.read(byteBuffer, length, buffSize - length);
              length = length + portion;
          }
      }
      // If end of stream was reached early, the loop has stopped and the array is returned with
      // its tail unfilled.
      return byteBuffer;
    } catch (IOException ioe) {
       // Failures are logged at debug level with the exception's message, then recorded as thrown,
       // and the same IOException is rethrown so the dispatch case aborts.
       P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }
  }

  /**
   * Data-stream version of the length-prefixed byte reader, used by the "4_p4_" cases to decode
   * their string arguments.
   */
  public byte[] readByteArray(DataOptInputStream objectInput) throws java.io.IOException {
    byte[] byteBuffer = null;
    try {
      // -1 gives null and 0 gives an empty array; other negative values also give null. The caller
      // in dispatch then decodes a non-null result as UTF-8.
      int buffSize = objectInput.readInt();
      if (buffSize == -1) {
        return null;
      }
      else if (buffSize == 0) {
        return new byte[0];
      }
      else if (buffSize > 0) {
          // A positive prefix n allocates n bytes. For example, a prefix of 3 followed by the
          // bytes of "abc" yields a 3-byte array.
          byteBuffer = new byte[buffSize];
          int portion = 0;
          int length = 0;
          // Reads repeat until the announced count is filled or read returns -1, since one read
          // may deliver only part of the body.
          while ((portion != -1) && (length < buffSize)) {
              portion = objectInput.read(byteBuffer, length, buffSize - length);
              length = length + portion;
          }
      }
      // Returns null, an empty array, or the array that was filled.
      return byteBuffer;
    } catch (IOException ioe) {
       // The IOException is logged and rethrown unchanged, so the caller's own catch rethrows it
       // as well.
       P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
        throw ioe;
    }
  }

  /**
   * Writes a byte array in the format readByteArray expects: an int length, then the bytes. The
   * dispatch cases use it to return string results from the "4_p4_" variants.
   */
  public void writeByteArray(DataOptOutputStream objectOutput, byte[] byteBuffer) throws java.io.IOException {
    try {
      // Null is written as the single int -1 with no body, which lets the reader return null
      // instead of an empty array.
      if (byteBuffer == null) objectOutput.writeInt(-1);
      else if ((byteBuffer != null) && (byteBuffer.length == 0)) objectOutput.writeInt(0);
      else {
        // A non-empty array is written as its length followed by the bytes. For a 3-byte array,
        // the int 3 is written and then the 3 bytes.
        objectOutput.writeInt(byteBuffer.length);
        // The whole array is written with an explicit offset of 0 and its full length.
        objectOutput.write(byteBuffer, 0, byteBuffer.length);
      }
    } catch (IOException ioe) {
       // Write failures are logged at debug level and the IOException is rethrown, so a reply that
       // fails to send aborts dispatch.
       P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Object-stream version of the length-prefixed writer, producing the layout that the
   * P4ObjectInput readByteArray reads.
   */
  public void writeByteArray(P4ObjectOutput objectOutput, byte[] byteBuffer) throws java.io.IOException {
    try {
      // Null is written as -1 and an empty array as 0, each with no body.
      if (byteBuffer == null) objectOutput.writeInt(-1);
      else if ((byteBuffer != null) && (byteBuffer.length == 0)) objectOutput.writeInt(0);
      else {
        objectOutput.writeInt(byteBuffer.length);
        // The full array is written after its length; write(byte[]) sends all of its bytes.
        objectOutput.write(byteBuffer);
      }
    } catch (IOException ioe) {
       // The failure is logged, then the same IOException is rethrown to the caller.
       P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());
       P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
