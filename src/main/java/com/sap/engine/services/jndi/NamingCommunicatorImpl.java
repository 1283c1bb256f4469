package com.sap.engine.services.jndi;

import com.sap.engine.frame.container.registry.NamingCommunicator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The implementation of the NamingCommunicator. This class is responsible to
 * interact with the naming system from the frame.
 * 
 */
public class NamingCommunicatorImpl extends NamingCommunicator {

    private static final Location LOG_LOCATION = Location.getLocation(NamingCommunicatorImpl.class);

    /**
     * The reference to the JNDI naming system. We use it in order to bind the
     * service references for each service.
     */
    private Context jndi;

    public NamingCommunicatorImpl() {
        try {
            jndi = new InitialContext();
        } catch (NamingException e) {
            if (LOG_LOCATION.beWarning()) {
                SimpleLogger.traceThrowable(Severity.WARNING, LOG_LOCATION, e, null, "Failed to get initial context. Exception: [{0}]"
                        + ". Result: it will not be possible to add/remove service references "
                        + "in the naming system for online deployed/undeployed services and interfaces", new Object[]{ e.toString() });
            }
        }

    }

    /**
     * Binds the typed reference in the naming system.
     * 
     * @param name -
     *            the service name for which the reference will be created
     * @param type -
     *            the type of the connectable
     */
    @Override
    public void bindComponent(String name, byte type) {

        String componentType;
        boolean isService;
        String nameInNamingSystem;

        switch (type) {
            // interfaces are bound under the "interfaces/" subcontext
            case 0:
                componentType = "interface";
                isService = false;
                nameInNamingSystem = "interfaces/" + name;
                break;

            case 2:
                componentType = "service";
                isService = true;
                nameInNamingSystem = name;
                break;

            default:
                return;
        }

        try {
            jndi.rebind(nameInNamingSystem, new ServiceReferenceImpl(name, isService));
        } catch (RemoteException | RuntimeException e) {
            // RuntimeException: a javax.rmi runtime other than the server's own refuses to export the reference
            if (LOG_LOCATION.beWarning()) {
                SimpleLogger.traceThrowable(Severity.WARNING, LOG_LOCATION, e, null, "RemoteException while binding "
                        + componentType + " [{0}]. Exception: [{1}]" + ". Result: the service will not be available "
                        + "for lookup in the naming system", new Object[]{ name, e.toString() });
            }
        } catch (NamingException e) {
            if (LOG_LOCATION.beWarning()) {
                SimpleLogger.traceThrowable(Severity.WARNING, LOG_LOCATION, e, null, "Failed to bind service reference for "
                        + componentType + " [{0}]. " + "Exception: [{1}]. Result: this service "
                        + "will not be available for lookup in the naming system", new Object[]{ name, e.toString() });
            }
        }

    }

    /**
     * Unbinds the service reference from the naming system.
     * 
     * @param name -
     *            the service name for which the reference will be removed
     */
    @Override
    public void unbindComponent(String name) {
        try {
            jndi.unbind(name);
        } catch (NamingException e) {
            if (LOG_LOCATION.beWarning()) {
                SimpleLogger.traceThrowable(Severity.WARNING, LOG_LOCATION, e, null, "Failed to unbind service reference for "
                        + "component [{0}]. Exception: [{1}]" + ". Result: the services will be available for "
                        + "lookup in the naming system but no corresponding object is available", new Object[]{ name, e.toString() });
            }

        }
    }

}
