/*
 * Contract of a runtime service, with a fixed JNDI name, through which callers query applications,
 * their class loaders, resource paths, references and deployment descriptors. Callers can also
 * start, stop, remove, enable and disable them. The same service runs work in system threads and
 * sends byte messages. It adds and removes IMessageListener and IDOStateListener instances, hands
 * out IServerLocking objects per application and resource type, and returns the
 * IConfigurationFactory.
 */
package com.sap.tc.webdynpro.spi;

import com.sap.engine.frame.ApplicationServiceContext;

import org.w3c.dom.Document;

public interface IWebDynproRuntimeService {
	
	/**
	 * Interface fields are implicitly public static final, so this name can be read without an
	 * instance.
	 */
	static String JNDI_NAME = "webdynpro";
	
	
	boolean isWebDynproApplication(String application);
	
	
	ApplicationServiceContext getGlobalApplicationContext();
	
	ClassLoader getPublicClassLoader(String application) throws WebDynproRuntimeException;
	
	ClassLoader getPrivateClassLoader(String application) throws WebDynproRuntimeException;
	
	String[] getDeployedObjects();
	
	String getPublicResourcePath() throws WebDynproRuntimeException;
	
	String getPrivateResourcePath() throws WebDynproRuntimeException;
	
	void startInSystemThread(Runnable runnable) throws WebDynproRuntimeException;
	
	void startInSystemThreadAndWait(Runnable runnable, Object locker) throws WebDynproRuntimeException;
	
	String getWebResourcePath() throws WebDynproRuntimeException;

	String getWebResourceURL()  throws WebDynproRuntimeException;
	
	String getAbsoluteWebResourceURL() throws WebDynproRuntimeException;
	
	/**
	 * Takes the same type, application id and byte slice as IMessageListener.receiveMessage, plus
	 * a scope byte that the listener signature does not carry.
	 */
	void send(int type, byte scope, int applicationId, byte[] data, int offset, int length);
	
	void addMessageListener(IMessageListener messageListener);
	
	void removeMessageListener(IMessageListener messageListener);
	
	IServerLocking createServerlLocking(String applicationName, String resourceType) throws WebDynproRuntimeException;
	
	void addDOStateListener(IDOStateListener listener);
	
	void removeDOStateListener(IDOStateListener listener);
	
	byte getState(String application);
	
	boolean isEnabled(String component) throws WebDynproRuntimeException;
	
	void enable(String component) throws WebDynproRuntimeException;

	void disable(String component) throws WebDynproRuntimeException;

	void start(String app) throws WebDynproRuntimeException;
	
	void stop(String app) throws WebDynproRuntimeException;
	
	void remove(String app) throws WebDynproRuntimeException;
	
	String[] getReferences(String app) throws WebDynproRuntimeException;

	String[] getPrivateReferences(String app) throws WebDynproRuntimeException;

	String[] getServiceReferences(String app) throws WebDynproRuntimeException;

	String[] getInterfaceReferences(String app) throws WebDynproRuntimeException;
	
	String[] getLibraryReferences(String app) throws WebDynproRuntimeException;

	String[] getReferencedBy(String app) throws WebDynproRuntimeException;

	String[] getJCOClients(String app) throws WebDynproRuntimeException;

	Document getDeploymentDescriptor(String app) throws WebDynproRuntimeException;
	
	IConfigurationFactory getConfigurationFactory();
	
}
