/*
 * Creates client-view proxies for one bean's component interface. The constructor works out the
 * proxy interface list with getProxyClasses, gets a java.lang.reflect.Proxy class for it in the
 * container's application class loader, and keeps that class's InvocationHandler constructor. Each
 * newInstance or newLocalInstance call then makes a fresh DefaultEJBProxyInvocationHandler bound
 * to an instance identity, builds a proxy around it, and links the handler back to its proxy.
 * Exceptions bound for the client go through the supplied converter, and one MethodsTable of the
 * component interface is built at construction and shared by every caller.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.MethodsTable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Creates instances of the component interface (proxies wrapped by the client
 * view) and holds information for the type of component interface that it creates.
 *
 * For the DEFAULT EJB 3 container.
 */

public class AbstractComponentInterfaceFactory implements ComponentInterfaceFactory {

	//type of this interface.
	private final AccessType access;

	//the component interface class
	private final Class ciClass;
	
	//old style interface, null if such does not exist.
	private final Class oldStyleInterface;
	
	//the container of that component interface
	private final DefaultEnterpriseBeanContainer container;

	private final BeanIdentity id;
	
	/**
	 * Public constructor of the proxy class, taking an InvocationHandler; looked up once so each
	 * new proxy costs only one reflective call.
	 */
	private final Constructor constructor;
	
	private final ClientViewExceptionConverter cvec;

	private final MethodsTable mt;
	
	/**
	 * Appended to every default proxy interface list, so that newLocalInstance can cast each proxy
	 * to ComponentInterface.
	 */
	private static final Class[] INTERFACE_COMPONENT = new Class[] {ComponentInterface.class};
	
	/**
	 * @param ci The class of component interface.
	 * @throws EJBException When the proxy class or its constructor cannot be obtained.
	 */
	protected AbstractComponentInterfaceFactory(
			DefaultEnterpriseBeanContainer container,
			BeanIdentity id,
			Class ci,
			Class oldStyleInterface,
			AccessType access,
			ClientViewExceptionConverter cvec) {
		this.container = container;
		this.id = id;
		this.ciClass = ci;
		this.access = access;
		this.oldStyleInterface = oldStyleInterface;
		this.cvec = cvec;
		this.mt = new MethodsTable(ci);
		
		Class<?> proxyClass;
		try {
			// getProxyClasses is called here, during construction, so an override can rely only on
			// the fields assigned above. Proxy.getProxyClass throws IllegalArgumentException when,
			// for example, an interface is not visible from the loader or a listed class is not an
			// interface.
			proxyClass = Proxy.getProxyClass(getContainer().getApplicationClassLoader(), getProxyClasses());
		} catch (IllegalArgumentException ex) {
			//generate error message
			String errorMsg = "Cannot create proxy class for interfaces " + this.ciClass.getName();
			if (this.oldStyleInterface != null) {
				errorMsg += " and " + this.oldStyleInterface.getName();
			}
			
			errorMsg +=
				" using classLoader " + this.getContainer().getApplicationClassLoader()
				+ ".";

			throw new EJBException(errorMsg, ex);
		}//catch
		
		try {
			// Every Proxy class has a public constructor taking one InvocationHandler, so this
			// lookup is not expected to fail.
			this.constructor = proxyClass.getConstructor(new Class[] {InvocationHandler.class});
		} catch (NoSuchMethodException ex) {
			throw new EJBException("Cannot find proxy class constructor.", ex);
		}//catch
	}
	
	public ClientViewExceptionConverter getClientViewExceptionConverter() {
		return this.cvec;
	}
	
	@Override
	public Class<?>[] getProxyClasses() {
		Class[] componentInterfaces;
		
		// Three cases: with no old-style interface and an interface ci, the result is [ci,
		// ComponentInterface]; when ci is a class, only [ComponentInterface]; with an old-style
		// interface, [ci, old-style, ComponentInterface], with no check here that ci is an
		// interface.
		if (this.getOldStyleInterfaceClass() == null) {
			if (this.getComponentInterfaceClass().isInterface()) {
				componentInterfaces = new Class[] {this.getComponentInterfaceClass()};
			} else {
				componentInterfaces = new Class[0];
			}//else
		} else {
			componentInterfaces = new Class[] {this.getComponentInterfaceClass(), this.getOldStyleInterfaceClass()};
		}//else
		
		componentInterfaces = concatArrays(componentInterfaces, INTERFACE_COMPONENT);
		return componentInterfaces;
	}
	
	protected final BeanIdentity getBeanIdentity() {
		return this.id;
	}

	@Override
	public final DefaultEnterpriseBeanContainer getContainer() {
		return this.container;
	}

	@Override
	public final AccessType getAccess() {
		return this.access;
	}

	@Override
	public Class getComponentInterfaceClass() {
		return ciClass;
	}

	@Override
	public Class getOldStyleInterfaceClass() {
		return oldStyleInterface;
	}

	@Override
	public void destroyInstance(ComponentInterface proxy) {
		//nothing to do.
	}

	@Override
	public ComponentInterface newLocalInstance(InstanceIdentity instanceId) {
		DefaultEJBProxyInvocationHandler ih = newInvocationHandlerInstance(instanceId);
		Object proxy = newProxyClassInstance(ih);
		
		// The proxy is logged only in debug mode, so its toString runs through the invocation
		// handler only then.
		if (EJBRuntime.location.beDebug()) {
			EJBRuntime.location.logT(
					100,
					"AbstractComponentInterfaceFactory.newInstance",
					"Created new client view {0}",
					new Object[] {proxy});
		}
		return (ComponentInterface) proxy;
	}
	/**
	 * Creates a new instance through {@link #newLocalInstance(InstanceIdentity)}.
	 */
	@Override
	public ComponentInterface newInstance(InstanceIdentity instanceId) {
		return this.newLocalInstance(instanceId);
	}
	
	/**
	 * Subclasses can override this to supply a handler subtype; the handler gets this factory and
	 * the identity of the bean instance it stands for.
	 */
	protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
		return new DefaultEJBProxyInvocationHandler(this, instanceId);
	}
	
	private Object newProxyClassInstance(DefaultEJBProxyInvocationHandler ih) {
		Proxy proxy;
		try {
			proxy = (Proxy) this.constructor.newInstance(new Object[] {ih});
			//connect this handler with its proxy object.
			ih.setMyProxy(proxy);
		} catch (InvocationTargetException ex) {
			// A failure inside the proxy constructor is unwrapped: an Exception cause is wrapped
			// in EJBException, and any other cause is rethrown as an Error.
			Throwable t = ex.getCause();
			if (t instanceof Exception) {
				throw new EJBException((Exception)t);
			} else {
				throw (Error) t;
			}
		} catch (InstantiationException ex) {
			throw new EJBException(ex);
		} catch (IllegalAccessException ex) {
			throw new EJBException(ex);
		}
		
		return proxy;
	}
	
	@Override
	public Throwable convertExceptionToClientView(Throwable t) {
		return this.getClientViewExceptionConverter().convertThrowable(t);
	}

	@Override
	public void close() {
		//no resources to release.
	}

	/**
	 * Copies arr1 and then arr2 into a new array; for example [A, B] and [C] give size 3, with C
	 * placed at index 3 - 1 - 2 = 0 of arr2, so the result is [A, B, C].
	 */
	protected static final Class[] concatArrays(Class[] arr1, Class[] arr2) {
		int size = arr1.length + arr2.length;
		Class[] result = new Class[size];
		int counter = 0;
		for (; counter < arr1.length; ++counter) {
			result[counter] = arr1[counter];
		}//for-arr1
		
		for (; counter < size; ++counter) {
			result[counter] = arr2[counter - arr1.length];
		}//for-arr2
		
		return result;
	}

	// remove element from array
	protected Class[] removeFromArray(Class[] arr,Class el)
	{
		// A null el returns the same array object; otherwise a new array is built without every
		// entry whose class name equals el's name, so a same-named class from another loader is
		// removed too.
		Class[] result = arr;

		if(el != null)
		{
			List<Class> list = new ArrayList<Class>();

			for (int i = 0; i < arr.length; i++)
			{
				Class curr = arr[i];
				
				if(!(el.getName().equals(curr.getName())))
				{
					list.add(curr);
				}
			}

			result = list.toArray(new Class[list.size()]);
		}

		return result;
	}
	
	@Override
	public MethodsTable getComponentInterfaceClassMethodsTable() {
		return this.mt;
	}
}
