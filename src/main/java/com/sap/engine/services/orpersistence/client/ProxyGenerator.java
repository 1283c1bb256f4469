/*
 * Creates a proxy of type T from a superclass, any extra interfaces and a MethodInterceptor
 * handler.
 */
package com.sap.engine.services.orpersistence.client;

public interface ProxyGenerator<T> {
	T generateProxy(MethodInterceptor handler, Class<? extends T> superclass, Class<? extends Object>... interfaces);
}
