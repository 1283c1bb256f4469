/*
 * Declares the runtime services that a Web Dynpro layer obtains from the application server:
 * deployment state and references, resource paths, locking, configuration, request dispatching and
 * session bookkeeping. Many lookups come as overloads keyed either by a component or module name
 * string or by a ModuleDescriptor. Many methods declare WebDynproRuntimeException.
 * increaseSessionLimitCntr and setSessionTimeout declare their own exceptions instead, and several
 * getters declare none.
 */
package com.sap.tc.webdynpro.spi;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.servlets_jsp.webcontainer_api.request.IRequestDispatcher;
import com.sap.engine.session.SessionException;
import com.sap.engine.session.data.LifecycleManagedData;
import com.sap.engine.session.data.SessionChunk;
import com.sap.engine.session.monitoring.MonitoringNode;
import com.sap.tc.webdynpro.services.exceptions.SessionLimitExceededException;
import com.sap.tc.webdynpro.services.sal.deployment.core.IDeployableObject;
import com.sap.tc.webdynpro.services.sal.deployment.core.ModuleDescriptor;

import java.io.InputStream;
import java.util.Collection;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public interface IWebDynproRuntimeService {
  
  /**
   * Deployment state codes, with 0 for a state not set. getState returns a byte, the same type, so
   * its result can be compared against these codes.
   */
  public static final byte DEPL_STATE_UNDEFINED = 0; 
  public static final byte DEPL_STATE_STARTED  = 1; 
  public static final byte DEPL_STATE_STOPPED = 2;

  public ApplicationServiceContext getGlobalApplicationContext();
  
  /**
   * Returns an IServerLocking bound to one object key within a module, so lock and unlock calls
   * made on it take no module argument.
   */
  public IServerLocking createServerLock(final String objectKey, final String moduleName) throws WebDynproRuntimeException;
  public void startInSystemThread(final Runnable task) throws WebDynproRuntimeException;
  public IConfigurationFactory getConfigurationFactory(); 
  
  /**
   * Reference lookups by name return string arrays, either of all references or of only service,
   * interface or library references.
   */
  public String[] getReferences(final String name) throws WebDynproRuntimeException;  
  public String[] getServiceReferences(final String name) throws WebDynproRuntimeException;
  public String[] getInterfaceReferences(final String name) throws WebDynproRuntimeException; 
  public String[] getLibraryReferences(final String name) throws WebDynproRuntimeException;
  public String[] getReferencedBy(final String name) throws WebDynproRuntimeException;     
  public boolean hasReference(final String serverObjectId, final String moduleName);   
  public boolean isWebDynproApplication(final String appName);  
  public ClassLoader getPublicClassLoader(final String corrApplicationName) throws WebDynproRuntimeException;
  
  public IDeployableObject[] getDeployableObjects();  
  public IDeployableObject getDeployableObject(final String compName) throws WebDynproRuntimeException;  
  
  /**
   * The deployment descriptor stream can be looked up only by ModuleDescriptor, while the web and
   * public resource paths also accept a component name string.
   */
  public InputStream getDeploymentDescriptorStream(final ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;   
  public String getWebResourcePath(final String compName) throws WebDynproRuntimeException;
  public String getWebResourcePath(final ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;
  public String getPublicResourcePath(final String compName) throws WebDynproRuntimeException;
  public String getPublicResourcePath(final ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;  
  
  /**
   * getState declares no exception, unlike isEnabled, enable and disable, which act on the same
   * kind of container id.
   */
  public byte getState(final String serverObjContainerId);  
  public boolean isEnabled(final String serverObjectContainerKey) throws WebDynproRuntimeException;
  public void enable(final String serverObjectContainerId) throws WebDynproRuntimeException;
  public void disable(final String serverObjectContainerId) throws WebDynproRuntimeException;  
  public void start(final String moduleName) throws WebDynproRuntimeException;
  public void stop(final String moduleName) throws WebDynproRuntimeException; 
  
  /**
   * exitWebdynpro takes a ResourceContext, the type that enterWebdynpro returns, so a caller holds
   * the value from enter to hand to exit.
   */
  public ResourceContext enterWebdynpro(ModuleDescriptor modDesc) throws WebDynproRuntimeException;
  public void exitWebdynpro(ResourceContext ctx) throws WebDynproRuntimeException;  
  
  public IRequestDispatcher getRequestDispatcher(ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;   
  public IRequestDispatcher getRequestDispatcher(ModuleDescriptor moduleDescriptor, ServletRequest request, ServletResponse response) throws WebDynproRuntimeException;  
   
  /**
   * Session data for timeout checks is registered and removed per module and bucket name. Removal
   * needs only the bucket name, not the LifecycleManagedData object.
   */
  public void registerSessionDataForTimeoutCheck(final ModuleDescriptor moduleDescriptor, final String bucketName, LifecycleManagedData lifecycleManagedData) throws WebDynproRuntimeException;
  public void removeSessionDataForTimeoutCheck(final ModuleDescriptor moduleDescriptor, final String bucketName) throws WebDynproRuntimeException;
  public Collection<SessionChunk> getAllSessionChunks(String moduleName) throws WebDynproRuntimeException;
  /**
   * Session data for external access is kept as a SessionChunk keyed by module and session id. The
   * register, get and remove methods all use that pair, and removeWDSessionData is the only one of
   * them that declares no exception.
   */
  public void registerWDSessionDataForExternalAccess(final ModuleDescriptor moduleDescriptor, final String sessionID, SessionChunk sessionChunk)
    throws WebDynproRuntimeException;
  public SessionChunk getWDSessionData(final ModuleDescriptor moduleDescriptor, final String sessionID) throws WebDynproRuntimeException;
  public int getNumberOfWDSessionChunks() throws WebDynproRuntimeException;
  public int getNumberOfWDSessionChunks(final ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;
  public void removeWDSessionData(final ModuleDescriptor moduleDescriptor, final String sessionID);   
  /**
   * Of the session counter methods, only increaseSessionLimitCntr declares
   * SessionLimitExceededException. The decrease, the limit setter and getter, and
   * isMaxSessionLimitReached declare none.
   */
  public void increaseSessionLimitCntr() throws SessionLimitExceededException;
  public void decreaseSessionLimitCntr();  
  public void setMaxSessionLimit(final int maxSessionLimit);
  public int getMaxSessionLimit();
  public boolean isMaxSessionLimitReached();   
  /**
   * The new timeout is an int applied per module. This method declares IllegalStateException and
   * SessionException rather than WebDynproRuntimeException.
   */
  public void setSessionTimeout(final ModuleDescriptor moduleDescriptor, final int newSessionTimeout) throws IllegalStateException, SessionException;
  /**
   * Takes both module descriptors plus the server object id that links them, all three needed for
   * one dependency entry.
   */
  public void registerDeploymentDependency(final ModuleDescriptor dependentDescriptor, final String serverObjectId, final ModuleDescriptor referencedDescriptor)
    throws WebDynproRuntimeException;
  
  public MonitoringNode[] getUserContextMonitoringNodes();
  public String[] getWebModules(final String corrApplicationName) throws WebDynproRuntimeException;
  public String getWDStandardModuleName(final String publicPartName) throws WebDynproRuntimeException;
  public String getApplicationName(final String elementName);  
  public Class[] getUnitTestClasses(final ModuleDescriptor moduleDescriptor) throws WebDynproRuntimeException;    
  public boolean isDetailedErrorPageActive();
  public String [] getResourceNames(String baseName);  
  public String getSystemType();
  


}
