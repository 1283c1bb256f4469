/*
 * Exports bean instances for remote access. newInstance builds a local proxy with the inherited
 * newLocalInstance, exports it through the RMI facade under the bean's application name, records
 * it in the registry, attaches an IOR tagged component when a profile exists, and returns a stub
 * narrowed through the cross facade. destroyInstance undoes this for one proxy, and close undoes
 * it for every recorded proxy; both trace a RemoteException instead of throwing it. Both facades
 * are static and are fetched from the service frame once, when the class is initialized, so that
 * service must be available by then.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

/**
 * ComponentInterfaceFactory that exports instances of EnterpriseBeans
 * for remote access. <br/> This one delegates its method calls to
 * {@link RMIFacade} and {@link CrossFacade}.
 *  
 */
public class CrossComponentInterfaceFactory extends AbstractComponentInterfaceFactory {
    /**
     * Shared by all factories of this class; it is looked up only once.
     */
    private static RMIFacade rmiFacade = 
        ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade();
    private static CrossFacade crossFacade =
        ServiceFrame.getService().getProvidedInterface(Facades.class).getCrossFacade();
    /**
     * Built in the constructor from the IOR security configs. When it is null, new instances get
     * no tagged component.
     */
    private SimpleProfileInterface iorSimpleProfile;
    /**
     * Every proxy this factory has exported and not yet destroyed, kept so that close can unexport
     * all of them. Entries are matched by identity, not equals.
     */
    private List<Remote> registry = new ArrayList<Remote>();

    protected CrossComponentInterfaceFactory(DefaultEnterpriseBeanContainer container, BeanIdentity id, Class ci,
                               Class oldStyleInterface, AccessType access, Collection iorSecurityConfigs, ClientViewExceptionConverter cvec) {
        super(container, id, ci, oldStyleInterface, access, cvec);
        iorSimpleProfile = crossFacade.getIORProfile(id, iorSecurityConfigs);
    }

    public ComponentInterface newInstance(InstanceIdentity instanceId) {
    	ComponentInterface proxy = newLocalInstance(instanceId);
        try {
            // Any exception here is wrapped in an EJBException, and the proxy is then never added
            // to the registry.
            rmiFacade.exportObject(instanceId.getBeanIdentity().getApplicationName(), proxy);
            registry.add(proxy);
        } catch (Exception re) {
            throw new EJBException(re);
        }
        if (iorSimpleProfile != null) {
            crossFacade.addTaggedComponent(getBeanIdentity(), getComponentInterfaceClass().getName(),
                    proxy, iorSimpleProfile);
        }
        // The caller gets the narrowed stub, not the registered proxy. The cast requires
        // newLocalInstance to return a java.lang.reflect.Proxy.
        return (ComponentInterface) narrowToStub((Proxy) proxy);
    }

    public void destroyInstance(ComponentInterface proxy) {  
        try {
            // If unexporting fails, the failure is only traced. The proxy is still removed from
            // the registry, so close will not try it again.
            rmiFacade.unexportObject(getBeanIdentity().getApplicationName(), proxy);
        } catch (RemoteException rex) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, 
            		rex, "ASJ.ejb.005013", "exception while destroying remote support for {0}", new Object[] {proxy});
        }
        removeFromRegisry(proxy);
    }
    
    /**
     * Removes only the first entry identical to remote. If there is no such entry, the list is
     * left unchanged.
     */
    private void removeFromRegisry(Remote remote) {
        for (int i = 0; i < registry.size(); i++) {
            Remote other = registry.get(i);
            if (other == remote) {
                registry.remove(i);
                break;
            }
        }
    }
    
    protected Object narrowToStub(Proxy proxy) {
        return crossFacade.narrowToStub(proxy, ComponentInterface.class);
    }
    
    /**
     * Unexports each recorded proxy and keeps going after a failure. The registry is then cleared,
     * including the proxies that failed.
     */
    public void close() {
        for (int i = 0; i < registry.size(); i++) {
            Remote other = registry.get(i);
            try {
                rmiFacade.unexportObject(getBeanIdentity().getApplicationName(), other);
            } catch (RemoteException rex) {
                SimpleLogger.traceThrowable(500, EJBRuntime.location, 
                		rex, "ASJ.ejb.005014", "exception while destroying remote support for {0}", new Object[] {other});
            }
        }
        registry.clear();
    }
}
