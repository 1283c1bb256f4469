/*
 * Fills in the component JNDI names of a web service client from sources outside its own
 * descriptors, depending on the module type. setComponentJndiNames acts only for version "6.30"
 * clients and chooses by the extension of the client identifier's jar name. Web modules take their
 * value from the supplied web mappings, EJB jars ask the container's EJBManager, and ".wsar" or
 * other extensions are left unchanged. Results are written back into the runtime info's component
 * descriptors.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.webservices.runtime.definition.WSClientIdentifier;
import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.runtime.definition.wsclient.ComponentDescriptor;
import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.WSContainer;
import com.sap.engine.services.webservices.webservices630.server.deploy.util.IOUtil;

import java.util.Hashtable;

public class WSClientOutsideSettingsProcessor {

  public WSClientOutsideSettingsProcessor() {
  }

  public void setComponentJndiNames(Hashtable webMappings, WSClientRuntimeInfo wsClientRuntimeInfo)
      throws WSDeploymentException
  {
    WSClientIdentifier wsClientIdentifier = wsClientRuntimeInfo.getWsClientId();
    String version = wsClientRuntimeInfo.getVersion();
    // The extension is compared with its leading dot, as in ".war".
    String moduleExtension = IOUtil.getFileExtension(wsClientIdentifier.getJarName());

    // Any other version leaves the component descriptors untouched.
    if (version.equals("6.30")) {
      if (moduleExtension.equals(".war")) {
        setWebComponents(webMappings, wsClientRuntimeInfo);
      } else if (moduleExtension.equals(".jar")) {
        setEjbComponents(wsClientRuntimeInfo);
      } else if (moduleExtension.equals(".wsar")) {
      }
    }
  }

  /**
   * With no descriptors yet, this creates one per JNDI name the EJBManager lists for the module;
   * otherwise it keeps the existing descriptors and fills in each one's JNDI name by looking up
   * its bean name. The method is public, so it can be called without the version and extension
   * checks of setComponentJndiNames.
   */
  public void setEjbComponents(WSClientRuntimeInfo wsClientRuntimeInfo) throws WSDeploymentException {
    String excMessage = "Error occured trying to obtain outside information for ws client" +
        "(jndi names for its clients). ";

    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String applicationName = wsClientId.getApplicationName();
    String moduleName = wsClientId.getJarName();
    EJBManager ejbManager = WSContainer.getInterfaceContext().getEjbManager();
    // Without the manager no name can be looked up, so deployment fails with error key
    // "webservices_5040" and the combined message as its only argument.
    if (ejbManager == null) {
      String msg = excMessage + "Unable to get EJBManager.";

      Object[] args = new String[] {msg};
      throw new WSDeploymentException("webservices_5040", args);
    }
    
    ComponentDescriptor[] componentDescriptors = wsClientRuntimeInfo.getComponentDescriptors();
    // A null array and an empty array both take this branch.
    if (componentDescriptors == null || componentDescriptors.length == 0) {
      String[] ejbJndiNames = ejbManager.getJNDINames(applicationName, moduleName);
      ComponentDescriptor[] newComponentDescriptors = getComponentDescriptorsFromJndiNames(ejbJndiNames);
      wsClientRuntimeInfo.setComponentDescriptors(newComponentDescriptors);
    } else {
      for (int i = 0; i < componentDescriptors.length; i++) {
        ComponentDescriptor componentDescriptor = componentDescriptors[i];
        String beanName = componentDescriptor.getName();
        String ejbJndiName = ejbManager.getJNDIName(applicationName, moduleName, beanName);
        componentDescriptor.setJndiName(ejbJndiName);
      }
    }
  }
  
  /**
   * The web mappings table is keyed by the module's jar name; its value for this module becomes
   * the only element passed to WSClientsFactory, and the result replaces any existing descriptors.
   */
  private void setWebComponents(Hashtable webMappings, WSClientRuntimeInfo wsClientRuntimeInfo) {
    WSClientIdentifier wsClientId = wsClientRuntimeInfo.getWsClientId();
    String moduleName = wsClientId.getJarName();
    ComponentDescriptor[] componentDescriptors = 
      WSClientsFactory.getComponentDescriptors(new String[] {(String) webMappings.get(moduleName)});
    wsClientRuntimeInfo.setComponentDescriptors(componentDescriptors);
  }
  
  
  /**
   * A null list gives an empty array; each descriptor gets only its JNDI name, with no bean name.
   */
  private ComponentDescriptor[] getComponentDescriptorsFromJndiNames(String[] jndiNames) {
    if (jndiNames == null) {
      return new ComponentDescriptor[0];
    }
    
    ComponentDescriptor[] componentDescriptors = new ComponentDescriptor[jndiNames.length];
    for (int i = 0; i < jndiNames.length; i++) {
      ComponentDescriptor componentDescriptor = new ComponentDescriptor();
      componentDescriptor.setJndiName(jndiNames[i]);
      componentDescriptors[i] = componentDescriptor;
    }
    
    return componentDescriptors;
  }

}
