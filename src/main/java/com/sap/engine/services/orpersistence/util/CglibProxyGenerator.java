/*
 * Generates one cglib subclass of a base class and creates instances whose calls pass through a
 * caller-supplied MethodInterceptor. Serializable base classes also get WriteReplaceImplementor.
 * Each call runs executeBefore, then the superclass method only if the base hierarchy declares it,
 * then executeAfter, with writeReplace results handled specially.
 */
package com.sap.engine.services.orpersistence.util;

import com.sap.engine.services.orpersistence.client.WriteReplaceImplementor;
import com.sap.jpa.proxy.MethodInterceptor;
import com.sap.jpa.proxy.ProxyGenerator;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.sf.cglib.proxy.Callback;
import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodProxy;

class CglibProxyGenerator<T> implements ProxyGenerator<T> {

	private final Class<T> baseClass;
	private final Class<T> proxyClass;
	private final Set<Method> baseClassMethods;
	
	public CglibProxyGenerator(Class<T> baseClazz, Class<?> ... interfaces) {
		
		this.baseClass = baseClazz;
		
		Class<?>[] allInterfaces;
		
		if(Serializable.class.isAssignableFrom(baseClazz)) {
			allInterfaces = new Class<?>[interfaces.length+1];
			
			System.arraycopy(interfaces, 0, allInterfaces, 0, interfaces.length);
			allInterfaces[interfaces.length] = WriteReplaceImplementor.class;
		} else {
			allInterfaces = interfaces;
		}
		
		Enhancer enhancer = new Enhancer();
		enhancer.setSuperclass(baseClazz);
		enhancer.setClassLoader(baseClazz.getClassLoader());
		enhancer.setInterfaces(allInterfaces);
		// Instances get their callback through registerCallbacks in newInstance, as the class
		// implements no Factory; calls made from within constructors are not intercepted.
		enhancer.setCallbackTypes(new Class[] {CglibMethodInterceptor.class});
		enhancer.setUseFactory(false);
		enhancer.setInterceptDuringConstruction(false);
		proxyClass = enhancer.createClass();
		
		baseClassMethods = new HashSet<Method>();
		
		// Includes the methods of Object; methods found only in the added interfaces never reach
		// super.
		for(Class<?> clazz = baseClass; clazz != null; clazz = clazz.getSuperclass()) {
			Method[] methods = clazz.getDeclaredMethods();
			for(Method method : methods) {
				baseClassMethods.add(method);
			}
		}
	}
	
	public Object newInstance(MethodInterceptor interceptor) {
		
		net.sf.cglib.proxy.MethodInterceptor[] cglibInterceptors = new net.sf.cglib.proxy.MethodInterceptor[1];
		cglibInterceptors[0] = new CglibMethodInterceptor(interceptor);
		
		try {
			// Registered callbacks are taken by the next instance constructed from proxyClass; the
			// finally block clears them so a later instantiation cannot reuse this interceptor.
			Enhancer.registerCallbacks(proxyClass, (Callback[])(Object)cglibInterceptors);
			return proxyClass.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			Enhancer.registerCallbacks(proxyClass, null);
		}
	}
	
	public static boolean isGeneratedProxy(Object obj) {
		return Enhancer.isEnhanced(obj.getClass());
	}
	
	private class CglibMethodInterceptor implements net.sf.cglib.proxy.MethodInterceptor {

		private final MethodInterceptor<T> interceptor;
		
		public CglibMethodInterceptor(MethodInterceptor<T> methodInterceptor) {
			interceptor = methodInterceptor;
		}
		
		public Object intercept(Object obj, 
				Method method, 
				Object[] arguments,
				MethodProxy methodProxy) throws Throwable {
			
			// The value from executeBefore is the result unless the superclass method runs and
			// overwrites it.
			T t = baseClass.cast(obj);
			Object returnObject = interceptor.executeBefore(t, method, arguments);
			
			if(baseClassMethods.contains(method)) {
				returnObject = methodProxy.invokeSuper(obj, arguments);
			}
			
			Object interceptorReturnObject = null;
			// For writeReplace, executeAfter gets the replacement object, and only if it is a
			// generated proxy; a null or plain replacement is returned unchanged.
			if(isWriteReplaceMethod(method) && returnObject != null) {
				if(isGeneratedProxy(returnObject)) {
					interceptorReturnObject = interceptor.executeAfter(baseClass.cast(returnObject), method, arguments);
				}
			} else {
				interceptorReturnObject = interceptor.executeAfter(t, method, arguments);
			}
			
			// A null from executeAfter keeps the existing result.
			if(interceptorReturnObject != null) {
				returnObject = interceptorReturnObject;
			}
			
			return returnObject;
		}
		
	}
	
	
	/**
	 * Matches the signature Java serialization looks for: no parameters and an Object return.
	 */
	private static boolean isWriteReplaceMethod(Method method) {
		return "writeReplace".equals(method.getName()) &&
			method.getParameterTypes().length == 0 && 
			Object.class.equals(method.getReturnType());
	}
}
