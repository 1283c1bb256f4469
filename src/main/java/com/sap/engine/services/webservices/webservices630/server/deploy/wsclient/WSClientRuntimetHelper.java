/*
 * Publishes web service client Service instances in JNDI and links them to EJBs. Names are formed
 * from the application name and service ref name inside the wsclients/proxies context. The
 * root-context form adds that context as a prefix, so EJB link references can address the bound
 * instance from the root. For 6.30 clients in .jar modules, a link reference to the instance is
 * registered through the EJB manager for each component descriptor.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.ejb.monitor.EJBManagerException;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.ComponentDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.xml.rpc.Service;

public class WSClientRuntimetHelper {

  /**
   * For example, application app and service ref svc give app/svc.
   */
  public static String getServiceJndiName(WSClientIdentifier wsClientId){
    return wsClientId.getApplicationName() + "/" + wsClientId.getServiceRefName();
  }
  
  /**
   * With the same values this gives wsclients/proxies/app/svc, the name link references resolve
   * against.
   */
  public static String getServiceJndiNameInRootCtx(WSClientIdentifier wsClientId) {
    return "wsclients/proxies" + "/" + getServiceJndiName(wsClientId);
  }

  /**
   * The short name is used because binding happens relative to the looked-up wsclients/proxies
   * context. Any failure, including a missing context, is logged and wrapped.
   */
  public void bindServiceInstance(WSClientIdentifier wsClientId, Service service) throws WSDeploymentException {
    String serviceJndiName = getServiceJndiName(wsClientId);
    String excMsg = "Unable to bind service instance in jndi with name " + serviceJndiName + ". ";
    try {
      Context proxiesCtx =  (Context) (new InitialContext()).lookup("wsclients/proxies");
      WSUtil.rebind(proxiesCtx, serviceJndiName, service);
    }catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException(excMsg, args, e);
    }
  }
  
  /**
   * Uses the same short name and context as bindServiceInstance, so it removes exactly what that
   * method bound.
   */
  public void unbindServiceInstance(WSClientIdentifier wsClientId) throws WSDeploymentException {
    String serviceJndiName = getServiceJndiName(wsClientId);
    
    String excMsg = "Unable to unbind service instance from jndi with name " + serviceJndiName + ". ";
    try {
      Context proxiesCtx =  (Context) (new InitialContext()).lookup("wsclients/proxies");
      WSUtil.unbind(proxiesCtx, serviceJndiName);
    }catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException(excMsg, args, e);
    }
  }
  
  /**
   * Both conditions must hold: the version must equal 6.30 exactly and the module's jar name must
   * end in .jar. Clients in other modules or versions get no link reference.
   */
  public void bindServiceInstanceLinkReference(WSClientRuntimeInfo wsClientRuntimeInfo)
    throws WSDeploymentException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String version = wsClientRuntimeInfo.getVersion(); 
    String moduleExtension = IOUtil.getFileExtension(wsClientId.getJarName());

    if ( version.equals("6.30") && moduleExtension.equals(".jar") ) {
      registerServiceInstanceEJBLinkReference(wsClientRuntimeInfo);
    }
  }
  
  public void registerServiceInstanceEJBLinkReference(WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException {   
    String excMsg = "Error occurred trying to set ejb link reference to ws client service instance. ";
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    
    EJBManager ejbManager = WSContainer.getInterfaceContext().getEjbManager();
    // Without an EJB manager the method fails at once, with no cause attached.
    if ( ejbManager == null ) {
      String msg = excMsg + "Unable to get EJBManager. ";
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args);
    }
    
    try {
      ComponentDescriptor[] componentDescriptors = wsClientRuntimeInfo.getComponentDescriptors();
      if ( componentDescriptors == null ){
        // Null descriptors mean nothing to link, and the method returns without registering
        // anything.
        return;
      }
      
      String serviceJndiName = getServiceJndiNameInRootCtx(wsClientId);
      
      for (int i=0; i< componentDescriptors.length; i++){
        ComponentDescriptor componentDescriptor = componentDescriptors[i];
        String beanJndiName = componentDescriptor.getJndiName();
        // Each bean gets its own Reference to the same root-context name, registered under the
        // client's link service ref name.
        Reference serviceLinkReference = WSUtil.getLinkReference(serviceJndiName);
        ejbManager.addReferencedObject(wsClientId.getApplicationName(), beanJndiName, 
            wsClientRuntimeInfo.getLinkServiceRefName(), serviceLinkReference);
      }
    }catch (EJBManagerException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", args, e);
    }
  }
  
}
