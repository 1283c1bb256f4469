package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.ejb.monitor.EJBManagerException;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.exceptions.WSLogging;
import com.sap.engine.services.webservices.runtime.definition.wsclient.ComponentDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientIdentifier;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.server.deploy.util.IOUtil;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.tc.logging.Location;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.xml.rpc.Service;

/**
 * This class makes all the needed JNDI bindings of ws clients necesssary
 * for the runtime of the ejb client framework.
 */
public class WSClientRuntimetHelper {

  /**
   * Gets the service jndi name from the specified ws client identifier within the application.
   * This name is used when binding the service instance in jndi and lookupping during runtime.
   * For example: 'MYEAR/MYSERVICE'.
   * @param   wsClientId  the ws client identifier.
   * @return              string representing the ws client service jndi name within application scope.
   */
  public static String getServiceJndiName(WSClientIdentifier wsClientId) {
    // The application name and service ref name are joined with "/", so two clients in one
    // application with the same service ref name map to the same jndi name.
    return wsClientId.getApplicationName() + "/" + wsClientId.getServiceRefName();
  }

  /**
   * Gets the service jndi name from the specified ws client identifier in
   * the root naming context.
   * This name is used when binding the service instance in jndi and lookupping during runtime.
   * For example: 'wsclients/proxies/MYEAR/MYSERVICE'.
   * @param   wsClientId   the ws client identifier.
   * @return               string representing the ws client service jndi name in the root naming context.
   */
  public static String getServiceJndiNameInRootCtx(WSClientIdentifier wsClientId) {
    return "wsclients/proxies/" + getServiceJndiName(wsClientId);
  }

  /**
    * Binds (or rebinds) the ws client service instance in the 'wsclients/proxies' jndi context.
    * @param  wsClientId  the ws client identifier the service jndi name is built from.
    * @param  service     the service instance to bind.
    * @throws <code>WSDeploymentException</code> if problems on binding.
    */
  public void bindServiceInstance(WSClientIdentifier wsClientId, Service service) throws WSDeploymentException {

    String serviceJndiName = getServiceJndiName(wsClientId);
    String excMsg = "Unable to bind service instance in jndi with name " + serviceJndiName + ". ";

    try {
      // Names are bound relative to the 'wsclients/proxies' context, so the bound path matches
      // getServiceJndiNameInRootCtx.
      Context proxiesCtx = (Context) (new InitialContext()).lookup("wsclients/proxies");
      WSUtil.rebind(proxiesCtx, serviceJndiName, service);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      // The message text itself is passed as the exception key here, unlike the other methods,
      // which use the webservices_50xx codes.
      throw new WSDeploymentException(excMsg, args, e);
    }
  }

  /**
   * Unbinds the ws client service instance.
   * @param   wsClientId              WSClientIdentifier which references all ejbs - proxies that are to be unbound into jndi.
   * @throws  WSDeploymentException   if problems on unbinding
   */
  public void unbindServiceInstance(WSClientIdentifier wsClientId) throws WSDeploymentException {
    String serviceJndiName = getServiceJndiName(wsClientId);
    String excMsg = "Unable to unbind service instance from jndi with name " + serviceJndiName + ". ";

    try {
      Context proxiesCtx = (Context) (new InitialContext()).lookup("wsclients/proxies");
      WSUtil.unbind(proxiesCtx, serviceJndiName);
    } catch (Exception e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException(excMsg, args, e);
    }
  }

  /**
   * Registers the service link reference for the ejbs of a 6.30 ws client packed in a JAR archive.
   * @param   wsClientRuntimeInfo
   * @throws  WSDeploymentException   if problems on binding
   */
  public void bindServiceInstanceLinkReference(WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String version = wsClientRuntimeInfo.getVersion();
    String moduleExtension = IOUtil.getFileExtension(wsClientId.getJarName());
    /* If we have new version (6.30) and JAR archive register ejb link reference to the ejb client. 
     * Do not register ejb link reference in other cases.
     * */
    if ((version.equals("6.30")) && (moduleExtension.equals(".jar"))) {
      registerServiceInstanceEJBLinkReference(wsClientRuntimeInfo);
    }
  }

  /**
   * Registers a link reference to the ws client service instance for each ejb component of the ws client.
   * @param   wsClientRuntimeInfo
   * @throws  WSDeploymentException   if problems on binding
   */
  public void registerServiceInstanceEJBLinkReference(WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException {
    String excMsg = "Error occured trying to set ejb link reference to ws client service instance. ";
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    EJBManager ejbManager = WSContainer.getInterfaceContext().getEjbManager();
    // Fails before any descriptors are read if the ejb manager is not available.
    if (ejbManager == null) {
      String msg = excMsg + "Unable to get EJBManager. ";
      Object[] args = new String[]{msg};
      throw new WSDeploymentException("webservices_5040", args);
    }
    // reference the service to the EJB
    try {
      ComponentDescriptor[] componentDescriptors = wsClientRuntimeInfo.getComponentDescriptors();
      // Null descriptors mean there are no ejbs to link, and the method returns silently.
      if (componentDescriptors == null) {
        return;
      }
      String serviceJndiName = getServiceJndiNameInRootCtx(wsClientId);
      for (int i = 0; i < componentDescriptors.length; i++) {
        ComponentDescriptor componentDescriptor = componentDescriptors[i];
        String beanJndiName = componentDescriptor.getJndiName();
        // Each ejb gets a link to the root context name, so the lookup resolves to the instance
        // bound by bindServiceInstance. That instance must be bound before the ejb resolves the
        // link.
        Reference serviceLinkReference = WSUtil.getLinkReference(serviceJndiName);
        ejbManager.addReferencedObject(wsClientId.getApplicationName(), beanJndiName, wsClientRuntimeInfo.getLinkServiceRefName(), serviceLinkReference); // may throw EJBManager Exception
      }
    } catch (EJBManagerException e) {
      Location wsDeployLocation = Location.getLocation(WSLogging.DEPLOY_LOCATION);
      wsDeployLocation.catching(excMsg, e);
      Object[] args = new String[]{excMsg, wsClientId.getApplicationName(), wsClientId.getJarName(), wsClientId.getServiceRefName()};
      throw new WSDeploymentException("webservices_5042", args, e);
    }
  }

}
