/*
 * Serves remote calls on an EJB component interface proxy. Three remote invoke variants resolve a
 * java.lang.reflect.Method, either by id through the factory's methods table or from the
 * RemoteMethod itself, and run it through the parent handler against myProxy. Two of them wrap the
 * outcome in a RemoteResult together with this bean's application name; the third returns the
 * value or throws. The proxy-facing invoke intercepts ReplaceableProxy calls and ejb_destroy
 * before delegating, and resolveClass lets stream deserialization load classes from the
 * application's business classes.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.StreamHook;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceFactory;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler;
import com.sap.engine.services.ejb3.runtime.RemoteMethod;
import com.sap.engine.services.ejb3.runtime.RemoteMethodEx;
import com.sap.engine.services.ejb3.runtime.RemoteResult;
import com.sap.engine.services.ejb3.runtime.ReplaceableProxy;
import com.sap.engine.services.ejb3.runtime.SerializedClientProxy;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

public class RemoteEJBProxyInvocationHandler extends DefaultEJBProxyInvocationHandler implements RemoteInvocationHandler, StreamHook {

	private static final long serialVersionUID = -1183580601230555056L;
	
	private String appName;

	/**
	 * Constructor 
	 * 
	 * @param factory
	 * @param id
	 */
	protected RemoteEJBProxyInvocationHandler(ComponentInterfaceFactory factory, InstanceIdentity id) {
		super (factory, id);		
		// Read once at construction from the container's bean and sent back with every
		// RemoteResult.
		appName = factory.getContainer().getBean().getBeanIdentity().getApplicationName();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler#invoke(com.sap.engine.services.ejb3.runtime.RemoteMethodEx)
	 */
	public RemoteResult invoke (RemoteMethodEx rmethod) throws RemoteException{
		try{
			Method method = getFactory().getComponentInterfaceClassMethodsTable().getMethod(rmethod.getMethodId());
			
			// super.invoke goes straight to the parent handler, so the ReplaceableProxy and
			// ejb_destroy handling in this class's own override does not apply on this path.
			Object value = super.invoke(myProxy, method, rmethod.getArgs());
			
			return new RemoteResult(value, null, appName);
		} catch (Throwable t){
			// ThreadDeath and OutOfMemoryError propagate; any other failure is returned inside the
			// RemoteResult as a RemoteException with an empty message and the original as cause,
			// not thrown.
			if (t instanceof ThreadDeath || t instanceof OutOfMemoryError) {
				throw (Error)t;				
			} else {
				return new RemoteResult (null, new RemoteException("", t), appName);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler#invoke(com.sap.engine.services.ejb3.runtime.RemoteMethod)
	 */ 
	public RemoteResult invoke (RemoteMethod rmethod) throws RemoteException {
		try{
			Method method = rmethod.getReflectMethod(); 

			Object value = super.invoke(myProxy, method, rmethod.getArgs());
			
			return new RemoteResult (value, null, appName);
		} catch (Throwable t){
			if (t instanceof ThreadDeath || t instanceof OutOfMemoryError) {
				throw (Error)t;				
			} else {
				return new RemoteResult (null, new RemoteException("", t), appName);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.runtime.DefaultEJBProxyInvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 * 
	 * We must override this invoke in order to pass on the serialized proxy
	 */
	public Object invoke (Object proxy, Method method, Object[] args) throws Throwable{
		Class declaringClass = method.getDeclaringClass();

		// Any method declared by ReplaceableProxy returns a SerializedClientProxy built from the
		// factory's method table, proxy classes, access type and interface class, this handler and
		// the instance id, and does not reach the bean.
		if(declaringClass == ReplaceableProxy.class) {
			//the proxy is replaced by a serializable copy of itself
			return new SerializedClientProxy(getFactory()
						.getComponentInterfaceClassMethodsTable(), 
						getFactory().getProxyClasses(),
						this,
						getId(),
						getFactory().getAccess(),
					getFactory().getComponentInterfaceClass());

	    }
		
		//the special destroy method removes the instance behind this proxy
	    else if (declaringClass == ComponentInterface.class && method.getName().equals("ejb_destroy")){
	    	// Destroys the instance behind myProxy, not the proxy argument.
	    	getFactory().destroyInstance((ComponentInterface)myProxy); 
			return null;
	    }

	    return super.invoke(proxy, method, args);
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler#invoke(java.lang.String, java.lang.String, java.lang.Object[])
	 */
	public Object invoke (String appName, String methodId, Object [] args) throws RemoteException{
		// Same lookup as the RemoteMethodEx variant, but the value is returned bare and failures
		// are thrown as RemoteException instead of being packed into a RemoteResult.
		try{
			Method method = getFactory().getComponentInterfaceClassMethodsTable().getMethod(methodId);
		
			Object value = super.invoke(myProxy, method, args);
			
			return value;
		}catch (Throwable t){
			if (t instanceof ThreadDeath || t instanceof OutOfMemoryError) {
				throw (Error)t;				
			} else {
				throw new RemoteException("", t);
			}
		}
	}
	
	public Class resolveClass(String className) throws ClassNotFoundException {
		EnterpriseBeanContainer container = getContainer();
		BusinessClasses classesHolder = container.getApplicationBusinessClassesHolder();
		return classesHolder.getClass(className);
	}
}
