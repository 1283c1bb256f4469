/*
 * A server-side skeleton for the P4 remote protocol that serves calls against a
 * RemoteSecurityImpl. dispatch takes an operation number and reads the one String or
 * ManagementListener argument, if the operation has one, from the call's input stream. It then
 * invokes the matching method on the object returned by delegate() and writes any result to the
 * call's output stream. The position of each signature in the operations array is the number that
 * dispatch switches on, so the array and the switch must stay in step. Argument classes used for
 * narrowing are loaded on first use and cached in static fields shared by every instance.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.security.remote.RemotePolicyConfiguration;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Is at once the P4 remote object and its Skeleton; the actual work is done by the delegate, which
 * dispatch expects to be a RemoteSecurityImpl.
 */
public class RemoteSecurityImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * Each instance initialises its own broker reference; dispatch uses it only when a plain cast of
   * an incoming argument fails.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The index of each entry is its operation number, 0 to 26, matching the case labels in
   * dispatch; inserting or reordering entries without renumbering the switch would route calls to
   * the wrong method. Overloads get separate numbers, e.g. getActiveSessionsCount() is 3 and
   * getActiveSessionsCount(String) is 26.
   */
  private static final Operation[] operations = {
    new Operation("getSecuritySessions()"),
    new Operation("registerPolicyConfiguration(java.lang.String)"),
    new Operation("listPolicyConfigurations()"),
    new Operation("getActiveSessionsCount()"),
    new Operation("getInvalidSessionsCount(java.lang.String)"),
    new Operation("unregisterPolicyConfiguration(java.lang.String)"),
    new Operation("getAuthenticationStacks()"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("getUserStoreAccessCount()"),
    new Operation("getTimedOutSessionsCount()"),
    new Operation("getPolicyConfiguration(java.lang.String)"),
    new Operation("getRemoteLoginContext(java.lang.String)"),
    new Operation("getInvalidSessionsCount()"),
    new Operation("getTimedOutSessionsCount(java.lang.String)"),
    new Operation("getProtectionDomains()"),
    new Operation("getRemoteUserStoreFactory()"),
    new Operation("getTotalSessionsCount()"),
    new Operation("getUnsuccessfullLogonAttemptsCount(java.lang.String)"),
    new Operation("getCryptography()"),
    new Operation("getRemoteLoginContext()"),
    new Operation("getLoggedOffSessionsCount(java.lang.String)"),
    new Operation("getLoggedUsersCount(java.lang.String)"),
    new Operation("getUnsuccessfullLogonAttemptsCount()"),
    new Operation("getLoggedOffSessionsCount()"),
    new Operation("getTotalSessionsCount(java.lang.String)"),
    new Operation("getLoggedUsersCount()"),
    new Operation("getActiveSessionsCount(java.lang.String)")
  };

  /**
   * Holds the single remote interface name this skeleton serves, returned as is by
   * getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.RemoteSecurity"
  };

  /**
   * Implementation of Skeleton interface.
   *
   * @return array of Operation.
   */
  public Operation[] getOperations() {
    // Returns the shared static array itself, so a caller that changes an element changes it for
    // every instance of this skeleton.
    return operations;
  }

  /**
   * Implementation of Skeleton interface.
   *
   * @return array of supported object names.
   */
  public String[] getImplemntsObjects() {
    // Returns the shared static array itself rather than a copy.
    return _implements;
  }

  /**
   * Invokes the operation with the given number on the delegate and writes its result to the call.
   */
  public void dispatch(final Remote obj,
                       final Dispatch call,
                       final int opnum) throws Exception {
    // The cast runs before anything is read, so a delegate of another type fails with
    // ClassCastException for every operation number.
    final RemoteSecurityImpl impl = ((RemoteSecurityImpl)delegate());
    // The input stream is fetched for every call, but only the cases with a parameter read from
    // it; each reads exactly one object.
    final P4ObjectInput in = call.getInputStream();

    // An opnum outside 0 to 26 matches no case, so nothing is read, invoked or written, and the
    // method returns normally without any error.
    switch(opnum) {
      case 0:
        try {
          // The output stream is requested only after the implementation returns, so an exception
          // from the delegate propagates before anything is written for the reply.
          final RemoteSecuritySessions ret0 = impl.getSecuritySessions();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          // Flushing after the single write pushes the buffered reply bytes out on the call.
          out.flush();
        } catch(final Exception ex) {
          // The exception is rethrown unchanged, not wrapped, so the caller of dispatch sees the
          // delegate's own exception type.
          throw ex;
        }

        break;

      case 1:
        try {
          java.lang.String arg0;
          {
            // The argument is read as an untyped object; a direct cast is tried first, and
            // narrowing is only the fallback for objects that are not already Strings.
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              // stringClass is filled on first need and reused afterwards; without synchronization
              // two threads may both call loadClass, and each stores the result of the same
              // Class.forName lookup.
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          impl.registerPolicyConfiguration(arg0);
          // Void operations write nothing and do not flush; the output stream is still requested,
          // so this step differs from the value-returning cases only in the missing write.
          call.getOutputStream();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 2:
        try {
          final java.lang.String[] ret0 = impl.listPolicyConfigurations();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 3:
        try {
          final int ret0 = impl.getActiveSessionsCount();
          final P4ObjectOutput out = call.getOutputStream();
          // The primitive write must match the method's return type, because the client reads raw
          // values. Operations 3, 21, 25 and 26 return int and use writeInt. Operations 4, 8, 9,
          // 12, 13, 16, 17, 20, 22, 23 and 24 return long and use writeLong.
          out.writeInt(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 4:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          // The one-argument counters pass the decoded String straight through, so a null sent by
          // the client reaches the implementation as null.
          final long ret0 = impl.getInvalidSessionsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 5:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          impl.unregisterPolicyConfiguration(arg0);
          call.getOutputStream();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 6:
        try {
          final java.lang.String[] ret0 = impl.getAuthenticationStacks();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 7:
        try {
          com.sap.engine.frame.state.ManagementListener arg0;
          {
            final Object o0 = in.readObject();
            try {
              // A listener that arrives as some other object, for instance a remote reference,
              // fails this cast and is converted by the broker on the next line.
              arg0 = (com.sap.engine.frame.state.ManagementListener) o0;
            } catch(final ClassCastException ex0) {
              // Uses its own cache field, managementListenerClass, separate from stringClass,
              // because this is the only case with a listener argument.
              arg0 = (com.sap.engine.frame.state.ManagementListener) broker.narrow(o0, (managementListenerClass == null) ? (managementListenerClass = loadClass("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
            }
          }
          // The listener is handed to the implementation as received or narrowed; no value is
          // returned to the client for this registration.
          impl.registerManagementListener(arg0);
          call.getOutputStream();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 8:
        try {
          final long ret0 = impl.getUserStoreAccessCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 9:
        try {
          final long ret0 = impl.getTimedOutSessionsCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 10:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          // The returned configuration object is written with writeObject, so how it travels,
          // whether by copy or by reference, is left to the P4 output stream.
          final RemotePolicyConfiguration ret0 = impl.getPolicyConfiguration(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 11:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          // Case 11 is the String overload of getRemoteLoginContext; case 19 is the no-argument
          // overload, and both write a RemoteLoginContextHelper.
          final RemoteLoginContextHelper ret0 = impl.getRemoteLoginContext(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 12:
        try {
          final long ret0 = impl.getInvalidSessionsCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 13:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          final long ret0 = impl.getTimedOutSessionsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 14:
        try {
          final RemoteProtectionDomains ret0 = impl.getProtectionDomains();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 15:
        try {
          final RemoteUserStoreFactory ret0 = impl.getRemoteUserStoreFactory();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 16:
        try {
          final long ret0 = impl.getTotalSessionsCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 17:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          final long ret0 = impl.getUnsuccessfullLogonAttemptsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 18:
        try {
          final RemoteCryptography ret0 = impl.getCryptography();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 19:
        try {
          // Same result type as case 11 but nothing is read from the input stream, since this
          // overload takes no argument.
          final RemoteLoginContextHelper ret0 = impl.getRemoteLoginContext();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeObject(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 20:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          final long ret0 = impl.getLoggedOffSessionsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 21:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          // This per-name count is an int, like its no-argument overload in case 25, so it is
          // written with writeInt, unlike most other counters here.
          final int ret0 = impl.getLoggedUsersCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeInt(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 22:
        try {
          final long ret0 = impl.getUnsuccessfullLogonAttemptsCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 23:
        try {
          final long ret0 = impl.getLoggedOffSessionsCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 24:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          final long ret0 = impl.getTotalSessionsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeLong(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 25:
        try {
          final int ret0 = impl.getLoggedUsersCount();
          final P4ObjectOutput out = call.getOutputStream();
          out.writeInt(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;

      case 26:
        try {
          java.lang.String arg0;
          {
            final Object o0 = in.readObject();
            try {
              arg0 = (java.lang.String) o0;
            } catch(final ClassCastException ex0) {
              arg0 = (java.lang.String) broker.narrow(o0, (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
            }
          }
          // Last operation number; a new operation would need both a new entry at index 27 in
          // operations and a matching case here.
          final int ret0 = impl.getActiveSessionsCount(arg0);
          final P4ObjectOutput out = call.getOutputStream();
          out.writeInt(ret0);
          out.flush();
        } catch(final Exception ex) {
          throw ex;
        }

        break;
    }
  }

  /**
   * Shared by the String cases 1, 4, 5, 10, 11, 13, 17, 20, 21, 24 and 26; it stays null until the
   * first failed String cast.
   */
  static Class stringClass;
  /**
   * Used only by case 7 and, like stringClass, stays null until a listener argument first needs
   * narrowing.
   */
  static Class managementListenerClass;

  /**
   * Loads the class by name with Class.forName, which uses the defining loader of this class.
   */
  static Class loadClass(final String className) {
    try {
      return Class.forName(className);
    } catch(final ClassNotFoundException ex) {
      // The checked ClassNotFoundException becomes NoClassDefFoundError, an Error rather than an
      // Exception, so it passes through the catch blocks in dispatch and keeps only the original
      // message.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
