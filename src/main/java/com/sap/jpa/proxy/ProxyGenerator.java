/*
 * Declares one operation that builds a T from a method interceptor.
 */
package com.sap.jpa.proxy;

public interface ProxyGenerator<T> {

    T newInstance(MethodInterceptor<T> interceptor);
}
