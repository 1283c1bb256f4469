/*
 * Server-side dispatcher for a naming enumeration. The P4 runtime hands dispatch an operation
 * number and a call, and dispatch runs the matching method on the delegate and writes any result
 * back. The switch cases follow the order of the operations array: 0 is hasMore, 1 is close and 2
 * is next.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Resolve remote calls on remote object
 */

public class ServerNamingEnumImplp4_Skel extends P4RemoteObject implements Skeleton , Remote {


  // Extending P4RemoteObject 

  /**
   * Required from P4RemoteObject 
   * Returns stored array of operations
   */


  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Keep this order in step with the case numbers in dispatch, since each index pairs with the
   * case that runs it.
   */
  private static final Operation[] operations = new Operation[]{
  new Operation("hasMore()"),
  new Operation("close()"),
  new Operation("next()")};

  /**
  * Required from P4RemoteObject 
  * Returns stored array of interface names
  */

  private static final String[] _implements = new String[]{
  "com.sap.engine.services.jndi.implserver.ServerNamingEnum"};

  /**
   * Reports ServerNamingEnum as the only interface name this skeleton serves.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }


  /**
  * Execute despatched call
  */


    public void dispatch(Remote ref, Dispatch call  , int opnum) throws Exception {

      // The delegate must be a ServerNamingEnumImpl. Any other object fails here with
      // ClassCastException before any operation runs.
      ServerNamingEnumImpl impl = (ServerNamingEnumImpl) getDelegate(); 
      // None of the three operations takes arguments, so the input stream is obtained but nothing
      // is read from it.
      call.getInputStream();

      // There is no default case, so an unknown opnum writes nothing and returns normally.
      switch(opnum){   
          case 0: {
   
            try {
              boolean _result;
      
      
              _result= impl.hasMore();
              // The reply is a single boolean, flushed so it goes out on the call.
              P4ObjectOutput out = (P4ObjectOutput)call.getOutputStream(); 
                out.writeBoolean(_result);
              out.flush();


            }catch(Exception ex){
              throw ex;
            }
      
            break;
          }

          case 1: {
    
              try{
  ((ServerNamingEnum)impl).close();
  
                // close returns nothing, so the output stream is opened with no payload written to
                // it.
                call.getOutputStream();
              }catch(Exception ex){
                throw ex;
              }
      
            break;
          }

          case 2: {
    
            try {
              Object _result;
    
    
              _result= impl.next();
              P4ObjectOutput out = (P4ObjectOutput)call.getOutputStream(); 
              // writeObject sends the element through the stream's object serialization, so
              // whatever next returns must be writable by it.
              out.writeObject(_result);
              out.flush();


            }catch(Exception ex){
              throw ex;
            }
      
            break;
          }

      }
    }
 
    
}
