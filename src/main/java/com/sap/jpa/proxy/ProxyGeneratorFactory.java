/*
 * Declares a factory that returns a typed generator for a superclass and optional interfaces.
 */
package com.sap.jpa.proxy;

public interface ProxyGeneratorFactory {

    <T> ProxyGenerator<T> createProxyGenerator(Class<T> superClass, Class<?>... interfaces);
}
