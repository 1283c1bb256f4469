/*
 * Turns redirectable proxy identifiers back into live component interface objects. The constructor
 * registers this factory with the cross facade under its class name, and close removes that
 * registration. getObject accepts either the serialized bytes or an identifier. It starts the
 * bean's application if it is not running, then finds the bean container and the component
 * interface factory by class name and access type. It returns a new local instance, or the proxy's
 * invocation handler for remote handler identifiers.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.cross.CrossObjectFactoryExt;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.lang.reflect.Proxy;

/**
 * See Javadoc of the RedirectableEJBProxyIdentifier class.
 * Resolves redirectable EJB proxy identifiers to component interface
 * instances, starting the owning application if needed.
 */
class RedirectableEJBProxyObjectFactory implements CrossObjectFactoryExt {

    /**
     * Both identifier classes return this name from _getFactoryName, so their lookups are routed
     * back to this registered factory.
     */
    final static String BUSINESS_INTERFACE_OBJECT_FACTORY = RedirectableEJBProxyObjectFactory.class.getName();

    private EJBRuntime runtime;

    private EJBContainer ejbContainer;

    private HardComponentReference<CrossInterface> cross;

    RedirectableEJBProxyObjectFactory(EJBRuntime runtime) {
        this.cross = new HardComponentReference<CrossInterface>("cross");
        this.runtime = runtime;
        this.ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
        ServiceFrame.getService().getProvidedInterface(Facades.class).getCrossFacade().registerCrossObjectFactory(BUSINESS_INTERFACE_OBJECT_FACTORY, this);
    }

    public Object getObject(Serializable identity) {
        // The byte[] form is what _getObjectId hands out, so it is deserialized here; any other
        // type is rejected.
        if (identity instanceof byte[]) {
            identity = RedirectableEJBProxyIdentifier.fromByteArray((byte[]) identity);
        } else if (!(identity instanceof RedirectableEJBProxyIdentifier)) {
            throw new IllegalArgumentException("identity");
        }
        RedirectableEJBProxyIdentifier bi = (RedirectableEJBProxyIdentifier) identity;
        try {
            InstanceIdentity instanceId = bi.getInstanceIdentity();

            final String applicationName = instanceId.getBeanIdentity().getApplicationName();
            // The application is started here, before the container repository lookup below.
            if (!ejbContainer.isAppStarted(applicationName)) {
                DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
                deploy.startApp(applicationName);
            }

            EnterpriseBeanContainer container = runtime.getContainerRepository().getEnterpriseBeanContainer(bi.getInstanceIdentity().getBeanIdentity());

            ComponentInterfaceFactory factory = container.getComponentInterfaceManager().getComponentInterfaceFactory(bi.getCiClassName(), bi.getAccessType());

            // This subclass test must come before the general return, since
            // RedirectableRemoteHandlerIdentifier is also a RedirectableEJBProxyIdentifier. The
            // cast expects the factory to return a java.lang.reflect.Proxy.
            if (bi instanceof RedirectableRemoteHandlerIdentifier) {
                Proxy proxy = (Proxy) factory.newLocalInstance(instanceId);
                return Proxy.getInvocationHandler(proxy);
            }

            return factory.newLocalInstance(instanceId);
        } catch (Exception e) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, e, "ASJ.ejb.005029", "", new Object[0]);
            throw new IllegalStateException("Cannot resolve object for identity " + bi, e);
        }
    }

    /**
     * Lookup by name is not supported.
     */
    public Object getObject(final String name) {
        throw new IllegalStateException();
    }

    /**
     * Reverses the registration made in the constructor.
     */
    void close() {
        ServiceFrame.getService().getProvidedInterface(Facades.class).getCrossFacade().unregisterCrossObjectFactory(BUSINESS_INTERFACE_OBJECT_FACTORY);
    }

}
