/*
 * Turns remote P4 calls aimed at a RemoteSecurityImpl into local method calls. dispatch receives
 * an operation number that indexes the operations table. It reads the single argument, if there is
 * one, from the call's input stream and casts or narrows it to the parameter type. It then invokes
 * the matching method on the delegate and writes any result to the call's output stream before
 * flushing. Class objects needed for narrowing are loaded on first use and kept in static fields
 * shared by every instance.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.frame.state.ManagementListener;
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
 * Acts as the server-side Skeleton for the remote security interface, and is itself a
 * P4RemoteObject so that delegate() yields the RemoteSecurityImpl it forwards to.
 */
public class RemoteSecurityImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * Each skeleton instance initializes its own broker reference. It is used only to narrow
   * incoming arguments that fail a plain cast.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();

  /**
   * The position of each signature is its operation number, and dispatch's switch depends on it:
   * entry 0 is getSecuritySessions and entry 26 is getActiveSessionsCount(String). Overloads such
   * as getActiveSessionsCount() at 3 and getActiveSessionsCount(String) at 26 sit at separate
   * indices. Reordering, inserting or removing an entry therefore shifts every later case and must
   * be matched in the switch.
   */
  private static final Operation [] operations = {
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
   * Names the single remote interface this skeleton serves; getImplemntsObjects returns this
   * array.
   */
  private static final String [] implementedInterfaces = {
    "com.sap.engine.services.security.remote.RemoteSecurity"
  };

  /**
   * Returns the shared static array itself rather than a copy, so a caller that writes into it
   * changes the table for all instances.
   */
  public Operation [] getOperations(){
    return operations;
  }

  /**
   * Returns the shared static interface-name array directly.
   */
  public String [] getImplemntsObjects() {
    return implementedInterfaces;
  }

  // opnum is the index of the invoked method in the operations array
  public void dispatch(Remote delegate, Dispatch call, int opnum) throws Exception {
    // The target comes from delegate() and not from the delegate parameter. The cast requires the
    // wrapped object to be a RemoteSecurityImpl, and a ClassCastException escapes otherwise.
    RemoteSecurityImpl target = (RemoteSecurityImpl) delegate();
    // The input stream is fetched up front even for operations that take no argument; those cases
    // simply never read from it.
    P4ObjectInput is = call.getInputStream();
    // Every case follows the same order: read at most one argument, call the target, then get the
    // output stream, write the result and flush. If the target method throws, nothing is written
    // and the exception is rethrown to the caller of dispatch.
    switch (opnum) {
    case 0: {
      try {
        // No-argument operation: the returned remote object is written with writeObject, so a null
        // return is passed on as written by the stream.
        RemoteSecuritySessions ret = target.getSecuritySessions();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 1: {
      try {
        // The argument arrives as a plain Object and must be turned into a String before
        // registerPolicyConfiguration can be called.
        Object tmp = is.readObject();
        String id;
        try {
          id = (String)tmp;
        } catch (ClassCastException ex) {
          // A direct cast is tried first. Only when it fails is the broker asked to narrow the
          // value to String. The String class is loaded once into classString and reused by every
          // later case that narrows a String.
          id = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        target.registerPolicyConfiguration(id);
        // registerPolicyConfiguration returns void, so the output stream is obtained but no value
        // is written or flushed.
        call.getOutputStream();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 2: {
      try {
        String[] ret = target.listPolicyConfigurations();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 3: {
      try {
        // getActiveSessionsCount() yields an int, so the reply uses writeInt. Most other counters
        // here yield long and use writeLong.
        int ret = target.getActiveSessionsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeInt(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 4: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        // Same cast-then-narrow step as case 1, here for the container name. The long count is
        // then written with writeLong.
        long ret = target.getInvalidSessionsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 5: {
      try {
        Object tmp = is.readObject();
        String id;
        try {
          id = (String)tmp;
        } catch (ClassCastException ex) {
          id = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        target.unregisterPolicyConfiguration(id);
        // Like case 1, the void call leaves the output stream without a payload.
        call.getOutputStream();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 6: {
      try {
        String[] ret = target.getAuthenticationStacks();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 7: {
      try {
        Object tmp = is.readObject();
        ManagementListener listener;
        try {
          listener = (ManagementListener)tmp;
        } catch (ClassCastException ex) {
          // The only non-String argument: the listener is narrowed to ManagementListener when the
          // plain cast fails, with its Class cached separately in classManagementListener.
          listener = (ManagementListener) broker.narrow(tmp, (classManagementListener == null) ? (classManagementListener = loadClass("com.sap.engine.frame.state.ManagementListener")) : classManagementListener);
        }
        target.registerManagementListener(listener);
        call.getOutputStream();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 8: {
      try {
        long ret = target.getUserStoreAccessCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 9: {
      try {
        long ret = target.getTimedOutSessionsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 10: {
      try {
        Object tmp = is.readObject();
        String id;
        try {
          id = (String)tmp;
        } catch (ClassCastException ex) {
          // Case 10 narrows the id the same way, then writes the returned
          // RemotePolicyConfiguration as an object.
          id = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        RemotePolicyConfiguration ret = target.getPolicyConfiguration(id);
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 11: {
      try {
        Object tmp = is.readObject();
        String domainIdentifier;
        try {
          domainIdentifier = (String)tmp;
        } catch (ClassCastException ex) {
          domainIdentifier = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        // getRemoteLoginContext(String) is operation 11, while the no-argument overload is
        // operation 19. The presence of an argument on the stream is decided by the opnum, not by
        // inspecting the input.
        RemoteLoginContextHelper ret = target.getRemoteLoginContext(domainIdentifier);
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 12: {
      try {
        long ret = target.getInvalidSessionsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 13: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        long ret = target.getTimedOutSessionsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 14: {
      try {
        RemoteProtectionDomains ret = target.getProtectionDomains();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 15: {
      try {
        RemoteUserStoreFactory ret = target.getRemoteUserStoreFactory();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 16: {
      try {
        long ret = target.getTotalSessionsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 17: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        long ret = target.getUnsuccessfullLogonAttemptsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 18: {
      try {
        RemoteCryptography ret = target.getCryptography();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 19: {
      try {
        // The no-argument login-context overload reads nothing from the input stream before
        // calling the target.
        RemoteLoginContextHelper ret = target.getRemoteLoginContext();
        P4ObjectOutput os = call.getOutputStream();
        os.writeObject(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 20: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        long ret = target.getLoggedOffSessionsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 21: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        // getLoggedUsersCount(String) returns int and is written with writeInt, unlike the
        // long-valued logged-off and total session counters around it.
        int ret = target.getLoggedUsersCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeInt(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 22: {
      try {
        long ret = target.getUnsuccessfullLogonAttemptsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 23: {
      try {
        long ret = target.getLoggedOffSessionsCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 24: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        long ret = target.getTotalSessionsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeLong(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 25: {
      try {
        int ret = target.getLoggedUsersCount();
        P4ObjectOutput os = call.getOutputStream();
        os.writeInt(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    case 26: {
      try {
        Object tmp = is.readObject();
        String containerName;
        try {
          containerName = (String)tmp;
        } catch (ClassCastException ex) {
          containerName = (String) broker.narrow(tmp, (classString == null) ? (classString = loadClass("java.lang.String")) : classString);
        }
        // Last table entry, index 26: the container-specific active-session count is an int,
        // matching getActiveSessionsCount() at index 3.
        int ret = target.getActiveSessionsCount(containerName);
        P4ObjectOutput os = call.getOutputStream();
        os.writeInt(ret);
        os.flush();
        break;
      } catch (Exception ex) {
        throw ex;
      }
    }
    // An opnum outside 0 to 26 falls through here. Nothing is read, nothing is invoked and no
    // output stream is requested, so dispatch returns normally.
    default:
      break;
    }
  }

  /**
   * Filled lazily by the ternaries in dispatch on the first narrowing of a String argument, and
   * null until then.
   */
  static Class classString;
  /**
   * Filled lazily on the first narrowing in case 7, and null until then.
   */
  static Class classManagementListener;

  /**
   * Resolves a class by name through Class.forName for the lazy class caches above.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError, an Error and not an Exception, so the
      // catch blocks in dispatch do not intercept it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
