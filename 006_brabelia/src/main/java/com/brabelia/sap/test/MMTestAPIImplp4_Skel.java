/*
 * Server-side P4 skeleton that decodes a remote call by operation index and runs it on the
 * MMTestAPIImpl delegate. Index 0 maps to executeAllTests, 1 to executeTests, 2 to getTestNames
 * and 3 to getAdminAPI, matching the order in operations. An argument is read from the dispatch
 * input stream and cast, with broker.narrow as the fallback when the plain cast fails. Each result
 * is written to the output stream and flushed. The classes passed to narrow are looked up once and
 * cached in static fields.
 */
package com.brabelia.sap.test;

import com.brabelia.platform.admin.api.SubSystemAdminAPI;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class MMTestAPIImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

    /**
     * ObjectBroker instance used by this class to narrow received objects.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();

    /**
     * List of operations.
     */
    private static final Operation[] operations = { new Operation( "executeAllTests()" ), //$NON-NLS-1$
            new Operation( "executeTests(java.lang.String[])" ), //$NON-NLS-1$
            new Operation( "getTestNames()" ), new Operation( "getAdminAPI(java.lang.String)" ) }; //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * List of implemented interfaces.
     */
    private static final String[] _implements = { "com.brabelia.sap.test.MMTestAPI" }; //$NON-NLS-1$

    /**
     * Cached "[Ljava.lang.String;" class.
     */
    static Class stringArrayClass;

    /**
     * Cached "java.lang.String" class.
     */
    static Class stringClass;

    /**
     * Returns the list of operations.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Returns the list of implemented interfaces.
     */
    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Main processing: dispatches the call with the given operation index
     * to the delegate.
     */
    public void dispatch( Remote obj, Dispatch disp, int index ) throws Exception {
        // Fails with ClassCastException if the delegate is not an MMTestAPIImpl; the input stream
        // is fetched even for cases that read no argument.
        MMTestAPIImpl t = (MMTestAPIImpl)(((P4RemoteObject)this).delegate());
        ObjectInput oi = disp.getInputStream();
        switch (index) {
        case 0:
            try {
                String methodResult__ = t.executeAllTests();
                ObjectOutput oo__ = disp.getOutputStream();
                oo__.writeObject(methodResult__);
                oo__.flush();
            } catch (Exception e) {
                // Rethrown unchanged, so the exception reaches the P4 runtime and nothing is
                // written to the output.
                throw e;
            }
            break;
        case 1:
            try {
                Object arg1__ = oi.readObject();
                String[] local0__;
                try {
                    local0__ = (String[]) arg1__;
                } catch (ClassCastException e) {
                    // A received String[] passes the direct cast; any other object goes to
                    // broker.narrow with the String[] class, whose first lookup fills the cache.
                    local0__ = (String[]) broker.narrow(arg1__, stringArrayClass == null ? stringArrayClass = classForName("[Ljava.lang.String;") : stringArrayClass);
                }
                // executeTests reports errors as a stack-trace string, not as an exception.
                String methodResult__ = t.executeTests(local0__);
                ObjectOutput oo__ = disp.getOutputStream();
                oo__.writeObject(methodResult__);
                oo__.flush();
            } catch (Exception e) {
                throw e;
            }
            break;
        case 2:
            try {
                String[] methodResult__ = t.getTestNames();
                ObjectOutput oo__ = disp.getOutputStream();
                oo__.writeObject(methodResult__);
                oo__.flush();
            } catch (Exception e) {
                throw e;
            }
            break;
        case 3:
            try {
                Object arg1__ = oi.readObject();
                String local0__;
                try {
                    local0__ = (String) arg1__;
                } catch (ClassCastException e) {
                    local0__ = (String) broker.narrow(arg1__, stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
                }
                // An IllegalArgumentException from getAdminAPI propagates out of dispatch and no
                // result is written.
                SubSystemAdminAPI methodResult__ = t.getAdminAPI(local0__);
                ObjectOutput oo__ = disp.getOutputStream();
                oo__.writeObject(methodResult__);
                oo__.flush();
            } catch (Exception e) {
                throw e;
            }
            break;
        // An unknown index is ignored and writes no reply.
        default:
            break;
        }
    }

    // local method
    static Class classForName (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
