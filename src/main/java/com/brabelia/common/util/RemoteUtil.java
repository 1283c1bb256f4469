package com.brabelia.common.util;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Exports the client's remote objects (its response receivers) so that the server can call them
 * back, through the object broker of the application server the client reached the server by.
 * The server runs in the engine ("sap_oem"): its objects are exported by this VM's P4 broker.
 */
public final class RemoteUtil {

    private static final String SAP_OEM = "sap_oem"; //$NON-NLS-1$

    private RemoteUtil() {
    }

    public static void exportObject(Remote obj, String appServerType) throws RemoteException {
        if (!SAP_OEM.equalsIgnoreCase(appServerType)) {
            throw new RemoteException("No object broker for app server type " + appServerType); //$NON-NLS-1$
        }
        try {
            P4ObjectBroker.init().loadObject(obj);
        } catch (ClassNotFoundException e) {
            throw new RemoteException("Cannot export " + obj.getClass().getName(), e); //$NON-NLS-1$
        }
    }
}
