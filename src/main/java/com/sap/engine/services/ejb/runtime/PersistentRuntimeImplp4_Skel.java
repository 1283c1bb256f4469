package com.sap.engine.services.ejb.runtime;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Server side dispatcher: op_num indexes the operations array, which must stay in the same order
 * as in PersistentRuntime_Stub.
 */
public class PersistentRuntimeImplp4_Skel extends P4RemoteObject implements
        Skeleton, Remote {

    public P4ObjectBroker broker;

    public PersistentRuntimeImplp4_Skel() {
        broker = P4ObjectBroker.init();
    }
    private final static Operation operations[] = {
        new Operation("getCachedInstances()"),
        new Operation("getCacheSize()")
    };

    public Operation[] getOperations() {
        return operations;
    }
    private final static String _implements[] = {
        "com.sap.engine.services.ejb.runtime.PersistentRuntime"
    };

    public String[] getImplemntsObjects() {
        return _implements;
    }

    public void dispatch(Remote obj, Dispatch call, int op_num) throws Exception {
        // The delegate must be a PersistentRuntimeImpl or this cast fails before any operation
        // runs.
        PersistentRuntimeImpl _class = (PersistentRuntimeImpl) getDelegate();
        // The request stream is obtained even though neither operation takes arguments.
        call.getInputStream();
        switch (op_num) {
            case 0: //getCachedInstances
                try {
                    int __result = _class.getCachedInstances();

                    P4ObjectOutput out = call.getOutputStream();
                    out.writeInt(__result);
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                break;
            case 1: //getCacheSize
                try {
                    int __result = _class.getCacheSize();

                    P4ObjectOutput out = call.getOutputStream();
                    out.writeInt(__result);
                    out.flush();
                } catch (Exception e) {
                    throw e;
                }
                break;
            // An unknown op_num writes no result and raises nothing.
            default:
                break;
        }
    }
}
