/*
 * Dispatches P4 calls to a ServerNamingSearchEnumImpl delegate. The runtime passes an operation
 * number, and dispatch runs hasMore, close or next and writes the result, if any, to the call's
 * output stream. The numbers match the positions in operations: 0 hasMore, 1 close, 2 next.
 * ServerNamingEnum is reported as the implemented interface.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.server.Operation;

/**
 * Resolve remote calls on remote object
 */

public class ServerNamingSearchEnumImplp4_Skel extends P4RemoteObject implements Skeleton , java.rmi.Remote {


  // Extending P4RemoteObject
  
  /**
   * Required from P4RemoteObject
   * Returns stored array of operations
   */
  
  
  public Operation[] getOperations() {
    return operations;
  }
  
  /**
   * The positions here line up with the case labels in dispatch, so reordering one without the
   * other changes which method a number selects.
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
       * Reports ServerNamingEnum, not the concrete delegate class, as the interface served.
       */
      public String[] getImplemntsObjects() {
        return _implements;
      }
      
      
      /**
       * Execute despatched call
       */
      
      
      public void dispatch(java.rmi.Remote ref, Dispatch call  , int opnum) throws Exception {
        
        // getDelegate must return a ServerNamingSearchEnumImpl, or this cast throws before any
        // operation runs.
        ServerNamingSearchEnumImpl impl = (ServerNamingSearchEnumImpl) getDelegate();
        // Opened for the call even though nothing is read, since all three operations take no
        // arguments.
        call.getInputStream();
        
        // No default branch exists, so an unrecognised opnum produces no output and no exception.
        switch(opnum){
          case 0: {
            
            try {
              boolean _result;
              
              
              _result= impl.hasMore();
              P4ObjectOutput out = (P4ObjectOutput)call.getOutputStream();
              // hasMore's answer is sent as one boolean and flushed.
              out.writeBoolean(_result);
              out.flush();
              
              
            }catch(Exception ex){
              throw ex;
            }
            
            break;
          }
          
          case 1: {
            
            try{
              ((ServerNamingSearchEnumImpl)impl).close();
              
              // Nothing is written after close, so only the stream is opened for this void
              // operation.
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
              // next's result is written as an object, so the stream must be able to serialize
              // whatever element the delegate returns.
              out.writeObject(_result);
              out.flush();
              
              
            }catch(Exception ex){
              // Rethrown unchanged, so the runtime receives the delegate's own exception.
              throw ex;
            }
            
            break;
          }
          
        }
      }
     

}
