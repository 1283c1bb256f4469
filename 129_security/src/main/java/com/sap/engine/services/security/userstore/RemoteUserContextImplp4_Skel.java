/*
 * Receives remote calls for a user-context object over the P4 RMI transport and turns each one
 * into a call on the local RemoteUserContextImpl returned by delegate(). getOperations and
 * getImplemntsObjects expose the operation table and the name of the implemented remote interface.
 * dispatch takes an operation number, which is the index of the matching entry in operations. It
 * reads that operation's arguments from the call's input stream in signature order, invokes the
 * server method, and writes any result to the call's output stream before flushing. An argument
 * that cannot be cast directly is converted with the broker's narrow method, using a Class object
 * that loadClass looks up once and then keeps in a static field.
 */
package com.sap.engine.services.security.userstore;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import com.sap.engine.interfaces.security.userstore.spi.FilterPassword;
import com.sap.engine.interfaces.security.userstore.spi.FilterUsername;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.RemoteFilterPassword;
import com.sap.engine.services.security.remote.RemoteFilterUsername;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteUserInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

import javax.security.auth.Subject;

public class RemoteUserContextImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {
  /**
   * The position in this array is the operation number that dispatch receives: index 3,
   * "listUsers()", is handled by case 3, and index 17, "isUserPropertySupported(int,int)", by case
   * 17. Reordering or inserting entries without renumbering the switch would route calls to the
   * wrong server method.
   */
  private static final Operation operations[] = new Operation[] { new Operation("getSearchFilter()"), new Operation("fillSubject(com.sap.engine.services.security.remote.RemoteUserInfo,javax.security.auth.Subject)"), new Operation("getFilterUsername()"), new Operation("listUsers()"), new Operation("isSubjectRetrievalSupported()"), new Operation("listRootUsers()"), new Operation("setFilterPassword(com.sap.engine.interfaces.security.userstore.spi.FilterPassword)"), new Operation("isEmergencyUser(java.lang.String)"), new Operation("isInEmergencyMode()"), new Operation("refresh(java.lang.String)"), new Operation("getUserInfo(java.lang.String)"), new Operation("deleteUser(java.lang.String)"), new Operation("getLockAfterInvalidAttempts()"), new Operation("setFilterUsername(com.sap.engine.interfaces.security.userstore.spi.FilterUsername)"), new Operation("createUser(java.lang.String)"), new Operation("searchUsers(com.sap.engine.interfaces.security.userstore.context.SearchFilter)"), new Operation("getFilterPassword()"), new Operation("isUserPropertySupported(int,int)"), };
  /**
   * Holds the one remote interface name that getImplemntsObjects reports for this object.
   */
  private static final String[] _implements = new String[] { "com.sap.engine.services.security.remote.RemoteUserContext", };
  /**
   * Obtained once per instance from P4ObjectBroker.init(). dispatch uses it only to narrow an
   * argument whose direct cast fails.
   */
  public P4ObjectBroker broker;

  public RemoteUserContextImplp4_Skel() {
    broker = P4ObjectBroker.init();
  }


  /**
   * Returns the shared static array itself rather than a copy, so a change made through the result
   * would be seen by every instance.
   */
  public Operation[] getOperations() {
    return operations;
  }


  public String[] getImplemntsObjects() {
    return _implements;
  }


  /**
   * These are the target types for narrowing. Each starts null, is filled by loadClass the first
   * time an argument of that type fails its direct cast, and is reused afterwards. stringClass is
   * shared by cases 7, 9, 10, 11 and 14.
   */
  static java.lang.Class remoteUserInfoClass;
  static java.lang.Class subjectClass;
  static java.lang.Class filterPasswordClass;
  static java.lang.Class stringClass;
  static java.lang.Class filterUsernameClass;
  static java.lang.Class searchFilterClass;

  /**
   * Handles exactly one operation per call. The target is always delegate() cast to
   * RemoteUserContextImpl, so a delegate of another type fails with ClassCastException before any
   * argument is read.
   */
  public void dispatch(Remote __obj, Dispatch __call_object, int opnum) throws Exception {
    RemoteUserContextImpl __server = (RemoteUserContextImpl) delegate();
    // The input stream is fetched once before the switch, even for operations that take no
    // arguments.
    P4ObjectInput __input = __call_object.getInputStream();
    switch(opnum) {
      case 0 : { // getSearchFilter
        try {
          SearchFilter __result = __server.getSearchFilter();
          // The output stream is requested only after the server method returns, so if that method
          // throws, this code writes nothing to the reply.
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          // The exception is rethrown unchanged, so a failure in reading, in the server call or in
          // writing propagates to the caller of dispatch. A NoClassDefFoundError from loadClass is
          // an Error, not an Exception, so it passes this catch as well.
          throw e;
        }
        return;
      }
      case 1 : { // fillSubject
        try {
          RemoteUserInfo param0 = null;
          Object ___object;
          // Parameters are read as one object each, in signature order. The RemoteUserInfo must
          // therefore come off the stream before the Subject, matching the order in which the
          // caller wrote them.
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (RemoteUserInfo) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // This runs when the received object is not itself a RemoteUserInfo; the broker's
            // narrow then converts it to that type. The Class object is looked up only on this
            // first need.
            param0 = (RemoteUserInfo) broker.narrow(___object, remoteUserInfoClass == null ? (remoteUserInfoClass = loadClass("com.sap.engine.services.security.remote.RemoteUserInfo")) : remoteUserInfoClass);
          }
          Subject param1 = null;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param1 = (Subject) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param1 = (Subject) broker.narrow(___object, subjectClass == null ? subjectClass = loadClass("javax.security.auth.Subject") : subjectClass);
          }
          // The long result is written with writeLong as a raw primitive rather than as an object,
          // so the reply must be read back with a matching readLong.
          long __result = __server.fillSubject(param0,param1);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeLong(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 2 : { // getFilterUsername
        try {
          RemoteFilterUsername __result = __server.getFilterUsername();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 3 : { // listUsers
        try {
          // The RemoteIterator is written as an object with writeObject and flushed like every
          // other object result.
          RemoteIterator __result = __server.listUsers();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 4 : { // isSubjectRetrievalSupported
        try {
          // The boolean result goes out through writeBoolean, not writeObject, so no object header
          // precedes it.
          boolean __result = __server.isSubjectRetrievalSupported();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeBoolean(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 5 : { // listRootUsers
        try {
          RemoteIterator __result = __server.listRootUsers();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 6 : { // setFilterPassword
        try {
          FilterPassword param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (FilterPassword) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param0 = (FilterPassword) broker.narrow(___object, filterPasswordClass == null ? (filterPasswordClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterPassword")) : filterPasswordClass);
          }
          // This operation is void, so no value is written back after the call succeeds.
          __server.setFilterPassword(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 7 : { // isEmergencyUser
        try {
          String param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (String) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // Reuses the stringClass cache that it shares with the other String-taking cases.
            param0 = (String) broker.narrow(___object, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          boolean __result = __server.isEmergencyUser(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeBoolean(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 8 : { // isInEmergencyMode
        try {
          boolean __result = __server.isInEmergencyMode();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeBoolean(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 9 : { // refresh
        try {
          String param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (String) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param0 = (String) broker.narrow(___object, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // refresh is void: the String argument is read and passed on, and nothing is written in
          // reply.
          __server.refresh(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 10 : { // getUserInfo
        try {
          String param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (String) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param0 = (String) broker.narrow(___object, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // A null result from getUserInfo is still sent through writeObject, which accepts null.
          RemoteUserStoreInfo __result = __server.getUserInfo(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 11 : { // deleteUser
        try {
          String param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (String) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param0 = (String) broker.narrow(___object, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // deleteUser is void, so its reply carries no value.
          __server.deleteUser(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 12 : { // getLockAfterInvalidAttempts
        try {
          // The invalid-attempts limit is written as a raw four-byte int with writeInt.
          int __result = __server.getLockAfterInvalidAttempts();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeInt(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 13 : { // setFilterUsername
        try {
          FilterUsername param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (FilterUsername) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // The FilterUsername argument is narrowed through the broker when the object received
            // is not directly of that type.
            param0 = (FilterUsername) broker.narrow(___object, filterUsernameClass == null ? (filterUsernameClass = loadClass("com.sap.engine.interfaces.security.userstore.spi.FilterUsername")) : filterUsernameClass);
          }
          __server.setFilterUsername(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 14 : { // createUser
        try {
          String param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (String) ___object;
          } catch (java.lang.ClassCastException _cce) {
            param0 = (String) broker.narrow(___object, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
          }
          // createUser returns a RemoteUserStoreInfo, which is written back as an object.
          RemoteUserStoreInfo __result = __server.createUser(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 15 : { // searchUsers
        try {
          SearchFilter param0 = null;
          Object ___object;
          ___object = ((ObjectInput) __input).readObject();
          try {
            param0 = (SearchFilter) ___object;
          } catch (java.lang.ClassCastException _cce) {
            // Narrows the SearchFilter argument through the broker, with its Class cached in
            // searchFilterClass.
            param0 = (SearchFilter) broker.narrow(___object, searchFilterClass == null ? (searchFilterClass = loadClass("com.sap.engine.interfaces.security.userstore.context.SearchFilter")) : searchFilterClass);
          }
          // The search result is a RemoteIterator and is sent back as an object, the same way as
          // for listUsers and listRootUsers.
          RemoteIterator __result = __server.searchUsers(param0);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 16 : { // getFilterPassword
        try {
          // getFilterPassword returns a RemoteFilterPassword, and that object is what gets
          // serialized, not a FilterPassword.
          RemoteFilterPassword __result = __server.getFilterPassword();
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((ObjectOutput) __output).writeObject(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      case 17 : { // isUserPropertySupported
        try {
          // Both ints are read as raw primitives, param0 first and then param1. Reading them in
          // the other order would pass each value into the wrong parameter.
          int param0 = ((DataInput) __input).readInt();
          int param1 = ((DataInput) __input).readInt();
          boolean __result = __server.isUserPropertySupported(param0,param1);
          P4ObjectOutput __output = (P4ObjectOutput) __call_object.getOutputStream();
          ((DataOutput) __output).writeBoolean(__result);
          ((ObjectOutput) __output).flush();
        } catch (Exception e) { 
          throw e;
        }
        return;
      }
      // An opnum outside 0–17 ends up here: nothing is read, written or thrown, and dispatch
      // simply returns.
      default : {
        break;
      }
    }
  }

  /**
   * Resolves a class by name with Class.forName and rethrows ClassNotFoundException as
   * NoClassDefFoundError, an unchecked Error, keeping its message. dispatch therefore needs no
   * extra checked exception for this case.
   */
  static java.lang.Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
