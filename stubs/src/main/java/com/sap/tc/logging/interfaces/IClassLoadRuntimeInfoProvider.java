// Stand-in for the logging library's IClassLoadRuntimeInfoProvider (outside code no registry
// serves): what the server tells logging about class loaders, the development component (DC) and
// support (CSN) component they belong to.
package com.sap.tc.logging.interfaces;

public interface IClassLoadRuntimeInfoProvider {

	String getCsnComponent(String classLoaderName);

	String getCsnComponent(ClassLoader classLoader);

	String getDcName(String classLoaderName);

	String getDcName(ClassLoader classLoader);

	/** The name of the class loader of the code that called logging. */
	String getCallerClassLoaderName();
}
