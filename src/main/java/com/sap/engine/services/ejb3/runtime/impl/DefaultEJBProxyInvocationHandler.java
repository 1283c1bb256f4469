/*
 * Invocation handler behind EJB client proxies. Methods declared by Object go to the handler
 * itself. ComponentInterface methods are answered from stored fields or by destroying the
 * instance, and RedirectableExt yields a proxy identifier. All other methods run through the
 * container's invocation chains. The factory is transient: after deserialization it is rebuilt
 * from the container repository using the bean identity, the interface class name and the access
 * type. ApplicationExceptions are unwrapped to their cause by default, and other failures are
 * converted to the client view.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.RedirectableExt;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBProxyInvocationHandler;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InactiveContainerException;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBException;
import javax.resource.spi.endpoint.MessageEndpoint;

public class DefaultEJBProxyInvocationHandler implements EJBProxyInvocationHandler {
    private static final long serialVersionUID = 7310987822813262711L;
    /**
     * Null after deserialization; getFactory rebuilds it on first use.
     */
    private transient ComponentInterfaceFactory factory;        //Could be gained by container at any moment
    private final InstanceIdentity id;
    private final AccessType access;
    private final Class ciClass; //componentInterfaceClass        
    /**
     * Set after construction; ejb_destroy and old-style interface calls pass it, so it must be set
     * before those are used.
     */
    protected Proxy myProxy;
    
    protected DefaultEJBProxyInvocationHandler(ComponentInterfaceFactory factory, InstanceIdentity id) {
	this.factory = factory;
	this.id = id;
	this.access = factory.getAccess();
	this.ciClass = factory.getComponentInterfaceClass();
    }

    protected void setMyProxy(Proxy proxy) {
	this.myProxy = proxy;
    }

    protected ComponentInterfaceFactory getFactory() {
        // Rebuilding requires the bean's container to be registered and to be a
        // DefaultEnterpriseBeanContainer; otherwise this fails with a cast or null error.
        if (factory == null) {	 //it was deserialized
            DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(id.getBeanIdentity());
            factory = container.getComponentInterfaceManager().getComponentInterfaceFactory(ciClass.getName(), access);
        }
        return factory;
    }

    @Override
    public EnterpriseBeanContainer getContainer() throws InactiveContainerException {
        ComponentInterfaceFactory factory = getFactory();
        EnterpriseBeanContainer container = factory.getContainer();
	if (container == null) {
	    throw new InactiveContainerException("Container for bean " + id.getBeanIdentity() + " is not initialized.");
	}
	if (!container.isActive()) {
	    throw new InactiveContainerException("Container for bean " + id.getBeanIdentity() + " has already been destroyed.");
	}
	return container;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
	boolean throwCausedByExcOfAppExc = true;
	return invoke(proxy, method, args, throwCausedByExcOfAppExc);
    }

    /**
     * With the flag false, an ApplicationException reaches the caller still wrapped instead of as
     * its cause.
     */
    public Object invoke(Object proxy, Method method, Object[] args, boolean throwCausedByExcOfAppExc) throws Throwable {    	
        Class declaringClass = method.getDeclaringClass();
        if (declaringClass == Object.class) {
            // equals with a proxy argument compares the handlers behind both proxies; every other
            // Object method, including equals with a non-proxy, is invoked reflectively on this
            // handler.
            if (method.getName().equals("equals") && (args[0] instanceof Proxy)) {
                return new Boolean(equals(Proxy.getInvocationHandler(args[0])));
            } else {
        		return method.invoke(this, args);
            }
        }

        if (declaringClass == ComponentInterface.class) {
            String methodName = method.getName();
            if (methodName.equals("ejb_getComponentInterfaceClass")) {
                return ciClass;
            } else if (methodName.equals("ejb_getAccess")) {
                return access;
            } else if (methodName.equals("ejb_getInstanceIdentity")) {
                return id;
            } else if (methodName.equals("ejb_destroy")) {
                getFactory().destroyInstance((ComponentInterface) myProxy);
                return null;
            } else {
                throw new IllegalArgumentException("method = " + method);
            }
        }
        
        // The factory is fetched only here because the ComponentInterface metadata calls above
        // (all except ejb_destroy) need none.
        ComponentInterfaceFactory factory = getFactory();
        if (declaringClass == RedirectableExt.class) {
            String methodName = method.getName();
            if (methodName.equals("p4_objIdentity")) {
                return new RedirectableEJBProxyIdentifier(factory.getAccess(), factory.getComponentInterfaceClass().getName(), getId());
            } else {
                throw new IllegalArgumentException("method = " + method);
            }
        }
        
        // getContainer runs before the try, so an InactiveContainerException escapes without
        // client-view conversion.
        InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
        try {
    		// Old-style interface calls start the chain with myProxy, while business calls use the
    		// proxy that was invoked. Only the business branch checks for a missing chain.
    		if (declaringClass == factory.getOldStyleInterfaceClass()) {
    		    InvocationChains chains = ichm.getInvocationChains((Class<ComponentInterface>)factory.getOldStyleInterfaceClass(), factory.getAccess());
    		    InvocationChain chain = chains.getChain(method);
    		    return ichm.startChain(chain,(ComponentInterface) myProxy, id, method, args);
    		} else {
    		    InvocationChains chains = ichm.getInvocationChains((Class<ComponentInterface>)factory.getComponentInterfaceClass(), factory.getAccess());
    		    InvocationChain chain = chains.getChain(method);
    		    if (chain == null) {
    		    	throw new EJBException("Cannot locate invocation chain for method " + method + " from interface " + factory.getComponentInterfaceClass()); 
    		    }
    		    return ichm.startChain(chain, (ComponentInterface) proxy, id, method, args);
    		}    	
        } catch (ApplicationException ae) {
    		if (throwCausedByExcOfAppExc) {
    			throw ae.getCause();
    		} else {
    			throw ae;
    		}
        }
        catch (Throwable t) {
        	// Covers everything else, including the EJBException for a missing chain. The result
        	// is converted to the client view, and EJBExceptions also get their cause chain
        	// adjusted.
        	Throwable t1 = getFactory().convertExceptionToClientView(t);    
    		if (t1 instanceof EJBException) {
    			t1 = RuntimeUtils.fixExceptionChain((EJBException)t1);
    		}
    		throw t1;
        }
    }

    @Override
    public int hashCode() {
	// Based on the identity alone; handlers that are equal share an id, so their hashes agree.
	return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
		if (obj == this) {
		    return true;
		} else if (obj instanceof DefaultEJBProxyInvocationHandler) {
			// While the container is inactive, a different handler is never equal, even with the
			// same id; the identity check above still returns true.
			if (!getFactory().getContainer().isActive()) {
				//container is inactive
				return false;
			}
		    // Both the instance identity and the exact component interface class must match, so
		    // one instance seen through two interfaces gives unequal handlers.
		    return ((DefaultEJBProxyInvocationHandler) obj).id.equals(id) && ((DefaultEJBProxyInvocationHandler) obj).ciClass == ciClass;
		} else {
		    return false;
		}
    }

    protected InstanceIdentity getId() {
        return id;
    }

    // true for every method not declared by Object, ComponentInterface, RedirectableExt or MessageEndpoint
    protected boolean isMessageListenerMethod(final Method method) {
        final Class declaringClass = method.getDeclaringClass();
        return declaringClass != Object.class &&
               declaringClass != ComponentInterface.class &&
               declaringClass != RedirectableExt.class && 
               declaringClass != MessageEndpoint.class;
        
    }
}
