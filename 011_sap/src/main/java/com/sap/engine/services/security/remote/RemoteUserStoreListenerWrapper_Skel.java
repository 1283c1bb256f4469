/*
 * Dispatches incoming remote calls to a RemoteUserStoreListenerWrapper. The operation number
 * selects one of three callbacks, and each callback takes one user store name that is read from
 * the call's input stream. The operations array fixes the numbering that the switch relies on: 0
 * registered, 1 unregistered, 2 activated.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteUserStoreListenerWrapper_Skel implements Skeleton {
    public P4ObjectBroker broker = P4ObjectBroker.init();
    /**
     * The array index is the opnum that dispatch receives, so reordering entries without
     * reordering the switch cases would route calls to the wrong callback.
     */
    private static final Operation[] operations = {

        new Operation("userStoreRegistered(java.lang.String)"),
        new Operation("userStoreUnregistered(java.lang.String)"),
        new Operation("userStoreActivated(java.lang.String)")
    };
    
    public Operation[] getOperations() {  
        return operations;  
    }  
    
    private static final String[] _implements = {
        "com.sap.engine.services.security.remote.UserStoreListenerCallback"
    };  
    
    public String[] getImplemntsObjects() {
        return _implements;
    } 
    
    /**
     * If remote is not a RemoteUserStoreListenerWrapper, the cast throws ClassCastException before
     * anything is read. An opnum outside 0 to 2 matches no case and returns without reading or
     * replying.
     */
    public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
        RemoteUserStoreListenerWrapper impl = (RemoteUserStoreListenerWrapper)remote;
        P4ObjectInput in = call.getInputStream();
        switch (opnum) {
            case 0:
                try {
                    Object obj = in.readObject();
                    String userStore = null;
                    try {
                        // An argument that is not a String instance fails this cast and is
                        // narrowed by the broker instead. A null argument passes the cast and
                        // reaches the callback as null.
                        userStore = (String)obj;
                    } catch (ClassCastException ex) {
                        userStore = (String)broker.narrow(obj, String.class);
                    }
                    
                    impl.userStoreRegistered(userStore);
                    // The stream is opened but nothing is written, since these callbacks return
                    // nothing.
                    call.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            case 1:
                try {
                    Object obj = in.readObject();
                    String userStore = null;
                    try {
                        userStore = (String)obj;
                    } catch (ClassCastException ex) {
                        userStore = (String)broker.narrow(obj, String.class);
                    }
                    
                    impl.userStoreUnregistered(userStore);
                    call.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
            case 2:
                try {
                    Object obj = in.readObject();
                    String userStore = null;
                    try {
                        userStore = (String)obj;
                    } catch (ClassCastException ex) {
                        userStore = (String)broker.narrow(obj, String.class);
                    }
                    
                    impl.userStoreActivated(userStore);
                    call.getOutputStream();
                } catch (Exception ex) {
                    throw ex;
                }
                break;
        }
    }
    
    
}
