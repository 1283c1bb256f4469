/*
 * Server-side dispatcher for RemoteAuthentication: dispatch takes an operation number and a
 * Dispatch call, reads that operation's arguments from the call's input stream, invokes the
 * matching method on the RemoteAuthenticationImpl delegate, and writes any result to the call's
 * output stream. Case numbers follow the order of the operations array, and arguments are read in
 * parameter order, each cast directly with broker.narrow as the fallback when the cast fails.
 * readByteArray fills a byte array of a requested length from a P4ObjectInput.
 */
package com.sap.engine.services.security.remoteimpl;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Map;

public class RemoteAuthenticationImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {
  // The P4 object broker
  public P4ObjectBroker broker = P4ObjectBroker.init();
  
  public Operation[] getOperations() { return operations; }

  /**
   * Position in this array is the opnum handled by dispatch, from setTemplate at 0 to
   * registerManagementListener at 10; the two getLoginModules overloads and the two
   * setLoginModules overloads are told apart only by their index.
   */
  private static final Operation[] operations = {
    new Operation("setTemplate(java.lang.String)"),
    new Operation("getLoginModules(java.lang.String)"),
    new Operation("getProperties()"),
    new Operation("getProperty(java.lang.String)"),
    new Operation("setLoginModules(com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
    new Operation("getLoginModules()"),
    new Operation("setLoginModules(java.lang.String,com.sap.engine.services.security.remote.authentication.RemoteAppConfigurationEntry[])"),
    new Operation("getTemplate()"),
    new Operation("setProperty(java.lang.String,java.lang.String)"),
    new Operation("getAuthenticationUserStore()"),
    new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)")
  };

  /**
   * Names the remote interface this skeleton serves, returned by getImplemntsObjects.
   */
  private static final String[] _implements = {
    "com.sap.engine.services.security.remote.RemoteAuthentication"
  };
  public String[] getImplemntsObjects() { return _implements; }
  
  public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
    // delegate() must yield a RemoteAuthenticationImpl; anything else fails here with a
    // ClassCastException before any argument is read.
    RemoteAuthenticationImpl delegate = (RemoteAuthenticationImpl) delegate();
    P4ObjectInput in = call.getInputStream();
    // Slots for the raw first and second argument of whichever case runs; no case reads more than
    // two.
    Object readObj0 = null;
    Object readObj1 = null;
    
    // An opnum outside 0 to 10 matches no case, so dispatch returns without reading arguments or
    // writing a reply.
    switch (opnum) {
      case 0: // setTemplate(Ljava/lang/String;)V
        try {
          java.lang.String str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            // Reached only when the read object is not a String, in which case broker.narrow
            // converts it; a null argument passes the direct cast and reaches the delegate as
            // null.
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          delegate.setTemplate(str0);
          // Void operations fetch the output stream after the delegate returns but write nothing
          // to it; if the delegate throws, this step is skipped and the exception leaves dispatch
          // unchanged.
          call.getOutputStream();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 1: // getLoginModules(Ljava/lang/String;)[Lcom/sap/engine/services/security/remote/authentication/RemoteAppConfigurationEntry;
        try {
          java.lang.String str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          RemoteAppConfigurationEntry[] result = delegate.getLoginModules(str0);
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          // The result is flushed explicitly before dispatch returns.
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 2: // getProperties()Ljava/util/Map;
        try {
          Map result = delegate.getProperties();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 3: // getProperty(Ljava/lang/String;)Ljava/lang/String;
        try {
          java.lang.String str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          String result = delegate.getProperty(str0);
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 4: // setLoginModules([Lcom/sap/engine/services/security/remote/authentication/RemoteAppConfigurationEntry;)V
        try {
          RemoteAppConfigurationEntry[] str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (RemoteAppConfigurationEntry[]) readObj0;
          } catch (ClassCastException _oe) {
            str0 = (RemoteAppConfigurationEntry[]) broker.narrow(readObj0, RemoteAppConfigurationEntry[].class);
          }
          // This one-argument overload is opnum 4; the overload with a leading String argument is
          // opnum 6.
          delegate.setLoginModules(str0);
          call.getOutputStream();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 5: // getLoginModules()[Lcom/sap/engine/services/security/remote/authentication/RemoteAppConfigurationEntry;
        try {
          RemoteAppConfigurationEntry[] result = delegate.getLoginModules();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 6: // setLoginModules(Ljava/lang/String;[Lcom/sap/engine/services/security/remote/authentication/RemoteAppConfigurationEntry;)V
        try {
          java.lang.String str0 = null;
          // The String must be read before the array because arguments arrive in parameter order;
          // swapping these two reads would hand each value to the wrong parameter.
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          RemoteAppConfigurationEntry[] str1 = null;
          readObj1 = in.readObject();
          try {
            str1 = (RemoteAppConfigurationEntry[]) readObj1;
          } catch (ClassCastException _oe) {
            str1 = (RemoteAppConfigurationEntry[]) broker.narrow(readObj1, RemoteAppConfigurationEntry[].class);
          }
          delegate.setLoginModules(str0, str1);
          call.getOutputStream();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 7: // getTemplate()Ljava/lang/String;
        try {
          String result = delegate.getTemplate();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 8: // setProperty(Ljava/lang/String;Ljava/lang/String;)V
        try {
          java.lang.String str0 = null;
          readObj0 = in.readObject();
          try {
            str0 = (java.lang.String) readObj0;
          } catch (ClassCastException _oe) {
            str0 = (java.lang.String) broker.narrow(readObj0, java.lang.String.class);
          }
          java.lang.String str1 = null;
          // The second object read becomes the second argument of setProperty, so the caller's
          // write order decides which string is which.
          readObj1 = in.readObject();
          try {
            str1 = (java.lang.String) readObj1;
          } catch (ClassCastException _oe) {
            str1 = (java.lang.String) broker.narrow(readObj1, java.lang.String.class);
          }
          delegate.setProperty(str0, str1);
          call.getOutputStream();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 9: // getAuthenticationUserStore()Lcom/sap/engine/services/security/remote/RemoteUserStore;
        try {
          RemoteUserStore result = delegate.getAuthenticationUserStore();
          
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(result);
          out.flush();
        } catch (Exception e) { 
          throw e; 
        }
        return;
      case 10: // registerManagementListener(Lcom/sap/engine/frame/state/ManagementListener;)V
        try {
          ManagementListener listener0 = null;
          readObj0 = in.readObject();
          try {
            listener0 = (ManagementListener) readObj0;
          } catch (ClassCastException _oe) {
            // Objects that are not directly a ManagementListener are narrowed to that type before
            // being registered with the delegate.
            listener0 = (ManagementListener) broker.narrow(readObj0, ManagementListener.class);
          }
          delegate.registerManagementListener(listener0);
          call.getOutputStream();
        } catch (Exception e) { 
          throw e; 
        }
        return;
    }
  }
  
  
  /**
   * Reads exactly length bytes, looping because one read may return fewer than requested. For
   * length 10, reads returning 4 then 6 take totalRead to 4 and then 10, which ends the loop; if
   * the stream ends after those 4, the message reads "Unexpected end of stream after 4 of 10
   * bytes". Length 0 skips the loop and returns an empty array, and a negative length throws
   * NegativeArraySizeException at allocation.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) {
    int nextRead = 0;
    int totalRead = 0;
    byte[] b = new byte[length];
    try {
      while (nextRead != -1 && totalRead < length) {
        // Each read requests only the bytes still missing and stores them at offset totalRead, so
        // bytes already read are kept.
        nextRead = in.read(b, totalRead, length - totalRead);
        if (nextRead == -1) {
          throw new IOException("Unexpected end of stream after " + totalRead + " of " + length + " bytes");
        }
        totalRead += nextRead;
      }
    } catch (IOException ioe) {
      // An IOException from read or from the end-of-stream check is logged at debug level, passed
      // to throwing, and rethrown unchecked because the method declares no checked exceptions.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw new RuntimeException(ioe);
    }
    return b;
  }

}
