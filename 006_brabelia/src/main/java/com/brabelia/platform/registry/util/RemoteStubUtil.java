/*
 * Turns a service, VM controller or resource pool manager object into a P4 stub narrowed to a
 * matching interface, or returns null when the local mode property is present. Each getter takes
 * the same path: it initialises the broker, loads the object, builds a StubBaseInfo from that
 * object's info, and narrows that base to an interface Class. Those Class objects are looked up by
 * name through loadClass on first use and then kept in the static fields. connectStub is a
 * separate step that gives a stub's P4 layer the class loader of the stub's own class.
 */
package com.brabelia.platform.registry.util;

import com.brabelia.common.pooling.api.ResourcePoolMgr;
import com.brabelia.platform.config.api.service.ConfigurationServiceInterface;
import com.brabelia.platform.security.api.service.AuthorizationServiceInterface;
import com.brabelia.platform.security.api.service.MembershipServiceInterface;
import com.brabelia.platform.security.api.service.SessionServiceInterface;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.vm.api.controller.VMControllerInterface;
import com.brabelia.server.datatier.ConnectorInterface;
import com.brabelia.server.query.service.QueryServiceInterface;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubBaseInfo;
import com.sap.engine.services.rmi_p4.StubImpl;

public class RemoteStubUtil {

    /** Local mode Property. If not set then we are not in local mode */
    public static final String LOCAL_MODE = "com.brabelia.registry.local"; //$NON-NLS-1$
    
	/**
	 * Cached Class objects used by narrow; each stays null until the getter that needs it first
	 * runs, and is reused on later calls.
	 */
	static Class configurationServiceInterfaceClass;

	static Class connectorInterfaceClass;

	static Class membershipServiceInterfaceClass;

	static Class sessionServiceInterfaceClass;

	static Class authorizationServiceInterfaceClass;

	static Class queryServiceInterfaceClass;

	static Class serviceInterfaceClass;

	static Class vmControllerInterfaceClass;

	static Class resourcePoolMgrClass;

    /**
     * Any value of the property, whatever it is, turns on local mode; only an unset property lets
     * the getters build stubs.
     */
    private static boolean isLocal(){
        String localModeProp = System.getProperty(LOCAL_MODE);

        // Will be null if not running in local mode
        return localModeProp != null;
    }
	
    /**
     * Picks the stub interface by testing the service against six specific interfaces in a fixed
     * order, so the first match wins: a service implementing both SessionServiceInterface and
     * AuthorizationServiceInterface is narrowed to SessionServiceInterface. Anything matching none
     * of them is narrowed to plain ServiceInterface. Callers get null in local mode and must
     * handle it.
     */
    public static ServiceInterface getServiceStub(ServiceInterface service) throws Exception{
        // if we are running in "local mode", we don't want to attempt to return a stub here
        if(isLocal())
            return null;
        
        P4ObjectBroker broker = P4ObjectBroker.init();
        // Every branch below narrows this same base, built from the loaded object's info rather
        // than from the service reference itself.
        StubBaseInfo base = StubBaseInfo.makeStubBaseInfo(broker.loadObject(service).getObjectInfo());

        if (service instanceof ConfigurationServiceInterface) {
            ConfigurationServiceInterface stub = (ConfigurationServiceInterface) broker.narrow(base,configurationServiceInterfaceClass == null ? configurationServiceInterfaceClass = loadClass("com.brabelia.platform.config.api.service.ConfigurationServiceInterface") : configurationServiceInterfaceClass);
            return (ServiceInterface) stub;
        }

        if (service instanceof ConnectorInterface) {
            ConnectorInterface stub = (ConnectorInterface) broker.narrow(base, connectorInterfaceClass == null ? connectorInterfaceClass = loadClass("com.brabelia.server.datatier.ConnectorInterface") : connectorInterfaceClass);
            return (ServiceInterface) stub;
        }

        if (service instanceof MembershipServiceInterface) {
            MembershipServiceInterface stub = (MembershipServiceInterface) broker.narrow(base,membershipServiceInterfaceClass == null ? membershipServiceInterfaceClass = loadClass("com.brabelia.platform.security.api.service.MembershipServiceInterface") : membershipServiceInterfaceClass);
            return (ServiceInterface) stub;
        }

        if (service instanceof SessionServiceInterface) {
            SessionServiceInterface stub = (SessionServiceInterface) broker.narrow(base,sessionServiceInterfaceClass == null ? sessionServiceInterfaceClass = loadClass("com.brabelia.platform.security.api.service.SessionServiceInterface") : sessionServiceInterfaceClass);
            return (ServiceInterface) stub;
        }

        if (service instanceof AuthorizationServiceInterface) {
            AuthorizationServiceInterface stub = (AuthorizationServiceInterface) broker.narrow(base,authorizationServiceInterfaceClass == null ? authorizationServiceInterfaceClass = loadClass("com.brabelia.platform.security.api.service.AuthorizationServiceInterface") : authorizationServiceInterfaceClass);
            return (ServiceInterface) stub;
        }

        if (service instanceof QueryServiceInterface) {
            QueryServiceInterface stub = (QueryServiceInterface) broker.narrow(base,queryServiceInterfaceClass == null ? queryServiceInterfaceClass = loadClass("com.brabelia.server.query.service.QueryServiceInterface") : queryServiceInterfaceClass);
            return (ServiceInterface) stub;
        }

        // Fallback for services that match none of the checks above.
        ServiceInterface stub = (ServiceInterface) broker.narrow(base, serviceInterfaceClass == null ? serviceInterfaceClass = loadClass("com.brabelia.platform.service.api.ServiceInterface") : serviceInterfaceClass);
        return (ServiceInterface) stub;
    }

    /**
     * Same steps as getServiceStub with a single target interface; returns null in local mode.
     */
    public static VMControllerInterface getVMControllerStub(VMControllerInterface vm) throws Exception{
        // if we are running in "local mode", we don't want to attempt to return a stub here
        if(isLocal())
            return null;
        
        P4ObjectBroker broker = P4ObjectBroker.init();
        StubBaseInfo base = StubBaseInfo.makeStubBaseInfo(broker.loadObject(vm).getObjectInfo());
        VMControllerInterface interror = (VMControllerInterface) broker.narrow(base,vmControllerInterfaceClass == null ? vmControllerInterfaceClass = loadClass("com.brabelia.platform.vm.api.controller.VMControllerInterface") : vmControllerInterfaceClass);
        return interror;
    }

    /**
     * Same steps again for a resource pool manager, narrowed to ResourcePoolMgr; returns null in
     * local mode.
     */
    public static ResourcePoolMgr getResourcePoolMgrStub(ResourcePoolMgr rpm) throws Exception{
        // if we are running in "local mode", we don't want to attempt to return a stub here
        if(isLocal())
            return null;
        
        P4ObjectBroker broker = P4ObjectBroker.init();
        StubBaseInfo base = StubBaseInfo.makeStubBaseInfo(broker.loadObject(rpm).getObjectInfo());
        ResourcePoolMgr mgr = (ResourcePoolMgr) broker.narrow(base,resourcePoolMgrClass == null ? resourcePoolMgrClass = loadClass("com.brabelia.common.pooling.api.ResourcePoolMgr") : resourcePoolMgrClass);
        return mgr;
    }

    /**
     * The argument must be a StubImpl or the cast throws ClassCastException; the loader given to
     * it is the one that loaded the stub's own class.
     */
    public static void connectStub(Object stub) throws Exception {
        ((StubImpl)stub).p4_setClassLoader(stub.getClass().getClassLoader());
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so it passes through callers'
     * catch blocks for Exception.
     */
    static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

}
