/*
 * Receives remote calls for a single user-info object over P4 and forwards each one to the
 * RemoteUserInfoImpl returned by delegate(). dispatch selects the operation by its number, which
 * is the index of its entry in operations. It reads the arguments from the call's input stream in
 * signature order, with int arguments as raw primitives and the rest as objects, then calls the
 * server method. Any result is written to the call's output stream, followed by a flush. An
 * argument needing conversion goes through the broker's narrow method, using a Class object that
 * loadClass caches in a static field.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.RemoteIterator;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.security.Principal;
import java.security.cert.X509Certificate;

public class RemoteUserInfoImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {
  /**
   * Each index is the opnum that dispatch switches on: index 8, "setPassword(char[],char[])", is
   * case 8. The order must stay aligned with the switch.
   */
  private static final Operation operations[] = new Operation[] { new Operation("getCertificates()"), new Operation("checkUserProperty(int,java.lang.Object)"), new Operation("readUserProperty(int)"), new Operation("setCertificates(java.security.cert.X509Certificate[])"), new Operation("getParentGroups()"), new Operation("getName()"), new Operation("writeUserProperty(int,java.lang.Object)"), new Operation("getPrincipal()"), new Operation("setPassword(char[],char[])"), };
  /**
   * Holds the remote interface name that getImplemntsObjects reports for this object.
   */
  private static final String[] _implements = new String[] { "com.sap.engine.services.security.remote.RemoteUserStoreInfo", };
  public P4ObjectBroker broker;

  public RemoteUserInfoImplp4_Skel() {
    broker = P4ObjectBroker.init();
  }


  public Operation[] getOperations() {
    return operations;
  }


  public String[] getImplemntsObjects() {
    return _implements;
  }


  /**
   * These are filled on first need by loadClass and reused afterwards. objectClass serves cases 1
   * and 6, and charArrayClass serves both parameters of setPassword.
   */
  static java.lang.Class objectClass;
  static java.lang.Class x509CertificateArrayClass;
  static java.lang.Class charArrayClass;

  /**
   * Handles one operation per call on delegate() cast to RemoteUserInfoImpl. Exceptions are
   * rethrown unchanged, and an unknown opnum returns without touching either stream.
   */
  public void dispatch(Remote __obj, Dispatch __call_object, int opnum) throws Exception {
    RemoteUserInfoImpl __server = (RemoteUserInfoImpl) delegate();
    P4ObjectInput __input = __call_object.getInputStream();
    switch(opnum) {
      case 0 : { // getCertificates
        try {
          X509Certificate[] __result = __server.getCertificates();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 1 : { // checkUserProperty
        try {
          // The int property id is read as a raw primitive before the object value, so the caller
          // must have written them in that same order.
          int param0 = ((DataInput) __input).readInt();
          Object param1;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param1 = ___object;
          } catch (java.lang.ClassCastException _cce) {
            param1 = broker.narrow(___object, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
          }
          boolean __result = __server.checkUserProperty(param0,param1);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeBoolean(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 2 : { // readUserProperty
        try {
          int param0 = ((DataInput) __input).readInt();
          // The property value is written with writeObject whatever its runtime type, and a null
          // value goes out the same way.
          Object __result = __server.readUserProperty(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 3 : { // setCertificates
        try {
          X509Certificate[] param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (X509Certificate[]) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // "[Ljava.security.cert.X509Certificate;" is the JVM binary name of X509Certificate[],
            // which is the form Class.forName expects for array types.
            param0 = (X509Certificate[]) broker.narrow(___object, x509CertificateArrayClass == null ? (x509CertificateArrayClass = loadClass("[Ljava.security.cert.X509Certificate;")) : x509CertificateArrayClass);
          }
          // setCertificates is void, so nothing is written back after the call.
          __server.setCertificates(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 4 : { // getParentGroups
        try {
          // The parent groups come back as a RemoteIterator, which is sent as an object.
          RemoteIterator __result = __server.getParentGroups();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 5 : { // getName
        try {
          // The name is written as an object, so a null name is also sent through writeObject.
          String __result = __server.getName();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 6 : { // writeUserProperty
        try {
          // As in checkUserProperty, the int id comes first and the object value second, in
          // exactly this read order.
          int param0 = ((DataInput) __input).readInt();
          Object param1;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param1 = ___object;
          } catch (java.lang.ClassCastException _cce) {
            param1 = broker.narrow(___object, objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass);
          }
          // writeUserProperty is void, so no value follows in the reply.
          __server.writeUserProperty(param0,param1);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 7 : { // getPrincipal
        try {
          Principal __result = __server.getPrincipal();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 8 : { // setPassword
        try {
          char[] param0 = null;
          Object ___object;
          // The two char arrays are read one after the other. The first becomes param0 and the
          // second param1, and they are passed to setPassword in that order.
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (char[]) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // "[C" is the JVM binary name of char[], which Class.forName resolves to the primitive
            // char array class.
            param0 = (char[]) broker.narrow(___object, charArrayClass == null ? (charArrayClass = loadClass("[C")) : charArrayClass);
          }
          char[] param1 = null;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param1 = (char[]) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param1 = (char[]) broker.narrow(___object, charArrayClass == null ? (charArrayClass = loadClass("[C")) : charArrayClass);
          }
          // setPassword returns nothing, so the reply carries no value.
          __server.setPassword(param0,param1);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      // Any opnum outside 0–8 lands here and the method returns without reading or writing.
      default : {
        break;
      }
    }
  }

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, which is an Error and so escapes the
   * catch (Exception) blocks in dispatch as well.
   */
  static java.lang.Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
