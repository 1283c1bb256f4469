/*
 * Serves remote calls to the security service. Each call arrives with an operation number and a
 * call stream. dispatch reads the arguments in the order the caller wrote them, invokes the
 * matching method on the RemoteSecurityImpl delegate, and writes any return value back on the
 * call's output stream. The operations table gives each method signature an index, and that index
 * is the opnum the switch in dispatch handles, so the table and the cases must stay in step.
 * Arguments that fail a direct cast are converted through the broker's narrow. readByteArray is a
 * separate helper that fills a buffer of a requested size from the input stream, reading
 * repeatedly until it is full.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Pairs the P4 remote-object base with the Skeleton contract, so the broker can ask it for its
 * operations and implemented interfaces and hand it incoming calls.
 */
public class RemoteSecurityImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  /**
   * Set up when each skeleton instance is created; in dispatch it is used only for narrow, the
   * fallback when a received argument cannot be cast directly to the parameter type.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();



  /**
   * The array index is the opnum a caller sends; for example, index 8 is
   * getRemoteLoginContext(String,Object[]) and is served by case 8 in dispatch. Overloads such as
   * getRemoteLoginContext sit at separate indices (8, 13 and 22), so the number alone selects the
   * overload. Inserting or reordering entries changes which method an existing number reaches
   * unless the switch is changed to match.
   */
  private static final Operation[] operations = {
    new Operation("getSecuritySessions()"),
    new Operation("listPolicyConfigurations()"),
    new Operation("registerPolicyConfiguration(java.lang.String)"),
    new Operation("getActiveSessionsCount()"),
    new Operation("getInvalidSessionsCount(java.lang.String)"),
    new Operation("unregisterPolicyConfiguration(java.lang.String)"),
    new Operation("getRemoteJACCUMEIntegration()"),
    new Operation("getAuthenticationStacks()"),
    new Operation("getRemoteLoginContext(java.lang.String,java.lang.Object[])"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new Operation("getUserStoreAccessCount()"),
    new Operation("getTimedOutSessionsCount()"),
    new Operation("getPolicyConfiguration(java.lang.String)"),
    new Operation("getRemoteLoginContext(java.lang.String)"),
    new Operation("getInvalidSessionsCount()"),
    new Operation("getTimedOutSessionsCount(java.lang.String)"),
    new Operation("getProtectionDomains()"),
    new Operation("getRemoteUserStoreFactory()"),
    new Operation("registerPolicyConfiguration(java.lang.String,byte)"),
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
    new Operation("getActiveSessionsCount(java.lang.String)"),
  };

  /**
   * Returns the shared static array itself rather than a copy, so a change a caller makes to it is
   * seen by every later caller.
   */
  public Operation[] getOperations() {
    return operations;
  }
  /**
   * Holds the single remote interface name this skeleton serves, reported through
   * getImplemntsObjects.
   */
  private static final String []_implements = {"com.sap.engine.services.security.remote.RemoteSecurity"};


  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Casts the delegate to RemoteSecurityImpl before looking at opnum, so a delegate of any other
   * type fails with ClassCastException for every call. The input stream is fetched once up front,
   * even for operations that read no arguments. An opnum outside 0 to 29 matches no case: nothing
   * is read or written and the method returns normally.
   */
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    RemoteSecurityImpl impl = (RemoteSecurityImpl)delegate();
    P4ObjectInput in = call.getInputStream();
    switch(opnum) {
      case 0:
      {
        try{
        // In every case the output stream is requested only after the implementation returns, so
        // an exception from impl leaves the method before any reply stream is taken; each catch
        // rethrows the exception unchanged.
        com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions result = impl.getSecuritySessions();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           // Object results, including remote service objects, go through writeObject, and the
           // flush pushes the buffered reply out before the case ends.
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 1:
      {
        try{
        java.lang.String[] result = impl.listPolicyConfigurations();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 2:
      {
        try{
          // Argument reading pattern used throughout: read the raw object, try a plain cast, and
          // on ClassCastException ask the broker to narrow it to the parameter type. A null
          // argument passes the plain cast and reaches the implementation as null.
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        impl.registerPolicyConfiguration(arg0);
           // Void operations still obtain the output stream, but nothing is written or flushed
           // here.
           call.getOutputStream();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 3:
      {
        try{
        // The int result is written with writeInt, so the caller must read exactly an int;
        // getActiveSessionsCount and getLoggedUsersCount return int, while the other counters
        // return long.
        int result = impl.getActiveSessionsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeInt(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 4:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        long result = impl.getInvalidSessionsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           // A long result is written with writeLong, which is eight bytes, against four for
           // writeInt; the read on the caller's side must use the same width.
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 5:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        impl.unregisterPolicyConfiguration(arg0);
           call.getOutputStream();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 6:
      {
        try{
        com.sap.engine.services.security.remote.RemoteJACCUMEIntegration result = impl.getRemoteJACCUMEIntegration();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 7:
      {
        try{
        java.lang.String[] result = impl.getAuthenticationStacks();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 8:
      {
        try{
          // Two arguments are read in declaration order, the String first and then the Object[];
          // reading them in any other order would bind the wrong stream values.
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
            Object rawArg1 = in.readObject();
            java.lang.Object[] arg1;
            try {
              arg1 = (java.lang.Object[])(java.lang.Object[]) rawArg1;
            } catch (ClassCastException _ex) {
              // The array is narrowed as Object[].class when the plain cast fails, and the
              // broker's result is then cast to Object[].
              arg1 = (java.lang.Object[])(java.lang.Object[]) broker.narrow(rawArg1, java.lang.Object[].class);
            }
        com.sap.engine.services.security.remote.login.RemoteLoginContextHelper result = impl.getRemoteLoginContext(arg0, arg1);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 9:
      {
        try{
          Object rawArg0 = in.readObject();
          // The listener may arrive as an object that does not cast directly to
          // ManagementListener, in which case the broker narrow supplies the usable form.
          com.sap.engine.frame.state.ManagementListener arg0;
          try {
            arg0 = (com.sap.engine.frame.state.ManagementListener) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (com.sap.engine.frame.state.ManagementListener) broker.narrow(rawArg0, com.sap.engine.frame.state.ManagementListener.class);
          }
        // Registers the received listener with the implementation; as with the other void
        // operations, no reply value follows.
        impl.registerManagementListener(arg0);
           call.getOutputStream();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 10:
      {
        try{
        long result = impl.getUserStoreAccessCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 11:
      {
        try{
        long result = impl.getTimedOutSessionsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 12:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        // Returns a remote policy configuration object for the given name, written back as an
        // object.
        com.sap.engine.services.security.remote.RemotePolicyConfiguration result = impl.getPolicyConfiguration(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 13:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        // The single-String overload of getRemoteLoginContext, distinct from opnums 8 and 22 only
        // by its number and argument list.
        com.sap.engine.services.security.remote.login.RemoteLoginContextHelper result = impl.getRemoteLoginContext(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 14:
      {
        try{
        long result = impl.getInvalidSessionsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 15:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        long result = impl.getTimedOutSessionsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 16:
      {
        try{
        com.sap.engine.services.security.remote.domains.RemoteProtectionDomains result = impl.getProtectionDomains();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 17:
      {
        try{
        com.sap.engine.services.security.remote.RemoteUserStoreFactory result = impl.getRemoteUserStoreFactory();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 18:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
          // The byte argument is a primitive read straight from the stream with readByte after the
          // String. It is never cast or narrowed, so it must be written as a raw byte in the same
          // position.
          byte arg1 = in.readByte();
        impl.registerPolicyConfiguration(arg0, arg1);
           call.getOutputStream();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 19:
      {
        try{
        long result = impl.getTotalSessionsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 20:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        // Same String-then-long shape as the other per-name counters at opnums 4, 15, 23 and 27.
        long result = impl.getUnsuccessfullLogonAttemptsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 21:
      {
        try{
        com.sap.engine.services.security.remote.crypt.RemoteCryptography result = impl.getCryptography();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 22:
      {
        try{
        // The no-argument overload of getRemoteLoginContext; it reads nothing from the input
        // stream.
        com.sap.engine.services.security.remote.login.RemoteLoginContextHelper result = impl.getRemoteLoginContext();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeObject(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 23:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        long result = impl.getLoggedOffSessionsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 24:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        // The per-name logged-users count returns int and so uses writeInt, unlike the long
        // per-name counters around it.
        int result = impl.getLoggedUsersCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeInt(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 25:
      {
        try{
        long result = impl.getUnsuccessfullLogonAttemptsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 26:
      {
        try{
        long result = impl.getLoggedOffSessionsCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 27:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        long result = impl.getTotalSessionsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeLong(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 28:
      {
        try{
        int result = impl.getLoggedUsersCount();
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeInt(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
      case 29:
      {
        try{
          Object rawArg0 = in.readObject();
          java.lang.String arg0;
          try {
            arg0 = (java.lang.String) rawArg0;
          } catch (ClassCastException _ex) {
            arg0 = (java.lang.String) broker.narrow(rawArg0, java.lang.String.class);
          }
        // The last table entry, the String overload of getActiveSessionsCount, which returns int
        // like its no-argument form at opnum 3.
        int result = impl.getActiveSessionsCount(arg0);
           com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
           out.writeInt(result);
           out.flush();
        break;
        }catch(Exception ex){throw ex;}
      }
    }
  }

  /**
   * Helper method to read a byte[] from the stream
   */
  public byte[] readByteArray(P4ObjectInput in, int size) {
      // The buffer is sized up front. A negative size throws NegativeArraySizeException, and a
      // size of zero returns an empty array without reading, because the loop test i >= size
      // already holds.
      byte[] buffer = new byte[size];
      int bytesRead = 0;
      int i = 0;

      try
      {
          // Loops until either the whole buffer is filled or end of stream is signalled; i counts
          // the bytes stored so far.
          while(!(bytesRead == -1 || i >= size)) {
              // Read the data into the buffer.  Keep track of the data
              // read on each line cycle through the loop to adjust the
              // amount requested and to append the data when multiple
              // reads are required.
              bytesRead = in.read(buffer, i, (size - i));
              if (bytesRead == -1) {
                  // Running out of stream before the buffer is full is treated as an error,
                  // reporting how far it got, for example "after 6 of 10 bytes", rather than
                  // returning a partly filled array.
                  throw new IOException("Unexpected end of stream after " + i + " of " + size + " bytes");
              }
              i += bytesRead;
          }
      } catch (IOException ioe) {
          // This IOException and any IOException thrown by in.read itself are logged, then
          // rethrown wrapped in an unchecked RuntimeException that keeps the original as its
          // cause. Callers therefore do not handle a checked exception.
          P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
          P4Logger.getLocation().throwing(ioe);
          throw new RuntimeException("Problem while read byte[] from the stream : " + ioe.getMessage(), ioe);
      }
      return buffer;
  }



}
