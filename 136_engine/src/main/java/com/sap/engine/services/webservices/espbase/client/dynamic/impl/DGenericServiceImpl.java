/*
 * Builds a dynamic web-service client from a WSDL URL: the constructor generates and compiles
 * proxy classes into a fresh temporary directory, loads the generated service implementation
 * through a ServiceClassLoader, and then deletes that directory. The loaded ServiceBase is shared
 * state for the rest of the class: its logical ports are grouped by port type, and each group
 * becomes a DInterfaceImpl stored under the port-type QName. generateProxyFiles must run before
 * initPortNameToInterfaceMapping, because the latter reads serviceBase and its type mapping
 * registry. Callers then look up interfaces by QName through getInterfaces and
 * getInterfaceMetadata.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.interfaces.webservices.runtime.GlobalClientSettings;
import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.services.webservices.espbase.client.dynamic.DGenericService;
import com.sap.engine.services.webservices.espbase.client.dynamic.DInterface;
import com.sap.engine.services.webservices.espbase.client.dynamic.GenericServiceFactory;
import com.sap.engine.services.webservices.espbase.client.dynamic.ServiceFactoryConfig;
import com.sap.engine.services.webservices.espbase.client.dynamic.types.impl.MetadataLoader;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.WebserviceClientException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGeneratorConfig;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.tools.WSDLDownloadResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.xml.sax.EntityResolver;

public class DGenericServiceImpl implements DGenericService {
	/**
	 * Shared by all instances; only used to add a suffix from 0 to 9999 to generated directory
	 * names.
	 */
	private static Random randomNumber = new Random();
	
	private static synchronized int getRandomNumber() {
       return randomNumber.nextInt(10000);
	}
	
	private ServiceBase serviceBase;
	private QName[] interfaceNames;
	private Hashtable interfaceToMetadata;
	private String proxyGenerationDir;

	/**
	 * The finally block removes the generated directory whether construction succeeds or throws,
	 * as long as initProxyGenerationDir has already assigned proxyGenerationDir.
	 */
	public DGenericServiceImpl(String wsdlURL, ServiceFactoryConfig config)
			throws ServiceException {
		try {
			generateProxyFiles(wsdlURL, config);
			initPortNameToInterfaceMapping();
		} finally {
			if (proxyGenerationDir != null) {
				deleteProxyGenerationDir();
			}
		}
	}

	/**
	 * Groups logical port names by the port type each one is configured with. For example, ports A
	 * and B on port type PT1 and port C on PT2 yield interfaceNames of length 2, with PT1 mapped
	 * to [A, B] and PT2 to [C].
	 */
	private void initPortNameToInterfaceMapping() throws ServiceException {
		interfaceToMetadata = new Hashtable();
		//retrieve the portTypes
		Hashtable portTypes = new Hashtable();
		String[] lpNames = serviceBase.getLogicalPortNames();
		for (int i = 0; i < lpNames.length; i++) {
			LogicalPortType portType = serviceBase
					.getLogicalPortConfiguration(lpNames[i]);
			// QName.valueOf parses the "{namespace}local" string form of the port type name.
			QName portTypeName = QName.valueOf(portType.getPTName());
			if (portTypes.containsKey(portTypeName)) {
				ArrayList arr = (ArrayList) portTypes.get(portTypeName);
				// Logical port names become QNames with only a local part and no namespace.
				arr.add(new QName(lpNames[i]));
			} else {
				ArrayList arr = new ArrayList();
				arr.add(new QName(lpNames[i]));
				portTypes.put(portTypeName, arr);
			}
		}
		// The order of interfaceNames follows Hashtable key enumeration, not the order of ports in
		// the WSDL.
		interfaceNames = new QName[portTypes.size()];
		int i = 0;
		for (Enumeration interfaces = portTypes.keys(); interfaces
				.hasMoreElements();) {
			QName iName = (QName) interfaces.nextElement();
			interfaceNames[i] = iName;
			ArrayList arr = (ArrayList) portTypes.get(iName);
			QName[] portNames = new QName[arr.size()];
			arr.toArray(portNames);
			interfaceToMetadata
					.put(iName, new DInterfaceImpl(iName, portNames,
							serviceBase, getTypeMetadata()));
			i++;
		}
	}

	/**
	 * Combines "DGen", the current time in milliseconds and a random number to make the name
	 * unique. For example, tempDir "/tmp" with time 1000 and random 42 gives "/tmp/DGen100042".
	 */
	private void initProxyGenerationDir(String tempDir) {
		proxyGenerationDir = tempDir + File.separator + "DGen"
				+ String.valueOf(System.currentTimeMillis())
				+ String.valueOf(getRandomNumber());
		File proxyGenerationDirFile = new File(proxyGenerationDir);
		proxyGenerationDirFile.mkdirs();
	}

	private void generateProxyFiles(String wsdlURL, ServiceFactoryConfig config)
			throws ServiceException {
		// A temporary directory is required, because proxy files are generated and compiled there.
		if (config.getTemporaryDir() == null) {
			throw new WebserviceClientException("webservices_3608");
		}
		initProxyGenerationDir(config.getTemporaryDir());
		ProxyGeneratorConfig proxyGeneratorConfig = new ProxyGeneratorConfig(
				wsdlURL, proxyGenerationDir, "");
		proxyGeneratorConfig.setCompile(true);
		proxyGeneratorConfig.setGenericMode(true);
		// A caller-supplied EntityResolver takes precedence, and all the proxy, credential and
		// bypass properties below are ignored when it is present.
		if (config.get("DynamicProxy.EntityResolver") != null) {
			proxyGeneratorConfig.setResolver((EntityResolver) config.get("DynamicProxy.EntityResolver"));
		} else {
		WSDLDownloadResolver downLoadResolver = new WSDLDownloadResolver();
		// Proxy port and bypass settings are applied only when a proxy host is given.
		if (config.getPropertyString("DynamicProxy.INetProxy.Host") != null) {
			downLoadResolver.setProxyHost(config.getPropertyString("DynamicProxy.INetProxy.Host"));
			String proxyPort = config.getPropertyString("DynamicProxy.INetProxy.Port");
			// Port 80 is used when no port property is set or when it cannot be parsed as an
			// integer.
			int proxyPortInt = 80;
			if (proxyPort != null) {
				try {
					proxyPortInt = Integer.parseInt(proxyPort);
				} catch (NumberFormatException x) {
					proxyPortInt = 80;
				}
			}
			downLoadResolver.setProxyPort(proxyPortInt);
			String excludeHosts = config.getPropertyString("DynamicProxy.INetProxy.Bypass");
			if (excludeHosts != null && excludeHosts.length() != 0) {
				downLoadResolver.setProxyExcludeList(excludeHosts);
			}
			String excludeLocal = config.getPropertyString("DynamicProxy.INetProxy.BypasLocal");
			// Local bypass is turned on only for "yes" or "true", in any letter case; any other
			// value leaves it unset.
			if ("yes".equalsIgnoreCase(excludeLocal) || "true".equalsIgnoreCase(excludeLocal)) {
				downLoadResolver.setProxyBypassLocal(true);
			}
		}
		// The password is read only when a user name is present, and it may be null.
		if (config.getPropertyString("DynamicProxy.HTTPUserName") != null) {
			downLoadResolver.setUsername(config.getPropertyString("DynamicProxy.HTTPUserName"));
			downLoadResolver.setPassword(config.getPropertyString("DynamicProxy.HTTPPassword"));
		}
		proxyGeneratorConfig.setResolver(downLoadResolver);
		}
		proxyGeneratorConfig.setAdditionalClassPath(config.getAdditionalClassPath());
		ClientComponentFactory componentFactory = (ClientComponentFactory) config.get("DynamicProxy.ComponentFactory");
		ProxyGenerator proxyGenerator = new ProxyGenerator();
		try {
			proxyGenerator.generateProxy(proxyGeneratorConfig);
			initServiceBase(proxyGeneratorConfig, componentFactory, config);
		} catch (Exception x) {
			throw new WebserviceClientException("webservices_3609", x);
		}
	}

	/**
	 * Reads lports.xml written by the generator to find the name of the service implementation
	 * class. It loads that class from the generated directory and applies optional settings from
	 * config. The metadata is loaded with the same class loader so that generated types resolve.
	 */
	private void initServiceBase(ProxyGeneratorConfig proxyGeneratorConfig,
			ClientComponentFactory componentFactory, ServiceFactoryConfig config) throws Exception {
		LogicalPortFactory plfactory = new LogicalPortFactory();
		LogicalPorts logicalPorts = plfactory.loadLogicalPorts(proxyGenerationDir + File.separator + "lports.xml");
		String serviceBaseImplClassName = logicalPorts
				.getImplementationName();
		ServiceClassLoader serviceClassLoader = new ServiceClassLoader(getClass().getClassLoader(),proxyGenerationDir);
		Class serviceClass = serviceClassLoader.loadClass(serviceBaseImplClassName);
		// Requires the generated class to have a public no-argument constructor.
		serviceBase = (ServiceBase) serviceClass.newInstance();   
		if (componentFactory != null) {
			serviceBase._setComponentFactory(componentFactory);
		}
		if (config.get("DynamicProxy.HTTPProxyResolver") != null) {
			serviceBase.setHTTPProxyResolver((HTTPProxyResolver) config.get("DynamicProxy.HTTPProxyResolver"));
		}
		if(config.get("DynamicProxy.HTTPClientSettings") != null){
			serviceBase.setGlobalClientSettings((GlobalClientSettings)config.get("DynamicProxy.HTTPClientSettings"));
		}
		serviceBase._setWSDLDefinitions(proxyGeneratorConfig.getDefinitions());
		MetadataLoader.LoadMetaData((TypeMappingRegistryImpl) serviceBase
				.getTypeMappingRegistry(), serviceClassLoader);
	}

	public void stop() {
		deleteProxyGenerationDir();
	}

	private void deleteProxyGenerationDir() {
		File proxyGenerationDirFile = new File(proxyGenerationDir);
		deleteDir(proxyGenerationDirFile);
	}

	/**
	 * Deletes recursively, removing a directory's contents before the directory itself, because
	 * File.delete removes only empty directories. listFiles returns null for a non-directory or on
	 * I/O error, and then only dirFile itself is deleted.
	 */
	private void deleteDir(File dirFile) {
		File[] files = dirFile.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					deleteDir(file);
				}
			}
		}
		dirFile.delete();
	}

	public String getProxyGenerationDir() {
		return proxyGenerationDir;
	}

	/**
	 * Called once per interface during initialization, so every DInterfaceImpl receives the
	 * default type mapping of the same registry.
	 */
	public ExtendedTypeMapping getTypeMetadata() {
		return (ExtendedTypeMapping) serviceBase.getTypeMappingRegistry()
				.getDefaultTypeMapping();
	}

	public QName[] getInterfaces() {
		return interfaceNames;
	}


	/**
	 * When the exact name is not found, the name is converted with
	 * GenericServiceFactory.convertNameToNY and looked up again; the result is null if neither
	 * lookup matches.
	 */
	public DInterface getInterfaceMetadata(QName interfaceName) {
		DInterface result = (DInterface)interfaceToMetadata.get(interfaceName);
		if (result == null) {
			interfaceName = GenericServiceFactory.convertNameToNY(interfaceName);
			if (interfaceName != null)
				result = (DInterface)interfaceToMetadata.get(interfaceName);
		}
		return result;
	}
}
