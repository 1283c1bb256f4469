/*
 * Callback receiving the target object, the reflected Method being called and its arguments, and
 * returning an Object result.
 */
package com.sap.engine.services.orpersistence.client;

import java.lang.reflect.Method;

public interface MethodInterceptor {
	
	Object intercept(Object o, Method method, Object[] args);
	
}
