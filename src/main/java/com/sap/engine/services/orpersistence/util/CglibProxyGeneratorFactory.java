/*
 * Exposes the package-private CglibProxyGenerator through the public ProxyGeneratorFactory
 * interface by building a new one per request.
 */
package com.sap.engine.services.orpersistence.util;

import com.sap.jpa.proxy.ProxyGenerator;
import com.sap.jpa.proxy.ProxyGeneratorFactory;

public class CglibProxyGeneratorFactory implements ProxyGeneratorFactory {

	public <T> ProxyGenerator<T> createProxyGenerator(Class<T> baseClass,
			Class<?>... interfaces) {
		return new CglibProxyGenerator<T>(baseClass, interfaces);
	}

}
