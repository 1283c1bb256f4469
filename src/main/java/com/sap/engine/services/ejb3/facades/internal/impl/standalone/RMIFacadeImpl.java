/*
 * Adapts the RMI facade to the P4 object broker. The constructor initializes the broker with the
 * startup properties. Later calls go through P4ObjectBroker.getBroker() to narrow, export or
 * disconnect objects, or through init() to publish the remote object factory.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.impl.common.RMIFacadeBaseImpl;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public class RMIFacadeImpl extends RMIFacadeBaseImpl {

    public RMIFacadeImpl(Properties props) {
        P4ObjectBroker.init(props);
    }


    public Object narrowToStub(Object proxy, Class clazz) {
        return P4ObjectBroker.getBroker().narrow(proxy, clazz);
    }


    /**
     * appName is not passed to the broker. A ClassNotFoundException from loading is rethrown
     * unchecked as an IllegalStateException.
     */
    protected P4RemoteObject internalExportObject(String appName, Remote obj) throws RemoteException {
        try{
            return P4ObjectBroker.getBroker().loadObject(obj);
        }catch(ClassNotFoundException e){
            throw new IllegalStateException(e);
        }
    }


    protected void internalUnexportObject(Object remoteImpl) throws RemoteException, ClassNotFoundException {
        // remoteImpl must be a P4RemoteObject, such as the one returned by the export, or the cast
        // fails.
        P4ObjectBroker.getBroker().disconnect((P4RemoteObject)remoteImpl);
    }

    @Override
    public void exposeEJBRemoteObjectFactory(Object exportedROFactory) throws Exception {
        // Publishes the factory as the broker's initial object named
        // EJBContainer_RemoteObjectFactory. The argument must be a P4RemoteObject.
        P4ObjectBroker.init().setInitialObject(
                                               "EJBContainer_RemoteObjectFactory",
                                               (P4RemoteObject) exportedROFactory);
    }
}
