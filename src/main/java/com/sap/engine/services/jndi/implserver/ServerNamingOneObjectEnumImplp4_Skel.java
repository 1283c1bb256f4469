/*
 * Server-side dispatcher that runs an incoming P4 request on its ServerNamingOneObjectEnumImpl
 * delegate, chosen by operation number: 0 hasMore, 1 close, 2 next. Results are written to the
 * reply stream and flushed, and exceptions from the delegate propagate out of dispatch unchanged.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.DataOutput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class ServerNamingOneObjectEnumImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

  private static final Operation[] operations = {
    new Operation("hasMore()"),
    new Operation("close()"),
    new Operation("next()"),
  };

  public Operation[] getOperations() {
    return operations;
  }
  /**
   * Names the remote interface this skeleton answers for.
   */
  private static final String[] _implements = {
                  "com.sap.engine.services.jndi.implserver.ServerNamingEnum",
  };
  public String[] getImplemntsObjects() {
    return _implements;
  }
    
  public void dispatch(java.rmi.Remote remote, Dispatch disp, int opnum) 
    throws java.lang.Exception {
      ServerNamingOneObjectEnumImpl impl = (ServerNamingOneObjectEnumImpl)this.getDelegate();
      // The request stream is opened before any operation runs, although none of them reads
      // arguments.
      disp.getInputStream();
      switch (opnum) {
        case 0: {
          try {
            boolean result = impl.hasMore();
            P4ObjectOutput out = disp.getOutputStream();
            ((DataOutput)out).writeBoolean(result); 
            ((ObjectOutput)out).flush(); 
              }

          catch (Exception ex) {
          throw ex;
           }
          break;
        }
        case 1: {
          try {
            impl.close();
            // close returns nothing, but the output stream is still obtained, as for the other
            // operations, with nothing written to it.
            disp.getOutputStream();
              }
          catch (Exception ex) {
          throw ex;
           }
          break;
        }
        case 2: {
          try {
            Object result = impl.next();
            P4ObjectOutput out = disp.getOutputStream();
            ((ObjectOutput)out).writeObject(result); 
            ((ObjectOutput)out).flush(); 
              }

          catch (Exception ex) {
          throw ex;
           }
          break;
        }
        // An unknown operation number does nothing and writes no reply.
        default: {
          break;
        }
      }
  }

}
